/*
 * Builds fixed game data for the rummy client: hands of card strings, table seats and toss cards,
 * a deal offer, an ad hoc message, lobby and tournament lists, arrow steps, drop summaries, a
 * score window parsed from JSON, and a shuffled double deck. Cards are strings made of a rank from
 * 1 to 13 followed by a suit letter s, d, h or c, and "j" appears as an entry of its own. Every
 * method is static and builds new objects on each call. getPlayers and getTossCards both read the
 * stored numberOfPlayers setting to choose between two and five seats. getPlayers also saves its
 * seat list into GlobalData, so calling getTossCards does that as well.
 */
package com.bralanor.ultimaterummy.utils;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LobbyItemList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Player;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyTournamentDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScoreWindow;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCardObj;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentResponse;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state; each getter returns freshly built lists or message objects, so callers may
 * change what they receive without affecting later calls.
 */
public class HardCodedValues {

	/**
	 * Returns a single row holding thirteen cards in no particular order, wrapped in an outer list
	 * so it has the same row-of-rows shape as the sorted version.
	 */
	public static List<List<String>>  getHardcodedUnSortedHandCards() {
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("13d");
		cardRowOne.add("1c");
		cardRowOne.add("1s");
		cardRowOne.add("12d");
		cardRowOne.add("2s");
		cardRowOne.add("j");
		cardRowOne.add("11c");
		cardRowOne.add("2h");
		cardRowOne.add("1d");
		cardRowOne.add("12h");
		cardRowOne.add("3s");
		cardRowOne.add("1h");
		cardRowOne.add("3c");
		// The outer list holds one inner list per row; here it gets only the one row.
		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		return cardsData;
	}
	
	/**
	 * Returns four rows of 3, 3, 4 and 3 cards, thirteen in all; the third row mixes "j" with club
	 * cards.
	 */
	public static List<List<String>>  getHardcodedSortedHandCards() {
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("1s");
		cardRowOne.add("2s");
		cardRowOne.add("3s");
		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("2d");
		cardRowtwo.add("3d");
		cardRowtwo.add("7d");
		List<String> cardRowThree = new ArrayList<>();
		cardRowThree.add("5c");
		cardRowThree.add("j");
		cardRowThree.add("11c");
		cardRowThree.add("8c");
		List<String> cardRowFour = new ArrayList<>();
		cardRowFour.add("1h");
		cardRowFour.add("9h");
		cardRowFour.add("5h");
		// Row order in the outer list follows the order of the add calls: spades, diamonds, clubs,
		// then hearts.
		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		cardsData.add(cardRowThree);
		cardsData.add(cardRowFour);
		return cardsData;
	}
	
	
	/**
	 * Builds the seats in list order A, B, C, D, E, but their seat numbers are 1, 0, 4, 3, 2, so
	 * list index and seat number differ. With numberOfPlayers equal to 2 the list has two entries;
	 * for any other stored value it has five.
	 */
	public static List<TableSeat> getPlayers() {
		// The logged-in player's id is passed as the second argument of every Player and TableSeat
		// built below.
		long tableID = LoggedInUserData.getInstance().getPlayerID();
		List<TableSeat> players = new ArrayList<>();
		Player playerA = new Player(-1, tableID, 1322, "Alpha",1,1,1000,"",123456789 );
		Player playerB = new Player(-1, tableID, 2345, "Bravo",1,1,1000 ,"",234567890);
		// Each seat takes its Player object and also that player's getFbuid() value, so the two
		// always match.
		players.add(new TableSeat(-1, tableID, 1, 1,playerA,456789,playerA.getFbuid()));
		players.add(new TableSeat(-1, tableID, 0, 1,playerB,567890,playerB.getFbuid()));
		// Only an exact value of 2 keeps the table at two seats; any other value, including a
		// missing setting that returns something else, adds the three extra players.
		if(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers")!=2){
		Player playerC = new Player(-1, tableID, 4567, "Charlie",1,1,1000,"",345678901 );
		Player playerD = new Player(-1, tableID, 5678, "Delta",1,1,1000,"",456789012 );
		Player playerE = new Player(-1, tableID, 6789, "Echo",1,1,1000,"",567890123 );
		players.add(new TableSeat(-1, tableID, 4, 1,playerC,123456,playerC.getFbuid()));
		players.add(new TableSeat(-1, tableID, 3, 1,playerD,234567,playerD.getFbuid()));
		players.add(new TableSeat(-1, tableID, 2, 1,playerE,3456789,playerE.getFbuid()));
		}
		// Saves the seat list in GlobalData under a new TableSeats instance, so every call to this
		// method, including the one inside getTossCards, overwrites that saved entry.
		GlobalData.getInstance().saveSocketMessage(new TableSeats(), players);
		return players;
	}
	
	
	/**
	 * Always returns the same five ids in a fixed order, even when getPlayers builds only two
	 * seats.
	 */
	public static List<Long> getPlayerSeq() {
		List<Long> players = new ArrayList<>();
		players.add(new Long(1322));
		players.add(new Long(2345));
		players.add(new Long(4567));
		players.add(new Long(5678));
		players.add(new Long(6789));
		return players;
	}
	
