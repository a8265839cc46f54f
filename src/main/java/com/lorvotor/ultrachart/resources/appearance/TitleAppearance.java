/*
 * Describes one of four chart titles, picked by a location index from 0 to 3 that also selects the
 * default text, extent and visibility from the parallel arrays. The full constructor takes the
 * text, font name, extent, margins and color directly and unpacks the rest from an int built by
 * toFlag. Afterwards only the location, text and visibility can be changed.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;
import java.awt.Font;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * A title at the top (0), left (1), right (2) or bottom (3): text (with keywords), font, color,
 * extent, margins, alignment (0 center, 1 right or bottom, 2 left or top), best fit, wrap and
 * visibility. The location is not taken over by copy.
 */
public class TitleAppearance extends ChartAppearance {
	int location, extent, vertical, horizontal;
	String text;
	Font font;
	Color fontColor;
	MarginsAppearance margins;
	boolean bestFit, wrap, visible;

	/**
	 * Indexed by location, so the location-taking constructor throws
	 * ArrayIndexOutOfBoundsException for any value outside 0 to 3.
	 */
	static final String[] TEXT = { D_TITLE_TOP_TEXT, D_TITLE_LEFT_TEXT, D_TITLE_RIGHT_TEXT, D_TITLE_BOTTOM_TEXT };
	static final int[] EXTENT = { D_TITLE_TOP_HEIGHT, D_TITLE_LEFT_WIDTH, D_TITLE_RIGHT_WIDTH, D_TITLE_BOTTOM_HEIGHT };
	static final boolean[] VISIBLE = { D_TITLE_TOP_VISIBLE, D_TITLE_LEFT_VISIBLE, D_TITLE_RIGHT_VISIBLE, D_TITLE_BOTTOM_VISIBLE };

	public TitleAppearance(IChartComponent c, int location) {
		this(TEXT[location], D_TITLE_FONT.getName(), EXTENT[location], D_TITLE_MARGINS.top,
				D_TITLE_MARGINS.left, D_TITLE_MARGINS.bottom, D_TITLE_MARGINS.right, D_TITLE_FONT_COLOR,
				toFlag(location, D_TITLE_FONT.getSize(), D_TEXT_VERTICAL_ALIGN, D_TEXT_HORIZONTAL_ALIGN,
						D_TITLE_FONT.isBold(), D_TITLE_FONT.isItalic(), false, false, VISIBLE[location]));
		component = c;
	}

	public TitleAppearance(String text, String font, int extent, int top, int left, int bottom,
			int right, Color fontColor, int flags) {
		this.text = text;
		this.extent = extent;
		// Each title gets its own MarginsAppearance, so changing one title's margins leaves the
		// other titles alone.
		this.margins = new MarginsAppearance(top, left, bottom, right);
		this.fontColor = fontColor;
		location = bits(flags, 0, 2);
		vertical = bits(flags, 9, 2);
		horizontal = bits(flags, 11, 2);
		bestFit = bit(flags, 15);
		wrap = bit(flags, 16);
		visible = bit(flags, 17);
		this.font = font(font, bit(flags, 13), bit(flags, 14), bits(flags, 2, 7));
	}

	public static int toFlag(int location, int fontSize, int vertical, int horizontal, boolean bold,
			boolean italic, boolean bestFit, boolean wrap, boolean visible) {
		// Location takes bits 0-1, the font size bits 2-8 (masked to 0 to 127), and the vertical
		// and horizontal alignment two bits each at 9 and 11, then the switches at 13 to 17;
		// location and the alignments are not masked and must fit in two bits. Location 2 with
		// size 12 gives 2 | 12 << 2 = 50 in the low bits.
		return location | (fontSize & 0x7F) << 2 | vertical << 9 | horizontal << 11 | bit(bold, 13)
				| bit(italic, 14) | bit(bestFit, 15) | bit(wrap, 16) | bit(visible, 17);
	}

	public void copy(Object other) {
		// Saved before super.copy and put back after it, because the copy may overwrite location.
		int l = location;
		super.copy(other);
		location = l;
	}

	public int getTitleLocation() {
		return location;
	}

	public void setTitleLocation(int v) {
		location = v;
	}

	public String getText() {
		return text;
	}

	public void setText(String v) {
		text = v;
		changed();
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
		changed();
	}

	public int getExtent() {
		return extent;
	}

	public Font getFont() {
		return font;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public int getHorizontalAlign() {
		return horizontal;
	}

	public int getVerticalAlign() {
		return vertical;
	}

	public boolean getFontSizeBestFit() {
		return bestFit;
	}

	public boolean getWrapText() {
		return wrap;
	}

	public MarginsAppearance getMargins() {
		return margins;
	}
}
