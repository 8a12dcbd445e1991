/*
 * Carries a language id, its name and a game id on top of the base fields, round-tripped through
 * JSON under the keys id, language and gameId.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * The language the player picked, by id and name.
 */
public class PreferredLanguage extends AbstractMessage {

    /**
     * id and language are stored independently; nothing here checks that they agree.
     */
    private int id;
    /**
     * Null after the no-arg constructor until fromJSON reads it.
     */
    private String language;
    private int gameId;

    public PreferredLanguage() {
        super(2097220, 0, 0);
    }

    public PreferredLanguage(long receiverID, long playerID, int id, String language, int gameId) {
        super(2097220, receiverID, playerID);
        this.id = id;
        this.language = language;
        this.gameId = gameId;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getGameId() {
        return gameId;
    }

    @Override
    public String toString() {
        return "PreferredLanguage{" + super.toString() + "id=" + id + ",language=" + language + ",gameId=" + gameId + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // These keys share one object with the base fields, so none of them may reuse a base key
        // name.
        JSONObject json = super.toJSON();
        json.put("id", id);
        json.put("language", language);
        json.put("gameId", gameId);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        id = json.getInt("id");
        language = json.getString("language");
        gameId = json.getInt("gameId");
    }
}
