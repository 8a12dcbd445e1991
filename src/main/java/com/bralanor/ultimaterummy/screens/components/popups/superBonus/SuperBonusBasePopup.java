/*
 * Builds the shared frame for the super bonus popups. The four constructors chain down to the
 * widest one, which stores the bonus amounts, the time left and the games left, then builds the
 * view. The view is built in a fixed order: background, then header image, then body. Subclasses
 * that override addBody can therefore read the stored fields and the popup size taken from the
 * background.
 */
package com.bralanor.ultimaterummy.screens.components.popups.superBonus;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

import java.util.List;

public class SuperBonusBasePopup extends BasePopup {
	protected long totalBonus = 0L;
	protected long nextBonus = 0L;
	protected long timeLeft = 0L;
	protected int gamesLeft = 0;
	protected List<ParticleEffect> particleEffectList = null;

	public SuperBonusBasePopup(long totalBonus) {
		this(totalBonus, 0L);
	}

	public SuperBonusBasePopup(long totalBonus, long timeLeft) {
		this(totalBonus, timeLeft, 0);
	}

	public SuperBonusBasePopup(long totalBonus, long timeLeft, int gamesLeft) {
		this(totalBonus, 0L, timeLeft, gamesLeft);
	}

	/**
	 * The fields are assigned before createView because subclass addBody methods run from here and
	 * read totalBonus, timeLeft and gamesLeft.
	 */
	public SuperBonusBasePopup(long totalBonus, long nextBonus, long timeLeft, int gamesLeft) {
		this.timeLeft = timeLeft;
		this.gamesLeft = gamesLeft;
		this.nextBonus = nextBonus;
		this.totalBonus = totalBonus;
		createView();
	}

	private void createView() {
		createBG();
		attachHeader();
		addBody();
	}

	private void createBG() {
		Image bg = new Image(skin.getDrawable("superBonusPopupBG"));
		Assets.setActorSize(bg, bg.getWidth(), bg.getHeight());
		addActor(bg);
		// The popup is sized from the background before attachHeader, which offsets the header
		// from the top by 11% of getHeight().
		setChildDimension(bg.getWidth(), bg.getHeight());
		centerAlignPopup();
	}

	protected void attachHeader() {
		MultilingualImage MultilngualImage = new MultilingualImage("superBonus");
		Assets.horizontalCenterActor(MultilngualImage, centerGroup);
		Assets.setPositionFromTop(MultilngualImage, centerGroup, getHeight() * .11f);
		addActor(MultilngualImage);
	}

	/**
	 * Empty by default; subclasses place their content here while the base constructor is still
	 * running.
	 */
	protected void addBody() {
	}
}
