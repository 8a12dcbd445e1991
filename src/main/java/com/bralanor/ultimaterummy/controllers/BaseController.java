/*
 * Connects a game screen to the server and to local storage: it sends requests through
 * MessageHandler, reads cached server replies from GlobalData, and keeps flow state in
 * LocalStorageUtility groups such as "paymentsGroup" and "miscellaneousGroup". The constructor
 * registers the instance as the current controller, and setMyScreen then shows its screen and runs
 * the screenLoaded hook. The main flows are launching a table after a chip check against a
 * template, the store request and reply, payment start and completion, a contextual deal whose
 * timing is rebuilt from stored timestamps, and invite, permission and promotion handling with
 * tracking events. The field isShowOutOfChipsPopup is set when the store is requested or a deal
 * window is opened by a button, and it is read when the store reply arrives. Many reply handlers
 * post their screen work with Gdx.app.postRunnable.
 */
package com.bralanor.ultimaterummy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.configuration.ConfigConstants;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ActiveMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonusResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.EarnChipsRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.EarnChipsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteBounsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LeaveTable;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentCompleteResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentInitRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentInitResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PopupUpdate;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PromotionalStoreMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScratchCodeReponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScratchCodeRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VerifyCodeResponse;
import com.bralanor.ultimaterummy.screens.BaseScreen;
import com.bralanor.ultimaterummy.screens.GamePlayScreen;
import com.bralanor.ultimaterummy.screens.LobbyScreen;
import com.bralanor.ultimaterummy.screens.SplashScreen;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.popups.store.StorePopup;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses extend the empty hooks screenLoaded, handleStageCrash, checkReferrerURL and
 * hideAdhocButton, and can replace gotoGameTable(ObjectMap) and sendToLobbyRequest.
 */
public class BaseController {

	// class name
	protected final String CLASSNAME = getClass().getSimpleName();

	// Reference to the current screen
	protected BaseScreen currentScreen = null;
	//launch data map
	protected ObjectMap<String, Object> launchData = null;
	//is launching from invite channel
	protected boolean isLaunchingFromInvite = false;
	//is show out of chip popup
	private boolean isShowOutOfChipsPopup = true;

	/**
	 * Registering in GlobalData makes the newest controller the one that getCurrController
	 * returns, even before its screen is shown.
	 */
	public BaseController(BaseScreen currScreen, ObjectMap<String, Object> launchData) {
		this.launchData = launchData;
		currentScreen = currScreen;
		GlobalData.getInstance().setCurrController(this);
	}

	/**
	 * Open popups are removed before the switch so that popups from the old screen do not stay on
	 * top, and screenLoaded runs only after the new screen has been set.
	 */
	public void setMyScreen() {
		ViewUtils.removeAllPopups();
		UltimateRummy.getInstance().setScreen(currentScreen);
		screenLoaded();
	}

	/**
	 * Called after the screen has been set; overridden by subclasses
	 * 
	 */
	protected void screenLoaded() {

	}

	/**
	 * This should be overridden in the controllers where disposing the stage can cause a crash
	 * 
	 */
	public void handleStageCrash() {

	}

	/**
	 * The receiver is -1 and the sender is the logged-in player; only the popup type changes
	 * between calls, and the last two arguments are fixed.
	 */
	public void sendPopupUpdate(int currentPopupType) {
		PopupUpdate updateMessage = new PopupUpdate(-1, LoggedInUserData.getInstance().getPlayerID(), currentPopupType,
				2, 5);
		MessageHandler.getInstance().sendMessage(updateMessage);
	}

	/**
	 * Closes the top popup, or shows the exit popup when no popup is open
	 */
	public void backKeyPressed() {

		// Popups are closed one at a time only while the network is up. When offline, or when no
		// popup is open, the exit popup appears instead, except on the splash screen, where the
		// key does nothing.
		if (ViewUtils.isNetConnected() && !ViewUtils.hasClosedAllPopups()) {
			// To hide the last opened popup
			ViewUtils.removeTopPopup(true);
		} else if (!(currentScreen instanceof SplashScreen)) {
			currentScreen.showExitGamePopup();
		}
	}

	/**
	 * Method called when facebook button is clicked
	 */
	public void fbButtonClicked() {
		// The progress indicator is shown before the platform message is sent; the platform side
		// handles both login and logout for this button.
		UltimateRummy.getInstance().showBackgroundProgress();
		MessageCallbackTags tag = MessageCallbackTags.LOGIN_WITH_FB;
		// For a Facebook logout, the leave request and socket close go out before the cached
		// socket messages are cleared; no screen takes an answer that comes after, since the
		// sign-in screen follows.
		if (LoggedInUserData.getInstance().isFBLogin()) {
			// FB log out.
			sendToLobbyRequest(true);
			// The logout tag replaces the login tag only after the leave request and socket close
			// above have been queued.
			tag = MessageCallbackTags.FB_LOGOUT;
			GlobalData.getInstance().clearAllSocketMessages(null);
			SocketMessageParser.getInstance().setLobbyMessageHandler(null);
		}
		// With a null payload, the tag alone tells the platform layer whether to log in or log
		// out.
		UltimateRummy.getInstance().sendGdxMessage(tag, null);
	}

