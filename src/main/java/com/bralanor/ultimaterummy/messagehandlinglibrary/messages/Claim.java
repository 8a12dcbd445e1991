/*
 * Carries a single game id in a message; toJSON writes it under "gameId" and fromJSON reads it
 * from that key, alongside the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request to claim a bonus for a game.
 */
public class Claim extends AbstractMessage {

    /**
     * Stays 0 on an instance built with the no-argument constructor until fromJSON sets it.
     */
    private int gameId;

    public Claim() {
        super(2097157, 0, 0);
    }

    public Claim(long receiverID, long playerID, int gameId) {
        super(2097157, receiverID, playerID);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    @Override
    public String toString() {
        return "Claim{" + super.toString() + "gameId=" + gameId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("gameId", gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are read first, and the string is then parsed again just for "gameId".
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        gameId = json.getInt("gameId");
    }
}
