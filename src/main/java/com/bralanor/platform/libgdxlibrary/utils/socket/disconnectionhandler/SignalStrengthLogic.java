package com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler;

/**
 * Rates the connection from the heartbeat round trips
 */
public class SignalStrengthLogic {

	public enum SignalStrengthStates {
		DISCONNECTED, POOR, MODERATE, GOOD
	}

	/**
	 * Longest round trip, in milliseconds, rated GOOD
	 */
	public static final long GOOD_DELAY = 500;

	/**
	 * Longest round trip, in milliseconds, rated MODERATE
	 */
	public static final long MODERATE_DELAY = 1500;

	/**
	 * Picks the state from the last round trip (milliseconds) and the heartbeats missed in a row.
	 * maxMissed misses mean the connection is gone, and any miss rates it POOR
	 */
	public static SignalStrengthStates getSignalStrength(long delay, int missedInRow, int maxMissed) {
		if (missedInRow >= maxMissed)
			return SignalStrengthStates.DISCONNECTED;
		if (missedInRow > 0 || delay > MODERATE_DELAY)
			return SignalStrengthStates.POOR;
		if (delay > GOOD_DELAY)
			return SignalStrengthStates.MODERATE;
		return SignalStrengthStates.GOOD;
	}
}
