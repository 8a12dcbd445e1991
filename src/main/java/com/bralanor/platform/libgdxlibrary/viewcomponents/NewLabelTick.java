package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;

/**
 * Label that counts a number from its shown value to a new one over about a second, followed by an
 * optional text. Values from the threshold on are shown in short form. When the text changes width,
 * the edge chosen by the tick alignment stays where it is.
 */
public class NewLabelTick extends Label {

	public enum TickAlign {
		LEFT, CENTER, RIGHT
	}

	private static final float TICK_DURATION = 1f;

	private long start = 0;
	private long end = 0;
	private float elapsed = 0;
	private boolean ticking = false;
	private long thresholdValue = Long.MAX_VALUE;
	private String textRight = "";
	private TickAlign tickAlign = TickAlign.LEFT;

	public NewLabelTick(String text, LabelStyle style) {
		super(text, style);
	}

	/**
	 * Values at or above this are shown in short form
	 */
	public void setThresholdValue(long thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	public void setTextRight(String textRight) {
		this.textRight = textRight;
	}

	public void setTickAlign(TickAlign tickAlign) {
		this.tickAlign = tickAlign;
	}

	/**
	 * The value counting starts from
	 */
	public void setInitialValue(long value) {
		start = value;
		end = value;
	}

	/**
	 * The value to count to; counting begins with startTicking
	 */
	public void setTick(long value) {
		if (ticking) {
			start += (long) ((end - start) * (elapsed / TICK_DURATION));
		}
		end = value;
		ticking = false;
	}

	/**
	 * With nothing to count, the final value is shown at once
	 */
	public void startTicking() {
		elapsed = 0;
		ticking = start != end;
		if (!ticking) {
			showValue(end);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (ticking) {
			elapsed += delta;
			if (elapsed >= TICK_DURATION) {
				ticking = false;
				start = end;
				showValue(end);
			} else {
				showValue(start + (long) ((end - start) * (elapsed / TICK_DURATION)));
			}
		}
	}

	private void showValue(long value) {
		String number = value >= thresholdValue ? ConvertionUtility.getNormalizedNumber(value, 2, 4)
				: ConvertionUtility.getLocalizedNumber(value);
		float oldWidth = getWidth();
		setText(number + textRight);
		setWidth(getPrefWidth());
		if (tickAlign == TickAlign.RIGHT) {
			moveBy(oldWidth - getWidth(), 0);
		} else if (tickAlign == TickAlign.CENTER) {
			moveBy((oldWidth - getWidth()) / 2, 0);
		}
	}
}
