/*
 * Column chart spacing and stacking, kept in the inherited fields; getColumnSpacing reads the same
 * spacing field that a bar appearance uses.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Column chart settings: column spacing, series spacing and stack style. */
public class ColumnChartAppearance extends ChartTypeAppearance {
	public ColumnChartAppearance(IChartComponent c) {
		this(D_BAR_COLUMN_CHART_INTER_SPACING, D_BAR_COLUMN_CHART_SERIES_SPACING, D_STACK_STYLE);
		component = c;
	}

	/**
	 * Equals and copy need the exact class, so a bar appearance never matches this one or feeds
	 * it.
	 */
	public ColumnChartAppearance(int spacing, int seriesSpacing, int stackStyle) {
		super(spacing, seriesSpacing, stackStyle);
	}

	public int getColumnSpacing() {
		return spacing;
	}
}
