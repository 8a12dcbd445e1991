/*
 * Returns a game id, a tournament type, an itemToShow value and a list of RummyTournamentDet
 * entries, converted to and from JSON on top of AbstractMessage. The three ints are written and
 * read by key. The list goes out through WrapperJSONType.getJSONObject and comes back through
 * readList. fromJSON relies on the superclass reading its shared fields from the raw string before
 * this class parses the string again.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class TournamentResponse extends AbstractMessage {

	//generated variables
	private int gameId;
	private int tournamentType;
	private int itemToShow;
	private List<RummyTournamentDet> dealsRummyDetList;
	//end generated variables

	public TournamentResponse() {
		// Uses the same constant as the full constructor, with room and player at 0, for instances
		// that fromJSON fills.
		super(3145747,0,0);
	}

	public TournamentResponse(long roomId, long playerId, int gameId, int tournamentType, int itemToShow, List<RummyTournamentDet> dealsRummyDetList) {
		super(3145747, roomId, playerId);
		this.gameId = gameId;
		this.tournamentType = tournamentType;
		this.itemToShow = itemToShow;
		this.dealsRummyDetList = dealsRummyDetList;
	}	

	//generated getters & setters
	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getTournamentType() {
		return tournamentType;
	}

	public void setTournamentType(int tournamentType) {
		this.tournamentType = tournamentType;
	}

	public int getItemToShow() {
		return itemToShow;
	}

	public void setItemToShow(int itemToShow) {
		this.itemToShow = itemToShow;
	}

	public List<RummyTournamentDet> getDealsRummyDetList() {
		return dealsRummyDetList;
	}

	public void setDealsRummyDetList(List<RummyTournamentDet> dealsRummyDetList) {
		this.dealsRummyDetList = dealsRummyDetList;
	}
	//end generated getters & setters

	public String toString() {
		// As in TournamentRequest, the superclass fields are left out of this text.
		return "TournamentResponse{"
+ "gameId="+ gameId
+ ",tournamentType="+ tournamentType
+ ",itemToShow="+ itemToShow
+ ",dealsRummyDetList="+ dealsRummyDetList
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("gameId",gameId);
		ob.put("tournamentType",tournamentType);
		ob.put("itemToShow",itemToShow);
		ob.put("dealsRummyDetList",new WrapperJSONType().getJSONObject(dealsRummyDetList));
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		gameId = ob.getInt("gameId");
		tournamentType = ob.getInt("tournamentType");
		itemToShow = ob.getInt("itemToShow");
		// The cast is unchecked: the element type of the rebuilt list is not checked here, so
		// entries that are not RummyTournamentDet fail only when they are read as such.
		dealsRummyDetList = (java.util.List<com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyTournamentDet>)new WrapperJSONType().readList(ob.getJSONObject("dealsRummyDetList"));
	}
}
