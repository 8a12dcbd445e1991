/*
 * Wraps a single promo code string as a message: toJSON adds it under "promoCode" to the
 * superclass's object, and fromJSON reads it back from the same key after the superclass has read
 * the text.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PromoChipsRequest extends AbstractMessage{
	private String promoCode;
	
	/**
	 * Sender and receiver start at 0, and the first argument matches the one passed by the other
	 * constructor.
	 */
	public PromoChipsRequest() { super(2097172,0,0);
	}
	public PromoChipsRequest(long senderId, long receiverId,String promoCode){
		super(2097172,senderId,receiverId);
		this.promoCode = promoCode;
	}
	
	public String getPromoCode() {
	    return this.promoCode;
	}
	  
	public void setPromoCode(String promoCode) {
	    this.promoCode = promoCode;
	}
	   
	 public String toString()
	  {
	    return "PromoChipsRequest{" + super.toString() + 
	      "promoCode=" + this.promoCode + 
	      "}";
	  }
	 
	 public JSONObject toJSON()
	    throws IOException
	  {
	    JSONObject object = super.toJSON();
	    object.put("promoCode", this.promoCode);
	    return object;
	  }

      public void fromJSON(String jsonMessage)
	    throws IOException
	  {
	    super.fromJSON(jsonMessage);
	    
	    JSONObject object = new JSONObject(jsonMessage);
	    this.promoCode = object.getString("promoCode");
	  }
}
