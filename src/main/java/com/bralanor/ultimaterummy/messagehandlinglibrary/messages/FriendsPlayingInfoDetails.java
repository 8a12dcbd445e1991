/*
 * Holds a player's name, title, level, games-played count, balance and power-chip count as a
 * message over AbstractMessage, with a getter and a setter for each field. toJSON adds all six
 * fields to the parent's JSON object as plain values. fromJSON lets the parent read its part, then
 * re-parses the string and reads each field back by the same key. Level and games played are ints,
 * while balance and power chips are longs, and each reader call matches that width.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FriendsPlayingInfoDetails extends AbstractMessage {

    private String name;
    private String title;
    private int level;
    private int noOfGamePlayed;
    private long balance;
    private long powerChips;

    public FriendsPlayingInfoDetails() {
        // Fields start at null or zero until fromJSON or the setters fill them.
        super(2097176, 0, 0);
    }

    /**
     * Arguments come in this order: name, title, level, games played, balance, power chips. The
     * two int parameters sit next to each other, as do the two long ones, so swapped values still
     * compile without error.
     */
    public FriendsPlayingInfoDetails(long receiverID, long playerID, String name,
                              String title, int level, int noOfGamePlayed, long balance, long powerChips){
        super(2097176, receiverID, playerID);
        this.name = name;
        this.title = title;
        this.level = level;
        this.noOfGamePlayed = noOfGamePlayed;
        this.balance = balance;
        this.powerChips = powerChips;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNoOfGamePlayed() {
        return noOfGamePlayed;
    }

    public void setNoOfGamePlayed(int noOfGamePlayed) {
        this.noOfGamePlayed = noOfGamePlayed;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getPowerChips() {
        return powerChips;
    }

    public void setPowerChips(long powerChips) {
        this.powerChips = powerChips;
    }

    @Override
    public String toString() {
        return "FriendsPlayingInfoDetails{" +
                super.toString() +
                "name=" + name +
                ",title=" + title +
                ",level=" + level +
                ",noOfGamePlayed=" + noOfGamePlayed +
                ",balance=" + balance +
                ",powerChips=" + powerChips +
                "}";
    }

    @Override
    public JSONObject toJSON() throws IOException{
        JSONObject json = super.toJSON();
        json.put("name", name);
        json.put("title", title);
        json.put("level", level);
        json.put("noOfGamePlayed", noOfGamePlayed);
        json.put("balance", balance);
        json.put("powerChips", powerChips);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        name = json.getString("name");
        title = json.getString("title");
        level = json.getInt("level");
        noOfGamePlayed = json.getInt("noOfGamePlayed");
        // balance and powerChips use getLong to match their long type, so changing either field's
        // type also needs a matching change to the reader here.
        balance = json.getLong("balance");
        powerChips = json.getLong("powerChips");
    }
}
