/*
 * Numbers each chart type with an int constant from 0 to 18 and answers two questions about them:
 * how many types there are and whether a given one is 3D.
 */
package com.lorvotor.ultrachart.shared.styles;

/**
 * The chart types, in the order of their numbers.
 */
public class ChartType {
	public static final int COLUMN_CHART = 0;
	public static final int BAR_CHART = 1;
	public static final int AREA_CHART = 2;
	public static final int LINE_CHART = 3;
	public static final int PIE_CHART = 4;
	public static final int BUBBLE_CHART = 5;
	public static final int SCATTER_CHART = 6;
	public static final int HEAT_MAP_CHART = 7;
	public static final int BAR_CHART_3D = 8;
	public static final int COLUMN_CHART_3D = 9;
	public static final int AREA_CHART_3D = 10;
	public static final int LINE_CHART_3D = 11;
	public static final int HEAT_MAP_CHART_3D = 12;
	public static final int PIE_CHART_3D = 13;
	public static final int CANDLE_CHART = 14;
	public static final int STACK_BAR_CHART = 15;
	public static final int STACK_COLUMN_CHART = 16;
	public static final int STACK_COLUMN_CHART_3D = 17;
	public static final int STACK_BAR_CHART_3D = 18;

	/** The number of chart types. */
	public static int size() {
		// A literal that has to match the constants: 19 values, from 0 to 18.
		return 19;
	}

	public static boolean is3D(int type) {
		// The 3D types are 8 to 13 plus 17 and 18; STACK_COLUMN_CHART, at 16, falls between these
		// and is not 3D.
		return (type >= BAR_CHART_3D && type <= PIE_CHART_3D) || type == STACK_COLUMN_CHART_3D
				|| type == STACK_BAR_CHART_3D;
	}
}
