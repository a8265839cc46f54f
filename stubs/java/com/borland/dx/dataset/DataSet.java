// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

import java.util.Vector;

/**
 * Rows of values under a cursor. Views made by cloneDataSetView share the rows and have their
 * own cursors; posting, adding or deleting a row tells the data change listeners of all of them.
 */
public class DataSet extends ReadWriteRow {
	Vector m_rows;
	Vector m_sets;
	Vector m_dataLs = new Vector();
	int m_row;
	boolean m_open;

	public DataSet(Column[] cols) {
		m_cols = cols;
		m_rows = new Vector();
		m_sets = new Vector();
		m_sets.addElement(this);
	}

	DataSet(DataSet base) {
		m_cols = base.m_cols;
		m_rows = base.m_rows;
		m_sets = base.m_sets;
		m_sets.addElement(this);
	}

	Object[] values() {
		return (Object[]) m_rows.elementAt(m_row);
	}

	/** true when this call opened the data set */
	public boolean open() {
		boolean was = m_open;
		m_open = true;
		return !was;
	}

	public void close() {
		m_open = false;
	}

	public DataSetView cloneDataSetView() {
		return new DataSetView(this);
	}

	public int getRowCount() {
		return m_rows.size();
	}

	public void goToRow(int row) {
		m_row = row;
	}

	public int getRow() {
		return m_row;
	}

	/** the values set on the current row are stored; the listeners hear of the change */
	public void post() {
		fire(4, m_row);
	}

	/** deletes the current row; the cursor stays at its place */
	public void deleteRow() {
		m_rows.removeElementAt(m_row);
		fire(2, m_row);
		m_row = Math.max(0, Math.min(m_row, m_rows.size() - 1));
	}

	/** appends a copy of the row's values and moves the cursor to it */
	public void addRow(ReadWriteRow row) {
		m_rows.addElement(row.values().clone());
		m_row = m_rows.size() - 1;
		fire(1, m_row);
	}

	void fire(int id, int row) {
		DataChangeEvent e = new DataChangeEvent(this, id, row);
		for (int i = 0; i < m_sets.size(); i++) {
			Vector ls = ((DataSet) m_sets.elementAt(i)).m_dataLs;
			for (int j = 0; j < ls.size(); j++)
				((DataChangeListener) ls.elementAt(j)).dataChanged(e);
		}
	}

	public void addDataChangeListener(DataChangeListener l) {
		m_dataLs.addElement(l);
	}

	public void removeDataChangeListener(DataChangeListener l) {
		m_dataLs.removeElement(l);
	}

	/** The stand-in is never opened or closed by others, so it has no access change to report. */
	public void addAccessListener(AccessListener l) {
	}

	/** The listener's navigated() does nothing, so no navigation is reported. */
	public void addNavigationListener(NavigationListener l) {
	}
}
