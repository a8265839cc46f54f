/*
 * Stand-in for the chart renderer's label locations (the drawing core is not available): where a
 * label is being drawn, handed to label formats through ChartCore.Environment.
 */
package com.lorvotor.ultrachart.core.layers;

public class LabelRenderLocation {
	/** Labels drawn over the chart, such as tooltips. */
	public static final int ADORNMENT_LAYER = 1;
}
