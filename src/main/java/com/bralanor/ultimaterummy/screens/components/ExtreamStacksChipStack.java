/*
 * Shows a chip amount beside a red chip icon on a background, with an optional "max" tag that can
 * sit above or below the stack. The constructor builds the view once. updateChipStack formats the
 * amount, stores it as the current bet and then shows or hides the tag. Whether the tag shows also
 * depends on the max-bets flag in the ABFeatures socket message held by GlobalData.
 * onLanguageChange rebuilds the tag so its localized text image is fetched again.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class ExtreamStacksChipStack extends Group {
	private Label hsChipsLabel = null;
	private Image ptImg = null;
	private Group maxTag = null;
	private Image maxTagBG = null;
	/**
	 * Last amount passed to updateChipStack; it stays 0 until the first call.
	 */
	private long currentBet = 0;
	
	public ExtreamStacksChipStack() {
		createView();
	}
	
	private void createView() {
		Group hsChipsGroup = new Group();
		
		Image hsChipsStackBg = new Image(Assets.getMainGameSkin().getDrawable("e_high_stakes_points_bg"));
		Assets.setActorSize(hsChipsStackBg);
		hsChipsGroup.addActor(hsChipsStackBg);
		hsChipsGroup.setSize(hsChipsStackBg.getWidth(), hsChipsStackBg.getHeight());
		
		Image hsChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(hsChip);
		// The chip is shrunk to 85% and shifted 20 left and 6 down, so it overhangs the
		// background's lower-left corner.
		hsChip.setSize(hsChip.getWidth() * 0.85f, hsChip.getHeight() * 0.85f);
		hsChip.setX(hsChipsStackBg.getX() - 20);
		hsChip.setY(hsChipsStackBg.getY() - 6);
		hsChipsGroup.addActor(hsChip);
		
		// The starting text is replaced on the first updateChipStack; pack sizes the label to that
		// text.
		hsChipsLabel = new Label("23,787", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		hsChipsLabel.setX(hsChip.getX() + hsChip.getWidth());
		hsChipsLabel.setAlignment(Align.left);
		hsChipsLabel.pack();
		hsChipsGroup.addActor(hsChipsLabel);
		
		createPTImage();
		// The outer group takes the background's size, so centering the tag and the height-based
		// tag offsets in showMaxTag are measured against the background.
		setSize(hsChipsStackBg.getWidth(), hsChipsStackBg.getHeight());
		addActor(hsChipsGroup);
		
		// This must run after setSize, because horizontalCenterActor(maxTag, this) uses this
		// group's width.
		createMaxTag();
	}
	
	private void createMaxTag() {
		maxTag = new Group();
		maxTagBG = new Image(Assets.getMainGameSkin().getDrawable("maxBg"));
		Assets.setActorSize(maxTagBG);
		maxTagBG.setSize(maxTagBG.getWidth() * 1.4f, maxTagBG.getHeight() * 1.35f);
		// With a centered origin, the negative Y scale in showMaxTag flips the background in place
		// rather than about its bottom edge.
		maxTagBG.setOrigin(Align.center);
		maxTag.setSize(maxTagBG.getWidth(), maxTagBG.getHeight());
		maxTag.addActor(maxTagBG);
		Assets.horizontalCenterActor(maxTag, this);
		maxTag.setVisible(false);
		MultilingualImage maxText = new MultilingualImage("maxTxt");
		Assets.horizontalCenterActor(maxText, maxTag);
		Assets.verticalCenterActor(maxText, maxTag);
		maxTag.addActor(maxText);
		addActor(maxTag);
	}
	
	public void updateChipStack(long chips, boolean showMaxLabel, boolean isMaxOnTop) {
		// Below 100000 the full localized number is shown; from 100000 upward
		// getNormalizedNumber(chips, 2, 4) gives the shortened form.
		if(chips < 100000)
			hsChipsLabel.setText(ConvertionUtility.getLocalizedNumber(chips));
		else
			hsChipsLabel.setText(ConvertionUtility.getNormalizedNumber(chips, 2, 4));
		// Packing again makes the label width follow the new text.
		hsChipsLabel.pack();
		currentBet = chips;
		if(showMaxLabel)
			showMaxTag(isMaxOnTop);
		else
			hideMaxTag();
	}
	
	public long getCurrentBet(){
		return currentBet;
	}
	
	private void createPTImage(){
	}
	
	private void showMaxTag(boolean onTop) {
		// The tag is shown only once an ABFeatures message has arrived with max bets enabled;
		// otherwise it is hidden even when the caller asks for it.
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if (abFeatures != null && abFeatures.isMaxBetsEnabled()) {
			if(onTop){
				// On top, the background is flipped vertically and the tag starts at 90% of the
				// stack height, so it overlaps the top edge; for example, a height of 40 gives y =
				// 36.
				maxTagBG.setScaleY(-1);
				maxTag.setY(getHeight() * 0.9f);   
			}else{
				maxTagBG.setScaleY(1);
				// Below, the tag sits its own height under the origin, so its top meets the
				// stack's bottom edge.
				maxTag.setY(-maxTag.getHeight());
			}
			maxTag.setVisible(true);
		} else {
			hideMaxTag();
		}
	}
	public void hideMaxTag() {
		maxTag.setVisible(false);
	}
	public void onLanguageChange() {
		if(ptImg != null) { 
			ptImg.remove();
			createPTImage();
		}
		// The rebuilt tag starts hidden, so updateChipStack must be called again to show it.
		if(maxTag!=null){
			maxTag.remove();
			createMaxTag();
		}
	}
}
