/*
 * Carries a product id, name, image and price together with fbuid and fbname as a message with
 * JSON support. toJSON adds the six fields to the superclass's object, and fromJSON reads them
 * back by the same keys after the superclass has processed the text, so the key strings in both
 * methods must stay in step.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ProductDetailsPopup extends AbstractMessage{
	private int productId;
	private String productName;
	private String productImage;
	/**
	 * This is held as a long, unlike the int product id and price, and is read back with getLong.
	 */
	private long fbuid;
	private int price;
	private String fbname;
	
	public ProductDetailsPopup(){
		super(2097263,0,0);
	}
	
	/**
	 * Three values are Strings and two are ints, so passing productName and productImage in
	 * swapped order compiles but stores each in the other's field.
	 */
	public ProductDetailsPopup(long senderId, long receiverId,int productId, String productName, String productImage, long fbuid, int price, String fbname){
		super(2097263,senderId,receiverId);
		this.productId = productId;
		this.productName = productName;
		this.productImage = productImage;
		this.fbuid = fbuid;
		this.price = price;
		this.fbname = fbname;
	}
	
	public int getProductId(){
		return productId;
	}
	public void setProductId(int productId){
		this.productId = productId;
	}
	public String getProductName(){
		return productName;
	}
	public void setProductName(String productName){
		this.productName = productName;
	}
	public String getProductImage(){
		return productImage;
	}
	public void setProductImage(String productImage){
		this.productImage = productImage;
	}
	public long getFbuid(){
		return fbuid;
	}
	public void setFbuid(long fbuid){
		this.fbuid = fbuid;
	}
	public int getPrice(){
		return price;
	}
	public void setPrice(int price){
		this.price = price;
	}
	public String getFbname(){
		return fbname;
	}
	public void setFbname(String fbname){
		this.fbname = fbname;
	}
	
	public String toString(){
		return "ProductDetailsPopup{" + super.toString()
		+ "productId="
		+ this.productId
		+ ","
		+ "productName="
		+ this.productName
		+  ","
		+ "productImage="
		+ this.productImage
		+  ","
		+ "fbuid="
		+ this.fbuid
		+  ","
		+ "price="
		+ this.price
		+  ","
		+ "fbname="
		+ this.fbname
		+ "}";
	}
	
	public JSONObject toJSON()
	  throws IOException
	  {
	    JSONObject object = super.toJSON();
	    object.put("productId", this.productId);
	    object.put("productName", this.productName);
	    object.put("productImage", this.productImage);
	    object.put("fbuid", this.fbuid);
	    object.put("price", this.price);
	    object.put("fbname", this.fbname);
	    return object;
	  }
	  
	  public void fromJSON(String jsonMessage)
	    throws IOException
	  {
	    // The superclass reads the same text first, and this method then parses it again for the
	    // six keys, so a failing read leaves earlier fields already changed.
	    super.fromJSON(jsonMessage);
	    JSONObject object = new JSONObject(jsonMessage);
	    this.productId = object.getInt("productId");
	    this.productName = object.getString("productName");
	    this.productImage = object.getString("productImage");
	    this.fbuid = object.getLong("fbuid");
	    this.price = object.getInt("price");
	    this.fbname = object.getString("fbname");
	  }
}
