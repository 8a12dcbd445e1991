/*
 * Draws a vertical stack of chips whose count is the score divided by ten, rounded up, with the
 * step between chips shrinking toward the top. animateCoins bobs the chips with a parallel
 * timeline, and resetFinalPosition puts them back on the same layout. Both of these work on
 * whatever children the group holds, so they rely on setCoinsFromScore having built them. The chip
 * image depends on whether GamePlayUtils reports deals or knockout rummy.
 */
package com.bralanor.ultimaterummy.screens.components.gameTable;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

public class PlayerChipStack extends Group {

	final float FINAL_HEIGHT_DISPLACEMENT = 0.1f, START_HEIGHT_DISPLACEMENT = 0.25f;
	final int SCORE_PER_CHIP = 10; 
	public PlayerChipStack() {
		super();
	}

	public void setCoinsFromScore(int score){
		clearCoins();

		// Rounds up to whole chips: 25 becomes 35 and yields 3 chips, and 30 also yields 3; a zero
		// or negative score draws nothing.
		if(score % SCORE_PER_CHIP > 0)	
			score += SCORE_PER_CHIP;

		int totalCoins = score / SCORE_PER_CHIP;

		if(score > 0){//draw only when we have valid points

			float xPos = 0, yPos = 0;
			// This negative per-chip change shrinks the step from 0.25 of a chip height toward
			// 0.1; with 3 chips the steps are 0.25, 0.2 and 0.15.
			final float PART_DISPLACEMENT = (-1*(START_HEIGHT_DISPLACEMENT - FINAL_HEIGHT_DISPLACEMENT)/totalCoins);
			float stackWidth = 0;
			Image winnerChip = null;

			for (int i = 0; i < totalCoins; i++) {

				if(i == (totalCoins-1)){
					xPos = 0;
				}

				if(GamePlayUtils.getInstance().isDealsRummy()
						|| GamePlayUtils.getInstance().isKnockOutRummy()){
					winnerChip = new Image(com.bralanor.platform.libgdxlibrary.utils.Assets.getMainGameSkin().getDrawable("dr_winnerChip"));
				}else{
					winnerChip = new Image(com.bralanor.platform.libgdxlibrary.utils.Assets.getMainGameSkin().getDrawable("winnerChip"));
				}

				Assets.setActorSize(winnerChip);
				winnerChip.setPosition(xPos,yPos);
				winnerChip.setName("winnerChip");

				// Keeps the widest right edge seen so far as the stack width.
				float chipEndX  = xPos + winnerChip.getWidth();
				if(stackWidth > chipEndX){
					chipEndX = stackWidth;
				}
				stackWidth = chipEndX;

				addActor(winnerChip);
				yPos += winnerChip.getHeight()*(START_HEIGHT_DISPLACEMENT + (PART_DISPLACEMENT*i));
			}
			// winnerChip is the last, topmost chip here, so the height runs to its top; score > 0
			// guarantees there is at least one chip.
			setSize(stackWidth, winnerChip.getY() + winnerChip.getHeight());
		}
	}


	public void animateCoins() {

		try{
			Timeline tweenLine = Timeline.createParallel();
	
				float delay = 0, displacement = 0.05f;
				int TOTAL_CHIPS = getChildren().size;
				int HALF_CHIPS = TOTAL_CHIPS/2, index = 0;
				Tween tween = null;
				for(Actor child: getChildren()){
					
					// The target comes from each chip's position at call time, and repeatYoyo(1,
					// delay) brings the chip back after a delay that grows by 0.01 s per chip.
					tween = Tween.to(child, 1, 0.25f)
							.target(child.getX(), child.getY() + (displacement * child.getHeight()))
							.repeatYoyo(1, delay);
	
					// The lower half rises by steps of 0.1, while the upper half uses Quad.IN and
					// steps by (index-half)*0.2; with 4 chips the lifts are 0.05, 0.15, 0.25 and
					// 0.25 of a chip height.
					if(index < HALF_CHIPS){
						displacement += 0.1f;
					}else{
						tween.ease(Quad.IN);
						displacement += ((index-HALF_CHIPS)*2*0.1f);
					}
					delay +=0.01f;
					index ++;
					tweenLine.push(tween);
				}
				tweenLine.start(Assets.getTweenManager());
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	public void resetFinalPosition(){

		// Repeats the layout of setCoinsFromScore using the current child count, which restores
		// the rest positions after animateCoins.
		int totalCoins = getChildren().size;

		if(totalCoins > 0){//only when there are chips to place
			float xPos = 0, yPos = 0;
			final float PART_DISPLACEMENT = (-1*(START_HEIGHT_DISPLACEMENT - FINAL_HEIGHT_DISPLACEMENT)/totalCoins);

			for (int i = 0; i < totalCoins; i++) {

				if(i == (totalCoins-1)){
					xPos = 0;
				}

				Actor chip = getChildren().get(i);
				chip.setPosition(xPos, yPos);

				yPos += chip.getHeight()*(START_HEIGHT_DISPLACEMENT + (PART_DISPLACEMENT*i));
			}
		}
	}


	private void clearCoins() {
		this.clear();
	}

}
