/*
 * Holds the legend settings; each has a setter that stores the value and asks the owning chart, if
 * any, to rebuild. The full constructor takes the margins as Insets and builds its own margins
 * object from their four numbers, so later changes to the caller's Insets do not reach the legend.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * The legend: visibility, location (0 top, 1 left, 2 right, 3 bottom), alpha, span in percent of
 * the chart, border, colors, margins (may be null) and font.
 */
public class LegendAppearance extends ChartAppearance {
	boolean visible;
	int location, alpha, span, borderStyle, borderThickness;
	Color backColor, fontColor, borderColor;
	MarginsAppearance margins;
	Font font;

	public LegendAppearance(IChartComponent c) {
		// The alpha default is the shared color alpha constant; with no no-argument constructor,
		// the inherited shouldSerialize always answers true.
		this(D_LEGEND_VISIBLE, D_LEGEND_LOCATION, D_COLOR_ALPHA, D_LEGEND_SPAN, D_LEGEND_BORDER_STYLE,
				D_LEGEND_BORDER_THICKNESS, D_LEGEND_BACKGROUND, D_LEGEND_TEXT_COLOR, D_LEGEND_BORDER_COLOR,
				D_LEGEND_MARGINS, D_LEGEND_FONT);
		component = c;
	}

	public LegendAppearance(boolean visible, int location, int alpha, int span, int borderStyle,
			int borderThickness, Color backColor, Color fontColor, Color borderColor, Insets margins,
			Font font) {
		this.visible = visible;
		this.location = location;
		this.alpha = alpha;
		this.span = span;
		this.borderStyle = borderStyle;
		this.borderThickness = borderThickness;
		this.backColor = backColor;
		this.fontColor = fontColor;
		// The three colors are stored as given, null included, and take part in equals through
		// Objects.equals.
		this.borderColor = borderColor;
		// The Insets fields are passed in the order top, left, bottom, right; a null Insets leaves
		// margins null, and getMargins then returns null.
		if (margins != null)
			this.margins = new MarginsAppearance(margins.top, margins.left, margins.bottom, margins.right);
		this.font = font;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
		changed();
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int v) {
		location = v;
		changed();
	}

	public int getAlphaLevel() {
		return alpha;
	}

	public void setAlphaLevel(int v) {
		alpha = v;
		changed();
	}

	public int getSpanPercentage() {
		return span;
	}

	public void setSpanPercentage(int v) {
		span = v;
		changed();
	}

	public int getBorderStyle() {
		return borderStyle;
	}

	public void setBorderStyle(int v) {
		borderStyle = v;
		changed();
	}

	public int getBorderThickness() {
		return borderThickness;
	}

	public void setBorderThickness(int v) {
		borderThickness = v;
		changed();
	}

	public Color getBackgroundColor() {
		return backColor;
	}

	public void setBackgroundColor(Color v) {
		backColor = v;
		changed();
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color v) {
		fontColor = v;
		changed();
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color v) {
		borderColor = v;
		changed();
	}

	public MarginsAppearance getMargins() {
		return margins;
	}

	/**
	 * Replaces the margins object; null is accepted here and equals then compares it as null.
	 */
	public void setMargins(MarginsAppearance v) {
		margins = v;
		changed();
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font v) {
		font = v;
		changed();
	}
}
