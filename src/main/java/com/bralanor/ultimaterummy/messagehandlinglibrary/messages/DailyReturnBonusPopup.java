/*
 * Carries a popup with a type, a priority, one MultiplierDetails object for the player, a list of
 * MultiplierDetails and an int count. type and priority are fields inherited from AbstractPopup.
 * The argument constructor sets them, and this class writes and reads them in its own toJSON and
 * fromJSON. The player's details are nested as their own JSON object and rebuilt through
 * MessageFactory by the classID stored inside that object. The list goes through WrapperJSONType
 * in both directions. Key names must match between toJSON and fromJSON, or the round trip breaks.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class DailyReturnBonusPopup extends AbstractPopup
{
	private MultiplierDetails playerMultiplierDetails;
    private List<MultiplierDetails> multiplierConfig;
	private int multiplierGCount;


	//No Argument Constructor.
	public DailyReturnBonusPopup()
	{
        super(2097247,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param type
     * @param priority
     * @param playerMultiplierDetails
     * @param multiplierConfig
     * @param multiplierGCount
	 */
	public DailyReturnBonusPopup(long receiverID,long playerID, int type, float priority, MultiplierDetails playerMultiplierDetails, List<MultiplierDetails> multiplierConfig, int multiplierGCount)
	{
        super(2097247,receiverID,playerID);

        // type and priority are not declared in this class. They are superclass fields, assigned
        // after the super call.
        this.type = type;
        this.priority = priority;
		this.playerMultiplierDetails = playerMultiplierDetails;
		this.multiplierConfig = multiplierConfig;
		this.multiplierGCount = multiplierGCount;
	}

	//All Getters and Setters


    @Override
    public int getType()
    {
        return type;
    }

    @Override
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public float getPriority()
    {
        return priority;
    }

    @Override
    public void setPriority(float priority)
    {
        this.priority = priority;
    }

	public MultiplierDetails getPlayerMultiplierDetails()
	{
		return playerMultiplierDetails;
	}

	public void setPlayerMultiplierDetails(MultiplierDetails playerMultiplierDetails)
	{
		this.playerMultiplierDetails = playerMultiplierDetails;
	}

	public List<MultiplierDetails> getMultiplierConfig()
	{
		return multiplierConfig;
	}

	public void setMultiplierConfig(List<MultiplierDetails> multiplierConfig)
	{
		this.multiplierConfig = multiplierConfig;
	}

	public int getMultiplierGCount()
	{
		return multiplierGCount;
	}

	public void setMultiplierGCount(int multiplierGCount)
	{
		this.multiplierGCount = multiplierGCount;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DailyReturnBonusPopup{");
		sb.append(super.toString());

		sb.append("type=").append(type);
		sb.append(",priority=").append(priority);
		sb.append(",playerMultiplierDetails=").append(playerMultiplierDetails);
		sb.append(",multiplierConfig=").append(multiplierConfig);
		sb.append(",multiplierGCount=").append(multiplierGCount);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("type", type);
		jsonObject.put("priority", priority);
        // playerMultiplierDetails must be non-null here, or calling toJSON on it throws
        // NullPointerException.
        jsonObject.put("playerMultiplierDetails", playerMultiplierDetails.toJSON());
        // The config list is wrapped as a JSON object, and fromJSON reads it back with readList.
        jsonObject.put("multiplierConfig", new WrapperJSONType().getJSONObject(multiplierConfig));
        jsonObject.put("multiplierGCount", multiplierGCount);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		type = jsonObj.getInt("type");
		// priority is a float, so it is read back with getFloat to match how it was written.
		priority = jsonObj.getFloat("priority");
        // Rebuilds the player's details from the nested object by passing its classID key and its
        // JSON text to MessageFactory, then casts the result. The nested object must contain
        // classID, and if the factory returns another type, the cast fails with
        // ClassCastException.
        playerMultiplierDetails = (MultiplierDetails) MessageFactory.createMessage(
                jsonObj.getJSONObject("playerMultiplierDetails").getInt("classID"),
                jsonObj.getJSONObject("playerMultiplierDetails").toString()
        );
        // The explicit MultiplierDetails type argument is checked only at compile time. The list's
        // elements are whatever objects readList builds from the nested JSON.
        this.multiplierConfig = new WrapperJSONType().<MultiplierDetails>readList(jsonObj.getJSONObject("multiplierConfig"));
        multiplierGCount = jsonObj.getInt("multiplierGCount");

	}


}
