package com.bralanor.platform.libgdxlibrary.viewcomponents;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;

import java.util.Map;

/**
 * Base of every popup. The visible panel is centerGroup, which holds everything added with addActor.
 * Behind it a full-screen backdrop dims the screen and catches taps outside the panel. The popup
 * itself stays at (0,0) and takes the size of centerGroup.
 */
public class BasePopup extends Group {

	private static final float OPEN_DURATION = 0.3f;
	private static final float CLOSE_DURATION = 0.25f;
	private static final float BACKDROP_ALPHA = 0.7f;

	protected Group centerGroup = null;
	protected Skin skin = null;
	/**
	 * Set once a close has started; show() clears it
	 */
	protected boolean dismissCalled = false;

	private final Image backdrop;
	private boolean backPressClose = false;
	private boolean outsidePressClose = false;
	private Rectangle closeRect = null;
	private boolean closeAnimationPlayed = false;
	private boolean closed = false;
	private final Vector2 homePosition = new Vector2();
	private boolean panelMoved = false;
	private PopupCloseCallback popupCloseCallback = null;

	/**
	 * Told once each time the popup closes
	 */
	public interface PopupCloseCallback {
		void dismiss();
	}

	public BasePopup() {
		skin = Assets.getMainGameSkin();
		setTouchable(Touchable.childrenOnly);

		backdrop = new Image(skin.getDrawable("whiteimg"));
		backdrop.setColor(0, 0, 0, BACKDROP_ALPHA);
		Assets.stretchActorToFullscreen(backdrop);
		backdrop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (outsidePressClose) {
					closedByClickingOutside(event.getStageX(), event.getStageY());
				}
			}
		});
		super.addActor(backdrop);

		centerGroup = new Group();
		super.addActor(centerGroup);
		// Touches on the popup stay in it: they do not reach the screen's listeners on the stage
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.stop();
				return false;
			}
		});
	}

	/**
	 * Children go into the panel, in its coordinates
	 */
	@Override
	public void addActor(Actor actor) {
		centerGroup.addActor(actor);
	}

	/**
	 * Opens the popup: registers it as open and records whether the back key and taps outside the
	 * panel may close it
	 */
	public void show(boolean backPressClose, boolean outsidePressClose) {
		this.backPressClose = backPressClose;
		this.outsidePressClose = outsidePressClose;
		dismissCalled = false;
		closeAnimationPlayed = false;
		closed = false;
		ViewUtils.popupOpened(this);
	}

	/**
	 * Sizes the panel and the popup
	 */
	protected void setChildDimension(float width, float height) {
		centerGroup.setSize(width, height);
		setSize(width, height);
	}

	/**
	 * Centres the panel on the screen
	 */
	protected void centerAlignPopup() {
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
	}

	/**
	 * The panel grows from 60% to full size around its centre
	 */
	public void animateOpen() {
		Assets.getTweenManager().killTarget(centerGroup);
		centerGroup.setOrigin(centerGroup.getWidth() / 2, centerGroup.getHeight() / 2);
		centerGroup.setScale(0.6f);
		Tween.to(centerGroup, 3, OPEN_DURATION).target(1, 1).ease(TweenEquations.easeOutBack)
				.setCallback(openOverCallback).start(Assets.getTweenManager());
	}

	/**
	 * The panel grows out of the given stage rectangle to where it stands now
	 */
	public void animateOpen(float x, float y, float width, float height) {
		Assets.getTweenManager().killTarget(centerGroup);
		float endX = centerGroup.getX();
		float endY = centerGroup.getY();
		centerGroup.setOrigin(0, 0);
		centerGroup.setScale(width / centerGroup.getWidth(), height / centerGroup.getHeight());
		centerGroup.setPosition(x, y);
		Timeline.createParallel()
				.push(Tween.to(centerGroup, 1, OPEN_DURATION).target(endX, endY))
				.push(Tween.to(centerGroup, 3, OPEN_DURATION).target(1, 1))
				.setCallback(openOverCallback).start(Assets.getTweenManager());
	}

	/**
	 * Map keys "xPos", "yPos", "width", "height"; a null map opens without a rectangle
	 */
	public void animateOpen(Map<String, Float> rect) {
		if (rect == null) {
			animateOpen();
		} else {
			animateOpen(rect.get("xPos"), rect.get("yPos"), rect.get("width"), rect.get("height"));
		}
	}

	/**
	 * Called when the open animation ends
	 */
	public void animateOpenOver() {
	}

	/**
	 * Makes closes shrink the panel into this stage rectangle
	 */
	public void setCloseAnimateParameters(float x, float y, float width, float height) {
		closeRect = new Rectangle(x, y, width, height);
	}

	public void setCloseAnimateParameters(Map<String, Float> rect) {
		if (rect == null) {
			clearCloseAnimateParameters();
		} else {
			setCloseAnimateParameters(rect.get("xPos"), rect.get("yPos"), rect.get("width"), rect.get("height"));
		}
	}

	public void clearCloseAnimateParameters() {
		closeRect = null;
	}

	/**
	 * Plays the close animation (into the close rectangle if one is set) and then calls
	 * animateCloseOver; the popup stays until dismiss() runs
	 */
	protected void animateClose() {
		playCloseAnimation(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				closeAnimationPlayed = true;
				animateCloseOver();
			}
		});
	}

	/**
	 * Called when the animation started by animateClose ends
	 */
	public void animateCloseOver() {
	}

	/**
	 * Closes the popup. With a close rectangle set (and no close animation played yet) the panel
	 * first shrinks into it; otherwise the popup goes at once.
	 */
	protected void dismiss() {
		dismissCalled = true;
		if (closeRect != null && !closeAnimationPlayed) {
			playCloseAnimation(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					finishClose();
				}
			});
		} else {
			finishClose();
		}
	}

	/**
	 * Called for a tap outside the panel when show allowed it; closes the popup
	 */
	protected void closedByClickingOutside(float x, float y) {
		dismiss();
	}

	/**
	 * Called for the back key while this popup is on top; closes it when show allowed it
	 */
	public void removingFromBackKey() {
		if (backPressClose) {
			dismiss();
		}
	}

	/**
	 * Closes the popup from code, through the normal close path
	 */
	public void removeFromOutside() {
		dismiss();
	}

	/**
	 * Takes the backdrop away, so taps outside the panel reach what lies below
	 */
	public void removeGrayBg() {
		backdrop.remove();
	}

	/**
	 * Keeps the backdrop for outside taps but makes it invisible
	 */
	public void setTransparentBg() {
		changeOpacityOfBG(0);
	}

	protected void changeOpacityOfBG(float alpha) {
		backdrop.getColor().a = alpha;
	}

	public void setPopupCloseCallback(PopupCloseCallback callback) {
		popupCloseCallback = callback;
	}

	/**
	 * Leaving the parent, by whatever path, takes the popup off the open list
	 */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent == null) {
			ViewUtils.popupRemoved(this);
		}
	}

	private void playCloseAnimation(TweenCallback callback) {
		Assets.getTweenManager().killTarget(centerGroup);
		if (!panelMoved) {
			homePosition.set(centerGroup.getX(), centerGroup.getY());
		}
		panelMoved = true;
		Timeline timeline = Timeline.createParallel();
		if (closeRect != null) {
			centerGroup.setOrigin(0, 0);
			timeline.push(Tween.to(centerGroup, 1, CLOSE_DURATION).target(closeRect.x, closeRect.y));
			timeline.push(Tween.to(centerGroup, 3, CLOSE_DURATION).target(closeRect.width / centerGroup.getWidth(),
					closeRect.height / centerGroup.getHeight()));
		} else {
			centerGroup.setOrigin(centerGroup.getWidth() / 2, centerGroup.getHeight() / 2);
			timeline.push(Tween.to(centerGroup, 3, CLOSE_DURATION).target(0, 0).ease(TweenEquations.easeInBack));
		}
		timeline.setCallback(callback).start(Assets.getTweenManager());
	}

	/**
	 * Tells the close callback (once per close) and removes the popup. The panel gets back its size
	 * and place, so the popup can be shown again.
	 */
	private void finishClose() {
		Assets.getTweenManager().killTarget(centerGroup);
		centerGroup.setScale(1);
		if (panelMoved) {
			centerGroup.setPosition(homePosition.x, homePosition.y);
			panelMoved = false;
		}
		boolean firstClose = !closed;
		closed = true;
		if (firstClose && popupCloseCallback != null) {
			popupCloseCallback.dismiss();
		}
		remove();
	}

	private final TweenCallback openOverCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			animateOpenOver();
		}
	};
}
