/*
 * Carries a list of TossCardObj entries and one winner id, and moves them to and from JSON on top
 * of AbstractMessage. toJSON starts from the superclass's object and adds both fields. fromJSON
 * lets the superclass read its own part of the raw string first, then parses that same string
 * again for these fields, so the keys in both methods must match. The list is wrapped by
 * WrapperJSONType on the way out and rebuilt by readList on the way in.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class TossCard extends AbstractMessage {

	//generated variables
	private List<TossCardObj> tossCardArr;
	private long tossWinnerId;
	//end generated variables

	public TossCard() {
		// Room and sender are 0 here, which suits an instance that fromJSON fills afterwards.
		super(6291457,0,0);
	}

	public TossCard(long roomID, long sender, List<TossCardObj> tossCardArr, long tossWinnerId) {
		super(6291457,roomID, sender);
		this.tossCardArr = tossCardArr;
		this.tossWinnerId = tossWinnerId;
	}

	//generated getters & setters
	public List<TossCardObj> getTossCardArr() {
		return tossCardArr;
	}

	public void setTossCardArr(List<TossCardObj> tossCardArr) {
		this.tossCardArr = tossCardArr;
	}

	public long getTossWinnerId() {
		return tossWinnerId;
	}

	public void setTossWinnerId(long tossWinnerId) {
		this.tossWinnerId = tossWinnerId;
	}
	//end generated getters & setters

	public String toString() {
		return "TossCard{" + super.toString()
+ "tossCardArr="+ tossCardArr
+ ",tossWinnerId="+ tossWinnerId
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("tossCardArr",new WrapperJSONType().getJSONObject(tossCardArr));
		ob.put("tossWinnerId",tossWinnerId);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		// The cast is unchecked, so an entry of the wrong type only fails when it is used as a
		// TossCardObj.
		tossCardArr = (java.util.List<com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCardObj>)new WrapperJSONType().readList(ob.getJSONObject("tossCardArr"));
		tossWinnerId = ob.getLong("tossWinnerId");
	}
}
