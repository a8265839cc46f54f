/*
 * Bean info for JPVAreaChart: getCls loads the class by name once and caches it, getStr names
 * every index of 40 or more "LabelsOnRightSide" and passes lower ones to the superclass, and a
 * missing class becomes NoClassDefFoundError.
 */
package pv.jfcx.chart;

public class JPVAreaChartBeanInfo extends JPVChartBeanInfo {
  static Class areaChartClass;

  public JPVAreaChartBeanInfo() {
    m_i = 41;
  }

  protected Class getCls(boolean custom) {
    if (areaChartClass == null) {
      areaChartClass = loadClass("pv.jfcx.chart.JPVAreaChart");
    }
    return areaChartClass;
  }

  protected String icon() {
    return "Area";
  }

  protected String getStr(int id) {
    if (id < 40)
      return super.getStr(id);
    return "LabelsOnRightSide";
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
