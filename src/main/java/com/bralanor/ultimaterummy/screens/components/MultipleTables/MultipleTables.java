package com.bralanor.ultimaterummy.screens.components.MultipleTables;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ActiveMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChangeSeatBalance;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChipReturn;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameWinner;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LeaveTable;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MultiTableConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayNowFailure;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ResetCards;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TakeToLobby;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MiniTable;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MultipleTableToolTip;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Multiple Tables Component
 *
 */
public class MultipleTables extends Group
{
    /**
     * Simple class name taken at construction; a subclass instance reports its own name.
     */
    protected final String CLASSNAME = this.getClass().getSimpleName();

    /**
     * Tags passed to GamePlayScreenController.onMultiTableInput as the input name;
     * ON_MINI_TABLE_CLICK and ON_MINI_TABLE_SWITCH go with a table id, SHOW_SCORE_BUTTON with a
     * boolean.
     */
    public static final String ON_MINI_TABLE_CLICK = "onMiniTableClick";
    public static final String ON_MINI_TABLE_SWITCH = "onMiniTableSwitch";
    public static final String ON_LOCAL_TURN_NOTIF_MT_SWITCH = "onLocalTurnNotifMtSwtich";
    public static final String SHOW_SCORE_BUTTON = "showScoreButton";
    /**
     * Tool tip kinds for showMiniTableToolTip; each picks its own display counter, and EXIT and
     * YOUR_TURN anchor the bubble on a mini table rather than on the button.
     */
    public static final int MULTIPLE_TABLE_TOOL_TIP_PLAY_TABLE = 1;
    public static final int MULTIPLE_TABLE_TOOL_TIP_EXIT_TABLE = 2;
    public static final int MULTIPLE_TABLE_TOOL_TIP_YOUR_TURN = 3;

    /**
     * Keys for counters kept through LocalStorageUtility rather than in fields, so reset() and
     * resetInGameTable() leave them untouched and the display caps keep counting.
     */
    public static final String FEATURE_INTRO_COUNT_LOCAL = "FeatureIntroCntLocal";
    public static final String EXIT_BUBBLE_DISPLAY_COUNT_LOCAL = "ExitBubbleDisplayCntLocal";
    public static final String EXIT_BUBBLE_AUTO_CLOSE_COUNT_LOCAL = "ExitBubbleAutoCloseCntLocal";
    public static final String TURN_TIMER_BUBBLE_DISPLAY_COUNT_LOCAL = "TurnTimerBubbleDisplayCntLocal";

    /**
     * Single shared instance, created lazily by getInstance() and never cleared, so the fields
     * below live until reset() or the reset* methods clear them.
     */
    private static MultipleTables instance = null;
    /**
     * Null whenever the feature is off or removePlayTwoGamesButton() has run; callers must check
     * before use.
     */
    public Button play2GamesBut = null;
    /**
     * Set by sendLeaveAllTables() while every table is being left, cleared again by resetValues().
     */
    public boolean isMultipleTablesClose = false;
    /**
     * Cache of TableInfo by table id; updateTableInfoList() keeps one entry per id, and the
     * currently active table's entry is what gets published to GlobalData.
     */
    private ArrayList<TableInfo> activeTableInfoList  = null;
    /**
     * MiniTable widgets for the non-active tables; createMiniTables() adds at most two per call,
     * and the entry at index 0 is treated as the current mini table for titles.
     */
    private ArrayList<MiniTable> miniTablesList = null;
    /**
     * Prefix for mini table actor names; clearMiniTables() removes any child whose name contains
     * it.
     */
    private String MINI_TABLE_NAME_STR = "MiniTable";
    private String MINI_TABLES = "miniTables";
    private String PLAY_2_GAMES = "play2Games";
    /**
     * Table id whose mini table removal is in progress; stays non-zero until the fade or the
     * direct removal finishes, so resume() can finish the job if the app paused during the
     * animation.
     */
    private long tableIdToRemoveAfterResume = 0;
    /**
     * Latest seat balance per table id; getSeatBalance() answers -1 for ids not yet stored.
     */
    private HashMap<Long, Long> seatBalanceMap = null;
    /**
     * Last table list from the server; most decisions on how many tables are open read its table
     * id list.
     */
    private ActiveMultiTableInfo activeMultiTableInfo = null;

