/*
 * Replies with a long bonus amount and an addToDisplay flag. Both are layered onto the base
 * message's JSON under their field names. They are read back with getLong and getBoolean after the
 * base class has parsed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AdvVideoCompleteResponse extends AbstractMessage{
	 private long advBonusAmt;
	 private boolean addToDisplay;
	  /**
	   * Empty instance for fromJSON to fill: advBonusAmt starts at 0 and addToDisplay at false,
	   * with id and sender both zero.
	   */
	  public AdvVideoCompleteResponse() {
	        super(2097308, 0,0);
      }
	  
	public AdvVideoCompleteResponse(long messageId, long senderId, long advBonusAmt, boolean addToDisplay) {
		super(2097308, messageId, senderId);
		this.advBonusAmt = advBonusAmt;
		this.addToDisplay = addToDisplay;
	}
	
	public long getAdvBonusAmt() {
		return advBonusAmt;
	}
	public void setAdvBonusAmt(long advBonusAmt) {
		this.advBonusAmt = advBonusAmt;
	}
	public boolean isAddToDisplay() {
		return addToDisplay;
	}
	public void setAddToDisplay(boolean addToDisplay) {
		this.addToDisplay = addToDisplay;
	}

	@Override
	public String toString() {
		return "AdvVideoCompleteResponse{advBonusAmt=" + advBonusAmt + ",addToDisplay=" + addToDisplay + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException{
		JSONObject json =  super.toJSON();
		json.put("advBonusAmt", this.advBonusAmt);
		json.put("addToDisplay", this.addToDisplay);
		return json;
	}
	
	@Override
	public void fromJSON(String str) throws IOException{
		// The base class reads its keys from the string first. This method then parses the string
		// again to pick up the two subclass keys.
		super.fromJSON(str);
		JSONObject json = new JSONObject(str);
		this.advBonusAmt = json.getLong("advBonusAmt");
		this.addToDisplay = json.getBoolean("addToDisplay");
	}
}
