/*
 * Carries a list of table ids as a message. toJSON nests the list under tableIdList through a
 * WrapperJSONType helper, and fromJSON uses the same helper to read it back after the base class
 * has parsed its own keys from the string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class ActiveMultiTableInfo extends AbstractMessage {
	private List<Long> tableIdList;
	
	public ActiveMultiTableInfo() {
		super(6291511, 0, 0);
	}

	public ActiveMultiTableInfo(long messageId, long senderId,
			List<Long> tableIdList) {
		super(6291511, messageId, senderId);
		// The list is stored by reference, not copied, so changes the caller makes to it
		// afterwards show up in this message.
		this.tableIdList = tableIdList;
	}

	public List<Long> getTableIdList() {
		return tableIdList;
	}

	public void setTableIdList(List<Long> tableIdList) {
		this.tableIdList = tableIdList;
	}
	
	

	@Override
	public String toString() {
		return "ActiveMultiTableInfo{tableIdList=" + tableIdList + "}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject json = super.toJSON();
		// The list travels as a nested JSON object, not a plain array. Writing with getJSONObject
		// here and reading with readList in fromJSON must stay paired.
		json.put("tableIdList", new WrapperJSONType().getJSONObject(tableIdList));
		return json;
	}
	
	@Override
	public void fromJSON(String jsonString) throws IOException {
		super.fromJSON(jsonString);
		JSONObject json = new JSONObject(jsonString);
		this.tableIdList = new WrapperJSONType().readList(json.getJSONObject("tableIdList"));
	}

}
