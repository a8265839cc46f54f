/*
 * Renders a grid of tilted, thick pies, one pie per data row when m_rowCentric is set and one per
 * column otherwise, and lets the user select and resize a slice with the mouse. dataChanged
 * derives the layout fields that painting and hit-testing read from the component size, fonts,
 * tilt and explode offsets, and pads m_expand so each slice has an entry. paint0 draws the
 * unselected pies into the cached m_img, which is rebuilt only after something sets it to null,
 * then draws the selected pie live on top. dblClick picks a slice by its angle; drag resizes it,
 * or with Control held rotates and tilts every pie.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;

/**
 * Slices of one pie come from the cells of one data row (row-centric) or one data column;
 * getCellColor(row, column) gives each slice its fill, and the layers under the top face use its
 * darker() shade.
 */
public class JPVPieChart extends JPVChart
{
   /**
    * Y offset of the cached pie image inside the component, set by dataChanged to the title's text
    * height plus 4 pixels so the image does not cover the title.
    */
   int m_graphTop = 0;
   /**
    * Size of the cached image m_img; dataChanged sets it to the full width and to the height below
    * m_graphTop.
    */
   int m_graphW = 0;
   int m_graphH = 0;
   /**
    * Pies per grid row: pie i sits in grid column i % m_piesAcross and grid row i / m_piesAcross.
    * When there is at least one pie, dataChanged lowers it to the pie count, and layout divides by
    * it, so it must stay positive.
    */
   int m_piesAcross      = 3;
   boolean m_labelsBelow = false;
   boolean m_showPercent = true;
   /**
    * Degrees added to every slice's start angle; Java arcs run counter-clockwise from three
    * o'clock, so a larger value turns the pies counter-clockwise. Control-drag keeps it within
    * -359..359 with %.
    */
   int m_rotate          = 0;
   /**
    * Between 0 and 1: the ellipse height is its width times (1 - tilt) and the side wall is
    * m_height * tilt pixels thick, so 0 gives a round disc with no wall and 1 a zero-height
    * ellipse.
    */
   double m_tilt         = .5;
   /**
    * Full side-wall height in pixels before scaling by m_tilt; with the defaults 20 * .5 gives a
    * wall 10 pixels thick.
    */
   int m_height          = 20;

   /**
    * Explode distance in pixels per slice index, stored as Integer: the column index for
    * row-centric charts, the row index otherwise. Each slice moves this far along its middle
    * angle; setExpand and dataChanged add missing entries as 0.
    */
   Vector m_expand = new Vector();

   Color m_slicePercentColor = Color.darkGray;
   /**
    * When true, percent text on a slice is drawn in the RGB inverse of the slice colour instead of
    * m_slicePercentColor; setAutoColorPercent writes the same flag.
    */
   boolean m_useSlicePercentColorOpposites = false;
   Font m_percentFont = new Font("SansSerif", Font.BOLD, 12);
   /**
    * Step to which percent labels are rounded; 0 or less prints the unrounded double.
    */
   double m_percentRound = .25;

   /**
    * Width and height of each pie's ellipse bounding box; the height is the width scaled by (1 -
    * m_tilt).
    */
   int m_pieW = 0;
   int m_pieH = 0;
   /**
    * Gaps between a grid cell's edge and the pie's bounding box, computed in dataChanged: each
    * starts at m_maxExpand so exploded slices stay inside the cell, the bottom adds the side-wall
    * thickness and the top adds the label height.
    */
   int m_pieLeft = 0;
   int m_pieRight = 0;
   int m_pieTop = 0;
   int m_pieBottom = 0;
   /**
    * Size of one grid cell holding one pie; dblClick and drag map mouse coordinates into a cell
    * with % by these sizes.
    */
   int m_pieAreaW = 0;
   int m_pieAreaH = 0;
   
   /**
    * Start angle (m_rotate already added) and sweep in degrees of the selected slice; dblClick
    * sets both, drag changes only the sweep, and -1 marks that nothing has been selected yet.
    */
   double m_dragAng = -1, m_startAng = -1;
   
   /**
    * Largest value in m_expand, kept current by setExpand and used as the cell margin and to lift
    * labels clear of exploded slices. It never drops below 0 because the scan starts from 0.
    */
   int m_maxExpand = 0;
   
   public JPVPieChart() {
      super();
      m_type = 2;
   }
   
   public void setPercentFont(Font f) {
      m_percentFont = f;
   }
   
   public Font getPercentFont() {
      return m_percentFont;
   }
   
   public void setLabelsBelow(boolean f) {
      m_labelsBelow = f;
   }
   
   public boolean getLabelsBelow() {
      return m_labelsBelow;
   }

   public void setShowPercent(boolean f) {
      m_showPercent = f;
   }
   
   public boolean getShowPercent() {
      return m_showPercent;
   }
   
   public void setRotate(int i) {
      m_rotate = i;
   }
   
   public int getRotate() {
      return m_rotate;
   }
   
   /**
    * Only stores the clamped value; nothing here recomputes m_pieH or clears m_img.
    */
   public void setTilt(double f) {
      m_tilt = Math.min(1.d, Math.max(0.d, f));
   }
   
   public double getTilt() {
      return m_tilt;
   }
   
   public void setPieHeight(int i) {
      m_height = i;
   }
   
   public int getPieHeight() {
      return m_height;
   }
   
   public void setSlicePercentColor(Color c) {
      m_slicePercentColor = c;
   }
   
   public Color getSlicePercentColor() { 
      return m_slicePercentColor;
   }
   
