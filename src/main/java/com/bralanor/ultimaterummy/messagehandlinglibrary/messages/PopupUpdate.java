/*
 * Reports three ints (popup type, game id and popup action) in addition to the base fields; toJSON
 * writes them and fromJSON reads them back under the same names.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Tells the server a popup of a type was handled.
 */
public class PopupUpdate extends AbstractMessage {

    /**
     * None of the three codes is range-checked; each int is stored and sent as given.
     */
    private int popupType;
    private int gameId;
    /**
     * Read-only once the constructor or fromJSON has set it, as there are no setters.
     */
    private int popupAction;

    public PopupUpdate() {
        super(2097260, 0, 0);
    }

    public PopupUpdate(long receiverID, long playerID, int popupType, int gameId, int popupAction) {
        super(2097260, receiverID, playerID);
        this.popupType = popupType;
        this.gameId = gameId;
        this.popupAction = popupAction;
    }

    public int getPopupType() {
        return popupType;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPopupAction() {
        return popupAction;
    }

    @Override
    public String toString() {
        return "PopupUpdate{" + super.toString() + "popupType=" + popupType + ",gameId=" + gameId + ",popupAction=" + popupAction + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("popupType", popupType);
        json.put("gameId", gameId);
        json.put("popupAction", popupAction);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base class parses the string first, then this method parses it again for its own
        // three keys, so a string from toJSON restores the three fields.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        popupType = json.getInt("popupType");
        gameId = json.getInt("gameId");
        popupAction = json.getInt("popupAction");
    }
}
