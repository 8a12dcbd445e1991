/*
 * Returns a list of UserPreference entries and a preferred language value, converted to and from
 * JSON on top of AbstractMessage. toJSON wraps the list with WrapperJSONType and puts the int by
 * key. fromJSON lets the superclass read the raw string first, then parses it again to rebuild the
 * list with readList and read the int with getInt.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class UserPrefResponse extends AbstractMessage {

	//generated variables
	private List<UserPreference> userPreferences;
	/**
	 * Kept as an int; this class only carries the value and does not map it to any language.
	 */
	private int preferredLanguage;
	//end generated variables

	public UserPrefResponse() {
		super(2097170,0,0);
	}

	public UserPrefResponse(long roomID, long sender, List<UserPreference> userPreferences, int preferredLanguage) {
		super(2097170,roomID, sender);
		this.userPreferences = userPreferences;
		this.preferredLanguage = preferredLanguage;
	}

	//generated getters & setters
	public List<UserPreference> getUserPreferences() {
		return userPreferences;
	}

	public void setUserPreferences(List<UserPreference> userPreferences) {
		this.userPreferences = userPreferences;
	}

	public int getPreferredLanguage() {
		return preferredLanguage;
	}

	public void setPreferredLanguage(int preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}
	//end generated getters & setters

	public String toString() {
		return "UserPrefResponse{" + super.toString()
+ "userPreferences="+ userPreferences
+ ",preferredLanguage="+ preferredLanguage
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("userPreferences",new WrapperJSONType().getJSONObject(userPreferences));
		ob.put("preferredLanguage",preferredLanguage);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		// The cast is unchecked: entries come back as whatever readList builds from the wrapped
		// object and are not checked as UserPreference here.
		userPreferences = (java.util.List<com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserPreference>)new WrapperJSONType().readList(ob.getJSONObject("userPreferences"));
		preferredLanguage = ob.getInt("preferredLanguage");
	}
}
