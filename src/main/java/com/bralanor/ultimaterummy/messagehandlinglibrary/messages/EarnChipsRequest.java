/*
 * Carries two int values on top of the superclass's receiver and player ids. toJSON puts both into
 * the superclass's JSON object. fromJSON reads them back from a second parse of the string, after
 * the superclass has read its own part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class EarnChipsRequest extends AbstractMessage{
    private int reqType;
    private int gid;
	public EarnChipsRequest() {
		super(5242889,0,0);
	}
    public EarnChipsRequest(long receiverID,long playerID,int reqType ,int gid ) {
		super(5242889,receiverID ,playerID );
		this.reqType=reqType ;
		this.gid=gid ;
	}
	public int getReqType() {
        return reqType;
    }
    public void setReqType(int reqType) {
       this.reqType = reqType ;
    }
	public int getGid() {
        return gid;
    }
    public void setGid(int gid) {
       this.gid = gid ;
    }
	/**
	 * Lists only reqType and gid; the superclass's values do not appear in this text.
	 */
	public String toString() {
		return "EarnChipsRequest{" + 
            "reqType=" +reqType + "" + 
            ",gid=" +gid + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("reqType", reqType);
        jsonObj.put("gid", gid);
        
        return jsonObj;
	}
	/**
	 * The keys read here must match the ones toJSON writes, or a round trip does not carry the
	 * values across.
	 */
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.reqType = jsonObj.getInt("reqType");
    	this.gid = jsonObj.getInt("gid");
    	
	}
}
