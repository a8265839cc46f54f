/*
 * Stand-in for the chart renderer's grid layer (the drawing core is not available): the plot area
 * inside the axes.
 */
package com.lorvotor.ultrachart.core.layers;

import java.awt.Rectangle;

public class GridLayer {
	final Rectangle inner = new Rectangle();

	public Rectangle getInnerBounds() {
		return inner;
	}
}
