/*
 * A request message built on AbstractMessage with the first argument 0x200025 that carries a long
 * fbUid and a list of Long values, notifiedPlayers. toJSON writes fbUid as a plain value and the
 * list through WrapperJSONType.getJSONObject. After the base class reads the string, fromJSON
 * reads fbUid with getLong and rebuilds the list with WrapperJSONType.readList from the nested
 * object.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InviteNotificationRequest extends AbstractMessage
{
	private long fbUid;
	/**
	 * Holds the caller's list reference rather than a copy, with each entry boxed as Long.
	 */
	private List<Long> notifiedPlayers;

	public InviteNotificationRequest()
	{
		super(0x200025, 0, 0);
	}

	public InviteNotificationRequest(long receiverID, long playerID , long fbUid,List<Long>notifiedPlayers)
	{
		super(0x200025, receiverID, playerID);
		this.fbUid = fbUid;
		this.notifiedPlayers = notifiedPlayers;
	}

	public long getFbUid()
	{
		return fbUid;
	}

	public void setFbUid(long fbUid)
	{
		this.fbUid = fbUid;
	}

	public List<Long> getNotifiedPlayers()
	{
		return notifiedPlayers;
	}

	public void setNotifiedPlayers(List<Long> notifiedPlayers)
	{
		this.notifiedPlayers = notifiedPlayers;
	}

	@Override
	public String toString()
	{
		return "InviteNotificationRequest{"+super.toString()+
		        "fbUid=" + fbUid +
		        ",notifiedPlayers=" + notifiedPlayers +
		        '}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		jsonObject.put("fbUid", fbUid);
		// The list is wrapped into a nested object so readList can rebuild it from the same key.
		jsonObject.put("notifiedPlayers", new WrapperJSONType().getJSONObject(notifiedPlayers));
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.fbUid = jsonObject.getLong("fbUid");
		// The list comes back from the nested object under notifiedPlayers, the same key toJSON
		// wrote it to.
		this.notifiedPlayers = new WrapperJSONType().readList(jsonObject.getJSONObject("notifiedPlayers"));
	}
}
