package pv.jsp.imgmap;

import pv.jfcx.chart.JPVChart;
import pv.util.PVHtmlTag;

/**
 * A chart's client-side image map: a MAP tag whose children are the PVCIShape areas the chart
 * adds while it paints.
 */
public class PVCImap extends PVHtmlTag {
    JPVChart m_chart;

    /**
     * Pixels a line chart's areas reach beyond the line on each side.
     */
    int m_proximity = 3;

    public PVCImap(String name) {
        super("MAP");
        setAttribute("NAME", name);
    }

    public void setChart(JPVChart chart) {
        m_chart = chart;
    }

    public int getProximatyFactor() {
        return m_proximity;
    }
}
