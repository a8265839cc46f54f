/*
 * Draws a grouped vertical bar chart in place of the base chart's paint and layout and lets the
 * user pick and drag one bar to edit its value. dataChanged computes the layout fields: margins,
 * plot size, bar and group widths, and the label format chosen when none is set. It then clears
 * the cached image m_img. paint0 reads those fields, rebuilds m_img when it is null, and draws the
 * frame, labels, scale, grid and selection cursor over it. dblClick and drag turn mouse positions
 * back into a row and column through the same widths, and set the selection and m_dragY that
 * paint0 uses to place the editor. The m_rowCentric flag switches every step between grouping bars
 * by row or by column.
 */
package pv.jfcx.chart;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;

/**<../../res/column.gif><br>
 * <b>JPVColumnChart:</b> creates a bar chart. <br><br>
 */

public class JPVColumnChart extends JPVChart
{
	/**
	 * Plot-area geometry in pixels, all written by dataChanged and read by paint0, dblClick and
	 * drag; they stay zero until the first layout pass.
	 */
	int     m_graphLeft      = 0;  //location of the left edge of the drawing area
	/**
	 * Right margin; it is non-zero only when scale labels are repeated on the right side.
	 */
	int     m_graphRight     = 0;
	int     m_graphTop       = 0;
	/**
	 * Bottom margin holding the axis title and the group labels.
	 */
	int     m_graphBottom    = 0;
	int     m_graphW         = 0;  //width of the drawing area
	int     m_graphH         = 0;  //height of the drawing area
	/**
	 * Baseline position of the axis title, used only in the row-centric layout.
	 */
	int     m_rowLabelX      = 0;
	int     m_rowLabelY      = 0;  //location of the row label text
	/**
	 * Baseline position of the axis title, used only in the column-centric layout.
	 */
	int     m_columnLabelX   = 0;
	int     m_columnLabelY   = 0;  //location of the column label text
	/**
	 * Widths are integer divisions of m_graphW, so up to a few pixels at the right of the plot may
	 * stay empty.
	 */
	int     m_barWidth       = 10; //width of a bar
	int     m_setWidth       = 10; //width of a set of bars

	/**
	 * Requested group-label layout: 1 horizontal (squeezed if too wide), 2 rotated by PI/4, 3
	 * rotated by PI/2; 0 lets findBestLabelsFormat choose.
	 */
	int     m_labelsFormat   = 0;

	/**
	 * Format picked by findBestLabelsFormat during dataChanged and used by paint0 whenever
	 * m_labelsFormat is 0.
	 */
	int     m_bestLabelsFormat= 0;
	/**
	 * When true, dataChanged reserves a right margin and paint0 repeats every scale label there.
	 */
	boolean m_labelsOnRightSide   = false;
	
	public JPVColumnChart()
	{
		super();
		// Sets the base class's chart-type code; the code reads it only as a number.
		m_type = 1;
	}
	
	/**
	 * Takes effect on the next layout pass, because dataChanged is the only place that reserves
	 * the right margin.
	 */
	public void setLabelsOnRightSide (boolean b)
	{
		m_labelsOnRightSide = b;
	}
	
	public boolean getLabelsOnRightSide ()
	{
		return m_labelsOnRightSide;
	}

	public void setLabelsFormat(int i)
	{
		m_labelsFormat = i;
		// Relayout runs only when rows exist; otherwise the new format is picked up by the next
		// dataChanged.
		if (m_rows.size() > 0)
		{
			dataChanged();
		}
	}
	
	public int getLabelsFormat()
	{
		return m_labelsFormat;
	}
	