	/**
	 * Gives each seated player one toss card and names a toss winner. With two players the winner
	 * is the player at index 1; with five it is the player at index 2.
	 */
	public static TossCard getTossCards() {
		long tableID=LoggedInUserData.getInstance().getPlayerID();
		// Reuses getPlayers, so the toss cards go to the same users in the same order, and the
		// seat list is saved to GlobalData again as a side effect.
		List<TableSeat> playerList=getPlayers();
		// Defaults to the second seat's user, which is the winner when only two players are
		// seated.
		long tossWinnerId=playerList.get(1).getPlayer().getUserID();
		List<TossCardObj> tossCardArr=new ArrayList<>();
		tossCardArr.add(new TossCardObj(-1,tableID,playerList.get(0).getPlayer().getUserID(),"3c"));
		tossCardArr.add(new TossCardObj(-1,tableID,playerList.get(1).getPlayer().getUserID(),"5c"));
		// Reads the same setting that getPlayers read a moment earlier, so when five toss cards
		// are added the list holds the five entries that indices 2 to 4 require.
		if(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers")!=2){
			tossCardArr.add(new TossCardObj(-1,tableID,playerList.get(2).getPlayer().getUserID(),"1h"));
			tossCardArr.add(new TossCardObj(-1,tableID,playerList.get(3).getPlayer().getUserID(),"13s"));
			tossCardArr.add(new TossCardObj(-1,tableID,playerList.get(4).getPlayer().getUserID(),"12d"));
			// With five players the winner moves to the user at index 2, whose toss card is "1h".
			tossWinnerId=playerList.get(2).getPlayer().getUserID();

		}
		// Uses the logged-in player's id as the second argument, just as the TossCardObj entries
		// above do.
		TossCard tc=new TossCard(-1,LoggedInUserData.getInstance().getPlayerID(),tossCardArr,tossWinnerId);
		return tc;
	}
	
