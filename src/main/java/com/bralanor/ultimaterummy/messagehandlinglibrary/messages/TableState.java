/*
 * Reports a table state code and a timeDiff value as a message. Both ints are passed through
 * untouched, with no rule tying them together. toJSON writes them over the superclass's JSON, and
 * fromJSON reads the same two keys back.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TableState extends AbstractMessage {

	private int tableState;
	private int timeDiff;
	
	public TableState() {
		super(6291471, 0, 0);
	}

	public TableState(long receiverId,long senderId,int tableState, int timeDiff) {
		super(6291471, receiverId, senderId);
		this.tableState = tableState;
		this.timeDiff = timeDiff;
	}

	public int getTableState() {
		return tableState;
	}

	public void setTableState(int tableState) {
		this.tableState = tableState;
	}

	public int getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(int timeDiff) {
		this.timeDiff = timeDiff;
	}

	@Override
	public String toString() {
		// super.toString() sits right before tableState with no separator, so the header text runs
		// straight into the field list.
		return "TableState{" + super.toString()+"tableState="+tableState+",timeDiff="+timeDiff+"}";
	}
	
	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("tableState", tableState);
		obj.put("timeDiff", timeDiff);
		return obj;
	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		tableState = obj.getInt("tableState");
		timeDiff = obj.getInt("timeDiff");
	}
}
