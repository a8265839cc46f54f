/*
 * Holds the label settings of one axis; each setter stores its value and asks the owning chart, if
 * one was attached through setComponent, to rebuild. The axis number has no setter and is fixed by
 * the full constructor, with a default of 0.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;
import java.awt.Font;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The labels of an axis: font, color, item and series orientation, visibility. */
public class AxisLabelAppearance extends ChartAppearance {
	/**
	 * Orientation and series orientation default to 0, and every field here, axisNumber included,
	 * is compared by the inherited equals.
	 */
	int axisNumber, orientation, seriesOrientation;
	Font font = D_AXIS_LABEL_FONT;
	Color fontColor = D_AXIS_LABEL_COLOR;
	boolean visible = true;

	public AxisLabelAppearance() {
	}

	/** The form AxisEditor writes into initialization code; null font or color is the default. */
	public AxisLabelAppearance(Font font, Color fontColor, int orientation, int seriesOrientation,
			int axisNumber, boolean visible) {
		if (font != null)
			this.font = font;
		if (fontColor != null)
			this.fontColor = fontColor;
		this.orientation = orientation;
		this.seriesOrientation = seriesOrientation;
		this.axisNumber = axisNumber;
		this.visible = visible;
	}

	public boolean shouldSerialize() {
		// The default gets this label's axis number, so a label that differs only in its axis
		// still answers false.
		AxisLabelAppearance d = new AxisLabelAppearance();
		d.axisNumber = axisNumber;
		return !equals(d);
	}

	public int getAxisNumber() {
		return axisNumber;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font v) {
		font = v;
		changed();
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color v) {
		fontColor = v;
		changed();
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int v) {
		orientation = v;
		changed();
	}

	public int getSeriesOrientation() {
		return seriesOrientation;
	}

	public void setSeriesOrientation(int v) {
		seriesOrientation = v;
		changed();
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
		changed();
	}
}
