/*
 * Carries a reward meter level and a count of games played, with the constant 6291491 passed to
 * the AbstractMessage constructor by both constructors. Serialization builds on the base class
 * first. toJSON adds two keys to the object super.toJSON returns. fromJSON lets the base class
 * read its part, then parses the same string again for the two ints.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RewardMeterTimeout extends AbstractMessage {
    private int rewardMeterLevel;
    private int noOfGamesPlayed;

    /**
     * Empty form used before decoding: the IDs and both counts are 0 until fromJSON or the setters
     * fill them.
     */
    public RewardMeterTimeout() {
        super(6291491, 0, 0);
    }
    public RewardMeterTimeout(long receiverID, long playerID, int rewardMeterLevel, int noOfGamesPlayed) {
        super(6291491, receiverID, playerID);
        this.rewardMeterLevel = rewardMeterLevel;
        this.noOfGamesPlayed = noOfGamesPlayed;
    }
    public int getRewardMeterLevel() {
        return rewardMeterLevel;
    }
    public void setRewardMeterLevel(int rewardMeterLevel) {
        this.rewardMeterLevel = rewardMeterLevel;
    }
    public int getNoOfGamesPlayed() {
        return noOfGamesPlayed;
    }
    public void setNoOfGamesPlayed(int noOfGamesPlayed) {
        this.noOfGamesPlayed = noOfGamesPlayed;
    }

    @Override
    public String toString() {
        // With level 2 and 7 games this ends in rewardMeterLevel=2,noOfGamesPlayed=7}, and no
        // separator is added between the base text and the first field.
        return "RewardMeterTimeout{" + super.toString() + "rewardMeterLevel=" + rewardMeterLevel + ",noOfGamesPlayed=" + noOfGamesPlayed + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("rewardMeterLevel", rewardMeterLevel);
        json.put("noOfGamesPlayed", noOfGamesPlayed);
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        rewardMeterLevel = jsonObject.getInt("rewardMeterLevel");
        noOfGamesPlayed = jsonObject.getInt("noOfGamesPlayed");
    }
}
