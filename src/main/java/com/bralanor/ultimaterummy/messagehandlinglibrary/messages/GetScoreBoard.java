package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request with no fields of its own. The type value alone selects the scoreboard.
 */
public class GetScoreBoard extends AbstractMessage {

    public GetScoreBoard() {
        super(6291499, 0, 0);
    }

    /**
     * @param receiverID Receiver ID of the message
     * @param playerID   Player ID is for which ScoreBoard
     * @see AbstractMessage#AbstractMessage(int, long, long)
     */
    public GetScoreBoard(long receiverID, long playerID) {
        // Same type value as the no-argument constructor.
        super(6291499, receiverID, playerID);
    }

    public String toString() {
        return "GetScoreBoard{"
                + super.toString() + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        // Nothing is added beyond the base fields, so the JSON holds only what the base class
        // writes.
        JSONObject jsonObject = super.toJSON();
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        // parsed only to validate the input
        new JSONObject(json);
    }

}
