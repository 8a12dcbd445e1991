/*
 * Carries a list of language entries as a message, so many LanguageDetails travel together.
 * WrapperJSONType turns the list into a JSON object under "langDetailsList".
 * WrapperJSONType.readList turns that object back into a list.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * The languages the server offers.
 */
public class LanguageDetailsList extends AbstractMessage {

    /**
     * Stored as the constructor receives it, and the getter returns that same reference rather
     * than a copy.
     */
    private List<LanguageDetails> langDetailsList;

    public LanguageDetailsList() {
        super(2097251, 0, 0);
    }

    public LanguageDetailsList(long receiverID, long playerID, List<LanguageDetails> langDetailsList) {
        super(2097251, receiverID, playerID);
        this.langDetailsList = langDetailsList;
    }

    public List<LanguageDetails> getLangDetailsList() {
        return langDetailsList;
    }

    @Override
    public String toString() {
        return "LanguageDetailsList{" + super.toString() + "langDetailsList=" + langDetailsList + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("langDetailsList", new WrapperJSONType().getJSONObject(langDetailsList));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // The value under "langDetailsList" must be a JSON object, matching what toJSON writes;
        // the base fields have already been read from the same string.
        langDetailsList = new WrapperJSONType().readList(json.getJSONObject("langDetailsList"));
    }
}
