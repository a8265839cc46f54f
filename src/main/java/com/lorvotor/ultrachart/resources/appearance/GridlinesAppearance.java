/*
 * Holds the grid lines of one axis, either major or minor. The kind picks the defaults and is
 * itself a setting, so shouldSerialize compares against a fresh default of the same kind. Each
 * setter stores its value and asks the owning chart, if any, to rebuild.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The major or minor grid lines of an axis. */
public class GridlinesAppearance extends ChartAppearance {
	boolean minor;
	Color color;
	/**
	 * Alpha is kept apart from the color: setColor leaves it unchanged, and setAlphaLevel does not
	 * touch the color.
	 */
	int alpha = 255, drawStyle, thickness = D_LINE_THICKNESS;
	boolean visible, tickmarks;

	public GridlinesAppearance() {
		this(false);
	}

	GridlinesAppearance(boolean minor) {
		this.minor = minor;
		color = minor ? D_AXIS_MINOR_GRID_LINE_COLOR : D_AXIS_MAJOR_GRID_LINE_COLOR;
		drawStyle = minor ? D_AXIS_MINOR_GRID_LINE_STYLE : D_AXIS_MAJOR_GRID_LINE_STYLE;
		visible = minor ? D_AXIS_MINOR_GRID_LINE_VISIBLE : D_AXIS_MAJOR_GRID_LINE_VISIBLE;
		tickmarks = minor ? D_AXIS_MINOR_TICKMARK_VISIBLE : D_AXIS_MAJOR_TICKMARK_VISIBLE;
	}

	/**
	 * The form AxisEditor writes into initialization code: type 0 major, else minor grid lines; a
	 * null color is the default, and the color's alpha is the alpha level.
	 */
	public GridlinesAppearance(Color color, int drawStyle, int thickness, boolean visible,
			boolean tickmarks, int type) {
		// Any nonzero type gives the minor defaults; the style, thickness and visibility arguments
		// then overwrite them, so only color and alpha stay defaulted when the color is null.
		this(type != 0);
		if (color != null) {
			this.color = color;
			// A color of new Color(0, 0, 0, 128) gives alpha 128, while a null color keeps 255.
			alpha = color.getAlpha();
		}
		this.drawStyle = drawStyle;
		this.thickness = thickness;
		this.visible = visible;
		this.tickmarks = tickmarks;
	}

	public boolean shouldSerialize() {
		return !equals(new GridlinesAppearance(minor));
	}

	public int getAlphaLevel() {
		return alpha;
	}

	public void setAlphaLevel(int v) {
		alpha = v;
		changed();
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color v) {
		color = v;
		changed();
	}

	public int getDrawStyle() {
		return drawStyle;
	}

	public void setDrawStyle(int v) {
		drawStyle = v;
		changed();
	}

	public int getLineThickness() {
		return thickness;
	}

	public void setLineThickness(int v) {
		thickness = v;
		changed();
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
		changed();
	}

	public boolean getTickmarksVisible() {
		return tickmarks;
	}

	public void setTickmarksVisible(boolean v) {
		tickmarks = v;
		changed();
	}
}
