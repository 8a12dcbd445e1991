/*
 * Carries a list of long table IDs as a message. The list is stored by reference and written into
 * the JSON as a nested object through WrapperJSONType. fromJSON reads it back with readList after
 * the superclass has read its own keys.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class CurrentMultiTableInfo extends AbstractMessage
{
	private List<Long> tableIdList;


	//No Argument Constructor.
	public CurrentMultiTableInfo()
	{
        super(2097344,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param tableIdList
	 */
	public CurrentMultiTableInfo(long receiverID,long playerID, List<Long> tableIdList)
	{
        super(2097344,receiverID,playerID);
		// Stores the caller's list reference without copying, so later changes to that list appear
		// in this message.
		this.tableIdList = tableIdList;
	}

	//All Getters and Setters

	public List<Long> getTableIdList()
	{
		return tableIdList;
	}

	public void setTableIdList(List<Long> tableIdList)
	{
		this.tableIdList = tableIdList;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CurrentMultiTableInfo{");

		sb.append("tableIdList=").append(tableIdList);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

        // The list is wrapped as a JSON object rather than written as a plain array, so readers
        // must read it with WrapperJSONType.readList.
        jsonObject.put("tableIdList", new WrapperJSONType().getJSONObject(this.tableIdList));
		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

        // Replaces any existing list with a new one built from the nested tableIdList object.
        this.tableIdList = new WrapperJSONType().<Long>readList(jsonObj.getJSONObject("tableIdList"));
	}


}
