package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Group holding an image that is drawn only inside a clip window. The window is fixed in the
 * parent's space at this group's position plus the scissors offset, so the image can slide (moving
 * img) or turn (rotating this group) under it.
 */
public class ClippingActor extends Group {

	public Image img;

	private float clipWidth = 0;
	private float clipHeight = 0;
	private final Vector2 scissorsPos = new Vector2();

	public ClippingActor(Drawable drawable) {
		img = new Image(drawable);
		addActor(img);
		setSize(img.getWidth(), img.getHeight());
	}

	public ClippingActor(TextureRegion region) {
		this(new TextureRegionDrawable(region));
	}

	/**
	 * Size of the clip window; until set, the window is the group's size
	 */
	public void setClipValues(float width, float height) {
		clipWidth = width;
		clipHeight = height;
	}

	/**
	 * Offset of the clip window from the group's position
	 */
	public void setScissorsPos(Vector2 position) {
		scissorsPos.set(position);
	}

	/**
	 * Gives the group, the image and the clip window the same size
	 */
	public void setBaseSize(float width, float height) {
		setSize(width, height);
		img.setSize(width, height);
		setClipValues(width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.flush();
		float width = clipWidth > 0 ? clipWidth : getWidth();
		float height = clipHeight > 0 ? clipHeight : getHeight();
		if (clipBegin(getX() + scissorsPos.x, getY() + scissorsPos.y, width, height)) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}
}
