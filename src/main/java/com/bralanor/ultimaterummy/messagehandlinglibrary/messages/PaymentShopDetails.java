/*
 * Describes one shop entry: chip type and amount, price and offer price, product, game, skin type,
 * discount, partner, status points, combo flag and tab. PaymentShopResponse holds a list of these
 * entries. toJSON puts all thirteen fields onto the base JSON, and fromJSON reads each one back by
 * the same key with the getter for its type. A field added to one method must be added to the
 * other, or the round trip loses it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentShopDetails extends AbstractMessage
{
	private int chipType;
	private long chips;
	/**
	 * Price is a float while offerPrice is a double, and each keeps its own type through getFloat
	 * and getDouble, so the same figure can differ in precision between the two fields.
	 */
	private float price;
	private int offerType;
	private double offerPrice;
	private int productId;
	private int gameId;
	private int paymentSkinType;
	private int discount;
	private String partnerId;
	private int statusPoints;
	private boolean comboPack;
	private int tabId;

	/**
	 * No-arg construction leaves the numbers at 0, comboPack false and partnerId null, the only
	 * reference field, until fromJSON or the setters fill them.
	 */
	public PaymentShopDetails()
	{
		super(2097233, 0, 0);
	}

	/**
	 * All thirteen values follow the two ids by position. Several neighbours are plain ints
	 * (productId, gameId, paymentSkinType, discount), so swapping two of them still compiles.
	 */
	public PaymentShopDetails(long receiverID, long playerID, int chipType, long chips, float price, int offerType, double offerPrice, int productId, int gameId, int paymentSkinType, int discount, String partnerId, int statusPoints, boolean comboPack, int tabId)
	{
		super(2097233, receiverID, playerID);
		this.chipType = chipType;
		this.chips = chips;
		this.price = price;
		this.offerType = offerType;
		this.offerPrice = offerPrice;
		this.productId = productId;
		this.gameId = gameId;
		this.paymentSkinType = paymentSkinType;
		this.discount = discount;
		this.partnerId = partnerId;
		this.statusPoints = statusPoints;
		this.comboPack = comboPack;
		this.tabId = tabId;
	}

	public int getChipType()
	{
		return this.chipType;
	}

	public void setChipType(int chipType)
	{
		this.chipType = chipType;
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

	public int getOfferType()
	{
		return this.offerType;
	}

	public void setOfferType(int offerType)
	{
		this.offerType = offerType;
	}

	public double getOfferPrice()
	{
		return this.offerPrice;
	}

	public void setOfferPrice(double offerPrice)
	{
		this.offerPrice = offerPrice;
	}

	public int getProductId()
	{
		return this.productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public int getGameId()
	{
		return this.gameId;
	}

	public void setGameId(int gameId)
	{
		this.gameId = gameId;
	}

	public int getPaymentSkinType()
	{
		return this.paymentSkinType;
	}

	public void setPaymentSkinType(int paymentSkinType)
	{
		this.paymentSkinType = paymentSkinType;
	}

	public int getDiscount()
	{
		return discount;
	}

	public void setDiscount(int discount)
	{
		this.discount = discount;
	}

	public String getPartnerId()
	{
		return partnerId;
	}

	public void setPartnerId(String partnerId)
	{
		this.partnerId = partnerId;
	}

	public int getStatusPoints()
	{
		return statusPoints;
	}

	public void setStatusPoints(int statusPoints)
	{
		this.statusPoints = statusPoints;
	}

	public boolean isComboPack()
	{
		return comboPack;
	}

	public void setComboPack(boolean comboPack)
	{
		this.comboPack = comboPack;
	}

	public int getTabId()
	{
		return tabId;
	}

	public void setTabId(int tabId)
	{
		this.tabId = tabId;
	}

	@Override
	public String toString()
	{
		return "PaymentShopDetails{" + "chipType=" + chipType + "," + "chips=" + chips + "," + "price=" + price + "," + "offerType=" + offerType + "," + "offerPrice=" + offerPrice + "," + "productId=" + productId + "," + "gameId=" + gameId + "," + "paymentSkinType=" + paymentSkinType + "," + "discount=" + discount + "," + "partnerId=" + partnerId + "," + "statusPoints=" + statusPoints + "," + "comboPack=" + comboPack + "," + "tabId=" + tabId + "}";
	}

	public JSONObject toJSON() throws IOException
	{
		// Starting from the base class JSON means the entry's output also holds whatever fields
		// AbstractMessage writes, even when the entry sits inside a PaymentShopResponse list.
		JSONObject json = super.toJSON();
		json.put("chipType", this.chipType);
		json.put("chips", this.chips);
		json.put("price", this.price);
		json.put("offerType", this.offerType);
		json.put("offerPrice", this.offerPrice);
		json.put("productId", this.productId);
		json.put("gameId", this.gameId);
		json.put("paymentSkinType", this.paymentSkinType);
		json.put("discount", this.discount);
		json.put("partnerId", this.partnerId);
		json.put("statusPoints", this.statusPoints);
		json.put("comboPack", comboPack);
		json.put("tabId", tabId);
		return json;
	}

	public void fromJSON(String objectString) throws IOException
	{
		// Keys are read in the order toJSON writes them. Since each value is fetched by name, that
		// order only makes the two methods easier to compare.
		super.fromJSON(objectString);
		JSONObject json = new JSONObject(objectString);
		this.chipType = json.getInt("chipType");
		// chips is a long, written as a long and read with getLong. PaymentInitResponse uses the
		// same long type for its chips.
		this.chips = json.getLong("chips");
		this.price = json.getFloat("price");
		this.offerType = json.getInt("offerType");
		this.offerPrice = json.getDouble("offerPrice");
		this.productId = json.getInt("productId");
		this.gameId = json.getInt("gameId");
		this.paymentSkinType = json.getInt("paymentSkinType");
		this.discount = json.getInt("discount");
		this.partnerId = json.getString("partnerId");
		this.statusPoints = json.getInt("statusPoints");
		this.comboPack = json.getBoolean("comboPack");
		this.tabId = json.getInt("tabId");
	}
}
