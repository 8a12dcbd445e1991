/*
 * Drives the rummy game-play screen. User input from the screen, such as deck picks, option
 * buttons, menus, stake arrows and mini-table actions, becomes socket requests. Server game
 * messages arrive through the GamePlayMessageHandler callbacks registered in screenLoaded, and
 * each one becomes a set of screen updates. Most shared state lives outside the controller:
 * GlobalData's cached socket messages, GamePlayUtils' per-table flags and the MultipleTables
 * singleton. Handlers therefore read whichever TableSeats, StakeUpdate, GameStatus or PlayerSeq
 * arrived last. Moving to another table, whether by a switch, a crash rebuild or a changed seat
 * count, builds a new controller with launch data, and screenLoaded turns that data into a Setup,
 * FindMeAGame or SwitchTable request.
 */
package com.bralanor.ultimaterummy.controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ActiveMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChangeSeatBalance;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChatResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChipReturn;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChipsRefill;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Drop;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.FindMeAGame;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameWinner;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetScoreBoard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PickC;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Picko;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PingServer;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayNowFailure;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ResetCards;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSNextTemplateIdRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSNextTemplateIdResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScoreWindow;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Setup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.StakeUpdate;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.SwitchTable;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TakeToLobby;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.screens.GamePlayScreen;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.brAutoRaise.BrAutoRaise;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerTurnAnimation;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MiniTable;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements GamePlayMessageHandler so SocketMessageParser can deliver parsed game messages here.
 * screenLoaded registers each instance as the handler, so the controller loaded most recently
 * receives the messages.
 */
public class GamePlayScreenController extends BaseController implements SocketMessageParser.GamePlayMessageHandler{

	/*
	 * Flag to indicate if status is in progress. 
	 */
	private boolean isStatusInProgress = false;

	/*
	 * Whether the next seat shuffle is animated.
	 */
	private boolean animateShuffle = false;

	/*
	 * This flag will tell that the result window is the user requested one
	 */
	private boolean requestedScoreWindow = false;

	/**
	 * This timer is to disable the leave table button.
	 */
	private Timer disableLeaveTableTimer = null;
	
	/**
	 * This timer is to enable the leave table button.
	 */
	private Timer enableLeaveTableTimer = null;
	
	/**
	 * True when this controller was launched with switchTable data. It keeps the play-two-games
	 * button hidden on load, and gotTableInfo shows the button again once the switch lands on a
	 * single table.
	 */
	private boolean isFromSwitchTable = false;
	
	/**
	 * Counts up-arrow raises made during my current turn when auto raise is enabled.
	 * incrementStake disables the up arrow once the count reaches the feature's maximum,
	 * decrementStake lowers it, and each of my PLAYER_TURN notifications resets it to zero.
	 */
	private int autoRaiseSteps = 0;
	
	/**
	 * Pairs the controller with a new GamePlayScreen. launchData decides which join request
	 * screenLoaded sends, and it is cleared once consumed.
	 */
	public GamePlayScreenController(ObjectMap<String, Object> launchData){
		super(new GamePlayScreen(), launchData);
	}
	
	/**
	 * With no launch data, screenLoaded sends no join, setup or switch request.
	 */
	public GamePlayScreenController(){
		this(null);
	}

