/*
 * Draws an area chart whose values can be picked and edited with the mouse. dataChanged computes
 * the plot margins, the pixel step between points and the plot height, then drops the cached
 * image. paint0 rebuilds that image only when it is null: the filled strips of every series, plus
 * image-map shapes when mapping is on. It then draws the selection outline, axes, labels and grid
 * on top. The data is either row-centric (each column is a series plotted across rows) or
 * column-centric (each row is a series plotted across columns), and every step mirrors that
 * choice. dblClick selects the nearest point and shows the editor; drag moves m_dragY, which
 * paint0 turns back into a value.
 */
package pv.jfcx.chart;

import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import pv.jsp.imgmap.PVCIShape;
import pv.util.PVHtmlTag;

public class JPVAreaChart extends JPVChart {
    /**
     * Left edge of the plot area in component pixels. dataChanged rebuilds it from zero, adding
     * room for the units label and the interval labels.
     */
    int m_graphLeft = 0;
    /**
     * Right margin kept for the interval labels repeated on the right side. It stays zero unless
     * m_labelsOnRightSide was true when dataChanged last ran.
     */
    int m_graphRight = 0;
    /**
     * Top of the plot area in component pixels: the title height plus 4 when a title exists,
     * otherwise 0.
     */
    int m_graphTop   = 0; 
    /**
     * Space kept below the plot for the axis caption and the rotated point labels. If it would
     * exceed the height left under the top margin, dataChanged cuts it to half the component
     * height.
     */
    int m_graphBottom= 0;
    /**
     * Plot width: the component width minus both margins. The cached image is 2 px narrower than
     * this.
     */
    int m_graphW = 0;
    /**
     * Plot height in pixels. With scale = m_graphH / m_maxVal, a value v is drawn at y =
     * m_graphTop + m_graphH - (int)(v*scale).
     */
    int m_graphH = 0;
    /**
     * Where the row-axis caption is drawn, centred under the plot by dataChanged. It is set only
     * in row-centric mode with the caption enabled.
     */
    int m_rowLabelX;
    int m_rowLabelY;
    /**
     * Where the column-axis caption is drawn, centred under the plot by dataChanged. It is set
     * only in column-centric mode with the caption enabled.
     */
    int m_columnLabelX;
    int m_columnLabelY;
    /**
     * Horizontal pixels between neighbouring points, from dataChanged. Point k sits at m_graphLeft
     * + k*m_setWidth. Painting, the image-map shapes and hit-testing all depend on it.
     */
    int m_setWidth;
    /**
     * When true, interval value labels are drawn on both sides of the plot, and dataChanged
     * reserves a right margin for them.
     */
    boolean m_labelsOnRightSide = false;
    
    public JPVAreaChart() {
       // The base constructor sets up the shared chart state; this one only stores its own type
       // code in the inherited m_type.
       super();
       m_type = 3;
    }
    
    
    /**
     * Stores the flag only. The right margin follows on the next dataChanged, so until then
     * right-side labels can land beyond the reserved space.
     */
    public void setLabelsOnRightSide(boolean l) {
       m_labelsOnRightSide = l;
    }
   
    public boolean getLabelsOnRightSide() {
       return m_labelsOnRightSide;
    }
    
