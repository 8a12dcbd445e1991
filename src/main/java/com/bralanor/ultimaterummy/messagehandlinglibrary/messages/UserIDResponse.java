/*
 * Returns a first-user flag, a name, a list of BonusInfo entries, a login count and an install-day
 * flag, converted to and from JSON on top of AbstractMessage. Scalars are put and read by key. The
 * list goes out through WrapperJSONType.getJSONObject and comes back through readList. fromJSON
 * lets the superclass read the raw string before a second parse fills these fields, so each key in
 * fromJSON must match the one toJSON wrote.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class UserIDResponse extends AbstractMessage {

	//generated variables
	private boolean firstUser;
	private String name;
	private List<BonusInfo> bonusInfo;
	private int loginCnt;
	/**
	 * Because the field name itself starts with "is", its accessors are isIsInstallDay and
	 * setIsInstallDay, while the JSON key stays isInstallDay.
	 */
	private boolean isInstallDay;
	//end generated variables

	public UserIDResponse() {
		super(2097179,0,0);
	}

	public UserIDResponse(long roomID, long sender, boolean firstUser, String name, List<BonusInfo> bonusInfo, int loginCnt, boolean isInstallDay) {
		super(2097179,roomID, sender);
		this.firstUser = firstUser;
		this.name = name;
		this.bonusInfo = bonusInfo;
		this.loginCnt = loginCnt;
		this.isInstallDay = isInstallDay;
	}

	//generated getters & setters
	public boolean isFirstUser() {
		return firstUser;
	}

	public void setFirstUser(boolean firstUser) {
		this.firstUser = firstUser;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BonusInfo> getBonusInfo() {
		return bonusInfo;
	}

	public void setBonusInfo(List<BonusInfo> bonusInfo) {
		this.bonusInfo = bonusInfo;
	}

	public int getLoginCnt() {
		return loginCnt;
	}

	public void setLoginCnt(int loginCnt) {
		this.loginCnt = loginCnt;
	}

	public boolean isIsInstallDay() {
		return isInstallDay;
	}

	public void setIsInstallDay(boolean isInstallDay) {
		this.isInstallDay = isInstallDay;
	}
	//end generated getters & setters

	public String toString() {
		return "UserIDResponse{" + super.toString()
+ "firstUser="+ firstUser
+ ",name="+ name
+ ",bonusInfo="+ bonusInfo
+ ",loginCnt="+ loginCnt
+ ",isInstallDay="+ isInstallDay
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("firstUser",firstUser);
		// name can be null if it was never set or was set to null; what put does with a null value
		// depends on this JSONObject class.
		ob.put("name",name);
		ob.put("bonusInfo",new WrapperJSONType().getJSONObject(bonusInfo));
		ob.put("loginCnt",loginCnt);
		ob.put("isInstallDay",isInstallDay);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		firstUser = ob.getBoolean("firstUser");
		name = ob.getString("name");
		// The cast to List<BonusInfo> is unchecked, so readList alone decides what the entries
		// are.
		bonusInfo = (java.util.List<com.bralanor.ultimaterummy.messagehandlinglibrary.messages.BonusInfo>)new WrapperJSONType().readList(ob.getJSONObject("bonusInfo"));
		loginCnt = ob.getInt("loginCnt");
		isInstallDay = ob.getBoolean("isInstallDay");
	}
}
