/*
 * Wraps a list of BonusDetails entries in a message built on AbstractMessage with the first
 * argument 0x200026. toJSON passes the list through WrapperJSONType.getJSONObject and stores the
 * resulting object under bonusDetails. fromJSON hands that nested object back to
 * WrapperJSONType.readList, so both sides must use the same wrapper for a round trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InviteFriendBonusDetails extends AbstractMessage
{
	private List<BonusDetails> bonusDetails;

	public InviteFriendBonusDetails()
	{
		super(0x200026, 0, 0);
	}

	public InviteFriendBonusDetails(long receiverID, long playerID , List<BonusDetails> bonusDetails)
	{
		super(0x200026, receiverID, playerID);
		// Keeps the caller's list reference as given, so later changes the caller makes to that
		// list show up in this message and its JSON.
		this.bonusDetails = bonusDetails;
	}

	public List<BonusDetails> getBonusDetails()
	{
		return bonusDetails;
	}

	public void setBonusDetails(List<BonusDetails> bonusDetails)
	{
		this.bonusDetails = bonusDetails;
	}

	@Override
	public String toString()
	{
		return "InviteFriendBonusDetails{"+super.toString()+
		        "bonusDetails=" + bonusDetails +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("bonusDetails", new WrapperJSONType().getJSONObject(bonusDetails));
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		// The key is read as a nested object because toJSON stored the wrapper's object there; the
		// list's element type is fixed only by the field it is assigned to.
		this.bonusDetails = new WrapperJSONType().readList(jsonObject.getJSONObject("bonusDetails"));
	}
}
