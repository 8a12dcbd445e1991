/*
 * Carries one table's settings as a message: the seat limit, the buy-in range, table and template
 * ids, a card count, a game number, and flags for premium, jackpot, isNUJ, drop and multiple-table
 * play. The no-argument constructor builds an empty object that fromJSON can then fill. The full
 * constructor sets every field at once. toJSON adds each field under its own key on top of the
 * superclass's JSON, and fromJSON reads the same keys back. The two key lists must therefore stay
 * identical, or a round trip loses values.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TableInfo extends AbstractMessage {

	private int maxPlayer;
	private int minBuyin;
	private int maxBuyin;
	/**
	 * tableID and jackpotValue are the only long fields here; fromJSON reads them with getLong to
	 * match, while every other number uses getInt.
	 */
	private long tableID;
	private int noOfCards;
	private int gameNo;
	private int templateId;
    private boolean premium;
	private boolean jackpotEnabled;
	private long jackpotValue;
	private boolean isNUJ;
	private boolean dropDisabled;
	private boolean multipleTable;
	
	public TableInfo() {
		// Receiver and sender ids start at zero. The type constant is the same one the full
		// constructor passes, so both ways of building a TableInfo report the same type.
		super(6291469, 0, 0);
	}

	/**
	 * Takes the receiver and sender ids first, then the thirteen table fields in declaration
	 * order; the two ids are handed to the superclass and not stored here.
	 */
	public TableInfo(long receiverId,long senderId,int maxPlayer, int minBuyin, int maxBuyin,
			long tableID, int noOfCards, int gameNo,
			int templateId, boolean premium, boolean jackpotEnabled,
			long jackpotValue, boolean isNUJ,boolean dropDisabled,boolean multipleTable) {
		super(6291469, receiverId, senderId);
		this.maxPlayer = maxPlayer;
		this.minBuyin = minBuyin;
		this.maxBuyin = maxBuyin;
		this.tableID = tableID;
		this.noOfCards = noOfCards;
		this.gameNo = gameNo;
		this.templateId = templateId;
		this.premium = premium;
		this.jackpotEnabled = jackpotEnabled;
		this.jackpotValue = jackpotValue;
		this.isNUJ = isNUJ;
		this.dropDisabled = dropDisabled;
		this.multipleTable = multipleTable;
	}

	public int getMaxPlayer() {
		return maxPlayer;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	public int getMinBuyin() {
		return minBuyin;
	}

	public void setMinBuyin(int minBuyin) {
		this.minBuyin = minBuyin;
	}

	public int getMaxBuyin() {
		return maxBuyin;
	}

	public void setMaxBuyin(int maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

	public long getTableID() {
		return tableID;
	}

	public void setTableID(long tableID) {
		this.tableID = tableID;
	}

	public int getNoOfCards() {
		return noOfCards;
	}

	public void setNoOfCards(int noOfCards) {
		this.noOfCards = noOfCards;
	}

	public int getGameNo() {
		return gameNo;
	}

	public void setGameNo(int gameNo) {
		this.gameNo = gameNo;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public boolean isJackpotEnabled() {
		return jackpotEnabled;
	}

	public void setJackpotEnabled(boolean jackpotEnabled) {
		this.jackpotEnabled = jackpotEnabled;
	}

	public long getJackpotValue() {
		return jackpotValue;
	}

	public void setJackpotValue(long jackpotValue) {
		this.jackpotValue = jackpotValue;
	}

	public boolean isIsNUJ() {
		return isNUJ;
	}

	public void setIsNUJ(boolean isNUJ) {
		this.isNUJ = isNUJ;
	}

	public boolean isDropDisabled() {
		return dropDisabled;
	}

	public void setDropDisabled(boolean dropDisabled) {
		this.dropDisabled = dropDisabled;
	}
	
	public boolean isMultipleTable() {
		return multipleTable;
	}

	public void setMultipleTable(boolean multipleTable) {
		this.multipleTable = multipleTable;
	}

	@Override
	public String toString() {
		// Lists only this class's thirteen fields and does not prepend super.toString(), so the
		// ids held by the superclass are not shown.
		return "TableInfo{" + "maxPlayer="+maxPlayer+",minBuyin="+minBuyin+",maxBuyin="+maxBuyin+",tableID="+tableID+",noOfCards="+noOfCards+",gameNo="+gameNo+",templateId="+templateId+",premium="+premium+",jackpotEnabled="+jackpotEnabled+",jackpotValue="+jackpotValue+",isNUJ="+isNUJ+",dropDisabled="+dropDisabled+",multipleTable="+multipleTable+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		// Starts from the superclass's JSON so its fields travel with the table fields; the keys
		// below are added in the same order fromJSON reads them.
		JSONObject obj = super.toJSON();
		obj.put("maxPlayer", maxPlayer);
		obj.put("minBuyin", minBuyin);
		obj.put("maxBuyin", maxBuyin);
		obj.put("tableID", tableID);
		obj.put("noOfCards", noOfCards);
		obj.put("gameNo", gameNo);
		obj.put("templateId", templateId);
		obj.put("premium", premium);
		obj.put("jackpotEnabled", jackpotEnabled);
		obj.put("jackpotValue", jackpotValue);
		obj.put("isNUJ", isNUJ);
		obj.put("dropDisabled", dropDisabled);
		obj.put("multipleTable", multipleTable);
		return obj;
}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		// The whole string goes to the superclass first, then it is parsed again here for the
		// table fields, so jsonstr must hold both sets of keys at one level.
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		maxPlayer = obj.getInt("maxPlayer");
		minBuyin = obj.getInt("minBuyin");
		maxBuyin = obj.getInt("maxBuyin");
		tableID = obj.getLong("tableID");
		noOfCards = obj.getInt("noOfCards");
		gameNo = obj.getInt("gameNo");
		templateId = obj.getInt("templateId");
		premium = obj.getBoolean("premium");
		jackpotEnabled =  obj.getBoolean("jackpotEnabled");
		jackpotValue = obj.getLong("jackpotValue");
		// The key is isNUJ, as written by toJSON, even though the getter and setter are named
		// isIsNUJ and setIsNUJ.
		isNUJ = obj.getBoolean("isNUJ");
		dropDisabled = obj.getBoolean("dropDisabled");
		multipleTable = obj.getBoolean("multipleTable");
	}

}
