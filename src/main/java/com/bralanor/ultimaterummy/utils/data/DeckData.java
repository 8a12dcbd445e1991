/*
 * Holds the table state of a deck: the open discard cards, the joker card name and a closed-deck
 * fill value. The open list comes in through its setter and must be set before clearOpenCards,
 * which clears it without a null check.
 */
package com.bralanor.ultimaterummy.utils.data;

import java.util.List;

public class DeckData {

    public final int[] DECK_PERCENT = {0,5,30,80};
    private List<CardData> openCardsList = null;
    private String jokerCard = null;
    private float closedDeckPercent = 0;

    public void setJokerCard(String jokerCard) {
        this.jokerCard = jokerCard;
    }

    public String getJokerCard() {
        return jokerCard;
    }

    public void setOpenCardsList(List<CardData> openCardsList) {
        this.openCardsList = openCardsList;
    }

    public List<CardData> getOpenCardsList() {
        return openCardsList;
    }

    /**
     * Function to clear the open discard cards.
     */
    public void clearOpenCards() {
        openCardsList.clear();
    }

    public void setClosedDeckSize(float closedDeckSize) {
        this.closedDeckPercent = closedDeckSize;
    }

    public float getClosedDeckSize() {
        return closedDeckPercent;
    }

    public void clearData() {
        // A full reset also blanks the joker card.
        clearData(true);
    }

    public void clearData(boolean card) {
        closedDeckPercent = 0;
        if(openCardsList != null) {
            openCardsList.clear();
        }
        // Passing false keeps the joker card and clears only the closed-deck value and the open
        // cards.
        if(card)
            jokerCard = "";
    }

}
