/*
 * Checks that XDate carries overflow into the next field: 23:30 on 28 February 2004 plus 45
 * minutes passes midnight into 29 February, a leap day.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XDateTest {
	@Test
	void arithmeticRollsOverflowIntoTheNextField() {
		XDate d = new XDate();
		d.setDateTime("20040228233000");
		d.addMinute(45);
		assertEquals("20040229001500", d.getDateTimeString());
		// Twelve months lead to 29 February 2005, which does not exist, so the date carries into 1
		// March.
		d.addMonth(12);
		assertEquals("20050301", d.getDateString()); // 29 Feb 2005 rolls over
	}
}
