/*
 * Builds a modal popup with a background, a header image, a message image, one action button and
 * an optional close button, each placed relative to the background's size. The constructor stores
 * the texts, flag and callback and, when createView is true, builds the view straight away; with
 * false nothing is shown until addActors is called. Both buttons share one listener that plays a
 * click sound and routes by actor name. The close button only dismisses, while the action button
 * dismisses and then runs the callback if one was given.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class InformationPopup extends BasePopup {

	protected final String CLASSNAME = getClass().getSimpleName();

	private MultilingualImage headerImage = null;
	/**
	 * May be null, in which case the action button only dismisses the popup.
	 */
	private InformationPopupButtonClickCallback buttonClickCallback = null;
	private String headerStr;
	protected String informationMessage;
	private String buttonLabelStr;
	private boolean isCloseButtonAvailable;

	public interface InformationPopupButtonClickCallback {
		void onButtonClick();
	}

	public InformationPopup(String headerText, String informationText, String buttonLabel, boolean isCloseButton, InformationPopupButtonClickCallback callback, boolean createView) {
		this.buttonClickCallback = callback;
		this.headerStr = headerText;
		this.informationMessage = informationText;
		this.buttonLabelStr = buttonLabel;
		this.isCloseButtonAvailable = isCloseButton;
		if (createView)
			this.addActors();
	}

	public InformationPopup(String headerText, String informationText, String buttonLabel, boolean isCloseButton) {
		this(headerText, informationText, buttonLabel, isCloseButton, null);
	}

	public InformationPopup(String headerText, String informationText, String buttonLabel, boolean isCloseButton, InformationPopupButtonClickCallback callback) {
		this(headerText, informationText, buttonLabel, isCloseButton, callback, true);
	}

	public InformationPopup(String headerText, String informationText, String buttonLabel, boolean isCloseButton, boolean createView) {
		this(headerText, informationText, buttonLabel, isCloseButton, null, createView);
	}

	/**
	 * addBackground must run first because it sizes centerGroup, and every later step reads
	 * centerGroup's width and height.
	 */
	protected void addActors() {
		addBackground();
		addHeader();
		addInfoLabel();
		addOkeyButton();
		if (isCloseButtonAvailable)
			addCloseButton();
	}

	/*
	 * Add popup background Must call before addHeader(), addInfoLabel() and addOkeyButton()
	 */
	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		// Sizes centerGroup to the background so the header, message and button offsets below are
		// fractions of the background.
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	/*
	 * Add popup header This must call after addBackground()
	 */
	private void addHeader() {
		headerImage = new MultilingualImage(headerStr);
		Assets.horizontalCenterActor(headerImage, centerGroup, -centerGroup.getWidth() * 0.01f);
		// Places the header in the top quarter, 20% of the spare space above that band's bottom;
		// with height 400 and header height 60 this gives 300 + (100 - 60) * 0.2 = 308.
		headerImage.setY(centerGroup.getHeight() * 0.75f + (centerGroup.getHeight() * 0.25f - headerImage.getHeight()) * 0.2f);
		addActor(headerImage);
	}

	/*
	 * Add information label This must call after addBackground()
	 */
	protected void addInfoLabel() {
		MultilingualImage message = new MultilingualImage(informationMessage);
		Assets.horizontalCenterActor(message, centerGroup);
		float headerHeight = centerGroup.getHeight() * 0.75f;
		float bottomHeight = centerGroup.getHeight() * 0.35f;
		// Positions the message in the band between 35% and 75% of the height; with height 400 and
		// message height 60 this gives (300 - 140 - 60) * 0.5 + 140 = 190, which is centred, while
		// a factor of 0 puts it on the band's bottom and 1 on its top.
		message.setY((headerHeight - bottomHeight - message.getHeight()) * getMessagePosition() + bottomHeight);
		addActor(message);
	}

	/**
	 * Subclasses override this fraction to move the message within its band.
	 */
	protected float getMessagePosition() {
		return 0.5f;
	}

	/*
	 * Add Okey button This must call after addBackground()
	 */
	private void addOkeyButton() {
		MultilingualImage text = new MultilingualImage(buttonLabelStr);
		float centerAlign = 0.05f;
		Button optionButton = new Button(skin.getDrawable("empty_green_btn_normal"), skin.getDrawable("empty_green_btn_hilight"));
		Assets.setActorSize(optionButton);
		// A label wider than 80% of the standard button switches to the long button and drops the
		// 5% vertical text offset.
		if (text.getWidth() > optionButton.getWidth() * 0.8f) {
			optionButton = new Button(skin.getDrawable("greenbtnlong"), skin.getDrawable("greenbtnlong_sel"));
			Assets.setActorSize(optionButton);
			centerAlign = 0.0f;
		}
		Assets.horizontalCenterActor(text, optionButton);
		Assets.verticalCenterActor(text, optionButton, optionButton.getHeight() * centerAlign);
		optionButton.addActor(text);
		Assets.setPositionFromBottom(optionButton, 50);
		Assets.horizontalCenterActor(optionButton, centerGroup);
		// The listener routes by name, and any name other than "Button_close" counts as the action
		// button.
		optionButton.setName("Button_information_popup");
		optionButton.addListener(buttonListener);
		addActor(optionButton);
	}

	/*
	 * Add close button This must call after addBackground()
	 */
	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -15);
		Assets.setPositionFromRight(closeButton, centerGroup, -closeButton.getWidth() * 0.3f);
		closeButton.setName("Button_close");
		closeButton.addListener(buttonListener);
		addActor(closeButton);
	}

	protected void closeButtonClicked() {
		dismiss();
	}

	/**
	 * Dismisses first and only then runs the callback, so the callback runs with the popup already
	 * closing.
	 */
	protected void buttonClickHandler(Button listenerButton) {
		this.dismiss();
		if (!listenerButton.getName().equals("Button_close") && buttonClickCallback != null) {
			buttonClickCallback.onButtonClick();
		}
	}

	ChangeListener buttonListener = new ChangeListener() {

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// Uses the actor the listener is attached to, so a touch on the text image inside the
			// button still resolves to the Button.
			Button listenerButton = ((Button) event.getListenerActor());
			// Clicks on a disabled button are ignored and play no sound.
			if (!listenerButton.isDisabled()) {
				Assets.playSound("button_click.mp3");
				if (listenerButton.getName().equals("Button_close")) {
					closeButtonClicked();
				} else {
					buttonClickHandler(listenerButton);
				}
			}
		}
	};
}
