/*
 * A message built on AbstractMessage with the first argument 0x200021 that carries one boolean,
 * status. toJSON adds status to the base object, and fromJSON reads it back with getBoolean after
 * the base class has processed the same string. Its toString also puts the base class's text in
 * front of status.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InviteFriendDisplay extends AbstractMessage
{
	private boolean status;

	public InviteFriendDisplay()
	{
		super(0x200021, 0, 0);
	}

	public InviteFriendDisplay(long receiverID, long playerID , boolean status)
	{
		super(0x200021, receiverID, playerID);
		this.status = status;
	}

	public boolean isStatus()
	{
		return status;
	}

	public void setStatus(boolean status)
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		return "InviteFriendDisplay{"+super.toString()+
		        "status=" + status +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("status", status);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.status = jsonObject.getBoolean("status");
	}
}
