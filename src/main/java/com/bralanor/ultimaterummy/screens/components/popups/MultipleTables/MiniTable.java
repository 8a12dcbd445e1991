/*
 * Draws and drives one compact table tile in a multi-table card game view. It is a libGDX scene2d
 * Group whose constructor builds a fixed stack of actors: background button, glow, felt, turn
 * timers, header, chip rate, score and one player view per position. Outside code then feeds it
 * server message objects such as TableInfo, TableSeat lists, TableState, GamePlayNotif and
 * GameSetup. Each handler updates the shared miniTablePlayerViews array, where the array index is
 * the screen position and the seat ID is assigned separately, plus turn fields such as
 * currentTurnSeatId and winnerId that later messages read. Visual feedback runs on tween engine
 * timelines, while countdowns use java.util.Timer threads and the libGDX Timer.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.SingleCardMiniTable;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.DeckData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.bralanor.ultimaterummy.utils.data.HandCardsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MiniTable extends Group {

    /**
     * Actor names looked up with findActor; a label is found only if its add method gave it the
     * same name and the label was added inside this group.
     */
    private static final String TABLE_CHIPS_NAME = "chipsPerPoint";

    private static final String TABLE_STATUS_NAME = "tableStatus";

    private static final String TABLE_TYPE_LABEL_NAME = "tableType";

    private static final String TABLE_SCORE_NAME = "score";

    /**
     * getClass() is evaluated per instance, so a subclass logs under its own simple name; it
     * serves only as a log prefix.
     */
    protected final String CLASSNAME = this.getClass().getSimpleName();

    private Image tableBg;

    /**
     * Resting Y of tableBg, read after addTableBg centres it; the shake tweens move the felt to 5
     * above and 5 below this value, and stopShakeAnimation tweens it back.
     */
    private float tableBgYPos;

    /**
     * Resting Y of playersLayer, read right after the layer is created, so it is the layer's
     * initial Y; used like tableBgYPos for the player views.
     */
    private float playerViewLayerYPos;

    /**
     * Counted down once per shakeTable run in its END callback; stopShakeAnimation puts it back to
     * 5.
     */
    private int shakeCount = 5;

    /**
     * Seconds for each half of a shake step and for the return tween.
     */
    private float shakeTime = 0.05f;

    /**
     * Passed to setPlayerData; false makes seated players appear without the join animation.
     * gotPlayerInfo sets it true after its first batch, and setPlayerAfterShuffle sets it false
     * again before refilling.
     */
    private boolean animatePlayerJoin = false;

    private MultipleTables multipleTables = null;

    /**
     * Set by the hold countdown once the popup is requested; while true, taps on the tile are
     * ignored until setIsLeaveTablePopupshown clears it.
     */
    private boolean isLeaveTablePopupShown = false;

    /**
     * Full-tile button that receives all taps and holds; the overlays above it are touch-disabled
     * so input reaches it.
     */
    private Button bgButton;

    private Boolean isShowPulsingAnimation = false;

    AnimatedActor headerShine;

    private Image pulsingBg;

    Image gameNumber;

    Image gameNumber2;

    private Group chipGroup;

    private Image chipImg;

    private Timeline headerTween;

    /**
     * Current glow timeline; it is killed before a new one starts and in clearPulsingBg, so a
     * restart replaces the running loop.
     */
    Timeline pulsingTween;

    /**
     * The most recent vibration countdown; starting a new one cancels this first.
     */
    Timer vibratorTimer;

    /**
     * Turn timer overlay over the felt, created from addTableBg; some handlers null-check it and
     * others call it directly.
     */
    PlayerTimers playerTimers;

    private Group scoreGroup;

    /**
     * Created anew on each touch down, because a cancelled java.util.Timer cannot schedule again,
     * and cancelled on touch up.
     */
    private Timer leaveTableTimer;

    /**
     * Status texts for showTableState; passing TS_CLEAR only removes the current status without
     * showing a new one.
     */
    private static final String TS_CLEAR = "";

    private static final String TS_DECLARED = "DECLARED";

    private static final String TS_YOUR_TURN = "YOUR TURN";

    private static final String TS_FINISHING = "FINISHING";

    private Group headerGroup = null;

    /**
     * Please Wait overlay; hideTableDisableInfo detaches it but keeps the reference.
     */
    private Group pleaseWaitGrp = null;

    private Group playersLayer = null;

    /**
     * The single status group on screen, or null; the delayed removal compares against it so a
     * newer status stays.
     */
    private Group tableStatusGrp;

    /**
     * 0 until setTableId; used as the key for MultipleTables lookups, local storage keys and timer
     * callbacks.
     */
    private long tableId = 0;

    private int positionIndex = 0;

    private int tableNumber = 0;

    /**
     * Last non-null TableInfo passed to gotTableInfo.
     */
    private TableInfo tableInfo = null;

    /**
     * How many times the shake timer has rescheduled itself; startTableShakeTimer stops at 2 and
     * resetShakeTimer sets it back to 0.
     */
    private int noOfShakes = 0;

    private com.badlogic.gdx.utils.Timer timer = null;

    /**
     * Seat ID of the player whose turn it is, set on each PLAYER_TURN; other tiles read it through
     * getCurrentTurnSeatId when counting turns.
     */
    private int currentTurnSeatId = 0;

    /**
     * Player ID from the last GAME_WINNER notification, kept so the following DECLARE can leave
     * the winner out of the declaring timers, then reset to 0.
     */
    private long winnerId = 0;

    /**
     * Stored from outside through setTableSeats; shufflePlayers does nothing while it is null.
     */
    private TableSeats tableSeats = null;

    private DeckData model = null;

    /**
     * One view per screen position, built by createMiniTablePlayerViews; the index is the
     * position, while the seat each view shows is set separately with setSeatID.
     */
    private MiniTablePlayerView[] miniTablePlayerViews = null;

    private HandCardsModel handCardsmodel = null;

    /**
     * Glow colour, changed in place by setPulsingColor, so getPulsingColor hands out this same
     * mutable instance.
     */
    Color color = new Color(Color.valueOf("FFF478"));

    /**
     * Latest setup message; other tiles read its game ID for turn tracking.
     */
    GameSetup gameSetup = null;

    /**
     * Tile-level dealing flag; the click handler treats the table as busy while this or the global
     * dealing flag is set.
     */
    private boolean isGameInDealingState = false;

    /**
     * Card actors that clearAllOpenCards detaches from their parent when a game completes.
     */
    private ArrayList<SingleCardMiniTable> openCards;

    /**
     * The MultipleTables reference and the openCards list are set before addActors runs, and the
     * tile's own size comes from addBg inside it.
     */
    public MiniTable(MultipleTables multipleTablesRef) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + "MiniTable : Constructor");
        multipleTables = multipleTablesRef;
        openCards  = new ArrayList<SingleCardMiniTable>() ;
        addActors();
    }

    /**
     * Order matters: addBg sets this group's size, which later steps position against; addTableBg
     * must run before createPlayerViews because tableBg is passed to the player views; children
     * draw in the order added, so the player layer sits above felt, header and score.
     */
    private void addActors() {
        addBg();
        addPulsingBg();
        addTableBg();
        addHeader();
        addTableType();
        addChipsPerPoint();
        addTableStatus();
        addScore();
        createPlayerViews();
        // With TS_CLEAR nothing is shown; tableStatusGrp is still null at this point.
        showTableState(TS_CLEAR);
    }

    public void addPlayerTimers() {
        // Sized and placed to cover tableBg exactly, so it must run after tableBg is laid out;
        // touch is disabled so taps pass through to bgButton.
        playerTimers = new PlayerTimers(tableBg.getWidth(),tableBg.getHeight());
        playerTimers.setPosition(tableBg.getX(), tableBg.getY());
        playerTimers.setTouchable(Touchable.disabled);
        addActor(playerTimers);
    }

    private void addBg() {
        // The same drawable serves as both up and down state, so pressing shows no change; the
        // group's size is then taken from this button, and every later position relative to this
        // depends on it.
        bgButton = new Button(Assets.getMainGameSkin().getDrawable("mini_table_bg_normal"), Assets.getMainGameSkin().getDrawable("mini_table_bg_normal"));
        Assets.setPositionFromLeft(bgButton, this, -5f);
        Assets.setActorSize(bgButton);
        addActor(bgButton);
        setSize(bgButton.getWidth(), bgButton.getHeight());
        bgButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A tap opens the table through MultipleTables when no deal is running, either
                // globally or on this tile, or when this is already the active table. For example,
                // if this tile is dealing and another table is active, the tap only fades out the
                // status text. Taps are ignored while the leave popup is up.
                if (!isLeaveTablePopupShown) {
                    if ((!GlobalData.getInstance().getIsGameInDealingState() && !getIsGameInDealingState()) || getTableId() == MultipleTables.getInstance().getCurrentlyActiveTableId())
                        multipleTables.onMiniTableClick(getTableId());
                    else
                        removeTableState(true);
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each press starts a fresh hold countdown of 2; startTimer shows how long that
                // takes.
                leaveTableTimer = new Timer();
                startTimer(2);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cancelling here ends the hold countdown on release, so a press released before
                // the countdown reaches 0 does not open the popup; touchUp follows a touchDown, so
                // the timer exists.
                leaveTableTimer.cancel();
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    private void addPulsingBg() {
        // Hidden and touch-disabled until animatePulsingBg shows it; it is placed relative to this
        // group, whose size addBg already set.
        pulsingBg = new Image(Assets.getMainGameSkin().getDrawable("mini_table_bg_glow"));
        Assets.setActorSize(pulsingBg);
        Assets.setPositionFromLeft(pulsingBg, this, 3f);
        Assets.setPositionFromTop(pulsingBg, this, 15f);
        addActor(pulsingBg);
        pulsingBg.setVisible(false);
        pulsingBg.setTouchable(Touchable.disabled);
    }

    public void animatePulsingBg() {

        if (pulsingTween != null) {
            pulsingTween.kill();
        }

        pulsingBg.setVisible(true);
        pulsingBg.setColor(getPulsingColor());
        pulsingTween = Timeline.createParallel();
        pulsingTween.push(Tween.to(pulsingBg, 5, 0.5f).target(0).repeatYoyo(50, 0.5f));
        pulsingTween.push(Tween.to(pulsingBg, 6, 0.5f).target(getPulsingColor().r, getPulsingColor().g, getPulsingColor().b).repeat(50, 0.5f));
        pulsingTween.start(Assets.getTweenManager())
                .setCallbackTriggers(TweenCallback.ANY)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {

                    }
                });
    }

    private void vibrate() {
        // Vibrates only when the stored vibration preference is on and the game is not paused;
        // value 2 goes with each pulse, while value 3 is sent wherever vibration ends.
        boolean isVibrationOn = LocalStorageUtility.getBooleanValue(
                "preferenceGroup", "vibrationPrefValue");
        if (isVibrationOn) {
            if (!ViewUtils.isGamePaused()) {
                UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 2);
            }
        }
    }

    /**
     * duration is in seconds. The task runs at once and then every 1000 ms on the Timer's own
     * thread, decrementing before checking. With duration 30 it pulses at 25, 20, 15, 10, 5 and 0,
     * six pulses, and at 0 (about 29 s in) it cancels itself and sends value 3. thisTimer is
     * captured so the task stops its own timer even after vibratorTimer points to a newer one.
     */
    public void startVibrationTimer(final int duration) {
        if (vibratorTimer != null)
            vibratorTimer.cancel();
        final Timer thisTimer = new Timer();
        vibratorTimer = thisTimer;
        vibratorTimer.scheduleAtFixedRate(new TimerTask() {
            int time = duration;

            @Override
            public void run() {

                time--;
                if (time % 5 == 0) {
                    vibrate();
                }
                // With duration 0 the first run gives -1; -1 % 5 is -1 in Java, so there is no
                // pulse, and the timer stops at once.
                if (time < 1) {
                    thisTimer.cancel();
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
                }
            }
        }, 0, 1000);
    }

    public Color getPulsingColor() {
        return color;
    }

    /**
     * Parses a hex colour string such as "FFF478" and copies it into the shared color instance.
     */
    public void setPulsingColor(String colorCode) {
        color.set(Color.valueOf(colorCode));
    }

    /**
     * Stops the glow and the vibration countdown, and sends value 3 even when no vibration was
     * running.
     */
    public void clearPulsingBg() {
        if (pulsingTween != null)
            pulsingTween.kill();
        pulsingBg.setVisible(false);
        if (vibratorTimer != null)
            vibratorTimer.cancel();
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
    }

    // Holding the table for the given number of seconds opens the leave table popup.
    public void startTimer(final int duration) {
        // Needs a freshly created leaveTableTimer, which touchDown supplies. The first run is at 0
        // ms, so with duration 2 the count goes to 1, then to 0 on the 1000 ms run, and the popup
        // request goes out about one second after the press. It runs on the Timer thread, sets
        // isLeaveTablePopupShown first, and only a GamePlayScreenController receives the request.
        leaveTableTimer.scheduleAtFixedRate(new TimerTask() {
            int time = duration;

            @Override
            public void run() {
                time--;

                if (time < 1) {
                    leaveTableTimer.cancel();
                    isLeaveTablePopupShown = true;
                    if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                        ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).showLeaveMiniTablePopup(getTableId());
                    }
                }
            }
        }, 0, 1000);
    }

    public void setIsLeaveTablePopupshown(boolean isShown) {
        isLeaveTablePopupShown = isShown;
    }

    private void addTableBg() {
        // The felt is centred on bgButton with offsets 5 and -5; it ignores touches so taps reach
        // the button underneath.
        tableBg = new Image(Assets.getMainGameSkin().getDrawable("mini_table"));
        Assets.setActorSize(tableBg);
        Assets.horizontalCenterActor(tableBg, bgButton, 5f);
        Assets.verticalCenterActor(tableBg, bgButton, -5f);
        tableBg.setTouchable(Touchable.disabled);
        addActor(tableBg);

        // Added between the felt and the mask, so the timers draw above the felt and below the
        // mask.
        addPlayerTimers();

        Image tableBgmask = new Image(Assets.getMainGameSkin().getDrawable("mini_tablemask"));
        Assets.setActorSize(tableBgmask);
        Assets.horizontalCenterActor(tableBgmask, bgButton, 5f);
        Assets.verticalCenterActor(tableBgmask, bgButton, -5f);
        tableBgmask.setTouchable(Touchable.disabled);
        addActor(tableBgmask);
        // Read after centring, so it is the felt's resting Y used by the shake tweens.
        tableBgYPos = tableBg.getY();
    }

    private void addHeader() {
        // The header group holds the banner, a shine animation and two game number images, both
        // hidden until updateTableNumbers picks one.
        headerGroup = new Group();
        Image header = new Image(Assets.getMainGameSkin().getDrawable("mt_header"));
        Assets.setActorSize(header);
        header.setTouchable(Touchable.disabled);
        headerGroup.addActor(header);

        headerShine = new AnimatedActor(new AnimationDrawable("headerShine",
                Assets.getAtlas("ultimaterummy.atlas").createSprites("headerShine")));
        Assets.setActorSize(headerShine);
        // Each shine frame shows for 0.1 s; updateHeader starts the animation.
        headerShine.getDrawable().setFrameDuration(.1f);
        headerShine.setTouchable(Touchable.disabled);
        headerGroup.addActor(headerShine);

        gameNumber = new Image(Assets.getMainGameSkin().getDrawable("mt_game_one_header"));
        Assets.setActorSize(gameNumber);
        Assets.horizontalCenterActor(gameNumber, header, -5f);
        Assets.verticalCenterActor(gameNumber, header, header.getY());
        gameNumber.setTouchable(Touchable.disabled);
        gameNumber.setName("gameNumber1");
        gameNumber.setVisible(false);
        headerGroup.addActor(gameNumber);

        gameNumber2 = new Image(Assets.getMainGameSkin().getDrawable("mt_game_two_header"));
        Assets.setActorSize(gameNumber2);
        Assets.horizontalCenterActor(gameNumber2, header, -5f);
        Assets.verticalCenterActor(gameNumber2, header, header.getY());
        gameNumber2.setTouchable(Touchable.disabled);
        gameNumber2.setName("gameNumber2");
        gameNumber2.setVisible(false);
        headerGroup.addActor(gameNumber2);

        headerGroup.setSize(header.getWidth(), header.getHeight());
        Assets.horizontalCenterActor(headerGroup, bgButton, -5f);
        Assets.setPositionFromTop(headerGroup, bgButton, -20f);
        addActor(headerGroup);

        // With the origin at the centre and scaleY at 0, the header stays collapsed to a line
        // until updateHeader opens it from the middle.
        headerGroup.setOrigin(Align.center);
        headerGroup.setScaleY(0);
    }

    /**
     * Shows the matching game number image and stores the number. When animated, the header scales
     * to full height in 0.4 s, squashes to 0.6 in 0.15 s and returns in 0.15 s, 0.7 s in all, and
     * the shine plays once the sequence ends; otherwise the header snaps open.
     */
    private void updateHeader(boolean isAnimate, int tableNumber) {
        updateTableNumbers(tableNumber);
        setTableNumber(tableNumber);
        if (isAnimate) {
            headerTween = Timeline.createSequence();
            headerTween.push(Tween.to(headerGroup, 3, 0.4f).target(1, 1));
            headerTween.push(Tween.to(headerGroup, 3, 0.15f).target(1, 0.6f));
            headerTween.push(Tween.to(headerGroup, 3, 0.15f).target(1, 1));
            headerTween.start(Assets.getTweenManager())
                    .setCallbackTriggers(TweenCallback.ANY)
                    .setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            // The callback fires on every event type, so only END starts the
                            // shine.
                            if (type == TweenCallback.END) {
                                headerShine.animate();
                            }
                        }
                    });
        } else {
            headerGroup.setScaleY(1);
        }
    }

    private void updateTableNumbers(int tableNumber) {
        // Both images are hidden first so exactly one shows: 1 picks the first image, and any
        // other value, such as 2 or 0, picks the second.
        gameNumber.setVisible(false);
        gameNumber2.setVisible(false);

        if (tableNumber == 1) {
            gameNumber.setVisible(true);
        } else {
            gameNumber2.setVisible(true);
        }
    }

    public void playerDiscardedACard(long playerId, String cardValue) {
        // Stores a per-table flag keyed by "hasPlayedMyTurn" plus the table ID, whichever player
        // or card the discard came from.
        LocalStorageUtility.storeLocally("miscellaneousGroup", "hasPlayedMyTurn" + getTableId(), true);
    }

    private void addTableType() {
        Label tableType = new Label(" ", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
        tableType.setAlignment(Align.center);
        tableType.setName(TABLE_TYPE_LABEL_NAME);
        Assets.horizontalCenterActor(tableType, bgButton, -4f);
        Assets.setPositionFromTop(tableType, bgButton, 3f);
        tableType.setTouchable(Touchable.disabled);
    }

    public void updateTableType(int tableNumber) {
        // Always takes the animated path of updateHeader.
        updateHeader(true, tableNumber);
    }

    private void addChipsPerPoint() {
        // The initial text "0" is the marker that validateChipsPerPoint checks to see that no
        // table info has been applied yet.
        Label chipsPerPoint = new Label("0", new Label.LabelStyle(Assets.getFontBold20(), Color.valueOf("fbe315")));
        chipsPerPoint.setAlignment(Align.center);
        chipsPerPoint.setName(TABLE_CHIPS_NAME);
        Assets.horizontalCenterActor(chipsPerPoint, this, -5f);
        Assets.setPositionFromTop(chipsPerPoint, this, 28f);
        addActor(chipsPerPoint);
        chipsPerPoint.setTouchable(Touchable.disabled);
    }

    private void updateChipsPerPoint(long chipStack) {
        // gotTableInfo passes the minimum buy-in here. Integer division by 80 truncates: 4,000
        // gives 50, and 4,079 also gives 50. Below 100,000 the whole number is localized;
        // otherwise getNormalizedNumber shortens it with arguments 2 and 4. For example, 8,000,000
        // gives 100,000, which takes the second branch. The label is re-centred because its text
        // changed.
        long finalChipStack = chipStack / 80;
        String formattedStr = "";
        if (finalChipStack < 100000) {
            formattedStr = ConvertionUtility.getLocalizedNumber(finalChipStack);
        } else {
            formattedStr = ConvertionUtility.getNormalizedNumber(finalChipStack, 2, 4);
        }

        Label label = (Label) findActor(TABLE_CHIPS_NAME);
        label.setText(formattedStr + "/Pt");
        Assets.horizontalCenterActor(label, this, -5f);
        Assets.setPositionFromTop(label, this, 28f);
    }

    private void validateChipsPerPoint() {
        // A label still reading "0" means gotTableInfo has not run for this tile, so the cached
        // TableInfo for tableId is applied now; nothing happens if MultipleTables has none yet.
        Label label = (Label) findActor(TABLE_CHIPS_NAME);
        if ((label != null) && label.getText().toString().equals("0")) {
            TableInfo ti = MultipleTables.getInstance().getTableInfoFromTableId(tableId);
            if (ti != null) {
                gotTableInfo(ti);
            }
        }
    }

    private void addTableStatus() {
    }

    private void showTableState(String valueStr) {
        // Only one status group exists at a time: the old one is detached at once, without a fade.
        if (tableStatusGrp != null) {
            tableStatusGrp.remove();
            tableStatusGrp = null;
        }

        if (!valueStr.equalsIgnoreCase("")) {

            tableStatusGrp = new Group();

            Label tableStatus = new Label(valueStr, new Label.LabelStyle(Assets.getFontBold20(), Color.WHITE));
            tableStatus.setAlignment(Align.center);
            tableStatus.setName(TABLE_STATUS_NAME);
            tableStatusGrp.addActor(tableStatus);
            tableStatus.setTouchable(Touchable.disabled);

            // The new status starts at scale 0.1 and alpha 0 and tweens in over 1 s. When the
            // second tween ends, removal is scheduled 6 s later, so a status shows for about 7 s;
            // a newer status by then is left alone.
            final Group statusGrp = tableStatusGrp;
            tableStatusGrp.setScale(.1f);
            ViewUtils.setAlpha(tableStatusGrp, 0);
            // Sizing the group to the label and centring the origin lets the scale tween grow from
            // the middle.
            tableStatusGrp.setSize(tableStatus.getWidth(), tableStatus.getHeight());
            tableStatusGrp.setOrigin(tableStatusGrp.getWidth() / 2, tableStatusGrp.getHeight() / 2);
            Assets.horizontalCenterActor(tableStatusGrp, bgButton, -5f);
            Assets.verticalCenterActor(tableStatusGrp, bgButton);
            addActor(tableStatusGrp);

            Tween.to(tableStatusGrp, 3, 1)
                    .target(1, 1)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                        }
                    })
                    .start(Assets.getTweenManager());

            Tween.to(tableStatusGrp, 5, 1)
                    .target(1)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            // Hide the status again after a few seconds.
                            // Timer.schedule is static and uses libGDX's shared timer. The delay
                            // is in seconds.
                            com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                                @Override
                                public void run() {
                                    if (statusGrp == tableStatusGrp) {
                                        removeTableState(true);
                                    }
                                }
                            }, 6.0f);
                        }
                    })
                    .start(Assets.getTweenManager());

            // Touch disabled so taps on the text reach bgButton.
            tableStatusGrp.setTouchable(Touchable.disabled);
        }
    }

    private void showTableDisableInfo() {
        // Any earlier Please Wait group is detached first, so repeated calls leave one label on
        // screen.
        hideTableDisableInfo();
        pleaseWaitGrp = new Group();
        Label tableStatus = new Label("Please Wait", new Label.LabelStyle(Assets.getFontBold20(), Color.WHITE));
        tableStatus.setAlignment(Align.center);
        pleaseWaitGrp.addActor(tableStatus);
        tableStatus.setTouchable(Touchable.disabled);
        pleaseWaitGrp.setSize(tableStatus.getWidth(), tableStatus.getHeight());
        Assets.horizontalCenterActor(pleaseWaitGrp, bgButton, -5f);
        Assets.verticalCenterActor(pleaseWaitGrp, bgButton);
        addActor(pleaseWaitGrp);
        pleaseWaitGrp.setTouchable(Touchable.disabled);
    }

    private void hideTableDisableInfo() {
        // Detaches the group but keeps the field; remove on an actor that already has no parent
        // has no further effect.
        if (pleaseWaitGrp != null) {
            pleaseWaitGrp.remove();
        }

    }

    private void removeTableState(boolean animate) {
        // Whatever animate is, the status group is hidden, detached and the field set to null
        // before this returns. When animate is set, two one-second tweens first start on that same
        // group, and their END callback detaches it again through oldStatusGrp, which is captured
        // before the field is cleared.
        final Group oldStatusGrp = tableStatusGrp;
        if (animate) {
            Tween.to(tableStatusGrp, 3, 1).target(0, 0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {

                }
            }).start(Assets.getTweenManager());

            Tween.to(tableStatusGrp, 5, 1)
                    .target(0)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            if (oldStatusGrp != null) {
                                oldStatusGrp.remove();
                            }
                        }
                    })
                    .start(Assets.getTweenManager());
        }
        // findActor searches nested groups, so it finds the status label inside tableStatusGrp.
        Label label = (Label) findActor(TABLE_STATUS_NAME);
        if (label != null) {
            label.remove();
        }
        if (tableStatusGrp != null) {
            tableStatusGrp.setVisible(false);
            tableStatusGrp.remove();
            tableStatusGrp = null;
        }

    }

    private void addScore() {
        // Two nested groups: scoreGroup holds the backdrop and chipGroup, which holds the chip
        // image with the score label 5 px to its right. The whole block stays hidden until
        // updateScore receives a value of 0 or more.
        scoreGroup = new Group();
        chipGroup = new Group();

        Image scoreGroupBg = new Image(Assets.getMainGameSkin().getDrawable("mini_table_chips_bg"));
        Assets.setActorSize(scoreGroupBg);
        Assets.setPositionFromLeft(scoreGroupBg, scoreGroup, 0);
        Assets.setPositionFromTop(scoreGroupBg, scoreGroup, 0);
        scoreGroup.addActor(scoreGroupBg);
        scoreGroupBg.setTouchable(Touchable.disabled);
        scoreGroup.setSize(scoreGroupBg.getWidth(), scoreGroupBg.getHeight());

        chipImg = new Image(Assets.getMainGameSkin().getDrawable("mini_table_chip"));
        Assets.setActorSize(chipImg);
        Assets.setPositionFromLeft(chipImg, chipGroup, 0);
        Assets.setPositionFromTop(chipImg, chipGroup, 0);
        chipGroup.addActor(chipImg);
        chipImg.setTouchable(Touchable.disabled);

        Label score = new Label("", new Label.LabelStyle(Assets.getFontBold20(), Color.valueOf("fbb215")));
        score.setAlignment(Align.left);
        score.setName(TABLE_SCORE_NAME);
        score.setX(chipImg.getX() + chipImg.getWidth() + 5);
        score.setY(chipImg.getY());
        chipGroup.addActor(score);
        score.setTouchable(Touchable.disabled);

        // The width is chip + label + 5, so centring covers both; updateScore repeats this after
        // each text change.
        chipGroup.setSize(chipImg.getWidth() + score.getWidth() + 5, chipImg.getHeight());
        Assets.horizontalCenterActor(chipGroup, scoreGroup, 0);
        Assets.verticalCenterActor(chipGroup, scoreGroup, -9);
        scoreGroup.addActor(chipGroup);
        chipGroup.setTouchable(Touchable.disabled);

        scoreGroup.setVisible(false);
        addActor(scoreGroup);
        Assets.horizontalCenterActor(scoreGroup, this, -5f);
        // Placed 50 from the bottom of this group, using the size addBg set.
        Assets.setPositionFromBottom(scoreGroup, this, 50f);
        scoreGroup.setTouchable(Touchable.disabled);
    }

    /**
     * pack resizes the label to the new text before chipGroup's width is rebuilt and re-centred; a
     * label 40 wide beside a chip 20 wide gives 65. A negative value still updates the text but
     * does not make the block visible, and nothing here hides the block once it is shown.
     */
    public void updateScore(long value) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " updateScore : value = " + value);
        Label label = (Label) findActor(TABLE_SCORE_NAME);
        if (label != null) {
            label.setText("" + ConvertionUtility.getLocalizedNumber(value));
            label.pack();
            chipGroup.setSize(chipImg.getWidth() + label.getWidth() + 5, chipImg.getHeight());
            Assets.horizontalCenterActor(chipGroup, scoreGroup, 0);
            if (value >= 0) {
                scoreGroup.setVisible(true);
            }
        }
    }

    private void createPlayerViews() {
        createPlayerProfiles();
    }

    private void createPlayerProfiles() {
        // The layer ignores touches so the tile's button receives taps; its Y is read before
        // anything moves it.
        playersLayer = new Group();
        playersLayer.setTouchable(Touchable.disabled);
        addActor(playersLayer);
        playerViewLayerYPos = playersLayer.getY();
        createMiniTablePlayerViews(tableBg);
        // Each position's view is added to the layer and starts as an empty seat; GamePlayUtils'
        // total player count sets how many there are.
        for (int i = 0; i < GamePlayUtils.getInstance().getTotalPlayers(); i++) {
            playersLayer.addActor(getMiniPlayerFromPos(i));
            getMiniPlayerFromPos(i).setPlayerState(GamePlayUtils.MiniTablePlayerStates.EMPTY_SEAT);
        }
    }

    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        // Setting the ID also retries the chip rate, in case the table info arrived before the ID
        // was known.
        this.tableId = tableId;
        validateChipsPerPoint();
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int gameNum) {
        this.tableNumber = gameNum;
    }

    /**
     * Each call runs one up-and-down step on the felt and, in parallel, on the player layer: to
     * resting Y + 5, then to resting Y - 5, 0.05 s each with a Quad.OUT ease. The END callback
     * tests shakeCount before decrementing it. From 5 down to 1 it only counts down; once it is 0,
     * the timeline is killed and stopShakeAnimation resets it to 5, after which the decrement
     * leaves 4.
     */
    private void shakeTable() {
        final Timeline tweenLine = Timeline.createSequence();
        tweenLine.push(Tween.to(tableBg, 1, shakeTime).target(tableBg.getX(), tableBgYPos + 5).ease(Quad.OUT));

        tweenLine.push(Tween.to(tableBg, 1, shakeTime).target(tableBg.getX(), tableBgYPos - 5).ease(Quad.OUT));

        tweenLine.setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (shakeCount < 1) {
                            tweenLine.kill();
                            stopShakeAnimation();
                        }
                        shakeCount--;
                    }
                })
                .start(Assets.getTweenManager());

        final Timeline tweenLine2 = Timeline.createSequence();
        tweenLine2.push(Tween.to(playersLayer, 1, shakeTime).target(playersLayer.getX(), playerViewLayerYPos + 5)
                .ease(Quad.OUT));
        tweenLine2.push(Tween.to(playersLayer, 1, shakeTime).target(playersLayer.getX(), playerViewLayerYPos - 5)
                .ease(Quad.OUT));

        tweenLine2.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        }).start(Assets.getTweenManager());
    }

    private void stopShakeAnimation() {
        // Returns the felt and player layer to their resting Y; when the felt arrives, a
        // GamePlayScreenController shows the your-turn tooltip for this table. The player layer's
        // x target is taken from tableBg.
        shakeCount = 5;
        Tween.to(tableBg, 1, shakeTime).target(tableBg.getX(), tableBgYPos).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).showMiniTableToolTip(MultipleTables.MULTIPLE_TABLE_TOOL_TIP_YOUR_TURN, tableId);
            }
        }
    }).start(Assets.getTweenManager());

        Tween.to(playersLayer, 1, shakeTime).target(tableBg.getX(), playerViewLayerYPos)
                .setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        }).start(Assets.getTweenManager());
    }

    public void gotTableInfo(TableInfo tableInfo) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : gotTableInfo : tableInfo = " + tableInfo);
        // A null argument is ignored and the previous info is kept; otherwise the chip rate is
        // derived from the minimum buy-in.
        if (tableInfo != null) {
            this.tableInfo = tableInfo;
            updateChipsPerPoint(tableInfo.getMinBuyin());
        }

    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public void gotPlayerInfo(List<TableSeat> players, boolean isSoundPlay, long tableId) {
        // Seats are matched to views by seat ID. The cached PlayerSeq message is read as the
        // ordered list of player IDs, or as an empty list when absent, and a newly seated player
        // found in it goes straight from JOINED to ACTIVE. An empty view whose seat state is above
        // 0 is filled, a filled view whose seat state is 0 is cleared, and every other pairing is
        // left as it is.
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gotPlayerInfo : players = " + players);
        if (players != null) {
            List<Long> seatList = (List<Long>) GlobalData.getInstance().getSocketMessage(PlayerSeq.class);
            if (seatList == null) {
                seatList = new ArrayList<Long>();
            }
            for (TableSeat playerSeat : players) {
                MiniTablePlayerView playerView = getMiniPlayerFromSeatID(playerSeat.getId());
                if (playerView != null) {
                    // Only while multiple tables are active: for seat 0 on a table other than the
                    // active one, when that seat holds the logged-in player, the seat balance is
                    // recorded under the tableId argument rather than the field.
                    if (MultipleTables.getInstance().isMultipleTablesActive()) {
                        if (playerSeat.getState() > 0) {
                            if (playerSeat.getId() == 0) {
                                if ((getTableId() != MultipleTables.getInstance().getCurrentlyActiveTableId()) && (playerSeat.getPlayerID() == LoggedInUserData.getInstance().getPlayerID())) {
                                    MultipleTables.getInstance().updateSeatBalanceMap(tableId, playerSeat.getSeatPlayerBalance());
                                }
                            }
                        }
                    }
                    if (playerView.isSeatEmpty() && playerSeat.getState() > 0) {
                        playerView.setPlayerData(playerSeat.getPlayer(), animatePlayerJoin);
                        playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.JOINED);
                        playerView.setIsPlayingPlayer(true);

                        if (seatList.contains(playerView.getPlayerID())) {
                            playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.ACTIVE);
                        }
                    } else if (!playerView.isSeatEmpty() && playerSeat.getState() == 0) {
                        playerView.clearPlayerData(false, false);
                    }
                }
            }
            // Later calls animate joins; setPlayerAfterShuffle resets this before refilling.
            animatePlayerJoin = true;
        }
    }

    public void setTableState(TableState tableState) {
        // States below 4, and state 10, first clear leftovers through gameComplete. Then state 2
        // puts every seated view back to JOINED, so state 2 does both steps. State 5 asks the
        // controller to try the next table, which requires the current controller to be a
        // GamePlayScreenController, or the cast throws.
        if (tableState.getTableState() < 4 || tableState.getTableState() == 10) {
            gameComplete();
        }
        switch (tableState.getTableState()) {
            case 2:
                for (MiniTablePlayerView player : getMiniPlayerViews()) {
                    if (!player.isSeatEmpty()) {
                        player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.JOINED);
                    }
                }
                break;
            case 5:
                ((GamePlayScreenController) GlobalData.getInstance()
                        .getCurrController()).tryNextTable(tableState.getReceiverID());
                break;
            default:
                break;
        }
    }

    private void startTableShakeTimer() {
        // Runs only for a table other than the active one while seat 0 has the turn. The task is
        // scheduled 10 s ahead on libGDX's static shared timer and reschedules itself while these
        // conditions hold. The first firing makes noOfShakes 1, the second makes it 2, and the
        // third calls resetShakeTimer, which sets it back to 0, about 30 s in all.
        if (getTableId() != MultipleTables.getInstance().getCurrentlyActiveTableId() && getCurrentTurnSeatId() == 0) {
            // A separate Timer instance is kept in the field and started; resetShakeTimer clears
            // that instance.
            timer = new com.badlogic.gdx.utils.Timer();
            com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                @Override
                public void run() {
                    LibraryUtils.showLog(UltimateRummy.TAG, ": startTableShakeTimer : " + noOfShakes + " " + String.valueOf(MiniTable.this.timer));
                    if (noOfShakes < 2) {
                        noOfShakes = noOfShakes + 1;
                        startTableShakeTimer();
                    } else {
                        resetShakeTimer();
                    }
                }
            }, 10);
            timer.start();
        }
    }

    public void resetShakeTimer() {
        // Does nothing before the first shake timer exists, so noOfShakes is reset only once timer
        // is set.
        if (timer != null) {
            timer.clear();
            noOfShakes = 0;
        }
    }

    public int getCurrentTurnSeatId() {
        return currentTurnSeatId;
    }

    public void setCurrentTurnSeatId(int seatId) {
        currentTurnSeatId = seatId;
    }

    /**
     * Handles one turn event for this table. The event is acted on only when its player has a view
     * here, except for PLAYER_LEFT, which passes regardless. Because the other types require a
     * found view, playerView is non-null in every branch that uses it.
     */
    public void gamePlayNotif(GamePlayNotif playNotif) {
        long playerID = playNotif.getPlayingUser();
        boolean isMe = playerID == LoggedInUserData.getInstance().getPlayerID() ? true : false;
        MiniTablePlayerView playerView = getMiniPlayerFromUserID(playerID);
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gamePlayNotif : playerView = " + playerView);

        boolean playerIsThere = false;
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            if (player.getPlayerID() == playerID) {
                playerIsThere = true;
                break;
            }
        }
        if (playerIsThere || (playNotif.getNotifType() == GamePlayUtils.GamePlayNotifTypes.PLAYER_LEFT)) {
            switch (playNotif.getNotifType()) {
                // player turn
                case GamePlayUtils.GamePlayNotifTypes.PLAYER_TURN:
                    // PLAYER_TURN for the logged-in player sends a drop request at once when the
                    // auto-drop checkbox is ticked. When the turn is on a tile other than the
                    // active table, the tile also shows the tooltip, YOUR TURN unless a card is
                    // already picked, a yellow glow and, except on reconnect, vibration for the
                    // turn timeout in seconds.
                    disableMiniTable(false);
                    resetShakeTimer();
                    boolean isTurnTimerCallBack = false;
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gamePlayNotif : GamePlayNotifTypes.PLAYER_TURN : playerID = " + playerID + " : LoggedInUserData.getInstance().getPlayerID() = " + LoggedInUserData.getInstance().getPlayerID());
                    if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
                        isTurnTimerCallBack = true;
                        boolean isCheckBoxSelected = MultipleTables.getInstance().getIsCheckBoxSelected(tableId);
                        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gamePlayNotif : GamePlayNotifTypes.PLAYER_TURN : isCheckBoxSelected = " + isCheckBoxSelected);
                        if (isCheckBoxSelected) {
                            ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).sendDropRequest(tableId);
                        }
                        if (MultipleTables.getInstance().isMessageOnlyForMiniTable(playNotif.getReceiverID())
                                && playNotif.getReceiverID() != MultipleTables.getInstance().getCurrentlyActiveTableId()) {
                            if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).showMiniTableToolTip(MultipleTables.MULTIPLE_TABLE_TOOL_TIP_YOUR_TURN, tableId);
                            }
                            if (!GamePlayUtils.getInstance().isCardPicked(tableId)) {
                                showTableState(TS_YOUR_TURN);
                            }
                            isShowPulsingAnimation = true;
                            setPulsingColor("FFF478");
                            animatePulsingBg();
                            if (!playNotif.isRecon())
                                startVibrationTimer(playNotif.getPlayTimeout() / 1000);
                        }

                        // A tracking event named MTMove records the receiver table and game ID,
                        // the number of tiles whose current turn seat is 0, and this table's
                        // number.
                        TrackingData trackData = new TrackingData();
                        MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(playNotif.getReceiverID());
                        MiniTable mi;
                        int numberOfTurns = 0;
                        long gameId = 0;
                        for (int i = 0; i < MultipleTables.getInstance().getActiveMultiTableInfo().getTableIdList().size(); i++) {
                            mi = MultipleTables.getInstance().getMiniTableByTableId(MultipleTables.getInstance().getActiveMultiTableInfo().getTableIdList().get(i));
                            if (mi != null) {
                                if (mi.getCurrentTurnSeatId() == 0) {
                                    numberOfTurns += 1;
                                }
                            }
                        }
                        if (mt != null && mt.getGameSetup() != null) {
                            gameId = mt.getGameSetup().getGameId();
                        }
                        if (mt != null) {
                            currentTurnSeatId = mt.getCurrentTurnSeatId();
                        }
                        trackData.setSt1(playNotif.getReceiverID() + "_" + gameId);
                        trackData.setSt2("" + numberOfTurns);
                        trackData.setName("MTMove");
                        MiniTable miniTable = MultipleTables.getInstance().getMiniTableByTableId(playNotif.getReceiverID());
                        if (miniTable != null)
                            trackData.setValue("" + miniTable.getTableNumber());
                        TrackingUtility.trackAction(trackData);
                    } else {
                        // Another player's turn hides the glow.
                        isShowPulsingAnimation = false;
                        pulsingBg.setVisible(false);
                    }
                    setCurrentTurnSeatId(playerView.getSeatID());
                    // Every seated playing view other than DROPPED or JOINED goes back to ACTIVE
                    // before the new turn player is marked CURRENT_TURN, so the previous turn
                    // marker is cleared.
                    for (MiniTablePlayerView player : getMiniPlayerViews()) {
                        if (player.getIsPlayingPlayer() && !player.isSeatEmpty() && player.getPlayerStateId() != GamePlayUtils.MiniTablePlayerStates.DROPPED && player.getPlayerStateId() != GamePlayUtils.MiniTablePlayerStates.JOINED) {
                            player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.ACTIVE);
                        }
                    }
                    if (playerTimers != null)
                        playerTimers.reset();
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gamePlayNotif : GamePlayUtils.MiniTablePlayerStates.CURRENT_TURN");
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.CURRENT_TURN);
                    // Seconds already used are timeout/1000 - timeLeft/1000 with integer division:
                    // timeout 30000 and timeLeft 22500 give 30 - 22 = 8 of 30. The callback flag
                    // is true only on the logged-in player's own turn.
                    for (MiniTablePlayerView player : getMiniPlayerViews()) {
                        if (player.getPlayerID() == playerID && !player.isSeatEmpty()) {
                            ArrayList<Integer> playerViews = new ArrayList();
                            playerViews.add(player.getTimerID());
                            playerTimers.startTimer(playerViews, (playNotif.getPlayTimeout() / 1000) - (playNotif.getTimeLeft() / 1000), playNotif.getPlayTimeout() / 1000, isTurnTimerCallBack, getTableId());
                        }
                    }
                    break;
                // drop
                case GamePlayUtils.GamePlayNotifTypes.DROP:
                // DROP and BOOT_OUT share one path: all turn timers and the player's own timer
                // stop, the view shows DROPPED, and for the logged-in player the glow and status
                // are cleared too.
                case GamePlayUtils.GamePlayNotifTypes.BOOT_OUT:
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " gamePlayNotif : GamePlayUtils.GamePlayNotifTypes.DROP : playerTimers = " + playerTimers + " : playerView = " + playerView);
                    playerTimers.reset();
                    playerTimers.resetIndividualTimer(playerView.getTimerID());
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DROPPED);
                    if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
                        clearPulsingBg();
                        showTableState(TS_CLEAR);
                    }
                    break;
                case GamePlayUtils.GamePlayNotifTypes.DISCARD:
                    // Any discard on this table sets the per-table played flag.
                    playerDiscardedACard(playerID, playNotif.getCardId());
                    break;
                case GamePlayUtils.GamePlayNotifTypes.GAME_WINNER:
                    // The status becomes DECLARED, and every playing view with a positive ID is
                    // set to FINISHING before the winner's view is set to DECLARED, so the winner
                    // ends up DECLARED; winnerId is kept for the DECLARE that follows.
                    playerTimers.reset();
                    showTableState(TS_DECLARED);
                    winnerId = playNotif.getPlayingUser();
                    for (MiniTablePlayerView player : getMiniPlayerViews()) {
                        if (player.getIsPlayingPlayer() && player.getPlayerID() > 0) {
                            player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.FINISHING);
                        }
                    }
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DECLARED);
                    break;
                case GamePlayUtils.GamePlayNotifTypes.FINISH:
                    // For FINISH, the logged-in player's own finish starts the finishing timer
                    // through startFinishing; anyone else's uses startPlayerTurn.
                    playerTimers.reset();
                    showTableState(TS_FINISHING);
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.FINISHING);
                    if (isMe) {
                        startFinishing(playNotif.getPlayingUser(), playNotif.getPlayTimeout(), playNotif.getTimeLeft(), playNotif.getCardId(), playNotif.getCurrentStake());
                    } else {
                        startPlayerTurn(playerID, playNotif.getTimeLeft(), playNotif.getPlayTimeout());
                    }
                    break;
                case GamePlayUtils.GamePlayNotifTypes.PLAY_TIMEOUT:
                    // PLAY_TIMEOUT and PLAYER_LEFT both only send the vibration value 3.
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
                    break;
                case GamePlayUtils.GamePlayNotifTypes.PLAYER_LEFT:
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
                    break;
                case GamePlayUtils.GamePlayNotifTypes.WRONG_FINISH:
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DROPPED);
                    break;
                case GamePlayUtils.GamePlayNotifTypes.DECLARE:
                    // DECLARE uses the winner stored by GAME_WINNER and then clears it; without a
                    // preceding GAME_WINNER, winnerId is 0 and every playing view with a positive
                    // ID gets a declaring timer.
                    if (playerTimers != null) {
                        playerTimers.reset();
                    }
                    startDeclaring(winnerId, playNotif.getPlayTimeout(), playNotif.getTimeLeft(), playNotif.getCardId(), playNotif.getCurrentStake());
                    winnerId = 0;
                    break;
                case GamePlayUtils.GamePlayNotifTypes.FINISH_DECLARE_TIMEOUT:
                    // FINISH_DECLARE_TIMEOUT marks the player dropped; like DECLARE_TIMEOUT, it
                    // clears the glow only for the logged-in player.
                    playerView.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DROPPED);
                    if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
                        clearPulsingBg();
                    }
                    break;
                case GamePlayUtils.GamePlayNotifTypes.DECLARE_TIMEOUT:
                    if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
                        clearPulsingBg();
                    }
                    break;
                case GamePlayUtils.GamePlayNotifTypes.NO_SHOW_WINNER:
                    playerTimers.reset();
                    break;


                default:
                    break;
            }
        }
    }

    public void disableMiniTable(boolean isDisabled) {
    }

    public void startPlayerTurn(long playerID, int timeLeft, int totalTime) {
        // Ignored for the logged-in player. Otherwise the player must have a view here, and the
        // timer starts from the seconds already used: totalTime 45000 and timeLeft 15000 give 30
        // of 45.
        if (playerID != LoggedInUserData.getInstance().getPlayerID()) {
            MiniTablePlayerView mpv = getMiniPlayerFromUserID(playerID);
            ArrayList<Integer> playerViews = new ArrayList();
            playerViews.add(mpv.getTimerID());
            playerTimers.startTimer(playerViews, (totalTime / 1000) - (timeLeft / 1000), totalTime / 1000, false, getTableId());
        }
    }

    public void startFinishing(long playerID, int totalTime, int timeLeft, String discardCard, long currentStake) {
        // For the logged-in player, the timer goes to that player's view with the turn callback
        // flag set, stopping at the first match. For anyone else, it goes to the first view in
        // array order that is a playing player, whatever its ID, with the flag off.
        boolean isTurnTimerCallBack = false;
        if (playerID == LoggedInUserData.getInstance().getPlayerID()) {
            isTurnTimerCallBack = true;
            for (MiniTablePlayerView player : getMiniPlayerViews()) {
                if (player.getPlayerID() == playerID) {
                    ArrayList<Integer> playerViews = new ArrayList();
                    playerViews.add(player.getTimerID());
                    playerTimers.startTimer(playerViews, (totalTime / 1000) - (timeLeft / 1000), totalTime / 1000, isTurnTimerCallBack, getTableId());
                    return;
                }
            }
        } else {
            for (MiniTablePlayerView player : getMiniPlayerViews()) {
                if (player.getIsPlayingPlayer()) {
                    ArrayList<Integer> playerViews = new ArrayList();
                    playerViews.add(player.getTimerID());
                    playerTimers.startTimer(playerViews, (totalTime / 1000) - (timeLeft / 1000), totalTime / 1000, isTurnTimerCallBack, getTableId());
                    break;
                }
            }
        }
    }

    public void startDeclaring(long playerID, int totalTime, int timeLeft, String discardCard, long currentStake) {
        // Every playing view with a positive ID other than playerID turns FINISHING and its timer
        // ID is collected; all collected timers start together in one call with the same elapsed
        // and total seconds, even when the list is empty.
        ArrayList<Integer> playerViews = new ArrayList();
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            if (player.getPlayerID() != playerID && player.getPlayerID() > 0 && player.getIsPlayingPlayer()) {
                player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.FINISHING);
                playerViews.add(player.getTimerID());
            }
        }
        playerTimers.startTimer(playerViews, (totalTime / 1000) - (timeLeft / 1000), totalTime / 1000, false, getTableId());
    }

    public TableSeats getTableSeats() {
        return tableSeats;
    }

    public void setTableSeats(TableSeats tableSeats) {
        this.tableSeats = tableSeats;
    }

    public void shufflePlayers(PlayerSeq sequence) {
        // Rebuilds the seat-to-position mapping from the stored TableSeats and a new play order,
        // then refills the views. Nothing happens before setTableSeats is called, and the sequence
        // must hold at least one player ID.
        TableSeats ts = getTableSeats();
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " shufflePlayers : TableSeats = " + ts);
        if (ts != null) {
            List<TableSeat> tableSeats = ts.getSeats();
            List<Long> seatList = sequence.getPlayerIdList();
            int totalPlayers = GamePlayUtils.getInstance().getTotalPlayers();

            long firstPlayerID = seatList.get(0);
            MiniTablePlayerView pv = getMiniPlayerFromUserID(firstPlayerID);
            MiniPlayerPositionsEnum myPosition = null;
            if (pv != null) {
                myPosition = pv.getMyPosition();
            }
            if (LocalStorageUtility.getIntValue("", "numberOfPlayers") == 2) {
                myPosition = MiniPlayerPositionsEnum.MY_POSITION;
            }

            MiniTablePlayerView[] playerPositions = getMiniPlayerViews();

            String occuppiedSeatIDs = "";
            int winnerSeatID = -1;

            // Position i gets the seat of the i-th player in the sequence and is reset; each seat
            // ID is appended as text to occuppiedSeatIDs.
            for (int i = 0; i < seatList.size(); i++) {
                long currentPlayerID = seatList.get(i);
                for (TableSeat seat : tableSeats) {
                    if (seat.getPlayer().getUserID() == currentPlayerID) {
                        if (winnerSeatID < 0) {
                            winnerSeatID = seat.getId();
                        }
                        occuppiedSeatIDs += seat.getId();
                        playerPositions[i].resetPlayer(true);
                        playerPositions[i].setSeatID(seat.getId());
                        break;
                    }
                }
            }

            // Remaining positions get the seat IDs that are still free.
            for (int i = seatList.size(); i < totalPlayers; i++) {
                // Free seats are found by a text search in the joined ID string, lowest first.
                // With 6 players, sequence seats 3 and 1 give "31", so positions 2 to 5 get seats
                // 0, 2, 4 and 5.
                for (int j = 0; j < totalPlayers; j++) {
                    if (!occuppiedSeatIDs.contains(j + "")) {
                        occuppiedSeatIDs += j;
                        playerPositions[i].setSeatID(j);
                        break;
                    }
                }
            }

            // The list is then rotated so the logged-in player's seat lands at position 0, and
            // setPlayerAfterShuffle refills every view from the seats.
            rotateMiniTableSeats(tableSeats);

            LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " shufflePlayers : sequence = " + sequence);
            if (sequence != null) {
                setPlayerAfterShuffle(tableSeats, ts.getReceiverID());
            }
        }

    }

    public void setPlayerAfterShuffle(List<TableSeat> allPlayers, long tableId) {
        // Playing views are first set to EMPTY_SEAT and all views are cleared, so gotPlayerInfo
        // sees every seat as empty and refills them; animatePlayerJoin is false, so the refill
        // does not animate.
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " setPlayerAfterShuffle : allPlayers = " + allPlayers);
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            if (player.getIsPlayingPlayer()) {
                player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.EMPTY_SEAT);
            }
        }
        List<TableSeat> players = allPlayers;
        clearAllPlayers();
        animatePlayerJoin = false;
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " setPlayerAfterShuffle : players = " + players);
        gotPlayerInfo(players, false, tableId);
    }

    private void clearAllPlayers() {
        for (
                MiniTablePlayerView playerView : getMiniPlayerViews()
        ) {
            playerView.clearPlayerData(false, false);
        }
    }

    /**
     * With no winner (id 0 or less), players with status 0 or 2 get state 2. With a winner, the
     * winner's view gets state 6.
     */
    public void onPlayerStateDetails(PlayerStateDetails playerStateDetails) {
        // PLAYER_DROP and LOST results mark that player's view DROPPED when it exists here; with a
        // winner, the winner's individual timer is also stopped.
        if (playerStateDetails.getWinnerId() <= 0) {
            for (PlayerState playerState : playerStateDetails.getPlayerDetails()) {
                if (playerState.getStatus() == GamePlayUtils.GameResultTypes.PLAYER_DROP || playerState.getStatus() == GamePlayUtils.GameResultTypes.LOST) {
                    MiniTablePlayerView mtpv = getMiniPlayerFromUserID(playerState.getGPlayerId());
                    if (mtpv != null) {
                        mtpv.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DROPPED);
                    }
                }
            }
        } else {
            for (MiniTablePlayerView player : getMiniPlayerViews()) {

                if (player.getPlayerID() == playerStateDetails.getWinnerId()) {
                    player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.DECLARED);
                    playerTimers.resetIndividualTimer(player.getTimerID());
                }
            }
        }
    }


    public void gameComplete() {
        // Resets only views that are empty and have no positive player ID, then detaches the open
        // card actors.
        resetAllMiniTablePlayers();
        clearAllOpenCards();
    }

    private void clearAllOpenCards() {

        // Actors are detached from their parent; the list keeps its entries.
        for (int i = 0; i < openCards.size(); i++) {
            if (openCards.get(i) != null) {
                openCards.get(i).remove();
            }
        }
    }

    public void gameStatus(GameStatus gameStatus) {
        // Any status other than IN_PROGRESS clears leftovers through gameComplete.
        if (gameStatus.getStatus() != GamePlayUtils.GameStatusValues.IN_PROGRESS) {
            gameComplete();
        }
    }

    public void gameSetup(final GameSetup gameSetup) {
        // Earlier leftovers are cleared before the new setup is stored, so getGameSetup returns
        // this message afterwards; then seated views become ACTIVE and the deck and hand are
        // passed on.
        if (!gameSetup.isRecon()) {
            disableMiniTable(true);
        }
        gameComplete();
        this.gameSetup = gameSetup;
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            if (!player.isSeatEmpty()) {
                player.setPlayerState(GamePlayUtils.MiniTablePlayerStates.ACTIVE);
            }
        }
        final List<List<String>> handCards = GamePlayUtils.getInstance().getLatestCardsList(gameSetup.getPlayerHandCard(), gameSetup.getReceiverID());
        final GameStatus gameStatus = (GameStatus) GlobalData.getInstance().getSocketMessage(GameStatus.class);
        boolean dealCards = false;
        // The cached GameStatus decides whether the deal counts as dealing; with none cached, it
        // does not.
        if (gameStatus != null) {
            dealCards = gameStatus.getStatus() == GamePlayUtils.GameStatusValues.DEALING;
        }
        ArrayList<CardData> cardDatas = new ArrayList<>();
        // Every open deck card is wrapped as a non-joker CardData.
        for (int i = 0; i < gameSetup.getOpenDeck().size(); i++) {
            cardDatas.add(new CardData(gameSetup.getOpenDeck().get(i), false));
        }
        setupDeck(gameSetup.getJokerCard(), cardDatas, gameSetup.getClosedDeckSize());
        dealCards(handCards, dealCards, gameSetup.getClosedDeckSize());

        if (LocalStorageUtility.hasEntry("miscellaneousGroup", "miniTableScore" + getTableId())) {
        }
    }

    public GameSetup getGameSetup() {
        return gameSetup;
    }

    public void setupDeck(final String jokerCard, List<CardData> openDeck, final float closedDeckSize) {
        // Each setup replaces the model with a fresh DeckData holding only the open deck list.
        model = new DeckData();
        model.setOpenCardsList(openDeck);
    }

    public void dealCards(final List<List<String>> cards, boolean showDealAnimation, final float closedDecksize) {
    }

    private void dealCardsRelated(List<List<String>> cards, boolean showDealAnimation, final float closedDecksize) {

    }

    /**
     * Same as the group's size, which addBg took from the background button.
     */
    public float getTableWidth() {
        return getWidth();
    }

    public float getTableHeight() {
        return getHeight();
    }

    public void pause() {
        // Pausing only pauses the turn timers; the glow and vibration are left as they are.
        if (playerTimers != null) {
            playerTimers.pause();
        }
    }

    public void resume(float pausedTime) {
        // pausedTime is passed to the timers. Then the glow and vibration stop, the header shine
        // is cleared, and a YOUR TURN status is removed without the fade; the text compared
        // matches TS_YOUR_TURN.
        if (playerTimers != null) {
            playerTimers.resume(pausedTime);
        }
        clearPulsingBg();
        if (headerShine != null) {
            headerShine.clear();
        }
        Label label = (Label) findActor(TABLE_STATUS_NAME);
        if ((label != null) && label.getText().toString().equals("YOUR TURN")) {
            removeTableState(false);
        }
    }

    public void createMiniTablePlayerViews(Image tableBg) {
        // When the stored numberOfPlayers is 2, only slots 0 and 1 are filled, at MY_POSITION and
        // TOP with last arguments 0 and 3. Otherwise slot i uses the i-th enum constant, so the
        // total player count must not exceed the six constants.
        int totalPlayers = GamePlayUtils.getInstance().getTotalPlayers();
        miniTablePlayerViews = new MiniTablePlayerView[totalPlayers];
        int index = 0;
        if (LocalStorageUtility.getIntValue("", "numberOfPlayers") == 2) {
            miniTablePlayerViews[index] = new MiniTablePlayerView(MiniPlayerPositionsEnum.MY_POSITION, index, tableBg, 0);
            miniTablePlayerViews[index].setZIndex(index);
            index++;
            miniTablePlayerViews[index] = new MiniTablePlayerView(MiniPlayerPositionsEnum.TOP, index, tableBg, 3);
            miniTablePlayerViews[index].setZIndex(index);
        } else {
            for (int i = 0; i < totalPlayers; i++) {
                miniTablePlayerViews[i] = new MiniTablePlayerView(MiniPlayerPositionsEnum.values()[i], i, tableBg, i);
                miniTablePlayerViews[i].setZIndex(i);
            }
        }
    }

    public MiniTablePlayerView[] getMiniPlayerViews() {
        return miniTablePlayerViews;
    }

    public MiniTablePlayerView getMiniMyProfile() {
        // Position 0 is where rotateMiniTableSeats places the logged-in player's seat.
        return miniTablePlayerViews[0];
    }

    public MiniTablePlayerView getMiniPlayerFromPos(int pos) {
        // Only the upper bound is checked; a negative position throws
        // ArrayIndexOutOfBoundsException.
        if (pos < GamePlayUtils.getInstance().getTotalPlayers()) {
            return miniTablePlayerViews[pos];
        } else {
            return null;
        }
    }

    public MiniTablePlayerView getMiniPlayerFromSeatID(int seatID) {
        // Matches the seat ID assigned to each view, not the array index; a seat ID at or above
        // the total player count returns null without searching.
        if (seatID < GamePlayUtils.getInstance().getTotalPlayers()) {
            for (MiniTablePlayerView view : miniTablePlayerViews) {
                if (view.getSeatID() == seatID) {
                    return view;
                }
            }
        }
        return null;
    }

    public MiniTablePlayerView getMiniPlayerFromUserID(long userID) {
        // Null slots are skipped, and the first view with the ID is returned.
        for (MiniTablePlayerView view : miniTablePlayerViews) {
            if (view != null && view.getPlayerID() == userID) {
                return view;
            }
        }
        return null;
    }

    public void resetAllMiniTablePlayers() {
        // An exception in the loop, such as from a null slot or array, is printed, and the rest of
        // the loop is skipped.
        try {
            for (MiniTablePlayerView playerView : miniTablePlayerViews) {
                if (playerView.isSeatEmpty() && playerView.getPlayerID() <= 0) {
                    playerView.resetPlayer(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rotateMiniTableSeats(List<TableSeat> tableSeats) {
        // Finds the logged-in player's seat (0 if not seated) and the position that currently
        // holds it (0 if none), then rotates the seat IDs left by that many. Seats [3, 1, 0, 2, 4,
        // 5] with my seat 1 at position 1 become [1, 0, 2, 4, 5, 3].
        int mySeatID = 0, myCurrentPosition = 0, index = 0;
        for (TableSeat seat : tableSeats) {
            if (seat.getPlayer().getUserID() == LoggedInUserData.getInstance().getPlayerID()) {
                mySeatID = seat.getId();
                break;
            }
        }
        List<Integer> seatIDs = new ArrayList<>();
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            int playerSeatID = player.getSeatID();
            if (playerSeatID == mySeatID) {
                myCurrentPosition = index;
            }
            index++;
            seatIDs.add(playerSeatID);
        }

        // Rotate so the logged in player's seat comes first.
        Collections.rotate(seatIDs, -myCurrentPosition);
        // Seat IDs are handed back in view order, each taken from the front of the rotated list.
        for (MiniTablePlayerView player : getMiniPlayerViews()) {
            player.setSeatID(seatIDs.remove(0));
        }
    }

    private int getInactiveTablePlayerScore(List<List<String>> cards) {
        // Wraps each card string in a SingleCard with its joker flag, keeping the group structure,
        // and loads the groups into a HandCardsModel marked for multi-table use to read its
        // computed score. The model is emptied and its score set back to 0 before returning, so
        // the next call starts from zero; the model stays in handCardsmodel.
        List<List<SingleCard>> newCards = new ArrayList<>();
        for (List<String> group : cards) {
            List<SingleCard> groupedCards = new ArrayList<>();
            for (String oneCard : group) {
                SingleCard singleCard = new SingleCard(new CardData(oneCard, GamePlayUtils.getInstance().isJokerCard(oneCard)));
                groupedCards.add(singleCard);
            }
            newCards.add(groupedCards);
        }
        handCardsmodel = new HandCardsModel(false);
        handCardsmodel.setTableId(tableId);
        handCardsmodel.setIsCreatedForMultiTable(true);
        handCardsmodel.setNewCards(newCards, tableId);
        handCardsmodel.refreshCardsList();
        int score = handCardsmodel.getInActiveMiniTableScore();
        handCardsmodel.clearCards();
        handCardsmodel.setInActiveMiniTableScore(0);
        return score;
    }

    public boolean getIsGameInDealingState() {
        return isGameInDealingState;
    }

    public void setIsGameInDealingState(boolean isDealingState) {
        isGameInDealingState = isDealingState;
    }

    /**
     * Screen slots for player views, each with x and y displacement factors handed to
     * MiniTablePlayerView; left slots use negative x. In layouts with more than two players, the
     * constant order is the position order, so reordering constants moves the views.
     */
    public enum MiniPlayerPositionsEnum {
        // MY_POSITION
        MY_POSITION(0, 0.05f),
        // RIGHT_BOTTOM
        RIGHT_BOTTOM(2.7f, 0.8f),
        // RIGHT_TOP
        RIGHT_TOP(1.2f, 2.6f),
        //LEFT_TOP
        LEFT_TOP(-1.2f, 2.6f),
        //LEFT_BOTTOM
        LEFT_BOTTOM(-2.5f, 0.8f),
        //TOP
        TOP(0, 2.25f);

        private float xValue = 0;
        private float yValue = 0;

        MiniPlayerPositionsEnum(float xDisplacement, float yDisplacement) {
            xValue = xDisplacement;
            yValue = yDisplacement;
        }

        public float getXDisplacement() {
            return xValue;
        }

        public float getYDisplacement() {
            return yValue;
        }

    }

}
