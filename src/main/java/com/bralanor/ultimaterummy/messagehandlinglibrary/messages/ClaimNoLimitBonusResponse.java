/*
 * Carries the reply to a bonus claim: two counts, a chip amount, a chip type, four flags, a point
 * value and two lists of longs. The constructor and setters store the list references as given, so
 * the message shares those lists with the caller. toJSON writes each scalar under its own key and
 * turns each list into a nested JSON object through WrapperJSONType. fromJSON undoes this in the
 * same order and reads the lists back with readList. Both directions must use the same key names,
 * and the list keys must hold objects that readList can read.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class ClaimNoLimitBonusResponse extends AbstractMessage
{
	private int gcount;
	/**
	 * chips is a long and is read back with getLong, so amounts beyond the int range survive a
	 * round trip.
	 */
	private long chips;
	private int chipstype;
	private boolean nolimitBonusEnabled;
	private boolean nolimitPremiumtableBonusEnabled;
	private boolean showpopup;
	private boolean bonusEnable;
	private int pointValue;
	/**
	 * totalTime and timeLeft are separate lists, and nothing here checks that they are non-null or
	 * of equal length.
	 */
	private List<Long> totalTime;
	private List<Long> timeLeft;
	private int totalGames;


	//No Argument Constructor.
	public ClaimNoLimitBonusResponse()
	{
        // Until a setter or fromJSON fills them, the fields keep Java defaults: zeros, false flags
        // and null lists.
        super(2097280,0L,0L);
	}

	/**
	 * Constructor with Arguments
	 *
	 * @param gcount
     * @param chips
     * @param chipstype
     * @param nolimitBonusEnabled
     * @param nolimitPremiumtableBonusEnabled
     * @param showpopup
     * @param bonusEnable
     * @param pointValue
     * @param totalTime
     * @param timeLeft
     * @param totalGames
	 */
	public ClaimNoLimitBonusResponse(long receiverID,long playerID, int gcount, long chips, int chipstype, boolean nolimitBonusEnabled, boolean nolimitPremiumtableBonusEnabled, boolean showpopup, boolean bonusEnable, int pointValue, List<Long> totalTime, List<Long> timeLeft, int totalGames)
	{
        super(2097280,receiverID,playerID);
		this.gcount = gcount;
		this.chips = chips;
		this.chipstype = chipstype;
		this.nolimitBonusEnabled = nolimitBonusEnabled;
		this.nolimitPremiumtableBonusEnabled = nolimitPremiumtableBonusEnabled;
		this.showpopup = showpopup;
		this.bonusEnable = bonusEnable;
		this.pointValue = pointValue;
		// Stores the caller's list references, so later changes to those lists show up in this
		// message and in its JSON.
		this.totalTime = totalTime;
		this.timeLeft = timeLeft;
		this.totalGames = totalGames;
	}

	//All Getters and Setters

	public int getGcount()
	{
		return gcount;
	}

	public void setGcount(int gcount)
	{
		this.gcount = gcount;
	}

	public long getChips()
	{
		return chips;
	}

	public void setChips(long chips)
	{
		this.chips = chips;
	}

	public int getChipstype()
	{
		return chipstype;
	}

	public void setChipstype(int chipstype)
	{
		this.chipstype = chipstype;
	}

	public boolean isNolimitBonusEnabled()
	{
		return nolimitBonusEnabled;
	}

	public void setNolimitBonusEnabled(boolean nolimitBonusEnabled)
	{
		this.nolimitBonusEnabled = nolimitBonusEnabled;
	}

	public boolean isNolimitPremiumtableBonusEnabled()
	{
		return nolimitPremiumtableBonusEnabled;
	}

	public void setNolimitPremiumtableBonusEnabled(boolean nolimitPremiumtableBonusEnabled)
	{
		this.nolimitPremiumtableBonusEnabled = nolimitPremiumtableBonusEnabled;
	}

	public boolean isShowpopup()
	{
		return showpopup;
	}

	public void setShowpopup(boolean showpopup)
	{
		this.showpopup = showpopup;
	}

	public boolean isBonusEnable()
	{
		return bonusEnable;
	}

	public void setBonusEnable(boolean bonusEnable)
	{
		this.bonusEnable = bonusEnable;
	}

	public int getPointValue()
	{
		return pointValue;
	}

	public void setPointValue(int pointValue)
	{
		this.pointValue = pointValue;
	}

	public List<Long> getTotalTime()
	{
		return totalTime;
	}

	public void setTotalTime(List<Long> totalTime)
	{
		this.totalTime = totalTime;
	}

	public List<Long> getTimeLeft()
	{
		return timeLeft;
	}

	public void setTimeLeft(List<Long> timeLeft)
	{
		this.timeLeft = timeLeft;
	}

	public int getTotalGames()
	{
		return totalGames;
	}

	public void setTotalGames(int totalGames)
	{
		this.totalGames = totalGames;
	}

	@Override
	public String toString()
	{
		// List fields are printed through their own toString, and a null list appears as the text
		// null.
		StringBuilder sb = new StringBuilder();
		sb.append("ClaimNoLimitBonusResponse{");

		sb.append("gcount=").append(gcount);
		sb.append(",chips=").append(chips);
		sb.append(",chipstype=").append(chipstype);
		sb.append(",nolimitBonusEnabled=").append(nolimitBonusEnabled);
		sb.append(",nolimitPremiumtableBonusEnabled=").append(nolimitPremiumtableBonusEnabled);
		sb.append(",showpopup=").append(showpopup);
		sb.append(",bonusEnable=").append(bonusEnable);
		sb.append(",pointValue=").append(pointValue);
		sb.append(",totalTime=").append(totalTime);
		sb.append(",timeLeft=").append(timeLeft);
		sb.append(",totalGames=").append(totalGames);

		sb.append("}");
		return sb.toString();
	}

	@Override
	public JSONObject toJSON() throws IOException
	{
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("gcount",gcount);
		jsonObject.put("chips",chips);
		jsonObject.put("chipstype",chipstype);
		jsonObject.put("nolimitBonusEnabled",nolimitBonusEnabled);
		jsonObject.put("nolimitPremiumtableBonusEnabled",nolimitPremiumtableBonusEnabled);
		jsonObject.put("showpopup",showpopup);
		jsonObject.put("bonusEnable",bonusEnable);
		jsonObject.put("pointValue",pointValue);

        // Each list is written as a wrapped JSON object rather than a plain array, so a reader
        // must use WrapperJSONType.readList on these keys.
        jsonObject.put("totalTime", new WrapperJSONType().getJSONObject(this.totalTime));
        jsonObject.put("timeLeft", new WrapperJSONType().getJSONObject(this.timeLeft));
		jsonObject.put("totalGames",totalGames);

		return jsonObject;
	}

	@Override
	public void fromJSON(String serialized) throws IOException
	{
		// The superclass reads its own keys from the same string before this method parses it
		// again for the reply's keys.
		super.fromJSON(serialized);

		JSONObject jsonObj = new JSONObject(serialized);

		gcount = jsonObj.getInt("gcount");
		chips = jsonObj.getLong("chips");
		chipstype = jsonObj.getInt("chipstype");
		nolimitBonusEnabled = jsonObj.getBoolean("nolimitBonusEnabled");
		nolimitPremiumtableBonusEnabled = jsonObj.getBoolean("nolimitPremiumtableBonusEnabled");
		showpopup = jsonObj.getBoolean("showpopup");
		bonusEnable = jsonObj.getBoolean("bonusEnable");
		pointValue = jsonObj.getInt("pointValue");

        // The explicit Long type argument is checked only at compile time. After erasure, the
        // elements are whatever objects readList builds from the nested JSON.
        this.totalTime = new WrapperJSONType().<Long>readList(jsonObj.getJSONObject("totalTime"));
        this.timeLeft = new WrapperJSONType().<Long>readList(jsonObj.getJSONObject("timeLeft"));
		totalGames = jsonObj.getInt("totalGames");

	}


}
