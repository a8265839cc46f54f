/*
 * Bean info for JPVColumnChart that reuses the strings of JPVChartBeanInfo and adds "LabelsFormat"
 * and "LabelsOnRightSide".
 */
package pv.jfcx.chart;

public class JPVColumnChartBeanInfo extends JPVChartBeanInfo
{
	
    static Class columnChartClass;

    protected Class getCls(boolean flag) {
    	// The class is loaded once and kept in the static field; the flag is ignored.
    	return columnChartClass == null?(columnChartClass = classForName("pv.jfcx.chart.JPVColumnChart")):columnChartClass;
    }

    protected String icon() {
    	return "Col";
    }

    protected String getStr(int i)
    {
        // For example, getStr(40) gives "LabelsFormat", while 41 and every higher index fall
        // through to "LabelsOnRightSide".
        if(i < 40) return super.getStr(i);
        switch(i) {
        case 40:
            return "LabelsFormat";
        }
        return "LabelsOnRightSide";
    }
    public JPVColumnChartBeanInfo()
    {
        // 42 is one past 41, the last index this getStr names.
        m_i = 42;
    }

    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
