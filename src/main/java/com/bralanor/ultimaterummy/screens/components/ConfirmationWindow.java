/*
 * Builds a yes/no confirmation popup on top of BasePopup, placing a header, a message, two buttons
 * and an optional warning inside the inherited centerGroup. The background is added first because
 * it sizes and positions centerGroup, and every later step reads centerGroup's width and height. A
 * non-empty warning raises both the buttons and the lower edge of the message band to make room
 * for the warning line. The no button always dismisses the popup, while the yes button dismisses
 * it only when dismissOnYes is true; the callback, if present, runs before the dismissal.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class ConfirmationWindow extends BasePopup {
	
	public interface ConfirmationCallback {
		void onYesButton();
		void onNoButton();
	}
	
	/**
	 * When false, the yes button leaves the popup open after its callback runs.
	 */
	private boolean dismissOnYes = true;
	/**
	 * May be null; both button listeners check for null before calling it.
	 */
	private ConfirmationCallback callback = null;
	
	public ConfirmationWindow(
			final String headerText,
			final String messageText,
			final String infoLable,
			final int windowAlign,
			final ConfirmationCallback callback,
			final boolean dismissOnYes) {
		
		this.dismissOnYes = dismissOnYes;
		this.callback = callback;
		addActors(headerText, messageText, infoLable, windowAlign);
	}
	
	public ConfirmationWindow(
			final String headerText,
			final String messageText,
			final String infoLable,
			final int windowAlign,
			final ConfirmationCallback callback) {
		// The short form always dismisses on yes.
		this(headerText, messageText, infoLable, windowAlign, callback, true);
	}
	
	private void addActors(final String headerText, final String messageText, final String warning, final int windowAlign) {
		// A null or empty warning means the popup has no warning row.
		boolean hasWarning = (warning == null || warning.isEmpty()) ? false : true;
		addBackground(windowAlign);
		addHeader(headerText);
		addMessage(messageText, hasWarning);
		addYesButton(hasWarning);
		addNoButton(hasWarning);
		if (hasWarning) {
			addWarning(warning);
		}
	}
	
	private void addBackground(final int windowAlign) {
		Image bg = new Image(Assets.getMainGameSkin().getDrawable("smallPopup"));
		Assets.setActorSize(bg);
		// Sizes the content area to the background image before it is placed; every later position
		// depends on this size.
		setChildDimension(bg.getWidth(), bg.getHeight());
		// 1: top, 2: right, 3: bottom, 4: left, 5: center
		switch (windowAlign) {
			case 1:
				Assets.horizontalCenterActor(centerGroup);
				Assets.setPositionFromTop(centerGroup, 20);
				break;
			case 2:
				Assets.setPositionFromRight(centerGroup, 20);
				Assets.verticalCenterActor(centerGroup);
				break;
			case 3:
				Assets.horizontalCenterActor(centerGroup);
				Assets.setPositionFromBottom(centerGroup, 20);
				break;
			case 4:
				Assets.setPositionFromExtremeLeft(centerGroup, 20);
				Assets.verticalCenterActor(centerGroup);
				break;
			case 5:
				Assets.horizontalCenterActor(centerGroup);
				Assets.verticalCenterActor(centerGroup);
				break;
			// Any other code leaves centerGroup where BasePopup put it.
			default:
				break;
		}
		addActor(bg);
	}
	
	private void addHeader(final String headerText) {
		// A null or empty header key adds no header at all.
		if ((headerText == null) || headerText.isEmpty()) {
			return;
		}
		MultilingualImage header = new MultilingualImage(headerText);
		Assets.horizontalCenterActor(header, centerGroup);
		Assets.setPositionFromTop(header, centerGroup, header.getHeight() * 0.42f);
		addActor(header);
	}
	
	private void addMessage(final String messageText, final boolean hasWarning) {
		MultilingualImage message = new MultilingualImage(messageText);
		Assets.horizontalCenterActor(message, centerGroup);
		float headerHeight = centerGroup.getHeight() * 0.75f;
		float bottomHeight = centerGroup.getHeight() * (hasWarning ? 0.4f : 0.3f);
		// Centers the message between bottomHeight and 75% of the height; e.g. height 400, message
		// height 60, no warning: (300 − 120 − 60) × 0.5 + 120 = 180, and with a warning the bottom
		// is 160, giving 200.
		message.setY((headerHeight - bottomHeight - message.getHeight()) * 0.5f + bottomHeight);
		addActor(message);
	}
	
	private void addYesButton(final boolean hasWarning) {
		MultilingualButton yesButton = new MultilingualButton("yesButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.01f, 0.05f);
		// The button sits at 0.35 of its own height, or 0.7 with a warning, so the warning at 10%
		// fits below; e.g. height 80 gives y 28 or 56.
		yesButton.setY((hasWarning ? 0.7f : 0.35f) * yesButton.getHeight());
		// Yes is centered 20% of the width to the left; no is centered 20% to the right.
		Assets.horizontalCenterActor(yesButton, centerGroup, -centerGroup.getWidth() * 0.2f);
		yesButton.addListener(new ChangeListener() {
			@Override	
			public void changed(ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				if (callback != null) {
					// The callback runs before any dismissal.
					callback.onYesButton();
				}
				if (dismissOnYes) {
					dismiss();					
				}
			}
		});
		addActor(yesButton);
	}
	
	private void addNoButton(final boolean hasWarning) {
		MultilingualButton noButton = new MultilingualButton("noButton", "no_btn_normal", "no_btn_hilight", -0.01f, 0.05f);
		noButton.setY((hasWarning ? 0.7f : 0.35f) * noButton.getHeight());
		Assets.horizontalCenterActor(noButton, centerGroup, centerGroup.getWidth() * 0.2f);
		noButton.addListener(new ChangeListener() {
			@Override	
			public void changed (ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				if (callback != null) {
					callback.onNoButton();
				}
				// No always dismisses, whatever dismissOnYes is.
				dismiss();
			}
		});
		addActor(noButton);
	}
	
	private void addWarning(final String warning) {
		MultilingualImage message = new MultilingualImage(warning);
		Assets.horizontalCenterActor(message, centerGroup);
		// The warning sits at 10% of the height, beneath the raised buttons.
		message.setY(centerGroup.getHeight() * 0.1f);
		addActor(message);
	}
}
