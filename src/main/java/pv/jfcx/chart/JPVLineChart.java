/*
 * JPVLineChart draws each series of the chart data as a thick polyline over a scaled plot area,
 * and lets the user pick a point and drag it to a new value. dataChanged must run first: it
 * computes the margins, the plot size and the horizontal step between points. paint0 reads those
 * values and caches the lines and background grid in m_img, which is rebuilt only after
 * dataChanged or dblClick sets it to null. dblClick selects the nearest point and shows the
 * inherited editor, drag updates m_dragY, and paint0 then redraws the selected segments from the
 * editor's value and positions the editor. m_rowCentric decides whether rows or columns run along
 * the x axis.
 */
package pv.jfcx.chart;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;

/** JPVLineChart creates a line graph.  Place one in your program and set the parameters.
 *  When editing is allowed, double-clicking a point of a line selects it so its value can be edited.
 *  @see JPVChart
 */
public class JPVLineChart extends JPVChart
{

	/**
	 * Pixel margins around the plot area, all set by dataChanged: left leaves room for the units
	 * and interval labels, right for right-side interval labels, top for the title, and bottom for
	 * the axis labels.
	 */
	int m_graphLeft=0,m_graphRight=0,m_graphTop=0,m_graphBottom=0;
	/**
	 * Plot size in pixels, the anchors for the axis title, and m_setWidth, the horizontal pixel
	 * step between consecutive points; dataChanged sets them and paint0, dblClick and drag read
	 * them.
	 */
	int m_graphW=0,m_graphH=0,m_rowLabelX,m_rowLabelY,m_columnLabelX,m_columnLabelY,m_setWidth;
	boolean m_labelsOnRightSide=false;
	/**
	 * Line thickness in pixels; each segment is filled as a band this many pixels tall, so 5
	 * reaches from 2 above to 3 below the value's y.
	 */
	int m_lineWidth = 5;
	/**
	 * @see JPVChart
	 */
	public JPVLineChart()
	{
		super();
		// Stores this chart's type code in the inherited m_type field.
		m_type = 5;
	}
	/** Call this method to set whether interval labels should appear on the right side of the data in addition to the 
	 *  left side.
	 */
	public void setLabelsOnRightSide(boolean labelsOnRightSide)
	{
		// Read by paint0 to draw labels on the right, and by dataChanged to reserve a right
		// margin; that margin is only set when dataChanged next runs.
		m_labelsOnRightSide=labelsOnRightSide;
	}
	public boolean getLabelsOnRightSide()
	{
		return m_labelsOnRightSide;
	}
	public void setLineWidth(int lw)
	{
		// Takes effect only when m_img is next rebuilt, because paint0 reuses the cached image
		// until it is set to null.
		m_lineWidth = lw;
	}
	public int getLineWidth()
	{
		return m_lineWidth;
	}
	/**
	 * Paints in a fixed order: background, title, cached line image, live selected segments and
	 * editor, border, axis labels, units label, interval labels, foreground grid, then custom
	 * labels. It depends on the geometry from dataChanged, and any exception silently ends
	 * painting at that point.
	 */
	void paint0(Graphics p0)
	{
		try
		{
		if(!ok())
		{
			return;
		}
		// The value axis always starts at zero here, whatever the base class set.
		m_minVal = 0;
		// Pixels per data unit: with m_graphH 300 and m_maxVal 150 this is 2, so a value of 50
		// sits at y = 300 - 100 = 200 within the plot.
		double graphScale = m_graphH/(m_maxVal-m_minVal);
		//fill background
		
		if(isOpaque())
		{
			p0.setColor(getBackground());
			p0.fillRect(0,0,getWidth(),getHeight());
		}

		//draw the title
		if(m_title.length()!=0)
		{
			p0.setFont(m_titleFont);
			p0.setColor(getForeground());
			int th = (int)m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
			double tw = m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
			// The baseline is 4 px above the plot top; dataChanged reserves the title height plus
			// 4 for it.
			p0.drawString(m_title,(int)(getWidth()/2-tw/2),m_graphTop-4);
		}
		// Without rows or columns, only the background and title are drawn.
		if(m_rows.size()==0||m_columns.size()==0)
		{
			return;
		}
		if(m_rowCentric)
		{
			// Lines and the background grid are rendered once into m_img and reused by later
			// paints until dataChanged or dblClick clears it.
			if(m_img == null)
			{
				// The image is 2 px narrower than the plot and is drawn at m_graphLeft+1, so the
				// border lines on both sides stay visible.
				m_img = new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics g=m_img.getGraphics();
				g.setColor(m_chartBackground);
				g.fillRect(0,0,m_graphW-2,m_graphH);
				if(!m_gridLinesInForeground&&m_useGridLines)
				{
					g.setColor(m_gridColor);
					// Grid lines start one interval above zero and stop below m_maxVal; the border
					// covers the zero and top lines.
					for(double i=m_interval;i<m_maxVal;i+=m_interval)
					{
						g.drawLine(0,m_graphH-(int)(i*graphScale),
							   m_graphW,m_graphH-(int)(i*graphScale));
					
					}
					
				}
				int xa[] = new int[4];
				int ya[] = new int[4];
				// In this branch each column is one series, drawn in that column's cell color, and
				// rows run along x at steps of m_setWidth.
				for(int i=0;i<m_columns.size();i++)
				{
					
					for(int j=0;j<m_rows.size()-1;j++)
					{
						try
						{
							// Segments touching the selected point are left out of the cache,
							// because paint0 draws them live from the editor's value.
							if((j == m_selectedRow||j+1 == m_selectedRow)&&i == m_selectedColumn)
							{
								continue;
							}
							g.setColor(getCellColor(0,i));					
							// Each segment is a four-corner band from point j to point j+1,
							// spanning m_lineWidth pixels around each value's y; an exception,
							// such as one for a missing value, skips only that segment.
							xa[0] = j*m_setWidth;
							ya[0] = m_graphH-(int)(getValue(j,i)*graphScale)
								-m_lineWidth/2;
							xa[1] = (j+1)*m_setWidth;
							ya[1] = m_graphH-(int)(getValue(j+1,i)*graphScale)
								-m_lineWidth/2;
							xa[2] = (j+1)*m_setWidth;
							ya[2] = m_graphH-(int)(getValue(j+1,i)*graphScale)+m_lineWidth-
								m_lineWidth/2;
							xa[3] = j*m_setWidth;
							ya[3] = m_graphH-(int)(getValue(j,i)*graphScale)+m_lineWidth-
								m_lineWidth/2;
							g.fillPolygon(xa,ya,4);
							if(m_drawOutlines)
							{
								g.setColor(m_outlineColor);
								g.drawPolygon(xa,ya,4);
							}
						}
						catch(Exception e){}
					}
					
				}
				
			
				g.dispose();
			}
			// The cache is drawn on every paint, and the selection is drawn on top of it.
			p0.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);
			p0.setColor(getForeground());
			if(m_selected)
			{
				int oldY=0;
				try
				{
					oldY = (int)(getValue(m_selectedRow,m_selectedColumn)*graphScale);	
				}
				catch(Exception e){}
				p0.setColor(m_selectedColor);
				// The editor is placed 5 px to the right of the selected point.
				int edX = m_selectedRow*m_setWidth+m_graphLeft+5;
				// While editing, the editor follows the drag y but never goes below the plot
				// bottom; without editing it is pinned to the point's y.
				int edY = Math.min(m_graphH+m_graphTop,m_dragY);
				if(!m_allowEditing)
				{
					edY = m_graphH+m_graphTop-(int)(getValue(m_selectedRow,m_selectedColumn)*graphScale);
				
				}
				// When the editor sits exactly on the point's pixel, the stored value is shown as
				// it is, not recomputed from a pixel position.
				if(m_graphH+m_graphTop-(int)(getValue(m_selectedRow,m_selectedColumn)*graphScale) == edY)
				{
					m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));	
				}
				else
				{
					if(m_round>0.0)
					{
						// Turns the drag y back into a value and rounds it to the nearest multiple
						// of m_round: value 37 with m_round 5 gives (37+2.5)/5 = 7.9, truncated to
						// 7, so 35; 38 gives 8.1, so 40.
						m_edit.setDouble((int)((((double)(m_graphH+m_graphTop-m_dragY)/graphScale+m_round/2)/m_round))*m_round);
					}
					else
					{
						m_edit.setDouble(((double)(m_graphH+m_graphTop-m_dragY)/graphScale));
					}
					
				}
				if(edY<m_graphTop)
				{
					edY = m_graphTop;
				}
				int xa[] = new int[4];
				int ya[] = new int[4];
				// Redraws the two segments that meet at the selected row, using the editor's value
				// for that point so the line follows the drag; this first one goes to the next
				// row, if there is one.
				int j = m_selectedRow;
				if(j+1<m_rows.size())
				{
					p0.setColor(getCellColor(0,m_selectedColumn));					
					xa[0] = m_graphLeft+j*m_setWidth+1;
					ya[0] = m_graphTop+m_graphH-(int)(m_edit.getDouble()*graphScale)+1;
					xa[1] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[1] = m_graphTop+m_graphH-(int)(getValue(j+1,m_selectedColumn)*graphScale)+1;
					xa[2] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[2] = m_graphTop+m_graphH-1;
					xa[3] = m_graphLeft+j*m_setWidth+1;
					ya[3] = m_graphTop+m_graphH-1;
					// Each live segment is drawn twice, in the series color 1 px down and in the
					// selection color 1 px up, so the edited part stands out.
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
					p0.setColor(m_selectedColor);
					xa[0] -= 1;
					xa[1] += 1;
					xa[2] += 1;
					xa[3] -= 1;
					ya[0] -= 1;
					ya[1] -= 1;
					ya[2] += 1;
					ya[3] += 1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
				}
				// Then draws the segment from the previous row, unless the selected row is the
				// first.
				if(j!=0)
				{
					j-=1;
					p0.setColor(getCellColor(0,m_selectedColumn));					
					xa[0] = m_graphLeft+j*m_setWidth+1;
					ya[0] = m_graphTop+m_graphH-(int)(getValue(j,m_selectedColumn)*graphScale)+1;
					xa[1] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[1] = m_graphTop+m_graphH-(int)(m_edit.getDouble()*graphScale)+1;
					xa[2] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[2] = m_graphTop+m_graphH-1;
					xa[3] = m_graphLeft+j*m_setWidth+1;
					ya[3] = m_graphTop+m_graphH-1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
					p0.setColor(m_selectedColor);
					xa[0] -= 1;
					xa[1] += 1;
					xa[2] += 1;
					xa[3] -= 1;
					ya[0] -= 1;
					ya[1] -= 1;
					ya[2] += 1;
					ya[3] += 1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
				}
								
				// Keeps the editor inside the plot: its top is at least its own height above the
				// plot bottom, and if it would cross the right margin it flips to the left of the
				// point, 10 px plus its width back.
				if(edY>m_graphH+m_graphTop-m_edit.getHeight())
				{
					edY = m_graphH+m_graphTop-m_edit.getHeight();
				}
				if(edX+m_edit.getWidth()+m_graphRight>getWidth())
				{
					edX=edX-10-m_edit.getWidth();
				}
				
				// fixEdit receives the final editor position.
				fixEdit(0,false,edX,edY);
			}
			// The border draws the bottom, left, top and right edges of the plot rectangle.
			p0.setColor(getForeground());
			//chart border
		
