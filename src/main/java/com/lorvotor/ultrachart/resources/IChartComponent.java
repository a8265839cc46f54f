package com.lorvotor.ultrachart.resources;

import com.lorvotor.ultrachart.resources.appearance.ChartAppearance;

/**
 * A chart that owns appearance objects: they hand changes back through invalidate.
 */
public interface IChartComponent {
	/** The appearance of the given index (see JFCChart.getChartAppearance), or null. */
	ChartAppearance getChartAppearance(int obj);

	/** Level 1 rebuilds the chart scene; any level repaints. */
	void invalidate(int level);
}
