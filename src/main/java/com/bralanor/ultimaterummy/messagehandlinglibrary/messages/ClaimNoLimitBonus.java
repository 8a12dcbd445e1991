/*
 * Carries a request to claim a bonus as a message, holding gid, chipstype, pointValue and
 * autoClaim on top of the receiver and player IDs the superclass takes. Both constructors pass the
 * same constant to the superclass, so an instance built empty and then filled by fromJSON matches
 * one built with arguments. toJSON extends the superclass JSON with the four keys, and fromJSON
 * reads the same keys back, so renaming a key on one side breaks the round trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ClaimNoLimitBonus extends AbstractMessage
{
	private int gid;
	private int chipstype;
	private int pointValue;
	private boolean autoClaim;


	//No Argument Constructor.
	public ClaimNoLimitBonus()
	{
        // Receiver and player IDs start at zero, and the four fields keep Java defaults (0 and
        // false) until a setter or fromJSON fills them.
        super(2097279,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param gid
     * @param chipstype
     * @param pointValue
     * @param autoClaim
	 */
	public ClaimNoLimitBonus(long receiverID,long playerID, int gid, int chipstype, int pointValue, boolean autoClaim)
	{
        super(2097279,receiverID,playerID);
		this.gid = gid;
		this.chipstype = chipstype;
		this.pointValue = pointValue;
		this.autoClaim = autoClaim;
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

	public int getChipstype()
	{
		return chipstype;
	}

	public void setChipstype(int chipstype)
	{
		this.chipstype = chipstype;
	}

	public int getPointValue()
	{
		return pointValue;
	}

	public void setPointValue(int pointValue)
	{
		this.pointValue = pointValue;
	}

	public boolean isAutoClaim()
	{
		return autoClaim;
	}

	public void setAutoClaim(boolean autoClaim)
	{
		this.autoClaim = autoClaim;
	}

	@Override
	public String toString()
	{
		// Lists only this class's four fields, without the superclass's toString text.
		StringBuilder sb = new StringBuilder();
		sb.append("ClaimNoLimitBonus{");

		sb.append("gid=").append(gid);
		sb.append(",chipstype=").append(chipstype);
		sb.append(",pointValue=").append(pointValue);
		sb.append(",autoClaim=").append(autoClaim);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("gid",gid);
		jsonObject.put("chipstype",chipstype);
		jsonObject.put("pointValue",pointValue);
		jsonObject.put("autoClaim",autoClaim);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		// The superclass reads its own keys from the same string first, and then the string is
		// parsed again here for this class's keys.
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		gid = jsonObj.getInt("gid");
		chipstype = jsonObj.getInt("chipstype");
		pointValue = jsonObj.getInt("pointValue");
		autoClaim = jsonObj.getBoolean("autoClaim");

	}


}
