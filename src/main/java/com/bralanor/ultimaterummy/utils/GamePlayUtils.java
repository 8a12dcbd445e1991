/*
 * Singleton that holds the client's table state for a rummy game: seat views, stake tracking, deck
 * and dealer-chip screen positions, turn and declare flags, and saved hand groupings. getInstance
 * creates the instance and computes deck and chip positions once. createPlayerViews must run
 * before any method that loops over playerViews, and clearInstance detaches the views and drops
 * the instance. Turn, card-picked and declaring flags go to MultipleTables when multiple tables
 * are enabled and a nonzero table id is passed; otherwise they live in single-table fields here.
 * Player count and table type are read from local storage under "miscellaneousGroup" on every
 * call.
 */
package com.bralanor.ultimaterummy.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONArray;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GamePlayUtils
{
    /**
     * Null until the first getInstance call, and null again after clearInstance.
     */
    private static GamePlayUtils myInstance = null;
    /**
     * Index 0 is the local player's view (see getMyProfile). The length is the stored player count
     * at the time createPlayerViews ran.
     */
    private PlayerView[] playerViews = null;
    /**
     * Raised only upward by setMaxStakeOnTheTable, overwritten by setPlayerRaisingStake and zeroed
     * by clearMaxStakeOnTable.
     */
    private long maxStakeOnTheTable = 0;
    private long myCurrentStake = 0;
    private Vector2 centerDeckPosition = null;
    private Vector2 closedDeckPosition = null;
    private Vector2 openDeckPosition = null;
    /**
     * Only held here through the setters; nothing in this class derives these heights.
     */
    private float closedDeckHeight = 0;
    private float openDeckHeight = 0;
    private ObjectMap<PlayerPositionsEnum, Vector2> dealerChipPosition = new ObjectMap<PlayerPositionsEnum, Vector2>();

    /**
     * User id of the player whose turn it is, used only when a call is not routed to
     * MultipleTables.
     */
    private long playingPlayer = 0;
    private boolean cardPicked = false;
    private boolean declaring = false;
    private boolean everyonesDeclaring = false;
    private long winPlayerStake = 0;
    private boolean iAmFirstDeclarer = true;

    /**
     * Compared in isJokerCard against a card string with its last character dropped.
     */
    private String jokerCardValue = "";

    protected GamePlayUtils()
    {
    }

    /**
     * Positions are computed only when the instance is created, so they use the screen size at the
     * first call until clearInstance forces a rebuild.
     */
    public static GamePlayUtils getInstance()
    {
        if(myInstance == null)
        {
            myInstance = new GamePlayUtils();
            myInstance.initiateCardDecksPositions();
            myInstance.initiateDealerChipPosition();
        }
        return myInstance;
    }

    /**
     * Views are detached before the reference is dropped, so a later getInstance starts with no
     * views and freshly computed positions.
     */
    public static void clearInstance()
    {
        if(myInstance != null)
        {
            myInstance.clearPlayerViews();
        }
        myInstance = null;
    }

    /**
     * With exactly two players the second view is placed at TOP instead of values()[1], which is
     * RIGHT_BOTTOM. Otherwise view i takes the i-th enum constant in declaration order, so more
     * than six players would overrun values(). Each view's seat id starts equal to its index.
     */
    public void createPlayerViews()
    {
        int totalPlayers = getTotalPlayers();
        playerViews = new PlayerView[totalPlayers];
        if(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers") == 2)
        {
            playerViews[0] = new PlayerView(PlayerPositionsEnum.MY_POSITION,0);
            playerViews[0].setZIndex(0);
            playerViews[1] = new PlayerView(PlayerPositionsEnum.TOP,1);
            playerViews[1].setZIndex(1);
        }
        else
        {
            for(int i = 0; i < totalPlayers; i++)
            {
                playerViews[i] = new PlayerView(PlayerPositionsEnum.values()[i],i);
                playerViews[i].setZIndex(i);
            }
        }
    }

    /**
     * Expects an amount followed by a unit suffix of at least one character. A six-character
     * string has its last two characters replaced by "Cr"; any other length keeps its last
     * character as the suffix. Examples: "1.50K" gives "1.50" and "K", then "1.5K"; "12.0Cr" gives
     * "12.0" and "Cr", then "12Cr".
     */
    public String getZeroTrimmedValue(String amount)
    {
        String value = null;
        String currType = null;
        if(amount.length() == 6)
        {
            value = amount.substring(0,amount.length() - 2);
            currType = "Cr";
        }
        else
        {
            value = amount.substring(0,amount.length() - 1);
            currType = amount.substring(amount.length()-1,amount.length());
        }

        return (removeZerosAfterDecimal(value) + currType);
    }

    /**
     * Strips trailing zeros from the fraction. "2.500" has whole part 2 and fraction "5", giving
     * "2.5". "3.00" leaves an empty fraction, giving "3". If the text before the dot is not an
     * integer, such as "" in ".5", parseInt throws NumberFormatException.
     */
    private String removeZerosAfterDecimal(String amount)
    {
        String trimmed = amount;
        if (trimmed.endsWith("."))
        {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        int idx = trimmed.indexOf('.');
        int len = trimmed.length();
        if (idx >= 0)
        {
            // The integer value drops any sign on zero, which is why the zero case below reuses
            // the original text before the dot.
            int wholePart = Integer.parseInt(trimmed.substring(0, idx));
            // Removes the trailing run of zeros and dots from the fraction, so "500" becomes "5"
            // and "000" becomes empty.
            trimmed = trimmed.substring(idx + 1, len).replaceAll("[.0]*$", "");
            if (trimmed.equals(""))
            {
                amount = Integer.toString(wholePart);
            }
            else if(wholePart == 0)
            {
                // Keeps the original whole-part text, so "-0.50" stays "-0.5" instead of losing
                // its sign in the int conversion.
                amount = amount.substring(0, idx) + "." + trimmed;
            }
            else
            {
                amount = wholePart + "." + trimmed;
            }
        }
        return amount;
    }

    /**
     * Detaches each existing view with remove() and then drops the array, so later loops over
     * playerViews must check for null.
     */
    private void clearPlayerViews()
    {
        if(playerViews != null)
        {
            for(int i= 0; i< getTotalPlayers(); i++)
            {
                if(playerViews[i] != null)
                {
                    playerViews[i].remove();
                }
            }
            playerViews = null;
        }
    }

    /**
     * Assumes createPlayerViews has run and every slot is filled; a null array or slot throws.
     */
    public void clearTurnForAll()
    {
        for(int i= 0; i< getTotalPlayers(); i++)
        {
            playerViews[i].clearPotraitAnimations();
        }
    }

    public int getTotalPlayers()
    {
        return LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
    }

    public PlayerView[] getPlayerViews()
    {
        return playerViews;
    }

    /**
     * Index 0 always holds the MY_POSITION view, because rotateTableSeats moves seat ids between
     * views, not the views themselves.
     */
    public PlayerView getMyProfile()
    {
        return playerViews[0];
    }

    /**
     * pos is the screen index into playerViews, not a seat id; a negative pos is not checked.
     */
    public PlayerView getPlayerFromPos(int pos)
    {
        if(pos < getTotalPlayers())
        {
            return playerViews[pos];
        }

        return null;
    }

    /**
     * Searches by seat id instead of indexing, because after rotateTableSeats a view's seat id no
     * longer matches its index.
     */
    public PlayerView getPlayerFromSeatID(int seatID)
    {
        if(seatID < getTotalPlayers())
        {
            for (PlayerView playerView : playerViews)
            {
                if (playerView.getSeatID() == seatID)
                {
                    return playerView;
                }
            }
        }

        return null;
    }

    /**
     * Skips null slots and returns the first view with a matching player id, or null if none
     * matches.
     */
    public PlayerView getPlayerFromUserID(long userID)
    {
        for (PlayerView playerView : playerViews)
        {
            if (playerView != null && playerView.getPlayerID() == userID)
            {
                return playerView;
            }
        }

        return null;
    }

    /**
     * Any exception, including a null array, is caught and printed, so views after the failing one
     * are left unchanged and the caller sees no error.
     */
    public void clearDealerIcon()
    {
        try
        {
            for (PlayerView playerView : playerViews)
            {
                playerView.clearDealerIcon();
                playerView.hideHSChipStakes();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void resetAllPlayers()
    {
        try
        {
            for (PlayerView playerView : playerViews)
            {
                playerView.resetPlayer(true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The field is zeroed first because setMaxStakeOnTheTable only raises it; this lets it push 0
     * to the local profile's shade stake.
     */
    public void clearMaxStakeOnTable()
    {
        maxStakeOnTheTable = 0;
        setMaxStakeOnTheTable(maxStakeOnTheTable);
    }

    /**
     * Applies the stake to every playing view and replaces the table maximum unconditionally, even
     * when the new stake is lower.
     */
    public void setPlayerRaisingStake(long stake)
    {
        for (PlayerView playerView : playerViews)
        {
            if(playerView.isPlayingPlayer())
            {
                playerView.setPlayerShadeStake(stake);
            }
        }
        this.maxStakeOnTheTable = stake;
    }

    public void resetAllPlayersShadeStake()
    {
        for (PlayerView playerView : playerViews)
        {
            if(playerView.isPlayingPlayer())
            {
                playerView.resetShadeStake();
            }
        }
    }

    /**
     * Keeps the higher value. With the maximum at 100 and stake 50 the field stays 100, and the
     * local profile is still set to 100.
     */
    public void setMaxStakeOnTheTable(long stake)
    {
        if(stake > maxStakeOnTheTable)
        {
            maxStakeOnTheTable = stake;
        }
        getMyProfile().setPlayerShadeStake(maxStakeOnTheTable);
    }

    public long getMaxStakeOnTheTable()
    {
        return maxStakeOnTheTable;
    }

    /**
     * allTable is passed unchanged to every view; an exception stops the loop and is only printed.
     */
    public void removeAllTossCards(boolean allTable)
    {
        try
        {
            for (PlayerView playerView : playerViews)
            {
                playerView.clearTossCard(allTable);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void clearAllPlayerTurn()
    {
        try
        {
            if(playerViews != null)
            {
                for (PlayerView playerView : playerViews)
                {
                    if (playerView != null)
                    {
                        playerView.clearAnimations();
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list on every call; null slots and views that are not playing are left out.
     */
    public List<PlayerView> getPlayingPlayers()
    {
        List<PlayerView> playingPlayers = new ArrayList<PlayerView>();
        for (PlayerView playerView : playerViews)
        {
            if(playerView != null && playerView.isPlayingPlayer())
            {
                playingPlayers.add(playerView);
            }
        }
        return playingPlayers;
    }

    /**
     * Gives seat ids to views so that the logged-in user's seat lands on view 0 and the other
     * seats keep their order. Example: views hold seats [0,1,2,3] and the user sits in seat 2, so
     * myNewPos is 2 and the left rotation gives [2,3,0,1].
     */
    public void rotateTableSeats(List<TableSeat> mTableSeats)
    {
        // Stays 0 when the logged-in user is not in the seat list, which leaves a rotation to
        // whichever view holds seat 0.
        int seatId = 0;
        for(TableSeat seat : mTableSeats)
        {
            if(seat.getPlayer().getUserID() == LoggedInUserData.getInstance().getPlayerID())
            {
                seatId = seat.getId();
                break;
            }
        }
        List<Integer> seats = new ArrayList<Integer>();
        int myNewPos = 0;
        int i = 0;
        for(PlayerView playerView : this.getPlayerViews())
        {
            int curSeatId = playerView.getSeatID();
            if(curSeatId == seatId)
            {
                myNewPos = i;
            }
            i++;
            seats.add(curSeatId);
        }
        // A negative distance rotates left, moving the user's seat id to the front of the list.
        Collections.rotate(seats, -myNewPos);
        for(PlayerView playerView : this.getPlayerViews())
        {
            // Removing from the front hands out the rotated ids in the same order the views were
            // read above.
            playerView.setSeatID(seats.remove(0));
        }
    }

    /**
     * Moves a throwaway card at 90% size through three placements and copies its coordinates after
     * each one. The order matters: the closed deck only resets the horizontal position, so it
     * keeps the y set for the centre deck. The open deck then sets its own vertical offset before
     * shifting right.
     */
    private void initiateCardDecksPositions() {
		final SingleCard card = new SingleCard(new CardData("2s", false));
		card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);

		Assets.horizontalCenterActor(card);
		Assets.verticalCenterActor(card, (card.getHeight() * 0.475f));
		centerDeckPosition = new Vector2();
		centerDeckPosition.x = card.getX();
		centerDeckPosition.y = card.getY();

		Assets.horizontalCenterActor(card, -(card.getWidth() * 1.65f));
		closedDeckPosition = new Vector2();
		closedDeckPosition.x = card.getX();
		closedDeckPosition.y = card .getY(); 

		Assets.verticalCenterActor(card, (card.getHeight() * 0.495f));
		Assets.horizontalCenterActor(card, (card.getWidth() * 1.7f));
		openDeckPosition = new Vector2();
		openDeckPosition.x = card.getX();
		openDeckPosition.y = card.getY();
	}

    /**
     * This getter and the two after it return copies, so callers can move the vectors without
     * changing the stored positions.
     */
    public Vector2 getCenterDeckPosition()
    {
    	return new Vector2(centerDeckPosition);
    }

    public Vector2 getClosedDeckPosition()
    {
    	return new Vector2(closedDeckPosition);
    }

    public Vector2 getOpenDeckPosition()
    {
    	return new Vector2(openDeckPosition);
    }

    /**
     * Returns a new vector on each call; the closed deck uses a shorter y scale (0.73 instead of
     * 0.8).
     */
    public Vector2 deckScale()
	{
		return new Vector2(0.9f, 0.8f);
	}

	public Vector2 closedDeckScale()
	{
		return new Vector2(0.9f, 0.73f);
	}

	public float getClosedDeckHeight()
    {
    	return closedDeckHeight;
    }

    public void setClosedDeckHeight(float closedDeckHeight)
    {
    	this.closedDeckHeight = closedDeckHeight;
    }

    public float getOpenDeckHeight()
    {
    	return openDeckHeight;
    }

    public void setOpenDeckHeight(float openDeckHeight)
    {
    	this.openDeckHeight = openDeckHeight;
    }

    /**
     * Every position listed here gets the same point: screen centre x shifted left by 13.5% of the
     * width, and centre y plus 190. For a 1280-wide screen, x = 640 - 172.8 = 467.2. TOP gets no
     * entry.
     */
    private void initiateDealerChipPosition() {
		final float TOTAL_WIDTH = Assets.getScreenTotalWidth();
		final float TOTAL_HEIGHT = Assets.getScreenTotalHeight();
		final float CENTER_X = TOTAL_WIDTH * 0.5f ;
		final float CENTER_Y = TOTAL_HEIGHT * 0.5f ;

		float xDisplacement = -0.135f;
		float yDisplacement = 190;

		dealerChipPosition.put(PlayerPositionsEnum.LEFT_TOP,            new Vector2(xDisplacement * TOTAL_WIDTH + CENTER_X, CENTER_Y + yDisplacement));
		dealerChipPosition.put(PlayerPositionsEnum.LEFT_BOTTOM,         new Vector2(xDisplacement * TOTAL_WIDTH + CENTER_X, CENTER_Y + yDisplacement));
		dealerChipPosition.put(PlayerPositionsEnum.RIGHT_BOTTOM,        new Vector2(xDisplacement * TOTAL_WIDTH + CENTER_X, CENTER_Y + yDisplacement));
		dealerChipPosition.put(PlayerPositionsEnum.RIGHT_TOP,           new Vector2(xDisplacement * TOTAL_WIDTH + CENTER_X, CENTER_Y + yDisplacement));
		dealerChipPosition.put(PlayerPositionsEnum.MY_POSITION,        new Vector2(xDisplacement * TOTAL_WIDTH + CENTER_X , CENTER_Y + yDisplacement));
	}

    /**
     * Returns a copy of the stored point for that position.
     */
    public Vector2 getDealerChipPosition(PlayerPositionsEnum player)
    {
    	return new Vector2(dealerChipPosition.get(player));
    }

    public Vector2 getDealerChipPosition()
    {
    	return new Vector2(dealerChipPosition.get(PlayerPositionsEnum.MY_POSITION));
    }

    /**
     * Routes to MultipleTables only when the feature is enabled and tableId is nonzero. Passing 0
     * always uses the single-table field; the other flag accessors below follow the same rule.
     */
    public void setPlayingPlayer(long tableId, long player)
	{
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            MultipleTables.getInstance().setPlayingPlayer(tableId, player);
        }
        else
        {
            playingPlayer = player;
        }
	}

	public long getPlayingPlayer(long tableId)
	{
        long playingPlayerId;
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            playingPlayerId = MultipleTables.getInstance().getPlayingPlayer(tableId);
        }
        else
        {
            playingPlayerId = playingPlayer;
        }

        return playingPlayerId;
	}

    /**
     * In single-table mode, compares the stored playing player with the logged-in user's id.
     */
    public boolean isMyTurn(long tableId)
    {
        boolean isMyTurn;
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            isMyTurn = MultipleTables.getInstance().isMyTurn(tableId);
        }
        else
        {
            if(playingPlayer == LoggedInUserData.getInstance().getPlayerID())
            {
                isMyTurn = true;
            }
            else
            {
                isMyTurn = false;
            }
        }
        return isMyTurn;
    }

	/**
	 * With multiple tables enabled, a tableId of 0 sets the single-table flag and also resets the
	 * per-table card-picked map in MultipleTables.
	 */
	public void setCardPicked(long tableId, boolean val)
	{
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            MultipleTables.getInstance().setCardPicked(tableId,val);
        }
        else
        {
            cardPicked = val;
        }

        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId == 0)
        {
            MultipleTables.getInstance().resetCardPickedMap();
        }
	}

	public boolean isCardPicked(long tableId)
	{
        boolean isCardPicked;
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            isCardPicked = MultipleTables.getInstance().isCardPicked(tableId);
        }
        else
        {
            isCardPicked = cardPicked;
        }

        return isCardPicked;
	}

	public void setDeclaring(long tableId, boolean value)
	{
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            MultipleTables.getInstance().setDeclaring(tableId,value);
        }
        else
        {
            declaring = value;
        }
	}

	public boolean isDeclaring(long tableId)
	{
        boolean isDeclaring;
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            isDeclaring = MultipleTables.getInstance().isDeclaring(tableId);
        }
        else
        {
            isDeclaring = declaring;
        }
        return isDeclaring;
	}

    public boolean isEveryonesDeclaring(long tableId)
    {
        boolean isEveryonesDeclaring;
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            isEveryonesDeclaring = MultipleTables.getInstance().isEveryonesDeclaring(tableId);
        }
        else
        {
            isEveryonesDeclaring = everyonesDeclaring;
        }
        return isEveryonesDeclaring;
    }

    public void setEveryonesDeclaring(long tableId, boolean everyone)
    {
        if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0)
        {
            MultipleTables.getInstance().setEveryonesDeclaring(tableId,everyone);
        }
        else
        {
            everyonesDeclaring = everyone;
        }
    }

	public void setWinPlayerStake(long stake)
	{
		winPlayerStake = stake;
	}

	public long getWinPlayerStake()
	{
		return winPlayerStake;
	}

    public boolean isIAmFirstDeclarer() {
        return iAmFirstDeclarer;
    }

    public void setIAmFirstDeclarer(boolean iAmFirstDeclarer)
    {
        this.iAmFirstDeclarer = iAmFirstDeclarer;
    }

    public int getRoundCount()
    {
        return roundCount;
    }

    public void setRoundCount(int roundCount)
    {
        this.roundCount = roundCount;
    }

    /**
     * These plain ints are read and written only through the accessors around them.
     */
    private int roundCount = 0;
    private int groupHelpShown = 0;
    private int finishHelpShown = 0;
    private int noChipsPopupShown = 0;

    public int getGroupHelpStatus()
    {
        return groupHelpShown;
    }

    public void setGroupHelpStatus(int groupHelpShown)
    {
        this.groupHelpShown = groupHelpShown;
    }

    public int getFinishHelpStatus()
    {
        return finishHelpShown;
    }

    public void setFinishHelpStatus(int finishHelpShown)
    {
        this.finishHelpShown = finishHelpShown;
    }

    public int getNoChipsPopupStatus()
    {
        return noChipsPopupShown;
    }

    public void setNoChipsPopupStatus(int noChipsPopupShown)
    {
        this.noChipsPopupShown = noChipsPopupShown;
    }

    public long getMyCurrentStake() {
        return myCurrentStake;
    }

    public void setMyCurrentStake(long myCurrentStake) {
        this.myCurrentStake = myCurrentStake;
    }

    public String getJokerCardValue()
    {
        return jokerCardValue;
    }

    public void setJokerCardValue(String jokerCardValue)
    {
        this.jokerCardValue = jokerCardValue;
    }

    /**
     * "j" always counts as a joker. Any other card has its last character dropped and is compared
     * with jokerCardValue, so joker "7" matches "7h". An empty card string throws
     * StringIndexOutOfBoundsException.
     */
    public boolean isJokerCard(String cardValue)
    {
        return (cardValue.equals("j") || jokerCardValue.equals(cardValue.substring(0, cardValue.length() - 1)));
    }

    /**
     * Stores the groups as JSON text under a key that includes the table id, so each table keeps
     * its own grouping.
     */
    public void saveCardsList(List<List<String>> handCards, long tableID)
    {
        JSONArray groupCards = new JSONArray(handCards);
        LocalStorageUtility.storeLocally("miscellaneousGroup", "handCardsList" + tableID, groupCards.toString());
    }

    /**
     * Returns the stored local grouping only when it holds exactly the same cards as the server
     * list; otherwise it returns the server list. Example: local [[a,b],[c]] and server [[c,a,b]]
     * match card by card with equal counts, so the local grouping is returned. A server card
     * missing locally returns the server list at once.
     */
    public List<List<String>> getLatestCardsList(List<List<String>> groupCardsList, long tableID) //groupCardsList is the server card list
    {
        String groupCardsString = LocalStorageUtility.getStringValue("miscellaneousGroup", "handCardsList" + tableID); //local card list
        if (groupCardsString != null && !groupCardsString.isEmpty())
        {
            if (groupCardsList != null && !groupCardsList.isEmpty())
            {
                JSONArray groups = new JSONArray(groupCardsString);
                List<List<String>> mutableGroupCards = new ArrayList<List<String>>();
                // This flat list is used as a multiset. Each remove below takes out one
                // occurrence, so duplicate cards must match one for one.
                List<String> groupCards = new ArrayList<String>();
                for (int i = 0; i < groups.length(); i++)
                {
                    JSONArray groupCardsCollection = groups.optJSONArray(i);
                    List<String> cards = new ArrayList<String>();
                    for (int j = 0; j < groupCardsCollection.length(); j++)
                    {
                        cards.add(groupCardsCollection.optString(j));
                        groupCards.add(groupCardsCollection.optString(j));
                    }
                    mutableGroupCards.add(cards);
                }

                int localCardsCount = groupCards.size(); //local card list

                int groupCardsListCount = 0;
                for (List<String> groupCardsListGroups : groupCardsList) // for group of sets in the server card list
                {
                    groupCardsListCount += groupCardsListGroups.size();
                    for (String serverCards : groupCardsListGroups) // for each card in server card list
                    {
                        if (!groupCards.remove(serverCards)) //if the same card is not present in the local list, then use the server list.
                        {
                            return groupCardsList;
                        }
                    }
                }

                // Equal counts plus an empty leftover list mean no local card went unmatched;
                // extra local cards fall through to the server list.
                if (localCardsCount == groupCardsListCount)
                {
                    if (groupCards.isEmpty())
                    {
                        return mutableGroupCards;
                    }
                }
            }
        }

        return groupCardsList;
    }

    /**
     * Integer codes that identify a kind of setup request.
     */
    public interface SetupRequestTypes
    {
        int SETUP_RECONNECTION = 1;
        int SETUP_RELAUNCH = 2;
        int SETUP_CRASH = 3;
        int SETUP_UIRERENDER = 4;
        int SETUP_MTSWITCH = 5;
        int SETUP_OUT_OF_MEMORY = 6;
    }

    public interface GameResultTypes
    {
        int LOST = 0;
        int WON = 1;
        int PLAYER_DROP = 2;
        int PLAYER_DECLARING = 3;
    }

    public interface GamePlayNotifTypes
    {
        int PLAYER_TURN = 1;
        int DROP = 2;
        int PICK_O = 3;
        int PICK_C = 4;
        int DISCARD = 5;
        int GAME_WINNER = 6;
        int FINISH = 7;
        int PLAY_TIMEOUT = 8;
        int PLAYER_LEFT = 9;
        int BOOT_OUT = 10;
        int WRONG_FINISH = 11;
        int DECLARE = 12;
        int RESHUFFLE = 13;
        int FINISH_DECLARE_TIMEOUT = 14;
        int JOKER_PICK = 15;
        int DECLARE_TIMEOUT = 16;
        int NO_SHOW_WINNER = 17;
        int CURRENT_STAKE = 18;
    }

    /**
     * Declaration order matters: createPlayerViews maps view index i to values()[i]. Each constant
     * carries a fixed x and y displacement.
     */
    public enum PlayerPositionsEnum
    {
        MY_POSITION(0.0f, -0.49f),
        RIGHT_BOTTOM(3.5f, -0.4f),
        RIGHT_TOP(3.5f, 1.5f),
        LEFT_TOP(-3.5f, 1.5f),
        LEFT_BOTTOM(-3.5f, -0.4f),
        TOP(0, 2.25f);

        private float xValue = 0.0f;
        private float yValue = 0.0f;
        
        PlayerPositionsEnum(final float xDisplacement, final float yDisplacement) {
            xValue = xDisplacement;
            yValue = yDisplacement;
        }
        
        public float getXDisplacement()
        {
            return xValue;
        }
        
        public float getYDisplacement()
        {
            return yValue;
        }
    }

    public interface MiniTablePlayerStates
    {
        int JOINED = 1;
        int DROPPED = 2;
        int ACTIVE = 3;
        int CURRENT_TURN = 4;
        int FINISHING = 5;
        int DECLARED = 6;
        int EMPTY_SEAT = 7;
    }

    public interface GameStatusValues
    {
        int TOSS = 1;
        int SEAT_SHUFFLE = 2;
        int DEALING = 3;
        int IN_PROGRESS = 4;
        int NEAR_COMPLETION = 5;
        int COMPLETED = 6;
    }

    public interface TableStatusValues
    {
        int TABLE_OPEN = 1;
        int REGISTERING = 2;
        int STARTING = 3;
        int IN_PROGRESS = 4;
        int IN_BETWEEN_MATCHES = 5;
        int COMPLETED = 6;
        int WAITING_FOR_GAME_END = 7;
        int TOURNEY_END = 10;
    }

    public interface LobbyButtonList
    {
        int PLAYNOW = 1;
        int BET_RUMMY = 2;
        int TUTORIAL = 3;
        int DEALS_RUMMY = 4;
        int KNOCKOUT_RUMMY = 5;
    }

    public interface AdhocStatusValues
    {
        String BUY = "Buy";
        String LINK = "Link";
        String CLOSE = "Close";
        String GIVE_DETAILS = "GiveDetails";
    }

    /**
     * Table type codes are read from local storage on every call: 5 here, 6 for knockout, 4 for
     * bets, and 1 or 2 for play now.
     */
    public boolean isDealsRummy()
    {
        return LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 5;
    }

    public boolean isKnockOutRummy()
    {
        return LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 6;
    }

    public boolean isBetsRummy()
    {
        return LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 4;
    }

    /**
     * Requires a bets table, a cached ABFeatures socket message, and that message's max-bets flag;
     * a missing message gives false.
     */
    public boolean isMaxBets()
    {
        ABFeatures abfeatureData = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        return LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 4 && abfeatureData != null && abfeatureData.isMaxBetsEnabled();
    }

    public boolean isPlayNow()
    {
        int launchTableType = LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType");
        return (launchTableType == 2 || launchTableType == 1);
    }
}