	/**
	 * Launches a table of the given type if the user has enough chips, otherwise opens the store
	 */
	public void gotoGameTable(int newTableType) {
		// The type is stored before the chip check, because the low-balance branch reads it back
		// from storage under the same key.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "launchTableType", newTableType);
		if (canUserJoinTable(newTableType)) {

			ObjectMap<String, Object> newTableData = new ObjectMap<String, Object>();
			newTableData.put("launchTableType", newTableType);

			// The extreme-stakes launch counter goes up only for type 4, and only after the new
			// table screen has been set.
			gotoGameTable(newTableData);
			if (newTableType == 4)
				LocalStorageUtility.storeLocally("miscellaneousGroup", "extremeStakesLaunchCount",
						LocalStorageUtility.getIntValue("miscellaneousGroup", "extremeStakesLaunchCount") + 1);
		} else {

			// The template lookup runs on the registered current controller, which may not be this
			// instance. The stored type equals newTableType because it was written at the start of
			// this method.
			BaseController baseController = GlobalData.getInstance().getCurrController();
			int tableType = LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType");
			TemplateDetailResponse detailResponse = baseController.getTemplate(tableType);

			// The minimum buy-in is recorded even though the join failed, so that it is available
			// to the flow that follows.
			if (null != detailResponse) {
				GlobalData.getInstance().setCurrentPlayingMinBuyIn(detailResponse.getMinBuyin());
			}

			// Event names follow the type: 2 gives LowBalanceHS, 4 gives LowBalanceBet, and any
			// other type keeps LowBalanceRegular.
			String eventName = "LowBalanceRegular";
			if (newTableType == 2) {
				eventName = "LowBalanceHS";
			} else if(newTableType == 4){
				eventName = "LowBalanceBet";
			}
			// If no AccountDetailResponse is cached, the cast and call throw, the stack trace is
			// printed, and only tracking is skipped; the store still opens below.
			try {
				TrackingData trackData = new TrackingData();
				trackData.setSt1("Lobby"); //module
				trackData.setSt2("Display"); //pillar
				trackData.setSt3(GlobalData.getInstance().getLastPlayedStake()+"");
				trackData.setName(eventName);
				trackData.setValue(((AccountDetailResponse) GlobalData.getInstance()
						.getSocketMessage(AccountDetailResponse.class)).getChipsStck() + "");
				TrackingUtility.trackAction(trackData);			
			}catch(Exception e){
				e.printStackTrace();
			}
			// Both branches request the store as a low-balance opening. When a deal is live, the
			// deal window is also shown with isRecon set, which bypasses its popup-time check.
			if(getContextualDealExpiryTime() > 0){
				onStoreButtonClicked(true);
				showContextualDealWindow(false,true);
			} else {
				onStoreButtonClicked(true);
			}
		}
	}

	public void showStoreOnBootedOut() {
		onStoreButtonClicked(true);
	}

