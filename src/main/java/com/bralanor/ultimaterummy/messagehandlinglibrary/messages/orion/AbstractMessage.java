package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;

import java.io.IOException;

/**
 * Base of every message: its class ID and the receiver and player ids, written under the keys
 * "classID", "receiverID" and "playerID". Subclasses add their own keys to the same object.
 */
public abstract class AbstractMessage {

    private final int classID;
    private long receiverID;
    private long playerID;

    protected AbstractMessage(int classID, long receiverID, long playerID) {
        this.classID = classID;
        this.receiverID = receiverID;
        this.playerID = playerID;
    }

    public int getClassID() {
        return classID;
    }

    public long getReceiverID() {
        return receiverID;
    }

    public long getPlayerID() {
        return playerID;
    }

    /** The base keys; subclasses put their fields on the returned object. */
    public JSONObject toJSON() throws IOException {
        JSONObject json = new JSONObject();
        json.put("classID", classID);
        json.put("receiverID", receiverID);
        json.put("playerID", playerID);
        return json;
    }

    /** Reads receiverID and playerID; the class ID stays the one this class was built with. */
    public void fromJSON(String json) throws IOException {
        JSONObject obj = new JSONObject(json);
        receiverID = obj.getLong("receiverID");
        playerID = obj.getLong("playerID");
    }

    /** Ends with a comma, as subclasses append their fields after it. */
    @Override
    public String toString() {
        return "classID=" + classID + ",receiverID=" + receiverID + ",playerID=" + playerID + ",";
    }
}