	/*
	Paints the chart.
	*/
	void paint0(Graphics g)
	{
		// Any exception thrown while painting is swallowed, so a failure stops drawing at that
		// point and leaves the rest of the chart blank.
		try
		{
			if (!ok()) return;
			// The value axis always starts at zero, so yMult maps 0 to the baseline. Example:
			// m_graphH 300 and m_maxVal 150 give 2 pixels per unit.
			m_minVal = 0;
			double yMult = (double)m_graphH/(m_maxVal-m_minVal);
			if (isOpaque())
			{
				g.setColor(getBackground());
				g.fillRect(0,0,getWidth(),getHeight());
			}
			if (!m_title.isEmpty())
			{
				g.setFont(m_titleFont);
				g.setColor(getForeground());
				// Title height and width are measured with the font's own transform and no
				// antialiasing or fractional metrics, matching how dataChanged measured it.
				int h = (int)(m_titleFont.getStringBounds(
					m_title,
					new FontRenderContext(
						m_titleFont.getTransform(),
						false,
						false)).getHeight());
				double w = m_titleFont.getStringBounds(
					m_title,
					new FontRenderContext(
						m_titleFont.getTransform(),
						false,
						false)).getWidth();
				// Centred horizontally, with the baseline 4 pixels above the plot; dataChanged
				// adds exactly those 4 pixels to the title height when it sets m_graphTop.
				g.drawString(m_title,(int)((double)(getWidth() / 2)-w / 2), m_graphTop-4);
			}
			// The background and title are drawn even when there is no data, but nothing else is.
			if ((m_rows.size()==0) || (m_columns.size()==0)) return;
			
			// Row-centric groups bars by row with one bar per column; the else branch repeats
			// every step with the two roles swapped.
			if (m_rowCentric)
			{
	
				//draw the entire graphic
	
				if (m_img == null)
				{
					// The cache is two pixels narrower than the plot and is drawn one pixel right
					// of m_graphLeft, so its bars sit inside the frame lines drawn later.
					m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
					Graphics g2i = m_img.getGraphics();
					g2i.setColor(m_chartBackground);
					g2i.fillRect(0,0,m_graphW-2,m_graphH);
					// Background grid lines go into the cache under the bars; foreground ones are
					// drawn after everything else at the end of this branch.
					if ((!m_gridLinesInForeground) && (m_useGridLines))
					{
						g2i.setColor(m_gridColor);
						// Lines are drawn at each multiple of m_interval strictly below m_maxVal;
						// the top value coincides with the frame's top edge.
						for (double x=m_interval; x< m_maxVal;x+=m_interval)
						{
							g2i.drawLine(0,m_graphH - (int)((x) * yMult),m_graphW,m_graphH - (int)(x * yMult));
						}
					}
					// Each group starts at m_setWidth times its row index, and its bars follow
					// side by side. Example: setWidth 120 and barWidth 40 put row 1, column 1 at x
					// 160; a value of 50 with yMult 2 gives a bar 100 high whose top is at
					// m_graphH minus 100.
					for (int row = 0; row < m_rows.size(); row++)
					{
						for (int column = 0; column < m_columns.size(); column++)
						{
							g2i.setColor(getCellColor(row,column));
							// A failing getValue skips only that cell's bar, and the loop moves on
							// to the next cell.
							try  //catches the exception in case there is no such value record
							{
								g2i.fillRect(
									(m_setWidth * row) + (m_barWidth * column),
									m_graphH - (int)(yMult * getValue(row,column)),
									m_barWidth,
									(int)(yMult * getValue(row,column)));
								if (m_drawOutlines)
								{
									g2i.setColor(m_outlineColor);
									g2i.drawRect(
										(m_setWidth * row) + (m_barWidth * column),
										m_graphH - (int)(yMult * getValue(row,column)),
										m_barWidth,
										(int)(yMult * getValue(row,column)));
								}
								
							}
							catch (Exception ex11){}
						}
					}
					g2i.dispose();
				}
	
				// The cached bars are blitted each paint; everything drawn after this line is
				// redrawn over them every time.
				g.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);
				g.setColor(getForeground());
	
				//draw the row label
	
				if (m_useRowLabel)
				{
					g.setFont(getRowLabelFont());
					g.drawString(m_rowLabel,m_rowLabelX,m_rowLabelY);
				}
	
				//draw the selection cursor
	
				if (m_selected)
				{
					// This first assignment to x is replaced on the next lines by the bar's left
					// edge.
					int x = 0;
					try
					{ x = (int)(yMult * getValue(m_selectedRow,m_selectedColumn)); }
					catch (Exception ex){};
					g.setColor(m_selectedColor);
					x = m_selectedRow * m_setWidth;
					x += m_selectedColumn * m_barWidth + m_graphLeft+1;
					// The cursor top follows the drag position but never goes below the baseline.
					int y = Math.min(m_graphH+m_graphTop,m_dragY);
					int w = m_barWidth+1;
					int h = m_graphH - (y-m_graphTop);
					// h is reused as the baseline y, the lower end of the cursor's two side lines.
					h = m_graphH + m_graphTop;
					// Without editing, the cursor is pinned to the bar's actual top, whatever
					// m_dragY holds.
					if (!m_allowEditing)
					{
						y = m_graphH + m_graphTop -
							(int)(yMult * getValue(m_selectedRow,m_selectedColumn));
					}
					// If the cursor sits exactly at the bar top, the editor shows the stored
					// value; otherwise the drag height is converted back to a value.
					if (m_graphH + m_graphTop -
						(int)(yMult * getValue(m_selectedRow,m_selectedColumn)) == y)
					{
						m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));
					}
					else if (m_round > 0)
					{
						// Rounds the dragged value to the nearest multiple of m_round. Example: 47
						// pixels above the baseline with yMult 2 gives 23.5; adding 2.5 and
						// dividing by 5 gives 5.2, truncated to 5 and multiplied back to 25.
						m_edit.setDouble(
							(int)((((double)
								(m_graphH+m_graphTop-m_dragY)/yMult)
								+ m_round/2.0) / m_round) * m_round
								);
					}
					else
					{
						m_edit.setDouble((double)
							(m_graphH+m_graphTop-m_dragY)/yMult
								);
					}
					int xx = x;
					// y is clamped to the plot top only after the value was derived, so dragging
					// above the chart can yield a value larger than m_maxVal.
					if (y < m_graphTop) y = m_graphTop;
					// These three lines form an open box: left side, top edge and right side of
					// the selected bar's slot.
					g.drawLine(x,y,x,h);
					g.drawLine(x,y,x+w,y);
					g.drawLine(xx+w,y,xx+w,h);
					// The editor is placed 2 pixels right of the cursor and moved to its left side
					// when it would pass the right margin. It is also lifted so that it ends above
					// the baseline.
					x += w + 2;
					if (y > m_graphH+m_graphTop - m_edit.getHeight())
						y =  m_graphH+m_graphTop - m_edit.getHeight();
					if (x + m_edit.getWidth() + m_graphRight > getWidth())
					{
						x = xx - 2 - m_edit.getWidth();
					}
					fixEdit(0,false,x,y);
				}
	
				//draw the axes
	
				g.setColor(getForeground());
				// Frame lines in order: baseline, left edge, top edge, right edge inside the right
				// margin.
				g.drawLine(m_graphLeft, m_graphH+m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH+m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, getWidth()-1-m_graphRight, m_graphTop);
				g.drawLine(getWidth()-1-m_graphRight, m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);
	
