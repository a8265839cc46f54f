// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

import java.util.EventObject;

/** the data set was opened or closed, for a reason */
public class AccessEvent extends EventObject {
	int m_reason;

	public AccessEvent(Object source, int reason) {
		super(source);
		m_reason = reason;
	}

	public int getReason() {
		return m_reason;
	}
}