	/**
	 * Finds the template matching the table type, the stored player count and, for
	 * multiple high stakes, the last played ante
	 * 
	 * @param tableType
	 * @return the matching template or null
	 */
	public TemplateDetailResponse getTemplate(int tableType) {
		// A cached NLBootResponse is the signal that several high-stakes templates exist.
		boolean hasMultipleHS = GlobalData.getInstance().getSocketMessage(NLBootResponse.class) != null;
		List<TemplateDetailResponse> templateList = null;
		// Type 2 with that signal uses the NLBoot template list; every other case uses the general
		// template list. If neither list is cached, the method returns null.
		if (tableType == 2 && hasMultipleHS) {
			templateList = ((NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class)).getGetAllTemplate();
		} else {
			GetAllTemplateResponse templateResponse = (GetAllTemplateResponse) GlobalData.getInstance().getSocketMessage(
					GetAllTemplateResponse.class);
			if (templateResponse != null)
				templateList = templateResponse.getGetAllTemplate();
		}

		if (templateList != null) {
			String lastPlayedName;
			// An ABFeatures message must already be cached. Its merge-stake flag chooses which
			// stored last-played-ante key is compared.
			if (((ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class)).isIsMergeStake()) {
				lastPlayedName = "Button_play_nowlastPlayedAnte";
			} else {
				lastPlayedName = "Button_High_StakeslastPlayedAnte";
			}
			for (TemplateDetailResponse response : templateList) {
				if (response.getFixedLimit() == tableType) {
					// The player count is read from storage for each candidate. Only stored counts
					// of 2 or 5 can match, so any other stored count makes the method return null.
					int playerCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
					if ((playerCount == 2 && response.getMaxPlayer() == 2) || (playerCount == 5 && response.getMaxPlayer() == 5)) {
						// The ante must match only for type 2 with several high-stakes templates
						// and a stored ante, and the first template in list order wins. For
						// example, a stored count of 5 and a stored ante of 500 return the first
						// template with fixedLimit 2, maxPlayer 5 and ante 500.
						if (tableType != 2
								|| !hasMultipleHS
								|| !LocalStorageUtility.hasEntry("miscellaneousGroup", lastPlayedName)
								|| (response.getAnte() == LocalStorageUtility.getLongValue("miscellaneousGroup", lastPlayedName))) {
							return response;
						}
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * method used to show the welcome tutorial popup
	 */
	public void showTextTutorial() {
		currentScreen.showTextTutorial();
	}

	/**
	 * Method that sends the to lobby request. Can be
	 * overridden wherever needed
	 */
	public void sendToLobbyRequest() {
		// Passing false leaves the socket open, so this is the plain leave-table case.
		sendToLobbyRequest(false);
	}

	/**
	 * Method that sends the to lobby request and optionally closes the socket. Can be
	 * overridden wherever needed
	 */
	public void sendToLobbyRequest(boolean closeSocket) {
		// With multiple tables and a logout, all tables are left.
		if (MultipleTables.getInstance().isMultipleTablesEnabled() && closeSocket) {
			// send leave all tables
			MultipleTables.getInstance().sendLeaveAllTables();
		} else {
			// A single leave message goes to the relevant table's receiver, or to -1 when there is
			// no table info.
			TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
			long receiverID = -1;
			if (tableInfo != null) {
				receiverID = tableInfo.getReceiverID();
			}
			// The quit-via-features flag is reset before the leave message is sent.
			MultipleTables.getInstance().setQuitTableViaMtFeatures(false);
			LeaveTable toLobbyRequest = new LeaveTable(receiverID, LoggedInUserData.getInstance().getPlayerID());
			MessageHandler.getInstance().sendMessage(toLobbyRequest);
		}
		// close socket if Logout is clicked, once the leave requests are written
		if (closeSocket)
			MessageHandler.getInstance().closeSocketAfterSending();
	}

//---------Contextual Deal Flow Starts----------------

	public void showContextualDealWindow(boolean isButtonClick,boolean isRecon) {
		// A button click turns off the out-of-chips flag and stores Long.MAX_VALUE as the close
		// time. popupTimeLeft then stays positive until storeDealValues writes a new close time.
		if(isButtonClick){
			isShowOutOfChipsPopup = false;
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealPopupCloseTime",Long.MAX_VALUE);
		}
		String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");

		DealContextConfig dcc = new DealContextConfig();
		// Nothing happens when no deal is stored. If parsing fails, a default config is still
		// shown or checked.
		if (dccString != null && !dccString.isEmpty()) {
			try {
				dcc.fromJSON(dccString);
			} catch (IOException e) {
				e.printStackTrace();
			}
			long dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
			long currentTime = new Date().getTime();

			long popupTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime");
			// Time left is the stored close time minus the time since the deal arrived. For
			// example, a close time of 30000 ms with the deal received 10000 ms ago leaves 20000
			// ms.
			long popupTimeLeft = popupTime - (currentTime - dataReceivedTime);			

			// Glow is on unless the window was opened by a button. When time is up and neither
			// flag is set, the next deal from the stored list is tried instead.
			if (popupTimeLeft > 0 || isButtonClick || isRecon){
				currentScreen.setIsShowGlowAnim(!isButtonClick);
				if(isButtonClick)
					currentScreen.createContextualDealWindow(dcc, true, false);
				else
					currentScreen.createContextualDealWindow(dcc, false, true);
			}
			else if(popupTimeLeft <= 0)
				checkContextualDealList();
		}
	}

	/**
	 * getContextualDealExpiryTime returns -1 when no deal is stored, so the button appears only
	 * for a live deal.
	 */
	public void checkDealButtonAvailable(boolean isAnimateGlow) {
		long timeLeft = getContextualDealExpiryTime();
		if (timeLeft > 0)
			currentScreen.showContextualDealBtn(true, timeLeft, getDealID(),isAnimateGlow);
	}

	/**
	 * The result is the deal's expiry minus the time elapsed since it arrived. For example, an
	 * expiry of 3600000 ms received 600000 ms ago gives 3000000. It stays -1 when no deal is
	 * stored or parsing fails.
	 */
	public long getContextualDealExpiryTime(){
		long timeLeft = -1;

		String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");
		long dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
		long currentTime = new Date().getTime();
		DealContextConfig dcc = new DealContextConfig();
		if (dccString != null && !dccString.isEmpty()) {
			try {
				dcc.fromJSON(dccString);
				timeLeft = dcc.getDealExpiryTime() - (currentTime - dataReceivedTime);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return timeLeft;
	}

	/**
	 * Stores and shows the given deal if the currently stored deal has expired
	 * 
	 * @param dealContext
	 * @return true if the given deal was used
	 */
	public boolean onContextualDealMessage(DealContextConfig dealContext) {
		// This returns true only when the stored deal has run out. When nothing is stored, or the
		// stored JSON fails to parse, timeleft stays 0 and the new deal is used.
		String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");

		long dataReceivedTime;
		long currentTime;
		long timeleft = 0;
		DealContextConfig storedDcc;
		if (dccString != null && !dccString.isEmpty()) {
			try {
				dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
				currentTime = new Date().getTime();
				storedDcc = new DealContextConfig();
				storedDcc.fromJSON(dccString);
				// The stored deal's product id is written to storage even when the new deal is
				// then rejected.
				LocalStorageUtility.storeLocally("paymentsGroup", "contextDealProductId", storedDcc.getProdId());
				timeleft = storedDcc.getDealExpiryTime() - (currentTime - dataReceivedTime);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// An unexpired stored deal always wins, so a new deal replaces it only once its time is 0
		// or below.
		if (timeleft <= 0) { //Check the current deal.. If this deal has expired, use the new deal to show the window.
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealProductId", dealContext.getProdId());
			// storeDealValues resets the received time to now, so the new deal's expiry and close
			// time count from this moment. The window then appears only while its close time is
			// still positive.
			storeDealValues(dealContext);
			showContextualDealWindow(false, false);
			return true;
		}
		return false;
	}

	/**
	 * Stores the received deal list and shows the first valid deal
	 * 
	 * @param dealList
	 */
	public void onContextualDealList(DealList dealList) {
		// The flush flag wipes every deal key, including the current deal and the old list, before
		// the new list is stored.
		if(dealList.isIsPreviousDealFlush())
			clearDealValues();

		try {
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealList", dealList.toJSON().toString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// A fresh list is handled at once, without the turn check that checkContextualDealList
		// applies.
		handleContextualDealList();

	}


	/**
	 * Defers the deal list handling while it is the player's turn
	 */
	public void checkContextualDealList() {
		// During the player's own turn, only a waiting flag is stored; handleContextualDealList
		// clears that flag when it runs.
		long tableId = MultipleTables.getInstance().getRelevantTableId();
		if(GamePlayUtils.getInstance().isMyTurn(tableId))
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealWaitingToShow", true);
		else
			handleContextualDealList();
	}

	/**
	 * Drops expired deals from the stored list and tries to use the first valid one
	 */
	private void handleContextualDealList() {
		// Every exception, such as a missing or unreadable stored list, is printed and ends the
		// handling.
		try {
			LocalStorageUtility.clearData("paymentsGroup", "contextDealWaitingToShow");
			String dealListJSON = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealList");
			DealList dealList = new DealList();
			dealList.fromJSON(dealListJSON);

			if(! dealList.getDealContextList().isEmpty()){
				int totalDeals = dealList.getDealContextList().size();

				// Elapsed time is measured from when the current deal was stored, and stays 0 when
				// no time is stored.
				long dealStoredTime= LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
				long timeElapsed = 0;
				if (dealStoredTime>0) {
					long currentTime=new Date().getTime()	;
					timeElapsed=(currentTime-dealStoredTime);
				}

				// Each pass reads index 0. An expired deal is removed and its full expiry is
				// subtracted from the elapsed time, so the next deal counts from where the
				// previous one ended. For example, with 5000 ms elapsed and a first expiry of
				// 3000, that deal is dropped and the second deal's 4000 becomes 2000.
				for(int i=0; i<totalDeals; i++){
					DealContextConfig contextConfig = dealList.getDealContextList().get(0);//Always get the first object, will be removed if not valid
					long delexpTime = contextConfig.getDealExpiryTime()-timeElapsed;
					if(delexpTime <=0 ){//this deal is expired, need to check next deal 
						dealList.getDealContextList().remove(0);
						timeElapsed -= contextConfig.getDealExpiryTime();
						continue;
					}
					// The deal is given its remaining time before it is offered, so the expiry
					// stored with it is relative to now.
					contextConfig.setDealExpiryTime(delexpTime);
					boolean usedNewConfig = onContextualDealMessage(contextConfig);//If this deal can be used, it wil be updated in the LocalStorage too
					if(usedNewConfig){
						dealList.getDealContextList().remove(0);//Remove the used deal
						LocalStorageUtility.storeLocally("paymentsGroup", "contextDealList", dealList.toJSON().toString());
					}
						// Handling stops at the first unexpired deal whether or not it was used.
						// The pruned list is written back only when that deal was taken.
						return ;
				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------Contextual Deal Flow Ends----------------

	/**
	 * Handle the click event of handler FreeChips
	 */
	public void onFreeChipsClicked() {
		// The table type is 1 from the game play controller and 2 elsewhere, the receiver is -1,
		// and the last argument is fixed.
		final int tableType = (this instanceof GamePlayScreenController) ? 1
				: 2;
		long receiverID = -1;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		UltimateRummy.getInstance().showBackgroundProgress();
		MessageHandler.getInstance().sendMessage(
				new EarnChipsRequest(receiverID, playerID, tableType, 2));
	}

	/**
	 * Handle FreeChips Response
	 * 
	 * @param earnChipsResponse
	 */
	public void handleFreeChipsResponse(EarnChipsResponse earnChipsResponse) {
		// The reply is passed to the screen directly, without postRunnable.
		currentScreen.showFreeChipsWindow(earnChipsResponse);
	}

	// ---------Invite Flow Starts----------------

	public void onEnterCodeButtonClick() {
		currentScreen.showEnterCodePopup();
	}

	/**
	 * Builds the referral URL and opens the invite channels
	 * 
	 * @param subject
	 * @param message
	 * @param code
	 * @param imagePath
	 */
	public void sendInviteMessage(String subject, String message, String code, String imagePath) {
		// The path letter depends only on SKIN_ID.
		String path = (ValuesConstants.SKIN_ID == 2) ? "W" : "L";
		String domain = GlobalData.getInstance().getConfigValue("inviteURL");
		// The configured domain is URL-decoded only when it contains a percent escape. If decoding
		// fails, the raw value is used.
		if (domain.contains("%")) {
			try {
				domain = URLDecoder.decode(domain, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// For example, domain "x", a skin other than 2 and code "ABC" give "x/L?referrer=ABC".
		String url = domain + "/" + path + "?" + "referrer" + "=" + code;

		// Outside production, every configuration is appended as key=value followed by "&", and
		// the final character is cut off. With no configurations, that cut removes the "&" added
		// first.
		if (!GlobalData.getInstance().isProductionServer()) {
			url += "&";
			for (String configuration : ConfigConstants.AVAILABLE_CONFIGURATIONS) {
				url += configuration + "=" + GlobalData.getInstance().getConfigValue(configuration) + "&";
			}
			url = url.substring(0, url.length() - 1);
		}

		// The receiver reads the list by position: title, the message with "__URL__" replaced by
		// the link, the subject, then the image path.
		List<String> data = new ArrayList<String>();
		data.add("Invite Friends");
		data.add(message.replace("__URL__", url));
		data.add(subject);
		data.add(imagePath);
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.OPEN_INVITE_CHANNELS, data);
	}

	//track invite bonus gained
	public void trackReferralBonus(String st2, long bonusChips){
		// st3 is "1" for an FB login and "0" otherwise; the bonus chips become the tracked value.
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Source_Chips"); //module
		trackData.setSt2(st2); //pillar
		trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
		trackData.setName("ReferralBonusCollected");
		trackData.setValue(bonusChips+"");
		TrackingUtility.trackAction(trackData);	
	}

	public void trackAutoReferralClaim(String st2){
		// The tracked value is a fixed "-1", and st2 comes from the caller.
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Auto"); //module
		trackData.setSt2(st2); //pillar
		trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
		trackData.setName("EnterCodeStart");
		trackData.setValue("-1");
		TrackingUtility.trackAction(trackData);	
	}

	public void trackEnterCodeErrorMsg(String st3){
	}

	public void trackPromotionStoreAnimationSeen(){
		// An ABFeatures message must be cached. The value is 2 from the game play controller and 1
		// elsewhere, and the event is sent only while the sale animation flag is on.
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abFeatures.isSaleAnimation()){
			TrackingData trackData = new TrackingData();
			trackData.setName("StorewideSeen");
			trackData.setValue(((this instanceof GamePlayScreenController)?2:1)+"");
			TrackingUtility.trackAction(trackData);	
		}
	}

	//---------Invite Flow Ends------------------

	public void onURLLaunch(){
		// Referral handling runs only for a logged-in user. The check itself is a hook that is
		// empty in this class.
		if(LoggedInUserData.getInstance().isLoggedIn())
			checkReferrerURL();
	}

	protected void checkReferrerURL(){

	}

	//---------Marshmallow Flow Starts------------------
	public void marshMallowTracking(List<String> data){
		// The list must hold at least three entries in this order: window type, permission type
		// and result. The value is "0" on the lobby, "1" in game play and "2" on any other screen.
		int index = 0;
		String permissionWindowType = data.get(index++);
		String permissionType = data.get(index++);
		String permissionResult = data.get(index++);
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Permissions"); //module
		trackData.setSt2(permissionWindowType); //pillar
		trackData.setSt3(permissionType);
		trackData.setName(permissionResult);
		trackData.setValue(this.currentScreen instanceof LobbyScreen? "0" :(this.currentScreen instanceof GamePlayScreen ? "1" : "2"));
		TrackingUtility.trackAction(trackData);
	}



	public void showDeviceIdPermissionWindow(){
		// The display count is stored as a string, and an empty value counts as 0. A non-numeric
		// stored value makes Integer.parseInt throw.
		String saveddeviceInfoDisplayNumber = LocalStorageUtility.getPermissionConfig("deviceinfodisplaynumber");

		if (saveddeviceInfoDisplayNumber.equals("")) {
			saveddeviceInfoDisplayNumber="0";
		} 

		// The window appears only on the first display (count below 1), with no ID permission
		// stored, OS version 6 or above, and the idPermission flag false.
		if(Integer.parseInt(saveddeviceInfoDisplayNumber)<1	&& (LocalStorageUtility.getPermissionConfig("isIdPermissionGiven").equals("0") ||  LocalStorageUtility.getPermissionConfig("isIdPermissionGiven").equals("")) && GlobalData.getInstance().getOSVersionSubstring()>=6 && !LocalStorageUtility.getBooleanValue("miscellaneousGroup", "idPermission")){

			currentScreen.showDeviceIdPermissionWindow();
		}
		// The count goes up on every call, whether or not the window was shown, so later calls
		// skip it.
		LocalStorageUtility.savePermissionConfig("deviceinfodisplaynumber",(Integer.parseInt(saveddeviceInfoDisplayNumber)+1)+"");

	}

	public void showPermissionWindow(String data){

		// The difference is taken against the stored time and compared with 86400000 ms, which is
		// 24 hours. This method only reads that time.
		long timeDiff = new Date().getTime() - LocalStorageUtility.getLongValue("miscellaneousGroup","curretntimeforpermission");

		// shown at most once a day
		if(GlobalData.getInstance().getOSVersionSubstring()>=6 && timeDiff>86400000L && !LocalStorageUtility.getBooleanValue("miscellaneousGroup","isstoragepermissionGiven") && !LocalStorageUtility.getBooleanValue("miscellaneousGroup","storagePermission")){
			currentScreen.showPermissionConfirmationPopup(data);
		}

	}

	/**
	 * The receive time is stored first, and a RummyHSCondList must already be cached. The cached
	 * list's total time and time left are overwritten from the reply.
	 */
	public void onClaimNoLimitBonusResponse(final ClaimNoLimitBonusResponse claimBonusResponse){
		LocalStorageUtility.storeLocally("miscellaneousGroup", "hsConditionReceiveTime", new Date().getTime());
		RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
		List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();

		hsCondList.setTotalTime(claimBonusResponse.getTotalTime());
		hsCondList.setTimeLeft(claimBonusResponse.getTimeLeft());
		for(RummyHSCondDet condition:condDetList){
			// The first condition whose table type equals the reply's point value is updated.
			// Remaining games are computed with the old game total before it is replaced. For
			// example, a total of 10 and a server count of 4 put 6 into the reply, and only then
			// is the total set to totalGames.
			if(claimBonusResponse.getPointValue()==condition.getTableType()){
				condition.setGamesPlayed(claimBonusResponse.getGcount());
				claimBonusResponse.setGcount(condition.getNoOfGames() - condition.getGamesPlayed());
				condition.setNoOfGames(claimBonusResponse.getTotalGames());
				break;
			}
		}

		// The screen is updated on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				currentScreen.onClaimNoLimitBonusResponse(claimBonusResponse);				
			}
		});

	}

	public void sendClaimNoLimitBonus(int stakeValue){
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		// The receiver is -1 and the other arguments are fixed apart from the stake. The progress
		// indicator is shown after the send.
		ClaimNoLimitBonus bonus = new ClaimNoLimitBonus(-1, playerID, 2, 1, stakeValue,false);
		MessageHandler.getInstance().sendMessage(bonus);
		UltimateRummy.getInstance().showBackgroundProgress();
	}

	public void showBonusInfoPopup(long stakeValue) {
		currentScreen.showBonusInfoPopup(stakeValue);
	}

	protected void checkTournamentRankPopup(){
		// The player list is saved into the socket message cache before the result popup opens. It
		// is then cleared even when showing the popup throws.
		if (GlobalData.getInstance().getTrnPlayerList() != null) {
			try{
				TrnPlayerList trnPlayerList = GlobalData.getInstance().getTrnPlayerList();
				GlobalData.getInstance().saveSocketMessage(trnPlayerList);
				currentScreen.showTournamentResultPopup();
			}catch(Exception e){
				e.printStackTrace();
			}
			GlobalData.getInstance().setTrnPlayerList(null);
		}
	}

	protected void checkRateUsPopup(){
		// Popup id 1 is used whenever GlobalData reports the rate-us popup as shown.
		if(GlobalData.getInstance().isRateUsShown())
			currentScreen.showRateUsPopup(1);
	}

	protected void gotoGameTable(ObjectMap<String, Object> launchData) {
		// The new controller registers itself in its constructor, so it becomes the current
		// controller before its screen is set.
		new GamePlayScreenController(launchData).setMyScreen();
	}

	protected boolean canUserJoinTable(int tableType) {
		// With no account details cached, the chips count as 0, so only a template with a minimum
		// buy-in of 0 or less passes. A missing template always returns false.
		AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		long userChips = 0;
		if (adr != null) {
			userChips = adr.getChipsStck();
		}

		TemplateDetailResponse detailResponse = getTemplate(tableType);
		if (null != detailResponse && detailResponse.getMinBuyin() <= userChips) {
			GlobalData.getInstance().setCurrentPlayingMinBuyIn(detailResponse.getMinBuyin());
			return true;
		}
		return false;
	}

	private int getDealID(){
		// Returns -1 when no deal is stored or parsing fails.
		int i = -1;
		String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");

		DealContextConfig dcc = new DealContextConfig();
		if (dccString != null && !dccString.isEmpty()) {
			try {
				dcc.fromJSON(dccString);
				i = dcc.getDealId();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return i;
	}

	protected void storeDealValues(DealContextConfig dcc){
		try {
			// The auto-close value becomes the close time that showContextualDealWindow measures
			// from the received time, which is stamped as now. The deal counter rises once per
			// stored deal. If toJSON throws, the close time is already stored but the deal data is
			// not.
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealPopupCloseTime", (long) dcc.getAutoCloser());
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealData", dcc.toJSON().toString());
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealDataReceivedTime", new Date().getTime());
			
			LocalStorageUtility.storeLocally("paymentsGroup", "contextDealNumber", LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber") + 1);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every deal key is removed, including the list, the waiting flag and the counter.
	 */
	protected void clearDealValues(){
		LocalStorageUtility.clearData("paymentsGroup", "contextDealPopupCloseTime");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealData");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealDataReceivedTime");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealProductId");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealList");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealWaitingToShow");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealNumber");
	}

	/**
	 * Requests the store contents from the server
	 * 
	 * @param isDueToLessBalance
	 */
	public void onStoreButtonClicked(boolean isDueToLessBalance) {
		UltimateRummy.getInstance().showBackgroundProgress();
		// The receiver is -200 from the game play controller and -100 elsewhere. The flag is
		// stored after the send, and the store reply handler reads it.
		long receiverID = (this instanceof GamePlayScreenController) ? -200 : -100;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		int gameId = 2;
		int chipType = 1;
		int paymentSkinType = ValuesConstants.SKIN_ID;
		MessageHandler.getInstance().sendMessage(
				new PaymentShopRequest(receiverID, playerID, gameId, chipType, paymentSkinType));
		isShowOutOfChipsPopup = isDueToLessBalance;
	}

	/**
	 * Opens the store window with the received shop details
	 * 
	 * @param shopResponse
	 */
	public void onStoreOpenRequest(final PaymentShopResponse shopResponse) {

		// A live deal is shown with the store only for a low-balance opening. With multiple tables
		// on, it is shown only when there is no active table.
		if(getContextualDealExpiryTime() > 0 && isShowOutOfChipsPopup ){
			if (MultipleTables.getInstance().isMultipleTablesEnabled()){
				ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
				if(amti == null || amti.getTableIdList().size() <= 0)//show CD Popup only when player does not have active table
					showContextualDealWindow(false, true);
			} else {
				showContextualDealWindow(false, true);
			}
		}

		// The reply is cached with its shop details before the window is posted, so the cache is
		// filled when the window opens.
		GlobalData.getInstance().saveSocketMessage(shopResponse, shopResponse.getShopDetails());
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				currentScreen.openStoreWindow(shopResponse, isShowOutOfChipsPopup);
			}
		});

	}

	


	public void sendPaymentInitRequest(int productID) {
		UltimateRummy.getInstance().showBackgroundProgress();
		// The receiver is -200 from the game play controller and -100 elsewhere, as in the store
		// request.
		long receiverID = (this instanceof GamePlayScreenController) ? -200
				: -100;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		MessageHandler.getInstance().sendMessage(new PaymentInitRequest(receiverID, playerID, productID));
	}

	public void paymentInitResponse(PaymentInitResponse response) {
		// The order, product and price are stored before START_PAYMENT is sent.
		// paymentCompleteResponse later reads the product id and price from storage and then
		// clears them.
		UltimateRummy.getInstance().showBackgroundProgress();
		String orderID = response.getOrderId();
		int productID = response.getProductId();
		float productPrice = response.getPrice();
		LocalStorageUtility.storeLocally("paymentsGroup", "orderID", orderID);
		LocalStorageUtility.storeLocally("paymentsGroup", "productID", productID);
		LocalStorageUtility.storeLocally("paymentsGroup", "productPrice", productPrice);
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.START_PAYMENT, null);
	}

	public void inviteBonusResponse(final InviteBounsResponse inviteBonusResponse) {

		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// A zero bonus only clears the popups. Any other amount shows a toast and is
				// tracked.
				if (inviteBonusResponse.getBonusAmt() == 0) {
					ViewUtils.removeAllPopups();
				} else {
					UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST,
							inviteBonusResponse.getBonusAmt() + " chips added successfully!");
					TrackingData trackData = new TrackingData();
					trackData.setSt1("Source_Chips"); //module
					trackData.setName("ReferralInstantBonus");
					trackData.setValue(inviteBonusResponse.getBonusAmt()+"");
					TrackingUtility.trackAction(trackData);	
				}
			}
		});
	}

	public void verifyCodeResponse(final VerifyCodeResponse verifyCodeResponse) {
		// The auto-claim event is tracked only for an invite launch. st2 is "0" for status 2 and
		// "1" for any other status.
		if(isLaunchingFromInvite)
			trackAutoReferralClaim("0");
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Source_Chips"); //module
		trackData.setSt2(verifyCodeResponse.getStatus() == 2 ? "0":"1");
		trackData.setSt3(verifyCodeResponse.getCode());
		trackData.setName("InviteBonus");
		trackData.setValue(verifyCodeResponse.getChips()+"");
		TrackingUtility.trackAction(trackData);

		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				currentScreen.showReferralSuccessPopup(verifyCodeResponse.getChips(), verifyCodeResponse.getStatus(),
						verifyCodeResponse.getCode(), false);
			}
		});
	}

	public void paymentCompleteResponse(final PaymentCompleteResponse response) {
		// PAYMENT_COMPLETE goes to the platform right away, before the posted screen work runs.
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.PAYMENT_COMPLETE, response.getProductId());
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Status 1 is success. The deal is cleared only when its stored product id equals
				// the product id saved at payment start, and a pending ad-hoc payment is reset
				// through the hook. Status 2 shows the failure popup, and other statuses only send
				// tracking.
				if (response.getStatus() == 1) {
					currentScreen.showPaymentSuccessPopup(response.getProductId(), response.getChips(),
							response.getOfferChips());
					if (LocalStorageUtility.getIntValue("paymentsGroup", "contextDealProductId") == LocalStorageUtility
							.getIntValue("paymentsGroup", "productID")) {
						clearDealValues();
						currentScreen.removeContextualDeal();
					}
					if (GlobalData.getInstance().getIsAdhocPayment()) {
						GlobalData.getInstance().setIsAdhocPayment(false);
						GlobalData.getInstance().removeSocketMessage(AdhocMessageResponse.class);
						hideAdhocButton();
					}
				} else if (response.getStatus() == 2) {
					currentScreen.showPaymentFailurePopup(LocalStorageUtility.getIntValue("paymentsGroup", "productID"));
				}
				// Tracking reads the product id and price from storage, so it has to run before
				// those keys are cleared below.
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("trackingType", 1);
				data.put("productId", LocalStorageUtility.getIntValue("paymentsGroup", "productID"));
				data.put("productPrice", LocalStorageUtility.getFloatValue("paymentsGroup", "productPrice"));
				data.put("purchaseType", response.isIsFirstPurchase());
				data.put("purhchaseSlab", response.getPurchaseDaySlab());
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.APPSFLYER_TRACKING, data);
				LocalStorageUtility.clearData("paymentsGroup", "orderID");
				LocalStorageUtility.clearData("paymentsGroup", "productID");
				LocalStorageUtility.clearData("paymentsGroup", "productPrice");
				LocalStorageUtility.clearData("paymentsGroup", "paymentType");
				LocalStorageUtility.clearData("paymentsGroup", "transactionID");
			}
		});
	}

	protected void hideAdhocButton(){

	}

	/**
	 * A null reply is ignored. Status and code are always put in the map. Status 1 adds game id,
	 * chips and chip type, and status 2 stores the error under a key that is the message text
	 * itself.
	 */
	public void handleScratchCodeResponse(ScratchCodeReponse scratchCodeReponse) {
		if (scratchCodeReponse != null) {
			Map<String, Object> scratchCodeResponseData = new HashMap<String, Object>();
			scratchCodeResponseData.put("scratchCardResponseStatus", Integer.toString(scratchCodeReponse.getStatus()));
			scratchCodeResponseData.put("scratchCardResponseScratchCode", scratchCodeReponse.getScratchCode());
			switch (scratchCodeReponse.getStatus()) {
			case 1:
				scratchCodeResponseData.put("scratchCardResponseGameId",
						Integer.toString(scratchCodeReponse.getGameId()));
				scratchCodeResponseData.put("scratchCardResponseChips",
						Long.toString(scratchCodeReponse.getChips()));
				scratchCodeResponseData.put("scratchCardResponseChipType",
						Integer.toString(scratchCodeReponse.getChipType()));
				break;
			case 2:
				scratchCodeResponseData.put("This code is not valid. Please check your code",
						scratchCodeReponse.getError());
				break;
			}
			currentScreen.updateScratchCardWindow(scratchCodeResponseData);
		}
	}

	public void showAboutUsPopup() {

		currentScreen.showAboutUsPopup();
		return;
	}

	public void showRateUsPopup(int popupId) {

		currentScreen.showRateUsPopup(popupId);
		return;
	}

	public void showScratchCardPopup() {

		currentScreen.showScratchCardPopup();
		return;

	}

	public void showCustomtoast(String message, int closeTimeInSeconds) {
		currentScreen.showCustomtoast(message, closeTimeInSeconds);
		return;

	}

	public void sendScratchCodeRequest(String scratchCode) {
		// The receiver is -1. The device identifiers and app signature go along with a fixed game
		// id of 2 and code type of 1.
		long receiverID = -1;
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		DeviceData deviceData = DeviceData.getInstance();
		String imei = deviceData.getDeviceID();
		String andrioidId = deviceData.getAndroidID();
		int gameId = 2;
		int codeType = 1;
		String appSignature = GlobalData.getInstance().getAppSignature();
		String appVersion = GlobalData.getInstance().getAppVersion();

		ScratchCodeRequest scr = new ScratchCodeRequest(receiverID, playerID, imei, andrioidId, scratchCode, gameId,
				codeType, appSignature, appVersion);
		MessageHandler.getInstance().sendMessage(scr);
		return;
	}

	public void onPromotionalMessage(final PromotionalStoreMessage message) {
		// The screen call is delayed by 0.01 seconds on the libGDX Timer and then posted to the
		// render thread.
		Timer timer = Timer.instance();
		timer.scheduleTask(new Timer.Task() {
			
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						currentScreen.onPromotionalMessage(message);
					}
				});
				
			}
		}, .01f);
	}

	public void showPromotionalMessageFromSticker(PromotionalStoreMessage message, Map<String, Float> stickerPosition) {
		currentScreen.showPromotionalMessagePopupFromSticker(message, stickerPosition);
	}

	/**
	 * Ends the storewide sale and refreshes the store if it is open
	 */
	public void promotionalStoreTimeEnded() {
		// An ABFeatures message must be cached. The tracked value is 1 from the lobby, 2 from game
		// play, or 3 when an open store was closed and requested again without the low-balance
		// flag.
		StorePopup.getInstance().removePromotionalBadge();

		((ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class)).setSaleAnimation(false);
		GlobalData.getInstance().stopPromotionalTimer();
		currentScreen.removeSaleAnimation();

		int i = (this instanceof GamePlayScreenController)?2:1;
		if(StorePopup.getInstance().hasParent()){
			StorePopup.getInstance().removeFromOutside();
			onStoreButtonClicked(false);
			i = 3;
		}

		TrackingData trackData = new TrackingData();
		trackData.setName("StorewideEnds");
		trackData.setValue(i+"");
		TrackingUtility.trackAction(trackData);
	}

	public void attachPromotionalTimeTicker(TimeTicker timeTicker) {
		currentScreen.attachPromotionalTimeTicker(timeTicker);
	}

	public void promotionalStoreTimeStampChanged(long timeLeft) {
		// Only the store popup's timer is updated; the screen is not touched.
		StorePopup.getInstance().setPromotionalTimer(timeLeft);
	}

}
