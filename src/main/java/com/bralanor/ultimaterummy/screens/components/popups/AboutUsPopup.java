package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class AboutUsPopup extends BasePopup {

	public AboutUsPopup() {
		addActors();
	}

	/**
	 * The background must be added first: it passes its size to setChildDimension and centres
	 * centerGroup, and every later helper positions its actor against centerGroup's width and
	 * height.
	 */
	private void addActors() {
		addBackground();
		addHeader();
		addCloseButton();
		addTermsButton();
		addPrivacyButton();
		addCopyRightText();
		addVersionText();
		addLogo();
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("big_popup_bg"));
		Assets.setActorSize(backGround);

		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		MultilingualImage header = new MultilingualImage("aboutHeader");
		Assets.horizontalCenterActor(header, centerGroup);
		// Centres the header vertically in the top quarter of centerGroup. For example, with a
		// height of 400 and a header 60 high, y = 300 + (100 - 60) * 0.5 = 320, so the header
		// spans 320 to 380 inside the 300 to 400 band.
		header.setY(centerGroup.getHeight() * 0.75f + (centerGroup.getHeight() * 0.25f - header.getHeight()) * 0.5f);
		addActor(header);
	}

	private void addLogo() {
		Image gameLogo = new Image(skin.getDrawable("gameLogo"));
		Assets.setActorSize(gameLogo);
		Assets.horizontalCenterActor(gameLogo, centerGroup);
		Assets.verticalCenterActor(gameLogo, centerGroup, 10);
		addActor(gameLogo);
	}

	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -20);
		Assets.setPositionFromRight(closeButton, centerGroup, -25);
		// The name is what buttonClicked switches on. The close button has no case there, so
		// clicking it only dismisses the popup.
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}

	private void addVersionText() {
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont27(), Color.WHITE);
		// The version string comes from GlobalData at construction time, so the label does not
		// refresh while the popup stays open.
		Label versionText = new Label("v" + GlobalData.getInstance().getAppVersion(), labelStyle);
		Assets.horizontalCenterActor(versionText, centerGroup);
		Assets.verticalCenterActor(versionText, centerGroup, -80);
		addActor(versionText);
	}

	private void addCopyRightText() {
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.WHITE);
		Label copyRightText = new Label("(C)2015 Sample Studio Co.", labelStyle);
		Assets.horizontalCenterActor(copyRightText, centerGroup);
		Assets.verticalCenterActor(copyRightText, centerGroup, -120);
		addActor(copyRightText);
	}

	private void addTermsButton() {
		Button termsButton = new Button(skin.getDrawable("terms_btn"), skin.getDrawable("terms_btn"));
		Assets.setActorSize(termsButton);
		Assets.horizontalCenterActor(termsButton, centerGroup, -140);
		Assets.verticalCenterActor(termsButton, centerGroup, -180);
		addActor(termsButton);
		termsButton.setName("Button_terms");
		termsButton.addListener(buttonListener);
	}

	private void addPrivacyButton() {
		Button privacyButton = new Button(skin.getDrawable("privacy_btn"), skin.getDrawable("privacy_btn"));
		Assets.setActorSize(privacyButton);
		// The terms and privacy buttons share the same vertical offset and use mirrored horizontal
		// offsets of -140 and 140, so they sit side by side around the centre line.
		Assets.horizontalCenterActor(privacyButton, centerGroup, 140);
		Assets.verticalCenterActor(privacyButton, centerGroup, -180);
		addActor(privacyButton);
		privacyButton.setName("Button_privacy");
		privacyButton.addListener(buttonListener);
	}

	/**
	 * This field initializer runs before the constructor body, so buttonListener is already set
	 * when addActors attaches it to each button. The click sound plays even when the button is
	 * disabled. An enabled button always ends with dismiss(), after any URL has been opened.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor) {

			Assets.playSound("button_click.mp3");
			if (!((Button) event.getListenerActor()).isDisabled()) {
				buttonClicked(event);
				dismiss();
			}
		}
	};

	private void buttonClicked(ChangeListener.ChangeEvent event) {
		// The switch uses the name of the event target, which is the button that fired. Names with
		// no case, such as Button_close, do nothing here.
		switch (event.getTarget().getName()) {
		case "Button_privacy":
			openExternalURL("http://www.cardgame.example/html/privacy-policy.html");
			break;
		case "Button_terms":
			openExternalURL("http://www.cardgame.example/html/terms-of-service.html");
			break;
		}
	}

	private void openExternalURL(String url) {
		Gdx.net.openURI(url);
	}
}
