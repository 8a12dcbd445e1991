/*
 * Carries one int status as an AbstractMessage subclass and round-trips it through JSON. toJSON
 * adds it to the superclass's object, and fromJSON reads it back with getInt after the superclass
 * has read its part of the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class UseTimeCardResponse extends AbstractMessage {

	//generated variables
	private int Status;
	//end generated variables

	public UseTimeCardResponse() {
		super(2097240,0,0);
	}

	public UseTimeCardResponse(long roomID, long sender, int Status) {
		super(2097240,roomID, sender);
		this.Status = Status;
	}

	//generated getters & setters
	public int getStatus() {
		return Status;
	}

	public void setStatus(int Status) {
		this.Status = Status;
	}
	//end generated getters & setters

	public String toString() {
		return "UseTimeCardResponse{" + super.toString()
+ "Status="+ Status
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		// The key is the capitalized "Status", matching the field, and fromJSON reads the same
		// spelling, so the two must change together.
		ob.put("Status",Status);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		Status = ob.getInt("Status");
	}
}
