/*
 * Carries a game ID and an int nextTemplateId as one message with a fixed type code. toJSON adds
 * both ints to the base message's JSON, and fromJSON reads them back after the base class has
 * taken its part from the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RummyHSNextTemplateIdResponse extends AbstractMessage {

    private int gameId;
    private int nextTemplateId;

    /**
     * Receiver and player IDs of zero; the fields keep their default of 0 until they are set or
     * read by fromJSON.
     */
    public RummyHSNextTemplateIdResponse() {
        super(3145749, 0L, 0L);
    }

    public RummyHSNextTemplateIdResponse(long receiverID, long playerID, int gameId, int nextTemplateId) {
        super(3145749,receiverID,playerID);
        this.gameId = gameId;
        this.nextTemplateId = nextTemplateId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getNextTemplateId() {
        return nextTemplateId;
    }

    public void setNextTemplateId(int nextTemplateId) {
        this.nextTemplateId = nextTemplateId;
    }

    @Override
    public String toString() {
        // Prints only this class's two fields.
        return "RummyHSNextTemplateIdResponse" + "{" +
                "gameId=" + gameId +
                "," +
                "nextTemplateId=" + nextTemplateId +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("gameId",gameId);
		jsonObj.put("nextTemplateId",nextTemplateId);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		// The base class reads its own keys first; the string is then parsed again for gameId and
		// nextTemplateId.
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		gameId = jsonObj.getInt("gameId");
		nextTemplateId = jsonObj.getInt("nextTemplateId");
	}
}
