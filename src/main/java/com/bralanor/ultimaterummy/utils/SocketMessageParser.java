/*
 * Routes decoded socket messages to app-wide state and to whichever screen handler is attached,
 * and holds game messages back while the game is paused. startMessageHandling registers a
 * MessageHandler callback that feeds onSocketMessage. A fixed set of account, feature and
 * configuration messages is handled there directly, and the rest pass to parseLobby_GameMessages.
 * That method posts controller and lobby work to the libGDX render thread. For the gameplay
 * handler it either posts the message to parseGamePlayMessages or, while paused, stores it in the
 * ordered queue kept by messageNames and messagesList. flushoutQueue later replays that queue, and
 * popups from a PopupList are shown one at a time as each one closes.
 */
package com.bralanor.ultimaterummy.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.BaseController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ActiveMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocPlayerDetailsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChangeSeatBalance;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChatResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChipReturn;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChipsRefill;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonusResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.EarnChipsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameWinner;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetAllTemplateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteBounsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendBonusPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendPopUpStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetailsList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LobbyItemList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MLSupport;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MultiTableConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentCompleteResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentInitResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayNowFailure;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PopupList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PreferredLanguage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PromotionalStoreMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ResetCards;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSNextTemplateIdResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScoreWindow;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScratchCodeReponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.StakeUpdate;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TakeToLobby;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TutorialDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserPrefResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserPreference;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VerifyCodeResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoAdsAutoPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VideoToShowResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A process-wide singleton. Exactly one of the two handler fields is non-null after either setter
 * runs, and every dispatch checks the lobby handler before the gameplay handler.
 */
public class SocketMessageParser {
    private final boolean SHOW_MESSAGE_LOGS = true;
    /**
     * The last signal state forwarded to the gameplay handler. It starts as null, so the first
     * state reported while a gameplay handler is set is always forwarded.
     */
    private SignalStrengthLogic.SignalStrengthStates previousSignal = null;
    private LobbyMessageHandler lobbyMessageHandler = null;
    private GamePlayMessageHandler gamePlayMessageHandler = null;
    private final String CLASSNAME = getClass().getSimpleName();
    /**
     * Queue order for messages held while the game is paused. flushoutQueue replays names in this
     * list's order, so a name missing here is not replayed even if messagesList still holds it.
     */
    private List<String> messageNames = new ArrayList<>();
    /**
     * Maps each queued name to the latest message stored under it. A repeated name overwrites its
     * earlier message, so only the newest one of that name survives to the flush.
     */
    private ObjectMap<String, AbstractMessage> messagesList = new ObjectMap<>();
    /**
     * True only while flushoutQueue's posted runnable is replaying the queue. Both forms of
     * clearQueue set it back to false.
     */
    private boolean flushingOut = false;
    /**
     * Gates queuing while paused. It is set to false after a PlayNowFailure or TakeToLobby is
     * queued in single-table mode, so later paused messages are dropped. Only clearQueue turns it
     * back on.
     */
    private boolean canQueue = true;
    /**
     * Remaining popups from the latest PopupList. loadNextPopupFromList consumes them from the
     * front, and each new PopupList replaces the whole list.
     */
    private List<AbstractPopup> popupList = null;
    private static SocketMessageParser myInstance = null;

    /**
     * Creates the instance lazily on first use. The constructor then registers the popup-closed
     * callback once for that instance.
     */
    public static SocketMessageParser getInstance() {
        if (myInstance == null) {
            myInstance = new SocketMessageParser();
        }
        return myInstance;
    }

    /**
     * Drops the singleton. The next getInstance builds a new parser, with an empty queue and no
     * handlers, and registers the popup-closed callback again.
     */
    public static void clearInstance() {
        myInstance = null;
    }

    protected SocketMessageParser() {
        // Each time ViewUtils reports a closed popup, the next pending popup from popupList is
        // tried. This is what steps through a PopupList one popup at a time.
        ViewUtils.setPopupClosedCallback(new ViewUtils.PopupClosed() {
            @Override
            public void popupClosed() {
                loadNextPopupFromList();
            }
        });
    }

