/*
 * Carries a list of PlayerScore entries and a jokerCard string as one message with a fixed type
 * code. toJSON adds the list, encoded through WrapperJSONType, and the string to the base
 * message's JSON. fromJSON lets the base class read its part, then parses the same string again to
 * restore both fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class ScoreWindow extends AbstractMessage {

    /**
     * Held by reference from the constructor or setter, so edits made through the caller's list
     * appear in the next toJSON output.
     */
    private List<PlayerScore> playerScoreList;
    private String jokerCard;

    /**
     * Receiver and player IDs of zero; meant to be filled by fromJSON or the setters.
     */
    public ScoreWindow() {
        super(6291478, 0L, 0L);
    }

    public ScoreWindow(long receiverID, long playerID, List<PlayerScore> playerScoreList, String jokerCard) {
        super(6291478,receiverID,playerID);
        this.playerScoreList = playerScoreList;
        this.jokerCard = jokerCard;
    }

    public List<PlayerScore> getPlayerScoreList() {
        return playerScoreList;
    }

    public void setPlayerScoreList(List<PlayerScore> playerScoreList) {
        this.playerScoreList = playerScoreList;
    }

    public String getJokerCard() {
        return jokerCard;
    }

    public void setJokerCard(String jokerCard) {
        this.jokerCard = jokerCard;
    }

    @Override
    public String toString() {
        // Starts with the base message's own toString text, then adds this class's two fields.
        return "ScoreWindow" + "{" +
                super.toString() +
                "playerScoreList=" + playerScoreList +
                "," +
                "jokerCard=" + jokerCard +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		JSONObject jsonObj = super.toJSON();
		// Stored as a nested object built by WrapperJSONType, which fromJSON reads back with
		// getJSONObject and readList.
		jsonObj.put("playerScoreList",new WrapperJSONType().getJSONObject(playerScoreList));
		jsonObj.put("jokerCard",jokerCard);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		playerScoreList = new WrapperJSONType().readList(jsonObj.getJSONObject("playerScoreList"));
		// Read with getString, matching the string put by toJSON under the same key.
		jokerCard = jsonObj.getString("jokerCard");
	}
}
