package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

import java.util.List;

/**
 * Label counting a time down to zero while it acts, shown as hh:mm:ss, or as mm:ss (minutes not
 * capped at 59) when built with showHours false. Times are in milliseconds. The text follows the
 * count from the first act after start; until then it keeps what setTimeText put.
 */
public class TimeTicker extends Label {

	/**
	 * Told when the count reaches zero
	 */
	public interface MyTimerCallback {
		void timerEnded();
	}

	/**
	 * Told, with the time left, when the count passes one of the thresholds
	 */
	public interface IntermediateTimeCallback {
		void intermediateTime(long value);
	}

	private final boolean showHours;
	private long timeLeft = 0;
	private boolean running = false;
	private MyTimerCallback timerCallback = null;
	private List<Long> thresholds = null;
	private IntermediateTimeCallback intermediateCallback = null;

	/**
	 * White text in Assets.getFont20(), hours shown
	 */
	public TimeTicker() {
		this(true);
	}

	public TimeTicker(boolean showHours) {
		this(Assets.getFont20(), Color.WHITE, showHours);
	}

	public TimeTicker(BitmapFont font, Color color) {
		this(font, color, true);
	}

	public TimeTicker(BitmapFont font, Color color, boolean showHours) {
		super("", new LabelStyle(font, color));
		this.showHours = showHours;
	}

	/**
	 * Sets the length of the count
	 */
	public void setTime(long time) {
		timeLeft = time;
	}

	/**
	 * Sets how much of the count is left
	 */
	public void setCurrentTime(long time) {
		timeLeft = time;
	}

	public void start() {
		running = true;
	}

	/**
	 * Stops the count and clears the text
	 */
	public void reset() {
		running = false;
		timeLeft = 0;
		setTimeText("");
	}

	public boolean isRunningNow() {
		return running;
	}

	/**
	 * Shows the text and takes its size
	 */
	public void setTimeText(String text) {
		setText(text);
		setSize(getPrefWidth(), getPrefHeight());
	}

	/**
	 * Height of the text
	 */
	public float getNewHeight() {
		return getPrefHeight();
	}

	public void setMyTimerCallback(MyTimerCallback callback) {
		timerCallback = callback;
	}

	public void setIntermediateTimerCallback(List<Long> thresholds, IntermediateTimeCallback callback) {
		this.thresholds = thresholds;
		intermediateCallback = callback;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!running) {
			return;
		}
		long before = timeLeft;
		timeLeft = Math.max(0, timeLeft - (long) (delta * 1000));
		if (thresholds != null && intermediateCallback != null) {
			for (Long threshold : thresholds) {
				if (before > threshold && timeLeft <= threshold) {
					intermediateCallback.intermediateTime(timeLeft);
				}
			}
		}
		setTimeText(format(timeLeft));
		if (timeLeft == 0) {
			running = false;
			if (timerCallback != null) {
				timerCallback.timerEnded();
			}
		}
	}

	/**
	 * Whole seconds rounded up, so the text reads 00:00 only at the end
	 */
	private String format(long milliseconds) {
		long seconds = (milliseconds + 999) / 1000;
		if (showHours) {
			return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
