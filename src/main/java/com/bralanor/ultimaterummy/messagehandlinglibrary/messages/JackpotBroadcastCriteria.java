/*
 * A broadcast criteria message, built on BroadcastCriteria with the first argument 0x10000B, that
 * carries an integer messageType, a long fbUid, two booleans premium and fixedLimit, and a
 * playerImageUrl string. The full constructor sets messageType, which is inherited, along with the
 * four fields declared here. toJSON appends all five values to the base object, and fromJSON reads
 * them back in the same order with getters matching each field's type.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.BroadcastCriteria;

import java.io.IOException;

public class JackpotBroadcastCriteria extends BroadcastCriteria
{
	private long fbUid;
	private boolean premium;
	private boolean fixedLimit;
	private String playerImageUrl;

	public JackpotBroadcastCriteria()
	{
		super(0x10000B, 0, 0);
	}

	public JackpotBroadcastCriteria(long receiverID, long playerID , int messageType,long fbUid,boolean premium,boolean fixedLimit,String playerImageUrl)
	{
		super(0x10000B, receiverID, playerID);
		// messageType is an inherited field; setting it after super means any value the superclass
		// constructor gave it is replaced.
		this.messageType = messageType;
		this.fbUid = fbUid;
		this.premium = premium;
		this.fixedLimit = fixedLimit;
		this.playerImageUrl = playerImageUrl;
	}

	/**
	 * These accessors override BroadcastCriteria's and act on the inherited messageType field.
	 */
	@Override
	public int getMessageType()
	{
		return messageType;
	}

	@Override
	public void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}

	public long getFbUid() {
		return fbUid;
	}

	public void setFbUid(long fbUid) {
		this.fbUid = fbUid;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public boolean isFixedLimit() {
		return fixedLimit;
	}

	public void setFixedLimit(boolean fixedLimit) {
		this.fixedLimit = fixedLimit;
	}

	public String getPlayerImageUrl() {
		return playerImageUrl;
	}

	public void setPlayerImageUrl(String playerImageUrl) {
		this.playerImageUrl = playerImageUrl;
	}

	@Override
	public String toString() {
		return "JackpotBroadcastCriteria{"+super.toString()+
				"messageType=" + messageType +
				",fbUid=" + fbUid +
				",premium=" + premium +
				",fixedLimit=" + fixedLimit +
				",playerImageUrl=" + playerImageUrl +
				'}';
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();
		// The inherited messageType is written here explicitly, next to the fields this class
		// declares.
		jsonObject.put("messageType", messageType);
		jsonObject.put("fbUid", fbUid);
		jsonObject.put("premium", premium);
		jsonObject.put("fixedLimit", fixedLimit);
		jsonObject.put("playerImageUrl", playerImageUrl);
		return jsonObject;
	}

	@Override
	public void fromJSON(String jsonstring) throws IOException
	{
		super.fromJSON(jsonstring);
		JSONObject jsonObject = new JSONObject(jsonstring);
		this.messageType = jsonObject.getInt("messageType");
		this.fbUid = jsonObject.getLong("fbUid");
		this.premium = jsonObject.getBoolean("premium");
		this.fixedLimit = jsonObject.getBoolean("fixedLimit");
		// playerImageUrl is the only string field; toJSON writes it as it is and it is read back
		// here with getString under the same key.
		this.playerImageUrl = jsonObject.getString("playerImageUrl");
	}
}
