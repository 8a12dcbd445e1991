/*
 * Carries the answer to a code check, made of the code, a chip count, a status and a forceToken,
 * all sent as JSON on top of the superclass's fields. toJSON and fromJSON use the same four key
 * names, so a value written by one is read back by the other.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VerifyCodeResponse extends AbstractMessage {

    private String code;
    private int chips;
    private int status;
    private int forceToken;

    /**
     * Used for decoding: the IDs start at zero and the fields at null or 0 until fromJSON fills
     * them.
     */
    public VerifyCodeResponse() {
        super(0x50000C, 0, 0);
    }

    public VerifyCodeResponse(long receiverID, long playerID, String code, int chips, int status, int forceToken) {
        super(0x50000C, receiverID, playerID);
        this.code = code;
        this.chips = chips;
        this.status = status;
        this.forceToken = forceToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getChips() {
        return chips;
    }

    public void setChips(int chips) {
        this.chips = chips;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getForceToken() {
        return forceToken;
    }

    public void setForceToken(int forceToken) {
        this.forceToken = forceToken;
    }

    @Override
    public String toString() {
        return "VerifyCodeResponse{code=" + code + ",chips=" + chips + ",status=" + status + ",forceToken=" + forceToken + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // For code "X", chips 500, status 1 and forceToken 0, the object gains those four entries
        // after whatever the superclass put in.
        JSONObject json = super.toJSON();
        json.put("code", this.code);
        json.put("chips", this.chips);
        json.put("status", this.status);
        json.put("forceToken", this.forceToken);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        // Superclass fields are restored first, then the four fields come from a second parse of
        // the same string.
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.code = jsonObject.getString("code");
        this.chips = jsonObject.getInt("chips");
        this.status = jsonObject.getInt("status");
        this.forceToken = jsonObject.getInt("forceToken");
    }

}
