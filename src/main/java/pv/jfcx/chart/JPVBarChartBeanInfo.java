/*
 * Bean info for JPVBarChart: getCls loads the class by name once and caches it. getStr passes
 * indices below 40 to the superclass, maps 40 to "LabelsFormat" and maps any higher index to
 * "LabelsOnTop".
 */
package pv.jfcx.chart;

public class JPVBarChartBeanInfo extends JPVChartBeanInfo {
  static Class barChartClass;

  public JPVBarChartBeanInfo() {
    m_i = 42;
  }

  protected Class getCls(boolean custom) {
    if (barChartClass == null) {
      barChartClass = loadClass("pv.jfcx.chart.JPVBarChart");
    }
    return barChartClass;
  }

  protected String icon() {
    return "Bar";
  }

  protected String getStr(int id) {
    if (id < 40)
      return super.getStr(id);
    switch (id) {
      case 40:
        return "LabelsFormat";
      default:
        return "LabelsOnTop";
    }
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
