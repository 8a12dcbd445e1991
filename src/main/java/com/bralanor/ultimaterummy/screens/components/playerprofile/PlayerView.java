/*
 * Builds and drives one seat of a rummy table as a scene2d Group: a PlayerPortrait, a
 * MyProfileBackground score panel for MY_POSITION only, a small deck, a timer bar, a dealer icon,
 * win and deal-win effects, and two ExtreamStacksChipStack actors showing the seat's bet stake.
 * The constructor runs initialize, which sizes and centres the group, creates every child and lays
 * it out per PlayerPositionsEnum, then leaves the seat empty. setPlayerData and clearPlayerData
 * switch the seat between occupied and empty; a null playerData is the test for an empty seat.
 * Timed animations run on the shared tween manager from Assets, and several handlers call the
 * GamePlayScreenController held by GlobalData.
 */
package com.bralanor.ultimaterummy.screens.components.playerprofile;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Player;
import com.bralanor.ultimaterummy.screens.components.ExtreamStacksChipStack;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.dealWinner.DealWinStars;
import com.bralanor.ultimaterummy.screens.components.gameTable.PlayerChipStack;
import com.bralanor.ultimaterummy.screens.components.gameTable.TableChips;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Date;

public class PlayerView extends Group {
	/**
	 * Used as the log prefix in playerDropped and showPlayerState.
	 */
	protected final String CLASSNAME = getClass().getSimpleName();
	/**
	 * Half scale for the resting small deck; setDeckFinalPosition negates it on X for seats that
	 * are not on the left.
	 */
	private final float DECK_SCALE = 0.5f;
	/**
	 * Gates only the drawing in draw(); the effect is still updated every frame. Set by
	 * showParticleEffect(), cleared by removeWinningAnim().
	 */
	private boolean showParticleEffect = false;
	/**
	 * The animatable stack is parented to extremeBetLayer, not to this group, and flies off on a
	 * raise; the constant stack stays beside the portrait, is clickable, and is added to this
	 * group only when isMaxBets() is false.
	 */
	private ExtreamStacksChipStack animatableHsChipStack = null, constantHsChipStack = null;
	private ParticleEffect particleEffect = null;
	/**
	 * Fixed at construction; nearly every layout switch in this class branches on it.
	 */
	private GamePlayUtils.PlayerPositionsEnum playerPosition = null;
	private int seatID = 0;
	private PlayerPortrait playerPortrait = null;
	/**
	 * Null means an empty seat: isSeatEmpty() returns true and getPlayerID() returns -1.
	 */
	private Player playerData = null;
	/**
	 * Created only for MY_POSITION and null for every other seat, which is why its users check for
	 * null.
	 */
	private MyProfileBackground myScoreDisplay = null;
	private Image dealerIcon = null, deckSmall = null;
	/**
	 * Resting spot of the small deck in this group's local space, set in addPositionSpecificView
	 * and then shifted left by a quarter of the deck width.
	 */
	private Vector2 deckPosition = null;
	/**
	 * Returned by getChipPosition(); for most seats X comes from centring a throwaway
	 * PlayerChipStack against the chip holder image.
	 */
	private float chipXPos = 0, chipYPos = 0;
	private Vector2 chipsCountHolderPosition = null;
	/**
	 * At most one flying card is tracked; pickACard and discardResponse remove the previous one
	 * first through removePickCard.
	 */
	private SingleCard myPickingCard = null;
	private Group timerBarGroup = null;
	private Image timerBar = null;
	private MultilingualImage winImage = null;
	/**
	 * dummy is never added to the stage; it serves only as a tween target so showWinner and
	 * endWinnerAnim get timed START and END callbacks.
	 */
	private Image sun_effects = null, dummy = new Image();
	private Group extremeBetLayer = null;
	/**
	 * Zero means no stake; setPlayerStake uses a zero old value to trigger updateStakeBounds on
	 * the portrait, and resetPlayer(true) puts it back to zero.
	 */
	private long playerStake = 0l;
	private AnimatedActor animateArrow = null;
	/**
	 * Holds the pulsing dealer circles; emptied and detached in clearDealerIcon.
	 */
	private Group dealerCircleHolder = new Group();
	private Image nujSpeachBubbleBg = null;
	private MultilingualImage nujMessageImage = null;
	private Group dealWinLayer = null;
	/**
	 * True only for LEFT_BOTTOM; passed to both stacks' updateChipStack calls.
	 */
	private final boolean MAX_LABEL_ON_TOP;
	/**
	 * playerPosition must be assigned before initialize, since every layout switch inside it reads
	 * the field.
	 */
	public PlayerView(GamePlayUtils.PlayerPositionsEnum position, int seatID) {
		super();
		setSeatID(seatID);
		playerPosition = position;
		MAX_LABEL_ON_TOP = playerPosition == GamePlayUtils.PlayerPositionsEnum.LEFT_BOTTOM;
		initialize();
		// The group starts fully transparent so an empty seat shows nothing; resetPlayer and the
		// join animation in setPlayerData make it visible again.
		ViewUtils.setAlpha(this, 0f);
	}

	/**
	 * Takes a point in this group's local space to stage space and then into extremeBetLayer's
	 * local space, so an actor parented to the layer appears where it would inside this group.
	 * extremeBetLayer must already be set.
	 */
	private Vector2 toBetLayer(float x, float y) {
		Vector2 stageVec = localToStageCoordinates(new Vector2(x, y));
		return extremeBetLayer.stageToLocalCoordinates(new Vector2(stageVec.x, stageVec.y));
	}

	/**
	 * Adds the animatable stack to the bet layer and places it at the per-seat offsets used in
	 * addPositionSpecificView, converted to layer coordinates. Must run after initialize and after
	 * this view has its final position.
	 */
	public void setExtremeBetLayer(Group extremeBetLayer) {
		this.extremeBetLayer = extremeBetLayer;
		// The animatable stack is moved onto the bet layer here, so hiding this group no longer
		// hides it; setVisible hides it explicitly for that reason.
		extremeBetLayer.addActor(animatableHsChipStack);
		Vector2 poss;
		// Offsets match the cases in addPositionSpecificView, which constantHsChipStack copies in
		// local space; a change to one set should be made in the other so both stacks start at the
		// same screen spot.
		switch(playerPosition) {
			case LEFT_BOTTOM : {
				poss = toBetLayer(playerPortrait.getX() + playerPortrait.getWidth() + 25, playerPortrait.getY() + 40);
				animatableHsChipStack.setPosition(poss.x, poss.y);
				break;
			} case LEFT_TOP : {
				poss = toBetLayer(playerPortrait.getX() + playerPortrait.getWidth() + 70, getHeight() / 2 - animatableHsChipStack.getHeight() / 2);
				animatableHsChipStack.setPosition(poss.x, poss.y);
				break;
			} case RIGHT_BOTTOM : {
				poss = toBetLayer(playerPortrait.getX() - (animatableHsChipStack.getWidth() + 5), playerPortrait.getY() + 20);
				animatableHsChipStack.setPosition(poss.x, poss.y);
				break;
			} case RIGHT_TOP : case TOP : {
				// RIGHT_TOP and TOP share the placement used by placeDealerDeckAndStackOnTheLeft.
				poss = toBetLayer(playerPortrait.getX() - animatableHsChipStack.getWidth() - (animateArrow.getWidth() + 10), getHeight() / 2 - animatableHsChipStack.getHeight() / 2);
				animatableHsChipStack.setPosition(poss.x, poss.y);
				break;
			} case MY_POSITION : {
				poss = toBetLayer(playerPortrait.getX() - (animatableHsChipStack.getWidth() + 5), playerPortrait.getY() + 10);
				animatableHsChipStack.setPosition(poss.x, poss.y);
				break;
			}
		}
	}

	public long getPlayerStake() {
		return playerStake;
	}

	/**
	 * The zero test reads the old stake, so bounds are recalculated only on the first stake after
	 * a reset; the portrait is updated before the new value is stored.
	 */
	public void setPlayerStake(long playerStake, boolean updateShade) {
		if(this.playerStake == 0)
			playerPortrait.updateStakeBounds();
		playerPortrait.updateCurrentStake(playerStake, true, updateShade);
		this.playerStake = playerStake;
	}

	/**
	 * Redraws the confirmed stake with the shade updated, dropping any preview set by
	 * setPlayerShadeStake; does nothing for a seat that is not playing.
	 */
	public void resetShadeStake() {
		if(isPlayingPlayer())
			playerPortrait.updateCurrentStake(getPlayerStake(), true, true);
	}

	/**
	 * Previews a stake on the portrait, passing false as the second argument, without changing
	 * playerStake.
	 */
	public void setPlayerShadeStake(long stake) {
		if(isPlayingPlayer())
			playerPortrait.updateCurrentStake(stake, false, true);
	}

