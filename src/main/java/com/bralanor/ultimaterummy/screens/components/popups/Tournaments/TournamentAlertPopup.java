/*
 * Builds a confirmation popup for tournament play and lays out its background, header, close
 * button, two message labels and yes/no buttons relative to centerGroup. The yes button passes the
 * stored alert type to the current GamePlayScreenController and then dismisses. The no and close
 * buttons only play a click sound and dismiss.
 */
package com.bralanor.ultimaterummy.screens.components.popups.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class TournamentAlertPopup extends BasePopup {
	/**
	 * Set once by the constructor and passed unchanged to onTournamentAlertYesClick; the popup
	 * itself never branches on it.
	 */
	int alertType = 0;

	public TournamentAlertPopup(int typeOfAlert) {
		alertType = typeOfAlert;
		addActors();
	}

	private void addActors() {
		// The background goes first because it calls setChildDimension and centers centerGroup,
		// and every later step positions its actor against centerGroup.
		addBackground();
		addHeader();
		addCloseButton();
		addInfo();
		addYesButton();
		addNoButton();
	}

	private void addBackground() {
		Image backGround = new Image(Assets.getMainGameSkin().getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		Image header = new Image(Assets.getLanguageSkin().getDrawable("tournament_exit_alert"));
		// The header's top offset is 10% of the popup's own height, not of centerGroup's height.
		Assets.setPositionFromTop(header, centerGroup, getHeight() * .1f);
		Assets.setActorSize(header);
		Assets.horizontalCenterActor(header, centerGroup);
		addActor(header);
	}

	private void addCloseButton() {
		Button closeButton = new Button (skin.getDrawable("close_btn"), skin.getDrawable("close_btn_orange"));
		Assets.setActorSize(closeButton);
		closeButton.addListener(buttonListener);
		// Both offsets are negative fractions of the close button's own size: 20% of its height
		// from the top and 10% of its width from the right.
		Assets.setPositionFromTop(closeButton, centerGroup, -closeButton.getHeight()*0.2f);
		Assets.setPositionFromRight(closeButton, centerGroup, -closeButton.getWidth()*0.1f);		
		// buttonClicked switches on this name.
		closeButton.setName("Button_close");
		addActor(closeButton);
	}
	
	private void addYesButton(){		
		MultilingualButton yesButton = new MultilingualButton("yesButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.01f, 0.05f);
		// The yes and no buttons mirror each other at minus and plus 20% of centerGroup's width
		// from its center, and both sit 35 units from the bottom.
		Assets.horizontalCenterActor(yesButton, centerGroup, -centerGroup.getWidth()*0.2f); 
		Assets.setPositionFromBottom(yesButton, centerGroup, 35);
		yesButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				// The cast assumes the current controller is a GamePlayScreenController; any other
				// controller type throws ClassCastException on click.
				GamePlayScreenController controller = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
				controller.onTournamentAlertYesClick(alertType);	
				dismiss();
			}
		});
		addActor(yesButton);
	}
	
	private void addNoButton(){
		MultilingualButton noButton = new MultilingualButton("noButton", "no_btn_normal", "no_btn_hilight", -0.01f, 0.05f);
		Assets.setPositionFromBottom(noButton, centerGroup, 35);
		Assets.horizontalCenterActor(noButton, centerGroup, centerGroup.getWidth()*0.2f); 
		noButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				dismiss();
			}
		});
		addActor(noButton);
	}

	private void addInfo() {
		String infoStr = "You will not be able to return to this table.";
		Label infoText = new Label(infoStr, new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		// 1 = centered alignment
		infoText.setAlignment(1);
		Assets.horizontalCenterActor(infoText, centerGroup);
		// The two labels are centered horizontally, and their vertical offsets of 40 and -15 place
		// them 55 units apart.
		Assets.verticalCenterActor(infoText, centerGroup, 40);
		addActor(infoText);

		Label infoText1 = new Label("If you win, chips will be added at the end\nof the game.", new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		infoText1.setAlignment(1);
		Assets.horizontalCenterActor(infoText1, centerGroup);
		Assets.verticalCenterActor(infoText1, centerGroup, -15);
		addActor(infoText1);
	}

	ChangeListener buttonListener = new ChangeListener() {
		public void changed (ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			Button tempButton = (Button)event.getListenerActor();
			// A disabled button still plays the click sound but is neither handled nor dismissed.
			if (!tempButton.isDisabled()){
				buttonClicked(event);
				dismiss();
			} 
		}
	};

	private void buttonClicked(ChangeListener.ChangeEvent event) {
		String name = event.getTarget().getName();
		// "Button_close" is the only case and it does nothing, so a close click ends with just the
		// dismiss in buttonListener.
		switch(name){
		case "Button_close":
			break;
		}
	}

	@Override
	protected void dismiss() {
		super.dismiss();
	}
}
