/*
 * Builds the header bar of the game table as a scene2d Group: back, settings, an optional
 * free-chips button, chat, score-window, an info or bonus-claim button, buy-chips, an optional
 * sale tag, a deal button with its countdown, a signal icon and a table id label. The constructor
 * adds actors in a fixed order because later ones position themselves against earlier ones. Most
 * buttons share one ClickListener that forwards the clicked actor's name to the game controller.
 * The bonus-claim group has its own listener. Bonus, sale and glow effects run as tween timelines
 * on the shared manager from Assets. Deal data is kept in local storage under "paymentsGroup", so
 * the deal button can be restored after it is rebuilt.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class GameHeaderBarButtons extends Group{
	/**
	 * Prefix for the log line written in showCurrentSignel.
	 */
	private final String CLASSNAME = getClass().getSimpleName();
	/**
	 * Stays null unless the ABFeatures message enables invites. addScoreWindowButton reads this
	 * null to choose the score button's offset.
	 */
	public MultilingualButton freeChips = null;
	public Button buyChips = null;
	private TimeTicker dealTimeTicker = null;
	private Image buyBtnGlow = null;
	private Button backButton = null;
	private Label tableIdLabel = null;
	private Image giftBox = null;
	/**
	 * Resting Y of the gift box, taken when the bonus group is built. The shake tween is measured
	 * from the gift box's Y after it has been reset to this value, and setFinalPositionOfGiftBox
	 * restores it.
	 */
	private float giftBoxActualPos = 0f;
	private Label gameCountLabel = null;
	private MultilingualImage claimText = null;
	private Group saleGroup = null;
	private Group saleGroupBig = null;
	private Skin assetsSkin = null;
	/**
	 * In deals, knockout or multi-table games this label is added to buyChips. Otherwise this
	 * class creates it but never attaches it, and addSaleImage uses hasParent to choose the big or
	 * the small sale tag.
	 */
	private LabelTick chipCountLabel = null;
	private Image signalStrength = null;
	private Button infoButton = null;
	/**
	 * Length in seconds of one padded sheen cycle, set in addHSBonusButton. It scales the glow
	 * pulse and the pause between pulses.
	 */
	private float bonusGlowTime = 0;
	/**
	 * Cycles through 0, 1, 2, so the shake sound plays on one BEGIN event in every three.
	 */
	private int shakeSoundCount = 0;
	/**
	 * Both looping timelines are kept here so stopHSBonusButtonAnimation can kill them before the
	 * bonus button changes state or is rebuilt.
	 */
	private Timeline repeatGiftAnimation = null;
	private Timeline bonusClaimGlowAnimation = null;
	private AnimatedActor bonusClaimSheen = null;
	private Group bonusClaimButton = null;
	private Image bonusClaimGlow = null;
	private Button settingsButton = null;
	private Button scoreWindowButton = null;
	private Button chatButton = null;
	/**
	 * Only a style flag that callers read through getIsChatBtnDisabled. The Button's own disabled
	 * state is not changed, so the shared listener still forwards the chat button's clicks.
	 */
	private boolean isChatBtnDisabled = false;;
	private Button dealButton = null;
	/**
	 * Id of the deal whose countdown is running. It is sent as the value of the DealExpired
	 * tracking event.
	 */
	private int dealID = 0;

	private Image dealTimerBg = null;
	private Image glowImage = null;

	/**
	 * The controller dispatches on getName() of the listener actor, so the setName calls on each
	 * button are what route their clicks.
	 */
	ClickListener buttonListener = new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			// Ignore clicks on disabled buttons.
			if (!((Button)event.getListenerActor()).isDisabled()){
				buttonClicked(event);
			}
		}
	};
	private MultilingualButton saleImage = null;
	private MultilingualButton saleImageBig = null;
	private int gameLeft = 9;
	/**
	 * The skin must be set before addActors, because every builder draws its drawables from it.
	 */
	public GameHeaderBarButtons() {
		assetsSkin = Assets.getMainGameSkin();
		addActors();
	}

	/**
	 * The order matters. Settings must exist before free chips and the score button, back before
	 * info, bonus and signal, the info or bonus button before buy chips, buy chips before the sale
	 * tag, and the score button before the deal button.
	 */
	private void addActors() {
		addBackButton();
		addSettingsButton();

		// A null ABFeatures, for example before that message has arrived, turns off both the
		// free-chips button and the sale tag.
		ABFeatures abf = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abf != null && abf.isIsInviteFeatureEnable())
			addFreeChipsButton();

		addChatButton();
		addScoreWindowButton();
		// buyChips is still null at this point, so the realignment at the end of this call does
		// nothing. addBuyChipsButton aligns it again itself.
		resetBonusAndInfoButton();
		addSignalDisplay();
		addBuyChipsButton();
		if(abf != null && abf.isSaleAnimation())
			addSaleImage();
		addTableIdLabel();
		addButtonGlow();
		addDealButton();
	}

	/**
	 * Puts either the bonus-claim group or the info button in the slot right of the back button,
	 * depending on whether a bonus exists for the current stake. Running bonus tweens are stopped
	 * first, and buy chips is moved to follow whichever button is shown.
	 */
	public void resetBonusAndInfoButton()
	{	
		stopHSBonusButtonAnimation();
		if(GlobalData.getInstance().isHSBonusAvailable(GlobalData.getInstance().getCurrentStake()))
		{
			if(infoButton != null)
				infoButton.remove();
			// The bonus button is built again, so its hours text or countdown shows the time
			// left now.
			if(bonusClaimButton != null)
				bonusClaimButton.remove();
			bonusClaimButton = null;
			addHSBonusButton();
			// Finds the condition for the current stake and shows games left as noOfGames minus
			// gamesPlayed. For example, 10 and 7 show 3. If no entry matches, the label keeps its
			// build-time text "99".
			RummyHSCondList hsCondList = (RummyHSCondList)GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
			List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();
			for(RummyHSCondDet condDet : condDetList)
			{
				if(condDet.getTableType() == GlobalData.getInstance().getCurrentStake())
				{
					setClaimButtonText(condDet.getNoOfGames() - condDet.getGamesPlayed(), false);
					break;
				}
			}
		}
		else
		{
			if(bonusClaimButton != null)
				bonusClaimButton.remove();
			// addInfoButton reuses an existing infoButton and only positions it again and
			// re-attaches it.
			addInfoButton();
		}
		setBuyChipsButtonXPos();
	}

	/**
	 * Switches the bonus group between two states. When gameLeft is above 0, it shows the
	 * remaining-game count. When gameLeft is 0 or less, it shows the claim text and starts the
	 * looping gift-shake and glow timelines. The animate flag only controls the one-off entry
	 * effects.
	 */
	public void setClaimButtonText(int gameLeft, boolean animate) 
	{
		// An unchanged count drops the entry pulse. For example, a label showing "3" and a
		// gameLeft of 3 gives no pulse. The claim-state loops below still restart.
		if(gameCountLabel.getText().toString().equals("" + gameLeft))
		{
			animate = false;
		}
		// Stops the loops from a previous claim state, so a count that rises above 0 again does
		// not leave the gift shaking.
		stopHSBonusButtonAnimation(); 
		gameCountLabel.setText("" + (gameLeft));
		// The grandparent is the container that holds the count, the "timeLeft" text and the hours
		// or countdown, so hiding it hides all of them.
		Group labelHolder = gameCountLabel.getParent().getParent();
		if(gameLeft > 0)
		{
			labelHolder.setVisible(true);
			claimText.setVisible(false);
			final Group labelParent = gameCountLabel.getParent();
			// In the count state the gift box sits at 0.75 scale and is raised by a tenth of its
			// height.
			giftBox.setScale(0.75f);
			giftBox.setY(giftBoxActualPos + giftBox.getHeight() * 0.1f);
			setFinalPositionOfBonusGameAnimation();
			if(animate)
			{
				labelParent.setScale(1.5f);
				// Two 0.4s sequences run in parallel. bonusClaimGlow goes to 1 in 0.1s and back to
				// 0 in 0.3s, while labelParent goes to (2,2) and back to (1,1). The END callback
				// snaps both back to rest.
				Timeline timeline = Timeline.createParallel();
				timeline.beginSequence();
				timeline.push(Tween.to(bonusClaimGlow, 5, 0.1f).target(1f));
				timeline.push(Tween.to(bonusClaimGlow , 5, 0.3f).target(0f));
				timeline.end();
				timeline.beginSequence();
				timeline.push(Tween.to(labelParent, 3, 0.1f).target(2f, 2f));
				timeline.push(Tween.to(labelParent, 3, 0.3f).target(1f, 1f));
				timeline.end();

				timeline.setCallbackTriggers(TweenCallback.END);
				timeline.setCallback(new TweenCallback(){
					public void onEvent(int type, BaseTween<?> source) {
						setFinalPositionOfBonusGameAnimation();
					}
				});
				timeline.start(Assets.getTweenManager());
			}
		}
		else
		{
			labelHolder.setVisible(false);
			// Before the new tweens start, the sheen is reset and the claim text and gift box are
			// snapped to rest. This way the shake target below is computed from giftBoxActualPos.
			bonusClaimSheen.reset();
			setFinalPositionOfClaimAnimation();
			setFinalPositionOfGiftBox();
			if(animate)
			{
				// claimText starts at half scale. In 0.3s it is tweened to -720 on type 4 and to
				// (1,1) on type 3, then the END callback sets rotation 0 and scale 1.
				claimText.setScale(0.5f);
				Timeline timeline  = Timeline.createParallel();
				timeline.push(Tween.to(claimText, 4 , 0.3f).target(-720f));
				timeline.push(Tween.to(claimText, 3, 0.3f).target(1f, 1f));
				timeline.setCallbackTriggers(TweenCallback.END);
				timeline.setCallback(new TweenCallback(){
					public void onEvent(int type, BaseTween<?> source) {
						setFinalPositionOfClaimAnimation();
					}
				});
				timeline.start(Assets.getTweenManager());
			}

			// One shake is built from three parts. First a 0.3s parallel step raises the box by
			// 20% of its height and takes it to -10 on type 4. Then a 0.05s step to 10 plays with
			// a yoyo of 2. The whole shake then yoyos once, so it plays forward and back, about
			// 0.9s in total.
			Timeline timeline = Timeline.createSequence();
			timeline.beginParallel();
			timeline.push(Tween.to(giftBox, 13, 0.3f).target(giftBox.getY() + giftBox.getHeight() * 0.2f));
			timeline.push(Tween.to(giftBox, 4, 0.3f).target(-10f));
			timeline.end();
			timeline.push(Tween.to(giftBox, 4, 0.05f).target(10f).repeatYoyo(2, 0));
			timeline.repeatYoyo(1, 0);

			// ANY is needed because both BEGIN, for the sound, and END, for the reset, are
			// handled.
			timeline.setCallbackTriggers(TweenCallback.ANY);
			timeline.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					switch (type) {
					case TweenCallback.BEGIN :
						if(shakeSoundCount % 3 == 0)
							Assets.playSound("box_shake.mp3");
						shakeSoundCount = (shakeSoundCount + 1) % 3;
						break;
					case TweenCallback.END:
						setFinalPositionOfGiftBox();
						break;
					default:
						break;
					}
				}
			});

			// The shake is wrapped in an outer sequence that repeats without end, with a 1s pause
			// between repeats. Only stopHSBonusButtonAnimation ends it.
			repeatGiftAnimation = Timeline.createSequence();
			repeatGiftAnimation.push(timeline);
			repeatGiftAnimation.repeat(-1, 1f);
			repeatGiftAnimation.start(Assets.getTweenManager());

			// The glow starts from 0 so that the first pulse builds up from nothing.
			ViewUtils.setAlpha(bonusClaimGlow, 0);

			// After a 0.95s delay, the glow goes to 1 and back, each way taking a quarter of
			// bonusGlowTime. It repeats without end, pausing half of bonusGlowTime between cycles,
			// and each cycle's START plays the sheen once. For example, with bonusGlowTime at
			// about 1.9s: up about 0.475s, down about 0.475s, then a pause of about 0.95s.
			bonusClaimGlowAnimation = Timeline.createParallel();
			bonusClaimGlowAnimation.push(Tween.to(bonusClaimGlow, 5, 0.25f * bonusGlowTime).target(1f)
					.repeatYoyo(1, 0))
					.delay(0.95f)
					.repeat(-1, bonusGlowTime * 0.5f)
					.setCallbackTriggers(TweenCallback.START)
					.setCallback(new TweenCallback(){
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							bonusClaimSheen.animate();
						}
					});
			bonusClaimGlowAnimation.start(Assets.getTweenManager());
		}

	}

	/**
	 * Kills both loops, plus any other tween still aimed at giftBox or bonusClaimGlow, such as the
	 * count pulse. The null checks make it safe to call before the bonus group has ever been
	 * built.
	 */
	private void stopHSBonusButtonAnimation()
	{
		if(repeatGiftAnimation != null)
			repeatGiftAnimation.kill();
		if(bonusClaimGlowAnimation != null)
			bonusClaimGlowAnimation.kill();
		if(giftBox != null)
			Assets.getTweenManager().killTarget(giftBox);
		if(bonusClaimGlow != null)
			Assets.getTweenManager().killTarget(bonusClaimGlow);
	}

	/**
	 * Rest state of the count view: label holder at scale 1 and glow hidden.
	 */
	private void setFinalPositionOfBonusGameAnimation()
	{
		gameCountLabel.getParent().setScale(1);
		ViewUtils.setAlpha(bonusClaimGlow, 0);
	}

	/**
	 * Rest state of the claim text: visible, unrotated, at scale 1.
	 */
	private void setFinalPositionOfClaimAnimation()
	{
		claimText.setVisible(true);
		claimText.setRotation(0);
		claimText.setScale(1);
	}

	/**
	 * Rest state of the gift box: scale 1, resting Y and no rotation.
	 */
	private void setFinalPositionOfGiftBox()
	{
		giftBox.setScale(1);
		giftBox.setY(giftBoxActualPos);
		giftBox.setRotation(0);
	}

	/**
	 * Placed 10 from the right edge and 115 from the top, below the row of settings-level buttons.
	 */
	private void addChatButton() {
		chatButton = new Button(
				assetsSkin.getDrawable("chat_btn"),
				assetsSkin.getDrawable("chat_btn_select"));
		Assets.setActorSize(chatButton);
		chatButton.setName("Button_chat");
		Assets.setPositionFromRight(chatButton, 10);
		Assets.setPositionFromTop(chatButton, this, 115f);
		this.addActor(chatButton);
		chatButton.addListener(buttonListener);		
		showChatButton(true);
	}

	private void addScoreWindowButton() {
		scoreWindowButton = new Button(
				assetsSkin.getDrawable("scoreboard"),
				assetsSkin.getDrawable("scoreboard_sel"));
		Assets.setActorSize(scoreWindowButton);
		scoreWindowButton.setName("Button_scoreWindow");
		// The score button's offset from the right edge depends on which button sits beside
		// settings. Without free chips it is 1.5 times the settings width. With free chips it is
		// 2.1 times the free-chips width.
		if(freeChips == null){
			Assets.setPositionFromRight(scoreWindowButton, settingsButton.getWidth()*1.5f);
			Assets.setPositionFromTop(scoreWindowButton, this, 0);
		}else{
			Assets.setPositionFromRight(scoreWindowButton, freeChips.getWidth()*2.1f);
			Assets.setPositionFromTop(scoreWindowButton, this, 0);		
		}
		scoreWindowButton.addListener(buttonListener);	
		// Hidden until showResultWindowButton(true).
		scoreWindowButton.setVisible(false);
		addActor(scoreWindowButton);
	}

	public void showChatButton(boolean isVisible) {
	}

	public boolean getIsChatBtnDisabled(){
		return isChatBtnDisabled;
	}

	/**
	 * Swaps in a new style whose up and down drawables are both the disabled image.
	 */
	public void hideChatButton(){
		Button.ButtonStyle bs = new Button.ButtonStyle();
		bs.up = Assets.getMainGameSkin().getDrawable("chat_button_disabled");
		bs.down = Assets.getMainGameSkin().getDrawable("chat_button_disabled");
		chatButton.setStyle(bs);
		isChatBtnDisabled = true;
	}

	public void showChatButton(){
		Button.ButtonStyle bs = new Button.ButtonStyle();
		bs.up = Assets.getMainGameSkin().getDrawable("chat_btn");
		bs.down = Assets.getMainGameSkin().getDrawable("chat_btn_select");
		chatButton.setStyle(bs);
		isChatBtnDisabled = false;
	}

	/**
	 * Returns a new vector each call, in this group's coordinates.
	 */
	public Vector2 getScoreWindowPosition(){
		return new Vector2(scoreWindowButton.getX(), scoreWindowButton.getY());
	}

	public Vector2 getScoreWindowDimension(){
		return new Vector2(scoreWindowButton.getWidth(), scoreWindowButton.getHeight());
	}

	/**
	 * Showing the score button moves the deal button out to four score-button widths from the
	 * right edge. Hiding the score button leaves the deal button where it is.
	 */
	public void showResultWindowButton(boolean visible){
		scoreWindowButton.setVisible(visible);
		if(visible)
		{
			Assets.setPositionFromRight(dealButton, scoreWindowButton.getWidth()*4);
			Assets.setPositionFromTop(dealButton, this, 0);	
		}
	}


	private void addSettingsButton() {
		settingsButton = new Button(
				assetsSkin.getDrawable("setting_icon_default"),
				assetsSkin.getDrawable("setting_icon_highlighted"));
		Assets.setActorSize(settingsButton);
		Assets.setPositionFromRight(settingsButton, 5);
		Assets.setPositionFromTop(settingsButton, this, 0);			
		settingsButton.addListener(buttonListener);
		settingsButton.setName("Button_settings");
		addActor(settingsButton);
	}

	/**
	 * X is the settings button's X minus 1.13 times the free-chips width. This leaves a gap of
	 * 0.13 widths, and the free-chips button sits 6 units above the settings button.
	 */
	private void addFreeChipsButton(){
		freeChips = new MultilingualButton("free_chips_text", "free_chips_normal", "free_chips_over");

		freeChips.setX(settingsButton.getX() - (freeChips.getWidth() * 1.13f));
		freeChips.setY(settingsButton.getY() +  6.0f);
		addActor(freeChips);

		freeChips.setName("Button_free_chips");
		freeChips.addListener(buttonListener);

	}

	/**
	 * The skin size is scaled to 0.45/0.9 of its width and 0.5/0.9 of its height. For example,
	 * 180x90 becomes 90x50. The button is then placed 2.7 score-button widths from the right. Its
	 * red chip, its language-skin label and its timer background are all children of the button,
	 * so they move with it.
	 */
	private void addDealButton(){
		dealButton = new Button(
				Assets.getMainGameSkin().getDrawable("rateus_button"),
				Assets.getMainGameSkin().getDrawable("rateus_sel"));
		Assets.setActorSize(dealButton);
		dealButton.addListener(buttonListener);
		dealButton.setName("Button_deal");
		dealButton.setWidth(dealButton.getWidth() * 0.45f/0.9f);
		dealButton.setHeight(dealButton.getHeight() * 0.5f/0.9f);

		Assets.setPositionFromRight(dealButton, scoreWindowButton.getWidth()*2.7f);
		Assets.setPositionFromTop(dealButton, this, 0);	
		dealButton.setVisible(false);
		addActor(dealButton);

		Image dealChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(dealChip);
		dealChip.setSize(dealChip.getWidth() * 0.8f, dealChip.getHeight() * 0.8f);
		Assets.verticalCenterActor(dealChip, dealButton, -3);
		Assets.setPositionFromLeft(dealChip, dealButton, 17);
		dealButton.addActor(dealChip);

		Image dealBtnLabel = new Image(Assets.getLanguageSkin().getDrawable("dealGreen"));
		Assets.setActorSize(dealBtnLabel);
		dealBtnLabel.setSize(dealBtnLabel.getWidth() * 0.6f, dealBtnLabel.getHeight() * 0.6f);
		dealBtnLabel.setX(dealChip.getX() + dealChip.getWidth() + 5);
		Assets.verticalCenterActor(dealBtnLabel, dealButton, -3);
		dealButton.addActor(dealBtnLabel);

		addDealTimerBg();
		dealButton.setVisible(false);

	}

	/**
	 * Negative Y hangs the background below the button, with the top tenth of its height
	 * overlapping the button.
	 */
	private void addDealTimerBg()
	{
		dealTimerBg = new Image(Assets.getMainGameSkin().getDrawable("drop_points_bg"));
		Assets.setActorSize(dealTimerBg);
		dealTimerBg.setHeight(dealTimerBg.getHeight() * 0.8f);
		dealButton.addActor(dealTimerBg);
		Assets.horizontalCenterActor(dealTimerBg, dealButton, -2);
		dealTimerBg.setY(-dealTimerBg.getHeight() * 0.9f);
		addDealTimer();
	}

	/**
	 * When the countdown ends, the timer hides the deal button and clears the stored deal data. It
	 * then tracks DealExpired with the stored deal number and dealID, and asks the controller to
	 * check for the next contextual deal.
	 */
	private void addDealTimer(){

		dealTimeTicker = new TimeTicker(Assets.getFont20(), Color.WHITE, false);
		dealTimeTicker.setTouchable(Touchable.disabled);
		dealTimeTicker.setMyTimerCallback(new TimeTicker.MyTimerCallback(){

			@Override
			public void timerEnded() {
				removeDealButton();
				TrackingData trackData = new TrackingData();
				trackData.setSt1(LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber") + "");
				trackData.setSt3("GameScreen");
				trackData.setName("DealExpired");
				trackData.setValue(""+dealID);
				TrackingUtility.trackAction(trackData);
				GlobalData.getInstance().getCurrController().checkContextualDealList();
			}
		});
		dealTimeTicker.setX(dealTimerBg.getX() + dealTimerBg.getWidth() * 0.25f);
		Assets.verticalCenterActor(dealTimeTicker, dealTimerBg, dealTimerBg.getY() - 12);
		dealButton.addActor(dealTimeTicker);
	}

	/**
	 * Clearing the three stored deal keys means onLanguageChange will not bring the button back.
	 */
	public void removeDealButton()
	{
		dealButton.setVisible(false);       	
		LocalStorageUtility.clearData("paymentsGroup","contextDealDataReceivedTime");
		LocalStorageUtility.clearData("paymentsGroup","contextDealData");
		LocalStorageUtility.clearData("paymentsGroup","contextDealPopupCloseTime");
		removeDealGlowAnim();
	}

	/**
	 * Returns a zero vector when the deal button has not been built.
	 */
	public Vector2 getDealButtonDimension()
	{
		Vector2 dimension = new Vector2();
		if(dealButton != null){
			dimension.x = dealButton.getWidth();
			dimension.y = dealButton.getHeight();
		}
		return dimension;
	}

	public Vector2 getDealButtonPosition()
	{
		Vector2 position = new Vector2();
		if(dealButton != null){
			position.x = dealButton.getX();
			position.y = dealButton.getY();
		}
		return position;
	}

	/**
	 * Stores the deal id for expiry tracking and restarts the ticker from timeLeft.
	 */
	private void updateDealTimer(long timeLeft, int dealID)
	{
		this.dealID = dealID;
		dealTimeTicker.setTime(timeLeft);
		dealTimeTicker.start();
	}

	/**
	 * The countdown is restarted even when isVisible is false. The glow only plays when the button
	 * is shown and isAnimateGlow is set.
	 */
	public void showDealButton(boolean isVisible, long timeLeft, int dealID, boolean isAnimateGlow)
	{
		updateDealTimer(timeLeft, dealID);
		dealButton.setVisible(isVisible);
		if((isVisible) && (isAnimateGlow)){
			animateDealButton();
		}
	}

	/**
	 * The button is created only once. Each call places it again right of the back button and
	 * calls addActor, which re-parents it and puts it at the top of the draw order.
	 */
	private void addInfoButton() {
		if(infoButton == null)
		{
			infoButton = new Button(
					assetsSkin.getDrawable("info_icon_default"),
					assetsSkin.getDrawable("info_icon_highlighted"));
			Assets.setActorSize(infoButton);
			infoButton.addListener(buttonListener);
		}

		Assets.setPositionFromLeft(infoButton, this, backButton.getX() + backButton.getWidth() + 5);
		Assets.setPositionFromTop(infoButton, this, 0);			
		infoButton.setName("Button_info");
		addActor(infoButton);
	}

	private void addHSBonusButton()
	{
		// The bonus button is built when none exists; resetBonusAndInfoButton drops the old one
		// first, so the choice between the hours text and the countdown ticker follows the time
		// left.
		if(bonusClaimButton == null)
		{
			Button bonusButton = new Button(
					Assets.getMainGameSkin().getDrawable("brownButton"),
					Assets.getMainGameSkin().getDrawable("brownButton_sel"));
			Assets.setActorSize(bonusButton);

			bonusClaimButton = new Group();
			bonusClaimButton.setSize(bonusButton.getWidth(), bonusButton.getHeight());
			// Uses the same slot as the info button: 5 right of the back button.
			bonusClaimButton.setX(backButton.getX() + backButton.getWidth() + 5);
			Assets.setPositionFromTop(bonusClaimButton, this, 3);

			bonusClaimGlow = new Image(Assets.getMainGameSkin().getDrawable("claimButtonGlow"));
			Assets.setActorSize(bonusClaimGlow);
			ViewUtils.setAlpha(bonusClaimGlow, 0);
			Assets.horizontalCenterActor(bonusClaimGlow, bonusClaimButton, bonusClaimButton.getWidth() * 0.04f);
			Assets.verticalCenterActor(bonusClaimGlow, bonusClaimButton);

			// The first sheen frame is reused as the padding frame.
			Array<Sprite> sheenSprite = Assets.getAtlas("ultimaterummy.atlas").createSprites("claimHUDSheen");

			Sprite emptyItem = sheenSprite.first();

			float frameSpeed = 0.05f;
			float currentFrameTime = (sheenSprite.size * frameSpeed);
			// Example: 20 frames at 0.05s last 1.0s, so about 18 padding frames are added and one
			// cycle lasts about 1.9s. If the frames already last 1.9s or longer, the count is 0 or
			// negative and the loop adds nothing.
			int extraDelay = (int)((1.9f - currentFrameTime) / frameSpeed);

			// pad the sheen animation with repeated frames so one cycle lasts about 1.9s
			for(int i = 0; i < extraDelay; i++)
			{
				sheenSprite.add(emptyItem);
			}

			bonusClaimSheen = new AnimatedActor(new AnimationDrawable("claimSheen", sheenSprite));
			bonusClaimSheen.getDrawable().setFrameDuration(frameSpeed);
			bonusClaimSheen.getDrawable().setLoop();

			bonusClaimSheen.setSize(bonusButton.getWidth() * 0.9f, bonusButton.getHeight() * 0.8f);
			bonusClaimSheen.setPosition(bonusButton.getWidth() * 0.08f, bonusButton.getHeight() * 0.125f);

			// Includes the padding, so it equals the padded sheen cycle length.
			bonusGlowTime = (sheenSprite.size * frameSpeed);

			// The add order sets the draw order: the glow sits behind the button and the sheen
			// sits on top.
			bonusClaimButton.addActor(bonusClaimGlow);
			bonusClaimButton.addActor(bonusButton);
			bonusClaimButton.addActor(bonusClaimSheen);

			giftBox = new Image(Assets.getMainGameSkin().getDrawable("giftBox"));
			Assets.setActorSize(giftBox);
			Assets.verticalCenterActor(giftBox, bonusClaimButton, bonusClaimButton.getHeight() * 0.1f);
			giftBox.setX(bonusClaimButton.getWidth() * 0.1f);
			giftBox.setOrigin(Align.center);
			// Captured after the box has been centered, as the base for every gift-box reset.
			giftBoxActualPos = giftBox.getY();
			giftBox.setTouchable(Touchable.disabled);
			bonusClaimButton.addActor(giftBox);

			// The text "99" sizes the label and its holder to two digits before the real count is
			// set.
			gameCountLabel = new Label("99", new Label.LabelStyle(Assets.getFont30(), Color.valueOf("DDE15F")));
			gameCountLabel.setAlignment(Align.center);

			Group gameCountLabelHolder = new Group();
			gameCountLabelHolder.setSize(gameCountLabel.getWidth(), gameCountLabel.getHeight());
			gameCountLabelHolder.setOrigin(Align.center);
			Assets.verticalCenterActor(gameCountLabelHolder, bonusClaimButton, bonusClaimButton.getHeight() * 0.1f);
			Assets.horizontalCenterActor(gameCountLabelHolder, bonusClaimButton, bonusClaimButton.getWidth() * 0.1f);
			gameCountLabelHolder.addActor(gameCountLabel);


			Group gameCountButtonContainer = new Group();
			gameCountButtonContainer.addActor(gameCountLabelHolder);

			float startX = 0;

			MultilingualImage timeLeftText  = new MultilingualImage("timeLeft");
			timeLeftText.setY(gameCountLabelHolder.getY() - (timeLeftText.getHeight() * 0.75f));
			gameCountButtonContainer.addActor(timeLeftText);

			gameCountButtonContainer.setTouchable(Touchable.disabled);

			// One hour or more left shows whole hours. Less than that shows a live countdown.
			long timeLeft = GlobalData.getInstance().getBonusTimeLeft();
			if(timeLeft > ValuesConstants.ONE_HR)
			{
				//set the text showing hrs remaining..
				MultilingualImage hrsText = new MultilingualImage("hrs");
				hrsText.setY(timeLeftText.getY());
				gameCountButtonContainer.addActor(hrsText);
				long hourCount = timeLeft / ValuesConstants.ONE_HR;

				// Rounds the hours up. For example, 2.5 hours shows 3, while exactly 2 hours shows
				// 2.
				if(ValuesConstants.ONE_HR * hourCount < timeLeft)
					hourCount += 1;

				Label timeLabel = new Label("" + hourCount, new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
				timeLabel.setY(timeLeftText.getY());
				gameCountButtonContainer.addActor(timeLabel);

				float totalWidth = timeLeftText.getWidth() + timeLabel.getWidth() + hrsText.getWidth();
				// The 0.55 factor places the row slightly right of center. For example, a button
				// 200 wide and a row 120 wide give startX = 44.
				startX = (bonusClaimButton.getWidth() - totalWidth) * 0.55f;

				timeLeftText.setX(startX);
				timeLabel.setX(timeLeftText.getX() + timeLeftText.getWidth());
				hrsText.setX(timeLabel.getX() + timeLabel.getWidth());

			}
			else
			{
				// This ticker runs on its own. Because the group is rebuilt on each reset, the
				// countdown restarts from getBonusTimeLeft each time.
				TimeTicker timeTicker = new TimeTicker(Assets.getFont20(), Color.WHITE, false);
				timeTicker.setTimeText("00:00");
				timeTicker.setTime(timeLeft);
				timeTicker.setY(timeLeftText.getY());
				timeTicker.start();

				float totalWidth = timeLeftText.getWidth() + timeTicker.getWidth();
				startX = (bonusClaimButton.getWidth() - totalWidth) * 0.55f;

				timeLeftText.setX(startX);
				timeTicker.setX(timeLeftText.getX() + timeLeftText.getWidth());
				gameCountButtonContainer.addActor(timeTicker);
			}

			bonusClaimButton.addActor(gameCountButtonContainer);

			claimText = new MultilingualImage("claimTextGame");
			claimText.setOrigin(Align.center);
			Assets.verticalCenterActor(claimText, bonusClaimButton);
			Assets.horizontalCenterActor(claimText, bonusClaimButton, bonusClaimButton.getWidth() * 0.15f);
			claimText.setVisible(false);
			claimText.setTouchable(Touchable.disabled);
			bonusClaimButton.addActor(claimText);


			// While the claim text is visible, a click claims the bonus for the current stake,
			// cast to int. Otherwise it opens the bonus info popup.
			bonusClaimButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					Assets.playSound("button_click.mp3");
					if(claimText.isVisible())
					{
						GlobalData.getInstance().getCurrController().sendClaimNoLimitBonus((int)GlobalData.getInstance().getCurrentStake());
					}
					else
					{
						GlobalData.getInstance().getCurrController().showBonusInfoPopup(GlobalData.getInstance().getCurrentStake());
					}
				}
			});	
		}

		// After resetBonusAndInfoButton has removed the group, hasParent is false and the group is
		// attached again.
		if(!bonusClaimButton.hasParent())
			addActor(bonusClaimButton);
	}

	/**
	 * Hidden until showCurrentSignel first runs. It sits under the back button.
	 */
	private void addSignalDisplay() {
		signalStrength = new Image(assetsSkin.getDrawable("no_signal"));
		Assets.setActorSize(signalStrength);		
		signalStrength.setVisible(false);
		// Below the back button
		signalStrength.setX(backButton.getX());
		Assets.setPositionFromTop(signalStrength, this, backButton.getHeight() + 5);
		addActor(signalStrength);
	}

	private void addBuyChipsButton() {
		// Deals, knockout and multi-table games use a store button with the chip count inside at x
		// 65. Other games use the multilingual buy button, whose label is not attached.
		if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy() || MultipleTables.getInstance().isMultipleTablesEnabled()) {
			buyChips = new Button(
					Assets.getMainGameSkin().getDrawable("store_btn_game"),
					Assets.getMainGameSkin().getDrawable("store_btn_game_sel"));
			Assets.setActorSize(buyChips);
			chipCountLabel = new LabelTick("",new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
			// Values from 100000 upward are shown in the label's shorter form.
			chipCountLabel.setShorterFormStartsFrom(100000L);
			buyBtnGlow = new Image(assetsSkin.getDrawable("buy_button_glow"));
			Assets.verticalCenterActor(chipCountLabel, buyChips, 10);
			chipCountLabel.setX(65);
			buyChips.addActor(chipCountLabel);
		} else {
			buyChips = new MultilingualButton("buyBtnGame", "buy_button", "buy_plus_hilight",0.12f, 0.02f);
			chipCountLabel = new LabelTick("",new Label.LabelStyle(Assets.getFont30(), Color.YELLOW));
			buyBtnGlow = new Image(assetsSkin.getDrawable("buy_button_glow"));
		}
		Assets.setActorSize(buyBtnGlow);
		Assets.horizontalCenterActor(buyBtnGlow, buyChips);
		Assets.verticalCenterActor(buyBtnGlow, buyChips);
		buyBtnGlow.setVisible(false);
		buyChips.addActor(buyBtnGlow);
		// Needs the info or bonus button to exist already, because it places buyChips after it.
		setBuyChipsButtonXPos();
		Assets.setPositionFromTop(buyChips, this, -2);
		buyChips.setName("buyText");
		buyChips.addListener(buttonListener);
		addActor(buyChips);
	}

	/**
	 * Places buyChips after the bonus group with a gap of 17 when a bonus is available, or after
	 * the info button with a gap of 5. If a sale tag exists, the tag is rebuilt so that it follows
	 * the new position.
	 */
	private void setBuyChipsButtonXPos()
	{
		if(buyChips != null) {
			Group previousButton = infoButton;
			int gap = 5;
			if(GlobalData.getInstance().isHSBonusAvailable(GlobalData.getInstance().getCurrentStake()))
			{
				previousButton = bonusClaimButton;
				gap = 17;
			}

			buyChips.setX(previousButton.getX() + previousButton.getWidth() + gap);
			if(saleGroup != null && saleGroupBig != null){
				addSaleImage();
			}
		}
	}

	/**
	 * Tears down any old tags, then builds both the small and the big groups but attaches only
	 * one: the big one when the chip label sits inside buyChips. setZIndex(0) draws the tag behind
	 * the other header actors. The small tag's X is 0.9 times (right edge of buyChips minus the
	 * tag width). For example, x 100, width 200 and a tag 60 wide give 216.
	 */
	public void addSaleImage() {
		removeSaleAnimation();
		saleGroup = new Group();
		saleGroupBig = new Group();
		saleImage = new MultilingualButton("sale_game_table","sale_tag_game_table_small","sale_tag_game_table_small",-0.1f,0.1f);
		saleGroup.setPosition((buyChips.getX() + buyChips.getWidth() - saleImage.getWidth())*0.9f, buyChips.getY() + buyChips.getHeight()/2 - saleImage.getHeight()/2 );
		saleGroup.addActor(saleImage);
		saleImageBig = new MultilingualButton("sale_game_table","sale_tag_deals_Knockout_big","sale_tag_deals_Knockout_big",-0.03f,0.1f);
		saleGroupBig.setPosition(buyChips.getX() + buyChips.getWidth()/2 - saleImageBig.getWidth()/2, buyChips.getY() + 16);
		saleGroupBig.addActor(saleImageBig);
		if(chipCountLabel.hasParent()){
			addActor(saleGroupBig);
			saleGroupBig.setZIndex(0);
			addSaleImageAnimationBig();
		}
		else{
			addActor(saleGroup);
			saleGroup.setZIndex(0);
			addSaleImageAnimationSmall();
		}
	}

	private void addSaleImageAnimationSmall(){
		Timeline tweenLine1;
		tweenLine1 = Timeline.createParallel();
		// In parallel, a 0.6s type-12 tween aims saleGroup at its X plus the tag width, while a
		// type-3 sequence steps through 1.1, 0.92 and 1.0. After the last step, a sheen is added.
		tweenLine1.push(Tween.to(saleGroup, 12, 0.6f).target(saleGroup.getX()+saleImage.getWidth()));
		tweenLine1.beginSequence();
		tweenLine1.push(Tween.to(saleGroup, 3, 0.3f).delay(0.2f).target(1.1f, 1.0f));
		tweenLine1.push(Tween.to(saleGroup, 3, 0.3f).target(0.92f, 1.0f));
		tweenLine1.push(Tween.to(saleGroup, 3, 0.3f).target(1.0f, 1.0f)).setCallbackTriggers(TweenCallback.END)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// A new sheen is built on each cycle. It plays twice and then removes itself.
				final AnimatedActor sheen = new AnimatedActor(new AnimationDrawable("sale-game-table-small", Assets.getAtlas("ultimaterummy.atlas").createSprites("sale-game-table-small")));
				sheen.getDrawable().setFrameDuration(0.05f);
				sheen.getDrawable().setLoop(2);
				sheen.setTouchable(Touchable.disabled);
				Assets.setActorSize(sheen);
				sheen.setX(saleImage.getX());
				sheen.setY(saleImage.getY()+9);
				sheen.animate();
				saleGroup.addActor(sheen);
				sheen.setCallback(new AnimatedActor.AnimationCompleteCallback() {
					@Override
					public void onComplete() {
						sheen.remove();
					}
				});
			}
		});
		tweenLine1.end();

		// After a 1.6s delay this sequence steps to 1.1, then in parallel returns to 1.0 and takes
		// the type-12 value back to the group's starting X.
		Timeline tweenLine2 = Timeline.createSequence();
		tweenLine2.push(Tween.to(saleGroup, 3, 0.3f).delay(1.6f).target(1.1f, 1.0f));
		tweenLine2.beginParallel();
		tweenLine2.push(Tween.to(saleGroup, 3, 0.3f).target(1.0f, 1.0f));
		tweenLine2.push(Tween.to(saleGroup, 12, 0.5f).target(saleGroup.getX()));
		tweenLine2.end();

		Timeline tweenLine = Timeline.createSequence();
		// The two sequences repeat without end with a 2s pause. The timeline is not kept, so
		// removeSaleAnimation stops it by killing tweens by target.
		tweenLine.push(tweenLine1).push(tweenLine2).repeat(-1, 2);
		tweenLine.start(Assets.getTweenManager());
	}

	private void addSaleImageAnimationBig(){
		Timeline tweenLine = Timeline.createSequence();
		// The big tag moves between two type-13 targets, one and six units apart, yoyoing without
		// end with a 2s pause. A sheen plays after each forward pass.
		tweenLine.push(Tween.to(saleImageBig, 13, 0.5f).target(saleImageBig.getY()-saleImageBig.getHeight()+6));
		tweenLine.push(Tween.to(saleImageBig, 13, 0.3f).target(saleImageBig.getY()-saleImageBig.getHeight()+11)).setCallbackTriggers(TweenCallback.END)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				final AnimatedActor sheen = new AnimatedActor(new AnimationDrawable("sale_game_table_big", Assets.getAtlas("ultimaterummy.atlas").createSprites("sale_game_table_big")));
				sheen.getDrawable().setFrameDuration(0.05f);
				sheen.getDrawable().setLoop(2);
				sheen.setTouchable(Touchable.disabled);
				Assets.setActorSize(sheen);
				sheen.setX(saleImageBig.getX()+3);
				sheen.setY(saleImageBig.getY()+11);
				sheen.animate();
				saleGroupBig.addActor(sheen);
				sheen.setCallback(new AnimatedActor.AnimationCompleteCallback() {
					@Override
					public void onComplete() {
						sheen.remove();
					}
				});
			}
		}).repeatYoyo(-1, 2);
		tweenLine.start(Assets.getTweenManager());
	}

	/**
	 * Kills tweens aimed at the groups and the tags, then detaches both groups. The fields stay
	 * non-null, so setBuyChipsButtonXPos and onResume still rebuild the tag later.
	 */
	public void removeSaleAnimation(){
		if(saleGroup != null){
			Assets.getTweenManager().killTarget(saleGroup);
			Assets.getTweenManager().killTarget(saleGroupBig);
			Assets.getTweenManager().killTarget(saleImage);
			Assets.getTweenManager().killTarget(saleImageBig);
			saleGroup.remove();
			saleGroupBig.remove();
		}
	}

	/**
	 * The label ticks toward the new total, then is centered vertically and placed at x 65 again.
	 */
	public void updateChipCount(long chipsCount) {
		chipCountLabel.setCallingFromGame(true);
		chipCountLabel.setTick(chipsCount);
		chipCountLabel.startTicking(8);
		Assets.verticalCenterActor(chipCountLabel, buyChips);
		chipCountLabel.setX(65);
	}

	/**
	 * Adds to the label's end value rather than the value on screen, so wins that arrive during a
	 * tick stack up. For example, a tick toward 5000 plus 300 won aims at 5300.
	 */
	public void addMoreChips(long wonChipsCount) {
		updateChipCount(chipCountLabel.getEnd() + wonChipsCount);
	}

	public void initializeChipCount(long chipsCount) {
		chipCountLabel.initializeValue(chipsCount);
	}

	private void addBackButton() {
		backButton = new Button(
				assetsSkin.getDrawable("back"),
				assetsSkin.getDrawable("back_sel"));
		Assets.setActorSize(backButton);
		Assets.setPositionFromExtremeLeft(backButton, 5);
		Assets.setPositionFromTop(backButton, this, 0);			
		backButton.addListener(buttonListener);
		backButton.setName("Button_back");
		addActor(backButton);
	}

	/**
	 * The click sound plays before the name is forwarded. A deal click also hides the deal glow.
	 */
	public void buttonClicked(InputEvent event){
		Assets.playSound("button_click.mp3");
		((GamePlayScreenController)GlobalData.getInstance().getCurrController()).onHeaderBarInput(event.getListenerActor().getName());
		if("Button_deal".equals(event.getListenerActor().getName())){
			removeDealGlowAnim();
		}
	}

	public void showCurrentSignel(SignalStrengthLogic.SignalStrengthStates currentState) {
		LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME+" : Signal State = "+currentState);
		String imageName = "";
		// Each of the four states picks its own icon. The first call makes the hidden icon
		// visible.
		switch(currentState){
		case DISCONNECTED :
			imageName = "no_signal";
			break;
		case POOR :
			imageName = "signal_weak";
			break;
		case MODERATE :
			imageName = "signal_medium";
			break;
		case GOOD :
			imageName = "signal_strong";
			break;
		default :
			break;
		}
		signalStrength.setVisible(true);
		signalStrength.setDrawable(assetsSkin, imageName);
	}

	private void addTableIdLabel(){
		tableIdLabel=new Label("",new Label.LabelStyle(Assets.getFont30(), Color.YELLOW));

		// The label is created in every case, so updateTableId always has a target, but it is
		// attached only when the server is not production.
		if (!GlobalData.getInstance().isProductionServer()) {
			addActor(tableIdLabel);
		}
		tableIdLabel.setAlignment(Align.left);
		Assets.setPositionFromTop(tableIdLabel, this, 90);
		Assets.setPositionFromRight(tableIdLabel, 110);
		updateTableId("table id");
	}

	public void updateTableId(String tableId){
		tableIdLabel.setText(tableId);
	}

	/**
	 * Shows the glow and runs a 1s tween that yoyos 4 times, so it plays 5 passes in about 5s. It
	 * hides the glow on COMPLETE.
	 */
	public void playBuyBtnGlowAnim()
	{
		buyBtnGlow.setVisible(true);
		Tween.to(buyBtnGlow, 5, 1).target(0, 1).repeatYoyo(4, 0).setCallbackTriggers(TweenCallback.COMPLETE)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				buyBtnGlow.setVisible(false);
			}
		}).start(Assets.getTweenManager());
	}



	/**
	 * A single hidden glow image, reused by animateDealButton.
	 */
	private void addButtonGlow()
    {
    	glowImage = new Image(Assets.getMainGameSkin().getDrawable("player_button_glow"));
		Assets.setActorSize(glowImage);
		addActor(glowImage);
		glowImage.setSize(glowImage.getWidth() * 0.8f, glowImage.getHeight() * 1.1f);
		glowImage.setVisible(false);
	}
    
  

	/**
	 * The glow is placed 30 left and 80 below the deal button. A 0.5s tween to 0.3 yoyos 90 times,
	 * so it plays 91 passes in about 45.5s. On COMPLETE it hides the glow. removeDealGlowAnim only
	 * hides the image and does not stop this tween.
	 */
	private void animateDealButton(){
		glowImage.setVisible(true);
		glowImage.setX(dealButton.getX() - 30);
		glowImage.setY(dealButton.getY() - 80);
		Tween dropHeartGlowTweenAnimation = Tween.to(glowImage, 5, 0.5f)
				.ease(TweenEquations.easeNone)
				.repeatYoyo(90, 0)
				.target(0.3f)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						removeDealGlowAnim();
					}
				});
		dropHeartGlowTweenAnimation.start(Assets.getTweenManager());
	}

	public void removeDealGlowAnim(){
		if(glowImage != null){
			glowImage.setVisible(false);
		}
	}

	/**
	 * Restores a live deal after rebuilding. Time left is the expiry minus the time elapsed since
	 * the data was received. For example, an expiry of 600000 received 200000 ms ago leaves
	 * 400000. The restored button does not replay the glow.
	 */
	public void onLanguageChange(){
		if(buyChips != null && dealButton != null){
			// The deal button is rebuilt because its label image comes from the language skin. The
			// rebuilt button keeps the old one's X, which showResultWindowButton may have moved.
			float dealButtonX = dealButton.getX();
			dealButton.remove();
			addDealButton();
			dealButton.setX(dealButtonX);
			String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");
			long dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
			long currentTime = new Date().getTime();
			DealContextConfig dcc =  new DealContextConfig();
			if(dccString != null && dccString != ""){
				try {
					dcc.fromJSON(dccString);
				} catch (IOException e) {
					e.printStackTrace();
				}
				long timeleft = dcc.getDealExpiryTime() - (currentTime-dataReceivedTime);
				if(timeleft > 0){
					showDealButton(true,timeleft, dcc.getDealId(), false);    						
				}
			}
		}
	}

	/**
	 * Points 25 units into the buy button, or returns a zero vector when the button was never
	 * built.
	 */
	public Vector2 getChipPosition(){
		return buyChips == null ? new Vector2() : new Vector2(buyChips.getX() + 25, buyChips.getY() + 25);
	}

	public Vector2 getChipDimension(){
		return buyChips == null ? new Vector2() : new Vector2(buyChips.getWidth(), buyChips.getHeight());
	}

	/**
	 * Rebuilds the sale tag, which restarts its tweens, and resets the bonus or info button, so
	 * the bonus countdown is read again after the pause.
	 */
	public void onResume() {
		if(saleGroup != null && saleGroupBig != null)
			addSaleImage();
		resetBonusAndInfoButton();
	}


}
