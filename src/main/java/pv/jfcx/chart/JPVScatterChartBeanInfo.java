/*
 * Bean descriptor for the scatter chart: getCls loads the chart class by name and caches it, and
 * getStr adds one property name at index 40 above the base class's indexes.
 */
package pv.jfcx.chart;

public class JPVScatterChartBeanInfo extends JPVChartBeanInfo {

	protected String icon() {
		return "Scatter";
	}

	protected Class getCls(boolean gui) {
		if (scatterChartClass != null) {
			return scatterChartClass;
		} else {
			scatterChartClass = JPVScatterChartBeanInfo.classForName("pv.jfcx.chart.JPVScatterChart");
			return scatterChartClass;
		}
	}
	static Class scatterChartClass;

	public JPVScatterChartBeanInfo() {
		m_i = 41;
	}
	/** returns the property name for the given index **/
	protected String getStr(int i) {
		switch (i) {
		case 40:
			return "LabelsOnTop";
		}
		// Indexes above 40 also yield LabelsOnTop.
		if (i < 40)
			return (super.getStr(i));
		return "LabelsOnTop";
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			// Turns the checked exception into an unchecked error so getCls needs no throws
			// clause.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
