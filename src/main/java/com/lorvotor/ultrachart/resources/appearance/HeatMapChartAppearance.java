/*
 * Holds heat map render quality and line style, fixed after construction except through copy; the
 * inherited spacing and stacking fields stay 0 and still count in equals.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Heat map settings: render quality and which zone lines are drawn. */
public class HeatMapChartAppearance extends ChartTypeAppearance {
	int quality, lines;

	public HeatMapChartAppearance(IChartComponent c) {
		this(D_HEAT_MAP_QUALITY, D_HEAT_MAP_LINES);
		component = c;
	}

	public HeatMapChartAppearance(int quality, int lines) {
		this.quality = quality;
		this.lines = lines;
	}

	public int getRenderQuality() {
		return quality;
	}

	public int getStyleOfLines() {
		return lines;
	}
}
