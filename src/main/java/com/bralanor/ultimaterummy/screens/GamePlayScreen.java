/*
 * Builds the rummy table screen and updates it as game events arrive. createView stacks the
 * dealer, header bar, deck, seats, chips, chat, option buttons, announcements, timer holders, hand
 * cards and mode-specific stake panels on GameStage layers. The public methods are then called
 * with table ids, player ids and card strings to animate deals, picks, discards, drops, declares
 * and results. Shared state lives in the GamePlayUtils and GlobalData singletons (per-table turn,
 * pick and declare flags, stored socket messages) and in LocalStorageUtility timer entries, which
 * let resume rebuild the turn, waiting and declare timers. The socket message queue is cleared
 * when the screen is built and flushed at the end of resume, after the views have been redrawn.
 */
package com.bralanor.ultimaterummy.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonusResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Declare;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameWinner;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayer;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScoreWindow;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.StakeUpdate;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCard;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TossCardObj;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.screens.components.ConfirmationWindow;
import com.bralanor.ultimaterummy.screens.components.CustomToastView;
import com.bralanor.ultimaterummy.screens.components.ExtreamHighStakes;
import com.bralanor.ultimaterummy.screens.components.GameAnnouncementPopup;
import com.bralanor.ultimaterummy.screens.components.GameBottomBar;
import com.bralanor.ultimaterummy.screens.components.GameHeaderBarButtons;
import com.bralanor.ultimaterummy.screens.components.LabelTick;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.NextStakeBar;
import com.bralanor.ultimaterummy.screens.components.PlayerExtreamStackInfo;
import com.bralanor.ultimaterummy.screens.components.PlayerOptions;
import com.bralanor.ultimaterummy.screens.components.SeatShuffleIndicator;
import com.bralanor.ultimaterummy.screens.components.TableAnnouncementView;
import com.bralanor.ultimaterummy.screens.components.brAutoRaise.BrAutoRaise;
import com.bralanor.ultimaterummy.screens.components.gameTable.DeckView;
import com.bralanor.ultimaterummy.screens.components.gameTable.PlayerChipStack;
import com.bralanor.ultimaterummy.screens.components.gameTable.TableChatView;
import com.bralanor.ultimaterummy.screens.components.gameTable.TableChips;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerTurnAnimation;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.screens.components.popups.ChatView;
import com.bralanor.ultimaterummy.screens.components.popups.DiscardViewPopup;
import com.bralanor.ultimaterummy.screens.components.popups.HelpPopup;
import com.bralanor.ultimaterummy.screens.components.popups.MenuView;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.LeaveMiniTablePopup;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MiniTable;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MultipleTableBootOutPopup;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MultipleTableBootSelectionPopup;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MultipleTableGameInfo;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MultipleTablesAlertPopup;
import com.bralanor.ultimaterummy.screens.components.popups.ResultsWindow;
import com.bralanor.ultimaterummy.screens.components.popups.Tournaments.TournamentAlertPopup;
import com.bralanor.ultimaterummy.screens.components.popups.Tournaments.TournamentResultPopup;
import com.bralanor.ultimaterummy.screens.components.popups.contextualDeal.ContextualDealGameScreen;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.BaseHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.DeclareHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.DiscardHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.FinishHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.GroupHelpAnimation;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.GameTableTouchHandler;
import com.bralanor.ultimaterummy.utils.HardCodedValues;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fields below are created in createView and hold the views that the event methods update. The
 * deals stake, knockout stake and bottom-bar views are built only for the matching game mode, and
 * the deals counter only when the stored launchTableType is 5; otherwise they stay null. That is
 * why methods that touch them first check isDealsRummy or isKnockOutRummy.
 */
public class GamePlayScreen extends BaseScreen {

    /**
     * Simple class name, used as a prefix in the log lines written through LibraryUtils.showLog.
     */
    protected final String CLASSNAME = this.getClass().getSimpleName();

    /**
     * Which value the knockout next-stake panel shows: true for the next deal's stake, false for
     * the chips required. Each fade step flips it, and showKnockOutStakeView resets it to true so
     * the first swap switches to the required chips.
     */
    private boolean isShownNextStake = true;
    /**
     * Fade-out and fade-in halves of the repeating swap loop in startSwapingNextStakeValues. Each
     * step overwrites these fields, and onDeclareComplete kills the current pair to stop the loop.
     */
    private Timeline knockOutStakeTween = null;
    private Timeline knockOutChipsTween = null;
    /**
     * Overlay with the play-new-game button shown to a knocked-out user. showPlayNewGameButton and
     * clearPlayNewGameButton clear and detach the earlier holder, and resume redraws it without
     * animation while it is visible.
     */
    private Group playNewGameHolder = null;
    /**
     * Each popup field keeps the instance last opened, so opening that popup again first calls
     * removeFromOutside on the old one and the new one replaces it.
     */
    private MultipleTableBootSelectionPopup tableSelectionPopup = null;
    private LeaveMiniTablePopup leaveMiniTablePopup = null;
    private MultipleTablesAlertPopup multipleTablesAlertPopup = null;
    private MultipleTableBootOutPopup miniTableBootOutPopup = null;
    private MultipleTableGameInfo miniTableGameInfo = null;
    /**
     * Declare timer bar last built by showDeclareTime. resume checks that it is non-null, together
     * with the declaring flags, before it redraws the declare timer from stored values.
     */
    private Group timerBarGroup = null;
    private ExtreamHighStakes extreamHighStakes = null;
    private ConfirmationWindow confirmWindow = null;
    private HandCards handCards = null;
    private DeckView deckView = null;
    private SeatShuffleIndicator seatShuffle = null;
    private Group seatShuffleLayer = null;
    private Group playersLayer = null;
    private TableChips tableChipsHolder = null;
    private TableChatView tableChatViewHolder = null;
    /**
     * Holders whose children are the timer bars. clearDeclareTimer and clearWaitingForPlayersTimer
     * empty them to take a bar off screen.
     */
    private Group declareTimeHolder = null;
    private Group waitingForPlayersTimeHolder = null;
    /**
     * Set to the opposite of isRecon by gotPlayerInfo, and to false by setPlayerAfterShuffle
     * before it redraws the seats.
     */
    private boolean animatePlayerJoin = false;
    /**
     * Menu popup created once and added again to popups layer 2 each time showMenu opens it. Its
     * leave-table buttons are turned off while cards are tossed and back on when they are dealt.
     */
    private MenuView backMenu = null;
    private GameHeaderBarButtons headerBarView = null;
    /**
     * Stage-level listener, added in createView after all views exist. Swipe card picking on it is
     * switched on by gameInProgress and off at declare, win and game end.
     */
    private GameTableTouchHandler tableTouchHandler = null;
    /**
     * First chip stack and count given to addToDealerChipStack while none is attached. Later calls
     * only add their count to dealerChipCount. clearDealerChipStack detaches both and nulls them,
     * so the next round starts a new stack.
     */
    private PlayerChipStack dealerChipStack = null;
    private Group dealerChipCount = null;
    /**
     * Help animation popup currently on screen, if any. showHelpAnimation replaces it only when a
     * different type is asked for.
     */
    private BaseHelpAnimation helpAnimation = null;
    /**
     * Dealer picture, created at most once and only when the stored numberOfPlayers is not 2.
     */
    private Image dealerImage = null;
    /**
     * Speech bubble and text of the current dealer message, rebuilt by every call to
     * showDealerMessage.
     */
    private Image dealerChat = null;
    private MultilingualImage dealerMsg = null;
    /**
     * Arguments of the last dealer message, kept so onLanguageChange can rebuild it in the new
     * language. removeDealerMessage sets the string to null, which stops that rebuild.
     */
    private String dealerMessageString = null;
    private int dealerMessageType = 0;
    private long dealerDelay = 0;
    /**
     * Stopped, when set, before each new dealer message is drawn.
     */
    private Timer dealerChatClearTimer = null;
    private PlayerOptions playerOptionButtons = null;
    /**
     * Bets rummy stake popup. showPlayerExtreamStakeInfo feeds it the player's bet and the current
     * stake from the stored StakeUpdate.
     */
    private PlayerExtreamStackInfo playerStakeInfo = null;
    /**
     * Last results window opened. showResultWindow and resume remove it with forceClose true
     * before anything else is shown.
     */
    private ResultsWindow resultsWindow = null;
    /**
     * Built only for deals and knockout modes. showBottomBar checks the same condition before
     * using it.
     */
    private GameBottomBar gameBottomBar = null;
    /**
     * Deals counter, whose label is the child named countLabel.
     */
    private Group dealsCountGroup = null;
    /**
     * Deals rummy stake panel. updateDRStake and showDRStakeView find its value label by the name
     * stakeValue inside stakeChipsGroup.
     */
    private Group drStakeGroup = null;
    /**
     * Knockout panels: the current stake group and, below it, the next-stake group. Its inner
     * knockNextStakeChipsGroup is faded while the panel swaps between the next stake and the chips
     * needed.
     */
    private Group knockOutStakeGroup = null;
    private Group knockOutNextStakeGroup = null;
    private Group stakeChipsGroup = null;
    private Group knockOutStakeChipsGroup = null;
    private Group knockNextStakeChipsGroup = null;
    private Group nextDealStakeGrp = null;
    /**
     * Parallel timeline of the last refill animation, replaced by every call to
     * showReFillingAnimation.
     */
    private Timeline animateChipsTimeLine = null;
    /**
     * Lands the discard still flying to the open deck; a pick runs it at once (early next).
     */
    private HandCards.HandCardsAnimationCallback discardInFlight = null;
    /**
     * Bar shown by checkForNextStakeView. removeNextStakeBar detaches it and nulls the field, so a
     * later check starts clean.
     */
    private NextStakeBar nextStakeBar = null;

    /**
     * All views are built here, so the screen is ready for event calls as soon as it is
     * constructed.
     */
    public GamePlayScreen() {
        super();
        createView();
    }

    /**
     * Builds the table in a fixed order, because later steps use objects made by earlier ones.
     * createExtreamStakesObjects sets z indexes from headerBarView and handCards and hands a bet
     * layer to every player view, so it must run after addHeaderBarButtons, createPlayerProfiles
     * and addHandCards.
     */
    private void createView() {
        // Drops socket messages queued before the table existed. resume later flushes whatever
        // queued while the screen was paused.
        SocketMessageParser.getInstance().clearQueue();
        // Clears the stored timerMessageTime entry so no earlier value carries into this table.
        LocalStorageUtility.clearData("miscellaneousGroup", "timerMessageTime");

        createBg("gameTable");

        // Attach dealer
        attachDealer();

        // Add header bar buttons
        addHeaderBarButtons();

        // Add seat shuffle animation view
        addSeatShuffleIndicator();

        // Add touch handler
        tableTouchHandler = new GameTableTouchHandler();

        // Add deck and wild joker card
        addDeckView();

        // Add player views
        createPlayerProfiles();

        // Add Holder for Table and Tournament chips
        createTableChipsHolder();

        // Add holder for table chat
        createTableChatViewHolder();

        // Add Player options
        addPlayerOptions();

        // Create Announcement view
        recreateAnnouncementView();

        // Set holder for the declare timer
        setDeclareTimeoutHolder();

        // Set holder for the waiting-for-players timer
        setWaitingForPlayersTimeoutHolder();

        // Add user cards
        addHandCards();

        // Menu window
        addMenuView();

        // Create DR Stake View
        createDRStakeView();

        // Create Knock Stake View
        createKnockOutStakeView();

        //Create Deals Count View
        createDealsCount();

        // Create Bottom Bar
        addBottomBar();

        //Create Multiple Table View
        addMiniTablesView();

        // The touch handler is attached to the stage only after every view is in place.
        GameStage.getInstance().addListener(tableTouchHandler);
        // Clears every turn marker and sets the user's score to 0, so nothing from a previous
        // table shows.
        GamePlayUtils.getInstance().clearAllPlayerTurn();
        // reset score
        GamePlayUtils.getInstance().getMyProfile().initializeScore(0);
        GlobalData.getInstance().setIsReturningFromGame(true);

        // When AB features are known, their NUJ popup count is stored as HsNujShowCount,
        // overwriting any earlier value.
        ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        if (abFeatures != null) {
            LocalStorageUtility.storeLocally("miscellaneousGroup", "HsNujShowCount", abFeatures.getRummyNUJPopup());
        }

        // The two shown-count entries are set to 0 only when missing, so counts already stored
        // carry over to the next table.
        if (!LocalStorageUtility.hasEntry("miscellaneousGroup", "HsHUDNujShownCount")) {
            LocalStorageUtility.storeLocally("miscellaneousGroup", "HsHUDNujShownCount", 0);
        }
        if (!LocalStorageUtility.hasEntry("miscellaneousGroup", "HsNextNujShownCount")) {
            LocalStorageUtility.storeLocally("miscellaneousGroup", "HsNextNujShownCount", 0);
        }

        createStackIncreaseAnnouncement();
        createPlayerExtreamStakeInfo();

        // Extreme-stake objects are created after the header bar, hand cards and player views,
        // whose z indexes and bet layers they set.
        createExtreamStakesObjects();
        // Create Bet Rummy auto raise view
        initializeBrAutoRaiseView();
        MultipleTables.getInstance().initialize();

        // clear seat infos from GlobalData as its use is done
        GlobalData.getInstance().removeSocketMessage(TableSeats.class);
    }

    private void addMenuView() {
        backMenu = new MenuView();
    }

    private void setDeclareTimeoutHolder() {
        declareTimeHolder = new Group();
        GameStage.getLayer3().addActor(declareTimeHolder);
    }

    private void setWaitingForPlayersTimeoutHolder() {
        waitingForPlayersTimeHolder = new Group();
        GameStage.getLayer3().addActor(waitingForPlayersTimeHolder);
    }

    /**
     * Detaches the shared TableAnnouncementView and adds it to layer 3 again. Because addActor
     * appends to the group, the announcement draws above the layer 3 actors added before it.
     */
    public void recreateAnnouncementView() {
        TableAnnouncementView.getInstance().clearMessage();
        TableAnnouncementView.getInstance().remove();
        GameStage.getLayer3().addActor(TableAnnouncementView.getInstance());
    }

    /**
     * Clears the text only; the view stays attached to layer 3.
     */
    public void removeAnnouncementView() {
        TableAnnouncementView.getInstance().clearMessage();
    }

    /**
     * The four overloads pass straight to TableAnnouncementView. Callers in this class pass
     * Integer.MAX_VALUE as the close time for the waiting, next-game and declaring messages, which
     * removeAnnouncementView later clears.
     */
    public void setAnnouncement(String line1, int closeTimeInSeconds, boolean isExtraText, String extraStr) {
        TableAnnouncementView.getInstance().showMessage(line1, closeTimeInSeconds, isExtraText, extraStr);
    }

    public void setAnnouncement(String line1, String line2, int closeTimeInSeconds, boolean isExtraText, String extraStr) {
        TableAnnouncementView.getInstance().showMessage(line1, line2, closeTimeInSeconds, isExtraText, extraStr);
    }

    public void setAnnouncement(long playerID, String line1, int closeTimeInSeconds, boolean isPlayerNameOnRight, boolean isExtraText, String extraStr) {
        TableAnnouncementView.getInstance().showMessage(playerID, line1, closeTimeInSeconds, isPlayerNameOnRight, isExtraText, extraStr);
    }

    public void setAnnouncement(long playerID, String line1, String line2, int closeTimeInSeconds, boolean isPlayerNameOnRight, boolean isExtraText, String extraStr) {
        TableAnnouncementView.getInstance().showMessage(playerID, line1, line2, closeTimeInSeconds, isPlayerNameOnRight, isExtraText, extraStr);
    }

    public void showDealerMessage(int type, String messageStr) {
        showDealerMessage(type, messageStr, 0);
    }

    /**
     * Draws the dealer speech bubble and its text on layer 2, except in bets rummy, where nothing
     * happens. Any earlier bubble is removed first, and type 1 also asks the deck to glow its pick
     * area after the delay. The type, text and delay are stored for onLanguageChange.
     */
    public void showDealerMessage(int type, String messageStr, long delay) {

        if (!GamePlayUtils.getInstance().isBetsRummy()) {
            if (dealerChatClearTimer != null) {
                dealerChatClearTimer.stop();
            }

            removeDealerMessage();
            switch (type) {
                case 1:
                    deckView.showPickCardGlow(delay);
                    break;
                default:
                    break;
            }

            dealerMessageString = messageStr;
            dealerDelay = delay;
            dealerMessageType = type;
            // The bubble is centred with offsets -50 and 260 and shrunk to 90% of its height. The
            // text image below is also scaled to 90% and centred on the bubble.
            dealerChat = new Image(Assets.getMainGameSkin().getDrawable("dealer_chat"));
            Assets.setActorSize(dealerChat);
            Assets.verticalCenterActor(dealerChat, -50);
            Assets.horizontalCenterActor(dealerChat, 260);
            dealerChat.setHeight((float) (dealerChat.getHeight() * 0.9));
            GameStage.getLayer2().addActor(dealerChat);


            dealerMsg = new MultilingualImage(messageStr);
            dealerMsg.setSize(dealerMsg.getWidth() * 0.9F, dealerMsg.getHeight() * 0.9F);
            Assets.verticalCenterActor(dealerMsg, dealerChat, dealerChat.getY() + 2);
            Assets.horizontalCenterActor(dealerMsg, dealerChat, dealerChat.getX());
            GameStage.getLayer2().addActor(dealerMsg);

        }
    }

