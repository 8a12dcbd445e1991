/*
 * Holds the settings of one deal as a message that can be written to JSON and rebuilt from it. The
 * full constructor fills all 15 fields at once, while the no-argument constructor leaves them at
 * Java defaults so that fromJSON can fill them from text. Both constructors hand the same class
 * number to the base message. toJSON starts from the base object and adds one key per field, and
 * fromJSON reads the same keys back after the base class has parsed its own part, so the two key
 * lists must stay identical. DealList carries a list of these objects.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class DealContextConfig extends AbstractMessage {
    
    /**
     * Each field below travels under a JSON key spelled exactly like the field, in both toJSON and
     * fromJSON; renaming a key on one side only leaves the other side looking for a key that is
     * not there.
     */
    private int dealId;
    private int popType;
    private String header;
    
    private String message;
    private int chipsType;
    /**
     * chips and premiumChips are long and are read back with getLong, while chipsType, offerPrice
     * and the other counters use int and getInt.
     */
    private long chips;
    private long premiumChips;
    /**
     * price is the only float field, written with put and read back with getFloat, so it is held
     * at float precision; for example, 99.99 is kept as the nearest float rather than exactly.
     */
    private float price;
    private int offerPrice;
    private String badgeMessage;
    private int autoCloser;
    private int gid;
    private boolean isShow;
    private int prodId;
    private long dealExpiryTime;
    
    /**
     * Used before fromJSON: it passes 0 as both receiver and player ID and leaves the strings null
     * and the numbers 0 until the JSON is read.
     */
    public DealContextConfig() {

        // Must match the class number in the full constructor below, so both ways of building this
        // message give the base class the same value.
        super(4194343, 0, 0);

    }
    
    /**
     * @param receiverID
     * @param playerID
     * @param dealId
     * @param popType
     * @param header
     * @param message
     * @param chipsType
     * @param chips
     * @param premiumChips
     * @param price
     * @param offerPrice
     * @param badgeMessage
     * @param autoCloser
     * @param gid
     * @param isShow
     * @param prodId
     * @param dealExpiryTime 
     */
    public DealContextConfig(long receiverID, long playerID, int dealId, int popType, String header, String message, int chipsType, long chips , long premiumChips, float price, int offerPrice,  String badgeMessage, int autoCloser, int gid, boolean isShow, int prodId, long dealExpiryTime) {
        // Passes the receiver and player IDs to the base class, then copies each argument into its
        // field with no checks, so null strings and negative numbers are accepted as given.
        super(4194343, receiverID, playerID);
        this.dealId = dealId;
        this.popType = popType; 
        this.header = header;
        this.message = message;
        this.chipsType = chipsType;
        this.chips = chips;
        this.premiumChips = premiumChips;
        this.price = price;
        this.offerPrice = offerPrice;
        this.badgeMessage = badgeMessage;
        this.autoCloser = autoCloser;
        this.gid = gid;
        this.isShow = isShow;
        this.prodId = prodId;
        this.dealExpiryTime = dealExpiryTime;
    }

    /**
     * Gets 
     * @return dealId
     */
    public int getDealId() {
        return dealId;
    }

    /**
     * Sets 
     * @param dealId 
     */
    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public int getPopType() {
        return popType;
    }

    /**
     * @param popType
     */
    public void setPopType(int popType) {
        this.popType = popType;
    }

    /**
     * Gets 
     * @return header
     */
    public String getHeader() {
        return header;
    }

    /**
     * Sets 
     * @param header 
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Gets 
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets 
     * @param message 
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets 
     * @return chipsType
     */
    public int getChipsType() {
        return chipsType;
    }

    /**
     * Sets 
     * @param chipsType 
     */
    public void setChipsType(int chipsType) {
        this.chipsType = chipsType;
    }

    /**
     * Gets 
     * @return chips
     */
    public long getChips() {
        return chips;
    }

    /**
     * Sets 
     * @param chips 
     */
    public void setChips(long chips) {
        this.chips = chips;
    }

    /**
     * Gets 
     * @return premiumChips
     */
    public long getPremiumChips() {
        return premiumChips;
    }

    /**
     * Sets 
     * @param premiumChips 
     */
    public void setPremiumChips(long premiumChips) {
        this.premiumChips = premiumChips;
    }

    /**
     * Gets 
     * @return price
     */
    public float getPrice() {
        return price;
    }

    /**
     * Sets 
     * @param price 
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Gets 
     * @return offerPrice
     */
    public int getOfferPrice() {
        return offerPrice;
    }

    /**
     * Sets 
     * @param offerPrice 
     */
    public void setOfferPrice(int offerPrice) {
        this.offerPrice = offerPrice;
    }

    /**
     * Gets 
     * @return badgeMessage
     */
    public String getBadgeMessage() {
        return badgeMessage;
    }

    /**
     * Sets 
     * @param badgeMessage 
     */
    public void setBadgeMessage(String badgeMessage) {
        this.badgeMessage = badgeMessage;
    }

    /**
     * Gets 
     * @return autoCloser
     */
    public int getAutoCloser() {
        return autoCloser;
    }

    /**
     * Sets 
     * @param autoCloser 
     */
    public void setAutoCloser(int autoCloser) {
        this.autoCloser = autoCloser;
    }

    /**
     * Gets 
     * @return gid
     */
    public int getGid() {
        return gid;
    }

    /**
     * Sets 
     * @param gid 
     */
    public void setGid(int gid) {
        this.gid = gid;
    }

    /**
     * Gets 
     * @return isShow
     */
    public boolean isIsShow() {
        return isShow;
    }

    /**
     * Sets 
     * @param isShow 
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Gets 
     * @return prodId
     */
    public int getProdId() {
        return prodId;
    }
    
    /**
     * Sets 
     * @param prodId
     */
    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public long getDealExpiryTime() {
        return dealExpiryTime;
    }

    public void setDealExpiryTime(long dealExpiryTime) {
        this.dealExpiryTime = dealExpiryTime;
    }
    
    @Override
    public String toString() {
        // Lists the 15 fields in declaration order but, unlike Declare and Discard, does not call
        // super.toString(), so nothing from the base class appears in the text.
        return "DealContextConfig{" + "dealId=" + dealId + ",popType=" + popType + ",header=" + header + ",message=" + message + ",chipsType=" + chipsType + ",chips=" + chips + ",premiumChips=" + premiumChips + ",price=" + price + ",offerPrice=" + offerPrice + ",badgeMessage=" + badgeMessage + ",autoCloser=" + autoCloser + ",gid=" + gid + ",isShow=" + isShow + ",prodId=" + prodId + ",dealExpiryTime=" + dealExpiryTime + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Starts from the base class's object so the base entries and this class's 15 keys end up
        // in one object; the order of the put calls does not matter to fromJSON, which looks each
        // value up by name.
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("dealId", dealId);
        jSONObject.put("popType", popType);
        jSONObject.put("header", header);
        jSONObject.put("message", message);
        jSONObject.put("chipsType", chipsType);
        jSONObject.put("chips", chips);
        jSONObject.put("premiumChips", premiumChips);
        jSONObject.put("price", price);
        jSONObject.put("offerPrice", offerPrice);
        jSONObject.put("badgeMessage", badgeMessage);
        jSONObject.put("autoCloser", autoCloser);
        jSONObject.put("gid", gid);
        jSONObject.put("isShow", isShow);
        jSONObject.put("prodId", prodId);
        jSONObject.put("dealExpiryTime", dealExpiryTime);
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        // The base class gets the raw string and parses it itself, then the same string is parsed
        // again here for this class's keys, so all of these keys must sit at the top level of the
        // object.
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        dealId = jSONObject.getInt("dealId");
        popType  = jSONObject.getInt("popType");
        // header, message and badgeMessage are read with getString; what comes back for a string
        // that was null in toJSON depends on the JSONObject class, not on this method.
        header = jSONObject.getString("header");
        message = jSONObject.getString("message");
        chipsType = jSONObject.getInt("chipsType");
        chips = jSONObject.getLong("chips");
        premiumChips = jSONObject.getLong("premiumChips");
        price = jSONObject.getFloat("price");
        offerPrice = jSONObject.getInt("offerPrice");
        badgeMessage = jSONObject.getString("badgeMessage");
        autoCloser = jSONObject.getInt("autoCloser");
        gid = jSONObject.getInt("gid");
        isShow  = jSONObject.getBoolean("isShow");
        prodId = jSONObject.getInt("prodId");
        dealExpiryTime = jSONObject.getLong("dealExpiryTime");
    }

}
