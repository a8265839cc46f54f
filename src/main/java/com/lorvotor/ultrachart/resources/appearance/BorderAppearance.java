/*
 * Holds the border color, thickness and line style, fixed after construction except through the
 * inherited copy.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The chart border: color, thickness and line style. */
public class BorderAppearance extends ChartAppearance {
	Color color;
	int thickness, drawStyle;

	public BorderAppearance(IChartComponent c) {
		// Draw style defaults to 0, and the chart is attached only after the values are stored.
		this(D_BORDER_COLOR, D_BORDER_THICKNESS, 0);
		component = c;
	}

	public BorderAppearance(Color color, int thickness, int drawStyle) {
		this.color = color;
		this.thickness = thickness;
		this.drawStyle = drawStyle;
	}

	public Color getColor() {
		return color;
	}

	public int getThickness() {
		return thickness;
	}

	public int getDrawStyle() {
		return drawStyle;
	}
}
