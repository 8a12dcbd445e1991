/*
 * Builds a speech bubble as a scene2d group whose background image and text-label area depend on
 * the arrow side chosen at construction. setChatText shows the text in a wrapped, centered label,
 * or, when the text exactly matches an entry of the predefined chat list, shows a localized image
 * from the language skin instead; in both cases it plays a notification sound and schedules the
 * bubble to hide after five seconds. Each call stops the earlier hide timer and removes any
 * earlier predefined image first. onLanguageChange rebuilds the predefined image from the
 * remembered drawable key so it follows the current language skin.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

import java.util.Arrays;
import java.util.List;

public class ChatBubble extends Group {
	
	/**
	 * Arrow side codes; any value other than ARROW_LEFT or ARROW_RIGHT takes the default layout
	 * with the arrow below the bubble.
	 */
	public static final int ARROW_LEFT = 1;
	public static final int ARROW_RIGHT = 2;
	public static final int ARROW_BOTTOM = 3;
	
	private Label chatLabel = null;
	private Image predefinedChatImage = null;
	/**
	 * Holds the timer of the pending hide; setChatText stops it before scheduling a new one.
	 */
	private Timer chatBubbleClearingTask = null;
	/**
	 * Drawable key (chat text plus "Msg") of the predefined image now shown, or null after plain
	 * text has been set.
	 */
	private String currentChatString = null;
	
	private int			currentArrowType = ARROW_LEFT;
	/**
	 * Space taken by a side arrow; the label is narrowed by it so text never runs over the arrow.
	 */
	private final float 	ARROW_WIDTH = 23 * LibraryData.DIMENSION_MULTIPLIER;
	private final float 	ARROW_HEIGHT = 18 * LibraryData.DIMENSION_MULTIPLIER;
	
	public ChatBubble(final int arrowType) {
		// Create bubble
		createChatBubble(arrowType);
	}
	
	private void createChatBubble(final int arrowType) {
		// Set arrow type
		currentArrowType = arrowType;
		// Label for chat text
		chatLabel = new Label("", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
		chatLabel.setWrap(true);
		chatLabel.setAlignment(Align.center);

		// Bubble image
		Image chatBubble;
		switch(currentArrowType) {
					case ARROW_RIGHT:
						chatBubble = new Image(Assets.getMainGameSkin().getDrawable("chat_bubble3"));
						Assets.setActorSize(chatBubble);
						
						// Right arrow: the label covers the body only and is placed ARROW_WIDTH in
						// from the right edge, leaving the arrow strip empty.
						chatLabel.setWidth(chatBubble.getWidth() - ARROW_WIDTH);
						chatLabel.setHeight(chatBubble.getHeight());
						Assets.setPositionFromRight(chatLabel, chatBubble, ARROW_WIDTH);
						break;
						
					case ARROW_LEFT:
						chatBubble = new Image(Assets.getMainGameSkin().getDrawable("chat_bubble4"));
						Assets.setActorSize(chatBubble);
						
						chatLabel.setWidth(chatBubble.getWidth() - ARROW_WIDTH);
						chatLabel.setHeight(chatBubble.getHeight());
						// Left arrow: the label starts just past the arrow.
						chatLabel.setX(ARROW_WIDTH);
						break;
						
				default:
					chatBubble = new Image(Assets.getMainGameSkin().getDrawable("chat_bubble1"));
					Assets.setActorSize(chatBubble);
						
					chatLabel.setWidth(chatBubble.getWidth());
					// Bottom arrow: the label spans the full width but loses ARROW_HEIGHT;
					// aligning it to the top below leaves the arrow strip clear.
					chatLabel.setHeight(chatBubble.getHeight() - ARROW_HEIGHT);
					break;
		}
		Assets.setPositionFromTop(chatLabel, chatBubble, 0);
		
		// Add to group
		addActor(chatBubble);
		// Added after the image so the text draws on top of it.
		addActor(chatLabel);
		
		// The group takes the bubble image's size; createPredefinedChatImage centers its image
		// against this size.
		setWidth(chatBubble.getWidth());
		setHeight(chatBubble.getHeight());
	}
	
	public void setChatText(final String chatStr) {
		// Reset any existing callbacks
		if(chatBubbleClearingTask != null) {
			// Without this stop, an older hide task could hide a newer message before its own five
			// seconds pass.
			chatBubbleClearingTask.stop();
		}
		// Remove current chat image
		if (predefinedChatImage != null) {
			predefinedChatImage.remove();
			predefinedChatImage = null;
		}
		
		if(chatStr != null) {
			// Whitespace-only text hides the bubble exactly as null does.
			if(chatStr.trim().length() != 0) {
				// Set pre-defined chat string to null
				currentChatString = null;
				// Set bubble visibility
				setVisible(true);
				Assets.playSound("user_notification.mp3");
				List<String> predefinedList = Arrays.asList(ValuesConstants.PREDEFINED_CHAT_LIST);
				// The match is exact and case-sensitive; for example a list entry "Hello" loads
				// the drawable "HelloMsg".
				if(predefinedList.contains(chatStr)) {
					createPredefinedChatImage(chatStr + "Msg");
					// Cleared so old text does not show under the image.
					chatLabel.setText("");
				} else {
					chatLabel.setText(chatStr);
				}
				// Task to remove chat
				addAnimationClearingTimer(5f);
			} else {
				setVisible(false);
			}
		} else {
			setVisible(false);
		}
	}
	
	private void createPredefinedChatImage(final String chatStr) {
		// Dispose the existing one
		if (predefinedChatImage != null) {
			predefinedChatImage.remove();
		}
		currentChatString = chatStr;
		// Create the new chat image and position it in place of the label
		predefinedChatImage = new Image(Assets.getLanguageSkin().getDrawable(chatStr));
		Assets.setActorSize(predefinedChatImage);
		// Scaled to 80% of the size Assets.setActorSize gives it.
		predefinedChatImage.setSize(predefinedChatImage.getWidth() * 0.8f, predefinedChatImage.getHeight() * 0.8f);
		addActor(predefinedChatImage);
		switch(currentArrowType) {
			case ARROW_LEFT:
				// Offset by half the arrow width, opposite in sign to the right-arrow case,
				// matching how the label is shifted away from the arrow.
				Assets.horizontalCenterActor(predefinedChatImage, this, ARROW_WIDTH * 0.5f);
				Assets.verticalCenterActor(predefinedChatImage, this, getHeight() * 0.05f);
				break;
				
			case ARROW_RIGHT:
				Assets.horizontalCenterActor(predefinedChatImage, this, -ARROW_WIDTH * 0.5f);
				Assets.verticalCenterActor(predefinedChatImage, this, getHeight() * 0.05f);
				break;
			default:
				Assets.horizontalCenterActor(predefinedChatImage, this);
				// Raised by ARROW_HEIGHT so the image sits in the body above the bottom arrow.
				Assets.verticalCenterActor(predefinedChatImage, this, ARROW_HEIGHT);
				break;
		}
	}
	
	public float getBubbleWidth() {
		// Return width
		return getWidth();
	}
	
	public float getBubbleHeight() {
		// Return height
		return getHeight();
	}
	
	private void addAnimationClearingTimer(final float time) {
		chatBubbleClearingTask = null;
		chatBubbleClearingTask = new Timer();
		chatBubbleClearingTask.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				// Only hides; the text or image stays in place until the next setChatText call
				// replaces it.
				setVisible(false);
			}
		}, time);
	}
	
	public void onLanguageChange(){
		// Only a predefined image depends on the language skin, so plain text needs no rebuild.
		if (currentChatString != null && !currentChatString.isEmpty()) {
			createPredefinedChatImage(currentChatString);
		}
	}
}