	/*
	 * --------------------------------------help cards hardcoded-------------------------------------------------------
	 * */
	public static List<List<String>>  getHelpCardsRowOne() {
		// Two rows of one card each: "j" by itself, then "10h".
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("j");
		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("10h");
		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		return cardsData;
	}
	/**
	 * Three rows: a diamond run from 11 to 13, a club run from 2 to 5, and the hearts 12, 13, 1.
	 */
	public static List<List<String>>  getHelpCardsRowtwo() {
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("11d");
		cardRowOne.add("12d");
		cardRowOne.add("13d");

		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("2c");
		cardRowtwo.add("3c");
		cardRowtwo.add("4c");
		cardRowtwo.add("5c");

		List<String> cardRowthree = new ArrayList<>();
		cardRowthree.add("12h");
		cardRowthree.add("13h");
		cardRowthree.add("1h");

		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		cardsData.add(cardRowthree);

		return cardsData;
	}
	/**
	 * The first row puts "j" in the gaps of a heart sequence 4, _, 6, _, 8; the second row mixes
	 * "10d" between two spades.
	 */
	public static List<List<String>>  getHelpCardsRowthree(){
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("4h");
		cardRowOne.add("j");
		cardRowOne.add("6h");
		cardRowOne.add("j");
		cardRowOne.add("8h");

		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("2s");
		cardRowtwo.add("10d");
		cardRowtwo.add("4s");

		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		return cardsData;
	}
	/**
	 * Three rows of rank 12: all three suits, two suits plus "j", then two twelves plus "10c".
	 */
	public static List<List<String>>  getHelpCardsRowfour(){
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("12d");
		cardRowOne.add("12s");
		cardRowOne.add("12c");

		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("12d");
		cardRowtwo.add("12s");
		cardRowtwo.add("j");

		List<String> cardRowthree = new ArrayList<>();
		cardRowthree.add("12c");
		cardRowthree.add("12s");
		cardRowthree.add("10c");

		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		cardsData.add(cardRowthree);
		return cardsData;
	}
	/**
	 * The first row repeats "1d" twice next to "1s"; the second row runs hearts 13, 1, 2.
	 */
	public static List<List<String>>  getHelpCardsRowfive(){
		List<String> cardRowOne = new ArrayList<>();
		cardRowOne.add("1s");
		cardRowOne.add("1d");
		cardRowOne.add("1d");

		List<String> cardRowtwo = new ArrayList<>();
		cardRowtwo.add("13h");
		cardRowtwo.add("1h");
		cardRowtwo.add("2h");

		List<List<String>> cardsData = new ArrayList<>();
		cardsData.add(cardRowOne);
		cardsData.add(cardRowtwo);
		return cardsData;
	}
	/*
	 * --------------------------------------end of help cards hardcoded-------------------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Deal popUp hardcoded-----------------------------------------------------
	 * */
	public static DealContextConfig getDealContextConfig() {
		// Fills a deal offer with fixed values; the caller gets a new DealContextConfig on each
		// call.
		DealContextConfig dcc = new DealContextConfig();
		dcc.setAutoCloser(10000);
		dcc.setMessage("You need more chips for the next game. Try this deal! ");
		dcc.setChips(10000000);
		// The product evaluates to 900000 (15 × 60 × 1000).
		dcc.setDealExpiryTime(15*60*1000);
		dcc.setDealId(1000);
		dcc.setOfferPrice(5000);
		dcc.setProdId(3001);
		dcc.setBadgeMessage("25%");
		return dcc;
	}
	/*
	 * --------------------------------------end of Deal popUp hardcoded-----------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Adhoc Message hardcoded-----------------------------------------------------
	 * */
	public static AdhocMessageResponse getAdhocMessage() {
		// Sets every field here explicitly; "na" is passed as a literal string for both the action
		// and the redirect.
		AdhocMessageResponse adhoc = new AdhocMessageResponse();
		adhoc.setImage("Imagebig_5.png");
		adhoc.setButton1("GiveDetails");
		adhoc.setAction("na");
		adhoc.setMinimize(1);
		adhoc.setPriority(3);
		adhoc.setStrRedirect("na");
		adhoc.setLabel1("Give Details");
		adhoc.setShowClose(true);
		return adhoc;
	}
	/*
	 * --------------------------------------end of Adhoc Message hardcoded-------------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Lobby items hardcoded-------------------------------------------------------
	 * */
	public static LobbyItemList getLobbyItemList(){
		// The lobby list carries only the three item ids 1, 4 and 5, in that order.
		LobbyItemList list=new LobbyItemList();
		List<Integer> itemList=new ArrayList<>();
		itemList.add(1);
		itemList.add(4);
		itemList.add(5);
		list.setItemId(itemList);
		return list;
	}
	/*
	 * --------------------------------------end of Lobby items hardcoded-----------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Tournament items hardcoded-------------------------------------------------
	 * */
	public static TournamentResponse getTournamentResponse(){
		// The one prizes list object, with entries 500000 and 200000, is passed to all five
		// tournament entries below.
		List<Long> prizes = new ArrayList<>();
		prizes.add(500000L);
		prizes.add(200000L);
		
		RummyTournamentDet rtd = new RummyTournamentDet();
		rtd.setNoOfDeals(5);
		rtd.setMinBuyIn(100000);
		rtd.setNoOfPlayers(5);
		rtd.setPrizes(prizes);
		rtd.setTemplateId(28);
		
		RummyTournamentDet rtd1 = new RummyTournamentDet();
		rtd1.setNoOfDeals(3);
		rtd1.setMinBuyIn(200000);
		rtd1.setNoOfPlayers(5);
		rtd1.setPrizes(prizes);
		rtd1.setTemplateId(58);
		
		RummyTournamentDet rtd3 = new RummyTournamentDet();
		rtd3.setNoOfDeals(5);
		rtd3.setMinBuyIn(500000);
		rtd3.setNoOfPlayers(5);
		rtd3.setPrizes(prizes);
		rtd3.setTemplateId(52);
		
		RummyTournamentDet rtd4 = new RummyTournamentDet();
		rtd4.setNoOfDeals(2);
		rtd4.setMinBuyIn(100000);
		rtd4.setNoOfPlayers(2);
		rtd4.setPrizes(prizes);
		rtd4.setTemplateId(63);
		
		RummyTournamentDet rtd5 = new RummyTournamentDet();
		rtd5.setNoOfDeals(3);
		rtd5.setMinBuyIn(200000);
		rtd5.setNoOfPlayers(2);
		rtd5.setPrizes(prizes);
		rtd5.setTemplateId(61);
		
		
		// List order is template 28, 58, 52, 63, 61: the three five-player entries first, then the
		// two two-player entries.
		List<RummyTournamentDet> rtdList = new ArrayList<>();
		rtdList.add(rtd);
		rtdList.add(rtd1);
		rtdList.add(rtd3);
		rtdList.add(rtd4);
		rtdList.add(rtd5);
		
		// Wraps the five entries with item-to-show set to 1 and tournament type set to 2.
		TournamentResponse trResponse = new TournamentResponse();
		trResponse.setDealsRummyDetList(rtdList);
		trResponse.setItemToShow(1);
		trResponse.setTournamentType(2);
		
		return trResponse;
	}
	/*
	 * --------------------------------------end of Tournament items hardcoded-------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Arrow Values hardcoded-----------------------------------------------------
	 * */
	
