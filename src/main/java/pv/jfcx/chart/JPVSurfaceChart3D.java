/*
 * Renders a grid of data values as a shaded 3D surface inside a unit cube and lets the user edit
 * one value by dragging it. dataChanged turns each value into a model-space vertex in m_verts,
 * with heights from -0.5 to 0.5. paint0 projects the cube and those vertices through one pipeline:
 * scale, rotate about Y, rotate about X, zoom. It draws walls, grid lines, labels and the
 * subdivided, colour-shaded cells into the cached image m_img, then overlays the title and the
 * selected cells on every paint. drawPlane and getAltitudeColor colour each piece from its height
 * and its diagonal position, while dblClick and drag pick the nearest vertex and feed its new
 * value to m_edit. Code that changes the data, the view or the hidden cells nulls m_img so the
 * next paint rebuilds the cached picture; an edit drag leaves it, because the edited cells are
 * drawn outside the cache.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;
import pv.util.MiscFunctions;

/**
 * Projections here rely on values kept by the 3D base class: the rotation values cY, sY, cX and
 * sX, the zoom m_transZ and the pan m_transX and m_transY.
 */
public class JPVSurfaceChart3D extends JPVChart3D {
	
	/**
	 * Largest brightness drop that getAltitudeColor applies: a piece whose shade value is 0 loses
	 * this much HSB brightness, and one whose shade is 1 loses none.
	 */
	double m_shadeAmt = 0.5;
	// # of subdivisions for shading.
	int m_subsets = 2;
	// # of shading layers -- lighting level
	int m_shading = 0;
	/**
	 * When true, drawPlane only outlines each leaf piece in m_outlineColor instead of filling it
	 * with an altitude colour.
	 */
	boolean m_wireframe = false;
	
	/**
	 * Corners of the unit cube centred on the origin. 0, 1, 6 and 7 form the floor (y = -0.5) and
	 * 2, 3, 4 and 5 the top; 0 to 3 lie at z = -0.5 and 4 to 7 at z = +0.5; 0, 3, 4 and 7 lie at x
	 * = -0.5 and 1, 2, 5 and 6 at x = +0.5. paint0 picks walls, axis edges and label anchors by
	 * these indices.
	 */
	transient JPVChart.Vertex[] m_backgroundVerts = new JPVChart.Vertex[8];
	/**
	 * Model-space grid built by dataChanged, indexed [row][column] when row-centric and
	 * [column][row] otherwise; every reader in this class indexes it to match the current layout.
	 */
	transient JPVChart.Vertex[][] m_verts;
	
	/**
	 * Model distance between neighbouring grid vertices along x, set to 1 / (count - 1) so the
	 * first vertex lands on x = -0.5 and the last on x = 0.5.
	 */
	double m_sizeX = 0.0;
	/**
	 * Model distance between neighbouring grid vertices along z, derived the same way from the
	 * other dimension of the grid.
	 */
	double m_sizeZ = 0.0;	
	/**
	 * Screen angle in radians, from Math.atan, of the projected front floor edge from vertex 7 to
	 * vertex 6; labels laid along that edge are rotated by it. It keeps the value from the last
	 * paint that produced a usable number.
	 */
	double m_ang1 = 0.0;
	/**
	 * Screen angle of the projected right floor edge from vertex 6 to vertex 1, used to rotate the
	 * title that runs along the z direction.
	 */
	double m_ang2 = 0.0;
	int once = 0;

	public JPVSurfaceChart3D() {
		m_type = 10;
		m_backgroundVerts[0] = new JPVChart.Vertex(-0.5, -0.5, -0.5);
		m_backgroundVerts[1] = new JPVChart.Vertex(0.5, -0.5, -0.5);
		m_backgroundVerts[2] = new JPVChart.Vertex(0.5, 0.5, -0.5);
		m_backgroundVerts[3] = new JPVChart.Vertex(-0.5, 0.5, -0.5);
		m_backgroundVerts[4] = new JPVChart.Vertex(-0.5, 0.5, 0.5);
		m_backgroundVerts[5] = new JPVChart.Vertex(0.5, 0.5, 0.5);
		m_backgroundVerts[6] = new JPVChart.Vertex(0.5, -0.5, 0.5);
		m_backgroundVerts[7] = new JPVChart.Vertex(-0.5, -0.5, 0.5);
	}	
	
	public void setWireframe(boolean val) {
		m_wireframe = val;		
	}

	public boolean getWireframe() {
		return m_wireframe;
	}		
	
	/**
	 * Stored as given. drawPlane recurses this many levels and splits each grid cell into 4^n
	 * pieces, so 2 gives 16 pieces and each extra level quadruples the painting work.
	 */
	public void setSubsets(int val) {
		m_subsets = val;		
	}

	public int getSubsets() {
		return m_subsets;
	}	
	
	/**
	 * A negative count is stored as 0, which getAltitudeColor treats as continuous shading in
	 * colour methods 0 and 1.
	 */
	public void setShadingLayers(int val) {
		if (val < 0) {
			val = 0; 
		}
		m_shading = val;
	}

	public int getShadingLayers() {
		return m_shading;
	}	
	
	public void setShadeAmt(double val) {
		m_shadeAmt = val;		
	}

	public double getShadeAmt() {
		return m_shadeAmt;
	}	
	
	/**
	 * Adds a "Surface 3D" page, bound to this chart, to the tool frame built by the base class.
	 */
	public JPVChartToolFrame showTools() {
		JPVChartToolFrame f = super.showTools();
		JPVSurface3DToolPanel tp = new JPVSurface3DToolPanel();
				
		tp.setChart(this);
		f.addPanel("Surface 3D", tp);
		return f;
	}	
	
