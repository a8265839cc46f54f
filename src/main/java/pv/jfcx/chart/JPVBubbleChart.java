/*
 * Draws a bubble chart from the table model in one of two layouts: vector, where each row gives x,
 * y and bubble-size columns, or matrix, where each cell becomes a bubble at its column and row
 * position, sized by its value. calculateRanges fills the min, max and delta fields that paint0,
 * dblClick and drag all use to map values to pixels. paint0 also sets the plot area, the recenter
 * margins and r_k1, so hit-testing and dragging depend on an earlier paint. A double-click picks
 * the bubble nearest the pointer and opens an edit. Dragging then sets the edited value from the
 * distance between the pointer and the bubble centre, and paint0 draws that bubble from the
 * editor's value.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JPVBubbleChart extends JPVChart {
  int m_graphRight=0;
  int m_graphTop=0;
  int m_graphLeft=0;
  int m_graphBottom=0;
  int m_graphW=0;
  int m_graphH=0;
  int m_rowLabelX;
  int m_rowLabelY;
  int m_columnLabelX;
  int m_columnLabelY;
  int m_barWidth;
  int m_setWidth;
  /**
   * Value of the bubble picked by the last double-click; it is handed to the editor as the
   * starting value.
   */
  double z_selected = 0.0;

  boolean m_labelsOnTop = false;

  /**
   * The two setters keep this flag and m_vectorDA opposite, but only m_vectorDA is read by the
   * range, drawing and hit-test code.
   */
  boolean m_matrixDA = true;

  Object m_sparseNullValue = null;

  boolean m_vectorDA = false;
  /**
   * In vector arrangement these are the columns read from each row. In matrix arrangement paint0
   * and dblClick borrow m_xColumn as a loop counter and restore it afterwards.
   */
  int m_xColumn = 0;
  int m_yColumn = 1;
  int m_zColumn = 2;

  /**
   * Only vector arrangement uses this percent of plot width and height as grid spacing; matrix
   * arrangement puts one grid line at each column and row.
   */
  int m_gridSpacingPercent = 10;

  /**
   * Outer margin as a percent of component size; paint0 applies it to every side.
   */
  int m_chartMarginPercent = 10;

  /**
   * Inner inset as a percent of the plot size, split half to each side, so bubbles at the extreme
   * values are not centred on the plot border.
   */
  int m_recenterMarginPercent = 10;

  boolean m_useHollowBubble = false;

  boolean m_useOutlineColor = true;

  Color m_bubbleOutlineColor = Color.black;

  /**
   * Multiplier on every bubble radius; when it is zero, drag sets the value to 1 instead of
   * dividing by it.
   */
  double m_bubbleCoefficient = 1.;
  double x_min;
  double y_min;
  double z_min;
  double x_max;
  double y_max;
  double z_max;
  /**
   * Radius scale set by paint0: radius = r_k1 * coefficient * z / z_max.
   */
  double r_k1;
  double r_k2;
  double delta_x;
  double delta_y;
  double delta_z;
  int delta_minor_ticks=1;
  int delta_major_ticks=1;
int                 x_graphDelta                       ;                                           
int                 y_graphDelta                       ;                                           
/**
 * These initializers run while x_graphDelta and y_graphDelta are still 0, so both start at 0 until
 * paint0 recomputes them.
 */
int                 x_recenterMarginSpace              = x_graphDelta * m_recenterMarginPercent / 100 ;
int                 y_recenterMarginSpace              = y_graphDelta * m_recenterMarginPercent / 100 ;

  /**
   * Cleared by dataChanged so the next paint0 rescans the data.
   */
  boolean m_rangeCalculated = false;
/**
 * In matrix arrangement x spans 1..column count, y spans 1..row count, and z spans every cell. In
 * vector arrangement all three span the configured columns. Empty data returns early with the flag
 * still false, so each paint retries. Example: 3 columns by 2 rows gives x 1..3, y 1..2, delta_x 2
 * and delta_y 1.
 */
