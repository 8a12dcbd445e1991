/*
 * Animates countdown indicators for seats 0 to 4 of a table view, where each seat has a clipped
 * mask arc, a bar, or both. startTimer shows the indicators for the listed seats and starts linear
 * tweens on the shared tween manager, timed so that every fill ends when totalTime runs out. A
 * hidden tween on killReset calls reset at expiry. A repeating tween on blinkTimer alternates the
 * group tint between fff200 and ff0000 in the last five seconds, and the first time it turns red
 * it also starts a red pulse on the matching MiniTable. act counts elapsed seconds, and pause and
 * resume use a stored timestamp to add time spent away and restart the tweens from the new elapsed
 * point.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.ClippingActor;
import com.bralanor.platform.libgdxlibrary.viewcomponents.TintGroup;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;

import java.util.ArrayList;

public class PlayerTimers extends TintGroup
{	
	/**
	 * Seat indicators: seats 1 and 3 use a mask only, seat 2 uses a bar only, and seats 0 and 4
	 * combine a mask with a bar. Each is hidden until startTimer shows it.
	 */
	ClippingActor seat3Mask;
	ClippingActor seat1Mask;
	ClippingActor seat2Bar;
	ClippingActor seat4Mask;
	ClippingActor seat4Bar;
	ClippingActor seat0Mask;
	ClippingActor seat0Bar;
	/**
	 * Seconds already elapsed for the running timer. act advances it, and it is zeroed by reset.
	 */
	float timeFinished;
	/**
	 * Full timer duration in seconds. A value of 0 means no timer is running, which stops act from
	 * counting.
	 */
	float totalTime;
	/**
	 * Set from startTimer. The blink callback clears it after the first pulse, so the MiniTable
	 * pulse starts at most once per startTimer.
	 */
	private boolean isTurnTimerCallBack = false;
	private long callBackTableId = 0;
	/**
	 * The list passed to initGlobalVariables is stored by reference, so resetIndividualTimer's
	 * removals also change the caller's list.
	 */
	ArrayList<Integer> playerNo = new ArrayList<Integer>();
	/**
	 * Never shown on screen. Both killReset and blinkTimer serve only as tween targets, so reset
	 * can find and kill those tweens by target.
	 */
	Image killReset =  new Image(); 
	Image blinkTimer =  new Image(); 
	/**
	 * Parity selects the tint on each blink callback: even gives ff0000 and odd gives fff200.
	 * reset sets it back to 0.
	 */
	int blinkCounter;
	/**
	 * While true, act stops adding to timeFinished. It is set by pause and cleared by resume.
	 */
	boolean pause = false;
	
	public PlayerTimers(float widthValue, float heightValue) 
	{
		setSize(widthValue, heightValue);
		
		// Seat 3 mask: the clip width is about 54% (1/1.85) of the image width, and the height
		// gets 2 extra units.
		seat3Mask = new ClippingActor(Assets.getMainGameSkin().getDrawable("masktimer1"));
		Assets.setActorSize(seat3Mask.img);
		seat3Mask.setSize(seat3Mask.img.getWidth(), seat3Mask.img.getHeight() );
		seat3Mask.setClipValues(seat3Mask.getWidth()/1.85f, seat3Mask.getHeight()+2);
		Assets.horizontalCenterActor(seat3Mask, this, -55);
		Assets.verticalCenterActor(seat3Mask,this, 1);
		addActor(seat3Mask);
		seat3Mask.setOrigin(seat3Mask.getWidth()/2, seat3Mask.getHeight()/2);
		seat3Mask.setVisible(false);
		
		// Seat 1 reuses the seat 3 texture mirrored horizontally and sits on the opposite side
		// (+35 instead of -55).
		TextureRegion tex = Assets.getAtlas("ultimaterummy.atlas").createSprite("masktimer1");
		tex.flip(true, false);
		seat1Mask = new ClippingActor(tex);
		Assets.setActorSize(seat1Mask.img);
		seat1Mask.setSize(seat1Mask.img.getWidth(), seat1Mask.img.getHeight() );
		seat1Mask.setScissorsPos(new Vector2(0, 15));
		seat1Mask.setClipValues(seat1Mask.getWidth()+2, seat1Mask.getHeight()+2);
		Assets.horizontalCenterActor(seat1Mask, this, 35);
		Assets.verticalCenterActor(seat1Mask,this, 1);
		addActor(seat1Mask);
		seat1Mask.setOrigin(seat1Mask.getWidth()/2, seat1Mask.getHeight()/2);
		seat1Mask.setVisible(false);
		
		seat2Bar = new ClippingActor(Assets.getMainGameSkin().getDrawable("whiteimg"));
		seat2Bar.setBaseSize(85.5f, 8.5f);
		Assets.horizontalCenterActor(seat2Bar,this, -9.5f);
		Assets.verticalCenterActor(seat2Bar, this, 41);
		addActor(seat2Bar);
		seat2Bar.setVisible(false);
		
		seat4Mask = new ClippingActor(Assets.getMainGameSkin().getDrawable("masktimer2"));
		Assets.setActorSize(seat4Mask.img);
		seat4Mask.setScissorsPos(new Vector2(0, -1));
		seat4Mask.setSize(seat4Mask.img.getWidth(), seat4Mask.img.getHeight() );
		seat4Mask.setClipValues(seat4Mask.getWidth()/1.85f, seat4Mask.getHeight()/4.5f);
		Assets.horizontalCenterActor(seat4Mask, this, -55);
		Assets.verticalCenterActor(seat4Mask, this, -0.5f);
		addActor(seat4Mask);
		seat4Mask.setOrigin(seat4Mask.getWidth()/2, seat4Mask.getHeight()/2);
		seat4Mask.setVisible(false);
		
		seat4Bar =  new ClippingActor(Assets.getMainGameSkin().getDrawable("whiteimg"));
		seat4Bar.setBaseSize(38.863636f, 8.5f);
		Assets.horizontalCenterActor(seat4Bar, this, -33);
		Assets.verticalCenterActor(seat4Bar, this, -40);
		addActor(seat4Bar);
		seat4Bar.setVisible(false);
		
		
		
		// Seat 0 mirrors the seat 4 texture. Its scissor starts at half the image width, and it
		// clips to half that width.
		TextureRegion tex2 = Assets.getAtlas("ultimaterummy.atlas").createSprite("masktimer2");
		tex2.flip(true, false);
		seat0Mask = new ClippingActor(tex2);
		Assets.setActorSize(seat0Mask.img);
		seat0Mask.setScissorsPos(new Vector2(seat0Mask.img.getWidth()/2, 0.5f));
		seat0Mask.setSize(seat0Mask.img.getWidth(), seat0Mask.img.getHeight() );
		seat0Mask.setClipValues(seat0Mask.getWidth()/2f, seat0Mask.getHeight()+2);
		Assets.horizontalCenterActor(seat0Mask,this, 35);
		Assets.verticalCenterActor(seat0Mask, this, -0.5f);
		addActor(seat0Mask);
		seat0Mask.setOrigin(seat0Mask.getWidth()/2, seat0Mask.getHeight()/2);
		seat0Mask.setVisible(false);
		
		
		seat0Bar =  new ClippingActor(Assets.getMainGameSkin().getDrawable("whiteimg"));
		seat0Bar.setBaseSize(43.40909f, 8.3f);
		// The offset is seat4Bar's offset (-33) plus seat4Bar's width plus 7.55. Both bars share
		// the -40 vertical offset, so seat0Bar begins just past seat4Bar's end.
		Assets.horizontalCenterActor(seat0Bar, this, seat4Bar.getWidth() + -33 + 7.5f + 0.05f);
		Assets.verticalCenterActor(seat0Bar, this, -40);
		addActor(seat0Bar);
		seat0Bar.setVisible(false);
		
		setColor(Color.valueOf("fff200"));
	}
	
	/**
	 * Stores the seat list and timing without touching visuals or tweens. resume reads these
	 * fields back when it restarts the timer.
	 */
	public void initGlobalVariables(ArrayList<Integer> playerNoList, float timeElapsed, float threshold)
	{
		playerNo = playerNoList;
		this.timeFinished = timeElapsed;
		totalTime = threshold;
	}
	/**
	 * reset runs first, which kills the previous tweens and zeroes the timing. The new values are
	 * then stored. Inside this method, the parameters shadow the fields of the same name.
	 */
	public void startTimer(final ArrayList<Integer> playerNo, float timeFinished, float totalTime,boolean isTimerCallBack,long tableId) 
	{
		reset();
		initGlobalVariables(playerNo, timeFinished, totalTime);
		isTurnTimerCallBack =isTimerCallBack;
		callBackTableId =tableId;
		for(int i  = 0; i < playerNo.size(); i++)
		{
			if(playerNo.get(i) == 0)
			{
				// Seat 0 fills the straight bar first and the arc second, giving each a share of
				// totalTime equal to its share of the total path length. For example, if the bar
				// is 40% of the length and totalTime is 30, the straight part takes 12 seconds.
				float totalMoveInDegree = 52;
				float arcDistance = arctoDistance(seat0Mask.img.getWidth()/2, totalMoveInDegree);
				float straightLineDistance = seat0Bar.getWidth();
				float totalDist = arcDistance + straightLineDistance;
				float staigtLineTimeValue = (straightLineDistance/totalDist) * totalTime;
				seat0Mask.setVisible(true);
				seat0Bar.setVisible(true);
				seat0Mask.setRotation(-totalMoveInDegree);
				// This is the empty starting state: the bar sits one full width to the left, and
				// the mask is rotated by -52.
				seat0Bar.img.setX(-seat0Bar.img.getWidth());
				
				if(timeFinished > 0)
				{
					if(timeFinished >= staigtLineTimeValue)
					{
						//straight line already finished, continue arc
						seat0Bar.img.setX(0);
						
						// This resumes partway along the arc. With totalTime 30, a straight part
						// of 12 and timeFinished 15, the rotation is -52 + (3/18)*52 ≈ -43.3. The
						// tween then runs for the 15 seconds that remain.
						seat0Mask.setRotation( -totalMoveInDegree + (((timeFinished - staigtLineTimeValue)/(totalTime-staigtLineTimeValue) ) * totalMoveInDegree));
						
						Tween.to(seat0Mask, 4, totalTime - timeFinished)
							.target(0)
							.ease(TweenEquations.easeNone)
							.start(Assets.getTweenManager());
					}
					else
					{
						//still running straight line
						seat0Bar.img.setX(-seat0Bar.img.getWidth() + ((timeFinished/staigtLineTimeValue) * seat0Bar.img.getWidth())   );
						// The bar finishes its remaining straight time. The arc tween is delayed
						// by that same amount, so the two phases run back to back.
						Tween.to(seat0Bar.img, 1, staigtLineTimeValue - timeFinished)
							.target(0)
							.ease(TweenEquations.easeNone)
							.start(Assets.getTweenManager());
						
						Tween.to(seat0Mask, 4, totalTime - staigtLineTimeValue)
						.target(0,0)
						.delay(staigtLineTimeValue - timeFinished)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());		
					}
				}
				else
				{
					// On a fresh start, the bar slides to x 0 over the straight-line share, and
					// the arc tween waits that long before it begins.
					Tween.to(seat0Bar.img, 1, staigtLineTimeValue)
						.target(0,0)	
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
					
					Tween.to(seat0Mask, 4, totalTime - staigtLineTimeValue)
						.target(0)
						.delay(staigtLineTimeValue)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
				}
			}
			
			if(playerNo.get(i) == 1)
			{
				seat1Mask.setVisible(true);
				if(timeFinished > 0)
				{
					// The rotation goes linearly from -134 to 0 over totalTime. For example, with
					// totalTime 30 and timeFinished 10, the rotation is -134 + (10/30)*134 ≈
					// -89.3.
					seat1Mask.setRotation(-134 + ((timeFinished / totalTime) * 134));
				}
				else
				{
					seat1Mask.setRotation(-134);
				}
				//logic to continue progress fill
					Tween.to(seat1Mask, 4, totalTime - timeFinished)
						.target(0)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
				
			}
			
			if(playerNo.get(i) == 2)
			{
				seat2Bar.setVisible(true);
				if(timeFinished > 0)
				{
					// The bar image begins one width to the right and slides to 0. With a width of
					// 100, totalTime 20 and timeFinished 5, it starts at x 75.
					seat2Bar.img.setX(seat2Bar.img.getWidth() * (1 - (timeFinished / totalTime)));
				}
				else
				{
					seat2Bar.img.setX(seat2Bar.img.getWidth());
				}
				Tween.to(seat2Bar.img, 1, totalTime - timeFinished)
					.target(0,0)	
					.ease(TweenEquations.easeNone)
					.start(Assets.getTweenManager());
				
			}
			
			if(playerNo.get(i) == 3)
			{
				
				seat3Mask.setVisible(true);
				if(timeFinished > 0)
				{
					seat3Mask.setRotation(-134 + ((timeFinished / totalTime) * 134));
				}
				else
				{
					seat3Mask.setRotation(-134);
				}
				//logic to continue progress fill
					Tween.to(seat3Mask, 4, totalTime - timeFinished)
						.target(0)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
				
			}
			
			if(playerNo.get(i) == 4)
			{
				// Seat 4 runs in the reverse order of seat 0: the arc (57°) comes first, then the
				// straight bar, and each is timed by its share of the path length.
				float totalMoveInDegree = 57;
				float arcDistance = arctoDistance(seat4Mask.img.getWidth()/2, totalMoveInDegree);
				float straightLineDistance = seat4Bar.getWidth();
				float totalDist = arcDistance + straightLineDistance;
				float arcTimeValue = (arcDistance/totalDist) * totalTime;
				
				seat4Mask.setVisible(true);
				seat4Bar.setVisible(true);
				seat4Mask.setRotation(-totalMoveInDegree);
				seat4Bar.img.setX(-seat4Bar.img.getWidth());
				
				if(timeFinished > 0)
				{
					//logic to continue fill
					if(timeFinished >= arcTimeValue)
					{
						//arc already finished, continue straight line
						seat4Mask.setRotation(0);
						// The arc is already done, so the bar is placed by the fraction of the
						// straight-phase time that has elapsed. It then slides to 0 over the time
						// that remains.
						seat4Bar.img.setX(-seat4Bar.img.getWidth() + ((timeFinished - arcTimeValue)/(totalTime-arcTimeValue) ) * seat4Bar.img.getWidth());
						
						Tween.to(seat4Bar.img, 1, totalTime - timeFinished)
							.target(0,0)	
							.ease(TweenEquations.easeNone)
							.start(Assets.getTweenManager());
					}
					else
					{
						//still running arc
						seat4Mask.setRotation( -totalMoveInDegree + ((timeFinished/arcTimeValue) * totalMoveInDegree));
						
						Tween.to(seat4Mask, 4, arcTimeValue - timeFinished)
							.target(0)
							.ease(TweenEquations.easeNone)
							.start(Assets.getTweenManager());
						
						// The bar starts only after the rest of the arc time has passed, so the
						// bar finishes at totalTime.
						Tween.to(seat4Bar.img, 1, totalTime - arcTimeValue)
						.target(0,0)
						.delay(arcTimeValue - timeFinished)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
					}
				}
				else
				{
					
					
					Tween.to(seat4Mask, 4, arcTimeValue)
						.target(0)
						.ease(TweenEquations.easeNone)
						.start(Assets.getTweenManager());
					
					Tween.to(seat4Bar.img, 1, totalTime - arcTimeValue)
					.target(0,0)
					.delay(arcTimeValue)
					.ease(TweenEquations.easeNone)
					.start(Assets.getTweenManager());
				
				}
				
				
			}
		}
		
		// This timer runs once for the whole group, not once per seat. When it expires it calls
		// reset, which hides every indicator and kills the blink tween together with the seat
		// tweens.
		if(playerNo != null && playerNo.size() > 0)
		{
			 Tween.to(killReset, 1, totalTime - timeFinished)
			 .setCallbackTriggers(TweenCallback.END)
		      .setCallback(new TweenCallback() 
		      {
		        @Override
		        public void onEvent(int type, BaseTween<?> source) 
		        {
		            reset();
		        }
		    }).start(Assets.getTweenManager());		 
			 
			 // If five seconds or less remain, blinking starts at once. Otherwise it is delayed
			 // until exactly five seconds remain.
			 if(totalTime - timeFinished <= 5)
			 {
				 // The zero-length tween repeats forever with a 0.3-second gap, and each END
				 // callback toggles the tint. It only stops when reset kills the blinkTimer
				 // target.
				 Tween.to(blinkTimer, 1, 0).repeat(-1, 0.3f)
			      .setCallbackTriggers(TweenCallback.END)
			      .setCallback(new TweenCallback() 
			      {
			        @Override
			        public void onEvent(int type, BaseTween<?> source) 
			        {
			        	if(blinkCounter % 2 == 0)
			        	{	
			        		// The MiniTable is looked up by callBackTableId on each red phase. The
			        		// pulse starts only if the table exists and isTurnTimerCallBack is
			        		// still set.
			        		MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(callBackTableId);
				        	//Add pulsing only turn timers and color 
				        	if(mt != null && isTurnTimerCallBack)
				        	{
				        		isTurnTimerCallBack=false;
				        		
					        	mt.setPulsingColor("ff0000");
					            mt.animatePulsingBg();
				        	}
			        		setColor(Color.valueOf("ff0000"));
			        	}
			            else 
			            {
			            	setColor(Color.valueOf("fff200"));
			            }
			            blinkCounter++;
			        }
			    }).start(Assets.getTweenManager());
			 }
			 else
			 {
				 // This delay is the time left minus five seconds. For example, with totalTime 30
				 // and timeFinished 10, blinking begins 15 seconds from now.
				 Tween.to(blinkTimer, 1, 0).repeat(-1, 0.3f).delay(totalTime - timeFinished - 5)
			      .setCallbackTriggers(TweenCallback.END)
			      .setCallback(new TweenCallback() 
			      {
			        @Override
			        public void onEvent(int type, BaseTween<?> source) 
			        {
			        	if(blinkCounter % 2 == 0)
			        	{	
			        		MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(callBackTableId);
				        	//Add pulsing only turn timers and color
				        	if(mt != null && isTurnTimerCallBack)
				        	{
				        		isTurnTimerCallBack=false;
					            
					            mt.setPulsingColor("ff0000");
					            mt.animatePulsingBg();
				        	}
			        		setColor(Color.valueOf("ff0000"));
			        	}
			            else 
			            {
			            	setColor(Color.valueOf("fff200"));
			            }
			            blinkCounter++;
			        }
			    }).start(Assets.getTweenManager());
			 }
		 
		}
		
	}
	
	/**
	 * Returns the arc length for an angle in degrees using 2πr × angle/360. For example, radius 10
	 * and 90° gives about 15.71.
	 */
	public static float arctoDistance(float radius, float arcAngle)
	{
		double total = 2 * Math.PI * radius * (arcAngle/360f);
		
		return (float)total;
	}
	
	/**
	 * Stops a single seat: it removes the seat from playerNo, hides its actors and kills the
	 * tweens on both the actor and its img. The killReset and blink tweens keep running. Seat
	 * numbers outside 0 to 4 only affect the list, and any exception is logged instead of thrown.
	 */
	public void resetIndividualTimer(int playerNumber)
	{
		try {
		if(playerNo != null && playerNo.contains(playerNumber))
        {
			// Boxing with Integer.valueOf makes this remove by value. Passing a bare int would
			// call remove(int index) instead.
			playerNo.remove(Integer.valueOf(playerNumber));
        }
		switch(playerNumber)
		{
			case 0:
					seat0Mask.setVisible(false);
					seat0Bar.setVisible(false);	
					
					if(Assets.getTweenManager().containsTarget(seat0Mask))
						Assets.getTweenManager().killTarget(seat0Mask);
					if(Assets.getTweenManager().containsTarget(seat0Mask.img))
						Assets.getTweenManager().killTarget(seat0Mask.img);
					if(Assets.getTweenManager().containsTarget(seat0Bar))
						Assets.getTweenManager().killTarget(seat0Bar);
					if(Assets.getTweenManager().containsTarget(seat0Bar.img))
						Assets.getTweenManager().killTarget(seat0Bar.img);
					
					break;
					
			case 1:
					seat1Mask.setVisible(false);
					
					if(Assets.getTweenManager().containsTarget(seat1Mask))
						Assets.getTweenManager().killTarget(seat1Mask);
					if(Assets.getTweenManager().containsTarget(seat1Mask.img))
						Assets.getTweenManager().killTarget(seat1Mask.img);
					
					
					break;
					
			case 2:
					seat2Bar.setVisible(false);
					
					if(Assets.getTweenManager().containsTarget(seat2Bar))
						Assets.getTweenManager().killTarget(seat2Bar);
					if(Assets.getTweenManager().containsTarget(seat2Bar.img))
						Assets.getTweenManager().killTarget(seat2Bar.img);
					
					
					break;
					
			case 3:
					seat3Mask.setVisible(false);
					
					if(Assets.getTweenManager().containsTarget(seat3Mask))
						Assets.getTweenManager().killTarget(seat3Mask);
					if(Assets.getTweenManager().containsTarget(seat3Mask.img))
						Assets.getTweenManager().killTarget(seat3Mask.img);
					
					
					break;
					
			case 4:
					seat4Mask.setVisible(false);
					seat4Bar.setVisible(false);
					
					
					if(Assets.getTweenManager().containsTarget(seat4Mask))
						Assets.getTweenManager().killTarget(seat4Mask);
					if(Assets.getTweenManager().containsTarget(seat4Mask.img))
						Assets.getTweenManager().killTarget(seat4Mask.img);
					if(Assets.getTweenManager().containsTarget(seat4Bar))
						Assets.getTweenManager().killTarget(seat4Bar);
					if(Assets.getTweenManager().containsTarget(seat4Bar.img))
						Assets.getTweenManager().killTarget(seat4Bar.img);
					
					break;
					
			default:
					break;
						
		}
		}
		catch(Exception e)
		{
			LibraryUtils.showLog("PlayerTImers", "resetIndividualTimer : Exception = " + e.toString());
		}
	}
	
	/**
	 * Hides every seat actor and kills the tweens on each actor, its img, killReset and
	 * blinkTimer. After that it restores the fff200 tint and zeroes the blink count. Zeroing
	 * totalTime stops act from counting.
	 */
	public void reset()
	{
		timeFinished = 0;
		totalTime = 0;
		seat3Mask.setVisible(false);
		seat4Mask.setVisible(false);
		seat4Bar.setVisible(false);
		
		seat0Mask.setVisible(false);
		seat0Bar.setVisible(false);
		seat1Mask.setVisible(false);
		seat2Bar.setVisible(false);
		
		// Tween cleanup is skipped when there is no tween manager. Visibility and timing are still
		// reset.
		if(Assets.getTweenManager() != null)
		{
			if(Assets.getTweenManager().containsTarget(seat3Mask))
				Assets.getTweenManager().killTarget(seat3Mask);
			if(Assets.getTweenManager().containsTarget(seat4Mask))
				Assets.getTweenManager().killTarget(seat4Mask);
			if(Assets.getTweenManager().containsTarget(seat4Bar))
				Assets.getTweenManager().killTarget(seat4Bar);
			
			
			if(Assets.getTweenManager().containsTarget(seat0Mask))
				Assets.getTweenManager().killTarget(seat0Mask);
			if(Assets.getTweenManager().containsTarget(seat0Bar))
				Assets.getTweenManager().killTarget(seat0Bar);
			if(Assets.getTweenManager().containsTarget(seat1Mask))
				Assets.getTweenManager().killTarget(seat1Mask);
			if(Assets.getTweenManager().containsTarget(seat2Bar))
				Assets.getTweenManager().killTarget(seat2Bar);
				
			if(Assets.getTweenManager().containsTarget(seat3Mask.img))
				Assets.getTweenManager().killTarget(seat3Mask.img);
			if(Assets.getTweenManager().containsTarget(seat4Mask.img))
				Assets.getTweenManager().killTarget(seat4Mask.img);
			if(Assets.getTweenManager().containsTarget(seat4Bar.img))
				Assets.getTweenManager().killTarget(seat4Bar.img);
			
			
			if(Assets.getTweenManager().containsTarget(seat0Mask.img))
				Assets.getTweenManager().killTarget(seat0Mask.img);
			if(Assets.getTweenManager().containsTarget(seat0Bar.img))
				Assets.getTweenManager().killTarget(seat0Bar.img);
			if(Assets.getTweenManager().containsTarget(seat1Mask.img))
				Assets.getTweenManager().killTarget(seat1Mask.img);
			if(Assets.getTweenManager().containsTarget(seat2Bar.img))
				Assets.getTweenManager().killTarget(seat2Bar.img);
			
			if(Assets.getTweenManager().containsTarget(killReset))
				Assets.getTweenManager().killTarget(killReset);
			if(Assets.getTweenManager().containsTarget(blinkTimer))
				Assets.getTweenManager().killTarget(blinkTimer);
		}
		
		blinkCounter = 0;
		setColor(Color.valueOf("fff200"));
	}
	public void pause()
	{
		pause = true;
		// Saves the pause moment in milliseconds so that resume can measure the time spent away.
		LocalStorageUtility.storeLocally("", "MINIVIEWPAUSETIME", System.currentTimeMillis());
	}
	
	@Override
	public void act(float deltaTime)
	{
		// Actions run before the elapsed time is counted. The elapsed count goes up only while a
		// timer is active and not paused.
		super.act(deltaTime);
		if(!pause){
			if(totalTime > 0)
			{
				timeFinished += deltaTime;
			}
		}
		
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
    }
	
	/**
	 * Adds the seconds since pause to timeFinished. If that reaches totalTime, the timer ends
	 * through reset. Otherwise startTimer rebuilds every tween from the new elapsed point using
	 * the stored seat list, callback flag and table id. Afterwards the stored timestamp is
	 * overwritten with -1.
	 */
	public void resume(float timerFinished)
	{
		pause = false;
		// This converts milliseconds to seconds. For example, a gap of 4500 ms adds 4.5 seconds.
		float timeSpentMinimized = (System.currentTimeMillis() - LocalStorageUtility.getLongValue("", "MINIVIEWPAUSETIME")) / 1000f;
		if(totalTime > 0  && timeSpentMinimized > 0)
		{
			timeFinished += timeSpentMinimized;
			if(timeFinished >= totalTime)
			{
				reset();
			}
			else
			{
				startTimer(playerNo, timeFinished, totalTime, isTurnTimerCallBack, callBackTableId);
			}
			
		}
		
		
		LocalStorageUtility.storeLocally("", "MINIVIEWPAUSETIME", -1L);
	}
}
