/*
 * Builds the lobby header's cluster of buttons (settings, optional rate-us, adhoc message,
 * video-ad offer, how-to-play) from server messages cached in GlobalData, and positions each
 * relative to the settings button or the ad actor. Every button shares one change listener that
 * plays a click sound and routes by actor name through buttonClicked to the current
 * LobbyScreenController. The ad offer is decorated with two spinning chip images, a video icon and
 * a "Get upto" amount label, and its tweens are rebuilt by onResume. Build order matters:
 * settingsButton is created first because later placements read its size.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LobbyItemList;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class LobbyHeaderBarButtons extends Group {
	private Button settingsButton = null;
	private Button rateUsButton = null;
	private Button adhocButton;
    private Image chip1;
	private Image chip2;
	Group chipAmtGroup;
	private Image videoIcon;
	private AnimatedActor animateArrow;
	private Skin assetsSkin;
	private Button howToPlayButton = null;
	/**
	 * Used as the tween duration in seconds for one full turn of a chip, so a smaller value spins
	 * faster.
	 */
	public static final float ROTATION_SLOW = 2, ROTATION_MEDIUM = 1, ROTATION_FAST = 0.5f;
	/**
	 * Non-null once the chip rotation has started; startAnimation uses it as a guard and onResume
	 * clears it.
	 */
	private Tween rotateTween = null;
	/**
	 * ButtonListener pointer.Listens to change events on button clicked.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		// The click sound plays on every change event, but buttonClicked runs only when the button
		// is enabled.
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if(!((Button)event.getListenerActor()).isDisabled())
				buttonClicked(event);
		}
	};

	public LobbyHeaderBarButtons(Skin assetsSkin) {
		this.assetsSkin = assetsSkin;
		addActors();
	}

	/**
	 * The order here is required: rate-us and adhoc read settingsButton's width, and adhoc also
	 * reads rateUsButton, which stays null unless built first.
	 */
	private void addActors() {
		addSettingsButton();
		addRateUsButton();
		addAdhocButton();
		addAdButton();
		addInboxButton();
		addRequestGiftButton();
		addHowToPlayButton();
	}

	private void addSettingsButton() {
		settingsButton = new Button(assetsSkin.getDrawable("setting_icon_default"), assetsSkin.getDrawable("setting_icon_highlighted"));
		Assets.setActorSize(settingsButton);
		Assets.setPositionFromRight(settingsButton, 10.0f);
		Assets.setPositionFromTop(settingsButton, 10.0f);
		settingsButton.addListener(buttonListener);
		settingsButton.setName("Button_settings");
		addActor(settingsButton);
	}
	private void addRateUsButton() {

		// The rate-us button appears only when the ABFeatures message exists and flags new rates;
		// otherwise rateUsButton stays null.
		boolean isABRateUs = false;
		ABFeatures abf = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abf!=null){
			isABRateUs = abf.isNewRates();
		}
		if(isABRateUs){
			rateUsButton = new Button(assetsSkin.getDrawable("rate_icon"), assetsSkin.getDrawable("rate_icon_sel"));
			Assets.setActorSize(rateUsButton);
			// Sits left of settings, offset by the settings width plus a 15-unit gap.
			Assets.setPositionFromRight(rateUsButton, settingsButton.getWidth()+15);
			Assets.setPositionFromTop(rateUsButton, 10.0f);
			rateUsButton.addListener(buttonListener);
			rateUsButton.setName("Button_lobby_rateUs");
			addActor(rateUsButton);
		}
	}
	private void addAdhocButton() {
		boolean hasAdhocMessage = false;

		hasAdhocMessage = GlobalData.getInstance().getSocketMessage(AdhocMessageResponse.class) != null;

		if (hasAdhocMessage){
			AdhocMessageResponse adhocMessageResponse = (AdhocMessageResponse) GlobalData.getInstance().getSocketMessage(AdhocMessageResponse.class);
			if (adhocMessageResponse != null) {

				boolean isNotificaionIcon;

				// A minimize value of exactly 1 picks the notification-style icon; any other value
				// gives the plain icon.
				if (adhocMessageResponse.getMinimize() == 1) {
					isNotificaionIcon = true;
				} else {
					isNotificaionIcon = false;
				}

				if (isNotificaionIcon)
					adhocButton = new Button(assetsSkin.getDrawable("adhoc_icon_notif_normal"),
							assetsSkin.getDrawable("adhoc_icon_notif_sel"));
				else
					adhocButton = new Button(assetsSkin.getDrawable("adhoc_icon_normal"),
							assetsSkin.getDrawable("adhoc_icon_sel"));

				// Offset from the right edge: settings width plus 20, plus the rate-us width when
				// that button exists, e.g. 60 + 20 + 50 = 130.
				float adhocXpos = (settingsButton.getWidth() + 20);

				if(rateUsButton != null)
					adhocXpos += (rateUsButton.getWidth());

				Assets.setActorSize(adhocButton);
				Assets.setPositionFromRight(adhocButton, adhocXpos);

				// The notification icon is placed flush with the top instead of 10 units down.
				if(isNotificaionIcon)
					Assets.setPositionFromTop(adhocButton, 0.0f);
				else
					Assets.setPositionFromTop(adhocButton, 10.0f);

				adhocButton.addListener(buttonListener);
				adhocButton.setName("Button_adhoc");
				addActor(adhocButton);
			}
		}
	}

	/**
	 * Shows or hides the adhoc button if it was built; hiding with tracking enabled also logs a
	 * MsgClear action carrying st2, whether or not the button exists.
	 */
	public void showAdhocButton(boolean isVisible, boolean isTracking, int st2){
        if(adhocButton!=null)
            adhocButton.setVisible(isVisible);

        if(!isVisible && isTracking){
			TrackingData trackData = new TrackingData();
			trackData.setSt1("Adhoc");
			trackData.setSt2(""+st2);
			trackData.setSt3("");
			trackData.setName("MsgClear");
			TrackingUtility.trackAction(trackData);

		}
	}

	/**
	 * These four getters return a zero vector when the matching actor was never built, so callers
	 * get a position or size either way.
	 */
	public Vector2 getAdsBtnPosition() {
		if(animateArrow == null)
			return new Vector2();

		return new Vector2(animateArrow.getX(), animateArrow.getY());
	}

	public Vector2 getAdsBtnDimension() {
		if(animateArrow == null)
			return new Vector2();

		return new Vector2(animateArrow.getWidth(), animateArrow.getHeight());
	}

	public Vector2 getAdhocBtnPosition() {
		if(adhocButton == null)
			return new Vector2();

		return new Vector2(adhocButton.getX(), adhocButton.getY());
	}

	public Vector2 getAdhocBtnDimension() {
		if(adhocButton == null)
			return new Vector2();

		return new Vector2(adhocButton.getWidth(), adhocButton.getHeight());
	}

	private void addAdButton()
    {
		// Shown only when the display type is nonzero, the lobby flag allows it, and it is not the
		// case that the lobby came from launch with display type 3; e.g. type 3 entered from
		// launch shows nothing.
		if(GlobalData.getInstance().getLobbyAdsDisplayType() != 0 && (GlobalData.getInstance().getIsShowAdsBtnInLobby()) && ((GlobalData.getInstance().getIsFromLaunch() == false) || (GlobalData.getInstance().getLobbyAdsDisplayType() != 3)))
	  	{
	  		// Records where the player reached the lobby from for the VideoAdEnabled tracking
	  		// event.
	  		String toLobby = "Launch";
			if (GlobalData.getInstance().getIsFromLaunch() == false)
				toLobby = "Game";

			TrackingData trackData = new TrackingData();
			trackData.setSt1("Lobby");
			trackData.setSt2("" + toLobby);
			trackData.setSt3("VideoAd");
			trackData.setName("VideoAdEnabled");
			TrackingUtility.trackAction(trackData);

	  		animateArrow = new AnimatedActor(new AnimationDrawable("Free_ad", Assets.getAtlas("ultimaterummy.atlas").createSprites("Free_ad")));
			animateArrow.getDrawable().setFrameDuration(0.25f);
			animateArrow.getDrawable().setLoop();
			Assets.setActorSize(animateArrow);
			animateArrow.animate();
			Assets.setPositionFromRight(animateArrow, 10.0f);
			// Placed on the right edge just under the settings button, 15 units below it.
			Assets.setPositionFromTop(animateArrow, settingsButton.getHeight() + 15.0f);
			animateArrow.addListener(buttonListener);
			animateArrow.setName("Button_ads");
			addActor(animateArrow);
			// This click handler does the ad work directly: it tags the ad context as Lobby, sets
			// the cool-off check, then asks the controller to show the ad.
			animateArrow.addListener(new ClickListener() {
   				public void clicked(InputEvent e, float x, float y) {
					Assets.playSound("button_click.mp3");
					GlobalData.getInstance().setWatchAdsContext("Lobby");
					GlobalData.getInstance().setIsAdsCoolOffCheck(1);
					((LobbyScreenController)GlobalData.getInstance().getCurrController()).onAdsClicked(false, true);
   				}
		    });

			// Both decorations read animateArrow's position, so they must run after it is placed.
			addRotaionsChips();
			addAdsChipAmt();
		}
    }

	private void addRotaionsChips() {
		// Repeats addAdButton's condition so onResume can call this alone and rebuild nothing when
		// ads are off.
		if(GlobalData.getInstance().getLobbyAdsDisplayType() != 0 && (GlobalData.getInstance().getIsShowAdsBtnInLobby()) && ((GlobalData.getInstance().getIsFromLaunch() == false) || (GlobalData.getInstance().getLobbyAdsDisplayType() != 3))) {
			chip2 = new Image(Assets.getMainGameSkin().getDrawable("chip_Rotation"));
			Assets.setActorSize(chip2);
			chip2.setX(animateArrow.getX() + 11.5f);
			chip2.setY(animateArrow.getY() + 54.5f);
			addActor(chip2);
			// A centred origin makes each chip spin in place rather than around its corner.
			chip2.setOrigin(Align.center);
			// The decorations are not touchable, so taps over them fall through to the ad actor.
			chip2.setTouchable(Touchable.disabled);

			chip1 = new Image(Assets.getMainGameSkin().getDrawable("chip_Rotation"));
			Assets.setActorSize(chip1);
			chip1.setX(animateArrow.getX() + 31);
			chip1.setY(animateArrow.getY() + 62);
			addActor(chip1);
			chip1.setOrigin(Align.center);
			chip1.setTouchable(Touchable.disabled);

			videoIcon = new Image(Assets.getMainGameSkin().getDrawable("video_icon"));
			Assets.setActorSize(videoIcon);
			videoIcon.setX(animateArrow.getX() + 16);
			videoIcon.setY(animateArrow.getY() + 32.5f);
			addActor(videoIcon);
			videoIcon.setTouchable(Touchable.disabled);
			startAnimation(ROTATION_MEDIUM);
		}
	}

	public void startAnimation(float rotationSpeed){
		// Calls after the first are ignored until onResume clears rotateTween; chip1 turns to -360
		// and chip2 to +360, so they spin in opposite directions forever at a steady rate.
		if(rotateTween==null) {
			// tween type 4: rotation
			rotateTween =
					Tween.to(chip1, 4,
							rotationSpeed)
							.ease(TweenEquations.easeNone)
							.repeat(Tween.INFINITY, 0.0f)
							.target(-360f).start(Assets.getTweenManager());
			// This overwrites the chip1 reference, so rotateTween afterwards holds only chip2's
			// tween; onResume stops both by target instead.
			rotateTween =
					Tween.to(chip2, 4,
							rotationSpeed)
							.ease(TweenEquations.easeNone)
							.repeat(Tween.INFINITY, 0.0f)
							.target(360f).start(Assets.getTweenManager());
		}
	}

	/**
	 * Every actor touched here is assigned only when addAdButton's condition held, so this relies
	 * on the ad offer having been built.
	 */
	public void showAdsButton(boolean isVisible){
		animateArrow.setVisible(isVisible);
		chipAmtGroup.setVisible(isVisible);
		chip1.setVisible(isVisible);
		chip2.setVisible(isVisible);
		videoIcon.setVisible(isVisible);
	}

	private void addAdsChipAmt() {

		chipAmtGroup = new Group();

		Label getUptoLabel = new Label("Get upto",
				new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		getUptoLabel.setY(5.0f);
		getUptoLabel.setX(0);
		chipAmtGroup.addActor(getUptoLabel);

		Image smallChip = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
		Assets.setActorSize(smallChip);
		chipAmtGroup.addActor(smallChip);
		// Shrinks the chip to 80% after applying the skin size, then lays it 10 units right of the
		// label text.
		smallChip.setSize(smallChip.getWidth() * 0.8f, smallChip.getHeight() * 0.8f);
		smallChip.setX(getUptoLabel.getX()+getUptoLabel.getWidth()+10);
		smallChip.setY(-2);

		// The amount comes from chipCount and is normalized and zero-trimmed for display; with no
		// ABFeatures message it shows 0.
		Label freeAmtLabel = new Label(GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(chipCount(), 2, 4)),
				new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		freeAmtLabel.setX(smallChip.getX()+smallChip.getWidth()+2);
		freeAmtLabel.setY(5.0f);
		chipAmtGroup.addActor(freeAmtLabel);

		// The group width is the sum of the three widths, leaving out the 10 and 2 unit gaps
		// between them.
		chipAmtGroup.setWidth(getUptoLabel.getWidth()+smallChip.getWidth()+freeAmtLabel.getWidth());
		// Centres the group on a point 10 units right of the ad actor's middle; e.g. arrow x 500,
		// width 80, group width 110 gives 500 + 10 + 40 − 55 = 495.
		chipAmtGroup.setX((animateArrow.getX()+10+(animateArrow.getWidth()/2))-(chipAmtGroup.getWidth()/2));
		// Sits just below the ad actor's bottom edge.
		chipAmtGroup.setY(animateArrow.getY()-2);

		addActor(chipAmtGroup);

	}

	/**
	 * Returns the ads bonus from ABFeatures, or 0 when that message has not been received.
	 */
	private long chipCount() {
		long chipAmt = 0;
		ABFeatures abf = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abf!=null){
			chipAmt = abf.getAdsBonusAmt();
		}
		return chipAmt;
	}

	private void addInboxButton() {
	}

	private void addRequestGiftButton()
	{
		// The gift button is built only for Facebook logins; it is configured here but not
		// attached to this group.
		if(LoggedInUserData.getInstance().isFBLogin()) {
			Button requestGiftButton = new Button(assetsSkin.getDrawable("request_gift_normal"), assetsSkin.getDrawable("request_gift_select"));
			Assets.setActorSize(requestGiftButton);
			Assets.setPositionFromRight(requestGiftButton, 20.0f);
			Assets.setPositionFromTop(requestGiftButton, settingsButton.getHeight() + 10);
			requestGiftButton.addListener(buttonListener);
			requestGiftButton.setName("Button_request_gift");

		}
	}

	private void addHowToPlayButton() {
		LobbyItemList itemList = (LobbyItemList) GlobalData.getInstance().getSocketMessage(LobbyItemList.class);
		// If any lobby item id matches the tutorial id, the method returns before building
		// anything and howToPlayButton stays null.
		for (int i = 0; i < itemList.getItemId().size(); i++) {
			// item id 3 is the how-to-play table
			if (itemList.getItemId().get(i).intValue() == GamePlayUtils.LobbyButtonList.TUTORIAL)
				return;
		}

		howToPlayButton = new Button(assetsSkin.getDrawable("how_to_play_btn_normal"), assetsSkin.getDrawable("how_to_play_btn_sel"));
		Assets.setActorSize(howToPlayButton);
		// Unlike the other buttons, this one sits on the left edge, 5 units in, below the settings
		// row.
		Assets.setPositionFromLeft(howToPlayButton, this, 5.0f);
		Assets.setPositionFromTop(howToPlayButton, settingsButton.getHeight() + 15);
		howToPlayButton.addListener(buttonListener);
		howToPlayButton.setName("Button_how_to_play");

		addActor(howToPlayButton);
		Image label = new Image(Assets.getLanguageSkin().getDrawable("how_to_play"));
		Assets.setActorSize(label);
		Assets.horizontalCenterActor(label, howToPlayButton);
		Assets.verticalCenterActor(label, howToPlayButton, 2.0f);
		// The localized label image is a child of the button, so it moves and hides with it.
		howToPlayButton.addActor(label);

	}

	/**
	 * Set true when how-to-play is clicked and reset to false by a timer about 2 seconds later.
	 */
	boolean isTutorialClicked = false;

	public void buttonClicked(ChangeListener.ChangeEvent event) {
		// Dispatches on the names set in the add methods, so a renamed actor silently falls into
		// the default and does nothing.
		switch (event.getTarget().getName()) {
			case "Button_inbox":

				((LobbyScreenController) GlobalData.getInstance().getCurrController()).onInboxClicked();
				break;
			case "Button_settings":
				((LobbyScreenController) GlobalData.getInstance().getCurrController()).onSettingsClicked();
				break;
			case "Button_ads":
				((LobbyScreenController) GlobalData.getInstance().getCurrController()).onAdsClicked(false, true);
				break;
			case "Button_lobby_rateUs":
				((LobbyScreenController) GlobalData.getInstance().getCurrController()).onRateUsClick(0);
				// The RateOpen event carries the player's chip stack as its value only when
				// account details are cached.
				AccountDetailResponse adr = (AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
				TrackingData trackData1 = new TrackingData();
				trackData1.setSt1("RateNew");
				trackData1.setSt2("2");
				trackData1.setName("RateOpen");
				if(adr != null)
					trackData1.setValue(""+adr.getChipsStck());
				TrackingUtility.trackAction(trackData1);
				break;
			case "Button_adhoc":
				// Clears the returning-from-game flag before asking the controller to show the
				// adhoc popup on demand.
				GlobalData.getInstance().setIsReturningFromGame(false);
				((LobbyScreenController) GlobalData.getInstance().getCurrController()).checkAdhocPopup(true);
				break;
			case "Button_how_to_play":
				LobbyScreenController currController = (LobbyScreenController) GlobalData.getInstance().getCurrController();
				// The timer fires after 2 seconds, so the flag set below stays true for that
				// window.
				Timer.schedule(new Timer.Task() {

					@Override
					public void run() {
						isTutorialClicked = false;
					}
				}, 2);
				TrackingData trackData = new TrackingData();
				trackData.setSt1("Lobby");
				trackData.setSt2("Click");
				trackData.setName("EnterTutorial");
				TrackingUtility.trackAction(trackData);
				isTutorialClicked=true;
				currController.showHowToPlayPopup();
				break;

			default:
				break;
		}
	}

	/**
	 * Runs only when the chips exist, i.e. the ad offer was built: it stops both chip tweens,
	 * clears the guard so startAnimation can run again, removes the chips and video icon, and
	 * rebuilds them at medium speed; the ad actor and amount label are kept.
	 */
	public void onResume() {
		if(chip1!=null) {
			Assets.getTweenManager().killTarget(chip1);
			Assets.getTweenManager().killTarget(chip2);
			rotateTween = null;
			chip1.remove();
			chip2.remove();
			videoIcon.remove();
			addRotaionsChips();
		}
	}
}
