/*
 * Checks INIReader's get: a value starts after "=" and ends at the first blank or semicolon. A
 * missing key yields "", and a missing file is created along with its directories.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class INIReaderTest {
	@TempDir
	Path dir;

	@Test
	void valueEndsAtBlankOrSemicolon() throws Exception {
		Path ini = dir.resolve("BnhiHost.ini");
		Files.write(ini, "[card]\nCardReaderPort = COM3 ;reader\nBaud=9600;x\n//Old=1\n".getBytes());
		INIReader reader = new INIReader(ini.toString());
		assertEquals("COM3", reader.get("CardReaderPort"));
		assertEquals("9600", reader.get("Baud"));
		// A line starting with // gives no value, even under its own key.
		assertEquals("", reader.get("//Old"));
	}

	@Test
	void missingFileIsCreatedEmpty() {
		// The directory "new" does not exist either.
		Path ini = dir.resolve("new/host.ini");
		assertEquals("", new INIReader(ini.toString()).get("CardReaderPort"));
		assertTrue(Files.exists(ini));
	}
}
