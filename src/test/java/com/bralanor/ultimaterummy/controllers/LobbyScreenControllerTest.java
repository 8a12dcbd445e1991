package com.bralanor.ultimaterummy.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.GameTestSupport;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.*;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.screens.LobbyScreen;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.screens.components.popups.BetSelectorPopup;
import com.bralanor.ultimaterummy.screens.components.popups.BonusWindow;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleStakesPopup;
import com.bralanor.ultimaterummy.screens.components.popups.SettingsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging.VipContactDetailsPopup;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

/**
 * The lobby on the headless game, its server played by the test: what the client sends is kept,
 * and the server's messages go in through the client's own parser.
 */
public class LobbyScreenControllerTest {

	private static final long PLAYER = 1001;
	private static GameTestSupport game;
	private static MockedStatic<MessageHandler> handlers;
	private static MessageHandler.MessageReceiverCallback parser;
	private static final List<AbstractMessage> sent = new ArrayList<>();

	@BeforeClass
	public static void signIn() throws Exception {
		game = new GameTestSupport();
		game.renderUntil(SigninScreen.class);
		MessageHandler server = mock(MessageHandler.class);
		doAnswer(invocation -> sent.add(invocation.getArgument(0))).when(server).sendMessage(any());
		handlers = mockStatic(MessageHandler.class);
		handlers.when(MessageHandler::getInstance).thenReturn(server);
		SocketMessageParser.getInstance().startMessageHandling();
		ArgumentCaptor<MessageHandler.MessageReceiverCallback> callback = ArgumentCaptor.forClass(MessageHandler.MessageReceiverCallback.class);
		verify(server).setMessageReceiverCallback(callback.capture());
		parser = callback.getValue();
		// The login's answers, as the stand-in server sends them, but with no Bet Rummy info popup
		LoggedInUserData.getInstance().setPlayerID(PLAYER);
		receive(new ABFeatures(0, PLAYER, false, true, 2, true, true, false, false, false, true, 0, 0, false, "", false, 0, false, 0, 0,
				500, 0, false, false, 1, 0, 1, false, true, 4, true, "", true, false, 0, 0, 0, false, true, true, false, false, false, false,
				0, false, false, true, false, false, false, false, false, -1, false, false, false, 0, 0, 0, 0));
		receive(new LobbyItemList(0, PLAYER, List.of(1, 2, 3, 4, 5)));
		receive(new RummyHSCondList(0, PLAYER, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0));
		receive(new MultiTableConfig(0, PLAYER, 3, 3, 3, 3));
		receive(new AccountDetailResponse(0, PLAYER, 20000, 1, 0, 3600000, 0, false, "Beginner", 0, 0, 0, "Amateur", 0, false, 0, 0f, 0,
				0, false, false, true, 0, 0, 0));
	}

	@AfterClass
	public static void close() {
		handlers.close();
		game.close();
	}

	/** Hands the message to the client's parser, then renders a frame */
	private static void receive(AbstractMessage message) {
		parser.messageReceived(message);
		game.render();
	}

	/** Enters the lobby as the login does, with the bonuses the login brought, and renders until it shows */
	private static void enterLobby(BonusInfo... bonuses) {
		GlobalData.getInstance().setBonusList(new ArrayList<>(List.of(bonuses)));
		sent.clear();
		new LobbyScreenController(null).setMyScreen();
		game.renderUntil(LobbyScreen.class);
		game.render();
	}

	private static <T> List<T> sent(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (AbstractMessage message : sent)
			if (type.isInstance(message))
				found.add(type.cast(message));
		return found;
	}

	private static void tap(String name) {
		tap((Actor) GameStage.getInstance().getRoot().findActor(name));
	}

	/** Touches the screen down and up at the centre of the actor, then lets what it opens settle */
	private static void tap(Actor actor) {
		Vector2 point = GameStage.getInstance().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		GameStage.getInstance().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		GameStage.getInstance().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		for (int i = 0; i < 60; i++)
			game.render();
	}

	private static TemplateDetailResponse template(int id, int ante, int tableType) {
		return new TemplateDetailResponse(0, PLAYER, id, ante, ante * 80, ante * 800, tableType, false, 2);
	}

