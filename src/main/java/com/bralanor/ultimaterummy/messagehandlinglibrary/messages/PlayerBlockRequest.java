/*
 * Message carrying only the base fields; its class ID 2097221 becomes the frame's class ID when
 * MessageHandler sends it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerBlockRequest extends AbstractMessage {

    /**
     * Both ids start at 0 until fromJSON reads them from the received JSON.
     */
    public PlayerBlockRequest() {
        super(2097221, 0, 0);
    }

    public PlayerBlockRequest(long receiverID, long playerID) {
        super(2097221, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PlayerBlockRequest{" + super.toString() + "}";
    }
}
