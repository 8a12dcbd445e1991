// Part of the stand-in for the game's server (see StandInServer), NOT the real server: one table, its seats and its hands.
package com.bralanor.standin.server;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.*;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One table of the stand-in game server (not the real server): the player and computer players,
 * the running hand and its scores. Kinds are the lobby's table types: 1 play now, 2 high stakes,
 * 4 bet rummy, 5 deals and 6 knockout tournaments. Every message carries the table id as receiver.
 * Runs on the server's game thread only.
 */
class Table {

	/** Turn and declare time of the player, ms */
	static final int TURN_MS = 30000;
	/** Deals of a deals tournament; points that knock a player out; bet stakes rise to this many times the ante */
	static final int DEALS = 2, KNOCKOUT_POINTS = 101, MAX_RAISE = 4;

	private static final int NONE = 0, PLAY = 1, DECLARING = 2, SHOW = 3;

	final long id;
	final int kind;
	private final StandInServer server;
	private final StandInServer.Account account;
	private final int templateId, ante, minBuyin;
	private final List<Seat> seats = new ArrayList<>();
	private int state = 7, phase = NONE, gameNo, deal, round, first, turn, tossWinner;
	private long stake, turnEnds;
	private String joker, finishCard = "";
	private List<String> closed = new ArrayList<>(), open = new ArrayList<>();
	private Seat winner;
	private ScoreWindow lastScores;
	private ScheduledFuture<?> timer;
	private boolean closedDown;

	/** A player at the table; the player of the client is seat 0 */
	static class Seat {
		final long id;
		final String name;
		final boolean bot;
		long balance;
		/** -1 in the hand, 0 lost, 1 won, 2 dropped */
		int result = -1, points;
		boolean picked, pickedAny, out;
		List<String> hand;
		List<List<String>> groups;

		Seat(long id, String name, boolean bot, long balance) {
			this.id = id;
			this.name = name;
			this.bot = bot;
			this.balance = balance;
		}
	}

	/** template: id, ante, fixedLimit, players */
	Table(StandInServer server, StandInServer.Account account, long id, int[] template) {
		this.server = server;
		this.account = account;
		this.id = id;
		templateId = template[0];
		ante = template[1];
		minBuyin = ante * 80;
		kind = template[2] == 8 ? 4 : template[2];
		seats.add(new Seat(account.id, account.name, false, account.chips));
		for (int i = 1; i < template[3]; i++)
			seats.add(new Seat(server.nextBot++, "Bot " + i, true, 50L * minBuyin));
	}

	/** Seats the player and tosses for the first turn; the first hand follows the countdown */
	void join() {
		open(false);
		toss();
		schedule(this::startHand, countdown());
	}

	/** The countdown to the first hand, long enough for the client to show the toss */
	private long countdown() {
		return Math.max(2 * server.delay, 4000);
	}

	/** One card to each player; the highest rank plays first in the first hand */
	private void toss() {
		List<String> deck = Rules.deck(server.random);
		deck.removeIf(card -> card.equals("j"));
		List<TossCardObj> cards = new ArrayList<>();
		for (int i = 0; i < seats.size(); i++) {
			cards.add(new TossCardObj(id, account.id, seats.get(i).id, deck.get(i)));
			if (Rules.rank(deck.get(i)) > Rules.rank(deck.get(tossWinner)))
				tossWinner = i;
		}
		send(new TossCard(id, account.id, cards, seats.get(tossWinner).id));
	}

	/** Stops the table; a tournament's chips (its prize) go to the client's account view */
	void close() {
		if (kind >= 5)
			server.sendAccount(account);
		closedDown = true;
		if (timer != null)
			timer.cancel(false);
	}

