/*
 * Stand-in for the chart renderer's drawing primitives (the drawing core is not available):
 * the fill, outline and line style shared by every shape of the chart scene.
 */
package com.lorvotor.ultrachart.core.primitives;

import java.awt.Color;

public class PrimitiveShape {
	/** Null for no fill or no outline. */
	public Color fillColor, drawColor;
	public int drawThickness = 1;
	public final LineStyle lineStyle = new LineStyle();

	/** 0 solid, 1 dash, 2 dash dot, 3 dash dot dot, 4 dot. */
	public static class LineStyle {
		public int drawStyle;

		public void setDrawStyle(int drawStyle) {
			this.drawStyle = drawStyle;
		}
	}
}
