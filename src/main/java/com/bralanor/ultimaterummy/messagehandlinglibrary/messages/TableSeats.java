/*
 * Sends a list of TableSeat messages plus a recon flag. The list is not written as a plain JSON
 * array. WrapperJSONType.getJSONObject packs it into one object under the seats key, and readList
 * turns that object back into a list, so the two calls must stay paired.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class TableSeats extends AbstractMessage {

	private List<TableSeat> seats;
	private boolean recon;
	
	public TableSeats() {
		super(6291470, 0, 0);
	}

	public TableSeats(long receiverId,long senderId, List<TableSeat> seats, boolean recon) {
		super(6291470, receiverId, senderId);
		// The list reference is stored as given, so the caller and this message share one list;
		// later changes to it show up in toString and toJSON.
		this.seats = seats;
		this.recon = recon;
	}

	public List<TableSeat> getSeats() {
		return seats;
	}

	public void setSeats(List<TableSeat> seats) {
		this.seats = seats;
	}
	
	public boolean isRecon() {
		return recon;
	}

	public void setRecon(boolean recon) {
		this.recon = recon;
	}

	@Override
	public String toString() {
		return "TableSeats{" + "seats="+seats+",recon="+recon+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("seats", new WrapperJSONType().getJSONObject(seats));
		obj.put("recon", recon);
		return obj;
	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		seats = new WrapperJSONType().readList(obj.getJSONObject("seats"));
		recon = obj.getBoolean("recon");
	}

}
