/*
 * Holds a list of popup messages typed as AbstractPopup, so its entries may be of different
 * concrete popup classes. The list goes through WrapperJSONType in both directions, nested inside
 * this message's JSON next to the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Popups to show, each a popup message of its own class.
 */
public class PopupList extends AbstractMessage {

    /**
     * Stored by reference, and null until the list-taking constructor or fromJSON sets it.
     */
    private List<AbstractPopup> popupMessages;

    public PopupList() {
        super(2097259, 0, 0);
    }

    public PopupList(long receiverID, long playerID, List<AbstractPopup> popupMessages) {
        super(2097259, receiverID, playerID);
        this.popupMessages = popupMessages;
    }

    public List<AbstractPopup> getPopupMessages() {
        return popupMessages;
    }

    @Override
    public String toString() {
        return "PopupList{" + super.toString() + "popupMessages=" + popupMessages + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // fromJSON reads this key back with getJSONObject, so it must stay a wrapped object and
        // not a plain array.
        json.put("popupMessages", new WrapperJSONType().getJSONObject(popupMessages));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        popupMessages = new WrapperJSONType().readList(json.getJSONObject("popupMessages"));
    }
}
