/*
 * Carries a product's price, a second price named priceToStrike, a bestBuy flag, two quantities
 * and a url as a message with JSON support. The full constructor sets every field, while the
 * no-argument one leaves them at Java defaults (0, 0.0, false, null) until fromJSON reads them.
 * toJSON and fromJSON use the same seven keys on top of the superclass's fields, so the two lists
 * must change together.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ProductValue extends AbstractMessage{
	private int productId;
	/**
	 * Both prices are float rather than int, so they can carry fractional amounts such as 9.99,
	 * and they are read back with getFloat.
	 */
	private float price;
	private float priceToStrike;
	private boolean bestBuy;
	private int quantity;
	private String url;
	private int powerChipQuantity;
	
	public ProductValue(){
		super(2097162,0,0);
	}
	
	public ProductValue(long senderId, long receiverId,int productId, float price, float priceToStrike, boolean bestBuy, int quantity, String url, int powerChipQuantity){
		super(2097162,senderId,receiverId);
		this.productId = productId;
		this.price = price;
		this.priceToStrike =priceToStrike;
		this.bestBuy = bestBuy;
		this.quantity = quantity;
		this.url = url;
		this.powerChipQuantity = powerChipQuantity;
	}
	
	public int getProductId(){
		return productId;
	}
	public void setProductId(int productId){
		this.productId = productId;
	}
	public float getPrice(){
		return price;
	}
	public void setPrice(float price){
		this.price = price;
	}
	
	public float getPriceToStrike(){
		return priceToStrike;
	}
	public void setPriceToStrike(float priceToStrike){
		this.priceToStrike=priceToStrike;
	}
	/**
	 * The getter uses the is prefix usual for a boolean, while the JSON key stays bestBuy.
	 */
	public boolean isBestBuy(){
		return bestBuy;
	}
	public void setBestBuy(boolean bestBuy){
		this.bestBuy=bestBuy;
	}
	public int getQuantity(){
		return quantity;
	}
	public void setQuantity(int quantity){
		this.quantity=quantity;
	}
	
	public String getUrl(){
		return url;
	}
	public void setUrl(String url){
		this.url=url;
	}
	public int getPowerChipQuantity(){
		return powerChipQuantity;
	}
	public void setPowerChipQuantity(int powerChipQuantity){
		this.powerChipQuantity=powerChipQuantity;
	}
	public String toString(){
		// The superclass text is joined directly to productId= with no separator added here.
		return "ProductValue{" + super.toString()
		+ "productId="
		+ this.productId
		+ ","
		+ "price="
		+ this.price
		+  ","
		+ "priceToStrike="
		+ this.priceToStrike
		+  ","
		+ "bestBuy="
		+ this.bestBuy
		+  ","
		+ "quantity="
		+ this.quantity
		+  ","
		+ "url="
		+ this.url
		+  ","
		+ "powerChipQuantity="
		+ this.powerChipQuantity
		+ "}";
	}
	
	public JSONObject toJSON()
	  throws IOException
	  {
	    JSONObject object = super.toJSON();
	    object.put("productId", this.productId);
	    object.put("price", this.price);
	    object.put("priceToStrike", this.priceToStrike);
	    object.put("bestBuy", this.bestBuy);
	    object.put("quantity", this.quantity);
	    object.put("url", this.url);
	    object.put("powerChipQuantity", this.powerChipQuantity);
	    return object;
	  }
	  
	  public void fromJSON(String jsonMessage)
	    throws IOException
	  {
	    // The superclass handles its part of the text first, and the fields here are then assigned
	    // one by one, so a read that throws leaves the earlier ones already updated.
	    super.fromJSON(jsonMessage);
	    JSONObject object = new JSONObject(jsonMessage);
	    this.productId = object.getInt("productId");
	    this.price = object.getFloat("price");
	    this.priceToStrike = object.getFloat("priceToStrike");
	    this.bestBuy = object.getBoolean("bestBuy");
	    this.quantity = object.getInt("quantity");
	    this.url = object.getString("url");
	    this.powerChipQuantity = object.getInt("powerChipQuantity");
	  }
}
