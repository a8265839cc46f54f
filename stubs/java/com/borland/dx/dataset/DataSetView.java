// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

/** a second cursor on the rows of a data set */
public class DataSetView extends DataSet {
	DataSetView(DataSet base) {
		super(base);
	}
}
