/*
 * Stand-in for the chart renderer's text primitive (the drawing core is not available): text in
 * a box, with the font, color and alignment of its label style; lines break at '\n'.
 */
package com.lorvotor.ultrachart.core.primitives;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

public class Text extends PrimitiveShape {
	public Rectangle bounds;
	public String textString;
	public LabelStyle labelStyle;

	public Text(Rectangle bounds, String textString, LabelStyle labelStyle) {
		this.bounds = bounds;
		this.textString = textString;
		this.labelStyle = labelStyle == null ? new LabelStyle() : labelStyle;
		drawThickness = 0;
	}

	/** Font (null for the default), color, and alignment: 0 center, 1 right, 2 left. */
	public static class LabelStyle {
		public Font font;
		public Color fontColor = Color.black;
		public int horizontalAlign;

		public void setFont(Font font) {
			this.font = font;
		}

		public void setFontColor(Color fontColor) {
			this.fontColor = fontColor;
		}
	}
}
