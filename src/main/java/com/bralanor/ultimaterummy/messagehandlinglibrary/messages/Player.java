/*
 * Holds one player's identity, level, status, balance and picture as a message. toJSON writes the
 * seven fields after the base fields, and fromJSON reads them back under identical key names, so a
 * renamed key must change in both places. Only balance has a setter; every other field is fixed
 * once the constructor or fromJSON has set it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * A player at a table: ids, name, level, status, balance and picture.
 */
public class Player extends AbstractMessage {

    /**
     * userID and fbuid are two separate long ids, each carried as given; nothing here links them.
     */
    private long userID;
    private String loginID;
    private int level;
    private int status;
    private long balance;
    /**
     * The string fields stay null after the no-arg constructor until fromJSON fills them.
     */
    private String imageURL;
    private long fbuid;

    public Player() {
        super(6291473, 0, 0);
    }

    public Player(long receiverID, long playerID, long userID, String loginID, int level, int status, long balance, String imageURL, long fbuid) {
        super(6291473, receiverID, playerID);
        this.userID = userID;
        this.loginID = loginID;
        this.level = level;
        this.status = status;
        this.balance = balance;
        this.imageURL = imageURL;
        this.fbuid = fbuid;
    }

    public long getUserID() {
        return userID;
    }

    public String getLoginID() {
        return loginID;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * The only mutable field, so a held Player can have its balance updated in place.
     */
    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getImageURL() {
        return imageURL;
    }

    public long getFbuid() {
        return fbuid;
    }

    @Override
    public String toString() {
        // Lists every field after the base text, including both ids and the picture address.
        return "Player{" + super.toString() + "userID=" + userID + ",loginID=" + loginID + ",level=" + level + ",status=" + status + ",balance=" + balance + ",imageURL=" + imageURL + ",fbuid=" + fbuid + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("userID", userID);
        json.put("loginID", loginID);
        json.put("level", level);
        json.put("status", status);
        json.put("balance", balance);
        json.put("imageURL", imageURL);
        json.put("fbuid", fbuid);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Reads exactly the keys toJSON writes, so a string produced by toJSON restores these
        // fields.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        userID = json.getLong("userID");
        loginID = json.getString("loginID");
        level = json.getInt("level");
        status = json.getInt("status");
        balance = json.getLong("balance");
        imageURL = json.getString("imageURL");
        fbuid = json.getLong("fbuid");
    }
}
