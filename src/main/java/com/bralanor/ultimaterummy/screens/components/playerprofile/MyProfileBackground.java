/*
 * Draws the local player's score panel: a background, a ticking score label, an arrow that
 * animates when a sequence is newly completed, and a slide-out holder with two sequence
 * indicators. The constructor builds these in a fixed order, because later pieces read the group
 * size set by the background and the arrow copies the disabled arrow's position.
 * enableScoreDisplay puts a touch area on the stage over the arrow, and tapping it opens or closes
 * the holder through moveSequenceIndicationHolder. setMyScore keeps the last sequence flags so it
 * can tell when a flag has just turned true.
 */
package com.bralanor.ultimaterummy.screens.components.playerprofile;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.screens.GamePlayScreen;
import com.bralanor.ultimaterummy.screens.components.LabelTick;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

public class MyProfileBackground extends Group{
		
	private final Drawable SEQUENCE_DONE_IMAGE = Assets.getMainGameSkin().getDrawable("sequence_done");
	private final Drawable SEQUENCE_PENDING_IMAGE = Assets.getMainGameSkin().getDrawable("sequence_pending");
	
	private LabelTick playerScore = null;
	private boolean firstSequenceDone = false, secondSequenceDone = false;
	
	private AnimatedActor animArrow = null;
	
	private Group sequenceIndicationHolder = null;
	private Image firstSequenceIndicator = null, secondSequenceIndicator = null;
	private Image sequenceIndicatorBg = null; 
	private MultilingualImage pureSequenceLabel = null, secondSequenceLabel = null, scoreText=null;
	/**
	 * Touch target that is not a child of this group: enableScoreDisplay adds it to the stage at
	 * stage coordinates, and disableScoreDisplay removes it.
	 */
	Image arrowTouch;
	private Image disableArrowImage;
	
	/**
	 * The order matters: createBg must run first because every later step sizes or places things
	 * from getWidth()/getHeight(), and addDisableArrow must run before addArrow, which reads
	 * disableArrowImage.
	 */
	public MyProfileBackground(){
		createBg();
		createScoreDisplay();
		addSequenceIndicator();
		addDisableArrow();
		addArrow();
		
	}

	/**
	 * The group takes the background image's size, and the rest of the layout depends on that
	 * size.
	 */
	private void createBg() {
		Image myProfileBg = new Image(Assets.getMainGameSkin().getDrawable("player_profile_score_display"));
		Assets.setActorSize(myProfileBg);
		
		this.setSize(myProfileBg.getWidth(), myProfileBg.getHeight());
		this.addActor(myProfileBg);
	}
	
	private void createScoreDisplay()
	{
		createScoreLable();
		// The label spans half the panel and sits at width - 0.6*width; for a 300-wide panel that
		// is 150 wide at x = 120.
		float labelWidth = getWidth()*0.5f;
		Label.LabelStyle labelStyle  = new Label.LabelStyle(Assets.getFont36(), Color.WHITE);
		playerScore = new LabelTick("0",labelStyle);
		playerScore.setWidth(labelWidth);
		addActor(playerScore);
		playerScore.setX(getWidth()-(labelWidth*1.2f) );
		// The vertical nudge is 5% of the height, upward or downward depending on isMaxBets.
		if(GamePlayUtils.getInstance().isMaxBets())
			Assets.verticalCenterActor(playerScore, this, getHeight()*0.05f);
		else
			Assets.verticalCenterActor(playerScore, this, -getHeight()*0.05f);
		
		
	}
	
