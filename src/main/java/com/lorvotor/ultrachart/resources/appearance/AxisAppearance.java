/*
 * Describes one axis as plain settings plus three nested appearances: labels, major grid lines and
 * minor grid lines. The inherited equals compares the nested ones field by field, and copy copies
 * them the same way. Each setter stores its value and then asks the owning chart, if any, to
 * rebuild. The axis number is itself a setting, so shouldSerialize compares against a default
 * built for the same number. Only the number-taking constructor also stamps the number on the
 * labels.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * One axis (X, Y or Z by axisNumber): its extent, line, tickmarks, labels and grid lines. The
 * tickmark style says which of interval (0) and percentage (1) applies.
 */
public class AxisAppearance extends ChartAppearance {
	/**
	 * Public and non-transient, so it counts in equals; the full constructor leaves it 0, and
	 * ChartGridAppearance sets it after copying.
	 */
	public int axisNumber;
	int extent = D_AXIS_EXTENT, lineDrawStyle = D_AXIS_DEFAULT_LINE_STYLE,
			lineThickness = D_AXIS_THICKNESS, tickmarkStyle = D_AXIS_TICK_STYLE;
	Color lineColor = D_TEXT_COLOR;
	double tickmarkInterval = D_AXIS_TICK_INTERVAL, tickmarkPercentage = D_AXIS_TICK_PERCENTAGE;
	AxisLabelAppearance labels = new AxisLabelAppearance();
	GridlinesAppearance major = new GridlinesAppearance(), minor = new GridlinesAppearance(true);

	public AxisAppearance() {
	}

	AxisAppearance(int axisNumber) {
		this.axisNumber = labels.axisNumber = axisNumber;
	}

	/**
	 * The form AxisEditor writes into initialization code; null parts are the defaults, and the
	 * interval is a percentage when the tickmark style is 1.
	 */
	public AxisAppearance(int extent, AxisLabelAppearance labels, Color lineColor, int lineDrawStyle,
			int lineThickness, GridlinesAppearance major, GridlinesAppearance minor, int tickmarkStyle,
			int interval) {
		this.extent = extent;
		if (labels != null)
			this.labels = labels;
		if (lineColor != null)
			this.lineColor = lineColor;
		this.lineDrawStyle = lineDrawStyle;
		this.lineThickness = lineThickness;
		if (major != null)
			this.major = major;
		if (minor != null)
			this.minor = minor;
		this.tickmarkStyle = tickmarkStyle;
		// Only one of the two fields takes the integer, and the other keeps its default: for style
		// 1 and interval 25, tickmarkPercentage becomes 25.0 while tickmarkInterval stays
		// D_AXIS_TICK_INTERVAL.
		if (tickmarkStyle == 1)
			tickmarkPercentage = interval;
		else
			tickmarkInterval = interval;
	}

	public boolean shouldSerialize() {
		return !equals(new AxisAppearance(axisNumber));
	}

	public int getExtent() {
		return extent;
	}

	public void setExtent(int v) {
		extent = v;
		changed();
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color v) {
		lineColor = v;
		changed();
	}

	public int getLineDrawStyle() {
		return lineDrawStyle;
	}

	public void setLineDrawStyle(int v) {
		lineDrawStyle = v;
		changed();
	}

	public int getLineThickness() {
		return lineThickness;
	}

	public void setLineThickness(int v) {
		lineThickness = v;
		changed();
	}

	public int getTickmarkStyle() {
		return tickmarkStyle;
	}

	public void setTickmarkStyle(int v) {
		tickmarkStyle = v;
		changed();
	}

	public double getTickmarkInterval() {
		return tickmarkInterval;
	}

	public void setTickmarkInterval(double v) {
		tickmarkInterval = v;
		changed();
	}

	public double getTickmarkPercentage() {
		return tickmarkPercentage;
	}

	public void setTickmarkPercentage(double v) {
		tickmarkPercentage = v;
		changed();
	}

	public AxisLabelAppearance getLabels() {
		return labels;
	}

	public void setLabels(AxisLabelAppearance v) {
		// Replaces the labels object itself, and the new one keeps whatever component it had,
		// since setComponent on this axis does not pass the chart on to labels or grid lines.
		labels = v;
		changed();
	}

	public GridlinesAppearance getMajorGridLines() {
		return major;
	}

	public void setMajorGridLines(GridlinesAppearance v) {
		major = v;
		changed();
	}

	public GridlinesAppearance getMinorGridLines() {
		return minor;
	}

	public void setMinorGridLines(GridlinesAppearance v) {
		minor = v;
		changed();
	}
}
