package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Number helpers of the game
 */
public class MathUtils {

	/**
	 * Whether the player belongs to the A/B path. Players are split into ten groups by the last
	 * digit of their id; path is a bit mask of the groups it covers (bit d = ids ending in d), and
	 * path 0 covers everyone
	 */
	public static boolean isIDFallsInPath(long playerID, int path) {
		if (path == 0)
			return true;
		int group = (int) Math.abs(playerID % 10);
		return (path & (1 << group)) != 0;
	}
}
