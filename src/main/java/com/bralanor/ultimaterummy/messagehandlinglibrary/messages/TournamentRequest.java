/*
 * Carries a game id and two flags as an AbstractMessage subclass and round-trips them through
 * JSON. toJSON adds the three fields to the superclass's object. fromJSON reads them back by key
 * after the superclass has handled its part of the string, so the key strings in both methods must
 * stay identical.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TournamentRequest extends AbstractMessage {

	//generated variables
	private int gameId;
	private boolean dealsRummy;
	private boolean knockOut;
	//end generated variables

	public TournamentRequest() {
		super(3145745,0,0);
	}

	public TournamentRequest(long roomId, long playerId, int gameId, boolean dealsRummy, boolean knockOut) {
		// The playerId argument fills the superclass's sender slot.
		super(3145745, roomId, playerId);
		this.gameId = gameId;
		this.dealsRummy = dealsRummy;
		this.knockOut = knockOut;
	}	

	//generated getters & setters
	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public boolean isDealsRummy() {
		return dealsRummy;
	}

	public void setDealsRummy(boolean dealsRummy) {
		this.dealsRummy = dealsRummy;
	}

	public boolean isKnockOut() {
		return knockOut;
	}

	public void setKnockOut(boolean knockOut) {
		this.knockOut = knockOut;
	}
	//end generated getters & setters

	public String toString() {
		// Unlike TossCard, this text leaves out super.toString(), so room and sender do not appear
		// in it.
		return "TournamentRequest{"
+ "gameId="+ gameId
+ ",dealsRummy="+ dealsRummy
+ ",knockOut="+ knockOut
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("gameId",gameId);
		ob.put("dealsRummy",dealsRummy);
		ob.put("knockOut",knockOut);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		gameId = ob.getInt("gameId");
		dealsRummy = ob.getBoolean("dealsRummy");
		knockOut = ob.getBoolean("knockOut");
	}
}
