/*
 * Carries a boolean status and an int type on top of the base message fields. An instance is built
 * either whole through the full constructor or empty and then filled by fromJSON, and toJSON and
 * fromJSON use the same two keys so a message survives a round trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class MysteryBonusPopUp extends AbstractMessage {

    private boolean status;
    private int type;

    /**
     * Leaves receiver and player at 0, and status and type at false and 0, until fromJSON or the
     * setters fill them.
     */
    public MysteryBonusPopUp() {
        super(2097218, 0, 0);
    }

    public MysteryBonusPopUp(long receiverID, long playerID, boolean status, int type) {
        super(2097218, receiverID, playerID);
        this.status = status;
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MysteryBonusPopUp{" + super.toString() + "status=" + status + ",type=" + type + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Base fields go in first. For status true and type 3, the object gains "status":true and
        // "type":3 beside them.
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("status", status);
        jsonObject.put("type", type);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        this.status = jsonObject.getBoolean("status");
        this.type = jsonObject.getInt("type");
    }

}
