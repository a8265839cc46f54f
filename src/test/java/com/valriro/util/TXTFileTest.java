/*
 * Checks TXTFile: appendLine buffers lines and save writes them, creating the directory. writeLine
 * adds a line to the file directly, and readText returns all lines. viewTxt shows a window whose
 * JTextArea is found by text.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TXTFileTest {
	@TempDir
	Path dir;

	@Test
	void linesAreSavedReadAndViewed() throws Exception {
		TXTFile txt = new TXTFile(dir.resolve("sub/note.txt").toString());
		txt.appendLine("a");
		txt.appendLine("b");
		txt.save();
		// Written after save, yet it still appears as the third line.
		txt.writeLine("c");
		assertEquals(Arrays.asList("a", "b", "c"), txt.readText());

		txt.viewTxt();
		String shown = null;
		// Scans every window for the one viewTxt is showing, reads its text and disposes it.
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				shown = text(w);
				w.dispose();
			}
		assertTrue(shown != null && shown.startsWith("a\nb\nc"), shown);
	}

	/**
	 * Depth-first search that returns the text of the first JTextArea found, or null if there is
	 * none.
	 */
	static String text(Component c) {
		if (c instanceof JTextArea)
			return ((JTextArea) c).getText();
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				String t = text(child);
				if (t != null)
					return t;
			}
		return null;
	}
}
