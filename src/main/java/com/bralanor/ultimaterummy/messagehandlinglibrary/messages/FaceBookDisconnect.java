/*
 * Carries a session id string and an int game id on top of the superclass's receiver and player
 * ids. toJSON adds both to the superclass's object. fromJSON reads them back from a second parse
 * of the string once the superclass has read its share, so the keys must be spelled alike in both
 * methods.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FaceBookDisconnect extends AbstractMessage{
    private String sessionId;
    private int gameId;
	/**
	 * sessionId stays null and gameId 0 until a setter or fromJSON assigns them.
	 */
	public FaceBookDisconnect() {
		super(2097237,0,0);
	}
    public FaceBookDisconnect(long receiverID,long playerID,String sessionId ,int gameId ) {
		super(2097237,receiverID ,playerID );
		this.sessionId=sessionId ;
		this.gameId=gameId ;
	}
	public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
       this.sessionId = sessionId ;
    }
	public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
       this.gameId = gameId ;
    }
	public String toString() {
		return "FaceBookDisconnect{" + 
            super.toString() + "" + 
            "sessionId=" +sessionId + "" + 
            ",gameId=" +gameId + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("sessionId", sessionId);
        jsonObj.put("gameId", gameId);
        
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.sessionId = jsonObj.getString("sessionId");
    	this.gameId = jsonObj.getInt("gameId");
    	
	}
}
