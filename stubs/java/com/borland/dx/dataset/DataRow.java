// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

/** a row of its own with the columns of a data set, e.g. to add to it */
public class DataRow extends ReadWriteRow {
	Object[] m_v;

	public DataRow(DataSet ds) {
		m_cols = ds.m_cols;
		m_v = new Object[m_cols.length];
	}

	Object[] values() {
		return m_v;
	}
}