    /**
     * Takes the bubble and text off layer 2 and forgets the string. The image fields keep their
     * old views until the next message replaces them.
     */
    public void removeDealerMessage() {
        if (dealerChat != null) {
            GameStage.getLayer2().removeActor(dealerChat);
            GameStage.getLayer2().removeActor(dealerMsg);
        }
        dealerMessageString = null;
    }

    /**
     * Ends the turn hints: the dealer bubble and the deck's pick glow.
     */
    public void removeTurnNuj() {
        removeDealerMessage();
        deckView.removePickCardGlow();
    }

    public void removePickCardGlow() {
        deckView.removePickCardGlow();
    }

    @Override
    protected ContextualDealGameScreen getContextualPopup() {
        return new ContextualDealGameScreen();
    }

    /**
     * The header bar reports the button position relative to itself, so the header's x and y are
     * added to get stage coordinates. A button click opens the popup from the deal button's
     * rectangle; any other open uses its default animation. In both cases closing animates back to
     * that rectangle.
     */
    @Override
    protected void setContextualDealPopupAnimatePosition(boolean isButtonClick) {
        if (contextualDealPopup != null) {
            Vector2 dimension = headerBarView.getDealButtonDimension();
            Vector2 position = headerBarView.getDealButtonPosition();
            position.x += headerBarView.getX();
            position.y += headerBarView.getY();
            if (isButtonClick) {
                contextualDealPopup.animateOpen(position.x, position.y, dimension.x, dimension.y);
            } else {
                contextualDealPopup.animateOpen();
            }
            contextualDealPopup.setCloseAnimateParameters(position.x, position.y, dimension.x, dimension.y);
        }
    }

    @Override
    public void showContextualDealBtn(boolean isShow, long timeLeft, int dealID, boolean isAnimateGlow) {
        headerBarView.showDealButton(isShow, timeLeft, dealID, isAnimateGlow);
    }

    @Override
    public void removeContextualDeal() {
        super.removeContextualDeal();
        headerBarView.removeDealButton();
    }

    /**
     * Adds the dealer image once, centred horizontally and raised by 1.725 times its own height.
     * With a stored player count of 2 no dealer is drawn.
     */
    private void attachDealer() {
        if (LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers") != 2) {
            if (dealerImage == null) {
                dealerImage = new Image(Assets.getMainGameSkin().getDrawable("dealerImage"));
                Assets.setActorSize(dealerImage);
                Assets.horizontalCenterActor(dealerImage);
                Assets.verticalCenterActor(dealerImage, dealerImage.getHeight() * 1.725f);
                GameStage.getLayer1().addActor(dealerImage);
            }
        }
    }

    /**
     * Places the header 2 units from the top on layer 3. Its chip count is seeded from the stored
     * AccountDetailResponse when one has arrived.
     */
    private void addHeaderBarButtons() {
        headerBarView = new GameHeaderBarButtons();

        Assets.setPositionFromTop(headerBarView, 2);
        GameStage.getLayer3().addActor(headerBarView);

        AccountDetailResponse accountDetail = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
        if (accountDetail != null) {
            headerBarView.initializeChipCount(accountDetail.getChipsStck());
        }
    }

