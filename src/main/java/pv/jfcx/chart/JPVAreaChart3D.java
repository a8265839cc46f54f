/*
 * Draws a 3D area chart: each data series becomes a strip of four-sided faces whose heights follow
 * the values, set inside a unit cube drawn as a floor, a back wall and one side wall. dataChanged
 * turns the table into model-space vertices in m_verts, scaled so the cube spans -0.5 to 0.5 on
 * every axis. paint0 projects those vertices with the shared scale, rotation (cY, sY, cX, sX) and
 * zoom values, and paints walls, grid lines, faces and labels into the cached image m_img; it then
 * draws the title and the live selection overlay on top. m_img is rebuilt only when it is null, so
 * dataChanged, dblClick and navigation drags set it to null to force a redraw. Editing runs
 * through dblClick to pick the nearest point, drag to record the pointer, and paint0 to turn the
 * drag distance into an edit value.
 */
package pv.jfcx.chart;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * <p>Title:  JPV Chart Component</p>
 * <p>Description:  Create 3D Area chart by row or column.  Area colors, fonts, titles and labels may be
 * defined.  Supports value grid lines and interval labels.  The font and color of the labels and grid lines may
 * be determined.  Edit mode allows data points to be adjusted through the GUI.
 *
 */
public class JPVAreaChart3D extends JPVChart3D{
    /**
     * When true, drawPlane outlines each face in m_outlineColor instead of filling it. The flag is
     * read only while m_img is being rebuilt.
     */
    boolean m_wireframe=false;
    /**
     * Corners of the unit cube centred on the origin. Indices 0 to 3 lie on the back face z = -0.5
     * and 4 to 7 on the front face z = 0.5, while 0, 1, 6 and 7 form the floor y = -0.5. paint0
     * names walls, edges and label anchors by these indices, so their order must not change.
     */
    transient Vertex m_backgroundVerts[]=new Vertex[8];
    /**
     * Model-space top vertices, two per data point. Entries 2k and 2k+1 of the first index are the
     * left and right edges of strip k at the same height; strip k is a row when row-centric and a
     * column otherwise. The second index runs along z. The array stays null until dataChanged gets
     * past its checks.
     */
    transient Vertex m_verts[][];
    /**
     * Width of one strip on the x axis, 1 divided by the strip count. It also spaces the per-strip
     * labels.
     */
    double m_sizeX=0.0;
    /**
     * Step between neighbouring points along z, 1 divided by (points per strip - 1), so the first
     * and last points sit on the two z faces of the cube.
     */
    double m_sizeZ=0.0;
    /**
     * Screen angle, in radians, of the projected floor edge from corner 7 to corner 6, the z = 0.5
     * edge along x. Labels laid along that edge are rotated by it. The value from the previous
     * rebuild is kept when the new angle is undefined.
     */
    double m_ang1=0.0;
    /**
     * Screen angle of the projected floor edge from corner 6 to corner 1, the x = 0.5 edge along
     * z, used for the axis title laid along z. The previous value is kept when the new angle is
     * undefined or exactly pi/2.
     */
    double m_ang2=0.0;

    /**
     * Creates the AreaChartComponent.
     */
    public JPVAreaChart3D(){
        super();
        m_type=8;
        // The vertex order matters: paint0 builds walls from fixed index sets, such as 0-3-2-1 for
        // the back wall and 0-1-6-7 for the floor.
        m_backgroundVerts[0]=new Vertex(-0.5,-0.5,-0.5);
        m_backgroundVerts[1]=new Vertex(0.5,-0.5,-0.5);
        m_backgroundVerts[2]=new Vertex(0.5,0.5,-0.5);
        m_backgroundVerts[3]=new Vertex(-0.5,0.5,-0.5);
        m_backgroundVerts[4]=new Vertex(-0.5,0.5,0.5);
        m_backgroundVerts[5]=new Vertex(0.5,0.5,0.5);
        m_backgroundVerts[6]=new Vertex(0.5,-0.5,0.5);
        m_backgroundVerts[7]=new Vertex(-0.5,-0.5,0.5);
    }

    /**
     * Specifies that mesh or wireframe drawing should be used.
     * @param b If true, a 3d mesh is shown.  If false, the area is filled and drawn.
     */
    public void setWireframe(boolean b){
        // Only the flag is stored here. Faces are drawn in the new style the next time the cached
        // image m_img is rebuilt.
        m_wireframe=b;
    }

    /**
     * Returns true if chart is set to draw in mesh mode.
     * @return True if mesh mode is set.
     * @see #setWireframe
     */
    public boolean getWireframe(){
        return m_wireframe;
    }

    /**
     * Called internally by the chart.  No need to call this directly.
     */
    void dataChanged(){
        // The base class runs first; the vertices are then rebuilt from m_maxVal and the row and
        // column lists as they stand afterwards.
        super.dataChanged();
        try{
            // When ok() reports false, m_verts and m_img are left untouched.
            if(!ok())
                return;
            // Each value is divided by maxVal and shifted by -0.5, so 0 maps to the floor y = -0.5
            // and maxVal to the top y = 0.5. For example, with maxVal 40 a value of 30 gives y =
            // 0.25.
            double maxVal=m_maxVal;
            if(m_rowCentric){
                // Row-centric layout: each row is a strip running along z, and the rows sit side
                // by side on x. With 4 rows and 3 columns, sizeX = 0.25 and sizeZ = 0.5, so row 1
                // spans x = -0.25 to 0 and columns 0, 1, 2 sit at z = 0.5, 0, -0.5.
                m_sizeX=1.0/(double)m_rows.size();
                m_sizeZ=1.0/(double)(m_columns.size()-1);
                // Two vertices per row, one for each edge of the strip, give the faces their width
                // on x.
                m_verts=new Vertex[m_rows.size()*2][m_columns.size()];
                for(int row=0;row<m_rows.size();row++){
                    for(int col=0;col<m_columns.size();col++){
                        double d=0.0;
                        try{
                            // A cell whose value cannot be read keeps d = 0 and is drawn on the
                            // floor instead of aborting the rebuild.
                            d=getValue(row,col);
                        } catch(Exception ee){
                        }
                        // The column index is reversed, so column 0 lands on the front face z =
                        // 0.5 and the last column on z = -0.5, where the back wall is drawn.
                        m_verts[row*2][col]=new Vertex((double)row*m_sizeX-0.5,(double)d/maxVal-0.5,(double)(m_columns.size()-1-col)*m_sizeZ-0.5);
                        // Right edge of the same strip: one sizeX further along x, at the same
                        // height and z.
                        m_verts[row*2+1][col]=new Vertex((double)(row+1)*m_sizeX-0.5,(double)d/maxVal-0.5,(double)(m_columns.size()-1-col)*m_sizeZ-0.5);
                    }
                }
            } else{
                // Column-centric layout: each column becomes a strip on x, and rows run along z.
                m_sizeX=1.0/(double)m_columns.size();
                m_sizeZ=1.0/(double)(m_rows.size()-1);
                m_verts=new Vertex[m_columns.size()*2][m_rows.size()];
                for(int col=0;col<m_columns.size();col++){
                    for(int row=0;row<m_rows.size();row++){
                        int tempRow=m_rows.size()-1-col;
                        int tempCol=col;
                        double d=0.0;
                        try{
                            // A cell that cannot be read falls back to 0 here as well.
                            d=getValue(row,col);
                        } catch(Exception ee){
                        }
                        // In this layout x comes from the column and z from the row, with no
                        // reversal. With 3 rows, rows 0, 1 and 2 sit at z = -0.5, 0 and 0.5.
                        m_verts[col*2][row]=new Vertex((double)tempCol*m_sizeX-0.5,(double)d/maxVal-0.5,(double)row*m_sizeZ-0.5);
                        m_verts[col*2+1][row]=new Vertex((double)(tempCol+1)*m_sizeX-0.5,(double)d/maxVal-0.5,(double)row*m_sizeZ-0.5);
                    }
                }
            }
            // Clears the cached picture so the next paint0 rebuilds it from the new vertices.
            m_img=null;
        } catch(Exception e){}
    }

    /**
     * Create an instance of a tool dialog that may be used to control this chart.
     * @return JPVChartToolFrame A dialog used to control the chart, with an added "Area 3D" tab.
     */
    public JPVChartToolFrame showTools(){
        // Reuses the base class tool frame and appends a panel bound to this chart, so the caller
        // gets one frame holding every tab.
        JPVChartToolFrame f=super.showTools();
        JPVArea3DToolPanel p=new JPVArea3DToolPanel();
        p.setChart(this);
        f.addPanel("Area 3D",p);
        return f;
    }

