/*
 * Holds one bonus entry as a message: a type code, a count and two chip amounts, written to and
 * read from JSON alongside the base fields. toJSON and fromJSON share the four key names, so
 * values survive a round trip, and both constructors fix the same message number.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * One bonus of a player: its type (1 special, 2 welcome, 3 facebook, 4 daily), a count and the
 * chip amounts.
 */
public class BonusInfo extends AbstractMessage {

    /**
     * Kept as a long even though the codes listed for it are small; fromJSON reads it with getLong
     * to match.
     */
    private long bonusType;
    private int bonusCount;
    /**
     * Both chip amounts are int, so neither can hold a value above 2,147,483,647, unlike the long
     * chip fields of other messages here.
     */
    private int chipAmount;
    private int premiumChipAmount;

    public BonusInfo() {
        super(2097229, 0, 0);
    }

    public BonusInfo(long receiverID, long playerID, long bonusType, int bonusCount, int chipAmount, int premiumChipAmount) {
        super(2097229, receiverID, playerID);
        this.bonusType = bonusType;
        this.bonusCount = bonusCount;
        this.chipAmount = chipAmount;
        this.premiumChipAmount = premiumChipAmount;
    }

    public long getBonusType() {
        return bonusType;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public int getChipAmount() {
        return chipAmount;
    }

    public int getPremiumChipAmount() {
        return premiumChipAmount;
    }

    @Override
    public String toString() {
        return "BonusInfo{" + super.toString() + "bonusType=" + bonusType + ",bonusCount=" + bonusCount + ",chipAmount=" + chipAmount + ",premiumChipAmount=" + premiumChipAmount + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("bonusType", bonusType);
        json.put("bonusCount", bonusCount);
        json.put("chipAmount", chipAmount);
        json.put("premiumChipAmount", premiumChipAmount);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields come first from the same string, and a second parse then reads this class's
        // four keys with getters matching each field's type.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        bonusType = json.getLong("bonusType");
        bonusCount = json.getInt("bonusCount");
        chipAmount = json.getInt("chipAmount");
        premiumChipAmount = json.getInt("premiumChipAmount");
    }
}