	/** A request of the client's player addressed to this table */
	void request(AbstractMessage m) {
		Seat me = seats.get(0);
		boolean myTurn = phase == PLAY && seats.get(turn) == me;
		if ((m instanceof PickC || m instanceof Picko) && myTurn && !me.picked) {
			boolean fromClosed = m instanceof PickC;
			if (!fromClosed && Rules.isWild(open.get(open.size() - 1), joker)) {
				notif(15, me, 0, "", 0, false);
				return;
			}
			me.groups = new ArrayList<>(fromClosed ? ((PickC) m).getGroupCards() : ((Picko) m).getGroupCards());
			me.groups.add(new ArrayList<>(List.of(pick(me, fromClosed))));
		} else if (m instanceof Discard d && myTurn && me.picked && me.hand.contains(d.getDiscardCard())) {
			long raise = d.getStakeUpdateReq() == null ? 0 : d.getStakeUpdateReq().getCurrentStake();
			if (kind == 4 && raise > stake && raise <= MAX_RAISE * ante) {
				stake = raise;
				send(stakeUpdate(me.id));
			}
			me.groups = d.getGroupCards();
			discard(me, d.getDiscardCard());
		} else if (m instanceof SetCards c) {
			me.groups = c.getCards();
		} else if (m instanceof Drop && myTurn && !me.picked) {
			me.result = 2;
			me.points = me.pickedAny ? 40 : 20;
			notif(2, me, me.points, "", 0, false);
			leftHand();
		} else if (m instanceof Finish f && myTurn && me.picked && me.hand.contains(f.getDiscardCard())) {
			finish(me, f.getDiscardCard(), f.getGroupCards());
		} else if (m instanceof Declare d && phase == DECLARING && seats.get(turn) == me) {
			declare(me, d.getGroupCards());
		} else if (m instanceof Declare d && phase == SHOW && me.result < 0) {
			me.groups = d.getGroupCards();
			endHand(winner);
		} else if (m instanceof GetScoreBoard && lastScores != null) {
			send(lastScores);
		} else if (m instanceof Chat c) {
			send(new ChatResponse(id, me.id, c.getMessage()));
		} else if (m instanceof Setup) {
			snapshot();
		} else if (m instanceof RummyHSNextTemplateIdRequest r) {
			send(new RummyHSNextTemplateIdResponse(id, me.id, 2, StandInServer.hsTemplate(r.getNextPointValue(), seats.size())));
		} else {
			System.out.println("ignored: " + m);
		}
	}

	/** The table's current state, for a client that (re)opens it */
	private void snapshot() {
		open(true);
		if (phase == NONE)
			return;
		send(new GameStatus(id, account.id, 4, 0));
		send(new PlayerSeq(id, account.id, order()));
		send(setup(true));
		if (kind == 4)
			send(stakeUpdate(0));
		int left = (int) (turnEnds - System.currentTimeMillis());
		Seat seat = phase == SHOW ? seats.get(0) : seats.get(turn);
		if (left > 0)
			notif(phase == PLAY ? 1 : phase == DECLARING ? 7 : 12, seat, 0, phase == DECLARING ? finishCard : "", left, true);
	}

	private void open(boolean recon) {
		send(new TableInfo(id, account.id, seats.size(), minBuyin, minBuyin * 10, id, 13, gameNo, templateId, false, false, 0, false, false, false));
		List<TableSeat> list = new ArrayList<>();
		for (int i = 0; i < seats.size(); i++)
			list.add(new TableSeat(id, account.id, i, 1, player(seats.get(i)), seats.get(i).balance, 0));
		send(new TableSeats(id, account.id, list, recon));
		send(new TableState(id, account.id, state, state == 7 ? (int) countdown() : 0));
	}