	public static List<Long> getArrowValues(){
		// Four ascending step values; getArrowThreshold below also returns four ascending values.
		List<Long> arrowValues = new ArrayList<>();
		arrowValues.add(2000L);
		arrowValues.add(5000L);
		arrowValues.add(10000L);
		arrowValues.add(20000L);
		return arrowValues;
	}
	
	/**
	 * Thresholds rise in steps of 50000, from 100000 to 250000.
	 */
	public static List<Long> getArrowThreshold(){
		List<Long> arrowThreshold = new ArrayList<>();
		arrowThreshold.add(100000L);
		arrowThreshold.add(150000L);
		arrowThreshold.add(200000L);
		arrowThreshold.add(250000L);
		return arrowThreshold;
	}
	
	/*
	 * --------------------------------------end of Arrow Values hardcoded-------------------------------------------
	 * */
	
	/*
	 * --------------------------------------Generate Random Cards-----------------------------------------------------
	 * */
	
	public static ArrayList<CardData> generateRandomCards() {
		// Builds two full sets of 52 cards, 104 in total, so each rank and suit pair occurs
		// exactly twice, and every CardData is created with false.
		ArrayList<CardData> cardDatas = new ArrayList<>();
		// i/13 runs from 0 to 7, so blocks 0 to 3 and 4 to 7 each cover the four suits once; the
		// empty default type is never kept.
		for (int i = 0; i < 104; i++) {
			String type = "";
			// Suit blocks follow the order s, d, h, c for both sets.
			if(i/13 == 0 || i/13 == 4)
				type = "s";
			else if(i/13 == 1 || i/13 == 5)
				type = "d";
			else if(i/13 == 2 || i/13 == 6)
				type = "h";
			else if(i/13 == 3 || i/13 == 7)
				type = "c";
			
			// Rank is 1 plus i mod 13, giving 1 to 13. For example, i = 30 gives 30/13 = 2, so
			// "h", and 30 % 13 = 4, so rank 5 and the card "5h".
			cardDatas.add(new CardData((1+(i%13))+type,false));
		}
		// Shuffles in place with Collections' default random source, so card order differs between
		// calls.
		Collections.shuffle(cardDatas);
		return cardDatas;
	}
	/*
	 * --------------------------------------end of Generate Random Cards-------------------------------------------
	 * */

