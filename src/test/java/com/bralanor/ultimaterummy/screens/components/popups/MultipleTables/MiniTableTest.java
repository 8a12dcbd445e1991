/*
 * Before each test, builds a MiniTable for table 7 from the MultipleTables instance, with ME at
 * seat 0 and BOT at seat 1. The tests then feed it the PlayerStateDetails and GamePlayNotif
 * messages of that table's hand. Time is driven by hand: the tween manager is updated directly,
 * the libGDX Timer's tasks are shifted earlier, and posted runnables are run on the test thread.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.ultimaterummy.GameTestSupport;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Player;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeat;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mini table of a second table, seated with the player and a computer player, fed the
 * messages of that table's hand as MultipleTables hands them on
 */
public class MiniTableTest {

	/**
	 * One table and two player IDs, shared by the seats and the messages.
	 */
	private static final long TABLE = 7, ME = 1001, BOT = 9001;
	private static GameTestSupport game;
	private MiniTable table;

	@BeforeClass
	public static void loadAssets() throws Exception {
		game = new GameTestSupport();
		game.renderUntil(SigninScreen.class);
	}

	@AfterClass
	public static void disposeGame() {
		game.close();
	}

	@Before
	public void seatTwoPlayers() {
		// Five players go into local storage before each new MiniTable is built.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", 5);
		table = new MiniTable(MultipleTables.getInstance());
		table.setTableId(TABLE);
		table.gotPlayerInfo(List.of(seat(0, ME), seat(1, BOT)), false, TABLE);
	}

	private static TableSeat seat(int seat, long id) {
		// Every seat is on table 7 and addressed to ME. The player is named "P" plus its ID, with
		// 20000 in the chip-sized fields.
		return new TableSeat(TABLE, ME, seat, 1, new Player(TABLE, id, id, "P" + id, 1, 1, 20000, "", 0), 20000, 0);
	}

	@Test
	public void theHandsWinnerIsMarkedNotTheFirstPlayerListed() {
		table.onPlayerStateDetails(new PlayerStateDetails(TABLE, ME, BOT,
				List.of(new PlayerState(TABLE, ME, ME, 0, 40, -400), new PlayerState(TABLE, ME, BOT, 1, 0, 400))));
		// ME is listed first, but BOT is the one given in the details' third argument. BOT must
		// get state 6, and ME must not.
		assertEquals(6, table.getMiniPlayerFromUserID(BOT).getPlayerStateId());
		assertNotEquals(6, table.getMiniPlayerFromUserID(ME).getPlayerStateId());
	}

	@Test
	public void aStatusIsNotRemovedWhenTheOneBeforeItRunsOut() throws InterruptedException {
		table.gamePlayNotif(notif(7));
		// FINISHING has shown itself: its removal is due 6 s on
		Assets.getTweenManager().update(1.1f);
		table.gamePlayNotif(notif(6));
		// Those 6 s pass: the timer posts what is due to the render thread, up to a task of its own
		Timer.instance().delay(-6000);
		AtomicBoolean ran = new AtomicBoolean();
		// A marker task is posted after the shifted ones. Once it has run, everything due before
		// it has been handed to the render thread.
		Timer.post(new Timer.Task() {
			@Override
			public void run() {
				ran.set(true);
			}
		});
		// Runs posted runnables on the test thread every 20 ms, as a render loop would, until the
		// marker has run or 10 s have passed.
		for (long end = System.currentTimeMillis() + 10000; !ran.get() && System.currentTimeMillis() < end; Thread.sleep(20))
			((HeadlessApplication) Gdx.app).executeRunnables();
		Label status = table.findActor("tableStatus");
		// The second status must still show. A missing label gives null, so the assertion fails
		// instead of throwing.
		assertEquals("DECLARED", status == null ? null : status.getText().toString());
	}

	private static GamePlayNotif notif(int type) {
		return new GamePlayNotif(TABLE, ME, type, BOT, 0, 0, "5c", 50, List.of(), 30000, 30000, false, 0, 1, 0, "P" + BOT);
	}
}
