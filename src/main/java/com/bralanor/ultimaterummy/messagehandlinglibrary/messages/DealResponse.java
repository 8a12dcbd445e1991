/*
 * Carries a deal ID and a game ID as a small message, written to JSON and read back under the keys
 * dealId and gameId, on top of what the base class handles.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Message class for DealResponse
 */
public class DealResponse extends AbstractMessage {

    private int dealId;
    private int gameId;

    /**
     * Empty form for fromJSON, with 0 as receiver and player ID and the same class number as the
     * full constructor.
     */
    public DealResponse() {
        super(6291500, 0, 0);

    }

    public DealResponse(long receiverID, long playerID, int dealId, int gameId) {
        super(6291500, receiverID, playerID);
        this.dealId = dealId;
        this.gameId = gameId;
    }

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

   @Override
    public String toString() {
        // With dealId 5 and gameId 2 this gives DealResponse{dealId=5,gameId=2}, with no base
        // class text.
        return "DealResponse{" + "dealId=" + dealId + ",gameId=" + gameId + "}";
   }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("dealId", dealId);
        jSONObject.put("gameId", gameId);
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        // Both keys are read as int after the base class has parsed the same string itself.
        dealId = jSONObject.getInt("dealId");
        gameId = jSONObject.getInt("gameId");
    }

}
