/*
 * Drives the automatic stake raise hints for bets rummy through a single shared instance.
 * initialize builds three hidden groups on stage layer 3, but only when the feature is on: a large
 * "New Bet Rummy!" tooltip, a small "New Stake" bubble and a chip stack. The show methods rely on
 * those groups existing, so initialize must run first. Showing the stake bubble also rewrites its
 * text and flies the chip stack from the bubble to a fixed point while fading it out. Each shown
 * bubble is hidden again by its own Timer after a delay taken from the server's feature message.
 */
package com.bralanor.ultimaterummy.screens.components.brAutoRaise;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

/**
 * To show auto stake raise in BR
 */

public class BrAutoRaise {

	/**
	 * Used as the log prefix; getClass reports a subclass's name if one is created through the
	 * protected constructor.
	 */
	protected final String CLASSNAME = this.getClass().getSimpleName();

	private static BrAutoRaise instance = null;

	private Group tTipGroupBig = null;
	private Timer newBetRummyTooltipTimer = null;

	private Group tTipGroupSmall = null;
	private Label newStakeTxt = null;
	private Timer newStakeSpeechBubbleTimer = null;

	//for chip stack
	private Label hsChipsLabel = null;
	private Group hsChipsGroup = null;
	/**
	 * Key for the persisted count of how many times the big tooltip has been shown.
	 */
	private static final String AUTORAISE_DIALOG_COUNT_LOCAL = "AutoRaiseDialogCntLocal";

	protected BrAutoRaise() {

	}

	/*
	 * returns the instance of the current class
	 */
	public static BrAutoRaise getInstance() {
		// Created on the first call and then reused, so all callers share the groups and timers
		// held here.
		if (instance == null) {
			instance = new BrAutoRaise();
		}
		return instance;
	}

	/*
	 * method to add the initial auto raise elements in the UI
	 */
	public void initialize() {
		// When the feature is off, none of the groups are built, and the null checks in the show
		// and reset paths turn those calls into no-ops.
		if(isBrAutoRaiseEnabled()){
			attachNewBetRummyTooltip();
			attachNewStakeSpeechBubble();
			createAnimatableGroup();
		}
	}