    /**
     * Switching to the lobby clears the gameplay handler, so gameplay-only paths in
     * parseLobby_GameMessages and parseGamePlayMessages stop firing.
     */
    public void setLobbyMessageHandler(LobbyMessageHandler messageHandler) {
        gamePlayMessageHandler = null;
        lobbyMessageHandler = messageHandler;
    }

    /**
     * Switching to gameplay clears the lobby handler. As a result, parseLobbyMessages ignores
     * every message and lobby-bound messages fall through to the gameplay branch.
     */
    public void setGamePlayMessageHandler(GamePlayMessageHandler messageHandler) {
        lobbyMessageHandler = null;
        gamePlayMessageHandler = messageHandler;
    }

    /**
     * Lobby callbacks. parseLobbyMessages and onAccountDetailResponse invoke them from runnables
     * posted to the render thread.
     */
    public interface LobbyMessageHandler{
        void showRateUs(int type);
        void showLikeUs();
        void onAccountDetailResponse(AccountDetailResponse ar);

        void onAdhocPlayerDetailResponse(AdhocPlayerDetailsResponse message);

        void onTournamentResponse(TournamentResponse tournamentResponse);

        void prePopupListProcess();

        void onInviteFriendPopupStatus(InviteFriendPopUpStatus inviteFriendPopUpStatus);

        void onTemplateDetailResponse(GetAllTemplateResponse message);

        void onClaimDetailResponse(ClaimDetailResponse message);

        void onNLBootResponse(NLBootResponse message);

        void onInviteFreindsPopupResponse(InviteFriendBonusPopup message);

        void onAdsEligibilityResponse(VideoToShowResponse message);

        void onVideoAdsAutoPopup(VideoAdsAutoPopup message);

        void onVideoAdsCompleteResponse(AdvVideoCompleteResponse message);
    }

    /**
     * Gameplay callbacks, mostly invoked on the render thread. currSignalStrength runs on whatever
     * thread reports signal strength. onActiveMultiTableInfo is also called directly on the
     * receiving thread while a message is being queued.
     */
    public interface GamePlayMessageHandler{
        void onAccountDetailResponse(AccountDetailResponse ar);

        void gotTableInfo(TableInfo tableInfo);

        void gotTableSeats(TableSeats tableSeats);

        void gotoLobby(TakeToLobby takeToLobby);

        void gotoLobby(PlayNowFailure playNowFailure);

        void gameToss(TossCard tossCard);

        void gameSetup(GameSetup setup);

        void onDealInfo(DealInfo dealInfo);

        void gameStatus(GameStatus status);

        void shufflePlayers(PlayerSeq playerSeq);

        void chatMessage(ChatResponse chatResponse);

        void onStakeUpdate(StakeUpdate stakeUpdate);

        void onTrnPlayerDetails(TrnPlayerList trnPlayerList);

        void onResetCards(ResetCards resetCards);

        void onRummyHSNextTemplateIDResponse(RummyHSNextTemplateIdResponse message);
        void gotTableState(TableState tableState);

        void gamePlayNotif(GamePlayNotif gamePlayNotif);

        void onPlayerKnockedOut(KnockedOutPlayerList knockedOutPlayerList);

        void onDeclareComplete(GameWinner gameWinner);

        void onChipsReturn(ChipReturn chipsReturn);

        void onScoreWindow(ScoreWindow scoreWindow);

        void onPlayerStateDetails(PlayerStateDetails playerStateDetails);

        void onChangeSeatBalance(ChangeSeatBalance changeSeatBalance);

        void onNLBootResponse(NLBootResponse message);

        void onChipsRefill(ChipsRefill chipsRefill);

        void currSignalStrength(SignalStrengthLogic.SignalStrengthStates states);

        void onActiveMultiTableInfo(ActiveMultiTableInfo multiTableInfo);
    }

