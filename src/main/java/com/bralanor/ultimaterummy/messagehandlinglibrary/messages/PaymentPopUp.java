/*
 * Describes a payment pop-up with a type, chip and power chip counts, a list of chip pick values
 * and a payment status. The int fields go straight into the base JSON. The chipsPick list is
 * turned into a nested JSONObject by WrapperJSONType and read back from that object with readList.
 * Both directions must go through the wrapper for the list to round-trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class PaymentPopUp extends AbstractMessage
{
	private int type;
	private int chips;
	private int powerChips;
	/**
	 * The constructor and setter keep the caller's list object itself, so later changes made
	 * through that reference show up in this message and in its JSON.
	 */
	private List<Long> chipsPick;
	private int paymentStatus;

	public PaymentPopUp()
	{
		super(2097216, 0, 0);
	}

	public PaymentPopUp(long receiverID, long playerID, int type, int chips, int powerChips, List<Long> chipsPick, int paymentStatus)
	{
		super(2097216, receiverID, playerID);
		this.type = type;
		this.chips = chips;
		this.powerChips = powerChips;
		this.chipsPick = chipsPick;
		this.paymentStatus = paymentStatus;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getChips()
	{
		return chips;
	}

	public void setChips(int chips)
	{
		this.chips = chips;
	}

	public int getPowerChips()
	{
		return powerChips;
	}

	public void setPowerChips(int powerChips)
	{
		this.powerChips = powerChips;
	}

	public List<Long> getChipsPick()
	{
		return chipsPick;
	}

	public void setChipsPick(List<Long> chipsPick)
	{
		this.chipsPick = chipsPick;
	}

	public int getPaymentStatus()
	{
		return paymentStatus;
	}

	public void setPaymentStatus(int paymentStatus)
	{
		this.paymentStatus = paymentStatus;
	}

	public String toString()
	{
		return "PaymentPopUp{" + super.toString() + "type=" + type + "," + "chips=" + chips + "," + "powerChips=" + powerChips + "," + "chipsPick=" + chipsPick + "," + "paymentStatus=" + paymentStatus + "}";
	}

	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("type",  type);
		json.put("chips", chips);
		json.put("powerChips", powerChips);
		// The list is stored as a nested JSONObject made by a fresh WrapperJSONType, which is why
		// fromJSON fetches it with getJSONObject rather than as a plain value.
		json.put("chipsPick", new WrapperJSONType().getJSONObject(chipsPick));
		json.put("paymentStatus", paymentStatus);
		return json;
	}

	public void fromJSON(String objectString) throws IOException
	{
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		type = json.getInt("type");
		chips = json.getInt("chips");
		powerChips = json.getInt("powerChips");
		// readList rebuilds chipsPick from the nested object that toJSON wrote. The field gets a
		// new reference; the old list is not refilled.
		chipsPick = new WrapperJSONType().readList(json.getJSONObject("chipsPick"));
		paymentStatus = json.getInt("paymentStatus");
	}
}
