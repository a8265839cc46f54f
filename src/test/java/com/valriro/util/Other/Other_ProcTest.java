/*
 * Checks Other_Proc's key table, which all instances share, and its check-digit tests for ID and
 * company numbers.
 */
package com.valriro.util.Other;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Other_ProcTest {
	Other_Proc op = new Other_Proc();

	@Test
	void tableIsSharedByEveryInstance() {
		// A key put through one instance is visible from another, and removeKey through a third
		// removes it for all.
		op.putData("gblTest", "x");
		assertEquals("x", new Other_Proc().getData("gblTest"));
		new Other_Proc().removeKey("gblTest");
		assertEquals(null, op.getData("gblTest"));
	}

	@Test
	void idNumbers() {
		assertTrue(op.IdCheck("A123456789"));
		// A lower-case leading letter is accepted.
		assertTrue(op.IdCheck("a123456789"));
		// Changing only the last digit breaks the check.
		assertFalse(op.IdCheck("A123456788"));
		assertFalse(op.IdCheck("A323456789"));
		// Nine characters are refused.
		assertFalse(op.IdCheck("A12345678"));
	}

	@Test
	void companyNumbers() {
		assertTrue(op.CompanyIdCheck("04595257"));
		assertFalse(op.CompanyIdCheck("04595258"));
		// a 7 in the seventh place allows two check digits
		assertTrue(op.CompanyIdCheck("10458574"));
		// Both 4 and 5 pass as the last digit of this number.
		assertTrue(op.CompanyIdCheck("10458575"));
	}
}
