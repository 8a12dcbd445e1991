/*
 * Builds a welcome popup that announces the super bonus: a congratulation image, an info image,
 * and a centered "up to" row with a chip icon and the localized totalBonus amount. Touches on
 * centerGroup are disabled.
 */
package com.bralanor.ultimaterummy.screens.components.popups.superBonus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class WelcomeSuperBonusPopup extends SuperBonusBasePopup {

	public WelcomeSuperBonusPopup(long totalBonus) {
		super(totalBonus);
	}

	@Override
	protected void addBody() {
		// centerGroup ignores touch input while this popup is built.
		centerGroup.setTouchable(Touchable.disabled);

		MultilingualImage congratsText = new MultilingualImage("congratsText");
		Assets.horizontalCenterActor(congratsText, this);
		congratsText.setY(0.4f * getHeight());
		addActor(congratsText);

		MultilingualImage text1 = new MultilingualImage("superBonusInfo");
		Assets.horizontalCenterActor(text1, this);
		text1.setY(congratsText.getY() - text1.getHeight() * .75f);
		addActor(text1);

		Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(chipIcon);
		chipIcon.setY(text1.getY() - chipIcon.getHeight() * 1.1f);
		addActor(chipIcon);

		MultilingualImage textUpto = new MultilingualImage("upto");
		// The text and amount are centered on the chip's current Y, before the chip is nudged down
		// at the end.
		Assets.verticalCenterActor(textUpto, chipIcon, chipIcon.getY());
		addActor(textUpto);

		Label bonusAmount = new Label(ConvertionUtility.getLocalizedNumber(totalBonus),
				new Label.LabelStyle(Assets.getFont30Shadow(), Color.valueOf("FFEB94")));
		Assets.verticalCenterActor(bonusAmount, chipIcon, chipIcon.getY());
		addActor(bonusAmount);

		// The row width includes 30% of the text width and 10% of the chip width as gaps. For
		// example, a 1000-wide popup with text 100, chip 80 and amount 200 gives a total of 418
		// and a startX of 291.
		float totalWidth = textUpto.getWidth() * 1.3f + chipIcon.getWidth() * 1.1f + bonusAmount.getWidth();
		float startX = (getWidth() - totalWidth) * .5f;
		textUpto.setX(startX);
		chipIcon.setX(textUpto.getX() + textUpto.getWidth() * 1.3f);
		bonusAmount.setX(chipIcon.getX() + chipIcon.getWidth() * 1.1f);
		// The chip is lowered by 14% of its height after the other pieces were aligned to its
		// earlier Y.
		chipIcon.setY(chipIcon.getY() - chipIcon.getHeight() * .14f);
	}
}
