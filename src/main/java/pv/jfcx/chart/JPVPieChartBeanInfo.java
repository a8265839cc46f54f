/*
 * Bean info for JPVPieChart that reuses the strings of JPVChartBeanInfo and adds eleven
 * pie-specific names for indexes 40 to 50.
 */
package pv.jfcx.chart;

public class JPVPieChartBeanInfo extends JPVChartBeanInfo
{
    static Class pieChartClass;

    protected Class getCls(boolean flag)
    {
        // The class is loaded on the first call and cached in the static field afterwards; the
        // flag is not read.
        return pieChartClass != null ? pieChartClass : (pieChartClass = classForName("pv.jfcx.chart.JPVPieChart"));
    }

    protected String icon()
    {
        return "Pie";
    }

    protected String getStr(int i)
    {
        // The cases are listed out of order, but the switch matches by value, so for example
        // getStr(44) gives "PieHeight" and getStr(41) gives "LabelsBelow".
        if(i < 40) return super.getStr(i);
        switch(i) {
	        case 40:
	            return "AutoColorPercent";
	
	        case 46:
	            return "Rotate";
	
	        case 47:
	            return "ShowPercent";
	
	        case 48:
	            return "SlicePercentColor";
	
	        case 44:
	            return "PieHeight";
	
	        case 45:
	            return "PiesAcross";
	
	        case 42:
	            return "PercentFont";
	
	        case 49:
	            return "Tilt";
	
	        case 43:
	            return "PercentRound";
	
	        case 50:
	            return "UseSlicePercentColorOpposites";
	
	        case 41:
	            return "LabelsBelow";
        }    
	        
	        // An index above 50 skips every case and ends here, getting the same name as index 50.
	        return "UseSlicePercentColorOpposites";
    }

    public JPVPieChartBeanInfo()
    {
        // 51 is one past 50, the highest index getStr maps.
        m_i = 51;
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
