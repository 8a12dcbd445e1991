/*
 * Carries one int, gid, as a message on top of the superclass's receiver and player IDs. toJSON
 * and fromJSON add and read it under the key gid alongside the superclass's JSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class CloseBuyTimePopup extends AbstractMessage
{
	private int gid;


	//No Argument Constructor.
	public CloseBuyTimePopup()
	{
        super(2097250,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param gid
	 */
	public CloseBuyTimePopup(long receiverID,long playerID, int gid)
	{
        super(2097250,receiverID,playerID);
		this.gid = gid;
	}

	//All Getters and Setters

	public int getGid()
	{
		return gid;
	}

	public void setGid(int gid)
	{
		this.gid = gid;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CloseBuyTimePopup{");
		// The superclass text is placed directly before gid= with no separator between them.
		sb.append(super.toString());

		sb.append("gid=").append(gid);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("gid",gid);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		// The superclass reads its own keys from the string first, and the string is then parsed
		// again here to read gid.
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		gid = jsonObj.getInt("gid");

	}


}
