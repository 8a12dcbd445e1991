/*
 * Holds the client's shared runtime state in one lazily created singleton: the active controller,
 * server config values, the latest socket messages, popup, ad and tournament flags, card-sync
 * timeouts, a promotional countdown and stake-switch preferences. Socket messages are stored under
 * their class's simple name, and several derived getters read them back. The ABFeatures and
 * RummyHSCondList entries must have been saved before the bonus-time, player-type, ad-display,
 * last-stake and next-stake lookups give real answers. The promotional ticker sends its events to
 * whichever controller is current when they fire. clearInstance drops everything, so the next
 * getInstance starts again from the field defaults.
 */
package com.bralanor.ultimaterummy.utils.data;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MathUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.controllers.BaseController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.BonusInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalData
{
	/**
	 * Created on the first getInstance call and set back to null by clearInstance, which makes the
	 * next call build a fresh object with all defaults.
	 */
	private static GlobalData myInstance = null;
	private BaseController currController = null;
	private String tutorialID = "";
	private Map<String, String> configValues;
	/**
	 * Keyed by a message class's simple name, so each name holds one value and a later save
	 * replaces the earlier one. The value may be the message itself or other data, such as the
	 * per-player map kept by savePlayerState.
	 */
	private ObjectMap<String, Object> savedMessages = new ObjectMap<String, Object>();
	private String sessionID = "";
	private String appVersion = "";
	private String appPackage = "na";
	private boolean notifPreference = false;
	private boolean eligibleForAutoBonus = false;
	private List<BonusInfo> bonusList = null;
	private boolean collectingBonus = false;
	private boolean isMLSupprt = true;
	private String appSignature = null;
	private String installPackage = "na";
	private boolean productionServer = false;
	private long currentPlayingMinBuyIn = 0;
	private int bootedOutPopupType = 0;
	private boolean isNotEnoughChipsPopupsOpen = false;
	private boolean isShowAdsBtnInLobby = true;
	private boolean isAdsMaximized = false;
	private boolean isFromLaunch = true;
	private int isAdsCoolOffCheck = 0;
	private String watchAdsContext = "";
	private Map<String, String> urlQueries = new HashMap<>();
	private boolean rateUsShown = false;
	private boolean disconnected = false;
	private int brSelectedTemplateId = 0;
	private boolean isAdhocPopupOpened = false;
	private boolean isAdhocPayment = false;
	private boolean isReturningFromGame = false;
	private boolean isAdhocMinimizedView = false;
	private int dealsTemplateId = 0;
	private boolean isTournamentStarted = false;
	private int isHelpOpenedFromTournaments = 0;
	private TrnPlayerList trnPlayerList = null;
	private boolean isTrnPopupOpened = false;
	private DealInfo dealInfo = null;
	private KnockedOutPlayerList knockedOutPlayerList = null;
	/**
	 * Both sync timeouts are kept in seconds; see the setters for how larger inputs are converted.
	 */
	private long cardsSyncTimeout = 3;
	private long cardsSyncForcedTimeout = 10;
	private boolean isTournamentResultPopupOpened = false;
	private boolean isSendPing = false;
	private boolean isGameInDealingState = false;
	private TimeTicker promotionalMessageTicker = null;
	private int promotionalPopupOpenCount = 0;
	private boolean seenHSWelcomePopup = false;
	/**
	 * Table ID mapped to the stake the player chose for that table's next game; a table with no
	 * entry reads back as -1.
	 */
	private Map<Long, Integer> nextTableTemplate = new HashMap<>();
	private long nextStakeValue = 0;
	private boolean switchToNextStakeNow = false;
	private long currentStake = 0;

	// hiding constructor
	protected GlobalData() {}

	public static GlobalData getInstance()
	{
		if (myInstance == null)
		{
			// Only built when no instance exists, so every caller shares the same state until
			// clearInstance runs.
			myInstance = new GlobalData();
		}
		return myInstance;
	}
	
	public static void clearInstance()
	{
		myInstance = null;
	}

	public BaseController getCurrController()
	{
		return currController;
	}

	public void setCurrController(BaseController currController)
	{
		this.currController = currController;
	}

	public String getTutorialID()
	{
		return tutorialID;
	}

	public void setTutorialID(String tutorialID)
	{
		this.tutorialID = tutorialID;
	}

	public String getConfigValue(String configName)
	{
		// configValues starts unset, so setConfigValues must run before any lookup; a name with no
		// entry returns null.
		return configValues.get(configName);
	}

	public void setConfigValues(Map<String, String> configValues)
	{
		this.configValues = configValues;
	}

	public void saveSocketMessage(AbstractMessage message)
	{
		// The key comes from the runtime class, so a subclass instance is stored under its own
		// simple name, not its parent's.
		savedMessages.put(message.getClass().getSimpleName(), message);
	}
	
	public void saveSocketMessage(AbstractMessage message, Object data)
	{
		// Stores arbitrary data under the message's class name; readers get it back as Object and
		// must cast it to whatever was saved.
		savedMessages.put(message.getClass().getSimpleName(), data);
	}

	public <T extends AbstractMessage> Object getSocketMessage(Class<T> className)
	{
		// Returns null when nothing is stored under that name, which the callers in this class
		// rely on to detect an absent message.
		return savedMessages.get(className.getSimpleName());
	}
	
	public Object getSocketMessage(String className)
	{
		return savedMessages.get(className);
	}
	
	public <T extends AbstractMessage> void removeSocketMessage(Class<T> className)
	{
		savedMessages.remove(className.getSimpleName());
	}

	/**
	 * Clears all the socket messages except the ones named in excludeMessageList
	 * @param excludeMessageList
	 */
	public void clearAllSocketMessages(List<String> excludeMessageList)
	{
		// Builds a new map holding only the kept entries and then swaps it in. Names with no saved
		// entry are skipped, and a null list clears every message.
		ObjectMap<String, Object> excludeMessage = new ObjectMap<String, Object>();
		if(excludeMessageList != null)
		{
			for(String messageClass: excludeMessageList)
			{
				if(savedMessages.containsKey(messageClass))
				{
					excludeMessage.put(messageClass, getSocketMessage(messageClass));
				}
			}
		}
		savedMessages = excludeMessage;
	}
	
	public void removeGameTableMessages()
	{
		// Drops only these five table-related entries; other saved data such as the PlayerState
		// map and ABFeatures survives.
		removeSocketMessage(GameSetup.class);
		removeSocketMessage(GameStatus.class);
		removeSocketMessage(TableSeats.class);
		removeSocketMessage(TableState.class);
		removeSocketMessage(PlayerSeq.class);
	}
	
	public void savePlayerState(long playerID, int score, long chips, int state)
	{
		// The PlayerState entry is a map keyed by player ID rather than a single message. It is
		// created when absent and put back afterwards so that a first save registers it. Calling
		// again for the same player replaces that player's state.
		ObjectMap<Long, PlayerState> playerStateList = (ObjectMap<Long, PlayerState>) getSocketMessage(PlayerState.class);
		if (playerStateList == null)
		{
			playerStateList = new ObjectMap<Long, PlayerState>();
		}
		PlayerState newState = new PlayerState(-1, playerID, playerID, state, score, chips);
		playerStateList.put(playerID, newState);
		savedMessages.put(PlayerState.class.getSimpleName(), playerStateList);
	}

	public void setSessionID(String id) {
		sessionID = id;
	}

	public String getSessionID(){

		return sessionID;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public void setAppVersion(String version)
	{
		this.appVersion = version;
	}

	public String getAppPackage()
	{
		return appPackage;
	}

	public void setAppPackage(String Package)
	{
		this.appPackage = Package;
	}

	public boolean isNotifPreference()
	{
		return notifPreference;
	}

	public void setNotifPreference(boolean notifPreference)
	{
		this.notifPreference = notifPreference;
	}

	public boolean isEligibleForAutoBonus()
	{
		return eligibleForAutoBonus;
	}

	public void setEligibleForAutoBonus(boolean eligibleForAutoBonus)
	{
		this.eligibleForAutoBonus = eligibleForAutoBonus;
	}

	public String getInviteFriendsMessage()
	{
		String path;
		// A SKIN_ID of 2 selects the "W" path segment; every other skin uses "L".
		if(ValuesConstants.SKIN_ID ==2)
		{
			path = "W";
		}
		else
		{
			path = "L";
		}

		// Requires an inviteURL config entry. It is only URL-decoded when it contains a percent
		// sign, and if decoding fails the raw value is used.
		String domain = getInstance().getConfigValue("inviteURL");
		if(domain.contains("%"))
		{
			try
			{
				domain = URLDecoder.decode(domain,"UTF-8");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// For a decoded domain D, skin 1 and player 42, this builds "D/L?referrer=42".
		String url = domain + "/" + path + "?referrer="+ LoggedInUserData.getInstance().getPlayerID();

		return "This game has Ultimate Graphics and lowest data usage. Get free chips by  using this invite code "+LoggedInUserData.getInstance().getPlayerID()+". Click here to play "+ url ;
	}

	public List<BonusInfo> getBonusList()
	{
		// Never returns null: an unset or cleared list is replaced by a new empty list, and
		// callers may add to it.
		if(bonusList == null)
		{
			bonusList = new ArrayList<BonusInfo>();
		}
		return bonusList;
	}

	public void setBonusList(List<BonusInfo> bonusList)
	{
		this.bonusList = bonusList;
		// The list passed in must not be null. An empty list is stored as null, so the next
		// getBonusList hands out a fresh empty list instead.
		if(this.bonusList.size() == 0)
		{
			this.bonusList = null;
		}
	}

	public boolean isCollectingBonus()
	{
		return collectingBonus;
	}

	public void setCollectingBonus(boolean collectingBonus)
	{
		this.collectingBonus = collectingBonus;
	}

	public boolean isMLSupport()
	{
		return isMLSupprt;
	}

	public void setIsMLSupport(boolean isMLSupport)
	{
		this.isMLSupprt = isMLSupport;
	}

	public String getAppSignature()
	{
		return appSignature;
	}

	public void setAppSignature(String appSignature)
	{
		this.appSignature = appSignature;
	}

	public String getInstallPackage()
	{
		return installPackage;
	}
	
	public void setInstallPackage(String installPackage)
	{
		// A null or empty value falls back to "na", the same as the field's default.
		this.installPackage = installPackage == null || installPackage.isEmpty() ? "na" : installPackage;
	}

	public int getLastPlayedStake()
	{
		ABFeatures abFeatures = ((ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class));
		String lastPlayedName;
		int lastPlayedStake = 0;
		// The merge-stake flag in ABFeatures picks which local-storage key holds the last stake.
		// With no ABFeatures saved the high-stakes key is used, and a missing entry yields 0.
		if(abFeatures != null && abFeatures.isIsMergeStake())
		{
			lastPlayedName = "Button_play_nowlastPlayedAnte";
		}
		else
		{
			lastPlayedName = "Button_High_StakeslastPlayedAnte";
		}
		if(LocalStorageUtility.hasEntry("miscellaneousGroup",lastPlayedName))
		{
			lastPlayedStake = LocalStorageUtility.getIntValue("miscellaneousGroup",lastPlayedName);
		}

		return lastPlayedStake;

	}

	public void setProductionServer(boolean productionServer){

		this.productionServer = productionServer;
	}

	public boolean isProductionServer(){

		return productionServer;
	}

	public void setCurrentPlayingMinBuyIn(long minBuyIn){

		currentPlayingMinBuyIn = minBuyIn;
	}
	public long getCurrentPlayingMinBuyIn(){

		return currentPlayingMinBuyIn;
	}

	public void setBootedOutPopupType(int type){
		bootedOutPopupType = type;
	}
	/**
	 * The int field is widened to long on return.
	 */
	public long getBootedOutPopupType(){

		return bootedOutPopupType;
	}
	public void setIsNotEnoughChipsPopupsOpen(boolean isNotEnoughChipsPopupsOpen){

		this.isNotEnoughChipsPopupsOpen = isNotEnoughChipsPopupsOpen;
	}
	public boolean getIsNotEnoughChipsPopupsOpen(){

		return isNotEnoughChipsPopupsOpen;
	}
	public int getTypeOfPlayer()
	{
		int playerType = 0;
		try
		{
			// When no ABFeatures is saved the call throws, the catch logs it, and 0 is returned. A
			// saved value outside 0..2 also falls back to 0.
			ABFeatures abFeatures = ((ABFeatures) getSocketMessage(ABFeatures.class));

			if (abFeatures.getPlayerType() >= 0 && abFeatures.getPlayerType() <= 2)
			{
				playerType = abFeatures.getPlayerType();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return playerType;
	}
	public boolean isVideoAdEnabled() {
		// Any display type other than 0 counts as video ads enabled, including the fallback when
		// ABFeatures is missing, which gives 0 and so false.
		return getLobbyAdsDisplayType() != 0;
	}

	public int getLobbyAdsDisplayType(){

		int displayType = 0;
		try {

			ABFeatures abFeatures = ((ABFeatures) getSocketMessage(ABFeatures.class));

			// Only values 0..3 are accepted; anything else, or a missing ABFeatures caught below,
			// gives 0.
			if (abFeatures.getLoobyAdsDisplay() >= 0 && abFeatures.getLoobyAdsDisplay() <= 3)
			{
				displayType = abFeatures.getLoobyAdsDisplay();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return displayType;
	}

	public void setIsShowAdsBtnInLobby(Boolean isShow)
	{
		isShowAdsBtnInLobby = isShow;
	}
	public boolean getIsShowAdsBtnInLobby()
	{
		return isShowAdsBtnInLobby;
	}

	public void setIsAdsMaximized(Boolean isMaximized){

		isAdsMaximized = isMaximized;

	}

	public boolean getIsAdsMaximized(){
		return isAdsMaximized;

	}

	public void setIsFromLaunch(boolean isFromLaunch){

		this.isFromLaunch = isFromLaunch;
	}

	public boolean getIsFromLaunch(){

		return isFromLaunch;
	}

	public void setIsAdsCoolOffCheck(int check){

		isAdsCoolOffCheck = check;
	}

	public int getIsAdsCoolOffcheck(){

		return isAdsCoolOffCheck;
	}

	public void setWatchAdsContext(String watchAdsContext){

		this.watchAdsContext = watchAdsContext;
	}

	public String getWatchAdsContext(){

		return watchAdsContext;
	}

	public Map<String, String> getUrlQueries()
	{
		return urlQueries;
	}

	public void setUrlQueries(String urlQueries)
	{
		// Adds to the existing map without clearing it, so a repeated key keeps the last value.
		// For "referrer=abc&x", referrer maps to "abc" and x maps to "". For "a=b=c", the split
		// gives three parts and a maps to "b".
		String[] url = urlQueries.split("&");
		for(String s : url)
		{
			String[] referrerEqual = s.split("=");
			String s1 = referrerEqual.length > 1 && referrerEqual[1] != null ? referrerEqual[1] : "";
			this.urlQueries.put(referrerEqual[0], s1);
		}
	}

	public boolean isRateUsShown()
	{
		return rateUsShown;
	}

	public void setRateUsShown(boolean rateUsShown)
	{
		this.rateUsShown = rateUsShown;

	}

	public boolean isDisconnected(){

		return disconnected;
	}


	public void setDisconnected(boolean value){

		disconnected = value;
	}

	public void setBrSelectedTemplateId(int templateId)
	{
		brSelectedTemplateId = templateId;
	}

	public int getBrSelectedTemplateId()
	{
		return brSelectedTemplateId;
	}

	public void setIsAdhocPopupOpened(boolean isOpened)
	{
		isAdhocPopupOpened = isOpened;
	}

	public boolean getIsAdhocPopupOpened() {
		return isAdhocPopupOpened;
	}

	public void setIsAdhocPayment(boolean isAdhocPayment) {
		this.isAdhocPayment = isAdhocPayment;
	}

	public boolean getIsAdhocPayment() {
		return isAdhocPayment;
	}

	public void setIsReturningFromGame(boolean isReturningFromGame) {
		this.isReturningFromGame = isReturningFromGame;
	}

	public boolean getIsReturningFromGame() {
		return isReturningFromGame;
	}

	public void setIsAdhocMinimizedView(boolean isAdhocMinimizedView) {
		this.isAdhocMinimizedView = isAdhocMinimizedView;
	}

	public boolean getIsAdhocMinimizedView() {
		return isAdhocMinimizedView;
	}
	public void setDealsRummyTemplateId(int dealsTemplateId)
	{
		this.dealsTemplateId = dealsTemplateId;
	}

	public int getDealsRummyTemplateId()
	{
		return dealsTemplateId;
	}
	public void setIsTournamentStarted(boolean isTournamentStarted){

		this.isTournamentStarted = isTournamentStarted;
	}
	public boolean getIsTournamentStarted(){

		return isTournamentStarted;
	}
	public void setHelpOpenedFromTournaments(int type){

		isHelpOpenedFromTournaments = type;
	}
	public int getHelpOpenedFromTournaments(){

		return isHelpOpenedFromTournaments;
	}
	public void setTrnPlayerList(TrnPlayerList trnPlayerList){
		this.trnPlayerList = trnPlayerList;
	}
	public TrnPlayerList getTrnPlayerList(){

		return trnPlayerList;
	}
	public void setIsTrnPopupOpened(boolean isTrnPopupOpened){

		this.isTrnPopupOpened = isTrnPopupOpened;
	}
	public boolean getIsTrnPopupOpened(){

		return isTrnPopupOpened;
	}
	public void setDealInfo(DealInfo di)
	{
		this.dealInfo = di;
	}

	public DealInfo getDealInfo()
	{
		return dealInfo;
	}

	public void setKnockedOutPlayerList(KnockedOutPlayerList knockedOutPlayerList){
		this.knockedOutPlayerList = knockedOutPlayerList;
	}
	public KnockedOutPlayerList getKnockedOutPlayerList(){

		return knockedOutPlayerList;
	}

	// values given in milliseconds are stored as seconds
	public void setCardsSyncTimeout(long cardsSyncTimeout){
		// Inputs of 1000 or more are treated as milliseconds and cut down by integer division, so
		// 3500 becomes 3. Anything below 1000 is kept as given, so 999 stays 999.
		this.cardsSyncTimeout = cardsSyncTimeout >= 1000? cardsSyncTimeout/1000 : cardsSyncTimeout;
	}
	public long getCardsSyncTimeout(){

		return cardsSyncTimeout;
	}

	public void setCardsSyncForcedTimeout(long cardsSyncForcedTimeout){
		// Same conversion as setCardsSyncTimeout: 10000 becomes 10, while 10 stays 10.
		this.cardsSyncForcedTimeout = cardsSyncForcedTimeout >= 1000? cardsSyncForcedTimeout/1000: cardsSyncForcedTimeout;
	}
	public long getCardsSyncForcedTimeout(){

		return cardsSyncForcedTimeout;
	}

	public void setIsTournamentResultPopupOpened(boolean isTournamentResultPopupOpened){

		this.isTournamentResultPopupOpened = isTournamentResultPopupOpened;

	}
	public boolean getIsTournamentResultPopupOpened(){

		return isTournamentResultPopupOpened;
	}

	public void setIsPingSend(boolean isSendPing){
		this.isSendPing = isSendPing;
	}
	public boolean getIsPingSend(){

		return isSendPing;
	}

	public void setIsGameInDealingState(boolean isGameInDealingState){

		this.isGameInDealingState = isGameInDealingState;
	}
	public boolean getIsGameInDealingState(){

		return isGameInDealingState;
	}

	public void setPromotionalMessageTimeLeft(long timeLeft){

		// A non-positive time ends a running sale and is otherwise ignored.
		if(timeLeft <= 0 && promotionalMessageTicker != null && promotionalMessageTicker.isRunningNow())
			getCurrController().promotionalStoreTimeEnded();
		else if(timeLeft > 0)
		{
			// The ticker is built once and reused for later sales. Its callbacks look up the
			// current controller each time they fire, so they reach the controller active at that
			// moment, not the one present when the ticker was created.
			if (promotionalMessageTicker == null)
			{
				promotionalMessageTicker = new TimeTicker(true);
				promotionalMessageTicker.setMyTimerCallback(new TimeTicker.MyTimerCallback()
				{
					@Override
					public void timerEnded()
					{
						GlobalData.getInstance().getCurrController().promotionalStoreTimeEnded();
					}
				});
				// Intermediate callbacks fire at the time values listed in
				// PROMOTIONAL_STORE_MESSAGE_TIMER and pass each value to the controller.
				promotionalMessageTicker.setIntermediateTimerCallback(Arrays.asList(ValuesConstants.PROMOTIONAL_STORE_MESSAGE_TIMER), new TimeTicker.IntermediateTimeCallback()
				{
					@Override
					public void intermediateTime(long value)
					{
						GlobalData.getInstance().getCurrController().promotionalStoreTimeStampChanged(value);
					}
				});
			}
			// Both the total and the current time are set before starting, so a reused ticker
			// restarts from the new value rather than resuming its old count.
			promotionalMessageTicker.setTime(timeLeft);
			promotionalMessageTicker.setCurrentTime(timeLeft);
			promotionalMessageTicker.start();
			// The controller gets the ticker and the starting value right away, so it can show the
			// remaining time before the first tick arrives.
			getCurrController().attachPromotionalTimeTicker(promotionalMessageTicker);
			getCurrController().promotionalStoreTimeStampChanged(timeLeft);
		}
	}
	public void stopPromotionalTimer() {

		if (promotionalMessageTicker != null) {
			// Only resets the ticker; the object is kept so that a later
			// setPromotionalMessageTimeLeft reuses it.
			promotionalMessageTicker.reset();
		}
	}
	public void updatePromotionalPopupOpenCount(){

		promotionalPopupOpenCount = promotionalPopupOpenCount + 1;
	}
	public int getPromotionalPopupOpenCount(){

		return promotionalPopupOpenCount;
	}

	public int getOSVersionSubstring()
	{
		try
		{
			String osVersion = DeviceData.getInstance().getOSVersion();
			// The major number before the first dot, so "9.0" gives 9 and "15" gives 15. An empty or
			// non-numeric version gives 0.
			return Integer.parseInt(osVersion.split("\\.")[0]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Reached only when reading or parsing the version threw.
		return 0;
	}

	public long getBonusTimeLeft() {
		return getBonusTimeLeft(0);
	}

	public long getBonusTimeLeft(long stakeToCheck)
	{
		// -1 means no bonus. It is returned when the game is not in play-now mode, when the bonus
		// feature is off or missing, or when any lookup below throws.
		long timeLeft = -1;
		if (!GamePlayUtils.getInstance().isPlayNow())
		{
			return timeLeft;
		}
		try
		{
			ABFeatures abFeatures = ((ABFeatures) getSocketMessage(ABFeatures.class));

			boolean isEnabled = false;
			if (abFeatures != null && abFeatures.isIsHSBonusEnable())
			{
				isEnabled = true;
			}
			if(isEnabled)
			{
				RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);

				// With a stake given, the first template whose table type matches decides: no
				// games left means -1. When no template matches, the time check below runs as for
				// stake 0.
				if(stakeToCheck > 0)
				{
					for(RummyHSCondDet condDet : hsCondList.getGetAllTemplate())
					{
						if(condDet.getTableType() == stakeToCheck)
						{
							if(condDet.getNoOfGames() <= 0)
							{
								return -1;
							}
							break;
						}
					}
				}

				// Elapsed milliseconds since the stored time when the conditions message was
				// received; each entry's remaining time is reduced by this amount.
				long messageReceivedTime = LocalStorageUtility.getLongValue("miscellaneousGroup","hsConditionReceiveTime");
				long difference = new Date().getTime() - messageReceivedTime;

				int totalBonusItems = hsCondList.getTimeLeft().size();
				// Returns the first entry whose reduced time is no more than its total time. For
				// example, 5000 left with a 4000 total and 500 elapsed gives 4500, which exceeds
				// 4000, so that entry is skipped and the next is tried. A reduced time that has
				// gone negative passes this test, and the availability checks below treat it as no
				// bonus.
				for(int i=0; i<totalBonusItems; i++)
				{
					long totalTime = hsCondList.getTotalTime().get(i);
					timeLeft = hsCondList.getTimeLeft().get(i) - difference;
					if(timeLeft <= totalTime)
					{
						break;
					}
					timeLeft = -1;
				}
			}
		}
		catch (Exception e)
		{
			// A missing RummyHSCondList also ends here; timeLeft is still -1 at every point where
			// the lookups can throw.
			e.printStackTrace();
		}
		return timeLeft;
	}

	public boolean isHSBonusAvailable()
	{
		// Passing stake 0 skips the per-stake games check, so only the time lists decide.
		return getBonusTimeLeft() > 0;
	}

	public boolean isHSBonusAvailable(long stakeToCheck)
	{
		// True only for a positive remaining time, so an expired entry's negative value counts as
		// unavailable.
		return getBonusTimeLeft(stakeToCheck) > 0;
	}

	public void setSeenHSWelcomePopup()
	{
		seenHSWelcomePopup = true;
	}
	public boolean hasSeenHSWelcomePopup()
	{
		return seenHSWelcomePopup;
	}

	/**
	 * This method stores the user preference for moving to the next stake after the current game on a table
	 * 0 clears the stored preference for the table
	 * @param tableID
	 * @param stake
	 */
	public void setNextTableTemplate(long tableID, int stake)
	{
		// Only exactly 0 removes the entry; any other value, negative ones included, is stored as
		// the table's choice.
		if(stake == 0)
		{
			nextTableTemplate.remove(tableID);
		}
		else
		{
			nextTableTemplate.put(tableID,stake);
		}
	}

	public void setNextStakeValue(long stake)
	{
		this.nextStakeValue = stake;
	}

	public long getNextStakeValue()
	{
		return nextStakeValue;
	}

	public void clearAllNextTableOptions()
	{
		// Resets the switch-now flag and every per-table choice, but leaves nextStakeValue and
		// currentStake as they are.
		switchToNextStakeNow = false;
		nextTableTemplate.clear();
	}

	public int getNextTableTemplate(long tableID)
	{
		// -1 tells callers that no choice was stored for this table, since 0 is never stored.
		return nextTableTemplate.containsKey(tableID) ? nextTableTemplate.get(tableID) : -1;
	}

	public void setSwitchToNextStakeNow(boolean switchToNextStakeNow)
	{
		this.switchToNextStakeNow = switchToNextStakeNow;
	}

	public boolean isSwitchToNextStakeNow()
	{
		return switchToNextStakeNow;
	}

	public void setCurrentStake(long tableType)
	{
		this.currentStake = tableType;
	}

	public long getCurrentStake()
	{
		return currentStake;
	}

	public RummyHSCondDet getNextStakeDetails()
	{
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		RummyHSCondDet nextBonusDet = null;
		// Requires RummyHSCondList to have been saved; otherwise the next line throws.
		RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
		List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();

		long nextTableType = 0;
		RummyHSCondDet condition = null;
		for(RummyHSCondDet det : condDetList)
		{
			condition = det;

			// Looks for a shown template that matches the current stake and whose path check
			// passes for this player. Only the first such template is used, because the loop
			// breaks after handling it.
			if(!condition.isIsStakeShown() || !MathUtils.isIDFallsInPath(playerID,condition.getPath()) || condition.getTableType() != getCurrentStake())
			{
				continue;
			}

			// pick the smallest shown stake above the current one
			nextTableType = 0;
			// Picks the smallest shown stake above the current one whose path check also passes.
			// With current 100 and eligible stakes 50, 200 and 500, the result is the template for
			// 200. With no higher stake, or no template matching the current stake, null is
			// returned.
			for(RummyHSCondDet nextCondition : condDetList)
			{
				if(!nextCondition.isIsStakeShown())
				{
					continue;
				}

				if(nextCondition.getTableType() > condition.getTableType() && MathUtils.isIDFallsInPath(playerID,nextCondition.getPath()))
				{

					if(nextTableType == 0 || nextCondition.getTableType() < nextTableType)
					{
						nextTableType = nextCondition.getTableType();
						nextBonusDet = nextCondition;
					}
				}
			}
			break;
		}
		return nextBonusDet;
	}
}
