package com.bralanor.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class RulesTest {

	/** The cut joker 7d makes every 7 wild, besides "j" */
	private static final String JOKER = "7d";

	@Test
	public void setsNeedOneRankInDifferentSuits() {
		assertTrue(Rules.isSet(List.of("9s", "9h", "9c"), JOKER));
		assertTrue(Rules.isSet(List.of("9s", "9h", "7c"), JOKER));
		assertFalse(Rules.isSet(List.of("9s", "9s", "9h"), JOKER));
		assertFalse(Rules.isSet(List.of("9s", "9h", "9c", "9d", "j"), JOKER));
	}

	@Test
	public void runsAreOneSuitInSequenceAndPureOnlyWithoutWildCards() {
		assertTrue(Rules.isRun(List.of("12h", "13h", "1h"), JOKER, true));
		assertFalse(Rules.isRun(List.of("13h", "1h", "2h"), JOKER, false));
		assertTrue(Rules.isRun(List.of("3s", "j", "5s"), JOKER, false));
		assertFalse(Rules.isRun(List.of("3s", "j", "5s"), JOKER, true));
		assertFalse(Rules.isRun(List.of("3s", "4h", "5s"), JOKER, false));
	}

	@Test
	public void aShowNeedsValidGroupsOf13CardsWithAPureRun() {
		List<String> pure = List.of("1s", "2s", "3s");
		List<List<String>> show = List.of(pure, List.of("5h", "j", "7h", "8h"), List.of("9c", "9d", "9h"), List.of("11c", "12c", "7s"));
		assertTrue(Rules.isValidShow(show, JOKER));
		assertFalse(Rules.isValidShow(List.of(List.of("1s", "2s", "j"), show.get(1), show.get(2), show.get(3)), JOKER));
		assertFalse(Rules.isValidShow(List.of(pure, show.get(1), show.get(2), List.of("11c", "12c", "4d")), JOKER));
		assertFalse(Rules.isValidShow(List.of(pure, show.get(1), show.get(2)), JOKER));
	}

	@Test
	public void pointsCountCardsOutsideValidGroupsOrAllWithoutPureRun() {
		List<String> loose = List.of("13d", "4c");
		assertEquals(14, Rules.points(List.of(List.of("1s", "2s", "3s"), loose), JOKER));
		assertEquals(29, Rules.points(List.of(List.of("1s", "2s", "j"), List.of("13d", "4c", "3s")), JOKER));
		assertEquals(80, Rules.points(List.of(List.of("13d", "13c", "12s", "12h", "11d", "11c", "10s", "10h", "9s")), JOKER));
	}
}