				//draw the row labels
	
				int h = 0;
				if (m_useRowLabels)
				{
					// 0 means automatic and falls back to the format dataChanged computed.
					int frmt = m_labelsFormat;
					if (frmt == 0)
					{
						frmt = m_bestLabelsFormat;
					}
					// The height of "Ag" gives a line height that covers both ascenders and
					// descenders, used to offset the labels below the baseline.
					h = (int)(m_rowLabelsFont.getStringBounds(
						"Ag",
						new FontRenderContext(
							m_rowLabelsFont.getTransform(),
							false,
							false)).getHeight());
					g.setColor(getForeground());
					switch (frmt)
					{
						case 1:
						for (int row = 0; row < m_rowLabels.size(); row++)
						{
							try
							{
								double w = m_rowLabelsFont.getStringBounds(
									(String)m_rowLabels.elementAt(row),
									new FontRenderContext(
										m_rowLabelFont.getTransform(),
										false,
										false)).getWidth();
								g.setFont(m_rowLabelsFont);
								// A label wider than its group minus 2 pixels is squeezed
								// horizontally only. Example: 150 pixels in a 120-pixel group
								// scales x by 118/150, about 0.79.
								if (w > m_setWidth-2)
								{
									//it doesn't fit; scaling down...
									AffineTransform tr = new AffineTransform();
									tr.setToScale((double)(m_setWidth-2)/w,1);
									g.setFont(m_rowLabelsFont.deriveFont(tr));
								}
								g.drawString(
									(String)m_rowLabels.elementAt(row),
									(m_setWidth * row) + m_graphLeft,
									m_graphH + h + m_graphTop + 1);
								// Restores the unscaled font so the squeeze does not carry over to
								// the next label.
								g.setFont(m_rowLabelsFont);
							}
							catch (Exception ex){}
						}
						break;
						case 2:
						// The PI/4 rotation is built once and reused for every label; each label
						// starts at its group's left edge.
						AffineTransform tr = new AffineTransform();
						tr.rotate(Math.PI/4,0,0);
						g.setFont(m_rowLabelsFont.deriveFont(tr));
						for (int row = 0; row < m_rowLabels.size(); row++)
						{
							try
							{
								g.drawString(
									(String)m_rowLabels.elementAt(row),
									(m_setWidth * row) + m_graphLeft,
									m_graphH + m_graphTop + (int)(h*.71) + 1);
							}
							catch (Exception ex){}
						}
						break;
						case 3:
						AffineTransform tr2 = new AffineTransform();
						tr2.rotate(Math.PI/2,0,0);
						g.setFont(m_rowLabelsFont.deriveFont(tr2));
						for (int row = 0; row < m_rowLabels.size(); row++)
						{
							try
							{
								g.drawString(
									(String)m_rowLabels.elementAt(row),
									(m_setWidth * row) + m_graphLeft+m_setWidth/2-h,
									m_graphH + m_graphTop + 2);
							}
							catch (Exception ex){}
						}
						break;
					}
				}
	
				//draw the units label
	
				if (m_unitsLabel.length() > 0)
				{
					g.setColor(getForeground());
					// The label's width and height are measured before rotation; after the
					// rotation they swap roles on the page.
					int len = (int)(m_unitsLabelFont.getStringBounds(
						m_unitsLabel,
						new FontRenderContext(
							m_unitsLabelFont.getTransform(),
							false,
							false)).getWidth());
					int hgt = (int)(m_unitsLabelFont.getStringBounds(
						m_unitsLabel,
						new FontRenderContext(
							m_unitsLabelFont.getTransform(),
							false,
							false)).getHeight());
					AffineTransform tr = new AffineTransform();
					// The derived font is rotated so the text runs vertically. The drawString
					// below centres it on the plot height with len/2, one text height plus 2
					// pixels from the left edge, inside the strip dataChanged reserved.
					tr.rotate(4.712392121977343,0,0);
					g.setFont(m_unitsLabelFont.deriveFont(tr));
					g.drawString(m_unitsLabel,hgt+2,m_graphH/2+m_graphTop+len/2);
				}
	
				//draw the scale
	
				if (m_useIntervalLabels)
				{
					h = (int)(getFont().getStringBounds(
						"Ag",
						new FontRenderContext(
							getFont().getTransform(),
							false,
							false)).getHeight());
					g.setColor(getForeground());
					g.setFont(getFont());
					double c = m_maxVal;
					double d = 0;
					// When the bottom margin is less than half a text line, the zero label would
					// hang below the component, so the scale starts at the first interval instead.
					if (m_graphBottom-3 < h/2)
					{
						d = m_interval;
					}
					for (double x=d; x<=c;x+=m_interval)
					{
						String s = toStr(x);
						int l = (int)(getFont().getStringBounds(
							s,
							new FontRenderContext(
								getFont().getTransform(),
								false,
								false)).getWidth());
						// Each value is right-aligned 3 pixels left of the plot, with its baseline
						// half a line below the value's y so the text centres on the grid line.
						// Example: value 50 with yMult 2 on a 300-pixel plot lands at 100 pixels
						// above the baseline.
						g.drawString(
							s,
							m_graphLeft-l-3,(int)(m_graphTop+
								m_graphH+h/2-x*yMult));
						if (m_labelsOnRightSide)
						{
							g.drawString(
								s,
								m_graphLeft+m_graphW+3,(int)(m_graphTop+
									m_graphH+h/2-x*yMult));
						}
					}
				}
	