void calculateRanges() {

  Object val = null;
  Object obj = null;
  z_min = Double.MAX_VALUE;
  y_min = Double.MAX_VALUE;
  x_min = Double.MAX_VALUE;
  // Sentinel starts, so the first value read replaces them.
  z_max = x_max = y_max = -Double.MAX_VALUE;
  double zloc=0f;
  double val2=0f;
  if (!m_vectorDA) {
    if ((m_rows.size() == 0) || (m_columns.size() == 0)) {
      return;
    }
    x_min = 1;
    y_min = 1;
    x_max = m_columns.size();
    y_max = m_rows.size();
    for (int m=0; m<m_columns.size(); m++) {
      for (int n=0; n<m_rows.size(); n++) {
        val2=getValue(n,m);
        if (val2 < z_min) {
          z_min = val2;
        }
        if (val2 > z_max) {
          z_max = val2;
        }
      }
    }
  } else {
    if (m_rows.size() == 0) {
      return;
    }
    for (int n=0; n<m_rows.size(); n++) {
      val2=getValue(n, m_xColumn);
      if (val2 < x_min) {
        x_min = val2;
      }
      if (val2 > x_max) {
        x_max = val2;
      }
      val2=getValue(n, m_yColumn);
      if (val2 < y_min) {
        y_min = val2;
      }
      if (val2 > y_max) {
        y_max = val2;
      }
      val2=getValue(n, m_zColumn);
      if (val2 < z_min) {
        z_min = val2;
      }
      if (val2 > z_max) {
        z_max = val2;
      }
    }
  }
  delta_x = x_max - x_min;
  delta_y = y_max - y_min;
  delta_z = z_max - z_min;
  // out has an empty body, so these lines only build strings.
  out("(x_min, x_max)=(" + x_min + ", " + x_max + ")");
  out("(y_min, y_max)=(" + y_min + ", " + y_max + ")");
  out("(z_min, z_max)=(" + z_min + ", " + z_max + ")");
  out("(delta_x, delta_y, delta_z)=(" + delta_x + ", " + delta_y + "," + delta_z +")");

  m_rangeCalculated = true;
}
/**
 * Marks the ranges stale and reserves bands above and below the plot for the units label, the
 * interval labels and the title. It returns early when ok() fails.
 */
void dataChanged() {
  super.dataChanged();
  int rHeight = 0;
  int rWidth = 0;
  m_rangeCalculated = false;
  try {
    if (!ok()) {
      return;
    }
    m_graphBottom = 0;
    m_graphTop = 0;
    FontMetrics fm = null;
    if (m_unitsLabel.length() > 0) {
      fm = getFontMetrics(m_unitsLabelFont);
      m_graphBottom += (fm.getHeight() + 3);
    }
    if (m_useIntervalLabels) {
      Double vl = new Double(m_interval);
      fm = getFontMetrics(getFont());
      rHeight = fm.getHeight();
      m_graphBottom += (rHeight + 3);
      // With labels on top, the interval-label band is reserved at the top as well; a title band
      // is then added to it.
      if (m_labelsOnTop) {
        m_graphTop = (rHeight + 3);
      }
    }
    if (m_title.length() > 0) {
      fm = getFontMetrics(m_titleFont);
      double tmpInt = fm.getHeight();
      m_graphTop = (int)((double)m_graphTop + tmpInt + 4);
    }
    // paint0 centres the units label on x_graphDelta, not m_graphH. An exception here is
    // swallowed, so the layout fields may be only partly updated.
    m_graphH = getSize().height - m_graphTop - m_graphBottom;
  } catch (Exception ex) {
  }
}
/**
 * Runs only when nothing is selected. For each bubble it computes the centre the way paint0 does,
 * then scores the pointer by its distance minus the radius, clamped at 0. The lowest score wins,
 * so any point inside a bubble scores 0 and ties go to the first bubble scanned. Example: centre
 * (100,80), radius 10, click at (106,88) gives distance 10 and score 0.
 */
