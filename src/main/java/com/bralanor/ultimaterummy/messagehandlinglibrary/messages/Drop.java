/*
 * A message with no fields of its own: both constructors pass the same fixed code plus the
 * receiver and player ids to the superclass, and serialisation is left wholly to it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class Drop extends AbstractMessage{

	public Drop() {
		super(6291459,0,0);
	}
    public Drop(long receiverID,long playerID) {
		super(6291459,receiverID ,playerID );
	}
	public String toString() {
		return "Drop{" + 
            super.toString() + "" + 
            "}";
	}
	/**
	 * Returns the superclass object untouched.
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
