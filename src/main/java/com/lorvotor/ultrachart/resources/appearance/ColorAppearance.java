package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * The colors of the data: a range from the begin to the end color, the outline color, and the
 * settings packed by toFlag (model, scaling, depth, alpha, outline, gray, by row, antialias).
 */
public class ColorAppearance extends ChartAppearance {
	Color begin, end, outlineColor;
	int model, scaling, depth, alpha;
	boolean outline, gray, byRow, antialias;

	public ColorAppearance(IChartComponent c) {
		this(D_COLOR_START, D_COLOR_END, D_COLOR_OUTLINE, toFlag(D_COLOR_MODEL, D_COLOR_SCALE,
				D_COLOR_SCALE_DEPTH, D_COLOR_ALPHA, true, false, D_COLOR_BY_ROW, D_COLOR_ANTIALIAS, 0));
		component = c;
	}

	public ColorAppearance(Color begin, Color end, Color outlineColor, int flags) {
		this.begin = begin;
		this.end = end;
		this.outlineColor = outlineColor;
		model = bits(flags, 0, 3);
		scaling = bits(flags, 3, 3);
		depth = bits(flags, 6, 2);
		alpha = bits(flags, 8, 8);
		outline = bit(flags, 16);
		gray = bit(flags, 17);
		byRow = bit(flags, 18);
		antialias = bit(flags, 19);
	}

	/** Packs the settings for the constructor; the last argument is not used. */
	public static int toFlag(int model, int scaling, int depth, int alpha, boolean outline,
			boolean gray, boolean byRow, boolean antialias, int unused) {
		return model | scaling << 3 | depth << 6 | (alpha & 0xFF) << 8 | bit(outline, 16)
				| bit(gray, 17) | bit(byRow, 18) | bit(antialias, 19);
	}

	public int getAlphaLevel() {
		return alpha;
	}

	public void setAlphaLevel(int v) {
		alpha = v;
		changed();
	}

	public boolean getAntialias() {
		return antialias;
	}

	public void setAntialias(boolean v) {
		antialias = v;
		changed();
	}

	public Color getColorBegin() {
		return begin;
	}

	public Color getColorEnd() {
		return end;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	public boolean getColorByRow() {
		return byRow;
	}

	public boolean getGrayscale() {
		return gray;
	}

	public int getModelStyle() {
		return model;
	}

	public boolean getOutline() {
		return outline;
	}

	public int getScaling() {
		return scaling;
	}

	public int getScalingDepth() {
		return depth;
	}
}
