/*
 * A message with no fields of its own. It sets only the base class's fixed code, id and sender, so
 * its JSON form and parsing are exactly the base class's.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AdhocPlayerDetailsResponse extends AbstractMessage {
	
	public AdhocPlayerDetailsResponse(){
		super(2097289, 0,0);
	}

        public AdhocPlayerDetailsResponse(long messageId, long senderGuid) {
        super(2097289, messageId, senderGuid);
    }





    @Override
    public String toString() {
        // Prints empty braces because the class holds nothing of its own; the base id and sender
        // are not shown.
        return "AdhocPlayerDetailsResponse{" + '}';
    }
    
    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        return json;
    }
    
    
    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
    }
}
