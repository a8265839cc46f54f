/*
 * Draws an editable horizontal bar chart: values run from 0 on the left edge of the plot to
 * m_maxVal at its right edge, and bars are grouped by row or by column depending on m_rowCentric.
 * dataChanged must run before painting, because it computes the margins, plot size, bar thickness,
 * group height and label format that paint0, dblClick and drag all read, and it clears the cached
 * image m_img. paint0 rebuilds that image only when it is null, then draws the labels, frame and
 * grid over it. A double-click selects a bar and rebuilds the image without it, drag moves the
 * proposed bar end, and paint0 draws the outline and fills the edit box; a second double-click
 * accepts or rejects the change.
 */
package pv.jfcx.chart;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;

/**
 * Bar chart component; the data, fonts, flags and selection state are inherited fields, and this
 * class supplies layout, painting and mouse selection on top of them.
 */
public class JPVBarChart extends JPVChart{
  /**
   * Pixel x of the plot's left edge; it is the sum of the axis-label width and the category-label
   * width computed in dataChanged.
   */
  int m_graphLeft=0;
  int m_graphTop=0;
  /**
   * Space reserved under the plot for the units label and the interval labels, each with 3 pixels
   * of padding.
   */
  int m_graphBottom=0;
  /**
   * Plot width and height in pixels; the width is the component width minus m_graphLeft, and the
   * height is what remains after the top and bottom margins.
   */
  int m_graphW=0;
  int m_graphH=0;
  /**
   * Baseline positions of the rotated axis label, used only when that label is enabled.
   */
  int m_rowLabelX;
  int m_rowLabelY;
  int m_columnLabelX;
  int m_columnLabelY;
  /**
   * Thickness of one bar, and the height of one whole group of bars; both are integer divisions of
   * m_graphH done in dataChanged.
   */
  int m_barWidth;
  int m_setWidth;
  /**
   * Format that findBestLabelsFormat chose during the last dataChanged; paint0 uses it only while
   * m_labelsFormat is 0.
   */
  int m_bestLabelsFormat;
  int m_labelsFormat=0; //how the labels are printed (0 = best fit, 1 = rotated, 2 = diagonal, 3 = plain)
  boolean m_labelsOnTop=false; //labels along the x-axis on top

  /**
   * Uses chart type 0 and leaves the layout fields at zero until dataChanged runs.
   */
  public JPVBarChart() {
    m_type=0; //default type
  }

  /**
   * Relayouts only when rows exist, because the top margin for the duplicated interval labels is
   * reserved in dataChanged.
   */
  public void setLabelsOnTop(boolean labelsOnTop){
    m_labelsOnTop=labelsOnTop;
    if (m_rows.size()>0) dataChanged();
  }

  public boolean getLabelsOnTop(){
    return m_labelsOnTop;
  }

  /**
   * Accepts 0 to 3; the other values match no switch case, so no category labels are drawn and no
   * left margin is reserved for them.
   */
  public void setLabelsFormat(int format){
    m_labelsFormat=format;
    if (m_rows.size()>0) dataChanged();
  }

  public int getLabelsFormat(){
    return m_labelsFormat;
  }

  /**
   * Adds a bar-specific tab to the shared tool frame built by the superclass, linked to this
   * chart.
   */
  public JPVChartToolFrame showTools(){
    JPVChartToolFrame tools=super.showTools();
    JPVBarToolPanel barTools=new JPVBarToolPanel();
    barTools.setChart(this);
    tools.addPanel("Bar Chart",barTools);
    return tools;
  }

