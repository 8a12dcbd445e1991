// Part of the stand-in for the game's server (see StandInServer), NOT the real server: the rules of a hand and the computer players.
package com.bralanor.standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Card rules of the stand-in game server (not the real server): the deck, the declare rule, the
 * points of a hand and the computer players' choices. A card is its rank 1-13 and suit s/h/d/c
 * ("10h"); "j" is a printed joker. Cards of the cut joker's rank are wild too (aces when the cut
 * joker is "j").
 */
final class Rules {

	/** The most points a hand costs */
	static final int MAX_POINTS = 80;

	private static final String SUITS = "shdc";

	private Rules() {
	}

	/** Two shuffled decks and two printed jokers */
	static List<String> deck(Random random) {
		List<String> deck = new ArrayList<>();
		for (int d = 0; d < 2; d++) {
			for (char suit : SUITS.toCharArray())
				for (int rank = 1; rank <= 13; rank++)
					deck.add(rank + "" + suit);
			deck.add("j");
		}
		Collections.shuffle(deck, random);
		return deck;
	}

	static int rank(String card) {
		return card.equals("j") ? 0 : Integer.parseInt(card.substring(0, card.length() - 1));
	}

	static boolean isWild(String card, String joker) {
		return card.equals("j") || rank(card) == Math.max(1, rank(joker));
	}

	/** 3 or 4 cards of one rank in different suits; wild cards stand in for any */
	static boolean isSet(List<String> group, String joker) {
		Set<Integer> ranks = new HashSet<>();
		Set<Character> suits = new HashSet<>();
		int naturals = 0;
		for (String card : group) {
			if (!isWild(card, joker)) {
				naturals++;
				ranks.add(rank(card));
				suits.add(suit(card));
			}
		}
		return group.size() >= 3 && group.size() <= 4 && ranks.size() <= 1 && suits.size() == naturals;
	}

	/**
	 * 3 or more cards of one suit in sequence, the ace low or high. Wild cards fill gaps, except in
	 * a pure run, where every card stands for itself
	 */
	static boolean isRun(List<String> group, String joker, boolean pure) {
		if (group.size() < 3 || (pure && group.contains("j")))
			return false;
		for (int ace : new int[] { 1, 14 }) {
			TreeSet<Integer> ranks = new TreeSet<>();
			Set<Character> suits = new HashSet<>();
			int naturals = 0;
			for (String card : group) {
				if (pure || !isWild(card, joker)) {
					naturals++;
					ranks.add(rank(card) == 1 ? ace : rank(card));
					suits.add(suit(card));
				}
			}
			if (suits.size() <= 1 && ranks.size() == naturals && (naturals == 0 || ranks.last() - ranks.first() < group.size()))
				return true;
		}
		return false;
	}

	/** The declare rule: 13 cards, every group a set or a run, at least one pure run */
	static boolean isValidShow(List<List<String>> groups, String joker) {
		int cards = 0;
		for (List<String> group : groups) {
			if (!isSet(group, joker) && !isRun(group, joker, false))
				return false;
			cards += group.size();
		}
		return cards == 13 && hasPureRun(groups, joker);
	}

	/** Ace and picture cards 10, others their rank, wild cards 0 */
	static int value(String card, String joker) {
		int rank = rank(card);
		return isWild(card, joker) ? 0 : (rank == 1 || rank > 10) ? 10 : rank;
	}

	/**
	 * Points of a grouped hand: the cards outside valid groups, or all cards without a pure run; at
	 * most 80
	 */
	static int points(List<List<String>> groups, String joker) {
		boolean pure = hasPureRun(groups, joker);
		int sum = 0;
		for (List<String> group : groups)
			if (!pure || (!isSet(group, joker) && !isRun(group, joker, false)))
				for (String card : group)
					sum += value(card, joker);
		return Math.min(MAX_POINTS, sum);
	}

	/** True when the groups hold exactly these cards */
	static boolean sameCards(List<List<String>> groups, List<String> hand) {
		List<String> cards = new ArrayList<>();
		for (List<String> group : groups)
			cards.addAll(group);
		List<String> sorted = new ArrayList<>(hand);
		Collections.sort(cards);
		Collections.sort(sorted);
		return cards.equals(sorted);
	}

	/**
	 * A computer player's grouping: pure runs, then sets, then pairs completed with a wild card; the
	 * last group holds the cards left over (it may be empty)
	 */
	static List<List<String>> arrange(List<String> hand, String joker) {
		List<List<String>> groups = new ArrayList<>();
		List<String> rest = new ArrayList<>(hand), wilds = new ArrayList<>();
		for (char suit : SUITS.toCharArray()) {
			for (int low = 1; low <= 12; low++) {
				int high = low;
				while (high <= 14 && rest.contains(card(high, suit)))
					high++;
				if (high - low >= 3) {
					List<String> run = new ArrayList<>();
					for (int rank = low; rank < high; rank++)
						run.add(card(rank, suit));
					take(rest, run);
					groups.add(run);
				}
			}
		}
		for (String card : hand)
			if (rest.contains(card) && isWild(card, joker) && rest.remove(card))
				wilds.add(card);
		for (int rank = 1; rank <= 13; rank++) {
			List<String> set = new ArrayList<>();
			for (char suit : SUITS.toCharArray())
				if (rest.contains(card(rank, suit)))
					set.add(card(rank, suit));
			if (set.size() >= 3) {
				take(rest, set);
				groups.add(set);
			}
		}
		for (int i = 0; i < rest.size() && !wilds.isEmpty(); i++) {
			for (int j = i + 1; j < rest.size(); j++) {
				List<String> group = new ArrayList<>(List.of(rest.get(i), rest.get(j), wilds.get(0)));
				if (isSet(group, joker) || isRun(group, joker, false)) {
					take(rest, group.subList(0, 2));
					wilds.remove(0);
					groups.add(group);
					i = -1;
					break;
				}
			}
		}
		rest.addAll(wilds);
		groups.add(rest);
		return groups;
	}

	/** The card a computer player discards: the highest card left over, else the highest that is not wild */
	static String discard(List<String> hand, String joker) {
		List<List<String>> groups = arrange(hand, joker);
		List<String> from = groups.get(groups.size() - 1);
		String best = highestNotWild(from, joker);
		if (best == null)
			best = highestNotWild(hand, joker);
		return best != null ? best : hand.get(0);
	}

	private static String highestNotWild(List<String> cards, String joker) {
		String best = null;
		for (String card : cards)
			if (!isWild(card, joker) && (best == null || value(card, joker) > value(best, joker)))
				best = card;
		return best;
	}

	private static boolean hasPureRun(List<List<String>> groups, String joker) {
		for (List<String> group : groups)
			if (isRun(group, joker, true))
				return true;
		return false;
	}

	/** Removes one copy of each card (the double deck holds every card twice) */
	private static void take(List<String> from, List<String> cards) {
		for (String card : cards)
			from.remove(card);
	}

	private static char suit(String card) {
		return card.charAt(card.length() - 1);
	}

	private static String card(int rank, char suit) {
		return (rank == 14 ? 1 : rank) + "" + suit;
	}
}
