// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

/** read access to the values of a row */
public abstract class ReadRow {
	Column[] m_cols;

	abstract Object[] values();

	public int getColumnCount() {
		return m_cols.length;
	}

	public Column getColumn(int col) {
		return m_cols[col];
	}

	public void getVariant(int col, Variant v) {
		v.setAsObject(values()[col], m_cols[col].getDataType());
	}
}