public void dblClick(int x, int y, boolean up) {
  if (!m_selected) {
    m_selectedRow = -1;
    m_selectedColumn = -1;
    int min = Integer.MAX_VALUE;
    double z = 0;
    Vector dta;
    if ((m_rows.size() == 0) || (m_columns.size() == 0)) {
      return;
    }
    int a;
    int rad;
    if (m_vectorDA) {
      dta = null;
      for (int r=0; r<m_rows.size(); r++) {
        double xval = getValue(r, m_xColumn);
        double yval = getValue(r, m_yColumn);
        double zval = getValue(r, m_zColumn);
        double x1 = (x_graphDelta - x_recenterMarginSpace) * (xval - x_min) / (x_max - x_min+1e-11);	// scale x value 0..x_graphDelta
        double y1 = (y_graphDelta - y_recenterMarginSpace) * (yval - y_min) / (y_max - y_min+1e-11);	// scale y value 0..y_graphDelta
        int k = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + x1);			// graph is shifted right within chart area
        int l = (int)Math.round(y_graphDelta + m_graphTop - y_recenterMarginSpace/2 - y1);	// graph is shifted up within chart area
        // Same radius formula as paint0, using the r_k1 left by the last paint.
        rad = (int)Math.round(r_k1 * m_bubbleCoefficient * zval / z_max);
        a = (int)Math.round (Math.sqrt ((k-x) * (k-x) + (l-y) * (l-y))) - rad;
        if (a < 0)
          a = 0;
        if (a < min) {
          m_selectedRow = r;
          m_selectedColumn = m_zColumn;
          min = a;
          z_selected=zval;
        }
      }
    } else {
      int vectorXColumn = m_xColumn;
      for (int r=0; r<m_rows.size(); r++) {
        // m_xColumn is the column counter here; the vector x column is restored after the loop.
        for (m_xColumn=0; m_xColumn<m_columns.size(); m_xColumn++) {
          int j = m_xColumn;
          int i = r;
          double zval = getValue(r, m_xColumn);
          rad = (int)Math.round(r_k1 * m_bubbleCoefficient * zval / z_max);
          // With a single column or row, raising the max to 2 makes the divisor about 1 instead of
          // the tiny 1e-11 guard. This changes the shared range fields.
          if (x_max == 1)
            x_max = 2;
          if (y_max == 1)
            y_max = 2;
          // Matrix position: column index times the spacing from the left inset. Row 0 sits at the
          // bottom and later rows move up. Example: inner width 360 and x range 1..3 give a
          // spacing of 180, so column 2 lies 360 px right of the inset.
          double x1 = (x_graphDelta - x_recenterMarginSpace) * j / (x_max-x_min+1e-11);
          double y1 = - ((y_graphDelta - y_recenterMarginSpace) * i) / (y_max-y_min+1e-11);
          int k = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + x1);
          int l = (int)Math.round(y_graphDelta - y_recenterMarginSpace/2 + m_graphTop + y1);
          a = (int)Math.round (Math.sqrt ((k-x) * (k-x) + (l-y) * (l-y))) - rad;
          if (a < 0)
            a = 0;
          if (a < min) {
            m_selectedRow = r;
            m_selectedColumn = m_xColumn;
            min = a;
            z_selected=zval;
          }
        }
      }
      m_xColumn = vectorXColumn;
    }
    // An index outside the model clears the selection. Otherwise a change event fires and the
    // editor is set up at the pointer with the bubble's value.
    if ((m_rows.size() <= m_selectedRow) || (m_selectedRow < 0)) {
      m_selectedRow = -1;
      m_selectedColumn = -1;
      m_selected = false;
    } else if ((m_columns.size() <= m_selectedColumn) || (m_selectedColumn < 0)) {
      m_selectedRow = -1;
      m_selectedColumn = -1;
      m_selected = false;
    } else {
      m_selected = true;
      fireChartChanged(1);
      fixEdit(0., false, x, y);
      fixEdit(z_selected, true, -1, -1);
    }
    repaint();
  }
}
int strWidth(Font f, String str) {
  FontMetrics fm = getFontMetrics(f);
  return fm.stringWidth(str);
}
/**
 * The first call only starts dragging. Later calls find the selected bubble's centre and set the
 * editor value so its radius equals the pointer distance: value = dist * z_max / (r_k1 *
 * coefficient), the inverse of the radius formula. Example: r_k1 * coefficient = 50, z_max = 20
 * and dist = 25 give 10.
 */
