/*
 * Checks Safe's calls through the native library loaded from java.library.path; CallDll_flg is
 * true once it is loaded. Each result is a vector that begins with a code and a message, "0" and
 * "OK" on success.
 */
package com.valriro.util.Other;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Needs the stand-in libCallDLL.so that the build puts in target/ (java.library.path). */
class SafeTest {
	static Vector v(Object... items) {
		return new Vector(Arrays.asList(items));
	}

	@Test
	void parametersGoThroughTheLibraryAndBack() {
		Safe safe = new Safe();
		assertTrue(Safe.CallDll_flg);
		// " a " comes back trimmed to "a", and null comes back as a single blank.
		assertEquals(v("0", "OK", v("a", " ")), safe.newDataDown_sp(v(" a ", null), "A"));
		// Too few parameters gives code "-1" and a message, with no data.
		assertEquals(v("-1", "传入参数不够"), safe.newDataDown_sp(v("a"), "A"));
	}

	@Test
	void uploadRowsComeBackAfterTheFirst() {
		// A first row of 23 values: the result returns them at positions 2 to 24, after the code
		// and message.
		Vector first = new Vector();
		for (int i = 0; i < 23; i++)
			first.add("f" + i);
		Vector result = new Safe().newDataUpload(v(first, v("x", "y")), "A");
		assertEquals(v("0", "OK"), new Vector(result.subList(0, 2)));
		assertEquals(first, new Vector(result.subList(2, 25)));
		// The rows after the first come back together as one vector at position 25.
		assertEquals(v(v("x", "y")), result.get(25));
	}
}
