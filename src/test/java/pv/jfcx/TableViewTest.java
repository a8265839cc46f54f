/*
 * Covers the table model's row tracking through sort, delete and insert, the table view's edit
 * gate and column types, the renderers' formatting, and swapping in a replacement table. The model
 * is driven directly; the view tests work on the JTable that getTable() returns, so they see
 * whatever table the view currently holds.
 */
package pv.jfcx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

class TableViewTest {
	@Test
	void rowsKeepTheirOriginalNumbersThroughSortDeleteAndInsert() {
		PVTableModel m = new PVTableModel(3, 1);
		for (int i = 0; i < 3; i++)
			m.setValueAt(Integer.valueOf(new int[] { 30, 10, 20 }[i]), i, 0);
		// Tracking is switched on before the sort so the rows keep their original numbers.
		m.setRowTracking(true);
		Vector types = new Vector();
		m.addTableModelListener(e -> types.add(e.getType()));
		m.setSortingAt(0, 0, true, 0);
		m.sort();
		assertEquals(PVTableModel.SORTED, types.lastElement());
		assertEquals(10, m.getValueAt(0, 0));
		assertEquals(2, m.getNewPos(0)); // 30 went last
		// The ascending sort turns 30, 10, 20 into 10, 20, 30: original row 0 (30) now sits at 2,
		// and the new row 0 came from original row 1.
		assertEquals(1, m.getOriginalRow(0));

		m.setValueAt(Integer.valueOf(11), 0, 0);
		m.removeRow(0);
		// Row 0 held original row 1, so once it is removed that original row has no position, -1.
		assertEquals(-1, m.getNewPos(1));
		assertEquals(Integer.valueOf(1), m.getModVec().lastElement()); // a deletion goes to the tail
		// The edit made just before the delete leaves no entry of its own: only the deleted row is
		// recorded.
		assertEquals(1, m.getModVec().size());
		m.addRow(new Vector());
		// The added row gets original number 3, the first after rows 0 to 2.
		assertEquals(3, m.getOriginalRow(2));
	}

	@Test
	void anEditStartsOnlyAfterTheListenersWereToldAndTheViewAllowsIt() {
		JPVTableView v = new JPVTableView();
		PVTableModel m = (PVTableModel) v.getModel();
		m.setDataVector(new Vector(), new Vector(java.util.List.of("n", "s")));
		m.addRow(new Vector(java.util.List.of(1, "a")));
		v.setColumnType(0, 8, null);
		int[] seen = new int[2];
		// The listener checks that the source is the table and records how often it was called and
		// which column was already being edited when it ran.
		v.addEditorListener(e -> {
			assertSame(v.getTable(), e.getSource());
			seen[0]++;
			seen[1] = v.getTable().getEditingColumn();
		});
		assertTrue(v.getTable().editCellAt(0, 0));
		assertEquals(0, seen[1]);
		((JPVEdit) v.getColumnEditor(0)).setText("42");
		v.getTable().getCellEditor().stopCellEditing();
		// Column type 8 gives a JPVEdit editor whose text 42 is stored as the Integer 42.
		assertEquals(42, m.getValueAt(0, 0)); // an INTEGER column gets a number back

		v.setEditable(false);
		assertFalse(v.getTable().editCellAt(0, 1));
		// The listener was called for the refused edit too, so it runs before the view's editable
		// check.
		assertEquals(2, seen[0]);
		assertEquals(-1, v.getTable().getEditingRow());
	}

	@Test
	void cellsAreFormattedByTheirColumnType() {
		JPVTable t = new JPVTable();
		PVTableRenderer percent = new PVTableRenderer(13);
		percent.setLocale(Locale.US);
		percent.getTableCellRendererComponent(t, 0.25, false, false, 0, 0);
		// With the US locale, renderer type 13 shows 0.25 as 25%.
		assertEquals("25%", percent.getText());
		PVTableRenderer number = new PVTableRenderer(12);
		number.setLocale(Locale.US);
		number.getTableCellRendererComponent(t, 1234.5, false, false, 0, 0);
		// Type 12 adds grouping separators and aligns right.
		assertEquals("1,234.5", number.getText());
		assertEquals(javax.swing.SwingConstants.RIGHT, number.getHorizontalAlignment());
		number.getTableCellRendererComponent(t, "n/a", false, false, 0, 0);
		assertEquals("n/a", number.getText()); // not a number: shown as it is
	}

	@Test
	void aReplacingTableKeepsTheColumnsAndPaintsItsOwnHeaders() {
		JPVTableView v = new JPVTableView();
		((PVTableModel) v.getModel()).setColumnCount(2);
		v.setColumnType(1, 12, null);
		JLabel own = new JLabel();
		// The replacement table shares the model and overrides only getHeaderRenderer; column 1
		// keeps its type-12 renderer, and its header comes from the override.
		v.setTable(new JPVTable((PVTableModel) v.getModel()) {
			public TableCellRenderer getHeaderRenderer(int column) {
				return (t, value, s, f, r, c) -> own;
			}
		});
		JTable t = v.getTable();
		assertTrue(v.getColumnRenderer(1) instanceof PVTableRenderer);
		assertSame(own, t.getColumnModel().getColumn(1).getHeaderRenderer()
				.getTableCellRendererComponent(t, "B", false, false, -1, 1));
	}
}
