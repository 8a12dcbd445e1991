/*
 * Has the same shape as PaymentInitRequest, a single product id, but is built with a different
 * fixed code in the base class, so the two message types stay distinct. toJSON and fromJSON write
 * and read "productId" on top of the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentInitiationRequest extends AbstractMessage
{
	private int productId;

	public PaymentInitiationRequest()
	{
		super(2097163, 0, 0);
	}

	public PaymentInitiationRequest(long receiverID, long playerID, int productId)
	{
		super(2097163, receiverID, playerID);
		this.productId = productId;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	@Override
	public String toString()
	{
		return "PaymentInitiationRequest{" + super.toString() + "productId=" + productId + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("productId", productId);
		return json;
	}

	@Override
	public void fromJSON(String objectString) throws IOException
	{
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		// The int read here replaces any value set earlier by the constructor or setter. The key
		// must match the one written in toJSON.
		productId = json.getInt("productId");
	}
}
