/*
 * Message that adds no fields of its own, so serialisation and all of its state come entirely from
 * the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class LeaderBoardsFriendsDetail extends AbstractMessage {

    /**
     * Receiver and player ids start at 0 here, and the fixed number is the same one the other
     * constructor uses.
     */
    public LeaderBoardsFriendsDetail() {
        super(2097249, 0, 0);
    }

    public LeaderBoardsFriendsDetail(long receiverID, long playerID) {
        super(2097249, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "LeaderBoardsFriendsDetail{" + super.toString() + "}";
    }
}
