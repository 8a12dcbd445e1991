/*
 * A request message carrying one integer, gameId, on top of the fields AbstractMessage handles.
 * Both constructors hand the base the same first argument, 0x200099, so default-built and fully
 * built instances share it. toJSON extends the object the base class returns. fromJSON lets the
 * base read the string first, then parses that same string again to get gameId.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InviteBounsRequest extends AbstractMessage
{
	private int gameId;

	/**
	 * The no-argument form passes zero for both ids and leaves gameId at 0 until setGameId or
	 * fromJSON fills it.
	 */
	public InviteBounsRequest()
	{
		super(0x200099, 0, 0);
	}

	public InviteBounsRequest(long receiverID, long playerID ,  int gameId)
	{
		super(0x200099, receiverID, playerID);
		this.gameId = gameId;
	}

	public int getGameId()
	{
		return gameId;
	}

	public void setGameId(int gameId)
	{
		this.gameId = gameId;
	}

	@Override
	public String toString()
	{
		return "InviteBounsRequest{" +
		        "gameId=" + gameId +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("gameId", gameId);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.gameId = jsonObject.getInt("gameId");
	}
}
