/*
 * Bundles a list of GamePlayNotif objects into one message over AbstractMessage. The list is the
 * only added field. toJSON wraps it through WrapperJSONType under "notificationList", and
 * fromJSON, after the parent reads its part, turns that object back into a list with readList.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class GamePlayNotifList extends AbstractMessage {

    private List<GamePlayNotif> notificationList;

    public GamePlayNotifList() {
        super(6291498, 0, 0);
    }

    public GamePlayNotifList(long receiverID, long playerID, List<GamePlayNotif> notificationList) {
        super(6291498, receiverID, playerID);
        // Stores the caller's list itself, so entries added to it later are part of what toJSON
        // writes.
        this.notificationList = notificationList;
    }

    public List<GamePlayNotif> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<GamePlayNotif> notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public String toString() {
        return "GamePlayNotifList{" +
                super.toString() +
                "notificationList=" + notificationList +
                "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("notificationList", new WrapperJSONType().getJSONObject(notificationList));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // The whole list is replaced, not merged, each time fromJSON runs.
        notificationList = new WrapperJSONType().readList(json.getJSONObject("notificationList"));
    }


}
