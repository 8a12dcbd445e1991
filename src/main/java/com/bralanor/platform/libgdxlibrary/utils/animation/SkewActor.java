package com.bralanor.platform.libgdxlibrary.utils.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Collections;
import java.util.List;

/**
 * Actor drawing layered regions on a quad whose corners can be pushed apart. The corners are, in
 * order, bottom-left, top-left, top-right and bottom-right; setSkewX and setSkewY add an offset to
 * each. Every region is laid on the skewed quad in proportion to its place inside the first region,
 * which gives the actor its size.
 */
public class SkewActor extends Actor {

	private final List<SkewRegionData> regions;
	private final float baseWidth;
	private final float baseHeight;
	private final float[] skewX = new float[4];
	private final float[] skewY = new float[4];
	private final float[] vertices = new float[20];

	public SkewActor(SkewRegionData region) {
		this(Collections.singletonList(region));
	}

	public SkewActor(List<SkewRegionData> regions) {
		this.regions = regions;
		baseWidth = regions.get(0).getWidth();
		baseHeight = regions.get(0).getHeight();
		setSize(baseWidth, baseHeight);
	}

	public void setSkewX(float bottomLeft, float topLeft, float topRight, float bottomRight) {
		skewX[0] = bottomLeft;
		skewX[1] = topLeft;
		skewX[2] = topRight;
		skewX[3] = bottomRight;
	}

	public void setSkewY(float bottomLeft, float topLeft, float topRight, float bottomRight) {
		skewY[0] = bottomLeft;
		skewY[1] = topLeft;
		skewY[2] = topRight;
		skewY[3] = bottomRight;
	}

	public float[] getSkewX() {
		return skewX;
	}

	public float[] getSkewY() {
		return skewY;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		float packedColor = Color.toFloatBits(color.r, color.g, color.b, color.a * parentAlpha);
		for (SkewRegionData data : regions) {
			TextureRegion region = data.getRegion();
			float left = data.getX() / baseWidth;
			float right = (data.getX() + data.getWidth()) / baseWidth;
			float bottom = data.getY() / baseHeight;
			float top = (data.getY() + data.getHeight()) / baseHeight;
			putVertex(0, left, bottom, packedColor, region.getU(), region.getV2());
			putVertex(1, left, top, packedColor, region.getU(), region.getV());
			putVertex(2, right, top, packedColor, region.getU2(), region.getV());
			putVertex(3, right, bottom, packedColor, region.getU2(), region.getV2());
			batch.draw(region.getTexture(), vertices, 0, vertices.length);
		}
	}

	/**
	 * Maps the point (u, v), in fractions of the actor's size, onto the skewed quad, then applies
	 * the actor's scale and rotation about its origin and its position
	 */
	private void putVertex(int corner, float u, float v, float packedColor, float textureU, float textureV) {
		float width = getWidth();
		float height = getHeight();
		float bottomX = (1 - u) * skewX[0] + u * (width + skewX[3]);
		float bottomY = (1 - u) * skewY[0] + u * skewY[3];
		float topX = (1 - u) * skewX[1] + u * (width + skewX[2]);
		float topY = (1 - u) * (height + skewY[1]) + u * (height + skewY[2]);
		float localX = ((1 - v) * bottomX + v * topX - getOriginX()) * getScaleX();
		float localY = ((1 - v) * bottomY + v * topY - getOriginY()) * getScaleY();
		float cos = MathUtils.cosDeg(getRotation());
		float sin = MathUtils.sinDeg(getRotation());
		int index = corner * 5;
		vertices[index] = getX() + getOriginX() + localX * cos - localY * sin;
		vertices[index + 1] = getY() + getOriginY() + localX * sin + localY * cos;
		vertices[index + 2] = packedColor;
		vertices[index + 3] = textureU;
		vertices[index + 4] = textureV;
	}
}
