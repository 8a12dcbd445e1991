/*
 * Carries one long table ID as a message. toJSON adds it under tableId to the superclass JSON, and
 * fromJSON reads it back with getLong once the superclass has read its own keys.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class CurrentTableInfo extends AbstractMessage
{
	private long tableId;


	//No Argument Constructor.
	public CurrentTableInfo()
	{
        super(2097159,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param tableId
	 */
	public CurrentTableInfo(long receiverID,long playerID, long tableId)
	{
        super(2097159,receiverID,playerID);
		this.tableId = tableId;
	}

	//All Getters and Setters

	public long getTableId()
	{
		return tableId;
	}

	public void setTableId(long tableId)
	{
		this.tableId = tableId;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CurrentTableInfo{");
		// The superclass text comes right after the opening brace, ahead of tableId.
		sb.append(super.toString());

		sb.append("tableId=").append(tableId);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("tableId",tableId);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		// Reading the value with getLong keeps the full long written by toJSON.
		tableId = jsonObj.getLong("tableId");

	}


}
