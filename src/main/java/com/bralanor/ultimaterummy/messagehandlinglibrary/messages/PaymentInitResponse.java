/*
 * Holds an order id, a chip count, a price and a product id for a payment init reply, tagged with
 * its own fixed code in the base class. toJSON writes the four fields under their own names onto
 * the base JSON. fromJSON reads the same keys back with matching types after the base fields.
 * Renaming a key or changing a type on only one side breaks the round trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentInitResponse extends AbstractMessage
{
	private String orderId;
	private long chips;
	/**
	 * Price is a float on both sides: toJSON puts the float and fromJSON reads it with getFloat,
	 * so it only keeps what a float can hold.
	 */
	private float price;
	private int productId;

	public PaymentInitResponse()
	{
		super(2097235, 0, 0);
	}

	public PaymentInitResponse(long receiverID, long playerID, String orderId, long chips, float price, int productId)
	{
		super(2097235, receiverID, playerID);
		this.orderId = orderId;
		this.chips = chips;
		this.price = price;
		this.productId = productId;
	}

	public String getOrderId()
	{
		return this.orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public long getChips()
	{
		return this.chips;
	}

	public void setChips(long chips)
	{
		this.chips = chips;
	}

	public float getPrice()
	{
		return this.price;
	}

	public void setPrice(float price)
	{
		this.price = price;
	}

	public int getProductId()
	{
		return this.productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public String toString()
	{
		return "PaymentInitResponse{" + super.toString() + "orderId=" + this.orderId + "," + "chips=" + this.chips + "," + "price=" + this.price + "," + "productId=" + this.productId + "}";
	}

	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("orderId", this.orderId);
		json.put("chips", this.chips);
		json.put("price", this.price);
		json.put("productId", this.productId);
		return json;
	}

	public void fromJSON(String objectString) throws IOException
	{
		// The base class reads its fields from the string first. The same string is then parsed
		// again here to fetch this class's four keys.
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		this.orderId = json.getString("orderId");
		this.chips = json.getLong("chips");
		this.price = json.getFloat("price");
		this.productId = json.getInt("productId");
	}
}
