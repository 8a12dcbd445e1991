/*
 * Carries a request id, a chip type, a product id and a url for a payment initiation reply, under
 * its own fixed code. The four fields go onto the base JSON in toJSON and come back from the same
 * keys in fromJSON, with the strings read by getString and the ints by getInt.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentInitiationResponse extends AbstractMessage
{
	private String requestId;
	private int chipType;
	private int productId;
	/**
	 * The url is stored exactly as given; nothing in this class checks its form.
	 */
	private String url;

	/**
	 * After this constructor requestId and url stay null and the two ints stay 0 until fromJSON or
	 * the setters fill them.
	 */
	public PaymentInitiationResponse()
	{
		super(2097164, 0, 0);
	}

	public PaymentInitiationResponse(long receiverID, long playerID, String requestId, int chipType, int productId, String url)
	{
		super(2097164, receiverID, playerID);
		this.requestId = requestId;
		this.chipType = chipType;
		this.productId = productId;
		this.url = url;
	}

	public String getRequestId()
	{
		return requestId;
	}

	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}

	public int getChipType()
	{
		return chipType;
	}

	public void setChipType(int chipType)
	{
		this.chipType = chipType;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return "PaymentInitiationResponse{" + super.toString() + "requestId=" + requestId + "," + "chipType=" + chipType + "," + "productId=" + productId + "," + "url=" + url + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("requestId", requestId);
		json.put("chipType", chipType);
		json.put("productId", productId);
		json.put("url", url);
		return json;
	}

	@Override
	public void fromJSON(String objectString) throws IOException
	{
		// The base class reads its fields first. This method then parses the string again and
		// assigns all four fields in turn, so a reused instance takes every value from the new
		// string.
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		requestId = json.getString("requestId");
		chipType = json.getInt("chipType");
		productId = json.getInt("productId");
		url = json.getString("url");
	}
}