	/**
	 * Any earlier score caption is removed first, so onLanguageChange can call this again without
	 * stacking images.
	 */
	private void createScoreLable()
	{
		if(scoreText!=null)
			scoreText.remove();
		
		float labelWidth = getWidth()*0.5f;
		scoreText = new MultilingualImage("playerScore");
		// labelWidth + (labelWidth - w) reduces to getWidth() - w, so the caption's right edge
		// lines up with the panel's right edge.
		scoreText.setX(labelWidth+(labelWidth-(scoreText.getWidth()))*1f);
		Assets.setPositionFromTop(scoreText, this, getHeight()*0.05f);
		addActor(scoreText);
	}
	private void addArrow(){
		
		animArrow = new AnimatedActor(new AnimationDrawable("scoreArrow", Assets.getAtlas("ultimaterummy.atlas").createSprites("score_arrow")));
		// Alternates frames 0 and 1 in runs of three, ending on 0, so the arrow settles on its
		// first frame after each play.
		int[] animationSteps = {0,0,0,1,1,1,0,0,0,1,1,1,0,0,0,1,1,1,0};
		animArrow.getDrawable().setAnimationSteps(animationSteps, 0.05f);
		
		Assets.setActorSize(animArrow);			
		animArrow.setPosition(disableArrowImage.getX(), disableArrowImage.getY());
		animArrow.setOrigin(Align.center);
		// The animated arrow starts hidden behind the disabled arrow image and is shown only by
		// enableScoreDisplay.
		animArrow.setVisible(false);
		
		disableArrowImage.setVisible(true);
		
		
		
		addActor(animArrow);
		
		arrowTouch = new Image();
		arrowTouch.setSize(100, 100);
		arrowTouch.setOrigin(Align.center);
		
		arrowTouch.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// The event is cancelled and false is returned, so the touch is consumed here and
				// no drag or click follows.
				event.cancel();
				// Taps do nothing while the arrow is hidden, that is, while the score display is
				// disabled.
				if(animArrow.isVisible())
				{
					if(sequenceIndicationHolder.isVisible()){
						moveSequenceIndicationHolder(false,true);
						Assets.playSound("open_card_display_off.mp3");
					}
					else{
						((GamePlayScreen)UltimateRummy.getInstance().getScreen()).resetHandCards();
						moveSequenceIndicationHolder(true,true);
						Assets.playSound("open_card_display_on.mp3");
						TrackingData trackData = new TrackingData();
						trackData.setSt1("GamePlay");
						trackData.setSt2("Click");
						trackData.setName("GameBtnHandScore");
						TrackingUtility.trackData(trackData, TrackingUtility.ACTION);
					}
				}
				return false;
			}				
			
		});
		
	}
	private void addDisableArrow()
	{
		disableArrowImage = new Image(Assets.getMainGameSkin().getDrawable("score_arrow_disable"));
		Assets.setActorSize(disableArrowImage);
		if(GamePlayUtils.getInstance().isMaxBets())
			Assets.verticalCenterActor(disableArrowImage, this, getHeight()*0.07f);
		else
			Assets.verticalCenterActor(disableArrowImage, this);
		
		Assets.setPositionFromRight(disableArrowImage, this, getWidth()*0.01f);
		addActor(disableArrowImage);
	}
	
	/**
	 * The holder holds the slide-out background, the first indicator near its top and the second
	 * near its bottom. Both indicators start as pending.
	 */
	private void addSequenceIndicator(){
		sequenceIndicatorBg = new Image(Assets.getMainGameSkin().getDrawable("player_profile_slideout_window"));
		Assets.setActorSize(sequenceIndicatorBg);
		
		firstSequenceIndicator = new Image(SEQUENCE_PENDING_IMAGE);
		Assets.setActorSize(firstSequenceIndicator);
		Assets.setPositionFromRight(firstSequenceIndicator, sequenceIndicatorBg, firstSequenceIndicator.getWidth()*0.6f);
		firstSequenceIndicator.setY(sequenceIndicatorBg.getHeight() - firstSequenceIndicator.getHeight()*1.8f);
		
		secondSequenceIndicator = new Image(SEQUENCE_PENDING_IMAGE);
		Assets.setActorSize(secondSequenceIndicator);
		Assets.setPositionFromRight(secondSequenceIndicator, sequenceIndicatorBg, secondSequenceIndicator.getWidth()*0.6f);
		secondSequenceIndicator.setY(secondSequenceIndicator.getHeight()*0.6f);
		
		sequenceIndicationHolder = new Group();
		sequenceIndicationHolder.setSize(sequenceIndicatorBg.getWidth(), sequenceIndicatorBg.getHeight());
		Assets.verticalCenterActor(sequenceIndicationHolder, this, getHeight() * 0.01f);
		sequenceIndicationHolder.setVisible(false);
		
		sequenceIndicationHolder.addActor(sequenceIndicatorBg);
		sequenceIndicationHolder.addActor(firstSequenceIndicator);
		sequenceIndicationHolder.addActor(secondSequenceIndicator);
		
		// Index 0 puts the holder beneath the panel background, so it appears to slide out from
		// behind it.
		this.addActorAt(0, sequenceIndicationHolder);
		
		createPureSequenceText();
		createSecondSequenceText();
	}
	
	/**
	 * Removes the previous label before making a new one, so a language change replaces the text
	 * rather than stacking it.
	 */
	private void createPureSequenceText(){
		if(pureSequenceLabel != null)
			pureSequenceLabel.remove();
		
		pureSequenceLabel = new MultilingualImage("pureSequence");
		pureSequenceLabel.setX(sequenceIndicatorBg.getWidth()*0.1f);
		Assets.verticalCenterActor(pureSequenceLabel, firstSequenceIndicator, firstSequenceIndicator.getY());
		sequenceIndicationHolder.addActor(pureSequenceLabel);
	}
	
	private void createSecondSequenceText(){
		if(secondSequenceLabel != null)
			secondSequenceLabel.remove();
		
		secondSequenceLabel = new MultilingualImage("secondSequence");
		secondSequenceLabel.setX(sequenceIndicatorBg.getWidth()*0.1f);
		Assets.verticalCenterActor(secondSequenceLabel, secondSequenceIndicator, secondSequenceIndicator.getY());
		sequenceIndicationHolder.addActor(secondSequenceLabel);
	}
	
	/**
	 * Animated close, unlike closeSequenceIndicator, which hides the holder at once.
	 */
	public void resetSequenceIndicator(){
		moveSequenceIndicationHolder(false, true);
	}
	
	/**
	 * value chooses open (true) or closed (false), and moveTween chooses an animated or instant
	 * change. Opening is always animated. An instant close plays the off sound only if the holder
	 * was showing.
	 */
	private void moveSequenceIndicationHolder(final boolean value, boolean moveTween){		
		if(moveTween || value){
			final float finalX;
			// Open targets 90% of the panel width and closed targets 10%; for a 400-wide panel
			// that is 360 or 40.
			if(value)
				finalX = this.getWidth()*0.9f;
			else
				finalX = this.getWidth()*0.1f;
			
			final float finalY = sequenceIndicationHolder.getY();		
			// The holder is made visible before the tween so the slide can be seen in both
			// directions, and the end callback hides it again only when it closes.
			sequenceIndicationHolder.setVisible(true);
			
			Tween.to(sequenceIndicationHolder, 1, 0.1f)
			.target(finalX, finalY).setCallbackTriggers(TweenCallback.END)
			.setCallback(new TweenCallback() {

				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {					
					// It stays visible only if the target lies beyond 10% of the width, so 360 >
					// 40 keeps it shown while 40 > 40 hides it.
					sequenceIndicationHolder.setVisible(finalX > getWidth()*0.1f);
				}
			})
			.start(Assets.getTweenManager());			
		}else{
			if(sequenceIndicationHolder.isVisible())
				Assets.playSound("open_card_display_off.mp3");
			sequenceIndicationHolder.setVisible(false);
		}
	}
	
	public void initializeScore(int value)
	{
		if(playerScore!=null)
			playerScore.initializeValue(value);
	}
	/**
	 * The arrow animates only when a flag goes from false to true compared with the stored state;
	 * a repeated call with the same flags just updates the indicators. The flags are stored at the
	 * end, after that comparison.
	 */
	public void setMyScore(int myScore, boolean pureSequenceDone, boolean secondSequenceDone)
	{
		playerScore.setTick(myScore);
		playerScore.setCallingFromGame(false);
		playerScore.startTicking();
		if((pureSequenceDone && !this.firstSequenceDone) || (secondSequenceDone && !this.secondSequenceDone)){
			animArrow.animate();
		}
		
		firstSequenceIndicator.setDrawable(pureSequenceDone?SEQUENCE_DONE_IMAGE:SEQUENCE_PENDING_IMAGE);
		secondSequenceIndicator.setDrawable(secondSequenceDone?SEQUENCE_DONE_IMAGE:SEQUENCE_PENDING_IMAGE);
		
		this.firstSequenceDone = pureSequenceDone;
		this.secondSequenceDone = secondSequenceDone;
	}
		
	/**
	 * The holder is closed at once, the disabled arrow image is shown in place of the animated
	 * one, and the stage touch area is removed, so taps stop reaching the listener.
	 */
	public void disableScoreDisplay(){
		closeSequenceIndicator();
		animArrow.setVisible(false);
		disableArrowImage.setVisible(true);
		arrowTouch.remove();
	}
	
	public void enableScoreDisplay(){
		closeSequenceIndicator();
		animArrow.setVisible(true);
		disableArrowImage.setVisible(false);
		
		// The arrow's local position is converted to stage coordinates because arrowTouch is added
		// to the stage, not to this group. The touch box is then centred on the arrow; getStage()
		// must not be null, so this group must already be on a stage.
		Vector2 arrowStagePos = localToStageCoordinates(new Vector2(animArrow.getX(), animArrow.getY()));		
	
		arrowTouch.setPosition(arrowStagePos.x + animArrow.getWidth()/2-arrowTouch.getWidth()/2, arrowStagePos.y + animArrow.getHeight()/2-arrowTouch.getHeight()/2);
		
		getStage().addActor(arrowTouch);
	}

	
	public void closeSequenceIndicator(){
		moveSequenceIndicationHolder(false, false);
	}
	
	/**
	 * Rebuilds each language-dependent image; each creator removes its previous instance first.
	 */
	public void onLanguageChange(){
		createPureSequenceText();
		createSecondSequenceText();
		createScoreLable();
		
		
	}
}
