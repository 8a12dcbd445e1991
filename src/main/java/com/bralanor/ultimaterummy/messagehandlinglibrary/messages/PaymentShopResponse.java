/*
 * Returns a list of PaymentShopDetails entries and an int status, under its own fixed code. toJSON
 * hands the list to WrapperJSONType to become a nested JSONObject under "shopDetails" and adds the
 * status. fromJSON reads that object back into a list with readList and then reads the status.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class PaymentShopResponse extends AbstractMessage
{
	/**
	 * The list from the constructor or setter is kept by reference, not copied, so changes to it
	 * show up in later toJSON output.
	 */
	private List<PaymentShopDetails> shopDetails;
	private int status;

	public PaymentShopResponse()
	{
		super(2097236, 0, 0);
	}

	public PaymentShopResponse(long receiverID, long playerID, List<PaymentShopDetails> shopDetails, int status)
	{
		super(2097236, receiverID, playerID);
		this.shopDetails = shopDetails;
		this.status = status;
	}

	public List<PaymentShopDetails> getShopDetails()
	{
		return this.shopDetails;
	}

	public void setShopDetails(List<PaymentShopDetails> shopDetails)
	{
		this.shopDetails = shopDetails;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		return "PaymentShopResponse{" + super.toString() + "shopDetails=" + shopDetails + "," + "status=" + this.status + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("shopDetails", new WrapperJSONType().getJSONObject(shopDetails));
		json.put("status", this.status);
		return json;
	}

	@Override
	public void fromJSON(String objectString) throws IOException
	{
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		// The nested object read here must be the one toJSON wrote under "shopDetails" through the
		// wrapper; the result replaces the field's list reference.
		shopDetails = new WrapperJSONType().readList(json.getJSONObject("shopDetails"));
		status = json.getInt("status");
	}
}
