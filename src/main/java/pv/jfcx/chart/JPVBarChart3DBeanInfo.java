/*
 * Bean info for JPVBarChart3D: getCls loads the class by name once and caches it, getStr names
 * every index of 44 or more "Spacing" and passes lower ones to the superclass, and a missing class
 * becomes NoClassDefFoundError.
 */
package pv.jfcx.chart;

public class JPVBarChart3DBeanInfo extends JPVChart3DBeanInfo {
  static Class barChart3DClass;

  public JPVBarChart3DBeanInfo() {
    m_i = 45;
  }

  protected Class getCls(boolean custom) {
    if (barChart3DClass == null) {
      barChart3DClass = loadClass("pv.jfcx.chart.JPVBarChart3D");
    }
    return barChart3DClass;
  }

  protected String icon() {
    return "Bar3D";
  }

  protected String getStr(int id) {
    if (id < 44)
      return super.getStr(id);
    return "Spacing";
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
