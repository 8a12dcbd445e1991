package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor showing an AnimationDrawable, sized to its first frame. The current frame is always drawn;
 * animate() plays the animation from its start and reset() stops it on the first step.
 */
public class AnimatedActor extends Actor {

	/**
	 * Told when a run that does not repeat forever ends
	 */
	public interface AnimationCompleteCallback {
		void onComplete();
	}

	private final AnimationDrawable drawable;
	private boolean playing = false;
	private AnimationCompleteCallback callback = null;

	public AnimatedActor(AnimationDrawable drawable) {
		this.drawable = drawable;
		setSize(drawable.getMinWidth(), drawable.getMinHeight());
	}

	public AnimationDrawable getDrawable() {
		return drawable;
	}

	public void setCallback(AnimationCompleteCallback callback) {
		this.callback = callback;
	}

	public void animate() {
		drawable.restart();
		playing = true;
	}

	public void reset() {
		playing = false;
		drawable.restart();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing && drawable.update(delta)) {
			playing = false;
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		drawable.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}
}
