/*
 * Carries a scratch code request as one message with a fixed type code: several strings describing
 * the device and the app, the code itself, and two ints for game ID and codeType. toJSON adds all
 * seven fields to the base message's JSON, and fromJSON lets the base class read its part before
 * parsing the same string again and reading each field by its key. The field names, accessor
 * names, JSON keys and toString labels all match, so a renamed field must change in every one of
 * them or the JSON round trip stops matching.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class ScratchCodeRequest extends AbstractMessage {

    /**
     * The string fields are stored exactly as given; no format or length check happens in this
     * class.
     */
    private String imei;
    /**
     * The same spelling is used for the field, its accessors and its JSON key, so any reader of
     * this JSON has to use that exact key.
     */
    private String andrioidId;
    private String scratchCode;
    private int gameId;
    private int codeType;
    private String appSignature;
    private String appVersion;

    /**
     * Receiver and player IDs of zero; the string fields stay null until they are set or read by
     * fromJSON.
     */
    public ScratchCodeRequest() {
        super(2097230, 0L, 0L);
    }

    /**
     * Arguments are assigned one to one, in the same order as the fields are declared.
     */
    public ScratchCodeRequest(long receiverID, long playerID, String imei, String andrioidId, String scratchCode, int gameId, int codeType, String appSignature, String appVersion) {
        super(2097230,receiverID,playerID);
        this.imei = imei;
        this.andrioidId = andrioidId;
        this.scratchCode = scratchCode;
        this.gameId = gameId;
        this.codeType = codeType;
        this.appSignature = appSignature;
        this.appVersion = appVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndrioidId() {
        return andrioidId;
    }

    public void setAndrioidId(String andrioidId) {
        this.andrioidId = andrioidId;
    }

    public String getScratchCode() {
        return scratchCode;
    }

    public void setScratchCode(String scratchCode) {
        this.scratchCode = scratchCode;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // Starts with the base message's toString text, then prints each of the seven fields.
        return "ScratchCodeRequest" + "{" +
                super.toString() +
                "imei=" + imei +
                "," +
                "andrioidId=" + andrioidId +
                "," +
                "scratchCode=" + scratchCode +
                "," +
                "gameId=" + gameId +
                "," +
                "codeType=" + codeType +
                "," +
                "appSignature=" + appSignature +
                "," +
                "appVersion=" + appVersion +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		// Adds the seven keys to the object that the base message has already filled with its own
		// entries.
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("imei",imei);
		jsonObj.put("andrioidId",andrioidId);
		jsonObj.put("scratchCode",scratchCode);
		jsonObj.put("gameId",gameId);
		jsonObj.put("codeType",codeType);
		jsonObj.put("appSignature",appSignature);
		jsonObj.put("appVersion",appVersion);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		// A second parse of the input, because the base class's parsed object is not passed back
		// here.
		JSONObject jsonObj = new JSONObject(str);
		imei = jsonObj.getString("imei");
		andrioidId = jsonObj.getString("andrioidId");
		scratchCode = jsonObj.getString("scratchCode");
		gameId = jsonObj.getInt("gameId");
		codeType = jsonObj.getInt("codeType");
		appSignature = jsonObj.getString("appSignature");
		// The last key read; each string is read with getString and each int with getInt, matching
		// the types written in toJSON.
		appVersion = jsonObj.getString("appVersion");
	}
}
