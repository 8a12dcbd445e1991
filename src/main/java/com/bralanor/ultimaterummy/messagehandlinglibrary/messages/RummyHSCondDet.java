/*
 * Bundles a set of table conditions into one message: a table type and a path number, chip bounds
 * and games-played bounds, two flags, game counts, a bonus and a chip icon string. Both
 * constructors pass the constant 2097290. The class enforces none of these bounds, so a min above
 * its max is stored and sent as given. toJSON writes twelve keys on top of the base object, and
 * fromJSON reads them back with the same names and types. Adding a field means changing the
 * constructor, toString, toJSON and fromJSON together.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RummyHSCondDet extends AbstractMessage {
    private int tableType;
    private int path;
    private long minChips;
    private long maxChips;
    private int minGamePlayed;
    private int maxGamePlayed;
    private boolean override;
    private boolean isStakeShown;
    private int noOfGames;
    private int gamesPlayed;
    private long bonus;
    private String chipIcon;

    /**
     * Decode target: the numbers are 0, the flags false and chipIcon null until fromJSON or the
     * setters fill them.
     */
    public RummyHSCondDet() {
        super(2097290, 0, 0);
    }

    /**
     * Takes its twelve values in field declaration order, and swapping two int or long arguments
     * compiles without error, so call sites must keep that order.
     */
    public RummyHSCondDet(long receiverID, long playerID, int tableType, int path, long minChips, long maxChips, int minGamePlayed, int maxGamePlayed, boolean override, boolean isStakeShown, int noOfGames, int gamesPlayed, long bonus, String chipIcon) {
        super(2097290, receiverID, playerID);
        this.tableType = tableType;
        this.path = path;
        this.minChips = minChips;
        this.maxChips = maxChips;
        this.minGamePlayed = minGamePlayed;
        this.maxGamePlayed = maxGamePlayed;
        this.override = override;
        this.isStakeShown = isStakeShown;
        this.noOfGames = noOfGames;
        this.gamesPlayed = gamesPlayed;
        this.bonus = bonus;
        this.chipIcon = chipIcon;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public long getMinChips() {
        return minChips;
    }

    public void setMinChips(long minChips) {
        this.minChips = minChips;
    }

    public long getMaxChips() {
        return maxChips;
    }

    public void setMaxChips(long maxChips) {
        this.maxChips = maxChips;
    }

    public int getMinGamePlayed() {
        return minGamePlayed;
    }

    public void setMinGamePlayed(int minGamePlayed) {
        this.minGamePlayed = minGamePlayed;
    }

    public int getMaxGamePlayed() {
        return maxGamePlayed;
    }

    public void setMaxGamePlayed(int maxGamePlayed) {
        this.maxGamePlayed = maxGamePlayed;
    }

    public boolean isOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }

    /**
     * The getter keeps the field's is prefix, giving isIsStakeShown, while the JSON key stays
     * isStakeShown.
     */
    public boolean isIsStakeShown() {
        return isStakeShown;
    }

    public void setIsStakeShown(boolean isStakeShown) {
        this.isStakeShown = isStakeShown;
    }

    public int getNoOfGames() {
        return noOfGames;
    }

    public void setNoOfGames(int noOfGames) {
        this.noOfGames = noOfGames;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public long getBonus() {
        return bonus;
    }

    public void setBonus(long bonus) {
        this.bonus = bonus;
    }

    public String getChipIcon() {
        return chipIcon;
    }

    public void setChipIcon(String chipIcon) {
        this.chipIcon = chipIcon;
    }

    @Override
    public String toString() {
        // This text holds only this class's fields, because super.toString() is not called here,
        // so receiver and player IDs do not appear in it.
        return "RummyHSCondDet{" + "tableType=" + tableType + ",path=" + path + ",minChips=" + minChips + ",maxChips=" + maxChips + ",minGamePlayed=" + minGamePlayed + ",maxGamePlayed=" + maxGamePlayed + ",override=" + override + ",isStakeShown=" + isStakeShown + ",noOfGames=" + noOfGames + ",gamesPlayed=" + gamesPlayed + ",bonus=" + bonus + ",chipIcon=" + chipIcon + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Base fields come first, then the twelve condition keys, each named after the field it
        // copies.
        JSONObject json = super.toJSON();
        json.put("tableType", tableType);
        json.put("path", path);
        json.put("minChips", minChips);
        json.put("maxChips", maxChips);
        json.put("minGamePlayed", minGamePlayed);
        json.put("maxGamePlayed", maxGamePlayed);
        json.put("override", override);
        json.put("isStakeShown", isStakeShown);
        json.put("noOfGames", noOfGames);
        json.put("gamesPlayed", gamesPlayed);
        json.put("bonus", bonus);
        json.put("chipIcon", chipIcon);
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        // The base class reads the same string before this class parses it again for its twelve
        // keys.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        tableType = jsonObject.getInt("tableType");
        path = jsonObject.getInt("path");
        // Chip bounds and bonus come back as longs and game counts as ints, matching the field
        // types.
        minChips = jsonObject.getLong("minChips");
        maxChips = jsonObject.getLong("maxChips");
        minGamePlayed = jsonObject.getInt("minGamePlayed");
        maxGamePlayed = jsonObject.getInt("maxGamePlayed");
        // The two flags are read with getBoolean, matching the boolean values toJSON wrote for
        // override and isStakeShown.
        override = jsonObject.getBoolean("override");
        isStakeShown = jsonObject.getBoolean("isStakeShown");
        noOfGames = jsonObject.getInt("noOfGames");
        gamesPlayed = jsonObject.getInt("gamesPlayed");
        bonus = jsonObject.getLong("bonus");
        chipIcon = jsonObject.getString("chipIcon");
    }
}
