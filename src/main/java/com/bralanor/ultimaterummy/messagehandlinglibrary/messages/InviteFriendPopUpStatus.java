/*
 * A popup message built on AbstractPopup with the first argument 0x200065 that carries an integer
 * popUpStatus and a long bonusAmount next to the inherited type and priority. The full constructor
 * sets all four; the no-argument one leaves them at zero for fromJSON. toJSON writes type,
 * priority, popUpStatus and bonusAmount after the base fields. fromJSON reads the same four keys
 * with matching getters, so a renamed key must change in both methods.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;

import java.io.IOException;

public class InviteFriendPopUpStatus extends AbstractPopup
{
	private int popUpStatus;
	private long bonusAmount;

	public InviteFriendPopUpStatus()
	{
		super(0x200065, 0, 0);
	}

	/**
	 * type and priority are set after super returns, replacing whatever the superclass constructor
	 * may have put there.
	 */
	public InviteFriendPopUpStatus(long receiverID, long playerID , int type,float priority,int popUpStatus,long bonusAmount) 
	{
		super(0x200065, receiverID, playerID);
		this.type=type;
		this.priority=priority; 
		this.popUpStatus = popUpStatus;
		this.bonusAmount = bonusAmount;
	}

	/**
	 * These accessors override AbstractPopup's and act on the inherited type and priority fields.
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

	public int getPopUpStatus()
	{
		return popUpStatus;
	}

	public void setPopUpStatus(int popUpStatus)
	{
		this.popUpStatus = popUpStatus;
	}

	public long getBonusAmount()
	{
		return bonusAmount;
	}

	public void setBonusAmount(long bonusAmount)
	{
		this.bonusAmount = bonusAmount;
	}

	@Override
	public String toString()
	{
		return "InviteFriendPopUpStatus{"+super.toString()+
		        "type=" + type +
		        ",priority=" + priority +
		        ",popUpStatus=" + popUpStatus +
		        ",bonusAmount=" + bonusAmount +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("type", type);
		jsonObject.put("priority", priority);
		jsonObject.put("popUpStatus", popUpStatus);
		jsonObject.put("bonusAmount", bonusAmount);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.type = jsonObject.getInt("type");
		// priority is written from its float field and read with getFloat, keeping both sides on
		// the same type.
		this.priority = jsonObject.getFloat("priority");
		this.popUpStatus = jsonObject.getInt("popUpStatus");
		// bonusAmount is a long here and is read with getLong to match what toJSON wrote.
		this.bonusAmount = jsonObject.getLong("bonusAmount");
	}
}
