/*
 * Sends a version number as a message. Its JSON form adds one long-valued "versionNo" key to the
 * superclass's fields and reads it back with getLong.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VersionUpdateRequest extends AbstractMessage {

    /**
     * Held as a long, so the whole value round-trips through toJSON and fromJSON without narrowing
     * to int.
     */
    private long versionNo;

    public VersionUpdateRequest() {
        super(0x20001C, 0, 0);
    }

    public VersionUpdateRequest(long receiverID, long playerID, long versionNo) {
        super(0x20001C, receiverID, playerID);
        this.versionNo = versionNo;
    }

    public long getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(long versionNo) {
        this.versionNo = versionNo;
    }

    @Override
    public String toString() {
        // The superclass text comes first, directly followed by versionNo with no separator added
        // here.
        return "VersionUpdateRequest{" + super.toString() + "versionNo=" + versionNo + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("versionNo", this.versionNo);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.versionNo = jsonObject.getLong("versionNo");
    }

}
