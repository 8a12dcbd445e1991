package com.bralanor.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.*;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plays against the stand-in server through the client's own MessageHandler on a loopback port */
public class StandInServerTest {

	private static final short PORT = 29443;
	/** A valid show: its first three groups are runs, the last a set of nines */
	private static final List<List<String>> SHOW = List.of(List.of("1s", "2s", "3s"), List.of("5h", "6h", "7h"),
			List.of("9d", "10d", "11d", "12d"), List.of("9c", "9s", "9h"));
	private static final BlockingQueue<AbstractMessage> received = new LinkedBlockingQueue<>();
	private static StandInServer server;
	private static long me;
	private static AccountDetailResponse account;

	@BeforeClass
	public static void logIn() throws Exception {
		new HeadlessApplication(new ApplicationAdapter() {
		});
		server = new StandInServer(20);
		server.start(PORT);
		MessageHandler handler = MessageHandler.getInstance();
		handler.setMessageReceiverCallback(new MessageHandler.MessageReceiverCallback() {
			@Override
			public void messageReceived(AbstractMessage message) {
				received.add(message);
			}

			@Override
			public void signalStrength(SignalStrengthLogic.SignalStrengthStates states) {
			}
		});
		BlockingQueue<Boolean> connected = new LinkedBlockingQueue<>();
		handler.initializeSocketData("127.0.0.1", PORT, new MessageHandler.SocketConnectionCallback() {
			@Override
			public void socketConnected() {
				connected.add(true);
			}

			@Override
			public void connectionLost() {
				connected.add(false);
			}
		});
		assertEquals(Boolean.TRUE, connected.poll(10, TimeUnit.SECONDS));
		send(new GetUserIDRequest(-1, 0, "", "Tester", 0, "", "na", 0, "", 2, 1, "", "na", "", new ArrayList<>(), "desktop", 0, "", 0));
		me = await(UserIDResponse.class, m -> true).getPlayerID();
		send(new HandShake(0, me, 1, 0, false, 2, "", ""));
		await(HandShakeResponse.class, m -> true);
		send(new AccountDetail(0, me, "", 2, 1, "Tester", "", 0, "en", 0, "1", true, "", "",
				new DeviceDetails(0, me, "", "", "desktop", "", "1x1", "", "", "", "", 0, 0, 0, "", -1, "", 0),
				new FacebookDetails(0, me, 0, "", "", "Tester", "", new ArrayList<>(), new ArrayList<>())));
		account = await(AccountDetailResponse.class, m -> true);
	}

	@AfterClass
	public static void disconnect() {
		MessageHandler.clearInstance();
	}

	@Before
	public void clear() {
		received.clear();
	}

	@Test
	public void loginEndsInTheAccountAfterTheLobbyData() {
		assertTrue(me > 0);
		assertEquals(StandInServer.START_CHIPS, account.getChipsStck());
	}

	@Test
	public void findMeAGameSeatsThePlayerAndDealsAHand() throws Exception {
		send(new FindMeAGame(-1, me, 101, true, StandInServer.START_CHIPS, true, 2, false));
		TableInfo table = await(TableInfo.class, m -> true);
		GameSetup setup = await(GameSetup.class, m -> true);
		int cards = 0;
		for (List<String> group : setup.getPlayerHandCard())
			cards += group.size();
		assertEquals(13, cards);
		assertEquals(table.getTableID(), setup.getReceiverID());
		// The toss decides who plays first; the player's turn follows
		assertNotNull(await(GamePlayNotif.class, n -> n.getNotifType() == 1 && n.getPlayingUser() == me));
	}

	@Test
	public void findMeAGameBelowTheMinimumBuyInFails() throws Exception {
		send(new FindMeAGame(-1, me, 205, false, StandInServer.START_CHIPS, true, 2, false));
		assertNotNull(await(PlayNowFailure.class, m -> true));
	}

	@Test
	public void aValidShowWins() throws Exception {
		assertEquals(6, declare(SHOW));
	}

	@Test
	public void aWrongShowCostsThePoints() throws Exception {
		List<String> all = new ArrayList<>();
		SHOW.forEach(all::addAll);
		assertEquals(11, declare(List.of(all)));
	}

	/** Joins a table with the hand preset to SHOW, picks, finishes with the picked card and declares */
	private static int declare(List<List<String>> groups) throws Exception {
		List<String> hand = new ArrayList<>();
		SHOW.forEach(hand::addAll);
		server.presetHand = hand;
		send(new FindMeAGame(-1, me, 101, true, StandInServer.START_CHIPS, true, 2, false));
		long table = await(TableInfo.class, m -> true).getTableID();
		await(GamePlayNotif.class, n -> n.getNotifType() == 1 && n.getPlayingUser() == me);
		send(new PickC(table, me, SHOW));
		String card = await(GamePlayNotif.class, n -> n.getNotifType() == 4).getCardId();
		send(new Finish(table, me, card, groups));
		await(GamePlayNotif.class, n -> n.getNotifType() == 7);
		send(new Declare(table, me, groups));
		int type = await(GamePlayNotif.class, n -> n.getNotifType() == 6 || n.getNotifType() == 11).getNotifType();
		server.presetHand = null;
		return type;
	}

	private static void send(AbstractMessage message) {
		MessageHandler.getInstance().sendMessage(message);
	}

	/** The next received message of the type that matches, skipping others (a table's first turn comes after about 9 s of toss and deal) */
	private static <T extends AbstractMessage> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			AbstractMessage message = received.poll(100, TimeUnit.MILLISECONDS);
			if (type.isInstance(message) && match.test(type.cast(message)))
				return type.cast(message);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
