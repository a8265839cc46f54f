/*
 * Bean descriptor for the stock chart. getCls resolves the chart class by name on its first call
 * and caches it in a static field; a missing class surfaces as NoClassDefFoundError from
 * classForName. getStr names the stock-specific properties at indexes 40 through 52 and defers
 * lower indexes to the base class.
 */
package pv.jfcx.chart;

public class JPVStockChartBeanInfo extends JPVChartBeanInfo {

    protected String icon() {
        return "Stock";
    }

    protected Class getCls(boolean gui) {
        if (stockChartClass != null) {
            return stockChartClass;
        } else {
            stockChartClass = JPVStockChartBeanInfo.classForName("pv.jfcx.chart.JPVStockChart");
            return stockChartClass;
        }
    }
    static Class stockChartClass;

    public JPVStockChartBeanInfo() {
        // m_i is set to 53, one past the highest index that getStr maps.
        m_i = 53;
    }

    protected String getStr(int i) {
        switch (i) {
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
            case 51:
                return "ShowOpen";
            case 52:
                return "StandardDeviation";
        }
        // Indexes above 52 also return StandardDeviation, the name at index 52.
        return (i < 40) ? super.getStr(i) : "StandardDeviation";
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
