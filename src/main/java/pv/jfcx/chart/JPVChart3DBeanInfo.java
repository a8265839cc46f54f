package pv.jfcx.chart;

public class JPVChart3DBeanInfo extends JPVChartBeanInfo{
  /**
   * Names from 40 up follow the 40 inherited names.
   */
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
