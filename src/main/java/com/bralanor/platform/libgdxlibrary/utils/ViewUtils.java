package com.bralanor.platform.libgdxlibrary.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

/**
 * View helpers, the register of open popups and the application state flags
 */
public class ViewUtils {

	/**
	 * Told whenever the scroll position of the pane changes
	 */
	public interface ScrollPaneCallback {
		void scrolled(float xPos, float yPos);
	}

	/**
	 * Told whenever an open popup leaves the screen
	 */
	public interface PopupClosed {
		void popupClosed();
	}

	/**
	 * Popups shown and not yet removed, the last one on top
	 */
	private static final Array<BasePopup> openPopups = new Array<BasePopup>();
	private static PopupClosed popupClosedCallback = null;
	private static boolean netConnected = false;
	private static boolean gamePaused = false;

	/**
	 * Changes only the alpha of the actor's colour
	 */
	public static void setAlpha(Actor actor, float alpha) {
		actor.getColor().a = alpha;
	}

	public static ScrollPane createScrollPane(Table content, Group holder) {
		return createScrollPane(content, holder, false, true);
	}

	public static ScrollPane createScrollPane(Table content, Group holder, boolean scrollX) {
		return createScrollPane(content, holder, scrollX, true);
	}

	public static ScrollPane createScrollPane(Table content, Group holder, boolean scrollX, boolean scrollY) {
		return createScrollPane(content, holder, scrollX, scrollY, true, null);
	}

	/**
	 * Puts the content into a scroll pane added to holder. The pane fills the holder, whose size may
	 * be set later. scrollX and scrollY enable scrolling in each direction; flickScroll lets a drag
	 * scroll the pane.
	 */
	public static ScrollPane createScrollPane(Table content, Group holder, boolean scrollX, boolean scrollY, boolean flickScroll,
			final ScrollPaneCallback callback) {
		ScrollPane pane = new ScrollPane(content) {
			private float reportedX = 0, reportedY = 0;

			@Override
			public void act(float delta) {
				super.act(delta);
				if (callback != null && (getVisualScrollX() != reportedX || getVisualScrollY() != reportedY)) {
					reportedX = getVisualScrollX();
					reportedY = getVisualScrollY();
					callback.scrolled(reportedX, reportedY);
				}
			}
		};
		pane.setScrollingDisabled(!scrollX, !scrollY);
		pane.setFlickScroll(flickScroll);
		pane.setFillParent(true);
		holder.addActor(pane);
		return pane;
	}

	/**
	 * Called by a popup when it is shown
	 */
	public static void popupOpened(BasePopup popup) {
		if (!openPopups.contains(popup, true)) {
			openPopups.add(popup);
		}
	}

	/**
	 * Called by a popup when it leaves its parent; tells the PopupClosed callback if it was open
	 */
	public static void popupRemoved(BasePopup popup) {
		if (openPopups.removeValue(popup, true) && popupClosedCallback != null) {
			popupClosedCallback.popupClosed();
		}
	}

	/**
	 * Takes every open popup off the screen at once, without close animations or callbacks
	 */
	public static void removeAllPopups() {
		Array<BasePopup> popups = new Array<BasePopup>(openPopups);
		openPopups.clear();
		for (BasePopup popup : popups) {
			popup.remove();
		}
	}

	/**
	 * Closes the popup on top, as the back key does when fromBackKey is true
	 */
	public static void removeTopPopup(boolean fromBackKey) {
		if (openPopups.size > 0) {
			if (fromBackKey) {
				openPopups.peek().removingFromBackKey();
			} else {
				openPopups.peek().removeFromOutside();
			}
		}
	}

	public static boolean hasClosedAllPopups() {
		return openPopups.size == 0;
	}

	public static void setPopupClosedCallback(PopupClosed callback) {
		popupClosedCallback = callback;
	}

	public static void setNetConnected(boolean connected) {
		netConnected = connected;
	}

	public static boolean isNetConnected() {
		return netConnected;
	}

	public static void setGamePaused(boolean paused) {
		gamePaused = paused;
	}

	public static boolean isGamePaused() {
		return gamePaused;
	}

	public static void clearInstance() {
		openPopups.clear();
		popupClosedCallback = null;
		netConnected = false;
		gamePaused = false;
	}
}
