/*
 * Bean info for JPVLineChart3D that reuses the strings of JPVChart3DBeanInfo and adds "Wireframe".
 */
package pv.jfcx.chart;

public class JPVLineChart3DBeanInfo extends JPVChart3DBeanInfo
{
	
    static Class lineChart3DClass;

    protected Class getCls(boolean flag) {
    	// Loads the class on first use and caches it statically; the flag is unused.
    	return lineChart3DClass == null?(lineChart3DClass = classForName("pv.jfcx.chart.JPVLineChart3D")):lineChart3DClass;
    }

    protected String icon() {
    	return "Line3D";
    }

    protected String getStr(int i)
    {
        // Index 44 or any higher index yields "Wireframe".
        if(i < 44) return super.getStr(i);
        return "Wireframe";       
	        
    }
    public JPVLineChart3DBeanInfo()
    {
        // 45 is one past 44, the only index named here.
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
