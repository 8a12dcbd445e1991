/*
 * Describes one game-play event as a message over AbstractMessage. It holds a notification kind,
 * the acting user and that user's score and name, chip, jackpot and stake amounts, a card string,
 * the closed-deck size, the open deck as a list of card strings, timing values, a round counter
 * and a reconnect flag. toJSON writes every field under a key equal to its name, and only the open
 * deck goes through WrapperJSONType. fromJSON lets the parent read its part, then re-parses the
 * string and reads each key back with a reader of that field's type. GamePlayNotifList carries
 * several of these in one message.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class GamePlayNotif extends AbstractMessage {
	
	private int notifType;
	private long playingUser;
	private int playerScore;
	private long chipValue;
	private String cardId;
	/**
	 * This is a float, and it is read with getFloat, so any change to its type must change both
	 * toJSON and fromJSON together.
	 */
	private float closedDeckSize;
	/**
	 * Kept by reference from the constructor or setter. It is the only field that passes through
	 * WrapperJSONType on the way out and back in.
	 */
	private List<String> openDeck;
	private int playTimeout;
	private int timeLeft;
	private boolean recon;
	private long jackpotValue;
	private int roundCount;
	private long currentStake;
	private String playerName;

	public GamePlayNotif() {
		// Sets zero receiver and player IDs, and every field keeps its Java default until fromJSON
		// or a setter runs.
		super(6291485, 0, 0);
    }

    /**
     * Takes sixteen parameters, many of them the same int or long type side by side, such as
     * playTimeout and timeLeft, or jackpotValue, roundCount and currentStake. Argument order must
     * therefore be checked by hand at each call.
     */
    public GamePlayNotif(long receiverID, long playerID, int notifType, long playingUser, int playerScore,
                         long chipValue, String cardId, float closedDeckSize, List<String> openDeck,
                         int playTimeout, int timeLeft, boolean recon,
                         long jackpotValue, int roundCount, long currentStake, String playerName) {
        super(6291485, receiverID, playerID);
		this.notifType = notifType;
		this.playingUser = playingUser;
		this.playerScore = playerScore;
		this.chipValue = chipValue;
		this.cardId = cardId;
		this.closedDeckSize = closedDeckSize;
        this.openDeck = openDeck;
		this.playTimeout = playTimeout;
		this.timeLeft = timeLeft;
		this.recon = recon;
        this.jackpotValue = jackpotValue;
        this.roundCount = roundCount;
        this.currentStake = currentStake;
		this.playerName = playerName;
    }

	public int getNotifType() {
		return notifType;
	}

	public void setNotifType(int notifType) {
		this.notifType = notifType;
	}

	public long getPlayingUser() {
		return playingUser;
	}

	public void setPlayingUser(long playingUser) {
		this.playingUser = playingUser;
	}

	public int getPlayerScore() {
		return playerScore;
	}

	public void setPlayerScore(int playerScore) {
		this.playerScore = playerScore;
	}

	public long getChipValue() {
		return chipValue;
	}

	public void setChipValue(long chipValue) {
		this.chipValue = chipValue;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public float getClosedDeckSize() {
		return closedDeckSize;
	}

	public void setClosedDeckSize(float closedDeckSize) {
		this.closedDeckSize = closedDeckSize;
	}

	public List<String> getOpenDeck() {
		return openDeck;
	}

	public void setOpenDeck(List<String> openDeck) {
		this.openDeck = openDeck;
	}

	public int getPlayTimeout() {
		return playTimeout;
	}

	public void setPlayTimeout(int playTimeout) {
		this.playTimeout = playTimeout;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public boolean isRecon() {
		return recon;
	}

	public void setRecon(boolean recon) {
		this.recon = recon;
	}

    public long getJackpotValue() {
        return jackpotValue;
    }

    public void setJackpotValue(long jackpotValue) {
        this.jackpotValue = jackpotValue;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public long getCurrentStake() {
        return currentStake;
    }

    public void setCurrentStake(long currentStake) {
        this.currentStake = currentStake;
    }

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	@Override
	public String toString() {
		// Prints only this class's fields, in declaration order. The parent's fields appear only
		// in the JSON form.
		return "GamePlayNotif{" +
				"notifType=" + notifType +
				",playingUser=" + playingUser +
				",playerScore=" + playerScore +
				",chipValue=" + chipValue +
				",cardId=" + cardId +
				",closedDeckSize=" + closedDeckSize +
				",openDeck=" + openDeck +
				",playTimeout=" + playTimeout +
				",timeLeft=" + timeLeft +
				",recon=" + recon +
				",jackpotValue=" + jackpotValue +
				",roundCount=" + roundCount +
				",currentStake=" + currentStake +
				",playerName=" + playerName +
				"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		// Starts from the parent's object so the shared part is kept and these keys are added
		// alongside it.
		JSONObject json = super.toJSON();
		json.put("notifType", notifType);
		json.put("playingUser", playingUser);
		json.put("playerScore", playerScore);
		json.put("chipValue", chipValue);
		json.put("cardId", cardId);
		json.put("closedDeckSize", closedDeckSize);
		json.put("openDeck", new WrapperJSONType().getJSONObject(openDeck));
		json.put("playTimeout", playTimeout);
		json.put("timeLeft", timeLeft);
		json.put("recon", recon);
		json.put("jackpotValue", jackpotValue);
		json.put("roundCount", roundCount);
		json.put("currentStake", currentStake);
		json.put("playerName", playerName);
		return json;
	}

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        // The string is parsed again here because the parent's fromJSON takes only the string and
        // returns nothing this method can reuse.
        JSONObject json = new JSONObject(jsonString);
		notifType = json.getInt("notifType");
		playingUser = json.getLong("playingUser");
		playerScore = json.getInt("playerScore");
		chipValue = json.getLong("chipValue");
		cardId = json.getString("cardId");
		closedDeckSize = json.getFloat("closedDeckSize");
		// readList reverses the wrapping done in toJSON, and its result replaces openDeck
		// outright.
		openDeck = new WrapperJSONType().readList(json.getJSONObject("openDeck"));
		playTimeout = json.getInt("playTimeout");
		timeLeft = json.getInt("timeLeft");
		recon = json.getBoolean("recon");
		jackpotValue = json.getLong("jackpotValue");
		roundCount = json.getInt("roundCount");
		currentStake = json.getLong("currentStake");
		playerName = json.getString("playerName");
    }
}
