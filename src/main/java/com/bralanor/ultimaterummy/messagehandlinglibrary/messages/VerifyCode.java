/*
 * Carries a code and a gid as a message that converts to and from JSON under the keys "code" and
 * "gid", layered on the superclass's own JSON fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VerifyCode extends AbstractMessage {

    private String code;
    private int gid;

    /**
     * Zero receiver and player IDs with a null code and gid 0, the state fromJSON starts from when
     * decoding.
     */
    public VerifyCode() {
        super(0x50000B, 0, 0);
    }

    public VerifyCode(long receiverID, long playerID, String code, int gid) {
        super(0x50000B, receiverID, playerID);
        this.code = code;
        this.gid = gid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    @Override
    public String toString() {
        // Lists only the two fields declared here, not the superclass's.
        return "VerifyCode{code=" + code + ",gid=" + gid + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("code", this.code);
        json.put("gid", this.gid);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        // The superclass reads its fields first, then the same string is parsed again here for
        // this class's two keys.
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.code = jsonObject.getString("code");
        this.gid = jsonObject.getInt("gid");
    }

}
