package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request for templates by game id. Its reply, GetAllTemplateResponse, uses the type value one
 * above this one (3145731 and 3145732).
 */
public class GetAllTemplate extends AbstractMessage {

    private int gameId;

    public GetAllTemplate() {
        super(3145731, 0, 0);
    }

    /**
     * @param receiverID : Receiver ID is from which the client got or send the message to the server
     * @param playerID   : Player ID is for which all tables are to be printed to that player
     * @param gameId     : Game Id is for that getAllTemplate
     */
    public GetAllTemplate(long receiverID, long playerID, int gameId) {
        // Same type value as the no-argument constructor. Keep the two equal.
        super(3145731, receiverID, playerID);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String toString() {
        return "GetAllTemplate{"
                + super.toString()
                + "gameId=" + gameId + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // The key "gameId" must match the key read in fromJSON.
        jsonObject.put("gameId", gameId);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // The base fields are read first from the same string, then gameId is read as an int.
        this.gameId = jsonObject.getInt("gameId");
    }

}
