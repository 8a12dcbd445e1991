/*
 * Reports on an ad view with a provider name, the ad's length, how long it was watched, and a gid,
 * all sent as JSON on top of the superclass's fields. The two lengths are longs and round-trip
 * with getLong. The constructor, toJSON, fromJSON and toString each list the same four fields, so
 * a change to one field must reach all four places.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class WatchAdStatus extends AbstractMessage {

    private String providerName;
    /**
     * No unit is set here; adLength and watchLength are carried as given, and both travel as
     * longs.
     */
    private long adLength;
    private long watchLength;
    private int gid;

    /**
     * Used for decoding: zero IDs, a null providerName and zero numbers until fromJSON runs.
     */
    public WatchAdStatus() {
        super(0x200071, 0, 0);
    }

    public WatchAdStatus(long receiverID, long playerID, String providerName, long adLength, long watchLength, int gid) {
        super(0x200071, receiverID, playerID);
        this.providerName = providerName;
        this.adLength = adLength;
        this.watchLength = watchLength;
        this.gid = gid;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public long getAdLength() {
        return adLength;
    }

    public void setAdLength(long adLength) {
        this.adLength = adLength;
    }

    public long getWatchLength() {
        return watchLength;
    }

    public void setWatchLength(long watchLength) {
        this.watchLength = watchLength;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "WatchAdStatus{" + super.toString() + "providerName=" + providerName + ",adLength=" + adLength + ",watchLength=" + watchLength + ",gid=" + gid + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // For a provider "P", adLength 30, watchLength 25 and gid 4, those four entries follow the
        // superclass's keys.
        JSONObject json = super.toJSON();
        json.put("providerName", this.providerName);
        json.put("adLength", this.adLength);
        json.put("watchLength", this.watchLength);
        json.put("gid", this.gid);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.providerName = jsonObject.getString("providerName");
        this.adLength = jsonObject.getLong("adLength");
        this.watchLength = jsonObject.getLong("watchLength");
        this.gid = jsonObject.getInt("gid");
    }

}