	/*
	 * --------------------------------------Player Drop Values-----------------------------------------------------
	 * */
	
	public static List<ObjectMap<String,Object>> getDropValues(){
		// Each map has the keys playerName, scoreCount and chipCount. The number values autobox to
		// Integer, so readers must cast them to Integer, not Long.
		List<ObjectMap<String,Object>> dropValues = new ArrayList<>();
		ObjectMap<String,Object> value1 = new ObjectMap<>();
		value1.put("playerName", "alpha.tester");
		// The second and third entries share a scoreCount of 40 but have different chip counts.
		value1.put("scoreCount", 20);
		value1.put("chipCount", 2000000);
		dropValues.add(value1);
		
		ObjectMap<String,Object> value2 = new ObjectMap<>();
		value2.put("playerName", "foxtrot.tester");
		value2.put("scoreCount", 40);
		value2.put("chipCount", 4000000);
		dropValues.add(value2);
		
		ObjectMap<String,Object> value3 = new ObjectMap<>();
		value3.put("playerName", "bravo.tester");
		value3.put("scoreCount", 40);
		value3.put("chipCount", 8000000);
		dropValues.add(value3);
		
		return dropValues;
	}
	/*
	 * --------------------------------------end of Player Drop Values-------------------------------------------
	 * */
	
