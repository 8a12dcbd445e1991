/*
 * Carries four numbers: a meter level, reward points, a next meter value and earned points, with
 * the constant 6291493 passed to AbstractMessage by both constructors. The class only stores and
 * moves these values, and it computes none of them or relates them to each other. JSON output adds
 * the four keys to what AbstractMessage writes. Input parsing reads them back by the same names,
 * points as longs and meter values as ints.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RewardWinner extends AbstractMessage {
    private int rewardMeterLevel;
    private long rewardPoints;
    private int nextRewardMeter;
    private long earnedRewardPoints;

    /**
     * Decode target: all four numbers stay 0 until fromJSON or the setters assign them.
     */
    public RewardWinner() {
        super(6291493, 0, 0);
    }

    public RewardWinner(long receiverID, long playerID, int rewardMeterLevel, long rewardPoints, int nextRewardMeter, long earnedRewardPoints) {
        super(6291493, receiverID, playerID);
        this.rewardMeterLevel = rewardMeterLevel;
        this.rewardPoints = rewardPoints;
        this.nextRewardMeter = nextRewardMeter;
        this.earnedRewardPoints = earnedRewardPoints;
    }

    public int getRewardMeterLevel() {
        return rewardMeterLevel;
    }

    public void setRewardMeterLevel(int rewardMeterLevel) {
        this.rewardMeterLevel = rewardMeterLevel;
    }

    public long getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(long rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public int getNextRewardMeter() {
        return nextRewardMeter;
    }

    public void setNextRewardMeter(int nextRewardMeter) {
        this.nextRewardMeter = nextRewardMeter;
    }

    public long getEarnedRewardPoints() {
        return earnedRewardPoints;
    }

    public void setEarnedRewardPoints(long earnedRewardPoints) {
        this.earnedRewardPoints = earnedRewardPoints;
    }

    @Override
    public String toString() {
        // For level 3, 150 points, next meter 4 and 20 earned, the tail reads
        // rewardMeterLevel=3,rewardPoints=150,nextRewardMeter=4,earnedRewardPoints=20}.
        return "RewardWinner{" + super.toString() + "rewardMeterLevel=" + rewardMeterLevel + ",rewardPoints=" + rewardPoints + ",nextRewardMeter=" + nextRewardMeter + ",earnedRewardPoints=" + earnedRewardPoints + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("rewardMeterLevel", rewardMeterLevel);
        json.put("rewardPoints", rewardPoints);
        json.put("nextRewardMeter", nextRewardMeter);
        json.put("earnedRewardPoints", earnedRewardPoints);
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        // Base fields come first from the raw string, then a fresh parse of the same string
        // supplies these four.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        rewardMeterLevel = jsonObject.getInt("rewardMeterLevel");
        rewardPoints = jsonObject.getLong("rewardPoints");
        nextRewardMeter = jsonObject.getInt("nextRewardMeter");
        earnedRewardPoints = jsonObject.getLong("earnedRewardPoints");
    }
}
