/*
 * Bean info for the candle chart raises the property count from 40 to 52. getStr passes indexes 0
 * to 39 to the base list and names 40 to 51 here. The class is loaded by name and cached on first
 * use.
 */
package pv.jfcx.chart;

public class JPVCandleChartBeanInfo extends JPVChartBeanInfo{
  static Class candleChartClass;
  public JPVCandleChartBeanInfo(){
    // 52 matches getStr: 40 inherited names, cases 40 to 50, and the default for 51.
    m_i=52;
  }
  protected Class getCls(boolean b){
    return (candleChartClass == null) ? candleChartClass = loadClass("pv.jfcx.chart.JPVCandleChart") : candleChartClass;
  }
  protected String icon(){
    // The base getIcon adds a suffix to this prefix, giving Cand16.gif or Cand32.gif.
    return "Cand";
  }
  protected String getStr(int i){
    if(i<40)
      return super.getStr(i);
    switch(i){
      case 40:
        return "DrawDividers";
      case 41:
        return "Envelope";
      case 42:
        return "IndicatorLineWidth";
      case 43:
        return "IndicatorType";
      case 44:
        return "LabelsFormat";
      case 45:
        return "LabelsOnRightSide";
      case 46:
        return "LineWidth";
      case 47:
        return "MinOffset";
      case 48:
        return "MovingAvgPeriodSize";
      case 49:
        return "MovingAvgType";
      case 50:
        return "ShowMovingAvgInEnvelopeAndBollinger";
      // With m_i at 52 this branch serves index 51; any larger index would also map here.
      default:
        return "StandardDeviation";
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
