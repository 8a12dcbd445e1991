/*
 * Bundles a winner id with a list of PlayerState records. toJSON adds the winner id directly and
 * wraps the list with WrapperJSONType; fromJSON reads both back from the same keys after the base
 * fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * End-of-hand states of the players and the winner's id.
 */
public class PlayerStateDetails extends AbstractMessage {

    /**
     * A player id held separately; nothing here checks that it matches any entry in the list.
     */
    private long winnerId;
    /**
     * Stored by reference; null after the no-arg constructor until it is set.
     */
    private List<PlayerState> playerDetails;

    public PlayerStateDetails() {
        super(6291495, 0, 0);
    }

    public PlayerStateDetails(long receiverID, long playerID, long winnerId, List<PlayerState> playerDetails) {
        super(6291495, receiverID, playerID);
        this.winnerId = winnerId;
        this.playerDetails = playerDetails;
    }

    public long getWinnerId() {
        return winnerId;
    }

    public List<PlayerState> getPlayerDetails() {
        return playerDetails;
    }

    @Override
    public String toString() {
        return "PlayerStateDetails{" + super.toString() + "winnerId=" + winnerId + ",playerDetails=" + playerDetails + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("winnerId", winnerId);
        json.put("playerDetails", new WrapperJSONType().getJSONObject(playerDetails));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        winnerId = json.getLong("winnerId");
        // Unwrapped with readList, the counterpart of the wrapping done in toJSON.
        playerDetails = new WrapperJSONType().readList(json.getJSONObject("playerDetails"));
    }
}
