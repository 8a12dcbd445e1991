package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation over sprites. Frames play in order, or in the order given by
 * setAnimationSteps, once by default, a number of times or endlessly. Each frame keeps its sprite's
 * offset and size relative to the first frame, so mirrored or enlarged frames land where they were
 * set; all of it is scaled to the size the animation is drawn at.
 */
public class AnimationDrawable extends BaseDrawable implements TransformDrawable {

	private final Array<Sprite> frames;
	private final float baseWidth;
	private final float baseHeight;
	private float frameDuration = 0.1f;
	private int[] steps = null;
	/**
	 * Number of runs; -1 repeats forever
	 */
	private int loops = 1;
	private float stateTime = 0;
	private int currentFrame = 0;

	public AnimationDrawable(String name, Array<Sprite> frames) {
		setName(name);
		this.frames = frames;
		baseWidth = frames.first().getWidth();
		baseHeight = frames.first().getHeight();
		setMinWidth(baseWidth);
		setMinHeight(baseHeight);
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	/**
	 * Repeats forever
	 */
	public void setLoop() {
		loops = -1;
	}

	/**
	 * Plays the given number of runs
	 */
	public void setLoop(int times) {
		loops = times;
	}

	/**
	 * Plays these frame indices in this order
	 */
	public void setAnimationSteps(int[] frameIndices, float frameDuration) {
		steps = frameIndices;
		this.frameDuration = frameDuration;
		restart();
	}

	public int spritecount() {
		return frames.size;
	}

	/**
	 * Back to the first step
	 */
	void restart() {
		stateTime = 0;
		currentFrame = frameAt(0);
	}

	/**
	 * Advances the animation; true when the last run has just ended (the last step stays shown)
	 */
	boolean update(float delta) {
		stateTime += delta;
		int length = steps != null ? steps.length : frames.size;
		int step = (int) (stateTime / frameDuration);
		if (loops > 0 && step >= length * loops) {
			currentFrame = frameAt(length - 1);
			return true;
		}
		currentFrame = frameAt(step % length);
		return false;
	}

	private int frameAt(int step) {
		return steps != null ? steps[step] : step;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		draw(batch, x, y, 0, 0, width, height, 1, 1, 0);
	}

	@Override
	public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation) {
		Sprite frame = frames.get(currentFrame);
		float sx = width / baseWidth;
		float sy = height / baseHeight;
		float offsetX = frame.getX() * sx;
		float offsetY = frame.getY() * sy;
		batch.draw(frame, x + offsetX, y + offsetY, originX - offsetX, originY - offsetY, frame.getWidth() * sx,
				frame.getHeight() * sy, scaleX, scaleY, rotation);
	}
}
