/*
 * Pins the expected output of ConvertionUtility's grouped format and its unit-shortened format.
 */
package com.bralanor.platform.libgdxlibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Number formatting at the unit boundaries (K = thousand, L = lakh, Cr = crore).
 */
public class ConvertionUtilityTest {

    @Test
    public void localizedNumberGroupsDigitsAndKeepsTheSign() {
        assertEquals("-99,999", ConvertionUtility.getLocalizedNumber(-99999));
        assertEquals("1,234,567", ConvertionUtility.getLocalizedNumber(1234567L));
    }

    @Test
    public void normalizedNumberSwitchesUnitsAtTheirBoundaries() {
        // With 2 and 4, the expected strings have at most 4 digits and up to 2 decimals, cut
        // rather than rounded: 99999 is 99.999K and shows as 99.9K, not 100K.
        assertEquals("999", ConvertionUtility.getNormalizedNumber(999, 2, 4));
        assertEquals("1.00K", ConvertionUtility.getNormalizedNumber(1000, 2, 4));
        assertEquals("99.9K", ConvertionUtility.getNormalizedNumber(99999, 2, 4));
        assertEquals("1.00L", ConvertionUtility.getNormalizedNumber(100000, 2, 4));
        assertEquals("99.9L", ConvertionUtility.getNormalizedNumber(9999999, 2, 4));
        assertEquals("1.00Cr", ConvertionUtility.getNormalizedNumber(10000000, 2, 4));
        // Crore is the largest unit: 12345678901 is 1234.5678901Cr, and its 4 whole digits leave
        // no room for decimals.
        assertEquals("1234Cr", ConvertionUtility.getNormalizedNumber(12345678901L, 2, 4));
    }

    @Test
    public void normalizedNumberDropsTheSignAndFitsTheLength() {
        assertEquals("1.50L", ConvertionUtility.getNormalizedNumber(-150000, 2, 4));
        // With the arguments swapped, 1500 is 1.5K cut to 2 digits, which leaves 1K.
        assertEquals("1K", ConvertionUtility.getNormalizedNumber(1500, 4, 2));
    }

    @Test
    public void fiveArgumentFormTrimsZerosAndGroupsDigits() {
        assertEquals("1.5L", ConvertionUtility.getNormalizedNumber(150000, 2, 4, true, true));
        assertEquals("2K", ConvertionUtility.getNormalizedNumber(2000, 2, 4, true, true));
        // Here the whole part is kept past the 4-digit limit: 1234567890123 is 123456.789Cr, shown
        // as 123,456Cr.
        assertEquals("123,456Cr", ConvertionUtility.getNormalizedNumber(1234567890123L, 2, 4, true, true));
    }
}
