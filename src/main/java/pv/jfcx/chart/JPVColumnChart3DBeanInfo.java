/*
 * Bean info for JPVColumnChart3D that reuses the descriptor strings of JPVChart3DBeanInfo and adds
 * one more, "Spacing".
 */
package pv.jfcx.chart;

public class JPVColumnChart3DBeanInfo extends JPVChart3DBeanInfo
{
	
    static Class columnChart3DClass;

    /**
     * Loads the class on the first call and caches it in the static field; the flag is not read.
     */
    protected Class getCls(boolean flag) {
    	return columnChart3DClass == null?(columnChart3DClass = classForName("pv.jfcx.chart.JPVColumnChart3D")):columnChart3DClass;
    }

    protected String icon() {
    	return "Col3D";
    }

    protected String getStr(int i)
    {
        // Index 44, or any higher index, yields "Spacing".
        if(i < 44) return super.getStr(i);
        return "Spacing";
    }
    public JPVColumnChart3DBeanInfo()
    {
        // 45 is one past 44, the only index getStr names itself.
        m_i = 45;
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
