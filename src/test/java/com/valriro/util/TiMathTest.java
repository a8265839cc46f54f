/*
 * Checks TiMath's rounding to a number of decimals, and its forms that keep a fixed count of
 * digits.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TiMathTest {
	@Test
	void rounding() {
		// Rounds to 1.01 even though the double nearest 1.005 lies just below it.
		assertEquals(1.01, TiMath.round(1.005, 2));
		assertEquals(1.24, TiMath.ceil(1.231, 2));
		assertEquals(1.23, TiMath.floor(1.239, 2));
		// Keeps 4 digits with 2 decimals: 12345.68 trimmed from the left to 45.68.
		assertEquals(45.68, TiMath.fixRound(12345.678, 4, 2));
		// 12345.60 with the point removed, keeping the last 6 digits: 234560.
		assertEquals("234560", TiMath.formatRound(12345.6, 6, 2));
		// 987.654 rounds to 987.7, and 9877 is padded with a zero to 5 digits.
		assertEquals("09877", TiMath.formatRound(987.654, 5, 1));
	}
}
