package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.JFCChart;

/**
 * Base of the appearances of one chart family (area, line, bar, column, heat map); bar and column
 * charts use its spacing and stacking settings.
 */
public class ChartTypeAppearance extends ChartAppearance {
	int spacing, seriesSpacing, stackStyle;

	ChartTypeAppearance() {
	}

	ChartTypeAppearance(int spacing, int seriesSpacing, int stackStyle) {
		this.spacing = spacing;
		this.seriesSpacing = seriesSpacing;
		this.stackStyle = stackStyle;
	}

	public int getSeriesSpacing() {
		return seriesSpacing;
	}

	public int getStackStyle() {
		return stackStyle;
	}

	/** True when the owning chart shows a stacked type. */
	public boolean getStack() {
		int t = component instanceof JFCChart ? ((JFCChart) component).getChartType() : -1;
		return t >= 15 && t <= 18;
	}
}
