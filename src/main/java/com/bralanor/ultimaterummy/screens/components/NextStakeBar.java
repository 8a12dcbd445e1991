/*
 * Builds a black strip showing the next game's stake as a centered row: caption image, chip icon,
 * amount and point label, with the last two sharing one tint. The stake is read from GlobalData
 * once, at construction.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class NextStakeBar extends Group {
	public NextStakeBar() {
		addActors();
	}

	private void addActors() {
		Image bottomBarBg = new Image(Assets.getMainGameSkin().getDrawable("blackStrip"));
		Assets.setActorSize(bottomBarBg);
		addActor(bottomBarBg);
		// The group takes the strip's size, so centering the items vertically and the row
		// horizontally uses the strip's dimensions.
		setSize(bottomBarBg.getWidth(), bottomBarBg.getHeight());
		Assets.horizontalCenterActor(this);
		MultilingualImage nextGameText = new MultilingualImage("nextGameStartsFor");
		Assets.verticalCenterActor(nextGameText, this);
		addActor(nextGameText);
		Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("big_chip"));
		Assets.setActorSize(chipIcon);
		Assets.verticalCenterActor(chipIcon, this);
		addActor(chipIcon);
		Label nextStakeAmount = new Label(ConvertionUtility.getNormalizedNumber(GlobalData.getInstance().getCurrentStake(), 2, 4, true, true), new Label.LabelStyle(Assets.getFont30(), Color.valueOf("FFCC03")));
		Assets.verticalCenterActor(nextStakeAmount, this);
		addActor(nextStakeAmount);
		MultilingualImage ptLabel = new MultilingualImage("whitePt");
		ptLabel.setColor(Color.valueOf("FFCC03"));
		Assets.verticalCenterActor(ptLabel, this, getHeight()*0.03f);
		addActor(ptLabel);
		
		// Total row width, with a 10% gap after the chip; half the leftover space becomes the left
		// margin. An 800-wide strip with widths 200, 40 (44 with the gap), 100 and 30 totals 374,
		// so the row starts at 213.
		float startX = nextGameText.getWidth() + chipIcon.getWidth()*1.1f + nextStakeAmount.getWidth() + ptLabel.getWidth();
		startX = (getWidth() - startX)*0.5f;
		
		nextGameText.setX(startX);
		chipIcon.setX(nextGameText.getX() + nextGameText.getWidth());
		nextStakeAmount.setX(chipIcon.getX() + chipIcon.getWidth()*1.1f);
		ptLabel.setX(nextStakeAmount.getX() + nextStakeAmount.getWidth());
	}
}
