/*
 * A message with no fields of its own: both constructors give the superclass the same fixed code
 * together with a receiver id and a player id, and the JSON round trip is left wholly to the
 * superclass.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class DisconnectPlayer extends AbstractMessage{

	public DisconnectPlayer() {
		super(1048582,0,0);
	}
    public DisconnectPlayer(long receiverID,long playerID) {
		super(1048582,receiverID ,playerID );
	}
	public String toString() {
		return "DisconnectPlayer{" + 
            super.toString() + "" + 
            "}";
	}
	/**
	 * Adds no keys, so the result is exactly the object the superclass built.
	 */
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	// parsed only to validate the payload; this message has no fields of its own
    	new JSONObject(jsonStr); 
    	
	}
}
