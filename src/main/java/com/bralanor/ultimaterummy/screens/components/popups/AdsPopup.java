/*
 * Shows the reward popup after a video ad finishes, built from the AdvVideoCompleteResponse passed
 * in. It shows the bonus chip amount and then, depending on isAddToDisplay, adds either an okay
 * button or a watch-another-ad button labelled with the bonus read from ABFeatures. Every button
 * shares one ChangeListener, which plays a click sound, runs the button's action in buttonClicked,
 * logs a tracking event for the close and okay buttons, and finally dismisses the popup. The watch
 * button also sets an ads cool-off value, tracks the click and sends SHOW_AD_MOB_ADS to the game.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteResponse;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class AdsPopup extends BasePopup {
	private AdvVideoCompleteResponse videoResponse;
	/**
	 * Set only when isAddToDisplay is true. addAdsChipAmt reads it, and it is called only after
	 * the button has been created.
	 */
	private Button adsButton;

	public AdsPopup(AdvVideoCompleteResponse videoResponse) {
		// The response must be stored before addActors runs, because addChipsItem,
		// addGreenCloseButton and addWatchAdButton all read it.
		this.videoResponse = videoResponse;
		addActors();
	}

	private void addActors() {
		addBackground();
		addCloseButton();
		addAwasomeInfo();
		addChipsItem(videoResponse.getAdvBonusAmt());
		addGreenCloseButton();
		addWatchAdButton();
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("ads_popup_bg"));
		Assets.setActorSize(backGround);

		// The background sets centerGroup's size, and the later helpers use it to position the
		// other actors, so this step stays first in addActors.
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn"), skin.getDrawable("close_btn_orange"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -30);
		Assets.setPositionFromRight(closeButton, centerGroup, -45);
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}

	private void addAwasomeInfo() {
		Label infoLabel = new Label("Awesome!\nYou've got free chips!", new Label.LabelStyle(
				Assets.getFont30(), Color.WHITE));
		infoLabel.setAlignment(Align.center);
		addActor(infoLabel);
		Assets.horizontalCenterActor(infoLabel, centerGroup);
		Assets.setPositionFromTop(infoLabel, centerGroup, centerGroup.getHeight() * 0.15f);
	}

	private void addChipsItem(long chipsCount) {
		Group chipsGroup = new Group();

		Image chips = new Image(skin.getDrawable("chip_icon_red"));
		Assets.setActorSize(chips);
		chipsGroup.addActor(chips);

		Label chipsAmt = new Label(ConvertionUtility.getLocalizedNumber(chipsCount), new Label.LabelStyle(
				Assets.getFont36(), Color.valueOf("f19e00")));
		// pack() sizes the label to its text, so its width and height are known before they are
		// used to place it and to size the group.
		chipsAmt.pack();
		chipsAmt.setX(chips.getX() + chips.getWidth());
		// Places the label just above the chip's vertical middle. For example, with a chip 60 high
		// and a label 40 high, y = 30 - 16.8 = 13.2, which puts the label's centre at 33.2.
		chipsAmt.setY(chips.getHeight() / 2f - chipsAmt.getHeight() * 0.42f);
		chipsGroup.addActor(chipsAmt);

		// The group is given the combined width of icon and text, so horizontalCenterActor centres
		// the pair as one unit, then shifts it 5 left.
		chipsGroup.setSize(chips.getWidth() + chipsAmt.getWidth(), chips.getHeight());
		Assets.horizontalCenterActor(chipsGroup, centerGroup, -5);
		Assets.setPositionFromTop(chipsGroup, centerGroup, centerGroup.getHeight() * 0.45f);
		addActor(chipsGroup);
	}

	private void addGreenCloseButton() {
		// Exactly one of this okay button and the watch-ad button is added, both at the same
		// bottom position, chosen by isAddToDisplay.
		if (!videoResponse.isAddToDisplay()) {
			MultilingualButton okayButton = new MultilingualButton("okayButton",
					"empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0);
			Assets.setActorSize(okayButton);
			Assets.horizontalCenterActor(okayButton, centerGroup);
			Assets.setPositionFromBottom(okayButton, centerGroup, -40);
			okayButton.setName("Button_okay");
			okayButton.addListener(buttonListener);
			addActor(okayButton);
		}
	}

	private void addWatchAdButton() {
		if (videoResponse.isAddToDisplay()) {
			adsButton = new Button(Assets.getMainGameSkin().getDrawable("watch_another_btn_normal"),Assets.getMainGameSkin().getDrawable("watch_another_btn_select"));
			Assets.setActorSize(adsButton);
			Assets.horizontalCenterActor(adsButton, centerGroup);
			Assets.setPositionFromBottom(adsButton, centerGroup, -40);
			adsButton.addListener(buttonListener);
			adsButton.setName("Button_ads");
			addActor(adsButton);
			addAdsChipAmt();
		}
	}

	private void addAdsChipAmt() {

		Group chipAmtGroup = new Group();

		Label getUptoLabel = new Label("Get upto", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		Assets.setActorSize(getUptoLabel);
		getUptoLabel.setY(5);
		getUptoLabel.setX(0);
		chipAmtGroup.addActor(getUptoLabel);

		Image smallChip = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
		Assets.setActorSize(smallChip);
		chipAmtGroup.addActor(smallChip);
		smallChip.setSize(smallChip.getWidth() * .8f, smallChip.getHeight() * .8f);
		// Lays the row out left to right: the label, a 10 gap, the chip shrunk to 80 percent, a 2
		// gap, then the amount.
		smallChip.setX(getUptoLabel.getX() + getUptoLabel.getWidth() + 10);
		smallChip.setY(-2);

		Label freeAmtLabel = new Label(GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(chipCount(), 2, 4)), new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		Assets.setActorSize(freeAmtLabel);
		freeAmtLabel.setX(smallChip.getX() + smallChip.getWidth() + 2);
		freeAmtLabel.setY(5);
		chipAmtGroup.addActor(freeAmtLabel);

		chipAmtGroup.setWidth(getUptoLabel.getWidth() + smallChip.getWidth() + freeAmtLabel.getWidth());
		// The row is a child of adsButton, so x is in the button's own coordinates. For example, a
		// 300-wide button and a 180-wide row give x = 60.
		chipAmtGroup.setX(adsButton.getWidth() / 2 - chipAmtGroup.getWidth() / 2);
		adsButton.addActor(chipAmtGroup);
	}

	/**
	 * Reads the bonus from the cached ABFeatures socket message, and returns 0 when no such
	 * message has been stored.
	 */
	private long chipCount(){
		ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		long chipAmt = 0;
		if (abf != null){
			chipAmt = abf.getAdsBonusAmt();
		}
		return chipAmt;
	}

	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if (!((Button) event.getListenerActor()).isDisabled()) {
				buttonClicked(event);
				// Tracking reads actor.getName(), while buttonClicked switches on the event
				// target's name. Button_ads matches neither branch here, so the tracking for that
				// button is done in buttonClicked.
				if (actor.getName().equalsIgnoreCase("Button_close")) {
					TrackingData trackData = new TrackingData();
					trackData.setSt1("VideoAd");
					// For the close event, st2 and value record which bottom button was on show:
					// AnotherAd and 1 when the watch-ad button was shown, Okay and 0 otherwise.
					if(videoResponse.isAddToDisplay()) {
						trackData.setSt2("AnotherAd");
						trackData.setValue("1");
					} else {
						trackData.setSt2("Okay");
						trackData.setValue("0");
					}
					trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
					trackData.setName("VideoAdClose");
					TrackingUtility.trackAction(trackData);
				} else if (actor.getName().equalsIgnoreCase("Button_okay")) {
					TrackingData trackData = new TrackingData();
					trackData.setSt1("VideoAd");
					if(videoResponse.isAddToDisplay()) {
						trackData.setValue("1");
					} else {
						trackData.setValue("0");
					}
					trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
					trackData.setName("VideoAdOkay");
					TrackingUtility.trackAction(trackData);
				}
				// Every enabled button closes the popup here, after its action and any tracking.
				dismiss();
			}
		}
	};

	private void buttonClicked(ChangeListener.ChangeEvent event) {
		switch (event.getTarget().getName()) {
			case "Button_privacy":
				openExternalURL("http://www.cardgame.example/html/privacy-policy.html");
				break;
			case "Button_terms":
				openExternalURL("http://www.cardgame.example/html/terms-of-service.html");
				break;
			case "Button_ads":
				// The cool-off flag is set before the ad request is sent, and the request passes
				// no payload.
				GlobalData.getInstance().setIsAdsCoolOffCheck(4);
				TrackingData trackData = new TrackingData();
				trackData.setSt1("VideoAd");
				trackData.setSt2("Allow");
				trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
				trackData.setName("ClickedVideoAd");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_AD_MOB_ADS, null);
				break;
		}
	}

	private void openExternalURL(String url) {
		Gdx.net.openURI(url);
	}
}
