/*
 * Carries mystery-bonus data as message 2097215: a cool-off value, two lists of chip amounts and a
 * single resulting chip amount. Scalars go straight into the JSON object. Each list passes through
 * WrapperJSONType: getJSONObject when writing and readList when reading, so the lists travel as
 * nested JSON objects. MessageFactory builds the empty form and calls fromJSON, which reads the
 * base fields first and then the four keys of this class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class MysteryBonusDetails extends AbstractMessage {
    /**
     * Stored by reference: the constructor and setChips assign the caller's list directly, and
     * getChips returns that same list. Changes made through either side are therefore seen by the
     * other.
     */
    private List<Long> chips;
    private long coolOff;
    private List<Long> powerChips;
    private long resultChips;

    public MysteryBonusDetails() {
        super(2097215, 0L, 0L);
    }

    /**
     * The lists are kept as given, not copied. The caller must not change them after sending if
     * the message needs to keep its content.
     */
    public MysteryBonusDetails(long receiverID, long playerID, long coolOff, List<Long> chips, List<Long> powerChips, long resultChips) {
        super(2097215, receiverID, playerID);
        this.coolOff = coolOff;
        this.chips = chips;
        this.powerChips = powerChips;
        this.resultChips = resultChips;
    }

    public long getCoolOff() {
        return this.coolOff;
    }

    public void setCoolOff(long coolOff) {
        this.coolOff = coolOff;
    }

    public List<Long> getChips() {
        return this.chips;
    }

    public void setChips(List<Long> chips) {
        this.chips = chips;
    }

    public List<Long> getPowerChips() {
        return this.powerChips;
    }

    public void setPowerChips(List<Long> powerChips) {
        this.powerChips = powerChips;
    }

    public long getResultChips() {
        return this.resultChips;
    }

    public void setResultChips(long resultChips) {
        this.resultChips = resultChips;
    }

    @Override
    public String toString() {
        return "MysteryBonusDetails{" + super.toString() + "coolOff=" + this.coolOff + ",chips=" + this.chips + ",powerChips=" + this.powerChips + ",resultChips=" + this.resultChips + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("coolOff", this.coolOff);
        // The list is wrapped in its own JSONObject rather than stored as a JSON array. fromJSON
        // therefore reads it with getJSONObject and unwraps it with readList.
        json.put("chips", new WrapperJSONType().getJSONObject(this.chips));
        json.put("powerChips", new WrapperJSONType().getJSONObject(this.powerChips));
        json.put("resultChips", this.resultChips);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject jp = new JSONObject(jsonString);
        this.coolOff = jp.getLong("coolOff");
        // Replaces the current list with a new one built by readList from the nested object. The
        // list held before parsing is not reused.
        this.chips = new WrapperJSONType().readList(jp.getJSONObject("chips"));
        this.powerChips = new WrapperJSONType().readList(jp.getJSONObject("powerChips"));
        // Read as a long to match the long that toJSON writes under "resultChips".
        this.resultChips = jp.getLong("resultChips");
    }
}
