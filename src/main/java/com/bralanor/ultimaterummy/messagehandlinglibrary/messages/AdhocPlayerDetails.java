/*
 * Wraps a mobile number, an email and a game id as a message that serializes to and from JSON,
 * alongside the base message fields, under the keys mobileNo, emailId and gameId.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Contact details the player enters.
 */
public class AdhocPlayerDetails extends AbstractMessage {

    /**
     * Held as a long, so a number with a leading zero or a plus sign cannot be kept as typed.
     */
    private long mobileNo;
    private String emailId;
    private int gameId;

    public AdhocPlayerDetails() {
        super(2097288, 0, 0);
    }

    public AdhocPlayerDetails(long receiverID, long playerID, long mobileNo, String emailId, int gameId) {
        super(2097288, receiverID, playerID);
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.gameId = gameId;
    }

    public long getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public int getGameId() {
        return gameId;
    }

    @Override
    public String toString() {
        return "AdhocPlayerDetails{" + super.toString() + "mobileNo=" + mobileNo + ",emailId=" + emailId + ",gameId=" + gameId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("mobileNo", mobileNo);
        json.put("emailId", emailId);
        json.put("gameId", gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base fields are read first from the same string, which is then parsed again for this
        // class's three keys. The keys match those toJSON writes, so values survive a round trip.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        mobileNo = json.getLong("mobileNo");
        emailId = json.getString("emailId");
        gameId = json.getInt("gameId");
    }
}
