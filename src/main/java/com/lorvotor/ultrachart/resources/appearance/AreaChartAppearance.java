/*
 * Holds area chart line settings that stay fixed after construction except through the inherited
 * copy; the chart-bound constructor passes the defaults to the full one and then attaches the
 * chart. With no no-argument constructor, the inherited shouldSerialize always answers true.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Area chart settings: the line's thickness, style and anchors, and the top layer transparency. */
public class AreaChartAppearance extends ChartTypeAppearance {
	/**
	 * Together with the inherited spacing, series spacing and stack style, which stay 0 here,
	 * these are what equals, hashCode and copy compare.
	 */
	int thickness, drawStyle, anchors, startStyle, endStyle, transparency;

	public AreaChartAppearance(IChartComponent c) {
		this(D_AREA_CHART_LINE_THICKNESS, D_AREA_CHART_LINE_STYLE, D_AREA_CHART_ANCHOR_SIZE,
				D_AREA_CHART_START_ICON, D_AREA_CHART_END_ICON, D_AREA_CHART_TRANSPARENCY);
		component = c;
	}

	public AreaChartAppearance(int thickness, int drawStyle, int anchors, int startStyle, int endStyle,
			int transparency) {
		this.thickness = thickness;
		this.drawStyle = drawStyle;
		this.anchors = anchors;
		this.startStyle = startStyle;
		this.endStyle = endStyle;
		this.transparency = transparency;
	}

	public int getLineThickness() {
		return thickness;
	}

	public int getLineDrawStyle() {
		return drawStyle;
	}

	public int getMidPointAnchors() {
		return anchors;
	}

	public int getLineStartCapStyle() {
		return startStyle;
	}

	public int getLineEndCapStyle() {
		return endStyle;
	}

	public int getTopLayerTransparency() {
		return transparency;
	}
}
