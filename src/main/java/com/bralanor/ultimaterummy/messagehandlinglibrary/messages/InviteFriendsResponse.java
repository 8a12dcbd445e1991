/*
 * A response message built on AbstractMessage with the first argument 0x200022 that returns two
 * player lists, InstalledPlayers and CoolOffPlayers, plus a long coolOffPeriodInMillis. Each list
 * is converted separately through its own WrapperJSONType instance when written and is read back
 * the same way, while the period travels as a plain long. The constructor stores the caller's list
 * references without copying, so the message reflects later changes to those lists.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InviteFriendsResponse extends AbstractMessage
{
	private List<InstalledPlayers> installedPlayers;
	private List<CoolOffPlayers> coolOffPlayers;
	private long coolOffPeriodInMillis;

	public InviteFriendsResponse()
	{
		super(0x200022, 0, 0);
	}

	public InviteFriendsResponse(long receiverID, long playerID , List<InstalledPlayers> installedPlayers,List<CoolOffPlayers>coolOffPlayers,long coolOffPeriodInMillis)
	{
		super(0x200022, receiverID, playerID);
		this.installedPlayers = installedPlayers;
		this.coolOffPlayers = coolOffPlayers;
		this.coolOffPeriodInMillis = coolOffPeriodInMillis;
	}

	public List<InstalledPlayers> getInstalledPlayers()
	{
		return installedPlayers;
	}

	public void setInstalledPlayers(List<InstalledPlayers> installedPlayers)
	{
		this.installedPlayers = installedPlayers;
	}

	public List<CoolOffPlayers> getCoolOffPlayers()
	{
		return coolOffPlayers;
	}

	public void setCoolOffPlayers(List<CoolOffPlayers> coolOffPlayers)
	{
		this.coolOffPlayers = coolOffPlayers;
	}

	public long getCoolOffPeriodInMillis()
	{
		return coolOffPeriodInMillis;
	}

	public void setCoolOffPeriodInMillis(long coolOffPeriodInMillis)
	{
		this.coolOffPeriodInMillis = coolOffPeriodInMillis;
	}

	@Override
	public String toString()
	{
		return "InviteFriendsResponse{"+super.toString()+
		        "installedPlayers=" + installedPlayers +
		        ",coolOffPlayers=" + coolOffPlayers +
		        ",coolOffPeriodInMillis=" + coolOffPeriodInMillis +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		// Each list gets its own nested object under its own key, so the two lists stay separate
		// in the JSON.
		jsonObject.put("installedPlayers", new WrapperJSONType().getJSONObject(installedPlayers));
		jsonObject.put("coolOffPlayers", new WrapperJSONType().getJSONObject(coolOffPlayers));
		jsonObject.put("coolOffPeriodInMillis", coolOffPeriodInMillis);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		// Each key is read back into the field toJSON wrote it from; the element type is fixed
		// only by the field the result is assigned to.
		this.installedPlayers =  new WrapperJSONType().readList(jsonObject.getJSONObject("installedPlayers"));
		this.coolOffPlayers = new WrapperJSONType().readList(jsonObject.getJSONObject("coolOffPlayers"));
		// Read with getLong to match the long written by toJSON, so the full long range is kept.
		this.coolOffPeriodInMillis = jsonObject.getLong("coolOffPeriodInMillis");
	}
}