    /**
     * Paints one frame to g. It rebuilds the cached area image and the image map when m_img is
     * null, then draws the live selection, axes, labels and grid over it. It reads the layout
     * fields, so dataChanged must have run for the current size and data.
     */
    void paint0(Graphics g) { 
       // The outer catch swallows any exception during painting. A failure just leaves the rest of
       // the frame undrawn, with nothing reported.
       try {
          if ( !ok() ) return;
         
          // Area charts always fill down to zero. Forcing the minimum to 0 puts every baseline on
          // the x axis, and scale then spans 0 to m_maxVal.
          m_minVal = 0.0f;

          if ( isOpaque() ) {
             g.setColor(getBackground());
             g.fillRect(0, 0, getWidth(), getHeight()); 
          }
          
          int col=0; int row=0;
          
          // Pixels per unit of value. Example: m_graphH 200 and m_maxVal 50 give scale 4, so the
          // value 12.5 is drawn 50 px above the x axis. The sum is floating point, so a zero range
          // gives an infinite scale, not an exception.
          double scale = m_graphH/(m_maxVal-m_minVal);
     
          // The title is centred on the full component width. Its baseline sits 4 px above the
          // plot top, using the extra 4 px dataChanged adds to the title height.
          if ( m_title.length() != 0 ) {
             g.setFont(m_titleFont);
             g.setColor(getForeground());
             double ascent, width;
             ascent = m_titleFont.getStringBounds(m_title, new java.awt.font.FontRenderContext(m_titleFont.getTransform(), false, false)).getHeight();
             width = m_titleFont.getStringBounds( m_title, new java.awt.font.FontRenderContext(m_titleFont.getTransform(), false, false)).getWidth();    
             g.drawString(m_title, (int)(getWidth()/2 - width/2d), m_graphTop-4);
          }
          
          // With no rows or no columns nothing more is drawn, though the background and title are
          // already painted.
          if ( m_rows.size() == 0 || m_columns.size() == 0 ) return;
          
          // Row-centric branch: each column is one series, and a point's x position comes from its
          // row index.
          if ( m_rowCentric ) {
             // The image holds everything that does not follow the mouse. It is rebuilt only after
             // dataChanged, dblClick or other code sets m_img to null, so image-map shapes are
             // rebuilt at the same moments as the image.
             if ( m_img == null ) {
                // The image is 2 px narrower than the plot and drawn at m_graphLeft+1, which keeps
                // it between the left and right axis lines. A zero or negative plot width makes
                // the BufferedImage constructor throw, and the outer catch stops the paint.
                m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
                Graphics _g = m_img.getGraphics();
            
                _g.setColor(m_chartBackground);
                _g.fillRect(0, 0, m_graphW-2, m_graphH);
            
                // The background grid goes into the image before the areas, so the filled strips
                // cover it. The foreground grid is drawn directly on g near the end of paint0.
                if ( !m_gridLinesInForeground && m_useGridLines ) {
                   _g.setColor(m_gridColor);
                   // Lines start at the first interval and stop below m_maxVal, because the x axis
                   // and top border are drawn separately. Example: interval 10 and max 50 give
                   // lines at 10, 20, 30 and 40.
                   for ( double i=m_interval; i<m_maxVal; i+=m_interval ) {
                      _g.drawLine( 0,
                                   m_graphH - (int)(i*scale),
                                   m_graphW,
                                   m_graphH - (int)(i*scale)
                                 );                                 
                   }
                }
                
                // Polygon arrays reused for every strip, so nothing is allocated per strip inside
                // the loop.
                int[] xpts = new int[4];
                int[] ypts = new int[4];
                
                // Each series is filled as strips between neighbouring rows. Later columns are
                // painted over earlier ones wherever their areas overlap.
                for ( col=0; col<(int)m_columns.size(); col++ ) {
                   for ( row=0; row<(int)m_rows.size()-1; row++ ) {
                      
                      // Each strip has its own catch, so a getValue failure drops only that strip
                      // and the rest of the chart still draws.
                      try {
                         // Strips that touch the selected point are left out of the cache, so the
                         // point can move while being edited. Example: with row 2 selected, strips
                         // 1-2 and 2-3 of that column are skipped and drawn later as outlines from
                         // the edited value.
                         if ( (row == m_selectedRow || row+1 == m_selectedRow) && col == m_selectedColumn ) {
                         } else {
                         // The colour comes from getCellColor(0, col), so every strip of a column
                         // shares one series colour.
                         _g.setColor(getCellColor(0, col));;
                      
                         // Quad corners, in image coordinates without the plot offsets: this row's
                         // value, the next row's value, then straight down to the baseline and
                         // back. Example: step 100, values 10 and 30, scale 4, m_graphH 200 gives
                         // (100,160), (200,80), (200,200), (100,200).
                         xpts[0] = row * m_setWidth;
                         ypts[0] = m_graphH - (int)((getValue(row, col))*scale);
                         xpts[1] = (row+1)*m_setWidth;
                         ypts[1] = m_graphH - (int)((getValue(row+1, col))*scale);
                         xpts[2] = (row+1)*m_setWidth;
                         ypts[2] = m_graphH;
                         xpts[3] = row*m_setWidth;
                         ypts[3] = m_graphH;
                         
                         _g.fillPolygon(xpts, ypts, 4);
                         
                         // The outline is drawn over the fill in the outline colour. The next
                         // strip then sets its own fill colour again.
                         if ( m_drawOutlines ) {
                            _g.setColor(m_outlineColor);
                            _g.drawPolygon(xpts, ypts, 4); 
                         }
                         
                         }
                      } catch(Exception e) { 
                      }   
                   }
                }
                
                // The image graphics are released before the map is built; the map uses only
                // numbers, not the image.
                _g.dispose();
            
                // Map shapes are rebuilt only together with the image. They stay matched to the
                // cached geometry and are not rebuilt on repaints that come from dragging.
                if ( m_enableImageMapping ) {
                   if ( m_map == null ) {
                      m_map = new pv.jsp.imgmap.PVCImap("map");
                   }
               
                   ((PVHtmlTag)m_map).clear();
               
                   int[] coords8  = new int[8];
                   int[] coords10 = new int[10];
                   // Each shape stops 2 px short of the midpoint on either side, leaving a 4 px
                   // gap between neighbouring shapes. Example: step 100 makes interior point 1
                   // span x 52 to 148 past m_graphLeft.
                   int offset = 2;
                   PVCIShape s;
               
                   // Columns are listed last-first, so the series painted on top comes first in
                   // the map. An HTML image map resolves overlapping areas to the earliest one
                   // listed.
                   for ( col=(int)m_columns.size()-1; col>-1; col-- ) {
                      for ( row=0; row<(int)m_rows.size(); row++ ) {
                         // The first point has no left neighbour, so its shape runs from the left
                         // axis only to just short of the midpoint towards the next point. That
                         // makes a four-vertex polygon.
                         if ( row == 0 ) {
                            coords8[0] = m_graphLeft;
                            // Map coordinates are the component's: m_graphLeft and m_graphTop added.
                            coords8[1] = m_graphTop + m_graphH - (int)((getValue(row, col))*scale);
                            coords8[2] = m_graphLeft + m_setWidth/2 - offset;
                            // The top edge meets the line halfway, at the mean of this value and
                            // the next. Example: values 10 and 30 give 20, so with scale 4 that is
                            // 80 px above the baseline.
                            coords8[3] = m_graphTop + m_graphH - (int)((getValue(row,col) + getValue(row+1,col))*scale/2d);
                            coords8[4] = coords8[2];
                            coords8[5] = m_graphTop + m_graphH;  
                            coords8[6] = coords8[0];
                            coords8[7] = coords8[5];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords8);
                            s.setRow(row);
                            s.setColumn(col);
                            // Each shape also carries its row, column and value, which the HTML
                            // output can attach to the area.
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         } else if ( row == m_rows.size()-1 ) {
                            // Starts half a step left of the point plus the 2 px offset, at the
                            // mean height of this value and the previous one.
                            coords8[0] = m_graphLeft + row*m_setWidth - m_setWidth/2 + offset;
                            coords8[1] = m_graphTop + m_graphH - (int)((getValue(row, col) + getValue(row-1,col))*scale/2d);
                            coords8[2] = m_graphLeft + row*m_setWidth;
                            coords8[3] = m_graphTop + m_graphH - (int)((getValue(row,col))*scale);
                            coords8[4] = coords8[2];
                            coords8[5] = m_graphTop + m_graphH; 
                            coords8[6] = coords8[0];
                            coords8[7] = coords8[5];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords8);
                            s.setRow(row);
                            s.setColumn(col);
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         } else {
                            coords10[0] = m_graphLeft + row*m_setWidth - m_setWidth/2 + offset;
                            coords10[1] = m_graphTop + m_graphH - (int)((getValue(row, col) + getValue(row-1,col))*scale/2d);
                            coords10[2] = m_graphLeft + row*m_setWidth;
                            coords10[3] = m_graphTop + m_graphH - (int)((getValue(row,col))*scale);
                            coords10[4] = m_graphLeft + row*m_setWidth + m_setWidth/2 - offset;
                            coords10[5] = m_graphTop + m_graphH - (int)((getValue(row,col) + getValue(row+1,col))*scale/2d);   
                            coords10[6] = coords10[4];
                            coords10[7] = m_graphTop + m_graphH; 
                            coords10[8] = coords10[0];
                            coords10[9] = coords10[7];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords10);
                            s.setRow(row);
                            s.setColumn(col);
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         }         
                      }
                   }
                }
             }  
            
