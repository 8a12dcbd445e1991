/*
 * Builds the invite-friends popup from an EarnChipsResponse: setData stores the response and then
 * lays out a background, a downloaded banner, a bottom bar, a close button, a Facebook button and
 * the referral-code area, in that order. The constructor builds nothing, so setData must be called
 * before the popup is shown. Every clickable actor shares buttonListener, which routes clicks by
 * actor name through buttonClicked. Each way of closing (close button, outside click, back key)
 * records a "ClosedInvite" tracking event with its own value.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GroupBusyLoader;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.EarnChipsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteBounsRequest;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsPopup extends BasePopup {
	private MultilingualButton fbLoginBtn = null;
	private Image bottomBarbg = null;
	private MultilingualButton enterCodeBtn = null;
	private Group downloadImageHolder = null;
	private EarnChipsResponse earnChipsResponse = null;
	/**
	 * Fixed bonus shown beside the Facebook button when the player is not Facebook-logged-in; it
	 * is only displayed here and never sent anywhere.
	 */
	private final long FB_LOGIN_BONUS_COUNT = 150000;
	private MultilingualImage getChipsLeft = null;
	private MultilingualImage getChipsRight = null;
	private Label fbChips = null;

	public InviteFriendsPopup() {

	}

	public void setData(EarnChipsResponse earnChipsResponse) {
		this.earnChipsResponse = earnChipsResponse;
		createRefView();
	}

	/**
	 * The order matters: downloadBgImage creates downloadImageHolder before attachBottomBar sets
	 * its Y, and getFbLoginButton assigns fbLoginBtn before getClaimBonusButton reads its Y;
	 * swapping these steps leaves null fields.
	 */
	private void createRefView() {
		getRefBackground();
		downloadBgImage();
		attachBottomBar();
		getCloseButton();
		getFbLoginButton();
		getClaimBonusButton();
	}

	/**
	 * Runs first because later steps place actors from getWidth()/getHeight(), and this step
	 * passes the background's size to setChildDimension.
	 */
	private void getRefBackground() {
		Image bg = new Image(skin.getDrawable("lucky_draw_bg"));
		Assets.setActorSize(bg);
		setChildDimension(bg.getWidth(), bg.getHeight());
		centerAlignPopup();
		addActor(bg);
	}

	/**
	 * The banner loads asynchronously: a busy loader spins in the centre of the holder until the
	 * callback clears it and adds the image. The image is named so that clicks on it reach the
	 * invite branch of buttonClicked. The text image is separate: a real name is downloaded and
	 * replaced by its local path, while null, empty or "na" becomes "". Until that download
	 * finishes, the response still holds the remote name.
	 */
	private void downloadBgImage() {
		downloadImageHolder = new Group();
		addActor(downloadImageHolder);
		final String bgImage = earnChipsResponse.getImage();
		final GroupBusyLoader busyLoader = new GroupBusyLoader(downloadImageHolder, .5f);
		busyLoader.setAnimationPosition((getWidth() - busyLoader.getWidth()) * 0.5f,
				(getHeight() - busyLoader.getHeight()) * 0.5f);
		busyLoader.startAnimation();
		new LoadImageFromURL().loadImage(ImageURLGenerator.getInviteFriendImageURL(bgImage), "/inviteFriends/",
				new LoadImageFromURL.ImageLoadedInterface() {
					@Override
					public void imageLoaded(TextureRegion region, String localStoragePath) {
						busyLoader.clearAnimation();
						Image bgImage = new Image(region);
						Assets.setDownloadedActorSize(bgImage);
						Assets.horizontalCenterActor(bgImage,centerGroup);
						downloadImageHolder.addActor(bgImage);
						bgImage.setName("Invite_friends_background_image");
						bgImage.addListener(buttonListener);
					}
				});
		final String whatsAppImage = earnChipsResponse.getTextImage();
		if (whatsAppImage != null && !whatsAppImage.isEmpty() && !whatsAppImage.equalsIgnoreCase("na")) {
			new LoadImageFromURL().loadImage(ImageURLGenerator.getInviteFriendImageURL(whatsAppImage), "/inviteFriends/",
					new LoadImageFromURL.ImageLoadedInterface() {
						@Override
						public void imageLoaded(TextureRegion region, String localStoragePath) {
							earnChipsResponse.setTextImage(localStoragePath);
						}
					});
		} else {
			earnChipsResponse.setTextImage("");
		}

	}

	/**
	 * The bar is cut to 77.5% of its height and raised 1% of the popup height. For example, with a
	 * height of 600 and a 200 px bar, Y is 6 and the height is 155, so the banner holder starts at
	 * 161, just above the bar.
	 */
	private void attachBottomBar() {
		bottomBarbg = new Image(skin.getDrawable("lucky_draw_bottombar_bg"));
		Assets.setActorSize(bottomBarbg);
		bottomBarbg.setHeight(bottomBarbg.getHeight() * 0.775f);
		Assets.horizontalCenterActor(bottomBarbg, this);
		bottomBarbg.setY(getHeight() * 0.01f);
		addActor(bottomBarbg);
		downloadImageHolder.setY(bottomBarbg.getY() + bottomBarbg.getHeight());

	}

	/**
	 * The name set here decides the click branch: "fLoginSmall" starts sign-in and adds the bonus
	 * label, while "Button_invite_friends" sends a Facebook invite. X is width/2 minus 1.35 button
	 * widths; with a width of 1000 and a 200 px button, that is 230, at y 30.
	 */
	private Button getFbLoginButton() {
		if (!LoggedInUserData.getInstance().isFBLogin()) {
			fbLoginBtn = new MultilingualButton("connectToFacebook", "fconnect_ref", "fconnect_ref_sel", 0.07f,
					0.07f);
			fbLoginBtn.setName("fLoginSmall");
			addGetChipsLabel();
		} else {
			fbLoginBtn = new MultilingualButton("inviteFriendsFb", "fconnect_ref", "fconnect_ref_sel", 0.07f, 0.07f);
			fbLoginBtn.setName("Button_invite_friends");
		}
		fbLoginBtn.setPosition(getWidth() / 2 - fbLoginBtn.getWidth() * 1.35f, 30);
		fbLoginBtn.addListener(buttonListener);
		addActor(fbLoginBtn);
		return fbLoginBtn;
	}

	/**
	 * Lays out a left image, the formatted bonus and a right image, each gap 5 px wide, and makes
	 * the group as wide as the right image's far edge. The group sits at width/2 minus 1.15 button
	 * widths (270 in the example above), 40 px right of the button and at y 10.
	 */
	private void addGetChipsLabel() {

		Group freeChipsGroup = new Group();
		Label.LabelStyle chipCountStyle = new Label.LabelStyle(Assets.getFont20(), Color.YELLOW);
		String formatChips = ConvertionUtility.getLocalizedNumber((double) FB_LOGIN_BONUS_COUNT);
		fbChips = new Label(formatChips, chipCountStyle);
		freeChipsGroup.addActor(fbChips);

		getChipsLeft = new MultilingualImage("getChipsLeft");
		freeChipsGroup.addActor(getChipsLeft);

		Assets.verticalCenterActor(getChipsLeft, fbChips, fbChips.getHeight() * 0.05f);

		fbChips.setX(getChipsLeft.getX() + getChipsLeft.getWidth() + 5f);

		getChipsRight = new MultilingualImage("getChipsRight");

		Assets.verticalCenterActor(getChipsRight, fbChips, fbChips.getHeight() * 0.05f);

		getChipsRight.setX(fbChips.getX() + fbChips.getWidth() + 5f);

		freeChipsGroup.addActor(getChipsRight);

		freeChipsGroup.setWidth(getChipsRight.getX() + getChipsRight.getWidth());

		freeChipsGroup.setPosition(getWidth() / 2 - fbLoginBtn.getWidth() * 1.15f, 10);

		addActor(freeChipsGroup);
	}

	/**
	 * The claim button is right-aligned 60 px inside the bottom bar and level with the Facebook
	 * button. When getBonusStatus() is 2, the button is never added, and the label and code move
	 * up and right instead. The button is returned in both cases.
	 */
	private Button getClaimBonusButton() {
		enterCodeBtn = new MultilingualButton("claimReferralBonus", "ref_claimbonus", "ref_claimbouns_sel", 0,
				0.05f);
		enterCodeBtn.setName("Button_entercode");
		enterCodeBtn.setX(bottomBarbg.getX() + bottomBarbg.getWidth() - enterCodeBtn.getWidth() - 60);
		enterCodeBtn.setY(fbLoginBtn.getY());
		enterCodeBtn.addListener(buttonListener);
		MultilingualImage referralCodeLabel = new MultilingualImage("yourReferreralCode");
		referralCodeLabel.setY(fbLoginBtn.getY() - referralCodeLabel.getHeight() + 11);
		referralCodeLabel.setX(enterCodeBtn.getX());

		Label refCode = new Label(earnChipsResponse.getCode(),
				new Label.LabelStyle(Assets.getFont24(), Color.YELLOW));
		refCode.setPosition(enterCodeBtn.getX() + enterCodeBtn.getWidth() - 75, referralCodeLabel.getY() + 1);

		if (earnChipsResponse.getBonusStatus() == 2) {
			referralCodeLabel.setX(enterCodeBtn.getX() + 50);
			referralCodeLabel.setY(fbLoginBtn.getY() - referralCodeLabel.getHeight() + 70);
			refCode.setPosition(referralCodeLabel.getX() + referralCodeLabel.getWidth() / 3, refCode.getY() + 30);
		} else
			addActor(enterCodeBtn);
		addActor(referralCodeLabel);
		addActor(refCode);
		return enterCodeBtn;

	}

	/**
	 * Placed so that 40% of its width overhangs the right edge and 30% of its height sits above
	 * the top; for example, x = width - 43.8 for a 73 px button.
	 */
	private Button getCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"),
				skin.getDrawable("close_btn_green_click"));
		closeButton.setSize(73, 73);
		closeButton.setPosition(getWidth() - closeButton.getWidth() * .6f, getHeight() - closeButton.getHeight() * .7f);
		closeButton.setName("Button_close");
		closeButton.addListener(buttonListener);
		addActor(closeButton);
		return closeButton;
	}

	/**
	 * Clicks on disabled Buttons are dropped; non-Button actors such as the banner image always
	 * pass through.
	 */
	ClickListener buttonListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (!(event.getListenerActor() instanceof Button)
					|| !((Button) event.getListenerActor()).isDisabled())
				buttonClicked(event);
		}
	};

	/**
	 * Switches on the target's name, so renaming an actor breaks its branch silently. St1 records
	 * "Lobby" or "Game" according to the current controller's type.
	 */
	public void buttonClicked(InputEvent event) {
		TrackingData trackData = new TrackingData();
		switch (event.getTarget().getName()) {
			case "Button_close":
				Assets.playSound("button_click.mp3");
				trackPopupClose("0");
				dismiss();
				break;


			case "Button_entercode":
				Assets.playSound("button_click.mp3");
				GlobalData.getInstance().getCurrController().onEnterCodeButtonClick();
				trackData.setSt1(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController ?
						"Lobby" : "Game");
				trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
				trackData.setName("EnterCodeStart");
				trackData.setValue("0");
				TrackingUtility.trackAction(trackData);
				break;

			case "Button_invite_friends":
				Assets.playSound("button_click.mp3");
				List<Long> data = new ArrayList<Long>();
				// Sends an empty list with the INVITE_FB_FRIENDS tag, and then the popup closes.
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.INVITE_FB_FRIENDS, data);
				trackData.setSt1(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController ?
						"Lobby" : "Game");
				trackData.setName("FBInvite");
				TrackingUtility.trackAction(trackData);
				dismiss();
				break;

			case "fLoginSmall":
				GlobalData.getInstance().getCurrController().fbButtonClicked();
				trackData.setSt1(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController ?
						"Lobby" : "Game");
				trackData.setName("FBSignIn");
				TrackingUtility.trackAction(trackData);
				break;

			case "Invite_friends_background_image":
				Assets.playSound("button_click.mp3");
				// textImage here is the local path, the remote name or "", depending on how far
				// downloadBgImage has got.
				GlobalData.getInstance().getCurrController().sendInviteMessage(earnChipsResponse
						.getSubject(), earnChipsResponse.getContent(), earnChipsResponse.getCode(), earnChipsResponse.getTextImage());
				MessageHandler.getInstance().sendMessage(new InviteBounsRequest(-1,
						LoggedInUserData.getInstance().getPlayerID(), 2));
				break;
		}

	}

	@Override
	protected void closedByClickingOutside(float xPos, float yPos) {
		super.closedByClickingOutside(xPos, yPos);
		trackPopupClose("1");
	}

	@Override
	public void removingFromBackKey() {
		super.removingFromBackKey();
		trackPopupClose("2");
	}

	/**
	 * closeData is "0" for the close button, "1" for an outside click and "2" for the back key.
	 */
	private void trackPopupClose(String closeData) {
		TrackingData trackData = new TrackingData();
		trackData.setSt1(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController ?
				"Lobby" : "Game");
		trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
		trackData.setName("ClosedInvite");
		trackData.setValue(closeData);
		TrackingUtility.trackAction(trackData);
	}

}
