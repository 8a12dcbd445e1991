package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Request for a private table. It carries both a string codeValue and a numeric code, each under
 * its own key.
 */
public class GetPrivateTable extends AbstractMessage {

    private String codeValue;
    private long chips;
    private int gameId;
    private long code;

    public GetPrivateTable() {
        super(3145737, 0, 0);
    }

    /**
     * @param receiverID : Receiver ID is from which the client got or send the message to the server
     * @param playerID   : Player ID is for which Private tables is to be printed
     * @param codeValue  : Code Value is for that Tables
     * @param chips      : Chips is for that Tables
     * @param gameId     : Game Id is for GetPrivate Table
     * @param code       : Code is for GetPrivate Table
     */
    public GetPrivateTable(long receiverID, long playerID, String codeValue,
                           long chips, int gameId, long code) {
        // Same type value as the no-argument constructor. Keep both in step.
        super(3145737, receiverID, playerID);
        this.codeValue = codeValue;
        this.chips = chips;
        this.gameId = gameId;
        this.code = code;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String toString() {
        return "GetPrivateTable{"
                + super.toString()
                + "codeValue=" + codeValue + ","
                + "chips=" + chips + ","
                + "gameId=" + gameId + ","
                + "code=" + code + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // Four keys are added after the base fields. Each must match its getter in fromJSON:
        // getString, getLong, getInt and getLong.
        jsonObject.put("codeValue", codeValue);
        jsonObject.put("chips", chips);
        jsonObject.put("gameId", gameId);
        jsonObject.put("code", code);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // The string codeValue and the long code are read independently. Nothing here checks that
        // one agrees with the other.
        this.codeValue = jsonObject.getString("codeValue");
        this.chips = jsonObject.getLong("chips");
        this.gameId = jsonObject.getInt("gameId");
        this.code = jsonObject.getLong("code");
    }

}
