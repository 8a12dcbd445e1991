package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single shared toast. It shows line1, optionally prefixed by a player's name, plus an optional
 * line2, and clears itself after a timeout. It is not touchable, so it never takes input.
 */
public class CustomToastView extends Group {
	private Timer closeTimer = null;
	private TimerTask closeTask = null;

	private long 		playerID = 0;
	private String		line1 = "";
	private String		line2 = "";
	private int			closeTimeInSeconds = 0;
	private float yPos;
	private final float LINE_HEIGHT = 35 * LibraryData.DIMENSION_MULTIPLIER;
	
	private static CustomToastView myInstance = null;
	
	protected CustomToastView() {
		// Set touchable
		setTouchable(Touchable.disabled);
		closeTimer = new Timer();
	}
	
	public static CustomToastView getInstance() {
		if (myInstance == null) {
			myInstance = new CustomToastView();
		}
		return myInstance;
	}
	
	public static void clearInstance() {
		if (myInstance != null) {
			// A cancelled java.util.Timer cannot schedule again, so the instance is dropped too,
			// and the next getInstance builds a fresh one.
			myInstance.closeTimer.cancel();
			myInstance.closeTimer = null;
			myInstance = null;
		}
	}
	
	public void showMessage(final String line1, final int closeTimeInSeconds) {
		showMessage(0, line1, "", closeTimeInSeconds);
	}
	public void showMessage(final String line1, final String line2, final int closeTimeInSeconds) {
		showMessage(0, line1, line2, closeTimeInSeconds);
	}
	public void showMessage(final long playerID, final String line1, final int closeTimeInSeconds) {
		showMessage(playerID, line1, "", closeTimeInSeconds);
	}
	
