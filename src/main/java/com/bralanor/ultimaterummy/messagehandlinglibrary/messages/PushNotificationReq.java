/*
 * Adds nothing to AbstractMessage but a fixed class ID, so serialization and the id getters all
 * come from the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PushNotificationReq extends AbstractMessage {

    public PushNotificationReq() {
        super(2097219, 0, 0);
    }

    public PushNotificationReq(long receiverID, long playerID) {
        super(2097219, receiverID, playerID);
    }

    @Override
    public String toString() {
        // The base text ends in a comma, giving e.g.
        // PushNotificationReq{classID=2097219,receiverID=0,playerID=0,} for a no-arg instance.
        return "PushNotificationReq{" + super.toString() + "}";
    }
}