    /**
     * Shared listener for the play-two-games button; taps on a disabled button are dropped before
     * buttonClicked() runs.
     */
    ClickListener buttonListener = new ClickListener()
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            if (!((Button)event.getListenerActor()).isDisabled())
                buttonClicked(event);
        }
    };

    /**
     * Guards onActiveMultiTableInfo() so mini tables are built once; cleared on reset or when a
     * switch is requested, which lets the next table list rebuild them.
     */
    private boolean miniTablesCreated = false;
    /**
     * Id of the table shown on the main game screen; 0 means none, and any message for another id
     * counts as mini-table only.
     */
    private long currentlyActiveTableId = 0;

    /**
     * Boot response held for multi-table play; getSelectedMinBuyIn() looks up templates in it.
     */
    private NLBootResponse multiTableNLBootResponse = null;
    /**
     * Defaults to 0 and becomes 2 when setMultiTableNLBootResponse() stores a response.
     */
    private int tableType = 0;
    /**
     * When null, showMiniTableToolTip() shows nothing.
     */
    private MultiTableConfig multiTableConfig = null;
    private boolean isFirstDiscard = true;
    private boolean isCreatingFirstMiniTable = false;
    /**
     * Set by sendLeaveTable(); isQuittingTableFromMultiTable() also needs the feature enabled.
     */
    private boolean quitTableViaMtFeatures = false;
    private boolean sendingSwitchTableRquest = false;
    /**
     * Target of the chip flight, read from the game HUD on each animateChips() call; when null no
     * chips fly.
     */
    private Vector2 chipAnimPos = null;
    private List<ParticleEffect> particleEffectList = new ArrayList<>();
    private Group chipsGroup;
    private Vector2 chipCenterPosition = null;
    /**
     * Parallel timeline of the five chip tweens; count is how many of them have ended and also the
     * suffix of the next chip to remove.
     */
    private Timeline timeline = null;
    private int count = 0;
    /**
     * Scratch list filled by refreshTableInfoList() and consumed by removeFromTableInfoList().
     */
    private ArrayList<Long> toRemoveFromTableInfoList = null;
    /**
     * Local storage key of the mini table title index, which flips between 1 and 2.
     */
    private static final String CURRENT_MINI_TABLE_TITLE_INDEX = "currentMiniTableTitleIndex";
    private String MINI_TABLE_TITLE_STR = "Game";
    /**
     * Table id computed by setMiniTableIdWhileMenuSwitch(): with two open tables, the one not
     * being switched to.
     */
    private long miniTableIdWhileMenuSwitch = 0;
    /**
     * Per-table maps, each created lazily by its setter; ids of 0 or below are never stored, and
     * getters return 0 or false for absent ids.
     */
    private HashMap<Long, Long> playingPlayerMap = null;
    private HashMap<Long, Boolean> cardPickedMap = null;
    private HashMap<Long, Boolean> declaringStateMap = null;
    private HashMap<Long, Boolean> everyonesDeclaringStateMap = null;
    private HashMap<Long, Boolean> checkBoxSelectedMap = null;
    /**
     * Last tool tip shown; a tap on the button closes it.
     */
    private MultipleTableToolTip multiTableToolTip;

    /**
     * The constructor for this class. Components are set up later in initialize().
     */
    protected MultipleTables()
    {
    }

    /**
     * MultipleTables is singleton in its design
     * @return Instance of MultipleTables
     */
    public static MultipleTables getInstance()
    {
        // Created on first call; every later call returns the same object, so state built here
        // persists until reset() clears parts of it.
        if(instance == null)
        {
            instance = new MultipleTables();
        }
        return instance;
    }

    /**
     * Sets and positions various components.
     */
    public void initialize()
    {
        // Pins the group to the bottom with no offset before any child is added.
        Assets.setPositionFromBottom(this, 0);
        // The button only exists when the AB feature flag is on and the launch table type is 2;
        // otherwise any earlier button is removed.
        if (isMultipleTablesEnabled())
        {
            addPlayTwoGamesButton();
            initMiniTableTitles();
        } else
        {
            removePlayTwoGamesButton();
        }
    }

    /**
     * Adds play two games button to the stage.
     */
    private void addPlayTwoGamesButton()
    {
        // Drops any earlier button first so repeated initialize() calls never stack two buttons.
        removePlayTwoGamesButton();

        play2GamesBut = new Button(Assets.getMainGameSkin().getDrawable("mini_table"),Assets.getMainGameSkin().getDrawable("mini_table"));
        Assets.setActorSize(play2GamesBut);
        play2GamesBut.addListener(buttonListener);
        // This name is sent as the input name by buttonClicked() and is what
        // clearMiniTables(PLAY_2_GAMES) searches for.
        play2GamesBut.setName("Button_multy_deal");
        play2GamesBut.setPosition(0, 400);
        addActor(play2GamesBut);

        // The plus icon and label are children of the button, so they move and hide with it.
        Image plusImg = new Image(Assets.getMainGameSkin().getDrawable("mt_play_two_games_plus_btn"));
        Assets.setActorSize(plusImg);
        Assets.setPositionFromTop(plusImg, play2GamesBut, 10);
        Assets.setPositionFromRight(plusImg, play2GamesBut, 12);
        play2GamesBut.addActor(plusImg);

        Image labelText = new Image(Assets.getMainGameSkin().getDrawable("start_game_two_img"));
        Assets.setActorSize(labelText);
        Assets.horizontalCenterActor(labelText, play2GamesBut, -10);
        Assets.verticalCenterActor(labelText, play2GamesBut);
        // Untouchable so a tap on the label falls through to the button beneath it.
        labelText.setTouchable(Touchable.disabled);
        play2GamesBut.addActor(labelText);
        // Starts hidden; createMiniTables() shows it once the server reports fewer than two
        // tables.
        showPlay2GamesBut(false);
    }

    /**
     * removes play two games button from the stage.
     */
    public void removePlayTwoGamesButton()
    {
        if (play2GamesBut != null)
        {
            play2GamesBut.remove();
            play2GamesBut=null;
        }
    }

    /**
     * Stops the pulsing background on the mini tables whose ids appear in the server's table list;
     * ids without a widget are skipped.
     */
    public void clearAllVibrations()
    {
        ActiveMultiTableInfo amt = getActiveMultiTableInfo();
        if (amt != null && amt.getTableIdList() != null && amt.getTableIdList().size() > 0)
        {
            for (int i=0;i<amt.getTableIdList().size();i++)
            {
                MiniTable mt = getMiniTableByTableId(amt.getTableIdList().get(i));
                if (mt != null)
                {
                    mt.clearPulsingBg();
                }
            }
        }
    }
    /**
     * Shows or hides play two games button
     * @param isVisible true/false
     */
    public void showPlay2GamesBut(boolean isVisible)
    {
        // Shows or hides the button when it exists; the clean-up steps below run either way.
        if (play2GamesBut != null)
            play2GamesBut.setVisible(isVisible);

        // Showing the button means single-table mode, so the title index goes back to 2 and every
        // mini table is cleared.
        if (isVisible)
        {
            resetMiniTableTitles();
            clearMiniTables(MINI_TABLES);
        }

        // Hiding the button also closes the table list popup on the game screen, but only while
        // the game play controller is current.
        if (!isVisible&&GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
        {
            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).getGameScreen().removeMultitableTableListPopup();
        }
    }

    /**
     * Returns the position of multi table button
     * @return Vector2
     */
    public Vector2 getMultyTableBtnPosition()
    {
        // Returns a new vector each call, so callers such as the tool tip may shift it freely;
        // null when there is no button.
        Vector2 v2 = null;

        if (play2GamesBut != null)
        {
            v2 = new Vector2(play2GamesBut.getX(), play2GamesBut.getY());
        }

        return v2;
    }

    /**
     * Position of the mini table for this id in this group's coordinates, as a new vector, or null
     * when no such mini table exists.
     */
    public Vector2 getMiniTablePosition(long tableId)
    {
        Vector2 v2 = null;

        MiniTable miniTable = getMiniTableByTableId(tableId);
        if (miniTable != null)
        {
            v2 = new Vector2(miniTable.getX(),miniTable.getY());
        }

        return v2;
    }

    public Button getMultyTableButton()
    {
        return play2GamesBut;
    }

    /**
     * Returns the dimension of multi table button
     * @return Vector2
     */
    public Vector2 getMultyTableBtnDimension()
    {
        // Null when there is no button; otherwise a new vector of its width and height.
        Vector2 v2 = null;

        if (play2GamesBut != null)
        {
            v2 = new Vector2(play2GamesBut.getWidth(), play2GamesBut.getHeight());
        }

        return v2;
    }

    /**
     * Invoked when multi table button is clicked
     * @param event InputEvent
     */
    public void buttonClicked(InputEvent event)
    {
        // The open tool tip is closed before the input is forwarded, so it never sits over the
        // next view.
        Assets.playSound("button_click.mp3");
        if (multiTableToolTip != null)
            multiTableToolTip.removeFromOutside();
        // The tapped actor's name becomes the input tag for the controller, and any announcement
        // on the game screen is removed.
        if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
        {
            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).onMultiTableInput(event.getListenerActor().getName(),null);
            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).getGameScreen().removeAnnouncementView();
        }
        // Tracking
        int currentTablesCount = 1;
        // Tracking id is the last table id in the server list, or the saved TableInfo id when
        // there is no list, followed by "_" and the game id; with tables 101 and 202 and game 9 it
        // is "202_9".
        String trackingId = "";
        // This local hides the field of the same name, but both come from
        // getActiveMultiTableInfo().
        ActiveMultiTableInfo activeMultiTableInfo = getActiveMultiTableInfo();
        if (activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null)
        {
            // Table count defaults to 1 when the server list is missing; with two ids it becomes
            // 2.
            currentTablesCount = activeMultiTableInfo.getTableIdList().size();
            List<Long> tableIdList = activeMultiTableInfo.getTableIdList();
            if (tableIdList != null)
            {
                int size = tableIdList.size();
                if (size > 0)
                {
                    trackingId += String.valueOf(tableIdList.get(size-1));
                }
            }
        } else
        {
            TableInfo ti = (TableInfo) GlobalData.getInstance().getSocketMessage(TableInfo.class);
            if (ti != null)
            {
                trackingId += ti.getTableID();
            }
        }
        GameSetup gs = (GameSetup) GlobalData.getInstance().getSocketMessage(GameSetup.class);
        if (gs != null)
        {
            trackingId = trackingId + "_" + gs.getGameId();
        }
        TrackingData trackData=new TrackingData();
        trackData.setSt1(trackingId);
        trackData.setSt2("" + currentTablesCount);
        trackData.setName("MTTap");
        // Tracked value is the player's chip stack taken from the saved account details message.
        trackData.setValue(""+((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck());
        TrackingUtility.trackAction(trackData);
    }

    /**
     * Creates mini tables after checking that active tables are greater than 1 and mini table does not already exist.
     * @param activeMultiTableInfo
     */
    private void createMiniTables(ActiveMultiTableInfo activeMultiTableInfo)
    {
        // Mini tables only make sense with more than one open table; otherwise the branch at the
        // end decides whether the button shows.
        if (activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null && activeMultiTableInfo.getTableIdList().size() > 1)
        {
            // If the active table is missing from the list, or the first mini table is being
            // created, the list's first id becomes the active table; with list [A, B] and active
            // 0, A becomes active.
            boolean isMainTableInList = isMainTableThereInList(activeMultiTableInfo);
            if (!isMainTableInList || (isMainTableInList && MultipleTables.getInstance().isCreatingFirstMiniTable()))
                setCurrentlyActiveTableId(activeMultiTableInfo.getTableIdList().get(0));

            // While mini tables are on screen the start-a-second-game button stays hidden.
            showPlay2GamesBut(false);

            miniTablesList = new ArrayList<>();
            // Mini tables stack upward from y = 300, each next one placed at its predecessor's
            // height minus 10, so they overlap by 10 units.
            float yPos = 300;
            int size = activeMultiTableInfo.getTableIdList().size();
            // At most the first two ids get a widget; a third open table is ignored here.
            if(size > 2)
                size = 2;
            // Walks backwards so index 1 is placed first, lowest on screen; with list [A, B] and A
            // active, only B gets a widget, named "MiniTable1" at y = 300.
            for (int i = size-1;i >= 0;i--)
            {
                final long tid = activeMultiTableInfo.getTableIdList().get(i);
                boolean isAlreadyCreated = false;
                isAlreadyCreated = isMiniTableCreated(tid);
                // The active table is shown on the main screen, so it never gets a mini table, and
                // ids that already have one are skipped so repeated lists add no duplicates.
                if (tid != getCurrentlyActiveTableId())
                {
                    if(!isAlreadyCreated){
                        MiniTable miniTable = new MiniTable(this);
                        miniTable.setName(MINI_TABLE_NAME_STR+i);
                        miniTable.setPosition(0, yPos);
                        miniTable.setTableId(tid);
                        // The score is filled in half a second later from the seat balance map, so
                        // a balance that arrives just after creation still appears.
                        setScoreOnMiniTable(miniTable, tid);
                        miniTable.setPositionIndex(i);
                        yPos += miniTable.getHeight()-10;
                        addActor(miniTable);
                        miniTablesList.add(miniTable);
                        miniTablesCreated = true;


                        // The exit hint targets the mini table at list index 1, which is the
                        // second open table.
                        if(i==1)
                        {
                            showMiniTableToolTip(MULTIPLE_TABLE_TOOL_TIP_EXIT_TABLE, tid);
                        }
                        showPlay2GamesBut(false);
                    }

                }
            }

            // Stake follows the active table's minimum buy-in when a mini table holds its
            // TableInfo; integer division by 80 turns 8000 into 100.
            MiniTable mt = getMiniTableByTableId(getCurrentlyActiveTableId());
            if (mt != null)
            {
                TableInfo ti = mt.getTableInfo();
                if (ti != null)
                {
                    int minBuyIn = ti.getMinBuyin();
                    GamePlayUtils.getInstance().setMyCurrentStake(minBuyIn/80);

                }
            }

            // Flips the title index and applies it to the first mini table, so alternating
            // creations label their tables 1 and 2.
            updateMiniTableTitle();
        } else
        {
            // Fewer than two tables means single-table mode, so the button reappears.
            if (activeMultiTableInfo.getTableIdList().size() < 2)
                showPlay2GamesBut(true);
            else
                showPlay2GamesBut(false);
        }
    }

    /**
     * Ids of 0 or less are ignored; a balance of -1 means none is stored yet, so the score is left
     * unchanged.
     */
    private void setScoreOnMiniTable(final MiniTable miniTable, final long tableId)
    {
        if (miniTable != null && tableId > 0)
        {
            // Runs on the libGDX Timer after 0.5 seconds and reads the balance only then, so it
            // picks up any update made during that delay.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    long seatBalance = getSeatBalance(tableId);
                    if (seatBalance >= 0)
                    {
                        miniTable.updateScore(seatBalance);
                    }
                }
            }, 0.5f);
        }
    }


    /**
     * True when a MiniTable in the list already has this table id; false for a null list.
     */
    private boolean isMiniTableCreated(long tableId)
    {
        boolean isAlreadyCreated = false;
        if (miniTablesList != null)
        {
            int len = miniTablesList.size();
            for (int i=0;i<len;i++)
            {
                MiniTable miniTable = miniTablesList.get(i);
                if (miniTable.getTableId() == tableId)
                    return true;
            }
        }
        return isAlreadyCreated;
    }

    /**
     * Check if current table id is present in list received from Active Multi Table Info
     * @param activeMultiTableInfo ActiveMultiTableInfo
     * @return true/false
     */
    private boolean isMainTableThereInList(ActiveMultiTableInfo activeMultiTableInfo)
    {
        // Only searched when the list holds two or more ids and an active id is set; every other
        // case gives false.
        boolean isMainTableInList = false;

        if (activeMultiTableInfo != null)
        {
            List<Long> tableIdList = activeMultiTableInfo.getTableIdList();
            if (tableIdList != null)
            {
                int len = tableIdList.size();

                if (len > 1)
                {
                    long currentlyActiveTableId = getCurrentlyActiveTableId();
                    if (currentlyActiveTableId != 0)
                    {
                        for (int i = 0; i < len; i++)
                        {
                            // Both sides are unboxed to long before comparing, so this compares
                            // values, not Long objects.
                            if (tableIdList.get(i) == currentlyActiveTableId)
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return isMainTableInList;
    }

    /**
     * Clears mini tables for given mini table name str.
     */
    private void clearMiniTables(String cleanType)
    {
        // For MINI_TABLES the tracked widgets first lose their pulsing background and are removed,
        // and the list is replaced by an empty one.
        if (cleanType.equals(MINI_TABLES))
        {
            if (miniTablesList != null)
            {
                int len = miniTablesList.size();
                for (int i=0;i<len;i++)
                {
                    MiniTable miniTable = miniTablesList.get(i);
                    if (miniTable != null)
                    {
                        miniTable.clearPulsingBg();
                        miniTable.remove();
                    }
                }
            }
            miniTablesList = new ArrayList<>();
        }

        // Children are collected first and removed in a second pass because removing while walking
        // the group's children would shift later indexes.
        try{
            ArrayList<Actor> actorList = new ArrayList<>();
            SnapshotArray<Actor> actorArr = getChildren();
            if (actorArr != null)
            {
                int childLen = actorArr.size;
                for (int i=0;i<childLen;i++)
                {
                    Actor actor = actorArr.get(i);
                    if (actor != null)
                    {
                        String childName = actor.getName();
                        if (cleanType.equals(MINI_TABLES))
                        {
                            // Matching is by substring, so every child whose name contains
                            // "MiniTable" goes, including any not held in miniTablesList.
                            if (childName.indexOf(MINI_TABLE_NAME_STR) != -1)
                            {
                                actorList.add(actor);
                            }
                        } else if (cleanType.equals(PLAY_2_GAMES))
                        {
                            // PLAY_2_GAMES removes the button by its actor name, leaving
                            // play2GamesBut to removePlayTwoGamesButton().
                            if (childName.indexOf("Button_multy_deal") != -1)
                            {
                                actorList.add(actor);
                            }
                        }
                    }
                }
            }

            if (actorList != null && actorList.size() > 0)
            {
                int len = actorList.size();
                for (int j=0;j<len;j++)
                {
                    Actor actor = actorList.get(j);
                    actor.remove();
                }
            }
        } catch (Exception e)
        {
            // Any exception during the scan is printed and the clean-up ends there.
            e.printStackTrace();
        }
    }

    /**
     * Resets parameters and values.
     */
    public void reset()
    {
        // Full reset: flags, player turns, every mini table and the button go, titles return to
        // index 2, the table list is dropped and the active id becomes 0.
        resetValues(true);

        clearMiniTables(MINI_TABLES);
        clearMiniTables(PLAY_2_GAMES);
        removePlayTwoGamesButton();
        resetMiniTableTitles();

        activeMultiTableInfo = null;
        // Setting 0 also saves the TableInfo for id 0 to GlobalData when one is cached; usually
        // none is.
        setCurrentlyActiveTableId(0);
    }

    /** Resets parameters, used in case of switching tables
     * @param resetMainTablePlayerProfiles true/false
     */
    public void resetInGameTable(boolean resetMainTablePlayerProfiles)
    {
        // Lighter reset used around table switches: the flags and mini tables are cleared but the
        // button and the table list stay.
        resetValues(resetMainTablePlayerProfiles);
        clearMiniTables(MINI_TABLES);
    }

    private void resetValues(boolean resetMainTablePlayerProfiles)
    {
        // Clearing miniTablesCreated lets the next onActiveMultiTableInfo() build mini tables
        // again.
        miniTablesCreated = false;
        quitTableViaMtFeatures = false;
        isMultipleTablesClose = false;
        isCreatingFirstMiniTable = false;
        sendingSwitchTableRquest = false;
        // Player turn markers on the main table are cleared only when the caller asks for it.
        if (resetMainTablePlayerProfiles)
            GamePlayUtils.getInstance().clearAllPlayerTurn();
    }

    public void resetTableInfoList()
    {
        // Replaces the cached TableInfo list with an empty one rather than clearing it in place.
        activeTableInfoList  = new ArrayList<>();
    }

    public void pause()
    {
        // Each mini table pauses its own timers, and chips still in flight are removed.
        if (miniTablesList != null)
        {
            for (int i=0;i<miniTablesList.size();i++)
            {
                MiniTable mt = miniTablesList.get(i);
                if (mt != null)
                    mt.pause();
            }
        }
        removeAllAnimateChips();
    }

    public void resume(float pausedTime)
    {
        if (miniTablesList != null)
        {
            for (int i=0;i<miniTablesList.size();i++)
            {
                MiniTable mt = miniTablesList.get(i);
                if (mt != null)
                    mt.resume(pausedTime);
            }
        }

        // A removal that was in progress when the app paused is finished now when the server list
        // shows it should be.
        if (tableIdToRemoveAfterResume != 0)
        {
            checkMiniTableOnResume(tableIdToRemoveAfterResume);
        }

        // Any in-game notification raised while paused is cleared through the platform message
        // channel.
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.CLEAR_IN_GAME_NOTIFICATION, "");

    }

    /**
     * Starts the chip flight from this mini table toward the HUD; the first chip to land calls
     * doRemoveMiniTable(). The id is kept so resume() can finish the removal.
     */
    public void removeMiniTable(final long tableId)
    {
        animateChips(tableId);
        tableIdToRemoveAfterResume = tableId;
    }
    /**
     * Only the cases of no mini tables and of exactly one are handled here.
     */
    public void doRemoveMiniTable(final long tableId, boolean switchToThisTable)
    {
        if (miniTablesList == null || miniTablesList.size() == 0)
            quickRemoveAndSwitchTables(tableId, switchToThisTable);
        else
        {
            int len = miniTablesList.size();
            if (len == 1)
            {
                MiniTable miniTable = miniTablesList.get(0);
                if (miniTable.getTableId() == tableId)
                {
                    // Fading takes one second, and the button and the reset are also delayed by
                    // one second so they come after the fade ends.
                    animateAndRemoveMiniTable(tableId, switchToThisTable, true);

                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            showPlay2GamesBut(true);
                            resetInGameTable(false);
                        }
                    }, 1);
                } else
                {
                    // The single mini table belongs to another table, so only the list bookkeeping
                    // and reset are done for this id.
                    quickRemoveAndSwitchTables(tableId, switchToThisTable);
                }
            }
        }
    }

    /**
     * Removes mini table from stage and sets values
     *
     * @param tableId             Long
     * @param switchToThisTable   true/false
     */
    private void quickRemoveAndSwitchTables(long tableId, boolean switchToThisTable)
    {
        // A switch request shows the progress overlay, asks the controller to open this table, and
        // marks mini tables as not built so the next list rebuilds them.
        if (switchToThisTable)
        {
            UltimateRummy.getInstance().showBackgroundProgress();
            if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
            {
                GamePlayScreenController gps = ((GamePlayScreenController) GlobalData.getInstance().getCurrController());
                gps.onMultiTableInput(ON_MINI_TABLE_SWITCH, tableId);
            }
            miniTablesCreated = false;
        }

        // The table's cached TableInfo goes whether or not a switch is requested.
        doRemoveFromTableInfoList(tableId);

        showPlay2GamesBut(true);
        resetInGameTable(false);
    }

    /**
     * Only acts when the server now lists exactly one table, it is not the one being removed, and
     * one mini table remains.
     */
    private void checkMiniTableOnResume(final long tableId)
    {
        if (miniTablesList != null && activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null && activeMultiTableInfo.getTableIdList().size() == 1 && activeMultiTableInfo.getTableIdList().get(0) != tableId)
        {
            int len = miniTablesList.size();
            if (len == 1)
            {
                // Removed without animation because the app has just resumed.
                animateAndRemoveMiniTable(tableId, false, false);
                showPlay2GamesBut(true);
                resetInGameTable(false);
            }
        }
    }

    /**
     * Removes mini table from stage and sets values
     * @param tableId Long
     * @param switchToThisTable true/false
     */
    private void animateAndRemoveMiniTable(long tableId, boolean switchToThisTable, boolean toAnimate)
    {
        // The break after the match matters: the list is changed inside the loop, so going on
        // would read past its new end.
        int len = miniTablesList.size();
        for (int i = 0; i < len; i++)
        {
            final MiniTable miniTable = miniTablesList.get(i);
            if (miniTable.getTableId() == tableId)
            {
                // The shake timer stops before removal so a fading or removed widget no longer
                // vibrates.
                miniTable.resetShakeTimer();
                // Leaves the list at once, so getMiniTableByTableId() stops finding it while the
                // fade still shows it.
                miniTablesList.remove(miniTable);

                // With animation, the actor and tableIdToRemoveAfterResume are cleared in the
                // fade's end callback instead of here.
                if (toAnimate)
                    doFadeOutAnimation(miniTable);
                else
                {
                    miniTable.remove();
                    tableIdToRemoveAfterResume = 0;
                }

                if (switchToThisTable)
                {
                    UltimateRummy.getInstance().showBackgroundProgress();
                    if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
                    {
                        GamePlayScreenController gps = ((GamePlayScreenController) GlobalData.getInstance().getCurrController());
                        gps.onMultiTableInput(ON_MINI_TABLE_SWITCH, tableId);
                        TrackingData trackData=new TrackingData();
                        long gameId = 0;
                        GameSetup gs = (GameSetup) GlobalData.getInstance().getSocketMessage(GameSetup.class);
                        if (gs != null)
                        {
                            gameId = gs.getGameId();
                        }
                        // Tracked turn flag is 0 when the local player holds the turn at this
                        // table and 1 otherwise; value "1" marks a switch made this way.
                        int currentTurnSeatId = 0;
                        if (!GamePlayUtils.getInstance().isMyTurn(tableId))
                        {
                            currentTurnSeatId = 1;
                        }
                        trackData.setSt1(tableId+"_"+gameId);
                        trackData.setSt2(""+currentTurnSeatId);
                        trackData.setSt3("");
                        trackData.setName("MTSelect");
                        trackData.setValue("1");
                        TrackingUtility.trackAction(trackData);
                    }
                    // Not built, so the next table list rebuilds the mini tables around the new
                    // active table.
                    miniTablesCreated = false;

                }

                doRemoveFromTableInfoList(tableId);
                break;
            }
        }
    }

    /**
     * Fade out animation
     * @param miniTable MiniTable
     */
    private void doFadeOutAnimation(final MiniTable miniTable)
    {
        // tween type 5 animates the alpha
        Tween t = Tween.to(miniTable, 5, 1).target(0)
                .setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        miniTable.remove();
                        tableIdToRemoveAfterResume = 0;
                    }
                });
        // Runs on the shared tween manager, so the fade advances only while that manager is
        // updated.
        t.start(Assets.getTweenManager());
    }

    /**
     * Returns MiniTable for given tableId
     * @param tableId Long
     * @return MiniTable
     */
    public MiniTable getMiniTableByTableId(long tableId)
    {
        // Returns the first match, or null when the list is null or holds no widget for this id.
        MiniTable mt = null;
        if (miniTablesList != null)
        {
            int len = miniTablesList.size();
            for (int i=0;i<len;i++)
            {
                MiniTable miniTable = miniTablesList.get(i);
                if (miniTable.getTableId() == tableId)
                {
                    mt = miniTable;
                    break;
                }
            }
        }
        return mt;
    }

    public void onLanguageChange()
    {

    }

    public void onMiniTableClick(long tableId)
    {
        // The progress overlay and refill animation removal come before the switch request so the
        // screen is cleared first.
        UltimateRummy.getInstance().showBackgroundProgress();
        if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).getGameScreen().removeRefillAnimation();
        }
        //Tracking
        TrackingData trackData = new TrackingData();
        MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
        long gameId = 0;
        if (mt != null)
        {
            if (mt.getGameSetup() != null)
            {
                gameId = mt.getGameSetup().getGameId();
            }
            //clear vibration for this table
            mt.resetShakeTimer();
            int currentTurnSeatId = mt.getCurrentTurnSeatId();
            int tableIndex = mt.getTableNumber();
            trackData.setSt1(tableId+"_"+gameId);
            trackData.setSt2(""+currentTurnSeatId);
            trackData.setSt3(""+tableIndex);
            trackData.setName("MTSelect");
            // Tracked value "2" marks a switch by tapping a mini table; St3 holds the table's
            // number.
            trackData.setValue("2");
            TrackingUtility.trackAction(trackData);
        }

        // Main table player turns are cleared too, because the main screen is about to show
        // another table.
        resetInGameTable(true);
        ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).onMultiTableInput(ON_MINI_TABLE_CLICK, tableId);
        //fire vibration
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);

    }

    public void onLocalTurnNotifTableSwitch()
    {
        // Same clean-up as a mini table click, without tracking or a switch request of its own.
        UltimateRummy.getInstance().showBackgroundProgress();
        resetInGameTable(true);
    }

    /**
     * Shows a multi table tool tip, each type only as often as the multi table config allows.
     * @param toolTipType
     */
    public void showMiniTableToolTip(int toolTipType, long tableId)
    {
        // With no config every kind of tool tip is suppressed.
        MultiTableConfig multiTableConfig = getMultiTableConfig();
        if(multiTableConfig == null)
            return;
        if(multiTableConfig != null)
        {
            switch (toolTipType)
            {
                // Each kind has a stored count and a cap from the config; the count rises before
                // tracking, so tracking reports the new value. With cap 3 and stored 2 the hint
                // shows and stores 3, and the next call returns early.
                case MULTIPLE_TABLE_TOOL_TIP_PLAY_TABLE:
                    int featureIntroCntLocal = getFeatureIntroCntLocal();
                    if(featureIntroCntLocal < multiTableConfig.getFeatureIntroCnt())
                    {
                        setFeatureIntroCntLocal(featureIntroCntLocal + 1);
                        fireMiniTableTracking(getFeatureIntroCntLocal(), "MTNUJIntro", 1);
                    } else {
                        return;
                    }
                    break;

                case MULTIPLE_TABLE_TOOL_TIP_EXIT_TABLE:
                    int exitBubbleDisplayCntLocal = getExitBubbleDisplayCntLocal();
                    if(exitBubbleDisplayCntLocal < multiTableConfig.getExitBubbleDisplayCnt())
                    {
                        setExitBubbleDisplayCntLocal(exitBubbleDisplayCntLocal + 1);
                        fireMiniTableTracking(getExitBubbleDisplayCntLocal(), "MTNUJExit", 1);
                    }else {
                        return;
                    }
                    break;

                case MULTIPLE_TABLE_TOOL_TIP_YOUR_TURN:
                    int turnTimerBubbleDisplayCntLocal = getTurnTimerBubbleDisplayCntLocal();
                    if(turnTimerBubbleDisplayCntLocal < multiTableConfig.getTurnTimerBubbleDisplayCnt())
                    {
                        setTurnTimerBubbleDisplayCntLocal(turnTimerBubbleDisplayCntLocal + 1);
                        fireMiniTableTracking(getTurnTimerBubbleDisplayCntLocal(), "MTNUJTurn", 1);
                    } else {
                        return;
                    }
                    break;
                // Any other kind is shown without counting or capping.
                default:
                    break;
            }
        }

        Vector2 position;
        // Exit and turn hints sit beside their mini table: x moves by 75% of its width, y down by
        // 4% of its height, then both add this group's offset plus 40 in y. A table at (0, 300),
        // 200 by 150, in a group at (0, 100) gives (150, 434).
        if(toolTipType == MULTIPLE_TABLE_TOOL_TIP_EXIT_TABLE || toolTipType == MULTIPLE_TABLE_TOOL_TIP_YOUR_TURN)
        {
            position = getMiniTablePosition(tableId);
            if(position == null)
            {
                position = new Vector2(0, 0);
            }
            if(getMiniTableByTableId(tableId)!=null){
                position.x += getMiniTableByTableId(tableId).getTableWidth() * 0.75f;
                position.y -= getMiniTableByTableId(tableId).getTableHeight() * 0.04f;
                position.x += getX();
                position.y += getY() + 40;

            }
            else
            {
                // Without that mini table the hint falls back to the button's spot, 160 units to
                // its right.
                position = getMultyTableBtnPosition();
                if(position == null)
                {
                    position = new Vector2(0, 0);
                }
                position.x += 160;
            }

        } else
        {
            // The play-table hint always sits 160 units right of the button, or of the origin when
            // the button is missing.
            position = getMultyTableBtnPosition();
            if(position == null)
            {
                position = new Vector2(0, 0);
            }
            position.x += 160;
        }

        // The popup layer draws the tool tip above the game; the config's auto-close count is
        // passed along.
        multiTableToolTip = new MultipleTableToolTip(toolTipType, position, multiTableConfig.getExitBubbleAutoCloseCnt());
        GameStage.getPopupsLayer1().addActor(multiTableToolTip);
        multiTableToolTip.show(true, true);

    }

    /**
     * Tracks a tool tip display: St3 holds the count after increment, and the value holds type.
     */
    private void fireMiniTableTracking(int displayCount, String name, int type) {
        TrackingData trackData = new TrackingData();
        trackData.setSt3(""+displayCount);
        trackData.setName(name);
        trackData.setValue(""+type);
        TrackingUtility.trackAction(trackData);
    }

    /**
     * Forwards the table info to the mini table addressed by receiver id.
     */
    public void gotTableInfo(TableInfo tableInfo)
    {
        if (tableInfo != null)
        {
            MiniTable miniTable = getMiniTableByTableId(tableInfo.getReceiverID());
            if (miniTable != null)
            {
                miniTable.gotTableInfo(tableInfo);
            }

            // With an empty server list, the table this info describes becomes the active one
            // directly, without publishing to GlobalData.
            if (activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null && activeMultiTableInfo.getTableIdList().size() == 0)
            {
                currentlyActiveTableId = tableInfo.getTableID();
            }
        }
    }

    public void gotPlayerInfo(TableSeats tableSeats, boolean isSoundPlay)
    {
        if (tableSeats != null)
        {
            // Seats go to the mini table addressed by receiver id, which also keeps the full
            // message.
            MiniTable miniTable = getMiniTableByTableId(tableSeats.getReceiverID());
            if (miniTable != null)
            {
                miniTable.gotPlayerInfo(tableSeats.getSeats(), isSoundPlay, tableSeats.getReceiverID());
                miniTable.setTableSeats(tableSeats);
            }
        }
    }

    public void gotTableState(TableState tableState)
    {
        MiniTable miniTable = getMiniTableByTableId(tableState.getReceiverID());
        if (miniTable != null)
        {
            miniTable.setTableState(tableState);
        }
    }

    public void gotTableSeats(TableSeats tableSeats)
    {
        // Seat updates always play the sound, unlike direct gotPlayerInfo() calls.
        gotPlayerInfo(tableSeats, true);
    }

    /**
     * Game status, player order, setup and play notices follow one pattern: forward to the mini
     * table with the receiver id, or drop the message when none exists.
     */
    public void gameStatus(GameStatus gameStatus)
    {
        MiniTable miniTable = getMiniTableByTableId(gameStatus.getReceiverID());
        if (miniTable != null)
        {
            miniTable.gameStatus(gameStatus);
        }
    }

    public void shufflePlayers(PlayerSeq sequence)
    {
        MiniTable miniTable = getMiniTableByTableId(sequence.getReceiverID());
        if (miniTable != null)
        {
            miniTable.shufflePlayers(sequence);
        }
    }

    public void gameSetup(GameSetup gameSetup)
    {
        MiniTable miniTable = getMiniTableByTableId(gameSetup.getReceiverID());
        if (miniTable != null)
        {
            miniTable.gameSetup(gameSetup);
        }
    }

    public void gamePlayNotif(GamePlayNotif playNotif)
    {
        if (playNotif != null)
        {
            MiniTable miniTable = getMiniTableByTableId(playNotif.getReceiverID());
            if (miniTable != null)
            {
                miniTable.gamePlayNotif(playNotif);
            }
        }
    }

    public void gotoLobby(TakeToLobby toLobby)
    {

    }

    public void gotoLobby(PlayNowFailure playNowFailure)
    {

    }

    public void onPlayerStateDetails(PlayerStateDetails playerStateDetails)
    {
        if (playerStateDetails != null)
        {
            // Player state goes to the mini table named by receiver id; null messages are ignored.
            MiniTable mt = getMiniTableByTableId(playerStateDetails.getReceiverID());
            if (mt != null)
            {
                mt.onPlayerStateDetails(playerStateDetails);
            }
        }
    }

    public void onDeclareComplete(GameWinner gameWinner)
    {
    }

    public long getSeatBalance(long tableId)
    {
        // -1 marks no stored balance, distinct from a real balance of 0.
        long seatBalance = -1;
        if (seatBalanceMap != null && seatBalanceMap.containsKey(tableId))
        {
            seatBalance = seatBalanceMap.get(tableId);
        }
        return seatBalance;
    }

    public void updateSeatBalanceMap(long tableId, long seatBalance)
    {
        // The map is created on first use; ids of 0 or less are not stored, and a mini table for
        // the id shows the new score at once.
        if (seatBalanceMap == null)
            resetSeatBalanceMap();
        if (tableId > 0)
        {
            seatBalanceMap.put(tableId, seatBalance);
            MiniTable mt = getMiniTableByTableId(tableId);
            if (mt != null)
                mt.updateScore(seatBalance);
        }
    }

    public void resetSeatBalanceMap()
    {
        // Replaces the map, dropping every stored balance.
        seatBalanceMap = new HashMap<>();
    }

    public void onChangeSeatBalance(ChangeSeatBalance seatBalance)
    {
        MiniTable mt = getMiniTableByTableId(seatBalance.getReceiverID());
        // Only the local player's balance at a table other than the active one updates its mini
        // table's score.
        if (mt != null && seatBalance.getReceiverID() != MultipleTables.getInstance().getCurrentlyActiveTableId() && seatBalance.getGplayerID() == LoggedInUserData.getInstance().getPlayerID())
        {
            mt.updateScore(seatBalance.getUpdateBal());
        }
    }

    public void onDealInfo(DealInfo dealInfo)
    {

    }

    public void onTrnPlayerDetails(TrnPlayerList trnPlayerList)
    {

    }

    public void onPlayerKnockedOut(KnockedOutPlayerList knockedOutPlayerList)
    {

    }

    public void onChipsReturn(ChipReturn chipsReturn)
    {

    }

    public void onResetCards(ResetCards resetCards)
    {

    }

    public void onNLBootResponse(NLBootResponse nlBootResponse)
    {

    }

    public void onActiveMultiTableInfo(ActiveMultiTableInfo activeMultiTableInfo)
    {
        // Stored before anything else because createMiniTables() and refreshTableInfoList() read
        // the field.
        this.activeMultiTableInfo = activeMultiTableInfo;
        // Mini tables are built once per list cycle; later lists only refresh table info and the
        // score button.
        if (!miniTablesCreated)
        {
            createMiniTables(activeMultiTableInfo);
        }
        refreshTableInfoList();
        TableInfo ti = getRelevantTableInfo();
        if (ti != null && (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController))
        {
            GamePlayScreenController gpsc = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
            // The game screen learns the relevant table id, from the cache or the saved TableInfo.
            gpsc.getGameScreen().updateTempTableIdField(ti.getTableID());

            boolean toShow = false;
            // The score button shows only when the relevant table is the active one and at least
            // one game has started there.
            if (ti.getTableID() == currentlyActiveTableId && ti.getGameNo() >= 1)
                toShow = true;

            gpsc.onMultiTableInput(SHOW_SCORE_BUTTON, toShow);
        }
        // The current mini table takes the stored title index without flipping it, unlike
        // updateMiniTableTitle().
        if (getCurrentMiniTable() != null)
            getCurrentMiniTable().updateTableType(getCurrentMiniTableTitleIndex());
    }

    public ActiveMultiTableInfo getActiveMultiTableInfo()
    {
        return activeMultiTableInfo;
    }

    public boolean isMultipleTablesEnabled()
    {
        boolean isMultiTableEnabled = false;
        ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        if (abFeatures != null)
        {
            // Enabled needs both the server AB flag and a stored launch table type of 2; without
            // the AB message the result is false.
            isMultiTableEnabled = abFeatures.isIsMultiTableEnable();
            boolean isHighStakesTable = false;
            int launchTableType = LocalStorageUtility.getIntValue("", "launchTableType");
            // table type 2 is the high stakes table
            if (launchTableType == 2)
                isHighStakesTable = true;
            if (isMultiTableEnabled && isHighStakesTable)
                isMultiTableEnabled = true;
            else
                isMultiTableEnabled = false;
        }
        return isMultiTableEnabled;
    }

    public boolean isMultipleTablesActive()
    {
        boolean isMultiTablesActive = false;
        // Active means enabled and the server listing more than one table; a null list counts as
        // none.
        boolean isMultiTableEnabled = isMultipleTablesEnabled();
        int numOfActiveTables = 0;
        if (activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null)
            numOfActiveTables = activeMultiTableInfo.getTableIdList().size();
        if (isMultiTableEnabled && numOfActiveTables > 1)
            isMultiTablesActive = true;
        return isMultiTablesActive;
    }

    public boolean isQuittingTableFromMultiTable()
    {
        boolean isQuittingFromMt = false;
        boolean isMultiTableEnabled = isMultipleTablesEnabled();
        boolean quitViaMt = isQuitTableViaMtFeatures();

        // Leaving counts as multi-table leaving only while the feature is enabled and a leave was
        // sent by sendLeaveTable().
        if (isMultiTableEnabled && quitViaMt)
            isQuittingFromMt = true;

        return isQuittingFromMt;
    }

    public boolean isMessageOnlyForMiniTable(long tableId)
    {
        boolean isMsgForMiniTable = false;
        // Any table id other than the active one, including 0 when an active id is set, counts as
        // mini-table only.
        if (tableId != getCurrentlyActiveTableId())
            isMsgForMiniTable = true;
        return isMsgForMiniTable;
    }

    public long getCurrentlyActiveTableId()
    {
        return currentlyActiveTableId;
    }

    public void setCurrentlyActiveTableId(long currentlyActiveTableId)
    {
        this.currentlyActiveTableId = currentlyActiveTableId;
        // Changing the active table also publishes its cached TableInfo to GlobalData, so later
        // lookups of the saved TableInfo see this table; with no cached entry nothing is saved.
        saveCurrentlyActiveTableInfo();
    }

    public NLBootResponse getMultiTableNLBootResponse()
    {
        return multiTableNLBootResponse;
    }

    public void setMultiTableNLBootResponse(NLBootResponse multiTableNLBootResponse)
    {
        this.multiTableNLBootResponse = multiTableNLBootResponse;
        // Storing a boot response always switches the table type to 2.
        setTableType(2);
    }

    public int getTableIndexByTableId(long tableId)
    {
        // Gives the index of the last matching id in the server list, or 0 when none matches.
        int index = 0;
        for (int i=0;i<getActiveMultiTableInfo().getTableIdList().size();i++)
        {
            if (getActiveMultiTableInfo().getTableIdList().get(i) == tableId)
                index = i;
        }
        return index;
    }

    public int getSelectedMinBuyIn(int templateId)
    {
        // Minimum buy-in of the first template with this id in the stored boot response, or 0 when
        // none matches.
        int selectedMinBuyIn = 0;
        int len = multiTableNLBootResponse.getGetAllTemplate().size();
        for (int i=0;i<len;i++)
        {
            if (multiTableNLBootResponse.getGetAllTemplate().get(i).getTemplateID() == templateId)
            {
                selectedMinBuyIn =  multiTableNLBootResponse.getGetAllTemplate().get(i).getMinBuyin();
                break;
            }
        }
        return selectedMinBuyIn;
    }

    public int getTableType()
    {
        return tableType;
    }

    public void setTableType(int tableType)
    {
        this.tableType = tableType;
    }

    public MultiTableConfig getMultiTableConfig()
    {
        return multiTableConfig;
    }

    public void setMultiTableConfig(MultiTableConfig multiTableConfig)
    {
        this.multiTableConfig = multiTableConfig;
    }

    public int getFeatureIntroCntLocal()
    {
        // These counters live in local storage, with the key scope left as an empty string;
        // getIntValue's result for an absent key is what the caps compare against.
        return LocalStorageUtility.getIntValue("", FEATURE_INTRO_COUNT_LOCAL);
    }

    public void setFeatureIntroCntLocal(int featureIntroCntLocal)
    {
        LocalStorageUtility.storeLocally("", FEATURE_INTRO_COUNT_LOCAL, featureIntroCntLocal);
    }

    public int getExitBubbleDisplayCntLocal()
    {
        return LocalStorageUtility.getIntValue("", EXIT_BUBBLE_DISPLAY_COUNT_LOCAL);
    }

    public void setExitBubbleDisplayCntLocal(int exitBubbleDisplayCntLocal)
    {
        LocalStorageUtility.storeLocally("", EXIT_BUBBLE_DISPLAY_COUNT_LOCAL, exitBubbleDisplayCntLocal);
    }

    public int getExitBubbleAutoCloseCntLocal()
    {
        return LocalStorageUtility.getIntValue("", EXIT_BUBBLE_AUTO_CLOSE_COUNT_LOCAL);
    }

    public void setExitBubbleAutoCloseCntLocal(int exitBubbleAutoCloseCntLocal) {
        LocalStorageUtility.storeLocally("", EXIT_BUBBLE_AUTO_CLOSE_COUNT_LOCAL, exitBubbleAutoCloseCntLocal);
    }

    public int getTurnTimerBubbleDisplayCntLocal()
    {
        return LocalStorageUtility.getIntValue("", TURN_TIMER_BUBBLE_DISPLAY_COUNT_LOCAL);
    }

    public void setTurnTimerBubbleDisplayCntLocal(int turnTimerBubbleDisplayCntLocal)
    {
        LocalStorageUtility.storeLocally("", TURN_TIMER_BUBBLE_DISPLAY_COUNT_LOCAL, turnTimerBubbleDisplayCntLocal);
    }

    public boolean isMultipleTablesClose()
    {
        return isMultipleTablesClose;
    }

    public void setMultipleTablesClose(boolean multipleTablesClose)
    {
        isMultipleTablesClose = multipleTablesClose;
    }

    public boolean isFirstDiscard()
    {
        return isFirstDiscard;
    }

    public void setFirstDiscard(boolean firstDiscard)
    {
        isFirstDiscard = firstDiscard;
    }

    public boolean isCreatingFirstMiniTable()
    {
        return isCreatingFirstMiniTable;
    }

    public void setCreatingFirstMiniTable(boolean creatingFirstMiniTable)
    {
        isCreatingFirstMiniTable = creatingFirstMiniTable;
    }

    public boolean isQuitTableViaMtFeatures()
    {
        return quitTableViaMtFeatures;
    }

    public void setQuitTableViaMtFeatures(boolean quitTableViaMtFeatures)
    {
        this.quitTableViaMtFeatures = quitTableViaMtFeatures;
    }

    public boolean isSendingSwitchTableRquest()
    {
        return sendingSwitchTableRquest;
    }

    public void setSendingSwitchTableRquest(boolean sendingSwitchTableRquest)
    {
        this.sendingSwitchTableRquest = sendingSwitchTableRquest;
    }

    public void setActiveTableAfterSwitchTable(ActiveMultiTableInfo activeMultiTableInfo)
    {
        // After a switch the server list's first id becomes active, which also publishes its
        // TableInfo; an empty or missing list changes nothing.
        if (activeMultiTableInfo != null && activeMultiTableInfo.getTableIdList() != null && activeMultiTableInfo.getTableIdList().size() > 0)
        {
            setCurrentlyActiveTableId(activeMultiTableInfo.getTableIdList().get(0));
        }
    }

    private void animateChips(final long tableId)
    {
        if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
        {
            GamePlayScreenController gpc = (GamePlayScreenController)GlobalData.getInstance().getCurrController();
            // Target is re-read from the HUD each time; without the game play controller the last
            // stored position is reused.
            chipAnimPos = gpc.getGameScreen().gameHUDChipPosition();
        }

        if (chipAnimPos != null)
        {
            final MiniTable mt = getMiniTableByTableId(tableId);
            if (mt != null)
            {
                // Five chips start centred on the mini table; each tween's target subtracts this
                // group's position to turn the HUD position into local coordinates, so a HUD at
                // (500, 700) with the group at (0, 100) gives (500, 600).
                int numOfChips = 5;
                count = 0;
                timeline = Timeline.createParallel();
                for (int i=0;i<numOfChips;i++)
                {
                    final Image animateChip = new Image(Assets.getMainGameSkin().getDrawable("mini_table_animate_chip"));
                    // The name suffix lets removeChip() and removeAllAnimateChips() find each chip
                    // later.
                    animateChip.setName("animateChip"+i);
                    Assets.setActorSize(animateChip);
                    addActor(animateChip);
                    Assets.horizontalCenterActor(animateChip, mt, mt.getX());
                    Assets.verticalCenterActor(animateChip, mt, mt.getY());
                    // tween type 1 animates the position
                    timeline.push(Tween.to(animateChip, 1, .6f).target(chipAnimPos.x-getX(), chipAnimPos.y-getY()).delay(i * .05f)
                            .setCallbackTriggers(TweenCallback.ANY)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int eventType, BaseTween<?> tween) {
                                    // Each chip plays the fly sound on start; on end removeChip()
                                    // runs, so the removal is triggered only once the first chip
                                    // lands.
                                    if(eventType == TweenCallback.END){
                                        removeChip(tableId);
                                    }else if (eventType == TweenCallback.START){
                                        Assets.playSound("tournament_chips_fly.mp3");
                                    }
                                }
                            }));
                }
                startAnimate();
            }
        }
    }

    /**
     * Chips land in start order, so count matches the landed chip's suffix: the first end removes
     * animateChip0, the second animateChip1.
     */
    private void removeChip(long tableId)
    {
        Image chip = findActor("animateChip"+count);
        if (chip != null)
            chip.remove();
        updateChipsOnHeaderBar(tableId);
        count++;
    }

    private void updateChipsOnHeaderBar(long tableId)
    {
        // count is still 0 only for the first chip, so the mini table is removed once while the
        // other chips finish their flight.
        if(count == 0)// the first chip to land removes the mini table
        {
            doRemoveMiniTable(tableId, false);

        }
    }

    private void startAnimate()
    {
        // The shared tween manager runs the timeline, so chips move only while it is updated.
        timeline.start(Assets.getTweenManager());
    }

    public void updateTableInfoList(TableInfo tableInfo)
    {
        // Upsert by table id: every matching entry is replaced by the new info, and the info is
        // appended only when no entry matched.
        if (activeTableInfoList == null)
            activeTableInfoList  = new ArrayList<>();

        int len = activeTableInfoList.size();
        boolean isAlreadyThere = false;
        for (int i=0;i<len;i++)
        {
            if (tableInfo.getTableID() == activeTableInfoList.get(i).getTableID())
            {
                isAlreadyThere = true;
                activeTableInfoList.set(i, tableInfo);
            }

        }
        if (!isAlreadyThere)
        {
            activeTableInfoList.add(tableInfo);
        }
    }

    public void doRemoveFromTableInfoList(long tableId)
    {
        if (activeTableInfoList != null)
        {
            // Only the first matching entry is removed; the break keeps the loop from reading past
            // the shrunken list.
            int len = activeTableInfoList.size();
            for (int i=0;i<len;i++)
            {
                if (activeTableInfoList.get(i).getTableID() == tableId)
                {
                    activeTableInfoList.remove(i);
                    break;
                }
            }
        }
    }

    private void refreshTableInfoList()
    {
        // Lists ids from the server list that have no cached TableInfo and passes them to
        // removeFromTableInfoList().
        if (activeTableInfoList == null)
            activeTableInfoList  = new ArrayList<>();

        if (activeMultiTableInfo != null)
        {
            toRemoveFromTableInfoList = new ArrayList<>();
            int len1 = activeMultiTableInfo.getTableIdList().size();
            for (int i = 0;i < len1;i++)
            {
                boolean isTableIdThere = false;
                int len2 = activeTableInfoList.size();
                for (int j = 0; j < len2; j++)
                {
                    // Compares a boxed id from the server list with a primitive id, so the value
                    // is unboxed first.
                    if (activeMultiTableInfo.getTableIdList().get(i) == activeTableInfoList.get(j).getTableID())
                    {
                        isTableIdThere = true;
                        break;
                    }
                }

                if (!isTableIdThere)
                {
                    toRemoveFromTableInfoList.add(activeMultiTableInfo.getTableIdList().get(i));
                }

            }
            // An empty server list empties the whole cache.
            if (len1 == 0)
                resetTableInfoList();
            removeFromTableInfoList();
        }
    }

    /**
     * Removes each collected id through doRemoveFromTableInfoList(); a null scratch list does
     * nothing.
     */
    private void removeFromTableInfoList()
    {
        if (toRemoveFromTableInfoList != null)
        {
            int len = toRemoveFromTableInfoList.size();
            for (int i = 0;i < len ;i++)
            {
                doRemoveFromTableInfoList(toRemoveFromTableInfoList.get(i));
            }
        }
    }

    public void saveCurrentlyActiveTableInfo()
    {
        // Publishes the active table's cached TableInfo to GlobalData; when none is cached the
        // saved message is left as it was.
        TableInfo currentlyActiveTableInfo = getCurrentlyActiveTableInfo();
        if (currentlyActiveTableInfo != null)
            GlobalData.getInstance().saveSocketMessage(currentlyActiveTableInfo);
    }

    public TableInfo getCurrentlyActiveTableInfo()
    {
        // Returns the first cached TableInfo whose id equals the active id, or null.
        TableInfo currentlyActiveTableInfo = null;
        long currentlyActiveTableId = getCurrentlyActiveTableId();
        if (activeTableInfoList != null)
        {
            int len = activeTableInfoList.size();
            for (int i=0;i<len;i++)
            {
                if (activeTableInfoList.get(i).getTableID() == currentlyActiveTableId)
                {
                    currentlyActiveTableInfo = activeTableInfoList.get(i);
                    break;
                }
            }
        }
        return currentlyActiveTableInfo;
    }

    public TableInfo getTableInfoFromTableId(long tableId)
    {
        // Unlike the lookup above, the last matching entry wins, and null is returned when none
        // matches.
        TableInfo tableInfo = null;
        if (activeTableInfoList != null)
        {
            int len = activeTableInfoList.size();
            for (int i=0;i<len;i++)
            {
                if (activeTableInfoList.get(i).getTableID() == tableId)
                {
                    tableInfo = activeTableInfoList.get(i);
                }
            }
        }
        return tableInfo;
    }

    public int getMiniTableTitle()
    {
        // Flips the stored title index and stores it: 2 becomes 1, and 1 becomes 2.
        int currentMiniTableTitleIndex = getCurrentMiniTableTitleIndex();
        // the title index toggles between 1 and 2
        if (currentMiniTableTitleIndex == 2)
            currentMiniTableTitleIndex = 1;
        else
            currentMiniTableTitleIndex = 2;
        setCurrentMiniTableTitleIndex(currentMiniTableTitleIndex);
        return currentMiniTableTitleIndex;
    }

    private int getCurrentMiniTableTitleIndex()
    {
        // A stored 0 is treated as not yet set, saved as 2 and returned, so the first flip yields
        // 1.
        int currentMiniTableTitleIndex = LocalStorageUtility.getIntValue("", CURRENT_MINI_TABLE_TITLE_INDEX);
        if (currentMiniTableTitleIndex == 0)
        {
            currentMiniTableTitleIndex = 2;
            setCurrentMiniTableTitleIndex(currentMiniTableTitleIndex);
        }
        return currentMiniTableTitleIndex;
    }

    private void setCurrentMiniTableTitleIndex(int index)
    {
        LocalStorageUtility.storeLocally("", CURRENT_MINI_TABLE_TITLE_INDEX, index);
    }

    private void initMiniTableTitles()
    {

    }

    private void resetMiniTableTitles()
    {
        // Storing 2 makes the next getMiniTableTitle() return 1.
        setCurrentMiniTableTitleIndex(2);
    }

    public MiniTable getCurrentMiniTable()
    {
        // The first widget in the list counts as the current mini table; null when the list is
        // null or empty.
        MiniTable mt = null;
        if (miniTablesList != null && miniTablesList.size() > 0)
            mt = miniTablesList.get(0);
        return mt;
    }

    public void updateMiniTableTitle()
    {
        MiniTable mt = getCurrentMiniTable();
        // Each call flips the index, so consecutive calls alternate the title type.
        if (mt != null)
            mt.updateTableType(getMiniTableTitle());
    }

    public void removeAllAnimateChips()
    {
        // Looks up names animateChip0 through animateChip9, which covers the five chips
        // animateChips() creates.
        for (int i=0;i<10;i++)
        {
            Image chip = findActor("animateChip"+i);
            if (chip != null)
                chip.remove();
        }
    }

    public TableInfo getRelevantTableInfo()
    {
        TableInfo tableInfo = null;
        // With the feature enabled or active, the active table's cached info is preferred and the
        // saved TableInfo is the fallback; otherwise the saved TableInfo is used.
        if (MultipleTables.getInstance().isMultipleTablesActive() || MultipleTables.getInstance().isMultipleTablesEnabled())
        {
            tableInfo = MultipleTables.getInstance().getCurrentlyActiveTableInfo();
            if (tableInfo == null)
            {
                tableInfo = (TableInfo) GlobalData.getInstance().getSocketMessage(TableInfo.class);
            }
        } else
        {
            tableInfo = (TableInfo) GlobalData.getInstance().getSocketMessage(TableInfo.class);
        }
        return tableInfo;
    }

    public long getRelevantTableId()
    {
        // 0 when no table info is available.
        long tableId = 0;
        TableInfo ti = getRelevantTableInfo();
        if (ti != null)
        {
            tableId = ti.getTableID();
        }
        return tableId;
    }

    public void sendLeaveAllTables()
    {
        // The closing flag is set before any leave request goes out.
        MultipleTables.getInstance().setMultipleTablesClose(true);
        ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
        if (amti != null)
        {
            List<Long> tableIdList = amti.getTableIdList();
            if (tableIdList != null && tableIdList.size() > 0)
            {
                int len = tableIdList.size();
                for (int i=0;i<len;i++)
                {
                    // One LeaveTable per listed id, each also setting the quit-via-multi-table
                    // flag.
                    sendLeaveTable(tableIdList.get(i));
                }
            }
        }
    }

    public void sendLeaveTable(long receiverID)
    {
        // The flag is set before sending so isQuittingTableFromMultiTable() is already true when
        // replies arrive.
        MultipleTables.getInstance().setQuitTableViaMtFeatures(true);
        LeaveTable toLobbyRequest = new LeaveTable(receiverID,LoggedInUserData.getInstance().getPlayerID());
        MessageHandler.getInstance().sendMessage(toLobbyRequest);
    }

    public long getMiniTableIdWhileMenuSwitch()
    {
        return miniTableIdWhileMenuSwitch;
    }
    public void setMiniTableIdWhileMenuSwitch(long switchingTableId)
    {
        // Only with exactly two open tables: the one not being switched to is kept. With [A, B],
        // switching to A keeps B and switching to B keeps A; any other count stores 0.
        long miniTableId = 0;
        ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
        if (amti != null && amti.getTableIdList() != null && amti.getTableIdList().size() == 2)
        {
            miniTableId = amti.getTableIdList().get(0);
            if (amti.getTableIdList().get(0) == switchingTableId)
                miniTableId = amti.getTableIdList().get(1);
        }
        miniTableIdWhileMenuSwitch = miniTableId;
    }

    /**
     * HashMap maintains values of
     * Play whose turn it is at a table
     * CardPicked state for a table,
     * Declaring state for a table
     */

    public void setPlayingPlayer(long tableId, long playerID)
    {
        // Turn holder per table; ids of 0 or less are ignored and the map is created on first use.
        if (playingPlayerMap == null)
            resetPlayingPlayerMap();
        if (tableId > 0)
        {
            playingPlayerMap.put(tableId, playerID);
        }
    }
    public long getPlayingPlayer(long tableId)
    {
        // 0 when no turn is recorded for the table.
        long playingPlayerId = 0;
        if (playingPlayerMap != null && playingPlayerMap.containsKey(tableId))
        {
            playingPlayerId = playingPlayerMap.get(tableId);
        }
        return playingPlayerId;
    }
    public void resetPlayingPlayerMap()
    {
        playingPlayerMap = new HashMap<>();
    }
    public boolean isMyTurn(long tableId){
        // With no recorded turn the id is 0, so this is true only if the logged-in player id is
        // also 0.
        long playingPlayerId=getPlayingPlayer(tableId);
        return (playingPlayerId==LoggedInUserData.getInstance().getPlayerID());
    }

    public void setCardPicked(long tableId, boolean isPicked)
    {
        // Card-picked state per table; absent ids read as false, and ids of 0 or less are never
        // stored.
        if (cardPickedMap == null)
            resetCardPickedMap();
        if (tableId > 0)
        {
            cardPickedMap.put(tableId, isPicked);
        }
    }
    public boolean isCardPicked(long tableId)
    {
        boolean cardPickedVal = false;
        if (cardPickedMap != null && cardPickedMap.containsKey(tableId))
        {
            cardPickedVal = cardPickedMap.get(tableId);
        }
        return cardPickedVal;
    }
    public void resetCardPickedMap()
    {
        cardPickedMap = new HashMap<>();
    }

    public void setDeclaring(long tableId, boolean value)
    {
        // Declaring state per table, same rules: created lazily, positive ids only, false when
        // absent.
        if(declaringStateMap == null)
            resetDeclaringStateMap();
        if (tableId > 0)
        {
            declaringStateMap.put(tableId, value);
        }
    }
    public boolean isDeclaring(long tableId)
    {
        boolean isDeclaringVal = false;
        if(declaringStateMap != null && declaringStateMap.containsKey(tableId))
        {
            isDeclaringVal = declaringStateMap.get(tableId);
        }
        return isDeclaringVal;
    }
    public void resetDeclaringStateMap()
    {
        declaringStateMap = new HashMap<>();
    }

    public void setEveryonesDeclaring(long tableId, boolean value)
    {
        // Everyone-declaring state per table, with the same lazy map, positive ids only and false
        // default.
        if(everyonesDeclaringStateMap == null)
            resetEveryonesDeclaringStateMap();
        if (tableId > 0)
        {
            everyonesDeclaringStateMap.put(tableId, value);
        }
    }
    public boolean isEveryonesDeclaring(long tableId)
    {
        boolean isEveryonesDeclaringVal = false;
        if(everyonesDeclaringStateMap != null && everyonesDeclaringStateMap.containsKey(tableId))
        {
            isEveryonesDeclaringVal = everyonesDeclaringStateMap.get(tableId);
        }
        return isEveryonesDeclaringVal;
    }
    public void resetEveryonesDeclaringStateMap()
    {
        everyonesDeclaringStateMap = new HashMap<>();
    }

    public void setIsCheckBoxSelected(long tableId, boolean value)
    {
        // Check box state per table, with the same lazy map, positive ids only and false default.
        if(checkBoxSelectedMap == null)
            resetCheckBoxSelectedMap();
        if (tableId > 0)
        {
            checkBoxSelectedMap.put(tableId, value);
        }
    }
    public boolean getIsCheckBoxSelected(long tableId)
    {
        boolean isCheckBoxSelectedVal = false;
        if(checkBoxSelectedMap != null && checkBoxSelectedMap.containsKey(tableId))
        {
            isCheckBoxSelectedVal = checkBoxSelectedMap.get(tableId);
        }
        return isCheckBoxSelectedVal;
    }
    public void resetCheckBoxSelectedMap()
    {
        checkBoxSelectedMap = new HashMap<>();
    }

    public interface DealCardsCallback
    {
        void dealComplete();
    }

    public interface HandCardsAnimationCallback
    {
        void animationComplete();
    }
}