             // The image goes 1 px right of the left axis and flush with the plot top, matching
             // the offsets used by every map coordinate.
             g.drawImage(m_img, m_graphLeft+1, m_graphTop+0, this); 
          
             g.setColor(getForeground());
        
             //if point selected
             if ( m_selected ) {
                int y = 0;
                try {
                   y = (int)(getValue(m_selectedRow, m_selectedColumn)*scale);
                } catch(Exception e) { }
        
              
                g.setColor(m_selectedColor);
        
                // The editor is placed 5 px to the right of the selected point's x position.
                int x = m_selectedRow*m_setWidth + m_graphLeft + 5;   
                // ypos follows the last drag position but never goes below the x axis.
                int ypos = Math.min(m_graphH + m_graphTop, m_dragY);
            
                // Without editing, the editor stays level with the point's stored value, whatever
                // the pointer did.
                if ( !m_allowEditing ) {
                   ypos = (m_graphH + m_graphTop) - (int)((getValue(m_selectedRow, m_selectedColumn))*scale);
                }
            
                // If ypos matches the point's own pixel height, the stored value is shown exactly.
                // Otherwise the drag height becomes (bottom - m_dragY)/scale, rounded to the
                // nearest multiple of m_round when that is positive. Example: bottom 220, m_dragY
                // 170, scale 4 gives 12.5, and m_round 5 gives (int)((12.5+2.5)/5)*5 = 15.
                if ( (m_graphH + m_graphTop) - (int)((getValue(m_selectedRow, m_selectedColumn))*scale) == ypos )
                   m_edit.setDouble(getValue(m_selectedRow, m_selectedColumn));
                else
                if ( m_round > 0 ) {
                   m_edit.setDouble((int)(((double)((m_graphH + m_graphTop) - m_dragY)/(double)scale + 
                                            (double)m_round/2.0d) /m_round) * m_round);
                } else 
                   m_edit.setDouble((double)((m_graphH + m_graphTop) - m_dragY)/(double)scale);
                                       
                // This clamp only limits where the editor goes. The value set just above may still
                // exceed m_maxVal if the pointer went above the plot.
                if ( ypos < m_graphTop ) {
                   ypos = m_graphTop;
                }
            
                int[] xpts = new int[4];
                int[] ypts = new int[4];
                
                                
                // The strip to the right exists only when a next row exists, so the last row skips
                // it.
                if ( m_selectedRow + 1 < (int)m_rows.size()  ) {
                   row = m_selectedRow;
                   
                   //segment to the right of the point
                   g.setColor(getCellColor(0, m_selectedColumn));
                   
                   // The selected strip is drawn as an outline in component coordinates, inset 1
                   // px. Its left top corner follows the edited value, not the stored one.
                   xpts[0] = m_graphLeft + row * m_setWidth +1;
                   ypts[0] = m_graphTop+m_graphH - (int)((m_edit.getDouble())*scale)+1;
                   xpts[1] = m_graphLeft + (row+1)*m_setWidth -1;
                   ypts[1] = m_graphTop + m_graphH - (int)((getValue(row+1, m_selectedColumn))*scale)+1;
                   xpts[2] = m_graphLeft + (row+1)*m_setWidth -1;
                   ypts[2] = m_graphTop + m_graphH-1;
                   xpts[3] = m_graphLeft + (row)*m_setWidth+1;
                   ypts[3] = m_graphTop + m_graphH-1;
                   
                   g.drawPolygon(xpts, ypts, 4);
                   
                   // The same quad is drawn again 1 px further out in the highlight colour. That
                   // gives a two-line border: series colour inside, selection colour outside.
                   g.setColor(m_selectedColor);
                
                   // Grows the quad by one pixel each way: left corners move left, right corners
                   // move right, top corners move up and bottom corners move down.
                   xpts[0]--;
                   xpts[1]++;
                   xpts[2]++;   
                   xpts[3]--;
                   ypts[0]--;
                   ypts[1]--;
                   ypts[2]++;
                   ypts[3]++;
                   
                   g.drawPolygon(xpts, ypts, 4);                                      
                   
                   
                } 
                  
                //segment to the left of the point
                if ( m_selectedRow != 0 ) {
                    row = m_selectedRow-1;
                    g.setColor(getCellColor(0, m_selectedColumn));
                    
                    xpts[0] = m_graphLeft + row * m_setWidth +1;
                    ypts[0] = m_graphTop+m_graphH - (int)((getValue(row, m_selectedColumn))*scale)+1;
                    xpts[1] = m_graphLeft + (row+1)*m_setWidth -1;
                    ypts[1] = m_graphTop+m_graphH - (int)((m_edit.getDouble())*scale)+1;
                    xpts[2] = m_graphLeft + (row+1)*m_setWidth -1;
                    ypts[2] = m_graphTop+m_graphH-1;
                    xpts[3] = m_graphLeft + (row)*m_setWidth+1;
                    ypts[3] = m_graphTop+m_graphH-1;
                    g.drawPolygon(xpts, ypts, 4); 
                    g.setColor(m_selectedColor); 
               
                    xpts[0]--;
                    xpts[1]++;
                    xpts[2]++;
                    xpts[3]--;
                    ypts[0]--;
                    ypts[1]--;
                    ypts[2]++;
                    ypts[3]++;
                    g.drawPolygon(xpts, ypts, 4); 
                }
                
               
                
                // Keeps the whole editor above the x axis by lifting its top by its own height
                // when needed.
                if ( ypos > m_graphH + m_graphTop - m_edit.getHeight() ) {
                   ypos = m_graphH + m_graphTop - m_edit.getHeight();
                }    
               
                  
                // If the editor would run past the reserved right margin, it flips to the left of
                // the point. Moving it by its width plus 10 puts its right edge 5 px left of the
                // point.
                if ( x + m_edit.getWidth()+m_graphRight > getWidth() ) {
                   x -= 10 + m_edit.getWidth();
                }
             
                // Hands the final position to fixEdit, which places the editor component.
                fixEdit(0.0, false, x, ypos);
             }// end if selected
                   
             // The frame lines are drawn after the image and outlines, so the borders are never
             // covered by them.
             g.setColor(getForeground());
        
