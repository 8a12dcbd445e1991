/*
 * Calls getSignalStrength with a round-trip delay, a count of misses in a row and a miss limit of
 * 5. One test varies the delay with no misses; the other varies the misses with zero delay.
 */
package com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler;

import static com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic.getSignalStrength;
import static org.junit.Assert.assertEquals;

import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic.SignalStrengthStates;

import org.junit.Test;

/**
 * The state picked from the heartbeat round trip and the misses in a row, at each boundary.
 */
public class SignalStrengthLogicTest {

    @Test
    public void stateChangesAtEachDelayBoundary() {
        // Both delay limits are inclusive. GOOD_DELAY is still GOOD and one more is MODERATE;
        // MODERATE_DELAY is still MODERATE and one more is POOR.
        assertEquals(SignalStrengthStates.GOOD, getSignalStrength(SignalStrengthLogic.GOOD_DELAY, 0, 5));
        assertEquals(SignalStrengthStates.MODERATE, getSignalStrength(SignalStrengthLogic.GOOD_DELAY + 1, 0, 5));
        assertEquals(SignalStrengthStates.MODERATE, getSignalStrength(SignalStrengthLogic.MODERATE_DELAY, 0, 5));
        assertEquals(SignalStrengthStates.POOR, getSignalStrength(SignalStrengthLogic.MODERATE_DELAY + 1, 0, 5));
    }

    @Test
    public void missesMakeItPoorUntilTheLimitDisconnects() {
        // Any miss below the limit gives POOR even at zero delay. 4 of 5 is still POOR, and
        // reaching the limit, 5 of 5, gives DISCONNECTED.
        assertEquals(SignalStrengthStates.POOR, getSignalStrength(0, 1, 5));
        assertEquals(SignalStrengthStates.POOR, getSignalStrength(0, 4, 5));
        assertEquals(SignalStrengthStates.DISCONNECTED, getSignalStrength(0, 5, 5));
    }
}
