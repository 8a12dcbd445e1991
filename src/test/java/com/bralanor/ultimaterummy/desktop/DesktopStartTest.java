package com.bralanor.ultimaterummy.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.HeadlessTestApp;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.socket.SocketConnection;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.standin.server.StandInServer;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.screens.BaseScreen;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TakeToLobby;
import com.bralanor.ultimaterummy.screens.LobbyScreen;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.screens.SplashScreen;
import com.bralanor.ultimaterummy.screens.components.LabelTick;
import com.bralanor.ultimaterummy.screens.components.LobbyTableTypeSelectionButtons;
import com.bralanor.ultimaterummy.screens.components.LobbyPlayerProfile;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.PlayerOptions;
import com.bralanor.ultimaterummy.screens.components.ResultsWindowRow;
import com.bralanor.ultimaterummy.screens.components.gameTable.DeckView;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.screens.components.popups.BonusWindow;
import com.bralanor.ultimaterummy.screens.components.popups.DisconnectedPopup;
import com.bralanor.ultimaterummy.screens.components.popups.LanguageSelectionScreen;
import com.bralanor.ultimaterummy.screens.components.popups.NotEnoughChipsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.ResultsWindow;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The desktop start end to end: the real game with the launcher's DesktopPlatform on the headless
 * backend (GL mocked, a 1280x720 screen), the stand-in server on a loopback port, and a player who
 * taps the buttons, cards and piles the stage shows. The second test goes on from the lobby of the
 * first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopStartTest {

	/** The player's hands (a stand-in server option): a valid show of three runs and a set of nines */
	private static final List<String> SHOW = List.of("10d", "11d", "12d", "1s", "2s", "3s", "5h", "6h", "7h", "9c", "9d", "9h", "9s");
	/** The screens shown, in order, as seen frame by frame on the render thread */
	private static final List<Class<?>> screens = new ArrayList<>();
	private static final String home = System.getProperty("user.home");
	private static final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	private static final PrintStream out = System.out;
	/** What was printed, among it the stand-in's "<- " line for each message it receives */
	private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private static App app;
	/** What stopped the render thread (the headless application's), if anything did */
	private static volatile Throwable crash;
	/** Why the last tap waited: what covered its actor */
	private static volatile String covered;

	@BeforeClass
	public static void startGame() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			e.printStackTrace();
			if (thread.getName().equals("HeadlessApplication"))
				crash = e;
		});
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				serverLog.write(b, off, len);
			}
		}, true));
		StandInServer server = new StandInServer(300, SHOW);
		int port = 0;
		// The game reads the port as a short
		for (Random random = new Random(); port == 0;) {
			try {
				port = 20000 + random.nextInt(12000);
				server.start(port);
			} catch (BindException e) {
				port = 0;
			}
		}
		Gdx.gl = Gdx.gl20 = HeadlessTestApp.mockGl();
		Path folder = Files.createTempDirectory("rummy-home");
		System.setProperty("user.home", folder.toString());
		UltimateRummy.getInstance().setCallbackListener(new DesktopPlatform("server=127.0.0.1&port=" + port
				+ "&inviteURL=&webCollectorURL=&automation=&JSONFileName=&atmtnrepeatCnt="));
		app = new App(UltimateRummy.getInstance(), folder);
		Gdx.graphics = new Display(Gdx.graphics);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Class<?> screen = UltimateRummy.getInstance().getScreen().getClass();
				if (screens.isEmpty() || screens.get(screens.size() - 1) != screen)
					screens.add(screen);
				Gdx.app.postRunnable(this);
			}
		});
	}

	@AfterClass
	public static void stopGame() throws InterruptedException {
		app.stop();
		System.setProperty("user.home", home);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		System.setOut(out);
	}

	@Test
	public void aGuestReachesTheLobbyWithTheChips() throws Exception {
		toLobby();
		assertEquals(List.of(SplashScreen.class, SigninScreen.class, LobbyScreen.class), onRender(() -> List.copyOf(screens)));
		// The stand-in's 20000 for a new player and its daily bonus of 1000
		await("the chips", () -> find(find(stage().getRoot(), LobbyPlayerProfile.class).get(0), LabelTick.class).get(0).getText()
				.toString().replaceAll("\\D", "").equals("21000"));
		// High Stakes starts a new player at its lowest stake of the stand-in's 50, 100 and 500
		await("High Stakes at 50", () -> ((Label) stage().getRoot().findActor("Button_High_Stakes_label")).getText().toString().equals("50"));
		// Its next stake of 100 (minimum 8000) is within the chips, so its arrow glows
		await("the High Stakes glow", () -> Assets.getTweenManager().containsTarget(
				stage().getRoot().findActor("Button_High_StakesbuttonRightArrowbuttonGlow")));
	}

	@Test
	public void bootedOutForLowChipsTheOkayOpensTheOutOfChipsWindowThatAnyCloseEnds() throws Exception {
		toLobby();
		// As the lobby opens after a TakeToLobby with bootout
		onRender(() -> {
			((LobbyScreen) UltimateRummy.getInstance().getScreen()).showBootedOutPopup();
			return null;
		});
		tap("okayButton");
		await("the out-of-chips window", () -> !find(stage().getRoot(), NotEnoughChipsPopup.class).isEmpty());
		NotEnoughChipsPopup shown = onRender(() -> find(stage().getRoot(), NotEnoughChipsPopup.class).get(0));

		// Back from the background, the lobby opens it again
		onRender(() -> {
			UltimateRummy.getInstance().pause();
			UltimateRummy.getInstance().resume();
			return null;
		});
		await("the window opened again", () -> find(stage().getRoot(), NotEnoughChipsPopup.class).stream().anyMatch(p -> p != shown));

		// The back key closes it (then the store), and the next lobby entry opens no store
		onRender(() -> ((BaseScreen) UltimateRummy.getInstance().getScreen()).keyDown(Input.Keys.ESCAPE));
		await("the window closed", () -> find(stage().getRoot(), NotEnoughChipsPopup.class).isEmpty());
		assertEquals(2, GamePlayUtils.getInstance().getNoChipsPopupStatus());
		assertFalse(GlobalData.getInstance().getIsNotEnoughChipsPopupsOpen());
		onRender(() -> ((BaseScreen) UltimateRummy.getInstance().getScreen()).keyDown(Input.Keys.ESCAPE));
		await("the store closed", () -> ViewUtils.hasClosedAllPopups());
	}

	@Test
	public void lostConnectionReconnectsWithAReconnectionHandShake() throws Exception {
		toLobby();
		// What the heartbeat does when too many go unanswered
		onRender(() -> {
			SocketConnection.getInstance().closeSocket();
			SocketConnection.getInstance().connectionLost();
			return null;
		});
		await("the reconnect popup", () -> DisconnectedPopup.getInstance().hasParent());
		await("the reconnection", () -> !DisconnectedPopup.getInstance().hasParent() && ViewUtils.isNetConnected());
		String handShake = serverLog.toString().lines().filter(line -> line.startsWith("<- HandShake{")).reduce((first, last) -> last).get();
		assertTrue(handShake, handShake.contains("recon=true"));
		await("the lobby", () -> UltimateRummy.getInstance().getScreen() instanceof LobbyScreen && ViewUtils.hasClosedAllPopups());
	}

	@Test
	public void playNowDealsAHandWherePickDiscardAndDeclareReachTheServer() throws Exception {
		toLobby();
		tap("Button_play_now");
		await("a dealt hand of 13", () -> hand().size() == 13);
		assertEquals(SHOW, sorted(hand()));

		// A pick from the closed pile, then the picked card goes back to the open pile
		String picked = pick();
		tapCard(picked);
		tap("Button_discard");
		await("the discard to leave the hand", () -> hand().size() == 13);
		assertEquals(SHOW, sorted(hand()));
		await("the discard on the open pile", () -> pile(true).getChildren().select(card -> ((SingleCard) card).getCardValue().equals(picked))
				.iterator().hasNext());

		// The next turn finishes with the picked card and declares the show
		tapCard(pick());
		tap("Button_finish");
		tap("yesButton");
		tap("Button_declare");
		await("the results", () -> !find(stage().getRoot(), ResultsWindow.class).isEmpty());
		// Its first row is the player's
		assertTrue(onRender(() -> find(find(stage().getRoot(), ResultsWindow.class).get(0), ResultsWindowRow.class).get(0)
				.findActor("resultWon") != null));
	}

	@Test
	public void theOpenPileKeepsItsCardsWhenADiscardIsPickedBeforeItLands() throws Exception {
		// The next hand after the results, at the player's turn, when the open pile stands still
		await("the next hand", () -> find(stage().getRoot(), ResultsWindow.class).isEmpty() && hand().size() == 13);
		await("the player's turn", () -> GamePlayUtils.getInstance().isMyTurn(MultipleTables.getInstance().getRelevantTableId()));
		List<String> before = onRender(DesktopStartTest::openPile);
		// A card the pile holds already (two decks): a computer player discards it, and the next picks it from the
		// open pile during its 0.25 s flight
		String card = before.get(0);
		onRender(() -> {
			GamePlayScreenController controller = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
			long table = MultipleTables.getInstance().getRelevantTableId(), me = LoggedInUserData.getInstance().getPlayerID();
			long bot = Arrays.stream(GamePlayUtils.getInstance().getPlayerViews()).mapToLong(view -> view.getPlayerID())
					.filter(id -> id > 0 && id != me).findFirst().getAsLong();
			for (int type : new int[] { 5, 3 })
				controller.gamePlayNotif(new GamePlayNotif(table, me, type, bot, 0, 0, card, 50, List.of(), 0, 0, false, 0, 1, 0, ""));
			return null;
		});
		Thread.sleep(1000);
		assertEquals(before, onRender(DesktopStartTest::openPile));
	}

	@Test
	public void thePlayersDropStandsInPlaceWhenAPauseCameDuringItsSlide() throws Exception {
		// At the player's turn the drop stands in place; as at a hand's first turn it slides in from off the screen,
		// and the game is paused and resumed during the slide
		Actor drop = onRender(() -> stage().getRoot().findActor("Button_drop"));
		float home = onRender(drop::getX);
		onRender(() -> {
			((PlayerOptions) drop.getParent()).setAllButtonPosOutOfStage();
			((GamePlayScreenController) GlobalData.getInstance().getCurrController()).getGameScreen()
					.updateDropButton(false, MultipleTables.getInstance().getRelevantTableId());
			UltimateRummy.getInstance().pause();
			UltimateRummy.getInstance().resume();
			return null;
		});
		assertEquals(home, onRender(drop::getX), 0.01f);
	}

	@Test
	public void uponARejoinAFivePlayerTableGetsItsFiveSeatsWhileTheLobbyCountIsTwo() throws Exception {
		// Back in the lobby, the toggle set to 5 players, Play Now seats the player at a 5-player table
		onRender(() -> {
			GlobalData.getInstance().getCurrController().sendToLobbyRequest();
			return null;
		});
		await("the lobby", () -> UltimateRummy.getInstance().getScreen() instanceof LobbyScreen);
		tap("the players toggle", () -> find(find(stage().getRoot(), LobbyTableTypeSelectionButtons.class).get(0), Button.class).get(0));
		tap("Button_play_now");
		await("a hand at five seats", () -> GamePlayUtils.getInstance().getPlayerViews().length == 5 && hand().size() == 13);
		// The count back at 2 (as another install's lobby has it), the connection is lost and the login puts the player back
		Object before = onRender(() -> {
			LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", 2);
			SocketConnection.getInstance().closeSocket();
			SocketConnection.getInstance().connectionLost();
			return GlobalData.getInstance().getCurrController();
		});
		await("the table again at five seats", () -> GlobalData.getInstance().getCurrController() != before
				&& GamePlayUtils.getInstance().getPlayerViews().length == 5 && hand().size() == 13);
	}

	@Test
	public void uponAWrongShowAtAHighStakesTableWithMultipleTablesNoDropComesOnTheTurnsAfterIt() throws Exception {
		// Multiple tables enabled, the player at a five-player high-stakes table
		onRender(() -> {
			((ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class)).setIsMultiTableEnable(true);
			LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", 5);
			GlobalData.getInstance().getCurrController().sendToLobbyRequest();
			return null;
		});
		await("the lobby", () -> UltimateRummy.getInstance().getScreen() instanceof LobbyScreen);
		tap("Button_High_Stakes");
		await("a hand at five seats", () -> GamePlayUtils.getInstance().getPlayerViews().length == 5 && hand().size() == 13);
		assertTrue(onRender(() -> MultipleTables.getInstance().isMultipleTablesEnabled()));
		Actor drop = onRender(() -> stage().getRoot().findActor("Button_drop"));
		await("the drop at the first turn", () -> drop.getX() + drop.getWidth() < stage().getWidth());
		// The player's show is wrong, and a computer player's turn follows
		onRender(() -> {
			GamePlayScreenController controller = (GamePlayScreenController) GlobalData.getInstance().getCurrController();
			long table = MultipleTables.getInstance().getRelevantTableId(), me = LoggedInUserData.getInstance().getPlayerID();
			long bot = Arrays.stream(GamePlayUtils.getInstance().getPlayerViews()).mapToLong(view -> view.getPlayerID())
					.filter(id -> id > 0 && id != me).findFirst().getAsLong();
			controller.gamePlayNotif(new GamePlayNotif(table, me, 11, me, 80, 4000, "", 50, List.of(), 0, 0, false, 0, 1, 0, ""));
			controller.gamePlayNotif(new GamePlayNotif(table, me, 1, bot, 0, 0, "", 50, List.of(), 30000, 30000, false, 0, 1, 0, ""));
			return null;
		});
		await("the drop off the screen", () -> drop.getX() >= stage().getWidth());
	}

	@Test
	public void whenTheLeaveIsAnsweredAfterALogoutAtATableTheSignInScreenStays() throws Exception {
		// A Facebook player logs out at the table, and the answer to the leave comes before the socket closes
		onRender(() -> {
			long table = MultipleTables.getInstance().getRelevantTableId(), me = LoggedInUserData.getInstance().getPlayerID();
			LoggedInUserData.getInstance().setFBLogin(true);
			GlobalData.getInstance().getCurrController().fbButtonClicked();
			byte[] answer = new TakeToLobby(table, me, me, 0, false, false, false).toJSON().toString().getBytes(StandardCharsets.UTF_8);
			MessageHandler.getInstance().messageReceived(new Frame(6291480, table, answer));
			return null;
		});
		await("the sign-in screen", () -> UltimateRummy.getInstance().getScreen() instanceof SigninScreen);
		Thread.sleep(1000);
		assertEquals(SigninScreen.class, onRender(() -> screens.get(screens.size() - 1)));
	}

	/** The card values of the open pile, bottom to top */
	private static List<String> openPile() throws ReflectiveOperationException {
		List<String> cards = new ArrayList<>();
		pile(true).getChildren().forEach(card -> cards.add(((SingleCard) card).getCardValue()));
		return cards;
	}

	/** From the start to the lobby, unless the lobby shows already */
	private static void toLobby() throws Exception {
		if (onRender(() -> UltimateRummy.getInstance().getScreen() instanceof LobbyScreen))
			return;
		await("the sign-in screen", () -> UltimateRummy.getInstance().getScreen() instanceof SigninScreen);
		tap("guestLogin");
		await("the lobby", () -> UltimateRummy.getInstance().getScreen() instanceof LobbyScreen);
		// A new player picks the language, English (the first), then takes the welcome and the daily
		// bonus, each in its window: the one on top first
		await("the language choice", () -> !find(stage().getRoot(), LanguageSelectionScreen.class).isEmpty());
		tap("English", () -> find(find(stage().getRoot(), LanguageSelectionScreen.class).get(0), Button.class).get(0));
		Callable<Actor> okOnTop = () -> {
			List<BonusWindow> windows = find(stage().getRoot(), BonusWindow.class);
			return windows.isEmpty() ? null : windows.get(windows.size() - 1).findActor("okayButton");
		};
		await("the two bonus windows", () -> find(stage().getRoot(), BonusWindow.class).size() == 2);
		tap("okayButton", okOnTop);
		await("the window on top to close", () -> find(stage().getRoot(), BonusWindow.class).size() == 1);
		tap("okayButton", okOnTop);
		await("the bonus window to close", () -> find(stage().getRoot(), BonusWindow.class).isEmpty());
	}

	/** Taps the closed pile on the player's turn and returns the card that comes into the hand */
	private static String pick() throws Exception {
		await("the player's turn", () -> GamePlayUtils.getInstance().isMyTurn(MultipleTables.getInstance().getRelevantTableId()));
		// The pile takes taps once the deal has ended
		tap("the closed pile", () -> pile(false).getListeners().notEmpty() ? pile(false) : null);
		await("the picked card in the hand", () -> hand().size() == 14 && settled());
		List<String> rest = hand();
		SHOW.forEach(rest::remove);
		return rest.get(0);
	}

	/** Taps the last card of that value in the hand (a picked card comes last), which selects it */
	private static void tapCard(String value) throws Exception {
		tap(value, () -> find(find(stage().getRoot(), HandCards.class).get(0), SingleCard.class).stream()
				.filter(card -> card.getCardValue().equals(value)).reduce((first, last) -> last).get());
		await("the card selected", () -> find(stage().getRoot(), HandCards.class).get(0).getSelectedHandCards() == 1 && settled());
	}

	/** True when nothing in the hand view moves or flips */
	private static boolean settled() {
		return find(find(stage().getRoot(), HandCards.class).get(0), Actor.class).stream().noneMatch(Assets.getTweenManager()::containsTarget);
	}

	/** The cards of the hand view */
	private static List<String> hand() {
		List<String> cards = new ArrayList<>();
		find(stage().getRoot(), HandCards.class).forEach(view -> view.getCardsData().forEach(cards::addAll));
		return cards;
	}

	/** The open or the closed pile of the deck view (unnamed actors, so found by their fields) */
	private static Group pile(boolean open) throws ReflectiveOperationException {
		Field pile = DeckView.class.getDeclaredField(open ? "openDeck" : "closedDeck");
		pile.setAccessible(true);
		return (Group) pile.get(find(stage().getRoot(), DeckView.class).get(0));
	}

	private static List<String> sorted(List<String> cards) {
		return cards.stream().sorted().toList();
	}

	/** Taps the actor of that name */
	private static void tap(String name) throws Exception {
		tap(name, () -> stage().getRoot().findActor(name));
	}

	/** Taps the actor once it is there (not null), on the screen, and nothing covers its centre */
	private static void tap(String what, Callable<Actor> actor) throws Exception {
		await(what + " free to tap", () -> {
			Actor target = actor.call();
			covered = target == null ? "(not there)" : "(under " + hit(target).getClass().getSimpleName() + " " + hit(target).getName() + ")";
			return target != null && hit(target).isDescendantOf(target);
		});
		onRender(() -> tap(actor.call()));
	}

	/** What a touch at the actor's centre reaches: the root off the screen */
	private static Actor hit(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = centre.x < 0 || centre.y < 0 || centre.x > stage().getWidth() || centre.y > stage().getHeight() ? null
				: stage().hit(centre.x, centre.y, true);
		return target == null ? stage().getRoot() : target;
	}

	/**
	 * Touches the screen down and up at the actor's centre. The headless input keeps no input
	 * processor, so the touch goes to the stage, where the screen's input multiplexer sends it
	 */
	private static boolean tap(Actor actor) {
		assertTrue(actor.getName() + " covered", hit(actor).isDescendantOf(actor));
		Vector2 point = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		stage().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		return true;
	}

	private static Stage stage() {
		return GameStage.getInstance();
	}

	/** The actors of that type in the group, the group included */
	@SuppressWarnings("unchecked")
	private static <T extends Actor> List<T> find(Group root, Class<T> type) {
		List<T> found = new ArrayList<>();
		List<Actor> open = new ArrayList<>(List.of(root));
		while (!open.isEmpty()) {
			Actor actor = open.remove(0);
			if (type.isInstance(actor))
				found.add((T) actor);
			if (actor instanceof Group group)
				group.getChildren().forEach(open::add);
		}
		return found;
	}

	/** Runs the task on the render thread and returns its result */
	private static <T> T onRender(Callable<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		for (int i = 0;; i++) {
			if (crash != null)
				throw new AssertionError("the game stopped", crash);
			try {
				return result.get(100, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				if (i == 100)
					throw e;
			} catch (ExecutionException e) {
				if (e.getCause() instanceof Error error)
					throw error;
				throw (Exception) e.getCause();
			}
		}
	}

	/** Waits up to 15 s for the condition, checked on the render thread */
	private static void await(String what, Callable<Boolean> condition) throws Exception {
		covered = "";
		for (long end = System.currentTimeMillis() + 15000; !onRender(condition); Thread.sleep(20))
			assertTrue("timed out waiting for " + what + " on " + UltimateRummy.getInstance().getScreen() + " " + covered,
					System.currentTimeMillis() < end);
	}

	/** The headless application, its preferences in the given folder, that can be stopped */
	private static class App extends HeadlessApplication {

		App(ApplicationListener listener, Path folder) {
			super(listener, preferences(folder));
		}

		/** Relative to the external folder, fixed when HeadlessFiles is first loaded in this JVM */
		private static HeadlessApplicationConfiguration preferences(Path folder) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = Paths.get(HeadlessFiles.externalPath).relativize(folder.resolve(".prefs")) + "/";
			return config;
		}

		/** Ends the loop, which pauses and disposes the game */
		void stop() throws InterruptedException {
			exit();
			mainLoopThread.join(10000);
		}
	}

	/** The headless graphics (0x0) with a 1280x720 screen, so that the stage maps touches as a window does */
	private static class Display extends MockGraphics {

		private final Graphics clock;

		Display(Graphics clock) {
			this.clock = clock;
		}

		@Override
		public int getWidth() {
			return 1280;
		}

		@Override
		public int getHeight() {
			return 720;
		}

		@Override
		public int getBackBufferWidth() {
			return 1280;
		}

		@Override
		public int getBackBufferHeight() {
			return 720;
		}

		@Override
		public long getFrameId() {
			return clock.getFrameId();
		}

		@Override
		public float getDeltaTime() {
			return clock.getDeltaTime();
		}

		@Override
		public int getFramesPerSecond() {
			return clock.getFramesPerSecond();
		}
	}
}
