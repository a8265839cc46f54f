/*
 * Holds which data columns feed a bubble's X, Y, size and color cue, plus the bubble shape; each
 * setter stores its value and then asks the owning chart, if any, to rebuild its scene.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Bubble chart settings: the columns of X, Y, size (Z) and color cue, and the bubble shape. */
public class BubbleChartAppearance extends ChartAppearance {
	/**
	 * Column values are stored as given, with no range check against the data source here.
	 */
	int columnX, columnY, columnZ, cueColumn, shape;

	public BubbleChartAppearance(IChartComponent c) {
		this(D_BUBBLE_CHART_COLUMN_X, D_BUBBLE_CHART_COLUMN_Y, D_BUBBLE_CHART_COLUMN_Z,
				D_BUBBLE_CHART_COLUMN_CUE, D_BUBBLE_CHART_SHAPE);
		// With no no-argument constructor, the inherited shouldSerialize always answers true.
		component = c;
	}

	public BubbleChartAppearance(int columnX, int columnY, int columnZ, int cueColumn, int shape) {
		this.columnX = columnX;
		this.columnY = columnY;
		this.columnZ = columnZ;
		this.cueColumn = cueColumn;
		this.shape = shape;
	}

	public int getColumnX() {
		return columnX;
	}

	public void setColumnX(int v) {
		columnX = v;
		changed();
	}

	public int getColumnY() {
		return columnY;
	}

	public void setColumnY(int v) {
		columnY = v;
		changed();
	}

	public int getColumnZ() {
		return columnZ;
	}

	public void setColumnZ(int v) {
		columnZ = v;
		changed();
	}

	public int getColorCueColumn() {
		return cueColumn;
	}

	public void setColorCueColumn(int v) {
		cueColumn = v;
		changed();
	}

	public int getBubbleShape() {
		return shape;
	}

	public void setBubbleShape(int v) {
		shape = v;
		changed();
	}
}
