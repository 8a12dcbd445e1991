package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request carrying a chip amount and a game id. Its response type, GetAllPrivateTemplateResponse,
 * uses the type value one above this one (3145740 and 3145741).
 */
public class GetAllPrivateTemplate extends AbstractMessage {

    private long chips;
    private int gameId;

    public GetAllPrivateTemplate() {
        super(3145740, 0, 0);
    }

    /**
     * @param receiverID : Receiver ID is from which the client got or send the message to the server
     * @param playerID   : Player ID is for which Private tables is to be printed
     * @param chips      : Chips is for that Tables
     * @param gameId     : Game Id is for GetAllPrivateTemplate
     */
    public GetAllPrivateTemplate(long receiverID, long playerID, long chips,
                                 int gameId) {
        // Same type value as the no-argument constructor. A mismatch would give one class two
        // types.
        super(3145740, receiverID, playerID);
        this.chips = chips;
        this.gameId = gameId;
    }

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String toString() {
        return "GetAllPrivateTemplate{"
                + super.toString()
                + "chips=" + chips + ","
                + "gameId=" + gameId + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // chips is written as a long and gameId as an int. fromJSON reads them back with getLong
        // and getInt under the same keys.
        jsonObject.put("chips", chips);
        jsonObject.put("gameId", gameId);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.chips = jsonObject.getLong("chips");
        this.gameId = jsonObject.getInt("gameId");
    }

}
