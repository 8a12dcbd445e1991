/*
 * Carries four numeric values, two long and two int, alongside the superclass's receiver and
 * player ids. toJSON adds each value to the superclass's object under a key spelled like its
 * field. fromJSON reads them back with getLong or getInt, matching each field's type, after the
 * superclass has parsed its own part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FBInvite extends AbstractMessage{
    private long requestId;
    private int cnt;
    private long fbuid;
    private int gameId;
	public FBInvite() {
		super(5242888,0,0);
	}
    public FBInvite(long receiverID,long playerID,long requestId ,int cnt ,long fbuid ,int gameId ) {
		super(5242888,receiverID ,playerID );
		this.requestId=requestId ;
		this.cnt=cnt ;
		this.fbuid=fbuid ;
		this.gameId=gameId ;
	}
	public long getRequestId() {
        return requestId;
    }
    public void setRequestId(long requestId) {
       this.requestId = requestId ;
    }
	public int getCnt() {
        return cnt;
    }
    public void setCnt(int cnt) {
       this.cnt = cnt ;
    }
	public long getFbuid() {
        return fbuid;
    }
    public void setFbuid(long fbuid) {
       this.fbuid = fbuid ;
    }
	public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
       this.gameId = gameId ;
    }
	/**
	 * Prints only the four fields of this class, leaving out the superclass's values.
	 */
	public String toString() {
		return "FBInvite{" + 
            "requestId=" +requestId + "" + 
            ",cnt=" +cnt + "" + 
            ",fbuid=" +fbuid + "" + 
            ",gameId=" +gameId + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("requestId", requestId);
        jsonObj.put("cnt", cnt);
        jsonObj.put("fbuid", fbuid);
        jsonObj.put("gameId", gameId);
        
        return jsonObj;
	}
	/**
	 * The getter used for each key matches the field's type: getLong for the two long fields and
	 * getInt for the two int ones. Changing a field's type means changing its getter here too.
	 */
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.requestId = jsonObj.getLong("requestId");
    	this.cnt = jsonObj.getInt("cnt");
    	this.fbuid = jsonObj.getLong("fbuid");
    	this.gameId = jsonObj.getInt("gameId");
    	
	}
}
