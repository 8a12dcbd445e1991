/*
 * Builds and runs the lobby screen. The constructor lays out the background, logo, play-now
 * buttons, bottom and header bars, an optional table-type toggle and the player HUD on GameStage
 * layers, and show() may then open the free-chips ad popup. Most public methods take a server
 * message or a flag and turn it into a popup on a popups layer or into an update of one of the
 * held components. Shared state lives in the GlobalData singleton (cached socket messages, flags,
 * the pending bonus list) and in LocalStorageUtility keys under "miscellaneousGroup". Bonus
 * windows chain: each window's close callback calls addBonusWindow again until the list is empty,
 * then refreshes the chips and asks the lobby controller for its popup list.
 */
package com.bralanor.ultimaterummy.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.BonusInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonusResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendBonusPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoToShowResponse;
import com.bralanor.ultimaterummy.screens.components.LobbyBottomBarButtons;
import com.bralanor.ultimaterummy.screens.components.LobbyHeaderBarButtons;
import com.bralanor.ultimaterummy.screens.components.LobbyPlayerProfile;
import com.bralanor.ultimaterummy.screens.components.LobbyTableTypeSelectionButtons;
import com.bralanor.ultimaterummy.screens.components.PlayNowButtons;
import com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging.AdhocPopup;
import com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging.AdhocResultPopup;
import com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging.VipContactDetailsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.AdsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.BetSelectorPopup;
import com.bralanor.ultimaterummy.screens.components.popups.BonusWindow;
import com.bralanor.ultimaterummy.screens.components.popups.FreeChipsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.HowToPlayPopup;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;
import com.bralanor.ultimaterummy.screens.components.popups.InviteFriendsBonusPopup;
import com.bralanor.ultimaterummy.screens.components.popups.LikeUsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleStakesPopup;
import com.bralanor.ultimaterummy.screens.components.popups.Tournaments.TournamentSelectionPopup;
import com.bralanor.ultimaterummy.screens.components.popups.contextualDeal.ContextualDealGameScreen;
import com.bralanor.ultimaterummy.screens.components.popups.contextualDeal.ContextualDealLobbyScreen;
import com.bralanor.ultimaterummy.screens.components.popups.superBonus.WelcomeSuperBonusPopup;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

// Description: The Screen visible at the launch of the game. From here the user can start a new game.
public class LobbyScreen extends BaseScreen {
	/**
	 * Keys of the map that addBonusWindow and showHardCodedBonus build and showBonusWindow reads
	 * back. The chip values are Strings, the message is an Integer and the type is a
	 * BonusWindow.WindowType, and showBonusWindow casts to exactly these types.
	 */
	public final static String BONUS_CHIP_1="bonusChip1";
	public final static String BONUS_CHIP_2="bonusChip2";
	public final static String BONUS_CHIP_3="premiumchips";
	public final static String BONUS_WINDOW_MESSAGE="bonusWindowMessage";
	public final static String BONUS_WINDOW_TYPE="bonusWindowType";
	
	/**
	 * Components are created once in createView and kept so that later server responses and
	 * lifecycle calls can update them. tableTypeSelectionButton stays null when the ABFeatures
	 * toggle is off.
	 */
	private PlayNowButtons playNowButtons = null;
	private FreeChipsPopup freeChipsPopup = null;
	private LobbyPlayerProfile playerHUD = null;
	private LobbyBottomBarButtons bottomBarView = null;
	private LobbyHeaderBarButtons headerBarView = null;
	private LobbyTableTypeSelectionButtons tableTypeSelectionButton = null;
	/**
	 * Popups are kept in fields so a later call can reach them. pause() uses adhocPopup.
	 * showMultipleHSPopup and showBRBetSelectorPopup use their fields so a new popup replaces the
	 * old one, and showAdsBonusPopup uses freeChipsPopup to close it.
	 */
	private AdhocPopup adhocPopup = null;
	private VipContactDetailsPopup contactDetailsPopup = null;
	private MultipleStakesPopup multipleStakesPopup = null;
	private BetSelectorPopup betSelectorPopup = null;

	/**
	 * Called when the Lobby Screen is created. Initializes all the fields and draws them
	 */
	
	public LobbyScreen() {
		createView();
	}

	/**
	 * The launch's free-chips popup opens once the screen is set, after the controller has cleared
	 * the previous screen's popups
	 */
	@Override
	public void show() {
		super.show();
		showAdsFreeChipsPopupOnLaunch();
	}
	
	/**
	 * Created the components required for Lobby Screen functionality
	 */
	private void createView() {
		// Order matters. The header bar must exist before showAdsFreeChipsPopupOnLaunch (in show),
		// which reads the ads button position. The play now buttons and HUD must exist before any
		// server responses update them.
		createBg("lobbyBG");
		addLogo();
		createPlayNowButtons();
		createBottomBarButtons();
		createHeaderBarButtons();
		createTableSelectionButton();
		createHUD();
		showLocationPermissionWindow();

	}


