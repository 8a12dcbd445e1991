/*
 * A popup message, built on AbstractPopup with the first argument 0x2000AA, that carries a bonus
 * amount, a list of receiver names and an integer status alongside the inherited type and priority
 * fields. The full constructor fills all five; the no-argument one leaves them at zero or null for
 * fromJSON to set. toJSON writes every field under its own key and wraps the name list through
 * WrapperJSONType. fromJSON reads the same keys back in the same order after the base class reads
 * its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InviteFriendBonusPopup extends AbstractPopup
{
	private int bonusAmt;
	private List<String> receiverNames;
	private int status;

	public InviteFriendBonusPopup()
	{
		super(0x2000AA, 0, 0);
	}

	/**
	 * type and priority are assigned after super returns, so they replace any value the superclass
	 * constructor gave them.
	 */
	public InviteFriendBonusPopup(long receiverID, long playerID , int type,float priority,int bonusAmt,List<String>receiverNames,int status)
	{
		super(0x2000AA, receiverID, playerID);
		this.type = type;
		this.priority = priority;
		this.bonusAmt = bonusAmt;
		this.receiverNames = receiverNames;
		this.status = status;
	}

	/**
	 * The type and priority accessors override AbstractPopup's and work directly on the inherited
	 * fields.
	 */
	@Override
	public int getType()
	{
		return type;
	}

	@Override
	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public float getPriority()
	{
		return priority;
	}

	@Override
	public void setPriority(float priority)
	{
		this.priority = priority;
	}

	public int getBonusAmt()
	{
		return bonusAmt;
	}

	public void setBonusAmt(int bonusAmt)
	{
		this.bonusAmt = bonusAmt;
	}

	public List<String> getReceiverNames()
	{
		return receiverNames;
	}

	public void setReceiverNames(List<String> receiverNames)
	{
		this.receiverNames = receiverNames;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		return "InviteFriendBonusPopup{" +
		        "type=" + type +
		        ",priority=" + priority +
		        ",bonusAmt=" + bonusAmt +
		        ",receiverNames=" + receiverNames +
		        ",status=" + status +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("type", type);
		jsonObject.put("priority", priority);
		jsonObject.put("bonusAmt", bonusAmt);
		// The names go through WrapperJSONType so the list is stored as a nested JSON object
		// rather than a plain value.
		jsonObject.put("receiverNames", new WrapperJSONType().getJSONObject(receiverNames));
		jsonObject.put("status", status);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.type = jsonObject.getInt("type");
		this.priority = jsonObject.getFloat("priority");
		this.bonusAmt = jsonObject.getInt("bonusAmt");
		// Must stay paired with the wrapper call in toJSON; reading receiverNames any other way
		// would not match what was written.
		this.receiverNames = new WrapperJSONType().readList(jsonObject.getJSONObject("receiverNames"));
		this.status = jsonObject.getInt("status");
	}
}
