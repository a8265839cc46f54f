/*
 * Bean info for the 3D chart lists 44 properties: the 40 base ones plus Visible, Rotating,
 * Translating and Zooming. Zooming is served by the default case.
 */
package pv.jfcx.chart;

public class JPVChart3DBeanInfo extends JPVChartBeanInfo{
  static Class chart3DClass;

  public JPVChart3DBeanInfo(){
    m_i = 44;
  }

  /**
   * The chart class is loaded by name on first use and kept in a static field.
   */
  protected Class getCls(boolean custom){
    if(chart3DClass == null){
      chart3DClass = loadClass("pv.jfcx.chart.JPVChart3D");
    }
    return chart3DClass;
  }

  protected String getStr(int i){
    if(i<40)
      return super.getStr(i);
    switch(i){
      case 40:
        return "Visible";
      case 41:
        return "Rotating";
      case 42:
        return "Translating";
      default:
        return "Zooming";
    }
  }
}
