/*
 * Message reporting a table's stake state: current and maximum stake, the list of stake steps, a
 * raise limit, an increment and the id of the player who raised. toJSON and fromJSON both run the
 * base method first and then handle the six keys in the same order, with stakeList passing through
 * WrapperJSONType.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Stake raising state of a table: current and maximum stake, the stake steps and who raised.
 */
public class StakeUpdate extends AbstractMessage {

    private long currentStake;
    private long maxStake;
    /**
     * When all elements are Long, WrapperJSONType writes element code 6 and reads each back with
     * getLong, so [100, 200] round-trips as Longs. If every element is Integer instead, the code
     * becomes 5 and they come back as Integer.
     */
    private List<Long> stakeList;
    private int maxRaiseCnt;
    private long incrementVal;
    private long raisedPlayer;

    /**
     * The stake fields stay zero and stakeList null until fromJSON runs.
     */
    public StakeUpdate() {
        super(6291501, 0, 0);
    }

    public StakeUpdate(long receiverID, long playerID, long currentStake, long maxStake, List<Long> stakeList, int maxRaiseCnt, long incrementVal, long raisedPlayer) {
        super(6291501, receiverID, playerID);
        this.currentStake = currentStake;
        this.maxStake = maxStake;
        this.stakeList = stakeList;
        this.maxRaiseCnt = maxRaiseCnt;
        this.incrementVal = incrementVal;
        this.raisedPlayer = raisedPlayer;
    }

    public long getCurrentStake() {
        return currentStake;
    }

    public long getMaxStake() {
        return maxStake;
    }

    /**
     * maxStake and stakeList are the only fields with setters; the others change only through the
     * constructor or fromJSON.
     */
    public void setMaxStake(long maxStake) {
        this.maxStake = maxStake;
    }

    public List<Long> getStakeList() {
        return stakeList;
    }

    public void setStakeList(List<Long> stakeList) {
        this.stakeList = stakeList;
    }

    public int getMaxRaiseCnt() {
        return maxRaiseCnt;
    }

    public long getIncrementVal() {
        return incrementVal;
    }

    public long getRaisedPlayer() {
        return raisedPlayer;
    }

    @Override
    public String toString() {
        return "StakeUpdate{" + super.toString() + "currentStake=" + currentStake + ",maxStake=" + maxStake + ",stakeList=" + stakeList + ",maxRaiseCnt=" + maxRaiseCnt + ",incrementVal=" + incrementVal + ",raisedPlayer=" + raisedPlayer + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("currentStake", currentStake);
        json.put("maxStake", maxStake);
        // A null stakeList is written as an empty wrapper and read back as an empty list, not
        // null.
        json.put("stakeList", new WrapperJSONType().getJSONObject(stakeList));
        json.put("maxRaiseCnt", maxRaiseCnt);
        json.put("incrementVal", incrementVal);
        json.put("raisedPlayer", raisedPlayer);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Each get throws RuntimeException on a missing key, so the sender must include all six;
        // fields assigned before a failure keep their new values.
        currentStake = json.getLong("currentStake");
        maxStake = json.getLong("maxStake");
        stakeList = new WrapperJSONType().readList(json.getJSONObject("stakeList"));
        maxRaiseCnt = json.getInt("maxRaiseCnt");
        incrementVal = json.getLong("incrementVal");
        raisedPlayer = json.getLong("raisedPlayer");
    }
}
