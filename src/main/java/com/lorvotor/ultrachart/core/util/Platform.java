package com.lorvotor.ultrachart.core.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Measures text without a component.
 */
public class Platform {
	static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/** The size in pixels of the text drawn in the font. */
	public static Dimension getStringSizePixels(String text, Font font) {
		Rectangle2D r = font.getStringBounds(text, FRC);
		return new Dimension((int) Math.ceil(r.getWidth()), (int) Math.ceil(r.getHeight()));
	}
}
