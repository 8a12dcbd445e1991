/*
 * Carries a game ID, two long point values and a multiple-table flag as one message with a fixed
 * type code, and moves them to and from JSON. toJSON adds the four fields on top of the base
 * message's JSON, and fromJSON lets the base class read its part before parsing the string again
 * for these keys. Each getter, setter, JSON key and toString label uses the same field name, so a
 * renamed field has to change in all of these places together.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RummyHSNextTemplateIdRequest extends AbstractMessage {

    private int gameId;
    /**
     * Kept as long, not int; toJSON writes it as a long and fromJSON reads it with getLong, so
     * values beyond the int range survive the round trip.
     */
    private long currentPointValue;
    private long nextPointValue;
    private boolean isMultipleTable;

    /**
     * Receiver and player IDs start at zero; callers set the fields afterwards or load them with
     * fromJSON.
     */
    public RummyHSNextTemplateIdRequest() {
        super(3145748, 0L, 0L);
    }

    public RummyHSNextTemplateIdRequest(long receiverID, long playerID, int gameId, long currentPointValue, long nextPointValue, boolean isMultipleTable) {
        super(3145748,receiverID,playerID);
        this.gameId = gameId;
        this.currentPointValue = currentPointValue;
        this.nextPointValue = nextPointValue;
        this.isMultipleTable = isMultipleTable;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public long getCurrentPointValue() {
        return currentPointValue;
    }

    public void setCurrentPointValue(long currentPointValue) {
        this.currentPointValue = currentPointValue;
    }

    public long getNextPointValue() {
        return nextPointValue;
    }

    public void setNextPointValue(long nextPointValue) {
        this.nextPointValue = nextPointValue;
    }

    /**
     * Accessor name and JSON key both come from the field name isMultipleTable, so they stay as
     * they are unless both sides change.
     */
    public boolean isIsMultipleTable() {
        return isMultipleTable;
    }

    public void setIsMultipleTable(boolean isMultipleTable) {
        this.isMultipleTable = isMultipleTable;
    }

    @Override
    public String toString() {
        return "RummyHSNextTemplateIdRequest" + "{" +
                "gameId=" + gameId +
                "," +
                "currentPointValue=" + currentPointValue +
                "," +
                "nextPointValue=" + nextPointValue +
                "," +
                "isMultipleTable=" + isMultipleTable +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		// The base JSON comes first, so these four keys are added to the base message's entries
		// rather than replacing them.
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("gameId",gameId);
		jsonObj.put("currentPointValue",currentPointValue);
		jsonObj.put("nextPointValue",nextPointValue);
		jsonObj.put("isMultipleTable",isMultipleTable);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		// The string is parsed a second time because super.fromJSON keeps its parsed object to
		// itself.
		JSONObject jsonObj = new JSONObject(str);
		gameId = jsonObj.getInt("gameId");
		currentPointValue = jsonObj.getLong("currentPointValue");
		nextPointValue = jsonObj.getLong("nextPointValue");
		// Read with getBoolean to match the boolean stored by toJSON.
		isMultipleTable = jsonObj.getBoolean("isMultipleTable");
	}
}
