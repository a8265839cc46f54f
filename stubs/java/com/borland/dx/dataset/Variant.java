// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

/** a value with its data type */
public class Variant {
	Object m_o;
	int m_type;

	public Object getAsObject() {
		return m_o;
	}

	public void setAsObject(Object o, int dataType) {
		m_o = o;
		m_type = dataType;
	}
}
