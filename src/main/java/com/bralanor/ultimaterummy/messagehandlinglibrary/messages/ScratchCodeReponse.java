/*
 * Carries the result for a scratch code as one message with a fixed type code: a status int, the
 * code and error strings, a game ID, a long chips amount and an int chipType. toJSON puts all six
 * fields on top of the base message's JSON. fromJSON lets the base class read its part, then
 * parses the string again and reads each field back by the same key. Strings, ints and the long
 * chips value each use the typed getter that matches how they were written.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ScratchCodeReponse extends AbstractMessage {

    private int status;
    private String scratchCode;
    private String error;
    private int gameId;
    /**
     * Kept as long so that amounts beyond the int range survive; it is written as a long and read
     * back with getLong.
     */
    private long chips;
    private int chipType;

    /**
     * Receiver and player IDs of zero; fields stay at Java defaults until they are set or read
     * from JSON.
     */
    public ScratchCodeReponse() {
        super(2097231, 0L, 0L);
    }

    /**
     * Stores each argument as given; no check links status to whether error is filled in.
     */
    public ScratchCodeReponse(long receiverID, long playerID, int status, String scratchCode, String error, int gameId, long chips, int chipType) {
        super(2097231,receiverID,playerID);
        this.status = status;
        this.scratchCode = scratchCode;
        this.error = error;
        this.gameId = gameId;
        this.chips = chips;
        this.chipType = chipType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScratchCode() {
        return scratchCode;
    }

    public void setScratchCode(String scratchCode) {
        this.scratchCode = scratchCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public int getChipType() {
        return chipType;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    @Override
    public String toString() {
        // Begins with the base message's own toString text, then lists the six fields in
        // declaration order.
        return "ScratchCodeReponse" + "{" +
                super.toString() +
                "status=" + status +
                "," +
                "scratchCode=" + scratchCode +
                "," +
                "error=" + error +
                "," +
                "gameId=" + gameId +
                "," +
                "chips=" + chips +
                "," +
                "chipType=" + chipType +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		// Base entries come first; the six keys below are then added to the same object.
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("status",status);
		jsonObj.put("scratchCode",scratchCode);
		jsonObj.put("error",error);
		jsonObj.put("gameId",gameId);
		jsonObj.put("chips",chips);
		jsonObj.put("chipType",chipType);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		// The base class reads its own keys before this class reads its six; both work from the
		// same input string.
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		status = jsonObj.getInt("status");
		scratchCode = jsonObj.getString("scratchCode");
		error = jsonObj.getString("error");
		gameId = jsonObj.getInt("gameId");
		// getLong pairs with the long written in toJSON; reading it with getInt would narrow the
		// value.
		chips = jsonObj.getLong("chips");
		chipType = jsonObj.getInt("chipType");
	}
}
