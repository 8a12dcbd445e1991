/*
 * Holds deal counters and chip figures: the current and total deal numbers, chips per point, a
 * recon flag and two values for the next deal. It is built either complete by the long constructor
 * or empty for fromJSON to fill. toJSON and fromJSON each handle the six fields under keys spelled
 * like the fields, on top of the base class's entries.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Message class for DealInfo
 */
public class DealInfo extends AbstractMessage {

    /**
     * Nothing here checks that currentDeal stays within totalDeals; for example, currentDeal 4
     * with totalDeals 3 is stored and written as given.
     */
    private int currentDeal;
    private int totalDeals;
    /**
     * The two chip amounts are long and are read back with getLong, while currentDeal, totalDeals
     * and nextDealStk use getInt.
     */
    private long chipsPerPoint;
    private boolean recon;
    private int nextDealStk;
    private long nextDealChipsRequired;

    public DealInfo() {
        // Same class number as the full constructor, so a message made empty for fromJSON and one
        // built with all its values give the base class the same value.
        super(6291503, 0, 0);

    }

    public DealInfo(long receiverID, long playerID, int currentDeal, int totalDeals, long chipsPerPoint, boolean recon, int nextDealStk, long nextDealChipsRequired) {
        super(6291503, receiverID, playerID);
        this.currentDeal = currentDeal;
        this.totalDeals = totalDeals;
        this.chipsPerPoint = chipsPerPoint;
        this.recon = recon;
        this.nextDealStk = nextDealStk;
        this.nextDealChipsRequired = nextDealChipsRequired;
    }

    public int getCurrentDeal() {
        return currentDeal;
    }

    public void setCurrentDeal(int currentDeal) {
        this.currentDeal = currentDeal;
    }

    public int getTotalDeals() {
        return totalDeals;
    }

    public void setTotalDeals(int totalDeals) {
        this.totalDeals = totalDeals;
    }

    public long getChipsPerPoint() {
        return chipsPerPoint;
    }

    public void setChipsPerPoint(long chipsPerPoint) {
        this.chipsPerPoint = chipsPerPoint;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public int getNextDealStk() {
        return nextDealStk;
    }

    public void setNextDealStk(int nextDealStk) {
        this.nextDealStk = nextDealStk;
    }

    public long getNextDealChipsRequired() {
        return nextDealChipsRequired;
    }

    public void setNextDealChipsRequired(long nextDealChipsRequired) {
        this.nextDealChipsRequired = nextDealChipsRequired;
    }

   @Override
    public String toString() {
        // With currentDeal 2 and totalDeals 3 the text starts DealInfo{currentDeal=2,totalDeals=3,
        // and no base class text is included.
        return "DealInfo{" + "currentDeal=" + currentDeal + ",totalDeals=" + totalDeals + ",chipsPerPoint=" + chipsPerPoint + ",recon=" + recon + ",nextDealStk=" + nextDealStk + ",nextDealChipsRequired=" + nextDealChipsRequired + "}";
   }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("currentDeal", currentDeal);
        jSONObject.put("totalDeals", totalDeals);
        jSONObject.put("chipsPerPoint", chipsPerPoint);
        jSONObject.put("recon", recon);
        jSONObject.put("nextDealStk", nextDealStk);
        jSONObject.put("nextDealChipsRequired", nextDealChipsRequired);
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        // The base class parses the string first, then a second, independent parse reads the six
        // keys that toJSON wrote.
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        currentDeal = jSONObject.getInt("currentDeal");
        totalDeals  = jSONObject.getInt("totalDeals");
        chipsPerPoint = jSONObject.getLong("chipsPerPoint");
        recon = jSONObject.getBoolean("recon");
        nextDealStk = jSONObject.getInt("nextDealStk");
        nextDealChipsRequired = jSONObject.getLong("nextDealChipsRequired");
    }

}
