/*
 * Carries two ints, a game id and a popup context, over the base fields; toJSON and fromJSON use
 * the keys gameId and popUpContext in both directions.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Asks the server for the popups of a context.
 */
public class PopupRequest extends AbstractMessage {

    /**
     * Both ints are 0 after the no-arg constructor, and with no setters they stay fixed once built
     * or read.
     */
    private int gameId;
    private int popUpContext;

    public PopupRequest() {
        super(2097262, 0, 0);
    }

    public PopupRequest(long receiverID, long playerID, int gameId, int popUpContext) {
        super(2097262, receiverID, playerID);
        this.gameId = gameId;
        this.popUpContext = popUpContext;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPopUpContext() {
        return popUpContext;
    }

    @Override
    public String toString() {
        return "PopupRequest{" + super.toString() + "gameId=" + gameId + ",popUpContext=" + popUpContext + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("gameId", gameId);
        json.put("popUpContext", popUpContext);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        gameId = json.getInt("gameId");
        // The key is spelled popUpContext with a capital U; writing and reading must use exactly
        // that spelling.
        popUpContext = json.getInt("popUpContext");
    }
}
