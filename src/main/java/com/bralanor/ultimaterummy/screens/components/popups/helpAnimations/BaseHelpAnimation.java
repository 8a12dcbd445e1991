/*
 * Builds a tutorial popup that replays a scripted card-handling demo and records how the player
 * closes it. createEverything lays out the background, close button, header, a hand dealt from
 * getHandCards and a don't-show-again checkbox. It then calls the showArrows hook and, one second
 * later, the startAnimation hook, where subclasses chain clickHandAt calls to move a cursor hand.
 * Opening, each close path and each checkbox toggle are sent to TrackingUtility under a name taken
 * from the class name. The checkbox state is stored locally, keyed by the concrete class name.
 */
package com.bralanor.ultimaterummy.screens.components.popups.helpAnimations;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.screens.components.CustomToastView;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;

public class BaseHelpAnimation extends BasePopup {
	protected final float HAND_CARDS_SCALE = 0.6f, V_DISPLACEMENT = 0.04f;
	protected final String BUTTON_UP_STATE = "basic_btn_normal";
	protected final String BUTTON_DOWN_STATE = "basic_btn_hilight";
	/**
	 * Close-reason codes, sent as the value of the PopupClose tracking event; CLICKED_ON_POPUP is
	 * recorded for a touch on the popup body, which does not dismiss it.
	 */
	protected final int CLICKED_X_BUTTON = 1;
	protected final int CLICKED_ON_POPUP = 2;
	protected final int CLICKED_ON_MY_HAND_CARDS = 3;
	protected final int CLICKED_OUTSIDE_POPUP = 4;
	protected final int BACK_BUTTON_PRESSED = 5;

	/**
	 * Keeps the simple class name up to "HelpAnimation", so DeclareHelpAnimation yields "Declare".
	 * A subclass whose name lacks that text makes indexOf return -1, and substring then throws
	 * while the object is being built.
	 */
	protected final String POPUP_NAME = getClass().getSimpleName().substring(0, getClass().getSimpleName().indexOf("HelpAnimation"));
	protected HandCards handCards = null;
	protected Image handImage = null, arrow1 = null, arrow2 = null, arrow3 = null, arrow4 = null;
	protected Group ringsHolder = null;
	/**
	 * Still 0 while the base constructor's first build runs, because subclasses assign it only
	 * after super() returns.
	 */
	protected int popupType = 0;

	/**
	 * Copy of the stored flag for the concrete class, reloaded on every rebuild and flipped by the
	 * checkbox listener.
	 */
	private boolean activatedDontShowAgain = false;

