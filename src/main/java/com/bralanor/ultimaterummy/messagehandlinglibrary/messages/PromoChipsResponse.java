/*
 * Carries a chip type, a chip amount, a promo code, a status and a powerChip count as a message
 * with JSON support. It is built either with every value or empty and then filled by fromJSON,
 * which lets the superclass read the text before reading the five keys written by toJSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PromoChipsResponse extends AbstractMessage{
	private int chipType;
	private int chipAmt;
	private String promoCode;
	private int status;
	private int powerChip;
	 
	public PromoChipsResponse(){
		super(2097173,0,0);
	}
	
    /**
     * Four of the five values after sender and receiver are ints, so chipType, chipAmt, status and
     * powerChip can be swapped by mistake without a compile error.
     */
    public PromoChipsResponse(long senderId, long receiverId,int chipType, int chipAmt, String promoCode, int status, int powerChip){
		super(2097173,senderId,receiverId);
		this.chipType = chipType;
		this.chipAmt = chipAmt;
		this.promoCode = promoCode;
		this.status = status;
		this.powerChip = powerChip;
	}
    
    public int getChipType(){
    	return this.chipType;
    }
    
    public void setChipType(int chipType){
    	this.chipType = chipType;
    }
    
    public int getChipAmt(){
    	return this.chipAmt;
    }
    
    public void setChipAmt(int chipAmt){
    	this.chipAmt = chipAmt;
    }
    
    public String getPromoCode() {
	    return this.promoCode;
	}
	  
	public void setPromoCode(String promoCode) {
	    this.promoCode = promoCode;
	}
	
	public int getStatus() {
	    return this.status;
	}
	public void setStatus(int status) {
	    this.status = status;
	}
	
	public int getPowerChip() {
	    return this.powerChip;
	}
	public void setPowerChip(int powerChip) {
	    this.powerChip = powerChip;
	}

	public String toString()
	{
	    // The superclass text is joined directly to chipType= with no separator added here.
	    return "PromoChipsResponse{" + super.toString() + 
	      "chipType=" + this.chipType + "," +
	      "chipAmt=" + this.chipAmt + "," +
	      "promoCode=" + this.promoCode + "," +
	      "status=" + this.status + "," +
	      "powerChip=" + this.powerChip + 
	      "}";
    }

    public JSONObject toJSON() throws IOException {
	    JSONObject object = super.toJSON();
	    object.put("chipType", this.chipType);
	    object.put("chipAmt", this.chipAmt);
	    object.put("promoCode", this.promoCode);
	    object.put("status", this.status);
	    object.put("powerChip", this.powerChip);
	    return object;
	  }
    
    /**
     * This parses the text a second time after super.fromJSON. The keys must match toJSON's, and a
     * read that throws leaves the fields already assigned changed.
     */
    public void fromJSON(String jsonMessage) throws IOException {
	    super.fromJSON(jsonMessage);
	     
	    JSONObject object = new JSONObject(jsonMessage);
	    this.chipType = object.getInt("chipType");
	    this.chipAmt = object.getInt("chipAmt");
	    this.promoCode = object.getString("promoCode");
	    this.status = object.getInt("status");
	    this.powerChip = object.getInt("powerChip");
	  }
}
