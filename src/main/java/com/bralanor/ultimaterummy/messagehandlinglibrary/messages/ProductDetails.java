/*
 * Describes one product (names, images, reward points, tag, price, available count, priority,
 * texts and category) as a message that can be turned into JSON and back. A caller either passes
 * every value to the long constructor or builds an empty instance and calls fromJSON, which first
 * hands the text to the superclass and then reads fourteen keys. toJSON writes the same fourteen
 * keys on top of the superclass's object. Any field added to the class must therefore be added to
 * toJSON, fromJSON and toString together to keep round trips and logs complete.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ProductDetails extends AbstractMessage{
	private int productId;
	private String productName;
	private String image;
	private String image1;
	/**
	 * Unlike price and the other counts, this is a long, so it can hold values beyond the int
	 * range, such as 3000000000.
	 */
	private long rewardPoint;
	private int tag;
	private int price;
	private int availableCnt;
	/**
	 * This is the only float field, so toJSON puts it as a float and fromJSON reads it with
	 * getFloat rather than getInt.
	 */
	private float priority;
	private String header;
	private String description;
	private String termsconditions;
	private String productImageLink;
	private int categoryId;
	
	public ProductDetails(){
		// Sender and receiver start at 0, and the first argument matches the full constructor's,
		// so both ways of building agree.
		super(2097241,0,0);
	}
	
	/**
	 * All fourteen values are positional, and seven are Strings and five are ints, so swapping two
	 * of the same type, say header and description, still compiles and silently stores them in the
	 * wrong fields.
	 */
	public ProductDetails(long senderId, long receiverId,int productId, String productName, String image, String image1, long rewardPoint, int tag, int price, int availableCnt, float priority, String header, String description, String termsconditions, String productImageLink, int categoryId){
		super(2097241,senderId,receiverId);
		this.productId = productId;
		this.productName = productName;
		this.image = image;
		this.image1 = image1;
		this.rewardPoint = rewardPoint;
		this.tag = tag;
		this.price = price;
		this.availableCnt = availableCnt;
		this.priority = priority ;
		this.header = header;
		this.description = description;
		this.termsconditions = termsconditions;
		this.productImageLink = productImageLink;
		this.categoryId = categoryId;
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
	
	public String getImage(){
		return image;
	}
	public void setImage(String image){
		this.image=image;
	}
	
	public String getImage1(){
		return image1;
	}
	public void setImage1(String image1){
		this.image1=image1;
	}
	
	public long getRewardPoint(){
		return rewardPoint;
	}
	public void setRewardPoint(long rewardPoint){
		this.rewardPoint=rewardPoint;
	}
	
	public int getTag(){
		return tag;
	}
	public void setTag(int tag){
		this.tag = tag;
	}
	
	public int getPrice(){
		return price;
	}
	public void setPrice(int price){
		this.price = price;
	}
	
	public int getAvailableCnt(){
		return availableCnt;
	}
	public void setAvailableCnt(int availableCnt){
		this.availableCnt=availableCnt;
	}
	public float getPriority(){
		return priority;
	}
	public void setPriority(float priority){
		this.priority=priority;
	}
	public String getHeader(){
		return header;
	}
	public void setHeader(String header){
		this.header=header;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String description){
		this.description=description;
	}
	public String getTermsconditions(){
		return termsconditions;
	}
	public void setTermsconditions(String termsconditions){
		this.termsconditions=termsconditions;
	}
	public String getProductImageLink(){
		return productImageLink;
	}
	public void setProductImageLink(String productImageLink){
		this.productImageLink=productImageLink;
	}
	public int getCategoryId(){
		return categoryId;
	}
	public void setCategoryId(int categoryId){
		this.categoryId = categoryId;
	}
	/**
	 * The superclass text is joined directly to productId= with no separator added here, and the
	 * fields then follow in declaration order, separated by commas.
	 */
	public String toString(){
		return "ProductDetails{" + super.toString()
		+ "productId="
		+ this.productId
		+ ","
		+ "productName="
		+ this.productName
		+  ","
		+ "image="
		+ this.image
		+  ","
		+ "image1="
		+ this.image1
		+  ","
		+ "rewardPoint="
		+ this.rewardPoint
		+  ","
		+ "tag="
		+ this.tag
		+  ","
		+ "price="
		+ this.price
		+  ","
		+ "availableCnt="
		+ this.availableCnt
		+  ","
		+ "priority="
		+ this.priority
		+ ","
		+ "header="
		+ this.header
		+  ","
		+ "description="
		+ this.description
		+ ","
		+ "termsconditions="
		+ this.termsconditions
		+ ","
		+ "productImageLink="
		+ this.productImageLink
		+ ","
		+ "categoryId="
		+ this.categoryId
		+ "}";
	}
	
	public JSONObject toJSON()
	  throws IOException
	  {
	    // Building on the superclass's object keeps its fields in the output, and the keys below
	    // must match those read in fromJSON exactly, including the lower-case termsconditions.
	    JSONObject object = super.toJSON();
	    object.put("productId", this.productId);
	    object.put("productName", this.productName);
	    object.put("image", this.image);
	    object.put("image1", this.image1);
	    object.put("rewardPoint", this.rewardPoint);
	    object.put("tag", this.tag);
	    object.put("price", this.price);
	    object.put("availableCnt", this.availableCnt);
	    object.put("priority", this.priority);
	    object.put("header", this.header);
	    object.put("description", this.description);
	    object.put("termsconditions", this.termsconditions);
	    object.put("productImageLink", this.productImageLink);
	    object.put("categoryId", this.categoryId);
	    return object;
	  }
	  
	  public void fromJSON(String jsonMessage)
	    throws IOException
	  {
	    // Parsing happens twice, once inside super.fromJSON and once here. If a read throws
	    // partway, fields assigned before it keep their new values and the later ones keep their
	    // old ones.
	    super.fromJSON(jsonMessage);
	    JSONObject object = new JSONObject(jsonMessage);
	    this.productId = object.getInt("productId");
	    this.productName = object.getString("productName");
	    this.image = object.getString("image");
	    this.image1 = object.getString("image1");
	    this.rewardPoint = object.getLong("rewardPoint");
	    this.tag = object.getInt("tag");
	    this.price = object.getInt("price");
	    this.availableCnt = object.getInt("availableCnt");
	    this.priority = object.getFloat("priority");
	    this.header = object.getString("header");
	    this.description = object.getString("description");
	    this.termsconditions = object.getString("termsconditions");
	    this.productImageLink = object.getString("productImageLink");
	    this.categoryId = object.getInt("categoryId");
	  }
    
}
