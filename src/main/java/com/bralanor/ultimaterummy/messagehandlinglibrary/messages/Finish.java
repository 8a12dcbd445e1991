/*
 * Carries one discarded card string and groups of card strings, held as a list of lists, as a
 * message over AbstractMessage. The nested list is written through WrapperJSONType.getJSONObject
 * and read back through WrapperJSONType.readList under the same "groupCards" key. The discarded
 * card is written and read as a plain JSON string field.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class Finish extends AbstractMessage {

	private String discardCard;
	private List<List<String>> groupCards;

	public Finish() {
		// Uses the same constant as the full constructor, with zero receiver and player IDs. It is
		// used before fromJSON fills the fields.
		super(6291462, 0, 0);
	}

	public Finish(long receiverID, long playerID, String discardCard, List<List<String>> groupCards){
		super(6291462, receiverID, playerID);
		this.discardCard = discardCard;
		// The caller's list is kept by reference, not copied, so later edits to it change what
		// toJSON writes.
		this.groupCards = groupCards;
	}

	public String getDiscardCard() {
		return discardCard;
	}
	public void setDiscardCard(String discardCard) {
		this.discardCard = discardCard;
	}
	public List<List<String>> getGroupCards() {
		return groupCards;
	}
	public void setGroupCards(List<List<String>> groupCards) {
		this.groupCards = groupCards;
	}

	@Override
	public String toString() {
		return "Finish{" + 
			super.toString() +
			"discardCard=" + discardCard +
			",groupCards=" + groupCards +
			"}";
	}

	@Override
	public JSONObject toJSON() throws IOException {
		JSONObject json = super.toJSON();
		json.put("discardCard", discardCard);
		json.put("groupCards", new WrapperJSONType().getJSONObject(groupCards));
		return json;
	}

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        discardCard = json.getString("discardCard");
        groupCards = new WrapperJSONType().readList(json.getJSONObject("groupCards"));
    }
}
