/*
 * Holds one player's account snapshot as a message that converts to and from JSON: chip and gold
 * balances, level and level bounds, current and next title, reward meter values, premium and
 * tutorial flags, and game counters. The fields are filled either by the full constructor or by
 * the setters. toJSON layers each field, under a key equal to its name, onto the JSON the base
 * message builds. fromJSON lets the base class parse its own part first, then reads every field
 * back from the same string. Both constructors pass the base class the same fixed code.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AccountDetailResponse extends AbstractMessage {
	
	/**
	 * Empty instance for fromJSON to fill. Id and sender are zero, and every field keeps its Java
	 * default (0, 0.0f, false or null) until parsing runs.
	 */
	public AccountDetailResponse(){
		super(2097156, 0,0);
	}

        /**
         * Builds a filled response in one step, mapping each argument one to one onto the field of
         * the same name. Callers must keep this exact order because many neighbouring arguments
         * share a type. For example, levelEndSlab and levelStartSlab are adjacent ints after
         * title, so swapping them still compiles and silently reverses the level bounds.
         */
        public AccountDetailResponse(long messageId, long senderGuid, long chipsStck, int level, long premiumChips, long timeduration, int bonusCount, boolean isFirstGame, String title, int levelEndSlab, int levelStartSlab, int noOfGamePlayed, String nextTitle, long rewardPoints, boolean premiumEnabled, int timeCards, float rewardMultiplier, long rewardMeterExpiry, int dayReturnCount, boolean isGamesPlayed, boolean premiumNoLimitEnabled, boolean tutorialEnabled, long goldBal, long forceToken,int noLimitGameCount) {
        super(2097156, messageId, senderGuid);
        this.chipsStck = chipsStck;
        this.level = level;
        this.premiumChips = premiumChips;
        this.timeduration = timeduration;
        this.bonusCount = bonusCount;
        this.isFirstGame = isFirstGame;
        this.title = title;
        this.levelEndSlab = levelEndSlab;
        this.levelStartSlab = levelStartSlab;
        this.noOfGamePlayed = noOfGamePlayed;
        this.nextTitle = nextTitle;
        this.rewardPoints = rewardPoints;
        this.premiumEnabled = premiumEnabled;
        this.timeCards = timeCards;
        this.rewardMultiplier = rewardMultiplier;
        this.rewardMeterExpiry = rewardMeterExpiry;
        this.dayReturnCount = dayReturnCount;
        this.isGamesPlayed = isGamesPlayed;
        this.premiumNoLimitEnabled = premiumNoLimitEnabled;
        this.tutorialEnabled = tutorialEnabled;
        this.goldBal = goldBal;
        this.forceToken=forceToken;
        this.noLimitGameCount = noLimitGameCount;
    }

    /**
     * Twenty-three payload fields. Each has a constructor argument, a getter and setter, a
     * toString entry, a toJSON key and a fromJSON read, so adding or renaming one means changing
     * all of those places together.
     */
    private long chipsStck;
    private int level;
    private long premiumChips;
    private long timeduration;
    private int bonusCount;
    private boolean isFirstGame;
    /**
     * title and nextTitle are the only object-typed fields, so they alone can be null. This
     * happens in an instance from the no-argument constructor before fromJSON runs.
     */
    private String title;
    private int levelEndSlab;
    private int levelStartSlab;
    private int noOfGamePlayed;
    private String nextTitle;
    private long rewardPoints;
    private boolean premiumEnabled;
    private int timeCards;
    /**
     * The only float field: it is written with put and read back with getFloat. A value such as
     * 1.5 survives the round trip, but precision is limited to float's roughly seven significant
     * digits.
     */
    private float rewardMultiplier;
    private long rewardMeterExpiry;
    private int dayReturnCount;
    private boolean isGamesPlayed;
    private boolean premiumNoLimitEnabled;
    private boolean tutorialEnabled;
    private long goldBal;
    private long forceToken;
    private int noLimitGameCount;

    public long getChipsStck() {
        return chipsStck;
    }

    public void setChipsStck(long chipsStck) {
        this.chipsStck = chipsStck;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getPremiumChips() {
        return premiumChips;
    }

    public void setPremiumChips(long premiumChips) {
        this.premiumChips = premiumChips;
    }

    public long getTimeduration() {
        return timeduration;
    }

    public void setTimeduration(long timeduration) {
        this.timeduration = timeduration;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    /**
     * The getter is named isIsFirstGame because the field name itself already starts with "is".
     * JavaBeans introspection strips the prefix and sees a property called isFirstGame.
     */
    public boolean isIsFirstGame() {
        return isFirstGame;
    }

    public void setIsFirstGame(boolean isFirstGame) {
        this.isFirstGame = isFirstGame;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevelEndSlab() {
        return levelEndSlab;
    }

    public void setLevelEndSlab(int levelEndSlab) {
        this.levelEndSlab = levelEndSlab;
    }

    public int getLevelStartSlab() {
        return levelStartSlab;
    }

    public void setLevelStartSlab(int levelStartSlab) {
        this.levelStartSlab = levelStartSlab;
    }

    public int getNoOfGamePlayed() {
        return noOfGamePlayed;
    }

    public void setNoOfGamePlayed(int noOfGamePlayed) {
        this.noOfGamePlayed = noOfGamePlayed;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public void setNextTitle(String nextTitle) {
        this.nextTitle = nextTitle;
    }

    public long getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(long rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public boolean isPremiumEnabled() {
        return premiumEnabled;
    }

    public void setPremiumEnabled(boolean premiumEnabled) {
        this.premiumEnabled = premiumEnabled;
    }

    public int getTimeCards() {
        return timeCards;
    }

    public void setTimeCards(int timeCards) {
        this.timeCards = timeCards;
    }

    public float getRewardMultiplier() {
        return rewardMultiplier;
    }

    public void setRewardMultiplier(float rewardMultiplier) {
        this.rewardMultiplier = rewardMultiplier;
    }

    public long getRewardMeterExpiry() {
        return rewardMeterExpiry;
    }

    public void setRewardMeterExpiry(long rewardMeterExpiry) {
        this.rewardMeterExpiry = rewardMeterExpiry;
    }

    public int getDayReturnCount() {
        return dayReturnCount;
    }

    public void setDayReturnCount(int dayReturnCount) {
        this.dayReturnCount = dayReturnCount;
    }

    public boolean isIsGamesPlayed() {
        return isGamesPlayed;
    }

    public void setIsGamesPlayed(boolean isGamesPlayed) {
        this.isGamesPlayed = isGamesPlayed;
    }

    public boolean isPremiumNoLimitEnabled() {
        return premiumNoLimitEnabled;
    }

    public void setPremiumNoLimitEnabled(boolean premiumNoLimitEnabled) {
        this.premiumNoLimitEnabled = premiumNoLimitEnabled;
    }

    public boolean isTutorialEnabled() {
        return tutorialEnabled;
    }

    public void setTutorialEnabled(boolean tutorialEnabled) {
        this.tutorialEnabled = tutorialEnabled;
    }

    public long getGoldBal() {
        return goldBal;
    }

    public void setGoldBal(long goldBal) {
        this.goldBal = goldBal;
    }

    public long getForceToken() {
        return forceToken;
    }

    public void setForceToken(long forceToken) {
        this.forceToken = forceToken;
    }

    public int getNoLimitGameCount() {
        return noLimitGameCount;
    }

    public void setNoLimitGameCount(int noLimitGameCount) {
        this.noLimitGameCount = noLimitGameCount;
    }

    /**
     * Prints only this class's 23 fields; the base message's id and sender are not included,
     * unlike AppRatingRequest, which prefixes super.toString().
     */
    @Override
    public String toString() {
        return "AccountDetailResponse{" + "chipsStck=" + chipsStck + ",level=" + level + ",premiumChips=" + premiumChips + ",timeduration=" + timeduration + ",bonusCount=" + bonusCount + ",isFirstGame=" + isFirstGame + ",title=" + title + ",levelEndSlab=" + levelEndSlab + ",levelStartSlab=" + levelStartSlab + ",noOfGamePlayed=" + noOfGamePlayed + ",nextTitle=" + nextTitle + ",rewardPoints=" + rewardPoints + ",premiumEnabled=" + premiumEnabled + ",timeCards=" + timeCards + ",rewardMultiplier=" + rewardMultiplier + ",rewardMeterExpiry=" + rewardMeterExpiry + ",dayReturnCount=" + dayReturnCount + ",isGamesPlayed=" + isGamesPlayed + ",premiumNoLimitEnabled=" + premiumNoLimitEnabled + ",tutorialEnabled=" + tutorialEnabled + ",goldBal=" + goldBal + ",forceToken=" + forceToken +",noLimitGameCount=" + noLimitGameCount + '}';
    }
    
    @Override
    public JSONObject toJSON() throws IOException {
        // Starting from the base JSON keeps the base class's keys in the same object. Each put
        // below adds one field under its own name, and these keys are exactly what fromJSON reads
        // back.
        JSONObject json = super.toJSON();
        json.put("chipsStck", this.chipsStck);
        json.put("level", this.level);
        json.put("premiumChips", this.premiumChips);
        json.put("timeduration", this.timeduration);
        json.put("bonusCount", this.bonusCount);
        // Booleans, ints and longs go in as their own JSON types, so fromJSON must use getBoolean,
        // getInt and getLong for the same keys.
        json.put("isFirstGame", this.isFirstGame);
        json.put("title", this.title);
        json.put("levelEndSlab", this.levelEndSlab);
        json.put("levelStartSlab", this.levelStartSlab);
        json.put("noOfGamePlayed", this.noOfGamePlayed);
        json.put("nextTitle", this.nextTitle);
        json.put("rewardPoints", this.rewardPoints);
        json.put("premiumEnabled", this.premiumEnabled);
        json.put("timeCards", this.timeCards);
        json.put("rewardMultiplier", this.rewardMultiplier);
        json.put("rewardMeterExpiry", this.rewardMeterExpiry);
        json.put("dayReturnCount", this.dayReturnCount);
        json.put("isGamesPlayed", this.isGamesPlayed);
        json.put("premiumNoLimitEnabled", this.premiumNoLimitEnabled);
        json.put("tutorialEnabled", this.tutorialEnabled);
        json.put("goldBal", this.goldBal);
        json.put("forceToken",this.forceToken);
        json.put("noLimitGameCount",this.noLimitGameCount);
        return json;
    }
    
    
    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base class parses its own keys from the string first. This method then parses the
        // same string a second time into a fresh JSONObject to read the subclass keys, so both
        // layers read one shared document.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Each read must use the same key and matching type that toJSON wrote. A key renamed on
        // only one side breaks the round trip for that field.
        this.chipsStck = json.getLong("chipsStck");
        this.level = json.getInt("level");
        this.premiumChips = json.getLong("premiumChips");
        this.timeduration = json.getLong("timeduration");
        this.bonusCount = json.getInt("bonusCount");
        this.isFirstGame = json.getBoolean("isFirstGame");
        this.title = json.getString("title");
        this.levelEndSlab = json.getInt("levelEndSlab");
        this.levelStartSlab = json.getInt("levelStartSlab");
        this.noOfGamePlayed = json.getInt("noOfGamePlayed");
        this.nextTitle = json.getString("nextTitle");
        this.rewardPoints = json.getLong("rewardPoints");
        this.premiumEnabled = json.getBoolean("premiumEnabled");
        this.timeCards = json.getInt("timeCards");
        this.rewardMultiplier = json.getFloat("rewardMultiplier");
        this.rewardMeterExpiry = json.getLong("rewardMeterExpiry");
        this.dayReturnCount = json.getInt("dayReturnCount");
        this.isGamesPlayed = json.getBoolean("isGamesPlayed");
        this.premiumNoLimitEnabled = json.getBoolean("premiumNoLimitEnabled");
        this.tutorialEnabled = json.getBoolean("tutorialEnabled");
        this.goldBal = json.getLong("goldBal");
        this.forceToken = json.getLong("forceToken");
        this.noLimitGameCount = json.getInt("noLimitGameCount");
    }
}
