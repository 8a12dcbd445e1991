/*
 * One player's end-of-hand record as a message: the player's id, a status code, points and a chip
 * amount. The four fields follow the base fields in toJSON and are read back under the same keys
 * by fromJSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * End-of-hand state of one player: status (0 lost, 1 won, 2 dropped), points and chips.
 */
public class PlayerState extends AbstractMessage {

    /**
     * Id of the player this record describes, kept apart from the base playerID passed to the
     * constructor.
     */
    private long gPlayerId;
    /**
     * A plain int code with no range check; any value is stored and serialised as given.
     */
    private int status;
    private int points;
    /**
     * Held as a long, so it can exceed the int range used for points.
     */
    private long chipValue;

    public PlayerState() {
        super(6291496, 0, 0);
    }

    public PlayerState(long receiverID, long playerID, long gPlayerId, int status, int points, long chipValue) {
        super(6291496, receiverID, playerID);
        this.gPlayerId = gPlayerId;
        this.status = status;
        this.points = points;
        this.chipValue = chipValue;
    }

    public long getGPlayerId() {
        return gPlayerId;
    }

    public int getStatus() {
        return status;
    }

    public int getPoints() {
        return points;
    }

    public long getChipValue() {
        return chipValue;
    }

    @Override
    public String toString() {
        return "PlayerState{" + super.toString() + "gPlayerId=" + gPlayerId + ",status=" + status + ",points=" + points + ",chipValue=" + chipValue + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("gPlayerId", gPlayerId);
        json.put("status", status);
        json.put("points", points);
        json.put("chipValue", chipValue);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base fields are parsed first from the same string, then this class reads its four
        // keys.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        gPlayerId = json.getLong("gPlayerId");
        status = json.getInt("status");
        points = json.getInt("points");
        chipValue = json.getLong("chipValue");
    }
}
