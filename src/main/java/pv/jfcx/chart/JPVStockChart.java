/*
 * Draws a stock chart: high-low bars with close and open ticks, plus optional indicator lines. The
 * high series is the inherited JPVChart data, while low, close and open each live in their own
 * SeriesChart. The series-indexed mutators route each call by number (0 high, 1 low, 2 close, 3
 * open) and set m_dataChanged. dataChanged recomputes the plot rectangle, bar widths and label
 * space, shares the column list with the three sub-charts and clears the cached image. paint0
 * rebuilds that image only when it is null, then draws the frame and labels on top. A SeriesChart
 * repaint also flags and repaints its owner.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jfcx.PVTableModel;

public class JPVStockChart extends JPVChart {
	/**
	 * Plot rectangle in pixels: m_graphLeft and m_graphRight are margins from the component's
	 * sides, and m_graphTop and m_graphBottom are the space above and below; dataChanged sets all
	 * of them.
	 */
	int m_graphLeft, m_graphRight;
	int m_graphTop, m_graphBottom;
	/**
	 * Plot width and height; paint0 sizes the cached image from them and derives the
	 * value-to-pixel scale from m_graphH.
	 */
	int m_graphW, m_graphH;
	/**
	 * Baseline positions for the single row or column axis label, set by dataChanged only when
	 * that label is in use.
	 */
	int m_rowLabelX, m_rowLabelY;
	int m_columnLabelX, m_columnLabelY;
	/**
	 * m_setWidth is the horizontal slot of one group (one row when row-centric, one column
	 * otherwise) and m_barWidth is the slot of one bar inside it; dataChanged derives both by
	 * integer division.
	 */
	int m_barWidth, m_setWidth;

	/**
	 * Low, close and open are kept as separate charts so each has its own rows and model; the high
	 * series is this chart's own inherited data.
	 */
	SeriesChart m_lowChart;
	SeriesChart m_closeChart;
	SeriesChart m_openChart;
	/**
	 * Points at this chart itself; SeriesChart.repaint reaches the owner's redraw and change flag
	 * through it.
	 */
	JPVStockChart m_chart;

	/**
	 * m_chart is assigned before the sub-charts are built, since each SeriesChart reads
	 * owner.m_chart when it repaints.
	 */
	public JPVStockChart() {
		m_type = 9;
		m_graphLeft = m_graphRight = m_graphTop = m_graphBottom = 0;
		m_graphW = m_graphH = 0;
		m_showOpen = true;
		m_chart = this;

		m_lowChart = new SeriesChart(this);
		m_closeChart = new SeriesChart(this);
		m_openChart = new SeriesChart(this);
	}

	/**
	 * When false, paint0 skips both the open tick and its outline.
	 */
	boolean m_showOpen;
	/**
	 * When true, paint0 draws a vertical line in the grid color at the left edge of every group
	 * inside the plot.
	 */
	boolean m_drawDividers = true;

	public void setShowOpen(boolean show) {
		m_showOpen = show;
	}

	public boolean getShowOpen() {
		return m_showOpen;
	}

	public void setDrawDividers(boolean show) {
		m_drawDividers = show;
	}

	public boolean getDrawDividers() {
		return m_drawDividers;
	}

	/**
	 * Pixel width of the high-low bar and the thickness of the close and open ticks.
	 */
	int m_lineWidth = 2;

	/**
	 * For indicator types 2 and 3, decides whether the middle moving-average line is drawn
	 * alongside the two bands.
	 */
	boolean m_showMove = true;

	public void setShowMovingAvgInEnvelopeAndBollinger(boolean show) {
		m_showMove = show;
	}

	public boolean getShowMovingAvgInEnvelopeAndBollinger() {
		return m_showMove;
	}

	/**
	 * Indicator chosen in paint0: 1 draws a moving average, 2 a mean plus and minus
	 * m_standardDeviation standard deviations, 3 a mean plus and minus m_envelope as a fraction of
	 * it, and 4 to 6 join per-bar averages of high, low and close; any other value draws no
	 * indicator.
	 */
	int m_indicatorType = 1;
	int m_indicatorLineWidth = 2;
	/**
	 * Number of earlier values averaged; no moving-average segment appears until a group holds
	 * that many values before the current bar.
	 */
	int m_movingAvgPeriodSize = 5;
	/**
	 * Which series the moving average reads, with the same numbering as the series argument: 0
	 * high, 1 low, 2 close, 3 open.
	 */
	int m_movingAvgType = 2;
	/**
	 * Fraction used by indicator 3: with 0.06 and an average of 50, the bands sit at 53 and 47.
	 */
	double m_envelope = 0.06;
	/**
	 * Multiplier on the window's standard deviation for indicator 2's bands.
	 */
	double m_standardDeviation = 2;

	public void setIndicatorType(int type) {
		m_indicatorType = type;
	}

	public int getIndicatorType() {
		return m_indicatorType;
	}

	public void setIndicatorLineWidth(int width) {
		m_indicatorLineWidth = width;
	}

	public int getIndicatorLineWidth() {
		return m_indicatorLineWidth;
	}

	public void setMovingAvgPeriodSize(int periods) {
		m_movingAvgPeriodSize = periods;
	}

	public int getMovingAvgPeriodSize() {
		return m_movingAvgPeriodSize;
	}

	public void setMovingAvgType(int seriesType) {
		m_movingAvgType = seriesType;
	}

	public int getMovingAvgType() {
		return m_movingAvgType;
	}

	public void setEnvelope(double env) {
		m_envelope = env;
	}

	public double getEnvelope() {
		return m_envelope;
	}

	public void setStandardDeviation(double dev) {
		m_standardDeviation = dev;
	}

	public double getStandardDeviation() {
		return m_standardDeviation;
	}

	/**
	 * Padding in value units added above m_maxVal and below the lowest low, so bars do not touch
	 * the frame; both widen the range that paint0 divides m_graphH by.
	 */
	double m_maxOffset = 4;
	double m_minOffset = 4;

	public void setMinOffset(double off) {
		m_minOffset = off;
	}

	public double getMinOffset() {
		return m_minOffset;
	}

	public void setLineWidth(int width) {
		m_lineWidth = width;
	}

	public int getLineWidth() {
		return m_lineWidth;
	}

	// series: 0 = high, 1 = low, 2 = close, 3 = open
	public void addRows(int index, int numRows, int series) {
		// Series 0 goes to the inherited rows, which hold the high values. An unknown series
		// changes nothing, yet the data is still flagged as changed.
		switch (series) {
		case 0:
			super.addRows(index, numRows);
			break;
		case 1:
			m_lowChart.addRows(index, numRows);
			break;
		case 2:
			m_closeChart.addRows(index, numRows);
			break;
		case 3:
			m_openChart.addRows(index, numRows);
			break;
		default:
			break;
		}
		m_dataChanged = true;
	}

	/**
	 * Routes the same way as addRows; the change flag is set even when the series number matches
	 * no chart.
	 */
	public void removeRows(int index, int numRows, int series) {
		switch (series) {
		case 0:
			super.removeRows(index, numRows);
			break;
		case 1:
			m_lowChart.removeRows(index, numRows);
			break;
		case 2:
			m_closeChart.removeRows(index, numRows);
			break;
		case 3:
			m_openChart.removeRows(index, numRows);
			break;
		default:
			break;
		}

		m_dataChanged = true;
	}

	public void addRow(int index, int series) {
		switch (series) {
		case 0:
			super.addRow(index);
			break;
		case 1:
			m_lowChart.addRow(index);
			break;
		case 2:
			m_closeChart.addRow(index);
			break;
		case 3:
			m_openChart.addRow(index);
			break;
		default:
			break;
		}
		m_dataChanged = true;
	}

	/**
	 * Unlike the add and set methods, this sets the change flag only when the chosen chart reports
	 * a removal; an unknown series returns false.
	 */
	public boolean removeRow(int index, int series) {
		boolean success = false;
		switch (series) {
		case 0:
			success = super.removeRow(index);
			break;
		case 1:
			success = m_lowChart.removeRow(index);
			break;
		case 2:
			success = m_closeChart.removeRow(index);
			break;
		case 3:
			success = m_openChart.removeRow(index);
			break;
		default:
			success = false;
			break;
		}
		if (success)
			m_dataChanged = true;
		return success;
	}

	/**
	 * Returns null for a series number outside 0 to 3.
	 */
	public Vector getRows(int series) {
		Vector rows = null;
		switch (series) {
		case 0:
			rows = super.getRows();
			break;
		case 1:
			rows = m_lowChart.getRows();
			break;
		case 2:
			rows = m_closeChart.getRows();
			break;
		case 3:
			rows = m_openChart.getRows();
			break;
		default:
			rows = null;
			break;
		}

		return rows;
	}

	/**
	 * Replaces the whole row vector of one series only; the other three series keep their rows, so
	 * their counts can differ until they are set too.
	 */
	public void setRows(Vector rows, int series) {
		switch (series) {
		case 0:
			super.setRows(rows);
			break;
		case 1:
			m_lowChart.setRows(rows);
			break;
		case 2:
			m_closeChart.setRows(rows);
			break;
		case 3:
			m_openChart.setRows(rows);
			break;
		default:
			break;
		}

		m_dataChanged = true;
	}

	/**
	 * beforeThis is passed through unchanged; only the series number selects the target chart.
	 */
	public void insertRow(int index, int beforeThis, int series) {
		switch (series) {
		case 0:
			super.insertRow(index, beforeThis);
			break;
		case 1:
			m_lowChart.insertRow(index, beforeThis);
			break;
		case 2:
			m_closeChart.insertRow(index, beforeThis);
			break;
		case 3:
			m_openChart.insertRow(index, beforeThis);
			break;
		default:
			break;
		}

		m_dataChanged = true;
	}

	/**
	 * Returns false and leaves the change flag alone when no move happened or the series is
	 * unknown.
	 */
	public boolean moveRow(int row1, int row2, int series) {
		boolean moved = false;
		switch (series) {
		case 0:
			moved = super.moveRow(row1, row2);
			break;
		case 1:
			moved = m_lowChart.moveRow(row1, row2);
			break;
		case 2:
			moved = m_closeChart.moveRow(row1, row2);
			break;
		case 3:
			moved = m_openChart.moveRow(row1, row2);
			break;
		default:
			moved = false;
			break;
		}
		if (moved)
			m_dataChanged = true;
		return moved;
	}

	public void moveRowPosition(int row, int position, int series) {
		switch (series) {
		case 0:
			super.moveRowPosition(row, position);
			break;
		case 1:
			m_lowChart.moveRowPosition(row, position);
			break;
		case 2:
			m_closeChart.moveRowPosition(row, position);
			break;
		case 3:
			m_openChart.moveRowPosition(row, position);
			break;
		default:
			break;
		}

		m_dataChanged = true;
	}

	/**
	 * Each series can be fed from a different table model; only series 0 replaces the inherited
	 * model.
	 */
	public void setModel(PVTableModel model, int series) {
		switch (series) {
		case 0:
			super.setModel(model);
			break;
		case 1:
			m_lowChart.setModel(model);
			break;
		case 2:
			m_closeChart.setModel(model);
			break;
		case 3:
			m_openChart.setModel(model);
			break;
		default:
			break;
		}

		m_dataChanged = true;
	}

	/**
	 * Returns null for an unknown series, the same as getRows.
	 */
	public PVTableModel getModel(int series) {
		PVTableModel model = null;
		switch (series) {
		case 0:
			model = super.getModel();
			break;
		case 1:
			model = m_lowChart.getModel();
			break;
		case 2:
			model = m_closeChart.getModel();
			break;
		case 3:
			model = m_openChart.getModel();
			break;
		default:
			model = null;
			break;
		}

		return model;
	}

	/**
	 * Also repeats the value labels to the right of the plot; dataChanged then reserves a right
	 * margin of the same width.
	 */
	boolean m_labelsOnRightSide = false;

	public void setLabelsOnRightSide(boolean on) {
		m_labelsOnRightSide = on;
	}

	public boolean getLabelsOnRightSide() {
		return m_labelsOnRightSide;
	}

	/**
	 * Format picked by findBestLabelsFormat; it is refreshed only when m_labelsFormat is 0 at the
	 * time dataChanged runs.
	 */
	int m_bestLabelsFormat; // determined when data changes
	// 0 = best fit, 1 = horizontal, 2 = diagonal, 3 = vertical
	int m_labelsFormat = 1;

	/**
	 * A relayout is needed because the format changes how much space dataChanged reserves below
	 * the plot; with no rows, the layout waits for the next data change.
	 */
	public void setLabelsFormat(int format) {
		m_labelsFormat = format;
		if (m_rows.size() > 0)
			dataChanged();
	}

	public int getLabelsFormat() {
		return m_labelsFormat;
	}
	

	/**
	 * Paints in this order: background, title, cached plot image (rebuilt if m_img is null), axis
	 * label, frame, group labels, units label, value labels, foreground grid lines and custom
	 * labels. Any exception ends the paint without being rethrown.
	 */
	void paint0(Graphics g) {
		try {
			if (!ok())
				return;

			// The lowest low across all rows becomes the bottom of the value range. It starts at
			// m_maxVal, so the bottom never rises above the top value.
			m_minVal = 0;
			double minHigh = m_maxVal;
			for (int i = 0; i < m_rows.size(); i++) {
				minHigh = Math.min(m_lowChart.getMinRowValue(i), minHigh);
			}

			// Pixels per value unit over the range from minHigh - m_minOffset to m_maxVal +
			// m_maxOffset. Example: m_graphH 200, m_maxVal 96, lowest low 50 and both offsets 4
			// give a range of 54 and a scale of about 3.70.
			double scale = m_graphH / (m_maxVal + m_maxOffset - minHigh + m_minOffset);
			// paint the background
			if (isOpaque()) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}

			// write the title
			if (m_title.length() != 0) {
				g.setFont(m_titleFont);
				g.setColor(getForeground());
				double strHeight, strWidth;
				// Title height and width are measured in a render context built from the font's
				// own transform. The title is centered horizontally with its baseline 4 pixels
				// above the plot, inside the space dataChanged reserved.
				strHeight = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getHeight();
				strWidth = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getWidth();

				g.drawString(m_title, (int) (getWidth() / 2 - strWidth / 2), m_graphTop - 4);
			}

			// Background and title still show with no data; everything below needs at least one
			// row and one column.
			if (m_rows.size() == 0 || m_columns.size() == 0)
				return;

			// Row-centric mode groups bars by row, one bar per column inside each group; the else
			// branch mirrors it with rows and columns swapped.
			if (m_rowCentric) {
				// The image is built only when m_img is null, which dataChanged sets, so repeated
				// paints reuse the drawn bars and indicators.
				if (m_img == null) {
					// paint background for chart
					m_img = new BufferedImage(m_graphW - 2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
					Graphics ig = m_img.getGraphics();
					ig.setColor(m_chartBackground);
					ig.fillRect(0, 0, m_graphW - 2, m_graphH);
					// Shifts every later drawing down by (minHigh - m_minOffset) * scale so the
					// bottom of the range lands on the image bottom. With the numbers above, the
					// shift is 46 * 3.70, about 170 pixels: value 46 maps to 200 - 170 + 170 = 200
					// and value 100 maps to 200 - 370 + 170 = 0.
					ig.translate(0, (int) ((minHigh - m_minOffset) * scale));

					// draw line if desired
					if (m_gridLinesInForeground == false && m_useGridLines == true) {
						ig.setColor(m_gridColor);
						double round = 0;
						// Background grid lines are drawn every m_interval from 0 up; those below
						// the range fall outside the image after the shift. The loop advances only
						// while m_interval is positive.
						while (round < m_maxVal + m_maxOffset) {
							ig.drawLine(0, m_graphH - (int) (round * scale), m_graphW, m_graphH - (int) (round * scale));
							round += m_interval;
						}
					}

					// for each series of data, create rect to represent it
					double yp;
					// s walks the groups (rows here) and i walks the bars inside a group, so bar
					// (s, i) starts at s * m_setWidth + i * m_barWidth.
					for (int s = 0; s < m_rows.size(); s++) {
						if (m_drawDividers) {
							ig.setColor(m_gridColor);
							// The divider starts at minus the shift, which is the image top after
							// the translate, and runs to m_graphH, beyond the image bottom.
							ig.drawLine(s * m_setWidth, (int) -((minHigh - m_minOffset) * scale), s * m_setWidth, m_graphH);
						}

						for (int i = 0; i < m_columns.size(); i++) {
							// draw the price indicator between neighbouring values
							yp = -1;
							double nextMovingAvg = -1;
							if (i != 0) {
								Color c1 = getCellColor(s, i - 1);
								// The indicator color is derived from the previous cell's color by
								// subtracting its channel values from 255.
								ig.setColor(new Color(255 - c1.getRed(), 255 - c1.getBlue(), 255 - c1.getGreen()));

								{
									switch (m_indicatorType) {
									case 4:
										// Type 4 averages high and low, type 5 averages high, low
										// and close, and type 6 counts close twice. Example: high
										// 12, low 8 and close 11 give 10, 10.33 and 10.5.
										yp = (getValue(s, i - 1) + m_lowChart.getValue(s, i - 1)) / 2;
										nextMovingAvg = (getValue(s, i) + m_lowChart.getValue(s, i)) / 2;
										break;
									case 5:
										yp = (m_closeChart.getValue(s, i - 1) + getValue(s, i - 1) + m_lowChart.getValue(s, i - 1)) / 3;
										nextMovingAvg = (m_closeChart.getValue(s, i) + getValue(s, i) + m_lowChart.getValue(s, i)) / 3;
										break;
									case 6:
										yp = (m_closeChart.getValue(s, i - 1) * 2 + getValue(s, i - 1) + m_lowChart.getValue(s, i - 1)) / 4;
										nextMovingAvg = (m_closeChart.getValue(s, i) * 2 + getValue(s, i) + m_lowChart.getValue(s, i)) / 4;
										break;
									default:
										break;
									}

									if (yp != -1 && nextMovingAvg != -1) {
										// Draws the segment m_indicatorLineWidth times, shifted
										// one pixel each time: width 2 gives offsets -1 and 0,
										// width 3 gives -1, 0 and 1. The segment runs from just
										// right of the previous bar's center to the current bar's
										// center.
										for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
											ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (yp * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										}
									}
								}

							}
							// draw moving average
							if (i >= m_movingAvgPeriodSize && m_indicatorType > 0 && m_indicatorType < 4) {
								// Types 1 to 3 need m_movingAvgPeriodSize earlier values in the
								// group, so the first bars of each group get no moving-average
								// segment.
								double moveAvg = -1;
								double averageMoveChange = -1;
								double nextStandardDevation = -1, standardDeviation = -1;
								double upperRange = -1, nextUpperRange;
								double lowerRange = -1, nextLowerRange;
								double total = 0;
								// Sums the window of m_movingAvgPeriodSize values just before bar
								// i, read from the series that m_movingAvgType selects; an
								// unlisted type adds nothing and leaves the total at 0.
								for (int col = i - m_movingAvgPeriodSize; col < i; col++) {
									switch (m_movingAvgType) {
									case 3:
										total += m_openChart.getValue(s, col);
										break;
									case 0:
										total += getValue(s, col);
										break;
									case 1:
										total += m_lowChart.getValue(s, col);
										break;
									case 2:
										total += m_closeChart.getValue(s, col);
										break;
									}
								}
								// Mean of that window, plotted at the previous bar. Example with
								// period 5 and closes 10, 11, 12, 13, 14 before a close of 15:
								// total 60, average 12.
								double average = total / m_movingAvgPeriodSize;

								// Value entering the window minus the one leaving it; in the
								// example, 15 - 10 = 5, so the next average is 65 / 5 = 13, the
								// mean of the window ending at bar i.
								switch (m_movingAvgType) {
								case 3:
									averageMoveChange = m_openChart.getValue(s, i) - m_openChart.getValue(s, i - m_movingAvgPeriodSize);
									break;
								case 0:
									averageMoveChange = (getValue(s, i) - getValue(s, i - m_movingAvgPeriodSize));
									break;
								case 1:
									averageMoveChange = (m_lowChart.getValue(s, i) - m_lowChart.getValue(s, i - m_movingAvgPeriodSize));
									break;
								case 2:
									averageMoveChange = (m_closeChart.getValue(s, i) - m_closeChart.getValue(s, i - m_movingAvgPeriodSize));
									break;
								}
								// next window's average: drop the oldest value, add the current one
								nextMovingAvg = (total + averageMoveChange) / m_movingAvgPeriodSize;
								// The indicator type decides what the two means become: a single
								// line (1), deviation bands (2) or percentage bands (3).
								switch (m_indicatorType) {
								case 1:
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										// Indicator 1 joins the previous window's mean at the
										// previous bar to the current window's mean at this bar.
										ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
									}

									break;
								case 2:
									// draw upper and lower ranges
									double sum = 0;
									// Variance of the previous window around its mean, divided by
									// the period; its square root times m_standardDeviation sets
									// the band distance. Example: values 10 to 14 around 12 give
									// squares summing to 10, variance 2, deviation about 1.41, and
									// with multiplier 2 the bands sit near 9.17 and 14.83.
									for (int col = i - m_movingAvgPeriodSize; col < i; col++) {
										switch (m_movingAvgType) {
										case 3:
											sum += (m_openChart.getValue(s, col) - average) * (m_openChart.getValue(s, col) - average);
											break;
										case 0:
											sum += (getValue(s, col) - average) * (getValue(s, col) - average);
											break;
										case 1:
											sum += (m_lowChart.getValue(s, col) - average) * (m_lowChart.getValue(s, col) - average);
											break;
										case 2:
											sum += (m_closeChart.getValue(s, col) - average) * (m_closeChart.getValue(s, col) - average);
											break;
										}
									}

									lowerRange = average - (standardDeviation = (Math.sqrt(sum / m_movingAvgPeriodSize))) * m_standardDeviation;
									upperRange = average + (standardDeviation) * m_standardDeviation;

									sum = 0;
									// Repeats the deviation for the window ending at bar i,
									// measured around nextMovingAvg, to give the right-hand end of
									// each band segment.
									for (int col = i - m_movingAvgPeriodSize + 1; col <= i; col++) {
										switch (m_movingAvgType) {
										case 3:
											sum += (m_openChart.getValue(s, col) - nextMovingAvg) * (m_openChart.getValue(s, col) - nextMovingAvg);
											break;
										case 0:
											sum += (getValue(s, col) - nextMovingAvg) * (getValue(s, col) - nextMovingAvg);
											break;
										case 1:
											sum += (m_lowChart.getValue(s, col) - nextMovingAvg) * (m_lowChart.getValue(s, col) - nextMovingAvg);
											break;
										case 2:
											sum += (m_closeChart.getValue(s, col) - nextMovingAvg) * (m_closeChart.getValue(s, col) - nextMovingAvg);
											break;
										}
									}
									nextLowerRange = nextMovingAvg - (nextStandardDevation = (Math.sqrt(sum / m_movingAvgPeriodSize))) * m_standardDeviation;
									nextUpperRange = nextMovingAvg + (nextStandardDevation) * m_standardDeviation;
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										// The middle line is drawn only at offset 0, so it stays
										// one pixel wide while the bands take the full indicator
										// width.
										if (m_showMove && w == 0)
											ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (upperRange * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextUpperRange * scale) + w);
										ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (lowerRange * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextLowerRange * scale) + w);
									}

									break;
								case 3:
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										if (m_showMove && w == 0)
											ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										// Indicator 3 bands are the mean scaled by 1 + m_envelope
										// and 1 - m_envelope; with 0.06, a mean of 12 gives 12.72
										// and 11.28.
										ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) ((average + average * m_envelope) * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) ((nextMovingAvg + nextMovingAvg * m_envelope) * scale) + w);

										ig.drawLine(s * m_setWidth + (i - 1) * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) ((average + average * -m_envelope) * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) ((nextMovingAvg + nextMovingAvg * -m_envelope) * scale) + w);
									}
								}
							}

							// draw the data
							// bar, selected series color
							ig.setColor(getCellColor(s, i));
							// High-low bar centered in the bar slot, with its top at the high and
							// a height of (high - low) * scale pixels. Example: high 14, low 10
							// and scale 3.7 give a bar 14 pixels tall, since the int cast drops
							// the .8.
							ig.fillRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (getValue(s, i) * scale), m_lineWidth, (int) ((getValue(s, i) - m_lowChart.getValue(s, i)) * scale));
							// close line
							ig.fillRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (m_closeChart.getValue(s, i) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
							// The close tick drawn just above runs from the bar to the right end
							// of the slot. The open tick runs from the slot's left edge to the
							// bar's right side. Both are m_lineWidth tall and centered on their
							// value.
							if (m_showOpen) {
								// open line
								ig.fillRect(s * m_setWidth + i * m_barWidth, m_graphH - (int) (m_openChart.getValue(s, i) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
							}

							// outline
							if (m_drawOutlines) {
								ig.setColor(m_outlineColor);
								// Outlines repeat the same rectangles in m_outlineColor so they
								// line up with the filled shapes.
								ig.drawRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (getValue(s, i) * scale), m_lineWidth, (int) ((getValue(s, i) - m_lowChart.getValue(s, i)) * scale));
								ig.drawRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (m_closeChart.getValue(s, i) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
								if (m_showOpen) {
									// open line
									ig.drawRect(s * m_setWidth + i * m_barWidth, m_graphH - (int) (m_openChart.getValue(s, i) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
								}
							}

						}

					}
					// Disposes only the image's graphics; the image itself stays cached in m_img
					// for later paints.
					ig.dispose();
				}
				// Offset by one pixel so the image sits just inside the left frame line.
				g.drawImage(m_img, m_graphLeft + 1, m_graphTop, this);

				g.setColor(getForeground());
				// draw row label (if used)
				if (m_useRowLabel) {
					g.setFont(getRowLabelFont());
					g.drawString(m_rowLabel, m_rowLabelX, m_rowLabelY);
				}

				// The frame is drawn after the image so its edges stay visible; the right edge is
				// measured from the component width minus m_graphRight.
				g.setColor(getForeground());
				// draw chart frame
				g.drawLine(m_graphLeft, m_graphH + m_graphTop, getWidth() - 1 - m_graphRight, m_graphH + m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH + m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, getWidth() - 1 - m_graphRight, m_graphTop);
				g.drawLine(getWidth() - 1 - m_graphRight, m_graphTop, getWidth() - 1 - m_graphRight, m_graphH + m_graphTop);

				// Group labels under the plot, one per row, each starting at its group's left
				// edge; format 0 falls back to the format dataChanged last picked.
				if (m_useRowLabels) {
					int labelHeight = 0;
					int labelsFormat = m_labelsFormat;
					if (labelsFormat == 0)
						labelsFormat = m_bestLabelsFormat;
					// Height of sample text in the labels font, used to place the label baselines
					// below the plot.
					labelHeight = (int) m_rowLabelsFont.getStringBounds("Ag", new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getHeight();
					g.setColor(getForeground());
					// draw series names at bottom of graph
					switch (labelsFormat) {
					case 1:
						for (int i = 0; i < m_rowLabels.size(); i++) {
							try {
								double labelWidthThis = m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
								g.setFont(m_rowLabelsFont);
								// A label wider than its group slot minus 2 pixels is squeezed
								// horizontally. Example: width 150 in a slot of 100 gives a scale
								// of 98 / 150, about 0.65; the plain font is restored before the
								// next label.
								if (labelWidthThis > m_setWidth - 2) {
									AffineTransform aft = new AffineTransform();
									aft.setToScale((m_setWidth - 2) / labelWidthThis, 1);
									Font smallerFont = m_rowLabelsFont.deriveFont(aft);
									g.setFont(smallerFont);
								}
								g.drawString((String) m_rowLabels.elementAt(i), i * (m_setWidth) + m_graphLeft, m_graphH + labelHeight + m_graphTop + 1);
								g.setFont(m_rowLabelsFont);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					case 2:
						AffineTransform aft;
						aft = new AffineTransform();
						// Diagonal format: text rotated by pi / 4, with the baseline 0.71 label
						// heights below the plot.
						aft.rotate(Math.PI / 4, 0, 0);
						Font rotatedFont = m_rowLabelsFont.deriveFont(aft);
						g.setFont(rotatedFont);
						for (int i = 0; i < m_rowLabels.size(); i++) {
							try {
								g.drawString((String) m_rowLabels.elementAt(i), i * (m_setWidth) + m_graphLeft, m_graphH + m_graphTop + (int) (labelHeight * .71) + 1);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					case 3:
						aft = new AffineTransform();
						// Vertical format: text rotated by pi / 2 and placed one label height left
						// of the group's middle.
						aft.rotate(Math.PI / 2, 0, 0);
						rotatedFont = m_rowLabelsFont.deriveFont(aft);
						g.setFont(rotatedFont);
						for (int i = 0; i < m_rowLabels.size(); i++) {
							try {
								g.drawString((String) m_rowLabels.elementAt(i), i * (m_setWidth) + m_graphLeft + m_setWidth / 2 - labelHeight, m_graphH + m_graphTop + 2);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					}
				}

				// Units label drawn with a rotated derived font in the left margin dataChanged
				// reserved for it; its y is the plot middle plus half the text width.
				if (m_unitsLabel.length() > 0) {
					g.setColor(getForeground());
					// draw units label
					int labelWidth = (int) m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth();
					int labelHeight = (int) m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
					AffineTransform aft = new AffineTransform();
					aft.rotate(4.712392121977343, 0, 0);
					Font rotatedFont = m_unitsLabelFont.deriveFont(aft);
					g.setFont(rotatedFont);
					g.drawString(m_unitsLabel, labelHeight + 2, m_graphH / 2 + m_graphTop + labelWidth / 2);
				}

				// write the interval labels
				if (m_useIntervalLabels) {
					// Value labels run every m_interval from 0 to m_maxVal + m_maxOffset
					// inclusive. A value v sits at m_graphTop + (m_maxVal + m_maxOffset - v) *
					// scale, the same height as in the shifted image, because m_graphH equals the
					// whole range times scale.
					int str3Height = (int) getFont().getStringBounds("Ag", new FontRenderContext(getFont().getTransform(), false, false)).getHeight();
					g.setColor(getForeground());
					g.setFont(getFont());
					double round = 0;
					while (round <= m_maxVal + m_maxOffset) {
						String str3 = toStr(round);
						int str3Width = (int) getFont().getStringBounds(str3, new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
						// Only labels whose text lies fully between the top and bottom frame lines
						// are drawn, so values below the shown range are skipped.
						if ((int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2) < m_graphTop + m_graphH && (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale - str3Height / 2) > m_graphTop) {
							g.drawString(str3, m_graphLeft - str3Width - 1, (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2));
							if (m_labelsOnRightSide)
								g.drawString(str3, m_graphLeft + m_graphW + 1, (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2));
						}

						round += m_interval;
					}
				}

				if (m_gridLinesInForeground && m_useGridLines) {
					g.setColor(m_gridColor);
					// Draws only lines above the bottom value and below m_maxVal, shifted like the
					// image, so these lines never cover the frame.
					double round = m_interval;
					while (round < m_maxVal) {
						if (round > minHigh - m_minOffset) {
							int lineY = m_graphH + m_graphTop - (int) (round * scale) + (int) ((minHigh - m_minOffset) * scale);
							g.drawLine(m_graphLeft - 1, lineY, m_graphLeft + m_graphW - 1, lineY);
						}
						round += m_interval;
					}
				}

			} else {
				// Column-centric mirror of the branch above: groups are columns and the bars
				// inside a group are rows, so cell values are read as (i, s).
				if (m_img == null) {
					// paint background for chart
					m_img = new BufferedImage(m_graphW - 2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
					Graphics ig = m_img.getGraphics();
					ig.setColor(m_chartBackground);
					ig.fillRect(0, 0, m_graphW - 2, m_graphH);
					ig.translate(0, (int) ((minHigh - m_minOffset) * scale));

					// draw line if desired
					if (m_gridLinesInForeground == false && m_useGridLines == true) {
						ig.setColor(m_gridColor);
						double round = 0;
						while (round < m_maxVal + m_maxOffset) {
							ig.drawLine(0, m_graphH - (int) (round * scale), m_graphW, m_graphH - (int) (round * scale));
							round += m_interval;
						}
					}

					// for each series of data, create rect to represent it
					double yp;
					// s walks columns, so moving averages and indicators run across the columns of
					// one row i, from group to group.
					for (int s = 0; s < m_columns.size(); s++) {
						if (m_drawDividers) {
							ig.setColor(m_gridColor);
							ig.drawLine(s * m_setWidth, (int) -((minHigh - m_minOffset) * scale), s * m_setWidth, m_graphH);
						}

						for (int i = 0; i < m_rows.size(); i++) {
							// draw the price indicator between neighbouring values
							yp = -1;
							double nextMovingAvg = -1;
							// Indicator 4 to 6 segments start at the same row's bar in the
							// previous column group rather than at the neighbouring bar.
							if (s != 0) {
								Color c1 = getCellColor(i, s - 1);
								ig.setColor(new Color(255 - c1.getRed(), 255 - c1.getBlue(), 255 - c1.getGreen()));

								{
									switch (m_indicatorType) {
									case 4:
										yp = (getValue(i, s - 1) + m_lowChart.getValue(i, s - 1)) / 2;
										nextMovingAvg = (getValue(i, s) + m_lowChart.getValue(i, s)) / 2;
										break;
									case 5:
										yp = (m_closeChart.getValue(i, s - 1) + getValue(i, s - 1) + m_lowChart.getValue(i, s - 1)) / 3;
										nextMovingAvg = (m_closeChart.getValue(i, s) + getValue(i, s) + m_lowChart.getValue(i, s)) / 3;
										break;
									case 6:
										yp = (m_closeChart.getValue(i, s - 1) * 2 + getValue(i, s - 1) + m_lowChart.getValue(i, s - 1)) / 4;
										nextMovingAvg = (m_closeChart.getValue(i, s) * 2 + getValue(i, s) + m_lowChart.getValue(i, s)) / 4;
										break;
									default:
										break;
									}

									if (yp != -1 && nextMovingAvg != -1) {
										for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
											ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (yp * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										}
									}
								}

							}
							// draw moving average
							if (s >= m_movingAvgPeriodSize && m_indicatorType > 0 && m_indicatorType < 4) {
								// Needs m_movingAvgPeriodSize earlier columns for row i, with the
								// same window arithmetic as the row-centric branch.
								double moveAvg = -1;
								double averageMoveChange = -1;
								double nextStandardDevation = -1, standardDeviation = -1;
								double upperRange = -1, nextUpperRange;
								double lowerRange = -1, nextLowerRange;
								double total = 0;
								for (int col = s - m_movingAvgPeriodSize; col < s; col++) {
									switch (m_movingAvgType) {
									case 3:
										total += m_openChart.getValue(i, col);
										break;
									case 0:
										total += getValue(i, col);
										break;
									case 1:
										total += m_lowChart.getValue(i, col);
										break;
									case 2:
										total += m_closeChart.getValue(i, col);
										break;
									}
								}
								double average = total / m_movingAvgPeriodSize;

								switch (m_movingAvgType) {
								case 3:
									averageMoveChange = m_openChart.getValue(i, s) - m_openChart.getValue(i, s - m_movingAvgPeriodSize);
									break;
								case 0:
									averageMoveChange = (getValue(i, s) - getValue(i, s - m_movingAvgPeriodSize));
									break;
								case 1:
									averageMoveChange = (m_lowChart.getValue(i, s) - m_lowChart.getValue(i, s - m_movingAvgPeriodSize));
									break;
								case 2:
									averageMoveChange = (m_closeChart.getValue(i, s) - m_closeChart.getValue(i, s - m_movingAvgPeriodSize));
									break;
								}
								// next window's average: drop the oldest value, add the current one
								nextMovingAvg = (total + averageMoveChange) / m_movingAvgPeriodSize;
								switch (m_indicatorType) {
								case 1:
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
									}

									break;
								case 2:
									// draw upper and lower ranges
									double sum = 0;
									for (int col = s - m_movingAvgPeriodSize; col < s; col++) {
										switch (m_movingAvgType) {
										case 3:
											sum += (m_openChart.getValue(i, col) - average) * (m_openChart.getValue(i, col) - average);
											break;
										case 0:
											sum += (getValue(i, col) - average) * (getValue(i, col) - average);
											break;
										case 1:
											sum += (m_lowChart.getValue(i, col) - average) * (m_lowChart.getValue(i, col) - average);
											break;
										case 2:
											sum += (m_closeChart.getValue(i, col) - average) * (m_closeChart.getValue(i, col) - average);
											break;
										}
									}

									lowerRange = average - (standardDeviation = (Math.sqrt(sum / m_movingAvgPeriodSize))) * m_standardDeviation;
									upperRange = average + (standardDeviation) * m_standardDeviation;

									sum = 0;
									for (int col = s - m_movingAvgPeriodSize + 1; col <= s; col++) {
										switch (m_movingAvgType) {
										case 3:
											sum += (m_openChart.getValue(i, col) - nextMovingAvg) * (m_openChart.getValue(i, col) - nextMovingAvg);
											break;
										case 0:
											sum += (getValue(i, col) - nextMovingAvg) * (getValue(i, col) - nextMovingAvg);
											break;
										case 1:
											sum += (m_lowChart.getValue(i, col) - nextMovingAvg) * (m_lowChart.getValue(i, col) - nextMovingAvg);
											break;
										case 2:
											sum += (m_closeChart.getValue(i, col) - nextMovingAvg) * (m_closeChart.getValue(i, col) - nextMovingAvg);
											break;
										}
									}
									nextLowerRange = nextMovingAvg - (nextStandardDevation = (Math.sqrt(sum / m_movingAvgPeriodSize))) * m_standardDeviation;
									nextUpperRange = nextMovingAvg + (nextStandardDevation) * m_standardDeviation;
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										if (m_showMove && w == 0)
											ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (upperRange * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextUpperRange * scale) + w);
										ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (lowerRange * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextLowerRange * scale) + w);
									}

									break;
								case 3:
									for (int w = -(m_indicatorLineWidth / 2); w < m_indicatorLineWidth - m_indicatorLineWidth / 2; w++) {
										if (m_showMove && w == 0)
											ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) (average * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) (nextMovingAvg * scale) + w);
										ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) ((average + average * m_envelope) * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) ((nextMovingAvg + nextMovingAvg * m_envelope) * scale) + w);

										ig.drawLine((s - 1) * m_setWidth + i * m_barWidth + m_barWidth / 2 + m_lineWidth / 2, m_graphH - (int) ((average + average * -m_envelope) * scale) + w, s * m_setWidth + i * m_barWidth + m_barWidth / 2, m_graphH - (int) ((nextMovingAvg + nextMovingAvg * -m_envelope) * scale) + w);
									}
								}
							}

							// draw the data
							// bar, selected series color
							ig.setColor(getCellColor(i, s));
							// Same bar and tick geometry as the row-centric branch, with the value
							// indices swapped.
							ig.fillRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (getValue(i, s) * scale), m_lineWidth, (int) ((getValue(i, s) - m_lowChart.getValue(i, s)) * scale));
							// close line
							ig.fillRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (m_closeChart.getValue(i, s) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
							if (m_showOpen) {
								// open line
								ig.fillRect(s * m_setWidth + i * m_barWidth, m_graphH - (int) (m_openChart.getValue(i, s) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
							}

							// outline
							if (m_drawOutlines) {
								ig.setColor(m_outlineColor);
								ig.drawRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (getValue(i, s) * scale), m_lineWidth, (int) ((getValue(i, s) - m_lowChart.getValue(i, s)) * scale));
								ig.drawRect(s * m_setWidth + i * m_barWidth + m_barWidth / 2 - m_lineWidth / 2, m_graphH - (int) (m_closeChart.getValue(i, s) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
								if (m_showOpen) {
									// open line
									ig.drawRect(s * m_setWidth + i * m_barWidth, m_graphH - (int) (m_openChart.getValue(i, s) * scale) - m_lineWidth / 2, m_barWidth / 2 + m_lineWidth / 2, m_lineWidth);
								}
							}

						}

					}
					ig.dispose();
				}
				g.drawImage(m_img, m_graphLeft + 1, m_graphTop, this);

				g.setColor(getForeground());
				// draw column label (if used)
				if (m_useColumnLabel) {
					g.setFont(m_columnLabelFont);
					g.drawString(m_columnLabel, m_columnLabelX, m_columnLabelY);
				}

				g.setColor(getForeground());
				// draw chart frame
				g.drawLine(m_graphLeft, m_graphH + m_graphTop, getWidth() - 1 - m_graphRight, m_graphH + m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH + m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, getWidth() - 1 - m_graphRight, m_graphTop);
				g.drawLine(getWidth() - 1 - m_graphRight, m_graphTop, getWidth() - 1 - m_graphRight, m_graphH + m_graphTop);

				// Column labels, one per column group, laid out by the same three formats as the
				// row labels.
				if (m_useColumnLabels) {
					int labelHeight = 0;
					int labelsFormat = m_labelsFormat;
					if (labelsFormat == 0)
						labelsFormat = m_bestLabelsFormat;
					labelHeight = (int) m_columnLabelsFont.getStringBounds("Ag", new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight();
					g.setColor(getForeground());
					// draw series names at bottom of graph
					switch (labelsFormat) {
					case 1:
						for (int i = 0; i < m_columnLabels.size(); i++) {
							try {
								double labelWidthThis = m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
								g.setFont(m_columnLabelsFont);
								if (labelWidthThis > m_setWidth - 2) {
									AffineTransform aft = new AffineTransform();
									aft.setToScale((m_setWidth - 2) / labelWidthThis, 1);
									Font smallerFont = m_columnLabelsFont.deriveFont(aft);
									g.setFont(smallerFont);
								}
								g.drawString((String) m_columnLabels.elementAt(i), i * (m_setWidth) + m_graphLeft, m_graphH + labelHeight + m_graphTop + 1);
								g.setFont(m_columnLabelsFont);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					case 2:
						AffineTransform aft;
						aft = new AffineTransform();
						aft.rotate(Math.PI / 4, 0, 0);
						Font rotatedFont = m_columnLabelsFont.deriveFont(aft);
						g.setFont(rotatedFont);
						for (int i = 0; i < m_columnLabels.size(); i++) {
							try {
								g.drawString((String) m_columnLabels.elementAt(i), i * (m_setWidth) + m_graphLeft, m_graphH + m_graphTop + (int) (labelHeight * .71) + 1);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					case 3:
						aft = new AffineTransform();
						aft.rotate(Math.PI / 2, 0, 0);
						rotatedFont = m_columnLabelsFont.deriveFont(aft);
						g.setFont(rotatedFont);
						for (int i = 0; i < m_columnLabels.size(); i++) {
							try {
								g.drawString((String) m_columnLabels.elementAt(i), i * (m_setWidth) + m_graphLeft + m_setWidth / 2 - labelHeight, m_graphH + m_graphTop + 2);
							} catch (Exception e) {
							}// element is a number, don't care
						}
						break;
					}
				}

				if (m_unitsLabel.length() > 0) {
					g.setColor(getForeground());
					// draw units label
					int labelWidth = (int) m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth();
					int labelHeight = (int) m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
					AffineTransform aft = new AffineTransform();
					aft.rotate(4.712392121977343, 0, 0);
					Font rotatedFont = m_unitsLabelFont.deriveFont(aft);
					g.setFont(rotatedFont);
					g.drawString(m_unitsLabel, labelHeight + 2, m_graphH / 2 + m_graphTop + labelWidth / 2);
				}

				// write the interval labels
				if (m_useIntervalLabels) {
					int str3Height = (int) getFont().getStringBounds("Ag", new FontRenderContext(getFont().getTransform(), false, false)).getHeight();
					g.setColor(getForeground());
					g.setFont(getFont());
					double round = 0;
					while (round <= m_maxVal + m_maxOffset) {
						String str3 = toStr(round);
						int str3Width = (int) getFont().getStringBounds(str3, new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
						if ((int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2) < m_graphTop + m_graphH && (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale - str3Height / 2) > m_graphTop) {
							g.drawString(str3, m_graphLeft - str3Width - 1, (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2));
							if (m_labelsOnRightSide)
								g.drawString(str3, m_graphLeft + m_graphW + 1, (int) (m_graphTop + (m_maxVal + m_maxOffset - round) * scale + str3Height / 2));
						}

						round += m_interval;
					}
				}

				// Foreground grid lines use the same shift as the cached image, so they match the
				// background line positions.
				if (m_gridLinesInForeground && m_useGridLines) {
					g.setColor(m_gridColor);
					double round = m_interval;
					while (round < m_maxVal) {
						if (round > minHigh - m_minOffset) {
							int lineY = m_graphH + m_graphTop - (int) (round * scale) + (int) ((minHigh - m_minOffset) * scale);
							g.drawLine(m_graphLeft - 1, lineY, m_graphLeft + m_graphW - 1, lineY);
						}
						round += m_interval;
					}
				}

			}

			// Custom labels are painted last, on top of everything else.
			paintCustomLabels(g);

		} catch (Exception e) {

		}
	}

	/**
	 * Returns the first label format that fits the widest group label: 1 if the label is narrower
	 * than m_setWidth, 2 if 0.71 of its width is, otherwise 3. Example with m_setWidth 100: widest
	 * 90 gives 1, 130 gives 2 since 92.3 < 100, and 150 gives 3.
	 */
	int findBestLabelsFormat() {
		int maxWidth = 0, maxHeight = 0, labelWidth, labelHeight;
		if (m_rowCentric) {
			for (int i = 0; i < m_rowLabels.size(); i++) {
				RectangularShape bounding_box = m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false));
				labelWidth = (int) bounding_box.getWidth();
				labelHeight = (int) bounding_box.getHeight();

				if (labelWidth > maxWidth)
					maxWidth = labelWidth;
				if (labelHeight > maxHeight)
					maxHeight = labelHeight;
			}

			// can we find one that will fit???
			if (maxWidth < m_setWidth)
				return 1;
			if (maxWidth * .71 < m_setWidth)
				return 2;

			return 3;
		} else {
			for (int i = 0; i < m_columnLabels.size(); i++) {
				RectangularShape bounding_box = m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false));
				labelWidth = (int) bounding_box.getWidth();
				labelHeight = (int) bounding_box.getHeight();

				if (labelWidth > maxWidth)
					maxWidth = labelWidth;

				if (labelHeight > maxHeight)
					maxHeight = labelHeight;
			}

			// can we find one that will fit???
			if (maxWidth < m_setWidth)
				return 1;

			if (maxWidth * .71 < m_setWidth)
				return 2;

			return 3;
		}
	}

	/**
	 * Recomputes the layout after the inherited bookkeeping; paint0 relies on these fields and on
	 * m_img being null to rebuild. An integer division by zero or any other exception stops the
	 * layout where it is and leaves m_img unchanged.
	 */
	void dataChanged() {
		super.dataChanged();
		try {
			if (!ok())
				return;

			// The sub-charts share this chart's column list, so every series is indexed by the
			// same columns.
			m_lowChart.m_columns = m_columns;
			m_closeChart.m_columns = m_columns;
			m_openChart.m_columns = m_columns;
			// calculate extents for title, etc
			int strHeight = 0, strWidth = 0;
			int labelHeight = 0, labelWidth = 0;
			m_graphLeft = m_graphRight = 0;

			int str3Width, str3Height;
			if (m_unitsLabel.length() > 0) {
				str3Height = (int) m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
				// Left margin for the units label: its text height plus 3 pixels.
				m_graphLeft += str3Height + 3;
			}

			if (m_useIntervalLabels) {
				// Margin for value labels, measured on the text of m_interval * 11; the same width
				// is reserved on the right when the labels are repeated there.
				String str3 = toStr(m_interval * 11);
				str3Width = (int) getFont().getStringBounds(str3, new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
				m_graphLeft += str3Width + 3;
				if (m_labelsOnRightSide) {
					m_graphRight = str3Width + 3;
				}
			}
			// Plot width is what remains after both side margins.
			m_graphW = getWidth() - m_graphLeft - m_graphRight;

			m_graphTop = 0;
			if (m_title.length() > 0) {
				double strSize = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getHeight();
				// Title height plus 4 pixels, matching where paint0 places the title baseline.
				m_graphTop = (int) (strSize + 4);
			}

			m_graphBottom = 0;
			if (m_rowCentric) {
				if (m_useRowLabel) {
					labelHeight = (int) m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight();
					labelWidth = (int) m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
					m_graphBottom += labelHeight + 4;

					// Axis label centered under the plot, with its baseline 3 pixels above the
					// component bottom.
					m_rowLabelX = m_graphLeft + m_graphW / 2 - labelWidth / 2;
					m_rowLabelY = getHeight() - 3;
				}
				// Integer widths: with m_graphW 600, 3 rows and 4 columns, each bar gets 600 / 12
				// = 50 pixels and each row group gets 600 / 3 = 200; any remainder is left unused
				// at the right.
				m_barWidth = m_graphW / (m_rows.size() * m_columns.size());
				m_setWidth = m_graphW / m_rows.size();
			} else {
				if (m_useColumnLabel) {
					labelHeight = (int) m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight();
					labelWidth = (int) m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
					m_graphBottom += labelHeight + 4;

					m_columnLabelX = m_graphLeft + m_graphW / 2 - labelWidth / 2;
					m_columnLabelY = getHeight() - 3;
				}
				m_barWidth = m_graphW / (m_columns.size() * m_rows.size());
				// Here groups are columns, so the same 600 pixels give 600 / 4 = 150 per group.
				m_setWidth = m_graphW / (m_columns.size());
			}

			int labelsFormat = m_labelsFormat;
			if (labelsFormat == 0) { // only determine format if
										// it was changed to BEST
										// FIT, otherwise, skip it
										// for speed
				m_bestLabelsFormat = findBestLabelsFormat();
				labelsFormat = m_bestLabelsFormat;
			}

			// leave room for series names at bottom
			int maxLabelWidth = labelWidth;
			// Starts from the axis label's size so the bottom band fits at least that, then grows
			// to the largest group label. One label is read per row or column, so the label list
			// needs at least as many entries.
			int maxLabelHeight = labelHeight;

			if (m_rowCentric) {
				for (int i = 0; i < m_rows.size(); i++) {
					str3Width = (int) m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
					str3Height = (int) m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight();
					if (str3Height > maxLabelHeight)
						maxLabelHeight = str3Height;
					if (str3Width > maxLabelWidth)
						maxLabelWidth = str3Width;
				}
			} else {
				for (int i = 0; i < m_columns.size(); i++) {
					str3Width = (int) m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
					str3Height = (int) m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight();
					if (str3Height > maxLabelHeight)
						maxLabelHeight = str3Height;
					if (str3Width > maxLabelWidth)
						maxLabelWidth = str3Width;
				}
			}
			// Space below the plot for the group labels: one label height when horizontal, 0.71 of
			// the width plus 0.71 of the height when diagonal, the full width when vertical.
			// Example: widest 80 and tallest 14 give 16, 67 and 82 pixels.
			if (m_rowCentric && m_useRowLabels || !m_rowCentric && m_useColumnLabels) {
				switch (labelsFormat) {
				case 1:
					m_graphBottom += maxLabelHeight + 2;
					break;
				case 2:
					m_graphBottom += (int) (maxLabelWidth * 0.71) + (int) (maxLabelHeight * 0.71) + 2;
					break;
				case 3:
					m_graphBottom += maxLabelWidth + 2;
					break;
				}
			}

			// does this leave room for any of the graph???
			if (m_graphBottom > getHeight() - m_graphTop) {
				// When the bottom band would leave no plot, it gets half the height instead:
				// height 300, top 20 and a band of 290 become 150, leaving m_graphH at 130.
				m_graphBottom = getHeight() / 2;
			}
			m_graphH = getHeight() - m_graphBottom - m_graphTop;

			// Forces paint0 to redraw the bars at the new size on the next paint.
			m_img = null;
		} catch (Exception e) {

		}// change was not complete, so don't bother

	}

	/**
	 * Holds one of the low, close or open series; paint0 reads its values through getValue and,
	 * for the low series, through getMinRowValue.
	 */
	static class SeriesChart extends JPVChart {
		private final JPVStockChart owner;

		SeriesChart(JPVStockChart chart) {
			owner = chart;
		}

		/**
		 * Forwards a repaint to the owner and, when this series' data changed, flags the owner's
		 * data as changed too. The null checks cover calls made before owner or m_chart is
		 * assigned, for example from the superclass constructor.
		 */
		public void repaint() {
			if (owner != null && owner.m_chart != null) {
				if (m_dataChanged) {
					owner.m_chart.m_dataChanged = true;
				}
				super.repaint();
				owner.m_chart.repaint();
			}
		}
	}
}