    /**
     * Paints the chart.  No need to call this directly.
     */
    void paint0(Graphics g){
        // An exception anywhere in painting is swallowed by the trailing catch, which keeps
        // whatever was drawn up to that point.
        try{
            if(!ok())
                return;
            // Scale factors are one eighth of the component size, and y is negated because screen
            // y grows downward. For an 800 by 400 component: scaleX = 100, scaleY = -50, scaleZ =
            // (100 + 50) / 2 = 75.
            m_scaleX=(int)(getWidth()/8);
            m_scaleY=(int)(-getHeight()/8);
            m_scaleZ=(m_scaleX-m_scaleY)/2.0;
            double maxVal=m_maxVal;
            // temp receives the projected cube corners. They are used throughout for walls, grid
            // lines, label anchors and the drag scale.
            Vertex[] temp=new Vertex[8];
            for(int i=0;i<8;i++)
                temp[i]=m_backgroundVerts[i];	//Backing up vector (not reference).
            // Each corner goes through the same steps as the data vertices: scale, rotate about y,
            // rotate about x, then multiply x and y by the zoom factor m_transZ. z is not zoomed
            // and serves only for depth comparison.
            for(int i=0;i<8;i++){
                temp[i]=temp[i].scale(m_scaleX,m_scaleY,m_scaleZ);
                temp[i]=temp[i].rotateY(cY,sY);
                temp[i]=temp[i].rotateX(cX,sX);
                temp[i].x=temp[i].x*m_transZ;
                temp[i].y=temp[i].y*m_transZ;
            }
            // The static part of the chart is rendered only when the cache is empty. Otherwise the
            // stored image is reused, and only the title, selection overlay and custom labels are
            // drawn again.
            if(m_img==null){
                m_img=new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
                Graphics imgg=null;
                // An opaque component gets an RGB image pre-filled with the background colour.
                // Otherwise an alpha image starts transparent, so whatever lies behind the
                // component shows through.
                if(isOpaque()){
                    m_img=new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_RGB);
                    imgg=m_img.getGraphics();
                    imgg.setColor(getBackground());
                    imgg.fillRect(0,0,getWidth(),getHeight());
                } else{
                    m_img=new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
                    imgg=m_img.getGraphics();
                }
                // Everything drawn into the image is offset by the pan amount, so the image itself
                // is later drawn at 0,0.
                imgg.setClip(0,0,getWidth(),getHeight());
                imgg.translate((int)m_transX,(int)m_transY);
                // atan of dy/dx gives the edge angle between -pi/2 and pi/2. The result is NaN
                // only when both differences are zero, and the previous angle is then kept.
                Double d=new Double(Math.atan((temp[6].y-temp[7].y)/(temp[6].x-temp[7].x)));
                if(!d.isNaN())
                    m_ang1=d.doubleValue();
                // A result of exactly pi/2 is rejected along with NaN, so the title laid along z
                // keeps its last usable angle.
                d=new Double(Math.atan((temp[1].y-temp[6].y)/(temp[1].x-temp[6].x)));
                if(!(d.isNaN()||d.doubleValue()==Math.PI/2.0))
                    m_ang2=d.doubleValue();
                int[] xpts=new int[4];
                int[] ypts=new int[4];
                // Only one side wall is drawn. The x = -0.5 wall (corners 0, 3, 4, 7) is chosen
                // when its top edge has the smaller summed rotated z than the top edge of the x =
                // 0.5 wall; otherwise the x = 0.5 wall (1, 2, 5, 6) is drawn.
                if(temp[3].z+temp[4].z<temp[2].z+temp[5].z){
                    xpts[0]=(int)temp[0].x;
                    xpts[1]=(int)temp[3].x;
                    xpts[2]=(int)temp[4].x;
                    xpts[3]=(int)temp[7].x;
                    ypts[0]=(int)temp[0].y;
                    ypts[1]=(int)temp[3].y;
                    ypts[2]=(int)temp[4].y;
                    ypts[3]=(int)temp[7].y;
                    // Walls are filled with m_chartBackground and outlined in the foreground
                    // colour.
                    imgg.setColor(m_chartBackground);
                    imgg.fillPolygon(xpts,ypts,4);
                    imgg.setColor(getForeground());
                    imgg.drawPolygon(xpts,ypts,4);
                } else{
                    xpts[0]=(int)temp[1].x;
                    xpts[1]=(int)temp[2].x;
                    xpts[2]=(int)temp[5].x;
                    xpts[3]=(int)temp[6].x;
                    ypts[0]=(int)temp[1].y;
                    ypts[1]=(int)temp[2].y;
                    ypts[2]=(int)temp[5].y;
                    ypts[3]=(int)temp[6].y;
                    imgg.setColor(m_chartBackground);
                    imgg.fillPolygon(xpts,ypts,4);
                    imgg.setColor(getForeground());
                    imgg.drawPolygon(xpts,ypts,4);
                }
                // Back wall at z = -0.5, drawn on every rebuild.
                xpts[0]=(int)temp[0].x;
                xpts[1]=(int)temp[3].x;
                xpts[2]=(int)temp[2].x;
                xpts[3]=(int)temp[1].x;
                ypts[0]=(int)temp[0].y;
                ypts[1]=(int)temp[3].y;
                ypts[2]=(int)temp[2].y;
                ypts[3]=(int)temp[1].y;
                imgg.setColor(m_chartBackground);
                imgg.fillPolygon(xpts,ypts,4);
                imgg.setColor(getForeground());
                imgg.drawPolygon(xpts,ypts,4);
                // Floor at y = -0.5, filled and outlined like the walls.
                xpts[0]=(int)temp[0].x;
                xpts[1]=(int)temp[1].x;
                xpts[2]=(int)temp[6].x;
                xpts[3]=(int)temp[7].x;
                ypts[0]=(int)temp[0].y;
                ypts[1]=(int)temp[1].y;
                ypts[2]=(int)temp[6].y;
                ypts[3]=(int)temp[7].y;
                imgg.setColor(m_chartBackground);
                imgg.fillPolygon(xpts,ypts,4);
                imgg.setColor(getForeground());
                imgg.drawPolygon(xpts,ypts,4);
                // Value scale on the walls. It is skipped when m_interval is zero or negative,
                // which also keeps the stepping loop below from running without end.
                if(m_interval>0){
                    // Pixels per data unit along the back-left vertical edge. If that edge is 200
                    // px tall and maxVal is 50, delta is 4, so the line for value 10 sits 40 px
                    // above the floor corner.
                    double delta=(temp[0].y-temp[3].y)/maxVal;
                    imgg.setColor(getForeground());
                    int width=0;
                    // Text is measured in the font's own transform, and the result is then
                    // multiplied by m_transZ / 3.5, the same zoom ratio applied to the fonts that
                    // are drawn.
                    FontRenderContext frc=new FontRenderContext(getFont().getTransform(),false,false);
                    AffineTransform at=new AffineTransform();
                    // Label height in pixels: the height of "0" in the base font times m_transZ /
                    // 3.5.
                    int fh=(int)((int)getFont().getStringBounds("0",frc).getHeight()*(m_transZ/3.5));
                    // When all labels stacked with 2 px gaps would be taller than the edge, the
                    // font is squashed vertically. Example: maxVal 100 and interval 5 give 20
                    // labels; with fh 14 they need 320 px, so on a 200 px edge the vertical scale
                    // is multiplied by 200/320 = 0.625. fh itself is not recomputed.
                    if((maxVal/m_interval)*(fh+2)>temp[0].y-temp[3].y){
                        at.scale(m_transZ/3.5,m_transZ/3.5*((temp[0].y-temp[3].y)/((maxVal/m_interval)*(fh+2))));
                    } else
                        at.scale(m_transZ/3.5,m_transZ/3.5);
                    // Labels use a font derived through this transform, so they grow and shrink
                    // with zoom.
                    imgg.setFont(getFont().deriveFont(at));
                    // Steps from one interval up to, but not including, maxVal, so no line or
                    // label is drawn at 0 or at maxVal.
                    for(double val=m_interval;val<maxVal;val+=m_interval){
                        if(m_useGridLines){
                            imgg.setColor(m_gridColor);
                            // A grid line across the back wall, then one along the side wall
                            // picked by the sign of m_rotY.
                            imgg.drawLine((int)temp[0].x,(int)(temp[0].y-delta*val),(int)temp[1].x,(int)(temp[1].y-delta*val));
                            if(m_rotY<0.0){
                                // With m_rotY negative the side line runs along the x = -0.5 wall,
                                // from corner 7 to corner 0. Otherwise it runs along the x = 0.5
                                // wall, from corner 1 to corner 6.
                                imgg.drawLine((int)temp[7].x,(int)(temp[7].y-delta*val),(int)temp[0].x,(int)(temp[0].y-delta*val));
                            } else
                                imgg.drawLine((int)temp[1].x,(int)(temp[1].y-delta*val),(int)temp[6].x,(int)(temp[6].y-delta*val));
                        }
                        imgg.setColor(getForeground());
                        if(m_useIntervalLabels){
                            // Each value label is drawn twice at the same height. One copy is
                            // right-aligned 5 px left of one vertical edge, the other starts 5 px
                            // right of another edge. Both are lowered by half the label height to
                            // centre them on the grid line.
                            String s=toStr(val);
                            frc=new FontRenderContext(getFont().getTransform(),false,false);
                            int w=(int)((int)getFont().getStringBounds(s,frc).getWidth()*(m_transZ/3.5));
                            // width tracks the widest label plus 5 px, so the units title can be
                            // placed clear of the labels.
                            if(w+5>width)
                                width=w+5;
                            if(m_rotY<0.0){
                                // With m_rotY negative the labels sit beside the edges at corner 7
                                // (x = -0.5, z = 0.5) and corner 1 (x = 0.5, z = -0.5). Otherwise
                                // they sit beside corner 0 and corner 6.
                                imgg.drawString(s,(int)temp[7].x-5-w,(int)(temp[7].y-delta*val)+fh/2);
                                imgg.drawString(s,(int)temp[1].x+5,(int)(temp[1].y-delta*val)+fh/2);
                            } else{
                                imgg.drawString(s,(int)temp[0].x-5-w,(int)(temp[0].y-delta*val)+fh/2);
                                imgg.drawString(s,(int)temp[6].x+5,(int)(temp[6].y-delta*val)+fh/2);
                            }
                        }
                    }
                    // The units title is drawn only inside the interval block and only when its
                    // text is non-empty.
                    if(m_unitsLabel.length()!=0){
                        imgg.setColor(getForeground());
                        AffineTransform at2=new AffineTransform();
                        // The title is rotated by -pi/2 so it reads upward along a vertical edge.
                        // Its measured width h becomes its vertical extent, and adding h/2 to the
                        // edge midpoint centres it.
                        at2.setToRotation(-Math.PI/2.0,0.0,0.0);
                        at2.scale(m_transZ/3.5,m_transZ/3.5);
                        imgg.setFont(m_unitsLabelFont.deriveFont(at2));
                        frc=new FontRenderContext(m_unitsLabelFont.getTransform(),false,false);
                        double h=m_unitsLabelFont.getStringBounds(m_unitsLabel,frc).getWidth()*(m_transZ/3.5);
                        // The title goes left of the value labels by width + 2 px. It sits beside
                        // the x = -0.5 edge at z = 0.5 when m_rotY is negative, and beside the
                        // edge at z = -0.5 otherwise.
                        if(m_rotY<0.0){
                            imgg.drawString(m_unitsLabel,(int)temp[4].x-width-2,(int)(temp[4].y+(temp[7].y-temp[4].y)/2.0+h/2.0));
                        } else
                            imgg.drawString(m_unitsLabel,(int)temp[0].x-width-2,(int)(temp[3].y+(temp[0].y-temp[3].y)/2.0+h/2.0));
                    }
                }
                // Data faces are drawn only after dataChanged has built m_verts.
                if(m_verts!=null){
                    if(m_rowCentric){
                        // temp2 holds the projected top vertices. temp3 holds the projected floor
                        // points directly beneath them (same x and z, y = -0.5). Each face joins
                        // corners taken from these two grids.
                        Vertex[][] temp2=new Vertex[m_rows.size()*2][m_columns.size()];
                        Vertex[][] temp3=new Vertex[m_rows.size()*2][m_columns.size()];
                        for(int row=0;row<m_rows.size()*2;row++){
                            for(int col=0;col<m_columns.size();col++){
                                // Uses the same scale, rotate and zoom steps as the cube corners,
                                // so the faces line up with the walls.
                                temp2[row][col]=m_verts[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                                temp2[row][col]=temp2[row][col].rotateY(cY,sY);
                                temp2[row][col]=temp2[row][col].rotateX(cX,sX);
                                temp2[row][col].x=temp2[row][col].x*m_transZ;
                                temp2[row][col].y=temp2[row][col].y*m_transZ;
                                temp3[row][col]=new Vertex(m_verts[row][col].x,-.5,m_verts[row][col].z);
                                temp3[row][col]=temp3[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                                temp3[row][col]=temp3[row][col].rotateY(cY,sY);
                                temp3[row][col]=temp3[row][col].rotateX(cX,sX);
                                temp3[row][col].x=temp3[row][col].x*m_transZ;
                                temp3[row][col].y=temp3[row][col].y*m_transZ;
                            }
                        }
                        // Segments between column col and col + 1 are painted from the highest
                        // column, nearest the back wall at z = -0.5, down to column 0 at z = 0.5.
                        // Faces painted later cover those painted earlier.
                        for(int col=m_columns.size()-2;col>=0;col--){
                            if(m_rotY<0.0){
                                // Strips are visited left to right on x when m_rotY is negative;
                                // the else branch visits them right to left.
                                for(int row=0;row<m_rows.size();row++){
                                    int row2=row*2;
                                    // Segments with either end at the selected point are left out
                                    // of the cached image. The selection overlay in paint0 draws
                                    // them live at the edited height.
                                    if(!(row==m_selectedRow&&(col==m_selectedColumn||col+1==m_selectedColumn))){
                                        // Top surface of the strip between col and col + 1.
                                        drawPlane(imgg,
                                             temp2[row2][col].x,
                                             temp2[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp2[row2+1][col].x,
                                             temp2[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp2[row2+1][col+1].x,
                                             temp2[row2+1][col+1].y,
                                             m_verts[row2+1][col+1].y,
                                             temp2[row2][col+1].x,
                                             temp2[row2][col+1].y,
                                             m_verts[row2][col+1].y,row2/2,col);
                                        // Vertical side on the strip's right edge (first index
                                        // row2 + 1), reaching from the top down to the floor
                                        // points.
                                        drawPlane(imgg,
                                             temp3[row2+1][col].x,
                                             temp3[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp2[row2+1][col].x,
                                             temp2[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp2[row2+1][col+1].x,
                                             temp2[row2+1][col+1].y,
                                             m_verts[row2+1][col+1].y,
                                             temp3[row2+1][col+1].x,
                                             temp3[row2+1][col+1].y,
                                             m_verts[row2+1][col+1].y,row2/2,col);
                                        // End cap at column col. It is drawn for the frontmost
                                        // segment, or when the segment in front of it (col - 1)
                                        // was skipped for the selection and so no longer covers
                                        // it.
                                        if(col==0||(row==m_selectedRow&&col-1==m_selectedColumn))
                                            drawPlane(imgg,
                                             temp2[row2][col].x,
                                             temp2[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp2[row2+1][col].x,
                                             temp2[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp3[row2+1][col].x,
                                             temp3[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp3[row2][col].x,
                                             temp3[row2][col].y,
                                             m_verts[row2][col].y,row2/2,col);
                                    }
                                }
                            } else{
                                // The same three faces, with strips visited in reverse and the
                                // side wall taken from the left edge (row2).
                                for(int row=m_rows.size()-1;row>=0;row--){
                                    int row2=row*2;
                                    if(!(row==m_selectedRow&&(col==m_selectedColumn||col+1==m_selectedColumn))){
                                        drawPlane(imgg,
                                             temp2[row2][col].x,
                                             temp2[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp2[row2+1][col].x,
                                             temp2[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp2[row2+1][col+1].x,
                                             temp2[row2+1][col+1].y,
                                             m_verts[row2+1][col+1].y,
                                             temp2[row2][col+1].x,
                                             temp2[row2][col+1].y,
                                             m_verts[row2][col+1].y,row2/2,col);
                                        // Vertical side on the strip's left edge.
                                        drawPlane(imgg,
                                             temp2[row2][col].x,
                                             temp2[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp3[row2][col].x,
                                             temp3[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp3[row2][col+1].x,
                                             temp3[row2][col+1].y,
                                             m_verts[row2][col+1].y,
                                             temp2[row2][col+1].x,
                                             temp2[row2][col+1].y,
                                             m_verts[row2][col+1].y,row2/2,col);
                                        if(col==0||(row==m_selectedRow&&col-1==m_selectedColumn))
                                            drawPlane(imgg,
                                             temp2[row2][col].x,
                                             temp2[row2][col].y,
                                             m_verts[row2][col].y,
                                             temp2[row2+1][col].x,
                                             temp2[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp3[row2+1][col].x,
                                             temp3[row2+1][col].y,
                                             m_verts[row2+1][col].y,
                                             temp3[row2][col].x,
                                             temp3[row2][col].y,
                                             m_verts[row2][col].y,row2/2,col);
                                    }
                                }
                            }
                        }
                    } else{
                        // In column-centric grids the first index is the strip edge and the second
                        // the row, so the projection loop swaps the indices.
                        Vertex[][] temp2=new Vertex[m_columns.size()*2][m_rows.size()];
                        Vertex[][] temp3=new Vertex[m_columns.size()*2][m_rows.size()];
                        for(int row=0;row<m_rows.size();row++){
                            for(int col=0;col<m_columns.size()*2;col++){
                                temp2[col][row]=m_verts[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                                temp2[col][row]=temp2[col][row].rotateY(cY,sY);
                                temp2[col][row]=temp2[col][row].rotateX(cX,sX);
                                temp2[col][row].x=temp2[col][row].x*m_transZ;
                                temp2[col][row].y=temp2[col][row].y*m_transZ;
                                // Floor point beneath each top vertex, as in the row-centric
                                // branch.
                                temp3[col][row]=new Vertex(m_verts[col][row].x,-.5,m_verts[col][row].z);
                                temp3[col][row]=temp3[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                                temp3[col][row]=temp3[col][row].rotateY(cY,sY);
                                temp3[col][row]=temp3[col][row].rotateX(cX,sX);
                                temp3[col][row].x=temp3[col][row].x*m_transZ;
                                temp3[col][row].y=temp3[col][row].y*m_transZ;
                            }
                        }
                        // Rows run from 0 at z = -0.5 toward z = 0.5, so segments are painted from
                        // the back wall forward. The column order depends on the sign of m_rotY.
                        for(int row=0;row<m_rows.size()-1;row++){
                            if(m_rotY<0.0){
                                for(int col=0;col<m_columns.size();col++){
                                    int col2=col*2;
                                    // Skips a segment whose start or end row is the selected row
                                    // in the selected column; the overlay draws it instead.
                                    if(!((row==m_selectedRow||row+1==m_selectedRow)&&col==m_selectedColumn)){
                                        drawPlane(imgg,
                                             temp2[col2][row].x,
                                             temp2[col2][row].y,
                                             m_verts[col2][row].y,
                                             temp2[col2+1][row].x,
                                             temp2[col2+1][row].y,
                                             m_verts[col2+1][row].y,
                                             temp2[col2+1][row+1].x,
                                             temp2[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2][row+1].x,
                                             temp2[col2][row+1].y,
                                             m_verts[col2][row+1].y,row,col2/2);
                                        // Vertical side on the right edge of the column strip.
                                        drawPlane(imgg,
                                             temp3[col2+1][row].x,
                                             temp3[col2+1][row].y,
                                             m_verts[col2+1][row].y,
                                             temp2[col2+1][row].x,
                                             temp2[col2+1][row].y,
                                             m_verts[col2+1][row].y,
                                             temp2[col2+1][row+1].x,
                                             temp2[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp3[col2+1][row+1].x,
                                             temp3[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,row,col2/2);
                                        // End cap at row + 1. It is needed for the last segment
                                        // (row = rows - 2), or when the next segment toward the
                                        // front is skipped because its far end is the selected
                                        // row.
                                        if(row==m_rows.size()-2||(col==m_selectedColumn&&row+2==m_selectedRow))
                                            drawPlane(imgg,
                                             temp3[col2][row+1].x,
                                             temp3[col2][row+1].y,
                                             m_verts[col2][row+1].y,
                                             temp3[col2+1][row+1].x,
                                             temp3[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2+1][row+1].x,
                                             temp2[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2][row+1].x,
                                             temp2[col2][row+1].y,
                                             m_verts[col2][row+1].y,row,col2/2);
                                    }
                                }
                            } else{
                                // Columns are visited right to left when m_rotY is zero or
                                // positive.
                                for(int col=m_columns.size()-1;col>=0;col--){
                                    int col2=col*2;
                                    if(!((row==m_selectedRow||row+1==m_selectedRow)&&col==m_selectedColumn)){
                                        drawPlane(imgg,
                                             temp2[col2][row].x,
                                             temp2[col2][row].y,
                                             m_verts[col2][row].y,
                                             temp2[col2+1][row].x,
                                             temp2[col2+1][row].y,
                                             m_verts[col2+1][row].y,
                                             temp2[col2+1][row+1].x,
                                             temp2[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2][row+1].x,
                                             temp2[col2][row+1].y,
                                             m_verts[col2][row+1].y,row,col2/2);
                                        // Vertical side on the left edge of the column strip.
                                        drawPlane(imgg,
                                             temp2[col2][row].x,
                                             temp2[col2][row].y,
                                             m_verts[col2][row].y,
                                             temp3[col2][row].x,
                                             temp3[col2][row].y,
                                             m_verts[col2][row].y,
                                             temp3[col2][row+1].x,
                                             temp3[col2][row+1].y,
                                             m_verts[col2][row+1].y,
                                             temp2[col2][row+1].x,
                                             temp2[col2][row+1].y,
                                             m_verts[col2][row+1].y,row,col2/2);
                                        if(row==m_rows.size()-2||(col==m_selectedColumn&&row+2==m_selectedRow))
                                            drawPlane(imgg,
                                             temp3[col2][row+1].x,
                                             temp3[col2][row+1].y,
                                             m_verts[col2][row+1].y,
                                             temp3[col2+1][row+1].x,
                                             temp3[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2+1][row+1].x,
                                             temp2[col2+1][row+1].y,
                                             m_verts[col2+1][row+1].y,
                                             temp2[col2][row+1].x,
                                             temp2[col2][row+1].y,
                                             m_verts[col2][row+1].y,row,col2/2);
                                    }
                                }
                            }
                        }
                    }
                    // Axis labels come after the faces so they are drawn on top. width restarts at
                    // 0 for each label group and ends as that group's widest label plus 5 px; that
                    // value then pushes the matching axis title out beyond the labels.
                    FontRenderContext frc;
                    AffineTransform at;
                    int width=0;

                    // Label placement depends on which dimension is laid along x. Every anchor is
                    // a projected point 0.01 outside the cube (coordinates of ±0.51).
                    if(m_rowCentric){
                        // Row-centric: the per-row labels go along x at the front edge (z = 0.51).
                        if(m_useRowLabels){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            // The rotation tracks m_rotY: -m_rotY - pi/2 when it is negative, and
                            // pi/2 - m_rotY otherwise. For m_rotY = 0.3 that is about 1.27 rad.
                            if(m_rotY<0.0)
                                at.setToRotation(-m_rotY-Math.PI/2.0,0.0,0.0);
                            else
                                at.setToRotation(Math.PI/2.0-m_rotY,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_rowLabelsFont.deriveFont(at));
                            for(int i=0;i<m_rowLabels.size();i++){
                                frc=new FontRenderContext(m_rowLabelsFont.getTransform(),false,false);
                                double w=m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),frc).getWidth()*(m_transZ/3.5);
                                if(w+5.0>width)
                                    width=(int)(w+5.0);
                                Vertex temp4;
                                int a,b;
                                // With m_rotY negative, the anchor marks the end of the label. The
                                // text is moved back by its width along the rotated baseline (a,
                                // b) and 5 px more, so it finishes at the cube edge.
                                if(m_rotY<0.0){
                                    // Anchor at the start of strip i on x, 0.01 outside the front
                                    // floor edge.
                                    temp4=new Vertex(((double)i)*m_sizeX-0.51,-0.5,0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(Math.cos(-m_rotY-Math.PI/2.0)*w);
                                    b=(int)(Math.sin(-m_rotY-Math.PI/2.0)*w);
                                    imgg.drawString((String)m_rowLabels.elementAt(i),(int)(temp4.x*m_transZ)-a-5,(int)(temp4.y*m_transZ)-b+5);
                                } else{
                                    // Otherwise the text starts 5 px past an anchor nudged outward
                                    // in z.
                                    temp4=new Vertex(((double)i)*m_sizeX-0.51,-0.5,0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    // The 2-unit z offset is added after scaling, so it is in
                                    // scaled units rather than model units.
                                    temp4.z+=2.0;
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(temp4.x*m_transZ);
                                    b=(int)(temp4.y*m_transZ);
                                    imgg.drawString((String)m_rowLabels.elementAt(i),a+5,b+5);
                                }
                            }
                        }
                        // Row axis title laid along the front floor edge at angle m_ang1. It is
                        // centred on the midpoint of corners 6 and 7 by subtracting half its width
                        // along that angle, then pushed outward past the row labels by width plus
                        // a multiple of its height.
                        if(m_useRowLabel){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            at.setToRotation(m_ang1,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_rowLabelFont.deriveFont(at));
                            frc=new FontRenderContext(m_rowLabelFont.getTransform(),false,false);
                            double fw=m_rowLabelFont.getStringBounds(m_rowLabel,frc).getWidth();
                            frc=new FontRenderContext(m_rowLabelFont.getTransform(),false,false);
                            double fh=m_rowLabelFont.getStringBounds(m_rowLabel,frc).getHeight();
                            fw=fw*(m_transZ/3.5);
                            fh=fh*(m_transZ/3.5);
                            double x;
                            double y;
                            if(m_rotY>0.0){
                                // The outward push uses cos and sin of pi/2 - m_rotY. The x offset
                                // counts 3 title heights in this branch and 2 in the other.
                                x=(temp[6].x+temp[7].x)/2.0-Math.cos(m_ang1)*(fw/2.0)+Math.cos(Math.PI/2.0-m_rotY)*(width+3.0*fh);
                                y=(temp[6].y+temp[7].y)/2.0-Math.sin(m_ang1)*(fw/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(width+2.0*fh);
                            } else{
                                x=(temp[6].x+temp[7].x)/2.0-Math.cos(m_ang1)*(fw/2.0)-Math.cos(-m_rotY-Math.PI/2.0)*(width+2.0*fh);
                                y=(temp[6].y+temp[7].y)/2.0-Math.sin(m_ang1)*(fw/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(width+2.0*fh);
                            }
                            imgg.drawString(m_rowLabel,(int)x,(int)y);
                        }
                        width=0;
                        // Column labels go along z: at x = -0.51 when m_rotY is positive,
                        // otherwise at x = 0.51. Both branches rotate them by m_ang1.
                        if(m_useColumnLabels){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            if(m_rotY>0.0)
                                at.setToRotation(m_ang1,0.0,0.0);
                            else
                                at.setToRotation(m_ang1,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_columnLabelsFont.deriveFont(at));
                            for(int i=0;i<m_columnLabels.size();i++){
                                frc=new FontRenderContext(m_columnLabelsFont.getTransform(),false,false);
                                // Labels are read in reverse, because the loop walks z upward from
                                // -0.51, where the last column sits. With 3 columns, i = 0 places
                                // the label of column 2 at z = -0.51.
                                double w=m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(m_columnLabels.size()-1-i),frc).getWidth()*(m_transZ/3.5);
                                if(w+5.0>width)
                                    width=(int)(w+5.0);
                                Vertex temp4;
                                int a,b;
                                if(m_rotY>0.0){
                                    temp4=new Vertex(-0.51,-0.5,((double)i)*m_sizeZ-0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    // The text is moved back by its width along m_ang1, so it ends
                                    // just before the anchor on the x = -0.5 side.
                                    a=(int)(Math.cos(m_ang1)*w);
                                    b=(int)(Math.sin(m_ang1)*w);
                                    imgg.drawString((String)m_columnLabels.elementAt(m_columnLabels.size()-1-i),(int)(temp4.x*m_transZ)-a-5,(int)(temp4.y*m_transZ)-b+5);
                                } else{
                                    // Anchor 0.01 outside the x = 0.5 side, at the z of label slot
                                    // i; the text starts 5 px past it.
                                    temp4=new Vertex(0.51,-0.5,((double)i)*m_sizeZ-0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4.z+=2.0;
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(temp4.x*m_transZ);
                                    b=(int)(temp4.y*m_transZ);
                                    imgg.drawString((String)m_columnLabels.elementAt(m_columnLabels.size()-1-i),a+5,b+5);
                                }
                            }
                        }
                        // Column axis title laid along a side floor edge at angle m_ang2. It is
                        // centred on the x = -0.5 edge (corners 0 and 7) when m_rotY is positive,
                        // otherwise on the x = 0.5 edge (corners 6 and 1), and pushed out along
                        // m_ang1 past the column labels.
                        if(m_useColumnLabel){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            at.setToRotation(m_ang2,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_columnLabelFont.deriveFont(at));
                            frc=new FontRenderContext(m_columnLabelFont.getTransform(),false,false);
                            double fw=m_columnLabelFont.getStringBounds(m_columnLabel,frc).getWidth();
                            frc=new FontRenderContext(m_columnLabelFont.getTransform(),false,false);
                            double fh=m_columnLabelFont.getStringBounds(m_columnLabel,frc).getHeight();
                            fw=fw*(m_transZ/3.5);
                            fh=fh*(m_transZ/3.5);
                            double x;
                            double y;
                            if(m_rotY>0.0){
                                x=(temp[0].x+temp[7].x)/2.0-Math.cos(m_ang2)*(fw/2.0)-Math.cos(m_ang1)*(width+3.0*fh);
                                y=(temp[0].y+temp[7].y)/2.0-Math.sin(m_ang2)*(fw/2.0)-Math.sin(m_ang1)*(width+2.0*fh);
                            } else{
                                x=(temp[6].x+temp[1].x)/2.0-Math.cos(m_ang2)*(fw/2.0)+Math.cos(m_ang1)*(width+2.0*fh);
                                y=(temp[6].y+temp[1].y)/2.0-Math.sin(m_ang2)*(fw/2.0)+Math.sin(m_ang1)*(width+2.0*fh);
                            }
                            imgg.drawString(m_columnLabel,(int)x,(int)y);
                        }
                    } else{
                        // Column-centric: the same placements with the roles swapped, so column
                        // labels lie on x and row labels on z.
                        width=0;
                        if(m_useColumnLabels){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            // Same rotation rule as the row labels in the row-centric branch.
                            if(m_rotY<0.0)
                                at.setToRotation(-m_rotY-Math.PI/2.0,0.0,0.0);
                            else
                                at.setToRotation(Math.PI/2.0-m_rotY,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_columnLabelsFont.deriveFont(at));
                            for(int i=0;i<m_columnLabels.size();i++){
                                frc=new FontRenderContext(m_columnLabelsFont.getTransform(),false,false);
                                double w=m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i),frc).getWidth()*(m_transZ/3.5);
                                if(w+5.0>width)
                                    width=(int)(w+5.0);
                                Vertex temp4;
                                int a,b;
                                if(m_rotY<0.0){
                                    temp4=new Vertex(((double)i)*m_sizeX-0.51,-0.5,0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(Math.cos(-m_rotY-Math.PI/2.0)*w);
                                    b=(int)(Math.sin(-m_rotY-Math.PI/2.0)*w);
                                    imgg.drawString((String)m_columnLabels.elementAt(i),(int)(temp4.x*m_transZ)-a-5,(int)(temp4.y*m_transZ)-b+5);
                                } else{
                                    temp4=new Vertex(((double)i)*m_sizeX-0.51,-0.5,0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4.z+=2.0;
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(temp4.x*m_transZ);
                                    b=(int)(temp4.y*m_transZ);
                                    imgg.drawString((String)m_columnLabels.elementAt(i),a+5,b+5);
                                }
                            }
                        }
                        // Column axis title along the front floor edge, placed like the row title
                        // in the row-centric branch.
                        if(m_useColumnLabel){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            at.setToRotation(m_ang1,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_columnLabelFont.deriveFont(at));
                            frc=new FontRenderContext(m_columnLabelFont.getTransform(),false,false);
                            double fw=m_columnLabelFont.getStringBounds(m_columnLabel,frc).getWidth();
                            frc=new FontRenderContext(m_columnLabelFont.getTransform(),false,false);
                            double fh=m_columnLabelFont.getStringBounds(m_columnLabel,frc).getHeight();
                            fw=fw*(m_transZ/3.5);
                            fh=fh*(m_transZ/3.5);
                            double x;
                            double y;
                            if(m_rotY>0.0){
                                x=(temp[6].x+temp[7].x)/2.0-Math.cos(m_ang1)*(fw/2.0)+Math.cos(Math.PI/2.0-m_rotY)*(width+3.0*fh);
                                y=(temp[6].y+temp[7].y)/2.0-Math.sin(m_ang1)*(fw/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(width+2.0*fh);
                            } else{
                                x=(temp[6].x+temp[7].x)/2.0-Math.cos(m_ang1)*(fw/2.0)-Math.cos(-m_rotY-Math.PI/2.0)*(width+2.0*fh);
                                y=(temp[6].y+temp[7].y)/2.0-Math.sin(m_ang1)*(fw/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(width+2.0*fh);
                            }
                            imgg.drawString(m_columnLabel,(int)x,(int)y);
                        }
                        width=0;
                        if(m_useRowLabels){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            if(m_rotY>0.0)
                                at.setToRotation(m_ang1,0.0,0.0);
                            else
                                at.setToRotation(m_ang1,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_rowLabelsFont.deriveFont(at));
                            // Row labels are not reversed here, because row 0 already sits at z =
                            // -0.5, where the loop starts.
                            for(int i=0;i<m_rowLabels.size();i++){
                                frc=new FontRenderContext(m_rowLabelsFont.getTransform(),false,false);
                                double w=m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),frc).getWidth()*(m_transZ/3.5);
                                if(w+5.0>width)
                                    width=(int)(w+5.0);
                                Vertex temp4;
                                int a,b;
                                if(m_rotY>0.0){
                                    // Anchor 0.01 outside the x = -0.5 side at label slot i; the
                                    // text is moved back by its width along m_ang1.
                                    temp4=new Vertex(-0.51,-0.5,((double)i)*m_sizeZ-0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(Math.cos(m_ang1)*w);
                                    b=(int)(Math.sin(m_ang1)*w);
                                    imgg.drawString((String)m_rowLabels.elementAt(i),(int)(temp4.x*m_transZ)-a-5,(int)(temp4.y*m_transZ)-b+5);
                                } else{
                                    temp4=new Vertex(0.51,-0.5,((double)i)*m_sizeZ-0.51);
                                    temp4=temp4.scale(m_scaleX,m_scaleY,m_scaleZ);
                                    temp4.z+=2.0;
                                    temp4=temp4.rotateY(cY,sY);
                                    temp4=temp4.rotateX(cX,sX);
                                    a=(int)(temp4.x*m_transZ);
                                    b=(int)(temp4.y*m_transZ);
                                    imgg.drawString((String)m_rowLabels.elementAt(i),a+5,b+5);
                                }
                            }
                        }
                        // Row axis title along the side edge at angle m_ang2, placed like the
                        // column title in the row-centric branch.
                        if(m_useRowLabel){
                            imgg.setColor(getForeground());
                            at=new AffineTransform();
                            at.setToRotation(m_ang2,0.0,0.0);
                            at.scale(m_transZ/3.5,m_transZ/3.5);
                            imgg.setFont(m_rowLabelFont.deriveFont(at));
                            frc=new FontRenderContext(m_rowLabelFont.getTransform(),false,false);
                            double fw=m_rowLabelFont.getStringBounds(m_rowLabel,frc).getWidth();
                            frc=new FontRenderContext(m_rowLabelFont.getTransform(),false,false);
                            double fh=m_rowLabelFont.getStringBounds(m_rowLabel,frc).getHeight();
                            fw=fw*(m_transZ/3.5);
                            fh=fh*(m_transZ/3.5);
                            double x;
                            double y;
                            if(m_rotY>0.0){
                                x=(temp[0].x+temp[7].x)/2.0-Math.cos(m_ang2)*(fw/2.0)-Math.cos(m_ang1)*(width+3.0*fh);
                                y=(temp[0].y+temp[7].y)/2.0-Math.sin(m_ang2)*(fw/2.0)-Math.sin(m_ang1)*(width+2.0*fh);
                            } else{
                                x=(temp[6].x+temp[1].x)/2.0-Math.cos(m_ang2)*(fw/2.0)+Math.cos(m_ang1)*(width+2.0*fh);
                                y=(temp[6].y+temp[1].y)/2.0-Math.sin(m_ang2)*(fw/2.0)+Math.sin(m_ang1)*(width+2.0*fh);
                            }
                            imgg.drawString(m_rowLabel,(int)x,(int)y);
                        }
                    }//---------!m_rowCentric------------------------
                    // Foreground grid lines are drawn over the data. They cover the two front
                    // vertical edges (7 to 4 and 6 to 5) and, at each interval, a line across the
                    // front face plus one along a side chosen by m_rotY.
                    if(m_gridLinesInForeground){
                        if(m_useGridLines&&m_interval>0.0){
                            // Pixels per data unit, measured here on the front-left vertical edge
                            // from corner 7 up to corner 4.
                            double delta=(temp[7].y-temp[4].y)/maxVal;
                            imgg.setColor(m_gridColor);
                            imgg.drawLine((int)temp[7].x,(int)temp[7].y,(int)temp[4].x,(int)temp[4].y);
                            imgg.drawLine((int)temp[6].x,(int)temp[6].y,(int)temp[5].x,(int)temp[5].y);
                            for(double val=m_interval;val<maxVal;val+=m_interval){
                                imgg.drawLine((int)temp[7].x,(int)(temp[7].y-delta*val),(int)temp[6].x,(int)(temp[6].y-delta*val));
                                if(m_rotY<0.0)
                                    imgg.drawLine((int)temp[6].x,(int)(temp[6].y-delta*val),(int)temp[1].x,(int)(temp[1].y-delta*val));
                                else
                                    imgg.drawLine((int)temp[7].x,(int)(temp[7].y-delta*val),(int)temp[0].x,(int)(temp[0].y-delta*val));
                            }
                        }
                    }
                }
                // Releases the image's graphics. The cache stays in use until something sets m_img
                // to null.
                imgg.dispose();
            }
            // The cached image already holds the pan offset, so it is drawn at the origin. The
            // title and overlay that follow are drawn on every paint.
            g.drawImage(m_img,0,0,this);
            if(m_title.length()!=0){
                g.setFont(m_titleFont);
                g.setColor(getForeground());
                double height=m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
                double width=m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
                // The title is centred horizontally, with its baseline one text height plus 2 px
                // below the top.
                g.drawString(m_title,(int)(((int)(getWidth()/2))-width/2.0),(int)(height+2.0));
            }
            // Moves the origin by the pan offset, so the overlay can use projected coordinates
            // directly.
            g.translate((int)m_transX,(int)m_transY);
            if(m_selected){
                // While dragging, the vertical pointer distance becomes a new edit value. The
                // divisor is pixels per unit on the front-right edge (corner 5 minus corner 6),
                // which is negative on screen, so moving up adds. Example: edge 200 px and maxVal
                // 100 give -2 px per unit; with the vertex at y 150 and the pointer at 110, -(150
                // - 110) / -2 = +20 is added to the stored value.
                if(m_dragging){
                    Vertex v;
                    // The stored left-edge vertex of the selected point is the height the drag is
                    // measured from.
                    if(m_rowCentric)
                        v=m_verts[m_selectedRow*2][m_selectedColumn];
                    else
                        v=m_verts[m_selectedColumn*2][m_selectedRow];
                    // Projected like the faces, with zoom applied as a uniform scale; only its y
                    // is used.
                    v=v.scale(m_scaleX,m_scaleY,m_scaleZ);
                    v=v.rotateY(cY,sY);
                    v=v.rotateX(cX,sX);
                    v=v.scale(m_transZ,m_transZ,m_transZ);
                    // With m_round set, half a step is added and the result is truncated to a
                    // whole number of steps. For 47.3 with step 5: (47.3 + 2.5) / 5 = 9.96,
                    // truncated to 9, giving 45. Truncation is toward zero, so this rounds to the
                    // nearest step only when the sum is non-negative.
                    if(m_round>0)
                        m_edit.setDouble((int)((-(v.y-m_dragY)/((temp[5].y-temp[6].y)/maxVal)+getValue(m_selectedRow,m_selectedColumn)+m_round/2.0)/m_round)*m_round);
                    else
                        m_edit.setDouble(-(v.y-m_dragY)/((temp[5].y-temp[6].y)/maxVal)+getValue(m_selectedRow,m_selectedColumn));
                }
                double v0=maxVal;
                // The edit value is mapped to a model height the same way dataChanged maps values;
                // 30 with maxVal 40 gives 0.25.
                double tempDouble=m_edit.getDouble()/v0-0.5;
                if(m_rowCentric){
                    // Only vertices near the selection are projected: strip rows selected*2 - 1 to
                    // selected*2 + 1 and columns selected - 2 to selected + 1, clamped to the
                    // grid. Every other entry of temp2 and temp3 stays null and is not read below.
                    int top=Math.max(0,m_selectedRow*2-1);
                    int bottom=Math.min(m_rows.size()*2-1,m_selectedRow*2+1);
                    int left=Math.max(0,m_selectedColumn-2);
                    int right=Math.min(m_columns.size()-1,m_selectedColumn+1);
                    Vertex[][] temp2=new Vertex[m_rows.size()*2][m_columns.size()];
                    Vertex[][] temp3=new Vertex[m_rows.size()*2][m_columns.size()];
                    for(int row=top;row<=bottom;row++){
                        for(int col=left;col<=right;col++){
                            // Both edge vertices of the selected point take the edited height, so
                            // the outlines follow the pending value rather than the stored one.
                            if(col==m_selectedColumn&&(row==m_selectedRow*2||row-1==m_selectedRow*2)){
                                temp2[row][col]=new Vertex(m_verts[row][col].x,m_verts[row][col].y,m_verts[row][col].z);
                                temp2[row][col].y=tempDouble;
                                temp2[row][col]=temp2[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                            } else{
                                temp2[row][col]=m_verts[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                            }
                            temp2[row][col]=temp2[row][col].rotateY(cY,sY);
                            temp2[row][col]=temp2[row][col].rotateX(cX,sX);
                            temp2[row][col].x*=m_transZ;
                            temp2[row][col].y*=m_transZ;
                            // Floor points are projected for the same neighbourhood, so the side
                            // and cap outlines reach down to y = -0.5.
                            temp3[row][col]=new Vertex(m_verts[row][col].x,-.5,m_verts[row][col].z);
                            temp3[row][col]=temp3[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                            temp3[row][col]=temp3[row][col].rotateY(cY,sY);
                            temp3[row][col]=temp3[row][col].rotateX(cX,sX);
                            temp3[row][col].x*=m_transZ;
                            temp3[row][col].y*=m_transZ;
                        }
                    }
                    int row=m_selectedRow*2;
                    int col=m_selectedColumn;
                    // Places the editor 10 px right of the selected vertex, adding the pan offset
                    // back to get component coordinates.
                    fixEdit(0.0,false,(int)temp2[row][col].x+(int)m_transX+10,(int)temp2[row][col].y+(int)m_transY);
                    // Outlines the segment from the selected column to the next one: top, right
                    // side, end cap at the selected column, and left side. It is skipped when the
                    // selected column is the last.
                    if(row+1<m_rows.size()*2&&col<m_columns.size()-1){
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col+1].x,
                             temp2[row+1][col+1].y,
                             m_verts[row+1][col+1].y,
                             temp2[row][col+1].x,
                             temp2[row][col+1].y,
                             m_verts[row][col+1].y,row/2,col);
                        drawPlaneSelected(g,
                             temp3[row+1][col].x,
                             temp3[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col+1].x,
                             temp2[row+1][col+1].y,
                             m_verts[row+1][col+1].y,
                             temp3[row+1][col+1].x,
                             temp3[row+1][col+1].y,
                             m_verts[row+1][col+1].y,row/2,col);
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp3[row+1][col].x,
                             temp3[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp3[row][col].x,
                             temp3[row][col].y,
                             m_verts[row][col].y,row/2,col);
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp3[row][col].x,
                             temp3[row][col].y,
                             m_verts[row][col].y,
                             temp3[row][col+1].x,
                             temp3[row][col+1].y,
                             m_verts[row][col+1].y,
                             temp2[row][col+1].x,
                             temp2[row][col+1].y,
                             m_verts[row][col+1].y,row/2,col);
                    }
                    // Then the segment from column col - 1 into the selected point, drawn only
                    // when an earlier column exists.
                    col--;
                    if(row+1<m_rows.size()*2&&col>=0){
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col+1].x,
                             temp2[row+1][col+1].y,
                             m_verts[row+1][col+1].y,
                             temp2[row][col+1].x,
                             temp2[row][col+1].y,
                             m_verts[row][col+1].y,row/2,col);
                        drawPlaneSelected(g,
                             temp3[row+1][col].x,
                             temp3[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp2[row+1][col+1].x,
                             temp2[row+1][col+1].y,
                             m_verts[row+1][col+1].y,
                             temp3[row+1][col+1].x,
                             temp3[row+1][col+1].y,
                             m_verts[row+1][col+1].y,row/2,col);
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp2[row+1][col].x,
                             temp2[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp3[row+1][col].x,
                             temp3[row+1][col].y,
                             m_verts[row+1][col].y,
                             temp3[row][col].x,
                             temp3[row][col].y,
                             m_verts[row][col].y,row/2,col);
                        drawPlaneSelected(g,
                             temp2[row][col].x,
                             temp2[row][col].y,
                             m_verts[row][col].y,
                             temp3[row][col].x,
                             temp3[row][col].y,
                             m_verts[row][col].y,
                             temp3[row][col+1].x,
                             temp3[row][col+1].y,
                             m_verts[row][col+1].y,
                             temp2[row][col+1].x,
                             temp2[row][col+1].y,
                             m_verts[row][col+1].y,row/2,col);
                    }
                } else{
                    // Column-centric neighbourhood: rows selected - 2 to selected + 1 and the
                    // strip edges around the selected column, again clamped. Only rows selected -
                    // 1 to selected + 1 are read below.
                    int top=Math.max(0,m_selectedRow-2);
                    int bottom=Math.min(m_rows.size()-1,m_selectedRow+1);
                    int left=Math.max(0,m_selectedColumn*2-1);
                    int right=Math.min(m_columns.size()*2-1,m_selectedColumn*2+1);
                    Vertex[][] temp2=new Vertex[m_columns.size()*2][m_rows.size()];
                    Vertex[][] temp3=new Vertex[m_columns.size()*2][m_rows.size()];
                    for(int row=top;row<=bottom;row++){
                        for(int col=left;col<=right;col++){
                            // The two edge vertices of the selected column at the selected row
                            // take the edited height.
                            if(row==m_selectedRow&&(col==m_selectedColumn*2||col-1==m_selectedColumn*2)){
                                temp2[col][row]=new Vertex(m_verts[col][row].x,m_verts[col][row].y,m_verts[col][row].z);
                                temp2[col][row].y=tempDouble;
                                temp2[col][row]=temp2[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                            } else
                                temp2[col][row]=m_verts[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                            temp2[col][row]=temp2[col][row].rotateY(cY,sY);
                            temp2[col][row]=temp2[col][row].rotateX(cX,sX);
                            temp2[col][row].x*=m_transZ;
                            temp2[col][row].y*=m_transZ;
                            temp3[col][row]=new Vertex(m_verts[col][row].x,-.5,m_verts[col][row].z);
                            temp3[col][row]=temp3[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                            temp3[col][row]=temp3[col][row].rotateY(cY,sY);
                            temp3[col][row]=temp3[col][row].rotateX(cX,sX);
                            temp3[col][row].x*=m_transZ;
                            temp3[col][row].y*=m_transZ;
                        }
                    }
                    int col=m_selectedColumn*2;
                    int row=m_selectedRow;
                    // Editor placement, as in the row-centric branch.
                    fixEdit(0.0,false,(int)temp2[col][row].x+(int)m_transX+10,(int)temp2[col][row].y+(int)m_transY);
                    // Segment from the selected row to the next one: top, right side, left side
                    // and the cap at row + 1. It is skipped when the selected row is the last.
                    if(col+1<m_columns.size()*2&&row+1<m_rows.size()){
                        drawPlaneSelected(g,
                             temp2[col][row].x,
                             temp2[col][row].y,
                             m_verts[col][row].y,
                             temp2[col+1][row].x,
                             temp2[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp3[col+1][row].x,
                             temp3[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row].x,
                             temp2[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp3[col+1][row+1].x,
                             temp3[col+1][row+1].y,
                             m_verts[col+1][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp2[col][row].x,
                             temp2[col][row].y,
                             m_verts[col][row].y,
                             temp3[col][row].x,
                             temp3[col][row].y,
                             m_verts[col][row].y,
                             temp3[col][row+1].x,
                             temp3[col][row+1].y,
                             m_verts[col][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp3[col][row+1].x,
                             temp3[col][row+1].y,
                             m_verts[col][row+1].y,
                             temp3[col+1][row+1].x,
                             temp3[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                    }
                    // Then the segment from the previous row into the selected one, if a previous
                    // row exists.
                    row--;
                    if(col+1<m_columns.size()*2&&row>=0){
                        drawPlaneSelected(g,
                             temp2[col][row].x,
                             temp2[col][row].y,
                             m_verts[col][row].y,
                             temp2[col+1][row].x,
                             temp2[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp3[col+1][row].x,
                             temp3[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row].x,
                             temp2[col+1][row].y,
                             m_verts[col+1][row].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp3[col+1][row+1].x,
                             temp3[col+1][row+1].y,
                             m_verts[col+1][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp2[col][row].x,
                             temp2[col][row].y,
                             m_verts[col][row].y,
                             temp3[col][row].x,
                             temp3[col][row].y,
                             m_verts[col][row].y,
                             temp3[col][row+1].x,
                             temp3[col][row+1].y,
                             m_verts[col][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                        drawPlaneSelected(g,
                             temp3[col][row+1].x,
                             temp3[col][row+1].y,
                             m_verts[col][row+1].y,
                             temp3[col+1][row+1].x,
                             temp3[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col+1][row+1].x,
                             temp2[col+1][row+1].y,
                             m_verts[col+1][row+1].y,
                             temp2[col][row+1].x,
                             temp2[col][row+1].y,
                             m_verts[col][row+1].y,row,col/2);
                    }
                }
                // Undoes the pan translation applied before the overlay.
                g.translate((int)-m_transX,(int)-m_transY);
            }
            // Custom labels are drawn last, after the title and any overlay.
            paintCustomLabels(g);
        } catch(Exception e){}
    }

    /**
     * Paints one four-sided face of the cached chart. The corner coordinates are truncated to
     * ints. In wireframe mode only the outline is drawn; otherwise the face is filled with the
     * colour of cell (r, c) and outlined when m_drawOutlines is set.
     */
    void drawPlane(Graphics g,
                             double x1,double y1,double z1,
                             double x2,double y2,double z2,
                             double x3,double y3,double z3,
                             double x4,double y4,double z4,int r,int c){
        int[] x={ (int)x1, (int)x2, (int)x3, (int)x4 };
        int[] y={ (int)y1, (int)y2, (int)y3, (int)y4 };
        // Wireframe mode ignores both the cell colour and m_drawOutlines.
        if(m_wireframe){
            g.setColor(m_outlineColor);
            g.drawPolygon(x,y,4);
        } else{
            g.setColor(getCellColor(r,c));
            g.fillPolygon(x,y,4);
            if(m_drawOutlines){
                g.setColor(m_outlineColor);
                g.drawPolygon(x,y,4);
            }
        }
    }

    /**
     * Outlines one face of the selection overlay in m_selectedColor, with no fill. The cached
     * image leaves out the faces next to the selection, so while a point is selected these
     * outlines are the only rendering of them.
     */
    void drawPlaneSelected(Graphics g,
                             double x1,double y1,double z1,
                             double x2,double y2,double z2,
                             double x3,double y3,double z3,
                             double x4,double y4,double z4,int r,int c){
        int[] x={ (int)x1, (int)x2, (int)x3, (int)x4 };
        int[] y={ (int)y1, (int)y2, (int)y3, (int)y4 };
        g.setColor(m_selectedColor);
        g.drawPolygon(x,y,4);
    }
    
    /**
     * Called by the jvm.  No need to call this directly.
     */

    public void dblClick(int x,int y,boolean wasSelected){
        // With nothing selected, a double click picks the closest data point; with a selection
        // active, it ends the edit.
        if(!m_selected){
            m_selectedRow=-1;
            m_selectedColumn=-1;
            // Search radius: a squared distance of 2500 means the click must land within 50 px of
            // a projected top vertex.
            double dist=2500.0;
            // Click coordinates are moved into the same pan-offset space as the projected
            // vertices.
            x-=(int)m_transX;
            y-=(int)m_transY;
            if(m_rowCentric){
                // Both edge vertices of a strip map back to the same data point, so row / 2
                // recovers the row index.
                for(int row=0;row<m_rows.size()*2;row++){
                    for(int col=0;col<m_columns.size();col++){
                        Vertex v=m_verts[row][col].scale(m_scaleX,m_scaleY,m_scaleZ);
                        v=v.rotateY(cY,sY);
                        v=v.rotateX(cX,sX);
                        // Projected the same way as in paint0, so distances match what was drawn.
                        v=new Vertex(v.x*m_transZ,v.y*m_transZ,v.z);
                        double d;
                        // The strict < keeps the first vertex found when two lie at the same
                        // distance.
                        if((d=(x-v.x)*(x-v.x)+(y-v.y)*(y-v.y))<dist){
                            dist=d;
                            m_selectedRow=row/2;
                            m_selectedColumn=col;
                        }
                    }
                }
            } else{
                for(int row=0;row<m_rows.size();row++){
                    for(int col=0;col<m_columns.size()*2;col++){
                        Vertex v=m_verts[col][row].scale(m_scaleX,m_scaleY,m_scaleZ);
                        v=v.rotateY(cY,sY);
                        v=v.rotateX(cX,sX);
                        v=new Vertex(v.x*m_transZ,v.y*m_transZ,v.z);
                        double d;
                        if((d=(x-v.x)*(x-v.x)+(y-v.y)*(y-v.y))<dist){
                            dist=d;
                            m_selectedRow=row;
                            // In this layout the strip index is the column, so col / 2 recovers
                            // it.
                            m_selectedColumn=col/2;
                        }
                    }
                }
            }
            // On a hit, marks the selection, notifies listeners, clears the cache so the
            // neighbouring faces are left out of the next rebuild, and opens the editor on the
            // stored value.
            if(m_selectedRow!=-1){
                m_selected=true;
                fireChartChanged(1);
                m_img=null;
                fixEdit(getValue(m_selectedRow,m_selectedColumn),true,-1,-1);
                repaint();
            }
        }else{
            // A second double click calls acceptSet when wasSelected is false and rejectSet when
            // it is true.
            if(!wasSelected){
                acceptSet();
            } else{
                rejectSet();
            }
        }
    }

    
    void drag(MouseEvent evt){
        // Navigation wins unless a point drag is already under way. Any zoom, rotate or pan mode,
        // or a held modifier key, clears the cache and hands the event to the base class.
        if(!m_dragging&&(m_zooming||m_rotating||m_translating||evt.isAltDown()||evt.isControlDown()||evt.isMetaDown()||evt.isShiftDown())){
            m_img=null;
            super.drag(evt);
        } else if(m_selected&&m_allowEditing){
            if(m_dragging){
                // During a drag only the pointer position is stored, relative to the pan offset;
                // paint0 turns it into the edit value.
                m_dragX=evt.getX()-(int)m_transX;
                m_dragY=evt.getY()-(int)m_transY;
                repaint();
            } else{
                // To start a drag, the selected point's two edge vertices are projected to find
                // its horizontal extent on screen.
                Vertex v1;
                Vertex v2;
                if(m_rowCentric){
                    v1=m_verts[m_selectedRow*2][m_selectedColumn];
                    v2=m_verts[m_selectedRow*2+1][m_selectedColumn];
                } else{
                    v1=m_verts[m_selectedColumn*2][m_selectedRow];
                    v2=m_verts[m_selectedColumn*2+1][m_selectedRow];
                }
                // The projection matches paint0, so the extent is in the same pixels as the drawn
                // face.
                v1=v1.scale(m_scaleX,m_scaleY,m_scaleZ);
                v2=v2.scale(m_scaleX,m_scaleY,m_scaleZ);
                v1=v1.rotateY(cY,sY);
                v1=v1.rotateX(cX,sX);
                v2=v2.rotateY(cY,sY);
                v2=v2.rotateX(cX,sX);
                v1.x=v1.x*m_transZ;
                v1.y=v1.y*m_transZ;
                v2.x=v2.x*m_transZ;
                v2.y=v2.y*m_transZ;

                double x=(v1.x+v2.x)/2.0;
                // The drag begins only when the pointer x is within 5 px of the span between the
                // two projected edges; y is not checked.
                if(Math.min(v1.x,v2.x)-5.0<=evt.getX()-m_transX&&Math.max(v1.x,v2.x)+5.0>=evt.getX()-m_transX){
                    m_dragX=evt.getX()-(int)m_transX;
                    m_dragY=evt.getY()-(int)m_transY;
                    // Once m_dragging is set, later drag events skip navigation and only update
                    // m_dragX and m_dragY.
                    m_dragging=true;
                    repaint();
                }
            }
        }
    }
}
