/*
 * Holds the line settings of a line chart as five ints that only a constructor sets, with no
 * setters of its own; the one-argument constructor fills them from the defaults and then ties the
 * object to a chart component.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Line chart settings: line thickness and style, anchor size and the start and end anchors. */
public class LineChartAppearance extends ChartTypeAppearance {
	int thickness, drawStyle, anchors, startStyle, endStyle;

	public LineChartAppearance(IChartComponent c) {
		this(D_LINE_CHART_THICKNESS, D_LINE_CHART_LINE_STYLE, D_LINE_CHART_ANCHOR_SIZE,
				D_LINE_CHART_START_ICON, D_LINE_CHART_END_ICON);
		component = c;
	}

	/**
	 * Does not assign component; only the one-argument constructor sets it.
	 */
	public LineChartAppearance(int thickness, int drawStyle, int anchors, int startStyle, int endStyle) {
		this.thickness = thickness;
		this.drawStyle = drawStyle;
		this.anchors = anchors;
		this.startStyle = startStyle;
		this.endStyle = endStyle;
	}

	public int getThickness() {
		return thickness;
	}

	public int getDrawStyle() {
		return drawStyle;
	}

	public int getMidPointAnchors() {
		return anchors;
	}

	public int getStartStyle() {
		return startStyle;
	}

	public int getEndStyle() {
		return endStyle;
	}
}
