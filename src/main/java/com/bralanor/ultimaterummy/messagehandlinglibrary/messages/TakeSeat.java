/*
 * Carries a single seatID as a message. toJSON adds that key on top of the superclass's JSON.
 * fromJSON hands the whole string to the superclass before reading seatID, so whatever the
 * superclass writes travels alongside the seat number.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TakeSeat extends AbstractMessage {

	private int seatID;
	
	public TakeSeat() {
		super(6291468, 0, 0);
	}

	public TakeSeat(long receiverId,long senderId,int seatID) {
		super(6291468, receiverId, senderId);
		this.seatID = seatID;
	}

	public int getSeatID() {
		return seatID;
	}

	public void setSeatID(int seatID) {
		this.seatID = seatID;
	}

	@Override
	public String toString() {
		return "TakeSeat{"+super.toString()+"seatID="+seatID+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("seatID", seatID);
		return obj;
}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		seatID = obj.getInt("seatID");
	}
}