   /**
    * Grows m_expand with zeros until index slice exists, stores percent there, then rescans every
    * entry for m_maxExpand. Example: with m_expand empty, setExpand(10, 2) leaves [0, 0, 10] and
    * m_maxExpand 10; a later setExpand(0, 2) drops it back to 0. A negative slice index throws
    * from Vector.setElementAt.
    */
   public void setExpand(int percent, int slice) {
      if (m_expand.size() <= slice)
         for (int i = m_expand.size(); i <= slice; i++)
            m_expand.addElement(new Integer(0));
      m_expand.setElementAt(new Integer(percent), slice);
      m_maxExpand = 0;
      for (int t = 0; t < m_expand.size(); t++) {
         if (m_maxExpand < (Integer)m_expand.elementAt(t))
            m_maxExpand = (Integer)m_expand.elementAt(t);
      }
   }
   
   /**
    * Throws ArrayIndexOutOfBoundsException when slice has no entry yet; dataChanged pads m_expand
    * to the current slice count.
    */
   public int getExpand(int slice) {
      return (Integer)m_expand.elementAt(slice);
   }
   
   public void setUseSlicePercentColorOpposites(boolean useOpposites) {
      m_useSlicePercentColorOpposites = useOpposites;
   }
   
   public boolean getUseSlicePercentColorOpposites() {
      return m_useSlicePercentColorOpposites;
   }
   
   /**
    * Alias of setUseSlicePercentColorOpposites: both write m_useSlicePercentColorOpposites.
    */
   public void setAutoColorPercent(boolean useOpposites) {
      m_useSlicePercentColorOpposites = useOpposites;
   }
   
   public boolean getAutoColorPercent() {
      return m_useSlicePercentColorOpposites;
   }
   
   /**
    * Not checked here; dataChanged caps it at the pie count and divides the width by it.
    */
   public void setPiesAcross(int piesAcross) {
      m_piesAcross = piesAcross;
   }

   public int getPiesAcross() {
      return m_piesAcross;
   }
   
   /**
    * Example: with step .25 a 120-degree slice (33.333%) becomes (int)((33.333 + .125) / .25) =
    * 133, times .25 = 33.25, shown as "33.25%".
    */
   public void setPercentRound(double f) {
      m_percentRound = f;
   }
   
   public double getPercentRound() {
      return m_percentRound;
   }
   
   /**
    * Adds a pie-specific settings panel, bound to this chart, to the frame the base class builds.
    */
   public JPVChartToolFrame showTools() {
      JPVChartToolFrame f = super.showTools();
      JPVPieToolPanel p = new JPVPieToolPanel();
      p.setChart(this);
      f.addPanel("Pie Chart", p);
      return f;
   }

