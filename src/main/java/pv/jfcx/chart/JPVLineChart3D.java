package pv.jfcx.chart;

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
 * 3D line chart.
 */
public class JPVLineChart3D extends JPVChart3D {
	/**
	 * When true, drawPlane only outlines each ribbon quad in m_outlineColor instead of filling it
	 * with the cell colour.
	 */
	boolean m_wireframe = false;
	/**
	 * Eight corners of the unit cube at plus or minus 0.5. Indices 0 to 3 form the back face (z =
	 * -0.5) and 4 to 7 the front face (z = +0.5); 0, 1, 6 and 7 lie on the floor (y = -0.5); 0, 3,
	 * 4 and 7 form the left wall and 1, 2, 5 and 6 the right wall. paint0 addresses faces and
	 * edges by these indices.
	 */
	transient Vertex[] m_backgroundVerts = new Vertex[8];
	/**
	 * Model-space ribbon vertices built by dataChanged and null before it runs. The first index
	 * holds two entries per series: 2k is the left end and 2k + 1 the right end of series k's
	 * segment. The second index runs along the depth axis over the other dimension's points.
	 */
	transient Vertex[][] m_verts;
	/**
	 * Width of one series slot along x, in cube units; for example, 4 series give 0.25.
	 */
	double m_sizeX = 0;
	/**
	 * Depth spacing between consecutive data points, 1 / (points - 1), so the first and last
	 * points sit on the back and front faces.
	 */
	double m_sizeZ = 0;
	/**
	 * Screen angle of the projected front floor edge from corner 7 to corner 6, used to rotate
	 * axis titles and labels that follow that edge.
	 */
	double m_ang1 = 0;
	/**
	 * Screen angle of the projected right floor edge from corner 6 to corner 1, used to rotate the
	 * title placed along the side.
	 */
	double m_ang2 = 0;
	/**
	 * Creates a default 3D line chart component.
	 */
	public JPVLineChart3D() {
		super();
		m_type = 11;
		// Corner order must stay as listed, because paint0 picks walls, edges and label anchors by
		// these indices.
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
	 * Sets wire-frame mode on/off. Colors won't be used during wire-frame
	 * @param value new value
	 */
	public void setWireframe(boolean value) {
		m_wireframe = value;
	}
	/**
	 * Returns true if wire-frame mode is on.
	 * @return wire-frame state
	 */
	public boolean getWireframe() {
		return m_wireframe;
	}
	/**
	 * Shows tools for this chart.
	 * @return spawned tool frame
	 */
	public JPVChartToolFrame showTools() {
		JPVChartToolFrame toolFrame = super.showTools();
		JPVLine3DToolPanel toolPanel = new JPVLine3DToolPanel();
		toolPanel.setChart(this);
		toolFrame.addPanel("Line 3D",toolPanel);
		return toolFrame;
	}
	/**
	 * Rebuilds m_verts from the current table after the superclass has updated its data, then
	 * drops the cached image. Heights are normalised so 0 lands on the floor (-0.5) and m_maxVal
	 * on the top face (+0.5); with maxVal 100, a value of 25 gives y = -0.25.
	 */
	void dataChanged() {
		super.dataChanged();
		try {
			// With nothing to chart, m_verts and m_img are left exactly as they were.
			if(!ok()) {
				return;
			}
			double maxVal = m_maxVal;
			// Row-centric layout: each row becomes a slot along x and its columns become points
			// along z, with column 0 at the front face.
			if(m_rowCentric) {
				// Example: 4 rows and 5 columns give sizeX 0.25 and sizeZ 0.25, so column j sits
				// at z = (4 - j) * 0.25 - 0.5, which puts column 0 at +0.5 and column 4 at -0.5.
				m_sizeX = 1.0 / m_rows.size();
				m_sizeZ = 1.0 / (m_columns.size() - 1);
				// Two vertices per row, so the array height is twice the row count.
				m_verts = new Vertex[m_rows.size() * 2][m_columns.size()];
				for(int i = 0; i < m_rows.size(); i++) {
					for(int j = 0; j < m_columns.size(); j++) {
						double value = 0;
						try {
							// A failing lookup leaves the value at 0, which puts that point on the
							// floor instead of aborting the rebuild.
							value = getValue(i,j);
						} catch(Exception e) {
						}
						// make two vertexes for the line
						m_verts[i * 2][j] = new Vertex(i * m_sizeX - 0.5,value / maxVal - 0.5,(m_columns.size() - 1 - j) * m_sizeZ - 0.5);
						// Same height and depth as the left end, shifted one slot right. For row 1
						// of 4, the segment runs from x = -0.25 to x = 0.
						m_verts[i * 2 + 1][j] = new Vertex((i + 1) * m_sizeX - 0.5,value / maxVal - 0.5,(m_columns.size() - 1 - j) * m_sizeZ - 0.5);
					}
				}
			} else {
				// Column-centric layout: each column becomes a slot along x and its rows become
				// points along z, with row 0 at the back face (z = -0.5).
				m_sizeX = 1.0 / m_columns.size();
				m_sizeZ = 1.0 / (m_rows.size() - 1);
				m_verts = new Vertex[m_columns.size() * 2][m_rows.size()];
				for(int i = 0; i < m_columns.size(); i++) {
					for(int j = 0; j < m_rows.size(); j++) {
						int n = m_rows.size() - 1 - i;
						int n2 = i;
						double value = 0;
						try {
							// getValue takes row then column, so the table is read as row j of
							// column i.
							value = getValue(j,i);
						} catch(Exception e) {
						}
						// make two vertexes for the line
						m_verts[i * 2][j] = new Vertex(n2 * m_sizeX - 0.5,value / maxVal - 0.5,j * m_sizeZ - 0.5);
						m_verts[i * 2 + 1][j] = new Vertex((n2 + 1) * m_sizeX - 0.5,value / maxVal - 0.5,j * m_sizeZ - 0.5);
					}
				}
			}
			// Forces the next paint0 to re-render the walls and surface from the new vertices.
			m_img = null;
		} catch(Exception e) {
		}
	}
	/**
	 * Draws the chart in two layers. The static layer (walls, value axis, ribbons, axis labels) is
	 * rendered into m_img only when it is null. The dynamic layer (title, selection outline with
	 * its drag-edited height, custom labels) is drawn over it on every call. When
	 * m_enableImageMapping is set, a hotspot polygon per cell is then appended to m_map.
	 */
	void paint0(Graphics g) {
		try {
			if(!ok()) {
				return;
			}
			// Scales come from the component size using integer division. For 800 x 400, scaleX is
			// 100 and scaleY is -50, negative so that larger values move up the screen, and scaleZ
			// is (100 + 50) / 2 = 75.
			m_scaleX = getWidth() / 8;
			m_scaleY = -getHeight() / 8;
			m_scaleZ = (m_scaleX - m_scaleY) / 2;
			double maxVal = m_maxVal;
			// Projected cube corners for this paint. After rotation, x and y are multiplied by
			// m_transZ for zoom, while z keeps its rotated value for the depth test below.
			Vertex[] verts = new Vertex[8];
			// make temp copy of bounding vertexes
			for(int i = 0; i < 8; i++) {
				verts[i] = m_backgroundVerts[i];
			}
			// use temp vertexes to perform transforms
			for(int i = 0; i < 8; i++) {
				verts[i] = verts[i].scale(m_scaleX,m_scaleY,m_scaleZ);
				verts[i] = verts[i].rotateY(cY,sY);
				verts[i] = verts[i].rotateX(cX,sX);
				verts[i].x *= m_transZ;
				verts[i].y *= m_transZ;
			}
			// Everything down to dispose runs only when the cache is empty; otherwise the existing
			// image is reused and only the overlay is redrawn.
			if(m_img == null) {
				Graphics g2 = null;
				// An opaque component gets an RGB image prefilled with the background colour;
				// otherwise a premultiplied ARGB image is left transparent so the parent shows
				// through.
				if(isOpaque()) {
					m_img = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_RGB);
					g2 = m_img.getGraphics();
					g2.setColor(getBackground());
					g2.fillRect(0,0,getWidth(),getHeight());
				} else {
					m_img = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
					g2 = m_img.getGraphics();
				}
				g2.setClip(0,0,getWidth(),getHeight());
				// Projected coordinates are centred on the origin, so the image graphics is
				// shifted by the chart translation. The blit below therefore needs no extra
				// offset.
				g2.translate((int)m_transX,(int)m_transY);
				//setup
				Double d = new Double(Math.atan((verts[6].y - verts[7].y) / (verts[6].x - verts[7].x)));
				if(!d.isNaN()) {
					m_ang1 = d.doubleValue();
				}
				// A vertical edge with a positive vertical difference gives slope +Infinity and
				// atan = pi/2; that result is rejected as well, so the last usable angle stays in
				// m_ang2.
				d = new Double(Math.atan((verts[1].y - verts[6].y) / (verts[1].x - verts[6].x)));
				if(!d.isNaN() && d.doubleValue() != (Math.PI / 2)) {
					m_ang2 = d.doubleValue();
				}
				// extra polygon stuff
				int npoints = 4;
				int[] xpoints = new int[npoints];
				int[] ypoints = new int[npoints];
				// paint sides
				if(verts[3].z + verts[4].z < verts[2].z + verts[5].z) {
					xpoints[0] = (int)verts[0].x;
					xpoints[1] = (int)verts[3].x;
					xpoints[2] = (int)verts[4].x;
					xpoints[3] = (int)verts[7].x;
					ypoints[0] = (int)verts[0].y;
					ypoints[1] = (int)verts[3].y;
					ypoints[2] = (int)verts[4].y;
					ypoints[3] = (int)verts[7].y;
					g2.setColor(m_chartBackground);
					g2.fillPolygon(xpoints,ypoints,npoints);
					g2.setColor(getForeground());
					g2.drawPolygon(xpoints,ypoints,npoints);
				} else {
					xpoints[0] = (int)verts[1].x;
					xpoints[1] = (int)verts[2].x;
					xpoints[2] = (int)verts[5].x;
					xpoints[3] = (int)verts[6].x;
					ypoints[0] = (int)verts[1].y;
					ypoints[1] = (int)verts[2].y;
					ypoints[2] = (int)verts[5].y;
					ypoints[3] = (int)verts[6].y;
					g2.setColor(m_chartBackground);
					g2.fillPolygon(xpoints,ypoints,npoints);
					g2.setColor(getForeground());
					g2.drawPolygon(xpoints,ypoints,npoints);
				}
				// always paint back
				xpoints[0] = (int)verts[0].x;
				xpoints[1] = (int)verts[3].x;
				xpoints[2] = (int)verts[2].x;
				xpoints[3] = (int)verts[1].x;
				ypoints[0] = (int)verts[0].y;
				ypoints[1] = (int)verts[3].y;
				ypoints[2] = (int)verts[2].y;
				ypoints[3] = (int)verts[1].y;
				g2.setColor(m_chartBackground);
				g2.fillPolygon(xpoints,ypoints,npoints);
				g2.setColor(getForeground());
				g2.drawPolygon(xpoints,ypoints,npoints);
				// paint top/bottom
				xpoints[0] = (int)verts[0].x;
				xpoints[1] = (int)verts[1].x;
				xpoints[2] = (int)verts[6].x;
				xpoints[3] = (int)verts[7].x;
				ypoints[0] = (int)verts[0].y;
				ypoints[1] = (int)verts[1].y;
				ypoints[2] = (int)verts[6].y;
				ypoints[3] = (int)verts[7].y;
				g2.setColor(m_chartBackground);
				g2.fillPolygon(xpoints,ypoints,npoints);
				g2.setColor(getForeground());
				g2.drawPolygon(xpoints,ypoints,npoints);
				// paint axis labels and lines
				if(m_interval > 0) {
					// Pixels per data unit along the back-left edge from corner 0 (floor) to
					// corner 3 (top). If that edge spans 200 pixels and maxVal is 100, dy is 2,
					// and the tick at 40 is drawn 80 pixels above the floor.
					double dy = (verts[0].y - verts[3].y) / maxVal;
					g2.setColor(getForeground());
					int labelWidth = 0;
					// adjust font size for scaling
					int labelHeight = (int)((int)getFont().getStringBounds("0",
						new FontRenderContext(getFont().getTransform(),false,false)).getHeight() * (m_transZ / 3.5));
					AffineTransform at = new AffineTransform();	
					// check for label overlap, use vertical scale if needed
					if(maxVal / m_interval * (labelHeight + 2) > (verts[0].y - verts[3].y)) {
						at.scale(m_transZ / 3.5,(m_transZ / 3.5) * ((verts[0].y - verts[3].y) /
							(maxVal / m_interval * (labelHeight + 2))));
					} else {
						at.scale(m_transZ / 3.5,m_transZ / 3.5);
					}
					g2.setFont(getFont().deriveFont(at));				
					// Ticks start at one interval and stay strictly below maxVal, so nothing is
					// drawn at 0 or at maxVal, where the floor and top edges already are.
					for(double i = m_interval; i < maxVal; i += m_interval) {
						if(m_useGridLines) {
							// grid lines
							g2.setColor(m_gridColor);
							// Each grid line crosses the back wall. The second segment runs along
							// the left wall (edge 7-0) when m_rotY is negative and along the right
							// wall (edge 1-6) otherwise.
							g2.drawLine((int)verts[0].x,(int)(verts[0].y - dy * i),(int)verts[1].x,(int)(verts[1].y - dy * i));
							if(m_rotY < 0) {
								g2.drawLine((int)verts[7].x,(int)(verts[7].y - dy * i),(int)verts[0].x,(int)(verts[0].y - dy * i));
							} else {
								g2.drawLine((int)verts[1].x,(int)(verts[1].y - dy * i),(int)verts[6].x,(int)(verts[6].y - dy * i));
							}
						}
						g2.setColor(getForeground());
						// only plot labels every interval
						if(m_useIntervalLabels) {
							String s = toStr(i);
							// adjust font size for scaling
							int sLen = (int)((int)getFont().getStringBounds(s,
								new FontRenderContext(getFont().getTransform(),false,false)).getWidth() * (m_transZ / 3.5));
							// labelWidth records the widest tick label plus 5 pixels, so the units
							// label can be placed clear of the ticks.
							if(sLen + 5 > labelWidth) {
								labelWidth = sLen + 5;
							}
							// right/left labels
							if(m_rotY < 0) {
								g2.drawString(s,(int)verts[7].x - 5 - sLen,(int)(verts[7].y - dy * i) + labelHeight / 2);
								g2.drawString(s,(int)verts[1].x + 5,(int)(verts[1].y - dy * i) + labelHeight / 2);
							} else {
								g2.drawString(s,(int)verts[0].x - 5 - sLen,(int)(verts[0].y - dy * i) + labelHeight / 2);
								g2.drawString(s,(int)verts[6].x + 5,(int)(verts[6].y - dy * i) + labelHeight / 2);
							}
						}
					}
					// units label - left/right
					if(m_unitsLabel.length() != 0) {
						g2.setColor(getForeground());
						at = new AffineTransform();
						// Rotating by -pi/2 makes the units text read bottom to top. Its baseline
						// y is therefore offset by half the text width to centre it on the edge's
						// midpoint.
						at.setToRotation(-Math.PI / 2,0,0);
						at.scale(m_transZ / 3.5,m_transZ / 3.5);
						g2.setFont(m_unitsLabelFont.deriveFont(at));				
												
						double width = m_unitsLabelFont.getStringBounds(m_unitsLabel,
							new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth() * (m_transZ / 3.5);
						// one label, left or right depending on rotation
						if(m_rotY < 0) {
							g2.drawString(m_unitsLabel,(int)verts[4].x - labelWidth - 2,
								(int)(verts[4].y + (verts[7].y - verts[4].y) / 2 + width / 2));
						} else {
							g2.drawString(m_unitsLabel,(int)verts[0].x - labelWidth - 2,
								(int)(verts[3].y + (verts[0].y - verts[3].y) / 2 + width / 2));
						}
					}
				}
				// Ribbons and axis labels need the vertices from dataChanged; before the first
				// rebuild only the empty box and value axis are drawn.
				if(m_verts != null) {
					// draw surface
					if(m_rowCentric) {
						// scale/transform verts
						Vertex[][] verts2 = new Vertex[m_rows.size() * 2][m_columns.size()];
						for(int i = 0; i < m_rows.size() * 2; i++) {
							for(int j = 0; j < m_columns.size(); j++) {
								verts2[i][j] = m_verts[i][j].scale(m_scaleX,m_scaleY,m_scaleZ);
								verts2[i][j] = verts2[i][j].rotateY(cY,sY);
								verts2[i][j] = verts2[i][j].rotateX(cX,sX);
								verts2[i][j].x *= m_transZ;
								verts2[i][j].y *= m_transZ;
							}
						}
						// paint
						for(int i = m_columns.size() - 2; i >= 0; i--) {
							// The order of the side-by-side series flips with the sign of m_rotY,
							// so neighbouring ribbons overlap in step with the viewing side.
							if(m_rotY < 0) {
								for(int j = 0; j < m_rows.size(); j++) {
									int n = j * 2;
									// The two quads that touch the selected cell are left out of
									// the cached image, because the selection overlay draws them
									// at the edited height on every paint.
									if(j != m_selectedRow || (i != m_selectedColumn && i + 1 != m_selectedColumn)) {
										// The final arguments, series index n / 2 and column i,
										// choose the fill colour through getCellColor.
										drawPlane(g2,verts2[n][i].x,verts2[n][i].y,verts2[n + 1][i].x,verts2[n + 1][i].y,
												verts2[n + 1][i + 1].x,verts2[n + 1][i + 1].y,verts2[n][i + 1].x,verts2[n][i + 1].y,(n / 2),i);
									}
								}
							} else {
								for(int j = m_rows.size() - 1; j >= 0; j--) {
									int n = j * 2;
									if(j != m_selectedRow || (i != m_selectedColumn && i + 1 != m_selectedColumn)) {
										drawPlane(g2,verts2[n][i].x,verts2[n][i].y,verts2[n + 1][i].x,verts2[n + 1][i].y,
												verts2[n + 1][i + 1].x,verts2[n + 1][i + 1].y,verts2[n][i + 1].x,verts2[n][i + 1].y,(n / 2),i);
									}
								}
							}
						}
					} else {
						// scale/transform verts
						Vertex[][] verts2 = new Vertex[m_columns.size() * 2][m_rows.size()];
						// Column-centric transform over all 2 * columns vertex slots for every
						// row.
						for(int i = 0; i < m_rows.size(); i++) {
							for(int j = 0; j < m_columns.size() * 2; j++) {
								verts2[j][i] = m_verts[j][i].scale(m_scaleX,m_scaleY,m_scaleZ);
								verts2[j][i] = verts2[j][i].rotateY(cY,sY);
								verts2[j][i] = verts2[j][i].rotateX(cX,sX);
								verts2[j][i].x *= m_transZ;
								verts2[j][i].y *= m_transZ;
							}
						}
						// paint
						for(int i = 0; i < m_rows.size() - 1; i++) {
							if(m_rotY < 0) {
								for(int j = 0; j < m_columns.size(); j++) {
									int n = j * 2;
									// Skips the two quads on either side of the selected row
									// within the selected column's ribbon, matching what the
									// overlay redraws.
									if((i != m_selectedRow && i + 1 != m_selectedRow) || j != m_selectedColumn) {
										drawPlane(g2,verts2[n][i].x,verts2[n][i].y,verts2[n + 1][i].x,verts2[n + 1][i].y,
												verts2[n + 1][i + 1].x,verts2[n + 1][i + 1].y,verts2[n][i + 1].x,verts2[n][i + 1].y,i,(n / 2));
									}
								}
							} else {
								for(int j = m_columns.size() - 1; j >= 0; j--) {
									int n = j * 2;
									if((i != m_selectedRow && i + 1 != m_selectedRow) || j != m_selectedColumn) {
										drawPlane(g2,verts2[n][i].x,verts2[n][i].y,verts2[n + 1][i].x,verts2[n + 1][i].y,
												verts2[n + 1][i + 1].x,verts2[n + 1][i + 1].y,verts2[n][i + 1].x,verts2[n][i + 1].y,i,(n / 2));
									}
								}
							}
						}
					}
					// paint labels
					int maxColumnLabelLen = 0;
					if(m_rowCentric) {
						// row labels - left or right
						if(m_useRowLabels) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							if(m_rotY < 0) {
								// Slot labels are rotated perpendicular to the view turn: -m_rotY
								// - pi/2 for negative rotation, pi/2 - m_rotY otherwise. For
								// m_rotY = 0.3 the angle is about 1.27 radians.
								at.setToRotation(-m_rotY - (Math.PI / 2),0,0);
							} else {
								at.setToRotation((Math.PI / 2) - m_rotY,0,0);
							}
							at.scale(m_transZ / 3.5,m_transZ / 3.5);							
							
							g2.setFont(m_rowLabelsFont.deriveFont(at));				
							
							for(int i = 0; i < m_rowLabels.size(); i++) {
								double width = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),
									new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth() * (m_transZ / 3.5);
								if(width + 5 > maxColumnLabelLen) {
									maxColumnLabelLen = (int)(width + 5);
								}
								// label on the left or right
								if(m_rotY < 0) {
									// Anchor sits at the start of the slot on the front floor
									// edge, nudged to x - 0.51 and z 0.51 so the text starts just
									// outside the cube.
									Vertex vert = new Vertex((i * m_sizeX) - 0.51,-0.5,.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									// offset within the label
									int xOffset = (int)(Math.cos(-m_rotY - (Math.PI / 2)) * width);
									int yOffset = (int)(Math.sin(-m_rotY - (Math.PI / 2)) * width);
									g2.drawString((String)m_rowLabels.elementAt(i),(int)(vert.x * m_transZ) - xOffset - 5,
										(int)(vert.y * m_transZ) - yOffset + 5);
								} else {
									Vertex vert = new Vertex((i * m_sizeX) - 0.51,-0.5,.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									// Shifts the anchor 2 scaled units along z before rotation,
									// moving it slightly off the front edge on this side.
									vert.z += 2;
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									g2.drawString((String)m_rowLabels.elementAt(i),(int)(vert.x * m_transZ) + 5,(int)(vert.y * m_transZ) + 5);
								}
							}
						}
						// row font - front or back
						if(m_useRowLabel) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							
							// The title for the slot axis is rotated to m_ang1 so it runs parallel
							// to the front floor edge. It is centred on the midpoint of corners 6
							// and 7, then pushed outward past the widest slot label plus a
							// multiple of its own height.
							at.setToRotation(m_ang1,0,0);
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_rowLabelFont.deriveFont(at));				
							

							double w1 = m_rowLabelFont.getStringBounds(m_rowLabel,
								new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
							double h1 = m_rowLabelFont.getStringBounds(m_rowLabel,
								new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
							// adjust font size for scaling
							w1 *= m_transZ / 3.5;
							h1 *= m_transZ / 3.5;
							double xx = 0;
							double yy = 0;
							if(m_rotY > 0) {
								xx = (((verts[6].x + verts[7].x) / 2) - (Math.cos(m_ang1) * (w1 / 2))) +
										(Math.cos((Math.PI / 2) - m_rotY) * (maxColumnLabelLen + h1 * 3));
								yy = (((verts[6].y + verts[7].y) / 2) - (Math.sin(m_ang1) * (w1 / 2))) +
										(Math.sin((Math.PI / 2) - m_rotY) * (maxColumnLabelLen + h1 * 2));
							} else {
								xx = (((verts[6].x + verts[7].x) / 2) - (Math.cos(m_ang1) * (w1 / 2))) -
										(Math.cos(-m_rotY - (Math.PI / 2)) * (maxColumnLabelLen + h1 * 2));
								yy = (((verts[6].y + verts[7].y) / 2) - (Math.sin(m_ang1) * (w1 / 2))) +
										(Math.sin((Math.PI / 2) - m_rotY) * (maxColumnLabelLen + h1 * 2));
							}
							g2.drawString(m_rowLabel,(int)xx,(int)yy);
						}
						// labels - front or back, depending on viewing angle
						int maxRowLabelLen = 0;
						// columns (3d axis) labels
						if(m_useColumnLabels) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							if(m_rotY > 0) {
								at.setToRotation(m_ang1,0,0);
							} else {
								at.setToRotation(m_ang1,0,0);
							}
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_columnLabelsFont.deriveFont(at));				
							

							for(int i = 0; i < m_columnLabels.size(); i++) {
								double width = m_columnLabelsFont.getStringBounds(
										(String)m_columnLabels.elementAt(m_columnLabels.size() - 1 - i),
									new FontRenderContext(m_columnLabelsFont.getTransform(),
									false,false)).getWidth() * (m_transZ / 3.5);
								if(width + 5 > maxRowLabelLen) {
									maxRowLabelLen = (int)(width + 5);
								}
								// label in front or back
								if(m_rotY > 0) {
									Vertex vert = new Vertex(-0.51,-0.5,(i * m_sizeZ) - 0.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									// offset within the label
									int xOffset = (int)(Math.cos(m_ang1) * width);
									int yOffset = (int)(Math.sin(m_ang1) * width);
									g2.drawString((String)m_columnLabels.elementAt(m_columnLabels.size() - 1 - i),
										(int)(vert.x * m_transZ) - xOffset - 5,(int)(vert.y * m_transZ) - yOffset + 5);
								} else {
									Vertex vert = new Vertex(0.51,-0.5,(i * m_sizeZ) - 0.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert.z += 2;
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									g2.drawString((String)m_columnLabels.elementAt(m_columnLabels.size() - 1 - i),
										(int)(vert.x * m_transZ) + 5,(int)(vert.y * m_transZ) + 5);
								}
							}
						}
						// column font - left/right
						if(m_useColumnLabel) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							// The depth-axis title is rotated to m_ang2 and centred on the left
							// floor edge (0-7) or the right floor edge (6-1), depending on m_rotY.
							// It is then pushed out along m_ang1 past the widest depth label.
							at.setToRotation(m_ang2,0,0);
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_columnLabelFont.deriveFont(at));				
							

							double w1 = m_columnLabelFont.getStringBounds(m_columnLabel,
								new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
							double h1 = m_columnLabelFont.getStringBounds(m_columnLabel,
								new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
							// adjust font size for scaling
							w1 *= m_transZ / 3.5;
							h1 *= m_transZ / 3.5;
							double xx = 0;
							double yy = 0;
							if(m_rotY > 0) {
								xx = (((verts[0].x + verts[7].x) / 2) - (Math.cos(m_ang2) * (w1 / 2))) -
										(Math.cos(m_ang1) * (maxRowLabelLen + h1 * 3));
								yy = (((verts[0].y + verts[7].y) / 2) - (Math.sin(m_ang2) * (w1 / 2))) -
										(Math.sin(m_ang1) * (maxRowLabelLen + h1 * 2));
							} else {
								xx = (((verts[6].x + verts[1].x) / 2) - (Math.cos(m_ang2) * (w1 / 2))) +
										(Math.cos(m_ang1) * (maxRowLabelLen + h1 * 2));
								yy = (((verts[6].y + verts[1].y) / 2) - (Math.sin(m_ang2) * (w1 / 2))) +
										(Math.sin(m_ang1) * (maxRowLabelLen + h1 * 2));
							}
							g2.drawString(m_columnLabel,(int)xx,(int)yy);
						}
					} else {
						// Column-centric labelling mirrors the branch above with rows and columns
						// swapped. No reversal is needed, because row i already sits at z = i *
						// sizeZ - 0.5.
						int maxRowLabelLen = 0;
						// column labels - left or right
						if(m_useColumnLabels) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							if(m_rotY < 0) {
								at.setToRotation(-m_rotY - (Math.PI / 2),0,0);
							} else {
								at.setToRotation((Math.PI / 2) - m_rotY,0,0);
							}
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_columnLabelsFont.deriveFont(at));
							for(int i = 0; i < m_columnLabels.size(); i++) {
								double width = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i),
									new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth() * (m_transZ / 3.5);
								if(width + 5 > maxRowLabelLen) {
									maxRowLabelLen = (int)(width + 5);
								}
								// label on the left or right
								if(m_rotY < 0) {
									Vertex vert = new Vertex((i * m_sizeX) - 0.51,-0.5,.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									// offset within the label
									int xOffset = (int)(Math.cos(-m_rotY - (Math.PI / 2)) * width);
									int yOffset = (int)(Math.sin(-m_rotY - (Math.PI / 2)) * width);
									g2.drawString((String)m_columnLabels.elementAt(i),(int)(vert.x * m_transZ) - xOffset - 5,
										(int)(vert.y * m_transZ) - yOffset + 5);
								} else {
									Vertex vert = new Vertex((i * m_sizeX) - 0.51,-0.5,.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert.z += 2;
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									g2.drawString((String)m_columnLabels.elementAt(i),(int)(vert.x * m_transZ) + 5,(int)(vert.y * m_transZ) + 5);
								}
							}
						}
						// column font - front or back
						if(m_useColumnLabel) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							at.setToRotation(m_ang1,0,0);
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_columnLabelFont.deriveFont(at));
							double w1 = m_columnLabelFont.getStringBounds(m_columnLabel,
								new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
							double h1 = m_columnLabelFont.getStringBounds(m_columnLabel,
								new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
							// adjust font size for scaling
							w1 *= m_transZ / 3.5;
							h1 *= m_transZ / 3.5;
							double xx = 0;
							double yy = 0;
							if(m_rotY > 0) {
								xx = (((verts[6].x + verts[7].x) / 2) - (Math.cos(m_ang1) * (w1 / 2))) +
										(Math.cos((Math.PI / 2) - m_rotY) * (maxRowLabelLen + h1 * 3));
								yy = (((verts[6].y + verts[7].y) / 2) - (Math.sin(m_ang1) * (w1 / 2))) +
										(Math.sin((Math.PI / 2) - m_rotY) * (maxRowLabelLen + h1 * 2));
							} else {
								xx = (((verts[6].x + verts[7].x) / 2) - (Math.cos(m_ang1) * (w1 / 2))) -
										(Math.cos(-m_rotY - (Math.PI / 2)) * (maxRowLabelLen + h1 * 2));
								yy = (((verts[6].y + verts[7].y) / 2) - (Math.sin(m_ang1) * (w1 / 2))) +
										(Math.sin((Math.PI / 2) - m_rotY) * (maxRowLabelLen + h1 * 2));
							}
							g2.drawString(m_columnLabel,(int)xx,(int)yy);
						}
						// row labels - front/back
						int tmpMaxLabelLen = 0;
						if(m_useRowLabels) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							if(m_rotY > 0) {
								at.setToRotation(m_ang1,0,0);
							} else {
								at.setToRotation(m_ang1,0,0);
							}
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_rowLabelsFont.deriveFont(at));
							for(int i = 0; i < m_rowLabels.size(); i++) {
								double width = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i),
									new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth() * (m_transZ / 3.5);
								if(width + 5 > tmpMaxLabelLen) {
									tmpMaxLabelLen = (int)(width + 5);
								}
								// label in front or back
								if(m_rotY > 0) {
									Vertex vert = new Vertex(-0.51,-0.5,(i * m_sizeZ) - 0.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									// offset within the label
									int xOffset = (int)(Math.cos(m_ang1) * width);
									int yOffset = (int)(Math.sin(m_ang1) * width);
									g2.drawString((String)m_rowLabels.elementAt(i),(int)(vert.x * m_transZ) - xOffset - 5,
										(int)(vert.y * m_transZ) - yOffset + 5);
								} else {
									Vertex vert = new Vertex(0.51,-0.5,(i * m_sizeZ) - 0.51);
									vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
									vert.z += 2;
									vert = vert.rotateY(cY,sY);
									vert = vert.rotateX(cX,sX);
									g2.drawString((String)m_rowLabels.elementAt(i),(int)(vert.x * m_transZ) + 5,(int)(vert.y * m_transZ) + 5);
								}
							}
						}
						// row font - left/right
						if(m_useRowLabel) {
							g2.setColor(getForeground());
							AffineTransform at = new AffineTransform();
							at.setToRotation(m_ang2,0,0);
							at.scale(m_transZ / 3.5,m_transZ / 3.5);
							g2.setFont(m_rowLabelFont.deriveFont(at));
							double w1 = m_rowLabelFont.getStringBounds(m_rowLabel,
								new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
							double h1 = m_rowLabelFont.getStringBounds(m_rowLabel,
								new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
							// adjust font size for scaling
							w1 *= m_transZ / 3.5;
							h1 *= m_transZ / 3.5;
							double xx = 0;
							double yy = 0;
							if(m_rotY > 0) {
								xx = (((verts[0].x + verts[7].x) / 2) - (Math.cos(m_ang2) * (w1 / 2))) -
										(Math.cos(m_ang1) * (tmpMaxLabelLen + h1 * 3));
								yy = (((verts[0].y + verts[7].y) / 2) - (Math.sin(m_ang2) * (w1 / 2))) -
										(Math.sin(m_ang1) * (tmpMaxLabelLen + h1 * 2));
							} else {
								xx = (((verts[6].x + verts[1].x) / 2) - (Math.cos(m_ang2) * (w1 / 2))) +
										(Math.cos(m_ang1) * (tmpMaxLabelLen + h1 * 2));
								yy = (((verts[6].y + verts[1].y) / 2) - (Math.sin(m_ang2) * (w1 / 2))) +
										(Math.sin(m_ang1) * (tmpMaxLabelLen + h1 * 2));
							}
							g2.drawString(m_rowLabel,(int)xx,(int)yy);
						}
					}
					// Foreground grid is drawn after the ribbons so it shows over them. The front
					// vertical edges 7-4 and 6-5 come first, then each tick line across the front
					// face and one side wall, with the side chosen by the sign of m_rotY.
					if(m_gridLinesInForeground && m_useGridLines && m_interval > 0) {
						// grid lines needed in foreground
						double dy = (verts[7].y - verts[4].y) / maxVal;
						g2.setColor(getForeground());
						g2.drawLine((int)verts[7].x,(int)verts[7].y,(int)verts[4].x,(int)verts[4].y);
						g2.drawLine((int)verts[6].x,(int)verts[6].y,(int)verts[5].x,(int)verts[5].y);
						g2.setColor(m_gridColor);
						for(double i = m_interval; i < maxVal; i += m_interval) {
							g2.drawLine((int)verts[7].x,(int)(verts[7].y - dy * i),(int)verts[6].x,(int)(verts[6].y - dy * i));
							if(m_rotY < 0) {
								g2.drawLine((int)verts[6].x,(int)(verts[6].y - dy * i),(int)verts[1].x,(int)(verts[1].y - dy * i));
							} else {
								g2.drawLine((int)verts[7].x,(int)(verts[7].y - dy * i),(int)verts[0].x,(int)(verts[0].y - dy * i));
							}
						}
					}
				}
				// Releases the image graphics; m_img now holds the finished static layer for later
				// paints.
				g2.dispose();
			}
			// use prepared image
			g.drawImage(m_img,0,0,this);
			//  chart title
			if(m_title.length() != 0) {
				g.setFont(m_titleFont);
				g.setColor(getForeground());
				
				double h1 = m_titleFont.getStringBounds(m_title,
					new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
				double w1 = m_titleFont.getStringBounds(m_title,
					new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
				// The title is centred horizontally, with its baseline one text height plus 2
				// pixels below the top.
				g.drawString(m_title,(int)((getWidth() / 2) - (w1 / 2)),(int)(h1 + 2));
			}
			// The overlay below uses the same centred coordinates as the image, so g gets the
			// chart translation.
			g.translate((int)m_transX,(int)m_transY);
			if(m_selected) {
				Vertex vert;
				// While dragging, the vertical pointer offset is converted to data units and added
				// to the stored value. The front-right edge (5 to 6) is negative in height on
				// screen, for example -200 pixels with maxVal 100, giving -2 pixels per unit. A
				// pointer 40 pixels above the vertex then gives -(40) / -2 = +20.
				if(m_dragging) {
					if(m_rowCentric) {
						vert = m_verts[m_selectedRow * 2][m_selectedColumn];
					} else {
						vert = m_verts[m_selectedColumn * 2][m_selectedRow];
					}
					vert = vert.scale(m_scaleX,m_scaleY,m_scaleZ);
					vert = vert.rotateY(cY,sY);
					vert = vert.rotateX(cX,sX);
					vert = vert.scale(m_transZ,m_transZ,m_transZ);
					if(m_round > 0) {
						// Snaps to a multiple of m_round by adding half a step and truncating.
						// With m_round 5 and a raw value of 22: (22 + 2.5) / 5 = 4.9, truncated to
						// 4, giving 20. Truncation goes toward zero, so negative totals round
						// differently.
						int r = (int)(((-(vert.y - m_dragY) / ((verts[5].y - verts[6].y) / maxVal) +
								getValue(m_selectedRow,m_selectedColumn) + (m_round / 2)) / m_round));
						m_edit.setDouble(r * m_round);
					} else {
						m_edit.setDouble(-(vert.y - m_dragY) / ((verts[5].y - verts[6].y) / maxVal) +
								getValue(m_selectedRow,m_selectedColumn));
					}
				}
				// selected value for editor
				double y = (m_edit.getDouble() / m_maxVal) - 0.5;
				Vertex[][] verts3 = null;
				Vertex[][] verts4 = null;
				if(m_rowCentric) {
					// Only a small window around the selected cell is projected: the neighbouring
					// vertex slots and columns from two before to one after, clamped to the array
					// bounds. All other entries of verts3 and verts4 stay null.
					int r1 = Math.max(0,m_selectedRow * 2 - 1);
					int r2 = Math.min(m_rows.size() * 2 - 1,m_selectedRow * 2 + 1);
					int c1 = Math.max(0,m_selectedColumn - 2);
					int c2 = Math.min(m_columns.size() - 1,m_selectedColumn + 1);
					verts3 = new Vertex[m_rows.size() * 2][m_columns.size()];
					verts4 = new Vertex[m_rows.size() * 2][m_columns.size()];
					// scale and transform verts
					for(int i = r1; i <= r2; i++) {
						for(int j = c1; j <= c2; j++) {
							// Both ends of the selected cell's segment take the edited height;
							// every other vertex keeps its stored height.
							if(j == m_selectedColumn && (i == m_selectedRow * 2 || i - 1 == m_selectedRow * 2)) {
								verts3[i][j] = new Vertex(m_verts[i][j].x,m_verts[i][j].y,m_verts[i][j].z);
								verts3[i][j].y = y;
								verts3[i][j] = verts3[i][j].scale(m_scaleX,m_scaleY,m_scaleZ);
							} else {
								verts3[i][j] = m_verts[i][j].scale(m_scaleX,m_scaleY,m_scaleZ);
							}
							verts3[i][j] = verts3[i][j].rotateY(cY,sY);
							verts3[i][j] = verts3[i][j].rotateX(cX,sX);
							verts3[i][j].x *= m_transZ;
							verts3[i][j].y *= m_transZ;
							verts4[i][j] = new Vertex(m_verts[i][j].x,-0.5,m_verts[i][j].z);
							verts4[i][j] = verts4[i][j].scale(m_scaleX,m_scaleY,m_scaleZ);
							verts4[i][j] = verts4[i][j].rotateY(cY,sY);
							verts4[i][j] = verts4[i][j].rotateX(cX,sX);
							verts4[i][j].x *= m_transZ;
							verts4[i][j].y *= m_transZ;
						}
					}
					// draw temp
					int i = m_selectedRow * 2;
					int j = m_selectedColumn;
					// The editor is placed 10 pixels right of the selected vertex; the translation
					// is added back to give component coordinates.
					fixEdit(0,false,(int)verts3[i][j].x + (int)m_transX + 10,(int)verts3[i][j].y + (int)m_transY);
					// The selected cell is outlined with the quad toward the next column, when one
					// exists. After j-- it is outlined with the quad from the previous column.
					// These are drawn straight onto g, so dragging changes them without rebuilding
					// m_img.
					if(i + 1 < m_rows.size() * 2 && j < m_columns.size() - 1) {
						drawPlaneSelected(g,verts3[i][j].x,verts3[i][j].y,m_verts[i][j].y,verts3[i + 1][j].x,verts3[i + 1][j].y,
							m_verts[i + 1][j].y,verts3[i + 1][j + 1].x,verts3[i + 1][j + 1].y,m_verts[i + 1][j + 1].y,
							verts3[i][j + 1].x,verts3[i][j + 1].y,m_verts[i][j + 1].y,(i / 2),j);
					}
					j--;
					if(i + 1 < m_rows.size() * 2 && j >= 0) {
						drawPlaneSelected(g,verts3[i][j].x,verts3[i][j].y,m_verts[i][j].y,verts3[i + 1][j].x,verts3[i + 1][j].y,
							m_verts[i + 1][j].y,verts3[i + 1][j + 1].x,verts3[i + 1][j + 1].y,m_verts[i + 1][j + 1].y,
							verts3[i][j + 1].x,verts3[i][j + 1].y,m_verts[i][j + 1].y,(i / 2),j);
					}
				} else {
					// Column-centric window: two rows before to one row after the selection, and
					// the neighbouring vertex slots of the selected column.
					int r1 = Math.max(0,m_selectedRow - 2);
					int r2 = Math.min(m_rows.size() - 1,m_selectedRow + 1);
					int c1 = Math.max(0,m_selectedColumn * 2 - 1);
					int c2 = Math.min(m_columns.size() * 2 - 1,m_selectedColumn * 2 + 1);
					verts3 = new Vertex[m_columns.size() * 2][m_rows.size()];
					verts4 = new Vertex[m_columns.size() * 2][m_rows.size()];
					// scale and tranform verts
					for(int i = r1; i <= r2; i++) {
						for(int j = c1; j <= c2; j++) {
							if(i == m_selectedRow && (j == m_selectedColumn * 2 || j - 1 == m_selectedColumn * 2)) {
								verts3[j][i] = new Vertex(m_verts[j][i].x,m_verts[j][i].y,m_verts[j][i].z);
								verts3[j][i].y = y;
								verts3[j][i] = verts3[j][i].scale(m_scaleX,m_scaleY,m_scaleZ);
							} else {
								verts3[j][i] = m_verts[j][i].scale(m_scaleX,m_scaleY,m_scaleZ);
							}
							verts3[j][i] = verts3[j][i].rotateY(cY,sY);
							verts3[j][i] = verts3[j][i].rotateX(cX,sX);
							verts3[j][i].x *= m_transZ;
							verts3[j][i].y *= m_transZ;
							verts4[j][i] = new Vertex(m_verts[j][i].x,-0.5,m_verts[j][i].z);
							verts4[j][i] = verts4[j][i].scale(m_scaleX,m_scaleY,m_scaleZ);
							verts4[j][i] = verts4[j][i].rotateY(cY,sY);
							verts4[j][i] = verts4[j][i].rotateX(cX,sX);
							verts4[j][i].x *= m_transZ;
							verts4[j][i].y *= m_transZ;
						}
					}
					// draw temp
					int i = m_selectedColumn * 2;
					int j = m_selectedRow;
					// Same editor placement as the row-centric branch, using the selected column's
					// left vertex at the selected row.
					fixEdit(0,false,(int)verts3[i][j].x + (int)m_transX + 10,(int)verts3[i][j].y + (int)m_transY);
					// The quad toward the next row is outlined when the selected row is not the
					// last; after j-- the quad from the previous row is outlined when there is
					// one.
					if(i + 1 < m_columns.size() * 2 && j + 1 < m_rows.size()) {
						drawPlaneSelected(g,verts3[i][j].x,verts3[i][j].y,m_verts[i][j].y,verts3[i + 1][j].x,verts3[i + 1][j].y,
							m_verts[i + 1][j].y,verts3[i + 1][j + 1].x,verts3[i + 1][j + 1].y,m_verts[i + 1][j + 1].y,
							verts3[i][j + 1].x,verts3[i][j + 1].y,m_verts[i][j + 1].y,j,(i / 2));
					}
					j--;
					if(i + 1 < m_columns.size() * 2 && j >= 0) {
						drawPlaneSelected(g,verts3[i][j].x,verts3[i][j].y,m_verts[i][j].y,verts3[i + 1][j].x,verts3[i + 1][j].y,
							m_verts[i + 1][j].y,verts3[i + 1][j + 1].x,verts3[i + 1][j + 1].y,m_verts[i + 1][j + 1].y,
							verts3[i][j + 1].x,verts3[i][j + 1].y,m_verts[i][j + 1].y,j,(i / 2));
					}
				}
				// Undoes the overlay translation before custom labels are drawn.
				g.translate(-(int)m_transX,-(int)m_transY);
			}
			// Custom labels are painted last, so they sit over the image and the selection
			// outline.
			paintCustomLabels(g);
		} catch(Exception e) {
		}
		// Adds one hotspot polygon per cell to m_map. Each hotspot reaches from the cell's own
		// segment halfway toward each neighbouring point. The height of each halfway edge is the
		// average of the two values: with v 40, neighbour 60 and maxVal 100, (40 + 60) / 200 - 0.5
		// = 0.
		if(m_enableImageMapping) {
			double maxVal = m_maxVal;
			// Sizes are recomputed with the same formulas as dataChanged so the hotspots match the
			// drawn ribbons.
			if(m_rowCentric) {
				m_sizeX = 1.0 / m_rows.size();
				m_sizeZ = 1.0 / (m_columns.size() - 1);
				Vertex[] verts = new Vertex[5];
				int s = 5;
				for(int i = m_rows.size() - 1; i >= 0; i--) {
					for(int j = 0; j < m_columns.size(); j++) {
						double leftDepth = 0;
						double rightDepth = 0;
						double topDepth = 0;
						verts = new Vertex[6];
						int type = 1;
						// Type 0 is the first column, which has only a following neighbour; type 2
						// is the last, which has only a preceding one; type 1 has both, giving a
						// six-sided outline instead of four.
						if(j == 0) {
							type = 0;
						} else if(j == m_columns.size() - 1) {
							type = 2;
						}
						s = 6;
						switch(type) {
						case 0:
							// topDepth is the next column's value, placed half a step toward
							// smaller z; leftDepth is the previous column's value, placed half a
							// step toward larger z.
							topDepth = getValue(i,j + 1);
							s = 4;
							break;
						case 1:
							topDepth = getValue(i,j + 1);
							leftDepth = getValue(i,j - 1);
							s = 6;
							break;
						case 2:
							leftDepth = getValue(i,j - 1);
							s = 4;
							break;
						}
						double v = getValue(i,j);
						try {
							verts[0] = new Vertex((i * m_sizeX) - 0.5,(v / maxVal) - 0.5,((m_columns.size() - 1 - j) * m_sizeZ) - 0.5);
							verts[1] = new Vertex(((i + 1) * m_sizeX) - 0.5,(v / maxVal) - 0.5,((m_columns.size() - 1 - j) * m_sizeZ) - 0.5);
							if(type == 1) {
								verts[2] = new Vertex((i * m_sizeX) - 0.5,((v + topDepth) / (maxVal * 2)) - 0.5,((m_columns.size() -
										1 - j) * m_sizeZ) - m_sizeZ / 2 - 0.5);
								verts[3] = new Vertex(((i + 1) * m_sizeX) - 0.5,((v + topDepth) / (maxVal * 2)) - 0.5,
									((m_columns.size() - 1 - j) * m_sizeZ) - m_sizeZ / 2 - 0.5);
							} else if(type == 0) {
								// For the first column, corners 2 and 3 are swapped so that points
								// 0, 1, 2, 3 trace the quad in order around its edge.
								verts[3] = new Vertex((i * m_sizeX) - 0.5,((topDepth + v) / (maxVal * 2)) - 0.5,
									((m_columns.size() - 1 - j) * m_sizeZ) - m_sizeZ / 2 - 0.5);
								verts[2] = new Vertex(((i + 1) * m_sizeX) - 0.5,((topDepth + v) / (maxVal * 2)) - 0.5,
									((m_columns.size() - 1 - j) * m_sizeZ) - m_sizeZ / 2 - 0.5);
							} else {
								// Unused slots get a placeholder vertex so the transform loop can
								// process all six entries without nulls; they are never copied
								// into points.
								verts[2] = new Vertex(1,1,1);
								verts[3] = new Vertex(1,1,1);
							}
							if(type == 2 || type == 1) {
								verts[4] = new Vertex((i * m_sizeX) - 0.5,((v + leftDepth) / (maxVal * 2)) - 0.5,
									((m_columns.size() - 1 - j) * m_sizeZ) + m_sizeZ / 2 - 0.5);
								verts[5] = new Vertex(((i + 1) * m_sizeX) - 0.5,((v + leftDepth) / (maxVal * 2)) - 0.5,
									((m_columns.size() - 1 - j) * m_sizeZ) + m_sizeZ / 2 - 0.5);
							} else {
								verts[4] = new Vertex(1,1,1);
								verts[5] = new Vertex(1,1,1);
							}
							// scale/transform verts
							for(int k = 0; k < 6; k++) {
								verts[k] = verts[k].scale(m_scaleX,m_scaleY,m_scaleZ);
								verts[k] = verts[k].rotateY(cY,sY);
								verts[k] = verts[k].rotateX(cX,sX);
								verts[k].x *= m_transZ;
								verts[k].y *= m_transZ;
							}
							Point[] points = new Point[s];
							switch(type) {
							case 0:
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[1].x,(int)verts[1].y);
								points[2] = new Point((int)verts[2].x,(int)verts[2].y);
								points[3] = new Point((int)verts[3].x,(int)verts[3].y);
								break;
							case 1:
								// The middle-cell outline goes around as 0, 2, 3, 1, 5, 4: both
								// halfway edges joined by the cell's own segment.
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[2].x,(int)verts[2].y);
								points[2] = new Point((int)verts[3].x,(int)verts[3].y);
								points[3] = new Point((int)verts[1].x,(int)verts[1].y);
								points[4] = new Point((int)verts[5].x,(int)verts[5].y);
								points[5] = new Point((int)verts[4].x,(int)verts[4].y);
								break;
							case 2:
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[1].x,(int)verts[1].y);
								points[2] = new Point((int)verts[5].x,(int)verts[5].y);
								points[3] = new Point((int)verts[4].x,(int)verts[4].y);
								break;
							}
							// hull of the temp polygon
							Polygon p = new Polygon();
							for(int k = 0; k < s; k++) {
								p.addPoint(points[k].x,points[k].y);
							}
							// convert to image space
							p.translate((int)m_transX,(int)m_transY);
							Polygon hullPoly = MiscFunctions.getHull(p);
							// create shape
							PVCIShape s1 = new PVCIShape(hullPoly);
							// Each shape carries its row, column and value so the image map can
							// identify the cell.
							s1.setRow(i);
							s1.setColumn(j);
							s1.setValue(new Double(v));
							((Vector)m_map).add(s1);
						} catch(Exception ex) {
							// A failure for one cell is printed and skipped; the remaining cells
							// are still mapped.
							ex.printStackTrace();
						}
					}
				}
			} else {
				// Column-centric hotspots: row i sits at z = i * sizeZ - 0.5. Type 0 is the last
				// row, which has only the previous row as a neighbour; type 2 is row 0, which has
				// only the next row.
				m_sizeX = 1.0 / m_columns.size();
				m_sizeZ = 1.0 / (m_rows.size() - 1);
				Vertex[] verts = new Vertex[5];
				int s = 5;
				for(int i = m_rows.size() - 1; i >= 0; i--) {
					for(int j = 0; j < m_columns.size(); j++) {
						double leftDepth = 0;
						double rightDepth = 0;
						double topDepth = 0;
						verts = new Vertex[6];
						int type = 1;
						if(i == m_rows.size() - 1) {
							type = 0;
						} else if(i == 0) {
							type = 2;
						}
						s = 6;
						switch(type) {
						case 0:
							topDepth = getValue(i - 1,j);
							s = 4;
							break;
						case 1:
							// topDepth comes from row i - 1, placed half a step toward smaller z;
							// leftDepth comes from row i + 1, half a step toward larger z.
							topDepth = getValue(i - 1,j);
							leftDepth = getValue(i + 1,j);
							s = 6;
							break;
						case 2:
							leftDepth = getValue(i + 1,j);
							s = 4;
							break;
						}
						double v = getValue(i,j);
						try {
							verts[0] = new Vertex((j * m_sizeX) - 0.5,(v / maxVal) - 0.5,(i * m_sizeZ) - 0.5);
							verts[1] = new Vertex(((j + 1) * m_sizeX) - 0.5,(v / maxVal) - 0.5,(i * m_sizeZ) - 0.5);
							if(type == 1) {
								verts[2] = new Vertex((j * m_sizeX) - 0.5,((v + topDepth) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) - m_sizeZ / 2 - 0.5);
								verts[3] = new Vertex(((j + 1) * m_sizeX) - 0.5,((v + topDepth) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) - m_sizeZ / 2 - 0.5);
							} else if(type == 0) {
								verts[3] = new Vertex((j * m_sizeX) - 0.5,((topDepth + v) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) - m_sizeZ / 2 - 0.5);
								verts[2] = new Vertex(((j + 1) * m_sizeX) - 0.5,((topDepth + v) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) - m_sizeZ / 2 - 0.5);
							} else {
								verts[2] = new Vertex(1,1,1);
								verts[3] = new Vertex(1,1,1);
							}
							if(type == 2 || type == 1) {
								verts[4] = new Vertex((j * m_sizeX) - 0.5,((v + leftDepth) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) + m_sizeZ / 2 - 0.5);
								verts[5] = new Vertex(((j + 1) * m_sizeX) - 0.5,((v + leftDepth) / (maxVal * 2)) - 0.5,
									(i * m_sizeZ) + m_sizeZ / 2 - 0.5);
							} else {
								verts[4] = new Vertex(1,1,1);
								verts[5] = new Vertex(1,1,1);
							}
							// scale/transform verts
							for(int k = 0; k < 6; k++) {
								verts[k] = verts[k].scale(m_scaleX,m_scaleY,m_scaleZ);
								verts[k] = verts[k].rotateY(cY,sY);
								verts[k] = verts[k].rotateX(cX,sX);
								verts[k].x *= m_transZ;
								verts[k].y *= m_transZ;
							}
							Point[] points = new Point[s];
							switch(type) {
							case 0:
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[1].x,(int)verts[1].y);
								points[2] = new Point((int)verts[2].x,(int)verts[2].y);
								points[3] = new Point((int)verts[3].x,(int)verts[3].y);
								break;
							case 1:
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[2].x,(int)verts[2].y);
								points[2] = new Point((int)verts[3].x,(int)verts[3].y);
								points[3] = new Point((int)verts[1].x,(int)verts[1].y);
								points[4] = new Point((int)verts[5].x,(int)verts[5].y);
								points[5] = new Point((int)verts[4].x,(int)verts[4].y);
								break;
							case 2:
								points[0] = new Point((int)verts[0].x,(int)verts[0].y);
								points[1] = new Point((int)verts[1].x,(int)verts[1].y);
								points[2] = new Point((int)verts[5].x,(int)verts[5].y);
								points[3] = new Point((int)verts[4].x,(int)verts[4].y);
								break;
							}
							// hull of the temp polygon
							Polygon p = new Polygon();
							// For middle rows the polygon is fed the index sequence 0, 1, 2, 3, 0,
							// 5, 4, 3, which revisits points 0 and 3 before the hull is taken.
							int[] polyPoints = new int[] { 0,1,2,3,0,5,4,3 };
							if(type == 1) {
								for(int k = 0; k < polyPoints.length; k++) {
									p.addPoint(points[polyPoints[k]].x,points[polyPoints[k]].y);
								}
							} else {
								for(int k = 0; k < s; k++) {
									p.addPoint(points[k].x,points[k].y);
								}
							}
							// convert to image space
							p.translate((int)m_transX,(int)m_transY);
							Polygon hullPoly = MiscFunctions.getHull(p);
							// create shape
							PVCIShape s1 = new PVCIShape(hullPoly);
							s1.setRow(i);
							s1.setColumn(j);
							s1.setValue(new Double(v));
							((Vector)m_map).add(s1);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * Draws one ribbon quad from four projected corners truncated to ints. In wireframe mode it
	 * only outlines the quad in m_outlineColor. Otherwise it fills the quad with the colour
	 * getCellColor gives for the cell and, when m_drawOutlines is set, outlines it on top.
	 */
	void drawPlane(
		Graphics g,
		double x1,
		double y1,
		double x2,
		double y2,
		double x3,
		double y3,
		double x4,
		double y4,
		int row,
		int column) {
		int npoints = 4;
		int[] xpoints = new int[npoints];
		int[] ypoints = new int[npoints];
		xpoints[0] = (int)x1;
		xpoints[1] = (int)x2;
		xpoints[2] = (int)x3;
		xpoints[3] = (int)x4;
		ypoints[0] = (int)y1;
		ypoints[1] = (int)y2;
		ypoints[2] = (int)y3;
		ypoints[3] = (int)y4;
		if(m_wireframe) {
			g.setColor(m_outlineColor);
			g.drawPolygon(xpoints,ypoints,npoints);
		} else {
			if(m_rowCentric) {
				g.setColor(getCellColor(row,column));
			} else {
				g.setColor(getCellColor(row,column));
			}
			g.fillPolygon(xpoints,ypoints,npoints);
			if(m_drawOutlines) {
				g.setColor(m_outlineColor);
				g.drawPolygon(xpoints,ypoints,npoints);
			}
		}
	}
	/**
	 * Outlines one quad of the selected cell in m_selectedColor without filling it, so the ribbon
	 * already drawn in the cached image shows through.
	 */
	void drawPlaneSelected(
		Graphics g,
		double x1,
		double y1,
		double z1,
		double x2,
		double y2,
		double z2,
		double x3,
		double y3,
		double z3,
		double x4,
		double y4,
		double z4,
		int row,
		int column) {
		int npoints = 4;
		int[] xpoints = new int[npoints];
		int[] ypoints = new int[npoints];
		xpoints[0] = (int)x1;
		xpoints[1] = (int)x2;
		xpoints[2] = (int)x3;
		xpoints[3] = (int)x4;
		ypoints[0] = (int)y1;
		ypoints[1] = (int)y2;
		ypoints[2] = (int)y3;
		ypoints[3] = (int)y4;
		g.setColor(m_selectedColor);
		g.drawPolygon(xpoints,ypoints,npoints);
	}
	/**
	 * Called when a mouse double click occurs. After a rect is selected, hide/show editor, etc.
	 * @param x x
	 * @param y y
	 * @param shift shift pressed?
	 */
	public void dblClick(int x,int y,boolean shift) {
		// Without a selection, a double click picks the cell whose projected vertex lies closest
		// to the pointer. The squared distance must be under 2500, that is, strictly within 50
		// pixels; a vertex exactly 50 pixels away (30, 40) is not picked.
		if(!m_selected) {
			m_selectedRow = -1;
			m_selectedColumn = -1;
			double minDist = 2500;
			// Subtracting the chart translation puts the click in the same centred space as the
			// projected vertices.
			int xx = x - (int)m_transX;
			int yy = y - (int)m_transY;
			if(m_rowCentric) {
				for(int i = 0; i < m_rows.size() * 2; i++) {
					for(int j = 0; j < m_columns.size(); j++) {
						Vertex vert = m_verts[i][j].scale(m_scaleX,m_scaleY,m_scaleZ);
						vert = vert.rotateY(cY,sY);
						vert = vert.rotateX(cX,sX);
						// now scale by transZ
						vert.x *= m_transZ;
						vert.y *= m_transZ;
						// check dist
						double dist = ((xx - vert.x) * (xx - vert.x)) + ((yy - vert.y) * (yy - vert.y));
						if(dist < minDist) {
							minDist = dist;
							// Either end of a segment selects the same row, because vertex slot i
							// belongs to series i / 2.
							m_selectedRow = i / 2;
							m_selectedColumn = j;
						}
					}
				}
			} else {
				for(int i = 0; i < m_rows.size(); i++) {
					for(int j = 0; j < m_columns.size() * 2; j++) {
						Vertex vert = m_verts[j][i].scale(m_scaleX,m_scaleY,m_scaleZ);
						vert = vert.rotateY(cY,sY);
						vert = vert.rotateX(cX,sX);
						// now scale by transZ
						vert.x *= m_transZ;
						vert.y *= m_transZ;
						// check dist
						double dist = ((xx - vert.x) * (xx - vert.x)) + ((yy - vert.y) * (yy - vert.y));
						if(dist < minDist) {
							minDist = dist;
							m_selectedRow = i;
							m_selectedColumn = j / 2;
						}
					}
				}
			}
			// On a hit, the chart is marked selected and listeners are notified. The cache is
			// dropped so the surface is rebuilt without the selected quads, and the editor opens
			// with the cell's current value.
			if(m_selectedRow != -1) {
				m_selected = true;
				fireChartChanged(1);
				m_img = null;
				fixEdit(getValue(m_selectedRow,m_selectedColumn),true,-1,-1);
				repaint();
			}
		} else {
			// With a selection active, a double click accepts the edit, or rejects it when shift
			// is held.
			if(!shift) {
				acceptSet();
			} else {
				rejectSet();
			}
		}
	}
	/**
	 * Routes a mouse drag. Zoom, rotate or translate modes, or any modifier key, change the view
	 * through the superclass, unless a value drag is already in progress. Otherwise, when a cell
	 * is selected and editing is allowed, the drag adjusts that cell's value.
	 */
	void drag(MouseEvent e) {
		//  translating chart?
		if(!m_dragging && (m_zooming || m_rotating || m_translating || e.isAltDown() || e.isControlDown() || 
			e.isMetaDown() || e.isShiftDown())) {
			// The view is about to change, so the cached image must be rebuilt.
			m_img = null;
			super.drag(e);
		} else {
			//  editing?            
			if(m_selected && m_allowEditing) {
				if(m_dragging) {
					// Only the pointer position is stored; paint0 converts it into the edited
					// value on the repaint.
					m_dragX = e.getX() - (int)m_transX;
					m_dragY = e.getY() - (int)m_transY;
					// adjust vertical position of bar
					repaint();
				} else {
					Vertex vert1 = null;
					Vertex vert2 = null;
					if(m_rowCentric) {
						vert1 = m_verts[m_selectedRow * 2][m_selectedColumn];
						vert2 = m_verts[m_selectedRow * 2 + 1][m_selectedColumn];
					} else {
						vert1 = m_verts[m_selectedColumn * 2][m_selectedRow];
						vert2 = m_verts[m_selectedColumn * 2 + 1][m_selectedRow];
					}
					vert1 = vert1.scale(m_scaleX,m_scaleY,m_scaleZ);
					vert2 = vert2.scale(m_scaleX,m_scaleY,m_scaleZ);
					vert1 = vert1.rotateY(cY,sY);
					vert2 = vert2.rotateY(cY,sY);
					vert1 = vert1.rotateX(cX,sX);
					vert2 = vert2.rotateX(cX,sX);
					// now scale by transZ
					vert1.x *= m_transZ;
					vert1.y *= m_transZ;
					vert2.x *= m_transZ;
					vert2.y *= m_transZ;
					double mid = (vert1.x + vert2.x) / 2;
					// A value drag starts only if the pointer x lies within 5 pixels of the
					// selected segment's projected horizontal span. For ends at 100 and 140, x
					// from 95 to 145 is accepted.
					if(Math.min(vert1.x,vert2.x) - 5 <= e.getX() - m_transX && Math.max(vert1.x,vert2.x) +
							5 >= e.getX() - m_transX) {
						// inside x area
						m_dragX = e.getX() - (int)m_transX;
						m_dragY = e.getY() - (int)m_transY;
						m_dragging = true;
						repaint();
					}
				}
			}
		}
	}
}
