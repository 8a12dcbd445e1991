/*
 * Sends a single int game id as a message. toJSON adds it under gameId on top of the base
 * message's JSON. fromJSON reads it back with getInt after the base class has parsed its own part
 * of the string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AdvVideoCompleteRequest extends AbstractMessage{
	 private int gameId;
     /**
      * Empty form for parsing: id, sender and gameId all start at zero, and gameId stays zero
      * until fromJSON runs.
      */
     public AdvVideoCompleteRequest() {
        super(2097307, 0,0);
    }

	public AdvVideoCompleteRequest(long messageId, long senderId, int gameId) {
		super(2097307, messageId, senderId);
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		return "AdvVideoCompleteRequest{gameId=" + gameId + "}";
	}
	
	 @Override
	public JSONObject toJSON() throws IOException {
	    JSONObject json = super.toJSON();
		json.put("gameId", gameId);
		return json;
	}

	 @Override
	public void fromJSON(String str) throws IOException{
		super.fromJSON(str);
		JSONObject json =  new JSONObject(str);
		this.gameId = json.getInt("gameId");
	}
}
