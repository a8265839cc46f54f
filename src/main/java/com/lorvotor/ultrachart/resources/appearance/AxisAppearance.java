package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * One axis (X, Y or Z by axisNumber): its extent, line, tickmarks, labels and grid lines. The
 * tickmark style says which of interval (0) and percentage (1) applies.
 */
public class AxisAppearance extends ChartAppearance {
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