			p0.drawLine(m_graphLeft,m_graphH+m_graphTop,
					getWidth()-1-m_graphRight,m_graphH+m_graphTop);
			p0.drawLine(m_graphLeft,m_graphTop,
					m_graphLeft,m_graphH+m_graphTop);
			p0.drawLine(m_graphLeft,m_graphTop,
					getWidth()-1-m_graphRight,m_graphTop);
			
			p0.drawLine(getWidth()-1-m_graphRight,m_graphTop,
					getWidth()-1-m_graphRight,m_graphH+m_graphTop);
		
			//draw the row labels
			if(m_useRowLabels)
			{
				// Label height from a sample string; the labels are rotated, so this is their
				// horizontal extent and is used to center them on each point's x.
				int hh = (int)m_rowLabelsFont.getStringBounds("Ag",new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getHeight();
				p0.setColor(getForeground());
				AffineTransform at = new AffineTransform();
				// A quarter turn makes the labels read downward below the axis; dataChanged sizes
				// the bottom margin to the widest one.
				at.rotate(Math.PI/2,0,0);
				p0.setFont(m_rowLabelsFont.deriveFont(at));
				for(int i=0;i<m_rowLabels.size();i++)
				{
					int edX = i*m_setWidth+m_graphLeft-hh/2;
					
					try
					{
						// The last label is pulled in to end at the right edge and the first
						// starts just inside the left edge, so neither is clipped; the others are
						// centered on their points.
						if(i==m_rowLabels.size()-1)
						{
							p0.drawString((String)m_rowLabels.elementAt(i),getWidth()-m_graphRight-hh-1,m_graphH+m_graphTop+2);
						}
						else if(i==0)
						{
							p0.drawString((String)m_rowLabels.elementAt(i),m_graphLeft+1,
								m_graphH+m_graphTop+2);
						}
						else
						{
							p0.drawString((String)m_rowLabels.elementAt(i),edX,
								m_graphH+m_graphTop+2);
						}
					}
					catch(Exception e){}
				}
			}
			//draw the row label
			if(m_useRowLabel)
			{
				p0.setColor(getForeground());
				p0.setFont(getRowLabelFont());
				p0.drawString(m_rowLabel,m_rowLabelX,m_rowLabelY);
			}
			//draw the units label	
			if(m_unitsLabel.length()>0)
			{
				p0.setColor(getForeground());
				// The units label is drawn rotated at the far left and centered on the plot's
				// height using its measured width; dataChanged reserves its height plus 3 in
				// m_graphLeft.
				int w = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth();
				int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight();
				AffineTransform at = new AffineTransform();
				at.rotate(4.712392121977343,0,0);
				p0.setFont(m_unitsLabelFont.deriveFont(at));
				p0.drawString(m_unitsLabel,h+2,m_graphH/2+m_graphTop+w/2);
			}			
			//draw interval labels
			if(m_useIntervalLabels)
			{
				// Each interval label is shifted down half a line height so the text is centered
				// on its value's y.
				int maxLabelHeight=(int)getFont().getStringBounds("Ag",new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
				p0.setColor(getForeground());
				p0.setFont(getFont());
				double startAt = m_minVal;
				// If the bottom margin cannot hold half a label below the axis, the zero label is
				// skipped so it is not clipped.
				if(m_graphBottom-3<maxLabelHeight/2)
				{
					startAt = m_minVal+m_interval;
				}
				// Labels run from startAt to m_maxVal inclusive in m_interval steps, right-aligned
				// 3 px left of the plot and, when enabled, also drawn 3 px to its right.
				for(double k=startAt;k<=m_maxVal;k+=m_interval)
				{
					String s = toStr(k);
					int len = (int)getFont().getStringBounds(s,new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
					p0.drawString(s,
						m_graphLeft-len-3,(int)(m_graphTop+m_graphH+maxLabelHeight/2-k*graphScale));
					if(m_labelsOnRightSide)
					{
							p0.drawString(s,m_graphLeft+m_graphW+3,
								(int)(m_graphTop+m_graphH+maxLabelHeight/2-k*graphScale));
					}
				}
			}
			//grid lines
			if(m_gridLinesInForeground&&m_useGridLines)
			{
				// Same grid as the cached one, but drawn over the lines in panel coordinates.
				p0.setColor(m_gridColor);
				for(double i=m_interval;i<m_maxVal;i+=m_interval)
				{
					p0.drawLine(m_graphLeft-1,
							m_graphH+m_graphTop-(int)(i*graphScale),
							m_graphLeft+m_graphW-1,
							m_graphH+m_graphTop-(int)(i*graphScale));
				
				}
			}
		}
		else
		{
			// In this branch each row is one series in its row's cell color, and columns run along
			// x; the image and grid are built the same way as above.
			if(m_img == null)
			{
				m_img = new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics g=m_img.getGraphics();
				g.setColor(m_chartBackground);
				g.fillRect(0,0,m_graphW-2,m_graphH);
				if(!m_gridLinesInForeground&&m_useGridLines)
				{
					g.setColor(m_gridColor);
					for(double i=m_interval;i<m_maxVal;i+=m_interval)
					{
						g.drawLine(0,m_graphH-(int)(i*graphScale),
							   m_graphW,m_graphH-(int)(i*graphScale));
					
					}
					
				}
				int xa[] = new int[4];
				int ya[] = new int[4];
				for(int i=0;i<m_rows.size();i++)
				{
					
					for(int j=0;j<m_columns.size()-1;j++)
					{
						try
						{
							// Segments touching the selected column of the selected row are
							// skipped so they can be drawn live.
							if(i == m_selectedRow&&(j == m_selectedColumn||
								j+1 == m_selectedColumn))
							{
								continue;
							}
							g.setColor(getCellColor(i,0));					
							xa[0] = j*m_setWidth;
							ya[0] = m_graphH-(int)(getValue(i,j)*graphScale)
								-m_lineWidth/2;
							xa[1] = (j+1)*m_setWidth;
							ya[1] = m_graphH-(int)(getValue(i,j+1)*graphScale)
								-m_lineWidth/2;
							xa[2] = (j+1)*m_setWidth;
							ya[2] = m_graphH-(int)(getValue(i,j+1)*graphScale)+m_lineWidth-
								m_lineWidth/2;
							xa[3] = j*m_setWidth;
							ya[3] = m_graphH-(int)(getValue(i,j)*graphScale)+m_lineWidth-
								m_lineWidth/2;
							g.fillPolygon(xa,ya,4);
							if(m_drawOutlines)
							{
								g.setColor(m_outlineColor);
								g.drawPolygon(xa,ya,4);
							}
						}
						catch(Exception e){}
					}
					
				}
			
				g.dispose();
				// Each point gets a hit polygon over the line near it. The first point covers its
				// half of the first segment, the last point covers its half of the final segment,
				// and middle points get a six-sided shape over both halves. Shapes extend
				// m_lineWidth/2+proximity on each side of the line. The x values include
				// m_graphLeft, the y values m_graphTop.
				if(m_enableImageMapping)
				{
					//compute image map data
					int xb[] = new int[8];
					int xb2[] = new int[12];
					// inc pulls each hit shape 5 px back from the segment midpoint, leaving a 10
					// px gap between the shapes of neighboring points.
					int inc=5;
					// proximity widens every hit shape vertically beyond the line's half width.
					int proximity = m_map.getProximatyFactor();
					for(int i=0;i<m_rows.size();i++)
					{
					
						for(int j=0;j<m_columns.size();j++)
						{
							if(j==0)
							{
								xb[0] = m_graphLeft;
								xb[1] = m_graphTop+m_graphH-(int)(getValue(i,j)*graphScale)-m_lineWidth/2-proximity;
								xb[2] = xb[0];
								xb[3] = m_graphTop+m_graphH-(int)(getValue(i,j)*graphScale)+m_lineWidth/2+proximity;
								xb[4] = m_graphLeft+m_setWidth/2-inc;
								// The inner end sits at the midpoint of the first segment; its y
								// comes from the average of the two values.
								xb[5] = m_graphTop+m_graphH-(int)((getValue(i,j)+getValue(i,j+1))*graphScale/2.0)+m_lineWidth/2+proximity;
							
								xb[6] = xb[4];
								xb[7] = m_graphTop+m_graphH-(int)((getValue(i,j)+getValue(i,j+1))*graphScale/2.0)-m_lineWidth/2-proximity;
							
								PVCIShape p = new PVCIShape(PVCIShape.POLY);
								p.setCoords(xb);
								// Each shape records its row, column and value for the image map.
								p.setRow(i);
								p.setColumn(j);
								p.setValue(new Double(getValue(i,j)));
								((Vector)m_map).add(p);
							}
							else if(j==m_columns.size()-1)
							{
						
								// y1 is the height of the previous segment's midpoint and y2 the
								// point's own height, both in pixels above the plot bottom.
								int y1 = (int)((getValue(i,j)+getValue(i,j-1))*graphScale/2.0);
								int y2 = (int)(getValue(i,j)*graphScale);
								int x1 = (m_graphLeft+j*m_setWidth-m_setWidth/2);
								int x2 = (m_graphLeft+j*m_setWidth);
								int yy = m_lineWidth/2+proximity;
							
								xb[0] = x1+inc;
								xb[1] = m_graphTop+m_graphH-y1+yy;
								xb[2] = x1+inc;
								xb[3] = m_graphTop+m_graphH-y1-yy;
								xb[4] = x2;
								xb[5] = m_graphTop+m_graphH-y2-yy;
								xb[6] = x2;
								xb[7] = m_graphTop+m_graphH-y2+yy;
							
								PVCIShape p = new PVCIShape(PVCIShape.POLY);
								p.setCoords(xb);
								p.setRow(i);
								p.setColumn(j);
								p.setValue(new Double(getValue(i,j)));
								((Vector)m_map).add(p);
							}
							else
							{
								int yy = m_lineWidth/2+proximity;
								int y1 = (int)((getValue(i,j)+getValue(i,j-1))*graphScale/2.0);
								int y2 = (int)(getValue(i,j)*graphScale);
								int y3 = (int)((getValue(i,j)+getValue(i,j+1))*graphScale/2.0);
							
								int x1 = (m_graphLeft+j*m_setWidth-m_setWidth/2)+inc;
								int x2 = (m_graphLeft+j*m_setWidth);
								int x3 = (m_graphLeft+j*m_setWidth+m_setWidth/2)-inc;
							
								// The corners run down the left end, along the lower edge through
								// the point to the right end, up, and back along the upper edge.
								xb2[0] = x1;
								xb2[1] = m_graphTop+m_graphH-y1-yy;
								xb2[2] = x1;
								xb2[3] = m_graphTop+m_graphH-y1+yy;
								xb2[4] = x2;
								xb2[5] = m_graphTop+m_graphH-y2+yy;
								xb2[6] = x3;
								xb2[7] = m_graphTop+m_graphH-y3+yy;
								xb2[8] = x3;
								xb2[9] = m_graphTop+m_graphH-y3-yy;
								xb2[10] = x2;
								xb2[11] = m_graphTop+m_graphH-y2-yy;
							
								PVCIShape p = new PVCIShape(PVCIShape.POLY);
								p.setCoords(xb2);
								p.setRow(i);
								p.setColumn(j);
								p.setValue(new Double(getValue(i,j)));
								((Vector)m_map).add(p);
							}
						}
					
					}
				}
			
			}
			p0.drawImage(m_img,m_graphLeft+1,m_graphTop+0,this);
			p0.setColor(getForeground());
			//draw the column label
			if(m_useColumnLabel)
			{
				p0.setFont(m_columnLabelFont);
				p0.drawString(m_columnLabel,m_columnLabelX,m_columnLabelY);
			}
			//draw the dragging line
			if(m_selected)
			{
				int oldY=0;
				try
				{
					oldY = (int)(getValue(m_selectedRow,m_selectedColumn)*graphScale);	
				}
				catch(Exception e){}
				p0.setColor(m_selectedColor);
				// Same selection and editor logic as the row-centric branch, with columns along x
				// and the selected row as the series.
				int edX = m_selectedColumn*m_setWidth+m_graphLeft+5;
				int edY = Math.min(m_graphH+m_graphTop,m_dragY);
				if(!m_allowEditing)
				{
					edY = m_graphH+m_graphTop-(int)(getValue(m_selectedRow,m_selectedColumn)*graphScale);
				
				}
				if(m_graphH+m_graphTop-(int)(getValue(m_selectedRow,m_selectedColumn)*graphScale) == edY)
				{
					m_edit.setDouble(getValue(m_selectedRow,m_selectedColumn));	
				}
				else
				{
					if(m_round>0.0)
					{
						m_edit.setDouble((int)((((double)(m_graphH+m_graphTop-m_dragY)/graphScale+m_round/2)/m_round))*m_round);
					}
					else
					{
						m_edit.setDouble(((double)(m_graphH+m_graphTop-m_dragY)/graphScale));
					}
					
				}
				if(edY<m_graphTop)
				{
					edY = m_graphTop;
				}
				int xa[] = new int[4];
				int ya[] = new int[4];
				int j = m_selectedColumn;
				// The segment to the next column exists unless the selected column is the last.
				if(j+1!=m_columns.size())
				{
					p0.setColor(getCellColor(m_selectedRow,0));					
					xa[0] = m_graphLeft+j*m_setWidth+1;
					ya[0] = m_graphTop+m_graphH-(int)(m_edit.getDouble()*graphScale)+1;
					xa[1] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[1] = m_graphTop+m_graphH-(int)(getValue(m_selectedRow,j+1)*graphScale)+1;
					xa[2] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[2] = m_graphTop+m_graphH-1;
					xa[3] = m_graphLeft+j*m_setWidth+1;
					ya[3] = m_graphTop+m_graphH-1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
					p0.setColor(m_selectedColor);
					xa[0] -= 1;
					xa[1] += 1;
					xa[2] += 1;
					xa[3] -= 1;
					ya[0] -= 1;
					ya[1] -= 1;
					ya[2] += 1;
					ya[3] += 1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
				}
				// The segment from the previous column exists unless the selected column is the
				// first.
				if(j!=0)
				{
						
					p0.setColor(getCellColor(m_selectedRow,0));					
					j-=1;
					xa[0] = m_graphLeft+j*m_setWidth+1;
					ya[0] = m_graphTop+m_graphH-(int)(getValue(m_selectedRow,j)*graphScale)+1;
					xa[1] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[1] = m_graphTop+m_graphH-(int)(m_edit.getDouble()*graphScale)+1;
					xa[2] = m_graphLeft+(j+1)*m_setWidth-1;
					ya[2] = m_graphTop+m_graphH-1;
					xa[3] = m_graphLeft+j*m_setWidth+1;
					ya[3] = m_graphTop+m_graphH-1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
					p0.setColor(m_selectedColor);
					xa[0] -= 1;
					xa[1] += 1;
					xa[2] += 1;
					xa[3] -= 1;
					ya[0] -= 1;
					ya[1] -= 1;
					ya[2] += 1;
					ya[3] += 1;
					p0.drawLine(xa[0],ya[0],xa[1],ya[1]);
				}			
								
				if(edY>m_graphH+m_graphTop-m_edit.getHeight())
				{
					edY = m_graphH+m_graphTop-m_edit.getHeight();
				}
				if(edX+m_edit.getWidth()+m_graphRight>getWidth())
				{
					edX=edX-10-m_edit.getWidth();
				}
				
				fixEdit(0,false,edX,edY);
			}
			p0.setColor(getForeground());
			//chart border		
			p0.drawLine(m_graphLeft,m_graphH+m_graphTop,
					getWidth()-1-m_graphRight,m_graphH+m_graphTop);
			p0.drawLine(m_graphLeft,m_graphTop,
					m_graphLeft,m_graphH+m_graphTop);
			p0.drawLine(m_graphLeft,m_graphTop,
					getWidth()-1-m_graphRight,m_graphTop);
			
			p0.drawLine(getWidth()-1-m_graphRight,m_graphTop,
					getWidth()-1-m_graphRight,m_graphH+m_graphTop);
		
			//draw the column labels
			if(m_useColumnLabels)
			{
				// Column labels use the same rotated layout as the row labels.
				int hh = (int)m_columnLabelsFont.getStringBounds("Ag",new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getHeight();
				p0.setColor(getForeground());
				AffineTransform at = new AffineTransform();
				at.rotate(Math.PI/2,0,0);
				p0.setFont(m_columnLabelsFont.deriveFont(at));
				for(int i=0;i<m_columnLabels.size();i++)
				{
					int edX = i*m_setWidth+m_graphLeft-hh/2;
					
					try
					{
						if(i==m_columnLabels.size()-1)
						{
							p0.drawString((String)m_columnLabels.elementAt(i),getWidth()-m_graphRight-hh-1,m_graphH+m_graphTop+2);
						}
						else if(i==0)
						{
							p0.drawString((String)m_columnLabels.elementAt(i),m_graphLeft+1,
								m_graphH+m_graphTop+2);
						}
						else
						{
							p0.drawString((String)m_columnLabels.elementAt(i),edX,
								m_graphH+m_graphTop+2);
						}
					}
					catch(Exception e){}
				}
			}
			//draw the column label
			if(m_useColumnLabel)
			{
				p0.setColor(getForeground());
				p0.setFont(getColumnLabelFont());
				p0.drawString(m_columnLabel,m_columnLabelX,m_columnLabelY);
			}
			//draw the units label
			if(m_unitsLabel.length()>0)
			{
				p0.setColor(getForeground());
				int w = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth();
				int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight();
				AffineTransform at = new AffineTransform();
				at.rotate(4.712392121977343,0,0);	
				p0.setFont(m_unitsLabelFont.deriveFont(at));
				p0.drawString(m_unitsLabel,h+2,m_graphH/2+m_graphTop+w/2);
			}			
			//draw interval labels
			if(m_useIntervalLabels)
			{
				int maxLabelHeight=(int)getFont().getStringBounds("Ag",new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
				p0.setColor(getForeground());
				p0.setFont(getFont());
				double startAt = m_minVal;
				if(m_graphBottom-3<maxLabelHeight/2)
				{
					startAt = m_minVal+m_interval;
				}
				for(double k=startAt;k<=m_maxVal;k+=m_interval)
				{
					String s = toStr(k);
					int len = (int)getFont().getStringBounds(s,new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
					p0.drawString(s,m_graphLeft-len-3,(int)(m_graphTop+m_graphH+maxLabelHeight/2-k*graphScale));
					if(m_labelsOnRightSide)
					{
						p0.drawString(s,m_graphLeft+m_graphW+3,(int)(m_graphTop+m_graphH+maxLabelHeight/2-k*graphScale));
					}
				}
			}
			//grid lines
			if(m_gridLinesInForeground&&m_useGridLines)
			{
				p0.setColor(m_gridColor);
				for(double i=m_interval;i<m_maxVal;i+=m_interval)
				{
					p0.drawLine(m_graphLeft-1,
							m_graphH+m_graphTop-(int)(i*graphScale),
							m_graphLeft+m_graphW-1,
							m_graphH+m_graphTop-(int)(i*graphScale));
				
				}
			}
		
		}
		// Custom labels go last so they sit above everything else.
		paintCustomLabels(p0);	
		}
		catch(Exception e)
		{}

	}
	/** 
	 *  Use this method to pop up the tool dialog to adjust parameters of the graph interactively
	 *
	 *  @see JPVChartToolFrame
	 *  @see JPVLineToolPanel
	 *  @return A reference to the tool frame that was displayed
	 */
	public JPVChartToolFrame showTools()
	{
		// The base tool frame gets an extra panel bound to this chart.
		JPVChartToolFrame t = super.showTools();
		JPVLineToolPanel tp = new JPVLineToolPanel();
		tp.setChart(this);
		t.addPanel("Line Chart",tp);
		return t;	
	}
	/**
	 * Recomputes the layout after data or settings change: margins, plot size, point step and
	 * label anchors, then drops the cached image so the next paint rebuilds it. The base class
	 * runs first; nothing changes if ok() fails, and an exception stops the update part way.
	 */
	void dataChanged()
	{
		super.dataChanged();
		try
		{
		if(!ok())
		{
			return;
		}
		int maxLabelWidth=0,maxLabelHeight=0;
		m_graphLeft=0;
		m_graphRight=0;	
		if(m_unitsLabel.length()>0)
		{
			int h = (int)m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight();
			m_graphLeft+=h+3;
		}
		if(m_useIntervalLabels)
		{
			// The left margin uses the width of toStr(m_interval*11) plus 5 px; the same width is
			// reserved on the right when right-side labels are on.
			int len = (int)getFont().getStringBounds(toStr(m_interval*11),
					new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
			m_graphLeft+=len+5;
			if(m_labelsOnRightSide)
			{
				m_graphRight=len+5;
			}
			
		}	
		// m_graphW is what remains of the component width after both margins.
		m_graphW=getWidth()-m_graphLeft-m_graphRight;
		m_graphTop=0;
		if(m_title.length()>0)
		{
			m_graphTop=(int)(m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight()+4);
		}
		int th=0,tw=0;
		m_graphBottom=0;
		if(m_rowCentric)
		{
			if(m_useRowLabel)
			{
				th = (int)m_rowLabelFont.getStringBounds(m_rowLabel,new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
				tw = (int)m_rowLabelFont.getStringBounds(m_rowLabel,new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
				// The axis title takes its height plus 4 at the bottom and is centered under the
				// plot, with its baseline 3 px above the component's bottom.
				m_graphBottom=th+4;
				m_rowLabelX = m_graphLeft+m_graphW/2-tw/2;
				m_rowLabelY = getHeight()-3;
			}
			// Horizontal step between consecutive points: the plot width divided into one fewer
			// gap than there are points. For example, 400 px and 5 rows give 100. With a single
			// row, the step is the whole plot width.
			m_setWidth = (m_graphW/Math.max(1,(m_rows.size()-1)));
			
		}
		else
		{
			if(m_useColumnLabel)
			{
				th = (int)m_columnLabelFont.getStringBounds(m_columnLabel,new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
				tw = (int)m_columnLabelFont.getStringBounds(m_columnLabel,new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
				m_graphBottom=th+4;
				m_columnLabelX = m_graphLeft+m_graphW/2-tw/2;
				m_columnLabelY = getHeight()-3;
			}
			// Same step rule, with columns along x.
			m_setWidth = (m_graphW/Math.max(1,(m_columns.size()-1)));
		}
		maxLabelWidth=0;
		maxLabelHeight=0;				
		if(m_rowCentric)
		{
			// Rows without a label String are not measured.
			for(int i=0;i<Math.min(m_rows.size(),m_rowLabels.size());i++)
			{
				int temp=(int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth();
				maxLabelHeight=Math.max((int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),
					new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getHeight(),maxLabelHeight);
				maxLabelWidth=Math.max(temp,maxLabelWidth);
			}			
		}
		else
		{
			for(int i=0;i<Math.min(m_columns.size(),m_columnLabels.size());i++)
			{
				int temp=(int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i),new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth();
				maxLabelHeight=Math.max((int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i),
					new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getHeight(),maxLabelHeight);
				maxLabelWidth=Math.max(temp,maxLabelWidth);
			}			
		}
		// The rotated labels need their widest width in vertical space, plus 2 px.
		if((m_useRowLabels&&m_rowCentric)||m_useColumnLabels&&!m_rowCentric)
		{
			m_graphBottom += maxLabelWidth+2;
		}
		// If the bottom margin would leave no room below the title, it is cut to half the
		// component height.
		if(m_graphBottom>getHeight()-m_graphTop)
		{
			m_graphBottom=getHeight()/2;
		}
		// m_graphH is the height left between the margins; paint0 and dblClick derive their scale
		// from it.
		m_graphH=getHeight()-m_graphBottom-m_graphTop;	
		// Forces the next paint0 to rebuild the cached lines, grid and image map shapes.
		m_img = null;
		}
		catch(Exception e){}
	
	}
	
	/** Called when a double-click occurs on the chart area, and selects the nearest point for editing.
	 */
	public void dblClick(int x, int y, boolean outOfRange)
	{
		
		
	
		// The first double-click selects a point; when one is already selected, a double-click
		// commits or discards the edit instead.
		if(!m_selected)
		{
			// Converts the click to plot coordinates.
			x-=m_graphLeft;
			y-=m_graphTop;
			if(m_rowCentric)
			{
				// Rounds to the nearest point index: with m_setWidth 100, x 149 gives (149+50)/100
				// = 1 and x 150 gives 2. Integer division truncates toward zero, so x as low as
				// -149 still gives 0.
				m_selectedRow = (x+m_setWidth/2)/m_setWidth;
				if(m_rows.size()>m_selectedRow&&m_selectedRow>=0)
				{
					// Only points within 100 px vertically qualify, and because the test is <=, a
					// tie goes to the later series.
					double diff = 100;
					double d = (m_graphH)/(m_maxVal-m_minVal);
					for(int j=0;j<m_columns.size();j++)
					{
						double localdiff=Math.abs(y-(m_graphH-(int)(getValue(m_selectedRow,j)*d)));
						if(localdiff<=diff)
						{
							diff=localdiff;
							m_selectedColumn=j;
						}
					}
					// If no series qualified and m_selectedColumn is still negative, the selection
					// is cleared.
					if(m_selectedColumn<0)
					{
						m_selectedRow=-1;
						m_selectedColumn=-1;
						m_selected=false;
						return;
					}
					m_selected=true;
					// Listeners are notified, then m_dragY starts at the point's own y so paint0
					// first shows the stored value.
					fireChartChanged(1);
					if(m_allowEditing)
					{
						m_edit.setVisible(true);
						m_edit.requestFocus();
						m_dragY = m_graphTop+m_graphH-(int)(getValue(m_selectedRow,m_selectedColumn)*d);
					}
					else
					{
						m_edit.setVisible(false);
					}
					// Dropping the cache moves the selected point's segments out of it so they are
					// drawn live.
					m_img = null;
					repaint();
					return;	
				}
				else
				{
					m_selectedRow=-1;
					m_selectedColumn=-1;
					m_selected=false;
				}	
			}
			else
			{
				m_selectedColumn = (x+m_setWidth/2)/m_setWidth;
				if(m_columns.size()>m_selectedColumn&&m_selectedColumn>=0)
				{
					double diff = 100;
					double d = (m_graphH)/(m_maxVal-m_minVal);
					for(int j=0;j<m_rows.size();j++)
					{
						double localdiff=Math.abs(y-(m_graphH-(int)(getValue(j,m_selectedColumn)*d)));
						if(localdiff<=diff)
						{
							diff=localdiff;
							m_selectedRow=j;
						}
					}
					// The row search result is checked for range here, not only for a negative
					// value.
					if(m_rows.size()>m_selectedRow&&m_selectedRow>=0)
					{
						m_selected=true;
						fireChartChanged(1);
						if(m_allowEditing)
						{
							m_edit.setVisible(true);
							m_edit.requestFocus();
							m_dragY = m_graphTop+m_graphH-(int)(getValue(m_selectedRow,m_selectedColumn)*d);
						}
						else
						{
							m_edit.setVisible(false);
						}
						m_img = null;
						repaint();
						return;	
					}
					else
					{
						m_selectedRow=-1;
						m_selectedColumn=-1;
						m_selected=false;
					}
					
				}
				else
				{
					m_selectedRow=-1;
					m_selectedColumn=-1;
					m_selected=false;
				
				}
			}
			
		}
		else 
		{
			// With a point already selected, the double-click ends the edit: it is accepted when
			// in range and rejected otherwise.
			if(!outOfRange)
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
	 * Handles mouse drags while a point is selected and editing is on. A drag starts only within
	 * half a step either side of the selected point, so a point at x 300 with m_setWidth 100 takes
	 * x 250 to 350. Once m_dragging is set, every later drag updates the position wherever it is.
	 */
	void drag(MouseEvent e)
	{
		if(m_selected&&m_allowEditing)
		{
			if(m_dragging)
			{
				m_dragX = e.getX();
				// paint0 reads m_dragY to place the editor and compute the new value.
				m_dragY = e.getY();
				repaint();
			}
			else
			{		
				int x=0;
				if(m_rowCentric)
				{
					x = m_selectedRow*m_setWidth+m_graphLeft-m_setWidth/2;
				}
				else
				{
					x = m_selectedColumn*m_setWidth+m_graphLeft-m_setWidth/2;
				}
				int xx = x+m_setWidth;
				if(e.getX()>=x&&e.getX()<=xx)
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