	public BaseHelpAnimation() {
		createEverything();

		TrackingData trackData = new TrackingData();
		trackData.setSt1("NUJ");
		trackData.setSt2("Display");
		trackData.setSt3(POPUP_NAME);
		trackData.setName("PopupOpen");
		TrackingUtility.trackAction(trackData);

		// This listener only records the touch and returns the default result; it does not close
		// the popup. The close button and the checkbox cancel their touches, so those taps never
		// reach it.
		centerGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				trackPopupClose(CLICKED_ON_POPUP);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public int getPopupType() {
		return popupType;
	}
	protected List<List<String>> getHandCards(){return null;}
	protected String getHeaderImageName(){return null;}
	
	/**
	 * Rebuilds the whole view, which also restarts the demo from its first step.
	 */
	public void onResume() {
		createEverything();
	}

	protected void createEverything(){
		try {
			// Rebuilds from resume and from the delayed overload reuse this popup, so centerGroup
			// is emptied before the layout is added again.
			centerGroup.clearChildren();

			activatedDontShowAgain = LocalStorageUtility.getBooleanValue("miscellaneousGroup", getClass().getSimpleName());

			// The order matters. addBackground sizes the popup, and every later step positions
			// itself with fractions of that size. Arrows and the cursor hand are added last so
			// they sit above the cards.
			addBackground();
			addCloseButton();
			addHeader();
			addHandCards();
			addDontShowAgainMessage();

			showArrows();
			initiateAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Waits delay seconds and then rebuilds; the declare demo uses this to loop itself.
	 */
	protected void createEverything(int delay){
		// color tween to the current color, used only as a timer
		Tween.to(this, 6, delay).target(getColor().r, getColor().g, getColor().b).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				createEverything();
			}
		}).start(Assets.getTweenManager());
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		// Enlarges the background by 15% and sizes the popup content to match it.
		backGround.setSize(backGround.getWidth() * 1.15f, backGround.getHeight() * 1.15f);
		setChildDimension(backGround.getWidth(), backGround.getHeight());

		// Centers centerGroup horizontally and pins it 0.5% of the screen height below the top.
		Assets.horizontalCenterActor(centerGroup);
		Assets.setPositionFromTop(centerGroup, Assets.getScreenTotalHeight() * 0.005f);

		addActor(backGround);
	}

	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);

		// The negative offsets push the button past the top-right corner by 10% of its own size,
		// so it overhangs the frame.
		Assets.setPositionFromTop(closeButton, centerGroup, -closeButton.getHeight() * 0.1f);
		Assets.setPositionFromRight(closeButton, centerGroup, -closeButton.getWidth() * 0.1f);

		closeButton.setName("Button_close");
		closeButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				// Cancelling stops the touch from bubbling to centerGroup's listener, so a tap on
				// X is tracked only as CLICKED_X_BUTTON and not also as CLICKED_ON_POPUP.
				event.cancel();
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		closeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				dismiss();
				Assets.playSound("button_click.mp3");
				trackPopupClose(CLICKED_X_BUTTON);
			}
		});

		addActor(closeButton);
	}

	private void addHeader() {
		MultilingualImage headerImage = new MultilingualImage(getHeaderImageName());
		Assets.horizontalCenterActor(headerImage, centerGroup, -centerGroup.getWidth() * 0.01f);
		// Places the header in the top quarter of centerGroup. With a height of 400 and a header
		// of 60, y = 300 + (100 - 60) * 0.2 = 308.
		headerImage.setY(centerGroup.getHeight() * 0.75f + (centerGroup.getHeight() * 0.25f - headerImage.getHeight()) * 0.2f);

		addActor(headerImage);
	}

	private void addHandCards() {
		// Deals the subclass's fixed hand, scaled to 60% about its center. Removing its listeners
		// keeps player touches from acting on the demo hand.
		handCards = new HandCards(true);
		handCards.setOrigin(Align.center);
		handCards.dealCards(getHandCards(), false, null);
		handCards.setScale(HAND_CARDS_SCALE);
		handCards.removeAllListeners();

		handCards.setY(getHeight() * 0.125f);
		Assets.horizontalCenterActor(handCards, this, -getWidth() * 0.01f);

		addActor(handCards);
	}

	private void addDontShowAgainMessage() {
		// The drawable reflects the flag just read from local storage.
		final Image checkBox = new Image(skin.getDrawable(activatedDontShowAgain ? "check_box_checked" : "check_box_uncheck"));
		Assets.setActorSize(checkBox);
		checkBox.setOrigin(Align.center); 
		checkBox.setScale(0.9f);
		checkBox.setY(getHeight() * 0.115f);; 
		addActor(checkBox);

		final MultilingualImage dontShowMessage = new MultilingualImage("dontShowAgain");
		Assets.verticalCenterActor(dontShowMessage, checkBox, checkBox.getY());
		dontShowMessage.setName("Dont Show");
		addActor(dontShowMessage);

		float GAP = getWidth() * 0.01f;
		// Centers the box, gap and message as one row. A width of 1000, a box of 40, a gap of 10
		// and a message of 300 give box x = (1000 - 350) / 2 = 325 and message x = 375.
		checkBox.setX((getWidth() - (checkBox.getWidth() + GAP + dontShowMessage.getWidth())) * 0.5f);
		dontShowMessage.setX(checkBox.getX() + checkBox.getWidth() + GAP);

		// One listener serves both the box and its label, so tapping either one toggles. It acts
		// on touchDown and cancels the event so the popup-body tracker ignores it. It saves the
		// new flag under this class name and returns false, so this listener gets no touchUp.
		ClickListener checkboxListener = new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				event.cancel();
				Assets.playSound("button_click.mp3");
				activatedDontShowAgain = !activatedDontShowAgain;
				checkBox.setDrawable(skin.getDrawable(activatedDontShowAgain ? "check_box_checked" : "check_box_uncheck"));
				LocalStorageUtility.storeLocally("miscellaneousGroup", BaseHelpAnimation.this.getClass().getSimpleName(), activatedDontShowAgain);
				// Turning the option on also stores false for nujPrefValue and shows the tips
				// toast; turning it off leaves that value as it was.
				if(activatedDontShowAgain){
					LocalStorageUtility.storeLocally("miscellaneousGroup", "nujPrefValue", false );
					GlobalData.getInstance().getCurrController().showCustomtoast("showTipsMessage", 5);
				}
				TrackingData trackData = new TrackingData();
				trackData.setSt1("NUJ");
				trackData.setSt2("Display");
				trackData.setSt3(POPUP_NAME);
				trackData.setValue(activatedDontShowAgain ? "1" : "0");
				trackData.setName("ToggleShow");
				TrackingUtility.trackAction(trackData);
				return false;
			}
		};
		checkBox.addListener(checkboxListener);
		dontShowMessage.addListener(checkboxListener);
	}


	protected void showArrows() {}
	protected void startAnimation(){}
	
	/**
	 * ringsHolder is added before the cursor hand so the click rings draw beneath it. The hand
	 * starts transparent at the center of centerGroup.
	 */
	private void initiateAnimation() {
		ringsHolder = new Group();
		addActor(ringsHolder);
		handImage = new Image(skin.getDrawable("cursor_hand"));
		Assets.setActorSize(handImage);
		handImage.setSize(handImage.getWidth() * 0.75f, handImage.getHeight() * 0.75f);
		Assets.verticalCenterActor(handImage, centerGroup);
		Assets.horizontalCenterActor(handImage, centerGroup);
		ViewUtils.setAlpha(handImage, 0);
		handImage.setOrigin(Align.center);
		addActor(handImage);

		// color tween to the current color, used only as a one second delay
		Tween.to(this, 6, 1).target(getColor().r, getColor().g, getColor().b).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				// Subclasses begin their scripted taps here, once handImage and ringsHolder exist.
				startAnimation();
			}
		}).start(Assets.getTweenManager());
	}

	protected interface AnimationCallback{
		void animationComplete();
	}


	/**
	 * Moves the cursor hand to (xPos, yPos) and plays one tap as a sequence. First a 0.2 s type-5
	 * tween to 1, then 0.3 s tweens whose first end fires touchDownCallback, then two rings, then
	 * 0.2 s tweens back to (1,1), 0 and 0. The total is 0.2 + 0.3 + 0.375 + 0.2 = 1.075 s before
	 * completeCallback runs. Either callback may be null.
	 */
	protected void clickHandAt(float xPos, float yPos, final AnimationCallback touchDownCallback, final AnimationCallback completeCallback){
		try {
			handImage.setPosition(xPos, yPos);
			Timeline tweenLine = Timeline.createSequence();
			tweenLine.push(Tween.to(handImage, 5, 0.2f).target(1).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					// The rings are anchored to the hand only after it has arrived, 20% of its
					// width to the left and 49% of its height up.
					ringsHolder.setX(handImage.getX() - handImage.getWidth() * 0.2f);
					ringsHolder.setY(handImage.getY() + handImage.getHeight() * 0.49f);
				}
			}));
			
			tweenLine.beginParallel();
			
			tweenLine.push(Tween.to(handImage, 3, 0.3f).target(0.75f, 0.75f).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					if(touchDownCallback != null)
						touchDownCallback.animationComplete();
				}
			}));
			tweenLine.push(Tween.to(handImage, 4, 0.3f).target(20));

			tweenLine.end();
			tweenLine.beginParallel();
			for (int i = 0; i < 2; i++) {
				final Image ringImage = new Image(skin.getDrawable("cursor_effects"));
				Assets.setActorSize(ringImage);
				ringImage.setOrigin(Align.center);
				ringImage.setScale(0.2f);
				ViewUtils.setAlpha(ringImage, 0);
				ringsHolder.addActor(ringImage);
				// The second ring waits 1 * 0.25 * 0.5 = 0.125 s, so the ring step lasts 0.125 +
				// 0.25 = 0.375 s.
				float DELAY = i * 0.25f * 0.5f;

				// A ring is created transparent and made visible only when its first tween starts,
				// so it stays hidden through its delay. It removes itself when its last tween
				// ends.
				tweenLine.push(Tween.to(ringImage, 3, 0.25f).target(0.75f, 0.75f).delay(DELAY).setCallbackTriggers(TweenCallback.START).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						ViewUtils.setAlpha(ringImage, 1);
					}
				}));
				tweenLine.push(Tween.to(ringImage, 5, 0.25f).target(0.2f).delay(DELAY).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						ringImage.remove();
					}
				}));
			}
			tweenLine.end();

			tweenLine.beginParallel();
			tweenLine.push(Tween.to(handImage, 3, 0.2f).target(1, 1));
			tweenLine.push(Tween.to(handImage, 4, 0.2f).target(0));
			tweenLine.push(Tween.to(handImage, 5, 0.2f).target(0));

			tweenLine.end();

			tweenLine.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					if(completeCallback != null)
						completeCallback.animationComplete();
				}
			});

			tweenLine.start(Assets.getTweenManager());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}



	@Override
	protected void closedByClickingOutside(float xPos, float yPos) {
		super.closedByClickingOutside(xPos, yPos);
		// A tap below the hand cards' height is reported as a tap on the hand; any other outside
		// tap counts as CLICKED_OUTSIDE_POPUP.
		trackPopupClose(yPos < handCards.getHeight() ? CLICKED_ON_MY_HAND_CARDS : CLICKED_OUTSIDE_POPUP);
	}

	@Override
	public void removingFromBackKey() {
		super.removingFromBackKey();
		trackPopupClose(BACK_BUTTON_PRESSED);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Also clears any toast, such as the tips message shown by the checkbox.
		CustomToastView.getInstance().clearMessage();
	}

	/**
	 * For the group and finish subclasses, each close sets that help status to 2. CLICKED_ON_POPUP
	 * is excluded because that touch leaves the popup open. Other subclasses only send the
	 * tracking event.
	 */
	private void trackPopupClose(int value){
		if(this instanceof GroupHelpAnimation){
			if (CLICKED_ON_POPUP != value) {
				GamePlayUtils.getInstance().setGroupHelpStatus(2);
			}
		}else if(this instanceof FinishHelpAnimation){
			if (CLICKED_ON_POPUP != value) {
				GamePlayUtils.getInstance().setFinishHelpStatus(2);
			}
		}
		TrackingData trackData = new TrackingData();
		trackData.setSt1("NUJ");
		trackData.setSt2("Display");
		trackData.setSt3(POPUP_NAME);
		trackData.setValue(value + "");
		trackData.setName("PopupClose");
		TrackingUtility.trackAction(trackData);
	}
}
