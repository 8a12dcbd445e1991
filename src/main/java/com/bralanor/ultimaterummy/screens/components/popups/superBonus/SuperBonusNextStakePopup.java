/*
 * Builds a congratulation popup that shows the bonus just won, a one-line sentence about the next
 * bonus, and a row of up to three buttons whose choice is written to GlobalData and handed to the
 * GamePlayScreenController. addBody measures each image and label, centers the rows, and reads the
 * RummyHSCondList socket message to decide whether the switch-now and switch-later buttons appear.
 * A coin particle effect is centered on the chip icon, started when the open animation ends, and
 * drawn each frame until dismiss sets dismissCalled. dismiss first runs the close animation, and
 * the base dismiss runs only from animateCloseOver, after which the effects are disposed.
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
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.screens.components.ConfirmationWindow;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class SuperBonusNextStakePopup extends SuperBonusBasePopup {

	public SuperBonusNextStakePopup(long totalBonus, long nextBonus, long nextStake, int gamesLeft) {
		super(totalBonus, nextBonus, nextStake, gamesLeft);
		changeOpacityOfBG(.4f);
	}

	@Override
	protected void attachHeader() {

		MultilingualImage header = new MultilingualImage("congratsHeader");
		Assets.horizontalCenterActor(header, centerGroup);
		// The header is centered against centerGroup, while every body element below is centered
		// against the popup itself.
		Assets.setPositionFromTop(header, centerGroup, 0.12f * getHeight());
		addActor(header);
	}

	@Override
	protected void addBody() {
		MultilingualImage youGotText = new MultilingualImage("youHaveGot");
		Assets.horizontalCenterActor(youGotText, this);
		youGotText.setY(0.65f * getHeight());
		addActor(youGotText);

		Image chipCountBG = new Image(Assets.getMainGameSkin().getDrawable("superBonusNumberBG"));
		Assets.setActorSize(chipCountBG);
		Assets.horizontalCenterActor(chipCountBG, this);
		// Placing the background 1.2 of its own heights below the text leaves a gap of 0.2 of that
		// height between them.
		chipCountBG.setY(youGotText.getY() - chipCountBG.getHeight() * 1.2f);
		addActor(chipCountBG);

		Label bonusAmount = new Label(ConvertionUtility.getLocalizedNumber(totalBonus),
				new Label.LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFEB94")));
		// The amount is vertically centered in the background, then lifted by 7.5% of the
		// background height.
		Assets.verticalCenterActor(bonusAmount, chipCountBG, chipCountBG.getY() + chipCountBG.getHeight() * .075f);
		addActor(bonusAmount);

		Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(chipIcon);
		Assets.verticalCenterActor(chipIcon, chipCountBG, chipCountBG.getY());
		addActor(chipIcon);

		// The icon and amount are centered as one unit, with 10% of the icon width as the gap
		// between them. For example, a 1000-wide popup with an 80-wide icon and a 200-wide amount
		// gives a total of 288 and a startX of 356.
		float totalWidth = chipIcon.getWidth() * 1.1f + bonusAmount.getWidth();
		float startX = (getWidth() - totalWidth) * .5f;
		chipIcon.setX(startX);
		bonusAmount.setX(chipIcon.getX() + chipIcon.getWidth() * 1.1f);

		// The next-bonus sentence is assembled from eight pieces that share this Y. Their X
		// positions are set only after all widths are known.
		MultilingualImage getText = new MultilingualImage("getAnotherBonus1");

		getText.setY(chipCountBG.getY() - getText.getHeight() * 2);
		addActor(getText);

		MultilingualImage playingBonusText = new MultilingualImage("getAnotherBonus2");
		playingBonusText.setY(getText.getY());
		addActor(playingBonusText);

		MultilingualImage gamesOnText = new MultilingualImage("getAnotherBonus3");
		gamesOnText.setY(getText.getY());
		addActor(gamesOnText);

		MultilingualImage ptImage = new MultilingualImage("whitePt");
		ptImage.setY(getText.getY());
		addActor(ptImage);

		Label nextBonusAmount = new Label(ConvertionUtility.getNormalizedNumber(nextBonus, 4, 2, true, true),
				new Label.LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFEB94")));
		Assets.verticalCenterActor(nextBonusAmount, getText, getText.getY() + nextBonusAmount.getHeight() * .02f);
		addActor(nextBonusAmount);

		Image nextChipIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(nextChipIcon);
		Assets.verticalCenterActor(nextChipIcon, getText, getText.getY() - nextChipIcon.getHeight() * .1f);
		addActor(nextChipIcon);

		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.WHITE);

		// String concatenation turns the int into label text.
		Label gamesCountLabel = new Label("" + gamesLeft, labelStyle);
		gamesCountLabel.setY(getText.getY());
		addActor(gamesCountLabel);

		// Shows timeLeft in the same normalized number format used for nextBonus.
		Label nextStakeLabel = new Label(ConvertionUtility.getNormalizedNumber(timeLeft, 4, 2, true, true), labelStyle);
		nextStakeLabel.setY(getText.getY());
		addActor(nextStakeLabel);

		// The total adds 10% of the chip icon width as spacing. Each piece is then placed starting
		// at the right edge of the previous one, so the whole sentence is centered.
		totalWidth = getText.getWidth() + nextChipIcon.getWidth() * 1.1f + nextBonusAmount.getWidth()
				+ playingBonusText.getWidth() + gamesCountLabel.getWidth() + gamesOnText.getWidth()
				+ nextStakeLabel.getWidth() + ptImage.getWidth();
		startX = (getWidth() - totalWidth) * .5f;
		getText.setX(startX);
		nextChipIcon.setX(getText.getX() + getText.getWidth());
		nextBonusAmount.setX(nextChipIcon.getX() + nextChipIcon.getWidth() * 1.1f);
		playingBonusText.setX(nextBonusAmount.getX() + nextBonusAmount.getWidth());
		gamesCountLabel.setX(playingBonusText.getX() + playingBonusText.getWidth());
		gamesOnText.setX(gamesCountLabel.getX() + gamesCountLabel.getWidth());
		nextStakeLabel.setX(gamesOnText.getX() + gamesOnText.getWidth());
		ptImage.setX(nextStakeLabel.getX() + nextStakeLabel.getWidth());

		// Values from getRewardButton control the buttons: 1 hides switch-now, 2 hides
		// switch-later, and any other value shows both. Cancel is always added.
		RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance()
				.getSocketMessage(RummyHSCondList.class);

		List<MultilingualButton> buttonList = new ArrayList<>();

		if (hsCondList.getRewardButton() != 1) {
			MultilingualButton switchNowButton = new MultilingualButton("Switch-now-text", "brightGreenButton",
					"brightGreenButton_sel", 0, .1f);
			// All buttons share one row, 1.3 button heights below the sentence.
			switchNowButton.setY(getText.getY() - switchNowButton.getHeight() * 1.3f);
			addActor(switchNowButton);
			buttonList.add(switchNowButton);

			switchNowButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					Assets.playSound("button_click.mp3");
					// Only the Yes answer sets the switch-now flag and requests the next table
					// template. This popup stays open in either case.
					ConfirmationWindow confirmationPopup = new ConfirmationWindow("switchPermissionHeader",
							"switchPermission", "", 1, new ConfirmationWindow.ConfirmationCallback() {

						@Override
						public void onYesButton() {
							GlobalData.getInstance().setSwitchToNextStakeNow(true);
							((GamePlayScreenController)GlobalData.getInstance().getCurrController()).requestNextTableTemplateID(timeLeft);
						}

						@Override
						public void onNoButton() {

						}
					});
					confirmationPopup.show(false, false);
					// The confirmation window is added to this popup's parent, not to the popup,
					// so it is a sibling.
					getParent().addActor(confirmationPopup);
					// Type 1 is logged when the confirmation opens, whatever the player answers.
					trackButtonClick(1);
				}
			});

		}

		if (hsCondList.getRewardButton() != 2) {
			MultilingualButton switchLaterButton = new MultilingualButton("Switch-after-text", "brightYellowButton",
					"brightYellowButton_sel", 0, .1f);
			switchLaterButton.setY(getText.getY() - switchLaterButton.getHeight() * 1.3f);
			addActor(switchLaterButton);
			buttonList.add(switchLaterButton);

			switchLaterButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					Assets.playSound("button_click.mp3");
					trackButtonClick(2);
					// Unlike switch-now, this path sends the same request without confirmation and
					// then closes the popup.
					GlobalData.getInstance().setSwitchToNextStakeNow(false);
					((GamePlayScreenController)GlobalData.getInstance().getCurrController()).requestNextTableTemplateID(timeLeft);
					dismiss();
				}
			});

		}

		MultilingualButton cancelButton = new MultilingualButton("Cancel", "brightRedButton", "brightRedButton_sel",
				0, .1f);
		cancelButton.setY(getText.getY() - cancelButton.getHeight() * 1.3f);
		addActor(cancelButton);
		buttonList.add(cancelButton);
		cancelButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				trackButtonClick(3);
				GlobalData.getInstance().setSwitchToNextStakeNow(false);
				// Cancel resets the next table template to the currently relevant table id with 0.
				GlobalData.getInstance().setNextTableTemplate(MultipleTables.getInstance().getRelevantTableId(), 0);
				dismiss();
			}
		});

		int totalButtons = buttonList.size();

		// The spacing is computed from the cancel button width, which assumes every button has
		// that width. With width 1000 and three 200-wide buttons, the gap is 100 and the buttons
		// land at X 100, 400 and 700. With two buttons, the gap is 200 and they land at 200 and
		// 600.
		float gap = (getWidth() - cancelButton.getWidth() * totalButtons) / (totalButtons + 1);
		float xPos = gap;

		for (MultilingualButton multilingualButton : buttonList) {
			multilingualButton.setX(xPos);
			xPos += multilingualButton.getWidth() + gap;
		}
		// This call must come after the chip icon is positioned, because the effect is placed at
		// the icon's center.
		initializeParticle(chipIcon);
	}

	/**
	 * The type identifies the button: 1 is switch-now, 2 is switch-later, 3 is cancel. Every value
	 * is sent as a string.
	 */
	private void trackButtonClick(int type) {

		TrackingData trackData = new TrackingData();
		trackData.setSt1(nextBonus + "");
		trackData.setSt2(GlobalData.getInstance().getCurrentStake() + "");
		trackData.setSt3(timeLeft + "");
		trackData.setName("HSPromote");
		trackData.setValue(type + "");
		TrackingUtility.trackAction(trackData);
	}

	private void initializeParticle(Image chipIcon) {
		// Each call replaces the list with a new one holding a single effect.
		particleEffectList = new ArrayList<>();
		ParticleEffect particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("particle//coindrop"), Gdx.files.internal("particle//coins"));
		ParticleEmitter particleEmitter = particleEffect.getEmitters().first();
		particleEmitter.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
		// Adds centerGroup's offset to the chip icon's local center.
		particleEffect.setPosition(centerGroup.getX() + chipIcon.getX() + chipIcon.getWidth() * .5f,
				centerGroup.getY() + chipIcon.getY() + chipIcon.getHeight() * .5f);
		particleEffect.scaleEffect(1.3f);
		particleEffectList.add(particleEffect);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				// The effect keeps updating during the close animation; only drawing is suppressed
				// once dismiss has been called.
				particleEffect.update(Gdx.graphics.getDeltaTime());
				if (!dismissCalled) {
					particleEffect.draw(batch);
				}
			}
		}
	}

	@Override
	public void animateOpenOver() {
		super.animateOpenOver();
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				// Effects start only when the open animation has finished. The collection sound is
				// skipped if dismiss was already called.
				particleEffect.start();
			}
		}

		if (!dismissCalled) {
			Assets.playSound("chips_collection.mp3");
		}
	}

	@Override
	public void dismiss() {
		// The flag is set before animateClose so particles stop drawing for the whole close
		// animation.
		dismissCalled = true;
		animateClose();
	}

	@Override
	public void animateCloseOver() {
		super.animateCloseOver();
		// The real dismiss happens only here, after the close animation. Resetting the flag lets a
		// later open draw particles again.
		super.dismiss();
		dismissCalled = false;
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.dispose();
			}
		}
		// Clearing the list leaves draw and animateOpenOver with nothing to iterate after the
		// effects are disposed.
		particleEffectList.clear();
	}

}