	/**
	 * The animatable stack lives on the bet layer, so hiding this group would not hide it without
	 * this extra call.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(!visible) animatableHsChipStack.setVisible(false);
	}

	/**
	 * The order of steps matters: the portrait is made first because the group's size comes from
	 * it. Sizing happens before the centring displacement. The sun image, stacks, arrow, deck and
	 * timer bar must exist before addPositionSpecificView positions them. clearPlayerData(false,
	 * false) runs last, and through resetPlayer it touches nearly all of them.
	 */
	private void initialize() {
		//add player portrait
		playerPortrait = new PlayerPortrait(playerPosition);
		addActor(playerPortrait);

		playerPortrait.addListener(new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Tracking fires only for occupied seats: the own seat sends "GameBtnSelfie" with
				// an empty value, any other seat sends "GameBtnOtherFace" with the player ID.
				if(!isSeatEmpty()) {
					String vValue = "", nValue = "GameBtnSelfie";
					if(playerPosition != GamePlayUtils.PlayerPositionsEnum.MY_POSITION) {
						vValue = "" + getPlayerID();
						nValue = "GameBtnOtherFace";
					}
					TrackingData trackData = new TrackingData();
					trackData.setSt1("GamePlay");
					trackData.setSt2("Click");
					trackData.setName(nValue);
					trackData.setValue(vValue);
					TrackingUtility.trackAction(trackData);
				}
			}
		});

		// For the own seat the group takes the score panel's size. The portrait sits 2% of the
		// panel width from the left, vertically centred with an offset of 11.5% of the panel
		// height. The panel goes in at child index 0 so it draws behind the portrait.
		if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION) {
			//add my score display
			myScoreDisplay = new MyProfileBackground();
			setSize(myScoreDisplay.getWidth(), myScoreDisplay.getHeight());
			Assets.verticalCenterActor(playerPortrait, myScoreDisplay, myScoreDisplay.getHeight() * 0.115f);
			playerPortrait.setX(myScoreDisplay.getWidth() * 0.02f);
			addActorAt(0, myScoreDisplay);
		} else {
			setSize(playerPortrait.getWidth(), playerPortrait.getHeight());
		}
		// Called only after the group's final width is known for this seat.
		playerPortrait.setPlayerBalanceX(getWidth());
		// Displacement factors from the position enum are scaled by the group's own size; a width
		// of 200 with a factor of 0.3 gives an X offset of 60.
		float xDisplacement = getWidth() * playerPosition.getXDisplacement(), yDisplacement = getHeight() * playerPosition.getYDisplacement();
		Assets.horizontalCenterActor(this, xDisplacement);
		Assets.verticalCenterActor(this, yDisplacement);
		// A centred origin makes the scale tweens in setPlayerData and removePlayerCompletely, and
		// setScale in resetPlayer, scale about the middle of the seat.
		setOrigin(Align.center);

		addWinnerImages();

		initialiseParticle();

		addDealWinLayer();

		//add hs chip stacks
		addHSChipStack();

		createAnimatedArrow();
		addPositionSpecificView();
		clearPlayerData(false, false);
	}

	private void addHSChipStack() {
		//add constant view hs chip stack
		constantHsChipStack = new ExtreamStacksChipStack();
		// The constant stack is created and given its listener even when it is not added, so later
		// calls on it need no null check.
		if(!GamePlayUtils.getInstance().isMaxBets()) addActor(constantHsChipStack);
		constantHsChipStack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).showPlayerExtreamStakeInfo(getPlayerID(), constantHsChipStack.getCurrentBet());

				TrackingData trackData = new TrackingData();
				trackData.setSt1("BetRummy");
				trackData.setSt2("Click");
				trackData.setSt3("" + getPlayerStake());
				trackData.setName("BubbleStakeShow");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
			}
		});
		constantHsChipStack.setVisible(false);

		//create animatable hs chip stack
		animatableHsChipStack = new ExtreamStacksChipStack();
		animatableHsChipStack.setVisible(false);
	}

	public boolean isHSArrowVisible() {
		return animateArrow != null && animateArrow.isVisible();
	}

	/**
	 * Puts the arrow straight into its dimmed resting state, without tweens, and shows it.
	 */
	public void showHSArrowOnResume() {
		setArrowFinalState();
		animateArrow.setVisible(true);
	}

	/**
	 * Frames come from the "hs_arrow" sprites in ultimaterummy.atlas at 0.25 s each, looping; the
	 * animation starts at once while the arrow stays hidden until a stake is shown.
	 */
	private void createAnimatedArrow() {
		animateArrow = new AnimatedActor(new AnimationDrawable("hs_arrow", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));
		animateArrow.getDrawable().setFrameDuration(0.25f);
		animateArrow.getDrawable().setLoop();
		Assets.setActorSize(animateArrow);
		animateArrow.animate();
		addActor(animateArrow);
		animateArrow.setVisible(false);
		animateArrow.setOrigin(Align.center);
		// Same action as the constant stack's listener, and it also reports the constant stack's
		// bet.
		animateArrow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).showPlayerExtreamStakeInfo(getPlayerID(), constantHsChipStack.getCurrentBet());

				TrackingData trackData = new TrackingData();
				trackData.setSt1("BetRummy");
				trackData.setSt2("Click");
				trackData.setSt3("" + getPlayerStake());
				trackData.setName("BubbleStakeShow");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
			}
		});
	}

	/**
	 * Does nothing outside bets rummy. Raising the z-index to the player count draws this seat
	 * above its sibling seats. A positive stake shows both stacks and the arrow, and only the
	 * constant stack may be flagged as maxed; zero or less clears the stake view and hides both
	 * stacks.
	 */
	public void showHSChipStack(long chips, boolean animate) {
		if(GamePlayUtils.getInstance().isBetsRummy()) {
			setZIndex(GamePlayUtils.getInstance().getTotalPlayers());
			setPlayerStake(chips, false);
			if(chips > 0) {
				Assets.playSound("hs_raise.mp3");
				animateArrow.setVisible(true);
				playerPortrait.updateCurrentStake(chips, true, false);
				animatableHsChipStack.setVisible(true);
				animatableHsChipStack.updateChipStack(chips, false, MAX_LABEL_ON_TOP);
				constantHsChipStack.setVisible(true);
				constantHsChipStack.updateChipStack(chips, isMaxReached(chips), MAX_LABEL_ON_TOP);
			} else {
				playerPortrait.clearStakeView();
				animatableHsChipStack.setVisible(false);
				constantHsChipStack.setVisible(false);
			}
			if(animate) {
				// The bet layer's parent X + 30 and Y − 80 are taken as stage coordinates and
				// turned into layer space as the fly-to target; extremeBetLayer must already be
				// set.
				Group parent = extremeBetLayer.getParent();
				Vector2 targetPos = extremeBetLayer.stageToLocalCoordinates(new Vector2(parent.getX() + 30, parent.getY() - 80));
				animateChipStack(true, targetPos.x, targetPos.y);
				changeArrowState(false, false);
			} else {
				// Without animation the flying copy is hidden at once and the arrow goes straight
				// to its dimmed state.
				animatableHsChipStack.setVisible(false);
				changeArrowState(true, false);
			}
		}
	}

	/**
	 * The maximum raise is the balance divided by 80, truncated: a balance of 8000 gives 100, so
	 * 100 chips counts as reached and 99 does not. With no player data the maximum is 0, so any
	 * non-negative stake counts as reached.
	 */
	private boolean isMaxReached(long chips) {
		long myMaxRaise = 0;
		if(playerData != null) myMaxRaise = (long)(playerData.getBalance() / 80f);
		return myMaxRaise <= chips;
	}

	/**
	 * Same formula as isMaxReached but with no null check, so the seat must be occupied.
	 */
	public long getMyMaxStake() {
		return (long)(playerData.getBalance() / 80f);
	}

	/**
	 * Stores the stake without a shade update and refreshes only the constant stack, with no
	 * sound, arrow or flight.
	 */
	public void showConstantHsChipStack(long chips) {
		setPlayerStake(chips, false);
		updateConstantHsChipStake();
	}

	public void updateConstantHsChipStake() {
		if(GamePlayUtils.getInstance().isBetsRummy()) {
			// With an empty seat or a zero stake nothing changes; the stack is not hidden in that
			// case.
			if(playerData != null && getPlayerStake() > 0 ) {
				playerPortrait.updateCurrentStake(getPlayerStake(), true, false);
				constantHsChipStack.setVisible(true);
				constantHsChipStack.updateChipStack(getPlayerStake(), isMaxReached(getPlayerStake()), MAX_LABEL_ON_TOP);
			}
		}
	}

	public void playerStakeRaiseAnim() {
		if(GamePlayUtils.getInstance().isBetsRummy())
			playerPortrait.playerStakeRaiseAnim();
	}

	/**
	 * Hides all three stake visuals but leaves playerStake as it is; resetPlayer(true) zeroes it
	 * separately.
	 */
	public void hideHSChipStakes() {
		animateArrow.setVisible(false);
		animatableHsChipStack.setVisible(false);
		constantHsChipStack.setVisible(false);
	}

	/**
	 * The start position is captured before tweening so the END callback can put the stack back
	 * for the next raise.
	 */
	private void animateChipStack(boolean isAnimate, final float targetX, final float targetY) {
		final float xPos = animatableHsChipStack.getX();
		final float yPos = animatableHsChipStack.getY();
		if(isAnimate) {
			// Both tweens wait 3 s. The first runs 1 s toward the target plus (5, 10). The second,
			// of type 5 toward 0, starts at 3.75 s and lasts 0.25 s, so both end at 4.0 s and the
			// END callback fires once.
			float delay = 3.0f;
			Timeline tweenLine = Timeline.createParallel();
			tweenLine.push(Tween.to(animatableHsChipStack, 1, 1f).target(5 + targetX, 10 +  targetY).delay(delay).ease(Quad.OUT));
			tweenLine.push(Tween.to(animatableHsChipStack, 5, 0.25f).target(0).delay(0.75f + delay).ease(Quad.OUT));
			tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					// Restores the saved spot, hides the stack and sets alpha back to 1, then dims
					// the arrow with animation and asks the controller to refresh every seat's
					// stake.
					animatableHsChipStack.setX(xPos);
					animatableHsChipStack.setY(yPos);
					animatableHsChipStack.setVisible(false);
					ViewUtils.setAlpha(animatableHsChipStack, 1f);
					changeArrowState(true, true);
					((GamePlayScreenController) GlobalData.getInstance().getCurrController()).updateAllPlayerStakes();
				}
			}).start(Assets.getTweenManager());
		} else {
			changeArrowState(true, false);
		}
	}

	/**
	 * The dull animated path starts two tweens after a 2 s delay: the first resets the frame
	 * animation when it starts, and the second calls setArrowFinalState when it ends, snapping to
	 * the final values. The bright path restores full alpha, restarts the frames and scale 1.
	 */
	private void changeArrowState(boolean isDullState, boolean animate) {
		if(isDullState) {
			if(animate) {
				Tween.to(animateArrow, 5, 1).target(0.75f).delay(2).setCallbackTriggers(TweenCallback.START).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						animateArrow.reset();
					}
				}).start(Assets.getTweenManager());
				Tween.to(animateArrow, 3, 1).target(1, 0.8f).delay(2).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						setArrowFinalState();
					}
				}).start(Assets.getTweenManager());
			} else {
				setArrowFinalState();
			}
		} else {
			ViewUtils.setAlpha(animateArrow, 1);
			animateArrow.animate();
			ViewUtils.setAlpha(animateArrow, 1);
			animateArrow.setScale(1);
		}
	}

	private void setArrowFinalState() {
		// Killing the arrow's tweens first stops a pending delayed tween from changing it after
		// these values are set.
		Assets.getTweenManager().killTarget(animateArrow);
		animateArrow.reset();
		// Scale Y 0.8 and alpha 0.75 are the same values the animated dull path tweens toward.
		animateArrow.setScaleY(0.8f);
		ViewUtils.setAlpha(animateArrow, 0.75f);
	}

	/**
	 * Updates the portrait before playerData; playerData has no null check here, so the seat must
	 * be occupied.
	 */
	public void updatePlayerChipBalance(long playerChipBalance, boolean isFirstCall) {
		playerPortrait.updatePlayerChipBalance(playerChipBalance, isFirstCall);
		playerData.setBalance(playerChipBalance);
	}

	public Vector2 getPlayerBalChipPos() {
		return playerPortrait.getPlayerBalChipPos();
	}

	/**
	 * Adds the delta to both the portrait and playerData. Any exception is printed and swallowed,
	 * so if the portrait throws, playerData is left unchanged.
	 */
	public void appendPlayerChipBalance(long addedBalance) {
		try {
			if(playerPortrait != null) playerPortrait.appendPlayerChipBalance(addedBalance);
			if(playerData != null) playerData.setBalance(playerData.getBalance() + addedBalance);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chips walk to the dealer only when this seat is playing, animateChips is true and more than
	 * one player is playing; removal then waits for the chip-move callback. In every other case
	 * the seat clears at once.
	 */
	public void clearPlayerData(final boolean animate, boolean animateChips) {
		if(isPlayingPlayer() && animateChips && GamePlayUtils.getInstance().getPlayingPlayers().size() > 1)
			TableChips.getInstance().moveMyChipsToDealer(this, new TableChips.ChipMoveCallback() {
				@Override
				public void chipMoveComplete() {
					removePlayerCompletely(animate);
				}
			}, true);
		else
			removePlayerCompletely(animate);

	}

	public long getPlayerBalance() {
		return playerPortrait.getPlayerBalance();
	}

	private void removePlayerCompletely(final boolean animate) {
		// Data is cleared before resetPlayer runs, so resetPlayer takes the empty-seat branch and
		// sets alpha 0 and scale 1 after the leave tween.
		playerData = null;
		playerPortrait.setPlayerID(-1);
		if(animate) {
			Timeline playerLeave = Timeline.createParallel();
			// Parallel 0.5 s tweens: type 5 toward 0 and type 3 toward (0.2, 0.2).
			playerLeave.push(Tween.to(this, 5, 0.5f).target(0));
			playerLeave.push(Tween.to(this, 3, 0.5f).target(0.2f, 0.2f));
			playerLeave.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					resetPlayer(true);
				}
			}).start(Assets.getTweenManager());
		} else {
			resetPlayer(true);
		}
	}

	public void clearTossCard(boolean animate) {
		playerPortrait.clearTossCard(animate);
	}

	public void setPlayerData(Player data, boolean animate) {
		// Clears any previous occupant without animation before the new data is stored.
		clearPlayerData(false, false);
		playerData = data;
		playerPortrait.setPlayerID(data.getUserID());
		String profileURL = "";
		// A fbuid above 1000 gets a profile picture URL at size 72; otherwise a non-empty image
		// URL goes through getBotURL; otherwise profileURL stays empty. For example, fbuid 500
		// with a non-empty image URL uses getBotURL.
		if(data.getFbuid() > 1000) {
			profileURL = ImageURLGenerator.getFbProfilePicUrl(data.getFbuid(), 72);
		} else if(!data.getImageURL().isEmpty()) {
			profileURL = ImageURLGenerator.getBotURL(data.getImageURL());
		}
		playerPortrait.showPlayerInfo(data.getLoginID() + "", profileURL);
		// The join starts at alpha 0 and scale 0.2, tweens over 0.4 s to type 5 = 1 and type 3 =
		// 1.1, then settles through 0.95, 1.03 and 1 in three 0.12 s steps. Without animation
		// resetPlayer(true) makes the seat visible at once.
		if(animate) {
			ViewUtils.setAlpha(this, 0);
			setScale(0.2f);
			Timeline playerJoin = Timeline.createSequence();
			playerJoin.beginParallel();
			playerJoin.push(Tween.to(this, 5, 0.4f).target(1));
			playerJoin.push(Tween.to(this, 3, 0.4f).target(1.1f, 1.1f));
			playerJoin.end();
			playerJoin.push(Tween.to(this, 3, 0.120000005f).target(0.95f, 0.95f));
			playerJoin.push(Tween.to(this, 3, 0.120000005f).target(1.03f, 1.03f));
			playerJoin.push(Tween.to(this, 3, 0.120000005f).target(1f, 1f));
			playerJoin.start(Assets.getTweenManager());
		} else {
			resetPlayer(true);
		}
	}

	public int getSeatID() {
		return seatID;
	}

	public void setSeatID(int id) {
		this.seatID = id;
	}


	public void startPlayerTurnAnimation(int timeLeft, int totalTime, long tableId) {
		// When a "timerMessageTime" entry exists, the whole seconds since that stored millisecond
		// time are taken off: 30 s left with the stamp 4.5 s old gives 4500 ms, then 4, then 26.
		if(LocalStorageUtility.hasEntry("miscellaneousGroup", "timerMessageTime")) {
			long timeDiff = (new Date().getTime() - LocalStorageUtility.getLongValue("miscellaneousGroup", "timerMessageTime"));
			timeLeft = (int)(timeLeft - (timeDiff / 1000));
		}
		// The turn is cleared on every seat before this one starts, and the playing player is
		// recorded afterwards.
		GamePlayUtils.getInstance().clearTurnForAll();
		boolean isMe = false;
		if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION) {
			isMe = true;
		}
		playerPortrait.startPlayerTurnAnimation(timeLeft, totalTime, isMe);
		GamePlayUtils.getInstance().setPlayingPlayer(tableId, getPlayerID());
	}

	public void tossCard(String cardValue, boolean isTossWinner) {
		playerPortrait.tossCard(cardValue, isTossWinner, playerPosition);
	}

	/**
	 * The panel exists only on the own seat, but the controller receives the score from any seat
	 * while the current controller is a GamePlayScreenController.
	 */
	public void setMyScore(int score, boolean firstSequenceDone, boolean secondSequenceDone) {
		if(myScoreDisplay != null) {
			myScoreDisplay.setMyScore(score, firstSequenceDone, secondSequenceDone);
		}
		if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)
			((GamePlayScreenController)GlobalData.getInstance().getCurrController()).updateNewScore(score);
	}

	public void playerDropped(int score, long chips, boolean createChips, long tableId) {
		// Animations are cleared only when this is the own seat and it is the own turn on that
		// table.
		if(GamePlayUtils.getInstance().isMyTurn(tableId) && playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION) {
			clearAnimations();
		}
		if(myScoreDisplay != null){
			myScoreDisplay.setMyScore(score, false, false);
			myScoreDisplay.disableScoreDisplay();
		}
		hideDeck();
		LibraryUtils.showLog(UltimateRummy.TAG,CLASSNAME + " playerDropped : createChips = " + createChips + " : score = " + score + " : chips = " + chips);
		// State 2 is shown with animation and saved to GlobalData; chips are created only if
		// createChips is set and the seat is playing.
		showPlayerState(score, chips, 2, true, createChips, true);
		Assets.playSound("drop.mp3");
	}

	public void clearPotraitAnimations() {
		playerPortrait.clearAnimations();
	}

	public void setPlayerAsObserver() {
		playerPortrait.setPlayerAsObserver();
	}

	public void setPlayerAsPlayingPlayer() {
		playerPortrait.activateAsPlayingPlayer();
	}

	/**
	 * Hides the deck, clears animations, banner, chip-return and stake views. An empty seat goes
	 * to alpha 0 and its portrait data is cleared; an occupied seat returns to alpha 1 and is
	 * activated. setScale(1) undoes any join or leave scaling.
	 */
	public void resetPlayer(boolean clearDealer) {
		hideDeck();
		clearAnimations();
		playerPortrait.removeBanner();
		playerPortrait.clearChipReturnView();
		playerPortrait.clearStakeView();
		if(isSeatEmpty())  {
			ViewUtils.setAlpha(this, 0);
			playerPortrait.clearPlayerData(false);
		} else {
			ViewUtils.setAlpha(this, 1f);
			playerPortrait.activateAsPlayingPlayer();
		}
		setScale(1);
		// With clearDealer the stake visuals are also hidden and playerStake goes to 0, so the
		// next setPlayerStake recalculates stake bounds.
		if(clearDealer) {
			clearDealerIcon();
			hideHSChipStakes();
			playerStake = 0l;
		}
	}

	/**
	 * Zeroes and disables the score panel when present, then hides the deck and the speech bubble.
	 */
	public void gameComplete() {
		if(myScoreDisplay != null){
			myScoreDisplay.setMyScore(0, false, false);
			myScoreDisplay.disableScoreDisplay();
		}
		hideDeck();
		hideNUJSpeachBubble();
	}

	public void gameInProgress() {
		if(playerPortrait.isPlayingPlayer() && myScoreDisplay != null) {
			myScoreDisplay.enableScoreDisplay();
		}
	}

	public void clearPlayerKnockedOutObjcts() {
		playerPortrait.clearPlayerKnockedOutObjcts();
	}

	/**
	 * setDeckFinalPosition snaps the deck to its resting place and makes it visible;
	 * clearDealerIcon also hides the animatable stack.
	 */
	public void clearAnimations() {
		playerPortrait.clearAnimations();
		clearDealerIcon();
		removeTimerBar();
		setDeckFinalPosition();
		removeWinningAnim();
		removePickCard();
	}

	public GamePlayUtils.PlayerPositionsEnum getMyPosition() {
		return playerPosition;
	}

	public boolean isSeatEmpty() {
		return (playerData == null);
	}

	/**
	 * Returns -1 for an empty seat.
	 */
	public long getPlayerID() {
		return (playerData != null)? playerData.getUserID(): -1l;
	}

	public void dealDeck(boolean showAnimation) {
		if(showAnimation) {
			// The centre deck position is made local by subtracting this group's X/Y, and the
			// small deck is top-aligned with the closed deck: centre (600, 300), group at (100,
			// 50), deck height 120 and small deck height 40 give (500, 330).
			Vector2 centerPos = GamePlayUtils.getInstance().getCenterDeckPosition();
			deckSmall.setVisible(true);
			deckSmall.setScale(1);
			deckSmall.setPosition(centerPos.x - getX(), centerPos.y - getY()  + GamePlayUtils.getInstance().getClosedDeckHeight() - deckSmall.getHeight());
			Timeline tweenLine = Timeline.createParallel();
			// A parallel 0.5 s move to deckPosition and scale 0.5; the END callback then applies
			// the mirrored rest scale through setDeckFinalPosition.
			tweenLine.push(Tween.to(deckSmall, 1, 0.5f).target(deckPosition.x, deckPosition.y));
			tweenLine.push(Tween.to(deckSmall, 3, 0.5f).target(0.5f, 0.5f));
			tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					setDeckFinalPosition();
				}
			}).start(Assets.getTweenManager());
		} else {
			setDeckFinalPosition();
		}
	}

	private void hideDeck() {
		deckSmall.setVisible(false);
	}

	private void setDeckFinalPosition() {
		if(deckSmall != null) {
			// Left seats use +0.5 on X and all others -0.5, which mirrors the deck about the
			// half-width origin set in createSmallDeck.
			float scaleX = (playerPosition == GamePlayUtils.PlayerPositionsEnum.LEFT_TOP || playerPosition == GamePlayUtils.PlayerPositionsEnum.LEFT_BOTTOM) ? DECK_SCALE : -DECK_SCALE;
			float yScale = DECK_SCALE;
			deckSmall.setVisible(false);
			deckSmall.setVisible(true);
			deckSmall.setScale(scaleX, yScale);
			deckSmall.setPosition(deckPosition.x, deckPosition.y);
		}
	}

	/**
	 * The card starts top-aligned with the chosen deck: its height times yMultiplier is subtracted
	 * from the deck top, with 1 for the open deck and deckScale.y for the closed deck. It then
	 * shrinks to half deck scale while moving to the portrait in 0.25 s and is removed.
	 */
	public void pickACard(String cardValue, final boolean isOpenCard) {
		Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		Vector2 pickPos;
		float deckHeight, yMultiplier = 1.f;
		if(isOpenCard) {
			pickPos = GamePlayUtils.getInstance().getOpenDeckPosition();
			deckHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
		} else {
			yMultiplier = deckScale.y;
			pickPos = GamePlayUtils.getInstance().getClosedDeckPosition();
			deckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();
		}
		removePickCard();
		myPickingCard = new SingleCard(new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue)));
		if(isOpenCard) {
			myPickingCard.displayAsOpenCard();
		} else {
			myPickingCard.displayAsClosedCard();
		}
		myPickingCard.setScale(deckScale.x, deckScale.y);
		myPickingCard.setPosition(pickPos.x - getX(), pickPos.y - getY() + deckHeight - myPickingCard.getHeight() * yMultiplier);
		addActor(myPickingCard);
		Timeline tweenLine = Timeline.createParallel();
		tweenLine.push(Tween.to(myPickingCard, 1, 0.25f).target(playerPortrait.getX(), playerPortrait.getY()));
		tweenLine.push(Tween.to(myPickingCard, 3, 0.25f).target(deckScale.x * 0.5f, deckScale.y * 0.5f));
		// A final local is captured so each callback removes the card it animated, even if a newer
		// pick has since replaced myPickingCard.
		final SingleCard pickedCard = myPickingCard;
		tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> source) {
				if(pickedCard != null)
					pickedCard.remove();
			}
		}).start(Assets.getTweenManager());
	}

	/**
	 * The reverse of pickACard: the card starts at the portrait at half deck scale and grows to
	 * full deckScale over 0.25 s while moving to the top-aligned spot on the open deck. The
	 * callback runs only after the card is removed.
	 */
	public void discardResponse(String cardValue, final HandCards.HandCardsAnimationCallback callback) {
		final float animDuration = 0.25f;
		Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		Vector2 discardPos = GamePlayUtils.getInstance().getOpenDeckPosition();
		float deckHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
		removePickCard();
		myPickingCard = new SingleCard(new CardData(cardValue, GamePlayUtils.getInstance().isJokerCard(cardValue)));
		myPickingCard.setPosition(playerPortrait.getX(), playerPortrait.getY());
		myPickingCard.setScale(deckScale.x * 0.5f, deckScale.y * 0.5f);
		addActor(myPickingCard);
		Timeline tweenLine = Timeline.createParallel();
		tweenLine.push(Tween.to(myPickingCard, 3, animDuration).target(deckScale.x, deckScale.y));
		tweenLine.push(Tween.to(myPickingCard, 1, animDuration).target(discardPos.x - getX(), discardPos.y - getY() + deckHeight - myPickingCard.getHeight()));
		final SingleCard discardedCard = myPickingCard;
		tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> source) {
				if(discardedCard != null)
					discardedCard.remove();
				if(callback != null)
					callback.animationComplete();
			}
		}).start(Assets.getTweenManager());
	}

	private void removePickCard() {
		if(myPickingCard != null) {
			myPickingCard.remove();
			myPickingCard = null;
		}
	}

	public void initializeScore(int score) {
		if(myScoreDisplay != null)
			myScoreDisplay.initializeScore(score);
	}

	/**
	 * The dealer icon is reduced to 75%, so 40×40 becomes 30×30. The PlayerChipStack, given 80 via
	 * setCoinsFromScore, is never added; it only sizes the chip position. The deck and timer bar
	 * are created here because the positions below depend on their sizes.
	 */
	private void addPositionSpecificView() {
		//create dealer icon
		dealerIcon = new Image(Assets.getMainGameSkin().getDrawable("dealer_icon"));
		Assets.setActorSize(dealerIcon);
		float scaleValue = 0.75f;
		dealerIcon.setSize(dealerIcon.getWidth() * scaleValue, dealerIcon.getHeight() * scaleValue);
		Vector2 dealerIconPosition = new Vector2();
		deckPosition = new Vector2();
		chipsCountHolderPosition = new Vector2();
		Image chipHolderImage = new Image(Assets.getMainGameSkin().getDrawable("chipCountHolder"));
		Assets.setActorSize(chipHolderImage);
		// Default chip Y of 10% of the height; LEFT_BOTTOM, RIGHT_BOTTOM, MY_POSITION and TOP
		// overwrite it below.
		chipYPos = getHeight() * 0.1f;
		PlayerChipStack dummyStack = new PlayerChipStack();
		dummyStack.setCoinsFromScore(80);
		createSmallDeck();
		createTimerBar();
		// For a height of 100 and a bar height of 10, the top slot is 102.5 and the bottom slot is
		// -12.5.
		final float POSITION_TOP = getHeight() * 1.025f, POSITION_BOTTOM = -(getHeight() * 0.025f + timerBarGroup.getHeight());
		switch (playerPosition) {
			// Dealer icon overlaps the top-right corner, deck to the right, timer bar above, stack
			// and arrow to the right of the portrait.
			case LEFT_BOTTOM :
				dealerIconPosition.x = getWidth() - dealerIcon.getWidth() * 0.65f;
				dealerIconPosition.y = getHeight() - dealerIcon.getHeight() * 0.65f;
				deckPosition.x = getWidth() * 1.1f;
				deckPosition.y = getHeight() * 0.95f - deckSmall.getHeight() * 0.5f;
				timerBarGroup.setY(POSITION_TOP);
				chipYPos = getHeight() * 0.75f;
				chipsCountHolderPosition.x = getWidth();
				chipsCountHolderPosition.y = chipYPos - chipHolderImage.getHeight() * 1.1f;
				Assets.horizontalCenterActor(dummyStack, chipHolderImage, chipsCountHolderPosition.x);
				chipXPos = dummyStack.getX();
				animatableHsChipStack.setPosition(playerPortrait.getX() + playerPortrait.getWidth() + 25, playerPortrait.getY() + 40);
				animateArrow.setX(playerPortrait.getX() + playerPortrait.getWidth());
				animateArrow.setY(playerPortrait.getY() + 70);
				break;
			case LEFT_TOP:
				dealerIconPosition.x = getWidth() - dealerIcon.getWidth() * 0.5f;
				dealerIconPosition.y = getHeight() - dealerIcon.getHeight() * 0.85f;
				deckPosition.x = getWidth() * 1.1f;
				deckPosition.y = getHeight() * 0.1f;
				timerBarGroup.setY(POSITION_BOTTOM);
				chipsCountHolderPosition.x = getWidth();
				chipsCountHolderPosition.y = chipYPos - chipHolderImage.getHeight() * 1.1f;
				Assets.horizontalCenterActor(dummyStack, chipHolderImage, chipsCountHolderPosition.x);
				chipXPos = dummyStack.getX();
				animatableHsChipStack.setPosition(playerPortrait.getX() + playerPortrait.getWidth() + 70, getHeight() / 2 - animatableHsChipStack.getHeight() / 2);
				animateArrow.setX(animatableHsChipStack.getX() - (animateArrow.getWidth() * 1.5f));
				animateArrow.setY(animatableHsChipStack.getY() + animatableHsChipStack.getHeight() / 2 - animateArrow.getHeight() / 2);
				break;
			// Mirror of LEFT_BOTTOM: icon, deck, chip holder, stack and arrow all sit on the left.
			case RIGHT_BOTTOM:
				dealerIconPosition.x = -dealerIcon.getWidth() * 0.35f;
				dealerIconPosition.y = getHeight() - dealerIcon.getHeight() * 0.65f;
				deckPosition.x = -(deckSmall.getWidth() * 0.5f + getWidth() * 0.100000024f);
				deckPosition.y = getHeight() * 0.95f - deckSmall.getHeight() * 0.5f;
				timerBarGroup.setY(POSITION_TOP);
				chipYPos = getHeight() * 0.75f;
				chipsCountHolderPosition.x = -chipHolderImage.getWidth();
				chipsCountHolderPosition.y = chipYPos - chipHolderImage.getHeight() * 1.1f;
				Assets.horizontalCenterActor(dummyStack, chipHolderImage, chipsCountHolderPosition.x);
				chipXPos = dummyStack.getX();
				animatableHsChipStack.setPosition(playerPortrait.getX() - (animatableHsChipStack.getWidth() + 5), playerPortrait.getY() + 20);
				animateArrow.setX(playerPortrait.getX() - (animateArrow.getWidth() - 5));
				animateArrow.setY(playerPortrait.getY() + 60);
				break;
			case RIGHT_TOP:
				placeDealerDeckAndStackOnTheLeft(dealerIconPosition);
				timerBarGroup.setY(POSITION_BOTTOM);
				chipsCountHolderPosition.x = -chipHolderImage.getWidth();
				chipsCountHolderPosition.y = chipYPos - chipHolderImage.getHeight() * 1.1f;
				Assets.horizontalCenterActor(dummyStack, chipHolderImage, chipsCountHolderPosition.x);
				chipXPos = dummyStack.getX();
				break;
			// deckPosition is not set here, so it stays (0, 0) before the shift below. The chip
			// stack and holder sit side by side, centred above the panel: width 400, stack 60,
			// holder 80 gives startX 130 and a holder X of 66 + 130 = 196.
			case MY_POSITION:
				dealerIconPosition.x = -dealerIcon.getWidth() * 0.2f;
				dealerIconPosition.y = getHeight() - dealerIcon.getHeight() * 0.8f;
				timerBarGroup.setY(POSITION_TOP);
				float totalWidth = dummyStack.getWidth() + chipHolderImage.getWidth();
				float startX = (getWidth() - totalWidth) * 0.5f;
				chipXPos = startX;
				chipYPos = getHeight() * 1.05f;
				chipsCountHolderPosition.x = dummyStack.getWidth() * 1.1f + startX;
				chipsCountHolderPosition.y = getHeight() * 1.15f;
				animatableHsChipStack.setPosition(playerPortrait.getX() - (animatableHsChipStack.getWidth() + 5), playerPortrait.getY() + 10);
				animateArrow.setX(playerPortrait.getX() - (animateArrow.getWidth() + 5));
				animateArrow.setY(playerPortrait.getY() + 40);
				break;
			// TOP keeps its chips on the right, so dealer icon, deck, stack and arrow sit on the
			// left as at RIGHT_TOP.
			case TOP:
				placeDealerDeckAndStackOnTheLeft(dealerIconPosition);
				timerBarGroup.setY(POSITION_BOTTOM);
				// Chips go below the seat, with the holder 2.2 holder heights above chipYPos.
				chipYPos = -getHeight() * 0.15f;
				chipsCountHolderPosition.x = getWidth() * 1.2f;
				chipsCountHolderPosition.y = chipYPos + chipHolderImage.getHeight() * 2.2f;
				Assets.horizontalCenterActor(dummyStack, chipHolderImage, chipsCountHolderPosition.x);
				chipXPos = dummyStack.getX();
				break;
		}
		dealerIcon.setPosition(dealerIconPosition.x, dealerIconPosition.y);
		// Runs for every seat after the switch: a deck width of 40 moves the deck 10 to the left.
		deckPosition.x -= (deckSmall.getWidth() * 0.5f) * 0.5f;

		// Re-placed with the same formula as addWinnerImages, now that the group's size is final.
		sun_effects.setPosition(getWidth() / 2 - sun_effects.getWidth() / 2 + getWidth() / 12, getHeight() / 2 - sun_effects.getHeight() / 2 - getHeight() / 10);

		// The constant stack copies the animatable stack's local spot; setExtremeBetLayer later
		// moves only the animatable stack into layer space.
		constantHsChipStack.setX(animatableHsChipStack.getX());
		constantHsChipStack.setY(animatableHsChipStack.getY());

	}

	/**
	 * The seats at the top (RIGHT_TOP and TOP): dealer icon and deck at the portrait's top left,
	 * the stack left of the portrait with the arrow between them
	 */
	private void placeDealerDeckAndStackOnTheLeft(Vector2 dealerIconPosition) {
		dealerIconPosition.x = -dealerIcon.getWidth() * 0.5f;
		dealerIconPosition.y = getHeight() - dealerIcon.getHeight() * 0.85f;
		deckPosition.x = -(deckSmall.getWidth() * 0.5f + getWidth() * 0.100000024f);
		deckPosition.y = getHeight() * 0.1f;
		// With stack width sw and arrow width aw, the stack X is portraitX - sw - aw - 10 and the
		// arrow X is that plus sw + 8, so the arrow's right edge ends 2 px left of the portrait.
		animatableHsChipStack.setPosition(playerPortrait.getX() - animatableHsChipStack.getWidth() - (animateArrow.getWidth() + 10), getHeight() / 2 - animatableHsChipStack.getHeight() / 2);
		animateArrow.setX(animatableHsChipStack.getX() + animatableHsChipStack.getWidth() + 8);
		animateArrow.setY(animatableHsChipStack.getY() + animatableHsChipStack.getHeight() / 2 - animateArrow.getHeight() / 2);
	}

	public Vector2 getPlayerPortraitPos() {
		// Returns a new vector, so callers may change it freely.
		return new Vector2(playerPortrait.getX(), playerPortrait.getY());
	}

	public Vector2 getPlayerPortraitDim() {
		return new Vector2(playerPortrait.getWidth(), playerPortrait.getHeight());
	}

	public PlayerPortrait getPlayerPortrait() {
		return playerPortrait;
	}

	private void createSmallDeck() {
		deckSmall = new Image(Assets.getMainGameSkin().getDrawable("deckSmall"));
		Assets.setActorSize(deckSmall);
		deckSmall.setVisible(false);
		// The half-width origin lets the negative X scale in setDeckFinalPosition mirror the deck
		// in place.
		deckSmall.setOriginX(deckSmall.getWidth() * 0.5f);
	}

	public void onPlayerKnockedOut(boolean isAnimate) {
		playerPortrait.onPlayerKnockedOut(isAnimate);
	}

	public void showChipreturnAnimation(long chips) {
		playerPortrait.showChipReturnAnimation(chips);
	}

	/**
	 * The background image sets the group's size; the green bar is centred inside it, and the
	 * whole group starts hidden.
	 */
	private void createTimerBar() {
		timerBarGroup = new Group();
		Image timerBarBg = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_bg"));
		Assets.setActorSize(timerBarBg);
		timerBarGroup.addActor(timerBarBg);
		timerBarGroup.setSize(timerBarBg.getWidth(), timerBarBg.getHeight());
		Assets.horizontalCenterActor(timerBarGroup, this);
		timerBar = new Image(Assets.getMainGameSkin().getDrawable("timer_bar_green"));
		Assets.setActorSize(timerBar);
		Assets.verticalCenterActor(timerBar, timerBarBg);
		Assets.horizontalCenterActor(timerBar, timerBarBg);
		timerBarGroup.addActor(timerBar);
		timerBarGroup.setVisible(false);
		addActor(timerBarGroup);
	}

	public void showDelaerIcon(boolean shdAnimate) {
		// addActor is called on every show, and clearDealerIcon removes the icon again.
		addActor(dealerIcon);
		dealerIcon.setOrigin(dealerIcon.getWidth() / 2, dealerIcon.getHeight() / 2);
		// The non-animated path shows the icon at scale 1 with no circles. The animated path
		// starts at scale 10 and alpha 0, comes in over 0.4 s, pops to 1.5 and back to 1 in 0.1 s
		// steps, then starts the circle pulse.
		if(!shdAnimate) {
			dealerIcon.setScale(1, 1);
			dealerCircleHolder.clear();
		} else {
			dealerIcon.setScale(10, 10);
			dealerIcon.setColor(1, 1, 1, 0);
			Assets.playSound("dealer_icon.mp3");
			Tween.to(dealerIcon, 5, 0.4f).target(1).start(Assets.getTweenManager());
			Tween.to(dealerIcon, 3, 0.4f).target(1, 1).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					Tween.to(dealerIcon, 3, 0.1f).target(1.5f, 1.5f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							Tween.to(dealerIcon, 3, 0.1f).target(1, 1).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
								@Override
								public void onEvent(int eventType, BaseTween<?> source) {
									dealerCircleAnimation();
								}
							}).start(Assets.getTweenManager());
						}
					}).start(Assets.getTweenManager());
				}
			}).start(Assets.getTweenManager());
		}
	}

	/**
	 * Two circle frames sized to the icon; the second starts 0.25 s later (0.5 / 2). Each tweens
	 * type 3 to 2 and type 5 to 0 over 0.5 s and repeats once, so it plays twice.
	 */
	private void dealerCircleAnimation() {
		float duration = 0.5f;
		int totalFrames = 2;
		float delay = duration / totalFrames;
		int repetition = 1;
		float scaleValue = 2f;
		Timeline tweenLine = Timeline.createParallel();
		dealerCircleHolder.setWidth(dealerIcon.getWidth());
		dealerCircleHolder.setHeight(dealerIcon.getHeight());
		Assets.horizontalCenterActor(dealerCircleHolder);
		Assets.verticalCenterActor(dealerCircleHolder);
		dealerCircleHolder.setOrigin(Align.center);
		addActor(dealerCircleHolder);
		// The explicit X/Y override the centring calls above, placing the holder exactly over the
		// icon.
		dealerCircleHolder.setX(dealerIcon.getX());
		dealerCircleHolder.setY(dealerIcon.getY());
		// Frames are added on every call; clearDealerIcon and the non-animated showDelaerIcon path
		// empty the holder.
		for(int i = 0 ; i < totalFrames ; i++ ) {
			Image frame = new Image(Assets.getMainGameSkin().getDrawable("dealer_circle"));
			frame.setSize(dealerIcon.getWidth(), dealerIcon.getHeight());
			frame.setOrigin(Align.center);
			dealerCircleHolder.addActor(frame);
			tweenLine.push(Tween.to(frame, 3, duration).target(scaleValue, scaleValue).delay(i * delay).repeat(repetition, 0));
			tweenLine.push(Tween.to(frame, 5, duration).target(0).delay(i * delay).repeat(repetition, 0));
		}
		tweenLine.start(Assets.getTweenManager());
	}

	/**
	 * Also hides the animatable stake stack, so clearAnimations and resetPlayer hide it too.
	 */
	public void clearDealerIcon() {
		if(dealerIcon != null)
			dealerIcon.remove();
		if(dealerCircleHolder != null) {
			dealerCircleHolder.clear();
			dealerCircleHolder.remove();
		}
		if(animatableHsChipStack != null) {
			animatableHsChipStack.setVisible(false);
		}
	}

	/**
	 * Own seat loads "parttttnew1", others "parttttnew", both with images from particle//images;
	 * scale is 1.3 for the own seat and 1.1 for the others.
	 */
	private void initialiseParticle() {
		particleEffect = new ParticleEffect();
		switch(playerPosition) {
			case MY_POSITION : {
				particleEffect.load(Gdx.files.internal("particle//parttttnew1"), Gdx.files.internal("particle//images"));
				break;
			} default : {
				particleEffect.load(Gdx.files.internal("particle//parttttnew"), Gdx.files.internal("particle//images"));
				break;
			}
		}
		particleEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		// Runs after initialize has centred the group, so the group's X/Y here are its final
		// values; ParticleEffect.setPosition applies to every emitter.
		particleEffect.setPosition( getX() + getWidth() / 2, getY() + getHeight() / 2);
		switch(playerPosition) {
			case MY_POSITION : {
				particleEffect.scaleEffect(1.3f);
				break;
			} default : {
				particleEffect.scaleEffect(1.1f);
				break;
			}
		}
	}

	/**
	 * The effect is drawn after the children so it appears on top. It is updated even when hidden,
	 * and any exception is printed so drawing carries on.
	 */
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		try {
			particleEffect.update(Gdx.graphics.getDeltaTime());
			if(showParticleEffect) {
				particleEffect.draw(batch);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showParticleEffect() {
		showParticleEffect = true;
		// start() restarts the emitters each time the effect is shown.
		particleEffect.start();
	}

	public void showTimerBar(int timeLeft, int totalTime) {
		// Killing the bar's tweens first stops an earlier turn's END callback from hiding the bar
		// during this turn.
		Assets.getTweenManager().killTarget(timerBar);
		timerBarGroup.setVisible(true);
		timerBar.setScaleX(0f);
		// Fills from X scale 0 over totalTime seconds with a type 3 tween toward (1, 1), then
		// hides the group.
		Tween.to(timerBar, 3, totalTime).target(1, 1).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> source) {
				removeTimerBar();
			}
		}).start(Assets.getTweenManager());
	}

	public void removeTimerBar() {
		timerBarGroup.setVisible(false);
	}

	public void hideSequenceIndicator() {
		// myScoreDisplay is null on every seat except MY_POSITION, so only call this on the own
		// seat.
		myScoreDisplay.closeSequenceIndicator();
	}

	private void addWinnerImages() {
		createWinnerImage();
		sun_effects = new Image(Assets.getMainGameSkin().getDrawable("sun_effects"));
		Assets.setActorSize(sun_effects);
		// Scaled to 60% for other seats and 80% for the own seat. It is centred, then moved right
		// by a twelfth of the width and down by a tenth of the height: width 120, height 100 and a
		// 60×60 image give (40, 10).
		if(playerPosition != GamePlayUtils.PlayerPositionsEnum.MY_POSITION)
			sun_effects.setSize(sun_effects.getWidth() * 0.6f, sun_effects.getHeight() * 0.6f);
		else
			sun_effects.setSize(sun_effects.getWidth() * 0.8f, sun_effects.getHeight() * 0.8f);
		sun_effects.setOrigin(sun_effects.getWidth() / 2, sun_effects.getHeight() / 2);
		sun_effects.setPosition(getWidth() / 2 - sun_effects.getWidth() / 2 + getWidth() / 12, getHeight() / 2 - sun_effects.getHeight() / 2 - getHeight() / 10);
		addActor(sun_effects);
		sun_effects.setVisible(false);
	}

	/**
	 * Rebuilt on language change so the text image matches the language; the old image's
	 * visibility carries over to the new one.
	 */
	private void createWinnerImage() {
		boolean wasVisible = (winImage != null && winImage.isVisible())? true : false;
		if(winImage != null) {
			winImage.remove();
			winImage = null;
		}
		winImage = new MultilingualImage("win_txt");
		winImage.setSize(winImage.getWidth() * 0.9f, winImage.getHeight() * 0.9f);
		winImage.setPosition(0, 0);
		winImage.setOrigin(winImage.getWidth() / 2, winImage.getHeight() / 2);
		addActor(winImage);
		winImage.setVisible(wasVisible);
		// Bottom seats put the label above the portrait, top seats below with a 10 px overlap, the
		// own seat centred on the portrait's right edge, and TOP vertically centred on the
		// portrait's height.
		switch(playerPosition) {
			case LEFT_BOTTOM : {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() / 2 - winImage.getWidth() / 2, playerPortrait.getY() + playerPortrait.getHeight());
				break;
			} case LEFT_TOP : {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() / 2 - winImage.getWidth() / 2, playerPortrait.getY() - winImage.getHeight() + 10);
				break;
			} case RIGHT_BOTTOM : {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() / 2 - winImage.getWidth() / 2, playerPortrait.getY() + playerPortrait.getHeight());
				break;
			} case RIGHT_TOP : {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() / 2 - winImage.getWidth() / 2, playerPortrait.getY() - winImage.getHeight() + 10);
				break;
			} case MY_POSITION : {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() - winImage.getWidth() / 2, playerPortrait.getY() + playerPortrait.getHeight() + 5); // right side
				break;
			} case TOP: {
				winImage.setPosition(playerPortrait.getX() + playerPortrait.getWidth() / 2 - winImage.getWidth() / 2, (playerPortrait.getHeight() - winImage.getHeight()) * 0.5f);
				break;
			}
		}
	}

	/**
	 * A separate layer lets clearDealWinner remove every deal-win actor and tween in one pass.
	 */
	private void addDealWinLayer() {
		dealWinLayer = new Group();
		addActor(dealWinLayer);
	}

	public void showGoldWinner() {
		showDealWinner(false);
	}

	public void showSilverWinner() {
		showDealWinner(true);
	}

	private void showDealWinner(boolean isSilverWinner) {
		String winCup = "winnerGoldCup";
		String winShade = "goldWinnerGlow";

		clearDealWinner();

		// Non-own seats are lowered by 23.5% of the group height; silver then moves the layer up
		// by 5% of the height, or by 4% plus a 2.5% X nudge on the own seat.
		if(playerPosition != GamePlayUtils.PlayerPositionsEnum.MY_POSITION)
			dealWinLayer.setY(-getHeight() * 0.235f);

		float xDisplacement, yDisplacement;

		xDisplacement = playerPortrait.getWidth() * 0.025f;
		yDisplacement = playerPortrait.getHeight() * 0.05f;

		if(isSilverWinner) {
			winCup = "winnerSilverCup";
			winShade = "silverWinnerGlow";
			if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION) {
				dealWinLayer.setX(getWidth() * 0.025f);
				dealWinLayer.setY(dealWinLayer.getY() + getHeight() * 0.04f);
			} else {
				dealWinLayer.setY(dealWinLayer.getY() + getHeight() * 0.05f);
			}
		} else
			Assets.playSound("game_trophy_winner.mp3");

		Image sunray = new Image(Assets.getMainGameSkin().getDrawable(winShade));
		Assets.setActorSize(sunray);
		sunray.setOrigin(Align.center);
		dealWinLayer.addActor(sunray);

		DealWinStars dealWinStars = null;
		if(!isSilverWinner) {
			dealWinStars = new DealWinStars();
			dealWinStars.startRotatingAnimation();
			dealWinLayer.addActor(dealWinStars);
		}

		Image cupImage = new Image(Assets.getMainGameSkin().getDrawable(winCup));
		Assets.setActorSize(cupImage);
		cupImage.setOrigin(Align.center);
		dealWinLayer.addActor(cupImage);

		Image shiningStar = new Image(Assets.getMainGameSkin().getDrawable("starSingle"));
		Assets.setActorSize(shiningStar);
		shiningStar.setOrigin(Align.center);
		shiningStar.setScale(0);
		dealWinLayer.addActor(shiningStar);

		// The cup sits left of the layer origin by 60% of its width; the sunray is centred on the
		// cup shifted by 10% of the cup width, and the star is placed relative to the sunray.
		cupImage.setX(-cupImage.getWidth() * 0.6f);
		Assets.verticalCenterActor(cupImage, sunray, sunray.getY());

		if(dealWinStars != null) {
			Assets.horizontalCenterActor(dealWinStars, cupImage, cupImage.getX());
			Assets.verticalCenterActor(dealWinStars, cupImage, cupImage.getY());
			dealWinStars.setScale(0);
			Tween.to(dealWinStars, 3, 3f).target(1, 1).delay(0.5f).ease(TweenEquations.easeOutExpo).start(Assets.getTweenManager());
			Tween.to(dealWinStars, 5, 1f).target(0).delay(1.5f).start(Assets.getTweenManager());
		}

		Assets.horizontalCenterActor(sunray, cupImage, cupImage.getX() + cupImage.getWidth() * 0.1f);
		Assets.horizontalCenterActor(shiningStar, sunray, sunray.getX() - shiningStar.getWidth() * 0.125f);
		Assets.verticalCenterActor(shiningStar, sunray, sunray.getY() + shiningStar.getHeight() * 0.1f);


		// The cup grows to 1.4 and then settles to 1.2, in two 0.5 s steps.
		Timeline.createSequence()
				.push(Tween.to(cupImage, 3, 0.5f).target(1.4f, 1.4f))
				.push(Tween.to(cupImage, 3, 0.5f).target(1.2f, 1.2f))
				.start(Assets.getTweenManager());

		// The sunray, the star's type 4 and type 3 tweens, and the layer bob repeat without end,
		// so clearDealWinner must kill them. A portrait of 100×80 gives a bob 2.5 left and 4 up
		// over 1.5 s each way.
		Tween.to(sunray, 4, 8).target(-360).ease(TweenEquations.easeNone).repeat(-1, 0).start(Assets.getTweenManager());
		Tween.to(shiningStar, 4, 1).target(-360).ease(TweenEquations.easeNone).repeat(-1, 0).start(Assets.getTweenManager());
		Tween.to(shiningStar, 3, 1).target(2, 2).ease(TweenEquations.easeOutSine).repeatYoyo(-1, 0).start(Assets.getTweenManager());
		Tween.to(dealWinLayer, 1, 1.5f).target(dealWinLayer.getX() - xDisplacement, dealWinLayer.getY() + yDisplacement).repeatYoyo(-1, 0).start(Assets.getTweenManager());

	}

	public void clearDealWinner() {
		// Tweens on the layer and on each child are killed before the children are removed. The
		// position goes back to (0, 0) because showDealWinner adds its offsets to the current Y.
		Assets.getTweenManager().killTarget(dealWinLayer);
		for(Actor child : dealWinLayer.getChildren()) {
			if(child instanceof DealWinStars)
				((DealWinStars)child).clearRotatingAnimation();
			Assets.getTweenManager().killTarget(child);
		}
		dealWinLayer.clear();
		dealWinLayer.setPosition(0, 0);
	}

	public void showWinner(boolean value, float maindelay, boolean isRecon, final long  tableId) {
		clearAnimations();
		removeTimerBar();
		// On reconnect only the state-1 banner is shown, with no effects.
		if(isRecon) {
			showPlayerState(0, 0, 1, true, false, true);
		} else {
			// The win image gets the sun image's colour with full alpha, because endWinnerAnim
			// leaves it faded to 0.
			winImage.setColor(sun_effects.getColor().r, sun_effects.getColor().g, sun_effects.getColor().b, 1.f);
			sun_effects.setVisible(false);
			killRayRotation();
			winImage.setVisible(false);

			if(value) {
				// A 2 s tween on dummy, delayed by maindelay, acts as a timer. START begins the
				// win animation on the active table, or always when multiple tables are inactive;
				// END fades it out when tableId is the active table and otherwise removes it.
				Tween.to(dummy, 1, 2).target(0,0).delay(maindelay).setCallbackTriggers(TweenCallback.ANY).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						if(eventType == TweenCallback.START) {
							if(MultipleTables.getInstance().isMultipleTablesActive()) {
								if(tableId == MultipleTables.getInstance().getCurrentlyActiveTableId()) {
									startWinnerAnim(2f);
								} else {
									removeWinningAnim();
								}
							} else {
								startWinnerAnim(2f);
							}
						} else if(eventType == TweenCallback.END) {
							if(tableId == MultipleTables.getInstance().getCurrentlyActiveTableId()) {
								endWinnerAnim();
							} else {
								removeWinningAnim();
							}
						}
					}
				}).start(Assets.getTweenManager());
			}
		}
	}

	/**
	 * Shows and saves the state-1 banner, spins the win image and starts the rays with a period of
	 * 2 + time, which is 4 s for the 2 passed by showWinner.
	 */
	private void startWinnerAnim(float time) {
		showPlayerState(0, 0, 1, true, false, true);
		animateWinnerImage(true, true);
		startRayRotation(2 + time);
	}

	/**
	 * The win image fades with a type 5 tween over 2 s, while a parallel 2 s tween on dummy hides
	 * the image and stops the rays when it ends.
	 */
	private void endWinnerAnim() {
		if(winImage!= null) {
			Tween.to(winImage, 5, 2).target(0).start(Assets.getTweenManager());
		}
		if(dummy != null) {
			Tween.to(dummy, 1, 2).target(0,0).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					animateWinnerImage(false , false);
					killRayRotation();
				}
			}).start(Assets.getTweenManager());
		}
	}

	/**
	 * A 0.15 s type 4 tween to 360 runs alongside a type 3 tween to 1.3 that yoyos once after 0.25
	 * s; on COMPLETE the particle effect starts. Visibility is set at once either way.
	 */
	private void animateWinnerImage(boolean value, boolean shdAnimate) {
		if(shdAnimate) {
			winImage.setRotation(0);
			Tween.to(winImage, 4, 0.15f).target(360).start(Assets.getTweenManager());
			Tween.to(winImage, 3, 0.15f).target(1.3f, 1.3f).repeatYoyo(1, 0.25f).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					showParticleEffect();
				}
			}).start(Assets.getTweenManager());
		}
		winImage.setVisible(value);
	}

	private void startRayRotation(float time) {
		sun_effects.setVisible(true);
		// The rays start at alpha 0 and rotation 0. A type 4 tween to -200 repeats every `time`
		// seconds, and a type 5 tween to 0.3 yoyos every time/2, both without end until
		// killRayRotation.
		sun_effects.setColor(sun_effects.getColor().r, sun_effects.getColor().g, sun_effects.getColor().b, 0);
		sun_effects.setRotation(0);

		Tween.to(sun_effects, 4, time).ease(TweenEquations.easeNone).repeat(-1, 0).target(-200).start(Assets.getTweenManager());
		Tween.to(sun_effects, 5, time / 2.f).ease(TweenEquations.easeNone).repeatYoyo(-1, 0).target(0.3f).start(Assets.getTweenManager()).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int eventType, BaseTween<?> source) {
					showPlayerState(0, 0, 1, true, false, true);
			}
		});
	}

	public void killRayRotation() {
		sun_effects.setVisible(false);
		// Tweens are killed only when some exist for the image; it is hidden either way.
		if(Assets.getTweenManager().containsTarget(sun_effects)) {
			Assets.getTweenManager().killTarget(sun_effects);
		}
	}

	/**
	 * Stops the rays, hides the win image, clears the deal-win layer and stops drawing particles;
	 * the effect itself keeps updating in draw().
	 */
	public void removeWinningAnim() {

		killRayRotation();
		winImage.setVisible(false);
		clearDealWinner();
		showParticleEffect = false;
	}

	public void showPlayerState(int score, long chips, int state, boolean animate, boolean createChips, boolean saveData) {
		// Chips are never created for a seat that is not playing, whatever createChips says.
		if(!isPlayingPlayer()){
			createChips = false;
		}
		if(saveData) {
			// Stored under getPlayerID(), which is -1 for an empty seat.
			GlobalData.getInstance().savePlayerState(getPlayerID(), score, chips, state);
		}
		// The own seat clears all animations; other seats only hide the timer bar.
		if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION)
			clearAnimations();
		else
			removeTimerBar();
		playerPortrait.showPlayerBanner(score, state, animate);
		// Chips move only for a positive score. The controller's takeOffChips runs only on the own
		// seat, with a gameplay controller and multiple tables disabled; table chips are then
		// created for the relevant table.
		if(score > 0 && createChips) {
			if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION && GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController && !MultipleTables.getInstance().isMultipleTablesEnabled()) {
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).takeOffChips(chips);
			}
			LibraryUtils.showLog(UltimateRummy.TAG,CLASSNAME + " showPlayerState : score = " + score + " : chips = " + chips);
			long tableId = MultipleTables.getInstance().getRelevantTableId();
			TableChips.getInstance().createChip(score, chips, this, tableId);
		}
	}

	public void showNUJSpeachBubble() {
		// The old bubble is removed first so repeated calls do not stack. The bubble X is the
		// portrait centre minus 42% of the bubble width, and its Y is the portrait top minus 25%
		// of the bubble height.
		hideNUJSpeachBubble();
		nujSpeachBubbleBg = new Image(Assets.getMainGameSkin().getDrawable("nuj_speech_bubble"));
		Assets.setActorSize(nujSpeachBubbleBg);
		nujSpeachBubbleBg.setPosition((float) (playerPortrait.getX() + playerPortrait.getWidth() / 2 - nujSpeachBubbleBg.getWidth() * 0.42), (float) (playerPortrait.getY() + playerPortrait.getHeight() - nujSpeachBubbleBg.getHeight() * 0.25));
		addActor(nujSpeachBubbleBg);
		String messageStr;
		// The message key depends on whether this client is the first declarer; the text is scaled
		// to 90% and centred on the bubble, 17 px higher.
		if(GamePlayUtils.getInstance().isIAmFirstDeclarer())
			messageStr = "iAmFirstDeclarer";
		else
			messageStr = "otherFirstDeclarer";
		nujMessageImage = new MultilingualImage(messageStr);
		nujMessageImage.setSize(nujMessageImage.getWidth() * 0.9f, nujMessageImage.getHeight() * 0.9f);
		Assets.horizontalCenterActor(nujMessageImage, nujSpeachBubbleBg, nujSpeachBubbleBg.getX());
		Assets.verticalCenterActor(nujMessageImage, nujSpeachBubbleBg, nujSpeachBubbleBg.getY() + 17);
		addActor(nujMessageImage);
	}

	/**
	 * References are kept after removal; onLanguageChange uses hasParent() to tell whether the
	 * bubble is showing.
	 */
	public void hideNUJSpeachBubble() {
		if(nujSpeachBubbleBg != null) nujSpeachBubbleBg.remove();
		if(nujMessageImage != null) nujMessageImage.remove();
	}

	public Vector2 getChipPosition() {
		// Returns a new vector each time.
		return new Vector2(chipXPos, chipYPos);
	}

	public Vector2 getChipValuePosition() {
		// Copies chipsCountHolderPosition so callers cannot move the stored value.
		return new Vector2(chipsCountHolderPosition);
	}

	/**
	 * Overrides Actor.getName, so name lookups in scene2d see the login ID, or an empty string for
	 * an empty seat.
	 */
	public String getName() {
		return (playerData != null)? playerData.getLoginID() : "";
	}

	public boolean isPlayingPlayer() {
		return playerPortrait.isPlayingPlayer();
	}

	public void resetRaiseBanner() {
		playerPortrait.resetRaiseBanner();
	}

	/**
	 * Children that hold text are told of the change; the win image is rebuilt with its visibility
	 * kept, and the speech bubble is rebuilt only on the own seat while it is attached.
	 */
	public void onLanguageChange() {
		playerPortrait.onLanguageChange();
		if(animatableHsChipStack != null) {
			animatableHsChipStack.onLanguageChange();
		}
		if(constantHsChipStack != null) {
			constantHsChipStack.onLanguageChange();
		}
		if(myScoreDisplay != null) {
			myScoreDisplay.onLanguageChange();
		}
		createWinnerImage();
		if(playerPosition == GamePlayUtils.PlayerPositionsEnum.MY_POSITION && nujSpeachBubbleBg != null && nujSpeachBubbleBg.hasParent()) {
			showNUJSpeachBubble();
		}
	}
}
