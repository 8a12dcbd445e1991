/*
 * Message carrying a single stake value, currentStake, beside the base fields; toJSON adds it
 * after the base keys and fromJSON reads it back as a long.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Stake the player asks for, sent nested in a discard.
 */
public class StakeUpdateReq extends AbstractMessage {

    /**
     * Held as long and written with put(long), so a large stake such as 5000000000 comes back from
     * JSON without rounding.
     */
    private long currentStake;

    public StakeUpdateReq() {
        super(6291502, 0, 0);
    }

    public StakeUpdateReq(long receiverID, long playerID, long currentStake) {
        super(6291502, receiverID, playerID);
        this.currentStake = currentStake;
    }

    public long getCurrentStake() {
        return currentStake;
    }

    @Override
    public String toString() {
        return "StakeUpdateReq{" + super.toString() + "currentStake=" + currentStake + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("currentStake", currentStake);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // A missing "currentStake" key throws RuntimeException after the base ids have already
        // been set.
        currentStake = json.getLong("currentStake");
    }
}
