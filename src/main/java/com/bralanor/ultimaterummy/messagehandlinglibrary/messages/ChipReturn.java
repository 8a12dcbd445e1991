/*
 * Records a chip amount handed back to a named player, as a message with two long fields written
 * to and read from JSON next to the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Chips returned to a playing player.
 */
public class ChipReturn extends AbstractMessage {

    /**
     * A player id of its own, separate from the base playerID, so the player receiving the chips
     * is named directly in the message.
     */
    private long playingPlayer;
    private long chips;

    public ChipReturn() {
        super(6291506, 0, 0);
    }

    public ChipReturn(long receiverID, long playerID, long playingPlayer, long chips) {
        super(6291506, receiverID, playerID);
        this.playingPlayer = playingPlayer;
        this.chips = chips;
    }

    public long getPlayingPlayer() {
        return playingPlayer;
    }

    public long getChips() {
        return chips;
    }

    @Override
    public String toString() {
        return "ChipReturn{" + super.toString() + "playingPlayer=" + playingPlayer + ",chips=" + chips + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("playingPlayer", playingPlayer);
        json.put("chips", chips);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields come from the same text first, and both values are then read back as longs
        // under the keys toJSON writes.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        playingPlayer = json.getLong("playingPlayer");
        chips = json.getLong("chips");
    }
}
