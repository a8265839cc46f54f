/*
 * Describes JPVSurfaceChart to bean tools by extending the chart descriptor with the class to
 * load, an icon key and two property names for ids 40 and up.
 */
package pv.jfcx.chart;

/**
 * BeanInfo class for JPVSurfaceChart
 */
public class JPVSurfaceChartBeanInfo extends JPVChartBeanInfo
{
  public JPVSurfaceChartBeanInfo()
  {
    m_i = 42;
  }

  protected Class getCls(boolean fToolBean)
  {
    return (surfaceChartClass == null) ?
     (surfaceChartClass = loadClass("pv.jfcx.chart.JPVSurfaceChart")) :
     surfaceChartClass;
  }

  protected String icon() {
    return "Surf";
  }

  /**
   * Id 40 is "ShadingLayers"; every id from 41 up yields "Subsets".
   */
  protected String getStr(int id)
  {
    if(id < 40)
      return super.getStr(id);
    switch(id) 
    {
      case 40: return "ShadingLayers";
     }
    return "Subsets";
  }
  static Class surfaceChartClass;


  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
