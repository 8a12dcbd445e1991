/*
 * Sends a player's cards arranged in groups, held as a list of lists of strings, as one message.
 * toJSON converts the nested list with WrapperJSONType, and fromJSON reads it back with the same
 * helper after the base class has parsed its own part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Message Class for Declare
 */
public class Declare extends AbstractMessage {

    /**
     * The outer list holds the groups and each inner list holds one group's cards as strings; the
     * constructor and setter keep the caller's list itself, not a copy.
     */
    private List<List<String>> groupCards;

    public Declare() {
        super(6291461, 0, 0);

    }

    public Declare(long receiverID, long playerID, List<List<String>> groupCards) {
        super(6291461, receiverID, playerID);

        this.groupCards = groupCards;
    }

    /**
     * Gets 
     * @return groupCards
     */
    public List<List<String>> getGroupCards() {
        return groupCards;
    }

    /**
     * Sets 
     * @param groupCards
     */
    public void setGroupCards(List<List<String>> groupCards) {
        this.groupCards = groupCards;
    }

    @Override
    public String toString() {
        // Unlike the Deal messages, this starts with super.toString(), so the base class text
        // comes before groupCards.
        return "Declare{" + super.toString() +"groupCards=" + groupCards + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("groupCards", new WrapperJSONType().getJSONObject(groupCards));
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        // The list that readList returns replaces groupCards outright; nothing from the earlier
        // value is kept.
        groupCards = new WrapperJSONType().readList(jSONObject.getJSONObject("groupCards"));
    }

}
