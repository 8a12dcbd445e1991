/*
 * Runs the lobby screen: on each load it picks at most one launch popup from the launch data, then
 * either claims the automatic bonus or asks the server for the popup list, registers itself as the
 * socket parser's lobby handler and sends the template and boot requests. Server answers come back
 * through the handler callbacks below, which mostly pass them on to LobbyScreen. State is shared
 * through the GlobalData singleton and local storage, above all the stored launch table type that
 * button handlers write and requestPopupList reads. A boot response is merged with the cached one
 * and given to the screen only once the template list is cached, which usedNLBootResponse tracks.
 */
package com.bralanor.ultimaterummy.controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocPlayerDetailsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.BonusInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Claim;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplate;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendBonusPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendPopUpStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PopupRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyTournamentDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VerifyCode;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoAdsAutoPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoToShowReq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoToShowResponse;
import com.bralanor.ultimaterummy.screens.LobbyScreen;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.popups.ExtremeStakesInfoPopup;
import com.bralanor.ultimaterummy.screens.components.popups.LanguageSelectionScreen;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;
import java.util.ListIterator;

/**
 * 
 *	This class provides lifecycle and event listeners for LobbyScreen
 */
public class LobbyScreenController extends BaseController implements SocketMessageParser.LobbyMessageHandler {

	/**
	 * Set when the tutorial button is pressed and cleared by a timer two seconds later; unlike the
	 * other flags it is package-visible.
	 */
	boolean isTutorialClicked = false;
	/**
	 * True once a boot response has been handed to the screen, so onTemplateDetailResponse does
	 * not apply the cached one a second time; onNLBootResponse sets it false when templates are
	 * not cached yet, leaving the template response to apply it later.
	 */
	private boolean usedNLBootResponse = false;
	/**
	 * Recomputed on every screenLoaded; when true the store is opened on load and requestPopupList
	 * adds 2 to the low and mid stake popup contexts.
	 */
	private boolean isNotEnoughChips = false;
	
	
	/**
	 * The cast holds because the only constructor that builds a screen always passes a new
	 * LobbyScreen to the base class.
	 */
	private LobbyScreen getLobbyScreen() {
		return ((LobbyScreen)currentScreen);
	}

	/**
	 * launchData may be null; screenLoaded treats null as a plain entry, which is also the only
	 * case that reopens a tournament list.
	 */
	public LobbyScreenController(ObjectMap<String, Object> launchData) {
		super(new LobbyScreen(),launchData);
	}

	public LobbyScreenController() {
		this(null);
	}
	@Override
	public void handleStageCrash()
	{
		// Recovery builds a fresh controller with no launch data and makes its screen current;
		// this instance is not reused.
		LobbyScreenController newController = new LobbyScreenController(null);
		newController.setMyScreen();
	}

	@Override
	public void backKeyPressed() {
		super.backKeyPressed();
	}

