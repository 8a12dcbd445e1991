/*
 * Asks for shop contents using a game id, a chip type and a payment skin type, under its own fixed
 * code. toJSON appends the three ints to the base JSON, and fromJSON reads them back by the same
 * keys after the base fields. The same three keys also appear on PaymentShopDetails, whose entries
 * PaymentShopResponse carries.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentShopRequest extends AbstractMessage
{
	private int gameId;
	private int chipType;
	private int paymentSkinType;

	public PaymentShopRequest()
	{
		super(2097232, 0, 0);
	}

	/**
	 * All three values are plain ints stored as given; no range is checked in this class.
	 */
	public PaymentShopRequest(long receiverID, long playerID, int gameId, int chipType, int paymentSkinType)
	{
		super(2097232, receiverID, playerID);
		this.gameId = gameId;
		this.chipType = chipType;
		this.paymentSkinType = paymentSkinType;
	}

	public int getGameId()
	{
		return this.gameId;
	}

	public void setGameId(int gameId)
	{
		this.gameId = gameId;
	}

	public int getChipType()
	{
		return this.chipType;
	}

	public void setChipType(int chipType)
	{
		this.chipType = chipType;
	}

	public int getPaymentSkinType()
	{
		return this.paymentSkinType;
	}

	public void setPaymentSkinType(int paymentSkinType)
	{
		this.paymentSkinType = paymentSkinType;
	}

	@Override
	public String toString()
	{
		return "PaymentShopRequest{" + super.toString() + "gameId=" + this.gameId + "," + "chipType=" + this.chipType + "," + "paymentSkinType=" + this.paymentSkinType + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject json = super.toJSON();
		json.put("gameId", this.gameId);
		json.put("chipType", this.chipType);
		json.put("paymentSkinType", this.paymentSkinType);
		return json;
	}

	@Override
	public void fromJSON(String objectString) throws IOException
	{
		// getInt is applied to each of the three keys. The base class has already read its own
		// fields from the same string.
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		this.gameId = json.getInt("gameId");
		this.chipType = json.getInt("chipType");
		this.paymentSkinType = json.getInt("paymentSkinType");
	}
}
