/*
 * Carries a list of long player ids next to the superclass's receiver and player ids. toJSON wraps
 * the list in a nested JSON object through WrapperJSONType under the key "coolOffPlayers".
 * fromJSON lets the superclass read its part, then rebuilds the list from that nested object with
 * readList.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class FetchCoolOffPlayers extends AbstractMessage{
    /**
     * The list is stored as given, not copied, so the caller and this message share one list.
     */
    private List<Long> coolOffPlayers;
	/**
	 * Leaves the list null until a setter or fromJSON assigns it.
	 */
	public FetchCoolOffPlayers() {
		super(5242893,0,0);
	}
    public FetchCoolOffPlayers(long receiverID,long playerID,List<Long> coolOffPlayers ) {
		super(5242893,receiverID ,playerID );
		this.coolOffPlayers=coolOffPlayers ;
	}
	public List<Long> getCoolOffPlayers() {
        return coolOffPlayers;
    }
    public void setCoolOffPlayers(List<Long> coolOffPlayers) {
       this.coolOffPlayers = coolOffPlayers ;
    }
	public String toString() {
		return "FetchCoolOffPlayers{" + 
            super.toString() + "" + 
            "coolOffPlayers=" +coolOffPlayers + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("coolOffPlayers",new WrapperJSONType().getJSONObject(coolOffPlayers));

        
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.coolOffPlayers =new WrapperJSONType().readList(jsonObj.getJSONObject("coolOffPlayers"));
    	
	}
}