	/**
	 * Deals a hand from two decks; a tournament's first deal takes the entry fee. A player short
	 * of the minimum buy-in is booted out
	 */
	private void startHand() {
		boolean tournament = kind >= 5;
		if ((!tournament || deal == 0) && account.chips < minBuyin) {
			server.leave(account, this, true);
			return;
		}
		if (tournament && deal == 0) {
			account.chips -= minBuyin;
			server.sendAccount(account);
			for (Seat s : seats) {
				s.out = false;
				s.balance = kind == 5 ? 80L * DEALS : KNOCKOUT_POINTS;
				send(new ChangeSeatBalance(id, account.id, s.id, s.balance));
			}
		}
		Seat me = seats.get(0);
		if (!tournament)
			me.balance = account.chips;
		gameNo++;
		deal++;
		round = 1;
		stake = tournament ? 1 : ante;
		phase = PLAY;
		state = 4;
		first = (gameNo - 1 + tossWinner) % seats.size();
		while (seats.get(first).out)
			first = (first + 1) % seats.size();
		turn = first;
		List<String> deck = Rules.deck(server.random);
		for (Seat s : seats) {
			s.hand = s.out ? null : new ArrayList<>();
			s.groups = null;
			s.result = -1;
			s.points = 0;
			s.picked = s.pickedAny = false;
		}
		if (server.presetHand != null && me.hand != null) {
			me.hand.addAll(server.presetHand);
			server.presetHand.forEach(deck::remove);
		}
		joker = deck.remove(0);
		for (Seat s : seats)
			while (s.hand != null && s.hand.size() < 13)
				s.hand.add(deck.remove(0));
		open = new ArrayList<>(List.of(deck.remove(0)));
		closed = deck;
		if (tournament)
			send(new DealInfo(id, me.id, deal, kind == 5 ? DEALS : 0, 1, false, 0, 0));
		send(new GameStatus(id, me.id, 1, 0));
		send(new PlayerSeq(id, me.id, order()));
		send(new GameStatus(id, me.id, 3, 0));
		send(setup(false));
		send(new TableState(id, me.id, 4, 0));
		if (kind == 4)
			send(stakeUpdate(0));
		// The client takes 4-5 s to deal; a turn before that makes it ask for the table again
		schedule(this::turn, Math.max(3 * server.delay, 5000));
	}

	private void turn() {
		Seat s = seats.get(turn);
		s.picked = false;
		turnEnds = System.currentTimeMillis() + TURN_MS;
		notif(1, s, 0, "", TURN_MS, false);
		schedule(() -> autoPlay(s), s.bot ? server.delay : TURN_MS);
	}

	/**
	 * A computer player's turn, also the player's when the turn time runs out: pick closed, show
	 * when the rest of the hand is a valid show, else discard the highest useless card. At a bet
	 * table of more than two in the hand a computer player raises the stake a step a turn up to the
	 * most, and from the second round drops a hand without a pure run
	 */
	private void autoPlay(Seat s) {
		if (s.bot && kind == 4 && seats.stream().filter(this::inHand).count() > 2) {
			if (round > 1 && Rules.points(Rules.arrange(s.hand, joker), joker) == Rules.MAX_POINTS) {
				s.result = 2;
				s.points = 40;
				notif(2, s, s.points, "", 0, false);
				leftHand();
				return;
			}
			if (stake < MAX_RAISE * ante) {
				stake += ante;
				send(stakeUpdate(s.id));
			}
		}
		if (!s.picked)
			pick(s, true);
		if (s.bot) {
			List<List<String>> groups = Rules.arrange(s.hand, joker);
			List<String> left = groups.remove(groups.size() - 1);
			if (left.size() == 1 && Rules.isValidShow(groups, joker)) {
				finish(s, left.get(0), groups);
				declare(s, groups);
				return;
			}
		}
		discard(s, Rules.discard(s.hand, joker));
	}

	private String pick(Seat s, boolean fromClosed) {
		String card = (fromClosed ? closed : open).remove((fromClosed ? closed : open).size() - 1);
		s.hand.add(card);
		s.picked = s.pickedAny = true;
		notif(fromClosed ? 4 : 3, s, 0, card, 0, false);
		if (closed.isEmpty()) {
			closed = new ArrayList<>(open.subList(0, open.size() - 1));
			open = new ArrayList<>(List.of(open.get(open.size() - 1)));
			Collections.shuffle(closed, server.random);
			notif(13, s, 0, "", 0, false);
		}
		return card;
	}

