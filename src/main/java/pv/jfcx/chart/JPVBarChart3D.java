/*
 * Draws a 3D bar chart inside a unit cube and lets the user pick a bar and drag its height to edit
 * the value. dataChanged turns the chart's rows and columns into a grid of Block boxes in model
 * space, with x and y on the floor and z as the bar height. paint0 sends those boxes and the cube
 * walls through the shared scale, rotation and m_transZ steps into a cached image, then draws the
 * title, the selected bar's outline and image-map shapes on top. dblClick selects the bar nearest
 * a click, and drag records the pointer so the next paint0 can turn it into an edit value.
 * m_blocks must be built by dataChanged before dblClick or an edit drag reads it, and m_img must
 * be set back to null whenever the cached picture goes stale.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;
import pv.util.MiscFunctions;

/**
* class JPVBarChart3D - JPV Bar Chart 3D object.
*/
public class JPVBarChart3D extends JPVChart3D
{
   /**
    * Fraction of each bar slot left empty, half on each side of the bar; 0.3 leaves each bar 70%
    * of its slot in both floor directions.
    */
   double m_spacing = .3;  //Spacing

   /**
    * Corners of the cube the chart sits in, from -0.5 to 0.5 on each axis. Indices 0-3 lie on the
    * floor z=-0.5 and 4-7 on the top z=0.5. paint0 builds its faces from these: 0,3,4,7 is x=-0.5,
    * 1,2,5,6 is x=0.5, 0,3,2,1 is the floor and 0,1,6,7 is y=-0.5.
    */
   transient Vertex []m_backgroundVerts = new Vertex[8];  //Background shape vertices
   /**
    * Bars built by dataChanged, indexed [row][column] when m_rowCentric is true and [column][row]
    * otherwise, so every reader must follow that flag. Null until the first successful rebuild.
    */
   transient Block [][]m_blocks=null; //3D blocks

   /**
    * Model width of one bar slot along x: 1 divided by the count of rows (row-centric) or of
    * columns (column-centric); the x-axis labels are placed with it too.
    */
   double m_sizeX=0; //X size
   /**
    * Model depth of one bar slot along y, the reciprocal of the count of whichever dimension is
    * not on x; the y-axis labels are placed with it.
    */
   double m_sizeY=0; //Y size
   /**
    * Screen angle in radians of the projected cube edge from corner 7 to corner 6; interval labels
    * and several axis labels and titles are rotated by it so they run along that edge. It keeps
    * its last valid value when the edge collapses to a point.
    */
   double m_ang1=0; //Angle1
   /**
    * Screen angle of the projected edge from corner 6 to corner 1, used to rotate the units label;
    * it is left unchanged when that edge collapses or its slope works out to exactly PI/2.
    */
   double m_ang2=0; //Angle2

   //Constructor
   public JPVBarChart3D()
   {
      m_type = 6;  //Chart type

      //Background vertices
      m_backgroundVerts[0] = new Vertex(-0.5,-0.5,-0.5);
      m_backgroundVerts[1] = new Vertex(0.5,-0.5,-0.5);
      m_backgroundVerts[2] = new Vertex(0.5,0.5,-0.5);
      m_backgroundVerts[3] = new Vertex(-0.5,0.5,-0.5);
      m_backgroundVerts[4] = new Vertex(-0.5,0.5,0.5);
      m_backgroundVerts[5] = new Vertex(0.5,0.5,0.5);
      m_backgroundVerts[6] = new Vertex(0.5,-0.5,0.5);
      m_backgroundVerts[7] = new Vertex(-0.5,-0.5,0.5);
   }

   /**
    * Only stores the value; the bars keep their widths until dataChanged runs again and lays them
    * out with the new spacing.
    */
   public void setSpacing(double spacing) { m_spacing=spacing; }
   public double getSpacing() { return m_spacing; }

   /**
   * showTools - Show the chart's tool frame.  This method creates and shows
   * a frame with the chart's editors and controls.
   *
   * @return the tool frame created.
   */
   public JPVChartToolFrame showTools()
   {
      JPVChartToolFrame frame = super.showTools(); //Get frame

      // Adds a panel for this chart's bar settings to the frame built by the superclass,
      // registered under the name "Bar 3D".
      JPVBar3DToolPanel panel = new JPVBar3DToolPanel();
      panel.setChart(this);

      frame.addPanel("Bar 3D", panel);

      return frame;
   }

   /**
   * dataChanged - Called by the interface.  This routine should be called by
   * the user if the data in the list changed.
   */
   void dataChanged()
   {
      // The superclass update runs before the blocks are rebuilt from the current rows, columns
      // and m_rowCentric.
      super.dataChanged(); //Superclass data changed

      try
      {
      // Leaves m_blocks and m_img unchanged when ok() is false. On success m_img is cleared at the
      // end so paint0 rebuilds the cached picture; an exception anywhere ends the method without
      // being reported.
      if (!ok() ) return;

      //Get max val
      double maxVal = Double.MIN_VALUE;
      // Largest value over all rows, used to scale bar heights. It starts at Double.MIN_VALUE, the
      // smallest positive double, and only grows, so val/maxVal never divides by zero; if no value
      // is above that start it stays at that tiny number.
      for (int j=0; j<m_rows.size(); j++)
      {
         float val = getMaxRowValue(((Integer)m_rows.elementAt(j)).intValue());
         if ( val>maxVal) maxVal = val;
      }

      //Samples on X axis
      if ( m_rowCentric)
      {
         // Row-centric layout: rows run along x and columns along y. Example with 4 rows and
         // m_spacing 0.3: m_sizeX is 0.25, offX is 0.5-0.0375=0.4625 and each bar is 0.175 wide.
         // Row 0 then spans -0.4625 to -0.2875 and row 3 spans 0.2875 to 0.4625, leaving 0.0375 at
         // each wall and 0.075 between bars.
         m_sizeX = 1.0/m_rows.size();
         m_sizeY = 1.0/m_columns.size();

         //Offset
         double offX = 0.5-m_spacing*m_sizeX/2.0;
         double offY = 0.5-m_spacing*m_sizeY/2.0;
         //Spacing
         double sizeX = m_sizeX*(1.0-m_spacing);
         double sizeY = m_sizeY*(1.0-m_spacing);

         //New blocks
         m_blocks = new Block[m_rows.size()][m_columns.size()];

            //Current position
            for (int i=0; i<m_rows.size(); i++) //rows
            {
               for (int j=0; j<m_columns.size(); j++) //for each column
               {
                  // Columns are laid out in reverse along y, so column 0 takes the slot with the
                  // largest y; the column labels in paint0 undo the same reversal.
                  int col = m_columns.size()-1-j;

                  // getCellColor and getValue take the row index first and the column second, as
                  // in the column-centric branch below.
                  Color color = getCellColor(i,j); //Get color
                  // The bar floor is z=-0.5 and its top is val/maxVal-0.5, so the largest value
                  // reaches the cube top at 0.5 and half of it stops at 0; a negative value puts
                  // the top below the floor.
                  double val = getValue(i,j);      //Get value
                  float hsb[] = new float[3];
                  // The color is kept as hue, saturation and brightness so Block.paint can shade
                  // each face by changing only the brightness.
                  Color.RGBtoHSB(color.getRed(),color.getGreen(),color.getBlue(),hsb);

                  //Add block
                  m_blocks[i][j] = new Block(i*m_sizeX-offX,col*m_sizeY-offY,-0.5,
                     i*m_sizeX+sizeX-offX,col*m_sizeY+sizeY-offY,val/maxVal-0.5,
                     hsb[0],hsb[1],hsb[2]);
               }
            }
      }
      else //Column centric
      {
         // Column-centric layout mirrors the branch above with the roles swapped: columns run
         // along x, rows run along y in reverse, and the array is indexed [column][row].
         m_sizeX = 1.0/m_columns.size();
         m_sizeY = 1.0/m_rows.size();

         //Offset
         double offX = 0.5-m_spacing*m_sizeX/2.0;
         double offY = 0.5-m_spacing*m_sizeY/2.0;
         //Spacing
         double sizeX = m_sizeX*(1.0-m_spacing);
         double sizeY = m_sizeY*(1.0-m_spacing);

         //New blocks
         m_blocks = new Block[m_columns.size()][m_rows.size()];

            //Current position
            for (int i=0; i<m_columns.size(); i++) //columns
            {
               for (int j=0; j<m_rows.size(); j++) //for each row
               {
                  // Rows are reversed along y, so row 0 takes the slot with the largest y.
                  int row = m_rows.size()-1-j;

                  // Arguments are swapped because j is the row here and i the column.
                  Color color = getCellColor(j,i); //Get color
                  double val = getValue(j,i);      //Get value
                  float hsb[] = new float[3];
                  Color.RGBtoHSB(color.getRed(),color.getGreen(),color.getBlue(),hsb);

                  //Add block
                  m_blocks[i][j] = new Block(i*m_sizeX-offX,row*m_sizeY-offY,-0.5,
                     i*m_sizeX+sizeX-offX,row*m_sizeY+sizeY-offY,val/maxVal-0.5,
                     hsb[0],hsb[1],hsb[2]);
               }
            }
      }

      //No image
      m_img = null;
      }
      catch (Exception e) {}
   }

