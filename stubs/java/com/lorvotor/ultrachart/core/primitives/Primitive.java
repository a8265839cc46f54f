/*
 * Stand-in for the chart renderer's primitives (the drawing core is not available): one plain
 * shape of the scene. A shape drawn for a data value carries its row, column, value and row label,
 * and is what the mouse hits; decoration has row -1. Each primitive holds one value, so its hit
 * index is always 0.
 */
package com.lorvotor.ultrachart.core.primitives;

import java.awt.Color;
import java.awt.Shape;

public class Primitive extends PrimitiveShape {
	/** The highlight shape while this primitive is highlighted, else null. */
	public PrimitiveShape selected;
	public Shape shape;
	public int row = -1, column = -1;
	public Object value;
	public String rowLabel;

	public Primitive(Shape shape, Color fillColor, Color drawColor) {
		this.shape = shape;
		this.fillColor = fillColor;
		this.drawColor = drawColor;
	}

	/** False: a primitive stands for one data point. */
	public boolean drawAll() {
		return false;
	}

	/** The index of the point hit last within this primitive. */
	public int lastHit() {
		return 0;
	}

	/** The hit index of p, or -1 for none. */
	public static int hit(Primitive p) {
		return p == null ? -1 : p.lastHit();
	}

	/** Records m as the hit index of p and gives it back, or -1 for none. */
	public static int update(Primitive p, int m) {
		return p == null ? -1 : m;
	}
}
