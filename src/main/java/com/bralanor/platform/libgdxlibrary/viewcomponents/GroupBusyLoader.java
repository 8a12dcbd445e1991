package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.DottedLoader;

/**
 * Busy indicator placed on a group (a button, a panel). It is attached hidden, centred on the
 * target, and appears with startAnimation.
 */
public class GroupBusyLoader {

	private final DottedLoader loader;

	/**
	 * target must be a Group; scale sizes the indicator's art
	 */
	public GroupBusyLoader(Actor target, float scale) {
		loader = new DottedLoader(Assets.getMainGameSkin().getDrawable("loadingDots"), scale);
		loader.setPosition((target.getWidth() - loader.getWidth()) / 2, (target.getHeight() - loader.getHeight()) / 2);
		loader.setVisible(false);
		((Group) target).addActor(loader);
	}

	public float getWidth() {
		return loader.getWidth();
	}

	public float getHeight() {
		return loader.getHeight();
	}

	/**
	 * Position inside the target
	 */
	public void setAnimationPosition(float x, float y) {
		loader.setPosition(x, y);
	}

	/**
	 * May be called from any thread; the indicator appears on the render thread
	 */
	public void startAnimation() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				loader.setVisible(true);
				loader.startAnimation();
			}
		});
	}

	/**
	 * Takes the indicator off the target
	 */
	public void clearAnimation() {
		loader.stopAnimation();
		loader.remove();
	}
}