    /**
     * Detaching the receiver callback means MessageHandler no longer reaches onSocketMessage.
     * Queued messages and handlers are left as they are.
     */
    public void stopMessageHandling() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : stopMessageHandling");
        MessageHandler.getInstance().setMessageReceiverCallback(null);
    }

    /**
     * Each call installs a fresh callback in place of any earlier one. Messages arrive in
     * onSocketMessage on whatever thread MessageHandler uses.
     */
    public void startMessageHandling() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : startMessageHandling");
        MessageHandler.getInstance().setMessageReceiverCallback(new MessageHandler.MessageReceiverCallback() {
            @Override
            public void messageReceived(AbstractMessage message) {
                onSocketMessage(message);
            }

            @Override
            public void signalStrength(SignalStrengthLogic.SignalStrengthStates states) {
                // Only state changes are forwarded, and only while a gameplay handler is set. A
                // change that arrives in the lobby is not recorded, so it is reported later only
                // if it still differs when gameplay is active.
                if (states != previousSignal && gamePlayMessageHandler != null) {
                    previousSignal = states;
                    gamePlayMessageHandler.currSignalStrength(previousSignal);
                }
            }
        });
    }

    /**
     * Messages in this switch are processed whether or not a handler is attached, because they
     * update global state. Unlisted class IDs go on only when a lobby or gameplay handler exists
     * and are otherwise dropped.
     */
    protected void onSocketMessage(AbstractMessage message) {
        switch (message.getClassID()) {
            // The order differs between cases: some log before handling and others after. In the
            // log-after cases, an exception from the handler skips the log line.
            case 2097283:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                onABFeatures((ABFeatures) message);
                break;
            case 2097291:
                onBootDefaultContition((RummyHSCondList) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097170:
                onUserPrefResponse((UserPrefResponse) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097267:
                onTutorialDetails((TutorialDetails) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097304:
                onLobbyList((LobbyItemList) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097251:
                onLanguagesDetailsList((LanguageDetailsList) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097266:
                onMLSupport((MLSupport) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            // Treated as a forced logout: multipleLogin asks the app to log out with a flag
            // marking it as a multiple-login case.
            case 1048582: // logged in from another device
                multipleLogin();
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            case 2097156:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                onAccountDetailResponse((AccountDetailResponse) message);
                break;
            case 2097347:
                onMultiTableConfig((MultiTableConfig) message);
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                break;
            default:
                // Without either handler there is nobody to deliver to, so the message is
                // discarded rather than queued.
                if(lobbyMessageHandler != null || gamePlayMessageHandler != null){
                    parseLobby_GameMessages(message);
                }
                break;
        }
    }

    /**
     * The message is saved and the bonus timer updated immediately on the receiving thread, and
     * only the handler call is posted to the render thread. The handler is read when the runnable
     * runs, so a handler switch in between decides who receives it.
     */
    public void onAccountDetailResponse(final AccountDetailResponse currResponse) {
        GlobalData.getInstance().saveSocketMessage(currResponse);
        Utilities.saveBonusTimer(currResponse.getTimeduration());
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(lobbyMessageHandler != null){
                    lobbyMessageHandler.onAccountDetailResponse(currResponse);
                }else if(gamePlayMessageHandler != null){
                    gamePlayMessageHandler.onAccountDetailResponse(currResponse);
                }
            }
        });
    }

    /**
     * A stored numberOfPlayers entry is kept. The server default is written only when no entry
     * exists yet, so a value already saved on the device wins. This relies on getCurrController
     * returning a controller when the message arrives.
     */
    public void onABFeatures(ABFeatures abFeature) {
        GlobalData.getInstance().saveSocketMessage(abFeature);
        if(!LocalStorageUtility.hasEntry("miscellaneousGroup", "numberOfPlayers")){
            LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", abFeature.getDefaultOption());
        }
        GlobalData.getInstance().getCurrController().trackPromotionStoreAnimationSeen();
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.INITIALIZE_VIDEO_ADS, null);
    }

    /**
     * Multi-table configuration is passed straight to the MultipleTables singleton, which later
     * decides table routing and queue naming.
     */
    public void onMultiTableConfig(MultiTableConfig multiTableConfig) {
        MultipleTables.getInstance().setMultiTableConfig(multiTableConfig);
    }

    /**
     * Records when the conditions arrived as epoch milliseconds, alongside the saved message, so
     * later code can judge how old they are.
     */
    public void onBootDefaultContition(RummyHSCondList message) {
        LocalStorageUtility.storeLocally("miscellaneousGroup", "hsConditionReceiveTime", new Date().getTime());
        GlobalData.getInstance().saveSocketMessage(message, message);
    }

    public void onLobbyList(LobbyItemList response) {
        GlobalData.getInstance().saveSocketMessage(response);
    }

    public void onAdhocMessageResponse(AdhocMessageResponse message) {
        GlobalData.getInstance().saveSocketMessage(message);
    }

    /**
     * Only the tutorial ID is kept; the rest of the message is not stored.
     */
    public void onTutorialDetails(TutorialDetails message) {
        GlobalData.getInstance().setTutorialID(message.getTutorialId());
    }

    public void onMLSupport(MLSupport message) {
        GlobalData.getInstance().setIsMLSupport(!message.isIsMLSupport());
    }

    /**
     * Finds the server ID of the app's current language by exact name match. With no match the ID
     * stays 0 and is sent anyway. If the list is null the list value is still saved, but no
     * PreferredLanguage message is sent.
     */
    public void onLanguagesDetailsList(LanguageDetailsList message) {
        GlobalData.getInstance().saveSocketMessage(message, message.getLangDetailsList());
        List<LanguageDetails> languageDetails = message.getLangDetailsList();
        String language = Assets.getCurrentLanguage();
        if (languageDetails != null) {
            int id = 0;
            for (LanguageDetails details : languageDetails) {
                if (details.getName().equals(language)) {
                    id = details.getId();
                    break;
                }
            }
            long playerID = LoggedInUserData.getInstance().getPlayerID();
            MessageHandler.getInstance().sendMessage(new PreferredLanguage(-1L, playerID,
                    id, language, 2));
        }
    }

    /**
     * Sound and vibration both default to true, but only when the sound entry is missing. A device
     * that stored sound and not vibration gets no vibration default here.
     */
    public void onUserPrefResponse(UserPrefResponse userPrefResponse) {
        if(!LocalStorageUtility.hasEntry("preferenceGroup", "soundPrefValue")){
            LocalStorageUtility.storeLocally("preferenceGroup", "soundPrefValue", true);
            LocalStorageUtility.storeLocally("preferenceGroup", "vibrationPrefValue", true);
        }
        List<UserPreference> userPreferences = userPrefResponse.getUserPreferences();
        // Only preference type 2 is applied, to the notification setting. If several entries carry
        // type 2, the last one in the list wins.
        for(int i = 0; i < userPreferences.size(); i++){
            UserPreference up = userPreferences.get(i);
            if(up.getPreference() == 2){
                GlobalData.getInstance().setNotifPreference(up.isPreferenceStatus());
            }
        }
    }

    public void multipleLogin() {
        ObjectMap<String, Object> multipleLoginData = new ObjectMap<>();
        multipleLoginData.put("MultipleLogin", true);
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.FB_LOGOUT, multipleLoginData);
    }

    /**
     * Runs only when all shown popups are closed. Any popup views left over are removed, and the
     * head of the list goes through parseLobbyMessages. When that does not match a known popup
     * type, its default case calls back here and moves on to the next entry.
     */
    public void loadNextPopupFromList() {
        if (popupList != null && !popupList.isEmpty() && ViewUtils.hasClosedAllPopups()) {
            ViewUtils.removeAllPopups();
            parseLobbyMessages(popupList.remove(0));
        }
    }

    /**
     * The replay is posted to the render thread, so gameplay handlers see queued messages there,
     * in queue order. Replay calls parseGamePlayMessages directly, so nothing is re-queued even if
     * the game is paused again. The queue is cleared afterwards even when no gameplay handler is
     * set, so those messages are lost.
     */
    public void flushoutQueue() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                flushingOut = true;
                if (gamePlayMessageHandler != null) {
                    for(String messageName:messageNames){
                        parseGamePlayMessages(messagesList.get(messageName));
                    }
                }
                clearQueue();
            }
        });
    }

    /**
     * Lets gameplay code tell a replayed message from a live one during the flush.
     */
    public boolean isFlushingOut(){
        return flushingOut;
    }

    /**
     * Full clear: empties both queue structures and re-enables queuing.
     */
    public void clearQueue() {
        clearQueue(true);
    }

    /**
     * With clearEverything false, the messages that describe the table layout are kept and the
     * rest are discarded. Kept are TableSeats, TableInfo, every numbered ChangeSeatBalance name
     * and, with multiple tables on, TakeToLobby or PlayNowFailure names that carry a suffix.
     * Either way canQueue and flushingOut are reset.
     */
    private void clearQueue(boolean clearEverything){
        if(clearEverything){
            messageNames.clear();
            messagesList.clear();
        }else{
            // The index advances only when an entry is kept, because remove(i) shifts the next
            // entry into position i.
            int i = 0;
            while(i < messageNames.size()){
                String messageName = messageNames.get(i);
                boolean isTakeToLobby = false;
                boolean isPlayNowFailure = false;
                if(MultipleTables.getInstance().isMultipleTablesEnabled()){
                    // A strict length check and a prefix match pick out only the suffixed names
                    // built for multiple tables. "TakeToLobby42" (13 characters) matches the
                    // 11-character prefix and is kept, while a bare "TakeToLobby" is not longer
                    // than the prefix and is dropped.
                    if(messageName.length() > TakeToLobby.class.getSimpleName().length()){
                        String messageNameStr = messageName.substring(0, TakeToLobby.class.getSimpleName().length());
                        isTakeToLobby = messageNameStr.equals(TakeToLobby.class.getSimpleName());
                    }
                    if(messageName.length() > PlayNowFailure.class.getSimpleName().length()){
                        String messageNameStr = messageName.substring(0, PlayNowFailure.class.getSimpleName().length());
                        isPlayNowFailure = messageNameStr.equals(PlayNowFailure.class.getSimpleName());
                    }
                }
                // Uses contains for ChangeSeatBalance because those entries are stored as
                // ChangeSeatBalance1, ChangeSeatBalance2 and so on.
                if(messageName.equals(TableSeats.class.getSimpleName())
                        || messageName.contains(ChangeSeatBalance.class.getSimpleName())
                        || messageName.equals(TableInfo.class.getSimpleName())
                        || isTakeToLobby
                        || isPlayNowFailure){
                    i++;
                }else{
                    messageNames.remove(i);
                    messagesList.remove(messageName);
                }
            }
        }
        canQueue = true;
        flushingOut = false;
    }

    /**
     * Every message reaching here first hides the background progress indicator. The controller is
     * read once, before any posting, so a posted case uses the controller that was current on
     * arrival.
     */
    protected void parseLobby_GameMessages(final AbstractMessage message) {
        UltimateRummy.getInstance().hideBackgroundProgress();
        final BaseController controller = GlobalData.getInstance().getCurrController();
        // The controller cases in this switch run on the render thread, as the lobby messages do,
        // and they do not depend on which handler is set.
        switch(message.getClassID()){
            case 2097231:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.handleScratchCodeResponse((ScratchCodeReponse) message));
                break;
            case 5242890:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage :" + message.toString());
                Gdx.app.postRunnable(() -> controller.handleFreeChipsResponse((EarnChipsResponse) message));
                break;
            case 2097235:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.paymentInitResponse((PaymentInitResponse) message));
                break;
            case 2097236:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.onStoreOpenRequest((PaymentShopResponse) message));
                break;
            case 2097166:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.paymentCompleteResponse((PaymentCompleteResponse) message));
                break;
            case 4194343:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.onContextualDealMessage((DealContextConfig) message));
                break;
            case 4194348:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.onContextualDealList((DealList) message));
                break;
            case 2097306:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage :" + message.toString());
                Gdx.app.postRunnable(() -> controller.inviteBonusResponse((InviteBounsResponse) message));
                break;
            case 5242892:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage :" + message.toString());
                Gdx.app.postRunnable(() -> controller.verifyCodeResponse((VerifyCodeResponse) message));
                break;
            case 2097280:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.onClaimNoLimitBonusResponse((ClaimNoLimitBonusResponse) message));
                break;
            case 2097296:
                getClass();
                LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
                Gdx.app.postRunnable(() -> controller.onPromotionalMessage((PromotionalStoreMessage) message));
                break;
            default:
                // The lobby path is never queued: each message is posted to the render thread in
                // arrival order.
                if(lobbyMessageHandler != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            parseLobbyMessages(message);
                        }
                    });
                }else if(gamePlayMessageHandler != null){
                    // While paused, gameplay messages are stored instead of delivered, so they can
                    // be replayed by flushoutQueue. When canQueue is false they are dropped
                    // silently.
                    if(ViewUtils.isGamePaused()){
                        if(canQueue){
                            // By default a message is queued under its simple class name, so a
                            // newer message of the same type replaces the older one.
                            String messageName = message.getClass().getSimpleName();
                            // PlayerStateDetails and ChangeSeatBalance are queued under numbered names
                            if (message.getClassID() == 6291495 || message.getClassID() == 6291476) {
                                // Finds the first free number, so these messages keep one entry
                                // each. With PlayerStateDetails1 and PlayerStateDetails2 queued,
                                // the next one becomes PlayerStateDetails3.
                                int i = 1;
                                while (messageNames.contains(messageName + i)){
                                    ++i;
                                }
                                messageName = messageName + i;
                            }else if(messageNames.contains(messageName)){
                                // Removing the old name lets the add at the end put the type back
                                // at the tail of the order, so replay follows the latest arrival.
                                // messagesList.put then overwrites the stored message.
                                messageNames.remove(messageName);
                            }
                            if(message.getClassID() == 6291485){
                                GamePlayNotif notif = (GamePlayNotif)message;
                                // A turn for the local player raises an in-game notification right
                                // away, even while paused. The text uses the name of that player's
                                // PlayerView, and the table's receiver ID is passed along.
                                if(notif.getNotifType() == GamePlayUtils.GamePlayNotifTypes.PLAYER_TURN && notif.getPlayingUser() == LoggedInUserData.getInstance().getPlayerID()){
                                    PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(notif.getPlayingUser());
                                    Object[] msg = {pv.getName() + " it's your turn to play!", message.getReceiverID()};
                                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.IN_GAME_NOTIFICATION, msg);
                                }
                                long myPlayerID = LoggedInUserData.getInstance().getPlayerID();
                                // Notifications are keyed per type, plus the player ID when the
                                // turn belongs to the local player. For example, type 5 for local
                                // player 1001 gives GamePlayNotif51001, and the same type for
                                // anyone else gives GamePlayNotif5, so each keeps only its latest.
                                messageName = GamePlayNotif.class.getSimpleName() + notif.getNotifType() + (notif.getPlayingUser() == myPlayerID ? myPlayerID : "");
                                messageNames.remove(messageName);
                                if(notif.getNotifType() == GamePlayUtils.GamePlayNotifTypes.PLAYER_TURN){
                                    // a new turn makes the older queued notifications obsolete, except these types
                                    for(int i = 0; i < 25; i++){
                                        switch(i){
                                            case GamePlayUtils.GamePlayNotifTypes.DROP:
                                            case GamePlayUtils.GamePlayNotifTypes.GAME_WINNER:
                                            case GamePlayUtils.GamePlayNotifTypes.WRONG_FINISH:
                                            case GamePlayUtils.GamePlayNotifTypes.FINISH_DECLARE_TIMEOUT:
                                                break;
                                            default:
                                                String currentName = GamePlayNotif.class.getSimpleName() + i;
                                                messageNames.remove(currentName);
                                                break;
                                        }
                                    }
                                }
                                // Turn, finish and declare stamp the current time, so a later
                                // screen can tell how long the running timer has been going. A
                                // declare timeout saves its play timeout and time left instead.
                                switch(notif.getNotifType()){
                                    case GamePlayUtils.GamePlayNotifTypes.PLAYER_TURN:
                                    case GamePlayUtils.GamePlayNotifTypes.FINISH:
                                    case GamePlayUtils.GamePlayNotifTypes.DECLARE:
                                        LocalStorageUtility.storeLocally("miscellaneousGroup", "timerMessageTime", (new Date()).getTime());
                                        break;
                                    case GamePlayUtils.GamePlayNotifTypes.DECLARE_TIMEOUT:
                                        Utilities.saveDeclareTimer(notif.getPlayTimeout(), notif.getTimeLeft());
                                        break;
                                }
                            }else if(message.getClassID() == 6291471){
                                // Table state 3 clears the queue except for the table layout,
                                // removes the saved StakeUpdate and clears both turn timers. The
                                // TableState itself is then queued after the clear.
                                if(((TableState)message).getTableState() == 3){
                                    clearQueue(false);
                                    GlobalData.getInstance().removeSocketMessage(StakeUpdate.class);
                                    LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");
                                    Utilities.clearPlayerTurnTimer();
                                }
                            }else if(message.getClassID() == 3145734 || message.getClassID() == 6291480){
                                // PlayNowFailure or TakeToLobby
                                if(!MultipleTables.getInstance().isMultipleTablesEnabled()){
                                    clearQueue();
                                    LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");
                                    canQueue = false;
                                }else{
                                    messageName = messageName + message.getReceiverID();
                                }
                            }else if(message.getClassID() == 6291505){
                                // The tournament player list goes to GlobalData at once, so it is
                                // current even before replay. Any exception is printed and the
                                // message is still queued.
                                try{
                                    GlobalData.getInstance().setTrnPlayerList((TrnPlayerList)message);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }else if(message.getClassID() == 6291511){
                                // Delivered immediately on the receiving thread and also queued,
                                // so the gameplay handler receives it again when the queue is
                                // flushed.
                                gamePlayMessageHandler.onActiveMultiTableInfo((ActiveMultiTableInfo)message);
                            }
                            messageNames.add(messageName);
                            messagesList.put(messageName, message);
                        }
                    }else{
                        // When not paused, each message is delivered on the render thread in
                        // arrival order.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                parseGamePlayMessages(message);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Does nothing without a lobby handler. A popup taken from popupList while in gameplay is
     * therefore consumed without being shown.
     */
    protected void parseLobbyMessages(final AbstractMessage message) {
        if(lobbyMessageHandler != null){
            getClass();
            LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
            switch(message.getClassID()){
                case 2097259:
                    // Replaces any pending popups with the new list. prePopupListProcess lets the
                    // lobby prepare before loadNextPopupFromList shows the first entry.
                    popupList = ((PopupList) message).getPopupMessages();
                    lobbyMessageHandler.prePopupListProcess();
                    break;
                case 2097258: // rate us popup
                    // Only the popup type is passed on, read through the AbstractPopup cast.
                    lobbyMessageHandler.showRateUs(((AbstractPopup)message).getType());
                    break;
                case 2097253:
                    lobbyMessageHandler.onInviteFriendPopupStatus((InviteFriendPopUpStatus) message);
                    break;
                case 2097287:
                    // The adhoc message is saved and its view is set to show expanded, not
                    // minimized.
                    onAdhocMessageResponse((AdhocMessageResponse) message);
                    GlobalData.getInstance().setIsAdhocMinimizedView(false);
                    break;
                case 2097289:
                    lobbyMessageHandler.onAdhocPlayerDetailResponse((AdhocPlayerDetailsResponse) message);
                    break;
                case 3145732:
                    // The template response is saved before the handler runs, so the handler can
                    // read it back from GlobalData.
                    GlobalData.getInstance().saveSocketMessage(message);
                    lobbyMessageHandler.onTemplateDetailResponse((GetAllTemplateResponse) message);
                    break;
                case 2097158:
                    lobbyMessageHandler.onClaimDetailResponse((ClaimDetailResponse) message);
                    break;
                case 2097322:
                    lobbyMessageHandler.onInviteFreindsPopupResponse((InviteFriendBonusPopup) message);
                    break;
                case 3145744:
                    lobbyMessageHandler.onNLBootResponse((NLBootResponse) message);
                    break;
                case 3145747:
                    lobbyMessageHandler.onTournamentResponse((TournamentResponse) message);
                    break;
                case 2097312:
                    lobbyMessageHandler.onVideoAdsAutoPopup((VideoAdsAutoPopup)message);
                    break;
                case 2097311:
                    lobbyMessageHandler.onAdsEligibilityResponse((VideoToShowResponse)message);
                    break;
                case 2097308:
                    lobbyMessageHandler.onVideoAdsCompleteResponse((AdvVideoCompleteResponse)message);
                    break;
                default:
                    // Unhandled types also end here, which moves on to the next popup in the list
                    // whenever all popups are closed.
                    loadNextPopupFromList();
            }
        }
    }

    /**
     * Logs every message, even when no gameplay handler is set and nothing else happens. Flushed
     * messages also come through here.
     */
    protected void parseGamePlayMessages(AbstractMessage message) {
        getClass();
        LibraryUtils.showLog(UltimateRummy.TAG, "onSocketMessage : " + message.toString());
        if(gamePlayMessageHandler != null){
            switch(message.getClassID()){
                // Both TableInfo class IDs are saved and delivered the same way, and neither is
                // filtered by table.
                case 2097159:
                    GlobalData.getInstance().saveSocketMessage(message);
                    gamePlayMessageHandler.gotTableInfo((TableInfo) message);
                    break;
                case 6291480:
                    gamePlayMessageHandler.gotoLobby((TakeToLobby)message);
                    break;
                case 3145734:
                    gamePlayMessageHandler.gotoLobby((PlayNowFailure)message);
                    break;
                case 3145744:
                    gamePlayMessageHandler.onNLBootResponse((NLBootResponse) message);
                    break;
                case 6291469:
                    GlobalData.getInstance().saveSocketMessage(message);
                    gamePlayMessageHandler.gotTableInfo((TableInfo) message);
                    break;
                // This class ID is only saved, with no handler call.
                case 2097344:
                    GlobalData.getInstance().saveSocketMessage(message);
                    break;
                case 6291512:
                    gamePlayMessageHandler.onChipsRefill((ChipsRefill) message);
                    break;
                case 6291511:
                    gamePlayMessageHandler.onActiveMultiTableInfo((ActiveMultiTableInfo)message);
                    break;
                default:
                    // Table-specific messages go to the gameplay handler only when their receiver
                    // ID equals the active table's ID. For example, with active table 42, a
                    // message for table 57 goes to MinitableMessageParser. With no relevant
                    // TableInfo the active ID stays 0.
                    long currentActiveTable = 0;
                    TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
                    if(ti != null){
                        currentActiveTable = ti.getTableID();
                    }
                    // messages for other tables go to the mini table parser
                    if(currentActiveTable == message.getReceiverID()){
                        // A class ID not listed here that matches the active table is ignored.
                        switch(message.getClassID()){
                            case 6291470:
                                gamePlayMessageHandler.gotTableSeats((TableSeats)message);
                                break;
                            case 6291476:
                                gamePlayMessageHandler.onChangeSeatBalance((ChangeSeatBalance) message);
                                break;
                            case 6291471:
                                // Table state is saved before the handler runs, so later screens
                                // can read the last state from GlobalData.
                                GlobalData.getInstance().saveSocketMessage(message);
                                gamePlayMessageHandler.gotTableState((TableState)message);
                                break;
                            case 6291457:
                                gamePlayMessageHandler.gameToss((TossCard)message);
                                break;
                            case 6291474:
                                gamePlayMessageHandler.gameSetup((GameSetup)message);
                                break;
                            case 6291485:
                                gamePlayMessageHandler.gamePlayNotif((GamePlayNotif) message);
                                break;
                            case 6291497:
                                gamePlayMessageHandler.onDeclareComplete((GameWinner) message);
                                break;
                            case 6291478:
                                gamePlayMessageHandler.onScoreWindow((ScoreWindow) message);
                                break;
                            case 6291495:
                                gamePlayMessageHandler.onPlayerStateDetails((PlayerStateDetails) message);
                                break;
                            case 6291503:
                                GlobalData.getInstance().saveSocketMessage(message);
                                gamePlayMessageHandler.onDealInfo((DealInfo)message);
                                break;
                            case 6291475:
                                gamePlayMessageHandler.gameStatus((GameStatus)message);
                                break;
                            case 6291486:
                                gamePlayMessageHandler.shufflePlayers((PlayerSeq)message);
                                break;
                            case 2097226:
                                gamePlayMessageHandler.chatMessage((ChatResponse)message);
                                break;
                            case 6291501:
                                gamePlayMessageHandler.onStakeUpdate((StakeUpdate) message);
                                break;
                            case 6291505:
                                GlobalData.getInstance().saveSocketMessage(message);
                                gamePlayMessageHandler.onTrnPlayerDetails((TrnPlayerList) message);
                                break;
                            case 6291506:
                                gamePlayMessageHandler.onChipsReturn((ChipReturn)message);
                                break;
                            case 3145749:
                                gamePlayMessageHandler.onRummyHSNextTemplateIDResponse((RummyHSNextTemplateIdResponse)message);
                                break;
                            case 6291508:
                                gamePlayMessageHandler.onResetCards((ResetCards) message);
                                break;
                            case 6291510:
                                GlobalData.getInstance().saveSocketMessage(message);
                                gamePlayMessageHandler.onPlayerKnockedOut((KnockedOutPlayerList) message);
                                break;
                        }
                    }else{
                        // The mini table parser receives every message for another table, whatever
                        // its class ID.
                        MinitableMessageParser.getInstance().parseSocketMessage(message);
                    }
                    break;
            }
        }
    }
}
