/*
 * Adds one int field to the base message and round-trips it through JSON under the key id.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * A play-now request failed; id says why (1 = table full).
 */
public class PlayNowFailure extends AbstractMessage {

    /**
     * Set only by the constructor or by fromJSON, because no setter exists; it is 0 when built
     * with no arguments.
     */
    private int id;

    public PlayNowFailure() {
        super(3145734, 0, 0);
    }

    public PlayNowFailure(long receiverID, long playerID, int id) {
        super(3145734, receiverID, playerID);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "PlayNowFailure{" + super.toString() + "id=" + id + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("id", id);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base fields are restored from the same string before this class parses it again for
        // its own key.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        id = json.getInt("id");
    }
}
