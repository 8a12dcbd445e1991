package com.bralanor.ultimaterummy.screens.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.GameTestSupport;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The table's timed messages on the headless game, where what is posted to the render thread runs
 * only when the test renders a frame
 */
public class TableMessagesTest {

	private static GameTestSupport game;

	@BeforeClass
	public static void loadAssets() throws Exception {
		game = new GameTestSupport();
		game.renderUntil(SigninScreen.class);
		GamePlayUtils.getInstance().createPlayerViews();
	}

	@AfterClass
	public static void disposeGame() {
		game.close();
	}

	@Test
	public void messagesCloseOnTheRenderThreadWhenTheirTimeIsUp() throws InterruptedException {
		CustomToastView toast = CustomToastView.getInstance();
		toast.showMessage("yourTurnMessage", 1);
		GameAnnouncementPopup raise = GameAnnouncementPopup.getInstance();
		raise.showMessage(0, 1, 500);
		TableAnnouncementView announcement = TableAnnouncementView.getInstance();
		// About a player who is no longer seated
		announcement.showMessage(42, "othersInvalidDeclareMessage1", "failedToDeclareMessage2", 1, false, false, "");
		PlayerExtreamStackInfo stake = new PlayerExtreamStackInfo();
		stake.showMessage(42, 1, 100, 200);
		new GameBottomBar().showBottomBar(true, 1, 500);
		Actor strip = GameStage.getTopLayer().getChildren().peek();

		Thread.sleep(1300);
		// Their time is up, but nothing has changed off the render thread
		assertTrue(toast.hasChildren());
		assertTrue(raise.hasChildren());
		assertTrue(announcement.hasChildren());
		assertTrue(stake.hasChildren());
		assertTrue(strip.isVisible());
		// A toast shown before the frame keeps its own time
		toast.showMessage("yourTurnMessage", 5);
		int shown = toast.getChildren().size;
		game.render();
		assertEquals(shown, toast.getChildren().size);
		assertFalse(raise.hasChildren());
		assertFalse(announcement.hasChildren());
		assertFalse(stake.hasChildren());
		assertFalse(strip.isVisible());
	}
}
