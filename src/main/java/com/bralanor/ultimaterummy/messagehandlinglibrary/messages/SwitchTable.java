/*
 * Message carrying four fields beside the base ids: a fixed-limit flag, a game id, a premium flag
 * and a template id. toJSON writes them after the base keys under their field names, and fromJSON
 * reads the same key strings back, so the names in the two methods must match.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request to move to another table of a template.
 */
public class SwitchTable extends AbstractMessage {

    private boolean fixedLimit;
    private int gameId;
    /**
     * The field name starts with "is", so its getter is isIsPremium while its JSON key stays
     * "isPremium".
     */
    private boolean isPremium;
    private int templateID;

    /**
     * Both flags start false and both ids zero until fromJSON fills all four.
     */
    public SwitchTable() {
        super(3145735, 0, 0);
    }

    public SwitchTable(long receiverID, long playerID, boolean fixedLimit, int gameId, boolean isPremium, int templateID) {
        super(3145735, receiverID, playerID);
        this.fixedLimit = fixedLimit;
        this.gameId = gameId;
        this.isPremium = isPremium;
        this.templateID = templateID;
    }

    public boolean isFixedLimit() {
        return fixedLimit;
    }

    public int getGameId() {
        return gameId;
    }

    public boolean isIsPremium() {
        return isPremium;
    }

    public int getTemplateID() {
        return templateID;
    }

    @Override
    public String toString() {
        return "SwitchTable{" + super.toString() + "fixedLimit=" + fixedLimit + ",gameId=" + gameId + ",isPremium=" + isPremium + ",templateID=" + templateID + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("fixedLimit", fixedLimit);
        json.put("gameId", gameId);
        json.put("isPremium", isPremium);
        json.put("templateID", templateID);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // The four keys are read in the same order toJSON writes them; any missing one throws
        // RuntimeException, leaving earlier fields already changed.
        fixedLimit = json.getBoolean("fixedLimit");
        gameId = json.getInt("gameId");
        isPremium = json.getBoolean("isPremium");
        templateID = json.getInt("templateID");
    }
}
