/*
 * Carries two boolean flags, a game ID and an int requestType as one message with a fixed type
 * code. toJSON adds the four fields to the base message's JSON, and fromJSON lets the base class
 * read the string first, then parses it again and reads each field by its key. Booleans are
 * written and read as booleans, and the ints with getInt, so each key keeps one JSON type on both
 * sides.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class Setup extends AbstractMessage {

    /**
     * The boolean flags use the is-prefixed accessors, while their JSON keys are the plain field
     * names recon and multiTableSwitch.
     */
    private boolean recon;
    private int gameId;
    private boolean multiTableSwitch;
    private int requestType;

    /**
     * Receiver and player IDs of zero; both flags start false and both ints start at 0 until they
     * are set or read.
     */
    public Setup() {
        super(6291467, 0L, 0L);
    }

    public Setup(long receiverID, long playerID, boolean recon, int gameId, boolean multiTableSwitch, int requestType) {
        super(6291467,receiverID,playerID);
        this.recon = recon;
        this.gameId = gameId;
        this.multiTableSwitch = multiTableSwitch;
        this.requestType = requestType;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isMultiTableSwitch() {
        return multiTableSwitch;
    }

    public void setMultiTableSwitch(boolean multiTableSwitch) {
        this.multiTableSwitch = multiTableSwitch;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        // Prints only this class's four fields; the base message's text is not included.
        return "Setup" + "{" +
                "recon=" + recon +
                "," +
                "gameId=" + gameId +
                "," +
                "multiTableSwitch=" + multiTableSwitch +
                "," +
                "requestType=" + requestType +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		// Base entries first, then the four keys of this class.
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("recon",recon);
		jsonObj.put("gameId",gameId);
		jsonObj.put("multiTableSwitch",multiTableSwitch);
		jsonObj.put("requestType",requestType);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		// Read with getBoolean to match the boolean that toJSON writes under this key.
		recon = jsonObj.getBoolean("recon");
		gameId = jsonObj.getInt("gameId");
		multiTableSwitch = jsonObj.getBoolean("multiTableSwitch");
		// Read with getInt, matching the int put by toJSON.
		requestType = jsonObj.getInt("requestType");
	}
}