   /**
    * Paints background, title and pies. Each unselected pie is drawn into m_img once and reused
    * while m_img stays non-null; the selected pie is drawn straight onto g on every paint, so drag
    * changes show without rebuilding the image. Any exception ends the paint silently, since the
    * whole body sits in one catch.
    */
   void paint0(Graphics g) 
   {
      try {
      if (!ok()) return;
      m_minVal = 0.f;
      // Only the strip above the image is filled, since the image covers the rest; with no rows or
      // columns there is no image, so the whole component is filled.
      if (isOpaque()) {
         g.setColor(getBackground());
         g.fillRect(0, 0, getWidth(), (m_rows.size() == 0 || m_columns.size() == 0) ? getHeight() : m_graphTop);
      }   

      m_minVal = 0.f;

      if (m_title.length() != 0) {
         g.setFont(m_titleFont);
         g.setColor(getForeground());
         // The title is centred horizontally with its baseline at the text height plus 2 pixels,
         // inside the strip dataChanged reserves with m_graphTop.
         double f = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),
                                                                                                     false, false)).getHeight();
         double w = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),
                                                                                                     false, false)).getWidth();
         g.drawString(m_title, (int)(getWidth()/2 - w/2), (int)f + 2);
      }
   
      // Nothing past the title is drawn when either dimension is empty.
      if (m_rows.size() == 0 || m_columns.size() == 0) return;
   
      // Row-centric: pie i is data row i and its slices are that row's columns in column order.
      if (m_rowCentric) {
         // Rebuilt only when m_img is null, which dataChanged, a new selection and a Control-drag
         // arrange.
         if (m_img == null) {
            m_img = new BufferedImage(m_graphW, m_graphH, BufferedImage.TYPE_INT_RGB);
            Graphics r = m_img.getGraphics();
            r.setColor(m_chartBackground);
            r.fillRect(0, 0, m_graphW, m_graphH);
            // Side-wall thickness in pixels, which is also the number of extra layers drawn under
            // each top face.
            int thick = (int)(m_height * m_tilt);
            
            for (int i = 0; i < m_rows.size(); i++) {
               // Centring offsets that split the cell space left after the pie and its margins
               // equally on both sides.
               int moveH = (m_pieAreaW - m_pieW - m_pieLeft - m_pieRight) / 2;
               int moveV = (m_pieAreaH - m_pieH - m_pieTop - m_pieBottom) / 2;
               
               if (m_useRowLabels) {
                  r.setColor(getForeground());
                  r.setFont(m_rowLabelsFont);
                  int w = (int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new 
                     FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getWidth();
                  int x = m_pieAreaW/2 - w/2;
                  // Below: the baseline sits 3 pixels above the cell bottom, raised further by
                  // m_maxExpand. Above: since m_pieTop already holds m_maxExpand plus the label
                  // height, the baseline lands at the label height minus 3 below the cell top,
                  // plus the centring offset.
                  if (m_labelsBelow)
                     r.drawString((String)m_rowLabels.elementAt(i), m_pieAreaW*(i%m_piesAcross)+x, 
                                  m_pieAreaH*((i/m_piesAcross)+1) - 3 - m_maxExpand);
                  else                   
                     r.drawString((String)m_rowLabels.elementAt(i), m_pieAreaW*(i%m_piesAcross)+x, 
                                  m_pieAreaH*(i/m_piesAcross) - 3 + m_pieTop - m_maxExpand + moveV);                                  
               }
               // The selected pie is left out of the cached image, after its label, and drawn live
               // on g further down.
               if (m_selected && m_selectedRow == i) continue;
               
               // Degrees per unit of value: a slice's sweep is its value times this.
               double horizScale = 360.0 / getSumRowValue(i);
               // draw the pie layer by layer from the bottom up to give it thickness
               for (int j = 0; j <= thick; j++) {
                  // j counts layers from the bottom: each layer is drawn thick - j pixels below
                  // the top position, so j = 0 is the lowest and j = thick is the top face, the
                  // only one in the undarkened colour.
                  double startArc = 0;
                  double sweepArc = 0;
                  // Starts one degree early, so the first slice overlaps the end of the last one,
                  // whose sweep is measured up to m_rotate + 360.
                  startArc = m_rotate - 1;
                  for (int k = 0; k < m_columns.size(); k++) {
                     r.setColor(getCellColor(i, k));
                     try {
                        sweepArc = getValue(i, k) * horizScale;
                        int expandHoriz = 0;
                        int expandVert = 0;
                        // dataChanged pads m_expand to the column count, so each column k has an
                        // entry here.
                        int expandPercent = (Integer)m_expand.elementAt(k);
                        if (expandPercent > 0) {
                           // Moves the slice outward along its middle angle. Screen y grows
                           // downward, so the sine term is negated, and it is scaled by (1 -
                           // m_tilt) to match the flattened ellipse. Example: expand 10, middle
                           // angle 90 and tilt .5 give horizontal 0 and vertical -5, lifting the
                           // slice 5 pixels.
                           double angle = startArc + sweepArc/2.d;
                           expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
                           expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1.d - m_tilt));
                        }
                        // Lower layers use the darker shade so the stacked edges read as a side
                        // wall.
                        r.setColor(getCellColor(i, k).darker());
                        // Slices before the last get one extra degree when not exploded,
                        // overlapping the next slice so truncating the angles to int leaves no
                        // gap; exploded slices keep their exact sweep.
                        if (k != m_columns.size() - 1) {
                           if (j == thick) r.setColor(getCellColor(i, k));
                           if (expandPercent<= 0)
                              r.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                     m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                        m_pieW, m_pieH, (int)startArc, (int)sweepArc + 1);
                           else 
                              r.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                     m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                        m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        }
                        else {
                           // The last slice always runs to m_rotate + 360 whatever its own value,
                           // absorbing accumulated rounding so the pie closes. Example: rotate 0
                           // and startArc 269.5 give a sweep of 90.5.
                           sweepArc = 360 + m_rotate - startArc;
                           if (j == thick) r.setColor(getCellColor(i, k));
                           r.fillArc(moveH + m_pieAreaW * (i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                  m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                     m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        
                        }
                        // Fills the slice again one degree later and one degree wider in this
                        // layer's colour; the next slice is drawn afterwards from the end of this
                        // one and covers the overlap.
                        r.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                  m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                     m_pieW, m_pieH, (int)startArc + 1, (int)sweepArc + 1);
                        // Slice starts here run one degree behind those of the percent-label pass
                        // below, because this pass began at m_rotate - 1.
                        startArc += sweepArc;                    
                     }
                     catch (Exception a) {}
                  }
               }
               
               // Percent labels go into the cached image for every pie except the one whose index
               // equals m_selectedRow, which paints its own label live.
               if (m_showPercent && i != m_selectedRow) {
                  try {
                     // Label angles start at m_rotate itself and sweeps are recomputed as value *
                     // 360 / row sum.
                     double startArc = m_rotate;
                     for (int x = 0; x < m_columns.size(); x++) {
                        double sweepArc = 360d * getValue(i, x) / getSumRowValue(i);
                        // Zero and negative slices get no label but still advance startArc.
                        if (getValue(i,x) > 0) {
                           int expandHoriz = 0;
                           int expandVert = 0;
                           int expandPercent = (Integer)m_expand.elementAt(x);
                           if (expandPercent > 0) {
                              double angle = startArc + sweepArc/2.d;
                              expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
                              expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1d - m_tilt));
                           }
                           String text;
                           // Rounds to the nearest multiple of m_percentRound by adding half a
                           // step and truncating: 25% with step .25 gives (25 + .125) / .25 =
                           // 100.5, truncated to 100, times .25 = 25.0, shown as "25.0%".
                           if (m_percentRound > 0)
                              text = (((int)((sweepArc * 100d/360 + m_percentRound / 2) / m_percentRound) * 
                                                                                          m_percentRound))+"%";
                           else
                              text = (sweepArc * 100d/360)+"%";
                           // Measured with m_columnLabelsFont; only a quarter of the width and
                           // height is used below, to nudge the text toward its anchor point.
                           int h = (int)m_columnLabelsFont.getStringBounds(text,
                                      new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight(); 
                           int w = (int)m_columnLabelsFont.getStringBounds(text,
                                      new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth(); 
                           // The anchor lies at 70% of the ellipse radius along the slice's middle
                           // angle, plus the explode offset. The angle is negated because arc
                           // angles run counter-clockwise while screen y grows downward. Example:
                           // middle angle 0 on a 100x50 pie puts the anchor 35 pixels right of the
                           // centre, on the same line.
                           int x1 = (int)(Math.cos(Math.toRadians(-(startArc + sweepArc/2)))*(m_pieW/2*.7)) + expandHoriz - w/4;                         
                           int y1 = (int)(Math.sin(Math.toRadians(-(startArc + sweepArc/2)))*(m_pieH/2*.7)) + expandVert + h/4;
                           r.setFont(m_percentFont);
                           // Inverse colour: each RGB channel becomes 255 minus its value, so
                           // (200, 50, 0) gives (55, 205, 255).
                           if (m_useSlicePercentColorOpposites) {
                              Color b = getCellColor(i, x);
                              r.setColor(new Color(255 - b.getRed(), 255 - b.getGreen(), 255 - b.getBlue()));
                           }
                           else r.setColor(m_slicePercentColor);
                           r.drawString(text, m_pieAreaW*(i%m_piesAcross) + m_pieLeft + moveH + m_pieW/2 + x1, 
                                              m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_pieH/2 + y1);                     
                        }
                        startArc += sweepArc;                    
                     }
                  } catch (Exception e) {}
               }
            }   
            // Only the image's Graphics is disposed; m_img stays cached for later paints.
            r.dispose();
         }
         // The image sits below the title strip, so image coordinates appear offset by m_graphTop
         // on screen.
         g.drawImage(m_img, 0, m_graphTop, this);
         
         if (m_selected) {
            // Without editing the sweep comes from the stored value; with editing it keeps the
            // angle dblClick or drag last set.
            if (!m_allowEditing)
               m_dragAng = getValue(m_selectedRow, m_selectedColumn) * (360.d/getSumRowValue(m_selectedRow));
            int i = m_selectedRow;
            double horizScale = 360.0 / getSumRowValue(i);
            int moveH = (m_pieAreaW - m_pieW - m_pieLeft - m_pieRight) / 2;
            int moveV = (m_pieAreaH - m_pieH - m_pieTop - m_pieBottom) / 2;
            int thick = (int)(m_height * m_tilt);
            g.setColor(m_selectedColor);
            // Outlines the whole top face and, thick pixels lower, the bottom face of the selected
            // pie in m_selectedColor, without any explode offset.
            g.drawOval(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_graphTop, m_pieW, m_pieH);    
            g.drawOval(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_graphTop + thick, m_pieW, m_pieH);                                  
            int expandHoriz = 0;
            int expandVert = 0;
            int expandPercent = (Integer)m_expand.elementAt(m_selectedColumn);
            if (expandPercent > 0) {
               double angle = m_startAng + m_dragAng/2.d;
               expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
               expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1.d - m_tilt));
            }
            // Outlines the slice's bottom edge thick pixels lower in the darker shade, then fills
            // its top face; the other slices of this pie are not drawn at all.
            g.setColor(getCellColor(m_selectedRow, m_selectedColumn).darker());
            g.drawArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV + m_graphTop + thick, m_pieW, m_pieH, 
                        (int)m_startAng, (int)m_dragAng);    
            g.setColor(getCellColor(m_selectedRow, m_selectedColumn));
            g.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV + m_graphTop, m_pieW, m_pieH, 
                        (int)m_startAng, (int)m_dragAng);      
            int expandPercentHoriz = 0;
            int expandPercentVert = 0;
            int expandPercentSlice = (Integer)m_expand.elementAt(m_selectedColumn);
            double angle = m_startAng + m_dragAng/2.d;
            if (expandPercentSlice > 0) {
               expandPercentHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercentSlice);
               expandPercentVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercentSlice * (1.d - m_tilt));
            }
                                        
            // The label shows the current sweep as a percent of 360, rounded the same way as the
            // cached labels.
            String text;
            if (m_percentRound > 0)
               text = (((int)((m_dragAng * 100d/360 + m_percentRound / 2) / m_percentRound) * 
                                                                               m_percentRound))+"%";
            else
               text = (m_dragAng * 100d/360)+"%";
            int h = (int)m_columnLabelsFont.getStringBounds(text,
                       new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight(); 
            int w = (int)m_columnLabelsFont.getStringBounds(text,
                       new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth(); 
            int x1 = (int)(Math.cos(Math.toRadians(-(angle)))*(m_pieW/2*.7)) + expandPercentHoriz - w/4;                         
            int y1 = (int)(Math.sin(Math.toRadians(-(angle)))*(m_pieH/2*.7)) + expandPercentVert + h/4;
            g.setFont(m_percentFont);
            if (m_useSlicePercentColorOpposites) {
               Color b = getCellColor(m_selectedRow, m_selectedColumn);
               g.setColor(new Color(255 - b.getRed(), 255 - b.getGreen(), 255 - b.getBlue()));
            }
            else g.setColor(m_slicePercentColor);
            g.drawString(text, m_pieAreaW*(i%m_piesAcross) + m_pieLeft + moveH + m_pieW/2 + x1, 
                               m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_pieH/2 + y1 + m_graphTop);   
            
            try {
               // Turns the dragged share back into a value: sum is the other slices' total, and a
               // value v makes up fraction p = m_dragAng / 360 when v = sum * p / (1 - p), written
               // here as sum * 100 / (100 - percent) - sum. Example: others totalling 300 and a
               // 90-degree sweep give 300 * 100 / 75 - 300 = 100, which is 25% of 400. With
               // m_round > 0 the result is rounded to the nearest multiple of m_round.
               double sum = getSumRowValue(m_selectedRow) - getValue(m_selectedRow, m_selectedColumn);
               if (m_round > 0)
                  m_edit.setDouble((((int)(((sum * 
                         (100.d/(100.d - (m_dragAng * 100.d/360)))) - sum + m_round / 2.d) / m_round)) * m_round));              
               else 
                  m_edit.setDouble(sum * (100.d/(100.d - (m_dragAng * 100.d/360))) - sum);              
            } catch (Exception e) {}                  
            // The last two arguments are the top-left corner of the selected pie's cell in
            // component coordinates.
            fixEdit(0.d, false, m_pieAreaW*(i%m_piesAcross), m_graphTop + m_pieAreaH*(i/m_piesAcross));
         }
      }
      else {
         // Column-centric: pie i is data column i, its slices are the rows in order, and m_expand
         // is indexed by row. The drawing otherwise mirrors the row-centric branch, without the
         // second shifted fill per slice.
         if (m_img == null) {
            m_img = new BufferedImage(m_graphW, m_graphH, BufferedImage.TYPE_INT_RGB);
            Graphics r = m_img.getGraphics();
            r.setColor(m_chartBackground);
            r.fillRect(0, 0, m_graphW, m_graphH);
            int thick = (int)(m_height * m_tilt);
            
            for (int i = 0; i < m_columns.size(); i++) {
               int moveH = (m_pieAreaW - m_pieW - m_pieLeft - m_pieRight) / 2;
               int moveV = (m_pieAreaH - m_pieH - m_pieTop - m_pieBottom) / 2;
               if (m_useColumnLabels) {
                  r.setColor(getForeground());
                  r.setFont(m_columnLabelsFont);
                  int w = (int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new 
                     FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getWidth();
                  int x = m_pieAreaW/2 - w/2;
                  if (m_labelsBelow)
                     r.drawString((String)m_columnLabels.elementAt(i), m_pieAreaW*(i%m_piesAcross) + x, 
                                  m_pieAreaH*((i/m_piesAcross) + 1) - 3 - m_maxExpand);
                  else                  
                     r.drawString((String)m_columnLabels.elementAt(i), m_pieAreaW*(i%m_piesAcross) + x, 
                                  m_pieAreaH*(i/m_piesAcross) - 3 + m_pieTop - m_maxExpand + moveV);                  
               }
               // The selected column's pie is drawn live on g below instead of into the cache.
               if (m_selected && m_selectedColumn == i) continue;
               
               double horizScale = 360.0 / getSumColumnValue(i);
               // draw the pie layer by layer from the bottom up to give it thickness
               for (int j = 0; j <= thick; j++) {
                  double startArc = 0;
                  double sweepArc = 0;
                  startArc = m_rotate - 1;
                  for (int k = 0; k < m_rows.size(); k++) {
                     r.setColor(getCellColor(k, i));
                     try {
                        sweepArc = getValue(k, i) * horizScale;
                        int expandHoriz = 0;
                        int expandVert = 0;
                        // Explode offsets are looked up by row index k in this branch.
                        int expandPercent = (Integer)m_expand.elementAt(k);
                        if (expandPercent > 0) {
                           double angle = startArc + sweepArc/2.d;
                           expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
                           expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1.d - m_tilt));
                        }
                        r.setColor(getCellColor(k, i).darker());
                        if (k != m_rows.size() - 1) {
                           if (j == thick) r.setColor(getCellColor(k, i));
                           if (expandPercent <= 0)
                              r.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                     m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                        m_pieW, m_pieH, (int)startArc, (int)sweepArc + 1);
                           else 
                              r.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                     m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                        m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        }
                        else {
                           // Closes the pie at m_rotate + 360 as in the row-centric branch.
                           sweepArc = 360 + m_rotate - startArc;
                           if (j == thick) r.setColor(getCellColor(k, i));
                           r.fillArc(moveH + m_pieAreaW * (i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                  m_pieAreaH*(i/m_piesAcross) + m_pieTop + thick - j + expandVert + moveV, 
                                     m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        
                        }
                        startArc += sweepArc;
                     }
                     catch (Exception a) {}
                  }
               }
               if (m_showPercent && i != m_selectedColumn) {
                  try {
                     double startArc = m_rotate;
                     for (int x = 0; x < m_rows.size(); x++) {
                        double sweepArc = 360d * getValue(x, i) / getSumColumnValue(i);
                        if (getValue(x,i) > 0) {
                           int expandHoriz = 0;
                           int expandVert = 0;
                           int expandPercent = (Integer)m_expand.elementAt(x);
                           if (expandPercent > 0) {
                              double angle = startArc + sweepArc/2.d;
                              expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
                              expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1d - m_tilt));
                           }
                           String text;
                           if (m_percentRound > 0)
                              text = (((int)((sweepArc * 100d/360 + m_percentRound / 2) / m_percentRound) * 
                                                                                          m_percentRound))+"%";
                           else
                              text = (sweepArc * 100d/360)+"%";
                           // Label size here is measured with the row-label font.
                           int h = (int)m_rowLabelsFont.getStringBounds(text,
                                      new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getHeight(); 
                           int w = (int)m_rowLabelsFont.getStringBounds(text,
                                      new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getWidth(); 
                           int x1 = (int)(Math.cos(Math.toRadians(-(startArc + sweepArc/2)))*(m_pieW/2*.7)) + expandHoriz - w/4;                         
                           int y1 = (int)(Math.sin(Math.toRadians(-(startArc + sweepArc/2)))*(m_pieH/2*.7)) + expandVert + h/4;
                           r.setFont(m_percentFont);
                           if (m_useSlicePercentColorOpposites) {
                              Color b = getCellColor(x, i);
                              r.setColor(new Color(255 - b.getRed(), 255 - b.getGreen(), 255 - b.getBlue()));
                           }
                           else r.setColor(m_slicePercentColor);
                           r.drawString(text, m_pieAreaW*(i%m_piesAcross) + m_pieLeft + moveH + m_pieW/2 + x1, 
                                              m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_pieH/2 + y1);                     
                        }
                        startArc += sweepArc;                    
                     }
                  } catch (Exception e) {}
               }

            }    
            r.dispose();
            // Image-map shapes are built only in this column-centric branch and only when the
            // image is rebuilt. Each slice's shape uses its top-face geometry, offset by
            // m_graphTop into component coordinates, and records its row, column and value before
            // being appended to m_map.
            if (m_enableImageMapping) {
               for (int i = 0; i < m_columns.size(); i++) {
                  int moveH = (m_pieAreaW - m_pieW - m_pieLeft - m_pieRight) / 2;
                  int moveV = (m_pieAreaH - m_pieH - m_pieTop - m_pieBottom) / 2;
                  
                  double horizScale = 360.0 / getSumColumnValue(i);
                  double startArc = 0;
                  double sweepArc = 0;
                  // Same one-degree early start and closing rule as the drawing pass, so the
                  // shapes line up with the painted slices.
                  startArc = m_rotate - 1;
                  for (int k = 0; k < m_rows.size(); k++) {
                     try {
                        sweepArc = getValue(k, i) * horizScale;
                        int expandHoriz = 0;
                        int expandVert = 0;
                        int expandPercent = (Integer)m_expand.elementAt(k);
                        if (expandPercent > 0) {
                           double angle = startArc + sweepArc/2.d;
                           expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
                           expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1.d - m_tilt));
                        }
                        PVCIShape shape;
                        if (k != m_rows.size() - 1) {
                           if (expandPercent <= 0)
                              shape = new PVCIShape(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                                  m_graphTop + m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV, 
                                                   m_pieW, m_pieH, (int)startArc, (int)sweepArc + 1);
                           else 
                              shape = new PVCIShape(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                                  m_graphTop + m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV, 
                                                   m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        }
                        else {
                           sweepArc = 360 + m_rotate - startArc;
                           shape = new PVCIShape(moveH + m_pieAreaW * (i%m_piesAcross) + m_pieLeft + expandHoriz, 
                                     m_graphTop + m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV, 
                                                    m_pieW, m_pieH, (int)startArc, (int)sweepArc);
                        }
                        startArc += sweepArc;
                        shape.setRow(k);
                        shape.setColumn(i);
                        shape.setValue(new Double(getValue(k, i)));
                        ((Vector)m_map).add(shape);                        
                     } catch (Exception e) {}
                  }
               }
            }
         }
         g.drawImage(m_img, 0, m_graphTop, this);
         // The selected pie is drawn as in the row-centric branch, with m_selectedColumn choosing
         // the pie and the column sum giving the sweep.
         if (m_selected) {
            if (!m_allowEditing)
               m_dragAng = getValue(m_selectedRow, m_selectedColumn) * (360.d/getSumColumnValue(m_selectedColumn));
            int i = m_selectedColumn;
            double horizScale = 360.0 / getSumColumnValue(i);
            int moveH = (m_pieAreaW - m_pieW - m_pieLeft - m_pieRight) / 2;
            int moveV = (m_pieAreaH - m_pieH - m_pieTop - m_pieBottom) / 2;
            int thick = (int)(m_height * m_tilt);
            g.setColor(m_selectedColor);
            g.drawOval(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_graphTop, m_pieW, m_pieH);    
            g.drawOval(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_graphTop + thick, m_pieW, m_pieH);                                  
            int expandHoriz = 0;
            int expandVert = 0;
            // m_expand is indexed by the selected row here, matching the column-centric slices.
            int expandPercent = (Integer)m_expand.elementAt(m_selectedRow);
            if (expandPercent > 0) {
               double angle = m_startAng + m_dragAng/2.d;
               expandHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercent);
               expandVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercent * (1.d - m_tilt));
            }
            g.setColor(getCellColor(m_selectedRow, m_selectedColumn).darker());
            g.drawArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV + m_graphTop + thick, m_pieW, m_pieH, 
                        (int)m_startAng, (int)m_dragAng);      
            g.setColor(getCellColor(m_selectedRow, m_selectedColumn));
            g.fillArc(moveH + m_pieAreaW*(i%m_piesAcross) + m_pieLeft + expandHoriz, 
                        m_pieAreaH*(i/m_piesAcross) + m_pieTop + expandVert + moveV + m_graphTop, m_pieW, m_pieH, 
                        (int)m_startAng, (int)m_dragAng);      
            int expandPercentHoriz = 0;
            int expandPercentVert = 0;
            int expandPercentSlice = (Integer)m_expand.elementAt(m_selectedRow);
            double angle = m_startAng + m_dragAng/2.d;
            if (expandPercentSlice > 0) {
               expandPercentHoriz = (int)(Math.cos(Math.toRadians(angle)) * expandPercentSlice);
               expandPercentVert = -(int)(Math.sin(Math.toRadians(angle)) * expandPercentSlice * (1.d - m_tilt));
            }
                                        
            String text;
            if (m_percentRound > 0)
               text = (((int)((m_dragAng * 100d/360 + m_percentRound / 2) / m_percentRound) * 
                                                                               m_percentRound))+"%";
            else
               text = (m_dragAng * 100d/360)+"%";
            int h = (int)m_rowLabelsFont.getStringBounds(text,
                       new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getHeight(); 
            int w = (int)m_rowLabelsFont.getStringBounds(text,
                       new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getWidth(); 
            int x1 = (int)(Math.cos(Math.toRadians(-(angle)))*(m_pieW/2*.7)) + expandPercentHoriz - w/4;                         
            int y1 = (int)(Math.sin(Math.toRadians(-(angle)))*(m_pieH/2*.7)) + expandPercentVert + h/4;
            g.setFont(m_percentFont);
            if (m_useSlicePercentColorOpposites) {
               Color b = getCellColor(m_selectedRow, i);
               g.setColor(new Color(255 - b.getRed(), 255 - b.getGreen(), 255 - b.getBlue()));
            }
            else g.setColor(m_slicePercentColor);
            g.drawString(text, m_pieAreaW*(i%m_piesAcross) + m_pieLeft + moveH + m_pieW/2 + x1, 
                               m_pieAreaH*(i/m_piesAcross) + m_pieTop + moveV + m_pieH/2 + y1 + m_graphTop);   
            
            try {
               // The other slices' total comes from the column sum; the conversion matches the
               // row-centric case.
               double sum = getSumColumnValue(m_selectedColumn) - getValue(m_selectedRow, m_selectedColumn);
               if (m_round > 0)
                  m_edit.setDouble((((int)(((sum * 
                         (100.d/(100.d - (m_dragAng * 100.d/360)))) - sum + m_round / 2.d) / m_round)) * m_round));              
               else 
                  m_edit.setDouble(sum * (100.d/(100.d - (m_dragAng * 100.d/360))) - sum);              
            } catch (Exception e) {}                  
            fixEdit(0.d, false, m_pieAreaW*(i%m_piesAcross), m_graphTop + m_pieAreaH*(i/m_piesAcross));
         }
      }
      // Custom labels are painted last, straight onto g, so they sit above the pies.
      paintCustomLabels(g);
      } catch (Exception e) {}
   }

   /**
    * Recomputes the layout after the data or size changes: pies per grid row, cell size, margins,
    * ellipse size and image size, then drops the cached image. With no pies the grid row count is
    * 0 and the integer division throws; the catch then leaves the remaining fields as they were.
    */
   void dataChanged() 
   {
      super.dataChanged();
      
      try {
      if (!ok()) return;
      // Reserves the title's text height plus 4 pixels above the image.
      m_graphTop = (int)m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),
                                                                                                     false, false)).getHeight() + 4;
      if (m_rowCentric) {
         // Caps pies per grid row at the number of pies, so a single pie gets the full width.
         if (m_rows.size() > 0) m_piesAcross = Math.min(m_piesAcross, m_rows.size());
         // Pads m_expand with zeros up to the slice count, here the column count, so paint0 finds
         // an entry for every slice.
         if (m_expand.size() < m_columns.size())
            for (int i = m_expand.size(); i < m_columns.size(); i++)
               m_expand.addElement(new Integer(0));               
         // Cell height is the height under the title divided by the number of grid rows. Example:
         // 5 pies at 3 across need ceil(5 / 3) = 2 grid rows, so a 420-pixel component with a
         // 20-pixel title strip gets 200-pixel cells.
         m_pieAreaH = (getHeight() - m_graphTop)/(int)Math.ceil((float)m_rows.size() / m_piesAcross);
      }   
      else {
         if (m_columns.size() > 0) m_piesAcross = Math.min(m_piesAcross, m_columns.size());
         if (m_expand.size() < m_rows.size())
            for (int i = m_expand.size(); i < m_rows.size(); i++)
               m_expand.addElement(new Integer(0));               
         m_pieAreaH = (getHeight() - m_graphTop)/(int)Math.ceil((float)m_columns.size() / m_piesAcross);
      }
   
      // Cell width splits the full width evenly; integer division drops any remainder pixels at
      // the right.
      m_pieAreaW = getWidth()/m_piesAcross;
      
      // Every side starts with room for the largest explode offset.
      m_pieLeft = m_maxExpand;
      m_pieRight = m_maxExpand;
      m_pieTop = m_maxExpand;
      m_pieBottom = m_maxExpand;
      
      int thick = (int)(m_height * m_tilt);
      // The side wall hangs below the top face, so its thickness is added to the bottom margin.
      m_pieBottom += thick;
      
      if (m_rowCentric) {
         // Label room is the height of "Ag", a string with both an ascender and a descender.
         if (m_useRowLabel) m_pieTop += (int)m_rowLabelsFont.getStringBounds("Ag", new FontRenderContext(
                                             m_rowLabelsFont.getTransform(), false, false)).getHeight() + 0;
      }
      else {
         if (m_useColumnLabel) m_pieTop += (int)m_columnLabelsFont.getStringBounds("Ag", new FontRenderContext(
                                             m_columnLabelsFont.getTransform(), false, false)).getHeight() + 0;
      }
      
      // The pie width is the smaller of the cell's free width and free height, less 4 pixels.
      // Example: a 200x200 cell with m_maxExpand 10, thickness 10 and a 15-pixel label leaves 180
      // across and 200 - 25 - 20 = 155 down, so m_pieW = 151.
      m_pieW = Math.min(m_pieAreaW - m_pieLeft - m_pieRight, m_pieAreaH - m_pieTop - m_pieBottom) - 4;
   
      // Height follows tilt: 151 at tilt .5 gives 75.
      m_pieH = (int)(m_pieW * (1 - m_tilt));
      
      m_graphW = getWidth();
      m_graphH = getHeight() - m_graphTop;
      // Forces paint0 to rebuild the cached image with the new layout.
      m_img = null;
      } catch (Exception e) {}
   }
   
   /**
    * With no selection a double-click picks the slice under the pointer; with one it ends the
    * edit, calling acceptSet on a left click and rejectSet on a right click.
    */
   public void dblClick(int x1, int y1, boolean rightClick) {
      if (!m_selected) {
         if (m_rowCentric) {
            int x = x1;
            int y = y1 - m_graphTop;
            // Grid cell under the pointer: row y / m_pieAreaH and column x / m_pieAreaW give pie
            // index row * m_piesAcross + column.
            int top = y/m_pieAreaH, left = x/m_pieAreaW;
            m_selectedRow = top * m_piesAcross + left;
            if (m_rows.size() <= m_selectedRow || m_selectedRow < 0) {
               m_selectedRow = -1;
               m_selectedColumn = -1;
               m_selected = false;
               return;
            }
            // angle of the click relative to the pie centre, normalised to 0..359
            x = x1 % m_pieAreaW;
            // Coordinates within the cell; y subtracts m_graphTop and m_pieTop and adds
            // m_pieBottom before being compared with the cell centre.
            y = y1 % m_pieAreaH - m_graphTop - m_pieTop + m_pieBottom;
            // atan2 gets -y because screen y grows downward, giving a counter-clockwise angle like
            // the arcs use; adding 720 keeps the value positive while m_rotate is within
            // -359..359, and subtracting m_rotate makes it relative to the first slice. Example: a
            // point straight above the centre with rotate 30 gives (720 + 90 - 30) % 360 = 60.
            int angle = (int)(720.0 + Math.toDegrees(Math.atan2(-(double)(y - 
                                             m_pieAreaH/2), x - m_pieAreaW/2)) - m_rotate) % 360;
            double old = 0;
            m_selectedColumn = -1;
            double sumValues = getSumRowValue(m_selectedRow);
            // Walks the slices' cumulative angle ranges and keeps the last slice whose range,
            // widened by one degree at the top, holds the click. Example: values 1, 1, 2 give
            // ranges 0-90, 90-180 and 180-360; an angle of 90 matches the first two, and the
            // second wins.
            for (int i = 0; i < m_columns.size(); i++) {
               double degrees = old + 360d * getValue(m_selectedRow, i) / sumValues;
               if (angle >= old && angle <= degrees + 1) {
                  m_selectedColumn = i;
                  m_startAng = old + m_rotate;
                  m_dragAng = degrees - old;
               }
               old = degrees;
            }
            // No slice range held the angle, so the selection is cleared.
            if (m_columns.size() <= m_selectedColumn || m_selectedColumn < 0) {
               m_selectedRow = -1;
               m_selectedColumn = -1;
               m_selected = false;
               return;
            }
            m_selected = true;
            fireChartChanged(1);
            // Clearing the cache makes the next paint rebuild the image without this pie, which is
            // then drawn live.
            m_img = null;
            // The editor is shown and focused only when editing is allowed; paint0 fills it with
            // the value derived from the drag angle.
            if (m_allowEditing) {
               m_edit.setVisible(true);
               m_edit.requestFocus();
            }
            else m_edit.setVisible(false);
            repaint();
         }
         else {
               int x = x1;
            int y = y1 - m_graphTop;
            int top = y/m_pieAreaH, left = x/m_pieAreaW;
            m_selectedColumn = top*m_piesAcross + left;
            if (m_columns.size() <= m_selectedColumn || m_selectedColumn < 0) {
               m_selectedRow = -1;
               m_selectedColumn = -1;
               m_selected = false;
               return;
            }
            // angle of the click relative to the pie centre, normalised to 0..359
            x = x1 % m_pieAreaW;
            y = y1 % m_pieAreaH - m_graphTop - m_pieTop + m_pieBottom;
            int angle = (int)(720.0 + Math.toDegrees(Math.atan2(-(double)(y - 
                                             m_pieAreaH/2), x - m_pieAreaW/2)) - m_rotate) % 360;
            double old = 0;
            m_selectedRow = -1;
            double sumValues = getSumColumnValue(m_selectedColumn);
            for (int i = 0; i < m_rows.size(); i++) {
               double degrees = old + 360d * getValue(i, m_selectedColumn) / sumValues;
               if (angle >= old && angle <= degrees + 1) {
                  m_selectedRow = i;
                  m_startAng = old + m_rotate;
                  m_dragAng = degrees - old;
               }
               old = degrees;
            }
            if (m_rows.size() <= m_selectedRow || m_selectedRow < 0) {
               m_selectedRow = -1;
               m_selectedColumn = -1;
               m_selected = false;
               return;
            }
            m_selected = true;
            fireChartChanged(1);
            m_img = null;
            if (m_allowEditing) {
               m_edit.setVisible(true);
               m_edit.requestFocus();
            }
            else m_edit.setVisible(false);
            repaint();
         }
      }
      else {
         if (!rightClick) acceptSet();
         else rejectSet();
      }
   }
   
   /**
    * Three modes: resize the selected slice while editing, rotate and tilt all pies while Control
    * is held, or otherwise reset the Control-drag anchor.
    */
   void drag(MouseEvent e) {
      if (m_selected && m_allowEditing) {
         // The first drag event only sets m_dragging, so the sweep starts changing from the second
         // event on.
         if (m_dragging) {
            int x = e.getX() % m_pieAreaW;
            int y = e.getY() % m_pieAreaH - m_graphTop - m_pieTop + m_pieBottom;
            // The new sweep is the pointer's angle about the cell centre minus the slice's start
            // angle, folded into 0..359 with the same +720 and % as dblClick; the int cast drops
            // fractional degrees. Example: start 30 and the pointer straight up give a 60-degree
            // slice.
            m_dragAng = (int)(720.0 + Math.toDegrees(Math.atan2(-(double)(y - 
                                             m_pieAreaH/2), x - m_pieAreaW/2)) - m_startAng) % 360;
            m_dragAng = Math.max(0, m_dragAng);
            m_dragAng = Math.min(360.d, m_dragAng);                      
            repaint();
         }
         else {
            m_dragging = true;
            repaint();
         }
      }
      else if (e.isControlDown()) {
         // The first Control-drag event only records the anchor; -1 marks that no anchor is set.
         if (m_dragX == -1) {
            m_dragX = e.getX();
            m_dragY = e.getY();
         }   
         else {
            // Horizontal movement rotates by one degree per pixel: dragging from x = 100 to x =
            // 110 adds 10 to m_rotate. The remainder keeps the sign, so the value stays within
            // -359..359.
            m_rotate -= m_dragX - e.getX();
            m_rotate %= 360;

            if (e.getY() - m_dragY != 0) {
               // Vertical movement changes tilt by the fraction of the component height moved,
               // upward increasing it: 40 pixels up on a 400-pixel component adds .1.
               m_tilt += ((double)m_dragY - e.getY()) / getHeight();
               m_tilt = Math.min(m_tilt, 1.d);
               m_tilt = Math.max(m_tilt, 0.d);
               // m_pieH is recomputed here directly, with a 5-pixel floor so the ellipse keeps
               // some height while dragging.
               m_pieH = (int)(m_pieW * (1.d - m_tilt));
               m_pieH = Math.max(m_pieH, 5);
            }
            // Clearing the cache redraws every pie with the new angle and tilt; the anchor then
            // moves to the current point so each event applies only its own movement.
            m_img = null;
            repaint();
            m_dragX = e.getX();
            m_dragY = e.getY();
         }
      }
      else {
         // Without Control or an active edit the anchor is reset, so the next Control-drag starts
         // from its own first point.
         m_dragX = -1;
         m_dragY = -1;
      }
   }
}
