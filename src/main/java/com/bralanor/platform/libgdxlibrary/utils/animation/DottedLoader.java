package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Busy indicator over an image of dots. While animating, the image is revealed from the left a
 * third at a time, the whole cycle repeating; when stopped it shows whole.
 */
public class DottedLoader extends Actor {

	private static final int STEPS = 3;
	private static final float STEP_TIME = 0.3f;

	private final Drawable dots;
	private boolean animating = false;
	private float time = 0;

	/**
	 * The actor takes the image's size times scale
	 */
	public DottedLoader(Drawable dots, float scale) {
		this.dots = dots;
		setSize(dots.getMinWidth() * scale, dots.getMinHeight() * scale);
	}

	public void startAnimation() {
		animating = true;
		time = 0;
	}

	public void stopAnimation() {
		animating = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float shown = animating ? ((int) (time / STEP_TIME) % STEPS + 1) / (float) STEPS : 1;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.flush();
		if (clipBegin(getX(), getY(), getWidth() * shown, getHeight())) {
			dots.draw(batch, getX(), getY(), getWidth(), getHeight());
			batch.flush();
			clipEnd();
		}
	}
}
