/*
 * A message built on AbstractMessage with the first argument 0x600035 that carries an int rank and
 * a long knockOutPlayerId. These are separate from the receiver and player ids the constructor
 * passes to the base. toJSON adds both values to the base object, and fromJSON reads them back
 * with getInt and getLong after the base class handles the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class KnockedOutPlayer extends AbstractMessage
{
    private int rank;
    /**
     * A long kept apart from the playerID given to the constructor, so the two can hold different
     * players.
     */
    private long knockOutPlayerId;

    public KnockedOutPlayer()
    {
        super(0x600035, 0, 0);
    }

    public KnockedOutPlayer(long receiverID, long playerID, int rank, long knockOutPlayerId)
    {
        super(0x600035, receiverID, playerID);
        this.rank = rank;
        this.knockOutPlayerId = knockOutPlayerId;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public long getKnockOutPlayerId()
    {
        return knockOutPlayerId;
    }

    public void setKnockOutPlayerId(long knockOutPlayerId)
    {
        this.knockOutPlayerId = knockOutPlayerId;
    }

    @Override
    public String toString()
    {
        // Only rank and knockOutPlayerId appear in this text; the base class's text is not
        // included.
        return "KnockedOutPlayer{" +
                "rank=" + rank +
                ",knockOutPlayerId=" + knockOutPlayerId +
                '}';
    }

    @Override
    public JSONObject toJSON() throws IOException
    {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("rank", rank);
        jsonObject.put("knockOutPlayerId", knockOutPlayerId);
        return jsonObject;
    }

    @Override
    public void fromJSON(String jsonstring) throws IOException
    {
        super.fromJSON(jsonstring);
        JSONObject jsonObject = new JSONObject(jsonstring);
        this.rank = jsonObject.getInt("rank");
        // getLong matches the long written under knockOutPlayerId, just as getInt above matches
        // the int rank.
        this.knockOutPlayerId = jsonObject.getLong("knockOutPlayerId");
    }
}
