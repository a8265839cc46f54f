/*
 * Starts LedDevice through main, then sends text to it through LedAdapter on localhost; getLed is
 * true for a text and false for an empty string.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import led.LedDevice;

import org.junit.jupiter.api.Test;

class LedAdapterTest {
	@Test
	void theDeviceAnswersDoneForATextOnly() throws Exception {
		LedDevice.main(null);
		LedAdapter led = new LedAdapter("localhost");
		assertTrue(led.getLed("3号 王大明"));
		assertFalse(led.getLed(""));
	}
}
