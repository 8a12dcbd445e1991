/*
 * Carries a title together with two long chip amounts, a level, a startSlab and an endSlab, a
 * nextTitle, a shareCode and a titleId. The three String fields are read back with getString, the
 * chip amounts with getLong and the rest with getInt, each matching the field's type. toJSON
 * writes all nine fields over the superclass's JSON. fromJSON restores them after the superclass
 * has read the same string, so the key names in the two methods must match one for one.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TitleChange extends AbstractMessage{

	/**
	 * title, nextTitle and shareCode stay null when the no-argument constructor is used and
	 * fromJSON is never called; toJSON passes them to put as they are.
	 */
	private String title;
	private long funChips;
	private long powerChips;
	private int level;
	/**
	 * startSlab and endSlab are stored as two separate ints, and nothing here checks their order.
	 */
	private int startSlab;
	private int endSlab;
	private String nextTitle;
	private String shareCode;
	private int titleId;

	public TitleChange() {
		super(2097177, 0, 0);
	}

	public TitleChange(long receiverId,long senderId,String title, long funChips,
			long powerChips, int level, int startSlab, int endSlab,
			String nextTitle, String shareCode, int titleId) {
		super(2097177, receiverId, senderId);
		this.title = title;
		this.funChips = funChips;
		this.powerChips = powerChips;
		this.level = level;
		this.startSlab = startSlab;
		this.endSlab = endSlab;
		this.nextTitle = nextTitle;
		this.shareCode = shareCode;
		this.titleId = titleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getFunChips() {
		return funChips;
	}

	public void setFunChips(long funChips) {
		this.funChips = funChips;
	}

	public long getPowerChips() {
		return powerChips;
	}

	public void setPowerChips(long powerChips) {
		this.powerChips = powerChips;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStartSlab() {
		return startSlab;
	}

	public void setStartSlab(int startSlab) {
		this.startSlab = startSlab;
	}

	public int getEndSlab() {
		return endSlab;
	}

	public void setEndSlab(int endSlab) {
		this.endSlab = endSlab;
	}

	public String getNextTitle() {
		return nextTitle;
	}

	public void setNextTitle(String nextTitle) {
		this.nextTitle = nextTitle;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	@Override
	public String toString() {
		// Unlike TableInfo, this puts super.toString() first, so the header text is followed
		// directly by title= with no separator.
		return "TitleChange{" + super.toString()+"title="+title+",funChips="+funChips+",powerChips="+powerChips+",level="+level+",startSlab="+startSlab+",endSlab="+endSlab+",nextTitle="+nextTitle+",shareCode="+shareCode+",titleId="+titleId+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("title", title);
		obj.put("funChips", funChips);
		obj.put("powerChips", powerChips);
		obj.put("level", level);
		obj.put("startSlab", startSlab);
		obj.put("endSlab", endSlab);
		obj.put("nextTitle", nextTitle);
		obj.put("shareCode", shareCode);
		obj.put("titleId", titleId);
		return obj;
	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		title = obj.getString("title");
		funChips = obj.getLong("funChips");
		powerChips = obj.getLong("powerChips");
		level = obj.getInt("level");
		startSlab = obj.getInt("startSlab");
		endSlab = obj.getInt("endSlab");
		nextTitle = obj.getString("nextTitle");
		shareCode = obj.getString("shareCode");
		// Each key is looked up by name, so the order of these reads does not affect the result;
		// titleId simply comes last, as it does in toJSON.
		titleId = obj.getInt("titleId");		
	}
	
}
