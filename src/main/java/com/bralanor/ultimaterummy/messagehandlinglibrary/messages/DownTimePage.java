/*
 * Carries two long values, a start time and a duration, on top of the superclass's receiver and
 * player ids. toJSON adds both to the superclass's JSON object under keys spelled like the fields.
 * fromJSON lets the superclass read its part, then parses the same string again to read those two
 * keys, so the key spellings in the two methods must stay identical.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class DownTimePage extends AbstractMessage{
    private long startTime;
    private long duration;
	/**
	 * Both fields stay 0 until a setter or fromJSON assigns them.
	 */
	public DownTimePage() {
		super(1048585,0,0);
	}
    public DownTimePage(long receiverID,long playerID,long startTime ,long duration ) {
		super(1048585,receiverID ,playerID );
		this.startTime=startTime ;
		this.duration=duration ;
	}
	public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
       this.startTime = startTime ;
    }
	public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
       this.duration = duration ;
    }
	public String toString() {
		return "DownTimePage{" + 
            super.toString() + "" + 
            "startTime=" +startTime + "" + 
            ",duration=" +duration + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("startTime", startTime);
        jsonObj.put("duration", duration);
        
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.startTime = jsonObj.getLong("startTime");
    	this.duration = jsonObj.getLong("duration");
    	
	}
}
