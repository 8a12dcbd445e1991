/*
 * Carries a list of integer item ids. toJSON and fromJSON extend the base fields with that list,
 * which goes through WrapperJSONType in both directions so the written and read formats match.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Ids of the lobby items to show.
 */
public class LobbyItemList extends AbstractMessage {

    /**
     * Null until set by a constructor, by setItemId or by fromJSON; the list is assigned by
     * reference, not copied.
     */
    private List<Integer> itemId;

    public LobbyItemList() {
        super(2097304, 0, 0);
    }

    public LobbyItemList(long receiverID, long playerID, List<Integer> itemId) {
        super(2097304, receiverID, playerID);
        this.itemId = itemId;
    }

    public List<Integer> getItemId() {
        return itemId;
    }

    public void setItemId(List<Integer> itemId) {
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        return "LobbyItemList{" + super.toString() + "itemId=" + itemId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // The list is wrapped as a JSON object rather than stored directly, and fromJSON reads it
        // back with getJSONObject to match.
        json.put("itemId", new WrapperJSONType().getJSONObject(itemId));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        itemId = new WrapperJSONType().readList(json.getJSONObject("itemId"));
    }
}
