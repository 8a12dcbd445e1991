/*
 * Asks about a list of user IDs for one game number, as a message over AbstractMessage. toJSON
 * adds the ID list through WrapperJSONType and the game number as a plain int. fromJSON calls the
 * parent first, then re-parses the string for these two keys.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class FriendsLeaderBoardRequest extends AbstractMessage {

    private List<Long> userId;
    private int gameId;

    public FriendsLeaderBoardRequest() {
        super(2097174, 0, 0);
    }

    public FriendsLeaderBoardRequest(long receiverID, long playerID, List<Long> userId, int gameId){
        super(2097174, receiverID, playerID);
        // Keeps the given list reference itself, so a caller that modifies the list afterwards
        // changes this message's content.
        this.userId = userId;
        this.gameId = gameId;
    }

    public List<Long> getUserId() {
        return userId;
    }

    public void setUserId(List<Long> userId) {
        this.userId = userId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        return "FriendsLeaderBoardRequest{" +
                super.toString() +
                "userId=" + userId +
                ",gameId=" + gameId +
                "}";
    }

    @Override
    public JSONObject toJSON() throws IOException{
        JSONObject json = super.toJSON();
        json.put("userId", new WrapperJSONType().getJSONObject(userId));
        json.put("gameId", gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // readList is the counterpart of getJSONObject in toJSON, so the two must stay paired for
        // the "userId" key to round-trip.
        userId = new WrapperJSONType().readList(json.getJSONObject("userId"));
        gameId = json.getInt("gameId");
    }
}
