package pv.jfcx;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Table model of the pv tables, charts and data adaptors. Every row carries a number of its own
 * (its original row): the rows present when tracking starts are 0..n-1, added rows get the next
 * free number. While row tracking is on, the original rows that were edited, added or deleted
 * are listed in the mod vector, a deleted one always at its tail. After sort() a
 * TableModelEvent of type SORTED is fired.
 */
public class PVTableModel extends DefaultTableModel {
	/** type of the TableModelEvent fired after sort() */
	public static final int SORTED = 17;

	// no initializers: the super constructors already call setDataVector, which sets them
	Vector m_posVec;
	Vector m_modVec;
	int m_nextFree;
	boolean m_tracking;
	Vector m_sort;

	public PVTableModel() {
	}

	public PVTableModel(int rows, int cols) {
		super(rows, cols);
	}

	public PVTableModel(Vector data, Vector names) {
		super(data, names);
	}

	void resetPos() {
		m_posVec = new Vector();
		for (int i = 0; i < getRowCount(); i++)
			m_posVec.addElement(Integer.valueOf(i));
		m_nextFree = getRowCount();
		m_modVec = new Vector();
	}

	void modified(Integer id, boolean deleted) {
		if (!m_tracking)
			return;
		if (deleted)
			m_modVec.removeElement(id);
		if (!m_modVec.contains(id))
			m_modVec.addElement(id);
	}

	public void setDataVector(Vector data, Vector names) {
		super.setDataVector(data, names);
		resetPos();
	}

	/**
	 * Replaces the rows (the given vector becomes the model's data), keeping the columns. A row
	 * keeps the values past the last column (callers read them back with the row).
	 */
	public void setData(Vector data) {
		for (int i = 0; i < data.size(); i++) {
			if (data.elementAt(i) == null)
				data.setElementAt(new Vector(), i);
			if (((Vector) data.elementAt(i)).size() < getColumnCount())
				((Vector) data.elementAt(i)).setSize(getColumnCount());
		}
		dataVector = data;
		resetPos();
		fireTableDataChanged();
	}

	public void insertRow(int row, Vector rowData) {
		Integer id = Integer.valueOf(m_nextFree++);
		m_posVec.insertElementAt(id, row);
		modified(id, false);
		super.insertRow(row, rowData);
	}

	public void removeRow(int row) {
		Integer id = (Integer) m_posVec.remove(row);
		modified(id, true);
		super.removeRow(row);
	}

	public void setNumRows(int rows) {
		while (m_posVec.size() < rows) {
			Integer id = Integer.valueOf(m_nextFree++);
			m_posVec.addElement(id);
			modified(id, false);
		}
		while (m_posVec.size() > rows)
			modified((Integer) m_posVec.remove(m_posVec.size() - 1), true);
		super.setNumRows(rows);
	}

	public void setValueAt(Object value, int row, int col) {
		modified((Integer) m_posVec.elementAt(row), false);
		super.setValueAt(value, row, col);
	}

	/** the class of the column's first value that is not null, so an editor keeps numbers numbers */
	public Class getColumnClass(int col) {
		for (int i = 0; i < getRowCount(); i++)
			if (getValueAt(i, col) != null)
				return getValueAt(i, col).getClass();
		return super.getColumnClass(col);
	}

	/** the cell's value, as getValueAt */
	public Object getCell(int row, int col) {
		return getValueAt(row, col);
	}

	/** sets a cell without firing an event or listing the row as modified */
	public void setCell(Object value, int row, int col) {
		((Vector) dataVector.elementAt(row)).setElementAt(value, col);
	}

	/** the row vector at the current position */
	public Vector getRowData(int row) {
		return (Vector) dataVector.elementAt(row);
	}

	/** the row vector of an original row */
	public Vector getRowData(Integer originalRow) {
		return getRowData(getNewPos(originalRow));
	}

	/**
	 * Sets the sort key of a level: sort() orders by level 0 first, then level 1, ... The last
	 * argument is not used by this model.
	 */
	public void setSortingAt(int col, int level, boolean ascending, int how) {
		if (m_sort == null)
			m_sort = new Vector();
		if (m_sort.size() <= level)
			m_sort.setSize(level + 1);
		m_sort.setElementAt(new int[] { col, ascending ? 1 : -1 }, level);
	}

	/** Sorts the rows (stable) by the keys set with setSortingAt, then fires a SORTED event. */
	public void sort() {
		Vector rows = new Vector();
		for (int i = 0; i < getRowCount(); i++)
			rows.addElement(new Object[] { dataVector.elementAt(i), m_posVec.elementAt(i) });
		Collections.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				for (int l = 0; m_sort != null && l < m_sort.size(); l++) {
					int[] key = (int[]) m_sort.elementAt(l);
					if (key == null || key[0] >= getColumnCount())
						continue;
					int c = PVTableModel.compare(((Vector) ((Object[]) a)[0]).elementAt(key[0]),
							((Vector) ((Object[]) b)[0]).elementAt(key[0]));
					if (c != 0)
						return c * key[1];
				}
				return 0;
			}
		});
		for (int i = 0; i < rows.size(); i++) {
			dataVector.setElementAt((Vector) ((Object[]) rows.elementAt(i))[0], i);
			m_posVec.setElementAt(((Object[]) rows.elementAt(i))[1], i);
		}
		fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, SORTED));
	}

	static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);
		return a.toString().compareTo(b.toString());
	}

	public boolean getRowTracking() {
		return m_tracking;
	}

	/** Turning tracking on starts afresh: rows 0..n-1, nothing modified. */
	public void setRowTracking(boolean on) {
		if (on && !m_tracking)
			resetPos();
		m_tracking = on;
	}

	/** the original row of each current row */
	public Vector getPosVec() {
		return m_posVec;
	}

	/** null numbers the rows 0..n-1 afresh */
	public void setPosVec(Vector v) {
		if (v == null)
			resetPos();
		else
			m_posVec = v;
	}

	/** the current position of an original row, -1 if it was deleted */
	public int getNewPos(int originalRow) {
		return m_posVec.indexOf(Integer.valueOf(originalRow));
	}

	public int getNewPos(Integer originalRow) {
		return m_posVec.indexOf(originalRow);
	}

	public int getOriginalRow(int row) {
		return ((Integer) m_posVec.elementAt(row)).intValue();
	}

	public Vector getModVec() {
		return m_modVec;
	}

	public void setModVec(Vector v) {
		m_modVec = v;
	}

	public int getNextFreeTrackRow() {
		return m_nextFree;
	}

	public void setNextFreeTrackRow(int n) {
		m_nextFree = n;
	}

	/** A deleted row leaves no placeholder row in this model; only false is asked for. */
	public void setDelRowPlaceHolder(boolean on) {
	}
}
