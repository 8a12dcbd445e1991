/*
 * Shows a player's stake as a bar between a minimum and a maximum, using two overlaid fillers: a
 * shade filler for a previewed stake and an actual filler for the committed stake. Each filler is
 * scaled horizontally by (stake - min) / (max - min) and turns red once the stake reaches the
 * maximum. After playerDropped the bar turns gray, and stake changes are ignored until clearView.
 * Every public change ends in updateStakeView, which also re-centres the number label.
 */
package com.bralanor.ultimaterummy.screens.components.playerprofile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class StakeViewOnPlayerPortrait extends Group{
	
	private final Color GREENCOLOR = Color.valueOf("3CC700");
	private final Color REDCOLOR = Color.valueOf("FB1A1A");
	private final Color GRAYCOLOR = Color.valueOf("696564");
	
	private Image actualFiller = null, shadeFiller = null;
	
	private long minStake = 0, maxStake = 0, currStake = 0, shadeStake = 0;
	
	private boolean isPlayerDropped = false;
	
	private Label stakeLabel = null;
	private MultilingualImage ptImage = null;
	
	/**
	 * createBG must run first because it sets the group size that the fillers and labels use.
	 * clearView then replaces the label's initial text.
	 */
	public StakeViewOnPlayerPortrait(float widthMagnifyFactor) {
		createBG(widthMagnifyFactor);
		createFiller();
		addStakeLabel();
		clearView();
	}
	
	private void createBG(float widthMagnifyFactor){
		Image stakingDisplayBg = new Image(Assets.getMainGameSkin().getDrawable("player_profile_points"));
		Assets.setActorSize(stakingDisplayBg);
		
		// The background is enlarged and shifted left and down, and the group is sized to 94.5% by
		// 71.4% of it, so the fillers cover only an inset area.
		stakingDisplayBg.setSize(stakingDisplayBg.getWidth() * widthMagnifyFactor, stakingDisplayBg.getHeight() * 1.1f);
		stakingDisplayBg.setX(-stakingDisplayBg.getWidth() * 0.025f);
		stakingDisplayBg.setY(-stakingDisplayBg.getHeight() * 0.26f);
		
		this.setSize(stakingDisplayBg.getWidth() * 0.945f, stakingDisplayBg.getHeight() * 0.714f);
		
		this.addActor(stakingDisplayBg);
	}
	
	private void createFiller(){
		shadeFiller = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		shadeFiller.setSize(getWidth(), getHeight());
		
		// The shade filler is added before the actual filler, so the actual bar draws on top of
		// the preview.
		this.addActor(shadeFiller);
		
		actualFiller = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));		
		actualFiller.setSize(getWidth(), getHeight());
		
		this.addActor(actualFiller);
	}
	
	private void addStakeLabel(){		
		stakeLabel = new Label("23,787", new Label.LabelStyle(Assets.getFont18BlackBorder(), Color.WHITE));
		Assets.verticalCenterActor(stakeLabel, this, this.getHeight()*0.1f);
		this.addActor(stakeLabel);
		ptImage  = new MultilingualImage("stakePointsText");
		Assets.verticalCenterActor(ptImage, this, this.getHeight()*0.1f);
		this.addActor(ptImage);
	}

	/**
	 * Bounds change only while the player has not dropped. The current stake is clamped into the
	 * new range, for example min 100 and max 500 turn 600 into 500, but the shade stake is not
	 * clamped.
	 */
	public void updateStakeBounds(long min, long max){		
		if(!isPlayerDropped){
			minStake = min;
			maxStake = max;
			
			if(currStake < minStake)
				currStake = minStake;
			else if(currStake > maxStake)
				currStake = maxStake;
		}
		
		updateStakeView();
	}
	
	/**
	 * The stake is clamped to the current bounds, then stored as the shade value, the actual
	 * value, both or neither, depending on the flags. Nothing is stored after a drop, but the view
	 * still refreshes.
	 */
	public void updateCurrentStake(long stake, boolean showActualStake, boolean justAsShadeView){
		if(!isPlayerDropped){
			if(stake < minStake)
				stake = minStake;
			else if(stake > maxStake)
				stake = maxStake;
			
			if(justAsShadeView)
				shadeStake = stake;
			if(showActualStake)
				currStake = stake;
		}
		
		updateStakeView();
	}
	
	public void playerDropped(){
		isPlayerDropped = true;
		shadeStake = currStake;
		updateStakeView();
	}
	
	public void clearView(){
		minStake = maxStake = currStake = shadeStake = 0;
		isPlayerDropped = false;
		updateStakeView();
	}
	
	private void updateStakeView(){
		if(isPlayerDropped){
			shadeFiller.setColor(GRAYCOLOR);
			actualFiller.setColor(GRAYCOLOR);
			shadeStake = 0;
			shadeFiller.setScaleX(0);
		}else{
			setFillerColor(shadeFiller, shadeStake);
			setFillerColor(actualFiller, currStake);
			
			// The colours are compared as strings right after setFillerColor, so the shade bar is
			// drawn at half opacity only while it is green, meaning below the maximum.
			if(shadeFiller.getColor().toString().equals(GREENCOLOR.toString())){
				ViewUtils.setAlpha(shadeFiller, 0.5f);
			}
		}
		
		updateStakeLabel();
	}
	
	private void updateStakeLabel(){
		// Zero or less shows "--", values below 100000 are written out in full, and larger ones
		// use the shortened form.
		if(currStake <= 0)
			stakeLabel.setText("--");
		else if(currStake < 100000l)			
			stakeLabel.setText(ConvertionUtility.getLocalizedNumber(currStake));
		else
			stakeLabel.setText(ConvertionUtility.getNormalizedNumber(currStake, 2, 4));
		
		stakeLabel.pack();
		
		// The number and the points image are centred together; for a 200-wide group, a 60-wide
		// label and a 40-wide image, the label sits at x = 50 and the image at x = 110.
		float stakeLabelWidth = stakeLabel.getWidth() + ptImage.getWidth();
		float placeX = (this.getWidth() - stakeLabelWidth) * 0.5f;
		
		stakeLabel.setX(placeX);
		ptImage.setX(stakeLabel.getWidth() + placeX);
	}
	
	private void setFillerColor(Image filler, long score){
		if(score < maxStake){
			filler.setColor(GREENCOLOR);
		}else{
			filler.setColor(REDCOLOR);
		}
		
		// A zero score takes this branch, so a cleared view with all values at 0 never reaches the
		// division. Otherwise, for example, min 100, max 500 and score 300 give 200/400 = 0.5.
		if(score == 0){
			filler.setScaleX(0);
		}else{
			filler.setScaleX(((float)(score - minStake))/(maxStake-minStake));
		}
	}
}