	/**
	 * Rebuilds m_verts after the base-class update. A vertex's height is value / m_maxVal - 0.5,
	 * so with m_maxVal 60 a value of 30 sits at 0 and a value of 60 at the cube top. A cell whose
	 * getValue throws is placed at value 0. Any other exception is swallowed and skips the
	 * clearing of m_img.
	 */
	void dataChanged() {
		super.dataChanged();
		try {
			// Nothing is rebuilt while ok() is false, so m_verts keeps whatever it last held.
			if (!ok()) {
				return;
			}			
			//compute a couple of things
			double maxZ = this.m_maxVal;
			//rowcentric
			if (m_rowCentric) {
				// Row-centric layout: rows run along x and columns along z. With 3 rows and 5
				// columns the spacings are 0.5 and 0.25.
				m_sizeX = 1.0 / (this.m_rows.size() - 1.0);
				m_sizeZ = 1.0 / (this.m_columns.size() - 1.0);
				this.m_verts = new JPVChart.Vertex[m_rows.size()][m_columns.size()];
				double val;
				for (int y = 0; y < m_rows.size(); ++y) {
					for (int z = 0; z < this.m_columns.size(); ++z) {
						val = 0;
						try {
							val = getValue(y, z);
						} catch (Exception e) {}
						// Column order is reversed along z. Column 0 of 5 gets z = 4 * 0.25 - 0.5
						// = 0.5 and the last column gets z = -0.5. The label and image-map code
						// index columns as size - 1 - z to match.
						this.m_verts[y][z] = new JPVChart.Vertex(y * m_sizeX - 0.5,
								val / maxZ - 0.5, (this.m_columns.size() - 1 - z) * m_sizeZ - 0.5);
					}
				}
			} else {
				// Column-centric layout: columns run along x and rows along z with no reversal,
				// and the array is indexed [column][row].
				m_sizeX = 1.0 / (this.m_columns.size() - 1.0);
				m_sizeZ = 1.0 / (this.m_rows.size() - 1.0);
				this.m_verts = new JPVChart.Vertex[m_columns.size()][m_rows.size()];
				double val;
				for (int x = 0; x < m_columns.size(); ++x) {
					for (int y = 0; y < m_rows.size(); ++y) {
						int z = m_rows.size() - 1 - x; 
						int x1 = x;
						val = 0;
						try {
							// getValue still takes (row, column) even though the array is indexed
							// column first.
							val = getValue(y, x);
						} catch (Exception e) {}
						this.m_verts[x][y] = new JPVChart.Vertex(x1 * m_sizeX - 0.5,
								val / maxZ - 0.5, y * m_sizeZ - 0.5);
						
					}
				}				
			}
			// Clearing m_img makes the next paint0 redraw the cached picture with the new grid.
			this.m_img = null;
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Paints in two layers. The first is a cached image of walls, axes, labels and surface,
	 * rebuilt only when m_img is null. The second is per-paint overlays for the title and the
	 * selected vertex. Every point goes from model space through scale by m_scaleX, m_scaleY and
	 * m_scaleZ, rotation about Y then X, and multiplication of x and y by m_transZ. The pan is
	 * applied through Graphics.translate rather than to the points. Any exception silently ends
	 * the paint.
	 */
	void paint0(Graphics g) {
		try {
			if (!ok()) {
				return;
			}
			
			// one unit is an eighth of the component size
	        m_scaleX = getWidth() / 8;	
	        m_scaleY = -getHeight() / 8;
	        m_scaleZ= 0.5 * (m_scaleX - m_scaleY);    
		
			double maxZ = this.m_maxVal;
	        
	        // final co-ords after all pan, zoom and rotation
	        // transformations are performed.
	        JPVChart.Vertex[] vertfull = new JPVChart.Vertex[8];
			for (int i = 0; i < 8; i++) {
				vertfull[i] = m_backgroundVerts[i];
	        }
			
	        // perform rotations and scale.
	        for (int i = 0; i < 8; i++) {
	        	// Same pipeline as every other projection in this class, so the cube and the
	        	// surface stay aligned; changing the order here alone would separate them. z is
	        	// not zoomed because only x and y reach the screen, and the depth test below
	        	// compares z sums that a shared factor would not change.
	        	vertfull[i] = vertfull[i].scale(m_scaleX, m_scaleY, m_scaleZ);
	        	vertfull[i] = vertfull[i].rotateY(cY, sY);
	        	vertfull[i] = vertfull[i].rotateX(cX, sX);
	        	vertfull[i].x *= m_transZ;
				vertfull[i].y *= m_transZ;	        				
			}
	        
	        // g2d is set, and the block below runs, only when the cache is empty; otherwise the
	        // existing m_img is drawn as it is.
	        Graphics g2d = null;
	        if (this.m_img == null) {
	
				// An opaque component gets an RGB image pre-filled with the background colour.
				// Otherwise an ARGB image is left transparent, so unpainted areas show what lies
				// beneath.
				if (isOpaque()) {
					this.m_img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
						
					g2d = m_img.getGraphics();		
					
					g2d.setColor(getBackground());
					g2d.fillRect(0, 0, getWidth(), getHeight());
					
				} else {
					this.m_img = new BufferedImage(getWidth(), getHeight(),  BufferedImage.TYPE_INT_ARGB_PRE);
						
					g2d = m_img.getGraphics();
				}
				
				// The pan is applied once to the whole cached picture, so every coordinate drawn
				// into it below is pan-free.
				g2d.setClip(0, 0, getWidth(), getHeight());
				g2d.translate((int)m_transX, (int)m_transY);
			
				int[] xs = new int[4];
				int[] ys = new int[4];
				
		        // pick the visible background section to draw
				// based on which panels from the cube overlap.
				Double dAng = new Double(Math.atan((vertfull[6].y - vertfull[7].y)/(vertfull[6].x - vertfull[7].x)));
				
				if (!dAng.isNaN()) {
					m_ang1 = dAng.doubleValue();
				}
				
				// m_ang2 is the slope angle of floor edge 6 to 1. A NaN result is skipped, and so
				// is a result equal to PI/2, which also keeps the previous angle.
				dAng = new Double(Math.atan((vertfull[1].y - vertfull[6].y)/(vertfull[1].x - vertfull[6].x)));
				
				if (!dAng.isNaN()) {
					if (dAng.doubleValue() != Math.PI/2d) {
						m_ang2 = dAng.doubleValue();
					}
				}

				// Draws one side wall: the x = -0.5 face (0, 3, 4, 7) when the summed rotated z of
				// its top edge 3-4 is smaller than that of the opposite top edge 2-5, otherwise
				// the x = +0.5 face (1, 2, 5, 6). Each wall is filled with m_chartBackground and
				// then outlined in the foreground colour.
				if (vertfull[3].z + vertfull[4].z < vertfull[2].z + vertfull[5].z) {
					xs[0] = (int)vertfull[0].x;
					xs[1] = (int)vertfull[3].x;
					xs[2] = (int)vertfull[4].x;
					xs[3] = (int)vertfull[7].x;
	
					ys[0] = (int)vertfull[0].y;
					ys[1] = (int)vertfull[3].y;
					ys[2] = (int)vertfull[4].y;
					ys[3] = (int)vertfull[7].y;
								
					g2d.setColor(m_chartBackground);
					g2d.fillPolygon(xs, ys, 4);
					
					g2d.setColor(getForeground());
					g2d.drawPolygon(xs, ys, 4);
				} else {
					xs[0] = (int)vertfull[1].x;
					xs[1] = (int)vertfull[2].x;
					xs[2] = (int)vertfull[5].x;
					xs[3] = (int)vertfull[6].x;
	
					ys[0] = (int)vertfull[1].y;
					ys[1] = (int)vertfull[2].y;
					ys[2] = (int)vertfull[5].y;
					ys[3] = (int)vertfull[6].y;
					
					g2d.setColor(m_chartBackground);
					g2d.fillPolygon(xs, ys, 4);
					
					g2d.setColor(getForeground());
					g2d.drawPolygon(xs, ys, 4);
	
				}
				// The z = -0.5 back wall (0, 3, 2, 1) is drawn for every rotation.
				xs[0] = (int)vertfull[0].x;
				xs[1] = (int)vertfull[3].x;
				xs[2] = (int)vertfull[2].x;
				xs[3] = (int)vertfull[1].x;
	
				ys[0] = (int)vertfull[0].y;
				ys[1] = (int)vertfull[3].y;
				ys[2] = (int)vertfull[2].y;
				ys[3] = (int)vertfull[1].y;				
				
	
				g2d.setColor(m_chartBackground);
				g2d.fillPolygon(xs, ys, 4);
				
				g2d.setColor(getForeground());
				g2d.drawPolygon(xs, ys, 4);
	
				// The floor (0, 1, 6, 7) is the last of the three panels and is later partly
				// covered by the surface.
				xs[0] = (int) vertfull[0].x;
				xs[1] = (int) vertfull[1].x;
				xs[2] = (int) vertfull[6].x;
				xs[3] = (int) vertfull[7].x;
				ys[0] = (int) vertfull[0].y;
				ys[1] = (int) vertfull[1].y;
				ys[2] = (int) vertfull[6].y;
				ys[3] = (int) vertfull[7].y;				
				
				g2d.setColor(m_chartBackground);
				g2d.fillPolygon(xs, ys, 4);
				
				g2d.setColor(getForeground());
				g2d.drawPolygon(xs, ys, 4);			
		        
				// Interval marks, background grid lines and the units label need a positive
				// m_interval; with zero the loop below would never advance.
				if (m_interval > 0) {
					// Pixels per data unit along the vertical edge 0-3. With that edge 300 px tall
					// and maxZ 150, unitsz is 2, so a mark at j = 50 sits 100 px above vertex 0.
					double unitsz = (vertfull[0].y - vertfull[3].y) / maxZ;
					g2d.setColor(getForeground());
					int labW = 0;
	
					//this is for intervals
					int h = (int) getFont().getStringBounds(
							"0",
							new FontRenderContext(
									getFont().getTransform(),
									false, false)).getHeight();
					
					// h is the height of one digit in the unscaled font, scaled by the same
					// m_transZ / 3.5 factor used for all label fonts; assigning to an int
					// truncates the product.
					h *= (m_transZ / 3.5);
					
					//we need to scale the font
					AffineTransform af = new AffineTransform();
					
					// When the stacked labels, each h + 2 px tall, do not fit the wall, the font
					// is squeezed vertically only. Example: maxZ 100, interval 10 and h 18 need 10
					// * 20 = 200 px, so a 150 px wall gives a vertical factor of 0.75 times
					// m_transZ / 3.5.
					if (((maxZ / m_interval) * (h + 2)) > (vertfull[0].y - vertfull[3].y)) { 
						af.scale(m_transZ / 3.5, 
								((m_transZ / 3.5) * ((vertfull[0].y - vertfull[3].y)/
								((maxZ / m_interval) * (h + 2)))));
					} else {
						af.scale(m_transZ / 3.5, 
								m_transZ / 3.5);
					}

					g2d.setFont(getFont().deriveFont(af));				
					
					// Marks start one interval up and stop before maxZ: maxZ 100 with interval 25
					// gives marks at 25, 50 and 75.
					for (double j = m_interval; j < maxZ; j += m_interval) {
	
						// Grid lines cross the back wall along edge 0-1, plus one side wall chosen
						// by the sign of m_rotY.
						if (m_useGridLines) {
							g2d.setColor(m_gridColor);
							g2d.drawLine((int)vertfull[0].x, (int)(vertfull[0].y - (unitsz * j)), (int)vertfull[1].x, (int)(vertfull[1].y - (unitsz * j)));
							if (m_rotY < 0) {
								g2d.drawLine((int)vertfull[7].x, (int)(vertfull[7].y - (unitsz * j)), (int)vertfull[0].x, 
										(int)(vertfull[0].y - (unitsz * j)));
							} else {
								g2d.drawLine((int)vertfull[1].x, (int)(vertfull[1].y - (unitsz * j)), (int)vertfull[6].x, 
										(int)(vertfull[6].y - (unitsz * j)));
							}
						}
						
						g2d.setColor(getForeground());
						//draw upright labels here for now.
						if (m_useIntervalLabels) {
							// l is the label width at the scaled font size. labW keeps the widest
							// label plus 5 px, so the units label can be placed clear of all of
							// them.
							String s = toStr(j);
							int l = (int) getFont().getStringBounds(
									s,
									new FontRenderContext(
											getFont().getTransform(),
											false, false)).getWidth();
							
							l *= (m_transZ / 3.5);
							
							if ((l+5) > labW) {
								labW = (l + 5);
							}						
							
							// Each mark is labelled at both ends: left of vertex 7 and right of
							// vertex 1 when m_rotY is negative, otherwise left of 0 and right of
							// 6. Adding h/2 to the baseline centres the text on its mark.
							if (m_rotY < 0) {							
								g2d.drawString(s,
										(int)vertfull[7].x - 5 - l, 									
										(int)(vertfull[7].y - (unitsz * j)) + h/2);								
								g2d.drawString(s,
										(int)vertfull[1].x + 5, 										
										(int)(vertfull[1].y - (unitsz * j)) + h/2);							
							
							} else {							
								g2d.drawString(s,
										(int)vertfull[0].x - 5 - l, 									
										(int)(vertfull[0].y - (unitsz * j)) + h/2);
								g2d.drawString(s,
										(int)vertfull[6].x + 5, 										
										(int)(vertfull[6].y - (unitsz * j)) + h/2);
							}
														
													
						}
						
					}
					
					// The units label is rotated a quarter turn to read bottom to top and is
					// centred along the left vertical edge. Half its scaled length, ul/2, is added
					// to the midpoint y because rotated text extends upward from its start point.
					// labW stays 0 when interval labels are off.
					if (m_unitsLabel.length() != 0) {
						g2d.setColor(getForeground());
						
						AffineTransform af1 = new AffineTransform();
						af1.setToRotation(-Math.PI/2, 0, 0);
						af1.scale(m_transZ / 3.5, m_transZ / 3.5);
						
						g2d.setFont(m_unitsLabelFont.deriveFont(af1));
						double ul = (this.m_unitsLabelFont.getStringBounds(
								m_unitsLabel,
								new FontRenderContext(
										this.m_unitsLabelFont.getTransform(),
										false, false)).getWidth() * this.m_transZ/3.5);				

						if (m_rotY < 0) {
							g2d.drawString(m_unitsLabel,
									(int)vertfull[4].x - labW - 2,									
									(int)((vertfull[4].y + ((vertfull[7].y - vertfull[4].y) / 2.0)) + ul/2));
						} else {
							g2d.drawString(m_unitsLabel,
									(int)vertfull[0].x - labW - 2,							
									(int)((vertfull[3].y + ((vertfull[0].y - vertfull[3].y) / 2.0)) + ul/2));
						}
					}
				}
			
				
				// The surface, labels and foreground lines are drawn only once dataChanged has
				// built a grid.
				if (m_verts != null) {
					//then we need the labels for the rows and columns
			        
					//paint a grid-work using quads for now. 
					if (m_rowCentric) {						
						//rowcentric
						JPVChart.Vertex[][] vertsl = new JPVChart.Vertex[m_rows.size()][m_columns.size()];
						
						// Projects every grid vertex once. vertsl holds screen points while
						// m_verts keeps the model heights that drawPlane uses for colour.
						for (int y = 0; y < m_rows.size(); ++y) {
							for (int z = 0; z < m_columns.size(); ++z) {
								vertsl[y][z] = m_verts[y][z].scale(m_scaleX, m_scaleY, m_scaleZ);
								vertsl[y][z] = vertsl[y][z].rotateY(cY, sY);
								vertsl[y][z] = vertsl[y][z].rotateX(cX, sX);
								vertsl[y][z].x *= m_transZ;
								vertsl[y][z].y *= m_transZ;
							}
						}
						
			
						// Later fills cover earlier ones, so loop order decides which cells hide
						// which. Columns run from the last cell index down to 0, and the row
						// direction flips with the sign of m_rotY.
						for (int z = m_columns.size() - 2; z >= 0; z--) {
							
							if (m_rotY < 0) {
								for (int y = 0; y < m_rows.size()-1; y++) {								
									
									// Cells touching the selected vertex, at most four, are left
									// out of the cached image; the overlay code below outlines
									// them while m_selected is set. With no selection the indices
									// are -1 and no cell is skipped.
									if (((y == m_selectedRow) || (y+1 == m_selectedRow))
											&& 
											((z == m_selectedColumn) || (z+1 == m_selectedColumn))) {
										continue;
									}	
									
									// Corners are passed as a = [y][z], b = [y+1][z], c =
									// [y+1][z+1], d = [y][z+1], each with its model height. alt1
									// and alt2 are (z + x) / 2 + 0.5 of the [y][z] and [y][z+1]
									// vertices, a diagonal position from 0 at the (-0.5, -0.5)
									// corner to 1 at (0.5, 0.5); x = -0.5 and z = 0.5 give 0.5.
									drawPlane(g2d,
										vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
										vertsl[y+1][z].x, vertsl[y+1][z].y, m_verts[y+1][z].y,
										vertsl[y+1][z+1].x, vertsl[y+1][z+1].y, m_verts[y+1][z+1].y,
										vertsl[y][z+1].x, vertsl[y][z+1].y, m_verts[y][z+1].y,
										(m_verts[y][z].z + m_verts[y][z].x)/2.0 + 0.5, (m_verts[y][z+1].z + m_verts[y][z+1].x)/2.0 + 0.5,
										m_subsets);
								}
							} else {
								for (int y = m_rows.size() - 2; y >= 0; y--) {						
									
									if (((y == m_selectedRow) || (y+1 == m_selectedRow))
											&& 
											((z == m_selectedColumn) || (z+1 == m_selectedColumn))) {
										continue;
									}									
									
									drawPlane(g2d,
											vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
											vertsl[y+1][z].x, vertsl[y+1][z].y, m_verts[y+1][z].y,
											vertsl[y+1][z+1].x, vertsl[y+1][z+1].y, m_verts[y+1][z+1].y,
											vertsl[y][z+1].x, vertsl[y][z+1].y, m_verts[y][z+1].y,
											(m_verts[y][z].z + m_verts[y][z].x)/2.0 + 0.5, (m_verts[y][z+1].z + m_verts[y][z+1].x)/2.0 + 0.5,
											m_subsets);
								}
							}
						}
					} else {					
						//columncentric
						JPVChart.Vertex[][] vertsl = new JPVChart.Vertex[m_columns.size()][m_rows.size()];
						
						// Column-centric grid is indexed [column][row], so z selects the column
						// here.
						for (int y = 0; y < m_rows.size(); ++y) {
							for (int z = 0; z < m_columns.size(); ++z) {
								vertsl[z][y] = m_verts[z][y].scale(m_scaleX, m_scaleY, m_scaleZ);
								vertsl[z][y] = vertsl[z][y].rotateY(cY, sY);
								vertsl[z][y] = vertsl[z][y].rotateX(cX, sX);
								vertsl[z][y].x *= m_transZ;
								vertsl[z][y].y *= m_transZ;
							}
						}
						
			
						// Rows go upward in the outer loop; columns go up for negative m_rotY and
						// down otherwise.
						for (int y = 0; y < m_rows.size()-1; y++) {
							
							if (m_rotY < 0) {
								for (int z = 0; z < m_columns.size()-1; z++) {
									
									if (((y == m_selectedRow) || (y+1 == m_selectedRow))
											&& 
											((z == m_selectedColumn) || (z+1 == m_selectedColumn))) {
										continue;
									}									
									
									// Same corner order as the row-centric case with the indices
									// swapped: a = [z][y], b = [z+1][y], c = [z+1][y+1], d =
									// [z][y+1]. alt1 and alt2 come from the [z][y] and [z][y+1]
									// vertices.
									drawPlane(g2d,
											vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
											vertsl[z+1][y].x, vertsl[z+1][y].y, m_verts[z+1][y].y,
											vertsl[z+1][y+1].x, vertsl[z+1][y+1].y, m_verts[z+1][y+1].y,
											vertsl[z][y+1].x, vertsl[z][y+1].y, m_verts[z][y+1].y,
											(m_verts[z][y].z + m_verts[z][y].x)/2.0 + 0.5, (m_verts[z][y+1].z + m_verts[z][y+1].x)/2.0 + 0.5,
											m_subsets);
								}
							} else {
								for (int z = m_columns.size() - 2; z >= 0; z--) {
									
									if (((y == m_selectedRow) || (y+1 == m_selectedRow))
											&& 
											((z == m_selectedColumn) || (z+1 == m_selectedColumn))) {
										continue;
									}									
									
									drawPlane(g2d,
											vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
											vertsl[z+1][y].x, vertsl[z+1][y].y, m_verts[z+1][y].y,
											vertsl[z+1][y+1].x, vertsl[z+1][y+1].y, m_verts[z+1][y+1].y,
											vertsl[z][y+1].x, vertsl[z][y+1].y, m_verts[z][y+1].y,
											(m_verts[z][y].z + m_verts[z][y].x)/2.0 + 0.5, (m_verts[z][y+1].z + m_verts[z][y+1].x)/2.0 + 0.5,
											m_subsets);
								}
							}
						}
					}
					
					
					// Image-map shapes, one per grid point, are added to m_map only in the
					// row-centric layout with negative m_rotY.
					if (this.m_rowCentric) {
						//rowcentric
						for (int z = m_columns.size() - 1; z >= 0; z--) {
							if (m_rotY < 0) {
								//front panel 							
								for (int y = 0; y < m_rows.size(); y++) {
									// Gets the point and the four half-way points toward its
									// neighbours, in model space, with heights averaged.
									JPVChart.Vertex[] verts = this.getNeighbours(
											y, z, m_rows, m_columns);							
									
									// applyTransforms leaves out the pan, so it is added to the
									// polygon by translate to give component coordinates for the
									// map.
									applyTransforms(verts);										
									
									Polygon p = new Polygon();
									
									for (int i = 0; i < verts.length; i++) {
										p.addPoint((int)verts[i].x, 
												(int)verts[i].y);
									}
									
									p.translate((int)m_transX, (int)m_transY);
									
									//the map shape must be convex.
									p = MiscFunctions.getHull(p);
							
									//the row and column are kept on the shape for lookups
									PVCIShape shp = new PVCIShape(p);
									// The stored column undoes the z reversal from dataChanged:
									// with 5 columns, position index z is data column 4 - z.
									shp.setRow(y);
									shp.setColumn(m_columns.size() - 1 - z);
									
									shp.setValue(new Double(getValue(y, (int)m_columns.size() - 1 - z)));
									
									((Vector) this.m_map).add(shp);	
								}									
							} else {
								//back panel
								for (int y = m_rows.size() - 2; y >= 0; y--) {
								}
							}
						}
					} else {
						//columncentric
						for (int y = 0; y < m_rows.size()-1; y++) {
							if (m_rotY < 0) {
								//front panel 								
								for (int z = 0; z < m_columns.size()-1; z++) {
								}									
							} else {
								//back panel
								for (int z = m_columns.size() - 2; z >= 0; z--) {
								}
							}
						}
					}
					
					//the order of drawing the panels and the labels is
					//important.
					if (this.m_rowCentric) {
						// rlabW tracks the widest row label plus 5 px, and the row title below is
						// pushed past it. It stays 0 when row labels are off.
						int rlabW = 0;
						if (this.m_useRowLabels) {
							g2d.setColor(getForeground());
							AffineTransform af = new AffineTransform();
							// Row labels tilt with the view: by -m_rotY - PI/2 for negative
							// m_rotY, otherwise by PI/2 - m_rotY, then scaled by m_transZ / 3.5
							// like the other fonts.
							if (m_rotY < 0) {								
								af.setToRotation(-m_rotY - Math.PI/2, 0, 0);
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							} else {								
								af.setToRotation(Math.PI/2 - m_rotY, 0, 0);								
								
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							}					
												
							g2d.setFont(m_rowLabelsFont.deriveFont(af));				
														
							for (int y = 0; y < m_rowLabels.size(); y++) {							
								double l = (this.m_rowLabelsFont.getStringBounds(
										(String) this.m_rowLabels.elementAt(y),
										new FontRenderContext(
												this.m_rowLabelsFont.getTransform(),
												false, false)).getWidth() * this.m_transZ/3.5);
								
								if ((l + 5) > rlabW) {
									rlabW = (int)(l + 5);
								}
									// Each label is anchored just outside the front floor edge at
									// its row's x, 0.01 beyond the cube. For negative m_rotY the
									// text is moved back by its own length along its angle (x1,
									// y1) so it ends at the anchor. Otherwise it starts there,
									// with the anchor nudged 2 units along scaled z before
									// rotation.
									if (m_rotY < 0) {									
										JPVChart.Vertex v = new JPVChart.Vertex(y * m_sizeX - 0.51, -0.5, 0.51);								
										v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
										v = v.rotateY(cY, sY);
										v = v.rotateX(cX, sX);								
										
										int x1 = (int)(l * Math.cos(-m_rotY - Math.PI/2));
										int y1 = (int)(l * Math.sin(-m_rotY - Math.PI/2));
										
										g2d.drawString((String) this.m_rowLabels.elementAt(y),
												(int)(v.x * m_transZ) - x1 - 5, (int)(v.y * m_transZ) - y1 + 5);								
									} else {
										JPVChart.Vertex v = new JPVChart.Vertex(y * m_sizeX - 0.51, -0.5, 0.51);								
										v = v.scale(m_scaleX, m_scaleY, m_scaleZ);								
										v.z = v.z + 2;
										
										v = v.rotateY(cY, sY);
										v = v.rotateX(cX, sX);							
								
										g2d.drawString((String) this.m_rowLabels.elementAt(y),
												(int)(v.x * m_transZ) + 5, (int)(v.y * m_transZ) + 5);
									}	
							}
						}
						
						// The row title is rotated by m_ang1 to run parallel to the front floor
						// edge. It is centred on the midpoint of vertices 6 and 7 by backing off
						// half its width along that angle.
						if (this.m_useRowLabel) {													
							AffineTransform af = new AffineTransform();	
							af.setToRotation(m_ang1, 0, 0);
							af.scale(m_transZ / 3.5, m_transZ / 3.5);
							
							g2d.setFont(this.m_rowLabelFont.deriveFont(af));	
							
							double fw = (this.m_rowLabelFont.getStringBounds(
									m_rowLabel,
									new FontRenderContext(
											this.m_rowLabelFont.getTransform(),
											false, false)).getWidth());
							
							double fh = (this.m_rowLabelFont.getStringBounds(
									m_rowLabel,
									new FontRenderContext(
											this.m_rowLabelFont.getTransform(),
											false, false)).getHeight());
									
							double ul = fw * (this.m_transZ/3.5);
							double vl = fh * (this.m_transZ/3.5);

							double x = 0;
							double y = 0;
							// The title is then moved outward by rlabW plus a few text heights.
							// Since cos(-m_rotY - PI/2) equals -cos(PI/2 - m_rotY), both branches
							// push the same way; they differ only in using 3 or 2 text heights for
							// x.
							if (m_rotY > 0) {
								x = ((vertfull[6].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang1) * (ul/2.0)) 
								+ (Math.cos((Math.PI/2) - m_rotY) * ((rlabW) + 3 * vl)); 
			
								y = ((vertfull[6].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang1) * (ul/2.0)) 
								+ (Math.sin((Math.PI/2) - m_rotY) * (rlabW + 2 * vl));
							} else {
								x = ((vertfull[6].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang1) * (ul/2.0)) 
								- (Math.cos((-m_rotY) - Math.PI/2) * ((rlabW) + 2 * vl)); 
		
								y = ((vertfull[6].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang1) * (ul/2.0))
								+ (Math.sin((Math.PI/2) - m_rotY) * (rlabW + 2 * vl));
							}
							g2d.setColor(getForeground());
							
							g2d.drawString(m_rowLabel, 
									(int)x, 
									(int)y);
							
															
						}
						
						
						// clabW tracks the widest column label plus 5 px, so the column title can
						// clear them.
						int clabW = 0;
						// Both branches rotate column labels by m_ang1, parallel to the front
						// floor edge.
						if (this.m_useColumnLabels) {
							g2d.setColor(getForeground());
							AffineTransform af = new AffineTransform();
							if (m_rotY > 0) {								
								af.setToRotation(m_ang1, 0, 0);
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							} else {								
								af.setToRotation(m_ang1, 0, 0);								
								
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
								
							}	
										
							g2d.setFont(this.m_columnLabelsFont.deriveFont(af));			
													
							// Labels are read from the end (index size - 1 - z) because
							// dataChanged places data column c at z position cols - 1 - c.
							for (int z = 0; z < this.m_columnLabels.size(); z++) {						
								
								double l = (this.m_columnLabelsFont.getStringBounds(
										(String) this.m_columnLabels.elementAt(this.m_columnLabels.size() - 1 - z),
										new FontRenderContext(
												this.m_columnLabelsFont.getTransform(),
												false, false)).getWidth() * this.m_transZ/3.5);
								
								if ((l+5) > clabW) {
									clabW = (int)(l + 5);
								}
								
								// Positive m_rotY anchors the labels just outside the left floor
								// edge (x = -0.51) and ends each text at the anchor. Otherwise
								// they start at the right floor edge (x = 0.51), nudged 2 units
								// along scaled z.
								if (m_rotY > 0) {									
									JPVChart.Vertex v = new JPVChart.Vertex(-0.51, -0.5, z * m_sizeZ - 0.51);
									v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
									v = v.rotateY(cY, sY);
									v = v.rotateX(cX, sX);								
									
									int x1 = (int)(l * Math.cos(m_ang1));
									int y1 = (int)(l * Math.sin(m_ang1));
									
									g2d.drawString((String) this.m_columnLabels.elementAt(this.m_columnLabels.size() - 1- z), 
											(int)(v.x * m_transZ) - x1 - 5, (int)(v.y * m_transZ) - y1 + 5);
								} else {									
									JPVChart.Vertex v = new JPVChart.Vertex(0.51, -0.5, z * m_sizeZ - 0.51);								
									v = v.scale(m_scaleX, m_scaleY, m_scaleZ);								
									v.z = v.z + 2;
									v = v.rotateY(cY, sY);
									v = v.rotateX(cX, sX);							
							
									g2d.drawString((String) this.m_columnLabels.elementAt(this.m_columnLabels.size() -1 - z),
											(int)(v.x * m_transZ) + 5, (int)(v.y * m_transZ) + 5);
								}	
							}
						}
						
						// The column title runs at m_ang2, parallel to edge 6-1. The projection is
						// only scaling and rotation, so the parallel edge 7-0 has the same screen
						// angle. The title is centred on edge 0-7 for positive m_rotY, otherwise
						// on edge 6-1, then moved outward along m_ang1 by clabW plus text heights.
						if (this.m_useColumnLabel) {				
							g2d.setColor(getForeground());
							
							AffineTransform af = new AffineTransform();	
							af.setToRotation(m_ang2, 0, 0);
							af.scale(m_transZ / 3.5, m_transZ / 3.5);
							
							g2d.setFont(this.m_columnLabelFont.deriveFont(af));	
							
							double fw = (this.m_columnLabelFont.getStringBounds(
									m_columnLabel,
									new FontRenderContext(
											this.m_columnLabelFont.getTransform(),
											false, false)).getWidth());
							
							double fh = (this.m_columnLabelFont.getStringBounds(
									m_columnLabel,
									new FontRenderContext(
											this.m_columnLabelFont.getTransform(),
											false, false)).getHeight());
									
							double ul = fw * (this.m_transZ/3.5);
							double vl = fh * (this.m_transZ/3.5);

							double x = 0;
							double y = 0;
							if (m_rotY > 0) {
								x = ((vertfull[0].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang2) * (ul/2.0)) 
								- (Math.cos(m_ang1) * (clabW + 3 * vl)); 
			
								y = ((vertfull[0].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang2) * (ul/2.0)) 
								- (Math.sin(m_ang1) * (clabW + 2 * vl));
							} else {
								x = ((vertfull[6].x + vertfull[1].x)/2.0) 
								- (Math.cos(m_ang2) * (ul/2.0)) 
								+ (Math.cos(m_ang1) * (clabW + 2 * vl)); 
		
								y = ((vertfull[6].y + vertfull[1].y)/2.0)
								- (Math.sin(m_ang2) * (ul/2.0))
								+ (Math.sin(m_ang1) * (clabW + 2 * vl));
							}
							
							g2d.drawString(m_columnLabel, 
									(int)x, 
									(int)y);
							
															
						}						
						
					} else {
						// Column-centric layout swaps the roles. Column labels go along the front
						// edge at x positions, and row labels go along a side edge at z positions,
						// read in data order because rows are not reversed.
						int clabW = 0;
						if (this.m_useColumnLabels) {
							g2d.setColor(getForeground());
							AffineTransform af = new AffineTransform();
							if (m_rotY < 0) {								
								// Same tilt rule as the row labels in the row-centric layout.
								af.setToRotation(-m_rotY - Math.PI / 2d, 0, 0);
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							} else {								
								af.setToRotation(Math.PI/2d - m_rotY, 0, 0);								
								
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							}					
												
							g2d.setFont(this.m_columnLabelsFont.deriveFont(af));				
														
							for (int x = 0; x < this.m_columnLabels.size(); x++) {							
								double l = (this.m_columnLabelsFont.getStringBounds(
										(String) this.m_columnLabels.elementAt(x),
										new FontRenderContext(
												this.m_columnLabelsFont.getTransform(),
												false, false)).getWidth() * this.m_transZ/3.5);
								
								if ((l+5) > clabW) {
									clabW = (int)(l + 5);
								}
									if (m_rotY < 0) {									
										JPVChart.Vertex v = new JPVChart.Vertex(x * m_sizeX - 0.51, -0.5, 0.51);								
										v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
										v = v.rotateY(cY, sY);
										v = v.rotateX(cX, sX);								
										
										int x1 = (int)(l * Math.cos(-m_rotY - Math.PI / 2d));
										int y1 = (int)(l * Math.sin(-m_rotY - Math.PI / 2d));
										
										g2d.drawString((String) this.m_columnLabels.elementAt(x),
												(int)(v.x * m_transZ) - x1 - 5, (int)(v.y * m_transZ) - y1 + 5);								
									} else {
										JPVChart.Vertex v = new JPVChart.Vertex(x * m_sizeX - 0.51, -0.5, 0.51);								
										v = v.scale(m_scaleX, m_scaleY, m_scaleZ);								
										v.z = v.z + 2;
										
										v = v.rotateY(cY, sY);
										v = v.rotateX(cX, sX);							
								
										g2d.drawString((String) this.m_columnLabels.elementAt(x),
												(int)(v.x * m_transZ) + 5, (int)(v.y * m_transZ) + 5);
									}	
							}
						}
						
						// Column title along the front edge, placed the way the row title is in
						// the row-centric layout.
						if (this.m_useColumnLabel) {													
							g2d.setColor(getForeground());
							
							AffineTransform af = new AffineTransform();	
							af.setToRotation(m_ang1, 0, 0);
							af.scale(m_transZ / 3.5, m_transZ / 3.5);
							
							g2d.setFont(this.m_columnLabelFont.deriveFont(af));	
							
							double fw = (this.m_columnLabelFont.getStringBounds(
									m_columnLabel,
									new FontRenderContext(
											this.m_columnLabelFont.getTransform(),
											false, false)).getWidth());
							
							double fh = (this.m_columnLabelFont.getStringBounds(
									m_columnLabel,
									new FontRenderContext(
											this.m_columnLabelFont.getTransform(),
											false, false)).getHeight());
									
							double ul = fw * (this.m_transZ/3.5);
							double vl = fh * (this.m_transZ/3.5);

							double x = 0;
							double y = 0;
							if (m_rotY > 0) {
								x = ((vertfull[6].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang1) * (ul/2.0)) 
								+ (Math.cos((Math.PI/2d) - m_rotY) * ((clabW) + 3 * vl)); 
			
								y = ((vertfull[6].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang1) * (ul/2.0)) 
								+ (Math.sin((Math.PI/2d) - m_rotY) * (clabW + 2 * vl));
							} else {
								x = ((vertfull[6].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang1) * (ul/2.0)) 
								- (Math.cos((-m_rotY) - Math.PI/2d) * ((clabW) + 2 * vl)); 
		
								y = ((vertfull[6].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang1) * (ul/2.0))
								+ (Math.sin((Math.PI/2d) - m_rotY) * (clabW + 2 * vl));
							}
							
							g2d.drawString(m_columnLabel, 
									(int)x, 
									(int)y);
							
															
						}	
						
						// Row labels along the side edges, anchored and tilted like the
						// row-centric column labels, with rlabW tracking their widest width plus 5
						// px.
						int rlabW = 0;
						if (this.m_useRowLabels) {
							g2d.setColor(getForeground());
							AffineTransform af = new AffineTransform();
							if (m_rotY > 0) {								
								af.setToRotation(m_ang1, 0, 0);
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							} else {								
								af.setToRotation(m_ang1, 0, 0);								
								
								af.scale(m_transZ / 3.5, m_transZ / 3.5);
							}					
												
							g2d.setFont(this.m_rowLabelsFont.deriveFont(af));				
							g2d.setColor(getForeground());
							for (int z = 0; z < this.m_rowLabels.size(); z++) {							
								double l = (this.m_rowLabelsFont.getStringBounds(
										(String) this.m_rowLabels.elementAt(z),
										new FontRenderContext(
												this.m_rowLabelsFont.getTransform(),
												false, false)).getWidth() * this.m_transZ/3.5);
								
								if ((l + 5) > rlabW) {
									rlabW = (int)(l + 5);
								}
									
								if (m_rotY > 0) {									
									JPVChart.Vertex v = new JPVChart.Vertex(-0.51, -0.5, z * m_sizeZ - 0.51);								
									v = v.scale(m_scaleX, m_scaleY, m_scaleZ);								
									v = v.rotateY(cY, sY);
									v = v.rotateX(cX, sX);								
									
									int x1 = (int)(l * Math.cos(m_ang1));
									int y1 = (int)(l * Math.sin(m_ang1));
									
									g2d.drawString((String) this.m_rowLabels.elementAt(z),
											(int)(v.x * m_transZ) - x1 - 5, (int)(v.y * m_transZ) - y1 + 5);
								} else {									
									JPVChart.Vertex v = new JPVChart.Vertex(0.51, -0.5, z * m_sizeZ - 0.51);								
									v = v.scale(m_scaleX, m_scaleY, m_scaleZ);								
									v.z = v.z + 2;
									v = v.rotateY(cY, sY);
									v = v.rotateX(cX, sX);
									g2d.drawString((String) this.m_rowLabels.elementAt(z),
											(int)(v.x * m_transZ) + 5, (int)(v.y * m_transZ) + 5);
								}	
							}
						}
						
						// Row title along the z direction at m_ang2, placed like the column title
						// in the row-centric layout.
						if (this.m_useRowLabel) {													
							g2d.setColor(getForeground());
							
							AffineTransform af = new AffineTransform();	
							af.setToRotation(m_ang2, 0, 0);
							af.scale(m_transZ / 3.5, m_transZ / 3.5);
							
							g2d.setFont(this.m_rowLabelFont.deriveFont(af));	
							
							double fw = (this.m_rowLabelFont.getStringBounds(
									m_rowLabel,
									new FontRenderContext(
											this.m_rowLabelFont.getTransform(),
											false, false)).getWidth());
							
							double fh = (this.m_rowLabelFont.getStringBounds(
									m_rowLabel,
									new FontRenderContext(
											this.m_rowLabelFont.getTransform(),
											false, false)).getHeight());
									
							double ul = fw * (this.m_transZ/3.5);
							double vl = fh * (this.m_transZ/3.5);

							double x = 0;
							double y = 0;
							if (m_rotY > 0) {
								x = ((vertfull[0].x + vertfull[7].x)/2.0) 
								- (Math.cos(m_ang2) * (ul/2.0)) 
								- (Math.cos(m_ang1) * (rlabW + 3 * vl)); 
			
								y = ((vertfull[0].y + vertfull[7].y)/2.0)
								- (Math.sin(m_ang2) * (ul/2.0)) 
								- (Math.sin(m_ang1) * (rlabW + 2 * vl));
							} else {
								x = ((vertfull[6].x + vertfull[1].x)/2.0) 
								- (Math.cos(m_ang2) * (ul/2.0)) 
								+ (Math.cos(m_ang1) * (rlabW + 2 * vl)); 
		
								y = ((vertfull[6].y + vertfull[1].y)/2.0)
								- (Math.sin(m_ang2) * (ul/2.0))
								+ (Math.sin(m_ang1) * (rlabW + 2 * vl));
							}
							
							g2d.drawString(m_rowLabel, 
									(int)x, 
									(int)y);
							
														
						}
					}
					
					// Foreground grid lines are drawn after the surface so they lie over it; they
					// need grid lines on and a positive interval.
					if (m_gridLinesInForeground) {
						if (m_useGridLines) {
							if (m_interval > 0) {
								// Pixels per data unit, taken from the front-left vertical edge
								// 7-4. Edges 7-4 and 6-5 are drawn in the foreground colour. Each
								// interval line then crosses the front edge 7-6 and one side
								// chosen by the sign of m_rotY.
								double unitsz = (vertfull[7].y - vertfull[4].y) / maxZ;
									g2d.setColor(getForeground());
									g2d.drawLine((int)vertfull[7].x, (int)(vertfull[7].y), (int)vertfull[4].x, 
											(int)(vertfull[4].y));
									g2d.drawLine((int)vertfull[6].x, (int)(vertfull[6].y), (int)vertfull[5].x, 
											(int)(vertfull[5].y));
									g2d.setColor(m_gridColor);
									for (double j = m_interval; j < maxZ; j += m_interval) {
										g2d.drawLine((int)vertfull[7].x, (int)(vertfull[7].y - (unitsz * j)), (int)vertfull[6].x, 
												(int)(vertfull[6].y - (unitsz * j)));
										
										if (m_rotY < 0) {
											g2d.drawLine((int)vertfull[6].x, (int)(vertfull[6].y - (unitsz * j)), (int)vertfull[1].x, 
													(int)(vertfull[1].y - (unitsz * j)));									
										} else {
											g2d.drawLine((int)vertfull[7].x, (int)(vertfull[7].y - (unitsz * j)), (int)vertfull[0].x, 
													(int)(vertfull[0].y - (unitsz * j)));									
										}
									}							
								
							} 
							
						}				
					}
				}
				
				// Releases the cache's Graphics; the image itself stays in m_img until code
				// elsewhere clears it.
				g2d.dispose();				
			}
			
			
			// Everything from here on is drawn straight onto g on every paint and never cached.
			g.drawImage(this.m_img, 0, 0, this);			
			
			
			// The title is centred horizontally with its baseline one text height plus 2 px below
			// the top, and the pan does not move it.
			if (m_title.length() != 0) {
				g.setFont(m_titleFont);
				g.setColor(getForeground());
				double hf = (m_titleFont.getStringBounds(
						m_title,
						new FontRenderContext(
								m_titleFont.getTransform(),
								false, false)).getHeight());
				double wf = (m_titleFont.getStringBounds(
						m_title,
						new FontRenderContext(
								m_titleFont.getTransform(),
								false, false)).getWidth());					
				
				g.drawString(m_title,					
					(int)(getWidth() / 2 - wf / 2.0),
					(int) (hf + 2));
			}
			
			// Applying the pan to g gives the overlay the same pan-free coordinates as the cached
			// drawing; it is undone before the custom labels.
			g.translate((int)m_transX, (int)m_transY);

			// Selection overlay: outlines the cells around the selected vertex with that vertex at
			// its edited height.
			if (m_selected) {
					JPVChart.Vertex v;
					double val;
					
					//is the user dragging? (or making changes)
					if (m_dragging) {
						// The grid is [row][column] or [column][row] depending on the layout.
						if (m_rowCentric) {
							v = m_verts[m_selectedRow][m_selectedColumn];
						} else {								
							v = m_verts[m_selectedColumn][m_selectedRow];
						}
											
						v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
						
						v = v.rotateY(cY, sY);
						v = v.rotateX(cX, sX);
						
						v = v.scale(m_transZ, m_transZ, m_transZ);
						
						// Dragged pixels become data units through the pixel height of edge 6-5
						// divided by maxZ. That height is negative because screen y grows
						// downward, so dragging up raises the value. Example: maxZ 100 and an edge
						// of -200 px give -2 px per unit, so a vertex at y 50 dragged to 30 adds
						// -(20 / -2) = 10. A positive m_round rounds to the nearest multiple: 23
						// with m_round 5 gives (int)(25.5 / 5) = 5, so 25. The int cast truncates
						// toward zero.
						if (m_round > 0) {
							int h = (int)( (-((v.y-m_dragY) / ((vertfull[5].y - vertfull[6].y) / maxZ)) + 
									getValue(m_selectedRow, m_selectedColumn) + m_round / 2) / m_round);
							val = h * m_round;

							m_edit.setDouble( val);
						} else {
							m_edit.setDouble(-((v.y-m_dragY) / ((vertfull[5].y - vertfull[6].y) / maxZ)) + 
									getValue(m_selectedRow, m_selectedColumn));
						}
					}
					
					// Model height of m_edit's value, using the value / m_maxVal - 0.5 mapping of
					// dataChanged. This runs even when no drag is active, so whatever m_edit holds
					// sets the outline height.
					val = (m_edit.getDouble() / m_maxVal) - 0.5;	
					
					//the selection outline is drawn by sub-divisions
					int depth = Math.min(m_subsets, 2);
					
					// Outlines subdivide at most 2 levels. pr, nr, pc and nc clamp the
					// neighbouring rows and columns to the grid, so a vertex in row 0 projects
					// only rows 0 and 1.
					int pr = Math.max(0, m_selectedRow - 1);
			    	int nr = Math.min(m_rows.size() - 1, m_selectedRow + 1);
			    	int pc = Math.max(0, m_selectedColumn - 1);
			    	int nc = Math.min(m_columns.size() - 1, m_selectedColumn + 1);					
				
						//bascially what we are doing is selecting around the row and 
						//column only those panels that share this row or column. We are 
						// going a +/- 1 panel in all directions.
			    		//we here check to make sure we don't go off bounds in building
			    		//our scale.
						if (m_rowCentric) {
							// Only the clamped neighbourhood is projected; other entries stay null
							// and the cases below read only neighbours that exist.
							JPVChart.Vertex[][] vertsl = new JPVChart.Vertex[m_rows.size()][m_columns.size()];			
				    		
						
					    	for (int y = pr; y <= nr; y++) {										
								for (int z = pc; z <= nc; z++) {											
									if ((y != this.m_selectedRow) || (z != this.m_selectedColumn)) {
										vertsl[y][z] = m_verts[y][z].scale(m_scaleX, m_scaleY, m_scaleZ);
										vertsl[y][z] = vertsl[y][z].rotateY(cY, sY);
										vertsl[y][z] = vertsl[y][z].rotateX(cX, sX);
										vertsl[y][z].x *= m_transZ;
										vertsl[y][z].y *= m_transZ;
												
									} else {
										// The selected vertex is projected at the edited height
										// val instead of its stored height.
										vertsl[y][z] = m_verts[y][z].scale(1, 1, 1);
										vertsl[y][z].y = val;
										vertsl[y][z] = vertsl[y][z].scale(m_scaleX, m_scaleY, m_scaleZ);
										
										vertsl[y][z] = vertsl[y][z].rotateY(cY, sY);
										vertsl[y][z] = vertsl[y][z].rotateX(cX, sX);
										
										vertsl[y][z].x *= m_transZ;
										vertsl[y][z].y *= m_transZ;									
									}
								}
							}
					    	
					    	
					    	//in depth rendering
							int y = m_selectedRow;
							int z = m_selectedColumn;
							
							// Places the editor 10 px right of the projected vertex; the pan is
							// added back because the points here are pan-free.
							fixEdit(0, false, (int)vertsl[y][z].x + (int) m_transX + 10, (int)vertsl[y][z].y + (int) m_transY);
							
								//case 1, if both exist, we get optimal 4 panels combination for scale.
								//otw, 3 or 2 or even 1 panel(s) is (are) left.
							if ((y+1 < m_rows.size()) && (z-1 >= 0)) {
								// Each case outlines one of the four cells that share the selected
								// vertex and runs only when both of that cell's neighbours exist,
								// so a vertex at row 0, column 0 gets only case 2.
								// drawPlaneSelected uses only the x and y arguments.
								drawPlaneSelected(g,
										vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
										vertsl[y+1][z].x, vertsl[y+1][z].y, m_verts[y+1][z].y,
										vertsl[y+1][z-1].x, vertsl[y+1][z-1].y, m_verts[y+1][z-1].y,
										vertsl[y][z-1].x, vertsl[y][z-1].y, m_verts[y][z-1].y,
										(m_verts[y][z].z + m_verts[y][z].x)/2.0 + 0.5, (m_verts[y][z-1].z + m_verts[y][z-1].x)/2.0 + 0.5,
										depth);
							}
							
							//case 2
							if ((y+1 < m_rows.size()) && (z+1 < m_columns.size())) {
								drawPlaneSelected(g,
										vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
										vertsl[y+1][z].x, vertsl[y+1][z].y, m_verts[y+1][z].y,
										vertsl[y+1][z+1].x, vertsl[y+1][z+1].y, m_verts[y+1][z+1].y,
										vertsl[y][z+1].x, vertsl[y][z+1].y, m_verts[y][z+1].y,
										(m_verts[y][z].z + m_verts[y][z].x)/2.0 + 0.5, (m_verts[y][z+1].z + m_verts[y][z+1].x)/2.0 + 0.5,
										depth);
							}
							
							//case 3
							if ((y-1 >= 0) && (z-1 >= 0)) {
								drawPlaneSelected(g,
										vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
										vertsl[y-1][z].x, vertsl[y-1][z].y, m_verts[y-1][z].y,
										vertsl[y-1][z-1].x, vertsl[y-1][z-1].y, m_verts[y-1][z-1].y,
										vertsl[y][z-1].x, vertsl[y][z-1].y, m_verts[y][z-1].y,
										(m_verts[y][z].z + m_verts[y][z].x)/2.0+0.5, (m_verts[y][z-1].z + m_verts[y][z-1].x)/2.0 + 0.5,
										depth);
							}
						
							//case4
							
							if ((y-1 >= 0) && (z+1 < m_columns.size())) {
								drawPlaneSelected(g,
										vertsl[y][z].x, vertsl[y][z].y, m_verts[y][z].y,
										vertsl[y-1][z].x, vertsl[y-1][z].y, m_verts[y-1][z].y,
										vertsl[y-1][z+1].x, vertsl[y-1][z+1].y, m_verts[y-1][z+1].y,
										vertsl[y][z+1].x, vertsl[y][z+1].y, m_verts[y][z+1].y,
										(m_verts[y][z].z + m_verts[y][z].x)/2.0 + 0.5, (m_verts[y][z+1].z + m_verts[y][z+1].x)/2.0 + 0.5,
										depth);
							}
						} else {					
							//columncentric
							JPVChart.Vertex[][] vertsl = new JPVChart.Vertex[m_columns.size()][m_rows.size()];			
				    		
						
					    	for (int y = pr; y <= nr; y++) {										
								for (int z = pc; z <= nc; z++) {											
									if ((y != this.m_selectedRow) || (z != this.m_selectedColumn)) {
										vertsl[z][y] = m_verts[z][y].scale(m_scaleX, m_scaleY, m_scaleZ);
										vertsl[z][y] = vertsl[z][y].rotateY(cY, sY);
										vertsl[z][y] = vertsl[z][y].rotateX(cX, sX);
										vertsl[z][y].x *= m_transZ;
										vertsl[z][y].y *= m_transZ;
												
									} else {
										vertsl[z][y] = m_verts[z][y].scale(1, 1, 1);
										vertsl[z][y].y = val;
										vertsl[z][y] = vertsl[z][y].scale(m_scaleX, m_scaleY, m_scaleZ);
										
										vertsl[z][y] = vertsl[z][y].rotateY(cY, sY);
										vertsl[z][y] = vertsl[z][y].rotateX(cX, sX);
										
										vertsl[z][y].x *= m_transZ;
										vertsl[z][y].y *= m_transZ;									
									}
								}
							}			
					    	
					    	//in depth rendering
							int z = m_selectedColumn;
							int y = m_selectedRow;
							
							// Column-centric grid is [column][row], so the same four cells are
							// addressed with z first.
							fixEdit(0, false, (int)vertsl[z][y].x + (int) m_transX + 10, (int)vertsl[z][y].y + (int) m_transY);
					    	
								//case 1, if both exist, we get optimal 4 panels combination for scale.
								//otw, 3 or 2 or even 1 panel(s) is (are) left.
							if ((z+1 < m_columns.size()) && (y+1 < m_rows.size())) {
								drawPlaneSelected(g,
										vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
										vertsl[z+1][y].x, vertsl[z+1][y].y, m_verts[z+1][y].y,
										vertsl[z+1][y+1].x, vertsl[z+1][y+1].y, m_verts[z+1][y+1].y,
										vertsl[z][y+1].x, vertsl[z][y+1].y, m_verts[z][y+1].y,
										(m_verts[z][y].z + m_verts[z][y].x)/2.0 + 0.5, (m_verts[z][y+1].z + m_verts[z][y+1].x)/2.0 + 0.5,
										depth);
							}
							
							//case 2
							if ((z-1 >= 0) && (y-1 >= 0)) {
								drawPlaneSelected(g,
										vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
										vertsl[z-1][y].x, vertsl[z-1][y].y, m_verts[z-1][y].y,
										vertsl[z-1][y-1].x, vertsl[z-1][y-1].y, m_verts[z-1][y-1].y,
										vertsl[z][y-1].x, vertsl[z][y-1].y, m_verts[z][y-1].y,
										(m_verts[z][y].z + m_verts[z][y].x)/2.0 + 0.5, (m_verts[z][y-1].z + m_verts[z][y-1].x)/2.0 + 0.5,
										depth);
							}
							
							//case 3
							if ((z-1 >= 0) && (y+1 < m_rows.size())) {
								drawPlaneSelected(g,
										vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
										vertsl[z-1][y].x, vertsl[z-1][y].y, m_verts[z-1][y].y,
										vertsl[z-1][y+1].x, vertsl[z-1][y+1].y, m_verts[z-1][y+1].y,
										vertsl[z][y+1].x, vertsl[z][y+1].y, m_verts[z][y+1].y,
										(m_verts[z][y].z + m_verts[z][y].x)/2.0+0.5, (m_verts[z][y+1].z + m_verts[z][y+1].x)/2.0 + 0.5,
										depth);
							}
						
							//case4
							
							if ((z+1 < m_columns.size()) && (y-1 >= 0)) {
								drawPlaneSelected(g,
										vertsl[z][y].x, vertsl[z][y].y, m_verts[z][y].y,
										vertsl[z+1][y].x, vertsl[z+1][y].y, m_verts[z+1][y].y,
										vertsl[z+1][y-1].x, vertsl[z+1][y-1].y, m_verts[z+1][y-1].y,
										vertsl[z][y-1].x, vertsl[z][y-1].y, m_verts[z][y-1].y,
										(m_verts[z][y].z + m_verts[z][y].x)/2.0 + 0.5, (m_verts[z][y-1].z + m_verts[z][y-1].x)/2.0 + 0.5,
										depth);
							}
						}
		    	}
			// Removes the pan so paintCustomLabels receives g as it came in.
			g.translate(-(int)m_transX, -(int)m_transY);
			this.paintCustomLabels(g);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Draws quad a-b-c-d, given as screen x and y plus model height, by splitting it into four
	 * depth times using the edge midpoints and the average of all four corners. Depth 2 gives 16
	 * pieces. The a-b half is shaded from alt1 to the mean of alt1 and alt2, and the c-d half from
	 * that mean to alt2. Each leaf is filled with getAltitudeColor of its mean height and mean
	 * shade, or only outlined in wireframe mode.
	 */
	void drawPlane(Graphics g2d, double ax, double ay, double az, double bx, double by, double bz,
			double cx, double cy, double cz, double dx, double dy, double dz, double alt1, double alt2,
			int depth) {
		
		if (depth > 0) {
			//we just sub-divide and get new points.
			drawPlane(g2d, ax, ay, az, 
					(ax + bx)/2.0, (ay + by)/2.0, (az + bz)/2.0,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					(ax + dx)/2.0, (ay + dy)/2.0, (az + dz)/2.0,
					(alt1),((alt1+alt2)/2.0),
					depth - 1);
			
			drawPlane(g2d,
					(ax + bx)/2.0, (ay + by)/2.0, (az + bz)/2.0, bx, by, bz,
					(bx + cx)/2.0, (by + cy)/2.0, (bz + cz)/2.0,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					alt1, (alt1+alt2)/2.0,
					depth - 1);
			
			drawPlane(g2d,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0, 
					(bx + cx)/2.0, (by + cy)/2.0, (bz + cz)/2.0, cx, cy, cz,
					(cx + dx)/2.0, (cy + dy)/2.0, (cz + dz)/2.0,
					(alt1+alt2)/2.0, alt2,
					depth - 1);
				
			drawPlane(g2d,
					(ax + dx)/2.0, (ay + dy)/2.0, (az + dz)/2.0, 
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					(cx + dx)/2.0, (cy + dy)/2.0, (cz + dz)/2.0, dx, dy, dz,
					(alt1+alt2)/2.0, alt2,
					depth - 1);				
			
		} else {
		
			
			int[] x = new int[4];
			int[] y = new int[4];
			//here it is plain, straight drawing of the points.
			//and no subdivisions.
			x[0] = (int)ax;
			x[1] = (int)bx;
			x[2] = (int)cx;
			x[3] = (int)dx;
			
			y[0] = (int)ay;
			y[1] = (int)by;
			y[2] = (int)cy;
			y[3] = (int)dy;
			
			if (m_wireframe) {						
				g2d.setColor(m_outlineColor);
				
				g2d.drawPolygon(x, y, 4);
			} else {			
				g2d.setColor(getAltitudeColor(((az + bz + cz + dz)/4.0), ((alt1+alt2)/2.0)));
				g2d.fillPolygon(x, y, 4);
			}
			
		}
		
		// Outlines the whole cell after its pieces so the outline lies on top. depth equals
		// m_subsets only on the outermost call from paint0, so inner pieces get no outline.
		if (m_drawOutlines && depth == m_subsets) {		
			int[] x = new int[4];
			int[] y = new int[4];
			//outline of the whole, undivided panel.
			x[0] = (int)ax;
			x[1] = (int)bx;
			x[2] = (int)cx;
			x[3] = (int)dx;
			
			y[0] = (int)ay;
			y[1] = (int)by;
			y[2] = (int)cy;
			y[3] = (int)dy;
			
			g2d.setColor(m_outlineColor);
			g2d.drawPolygon(x, y, 4);				
		}
	}
	
	/**
	 * Same subdivision as drawPlane, but every leaf is only outlined in m_selectedColor; heights
	 * and shades are passed along but not read.
	 */
	void drawPlaneSelected(Graphics g2d, double ax, double ay, double az, double bx, double by, double bz,
			double cx, double cy, double cz, double dx, double dy, double dz, double alt1, double alt2,
			int depth) {
		
		if (depth > 0) {
			//we just sub-divide and get new points.
			drawPlaneSelected(g2d, ax, ay, az, 
					(ax + bx)/2.0, (ay + by)/2.0, (az + bz)/2.0,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					(ax + dx)/2.0, (ay + dy)/2.0, (az + dz)/2.0,
					(alt1),(alt1+alt2)/2.0,
					depth - 1);
			
			drawPlaneSelected(g2d,
					(ax + bx)/2.0, (ay + by)/2.0, (az + bz)/2.0, bx, by, bz,
					(bx + cx)/2.0, (by + cy)/2.0, (bz + cz)/2.0,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					alt1, (alt1+alt2)/2.0,
					depth - 1);
			
			drawPlaneSelected(g2d,
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0, 
					(bx + cx)/2.0, (by + cy)/2.0, (bz + cz)/2.0, cx, cy, cz,
					(cx + dx)/2.0, (cy + dy)/2.0, (cz + dz)/2.0,
					(alt1+alt2)/2.0, alt2,
					depth - 1);
				
			drawPlaneSelected(g2d,
					(ax + dx)/2.0, (ay + dy)/2.0, (az + dz)/2.0, 
					(ax + bx + cx + dx)/4.0, (ay + by + cy + dy)/4.0, (az + bz + cz + dz)/4.0,
					(cx + dx)/2.0, (cy + dy)/2.0, (cz + dz)/2.0, dx, dy, dz,
					(alt1+alt2)/2.0, alt2,
					depth - 1);				
			
		} else {
		
			
			int[] x = new int[4];
			int[] y = new int[4];
			//here it is plain, straight drawing of the points.
			//and no subdivisions.
			x[0] = (int)ax;
			x[1] = (int)bx;
			x[2] = (int)cx;
			x[3] = (int)dx;
			
			y[0] = (int)ay;
			y[1] = (int)by;
			y[2] = (int)cy;
			y[3] = (int)dy;									
				
			g2d.setColor(this.m_selectedColor);
			g2d.drawPolygon(x, y, 4);
		}
	}	
	
	/**
	 * Picks a colour between the first and last palette colours in HSB space, using the row
	 * palette or the column palette by layout. alt is a model height from -0.5 to 0.5, shifted to
	 * 0 to 1 and clamped. shade lowers brightness by (1 - shade) * m_shadeAmt: shade 0.25 with
	 * m_shadeAmt 0.5 darkens by 0.375.
	 */
	public Color getAltitudeColor(double alt, double shade) {		
		//alt is shifted and clamped to [0, 1]
		//0 being light and 1 being dark.
		
		double maxShade = 1; 
				
		// lm is the brightness drop for this piece. Color.HSBtoRGB uses only the fractional part
		// of the hue, so hues past 1 wrap around.
		double lm = (maxShade - shade) * m_shadeAmt;
		
		alt += 0.5;
		
		float[] hsb1 = new float[3];
		float[] hsb2 = new float[3];
		float[] hsb3 = new float[3];
		
		Color c = (Color) (m_rowCentric ? this.m_rowColors : this.m_columnColors).elementAt(0);
		
		Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), hsb1);
		
		alt = Math.max(alt, 0);
		alt = Math.min(alt, 1);		
		
		if (m_rowCentric) {						
			Color last = (Color) this.m_rowColors.elementAt(this.m_rowColors.size() - 1);		
			
			Color.RGBtoHSB(last.getRed(), last.getGreen(), last.getBlue(), hsb2);
			
			// A nearly grey end, with saturation under 0.05, takes the other end's hue so that end
			// does not pull the hue; the gradient then changes only saturation and brightness.
			if (hsb1[1] < 0.05) {
				hsb1[0] = hsb2[0];
			}
			
			if (hsb2[1] < 0.05) {
				hsb2[0] = hsb1[0];
			}
					
			//alt is the color index [0, 1]
			switch (m_rowColorMethod) {
				case 0 :				
					//means start shading from second last color
					//to the last color. Getting the shade gradient
					//here.
					//hsb3 is the delta in between the two so we can
					//sub-divide following the change. 	
	
					hsb3[0] = hsb2[0] - hsb1[0];					
					hsb3[1] = hsb2[1] - hsb1[1];
					hsb3[2] = hsb2[2] - hsb1[2];
					
					
					// Method 0 always moves hue upward. A zero or negative difference gets 1
					// added: first hue 0.9 and last 0.1 give a step of 0.2, and equal hues give a
					// full turn of 1.
					if (hsb3[0] <= 0) {
						hsb3[0] = (1 + hsb2[0]) - hsb1[0];
					}
					
					
					// With m_shading 0 the colour follows alt continuously.
					if (m_shading == 0) {
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * alt), (float)(hsb1[1] + hsb3[1] * 
										alt), (float)(hsb1[2] + hsb3[2] * alt - lm)));					
					
					} else {
						//create an interval;
						//alt is the color.
						double in = (1 / (double)m_shading);
						
						// Otherwise alt is rounded to the nearest multiple of 1 / m_shading. With
						// 4 layers, alt 0.6 gives (int)((0.6 + 0.125) / 0.25) = 2, so 0.5.
						double ind = (int)((alt + in/2d)/in) * in;
					
						
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * ind), (float)(hsb1[1] + hsb3[1] * 
										ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));						
					}					
							
