package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Carries a game status and a time, both as bare ints with no range check.
 */
public class GameStatus extends AbstractMessage {

    private int status;

    private int time;

    public GameStatus() {
        super(6291475, 0, 0);
    }

    /**
     * @param receiverID: Receiver ID is the ID of the player to whom message is to be sent
     * @param playerID:   Player ID is for which game status is sent
     * @param status:     Status value is the state of the game
     * @param time:       Time for the status
     */
    public GameStatus(long receiverID, long playerID, int status, int time) {
        // Same type value as the no-argument constructor, so a message built either way reports
        // the same type.
        super(6291475, receiverID, playerID);
        this.status = status;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String toString() {
        return "GameStatus{"
                + super.toString()
                + "status=" + status + ","
                + "time=" + time + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        // Base fields go in first. "status" and "time" must stay identical to the keys read in
        // fromJSON.
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("status", status);
        jsonObject.put("time", time);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        // The base class reads its part first. This class then parses the same string again for
        // its two ints.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.status = jsonObject.getInt("status");
        this.time = jsonObject.getInt("time");
    }

}
