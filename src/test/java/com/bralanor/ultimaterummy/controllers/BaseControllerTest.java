/*
 * Starts the real game headless once for the class, renders until the sign-in screen shows and
 * presses BACK or ESCAPE through the screen's keyDown. topPopup takes the last child of popup
 * layer 2, the one added last. The test checks three cases: online, the back key closes that
 * popup; with none open, a ConfirmationWindow lands on the top layer; offline, the open popup
 * stays and the ConfirmationWindow still comes.
 */
package com.bralanor.ultimaterummy.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.GameTestSupport;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.screens.components.ConfirmationWindow;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The back key on the sign-in screen the game reaches from its splash screen
 */
public class BaseControllerTest {

	private static GameTestSupport game;

	/**
	 * One game serves the whole class. renderUntil renders through the splash screen and fails if
	 * the sign-in screen has not shown within two minutes.
	 */
	@BeforeClass
	public static void reachSignin() throws Exception {
		game = new GameTestSupport();
		game.renderUntil(SigninScreen.class);
	}

	@AfterClass
	public static void disposeGame() {
		game.close();
	}

	private static Actor topPopup() {
		SnapshotArray<Actor> popups = GameStage.getPopupsLayer2().getChildren();
		// Returns null on an empty layer, so callers see no popup rather than an exception.
		return popups.isEmpty() ? null : popups.peek();
	}

	@Test
	public void backKeyClosesTopPopupWhenOnlineElseOpensExitPopup() {
		SigninScreen screen = (SigninScreen) UltimateRummy.getInstance().getScreen();
		ViewUtils.setNetConnected(true);
		// The payment failure popup serves only as an easy way to put an InformationPopup on layer
		// 2.
		screen.showPaymentFailurePopup(1);
		Actor popup = topPopup();
		assertTrue(popup instanceof InformationPopup);

		// True means the screen handled the key.
		assertTrue(screen.keyDown(Input.Keys.BACK));
		assertFalse(popup.hasParent());
		assertTrue(ViewUtils.hasClosedAllPopups());

		// No popup open: the desktop's Escape opens the exit popup.
		screen.keyDown(Input.Keys.ESCAPE);
		// On the top layer, above the reconnect popup
		assertEquals(ConfirmationWindow.class, GameStage.getTopLayer().getChildren().peek().getClass());

		// Offline, the exit popup comes even over an open popup.
		ViewUtils.removeAllPopups();
		// removeAllPopups runs first so the popup shown next is the one topPopup returns.
		ViewUtils.setNetConnected(false);
		screen.showPaymentFailurePopup(1);
		popup = topPopup();
		screen.keyDown(Input.Keys.BACK);
		// Offline the back key leaves the open popup in place and opens the exit confirmation
		// above it.
		assertTrue(popup.hasParent());
		assertEquals(ConfirmationWindow.class, GameStage.getTopLayer().getChildren().peek().getClass());
	}
}
