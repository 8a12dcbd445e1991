/*
 * Carries a single boolean result on top of the superclass's receiver and player ids. toJSON adds
 * it under "result" to the superclass's object, and fromJSON reads it back with getBoolean after
 * the superclass has read its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FindMeAGameResponse extends AbstractMessage{
     private boolean result;
	/**
	 * result stays false until a setter or fromJSON assigns it.
	 */
	public FindMeAGameResponse() {
		super(3145730,0,0);
	}
    public FindMeAGameResponse(long receiverID,long playerID,boolean result ) {
		super(3145730,receiverID ,playerID );
		this.result=result ;
	}
	public boolean isResult() {
        return result;
    }
    public void setResult(boolean result) {
       this.result = result ;
    }
	public String toString() {
		return "FindMeAGameResponse{" + 
            super.toString() + "" + 
            "result=" +result + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("result", result);
        
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.result = jsonObj.getBoolean("result");
    	
	}
}
