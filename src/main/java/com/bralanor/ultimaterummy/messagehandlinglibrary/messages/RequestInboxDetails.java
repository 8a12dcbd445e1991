/*
 * Serializes to just classID, receiverID and playerID, since it overrides only toString.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RequestInboxDetails extends AbstractMessage {

    public RequestInboxDetails() {
        super(5242885, 0, 0);
    }

    public RequestInboxDetails(long receiverID, long playerID) {
        super(5242885, receiverID, playerID);
    }

    @Override
    public String toString() {
        // Gives e.g. RequestInboxDetails{classID=5242885,receiverID=0,playerID=0,}, the trailing
        // comma coming from the base text.
        return "RequestInboxDetails{" + super.toString() + "}";
    }
}
