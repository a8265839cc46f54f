// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface AccessListener extends EventListener {
	void accessChange(AccessEvent e);
}