	public static ScoreWindow getScoreWindow(){
		// A fixed JSON text that is parsed into a ScoreWindow below; its escaped quotes must stay
		// balanced, or parsing fails and the method returns null.
		String data = "{\"playerScoreList\": {\"jsonObj\": [{\"finalChipValue\": 171000,\"playerID\": -1,\"chipValue\": -5000,\"status\": 0,\"gPlayer\": {\"balance\": 0,\"userID\": 6420,\"level\": 0,\"loginID\": \"Golf\",\"playerID\": 6420,\"status\": 0,\"receiverID\": 0,\"classID\": 6291473,\"fbuid\": 0,\"imageURL\": \"Golf\"},\"receiverID\": 82154,\"classID\": 6291479,\"score\": 10,\"cards\": {\"jsonObj\": [{\"jsonObj\": [\"2h\", \"3h\", \"4h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"3c\", \"8h\", \"8d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"2c\", \"2s\", \"2d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"3s\", \"3h\", \"3c\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"11h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}],\"messageType\": 0,\"entityType\": 3,\"elementType\": 13}}, {\"finalChipValue\": 60241200,\"playerID\": -1,\"chipValue\": 5000,\"status\": 1,\"gPlayer\": {\"balance\": 0,\"userID\": 6194,\"level\": 0,\"loginID\": \"bravo.tester\",\"playerID\": 6194,\"status\": 0,\"receiverID\": 0,\"classID\": 6291473,\"fbuid\": -1,\"imageURL\": \"na\"},\"receiverID\": 82154,\"classID\": 6291479,\"score\": 0,\"cards\": {\"jsonObj\": [{\"jsonObj\": [\"4s\", \"5s\", \"6s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"6d\", \"7d\", \"8c\", \"8s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"11d\", \"11c\", \"11h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"1d\", \"2d\", \"3d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}],\"messageType\": 0,\"entityType\": 3,\"elementType\": 13}}, {\"finalChipValue\": 60241200,\"playerID\": -1,\"chipValue\": 5000,\"status\": 1,\"gPlayer\": {\"balance\": 0,\"userID\": 6194,\"level\": 0,\"loginID\": \"bravo.tester\",\"playerID\": 6194,\"status\": 0,\"receiverID\": 0,\"classID\": 6291473,\"fbuid\": -1,\"imageURL\": \"na\"},\"receiverID\": 82154,\"classID\": 6291479,\"score\": 0,\"cards\": {\"jsonObj\": [{\"jsonObj\": [\"4s\", \"5s\", \"6s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"6d\", \"7d\", \"8c\", \"8s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"11d\", \"11c\", \"11h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"1d\", \"2d\", \"3d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}],\"messageType\": 0,\"entityType\": 3,\"elementType\": 13}}, {\"finalChipValue\": 60241200,\"playerID\": -1,\"chipValue\": 5000,\"status\": 1,\"gPlayer\": {\"balance\": 0,\"userID\": 6194,\"level\": 0,\"loginID\": \"bravo.tester\",\"playerID\": 6194,\"status\": 0,\"receiverID\": 0,\"classID\": 6291473,\"fbuid\": -1,\"imageURL\": \"na\"},\"receiverID\": 82154,\"classID\": 6291479,\"score\": 0,\"cards\": {\"jsonObj\": [{\"jsonObj\": [\"4s\", \"5s\", \"6s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"6d\", \"7d\", \"8c\", \"8s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"11d\", \"11c\", \"11h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"1d\", \"2d\", \"3d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}],\"messageType\": 0,\"entityType\": 3,\"elementType\": 13}}, {\"finalChipValue\": 60241200,\"playerID\": -1,\"chipValue\": 5000,\"status\": 1,\"gPlayer\": {\"balance\": 0,\"userID\": 6194,\"level\": 0,\"loginID\": \"bravo.tester\",\"playerID\": 6194,\"status\": 0,\"receiverID\": 0,\"classID\": 6291473,\"fbuid\": -1,\"imageURL\": \"na\"},\"receiverID\": 82154,\"classID\": 6291479,\"score\": 0,\"cards\": {\"jsonObj\": [{\"jsonObj\": [\"4s\", \"5s\", \"6s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"6d\", \"7d\", \"8c\", \"8s\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"11d\", \"11c\", \"11h\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}, {\"jsonObj\": [\"1d\", \"2d\", \"3d\"],\"messageType\": 0,\"entityType\": 3,\"elementType\": 11}],\"messageType\": 0,\"entityType\": 3,\"elementType\": 13}}],\"messageType\": 6291479,\"entityType\": 3,\"elementType\": 12},\"playerID\": -1,\"receiverID\": 82154,\"classID\": 6291478,\"jokerCard\": \"8d\"}";
		ScoreWindow scoreData = null;
		// The object is created inside the try so that any failure, whether in the constructor or
		// in fromJSON, falls through to the same catch.
		try {
			scoreData = new ScoreWindow();
			scoreData.fromJSON(data);
		} catch (Exception e) {
			// Every exception is caught and printed, and the method then returns null, so callers
			// must check for null before using the result.
			e.printStackTrace();
			scoreData = null;
		}
		
		return scoreData;
	}
	
}
