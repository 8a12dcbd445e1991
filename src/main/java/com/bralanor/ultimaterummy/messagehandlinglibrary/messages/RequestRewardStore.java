/*
 * Holds no data of its own, so its JSON is the base object of classID, receiverID and playerID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RequestRewardStore extends AbstractMessage {

    /**
     * The no-arg form is for building an empty instance that fromJSON then fills.
     */
    public RequestRewardStore() {
        super(2097245, 0, 0);
    }

    public RequestRewardStore(long receiverID, long playerID) {
        super(2097245, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RequestRewardStore{" + super.toString() + "}";
    }
}
