/*
 * Carries two longs, fbuid and coolOffPeriod, as a message built on the superclass's receiver and
 * player IDs. toJSON adds both under their own keys, and fromJSON reads them back with getLong
 * after the superclass has read its part of the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class CoolOffPlayers extends AbstractMessage
{
	/**
	 * fbuid is written and read as a long, so the full 64-bit value is kept.
	 */
	private long fbuid;
	/**
	 * coolOffPeriod is kept as a raw long; the code sets no unit or range for it.
	 */
	private long coolOffPeriod;


	//No Argument Constructor.
	public CoolOffPlayers()
	{
        super(2097188,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param fbuid
     * @param coolOffPeriod
	 */
	public CoolOffPlayers(long receiverID,long playerID, long fbuid, long coolOffPeriod)
	{
        super(2097188,receiverID,playerID);
		this.fbuid = fbuid;
		this.coolOffPeriod = coolOffPeriod;
	}

	//All Getters and Setters

	public long getFbuid()
	{
		return fbuid;
	}

	public void setFbuid(long fbuid)
	{
		this.fbuid = fbuid;
	}

	public long getCoolOffPeriod()
	{
		return coolOffPeriod;
	}

	public void setCoolOffPeriod(long coolOffPeriod)
	{
		this.coolOffPeriod = coolOffPeriod;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CoolOffPlayers{");
		// Unlike the field list that follows, the superclass text comes first inside the braces.
		sb.append(super.toString());

		sb.append("fbuid=").append(fbuid);
		sb.append(",coolOffPeriod=").append(coolOffPeriod);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("fbuid",fbuid);
		jsonObject.put("coolOffPeriod",coolOffPeriod);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		fbuid = jsonObj.getLong("fbuid");
		coolOffPeriod = jsonObj.getLong("coolOffPeriod");

	}


}
