/*
 * Deals a hand of two three-card groups into a HandCards on the headless game's stage, once for
 * the class. It then renders 120 frames so the hand reaches its final layout. The test presses a
 * card's centre through GameStage's touchDown and touchUp and watches the card's z-index. Holding
 * a card past half a second raises it only when a frame is rendered, and only if the touch is
 * still down at that frame.
 */
package com.bralanor.ultimaterummy.screens.components.handcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.GameTestSupport;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A dealt hand on the headless game, where what is posted to the render thread runs only when the
 * test renders a frame
 */
public class HandCardsTest {

	private static GameTestSupport game;
	/**
	 * The group of card actors, taken from the hand's first child once the hand has settled.
	 */
	private static Group cards;

	@BeforeClass
	public static void dealAHand() throws Exception {
		game = new GameTestSupport();
		game.renderUntil(SigninScreen.class);
		// The player count goes into local storage before the player views are created.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", 2);
		GamePlayUtils.getInstance().createPlayerViews();
		GlobalData.getInstance().saveSocketMessage(new TableInfo());
		HandCards hand = new HandCards();
		GameStage.getLayer2().addActor(hand);
		hand.setHandCards(List.of(List.of("2s", "3s", "4s"), List.of("5h", "6h", "7h")));
		hand.setFinalCardsPosition();
		settle();
		cards = (Group) hand.getChildren().first();
	}

	@AfterClass
	public static void disposeGame() {
		game.close();
	}

	/**
	 * Renders 120 frames in a row so that work posted to the render thread, and the hand's layout
	 * changes, get run before the next check.
	 */
	private static void settle() {
		for (int i = 0; i < 120; i++)
			game.render();
	}

	/**
	 * Converts the card's centre from local to stage to screen coordinates, because
	 * Stage.touchDown and touchUp take screen coordinates. Pointer 0 and the left button are used.
	 */
	private static void touch(Actor card, boolean down) {
		Vector2 point = GameStage.getInstance().stageToScreenCoordinates(
				card.localToStageCoordinates(new Vector2(card.getWidth() / 2, card.getHeight() / 2)));
		if (down)
			GameStage.getInstance().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		else
			GameStage.getInstance().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
	}

	@Test
	public void aCardHeldHalfASecondIsTakenUpOnTheRenderThreadIfStillHeld() throws InterruptedException {
		Actor card = cards.getChildren().get(1);
		int laidAt = card.getZIndex();
		touch(card, true);
		Thread.sleep(700);
		// 700 ms is past the half second, yet nothing has run off the render thread, so the
		// z-index must be unchanged.
		assertEquals("changed off the render thread", laidAt, card.getZIndex());
		game.render();
		// The frame runs the posted work, which lifts the held card out of its place.
		assertNotEquals(laidAt, card.getZIndex());
		touch(card, false);
		// Releasing the card and settling restores the laid-out hand before the next card is
		// tried.
		settle();

		// Let go after the half second but before the next frame: a tap, not a move
		card = cards.getChildren().get(0);
		laidAt = card.getZIndex();
		touch(card, true);
		Thread.sleep(700);
		// The release comes before the frame, so when the posted work runs, the card is no longer
		// held and stays at its index.
		touch(card, false);
		game.render();
		assertEquals(laidAt, card.getZIndex());
		settle();
	}
}
