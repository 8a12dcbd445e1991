/*
 * Shows a strip announcing the next game's chip amount and counting down the seconds until it
 * starts. The strip is built once with starting text and added hidden to the GameStage top layer
 * rather than to this group, so it is controlled only through bottomBarGroup. showBottomBar stores
 * the chip count, writes the text, starts the countdown and sets the GlobalData ping flag to true.
 * The flag goes back to false when the strip is hidden or the countdown reaches zero.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

public class GameBottomBar extends Group{

	private Group bottomBarGroup;
	private Label remainingText;
	/**
	 * Set by showBottomBar and read by updateText on every tick.
	 */
	private int chipCount;
	private Timer timer = null;
	
	public GameBottomBar() {
		addActors();
	}
	
	private void addActors() {
		addBottomBar();
	}
	
	private void addBottomBar() {
		bottomBarGroup = new Group();
		Group infoGrp = new Group();
		
		Image bottamBarBg = new Image(Assets.getMainGameSkin().getDrawable("next_game_start_timer_strip"));
		Assets.setActorSize(bottamBarBg);
		bottomBarGroup.addActor(bottamBarBg);
		bottomBarGroup.setSize(bottamBarBg.getWidth(), bottamBarBg.getHeight());
		// The strip's parent is the top layer, not this GameBottomBar group.
		GameStage.getTopLayer().addActor(bottomBarGroup);
		
		Label nextText = new Label("Next", new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		infoGrp.addActor(nextText);
		
		Image chip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(chip);
		chip.setX(nextText.getX() + nextText.getWidth() + 10);
		chip.setY(-5);
		infoGrp.addActor(chip);
		
		// The starting text only sets the initial size; infoGrp's width below is computed from it
		// once and is not recomputed when the text changes.
		remainingText = new Label("10,000 game starts in 10 seconds", new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		remainingText.setX(chip.getX() + chip.getWidth() + 5);
		infoGrp.addActor(remainingText);
		
		// The 20 covers the 10 px gap after "Next", the 5 px gap after the chip and 5 px more.
		infoGrp.setWidth(nextText.getWidth() + chip.getWidth() + remainingText.getWidth() + 20);
		infoGrp.setHeight(chip.getHeight());
		Assets.horizontalCenterActor(infoGrp, bottomBarGroup);
		Assets.verticalCenterActor(infoGrp, bottomBarGroup);
		
		bottomBarGroup.addActor(infoGrp);
		
		bottomBarGroup.setVisible(false);
	}
	
	private void updateText(int duration){
		// For example, chipCount 10000 and duration 7 give the localized 10000 followed by " game
		// starts in 7 seconds".
		remainingText.setText(ConvertionUtility.getLocalizedNumber(chipCount) + " game starts in "+duration+" seconds");
	}

	public void showBottomBar(boolean isVisible, int duration, int chipsCount){
		bottomBarGroup.setVisible(isVisible);
		
		if(isVisible){
			chipCount = chipsCount;
			updateText(duration);
			startTimer(duration);
			// The ping flag stays true while the strip is counting down.
			GlobalData.getInstance().setIsPingSend(true);
		}else
			GlobalData.getInstance().setIsPingSend(false);	
	}
	
	/**
	 * The first tick fires at once and decrements before drawing, so duration 10 shows 9, 8 and so
	 * on. At 0 the strip hides and the timer stops. An earlier countdown is cancelled first. Ticks
	 * run on the render thread.
	 */
	public void startTimer(int duration){
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			// Each task keeps its own copy of the remaining seconds, so a cancelled countdown
			// cannot affect a new one.
			int time = duration;
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						time--;
						updateText(time);
						
						if(time < 1){
							timer.cancel();
							bottomBarGroup.setVisible(false);
							GlobalData.getInstance().setIsPingSend(false);
						}
					}
				});
			}
		}, 0, 1000);
	}
}