  /**
   * Paints the chart in a fixed order: background, title, cached bar image, axis label, selection
   * outline and edit box, frame, category labels, units label, interval labels, foreground grid,
   * and finally the custom labels; any exception stops the painting silently.
   */
  void paint0(Graphics g) {
    try {
      // The two branches below differ only in whether rows or columns form the outer group, so a
      // change to one branch usually needs the same change in the other.
      if (!ok()) return;
      double val;
      double x=0,y=0,py;
      double scale;
      double interval,max;
      int intervalHeight,intervalWidth;
      String sVal;
      Font fnt;
      double val2;
      int len,row,c;

      // Bars always start at zero, so scale maps a value straight to a pixel length; for example
      // m_graphW 400 and m_maxVal 200 give scale 2.0, and a value of 50 draws a 100-pixel bar.
      m_minVal=0; //bar charts always start at 0.

      if (isOpaque()) {
        g.setColor(getBackground());
        g.fillRect(0,0,getWidth(),getHeight());
      }

      m_minVal=0; //range always from 0 to max
      scale=(m_graphW)/(m_maxVal-m_minVal);

      //draw title
      if (m_title.length()!=0) {
        g.setFont(m_titleFont);
        g.setColor(getForeground());
        // The title is centered horizontally, and its baseline sits at its own measured height
        // plus 2; dataChanged reserves that height plus 4 at the top.
        double h = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
        double w = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
        g.drawString(m_title,(int)(getWidth()/2-w/2),(int)h+2);
      }

      // Nothing but the background and title is drawn when either dimension is empty.
      if (m_rows.size()==0 || m_columns.size()==0) return;

      // Column-centric: each column is a group, and within it row r's bar sits r bar thicknesses
      // below the group's top.
      if (!m_rowCentric) { //column centric...
        // The bars are rendered into an offscreen image once and reused by later repaints until
        // dataChanged or dblClick replaces m_img.
        if (m_img==null) {
          m_img=new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_RGB);
          Graphics gr=m_img.getGraphics();
          gr.setColor(m_chartBackground);
          gr.fillRect(0,0,m_graphW-2,m_graphH);

          //draw grid lines
          if (!m_gridLinesInForeground && m_useGridLines) {
            gr.setColor(m_gridColor);
            interval=m_interval;
            while (interval<m_maxVal) {
              gr.drawLine((int)(interval*scale),1,(int)(interval*scale),m_graphH-1);
              interval+=m_interval;
            }
          }

          for (int column=0; column<m_columns.size(); column++) {
            for (row=0; row<m_rows.size(); row++) {
              gr.setColor(getCellColor(row,column));
              try {
                // The y offset is group index times m_setWidth plus bar index times m_barWidth;
                // with m_setWidth 100 and m_barWidth 20, column 2 row 1 starts at y = 220 in the
                // image.
                gr.fillRect(0,(int)(column*m_setWidth+row*m_barWidth),
                            (int)(getValue(row,column)*scale),(int)m_barWidth);

                // Image-map rectangles use component coordinates, so they are shifted by the
                // plot's left and top offsets rather than the image origin, and each one records
                // the row, column and value of its bar.
                if (m_enableImageMapping) {
                  int[] coords=new int[4];
                  coords[0]=m_graphLeft; //upper left x
                  coords[1]=m_graphTop+(int)(column*m_setWidth+row*m_barWidth); //upper left y
                  coords[2]=coords[0]+(int)(getValue(row,column)*scale);
                  coords[3]=coords[1]+(int)m_barWidth;
                  PVCIShape imageMapRect=new PVCIShape(PVCIShape.RECT);
                  imageMapRect.setCoords(coords);
                  imageMapRect.setRow(row);
                  imageMapRect.setColumn(column);
                  imageMapRect.setValue(new Double(getValue(row,column)));
                  ((Vector)m_map).add(imageMapRect);
                }

                // The outline is drawn after the fill with the same rectangle, so it frames the
                // bar edge exactly.
                if (m_drawOutlines) {
                  gr.setColor(m_outlineColor);
                  gr.drawRect(0,(int)(column*m_setWidth+row*m_barWidth),
                              (int)(getValue(row,column)*scale),(int)m_barWidth);
                }

              } catch (Exception e) {

              }
            }
          }
        }

        // The image is one pixel right of m_graphLeft and two pixels narrower than the plot, so it
        // stays inside the frame lines.
        g.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);

        //draw labels
        g.setColor(getForeground());
        // The axis label is drawn rotated at the fixed angle, at the position dataChanged computed
        // to center it vertically along the left edge.
        if (m_useColumnLabel) {
          g.setFont(m_columnLabelFont);
          AffineTransform aTransform=new AffineTransform();
          aTransform.rotate(4.712392121977343,0,0);
          fnt=m_columnLabelFont.deriveFont(aTransform);
          g.setFont(fnt);
          g.drawString(m_columnLabel,m_columnLabelX,m_columnLabelY);
        }

        // The outline runs from the plot's left edge to the drag position, which is clamped to the
        // plot's right edge; dblClick left this bar out of the cached image, so only the outline
        // shows its proposed length.
        if (m_selected) { //draw outline of the selected bar and the edit box
          val=0;
          try {
            val=getValue(m_selectedRow,m_selectedColumn);
            len=(int)((val-m_minVal)*scale);
          } catch (Exception e) {}

          g.setColor(m_selectedColor);

          // The outline's top y uses the same group and bar offsets as the bar fill, plus
          // m_graphTop.
          x=m_graphLeft;
          y=m_selectedColumn*m_setWidth+m_selectedRow*m_barWidth+m_graphTop;
          int width=Math.min(m_graphW+m_graphLeft,m_dragX);
          py=y+m_barWidth;

          // Without editing the outline follows the stored value, not the mouse.
          if (!m_allowEditing) width=
            Math.min(m_graphW+m_graphLeft, m_graphLeft+(int)(getValue(m_selectedRow,m_selectedColumn)*scale));

          // An untouched drag position still equals the bar's end pixel, so the edit box shows the
          // exact stored value instead of one converted back from pixels.
          if ((m_graphLeft+(int)(getValue(m_selectedRow,m_selectedColumn)*scale))==m_dragX) {
           m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));
          } else {
            // The pixel offset is turned back into a value and rounded to the nearest multiple of
            // m_round; with scale 2, offset 53 and m_round 10: 26.5 + 5 = 31.5, 31.5 / 10 = 3.15,
            // truncated to 3, giving 30.
            if (m_round>0) m_edit.setDouble((int)(((m_dragX-m_graphLeft)/scale+m_round/2)/m_round)*m_round);
            else m_edit.setDouble((m_dragX-m_graphLeft)/scale);
          }

          // A drag left of the axis is clamped so the outline never turns back past the plot's
          // left edge.
          if (width<m_graphLeft) width=m_graphLeft;
          g.drawLine((int)x,(int)y,width,(int)y);
          g.drawLine(width,(int)y,width,(int)py);
          g.drawLine((int)x,(int)py,width,(int)py);

          // The edit box goes just below the selected bar by default.
          y=py;

          //no room below the bar: place the edit box above it
          if (y+m_edit.getHeight()>m_graphTop+m_graphH)
           y=py-m_barWidth-m_edit.getHeight()-1;

          // The right edge of the box is kept inside the plot, and the box is pushed right when it
          // would otherwise cross the left edge.
          if (width>m_graphLeft+m_graphW)
           width=m_graphLeft+m_graphW;

