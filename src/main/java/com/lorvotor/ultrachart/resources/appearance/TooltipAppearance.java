/*
 * Holds tooltip and highlight settings: five colors, a font name and a custom format string come
 * as arguments, and the numbers and switches arrive packed in one int that toFlag builds and the
 * full constructor unpacks. getColor picks a color by index and applies the alpha to the
 * background, and getString turns the format number into the pattern to use.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;
import java.awt.Font;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * Tooltips and the highlight of the data point under the mouse: when they show (0 never, 1 on
 * mouse move, 2 on click, 3 while pressed), their format (0 none, 1 value, 2 label and value,
 * 3 row, column and value, 4 custom), colors, border, font and alpha.
 */
public class TooltipAppearance extends ChartAppearance {
	Color backColor, fontColor, borderColor, fillColor, outlineColor;
	Font font;
	String formatString;
	int display, format, borderStyle, borderThickness, outlineThickness, alpha;
	boolean highlight, allPoints;

	public TooltipAppearance(IChartComponent c) {
		// The defaults pass border style 0, no font name and no custom format string.
		this(D_TOOLTIP_BACK_COLOR, D_TEXT_COLOR, D_BORDER_COLOR, D_TOOLTIP_HIGHLIGHT_FILL_COLOR,
				D_TOOLTIP_HIGHLIGHT_OUTLINE_COLOR, null, null,
				toFlag(D_TOOLTIP_DISPLAY, D_TOOLTIP_FORMAT, 0, D_BORDER_THICKNESS,
						D_TOOLTIP_HIGHLIGHT_OUTLINE_THICKNESS, D_TOOLTIP_HIGHLIGHT_DATA, D_TOOLTIP_ALPHA,
						D_LABEL_FONT.getSize(), D_LABEL_FONT.isBold(), D_LABEL_FONT.isItalic(),
						D_TOOLTIP_SHOW_ALL_POINTS));
		component = c;
	}

	/** A null font name is the default font. */
	public TooltipAppearance(Color backColor, Color fontColor, Color borderColor, Color fillColor,
			Color outlineColor, String font, String formatString, int flags) {
		this.backColor = backColor;
		this.fontColor = fontColor;
		this.borderColor = borderColor;
		this.fillColor = fillColor;
		this.outlineColor = outlineColor;
		this.formatString = formatString;
		// The slots are display 2 bits, format 3, border style 3, border thickness 3, outline
		// thickness 3, highlight at bit 14, alpha 8 bits from 15, font size 5 bits from 23, bold
		// 28, italic 29 and show-all 30; bit 31 stays unused.
		display = bits(flags, 0, 2);
		format = bits(flags, 2, 3);
		borderStyle = bits(flags, 5, 3);
		borderThickness = bits(flags, 8, 3);
		outlineThickness = bits(flags, 11, 3);
		highlight = bit(flags, 14);
		alpha = bits(flags, 15, 8);
		allPoints = bit(flags, 30);
		this.font = font(font, bit(flags, 28), bit(flags, 29), bits(flags, 23, 5));
	}

	public static int toFlag(int display, int format, int borderStyle, int borderThickness,
			int outlineThickness, boolean highlight, int alpha, int fontSize, boolean bold,
			boolean italic, boolean allPoints) {
		// Only the alpha and the font size are masked, so the other values must be non-negative
		// and fit their slots. The font size keeps its low 5 bits: 0 to 31 pass as given, while 40
		// becomes 40 & 0x1F = 8.
		return display | format << 2 | borderStyle << 5 | borderThickness << 8 | outlineThickness << 11
				| bit(highlight, 14) | (alpha & 0xFF) << 15 | (fontSize & 0x1F) << 23 | bit(bold, 28)
				| bit(italic, 29) | bit(allPoints, 30);
	}

	/**
	 * 0 background (with the alpha level), 1 text, 2 border, 3 highlight fill, 4 highlight
	 * outline.
	 */
	public Color getColor(int i) {
		switch (i) {
		case 0:
			// Builds a new Color on each call from the background's RGB and the stored alpha,
			// which replaces any alpha the background had; a null backColor throws here.
			return new Color(backColor.getRed(), backColor.getGreen(), backColor.getBlue(), alpha);
		case 1:
			return fontColor;
		case 2:
			return borderColor;
		case 3:
			return fillColor;
		// Any index other than 0 to 3, negatives included, returns the outline color.
		default:
			return outlineColor;
		}
	}

	/** The format in use, or null for none. */
	public String getString() {
		switch (format) {
		case 1:
			return D_TOOLTIP_FORMAT_DATA;
		case 2:
			return D_TOOLTIP_FORMAT_LABEL_PLUS_DATA;
		case 3:
			return D_TOOLTIP_FORMAT_ROW_COLUMN_PLUS_DATA;
		case 4:
			return formatString;
		}
		// Format 0, and 5 to 7 (which the 3-bit slot can still hold), give null.
		return null;
	}

	public int getDisplay() {
		return display;
	}

	public int getFormat() {
		return format;
	}

	public String getFormatString() {
		return formatString;
	}

	/** Null for the default font. */
	public Font getFont() {
		return font;
	}

	public int getBorderStyle() {
		return borderStyle;
	}

	public int getBorderThickness() {
		return borderThickness;
	}

	public boolean getHighlightOnTop() {
		// Always the default constant; neither the flags nor the constructors set it.
		return D_TOOLTIP_HIGHLIGHT_ON_TOP;
	}

	public boolean getHighlightDataPoint() {
		return highlight;
	}

	public int getHighlightOutlineThickness() {
		return outlineThickness;
	}

	public boolean getShowAllDataPoints() {
		return allPoints;
	}

	public int getAlphaLevel() {
		return alpha;
	}

	public Color getBackColor() {
		return backColor;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public Color getHighlightFillColor() {
		return fillColor;
	}

	public Color getHighlightOutlineColor() {
		return outlineColor;
	}
}