             //draw x axis
             g.drawLine( m_graphLeft , 
                         m_graphH + m_graphTop ,
                         getWidth()-1-m_graphRight ,
                         m_graphH + m_graphTop
                       );
                   
             //draw y-axis
             g.drawLine( m_graphLeft,
                      m_graphTop,
                      m_graphLeft,
                      m_graphH + m_graphTop
                    );
                   
             //draw top axis
             g.drawLine( m_graphLeft,
                      m_graphTop,
                      getWidth()-1-m_graphRight,
                      m_graphTop
                    );
                   
             //draw right axis
             g.drawLine( getWidth()-1-m_graphRight,
                      m_graphTop,
                      getWidth()-1-m_graphRight,
                      m_graphH+m_graphTop
                    );
             
             // Holds the "Ag" text height, used only to centre the interval labels vertically.
             int ascent = 0;
        
             //row labels    
             if ( m_useRowLabels ) {
                // The height of "Ag" serves as the thickness of each label once it is rotated.
                int labelHeight = (int)m_rowLabelsFont.getStringBounds("Ag", new FontRenderContext(m_rowLabelsFont.getTransform(), false, false)).getHeight();
                g.setColor(getForeground());
                AffineTransform t = new AffineTransform();
                // A quarter turn makes the label text run downward in screen coordinates, so long
                // labels fit under narrow point spacing.
                t.rotate(Math.PI/2, 0, 0);
                g.setFont(m_rowLabelsFont.deriveFont(t));
                for ( row=0; row<m_rowLabels.size(); row++ ) {
                   // Interior labels are shifted left by half their thickness so they centre on
                   // the point's x position.
                   int x = row * m_setWidth + m_graphLeft - labelHeight/2;               
                   try {
                      // The last label is pulled inside the right border and the first is drawn 1
                      // px inside the left axis, so neither is clipped at the plot edges.
                      if ( row == m_rowLabels.size()-1 ) {
                         g.drawString((String)m_rowLabels.elementAt(row), getWidth()-m_graphRight-labelHeight-1, m_graphH + m_graphTop + 2);
                            
                      } else if ( row == 0 ) {
                         g.drawString((String)m_rowLabels.elementAt(row), m_graphLeft + 1 , m_graphH + m_graphTop + 2);
                      } else {
                         g.drawString((String)m_rowLabels.elementAt(row), x, m_graphH + m_graphTop + 2); 
                      }
              
                   } catch(Exception e) { }
                }      
             }
                   
             // The row caption goes at the spot dataChanged centred under the plot, 3 px above the
             // component bottom.
             if ( m_useRowLabel ) {
                g.setColor(getForeground());     
                g.setFont(getRowLabelFont());
                g.drawString(m_rowLabel, m_rowLabelX, m_rowLabelY);    
             }
        
             //units label
             if ( m_unitsLabel.length() > 0  ) {
                g.setColor(getForeground());     
                // Width and height are measured unrotated. dataChanged reserved h + 3 px on the
                // left for this label.
                int w = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth();
                int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
                AffineTransform t = new AffineTransform();
                t.rotate(4.712392121977343, 0, 0);
                g.setFont(m_unitsLabelFont.deriveFont(t));
                g.drawString(m_unitsLabel, h+2, m_graphH/2 + m_graphTop + w/2);
             }
             
             // Value labels at each interval along the left axis, and optionally also on the
             // right.
             if ( m_useIntervalLabels ) {
                //text height
                ascent = (int)getFont().getStringBounds("Ag", new FontRenderContext(getFont().getTransform(), false, false)).getHeight();
                g.setColor(getForeground());
                g.setFont(getFont());
                double max = m_maxVal;
                double startValue = 0d;
                double width;
            
                // If the space under the plot is less than half a text line, the 0 label is
                // skipped so it does not hang below the component.
                if (  m_graphBottom - 3 < ascent/2 ) {
                   startValue = m_interval;
                }
               
                // Labels run from startValue up to and including m_maxVal. Example: interval 10
                // and max 50 give 0, 10, 20, 30, 40 and 50.
                for ( double i=startValue; i<=max; i+=m_interval ) {
                   String s = toStr(i);
                   // Each label ends 3 px left of the axis. Its baseline sits half a text height
                   // below the grid level, which centres the text on that line.
                   width = (int)getFont().getStringBounds(s, new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
                   g.drawString( s, 
                              m_graphLeft - (int)width - 3,
                              (int)(m_graphTop+m_graphH+(ascent/2) - (i*scale))
                            ); 
                        
                   // The right-hand copy starts 3 px past the plot's right edge, inside the margin
                   // dataChanged reserved when this flag was set.
                   if ( m_labelsOnRightSide ) {      
                      g.drawString( s, 
                                    m_graphLeft + m_graphW + 3,
                                    (int)(m_graphTop+m_graphH+(ascent/2) - (i*scale))
                                  );  
                   }
                }
             } 
             
             // The foreground grid is drawn over the areas directly on g, using the same interval
             // values as the background grid but in component coordinates.
             if ( m_gridLinesInForeground && m_useGridLines ) {
                 g.setColor(m_gridColor);
                 for ( double i=m_interval; i<m_maxVal; i+=m_interval ) {
                    g.drawLine( m_graphLeft-1,
                            m_graphH+m_graphTop - (int)(i*scale),
                            m_graphLeft+m_graphW-1,
                            m_graphH+m_graphTop - (int)(i*scale)
                          ); 
                 }
             }         
          }//end if row centric     
          