	private void discard(Seat s, String card) {
		s.hand.remove(card);
		open.add(card);
		s.picked = false;
		notif(5, s, 0, card, 0, false);
		next();
	}

	private void next() {
		do {
			turn = (turn + 1) % seats.size();
			if (turn == first)
				round++;
		} while (!inHand(seats.get(turn)));
		turn();
	}

	/** The finish card goes face down; the player then has the declare time */
	private void finish(Seat s, String card, List<List<String>> groups) {
		s.hand.remove(card);
		s.groups = groups;
		finishCard = card;
		phase = DECLARING;
		turnEnds = System.currentTimeMillis() + TURN_MS;
		notif(7, s, 0, card, TURN_MS, false);
		schedule(() -> declare(s, groupsOf(s)), TURN_MS);
	}

	/**
	 * A valid show wins the hand once the player has put down the cards (or the time is up); a wrong
	 * one costs the most points and the hand goes on
	 */
	private void declare(Seat s, List<List<String>> groups) {
		Seat me = seats.get(0);
		if (Rules.sameCards(groups, s.hand) && Rules.isValidShow(groups, joker)) {
			s.groups = groups;
			winner = s;
			notif(6, s, 0, "", 0, false);
			if (s == me || !inHand(me)) {
				endHand(s);
			} else {
				phase = SHOW;
				turnEnds = System.currentTimeMillis() + TURN_MS;
				notif(12, me, 0, "", TURN_MS, false);
				schedule(() -> endHand(s), TURN_MS);
			}
		} else {
			s.result = 0;
			s.points = Rules.MAX_POINTS;
			phase = PLAY;
			notif(11, s, s.points, "", 0, false);
			leftHand();
		}
	}

	/** After a drop or a wrong show the last player in wins, else the next one plays */
	private void leftHand() {
		Seat last = null;
		int players = 0;
		for (Seat s : seats) {
			if (inHand(s)) {
				players++;
				last = s;
			}
		}
		if (players == 1)
			endHand(last);
		else
			next();
	}

	/** Scores the hand, moves the chips and schedules the next hand */
	private void endHand(Seat w) {
		Seat me = seats.get(0);
		long before = me.balance, won = 0;
		phase = NONE;
		state = 3;
		w.result = 1;
		w.points = 0;
		for (Seat s : seats) {
			if (s.hand != null && s != w) {
				if (s.result < 0) {
					s.result = 0;
					s.points = Rules.points(groupsOf(s), joker);
				}
				s.balance -= s.points * stake;
				won += s.points * stake;
			}
		}
		if (kind != 6)
			w.balance += won;
		if (kind < 5)
			account.chips += me.balance - before;
		List<PlayerState> states = new ArrayList<>();
		List<PlayerScore> scores = new ArrayList<>();
		for (Seat s : seats) {
			if (s.hand != null) {
				long chips = s == w ? won : -s.points * stake;
				states.add(new PlayerState(id, me.id, s.id, s.result, s.points, chips));
				scores.add(new PlayerScore(id, me.id, player(s), s.points, chips, s.balance, s.result, groupsOf(s)));
			}
		}
		send(new PlayerStateDetails(id, me.id, w.id, states));
		send(new GameWinner(id, me.id, w.id, won));
		lastScores = new ScoreWindow(id, me.id, scores, joker);
		send(lastScores);
		send(new GameStatus(id, me.id, 6, 0));
		for (Seat s : seats)
			send(new ChangeSeatBalance(id, me.id, s.id, s.balance));
		if (kind < 5) {
			server.sendAccount(account);
			if (kind <= 2 && me.hand != null)
				server.hsGamePlayed(account, ante);
		}
		if (kind >= 5)
			tournamentEnd();
		// The results stay up for a pause (state 3 closes them), then the countdown to the next hand
		long pause = 5 * server.delay;
		schedule(() -> {
			send(new TableState(id, me.id, 3, (int) Math.max(1, pause / 1000)));
			schedule(this::startHand, pause);
		}, pause);
	}

