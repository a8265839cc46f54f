/*
 * Holds stock chart settings: four colors, the wick thickness, the skip count and three visibility
 * switches. None of them has a setter, so after construction they change only through the
 * inherited copy. That copy replaces all nine and then asks the chart to rebuild.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Candle (stock) chart settings: colors, wick thickness, date skipping and visible parts. */
public class CandleChartAppearance extends ChartAppearance {
	Color positive, negative, wick, volume;
	int wickThickness, skipN;
	boolean volumeVisible, openClose, highLow;

	/**
	 * With no no-argument constructor, the inherited shouldSerialize always answers true.
	 */
	public CandleChartAppearance(IChartComponent c) {
		this(D_CANDLE_CHART_POSITIVE_RANGE_COLOR, D_CANDLE_CHART_NEGATIVE_RANGE_COLOR,
				D_CANDLE_CHART_LINE_COLOR, D_CANDLE_CHART_VOLUME_BAR_COLOR, D_CANDLE_CHART_LINE_THICKNESS,
				D_CANDLE_CHART_SKIP_N, D_CANDLE_CHART_SHOW_VOLUME, D_CANDLE_CHART_OPEN_CLOSE,
				D_CANDLE_CHART_HIGH_LOW);
		component = c;
	}

	/**
	 * The arguments map one to one onto the fields in declaration order; the three booleans are
	 * volume, open-close and high-low visibility, matching the three visibility getters.
	 */
	public CandleChartAppearance(Color positive, Color negative, Color wick, Color volume,
			int wickThickness, int skipN, boolean volumeVisible, boolean openClose, boolean highLow) {
		this.positive = positive;
		this.negative = negative;
		this.wick = wick;
		this.volume = volume;
		this.wickThickness = wickThickness;
		this.skipN = skipN;
		this.volumeVisible = volumeVisible;
		this.openClose = openClose;
		this.highLow = highLow;
	}

	public Color getPositiveRangeColor() {
		return positive;
	}

	public Color getNegativeRangeColor() {
		return negative;
	}

	public Color getWickColor() {
		return wick;
	}

	public Color getVolumeColor() {
		return volume;
	}

	public int getWickThickness() {
		return wickThickness;
	}

	public int getSkipN() {
		return skipN;
	}

	public boolean getVolumeVisible() {
		return volumeVisible;
	}

	public boolean getOpenCloseVisible() {
		return openClose;
	}

	public boolean getHighLowVisible() {
		return highLow;
	}
}
