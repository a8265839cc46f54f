/*
 * Draws a scatter plot of the table model in one of two arrangements: in vector mode each row is
 * one point whose x, y and z come from three configurable columns, and in matrix mode every cell
 * is a point placed at its column and row. dataChanged clears m_rangeCalculated, and paint0 then
 * recomputes the plot rectangle from the margin percentages, calls calculateRanges when needed,
 * and draws the background, grid, clipped dots, optional image-map circles and text. drag reuses
 * paint0's coordinate mapping and reads the r_k1 that paint0 stores, so it depends on an earlier
 * paint.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;
import pv.jsp.imgmap.PVCImap;

public class JPVScatterChart extends JPVChart {

	// graph dimentions
	int m_graphRight = 0;
	int m_graphTop = 0;
	int m_graphLeft = 0;
	int m_graphBottom = 0;
	int m_graphW = 0;
	int m_graphH = 0;

	int m_rowLabelX;
	int m_rowLabelY;
	int m_columnLabelX;
	int m_columnLabelY;
	int m_barWidth;
	int m_setWidth;
	double z_selected = 0;
	boolean m_labelsOnTop = false;

	/**
	 * Both arrangement setters write both flags, so they stay opposite; the drawing and range code
	 * branch only on m_vectorDA.
	 */
	boolean m_matrixDA = true;
	Object m_sparseNullValue = null;
	boolean m_vectorDA = false;
	/**
	 * Column indexes into each row, used as x, y and z in vector mode only.
	 */
	int m_xColumn = 0;
	int m_yColumn = 1;
	int m_zColumn = 2;

	/**
	 * Grid spacing as a share of the plot size (vector mode only), the outer margin on each side
	 * as a share of the component size, and an inner margin, split half on each side, that keeps
	 * dots off the frame.
	 */
	int m_gridSpacingPercent = 10;
	int m_chartMarginPercent = 10;
	int m_recenterMarginPercent = 10;
	boolean m_constructImageMap = false;
	String m_imageMap = "";

	boolean m_useHollowScatter = false;
	boolean m_useOutlineColor = true;
	Color m_scatterOutlineColor = Color.black;
	double m_scatterCoefficient = 1;

	/**
	 * Filled by calculateRanges and only meaningful while m_rangeCalculated is true.
	 */
	double x_min, y_min, z_min;
	double x_max, y_max, z_max;
	/**
	 * r_k1 is a scale that paint0 derives from the plot area and point count, and that drag reads.
	 */
	double r_k1, r_k2;
	double delta_x, delta_y, delta_z;
	int delta_minor_ticks = 1;
	int delta_major_ticks = 1;
	int x_graphDelta;
	int y_graphDelta;
	/**
	 * Field initialisers run while x_graphDelta and y_graphDelta are still 0, so both values start
	 * at 0 until paint0 recomputes them.
	 */
	int x_recenterMarginSpace = x_graphDelta * m_recenterMarginPercent / 100;
	int y_recenterMarginSpace = y_graphDelta * m_recenterMarginPercent / 100;

	/**
	 * Set only by a completed calculateRanges; dataChanged resets it so the next paint rescans the
	 * data. An empty table leaves it false, so every paint rescans.
	 */
	boolean m_rangeCalculated = false;

	void out(String msg) {
	}

	int strWidth(Font font, String s) {
		FontMetrics metrics = getFontMetrics(font);
		return metrics.stringWidth(s);
	}

	/**
	 * Vector mode takes each axis's range from its own column across all rows. Matrix mode fixes x
	 * to 1..column count and y to 1..row count, and takes z over every cell; for example, 3
	 * columns by 4 rows give x 1..3 and y 1..4. With no rows, or no columns in matrix mode, it
	 * returns with the minimums at Double.MAX_VALUE and the maximums at -Double.MAX_VALUE.
	 */
	void calculateRanges() {
		Object obj = null;
		x_min = y_min = z_min = Double.MAX_VALUE;
		x_max = y_max = z_max = -Double.MAX_VALUE;
		double val;
		double x = 0;
		Object temp = null;

		if (m_vectorDA) {
			if (m_rows.size() == 0) {
				return;
			}
			for (int i = 0; i < m_rows.size(); i++) {
				double val1 = getValue(i, m_xColumn);
				if (val1 < x_min)
					x_min = val1;
				if (val1 > x_max)
					x_max = val1;
				double val2 = getValue(i, m_yColumn);
				if (val2 < y_min)
					y_min = val2;
				if (val2 > y_max)
					y_max = val2;
				double val3 = getValue(i, m_zColumn);
				if (val3 < z_min)
					z_min = val3;
				if (val3 > z_max)
					z_max = val3;
			}
		} else { // "matrix" data arrangement
			if (m_rows.size() == 0 || m_columns.size() == 0) {
				return;
			}
			x_min = 1;
			y_min = 1;
			x_max = m_columns.size();
			y_max = m_rows.size();
			int i;
			for (i = 0; i < m_columns.size(); i++) {
				for (int j = 0; j < m_rows.size(); j++) {
					val = getValue(j, i);
					if (val < z_min)
						z_min = val;
					if (val > z_max)
						z_max = val;
				}
			}
		}
		// A single distinct value gives a span of 0, which the drawing code guards with a 1E-11
		// term or by raising the maximum.
		delta_x = x_max - x_min;
		delta_y = y_max - y_min;
		delta_z = z_max - z_min;
		String s = "(x_min, x_max)=(" + x_min + ", " + x_max + ")";
		out(s);
		s = "(y_min, y_max)=(" + y_min + ", " + y_max + ")";
		out(s);
		s = "(z_min, z_max)=(" + z_min + ", " + z_max + ")";
		out(s);
		s = "(delta_x, delta_y, delta_z)=(" + delta_x + ", " + delta_y + "," + delta_z + ")";
		out(s);
		m_rangeCalculated = true;
	}

	/**
	 * Resets the range flag and reserves vertical space for text: the units label height plus 3
	 * pixels at the bottom, the same again for interval labels (also at the top when m_labelsOnTop
	 * is set), and the title height plus 4 at the top. paint0 later reassigns m_graphTop and
	 * m_graphBottom from m_chartMarginPercent. Any exception is swallowed, leaving the fields
	 * partly updated.
	 */
	void dataChanged() {
		super.dataChanged();
		int h;
		FontMetrics font;
		Double number;
		int num, num1;
		num = num1 = 0;
		m_rangeCalculated = false;
		try {
			if (!ok()) {
				return;
			}
			m_graphBottom = 0;
			m_graphTop = 0;
			if (m_unitsLabel.length() > 0) {
				font = getFontMetrics(m_unitsLabelFont);
				h = font.getHeight();
				m_graphBottom += h + 3;
			}
			if (m_useIntervalLabels) {
				number = new Double(m_interval);
				font = getFontMetrics(this.getFont());
				h = font.getHeight();
				m_graphBottom += h + 3;
				if (m_labelsOnTop) {
					m_graphTop = h + 3;
				}
			}
			if (m_title.length() > 0) {
				font = getFontMetrics(m_titleFont);
				h = font.getHeight();
				m_graphTop += (int) (h + 4); // add 4 for linespacing
			}
			// For example, a 300-pixel component with 20 pixels reserved above and 17 below leaves
			// 263.
			m_graphH = getSize().height - m_graphTop - m_graphBottom;
		}
		catch (Exception ex) {
		}
	}

	public void dblClick(int row, int col, boolean rowMode) {
	}
	/**
	 * The first drag event while selected and editable only sets m_dragging. Later events move the
	 * edit control to the pointer, locate the selected point with paint0's mapping, and store a
	 * value derived from z_max and r_k1 in the edit control before repainting.
	 */
	void drag(MouseEvent e) {
		double y;
		int x1, y1;
		// should we drag the edit control?
		if (m_selected && m_allowEditing) {
			if (m_dragging) {
				m_dragX = e.getX();
				m_dragY = e.getY();
				fixEdit(0, false, m_dragX, m_dragY);
				if (m_vectorDA) {
					// An out-of-range selection ends the drag after fixEdit has already moved the
					// control, without changing its value.
					if (m_selectedRow < 0 || m_selectedRow >= m_rows.size()) {
						return;
					}
					double x = getValue(m_selectedRow, m_xColumn);
					double yValue = getValue(m_selectedRow, m_yColumn);
					double z = getValue(m_selectedRow, m_zColumn);
					x1 = (int) Math.round(m_graphLeft + x_recenterMarginSpace / 2 + (x - x_min) * (x_graphDelta - x_recenterMarginSpace) / (x_max - x_min + 1E-11));
					y1 = (int) Math.round(y_graphDelta + m_graphTop - y_recenterMarginSpace / 2 - (yValue - y_min) * (y_graphDelta - y_recenterMarginSpace) / (y_max - y_min + 1E-11));
				} else {
					// A single column or row makes max equal min; setting max to 2.0 gives a span
					// of 1. This changes the shared range fields that paint0 also reads.
					if (x_max == x_min) {
						x_max = 2.0;
					}
					if (y_max == y_min) {
						y_max = 2.0;
					}
					x1 = (int) Math.round(m_graphLeft + x_recenterMarginSpace / 2 + m_selectedColumn * (x_graphDelta - x_recenterMarginSpace) / (x_max - x_min + 1E-11));
					y1 = (int) Math.round(y_graphDelta - y_recenterMarginSpace / 2 + m_graphTop - m_selectedRow * (y_graphDelta - y_recenterMarginSpace) / (y_max - y_min + 1E-11));
				}
				// edit value from z_max and the scaling coefficient; 1 when the coefficient is zero
				if (r_k1 * m_scatterCoefficient == 0.0) {
					y = 1.0;
				} else {
					// For example, z_max 10, r_k1 20 and coefficient 1 give 4*10/20 = 2.
					y = 4 * z_max / (r_k1 * m_scatterCoefficient);
				}
				m_edit.setDouble(y);
				repaint();
			} else {
				m_dragging = true;
			}
		}
	}
	public double getScatterCoefficient() {
		return (m_scatterCoefficient);
	}
	public Color getScatterOutlineColor() {
		return (m_scatterOutlineColor);
	}
	public boolean getLabelsOnTop() {
		return (m_labelsOnTop);
	}
	public boolean getUseHollowScatter() {
		return (m_useHollowScatter);
	}
	public boolean getUseMatrixDataArrangement() {
		return (m_matrixDA);
	}
	public boolean getUseOutlineColor() {
		return (m_useOutlineColor);
	}
	public int getVectorDataXColumn() {
		return (m_xColumn);
	}
	public int getVectorDataYColumn() {
		return (m_yColumn);
	}
	public int getVectorDataZColumn() {
		return (m_zColumn);
	}

	/**
	 * With width 500 and both margins at 10%, m_graphLeft and m_graphRight are 50, x_graphDelta is
	 * 400 and x_recenterMarginSpace is 40, so data x from x_min to x_max maps onto pixels 70 to
	 * 430.
	 */
	void paint0(Graphics g) {
		if (!ok()) {
			return;
		}
		m_graphLeft = m_graphRight = (m_chartMarginPercent * m_size.width / 100);
		m_graphBottom = m_graphTop = (m_chartMarginPercent * m_size.height / 100);
		x_graphDelta = m_size.width - m_graphLeft - m_graphRight;
		y_graphDelta = m_size.height - m_graphTop - m_graphBottom;
		x_recenterMarginSpace = x_graphDelta * m_recenterMarginPercent / 100;
		y_recenterMarginSpace = y_graphDelta * m_recenterMarginPercent / 100;

		// The ranges must exist before the grid spacing and point mapping below read x_max and
		// y_max.
		if (!m_rangeCalculated) {
			calculateRanges();
		}
		// When a colour is null, the previous graphics colour is kept for that fill or outline.
		if (super.getBackground() != null) {
			g.setColor(super.getBackground());
		}
		g.fillRect(0, 0, m_size.width, m_size.height);
		if (m_chartBackground != null) {
			g.setColor(m_chartBackground);
		}
		g.fillRect(m_graphLeft, m_graphTop, x_graphDelta, y_graphDelta);
		if (m_gridColor != null) {
			g.setColor(m_gridColor);
		}
		g.drawRect(m_graphLeft, m_graphTop, x_graphDelta, y_graphDelta);
		if (!m_gridLinesInForeground && m_useGridLines) {
			int gridSpacingX;
			int gridSpacingY;
			if (m_vectorDA) {
				gridSpacingX = (m_gridSpacingPercent * x_graphDelta / 100);
				gridSpacingY = (m_gridSpacingPercent * y_graphDelta / 100);
			} else {
				// One column or row would make x_max - 1 zero; raising it to 2 keeps the divisor
				// at 1. For example, 5 columns in a 400-pixel plot with a 40-pixel inner margin
				// give (400-40)/4 = 90 pixels, one line per column.
				if (x_max == 1) {
					x_max += 1;
				}
				if (y_max == 1) {
					y_max += 1;
				}
				gridSpacingX = (int) ((x_graphDelta - x_recenterMarginSpace) / (x_max - 1));
				gridSpacingY = (int) ((y_graphDelta - y_recenterMarginSpace) / (y_max - 1));
			}
			// Spacing is at least 1, so the loops below always advance.
			if (gridSpacingX < 1) {
				gridSpacingX = 1;
			}
			if (gridSpacingY < 1) {
				gridSpacingY = 1;
			}
			// With left 50, inner margin 40 and spacing 90, the lines fall at 70, 160, 250, 340
			// and 430.
			for (int i = m_graphLeft + x_recenterMarginSpace / 2; i <= m_graphLeft + x_graphDelta - x_recenterMarginSpace / 2; i += gridSpacingX) {
				g.drawLine(i, m_graphTop, i, m_graphTop + y_graphDelta);
			}
			// Horizontal lines step upward from the bottom inner margin, since larger y values sit
			// higher on screen.
			for (int j = m_graphTop + y_graphDelta - y_recenterMarginSpace / 2; j >= m_graphTop + y_recenterMarginSpace / 2; j -= gridSpacingY) {
				g.drawLine(m_graphLeft, j, m_graphLeft + x_graphDelta, j);
			}
			g.setColor(getForeground());
		}
		// Dots and row labels are clipped to the plot rectangle; setClip(null) after the loops
		// lifts the clip before the titles are drawn.
		g.clipRect(m_graphLeft, m_graphTop, x_graphDelta, y_graphDelta);
		if (m_vectorDA) {
			// sqrt(inner area / (n * pi)); for example, 360 by 360 with 10 points gives about 64.
			// The dot radius below stays a fixed 4 pixels.
			r_k1 = Math.sqrt(Math.abs(((x_graphDelta - x_recenterMarginSpace) * (y_graphDelta - y_recenterMarginSpace) / (m_rows.size() * Math.PI))));
			for (int y = 0; y < m_rows.size(); y++) {
				Vector rowData = m_model.getRowData(((Integer) m_rows.elementAt(y)).intValue());
				String str = "";
				// Any exception while handling a row skips that point and continues with the next.
				try {
					double x = getValue(y, m_xColumn);
					double y1 = getValue(y, m_yColumn);
					double z;
					if (m_selected && m_selectedRow == y) {
						z = m_edit.getDouble();
					} else {
						z = getValue(y, m_zColumn);
					}
					int k = 4;
					int outerR = k;
					int r = outerR * 2;
					// A linear map with 1E-11 added to the span, so equal min and max do not
					// divide by zero; y is flipped so larger values sit higher.
					int x2 = (int) Math.round(m_graphLeft + x_recenterMarginSpace / 2 + (x - x_min) * (x_graphDelta - x_recenterMarginSpace) / (x_max - x_min + 1E-11));
					int y2 = (int) Math.round(y_graphDelta + m_graphTop - y_recenterMarginSpace / 2 - (y1 - y_min) * (y_graphDelta - y_recenterMarginSpace) / (y_max - y_min + 1E-11));
					int x1 = x2 - outerR;
					int y4 = y2 - outerR;
					// color the fill part
					g.setColor(getCellColor(y, m_zColumn));
					// The dot at m_selectedRow, and every dot in hollow mode, is outlined without
					// a fill.
					if (m_selectedRow != y && !m_useHollowScatter) {
						g.fillOval(x1, y4, r, r);
					}
					// The outline uses m_scatterOutlineColor when it is enabled and non-null,
					// otherwise the cell's fill colour.
					if (m_useOutlineColor && (m_scatterOutlineColor != null)) {
						g.setColor(m_scatterOutlineColor);
					} else {
						g.setColor(getCellColor(y, m_zColumn));
					}
					g.drawOval(x1, y4, r, r);
					// Each dot adds a circle shape (centre x, centre y, radius 4) with its row, z
					// column and model z value; the map is created on first use.
					if (m_enableImageMapping) {
						if (m_map == null) {
							m_map = new PVCImap("map1");
						}
						PVCIShape ciShape = new PVCIShape(PVCIShape.CIRCLE);
						ciShape.setCoords(new int[] {x1 + outerR, y4 + outerR, outerR});
						ciShape.setRow(y);
						ciShape.setColumn(m_zColumn);
						ciShape.setValue(new Double(getValue(y, m_zColumn)));
						((Vector) m_map).add(ciShape);
					}
					// The row label is centred over the dot, with its baseline half a line height
					// above the dot's top.
					if (m_useRowLabels) {
						str = rowData.elementAt(m_rowLabelsColumn).toString();
						g.setFont(m_rowLabelFont);
						int h = getFontMetrics(m_rowLabelFont).getHeight();
						x1 = x1 - getFontMetrics(m_rowLabelFont).stringWidth(str) / 2 + outerR;
						g.drawString(str, x1, y4 - h / 2);
					}
				}
				catch (Exception ex) {
				}
			}
		} else { // "matrix" data arrangement
			// A quarter of sqrt(inner area / (x_max * y_max)), stored for drag.
			r_k1 = Math.sqrt(Math.abs(((x_graphDelta - x_recenterMarginSpace) * (y_graphDelta - y_recenterMarginSpace) / (x_max * y_max)))) / 4;
			for (int y = 0; y < m_rows.size(); y++) {
				// col serves as the column counter here
				for (int col = 0; col < m_columns.size(); col++) {
					double z;
					if (m_selected && m_selectedRow == y && m_selectedColumn == col) {
						z = ((Double) m_edit.getDoubleObj()).doubleValue();
					} else {
						z = getValue(y, col);
					}
					// Cells use their 0-based column and row as coordinates; with x_min 1 and
					// x_max 5, column 0 sits at the left inner margin and column 4 at the right
					// one.
					double x = col;
					double y1 = y;
					int k = 4;
					int outerR = k;
					int r = outerR * 2;
					if (x_max == x_min) {
						x_max = 2.0;
					}
					if (y_max == y_min) {
						y_max = 2.0;
					}
					int co_x = (int) Math.round(m_graphLeft + x_recenterMarginSpace / 2 + x * (x_graphDelta - x_recenterMarginSpace) / (x_max - x_min + 1E-11));
					int co_y = (int) Math.round(y_graphDelta - y_recenterMarginSpace / 2 + m_graphTop - y1 * (y_graphDelta - y_recenterMarginSpace) / (y_max - x_min + 1E-11));
					int co_radius = r / 2;
					int co_left = co_x - co_radius;
					int co_top = co_y - co_radius;
					// color the fill part
					g.setColor(getCellColor(y, col));
					// The selected cell, and every cell in hollow mode, is drawn as an outline
					// only.
					if (!(m_selected && m_selectedRow == y && m_selectedColumn == col) && !m_useHollowScatter) {
						g.fillOval(co_left, co_top, r, r);
					}
					if (m_useOutlineColor && (m_scatterOutlineColor != null)) {
						g.setColor(m_scatterOutlineColor);
					} else {
						g.setColor(getCellColor(y, col));
					}
					g.drawOval(co_left, co_top, r, r);
					if (m_enableImageMapping) {
						if (m_map == null) {
							m_map = new PVCImap("map1");
						}
						PVCIShape ciShape = new PVCIShape(PVCIShape.CIRCLE);
						ciShape.setCoords(new int[] {co_left + co_radius, co_top + co_radius, co_radius});
						ciShape.setRow(y);
						ciShape.setColumn(col);
						// The value recorded here is z, so a selected cell stores the edited value
						// rather than the model's.
						ciShape.setValue(new Double(z));
						((Vector) m_map).add(ciShape);
					}
				}
			}
		}

		g.setClip(null);
		g.setColor(getForeground());
		m_minVal = 0.0F;
		if (m_title.length() != 0) {
			g.setFont(m_titleFont);
			g.setColor(getForeground());
			double textWidth = strWidth(m_titleFont, m_title);
			double ascent = m_titleFont.getSize();
			// The title is centred across the component, with its baseline at the font's point
			// size plus 2 pixels from the top.
			g.drawString(m_title, (int) ((getSize().width / 2) - (textWidth / 2)), (int) (ascent + 2));
		}
		if (m_unitsLabel.length() > 0) {
			g.setColor(getForeground());
			int x1 = strWidth(m_unitsLabelFont, m_unitsLabel);
			g.setFont(m_unitsLabelFont);
			// The units label is centred under the plot, 2 pixels above the component's bottom
			// edge.
			g.drawString(m_unitsLabel, m_graphLeft + x_graphDelta / 2 - x1 / 2, getSize().height - 2);
		}
		int w = 0;
		if (m_useRowLabel && m_rowLabel != null) {

			if (m_rowLabelFont != null) {
				g.setFont(m_rowLabelFont);
			}
			strWidth(m_rowLabelFont, "M");
			w = getFontMetrics(m_rowLabelFont).getHeight() * m_rowLabel.length();
		}
		if (m_useColumnLabel && m_columnLabel != null) {

			if (m_columnLabelFont != null) {
				g.setFont(m_columnLabelFont);
			}
			w = strWidth(m_columnLabelFont, m_columnLabel);
			int h = getFontMetrics(m_columnLabelFont).getHeight();
			// The column label is centred across the whole component, with its baseline half a
			// line height above the bottom.
			g.drawString(m_columnLabel, m_size.width / 2 - w / 2, m_size.height - h / 2);
		}
		paintCustomLabels(g);
	}
	public void setScatterCoefficient(double d) {
		m_scatterCoefficient = d;
	}
	public void setScatterOutlineColor(Color c) {
		m_scatterOutlineColor = c;
	}
	public void setLabelsOnTop(boolean b) {
		m_labelsOnTop = b;
	}
	public void setUseHollowScatter(boolean b) {
		m_useHollowScatter = b;
	}
	/**
	 * Neither arrangement setter clears m_rangeCalculated, so the ranges follow a switch only
	 * after the next dataChanged.
	 */
	public void setUseMatrixDataArrangement(boolean b) {
		m_matrixDA = b;
		m_vectorDA = !(b);
	}
	public void setUseOutlineColor(boolean b) {
		m_useOutlineColor = b;
	}
	public void setUseVectorDataArrangement(boolean b) {
		m_vectorDA = b;
		m_matrixDA = !(b);
	}
	public void setVectorDataXColumn(int x) {
		m_xColumn = x;
	}
	public void setVectorDataYColumn(int x) {
		m_yColumn = x;
	}
	public void setVectorDataZColumn(int x) {
		m_zColumn = x;
	}
	/**
	 * Matrix mode ignores this value and spaces grid lines one per column or row.
	 */
	public void setGridSpacingPercent(int c) {
		m_gridSpacingPercent = c;
	}
	public int getgridSpacingPercent() {
		return (m_gridSpacingPercent);
	}
	public void setChartMarginPercent(int c) {
		m_chartMarginPercent = c;
	}
	public int getchartMarginPercent() {
		return (m_chartMarginPercent);
	}
	public void setRecenterMarginPercent(int c) {
		m_recenterMarginPercent = c;
	}
	public int getrecenterMarginPercent() {
		return (m_recenterMarginPercent);
	}
	/**
	 * Adds a Scatter Chart page, bound to this chart, to the tool frame built by the base class.
	 */
	public JPVChartToolFrame showTools() {
		JPVChartToolFrame f = super.showTools();
		JPVScatterToolPanel p = new JPVScatterToolPanel();
		p.setChart(this);
		f.addPanel("Scatter Chart", p);
		return f;
	}
	public JPVScatterChart() {
		super();
		m_type = 13;
	}

}
