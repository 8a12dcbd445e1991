/*
 * A message built on AbstractMessage with the first argument 0x600026 that carries one long,
 * potAmount. toJSON adds potAmount to the base object, and fromJSON reads it back with getLong
 * after the base class has processed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class JackpotWinner extends AbstractMessage
{
    private long potAmount;

    public JackpotWinner()
    {
        super(0x600026, 0, 0);
    }

    public JackpotWinner(long receiverID, long playerID, long potAmount)
    {
        super(0x600026, receiverID, playerID);
        this.potAmount = potAmount;
    }

    public long getPotAmount()
    {
        return potAmount;
    }

    public void setPotAmount(long potAmount)
    {
        this.potAmount = potAmount;
    }

    @Override
    public String toString()
    {
        // Puts the base class's text first, so the base fields appear ahead of potAmount.
        return "JackpotWinner{" +
                super.toString() +
                "potAmount=" + potAmount +
                '}';
    }

    @Override
    public JSONObject toJSON() throws IOException
    {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("potAmount", potAmount);
        return jsonObject;
    }

    @Override
    public void fromJSON(String jsonstring) throws IOException
    {
        super.fromJSON(jsonstring);
        JSONObject jsonObject = new JSONObject(jsonstring);
        // The string is parsed again here, apart from the base class's own read, to get potAmount
        // with a getter that matches its long type.
        this.potAmount = jsonObject.getLong("potAmount");
    }
}
