/*
 * Carries a gplayerID, a type code and three flags (bootout, isShowAdz and isMaximized) as a
 * message. Both constructors pass the same type constant to the superclass, and the full one also
 * sets every field. toJSON and fromJSON use the field names as keys, so isShowAdz and isMaximized
 * keep their is prefix in the JSON even though their getters are isIsShowAdz and isIsMaximized.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TakeToLobby extends AbstractMessage {

	/**
	 * Kept as a long and read back with getLong, unlike type, which is an int.
	 */
	private long gplayerID;
	private int type;
	private boolean bootout;
	private boolean isShowAdz;
	private boolean isMaximized;

	public TakeToLobby() {
		super(6291480, 0, 0);
	}

	public TakeToLobby(long receiverId,long senderId,long gplayerID, int type,
			boolean bootout,  boolean isShowAdz,  boolean isMaximized) {
		super(6291480, receiverId, senderId);
		this.gplayerID = gplayerID;
		this.type = type;
		this.bootout = bootout;
		this.isShowAdz = isShowAdz;
		this.isMaximized = isMaximized;
	}

	public long getGplayerID() {
		return gplayerID;
	}

	public void setGplayerID(long gplayerID) {
		this.gplayerID = gplayerID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isBootout() {
		return bootout;
	}

	public void setBootout(boolean bootout) {
		this.bootout = bootout;
	}

	public boolean isIsShowAdz() {
		return isShowAdz;
	}

	public void setIsShowAdz(boolean isShowAdz) {
		this.isShowAdz = isShowAdz;
	}

	public boolean isIsMaximized() {
		return isMaximized;
	}

	public void setIsMaximized(boolean isMaximized) {
		this.isMaximized = isMaximized;
	}
  
	@Override
	public String toString() {
		// Lists only this class's five fields; the superclass's part is left out of the text.
		return "TakeToLobby{"+"gplayerID="+gplayerID+",type="+type+",bootout="+bootout+",isShowAdz="+isShowAdz+",isMaximized="+isMaximized+"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject obj = super.toJSON();
		obj.put("gplayerID", gplayerID);
		obj.put("type", type);
		obj.put("bootout", bootout);
		obj.put("isShowAdz", isShowAdz);
		obj.put("isMaximized", isMaximized);
		return obj;
	}

	@Override
	public void fromJSON(String jsonstr) throws IOException {
		super.fromJSON(jsonstr);
		JSONObject obj = new JSONObject(jsonstr);
		gplayerID = obj.getLong("gplayerID");
		type =	obj.getInt("type");
		bootout = obj.getBoolean("bootout");
		isShowAdz = obj.getBoolean("isShowAdz");
		isMaximized = obj.getBoolean("isMaximized");
	}
}
