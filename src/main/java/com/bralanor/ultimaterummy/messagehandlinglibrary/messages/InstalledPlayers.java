/*
 * Pairs a player's fbuid with a userRegTime value, both longs, in an AbstractMessage. toJSON adds
 * them under the keys fbuid and userRegTime, and fromJSON reads them back with getLong after the
 * base class has parsed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InstalledPlayers extends AbstractMessage {

    private long fbuid;
    /**
     * Stored and sent as a plain long with no conversion, so whatever scale the sender uses
     * reaches the receiver unchanged.
     */
    private long userRegTime;

    public InstalledPlayers() {
        super(2097187, 0, 0);
    }

    public InstalledPlayers(long receiverID, long playerID, long fbuid, long userRegTime) {
        super(2097187, receiverID, playerID);
        this.fbuid = fbuid;
        this.userRegTime = userRegTime;

    }

    public long getFbuid() {
        return fbuid;
    }

    public void setFbuid(long fbuid) {
        this.fbuid = fbuid;
    }

    public long getUserRegTime() {
        return userRegTime;
    }

    public void setUserRegTime(long userRegTime) {
        this.userRegTime = userRegTime;
    }

    public String toString() {
        return "InstalledPlayers{" + super.toString() + "fbuid=" + fbuid + ",userRegTime=" + userRegTime + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("fbuid", fbuid);
        jsonObject.put("userRegTime", userRegTime);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Uses fbuid in lower case, matching the key toJSON writes; this spelling differs from the
        // fbUid and fbUId keys in other messages of this package.
        this.fbuid = jsonObject.getLong("fbuid");
        this.userRegTime = jsonObject.getLong("userRegTime");
    }

}
