/*
 * Returns the settings of one template as a message: templateID, ante, the buy-in range,
 * fixedLimit, the permium flag and maxPlayer. Its type constant differs from the one the table
 * messages use, and both constructors share it. All fields are ints except permium. toJSON and
 * fromJSON move the fields under keys named exactly as the fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TemplateDetailResponse extends AbstractMessage {

	private int templateID;
	private int ante;
	private int minBuyin;
	private int maxBuyin;
	private int fixedLimit;
	/**
	 * The key is spelled permium in both toJSON and fromJSON; renaming it on one side only would
	 * make fromJSON look up a key that toJSON never writes.
	 */
	private boolean permium;
	private int maxPlayer;

	public TemplateDetailResponse() {
		super(3145733, 0, 0);
	}

	public TemplateDetailResponse(long receiverId,long senderId,int templateID, int ante, int minBuyin,
			int maxBuyin, int fixedLimit, boolean permium, int maxPlayer) {
		super(3145733, receiverId, senderId);
		this.templateID = templateID;
		this.ante = ante;
		this.minBuyin = minBuyin;
		this.maxBuyin = maxBuyin;
		this.fixedLimit = fixedLimit;
		this.permium = permium;
		this.maxPlayer = maxPlayer;
	}

	public int getTemplateID() {
		return templateID;
	}

	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}

	public int getAnte() {
		return ante;
	}

	public void setAnte(int ante) {
		this.ante = ante;
	}

	public int getMinBuyin() {
		return minBuyin;
	}

	public void setMinBuyin(int minBuyin) {
		this.minBuyin = minBuyin;
	}

	public int getMaxBuyin() {
		return maxBuyin;
	}

	public void setMaxBuyin(int maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

	public int getFixedLimit() {
		return fixedLimit;
	}

	public void setFixedLimit(int fixedLimit) {
		this.fixedLimit = fixedLimit;
	}

	public boolean isPermium() {
		return permium;
	}

	public void setPermium(boolean permium) {
		this.permium = permium;
	}

	public int getMaxPlayer() {
		return maxPlayer;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	@Override
	public String toString() {
		// For templateID 4 and ante 10 the text starts
		// TemplateDetailResponse{templateID=4,ante=10, and the superclass's part is not included.
		return "TemplateDetailResponse{" + "templateID="+templateID+",ante="+ante+",minBuyin="+minBuyin+",maxBuyin="+maxBuyin+",fixedLimit="+fixedLimit+",permium="+permium+",maxPlayer="+maxPlayer+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("templateID", templateID);
		obj.put("ante", ante);
		obj.put("minBuyin", minBuyin);
		obj.put("maxBuyin", maxBuyin);
		obj.put("fixedLimit", fixedLimit);
		obj.put("permium", permium);
		obj.put("maxPlayer", maxPlayer);
		// Returns the object the superclass built, now holding the seven template keys next to the
		// superclass's own.
		return obj;	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		templateID = obj.getInt("templateID");
		ante = obj.getInt("ante");
		minBuyin = obj.getInt("minBuyin");
		maxBuyin = obj.getInt("maxBuyin");
		fixedLimit = obj.getInt("fixedLimit");
		permium = obj.getBoolean("permium");
		maxPlayer = obj.getInt("maxPlayer");
	}
}
