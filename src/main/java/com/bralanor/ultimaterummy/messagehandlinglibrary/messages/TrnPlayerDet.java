/*
 * Describes one player's standing as four numbers (player id, rank, status, chips won) inside an
 * AbstractMessage, so TrnPlayerList can carry a list of them. toJSON adds the four values to the
 * superclass's object. fromJSON reads them back with getLong for the two long fields and getInt
 * for the two int fields, matching the Java types declared here.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TrnPlayerDet extends AbstractMessage {

	//generated variables
	private long trnPlayer;
	private int rank;
	private int status;
	private long chipsWon;
	//end generated variables

	public TrnPlayerDet() {
		// Room and sender start at 0, and the fields stay 0 until they are set or read by
		// fromJSON.
		super(6291504,0,0);
	}

	public TrnPlayerDet(long roomID, long sender, long trnPlayer, int rank, int status, long chipsWon) {
		super(6291504,roomID, sender);
		this.trnPlayer = trnPlayer;
		this.rank = rank;
		this.status = status;
		this.chipsWon = chipsWon;
	}

	//generated getters & setters
	public long getTrnPlayer() {
		return trnPlayer;
	}

	public void setTrnPlayer(long trnPlayer) {
		this.trnPlayer = trnPlayer;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getChipsWon() {
		return chipsWon;
	}

	public void setChipsWon(long chipsWon) {
		this.chipsWon = chipsWon;
	}
	//end generated getters & setters

	public String toString() {
		// The text holds only this class's four fields, without room and sender.
		return "TrnPlayerDet{"
+ "trnPlayer="+ trnPlayer
+ ",rank="+ rank
+ ",status="+ status
+ ",chipsWon="+ chipsWon
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("trnPlayer",trnPlayer);
		ob.put("rank",rank);
		ob.put("status",status);
		ob.put("chipsWon",chipsWon);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		trnPlayer = ob.getLong("trnPlayer");
		rank = ob.getInt("rank");
		status = ob.getInt("status");
		chipsWon = ob.getLong("chipsWon");
	}
}
