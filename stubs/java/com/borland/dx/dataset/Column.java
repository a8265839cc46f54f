// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

/** a column: its name and its data type (the type numbers of Variant) */
public class Column {
	String m_name;
	int m_type;

	public Column(String name, int dataType) {
		m_name = name;
		m_type = dataType;
	}

	public String getColumnName() {
		return m_name;
	}

	public int getDataType() {
		return m_type;
	}
}
