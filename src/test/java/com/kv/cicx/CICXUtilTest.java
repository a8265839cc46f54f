/*
 * Tests that INIConfig reads entries written with spaces and trailing comments, and that CICXUtil
 * sends symbols to the remote program and reads them back. Before each test the file at the root
 * is replaced with the test's own; afterwards the saved bytes are written back, or the file is
 * deleted if none was there.
 */
package com.kv.cicx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** INIConfig reads /AXCICX.INI at the file-system root: the test puts its own there for a while. */
class CICXUtilTest {
	static final Path INI = Paths.get("/AXCICX.INI");

	@TempDir
	Path dir;
	byte[] saved;

	@BeforeEach
	void writeIni() throws Exception {
		// Skips the tests, rather than failing them, when the root directory cannot be written.
		assumeTrue(Files.isWritable(INI.getParent()));
		if (Files.exists(INI))
			saved = Files.readAllBytes(INI);
		// Lines end in CRLF and HOST_PORT carries a trailing ";port" comment that must not reach
		// the value. LOG_PATH points into the temporary directory so the test can count the log
		// files.
		Files.write(INI, ("HOST_IP = 127.0.0.1\r\nHOST_PORT = 2006 ;port\r\nCICS_TRAN=AXCX\r\nLOG_PATH="
				+ dir + "\r\n").getBytes("Big5"));
	}

	@AfterEach
	void restoreIni() throws Exception {
		if (saved != null)
			Files.write(INI, saved);
		else
			Files.deleteIfExists(INI);
	}

	@Test
	void spacedLinesAreRead() {
		INIConfig ini = new INIConfig();
		assertEquals("127.0.0.1", ini.getValue("HOST_IP"));
		assertEquals("2006", ini.getValue("HOST_PORT"));
		assertEquals("AXCX", ini.getValue("CICS_TRAN"));
	}

	@Test
	void symbolsComeBackFromTheRemoteProgram() throws Exception {
		CICXUtil cicx = new CICXUtil();
		cicx.addSymble("ID", "A123456789");
		cicx.addSymble("NAME", "Chen Ta");
		assertTrue(cicx.AXRun());
		assertEquals("A123456789", cicx.getSymbol("ID"));
		assertEquals("Chen Ta", cicx.getSymbol("NAME"));
		// An unknown symbol comes back as the text "null", not as a null reference.
		assertEquals("null", cicx.getSymbol("AGE"));
		assertTrue(cicx.returnXML().startsWith("A1OK<?xml"));
		// A run must leave exactly one log file.
		try (java.util.stream.Stream<Path> logs = Files.list(dir)) {
			assertEquals(1, logs.count());
		}
	}
}