	/**
	 * Asks the platform layer to show the location permission window, limited by a saved timestamp
	 * and a display counter in local storage. The time and the count are stored when the request
	 * is scheduled, not when the window appears, so every scheduled request counts toward the
	 * limit whether or not the user answers it.
	 */
	public void showLocationPermissionWindow() {
    	
    	Date date = new Date();
    	long currentTime = date.getTime();
    	long savedTime = LocalStorageUtility.getLongValue("miscellaneousGroup","curretntimeforpermissionLocation");
    	
    	long timeDiff = currentTime - savedTime;

    	String saveddeviceInfoDisplayNumber = LocalStorageUtility.getPermissionConfig("locationdisplaynumber");
    	
    	// An empty stored count is treated as zero earlier requests, so the two parseInt calls
    	// below do not throw NumberFormatException.
    	if(saveddeviceInfoDisplayNumber.equals("")){
    		saveddeviceInfoDisplayNumber = "0";
    	}
    	
    	// ABFeatures is dereferenced without a null check, so it must be cached before the lobby
    	// is built. Besides the count and time limits, a request also needs the isAskToShareLoc
    	// flag, an OS version substring of 6 or more, and both isIdPermissionGiven and
    	// idPermission unset in local storage.
    	ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
    	
    	
    	
    	// Ask at most 3 times, and not more than once in 24 hours
    	if(timeDiff>86400000L && abFeatures.isAskToShareLoc() && Integer.parseInt(saveddeviceInfoDisplayNumber)<3 && !LocalStorageUtility.getBooleanValue("miscellaneousGroup", "isIdPermissionGiven") && GlobalData.getInstance().getOSVersionSubstring() >= 6 && !LocalStorageUtility.getBooleanValue("miscellaneousGroup", "idPermission")){
    		
    		// A one-shot java.util.Timer runs the task after 1000 ms on its own background thread.
    		// The task sends SHOW_PERMISSION_WINDOW and then cancels the timer so that thread can
    		// end.
    		final Timer timer = new Timer();
    		timer.schedule( new TimerTask() {
    		@Override
    		public void run() {
    			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_PERMISSION_WINDOW, "locationPermission");
    			timer.cancel();
    		}

    		}, 1000);
    		
    		
    		Date date2 = new Date();
        	long currentTime2 = date2.getTime();
    		
    		// The time and the incremented count are stored right away, so another lobby build
    		// within 24 hours makes no request. For example, a stored count of 2 becomes 3, and
    		// after that no further request is ever made.
    		LocalStorageUtility.storeLocally("miscellaneousGroup", "curretntimeforpermissionLocation",currentTime2);
    		LocalStorageUtility.savePermissionConfig("locationdisplaynumber", ""+(Integer.parseInt(saveddeviceInfoDisplayNumber)+1));
    		
    	}
    	
	}


    /**
	 * Checks if Ad to be shown at app launch or not
	 */	
	private void showAdsFreeChipsPopupOnLaunch(){
		// Two cases open the popup. The first is display type 2 when the player is not eligible
		// for an auto bonus and the lobby is reached from launch or with ads maximized. The second
		// is display type 1 or 3 only when the lobby is not reached from launch and ads are
		// maximized. In both cases the show-ads-button flag must also be set.
		if ((GlobalData.getInstance().getLobbyAdsDisplayType() == 2 && !GlobalData.getInstance().isEligibleForAutoBonus() && ((GlobalData.getInstance().getIsFromLaunch() || GlobalData.getInstance().getIsAdsMaximized()))) || (((GlobalData.getInstance().getLobbyAdsDisplayType() == 3) || (GlobalData.getInstance().getLobbyAdsDisplayType() == 1)) && !GlobalData.getInstance().getIsFromLaunch() && GlobalData.getInstance().getIsAdsMaximized())){

		if(GlobalData.getInstance().getIsShowAdsBtnInLobby()){
			showAdsFreeChipsPopup();	

	}
	}

	}	  
	
	/**
	 * Shows the video ad bonus popup
	 * @param response response received from server
	 */
	public void showAdsBonusPopup(AdvVideoCompleteResponse response)
	{
		// The stored watch-completed flag is reset as soon as the reward response is handled,
		// before the reward popup opens.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "isAdWatchCompleted", false);
		AdsPopup popup  = new AdsPopup(response);
		GameStage.getPopupsLayer1().addActor(popup);
		popup.animateOpen();
		popup.show(true, true);
		
		// count is sent as st2 of the ShowVideoAd event. It is 1 by default, 0 when the response
		// says no more ads are to be displayed (the header's ads button is then hidden as well),
		// and set back to 1 when the cool-off check value is 4.
		int count = 1;
		 if (!response.isAddToDisplay()){
			 headerBarView.showAdsButton(false);
			 count = 0;
		}

	// The free-chips popup's close callback is cleared before the popup is removed, so the dismiss
	// action set in showAdsFreeChipsPopup (cool-off value 2 and onAdsClicked) is no longer
	// attached when this removal closes it.
	if(freeChipsPopup != null)
	{
		freeChipsPopup.setPopupCloseCallback(null);
		freeChipsPopup.removeFromOutside();
	}

	 // The chip stack is read without a null check, so AccountDetailResponse must be cached. This
	 // event records the reward amount next to the player's current stack.
	 AccountDetailResponse adr = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
	TrackingData trackData1 = new TrackingData();
	trackData1.setSt1("Source_Chips");
	trackData1.setSt3(""+adr.getChipsStck());
	trackData1.setName("VideoAdChips");
	trackData1.setValue(""+response.getAdvBonusAmt());
	TrackingUtility.trackAction(trackData1);
	if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 4){
		 count =1;
		
	}
	TrackingData trackData = new TrackingData();
	trackData.setSt1("VideoAd");
	trackData.setSt2(""+count);
	trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
	trackData.setName("ShowVideoAd");
	trackData.setValue("1");
	TrackingUtility.trackAction(trackData);
	
	
	}
	
	/**
	 * Handles the server's answer to whether a video ad may play. When it is allowed,
	 * SHOW_AD_MOB_ADS is sent only for cool-off check values 1, 2 and 3; any other value sends
	 * nothing but is still tracked as Allow. When it is refused, a toast is shown instead. Both
	 * paths send one ClickedVideoAd event, with Allow or Reject as st2 and the watch-ads context
	 * as st3.
	 */
	public void onAdsEligibilityResponse(VideoToShowResponse response){
		String st2 = "";
		if(response.isShowVideo()){	  	
			st2 = "Allow";
			if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 1){

				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_AD_MOB_ADS, null);			
			}else if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 3){
				
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_AD_MOB_ADS, null);

				
			}else if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 2){
				
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_AD_MOB_ADS, null);

				
			}
		}else{
			st2 = "Reject";
			
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "Max limit reached. Please try again later.");
		}



		TrackingData trackData1 = new TrackingData();
		trackData1.setSt1("VideoAd");
		trackData1.setSt2(st2);
		trackData1.setSt3(GlobalData.getInstance().getWatchAdsContext());
		trackData1.setName("ClickedVideoAd");
		trackData1.setValue("0");
		TrackingUtility.trackAction(trackData1);

	}
	
	/**
	 * Shows free chips popup
 	 */
	@Override
	public void showAdsFreeChipsPopup(){
		// The ads button's position is relative to the header bar, so the header's own x and y are
		// added to get stage coordinates for setCloseAnimateParameters. For example, a button at
		// (40, 10) in a header at (600, 900) gives (640, 910).
		Vector2 dimension = headerBarView.getAdsBtnDimension();
		Vector2 position = headerBarView.getAdsBtnPosition();
       position.x =  position.x + headerBarView.getX();
       position.y =  position.y + headerBarView.getY();
		
		freeChipsPopup = new FreeChipsPopup();
		GameStage.getPopupsLayer1().addActor(freeChipsPopup);
		
        freeChipsPopup.setCloseAnimateParameters(position.x,position.y,dimension.x,dimension.y);
		freeChipsPopup.animateOpen();
		freeChipsPopup.show(true, true);
		// Later tracking events read this context as st3, for example in showAdsBonusPopup and
		// onAdsEligibilityResponse.
		GlobalData.getInstance().setWatchAdsContext("AdPopup");
		
			
		// On dismiss, the cool-off check is set to 2 and onAdsClicked(false, true) is called on
		// the current controller. The controller is cast to LobbyScreenController, so this
		// callback expects the lobby controller to be current when the popup closes.
		freeChipsPopup.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
			@Override
			public void dismiss() {
				LobbyScreenController lsc = (LobbyScreenController)GlobalData.getInstance().getCurrController();
				if(lsc != null)
				{
					if(!GlobalData.getInstance().getWatchAdsContext().contentEquals("Lobby"))
					{
					}
				}
				GlobalData.getInstance().setIsAdsCoolOffCheck(2);
				
				lsc.onAdsClicked(false, true);
			}
		});
		

	}
	

	/**
	 * Shows popup to join BR Tables
	 */
	public void showBRBetSelectorPopup(NLBootResponse nlBootResponse)
	{
		// Any earlier selector is removed first, so quick taps that got two answers leave one open.
		if(betSelectorPopup != null)
			betSelectorPopup.removeFromOutside();
		// The new selector is kept in betSelectorPopup so that the next call can find it and
		// remove it.
		betSelectorPopup = new BetSelectorPopup(nlBootResponse);
		betSelectorPopup.show(true,true);
		betSelectorPopup.animateOpen();
		GameStage.getPopupsLayer1().addActor(betSelectorPopup);
	}
	
	/**
	 * Opens the ad hoc message popup on popups layer 2. The minimized-view flag is set first and
	 * the opened flag last. When a button tap opened it, the popup animates open from the header's
	 * ad hoc button, converted to stage coordinates; otherwise animateOpen is not called here. The
	 * close button is offered only when the response allows it.
	 */
	public void showAdhocPopup(AdhocMessageResponse response, boolean isButtonClick){
		
		GlobalData.getInstance().setIsAdhocMinimizedView(true);
		Vector2 dimension = headerBarView.getAdhocBtnDimension();
		Vector2 position = headerBarView.getAdhocBtnPosition();
		position.x =  position.x + headerBarView.getX();
		position.y =  position.y + headerBarView.getY();		

		adhocPopup = new AdhocPopup(response);
		if(isButtonClick)
			adhocPopup.animateOpen(position.x, position.y, dimension.x, dimension.y);
		
		adhocPopup.setCloseAnimateParameters(position.x,position.y,dimension.x,dimension.y);
		GameStage.getPopupsLayer2().addActor(adhocPopup);
		
		if(response.isShowClose()){
			adhocPopup.show(true, true);
		}
		else{
			adhocPopup.show(false, false);
		}

		// The dismiss callback acts only when the popup has set its wait-till-close flag, and it
		// clears the flag first. Button1 "Link" opens the response's action URL and hides the
		// header button with tracking value 3, and "Close" hides it with value 1. Both remove the
		// cached AdhocMessageResponse. Any other button1 value leaves the button and the message
		// in place.
		adhocPopup.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
			@Override
			public void dismiss() {
				if(adhocPopup.getWaitTillPopupClose()){
					adhocPopup.setWaitTillPopupClose(false);
					if(response.getButton1().equalsIgnoreCase("Link")){
						adhocPopup.openExternalURL(response.getAction());
						hideAdhocButton(true, 3);
						GlobalData.getInstance().removeSocketMessage(AdhocMessageResponse.class);
					}
					else if(response.getButton1().equalsIgnoreCase("Close")){
						LobbyScreen.this.hideAdhocButton(true, 1);
						GlobalData.getInstance().removeSocketMessage(AdhocMessageResponse.class);
					}
				}
			}
		});
	// pause() removes adhocPopup from the stage only while this flag is false.
	GlobalData.getInstance().setIsAdhocPopupOpened(true);
		
	}
	
	/**
	 * Opens the contact details popup on popups layer 2 and records one DetailsPopup event under
	 * Adhoc.
	 */
	public void showGiveContactDetailpopup(){
		
		contactDetailsPopup = new VipContactDetailsPopup();
		contactDetailsPopup.show(true, true);
		contactDetailsPopup.animateOpen();
		GameStage.getPopupsLayer2().addActor(contactDetailsPopup);
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Adhoc");
		trackData.setName("DetailsPopup");
		trackData.setValue("1");
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Hides the header's ad hoc button with tracking value 2, shows the result popup and removes
	 * the cached AdhocMessageResponse.
	 */
	public void showAdhocResponsePopup(){
		hideAdhocButton(true, 2);
		AdhocResultPopup adhocResultPopup = new AdhocResultPopup();
		adhocResultPopup.show(true, true);
		adhocResultPopup.animateOpen();
		GameStage.getPopupsLayer1().addActor(adhocResultPopup);
		GlobalData.getInstance().removeSocketMessage(AdhocMessageResponse.class);
		
	}
	
	/**
	 * st2 is the tracking value handed to the header bar. The callers in this class pass 1 after
	 * Close, 2 after the result popup and 3 after a link is opened.
	 */
	public void hideAdhocButton(boolean isTracking, int st2){
		headerBarView.showAdhocButton(false,isTracking, st2);
	

	}

	/**
	 * Shows a bonus window with hard coded parameters
	 */
	public void showHardCodedBonus()
	{
		// Only chip1 carries an amount. The empty chip2 and chip3 are shown as "0" by
		// showBonusWindow.
		HashMap<String,Object> bonusData=new HashMap<String, Object>();
		bonusData.put(BONUS_CHIP_1, "250000");
		bonusData.put(BONUS_CHIP_2, "");
		bonusData.put(BONUS_CHIP_3, "");
		bonusData.put(BONUS_WINDOW_MESSAGE, 1);
		bonusData.put(BONUS_WINDOW_TYPE, BonusWindow.WindowType.SPECIAL_BONUS);
		
		showBonusWindow(bonusData);
	}
	/**
	 * Initializes the Player's profile data fields
	 */
	private void createHUD()
	{
		// The chip count is filled only when AccountDetailResponse is already cached; otherwise
		// the count is set later through updatePlayerChips.
		Long fbUserId = LoggedInUserData.getInstance().getAppScopedFbUserID();
		
		playerHUD = new LobbyPlayerProfile(Assets.getSkin("ultimaterummy.atlas"), fbUserId, "na");
		GameStage.getLayer2().addActor(playerHUD);
		
		AccountDetailResponse accountDetail = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		if(accountDetail!= null)
		{
			playerHUD.initializeChipCount(accountDetail.getChipsStck());
		}
		
	}
	/**
	 * Add the logo to be displayed
	 */
	private void addLogo() {
		 // The logo is centered horizontally, and an offset of 5% of its own height is passed to
		 // setPositionFromTop.
		 Image logo = new Image(Assets.getMainGameSkin().getDrawable("gameLogo"));
		 Assets.setActorSize(logo);
		 Assets.horizontalCenterActor(logo);
		 Assets.setPositionFromTop(logo, logo.getHeight()*0.05f);
		 GameStage.getLayer1().addActor(logo);
	}
	/**
	 * Initialize and add the Bottom Bar Buttons to the Layer 1
	 */
	private void createBottomBarButtons() {
		bottomBarView = new LobbyBottomBarButtons(Assets.getSkin("ultimaterummy.atlas"));
		GameStage.getLayer1().addActor(bottomBarView);
	}
	/**
	 * Initialize and add the Header Bar Buttons to the Layer 1
	 */
	private void createHeaderBarButtons() {
		headerBarView = new LobbyHeaderBarButtons(Assets.getSkin("ultimaterummy.atlas"));
		GameStage.getLayer1().addActor(headerBarView);
	}
	
	private void createTableSelectionButton() {
		// When the ABFeatures toggle is off, no toggle is built and the server's default option is
		// stored under numberOfPlayers, replacing any earlier stored value. When it is on, the
		// toggle is centered with offsets 110 and 60 and starts on the stored value.
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(!abFeatures.isIsToggleOption())
		{
			LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", abFeatures.getDefaultOption());
		}
		else
		{
			tableTypeSelectionButton = new LobbyTableTypeSelectionButtons();
			GameStage.getLayer2().addActor(tableTypeSelectionButton);
			Assets.horizontalCenterActor(tableTypeSelectionButton,GameStage.getLayer2(),110);
			Assets.verticalCenterActor(tableTypeSelectionButton,60);
			tableTypeSelectionButton.updateToogleButton(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers"));
		}
	}
	
	/**
	 * Displays a bonus window as per the data passed by the bonusDataMap HashMap
	 * @param bonusDataMap data corresponding to the parameters required to draw the bonus window
	 */
	private void showBonusWindow(HashMap<String,Object> bonusDataMap)
	{
		// The keys are read back with casts, so the map must hold an Integer message, String chips
		// and a WindowType. A missing message throws when it is unboxed to int. A missing or empty
		// chip2 or chip3 becomes "0".
		HashMap<String, Object> bonusData = bonusDataMap;
		int message = (Integer)(bonusData.get(BONUS_WINDOW_MESSAGE));
		String chip1 = (String)bonusData.get(BONUS_CHIP_1);
		String chip2 = (String)bonusData.get(BONUS_CHIP_2);
		String chip3 = (String)bonusData.get(BONUS_CHIP_3);
		BonusWindow.WindowType bonusType =(BonusWindow.WindowType)bonusData.get(BONUS_WINDOW_TYPE);
		if(chip2 == null || chip2 == "")
		{
			chip2="0";
		}
		
		if(chip3 == null || chip3 == "")
		{
			chip3="0";
		}
		BonusWindow bonusWindow = new BonusWindow(message, chip1, chip2, chip3, bonusType);
		GameStage.getPopupsLayer1().addActor(bonusWindow);
		bonusWindow.animateOpen();
		bonusWindow.show(true,true);
		// Closing a window shows the next pending bonus if addBonusWindow finds one. Only when
		// none is left does the code clear the collecting flag, refresh the HUD chips and, if the
		// lobby controller is current, request its popup list. For example, three pending bonuses
		// give three windows in turn and one refresh at the end.
		bonusWindow.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
			@Override
			public void dismiss() {
				if(!addBonusWindow())
				{
					GlobalData.getInstance().setCollectingBonus(false);
					updatePlayerChips();
					if(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController)
					{
						((LobbyScreenController)GlobalData.getInstance().getCurrController()).requestPopupList(true);
					}

				}
			}
		});
	}
	
	@Override
	protected ContextualDealGameScreen getContextualPopup() {
		// The lobby supplies its own subclass of the contextual deal popup, which the base screen
		// then shows.
		return new ContextualDealLobbyScreen();
	}
	@Override
	protected void setContextualDealPopupAnimatePosition(boolean isButtonClick) {
		// As with the ads and ad hoc popups, the deal button's position is converted to stage
		// coordinates by adding the bottom bar's offset. The popup animates open from that button
		// only after a tap, and it always closes toward it.
		if(contextualDealPopup != null)
		{
			Vector2 dimension =  bottomBarView.getDealButtonDimension();
			Vector2 position = bottomBarView.getDealButtonPosition();
			position.x =  position.x + bottomBarView.getX();
			position.y =  position.y + bottomBarView.getY();
			if(isButtonClick)
				contextualDealPopup.animateOpen(position.x, position.y, dimension.x, dimension.y);
			else
				contextualDealPopup.animateOpen();

			contextualDealPopup.setCloseAnimateParameters(position.x,position.y,dimension.x,dimension.y);
		}

	}
	
	@Override
	public void showContextualDealBtn(boolean isShow, long timeLeft, int dealID, boolean isAnimateGlow) {
		bottomBarView.showDealButton(isShow, timeLeft, dealID, isAnimateGlow);
		
	}
	@Override
	public void removeContextualDeal() {
		super.removeContextualDeal();
		bottomBarView.removeDealButton();
	}

	/**
	 * Update the Player's chip count.
	 */
	public void updatePlayerChips()
	{
		// Shows the cached chip stack. Nothing changes when AccountDetailResponse is not cached.
		AccountDetailResponse accountDetail = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		if(accountDetail!= null)
		{
			playerHUD.updateChips(accountDetail.getChipsStck());
		}
		
	}
	/**
	 * Update the Player's chip count.
	 */
	public void updatePlayerChips(long chipCount)
	{
		// Shows the cached stack plus chipCount without changing the cached value. For example, a
		// stack of 10000 and a chipCount of 2500 show 12500.
		AccountDetailResponse accountDetail = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		if(accountDetail!= null)
		{
			playerHUD.updateChips(accountDetail.getChipsStck() + chipCount);
		}
		
	}

	private void createPlayNowButtons() {
		
		playNowButtons = new PlayNowButtons();		
		GameStage.getLayer2().addActor(playNowButtons);
	}
	

	/**
	 * A bet-rummy response with no templates goes straight to table type 4. With more than one
	 * template, the bet selector opens. With exactly one, the player is sent to the store if the
	 * chip stack is below its minimum buy-in; otherwise its template id is stored and table type 4
	 * opens. Responses that are not bet-rummy go to the play-now buttons instead.
	 */
	public void onNLBootResponse(NLBootResponse nlBootResponse)
	{
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		
		if(nlBootResponse!=null && nlBootResponse.isIsBetRummy()){
			if(nlBootResponse.getGetAllTemplate()==null || nlBootResponse.getGetAllTemplate().isEmpty()){
				GlobalData.getInstance().getCurrController().gotoGameTable(4);
			}else if(nlBootResponse.getGetAllTemplate().size()>1){
				showBRBetSelectorPopup(nlBootResponse);
			}
			else {
				// For example, a minimum buy-in of 5000 with a stack of 3000 opens the store and
				// removes the fixed-limit 8 templates from the cached boot response. A stack of
				// 5000 is enough and joins the table. A missing AccountDetailResponse also joins.
				long requiredMinBal = (nlBootResponse.getGetAllTemplate().get(0).getMinBuyin());
				AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
				GlobalData.getInstance().setCurrentPlayingMinBuyIn(requiredMinBal);
				if(adr != null && adr.getChipsStck() < requiredMinBal){
					GlobalData.getInstance().getCurrController().onStoreButtonClicked(true);
					removeBRTemplatesFromNLTemplates();
				}else{
					GlobalData.getInstance().setBrSelectedTemplateId(nlBootResponse.getGetAllTemplate().get(0).getTemplateID());
					GlobalData.getInstance().getCurrController().gotoGameTable(4);
				}

				GlobalData.getInstance().setCurrentPlayingMinBuyIn(requiredMinBal);
				
			}
		}


		else if(abFeatures.isIsMergeStake())
		{
			// show the High stake bonus message here
			if(GlobalData.getInstance().isHSBonusAvailable())
				showHSBonusWelcomePopup();
			// With merged stakes, the arrow data goes to the play-now button unless the HS popup
			// feature is on. Without merged stakes, it always goes to the high stakes button.
			if(!abFeatures.isIsHSPopupEnable())
				playNowButtons.addArrowData("Button_play_now", nlBootResponse);
		}else
			playNowButtons.addArrowData("Button_High_Stakes", nlBootResponse);
	}
	
	/**
	 * The GlobalData seen flag blocks repeats while it is set, and the count stored in local
	 * storage caps the showings at the ABFeatures limit; a negative limit removes the cap. For
	 * example, a limit of 2 with a stored count of 2 shows nothing, while a count of 1 shows the
	 * popup and stores 2.
	 */
	private void showHSBonusWelcomePopup() {
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		int displayCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "hsBonusWelcomePopupCount");
		
		if(!GlobalData.getInstance().hasSeenHSWelcomePopup() && (abFeatures.getRummyHSBonusPopUp() < 0 || abFeatures.getRummyHSBonusPopUp() > displayCount))
		{
			// RummyHSCondList must be cached. The popup shows the sum of the bonus of every high
			// stake condition, such as 1000 + 4000 = 5000. The play-now coordinates list is read
			// as x, y, width and height, in the order setCloseAnimateParameters takes them.
			RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
			List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();
			long totalBonus = 0;
			for (RummyHSCondDet condDet : condDetList) {
				totalBonus += condDet.getBonus();
			}
			List<Float> closePos = playNowButtons.getPlayNowButtonCoordinates();
			WelcomeSuperBonusPopup welcomeSuperBonusPopup = new WelcomeSuperBonusPopup(totalBonus);
			welcomeSuperBonusPopup.animateOpen();
			welcomeSuperBonusPopup.show(true, true);
			welcomeSuperBonusPopup.setCloseAnimateParameters(closePos.get(0), closePos.get(1), closePos.get(2), closePos.get(3));
			GameStage.getPopupsLayer1().addActor(welcomeSuperBonusPopup);
			GlobalData.getInstance().setSeenHSWelcomePopup();
			LocalStorageUtility.storeLocally("miscellaneousGroup", "hsBonusWelcomePopupCount", displayCount+1);
		}
		
	}

	@Override
	public void onClaimNoLimitBonusResponse(
			ClaimNoLimitBonusResponse response) {
		// After the base handling, a positive chip amount shows the claim popup and then the
		// multiple stakes popup. An amount of zero or less adds nothing here.
		super.onClaimNoLimitBonusResponse(response);
		if(response.getChips()>0)
		{
			showSuperBonusClaimPopup(response.getChips(), response.getPointValue());
			showMultipleHSPopup();
		}
		
	}
	
	/**
	 * Removes every template with fixed limit 8 from the cached boot response through the
	 * iterator. Using the iterator's own remove avoids ConcurrentModificationException while the
	 * list is walked.
	 */
	private void removeBRTemplatesFromNLTemplates() {
		NLBootResponse nlBootResponse = (NLBootResponse)GlobalData.getInstance().getSocketMessage(NLBootResponse.class);
		ListIterator<TemplateDetailResponse> iter = nlBootResponse.getGetAllTemplate().listIterator();
		while(iter.hasNext()) 
		{
			TemplateDetailResponse detailResponse = iter.next();
			if(detailResponse.getFixedLimit() == 8)
				iter.remove();
		}
	}

	public void showHowToPlayPopup() {
		HowToPlayPopup howToPlayPopup = new HowToPlayPopup();
		GameStage.getPopupsLayer1().addActor(howToPlayPopup);
		howToPlayPopup.animateOpen();
		howToPlayPopup.show(true, true);
	}

	/**
	 * Sets the tournament-popup-open flag and opens the selection popup. When the list is not
	 * empty, it tracks one entry: index getItemToShow when that index is inside the list, else
	 * index 0. For example, with 5 entries and itemToShow 2 it tracks index 2, and with 2 entries
	 * and itemToShow 2 it tracks index 0.
	 */
	public void showDealsRummyPopup(TournamentResponse response) {
		GlobalData.getInstance().setIsTrnPopupOpened(true);
		TournamentSelectionPopup tournamentsPopup = new TournamentSelectionPopup(response);
		GameStage.getPopupsLayer1().addActor(tournamentsPopup);
		tournamentsPopup.animateOpen();
		tournamentsPopup.show(true, true);
		if(response.getDealsRummyDetList().size() > 0){

		int count = 0;

		if(response.getDealsRummyDetList().size() > response.getItemToShow()){

			count = response.getItemToShow();
		}
		// The offset joins min buy-in, players and deals with underscores, such as 500_2_2. The
		// event is named DRClick for deals rummy tournaments and KRClick for any other type, and
		// its value is the chip stack, so AccountDetailResponse must be cached.
		String offsetData =  response.getDealsRummyDetList().get(count).getMinBuyIn()+"_"+response.getDealsRummyDetList().get(count).getNoOfPlayers()+"_"+response.getDealsRummyDetList().get(count).getNoOfDeals();

	 AccountDetailResponse adr = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
	TrackingData trackData1 = new TrackingData();
	trackData1.setSt1("");
	trackData1.setSt2(offsetData);
	trackData1.setSt3(""+response.getItemToShow());
	if(response.getTournamentType() == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
		trackData1.setName("DRClick");
	}else{
		trackData1.setName("KRClick");
	}
	
	trackData1.setValue(""+adr.getChipsStck());
	TrackingUtility.trackAction(trackData1);
		
		}
	}

	public void showMultipleHSPopup() {
		
		// Opens only when template details are cached. Any earlier multiple stakes popup is
		// removed so only one stays open, and the new one is kept so resume() can call its
		// onResume.
		GetAllTemplateResponse templateResponse = (GetAllTemplateResponse) GlobalData.getInstance().getSocketMessage(GetAllTemplateResponse.class);
		if(templateResponse != null)
		{
			if(multipleStakesPopup != null)
				multipleStakesPopup.removeFromOutside();
			multipleStakesPopup = new MultipleStakesPopup();
			multipleStakesPopup.animateOpen();
			multipleStakesPopup.show(true, true);
			GameStage.getPopupsLayer1().addActor(multipleStakesPopup);
		}
	}

	public void showLikeUsPopup() {
		LikeUsPopup likeUsPopup = new LikeUsPopup();
		GameStage.getPopupsLayer1().addActor(likeUsPopup);
		likeUsPopup.show(true, true);
	}

	public void onTemplateDetailResponse(GetAllTemplateResponse response) {
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		// Min buy-in labels are updated unless variable boot and merged stakes are both on.
		// Template 1's ante goes to the play-now button and template 2's ante to the high stakes
		// button, each only when the controller returns that template.
		if(!abFeatures.isNlVariableBoot() || !abFeatures.isIsMergeStake())
		{
			TemplateDetailResponse detailResponse = GlobalData.getInstance().getCurrController().getTemplate(1);
			
			if(detailResponse != null)
				playNowButtons.updateMinBuyIn(detailResponse.getAnte(), "Button_play_now");
			
			detailResponse = GlobalData.getInstance().getCurrController().getTemplate(2);
			if(detailResponse != null)
				playNowButtons.updateMinBuyIn(detailResponse.getAnte(), "Button_High_Stakes");
		}
	}

	public void showBootedOutPopup() {
		// The okay button records a KickOutSelectOkay event and then asks the current controller
		// to show the store.
		InformationPopup bootedOutPopup = new InformationPopup("bootoutHeader", "bootoutMessage", "okayButton", false, new InformationPopup.InformationPopupButtonClickCallback() {
			@Override
			public void onButtonClick() {
				TrackingData trackData = new TrackingData();
				trackData.setSt1("Connectivity");
				trackData.setSt2("BootOut");
				trackData.setName("KickOutSelectOkay");
				TrackingUtility.trackAction(trackData);
				GlobalData.getInstance().getCurrController().showStoreOnBootedOut();
			}
		});
		bootedOutPopup.animateOpen();
		GameStage.getPopupsLayer1().addActor(bootedOutPopup);
		bootedOutPopup.show(true, true);
	}
	
	public void showTableFullInfoPopup() {
		// The try-now button joins again using the table type saved under launchTableType.
		InformationPopup bootedOutPopup = new InformationPopup("tableFullHeader", "tableFullMessage", "tryNowButton", false, new InformationPopup.InformationPopupButtonClickCallback() {
			@Override
			public void onButtonClick() {
				GlobalData.getInstance().getCurrController().gotoGameTable(LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType"));
			}
		});
		bootedOutPopup.animateOpen();
		GameStage.getPopupsLayer1().addActor(bootedOutPopup);
		bootedOutPopup.show(true, true);
	}

	public void updateBonusButtonTimer(long timeLeft) {
		bottomBarView.setBonusButtonStates(timeLeft);
	}

	public boolean addBonusWindow()
	{
		// Shows at most one window per call and returns whether it did. The outer loop over types
		// 1 to 4 sets the priority: a type 1 entry goes before types 2, 3 and 4 whatever its place
		// in the list, and among entries of equal type the earliest goes first.
		List<BonusInfo> bonusList = GlobalData.getInstance().getBonusList();
		int totalBonus = bonusList.size();
		
		// The collecting flag is true whenever the list is not empty. The lobby drops types outside
		// 1 to 4 on entry, so every entry left gets a window.
		GlobalData.getInstance().setCollectingBonus(totalBonus > 0);
		
		if(totalBonus > 0)
		{
			for(int i=1;i<=4;i++)
			{
				for(int j=0; j < totalBonus; j++)
				{
					BonusInfo bonus = bonusList.get(j);
					// The bonus type is cast to int and compared only with 1 to 4, so other values
					// never get a window.
					int bonusType = (int)bonus.getBonusType();
					if(bonusType == i)
					{
						String chip1="" + bonus.getChipAmount();
						String chip2="";
						String chip3="";
						
						int bonusMessage;
						BonusWindow.WindowType windowType;
						
						switch (bonusType) {
							case 1:	
								//Special Bonus
								bonusMessage = 1;
								windowType = BonusWindow.WindowType.SPECIAL_BONUS;
								// A special bonus is shown together with the welcome bonus.
								// getBonusOfType removes the type 2 entry, so the welcome bonus
								// does not get its own window later. For example, special 5000 and
								// welcome 1000 give chip1 "1000" and chip2 "5000". Without a
								// welcome bonus, special 5000 alone gives chip1 "5000".
								BonusInfo joinBonus = getBonusOfType(2);
								
								if(joinBonus != null) {
									chip2 = chip1;
									chip1 = "" + joinBonus.getChipAmount() ;
								}
								
								
								break;					
							case 2:
								//Welcome Bonus
								bonusMessage = 1;
								windowType = BonusWindow.WindowType.WELCOME_BONUS;
								// Welcome and daily windows also carry the premium chip amount as
								// chip3.
								chip3 =""+ bonus.getPremiumChipAmount();
								break;
							case 3:
								//Facebook Bonus
								bonusMessage = 2;
								windowType = BonusWindow.WindowType.FACEBOOK_BONUS;
								break;
							// Only type 4 reaches the default case, because the loop matches types
							// 1 to 4 and the earlier cases take 1, 2 and 3.
							default:
							//Daily Bonus
								bonusMessage = 1;
								windowType = BonusWindow.WindowType.DAILY_BONUS;
								chip3 =""+ bonus.getPremiumChipAmount();
								break;
							
						}

						HashMap<String,Object> bonusData=new HashMap<String, Object>();
						bonusData.put(BONUS_CHIP_1, chip1);
						bonusData.put(BONUS_CHIP_2, chip2);
						bonusData.put(BONUS_CHIP_3, chip3);
						bonusData.put(BONUS_WINDOW_MESSAGE, bonusMessage);
						bonusData.put(BONUS_WINDOW_TYPE, windowType);
						
						showBonusWindow(bonusData);
						// Removing the shown entry lets the next call from the close callback move
						// on to the next bonus. The method returns right away, so the loops never
						// continue over a list that has just changed.
						removeBonusOfType(bonusType);
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Removes only the first entry of the given type, so duplicate entries stay and each gets its
	 * own window on later calls.
	 */
	private void removeBonusOfType(int type)
	{
		List<BonusInfo> bonusInfo = GlobalData.getInstance().getBonusList();
		for(int i=0; i< bonusInfo.size(); i++)
		{
			if(bonusInfo.get(i).getBonusType() == type)
			{
				bonusInfo.remove(i);
				break;
			}
		}
	}
	
	
	/**
	 * Removes and returns the first entry of the given type, or returns null when there is none.
	 * The special bonus case relies on this removal so the welcome bonus does not get a second
	 * window.
	 */
	private BonusInfo getBonusOfType(int type)
	{
		List<BonusInfo> bonusInfo = GlobalData.getInstance().getBonusList();
		BonusInfo info=null;
		for(int i=0; i< bonusInfo.size(); i++)
		{
			if(bonusInfo.get(i).getBonusType() == type)
			{
				info = bonusInfo.remove(i);
				break;
			}
		}

		return info;
	}

	public void showInviteFriendsBonusPopup(InviteFriendBonusPopup bonusMessage) {

		InviteFriendsBonusPopup popup = new InviteFriendsBonusPopup();
		popup.setData(bonusMessage);
		// Unlike the other popups, this one is added to layer 3 instead of a popups layer.
		GameStage.getLayer3().addActor(popup);
		popup.animateOpen();
		popup.show(true, true);

	}

	@Override
	public void removeSaleAnimation() {
		bottomBarView.removeSaleAnimation();
	}
	
	
	
	@Override
	public void pause() {
		super.pause();
		// An ad hoc popup is taken off the stage on pause only while the opened flag is false.
		if(!GlobalData.getInstance().getIsAdhocPopupOpened() && adhocPopup!=null){
			adhocPopup.remove();
		}
	}

	@Override
	public void resume() {
		super.resume();
		
		// The bonus countdown is recomputed from the saved time left and its timestamp, so the
		// button reflects the time that passed in the background.
		long bonusTimeLeft = Utilities.getCountdownTimeLeft("bonusTimeLeft", "bonusSaveTimeStamp");
		updateBonusButtonTimer(bonusTimeLeft);
		
		if(bottomBarView != null)
		{
			bottomBarView.removeDealGlowAnim();
			bottomBarView.animateFreeChipsButton();
			bottomBarView.onResume();
		}
			
		if(playNowButtons != null)
			playNowButtons.onResume();
		
		// If a not-enough-chips popup was open, the store is requested again through
		// onStoreButtonClicked(false).
		if(GlobalData.getInstance().getIsNotEnoughChipsPopupsOpen()){
			GlobalData.getInstance().getCurrController().onStoreButtonClicked(false);
		}
		if(headerBarView!= null){
		headerBarView.onResume();
	}
		if(multipleStakesPopup!=null)
			multipleStakesPopup.onResume();
	}

	@Override
	protected void showContextualDealBtnOnResume(long timeLeft, int dealID) {
		// On resume the deal button is shown only when time is left, and always without the glow
		// animation.
		bottomBarView.showDealButton(timeLeft > 0, timeLeft, dealID, false);
	}
	
	@Override
	public void onLanguageChange() {
		super.onLanguageChange();
		// The components are null-checked because the table toggle exists only when the ABFeatures
		// toggle is on.
		if(playNowButtons != null)
			playNowButtons.onLanguageChange();
		if(bottomBarView != null)
			bottomBarView.onLanguageChange();
		if(tableTypeSelectionButton != null)
			tableTypeSelectionButton.onLanguageChange();
	}
	
	@Override
	public void hide() {
		super.hide();
		// The play-now sheen animation is stopped when the lobby is hidden.
		if(playNowButtons != null)
			playNowButtons.killSheenAnimation();
	}
}
