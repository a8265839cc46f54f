/*
 * A base BeanInfo for chart beans builds m_i bound property descriptors. Each name comes from
 * getStr(index), and every descriptor uses the class from getCls. Subclasses set m_i in their
 * constructor and override getStr for indexes 40 and up, as well as getCls and icon. The class is
 * loaded by name once and cached in a static field, and getBeanDescriptor and the descriptors
 * share it.
 */
package pv.jfcx.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JPVChartBeanInfo extends SimpleBeanInfo{
  /**
   * Indexes 0 to m_i-1 go to getStr. Each returned name needs matching accessor methods on the
   * bean class, or building the descriptor fails.
   */
  protected int m_i;
  static Class chartClass;
  public JPVChartBeanInfo(){
    // 40 covers cases 0 to 38 plus the default, DemoData, at index 39.
    m_i=40;
  }
  /**
   * public Method getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors(){
    try{
      PropertyDescriptor apropertydescriptor[] = new PropertyDescriptor[m_i];
      for(int i = 0; i < m_i; i++){
        apropertydescriptor[i] = new PropertyDescriptor(getStr(i), getCls(false));
        // Bound tells bean tools that the bean fires a PropertyChangeEvent when this property
        // changes.
        apropertydescriptor[i].setBound(true);
      }
      return apropertydescriptor;
    }catch(IntrospectionException introspectionexception){
      throw new Error(introspectionexception.toString());
    }
  }
  protected Class getCls(boolean b){
    return (chartClass == null) ? chartClass = loadClass("pv.jfcx.chart.JPVChart") : chartClass;
  }
  /**
   * public Method getIcon
   */
  public Image getIcon(int i){
    // Kind 2 is the 32x32 colour icon; every other kind uses the 16 file. With the empty prefix
    // used here, the name is just 16.gif, loaded as a resource relative to the runtime class.
    return loadImage(icon() + (i == 2 ? "32.gif" : "16.gif"));
  }
  protected String icon(){
    return "";
  }
  /**
   * public Method getBeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor(){
    // The descriptor names only the bean class, with no customizer.
    return new BeanDescriptor(getCls(false));
  }
  protected String getStr(int i){
    switch(i){
      case 0:
        return "Background";
      case 1:
        return "Foreground";
      case 2:
        return "Font";
      case 3:
        return "AllowEditing";
      case 4:
        return "ChartBackgroundColor";
      case 5:
        return "ColumnColorMethod";
      case 6:
        return "ColumnEndColor";
      case 7:
        return "ColumnLabel";
      case 8:
        return "ColumnLabelFont";
      case 9:
        return "ColumnLabelsFont";
      case 10:
        return "DrawOutlines";
      case 11:
        return "GridColor";
      case 12:
        return "GridLinesInForeground";
      case 13:
        return "IncludeInsertedRows";
      case 14:
        return "Interval";
      case 15:
        return "IntervalAutoAdjust";
      case 16:
        return "OutlineColor";
      case 17:
        return "Round";
      case 18:
        return "RowCentric";
      case 19:
        return "RowColorMethod";
      case 20:
        return "RowEndColor";
      case 21:
        return "RowLabel";
      case 22:
        return "RowLabelFont";
      case 23:
        return "RowLabelsColumn";
      case 24:
        return "RowLabelsFont";
      case 25:
        return "Selectable";
      case 26:
        return "SelectedColor";
      case 27:
        return "SortWithModel";
      case 28:
        return "StartColor";
      case 29:
        return "Title";
      case 30:
        return "TitleFont";
      case 31:
        return "UnitsLabel";
      case 32:
        return "UnitsLabelFont";
      case 33:
        return "UseColumnLabel";
      case 34:
        return "UseColumnLabels";
      case 35:
        return "UseGridLines";
      case 36:
        return "UseIntervalLabels";
      case 37:
        return "UseRowLabel";
      case 38:
        return "UseRowLabels";
      // The default serves index 39 and any higher index, so a subclass must handle its own
      // indexes before falling back here.
      default:
        return "DemoData";
    }
  }
  static Class loadClass(String s){
    try{
      return Class.forName(s);
    }catch(ClassNotFoundException classnotfoundexception){
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
