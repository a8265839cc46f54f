/*
 * Stand-in for the chart renderer's symbol primitive (the drawing core is not available): an icon
 * of a style and size centred at a point; area is the shape last drawn for it.
 */
package com.lorvotor.ultrachart.core.primitives;

import java.awt.Point;
import java.awt.Shape;

public class Symbol extends PrimitiveShape {
	public Point point;
	public int style, size;
	public Shape area;

	public Symbol(Point point, int style, int size) {
		this.point = point;
		this.style = style;
		this.size = size;
	}
}
