/*
 * Wraps one int, msgId, as a message with JSON support on top of the base fields; the value is
 * written under "msgId" and read back from the same key.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Heartbeat the client sends; the server answers with a HeartBeatResponse carrying msgId.
 */
public class HeartBeatRequest extends AbstractMessage {

    /**
     * Defaults to 0, so a request built with the no-argument constructor and never filled carries
     * 0.
     */
    private int msgId;

    public HeartBeatRequest() {
        super(1048583, 0, 0);
    }

    public HeartBeatRequest(long receiverID, long playerID, int msgId) {
        super(1048583, receiverID, playerID);
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return "HeartBeatRequest{" + super.toString() + "msgId=" + msgId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("msgId", msgId);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are parsed first, then the same string again for "msgId".
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        msgId = json.getInt("msgId");
    }
}