	/** Knocks out players out of points; after the last deal (or one player left) ranks the players and pays the prize */
	private void tournamentEnd() {
		List<KnockedOutPlayer> knockedOut = new ArrayList<>();
		for (Seat s : seats)
			if (kind == 6 && !s.out && s.balance <= 0)
				s.out = true;
		List<Seat> ranked = new ArrayList<>(seats);
		ranked.sort((a, b) -> a.out != b.out ? (a.out ? 1 : -1) : Long.compare(b.balance, a.balance));
		for (int i = 0; i < ranked.size(); i++)
			if (ranked.get(i).out && ranked.get(i).hand != null)
				knockedOut.add(new KnockedOutPlayer(id, account.id, i + 1, ranked.get(i).id));
		if (!knockedOut.isEmpty())
			send(new KnockedOutPlayerList(id, account.id, knockedOut));
		if (kind == 5 ? deal < DEALS : !ranked.get(1).out)
			return;
		List<TrnPlayerDet> list = new ArrayList<>();
		for (int i = 0; i < ranked.size(); i++) {
			long prize = i == 0 ? seats.size() * minBuyin * 9L / 10 : 0;
			list.add(new TrnPlayerDet(id, account.id, ranked.get(i).id, i + 1, i == 0 ? 1 : 0, prize));
			if (ranked.get(i) == seats.get(0))
				account.chips += prize;
		}
		// The client adds the prize to its chips on the results popup; the account follows on leaving
		send(new TrnPlayerList(id, account.id, list, 0, kind - 4));
		deal = 0;
	}

	private GameSetup setup(boolean recon) {
		Seat dealer = seats.get((first + seats.size() - 1) % seats.size());
		return new GameSetup(id, account.id, groupsOf(seats.get(0)), dealer.id, joker, new ArrayList<>(open), closed.size(), 0, recon, gameNo);
	}

	private StakeUpdate stakeUpdate(long raisedPlayer) {
		return new StakeUpdate(id, account.id, stake, MAX_RAISE * ante, new ArrayList<>(), MAX_RAISE, ante, raisedPlayer);
	}

	private void notif(int type, Seat s, int points, String card, int timeLeft, boolean recon) {
		send(new GamePlayNotif(id, account.id, type, s.id, points, points * stake, card, closed.size(), new ArrayList<>(open), TURN_MS,
				timeLeft, recon, 0, round, stake, s.name));
	}

	/** The players of the hand, the first to play first */
	private List<Long> order() {
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < seats.size(); i++)
			if (seats.get((first + i) % seats.size()).hand != null)
				ids.add(seats.get((first + i) % seats.size()).id);
		return ids;
	}

	/** The player's own grouping while it holds the hand's cards, else a computer player's grouping */
	private List<List<String>> groupsOf(Seat s) {
		if (s.hand == null)
			return new ArrayList<>();
		if (s.groups != null && Rules.sameCards(s.groups, s.hand))
			return s.groups;
		List<List<String>> groups = Rules.arrange(s.hand, joker);
		groups.removeIf(List::isEmpty);
		return groups;
	}

	/** A computer player's picture is an image of the server's ("bot1" ...); "na": none */
	private Player player(Seat s) {
		return new Player(id, s.id, s.id, s.name, 1, 1, s.balance, s.bot ? "bot" + seats.indexOf(s) : "na", 0);
	}

	private boolean inHand(Seat s) {
		return s.hand != null && s.result < 0;
	}

	private void schedule(Runnable task, long ms) {
		if (timer != null)
			timer.cancel(false);
		timer = server.game.schedule(() -> {
			try {
				if (!closedDown)
					task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	private void send(AbstractMessage m) {
		account.send(m);
	}
}
