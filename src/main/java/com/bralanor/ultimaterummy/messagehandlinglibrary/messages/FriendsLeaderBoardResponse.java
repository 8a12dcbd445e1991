/*
 * Returns a list of LeaderBoardsFriendsDetail entries as a message over AbstractMessage. The list
 * is the only added field. toJSON wraps it with WrapperJSONType under the key
 * "leaderBoardsFriendsDetail", and fromJSON, after the parent reads its part, unwraps that same
 * key with readList.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class FriendsLeaderBoardResponse extends AbstractMessage {

    /**
     * The field name is plural, but it is serialized under the singular key
     * "leaderBoardsFriendsDetail", and its getter and setter use the singular name too. Renaming
     * the field alone therefore does not change the wire key.
     */
    private List<LeaderBoardsFriendsDetail> leaderBoardsFriendsDetails;

    public FriendsLeaderBoardResponse() {
        super(2097175, 0, 0);
    }

    public FriendsLeaderBoardResponse(long receiverID, long playerID, List<LeaderBoardsFriendsDetail> leaderBoardsFriendsDetails){
        super(2097175, receiverID, playerID);
        this.leaderBoardsFriendsDetails = leaderBoardsFriendsDetails;
    }

    public List<LeaderBoardsFriendsDetail> getLeaderBoardsFriendsDetail() {
        return leaderBoardsFriendsDetails;
    }

    public void setLeaderBoardsFriendsDetail(List<LeaderBoardsFriendsDetail> leaderBoardsFriendsDetails) {
        this.leaderBoardsFriendsDetails = leaderBoardsFriendsDetails;
    }

    @Override
    public String toString() {
        return "FriendsLeaderBoardResponse{" +
                super.toString() +
                "leaderBoardsFriendsDetail=" + leaderBoardsFriendsDetails +
                "}";
    }

    @Override
    public JSONObject toJSON() throws IOException{
        JSONObject json = super.toJSON();
        json.put("leaderBoardsFriendsDetail", new WrapperJSONType().getJSONObject(leaderBoardsFriendsDetails));
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // The key here must exactly match the one written in toJSON, or the list written there is
        // not the one read back.
        leaderBoardsFriendsDetails = new WrapperJSONType().readList(json.getJSONObject("leaderBoardsFriendsDetail"));
    }
}
