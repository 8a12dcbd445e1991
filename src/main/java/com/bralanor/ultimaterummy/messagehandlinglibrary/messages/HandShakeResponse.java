/*
 * Wraps a single boolean, connStatus, in an AbstractMessage. toJSON writes it under the key
 * connStatus, and fromJSON reads it back after the base class has read its own part of the same
 * string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class HandShakeResponse extends AbstractMessage {

    private boolean connStatus;

    /**
     * Leaves connStatus false and both ids 0 until fromJSON or the setter fills them.
     */
    public HandShakeResponse() {
        super(1048581, 0, 0);
    }

    public HandShakeResponse(long receiverID, long playerID, boolean connStatus) {
        super(1048581, receiverID, playerID);
        this.connStatus = connStatus;
    }

    public boolean isConnStatus() {
        return connStatus;
    }

    public void setConnStatus(boolean connStatus) {
        this.connStatus = connStatus;
    }

    public String toString() {
        return "HandShakeResponse{" + super.toString() + "connStatus=" + connStatus + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("connStatus", connStatus);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Read with getBoolean, matching the boolean that toJSON writes under the same key.
        this.connStatus = jsonObject.getBoolean("connStatus");
    }

}
