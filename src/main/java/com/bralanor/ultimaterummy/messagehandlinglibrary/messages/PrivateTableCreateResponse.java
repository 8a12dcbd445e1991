/*
 * Holds a numeric code and a string key as a message that can be written to and read from JSON.
 * toJSON extends the superclass's JSON object with "code" and "keyValue". fromJSON first lets the
 * superclass read the same text and then reads those two keys, so the key names in both methods
 * must stay identical.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PrivateTableCreateResponse extends AbstractMessage{
	private long code;
	private String keyValue;
	
	public PrivateTableCreateResponse(){
		// Sender and receiver start at 0, and the first argument is the same one the full
		// constructor passes.
		super(3145738,0,0);
	}
	
	public PrivateTableCreateResponse(long senderId, long receiverId,long code, String keyValue){
		super(3145738,senderId,receiverId);
		this.code = code;
		this.keyValue = keyValue;
	}
	
	public long getCode() {
	    return this.code;
	}
	
	public void setCode(long code) {
	    this.code = code;
	}
	
	public String getKeyValue() {
	    return this.keyValue;
	}
	
	public void setKeyValue(String keyValue) {
	    this.keyValue = keyValue;
	}
	
	public String toString(){
		return "PrivateTableCreateResponse{" + super.toString()
		+ "code="
		+ this.code
		+ ","
		+ "keyValue="
		+ this.keyValue
		+ "}";
	}
	
	public JSONObject toJSON()
	  throws IOException
	{
	  JSONObject object = super.toJSON();
	  object.put("code", this.code);
	  object.put("keyValue", this.keyValue);
	  return object;
	}
	
	public void fromJSON(String jsonMessage)
	  throws IOException
	{
	  super.fromJSON(jsonMessage);
	  JSONObject object = new JSONObject(jsonMessage);
	  this.code = object.getLong("code");
	  this.keyValue = object.getString("keyValue");
	}
}
