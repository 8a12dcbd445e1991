/*
 * Carries an ordered list of long player ids, wrapped by WrapperJSONType on write and unwrapped by
 * readList on read, on top of the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Ids of the players in this hand, in turn order.
 */
public class PlayerSeq extends AbstractMessage {

    /**
     * Stored by reference from the constructor; null after the no-arg constructor until fromJSON
     * runs.
     */
    private List<Long> playerIdList;

    public PlayerSeq() {
        super(6291486, 0, 0);
    }

    public PlayerSeq(long receiverID, long playerID, List<Long> playerIdList) {
        super(6291486, receiverID, playerID);
        this.playerIdList = playerIdList;
    }

    public List<Long> getPlayerIdList() {
        return playerIdList;
    }

    @Override
    public String toString() {
        // Prints the ids in list order.
        return "PlayerSeq{" + super.toString() + "playerIdList=" + playerIdList + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("playerIdList", new WrapperJSONType().getJSONObject(playerIdList));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Replaces any list held before; the base fields are parsed from the same string first.
        playerIdList = new WrapperJSONType().readList(json.getJSONObject("playerIdList"));
    }
}
