/*
 * Checks how TiGrid types, converts, edits and locks its cells. grid() builds five columns from
 * "title,width" headers and types such as "STRING,4", and feeds values in column by column through
 * setValue. The model then holds each cell's shown form, while getCellValueAt, getRowData and
 * getValue give the outgoing form. Edits go through editCellAt and the JPVEdit that
 * getColumnEditor returns, and are committed with stopCellEditing or dropped with
 * cancelCellEditing.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pv.jfcx.JPVEdit;

class TiGridTest {
	static TiGrid grid() {
		TiGrid g = new TiGrid();
		// Each header entry is a title and a column width separated by a comma.
		g.setHeader(new String[] { "Name,80", "Age,40", "Paid,40", "Born,80", "Sex,40" });
		// "STRING,4" limits that column to 4 bytes, as aStringColumnKeepsItsByteLimit relies on.
		g.setColumnType(new String[] { "STRING,4", "INTEGER", "BOOLEAN", "DATE", "COMBO" });
		// Column 5 counts from 1 and is the fifth column (model index 4): stored codes M and F are
		// shown as Male and Female.
		g.addComboColumn(5, new String[] { "Male", "Female" }, new String[] { "M", "F" });
		// One inner vector per column, each holding one entry per row, so these five vectors make
		// two rows.
		Vector v = new Vector(); // by column
		v.add(new Vector(List.of("Ann", "Bob")));
		v.add(new Vector(List.of("31", "47")));
		v.add(new Vector(List.of("Y", "N")));
		v.add(new Vector(List.of("19930102", "19770203")));
		v.add(new Vector(List.of("F", "M")));
		g.setValue(v);
		return g;
	}

	@Test
	void valuesGoInByColumnAndComeOutInTheirOutgoingForm() {
		TiGrid g = grid();
		assertEquals(2, g.getTable().getRowCount());
		assertEquals("Female", g.getModel().getValueAt(0, 4)); // shown as its text
		assertEquals("19770203", g.getCellValueAt(1, 3));
		Vector row = g.getRowData(1);
		// The INTEGER cell comes out as Integer 47, the combo cell goes back to its code "M", and
		// the others stay strings.
		assertEquals(List.of("Bob", 47, "N", "19770203", "M"), row);
		Vector cols = g.getValue();
		assertEquals(List.of("Y", "N"), cols.get(2));
		assertEquals(List.of("F", "M"), cols.get(4));
	}

	@Test
	void aPasswordColumnShowsStarsAndKeepsTheTypedText() throws Exception {
		TiGrid g = new TiGrid();
		// Editing runs on the event thread because the editor is a Swing component.
		SwingUtilities.invokeAndWait(() -> {
			g.setHeader(new String[] { "Password,80" });
			g.setColumnType(new String[] { "PASSWORD" });
			g.setValue(new Vector(List.of(new Vector(List.of("abc")))));
			g.setSelectionCell(0, 0);
			assertTrue(g.getTable().editCellAt(0, 0));
			JPVEdit e = (JPVEdit) g.getColumnEditor(0);
			// With the caret at 3, after "abc", replaceSelection appends, giving "abcd".
			e.setCaretPosition(3); // typed at the end
			e.replaceSelection("d");
		});
		// Committing the edit writes the typed text into the column.
		SwingUtilities.invokeAndWait(() -> g.getTable().getCellEditor().stopCellEditing());
		// The model shows one star per character: four for "abcd".
		assertEquals("****", g.getModel().getValueAt(0, 0));
		assertEquals(List.of(List.of("abcd")), g.getValue());
	}

	@Test
	void locksRefuseEdits() {
		TiGrid g = grid();
		// Locks column 1, Age, so no row of it can be edited.
		g.setColumnLock(new String[] { "1" });
		assertFalse(g.getTable().editCellAt(0, 1));
		// "row,column": 1,0 locks Bob's name only, so Ann's name at 0,0 stays editable.
		g.setCellLock(new String[] { "1,0" });
		assertFalse(g.getTable().editCellAt(1, 0));
		assertTrue(g.getTable().editCellAt(0, 0));
		// Closes the editor opened above so that the next check starts with no edit in progress.
		g.getTable().getCellEditor().cancelCellEditing();
		g.setAllLock(true);
		assertFalse(g.getTable().editCellAt(0, 0));
	}

	@Test
	void aNumberColumnRefusesText() {
		TiGrid g = grid();
		assertTrue(g.getTable().editCellAt(0, 1));
		((JPVEdit) g.getColumnEditor(1)).setText("abc");
		// "abc" is not an integer, so the commit is refused and the model keeps 31.
		assertFalse(g.getTable().getCellEditor().stopCellEditing());
		assertEquals(31, g.getModel().getValueAt(0, 1));
	}

	@Test
	void aStringColumnKeepsItsByteLimit() throws Exception {
		TiGrid g = grid();
		SwingUtilities.invokeAndWait(() -> {
			g.setSelectionCell(0, 0);
			assertTrue(g.getTable().editCellAt(0, 0));
			JPVEdit e = (JPVEdit) g.getColumnEditor(0);
			e.setCaretPosition(3);
			// "Ann" is 3 bytes, so adding one more character goes past the 4-byte limit and the
			// insert is rejected.
			e.replaceSelection("中"); // two bytes in Big5: five in all
		});
		// An empty task lets any work queued by the insert finish before the text is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("Ann", ((JPVEdit) g.getColumnEditor(0)).getText());
	}
}
