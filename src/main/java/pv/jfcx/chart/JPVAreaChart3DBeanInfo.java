/*
 * Bean info for JPVAreaChart3D: getCls loads the class by name once and caches it, getStr names
 * every index of 44 or more "Wireframe" and passes lower ones to the superclass, and a missing
 * class becomes NoClassDefFoundError.
 */
package pv.jfcx.chart;

public class JPVAreaChart3DBeanInfo extends JPVChart3DBeanInfo {
  static Class areaChart3DClass;

  public JPVAreaChart3DBeanInfo() {
    m_i = 45;
  }

  protected Class getCls(boolean custom) {
    if (areaChart3DClass == null) {
      areaChart3DClass = loadClass("pv.jfcx.chart.JPVAreaChart3D");
    }
    return areaChart3DClass;
  }

  protected String icon() {
    return "Area3D";
  }

  protected String getStr(int id) {
    if (id < 44)
      return super.getStr(id);
    return "Wireframe";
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
