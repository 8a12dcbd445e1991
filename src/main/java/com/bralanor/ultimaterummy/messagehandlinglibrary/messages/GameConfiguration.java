/*
 * Carries two long timeout values for setting cards, a normal one and a forced one, as a message
 * over AbstractMessage. toJSON appends both values to the parent's JSON object. fromJSON reads
 * them back by the same keys after the parent has read its own part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class GameConfiguration extends AbstractMessage{
	
	private long setCardsTimeout;
    private long setCardsForcedTimeout;


    public GameConfiguration() {
        super(2097337, 0, 0);
    }

    public GameConfiguration(long receiverID, long playerID, long setCardsTimeout, long setCardsForcedTimeout) {
        super(2097337, receiverID, playerID);
        this.setCardsTimeout = setCardsTimeout;
        this.setCardsForcedTimeout = setCardsForcedTimeout;
    }

    public long getSetCardsTimeout() {
        return setCardsTimeout;
    }

    public void setSetCardsTimeout(long setCardsTimeout) {
        this.setCardsTimeout = setCardsTimeout;
    }

    public long getSetCardsForcedTimeout() {
        return setCardsForcedTimeout;
    }

    public void setSetCardsForcedTimeout(long setCardsForcedTimeout) {
        this.setCardsForcedTimeout = setCardsForcedTimeout;
    }

    /**
     * Lists only the two timeouts. The parent's toString output is not included, whereas the JSON
     * form does carry the parent's part.
     */
    @Override
    public String toString() {
        return "GameConfiguration{" +
                "setCardsTimeout=" + setCardsTimeout +
                ",setCardsForcedTimeout=" + setCardsForcedTimeout +
                "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("setCardsTimeout", setCardsTimeout);
        json.put("setCardsForcedTimeout", setCardsForcedTimeout);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The parent reads the shared part from the string before this class parses it a second
        // time for its own two keys.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        setCardsTimeout = json.getLong("setCardsTimeout");
        setCardsForcedTimeout = json.getLong("setCardsForcedTimeout");
    }


}