	@Override
	protected void screenLoaded() { 
		int currTable = LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType");
		
		//Default table type when no value stored in LS
		if (currTable<=0) {
			LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", 2);
		}
		GlobalData.getInstance().clearAllNextTableOptions();
		isNotEnoughChips = GamePlayUtils.getInstance().getNoChipsPopupStatus()==1;
		// At most one launch-data popup opens; when one does, the automatic bonus claim and the
		// popup list request are skipped so popups do not stack.
		boolean openedOnePopup = false;
		if (launchData!=null) {
			// Boot-out is checked before play-now failure, and both before the language screen;
			// the casts assume the stored values are a Boolean and an Integer.
			if(launchData.containsKey("BootOut") && (boolean)launchData.get("BootOut")) {
				getLobbyScreen().showBootedOutPopup();
				openedOnePopup = true;
			} else if ( launchData.containsKey("PlayNowFailure") && (Integer)launchData.get("PlayNowFailure") == 1){
				getLobbyScreen().showTableFullInfoPopup();
				openedOnePopup = true;
			}   else if((boolean) (Boolean)launchData.get("showLanguageScreen",false)) {
				launchData.remove("showLanguageScreen");
				if(GlobalData.getInstance().isMLSupport()) {
					showLanguageSelectionScreen();
					// Returning here skips the rest of the load; the dismiss callback reruns
					// screenLoaded, which then runs in full. Without multi-language support the
					// load simply continues.
					return;
				}
			}

		}

		// Bonuses of a type outside 1 to 4 have no window, so they are dropped: they neither hold
		// back the popup list nor keep the collecting flag set.
		GlobalData.getInstance().getBonusList().removeIf(bonus -> bonus.getBonusType() < 1 || bonus.getBonusType() > 4);
		// Example: with auto bonus eligibility a Claim is sent and eligibility cleared whatever
		// the reply; otherwise the popup list is requested only when no bonus is left after the
		// filter, so pending bonuses hold it back.
		if (!openedOnePopup) {
			if(GlobalData.getInstance().isEligibleForAutoBonus()) {
					sendDailyBonusRequest();
					GlobalData.getInstance().setEligibleForAutoBonus(false); //this should automatically happen only once- no matter what the response is
			}else if(GlobalData.getInstance().getBonusList().isEmpty()) {
				requestPopupList(false);//start of lobby
			}
		}
		ValuesConstants.VIDEOTIME = -1;
		UltimateRummy.getInstance().showBackgroundProgress();
		// Registered before sendTemplateRequest and the other requests below, so their responses
		// reach this controller.
		SocketMessageParser.getInstance().setLobbyMessageHandler(this);
		// The cached account details are used without a null check, so the lobby expects them to
		// have arrived before it loads.
		AccountDetailResponse accountDetailResponse = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Lobby");trackData.setSt2("Display");trackData.setName("EnterLobby");trackData.setValue(""+accountDetailResponse.getChipsStck());
		TrackingUtility.trackAction(trackData);
		sendTemplateRequest();
		// Reuses the response callback with the cached message to refresh the bonus timer and
		// chips at once instead of waiting for a new response.
		onAccountDetailResponse(accountDetailResponse);
		getLobbyScreen().addBonusWindow();
		GamePlayUtils.getInstance().setGroupHelpStatus(0);
		GamePlayUtils.getInstance().setFinishHelpStatus(0);
		if(isNotEnoughChips){
			// The store is opened through whichever controller GlobalData holds as current.
			BaseController bc = GlobalData.getInstance().getCurrController();
			bc.onStoreButtonClicked(true);//notEnoughChips case
		}
		checkRateUsPopup();//check whether to show rate us popup or not
		checkAdhocPopup(false);//check whether to show Adhoc Message enabled or not
		if(launchData == null){
			// Only on a plain entry, and only when returning from a deals or knockout game, is the
			// matching tournament list requested again.
			showTournamentsTable(GlobalData.getInstance().getIsReturningFromGame()
					&& (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()));
		}
		checkTournamentRankPopup();
		checkTournamentSelectionPopup();
		// Multi-table selections are cleared on every lobby load.
		MultipleTables.getInstance().reset();
		MultipleTables.getInstance().resetCheckBoxSelectedMap();
		
	}

	/**
	 * Checks if there is a code in URL and if found, sends a Verify Code request.
	 */
	@Override
	protected void checkReferrerURL() {
		// The base class check runs first, then either a referrer code or the next queued popup is
		// handled.
		super.checkReferrerURL();
		if (GlobalData.getInstance().getUrlQueries().containsKey("referrer")){
			isLaunchingFromInvite = true;
			long receiverId = -1L;
			long playerId = LoggedInUserData.getInstance().getPlayerID();
			// Removing the code from the query map means the verify request goes out once; later
			// calls take the else branch and advance the popup queue.
			String code = GlobalData.getInstance().getUrlQueries().remove("referrer");
			MessageHandler.getInstance().sendMessage(new VerifyCode(receiverId, playerId,code,2));
		} else{
			// prePopupListProcess and a disconnected requestPopupList both end up here to continue
			// the local popup queue.
			SocketMessageParser.getInstance().loadNextPopupFromList();
		}
	}

