/*
 * Carries one int, gid, as an AbstractMessage subclass and round-trips it through JSON under the
 * key gid. toJSON builds on the superclass's object. fromJSON lets the superclass read the raw
 * string first, then parses it again to fetch gid with getInt.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class UseTimeCardRequest extends AbstractMessage {

	//generated variables
	private int gid;
	//end generated variables

	public UseTimeCardRequest() {
		// Room and sender are 0 here, and gid stays 0 until it is set or parsed.
		super(2097239,0,0);
	}

	public UseTimeCardRequest(long roomID, long sender, int gid) {
		super(2097239,roomID, sender);
		this.gid = gid;
	}

	//generated getters & setters
	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}
	//end generated getters & setters

	public String toString() {
		return "UseTimeCardRequest{" + super.toString()
+ "gid="+ gid
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("gid",gid);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		gid = ob.getInt("gid");
	}
}
