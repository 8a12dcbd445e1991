/*
 * Builds a burst of glowing stars laid out as five spiral arms around the group's origin. Each
 * star can spin on an endlessly repeating tween on the shared tween manager, and because the loop
 * never ends on its own it stops only when clearRotatingAnimation kills the tweens of the current
 * children.
 */
package com.bralanor.ultimaterummy.screens.components.dealWinner;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

public class DealWinStars extends Group {

	public DealWinStars() {
		super();
		createView();
	}
	
	private void createView() {
		for(int loop=0;loop<5;loop++){
			// Integer arithmetic gives arm offsets of 0, 72, 144, 216 and 288 degrees; each arm
			// then gets 18 stars, at 0 to 340 degrees in steps of 20.
			float startingAngle = loop * 360/5;
			for(int angle = 0; angle < 360; angle += 20){
				// Radius grows quadratically from 20 at angle 0 to about 91.4 at angle 340 (20 +
				// 80*115600/129600), and the scale below follows it, from 0.25 to about 1.14.
				float distance = 20 + (float)(80*angle*angle)/(360*360);
				Image starImage = new Image(com.bralanor.platform.libgdxlibrary.utils.Assets.getMainGameSkin().getDrawable("glowingStar"));
				Assets.setActorSize(starImage);
				starImage.setOrigin(Align.center);
				starImage.setScale(distance/80);
				setStarPosition(starImage, distance, angle+startingAngle);
				addActor(starImage);
			}
		}
		
	}

	public void startRotatingAnimation(){
		for(Actor child: getChildren()){
			// A repeat count of -1 makes each tween loop forever, restarting every 0.5 s.
			Tween.to(child,  4, 0.5f)
			.target(360)
			.ease(TweenEquations.easeNone)
			.repeat(-1, 0f)
			.start(Assets.getTweenManager());
		}
	}

	public void clearRotatingAnimation() {
		for(Actor child: getChildren()){
			Assets.getTweenManager().killTarget(child);
		}
	}

	private void setStarPosition(Image starImage, float distance, float angle){
		// Puts the star's lower-left corner, not its centre, on the polar point; the centre origin
		// only affects scaling and rotation.
		float x = distance * (float) Math.cos(angle*Math.PI/180); 
		float y = distance * (float) Math.sin(angle*Math.PI/180); 
		
		starImage.setPosition(x, y);
	}
}
