/*
 * Stand-in for the chart renderer's drawing helpers (the renderer is not available): icon shapes,
 * line strokes, and the painting of primitives and text.
 */
package com.lorvotor.ultrachart.render;

import com.lorvotor.ultrachart.core.primitives.Primitive;
import com.lorvotor.ultrachart.core.primitives.PrimitiveShape;
import com.lorvotor.ultrachart.core.primitives.Symbol;
import com.lorvotor.ultrachart.core.primitives.Text;
import com.lorvotor.ultrachart.resources.DefaultConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

public class Render {
	/**
	 * Draws the icon of the style at the symbol's point, with half-size size (the 0x1000 bit
	 * only marks a pixel size), filled and outlined in the given colors or, for null, the
	 * symbol's; the icon shape is left in s.area.
	 */
	public static void icon(Graphics g, Symbol s, int style, int size, Color fill, Color draw) {
		s.area = shape(style, s.point.x, s.point.y, size & 0xFFF);
		Graphics2D g2 = (Graphics2D) g;
		Color f = fill != null ? fill : s.fillColor, d = draw != null ? draw : s.drawColor;
		if (f != null && style != 2 && style != 3) {
			g2.setColor(f);
			g2.fill(s.area);
		}
		if (d != null) {
			g2.setColor(d);
			g2.draw(s.area);
		}
	}

	/**
	 * The icon of a style around (x, y), r the half size: 2 X, 3 plus, 4 square, 5 diamond,
	 * 6 triangle, 7 upside-down triangle, 8 circle, 9 vertical and 10 horizontal rectangle; any
	 * other style is a square.
	 */
	public static Shape shape(int style, int x, int y, int r) {
		switch (style) {
		case 2:
		case 3:
			Path2D.Float p = new Path2D.Float();
			if (style == 2) {
				p.moveTo(x - r, y - r);
				p.lineTo(x + r, y + r);
				p.moveTo(x - r, y + r);
				p.lineTo(x + r, y - r);
			}
			else {
				p.moveTo(x - r, y);
				p.lineTo(x + r, y);
				p.moveTo(x, y - r);
				p.lineTo(x, y + r);
			}
			return p;
		case 5:
			return new Polygon(new int[] { x, x + r, x, x - r }, new int[] { y - r, y, y + r, y }, 4);
		case 6:
			return new Polygon(new int[] { x, x + r, x - r }, new int[] { y - r, y + r, y + r }, 3);
		case 7:
			return new Polygon(new int[] { x, x + r, x - r }, new int[] { y + r, y - r, y - r }, 3);
		case 8:
			return new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r);
		case 9:
			return new Rectangle(x - r / 2, y - r, r, 2 * r);
		case 10:
			return new Rectangle(x - r, y - r / 2, 2 * r, r);
		}
		return new Rectangle(x - r, y - r, 2 * r, 2 * r);
	}

	/** A line of the thickness in a draw style (0 solid, 1 dash, 2 dash dot, 3 dash dot dot, 4 dot). */
	static Stroke stroke(int thickness, int style) {
		float w = Math.max(1, thickness);
		float[][] dash = { null, { 6 * w, 3 * w }, { 6 * w, 2 * w, w, 2 * w },
				{ 6 * w, 2 * w, w, 2 * w, w, 2 * w }, { w, 2 * w } };
		float[] d = style > 0 && style < dash.length ? dash[style] : null;
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, d, 0);
	}

	/** Paints a primitive or text; sel, when given, paints the primitive highlighted. */
	static void paint(Graphics2D g, PrimitiveShape s, PrimitiveShape sel) {
		if (s instanceof Text) {
			text(g, (Text) s);
			return;
		}
		shape(g, ((Primitive) s).shape, sel != null ? sel : s, s.lineStyle.drawStyle);
	}

	/** Fills and outlines the shape in the colors and thickness of look. */
	static void shape(Graphics2D g, Shape shape, PrimitiveShape look, int drawStyle) {
		if (look.fillColor != null) {
			g.setColor(look.fillColor);
			g.fill(shape);
		}
		if (look.drawColor != null && look.drawThickness > 0) {
			g.setColor(look.drawColor);
			g.setStroke(stroke(look.drawThickness, drawStyle));
			g.draw(shape);
		}
	}

	/** Paints text centred in its box, one line per '\n', with the box's fill and outline. */
	static void text(Graphics2D g, Text t) {
		if (t.textString == null || t.textString.length() == 0)
			return;
		g.setFont(t.labelStyle.font != null ? t.labelStyle.font : DefaultConstants.D_TEXT_FONT);
		FontMetrics fm = g.getFontMetrics();
		String[] lines = t.textString.split("\n");
		Rectangle b = t.bounds;
		shape(g, b, t, t.lineStyle.drawStyle);
		g.setColor(t.labelStyle.fontColor);
		int y = b.y + (b.height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
		for (String line : lines) {
			int w = fm.stringWidth(line), align = t.labelStyle.horizontalAlign;
			int x = align == 2 ? b.x + 2 : align == 1 ? b.x + b.width - w - 2 : b.x + (b.width - w) / 2;
			g.drawString(line, x, y);
			y += fm.getHeight();
		}
	}
}
