/*
 * Describes one seat as a message: its id and state, the seated Player, a seatPlayerBalance and an
 * fbuid value. toJSON nests the player's own JSON under the player key. fromJSON rebuilds the
 * player through MessageFactory, so a seat only round-trips when a player is set.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TableSeat extends AbstractMessage {
	
	private int id;
	private int state;
	private Player player;
	private long seatPlayerBalance;
	private long fbuid;

	public TableSeat() {
		super(6291472, 0, 0);
	}

	public TableSeat(long receiverId,long senderId,int id, int state,
			Player player, long seatPlayerBalance, long fbuid) {
		super(6291472, receiverId, senderId);
		this.id = id;
		this.state = state;
		this.player = player;
		this.seatPlayerBalance = seatPlayerBalance;
		this.fbuid = fbuid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public long getSeatPlayerBalance() {
		return seatPlayerBalance;
	}

	public void setSeatPlayerBalance(long seatPlayerBalance) {
		this.seatPlayerBalance = seatPlayerBalance;
	}

	public long getFbuid() {
		return fbuid;
	}

	public void setFbuid(long fbuid) {
		this.fbuid = fbuid;
	}

	@Override
	public String toString() {
		return "TableSeat{" + super.toString()+"id="+id+",state="+state+",player="+player+",seatPlayerBalance="+seatPlayerBalance+",fbuid="+fbuid+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("id", id);
		obj.put("state", state);
		// player must be non-null here because its toJSON is called directly; a seat built with
		// the no-argument constructor and never given a player throws NullPointerException at this
		// line.
		obj.put("player", player.toJSON());
		obj.put("seatPlayerBalance", seatPlayerBalance);
		obj.put("fbuid", fbuid);
		return obj;
	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		id = obj.getInt("id");
		state = obj.getInt("state");
		// The nested object's classID picks the type MessageFactory builds from that object's
		// text. The result is cast to Player, so a classID naming any other message type fails
		// with ClassCastException.
		player = (Player)MessageFactory.createMessage(obj.getJSONObject("player").getInt("classID"), obj.getJSONObject("player").toString());
		seatPlayerBalance = obj.getLong("seatPlayerBalance");
		fbuid = obj.getLong("fbuid");
	}

}
