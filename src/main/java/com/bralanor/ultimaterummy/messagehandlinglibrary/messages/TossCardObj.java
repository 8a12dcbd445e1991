/*
 * Holds one player id and one card id string as an AbstractMessage subclass, so a TossCard can
 * carry a list of them. toJSON adds both fields to the superclass's object under the keys
 * gPlayerID and cardId. fromJSON reads them back from a second parse of the same string after the
 * superclass has read its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TossCardObj extends AbstractMessage {

	//generated variables
	private long gPlayerID;
	private String cardId;
	//end generated variables

	public TossCardObj() {
		// This constant differs from TossCard's and is passed to the superclass with room and
		// sender at 0.
		super(6291458,0,0);
	}

	public TossCardObj(long roomID, long sender, long gPlayerID, String cardId) {
		super(6291458,roomID, sender);
		this.gPlayerID = gPlayerID;
		this.cardId = cardId;
	}

	//generated getters & setters
	public long getGPlayerID() {
		return gPlayerID;
	}

	public void setGPlayerID(long gPlayerID) {
		this.gPlayerID = gPlayerID;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	//end generated getters & setters

	public String toString() {
		return "TossCardObj{" + super.toString()
+ "gPlayerID="+ gPlayerID
+ ",cardId="+ cardId
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("gPlayerID",gPlayerID);
		ob.put("cardId",cardId);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		gPlayerID = ob.getLong("gPlayerID");
		cardId = ob.getString("cardId");
	}
}
