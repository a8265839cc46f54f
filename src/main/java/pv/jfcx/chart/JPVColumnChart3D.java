/*
 * Draws a 3D column chart: dataChanged turns the table of values into a grid of Block prisms
 * inside a unit cube centered on the origin, with each block's height set by its value divided by
 * the largest row maximum. paint0 scales, rotates and zooms that cube and its blocks onto the
 * screen and draws the box walls, gridlines, value labels, axis labels and blocks into a cached
 * image. It then overlays the title and, while a cell is selected, that cell's outline and edit
 * field. dblClick selects the block whose projected top is nearest the mouse, and drag either
 * passes navigation to the parent or turns vertical mouse motion into a new value for the selected
 * cell. The cached image in m_img is rebuilt whenever it is null, so the code here clears it after
 * data, navigation and selection changes.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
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

public class JPVColumnChart3D extends JPVChart3D
{
	//The fraction of space between columns.  0=columns touch, 1=no columns
	double m_spacing=0.3;

	//These are the 8 verticies of the background box that we dont touch
		transient Vertex[] m_backgroundVerts=new Vertex[8];

	/**
	 * Grid of prisms built by dataChanged; indexed [row][column] when m_rowCentric is set and
	 * [column][row] otherwise, so every access must pick the index order from the same flag.
	 */
	transient Block[][] m_blocks;

	//Size of a block in X and Z in unscaled terms
	double m_sizeX=0;
	double m_sizeZ=0;

	//angle of the edges of the column chart
	double m_ang1=0;
	double m_ang2=0;

	/**
	 * Sets up the eight corners of the unit cube centered at the origin, which the background
	 * walls, gridlines and label positions are projected from on every paint and hit test.
	 */
	public JPVColumnChart3D()
	{
		super();
		m_type=7;

		// Corners 0-3 lie on the z=-.5 face and 4-7 on the z=+.5 face; vertical edges are 0-3,
		// 1-2, 6-5 and 7-4, and paint0 refers to corners by these indices.
		m_backgroundVerts[0]=new Vertex(-.5,-.5,-.5);
		m_backgroundVerts[1]=new Vertex(.5,-.5,-.5);
		m_backgroundVerts[2]=new Vertex(.5,.5,-.5);
		m_backgroundVerts[3]=new Vertex(-.5,.5,-.5);
		m_backgroundVerts[4]=new Vertex(-.5,.5,.5);
		m_backgroundVerts[5]=new Vertex(.5,.5,.5);
		m_backgroundVerts[6]=new Vertex(.5,-.5,.5);
		m_backgroundVerts[7]=new Vertex(-.5,-.5,.5);

	}

	/**
	 * m_spacing is read only by dataChanged in this class, so a new value shows up in the blocks
	 * after they are rebuilt there.
	 */
	public void setSpacing(double space)
	{
		m_spacing=space;
	}

	public double getSpacing()
	{
		return m_spacing;
	}

	/**
	 * Extends the parent's tool frame with an extra "Column 3D" tab whose panel is bound to this
	 * chart.
	 */
	public JPVChartToolFrame showTools()
	{
		JPVChartToolFrame mine=super.showTools();
		JPVColumn3DToolPanel tabPanel=new JPVColumn3DToolPanel();
		tabPanel.setChart(this);
		mine.addPanel("Column 3D",tabPanel);
		return mine;
	}

	/**
	 * Rebuilds m_blocks from the current table: block x and z slots are 1/count wide, shrunk by
	 * m_spacing, and block tops run from -.5 (value 0) to +.5 (the largest row maximum). Returns
	 * early if ok() fails, and any exception raised while building is swallowed.
	 */
	void dataChanged()
	{
		super.dataChanged();

		try
		{
			if (!ok())
				return;

			//Recompute blocks
			//maximum value
			double max = Double.MIN_VALUE;
			// max starts at the smallest positive double, so it stays positive; the same scan is
			// repeated in paint0 so that pixels per unit match the block heights.
			for (int r=0; r<m_rows.size(); r++)
			{
				float rowMax = getMaxRowValue(((Integer)m_rows.elementAt(r)).intValue());
				if (rowMax > max)
					max = rowMax;
			}

			// Row-centric: rows spread along x and columns along z. Example with 4 rows, 3 columns
			// and spacing 0.3: m_sizeX=.25, sizeX=.175, offX=.4625, so row 0 spans
			// x=-.4625..-.2875 and row 3 spans .2875..4625, leaving .0375 at each wall and .075
			// between blocks.
			if (m_rowCentric)
			{
				m_sizeX=1.0/(double)m_rows.size();
				m_sizeZ=1.0/(double)m_columns.size();
				// Subtracting half a cell minus half the gap centers the grid, so the outer gap
				// equals half the gap between neighbours.
				double offX = .5-m_spacing*m_sizeX/2; //offset of each block in x
				double offZ = .5-m_spacing*m_sizeZ/2; //offset of each block in z
				double sizeX = m_sizeX*(1-m_spacing);
				double sizeZ = m_sizeZ*(1-m_spacing);

				//each block is shrunk by the spacing and moved to avoid touching its neighbors
				m_blocks = new Block[m_rows.size()][m_columns.size()];

				for (int r=0; r<m_rows.size(); r++)
				{
					for (int c=0; c<m_columns.size(); c++)
					{
						//columns run in reverse along z
						int c2 = m_columns.size()-1-c;

						Color col = getCellColor(r, c);
						double val = getValue(r, c);

						// Colors are kept as hue, saturation and brightness so Block.paint can
						// darken each face by changing brightness alone.
						float[] vals = new float[3];
						vals = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), vals);

						// The top is val/max-.5, so value 0 sits on the floor at -.5 and max
						// reaches the ceiling at .5; for max=100 and val=50 the top is at y=0.
						// Columns are laid out in reverse along z through c2.
						m_blocks[r][c] = new Block(r*m_sizeX-offX, -.5, c2*m_sizeZ-offZ, r*m_sizeX+sizeX-offX, val/max-.5, c2*m_sizeZ+sizeZ-offZ, vals[0], vals[1], vals[2]);
					}
				}
			} else
			{
				// Column-centric: columns spread along x and rows along z in forward order, and
				// the grid is indexed [column][row].
				m_sizeX=1.0/(double)m_columns.size();
				m_sizeZ=1.0/(double)m_rows.size();
				double offX = .5-m_spacing*m_sizeX/2; //offset of each block in x
				double offZ = .5-m_spacing*m_sizeZ/2; //offset of each block in z
				double sizeX = m_sizeX*(1-m_spacing);
				double sizeZ = m_sizeZ*(1-m_spacing);

				//each block is shrunk by the spacing and moved to avoid touching its neighbors
				m_blocks = new Block[m_columns.size()][m_rows.size()];

				for (int c=0; c<m_columns.size(); c++)
				{
					for (int r=0; r<m_rows.size(); r++)
					{
						Color col = getCellColor(r, c);
						double val = getValue(r, c);

						float[] vals = new float[3];
						vals = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), vals);

						m_blocks[c][r] = new Block(c*m_sizeX-offX, -.5, r*m_sizeZ-offZ, c*m_sizeX+sizeX-offX, val/max-.5, r*m_sizeZ+sizeZ-offZ, vals[0], vals[1], vals[2]);
					}
				}

			}

			// Drops the cached image so the next paint0 redraws it with the new blocks.
			m_img=null;
		} catch (Exception e)
		{
		}
	}

	/**
	 * Renders one frame: projects the background cube, records image-map shapes, rebuilds the
	 * cached static image if m_img is null, blits it, and then draws the title and the selection
	 * overlay directly onto offScreen. Exceptions end the frame silently.
	 */
	void paint0(Graphics offScreen)
	{
		try
		{
			if (!ok())
				return;

			//Scale our default rectangle
			//Remember - we're working with y equals OPPOSITE of graphing convention
			m_scaleX=getWidth()/8;
			m_scaleY=-getHeight()/8;
			// Example for an 800x600 component: m_scaleX=100, m_scaleY=-75 (negative to flip y for
			// the screen), m_scaleZ=(100+75)/2=87.5.
			m_scaleZ=(m_scaleX-m_scaleY)/2.;

			//maximum value
			double max = Double.MIN_VALUE;
			for (int r=0; r<m_rows.size(); r++)
			{
				float rowMax = getMaxRowValue(((Integer)m_rows.elementAt(r)).intValue());
				if (rowMax > max)
					max = rowMax;
			}

			// Each corner is replaced by the results of scale and the rotations, so the array
			// slots start as references to the background corners and end as projected points.
			Vertex[] verts = new Vertex[8];
			for (int i=0; i<8; i++)
				verts[i]=m_backgroundVerts[i];

			// Scale, then rotate about y, then about x; only x and y are zoomed by m_transZ, while
			// z is left unzoomed for the depth comparisons below.
			for (int i=0; i<8; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);

				//Zoom
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}

			//image map shapes for the blocks
			if (m_enableImageMapping && m_blocks!=null)
			{
				// One PVCIShape per block, carrying its row, column and value and outlined by the
				// block's screen hull, is appended to m_map in the same back-to-front order used
				// to paint the blocks.
				if (m_rowCentric)
				{
					for (int c=m_columns.size()-1; c>=0; c--)
					{
						// The sign of the y rotation decides which end of each line of blocks is
						// farther away, so the row loop runs forward for negative rotation and
						// backward otherwise.
						if (m_rotY<0)
						{
							for (int r=0; r<m_rows.size(); r++)
							{
								double val = getValue(r, c);
								//block with the highest z goes last
								Polygon poly = m_blocks[r][c].getEnvelope();
								PVCIShape ps = new PVCIShape(poly);
								ps.setRow(r);
								ps.setColumn(c);
								ps.setValue(new Double(val));
								((Vector)m_map).add(ps);
							}
						} else
						{
							for (int r=m_rows.size()-1; r>=0; r--)
							{
								double val = getValue(r, c);
								//block with the highest z goes last
								Polygon poly = m_blocks[r][c].getEnvelope();
								PVCIShape ps = new PVCIShape(poly);
								ps.setRow(r);
								ps.setColumn(c);
								ps.setValue(new Double(val));
								((Vector)m_map).add(ps);
							}
						}
					}
				} else
				{
					// Column-centric mirror of the loop above: rows in forward order outside and
					// columns inside, reading m_blocks[c][r].
					for (int r=0; r<m_rows.size(); r++)
					{
						if (m_rotY<0)
						{
							for (int c=0; c<m_columns.size(); c++)
							{
								double val = getValue(r, c);
								//block with the highest z goes last
								Polygon poly = m_blocks[c][r].getEnvelope();
								PVCIShape ps = new PVCIShape(poly);
								ps.setRow(r);
								ps.setColumn(c);
								ps.setValue(new Double(val));
								((Vector)m_map).add(ps);
							}
						} else
						{
							for (int c=m_columns.size()-1; c>=0; c--)
							{
								double val = getValue(r, c);
								//block with the highest z goes last
								Polygon poly = m_blocks[c][r].getEnvelope();
								PVCIShape ps = new PVCIShape(poly);
								ps.setRow(r);
								ps.setColumn(c);
								ps.setValue(new Double(val));
								((Vector)m_map).add(ps);
							}
						}
					}
				}
			}

			//Blit a cached image of the non-changing elements
			if (m_img==null)
			{
				// Everything drawn into img_g is cached until m_img is cleared again; the selected
				// block is left out of it because it changes while editing.
				Graphics img_g;

				// An opaque chart gets an RGB image pre-filled with the background color;
				// otherwise an ARGB image starts transparent so whatever is behind the component
				// shows through.
				if (isOpaque())
				{
					m_img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

					img_g = m_img.getGraphics();

					//Clear the background
					img_g.setColor(getBackground());
					img_g.fillRect(0, 0, getWidth(), getHeight());
				} else
				{
					m_img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
					img_g = m_img.getGraphics();
				}

				//Set clip
				img_g.setClip(0, 0, getWidth(), getHeight());

				//Pan
				img_g.translate((int)m_transX,(int)m_transY);

				//Angle of column rows and columns
				Double ua1 = new Double(Math.atan((verts[6].y-verts[7].y)/(verts[6].x-verts[7].x)));
				// m_ang1 is the screen angle of the bottom front edge 7-6 (along x); it stays
				// unchanged when both ends of the edge project to the same point and atan returns
				// NaN.
				if (!ua1.isNaN())
					m_ang1=ua1.doubleValue();
				// m_ang2 is the screen angle of the bottom edge 6-1 (along z); a vertical edge
				// with dy>0 gives exactly pi/2 and is rejected, keeping the previous angle.
				Double ua2 = new Double(Math.atan((verts[1].y-verts[6].y)/(verts[1].x-verts[6].x)));
				if (!ua2.isNaN() && ua2.doubleValue()!=Math.PI/2.0)
					m_ang2=ua2.doubleValue();

				//Draw the background at the maximum z side
				int[] x = new int[4];
				int[] y = new int[4];

				// Compares summed depths of the top corners on the x=-.5 side (3,4) and the x=+.5
				// side (2,5) to choose which side wall to draw as a backdrop.
				if ((verts[3].z+verts[4].z)<(verts[2].z+verts[5].z))
				{
						//0,3,4,7 plane
						x[0] = (int)verts[0].x;
						x[1] = (int)verts[3].x;
						x[2] = (int)verts[4].x;
						x[3] = (int)verts[7].x;
						y[0] = (int)verts[0].y;
						y[1] = (int)verts[3].y;
						y[2] = (int)verts[4].y;
						y[3] = (int)verts[7].y;
						img_g.setColor(m_chartBackground);
						img_g.fillPolygon(x, y, 4);
						img_g.setColor(getForeground());
						img_g.drawPolygon(x, y, 4);
				} else
				{
					//1,2,5,6 plane
					x[0] = (int)verts[1].x;
					x[1] = (int)verts[2].x;
					x[2] = (int)verts[5].x;
					x[3] = (int)verts[6].x;
					y[0] = (int)verts[1].y;
					y[1] = (int)verts[2].y;
					y[2] = (int)verts[5].y;
					y[3] = (int)verts[6].y;
					img_g.setColor(m_chartBackground);
					img_g.fillPolygon(x, y, 4);
					img_g.setColor(getForeground());
					img_g.drawPolygon(x, y, 4);
				}

				//0,3,2,1
				x[0] = (int)verts[0].x;
				x[1] = (int)verts[3].x;
				x[2] = (int)verts[2].x;
				x[3] = (int)verts[1].x;
				y[0] = (int)verts[0].y;
				y[1] = (int)verts[3].y;
				y[2] = (int)verts[2].y;
				y[3] = (int)verts[1].y;
				// Back wall on the z=-.5 face, filled and then outlined in the foreground color.
				img_g.setColor(m_chartBackground);
				img_g.fillPolygon(x, y, 4);
				img_g.setColor(getForeground());
				img_g.drawPolygon(x, y, 4);

				//0,1,6,7
				x[0] = (int)verts[0].x;
				x[1] = (int)verts[1].x;
				x[2] = (int)verts[6].x;
				x[3] = (int)verts[7].x;
				y[0] = (int)verts[0].y;
				y[1] = (int)verts[1].y;
				y[2] = (int)verts[6].y;
				y[3] = (int)verts[7].y;
				// Floor of the box on the y=-.5 face.
				img_g.setColor(m_chartBackground);
				img_g.fillPolygon(x, y, 4);
				img_g.setColor(getForeground());
				img_g.drawPolygon(x, y, 4);

				//Draw interval lines and labels
				if (m_interval > 0)
				{
					//pixels per unit value
					double milliwidth = (verts[0].y-verts[3].y)/max;
					// milliwidth is the projected height of vertical edge 0-3 divided by max, i.e.
					// pixels per unit value; with a 400 pixel edge and max 200 it is 2, so a line
					// for value 50 sits 100 pixels above the floor corner.
					img_g.setColor(getForeground());
					int maxIntervalWidth = 0;
					// distFromOrigin is the pixel height of "0" at the zoomed font size (font
					// scale is m_transZ/3.5); half of it is added to label baselines so text
					// centers on its gridline.
					int distFromOrigin = (int)(((int)this.getFont().getStringBounds("0", new FontRenderContext(getFont().getTransform(),false,false)).getHeight())*(m_transZ/3.5));

					AffineTransform xform = new AffineTransform();

					// If the stacked labels would be taller than the edge, the font is squeezed
					// vertically to fit: for max 100, interval 10 and distFromOrigin 14, 10*16=160
					// exceeds a 120 pixel edge, so the y scale is multiplied by 120/160=.75.
					if ((max/this.m_interval*(distFromOrigin+2))>(verts[0].y-verts[3].y))
						xform.scale(m_transZ/3.5, (m_transZ/3.5)*((verts[0].y-verts[3].y)/(max/this.m_interval*(distFromOrigin+2))));
					else
						xform.scale(m_transZ/3.5, m_transZ/3.5);

					Font realFont = getFont().deriveFont(xform);
					img_g.setFont(realFont);

					// Lines and labels start at one interval and stop before max; with interval 50
					// and max 200 they are drawn at 50, 100 and 150.
					for (double val=this.m_interval; val<max; val+=this.m_interval)
					{
						if (this.m_useGridLines)
						{
							img_g.setColor(m_gridColor);
							img_g.drawLine((int)verts[0].x,(int)(verts[0].y-milliwidth*val),(int)verts[1].x,(int)(verts[1].y-milliwidth*val));

							// Each gridline runs along the back wall 0-1 and then along one side
							// wall, chosen by the sign of m_rotY.
							if (m_rotY<0)
								img_g.drawLine((int)verts[7].x,(int)(verts[7].y-milliwidth*val),(int)verts[0].x,(int)(verts[0].y-milliwidth*val));
							else
								img_g.drawLine((int)verts[1].x,(int)(verts[1].y-milliwidth*val),(int)verts[6].x,(int)(verts[6].y-milliwidth*val));
						}

						//Label it - label is slightly left of the first ray
						img_g.setColor(getForeground());
						String val_str = toStr(val);

						if (this.m_useIntervalLabels)
						{
							//Get string length to draw the string right jusitified
							int len = (int)(((int)getFont().getStringBounds(val_str, new FontRenderContext(getFont().getTransform(), false, false)).getWidth())*(m_transZ/3.5));

							// maxIntervalWidth tracks the widest value label plus a 5 pixel gap so
							// the units label can be placed clear of all of them.
							if (len+5 > maxIntervalWidth)
								maxIntervalWidth = len+5;

							// Each value is drawn twice, right-justified 5 pixels outside one
							// vertical back edge and left-justified 5 pixels outside the other;
							// which edges are used depends on the sign of m_rotY.
							if (m_rotY<0)
							{
								img_g.drawString(val_str,(int)verts[7].x-5-len,(int)(verts[7].y-milliwidth*val)+distFromOrigin/2);
								img_g.drawString(val_str,(int)verts[1].x+5,(int)(verts[1].y-milliwidth*val)+distFromOrigin/2);
							} else
							{
								img_g.drawString(val_str,(int)verts[0].x-5-len,(int)(verts[0].y-milliwidth*val)+distFromOrigin/2);
								img_g.drawString(val_str,(int)verts[6].x+5,(int)(verts[6].y-milliwidth*val)+distFromOrigin/2);
							}
						}
					}

					//Units label - place behind any labels (assuming they exist)
					if (m_unitsLabel.length()!=0)
					{
						// The units label is rotated -pi/2 so it reads bottom to top, and sits
						// left of the widest value label.
						img_g.setColor(getForeground());

						AffineTransform xform2 = new AffineTransform();
						xform2.setToRotation(-Math.PI/2.0,0.0,0.0);
						xform2.scale(m_transZ/3.5, m_transZ/3.5);
						Font realFontLabel = m_unitsLabelFont.deriveFont(xform2);
						img_g.setFont(realFontLabel);
						// len is the unrotated text width in zoomed pixels; adding len/2 to the
						// middle of the vertical edge centers the upward-running text on it.
						double len = m_unitsLabelFont.getStringBounds(m_unitsLabel, new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth()*(m_transZ/3.5);

						if (m_rotY<0)
							img_g.drawString(m_unitsLabel,(int)verts[4].x-maxIntervalWidth-2,(int)(verts[4].y+(verts[7].y-verts[4].y)/2.+(len)/2.));
						else
							img_g.drawString(m_unitsLabel,(int)verts[0].x-maxIntervalWidth-2,(int)(verts[3].y+(verts[0].y-verts[3].y)/2.+(len)/2.));
					}
				}

				//Draw filled in blocks

				if (m_blocks!=null)
					{

					// Blocks are painted back to front so nearer faces cover farther ones; the
					// selected cell is skipped here and drawn later as an outline at its edited
					// height.
					if (m_rowCentric)
					{
						//Loop columns, then rows - draw all z equivalent (or close enough) together
						for (int c=m_columns.size()-1; c>=0; c--)
						{
							if (m_rotY<0)
							{
								for (int r=0; r<m_rows.size(); r++)
								{
									//skip the selected cell
									if (r!=m_selectedRow || c!=m_selectedColumn)
										m_blocks[r][c].paint(img_g);
								}
							} else
							{
								//if object is rotated the other way start from the rear
								for (int r=m_rows.size()-1; r>=0; r--)
								{
									//skip the selected cell
									if (r!=m_selectedRow || c!=m_selectedColumn)
										m_blocks[r][c].paint(img_g);
								}
							}
						}

					} else //Column centric
					{
						for (int r=0; r<m_rows.size(); r++)
						{
							if (m_rotY<0)
							{
								for (int c=0; c<m_columns.size(); c++)
								{
									//skip the selected cell
									if (r!=m_selectedRow || c!=m_selectedColumn)
										m_blocks[c][r].paint(img_g);
								}
							} else
							{
								for (int c=m_columns.size()-1; c>=0; c--)
								{
									//skip the selected cell
									if (r!=m_selectedRow || c!=m_selectedColumn)
										m_blocks[c][r].paint(img_g);
								}
							}
						}
					}

					//Labels
					//Row label and column label
					int maxRowLabelWidth = 0;
					// maxRowLabelWidth is filled while drawing tick labels and then used to push
					// the axis title past the widest of them.
					if (m_rowCentric)
					{
						//row labels go on x axis
						if (m_useRowLabels)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();

							// Tick labels are rotated by a quarter turn offset by the y rotation,
							// with the sign chosen by m_rotY so text runs away from the chart in
							// both directions.
							if (m_rotY<0)
								xform2.setToRotation(-m_rotY-Math.PI/2.0,0.0,0.0);
							else
								xform2.setToRotation(Math.PI/2.0-m_rotY,0.0,0.0);

							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_rowLabelsFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);

							// One label per x slot, placed just outside the box at z=.51 under the
							// center of slot c.
							for (int c=0; c<m_rowLabels.size(); c++)
							{
								double len = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(c), new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth()*(m_transZ/3.5);

								if (len+5>maxRowLabelWidth)
									maxRowLabelWidth=(int)(len+5);

								//just above center of each column
								if (m_rotY<0)
								{
									// For negative rotation the label is shifted back by its own
									// rotated length (tmpX, tmpY), so the text ends at the anchor
									// point instead of starting there.
									Vertex v = new Vertex(c*m_sizeX-.51+m_sizeX/2,-.5,.51).scale(m_scaleX, m_scaleY, m_scaleZ).rotateY(cY, sY).rotateX(cX, sX);
									int tmpX = (int)(Math.cos(-m_rotY-Math.PI/2.0)*len);
									int tmpY = (int)(Math.sin(-m_rotY-Math.PI/2.0)*len);
									img_g.drawString((String)m_rowLabels.elementAt(c),(int)(v.x*m_transZ)-tmpX-5,(int)(v.y*m_transZ)-tmpY+5);
								} else
								{
									// For other rotations the anchor gets z+2 in scaled units
									// before rotation and the text starts just right of and below
									// it.
									Vertex v = new Vertex(c*m_sizeX-.51+m_sizeX/2,-.5,.51).scale(m_scaleX, m_scaleY, m_scaleZ);
									v.z+=2;
									Vertex v2=v.rotateY(cY, sY).rotateX(cX, sX);
									img_g.drawString((String)m_rowLabels.elementAt(c),(int)(v2.x*m_transZ)+5,(int)(v2.y*m_transZ)+5);
								}
							}
						}

						// Axis title rotated to the bottom front edge angle m_ang1 and centered on
						// edge 7-6 by moving back half its length along that angle.
						if (m_useRowLabel)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							xform2.setToRotation(m_ang1,0.0,0.0);
							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_rowLabelFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);
							double tmpX = m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
							double tmpY = m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
							double unit_len = tmpX*(m_transZ/3.5);
							double unit_high = tmpY*(m_transZ/3.5);

							//centered on the chart
							double locX,locY;
							// The title is then pushed perpendicular to the edge by the widest
							// tick label plus two to three text heights; the direction depends on
							// the sign of m_rotY.
							if (m_rotY>0)
							{
								locX=(verts[6].x+verts[7].x)/2-Math.cos(m_ang1)*(unit_len/2.0)+Math.cos(Math.PI/2.0-m_rotY)*(maxRowLabelWidth+3.0*unit_high);
								locY=(verts[6].y+verts[7].y)/2-Math.sin(m_ang1)*(unit_len/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(maxRowLabelWidth+2.0*unit_high);

							} else
							{
								locX=(verts[6].x+verts[7].x)/2-Math.cos(m_ang1)*(unit_len/2.0)-Math.cos(-m_rotY-Math.PI/2.0)*(maxRowLabelWidth+2.0*unit_high);
								locY=(verts[6].y+verts[7].y)/2-Math.sin(m_ang1)*(unit_len/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(maxRowLabelWidth+2.0*unit_high);
							}
							img_g.drawString(m_rowLabel,(int)locX,(int)locY);
						}

						// Column tick labels go along the z axis, rotated to m_ang1.
						int maxColumnLabelWidth = 0;
						if (m_useColumnLabels)
						{
							//Column labels on z axis
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							if (m_rotY>0)
								xform2.setToRotation(m_ang1,0.0,0.0);
							else
								xform2.setToRotation(m_ang1,0.0,0.0);

							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_columnLabelsFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);

							// Label index is reversed because dataChanged places column c in z
							// slot size-1-c; slot c therefore holds column size-1-c.
							for (int c=0; c<m_columnLabels.size(); c++)
							{
								double len = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(m_columnLabels.size()-1-c), new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth()*(m_transZ/3.5);

								if (len+5>maxColumnLabelWidth)
									maxColumnLabelWidth=(int)(len+5);

								//just above center of each row
								if (m_rotY>0)
								{
									// Anchored just outside the box at x=-.51 for positive
									// rotation, and at x=+.51 otherwise, so labels sit on the side
									// nearer the viewer.
									Vertex v = new Vertex(-.51,-.5,c*m_sizeZ-.51+m_sizeZ/2).scale(m_scaleX, m_scaleY, m_scaleZ).rotateY(cY, sY).rotateX(cX, sX);
									int tmpX = (int)(Math.cos(m_ang1)*len);
									int tmpY = (int)(Math.sin(m_ang1)*len);
									img_g.drawString((String)m_columnLabels.elementAt(m_columnLabels.size()-1-c),(int)(v.x*m_transZ)-tmpX-5,(int)(v.y*m_transZ)-tmpY+5);
								} else
								{
									Vertex v = new Vertex(.51,-.5,c*m_sizeZ-.51+m_sizeZ/2).scale(m_scaleX, m_scaleY, m_scaleZ);
									v.z+=2;
									Vertex v2=v.rotateY(cY, sY).rotateX(cX, sX);
									img_g.drawString((String)m_columnLabels.elementAt(m_columnLabels.size()-1-c),(int)(v2.x*m_transZ)+5,(int)(v2.y*m_transZ)+5);
								}
							}
						}

						// Title for the z axis, rotated to m_ang2 and centered on edge 0-7 or 6-1
						// depending on the sign of m_rotY, then offset along m_ang1 past the
						// widest column label.
						if (m_useColumnLabel)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							xform2.setToRotation(m_ang2,0.0,0.0);
							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_columnLabelFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);
							double tmpX = m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
							double tmpY = m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
							double unit_len = tmpX*(m_transZ/3.5);
							double unit_high = tmpY*(m_transZ/3.5);

							//centered on the chart
							double locX,locY;
							if (m_rotY>0)
							{
								locX=(verts[0].x+verts[7].x)/2-Math.cos(m_ang2)*(unit_len/2.0)-Math.cos(m_ang1)*(maxColumnLabelWidth+3.0*unit_high);
								locY=(verts[0].y+verts[7].y)/2-Math.sin(m_ang2)*(unit_len/2.0)-Math.sin(m_ang1)*(maxColumnLabelWidth+2.0*unit_high);
							} else
							{
								locX=(verts[6].x+verts[1].x)/2-Math.cos(m_ang2)*(unit_len/2.0)+Math.cos(m_ang1)*(maxColumnLabelWidth+2.0*unit_high);
								locY=(verts[6].y+verts[1].y)/2-Math.sin(m_ang2)*(unit_len/2.0)+Math.sin(m_ang1)*(maxColumnLabelWidth+2.0*unit_high);
							}
							img_g.drawString(m_columnLabel,(int)locX,(int)locY);
						}
					} else //column centric
					{
						// Column-centric mirror: column labels take the x axis and row labels the
						// z axis, using the same placement math as the row-centric branch with the
						// roles swapped.
						int maxColumnLabelWidth = 0;
						if (m_useColumnLabels)
						{
							//column labels go on x axis
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							if (m_rotY<0)
								xform2.setToRotation(-m_rotY-Math.PI/2.0,0.0,0.0);
							else
								xform2.setToRotation(Math.PI/2.0-m_rotY,0.0,0.0);

							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_columnLabelsFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);

							// Columns are in forward x order here, so labels are taken by index c
							// without reversal.
							for (int c=0; c<m_columnLabels.size(); c++)
							{
								double len = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(c), new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth()*(m_transZ/3.5);

								if (len+5>maxColumnLabelWidth)
									maxColumnLabelWidth=(int)(len+5);

								//just above center of each column
								if (m_rotY<0)
								{
									Vertex v = new Vertex(c*m_sizeX-.51+m_sizeX/2,-.5,.51).scale(m_scaleX, m_scaleY, m_scaleZ).rotateY(cY, sY).rotateX(cX, sX);
									int tmpX = (int)(Math.cos(-m_rotY-Math.PI/2.0)*len);
									int tmpY = (int)(Math.sin(-m_rotY-Math.PI/2.0)*len);
									img_g.drawString((String)m_columnLabels.elementAt(c),(int)(v.x*m_transZ)-tmpX-5,(int)(v.y*m_transZ)-tmpY+5);
								} else
								{
									Vertex v = new Vertex(c*m_sizeX-.51+m_sizeX/2,-.5,.51).scale(m_scaleX, m_scaleY, m_scaleZ);
									v.z+=2;
									Vertex v2=v.rotateY(cY, sY).rotateX(cX, sX);
									img_g.drawString((String)m_columnLabels.elementAt(c),(int)(v2.x*m_transZ)+5,(int)(v2.y*m_transZ)+5);
								}
							}
						}

						// Column axis title along the x edge, positioned as the row title is in
						// the row-centric branch.
						if (m_useColumnLabel)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							xform2.setToRotation(m_ang1,0.0,0.0);
							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_columnLabelFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);
							double tmpX = m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
							double tmpY = m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
							double unit_len = tmpX*(m_transZ/3.5);
							double unit_high = tmpY*(m_transZ/3.5);

							//centered on the chart
							double locX,locY;
							if (m_rotY>0)
							{
								locX=(verts[6].x+verts[7].x)/2-Math.cos(m_ang1)*(unit_len/2.0)+Math.cos(Math.PI/2.0-m_rotY)*(maxColumnLabelWidth+3.0*unit_high);
								locY=(verts[6].y+verts[7].y)/2-Math.sin(m_ang1)*(unit_len/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(maxColumnLabelWidth+2.0*unit_high);

							} else
							{
								locX=(verts[6].x+verts[7].x)/2-Math.cos(m_ang1)*(unit_len/2.0)-Math.cos(-m_rotY-Math.PI/2.0)*(maxColumnLabelWidth+2.0*unit_high);
								locY=(verts[6].y+verts[7].y)/2-Math.sin(m_ang1)*(unit_len/2.0)+Math.sin(Math.PI/2.0-m_rotY)*(maxColumnLabelWidth+2.0*unit_high);
							}
							img_g.drawString(m_columnLabel,(int)locX,(int)locY);
						}


						// Reset so the row title below is offset by the row tick labels only.
						maxRowLabelWidth = 0;
						if (m_useRowLabels)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							if (m_rotY>0)
								xform2.setToRotation(m_ang1,0.0,0.0);
							else
								xform2.setToRotation(m_ang1,0.0,0.0);

							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_rowLabelsFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);

							// Rows are in forward z order in this layout, so labels are read by
							// index r directly.
							for (int r=0; r<m_rowLabels.size(); r++)
							{

								double len = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(r), new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth()*(m_transZ/3.5);

								if (len+5>maxRowLabelWidth)
									maxRowLabelWidth=(int)(len+5);

								//just above center of each row
								if (m_rotY>0)
								{
									Vertex v = new Vertex(-.51,-.5,r*m_sizeZ-.51+m_sizeZ/2).scale(m_scaleX, m_scaleY, m_scaleZ).rotateY(cY, sY).rotateX(cX, sX);
									int tmpX = (int)(Math.cos(m_ang1)*len);
									int tmpY = (int)(Math.sin(m_ang1)*len);
									img_g.drawString((String)m_rowLabels.elementAt(r),(int)(v.x*m_transZ)-tmpX-5,(int)(v.y*m_transZ)-tmpY+5);
								} else
								{
									Vertex v = new Vertex(.51,-.5,r*m_sizeZ-.51+m_sizeZ/2).scale(m_scaleX, m_scaleY, m_scaleZ);
									v.z+=2;
									Vertex v2=v.rotateY(cY, sY).rotateX(cX, sX);
									img_g.drawString((String)m_rowLabels.elementAt(r),(int)(v2.x*m_transZ)+5,(int)(v2.y*m_transZ)+5);
								}
							}
						}

						// Row axis title along the z edge, rotated to m_ang2.
						if (m_useRowLabel)
						{
							img_g.setColor(getForeground());

							AffineTransform xform2 = new AffineTransform();
							xform2.setToRotation(m_ang2,0.0,0.0);
							xform2.scale(m_transZ/3.5, m_transZ/3.5);
							Font realFontLabel = m_rowLabelFont.deriveFont(xform2);
							img_g.setFont(realFontLabel);
							double tmpX = m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
							double tmpY = m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
							double unit_len = tmpX*(m_transZ/3.5);
							double unit_high = tmpY*(m_transZ/3.5);

							//centered on the chart
							double locX,locY;
							if (m_rotY>0)
							{
								locX=(verts[0].x+verts[7].x)/2-Math.cos(m_ang2)*(unit_len/2.0)-Math.cos(m_ang1)*(maxRowLabelWidth+3.0*unit_high);
								locY=(verts[0].y+verts[7].y)/2-Math.sin(m_ang2)*(unit_len/2.0)-Math.sin(m_ang1)*(maxRowLabelWidth+2.0*unit_high);
							} else
							{
								locX=(verts[6].x+verts[1].x)/2-Math.cos(m_ang2)*(unit_len/2.0)+Math.cos(m_ang1)*(maxRowLabelWidth+2.0*unit_high);
								locY=(verts[6].y+verts[1].y)/2-Math.sin(m_ang2)*(unit_len/2.0)+Math.sin(m_ang1)*(maxRowLabelWidth+2.0*unit_high);
							}
							img_g.drawString(m_rowLabel,(int)locX,(int)locY);
						}

					}	//row/column centric

					//gridlines in foreground
					if (this.m_gridLinesInForeground && this.m_useGridLines && this.m_interval>0)
					{
						//pixels per unit value
						double milliwidth = (verts[7].y-verts[4].y)/max;
						// This milliwidth uses the front vertical edge 7-4; the front vertical
						// edges are drawn in the foreground color before the gridlines.
						img_g.setColor(getForeground());

						//high far out side
						img_g.drawLine((int)verts[7].x,(int)verts[7].y,(int)verts[4].x,(int)verts[4].y);
						img_g.drawLine((int)verts[6].x,(int)verts[6].y,(int)verts[5].x,(int)verts[5].y);

						img_g.setColor(m_gridColor);

						// Same interval stepping as the back gridlines, drawn across the front
						// wall and one side wall over the blocks.
						for (double val=this.m_interval; val<max; val+=this.m_interval)
						{
							//Front
							img_g.drawLine((int)verts[7].x,(int)(verts[7].y-milliwidth*val),(int)verts[6].x,(int)(verts[6].y-milliwidth*val));

							if (m_rotY<0)
								img_g.drawLine((int)verts[6].x,(int)(verts[6].y-milliwidth*val),(int)verts[1].x,(int)(verts[1].y-milliwidth*val));
							else
								img_g.drawLine((int)verts[7].x,(int)(verts[7].y-milliwidth*val),(int)verts[0].x,(int)(verts[0].y-milliwidth*val));

						}

					}
				}

				// Releases the image's graphics; the cache is complete until something clears
				// m_img.
				img_g.dispose();
			}

			// Blits the cached image each frame, so rotation or data changes that do not clear
			// m_img are not reflected here.
			offScreen.drawImage(m_img, 0, 0, this);

			//Title
			if (m_title.length()!=0)
			{
				// Title is centered horizontally with its baseline at the text height plus 2
				// pixels, drawn outside the cache and before panning.
				offScreen.setFont(m_titleFont);
				offScreen.setColor(getForeground());
				double len_f = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getHeight();
				double len_w = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(), false, false)).getWidth();
				offScreen.drawString(m_title,(int)(getWidth()/2-len_w/2.),(int)(len_f+2.));
			}

			//Pan - for editing or selection use -
			offScreen.translate((int)m_transX,(int)m_transY);

			//If one element is selected show the data entry field
			if (m_selected)
			{
				//If dragging position the field over the dragged data
				if (m_dragging)
				{
					//Only the top side of the prism changes
					Vertex v;
					// Corner 5 is a base corner of the block (y0, x1, z1); its projected y is
					// where value 0 lies for this block.
					if (this.m_rowCentric)
						v = m_blocks[m_selectedRow][m_selectedColumn].vert[5];
					else
						v = m_blocks[m_selectedColumn][m_selectedRow].vert[5];

					//Scale to appropriate dims
					v = v.scale(m_scaleX,m_scaleY,m_scaleZ);

					//rotate about the middle
					v=v.rotateY(cY,sY);
					v=v.rotateX(cX,sX);

					//Zoom
					v = v.scale(m_transZ,m_transZ,m_transZ);

					//Reverse-mouse map to get real units
					double theVal;
					// Value = pixels from the block base up to the drag point divided by pixels
					// per unit. With m_round>0 it is rounded to the nearest step: for step 5 and
					// 12.6, (12.6+2.5)/5=3.02 truncates to 3, giving 15.
					if (m_round>0)
						theVal = ((-(v.y-m_dragY)/((verts[5].y-verts[6].y)/max))+m_round/2.0)/m_round;
					else
						theVal = -(v.y-m_dragY)/((verts[5].y-verts[6].y)/max);

					if (m_round>0)
						theVal = (int)(theVal)*m_round;
					// The edit field shows the dragged value, and the outline below reads it back
					// from the field.
					m_edit.setDouble(theVal);
				}

				//Outline the selected block
				double theVal = Math.max(0,m_edit.getDouble());
				// Negative values are clamped to zero, and the height in pixels is taken from the
				// right back vertical edge, which is negative because screen y grows downward.
				if (this.m_rowCentric)
					m_blocks[m_selectedRow][m_selectedColumn].outline(offScreen,theVal*((verts[5].y-verts[6].y)/max));
				else
					m_blocks[m_selectedColumn][m_selectedRow].outline(offScreen,theVal*((verts[5].y-verts[6].y)/max));
			}


			// Custom labels are drawn in the panned coordinate space, after the selection overlay.
			paintCustomLabels(offScreen);

			// Undoes the pan applied for the overlay so offScreen is returned with its original
			// origin.
			offScreen.translate(-(int)m_transX,-(int)m_transY);
		} catch (Exception e)
		{ }
	}

	/**
	 * With nothing selected, a double click selects the nearest block and opens its edit field;
	 * with a selection active, it commits the edit or, when cancel is set, discards it.
	 */
	public void dblClick(int x, int y, boolean cancel)
	{
		if (!m_selected)
		{
			m_selectedRow=-1;
			m_selectedColumn=-1;

			double mouseX = x-m_transX;
			double mouseY = y-m_transY;
			double hitX = 0;
			double hitY = 0;

			Vertex[] verts = new Vertex[8];
			for (int i=0; i<8; i++)
				verts[i]=m_backgroundVerts[i];

			for (int i=0; i<8; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}

			//zoom
			for (int i=0; i<8; i++)
			{
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}

			//pick the block whose top center is nearest, within 100 pixels
			double minDist = 100.0;
			// Hit test: the block whose projected top center lies nearest to (x, y) is chosen, and
			// only if it is within 100 pixels; both points are in component coordinates because
			// getCenter adds the pan.
			if (m_rowCentric)
			{
				for (int r=0; r<m_rows.size(); r++)
				{
					for (int c=0; c<m_columns.size(); c++)
					{
						// Strict less-than keeps the first block found when two are equally near.
						if (m_blocks[r][c].getCenter().distance(x, y) < minDist)
						{
							m_selectedRow = r;
							m_selectedColumn = c;
							minDist = m_blocks[r][c].getCenter().distance(x, y);
						}
					}
				}

				if (m_selectedRow!=-1)
				{
					m_selected = true;
					fireChartChanged(1);
					// Clearing the cache makes the next paint leave the newly selected block out
					// of the cached image so it can be drawn as an editable outline.
					m_img = null;
					fixEdit(getValue(m_selectedRow, m_selectedColumn), true, -1, -1);
					repaint();
					return;
				}

				// No block within range: selection stays cleared and nothing is repainted.
				m_selected = false;
				m_selectedRow = -1;
				m_selectedColumn = -1;
				return;
			}

			// Column-centric blocks are indexed [c][r]; row and column indices are still reported
			// as r and c.
			for (int r=0; r<m_rows.size(); r++)
			{
				for (int c=0; c<m_columns.size(); c++)
				{
					if (m_blocks[c][r].getCenter().distance(x, y) < minDist)
					{
						m_selectedRow = r;
						m_selectedColumn = c;
						minDist = m_blocks[c][r].getCenter().distance(x, y);
					}
				}
			}

			// Row and column are always set together, so testing either one tells whether a block
			// was hit.
			if (m_selectedColumn!=-1)
			{
				m_selected = true;
				fireChartChanged(1);
				m_img = null;
				fixEdit(getValue(m_selectedRow, m_selectedColumn), true, -1, -1);
				repaint();
				return;
			}

			m_selected = false;
			m_selectedRow = -1;
			m_selectedColumn = -1;
			return;
		}

		// Second double click while editing ends the edit.
		if (!cancel)
			acceptSet();
		else
			rejectSet();
	}

	/**
	 * Dragging with a navigation mode or any modifier key goes to the parent and clears the cache;
	 * otherwise, with a selection and editing allowed, drag edits the selected value.
	 */
	void drag(MouseEvent e)
	{
		// Once a value drag has started it keeps the drag even if a modifier is pressed later.
		if (!m_dragging && (m_zooming || m_rotating || m_translating || e.isAltDown() || e.isControlDown() || e.isMetaDown() || e.isShiftDown()))
		{
			m_img = null;
			super.drag(e);
		} else if (m_selected && m_allowEditing)
		{
			// A value drag starts only when the first drag event lands horizontally within the
			// projected block, using base corners on opposite x and z ends.
			if (!m_dragging)
			{
				//Project the selected block to the screen
				Vertex[] verts = new Vertex[8];
				// Only the selected block's corners are projected, using the index order that
				// matches m_rowCentric.
				if (m_rowCentric)
				{
					for (int i=0; i<8; i++)
						verts[i]=m_blocks[m_selectedRow][m_selectedColumn].vert[i];
				} else
				{
					for (int i=0; i<8; i++)
						verts[i]=m_blocks[m_selectedColumn][m_selectedRow].vert[i];
				}

				for (int i=0; i<8; i++)
				{
					//Scale to appropriate dims
					verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

					//rotate about the center
					verts[i] = verts[i].rotateY(cY,sY);
					verts[i] = verts[i].rotateX(cX,sX);

					//Zoom
					verts[i].x *= m_transZ;
					verts[i].y *= m_transZ;
				}

				//start dragging only when the mouse is horizontally within the block
				if (m_rotY>0)
				{
					// For positive rotation corners 0 and 5 bound the block horizontally on
					// screen; otherwise corners 1 and 4 do. The mouse is made pan-relative before
					// comparing.
					if (verts[0].x<=e.getX()-m_transX && verts[5].x>=e.getX()-m_transX)
					{
						m_dragX = e.getX()-(int)m_transX;
						m_dragY = e.getY()-(int)m_transY;
						m_dragging = true;
						repaint();
					}
					return;
				}

				if (verts[1].x<=e.getX()-m_transX && verts[4].x>=e.getX()-m_transX)
				{
					m_dragX = e.getX()-(int)m_transX;
					m_dragY = e.getY()-(int)m_transY;
					m_dragging = true;
					repaint();
				}
				return;
			}

			// During a value drag each event updates the drag point, and paint0 converts m_dragY
			// into the new value.
			m_dragX = e.getX()-(int)m_transX;
			m_dragY = e.getY()-(int)m_transY;
			repaint();
		}
	}

	/** A single column /block in our column chart.
	*/
	class Block
	{
		/** HSB model */
		float m_hue;
		/**
		 * Brightness is the base value that each face's shading multiplies.
		 */
		float m_sat;
		float m_bright;

			/** The vertexes that define the block
			 *<pre>
			 *2    3
			 * 0    1
			 *6    7
			 *4    5
			 *</pre>
			*/
			Vertex[] vert = new Vertex[8];

		/**
		 * Corner index bits are x, y, z: index 4 adds x1, 2 adds y1 and 1 adds z1, so 7 is (x1,
		 * y1, z1) and 0 is (x0, y0, z0). y0 is the floor and y1 the value height.
		 */
		public Block(double x0, double y0, double z0, double x1, double y1, double z1, float hue, float sat, float bright)
		{
			vert[0] = new Vertex(x0, y0, z0);
			vert[1] = new Vertex(x0, y0, z1);
			vert[2] = new Vertex(x0, y1, z0);
			vert[3] = new Vertex(x0, y1, z1);
			vert[4] = new Vertex(x1, y0, z0);
			vert[5] = new Vertex(x1, y0, z1);
			vert[6] = new Vertex(x1, y1, z0);
			vert[7] = new Vertex(x1, y1, z1);
			m_hue = hue;
			m_sat = sat;
			m_bright = bright;
		}

		/**
		 * Projects the corners the same way as paint0 does and returns the average of the four top
		 * corners, plus the pan offset, as a point in component coordinates.
		 */
		public Point getCenter()
		{
			//Project back to 2d corner points
			Vertex[] verts = new Vertex[8];
			for (int i=0; i<8; i++)
				verts[i]=vert[i];

			for (int i=0; i<=7; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}

			//zoom
			for (int i=0; i<8; i++)
			{
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}

			//Note the awt polygon uses screen cords (0,0 upper left) rather than graf(0,0 midpoint)

			int[] x = new int[4];
			int[] y = new int[4];

			//2,3,7,6 top plane
			x[0] = (int)verts[2].x;
			x[1] = (int)verts[3].x;
			x[2] = (int)verts[7].x;
			x[3] = (int)verts[6].x;
			y[0] = (int)verts[2].y;
			y[1] = (int)verts[3].y;
			y[2] = (int)verts[7].y;
			y[3] = (int)verts[6].y;

			//center of the top
			int tmpX = (x[0]+x[1]+x[2]+x[3])/4+(int)m_transX;
			// Integer division truncates the average toward zero, so the center may be off by up
			// to a pixel.
			int tmpY = (y[0]+y[1]+y[2]+y[3])/4+(int)m_transY;

			return new Point(tmpX,tmpY);
		}

		/**
		 * Draws three faces in order: one x-facing side wall, then the top, then the z1 face, each
		 * filled with a shade of the block's color and optionally outlined.
		 */
		void paint(Graphics offScreen)
		{
			//Project back to 2d corner points
			Vertex[] verts = new Vertex[8];
			for (int i=0; i<8; i++)
				verts[i]=vert[i];

			for (int i=0; i<=7; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}

			//zoom
			for (int i=0; i<8; i++)
			{
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}

			//Draw the polys

			int[] x = new int[4];
			int[] y = new int[4];

			//Draw lower z vertical plane first
			if ((verts[4].z+verts[5].z)>(verts[0].z+verts[1].z))
			{
					//4,5,7,6 plane on the right
					x[0] = (int)verts[4].x;
					x[1] = (int)verts[5].x;
					x[2] = (int)verts[7].x;
					x[3] = (int)verts[6].x;
					y[0] = (int)verts[4].y;
					y[1] = (int)verts[5].y;
					y[2] = (int)verts[7].y;
					y[3] = (int)verts[6].y;
					//shade by rotation
				float shadeMe = ((float)((Math.abs(m_rotY)-Math.PI/2.)/Math.PI)+1.0f)*m_bright;
					offScreen.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,shadeMe)));
					offScreen.fillPolygon(x, y, 4);
					if (m_drawOutlines)
					{
						offScreen.setColor(m_outlineColor);
						offScreen.drawPolygon(x, y, 4);
					}
			} else
			{
				//0,1,3,2 plane to the left
				x[0] = (int)verts[0].x;
				x[1] = (int)verts[1].x;
				x[2] = (int)verts[3].x;
				x[3] = (int)verts[2].x;
				y[0] = (int)verts[0].y;
				y[1] = (int)verts[1].y;
				y[2] = (int)verts[3].y;
				y[3] = (int)verts[2].y;
				// Same shade formula as the other side wall, since the two walls are never drawn
				// together.
				float shadeMe = ((float)((Math.abs(m_rotY)-Math.PI/2.)/Math.PI)+1.0f)*m_bright;
				offScreen.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,shadeMe)));
				offScreen.fillPolygon(x, y, 4);
				if (m_drawOutlines)
				{
					offScreen.setColor(m_outlineColor);
					offScreen.drawPolygon(x, y, 4);
				}
			}

			//top - the top plane - shade changes with rotation
			x[0] = (int)verts[2].x;
			x[1] = (int)verts[3].x;
			x[2] = (int)verts[7].x;
			x[3] = (int)verts[6].x;
			y[0] = (int)verts[2].y;
			y[1] = (int)verts[3].y;
			y[2] = (int)verts[7].y;
			y[3] = (int)verts[6].y;
			// Top shade depends on m_rotX: at 0 it is .75 times brightness, and at -pi/2 it is
			// full brightness.
			float shadeMe = m_bright*(1.0f-(float)((m_rotX+Math.PI/2.)/Math.PI)/2.0f);
			offScreen.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,shadeMe)));
			offScreen.fillPolygon(x, y, 4);
			if (m_drawOutlines)
			{
				offScreen.setColor(m_outlineColor);
				offScreen.drawPolygon(x, y, 4);
			}

			//side away plane
			x[0] = (int)verts[1].x;
			x[1] = (int)verts[5].x;
			x[2] = (int)verts[7].x;
			x[3] = (int)verts[3].x;
			y[0] = (int)verts[1].y;
			y[1] = (int)verts[5].y;
			y[2] = (int)verts[7].y;
			y[3] = (int)verts[3].y;
			//shade is high when the side is vertical - low when rotated 90 degrees
			float shadeMe2 = (-(float)((Math.abs(m_rotY)-Math.PI/2.)/Math.PI)+.5f)*m_bright;
			// The z1 face uses the inverse trend: full brightness at m_rotY=0 and .75 at pi/4,
			// dropping to .5 at pi/2.
			offScreen.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,shadeMe2)));
			offScreen.fillPolygon(x, y, 4);
			if (m_drawOutlines)
			{
				offScreen.setColor(m_outlineColor);
				offScreen.drawPolygon(x, y, 4);
			}
		}

		//Highlight the edges of the block at the given height
		public void outline(Graphics img_g, double relativeHeight)
		{
			//Project back to 2d corner points
			Vertex[] verts = new Vertex[8];
			// Outlines the block as if its top were at relativeHeight pixels above its base
			// (negative values go up the screen), without changing the block; each face is drawn
			// in the selected color and again one pixel inset in the block's own color.
			for (int i=0; i<8; i++)
				verts[i]=vert[i];

			// Only base corners 0, 1, 4 and 5 are projected; the top corners are rebuilt afterward
			// by moving these up by relativeHeight, so the outline follows the edited value.
			for (int i=0; i<=1; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}
			for (int i=4; i<=5; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}

			//zoom
			for (int i=0; i<8; i++)
				verts[i] = verts[i].scale(m_transZ,m_transZ,m_transZ);

			//Change tip of block to input val
			verts[2] = verts[0].translate(0,relativeHeight,0);
			verts[3] = verts[1].translate(0,relativeHeight,0);
			verts[6] = verts[4].translate(0,relativeHeight,0);
			verts[7] = verts[5].translate(0,relativeHeight,0);

			int[] x = new int[4];
			int[] y = new int[4];

			//Outline front walls in 2-bright and dark bright colors for selection
			//Draw lower z vertical plane first
			if ((verts[4].z+verts[5].z)>(verts[0].z+verts[1].z))
			{
					//4,5,7,6 plane on the right
					x[0] = (int)verts[4].x;
					x[1] = (int)verts[5].x;
					x[2] = (int)verts[7].x;
					x[3] = (int)verts[6].x;
					y[0] = (int)verts[4].y;
					y[1] = (int)verts[5].y;
					y[2] = (int)verts[7].y;
					y[3] = (int)verts[6].y;
					img_g.setColor(m_selectedColor);
					img_g.drawPolygon(x, y, 4);

					// The second pass offsets each corner by one pixel to give a double edge.
					x[0] = (int)verts[4].x-1;
					x[1] = (int)verts[5].x+1;
					x[2] = (int)verts[7].x+1;
					x[3] = (int)verts[6].x-1;
					y[0] = (int)verts[4].y-1;
					y[1] = (int)verts[5].y-1;
					y[2] = (int)verts[7].y+1;
					y[3] = (int)verts[6].y+1;
					img_g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
					img_g.drawPolygon(x, y, 4);

					// Places the edit field 3 pixels right of a top corner, adding the pan back
					// because this graphics context is already translated by it.
					fixEdit(0,false,(int)(verts[6].x+m_transX)+3,(int)(verts[6].y+m_transY));
			} else
			{
				//0,1,3,2 plane to the left
				x[0] = (int)verts[0].x;
				x[1] = (int)verts[1].x;
				x[2] = (int)verts[3].x;
				x[3] = (int)verts[2].x;
				y[0] = (int)verts[0].y;
				y[1] = (int)verts[1].y;
				y[2] = (int)verts[3].y;
				y[3] = (int)verts[2].y;
				img_g.setColor(m_selectedColor);
				img_g.drawPolygon(x, y, 4);

				x[0] = (int)verts[0].x+1;
				x[1] = (int)verts[1].x-1;
				x[2] = (int)verts[3].x-1;
				x[3] = (int)verts[2].x+1;
				y[0] = (int)verts[0].y-1;
				y[1] = (int)verts[1].y-1;
				y[2] = (int)verts[3].y+1;
				y[3] = (int)verts[2].y+1;
				img_g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
				img_g.drawPolygon(x, y, 4);

				fixEdit(0,false,(int)(verts[7].x+m_transX)+3,(int)(verts[7].y+m_transY));
			}

			//top plane
			x[0] = (int)verts[2].x;
			x[1] = (int)verts[3].x;
			x[2] = (int)verts[7].x;
			x[3] = (int)verts[6].x;
			y[0] = (int)verts[2].y;
			y[1] = (int)verts[3].y;
			y[2] = (int)verts[7].y;
			y[3] = (int)verts[6].y;
			img_g.setColor(m_selectedColor);
			img_g.drawPolygon(x, y, 4);

			// The inset direction of the top face's inner outline flips with the sign of m_rotY.
			if (m_rotY>0)
			{
				x[0] = (int)verts[2].x+1;
				x[1] = (int)verts[3].x-1;
				x[2] = (int)verts[7].x-1;
				x[3] = (int)verts[6].x+1;
				y[0] = (int)verts[2].y-1;
				y[1] = (int)verts[3].y-1;
				y[2] = (int)verts[7].y+1;
				y[3] = (int)verts[6].y+1;
			} else
			{
				x[0] = (int)verts[2].x-1;
				x[1] = (int)verts[3].x+1;
				x[2] = (int)verts[7].x+1;
				x[3] = (int)verts[6].x-1;
				y[0] = (int)verts[2].y+1;
				y[1] = (int)verts[3].y+1;
				y[2] = (int)verts[7].y-1;
				y[3] = (int)verts[6].y-1;
			}
			img_g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
			img_g.drawPolygon(x, y, 4);

			//side away plane
			x[0] = (int)verts[1].x;
			x[1] = (int)verts[5].x;
			x[2] = (int)verts[7].x;
			x[3] = (int)verts[3].x;
			y[0] = (int)verts[1].y;
			y[1] = (int)verts[5].y;
			y[2] = (int)verts[7].y;
			y[3] = (int)verts[3].y;
			img_g.setColor(m_selectedColor);
			img_g.drawPolygon(x, y, 4);

			x[0] = (int)verts[1].x+1;
			x[1] = (int)verts[5].x-1;
			x[2] = (int)verts[7].x-1;
			x[3] = (int)verts[3].x+1;
			y[0] = (int)verts[1].y-1;
			y[1] = (int)verts[5].y-1;
			y[2] = (int)verts[7].y+1;
			y[3] = (int)verts[3].y+1;
			img_g.setColor(new Color(Color.HSBtoRGB(m_hue,m_sat,m_bright)));
			img_g.drawPolygon(x, y, 4);
		}

		//Screen outline of the block, used for image maps
		Polygon getEnvelope()
		{
			//Project back to 2d corner points
			Vertex[] verts = new Vertex[8];
			// Projects all eight corners like paint does and returns their convex hull in
			// component coordinates, so the shape covers every visible face of the block.
			for (int i=0; i<8; i++)
				verts[i]=vert[i];

			for (int i=0; i<8; i++)
			{
				//Scale to appropriate dims
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);

				//rotate about the center
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
			}

			//zoom
			for (int i=0; i<8; i++)
			{
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}

			Point[] p = new Point[8];
			for (int i=0; i<8; i++)
				p[i] = new Point((int)verts[i].x,(int)verts[i].y);

			// The hull of the eight projected points gives one polygon per block regardless of
			// rotation.
			Polygon ret = MiscFunctions.getHull(p);

			// The pan is added so the shape lines up with screen positions in the image map.
			ret.translate((int)m_transX,(int)m_transY);
			return ret;
		}
	}//Block
}
