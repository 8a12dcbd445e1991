package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group that tween type 9 moves along an arc: the straight path from where it stands when
 * setAnimationValues is called to the target is lifted by up to arcHeight in the middle.
 */
public class ParabolaActor extends Group {

	private float arcHeight = 0;
	private float startX = 0;
	private float startY = 0;
	private float targetX = 0;
	private float targetY = 0;

	public void setAnimationValues(float arcHeight, float targetX, float targetY) {
		this.arcHeight = arcHeight;
		this.targetX = targetX;
		this.targetY = targetY;
		startX = getX();
		startY = getY();
	}

	/**
	 * Places the actor at the straight-path point (x, y), raised by the arc for the share of the
	 * path covered
	 */
	public void setPositionOnArc(float x, float y) {
		float progress;
		if (targetX != startX) {
			progress = (x - startX) / (targetX - startX);
		} else if (targetY != startY) {
			progress = (y - startY) / (targetY - startY);
		} else {
			progress = 1;
		}
		progress = MathUtils.clamp(progress, 0, 1);
		setPosition(x, y + 4 * arcHeight * progress * (1 - progress));
	}
}
