/*
 * Checks Date_Proc's helpers on yyyyMMdd strings. Its checks answer with strings such as "1"/"0"
 * or "True"/"False", not booleans. Taiwan dates use a three-digit year equal to the Gregorian year
 * minus 1911.
 */
package com.valriro.util.Date;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Date_ProcTest {
	Date_Proc dp = new Date_Proc();

	@Test
	void daysRollOverMonthsAndYears() {
		// Adding or subtracting a day crosses the year end in both directions.
		assertEquals("20020101", dp.AddDay("20011231", 1));
		assertEquals("20001231", dp.AddDay("20010101", -1));
		// Counts the days from the first date to the second: 10.
		assertEquals(10, dp.MinusDay("20010101", "20010111"));
	}

	@Test
	void taiwanCalendar() {
		// 2004 minus 1911 is 93, padded to three digits with slashes between the parts.
		assertEquals("093/07/05", dp.ConverToTW("20040705"));
		// A seven-digit input is not a full date, so the answer is "1" instead of a formatted
		// date.
		assertEquals("1", dp.ConverToTW("2004075"));
		assertEquals("True", dp.TWDateFormatChk("0930229"));
		// 093 is 2004, a leap year, so 29 February passes, while a six-digit form is refused.
		assertEquals("False", dp.TWDateFormatChk("920229"));
	}

	@Test
	void gregorianDatesAreChecked() {
		assertEquals("1", dp.Check_Date("20000229"));
		// 1900 is divisible by 100 but not by 400, so it has no 29 February.
		assertEquals("0", dp.Check_Date("19000229"));
		assertEquals("0", dp.Check_Date("20011301"));
		assertEquals("0", dp.Check_Date("2001a101"));
	}

	@Test
	void elapsedSecondsFromMidnightAndInEitherOrder() {
		// 23 hours from midnight is 23 × 3600 = 82800 seconds.
		assertEquals("82800", dp.ElapsedDateTime("20000101000000", "20000101230000"));
		// The later time comes first, and the result is still a positive 86400.
		assertEquals("86400", dp.ElapsedDateTime("20010101120000", "20001231120000"));
	}

	@Test
	void ageBorrowsDaysAndMonths() {
		assertArrayEquals(new String[] { "24", "3", "21" }, dp.CountAgeYMD("19800315", "20040705"));
		// Taiwan year 069 is 1980, so this gives the same age as the Gregorian form.
		assertArrayEquals(new String[] { "24", "3", "21" }, dp.CountAgeYMD("0690315", "20040705"));
		// July has 31 days, as June does
		assertArrayEquals(dp.CountAgeYMD("20000630", "20000701"), dp.CountAgeYMD("20000731", "20000801"));
		// January borrows December's days, both end days counted
		assertArrayEquals(new String[] { "0", "0", "27" }, dp.CountAgeYMD("20061215", "20070110"));
	}
}
