// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

import java.util.EventObject;

/** a row was added (1), deleted (2) or changed (4) */
public class DataChangeEvent extends EventObject {
	int m_id;
	int m_row;

	public DataChangeEvent(Object source, int id, int row) {
		super(source);
		m_id = id;
		m_row = row;
	}

	public int getID() {
		return m_id;
	}

	public int getRowAffected() {
		return m_row;
	}
}
