/*
 * Drives several small input controls through their public methods and listeners: a masked field,
 * a numeric field, a date field, a colour button with its chooser dialog, a calendar with text
 * lines per day and the round-button customizer. Each test reads the outcome back through the
 * control's getters or through the action events it fires, whose IDs and modifiers carry the
 * result. The colour test waits on the event queue between steps because the chooser dialog opens
 * and closes through queued events.
 */
package pv.jfcx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PvControlsTest {
	@Test
	void maskSkipsLiteralsAndReopensDeletedPlaces() {
		JPVMask m = new JPVMask("####/##/##");
		// Each # is an open place shown as _, while the slashes stay fixed.
		assertEquals("____/__/__", m.getText());
		m.setCaretPosition(10); // typing behind the open places fills them from the first
		m.replaceSelection("2024011");
		// The seven digits fill the seven first open places, skipping the slashes: 2024, then 01,
		// then the 1 of the day.
		assertEquals("2024/01/1_", m.getText());
		m.setCaretPosition(5);
		m.moveCaretPosition(7);
		m.replaceSelection("");
		// Deleting the selection from 5 to 7, the month, reopens those two places as _ and leaves
		// the day where it was.
		assertEquals("2024/__/1_", m.getText());
	}

	@Test
	void numericSendsOneOnEnterAndFourOnEscape() {
		JPVNumeric n = new JPVNumeric();
		List<Integer> got = new ArrayList<>();
		n.addActionListener(e -> got.add(e.getModifiers()));
		n.setDouble(2.5);
		n.postActionEvent();
		for (KeyListener l : n.getKeyListeners())
			l.keyPressed(new KeyEvent(n, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
		// postActionEvent gives modifiers 1 and Escape through the key listeners gives 4, while
		// the value 2.5 stays set after Escape.
		assertEquals(List.of(1, 4), got);
		assertEquals(2.5, n.getDoubleObj());
		// With ',' as the decimal mark and 'E' for the exponent, 15000 is written as 1,5E4.
		assertEquals("1,5E4", JPVNumeric.toString(15000, ',', 'E'));
	}

	@Test
	void dateLongShowsYearMonthDay() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, 0, 5);
		JPVDateLong d = new JPVDateLong(c.getTime());
		// The field is never put into a window, so addNotify is called by hand.
		d.addNotify();
		assertEquals("2024-01-05", d.getText());
		d.setText("2024-13-01");
		// Month 13 does not exist, so the text yields no date.
		assertNull(d.getDate());
	}

	@Test
	void colorChooserSendsPickedThenClosed() throws Exception {
		List<Integer> ids = new ArrayList<>();
		JPVColor[] c = new JPVColor[1];
		SwingUtilities.invokeAndWait(() -> {
			c[0] = new JPVColor(Color.red);
			c[0].addActionListener(e -> ids.add(e.getID()));
		});
		SwingUtilities.invokeAndWait(() -> { }); // the chooser opens
		SwingUtilities.invokeAndWait(() -> {
			((JColorChooser) find(c[0].m_dlg.getContentPane())).setColor(Color.blue);
			c[0].m_dlg.dispose();
		});
		// This flush lets the events queued by dispose arrive, so the picked event (ID 1) and then
		// the closed event (ID 4) are both recorded.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(1, 4), ids);
		assertEquals(Color.blue, c[0].getColor());
	}

	/**
	 * Depth-first search through nested containers for the first JColorChooser; null when there is
	 * none.
	 */
	static java.awt.Component find(java.awt.Container p) {
		for (java.awt.Component k : p.getComponents()) {
			if (k instanceof JColorChooser)
				return k;
			java.awt.Component f = k instanceof java.awt.Container ? find((java.awt.Container) k) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	@Test
	void pressingACustomLineOfADayFiresItsText() {
		JPV2Calendar cal = new JPV2Calendar();
		cal.m_3 |= 1 << 19;
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(2024, 4, 15);
		cal.setDate(day.getTime());
		cal.addItem(day.getTime(), "Ward round");
		cal.addItem(day.getTime(), "Clinic");
		cal.setSize(560, 400);
		List<ActionEvent> got = new ArrayList<>();
		cal.addActionListener(got::add);
		// Each day cell is 560/7 = 80 px wide, and the space below two header lines is split into
		// six rows of height ch; i is the cell of 15 May 2024, the month's first-day column plus
		// 14.
		int lh = cal.lineHeight(), cw = 560 / 7, ch = (400 - 2 * lh) / 6;
		int i = JPVCalendar.offset(JPVCalendar.first(2024 * 12 + 4)) + 14;
		// x is 5 px into the cell's column and y is 2*lh + lh/2 below the top of the cell's grid
		// row.
		int x = i % 7 * cw + 5, y = 2 * lh + i / 7 * ch + 2 * lh + lh / 2; // the second custom line
		cal.dispatchEvent(new MouseEvent(cal, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		assertEquals(2, got.size()); // the day's selection, then the line
		assertEquals("Clinic", got.get(1).getActionCommand());
		assertEquals(1, got.get(1).getID());
		// The low 23 bits encode the day as (year*12 + month)*32 + day; for 15 May 2024 that is
		// (2024*12 + 4)*32 + 15 = 777359.
		assertEquals((2024 * 12 + 4) * 32 + 15, got.get(1).getModifiers() & 0x7fffff);
	}

	@Test
	void roundButtonCustomizerSetsTheButton() {
		JPVRoundButton b = new JPVRoundButton();
		JPVRoundButtonCustomizer c = new JPVRoundButtonCustomizer();
		c.setObject(b);
		// Each selection in the customizer is written into the button at once, with no apply step.
		c.m_K[0].setSelectedIndex(6);
		c.m_K[2].setSelectedIndex(0);
		c.m_border.setSelectedIndex(0);
		assertEquals(6, b.getShape());
		assertEquals(0, b.getColorsDepth());
		assertEquals(0, b.m_borderStyle);
	}
}
