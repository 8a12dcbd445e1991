/*
 * Wraps a single chat text as a message on top of the base fields; toJSON writes it under
 * "chatText" and fromJSON reads it back from that key.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Chat line sent to the table; the base playerID is the sender.
 */
public class ChatResponse extends AbstractMessage {

    /**
     * The class's only field of its own; it is null on an instance made with the no-argument
     * constructor until fromJSON runs.
     */
    private String chatText;

    public ChatResponse() {
        super(2097226, 0, 0);
    }

    public ChatResponse(long receiverID, long playerID, String chatText) {
        super(2097226, receiverID, playerID);
        this.chatText = chatText;
    }

    public String getChatText() {
        return chatText;
    }

    @Override
    public String toString() {
        return "ChatResponse{" + super.toString() + "chatText=" + chatText + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("chatText", chatText);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are read first, then the string is parsed again for "chatText".
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        chatText = json.getString("chatText");
    }
}
