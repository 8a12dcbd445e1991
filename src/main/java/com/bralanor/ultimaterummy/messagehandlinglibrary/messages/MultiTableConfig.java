/*
 * Carries four integer counters for the multi-table feature between endpoints as message 2097347.
 * The no-argument constructor leaves every counter at zero, for MessageFactory to fill through
 * fromJSON. toJSON writes the four values under keys that fromJSON reads back by the same names,
 * on top of whatever AbstractMessage writes and reads. Getters and setters give plain field access
 * with no checks on range or sign.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class MultiTableConfig extends AbstractMessage {
    private int exitBubbleAutoCloseCnt;
    private int exitBubbleDisplayCnt;
    private int featureIntroCnt;
    private int turnTimerBubbleDisplayCnt;

    public MultiTableConfig() {
        // Passes 2097347 with receiver and player IDs of 0. The real values come from
        // AbstractMessage.fromJSON when the factory parses the string.
        super(2097347, 0L, 0L);
    }

    /**
     * The parameter order differs from the field declaration order: featureIntroCnt comes before
     * exitBubbleDisplayCnt and exitBubbleAutoCloseCnt. Since all four are int, swapped arguments
     * still compile, so check callers by position.
     */
    public MultiTableConfig(long receiverID, long playerID, int featureIntroCnt, int exitBubbleDisplayCnt, int exitBubbleAutoCloseCnt, int turnTimerBubbleDisplayCnt) {
        super(2097347, receiverID, playerID);
        this.featureIntroCnt = featureIntroCnt;
        this.exitBubbleDisplayCnt = exitBubbleDisplayCnt;
        this.exitBubbleAutoCloseCnt = exitBubbleAutoCloseCnt;
        this.turnTimerBubbleDisplayCnt = turnTimerBubbleDisplayCnt;
    }

    public int getFeatureIntroCnt() {
        return this.featureIntroCnt;
    }

    public void setFeatureIntroCnt(int featureIntroCnt) {
        this.featureIntroCnt = featureIntroCnt;
    }

    public int getExitBubbleDisplayCnt() {
        return this.exitBubbleDisplayCnt;
    }

    public void setExitBubbleDisplayCnt(int exitBubbleDisplayCnt) {
        this.exitBubbleDisplayCnt = exitBubbleDisplayCnt;
    }

    public int getExitBubbleAutoCloseCnt() {
        return this.exitBubbleAutoCloseCnt;
    }

    public void setExitBubbleAutoCloseCnt(int exitBubbleAutoCloseCnt) {
        this.exitBubbleAutoCloseCnt = exitBubbleAutoCloseCnt;
    }

    public int getTurnTimerBubbleDisplayCnt() {
        return this.turnTimerBubbleDisplayCnt;
    }

    public void setTurnTimerBubbleDisplayCnt(int turnTimerBubbleDisplayCnt) {
        this.turnTimerBubbleDisplayCnt = turnTimerBubbleDisplayCnt;
    }

    @Override
    public String toString() {
        // Lists only this class's four counters; unlike the other messages here, it does not
        // include super.toString().
        return "MultiTableConfig{featureIntroCnt=" + this.featureIntroCnt + ",exitBubbleDisplayCnt=" + this.exitBubbleDisplayCnt + ",exitBubbleAutoCloseCnt=" + this.exitBubbleAutoCloseCnt + ",turnTimerBubbleDisplayCnt=" + this.turnTimerBubbleDisplayCnt + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Starts from the base class JSON so that the shared message fields and this class's keys
        // end up in one object.
        JSONObject json = super.toJSON();
        json.put("featureIntroCnt", this.featureIntroCnt);
        json.put("exitBubbleDisplayCnt", this.exitBubbleDisplayCnt);
        json.put("exitBubbleAutoCloseCnt", this.exitBubbleAutoCloseCnt);
        json.put("turnTimerBubbleDisplayCnt", this.turnTimerBubbleDisplayCnt);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        // Parses jsonString again, separately from the base class, to reach the keys this class
        // owns.
        JSONObject jp = new JSONObject(jsonString);
        // Each key must match the name written in toJSON exactly. Renaming a key in only one
        // method breaks round-trips.
        this.featureIntroCnt = jp.getInt("featureIntroCnt");
        this.exitBubbleDisplayCnt = jp.getInt("exitBubbleDisplayCnt");
        this.exitBubbleAutoCloseCnt = jp.getInt("exitBubbleAutoCloseCnt");
        this.turnTimerBubbleDisplayCnt = jp.getInt("turnTimerBubbleDisplayCnt");
    }
}
