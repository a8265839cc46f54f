/*
 * Holds pie chart settings: the colors, format string, font name, row and thickness come as
 * arguments, and the other numbers and switches arrive packed in one long that toFlag builds and
 * the full constructor unpacks at the same bit offsets. The one-argument constructor packs the
 * defaults through toFlag and then sets the chart component. After construction only the start
 * angle has a setter.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;
import java.awt.Font;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * Pie chart settings: the row shown, thickness, slice breaking, start angle, and the slice labels
 * (colors, format, font, border and leader lines); the rest is packed by toFlag.
 */
public class PieChartAppearance extends ChartAppearance {
	Color fillColor, fontColor, borderColor;
	String formatString;
	Font font;
	int row, thickness, breakDistance, others, leaderThickness, format, leaderStyle, borderStyle,
			borderThickness, startAngle;
	boolean breakAll, breakAlternating, breakOthers, leaderLines, labelsOnPie;

	public PieChartAppearance(IChartComponent c) {
		// Passes null for the fill color (kept as null), for the font and border colors (replaced
		// by defaults), and for the format string and font name; the literals pack leader
		// thickness 1, format 4, leader style 0, border style 0, border thickness 1 and start
		// angle 0, with leader lines on and bold and italic off.
		this(null, null, null, null, null, D_PIE_CHART_DATA_ROW, D_PIE_CHART_THICKNESS,
				toFlag(D_PIE_CHART_BREAK_DISTANCE, D_PIE_CHART_OTHERS_PERCENT, 1, 4, 0, 0, 1, 0,
						D_TEXT_FONT.getSize(), D_PIE_CHART_BREAK_ALL, D_PIE_CHART_BREAK_ALTERNATING,
						false, true, false, false, D_PIE_CHART_LABELS_ON_PIE));
		component = c;
	}

	/** Null colors take the defaults (no fill); a null font name is the default font. */
	public PieChartAppearance(Color fillColor, Color fontColor, Color borderColor, String formatString,
			String fontName, int row, int thickness, long flags) {
		this.fillColor = fillColor;
		this.fontColor = fontColor == null ? D_TEXT_COLOR : fontColor;
		this.borderColor = borderColor == null ? D_PIE_CHART_BORDER_COLOR : borderColor;
		this.formatString = formatString;
		this.row = row;
		this.thickness = thickness;
		// The slots are break distance 7 bits, others 5, leader thickness 4, format 3, leader
		// style 3, border style 3, border thickness 4, start angle 9, font size 8 from bit 38,
		// then the switches at bits 46 to 52.
		breakDistance = bits(flags, 0, 7);
		others = bits(flags, 7, 5);
		leaderThickness = bits(flags, 12, 4);
		format = bits(flags, 16, 3);
		leaderStyle = bits(flags, 19, 3);
		borderStyle = bits(flags, 22, 3);
		borderThickness = bits(flags, 25, 4);
		startAngle = bits(flags, 29, 9);
		breakAll = bit(flags, 46);
		breakAlternating = bit(flags, 47);
		breakOthers = bit(flags, 48);
		leaderLines = bit(flags, 49);
		labelsOnPie = bit(flags, 52);
		font = font(fontName, bit(flags, 50), bit(flags, 51), bits(flags, 38, 8));
	}

	public static long toFlag(int breakDistance, int others, int leaderThickness, int format,
			int leaderStyle, int borderStyle, int borderThickness, int startAngle, int fontSize,
			boolean breakAll, boolean breakAlternating, boolean breakOthers, boolean leaderLines,
			boolean bold, boolean italic, boolean labelsOnPie) {
		// Only the font size is masked, so every other value must be non-negative and fit its slot
		// or it runs into the next one: others 40 shifted by 7 sets bits 10 and 12, so it reads
		// back as 8 and adds 1 to the leader thickness. Fields up to bit 24 shift as ints; the
		// later ones are cast to long first so that bits 32 and up survive.
		return breakDistance | others << 7 | leaderThickness << 12 | format << 16 | leaderStyle << 19
				| borderStyle << 22 | (long) borderThickness << 25 | (long) startAngle << 29
				| (long) (fontSize & 0xFF) << 38 | (breakAll ? 1L : 0) << 46
				| (breakAlternating ? 1L : 0) << 47 | (breakOthers ? 1L : 0) << 48
				| (leaderLines ? 1L : 0) << 49 | (bold ? 1L : 0) << 50 | (italic ? 1L : 0) << 51
				| (labelsOnPie ? 1L : 0) << 52;
	}

	/** The slice labels' settings are held here too. */
	public PieChartAppearance getLabels() {
		return this;
	}

	public int getRowIndex() {
		return row;
	}

	public int getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(int v) {
		startAngle = v;
		changed();
	}

	public int getBreakDistancePercentage() {
		return breakDistance;
	}

	/**
	 * Widens the stored whole-number percent to double.
	 */
	public double getOthersCategoryPercent() {
		return others;
	}

	public int getPieThickness() {
		return thickness;
	}

	public boolean getBreakAllSlices() {
		return breakAll;
	}

	public boolean getBreakAlternatingSlices() {
		return breakAlternating;
	}

	public boolean getBreakOthersSlice() {
		return breakOthers;
	}

	public boolean getLabelsOnPie() {
		return labelsOnPie;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public Color getBorderColor() {
		return borderColor;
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

	public int getLeaderDrawStyle() {
		return leaderStyle;
	}

	public int getLeaderLineThickness() {
		return leaderThickness;
	}

	public boolean getLeaderLinesVisible() {
		return leaderLines;
	}

	public int getBorderDrawStyle() {
		return borderStyle;
	}

	public int getBorderThickness() {
		return borderThickness;
	}
}