	public void showMessage(final long playerID, final String line1, final String line2, final int closeTimeInSeconds) {
		// Clear any previous message
		clearMessage();
		
		// The arguments are stored before the empty check so that onLanguageChange can replay
		// them.
		this.playerID 		= playerID;
		this.line1 			= line1;
		this.line2 			= line2;
		this.closeTimeInSeconds 	= closeTimeInSeconds;
		
		if(line1 == null || line1.isEmpty()) {
			return;
		}
		
		String playerName = "";
		// Zero or negative IDs mean no name prefix.
		if (playerID > 0) {
			playerName =  GamePlayUtils.getInstance().getPlayerFromUserID(playerID).getName();
		}
		
		// Names that are not fully English are rendered to a texture through SCREENSHOT_TEXT.
		// Layout then continues in the callback, not here.
		if(playerName.isEmpty() || Utilities.isCompleteEnglish(playerName)) {
			// Create label for name
			Label playerLabel = new Label(playerName, new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
			
			createMessageAfterFetchingName(playerLabel);
		} else {
			List<Object> screenshotData = new ArrayList<Object>();
			screenshotData.add(Assets.getCurrentLanguage());
			screenshotData.add(playerName);
			screenshotData.add(30);
			screenshotData.add(true);
			screenshotData.add(300);
			screenshotData.add(new DataCallback() {
					
				@Override
				public void dataCallback(Object texture) {
					// Expects the callback value to be a Texture.
					Image playerLabel = new Image((Texture)texture);
					createMessageAfterFetchingName(playerLabel);
				}
			});
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
		}
	}
	
	private void createMessageAfterFetchingName(Actor playerLabel) {
		float totalWidth = 0f;
		float totalHeight = 0;
		final float EXTRA = Assets.getScreenTotalWidth() * 0.05f;
		
		// Create label for prefix
		MultilingualImage line1Image = new MultilingualImage(line1);
		
		// increment heights
		totalHeight += LINE_HEIGHT;
		
		// Message should be placed in the center of the toast
		Assets.verticalCenterActor(playerLabel, line1Image, -line1Image.getHeight() * 0.03f);
		
		// Increment widths
		float line1Width = playerLabel.getWidth() + line1Image.getWidth();
		// EXTRA pads the toast by 5% of the screen width.
		totalWidth = line1Width + EXTRA;
		
		// Add actors
		addActor(playerLabel);
		addActor(line1Image);
		
		// See if line 2 needs to be placed
		if(line2 != null && !line2.isEmpty()) {
			// Create label for line 2
			MultilingualImage line2Image = new MultilingualImage(line2);
			// Increment height
			totalHeight += LINE_HEIGHT;
			
			// Get the biggest width between line 1 & 2
			float max = line2Image.getWidth() > line1Width ? line2Image.getWidth() : line1Width;
			// Set the final width of the base popup
			totalWidth = max + EXTRA;
			
			// Set the position of line 2
			line2Image.setX((totalWidth - line2Image.getWidth()) * 0.5f);
			
			// Line 1 goes one line above line 2
			line1Image.setY(LINE_HEIGHT);
			
			// Add actor
			addActor(line2Image);
		}
		
		// Base popup to go behind
		Image backgroundImage = new Image(Assets.getMainGameSkin().getDrawable("announcementbg"));
		
		// The background is at least 75% of its scaled asset width. For example, with asset width
		// 400 and multiplier 1 the minimum is 300, and content 350 wide stretches it to 350.
		float minWidth = backgroundImage.getWidth() * LibraryData.DIMENSION_MULTIPLIER * 0.75f;
		if(totalWidth > minWidth) {
			minWidth = totalWidth;
		}
		backgroundImage.setSize(minWidth, totalHeight);
		// Centred on the content. When the minimum width wins it overhangs both sides equally,
		// e.g. content 250 and background 300 gives x = -25.
		backgroundImage.setX((totalWidth - backgroundImage.getWidth()) * 0.5f);
		
		// Add the bg at the bottom
		addActorAt(0, backgroundImage);
		
		// Set position of line 1
		playerLabel.setX((totalWidth - line1Width) * 0.5f);
		line1Image.setX(playerLabel.getX() + playerLabel.getWidth());
		
		// Message should be placed in the center of the toast
		Assets.verticalCenterActor(playerLabel, line1Image, line1Image.getY() - line1Image.getHeight() * 0.03f);

		// Set the final width and height of the base popup
		setSize(totalWidth, totalHeight);

		// Set position of the toast
		Assets.horizontalCenterActor(this);
		float screenTotalHeight = Assets.getScreenTotalHeight();
		float yOffset = yPos * screenTotalHeight;
		// yPos is a fraction of screen height, e.g. 0.3 on 720 gives 216. A one-line toast is
		// raised by one extra LINE_HEIGHT; a two-line toast sits at the offset itself.
		setY(yOffset + (getHeight() > LINE_HEIGHT ? 0 : LINE_HEIGHT));
		
		// Create a new timer task
		startTimer(closeTimeInSeconds);
	}
	
	public void clearMessage() {
		// The previous toast's close task goes too, so it cannot remove the next toast early.
		if (closeTask != null) {
			closeTask.cancel();
		}
		// Remove all
		removeAll();
	}
	
	public void onLanguageChange() {
		showMessage(playerID, line1, line2, closeTimeInSeconds);
	}
	
	private void startTimer(final int closeTimeInSeconds) {
		// Seconds become milliseconds, e.g. 3 becomes 3000.
		long inMiliseconds = closeTimeInSeconds*1000;
		if (closeTimeInSeconds*1000 < 0) {
			inMiliseconds = closeTimeInSeconds;
		}
		closeTask = new TimerTask() {
			
			@Override
			public void run() {
				final TimerTask task = this;
				// The timer's thread hands the close to the render thread; a newer toast has its own task.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (closeTask == task) {
							removeAll();
						}
					}
				});
			}
		};
		closeTimer.schedule(closeTask, inMiliseconds);
	}
	
	/**
	 * After the reset, onLanguageChange on a closed toast does nothing, because an empty line1
	 * returns early.
	 */
	private void removeAll() {
		playerID = 0;
		line1 = "";
		line2 = "";
		closeTimeInSeconds = 0;
		
		// Clear self
		clear();
	}
	
	public void setYPos(final float yPos) {
		this.yPos = yPos;
	}
}
