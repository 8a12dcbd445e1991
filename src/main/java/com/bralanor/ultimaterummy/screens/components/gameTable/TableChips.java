/*
 * Animates the chip stacks and chip counters on a rummy table. When a player drops, createChip
 * builds a stack, a count badge and a score-times-stake badge at that player's seat. It records
 * the drop in dropValues and, after a 1.5 s delay, slides the actors to the dealer spot. The first
 * stack to arrive becomes the shared dealer stack, and later arrivals add their count to it and
 * then vanish. collectAllChips gathers every remaining stack plus the dealer stack into a central
 * counter, then shrinks that counter into the winner's profile and clears the table. The dealer
 * counter is recomputed from dropValues, capped per drop by a stake limit on max-bets tables, and
 * every animation reports completion through ChipMoveCallback.
 */
package com.bralanor.ultimaterummy.screens.components.gameTable;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.screens.components.DeclareAnnouncementView;
import com.bralanor.ultimaterummy.screens.components.LabelTick;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.screens.components.popups.MaxBetHelpExpPopup;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class TableChips extends Group {

    /**
     * Runtime simple class name, used only as a prefix in log lines.
     */
    protected final String CLASSNAME = getClass().getSimpleName();
    /**
     * Lazily created single instance; clearInstance drops it so the next getInstance builds a
     * fresh, empty table.
     */
    private static TableChips myInstance = null;
    /**
     * Keys shared by two kinds of map: CHIP_COUNT names the count badge in a player's actor map
     * and also the chip amount in a drop entry, while PLAYER_NAME and SCORE_COUNT appear only in
     * drop entries.
     */
    public static final String CHIP_COUNT = "chipCount", PLAYER_NAME = "playerName", SCORE_COUNT = "scoreCount";
    /**
     * Keys for the stack actor and the score-times-stake badge inside a player's actor map.
     */
    private final String CHIP_STACK = "chipStack", CHIP_CALCULATION = "chipCalculation";
    /**
     * Stack adopted from the first player whose chips reached the dealer spot. It stays on the
     * table and absorbs later arrivals, and every code path sets or clears it together with
     * dealerChipCountHolder.
     */
    private PlayerChipStack dealerChipStack = null;
    /**
     * dealerChipCountHolder is the count badge that moved in with dealerChipStack, and its
     * LabelTick child shows the pot. helpButtonGroup is built once and then detached and re-added
     * as needed.
     */
    private Group dealerChipCountHolder = null, helpButtonGroup = null;
    /**
     * Kept so clearTableChips can close a popup that is still open.
     */
    private MaxBetHelpExpPopup helPExpPopup = null;


    /**
     * Central counter used while the winner collects; it is created eagerly and recreated in
     * collectAllChips if it has been nulled.
     */
    private DeclareAnnouncementView declareChipCounter = new DeclareAnnouncementView();
    private PlayerChipStack declareChipStack = null;

    /**
     * Per player, the actors still on the table, keyed by CHIP_STACK, CHIP_COUNT and
     * CHIP_CALCULATION. moveChipsTo deletes keys as each animation finishes, and the createChip
     * path deletes the whole entry once the move completes.
     */
    private ObjectMap<PlayerView, ObjectMap<String, Group>> playerChipStack = new ObjectMap<PlayerView, ObjectMap<String, Group>>();
    /**
     * True means the player's chips should stay at the seat. moveMyChipsToDealer treats a missing
     * entry as true, so chips only leave automatically once this is set to false.
     */
    private ObjectMap<PlayerView, Boolean> shouldContainChips = new ObjectMap<PlayerView, Boolean>();
    /**
     * One entry per drop with a Long chip amount, a Long score and the player's name. It feeds the
     * dealer total, the stake-capped totals and the help popup, and it is emptied only by
     * clearTableChips.
     */
    private List<ObjectMap<String, Object>> dropValues = new ArrayList<ObjectMap<String, Object>>();

    /**
     * Private so that instances come only from getInstance.
     */
    private TableChips() {

    }

    public static TableChips getInstance() {
        if (myInstance == null) {
            myInstance = new TableChips();
        }
        return myInstance;
    }

    public static void clearInstance() {
        myInstance = null;
    }

    /**
     * Convenience overloads that default to moving to the dealer and/or to no callback.
     */
    public void createChip(int score, long chips, PlayerView player, long tableId) {
        createChip(score, chips, player, true, null, tableId);
    }

    public void createChip(int score, long chips, PlayerView player, ChipMoveCallback chipCreateCallback, long tableId) {
        createChip(score, chips, player, true, chipCreateCallback, tableId);
    }

    public void createChip(int score, long chips, PlayerView player, boolean moveToDealer, long tableId) {
        createChip(score, chips, player, moveToDealer, null, tableId);
    }

    /**
     * Full path for one drop. It places the badges at the player's seat, then either schedules the
     * move to the dealer (and records the drop) or leaves the chips at the seat. The callback
     * fires after the move completes, or right away when no move is scheduled.
     */
    public void createChip(int score, long chips, final PlayerView player, boolean moveToDealer, final ChipMoveCallback chipCreateCallback, long tableId) {

        // Chip and badge positions come relative to the player view and are offset by the player's
        // position to place them in this group.
        Vector2 chipPosition = player.getChipPosition();
        chipPosition.x += player.getX();
        chipPosition.y += player.getY();

        // The stack always gets 30 coins, whatever the actual score.
        PlayerChipStack stack = createChipStack(30, chipPosition);

        Vector2 chipHolderPosition = player.getChipValuePosition();
        chipHolderPosition.x += player.getX();
        chipHolderPosition.y += player.getY();

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " createChip : score = " + score + " : chips = " + chips);
        Group chipCountGroup = createChipCount(chips, chipHolderPosition);

        // Requires a nonzero score, because the badge divides chips by score.
        Group chipCalculationGroup = createChipCalculationHolder(score, chips, chipCountGroup);

        final ObjectMap<String, Group> playerChip = new ObjectMap<String, Group>();
        playerChip.put(CHIP_STACK, stack);
        playerChip.put(CHIP_COUNT, chipCountGroup);
        playerChip.put(CHIP_CALCULATION, chipCalculationGroup);

        // Marks the chips as staying put; the branch below flips this to false when they are sent
        // to the dealer.
        shouldContainChips.put(player, true);
        playerChipStack.put(player, playerChip);

        Assets.playSound("chips_out_of_profile.mp3");

        // Chips move to the dealer only when moving is requested, not everyone is declaring and
        // more than one player is playing. Otherwise the drop is not recorded in dropValues and
        // the chips stay at the seat.
        if (moveToDealer && (!GamePlayUtils.getInstance().isEveryonesDeclaring(tableId))
                && GamePlayUtils.getInstance().getPlayingPlayers().size() > 1) {
            ObjectMap<String, Object> playerDropValue = new ObjectMap<String, Object>();
            playerDropValue.put(CHIP_COUNT, chips);
            playerDropValue.put(SCORE_COUNT, (long) score);
            playerDropValue.put(PLAYER_NAME, player.getName());
            dropValues.add(playerDropValue);
            // Set to false here so a resetView before the delay ends does not treat these chips as
            // ones that must stay.
            shouldContainChips.put(player, false);
            // The tween runs on a fresh Image that is never added to the stage, so it acts only as
            // a 1.5 s timer whose END callback starts the move.
            Tween.to(new Image(), 1, 1.5f)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int arg0, BaseTween<?> arg1) {
                            moveChipsToDealer(playerChip, new ChipMoveCallback() {

                                @Override
                                public void chipMoveComplete() {
                                    // The seat's entry is dropped only after the animation, so
                                    // until then resetView still sees chips on the table.
                                    playerChipStack.remove(player);
                                    if (chipCreateCallback != null) {
                                        chipCreateCallback.chipMoveComplete();
                                    }
                                    // Recomputes the pot from dropValues after the move, which
                                    // replaces the simple sum that moveChipsToDealer ticked to.
                                    resetDealerChipCountBasedOnMyStake(true);
                                }
                            });
                        }
                    }).start(Assets.getTweenManager());
        } else if (chipCreateCallback != null) {
            // When no move is scheduled the callback runs synchronously, before this method
            // returns.
            chipCreateCallback.chipMoveComplete();
        }
    }

    /**
     * Winner collection. On max-bets tables the stake glow animation plays first, then every
     * remaining stack and the dealer stack slide to the central counter. After that the declare
     * stack appears and, one second later, shrinks into the winner's profile.
     */
    public void collectAllChips(final PlayerView player, final long totalChips, final Vector2 hudPosition) {
        if (helpButtonGroup != null) {
            helpButtonGroup.remove();
        }
        addGlowToChipHolder(new ChipMoveCallback() {
            @Override
            public void chipMoveComplete() {
                // clearTableChips and hidePlayerWinningChips keep using this field, so a null is
                // replaced before use.
                if (declareChipCounter == null) {
                    declareChipCounter = new DeclareAnnouncementView();
                }

                try {
                    Assets.playSound("closed_deck_anim.mp3");
                    // Resets the counter to 0, detaches it and re-centres it before it is added
                    // back just below.
                    hidePlayerWinningChips();
                    addActor(declareChipCounter);
                    // Hidden on two-player tables until the dealer stack arrives, when the
                    // callback below shows it in every case.
                    declareChipCounter.setVisible(LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers") != 2);
                    // This image is never added to the stage; it only works out where a chip count
                    // badge would sit when centred on the counter, and that becomes the target for
                    // every incoming count badge.
                    Image dummyChipCountHolder = new Image(Assets.getMainGameSkin().getDrawable("chipCountHolder"));
                    Assets.setActorSize(dummyChipCountHolder);
                    Assets.horizontalCenterActor(dummyChipCountHolder, declareChipCounter, declareChipCounter.getX());
                    Assets.verticalCenterActor(dummyChipCountHolder, declareChipCounter, declareChipCounter.getY());

                    final Vector2 chipCountPosition = new Vector2(dummyChipCountHolder.getX(),
                            dummyChipCountHolder.getY());
                    // A new 60-coin stack placed above the counter at 1.1 times the counter's
                    // height. It is added to the stage only once the dealer stack has arrived.
                    declareChipStack = new PlayerChipStack();
                    declareChipStack.setCoinsFromScore(60);
                    Assets.horizontalCenterActor(declareChipStack, declareChipCounter, declareChipCounter.getX());
                    declareChipStack.setY(declareChipCounter.getY() + declareChipCounter.getHeight() * 1.1f);

                    final Vector2 chipPosition = new Vector2(declareChipStack.getX(), declareChipStack.getY());

                    // Every leftover seat stack moves to the centre and is removed afterwards.
                    // These moves run alongside the dealer move, and only the dealer move's
                    // callback drives the next step.
                    for (PlayerView lostPlayer : GamePlayUtils.getInstance().getPlayerViews()) {
                        ObjectMap<String, Group> playerChip = playerChipStack.get(lostPlayer);
                        if (playerChip != null) {
                            moveChipsTo(chipPosition, chipCountPosition, true, playerChip, null);
                        }
                    }

                    // No score badge is passed for the dealer, and removeAfterAnimate is true, so
                    // the dealer stack and its count disappear on arrival.
                    moveChipsTo(chipPosition, chipCountPosition, dealerChipStack, dealerChipCountHolder, null, true,
                            new ChipMoveCallback() {

                                @Override
                                public void chipMoveComplete() {
                                    // Guards against clearTableChips having run during the
                                    // animation, which nulls declareChipStack.
                                    if (declareChipStack != null) {
                                        addActor(declareChipStack);
                                        declareChipStack.animateCoins();
                                        Assets.playSound("chip_stacks_collide.mp3");
                                        declareChipCounter.setVisible(true);

                                        // Leaves the collided stack on screen for one second
                                        // before it shrinks toward the winner.
                                        Timer.schedule(new Timer.Task() {

                                            @Override
                                            public void run() {
                                                shrinkChipsToPlayer(player);
                                            }
                                        }, 1f);
                                    }

                                }
                            });
                    // Runs as soon as the animations start, not when they end, so the counter
                    // shows the total while the chips are still flying.
                    declareChipCounter.showMessage(totalChips);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building the collection scene empties the table rather
                    // than leave it half built.
                    clearTableChips();
                }
            }
        });
    }

    /**
     * Puts the central counter back to its idle state: message at 0, detached, and placed centred
     * at 10% of the screen height, ready for the next collection.
     */
    public void hidePlayerWinningChips() {
        declareChipCounter.showMessage(0l);
        declareChipCounter.remove();
        // Opacity is reset to 1 because shrinkChipsToPlayer tweens the counter to 0 on one of its
        // tween types.
        ViewUtils.setAlpha(declareChipCounter, 1f);

        Assets.verticalCenterActor(declareChipCounter, Assets.getScreenTotalHeight() * 0.1f);
        Assets.horizontalCenterActor(declareChipCounter);
    }

    /**
     * Re-syncs the table after a layout change. With nothing tracked and no dealer stack on stage
     * it clears everything; otherwise, after 0.1 s, it rebuilds the dealer spot if it has moved
     * and sends away chips that are not meant to stay.
     */
    public void resetView() {
        if (playerChipStack.size == 0 && (dealerChipStack == null || !dealerChipStack.hasParent())) {
            clearTableChips();
        } else {
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    Vector2 dealerChipPosition = GamePlayUtils.getInstance().getDealerChipPosition();
                    // A dealer stack whose X no longer matches the current dealer position is
                    // thrown away, so the next stack to arrive becomes the dealer stack at the new
                    // spot.
                    if (dealerChipStack != null && dealerChipStack.getX() != dealerChipPosition.x) {
                        dealerChipStack.remove();
                        dealerChipCountHolder.remove();
                        dealerChipStack = null;
                        dealerChipCountHolder = null;
                    }

                    // forceMove is false, so only players whose shouldContainChips flag is false
                    // have their chips moved.
                    for (PlayerView player : GamePlayUtils.getInstance().getPlayerViews()) {
                        moveMyChipsToDealer(player, null, false);
                    }
                }
            }, 0.1f);
        }
    }

    public void clearTableChips() {
        // Detaches every actor in this group, including any dealer, declare and seat stacks,
        // before the references are dropped below.
        clearChildren();
        hidePlayerWinningChips();
        playerChipStack.clear();
        dropValues.clear();
        if (helpButtonGroup != null) {
            helpButtonGroup.remove();
        }
        if (helPExpPopup != null) {
            helPExpPopup.removeFromOutside();
        }
        if (dealerChipStack != null) {
            dealerChipStack.remove();
            dealerChipStack = null;
        }
        if (declareChipStack != null) {
            declareChipStack.remove();
            declareChipStack = null;
        }
        if (dealerChipCountHolder != null) {
            dealerChipCountHolder.remove();
            dealerChipCountHolder = null;
        }

    }

    /**
     * Sends a player's tracked stack to the dealer when one exists and either forceMove is set or
     * the player was not marked to keep chips. Otherwise it just fires the callback at once.
     */
    public void moveMyChipsToDealer(PlayerView player, ChipMoveCallback callback, boolean forceMove) {
        // Each lookup guards a stage of the map that moveChipsTo may already have emptied; for
        // example, a finished move leaves the player key present but without CHIP_STACK.
        if (playerChipStack.containsKey(player) && playerChipStack.get(player) != null && playerChipStack.get(player).containsKey(CHIP_STACK) && playerChipStack.get(player).get(CHIP_STACK) != null && (forceMove || !shouldContainChips.get(player, true))) {
            moveChipsToDealer(playerChipStack.get(player), callback);
        } else if (callback != null) {
            callback.chipMoveComplete();
        }
        // Set in every case, so a later resetView will move any chips that appear for this player.
        shouldContainChips.put(player, false);
    }

    /**
     * Builds a stack with coins derived from score, places it, starts its coin animation and adds
     * it to this group.
     */
    private PlayerChipStack createChipStack(int score, Vector2 position) {

        PlayerChipStack stack = new PlayerChipStack();
        stack.setCoinsFromScore(score);
        stack.setPosition(position.x, position.y);
        stack.animateCoins();
        addActor(stack);

        return stack;
    }

    /**
     * Sets the dealer badge total from dropValues. Only runs while the dealer badge is on stage.
     * tickLabel chooses between setTick and initializeValue; the first is used after a live move
     * and the second on reconnection.
     */
    public void resetDealerChipCountBasedOnMyStake(boolean tickLabel) {
        if (dealerChipCountHolder != null && dealerChipCountHolder.hasParent()) {
            PlayerView me = GamePlayUtils.getInstance().getMyProfile();
            ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
            // Capping applies only when the max-bets feature is on and the stored launchTableType
            // equals 4.
            boolean isBetsRummyTable = abFeatures != null && (abFeatures.isMaxBetsEnabled())
                    && LocalStorageUtility.getIntValue("miscellaneousGroup", "launchTableType") == 4;
            LabelTick dealerTick = getCurrentChipLabelTick(dealerChipCountHolder);
            try {
                // For a playing player on such a table, each drop counts as at most the player's
                // max stake times that drop's score.
                if (me.isPlayingPlayer() && isBetsRummyTable) {
                    boolean showQuestionMark = false;
                    long chipsToShow = 0;
                    for (ObjectMap<String, Object> dropChip : dropValues) {
                        long currentChip = Long.parseLong(dropChip.get(CHIP_COUNT).toString());
                        long currentScore = Long.parseLong(dropChip.get(SCORE_COUNT).toString());
                        // Integer division gives the per-point stake; for example, 600 chips on
                        // score 30 is a stake of 20, so with a max stake of 10 the drop counts as
                        // 10 × 30 = 300 and the question mark is shown.
                        long currentStake = currentChip / currentScore;
                        if (me.getMyMaxStake() < currentStake) {
                            showQuestionMark = true;
                            currentChip = me.getMyMaxStake() * currentScore;
                        }
                        chipsToShow += currentChip;
                    }
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " resetDealerChipCountBasedOnMyStake : setTick : tickLabel = " + tickLabel + " : chipsToShow = " + chipsToShow);
                    // Unlike the uncapped branch, this ticks even when the total is 0.
                    if (tickLabel) {
                        dealerTick.setTick(chipsToShow);
                    } else {
                        dealerTick.initializeValue(chipsToShow);
                    }
                    dealerTick.startTicking();
                    if (showQuestionMark) {
                        addHelpExpButton(true);
                    }
                } else {
                    hideQuestionMark();
                    long totalChip = 0;
                    for (ObjectMap<String, Object> dropChip : dropValues) {
                        totalChip += Long.parseLong(dropChip.get(CHIP_COUNT).toString());
                    }
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " resetDealerChipCountBasedOnMyStake : setTick : tickLabel = " + tickLabel + " : totalChip = " + totalChip);
                    // In tick mode a zero total leaves the label untouched, while initialize mode
                    // always writes the value, 0 included.
                    if (tickLabel) {
                        if (totalChip != 0) {
                            dealerTick.setTick(totalChip);
                            dealerTick.startTicking();
                        }
                    } else {
                        dealerTick.initializeValue(totalChip);
                        dealerTick.startTicking();
                    }
                }
            } catch (Exception e) {
                // Caught failures include a zero score in any drop entry, which makes the stake
                // division throw, and leave the badge as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Animates the help button group to 0,0 over 0.5 s, then detaches it. The group itself is kept
     * for reuse by addHelpExpButton.
     */
    private void hideQuestionMark() {
        if (helpButtonGroup != null) {
            Tween.to(helpButtonGroup, 3, 0.5f)
                    .target(0f, 0f)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            helpButtonGroup.remove();
                        }
                    }).start(Assets.getTweenManager());
        }
    }

    /**
     * Shows the question-mark button beside the local player's dealer chip position. The group is
     * built once; later calls only re-add it when it is detached, so repeated calls neither
     * duplicate it nor restart its animation.
     */
    private void addHelpExpButton(boolean isAnimate) {
        if (helpButtonGroup == null) {
            helpButtonGroup = new Group();
            final Button helpExpBtn = new Button(Assets.getMainGameSkin().getDrawable("question_mark-normal"), Assets.getMainGameSkin().getDrawable("question_mark-over"));
            helpButtonGroup.setSize(helpExpBtn.getWidth(), helpExpBtn.getHeight());
            Vector2 helpBtnPosition = GamePlayUtils.getInstance().getDealerChipPosition(GamePlayUtils.PlayerPositionsEnum.MY_POSITION);
            // Placed one button-width to the right of the dealer chip position for MY_POSITION and
            // 5 units lower.
            helpButtonGroup.setX(helpBtnPosition.x + helpExpBtn.getWidth());
            helpButtonGroup.setY(helpBtnPosition.y - 5);
            // Centre origin so the grow animation below expands from the button's middle.
            helpButtonGroup.setOrigin(Align.center);
            helpExpBtn.setName("Button_help_expansion");
            helpExpBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Assets.playSound("button_click.mp3");
                    showHelpExpPopup();
                }
            });
            helpButtonGroup.addActor(helpExpBtn);
        }

        // When isAnimate is set, the group starts at zero scale and a sequence pushes targets 1.2
        // over 0.5 s and then 1.0 over 0.1 s.
        if (!helpButtonGroup.hasParent()) {
            addActor(helpButtonGroup);
            if (isAnimate) {
                helpButtonGroup.setScale(0f);
                final Timeline tweenLine = Timeline.createSequence();
                tweenLine.push(Tween.to(helpButtonGroup, 3, 0.5f)
                        .target(1.2f, 1.2f));
                tweenLine.push(Tween.to(helpButtonGroup, 3, 0.1f)
                        .target(1.0f, 1.0f));
                tweenLine.start(Assets.getTweenManager());
            }
        }
    }

    private void showHelpExpPopup() {
        // A new popup on each click, handed the live dropValues list. The reference is kept so
        // clearTableChips can close it.
        helPExpPopup = new MaxBetHelpExpPopup(dropValues);
        helPExpPopup.show(true, true);
        GameStage.getPopupsLayer1().addActor(helPExpPopup);
    }

    /**
     * On max-bets tables with a dealer badge on stage, pops up a glow badge with the winner's
     * per-point stake. It then lets updateChipAfterGlowAnimation cap the pot before calling back.
     * In every other case the callback fires immediately.
     */
    private void addGlowToChipHolder(final ChipMoveCallback chipMoveCallback) {
        boolean isMaxBetsTable = GamePlayUtils.getInstance().isMaxBets();
        if (isMaxBetsTable) {
            if (dealerChipCountHolder != null && dealerChipCountHolder.hasParent()) {
                long winnerCurrentStake = GamePlayUtils.getInstance().getWinPlayerStake();
                Group chipBgGlowGroup = new Group();
                Image pointsGlowBg = new Image(Assets.getMainGameSkin().getDrawable("drop_point_glow"));
                Assets.setActorSize(pointsGlowBg);
                Vector2 chipPosition = GamePlayUtils.getInstance().getDealerChipPosition();
                // Glow position is scaled from the dealer chip position: x becomes (x − glow
                // width) × 1.01 and y becomes (y + glow height) × 0.97.
                Vector2 glowPosition = new Vector2((chipPosition.x - pointsGlowBg.getWidth()) * 1.01f,
                        (chipPosition.y + pointsGlowBg.getHeight()) * 0.97f);
                chipBgGlowGroup.setPosition(glowPosition.x, glowPosition.y);
                String winnerStakeString;
                // Stakes above 9999 use the normalized number format; for example, 12000 is
                // normalized while 9999 is shown as a localized number.
                if (winnerCurrentStake > 9999) {
                    winnerStakeString = ConvertionUtility.getNormalizedNumber(winnerCurrentStake, 2, 4);
                } else {
                    winnerStakeString = ConvertionUtility.getLocalizedNumber(winnerCurrentStake);
                }
                Label pointsGlowLable = new Label(winnerStakeString, new Label.LabelStyle(Assets.getFont24(), Color.valueOf("480808")));
                chipBgGlowGroup.addActor(pointsGlowBg);
                pointsGlowLable.setPosition(chipBgGlowGroup.getX() * 0.9f, chipBgGlowGroup.getY());
                Assets.verticalCenterActor(pointsGlowLable, pointsGlowBg);
                Assets.horizontalCenterActor(pointsGlowLable, pointsGlowBg);
                chipBgGlowGroup.addActor(pointsGlowLable);
                Image smallChip;
                // Deals and knockout tables use a different chip icon beside the stake text.
                if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
                    smallChip = new Image(Assets.getMainGameSkin().getDrawable("dr_play_btns_chip"));
                } else {
                    smallChip = new Image(Assets.getMainGameSkin().getDrawable("small_chip"));
                }
                Assets.verticalCenterActor(smallChip, pointsGlowBg);
                smallChip.setX(pointsGlowBg.getX() + 10f);
                Assets.setActorSize(smallChip);
                chipBgGlowGroup.addActor(smallChip);
                Label pointsLable = new Label("/pt", new Label.LabelStyle(Assets.getFont24(), Color.valueOf("480808")));
                // Adding the "/pt" label to the glow group below re-parents it, as scene2d's
                // addActor detaches an actor from its previous group.
                addActor(pointsLable);
                pointsLable.setPosition(pointsGlowLable.getX() + pointsGlowLable.getWidth(), pointsGlowLable.getY());
                chipBgGlowGroup.addActor(pointsLable);
                addActor(chipBgGlowGroup);
                chipBgGlowGroup.setScale(0f);
                chipBgGlowGroup.setOrigin(pointsGlowBg.getWidth() / 2f, pointsGlowBg.getHeight() / 2f);

                final Timeline tweenLine = Timeline.createSequence();
                tweenLine.push(Tween.to(chipBgGlowGroup, 3, 0.5f)
                        .target(1.2f, 1.2f));
                tweenLine.push(Tween.to(chipBgGlowGroup, 3, 0.1f)
                        .target(1.0f, 1.0f));
                // COMPLETE fires after the whole sequence, so the pot is capped only once the
                // badge has settled at 1.0.
                tweenLine.setCallbackTriggers(TweenCallback.COMPLETE)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                updateChipAfterGlowAnimation(chipMoveCallback);
                            }
                        }).start(Assets.getTweenManager());
            } else if (chipMoveCallback != null) {
                chipMoveCallback.chipMoveComplete();
            }
        } else if (chipMoveCallback != null) {
            chipMoveCallback.chipMoveComplete();
        }

    }

    /**
     * Recomputes the pot with every drop capped at the winner's stake and ticks the dealer badge
     * to it. The callback fires 1.5 s later through a tween on an off-stage Image. Assumes the
     * dealer badge exists, which the caller has checked.
     */
    private void updateChipAfterGlowAnimation(final ChipMoveCallback chipMoveCallback) {
        LabelTick dealerTick = getCurrentChipLabelTick(dealerChipCountHolder);
        // The returned end value is not used.
        dealerTick.getEnd();
        long winningDropValue = 0;
        long winnerStakeValue = GamePlayUtils.getInstance().getWinPlayerStake();
        // Same capping as in resetDealerChipCountBasedOnMyStake but with the winner's stake; for
        // example, with a winner stake of 5, a drop of 600 chips on score 30 counts as 150. Every
        // entry needs a nonzero score, and there is no catch here.
        for (ObjectMap<String, Object> dropChip : dropValues) {
            long currentChip = Long.parseLong(dropChip.get(CHIP_COUNT).toString());
            long currentScore = Long.parseLong(dropChip.get(SCORE_COUNT).toString());
            long currentStake = currentChip / currentScore;
            if (winnerStakeValue < currentStake) {
                currentChip = winnerStakeValue * currentScore;
            }
            winningDropValue += currentChip;
        }

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " updateChipAfterGlowAnimation : setTick : winningDropValue = " + winningDropValue);
        dealerTick.setTick(winningDropValue);
        dealerTick.startTicking();

        Tween.to(new Image(), 3, 1.5f)
                .setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int arg0, BaseTween<?> arg1) {
                        if (chipMoveCallback != null) {
                            chipMoveCallback.chipMoveComplete();
                        }
                    }
                }).start(Assets.getTweenManager());
    }


    /**
     * Builds a count badge at the given position, adds it to this group, and starts its LabelTick
     * from the given amount.
     */
    private Group createChipCount(long chips, Vector2 position) {
        Group chipCountGroup = new Group();
        Image chipCountBg = new Image(Assets.getMainGameSkin().getDrawable("chipCountHolder"));
        Assets.setActorSize(chipCountBg);
        chipCountGroup.addActor(chipCountBg);
        chipCountGroup.setSize(chipCountBg.getWidth(), chipCountBg.getHeight());
        chipCountGroup.setPosition(position.x, position.y);
        addActor(chipCountGroup);
        LabelTick chipCountTicker = new LabelTick("", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
        Assets.verticalCenterActor(chipCountTicker, chipCountGroup);
        // Nudged left by 0.7% of the badge width from centre.
        Assets.horizontalCenterActor(chipCountTicker, chipCountGroup, -chipCountGroup.getWidth() * 0.007f);
        chipCountGroup.addActor(chipCountTicker);
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " createChipCount : initializeValue : chips = " + chips);
        chipCountTicker.initializeValue(chips);
        chipCountTicker.startTicking();
        return chipCountGroup;
    }

    /**
     * Builds the badge showing score × per-point stake, for example score 30 and 600 chips giving
     * "30x20". It is centred under the count badge.
     */
    private Group createChipCalculationHolder(int score, long chips, Group chipCountHolder) {
        Group chipCalculationGroup = new Group();

        Image chipCalculationBg = new Image(Assets.getMainGameSkin().getDrawable("chipsCalculationHolder"));
        Assets.setActorSize(chipCalculationBg);
        // The background is drawn at 125% of its skin size, and the group takes that enlarged
        // size.
        chipCalculationBg.setWidth(chipCalculationBg.getWidth() * 1.25f);
        chipCalculationBg.setHeight(chipCalculationBg.getHeight() * 1.25f);
        chipCalculationGroup.addActor(chipCalculationBg);
        chipCalculationGroup.setSize(chipCalculationBg.getWidth(), chipCalculationBg.getHeight());

        Assets.horizontalCenterActor(chipCalculationGroup, chipCountHolder, chipCountHolder.getX());
        // Sits below the count badge, shifted down by 90% of its own height, so its top 10%
        // overlaps the count badge.
        chipCalculationGroup.setY(chipCountHolder.getY() - chipCalculationGroup.getHeight() * 0.9f);

        addActor(chipCalculationGroup);

        // Integer division of chips by score, so the score must be nonzero and any remainder is
        // dropped.
        Label chipCalculationLabel = new Label(ConvertionUtility.getLocalizedNumber(score) + "x" + ConvertionUtility.getLocalizedNumber(chips / score),
                new Label.LabelStyle(Assets.getFont20(), Color.valueOf("CCCCCC")));
        Assets.horizontalCenterActor(chipCalculationLabel, chipCalculationGroup);
        Assets.verticalCenterActor(chipCalculationLabel, chipCalculationGroup);
        chipCalculationGroup.addActor(chipCalculationLabel);

        return chipCalculationGroup;
    }

    /**
     * Moves one player's stack and badge to the dealer spot. If none is on stage yet, the incoming
     * pair becomes the dealer pair and stays. Otherwise its count is added to the dealer badge and
     * the incoming actors are removed after the move.
     */
    private void moveChipsToDealer(final ObjectMap<String, Group> fromPlayer, final ChipMoveCallback chipsMoveCallback) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " moveChipsToDealer");
        boolean removeAfterAnimate = false;
        final PlayerChipStack stack = (PlayerChipStack) fromPlayer.get(CHIP_STACK);
        final Group chipCountGroup = fromPlayer.get(CHIP_COUNT);
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " moveChipsToDealer : stack = " + stack + " : chipCountGroup = " + chipCountGroup);
        // Without both a stack and a count badge nothing happens, and the callback is not called.
        if (stack != null && chipCountGroup != null) {
            Assets.playSound("closed_deck_anim.mp3");
            LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " moveChipsToDealer : this.dealerChipStack = " + this.dealerChipStack);
            // A dealer stack that was detached, for example by clearTableChips, counts as no
            // dealer stack and is replaced by the incoming one.
            if (dealerChipStack == null || !dealerChipStack.hasParent()) {
                if (dealerChipStack != null) {
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " moveChipsToDealer : this.dealerChipStack.hasParent() = " + dealerChipStack.hasParent());
                }

                dealerChipStack = stack;
                dealerChipCountHolder = chipCountGroup;
                if (!dealerChipStack.hasParent()) {
                    addActor(dealerChipStack);
                }
                if (!dealerChipCountHolder.hasParent()) {
                    addActor(dealerChipCountHolder);
                }
            } else if (dealerChipCountHolder != null) {
                // Add the incoming chip count onto the dealer's counter
                for (Actor child : dealerChipCountHolder.getChildren()) {
                    if (child instanceof LabelTick) {
                        for (Actor newChild : chipCountGroup.getChildren()) {
                            if (newChild instanceof LabelTick) {
                                // For example, a dealer badge ending at 300 plus an incoming 600
                                // ticks to 900. Only the first LabelTick on each side is used.
                                long finalChip = ((LabelTick) child).getEnd() + ((LabelTick) newChild).getEnd();
                                LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " moveChipsToDealer : setTick : finalChip = " + finalChip);
                                ((LabelTick) child).setTick(finalChip);
                                ((LabelTick) child).startTicking();
                                break;
                            }
                        }
                        break;
                    }
                }
                // The incoming pair only delivers its value here, so it is removed once it reaches
                // the dealer.
                removeAfterAnimate = true;
            }

            Vector2 chipPosition = GamePlayUtils.getInstance().getDealerChipPosition();
            // The count badge lands left of the dealer stack, offset by 1.05 times its width.
            final Vector2 chipCountPosition = new Vector2(chipPosition.x - chipCountGroup.getWidth() * 1.05f, chipPosition.y);
            moveChipsTo(chipPosition, chipCountPosition, removeAfterAnimate, fromPlayer, new ChipMoveCallback() {

                @Override
                public void chipMoveComplete() {
                    // Restarts the dealer stack's coin animation so the arrival is visible even
                    // when the incoming stack has been removed.
                    if (dealerChipStack != null) {
                        dealerChipStack.animateCoins();
                    }
                    if (chipsMoveCallback != null) {
                        chipsMoveCallback.chipMoveComplete();
                    }
                }
            });
        }
    }

    /**
     * Restores one drop after reconnecting, with no animation. It records the drop and builds a
     * stack and badge directly at the dealer spot, then sets the pot from the full dropValues
     * total without ticking.
     */
    public void updateDroppedChipOnReconnection(String playerName, int score, long chips) {
        ObjectMap<String, Object> playerDropValue = new ObjectMap<String, Object>();
        playerDropValue.put(CHIP_COUNT, chips);
        playerDropValue.put(SCORE_COUNT, (long) score);
        playerDropValue.put(PLAYER_NAME, playerName);
        dropValues.add(playerDropValue);

        Vector2 chipPosition = GamePlayUtils.getInstance().getDealerChipPosition();

        // The new pair is used as the dealer pair only when no dealer stack is on stage; otherwise
        // it stays where it was placed and the existing dealer badge takes the recomputed total
        // below.
        final PlayerChipStack stack = createChipStack(30, chipPosition);

        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " updateDroppedChipOnReconnection : score = " + score + " : chips = " + chips);
        final Group chipCountGroup = createChipCount(chips, chipPosition);

        final Vector2 chipCountPosition = new Vector2(chipPosition.x - chipCountGroup.getWidth() * 1.05f, chipPosition.y);
        chipCountGroup.setPosition(chipCountPosition.x, chipCountPosition.y);

        if (dealerChipStack == null || !dealerChipStack.hasParent()) {
            dealerChipStack = stack;
            dealerChipCountHolder = chipCountGroup;
            if (!dealerChipStack.hasParent()) {
                addActor(dealerChipStack);
            }
            if (!dealerChipCountHolder.hasParent()) {
                addActor(dealerChipCountHolder);
            }
        }
        // false means initializeValue, so the restored total appears at once instead of counting
        // up.
        resetDealerChipCountBasedOnMyStake(false);
    }

    /**
     * Two-phase finish of a collection. The stack and counter first glide over the winner's
     * profile in 0.75 s, then sink and tween to 0 over 1 s, after which the table is cleared.
     */
    private void shrinkChipsToPlayer(final PlayerView player) {
        try {
            // All targets are relative to the player view: the counter ends 20% up its height and
            // centred across its width, the stack sits 1.1 counter heights above the counter, and
            // the sink line is 5% up.
            final float SHRINK_Y = player.getY() + player.getHeight() * 0.05f;
            final float COUNTER_END_Y = player.getHeight() * 0.2f + player.getY();
            final float COUNTER_END_X = (player.getWidth() - declareChipCounter.getWidth()) * 0.5f + player.getX();
            final float CHIP_END_Y = COUNTER_END_Y + declareChipCounter.getHeight() * 1.1f;
            final float CHIP_END_X = (player.getWidth() - declareChipStack.getWidth()) * 0.5f + player.getX();

            Assets.playSound("closed_deck_anim.mp3");
            Timeline tweenLine = Timeline.createParallel();
            tweenLine.push(Tween.to(declareChipStack, 1, 0.75f).target(CHIP_END_X, CHIP_END_Y));
            tweenLine.push(Tween.to(declareChipCounter, 1, 0.75f).target(COUNTER_END_X, COUNTER_END_Y));
            tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    Assets.playSound("win_chips_profile_opponents.mp3");
                    Timeline tweenLine = Timeline.createParallel();

                    if (declareChipStack != null) {
                        // declareChipStack can be nulled by a clearTableChips that runs during the
                        // first phase, so its tweens are added only when it still exists.
                        tweenLine.push(Tween.to(declareChipStack, 1, 1.0f).target(declareChipStack.getX(), SHRINK_Y + declareChipCounter.getHeight() * 1.1f));
                        tweenLine.push(Tween.to(declareChipStack, 5, 1.0f).target(0f));
                    }

                    tweenLine.push(Tween.to(declareChipCounter, 1, 1.0f).target(declareChipCounter.getX(), SHRINK_Y));
                    tweenLine.push(Tween.to(declareChipCounter, 5, 1.0f).target(0f));
                    tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            // Clearing after the second phase also resets the counter and drops
                            // every stack.
                            clearTableChips();
                        }
                    }).start(Assets.getTweenManager());
                    // The winner's balance is credited with the counter's current amount before
                    // the counter is zeroed on the next line, so these two calls must stay in this
                    // order.
                    player.appendPlayerChipBalance(declareChipCounter.getCurrentChips());
                    declareChipCounter.showMessage(0l);
                }
            }).start(Assets.getTweenManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first LabelTick child of a badge, or null when there is none. A null holder
     * throws, is caught, and also gives null.
     */
    private LabelTick getCurrentChipLabelTick(final Group chipCountHolder) {
        LabelTick currentLabelTick = null;
        try {
            for (Actor child : chipCountHolder.getChildren()) {
                if (child instanceof LabelTick) {
                    currentLabelTick = (LabelTick) child;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentLabelTick;
    }

    /**
     * Wraps loose actors in a temporary map so the main overload can move them; its key removals
     * affect only that temporary map.
     */
    private void moveChipsTo(Vector2 chipPosition, Vector2 chipCountPosition, PlayerChipStack stack, Group chipCountGroup,
                             Group chipCalculationGroup, boolean removeAfterAnimate, ChipMoveCallback callback) {
        ObjectMap<String, Group> fromPosition = new ObjectMap<String, Group>();
        fromPosition.put(CHIP_STACK, stack);
        fromPosition.put(CHIP_COUNT, chipCountGroup);
        fromPosition.put(CHIP_CALCULATION, chipCalculationGroup);

        moveChipsTo(chipPosition, chipCountPosition, removeAfterAnimate, fromPosition, callback);
    }

    /**
     * Runs one parallel timeline that removes the score badge and moves the stack and count to
     * their targets. It then deletes the moved keys from fromPlayer, optionally removes the
     * actors, and calls back. An exception is only logged, and the callback is then never called.
     */
    private void moveChipsTo(Vector2 chipPosition, Vector2 chipCountPosition, final boolean removeAfterAnimate,
                             final ObjectMap<String, Group> fromPlayer, final ChipMoveCallback callback) {
        try {
            final PlayerChipStack stack = (PlayerChipStack) fromPlayer.get(CHIP_STACK);
            final Group chipCountGroup = fromPlayer.get(CHIP_COUNT), chipCalculationGroup = fromPlayer.get(CHIP_CALCULATION);
            Timeline tweenLine = Timeline.createParallel();
            // The score badge tweens to 0 over 0.3 s and is detached at once, so it never arrives
            // at the destination.
            if (chipCalculationGroup != null) {
                tweenLine.push(Tween.to(chipCalculationGroup, 5, 0.3f).target(0f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        if (fromPlayer != null) {
                            fromPlayer.remove(CHIP_CALCULATION);
                        }
                        chipCalculationGroup.remove();
                    }
                }));
            }
            // Quad.IN easing starts the move slowly and speeds up into the target over 1 s.
            tweenLine.push(Tween.to(stack, 1, 1.0f).target(chipPosition.x, chipPosition.y).ease(Quad.IN));
            tweenLine.push(Tween.to(chipCountGroup, 1, 1.0f).target(chipCountPosition.x, chipCountPosition.y).ease(Quad.IN));
            // Actors that will be removed on arrival also tween to 0.2 during the move.
            if (removeAfterAnimate) {
                tweenLine.push(Tween.to(chipCountGroup, 5, 1.0f).target(0.2f).ease(Quad.IN));
            }
            tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    // The keys are removed whether or not the actors stay, so a later lookup finds
                    // no stack for this player.
                    if (fromPlayer != null) {
                        fromPlayer.remove(CHIP_COUNT);
                        fromPlayer.remove(CHIP_STACK);
                    }
                    // When false the actors stay on stage at the target, which is how the first
                    // arrival stays behind as the dealer stack.
                    if (removeAfterAnimate) {
                        if (stack != null) {
                            stack.remove();
                        }
                        if (chipCountGroup != null) {
                            chipCountGroup.remove();
                        }
                    }
                    if (callback != null) {
                        callback.chipMoveComplete();
                    }
                }
            }).start(Assets.getTweenManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion signal for chip animations. Some paths call it synchronously when there is
     * nothing to animate, and the failure paths in moveChipsTo and moveChipsToDealer never call
     * it.
     */
    public interface ChipMoveCallback {
        public void chipMoveComplete();
    }
}
