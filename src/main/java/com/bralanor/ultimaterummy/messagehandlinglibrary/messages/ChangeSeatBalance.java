/*
 * Reports one player's updated balance as a message holding that player's id and the amount. Both
 * are longs, serialized to and from JSON next to the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * New chip balance of the player in a seat.
 */
public class ChangeSeatBalance extends AbstractMessage {

    /**
     * Separate from the base receiverID and playerID; the player named here need not be either of
     * them.
     */
    private long gplayerID;
    private long updateBal;

    public ChangeSeatBalance() {
        super(6291476, 0, 0);
    }

    public ChangeSeatBalance(long receiverID, long playerID, long gplayerID, long updateBal) {
        super(6291476, receiverID, playerID);
        this.gplayerID = gplayerID;
        this.updateBal = updateBal;
    }

    public long getGplayerID() {
        return gplayerID;
    }

    public long getUpdateBal() {
        return updateBal;
    }

    @Override
    public String toString() {
        return "ChangeSeatBalance{" + super.toString() + "gplayerID=" + gplayerID + ",updateBal=" + updateBal + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("gplayerID", gplayerID);
        json.put("updateBal", updateBal);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are parsed first. The class then parses the string again and reads both
        // values as longs under the keys toJSON writes.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        gplayerID = json.getLong("gplayerID");
        updateBal = json.getLong("updateBal");
    }
}
