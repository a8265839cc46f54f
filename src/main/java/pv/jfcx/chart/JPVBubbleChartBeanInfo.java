/*
 * Supplies bean metadata for the bubble chart. It resolves the chart class lazily by name and maps
 * property indices of 40 and above to "LabelsOnTop", with lower indices deferred to the parent.
 */
package pv.jfcx.chart;

public class JPVBubbleChartBeanInfo extends JPVChartBeanInfo{
  static Class bubbleChartClass;
  protected Class getCls(boolean t){
    if (bubbleChartClass==null)
      bubbleChartClass=classForName("pv.jfcx.chart.JPVBubbleChart");
    return bubbleChartClass;
  }
  /* returns property name as a String */
  protected String getStr(int n){
    if (n<40)
      return super.getStr(n);
    return "LabelsOnTop";
  }
  protected String icon(){
    return "Bubble";
  }
  public JPVBubbleChartBeanInfo(){
    super();
    m_i=41;
  }
  static Class classForName(String name) {
    Class t;
    try{
      t=Class.forName(name);
    }catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return t;
  }
}
