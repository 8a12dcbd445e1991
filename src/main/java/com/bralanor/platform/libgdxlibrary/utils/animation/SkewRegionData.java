package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One region of a SkewActor with its place and size inside the actor
 */
public class SkewRegionData {

	private TextureRegion region;
	private float x = 0;
	private float y = 0;
	private float width;
	private float height;

	/**
	 * Takes the region's size (a sprite's own size)
	 */
	public SkewRegionData setRegion(TextureRegion region) {
		this.region = region;
		if (region instanceof Sprite) {
			width = ((Sprite) region).getWidth();
			height = ((Sprite) region).getHeight();
		} else {
			width = region.getRegionWidth();
			height = region.getRegionHeight();
		}
		return this;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	TextureRegion getRegion() {
		return region;
	}

	float getX() {
		return x;
	}

	float getY() {
		return y;
	}

	float getWidth() {
		return width;
	}

	float getHeight() {
		return height;
	}
}
