/*
 * Builds the in-game menu popup: a background docked at the left, a header image, a close button
 * and four stacked buttons. Every button, including close, shares buttonListener. It plays the
 * click sound and, unless the button is disabled, passes the target's name to the current
 * GamePlayScreenController and dismisses the menu. The leave and switch buttons can be disabled
 * and re-enabled from outside, and onLanguageChange refreshes the header and all four button
 * texts.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class MenuView extends BasePopup
{
	/**
	 * buttonYpos is a running top offset that each addButton call advances by buttonGap.
	 */
	int buttonGap = 100, buttonYpos=140;
 	private MultilingualButton gameInfoButton = null;
	private MultilingualButton storeButton = null;
	private MultilingualButton switchButton = null;
	private MultilingualButton exitButton = null;
	private MultilingualImage header = null;
	
	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor)
		{ 
			Assets.playSound("button_click.mp3");
			// The click sound plays even for a disabled button, but only enabled buttons reach the
			// controller and close the menu.
			if(!((Button)event.getListenerActor()).isDisabled())
			{
				buttonClicked(event);
				dismiss();
			}
		}
	};
	
	public MenuView()
	{
		addActors();
	}
	
	Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.DARK_GRAY);
	
	private void addActors()
	{

		addBackground();
		addHeader();
		addCloseButton();
		
		// Deals and knockout rummy use the menuJoinNewTable key for the first button; other modes
		// use menuSwitchTable.
		if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
		{
			switchButton = addButton("menuJoinNewTable");
		}
		else
		{
			switchButton = addButton("menuSwitchTable");
		}
		storeButton = addButton("menuStore");
		gameInfoButton = addButton("menuHelp");
		exitButton = addButton("menuLeaveGame");
	}
	
	private void addBackground()
	{
		Image backGround = new Image(skin.getDrawable("menu_bg"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
	
		// setChildDimension must run first, so the group is docked flush left and centered
		// vertically at the background's size.
		Assets.setPositionFromExtremeLeft(centerGroup, 0);
		Assets.verticalCenterActor(centerGroup);
		
		this.addActor(backGround);
	}
	
	protected void addHeader()
	{
		// Any previous header is removed first, so onLanguageChange can rebuild it without leaving
		// a stale copy.
		if(null != this.header)
		{
			this.header.remove();
			this.header = null;
		}
		
		// The top 16.5% of the height is the header strip, and the image is centered in it. For a
		// height of 600, the strip is 99 tall.
		float headerHeight = getHeight() * 0.165f;
		
		this.header = new MultilingualImage("menuHeader");
		Assets.horizontalCenterActor(this.header, centerGroup, -getWidth() * 0.095f);
		this.header.setY(getHeight() - headerHeight + (headerHeight - this.header.getHeight()) * 0.5f);
		
		this.addActor(this.header);
	}
	
	private void addCloseButton()
	{
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		closeButton.setSize(closeButton.getWidth() * 0.8f, closeButton.getHeight() * 0.8f);
		Assets.setPositionFromTop(closeButton,centerGroup, -15f);
		Assets.setPositionFromRight(closeButton,centerGroup, -10f);
		// This name is what onMenuInput receives when the close button is pressed.
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}
	
	private MultilingualButton addButton(String buttonName){
		MultilingualButton button = new MultilingualButton(buttonName, "menu_btn_normal", "menu_btn_click", -0.02f, 0.05f);
		Assets.horizontalCenterActor(button,centerGroup);
		// Buttons land 140, 240, 340 and 440 below the top, in the order they are added in
		// addActors.
		Assets.setPositionFromTop(button,centerGroup, buttonYpos);
		
		buttonYpos+=buttonGap;
		addActor(button);
		button.addListener(buttonListener);
		
		return button;
	}
	
	/**
	 * The current controller must be a GamePlayScreenController, or this cast throws
	 * ClassCastException.
	 */
	public void buttonClicked(ChangeListener.ChangeEvent event)
	{
		((GamePlayScreenController)GlobalData.getInstance().getCurrController()).onMenuInput(event.getTarget().getName());
	}
	
	public void disableLeaveTableButtons()
	{
		exitButton.setDisabled(true);
		switchButton.setDisabled(true);
		// The new style has only an up drawable, so disabled buttons show no pressed state. One
		// style instance is shared by both buttons.
		Button.ButtonStyle bs = new Button.ButtonStyle();
		bs.up = (skin.getDrawable("menu_btn_disable"));
		exitButton.setStyle(bs);
		switchButton.setStyle(bs);
	}
	
	public void enableLeaveTableButtons()
	{
		exitButton.setDisabled(false);
		switchButton.setDisabled(false);
		Button.ButtonStyle bs = new Button.ButtonStyle();
		// This restores the same normal and pressed drawables that addButton passes to
		// MultilingualButton.
		bs.up = (skin.getDrawable("menu_btn_normal"));
		bs.down = (skin.getDrawable("menu_btn_click"));
		exitButton.setStyle(bs);
		switchButton.setStyle(bs);
	}
	
	public void onLanguageChange(){
		// Rebuilding the header replaces the old image, while the buttons update their own text in
		// place.
		addHeader();
		gameInfoButton.onLanguageChange();
		storeButton.onLanguageChange();
		switchButton.onLanguageChange();
		exitButton.onLanguageChange();
	}
}
