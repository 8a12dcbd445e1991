/*
 * Carries one product id as a message, with a fixed code and the receiver and player ids passed to
 * AbstractMessage. toJSON adds "productId" to the base JSON. fromJSON lets the base class read its
 * own fields first and then reads the same key back. Both methods must use the same key.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentInitRequest extends AbstractMessage
{
	private int productId;

	public PaymentInitRequest()
	{
		// Receiver and player ids start at 0 and productId at 0, so an instance built this way
		// gets its values from fromJSON or the setter.
		super(2097234, 0, 0);
	}

	public PaymentInitRequest(long receiverID, long playerID, int productId)
	{
		super(2097234, receiverID, playerID);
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

	public String toString()
	{
		return "PaymentInitRequest{" + super.toString() + "productId=" + this.productId + "}";
	}

	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("productId", this.productId);
		return json;
	}

	public void fromJSON(String objectString) throws IOException
	{
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		this.productId = json.getInt("productId");
	}
}
