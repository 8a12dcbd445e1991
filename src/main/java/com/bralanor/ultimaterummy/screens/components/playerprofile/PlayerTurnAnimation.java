package com.bralanor.ultimaterummy.screens.components.playerprofile;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.ultimaterummy.utils.Utilities;

/**
 * 
 * class for handling player turn animation
 *
 */
public class PlayerTurnAnimation extends Group{
	/**
	 * singleton 
	 */
	private static PlayerTurnAnimation myInstance = null;
	
	/**
	 * Colors for tint animation
	 */
	private final Color RED = new Color(Color.RED);
	/**
	 * These are copies of the library constants, so setTintColors can change their alpha without
	 * altering Color.RED and the others.
	 */
	private final Color BLACK = new Color(Color.BLACK);
	private final Color GREEN = new Color(Color.GREEN);
	private final float ALPHA = 0.7f;
	
	/**
	 * Water animation
	 */
	private AnimatedActor waterAnimation = null;
	private Image waterFiller = null;
	/**
	 * current time and total time 
	 */
	private float timeLeft = 0, totalTime = 0;
	/**
	 * timeline for tint animation
	 */
	private Timeline redGlowAnimation = null, redBlackYoyo = null;
	/**
	 * flag which tells whether to play sound or not for the player turn
	 */
	private boolean isPlayTurnAlertSound = false;
	/**
	 * time for tint animation
	 */
	private final float TINT_ANIMATION_TIME =0.4f;
	
	protected PlayerTurnAnimation(){}
	
	
	
	/**
	 * returns the single object of player turn animation
	 * @return the shared instance
	 */
	public static PlayerTurnAnimation getInstance(){
		if(myInstance == null)
			myInstance = new PlayerTurnAnimation();
		return myInstance;
	}
	
	/**
	 * clears the animation
	 */
	public static void clearInstance() {
		if(myInstance!=null){
			myInstance.clearAnimation();
			myInstance.redGlowAnimation = null;
			myInstance.redBlackYoyo = null;
			if(myInstance.waterAnimation != null){ 
				myInstance.waterAnimation.remove();
				myInstance.waterAnimation = null;
			}
			if(myInstance.waterFiller !=null){
				myInstance.waterFiller.remove();
				myInstance.waterFiller = null;
			}
			myInstance.remove();
		}
		myInstance = null;
	}

	/**
	 * create view for the animation.
	 * @param width width of the player animation circle.
	 * @param height height of the player animation circle.
	 * @param x x coordinate to be placed 
	 * @param y y coordinate to be placed 
	 */
	
	public void createView(float width, float height,float x,float y ){
		setSize(width, height);
		setPosition(x, y);
		
		waterAnimation = new AnimatedActor(new AnimationDrawable("waterAnimation", Assets.getAtlas("ultimaterummy.atlas").createSprites("water")));
		waterAnimation.getDrawable().setFrameDuration(0.05f);
		waterAnimation.getDrawable().setLoop();
		waterAnimation.setTouchable(Touchable.disabled);
		// Scales the water sprite to the group width and keeps its aspect ratio. For example, a
		// 50x80 frame in a 100-wide group becomes 100x160.
		waterAnimation.setHeight(waterAnimation.getHeight() * (this.getWidth() / waterAnimation.getWidth()));
		waterAnimation.setWidth(getWidth());
		
		waterFiller  = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		// The filler starts at height 0. act() grows it under the water sprite as time runs out.
		waterFiller.setSize(waterAnimation.getWidth(), 0);
		
		addActor(waterAnimation);
		addActor(waterFiller);
		
		setTintColors();
		setRedBlackGlowAnimation();
	}
	
	/**
	 * set the tint colors with the set alpha
	 */
	private void setTintColors(){
		GREEN.a = BLACK.a  = RED.a = ALPHA;
	}
	
