/*
 * Sends a list of InboxDetails entries as one AbstractMessage. toJSON hands the whole list to
 * WrapperJSONType, and fromJSON rebuilds it with readList from the nested object under the
 * inboxDetails key.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class InboxDetailsResponse extends AbstractMessage {

    /**
     * Each element is a full InboxDetails message; the list itself is stored by reference as
     * passed in.
     */
    private List<InboxDetails> inboxDetails;

    public InboxDetailsResponse() {
        super(5242887, 0, 0);
    }

    public InboxDetailsResponse(long receiverID, long playerID, List<InboxDetails> inboxDetails) {
        super(5242887, receiverID, playerID);
        this.inboxDetails = inboxDetails;

    }

    public List<InboxDetails> getInboxDetails() {
        return inboxDetails;
    }

    public void setInboxDetails(List<InboxDetails> inboxDetails) {
        this.inboxDetails = inboxDetails;
    }

    public String toString() {
        return "InboxDetailsResponse{" + super.toString() + "inboxDetails=" + inboxDetails + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // The list is passed whole to WrapperJSONType; this class never calls toJSON on the
        // individual InboxDetails entries.
        jsonObject.put("inboxDetails", new WrapperJSONType().getJSONObject(inboxDetails));
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // The key read here must match the one toJSON writes, inboxDetails.
        this.inboxDetails = new WrapperJSONType().readList(jsonObject.getJSONObject("inboxDetails"));
    }

}
