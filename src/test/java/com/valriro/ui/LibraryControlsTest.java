/*
 * Tests the Ti controls that wrap library widgets, each on its own and without a server: combo
 * boxes, the month field, the list, calendars, the tree and the revision text. Each is checked by
 * the values and styles it gives back.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

class LibraryControlsTest {
	@Test
	void comboBoxesGiveTheValueOfTheTextShown() {
		TiComboBox c = new TiComboBox();
		// The first array holds the values and the second the texts shown, so setting value F
		// shows Female.
		c.setCombo(new String[] { "M", "F" }, new String[] { "Male", "Female" });
		c.setComboValue("F");
		assertEquals("F", c.getComboValue());
		assertEquals("Female", c.getText());
		TiJComboBox j = new TiJComboBox();
		j.setCombo(new String[] { "1", "2" }, new String[] { "Ward 1", "Ward 2" });
		j.setComboValue("2");
		assertEquals("2", j.getComboValue());
	}

	@Test
	void monthTakesAndGivesYearMonth() {
		TiMonth m = new TiMonth();
		m.setValueString("202405");
		assertEquals("2024/05", m.getText());
		assertEquals("202405", m.getValueString());
	}

	@Test
	void listKeepsItsItemsSorted() {
		TiList l = new TiList();
		// With sorting set, the inserted name lands in order among the names already set.
		l.setSort(1);
		l.setValue(new Object[] { "Wang", "Chen", "Lin" });
		l.insert("Huang");
		assertArrayEquals(new Object[] { "Chen", "Huang", "Lin", "Wang" }, l.getValue());
	}

	@Test
	void unsortedListTakesAnyItemsAndItsSelectionFollowsRemovals() {
		TiList l = new TiList();
		l.setValue(new Object[] { "Wang", 3, "Lin" }); // not comparable with each other
		assertArrayEquals(new Object[] { "Wang", 3, "Lin" }, l.getValue());
		l.setSelectedIndex(2);
		l.remove("Lin");
		// Removing the selected item leaves no selection, -1, and so does removing all.
		assertEquals(-1, l.getSelectedIndex());
		l.setSelectedIndex(1);
		l.removeAll();
		assertEquals(-1, l.getSelectedIndex());
	}

	@Test
	void multiDayCalendarGivesTheDaysSelected() {
		TiMultiCalPan p = new TiMultiCalPan();
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so 4 is May.
		c.set(2024, 4, 3);
		p.setDate(c.getTime()); // shows May 2024 with the 3rd selected
		p.setSelectDates(new Vector(Arrays.asList("20240517")));
		p.setHolidays(1, "Labour Day");
		// Both the date set and the one added by setSelectDates come back; their order isn't
		// relied on, hence the sort.
		String[] d = p.getSelectDates();
		Arrays.sort(d);
		assertArrayEquals(new String[] { "20240503", "20240517" }, d);
	}

	@Test
	void clearedCalendarsGiveNoDate() {
		TiCalendarPan one = new TiCalendarPan();
		one.clear();
		assertNull(one.getDate());
		TiMultiCalPan many = new TiMultiCalPan();
		many.clear();
		assertNull(many.getDate());
	}

	@Test
	void treeShowsEveryNewBranch() {
		TiJTree t = new TiJTree("Hospital");
		t.insertTreeNode(new String[] { "Psychiatry" }, "Ward 3A", "3A");
		t.insertTreeNode(new String[] { "Surgery" }, "Ward 5", "5");
		assertEquals(5, t.getTree().getRowCount()); // root, both branches and both wards
	}

	@Test
	void revisionTextKeepsTheAppendedTextAndMarksNewText() {
		TiStrcomp s = new TiStrcomp();
		s.setAppend("Slept well.");
		s.setCompFlg("Y");
		s.setAppend(" Woke at 3.");
		assertEquals("Slept well. Woke at 3.", s.getText());
		assertEquals("Slept well. Woke at 3.", s.getNoDelStr(s.getCompStr("N")));
		StyledDocument d = s.getStyledDocument();
		// Offset 2 lies in the text appended before setCompFlg("Y") and stays black. Offset 14
		// lies in " Woke at 3.", which starts at 11, and is blue.
		assertEquals(Color.black, StyleConstants.getForeground(d.getCharacterElement(2).getAttributes()));
		assertEquals(Color.blue, StyleConstants.getForeground(d.getCharacterElement(14).getAttributes()));
	}
}
