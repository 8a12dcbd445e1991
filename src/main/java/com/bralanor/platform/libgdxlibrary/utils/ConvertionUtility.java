package com.bralanor.platform.libgdxlibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats numbers for display: in full with grouping separators, or shortened with the Indian
 * units K (thousand), L (lakh, 1,00,000) and Cr (crore, 1,00,00,000)
 */
public class ConvertionUtility {

	private static final long THOUSAND = 1000L;
	private static final long LAKH = 100000L;
	private static final long CRORE = 10000000L;

	/**
	 * The full number with grouping separators and its sign, e.g. -12345 gives "-12,345"
	 */
	public static String getLocalizedNumber(double number) {
		return NumberFormat.getNumberInstance(Locale.ENGLISH).format(number);
	}

	/**
	 * The short form without its sign, e.g. 150000 gives "1.50L". Below 1000 the plain number is
	 * returned. The number before the unit has at most maxDecimals digits after the point and at
	 * most maxLength characters, point included (cut, not rounded), so (2, 4) gives "1.50K",
	 * "12.3K", "123K" and "1.00Cr"; an integer part longer than maxLength is kept whole
	 */
	public static String getNormalizedNumber(long number, int maxDecimals, int maxLength) {
		return getNormalizedNumber(number, maxDecimals, maxLength, false, false);
	}

	/**
	 * As getNormalizedNumber(number, maxDecimals, maxLength); trimZeros drops trailing zeros after
	 * the point ("1.50K" gives "1.5K", "2.00L" gives "2L") and groupDigits puts grouping separators
	 * in the integer part
	 */
	public static String getNormalizedNumber(long number, int maxDecimals, int maxLength, boolean trimZeros,
			boolean groupDigits) {
		BigDecimal value = BigDecimal.valueOf(number).abs();
		String unit = "";
		int scale = 0;
		if (value.compareTo(BigDecimal.valueOf(CRORE)) >= 0) {
			unit = "Cr";
			scale = 7;
		} else if (value.compareTo(BigDecimal.valueOf(LAKH)) >= 0) {
			unit = "L";
			scale = 5;
		} else if (value.compareTo(BigDecimal.valueOf(THOUSAND)) >= 0) {
			unit = "K";
			scale = 3;
		}
		value = value.movePointLeft(scale);
		int decimals = 0;
		if (scale > 0) {
			int integerDigits = value.toBigInteger().toString().length();
			decimals = Math.max(0, Math.min(maxDecimals, maxLength - integerDigits - 1));
		}
		value = value.setScale(decimals, RoundingMode.DOWN);
		if (trimZeros) {
			value = value.stripTrailingZeros();
			if (value.scale() < 0)
				value = value.setScale(0);
		}
		String text = value.toPlainString();
		if (groupDigits) {
			NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
			format.setMinimumFractionDigits(value.scale());
			format.setMaximumFractionDigits(value.scale());
			text = format.format(value);
		}
		return text + unit;
	}
}