	@Override
	protected void screenLoaded() {
		// The background progress indicator stays up while the table request below is pending.
		UltimateRummy.getInstance().showBackgroundProgress();

		// Registers this controller so that parsed game messages reach its handler methods from
		// now on.
		SocketMessageParser.getInstance().setGamePlayMessageHandler(this);

		/*
		 * Reseting the state
		 */
		resetValues();
		// Computed before launchData is cleared below, so the switch origin survives for
		// gotTableInfo and for the button logic at the end of this method.
		isFromSwitchTable = launchData != null && launchData.containsKey("switchTable");
		// Only the first matching key is used, checked in this order: sendGameSetup,
		// sendGameSetupMultiTable, launchTableType, switchTable. setupRequestType defaults to 0
		// when it is absent. Example: data holding sendGameSetup 42 and no type sends Setup for
		// table 42 with request type 0.
		if(launchData != null){
			if(launchData.containsKey("sendGameSetup")){
				int setupRequestType = 0;
				if(launchData.containsKey("setupRequestType")){
					setupRequestType = (Integer)launchData.get("setupRequestType");
				}
				sendGameSetup((Long)launchData.get("sendGameSetup"),false,setupRequestType);
			} else if(launchData.containsKey("sendGameSetupMultiTable")){
				int setupRequestType = 0;
				if(launchData.containsKey("setupRequestType")){
					setupRequestType = (Integer)launchData.get("setupRequestType");
				}
				List<Long> tableIdList = (List<Long>)launchData.get("sendGameSetupMultiTable");
				sendGameSetupForMultiTable(false, tableIdList, setupRequestType) ;
			}else if(launchData.containsKey("launchTableType")){
				sendFindMeAGame((Integer)launchData.get("launchTableType"),false,0);
			}else if(launchData.containsKey("switchTable")){
				sendSwitchTableRequest(launchData.get("switchTable"));
			}
			// Cleared once consumed, so a later screenLoaded on this controller sends no request
			// from the same data.
			launchData.clear();
		}
		// Removes cached game-table messages, the template list and the NL boot response before
		// the new table's messages start arriving. The round count also returns to 0.
		GlobalData.getInstance().removeGameTableMessages();
		GlobalData.getInstance().removeSocketMessage(GetAllTemplateResponse.class);
		GlobalData.getInstance().removeSocketMessage(NLBootResponse.class);
		GamePlayUtils.getInstance().setRoundCount(0);
		// Shows the chip count from the cached account details. onAccountDetailResponse ignores a
		// null message, so a missing cache leaves the display unchanged.
		onAccountDetailResponse((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class));
		// The deal window opens as if clicked only when the stored close time value is greater
		// than ONE_HR. The ternary simply yields that comparison.
		boolean isButtonClick = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime")>ValuesConstants.ONE_HR?true:false;
		showContextualDealWindow(isButtonClick, false);
		checkDealButtonAvailable(false);
		checkRateUsPopup();
		
		checkTournamentRankPopup();
		
		// The play-two-games button shows only when multiple tables are enabled but not yet
		// active, and this load did not come from a table switch.
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			if(MultipleTables.getInstance().isMultipleTablesActive()){
				MultipleTables.getInstance().showPlay2GamesBut(false);
			} else {
				if(isFromSwitchTable){
					MultipleTables.getInstance().showPlay2GamesBut(false);
				} else {
					MultipleTables.getInstance().showPlay2GamesBut(true);	
				}
				
			}
		}
	}

	public boolean isStatusInProgress(){
		return isStatusInProgress;
	}

	/**
	 * Rebuilds the screen by launching a new controller that re-sends Setup for the relevant table
	 * with the SETUP_CRASH type. gotTableInfo also calls this when the table size changes. Without
	 * table info nothing happens.
	 */
	@Override
	public void handleStageCrash() {
		TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
		if(tableInfo != null){
			ObjectMap<String, Object> data = new ObjectMap<String, Object>();
			data.put("setupRequestType", GamePlayUtils.SetupRequestTypes.SETUP_CRASH);
			data.put("sendGameSetup", tableInfo.getTableID());
			//If the TableInfo is null, we should not initiate a request .		
			new GamePlayScreenController(data).setMyScreen();
		}
	}

	/**
	 * Clears the playing player and card-picked flags for table id 0, marks the screen's game as
	 * complete and hides the stake view, so nothing from an earlier table lingers.
	 */
	private void resetValues(){
		GamePlayUtils.getInstance().setPlayingPlayer(0 ,0);
		GamePlayUtils.getInstance().setCardPicked(0,false);
		getGameScreen().gameComplete(0);
		getGameScreen().hideStakeView();
	}
	
	public void showPlayerExtreamStakeInfo(long playerId, long currentBet){
		getGameScreen().showPlayerExtreamStakeInfo(playerId, currentBet);
	}

	/**
	 * Returns the game screen.
	 * @return
	 */
	public GamePlayScreen getGameScreen(){
		return ((GamePlayScreen)currentScreen);
	}

	/**
	 * Shows the account chip stack minus the given amount without changing the stored balance.
	 * Example: 5000 chips with 800 taken off shows 4200. It is skipped for deals and knock-out
	 * rummy, whenever multiple tables are enabled or active, and when no account details are
	 * cached.
	 */
	public void takeOffChips(long chips){
		AccountDetailResponse account = (AccountDetailResponse)GlobalData.getInstance()
				.getSocketMessage(AccountDetailResponse.class);
		if(account != null && !GamePlayUtils.getInstance().isDealsRummy()
			&& !GamePlayUtils.getInstance().isKnockOutRummy()
			&& !MultipleTables.getInstance().isMultipleTablesEnabled()
			&& !MultipleTables.getInstance().isMultipleTablesActive()){
			getGameScreen().updatePlayerChips(account.getChipsStck()-chips);
		}
	}


	@Override
	public void backKeyPressed() {
		/*
		 * Shows the menu only when connected and no popup is open.
		 */
		if(ViewUtils.isNetConnected() && ViewUtils.hasClosedAllPopups()){
			getGameScreen().showMenu();
		}
		else{
			super.backKeyPressed();
		}
	}

	/**
	 * Chooses the option buttons from the number of selected hand cards. None hides them, two or
	 * more offer grouping, and exactly one offers the finish buttons, but only once a card has
	 * been picked on the relevant table.
	 */
	public void selectedCards(int count){
		if(count < 1){
			getGameScreen().hidePlayerOptionButtons();
		}else if(count > 1){
			getGameScreen().showGroupButtons();
		}else{
			long tableId = MultipleTables.getInstance().getRelevantTableId();
			if(GamePlayUtils.getInstance().isCardPicked(tableId)){
				getGameScreen().showFinishButtons();
			}else{
				getGameScreen().hidePlayerOptionButtons();
			}
		}
		// The sequence indicator is hidden after every selection change, whatever the count.
		getGameScreen().hideSequenceIndicator();
	}

	/**
	 * Handling left side header bar button input.
	 * @param buttonName
	 */
	public void onHeaderBarInput(String buttonName){
		// One TrackingData is shared by all cases. Only the cases that fill it and call
		// trackAction report anything; settings, deal and the HS arrows send no tracking.
		TrackingData trackData = new TrackingData();
		switch(buttonName) {
		case "Button_back":
			getGameScreen().showMenu();
			trackData.setSt1("BackMenu");
			trackData.setSt2("Click");
			trackData.setName("GameBtnBack");
			TrackingUtility.trackAction(trackData);
			break;
		case "buyText":
			onStoreButtonClicked(false);
			trackData.setSt1("Store");
			trackData.setSt2("Click");
			trackData.setSt3("GamePlay");
			trackData.setName("GameBtnStore");
			TrackingUtility.trackAction(trackData);
			break;
		case "Button_info":
			currentScreen.showTextTutorial();
			trackData.setSt1("Information");
			trackData.setSt2("Click");
			trackData.setName("GameBtnInfo");
			TrackingUtility.trackAction(trackData);
			break;
      case "Button_settings":
         getGameScreen().showSettingsWindow();
         break;
      case "Button_free_chips":
          {
          	// Free chips are handled by the current controller held in GlobalData rather than by
          	// this one. The tracked value is the chip stack, left unset when no account details
          	// are cached.
          	GlobalData.getInstance().getCurrController().onFreeChipsClicked();
          	trackData.setSt1("Game");
          	trackData.setSt3(LoggedInUserData.getInstance().isFBLogin()?"1":"0");
          	trackData.setName("ClickedFreeChips");
          	AccountDetailResponse adr = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
          	if(adr!=null)
          		trackData.setValue(""+adr.getChipsStck());
          	TrackingUtility.trackAction(trackData);
              break;
          }
      case "Button_deal":
      	GlobalData.getInstance().getCurrController().showContextualDealWindow(true, false);
          break;
		case "Button_hs_up_arrow":
			getGameScreen().onESUpArrowClick();
			break;
		case "Button_hs_down_arrow":
			// The down arrow steps to the previous entry of the filtered stake list. The up arrow
			// is handled entirely by the screen.
			decrementStake(GamePlayUtils.getInstance().getMyCurrentStake());
			break;
		case "Button_hs_hud_chips":
			getGameScreen().showTextTutorial();
			getGameScreen().setTextTuturoalTab("betRummy");
			break;
		case "Button_chat":
			trackData.setSt1("Chat");
			trackData.setSt2("Click");
			trackData.setName("GameBtnChatEnter");
			TrackingUtility.trackAction(trackData);
			getGameScreen().showChatWindow();
			break;
		case "Button_scoreWindow":
			// Requests the score board for the relevant table, with receiverID left at -1 when no
			// table info is known. requestedScoreWindow marks the reply as user-requested, so it
			// does not trigger afterResultWindow.
			UltimateRummy.getInstance().showBackgroundProgress();
			long receiverID = -1;
			long playerID = LoggedInUserData.getInstance().getPlayerID();
			TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
			if(tableInfo != null) receiverID  = tableInfo.getReceiverID();
			MessageHandler.getInstance().sendMessage(new GetScoreBoard(receiverID, playerID));
			requestedScoreWindow = true;
			trackData.setSt1("GamePlay");
			trackData.setSt2("Click");
			trackData.setName("GameBtnScoreBoard");
			TrackingUtility.trackAction(trackData);
			break;
		default:
			break;
		}
	}


	/**
	 * Dispatches mini-table actions, and every action first removes the turn Nuj. Click, switch
	 * and local-turn-switch actions expect data to be a Long table id; showScoreButton expects a
	 * Boolean. Any other identifier does nothing beyond the removal.
	 */
	public void onMultiTableInput(String actionIdentifier, Object data){
		LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : onMultiTableInput : actionIdentifier = "+actionIdentifier);
		getGameScreen().removeTurnNuj();
		switch(actionIdentifier) {
		case "Button_multy_deal":
			sendJoinMultiTableRequest();
			break;
		case "onMiniTableClick" : case "onMiniTableSwitch" : {
			long tableId = (long)data;
			switchTableInMultipleTables(tableId,actionIdentifier);
			break;
		} 
		case "onLocalTurnNotifMtSwtich" : {
			long tableIdToSwitchto = (long)data;
			switchTableInMultipleTables(tableIdToSwitchto,actionIdentifier);
			break;
		} case "showScoreButton" : {
			boolean toShow = (boolean)data;
			getGameScreen().showResultButton(toShow);
			break;
		} default: {
			break;
		}
		}
	}

	/**
	 * Only the local-turn switch does extra work before the shared steps. Then the given table
	 * becomes the active one, and Setup is re-sent for every active multi-table id with the
	 * MTSWITCH type. Because multiTableSwitch is true, the checkbox map is kept.
	 */
	public void switchTableInMultipleTables(long tableIdToSwitchTo, String switchType){
		switch(switchType){
		case "onLocalTurnNotifMtSwtich" : {
			MultipleTables.getInstance().onLocalTurnNotifTableSwitch();
			break;
		} case "onMiniTableClick" : {
			//do nothing for now
			break;
		} case "onMiniTableSwitch" : {
			//do nothing for now
			break;
		} default: {
			break;
		}
		}
		MultipleTables.getInstance().setCurrentlyActiveTableId(tableIdToSwitchTo);
		sendGameSetupForMultiTable(true, null, GamePlayUtils.SetupRequestTypes.SETUP_MTSWITCH);
	}

	/**
	 * Sends an NLBootRequest with receiver 0 when the cached ABFeatures enable multi-table play;
	 * the reply is handled in onNLBootResponse. ABFeatures must be cached before this is called.
	 */
	private void sendJoinMultiTableRequest(){
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		long receiverID = 0;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		if(abFeatures.isIsMultiTableEnable()){
			NLBootRequest nlBootReq = 
					new NLBootRequest(receiverID, playerID, 2, false, false, false, true);
			MessageHandler.getInstance().sendMessage(nlBootReq);
		}
	}

	/**
	 * Joins another table with the chosen template if the chip stack covers its minimum buy-in;
	 * otherwise shows the out-of-chips window and tracks the shortfall. Missing account details
	 * count as zero chips. Example: a min buy-in of 8000 with 9000 chips sends FindMeAGame, while
	 * 5000 chips tracks st2 as 8000/80 = 100.
	 */
	public void sendRequestForMultiTablePlay(int selectedTemplateId){
		int getMinBuyIn = MultipleTables.getInstance().getSelectedMinBuyIn(selectedTemplateId);
		//keep this is a global variable so that we can use it later to decide whether to reshow buy in popup or not
		GlobalData.getInstance().setCurrentPlayingMinBuyIn(getMinBuyIn);
		// Marks first-mini-table creation. gotTableInfo and onActiveMultiTableInfo then make the
		// new table active, and onActiveMultiTableInfo requests its setup and clears the mark.
		MultipleTables.getInstance().setCreatingFirstMiniTable(true);
		int tableType = MultipleTables.getInstance().getTableType();
		AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		long userChips = 0;
		if(adr != null){
			userChips = adr.getChipsStck();
		}
		if(getMinBuyIn <= userChips){
			sendFindMeAGame(tableType,true,selectedTemplateId);
			if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).getGameScreen().hideMiniTableBootOutPopup();
			}
		} else {
			ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
			if(abf != null) {
				GlobalData.getInstance().setBootedOutPopupType(abf.getBootoutPopupType());
			}
			getGameScreen().showOutOfChipsWindow();
			TrackingData trackData = new TrackingData();
			trackData.setSt2(""+getMinBuyIn/80);
			trackData.setName("MTInsufficient");
			trackData.setValue("1");
			TrackingUtility.trackAction(trackData);
		}
	}

	public void showLeaveMiniTablePopup(long tableId){
		getGameScreen().showLeaveMiniTablePopup(tableId);
	}

	public void showMiniTableToolTip(int toolTipType, long tableId){
		MultipleTables.getInstance().showMiniTableToolTip(toolTipType, tableId);
	}

	/**
	 * Replays the knocked-out list stored in GlobalData to the screen and also caches it as a
	 * socket message. Any exception is printed and ignored. gameSetup calls this on a knock-out
	 * reconnection with isRecon true.
	 */
	protected void checkForKnockedOutPlayers(boolean isRecon) {

		if(GlobalData.getInstance().getKnockedOutPlayerList() != null) {
			try {
				KnockedOutPlayerList knockedOutPlayerList = GlobalData.getInstance().getKnockedOutPlayerList();
				GlobalData.getInstance().saveSocketMessage(knockedOutPlayerList);
				getGameScreen().onPlayerKnockedOut(knockedOutPlayerList,isRecon);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After a score window closes, the tournament result popup shows only when a tournament player
	 * list is still cached.
	 */
	public void onScoreWindowClosed(){
			TrnPlayerList trnPlayerList=(TrnPlayerList)GlobalData.getInstance().getSocketMessage(TrnPlayerList.class);
			if(trnPlayerList!=null){
				getGameScreen().showTournamentResultPopup();	
			}
		
	}
	/**
	 * Selects the given tab in the text tutorial.
	 */
	public void setTextTuturoalTab(String buttonName){
		getGameScreen().setTextTuturoalTab(buttonName);
	}

	/**
	 * Picks the card from open or closed deck, based on the input parameter.
	 * @param takeFromOpen If the card is to be taken from the open deck, value of this flag is true, else false.
	 * @param isSwipe
	 */
	public void pickACard(boolean takeFromOpen, boolean isSwipe) {
		// Without table info the table id stays 0, so flags are checked for table 0 and no Picko
		// or PickC message is sent.
		TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
		long tableId = 0;
		if(tableInfo != null){
			tableId = tableInfo.getTableID();
		}
		removeDealerMessage();
		getGameScreen().removePickCardGlow();
		// Dealer hints run on any tap while not declaring. A tap after a card is already held
		// shows dealerMessage2. A stored turn count of 1 shows dealerMessage4 once and then moves
		// the count to 2, so it does not show again.
		if(!GamePlayUtils.getInstance().isDeclaring(tableId)){
			if(GamePlayUtils.getInstance().isCardPicked(tableId)){
				GamePlayScreenController.this.getGameScreen().showDealerMessage(2, "dealerMessage2");
			}
			int playerTurnCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "playerTurnCount");
			if(playerTurnCount == 1){
				GamePlayScreenController.this.getGameScreen().showDealerMessage(2,"dealerMessage4");
				LocalStorageUtility.storeLocally("miscellaneousGroup", "playerTurnCount", 2);
			}
		}
		// The pick happens only on my turn, while not declaring and with no card picked yet. The
		// flag is set before sending, so a second tap in the same turn fails this check.
		if(GamePlayUtils.getInstance().isMyTurn(tableId) 
				&& !GamePlayUtils.getInstance().isDeclaring(tableId)
				&& !GamePlayUtils.getInstance().isCardPicked(tableId)){
			TrackingData trackData = new TrackingData();
			trackData.setSt1("GamePlay");
			trackData.setSt2(isSwipe?"Swipe":"Click");
			trackData.setSt3(""+getGameScreen().getCurrentHandScore());
			trackData.setName(takeFromOpen?"DeckOpen":"DeckClosed");
			trackData.setValue(""+PlayerTurnAnimation.getInstance().getElapsedTurnTime());
			TrackingUtility.trackAction(trackData);
			GamePlayUtils.getInstance().setCardPicked(tableId,true);
			getGameScreen().pickingACard(takeFromOpen);
			if(tableInfo != null){
				long receiverID = tableInfo.getReceiverID();
				long playerID = LoggedInUserData.getInstance().getPlayerID();
				// Both pick messages carry the current hand cards along with the choice of deck.
				if(takeFromOpen) {
					MessageHandler.getInstance().sendMessage(
							new Picko(receiverID, playerID,getGameScreen().getHandCards()));
				} else {
					MessageHandler.getInstance().sendMessage(
							new PickC(receiverID, playerID,getGameScreen().getHandCards()));
				}
			}
		}
	}

	/**
	 * Showing player responses
	 * @param buttonName
	 */
	public void onPlayerOptionsInput(String buttonName, boolean isDropBtnDisable) {
		// Elapsed turn time is read only on my turn; at other times discard and finish track 0.
		long tableId = MultipleTables.getInstance().getRelevantTableId();
		int timeElapsed = 0;
		if(GamePlayUtils.getInstance().isMyTurn(tableId)){
			timeElapsed = PlayerTurnAnimation.getInstance().getElapsedTurnTime();
		}
		TrackingData trackData = new TrackingData();
		switch(buttonName) {
		case "Button_declare":
			getGameScreen().onDeclareButton();
			break;
		case "Button_discard":
			trackData.setSt1("GamePlay");
			trackData.setSt2("Click");
			trackData.setName("HandDiscard");
			trackData.setValue(""+timeElapsed);
			TrackingUtility.trackAction(trackData);
			getGameScreen().onDiscardButton();
			break;
		case "Button_group":
			getGameScreen().groupSelectedCards();
			break;
		case "Button_finish":
			trackData.setSt1("GamePlay");
			trackData.setSt2("Click");
			trackData.setName("BtnFinish");
			trackData.setValue(""+timeElapsed);
			TrackingUtility.trackAction(trackData);
			getGameScreen().onFinishButton();
			break;
		case "Button_drop":
			// A disabled drop button shows the dropBtnDisabled announcement instead of sending
			// Drop.
			if(isDropBtnDisable){
				showDropBtnDisabledMsg();
			} else {
				sendDropRequest(tableId);
			}
			break;

         case "Button_next":
             getGameScreen().showHSNUJBubble(2,true);
             break;
		default:
			break;
		}
	}

	public void showDropBtnDisabledMsg() {
		getGameScreen().setAnnouncement("dropBtnDisabled", 4, false, "");
	}
	public void onFinish(){
		getGameScreen().doFinish();
	}

	/**
	 * During a started deals or knock-out tournament, leaving or switching first shows a
	 * confirmation alert: type 2 for leave, 1 for switch. onTournamentAlertYesClick then repeats
	 * the tracking and performs the action. Outside a tournament the action runs immediately.
	 */
	public void onMenuInput(String buttonName) {
		TrackingData trackData = new TrackingData();
		TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
		DealInfo di = (DealInfo) GlobalData.getInstance().getSocketMessage(DealInfo.class);
		    switch(buttonName) {
		    case "menuExitToLobby": case "menuLeaveGame":
		    	if((GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) && 
		    			GlobalData.getInstance().getIsTournamentStarted()){
		        	getGameScreen().showTournamentExitAlert(2);
		        }else{
		        	// With multiple tables active, leaving asks which tables to leave instead of
		        	// requesting the lobby directly.
		        	if(MultipleTables.getInstance().isMultipleTablesActive()){
		        		getGameScreen().showLeaveAllTablePopup();
		        	}else{
				    	if(ti != null) {
				    		if(GamePlayUtils.getInstance().isDealsRummy()) {
				    			TrackingData trackData2 = new TrackingData();
				    			// st1 joins the table id and game number with an underscore. st2
				    			// is the current deal, or -1 when no DealInfo is cached.
				    			trackData2.setSt1(ti.getTableID()+"_"+ti.getGameNo());
				    			trackData2.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
				    			trackData2.setSt3(ti.getMaxPlayer()+"");
				    			trackData2.setName("DRGameLeave");
				    			trackData2.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
				    			TrackingUtility.trackAction(trackData2);
				    		} else if(GamePlayUtils.getInstance().isKnockOutRummy()) {
				    			TrackingData trackData2 = new TrackingData();
				    			trackData2.setSt1(ti.getTableID()+"_"+ti.getGameNo());
				    			trackData2.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
				    			trackData2.setName("KRGameLeave");
				    			trackData2.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
				    			TrackingUtility.trackAction(trackData2);
				    		}
				    	}
				        // Both the GlobalData copy and the cached socket message of the tournament
				        // player list are cleared before the lobby request.
				        GlobalData.getInstance().setTrnPlayerList(null);
				        GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
			        	sendToLobbyRequest();
		        	}
		        }
		        break;
		    case "menuSwitchTable": case "menuJoinNewTable":
		    	if((GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) && 
		    			GlobalData.getInstance().getIsTournamentStarted()){
		    		getGameScreen().showTournamentExitAlert(1);
		    	} else {
		    		if(ti != null) {
		    			if(GamePlayUtils.getInstance().isDealsRummy()) {
		    				TrackingData trackData1 = new TrackingData();
		    				trackData1.setSt1(ti.getTableID()+"_"+ti.getGameNo());
			    			trackData1.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
			    			trackData1.setSt3(ti.getMaxPlayer()+"");
			    			trackData1.setName("DRGameSwitch");
		    				trackData1.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
		    				TrackingUtility.trackAction(trackData1);
		    			} else if(GamePlayUtils.getInstance().isKnockOutRummy()) {
		    				TrackingData trackData1 = new TrackingData();
		    				trackData1.setSt1(ti.getTableID()+"_"+ti.getGameNo());
			    			trackData1.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
			    			trackData1.setName("KRGameSwitch");
			    			trackData1.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
		    				TrackingUtility.trackAction(trackData1);
		    			}
		    		}
		    		GlobalData.getInstance().setTrnPlayerList(null);
		        	GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
					// The table is cleared before switchYourTable applies either a pending
					// next-stake template or the current table's own template.
					getGameScreen().clearGameTable();
					switchYourTable();
					trackData.setSt1("BackMenu");
					trackData.setSt2("Click");
					trackData.setName("MenuBtnSwitch");
					TrackingUtility.trackAction(trackData);
		    	}
		        break;
		    case "menuHelp":
		    	currentScreen.showTextTutorial();
		        break;
		    case "menuStore":
		    	onStoreButtonClicked(false);
		    	trackData.setSt1("Store");
		    	trackData.setSt2("Click");
		    	trackData.setSt3("GamePlay");
		    	trackData.setName("MenuBtnStore");
		    	TrackingUtility.trackAction(trackData);
		        break;
		    default:
		    	break;
		    }
	}

	/**
	 * Performs the confirmed action for an alert raised by onMenuInput: type 2 leaves to the
	 * lobby, and any other type switches table. The tournament-started flag is cleared first, so
	 * later menu taps skip the alert.
	 */
	public void onTournamentAlertYesClick(int alertType){
		TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
		DealInfo di = (DealInfo) GlobalData.getInstance().getSocketMessage(DealInfo.class);
		GlobalData.getInstance().setIsTournamentStarted(false);
		if(alertType==2){
			// Tracking errors on the leave path are printed and do not stop the lobby request.
			try {
				if(GamePlayUtils.getInstance().isDealsRummy()) {
					TrackingData trackData2 = new TrackingData();
					trackData2.setSt1(ti.getTableID()+"_"+ti.getGameNo());
			    	trackData2.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
					trackData2.setSt3(ti.getMaxPlayer()+"");
					trackData2.setName("DRGameLeave");
					trackData2.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
					TrackingUtility.trackAction(trackData2);
				} else if(GamePlayUtils.getInstance().isKnockOutRummy()) {
					TrackingData trackData2 = new TrackingData();
					trackData2.setSt1(ti.getTableID()+"_"+ti.getGameNo());
			    	trackData2.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
					trackData2.setName("KRGameLeave");
					trackData2.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
					TrackingUtility.trackAction(trackData2);
				} 
			} catch(Exception e) {
				e.printStackTrace();
			}
		    GlobalData.getInstance().setTrnPlayerList(null);
	        GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
		    sendToLobbyRequest();
		}else {
			if(GamePlayUtils.getInstance().isDealsRummy()) {
				TrackingData trackData1 = new TrackingData();
				trackData1.setSt1(ti.getTableID()+"_"+ti.getGameNo());
				trackData1.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
				trackData1.setSt3(ti.getMaxPlayer()+"");
				trackData1.setName("DRGameSwitch");
				trackData1.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
				TrackingUtility.trackAction(trackData1);
			} else if(GamePlayUtils.getInstance().isKnockOutRummy()) {
				TrackingData trackData1 = new TrackingData();
				trackData1.setSt1(ti.getTableID()+"_"+ti.getGameNo());
				trackData1.setSt2(di!=null?di.getCurrentDeal()+"":"-1");
				trackData1.setName("KRGameSwitch");
				trackData1.setValue(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()+"");
				TrackingUtility.trackAction(trackData1);
			}
			GlobalData.getInstance().setTrnPlayerList(null);
	        GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
			getGameScreen().clearGameTable();
			switchYourTable();	
		}
	}

	/**
	 * To send drop request
	 */
	public void sendDropRequest(long tableId){				
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		// A table id of 0 or -1 means no table was given, so the relevant table is used instead.
		// With multiple tables enabled, that table's checkbox is unchecked after Drop is sent.
		if(tableId == 0 || tableId == -1){
			tableId = MultipleTables.getInstance().getRelevantTableId();
		}
		MessageHandler.getInstance().sendMessage(new Drop(tableId, playerID));
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			MultipleTables.getInstance().setIsCheckBoxSelected(tableId, false);
		}
	}

	/**
	 * Switches away from whichever table MultipleTables reports as relevant.
	 */
	public void switchYourTable(){
		switchYourTable(MultipleTables.getInstance().getRelevantTableId());
	}

	/**
	 * A pending next-stake template for the table routes the switch through tryNextTable, which
	 * may hold it until the player is free. Otherwise it switches with receiver 0 and template 0,
	 * meaning the current table's own receiver and template.
	 */
	public void switchYourTable(long receiverID){
		int templateID = GlobalData.getInstance().getNextTableTemplate(receiverID);
			if(templateID > 0) {
				tryNextTable(receiverID);
			} else {
				switchYourTable(0, 0);
			}
	}



	/**
	 * Builds the switchTable launch data as [receiver, template] for a new controller; its
	 * screenLoaded then sends SwitchTable. Values of 0 or below are replaced by the current
	 * table's values. Example: (0, 0) on a table with receiver 55 and template 12 gives [55, 12].
	 * Nothing happens without table info.
	 */
	public void switchYourTable(long receiverID, int templateID){
		TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
		if(MultipleTables.getInstance().isMultipleTablesEnabled() && ti != null) {
			MultipleTables.getInstance().setMiniTableIdWhileMenuSwitch(ti.getTableID());
		}
		if(MultipleTables.getInstance().isMultipleTablesActive()){
			MultipleTables.getInstance().reset();
		}
		if(ti != null){


			List<Long> values = new ArrayList<Long>();
			values.add(receiverID <= 0 ? ti.getReceiverID() : receiverID);
			values.add(templateID <= 0 ? (long)ti.getTemplateId() : templateID);
			//this is just used as data which will tell the constructor what to show or how to configure itself
			//this is NOT a socket message
			ObjectMap<String, Object> data = new ObjectMap<String, Object>();
			data.put("switchTable", values);
			new GamePlayScreenController(data).setMyScreen();
		}
	}

		/**
		 * Asks the server for the template id of the next stake up from the current stake. The
		 * reply reaches onRummyHSNextTemplateIDResponse, which stores it and calls tryNextTable.
		 * Relevant table info must exist.
		 */
		public void requestNextTableTemplateID(long nextStake){
			long playerID = LoggedInUserData.getInstance().getPlayerID();
			long receiverID = MultipleTables.getInstance().getRelevantTableInfo().getReceiverID();
			long currentStake = GlobalData.getInstance().getCurrentStake();
			UltimateRummy.getInstance().showBackgroundProgress();
			RummyHSNextTemplateIdRequest request = new RummyHSNextTemplateIdRequest(receiverID, playerID,
					2, currentStake, nextStake,MultipleTables.getInstance().isMultipleTablesActive());
			MessageHandler.getInstance().sendMessage(request);	
		}



		public void tryNextTable(long receiverID) {
			int templateID = GlobalData.getInstance().getNextTableTemplate(receiverID);
				if(templateID > 0) {
					if(GlobalData.getInstance().isSwitchToNextStakeNow() || !GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()){
					RummyHSCondDet nextCondDet = GlobalData.getInstance().getNextStakeDetails();
					GlobalData.getInstance().setNextStakeValue(nextCondDet.getTableType());
					TrackingData trackData = new TrackingData();
					trackData.setSt1(""+nextCondDet.getBonus());
					trackData.setSt2(""+nextCondDet.getGamesPlayed()+"_"+nextCondDet.getNoOfGames());
					trackData.setSt3(""+GlobalData.getInstance().getCurrentStake());
					trackData.setName("HSUpgrade");
					trackData.setValue(""+nextCondDet.getTableType());
					switchYourTable(receiverID,templateID);
					TrackingUtility.trackAction(trackData);
					}else{
						//keep the template until the player is free to switch
						GlobalData.getInstance().setNextTableTemplate(receiverID, templateID);
						return;
					}
				}
				GlobalData.getInstance().setNextTableTemplate(receiverID, 0);
		}

	/**
	 * Expects the [receiver, template] list built by switchYourTable. The cached TableInfo is
	 * removed before sending, and the old receiver is dropped from the multi-table list after
	 * sending.
	 */
	private void sendSwitchTableRequest(Object data){
		Assets.playSound("button_click.mp3");
		GlobalData.getInstance().removeSocketMessage(TableInfo.class);
		List<Long> values = (List<Long>)data;
		long receiverID = values.get(0);
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		long templateID = values.get(1);
		int gameID =  2;
		// Flags a pending switch, so onActiveMultiTableInfo re-requests setups once more than one
		// table is listed.
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			MultipleTables.getInstance().setSendingSwitchTableRquest(true);
		}
		SwitchTable switchTable = new SwitchTable(receiverID, playerID, false, gameID, false, (int)templateID);
		MessageHandler.getInstance().sendMessage(switchTable);
		MultipleTables.getInstance().doRemoveFromTableInfoList(receiverID);
	}

	/**
	 * Sends Setup for one table with game id 2. A fresh setup, as opposed to a multi-table switch,
	 * clears the checkbox map first.
	 */
	private void sendGameSetup(long tableID, boolean multiTableSwitch, int requestType){
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		if(!multiTableSwitch){
			MultipleTables.getInstance().resetCheckBoxSelectedMap();
		}
		Setup setUp = new Setup(tableID, playerID, true, 2, multiTableSwitch, requestType);
		MessageHandler.getInstance().sendMessage(setUp);
	}


	/**
	 * A null list re-requests every active multi-table id, or only the active table when no
	 * multi-table info is cached. A given list makes its first id active and requests each id in
	 * order; an empty list sends nothing. Cached table messages are removed after the requests are
	 * sent.
	 */
	private void sendGameSetupForMultiTable(boolean multiTableSwitch, List<Long> tableIdList, int setupRequestType){
		//this starts removing all the current player items and other animations if it is switching structure
		clearBeforeMultipleTableSwitch();
		if(tableIdList == null){
			//setup is requested for the active multi tables
			ActiveMultiTableInfo activeMultiTableInfo = MultipleTables.getInstance().getActiveMultiTableInfo();
			if(activeMultiTableInfo != null){
				int len =  activeMultiTableInfo.getTableIdList().size();
				for(int i = 0; i < len ; i ++){
					sendGameSetup(activeMultiTableInfo.getTableIdList().get(i), multiTableSwitch, setupRequestType);
				}
			}else{
				sendGameSetup(MultipleTables.getInstance().getCurrentlyActiveTableId(), multiTableSwitch, setupRequestType);
			}
		}else{
			//fresh request with the given table Id list
			int size = tableIdList.size();
			if(size > 0){
				MultipleTables.getInstance().setCurrentlyActiveTableId(tableIdList.get(0));
			}
			for(int i = 0 ; i< size ; i ++){
				sendGameSetup(tableIdList.get(i), multiTableSwitch, setupRequestType);
			}
		}
		GlobalData.getInstance().removeGameTableMessages();
	}

	/**
	 * Clears animations, player items and table chips before switching between multiple tables.
	 */
	private void clearBeforeMultipleTableSwitch(){
		// Kills every running tween first, so no animation keeps working on views that are about
		// to be cleared.
		Assets.getTweenManager().killAll();
		getGameScreen().removeRefillAnimation();
		long tableIdToClear = MultipleTables.getInstance().getRelevantTableId();
		getGameScreen().clearPlayerItems(true, false, tableIdToClear);
		getGameScreen().clearAllPlayers();
		getGameScreen().clearSeatShuffleAnimations();
		getGameScreen().clearTableChips();
		getGameScreen().removeTurnNuj();
	}


	/**
	 * Sends a find me a game request for the given table type.
	 */
	private void sendFindMeAGame(int tableType, boolean isMultiTableRequest, int selectedTemplateId) {
		// Remembers the table type in local storage, chooses a template and sends FindMeAGame with
		// receiver -1 and the current chip stack. Cached account details are required here.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", tableType);

		AccountDetailResponse accountDetail = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage
				(AccountDetailResponse.class);
		int receiverID = -1;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		// Template precedence: a selected BR template for a bet table (4), then a deals-rummy
		// template for a tournament table (5 or 6), then the multi-table selection, then the
		// template for the table type. The BR template is reset to 0 once used, so it applies to
		// one request only; the tournament's stays for a retry after PlayNowFailure.
		int templateID;
		if(tableType == 4 && GlobalData.getInstance().getBrSelectedTemplateId()>0){
			templateID = GlobalData.getInstance().getBrSelectedTemplateId();
			GlobalData.getInstance().setBrSelectedTemplateId(0);
		}else if((tableType == 5 || tableType == 6) && GlobalData.getInstance().getDealsRummyTemplateId() > 0){
			templateID = GlobalData.getInstance().getDealsRummyTemplateId();
		} else {
			if(isMultiTableRequest){
				templateID = selectedTemplateId;
			}else{
				templateID = getTemplate(tableType).getTemplateID();
			}
		}
		// Only table type 1 sets this flag in FindMeAGame; every other type sends false.
		boolean isTableTypeOne = (tableType==1);
		long chipsBal=accountDetail.getChipsStck();
		int gameID =  2;
		AbstractMessage findMeAGame = 
				new FindMeAGame(receiverID, playerID, templateID, isTableTypeOne, chipsBal, true, gameID, false);
		MessageHandler.getInstance().sendMessage(findMeAGame);
	}

	/**
	 * Hands data, which is either BootOut, PlayNowFailure or null, to a new lobby controller. The
	 * mini-table boot-out popup is hidden and the cached TableInfo dropped first.
	 */
	private void takeToLobby(ObjectMap<String, Object> data){
		getGameScreen().hideMiniTableBootOutPopup();
		GlobalData.getInstance().removeSocketMessage(TableInfo.class);
		UltimateRummy.getInstance().showBackgroundProgress();
		new LobbyScreenController(data).setMyScreen();
	}

	/**
	 * Both cancel helpers end with the leave buttons enabled, whether or not a timer was running.
	 */
	private void cancelDisableLeaveTimer() {
		if(disableLeaveTableTimer != null)
			disableLeaveTableTimer.stop();	
		getGameScreen().enableLeaveTableButtons();
	}
	
	private void cancelEnableLeaveTimer() {
		if(enableLeaveTableTimer != null)
			enableLeaveTableTimer.stop();	
		getGameScreen().enableLeaveTableButtons();
	}
	
	public void showDealerMessage(int type, String messageStr){
		getGameScreen().showDealerMessage(type, messageStr);
	}

	public void removeDealerMessage(){
		getGameScreen().removeDealerMessage();
	}

	/**
	 * Incrementing player stake
	 */
	public void incrementStake(long currentStake) {
		// Moves to the entry after currentStake in the filtered stake list; a value not in the
		// list, or the last entry, changes nothing. Example: with [10, 20, 40] and current 20 the
		// stake becomes 40, the down arrow enables and the up arrow disables because 40 is last.
		// With auto raise, each step counts toward the maximum, which also disables the up arrow
		// and caps the count.
		StakeUpdate stakeUpdate = (StakeUpdate)GlobalData.getInstance().getSocketMessage(StakeUpdate.class);
		if(stakeUpdate != null){
			long nextStake = currentStake;
			// The loop stops one short of the end so that currIndex+1 stays in range.
			for(int currIndex = 0; currIndex < stakeUpdate.getStakeList().size()-1; currIndex ++){
				if(currentStake == stakeUpdate.getStakeList().get(currIndex)){
					nextStake = stakeUpdate.getStakeList().get(currIndex+1);
				}
			}
			if(currentStake < nextStake) {
				getGameScreen().enableDownArrow(true);
				getGameScreen().updateNewStake(nextStake, true);
				getGameScreen().enableUpArrow(nextStake < stakeUpdate.getStakeList().get(stakeUpdate.getStakeList().size()-1));
				ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
				if(abFeatures != null && abFeatures.isAutoRaiseEnabled()){
					autoRaiseSteps ++ ;
					int autoRaiseMaxSteps = abFeatures.getAutoRaiseMaxSteps();
					LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME+ " incrementStake : autoRaiseMaxSteps = "+autoRaiseMaxSteps+
							" : autoRaiseSteps = "+autoRaiseSteps);
					if(autoRaiseSteps >= autoRaiseMaxSteps){
						getGameScreen().enableUpArrow(false);
						autoRaiseSteps = autoRaiseMaxSteps;
					}//end of checking auto raise steps and enabling up arrow 
				}//end of checking auto raise enabled condition
				GamePlayUtils.getInstance().setPlayerRaisingStake(nextStake);
			}
		}
	}

	private void resetAutoRaiseSteps(){
		autoRaiseSteps = 0;
	}

	/**
	 * Finds the first list entry not below currentStake and takes the entry before it; a match at
	 * the first entry keeps currentStake. Example: with [10, 20, 40], both current 40 and current
	 * 25 give 20. The up arrow enables and the screen updates only when the result is below
	 * currentStake.
	 */
	private void decrementStake(long currentStake) {
		long previousStake = 0;
		StakeUpdate stakeUpdate = (StakeUpdate)GlobalData.getInstance().getSocketMessage(StakeUpdate.class);
		if(stakeUpdate != null){
			previousStake = currentStake;
			int maxRaiseCount =  stakeUpdate.getStakeList().size();
			for(int currIndex = 0 ; currIndex < maxRaiseCount ; currIndex++ ){
				if(currentStake > stakeUpdate.getStakeList().get(currIndex)){
					continue;
				}else{
					if(currIndex>0)
						previousStake = stakeUpdate.getStakeList().get(currIndex-1);
					break;
				}
			}
			// The result never drops below the round's current stake in the StakeUpdate.
			if(previousStake < stakeUpdate.getCurrentStake()) {
				previousStake = stakeUpdate.getCurrentStake();
			}
			if(currentStake > previousStake) {
				getGameScreen().enableUpArrow(true);
				getGameScreen().updateNewStake(previousStake, true);
				getGameScreen().enableDownArrow(previousStake > stakeUpdate.getCurrentStake());
				ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
				if(abFeatures != null && abFeatures.isAutoRaiseEnabled()) {
					autoRaiseSteps -- ;
				}
				GamePlayUtils.getInstance().setPlayerRaisingStake(previousStake);
			}

			// Back at the round's stake, and with that stake within my own player stake, the HS
			// next button hides.
			if(previousStake==stakeUpdate.getCurrentStake() && stakeUpdate.getCurrentStake()<=GamePlayUtils.getInstance().getMyProfile().getPlayerStake()){
				getGameScreen().hideHSNextButton();
			}
		}
	}


	public void updateAllPlayerStakes(){
		getGameScreen().updateAllPlayerStakes();
	}

	/**
	 * Update the player stake values in the stake view
	 * @param tick
	 */
	public void updateWithStakesMessage(boolean tick, long tableId) {
		StakeUpdate stakeUpdate = (StakeUpdate)GlobalData.getInstance().getSocketMessage(StakeUpdate.class);
		if(stakeUpdate != null){
			// Off my turn, the first list entry is shown.
			long myStake = stakeUpdate.getStakeList().get(0);
			if(GamePlayUtils.getInstance().isMyTurn(tableId)){
				myStake = GamePlayUtils.getInstance().getMyCurrentStake();
				// On the player's turn, their current stake is rounded to the nearest entry, and a
				// stake at or above the last entry shows the last one. A tie goes to the higher
				// entry: with [10, 20, 40], 25 shows 20 and 30 shows 40.
				for(int i = 0; i<stakeUpdate.getStakeList().size(); i++){
					long stake = stakeUpdate.getStakeList().get(i);
					if(myStake < stake){
						if(i == 0){
							myStake = stakeUpdate.getStakeList().get(0);
						} else {
							long lowerDifference = myStake - stakeUpdate.getStakeList().get(i-1);
							long upperDifference = stakeUpdate.getStakeList().get(i) - myStake;
							myStake = stakeUpdate.getStakeList().get(lowerDifference < upperDifference ? i-1 : i);
						}
						break;
					} else if(i == stakeUpdate.getStakeList().size()-1) {
						myStake = stakeUpdate.getStakeList().get(i);
						break;
					}
				}
			}
			// The down arrow always starts disabled here. The up arrow enables only on my turn,
			// when not declaring and while the shown stake is below the list's maximum.
			getGameScreen().enableDownArrow(false);
			getGameScreen().updateNewStake(myStake, tick);
			getGameScreen().enableUpArrow(!GamePlayUtils.getInstance().isDeclaring(tableId) 
					&& GamePlayUtils.getInstance().isMyTurn(tableId) && myStake < stakeUpdate.getMaxStake());
		}
	}

	public void updateNewScore(int score) {
		getGameScreen().updateNewScore(score);
	}

	public void updateChipsAfterTournamentPopup(long wonChipAmount) {
		getGameScreen().updateChipsAfterTournamentPopup(wonChipAmount);
	}

	@Override
	public void currSignalStrength(SignalStrengthLogic.SignalStrengthStates strength) {
		getGameScreen().showCurrentSignal(strength);
	}

	@Override
	public void onAccountDetailResponse(AccountDetailResponse response) {
		if(response != null){
			getGameScreen().updatePlayerChips(response.getChipsStck());
		}
	}

	/**
	 * Caches the table and registers it with MultipleTables. The size and stake checks use the
	 * currently active table's info, falling back to this message; the drop state uses this
	 * message. Leave buttons are disabled, and enableLeaveTableTimer re-enables them two seconds
	 * later.
	 */
	@Override
	public void gotTableInfo(TableInfo tableInfo) {
		GlobalData.getInstance().saveSocketMessage(tableInfo);
		MultipleTables.getInstance().gotTableInfo(tableInfo);
		MultipleTables.getInstance().updateTableInfoList(tableInfo);
		TableInfo currentlyActiveTableInfo = MultipleTables.getInstance().getCurrentlyActiveTableInfo();
		if(currentlyActiveTableInfo == null) {
			currentlyActiveTableInfo = tableInfo;
		}
		// A table of another size than the stored player count (a rejoin after a re-login) sets
		// that count, and the screen is built again with its seats.
		if(currentlyActiveTableInfo.getMaxPlayer() != GamePlayUtils.getInstance().getTotalPlayers()){
			LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", currentlyActiveTableInfo.getMaxPlayer());
			handleStageCrash();
			return;
		}
		// Stores the current stake as the min buy-in divided by 80 in integer division; for
		// example 8000 gives 100.
		GlobalData.getInstance().setCurrentStake(currentlyActiveTableInfo.getMinBuyin()/80);
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
		      // After a switch, the play-two-games button reappears when there is no multi-table
		      // info or only one active table.
		      if(isFromSwitchTable && (amti==null || (amti.getTableIdList()!=null && amti.getTableIdList().size()==1))) {
		    	  MultipleTables.getInstance().showPlay2GamesBut(true);
		      }
		}
		// Any earlier enable timer is stopped before a new one is created, so only one is pending
		// at a time.
		cancelEnableLeaveTimer();
		getGameScreen().disableLeaveTableButtons();
		GlobalData.getInstance().setIsFromLaunch(false);
		getGameScreen().updateDropButtonState(tableInfo.isDropDisabled());
		getGameScreen().resetHeaderBarForBonus();
		getGameScreen().checkForNextStakeView();
		this.enableLeaveTableTimer = new Timer();
		enableLeaveTableTimer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				getGameScreen().enableLeaveTableButtons();
			}
		}, 2.0f);
		// During first mini-table creation, the table that just arrived becomes the active one.
		if(MultipleTables.getInstance().isCreatingFirstMiniTable()){
			MultipleTables.getInstance().setCurrentlyActiveTableId(tableInfo.getTableID());
		}
	}

	/**
	 * Maps server table states to screen changes. States below 4 and state 10 mark the game
	 * complete first. DealInfo and the relevant table info come from the caches.
	 */
	@Override
	public void gotTableState(TableState state) {
		if(state.getTableState()<4 || state.getTableState()==10)
			getGameScreen().gameComplete(state.getReceiverID());
		DealInfo di = (DealInfo) GlobalData.getInstance().getSocketMessage(DealInfo.class);
		switch(state.getTableState()){
		case 1:
			if(GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer())
				getGameScreen().removeAnnouncementView();
			break;
		// Shows the waiting message with a joined/max count, where seats with state above 0 count
		// as joined; 3 joined seats on a 6-player table give (3/6). Cached TableSeats are
		// required. Leave buttons are enabled and the tournament-started flag is cleared.
		case 2:
			TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
			List<TableSeat> tableSeats = (List<TableSeat>)GlobalData.getInstance().getSocketMessage(TableSeats.class);
			int joinedPlayers = 0;
			for(TableSeat playerSeat: tableSeats){
				if(playerSeat.getState()>0)
					joinedPlayers++;
			}
			String str = "";
			boolean isTournament = (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy());
			if(ti!=null) str = "("+joinedPlayers+"/"+ti.getMaxPlayer()+")";
			getGameScreen().setAnnouncement("waitingMessage",Integer.MAX_VALUE, isTournament, str);
			if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
				GlobalData.getInstance().setIsTournamentResultPopupOpened(false);
			cancelDisableLeaveTimer();
			getGameScreen().enableLeaveTableButtons();
			if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
				getGameScreen().removeScoreWindow(false);
			GlobalData.getInstance().setIsTournamentStarted(false);
			break;
		// Announces the next deal for deals rummy after the first deal and for knock-out, and the
		// next game otherwise. The disable timer fires at timeDiff minus 1, or at 0 when timeDiff
		// is 1 or less; for example, a timeDiff of 5 schedules it at 4.
		case 3:
			getGameScreen().hideStakeView();
			if(di!=null && di.getCurrentDeal()>=1 && GamePlayUtils.getInstance().isDealsRummy())
				getGameScreen().setAnnouncement("nextDealStartsMessage" ,Integer.MAX_VALUE, false, "");
			else if (GamePlayUtils.getInstance().isKnockOutRummy())
				getGameScreen().setAnnouncement("nextDealStartsMessage" ,Integer.MAX_VALUE, false, "");
			else
				getGameScreen().setAnnouncement("nextGameStartsMessage" ,Integer.MAX_VALUE, false, "");
			getGameScreen().removeScoreWindow(false);
			currentScreen.hideTextTutorial();
			// Clears my current stake ahead of the coming game.
			GamePlayUtils.getInstance().setMyCurrentStake(0);
			cancelDisableLeaveTimer();
			this.disableLeaveTableTimer = new Timer(); 
			disableLeaveTableTimer.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					cancelEnableLeaveTimer();
					getGameScreen().disableLeaveTableButtons();
				}
			}, state.getTimeDiff()>1? (state.getTimeDiff()-1):0);
			getGameScreen().clearWaitingForPlayersTimer();	
			break;
		// Playing players lose the announcement unless someone, or everyone, is declaring on this
		// table.
		case 4:
			if(GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer() && 
					!(GamePlayUtils.getInstance().isDeclaring(state.getReceiverID())) && !(GamePlayUtils.getInstance().isEveryonesDeclaring(state.getReceiverID())))
				getGameScreen().removeAnnouncementView();
			getGameScreen().clearWaitingForPlayersTimer();
			if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
				GlobalData.getInstance().setIsTournamentResultPopupOpened(false);
			getGameScreen().removeNextStakeBar();
			break;
		// Outside deals and knock-out play with deal info, a pending next-stake template is tried
		// through tryNextTable before the next-game message.
		case 5:
			getGameScreen().hideStakeView();
			if(di!=null && GamePlayUtils.getInstance().isDealsRummy())
				getGameScreen().setAnnouncement("nextDealStartsMessage" ,Integer.MAX_VALUE, false, "");
			else if(di!=null && GamePlayUtils.getInstance().isKnockOutRummy())
				getGameScreen().setAnnouncement("nextDealStartsMessage" ,Integer.MAX_VALUE, false, "");
			else{
				long tableIdTopick = MultipleTables.getInstance().getRelevantTableId();
			tryNextTable(tableIdTopick);
			getGameScreen().setAnnouncement("nextGameStartsMessage" ,Integer.MAX_VALUE, false, "");
			}
			break;
		// Switches away from the relevant table.
		case 6: 
			switchYourTable();
			break;
		// Starts the waiting-for-players timer with timeDiff against a total of 60000.
		case 7: 
			getGameScreen().showWaitingForPlyerTimer(state.getTimeDiff(), 60000);
			getGameScreen().setAnnouncement("gameBeginsMessage1","gameBeginsMessage2" ,60,
					false, "");
			break;
		// Pings the server for the relevant table and clears the tournament list and popup flag.
		// Relevant table info is required.
		case 10:
			TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
			PingServer ps = new PingServer(tableInfo.getTableID(), LoggedInUserData.getInstance().getPlayerID());
			MessageHandler.getInstance().sendMessage(ps);
			GlobalData.getInstance().setTrnPlayerList(null);
			GlobalData.getInstance().setIsTournamentResultPopupOpened(false);
			break;
		default:
			break;
		}		
	}

	/**
	 * Seats are rotated into the local line-up before being cached, so every later reader of the
	 * TableSeats cache sees the rotated list.
	 */
	@Override
	public void gotTableSeats(TableSeats tableSeats) {
		GamePlayUtils.getInstance().rotateTableSeats(tableSeats.getSeats());
		GlobalData.getInstance().saveSocketMessage(new TableSeats(), tableSeats.getSeats());
		getGameScreen().gotPlayerInfo(tableSeats.getSeats(), tableSeats.isRecon());
	}

	@Override
	public void gameToss(TossCard toss) {
		// Skipped while reconnection messages are being flushed, so flushed messages show no toss.
		if(!SocketMessageParser.getInstance().isFlushingOut()){
			getGameScreen().tossCard(toss);
		}
	}

	/**
	 * Rebuilds seat assignment from the server's player order. Ids without a cached seat are
	 * removed, and my role is set from whether my id is listed. Views 0 to n-1 then take the
	 * listed players' seat ids, and the remaining views take the lowest free seat ids. After a
	 * toss, and when not flushing, the shuffle animates from the first player's old position to
	 * the view now holding that player's seat.
	 */
	@Override
	public void shufflePlayers(PlayerSeq sequence) {
		/*
		 * 	sequence recieved is from server (which does not change postions) , so it should be aligned with the already rotated 
		 * 	seats according to our rotated line up.
		 */
		GlobalData.getInstance().saveSocketMessage(sequence, sequence.getPlayerIdList());
		List<TableSeat> tableSeats = (List<TableSeat>)GlobalData.getInstance().getSocketMessage(TableSeats.class);
		List<Long> seatList = sequence.getPlayerIdList();
		if(seatList != null){
			int seatCount = seatList.size();
			if(seatList.contains(LoggedInUserData.getInstance().getPlayerID())){
				getGameScreen().removeAnnouncementView();
			}
			//discarding players that are not present in the table seats
			for(int i = 0; i < seatCount; i ++){
				long currentPlayerID = seatList.get(i);
				boolean hasPlayer = false;
				if(tableSeats!=null){
					for(TableSeat seat : tableSeats){
						if(seat.getPlayer().getUserID() == currentPlayerID){
							hasPlayer = true;
							break;
						}
					}
				}
				// seatCount is kept equal to the list size after each removal, so the loop bounds
				// stay correct.
				if(!hasPlayer){
					seatList.remove(i);
					seatCount --;
					i--; //to check the same item again since it just replaced
				}

			}
			GamePlayUtils.getInstance().getMyProfile().setPlayerAsObserver();
			for(int i = 0; i < seatCount; i ++){
				long currentPlayerID = seatList.get(i);
				if(currentPlayerID == LoggedInUserData.getInstance().getPlayerID()){
					GamePlayUtils.getInstance().getMyProfile().setPlayerAsPlayingPlayer();
					getGameScreen().showChatButton();
					GamePlayUtils.getInstance().getMyProfile().clearPlayerKnockedOutObjcts();
					getGameScreen().clearPlayNewGameButton();
				}else {
					if(GamePlayUtils.getInstance().isKnockOutRummy()) {
						GamePlayUtils.getInstance().getMyProfile().setPlayerAsObserver();
						getGameScreen().hideChatButton();
						GamePlayUtils.getInstance().getMyProfile().onPlayerKnockedOut(false);
						getGameScreen().showPlayNewGameButton(false);
						getGameScreen().removeAnnouncementView();
					}
				}
			}
			// Knock-out then walks every cached seat. Views of players missing from the list
			// become observers and listed ones become playing; for me, the chat button,
			// knocked-out items and new-game button are reset as well.
			if(GamePlayUtils.getInstance().isKnockOutRummy() && tableSeats != null){
				for(TableSeat seat : tableSeats){
					if(!seatList.contains(seat.getPlayer().getUserID())){
						//the player is NOT present in the new seat sequence
						//so we mark the player as observer
						PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(seat.getPlayer().getUserID());
						pv.setPlayerAsObserver();
					}else{
						//the player is present in the new seat sequence
						//so we mark the player as playing player
						GamePlayUtils.getInstance().getPlayerFromUserID(seat.getPlayer().getUserID()).setPlayerAsPlayingPlayer();
						if(seat.getPlayer().getUserID() == LoggedInUserData.getInstance().getPlayerID()){
							getGameScreen().showChatButton();
							GamePlayUtils.getInstance().getMyProfile().clearPlayerKnockedOutObjcts();
							getGameScreen().clearPlayNewGameButton();
						}
					}
				}
			}
			long firstPlayerID = 0;
			int totalPlayers = GamePlayUtils.getInstance().getTotalPlayers();
			// An empty list leaves firstPlayerID at 0, so no view is found and the start stays at
			// MY_POSITION.
			try{
				firstPlayerID = seatList.get(0);
			}catch(Exception e){}
			GamePlayUtils.PlayerPositionsEnum startPos = GamePlayUtils.PlayerPositionsEnum.MY_POSITION;
			PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(firstPlayerID);
			if(pv != null) {
				startPos = pv.getMyPosition();
			}
			// On two-player tables the shuffle always starts from my position.
			if(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers") == 2){
				startPos = GamePlayUtils.PlayerPositionsEnum.MY_POSITION;
			}
			PlayerView[] playerPositions = GamePlayUtils.getInstance().getPlayerViews();
			int winnerSeatID = -1;
			// Occupied seat ids are collected as concatenated text and later checked with
			// contains.
			String occuppiedSeatIDs_tobepurged = "";
			//set new seat IDs and moving tennis ball to new player
			for(int i = 0; i < seatList.size(); i ++){
				long currentPlayerID = seatList.get(i);
				for(TableSeat seat : tableSeats){
					if(seat.getPlayer().getUserID() == currentPlayerID){
						// The first listed player's seat is kept as winnerSeatID, which marks the
						// end of the shuffle animation.
						if(winnerSeatID<0)
							winnerSeatID = seat.getId();
						occuppiedSeatIDs_tobepurged += seat.getId();
						playerPositions[i].resetPlayer(true);
						playerPositions[i].setSeatID(seat.getId());
						break;
					}
				}
			}
			//set seat ids to empty positions and to those player views which did not get any seat info
			for(int i = seatList.size(); i < totalPlayers; i ++){
				for(int j = 0; j < totalPlayers; j ++){
					if(!occuppiedSeatIDs_tobepurged.contains(j+"")){
						occuppiedSeatIDs_tobepurged += j;
						playerPositions[i].setSeatID(j);
						break;
					}
				}
			}
			GamePlayUtils.getInstance().rotateTableSeats(tableSeats);
			//mapping from seat to view
			GamePlayUtils.PlayerPositionsEnum endPos = GamePlayUtils.getInstance().getPlayerFromSeatID(winnerSeatID).getMyPosition();
			GlobalData.getInstance().saveSocketMessage(new TableSeats(), tableSeats);

			if(animateShuffle && !SocketMessageParser.getInstance().isFlushingOut()) {
				getGameScreen().shufflePlayers(startPos, endPos);
			} else {
				getGameScreen().setPlayerAfterShuffle();
			}
			animateShuffle = false;
			getGameScreen().showChatButton(false);
		}
	}

	@Override
	public void chatMessage(ChatResponse chatResponse) {
		long messageSenderId = chatResponse.getPlayerID();
		String messageStr = chatResponse.getChatText();
		getGameScreen().showChatText(messageStr, messageSenderId);
	}

	/**
	 * In multi-table play, meaning multi-table info with at least one id, no lobby move happens.
	 * There, a boot-out removes that mini table, or the first active one if it isn't found, and
	 * shows the boot-out popup. A non-boot-out quit from multi-table removes that table. Otherwise
	 * the ad flag is tracked and the lobby opens, with BootOut set when booted.
	 */
	@Override
	public void gotoLobby(TakeToLobby toLobby) {
		boolean isBootedOutFromMt = false;
		ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
		if(toLobby!=null && amti != null && MultipleTables.getInstance().isMultipleTablesEnabled()
				&& amti.getTableIdList() != null
				&& amti.getTableIdList().size() > 0){//In multi table
			if(toLobby.isBootout()){
				long tableId = toLobby.getReceiverID();
				MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
				if(mt != null){
					long gameId = 0;
					if(mt.getGameSetup() != null){
						gameId = mt.getGameSetup().getGameId();
					}
					TrackingData trackData = new TrackingData();
					trackData.setSt1(toLobby.getReceiverID()+"_"+gameId);
					trackData.setSt2("2");
					trackData.setSt3("");
					trackData.setName("MTBooted");
					AccountDetailResponse adr = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
					if(adr != null) {
						trackData.setValue(adr.getChipsStck()+"");
					}
					TrackingUtility.trackAction(trackData);
					MultipleTables.getInstance().removeMiniTable(tableId);
				} else {
					long tableIdToSwitchTo = amti.getTableIdList().get(0);
					MultipleTables.getInstance().doRemoveMiniTable(tableIdToSwitchTo, true);
				}
				getGameScreen().showMiniTableBootOutPopup(false);
			}
			isBootedOutFromMt = true;
		}
		if(MultipleTables.getInstance().isMultipleTablesEnabled() 
				&& toLobby!=null 
				&& !toLobby.isBootout()
				&& MultipleTables.getInstance().isQuittingTableFromMultiTable()
				&& !MultipleTables.getInstance().isMultipleTablesClose()){
			long tableId = toLobby.getReceiverID();
			MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
			if(mt != null){
				MultipleTables.getInstance().removeMiniTable(tableId);
				MultipleTables.getInstance().doRemoveFromTableInfoList(tableId);
				
			} else {
				long tableIdToSwitchTo = tableId;
				if(amti != null && amti.getTableIdList() != null && amti.getTableIdList().size() > 0){
					tableIdToSwitchTo = amti.getTableIdList().get(0);
				}
				MultipleTables.getInstance().doRemoveMiniTable(tableIdToSwitchTo, true);
			}
			if(amti != null && amti.getTableIdList() != null && amti.getTableIdList().size() < 2){//there is no more mini table left in the list
			}
		} else if (!isBootedOutFromMt){
			ObjectMap<String, Object> data = null;
			if(toLobby!=null){
				GlobalData.getInstance().setIsShowAdsBtnInLobby(toLobby.isIsShowAdz());
				GlobalData.getInstance().setIsAdsMaximized(false);
				// st2 is 1 when ads are to be shown in the lobby and 0 otherwise.
				int count = 1;
				if(!toLobby.isIsShowAdz())
					count = 0;
				TrackingData trackData1 = new TrackingData();
				trackData1.setSt1("VideoAd");
				trackData1.setSt2(count+"");
				trackData1.setSt3("Lobby");
				trackData1.setName("ShowVideoAd");
				trackData1.setValue(0+"");
				TrackingUtility.trackAction(trackData1);
			}
			if(toLobby != null && toLobby.isBootout()){
				data = new ObjectMap<String, Object>();
				data.put("BootOut", true);
			}
			takeToLobby(data);
		}
	}

	/**
	 * With multiple tables enabled and a mini table recorded during a menu switch, that mini table
	 * is removed instead of leaving. Otherwise the lobby opens with the failure id.
	 */
	@Override
	public void gotoLobby(PlayNowFailure playNowFailure) {
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			long tableIdToSwitchTo = MultipleTables.getInstance().getMiniTableIdWhileMenuSwitch();
			if(tableIdToSwitchTo != 0){
				MultipleTables.getInstance().doRemoveMiniTable(tableIdToSwitchTo, true);
			} else {
				takeToLobbyOnPlayNowFailure(playNowFailure);
			}
		} else {
			takeToLobbyOnPlayNowFailure(playNowFailure);
		}
	}

	private void takeToLobbyOnPlayNowFailure(PlayNowFailure playNowFailure){
		ObjectMap<String, Object> data = null;
		if(playNowFailure!=null){
			data = new ObjectMap<String, Object>();
			data.put("PlayNowFailure", playNowFailure.getId());
		}
		takeToLobby(data);
	}

	/**
	 * Caches the status and updates flags for each phase. Any status other than IN_PROGRESS marks
	 * the game complete and sets the stored has-played-my-turn entry for the table to false. TOSS,
	 * SEAT_SHUFFLE and COMPLETED drop the cached GameSetup and StakeUpdate.
	 */
	@Override
	public void gameStatus(GameStatus gameStatus) {
		GlobalData.getInstance().saveSocketMessage(gameStatus);
		if(gameStatus.getStatus() != GamePlayUtils.GameStatusValues.IN_PROGRESS){
			getGameScreen().gameComplete(gameStatus.getReceiverID());
			LocalStorageUtility.storeLocally("miscellaneousGroup", "hasPlayedMyTurn"+gameStatus.getReceiverID(), false);
		}
		/*
		 * Set again only for status 4.
		 */
		isStatusInProgress = false;
		switch(gameStatus.getStatus()) {
		case GamePlayUtils.GameStatusValues.TOSS:
			// Arms the animated seat shuffle for the next shufflePlayers call. Deals and knock-out
			// play also mark the tournament as started.
			animateShuffle = true;
			GlobalData.getInstance().removeSocketMessage(GameSetup.class);
			GlobalData.getInstance().removeSocketMessage(StakeUpdate.class);
			GamePlayUtils.getInstance().setWinPlayerStake(0);
			getGameScreen().clearWaitingForPlayersTimer();
			if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
				GlobalData.getInstance().setIsTournamentStarted(true);
			}
			break;

		case GamePlayUtils.GameStatusValues.SEAT_SHUFFLE:
			GlobalData.getInstance().removeSocketMessage(GameSetup.class);
			GlobalData.getInstance().removeSocketMessage(StakeUpdate.class);	
			GamePlayUtils.getInstance().setWinPlayerStake(0);
			break;

		case GamePlayUtils.GameStatusValues.DEALING:
			if(GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()){
				getGameScreen().removeAnnouncementView();
			}
			GamePlayUtils.getInstance().setWinPlayerStake(0);
			AccountDetailResponse adResponse=(AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
			// When the account reports games played, the count goes to the platform as a tracking
			// message of type 2. Cached account details are required.
			if(adResponse.isIsGamesPlayed()){
				int gamesPlayedCount=adResponse.getNoOfGamePlayed();
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("trackingType", 2);
				data.put("noOfGamesPlayed",gamesPlayedCount);
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.APPSFLYER_TRACKING, data);
			}
			if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
				GlobalData.getInstance().setIsTournamentStarted(true);
				getGameScreen().showBottomBar(false, 0);
			}
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.TRACK_NANIGANS_GAMEPLAY, null);
			break;

		case GamePlayUtils.GameStatusValues.IN_PROGRESS:
			isStatusInProgress = true;
			break;

		case GamePlayUtils.GameStatusValues.COMPLETED:
			// Shows the result button and resets the group and finish help states to 0.
			getGameScreen().hideStakeView();
			getGameScreen().showResultButton(true);
			GlobalData.getInstance().removeSocketMessage(GameSetup.class);
			GlobalData.getInstance().removeSocketMessage(StakeUpdate.class);
			GamePlayUtils.getInstance().setGroupHelpStatus(0);
			GamePlayUtils.getInstance().setFinishHelpStatus(0);
			break;

		default:
			break;
		}
	}


	/**
	 * Rebuilds the table from a setup: deck, joker, hand cards and dealer icon. Cards are dealt
	 * with animation only when the cached status is DEALING, and never on a multi-table
	 * reconnection. When not dealing, a hand of more than 13 cards means a card was already
	 * picked, so the flag is set and drop hidden; groups of 4, 5 and 5 make 14.
	 */
	@Override
	public void gameSetup(GameSetup gameSetup) {
		// A fresh multi-table setup clears this table's checkbox and the picked-card map, while
		// reconnections keep both.
		if(MultipleTables.getInstance().isMultipleTablesEnabled() && !gameSetup.isRecon()){
			MultipleTables.getInstance().setIsCheckBoxSelected(gameSetup.getReceiverID(), false);
			MultipleTables.getInstance().resetCardPickedMap();
		}

		getGameScreen().gameComplete(gameSetup.getReceiverID());
		getGameScreen().removeAnnouncementView();
		if(GamePlayUtils.getInstance().isKnockOutRummy() && gameSetup.isRecon()) {
			checkForKnockedOutPlayers(gameSetup.isRecon());
		}
		GamePlayUtils.getInstance().setWinPlayerStake(0);
		GlobalData.getInstance().saveSocketMessage(gameSetup);
		GameStatus gameStatus = (GameStatus)GlobalData.getInstance().getSocketMessage(GameStatus.class);
		List<List<String>> handCards = GamePlayUtils.getInstance().getLatestCardsList(gameSetup.getPlayerHandCard(), gameSetup.getReceiverID());

		boolean dealCards = (gameStatus!= null) ? gameStatus.getStatus() == GamePlayUtils.GameStatusValues.DEALING : false;
		//cards are not dealt again on a multi table reconnection
		if(MultipleTables.getInstance().isMultipleTablesEnabled() && MultipleTables.getInstance().isMultipleTablesActive() && gameSetup.isRecon()){
				dealCards = false;
		}
		
		ArrayList<CardData> cardDatas = new ArrayList<CardData>();
		for( int i=0; i< gameSetup.getOpenDeck().size(); i++) {
			cardDatas.add(new CardData(gameSetup.getOpenDeck().get(i), false));
		}
		getGameScreen().setupDeck(gameSetup.getJokerCard(), cardDatas, gameSetup.getClosedDeckSize());
		getGameScreen().dealCards(handCards, dealCards, gameSetup.getClosedDeckSize(), gameSetup.getReceiverID());
		getGameScreen().showDealerIcon(dealCards);
		initiatePlayerStake();
		if(!dealCards) {
			int cards = 0;
			for(List<String> groups : handCards) {
				cards += groups.size();
			}
			if(cards > 13) {
				GamePlayUtils.getInstance().setCardPicked(gameSetup.getReceiverID(),cards>13);
				getGameScreen().hideDropButton();
			}
		}
		// Observers who join during play, with status IN_PROGRESS and my id absent from the cached
		// PlayerSeq, see the in-progress message. PlayerSeq is read only when the status is in
		// progress.
		List<Long> playingPlayers = (List<Long>) GlobalData.getInstance().getSocketMessage(PlayerSeq.class);
		if(isStatusInProgress && 
				!playingPlayers.contains(LoggedInUserData.getInstance().getPlayerID())) {
			getGameScreen().setAnnouncement("inProgressMessage" ,Integer.MAX_VALUE, false, "");
		}
	}

	private void stopTurnTimerAlertSound() {
		Assets.stopSound("timer_alert.mp3");
		Assets.stopSound("timer_alert_fast.mp3");
	}

	/**
	 * Gives every playing view with a zero stake the round's current stake, while views that
	 * already have a stake keep it. Nothing happens without a cached StakeUpdate.
	 */
	private void initiatePlayerStake(){
		StakeUpdate stakeUpdate = (StakeUpdate)GlobalData.getInstance().getSocketMessage(StakeUpdate.class);
		if(stakeUpdate != null) {
			for(PlayerView playerView :GamePlayUtils.getInstance().getPlayerViews()) {
				if(playerView.isPlayingPlayer()) {
					if(playerView.getPlayerStake() == 0) {
						playerView.setPlayerStake(stakeUpdate.getCurrentStake(), true);
					} 
				}
			}
		}	
	}

	private void setMiniTablesDisabled(boolean isDisabled){
		//currently does nothing
	}

	/**
	 * Dispatches per-turn notifications about a player on a table. Any type other than the two
	 * picks stops both turn-timer alert sounds. Reconnection notifications reset the dealer chip
	 * stack at the end.
	 */
	@Override
	public void gamePlayNotif(GamePlayNotif playNotif) {
		long playerID = playNotif.getPlayingUser();
		boolean isMe = playerID == LoggedInUserData.getInstance().getPlayerID();
		
		boolean playerIsThere = false;
		PlayerView[] playerViews = GamePlayUtils.getInstance().getPlayerViews();
		for(PlayerView player : playerViews){
			if(player.getPlayerID() == playerID){
				playerIsThere = true;
				break;
			}
		}
		//notifications for players that are not seated are skipped
		if(playerIsThere || playNotif.getNotifType() == GamePlayUtils.GamePlayNotifTypes.PLAYER_LEFT){
			boolean isFlushingOut = SocketMessageParser.getInstance().isFlushingOut(); 
			//refresh the open deck while flushing out reconnection messages
			if(isFlushingOut){
				ArrayList<CardData> cardDatas = new ArrayList<CardData>();
				for( int i=0; i< playNotif.getOpenDeck().size(); i++) {
					cardDatas.add(new CardData(playNotif.getOpenDeck().get(i), false));
				}
				getGameScreen().refreshOpenCardView(cardDatas);
			}
			if(playNotif.getNotifType() != GamePlayUtils.GamePlayNotifTypes.PICK_O
					&& playNotif.getNotifType() != GamePlayUtils.GamePlayNotifTypes.PICK_C) {
				stopTurnTimerAlertSound();
			}
			switch(playNotif.getNotifType()) {
			case GamePlayUtils.GamePlayNotifTypes.PLAYER_TURN:
				// If the screen isn't fully set up for this player's turn and this is not a
				// reconnection, a UI re-render Setup is requested and the turn is not processed
				// here.
				if(!getGameScreen().hasEverythingSet(isMe) 
						&& !playNotif.isRecon()){
					sendGameSetup(playNotif.getReceiverID(), false, GamePlayUtils.SetupRequestTypes.SETUP_UIRERENDER);
					return;
				}
				setMiniTablesDisabled(false);
				GamePlayUtils.getInstance().setRoundCount(playNotif.getRoundCount());
				// Shade stakes are reset, and then the turning player's stake and the table's max
				// stake are set from the notification.
				GamePlayUtils.getInstance().resetAllPlayersShadeStake();
				GamePlayUtils.getInstance().getPlayerFromUserID(playerID).setPlayerStake(playNotif.getCurrentStake(),false);

				GamePlayUtils.getInstance().setMaxStakeOnTheTable(playNotif.getCurrentStake());

				// On my turn my stake is recorded and HSNUJ bubble 1 shows. On another player's
				// turn the turn Nuj is removed and the drop button updated.
				if(playerID == LoggedInUserData.getInstance().getPlayerID()) {
					GamePlayUtils.getInstance().setMyCurrentStake(playNotif.getCurrentStake());
					getGameScreen().showHSNUJBubble(1,false);
				}else{
					getGameScreen().removeTurnNuj();
					getGameScreen().updateDropButton(true,playNotif.getReceiverID());
				}
				getGameScreen().gameInProgress(playNotif.getReceiverID());
				getGameScreen().startPlayerTurn(playerID,playNotif.getTimeLeft()
						, playNotif.getPlayTimeout(),playNotif.getReceiverID());
				// Drop is updated again after the turn starts, and the stake arrows are then
				// refreshed for the new turn.
				getGameScreen().updateDropButton(false,playNotif.getReceiverID());
				GamePlayUtils.getInstance().setPlayingPlayer(playNotif.getReceiverID(), playerID);
				updateWithStakesMessage(false, playNotif.getReceiverID());
				getGameScreen().animateUpArrow();
				if(playerID == LoggedInUserData.getInstance().getPlayerID()) {
					ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
					if(abFeatures != null && abFeatures.isAutoRaiseEnabled()) {
						LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME+ " GamePlayNotif : GamePlayNotifTypes.PLAYER_TURN : resetAutoRaiseSteps");
						resetAutoRaiseSteps();
					}
					Assets.playSound("player_turn.mp3");
					currentScreen.hideTextTutorial();
					boolean isVibrationOn = LocalStorageUtility.getBooleanValue("preferenceGroup", "vibrationPrefValue");
					if(isVibrationOn){
						UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 1);
					}
					// My first turn ever stores playerTurnCount 1 and shows dealerMessage3 with a
					// 500 value. pickACard later shows dealerMessage4 once and moves the count to
					// 2.
					if(!LocalStorageUtility.hasEntry("miscellaneousGroup", "playerTurnCount")){
						LocalStorageUtility.storeLocally("miscellaneousGroup", "playerTurnCount", 1);
						getGameScreen().showDealerMessage(1, "dealerMessage3",500);
					}
					// On my turn, group help (0) shows in round 1 while its status is 1, and
					// finish help (2) in round 2; the toast follows only if the popup appeared. On
					// others' turns, help shows unless its status is 2.
					if(playNotif.getRoundCount() == 1 && GamePlayUtils.getInstance().getGroupHelpStatus() == 1) {
						boolean popupShow = getGameScreen().showHelpAnimation(0,playNotif.getReceiverID());
						if(popupShow){
							showCustomtoast("yourTurnMessage", 5);
						}
					} else if(playNotif.getRoundCount() == 2 && GamePlayUtils.getInstance().getFinishHelpStatus() == 1) {
						boolean popupShow = getGameScreen().showHelpAnimation(2,playNotif.getReceiverID());
						if(popupShow){
							showCustomtoast("yourTurnMessage", 5);
						}
					}
				}else{
					if(playNotif.getRoundCount() == 1 && GamePlayUtils.getInstance().getGroupHelpStatus() != 2) {
						getGameScreen().showHelpAnimation(0,playNotif.getReceiverID());
					} else if(playNotif.getRoundCount() == 2 && GamePlayUtils.getInstance().getFinishHelpStatus() != 2) {
						getGameScreen().showHelpAnimation(2,playNotif.getReceiverID());
					}
					// A contextual deal that is waiting to show is checked on another player's
					// turn.
					if(LocalStorageUtility.getBooleanValue("paymentsGroup","contextDealWaitingToShow")){
						checkContextualDealList();
					}
				}
				// Turns, finishes and declares all clear the stored timer message time.
				LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");
				break;
			case GamePlayUtils.GamePlayNotifTypes.DROP:
				getGameScreen().playerDrop(playerID,playNotif.getPlayerScore()
						,playNotif.getChipValue(),!playNotif.isRecon(),playNotif.getReceiverID());
				if(playNotif.isRecon()) {
					getGameScreen().updateDroppedChipOnReconnection(playNotif.getPlayerName(),playNotif.getPlayerScore()
							,playNotif.getChipValue());
				}
				break;

			case GamePlayUtils.GamePlayNotifTypes.PICK_O:
				getGameScreen().playerPickedACard(playerID,playNotif.getCardId(), true,playNotif.getClosedDeckSize()
						,playNotif.getCurrentStake(),playNotif.getReceiverID());
				break;

			case GamePlayUtils.GamePlayNotifTypes.PICK_C:
				getGameScreen().playerPickedACard(playerID,playNotif.getCardId(), false,playNotif.getClosedDeckSize()
						,playNotif.getCurrentStake(),playNotif.getReceiverID());
				break;

			case GamePlayUtils.GamePlayNotifTypes.DISCARD:
				getGameScreen().playerDiscardedACard(playerID,playNotif.getCardId()
						, playNotif.getCurrentStake(),playNotif.getReceiverID());
				GamePlayUtils.getInstance().setMaxStakeOnTheTable(playNotif.getCurrentStake());
				break;

			case GamePlayUtils.GamePlayNotifTypes.GAME_WINNER:
				// Sets the playing player to -1. Playing players other than the declarer get the
				// others-declared announcement and help 3, and lose first-declarer status.
				getGameScreen().playerDeclared(playerID,playNotif.isRecon(),playNotif.getReceiverID());
				GamePlayUtils.getInstance().setPlayingPlayer(playNotif.getReceiverID(), -1);
				if(!isMe) {
					PlayerView pv = GamePlayUtils.getInstance().getMyProfile();
					if(pv.isPlayingPlayer()){
						getGameScreen().setAnnouncement(playerID,"successDeclareOthersLine1","successDeclareOthersLine2" ,Integer.MAX_VALUE, false, false, "");
						GamePlayUtils.getInstance().setIAmFirstDeclarer(false);
						getGameScreen().showHelpAnimation(3,playNotif.getReceiverID());
					}
				}
				updateWithStakesMessage(false, playNotif.getReceiverID());
				break;
			case GamePlayUtils.GamePlayNotifTypes.FINISH:
				// The finisher starts declaring with the finished card. Others see that player
				// declaring, with a turn timer. In both cases the HSNUJ bubble and stake view are
				// hidden.
				getGameScreen().hideDropButton();
				if(isMe) {
					getGameScreen().startDeclaring(playerID,playNotif.getPlayTimeout()
							, playNotif.getTimeLeft(),playNotif.getCardId(),playNotif.getCurrentStake(),playNotif.getReceiverID());
					getGameScreen().showHelpAnimation(3,playNotif.getReceiverID());
					getGameScreen().setAnnouncement("declareMessage1" ,"declareMessage2",Integer.MAX_VALUE, false, "");
				} else {
					getGameScreen().playerFinished(playerID);
					getGameScreen().setAnnouncement(playerID,"declaringMessage" ,Integer.MAX_VALUE, false, false, "");
					getGameScreen().startPlayerTurn(playerID, playNotif.getTimeLeft()
							,playNotif.getPlayTimeout(),playNotif.getReceiverID());
				}
				getGameScreen().hideHSNUJBubble();
				getGameScreen().hideStakeView();						
				LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");
				break;
			case GamePlayUtils.GamePlayNotifTypes.PLAY_TIMEOUT:
				// Only my own timeout clears the playing player to 0, takes off the picked card
				// and hides the HS next button.
				if(playNotif.getPlayingUser() == LoggedInUserData.getInstance().getPlayerID()){
					GamePlayUtils.getInstance().setPlayingPlayer(playNotif.getReceiverID(), 0);
					getGameScreen().takeOffPickedCard();
					getGameScreen().hideHSNextButton();
				}
				break;
			case GamePlayUtils.GamePlayNotifTypes.PLAYER_LEFT:
				if(playNotif.isRecon()){
					getGameScreen().updateDroppedChipOnReconnection(playNotif.getPlayerName(),playNotif.getPlayerScore()
							,playNotif.getChipValue());
				}
				break;
			case GamePlayUtils.GamePlayNotifTypes.BOOT_OUT:

				// Handled the same way as DROP, including the chip update on reconnection.
				getGameScreen().playerDrop(playerID, playNotif.getPlayerScore()
						,playNotif.getChipValue(),!playNotif.isRecon(),playNotif.getReceiverID());
				if(playNotif.isRecon()) {
					getGameScreen().updateDroppedChipOnReconnection(playNotif.getPlayerName(),playNotif.getPlayerScore()
							,playNotif.getChipValue());
				}
				break;
			case GamePlayUtils.GamePlayNotifTypes.WRONG_FINISH:
				// Both cases use 2 where persistent announcements use Integer.MAX_VALUE; another
				// player's invalid declare also shows the stake view again.
				getGameScreen().playerWrongShow(playerID,playNotif.getPlayerScore()
						, playNotif.getChipValue(),playNotif.getReceiverID());
				if(isMe) {
					getGameScreen().setAnnouncement("youInvalidDeclareMessage1" ,"failedToDeclareMessage2", 2, false, "");
				} else {
					getGameScreen().setAnnouncement(playerID,"othersInvalidDeclareMessage1" ,"failedToDeclareMessage2" , 2, false, false, "");
					getGameScreen().showStakeView();
				}
				break;
			case GamePlayUtils.GamePlayNotifTypes.DECLARE:
				getGameScreen().startDeclaring(playerID,playNotif.getPlayTimeout()
						, playNotif.getTimeLeft(),playNotif.getCardId(),playNotif.getCurrentStake(),playNotif.getReceiverID());
				updateWithStakesMessage(false, playNotif.getReceiverID());
				if(playNotif.isRecon()) {
					getGameScreen().setAnnouncement("successDeclareOthersLine2","", Integer.MAX_VALUE, false, "");
				}						
				LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");
				break;
			case GamePlayUtils.GamePlayNotifTypes.RESHUFFLE:
				// Rebuilds the open deck from the notification and sets the new closed deck size.
				ArrayList<CardData> cardDatas = new ArrayList<CardData>();
				for( int i=0; i< playNotif.getOpenDeck().size(); i++) {
					cardDatas.add(new CardData(playNotif.getOpenDeck().get(i), false));
				}
				getGameScreen().reshuffleCards(playNotif.getClosedDeckSize(),cardDatas);
				getGameScreen().setAnnouncement("reshuffleMessage" , 2, false, "");
				break;
			case GamePlayUtils.GamePlayNotifTypes.FINISH_DECLARE_TIMEOUT:	
				getGameScreen().playerWrongShow(playerID, playNotif.getPlayerScore()
						, playNotif.getChipValue(),playNotif.getReceiverID());
				if(!isMe) {
					getGameScreen().setAnnouncement(playerID,"othersFailedToDeclareMessage1","failedToDeclareMessage2"
							, 2, false, false, "");
				} else {
					getGameScreen().setAnnouncement("youFailedToDeclareMessage1" ,"failedToDeclareMessage2", 2, false, "");
				}
				break;
			case GamePlayUtils.GamePlayNotifTypes.JOKER_PICK:
				getGameScreen().onJokerCardClicked();
				break;
			case GamePlayUtils.GamePlayNotifTypes.DECLARE_TIMEOUT:
				getGameScreen().showDeclareTime(playNotif.getTimeLeft(),playNotif.getPlayTimeout()
						,playNotif.getReceiverID(),playNotif.isRecon());
				break;
			case GamePlayUtils.GamePlayNotifTypes.NO_SHOW_WINNER:
				getGameScreen().playerDeclared(playerID,playNotif.isRecon(),playNotif.getReceiverID());
				break;
			case GamePlayUtils.GamePlayNotifTypes.CURRENT_STAKE:
				// Shows a constant chip stack at the notified stake on the player's view and
				// updates the drop button.
				GamePlayUtils.getInstance().getPlayerFromUserID(playerID).showConstantHsChipStack(playNotif.getCurrentStake());
				getGameScreen().updateDropButton(false,playNotif.getReceiverID());
				break;
			default:
				break;
			}
			if(playNotif.isRecon())
				getGameScreen().resetDealerChipCountBasedOnMyStake();   //to reset Dealer chip stack based on player My Stake
		}
	}



	/**
	 * A positive winner id clears first-declarer status and marks the winner. Each listed player's
	 * state is applied, and my own entry also clears my player items on that table.
	 */
	@Override
	public void onPlayerStateDetails(PlayerStateDetails playerStateDetails) {
		if(playerStateDetails.getWinnerId()>0){
			GamePlayUtils.getInstance().setIAmFirstDeclarer(false);
			getGameScreen().setWinnerState(playerStateDetails.getWinnerId(),playerStateDetails.getReceiverID());
		}
		for(PlayerState playerState: playerStateDetails.getPlayerDetails()) {
			getGameScreen().setPlayerState(playerState, true, true,true,playerStateDetails.getReceiverID());
			if(playerState.getGPlayerId() == LoggedInUserData.getInstance().getPlayerID()){
				getGameScreen().clearPlayerItems(false, false, playerStateDetails.getReceiverID());
			}
		}

	}

	/**
	 * Unrequested windows run afterResultWindow one second later. In multi-table play this happens
	 * only if the window belongs to the currently active table. The request flag is cleared for
	 * the next window.
	 */
	@Override
	public void onScoreWindow(final ScoreWindow scoreWindow) {
		getGameScreen().showResultWindow(scoreWindow,requestedScoreWindow);
		if(!requestedScoreWindow) {
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					
					if(MultipleTables.getInstance().isMultipleTablesActive()){
						if(scoreWindow.getReceiverID() == MultipleTables.getInstance().getCurrentlyActiveTableId()){
							afterResultWindow();
						}
					} else {
						afterResultWindow();
					}
					
				}
			}, 1f);
		}
		requestedScoreWindow = false;
	}

	public void afterResultWindow(){
		getGameScreen().afterResultWindow();
	}
	
	/**
	 * Shows the winner, then clears that table's player items and declare timer.
	 */
	@Override
	public void onDeclareComplete(GameWinner gameWinner) {
		getGameScreen().onDeclareComplete(gameWinner);
		getGameScreen().clearPlayerItems(true, false, gameWinner.getReceiverID());
		getGameScreen().clearDeclareTimer(true, gameWinner.getReceiverID());
	}

	/**
	 * Applies a player's new seat balance to their view and the cached seats. For me it also
	 * updates the multi-table balance map, and shows the refill when the balance rises with
	 * multiple tables enabled; 400 updated to 1000 shows it. In single-table, non-tournament play
	 * it also overwrites the cached account chip stack.
	 */
	@Override
	public void onChangeSeatBalance(ChangeSeatBalance seatBalance) {
		if(seatBalance.getGplayerID() == LoggedInUserData.getInstance().getPlayerID()){
			MultipleTables.getInstance().updateSeatBalanceMap(seatBalance.getReceiverID(), seatBalance.getUpdateBal());
			if(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance() < seatBalance.getUpdateBal() &&
					MultipleTables.getInstance().isMultipleTablesEnabled()){
				getGameScreen().showReFillingAnimation();
			}
		}
		PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(seatBalance.getGplayerID());
		if(pv != null){
			pv.updatePlayerChipBalance(seatBalance.getUpdateBal(), false);
		}
		if(seatBalance.getGplayerID() == LoggedInUserData.getInstance().getPlayerID()
				&& !GamePlayUtils.getInstance().isDealsRummy()
				&& !GamePlayUtils.getInstance().isKnockOutRummy()
				&& !MultipleTables.getInstance().isMultipleTablesActive()
				&& !MultipleTables.getInstance().isMultipleTablesEnabled()){
			((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class))
			.setChipsStck(seatBalance.getUpdateBal());
		}
		List<TableSeat> tableSeats = (List<TableSeat>)GlobalData.getInstance().getSocketMessage(TableSeats.class);
		if(tableSeats != null){
			int totalSeats = tableSeats.size();
			for( int i=0; i< totalSeats; i++) {
				TableSeat currentSeat = tableSeats.get(i);
				if(currentSeat.getPlayer().getUserID() == seatBalance.getGplayerID()){
					currentSeat.setSeatPlayerBalance(seatBalance.getUpdateBal());
				}//end of checking player ID equal or not
			}
		}
	}//end of chip balance change updation method


	/**
	 * Replaces the server stake list with the filtered list the arrows use, and sets max stake to
	 * its last entry. Without max bets or auto raise, the list steps from current to max by
	 * incrementVal and ends with max. Example: current 10, max 50 and increment 15 give [10, 25,
	 * 40, 50].
	 */
	@Override
	public void onStakeUpdate(StakeUpdate stakeUpdate) {
		GlobalData.getInstance().saveSocketMessage(stakeUpdate);
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		List<Long> filteredStakeList = new ArrayList<Long>();
		if(abFeatures != null && (abFeatures.isMaxBetsEnabled() || abFeatures.isAutoRaiseEnabled())){
			if(stakeUpdate.getStakeList().size() > 0){
				int maxRaiseCount;
				// The cap entry is taken at index min(maxRaiseCnt, list size) minus one.
				if(stakeUpdate.getMaxRaiseCnt()< stakeUpdate.getStakeList().size()){
					maxRaiseCount = stakeUpdate.getMaxRaiseCnt();
				}else{
					maxRaiseCount = stakeUpdate.getStakeList().size();
				}

				// My raise limit is the chip stack divided by 80, truncated; 2000 chips give 25.
				// The lower of this limit and the cap entry becomes maxStake.
				long myMaxRaise = (long)(((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck()/80.0f);
				long maxStake ;
				if(myMaxRaise<stakeUpdate.getStakeList().get(maxRaiseCount-1)){
					maxStake = myMaxRaise;
				}else{
					maxStake = stakeUpdate.getStakeList().get(maxRaiseCount-1);
				}
				// Example: current 10, list [10, 20, 40, 80], cap entry 80 and limit 50 give
				// maxStake 50 and the list [10, 20, 40, 50]. If the limit is at or below the
				// current stake, the list holds only the limit.
				if(myMaxRaise > stakeUpdate.getCurrentStake()){
					filteredStakeList.add(stakeUpdate.getCurrentStake());//minimum stake
					for(int i = 0 ; i < stakeUpdate.getStakeList().size() ; i++ ){
						long stake = stakeUpdate.getStakeList().get(i);
						if(stake >= maxStake){
							filteredStakeList.add(maxStake);
							break;
						}else{
							if(stake > stakeUpdate.getCurrentStake() && stake < maxStake){
								filteredStakeList.add(stake);
							}
						}
					}
				}else{
					filteredStakeList.add(myMaxRaise);
				}
			}else{
				long currStake = stakeUpdate.getCurrentStake();
				filteredStakeList.add(currStake);
			}
		} else {
			for(long currStake = stakeUpdate.getCurrentStake(); 
					currStake < stakeUpdate.getMaxStake(); currStake += stakeUpdate.getIncrementVal() ){
				filteredStakeList.add(currStake);
			}
			filteredStakeList.add(stakeUpdate.getMaxStake());
		}
		stakeUpdate.setStakeList(filteredStakeList);
		long maxStake = filteredStakeList.get(filteredStakeList.size()-1);
		stakeUpdate.setMaxStake(maxStake);
		initiatePlayerStake();
		// raisedPlayer 0 or below means no player raised, so the stake view just refreshes. A
		// value of -1 marks an auto raise, which also shows the new-stake bubble and HSNUJ bubble
		// 2.
		if(stakeUpdate.getRaisedPlayer() <=0){
			//Just update stake view values
			updateWithStakesMessage(false, stakeUpdate.getReceiverID());
			if(stakeUpdate.getRaisedPlayer()==-1){
				//displays new stake bar when autoraise happens  
				BrAutoRaise.getInstance().showNewStakeSpeechBubble(true, stakeUpdate.getCurrentStake());
				getGameScreen().showHSNUJBubble(2,false);
				updateWithStakesMessage(true, stakeUpdate.getReceiverID());
				getGameScreen().setCurrentPlayerStake(stakeUpdate.getRaisedPlayer(), stakeUpdate.getCurrentStake(), false);	
			}

		} else {
			// After a player raise, the stake view ticks only when my stake is below my balance
			// divided by 80. Raises by other players show HSNUJ bubble 2.
			long myMaxRaise = (long)(GamePlayUtils.getInstance().getMyProfile().getPlayerBalance()/80.0f);
			updateWithStakesMessage(GamePlayUtils.getInstance().getMyCurrentStake() < myMaxRaise, 
					stakeUpdate.getReceiverID());

			getGameScreen().setCurrentPlayerStake(stakeUpdate.getRaisedPlayer(), stakeUpdate.getCurrentStake(), true);		
			if(stakeUpdate.getRaisedPlayer() != LoggedInUserData.getInstance().getPlayerID()) {
				getGameScreen().showHSNUJBubble(2,false);
			}
		}
		getGameScreen().showStakeView();
	}

	/**
	 * Stores the deal info and shows the deal count and the deals or knock-out stake view,
	 * animating only when this is not a reconnection.
	 */
	@Override
	public void onDealInfo(DealInfo dealInfo) {
		GlobalData.getInstance().setDealInfo(dealInfo);
		getGameScreen().showDealsCount(dealInfo, !dealInfo.isRecon());
		if(GamePlayUtils.getInstance().isDealsRummy()){
			getGameScreen().showDRStakeView(dealInfo, dealInfo.isRecon()? false : true );
		} else if(GamePlayUtils.getInstance().isKnockOutRummy()){
			getGameScreen().showKnockOutStakeView(dealInfo, dealInfo.isRecon() ? false : true);
		}
	}

	@Override
	public void onTrnPlayerDetails(TrnPlayerList trnPlayerList) {

		getGameScreen().showTournamentWinners(trnPlayerList);
	}

	@Override
	public void onPlayerKnockedOut(KnockedOutPlayerList knockedOutPlayerList) {
		getGameScreen().onPlayerKnockedOut(knockedOutPlayerList,false);
	}

	@Override
	public void onChipsReturn(ChipReturn chipsReturn) {
		PlayerView playerView = GamePlayUtils.getInstance().getPlayerFromUserID(chipsReturn.getPlayingPlayer());
		playerView.showChipreturnAnimation(chipsReturn.getChips());
	}

	@Override
	public void onResetCards(ResetCards resetCards) {
		// Hand cards are regrouped for the table and replace the current hand.
		List<List<String>> handCards = GamePlayUtils.getInstance().getLatestCardsList(resetCards.getCards(), resetCards.getReceiverID());
		getGameScreen().resetHandCards(handCards);
	}

	@Override
	public void onNLBootResponse(NLBootResponse nlBootResponse) {
		if(nlBootResponse != null) {
			getGameScreen().onNLBootResponse(nlBootResponse);
		}
	}

	/**
	 * With fewer than two tables, the active id becomes the single table or 0. During first
	 * mini-table creation the first listed table becomes active, the refill shows and setups are
	 * requested for all tables. A pending switch-table request completes once more than one table
	 * is listed.
	 */
	@Override
	public void onActiveMultiTableInfo(ActiveMultiTableInfo activeMultiTableInfo) {
		if(activeMultiTableInfo != null){
			if(activeMultiTableInfo.getTableIdList() != null && activeMultiTableInfo.getTableIdList().size() < 2){
				if(activeMultiTableInfo.getTableIdList().size() == 1)
					MultipleTables.getInstance().setCurrentlyActiveTableId(activeMultiTableInfo.getTableIdList().get(0));
				else if(activeMultiTableInfo.getTableIdList().size() == 0)
					MultipleTables.getInstance().setCurrentlyActiveTableId(0); 
			}
			MultipleTables.getInstance().onActiveMultiTableInfo(activeMultiTableInfo);
			if(MultipleTables.getInstance().isCreatingFirstMiniTable()){
				if(activeMultiTableInfo.getTableIdList() != null 
						&& activeMultiTableInfo.getTableIdList().size() > 0){
					MultipleTables.getInstance().setCurrentlyActiveTableId(activeMultiTableInfo.getTableIdList().get(0));
				}
				getGameScreen().showReFillingAnimation();
				MultipleTables.getInstance().setCreatingFirstMiniTable(false);
				sendGameSetupForMultiTable(true, null, GamePlayUtils.SetupRequestTypes.SETUP_MTSWITCH);
			}
			if(MultipleTables.getInstance().isSendingSwitchTableRquest() && activeMultiTableInfo.getTableIdList().size() > 1){
				MultipleTables.getInstance().setSendingSwitchTableRquest(false);
				MultipleTables.getInstance().setActiveTableAfterSwitchTable(activeMultiTableInfo);
				sendGameSetupForMultiTable(true, null, GamePlayUtils.SetupRequestTypes.SETUP_MTSWITCH);
			}
		}
	}

	@Override
	public void onChipsRefill(ChipsRefill chipsRefill) {
		// The refill animation shows only in active multi-table play, and only when the refill is
		// not meant for a mini table alone.
		if(MultipleTables.getInstance().isMultipleTablesActive()
				&& !MultipleTables.getInstance().isMessageOnlyForMiniTable(chipsRefill.getReceiverID())){
			getGameScreen().showReFillingAnimation();
		}
	}

	@Override
	public void onRummyHSNextTemplateIDResponse(RummyHSNextTemplateIdResponse response) {
			GlobalData.getInstance().setNextTableTemplate(response.getReceiverID(), response.getNextTemplateId());
			tryNextTable(response.getReceiverID());
	}
}
