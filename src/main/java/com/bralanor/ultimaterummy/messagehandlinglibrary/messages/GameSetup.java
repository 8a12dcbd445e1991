package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Setup message with one player's hand, the dealer, the joker, the open deck and the closed deck
 * size. Both constructors pass the same type value to the base class, so change it in both places.
 */
public class GameSetup extends AbstractMessage {

    private List<List<String>> playerHandCard;
    private long dealer;
    private String jokerCard;
    private List<String> openDeck;
    private float closedDeckSize;
    private int syncTime;
    private boolean recon;
    private long gameId;

    /**
     * Empty instance for fromJSON to fill. Receiver and player start at 0, and every other field
     * keeps its default until fromJSON runs.
     */
    public GameSetup() {
        super(6291474, 0, 0);
    }

    /**
     * @param receiverID    : Receiver ID is the ID of the player to whom message is to be sent
     * @param playerID      : Player ID is for which setup is to be sent
     * @param playerHandCard: Player Hand card is list of cards for that player
     * @param dealer        : Dealer of the game
     * @param jokerCard     : Joker card is for that turn
     * @param openDeck      : Cards in the open deck
     * @param closedDeckSize: Closed card deck size
     * @param syncTime      : Sync Time
     * @param recon         : Recon is true if this setup for reconnected player
     * @param gameId        : Game Id is for that game
     */
    public GameSetup(long receiverID, long playerID, List<List<String>> playerHandCard, long dealer, String jokerCard,
                     List<String> openDeck, float closedDeckSize, int syncTime, boolean recon,
                     long gameId) {
        super(6291474, receiverID, playerID);
        // The lists are stored by reference, so later changes the caller makes to them show up
        // here and in what toJSON writes.
        this.playerHandCard = playerHandCard;
        this.dealer = dealer;
        this.jokerCard = jokerCard;
        this.openDeck = openDeck;
        this.closedDeckSize = closedDeckSize;
        this.syncTime = syncTime;
        this.recon = recon;
        this.gameId = gameId;
    }

    public List<List<String>> getPlayerHandCard() {
        return playerHandCard;
    }

    public void setPlayerHandCard(List<List<String>> playerHandCard) {
        this.playerHandCard = playerHandCard;
    }

    public long getDealer() {
        return dealer;
    }

    public void setDealer(long dealer) {
        this.dealer = dealer;
    }

    public String getJokerCard() {
        return jokerCard;
    }

    public void setJokerCard(String jokerCard) {
        this.jokerCard = jokerCard;
    }

    public List<String> getOpenDeck() {
        return openDeck;
    }

    public void setOpenDeck(List<String> openDeck) {
        this.openDeck = openDeck;
    }

    public float getClosedDeckSize() {
        return closedDeckSize;
    }

    public void setClosedDeckSize(float closedDeckSize) {
        this.closedDeckSize = closedDeckSize;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(int syncTime) {
        this.syncTime = syncTime;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String toString() {
        return "GameSetup{"
                + "playerHandCard=" + playerHandCard + ","
                + "dealer=" + dealer + ","
                + "jokerCard=" + jokerCard + ","
                + "openDeck=" + openDeck + ","
                + "closedDeckSize=" + closedDeckSize + ","
                + "syncTime=" + syncTime + ","
                + "recon=" + recon + ","
                + "gameId=" + gameId + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        // Base fields are written first. Each key below must match the key fromJSON reads, or that
        // value is lost on a round trip.
        JSONObject jsonObject = super.toJSON();
        // The nested hand lists go through WrapperJSONType and are stored as a JSON object rather
        // than an array. That is why fromJSON reads them back with getJSONObject and readList.
        jsonObject.put("playerHandCard", new WrapperJSONType().getJSONObject(playerHandCard));
        jsonObject.put("dealer", dealer);
        jsonObject.put("jokerCard", jokerCard);
        jsonObject.put("openDeck", new WrapperJSONType().getJSONObject(openDeck));
        jsonObject.put("closedDeckSize", closedDeckSize);
        jsonObject.put("syncTime", syncTime);
        jsonObject.put("recon", recon);
        jsonObject.put("gameId", gameId);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        // The base class reads its own fields from this string. The string is then parsed again
        // here for the fields of this class.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.playerHandCard = new WrapperJSONType().readList(jsonObject.getJSONObject("playerHandCard"));
        this.dealer = jsonObject.getLong("dealer");
        this.jokerCard = jsonObject.getString("jokerCard");
        this.openDeck = new WrapperJSONType().readList(jsonObject.getJSONObject("openDeck"));
        // closedDeckSize travels as a float, so a count of 52 comes back as 52.0.
        this.closedDeckSize = jsonObject.getFloat("closedDeckSize");
        this.syncTime = jsonObject.getInt("syncTime");
        this.recon = jsonObject.getBoolean("recon");
        this.gameId = jsonObject.getLong("gameId");
    }

}
