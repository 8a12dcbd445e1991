/*
 * Message carrying the player's card groups as a list of string lists; toJSON nests them through
 * WrapperJSONType under "cards", and fromJSON rebuilds them from that wrapper.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Replaces the player's hand with these card groups.
 */
public class ResetCards extends AbstractMessage {

    /**
     * Null when built with the no-arg constructor, until fromJSON runs; getCards returns this list
     * itself.
     */
    private List<List<String>> cards;

    public ResetCards() {
        super(6291508, 0, 0);
    }

    public ResetCards(long receiverID, long playerID, List<List<String>> cards) {
        super(6291508, receiverID, playerID);
        this.cards = cards;
    }

    public List<List<String>> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return "ResetCards{" + super.toString() + "cards=" + cards + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // The outer wrapper gets element code 13 and each group its own code-11 wrapper, e.g.
        // [["a","b"]] gives an outer jsonObj holding one wrapper whose jsonObj is ["a","b"].
        json.put("cards", new WrapperJSONType().getJSONObject(cards));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Never null after this; a null or empty list written by toJSON comes back empty.
        cards = new WrapperJSONType().readList(json.getJSONObject("cards"));
    }
}
