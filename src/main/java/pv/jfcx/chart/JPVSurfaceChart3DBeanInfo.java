/*
 * Describes JPVSurfaceChart3D to bean tools by extending the 3D chart descriptor with the class to
 * load, an icon key and property names for ids 44 and up; lower ids go to the parent.
 */
package pv.jfcx.chart;

/**
 * BeanInfo class for JPVSurfaceChart3D
 */
public class JPVSurfaceChart3DBeanInfo extends JPVChart3DBeanInfo
{
  public JPVSurfaceChart3DBeanInfo()
  {
    m_i = 48;
  }

  /**
   * Loads the class on the first call and caches it in a static field; fToolBean is not used.
   */
  protected Class getCls(boolean fToolBean)
  {
    return (surfaceChart3DClass == null) ?
     (surfaceChart3DClass = loadClass("pv.jfcx.chart.JPVSurfaceChart3D")) :
     surfaceChart3DClass;
  }

  protected String icon() {
    return "Surf3D";
  }

  /**
   * Any id above 46 yields "Wireframe".
   */
  protected String getStr(int id)
  {
    if(id < 44)
      return super.getStr(id);
    switch(id) 
    {
      case 44: return "ShadeAmt";
      case 45: return "ShadingLayers";
      case 46: return "Subsets";
     }
    return "Wireframe";
  }
  static Class surfaceChart3DClass;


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
