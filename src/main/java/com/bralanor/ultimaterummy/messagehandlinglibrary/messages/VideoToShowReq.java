/*
 * Carries one gameId as a message. It adds a single "gameId" int to the superclass's JSON and
 * reads it back after the superclass has decoded its own fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VideoToShowReq extends AbstractMessage {

    private int gameId;

    /**
     * Zero IDs and gameId 0 until fromJSON fills them.
     */
    public VideoToShowReq() {
        super(0x20009E, 0, 0);
    }

    public VideoToShowReq(long receiverID, long playerID, int gameId) {
        super(0x20009E, receiverID, playerID);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Only gameId is shown, and the superclass fields are left out.
        return "VideoToShowReq{gameId=" + gameId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // With gameId 12, the result is the superclass object plus "gameId":12.
        JSONObject json = super.toJSON();
        json.put("gameId", this.gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.gameId = jsonObject.getInt("gameId");
    }

}