				//draw the grid
	
				if (m_gridLinesInForeground & m_useGridLines)
				{
					g.setColor(m_gridColor);
					for (double x=m_interval; x< m_maxVal;x+=m_interval)
					{
						g.drawLine(m_graphLeft-1,m_graphH+m_graphTop - (int)(x * yMult),m_graphLeft+m_graphW-1,m_graphH+m_graphTop - (int)(x * yMult));
					}
				}
			}
			else {
	
				//draw the entire graphic
	
				if (m_img == null)
				{
					// Column-centric twin of the cache build: each group starts at m_setWidth
					// times the column index, and the bars inside it are ordered by row.
					m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
					Graphics g2i = m_img.getGraphics();
					g2i.setColor(m_chartBackground);
					g2i.fillRect(0,0,m_graphW-2,m_graphH);
					if ((!m_gridLinesInForeground) && (m_useGridLines))
					{
						g2i.setColor(m_gridColor);
						for (double x=m_interval; x< m_maxVal;x+=m_interval)
						{
							g2i.drawLine(0,m_graphH - (int)(x * yMult),m_graphW,m_graphH - (int)(x * yMult));
						}
					}
					for (int column = 0; column < m_columns.size(); column++)
					{
						for (int row = 0; row < m_rows.size(); row++)
						{
							g2i.setColor(getCellColor(row,column));
							try  //catches the exception in case there is no such value record
							{
								g2i.fillRect(
									(m_setWidth * column) + (m_barWidth * row),
									m_graphH - (int)(yMult * getValue(row,column)),
									m_barWidth,
									(int)(yMult * getValue(row,column)));
								if (m_drawOutlines)
								{
									g2i.setColor(m_outlineColor);
									g2i.drawRect(
										(m_setWidth * column) + (m_barWidth * row),
										m_graphH - (int)(yMult * getValue(row,column)),
										m_barWidth,
										(int)(yMult * getValue(row,column)));
									// Map shapes are recorded only in the column-centric layout,
									// only when outlines are drawn, and only while the cached
									// image is rebuilt. The coordinates are left, top, right and
									// bottom, shifted by m_graphLeft and m_graphTop.
									if (m_enableImageMapping)
									{
										int[] circle = new int[4];
										circle[0] = m_graphLeft + (m_setWidth * column) + (m_barWidth * row);
										circle[1] = m_graphTop + m_graphH - (int)(yMult * getValue(row,column));
										circle[2] = circle[0]+m_barWidth;
										circle[3] = circle[1]+(int)(yMult * getValue(row,column));
										PVCIShape shape = new PVCIShape(PVCIShape.RECT);
										shape.setCoords( circle);
										shape.setRow(row);
										shape.setColumn(column);
										shape.setValue(new Double(getValue(row,column)));
										((Vector)m_map).add(shape);
									}
								}
							}
							catch (Exception ex11){}
						}
					}
					g2i.dispose();
				}
	
				// From here on the steps mirror the row-centric branch, using the column label,
				// column-label font and column labels instead.
				g.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);
				g.setColor(getForeground());
	
				//draw the column label
	
				if (m_useColumnLabel)
				{
					g.setFont(m_columnLabelFont);
					g.drawString(m_columnLabel,m_columnLabelX,m_columnLabelY);
				}
	
				//draw the selection cursor
	
				if (m_selected)
				{
					int x = 0;
					try
					{ x = (int)(yMult * getValue(m_selectedRow,m_selectedColumn)); }
					catch (Exception ex){};
					g.setColor(m_selectedColor);
					x = m_selectedColumn * m_setWidth;
					x += m_selectedRow * m_barWidth + m_graphLeft+1;
					int y = Math.min(m_graphH+m_graphTop,m_dragY);
					int w = m_barWidth+1;
					int h = m_graphH - (y-m_graphTop);
					h = m_graphH + m_graphTop;
					if (!m_allowEditing)
					{
						y = m_graphH + m_graphTop -
							(int)(yMult * getValue(m_selectedRow,m_selectedColumn));
					}
					if (m_graphH + m_graphTop -
						(int)(yMult * getValue(m_selectedRow,m_selectedColumn)) == y)
					{
						m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));
					}
					else if (m_round > 0)
					{
						m_edit.setDouble(
							(int)((((double)
								(m_graphH+m_graphTop-m_dragY)/yMult)
								+ m_round/2.0) / m_round) * m_round
								);
					}
					else
					{
						m_edit.setDouble((double)
							(m_graphH+m_graphTop-m_dragY)/yMult
								);
					}
					int xx = x;
					if (y < m_graphTop) y = m_graphTop;
					g.drawLine(x,y,x,h);
					g.drawLine(x,y,x+w,y);
					g.drawLine(xx+w,y,xx+w,h);
					x += w + 2;
					if (y > m_graphH+m_graphTop - m_edit.getHeight())
						y =  m_graphH+m_graphTop - m_edit.getHeight();
					if (x + m_edit.getWidth() + m_graphRight > getWidth())
					{
						x = xx - 2 - m_edit.getWidth();
					}
					fixEdit(0,false,x,y);
				}
	
				//draw the axes
	
				g.setColor(getForeground());
				g.drawLine(m_graphLeft, m_graphH+m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH+m_graphTop);
				g.drawLine(m_graphLeft, m_graphTop, getWidth()-1-m_graphRight, m_graphTop);
				g.drawLine(getWidth()-1-m_graphRight, m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);
	
				//draw the column labels
	
				int h = 0;
				if (m_useColumnLabels)
				{
					int frmt = m_labelsFormat;
					if (frmt == 0)
					{
						frmt = m_bestLabelsFormat;
					}
					h = (int)(m_columnLabelsFont.getStringBounds(
						"Ag",
						new FontRenderContext(
							m_columnLabelsFont.getTransform(),
							false,
							false)).getHeight());
					g.setColor(getForeground());
					switch (frmt)
					{
						case 1:
						// Same fit test and horizontal squeeze as the row-centric labels, applied
						// to each column label against m_setWidth.
						for (int column = 0; column < m_columnLabels.size(); column++)
						{
							try
							{
								double w = m_columnLabelsFont.getStringBounds(
									(String)m_columnLabels.elementAt(column),
									new FontRenderContext(
										m_columnLabelFont.getTransform(),
										false,
										false)).getWidth();
								g.setFont(m_columnLabelsFont);
								if (w > m_setWidth-2)
								{
									//it doesn't fit; scaling down...
									AffineTransform tr = new AffineTransform();
									tr.setToScale((double)(m_setWidth-2)/w,1);
									g.setFont(m_columnLabelsFont.deriveFont(tr));
								}
								g.drawString(
									(String)m_columnLabels.elementAt(column),
									(m_setWidth * column) + m_graphLeft,
									m_graphH + h + m_graphTop + 1);
								g.setFont(m_columnLabelsFont);
							}
							catch (Exception ex){}
						}
						break;
						case 2:
						AffineTransform tr = new AffineTransform();
	
						tr.rotate(Math.PI/4,0,0);
						g.setFont(m_columnLabelsFont.deriveFont(tr));
						for (int column = 0; column < m_columnLabels.size(); column++)
						{
							try
							{
								g.drawString(
									(String)m_columnLabels.elementAt(column),
									(m_setWidth * column) + m_graphLeft,
									m_graphH + m_graphTop + (int)(h*.71) + 1);
							}
							catch (Exception ex){}
						}
						break;
						case 3:
						AffineTransform tr2 = new AffineTransform();
						tr2.rotate(Math.PI/2,0,0);
						g.setFont(m_columnLabelsFont.deriveFont(tr2));
						for (int column = 0; column < m_columnLabels.size(); column++)
						{
							try
							{
								g.drawString(
									(String)m_columnLabels.elementAt(column),
									(m_setWidth * column) + m_graphLeft+m_setWidth/2-h,
									m_graphH + m_graphTop + 2);
							}
							catch (Exception ex){}
						}
						break;
					}
				}
	
				//draw the units label
	
				if (m_unitsLabel.length() > 0)
				{
					g.setColor(getForeground());
					int len = (int)(m_unitsLabelFont.getStringBounds(
						m_unitsLabel,
						new FontRenderContext(
							m_unitsLabelFont.getTransform(),
							false,
							false)).getWidth());
					int hgt = (int)(m_unitsLabelFont.getStringBounds(
						m_unitsLabel,
						new FontRenderContext(
							m_unitsLabelFont.getTransform(),
							false,
							false)).getHeight());
					AffineTransform tr = new AffineTransform();
					tr.rotate(4.712392121977343,0,0);
					g.setFont(m_unitsLabelFont.deriveFont(tr));
					g.drawString(m_unitsLabel,hgt+2,m_graphH/2+m_graphTop+len/2);
				}
	
				//draw the scale
	
				if (m_useIntervalLabels)
				{
					h = (int)(getFont().getStringBounds(
						"Ag",
						new FontRenderContext(
							getFont().getTransform(),
							false,
							false)).getHeight());
					g.setColor(getForeground());
					g.setFont(getFont());
					double c = m_maxVal;
					double d = 0;
					// The same rule as the row-centric scale: skip the zero label when the bottom
					// margin is shallower than half a line.
					if (m_graphBottom-3 < h/2)
					{
						d = m_interval;
					}
					for (double x=d; x<=c;x+=m_interval)
					{
						String s = toStr(x);
						int l = (int)(getFont().getStringBounds(
							s,
							new FontRenderContext(
								getFont().getTransform(),
								false,
								false)).getWidth());
						g.drawString(
							s,
							m_graphLeft-l-3,(int)(m_graphTop+
								m_graphH+h/2-x*yMult));
						if (m_labelsOnRightSide)
						{
							g.drawString(
								s,
								m_graphLeft+m_graphW+3,(int)(m_graphTop+
									m_graphH+h/2-x*yMult));
						}
					}
				}
	
				//draw the grid
	
				if (m_gridLinesInForeground & m_useGridLines)
				{
					g.setColor(m_gridColor);
					for (double x=m_interval; x< m_maxVal;x+=m_interval)
					{
						g.drawLine(m_graphLeft-1,m_graphH+m_graphTop - (int)(x * yMult),m_graphLeft+m_graphW-1,m_graphH+m_graphTop - (int)(x * yMult));
					}
				}
			}
			// Custom labels are drawn last, over both layouts; an exception earlier in paint0
			// skips them.
			paintCustomLabels(g);
		}
		catch (Exception ex){}
	}
	
	/**
	 * Picks the label layout from the widest label measured. Example with a 120-pixel group:
	 * widest 100 gives 1; widest 150 gives 2, since 150 × 0.71 is 106.5; widest 200 gives 3, since
	 * 142 does not fit. The label heights are tracked but do not affect the choice.
	 */
	int findBestLabelsFormat()
	{
		int mw = 0;
		int mh = 0;
		if (m_rowCentric)
		{
			for (int row = 0; row < m_rowLabels.size(); row++)
			{
				RectangularShape rect = m_rowLabelsFont.getStringBounds(
					(String)m_rowLabels.elementAt(row),
					new FontRenderContext(
						m_rowLabelFont.getTransform(),
						false,
						false));
				int w = (int)rect.getWidth();
				int h = (int)rect.getHeight();
				if (w > mw) mw = w;
				if (h > mh) mh = h;
			}
			if (mw < m_setWidth)
				return 1;
			else if (mw * .71 < m_setWidth)
				return 2;
			else
				return 3;
		}
		else
		{
			for (int column = 0; column < m_columnLabels.size(); column++)
			{
				RectangularShape rect = m_columnLabelsFont.getStringBounds(
					(String)m_columnLabels.elementAt(column),
					new FontRenderContext(
						m_columnLabelFont.getTransform(),
						false,
						false));
				int w = (int)rect.getWidth();
				int h = (int)rect.getHeight();
				if (w > mw) mw = w;
				if (h > mh) mh = h;
			}
			if (mw < m_setWidth)
				return 1;
			else if (mw * .71 < m_setWidth)
				return 2;
			else
				return 3;
		}
	}
	
	/**
	 * Extends the base tool frame with a "Column" panel bound to this chart, then returns the same
	 * frame.
	 */
	public JPVChartToolFrame showTools()
	{
		JPVChartToolFrame frm = super.showTools();
		JPVColumnToolPanel cp = new JPVColumnToolPanel();
		cp.setChart(this);
		frm.addPanel("Column",cp);
		return frm;
	}

	/**
	 * Runs the base class's update first, then rebuilds the whole layout; any exception leaves the
	 * fields partly updated and skips the reset of the cache.
	 */
	void dataChanged()
	{
		super.dataChanged();
		int mw = 0;
		int mh = 0;
		int w = 0;
		int h = 0;
		try
		{
			// When the base chart is not ready, the layout keeps its previous values and the cache
			// is not cleared.
			if (!ok()) return;
			
			m_graphLeft = 0;
			m_graphRight = 0;
			if (m_unitsLabel.length() > 0)
			{
				h = (int)(m_unitsLabelFont.getStringBounds(
					m_unitsLabel,
					new FontRenderContext(
						m_unitsLabelFont.getTransform(),
						false,
						false)).getHeight());
				// A strip as wide as the units label's text height is reserved at the left, plus 3
				// pixels, matching where paint0 draws the rotated label.
				m_graphLeft += h + 3;
			}
			if (m_useIntervalLabels)
			{
				// Scale width is estimated from the text of m_interval × 11; the same width plus 5
				// pixels is reserved on the right when labels repeat there.
				w = (int)(getFont().getStringBounds(
					toStr(m_interval * 11),
					new FontRenderContext(
						getFont().getTransform(),
						false,
						false)).getWidth());
				m_graphLeft += w + 5;
				if (m_labelsOnRightSide)
				{
					m_graphRight = w + 5;
				}
			}

			// Plot width is what remains after both side margins; it divides into groups and bars
			// below.
			m_graphW = getWidth() - m_graphLeft - m_graphRight;
			m_graphTop = 0;
			if (m_title.length() > 0)
			{
				h = (int)(m_titleFont.getStringBounds(
					m_title,
					new FontRenderContext(
						m_titleFont.getTransform(),
						false,
						false)).getHeight()
							+ 4);
				// Title height plus 4 pixels, which leaves the gap paint0 needs to draw the title
				// baseline at m_graphTop-4.
				m_graphTop = h;
			}
			w = 0;
			h = 0;
			m_graphBottom = 0;

			if (m_rowCentric)
			{
				if (m_useRowLabel)
				{
					h = (int)(m_rowLabelFont.getStringBounds(
						m_rowLabel,
						new FontRenderContext(
							m_rowLabelFont.getTransform(),
							false,
							false)).getHeight());
					w = (int)(m_rowLabelFont.getStringBounds(
						m_rowLabel,
						new FontRenderContext(
							m_rowLabelFont.getTransform(),
							false,
							false)).getWidth());
					// The axis title takes its text height plus 4 pixels at the bottom, centred
					// horizontally, with its baseline 3 pixels above the component's lower edge.
					m_graphBottom = h + 4;
					m_rowLabelX = m_graphLeft + m_graphW / 2 - w / 2;
					m_rowLabelY = getHeight() - 3;
				}
				// Each group holds one bar per column plus one bar-width gap. Example: 360 pixels,
				// 3 rows and 2 columns give barWidth 360/9 = 40 and setWidth 120.
				m_barWidth = m_graphW / (m_rows.size() * (m_columns.size()+1));
				m_setWidth = m_graphW / m_rows.size();
			}
			else {
				if (m_useColumnLabel)
				{
					h = (int)(m_columnLabelFont.getStringBounds(
						m_columnLabel,
						new FontRenderContext(
							m_columnLabelFont.getTransform(),
							false,
							false)).getHeight());
					w = (int)(m_columnLabelFont.getStringBounds(
						m_columnLabel,
						new FontRenderContext(
							m_columnLabelFont.getTransform(),
							false,
							false)).getWidth());
					m_graphBottom = h + 4;
					m_columnLabelX = m_graphLeft + m_graphW / 2 - w / 2;
					m_columnLabelY = getHeight() - 3;
				}
				m_barWidth = m_graphW / (m_columns.size() * (m_rows.size()+1));
				m_setWidth = m_graphW / m_columns.size();
			}
			// The automatic format is stored in m_bestLabelsFormat so paint0 can reuse it without
			// measuring again.
			int frmt = m_labelsFormat;
			if (frmt == 0) 
			{ 
				m_bestLabelsFormat = findBestLabelsFormat(); 
				frmt = m_bestLabelsFormat; 
			}
			
			// The running maxima start from zero; the axis title already has its own strip in
			// the bottom margin.
			mw = 0;
			mh = 0;
			
			if (m_rowCentric)
			{
				
				// Group labels are measured by index up to the row count, so each row is expected
				// to have a label.
				for (int row = 0; row < m_rows.size(); row++)
				{
					w = (int)(m_rowLabelsFont.getStringBounds(
						(String)m_rowLabels.elementAt(row),
						new FontRenderContext(
							m_rowLabelFont.getTransform(),
							false,
							false)).getWidth());
					h = (int)(m_rowLabelsFont.getStringBounds(
						(String)m_rowLabels.elementAt(row),
						new FontRenderContext(
							m_rowLabelFont.getTransform(),
							false,
							false)).getHeight());
					if (h > mh) mh = h;
					if (w > mw) mw = w;
				}
			}
			else {
				for (int column = 0; column < m_columns.size(); column++)
				{
					w = (int)(m_columnLabelsFont.getStringBounds(
						(String)m_columnLabels.elementAt(column),
						new FontRenderContext(
							m_columnLabelFont.getTransform(),
							false,
							false)).getWidth());
					h = (int)(m_columnLabelsFont.getStringBounds(
						(String)m_columnLabels.elementAt(column),
						new FontRenderContext(
							m_columnLabelFont.getTransform(),
							false,
							false)).getHeight());
					if (h > mh) mh = h;
					if (w > mw) mw = w;
				}
			}
			// Room for group labels is added only when labels are on for the active grouping, and
			// the amount depends on the format. Example for format 2: widest 100 and tallest 14
			// give 71 + 9 + 2 = 82 pixels.
			if (((m_useRowLabels) && (m_rowCentric)) ||
			    ((m_useColumnLabels) && (!m_rowCentric)))
			{
				switch (frmt)
				{
					case 1:
					m_graphBottom += mh + 2;
					break;
					case 2:
					m_graphBottom += (int)(mw * 0.71) + (int)(mh * 0.71) + 2;
					break;
					case 3:
					m_graphBottom += mw + 2;
					break;
				}
			}
			// When the margins would consume the whole height, the bottom margin falls back to
			// half the component height so the plot keeps some room.
			if (m_graphBottom > getHeight() - m_graphTop)
			{
				m_graphBottom = getHeight() / 2;
			}
			m_graphH = getHeight() - m_graphBottom - m_graphTop;
			// Clearing the cache makes the next paint0 redraw the bars at the new sizes.
			m_img = null;
		}
		catch (Exception ex){}
	}
	/**
	 * A double-click with nothing selected picks the bar under x using the layout widths; with a
	 * selection it calls acceptSet, or rejectSet when shift is held.
	 */
	public void dblClick(int x,int y,boolean shift)
	{
		if (!m_selected)
		{
			if (m_rowCentric)
			{
				x -= m_graphLeft;
				// Example with m_graphLeft 40, setWidth 120 and barWidth 40: a click at x 200
				// becomes 160, so row 1 and column (160-120)/40 = 1. A click at x 250 yields
				// column 2, which exists only as the gap, so the selection is cleared.
				m_selectedRow = (int)Math.floor((double)x / m_setWidth);
				if ((m_rows.size() > m_selectedRow) && (m_selectedRow >= 0))
				{
					m_selectedColumn = (x - m_selectedRow*m_setWidth) / m_barWidth;
					if ((m_columns.size() > m_selectedColumn) && (m_selectedColumn >= 0))
					{
						m_selected = true;
						// The change is reported as soon as the selection is set, before the
						// editor and cache are updated.
						fireChartChanged(1);
						if (m_allowEditing)
						{
							m_edit.setVisible(true);
							m_edit.requestFocus();
						}
						else
						{
							m_edit.setVisible(false);
						}
						double yMult = (double)m_graphH/(m_maxVal-m_minVal);
						// m_dragY starts at the bar's top, so the first paint finds the cursor at
						// the stored value and shows it unchanged.
						m_dragY = m_graphH+m_graphTop;
						try
						{
							m_dragY -= (int)(yMult * getValue(m_selectedRow,m_selectedColumn));
						}
						catch (Exception ex41){}
						// The cache is rebuilt here rather than cleared, so the selected bar is
						// left out of it and only the cursor outline marks it.
						m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
						Graphics g2i = m_img.getGraphics();
						g2i.setColor(m_chartBackground);
						g2i.fillRect(0,0,m_graphW-2,m_graphH);
						if ((!m_gridLinesInForeground) && (m_useGridLines))
						{
							g2i.setColor(m_gridColor);
							for (double xx=m_interval; xx< m_maxVal;xx+=m_interval)
							{
								g2i.drawLine(0,m_graphH - (int)(xx * yMult),m_graphW,m_graphH - (int)(xx * yMult));
							}
						}
						for (int row = 0; row < m_rows.size(); row++)
						{
							for (int column = 0; column < m_columns.size(); column++)
							{
								g2i.setColor(getCellColor(row,column));
								try  //catches the exception in case there is no such value record
								{
									// Every bar except the selected one is drawn; the grid and
									// colours match paint0's cache build.
									if ((row != m_selectedRow) ||
									    (column != m_selectedColumn))
									{
										g2i.fillRect(
											(m_setWidth * row) + (m_barWidth * column),
											m_graphH - (int)(yMult * getValue(row,column)),
											m_barWidth,
											(int)(yMult * getValue(row,column)));
										if (m_drawOutlines)
										{
											g2i.setColor(m_outlineColor);
											g2i.drawRect(
												(m_setWidth * row) + (m_barWidth * column),
												m_graphH - (int)(yMult * getValue(row,column)),
												m_barWidth,
												(int)(yMult * getValue(row,column)));
										}
									}
								}
								catch (Exception ex11){}
							}
						}
						g2i.dispose();
						repaint();
					}
					else
					{
						m_selectedRow = -1;
						m_selectedColumn = -1;
						m_selected = false;
					}
				}
				else {
					m_selectedRow = -1;
					m_selectedColumn = -1;
					m_selected = false;
				}
			}
	
			else    //row centric = false
			{
				// Column-centric selection: the group index gives the column and the offset inside
				// it gives the row, mirroring the row-centric case.
				x -= m_graphLeft;
				m_selectedColumn = (int)Math.floor((double)x / m_setWidth);
				if ((m_columns.size() > m_selectedColumn) && (m_selectedColumn >= 0))
				{
					m_selectedRow = (x - m_selectedColumn*m_setWidth) / m_barWidth;
					if ((m_rows.size() > m_selectedRow) && (m_selectedRow >= 0))
					{
						m_selected = true;
						fireChartChanged(1);
						if (m_allowEditing)
						{
							m_edit.setVisible(true);
						}
						else
						{
							m_edit.setVisible(false);
						}
						// Here the editor requests focus whether or not editing is allowed.
						m_edit.requestFocus();
						double yMult = (double)m_graphH/(m_maxVal-m_minVal);
						m_dragY = m_graphH+m_graphTop;
						try
						{
							m_dragY -= (int)(yMult * getValue(m_selectedRow,m_selectedColumn));
						}
						catch (Exception ex41){}
						m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
						Graphics g2i = m_img.getGraphics();
						g2i.setColor(m_chartBackground);
						g2i.fillRect(0,0,m_graphW-2,m_graphH);
						if ((!m_gridLinesInForeground) && (m_useGridLines))
						{
							g2i.setColor(m_gridColor);
							for (double xx=m_interval; xx< m_maxVal;xx+=m_interval)
							{
								g2i.drawLine(0,m_graphH - (int)(xx * yMult),m_graphW,m_graphH - (int)(xx * yMult));
							}
						}
						for (int column = 0; column < m_columns.size(); column++)
						{
							for (int row = 0; row < m_rows.size(); row++)
							{
								g2i.setColor(getCellColor(row,column));
								try  //catches the exception in case there is no such value record
								{
									// The selected cell is left out of the rebuilt cache, as in
									// the row-centric case.
									if ((column != m_selectedColumn) ||
									    (row != m_selectedRow))
									{
										g2i.fillRect(
											(m_setWidth * column) + (m_barWidth * row),
											m_graphH - (int)(yMult * getValue(row,column)),
											m_barWidth,
											(int)(yMult * getValue(row,column)));
										if (m_drawOutlines)
										{
											g2i.setColor(m_outlineColor);
											g2i.drawRect(
												(m_setWidth * column) + (m_barWidth * row),
												m_graphH - (int)(yMult * getValue(row,column)),
												m_barWidth,
												(int)(yMult * getValue(row,column)));
										}
									}
								}
								catch (Exception ex11){}
							}
						}
						g2i.dispose();
						repaint();
					}
					else
					{
						m_selectedRow = -1;
						m_selectedColumn = -1;
						m_selected = false;
					}
				}
				else {
					m_selectedRow = -1;
					m_selectedColumn = -1;
					m_selected = false;
				}
			}  // end RowCentric == false
		}
		else   //m_selected
		{
			if (!shift)
			{
				acceptSet();
			}
			else
			{
				rejectSet();
			}
		}
	}
	/**
	 * Drag editing needs a selection and editing to be allowed. The first drag must start within
	 * the selected bar's horizontal span; after that, every drag updates m_dragX and m_dragY and
	 * repaints, so paint0 moves the cursor and recomputes the edited value.
	 */
	void drag(MouseEvent e)
	{
		if ((m_selected) && (m_allowEditing))
		{
			if (m_dragging)
			{
				m_dragX = e.getX();
				m_dragY = e.getY();
				repaint();
			}
			else
			{
				int x;
				if (m_rowCentric)
				{
					// Same bar-left-edge formula as paint0's cursor, but without the one-pixel
					// offset for the cached image.
					x = m_selectedRow * m_setWidth;
					x += m_selectedColumn * m_barWidth + m_graphLeft;
				}
				else 
				{
					x = m_selectedColumn * m_setWidth;
					x += m_selectedRow * m_barWidth + m_graphLeft;				
				}
				// w holds the bar's right edge here, not its width; the test includes both edges.
				int w = x + m_barWidth;
				if ((e.getX() >= x) && (e.getX() <= w))
				{
					m_dragX = e.getX();
					m_dragY = e.getY();
					m_dragging=true;
					repaint();
				}
			}
		}
	}
}
