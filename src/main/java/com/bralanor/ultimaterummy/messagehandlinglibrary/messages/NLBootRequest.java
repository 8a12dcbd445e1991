/*
 * Holds a game id and four booleans for a request message, each written to and read from a JSON
 * key spelled like its field. The no-argument constructor builds an empty instance for fromJSON to
 * fill, while the full constructor sets every field at once. Both constructors pass the same type
 * code to the superclass.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class NLBootRequest extends AbstractMessage {

    private int gameId;
    private boolean variation;
    /**
     * The field and its key keep a capital I ("IsBetRummy"). Both toJSON and fromJSON rely on that
     * exact spelling, so renaming one side alone breaks the round trip.
     */
    private boolean IsBetRummy;
    private boolean recon;
    private boolean isMultipleTable;

    public NLBootRequest() {
        super(3145743, 0, 0);
    }

    public NLBootRequest(long receiverID, long playerID, int gameId, boolean variation, boolean IsBetRummy, boolean recon, boolean isMultipleTable) {
        super(3145743, receiverID, playerID);
        this.gameId = gameId;
        this.variation = variation;
        this.IsBetRummy = IsBetRummy;
        this.recon = recon;
        this.isMultipleTable = isMultipleTable;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isVariation() {
        return variation;
    }

    public void setVariation(boolean variation) {
        this.variation = variation;
    }

    public boolean isIsBetRummy() {
        return IsBetRummy;
    }

    public void setIsBetRummy(boolean IsBetRummy) {
        this.IsBetRummy = IsBetRummy;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public boolean isIsMultipleTable() {
        return isMultipleTable;
    }

    public void setIsMultipleTable(boolean isMultipleTable) {
        this.isMultipleTable = isMultipleTable;
    }

    @Override
    public String toString() {
        return "NLBootRequest{" + "gameId=" + gameId + ",variation=" + variation + ",IsBetRummy=" + IsBetRummy + ",recon=" + recon + ",isMultipleTable=" + isMultipleTable + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Starts from the base message's JSON, so these five keys sit alongside the base fields in
        // one object.
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("gameId", gameId);
        jsonObject.put("variation", variation);
        jsonObject.put("IsBetRummy", IsBetRummy);
        jsonObject.put("recon", recon);
        jsonObject.put("isMultipleTable", isMultipleTable);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        // The superclass reads its own fields from the payload first. The same string is then
        // parsed again here for the five subclass keys.
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        this.gameId = jsonObject.getInt("gameId");
        this.variation = jsonObject.getBoolean("variation");
        this.IsBetRummy = jsonObject.getBoolean("IsBetRummy");
        this.recon = jsonObject.getBoolean("recon");
        this.isMultipleTable = jsonObject.getBoolean("isMultipleTable");
    }

}
