/*
 * Checks round trips through MessageFactory.createMessage: a message is written with toJSON, then
 * parsed back from that text under a class ID. One test compares every checked field of
 * HardCodedValues' score window. Another shows that an unmapped ID gives null. The third checks
 * that number lists come back with their Integer and Long element classes, not just equal numeric
 * values.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.bralanor.ultimaterummy.utils.HardCodedValues;

/**
 * Messages written with toJSON come back through MessageFactory with the same values and element
 * classes.
 */
public class MessageFactoryTest {

    @Test
    public void scoreWindowSampleSurvivesARoundTrip() throws Exception {
        ScoreWindow sample = HardCodedValues.getScoreWindow();

        // The cast only succeeds if the factory builds a ScoreWindow for this class ID.
        ScoreWindow back = (ScoreWindow) MessageFactory.createMessage(6291478, sample.toJSON().toString());

        assertEquals("8d", back.getJokerCard());
        assertEquals(82154, back.getReceiverID());
        assertEquals(-1, back.getPlayerID());
        List<PlayerScore> rows = back.getPlayerScoreList();
        // The expected values are those of the HardCodedValues sample. A changed sample fails
        // these checks just as a lost field would.
        assertEquals(5, rows.size());
        PlayerScore golf = rows.get(0);
        assertEquals(6420, golf.getGPlayer().getUserID());
        assertEquals("Golf", golf.getGPlayer().getLoginID());
        assertEquals(10, golf.getScore());
        assertEquals(-5000, golf.getChipValue());
        assertEquals(171000, golf.getFinalChipValue());
        assertEquals(0, golf.getStatus());
        // Cards come back as groups, each one a list of card strings in their original order.
        assertEquals(Arrays.asList(Arrays.asList("2h", "3h", "4h"), Arrays.asList("3c", "8h", "8d"),
                Arrays.asList("2c", "2s", "2d"), Arrays.asList("3s", "3h", "3c"), Arrays.asList("11h")), golf.getCards());
        PlayerScore bravo = rows.get(1);
        assertEquals(-1, bravo.getGPlayer().getFbuid());
        assertEquals("na", bravo.getGPlayer().getImageURL());
        assertEquals(1, bravo.getStatus());
        assertEquals(60241200, bravo.getFinalChipValue());
        assertEquals(Arrays.asList("6d", "7d", "8c", "8s"), bravo.getCards().get(1));
    }

    @Test
    public void unknownClassIdGivesNull() throws Exception {
        // The factory returns null for a class ID it does not map, instead of throwing.
        assertNull(MessageFactory.createMessage(2097167, "{}"));
    }

    @Test
    public void numberListsKeepIntegerAndLongElements() throws Exception {
        LobbyItemList items = new LobbyItemList();
        items.setItemId(Arrays.asList(1, 4, 5));
        // 2^60 + 1 is not exactly representable as a double.
        PlayerSeq seq = new PlayerSeq(5001, 1001, Arrays.asList(1001L, (1L << 60) + 1));

        LobbyItemList itemsBack = (LobbyItemList) MessageFactory.createMessage(2097304, items.toJSON().toString());
        PlayerSeq seqBack = (PlayerSeq) MessageFactory.createMessage(6291486, seq.toJSON().toString());

        // List.equals compares with Integer.equals / Long.equals, which also check the class.
        assertEquals(Arrays.asList(1, 4, 5), itemsBack.getItemId());
        // 2^60 + 1 = 1152921504606846977 needs 61 bits, but a double keeps 53. Passing through a
        // double would give 1152921504606846976, so equality here shows the value was read as a
        // long.
        assertEquals(Arrays.asList(1001L, (1L << 60) + 1), seqBack.getPlayerIdList());
    }
}
