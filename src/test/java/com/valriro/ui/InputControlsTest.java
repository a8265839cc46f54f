/*
 * Tests the Ti input controls without a server. Each test builds a control, feeds it through
 * setters, replaceSelection or hand-made key, focus and mouse events, and checks the value it
 * gives back. Empty invokeAndWait calls flush the work that listeners queue on the event thread
 * before any result is read.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pv.jfcx.JPVCalendar;

class InputControlsTest {
	/**
	 * Sends an Enter release straight to each key listener, because the control is never on
	 * screen; the tests read IsCheckCorrect only after this call.
	 */
	static void enter(TiMask m) {
		for (KeyListener l : m.getKeyListeners())
			l.keyReleased(new KeyEvent(m, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	@Test
	void maskIdCheckTakesAGoodIdAndRefusesABadOne() {
		TiMask m = new TiMask();
		m.setDataCheck(11);
		m.replaceSelection("a123456789"); // typed: the ^ place turns the letter to upper case
		assertEquals("A123456789", m.getText());
		enter(m);
		assertTrue(m.IsCheckCorrect);
		// Changing only the last digit makes the same check fail on the next Enter.
		m.setText("A123456788");
		enter(m);
		assertFalse(m.IsCheckCorrect);
		m.setText("");
		m.setDataCheck(2);
		m.replaceSelection("0403x"); // the digit mask stops at the letter
		assertEquals("0403", m.getText());
	}

	@Test
	void dateGivesBackTheDateItWasSetToAlsoInRocMode() throws Exception {
		TiDate d = new TiDate();
		d.setValueString("20240105");
		assertEquals("20240105", d.getValueString());
		d.setText("1999/12/31"); // typed in AD mode
		assertEquals("19991231", d.getValueString());
		// In ROC mode the shown year is the AD year minus 1911, so 2024 shows as 113, while
		// getValueString still gives 20240105.
		d.setToROCDate(true);
		d.setValueString("20240105");
		assertEquals("113/01/05", d.jPVEdit1.getText());
		assertEquals("20240105", d.getValueString());
		d.setValueString("");
		assertEquals("", d.getValueString());
		SwingUtilities.invokeAndWait(() -> { }); // text listeners run later
	}

	@Test
	void rocDateTypedDigitByDigitGivesTheDate() throws Exception {
		TiDate d = new TiDate();
		d.setToROCDate(true);
		pv.jfcx.JPVEdit e = d.jPVEdit1;
		for (FocusListener l : e.getFocusListeners())
			l.focusGained(new FocusEvent(e, FocusEvent.FOCUS_GAINED));
		// Each digit goes in as a key press plus the inserted character on the event thread. The
		// empty invokeAndWait after it lets the text listener add the slashes before the next
		// digit arrives.
		for (char c : "0991231".toCharArray()) {
			SwingUtilities.invokeAndWait(() -> {
				for (KeyListener l : e.getKeyListeners())
					l.keyPressed(new KeyEvent(e, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_0 + c - '0', c));
				e.replaceSelection(String.valueOf(c));
			});
			SwingUtilities.invokeAndWait(() -> { }); // the editor's text listener
		}
		assertEquals("099/12/31", e.getText());
		for (FocusListener l : e.getFocusListeners())
			l.focusLost(new FocusEvent(e, FocusEvent.FOCUS_LOST));
		// Losing focus turns the ROC text into the value: 099 plus 1911 gives 2010.
		assertEquals("20101231", d.getValueString());
	}

	@Test
	void datePlusTakesTheDayPickedInItsCalendar() throws Exception {
		TiDatePlus d = new TiDatePlus();
		d.setToROCDate(true);
		d.setValueString("20240229");
		assertEquals("113/02/29", d.jPVEdit1.getText());
		JFrame f = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			f.getContentPane().add(d);
			f.setSize(200, 80);
			f.setVisible(true);
		});
		try {
			// A press 5 pixels inside the right edge is sent to the control to open its calendar
			// popup.
			SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_PRESSED, 0, 0,
					d.getWidth() - 5, 5, 1, false)));
			JPVCalendar c = FilesAndPrintersTest.showing(JPVCalendar.class);
			// Day code as the calendar's hitTest gives it here: (year × 12 + zero-based month) ×
			// 32 + day. With 2024, month 1 and day 15 that is 777263, matching the 20240215
			// asserted below.
			int day = (2024 * 12 + 1) * 32 + 15;
			SwingUtilities.invokeAndWait(() -> {
				// Scans every second pixel for the cell with that code and presses it once; if no
				// point matches, nothing is pressed and the asserts fail.
				for (int y = 0; y < c.getHeight(); y += 2)
					for (int x = 0; x < c.getWidth(); x += 2)
						if (c.hitTest(x, y, false) == day) {
							c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
							return;
						}
			});
			assertEquals("20240215", d.getValueString());
			assertEquals("113/02/15", d.jPVEdit1.getText());
		} finally {
			f.dispose();
		}
	}

	@Test
	void timeTakesInputAndGivesHHmmss() {
		TiTime t = new TiTime();
		assertTrue(t.isEditable() && t.isEnabled());
		assertEquals("", t.getTimeString());
		t.setTimeString("093005");
		assertEquals("093005", t.getTimeString());
	}

	@Test
	void colorTakesAndGivesHexRgb() {
		TiColor c = new TiColor();
		assertEquals("FFFFFF", c.getRGB());
		c.setRGB("1a2b3c");
		assertEquals("1A2B3C", c.getRGB());
	}

	@Test
	void editKeepsToItsByteLength() {
		TiEdit e = new TiEdit();
		// The limit counts bytes: a five-byte insert is refused whole rather than cut, while four
		// bytes fit exactly.
		e.setMaxLength(4);
		e.replaceSelection("abcde");
		assertEquals("", e.getText());
		e.replaceSelection("abcd");
		assertEquals("abcd", e.getText());
		e.setValue("\u4e2d\u6587a"); // two BIG5 characters of 2 bytes each, then one more byte
		assertEquals("\u4e2d\u6587", e.getText());
		e.setText("");
		e.replaceSelection("\u4e2d\u6587"); // typed, counted in BIG5 too
		assertEquals("\u4e2d\u6587", e.getText());
	}

	@Test
	void checkBoxAndRadioButtonGiveYOrN() {
		TiCheckBox c = new TiCheckBox();
		assertEquals("N", c.getValue());
		c.doClick();
		assertEquals("Y", c.getValue());
		c.setValue("N");
		assertFalse(c.isSelected());
		TiRadioButton r = new TiRadioButton();
		assertEquals("N", r.getValue());
		r.doClick();
		assertEquals("Y", r.getValue());
		assertNotNull(new TiCheckBoxBeanInfo().getPropertyDescriptors());
		assertNotNull(new TiRadioButtonBeanInfo().getPropertyDescriptors());
	}

	@Test
	void imageChooserListsTheIconsAndSelectsByName() {
		TiImage i = new TiImage();
		assertEquals(89, i.getItemCount());
		i.setImageName("LAB.gif");
		assertEquals("LAB", i.getSelectedItem().toString());
		assertEquals("LAB.gif", i.getImageName());
		i.setImageName("nothing.gif");
		assertEquals("", i.getImageName());
		i.addImages(new String[] { "", "print-1120.gif" });
		// The two added names follow the 89 listed icons, at indexes 89 and 90, so index 90 is the
		// gif.
		i.setSelectedIndex(90);
		assertEquals("print-1120.gif", i.getImageName());
		i.setImagesPath("images/"); // reloads the added images too
		i.setImageName("print-1120.gif");
		assertEquals(90, i.getSelectedIndex());
	}
}
