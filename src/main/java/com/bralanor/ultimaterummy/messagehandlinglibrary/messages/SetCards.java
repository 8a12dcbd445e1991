/*
 * Carries groups of card strings, a list of lists, as one message with a fixed type code. toJSON
 * adds the nested list to the base message's JSON through WrapperJSONType, and fromJSON restores
 * it with readList after the base class has read its part of the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class SetCards extends AbstractMessage {

    /**
     * Each inner list is one group of card strings; the whole structure is held by reference from
     * the constructor or setter.
     */
    private List<List<String>> cards;

    public SetCards() {
        super(6291465, 0L, 0L);
    }

    public SetCards(long receiverID, long playerID, List<List<String>> cards) {
        super(6291465,receiverID,playerID);
        this.cards = cards;
    }

    public List<List<String>> getCards() {
        return cards;
    }

    public void setCards(List<List<String>> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        // Includes the base message's toString text before the cards.
        return "SetCards" + "{" +
                super.toString() +
                "cards=" + cards +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		JSONObject jsonObj = super.toJSON();
		// The whole nested list goes through one WrapperJSONType call; how the inner lists are
		// encoded is left to that class.
		jsonObj.put("cards",new WrapperJSONType().getJSONObject(cards));
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		// Inner list types are not checked here; the result is whatever readList builds from the
		// nested object.
		cards = new WrapperJSONType().readList(jsonObj.getJSONObject("cards"));
	}
}
