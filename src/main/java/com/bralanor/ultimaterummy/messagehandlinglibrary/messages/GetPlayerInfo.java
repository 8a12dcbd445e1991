/*
 * Asks for information about one player with a message of type 6291483, adding the requested
 * player's ID under the key gPlayerID to the superclass fields. toJSON and fromJSON use that same
 * key, and fromJSON has the superclass parse the base fields before reading it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class GetPlayerInfo extends AbstractMessage {

    /**
     * Stored as an int, unlike the long receiver and player IDs passed to the superclass.
     */
    private int gPlayerID;

    /**
     * Both IDs are zero, and gPlayerID stays 0 until it is set or parsed.
     */
    public GetPlayerInfo() {
        super(6291483, 0, 0);
    }

    /**
     * @param receiverID Receiver ID of the message
     * @param playerID   Player ID is for which player info
     * @param gPlayerID  Player ID whose info is requested
     */
    public GetPlayerInfo(long receiverID, long playerID, int gPlayerID) {
        super(6291483, receiverID, playerID);
        this.gPlayerID = gPlayerID;
    }

    public int getGPlayerID() {
        return gPlayerID;
    }

    public void setGPlayerID(int gPlayerID) {
        this.gPlayerID = gPlayerID;
    }

    public String toString() {
        return "GetPlayerInfo{"
                + super.toString()
                + "gPlayerID=" + gPlayerID + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("gPlayerID", gPlayerID);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.gPlayerID = jsonObject.getInt("gPlayerID");
    }

}
