/*
 * Sends a player's card groups, the card being discarded and a nested stake update as one message.
 * toJSON stores the groups through WrapperJSONType, the card as a string, and the stake update as
 * the object its own toJSON returns. fromJSON reverses each step and rebuilds the nested stake
 * update through MessageFactory, using the classID found inside that nested object.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Discard Card Message
 */
public class Discard extends AbstractMessage {

    private List<List<String>> groupCards;
    private String discardCard;
    /**
     * A nested message whose own toJSON is called from toJSON here, so it must be set before
     * serializing; fromJSON replaces it with a newly created object.
     */
    private StakeUpdateReq stakeUpdateReq;

    public Discard() {
        super(6291460, 0, 0);

    }

    /**
     * @param receiverID
     * @param playerID
     * @param groupCards
     * @param discardCard
     * @param stakeUpdateReq
     */
    public Discard(long receiverID, long playerID, List<List<String>> groupCards, String discardCard, StakeUpdateReq stakeUpdateReq) {
        // Stores the groups list and the nested message by reference, so later changes the caller
        // makes to either show up in toJSON.
        super(6291460, receiverID, playerID);
        this.groupCards = groupCards;
        this.discardCard = discardCard;
        this.stakeUpdateReq = stakeUpdateReq;
    }

    /**
     * Gets 
     *
     * @return groupCards
     */
    public List<List<String>> getGroupCards() {
        return groupCards;
    }

    /**
     * Sets 
     *
     * @param groupCards
     */
    public void setGroupCards(List<List<String>> groupCards) {
        this.groupCards = groupCards;
    }

    /**
     * Gets 
     *
     * @return discardCard
     */
    public String getDiscardCard() {
        return discardCard;
    }

    /**
     * Sets 
     *
     * @param discardCard
     */
    public void setDiscardCard(String discardCard) {
        this.discardCard = discardCard;
    }
    
    /**
     * Gets 
     *
     * @return stakeUpdateReq
     */
    public StakeUpdateReq getStakeUpdateReq() {
        return stakeUpdateReq;
    }

    /**
     * Sets 
     *
     * @param stakeUpdateReq
     */
    public void setStakeUpdateReq(StakeUpdateReq stakeUpdateReq) {
        this.stakeUpdateReq = stakeUpdateReq;
    }
    
    @Override
    public String toString() {
        // Starts with super.toString() like Declare, and prints stakeUpdateReq through its own
        // toString.
        return "Discard{" + super.toString() + "groupCards=" + groupCards + ",discardCard=" + discardCard + ",stakeUpdateReq=" + stakeUpdateReq + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("groupCards", new WrapperJSONType().getJSONObject(groupCards));
        jSONObject.put("discardCard", discardCard);
        // A null stakeUpdateReq here throws a NullPointerException, so every path to toJSON needs
        // it set first.
        jSONObject.put("stakeUpdateReq", stakeUpdateReq.toJSON());
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        groupCards = new WrapperJSONType().readList(jSONObject.getJSONObject("groupCards"));
        discardCard = jSONObject.getString("discardCard");
        // The nested object is looked up twice, once for its classID and once to turn it back into
        // text for MessageFactory. The cast requires that this classID produces a StakeUpdateReq;
        // otherwise a ClassCastException is thrown. For the round trip to work, the object written
        // by stakeUpdateReq.toJSON() must contain a classID entry.
        stakeUpdateReq = (StakeUpdateReq) MessageFactory.createMessage(jSONObject.getJSONObject("stakeUpdateReq").getInt("classID"), jSONObject.getJSONObject("stakeUpdateReq").toString());
    }

}