	/** The actors of that type in the group, at any depth */
	private static <T> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group child)
				found.addAll(find(child, type));
		}
		return found;
	}

	/** The texts of the labels in the group, at any depth */
	private static List<String> texts(Group group) {
		List<String> texts = new ArrayList<>();
		for (Actor actor : group.getChildren())
			if (actor instanceof Label label)
				texts.add(label.getText().toString());
			else if (actor instanceof Group child)
				texts.addAll(texts(child));
		return texts;
	}

	/** The template of the last FindMeAGame the client sent */
	private static int tableTemplate() {
		List<FindMeAGame> requests = sent(FindMeAGame.class);
		assertFalse("no FindMeAGame", requests.isEmpty());
		return requests.get(requests.size() - 1).getTemplateID();
	}

	@Test
	public void betRummyStakeGoesOnlyToABetTable() {
		enterLobby();
		// The bet table's own minimum (40000) is above the player's 20000 chips, the stakes' are not
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(201, 50, 2), template(401, 500, 4))));
		// While the boot request is out, the progress takes the second tap
		sent.clear();
		tap("Button_Extreme_Stakes");
		tap("Button_Extreme_Stakes");
		assertEquals(1, sent(NLBootRequest.class).size());

		// Eleven bet stakes, no boot response stored before: the selector offers them all, once
		GlobalData.getInstance().removeSocketMessage(NLBootResponse.class);
		List<TemplateDetailResponse> stakes = new ArrayList<>();
		List<Integer> images = new ArrayList<>();
		for (int i = 0; i <= 10; i++) {
			stakes.add(template(8000 + i, 10 + i, 8));
			images.add(1);
		}
		receive(new NLBootResponse(0, PLAYER, new ArrayList<>(stakes), new ArrayList<>(), false, true, images, false, false));
		assertEquals(stakes, ((NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class)).getGetAllTemplate());

		// The eleventh stake is refused by the bet table's minimum, and the store opens
		tap("stakeBtn10");
		assertEquals(8010, GlobalData.getInstance().getBrSelectedTemplateId());
		assertTrue(sent(FindMeAGame.class).isEmpty());
		// Play Now then asks for its own table
		((LobbyScreenController) GlobalData.getInstance().getCurrController()).playNowButtonClicked("Button_play_now");
		game.render();
		assertEquals(101, tableTemplate());
	}

	@Test
	public void betRummySelectorTakesTheTapWhenTheBootAnswerComesAtOnce() {
		enterLobby();
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(401, 25, 4))));
		// A server so quick that its answer is in before the tap on Extreme Stakes is done
		MessageHandler server = MessageHandler.getInstance();
		doAnswer(invocation -> {
			sent.add(invocation.getArgument(0));
			parser.messageReceived(new NLBootResponse(0, PLAYER, List.of(template(411, 25, 8), template(412, 100, 8)), new ArrayList<>(),
					false, true, List.of(1, 2), false, false));
			return null;
		}).when(server).sendMessage(any(NLBootRequest.class));
		try {
			tap("Button_Extreme_Stakes");
			tap("stakeBtn1");
			assertEquals(412, tableTemplate());
		} finally {
			doAnswer(invocation -> sent.add(invocation.getArgument(0))).when(server).sendMessage(any());
		}
	}

	@Test
	public void quickBetRummyTapsAnsweredTwiceLeaveOneSelectorThatItsCloseTakesAway() {
		enterLobby();
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(401, 25, 4))));
		// Two taps went out before the first answer showed its selector: both answers come
		for (int i = 0; i < 2; i++)
			receive(new NLBootResponse(0, PLAYER, new ArrayList<>(List.of(template(411, 25, 8), template(412, 100, 8))), new ArrayList<>(),
					false, true, new ArrayList<>(List.of(1, 2)), false, false));
		List<BetSelectorPopup> selectors = find(GameStage.getPopupsLayer1(), BetSelectorPopup.class);
		assertEquals(1, selectors.size());
		tap(selectors.get(0).findActor("Button_close"));
		assertTrue(find(GameStage.getPopupsLayer1(), BetSelectorPopup.class).isEmpty());
	}

	@Test
	public void tryNowAfterAFullTableRejoinsTheChosenTournament() {
		enterLobby();
		GetAllTemplateResponse templates = new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(501, 25, 5),
				template(502, 50, 5)));
		receive(templates);
		((LobbyScreenController) GlobalData.getInstance().getCurrController())
				.onTournamentJoinClick(new RummyTournamentDet(-1, PLAYER, 502, List.of(9000L), 2, 2, 4000, 1), 1);
		game.render();
		assertEquals(502, tableTemplate());

		// The table is full: back in the lobby, Try Now asks for the same tournament
		receive(new PlayNowFailure(0, PLAYER, 1));
		game.renderUntil(LobbyScreen.class);
		receive(templates);
		sent.clear();
		tap("Button_information_popup");
		assertEquals(502, tableTemplate());
	}

	@Test
	public void bonusWindowsAtLobbyEntry() {
		// A special bonus without a welcome bonus shows its own amount
		enterLobby(new BonusInfo(0, PLAYER, 1, 1, 5000, 0));
		assertTrue(GlobalData.getInstance().isCollectingBonus());
		Actor window = GameStage.getPopupsLayer1().getChildren().select(BonusWindow.class::isInstance).iterator().next();
		assertEquals(List.of("5,000"), texts((Group) window));

		// A bonus of an unknown type has no window: the lobby asks for its popups, and chips update again
		enterLobby(new BonusInfo(0, PLAYER, 7, 1, 5000, 0));
		assertFalse(GlobalData.getInstance().isCollectingBonus());
		assertEquals(1, sent(PopupRequest.class).size());
	}

	@Test
	public void lockedStakeTileOpensNoTable() {
		ABFeatures features = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		// Play Now offers the high stakes: 50 (minimum 4000) and 500 (minimum 40000, locked for 20000 chips)
		features.setIsMergeStake(true);
		features.setIsHSPopupEnable(true);
		try {
			enterLobby();
			receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(201, 50, 2))));
			receive(new RummyHSCondList(0, PLAYER, List.of(stake(50), stake(500)), new ArrayList<>(), new ArrayList<>(), 0));
			GlobalData.getInstance().removeSocketMessage(NLBootResponse.class);
			receive(new NLBootResponse(0, PLAYER, List.of(template(201, 50, 2), template(202, 500, 2)), new ArrayList<>(), false, false,
					new ArrayList<>(), false, false));
			// No shown stake has a template: the popup opens with its close button alone
			receive(new RummyHSCondList(0, PLAYER, List.of(stake(5000)), new ArrayList<>(), new ArrayList<>(), 0));
			tap("Button_play_now");
			List<Button> close = find(find(GameStage.getPopupsLayer1(), MultipleStakesPopup.class).get(0), Button.class);
			assertEquals(1, close.size());
			tap(close.get(0));
			receive(new RummyHSCondList(0, PLAYER, List.of(stake(50), stake(500)), new ArrayList<>(), new ArrayList<>(), 0));
			tap("Button_play_now");
			MultipleStakesPopup popup = find(GameStage.getPopupsLayer1(), MultipleStakesPopup.class).get(0);
			List<Button> tiles = find(popup, Button.class).stream()
					.filter(tile -> tile.getParent().getClass().getSimpleName().equals("StakeButton")).toList();

			tap(tiles.stream().filter(Button::isDisabled).findFirst().get());
			assertEquals(0, LocalStorageUtility.getIntValue("miscellaneousGroup", "Button_play_nowlastPlayedAnte"));
			assertTrue(sent(FindMeAGame.class).isEmpty());
			tap(tiles.stream().filter(tile -> !tile.isDisabled()).findFirst().get());
			assertEquals(201, tableTemplate());
		} finally {
			features.setIsMergeStake(false);
			features.setIsHSPopupEnable(false);
		}
	}

	/** A shown high stake for every player, without bonus games */
	private static RummyHSCondDet stake(int ante) {
		return new RummyHSCondDet(0, PLAYER, ante, 0, 0, -1, 0, -1, false, true, 0, 0, 0, "chip_red");
	}

	@Test
	public void vipContactSendsTenDigitsAndTheEmailAsChecked() {
		enterLobby();
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1))));
		((LobbyScreenController) GlobalData.getInstance().getCurrController()).showGiveContactDetailpopup();
		game.render();
		VipContactDetailsPopup popup = find(GameStage.getPopupsLayer2(), VipContactDetailsPopup.class).get(0);
		TextField mobile = popup.findActor("mobileNumfield");
		((TextField) popup.findActor("emailIdField")).setText(" vip@example.com ");

		// Seven digits with brackets and a hyphen are not a mobile number
		mobile.setText("+(987)65-43");
		tap(find(popup, MultilingualButton.class).get(0));
		assertTrue(sent(AdhocPlayerDetails.class).isEmpty());
		mobile.setText("(987) 654-3210");
		tap(find(popup, MultilingualButton.class).get(0));
		AdhocPlayerDetails details = sent(AdhocPlayerDetails.class).get(0);
		assertEquals(9876543210L, details.getMobileNo());
		assertEquals("vip@example.com", details.getEmailId());
	}

	@Test
	public void settingsTurnTheNotificationsOff() {
		enterLobby();
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1))));
		GlobalData.getInstance().setNotifPreference(true);
		((LobbyScreenController) GlobalData.getInstance().getCurrController()).onSettingsClicked();
		game.render();
		// Without help popups the third row is the notifications toggle
		tap("Button_notification");
		assertFalse(GlobalData.getInstance().isNotifPreference());
		UserPreference preference = sent(UserPreference.class).get(0);
		assertEquals(2, preference.getPreference());
		assertFalse(preference.isPreferenceStatus());
		tap(find(GameStage.getPopupsLayer2(), SettingsPopup.class).get(0).findActor("Button_close"));
	}

	@Test
	public void betSelectorOpensBeforeTheAccountDetailsCome() {
		enterLobby();
		receive(new GetAllTemplateResponse(0, PLAYER, List.of(template(101, 10, 1), template(401, 25, 4))));
		AccountDetailResponse account = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
		GlobalData.getInstance().removeSocketMessage(AccountDetailResponse.class);
		try {
			receive(new NLBootResponse(0, PLAYER, new ArrayList<>(List.of(template(411, 25, 8), template(412, 100, 8))), new ArrayList<>(),
					false, true, new ArrayList<>(List.of(1, 2)), false, false));
			List<BetSelectorPopup> selectors = find(GameStage.getPopupsLayer1(), BetSelectorPopup.class);
			assertEquals(1, selectors.size());
			tap(selectors.get(0).findActor("Button_close"));
		} finally {
			GlobalData.getInstance().saveSocketMessage(account);
		}
	}
}