void drag(MouseEvent me) {
  if (!m_selected) {
    return;
  }
  if (!m_allowEditing) {
    return;
  }
  if (m_dragging) {
    m_dragX = me.getX();
    m_dragY = me.getY();
    int x;
    int y;
    if (m_vectorDA) {
      double xval;
      double yval;
      if ((m_selectedRow < m_rows.size()) && (m_selectedRow >= 0)) {
        xval = getValue(m_selectedRow, m_xColumn);
        yval = getValue(m_selectedRow, m_yColumn);
        double zval = getValue(m_selectedRow, m_zColumn);
        double x1 = (x_graphDelta - x_recenterMarginSpace) * (xval - x_min) / (x_max - x_min+1e-11);	// scale x value 0..x_graphDelta
        double y1 = (y_graphDelta - y_recenterMarginSpace) * (yval - y_min) / (y_max - y_min+1e-11);	// scale y value 0..y_graphDelta
        x = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + x1);			// graph is shifted right within chart area
        y = (int)Math.round(y_graphDelta + m_graphTop - y_recenterMarginSpace/2 - y1);	// graph is shifted up within chart area
      } else {
        return;
      }
    } else {
      // Matrix arrangement uses the selected column and row as grid indices, giving the same
      // centres paint0 draws.
      if (x_max == x_min)
        x_max = 2;
      if (y_max == y_min)
        y_max = 2;
      x = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + ((x_graphDelta - x_recenterMarginSpace) * m_selectedColumn / (x_max-x_min+1e-11)));
      y = (int)Math.round(y_graphDelta - y_recenterMarginSpace/2 + m_graphTop - ((y_graphDelta - y_recenterMarginSpace) * m_selectedRow / (y_max-y_min+1e-11)));
    }
    // distance between bubble center and drag point
    double dist = (int)Math.round (Math.sqrt ((x-m_dragX) * (x-m_dragX) + (y-m_dragY) * (y-m_dragY)));
    double val = dist * z_max;
    double xx;
    if (r_k1 * m_bubbleCoefficient == 0.) 
    	xx = 1.;
    else 
    	xx = val / (r_k1 * m_bubbleCoefficient);
    m_edit.setDouble(xx);
    repaint();
  } else {
    m_dragging = true;
  }
}
public double getBubbleCoefficient() {
  return m_bubbleCoefficient;
}
public Color getBubbleOutlineColor() {
  return m_bubbleOutlineColor;
}
public boolean getLabelsOnTop() {
  return m_labelsOnTop;
}
public boolean getUseHollowBubble() {
  return m_useHollowBubble;
}
public boolean getUseMatrixDataArrangement() {
  return m_matrixDA;
}
public boolean getUseOutlineColor() {
  return m_useOutlineColor;
}
public int getVectorDataXColumn() {
  return m_xColumn;
}
public int getVectorDataYColumn() {
  return m_yColumn;
}
public int getVectorDataZColumn() {
  return m_zColumn;
}
void out(String msg) {
}
/**
 * Lays out the plot from the margin percents and recomputes stale ranges. It then fills the
 * backgrounds, draws the grid unless it belongs in the foreground, and draws the bubbles clipped
 * to the plot. The title, units label, column label and custom labels come last.
 */
