/*
 * Carries six search values on top of the superclass's receiver and player ids: an int template
 * id, a long chip balance, an int game id and three boolean flags. The full constructor sets all
 * six. The no-argument one leaves the numbers at 0 and the flags false until setters or fromJSON
 * fill them. toJSON writes each value into the superclass's object under a key spelled like its
 * field. fromJSON reads them back from a second parse of the string, using the getter that matches
 * each type.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FindMeAGame extends AbstractMessage{
    private int templateID;
    private boolean fixedLimit;
    private long chipsBal;
    private boolean isRealPlayer;
    private int gameId;
    private boolean isPremium;
	public FindMeAGame() {
		super(3145729,0,0);
	}
    /**
     * Parameter order matches field order. The three booleans sit at separate positions, so
     * swapping two of them at a call site still compiles and passes unnoticed.
     */
    public FindMeAGame(long receiverID,long playerID,int templateID ,boolean fixedLimit ,long chipsBal ,boolean isRealPlayer ,int gameId ,boolean isPremium ) {
		super(3145729,receiverID ,playerID );
		this.templateID=templateID ;
		this.fixedLimit=fixedLimit ;
		this.chipsBal=chipsBal ;
		this.isRealPlayer=isRealPlayer ;
		this.gameId=gameId ;
		this.isPremium=isPremium ;
	}
	public int getTemplateID() {
        return templateID;
    }
    public void setTemplateID(int templateID) {
       this.templateID = templateID ;
    }
	public boolean isFixedLimit() {
        return fixedLimit;
    }
    public void setFixedLimit(boolean fixedLimit) {
       this.fixedLimit = fixedLimit ;
    }
	public long getChipsBal() {
        return chipsBal;
    }
    public void setChipsBal(long chipsBal) {
       this.chipsBal = chipsBal ;
    }
	public boolean isIsRealPlayer() {
        return isRealPlayer;
    }
    public void setIsRealPlayer(boolean isRealPlayer) {
       this.isRealPlayer = isRealPlayer ;
    }
	public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
       this.gameId = gameId ;
    }
	public boolean isIsPremium() {
        return isPremium;
    }
    public void setIsPremium(boolean isPremium) {
       this.isPremium = isPremium ;
    }
	/**
	 * Shows only the six fields of this class; the superclass's ids are not part of this text.
	 */
	public String toString() {
		return "FindMeAGame{" + 
            "templateID=" +templateID + "" + 
            ",fixedLimit=" +fixedLimit + "" + 
            ",chipsBal=" +chipsBal + "" + 
            ",isRealPlayer=" +isRealPlayer + "" + 
            ",gameId=" +gameId + "" + 
            ",isPremium=" +isPremium + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("templateID", templateID);
        jsonObj.put("fixedLimit", fixedLimit);
        jsonObj.put("chipsBal", chipsBal);
        jsonObj.put("isRealPlayer", isRealPlayer);
        jsonObj.put("gameId", gameId);
        jsonObj.put("isPremium", isPremium);
        
        return jsonObj;
	}
	/**
	 * Each key and getter here mirror the put calls in toJSON, so a key renamed in only one of the
	 * two methods breaks the round trip.
	 */
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.templateID = jsonObj.getInt("templateID");
    	this.fixedLimit = jsonObj.getBoolean("fixedLimit");
    	this.chipsBal = jsonObj.getLong("chipsBal");
    	this.isRealPlayer = jsonObj.getBoolean("isRealPlayer");
    	this.gameId = jsonObj.getInt("gameId");
    	this.isPremium = jsonObj.getBoolean("isPremium");
    	
	}
}
