/*
 * A response message carrying a single long, bonusAmt, built on AbstractMessage with the first
 * argument 0x20009A. Serialization mirrors the request: the base class builds or reads its own
 * fields, and this class adds or reads only the bonusAmt key on the same JSON text.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InviteBounsResponse extends AbstractMessage
{
	private long bonusAmt;

	public InviteBounsResponse()
	{
		super(0x20009A, 0, 0);
	}

	public InviteBounsResponse(long receiverID, long playerID ,  long bonusAmt)
	{
		super(0x20009A, receiverID, playerID);
		this.bonusAmt = bonusAmt;
	}

	public long getBonusAmt()
	{
		return bonusAmt;
	}

	public void setBonusAmt(long bonusAmt)
	{
		this.bonusAmt = bonusAmt;
	}

	@Override
	public String toString()
	{
		return "InviteBounsResponse{" +
		        "bonusAmt=" + bonusAmt +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("bonusAmt", bonusAmt);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		// Read with getLong to match the long field that toJSON writes under the same key.
		this.bonusAmt = jsonObject.getLong("bonusAmt");
	}
}
