/*
 * Holds one card parsed from its name string, with its suit, rank number, point count and joker
 * flag; cards compare equal by name alone.
 */
package com.bralanor.ultimaterummy.utils.data;

public class CardData {

    private String cardValue = null;
    private boolean joker = false;
    private String cardSuit = "";
    private int cardNumber = 0;
    private int cardCount = 0;

    public CardData(String cardName, boolean isJoker)
    {
        setCardValue(cardName);
        setJoker(isJoker);
        // The last character is the suit; for the name "j" the suit is "j" itself and the number
        // stays 0.
        cardSuit = cardName.substring(cardName.length() - 1);
        if(!cardName.equals("j")) {
            cardNumber = Integer.parseInt(cardName.substring(0, cardName.length() - 1));
        }

        if(!isJoker){
            // Aces and ranks above 10 score 10 (for example "12h" gives 10 and "7s" gives 7);
            // jokers keep a count of 0.
            if(cardNumber == 1 || cardNumber > 10){
                cardCount = 10;
            }else{
                cardCount = cardNumber;
            }
        }


    }

    public String getCardValue() {
        return cardValue;
    }

    public void setCardValue(String cardValue) {
        this.cardValue = cardValue;
    }

    public String getCardSuit() {
        return cardSuit;
    }

    public int getCardNumber() {
        return cardNumber;
    }


    public int getCardCount() {
        return cardCount;
    }

    public boolean isJoker() {
        return joker;
    }

    public void setJoker(boolean joker) {
        this.joker = joker;
    }

    @Override
    public boolean equals(Object obj) {
        // The joker flag is ignored, so two cards with the same name but different flags are
        // equal.
        return (obj instanceof CardData && ((CardData)obj).getCardValue().equals(getCardValue()));
    }
}
