/*
 * Carries one int, msgIdResponse, on top of AbstractMessage. toJSON adds it to the base object
 * under the key msgIdResponse, and fromJSON reads it back with getInt after the base class parses
 * the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class HeartBeatResponse extends AbstractMessage {

    /**
     * Stays 0 when the no-argument constructor is used and fromJSON has not run yet; any int is
     * accepted without checks.
     */
    private int msgIdResponse;

    public HeartBeatResponse() {
        super(1048584, 0, 0);
    }

    public HeartBeatResponse(long receiverID, long playerID, int msgIdResponse) {
        super(1048584, receiverID, playerID);
        this.msgIdResponse = msgIdResponse;

    }

    public int getMsgIdResponse() {
        return msgIdResponse;
    }

    public void setMsgIdResponse(int msgIdResponse) {
        this.msgIdResponse = msgIdResponse;
    }

    public String toString() {
        return "HeartBeatResponse{" + super.toString() + "msgIdResponse=" + msgIdResponse + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("msgIdResponse", msgIdResponse);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // The key must match the one toJSON writes, msgIdResponse, exactly.
        this.msgIdResponse = jsonObject.getInt("msgIdResponse");
    }

}
