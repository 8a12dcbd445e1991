/*
 * Shows a claimed super bonus. The body lays out a congratulations message, the localized total on
 * a number background with a chip icon, and an okay button, then loads one coin particle effect
 * aimed at the chip. The effect starts once the open animation finishes and is updated each frame,
 * but it is drawn only while no dismissal is pending. Dismissing sets dismissCalled and plays the
 * close animation. Only when that animation ends does the base dismiss run, the flag reset, and
 * the effects get disposed and cleared.
 */
package com.bralanor.ultimaterummy.screens.components.popups.superBonus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

import java.util.ArrayList;

public class SuperBonusClaimPopup extends SuperBonusBasePopup {

	public SuperBonusClaimPopup(long totalBonus) {
		super(totalBonus);
		// Runs after the base constructor, which has already built the whole view, including the
		// body.
		changeOpacityOfBG(0.4f);
	}

	protected void addBody() {
		MultilingualImage congratsTextMultilingualImage = new MultilingualImage("congratsText");
		Assets.horizontalCenterActor(congratsTextMultilingualImage, this);
		congratsTextMultilingualImage.setY(getHeight() * .45f);
		addActor(congratsTextMultilingualImage);

		MultilingualImage youGotTextMultilingualImage = new MultilingualImage("youHaveGot");
		Assets.horizontalCenterActor(youGotTextMultilingualImage, this);
		// Placed above the congrats image by 15% of that image's height, because scene2d's y axis
		// grows upward.
		youGotTextMultilingualImage.setY(congratsTextMultilingualImage.getY() + congratsTextMultilingualImage.getHeight() * .15f);
		addActor(youGotTextMultilingualImage);

		Image coinCountBG = new Image(Assets.getMainGameSkin().getDrawable("superBonusNumberBG"));
		Assets.setActorSize(coinCountBG);
		Assets.horizontalCenterActor(coinCountBG, this);
		coinCountBG.setY(youGotTextMultilingualImage.getY() - coinCountBG.getHeight() * 1.2f);
		addActor(coinCountBG);

		Label coinCountLabel = new Label(ConvertionUtility.getLocalizedNumber(totalBonus), new Label.LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFEB94")));
		Assets.verticalCenterActor(coinCountLabel, coinCountBG, coinCountBG.getY() + coinCountBG.getHeight() * .075f);
		addActor(coinCountLabel);

		Image coinIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(coinIcon);
		Assets.verticalCenterActor(coinIcon, coinCountBG, coinCountBG.getY());
		addActor(coinIcon);

		// center the chip icon and the amount together as one row
		float packageAmountTextWidth = coinIcon.getWidth() * 1.1F + coinCountLabel.getWidth();
		// For example, with a popup width of 600, a chip width of 80 and a label width of 120, the
		// row width is 88 + 120 = 208. That gives x = (600 - 208) / 2 = 196, and the label starts
		// at 196 + 88 = 284.
		float x = (getWidth() - packageAmountTextWidth) * .5f;
		coinIcon.setX(x);
		coinCountLabel.setX(coinIcon.getX() + coinIcon.getWidth() * 1.1f);

		MultilingualButton okayButton = new MultilingualButton("okayWhiteBlackBorder", "brightGreenButton", "brightGreenButton_sel", 0, 0.125F);
		Assets.horizontalCenterActor(okayButton, this);
		// Sits a quarter of its own height above the popup's bottom edge.
		okayButton.setY(okayButton.getHeight() * 0.25f);
		addActor(okayButton);
		okayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				dismiss();
			}
		});

		initializeParticle(coinIcon);
	}

	private void initializeParticle(Image coinIcon) {
		// The list is created here, during the base constructor. draw, animateOpenOver and
		// animateCloseOver iterate it without a null check, so they rely on addBody having already
		// run.
		particleEffectList = new ArrayList<ParticleEffect>();

		ParticleEffect particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("particle//coindrop"), Gdx.files.internal("particle//coins"));
		ParticleEmitter particleEmitter = particleEffect.getEmitters().first();
		particleEmitter.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
		// The icon's position plus centerGroup's position gives the point where the effect is
		// centred over the chip.
		particleEffect.setPosition(centerGroup.getX() + coinIcon.getX() + coinIcon.getWidth() * 0.5f, centerGroup.getY() + coinIcon.getY()
				+ coinIcon.getHeight() * .5f);
		particleEffect.scaleEffect(1.3f);
		particleEffectList.add(particleEffect);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Effects keep updating while dismissal is pending. They are drawn only while
		// dismissCalled is false, so the coins vanish as soon as closing begins.
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect == null) {
				continue;
			}
			particleEffect.update(Gdx.graphics.getDeltaTime());
			if (!dismissCalled) {
				particleEffect.draw(batch);
			}
		}
	}

	public void animateOpenOver() {
		super.animateOpenOver();
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.start();
			}
		}
		// The coin sound is skipped if dismiss was requested before the open animation finished.
		if (!dismissCalled) {
			Assets.playSound("chips_collection.mp3");
		}
	}

	@Override
	public void dismiss() {
		// The flag is set first so that draw stops drawing particles for the whole close
		// animation.
		dismissCalled = true;
		animateClose();
	}

	@Override
	public void animateCloseOver() {
		super.animateCloseOver();
		// The real removal happens only after the close animation ends. The flag is then reset and
		// the effects are released; the cleared list leaves later draw calls with nothing to
		// update.
		super.dismiss();
		dismissCalled = false;
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.dispose();
			}
		}
		particleEffectList.clear();
	}
}