          if (width-m_edit.getWidth()<m_graphLeft)
           width=m_graphLeft+m_edit.getWidth();

          // The box is aligned to end at the outline's right end, offset by 2 pixels.
          x=width-m_edit.getWidth()+2;

          fixEdit(0,false,(int)x,(int)y);
        }

        //draw frame
        g.setColor(getForeground());
        // Frame lines for the bottom, left, top and right edges; the horizontal lines run to the
        // component's last pixel column rather than to m_graphLeft plus m_graphW.
        g.drawLine(m_graphLeft,m_graphH+m_graphTop,getWidth()-1,m_graphH+m_graphTop);
        g.drawLine(m_graphLeft,m_graphTop,m_graphLeft,m_graphH+m_graphTop);
        g.drawLine(m_graphLeft,m_graphTop,getWidth()-1,m_graphTop);
        g.drawLine(getWidth()-1,m_graphTop,getWidth()-1,m_graphH+m_graphTop);

        //draw column labels
        y=0;
        // Category labels sit left of the plot, one per group, in the chosen format; format 0
        // defers to the format cached by dataChanged.
        if (m_useColumnLabels) {
          int format=m_labelsFormat;
          if (format==0) format=m_bestLabelsFormat;
          // The height of this sample, which has an ascender and a descender, serves as the line
          // height for centering plain labels and offsetting diagonal ones.
          sVal="Ag";
          int h=(int)(m_columnLabelsFont.getStringBounds(sVal,new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight());
          g.setColor(getForeground());
          switch (format) {
            case 1: //rotated
                for (int cl=0; cl<m_columnLabels.size(); cl++) {
                  try {
                    double w = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(cl), new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth();
                    double hh = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(cl), new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight();
                    g.setFont(m_columnLabelsFont);
                    // The space for a rotated label is the group height less one bar thickness; a
                    // wider label gets a font scaled by space over width, so a 12-point font, an
                    // 80-pixel space and a 120-pixel label give size 8.
                    if (w>=m_setWidth-m_barWidth) { //too wide: shrink the font to fit
                      AffineTransform aTransform=new AffineTransform();
                      aTransform.rotate(4.712392121977343,0,0);
                      float sizer=(float)((m_columnLabelsFont.getSize()*(m_setWidth-m_barWidth)/w));
                      Font fw=m_columnLabelsFont.deriveFont(sizer);
                      double w2 = fw.getStringBounds((String)m_columnLabels.elementAt(cl), new FontRenderContext(fw.getTransform(), false, false)).getHeight();
                      // After rotation, the vertical scale is the ratio of the original height to
                      // the shrunken font's height.
                      aTransform.scale(1,(double)(hh/w2));
                      fnt=fw.deriveFont(aTransform);
                      g.setFont(fnt);
                      // The rotated text starts at the bottom of the group's bars, 3 pixels left
                      // of the plot, and reads upward from there.
                      g.drawString((String)m_columnLabels.elementAt(cl),m_graphLeft-3,(cl*(m_setWidth)+m_graphTop+(m_barWidth)*m_rows.size()));
                    } else {
                      AffineTransform aTransform=new AffineTransform();
                      aTransform.rotate(4.712392121977343,0,0);
                      fnt=m_columnLabelsFont.deriveFont(aTransform);
                      g.setFont(fnt);
                      g.drawString((String)m_columnLabels.elementAt(cl),m_graphLeft-3,(cl*(m_setWidth)+m_graphTop+(m_barWidth)*m_rows.size()));
                    }
                  } catch(Exception e) { }
                }
              break;

            // Each diagonal label is shifted left and up by 0.71 of its width, plus 0.71 of the
            // sample height horizontally, so the slanted text ends near the group it names.
            case 2: //diagonal
              AffineTransform aTransform=new AffineTransform();
              aTransform.rotate((Math.PI/4),0,0);
              fnt=m_columnLabelsFont.deriveFont(aTransform);
              g.setFont(fnt);
              for (int cl=0; cl<m_columnLabels.size(); cl++) {
                double w = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(cl), new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth();
                try { //diag
                  g.drawString((String)m_columnLabels.elementAt(cl),
                               m_graphLeft-(int)(w*.71)-(int)(h*.71),
                               +m_graphTop+cl*m_setWidth+(m_barWidth)*m_rows.size()-(int)(w*.71)+(int)(h*.71));
                } catch (Exception e) { }
              }
              break;

            // Plain labels are right-aligned one pixel left of the plot and vertically centered in
            // their group: the baseline is the group top plus half the group height plus half the
            // sample height.
            case 3: //plain
              g.setFont(m_columnLabelsFont);
              for (int cl=0; cl<m_columnLabels.size(); cl++) {
                try {
                  double w = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(cl), new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth();
                  g.drawString((String)m_columnLabels.elementAt(cl),
                               (int)(m_graphLeft-w)-1,m_graphTop+m_setWidth*cl+m_setWidth/2+h/2);
                } catch (Exception e) { }
              }
              break;
          }
        }

        //draw units label
        if (m_unitsLabel.length()>0) { //units label
          g.setColor(getForeground());
          int w = (int)(m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth());
          g.setFont(m_unitsLabelFont);
          // The units label is centered under the plot with its baseline 2 pixels above the
          // component's bottom edge.
          g.drawString(m_unitsLabel,m_graphLeft+m_graphW/2-w/2,getHeight()-2);
        }

        //draw interval labels
        if (m_useIntervalLabels) {
        // The height, and the starting width, come from a sample value eleven intervals large,
        // used as a typical widest label; the loop below measures each real label.
        sVal=toStr(m_interval*11);
        intervalHeight=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getHeight());
        intervalWidth=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getWidth()); //for widest sample val
        g.setColor(getForeground());
        g.setFont(getFont());
        // The zero label is centered on the axis and would reach half its width left of it, so it
        // starts at zero only when the left margin is at least that wide.
        interval=(m_graphLeft-1<intervalWidth/2)?m_interval:0; //skip 0 if there is no room for it
        max=m_maxVal;
        while (interval<=max) {
          sVal=toStr(interval);
          intervalWidth=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getWidth());
          // Each label is centered on its tick at interval times scale.
          x=(int)(interval*scale)-intervalWidth/2;
          // The loop stops at the first label whose right end would pass the plot width, so later,
          // larger values are skipped too.
          if (m_graphW>x+intervalWidth) {
            g.drawString(sVal,m_graphLeft+(int)x,m_graphTop+m_graphH+intervalHeight+2);
            // With m_labelsOnTop the same label is repeated just above the plot, in the margin
            // dataChanged reserved.
            if (m_labelsOnTop) g.drawString(sVal,m_graphLeft+(int)x,m_graphTop-2);
          } else break;
          interval+=m_interval;
        }
        }

        //draw grid lines
        if (m_gridLinesInForeground && m_useGridLines) {
          g.setColor(m_gridColor);
          interval=m_interval;
          while (interval<m_maxVal) {
            g.drawLine(m_graphLeft+(int)(interval*scale),m_graphTop-1,m_graphLeft+(int)(interval*scale),m_graphTop+m_graphH-1);
            interval+=m_interval;
          }
        }
      } else { //draw row centric chart
        // Row-centric: each row is a group, and within it column c's bar sits c bar thicknesses
        // below the group's top; the layout and image mapping mirror the branch above with the
        // roles swapped.
        if (m_img==null) {
          m_img=new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_RGB);
          Graphics gr=m_img.getGraphics();
          gr.setColor(m_chartBackground);
          gr.fillRect(0,0,m_graphW-2,m_graphH);

          //draw grid lines
          if (!m_gridLinesInForeground && m_useGridLines) {
            gr.setColor(m_gridColor);
            interval=m_interval;
            while (interval<m_maxVal) {
              gr.drawLine((int)(interval*scale),1,(int)(interval*scale),m_graphH-1);
              interval+=m_interval;
            }
          }

          //draw chart rows
          for (row=0; row<m_rows.size(); row++) {
            for (c=0; c<m_columns.size(); c++) {
              gr.setColor(getCellColor(row,c));
              try {
                val2=getValue(row,c);
                gr.fillRect(0,(int)(row*m_setWidth+c*m_barWidth),(int)(val2*scale),(int)m_barWidth);
                if (m_enableImageMapping) {
                  int[] coords=new int[4];
                  coords[0]=m_graphLeft; //upper left x
                  coords[1]=m_graphTop+row*m_setWidth+c*m_barWidth; //upper left y
                  coords[2]=coords[0]+(int)(val2*scale);
                  coords[3]=coords[1]+m_barWidth;
                  PVCIShape imageMapRect=new PVCIShape(PVCIShape.RECT);
                  imageMapRect.setCoords(coords);
                  imageMapRect.setRow(row);
                  imageMapRect.setColumn(c);
                  imageMapRect.setValue(new Double(val2));
                  m_map.add(imageMapRect);
                }
                if (m_drawOutlines) {
                  gr.setColor(m_outlineColor);
                  gr.drawRect(0,(int)(row*m_setWidth+c*m_barWidth),(int)(val2*scale),(int)m_barWidth);
                }
              } catch (Exception e) { }
            }
          }
          // The image graphics is released once the bars are drawn.
          gr.dispose();
        }

        g.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);

        //draw labels
        g.setColor(getForeground());
        g.setFont(getRowLabelFont());
        // In this branch the rotated axis label is the row label.
        if (m_useRowLabel) {
          AffineTransform aTransform=new AffineTransform();
          aTransform.rotate(4.712392121977343,0,0);
          fnt=m_rowLabelFont.deriveFont(aTransform);
          g.setFont(fnt);
          g.drawString(m_rowLabel,m_rowLabelX,m_rowLabelY);
        }

        // Same outline and edit-box logic as the column-centric branch, with the group index taken
        // from the row and the bar index from the column.
        if (m_selected) { //draw outline of the selected bar and the edit box
          val=0;
          try { //getValue may throw an exception if out of bounds
            val=getValue(m_selectedRow,m_selectedColumn);
            len=(int)((val-m_minVal)*scale);
          } catch (Exception e) {}

          g.setColor(m_selectedColor);

          x=m_graphLeft;
          // The selected bar's top is m_graphTop plus row times m_setWidth plus column times
          // m_barWidth, the same offset dblClick and drag use.
          y=m_graphTop+m_selectedRow*m_setWidth+m_selectedColumn*m_barWidth;
          int width=Math.min(m_graphLeft+m_graphW,m_dragX);
          py=y+m_barWidth;

          if (!m_allowEditing) width=
            Math.min(m_graphW+m_graphLeft, m_graphLeft+(int)(getValue(m_selectedRow,m_selectedColumn)*scale));

          // An exact match with the bar's end pixel shows the stored value; otherwise the drag
          // offset is converted and optionally rounded to m_round.
          if ((m_graphLeft+(int)(getValue(m_selectedRow,m_selectedColumn)*scale))==m_dragX) {
           m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));
          } else {
            if (m_round>0) m_edit.setDouble((int)(((m_dragX-m_graphLeft)/scale+m_round/2)/m_round)*m_round);
            else m_edit.setDouble((m_dragX-m_graphLeft)/scale);
          }

          if (width<m_graphLeft) width=m_graphLeft;
          g.drawLine((int)x,(int)y,width,(int)y);
          g.drawLine(width,(int)y,width,(int)py);
          g.drawLine((int)x,(int)py,width,(int)py);

          //draw edit box on right side of selection
          y=py;

          //no room below the bar: place the edit box above it
          if (y+m_edit.getHeight()>m_graphTop+m_graphH) y=py-m_barWidth-m_edit.getHeight()-1;
          // These clamps keep the edit box within the plot horizontally while keeping its right
          // end aligned with the outline's end.
          if (width>m_graphLeft+m_graphW) width=m_graphLeft+m_graphW;
          if (width-m_edit.getWidth()<m_graphLeft) width=m_graphLeft+m_edit.getWidth();
          x=width-m_edit.getWidth()+2;

          fixEdit(0,false,(int)x,(int)y);
        }

        //draw frame
        g.setColor(getForeground());
        g.drawLine(m_graphLeft,m_graphH+m_graphTop,getWidth()-1,m_graphH+m_graphTop);
        g.drawLine(m_graphLeft,m_graphTop,m_graphLeft,m_graphH+m_graphTop);
        g.drawLine(m_graphLeft,m_graphTop,getWidth()-1,m_graphTop);
        g.drawLine(getWidth()-1,m_graphTop,getWidth()-1,m_graphH+m_graphTop);

        //draw row labels
        y=0;
        // Row labels use the same three formats as column labels, laid out over row groups.
        if (m_useRowLabels) {
          int format=m_labelsFormat;
          if (format==0) format=m_bestLabelsFormat;
          sVal="Ag";
          int h=(int)(m_rowLabelsFont.getStringBounds(sVal,new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getHeight());
          g.setColor(getForeground());
          switch (format) {
            case 1: //rotated
                for (int rl=0; rl<m_rowLabels.size(); rl++) {
                  try {
                    double w = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(rl),new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
                    g.setFont(m_rowLabelsFont);
                    // The rotated fit space here is the span of the bars in a group, bar thickness
                    // times the number of column labels, and an oversized label is squeezed by
                    // scaling before the rotation rather than by a smaller font size.
                    if (w>m_barWidth*m_columnLabels.size()) {
                      AffineTransform aTransform=new AffineTransform();
                      aTransform.scale(1,m_barWidth*m_columnLabels.size()/w);
                      aTransform.rotate(4.712392121977343,0,0);
                      fnt=m_rowLabelsFont.deriveFont(aTransform);
                      g.setFont(fnt);
                      // The baseline y is the bottom of the group's bars, so the rotated text
                      // reads upward along the group.
                      g.drawString((String)m_rowLabels.elementAt(rl),m_graphLeft-3,(rl*(m_setWidth)+m_graphTop+(m_barWidth)*m_columns.size()));
                    } else {
                      AffineTransform aTransform=new AffineTransform();
                      aTransform.rotate(4.712392121977343,0,0);
                      fnt=m_rowLabelsFont.deriveFont(aTransform);
                      g.setFont(fnt);
                      g.drawString((String)m_rowLabels.elementAt(rl),m_graphLeft-3,(rl*(m_setWidth)+m_graphTop+(m_barWidth)*m_columns.size()));
                    }
                  } catch(Exception e) { }
                }
              break;

          case 2: //diagonal
              AffineTransform aTransform=new AffineTransform();
              aTransform.rotate((Math.PI/4),0,0);
              fnt=m_rowLabelsFont.deriveFont(aTransform);
              g.setFont(fnt);
              for (int rl=0; rl<m_rowLabels.size(); rl++) {
                double w = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(rl), new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getWidth();
                try { //diag
                  // The diagonal offsets use the same 0.71 factors as the column labels.
                  g.drawString((String)m_rowLabels.elementAt(rl),
                               m_graphLeft-(int)(w*.71)-(int)(h*.71),
                               +m_graphTop+rl*m_setWidth+(m_barWidth)*m_columns.size()-(int)(w*.71)+(int)(h*.71));
                } catch (Exception e) { }
              }
              break;

          case 3: //plain
              g.setFont(m_rowLabelsFont);
              for (int rl=0; rl<m_rowLabels.size(); rl++) {
                try {
                  double w = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(rl), new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getWidth();
                  // Plain row labels are right-aligned against the plot and centered in their row
                  // group.
                  g.drawString((String)m_rowLabels.elementAt(rl),
                               (int)(m_graphLeft-w)-1,m_graphTop+m_setWidth*rl+m_setWidth/2+h/2);
                } catch (Exception e) { }
              }
              break;
          }
        }

        //draw units label
        if (m_unitsLabel.length()>0) { //units label
          g.setColor(getForeground());
          int w = (int)(m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth());
          g.setFont(m_unitsLabelFont);
          // The units label is centered under the plot, as in the other branch.
          g.drawString(m_unitsLabel,m_graphLeft+m_graphW/2-w/2,getHeight()-2);
        }

        //draw interval labels
        if (m_useIntervalLabels) {
          sVal=toStr(m_interval*11);
          intervalHeight=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getHeight());
          intervalWidth=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getWidth()); //for widest sample val
          g.setColor(getForeground());
          g.setFont(getFont());
          // Zero is skipped when the left margin cannot hold half of the sample label.
          interval=(m_graphLeft-1<intervalWidth/2)?m_interval:0; //skip 0 if there is no room for it
          max=m_maxVal;
          while (interval<=max) {
            sVal=toStr(interval);
            intervalWidth=(int)(getFont().getStringBounds(sVal, new FontRenderContext(getFont().getTransform(), false, false)).getWidth());
            x=(int)(interval*scale)-intervalWidth/2;
            // Labels stop at the first one that would overrun the plot's right edge.
            if (m_graphW>x+intervalWidth) {
              g.drawString(sVal,m_graphLeft+(int)x,m_graphTop+m_graphH+intervalHeight+2);
              if (m_labelsOnTop) g.drawString(sVal,m_graphLeft+(int)x,m_graphTop-2);
            } else break;
            interval+=m_interval;
          }
        }

        //draw grid lines
        if (m_gridLinesInForeground && m_useGridLines) {
          g.setColor(m_gridColor);
          interval=m_interval;
          while (interval<m_maxVal) {
            g.drawLine(m_graphLeft+(int)(interval*scale),m_graphTop-1,m_graphLeft+(int)(interval*scale),m_graphTop+m_graphH-1);
            interval+=m_interval;
          }
        }
      }
      // Custom labels are drawn last, over everything else.
      paintCustomLabels(g);
    } catch (Exception e) {}
  }

  /**
   * Picks a label format from the widest category label: 1 (rotated) when it is narrower than a
   * group, 2 (diagonal) when 0.71 of it fits, otherwise 3 (plain). With m_setWidth 100, widths 80,
   * 120 and 150 give 1, 2 and 3.
   */
  int findBestLabelsFormat() {
    int w=0,h=0;
    int aW=0,aH=0;

    // Only the labels of the grouping dimension are measured, since those are the ones drawn
    // beside the groups.
    if (m_rowCentric) {
      for (int cl=0; cl<m_rowLabels.size(); cl++) {
        RectangularShape bounds=m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(cl),new FontRenderContext(m_rowLabelFont.getTransform(), false, false));
        aW=(int)bounds.getWidth();
        aH=(int)bounds.getHeight();
        if (aW>w) w=aW;
        if (aH>h) h=aH;
      }
    } else {
      for (int cl=0; cl<m_columnLabels.size(); cl++) {
        RectangularShape bounds=m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(cl),new FontRenderContext(m_columnLabelFont.getTransform(), false, false));
        aW=(int)bounds.getWidth();
        aH=(int)bounds.getHeight();
        if (aW>w) w=aW;
        if (aH>h) h=aH;
      }
    }

    // m_setWidth must already hold the current group height, so dataChanged computes it before
    // calling this method.
    if (w<m_setWidth) return 1;

    if (w*.71<m_setWidth) return 2;

    return 3;
  }

  /**
   * Recomputes every layout field from the component size, fonts and label settings, then clears
   * the cached image so the next paint rebuilds the bars; if any step throws, the fields keep
   * whatever values they had reached.
   */
  void dataChanged() {
    // The superclass update runs first; the ok check and the max value, interval and labels it may
    // update are read below.
    super.dataChanged();
    double w,h;
    int textHeight=0,textWidth=0;
    int aHeight,aWidth;
    int format;
    try {
      if (!ok()) return;

      h=0;w=0;
      // The margins are rebuilt from zero on each call rather than adjusted.
      m_graphBottom=0; m_graphTop=0;

      //calc size of bottom label
      if (m_unitsLabel.length()>0) {
        aHeight=(int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
        m_graphBottom+=aHeight+3; //3 is padding
      }

      if (m_useIntervalLabels) {
        aHeight=(int)(getFont().getStringBounds(toStr(m_interval*11), new FontRenderContext(getFont().getTransform(), false, false)).getHeight());
        m_graphBottom+=aHeight+3; //3 is padding
        // When labels are repeated on top, their height plus 3 is reserved above the plot before
        // the title's space is added.
        if (m_labelsOnTop) m_graphTop=aHeight+3;
      }

      //calc size of top label
      if (m_title.length()>0) {
        // The title adds its height plus 4, so a 20-pixel title with top labels of height 14 makes
        // m_graphTop 17 + 24 = 41.
        h = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
        m_graphTop+=(int)(h+4);
      }

      // The plot height is what remains after both margins, and the bar sizes below are derived
      // from it.
      m_graphH=getHeight()-m_graphTop-m_graphBottom;

      m_graphLeft=0;
      textHeight=0;
      textWidth=0;

      // The rotated axis label takes its text height plus 4 from the left side; its baseline x is
      // height plus 2, and its y centers the text on the plot because rotated text runs upward
      // from the baseline.
      if (m_rowCentric) {
        if (m_useRowLabel) {
          textHeight=(int)(m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight());
          textWidth=(int)(m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth());
          m_graphLeft=textHeight+4; //4 for padding
          m_rowLabelX=textHeight+2;
          m_rowLabelY=m_graphTop+m_graphH/2+textWidth/2;
        }

        // Each group is one bar thicker than the bars it holds, which leaves a one-bar gap;
        // m_graphH 300 with 3 rows and 4 columns gives m_barWidth 300 / 15 = 20 and m_setWidth
        // 100, so four bars of 20 and a 20-pixel gap.
        m_barWidth=m_graphH/(m_rows.size()*(m_columns.size()+1));
        m_setWidth=m_graphH/m_rows.size();
      } else {
        if (m_useColumnLabel) {
          textHeight=(int)(m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight());
          textWidth=(int)(m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth());
          m_graphLeft=textHeight+4; //4 for padding
          m_columnLabelX=textHeight+2;
          m_columnLabelY=m_graphTop+m_graphH/2+textWidth/2;
        }

        // Column-centric mirror: 300 pixels, 4 columns and 3 rows give m_barWidth 300 / 16 = 18
        // and m_setWidth 75.
        m_barWidth=m_graphH/(m_columns.size()*(m_rows.size()+1));
        m_setWidth=m_graphH/m_columns.size();
      }

      // The automatic format is cached in m_bestLabelsFormat so paint0 can use the same choice.
      format=m_labelsFormat;
      if (format==0) { //format not set, find best one
        format=m_bestLabelsFormat=findBestLabelsFormat();
      }

      //now figure the largest label size
      aHeight=textHeight;
      aWidth=textWidth;

      // Measures one label per row or column; this expects the label vector to be at least as long
      // as that dimension, otherwise the exception ends the layout early.
      if (m_rowCentric) {
        for (int i=0; i<m_rows.size(); i++) {
          textWidth=(int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
          textHeight=(int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight();
          if (textHeight>aHeight) aHeight=textHeight;
          if (textWidth>aWidth) aWidth=textWidth;
        }
      } else {
        for (int i=0; i<m_columns.size(); i++) {
          textWidth=(int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
          textHeight=(int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight();
          if (textHeight>aHeight) aHeight=textHeight;
          if (textWidth>aWidth) aWidth=textWidth;
        }
      }
      aWidth+=3; //padding

      // The margin grows only when labels for the grouping dimension are shown.
      if ((m_useRowLabels && m_rowCentric) || (m_useColumnLabels && !m_rowCentric)) {
        switch (format) {
          case 1:
              // Rotated labels need only their height as horizontal space.
              m_graphLeft+=aHeight+2; //2 is padding
            break;
          case 2:
              // Diagonal labels need 0.71 of the height plus 0.71 of the padded width; a height of
              // 14 and a padded width of 63 give 9 + 44 + 2 = 55.
              aHeight=(int)(.71*aHeight);
              textWidth=(int)(.71*aWidth);
              m_graphLeft+=aHeight+textWidth+2; //2 is padding
            break;
          case 3:
              // Plain labels need their full padded width plus 2, so a 60-pixel label adds 65.
              m_graphLeft+=aWidth+2; //2 is padding
            break;
        }
      }

      // The plot width takes whatever horizontal space is left after the left margin, so the plot
      // reaches the component's right edge.
      m_graphW=getWidth()-m_graphLeft; //width is 0 to available space

      // Clearing the image makes paint0 redraw the bars at the new sizes.
      m_img=null;
    } catch (Exception e) {
    }
  }

  /**
   * With no bar selected, finds the bar under the click from its y position alone: the group index
   * is the offset divided by m_setWidth, and the bar index is the remainder divided by m_barWidth;
   * a click in a gap or outside the groups clears the selection. With a selection, alt rejects the
   * edit and any other double-click accepts it.
   */
  public void dblClick(int x, int y,boolean alt) {
    if (!m_selected) {
      int start;
      double scale;

      if (m_rowCentric) {
        // Math.floor keeps clicks above the plot negative, so -0.5 becomes -1 and is rejected
        // rather than truncated to group 0.
        start=(int)Math.floor((double)(y-m_graphTop)/m_setWidth); //index of the row set

        if (m_rows.size()<=start || start<0) {
          m_selectedRow=-1;
          m_selectedColumn=-1;
          m_selected=false;
        } else {
          m_selectedRow=start;
          // The remainder inside the group picks the bar; with m_setWidth 100, m_barWidth 20 and
          // an offset of 250, the row is 2 and (250 - 200) / 20 gives column 2.
          start=((y-m_graphTop)-start*m_setWidth)/m_barWidth;

          // An offset of 90 in a 4-bar group gives index 4, which falls in the gap, so the
          // selection is cleared.
          if (m_columns.size()<=start || start<0) {
            m_selectedRow=-1;
            m_selectedColumn=-1;
            m_selected=false;
          } else {
            m_selected=true;
            m_selectedColumn=start;

            // Listeners are notified as soon as the selection is set, before the image is rebuilt.
            fireChartChanged(1);

            if (m_allowEditing) {
              m_edit.setVisible(true);
              m_edit.requestFocus();
            } else {
              m_edit.setVisible(false);
            }

            // The drag position starts at the bar's current end, so the first paint outlines the
            // bar unchanged and the edit box shows its exact value.
            scale=(m_graphW)/(m_maxVal-m_minVal); //offset at 0.0
            m_dragX=m_graphLeft;

            try {
              m_dragX+=(int)(getValue(m_selectedRow,m_selectedColumn)*scale);
            } catch (Exception e) { }

            // The image is rebuilt without the selected bar, so the outline paint0 draws shows the
            // proposed length on an empty slot; paint0 keeps using this image while it is not
            // null.
            m_img=new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_RGB);
            Graphics g=m_img.getGraphics();
            g.setColor(m_chartBackground);
            g.fillRect(0,0,m_graphW-2,m_graphH);

            //draw grid lines
            if (!m_gridLinesInForeground && m_useGridLines) {
              g.setColor(m_gridColor);
              double interval=m_interval;
              while (interval<m_maxVal) {
                g.drawLine((int)(interval*scale),1,(int)(interval*scale),m_graphH-1);
                interval+=m_interval;
              }
            }

            //draw chart rows, leaving out the selected bar
            for (int row=0; row<m_rows.size(); row++) {
              for (int c=0; c<m_columns.size(); c++) {
                g.setColor(getCellColor(row,c));
                try {
                  // Every bar except the selected one is filled and outlined.
                  if (!(row==m_selectedRow && c== m_selectedColumn)) {
                    g.fillRect(0,(int)(row*m_setWidth+c*m_barWidth),(int)(getValue(row,c)*scale),(int)m_barWidth);

                    if (m_drawOutlines) {
                      g.setColor(m_outlineColor);
                      g.drawRect(0,(int)(row*m_setWidth+c*m_barWidth),(int)(getValue(row,c)*scale),(int)m_barWidth);
                    }
                  }
                } catch (Exception e) {
                  //no worry
                }
              }
            }

            g.dispose();

            // A repaint makes the selection outline and the edit box appear.
            repaint();
          }
        }
      } else { //column centric
        // Column-centric mirror: the group index selects the column, and the bar within the group
        // selects the row.
        start=(int)Math.floor((double)(y-m_graphTop)/m_setWidth); //index of the column set

        if (m_columns.size()<=start || start<0) {
          m_selectedRow=-1;
          m_selectedColumn=-1;
          m_selected=false;
        } else {
          m_selectedColumn=start;
          // The remainder within the column group divided by the bar thickness gives the row
          // index.
          start=((y-m_graphTop)-start*m_setWidth)/m_barWidth;

          if (m_rows.size()<=start || start<0) {
            m_selectedRow=-1;
            m_selectedColumn=-1;
            m_selected=false;
          } else {
            m_selected=true;
            m_selectedRow=start;

            fireChartChanged(1);

            if (m_allowEditing) {
              m_edit.setVisible(true);
              m_edit.requestFocus();
            } else {
              m_edit.setVisible(false);
            }

            scale=(m_graphW)/(m_maxVal-m_minVal); //offset at 0.0
            m_dragX=m_graphLeft;

            try {
              m_dragX+=(int)(getValue(m_selectedRow,m_selectedColumn)*scale);
            } catch (Exception e) { }

            m_img=new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_RGB);
            Graphics g=m_img.getGraphics();
            g.setColor(m_chartBackground);
            g.fillRect(0,0,m_graphW-2,m_graphH);

            //draw grid lines
            if (!m_gridLinesInForeground && m_useGridLines) {
              g.setColor(m_gridColor);
              double interval=m_interval;
              while (interval<m_maxVal) {
                g.drawLine((int)(interval*scale),1,(int)(interval*scale),m_graphH-1);
                interval+=m_interval;
              }
            }

            //draw chart columns, leaving out the selected bar
            for (int column=0; column<m_columns.size(); column++) {
              for (int row=0; row<m_rows.size(); row++) {
                g.setColor(getCellColor(row,column));
                try {
                  if (!(column==m_selectedColumn && row== m_selectedRow)) {
                    g.fillRect(0,(int)(column*m_setWidth+row*m_barWidth),(int)(getValue(row,column)*scale),(int)m_barWidth);

                    if (m_drawOutlines) {
                      g.setColor(m_outlineColor);
                      g.drawRect(0,(int)(column*m_setWidth+row*m_barWidth),(int)(getValue(row,column)*scale),(int)m_barWidth);
                    }
                  }
                } catch (Exception e) {
                  //no worry
                }
              }
            }

            g.dispose();

            repaint();
          }
        }
      }
    } else { //selected
      // The second double-click ends editing: alt rejects the change, any other double-click
      // accepts it.
      if (!alt) acceptSet();
      else rejectSet();
    }
  }

  /**
   * Only acts while a bar is selected and editing is allowed; a drag starts only when the pointer
   * begins inside the selected bar's vertical band, and after that every event moves the drag
   * point wherever it goes.
   */
  void drag(MouseEvent e) {
    if (m_selected && m_allowEditing) {
      // Once a drag is active, its position is tracked without re-checking the band, so the
      // pointer may leave the bar while resizing it.
      if (m_dragging) {
        m_dragX=e.getX();
        m_dragY=e.getY();
        repaint();
      } else {
        // The band starts at the selected bar's top, computed with the same group and bar offsets
        // paint0 uses, and includes both its top and bottom edges.
        if (m_rowCentric) {
          int m_start=(m_selectedRow*m_setWidth+m_selectedColumn*m_barWidth)+m_graphTop;
          if (e.getY()>=m_start && e.getY()<=(m_start+m_barWidth)) {
            m_dragX=e.getX();
            m_dragY=e.getY();
            m_dragging=true;
            repaint();
          }
        } else { //column centric
          // Column-centric band: the column picks the group and the row picks the bar within it.
          int m_start=(m_selectedColumn*m_setWidth+m_selectedRow*m_barWidth)+m_graphTop;
          if (e.getY()>=m_start && e.getY()<=(m_start+m_barWidth)) {
            m_dragX=e.getX();
            m_dragY=e.getY();
            m_dragging=true;
            repaint();
          }
        }
      }
    }
  }
}
