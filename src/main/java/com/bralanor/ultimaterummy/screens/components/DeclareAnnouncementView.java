package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

/**
 * Shows a chip amount counting up in a LabelTick over a background. It is built on the first
 * showMessage.
 */
public class DeclareAnnouncementView extends Group {
	
	private long currentChips = 0;
	private boolean showWonText = false;
	private LabelTick chipsTicker = null;
	
	public void showMessage(final long chips) {
		// Call other method
		showMessage(chips, false);
	}
	
	public long getCurrentChips() {
		// Valid only after showMessage, since chipsTicker is null before it and after
		// clearMessage.
		return chipsTicker.getCurrentChipCount();
	}
	
	public void showMessage(final long chips, final boolean showWonText) {
		// Only if we have some chips to show
		if(chips > 0) {
			// Clear any existing messages
			TableAnnouncementView.getInstance().clearMessage();
		}
		// Create message if not existing
		if(chipsTicker == null) {
			createMessage();
		}
		// Set flags & values
		this.showWonText = showWonText;
		chipsTicker.setTick(chips);
		currentChips = chips;
		// Start now
		chipsTicker.startTicking();
	}
	
	private void createMessage() {

		// Popup background
		Image backgroundImage = new Image(Assets.getMainGameSkin().getDrawable("announcementbg"));
		Assets.setActorSize(backgroundImage);
		// The background keeps its height but is cut to a quarter of its width.
		backgroundImage.setWidth(backgroundImage.getWidth() * 0.25f);
		addActorAt(0, backgroundImage);
		
		// Set self's size to popup's size
		setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
		
		Assets.horizontalCenterActor(this);
		Assets.setPositionFromTop(this, Assets.getScreenTotalHeight() * 0.20f);
		
		// The label's size when it is centred comes from this initial text.
		chipsTicker = new LabelTick("99,99,999", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
		Assets.verticalCenterActor(chipsTicker, this);
		Assets.horizontalCenterActor(chipsTicker, this);
		addActor(chipsTicker);
	}
	
	public void clearMessage() {
		// Reset variables
		clear();
		currentChips = 0;
		showWonText = false;
		// Null forces createMessage on the next showMessage, since clear() has removed all
		// children.
		chipsTicker = null;
	}
	
	public void onLanguageChange(){
		// Remember all
		long chips = currentChips;
		boolean wonVisible = showWonText;
		// Clear message and recreate it
		clearMessage();
		showMessage(chips, wonVisible);
	}
	
}
