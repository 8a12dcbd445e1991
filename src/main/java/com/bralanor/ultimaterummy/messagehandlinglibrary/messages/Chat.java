/*
 * Carries one chat entry as a message: a target player id, the text, a message number, a game id
 * and extra text, serialized to and from JSON on top of the base fields. The full constructor sets
 * every field, and the empty one leaves them for fromJSON. toJSON and fromJSON use the same five
 * keys, so a round trip keeps all values.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Chat line the client sends to its table.
 */
public class Chat extends AbstractMessage {

    /**
     * A target player id separate from both base ids, set only by the full constructor or the
     * "toPlayerID" key.
     */
    private long toPlayerID;
    private String message;
    /**
     * Stored beside the text, with nothing here linking the two, so either may be set without the
     * other.
     */
    private int messageID;
    private int gameId;
    private String extraText;

    public Chat() {
        super(2097225, 0, 0);
    }

    public Chat(long receiverID, long playerID, long toPlayerID, String message, int messageID, int gameId, String extraText) {
        super(2097225, receiverID, playerID);
        this.toPlayerID = toPlayerID;
        this.message = message;
        this.messageID = messageID;
        this.gameId = gameId;
        this.extraText = extraText;
    }

    public long getToPlayerID() {
        return toPlayerID;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageID() {
        return messageID;
    }

    public int getGameId() {
        return gameId;
    }

    public String getExtraText() {
        return extraText;
    }

    @Override
    public String toString() {
        return "Chat{" + super.toString() + "toPlayerID=" + toPlayerID + ",message=" + message + ",messageID=" + messageID + ",gameId=" + gameId + ",extraText=" + extraText + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("toPlayerID", toPlayerID);
        json.put("message", message);
        json.put("messageID", messageID);
        json.put("gameId", gameId);
        json.put("extraText", extraText);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are parsed first, then the same string is parsed again for the five chat
        // keys, each read with the getter that matches its field type.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        toPlayerID = json.getLong("toPlayerID");
        message = json.getString("message");
        messageID = json.getInt("messageID");
        gameId = json.getInt("gameId");
        extraText = json.getString("extraText");
    }
}
