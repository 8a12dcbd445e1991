/*
 * Carries two lists of long values, players and giftItems, as an AbstractMessage. Each list is
 * written under its own key as a nested object made by WrapperJSONType and read back with
 * readList, so toJSON and fromJSON must keep both keys in step.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InboxActionResponse extends AbstractMessage {

    /**
     * Both lists are stored by reference as given. Nothing checks that either one is non-null or
     * that they have the same length.
     */
    private List<Long> players, giftItems;

    public InboxActionResponse() {
        super(5242895, 0, 0);
    }

    public InboxActionResponse(long receiverID, long playerID, List<Long> players, List<Long> giftItems) {
        super(5242895, receiverID, playerID);
        this.players = players;
        this.giftItems = giftItems;

    }

    public List<Long> getPlayers() {
        return players;
    }

    public void setPlayers(List<Long> players) {
        this.players = players;
    }

    public List<Long> getGiftItems() {
        return giftItems;
    }

    public void setGiftItems(List<Long> giftItems) {
        this.giftItems = giftItems;
    }

    public String toString() {
        return "InboxActionResponse{" + super.toString() + "players=" + players + ",giftItems=" + giftItems + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // Each list gets its own WrapperJSONType instance, so the two keys are written
        // independently of each other.
        jsonObject.put("players", new WrapperJSONType().getJSONObject(players));
        jsonObject.put("giftItems", new WrapperJSONType().getJSONObject(giftItems));
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Replaces both fields with whatever readList returns for each key, overwriting any values
        // set earlier through setters or the constructor.
        this.players = new WrapperJSONType().readList(jsonObject.getJSONObject("players"));
        this.giftItems = new WrapperJSONType().readList(jsonObject.getJSONObject("giftItems"));
    }

}