					break;
				case 1 :
					//means start shading from second color
					//to the first color.
					//hsb3 is the delta in between the two so we can
					//sub-divide following the change.
					hsb3[0] = -(hsb1[0] - hsb2[0]);					
					hsb3[1] = -(hsb1[1] - hsb2[1]);
					hsb3[2] = -(hsb1[2] - hsb2[2]);
					
					
					// Method 1 moves hue downward. A zero or positive difference gets 1
					// subtracted: 0.1 to 0.9 steps by -0.2.
					if (hsb3[0] >= 0) {
						hsb3[0] = -((1 + hsb1[0]) - hsb2[0]);
					}
					
					
					if (m_shading == 0) {
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * alt), (float)(hsb1[1] + hsb3[1] * 
										alt), (float)(hsb1[2] + hsb3[2] * alt - lm)));					
					
					} else {
						//create an interval;
						//alt is the color.
						double in = (1 / (double)m_shading);
						
						// Rounds alt to the nearest band exactly as method 0 does.
						double ind = (int)((alt + in/2d)/in) * in;
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * ind), (float)(hsb1[1] + hsb3[1] * 
										ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));						
					}					
							
					break;				
					
				// Banded method. Band width is 1 / m_shading, or with no layers set, 1 over the
				// whole number of intervals in m_maxVal. With maxVal 100 and interval 20 that is
				// 1/5, because * m_interval / m_interval leaves the count unchanged.
				case 2 :	
					double in;
					if (m_shading > 0) {
						in = (1 / (double)m_shading);
					} else  {
						in = (1 / (double)((int)(m_maxVal / m_interval) * m_interval / m_interval));
					}
					
					double ind = (int)((alt + in/2d)/in) * in;	
					
					hsb3[0] = hsb2[0] - hsb1[0];					
					hsb3[1] = hsb2[1] - hsb1[1];
					hsb3[2] = hsb2[2] - hsb1[2];
					
					// Here hue wraps upward only for a negative difference, so equal hues keep a
					// zero step.
					if (hsb3[0] < 0) {
						hsb3[0] = (1 + hsb2[0]) - hsb1[0];
					}					
					
					//shift the hue by 0.5
					float h = (float)(hsb1[0] + hsb3[0] * ind);
					// Bands where ind is an even multiple of in, including 0, have their hue
					// turned half way round, so neighbouring bands differ sharply. With in 0.25,
					// ind 0 and 0.5 are shifted and 0.25 and 0.75 are not. A hue past 1 keeps only
					// its fraction.
					if ((int)(ind/(in*2)) * (in*2) == ind) {
						h += 0.5;
						if (h > 1) {
							h = h - (int)(h);
						}
					}
					
					c = new Color(Color.HSBtoRGB((float)(h), 
							(float)(hsb1[1] + hsb3[1] * 
									ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));									
					break;
				// Method 3 bands like method 2 but moves hue downward, wrapping when the
				// difference is positive.
				case 3 :											
					if (m_shading > 0) {
						in = (1 / (double)m_shading);
					} else  {
						in = (1 / (double)((int)(m_maxVal / m_interval) * m_interval / m_interval));
					}
					
					ind = (int)((alt + in/2d)/in) * in;	
					
					hsb3[0] = -(hsb1[0] - hsb2[0]);					
					hsb3[1] = -(hsb1[1] - hsb2[1]);
					hsb3[2] = -(hsb1[2] - hsb2[2]);
					
					if (hsb3[0] > 0) {
						hsb3[0] = -((1 + hsb1[0]) - hsb2[0]);
					}						
					
					//shift the hue by 0.5
					h = (float)(hsb1[0] + hsb3[0] * ind);
					if ((int)(ind/(in*2)) * (in*2) == ind) {
						h += 0.5;
						if (h > 1) {
							h = h - (int)(h);
						}
					}					
					
					c = new Color(Color.HSBtoRGB((float)(h), 
							(float)(hsb1[1] + hsb3[1] * 
									ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));				
					
					break;
				// Any other method leaves c as the first palette colour, without the brightness
				// drop.
				default:
					break;
			}		
		} else {
			//columncentric
			//hsb2 is receiving the last color index
			Color last = (Color) this.m_columnColors.elementAt(this.m_columnColors.size() - 1);		
			
			// Column-centric mirrors the row branch using the column palette and
			// m_columnColorMethod.
			Color.RGBtoHSB(last.getRed(), last.getGreen(), last.getBlue(), hsb2);
			
			if (hsb1[1] < 0.05) {
				hsb1[0] = hsb2[0];
			}
			
			if (hsb2[1] < 0.05) {
				hsb2[0] = hsb1[0];
			}
					
			//alt is the color index [0, 1]
			switch (m_columnColorMethod) {
				case 0 :				
					//means start shading from second last color
					//to the last color. Getting the shade gradient
					//here.
					//hsb3 is the delta in between the two so we can
					//sub-divide following the change. 	
	
					hsb3[0] = hsb2[0] - hsb1[0];					
					hsb3[1] = hsb2[1] - hsb1[1];
					hsb3[2] = hsb2[2] - hsb1[2];
					
					if (hsb3[0] <= 0) {
						hsb3[0] = (1 + hsb2[0]) - hsb1[0];
					}
					
					if (m_shading == 0) {
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * alt), (float)(hsb1[1] + hsb3[1] * 
										alt), (float)(hsb1[2] + hsb3[2] * alt - lm)));					
					
					} else {
						//create an interval;
						//alt is the color.
						double in = (1 / (double)m_shading);
						
						double ind = (int)((alt + in/2d)/in) * in;
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * ind), (float)(hsb1[1] + hsb3[1] * 
										ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));						
					}			
							
					break;
					
				case 1 :
					//means start shading from second color
					//to the first color.
					//hsb3 is the delta in between the two so we can
					//sub-divide following the change.	
					
					hsb3[0] = -(hsb1[0] - hsb2[0]);					
					hsb3[1] = -(hsb1[1] - hsb2[1]);
					hsb3[2] = -(hsb1[2] - hsb2[2]);
					
					if (hsb3[0] >= 0) {
						hsb3[0] = -((1 + hsb1[0]) - hsb2[0]);
					}
					
					if (m_shading == 0) {
						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * alt), (float)(hsb1[1] + hsb3[1] * 
										alt), (float)(hsb1[2] + hsb3[2] * alt - lm)));					
					
					} else {
						//create an interval;
						//alt is the color.
						double in = (1 / (double)m_shading);
						
						double ind = (int)((alt + in/2d)/in) * in;						
						c = new Color(Color.HSBtoRGB((float)(hsb1[0] + 
								hsb3[0] * ind), (float)(hsb1[1] + hsb3[1] * 
										ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));					
					}					
							
					break;
				
				// Unlike the row branch, the default band count here adds one: maxVal 100 and
				// interval 20 give a width of 1/6.
				case 2 :	
					double in;
					if (m_shading > 0) {
						in = (1 / (double)m_shading);
					} else  {
						in = (1 / (double)((int)(m_maxVal / m_interval) + 1));
					}
					
					double ind = (int)((alt + in/2d)/in) * in;	
					
					hsb3[0] = hsb2[0] - hsb1[0];					
					hsb3[1] = hsb2[1] - hsb1[1];
					hsb3[2] = hsb2[2] - hsb1[2];
					
					if (hsb3[0] < 0) {
						hsb3[0] = (1 + hsb2[0]) - hsb1[0];
					}					
					
					//shift the hue by 0.5
					float h = (float)(hsb1[0] + hsb3[0] * ind);
					if ((int)(ind/(in*2)) * (in*2) == ind) {
						h += 0.5;
						if (h > 1) {
							h = h - (int)(h);
						}
					}
					
					c = new Color(Color.HSBtoRGB((float)(h), 
							(float)(hsb1[1] + hsb3[1] * 
									ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));									
					break;
				case 3 :		
					if (m_shading > 0) {
						in = (1 / (double)m_shading);
					} else  {
						in = (1 / (double)((int)(m_maxVal / m_interval) + 1));
					}
					
					ind = (int)((alt + in/2d)/in) * in;	
					
					hsb3[0] = -(hsb1[0] - hsb2[0]);					
					hsb3[1] = -(hsb1[1] - hsb2[1]);
					hsb3[2] = -(hsb1[2] - hsb2[2]);
					
					if (hsb3[0] > 0) {
						hsb3[0] = -((1 + hsb1[0]) - hsb2[0]);
					}						
					
					//shift the hue by 0.5
					h = (float)(hsb1[0] + hsb3[0] * ind);
					if ((int)(ind/(in*2)) * (in*2) == ind) {
						h += 0.5;
						if (h > 1) {
							h = h - (int)(h);
						}
					}				
					
					c = new Color(Color.HSBtoRGB((float)(h), 
							(float)(hsb1[1] + hsb3[1] * 
									ind), (float)(hsb1[2] + hsb3[2] * ind - lm)));				
					
					break;
					
						
				default:
					break;
			}
		}				
		
		
		return c;
	}	 
	
	/**
	 * With a selection active, a double click accepts the edit, or rejects it when alt is true.
	 * Otherwise it selects the grid vertex whose projected point is nearest the click.
	 */
	public void dblClick(int x, int y, boolean alt) {
		 if (this.m_selected) {
			 if (!alt) {
	     			acceptSet();
	     		} else {
	     			rejectSet();
	     		}
		 } else {
			 // Selection is cleared first, so a click far from every vertex leaves m_selectedRow
			 // at -1 and nothing selected.
			 m_selectedRow = -1;
			 m_selectedColumn = -1;
			 // Squared-distance limit of 50 px. A click 30 px right and 40 px below a vertex gives
			 // 900 + 1600 = 2500, which is not below the limit, so that vertex is not picked. Ties
			 // keep the vertex found first.
			 double mind = 2500;
			 
			 // The click is made pan-free to match the projected points.
			 x -= (int) this.m_transX;
			 y -= (int) this.m_transY;
			 
			 //retrieve the whole row and column sections(surfaces)
			 //we have.
			 if (m_rowCentric) {
				 for (int y0 = 0; y0 < m_rows.size(); y0++) {
					 for (int z0 = 0; z0 < m_columns.size(); z0++) {
						 JPVChart.Vertex v = m_verts[y0][z0];
						
						 v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
						 v = v.rotateY(cY, sY);
						 v = v.rotateX(cX, sX);
						 v.x *= m_transZ;
						 v.y *= m_transZ;				 
						 double d = (x - v.x) * (x - v.x) +
						 	(y - v.y) * (y - v.y); 
						 if (d < mind) {
							 mind = d;
							 m_selectedRow = y0;
							 m_selectedColumn = z0;
						 }
					 }
				 }			 
			 } else {				 
				 for (int y0 = 0; y0 < m_rows.size(); y0++) {
					 for (int z0 = 0; z0 < m_columns.size(); z0++) {
						 // Column-centric grid is [column][row]; the selection is still stored as
						 // row y0 and column z0.
						 JPVChart.Vertex v = m_verts[z0][y0];
						
						 v = v.scale(m_scaleX, m_scaleY, m_scaleZ);
						 v = v.rotateY(cY, sY);
						 v = v.rotateX(cX, sX);
						 v.x *= m_transZ;
						 v.y *= m_transZ;				 
						 double d = (x - v.x) * (x - v.x) +
						 	(y - v.y) * (y - v.y); 
						 if (d < mind) {
							 mind = d;
							 m_selectedRow = y0;
							 m_selectedColumn = z0;							 
						 }
					 }
				 }
				 
			 }
			 
			 
			 // On a hit the chart reports the change and drops the cache, so the next redraw
			 // leaves out the selected cells. The editor then opens at the current value.
			 if (m_selectedRow != -1) {
				 m_selected = true;	

				 fireChartChanged(1);
				 
				 m_img = null;
				 fixEdit(getValue(this.m_selectedRow, this.m_selectedColumn), true,
						 -1, -1);
				 
				 repaint();
				 
			 }			 
				
		 }
	}	
	
	/**
	 * A drag with no edit in progress goes to the base class when zoom, rotate or translate mode
	 * is on or any modifier key is held, and the cache is cleared because the view changes.
	 * Otherwise, with a selection and editing allowed, a drag can start or continue an edit. The
	 * cache is kept during an edit because paint0 draws the edited cells as an overlay.
	 */
	void drag(MouseEvent e) {
		if ((!m_dragging) && ((m_zooming || m_rotating ||
				m_translating || (e.isAltDown()) || (e.isControlDown()) ||
				(e.isMetaDown()) || (e.isShiftDown())))) {			
			m_img = null;
			super.drag(e);
		} else if (m_selected && m_allowEditing) {
			// During an edit drag only the pan-free drag point changes; paint0 recomputes the
			// value from m_dragY.
			if (m_dragging) {
				m_dragX = e.getX() - (int) m_transX;
				m_dragY = e.getY() - (int) m_transY;
				
				repaint();
			} else {
				JPVChart.Vertex v;
				if (m_rowCentric) {
					v = m_verts[m_selectedRow][m_selectedColumn];
				} else {								
					v = m_verts[m_selectedColumn][m_selectedRow];
				}
				
				v = v.scale(m_scaleX, m_scaleY, m_scaleZ);				
				v = v.rotateY(cY, sY);		
				v = v.rotateX(cX, sX);
				
				v.x *= m_transZ;
				v.y *= m_transZ;			
				
				// The edit starts only within 25 px horizontally of the projected selected vertex;
				// the vertical position is not checked.
				if ((v.x - 25 <= e.getX() - m_transX) && 
						(v.x + 25 >= (e.getX() - m_transX))) {
					m_dragX = e.getX() - (int) m_transX;
					m_dragY = e.getY() - (int) m_transY;
					
					// Once set, later drags take the update branch above and skip the view-change
					// branch.
					m_dragging = true;
					
					repaint();								
				}
			}
		}
	}
	
	/**
	 * Builds the model-space points around grid position (row, col) for an image-map shape. It
	 * returns the point itself, then the half-way points toward the previous row, next column,
	 * next row and previous column, in that order.
	 */
	public JPVChart.Vertex[] getNeighbours(int row, int col, Vector rows, Vector columns) {
		boolean fRow = false;
		boolean fCol = false;
		boolean lRow = false;
		boolean lCol = false;
		
		if (row == 0) {
			fRow = true;
		}
		
		if (col == 0) {
			fCol = true;
		}
		
		if (row == rows.size() - 1) {
			lRow = true;
		}
		
		if (col == columns.size() - 1) {
			lCol = true;
		}
		
		// quad selects entries 0, 2, 4, 6 and 8 of the nine samples: the centre and the four
		// straight-line directions.
		int[] quad = new int[]{0, 2, 4, 6, 8}; 
		
		// rr and cc hold each sample's row and column offset: the centre first, then the eight
		// neighbours in a ring starting at (-1, -1).
		int[] rr = new int[]{0, -1, -1, -1, 0, 1, 1, 1, 0};
		
		int[] cc = new int[]{0, -1, 0, 1, 1, 1, 0, -1, -1};
		
		// Model spacing between rows and between columns, the same values dataChanged uses in the
		// row-centric layout.
		double rs = (1d/(rows.size() - 1));
		double cs = (1d/(columns.size() - 1));	
		
		double neighbour = 0;
		
		JPVChart.Vertex[] verts = new JPVChart.Vertex[9];
		// The data column is size - 1 - col because z positions run in reverse column order, as in
		// dataChanged.
		double centre = this.getValue(row, columns.size() - 1 - col);
		
		for (int i = 0; i < 9; i++) {
			// An offset outside the grid is replaced by 0, so the
			// centre value is reused. Only the sampled values are clamped, not the positions: edge
			// midpoints lie half a step outside the grid.
			neighbour = this.getValue(row + 
					(((fRow && (rr[i] < 0) ? 0 : (lRow && (rr[i] > 0) ? 0 : rr[i])))),
					columns.size() - 1 - col - (fCol && cc[i] < 0 ? 0 : (lCol && cc[i] > 0 ? 0 : cc[i])));
			
			 // Each point sits half a step toward its neighbour at the mean height of the two.
			 // With 3 rows (rs 0.5), row 1 with offset -1 gives x = 0.5 - 0.5 - 0.25 = -0.25, half
			 // way to row 0 at -0.5. The height term applies dataChanged's value / m_maxVal - 0.5
			 // mapping to that mean.
			 verts[i] = new JPVChart.Vertex((row * rs) - 0.5 + (rr[i] * rs/2.0), 
					 (neighbour + centre)/(2 * this.m_maxVal) - 0.5, 
					 (col * cs) - 0.5 + (cc[i] * cs/2.0));			
		}
		
		JPVChart.Vertex[] V = new JPVChart.Vertex[quad.length];
		
		for (int i = 0; i < quad.length; i++) {
			V[i] = verts[quad[i]]; 
		}

		return V;
	}
	/**
	 * Projects the points in place with the scale, rotate-Y, rotate-X and zoom steps used by
	 * paint0; the pan is left to the caller.
	 */
	public void applyTransforms(JPVChart.Vertex[] verts) {
		for (int i = 0; i < verts.length; i++) {
			verts[i] = verts[i].scale(m_scaleX, m_scaleY, m_scaleZ);
			verts[i] = verts[i].rotateY(cY, sY);
			verts[i] = verts[i].rotateX(cX, sX);
			verts[i].x *= m_transZ;
			verts[i].y *= m_transZ;
		}
	}
}
