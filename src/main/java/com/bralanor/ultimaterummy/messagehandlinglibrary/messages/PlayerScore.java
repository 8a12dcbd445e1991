/*
 * One player's result row: an embedded Player, a score, two chip amounts, a status and card groups
 * held as a list of lists of strings. toJSON nests the player's own JSON object and wraps the card
 * groups with WrapperJSONType. fromJSON rebuilds the player through MessageFactory, using the
 * classID found inside the nested object, and then reads the remaining fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * One row of the score window: the player, score, chip values, status (0 lost, 1 won, 2 drop, 3
 * declaring) and card groups.
 */
public class PlayerScore extends AbstractMessage {

    /**
     * Must be non-null before toJSON runs, because toJSON calls gPlayer.toJSON() directly.
     */
    private Player gPlayer;
    private int score;
    private long chipValue;
    private long finalChipValue;
    private int status;
    /**
     * The outer list holds the groups and each inner list holds one group's strings; it is stored
     * by reference.
     */
    private List<List<String>> cards;

    public PlayerScore() {
        super(6291479, 0, 0);
    }

    public PlayerScore(long receiverID, long playerID, Player gPlayer, int score, long chipValue, long finalChipValue, int status, List<List<String>> cards) {
        super(6291479, receiverID, playerID);
        this.gPlayer = gPlayer;
        this.score = score;
        this.chipValue = chipValue;
        this.finalChipValue = finalChipValue;
        this.status = status;
        this.cards = cards;
    }

    public Player getGPlayer() {
        return gPlayer;
    }

    public int getScore() {
        return score;
    }

    public long getChipValue() {
        return chipValue;
    }

    public long getFinalChipValue() {
        return finalChipValue;
    }

    public int getStatus() {
        return status;
    }

    public List<List<String>> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return "PlayerScore{" + super.toString() + "gPlayer=" + gPlayer + ",score=" + score + ",chipValue=" + chipValue + ",finalChipValue=" + finalChipValue + ",status=" + status + ",cards=" + cards + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // The player is embedded as a full JSON object, base fields included, so it can be rebuilt
        // when read.
        json.put("gPlayer", gPlayer.toJSON());
        json.put("score", score);
        json.put("chipValue", chipValue);
        json.put("finalChipValue", finalChipValue);
        json.put("status", status);
        json.put("cards", new WrapperJSONType().getJSONObject(cards));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Looks up the nested object twice, once for its classID and once for its text. The cast
        // throws ClassCastException if the factory returns a message that is not a Player.
        gPlayer = (Player) MessageFactory.createMessage(json.getJSONObject("gPlayer").getInt("classID"),
                json.getJSONObject("gPlayer").toString());
        score = json.getInt("score");
        chipValue = json.getLong("chipValue");
        finalChipValue = json.getLong("finalChipValue");
        status = json.getInt("status");
        // Read back through the same wrapper type that wrote it.
        cards = new WrapperJSONType().readList(json.getJSONObject("cards"));
    }
}
