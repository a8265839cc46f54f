/*
 * Bean info for JPVLineChart that reuses the strings of JPVChartBeanInfo and adds
 * "LabelsOnRightSide" and "LineWidth".
 */
package pv.jfcx.chart;

public class JPVLineChartBeanInfo extends JPVChartBeanInfo
{
	
    static Class lineChartClass;

    protected Class getCls(boolean flag) {
    	// The class is loaded once and then read from the static field; the flag is ignored.
    	return lineChartClass == null?(lineChartClass = classForName("pv.jfcx.chart.JPVLineChart")):lineChartClass;
    }

    protected String icon() {
    	return "Line";
    }

    protected String getStr(int i)
    {
        // For example, getStr(40) gives "LabelsOnRightSide", while 41 and anything above give
        // "LineWidth".
        if(i < 40) return super.getStr(i);
        switch(i) {
        case 40:
            return "LabelsOnRightSide";
        }
        return "LineWidth";        
	        
    }
    public JPVLineChartBeanInfo()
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