   /**
   * paint0 - Paint the object.
   *
   * @param g the graphics object to draw on.
   */
   void paint0(Graphics g)
   {
      // The cached picture of walls, grid, labels and unselected bars is built only when m_img is
      // null; every call then draws that picture plus the title, selection outline and custom
      // labels, which are not cached. Exceptions are caught and dropped, so a failure ends this
      // paint quietly.
      try
      {
      if (!ok() ) return;

      // One model unit maps to one eighth of the component size in pixels, truncated by integer
      // division. y is negated, and z uses the mean of the two magnitudes. Example: a 400x320
      // component gives 50, -40 and 45.
      m_scaleX = getWidth()/8; //Scale factors
      m_scaleY = -getHeight()/8;
      m_scaleZ = (m_scaleX-m_scaleY)/2.0;

      // The superclass m_maxVal is the value treated as the full cube height when placing interval
      // lines and converting drag distance to an edit value.
      double maxVal = m_maxVal;

      //Vertices
      Vertex []verts = new Vertex[8];
      //Temp
      for (int i=0; i<8; i++) verts[i] = m_backgroundVerts[i];
      // Each cube corner goes through the same scale, rotateY, rotateX and m_transZ steps as the
      // bars, so walls and bars share one projection. Only x and y are multiplied by m_transZ; z
      // is kept for depth comparisons.
      for (int i=0; i<8; i++)
      {
         verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
         verts[i] = verts[i].rotateY(cY,sY);
         verts[i] = verts[i].rotateX(cX,sX);
         verts[i].x *= m_transZ; verts[i].y *= m_transZ;
      }

      //Create an image to draw on
      if ( m_img == null)
      {
         //Draw component data on image
         Graphics gFix = null;
            // Opaque components get an RGB image prefilled with the background; otherwise an
            // ARGB_PRE image starts fully transparent so whatever lies behind the component shows
            // through.
            if ( isOpaque())
            {
               m_img = new BufferedImage( getWidth(),getHeight(),BufferedImage.TYPE_INT_RGB);
               gFix  = m_img.getGraphics();
               gFix.setColor(getBackground());
               gFix.fillRect(0,0,getWidth(),getHeight());
            }
            else
            {
               m_img = new BufferedImage( getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
               gFix  = m_img.getGraphics();
            }

         gFix.setClip(0,0,getWidth(),getHeight()); //Set clip
         // From here every drawing call on gFix is offset by the chart translation, so projected
         // coordinates can be used directly as pixel positions.
         gFix.translate((int)m_transX,(int)m_transY); //Set translation

         //Set text angles
         Double tmp = new Double(Math.atan((verts[6].y-verts[7].y)/(verts[6].x-verts[7].x)));
         // atan of dy/dx gives the slope angle of the edge. When both corners project to the same
         // point the ratio is 0/0, atan returns NaN, and the previous m_ang1 is kept.
         if(!tmp.isNaN()) m_ang1 = tmp.doubleValue();
         tmp = new Double(Math.atan((verts[1].y-verts[6].y)/(verts[1].x-verts[6].x)));
         // An edge with dx zero and dy positive gives atan(+infinity), which is PI/2; that result
         // is skipped too and the old m_ang2 stays.
         if(!tmp.isNaN()&&tmp.doubleValue() != Math.PI/2) m_ang2 = tmp.doubleValue();


         // Only one side wall is filled: the x=-0.5 wall (0,3,4,7) when its y=0.5 edge has the
         // smaller summed z after rotation, else the x=0.5 wall (1,2,5,6). Each wall is filled
         // with m_chartBackground and then outlined in the foreground color.
         int px[] = new int[4], py[] = new int[4];
         //Left or right?
         if ( verts[3].z+verts[4].z < verts[2].z+verts[5].z)
         {
            px[0]=(int)verts[0].x; px[1]=(int)verts[3].x; px[2]=(int)verts[4].x; px[3]=(int)verts[7].x;
            py[0]=(int)verts[0].y; py[1]=(int)verts[3].y; py[2]=(int)verts[4].y; py[3]=(int)verts[7].y;

            //Fill side
            gFix.setColor(m_chartBackground);
            gFix.fillPolygon(px,py,4);
            //Outline
            gFix.setColor(getForeground());
            gFix.drawPolygon(px,py,4);
         }
         else
         {
            px[0]=(int)verts[1].x; px[1]=(int)verts[2].x; px[2]=(int)verts[5].x; px[3]=(int)verts[6].x;
            py[0]=(int)verts[1].y; py[1]=(int)verts[2].y; py[2]=(int)verts[5].y; py[3]=(int)verts[6].y;

            //Fill side
            gFix.setColor(m_chartBackground);
            gFix.fillPolygon(px,py,4);
            //Outline
            gFix.setColor(getForeground());
            gFix.drawPolygon(px,py,4);
         }

            //Bottom
            px[0]=(int)verts[0].x; px[1]=(int)verts[3].x; px[2]=(int)verts[2].x; px[3]=(int)verts[1].x;
            py[0]=(int)verts[0].y; py[1]=(int)verts[3].y; py[2]=(int)verts[2].y; py[3]=(int)verts[1].y;

            //Fill bottom
            gFix.setColor(m_chartBackground);
            gFix.fillPolygon(px,py,4);
            //Outline
            gFix.setColor(getForeground());
            gFix.drawPolygon(px,py,4);

            //Back
            px[0]=(int)verts[0].x; px[1]=(int)verts[1].x; px[2]=(int)verts[6].x; px[3]=(int)verts[7].x;
            // The y=-0.5 wall, corners 0,1,6,7, is filled after the floor, so its fill lies over
            // the floor outline where they meet.
            py[0]=(int)verts[0].y; py[1]=(int)verts[1].y; py[2]=(int)verts[6].y; py[3]=(int)verts[7].y;

            //Fill back
            gFix.setColor(m_chartBackground);
            gFix.fillPolygon(px,py,4);
            //Outline
            gFix.setColor(getForeground());
            gFix.drawPolygon(px,py,4);

            // The units label is drawn inside this block, so it appears only when m_interval is
            // positive.
            if ( m_interval>0.0)   //Plot interval lines
            {
               // Corners 0 and 7 differ only in z, so (verts[0]-verts[7])/maxVal is the screen
               // step for one value unit up the cube. Because scaling, rotation and m_transZ are
               // linear, the same step lifts any floor corner. Example: if corner 7 projects 200
               // px above corner 0 and maxVal is 100, a value of 25 sits 50 px above the floor.
               double dyInterval = (double)(verts[0].y-verts[7].y);   //Total dy
               dyInterval /= (double)maxVal;                          //Interval dy

               double dxInterval = (double)(verts[0].x-verts[7].x);   //Total dx
               dxInterval /= (double)maxVal;                          //Interval dx

               gFix.setColor(getForeground());   //Select color

               // The height of "0" in the chart font, scaled into vo, moves each label down by
               // half a scaled line. Text is drawn at natural size when m_transZ is 3.5 and grows
               // or shrinks with it.
               int ho = (int)getFont().getStringBounds("0",
                  new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
               int vo = (int)(ho*(m_transZ/3.5));
               int maxw = 0;
               // Interval labels use the chart font rotated to m_ang1, so they run parallel to the
               // projected edge 7-6, and scaled with m_transZ.
               AffineTransform at = new AffineTransform();
               at.setToRotation(m_ang1,0,0);
               at.scale(m_transZ/3.5,m_transZ/3.5);
               gFix.setFont(getFont().deriveFont(at));

               // Lines run from m_interval up to but not including maxVal, so the floor and the
               // cube top get none. Example: interval 10 with maxVal 35 gives lines at 10, 20 and
               // 30; with maxVal 30 only 10 and 20.
               for (double dy=m_interval; dy<maxVal; dy+=m_interval)
               {
                  //Draw lines
                  if ( m_useGridLines)
                  {
                     gFix.setColor(m_gridColor);
                     // Each grid line is drawn on the y=-0.5 wall as edge 0-1 lifted, plus on one
                     // side as edge 3-0 when m_rotY is negative, otherwise edge 1-2.
                     gFix.drawLine((int)(verts[0].x-dxInterval*dy),(int)(verts[0].y-dyInterval*dy),
                     (int)(verts[1].x-dxInterval*dy),(int)(verts[1].y-dyInterval*dy));
                     if ( m_rotY < 0)
                     gFix.drawLine((int)(verts[3].x-dxInterval*dy),(int)(verts[3].y-dyInterval*dy),
                     (int)(verts[0].x-dxInterval*dy),(int)(verts[0].y-dyInterval*dy));
                     else
                     gFix.drawLine((int)(verts[1].x-dxInterval*dy),(int)(verts[1].y-dyInterval*dy),
                     (int)(verts[2].x-dxInterval*dy),(int)(verts[2].y-dyInterval*dy));
                  }

                  gFix.setColor(getForeground());   //Select color
                  if ( m_useIntervalLabels)
                  {
                     // toStr formats the interval value; l is its scaled pixel width, and maxw
                     // keeps the widest label plus 5 px so the units label can be placed beyond
                     // all of them.
                     String number = toStr(dy);    //Get number
                     int l = (int)((int)getFont().getStringBounds(number,
                        new FontRenderContext(getFont().getTransform(),false,false)).getWidth()*(m_transZ/3.5));
                     if ( l+5 > maxw)
                        maxw = l+5;
                     // With m_rotY negative a label starts 5 px past lifted corner 1 along m_ang1;
                     // otherwise it ends 5 px before lifted corner 0, by stepping back its own
                     // width plus 5 in the same direction.
                     if ( m_rotY < 0)
                        gFix.drawString(number,(int)(verts[1].x-dxInterval*dy+5*Math.cos(m_ang1)),
                           (int)(verts[1].y-dyInterval*dy+vo/2+5*Math.sin(m_ang1)));
                     else
                        gFix.drawString(number,
                           (int)(verts[0].x-dxInterval*dy-(5+l)*Math.cos(m_ang1)),
                           (int)(verts[0].y-dyInterval*dy+vo/2-(5+l)*Math.sin(m_ang1)));
                  }
               }

               //Draw centered units label
               if ( m_unitsLabel.length()!=0)
               {
                  // The units label is rotated to m_ang2 and centered on the midpoint of edge 0-7
                  // when m_rotY is positive, else of edge 6-1. It is then pushed outward along
                  // m_ang1 by maxw plus three scaled text heights so it clears the interval
                  // labels.
                  gFix.setColor(getForeground());

                  AffineTransform at2 = new AffineTransform();
                  at2.setToRotation(m_ang2,0,0);
                  at2.scale(m_transZ/3.5,m_transZ/3.5);
                  gFix.setFont(m_unitsLabelFont.deriveFont(at2));

                  double x = m_unitsLabelFont.getStringBounds(m_unitsLabel,
                     new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth();
                  double x2 = m_unitsLabelFont.getStringBounds(m_unitsLabel,
                     new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight();
                  x *= m_transZ/3.5; x2 *= m_transZ/3.5;
                  double retX, retY;
                  if (m_rotY > 0)
                  {
                     retX = (verts[0].x+verts[7].x)/2.0-Math.cos(m_ang2)*(x/2.0)-
                        Math.cos(m_ang1)*(maxw+3.0*x2);
                     retY = (verts[0].y+verts[7].y)/2.0-Math.sin(m_ang2)*(x/2.0)-
                        Math.sin(m_ang1)*(maxw+3.0*x2);
                  }else
                  {
                     retX = (verts[6].x+verts[1].x)/2.0-Math.cos(m_ang2)*(x/2.0)+
                        Math.cos(m_ang1)*(maxw+3.0*x2);
                     retY = (verts[6].y+verts[1].y)/2.0-Math.sin(m_ang2)*(x/2.0)+
                        Math.sin(m_ang1)*(maxw+3.0*x2);
                  }
                  gFix.drawString(m_unitsLabel,(int)retX, (int)retY);
               }
            }

            //Draw bars and labels
            if ( m_blocks != null)
            {
               // Bars are drawn in a fixed order, each later one covering earlier ones. The outer
               // loop walks y from its low end to its high end (column index descending, which
               // undoes the reversal from dataChanged), and the inner loop walks x in the
               // direction set by the sign of m_rotY. The selected bar is left out of the cached
               // picture because paint0 outlines it separately on every call.
               if ( m_rowCentric) //Row centric
               {
                  //Draw bars
                  for (int i=m_columns.size()-1; i>=0; i--) //columns
                  {
                     // -> x axis
                     if ( m_rotY < 0)
                     {
                        for (int j=0; j<m_rows.size(); j++) //for each row
                        {
                           // When m_selectedRow and m_selectedColumn are both -1 this test skips
                           // no bar.
                           if ( j != m_selectedRow || i != m_selectedColumn)
                              m_blocks[j][i].paint(gFix);
                        }
                     }
                     else
                     {
                        for (int j=m_rows.size()-1; j>=0; j--) //for each row
                           if ( j != m_selectedRow || i != m_selectedColumn)
                              m_blocks[j][i].paint(gFix);
                     }
                  }

                  //Row labels
                  int rightLen = 0; //Length on the right

                  //Draw axes labels
                  if ( m_useRowLabels)
                  {
                     gFix.setColor(getForeground());

                     // Row labels are turned by a right angle minus m_rotY, mirrored for negative
                     // m_rotY, and scaled with m_transZ. rightLen keeps the widest label plus 5
                     // px, which later pushes the row title past them.
                     AffineTransform at = new AffineTransform();
                     if ( m_rotY < 0)
                        at.setToRotation(-m_rotY-Math.PI/2,0,0);
                     else
                        at.setToRotation(Math.PI/2-m_rotY,0,0);
                     at.scale(m_transZ/3.5,m_transZ/3.5);
                     gFix.setFont(m_rowLabelsFont.deriveFont(at));

                     for (int j=0; j<m_rowLabels.size(); j++) //for each row
                     {
                        double d = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(j),
                           new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth();
                        d *= (m_transZ/3.5);
                        if (d+5>rightLen) rightLen = (int)(d+5);

                        int ix=0, iy=0;
                        // The anchor is the center of row j's slot along x less 0.01, at y=-0.5
                        // and z=0.51, sent through the bar projection. With m_rotY negative the
                        // label is moved back by its own rotated width so it ends 5 px before the
                        // anchor.
                        if (m_rotY < 0)
                        {
                           Vertex v = new Vertex(j*m_sizeX-0.51+m_sizeX/2.0,
                           -0.5,0.51).scale(m_scaleX,m_scaleY,m_scaleZ); //Rotated
                           v = v.rotateY(cY,sY);
                           v = v.rotateX(cX,sX);

                           ix = (int)(Math.cos(-m_rotY-Math.PI/2)*d);
                           iy = (int)(Math.sin(-m_rotY-Math.PI/2)*d);

                           gFix.drawString(
                              (String)m_rowLabels.elementAt(j), (int)(v.x*m_transZ)-ix-5,
                              (int)(v.y*m_transZ)-iy+5);
                        }
                        else
                        {
                           Vertex v = new Vertex(j*m_sizeX-0.51+m_sizeX/2.0,-0.5,0.51).scale(
                              m_scaleX,m_scaleY,m_scaleZ); //Rotated
                           // For other m_rotY values 2.0 is added to z after scaling and before
                           // rotating, shifting the anchor along the model height axis, and the
                           // label starts 5 px right of and below it.
                           v.z += 2.0;
                           v = v.rotateY(cY,sY);
                           v = v.rotateX(cX,sX);

                           gFix.drawString(
                              (String)m_rowLabels.elementAt(j), (int)(v.x*m_transZ)+5,
                              (int)(v.y*m_transZ)+5);
                        }
                     }
                  }

                  //Row label
                  if (m_useRowLabel)
                  {
                     // The row title runs along m_ang1, centered on the midpoint of edge 6-7 by
                     // subtracting half its scaled width. It is then moved along the angle
                     // PI/2-m_rotY by rightLen plus two or three scaled title heights so it sits
                     // beyond the row labels.
                     gFix.setColor(getForeground());
                     AffineTransform at2 = new AffineTransform();
                     at2.setToRotation(m_ang1,0,0);
                     at2.scale(m_transZ/3.5,m_transZ/3.5);
                     gFix.setFont(m_rowLabelFont.deriveFont(at2));

                     double x = m_rowLabelFont.getStringBounds(m_rowLabel,
                     new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
                     double x2 = m_rowLabelFont.getStringBounds(m_rowLabel,
                     new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
                     x *= m_transZ/3.5;
                     x2 *= m_transZ/3.5;
                     double retX = 0.0, retY = 0.0;
                     if ( m_rotY > 0)
                     {
                        retX = (verts[6].x+verts[7].x)/2.0-Math.cos(m_ang1)*(x/2.0)+
                           Math.cos(Math.PI/2-m_rotY)*(rightLen+3*x2);
                        retY = (verts[6].y+verts[7].y)/2.0-Math.sin(m_ang1)*(x/2.0)+
                           Math.sin(Math.PI/2-m_rotY)*(rightLen+2*x2);
                     }else
                     {
                        retX = (verts[6].x+verts[7].x)/2.0-Math.cos(m_ang1)*(x/2.0)-
                           Math.cos(-m_rotY-Math.PI/2)*(rightLen+2*x2);
                        retY = (verts[6].y+verts[7].y)/2.0-Math.sin(m_ang1)*(x/2.0)+
                           Math.sin(Math.PI/2-m_rotY)*(rightLen+2*x2);
                     }
                     gFix.drawString(m_rowLabel, (int)retX, (int)retY);
                  }

                     //Column labels
                     double leftLen = 0; //Length on left
                     // Column labels run along m_ang1 in both branches. Label j is the column at
                     // index size-1-j, matching the reversed y slots from dataChanged. Its anchor
                     // is the center of y slot j less 0.01, on the x=-0.51 side when m_rotY is
                     // positive, else at x=0.51 with the same 2.0 z shift as the row labels.
                     // leftLen keeps the widest scaled label, truncated to whole pixels.
                     if ( m_useColumnLabels)
                     {
                        gFix.setColor(getForeground());

                        AffineTransform at = new AffineTransform();
                        if ( m_rotY > 0)
                           at.setToRotation(m_ang1,0,0);
                        else
                           at.setToRotation(m_ang1,0,0);

                        at.scale(m_transZ/3.5,m_transZ/3.5);
                        gFix.setFont(m_columnLabelsFont.deriveFont(at));

                        for (int j=0; j<m_columnLabels.size(); j++) //for each column
                        {
                           double d = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(
                              m_columnLabels.size()-1-j),
                                 new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth();
                           d *= (m_transZ/3.5);
                           leftLen = Math.max(leftLen,(int)d);

                           int ix=0, iy=0;
                           if (m_rotY > 0)
                           {
                              Vertex v = new Vertex(-0.51,
                              j*m_sizeY-0.51+m_sizeY/2.0,-0.5).scale(m_scaleX,m_scaleY,m_scaleZ); //Rotated
                              v = v.rotateY(cY,sY);
                              v = v.rotateX(cX,sX);

                              // For positive m_rotY the label is stepped back by its own width
                              // along m_ang1 so it ends 5 px before the anchor.
                              ix = (int)(Math.cos(m_ang1)*d);
                              iy = (int)(Math.sin(m_ang1)*d);

                              gFix.drawString(
                                 (String)m_columnLabels.elementAt(m_columnLabels.size()-1-j), (int)(v.x*m_transZ)-ix-5,
                                                (int)(v.y*m_transZ)-iy+5);
                           }
                           else
                           {
                              Vertex v = new Vertex(0.51,j*m_sizeY-0.51+m_sizeY/2.0,-0.5).scale(
                                  m_scaleX,m_scaleY,m_scaleZ); //Rotated
                              v.z += 2.0;
                              v = v.rotateY(cY,sY);
                              v = v.rotateX(cX,sX);

                              gFix.drawString(
                                  (String)m_columnLabels.elementAt(m_columnLabels.size()-1-j), (int)(v.x*m_transZ)+5,
                                  (int)(v.y*m_transZ)+5);
                           }
                        }
                     }

                     //Column label
                     if (m_useColumnLabel)
                     {
                        // The column title is turned a quarter turn, +PI/2 for negative m_rotY and
                        // -PI/2 otherwise. It is placed beside edge 1-2 or 0-3, vertically
                        // centered on that edge by half its scaled width, and moved out along
                        // m_ang1 by leftLen-2 plus the unscaled title height x2.
                        gFix.setColor(getForeground());

                        AffineTransform at2 = new AffineTransform();
                        if ( m_rotY < 0)
                           at2.setToRotation(Math.PI/2,0,0);
                        else
                           at2.setToRotation(-Math.PI/2,0,0);
                        at2.scale(m_transZ/3.5,m_transZ/3.5);
                        gFix.setFont(m_columnLabelFont.deriveFont(at2));

                        double x = m_columnLabelFont.getStringBounds(m_columnLabel,
                        new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
                        double x2 = m_columnLabelFont.getStringBounds(m_columnLabel,
                           new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
                        x *= m_transZ/3.5;

                        if ( m_rotY < 0)
                           gFix.drawString(m_columnLabel,(int)(verts[1].x+Math.cos(m_ang1)*(leftLen-2)+x2),
                        (int)(verts[2].y+(verts[1].y-verts[2].y)/2.0-(x/2.0)+Math.sin(m_ang1)*(leftLen-2)));
                     else
                        gFix.drawString(m_columnLabel,(int)(verts[0].x-Math.cos(m_ang1)*(leftLen-2)-x2),
                           (int)(verts[3].y+(verts[0].y-verts[3].y)/2.0+(x/2.0)-Math.sin(m_ang1)*(leftLen-2)));
                  }
               }
               else //Column centric
               {
                  //Draw bars

                  for (int i=m_rows.size()-1; i>=0; i--) //rows
                  {
                     // -> x axis
                     if ( m_rotY < 0)
                     {
                        // Column-centric mirror of the drawing above: the outer loop walks rows
                        // downward so y goes from its low end to its high end, the inner loop
                        // walks columns along x in the direction set by m_rotY, and blocks are
                        // read as [column][row].
                        for (int j=0; j<m_columns.size(); j++) //for each column
                        {
                           if ( i != m_selectedRow || j != m_selectedColumn)
                              m_blocks[j][i].paint(gFix);
                        }
                     }
                     else
                     {
                        for (int j=m_columns.size()-1; j>=0; j--) //for each column
                           if ( i != m_selectedRow || j != m_selectedColumn)
                              m_blocks[j][i].paint(gFix);
                     }
                  }

                  //Column labels
                  int rightLen = 0; //Length on the right

                  //Draw axes labels
                  if ( m_useColumnLabels)
                  {
                     // Placed like the row labels of the row-centric branch, but holding column
                     // names along x; j is used directly because columns are not reversed on x.
                     gFix.setColor(getForeground());

                     AffineTransform at = new AffineTransform();
                     if ( m_rotY < 0)
                        at.setToRotation(-m_rotY-Math.PI/2,0,0);
                     else
                        at.setToRotation(Math.PI/2-m_rotY,0,0);
                     at.scale(m_transZ/3.5,m_transZ/3.5);
                     gFix.setFont(m_columnLabelsFont.deriveFont(at));

                     for (int j=0; j<m_columnLabels.size(); j++) //for each column
                     {
                        double d = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(j),
                                 new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth();
                        d *= (m_transZ/3.5);
                        if (d+5>rightLen) rightLen = (int)(d+5);

                        int ix=0, iy=0;
                        if (m_rotY < 0)
                        {
                           Vertex v = new Vertex(j*m_sizeX-0.51+m_sizeX/2.0,
                              -0.5,0.51).scale(m_scaleX,m_scaleY,m_scaleZ); //Rotated
                           v = v.rotateY(cY,sY);
                           v = v.rotateX(cX,sX);

                           ix = (int)(Math.cos(-m_rotY-Math.PI/2)*d);
                           iy = (int)(Math.sin(-m_rotY-Math.PI/2)*d);

                           gFix.drawString(
                              (String)m_columnLabels.elementAt(j), (int)(v.x*m_transZ)-ix-5,
                                              (int)(v.y*m_transZ)-iy+5);
                        }
                        else
                        {
                           Vertex v = new Vertex(j*m_sizeX-0.51+m_sizeX/2.0,
                                                                 -0.5,0.51).scale(
                              m_scaleX,m_scaleY,m_scaleZ); //Rotated
                           v.z += 2.0;
                           v = v.rotateY(cY,sY);
                           v = v.rotateX(cX,sX);

                           gFix.drawString(
                              (String)m_columnLabels.elementAt(j), (int)(v.x*m_transZ)+5,
                              (int)(v.y*m_transZ)+5);
                        }
                     }
                  }

                  //Column label
                  if (m_useColumnLabel)
                  {
                     // Placed like the row title of the row-centric branch: along m_ang1 at the
                     // midpoint of edge 6-7, pushed beyond the column labels by rightLen.
                     gFix.setColor(getForeground());
                     AffineTransform at2 = new AffineTransform();
                     at2.setToRotation(m_ang1,0,0);
                     at2.scale(m_transZ/3.5,m_transZ/3.5);
                     gFix.setFont(m_columnLabelFont.deriveFont(at2));

                     double x = m_columnLabelFont.getStringBounds(m_columnLabel,
                        new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
                     double x2 = m_columnLabelFont.getStringBounds(m_columnLabel,
                        new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
                     x *= m_transZ/3.5;
                     x2 *= m_transZ/3.5;
                     double retX = 0, retY = 0;
                     if ( m_rotY > 0)
                     {
                        retX = (verts[6].x+verts[7].x)/2.0-Math.cos(m_ang1)*(x/2.0)+
                           Math.cos(Math.PI/2-m_rotY)*(rightLen+3*x2);
                        retY = (verts[6].y+verts[7].y)/2.0-Math.sin(m_ang1)*(x/2.0)+
                           Math.sin(Math.PI/2-m_rotY)*(rightLen+2*x2);
                     }else
                     {
                        retX = (verts[6].x+verts[7].x)/2.0-Math.cos(m_ang1)*(x/2.0)-
                           Math.cos(-m_rotY-Math.PI/2)*(rightLen+2*x2);
                        retY = (verts[6].y+verts[7].y)/2.0-Math.sin(m_ang1)*(x/2.0)+
                           Math.sin(Math.PI/2-m_rotY)*(rightLen+2*x2);
                     }
                     gFix.drawString(m_columnLabel, (int)retX, (int)retY);
                  }

                     //Row labels
                     double leftLen = 0; //Length on left
                     // Row labels along y are read from the last row down, so label j sits in y
                     // slot j and matches the reversed rows.
                     if ( m_useRowLabels)
                     {
                        gFix.setColor(getForeground());

                        AffineTransform at = new AffineTransform();
                        if ( m_rotY > 0)
                           at.setToRotation(m_ang1,0,0);
                        else
                           at.setToRotation(m_ang1,0,0);
                        at.scale(m_transZ/3.5,m_transZ/3.5);
                        gFix.setFont(m_rowLabelsFont.deriveFont(at));

                        for (int j=0; j<m_rowLabels.size(); j++) //for each row
                        {
                           double d = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(
                              m_rowLabels.size()-1-j),
                                 new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth();
                           d *= (m_transZ/3.5);
                           leftLen = Math.max(leftLen,(int)d);

                           int ix=0, iy=0;
                           if (m_rotY > 0)
                           {
                              Vertex v = new Vertex(-0.51,
                              j*m_sizeY-0.51+m_sizeY/2.0,-0.5).scale(m_scaleX,m_scaleY,
                                 m_scaleZ); //Rotated
                              v = v.rotateY(cY,sY);
                              v = v.rotateX(cX,sX);

                              ix = (int)(Math.cos(m_ang1)*d);
                              iy = (int)(Math.sin(m_ang1)*d);

                              gFix.drawString(
                                 (String)m_rowLabels.elementAt(m_rowLabels.size()-1-j), (int)(v.x*m_transZ)-ix-5,
                                                (int)(v.y*m_transZ)-iy+5);
                           }
                           else
                           {
                              Vertex v = new Vertex(0.51,j*m_sizeY-0.51+m_sizeY/2.0,-0.5).scale(
                                 m_scaleX,m_scaleY,m_scaleZ); //Rotated
                              v.z += 2.0;
                              v = v.rotateY(cY,sY);
                              v = v.rotateX(cX,sX);

                              gFix.drawString(
                                 (String)m_rowLabels.elementAt(m_rowLabels.size()-1-j), (int)(v.x*m_transZ)+5,
                                 (int)(v.y*m_transZ)+5);
                           }
                        }
                     }

                     //Row label
                     if (m_useRowLabel)
                     {
                        // Placed like the column title of the row-centric branch: a quarter turn,
                        // beside edge 1-2 or 0-3, moved out by leftLen-2 plus the title height.
                        gFix.setColor(getForeground());

                        AffineTransform at2 = new AffineTransform();
                        if ( m_rotY < 0)
                           at2.setToRotation(Math.PI/2,0,0);
                        else
                           at2.setToRotation(-Math.PI/2,0,0);
                        at2.scale(m_transZ/3.5,m_transZ/3.5);
                        gFix.setFont(m_rowLabelFont.deriveFont(at2));

                        double x = m_rowLabelFont.getStringBounds(m_rowLabel,
                        new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
                        double x2 = m_rowLabelFont.getStringBounds(m_rowLabel,
                        new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
                        x *= m_transZ/3.5;
                        if ( m_rotY < 0)
                           gFix.drawString(m_rowLabel,(int)(verts[1].x+Math.cos(m_ang1)*(leftLen-2)+x2),
                              (int)(verts[2].y+(verts[1].y-verts[2].y)/2.0-(x/2.0)+Math.sin(m_ang1)*(leftLen-2)));
                        else
                           gFix.drawString(m_rowLabel,(int)(verts[0].x-Math.cos(m_ang1)*(leftLen-2)-x2),
                              (int)(verts[3].y+(verts[0].y-verts[3].y)/2.0+(x/2.0)-Math.sin(m_ang1)*(leftLen-2)));
                  }
               }

            // When m_gridLinesInForeground is set, grid lines are drawn again after the bars so
            // they lie over them. The two vertical edges at y=0.5 (3-4 and 2-5) are drawn in the
            // foreground color; then, at each interval, the lifted floor edge 3-2 plus one side
            // edge, 2-1 for negative m_rotY and 3-0 otherwise.
            if ( m_gridLinesInForeground && m_useGridLines && m_interval>0.0)   //Plot interval lines
            {
               double dxInterval = (double)(verts[0].x-verts[7].x);   //Total dx
               dxInterval /= (double)maxVal;

               double dyInterval = (double)(verts[0].y-verts[7].y);   //Total dy
               dyInterval /= (double)maxVal;                          //Interval dy

               gFix.setColor(getForeground());   //Select color

               //Front and back
               gFix.drawLine((int)verts[3].x,(int)verts[3].y,(int)verts[4].x,(int)verts[4].y);
               gFix.drawLine((int)verts[2].x,(int)verts[2].y,(int)verts[5].x,(int)verts[5].y);

               gFix.setColor(m_gridColor);

               for (double dy=m_interval; dy<maxVal; dy+=m_interval)
               {
                  //Draw lines
                  gFix.setColor(m_gridColor);

                  //Front-back
                  gFix.drawLine((int)(verts[3].x-dxInterval*dy),(int)(verts[3].y-dyInterval*dy),
                     (int)(verts[2].x-dxInterval*dy),(int)(verts[2].y-dyInterval*dy));

                  if ( m_rotY < 0)
                  {  //head-right
                     gFix.drawLine((int)(verts[2].x-dxInterval*dy),(int)(verts[2].y-dyInterval*dy),
                        (int)(verts[1].x-dxInterval*dy),(int)(verts[1].y-dyInterval*dy));
                  }
                  else
                  {  //head-left
                     gFix.drawLine((int)(verts[3].x-dxInterval*dy),(int)(verts[3].y-dyInterval*dy),
                        (int)(verts[0].x-dxInterval*dy),(int)(verts[0].y-dyInterval*dy));
                  }

                  if ( m_rotY < 0)
                  {
                  }
               }
            }
            }

         // Releases the image's graphics once the cached picture is complete; later calls reuse
         // m_img until something sets it back to null.
         gFix.dispose();
      }

      //Draw image
      g.drawImage(m_img,0,0,this);

      // The title is drawn on every call, outside the cache, centered horizontally with its
      // baseline at the title height plus 2 px.
      if ( m_title.length()!=0) //Have a title?
      {
         g.setFont(m_titleFont);
         g.setColor(getForeground());
         double hh = m_titleFont.getStringBounds(m_title,
            new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
         double x = m_titleFont.getStringBounds(m_title,
            new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
         g.drawString(m_title,
            (int)(getWidth()/2-x/2.0),
            (int)(hh+2.0));
      }

      //Now draw the edits
      g.translate((int)m_transX,(int)m_transY);

      //Show outline if selected
      if ( m_selected)
      {
         //Check for editing
         if ( m_dragging)
         {
            //Edit change (DRAG STARTS)
            Vertex v;
            //Get shape information
            if ( m_rowCentric)
               v = m_blocks[m_selectedRow][m_selectedColumn].vert[5];
            else
               v = m_blocks[m_selectedColumn][m_selectedRow].vert[5];

            //Move to cartesian space
            v = v.scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
            v = v.rotateY(cY,sY);
            v = v.rotateX(cX,sX);
            v = v.scale(m_transZ,m_transZ,m_transZ);

            // dDist converts pixels to value units: maxVal divided by the screen length of edge
            // 3-4, which spans the full cube height. Example: maxVal 100 over a 250 px edge gives
            // 0.4 per pixel.
            double dDist = maxVal/
               Math.sqrt(((double)(verts[4].x-verts[3].x)*(verts[4].x-verts[3].x)+
               (double)(verts[4].y-verts[3].y)*(verts[4].y-verts[3].y)));

            // The edit value is the pointer's distance from the selected bar's base center times
            // dDist. The translation is added back to m_dragX and m_dragY so the pointer matches
            // getBaseCenter, which includes it. When the base center has a larger screen y than
            // the pointer, the pointer itself is used, so the distance and the value are 0.
            double tmpX=0,tmpY=0;
            //Get new shape
            if ( m_rowCentric)
            {
               tmpX = m_blocks[m_selectedRow][m_selectedColumn].getBaseCenter().x;
               tmpY = m_blocks[m_selectedRow][m_selectedColumn].getBaseCenter().y;
               if ( tmpY > m_dragY+m_transY)
               {
                  tmpY = m_dragY + m_transY;
                  tmpX = m_dragX + m_transX;
               }
            }
            else
            {
               tmpX = m_blocks[m_selectedColumn][m_selectedRow].getBaseCenter().x;
               tmpY = m_blocks[m_selectedColumn][m_selectedRow].getBaseCenter().y;
               if ( tmpY > m_dragY+m_transY)
               {
                  tmpY = m_dragY + m_transY;
                  tmpX = m_dragX + m_transX;
               }
            }
            //Round?
            if ( m_round>0.0)
            {
                        // Rounds to the nearest multiple of m_round for non-negative values: 23.7
                        // with m_round 5 gives (int)(26.2/5)=5, so 25.
                        m_edit.setDouble((int)((Math.sqrt((tmpX-(m_dragX+m_transX))*(tmpX-(m_dragX+m_transX))
                      + (tmpY-(m_dragY+m_transY))*(tmpY-(m_dragY+m_transY)))*dDist+m_round/2.0)/m_round)*m_round);
            }
            else
                        m_edit.setDouble(Math.sqrt((tmpX-(m_dragX+m_transX))*(tmpX-(m_dragX+m_transX))
                  + (tmpY-(m_dragY+m_transY))*(tmpY-(m_dragY+m_transY)))*dDist);
         }

         //Outline editing shape
         //Get max value
         double val = Math.max(0.0,m_edit.getDouble());
         // The outline height is the edit value, clamped at 0, as a fraction of maxVal times
         // m_scaleZ, the scaled height of the whole cube. It is drawn on g rather than the cached
         // image, so it follows each drag without a rebuild.
         if ( m_rowCentric)
            m_blocks[m_selectedRow][m_selectedColumn].outline(g,val/maxVal*m_scaleZ);
         else
            m_blocks[m_selectedColumn][m_selectedRow].outline(g,val/maxVal*m_scaleZ);
      }

      // Custom labels are drawn while g is still translated, like the selection outline; the next
      // line restores the original origin.
      paintCustomLabels(g);   // Paint Custom Labels

      g.translate(-(int)m_transX,-(int)m_transY);

      //Image mapping
      if ( m_enableImageMapping && m_blocks != null)
      {
            // Image mapping adds one PVCIShape per bar to m_map, holding the convex hull of its
            // projected corners plus its row, column and value. Row-centric shapes are appended in
            // the same order the bars are painted.
            if ( m_rowCentric) //Row centric
            {
               for (int i=m_columns.size()-1; i>=0; i--) //columns
               {
                  if ( m_rotY < 0)
                  {
                     for (int j=0; j<m_rows.size(); j++)
                     {
                        double val = getValue(j,i);
                        Polygon p = m_blocks[j][i].getEnvelope();
                        PVCIShape sh = new PVCIShape(p);
                        sh.setRow(j);
                        sh.setColumn(i);
                        sh.setValue(new Double(val));
                        ((Vector)m_map).add(sh);
                     }
                  }else
                  {
                     for (int j=m_rows.size()-1; j>=0; j--)
                     {
                        double val = getValue(j,i);
                        Polygon p = m_blocks[j][i].getEnvelope();
                        PVCIShape sh = new PVCIShape(p);
                        sh.setRow(j);
                        sh.setColumn(i);
                        sh.setValue(new Double(val));
                        ((Vector)m_map).add(sh);
                     }
                  }
               }
            }
            else //Column centric
            {
               // Column-centric shapes walk rows downward and, in both m_rotY branches, columns
               // downward; getValue takes (row, column) while m_blocks is read as [column][row].
               for (int i=m_rows.size()-1; i>=0; i--)
               {
                  //-> x axis
                  if ( m_rotY < 0)
                  {
                     for (int j=m_columns.size()-1; j>=0; j--)// for each column
                     {
                        double val = getValue(i,j);
                        Polygon p = m_blocks[j][i].getEnvelope();
                        PVCIShape sh = new PVCIShape(p);
                        sh.setRow(i);
                        sh.setColumn(j);
                        sh.setValue(new Double(val));
                        ((Vector)m_map).add(sh);
                     }
                  }
                  else
                  {
                     for (int j=m_columns.size()-1; j>=0; j--)// for each column
                     {
                        double val = getValue(i,j);
                        Polygon p = m_blocks[j][i].getEnvelope();
                        PVCIShape sh = new PVCIShape(p);
                        sh.setRow(i);
                        sh.setColumn(j);
                        sh.setValue(new Double(val));
                        ((Vector)m_map).add(sh);
                     }
                  }
               }
            }
      }
      }
      catch (Exception e) {}
   }

   /**
   * dblClick - Called by the interface on mouse clicks.  This routine can (and
   * should) be called by the user to inform the chart that the mouse button
   * has been pressed and/or released.  If no bar is selected, the bar nearest
   * to the click is selected; otherwise the pending edit is accepted or rejected.
   *
   * @param x the x location of the mouse being clicked.
   * @param y the y location of the mouse being clicked.
   * @param control if the control key was down.
   */
      public void dblClick(int x, int y, boolean control)
      {
         //Check for selection
         if ( !m_selected)
         {
            // Runs only when nothing is selected; when a bar is already selected, the click ends
            // the edit instead, accepting it, or rejecting it if control was held. The indices are
            // reset so -1 marks that no bar was hit.
            m_selectedRow=-1; m_selectedColumn=-1;

            double dx = x-m_transX, dy = y-m_transY;

            double vx=0, vy=0;
            Vertex []verts = new Vertex[8];
            //Temp
            for (int i=0; i<8; i++) verts[i] = m_backgroundVerts[i];

            for (int i=0; i<8; i++)
            {
               verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
               verts[i] = verts[i].rotateY(cY,sY);
               verts[i] = verts[i].rotateX(cX,sX);
            }

            for (int i=0; i<8; i++)
               { verts[i].x *= m_transZ; verts[i].y *= m_transZ; }

            //Hit testing
         double dist = 100;
            // The hit test picks the bar whose top-face center, from Block.getCenter in component
            // pixels, is nearest the click and less than 100 px away. Example: centers at 40 and
            // 25 px select the 25 px one; if every center is 100 px or farther, nothing is
            // selected. The test is strict, so a tie keeps the first bar found.
            if ( m_rowCentric)
            {
               for (int i=0; i<m_rows.size(); i++) //rows
               {
                  for (int j=0; j<m_columns.size(); j++) //for each column
                  {
                     if ( m_blocks[i][j].getCenter().distance(x,y) < dist)
                     {
                        m_selectedRow=i; m_selectedColumn=j;
                        dist = m_blocks[i][j].getCenter().distance(x,y);
                     }
                  }

               }
               if ( m_selectedRow != -1)
               {
                  // Selecting clears m_img so the cached picture is rebuilt without this bar,
                  // which paint0 then outlines on its own; fixEdit receives the bar's current
                  // value.
                  m_selected=true;
                  fireChartChanged(1); //Edit selected
                  m_img = null;
                  fixEdit(getValue(m_selectedRow,m_selectedColumn),true,-1,-1);
                  repaint();
               }
               else
               {
                  m_selected=false;
                  m_selectedRow=-1; m_selectedColumn=-1;
               }
            }
            else
            {
               // The same search for the [column][row] layout, with i as the row and j as the
               // column.
               for (int i=0; i<m_rows.size(); i++) //rows
               {
                  for (int j=0; j<m_columns.size(); j++) //for each column
                  {
                     if ( m_blocks[j][i].getCenter().distance(x,y) < dist)
                     {
                        m_selectedRow=i; m_selectedColumn=j;
                        dist = m_blocks[j][i].getCenter().distance(x,y);
                     }
                  }

               }
               if ( m_selectedColumn != -1)
               {
                  m_selected=true;
                  fireChartChanged(1);    //Edit selected
                  m_img = null;
                  fixEdit(getValue(m_selectedRow,m_selectedColumn),true,-1,-1);
                  repaint();
               }
               else
               {
                  m_selected=false;
                  m_selectedRow=-1; m_selectedColumn=-1;
               }
            }
         }
         else
         {
            //Pass through to edit box
            if ( !control)
               acceptSet();   //Accept edit
            else
               rejectSet(); //Reject edit
         }
      }

      /**
      * Drag - Called by the parent on mouse drags.  Zooming, rotating,
      * translating and modifier-key drags are passed to the superclass.
      *
      * @param e the mouse event to use.
      */
      void drag(MouseEvent e)
      {
         // The edit path takes the drag when an edit drag is already under way, or when no zoom,
         // rotate or translate mode and no modifier key is active. Every other drag clears m_img
         // and passes the event to the superclass.
         if ( m_dragging || !(m_zooming || m_rotating || m_translating || e.isAltDown() || e.isControlDown()
            || e.isMetaDown() || e.isShiftDown()) )
         {
            //Editing?
            if ( m_selected && m_allowEditing)
            {
               //Get block information (for dragging)
               if ( !m_dragging)
               {
                  // On the first drag of an edit, the selected bar's corners are projected to test
                  // whether the pointer's x lies within the bar's screen extent: between corners 0
                  // and 5 for positive m_rotY, between 1 and 4 otherwise. A drag outside that
                  // range starts no edit.
                  Vertex []verts = new Vertex[8];
                  if ( m_rowCentric)
                  {
                     for (int i=0; i<8; i++) verts[i] = m_blocks[m_selectedRow][m_selectedColumn].vert[i];
                  }
                  else
                  {
                     for (int i=0; i<8; i++) verts[i] = m_blocks[m_selectedColumn][m_selectedRow].vert[i];
                  }

                  for (int i=0; i<8; i++)
                  {
                     verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
                     verts[i] = verts[i].rotateY(cY,sY);
                     verts[i] = verts[i].rotateX(cX,sX);
                     verts[i].x *= m_transZ; verts[i].y *= m_transZ;
                  }

                  //Check orientation
                  if ( m_rotY > 0) //Along X axis?
                  {
                     if (verts[0].x <= e.getX()-m_transX && verts[5].x >= e.getX()-m_transX)
                     {
                        // m_dragX and m_dragY are stored without the translation; paint0 adds it
                        // back when it works out the edit value.
                        m_dragX = e.getX()-(int)m_transX; m_dragY = e.getY()-(int)m_transY;
                        m_dragging=true;
                        //Draw frame
                        repaint();
                     }
                  }
                  else
                  {
                     if (verts[1].x <= e.getX()-m_transX && verts[4].x >= e.getX()-m_transX)
                     {
                        m_dragX = e.getX()-(int)m_transX; m_dragY = e.getY()-(int)m_transY;
                        m_dragging=true;
                        //Draw frame
                        repaint();
                     }
                  }
               }
               else
               {
                  // Later drag events only update the pointer and repaint; paint0 turns the new
                  // position into a value.
                  m_dragX = e.getX()-(int)m_transX; m_dragY = e.getY()-(int)m_transY;
                  //Draw frame
                  repaint();
               }
            }
         }
         else
         {
            m_img = null; //Reset image
            super.drag(e); //Superclass drag
         }
      }

   /**
   * Class Block
   */
   class Block //Poly internal
   {
            /**
             * Bar color as hue, saturation and brightness; each face is drawn with a scaled copy
             * of the brightness.
             */
            float m_hue; //HSB color
            float m_sat;
            float m_bright;
            /**
             * Corner i = 4*xi + 2*yi + zi, where each of xi, yi and zi is 0 for the first bound
             * and 1 for the second. Even indices therefore lie on the floor z1 and odd ones on the
             * top z2, which outline relies on.
             */
            Vertex []vert = new Vertex[8]; //Vertices

            /**
            * Method Block
            */
            public Block(double x1,double y1,double z1,double x2,double y2,double z2,float hue,float sat, float brightness)
            {
               vert[0] = new Vertex(x1,y1,z1);
               vert[1] = new Vertex(x1,y1,z2);
               vert[2] = new Vertex(x1,y2,z1);
               vert[3] = new Vertex(x1,y2,z2);
               vert[4] = new Vertex(x2,y1,z1);
               vert[5] = new Vertex(x2,y1,z2);
               vert[6] = new Vertex(x2,y2,z1);
               vert[7] = new Vertex(x2,y2,z2);

               m_hue = hue;
               m_sat = sat;
               m_bright = brightness;
            }

            /**
            * Method getCenter
            */
         public Point getCenter()
         {
            // Projects the corners the same way as paint and returns the average of the top
            // corners 1,5,7,3 (z2) in component pixels, translation included; dblClick measures
            // clicks against this point.
            Vertex []verts = new Vertex[8];
            for (int i=0; i<8; i++) verts[i] = vert[i];
            for (int i=0; i<=7; i++)
            {
               verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
               verts[i] = verts[i].rotateY(cY,sY);
               verts[i] = verts[i].rotateX(cX,sX);
            }

            for (int i=0; i<8; i++)
               { verts[i].x *= m_transZ; verts[i].y *= m_transZ; }

            int px[] = new int[4], py[] = new int[4];
               px[0]=(int)verts[1].x; px[1]=(int)verts[5].x; px[2]=(int)verts[7].x; px[3]=(int)verts[3].x;
               py[0]=(int)verts[1].y; py[1]=(int)verts[5].y; py[2]=(int)verts[7].y; py[3]=(int)verts[3].y;
            // Integer division truncates: x values 10, 11, 12 and 12 sum to 45 and give 11.
            int retX = (px[0]+px[1]+px[2]+px[3])/4+(int)m_transX;
            int retY = (py[0]+py[1]+py[2]+py[3])/4+(int)m_transY;

            return new Point(retX,retY);
         }

         /**
         * Method getBaseCenter
         */
         public Point getBaseCenter()
         {
            // Works like getCenter but averages the floor corners 0,2,6,4 (z1); paint0 measures
            // edit drags from this point.
            Vertex []verts = new Vertex[8];
            for (int i=0; i<8; i++) verts[i] = vert[i];

            for (int i=0; i<=7; i++)
            {
               verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
               verts[i] = verts[i].rotateY(cY,sY);
               verts[i] = verts[i].rotateX(cX,sX);
            }

            for (int i=0; i<8; i++)
               { verts[i].x *= m_transZ; verts[i].y *= m_transZ; }

            int px[] = new int[4], py[] = new int[4];
            px[0]=(int)verts[0].x; px[1]=(int)verts[2].x; px[2]=(int)verts[6].x; px[3]=(int)verts[4].x;
            py[0]=(int)verts[0].y; py[1]=(int)verts[2].y; py[2]=(int)verts[6].y; py[3]=(int)verts[4].y;
            int retX = (px[0]+px[1]+px[2]+px[3])/4+(int)m_transX;
            int retY = (py[0]+py[1]+py[2]+py[3])/4+(int)m_transY;

            return new Point(retX,retY);
         }

            /**
            * Method paint
            */
            void paint(Graphics g)
            {
               //Vertices
               Vertex []verts = new Vertex[8];
               // Corners go through the shared scale, rotateY, rotateX and m_transZ steps, then
               // three faces are filled in order: one x face, the y2 face and the z2 face, each
               // later one covering the earlier ones where they overlap.
               for (int i=0; i<8; i++) verts[i] = vert[i];
               for (int i=0; i<8; i++)
               {
                  verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
                  verts[i] = verts[i].rotateY(cY,sY);
                  verts[i] = verts[i].rotateX(cX,sX);
               }

               for (int i=0; i<8; i++)
                  { verts[i].x *= m_transZ; verts[i].y *= m_transZ; }

               //Right or left?  Drawing side
               int px[] = new int[4], py[] = new int[4];
               // Fills the x2 face (4,5,7,6) when its y1 edge has the larger summed z after
               // rotation, else the x1 face (0,1,3,2).
               if ( verts[4].z+verts[5].z > verts[0].z+verts[1].z)
               {
                  px[0]=(int)verts[4].x; px[1]=(int)verts[5].x; px[2]=(int)verts[7].x; px[3]=(int)verts[6].x;
                  py[0]=(int)verts[4].y; py[1]=(int)verts[5].y; py[2]=(int)verts[7].y; py[3]=(int)verts[6].y;

                  double angle = Math.PI/2;

                  //Draw
                  float val = (float)((Math.abs(m_rotY)-angle)/Math.PI);
                  // Both x faces share one shade: brightness times (|m_rotY|-PI/2)/PI+1. Example:
                  // m_rotY of PI/4 gives -0.25+1=0.75 of the bar's brightness; PI/2 gives the full
                  // brightness.
                  val += 1.0;
                  val *= m_bright;
                  g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,val)));
                  g.fillPolygon(px,py,4);

                  if (m_drawOutlines)
                  {
                     g.setColor(m_outlineColor);
                     g.drawPolygon(px,py,4);
                  }
               }
               else
               {
                  px[0]=(int)verts[0].x; px[1]=(int)verts[1].x; px[2]=(int)verts[3].x; px[3]=(int)verts[2].x;
                  py[0]=(int)verts[0].y; py[1]=(int)verts[1].y; py[2]=(int)verts[3].y; py[3]=(int)verts[2].y;

                  double angle = Math.PI/2;

                  //Draw
                  float val = (float)((Math.abs(m_rotY)-angle)/Math.PI);
                  val += 1.0;
                  val *= m_bright;
                  g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,val)));
                  g.fillPolygon(px,py,4);

                  if (m_drawOutlines)
                  {
                     g.setColor(m_outlineColor);
                     g.drawPolygon(px,py,4);
                  }
               }

               //Top
               px[0]=(int)verts[2].x; px[1]=(int)verts[3].x; px[2]=(int)verts[7].x; px[3]=(int)verts[6].x;
               // The face at y=y2, corners 2,3,7,6, is shaded by m_rotX: brightness times
               // 1-(m_rotX+PI/2)/(2*PI). Example: m_rotX of 0 gives 0.75 and -PI/2 gives 1.
               py[0]=(int)verts[2].y; py[1]=(int)verts[3].y; py[2]=(int)verts[7].y; py[3]=(int)verts[6].y;
               double angle = -Math.PI/2;

               //Draw
               float val = (float)((m_rotX-angle)/Math.PI);
               val = 1.0f-val/2.0f;
               val *= m_bright;
               g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,val)));
               g.fillPolygon(px,py,4);
               if (m_drawOutlines)
               {
                  g.setColor(m_outlineColor);
                  g.drawPolygon(px,py,4);
               }

               //Left or right?
               px[0]=(int)verts[1].x; px[1]=(int)verts[5].x; px[2]=(int)verts[7].x; px[3]=(int)verts[3].x;
               // The face at z2, corners 1,5,7,3, is shaded by brightness times
               // 0.5-(|m_rotY|-PI/2)/PI. Example: m_rotY of PI/4 gives 0.75 and PI/2 gives 0.5.
               py[0]=(int)verts[1].y; py[1]=(int)verts[5].y; py[2]=(int)verts[7].y; py[3]=(int)verts[3].y;

               angle = Math.PI/2;

               //Draw
               val = (float)((Math.abs(m_rotY)-angle)/Math.PI);
               val = -val+0.5f;
               val *= m_bright;
               g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,val)));
               g.fillPolygon(px,py,4);
               if (m_drawOutlines)
               {
                  g.setColor(m_outlineColor);
                  g.drawPolygon(px,py,4);
               }
            }

            /**
            * Method outline
            */
            public void outline(Graphics g,double val)
            {
               //Left or right?
               Vertex []verts = new Vertex[8];

               //Enlarge
               for (int i=0; i<=6; i+=2)
                  verts[i] = vert[i].scale(m_scaleX,m_scaleY,m_scaleZ);

               //Adjusted to surrounding shape
                  verts[1] = verts[0].translate(0,0,val);
                  // Only the floor corners (even indices) come from the bar; the top corners are
                  // those raised by val in scaled z, so the outline shows the edited height rather
                  // than the stored one. Example: val equal to m_scaleZ reaches the full cube
                  // height.
                  verts[3] = verts[2].translate(0,0,val);
                  verts[7] = verts[6].translate(0,0,val);
                  verts[5] = verts[4].translate(0,0,val);

               // Unlike paint, z is multiplied by m_transZ as well, after both rotations.
               for (int i=0; i<8; i++)
               {
                  verts[i] = verts[i].rotateY(cY,sY);
                  verts[i] = verts[i].rotateX(cX,sX);

                  //Scale for viewable screen
                  verts[i] = verts[i].scale(m_transZ,m_transZ,m_transZ);
               }

               //Right or left?  Drawing side
               int px[] = new int[4], py[] = new int[4];

               // Uses the same side choice as paint. Each face is drawn twice, in m_selectedColor
               // and again one pixel inset in the bar's own color, giving a two-tone edge. Both
               // branches move the edit box 3 px right of top corner 7, in component pixels.
               if ( verts[4].z+verts[5].z > verts[0].z+verts[1].z)
               {
                  px[0]=(int)verts[4].x; px[1]=(int)verts[5].x; px[2]=(int)verts[7].x; px[3]=(int)verts[6].x;
                  py[0]=(int)verts[4].y; py[1]=(int)verts[5].y; py[2]=(int)verts[7].y; py[3]=(int)verts[6].y;

                  //Draw polygon
                  g.setColor(m_selectedColor);
                  g.drawPolygon(px,py,4);

                  px[0]=(int)verts[4].x-1; px[1]=(int)verts[5].x+1; px[2]=(int)verts[7].x+1; px[3]=(int)verts[6].x-1;
                  py[0]=(int)verts[4].y-1; py[1]=(int)verts[5].y-1; py[2]=(int)verts[7].y+1; py[3]=(int)verts[6].y+1;
                  g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
                  g.drawPolygon(px,py,4);

                  //Edit box
                  fixEdit(0,false,(int)(verts[7].x+m_transX)+3,(int)(verts[7].y+m_transY));
               }
               else
               {
                  px[0]=(int)verts[0].x; px[1]=(int)verts[1].x; px[2]=(int)verts[3].x; px[3]=(int)verts[2].x;
                  py[0]=(int)verts[0].y; py[1]=(int)verts[1].y; py[2]=(int)verts[3].y; py[3]=(int)verts[2].y;

                  //Draw polygon
                  g.setColor(m_selectedColor);
                  g.drawPolygon(px,py,4);

                  px[0]=(int)verts[0].x+1; px[1]=(int)verts[1].x-1; px[2]=(int)verts[3].x-1; px[3]=(int)verts[2].x+1;
                  py[0]=(int)verts[0].y-1; py[1]=(int)verts[1].y-1; py[2]=(int)verts[3].y+1; py[3]=(int)verts[2].y+1;
                  g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
                  g.drawPolygon(px,py,4);

                  //Edit box
                  fixEdit(0,false,(int)(verts[7].x+m_transX)+3,(int)(verts[7].y+m_transY));
               }

               //Top
               px[0]=(int)verts[2].x; px[1]=(int)verts[3].x; px[2]=(int)verts[7].x; px[3]=(int)verts[6].x;
               py[0]=(int)verts[2].y; py[1]=(int)verts[3].y; py[2]=(int)verts[7].y; py[3]=(int)verts[6].y;

               //Draw outline
               g.setColor(m_selectedColor);
               g.drawPolygon(px,py,4);

               // The one-pixel inset of the y2 face moves in opposite directions depending on the
               // sign of m_rotY.
               if ( m_rotY > 0)
               {
                  px[0]=(int)verts[2].x+1; px[1]=(int)verts[3].x-1; px[2]=(int)verts[7].x-1; px[3]=(int)verts[6].x+1;
                  py[0]=(int)verts[2].y-1; py[1]=(int)verts[3].y-1; py[2]=(int)verts[7].y+1; py[3]=(int)verts[6].y+1;
               }
               else
               {
                  px[0]=(int)verts[2].x-1; px[1]=(int)verts[3].x+1; px[2]=(int)verts[7].x+1; px[3]=(int)verts[6].x-1;
                  py[0]=(int)verts[2].y+1; py[1]=(int)verts[3].y+1; py[2]=(int)verts[7].y-1; py[3]=(int)verts[6].y-1;
               }
               g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
               g.drawPolygon(px,py,4);

               //Left or right?
               px[0]=(int)verts[1].x; px[1]=(int)verts[5].x; px[2]=(int)verts[7].x; px[3]=(int)verts[3].x;
               // The z2 face, corners 1,5,7,3, is outlined last.
               py[0]=(int)verts[1].y; py[1]=(int)verts[5].y; py[2]=(int)verts[7].y; py[3]=(int)verts[3].y;

               g.setColor(m_selectedColor);
               g.drawPolygon(px,py,4);

               px[0]=(int)verts[1].x+1; px[1]=(int)verts[5].x-1; px[2]=(int)verts[7].x-1; px[3]=(int)verts[3].x+1;
               py[0]=(int)verts[1].y-1; py[1]=(int)verts[5].y-1; py[2]=(int)verts[7].y+1; py[3]=(int)verts[3].y+1;
               g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
               g.drawPolygon(px,py,4);
            }

            /**
            * Method getEnvelope
            */
         Polygon getEnvelope()
            {
               // Projects all eight corners like paint, truncates them to pixels and returns their
               // convex hull from MiscFunctions.getHull, moved by the translation, as the bar's
               // screen outline for image mapping.
               Vertex []verts = new Vertex[8];
               for (int i=0; i<8; i++) verts[i] = vert[i];
               for (int i=0; i<8; i++)
               {
                  verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ); //Scale
                  verts[i] = verts[i].rotateY(cY,sY);
                  verts[i] = verts[i].rotateX(cX,sX);
               }

               for (int i=0; i<8; i++)
               { verts[i].x *= m_transZ; verts[i].y *= m_transZ; }

               Point []points = new Point[8];
               for (int i=0; i<8; i++)
                  points[i] = new Point((int)verts[i].x,(int)verts[i].y); //Get points

               Polygon poly = MiscFunctions.getHull(points);  // Get polygon
               poly.translate((int)m_transX,(int)m_transY);   // Translate
               return poly;
            }
   };
}
