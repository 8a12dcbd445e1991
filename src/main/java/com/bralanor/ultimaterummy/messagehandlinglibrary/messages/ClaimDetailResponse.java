/*
 * Reports two chip totals as a message, each a long, serialized to and from JSON beside the base
 * fields under the keys chipsStck and premiumChips.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Answer to a claim: the chips and premium chips granted.
 */
public class ClaimDetailResponse extends AbstractMessage {

    /**
     * The JSON key is spelled exactly like the field, "chipsStck", so any reader on the other side
     * must use that same name.
     */
    private long chipsStck;
    private long premiumChips;

    public ClaimDetailResponse() {
        super(2097158, 0, 0);
    }

    public ClaimDetailResponse(long receiverID, long playerID, long chipsStck, long premiumChips) {
        super(2097158, receiverID, playerID);
        this.chipsStck = chipsStck;
        this.premiumChips = premiumChips;
    }

    public long getChipsStck() {
        return chipsStck;
    }

    public long getPremiumChips() {
        return premiumChips;
    }

    @Override
    public String toString() {
        return "ClaimDetailResponse{" + super.toString() + "chipsStck=" + chipsStck + ",premiumChips=" + premiumChips + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("chipsStck", chipsStck);
        json.put("premiumChips", premiumChips);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields first, then a second parse of the same text for the two long values. The key
        // names match toJSON exactly, so values survive a round trip.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        chipsStck = json.getLong("chipsStck");
        premiumChips = json.getLong("premiumChips");
    }
}