    private void addBottomBar() {
        if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
            gameBottomBar = new GameBottomBar();
            GameStage.getTopLayer().addActor(gameBottomBar);
        }
    }


    /**
     * timeDuration is in milliseconds and is passed on in whole seconds, so 45500 becomes 45. The
     * relevant table's minimum buy-in goes with it.
     */
    public void showBottomBar(boolean isVisible, int timeDuration) {
        if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
            TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
            gameBottomBar.showBottomBar(isVisible, (timeDuration / 1000), ti.getMinBuyin());
        }
    }

    /**
     * Adds each player view to playersLayer in position order, 0 to getTotalPlayers() - 1, so
     * later positions draw on top. The user's view then gets z index 1.
     */
    private void createPlayerProfiles() {
        playersLayer = new Group();
        GameStage.getLayer2().addActor(playersLayer);

        // Create the player views
        GamePlayUtils.getInstance().createPlayerViews();

        //Attaching player objects to player layer in a particular order
        for (int i = 0; i < GamePlayUtils.getInstance().getTotalPlayers(); i++) {
            playersLayer.addActor(GamePlayUtils.getInstance().getPlayerFromPos(i));
        }

        GamePlayUtils.getInstance().getMyProfile().setZIndex(1);

        // The turn animation is created once, sized from one reference view
        if (!PlayerTurnAnimation.getInstance().hasViewCreated()) {
            // The turn animation is sized from the view at position 1. For a 200 by 100 view it is
            // 180 wide and 95 high, offset by 10 and 5.
            PlayerView referenceView = GamePlayUtils.getInstance().getPlayerFromPos(1);
            float baseX = referenceView.getWidth() * 0.05F;
            float baseY = referenceView.getHeight() * 0.05F;
            float animationWidth = referenceView.getWidth() * 0.9F;
            float animationHeight = referenceView.getHeight() - baseY;
            PlayerTurnAnimation.getInstance().createView(animationWidth, animationHeight, baseX, baseY);
        }
    }

    private void createTableChipsHolder() {
        tableChipsHolder = TableChips.getInstance();
        GameStage.getLayer3().addActor(tableChipsHolder);
    }

    /**
     * Clears the TableChatView singleton before fetching it, so this screen gets a new chat view
     * instead of one from an earlier table.
     */
    private void createTableChatViewHolder() {
        TableChatView.clearInstance();
        tableChatViewHolder = TableChatView.getInstance();
        GameStage.getLayer3().addActor(tableChatViewHolder);
    }

    private void addHandCards() {
        handCards = new HandCards();
        GameStage.getLayer3().addActor(handCards);
    }

    private void addMiniTablesView() {
        GameStage.getLayer4().addActor(MultipleTables.getInstance());
    }

    /**
     * The shuffle indicator starts fully transparent and is added to seatShuffleLayer only when
     * shufflePlayers runs.
     */
    private void addSeatShuffleIndicator() {
        seatShuffle = SeatShuffleIndicator.getInstance();
        ViewUtils.setAlpha(seatShuffle, 0f);

        seatShuffleLayer = new Group();
        GameStage.getLayer2().addActor(seatShuffleLayer);
    }

    private void addDeckView() {
        deckView = new DeckView();
        GameStage.getLayer2().addActor(deckView);
    }

    public void showCurrentSignal(SignalStrengthLogic.SignalStrengthStates currentState) {
        headerBarView.showCurrentSignel(currentState);
    }

    public void groupSelectedCards() {
        if (handCards != null) {
            handCards.groupSelectedCards();
        }
    }

    /**
     * Second half of dealing. HandCards deals the cards, then the deck builds the open card and
     * joker, then the jokers are marked in the hand. Only after that chain does it check whether
     * the user has already picked on this table; if so, the drop and HS next buttons are hidden.
     */
    private void dealCardsRelated(final List<List<String>> cards, final boolean showDealAnimation, final float closedDecksize, final long tableId) {

        if (handCards != null) {
            handCards.dealCards(cards, showDealAnimation, new HandCards.DealCardsCallback() {
                @Override
                public void dealComplete() {
                    deckView.createOpenCardAndJoker(showDealAnimation, closedDecksize, new DeckView.DeckCallback() {
                        @Override
                        public void deckCallback() {
                            if (handCards != null) {
                                handCards.setJokers();
                            }

                            // If a card is already picked, hide the drop and HS next buttons
                            if (GamePlayUtils.getInstance().isCardPicked(tableId)) {
                                LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " dealCardsRelated : hideDropButton");
                                playerOptionButtons.hideDropButton();
                                extreamHighStakes.hideHSNextButton();
                            }
                        }
                    }, tableId);
                }
            });
        }

    }

    public void takeOffPickedCard() {
        if (handCards != null) {
            handCards.takeOffPickedCard(true, null);
        }
    }

    /**
     * Stores the cards in HandCards at once, before any animation, so the hand data and score are
     * available while dealing runs. With animation, the centre closed deck appears first and
     * dealing continues in its callback. Without it, the closed deck is sized and placed directly
     * and dealing starts now. The chat button is shown in both cases.
     */
    public void dealCards(final List<List<String>> cards, final boolean showDealAnimation, final float closedDecksize, final long tableId) {
        if (handCards != null) {
            handCards.setTableId(tableId);
            handCards.setHandCards(cards);
        }

        if (showDealAnimation) {
            deckView.displayCenterClosedDeck(new DeckView.DeckCallback() {
                @Override
                public void deckCallback() {
                    dealCardsRelated(cards, true, closedDecksize, tableId);
                    deckView.setClosedDeckSize(closedDecksize);
                }
            }, 1f);

            // The leave-table buttons come back on here, after tossCard disabled them.
            enableLeaveTableButtons();
        } else {
            deckView.setClosedDeckSize(closedDecksize);
            deckView.setClosedDeckPos();

            dealCardsRelated(cards, false, closedDecksize, tableId);
        }
        headerBarView.showChatButton(true);
    }

    /**
     * Deals the given groups without animation and marks the jokers once done. Unlike dealCards,
     * it does not touch the deck.
     */
    public void resetHandCards(List<List<String>> cards) {
        handCards.dealCards(cards, false, new HandCards.DealCardsCallback() {

            @Override
            public void dealComplete() {
                if (handCards != null) {
                    handCards.setJokers();
                }
            }
        });
    }

    private void addPlayerOptions() {
        playerOptionButtons = new PlayerOptions();
        Assets.verticalCenterActor(playerOptionButtons, 20);
        GameStage.getLayer1().addActor(playerOptionButtons);
    }

    /**
     * Hides the option buttons, then shows the group buttons again when more than one hand card is
     * still selected.
     */
    public void hidePlayerOptionButtons() {
        playerOptionButtons.hideAllButtons();
        if (handCards != null && handCards.getSelectedHandCards() > 1) {
            showGroupButtons();
        }
    }

    public void showFinishButtons() {
        playerOptionButtons.showFinishButtons();
    }

    /**
     * Does nothing while the group buttons are already visible, so repeated selections don't show
     * them again.
     */
    public void showGroupButtons() {
        if (!playerOptionButtons.isGroupButtonVisible) {
            playerOptionButtons.showGroupButtons();
        }
    }

    /**
     * Opens a new HelpPopup on popups layer 2 on every call.
     */
    public void showHelpPopup() {
        HelpPopup helpWindow = new HelpPopup();
        GameStage.getPopupsLayer2().addActor(helpWindow);

        helpWindow.animateOpen();
        helpWindow.show(true, true);
    }

    /**
     * The counter takes the background's size and sits 3 times its height above centre. It stays
     * hidden until showDealsCount.
     */
    public void createDealsCount() {
        if (LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 5) {
            dealsCountGroup = new Group();
            Image dealCountBg = new Image(Assets.getMainGameSkin().getDrawable("deal_count_base"));
            Assets.setActorSize(dealCountBg);
            dealsCountGroup.addActor(dealCountBg);
            Label dealCount = new Label("", new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
            dealsCountGroup.addActor(dealCount);
            dealCount.setName("countLabel");

            dealsCountGroup.setSize(dealCountBg.getWidth(), dealCountBg.getHeight());


            Assets.horizontalCenterActor(dealsCountGroup);
            Assets.verticalCenterActor(dealsCountGroup, dealsCountGroup.getHeight() * 3f);

            GameStage.getLayer2().addActor(dealsCountGroup);
            dealsCountGroup.setVisible(false);
        }
    }

    /**
     * Deals-mode stake panel: a "Stake" title on the background and, below it, a chip image
     * followed by the value label. Chip and label sit in stakeChipsGroup, whose width is chip +
     * label + 10 so it can be centred on the background. The panel stays hidden until a deal's
     * stake is shown.
     */
    public void createDRStakeView() {
        if (GamePlayUtils.getInstance().isDealsRummy()) {
            drStakeGroup = new Group();

            Image drStakeBg = new Image(Assets.getMainGameSkin().getDrawable("dr_stake_bg"));
            Assets.setActorSize(drStakeBg);
            drStakeBg.setName("drStakeBg");
            drStakeGroup.addActor(drStakeBg);

            Label stakeTxt = new Label("Stake", new Label.LabelStyle(Assets.getFont20(), Color.valueOf("fcff01")));
            Assets.horizontalCenterActor(stakeTxt, drStakeBg);
            Assets.setPositionFromTop(stakeTxt, drStakeBg, 2);
            drStakeGroup.addActor(stakeTxt);


            stakeChipsGroup = new Group();
            Image stakeChip = new Image(Assets.getMainGameSkin().getDrawable("dr_stake_chip"));
            Assets.setActorSize(stakeChip);
            stakeChip.setY(1);
            stakeChipsGroup.addActor(stakeChip);
            stakeChip.setName("stakeChip");

            Label stakeValue = new Label("", new Label.LabelStyle(Assets.getFont24(), Color.valueOf("fcff01")));
            stakeChipsGroup.addActor(stakeValue);
            stakeValue.setY(-2);
            stakeValue.setX(stakeChip.getX() + stakeChip.getWidth() + 5);
            stakeValue.setName("stakeValue");

            stakeChipsGroup.setWidth(stakeChip.getWidth() + stakeValue.getWidth() + 10);
            drStakeGroup.addActor(stakeChipsGroup);

            Assets.horizontalCenterActor(stakeChipsGroup, drStakeBg);
            Assets.setPositionFromBottom(stakeChipsGroup, drStakeGroup, 8);
            drStakeGroup.setSize(drStakeBg.getWidth(), drStakeBg.getHeight());

            GameStage.getLayer2().addActor(drStakeGroup);
            drStakeGroup.setVisible(false);
        }
    }

    /**
     * From the second deal on, the header's result-window button is shown. The label reads, for
     * example, "Deal 2/3". The group is recentred 3 heights above centre and set to scale 0 about
     * its centre before it is animated or placed.
     */
    public void showDealsCount(final DealInfo dealInfo, boolean animate) {
        if (GamePlayUtils.getInstance().isDealsRummy()) {
            if (dealInfo.getCurrentDeal() > 1) {
                headerBarView.showResultWindowButton(true);
            }
            dealsCountGroup.setVisible(true);
            Label countLabel = (Label) dealsCountGroup.findActor("countLabel");
            countLabel.setText("Deal " + dealInfo.getCurrentDeal() + "/" + dealInfo.getTotalDeals());
            countLabel.pack();

            Assets.horizontalCenterActor(countLabel, dealsCountGroup, -1);
            Assets.verticalCenterActor(countLabel, dealsCountGroup, 2);

            Assets.horizontalCenterActor(dealsCountGroup);
            Assets.verticalCenterActor(dealsCountGroup, dealsCountGroup.getHeight() * 3f);

            dealsCountGroup.setOrigin(Align.center);
            dealsCountGroup.setScale(0f, 0f);

            // Logic for animation
            if (animate) {
                Assets.playSound("deal_appear.mp3");
                Timeline timeline	=	Timeline.createSequence();
                // The second tween's target (0, current y) is read before the line below lifts the
                // group by half its height, so it carries the centred y, not the lifted one. The
                // first tween goes to (1, 1) over 1.3 seconds, and the second runs over 1 second
                // after a 2-second delay.
                timeline.push(Tween.to(dealsCountGroup, 3, 1.3f).target(1, 1));
                timeline.push(Tween.to(dealsCountGroup, 1, 1f).target(0, dealsCountGroup.getY()).delay(2));
                timeline.start(Assets.getTweenManager());
                dealsCountGroup.setY(dealsCountGroup.getY() + (dealsCountGroup.getHeight() * 0.5f));
            } else {
                // Without animation, the group goes straight to its end state through
                // setFinalPositionOfDealsCount.
                setFinalPositionOfDealsCount();
            }

        }
    }


    /**
     * Shows the deals stake per point. Values up to 1000 are localized as they are; above that
     * they pass through getNormalizedNumber with 4 and 2. "/pt" is then appended, so 500 shows as
     * the localized 500 followed by /pt.
     */
    public void updateDRStake(long currentStake) {
        if (GamePlayUtils.getInstance().isDealsRummy()) {
            drStakeGroup.setVisible(true);
            Label stakeValue = (Label) drStakeGroup.findActor("stakeValue");

            long currStake = currentStake;
            String formattedValue;

            if (currStake <= 1000) {
                formattedValue = ConvertionUtility.getLocalizedNumber(currStake);
            } else {

                formattedValue = ConvertionUtility.getNormalizedNumber(currStake, 4, 2);
            }

            stakeValue.setText(formattedValue + "/pt");


            Assets.horizontalCenterActor(drStakeGroup);
            Assets.verticalCenterActor(drStakeGroup, drStakeGroup.getHeight() * 1.65f);
        }
    }

    /**
     * Uses the same formatting as updateDRStake. The label is then packed, and the chip group is
     * rewidened to chip + label + 10 and recentred on the background, so a longer value stays
     * centred. The panel sits 1.65 heights above centre at scale 0. It animates only on the first
     * deal when animate is set; otherwise setFinalPositionOfDRStake puts it in its end state.
     */
    public void showDRStakeView(final DealInfo dealInfo, final boolean animate) {
        if (GamePlayUtils.getInstance().isDealsRummy()) {
            long currStake = dealInfo.getChipsPerPoint();
            String formattedValue;
            if (currStake <= 1000) {
                formattedValue = ConvertionUtility.getLocalizedNumber(currStake);
            } else {
                formattedValue = ConvertionUtility.getNormalizedNumber(currStake, 4, 2);
            }

            drStakeGroup.setVisible(true);
            Label stakeValue = (Label) drStakeGroup.findActor("stakeValue");
            stakeValue.setText(formattedValue + "/pt");
            stakeValue.pack();
            Image stakeChip = (Image) stakeChipsGroup.findActor("stakeChip");
            stakeChipsGroup.setWidth(stakeChip.getWidth() + stakeValue.getWidth()+10);
            Assets.horizontalCenterActor(stakeChipsGroup, drStakeGroup.findActor("drStakeBg"));

            drStakeGroup.setSize(drStakeGroup.findActor("drStakeBg").getWidth(), drStakeGroup.findActor("drStakeBg").getHeight());
            Assets.horizontalCenterActor(drStakeGroup);
            Assets.verticalCenterActor(drStakeGroup, drStakeGroup.getHeight() * 1.65f);
            drStakeGroup.setOrigin(Align.center);
            drStakeGroup.setScale(0f, 0f);

            // Logic for animation
            if (dealInfo.getCurrentDeal() <=1 && animate) {
                Timeline timeline	=	Timeline.createSequence();
                timeline.push(Tween.to(drStakeGroup, 3, 1.3f).target(1, 1));
                timeline.push(Tween.to(drStakeGroup, 1, 1f).target(0, drStakeGroup.getY()).delay(2));
                timeline.start(Assets.getTweenManager());
                // The lift by 0.42 of the height comes after the second tween has read the centred
                // y, as in showDealsCount.
                drStakeGroup.setY(drStakeGroup.getY() + (drStakeGroup.getHeight() * 0.42f));
            } else {
                setFinalPositionOfDRStake();
            }

        }
    }

    /**
     * Knockout mode only. Builds the current stake panel and the next-stake panel on popups layer
     * 1, with the next panel's y set 50 below the stake background's y. The next panel's
     * knockNextStakeChipsGroup holds the title (nextStakeLabel) and nextDealStakeGrp with the chip
     * and value. The starting texts "200/Pt" and "2000/Pt" are replaced by showKnockOutStakeView
     * before display. Both panels start hidden.
     */
    private void createKnockOutStakeView() {
        if (GamePlayUtils.getInstance().isKnockOutRummy()) {
            knockOutStakeGroup = new Group();

            Image knockOutStakeBg = new Image(Assets.getMainGameSkin().getDrawable("knockout_stake_bg"));
            Assets.setActorSize(knockOutStakeBg);
            knockOutStakeBg.setName("knockOutStakeBg");
            knockOutStakeGroup.addActor(knockOutStakeBg);

            Label stakeTxt = new Label("Stake", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
            Assets.horizontalCenterActor(stakeTxt, knockOutStakeBg);
            Assets.setPositionFromTop(stakeTxt, knockOutStakeBg, 2);
            knockOutStakeGroup.addActor(stakeTxt);


            knockOutStakeChipsGroup = new Group();
            Image stakeChip = new Image(Assets.getMainGameSkin().getDrawable("knockout_stake_chip"));
            Assets.setActorSize(stakeChip);
            stakeChip.setY(0.5f);
            knockOutStakeChipsGroup.addActor(stakeChip);
            stakeChip.setName("knockOutStakeChip");

            Label stakeValue = new Label("200/Pt", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
            knockOutStakeChipsGroup.addActor(stakeValue);
            stakeValue.setY(-2);
            stakeValue.setX(stakeChip.getX() + stakeChip.getWidth() + 5);
            stakeValue.setName("knockOutStakeValue");

            knockOutStakeChipsGroup.setWidth(stakeChip.getWidth() + stakeValue.getWidth() +10);
            knockOutStakeGroup.addActor(knockOutStakeChipsGroup);

            Assets.horizontalCenterActor(knockOutStakeChipsGroup, knockOutStakeBg);
            Assets.setPositionFromBottom(knockOutStakeChipsGroup, knockOutStakeGroup, 8);
            knockOutStakeGroup.setSize(knockOutStakeBg.getWidth(), knockOutStakeBg.getHeight());


            // Next deal views

            knockOutNextStakeGroup = new Group();

            Image knockOutNextStakeBg = new Image(Assets.getMainGameSkin().getDrawable("knockout_next_stake_bg"));
            Assets.setActorSize(knockOutNextStakeBg);
            knockOutNextStakeBg.setName("knockOutNextStakeBg");
            knockOutNextStakeGroup.addActor(knockOutNextStakeBg);

            knockNextStakeChipsGroup = new Group();
            knockNextStakeChipsGroup.setWidth(knockOutNextStakeBg.getWidth() + knockOutNextStakeBg.getWidth());

            Assets.horizontalCenterActor(knockNextStakeChipsGroup, knockOutNextStakeBg);
            Assets.setPositionFromTop(knockNextStakeChipsGroup, knockOutNextStakeBg, 0);

            knockOutNextStakeGroup.addActor(knockNextStakeChipsGroup);

            Label nextStakeTxt = new Label("Next Stake", new Label.LabelStyle(Assets.getFont20(), Color.valueOf("fcff01")));
            Assets.horizontalCenterActor(nextStakeTxt, knockNextStakeChipsGroup, -2);
            Assets.setPositionFromTop(nextStakeTxt, knockNextStakeChipsGroup, 5);
            knockNextStakeChipsGroup.addActor(nextStakeTxt);
            nextStakeTxt.setName("nextStakeLabel");

            nextDealStakeGrp = new Group();
            Image nextStakeChip = new Image(Assets.getMainGameSkin().getDrawable("knockout_stake_chip"));
            Assets.setActorSize(nextStakeChip);
            nextStakeChip.setY(-0.5f);
            nextDealStakeGrp.addActor(nextStakeChip);
            nextStakeChip.setName("nextStakeChip");

            Label nextStakeValue = new Label("2000/Pt", new Label.LabelStyle(Assets.getFont20(), Color.valueOf("fcff01")));
            nextDealStakeGrp.addActor(nextStakeValue);
            nextStakeValue.setY(-1);
            nextStakeValue.setX(nextStakeChip.getX() + nextStakeChip.getWidth() + 5);
            nextStakeValue.setName("nextStakeValue");

            nextDealStakeGrp.setSize(nextStakeChip.getWidth() + nextStakeValue.getWidth() + 5, nextStakeChip.getHeight());
            Assets.horizontalCenterActor(nextDealStakeGrp, knockNextStakeChipsGroup, -3);
            Assets.setPositionFromTop(nextDealStakeGrp, knockNextStakeChipsGroup, 33);
            knockNextStakeChipsGroup.addActor(nextDealStakeGrp);

            knockOutNextStakeGroup.setSize(knockOutNextStakeBg.getWidth(), knockOutNextStakeBg.getHeight());

            GameStage.getPopupsLayer1().addActor(knockOutNextStakeGroup);
            GameStage.getPopupsLayer1().addActor(knockOutStakeGroup);

            Assets.horizontalCenterActor(knockOutNextStakeGroup, knockOutStakeGroup);
            knockOutNextStakeGroup.setY(knockOutStakeBg.getY() - 50);

            knockOutNextStakeGroup.setVisible(false);
            knockOutStakeGroup.setVisible(false);
        }
    }

    /**
     * Fills and shows the knockout stake. Values under 1000 are localized and values of 1000 and
     * up are normalized, then "/pt" is added. The panel is recentred 1.65 heights above centre at
     * scale 0. The next-stake panel is refreshed and positioned with its origin at the top.
     */
    public void showKnockOutStakeView(final DealInfo dealInfo, boolean animate) {
        if (GamePlayUtils.getInstance().isKnockOutRummy()) {
            isShownNextStake = true;
            long currStake = dealInfo.getChipsPerPoint();
            String formattedValue;
            if (currStake < 1000) {
                formattedValue = ConvertionUtility.getLocalizedNumber(currStake);
            } else {

                formattedValue = ConvertionUtility.getNormalizedNumber(currStake, 4, 2);
            }

            knockOutStakeGroup.setVisible(true);
            Label stakeValue = (Label) knockOutStakeChipsGroup.findActor("knockOutStakeValue");
            stakeValue.setText(formattedValue + "/pt");
            stakeValue.pack();
            Image stakeChip = (Image) knockOutStakeChipsGroup.findActor("knockOutStakeChip");
            knockOutStakeChipsGroup.setWidth(stakeChip.getWidth() + stakeValue.getWidth()+10);
            Assets.horizontalCenterActor(knockOutStakeChipsGroup, knockOutStakeGroup.findActor("knockOutStakeBg"));

            knockOutStakeGroup.setSize(knockOutStakeGroup.findActor("knockOutStakeBg").getWidth(), knockOutStakeGroup.findActor("knockOutStakeBg").getHeight());
            Assets.horizontalCenterActor(knockOutStakeGroup);
            Assets.verticalCenterActor(knockOutStakeGroup, knockOutStakeGroup.getHeight() * 1.65f);
            knockOutStakeGroup.setOrigin(Align.center);
            knockOutStakeGroup.setScale(0f, 0f);

            // update Next Stake values
            updateNextStakeValues(dealInfo);

            Assets.horizontalCenterActor(knockOutNextStakeGroup);
            Assets.verticalCenterActor(knockOutNextStakeGroup, knockOutNextStakeGroup.getHeight() * 1.65f);
            knockOutNextStakeGroup.setOrigin(Align.top);
            // The group is hidden by scale here, even when updateNextStakeValues above made it
            // visible.
            knockOutNextStakeGroup.setScale(1f, 0f);

            // Logic for animation
            if (animate) {

                // Animated path: tweens to 1.2 and then 1, taking 0.6 seconds, then after 2
                // seconds a tween to (0, centred y). When the sequence ends and the next deal's
                // stake is higher than this one, the next-stake panel is shown 52 below the stake
                // panel. It is tweened on its second value to 1.2 and then 1, and the swap loop
                // starts.
                Timeline timeline	=	Timeline.createSequence();
                timeline.push(Tween.to(knockOutStakeGroup, 3, 0.5f).target(1.2f, 1.2f));
                timeline.push(Tween.to(knockOutStakeGroup, 3, 0.1f).target(1, 1));
                timeline.push(Tween.to(knockOutStakeGroup, 1, 1f).target(0, knockOutStakeGroup.getY()).delay(2));
                timeline.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        if (i == TweenCallback.END) {
                            if (dealInfo.getChipsPerPoint() < dealInfo.getNextDealStk()) {
                                knockOutNextStakeGroup.setVisible(true);
                                Assets.horizontalCenterActor(knockOutNextStakeGroup, knockOutStakeGroup);
                                knockOutNextStakeGroup.setY(knockOutStakeGroup.getY() - 52);

                                Timeline timeline	=	Timeline.createSequence();
                                timeline.push(Tween.to(knockOutNextStakeGroup, 3, 0.4f).target(knockOutNextStakeGroup.getScaleX(), 1.2f));
                                timeline.push(Tween.to(knockOutNextStakeGroup, 3, 0.1f).target(knockOutNextStakeGroup.getScaleX(), 1));
                                timeline.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {
                                        if (i == TweenCallback.END) {
                                            startSwapingNextStakeValues();
                                        }
                                    }
                                });
                            }

                        }
                    }
                });
                // Lifted by 0.42 of its height after the tweens above have read the centred y.
                knockOutStakeGroup.setY(knockOutStakeGroup.getY() + (knockOutStakeGroup.getHeight() * 0.42f));
            } else {
                // Without animation, setFinalPositionOfKnockOutStake places both panels and starts
                // the swap loop if the next-stake panel is visible.
                setFinalPositionOfKnockOutStake();
            }

        }
    }


    /**
     * Formats the next deal's stake like the current one, localizing values up to 1000. After
     * packing the label, it re-centres the chip and value in knockNextStakeChipsGroup.
     */
    private void updateNextStakeValues(final DealInfo dealInfo) {
        long nextStake = dealInfo.getNextDealStk();
        dealInfo.getNextDealChipsRequired();

        String formattedValue;
        if (nextStake <= 1000) {
            formattedValue = ConvertionUtility.getLocalizedNumber(nextStake);
        } else {

            formattedValue = ConvertionUtility.getNormalizedNumber(nextStake, 4, 2);
        }

        // Visible only when the next deal's stake is higher, as the animated path shows it.
        knockOutNextStakeGroup.setVisible(dealInfo.getChipsPerPoint() < nextStake);
        Label stakeValue = (Label) nextDealStakeGrp.findActor("nextStakeValue");
        stakeValue.setText(formattedValue + "/pt");
        stakeValue.pack();
        Image stakeChip = (Image) nextDealStakeGrp.findActor("nextStakeChip");
        nextDealStakeGrp.setWidth(stakeValue.getWidth() + stakeChip.getWidth() + 5);
        Assets.horizontalCenterActor(nextDealStakeGrp, knockNextStakeChipsGroup);
    }

    /**
     * Writes one of two pairs into the next-stake panel, read from GlobalData's DealInfo: "Next
     * Stake" with the stake and "/pt", or "You Need" with the chips required and no suffix. The
     * title and the chip group are both repacked and recentred because their widths change with
     * the text.
     */
    private void swapKnockOutStakeValues(boolean isStake) {
        Label stakeLable = (Label) knockNextStakeChipsGroup.findActor("nextStakeLabel");

        DealInfo di = GlobalData.getInstance().getDealInfo();
        Label stakeValue = (Label) nextDealStakeGrp.findActor("nextStakeValue");

        String formattedValue;
        if (isStake) {
            stakeLable.setText("Next Stake");
            long nextStake = di.getNextDealStk();

            if (nextStake <= 1000) {
                formattedValue = ConvertionUtility.getLocalizedNumber(nextStake);
            } else {
                formattedValue = ConvertionUtility.getNormalizedNumber(nextStake, 4, 2);
            }

            stakeValue.setText(formattedValue + "/pt");
        } else {
            stakeLable.setText("You Need");
            long nextChips = di.getNextDealChipsRequired();

            if (nextChips <= 1000) {
                formattedValue = ConvertionUtility.getLocalizedNumber(nextChips);
            } else {
                formattedValue = ConvertionUtility.getNormalizedNumber(nextChips, 4, 2);
            }

            stakeValue.setText(formattedValue);
        }
        stakeLable.pack();

        Assets.horizontalCenterActor(stakeLable, knockNextStakeChipsGroup, -2);

        stakeValue.pack();
        Image stakeChip = (Image) nextDealStakeGrp.findActor("nextStakeChip");
        nextDealStakeGrp.setWidth(stakeValue.getWidth() + stakeChip.getWidth() + 5);
        Assets.horizontalCenterActor(nextDealStakeGrp, knockNextStakeChipsGroup);

    }

    /**
     * Unanimated end layout: x 0 and scale 1 for the deals counter at 3 heights above centre, and
     * the same for drStakeGroup at 1.65 heights. Runs only when the counter exists and is visible.
     */
    private void setFinalPositionOfDealsCount() {
        if ((dealsCountGroup != null && dealsCountGroup.isVisible() )) {
            Assets.horizontalCenterActor(dealsCountGroup);
            dealsCountGroup.setX(0);
            dealsCountGroup.setScale(1, 1);
            Assets.verticalCenterActor(dealsCountGroup, dealsCountGroup.getHeight() * 3f);

            drStakeGroup.setX(0);
            drStakeGroup.setScale(1, 1);
            Assets.verticalCenterActor(drStakeGroup, drStakeGroup.getHeight() * 1.65f);
        }
    }

    /**
     * Settles the deals stake panel at x 0 and scale 1 when it exists and is visible. Its y is
     * left as the caller set it.
     */
    private void setFinalPositionOfDRStake() {
        if (drStakeGroup != null && drStakeGroup.isVisible()) {
            Assets.horizontalCenterActor(drStakeGroup);
            drStakeGroup.setX(0);
            drStakeGroup.setScale(1, 1);
        }
    }

    /**
     * Settles both knockout panels. A visible next-stake panel is put 52 below the stake panel and
     * its swap loop is started; resume calls this, so the loop starts again there.
     */
    private void setFinalPositionOfKnockOutStake() {
        if (knockOutStakeGroup != null && knockOutStakeGroup.isVisible()) {
            Assets.horizontalCenterActor(knockOutStakeGroup);
            knockOutStakeGroup.setX(0);
            knockOutStakeGroup.setScale(1, 1);
        }

        if (knockOutNextStakeGroup != null && knockOutNextStakeGroup.isVisible()) {
            Assets.horizontalCenterActor(knockOutNextStakeGroup, knockOutStakeGroup);
            knockOutNextStakeGroup.setY(knockOutStakeGroup.getY() - 52);
            knockOutNextStakeGroup.setScale(1, 1);
            startSwapingNextStakeValues();

        }
    }

    private void startSwapingNextStakeValues() {
        // Fade out, swap between next stake and required chips, fade in, repeat
        knockOutStakeTween = Timeline.createSequence();
        knockOutStakeTween.push(Tween.to(knockNextStakeChipsGroup, 5, 1.2f).target(0.4f));
        knockOutStakeTween.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (i == TweenCallback.END) {

                    if (isShownNextStake) {
                        isShownNextStake = false;
                        swapKnockOutStakeValues(false);
                    } else {
                        isShownNextStake = true;
                        swapKnockOutStakeValues(true);
                    }

                    // Fades back in after the swap. Its END starts the next cycle, so one cycle
                    // takes 1.2 + 1.2 = 2.4 seconds, and the loop runs until onDeclareComplete
                    // kills knockOutStakeTween and knockOutChipsTween.
                    knockOutChipsTween = Timeline.createSequence();
                    knockOutChipsTween.push(Tween.to(knockNextStakeChipsGroup, 5, 1.2f).target(1));
                    knockOutChipsTween.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            if (i == TweenCallback.END) {
                                startSwapingNextStakeValues();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Knockout mode only. The list is stored in GlobalData, and each listed player's view is
     * marked knocked out and turned into an observer. For the user it also hides chat and shows
     * the play-new-game button; the result popup is shown only when the game controller is current
     * and this is not a reconnection. Each knocked-out id is then removed from the player sequence
     * list read from GlobalData.
     */
    public void onPlayerKnockedOut(KnockedOutPlayerList knockedOutPlayerList, boolean isRecon) {
        if (GamePlayUtils.getInstance().isKnockOutRummy()) {
            GlobalData.getInstance().setKnockedOutPlayerList(knockedOutPlayerList);
            List<Long> playerSeqList = (List<Long>) (List<?>) GlobalData.getInstance().getSocketMessage(PlayerSeq.class);

            for (int i = 0; i < knockedOutPlayerList.getPlayerList().size(); i++) {
                KnockedOutPlayer knockedOutPlayer = knockedOutPlayerList.getPlayerList().get(i);
                PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(knockedOutPlayer.getKnockOutPlayerId());
                pv.onPlayerKnockedOut(false);
                pv.setPlayerAsObserver();

                if (knockedOutPlayer.getKnockOutPlayerId() == LoggedInUserData.getInstance().getPlayerID()) {

                    if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {

                        if (!isRecon)

                            showPlayerKnockedOutPopup(knockedOutPlayer);
                    }

                    headerBarView.hideChatButton();
                    showPlayNewGameButton(true);
                }

                for (int j = 0; j < playerSeqList.size(); j++) {
                    if (knockedOutPlayer.getKnockOutPlayerId() == playerSeqList.get(j)) {
                        playerSeqList.remove(j);
                    }
                }

            }

        }

    }

    public void clearPlayerKnockedOutObjcts() {
        headerBarView.showChatButton();
    }

    /**
     * 0 while no hand exists.
     */
    public int getCurrentHandScore() {
        return handCards != null ? handCards.getCurrentHandScore() : 0;
    }

    /**
     * An empty list while no hand exists.
     */
    public List<List<String>> getHandCards() {
        return handCards != null ? handCards.getCardsData() : new ArrayList<List<String>>();
    }

    /**
     * Knockout only. Opens a TournamentResultPopup built from the knocked-out player's id and
     * rank, and passes it the HUD chip position.
     */
    public void showPlayerKnockedOutPopup(KnockedOutPlayer knockedOutPlayer) {
        if (GamePlayUtils.getInstance().isKnockOutRummy()) {
            TournamentResultPopup trResultPopup = new TournamentResultPopup(new TrnPlayerDet(-1, knockedOutPlayer.getPlayerID(), knockedOutPlayer.getPlayerID(), 3, 0, 0l), gameHUDChipPosition(), 2, knockedOutPlayer.getRank(), true);
            GameStage.getPopupsLayer1().addActor(trResultPopup);
            trResultPopup.animateOpen();
            trResultPopup.show(true, true);
        }
    }

    /**
     * Shakes the player view about its centre: seven 0.02-second tweens target -15 and 15 in turn
     * and end at 0, taking 0.14 seconds in all.
     */
    public void rotatePlayerProfle(final KnockedOutPlayer knockedOutPlayer) {
        final PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(knockedOutPlayer.getKnockOutPlayerId());
        pv.setOrigin(Align.center);

        Timeline timeline	=	Timeline.createSequence();
        timeline.push(Tween.to(pv, 4, 0.02f).target(-15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(-15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(-15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(15));
        timeline.push(Tween.to(pv, 4, 0.02f).target(0));
        timeline.start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (i == TweenCallback.END && GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                }
            }
        });
    }

    /**
     * Knockout only. Rebuilds the holder on each call: a grey overlay 1152 wide and as high as a
     * SingleCard of "1s", and the play-new-game button, which starts just under the overlay. With
     * animation, the button rises after 2 seconds, over 0.5 seconds, to 10% of the overlay height;
     * otherwise it is placed there at once. Clicking it asks the game controller to switch tables.
     */
    public void showPlayNewGameButton(boolean isAnimate) {
        if (GamePlayUtils.getInstance().isKnockOutRummy()) {
            if (playNewGameHolder != null) {
                playNewGameHolder.clear();
                playNewGameHolder.setVisible(false);
                playNewGameHolder.remove();
            }
            playNewGameHolder = new Group();

            SingleCard dummyCard = new SingleCard(new CardData("1s", false));
            Image greyOut = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
            greyOut.setColor(0, 0, 0, 0.8f);
            greyOut.setSize(1152f, dummyCard.getHeight());
            MultilingualButton switchTable = new MultilingualButton("userPlayNewGame", "red_wide_button", "red_wide_button_sel");
            Assets.horizontalCenterActor(switchTable, greyOut);
            switchTable.setY(-switchTable.getHeight());

            playNewGameHolder.setVisible(true);
            playNewGameHolder.addActor(greyOut);
            playNewGameHolder.addActor(switchTable);

            switchTable.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    Assets.playSound("button_click.mp3");
                    ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).switchYourTable();
                }
            });

            if (isAnimate) {
                Tween.to(switchTable, 1, 0.5f).delay(2).target(switchTable.getX(), greyOut.getHeight() * 0.1f).start(Assets.getTweenManager());
            } else {
                switchTable.setY(greyOut.getHeight() * 0.1f);
            }
            GameStage.getLayer3().addActor(playNewGameHolder);
        }
    }

    /**
     * Removes the overlay, clears each player view's knocked-out marks, then shows the chat button
     * again.
     */
    public void clearPlayNewGameButton() {
        if (playNewGameHolder != null) {
            playNewGameHolder.clear();
            playNewGameHolder.setVisible(false);
            playNewGameHolder.remove();
        }

        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            if (playerView != null) {
                playerView.clearPlayerKnockedOutObjcts();
            }
        }

        clearPlayerKnockedOutObjcts();
    }

    /**
     * Ends the tournament state in GlobalData (not started, no knocked-out list, no DealInfo) and
     * hides the deals stake panel. Among players with status 1, rank 1 gets the gold winner view
     * at once and every other rank gets the silver view 2 seconds later. Any exception in the loop
     * is printed and stops the rest.
     */
    public void showTournamentWinners(TrnPlayerList trnPlayerList) {

        GlobalData.getInstance().setIsTournamentStarted(false);
        GlobalData.getInstance().setKnockedOutPlayerList(null);
        GlobalData.getInstance().removeSocketMessage(DealInfo.class);

        if (drStakeGroup != null) {
            drStakeGroup.setVisible(false);
        }

        try {
            trnPlayerList.getPlayerList();
            for (int i = 0; i < trnPlayerList.getPlayerList().size(); i++) {
                TrnPlayerDet trnPlayerDet = trnPlayerList.getPlayerList().get(i);

                if (trnPlayerDet.getStatus() == 1) {
                    final PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(trnPlayerDet.getTrnPlayer());

                    if (pv != null) {

                        if (trnPlayerDet.getRank() == 1) {
                            pv.showGoldWinner();
                        } else {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    pv.showSilverWinner();
                                }
                            }, 2);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header bar reports the chip position relative to itself, so the header's x and y are
     * added to get stage coordinates.
     */
    @Override
    public Vector2 gameHUDChipPosition() {
        Vector2 position = headerBarView.getChipPosition();
        position.x += headerBarView.getX();
        position.y += headerBarView.getY();

        return position;
    }

    /**
     * Only tournament modes add the won chips to the header count.
     */
    public void updateChipsAfterTournamentPopup(long wonChipAmount) {
        if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
            headerBarView.addMoreChips(wonChipAmount);
        }
    }

    public void showTournamentExitAlert(int alertType) {
        TournamentAlertPopup tournamentAlertPopup = new TournamentAlertPopup(alertType);
        tournamentAlertPopup.animateOpen();
        GameStage.getPopupsLayer1().addActor(tournamentAlertPopup);
        tournamentAlertPopup.show(true, true);
    }

    /**
     * Runs as one timeline. First, in parallel, the indicator tweens to 1 over 0.5 seconds while a
     * one-second tween on a new Image reaches its END, whose callback starts the indicator's
     * shuffle animation. Then playersLayer tweens to 0 over 0.5 seconds after 0.25, and its end
     * redraws the seats through setPlayerAfterShuffle. When the shuffle animation reports
     * completion, the indicator returns to 0 after 1 second, the players return to 1 after 0.25,
     * and the indicator is removed.
     */
    public void shufflePlayers(GamePlayUtils.PlayerPositionsEnum startPos, GamePlayUtils.PlayerPositionsEnum endPos) {
        seatShuffleLayer.addActor(seatShuffle);
        seatShuffle.setShuffleSeatData(startPos, endPos);

        Timeline tweenLine = Timeline.createSequence();
        tweenLine.beginParallel();
        tweenLine.push(Tween.to(seatShuffle, 5, 0.5f).target(1));

        tweenLine.push(Tween.to(new Image(), 1, 1).target(0, 0).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        seatShuffle.startShufflingAnimation(new SeatShuffleIndicator.SeatShuffleCallback() {

                            @Override
                            public void shuffleAnimComplete() {
                                Timeline tweenLine = Timeline.createParallel();
                                tweenLine.push(Tween.to(seatShuffle, 5, 0.2f).delay(1f).target(0));
                                tweenLine.push(Tween.to(playersLayer, 5, 0.2f).delay(0.25f).target(1));
                                tweenLine.setCallbackTriggers(TweenCallback.COMPLETE)
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int i, BaseTween<?> baseTween) {
                                                seatShuffle.remove();
                                            }
                                        })
                                        .start(Assets.getTweenManager());
                            }
                        });
                    }
                }));
        tweenLine.end();

        tweenLine.push(Tween.to(playersLayer, 5, 0.5f).delay(0.25f).target(0).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {

                        setPlayerAfterShuffle();
                    }
                })
        );

        tweenLine.start(Assets.getTweenManager());
    }

    /**
     * Redraws every seat from the stored TableSeats. All player views are cleared, then
     * gotPlayerInfo fills them as a reconnection, so no join sound plays and animatePlayerJoin
     * ends false.
     */
    public void setPlayerAfterShuffle() {
        List<TableSeat> players = (List<TableSeat>) (List<?>)GlobalData.getInstance().getSocketMessage(TableSeats.class);
        clearAllPlayers();
        animatePlayerJoin = false;
        gotPlayerInfo(players, true);
    }

    /**
     * Starts the everyone-declaring phase for tableId. Turn markers and any earlier declare bar
     * are cleared, the flag is set, and on reconnection the drop button is hidden. The timer is
     * saved to local storage only if no declareTimeStamp is stored yet, so a redraw from resume
     * keeps the first start time.
     */
    public void showDeclareTime(long timeLeft, final long totalTime, final long tableId, boolean isRecon) {
        GamePlayUtils.getInstance().clearAllPlayerTurn();
        clearDeclareTimer(false, tableId);
        GamePlayUtils.getInstance().setEveryonesDeclaring(tableId, true);
        if (isRecon) {
            hideDropButton();
        }

        if (!LocalStorageUtility.hasEntry("miscellaneousGroup", "declareTimeStamp")) {
            Utilities.saveDeclareTimer(totalTime, timeLeft);
        }

        // Milliseconds are cut to whole seconds by long division, so 12900 counts as 12.
        long totalSeconds = (totalTime / 1000);
        long leftSeconds = (timeLeft / 1000);

        deckView.clearDeck();

        timerBarGroup = new Group();
        Image timerBarBg = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_bg"));
        Assets.setActorSize(timerBarBg);
        timerBarGroup.addActor(timerBarBg);
        timerBarGroup.setSize(timerBarBg.getWidth(), timerBarBg.getHeight());
        Assets.horizontalCenterActor(timerBarGroup);
        Assets.verticalCenterActor(timerBarGroup, timerBarGroup.getHeight() * 5.25f);

        Image timerBar = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_green"));
        Assets.setActorSize(timerBar);
        Assets.verticalCenterActor(timerBar, timerBarBg, timerBarBg.getHeight() * 0.04f);
        Assets.horizontalCenterActor(timerBar, timerBarBg, -timerBarBg.getWidth() * 0.002f);   //manually adjusting x value

        timerBarGroup.addActor(timerBar);
        declareTimeHolder.addActor(timerBarGroup);

        // The bar starts at the elapsed fraction, and the tween runs for the seconds left. With
        // totalTime 30000 and timeLeft 12000, it starts at 1 - 12/30 = 0.6 and takes 12 seconds.
        // At the end, the declare timer and its stored value are cleared.
        timerBar.setScaleX(1 - ((float) leftSeconds / (float) totalSeconds));
        Tween.to(timerBar, 3, (float) leftSeconds).target(1, 1).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        clearDeclareTimer(true, tableId);
                    }

                }).start(Assets.getTweenManager());

        // The declaring message stays until clearDeclareTimer removes it.
        setAnnouncement("othersDelaring", Integer.MAX_VALUE, false, "");
    }

    /**
     * Waiting-for-players bar, placed 5 heights above centre. The timer is saved on every call,
     * and the holder is cleared when the tween ends.
     */
    public void showWaitingForPlyerTimer(int timeLeft, int totalTime) {
        Utilities.saveWaitingForPlayersTimer(totalTime, timeLeft);

        int timeLeftSeconds = timeLeft / 1000;
        int totalSeconds = totalTime / 1000;

        Group timerBarGroup = new Group();
        Image timerBarBg = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_bg"));
        Assets.setActorSize(timerBarBg);
        timerBarGroup.addActor(timerBarBg);
        timerBarGroup.setSize(timerBarBg.getWidth(), timerBarBg.getHeight());
        Assets.horizontalCenterActor(timerBarGroup);
        Assets.verticalCenterActor(timerBarGroup, timerBarGroup.getHeight() * 5f);

        Image timerBar = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_green"));
        Assets.setActorSize(timerBar);
        Assets.verticalCenterActor(timerBar, timerBarBg, timerBarBg.getHeight() * 0.04f);
        Assets.horizontalCenterActor(timerBar, timerBarBg, -timerBarBg.getWidth() * 0.002f); //manually adjusting x value

        timerBarGroup.addActor(timerBar);
        waitingForPlayersTimeHolder.addActor(timerBarGroup);

        // Same starting fraction as the declare bar, and the tween below runs over the seconds
        // left.
        timerBar.setScaleX(1 - ((float) timeLeftSeconds / (float) totalSeconds));
        Tween.to(timerBar, 3, (float) timeLeftSeconds).target(1, 1).ease(TweenEquations.easeNone).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        clearWaitingForPlayersTimer();
                    }

                }).start(Assets.getTweenManager());
    }

    /**
     * Clears the declaring flag for tableId and the bar. The announcement is removed only when a
     * bar was present, so other messages survive a call with nothing to clear. clearStoredValue
     * also wipes the stored declare timer.
     */
    public void clearDeclareTimer(boolean clearStoredValue, long tableId) {
        GamePlayUtils.getInstance().setEveryonesDeclaring(tableId, false);
        if (declareTimeHolder.getChildren().size > 0) {
            removeAnnouncementView();
        }
        declareTimeHolder.clear();

        if (clearStoredValue) {
            Utilities.clearDeclareTimer();
        }
    }

    public void clearWaitingForPlayersTimer() {
        waitingForPlayersTimeHolder.clear();
    }

    /**
     * Applies seat states. A seat with state above 0 and no player shown gets the player's data
     * and balance; the player is reset when already in the PlayerSeq list, and the user's own seat
     * plays a sound unless reconnecting. An occupied seat with state 0 is cleared. Seats already
     * shown with state above 0 are left as they are. Null input does nothing.
     */
    public void gotPlayerInfo(List<TableSeat> players, boolean isRecon) {

        if (players != null) {
            boolean isReconLocal = isRecon;
            playersLayer.setVisible(true);
            ViewUtils.setAlpha(playersLayer, 1f);

            List<Long> seatList = (List<Long>) (List<?>) GlobalData.getInstance().getSocketMessage(PlayerSeq.class);
            if (seatList == null) {
                seatList = new ArrayList<Long>();
            }

            for (TableSeat playerSeat : players) {
                PlayerView playerView = GamePlayUtils.getInstance().getPlayerFromSeatID(playerSeat.getId());

                if (playerView != null) {
                    if (playerView.isSeatEmpty() && playerSeat.getState() > 0) {
                        playerView.setPlayerData(playerSeat.getPlayer(), !isReconLocal);

                        playerView.updatePlayerChipBalance(playerSeat.getSeatPlayerBalance(), true);

                        if (seatList.contains(playerView.getPlayerID())) {
                            playerView.resetPlayer(true);
                        }

                        if (!isReconLocal && playerView.getPlayerID() == LoggedInUserData.getInstance().getPlayerID()) {
                            Assets.playSound("player_sit.mp3");
                        }

                    } else if (!playerView.isSeatEmpty() && playerSeat.getState() == 0) {
                        playerView.clearPlayerData(true, true);
                    }
                }
            }

            // The header shows the table id; an id of 0 is not written.
            TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
            if (tableInfo != null) {
                updateTempTableIdField(tableInfo.getTableID());
            }

            animatePlayerJoin = !isRecon;


            // The joined count uses the stored TableSeats, not the players argument. With 3 seats
            // above state 0 on a 6-player table, the extra text reads "(3/6)".
            List<TableSeat> tableSeats = (List<TableSeat>) (List<?>) GlobalData.getInstance().getSocketMessage(TableSeats.class);
            TableState ts = (TableState) GlobalData.getInstance().getSocketMessage(TableState.class);
            int joinedPlayers = 0;
            for (TableSeat playerSeat : tableSeats) {
                if (playerSeat.getState() > 0) {
                    joinedPlayers++;
                }
            }

            String joinedText = "";
            boolean isDealsOrKnockOut = GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy();

            if (tableInfo != null) {
                joinedText = "(" + joinedPlayers + "/" + tableInfo.getMaxPlayer() + ")";
            }

            // Only when the stored TableState is 2 is the waiting message shown, with the joined
            // text as extra text in deals and knockout modes, and the tournament marked not
            // started.
            if (ts != null && ts.getTableState() == 2) {
                setAnnouncement("waitingMessage", Integer.MAX_VALUE, isDealsOrKnockOut, joinedText);
                GlobalData.getInstance().setIsTournamentStarted(false);

            }
        }
    }

    public void updateTempTableIdField(long tableId) {
        if (tableId != 0) {
            headerBarView.updateTableId(tableId + "");
        }
    }

    public void disableLeaveTableButtons() {
        backMenu.disableLeaveTableButtons();
    }

    public void updateDropButtonState(boolean isDisabled) {
        playerOptionButtons.updateDropButtonState(isDisabled);
    }

    public void resetHeaderBarForBonus() {
        headerBarView.resetBonusAndInfoButton();
    }

    /**
     * Shows the next-stake bar only when the stored next stake is positive and equal to the
     * current stake. In every case it then resets the next stake to 0, so the bar appears once per
     * stored value.
     */
    public void checkForNextStakeView() {
        removeNextStakeBar();
        if (GlobalData.getInstance().getNextStakeValue() > 0 && (GlobalData.getInstance().getNextStakeValue() == GlobalData.getInstance().getCurrentStake())) {
            nextStakeBar = new NextStakeBar();
            GameStage.getLayer3().addActor(nextStakeBar);
        }
        GlobalData.getInstance().setNextStakeValue(0);
    }

    public void removeNextStakeBar() {
        if (nextStakeBar != null) {
            nextStakeBar.remove();
            nextStakeBar = null;
        }
    }

    public void enableLeaveTableButtons() {
        backMenu.enableLeaveTableButtons();
    }

    /**
     * Disables leaving while the toss runs. After the centre deck appears, each tossed card goes
     * to its player with a flag for the toss winner, and the deck is hidden 3 seconds later.
     * dealCards turns leaving back on when it deals with animation.
     */
    public void tossCard(final TossCard toss) {

        disableLeaveTableButtons();
        deckView.displayCenterClosedDeck(new DeckView.DeckCallback() {
            @Override
            public void deckCallback() {
                List<TossCardObj> tossList = toss.getTossCardArr();
                for (TossCardObj tossCard : tossList) {
                    boolean isWinner = tossCard.getGPlayerID() == toss.getTossWinnerId();
                    String cardID = tossCard.getCardId();
                    PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(tossCard.getGPlayerID());

                    if (player != null) {
                        player.tossCard(cardID, isWinner);
                    }
                }

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        deckView.hideCenterClosedDeck(null);
                    }
                }, 3);
            }
        }, 0);
    }

    /**
     * The first stack, or one given after the old stack has left its parent, is placed at the
     * dealer chip point for that position at the back of playersLayer, with its count holder just
     * to its left. Later stacks are not added. Instead, the new holder's LabelTick count is added
     * to the existing one and ticks up (200 and 50 give 250), and the new holder is removed. A
     * null stack or holder does nothing.
     */
    public void addToDealerChipStack(PlayerChipStack stack, GamePlayUtils.PlayerPositionsEnum position, Group chipCountHolder) {
        Vector2 chipPosition = GamePlayUtils.getInstance().getDealerChipPosition(position);
        if (stack != null && chipCountHolder != null) {
            if (dealerChipStack == null || dealerChipStack.hasParent() == false) {
                stack.setPosition(chipPosition.x, chipPosition.y);
                dealerChipStack = stack;
                playersLayer.addActorAt(0, dealerChipStack);

                chipCountHolder.setX(chipPosition.x - chipCountHolder.getWidth());
                chipCountHolder.setY(chipPosition.y);
                dealerChipCount = chipCountHolder;
                playersLayer.addActorAt(0, dealerChipCount);

            } else {
                if (dealerChipCount != null) {
                    // Add the new chip count to the existing dealer count and drop the new holder
                    for (Actor child : dealerChipCount.getChildren()) {
                        if (child instanceof LabelTick) {
                            for (Actor newChild : chipCountHolder.getChildren()) {
                                if (newChild instanceof LabelTick) {
                                    long finalChip = ((LabelTick) child).getCurrentChipCount() + ((LabelTick) newChild).getCurrentChipCount();
                                    ((LabelTick) child).setTick(finalChip);
                                    ((LabelTick) child).startTicking();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    chipCountHolder.remove();
                }
            }
        }
    }

    /**
     * Detaches and forgets both, so the next addToDealerChipStack starts a new stack.
     */
    public void clearDealerChipStack() {
        if (dealerChipStack != null) {
            dealerChipStack.remove();
            dealerChipStack = null;
        }

        if (dealerChipCount != null) {
            dealerChipCount.remove();
            dealerChipCount = null;
        }
    }

    public PlayerChipStack getDealerChipStack() {
        return dealerChipStack;
    }

    public Group getDealerChipCount() {
        return dealerChipCount;
    }

    /**
     * The joker rank is the card string without its last character, with "j" mapped to "1": "10h"
     * gives "10" and "5s" gives "5". The rank is stored in GamePlayUtils before the deck shows the
     * joker, open cards and closed deck size, each without animation.
     */
    public void setupDeck(String jokerCard, List<CardData> openDeck, float closedDeckSize) {
        // Extract and set value of joker card
        String jokerRank = jokerCard.equals("j") ? "1" : jokerCard.substring(0, jokerCard.length() - 1);
        GamePlayUtils.getInstance().setJokerCardValue(jokerRank);

        deckView.setJokerCard(jokerCard);
        deckView.setOpenCardsList(openDeck, false);
        deckView.setClosedDeckSize(closedDeckSize, false);
    }

    /**
     * Refreshes the open pile with animation; ignored before the deck exists.
     */
    public void refreshOpenCardView(List<CardData> openDeck) {
        if (deckView != null) {
            deckView.setOpenCardsList(openDeck, true);
        }
    }

    /**
     * Clears the table after the base screen disposes.
     */
    @Override
    public void dispose() {
        super.dispose();
        clearGameTable();
    }

    /**
     * Removes the shuffle indicator and the hand, clears turns and players, stops the sound files
     * and drops DealInfo. Any exception is printed and skips the remaining steps.
     */
    public void clearGameTable() {
        try {
            seatShuffle.remove();
            if (handCards != null) {
                handCards.remove();
                handCards = null;
            }
            GamePlayUtils.getInstance().clearAllPlayerTurn();
            clearAllPlayers();
            Assets.stopSounds(PathConstants.SOUND_FILES);

            GlobalData.getInstance().removeSocketMessage(DealInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears each player view's data, dealer icon, HS chip stakes and winning animation. Called
     * before seats are redrawn.
     */
    public void clearAllPlayers() {
        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {

            playerView.clearPlayerData(false, false);
            playerView.clearDealerIcon();
            playerView.hideHSChipStakes();
            playerView.removeWinningAnim();

        }
    }

    private void removeWinningAnim() {
        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            if (playerView != null) {
                playerView.removeWinningAnim();
            }
        }
    }

    public void showMenu() {
        GameStage.getPopupsLayer2().addActor(backMenu);
        backMenu.animateOpen();
        backMenu.show(true, true);
    }

    /**
     * Header chips update outside deals and knockout modes; in those modes they update only while
     * no tournament result popup is open. The && binds before the ||.
     */
    public void updatePlayerChips(Long chipsCount) {
        if (!GamePlayUtils.getInstance().isDealsRummy() && !GamePlayUtils.getInstance().isKnockOutRummy() || !GlobalData.getInstance().getIsTournamentResultPopupOpened()) {
            headerBarView.updateChipCount(chipsCount);
        }
    }

    /**
     * While chat is disabled, a 4-second chatBtnDisabled notice is shown instead of the window.
     */
    public void showChatWindow() {
        if (headerBarView.getIsChatBtnDisabled()) {
            setAnnouncement("chatBtnDisabled", 4, false, "");
        } else {
            ChatView chatWindow = new ChatView();
            GameStage.getPopupsLayer2().addActor(chatWindow);

            chatWindow.animateOpen();
            chatWindow.show(true, true);
        }
    }

    /**
     * Asks the hand to send a discard message with false; doFinish sends the same message with
     * true.
     */
    public void onDiscardButton() {
        handCards.sendDiscardMessage(false);
    }


    /**
     * Closes the finish confirmation if one was opened. playerDiscardedACard calls this, so the
     * confirmation does not outlive the discard.
     */
    public void removeConfirmationWindow() {
        if (confirmWindow != null) {
            confirmWindow.removeFromOutside();
        }
    }

    /**
     * Opens the finish confirmation. Yes calls onFinish on the game controller. Both answers are
     * tracked under GamePlay/Click with the turn time elapsed so far. The window is kept in
     * confirmWindow so a discard can close it.
     */
    public void onFinishButton() {
        String headerText = "finishHeader";
        String titleText = "finishMessage";
        String infoText = "finishInfo";
        int windowAlign = 1;

        confirmWindow = new ConfirmationWindow(headerText, titleText, infoText, windowAlign,
                new ConfirmationWindow.ConfirmationCallback() {

                    @Override
                    public void onYesButton() {
                        ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).onFinish();
                        int timeElapsed = PlayerTurnAnimation.getInstance().getElapsedTurnTime();

                        TrackingData trackData = new TrackingData();
                        trackData.setSt1("GamePlay");
                        trackData.setSt2("Click");
                        trackData.setName("FinYes");
                        trackData.setValue(timeElapsed + "");
                        TrackingUtility.trackAction(trackData);
                    }

                    @Override
                    public void onNoButton() {
                        int timeElapsed = PlayerTurnAnimation.getInstance().getElapsedTurnTime();

                        TrackingData trackData = new TrackingData();
                        trackData.setSt1("GamePlay");
                        trackData.setSt2("Click");
                        trackData.setName("FinNo");
                        trackData.setValue(timeElapsed + "");
                        TrackingUtility.trackAction(trackData);
                    }
                });
        confirmWindow.show(true, true);
        GameStage.getPopupsLayer1().addActor(confirmWindow);
    }


    /**
     * Shows the background progress and sends a Declare with the relevant table's receiver id (-1
     * when no table info exists), the user's id and the current card groups. The NUJ bubble is
     * hidden first.
     */
    public void onDeclareButton() {
        UltimateRummy.getInstance().showBackgroundProgress();

        long receiverID = -1;
        TableInfo tableInfo = MultipleTables.getInstance().getRelevantTableInfo();
        if (tableInfo != null) {
            receiverID = tableInfo.getReceiverID();
        }
        long playerID = LoggedInUserData.getInstance().getPlayerID();
        List<List<String>> groupCards = handCards.getCardsData();
        GamePlayUtils.getInstance().getMyProfile().hideNUJSpeachBubble();
        MessageHandler.getInstance().sendMessage(new Declare(receiverID, playerID, groupCards));
    }

    /**
     * A tap on the table hides the sequence indicator and returns the hand cards to their
     * positions.
     */
    public void clickedOnGameScreen() {
        hideSequenceIndicator();
        resetHandCards();
    }

    public void hideSequenceIndicator() {
        GamePlayUtils.getInstance().getMyProfile().hideSequenceIndicator();
    }

    public void showResultButton(boolean visible) {
        headerBarView.showResultWindowButton(visible);
    }

    public void resetHandCards() {
        if (handCards != null) {
            handCards.resetCardPositions();
        }
    }

    public void doFinish() {
        handCards.sendDiscardMessage(true);
    }

    public void reshuffleCards(float closedDeckSize, List<CardData> openDeckList) {
        deckView.reshuffle(closedDeckSize, openDeckList);
    }

    public void updateDropButton(boolean forceUpdate, long tableId) {
        playerOptionButtons.updateDropButtonStates(forceUpdate, tableId);
    }

    public void updateNewScore(int score) {
        if (GamePlayUtils.getInstance().isBetsRummy()) {
            extreamHighStakes.updateNewScore(score);
        }
    }

    /**
     * Bets rummy only. The stake view is put one z index above playersLayer so the bubble draws
     * over the players.
     */
    public void showHSNUJBubble(int bubbleType, boolean isShowNextNUJ) {
        if (GamePlayUtils.getInstance().isBetsRummy()) {
            extreamHighStakes.setZIndex(playersLayer.getZIndex() + 1);
            extreamHighStakes.showHSNUJBubble(bubbleType, isShowNextNUJ);
        }
    }

    public void hideHSNUJBubble() {
        extreamHighStakes.hideHSNUJBubble();
    }

    /**
     * Bets rummy up-arrow tap. When getUpArrowAlpha() is true, it raises the stake through the
     * controller and hides the bubble. Otherwise, on the user's turn, it explains why not: with
     * max bets enabled, one line for the highest-balance player and two for the others; without
     * it, the notice names the player with the lowest balance. Taps off turn show nujHsToolTip.
     * Each notice lasts 2 seconds.
     */
    public void onESUpArrowClick() {
        if (GamePlayUtils.getInstance().isBetsRummy()) {
            long tableId = MultipleTables.getInstance().getRelevantTableId();
            if (extreamHighStakes.getUpArrowAlpha()) {
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).incrementStake(GamePlayUtils.getInstance().getMyCurrentStake());
                hideHSNUJBubble();

            } else if (GamePlayUtils.getInstance().isMyTurn(tableId)) {
                ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);

                if (abFeatures != null && abFeatures.isMaxBetsEnabled()) {
                    if (amIHighPlayer()) {
                        setAnnouncement("nujHsToolTip3", 2, false, "");
                    } else {
                        setAnnouncement("nujHsToolTip3", "nujHsToolTip4", 2, false, "");
                    }
                } else {  // show the player with the lowest balance
                    setAnnouncement(getLowestPlayerBalance(), "nujHsToolTip2", 2, true, false, "");
                }
            } else { // not your turn

                setAnnouncement("nujHsToolTip", 2, false, "");
            }
        }
    }

    /**
     * Lowest positive balance among playing players. Balances of 0 are skipped, and 0 is returned
     * when none qualify; with balances 300, 0 and 150, it returns the 150 player.
     */
    private long getLowestPlayerBalance() {
        long lowestBalance = Long.MAX_VALUE;
        long lowestBalancePlayerId = 0l;

        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            if (playerView.isPlayingPlayer()
                    && playerView.getPlayerBalance() > 0
                    && playerView.getPlayerBalance() < lowestBalance) {

                lowestBalance = playerView.getPlayerBalance();
                lowestBalancePlayerId = playerView.getPlayerID();
            }
        }
        return lowestBalancePlayerId;
    }

    /**
     * One pass keeps the top two balances among playing players, and each new maximum pushes the
     * old one down. With 300, 500, 400: 300 becomes top, 500 becomes top with 300 second, then 400
     * replaces 300, so the 400 player is returned. A balance equal to the top goes to second
     * place. 0 is returned when fewer than two balances are positive.
     */
    private long getSecondHighestPlayerID() {
        PlayerView[] playerViews = GamePlayUtils.getInstance().getPlayerViews();

        long topPlayerID = 0;
        long secondPlayerID = 0;

        long highestBalance = 0, secondHighestBalance = 0;

        for (PlayerView playerView : playerViews) {
            if (playerView.isPlayingPlayer()) {
                long playerBalance = playerView.getPlayerBalance();
                if (playerBalance > highestBalance) {
                    // push old highest to 2nd
                    secondHighestBalance = highestBalance;
                    secondPlayerID = topPlayerID;
                    // new highest
                    highestBalance = playerBalance;
                    topPlayerID = playerView.getPlayerID();
                } else if (playerBalance > secondHighestBalance) {
                    secondHighestBalance = playerBalance;
                    secondPlayerID = playerView.getPlayerID();
                }
            }
        }

        return secondPlayerID;
    }

    /**
     * Highest positive balance among playing players. The first player to reach it wins ties, and
     * 0 means no playing player has a positive balance.
     */
    private long getHighestPlayerID() {
        long highestPlayerID = 0;

        long highestBalance = 0;

        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            if (playerView.isPlayingPlayer()) {
                if (playerView.getPlayerBalance() > highestBalance) {
                    highestBalance = playerView.getPlayerBalance();
                    highestPlayerID = playerView.getPlayerID();
                }
            }
        }

        return highestPlayerID;
    }

    private boolean amIHighOrSecondHighPlayer() {
        long myID = LoggedInUserData.getInstance().getPlayerID();
        return getHighestPlayerID() == myID || getSecondHighestPlayerID() == myID;
    }

    private boolean amIHighPlayer() {
        long myID = LoggedInUserData.getInstance().getPlayerID();
        return getHighestPlayerID() == myID;
    }

    public void updateAllPlayerStakes() {
        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
        }
    }

    /**
     * Detaches the shared GameAnnouncementPopup and adds it again to this screen's layer 3 with
     * its message cleared.
     */
    private void createStackIncreaseAnnouncement() {
        GameAnnouncementPopup.getInstance().clearMessage();
        GameAnnouncementPopup.getInstance().remove();
        GameStage.getLayer3().addActor(GameAnnouncementPopup.getInstance());
    }

    public void showStakeIncreaseAnnoucement(long playerId, long chips) {
        if (GamePlayUtils.getInstance().isBetsRummy()) {
            GameAnnouncementPopup.getInstance().showMessage(playerId, 5, chips);
        }

    }

    private void createPlayerExtreamStakeInfo() {

        playerStakeInfo = new PlayerExtreamStackInfo();
        GameStage.getLayer2().addActor(playerStakeInfo);
    }

    /**
     * Bets rummy only; the current stake is read from the stored StakeUpdate.
     */
    public void showPlayerExtreamStakeInfo(long playerId, long currentBet) {
        if (GamePlayUtils.getInstance().isBetsRummy()) {
             StakeUpdate stakeUpdate = (StakeUpdate) GlobalData.getInstance().getSocketMessage(StakeUpdate.class);
             playerStakeInfo.showMessage(playerId, 5, currentBet, stakeUpdate.getCurrentStake());
        }

    }


    /**
     * Creates the bets-rummy stake view 2 from the left and 120 from the top and gives the header
     * its z index. It hands its bet layer to every player view and puts the hand cards one z index
     * above it.
     */
    private void createExtreamStakesObjects() {
        extreamHighStakes = new ExtreamHighStakes();
        extreamHighStakes.setX(2);
        Assets.setPositionFromTop(extreamHighStakes, 120);
        GameStage.getLayer3().addActor(extreamHighStakes);

        headerBarView.setZIndex(extreamHighStakes.getZIndex());

        for (int i = 0; i < GamePlayUtils.getInstance().getPlayerViews().length; i++) {
            PlayerView pv = GamePlayUtils.getInstance().getPlayerViews()[i];
            pv.setExtremeBetLayer(extreamHighStakes.getBetLayer());
        }

        handCards.setZIndex(extreamHighStakes.getZIndex() + 1);
    }

    private void initializeBrAutoRaiseView() {
        BrAutoRaise.getInstance().initialize();

        BrAutoRaise.getInstance().showNewBetRummyTooltip(true);
    }


    /**
     * Turn start. Clears the hand's pick glow. If the turn is the user's and the drop check box is
     * ticked for the table, a drop request goes out instead of the timer. Otherwise the player's
     * timer runs 2 seconds short of the server values: 20000 left of 30000 runs as 18 of 28
     * seconds.
     */
    public void startPlayerTurn(long playerID, int timeLeft, int totalTime, long tableId) {
        if (handCards != null) {
            handCards.clearPickCardGlow();
        }

        boolean isCheckBoxSelected = playerOptionButtons.getIsCheckBoxSelected(tableId);

        if (playerID == LoggedInUserData.getInstance().getPlayerID() && isCheckBoxSelected) {
            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).sendDropRequest(tableId);
        } else {
            int timeLeftSeconds = timeLeft / 1000;
            int totalSeconds = totalTime / 1000;
            PlayerView playingPlayer = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
            playingPlayer.startPlayerTurnAnimation(timeLeftSeconds - 2, totalSeconds - 2, tableId);
        }
    }

    /**
     * True when the deck is attached with an open deck and, on the user's own turn, the hand also
     * has cards.
     */
    public boolean hasEverythingSet(boolean isMyTurn) {
        return ((!isMyTurn || (handCards != null && handCards.hasHandCards())) &&
                deckView != null && deckView.hasParent() && deckView.hasOpenDeck());
    }

    /**
     * Marks the player dropped. For the user, it also clears the option buttons and hand input
     * with the drop state shown, and removes the dealer message, pick glow, HS bubble and HS next
     * button.
     */
    public void playerDrop(long playerID, int points, long chips, boolean createChips, long tableId) {
        PlayerView playingPlayer = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
        playingPlayer.playerDropped(points, chips, createChips, tableId);

        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {

            clearPlayerItems(false, true, tableId);
            removeDealerMessage();
            deckView.removePickCardGlow();

            hideHSNUJBubble();
            extreamHighStakes.hideHSNextButton();
        }
    }

    public void updateDroppedChipOnReconnection(String playerName, int score, long droppedChips) {
        if (tableChipsHolder != null) {
            tableChipsHolder.updateDroppedChipOnReconnection(playerName, score, droppedChips);
        }
    }

    public void resetDealerChipCountBasedOnMyStake() {
        if (tableChipsHolder != null) {
            tableChipsHolder.resetDealerChipCountBasedOnMyStake(false);
        }
    }

    /**
     * Hides the drop, option and declare buttons and stops hand input. showDropState marks the
     * hand as dropped, and clearHandCards also empties the deck and the hand; both expect
     * handCards to exist.
     */
    public void clearPlayerItems(boolean clearHandCards, boolean showDropState, long tableId) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " clearPlayerItems : hideDropButton");
        hideDropButton();
        hidePlayerOptionButtons();
        playerOptionButtons.hideDeclareButton(tableId);
        if (handCards != null) {
            handCards.removeAllListeners();
        }
        if (showDropState) {
            handCards.playerDropped();
        }
        if (clearHandCards) {
            deckView.clearDeck();
            handCards.clearCards();
        }
    }

    public void clearSeatShuffleAnimations() {
        if (seatShuffle != null) {
            seatShuffle.stopAnimations();
        }
    }

    public void hideDropButton() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " hideDropButton");
        playerOptionButtons.hideDropButton();
    }

    public void pickingACard(boolean isOpenCard) {
        deckView.pickingACard(isOpenCard);
    }

    public void playerPickedACard(final long playerID, final String cardValue, final boolean isOpenCard, float closedDeckSize, long currentStake, final long tableId) {
        // To track if the current player has picked card for a particular table.
        GamePlayUtils.getInstance().setCardPicked(tableId, playerID == LoggedInUserData.getInstance().getPlayerID());
        // A discard still on its way lands first, so the pick takes from the pile the server has.
        if (discardInFlight != null) {
            discardInFlight.animationComplete();
        }

        // An open pick, the user's or another player's, takes the top card of the open deck.
        if (isOpenCard) {
            deckView.getEarlyPickedCard();
        }

        // The stake is set on the picker's view and the deck's loading state is cleared before the
        // card moves. The user's pick goes into the hand and hides drop, and in round 1 it offers
        // the discard help. Other players' views show the pick. The closed deck is resized last.
        PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
        player.setPlayerStake(currentStake, false);
        deckView.clearLoading();

        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            handCards.pickCardResponse(cardValue, isOpenCard);
            LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " playerPickedACard : hideDropButton");
            playerOptionButtons.hideDropButton();
            if (GamePlayUtils.getInstance().getRoundCount() == 1) {
                showHelpAnimation(1, tableId);
            }
        } else {
            GamePlayUtils.getInstance().getPlayerFromUserID(playerID).pickACard(cardValue, isOpenCard);

        }

        deckView.setClosedDeckSize(closedDeckSize);
        Assets.playSound("card_pick.mp3");
    }

    /**
     * A tapped joker cannot be picked. Loading stops and a 2-second notice is shown. Any card
     * already taken goes back to the open deck once its animation ends. The pick flag for the
     * relevant table is cleared.
     */
    public void onJokerCardClicked() {
        deckView.clearLoading();
        setAnnouncement("cantPickJokerMessage", 2, false, "");
        final String pickedCard = handCards.getPickedCard();
        if (pickedCard != null) {
            handCards.takeOffPickedCard(true, new HandCards.HandCardsAnimationCallback() {
                @Override
                public void animationComplete() {
                    deckView.addOpenCard(pickedCard);
                }
            });
        }

        long tableId = MultipleTables.getInstance().getRelevantTableId();

        GamePlayUtils.getInstance().setCardPicked(tableId, false);
    }

    /**
     * Clears the table's playing player and pick flag and disables the down arrow. The card lands
     * on the open deck through discardCallback: the user's hand or the other player's view runs
     * the flight and calls it at the end.
     */
    public void playerDiscardedACard(final long playerID, final String cardValue, long currentStake, final long tableId) {
        GamePlayUtils.getInstance().setPlayingPlayer(tableId, 0);
        // To track if the current player has picked card for a particular table.
        GamePlayUtils.getInstance().setCardPicked(tableId, false);

        enableDownArrow(false);
        HandCards.HandCardsAnimationCallback discardCallback = new HandCards.HandCardsAnimationCallback() {
            @Override
            public void animationComplete() {
                // The card lands once: at the end of its flight, or earlier when the next pick comes first
                if (discardInFlight == this) {
                    discardInFlight = null;
                    deckView.addOpenCard(cardValue);
                }
            }
        };
        // Storing the callback lets playerPickedACard land the card early; the identity check
        // above then makes the end-of-flight call do nothing.
        discardInFlight = discardCallback;

        // For the user, the up arrow is disabled, the drop button states are refreshed and the HS
        // info is merged. The first discard with multi-table enabled but not active shows the
        // play-table tooltip, then the first-discard flag is turned off.
        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            enableUpArrow(false);
            handCards.discardResponse(cardValue, discardCallback);
            playerOptionButtons.updateDropButtonStates(false, tableId);
            mergeNextToDropPoints(true);

            if (MultipleTables.getInstance().isMultipleTablesEnabled() && !MultipleTables.getInstance().isMultipleTablesActive() && MultipleTables.getInstance().isFirstDiscard()) {
                MultipleTables.getInstance().setFirstDiscard(false);
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).showMiniTableToolTip(MultipleTables.MULTIPLE_TABLE_TOOL_TIP_PLAY_TABLE, 0);
            }
        } else {
            GamePlayUtils.getInstance().getPlayerFromUserID(playerID).discardResponse(cardValue, discardCallback);
        }


        // Every discarder shows a constant HS chip stack of the stake. In bets rummy it is
        // refreshed after 1 second, and the user's discard is tracked with their current stake.
        GamePlayUtils.getInstance().getPlayerFromUserID(playerID).showConstantHsChipStack(currentStake);
        if (GamePlayUtils.getInstance().isBetsRummy()) {
            startTimerToResetPlayerStakeOnAutoDiscard(1, playerID);
        }

        Assets.playSound("card_pick_for_arrangement_in_hand.mp3");
        removeConfirmationWindow();


        if (GamePlayUtils.getInstance().isBetsRummy()) {
            if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
                TrackingData trackData = new TrackingData();
                trackData.setSt1("BetRummy");
                trackData.setSt2("Click");
                trackData.setName("BubbleStakeTaps");
                trackData.setValue(GamePlayUtils.getInstance().getMyCurrentStake() + "");
                TrackingUtility.trackAction(trackData);
            }
        }
    }

    /**
     * Converts the seconds to milliseconds and back for Timer.schedule: 1 becomes 1000, and the
     * task runs after 1 second. For the user, the stake on their profile is first recorded as
     * their current stake.
     */
    private void startTimerToResetPlayerStakeOnAutoDiscard(int closeTimeInSeconds, long playerId) {
        long inMiliseconds = closeTimeInSeconds * 1000; // seconds to milliseconds
        final long pId = playerId;
        if (closeTimeInSeconds * 1000 < 0) {
            inMiliseconds = closeTimeInSeconds;
        }

        if (playerId == LoggedInUserData.getInstance().getPlayerID()) {
            GamePlayUtils.getInstance().setMyCurrentStake(GamePlayUtils.getInstance().getMyProfile().getPlayerStake());
        }
        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               updateConstantHsChipStake(pId);
                           }
                       }
                , inMiliseconds / 1000);
    }

    private void updateConstantHsChipStake(long playerId) {
        PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(playerId);
        if (pv != null) { // the player view may be gone when the player left the table
            pv.updateConstantHsChipStake();
        }
    }

    /**
     * Shows a player's points, chips and status; ids with no view are ignored. For the user, while
     * everyone is declaring, the deck is cleared too.
     */
    public void setPlayerState(PlayerState state, boolean animate, boolean createChips, boolean saveData, long tableId) {

        PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(state.getGPlayerId());

        if (player != null) {
            player.showPlayerState(state.getPoints(), state.getChipValue(), state.getStatus(), animate, createChips, saveData);

            // Remove cards for this player while everyone is declaring
            if (state.getGPlayerId() == LoggedInUserData.getInstance().getPlayerID() &&
                    GamePlayUtils.getInstance().isEveryonesDeclaring(tableId)) {

                deckView.clearDeck();
            }
        }
    }

    /**
     * Shows the winner state (0 points, 0 chips, status 1, animated, saved). For the user, it also
     * clears the buttons and hand input without the drop state. Swipe picking is off before and
     * after.
     */
    public void setWinnerState(long winnerID, long tableId) {
        hidePlayerOptionButtons();
        disableSwipeOnGameTable();

        PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(winnerID);
        if (player != null) {
            player.showPlayerState(0, 0, 1, true, false, true);

            if (winnerID == LoggedInUserData.getInstance().getPlayerID()) {
                clearPlayerItems(false, false, tableId);
            }
        }
        disableSwipeOnGameTable();
    }

    public void playerFinished(long playerID) {
        Assets.playSound("other_player_declaring.mp3");

    }

    /**
     * Handles a declaration. The declarer's stake is saved as the winning stake first, then swipe,
     * turn timers and the result button go away and every timer bar is removed. The announcement
     * is cleared only while the user is playing. The declare, drop and HS buttons are hidden, the
     * matching sound plays, and the declarer shows as winner. The user's own declaration stops
     * hand input; another player's sets everyone-declaring and redraws the open card and joker
     * with no callback.
     */
    public void playerDeclared(long playerID, boolean isRecon, long tableId) {
        PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
        GamePlayUtils.getInstance().setWinPlayerStake(player.getPlayerStake());

        disableSwipeOnGameTable();
        Utilities.clearPlayerTurnTimer();

        showResultButton(false);

        GamePlayUtils.getInstance().clearAllPlayerTurn();
        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            playerView.removeTimerBar();
        }

        if (GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()) {
            removeAnnouncementView();
        }

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " playerDeclared : hideDropButton : playerID = " + playerID + " : tableId = " + tableId + " : isRecon = " + isRecon);
        playerOptionButtons.hideDeclareButton(tableId);
        playerOptionButtons.hideDropButton();
        extreamHighStakes.hideHSNextButton();
        if (headerBarView != null) {
            extreamHighStakes.enableUpArrow(false);
        }
        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            Assets.playSound("winner.mp3");
        } else {
            Assets.playSound("opponent_winner.mp3");
        }

        GamePlayUtils.getInstance().clearDealerIcon();
        player.showWinner(true, 0f, isRecon, tableId);

        removeTurnNuj();
        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            handCards.removeAllListeners();
        } else {
            GamePlayUtils.getInstance().setEveryonesDeclaring(tableId, true);
            deckView.createOpenCardAndJoker(true, 0, null, tableId);
        }
    }


    /**
     * A non-empty discard card is handled first as an ordinary discard, so it lands before the
     * declare phase. The drop and HS next buttons are hidden, and the group buttons are kept when
     * several cards are selected. The user gets a turn timer and the declare button; other players
     * go through showTimerBar.
     */
    public void startDeclaring(long playerID, int totalTime, int timeLeft, String discardCard, long currentStake, long tableId) {


        GamePlayUtils.getInstance().clearAllPlayerTurn();
        if (discardCard != null && !(discardCard.isEmpty())) {
            playerDiscardedACard(playerID, discardCard, currentStake, tableId);
        }

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " startDeclaring : hideDropButton");
        playerOptionButtons.hideDropButton();
        extreamHighStakes.hideHSNextButton();
        if (handCards.getSelectedHandCards() > 1) {
            showGroupButtons();
        }

        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            startPlayerTurn(playerID, timeLeft, totalTime, tableId);
            playerOptionButtons.showDeclareButton(true, tableId);
        } else {
            showTimerBar(playerID, timeLeft, totalTime);
        }
    }

    private void showTimerBar(long playerID, int timeLeft, int totalTime) {
    }

    /**
     * The player is out of the hand, as after a drop; the user's own wrong show also clears the
     * turn and the declare controls.
     */
    public void playerWrongShow(long playerID, int points, long chips, long tableId) {
        GamePlayUtils.getInstance().getPlayerFromUserID(playerID).playerDropped(points, chips, true, tableId);
        if (LoggedInUserData.getInstance().getPlayerID() == playerID) {
            playerOptionButtons.showDeclareButton(false, tableId);
            GamePlayUtils.getInstance().clearAllPlayerTurn();
            for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
                playerView.removeTimerBar();
            }
            clearPlayerItems(false, true, tableId);

            GamePlayUtils.getInstance().getMyProfile().showNUJSpeachBubble();

        }
    }

    /**
     * Ends the deal view. The deck is cleared, the playing player is reset for the receiver id,
     * and the mode panels are hidden, with the knockout swap loop killed. After 0.5 seconds,
     * collectAllChips gets the winner's view, the chips won and a point 10% across and 40% up the
     * header's buy-chips button in stage coordinates, and the bets stake view is hidden.
     */
    public void onDeclareComplete(final GameWinner gameWinner) {

        deckView.clearDeck();
        GamePlayUtils.getInstance().setPlayingPlayer(gameWinner.getReceiverID(), 0);

        if (dealsCountGroup != null && GamePlayUtils.getInstance().isDealsRummy()) {
            dealsCountGroup.setVisible(false);
        }

        if (knockOutStakeGroup != null && GamePlayUtils.getInstance().isKnockOutRummy()) {
            knockOutStakeGroup.setVisible(false);
            if (knockOutChipsTween != null) {
                knockOutChipsTween.kill();
            }
            if (knockOutStakeTween != null) {
                knockOutStakeTween.kill();
            }
        }

        if (knockOutNextStakeGroup != null && GamePlayUtils.getInstance().isKnockOutRummy()) {
            knockOutNextStakeGroup.setVisible(false);
        }


        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(gameWinner.getGplayerID());
                               if (player != null) {
                                   Vector2 hudPos = new Vector2();
                                   hudPos.x = (float) (headerBarView.getX() + headerBarView.buyChips.getX() + (headerBarView.buyChips.getWidth() * 0.1));
                                   hudPos.y = (float) (headerBarView.getY() + headerBarView.buyChips.getY() + (headerBarView.buyChips.getHeight() * 0.4));

                                   tableChipsHolder.collectAllChips(player, gameWinner.getChipsWon(), hudPos);
                                   if(extreamHighStakes!=null)
                                   extreamHighStakes.showStakeView(false);

                               }
                           }
                       }
                , 0.5f);
    }

    /**
     * The game is running: swipe picking and the leave buttons are on, the profile and declaring
     * flag are reset, chat is shown, and the declare timer is cleared with its stored value.
     */
    public void gameInProgress(long tableId) {
        tableTouchHandler.setSwipeCardPickEnabled(true);
        enableLeaveTableButtons();
        GamePlayUtils.getInstance().getMyProfile().gameInProgress();
        GamePlayUtils.getInstance().setEveryonesDeclaring(tableId, false);
        showChatButton(true);

        clearDeclareTimer(true, tableId);
    }

    public void clearTableChips() {
        if (tableChipsHolder != null) {
            tableChipsHolder.clearTableChips();
        }
    }

    /**
     * After results, chips and chat are cleared. With more than one playing player, the next-deal
     * message is shown when DealInfo is stored in deals or knockout mode, otherwise the next-game
     * message. With one or none, the waiting message is shown with "(joined/max)" from the stored
     * TableSeats, used as extra text in deals and knockout modes.
     */
    public void afterResultWindow() {
        boolean isShowExtraText = false;
        tableChipsHolder.clearTableChips();
        tableChatViewHolder.clearChatView();
        DealInfo di = (DealInfo) GlobalData.getInstance().getSocketMessage(DealInfo.class);
        if (GamePlayUtils.getInstance().getPlayingPlayers().size() > 1) {
            if (di != null && GamePlayUtils.getInstance().isDealsRummy()) {
                setAnnouncement("nextDealStartsMessage", Integer.MAX_VALUE, false, "");
            } else if (di != null && GamePlayUtils.getInstance().isKnockOutRummy()) {
                setAnnouncement("nextDealStartsMessage", Integer.MAX_VALUE, false, "");
            } else {
                setAnnouncement("nextGameStartsMessage", Integer.MAX_VALUE, false, "");
            }
        } else {
            TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
            List<TableSeat> tableSeats = (List<TableSeat>) (List<?>) GlobalData.getInstance().getSocketMessage(TableSeats.class);
            int joinedPlayers = 0;

            if (tableSeats != null) {
                for (TableSeat playerSeat : tableSeats) {
                    if (playerSeat.getState() > 0) {
                        joinedPlayers++;
                    }
                }
            }

            String joinedText = "";
            if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
                isShowExtraText = true;
            }

            if (ti != null) {
                joinedText = "(" + joinedPlayers + "/" + ti.getMaxPlayer() + ")";
            }
            setAnnouncement("waitingMessage", Integer.MAX_VALUE, isShowExtraText, joinedText);
        }
    }

    public void disableSwipeOnGameTable() {
        tableTouchHandler.setSwipeCardPickEnabled(false);
    }

    /**
     * Shows a help popup (0 GroupHelpAnimation, 1 DiscardHelpAnimation, 2 FinishHelpAnimation, 3
     * DeclareHelpAnimation) and returns whether one is up. Asking for the type already shown
     * returns true without change. Otherwise the old popup is removed, and a new one is made only
     * when the user is playing and ABFeatures allows help. If local storage holds true under the
     * popup's class name, it is discarded and false is returned.
     */
    public boolean showHelpAnimation(final int animationType, final long tableId) {
        boolean result = true;

        if (helpAnimation == null || helpAnimation.getPopupType() != animationType) {
            removeHelpAnimation();
            ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
            if (GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer() && abFeatures != null && abFeatures.isShowHelpPopup()) {
                switch (animationType) {
                    case 0:
                        helpAnimation = new GroupHelpAnimation();
                        // Types 0 and 2 also set their help status to 1, and type 3 shows the NUJ
                        // bubble on close while the user is still declaring.
                        GamePlayUtils.getInstance().setGroupHelpStatus(1);
                        break;
                    case 1:
                        helpAnimation = new DiscardHelpAnimation();
                        break;
                    case 2:
                        helpAnimation = new FinishHelpAnimation();
                        GamePlayUtils.getInstance().setFinishHelpStatus(1);
                        break;
                    case 3:
                        helpAnimation = new DeclareHelpAnimation();
                        helpAnimation.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
                            @Override
                            public void dismiss() {
                                if (GamePlayUtils.getInstance().isDeclaring(tableId)) {
                                    GamePlayUtils.getInstance().getMyProfile().showNUJSpeachBubble();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }

                if (LocalStorageUtility.getBooleanValue("miscellaneousGroup", helpAnimation.getClass().getSimpleName())) {
                    removeHelpAnimation();
                    result = false;
                } else {
                    helpAnimation.animateOpen();
                    helpAnimation.show(true, true);
                    GameStage.getPopupsLayer1().addActor(helpAnimation);
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    public void removeHelpAnimation() {
        if (helpAnimation != null) {
            helpAnimation.dismiss();
            helpAnimation = null;
        }
    }

    /**
     * Resets for the next game. Round count goes to 0, and the hand, chips, chat and turns are
     * cleared; a tableId of 0 means the relevant table. Players are reset, the max stake and the
     * stored GameSetup and PlayerState are removed, and the buttons, check box, declare timer and
     * dealer chip stack are cleared.
     */
    public void gameComplete(long tableId) {
        GamePlayUtils.getInstance().getMyProfile().gameComplete();
        GamePlayUtils.getInstance().setIAmFirstDeclarer(true);

        GamePlayUtils.getInstance().setRoundCount(0);
        if (handCards != null) {
            handCards.clearCards();
        }

        tableTouchHandler.setSwipeCardPickEnabled(false);
        tableChipsHolder.clearTableChips();
        tableChatViewHolder.clearChatView();

        Utilities.clearPlayerTurnTimer();
        GamePlayUtils.getInstance().clearAllPlayerTurn();

        if (tableId == 0) {
            tableId = MultipleTables.getInstance().getRelevantTableId();
        }
        GamePlayUtils.getInstance().setEveryonesDeclaring(tableId, false);
        GamePlayUtils.getInstance().resetAllPlayers();
        GamePlayUtils.getInstance().clearMaxStakeOnTable();

        GlobalData.getInstance().removeSocketMessage(GameSetup.class);
        GlobalData.getInstance().removeSocketMessage(PlayerState.class);

        deckView.clearDeck();

        hideSequenceIndicator();
        playerOptionButtons.hideEverything(tableId);
        playerOptionButtons.unCheckCheckBox(tableId);
        extreamHighStakes.hideHSNextButton();
        clearDeclareTimer(true, tableId);
        clearDealerChipStack();

    }

    /**
     * Ignored for a null or empty score list. In tournaments, the bottom bar shows with the stored
     * start time and the play-new-game overlay is cleared. Any earlier window is force-removed,
     * and the new one opens from and closes to the header's score window rectangle in stage
     * coordinates.
     */
    public void showResultWindow(ScoreWindow playerScores, boolean isAutoClose) {

        if (playerScores.getPlayerScoreList() != null && !playerScores.getPlayerScoreList().isEmpty()) {
            TrnPlayerList trnPlayerList = (TrnPlayerList) GlobalData.getInstance().getSocketMessage(TrnPlayerList.class);
            if (trnPlayerList != null) {
                showBottomBar(true, trnPlayerList.getTrnStartTime());
                clearPlayNewGameButton();
            }

            Vector2 dimension = headerBarView.getScoreWindowDimension();
            Vector2 position = headerBarView.getScoreWindowPosition();
            position.x += headerBarView.getX();
            position.y += headerBarView.getY();

            removeScoreWindow(true);
            resultsWindow = new ResultsWindow(playerScores, isAutoClose);
            resultsWindow.animateOpen(position.x, position.y, dimension.x, dimension.y);
            resultsWindow.setCloseAnimateParameters(position.x, position.y, dimension.x, dimension.y);

            GameStage.getPopupsLayer1().addActor(resultsWindow);
            resultsWindow.show(true, true);
        }

    }

    /**
     * Reads the dealer from the stored GameSetup; a missing setup or view does nothing.
     */
    public void showDealerIcon(boolean animate) {
        GameSetup gameSetup = (GameSetup) GlobalData.getInstance().getSocketMessage(GameSetup.class);
        if (gameSetup != null) {
            PlayerView playerView = GamePlayUtils.getInstance().getPlayerFromUserID(gameSetup.getDealer());
            if (playerView != null) {
                playerView.showDelaerIcon(animate);
            }
        }
    }


    /**
     * forceClose clears the window's close animation parameters before it is removed.
     */
    public void removeScoreWindow(boolean forceClose) {
        if (resultsWindow != null) {

            if (forceClose) {
                resultsWindow.clearCloseAnimateParameters();
            }
            resultsWindow.removeFromOutside();
        }

    }

    public void showDiscardViewPopup() {
        DiscardViewPopup discardViewPopup = new DiscardViewPopup(100f, 100f, HardCodedValues.generateRandomCards());
        GameStage.getPopupsLayer1().addActor(discardViewPopup);
        discardViewPopup.show(false, true);
    }

    public void showChatButton(boolean isVisible) {
        headerBarView.showChatButton(isVisible);
    }

    public void hideChatButton() {
        headerBarView.hideChatButton();
    }

    public void showChatButton() {
        headerBarView.showChatButton();
    }

    public void hideHSNextButton() {
        if (playerOptionButtons != null) {
            extreamHighStakes.hideHSNextButton();
        }
    }

    /**
     * Updates the HS chip display. With tick, it also shows the HS next button and the next drop
     * info for that value.
     */
    public void updateNewStake(long chipValue, boolean tick) {
        if (extreamHighStakes != null) {
            extreamHighStakes.updateHSChips(chipValue, tick);
            if (tick) {
                extreamHighStakes.showHSNextButton();
                nextDropPoints(chipValue);
            }
        }
    }

    public void showStakeView() {
        if (GamePlayUtils.getInstance().isBetsRummy() && extreamHighStakes != null) {
            extreamHighStakes.showStakeView(true);
        }
    }

    public void hideStakeView() {
        if (extreamHighStakes != null) {
            extreamHighStakes.showStakeView(false);
        }
    }

    public void enableUpArrow(boolean enable) {
        if (extreamHighStakes != null) {
            extreamHighStakes.enableUpArrow(enable);
        }
    }

    public void animateUpArrow() {
        if (extreamHighStakes != null) {
            extreamHighStakes.playArrowGlowAnim(true);
        }
    }

    public void enableDownArrow(boolean enable) {
        if (extreamHighStakes != null) {
            extreamHighStakes.enableDownArrow(enable);
        }
    }

    /**
     * Shows the player's HS chip stack. With animate the raise animation plays too, and any id
     * other than -1 also gets the stake increase announcement.
     */
    public void setCurrentPlayerStake(long playerID, long chips, boolean animate) {
        PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
        if (player != null) {
            player.showHSChipStack(chips, animate);
            if (animate) {
                player.playerStakeRaiseAnim();
            }

            if (playerID != -1) {
                showStakeIncreaseAnnoucement(playerID, chips);
            }
        }
    }

    public void mergeNextToDropPoints(boolean animate) {
        extreamHighStakes.animateHSInfo();
    }

    private void nextDropPoints(long chipValue) {
        if (extreamHighStakes != null) {
            extreamHighStakes.showHSNextInfo(chipValue);
        }
    }

    public void showChatText(String chatMessage, long playerId) {
        tableChatViewHolder.showChatText(chatMessage, GamePlayUtils.getInstance().getPlayerFromUserID(playerId));
    }


    /**
     * Positive chips open the super bonus popup and reset the header bonus buttons. Otherwise,
     * when the response's point value equals the current stake, the claim button shows the count.
     */
    @Override
    public void onClaimNoLimitBonusResponse(ClaimNoLimitBonusResponse response) {
        super.onClaimNoLimitBonusResponse(response);

        if (response.getChips() > 0) {
            showSuperBonusClaimPopup(response.getChips(), response.getPointValue());
            headerBarView.resetBonusAndInfoButton();
        } else if (response.getPointValue() == GlobalData.getInstance().getCurrentStake()) {

            headerBarView.setClaimButtonText(response.getGcount(), true);
        }
    }

    @Override
    protected void showContextualDealBtnOnResume(long timeLeft, int dealID) {
        headerBarView.showDealButton(timeLeft > 0, timeLeft, dealID, false);
    }

    /**
     * Each view that holds text relabels itself. The dealer bubble is redrawn from its stored
     * arguments only while a message is still up, since removeDealerMessage nulls the string.
     */
    @Override
    public void onLanguageChange() {
        super.onLanguageChange();

        if (playerOptionButtons != null) {
            playerOptionButtons.onLanguageChange();
        }
        GameAnnouncementPopup.getInstance().onLanguageChange();
        if (playerStakeInfo != null) {
            playerStakeInfo.onLanguageChange();
        }
        extreamHighStakes.onLanguageChange();
        hideHSNUJBubble();
        if (backMenu != null) {
            backMenu.onLanguageChange();
        }
        if (handCards != null) {
            handCards.onLanguageChange();
        }
        TableAnnouncementView.getInstance().onLanguageChange();
        CustomToastView.getInstance().onLanguageChange();


        if (dealerMessageString != null && !dealerMessageString.isEmpty()) {
            showDealerMessage(dealerMessageType, dealerMessageString, dealerDelay);
        }

        if (headerBarView != null) {
            headerBarView.onLanguageChange();
        }
    }

    @Override
    public void pause() {
        super.pause();

        // Button animation is paused along with the screen and turned back on in resume. A slide
        // under way ends where it goes now, as the game kills every tween while paused.
        playerOptionButtons.setIsAnimate(false);
        for (BaseTween<?> tween : new ArrayList<BaseTween<?>>(Assets.getTweenManager().getObjects())) {
            if (tween instanceof Tween && ((Tween) tween).getTarget() instanceof Actor
                    && ((Actor) ((Tween) tween).getTarget()).getParent() == playerOptionButtons && tween.getRepeatCount() == 0) {
                tween.update(tween.getDuration() + 1);
            }
        }

        // The dealer bubble and any refill chips are removed, and the tournament popup, mini
        // tables and auto raise are paused.
        removeDealerMessage();

        if (tournamentResultPopup != null) {
            tournamentResultPopup.pause();
        }

        MultipleTables.getInstance().pause();
        removeRefillAnimation();
        BrAutoRaise.getInstance().pause();
    }

    /**
     * Rebuilds the table from stored state. Each player's stake and HS arrow are first copied into
     * a temporary PlayerView, because the views are then reset and redrawn by
     * setPlayerAfterShuffle. After the stored PlayerStates are replayed without animation, the
     * copies are applied back only to seats that are still playing.
     */
    @Override
    public void resume() {
        super.resume();

        if (seatShuffle != null) {
            seatShuffle.clearAnimations();
        }

        hideHSNUJBubble();
        GameAnnouncementPopup.getInstance().clearMessage();
        if (playerStakeInfo != null) {
            playerStakeInfo.clearMessage();
        }

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : resume");
        List<PlayerView> tempPlayerData = new ArrayList<PlayerView>();

        for (PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()) {
            PlayerView tempPlayer = new PlayerView(playerView.getMyPosition(), playerView.getSeatID());
            tempPlayer.setPlayerStake(playerView.getPlayerStake(), false);
            tempPlayer.updateConstantHsChipStake();
            if (playerView.isHSArrowVisible()) {
                tempPlayer.showHSArrowOnResume();
            }
            tempPlayerData.add(tempPlayer);
            playerView.resetPlayer(false);
            playerView.clearTossCard(false);
            playerView.clearAnimations();
            playerView.resetRaiseBanner();
        }

        long tableId = MultipleTables.getInstance().getRelevantTableId();

        setPlayerAfterShuffle();
        ViewUtils.setAlpha(playersLayer, 1f);

        ObjectMap<Long, PlayerState> playerStateList = (ObjectMap<Long, PlayerState>) GlobalData.getInstance().getSocketMessage(PlayerState.class);

        if (playerStateList != null) {
            Iterator iterator = playerStateList.keys().iterator();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                PlayerState state = playerStateList.get(key);
                setPlayerState(state, false, false, false, tableId);
            }
        }

        for (PlayerView tempPlayer : tempPlayerData) {
            PlayerView playerView = GamePlayUtils.getInstance().getPlayerFromSeatID(tempPlayer.getSeatID());
            if (playerView.isPlayingPlayer()) {
                playerView.setPlayerStake(tempPlayer.getPlayerStake(), false);
                playerView.updateConstantHsChipStake();
                if (tempPlayer.isHSArrowVisible()) {
                    playerView.showHSArrowOnResume();
                }
            }
        }

        // On the user's turn, the raising stake is set to the table's max; otherwise any picked
        // card is taken off the hand without animation.
        if (GamePlayUtils.getInstance().isMyTurn(tableId)) {
            GamePlayUtils.getInstance().setPlayerRaisingStake(GamePlayUtils.getInstance().getMaxStakeOnTheTable());
        } else if (handCards != null) {
            handCards.takeOffPickedCard(false, null);
        }

        // Dealer icon
        showDealerIcon(false);
        removeScoreWindow(true);

        // Help popup
        if (helpAnimation != null) {
            helpAnimation.onResume();
        }

        // Open card and Joker card
        if (deckView != null) {
            deckView.createOpenCardAndJoker(tableId);
        }

        // Player turn
        long totalTime = LocalStorageUtility.getLongValue("miscellaneousGroup", "turnTotalTime");
        // The turn timer resumes from stored values for the table's playing player when time
        // remains; 9500 ms left shows as 9 seconds.
        long timeLeft = Utilities.getCountdownTimeLeft("turnTimeLeft", "turnTimeStamp");
        if (timeLeft > 0) {
            PlayerView player = GamePlayUtils.getInstance().getPlayerFromUserID(GamePlayUtils.getInstance().getPlayingPlayer(tableId));
            if (player != null) {
                player.startPlayerTurnAnimation((int) (timeLeft / 1000), (int) (totalTime / 1000), tableId);
            }
        }

        // Waiting for players message
        long waitingPlayersTotalTime = LocalStorageUtility.getLongValue("miscellaneousGroup", "waitingForPlayerTotalTime");
        // The waiting timer is redrawn the same way, which saves it again.
        long waitingPlayersTimeLeft = Utilities.getCountdownTimeLeft("waitingForPlayerTimeLeft", "waitingForPlayerTimeStamp");
        if (waitingPlayersTimeLeft > 0) {
            showWaitingForPlyerTimer((int) waitingPlayersTimeLeft, (int) waitingPlayersTotalTime);
        }

        // Player buttons
        if (playerOptionButtons != null) {
            extreamHighStakes.onResume();
            playerOptionButtons.setIsAnimate(true);
        }

        // User cards
        if (handCards != null) {
            handCards.setFinalCardsPosition();
        }

        // Table Chips View
        if (tableChipsHolder != null) {
            tableChipsHolder.resetView();
        }

        // The stake panels go to their end state, which restarts the knockout swap loop.
        setFinalPositionOfDealsCount();
        setFinalPositionOfDRStake();
        setFinalPositionOfKnockOutStake();

        removeTurnNuj();

        // Top Bar
        if (headerBarView != null) {
            headerBarView.removeDealGlowAnim();
            headerBarView.onResume();
        }

        // The declare bar is redrawn only if one was built and the user or everyone is declaring.
        // isRecon is passed as false, so the drop button is left alone.
        if (timerBarGroup != null && (GamePlayUtils.getInstance().isDeclaring(tableId) || GamePlayUtils.getInstance().isEveryonesDeclaring(tableId))) {
            long declareTotalTime = LocalStorageUtility.getLongValue("miscellaneousGroup", "declareTotalTime");
            long declareTimeLeft = Utilities.getCountdownTimeLeft("declareTimeLeft", "declareTimeStamp");
            showDeclareTime(declareTimeLeft, declareTotalTime, tableId, false);
        }

        // Messages queued while paused are processed only now, after the views above are restored.
        SocketMessageParser.getInstance().flushoutQueue();

        // A visible play-new-game overlay is rebuilt without its slide.
        if (playNewGameHolder != null && playNewGameHolder.isVisible()) {
            showPlayNewGameButton(false);
        }

        MultipleTables.getInstance().resume(0);

    }

    @Override
    public void showAdsFreeChipsPopup() {
    }

    public void removeMultitableTableListPopup() {
        if (tableSelectionPopup != null) {
            tableSelectionPopup.removeFromOutside();
        }
    }

    /**
     * Removes the earlier list popup. When the multi-table button is attached and visible, it
     * opens the list at the fixed point (200, 400).
     */
    public void showMultitableTableListPopup(NLBootResponse nlBootResponse) {


        if (tableSelectionPopup != null) {
            tableSelectionPopup.removeFromOutside();
        }

        if (MultipleTables.getInstance().play2GamesBut.hasParent() && MultipleTables.getInstance().play2GamesBut.isVisible()) {
            Vector2 position = MultipleTables.getInstance().getMultyTableBtnPosition();
            position.x = 200;
            position.y = 400;
            tableSelectionPopup = new MultipleTableBootSelectionPopup(position, nlBootResponse);
            GameStage.getPopupsLayer1().addActor(tableSelectionPopup);
            tableSelectionPopup.show(true, true);
        }
    }

    /**
     * Places the leave popup at the mini table's right edge, 17% of its height up, in stage
     * coordinates, and tracks the opening. A table with no position gets no popup.
     */
    public void showLeaveMiniTablePopup(long tableId) {
        if (leaveMiniTablePopup != null) {
            leaveMiniTablePopup.removeFromOutside();
        }

        Vector2 position = MultipleTables.getInstance().getMiniTablePosition(tableId);
        if (position != null) {
            position.x += MultipleTables.getInstance().getX() + MultipleTables.getInstance().getMiniTableByTableId(tableId).getTableWidth();
            position.y += MultipleTables.getInstance().getY();
            position.y += (MultipleTables.getInstance().getMiniTableByTableId(tableId).getTableHeight() * 0.17f);

            fireMiniTableTracking(tableId);

            leaveMiniTablePopup = new LeaveMiniTablePopup(position, tableId);
            GameStage.getPopupsLayer1().addActor(leaveMiniTablePopup);
            leaveMiniTablePopup.show(true, true);
        }
    }

    /**
     * Tracks MTExitPopup with the table id, the min buy-in divided by 80 (8000 gives 100), the
     * table number when the mini table exists, and the raw min buy-in.
     */
    private void fireMiniTableTracking(long tableId) {
        MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
        //Tracking
        TrackingData trackData = new TrackingData();
        trackData.setSt1(tableId + "");
        trackData.setSt2(MultipleTables.getInstance().getMiniTableByTableId(tableId).getTableInfo().getMinBuyin() / 80 + "");
        if (mt != null) {
            trackData.setSt3(mt.getTableNumber() + "");
        }

        trackData.setName("MTExitPopup");
        trackData.setValue(MultipleTables.getInstance().getMiniTableByTableId(tableId).getTableInfo().getMinBuyin() + "");
        TrackingUtility.trackAction(trackData);
    }

    public void showLeaveAllTablePopup() {
        if (multipleTablesAlertPopup != null) {
            multipleTablesAlertPopup.removeFromOutside();
        }

        multipleTablesAlertPopup = new MultipleTablesAlertPopup();
        GameStage.getPopupsLayer1().addActor(multipleTablesAlertPopup);
        multipleTablesAlertPopup.show(true, true);
    }

    /**
     * Only a multi-table response with a non-empty template list is stored and opens the table
     * list.
     */
    public void onNLBootResponse(NLBootResponse nlBootResponse) {
        ABFeatures socketMessage = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);

        if (nlBootResponse != null && nlBootResponse.isMultiTable() && nlBootResponse.getGetAllTemplate() != null && !nlBootResponse.getGetAllTemplate().isEmpty() && nlBootResponse.getGetAllTemplate().size() > 0) {
            MultipleTables.getInstance().setMultiTableNLBootResponse(nlBootResponse);
            showMultitableTableListPopup(nlBootResponse);

        }
    }

    /**
     * Opens the boot-out popup to the right of the multi-table button, offset by the header
     * position, with 10 passed to the popup.
     */
    @Override
    public void showMiniTableBootOutPopup(boolean isNotEnoughChips) {
        if (miniTableBootOutPopup != null) {
            miniTableBootOutPopup.removeFromOutside();
        }

        Vector2 position = MultipleTables.getInstance().getMultyTableBtnPosition();
        position.x += headerBarView.getX() + MultipleTables.getInstance().getMultyTableButton().getWidth();
        position.y += headerBarView.getY();
        miniTableBootOutPopup = new MultipleTableBootOutPopup(position, 10, isNotEnoughChips);
        GameStage.getPopupsLayer1().addActor(miniTableBootOutPopup);
        miniTableBootOutPopup.show(true, true);
    }

    public void hideMiniTableBootOutPopup() {
        if (miniTableBootOutPopup != null) {
            miniTableBootOutPopup.removeFromOutside();
        }
    }

    /**
     * Shows the "Table Changed!" info to the right of the multi-table button with the active
     * table's min buy-in divided by 80, or 0 when no table is active.
     */
    public void showMiniTableGameInfo() {
        if (miniTableGameInfo != null) {
            miniTableGameInfo.removeFromOutside();
        }

        Vector2 position = MultipleTables.getInstance().getMultyTableBtnPosition();
        position.x += headerBarView.getX() + MultipleTables.getInstance().getMultyTableButton().getWidth();
        position.y += headerBarView.getY();

        TableInfo ti = MultipleTables.getInstance().getCurrentlyActiveTableInfo();
        long minBuyIn = 0;
        if (ti != null) {
            minBuyIn = ti.getMinBuyin() / 80;
        }

        miniTableGameInfo = new MultipleTableGameInfo(5, "Table Changed!", minBuyIn);
        GameStage.getPopupsLayer1().addActor(miniTableGameInfo);
        miniTableGameInfo.show(true, true);
    }

    @Override
    public void removeSaleAnimation() {
        headerBarView.removeSaleAnimation();
    }

    /**
     * Runs only when the game controller is current and a user profile exists. Five chips start at
     * the HUD chip point and fly in parallel to the profile's balance chip, raised by one chip
     * height. Each flight takes 0.6 seconds and starts 0.05 seconds after the previous one, so the
     * last lands 0.8 seconds in.
     */
    public void showReFillingAnimation() {
        Vector2 hudBalanceChipPos = null;
        Vector2 playerViewBalanceChipPos = null;

        if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
            GamePlayScreenController gpc = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
            hudBalanceChipPos = gpc.getGameScreen().gameHUDChipPosition();
        }
        if (GamePlayUtils.getInstance().getMyProfile() != null) {
            playerViewBalanceChipPos = GamePlayUtils.getInstance().getMyProfile().getPlayerBalChipPos();
        }

        if (hudBalanceChipPos != null && playerViewBalanceChipPos != null) {
            animateChipsTimeLine = Timeline.createParallel();

            for (int i = 0; i < 5; i++) {
                Image animateChip = new Image(Assets.getMainGameSkin().getDrawable("mini_table_animate_chip"));
                animateChip.setName("animateChip" + i);

                Assets.setActorSize(animateChip);
                GameStage.getLayer3().addActor(animateChip);
                animateChip.setPosition(hudBalanceChipPos.x, hudBalanceChipPos.y);

                animateChipsTimeLine.push(Tween.to(animateChip, 1, 0.6f)
                        .target(GamePlayUtils.getInstance().getMyProfile().getX() + playerViewBalanceChipPos.x,
                                GamePlayUtils.getInstance().getMyProfile().getY() + playerViewBalanceChipPos.y + animateChip.getHeight())
                        .delay(i * 0.05f)
                        .setCallbackTriggers(TweenCallback.ANY)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> tween) {
                                // Each tween removes its own chip, so a second refill's chips are not
                                // taken off by the first's.
                                if (type == TweenCallback.END) {
                                    animateChip.remove();
                                } else if (type == TweenCallback.START) {
                                    Assets.playSound("tournament_chips_fly.mp3");
                                }
                            }
                        }));

            }


            startAnimate();
        }
    }

    private void startAnimate() {
        animateChipsTimeLine.start(Assets.getTweenManager());
    }

    /**
     * Removes any actor named animateChip0 to animateChip9 from layer 3. pause calls this so
     * interrupted chips don't stay on screen.
     */
    public void removeRefillAnimation() {
        Image chip = null;
        for (int i = 0; i < 10; i++) {
            chip = (Image) GameStage.getLayer3().findActor("animateChip" + i);
            if (chip != null)
                chip.remove();
        }
    }

    private void loadHardCodedData() {
        UltimateRummy.getInstance().hideBackgroundProgress();

        LoggedInUserData.getInstance().setPlayerID(1322);
        gotPlayerInfo(HardCodedValues.getPlayers(), false);
    }

}
