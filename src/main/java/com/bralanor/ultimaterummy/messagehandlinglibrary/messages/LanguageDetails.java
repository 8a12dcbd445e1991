/*
 * Holds one language entry, an int id and a name, as a message that writes both to JSON under "id"
 * and "name" and reads them back, on top of the base fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * One offered language: its id and name.
 */
public class LanguageDetails extends AbstractMessage {

    /**
     * The class's own id, written and read under the key "id" and separate from the base receiver
     * and player ids.
     */
    private int id;
    private String name;

    public LanguageDetails() {
        super(2097252, 0, 0);
    }

    public LanguageDetails(long receiverID, long playerID, int id, String name) {
        super(2097252, receiverID, playerID);
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LanguageDetails{" + super.toString() + "id=" + id + ",name=" + name + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("id", id);
        json.put("name", name);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // Base fields are read first, then the string is parsed again for "id" and "name".
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        id = json.getInt("id");
        name = json.getString("name");
    }
}
