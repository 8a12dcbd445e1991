/*
 * Holds groups of strings, a list of string lists, under its own fixed code. toJSON nests the
 * whole list of lists through WrapperJSONType as a JSONObject under "groupCards". fromJSON
 * rebuilds it from that nested object with readList.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class PickC extends AbstractMessage
{
	/**
	 * The outer list holds the groups and each inner list the strings of one group. The reference
	 * from the constructor or setter is stored without copying.
	 */
	private List<List<String>> groupCards;

	public PickC()
	{
		super(6291464, 0, 0);
	}

	public PickC(long receiverID, long playerID, List<List<String>> groupCards)
	{
		super(6291464, receiverID, playerID);
		this.groupCards = groupCards;
	}

	public List<List<String>> getGroupCards()
	{
		return groupCards;
	}

	public void setGroupCards(List<List<String>> groupCards)
	{
		this.groupCards = groupCards;
	}

	public String toString()
	{
		return "PickC{" + "groupCards=" + groupCards + "}";
	}

	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("groupCards", new WrapperJSONType().getJSONObject(groupCards));
		return json;
	}

	public void fromJSON(String objectString) throws IOException
	{
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);

		// The value is fetched as a nested JSONObject because toJSON wrote it through the wrapper,
		// not as a plain array.
		groupCards = new WrapperJSONType().readList(json.getJSONObject("groupCards"));
	}
}
