/*
 * Carries a player's preference setting for one game as a message that round-trips through JSON.
 * Both constructors hand the superclass the same message code. toJSON starts from the superclass
 * object and adds the three fields. fromJSON lets the superclass read its part, then reads those
 * same three keys back from the same text.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class UserPreference extends AbstractMessage {

    private int preference;
    private boolean preferenceStatus;
    private int gameId;

    /**
     * Leaves the receiver and player IDs at zero and the fields at Java defaults, ready to be
     * filled by fromJSON or the setters.
     */
    public UserPreference() {
        super(0x200011, 0, 0);
    }

    public UserPreference(long receiverID, long playerID, int preference, boolean preferenceStatus, int gameId) {
        super(0x200011, receiverID, playerID);
        this.preference = preference;
        this.preferenceStatus = preferenceStatus;
        this.gameId = gameId;
    }

    public int getPreference() {
        return preference;
    }

    public void setPreference(int preference) {
        this.preference = preference;
    }

    public boolean isPreferenceStatus() {
        return preferenceStatus;
    }

    public void setPreferenceStatus(boolean preferenceStatus) {
        this.preferenceStatus = preferenceStatus;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        return "UserPreference{" + super.toString() + "preference=" + preference + ",preferenceStatus=" + preferenceStatus + ",gameId=" + gameId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // For preference 3, status true and game 7, the base keys are joined by "preference":3,
        // "preferenceStatus":true and "gameId":7. The key names here must match those read in
        // fromJSON.
        JSONObject json = super.toJSON();
        json.put("preference", preference);
        json.put("preferenceStatus", preferenceStatus);
        json.put("gameId", gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        preference = jsonObject.getInt("preference");
        preferenceStatus = jsonObject.getBoolean("preferenceStatus");
        gameId = jsonObject.getInt("gameId");
    }

}
