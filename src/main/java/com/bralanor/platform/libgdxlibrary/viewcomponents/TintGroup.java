/*
 * Multiplies the colour of every actor inside this group by the group's RGB while it draws, then
 * restores every colour. draw collects all descendants depth-first into a reused list, copies
 * their colours into a parallel list that only grows, tints them, lets Group draw, and then copies
 * the colours back.
 */
package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * Group whose colour tints everything inside it. While drawing, the colour of every descendant is
 * multiplied by this group's colour and restored afterwards.
 */
public class TintGroup extends Group {

	private final Array<Actor> descendants = new Array<Actor>();
	private final Array<Color> savedColors = new Array<Color>();

	@Override
	public void draw(Batch batch, float parentAlpha) {
		descendants.clear();
		collect(this);
		Color tint = getColor();
		for (int i = 0; i < descendants.size; i++) {
			if (savedColors.size <= i) {
				savedColors.add(new Color());
			}
			Color color = descendants.get(i).getColor();
			savedColors.get(i).set(color);
			// Alpha is multiplied by 1, so only red, green and blue take the tint; for example,
			// 0.5 red under a 0.4 red tint draws as 0.2.
			color.mul(tint.r, tint.g, tint.b, 1);
		}
		super.draw(batch, parentAlpha);
		for (int i = 0; i < descendants.size; i++) {
			descendants.get(i).getColor().set(savedColors.get(i));
		}
	}

	private void collect(Group group) {
		for (int i = 0; i < group.getChildren().size; i++) {
			Actor child = group.getChildren().get(i);
			descendants.add(child);
			if (child instanceof Group) {
				collect((Group) child);
			}
		}
	}
}