void paint0(Graphics g) {
  if (!ok()) {
    return;
  }

  Font f;
  String str;
  FontMetrics fm;
  int max = 0;
  int i,j,k,l,rad;
  int x,y;
  String txt;

  // Margins are recomputed from m_size on every paint, which replaces the top and bottom values
  // dataChanged set.
  m_graphLeft = m_graphRight = (m_chartMarginPercent * m_size.width / 100);
  m_graphBottom = m_graphTop = (m_chartMarginPercent * m_size.height / 100);
  x_graphDelta = m_size.width - m_graphLeft - m_graphRight;
  y_graphDelta = m_size.height - m_graphTop - m_graphBottom;
  x_recenterMarginSpace = x_graphDelta * m_recenterMarginPercent / 100;
  y_recenterMarginSpace = y_graphDelta * m_recenterMarginPercent / 100;

  if (!m_rangeCalculated) {
    calculateRanges();
  }

  if (super.getBackground() != null) {
    g.setColor(super.getBackground());
  }
  g.fillRect(0,0,m_size.width,m_size.height);
  if (m_chartBackground != null) {
    g.setColor(m_chartBackground);
  }
  g.fillRect(m_graphLeft,m_graphTop,x_graphDelta,y_graphDelta);
  if (m_gridColor != null) {
    g.setColor(m_gridColor);
  }
  g.drawRect(m_graphLeft,m_graphTop,x_graphDelta,y_graphDelta);
  if (!m_gridLinesInForeground && m_useGridLines) {
    int scaledSpacingX;
    int scaledSpacingY;
    if (m_vectorDA) {
      scaledSpacingX = m_gridSpacingPercent * x_graphDelta / 100;
      scaledSpacingY = m_gridSpacingPercent * y_graphDelta / 100;
    } else {							// matrix DA
      if (x_max == 1)
        x_max = 2;
      if (y_max == 1)
        y_max = 2;
      // Spacing is the inner extent divided into count-1 gaps; example: 360 px over 3 columns
      // gives 180. The clamp to 1 px below keeps the loops from stalling.
      scaledSpacingX = (int)((x_graphDelta - x_recenterMarginSpace) / (x_max-1));
      scaledSpacingY = (int)((y_graphDelta - y_recenterMarginSpace) / (y_max-1));
    }
    scaledSpacingX = Math.max(scaledSpacingX, 1);
    scaledSpacingY = Math.max(scaledSpacingY, 1);
    // Lines start at the inner inset, so in matrix arrangement they pass through the bubble
    // centres.
    for (x = m_graphLeft + x_recenterMarginSpace/2; x <= (m_graphLeft + x_graphDelta - x_recenterMarginSpace/2); x += scaledSpacingX) {
      g.drawLine(x, m_graphTop, x, m_graphTop + y_graphDelta);
    }
    for (y = m_graphTop + y_graphDelta - y_recenterMarginSpace/2; y >= (m_graphTop + y_recenterMarginSpace/2); y -= scaledSpacingY) {
      g.drawLine(m_graphLeft, y, m_graphLeft + x_graphDelta, y);
    }
    g.setColor(getForeground());
  }

  g.clipRect(m_graphLeft, m_graphTop, x_graphDelta, y_graphDelta);
  if (m_vectorDA) {
  	// With z = z_max and coefficient 1, a bubble's area equals the inner plot area divided by the
  	// row count, since pi * r^2 = area / rows.
  	r_k1 = Math.sqrt(Math.abs((x_graphDelta - x_recenterMarginSpace) * (y_graphDelta - y_recenterMarginSpace) / (m_rows.size() * Math.PI)));
    for (int r=0; r<m_rows.size(); r++) {
      Vector dta = m_model.getRowData((Integer)(m_rows.elementAt(r)));
      str = " ";
      // An exception skips the rest of that row's drawing; the loop goes on to the next row.
      try {
        double xval = getValue(r, m_xColumn);
        double yval = getValue(r, m_yColumn);
        double zval=0.;
        // The selected row is drawn from the editor value, so drag changes show before they are
        // committed.
        if (m_selected && (m_selectedRow == r)) {
          zval = m_edit.getDouble();
        } else {
          zval = getValue(r, m_zColumn);
        }
        int rad2 = (int)Math.round(r_k1 * m_bubbleCoefficient * zval / z_max);
        rad=rad2;
        int diameter=rad2*2;
        double x1 = (x_graphDelta - x_recenterMarginSpace) * (xval - x_min) / (x_max - x_min+1e-11);	// scale x value 0..x_graphDelta
        double y1 = (y_graphDelta - y_recenterMarginSpace) * (yval - y_min) / (y_max - y_min+1e-11);	// scale y value 0..y_graphDelta
        k = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + x1);			// graph is shifted right within chart area
        l = (int)Math.round(y_graphDelta + m_graphTop - y_recenterMarginSpace/2 - y1);	// graph is shifted up within chart area
        x = k - rad;  // left
        y = l - rad;  // top
        g.setColor(getCellColor(r, m_zColumn));
        // The row matching m_selectedRow gets only the outline drawn.
        if ((m_selectedRow != r)&& !m_useHollowBubble) {
	        g.fillOval(x,y,diameter,diameter);
        } 
        if (m_useOutlineColor && (m_bubbleOutlineColor != null)) {
          g.setColor(m_bubbleOutlineColor);
        } else {
          g.setColor(getCellColor(r, m_zColumn));
        }
        g.drawOval(x,y,diameter,diameter);
        // Each circle is recorded by centre and radius together with its row, column and model
        // value, not the edited value.
        if (m_enableImageMapping) {
          if (m_map == null) {
            m_map = new pv.jsp.imgmap.PVCImap("map1");
          }
          pv.jsp.imgmap.PVCIShape sh = new pv.jsp.imgmap.PVCIShape(pv.jsp.imgmap.PVCIShape.CIRCLE);
          int area[] = {x+rad,y+rad,rad};
          sh.setCoords(area);
          sh.setRow(r);
          sh.setColumn(m_zColumn);
          sh.setValue(new Double(getValue(r, m_zColumn)));
          ((Vector)m_map).add(sh);
        }
        if (m_useRowLabels) {
          txt = dta.elementAt(m_rowLabelsColumn).toString();
          f = m_rowLabelFont;
          g.setFont(m_rowLabelFont);
          fm = getFontMetrics(f);
          max = fm.getHeight();
            // Row label is centred horizontally on the bubble, half a line above its top edge.
            g.drawString(txt,x - fm.stringWidth(txt) / 2 + rad, y - max / 2);
        }
      } catch (Exception ex) {
      }
    }
  } else {							// matrix data arrangement
  	// One quarter of the square root of the inner area per cell. Example: inner 360x270 with a 3x2
  	// range gives sqrt(97200/6) ≈ 127.3, divided by 4 ≈ 31.8.
  	r_k1 = Math.sqrt(Math.abs((x_graphDelta - x_recenterMarginSpace) * (y_graphDelta - y_recenterMarginSpace) / (x_max * y_max))) / 4.;
    int vectorXColumn = m_xColumn;
    for (int r=0; r<m_rows.size(); r++) {
      for (m_xColumn=0; m_xColumn<m_columns.size(); m_xColumn++) {
        double zval;
        // The bubble matching both the selected row and the selected column shows the editor value
        // and, below, only its outline.
        if (m_selected && (m_selectedRow == r) && (m_selectedColumn == m_xColumn)) {
          zval = m_edit.getDoubleObj();
        } else {
          zval = getValue(r, m_xColumn);
        }
        j = m_xColumn;
        i = r;
        int len = (int)Math.round(r_k1 * m_bubbleCoefficient * zval / z_max);
        int radius = len;
        int diameter = len*2;
        if (x_max == x_min)
        	x_max = 2;
        if (y_max == y_min)
        	y_max = 2;
        double x1 = (x_graphDelta - x_recenterMarginSpace) * j / (x_max-x_min+1e-11);
        double y1 = - ((y_graphDelta - y_recenterMarginSpace) * i) / (y_max-x_min+1e-11);
        k = (int)Math.round(m_graphLeft + x_recenterMarginSpace/2 + x1);
        l = (int)Math.round(y_graphDelta - y_recenterMarginSpace/2 + m_graphTop + y1);
        x=k-radius;
        y=l-radius;
        g.setColor(getCellColor(r, m_xColumn));
        if (!(m_selected && (m_selectedRow == r) && (m_selectedColumn == m_xColumn)) && !m_useHollowBubble) {
          g.fillOval(x,y,diameter,diameter);
        } 
        if (m_useOutlineColor && (m_bubbleOutlineColor != null)) {
          g.setColor(m_bubbleOutlineColor);
        } else {
          g.setColor(getCellColor(r, m_xColumn));
        }
        g.drawOval(x,y,diameter,diameter);
        if (m_enableImageMapping) {
          if (m_map == null) {
            m_map = new pv.jsp.imgmap.PVCImap("map1");
          }
          pv.jsp.imgmap.PVCIShape sh = new pv.jsp.imgmap.PVCIShape(pv.jsp.imgmap.PVCIShape.CIRCLE);
          int area[] = {x+radius,y+radius,radius};
          sh.setCoords(area);
          sh.setRow(r);
          sh.setColumn(m_xColumn);
          sh.setValue(new Double(getValue(r, m_xColumn)));
          ((Vector)m_map).add(sh);
        }
      }
    }
    m_xColumn = vectorXColumn;
  }
  // Clip removed so the title and labels can draw outside the plot.
  g.setClip(null);
  g.setColor(getForeground());
  m_minVal = 0;
  if (m_title.length() != 0) {
    f = m_titleFont;
    g.setFont(f);
    g.setColor(getForeground());
    double x2 = strWidth(f,m_title);
    double y1 = f.getSize();
    // Title is centred on the component width with its baseline at the font size plus 2.
    g.drawString(m_title,(int)(getSize().width/2 - x2/2),(int)y1 + 2);
  }
  if (m_unitsLabel.length() > 0) {
    g.setColor(getForeground());
    int som= strWidth(m_unitsLabelFont,m_unitsLabel);
    g.setFont(m_unitsLabelFont);
    // Units label is centred under the plot on the bottom edge of the component.
    g.drawString(m_unitsLabel,m_graphLeft + x_graphDelta/2 - som/2,getSize().height - 2);
  }
  if (m_useRowLabel && (m_rowLabel != null)) {
    if (m_rowLabelFont != null) {
      g.setFont(m_rowLabelFont);
    }
    x = strWidth(m_rowLabelFont, "M");
    y = getFontMetrics(m_rowLabelFont).getHeight();
    y *= m_rowLabel.length();
  }
  if (m_useColumnLabel && (m_columnLabel != null)) {
    if (m_columnLabelFont != null) {
      g.setFont(m_columnLabelFont);
    }
    int som= strWidth(m_columnLabelFont,m_columnLabel);
    int y1 = getFontMetrics(m_columnLabelFont).getHeight();
    g.drawString(m_columnLabel,m_size.width/2 - som/2,m_size.height - y1/2);
  }
  paintCustomLabels(g);
}
public void setBubbleCoefficient(double newVal) {
  m_bubbleCoefficient = newVal;
}
public void setBubbleOutlineColor(Color newVal) {
  m_bubbleOutlineColor = newVal;
}
public void setLabelsOnTop(boolean newVal) {
  m_labelsOnTop = newVal;
}
public void setUseHollowBubble(boolean newVal) {
  m_useHollowBubble = newVal;
}
public void setUseMatrixDataArrangement(boolean newVal) {
  // Both setters keep the arrangement flags opposite.
  m_matrixDA = newVal;
  m_vectorDA = !newVal;
}
public void setUseOutlineColor(boolean newVal) {
  m_useOutlineColor = newVal;
}
public void setUseVectorDataArrangement(boolean newVal) {
  m_vectorDA = newVal;
  m_matrixDA = !newVal;
}
public void setVectorDataXColumn(int newVal) {
  m_xColumn = newVal;
}
public void setVectorDataYColumn(int newVal) {
  m_yColumn = newVal;
}
public void setVectorDataZColumn(int newVal) {
  m_zColumn = newVal;
}
public void setGridSpacingPercent(int newVal) {
  m_gridSpacingPercent = newVal;
}
public int getgridSpacingPercent() {
  return m_gridSpacingPercent;
}
public void setChartMarginPercent(int newVal) {
  m_chartMarginPercent = newVal;
}
public int getchartMarginPercent() {
  return m_chartMarginPercent;
}
public void setRecenterMarginPercent(int newVal) {
  m_recenterMarginPercent = newVal;
}
public int getrecenterMarginPercent() {
  return m_recenterMarginPercent;
}
/**
 * Adds a bubble-chart panel bound to this chart to the base tool frame.
 */
public JPVChartToolFrame showTools() {
  JPVChartToolFrame toolFrame = super.showTools();
  JPVBubbleToolPanel toolPanel = new JPVBubbleToolPanel();
  toolPanel.setChart(this);
  toolFrame.addPanel("Bubble Chart", toolPanel);
  return toolFrame;
}
public JPVBubbleChart() {
  super();
  m_type = 12;
}
}
