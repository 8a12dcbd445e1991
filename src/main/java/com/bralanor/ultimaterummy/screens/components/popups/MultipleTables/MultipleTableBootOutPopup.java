/*
 * Shows a short "Booted Out" notice on a mini table whose body text depends on the
 * isNotEnoughChips flag. The notice closes from its close button, or automatically after
 * closeInterval seconds. The constructor builds the background, header, message and close button,
 * then starts the auto-close timer last. The timer belongs to this popup, and dismiss clears and
 * stops it whichever way the popup closes.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

public class MultipleTableBootOutPopup extends BasePopup {
	
	private Vector2 position = null;
	/**
	 * Stays null when closeInterval is zero or negative; dismiss checks for that.
	 */
	private Timer timer = null;
	/**
	 * Delay before the automatic dismiss, passed to libGDX Timer.scheduleTask, which takes
	 * seconds; a value of 5 closes the popup after 5 seconds.
	 */
	private int closeInterval;
	
	public MultipleTableBootOutPopup(Vector2 position,int closeInterval,boolean isNotEnoughChips) {
		this.position  =  position;
		this.closeInterval = closeInterval;
		addActors(isNotEnoughChips);
		removeGrayBg();
	}

	private void addActors(boolean isNotEnoughChips){
		addBackground();
		addHeader();
		addInfo(isNotEnoughChips);
		addCloseButton();
		startCloseTimer();
	}
	
	private void addBackground(){
		Image backGround = new Image(skin.getDrawable("mini_table_booted_out_bg"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		// The popup is pinned to the left edge and centred vertically; the position field is
		// stored but not read here.
		centerGroup.setX(0);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}
	
	private void addHeader() {
		String infoStr = "Booted Out";
		Label labelText = new Label(infoStr, new LabelStyle(Assets.getFont20(), Color.valueOf("fff600")));
		labelText.setAlignment(Align.center);
		Assets.horizontalCenterActor(labelText, centerGroup);
		
		Assets.setPositionFromTop(labelText,centerGroup,10);
		addActor(labelText);
		labelText.setTouchable(Touchable.disabled);
	}
	private void addInfo(boolean isNotEnoughChips) {
		String infoStr = "Missed your turn";
		// Picks the chips message when the flag is set, otherwise the missed-turn message.
		if(isNotEnoughChips){
			infoStr = "Not enough chips";
		}
		Label labelText = new Label(infoStr, new LabelStyle(Assets.getFont20(), Color.WHITE));
		labelText.setAlignment(Align.center);
		Assets.horizontalCenterActor(labelText, centerGroup);
		Assets.verticalCenterActor(labelText,centerGroup,-10);
		addActor(labelText);
		labelText.setTouchable(Touchable.disabled);
	}
	
	private void startCloseTimer(){
		// Values of zero or below schedule nothing, so the popup then stays until it is closed by
		// hand.
		if(closeInterval > 0){
			timer = new Timer();
			// scheduled on this popup's own timer so that dismiss() can cancel it
			 timer.scheduleTask(new Task() {
					@Override
					public void run() {
						dismiss();
					}
				}, closeInterval);
		}
	}
	
	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("small_close_btn_green_normal"), skin.getDrawable("small_close_btn_green_click"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -25);
		Assets.setPositionFromRight(closeButton, centerGroup, -25);
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}
	
	public void removingFromBackKey() {
		super.removingFromBackKey();
	}
	
	/**
	 * Plays the click sound even for a disabled button, then ignores the click if the button is
	 * disabled.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if(((Button)event.getListenerActor()).isDisabled()) {
				return;
			}
			dismiss();
		}
	};

	protected void closedByClickingOutside(float xPos, float yPos) {
		super.closedByClickingOutside(xPos, yPos);
	}
	
	/**
	 * Runs the base dismiss first, then clears any pending task and stops the timer so it cannot
	 * fire again after a manual close.
	 */
	protected void dismiss() {
		super.dismiss();
		if(timer != null){
			timer.clear();
			timer.stop();
		}
	}
}