	/*
	 * returns whether this feature is enabled from server and the game is bets rummy
	 */
	public boolean isBrAutoRaiseEnabled(){
		boolean isBrAutoRaiseEnable = false;
		// The feature flag comes from the last ABFeatures socket message. When no such message is
		// stored, the feature counts as disabled.
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abFeatures != null){
			isBrAutoRaiseEnable = abFeatures.isAutoRaiseEnabled();
		}
		// A non-bets-rummy game overrides the server flag, whatever it says.
		if(!GamePlayUtils.getInstance().isBetsRummy()){
			isBrAutoRaiseEnable = false;
		}
		return isBrAutoRaiseEnable;
	}

	/*
	 * method to add the tooltip with NEW BET RUMMY text, hidden initially
	 */
	private void attachNewBetRummyTooltip() {

        // Rebuilding replaces any earlier tooltip, so repeated initialize calls leave only one on
        // the layer.
        if(tTipGroupBig != null) {
            tTipGroupBig.remove();
            tTipGroupBig = null;
        }

        tTipGroupBig = new Group();

        Image bigBubble = new Image(Assets.getMainGameSkin().getDrawable("br_ar_bigbubble"));
        Assets.setActorSize(bigBubble);
        bigBubble.setName("bigBubble");
        tTipGroupBig.addActor(bigBubble);

        Image bigBubbleTip = new Image(Assets.getMainGameSkin().getDrawable("br_ar_bigbubble_tip"));
        Assets.setActorSize(bigBubbleTip);
        bigBubbleTip.setName("bigBubbleTip");
        // The tip sits to the left of the bubble, overlapping it by 5 units, with its bottom at
        // the bubble's vertical middle.
        bigBubbleTip.setPosition(bigBubble.getX() - bigBubbleTip.getWidth() + 5, bigBubble.getY() + bigBubble.getHeight()/2);
        tTipGroupBig.addActor(bigBubbleTip);

        Label headerTxt = new Label("New Bet Rummy!", new LabelStyle(Assets.getFontBold20(), Color.BLACK));
        Assets.horizontalCenterActor(headerTxt, bigBubble);
        Assets.setPositionFromTop(headerTxt, bigBubble, 6);
        tTipGroupBig.addActor(headerTxt);

        Label contentTxt = new Label("  Now bets raise\nafter every round", new LabelStyle(Assets.getFont20(), Color.BLACK));
        Assets.horizontalCenterActor(contentTxt, bigBubble);
        Assets.setPositionFromTop(contentTxt, bigBubble, 45);
        tTipGroupBig.addActor(contentTxt);

        // The group's width covers both the bubble and its tip.
        tTipGroupBig.setSize(bigBubbleTip.getWidth()+bigBubble.getWidth(), bigBubble.getHeight());
        tTipGroupBig.setX(640);
        Assets.setPositionFromTop(tTipGroupBig, 5);

        GameStage.getLayer3().addActor(tTipGroupBig);

        // Starts hidden; passing false skips the counter and schedules no timer.
        showNewBetRummyTooltip(false);
    }
	
	/*
	 * shows the tooltip only while autoRaiseDialogCountLocal < autoRaiseDialogCount
	 */
	public void showNewBetRummyTooltip(boolean isVisisble){

        if(isBrAutoRaiseEnabled()) {
        	// Default delay of 1 second, used when no feature message is available.
        	long closeTime = 1;
            if(isVisisble){
                ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
                if(abFeatures != null){
                    int autoRaiseDialogCountLocal = getAutoRaiseDialogCountLocal();
                    LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " showNewBetRummyTooltip : autoRaiseDialogCountLocal = " + autoRaiseDialogCountLocal + " : abFeatures.getAutoRaiseDialogCount() = " + abFeatures.getAutoRaiseDialogCount());
                    // Caps how often the tooltip appears. If the server count is 3, calls with
                    // true show it while the stored count is 0, 1 and 2, and then return early
                    // without changing visibility.
                    if(autoRaiseDialogCountLocal >= abFeatures.getAutoRaiseDialogCount()) return;
                    // The count is stored before showing, so a shown tooltip always counts toward
                    // the cap.
                    setAutoRaiseDialogCountLocal(autoRaiseDialogCountLocal+1);
                    // Divides the server close time by 1000 to get the seconds passed to
                    // scheduleTask; for example, 3000 gives 3.
                    closeTime = abFeatures.getAutoRaiseDialogCloseTime()/1000;
                }
            }

            if(tTipGroupBig != null) {
                tTipGroupBig.setVisible(isVisisble);
                if(isVisisble){
                    // Stops a pending hide from an earlier show, so it cannot cut the new display
                    // short.
                    if(newBetRummyTooltipTimer != null){
                        newBetRummyTooltipTimer.clear();
                        newBetRummyTooltipTimer.stop();
                    }
                    newBetRummyTooltipTimer = new Timer();
                    newBetRummyTooltipTimer.scheduleTask(new Task() {
                        @Override
                        public void run() {
                            tTipGroupBig.setVisible(false);
                            newBetRummyTooltipTimer.clear();
                            newBetRummyTooltipTimer.stop();
                        }
                    }, closeTime);
                }
            }
        }
	}

	private int getAutoRaiseDialogCountLocal(){
		// The count is kept in local storage rather than in a field, under the fixed key above.
		return LocalStorageUtility.getIntValue("",AUTORAISE_DIALOG_COUNT_LOCAL);
	}

	private void setAutoRaiseDialogCountLocal(int autoRaiseDialogCountLocal){
		LocalStorageUtility.storeLocally("",AUTORAISE_DIALOG_COUNT_LOCAL,autoRaiseDialogCountLocal);
	}
	
	/*
	 * method to add the new stake speech bubble
	 */
	private void attachNewStakeSpeechBubble() {
		
		if(tTipGroupSmall != null) {
			tTipGroupSmall.remove();
			tTipGroupSmall = null;
		}
		
		tTipGroupSmall = new Group();
		
		Image smallBubble = new Image(Assets.getMainGameSkin().getDrawable("br_ar_smallbubble"));
		Assets.setActorSize(smallBubble);
		smallBubble.setName("smallBubble");
		tTipGroupSmall.addActor(smallBubble);
		
		Image smallBubbleTip = new Image(Assets.getMainGameSkin().getDrawable("br_ar_smallbubble_tip"));
		Assets.setActorSize(smallBubbleTip);
		smallBubbleTip.setName("bigBubbleTip");
		// The tip sits to the right of the bubble, overlapping it by 5 units, 10 units above the
		// bubble's bottom.
		smallBubbleTip.setPosition(smallBubble.getX()+ smallBubble.getWidth()-5, smallBubble.getY()+ 10);
		tTipGroupSmall.addActor(smallBubbleTip);
		
		Label headerTxt = new Label("New Stake", new LabelStyle(Assets.getFontBold20(), Color.BLACK));
		Assets.horizontalCenterActor(headerTxt, smallBubble);
		Assets.setPositionFromTop(headerTxt, smallBubble, 2);
		tTipGroupSmall.addActor(headerTxt);
		
		Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(chipIcon);
		Assets.setPositionFromTop(chipIcon, smallBubble, 32);
		Assets.setPositionFromLeft(chipIcon, smallBubble, 10);
		tTipGroupSmall.addActor(chipIcon);
		
		// Placeholder text; updateNewStake replaces it each time the bubble is shown.
		newStakeTxt = new Label("0 /pt", new LabelStyle(Assets.getFont24(), Color.BLACK));
		Assets.horizontalCenterActor(newStakeTxt, smallBubble);
		Assets.setPositionFromTop(newStakeTxt, smallBubble, 32);
		// Positioned against the chip icon, using the icon width plus a 15 gap as the offset.
		Assets.setPositionFromLeft(newStakeTxt,chipIcon , chipIcon.getWidth()+15);
		tTipGroupSmall.addActor(newStakeTxt);
		
		tTipGroupSmall.setSize(smallBubbleTip.getWidth()+smallBubble.getWidth(), smallBubble.getHeight());
		// Fixed x of 365 and 12 from the top, beside the big tooltip at x 640.
		tTipGroupSmall.setX(365);
		Assets.setPositionFromTop(tTipGroupSmall, 12);
		
		GameStage.getLayer3().addActor(tTipGroupSmall);
		
		showNewStakeSpeechBubble(false,0);
	}

	public void showNewStakeSpeechBubble(boolean isVisisble, long stakeVal){

        // tTipGroupSmall is null when initialize skipped building it, so the call does nothing
        // then.
        if(isBrAutoRaiseEnabled() && tTipGroupSmall != null) {

        	if(isVisisble){
            	// Updating the stake also starts the chip stack animation, before the bubble
            	// becomes visible.
            	updateNewStake(stakeVal);
            	float closeTime = 0;
                ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
                if(abFeatures != null){
                	// Without a feature message the delay stays 0, so the hide task runs almost at
                	// once.
                	closeTime = abFeatures.getAutoRaiseDialogCloseTime()/1000;
                }

                if(newStakeSpeechBubbleTimer != null){
                    newStakeSpeechBubbleTimer.clear();
                    newStakeSpeechBubbleTimer.stop();
                }
                newStakeSpeechBubbleTimer = new Timer();
                newStakeSpeechBubbleTimer.scheduleTask(new Task() {
    				@Override
    				public void run() {
    					tTipGroupSmall.setVisible(false);
    					newStakeSpeechBubbleTimer.clear();
                        newStakeSpeechBubbleTimer.stop();
    				}
    			}, closeTime);

            }
			
			// Visibility is set after the timer is scheduled. Passing false hides the bubble but
			// leaves any pending hide task to run harmlessly later.
			tTipGroupSmall.setVisible(isVisisble);
			
        }
    }

	private void updateNewStake(long stakeVal) {
		
		// newStakeTxt and hsChipsLabel are both created in initialize, so a non-null text means
		// the chip stack exists too.
		if(newStakeTxt != null){
			
			String formattedVal = getFormattedVal(stakeVal);
			
			newStakeTxt.setText(formattedVal+" /pt");
			
			// The flying chip stack shows the same formatted value, without the "/pt" suffix.
			hsChipsLabel.setText(formattedVal);

			animateChipStack();
		}
		
	}
	
	/*
	 * returns the formatted text
	 */
	private String getFormattedVal(long val) {
		String formattedVal;
		// Only values strictly above 100000 take the normalized, zero-trimmed form; 100000 itself
		// is formatted as a localized number.
		if(val > 100000){
			formattedVal = GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(val, 2, 4));
		}else{
			formattedVal = "" + ConvertionUtility.getLocalizedNumber(val);
		}
		return formattedVal;
	}

	/*
	 * method to handle the animatable chip stack
	 */
	private void createAnimatableGroup() {
		hsChipsGroup = new Group();

		Image hsChip = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(hsChip);
		hsChipsGroup.addActor(hsChip);

		// Placeholder text gives pack a width before the real stake value is set.
		hsChipsLabel = new Label("00000", new LabelStyle(Assets.getFont24(), Color.WHITE));
		hsChipsLabel.setX(hsChip.getX()+hsChip.getWidth()+5);
		hsChipsLabel.setY(hsChip.getY()+((hsChip.getHeight()/2) - hsChipsLabel.getHeight()/2)+2);
		// left alignment
		hsChipsLabel.setAlignment(8);
		hsChipsLabel.pack();
		hsChipsGroup.addActor(hsChipsLabel);
		// The group is as wide as the chip and as tall as the label.
		hsChipsGroup.setSize(hsChip.getWidth(), hsChipsLabel.getHeight());
		GameStage.getLayer3().addActor(hsChipsGroup);
		// Stays hidden until animateChipStack moves it into place and shows it.
		hsChipsGroup.setVisible(false);
	}

	private void animateChipStack() {
		
		// The start point is the small bubble's position offset by 9 and 10; the end point is the
		// fixed screen point (20, 375).
		Vector2 chipAnimStartPos = new Vector2(tTipGroupSmall.getX()+9, tTipGroupSmall.getY()+10);
		Vector2 chipAnimEndPos = new Vector2(20, 375);
		
		// Placed at the start point before being made visible, so each call restarts the flight
		// from the bubble.
		hsChipsGroup.setX(chipAnimStartPos.x);
		hsChipsGroup.setY(chipAnimStartPos.y);
		hsChipsGroup.setVisible(true);
		// Timing: the move runs from 0.5 to 1.3 seconds and the fade from 1.25 to 1.5 seconds. The
		// parallel timeline therefore ends at 1.5 seconds.
		float delay = 0.5f;
		
		// tween type 1 moves the group, tween type 5 fades it
		Timeline tweenLine = Timeline.createParallel();
		tweenLine.push(Tween.to(hsChipsGroup, 1, 0.8f)
				.target(chipAnimEndPos.x, chipAnimEndPos.y).delay(delay)
				.ease(Quad.OUT));
		
		tweenLine.push(Tween.to(hsChipsGroup, 5, 0.25f)
				.target(0).delay(0.75f+delay).ease(Quad.OUT));
		
		// When the timeline ends, alpha goes back to 1 and the group is hidden, so the next flight
		// starts fully opaque.
		tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				resetAnimateChipStack();
			}
		}).start(Assets.getTweenManager());
	}

	private void resetAnimateChipStack(){
		// Null when the feature was off at initialize.
		if(hsChipsGroup != null){
			ViewUtils.setAlpha(hsChipsGroup, 1);
			hsChipsGroup.setVisible(false);
		}
	}

	public void reset() {

	}

	public void pause() {
		// Pausing only hides the chip stack and restores its alpha. The tooltips and their timers
		// are left as they are.
		resetAnimateChipStack();
	}

	public void resume(float pausedTime) {

	}

}