          else {
              // Column-centric branch, a mirror of the row-centric one: each row is a series and a
              // point's x position comes from its column index.
              if ( m_img == null ) {
                m_img = new BufferedImage(m_graphW-2, m_graphH, BufferedImage.TYPE_INT_ARGB_PRE);
                Graphics _g = m_img.getGraphics();
            
                _g.setColor(m_chartBackground);
                _g.fillRect(0, 0, m_graphW-2, m_graphH);
            
                // The background grid goes into the image before the areas so the strips cover it.
                if ( !m_gridLinesInForeground && m_useGridLines ) {
                   _g.setColor(m_gridColor);
                   for ( double i=m_interval; i<m_maxVal; i+=m_interval ) {
                      _g.drawLine( 0,
                                   m_graphH-(int)(i*scale),
                                   m_graphW,
                                   m_graphH-(int)(i*scale)
                                 );                                 
                   }
                }
                
                int[] xpts = new int[4];
                int[] ypts = new int[4];
                
                // Each row's series is filled as strips between neighbouring columns; later rows
                // paint over earlier ones.
                for ( row=0; row<(int)m_rows.size(); row++ ) {
                   for ( col=0; col<(int)m_columns.size()-1; col++ ) {
                      
                      
                      try {
                         // Skips the two strips that touch the selected point in the selected row;
                         // they are outlined later from the edited value.
                         if ( (row == m_selectedRow ) && (( col+1 == m_selectedColumn ) || ( col == m_selectedColumn)) ) {
                            
                         } else {
                      
                         // Colour comes from getCellColor(row, 0), so all strips of one row share
                         // the series colour.
                         _g.setColor(getCellColor(row, 0));
                      
                         // Same quad as in row-centric mode, with the column index giving x.
                         // Coordinates are relative to the image.
                         xpts[0] = col * m_setWidth;
                         ypts[0] = m_graphH - (int)((getValue(row, col))*scale);
                         xpts[1] = (col+1)*m_setWidth;
                         ypts[1] = m_graphH - (int)((getValue(row, col+1))*scale);
                         xpts[2] = (col+1)*m_setWidth;
                         ypts[2] = m_graphH;
                         xpts[3] = col*m_setWidth;
                         ypts[3] = m_graphH;
                         
                         _g.fillPolygon(xpts, ypts, 4);
                         
                         if ( m_drawOutlines ) {
                            _g.setColor(m_outlineColor);
                            _g.drawPolygon(xpts, ypts, 4); 
                         }
                         }
                         
                      } catch(Exception e) { 
                      }   
                   }
                }
                
                _g.dispose();
            
                // Map shapes are rebuilt together with the image, with the same 2 px gaps either
                // side of each midpoint.
                if ( m_enableImageMapping ) {
                   if ( m_map == null ) {
                      m_map = new pv.jsp.imgmap.PVCImap("map");
                   }
               
                   ((PVHtmlTag)m_map).clear();
               
                   int[] coords8  = new int[8];
                   int[] coords10 = new int[10];
                   int offset = 2;
                   PVCIShape s;
               
                   // Rows are listed last-first, so the series drawn on top comes first in the
                   // map.
                   for ( row=(int)m_rows.size()-1; row>-1; row-- ) {
                      for ( col=0; col<(int)m_columns.size(); col++ ) {
                         // The first column's shape runs from the left axis to just short of the
                         // midpoint towards the next column.
                         if ( col == 0 ) {
                            coords8[0] = m_graphLeft;
                            coords8[1] = m_graphTop + m_graphH - (int)((getValue(row, col))*scale);
                            coords8[2] = m_graphLeft + m_setWidth/2 - offset;
                            coords8[3] = m_graphTop + m_graphH - (int)((getValue(row,col) + getValue(row,col+1))*scale/2d);
                            coords8[4] = coords8[2];
                            coords8[5] = m_graphTop + m_graphH;  
                            coords8[6] = coords8[0];
                            coords8[7] = coords8[5];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords8);
                            s.setRow(row);
                            s.setColumn(col);
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         } else if ( col == m_columns.size()-1 ) {
                            // The last column's shape runs from just past the midpoint towards the
                            // previous column out to the point.
                            coords8[0] = m_graphLeft + col*m_setWidth - m_setWidth/2 + offset;
                            coords8[1] = m_graphTop + m_graphH - (int)((getValue(row, col) + getValue(row,col-1))*scale/2d);
                            coords8[2] = m_graphLeft + col*m_setWidth;
                            coords8[3] = m_graphTop + m_graphH - (int)((getValue(row,col))*scale);
                            coords8[4] = coords8[2];
                            coords8[5] = m_graphTop + m_graphH; 
                            coords8[6] = coords8[0];
                            coords8[7] = coords8[5];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords8);
                            s.setRow(row);
                            s.setColumn(col);
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         } else {
                            // Interior columns get the five-vertex shape through both neighbouring
                            // midpoints and the point itself.
                            coords10[0] = m_graphLeft + col*m_setWidth - m_setWidth/2 + offset;
                            coords10[1] = m_graphTop + m_graphH - (int)((getValue(row, col) + getValue(row,col-1))*scale/2d);
                            coords10[2] = m_graphLeft + col*m_setWidth;
                            coords10[3] = m_graphTop + m_graphH - (int)((getValue(row,col))*scale);
                            coords10[4] = m_graphLeft + col*m_setWidth + m_setWidth/2 - offset;
                            coords10[5] = m_graphTop + m_graphH - (int)((getValue(row,col) + getValue(row,col+1))*scale/2d);   
                            coords10[6] = coords10[4];
                            coords10[7] = m_graphTop + m_graphH; 
                            coords10[8] = coords10[0];
                            coords10[9] = coords10[7];
                        
                            s = new PVCIShape(PVCIShape.POLY);
                            s.setCoords(coords10);
                            s.setRow(row);
                            s.setColumn(col);
                            s.setValue(new Double(getValue(row,col)));
                            ((java.util.Vector)m_map).add(s);
                        
                         }         
                      }
                   }
                }
              }  
            
              // The cached image goes 1 px right of the left axis, as in row-centric mode.
              g.drawImage(m_img, m_graphLeft+1, m_graphTop+0, this); 
          
              g.setColor(getForeground());
              
              // Draws the column caption at the position dataChanged computed.
              if ( m_useColumnLabel ) {
                 g.setFont(m_columnLabelFont);
                 g.drawString(m_columnLabel, m_columnLabelX, m_columnLabelY);
              }
              
              //if point selected
              if ( m_selected ) {
                 int y = 0;
                 try {
                    y = (int)(getValue(m_selectedRow, m_selectedColumn)*scale);
                 } catch(Exception e) { }
        
              
                 g.setColor(m_selectedColor);
        
                 // As in row-centric mode, the editor starts 5 px right of the selected point, and
                 // its y follows the drag unless editing is off.
                 int x = m_selectedColumn*m_setWidth + m_graphLeft + 5;   
                 int ypos = Math.min(m_graphH + m_graphTop, m_dragY);
            
                 if ( !m_allowEditing ) {
                    ypos = (m_graphH + m_graphTop) - (int)((getValue(m_selectedRow, m_selectedColumn))*scale);
                 }
            
                 // The stored value is kept when the pointer is still level with the point.
                 // Otherwise the drag height becomes a value, rounded to a multiple of m_round
                 // when that is positive.
                 if ( (m_graphH + m_graphTop) - (int)((getValue(m_selectedRow, m_selectedColumn))*scale) == ypos )
                    m_edit.setDouble(getValue(m_selectedRow, m_selectedColumn));
                 else
                 if ( m_round > 0 ) {
                    m_edit.setDouble((int)(((double)((m_graphH + m_graphTop) - m_dragY)/(double)scale + 
                                             (double)m_round/2.0d) /m_round) * m_round);
                 } else 
                    m_edit.setDouble((double)((m_graphH + m_graphTop) - m_dragY)/(double)scale);
                                        
                 if ( ypos < m_graphTop ) {
                    ypos = m_graphTop;
                 }
            
                 int[] xpts = new int[4];
                 int[] ypts = new int[4];
                
                                 
                 // col2 starts at the selected column for the strip to its right. It is
                 // decremented below so the left strip can reuse the same formulas.
                 int col2 = m_selectedColumn;
                 // The last column has no strip to its right.
                 if ( col2 + 1 != m_columns.size()  ) {
                    //segment to the right of the point
                    g.setColor(getCellColor(m_selectedRow, 0));
                    
                    xpts[0] = m_graphLeft + col2 * m_setWidth +1;
                    ypts[0] = m_graphTop+m_graphH - (int)((m_edit.getDouble())*scale)+1;
                    xpts[1] = m_graphLeft + (col2+1)*m_setWidth -1;
                    ypts[1] = m_graphTop + m_graphH - (int)((getValue(m_selectedRow, col2+1))*scale)+1;
                    xpts[2] = m_graphLeft + (col2+1)*m_setWidth -1;
                    ypts[2] = m_graphTop + m_graphH-1;
                    xpts[3] = m_graphLeft + (col2)*m_setWidth+1;
                    ypts[3] = m_graphTop + m_graphH-1;
                   
                    g.drawPolygon(xpts, ypts, 4);
                   
                    g.setColor(m_selectedColor);
                   
                    xpts[0]--;
                    xpts[1]++;
                    xpts[2]++;   
                    xpts[3]--;
                    ypts[0]--;
                    ypts[1]--;
                    ypts[2]++;
                    ypts[3]++;
                    
                    g.drawPolygon(xpts, ypts, 4);
                 } 
                   
                 //segment to the left of the point
                 if ( col2 != 0 ) {
                    g.setColor(getCellColor(m_selectedRow, 0));
                    // col2 now names the left neighbour. The left strip spans col2 to col2+1, and
                    // its right corner follows the edited value.
                    col2--;
                    
                    xpts[0] = m_graphLeft + (col2 * m_setWidth +1);
                    ypts[0] = m_graphTop+m_graphH - (int)((getValue(m_selectedRow, col2))*scale)+1;
                    xpts[1] = m_graphLeft + (col2+1)*m_setWidth -1;
                    ypts[1] = m_graphTop+m_graphH - (int)((m_edit.getDouble())*scale)+1;
                    xpts[2] = m_graphLeft + (col2+1)*m_setWidth -1;
                    ypts[2] = m_graphTop+m_graphH-1;
                    xpts[3] = m_graphLeft + (col2)*m_setWidth+1;
                    ypts[3] = m_graphTop+m_graphH-1;
                    
                   
                    g.drawPolygon(xpts, ypts, 4); 
                    g.setColor(m_selectedColor); 
                
                    xpts[0]--;
                    xpts[1]++;
                    xpts[2]++;
                    xpts[3]--;
                    ypts[0]--;
                    ypts[1]--;
                    ypts[2]++;
                    ypts[3]++;
                    
                    g.drawPolygon(xpts, ypts, 4); 
                 }
                
               
                
                 // Keeps the editor above the x axis, then flips it left of the point if it would
                 // run off the right side.
                 if ( ypos > m_graphH + m_graphTop - m_edit.getHeight() ) {
                    ypos = m_graphH + m_graphTop - m_edit.getHeight();
                 }    
               
                  
                 if ( x + m_edit.getWidth()+m_graphRight > getWidth() ) {
                    x -= 10 + m_edit.getWidth();
                 }
             
                 fixEdit(0.0, false, x, ypos);
              }// end if selected
              
              g.setColor(getForeground());
        
              //draw x axis
              g.drawLine( m_graphLeft , 
                          m_graphH + m_graphTop ,
                          getWidth()-1-m_graphRight ,
                          m_graphH + m_graphTop
                        );
                   
              //draw y-axis
              g.drawLine( m_graphLeft,
                       m_graphTop,
                       m_graphLeft,
                       m_graphH + m_graphTop
                     );
                   
              //draw top axis
              g.drawLine( m_graphLeft,
                       m_graphTop,
                       getWidth()-1-m_graphRight,
                       m_graphTop
                    );
                   
             //draw right axis
             g.drawLine( getWidth()-1-m_graphRight,
                      m_graphTop,
                      getWidth()-1-m_graphRight,
                      m_graphH+m_graphTop
                    );
             
              // Holds the "Ag" text height, used to centre the interval labels vertically.
              int ascent = 0;
                         
              //column labels
              if ( m_useColumnLabels ) {
                 // Column labels are rotated a quarter turn. The end labels are pulled inside the
                 // plot borders, the same way as row labels.
                 int labelHeight = (int)m_columnLabelsFont.getStringBounds("Ag", new FontRenderContext(m_columnLabelsFont.getTransform(), false, false)).getHeight();
                 g.setColor(getForeground());
                 AffineTransform t = new AffineTransform();
                 t.rotate(Math.PI/2, 0, 0);
                 g.setFont(m_columnLabelsFont.deriveFont(t));
                 for ( col=0; col<m_columnLabels.size(); col++ ) {
                    int x = col * m_setWidth + m_graphLeft - labelHeight/2;
                 
                    try {   
                       if ( col == m_columnLabels.size()-1 ) {
                          g.drawString((String)m_columnLabels.elementAt(col), getWidth()-m_graphRight-labelHeight-1, m_graphH + m_graphTop + 2);
                       } else if ( col == 0 ) {
                          g.drawString((String)m_columnLabels.elementAt(col), m_graphLeft + 1, m_graphH + m_graphTop + 2);   
                       } else {   
                          g.drawString((String)m_columnLabels.elementAt(col), x, m_graphH + m_graphTop + 2);
                       }
                    } catch(Exception e) { }
                 }
         
              }      
           
              if ( m_useColumnLabel ) {
                 g.setColor(getForeground());
                 g.setFont(getColumnLabelFont());
                 g.drawString(m_columnLabel, m_columnLabelX, m_columnLabelY);
              }
              
              //units label
              if ( m_unitsLabel.length() > 0  ) {
                 g.setColor(getForeground());     
                 int w = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getWidth();
                 int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
                 AffineTransform t = new AffineTransform();
                 t.rotate(4.712392121977343, 0, 0);
                 g.setFont(m_unitsLabelFont.deriveFont(t));
                 g.drawString(m_unitsLabel, h+2, m_graphH/2 + m_graphTop + w/2);
              }
             
              if ( m_useIntervalLabels ) {
                 //text height
                 ascent = (int)getFont().getStringBounds("Ag", new FontRenderContext(getFont().getTransform(), false, false)).getHeight();
                 g.setColor(getForeground());
                 g.setFont(getFont());
                 double max = m_maxVal;
                 double startValue = 0d;
            
                 // The 0 label is skipped when there is too little space below the plot for half a
                 // line of text.
                 if (  m_graphBottom - 3 < ascent/2 ) {
                    startValue = m_interval;
                 }
               
                 for ( double i=startValue; i<=max; i+=m_interval ) {
                    String s = toStr(i);
                    double width = (int)getFont().getStringBounds(s, new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
                    g.drawString( s, 
                               m_graphLeft - (int)width - 3,
                               (int)(m_graphTop+m_graphH+(ascent/2) - (i*scale))
                             ); 
                        
                    if ( m_labelsOnRightSide ) {      
                       g.drawString( s, 
                                     m_graphLeft + m_graphW + 3,
                                     (int)(m_graphTop+m_graphH+(ascent/2) - (i*scale))
                                   );  
                    }
                 }
              } 
             
              // The foreground grid is drawn last over the areas, from the first interval up to
              // just below m_maxVal.
              if ( m_gridLinesInForeground && m_useGridLines ) {
                  g.setColor(m_gridColor);
                  for ( double i=m_interval; i<m_maxVal; i+=m_interval ) {
                     g.drawLine( m_graphLeft-1,
                             m_graphH+m_graphTop - (int)(i*scale),
                             m_graphLeft+m_graphW-1,
                             m_graphH+m_graphTop - (int)(i*scale)
                           ); 
                  }
              }         
          }//end if column centric
         
          // Custom labels are drawn last so they sit above everything else. This is skipped if an
          // earlier step threw.
          paintCustomLabels(g);
     
       } catch(Exception e) { 
       }
    }     
    
    
    /**
     * Recomputes every layout field from the component size, fonts and labels, then drops the
     * cached image. It must run before painting or hit-testing whenever the size, data or label
     * settings change.
     */
    void dataChanged() {
       // The base class updates its shared state first; only then does this method build the
       // layout.
       super.dataChanged();
       try {
          if ( !ok() ) return;
         
          int labelHeight = 0;
          int labelWidth = 0;
         
          // Margins are rebuilt from zero each call, so repeated calls do not keep adding space.
          m_graphLeft = 0;
          m_graphRight = 0;
        
          if ( m_unitsLabel.length() > 0  ) {
             int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(), false, false)).getHeight();
             m_graphLeft += h + 3;
          }
        
          if ( m_useIntervalLabels ) {
             // The margin is sized from the text for eleven intervals, taken as a sample of the
             // widest label, plus 5 px. The same width is used for the right margin when labels
             // are also shown there.
             int width = (int)getFont().getStringBounds(toStr(m_interval * 11d), new FontRenderContext(getFont().getTransform(), false, false)).getWidth();
             m_graphLeft += width + 5;
             if ( m_labelsOnRightSide ) {
                m_graphRight = (int)width + 5;
             }
          }
        
          // The plot width is fixed here, before the bottom space is measured.
          m_graphW = getWidth() - m_graphLeft - m_graphRight;
        
          m_graphTop  = 0;
          if ( m_title.length() > 0 ) {
             // Title height plus 4 px, matching the baseline paint0 uses 4 px above the plot top.
             m_graphTop = (int)(m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getHeight()+4);
          }
        
          labelHeight = 0;
          m_graphBottom = 0;
          // Only the caption for the axis in use is measured; it adds its height plus 4 px below
          // the plot.
          if ( m_rowCentric ) {
             if ( m_useRowLabel ) {
                labelHeight = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight();    
                labelWidth  = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
                m_graphBottom += 4 + labelHeight;
                // Centres the caption under the plot and puts its baseline 3 px above the
                // component bottom.
                m_rowLabelX = m_graphLeft + m_graphW / 2 - labelWidth / 2;
                m_rowLabelY = getHeight()-3;
             }      
          
             // n points sit on n-1 equal intervals, so 4 rows across a 300 px graph give 100 px
             // per step; the integer remainder stays unused at the right. With a single row the
             // step is the whole plot width.
             m_setWidth = m_graphW / Math.max(1, m_rows.size()-1);
          } else {
             if ( m_useColumnLabel ) {
                labelHeight = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight();    
                labelWidth  = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
                m_graphBottom += 4 + labelHeight;
                m_columnLabelX = m_graphLeft + m_graphW / 2 - labelWidth / 2;
                m_columnLabelY = getHeight()-3;
             }      
          
             // Same spacing rule as row-centric mode: n columns sit on n-1 intervals, and a single
             // column takes the whole width.
             m_setWidth = m_graphW / Math.max(1, m_columns.size()-1);
          }
        
          labelHeight = 0;
        
          int width =0;
        
          // Measures every point label. They are drawn rotated a quarter turn, so labelHeight
          // keeps the longest label width, which becomes the vertical space they need.
          if ( m_rowCentric ) {
             for ( int i=0; i<m_rows.size(); i++ ) {
                width = (int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getWidth();
                labelWidth = Math.max((int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(), false, false)).getHeight(), labelWidth);
                labelHeight = Math.max(width, labelHeight); 
          }
          
          } else {
             for ( int i=0; i<m_columns.size(); i++ ) {
                width = (int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getWidth();
                labelWidth = Math.max((int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(), false, false)).getHeight(), labelWidth);
                labelHeight = Math.max(width, labelHeight); 
          }
          }
        
          // Room for point labels is added only when the labels for the current axis are turned
          // on.
          if ( m_useRowLabels && m_rowCentric ) {
             m_graphBottom += labelHeight+2;
          } else if ( m_useColumnLabels && !m_rowCentric ) {
             m_graphBottom += labelHeight+2;
          }    
                   
          // If the bottom space would leave no plot, it is cut to half the component height.
          if ( m_graphBottom > getHeight()-m_graphTop )
             m_graphBottom = getHeight()/2;
                 
          // Plot height is what is left between the top margin and the bottom space.
          m_graphH = getHeight()-m_graphBottom-m_graphTop;
          
          // Clearing the cache makes the next paint0 rebuild the areas and map with the new
          // layout.
          m_img = null;
       } catch(Exception e) { 
       }
    } 

    
    /**
     * With nothing selected, selects the data point nearest the click and shows the editor. With a
     * point already selected, a left click accepts the edit and a right click rejects it.
     */
    public void dblClick(int x, int y, boolean rightClicked) {
       if ( !m_selected ) {
          // Converts the click into plot coordinates, where x = 0 is the left axis and y = 0 is
          // the plot top.
          x -= m_graphLeft;
          y -= m_graphTop;
 
          if ( m_rowCentric ) {
             // Rounds to the nearest point index. Example: step 100 maps x 149 to (149+50)/100 = 1
             // and x 151 to 2. Needs m_setWidth > 0 from dataChanged.
             m_selectedRow = (x + m_setWidth/2)/m_setWidth;
             
             if ( (int)m_rows.size() > m_selectedRow && m_selectedRow >= 0) {
                int temp = 0;
                // Only series whose point lies within 100 px of the click vertically count. Using
                // <= lets a later series win a tie, which is the series painted on top.
                int reg = 100;
                double scale = m_graphH/(m_maxVal-m_minVal);
                for ( int i=0; i<m_columns.size(); i++ ) {
                   temp = Math.abs(y - (m_graphH - ((int)((getValue(m_selectedRow,  i))*scale)))); 
                   if ( temp <= reg ) {
                      reg = temp;
                      m_selectedColumn = i;
                   }
                }
                
                // If no series was chosen, the selection is cleared and nothing else changes.
                if ( m_selectedColumn < 0 ) {
                   m_selectedRow = -1;
                   m_selectedColumn = -1;
                   m_selected = false;      
                   return;
                }
                        
                m_selected = true;
                fireChartChanged(1);
            
                // The editor is shown and focused only when editing is allowed. Otherwise the
                // point is just highlighted.
                if ( m_allowEditing ) {
                   m_edit.setVisible(true);
                   m_edit.requestFocus();
                } else {
                   m_edit.setVisible(false);
                }
                
                // Starts m_dragY at the point's own pixel height, so paint0 sees ypos equal to the
                // point and shows the stored value exactly.
                m_dragY = m_graphTop + m_graphH - (int)(getValue(m_selectedRow, m_selectedColumn)*scale);
                // Clearing the cache makes the next paint leave out the strips touching the point
                // and draw them as outlines.
                m_img = null;
                repaint();
                return;
                
                
             }
             // A click left or right of every point clears the selection.
             m_selectedRow = -1;
             m_selectedColumn = -1;
             m_selected = false;
          } else {
             // Column-centric mirror: the click's x gives the nearest column, and the nearest
             // row's series within 100 px is chosen.
             m_selectedColumn = (x + m_setWidth/2)/m_setWidth;
             
             if ( (int)m_columns.size() > m_selectedColumn && m_selectedColumn >= 0) {
                int temp = 0;
                int reg = 100;
                double scale = m_graphH/(m_maxVal-m_minVal);
                for ( int i=0; i<m_rows.size(); i++ ) {
                   temp = Math.abs(y - (m_graphH - ((int)((getValue( i, m_selectedColumn))*scale)))); 
                   if ( temp <= reg ) {
                      reg = temp;
                      m_selectedRow = i;
                   }
                }
             
             
                // The row is accepted only if it is a valid index; any other result clears the
                // selection.
                if ( (int)m_rows.size() > m_selectedRow && m_selectedRow >= 0) {
                   m_selected = true;
                   fireChartChanged(1);
            
                   if ( m_allowEditing ) {
                      m_edit.setVisible(true);
                      m_edit.requestFocus();
                   } else {
                      m_edit.setVisible(false);
                   }
             
                   m_dragY = m_graphTop + m_graphH - (int)(getValue(m_selectedRow, m_selectedColumn)*scale);
                   m_img = null;
                   repaint();
                
                   return;
                }
                m_selectedRow = -1;
                m_selectedColumn = -1;
                m_selected = false;
                return;
             }
             m_selectedRow = -1;
             m_selectedColumn = -1;
             m_selected = false;          
          }
       } else {
          // A second double-click ends the edit: a left click accepts it and a right click rejects
          // it.
          if ( !rightClicked )
             acceptSet();
          else
             rejectSet();
       }
    }

    
    /**
     * Tracks the mouse while a selected point is being edited. m_dragY feeds paint0, which turns
     * the pointer height into the new value.
     */
    void drag(java.awt.event.MouseEvent e) {
       // Dragging does nothing unless a point is selected and editing is allowed.
       if ( m_selected && m_allowEditing ) {
          // Once dragging has begun, every move updates the position and repaints, even if the
          // pointer leaves the point's band.
          if ( m_dragging ) {
             m_dragX = e.getX();
             m_dragY = e.getY();
             repaint();
          } else {
             // A drag can begin only inside the selected point's band, from half a step left of it
             // to half a step right. Example: index 2, step 100 and left margin 40 give x 190 to
             // 290.
             int start = 0;
             if ( m_rowCentric ) {
                 start = (m_selectedRow*m_setWidth + m_graphLeft-(m_setWidth/2));
             } else {
                start = (m_selectedColumn*m_setWidth + m_graphLeft-(m_setWidth/2));
             }
             int end   = start + m_setWidth;
      
             if ( e.getX() >= start && e.getX() <= end ) {
                m_dragX = e.getX();
                m_dragY = e.getY();
                // Setting m_dragging lets later moves skip the band check until other code resets
                // it.
                m_dragging = true;
                repaint();
            }
         }
       }
   }
}