	/**
	 * sets the tint animation for circle.
	 */
	private void setRedBlackGlowAnimation(){
		try{
			// tween type 6 animates the actor color
			redBlackYoyo = Timeline.createParallel();
			redBlackYoyo.push(Tween.to(waterFiller, 6, TINT_ANIMATION_TIME).target(BLACK.r,BLACK.g,BLACK.b,BLACK.a));
			redBlackYoyo.push(Tween.to(waterAnimation, 6, TINT_ANIMATION_TIME).target(BLACK.r,BLACK.g,BLACK.b,BLACK.a));
			
			// Tints red in parallel on both actors, then runs the black yoyo. The repeat count of
			// the yoyo is set in act().
			redGlowAnimation = Timeline.createSequence();
			redGlowAnimation.beginParallel();
			redGlowAnimation.push(Tween.to(waterFiller, 6, TINT_ANIMATION_TIME).target(RED.r,RED.g,RED.b,RED.a));
			redGlowAnimation.push(Tween.to(waterAnimation, 6, TINT_ANIMATION_TIME).target(RED.r,RED.g,RED.b,RED.a));
			redGlowAnimation.end();			
			redGlowAnimation.push(redBlackYoyo);
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
	
	
	/**
	 * starts the animation 
	 * @param timeLeft time left in timer
	 * @param totalTime total time of timer
	 * @param isMe tells whether it is user's turn or opponent's turn
	 */
	public void startAnimation(int timeLeft,int totalTime,boolean isMe){
		// Kills any running tweens on both actors and resets them to green before the timelines
		// are rebuilt.
		clearAnimation();
		setRedBlackGlowAnimation();
		// The turn times arrive in seconds and are stored in milliseconds.
		Utilities.savePlayerTurnTimer(totalTime*1000, timeLeft*1000);
		this.timeLeft = timeLeft;
		this.totalTime = totalTime;
		isPlayTurnAlertSound = isMe;
		if(waterAnimation!=null){
			waterAnimation.setVisible(true);
			waterAnimation.animate();
		}
	}
	
	/**
	 * clears the animation
	 */
	public void clearAnimation(){
		timeLeft = 0;
		totalTime = 0;
		if(waterAnimation != null){						
			waterAnimation.reset();
			// waterFiller is created together with waterAnimation, so it is not null here.
			waterFiller.setHeight(0);
			waterAnimation.setColor(GREEN);
			waterFiller.setColor(GREEN);
			waterAnimation.setVisible(false);
		}

		try{
			if(Assets.getTweenManager() != null)
			{
				if(waterFiller != null){
					if(Assets.getTweenManager().containsTarget(waterFiller))
					{			
						Assets.getTweenManager().killTarget(waterFiller);
					}
				}
				if(waterAnimation != null){
					if(Assets.getTweenManager().containsTarget(waterAnimation))
					{			
						Assets.getTweenManager().killTarget(waterAnimation);
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try {
			
			// Both alert sounds are stopped, although only timer_alert is started in this class.
			Assets.stopSound("timer_alert.mp3");
			Assets.stopSound("timer_alert_fast.mp3");
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
	}
	
	/**
	 * @return true if view has created
	 */
	public boolean hasViewCreated(){
		return waterAnimation != null;
	}
	/**
	 * @return time left in milli seconds
	 */
	public int getTimeLeft(){
		return (int) (timeLeft * 1000); 
	}
	/**
	 * @return elapsed turn time
	 */
	public int getElapsedTurnTime(){
		return getTotalTime() - getTimeLeft();
	}
	/**
	 * @return total turn time
	 */
	public int getTotalTime(){
		return (int) (totalTime * 1000);
	}
	
	@Override
	public void act(float delta) {	
		super.act(delta);
		
		if(timeLeft > 0){
			// The fill fraction goes from 0 toward 1. For example, total 30 and left 12 gives 0.6.
			// With height 200 and water 40, the water then sits at y = 96 and the filler is 96
			// high.
			float percentFill = (totalTime - timeLeft) / totalTime;
			float animationYPos = (getHeight()-waterAnimation.getHeight()) * percentFill;
			waterAnimation.setY(animationYPos);
			waterFiller.setHeight(animationYPos);
			waterFiller.invalidate();
			// This triggers once per turn, when less than 5 seconds remain, because isStarted
			// stays true afterwards. For example, timeLeft 4.9 gives (4.9 - 0.4) / 0.4 = 11 yoyo
			// repeats.
			if(timeLeft < 5 && !redGlowAnimation.isStarted()){
				int repeatCount = (int) (((timeLeft - TINT_ANIMATION_TIME))/TINT_ANIMATION_TIME);
				redBlackYoyo.repeatYoyo(repeatCount,0);
				redGlowAnimation.start(Assets.getTweenManager());
				if(isPlayTurnAlertSound)
					Assets.playSoundInLooping("timer_alert.mp3");
			}
				
			// This is not clamped, so timeLeft can end slightly below zero. getTimeLeft can then
			// return a small negative value.
			timeLeft-=delta;
		}
	}
}
