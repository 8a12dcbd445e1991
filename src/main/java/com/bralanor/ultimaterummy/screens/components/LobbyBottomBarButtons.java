/*
 * Builds the lobby's bottom bar as a scene2d Group: a bonus button with countdown and shine, a buy
 * button with an optional looping sale badge, an optional free-chips button with animated chip
 * stacks, a sign-in button for users not logged in that way, and a timed deal button. The
 * constructor creates every actor in a fixed order, and alignItems spreads the visible ones into
 * equal slots whenever one is added or removed. One shared ChangeListener dispatches clicks by
 * actor name to the current controller and logs tracking events. Callers drive state through
 * setBonusButtonStates, showDealButton, onLanguageChange and onResume.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LobbyBottomBarButtons extends Group implements TimeTicker.MyTimerCallback {
	/**
	 * Bonus amount shown beside the sign-in button: 1500 * 100 = 150000, formatted by
	 * ConvertionUtility.getLocalizedNumber in addGetChipsLabel.
	 */
	private final long FB_LOGIN_BONUS_COUNT = 1500 * 100;

	/**
	 * Bonus countdown inside bonusButton; this group is its callback, so its end arrives in
	 * timerEnded.
	 */
	TimeTicker timeTicker = null;
	/**
	 * Countdown under the deal button; a new one replaces it each time addDealButton runs.
	 */
	TimeTicker dealTimeTicker;
	Group saleGroup;
	private Skin assetsSkin = null;
	private MultilingualButton bonusButton = null, fbSignInButton = null;
	private MultilingualImage getChipsLeft = null, getChipsRight = null;
	private Label fbChips = null;
	private Group freeChipsGroup=null,chipHolder=null;

	private MultilingualButton buyButton = null, saleImage = null;
	private MultilingualButton freeChipsButton = null;
	private Button leaderBoardButton = null,dealButton=null;
	/**
	 * Id of the deal whose countdown is running, reported when it expires.
	 */
	private int dealID=0;
	private AnimatedActor collectshine = null;
	private Image dealTimerBg = null,glowImage,glowImageSale;
	/**
	 * Pending delayed sign-in action; cancelled before a new one is scheduled and whenever the
	 * sign-in button is rebuilt.
	 */
	private Timer fbButtonTimer = null;

	public LobbyBottomBarButtons(Skin assetsSkin) {
		super();
		this.assetsSkin = assetsSkin;
		addActors();
	}

	/**
	 * Order matters: the background sets this group's height, which every later getHeight()-based
	 * Y uses, and alignItems runs only once all buttons exist so its slot count is right. The sale
	 * badge comes after alignment since it depends only on buyButton's width.
	 */
	private void addActors() {
		addBackground();
		addBonusButton();
		addBuyButton();
		addButtonGlow();
		ABFeatures abf= (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		// The free-chips button exists only when the invite feature is on; otherwise alignItems
		// has one slot fewer.
		if (abf.isIsInviteFeatureEnable()) {
			addFreeChipsButton();
			animateFreeChipsButton();
		}
		addLeaderBoardButton();
		addFbSignInButton();
		addTimeTicker();
		addDealButton();
		addCollectShine();
		alignItems();
		if(abf.isSaleAnimation())
		addSaleImage();
	}

	//Add collectshine animation
	public void collectshineAnimate(){
		collectshine.setVisible(true);
		collectshine.animate();
	}

	/**
	 * Hides the shine and resets it; called once at construction so it starts hidden.
	 */
	public void disablecollectShine(){
		collectshine.setVisible(false);
		collectshine.reset();
	}

	/**
	 * Frames advance every 0.05 s (20 per second) and loop; touches are disabled so the shine,
	 * drawn over the bonus button, never blocks its clicks. Its position is set in alignItems.
	 */
	private void addCollectShine() {
		collectshine = new AnimatedActor(new AnimationDrawable("bounsshining", Assets
				.getAtlas("ultimaterummy.atlas").createSprites("bounsshining")));
		Assets.setActorSize(collectshine);
		collectshine.getDrawable().setFrameDuration(0.05f);
		collectshine.getDrawable().setLoop();
		collectshine.setTouchable(Touchable.disabled);
		addActor(collectshine);
		disablecollectShine();
	}

	private void addBackground() {
		Image bg = new Image(assetsSkin.getDrawable("lobby_bottom_bar_bg"));
		Assets.setActorSize(bg);
		// The bar spans the whole screen width and takes the background image's height.
		setSize(Assets.getScreenTotalWidth(), bg.getHeight());
		addActor(bg);
	}

	private void addBonusButton() {
		bonusButton = new MultilingualButton("collectText", "Bonus_default", "Bonus_default", 0f, 0.1f);
		bonusButton.addListener(buttonListener);
		bonusButton.setName("Button_bonus");
		bonusButton.setY(getHeight() / 2 - bonusButton.getHeight() / 2 - 17);
		addActor(bonusButton);
	}

	private void addBuyButton() {
		buyButton = new MultilingualButton("buyText", "Buy_chips_default", "Buy_chips_highlighted",
				2, 0, 0.05f, 0.0f);
		buyButton.addListener(buttonListener);
		buyButton.setY(getHeight() / 2 - buyButton.getHeight() / 2 - 17);
		addActor(buyButton);
	}
	
	/**
	 * Builds the sale badge as a child group of buyButton, one buy-button width to its left plus
	 * 10, with alpha 0 so it starts invisible, and a hidden glow image also at alpha 0;
	 * addSaleAnimation then loops it in and out.
	 */
	private void addSaleImage() {
		saleGroup=new Group();
		buyButton.addActor(saleGroup);
		saleImage=new MultilingualButton("sale_lobby", "sale_lobby_button","sale_lobby_button");
		saleGroup.setPosition(-buyButton.getWidth()+10, 1);
		saleGroup.setColor(saleGroup.getColor().r,saleGroup.getColor().g,saleGroup.getColor().b,0f);
		saleGroup.addActor(saleImage);
		glowImageSale=new Image(Assets.getMainGameSkin().getDrawable("sale_lobby_button_glow"));
		Assets.setActorSize(glowImageSale);
		glowImageSale.setPosition(buyButton.getWidth()-20, -10);
		glowImageSale.setColor(glowImageSale.getColor().r, glowImageSale.getColor().g, glowImageSale.getColor().b, 0f);
		glowImageSale.setVisible(false);
		saleGroup.addActor(glowImageSale);
		addSaleAnimation();
	}

	private void addSaleAnimation() {
		final Timeline tweenLine1 = Timeline.createParallel();
		// Phase one runs two 0.7 s tweens in parallel: saleGroup toward 1 from its starting alpha
		// of 0, and saleImage toward its x plus one width, eased out with overshoot.
		tweenLine1.push(Tween.to(saleGroup, 5, 0.7f).target(1.0f));
		// The callback is set on tweenLine1, since push returns the timeline, so it fires each
		// time phase one completes, on every loop.
		tweenLine1.push(Tween.to(saleImage, 12,0.7f).target(saleImage.getX()+saleImage.getWidth()).ease(TweenEquations.easeOutBack))
		.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type,BaseTween<?> source) {
				// Each completion builds a fresh one-shot sheen over saleImage; when it finishes
				// it removes itself, then glowImageSale tweens toward 1 over 0.5 s twice (one
				// repeat) before being hidden and reset to alpha 0 for the next loop.
				final AnimatedActor sheen = new AnimatedActor(new AnimationDrawable("sale_lobby_sing", Assets
						.getAtlas("ultimaterummy.atlas").createSprites("sale_lobby_sing")));
				sheen.getDrawable().setFrameDuration(0.05f);
				sheen.setTouchable(Touchable.disabled);
				sheen.setSize(171, 63);
				sheen.setX(saleImage.getX());
				sheen.setY(saleImage.getY()+2);
				sheen.animate();
				saleGroup.addActor(sheen);
				glowImageSale.setVisible(true);
				sheen.setCallback(new AnimatedActor.AnimationCompleteCallback() {
					
					@Override
					public void onComplete() {
						sheen.remove();
						Tween.to(glowImageSale, 5, 0.5f).target(1f).setCallback(new TweenCallback() {
							
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								glowImageSale.setVisible(false);
								glowImageSale.setColor(glowImageSale.getColor().r,glowImageSale.getColor().g,glowImageSale.getColor().b,0f);
							}
						}).repeat(1,0).start(Assets.getTweenManager());
					}
				});
			}
		});
		// Phase two waits 2 s, since that delay sits on the timeline, then after another 0.2 s
		// takes saleGroup back to 0 while saleImage heads to x plus two widths with a back swing.
		final Timeline tweenLine2 = Timeline.createParallel();
		tweenLine2.push(Tween.to(saleGroup, 5, 0.7f).target(0.0f).delay(0.2f));
		tweenLine2.push(Tween.to(saleImage, 12,0.7f).target(saleImage.getX()+saleImage.getWidth()*2).ease(TweenEquations.easeInBack))
		.delay(2f);
		// Both phases run in sequence forever, 2 s apart, on the shared tween manager.
		final Timeline tweenLine = Timeline.createSequence();
		tweenLine.push(tweenLine1).push(tweenLine2).repeat(-1, 2f).start(Assets.getTweenManager()	);
	}
	/**
	 * Only detaches the badge; onResume calls this before rebuilding the badge with a fresh
	 * animation.
	 */
	public void removeSaleAnimation(){
		if(saleGroup!=null)
			saleGroup.remove();
	}
	/**
	 * Built at construction but put on the bar only by showDealButton. Width is scaled by 0.45/0.9
	 * = 0.5 and height by 0.5/0.9 ≈ 0.56 of the drawable; the red chip at 80% size sits 17 units
	 * from the left and the localized label at 60% size starts 5 units after the chip.
	 */
	private void addDealButton() {
		dealButton=new Button(Assets.getMainGameSkin().getDrawable("rateus_button"), Assets.getMainGameSkin().getDrawable("rateus_sel"));
		Assets.setActorSize(dealButton);
		dealButton.addListener(buttonListener);
		dealButton.setName("Button_deal");
		dealButton.setWidth(dealButton.getWidth()*0.45F/0.9F);
		dealButton.setHeight(dealButton.getHeight()*0.5F/0.9F);
		dealButton.setY(getHeight() / 2 -dealButton.getHeight() / 2);
		
		//add a red chip image
		Image dealChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(dealChip);
		dealChip.setSize(dealChip.getWidth()*0.8f, dealChip.getHeight()*0.8f);
		Assets.verticalCenterActor(dealChip, dealButton,-3F);
		Assets.setPositionFromLeft(dealChip,dealButton, 17F);
		dealButton.addActor(dealChip);
		
		//add deal text
		Image dealBtnLabel = new Image(Assets.getLanguageSkin().getDrawable("dealGreen"));
		Assets.setActorSize(dealBtnLabel);
		dealBtnLabel.setSize(dealBtnLabel.getWidth()*0.6f, dealBtnLabel.getHeight()*0.6f);
		dealBtnLabel.setX(dealChip.getX()+dealChip.getWidth()+5);
		Assets.verticalCenterActor(dealBtnLabel, dealButton,-3F);
		dealButton.addActor(dealBtnLabel);
		
		addDealTimerBg();
	}
	
	/**
	 * The timer backing hangs below the deal button: its y is -0.9 of its own height, so 90% of it
	 * lies under the button's bottom edge.
	 */
	private void addDealTimerBg() {
		dealTimerBg = new Image(Assets.getMainGameSkin().getDrawable("drop_points_bg"));
		Assets.setActorSize(dealTimerBg);
		dealTimerBg.setHeight(dealTimerBg.getHeight() * 0.8f);
		dealButton.addActor(dealTimerBg);
		Assets.horizontalCenterActor(dealTimerBg, dealButton,-2F);
		dealTimerBg.setY(-dealTimerBg.getHeight() * 0.9f);
		
		addDealTimer();
	}
	
	private void addDealTimer() {
		dealTimeTicker = new TimeTicker(Assets.getFont20(), Color.WHITE, false);
		dealTimeTicker.setTouchable(Touchable.disabled);
		// On expiry the button and its stored deal data go, a DealExpired event carrying the
		// stored deal number and dealID is tracked, and the controller rechecks the deal list.
		dealTimeTicker.setMyTimerCallback(new TimeTicker.MyTimerCallback() {
			@Override
			public void timerEnded() {
				removeDealButton();
				TrackingData trackData = new TrackingData();
				trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt3("Lobby");
				trackData.setName("DealExpired");
				trackData.setValue(""+dealID);
				TrackingUtility.trackAction(trackData);
				GlobalData.getInstance().getCurrController().checkContextualDealList();
			}
		});
		// The text starts a quarter of the way across the backing.
		dealTimeTicker.setX(dealTimerBg.getX() + dealTimerBg.getWidth() * 0.25f);
		Assets.verticalCenterActor(dealTimeTicker, dealTimerBg, dealTimerBg.getY() - 12);
		dealButton.addActor(dealTimeTicker);
	}

	/**
	 * Clearing these keys removes the stored deal data that onLanguageChange reads back, so a
	 * later language change leaves the button off; alignItems then redistributes the remaining
	 * slots.
	 */
	public void removeDealButton() {
		dealButton.remove();
		LocalStorageUtility.clearData("paymentsGroup", "contextDealDataReceivedTime");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealData");
		LocalStorageUtility.clearData("paymentsGroup", "contextDealPopupCloseTime");
		removeDealGlowAnim();
		alignItems();
	}
	
	/**
	 * Records the id for the expiry event and restarts the countdown from time.
	 */
	private void updateDealTimer(long time,int dealID) {
		this.dealID=dealID;
		dealTimeTicker.setTime(time);
		dealTimeTicker.start();
	}
	
	/**
	 * Restarts the countdown on every call, adds the button only if it isn't already on the bar,
	 * and realigns. The glow plays only when isGlow and isGlowAnimate are both true;
	 * onLanguageChange passes false so a rebuild doesn't replay it.
	 */
	public void showDealButton(boolean isGlow,long timeDelta,int dealId, boolean isGlowAnimate) {
		updateDealTimer(timeDelta,dealId);
		if (!dealButton.hasParent()) {
			addActor(dealButton);
		}
		alignItems();
		if(isGlow && isGlowAnimate) {
			animateDealButton();
		}
	}
	/**Get Deal button Dimensions */
	public Vector2 getDealButtonDimension(){
		// Stays (0,0) when dealButton is null; the size is read whether or not the button is on
		// the bar.
		Vector2 dimension = new Vector2();
		if(dealButton!=null){
			dimension.x = dealButton.getWidth();
			dimension.y =  dealButton.getHeight();
		}
		return dimension;
	}
	
	//get Deal Button Position 
	public Vector2 getDealButtonPosition(){
		// Stays (0,0) when dealButton is null; coordinates are in this group's space, as the deal
		// button is a direct child when shown.
		Vector2 position = new Vector2();
		if(dealButton!=null){
			position.x = dealButton.getX();
			position.y =  dealButton.getY();
		}
		return position;
	}
	
	
	/**
	 * Single glow scaled to 80% width and 110% height, added before the later buttons so it draws
	 * beneath them, hidden until animateDealButton.
	 */
	private void addButtonGlow() {
		glowImage = new Image(Assets.getMainGameSkin().getDrawable("player_button_glow"));
		Assets.setActorSize(glowImage);
		addActor(glowImage);
		glowImage.setSize((glowImage.getWidth()*0.8f), glowImage.getHeight()*1.1f);
		glowImage.setVisible(false);
	}
	
	/**
	 * The glow sits 30 left and 80 below the deal button. The tween runs 0.5 s and yoyos 90 more
	 * times, about 91 × 0.5 = 45.5 s, before the COMPLETE callback hides it; clicking the deal
	 * button hides it earlier through removeDealGlowAnim.
	 */
	private void animateDealButton() {
		glowImage.setVisible(true);
		glowImage.setX(dealButton.getX() - 30F);
		glowImage.setY(dealButton.getY() - 80F);
		Tween.to(glowImage, 5, 0.5f).ease(TweenEquations.easeNone)
		.repeatYoyo(90, 0)
		.target(0.3f)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				removeDealGlowAnim();
			}
		}).start(Assets.getTweenManager());
	}
	
	public void removeDealGlowAnim() {
		if(glowImage!=null)
			glowImage.setVisible(false);
	}

	private void addFreeChipsButton() {
		freeChipsButton = new MultilingualButton("freeChips", "free_chips_btn_normal",
				"free_chips_btn_select", 2, 0, 0.01f, 0.0f);
		// The x from setPositionFromRight is overwritten by alignItems; only the y offset here
		// lasts.
		Assets.setPositionFromRight(freeChipsButton, 360);
		freeChipsButton.setY(getHeight() / 2 - freeChipsButton.getHeight() / 2 - 17);
		freeChipsButton.addListener(buttonListener);
		freeChipsButton.setName("Button_free_chips");
		addActor(freeChipsButton);
		
	}

	/**
	 * Builds three staggered chip stacks, orange, blue and green, one sequence each inside one
	 * parallel timeline, and yoyos it forever. chipHolder is reused and cleared so a repeat call
	 * doesn't pile up chips. Each loop indexes the DELAY array by the X array's index, so each
	 * DELAY array needs at least as many entries as its X array.
	 */
	public void animateFreeChipsButton() {
		if (freeChipsButton != null) {
			if (chipHolder == null) {
				chipHolder = new Group();
				freeChipsButton.addActor(chipHolder);
			}

			chipHolder.clear();
			chipHolder.setX(freeChipsButton.getWidth() * 0.07f);
			chipHolder.setY(freeChipsButton.getHeight() * 0.1f);

			Timeline chipAnimate = Timeline.createParallel();
			chipAnimate.beginSequence();
			int i;
			for (i = 0; i < ValuesConstants.CHIP_ORANGE_X.length; i++) {
				Image chipOrange = new Image(assetsSkin.getDrawable("chipOrange"));
				Assets.setActorSize(chipOrange);
				chipOrange.setX(ValuesConstants.CHIP_ORANGE_X[i]);
				// Chips stack upward by a fifth of their height from a half-height start: with
				// height 40, chip 0 sits at 20 and chip 1 at 28.
				chipOrange.setY(i * chipOrange.getHeight() * 0.2f + chipOrange.getHeight() * 0.5f);
				ViewUtils.setAlpha(chipOrange, 0f);
				chipHolder.addActor(chipOrange);

				// Zero-length tween toward 1 from the alpha-0 start; the per-chip delays inside
				// the sequence set the staggered timing.
				chipAnimate.push(Tween.to(chipOrange, 5, 0)
						.delay(ValuesConstants.CHIP_ORANGE_DELAY[i]).target(1));
			}
			chipAnimate.end();

			// Blue Chips
			chipAnimate.beginSequence();
			for (i = 0; i < ValuesConstants.CHIP_BLUE_X.length; i++) {
				Image chipBlue = new Image(assetsSkin.getDrawable("chipBlue"));
				Assets.setActorSize(chipBlue);
				chipBlue.setX(chipBlue.getWidth() * 0.9f + ValuesConstants.CHIP_BLUE_X[i]);
				chipBlue.setY(i * chipBlue.getHeight() * 0.2f + chipBlue.getHeight() * 0.5f);
				ViewUtils.setAlpha(chipBlue, 0f);
				chipHolder.addActor(chipBlue);
				chipAnimate.push(Tween.to(chipBlue, 5, 0)
						.delay(ValuesConstants.CHIP_BLUE_DELAY[i]).target(1));
			}

			chipAnimate.end();

			chipAnimate.beginSequence();
			for (i = 0; i < ValuesConstants.CHIP_GREEN_X.length; i++) {
				Image chipGreen = new Image(assetsSkin.getDrawable("chipGreen"));
				Assets.setActorSize(chipGreen);
				chipGreen.setX(chipGreen.getWidth() * 0.6F + ValuesConstants.CHIP_GREEN_X[i]);
				// Green chips have no half-height lift, so this stack starts at 0.
				chipGreen.setY(i * chipGreen.getHeight() * 0.2F);
				ViewUtils.setAlpha(chipGreen, 0f);
				chipHolder.addActor(chipGreen);

				chipAnimate.push(Tween.to(chipGreen, 5, 0)
						.delay(ValuesConstants.CHIP_GREEN_DELAY[i]).target(1));
			}
			
			// Pause at the end of the sequence before the yoyo reverses
			chipAnimate.push(Tween.to(new Image(), 12, 1f).target(1f, 1f));
			chipAnimate.end();
			// Runs forward then backward without end, with no gap beyond the padding tween.
			chipAnimate.repeatYoyo(-1, 0);
			chipAnimate.start(Assets.getTweenManager());
		}
	}

	private void addLeaderBoardButton() {
	}

	/**
	 * Any earlier button is removed first so repeated calls don't duplicate it; the button and its
	 * bonus label exist only while isFBLogin is false. Any pending delayed click is cancelled.
	 */
	private void addFbSignInButton() {
		if(fbSignInButton != null){
			fbSignInButton.remove();
			fbSignInButton = null;
		}
		if (!LoggedInUserData.getInstance().isFBLogin()) {
			fbSignInButton = new MultilingualButton("fLoginSmall", "f_sign_in_default",
					"f_sign_in_highlighted", 2, 0, 0.1f, 0.05f);
			fbSignInButton.addListener(buttonListener);
			fbSignInButton.setY(getHeight() / 2 - fbSignInButton.getHeight() / 2 - 10);
			addActor(fbSignInButton);
			addGetChipsLabel();
		}
		if (fbButtonTimer != null) {
			fbButtonTimer.cancel();
		}
	}

	// Delays the Facebook login action slightly after the click
	private void fbButtonTimer(){
		if (fbButtonTimer != null) {
			fbButtonTimer.cancel();
		}
		// The controller call runs 200 ms later on java.util.Timer's background thread, not the
		// render thread. The task cancels its own timer through the captured local, which stays
		// right even after the field points to a newer timer.
		fbButtonTimer = new Timer();
		final Timer timer = fbButtonTimer;
		fbButtonTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				GlobalData.getInstance().getCurrController().fbButtonClicked();
			}
		}, 200);
	}

	/**
	 * Lays out left image, amount label and right image in a row with 5-unit gaps; the group's
	 * width ends at the right image's edge so alignItems can centre it. Y is taken from
	 * fbSignInButton, so that button must exist first, as it does in both callers.
	 */
	private void addGetChipsLabel() {
		if(freeChipsGroup != null){
			freeChipsGroup.clear();
			freeChipsGroup.remove();
			freeChipsGroup = null;
		}
		freeChipsGroup = new Group();
		Label.LabelStyle chipCountStyle = new Label.LabelStyle(Assets.getFont20(), Color.YELLOW);
		String formatChips = ConvertionUtility.getLocalizedNumber(FB_LOGIN_BONUS_COUNT);
		fbChips = new Label(formatChips, chipCountStyle);
		freeChipsGroup.addActor(fbChips);
		getChipsLeft = new MultilingualImage("getChipsLeft");
		freeChipsGroup.addActor(getChipsLeft);
		Assets.verticalCenterActor(getChipsLeft, fbChips, fbChips.getHeight() * 0.05f);
		fbChips.setX(getChipsLeft.getX() + getChipsLeft.getWidth() + 5);
		getChipsRight = new MultilingualImage("getChipsRight");
		Assets.verticalCenterActor(getChipsRight, fbChips, fbChips.getHeight() * 0.05f);
		getChipsRight.setX(fbChips.getX() + fbChips.getWidth() + 5);
		freeChipsGroup.addActor(getChipsRight);
		freeChipsGroup.setWidth(getChipsRight.getX() + getChipsRight.getWidth());
		freeChipsGroup.setY(getHeight() / 2 - fbSignInButton.getHeight() / 2 - 25);
		addActor(freeChipsGroup);
	}

	private void addTimeTicker() {
		timeTicker = new TimeTicker();
		timeTicker.setTouchable(Touchable.disabled);
		timeTicker.setMyTimerCallback(this);
		timeTicker.setX(bonusButton.getWidth() * 0.4f);
		timeTicker.setY(bonusButton.getHeight() * 0.1f);
		bonusButton.addActor(timeTicker);
	}

	/**
	 * Splits the bar width into equal slots, one per visible bonus, free-chips and buy button,
	 * with sign-in and leaderboard sharing one slot, and centres each button in its slot from left
	 * to right. Example: width 1280 with 4 items gives 320-unit slots, and a 200-wide bonus button
	 * lands at (320 − 200) × 0.5 = 60.
	 */
	private void alignItems() {
		int totalItems = 0;
		boolean hasDealButton=false;
		if(dealButton!=null&&dealButton.hasParent()){
			hasDealButton=true;
		}
		if (bonusButton != null && bonusButton.hasParent()) {
			totalItems++;
		}
		if (freeChipsButton != null && freeChipsButton.hasParent()) {
			totalItems++;
		}
		if (buyButton != null && buyButton.hasParent()) {
			totalItems++;
		}
		if ((fbSignInButton != null && fbSignInButton.hasParent())
				|| (leaderBoardButton != null && leaderBoardButton.hasParent())) {
			totalItems++;
		}
		
		float partWidth, currX = 0, deltaMove = 0;
		// With the deal button shown and 4 slots, free-chips uses factor 0.3 and buy 0.7, pushing
		// them apart so the centred deal button fits between them.
		if(hasDealButton && totalItems == 4) {
			deltaMove = 0.2F;
		}
		partWidth = getWidth() / totalItems;

		if (bonusButton != null && bonusButton.hasParent()) {
			bonusButton.setX((partWidth - bonusButton.getWidth()) * 0.5f + currX);
			collectshine.setPosition(bonusButton.getX() - (bonusButton.getWidth() * 0.32f), bonusButton.getY() - (bonusButton.getHeight() * 0.75f));
			currX += partWidth;
		}
		if (freeChipsButton != null && freeChipsButton.hasParent()) {
			freeChipsButton.setX((partWidth - freeChipsButton.getWidth()) * (0.5f - deltaMove) + currX);
			currX += partWidth;
		}
		
		if (buyButton != null && buyButton.hasParent()) {
			buyButton.setX((partWidth - buyButton.getWidth()) * (0.5f + deltaMove) + currX);
			currX += partWidth;
		}
		if (fbSignInButton != null && fbSignInButton.hasParent()) {
			fbSignInButton.setX((partWidth - fbSignInButton.getWidth()) * 0.5f + currX);
			// The bonus label sits just left of centre in the sign-in slot, at factor 0.475.
			freeChipsGroup.setX((partWidth - freeChipsGroup.getWidth()) * 0.475f + currX);
			currX += partWidth;
		}
		if(leaderBoardButton != null && leaderBoardButton.hasParent()) {
			leaderBoardButton.setX((partWidth - leaderBoardButton.getWidth()) * 0.5f + currX);
			currX += partWidth;
		}
		// With 4 slots the deal button is centred on the bar; otherwise it sits flush against the
		// buy button's left edge.
		if(dealButton!=null&&dealButton.hasParent()){
			if(totalItems == 4) {
				Assets.horizontalCenterActor(dealButton);
			}
			else {
				dealButton.setX(buyButton.getX()-dealButton.getWidth());	
			}
		}
	}

	/**
	 * One listener shared by every button; clicks on disabled buttons are ignored.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			if (!((Button) event.getListenerActor()).isDisabled()) {
				buttonClicked(event);
			}
		}
	};

	/**
	 * Dispatches by the target actor's name; unmatched names do nothing but still play the click
	 * sound. Tracked cases fill one TrackingData and send it through TrackingUtility.
	 */
	private void buttonClicked(ChangeListener.ChangeEvent event) {
		boolean playSound = true;
		TrackingData	trackData	=new TrackingData();
		switch (event.getTarget().getName()) {
		case "Button_bonus":
			// While the countdown runs the click is ignored, with no sound.
			if (timeTicker.isRunningNow()) {
				playSound = false;
			} else {
				((LobbyScreenController) GlobalData.getInstance().getCurrController())
						.onBonusClicked();
			}
			break;
		case "buyText":
			GlobalData.getInstance().getCurrController()
			.onStoreButtonClicked(false);
			trackData.setSt1("Store");
			trackData.setSt2("Click");
			trackData.setSt3("Lobby");
			trackData.setName("GameBtnStore");
			TrackingUtility.trackAction(trackData);
			break;

		case "Button_free_chips":
			GlobalData.getInstance().getCurrController()
					.onFreeChipsClicked();
			// Tracking failures are printed and skipped; the controller call above has already
			// happened and the sound still plays.
			try {
				AccountDetailResponse accountRes =  (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);

				trackData.setSt1("Lobby");
				trackData.setSt3(""+(LoggedInUserData.getInstance().isFBLogin()?1:0));
				trackData.setName("ClickedFreeChips");
				trackData.setValue(""+accountRes.getChipsStck());
				TrackingUtility.trackAction(trackData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case "fLoginSmall":
			fbButtonTimer();
			trackData.setSt1("Fconnect");
			trackData.setSt3("Lobby");
			trackData.setName("ClickedFconnect");
			TrackingUtility.trackAction(trackData);
			break;
		case "Button_deal":
			// Opening the deal window also stops the glow.
			GlobalData.getInstance().getCurrController().showContextualDealWindow(true,false);
			removeDealGlowAnim();
			break;
		default:
			break;
		}

		if (playSound) {
			Assets.playSound("button_click.mp3");
		}
	}

	@Override
	public void timerEnded() {
		setBonusButtonStates(0);
	}
	
	/**
	 * A positive time starts the countdown, shows bonusText on the default style and stops the
	 * shine; zero or less resets the ticker and shows collectText on the highlighted style with
	 * the shine playing. Text offsets differ too: 0.2 horizontal for collect, 0.35 horizontal and
	 * 0.075 vertical for the countdown.
	 */
	public void setBonusButtonStates(long time) {
		String buttonText, buttonState;
		float aVDisplace = 0f, aHDisplace = 0f;
		int imageAlign = 0, textAlign = 0;
		if (time <= 0) {
			timeTicker.reset();
			buttonText = "collectText";
			buttonState = "Bonus_hihglighted";
			aHDisplace = 0.2f;
			collectshineAnimate();
		} else {
			timeTicker.setTime(time);
			timeTicker.start();
			buttonText = "bonusText";
			buttonState = "Bonus_default";
			aVDisplace = 0.075f;
			aHDisplace = 0.35f;
			disablecollectShine();
		}
		bonusButton.changeButtonStyle(buttonText, buttonState, buttonState, imageAlign, textAlign,
				aHDisplace, aVDisplace);
		// Set again after the restyle so buttonClicked still matches Button_bonus.
		bonusButton.setName("Button_bonus");
		}

	
	/**
	 * Refreshes each button's text. The deal button is rebuilt because its label image comes from
	 * the language skin; the new one is placed only when stored deal data shows time left.
	 */
	public void onLanguageChange(){
		if(fbSignInButton!=null){
			fbSignInButton.onLanguageChange();
			addGetChipsLabel();
		}
		if(freeChipsButton!=null)
			freeChipsButton.onLanguageChange();
		buyButton.onLanguageChange();
		bonusButton.onLanguageChange();
		if(dealButton != null){
			dealButton.remove();
			addDealButton();
			String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");
			long dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
			long currentTime = new Date().getTime();
			DealContextConfig dcc = new DealContextConfig();
			if(dccString == null || dccString.isEmpty()) {
				alignItems();
				return;
			}
			try {
				dcc.fromJSON(dccString);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Time left is expiry minus time since receipt, in Date.getTime milliseconds: an
			// expiry of 3,600,000 with 600,000 elapsed leaves 3,000,000. If parsing failed, dcc
			// keeps its defaults here.
			long timeleft = dcc.getDealExpiryTime() - (currentTime - dataReceivedTime);
			if(timeleft > 0) {
				showDealButton(true, timeleft, dcc.getDealId(), false);
			}
		}
		alignItems();
	}
	
	/**
	 * Rebuilding restarts the sale animation from its first phase; nothing happens when no sale
	 * badge was ever added.
	 */
	public void onResume() {
		if(saleGroup!=null){
			removeSaleAnimation();
			addSaleImage();
		}
	}
}
