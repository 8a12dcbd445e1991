/*
 * Carries a list of knocked-out player entries as a message. toJSON hands the list to
 * WrapperJSONType, which builds a JSON object stored under "playerList". fromJSON passes that
 * object back to WrapperJSONType.readList to rebuild the list.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Players knocked out of a knockout game.
 */
public class KnockedOutPlayerList extends AbstractMessage {

    /**
     * Stored exactly as passed to the constructor, and the getter returns the same reference, so
     * changes a caller makes to the list show in the message.
     */
    private List<KnockedOutPlayer> playerList;

    public KnockedOutPlayerList() {
        super(6291510, 0, 0);
    }

    public KnockedOutPlayerList(long receiverID, long playerID, List<KnockedOutPlayer> playerList) {
        super(6291510, receiverID, playerID);
        this.playerList = playerList;
    }

    public List<KnockedOutPlayer> getPlayerList() {
        return playerList;
    }

    @Override
    public String toString() {
        return "KnockedOutPlayerList{" + super.toString() + "playerList=" + playerList + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // fromJSON reads this key back with getJSONObject, so the value written here must be a
        // JSON object, not a plain array.
        json.put("playerList", new WrapperJSONType().getJSONObject(playerList));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        playerList = new WrapperJSONType().readList(json.getJSONObject("playerList"));
    }
}
