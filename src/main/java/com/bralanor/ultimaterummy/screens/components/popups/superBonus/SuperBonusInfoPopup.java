/*
 * Shows a super bonus still in progress. The games-left count is placed over the instruction
 * image, and the localized total is shown with a chip on a number background. The time until the
 * bonus ends appears beside an end-time image. Above one hour that time is a static, rounded-up
 * hour count; otherwise a ticking countdown is started. The okay button plays a click and
 * dismisses.
 */
package com.bralanor.ultimaterummy.screens.components.popups.superBonus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

public class SuperBonusInfoPopup extends SuperBonusBasePopup {

	public SuperBonusInfoPopup(long totalBonus, long timeLeft, int gamesLeft) {
		super(totalBonus, timeLeft, gamesLeft);
	}

	protected void addBody() {
		MultilingualImage congratsTextMultilingualImage = new MultilingualImage("superBonusPlayGames");
		Assets.horizontalCenterActor(congratsTextMultilingualImage, this);
		congratsTextMultilingualImage.setY(getHeight() * .6f);
		addActor(congratsTextMultilingualImage);

		Label coinsLeftLabel = new Label("" + gamesLeft, new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
		// Centres the count on the point 17% across the instruction image. For example, an image
		// at x 100 with width 400 and a label width of 20 gives 100 + 68 - 10 = 158.
		float x = (congratsTextMultilingualImage.getX() + congratsTextMultilingualImage.getWidth() * .17f) - (coinsLeftLabel.getWidth() * .5f);
		coinsLeftLabel.setX(x);
		coinsLeftLabel.setY(congratsTextMultilingualImage.getY());
		addActor(coinsLeftLabel);

		Image chipCountBG = new Image(Assets.getMainGameSkin().getDrawable("superBonusNumberBG"));
		Assets.setActorSize(chipCountBG);
		Assets.horizontalCenterActor(chipCountBG, this);
		chipCountBG.setY(congratsTextMultilingualImage.getY() - chipCountBG.getHeight() * 1.2f);
		addActor(chipCountBG);

		Label coinCountLabel = new Label(ConvertionUtility.getLocalizedNumber(totalBonus), new Label.LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFEB94")));
		Assets.verticalCenterActor(coinCountLabel, chipCountBG, chipCountBG.getY() + chipCountBG.getHeight() * .075f);
		addActor(coinCountLabel);

		Image coinIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(coinIcon);
		Assets.verticalCenterActor(coinIcon, chipCountBG, chipCountBG.getY());
		// Same row centring as the claim popup: chip width plus a 10% gap plus label width,
		// centred in the popup width.
		float packageAmountTextWidth = coinIcon.getWidth() * 1.1F + coinCountLabel.getWidth();
		x = (getWidth() - packageAmountTextWidth) * .5f;
		coinIcon.setX(x);
		coinCountLabel.setX(coinIcon.getX() + coinIcon.getWidth() * 1.1f);
		addActor(coinIcon);

		MultilingualImage bonusEndLabel = new MultilingualImage("bonusEndTime");
		// Sits 1.1 times its own height above the bottom edge; its x is set later, once the width
		// of the time text is known.
		bonusEndLabel.setY(bonusEndLabel.getHeight()*1.1F);
		Assets.horizontalCenterActor(bonusEndLabel, this);
		addActor(bonusEndLabel);

		// A timeLeft of exactly one hour or less falls to the countdown branch.
		if (timeLeft > ValuesConstants.ONE_HR) {
			// round a partial hour up
			long count = timeLeft / ValuesConstants.ONE_HR;
			// For example, 2.5 hours gives a count of 2, which is bumped to 3hrs; exactly 3 hours
			// stays at 3hrs.
			if ((count * ValuesConstants.ONE_HR) < timeLeft) {
				count++;
			}
			Label hrsLabel = new Label(count + "hrs", new Label.LabelStyle(Assets.getFont24(), Color.valueOf("FFCC03")));
			// The end-time image and the hour text are centred together as one row, with no gap
			// between them.
			packageAmountTextWidth = bonusEndLabel.getWidth() + hrsLabel.getWidth();
			x = (getWidth() - packageAmountTextWidth) * .5f;
			bonusEndLabel.setX(x);
			hrsLabel.setX(bonusEndLabel.getX() + bonusEndLabel.getWidth());
			Assets.verticalCenterActor(hrsLabel, bonusEndLabel, bonusEndLabel.getY());
			addActor(hrsLabel);
		} else {
			TimeTicker timeTicker = new TimeTicker(Assets.getFont24(), Color.valueOf("FFCC03"), false);
			timeTicker.setTimeText("00:00");
			timeTicker.setTime(timeLeft);
			// The countdown starts running as soon as the popup is built, not when it opens.
			timeTicker.start();
			packageAmountTextWidth = bonusEndLabel.getWidth() + timeTicker.getWidth();
			x = (getWidth() - packageAmountTextWidth) * .5f;
			bonusEndLabel.setX(x);
			timeTicker.setX(bonusEndLabel.getX() + bonusEndLabel.getWidth());
			
			Assets.verticalCenterActor(timeTicker, bonusEndLabel, bonusEndLabel.getY());
			addActor(timeTicker);
		}

		MultilingualButton okayButton = new MultilingualButton("okayWhiteBlackBorder", "brightGreenButton", "brightGreenButton_sel", 0, 0.125F);
		Assets.horizontalCenterActor(okayButton, this);
		// The okay button is anchored below the number background by 1.4 times its own height,
		// rather than to the popup's bottom edge.
		okayButton.setY(chipCountBG.getY() - okayButton.getHeight() * 1.4f);
		addActor(okayButton);
		okayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				dismiss();
			}
		});
	}
}
