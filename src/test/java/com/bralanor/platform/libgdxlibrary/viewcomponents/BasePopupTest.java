/*
 * Opens an InformationPopup on the second popup layer of a fresh GameStage and checks how it
 * closes: by a tap outside its panel when show allowed that, or by removeFromOutside, at once or
 * after a shrink tween. It also checks that the close callback runs only once. setUp starts the
 * headless backend and clears the ViewUtils instance before building the stage, so the popup
 * bookkeeping read through hasClosedAllPopups starts anew in each test.
 */
package com.bralanor.platform.libgdxlibrary.viewcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bralanor.platform.libgdxlibrary.GdxTestSupport;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;

import org.junit.Before;
import org.junit.Test;

public class BasePopupTest {

	private GameStage stage;

	@Before
	public void setUp() throws Exception {
		GdxTestSupport.start();
		ViewUtils.clearInstance();
		stage = new GameStage();
	}

	/**
	 * The second argument to show decides whether a tap outside the panel closes the popup.
	 */
	private InformationPopup openPopup(boolean outsidePressClose) {
		InformationPopup popup = new InformationPopup("infoHeader", "infoMessage", "okayButton", true);
		GameStage.getPopupsLayer2().addActor(popup);
		popup.show(true, outsidePressClose);
		return popup;
	}

	/**
	 * A tap in the screen's corner, outside the centred panel
	 */
	private void tapOutside() {
		// Screen coordinates (5, 5) lie near a corner, well away from the centred panel.
		stage.touchDown(5, 5, 0, Input.Buttons.LEFT);
		stage.touchUp(5, 5, 0, Input.Buttons.LEFT);
	}

	@Test
	public void outsideTapClosesPopupAndCallsCallbackOnce() {
		InformationPopup popup = openPopup(true);
		final int[] closes = {0};
		popup.setPopupCloseCallback(() -> closes[0]++);
		assertFalse(ViewUtils.hasClosedAllPopups());

		tapOutside();

		assertFalse(popup.hasParent());
		assertTrue(ViewUtils.hasClosedAllPopups());
		assertEquals(1, closes[0]);
		// A later forced close of the same popup (as screens do before replacing it) does not
		// tell the callback again.
		popup.removeFromOutside();
		// The callback already ran on the outside tap, so the later removal leaves the count at 1.
		assertEquals(1, closes[0]);
	}

	@Test
	public void outsideTapIsIgnoredWhenShowForbidsIt() {
		InformationPopup popup = openPopup(false);

		tapOutside();

		assertTrue(popup.hasParent());
		assertFalse(ViewUtils.hasClosedAllPopups());
	}

	@Test
	public void touchOnPopupDoesNotReachTheStageListener() {
		openPopup(false);
		final int[] touches = {0};
		// This listener counts any touchDown that reaches the stage itself.
		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touches[0]++;
				return false;
			}
		});

		tapOutside();

		// The open popup takes the touch even outside its panel, and even when show forbids
		// closing by it, so nothing reaches the stage listener.
		assertEquals(0, touches[0]);
	}

	@Test
	public void closeWithRectangleRemovesPopupOnlyWhenShrinkEnds() {
		InformationPopup popup = openPopup(true);
		final int[] closes = {0};
		popup.setPopupCloseCallback(() -> closes[0]++);
		popup.setCloseAnimateParameters(10, 10, 50, 20);

		// With close parameters set, removeFromOutside only starts a shrink toward the given
		// rectangle. The popup stays attached and the callback waits.
		popup.removeFromOutside();
		assertTrue(popup.hasParent());
		assertEquals(0, closes[0]);

		// One second on the shared tween manager finishes the shrink, which detaches the popup and
		// calls the callback once.
		Assets.getTweenManager().update(1f);
		assertFalse(popup.hasParent());
		assertEquals(1, closes[0]);
	}
}
