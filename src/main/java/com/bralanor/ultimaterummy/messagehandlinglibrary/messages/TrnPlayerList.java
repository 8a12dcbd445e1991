/*
 * Carries a list of TrnPlayerDet entries together with a start time and a tournament type, and
 * converts all three to and from JSON on top of AbstractMessage. On the way out, WrapperJSONType
 * wraps the list and the ints are put by key. On the way in, the superclass reads the raw string
 * first, then a fresh parse supplies the list through readList and the ints through getInt.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class TrnPlayerList extends AbstractMessage {

	//generated variables
	private List<TrnPlayerDet> playerList;
	/**
	 * Stored as an int, so toJSON writes it as one and fromJSON reads it back with getInt; this
	 * class gives it no unit.
	 */
	private int trnStartTime;
	private int tournamentType;
	//end generated variables

	public TrnPlayerList() {
		super(6291505,0,0);
	}

	public TrnPlayerList(long roomID, long sender, List<TrnPlayerDet> playerList, int trnStartTime, int tournamentType) {
		super(6291505,roomID, sender);
		this.playerList = playerList;
		this.trnStartTime = trnStartTime;
		this.tournamentType = tournamentType;
	}

	//generated getters & setters
	public List<TrnPlayerDet> getPlayerList() {
		return playerList;
	}

	public void setPlayerList(List<TrnPlayerDet> playerList) {
		this.playerList = playerList;
	}

	public int getTrnStartTime() {
		return trnStartTime;
	}

	public void setTrnStartTime(int trnStartTime) {
		this.trnStartTime = trnStartTime;
	}

	public int getTournamentType() {
		return tournamentType;
	}

	public void setTournamentType(int tournamentType) {
		this.tournamentType = tournamentType;
	}
	//end generated getters & setters

	public String toString() {
		return "TrnPlayerList{"
+ "playerList="+ playerList
+ ",trnStartTime="+ trnStartTime
+ ",tournamentType="+ tournamentType
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("playerList",new WrapperJSONType().getJSONObject(playerList));
		ob.put("trnStartTime",trnStartTime);
		ob.put("tournamentType",tournamentType);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		// readList rebuilds each entry, and the cast to List<TrnPlayerDet> is unchecked.
		playerList = (java.util.List<com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerDet>)new WrapperJSONType().readList(ob.getJSONObject("playerList"));
		trnStartTime = ob.getInt("trnStartTime");
		tournamentType = ob.getInt("tournamentType");
	}
}
