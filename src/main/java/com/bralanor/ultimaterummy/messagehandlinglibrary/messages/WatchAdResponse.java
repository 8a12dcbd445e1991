/*
 * Carries a status as a long-valued message field. It is written as "status" in the JSON form
 * after the superclass's keys and read back with getLong.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class WatchAdResponse extends AbstractMessage {

    /**
     * A long rather than an int, which matches the getLong read in fromJSON.
     */
    private long status;

    public WatchAdResponse() {
        super(0x200070, 0, 0);
    }

    public WatchAdResponse(long receiverID, long playerID, long status) {
        super(0x200070, receiverID, playerID);
        this.status = status;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The superclass text comes first, immediately followed by status.
        return "WatchAdResponse{" + super.toString() + "status=" + status + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("status", this.status);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        // Base fields are decoded before status, from the same string.
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.status = jsonObject.getLong("status");
    }

}
