/*
 * Carries a game winner's player ID and the chips that player won, as a message of type 6291497,
 * on top of the receiver and player IDs passed to AbstractMessage. toJSON extends the object the
 * superclass builds with two keys. fromJSON lets the superclass read its fields first and then
 * parses the same text again for those keys, so the key names in both methods must stay identical.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class GameWinner extends AbstractMessage {

    /**
     * Names the winner, separate from the playerID given to the superclass, which identifies the
     * player the message is for.
     */
    private long gplayerID;
    private long chipsWon;

    /**
     * Used before fromJSON: both IDs are zero, and the winner and chip fields stay 0 until parsed
     * or set.
     */
    public GameWinner() {
        super(6291497, 0, 0);
    }

    /**
     * @param receiverID Receiver ID of the message
     * @param playerID   Player ID of the message
     * @param gplayerID  Player ID of the game winner
     * @param chipsWon   Chips won by the winner
     */
    public GameWinner(long receiverID, long playerID, long gplayerID, long chipsWon) {
        super(6291497, receiverID, playerID);
        this.gplayerID = gplayerID;
        this.chipsWon = chipsWon;
    }

    public long getGplayerID() {
        return gplayerID;
    }

    public void setGplayerID(long gplayerID) {
        this.gplayerID = gplayerID;
    }

    public long getChipsWon() {
        return chipsWon;
    }

    public void setChipsWon(long chipsWon) {
        this.chipsWon = chipsWon;
    }

    public String toString() {
        return "GameWinner{"
                + super.toString()
                + "gplayerID=" + gplayerID + ","
                + "chipsWon=" + chipsWon + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("gplayerID", gplayerID);
        jsonObject.put("chipsWon", chipsWon);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.gplayerID = jsonObject.getLong("gplayerID");
        this.chipsWon = jsonObject.getLong("chipsWon");
    }

}