	private void showLanguageSelectionScreen(){
		LanguageSelectionScreen screen = new LanguageSelectionScreen();
		GameStage.getPopupsLayer3().addActor(screen);

		screen.show(true,false);
		screen.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {

			@Override
			public void dismiss() {
				
				// Reruns the full load once the language screen closes; the launch-data key was
				// already removed, so no loop occurs.
				screenLoaded();
			}
		});

	}
	
	private void sendTemplateRequest() {
		// ABFeatures is used without a null check here, so it must be cached before the lobby
		// loads.
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		long receiverID = 0L;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		GetAllTemplate gat = new GetAllTemplate(receiverID, playerID,2);
		MessageHandler.getInstance().sendMessage(gat);
		// The boot request goes out only with the variable-boot feature; its answer arrives in
		// onNLBootResponse and is merged there.
		if(abFeatures.isNlVariableBoot()){
			// The last argument carries the multi-table feature flag; the extreme stakes requests
			// instead pass true as the fifth argument and false as the last.
			NLBootRequest nlBootReq = new NLBootRequest(receiverID,playerID,2, false, false, false,abFeatures.isIsMultiTableEnable());
			MessageHandler.getInstance().sendMessage(nlBootReq);
		}
	}

	private void sendDailyBonusRequest() {
		// The daily bonus uses the same Claim request as the bonus button; the answer arrives in
		// onClaimDetailResponse.
		onBonusClicked();
	}

	/**
	 * Handle Play now button click and different case of high stakes button click
	 * 
	 * @param buttonName
	 */
	public void playNowButtonClicked(String buttonName){
		
		// abFeatures may be null here: play-now then falls back to table type 1, and the extreme
		// stakes branch does nothing at all.
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(buttonName.equals("Button_play_now")){
			// Example: variable boot and merge stake both on with the HS popup enabled stores type
			// 2 and shows the popup; popup disabled goes straight to table 2; any other case goes
			// to table 1.
			if( abFeatures!=null && abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake()){
				if(abFeatures.isIsHSPopupEnable()){
					LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", 2);
					getLobbyScreen().showMultipleHSPopup();				
				}else {
					gotoGameTable(2);
				}
			}else{
				gotoGameTable(1);	
			}
		}
		else if (buttonName.equals("Button_High_Stakes")){
			gotoGameTable(2);
		}

		else if (buttonName.equals("Button_Extreme_Stakes")){
			LocalStorageUtility.storeLocally("miscellaneousGroup", "HsHudNujShown", false);
			LocalStorageUtility.storeLocally("miscellaneousGroup", "HsNextNujShown", false);

			// The count is compared with the ABFeatures threshold; with a threshold of 3, a count
			// of 2 tracks "Show" and opens the info popup, while a count of 3 tracks "Hide" and
			// goes on directly.
			int launchCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "extremeStakesLaunchCount");

			TrackingData trackData = new TrackingData();
			trackData.setSt1("BetRummy");trackData.setSt2("Click");trackData.setValue(""+launchCount);trackData.setName("StartBetRummy");
			if(abFeatures != null){
				if(launchCount < abFeatures.getExtreamStakePopup()){
					trackData.setSt3("Show");
				}else{
					trackData.setSt3("Hide");
				}
				TrackingUtility.trackAction(trackData);
				if(launchCount < abFeatures.getExtreamStakePopup()){
					ExtremeStakesInfoPopup infoPopup = new ExtremeStakesInfoPopup();
					// The popup is shown before it is added to layer 1; its play button runs the
					// same boot-selector or table-4 choice as the no-popup branch.
					infoPopup.show(true, true);
					infoPopup.animateOpen();
					GameStage.getPopupsLayer1().addActor(infoPopup);
					infoPopup.setOnClickCallback(new ExtremeStakesInfoPopup.ExtremeStakePlayButtonClick() {
						
						@Override
						public void onButtonClick() {
							// The boot-selector flag is read when the button is pressed, from the
							// ABFeatures captured at click time.
							boolean isBRBootSelector = abFeatures.isIsBRBootSelector();
							if(isBRBootSelector){
								long receiverID = 0L;
								long playerID = LoggedInUserData.getInstance().getPlayerID();
								NLBootRequest nlBootReq = new NLBootRequest(receiverID,playerID,2, false, true, false,false);
								// Both paths show a progress indicator while waiting for the boot
								// response, before the request goes out so a quick answer hides it.
								UltimateRummy.getInstance().showBackgroundProgress();
								MessageHandler.getInstance().sendMessage(nlBootReq);
							}
							else{
								gotoGameTable(4);
							}
						}
					});

				}else{
					// Same choice as the popup callback, taken at once when the popup threshold
					// has been reached.
					boolean isBRBootSelector = abFeatures.isIsBRBootSelector();
					if(isBRBootSelector){
						long receiverID = 0L;
						long playerID = LoggedInUserData.getInstance().getPlayerID();
						NLBootRequest nlBootReq = new NLBootRequest(receiverID,playerID,2, false, true, false,false);
						UltimateRummy.getInstance().showBackgroundProgress();
						MessageHandler.getInstance().sendMessage(nlBootReq);
					}
					else{
						gotoGameTable(4);
					}
				}
			}
		}
		else if (buttonName.equals("Button_Tutorial")){
			// Each press schedules its own reset task, so the flag drops two seconds after any
			// press even if another press followed.
			Timer.schedule(new Timer.Task() {		
				@Override
				public void run() {
					isTutorialClicked = false;
				}
			},2.0f);
			TrackingData trackData = new TrackingData();
			trackData.setSt1("Lobby");trackData.setSt2("Click");trackData.setName("EnterTutorial");
			TrackingUtility.trackAction(trackData);
			isTutorialClicked = true;
			getLobbyScreen().showHowToPlayPopup();
		} else if(buttonName.equals("Button_deals_rummy")){
			UltimateRummy.getInstance().showBackgroundProgress();
			// The two tournament requests differ only in the fourth and fifth flags (deals,
			// knockout); the answer reaches onTournamentResponse, and the same flag pairs are used
			// in showTournamentsTable and checkTournamentSelectionPopup.
			TournamentRequest tournamentRequest = new TournamentRequest(-1, LoggedInUserData.getInstance().getPlayerID(), 2, true, false);
			MessageHandler.getInstance().sendMessage(tournamentRequest);
		} else if(buttonName.equals("Button_knockout_rummy")){
			UltimateRummy.getInstance().showBackgroundProgress();
			TournamentRequest tournamentRequest = new TournamentRequest(-1, LoggedInUserData.getInstance().getPlayerID(), 2, false, true);
			MessageHandler.getInstance().sendMessage(tournamentRequest);
		}
	}

	public void showHowToPlayPopup(){
		getLobbyScreen().showHowToPlayPopup();
	}

	public void showTextTutorial(String tabName){
		currentScreen.showTextTutorial();
		currentScreen.setTextTuturoalTab(tabName);
	}
	
	public void onTournamentJoinClick(RummyTournamentDet rowData, int tournamentType){	
		AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		// The minimum buy-in is stored before the check, so it is set whether the store or the
		// table follows.
		GlobalData.getInstance().setCurrentPlayingMinBuyIn(rowData.getMinBuyIn());
		// Example: minimum buy-in 500 with 400 chips opens the store; with 600 chips the template
		// id is stored and the table opens.
		if(rowData.getMinBuyIn() > adr.getChipsStck()){
			onStoreButtonClicked(true);
		}
		else{
			GlobalData.getInstance().setDealsRummyTemplateId(rowData.getTemplateId());
			ObjectMap<String, Object> newTableData = new ObjectMap<String, Object>();
			if(tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
				LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", 5);
				newTableData.put("launchTableType", 5);
				GlobalData.getInstance().setHelpOpenedFromTournaments(ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY);
			} else if(tournamentType == ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY){
				LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", 6);
				newTableData.put("launchTableType", 6);
				GlobalData.getInstance().setHelpOpenedFromTournaments(ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY);
			}							
			gotoGameTable(newTableData);
		}
	}

	@Override
	protected void hideAdhocButton() {
		super.hideAdhocButton();
		getLobbyScreen().hideAdhocButton(true, 4);
	}
	
	public void checkAdhocPopup(boolean isButtonClick){
		// Both reads fetch the same cached message; when it exists but the player is returning
		// from a game, the button is neither shown nor hidden.
		boolean hasAdhocMessage = (GlobalData.getInstance().getSocketMessage(com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse.class) != null)?true:false;

		if(hasAdhocMessage){
			AdhocMessageResponse adhocMessageResponse = (AdhocMessageResponse) GlobalData.getInstance().getSocketMessage(com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse.class);
			if(adhocMessageResponse != null){
				if(!GlobalData.getInstance().getIsReturningFromGame()){
					// A button click always shows the popup; an automatic check shows it only when
					// the minimized view is not set.
					if(isButtonClick){
						getLobbyScreen().showAdhocPopup(adhocMessageResponse, isButtonClick);
					} else if(!GlobalData.getInstance().getIsAdhocMinimizedView()){
						getLobbyScreen().showAdhocPopup(adhocMessageResponse, isButtonClick);
					}
				}
			} else{
				getLobbyScreen().hideAdhocButton(false, 0);
			}
		} else{
			getLobbyScreen().hideAdhocButton(false, 0);
		}
	}
	
	private void checkTournamentSelectionPopup() {
		// When the tournament popup flag is set, the list is reopened using the deals rummy flag
		// pair.
		if(GlobalData.getInstance().getIsTrnPopupOpened()){
			TournamentRequest tournamentRequest = new TournamentRequest(-1, LoggedInUserData.getInstance().getPlayerID(), 2, true, false);
			MessageHandler.getInstance().sendMessage(tournamentRequest);
		}
	}
	
	public void showTournamentsTable(boolean isShow){
		if(isShow){ 
			// Only the two tournament types send a request; any other stored value sends nothing.
			if(GlobalData.getInstance().getHelpOpenedFromTournaments() == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
					TournamentRequest tournamentRequest = new TournamentRequest(-1, LoggedInUserData.getInstance().getPlayerID(), 2, true, false);
					MessageHandler.getInstance().sendMessage(tournamentRequest);
			} else if(GlobalData.getInstance().getHelpOpenedFromTournaments() == ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY){
					TournamentRequest tournamentRequest = new TournamentRequest(-1, LoggedInUserData.getInstance().getPlayerID(), 2, false, true);
					MessageHandler.getInstance().sendMessage(tournamentRequest);
			}
		}
	}
	
	public void onBonusClicked() {
		Claim claimRequest = new Claim(0L,LoggedInUserData.getInstance().getPlayerID(),2);
		MessageHandler.getInstance().sendMessage(claimRequest);
	}
	
	public void onInboxClicked() {
	}

	public void onRateUsClick(int popupID) {
		currentScreen.showRateUsPopup(popupID);
	}
	
	public void onSettingsClicked() {
		
		getLobbyScreen().showSettingsWindow();
	}
	
	public void onAdsClicked(boolean isShowPopup, boolean isShowAdNow) { 
		// A launch-time call asks the server for ad eligibility, answered in
		// onAdsEligibilityResponse; otherwise, with the lobby ads button enabled, isShowPopup wins
		// over isShowAdNow.
		if(GlobalData.getInstance().getIsFromLaunch()){
			UltimateRummy.getInstance().showBackgroundProgress();
			VideoToShowReq videoShowReq = new VideoToShowReq(-1, LoggedInUserData.getInstance().getPlayerID(), 2);
			MessageHandler.getInstance().sendMessage(videoShowReq);
		}else if(GlobalData.getInstance().getIsShowAdsBtnInLobby()){
			if(isShowPopup) {
				showAdsFreeChipsPopup();
			} else if(isShowAdNow){
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_AD_MOB_ADS, null);
			}
		}
	}

	public void showGiveContactDetailpopup() {
		getLobbyScreen().showGiveContactDetailpopup();
	}

	@Override
	public void prePopupListProcess() {
		// Runs before the popup list is processed: either a referrer code is verified or the next
		// queued popup loads.
		checkReferrerURL();			
	}

	public void showAdsFreeChipsPopup(){
		getLobbyScreen().showAdsFreeChipsPopup();
	}
	/*-- overrides from handler--*/
	@Override
	public void onAccountDetailResponse(AccountDetailResponse response) {
		long bonusTimeLeft = Utilities.getCountdownTimeLeft("bonusTimeLeft", "bonusSaveTimeStamp");
		getLobbyScreen().updateBonusButtonTimer(bonusTimeLeft);
		// While a bonus is being collected the chip count on screen is left unchanged; only the
		// bonus timer is refreshed.
		if(!GlobalData.getInstance().isCollectingBonus()){
			getLobbyScreen().updatePlayerChips();
		}
	}


	@Override
	public void onTemplateDetailResponse(GetAllTemplateResponse Response) {
		getLobbyScreen().onTemplateDetailResponse(Response);
		// ONE_HR = 3,600,000 ms.
		showContextualDealWindow(LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime") > ValuesConstants.ONE_HR,false);//show DealPopup if last close deal time is > 1hour
		checkDealButtonAvailable(false);
		NLBootResponse nlBootResponse = (NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class);
		// A boot response cached before the templates arrived is applied here, at most once per
		// controller.
		if(!usedNLBootResponse && nlBootResponse!=null){
			usedNLBootResponse = true;
			getLobbyScreen().onNLBootResponse(nlBootResponse);
		}
	}

	@Override
	public void showLikeUs(){
		// The like-us popup appears only for skin 1; other skins ignore the request.
		if(ValuesConstants.SKIN_ID == 1){
			getLobbyScreen().showLikeUsPopup();
		}
	}
	@Override
	public void showRateUs(int popupID) {
		getLobbyScreen().showRateUsPopup(popupID);
		AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse.class);
		TrackingData trackData = new TrackingData();
		trackData.setSt1("RateNew");trackData.setSt2("1");trackData.setName("RateOpen");
		// Unlike screenLoaded, the account details are null-checked here; without them the event
		// is tracked with no value.
		if(adr != null){
			trackData.setValue(""+adr.getChipsStck());
		}
		TrackingUtility.trackAction(trackData);

	}
	@Override
	public void onClaimDetailResponse(ClaimDetailResponse claimDetailResponse) {
		// A positive chip stack adds a bonus window; zero or less instead requests the popup list
		// in the bonus-claim context.
		if(claimDetailResponse.getChipsStck() > 0) {//bonus or increment 
			// Chip and premium amounts are narrowed from long to int, so values above
			// Integer.MAX_VALUE wrap.
			BonusInfo bonusInfo = new BonusInfo(claimDetailResponse.getReceiverID(), claimDetailResponse.getPlayerID(), 4L, 1, (int)claimDetailResponse.getChipsStck(), (int)claimDetailResponse.getPremiumChips());
			List<BonusInfo> bonusList = GlobalData.getInstance().getBonusList();
			bonusList.add(bonusInfo);
			GlobalData.getInstance().setBonusList(bonusList);
			getLobbyScreen().addBonusWindow();
		} else {
			requestPopupList(true);
		}
	}

	/**
	 * Example: connected, not a bonus claim, not a direct launch, stored table type 4 and not
	 * enough chips gives context 13 and receiver 1; a direct launch keeps context 2 and receiver
	 * 2; a bonus claim gives context 3 and receiver 0.
	 */
	public void requestPopupList(boolean isBonusClaim) {
		
		// When disconnected no request is sent; the local popup queue continues through
		// checkReferrerURL instead.
		if(GlobalData.getInstance().isDisconnected()) {		
			checkReferrerURL();
		}else {
			
				long playerID = LoggedInUserData.getInstance().getPlayerID();
				int gameID = 2;
				int popUpContextVal = 2;
				long receiverID = 2L;
				if(isBonusClaim) {
					popUpContextVal = 3;
					receiverID = 0L;
				}else if(!GlobalData.getInstance().getIsFromLaunch()){// if its not a direct launch then get low/mid stake popup
					int tableType = LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType");
					int increment = isNotEnoughChips?2:0;
					// Stored types 5 and 6 from tournaments match neither branch, so they keep
					// context 2 but still use receiver 1.
					if(tableType == 1||tableType == 2){
						popUpContextVal=10+increment;
					}else if(tableType == 4){
						popUpContextVal=11+increment;
					}
					receiverID = 1L;
				}
				PopupRequest request = new PopupRequest(receiverID, playerID, gameID, popUpContextVal);
				MessageHandler.getInstance().sendMessage(request);
			}

	}
	
	@Override
	public void onNLBootResponse(NLBootResponse nlBootResponse) {
		// Responses without a template list are ignored and leave the cache and flag untouched.
		if (nlBootResponse.getGetAllTemplate()!=null){
			GlobalData.getInstance().saveSocketMessage(resetNlBootResponse(nlBootResponse));
			if(GlobalData.getInstance().getSocketMessage(GetAllTemplateResponse.class)!=null){
				usedNLBootResponse = true;
				// The screen receives the response as received, while the cache holds the merged
				// result.
				getLobbyScreen().onNLBootResponse(nlBootResponse);
			} else usedNLBootResponse = false;
		}
	}

	/**
	 * Merges the new boot response into the one already stored; with none stored, the new one is
	 * kept as it came. The stored list is changed in place, so the cached message changes even
	 * before it is saved again. Templates with fixed limit 8 are always stripped, and only a bet
	 * rummy response puts its templates back.
	 */
	private NLBootResponse resetNlBootResponse(NLBootResponse nlBootResponse) {
		NLBootResponse oldNlBootResponse = (NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class);
		if (oldNlBootResponse == null)
			return nlBootResponse;
		int oldNLBootSize = oldNlBootResponse.getGetAllTemplate().size();
		int newNLBootSize = nlBootResponse.getGetAllTemplate().size();
		ListIterator<TemplateDetailResponse> iter = oldNlBootResponse.getGetAllTemplate().listIterator();
		while (iter.hasNext()) { 
			if (iter.next().getFixedLimit() == 8) {
				iter.remove();
			}
		}
		if(nlBootResponse.isIsBetRummy()){
			// Example: an old list of 5 with 2 fixed-limit-8 entries keeps 3; a bet rummy response
			// of 4 templates brings it to 7.
			for (int i = 0; i <newNLBootSize; i++) {
				TemplateDetailResponse item = nlBootResponse.getGetAllTemplate().get(i);
				oldNlBootResponse.getGetAllTemplate().add(item);
			}
		}
		return oldNlBootResponse;
	}	
	
	@Override
	public void onVideoAdsCompleteResponse(AdvVideoCompleteResponse response) {
		getLobbyScreen().showAdsBonusPopup(response);
	}
	
	@Override
	public void onAdsEligibilityResponse(VideoToShowResponse response) {
		getLobbyScreen().onAdsEligibilityResponse(response);
	}
	
	@Override
	public void onVideoAdsAutoPopup(VideoAdsAutoPopup autoPopup) {
		// Status 1 opens the free-chips popup; any other value advances the popup queue, as the
		// invite status handler below does too.
		if (autoPopup.getPopUpStatus()==1) {
			showAdsFreeChipsPopup();
		} else {
			SocketMessageParser.getInstance().loadNextPopupFromList();
		}
	}
	
	@Override
	public void onInviteFriendPopupStatus(InviteFriendPopUpStatus status) {
		if(status.getPopUpStatus() == 1) {
			onFreeChipsClicked();
		} else{
			SocketMessageParser.getInstance().loadNextPopupFromList();
		}
	}

	@Override
	public void onAdhocPlayerDetailResponse(AdhocPlayerDetailsResponse response) {
		getLobbyScreen().showAdhocResponsePopup();
	}

	@Override
	public void onTournamentResponse(TournamentResponse response) {
		getLobbyScreen().showDealsRummyPopup(response);
	}

	@Override
	public void onInviteFreindsPopupResponse(InviteFriendBonusPopup response) {
		// Type 1 is tracked as an automatic referral claim and shows the success popup; every
		// other type shows the invite bonus popup.
		if(response.getType() == 1){
			trackAutoReferralClaim("1");
			getLobbyScreen().showReferralSuccessPopup(response.getBonusAmt(), response.getStatus(), "", true);
			
		}else{
			getLobbyScreen().showInviteFriendsBonusPopup(response);
		}
	}
}
