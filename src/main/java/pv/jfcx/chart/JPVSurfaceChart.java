/*
 * Draws an editable surface chart: a grid of data points whose cells are filled with colors
 * blended from each cell's four corner values. dataChanged must run first; it works out the
 * margins, the plot size and the pixel size of one cell, and sets m_img to null. paint0 then
 * rebuilds the cached image only while m_img is null, draws it, and paints over the cells around a
 * selected point using the value being edited, then draws the frame and the labels. dblClick picks
 * the grid point nearest a click and starts an edit, drag moves m_dragY, and paint0 turns that
 * offset into the new value. m_rowCentric swaps the axes: when true, rows run along x and columns
 * along y.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jsp.imgmap.PVCIShape;

/**
 * Surface variant of JPVChart. The int fields below are layout results in pixels, written by
 * dataChanged and read by paint0, dblClick and drag.
 */
public class JPVSurfaceChart extends JPVChart
	{
	/**
	 * Plot-area margins. dataChanged sets left, top and bottom from title and label sizes; right
	 * is always reset to 0 there.
	 */
	int m_graphLeft = 0;
	int m_graphRight = 0;
	int m_graphTop = 0;
	int m_graphBottom = 0;
	/**
	 * Plot size: component size minus the margins.
	 */
	int m_graphW = 0;
	int m_graphH = 0;
	/**
	 * Baseline anchors for the two single axis titles. When row-centric, the column title is drawn
	 * rotated at the left and the row title is centred below; otherwise the roles swap.
	 */
	int m_rowLabelX,m_rowLabelY;
	int m_columnLabelX,m_columnLabelY;
	/**
	 * Pixel size of one cell: plot size integer-divided by the number of gaps between points. For
	 * example, 403 px across 5 points gives 403/4 = 100 px, so 3 px stay unused.
	 */
	int m_setWidth, m_setHeight;
	/**
	 * Recursion depth for paintSet. Each level splits a cell into four, so depth 2 gives 4x4 = 16
	 * flat patches per cell.
	 */
	int m_subsets=2;
	/**
	 * Number of color bands used by getAltitudeColor; 0 means a smooth gradient for color methods
	 * 0 and 1.
	 */
	int m_shading=0;
	/**
	 * Value of the selected point when it was picked; the value dragged in paint0 is an offset
	 * from it.
	 */
	double m_oldval = 0;

	public JPVSurfaceChart()
		{
		super();
		m_type = 4;
		}


 /**
  * No checks are made: 0 or less gives one flat patch per cell. Cells in the cached image change
  * only when m_img is rebuilt, while the selection overlay reads this value on every paint.
  */
 public void setSubsets(int subsets)
 	{
	m_subsets = subsets;
	}


 public int getSubsets()
 	{
	return m_subsets;
	}


 /**
  * Negative values are clamped to 0, which selects the unbanded gradient.
  */
 public void setShadingLayers(int shading)
 	{
	if(shading < 0)
		shading = 0;
	m_shading = shading;
	}


 public int getShadingLayers()
 	{
	return m_shading;
	}



  /**
   * Adds a "Surface" tab bound to this chart to the tool frame built by the superclass.
   */
  public JPVChartToolFrame showTools()
    {

    JPVChartToolFrame p = super.showTools();

    JPVSurfaceToolPanel t = new JPVSurfaceToolPanel();
    t.setChart(this);
    p.addPanel("Surface",t);

    return p;

    }


 /**
  * Paints the whole chart. The outer try swallows any exception, so a failure just ends the paint
  * at that point.
  */
 void paint0(Graphics g)
 	{

	try{

	if(!ok())
		return;

	// Pins the scale minimum to 0, so both colors and the drag-to-value scale run from 0 to
	// m_maxVal.
	m_minVal = 0;

	double pixelHeight = (double)m_graphH/(m_maxVal-m_minVal);

	// Only opaque charts clear their full bounds; transparent ones let the parent show through.
	if(isOpaque())
		{
		g.setColor(getBackground());
		g.fillRect(0,0,getWidth(),getHeight());
		}

	// Centres the title horizontally with its baseline 4 px above the plot; dataChanged reserves
	// title height + 4 for m_graphTop.
	if(m_title.length()!=0)
		{
		g.setFont(m_titleFont);
		g.setColor(getForeground());
		double h = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight();
		double w = m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getWidth();
		g.drawString(m_title, (int)(getWidth()/2 - w/2), m_graphTop-4);
		}

	// At least two points in each direction are needed to form even one cell.
	if(m_rows.size()<2 || m_columns.size()<2)
			return;


	// Row-centric: row index grows to the right and column index grows upward, with column 0 on
	// the bottom edge.
	if(m_rowCentric==true)
	{

	// Cells are rendered once into m_img and reused until dataChanged clears it.
	if(m_img==null)
		{
		// Image size is cell count times cell size, so pixels left over from the integer division
		// stay outside it.
		if(isOpaque())
			m_img = new BufferedImage(m_setWidth*(m_rows.size()-1), m_setHeight*(m_columns.size()-1), BufferedImage.TYPE_INT_RGB);
		else
			m_img = new BufferedImage(m_setWidth*(m_rows.size()-1), m_setHeight*(m_columns.size()-1), BufferedImage.TYPE_INT_ARGB_PRE);

		Graphics gr = m_img.getGraphics();

		gr.setColor(m_chartBackground);
		gr.fillRect(0,0,m_graphW-2,m_graphH);


		// Each cell gets its own try, so a cell that fails is skipped and the loop goes on.
		for(int r=0; r<m_rows.size()-1; ++r)
			{
			for(int c=0; c<m_columns.size(); ++c)
				{

				gr.setColor(getCellColor(r,c));
				try{

				// cells touching the selected point are painted separately
				if((m_selectedRow==r || (m_selectedRow==r+1)) && (m_selectedColumn==c || (m_selectedColumn==c-1))) ;
				else
					paintSet(gr, r*m_setWidth, (m_columns.size()-1-c)*m_setHeight, m_setWidth, m_setHeight, getValue(r,c), getValue(r+1,c), getValue(r+1,c-1), getValue(r,c-1), m_subsets );

				}catch(Exception e){}
				}
			}

		gr.dispose();

		}

	// The image is placed 1 px right of the left axis line so that the line stays visible.
	g.drawImage(m_img, m_graphLeft+1, m_graphTop+0, this);


	g.setColor(getForeground());

	// Overlay for the selected point: works out the edited value and repaints the cells that touch
	// that point.
	if(m_selected)
		{
		// Value per pixel of drag: m_round/2 when rounding is on, otherwise 2*m_maxVal/m_graphH.
		// For example, with max 100 and a 200 px plot, that is 1 per pixel.
		double pixelHeights;
		if(m_round>0)
			pixelHeights = m_round/2d;
		else
			pixelHeights = (m_maxVal*2)/m_graphH;

		// The point's own y minus m_dragY, so dragging up raises the value. Right after selection,
		// dblClick sets m_dragY to that y, so newVal starts equal to m_oldval.
		double newVal = m_oldval + ( (m_graphTop + (m_columns.size()-1-m_selectedColumn)*m_setHeight) - m_dragY) * pixelHeights;

		if(m_allowEditing)
		{
		// Rounds down to a multiple of m_round after adding half a step. For example, with step 4
		// and 9.5: (9.5+2)/4 = 2.875, truncated to 2, gives 8.
		if(m_round>0)
			m_edit.setDouble( (int)((newVal+m_round/2)/m_round)*m_round);
		else
			m_edit.setDouble(newVal);
		}

		// Overlay cells are subdivided at most two levels deep, whatever m_subsets is.
		int mres = Math.min(m_subsets,2);

		int r = m_selectedRow;
		int c = m_selectedColumn;


		// Up to four cells share the selected point. Each is drawn only if it exists, with
		// m_edit's value at the shared corner. This one lies right of and below the point.
		if((r+1)<m_rows.size() && (c-1)>=0)
			paintSetSelected(g, r*m_setWidth + m_graphLeft + 1, (m_columns.size()-1-c)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, m_edit.getDouble(), getValue(r+1,c), getValue(r+1,c-1), getValue(r,c-1), mres);

		if((r+1)<m_rows.size() && c<m_columns.size()-1)
			paintSetSelected(g, r*m_setWidth + m_graphLeft + 1, (m_columns.size()-2-c)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r,c+1), getValue(r+1,c+1), getValue(r+1,c), m_edit.getDouble(), mres);

		if((r-1)>=0 && (c-1)>=0)
			paintSetSelected(g, (r-1)*m_setWidth + m_graphLeft + 1, (m_columns.size()-1-c)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r-1,c), m_edit.getDouble(), getValue(r,c-1), getValue(r-1,c-1), mres);

		if((r-1)>=0 && c<m_columns.size()-1)
			paintSetSelected(g, (r-1)*m_setWidth + m_graphLeft + 1, (m_columns.size()-2-c)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r-1,c+1), getValue(r,c+1), m_edit.getDouble(), getValue(r-1,c), mres);

		}

	// Frame around the plot: bottom, left, top and right edges.
	g.setColor(getForeground());
	g.drawLine(m_graphLeft, m_graphH+m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);

	g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH+m_graphTop);
	g.drawLine(m_graphLeft, m_graphTop, getWidth()-1-m_graphRight, m_graphTop);
	g.drawLine(getWidth()-1-m_graphRight,m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
	int x,y;



	// Row tick labels are rotated a quarter turn and placed under the plot, one per grid point.
	// The first and last are pulled inside the plot edges.
	if(m_useRowLabels)
		{
		int th;

		// The height of "Ag" serves as the line height, covering ascent and descent.
		th = (int)m_rowLabelsFont.getStringBounds("Ag", new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getHeight();

		g.setColor(getForeground());

        AffineTransform af = new AffineTransform();
        af.rotate(Math.PI/2, 0, 0);
        g.setFont(m_rowLabelsFont.deriveFont(af));

		for(int dec=0;dec<m_rowLabels.size();++dec)
			{
			// Rotated text extends sideways by its line height, so shifting left by half of it
			// centres the label on the grid line.
			x = dec*(m_setWidth) + m_graphLeft-(th/2);


			try{

			if(dec==m_rowLabels.size()-1)
				g.drawString((String)m_rowLabels.elementAt(dec), getWidth()-m_graphRight-th-1,m_graphH+m_graphTop+2);
			else if(dec==0)
				g.drawString((String)m_rowLabels.elementAt(dec), m_graphLeft+1,m_graphH+m_graphTop+2);
			else
				g.drawString((String)m_rowLabels.elementAt(dec), x,m_graphH+m_graphTop+2);

			}catch(Exception e){}

			}

		}

	if(m_useRowLabel)
		{
		g.setColor(getForeground());
		g.setFont(getRowLabelFont());
		g.drawString(m_rowLabel, m_rowLabelX, m_rowLabelY);
		}

	// Column tick labels are right-aligned against the left axis. They are read in reverse, so the
	// last label sits at the top and column 0 at the bottom, matching the cell layout.
	if(m_useColumnLabels)
		{

		int th;
		double tww;

		th = (int)m_columnLabelsFont.getStringBounds("Ag", new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getHeight();
		g.setColor(getForeground());
		g.setFont(m_columnLabelsFont);
		for(int dec=0;dec<m_columnLabels.size();++dec)
			{
			y = m_graphTop + m_setHeight*dec + (th/2);

			try{

			tww = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt((m_columnLabels.size()-1)-dec), new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getWidth();

			if(dec == m_columnLabels.size()-1)
				g.drawString((String)m_columnLabels.elementAt((m_columnLabels.size()-1)-dec),(int)(m_graphLeft-tww)-1, getHeight()-m_graphBottom-1);
			else if(dec==0)
				g.drawString((String)m_columnLabels.elementAt((m_columnLabels.size()-1)-dec),(int)(m_graphLeft-tww)-1, m_graphTop+th+1);
			else
				g.drawString((String)m_columnLabels.elementAt((m_columnLabels.size()-1)-dec),(int)(m_graphLeft-tww)-1,y);

			}catch(Exception e){}

			}
		}

	// Draws the column title rotated by the fixed angle at the anchor set in dataChanged.
	if(m_useColumnLabel)
		{
		g.setColor(getForeground());
		g.setFont(m_columnLabelFont);

        AffineTransform af = new AffineTransform();
        af.rotate(4.712392121977343, 0, 0);
        g.setFont(m_columnLabelFont.deriveFont(af));

		g.drawString(m_columnLabel, m_columnLabelX, m_columnLabelY);

		}

	}
	else
	{

	// Column-centric: column index grows to the right and row index grows downward from the top.
	if(m_img==null)
		{
		if(isOpaque())
			m_img = new BufferedImage(m_graphW, m_graphH, BufferedImage.TYPE_INT_RGB);
		else
			m_img = new BufferedImage(m_setWidth*(m_columns.size()-1), m_setHeight*(m_rows.size()-1), BufferedImage.TYPE_INT_ARGB_PRE);

		Graphics gr = m_img.getGraphics();

		gr.setColor(m_chartBackground);
		gr.fillRect(0,0,m_graphW-2,m_graphH);


		// The cell spans columns c..c+1 and rows r..r+1, with corners passed clockwise from
		// top-left as paintSet expects.
		for(int c=0; c<m_columns.size()-1; ++c)
			{
			for(int r=0; r<m_rows.size(); ++r)
				{

				gr.setColor(getCellColor(c,r));

				try{

				// cells touching the selected point are painted separately
				if((m_selectedColumn==c || (m_selectedColumn==c+1)) && (m_selectedRow==r || (m_selectedRow==r+1))) ;
				else
					paintSet(gr, c*m_setWidth, r*m_setHeight, m_setWidth, m_setHeight, getValue(r,c), getValue(r,c+1), getValue(r+1,c+1), getValue(r+1,c), m_subsets );

				}catch(Exception e){}

				}
			}

		gr.dispose();


		// Builds one image-map rectangle per grid point, only when the image is rebuilt. Each is
		// centred on its point, half a cell each way, shrunk by pad. For example, with cell width
		// 100, m_graphLeft 40 and c = 2, x runs from 195 to 285; outer edges are clamped to the
		// plot border.
		if(m_enableImageMapping)
			{

			int coords[] = new int[4];
			int pad = 5;

			for(int c=0; c<m_columns.size(); ++c)
				{
				for(int r=0; r<m_rows.size(); ++r)
					{



					coords[0] = m_graphLeft + (c * m_setWidth) - m_setWidth/2 + pad;
					coords[1] = m_graphTop + (r * m_setHeight) - m_setHeight/2 + pad;
					coords[2] = m_graphLeft + (c * m_setWidth) + m_setWidth/2 - pad;
					coords[3] = m_graphTop + (r * m_setHeight) + m_setHeight/2 - pad;

					if(c==0)
						coords[0] = m_graphLeft + (c * m_setWidth);
					else if(c==m_columns.size()-1)
						coords[2] = m_graphLeft + (c * m_setWidth);
					if(r==0)
						coords[1] = m_graphTop + (r * m_setHeight);
					else if(r==m_rows.size()-1)
						coords[3] = m_graphTop + (r * m_setHeight);

					PVCIShape shape = new PVCIShape(PVCIShape.RECT);
					shape.setCoords(coords);
					shape.setRow(r);
					shape.setColumn(c);
					shape.setValue(new Double(getValue(r,c)));

					((Vector)m_map).add(shape);


					}
				}
			}

		}

	g.drawImage(m_img, m_graphLeft+1, m_graphTop+0, this);


	g.setColor(getForeground());

	if(m_selected)
		{
		double pixelHeights;
		if(m_round>0)
			pixelHeights = m_round/2d;
		else
			pixelHeights = (m_maxVal*2)/m_graphH;

		// Same drag-to-value rule as the row-centric branch, but the point's y is m_graphTop +
		// row*m_setHeight.
		double newVal = m_oldval + ( (m_graphTop + m_selectedRow*m_setHeight) - m_dragY) * pixelHeights;

		if(m_allowEditing)
		{
		if(m_round>0)
			m_edit.setDouble((int)((newVal+m_round/2)/m_round)*m_round);
		else
			m_edit.setDouble(newVal);
		}


		int mres = Math.min(m_subsets,2);

		int c = m_selectedColumn;
		int r = m_selectedRow;


			// Cells around the point, in order: lower-right, upper-left, lower-left, upper-right.
			// The edited value goes into the corner each one shares with the point.
			if((c+1)<m_columns.size() && (r+1)<m_rows.size())
			paintSetSelected(g, c*m_setWidth + m_graphLeft + 1, r*m_setHeight + m_graphTop, m_setWidth, m_setHeight, m_edit.getDouble(), getValue(r,c+1), getValue(r+1,c+1), getValue(r+1,c), mres);

		if((c-1)>=0 &&(r-1)>=0)
			paintSetSelected(g, (c-1)*m_setWidth + m_graphLeft + 1, (r-1)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r-1,c-1), getValue(r-1,c), m_edit.getDouble(), getValue(r,c-1), mres);

		if((c-1)>=0 && (r+1)<m_rows.size())
			paintSetSelected(g, (c-1)*m_setWidth + m_graphLeft + 1, r*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r,c-1), m_edit.getDouble(), getValue(r+1,c), getValue(r+1,c-1), mres);

		if(c<m_columns.size()-1 && (r-1)>=0)
			paintSetSelected(g, c*m_setWidth + m_graphLeft + 1, (r-1)*m_setHeight + m_graphTop, m_setWidth, m_setHeight, getValue(r-1,c), getValue(r-1,c+1), getValue(r,c+1), m_edit.getDouble(), mres);

		}

	g.setColor(getForeground());
	g.drawLine(m_graphLeft, m_graphH+m_graphTop, getWidth()-1-m_graphRight, m_graphH+m_graphTop);

	g.drawLine(m_graphLeft, m_graphTop, m_graphLeft, m_graphH+m_graphTop);
	g.drawLine(m_graphLeft, m_graphTop, getWidth()-1-m_graphRight, m_graphTop);
	g.drawLine(getWidth()-1-m_graphRight,m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
	int x,y;



	// Column tick labels are rotated under the plot, as row labels are in the row-centric branch.
	if(m_useColumnLabels)
		{
		int th;

		th = (int)m_columnLabelsFont.getStringBounds("Ag", new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getHeight();

		g.setColor(getForeground());

        AffineTransform af = new AffineTransform();
        af.rotate(Math.PI/2, 0, 0);
        g.setFont(m_columnLabelsFont.deriveFont(af));

		for(int dec=0;dec<m_columnLabels.size();++dec)
			{
			x = dec*(m_setWidth) + m_graphLeft-(th/2);


			try{

			if(dec==m_columnLabels.size()-1)
				g.drawString((String)m_columnLabels.elementAt(dec), getWidth()-m_graphRight-th-1,m_graphH+m_graphTop+2);
			else if(dec==0)
				g.drawString((String)m_columnLabels.elementAt(dec), m_graphLeft+1,m_graphH+m_graphTop+2);
			else
				g.drawString((String)m_columnLabels.elementAt(dec), x,m_graphH+m_graphTop+2);

			}catch(Exception e){}

			}

		}

	if(m_useColumnLabel)
		{
		g.setColor(getForeground());
		g.setFont(getColumnLabelFont());
		g.drawString(m_columnLabel, m_columnLabelX, m_columnLabelY);
		}

	// Row tick labels are right-aligned on the left in index order, so row 0 is at the top.
	if(m_useRowLabels)
		{

		int th;
		double tww;

		th = (int)m_rowLabelsFont.getStringBounds("Ag", new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getHeight();
		g.setColor(getForeground());
		g.setFont(m_rowLabelsFont);
		for(int dec=0;dec<m_rowLabels.size();++dec)
			{
			y = m_graphTop + m_setHeight*dec + (th/2);

			try{

			tww = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(dec), new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getWidth();

			if(dec == m_rowLabels.size()-1)
				g.drawString((String)m_rowLabels.elementAt(dec),(int)(m_graphLeft-tww)-1, getHeight()-m_graphBottom-1);
			else if(dec == 0)
				g.drawString((String)m_rowLabels.elementAt(dec),(int)(m_graphLeft-tww)-1, m_graphTop+th+1);
			else
				g.drawString((String)m_rowLabels.elementAt(dec),(int)(m_graphLeft-tww)-1,y);

			}catch(Exception e){}

			}
		}

	// Draws the row title rotated by the fixed angle at its dataChanged anchor.
	if(m_useRowLabel)
		{
		g.setColor(getForeground());
		g.setFont(m_rowLabelFont);

        AffineTransform af = new AffineTransform();
        af.rotate(4.712392121977343, 0, 0);
        g.setFont(m_rowLabelFont.deriveFont(af));

		g.drawString(m_rowLabel, m_rowLabelX, m_rowLabelY);

		}


	}



	// Custom labels are drawn last, so they sit above everything else.
	paintCustomLabels(g);

	}catch(Exception e){}

	}


 // Corner values run clockwise from top-left (t, t2, t3, t4); each level splits the cell
 // into four quadrants with interpolated corners until res reaches 0.
 void paintSet(Graphics g, int x, int y, int w, int h, double t, double t2, double t3, double t4, int res)
 	{

	// Leaf patch: filled flat with the color of the four corners' average.
	if(res<1)
		{
		g.setColor(getAltitudeColor((t+t2+t3+t4)/4));
		g.fillRect(x,y,w,h);

		}
	else
		{

		// Edge midpoints and the centre average become the corners of the four quadrants.
		// Splitting as w/2 and w-w/2 covers odd sizes: a width of 25 becomes 12 + 13.
		double a = (t+t2)/2;
		double b = (t + t4)/2;
		double c = (t+t2+t3+t4)/4;
		double d = (t2+t3)/2;
		double e = (t3+t4)/2;

			paintSet (g, x, y, w/2, h/2, t, a, c, b, res-1);
			paintSet (g, x+w/2, y, w - w/2, h/2, a, t2, d, c, res-1);
			paintSet (g, x, y+h/2, w/2, h - h/2, b, c, e, t4, res-1);
			paintSet (g, x+w/2, y+h/2, w -w/2, h - h/2, c, d, t3, e, res-1);

		}

	// The outline is drawn after the fill, and only at the top level (res == m_subsets), so each
	// cell gets one grid rectangle rather than one per quadrant.
	if(m_useGridLines && res == m_subsets)
		{
		g.setColor(m_gridColor);
		g.drawRect(x,y,w,h);
		}


	}


 /**
  * Same subdivision as paintSet, but every leaf is outlined in m_selectedColor, so the edited
  * cells show their sub-grid.
  */
 void paintSetSelected(Graphics g, int x, int y, int w, int h, double t, double t2, double t3, double t4, int res)
 	{

	if(res>0)
		{

		double a = (t+t2)/2;
		double b = (t + t4)/2;
		double c = (t+t2+t3+t4)/4;
		double d = (t2+t3)/2;
		double e = (t3+t4)/2;

			paintSetSelected (g, x, y, w/2, h/2, t, a, c, b, res-1);
			paintSetSelected (g, x+w/2, y, w - w/2, h/2, a, t2, d, c, res-1);
			paintSetSelected (g, x, y+h/2, w/2, h - h/2, b, c, e, t4, res-1);
			paintSetSelected (g, x+w/2, y+h/2, w -w/2, h - h/2, c, d, t3, e, res-1);

		}
	else
		{

		g.setColor(getAltitudeColor((t+t2+t3+t4)/4));
		g.fillRect(x,y,w,h);

		g.setColor(m_selectedColor);
		g.drawRect(x,y,w,h);
		}

	}


 /**
  * Maps a value to a color between the first and last entry of the color list. The value is
  * clamped to 0..m_maxVal and scaled to 0..1. Both colors come from m_rowColors when row-centric,
  * else from m_columnColors.
  */
 public Color getAltitudeColor(double max)
 	{

	double newVal=0;
	double range=1;

	float hsb1[] = new float[3];
	float hsb2[] = new float[3];
	float hsb[] = new float[3];

	// The first list entry is the low end of the scale.
	Color c = (Color)(m_rowCentric ? m_rowColors : m_columnColors).elementAt(0);
	Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), hsb1);

	// Example: with m_maxVal 100, an input of 25 becomes 0.25; inputs below 0 or above 100 become
	// 0 or 1.
	max = Math.min(Math.max(max,0),m_maxVal);

	newVal = max / ((double)m_maxVal);

	if ( m_rowCentric )
		{

		Color c2 = (Color)m_rowColors.elementAt(m_rowColors.size()-1);
		Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), hsb2);

		// A near-grey end (saturation under the threshold) takes the other end's hue, so its
		// meaningless hue does not steer the blend.
		if(hsb1[1] < 0.05)
			hsb1[0] = hsb2[0];
		if(hsb2[1] < 0.05)
			hsb2[0] = hsb1[0];

		switch(m_rowColorMethod)
		{
		// Method 0 moves the hue forward around the wheel. A gap of 0 or less gets 1 added: 0.8 to
		// 0.2 gives -0.6, which becomes 0.4. Equal hues make a full loop. HSBtoRGB wraps hues
		// above 1.
		case 0:
		 	hsb[0] = hsb2[0] - hsb1[0];
			hsb[1] = hsb2[1] - hsb1[1];
			hsb[2] = hsb2[2] - hsb1[2];

			if(hsb[0]<=0)
				hsb[0] = 1 + hsb2[0] - hsb1[0];

			if(m_shading==0)
				c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );
			else
			{

			// Snaps newVal to the nearest multiple of 1/m_shading. With 4 bands, 0.3 becomes
			// (0.3+0.125)/0.25 = 1.7, truncated to 1, giving 0.25.
			double min = 1d/((double)m_shading);

					newVal = (int)((newVal + min/2) / min) * min;

			c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

			}

			return c;

		// Method 1 moves the hue backward. A gap of 0 or more becomes a negative one: 0.2 to 0.8
		// gives -(1+0.2-0.8) = -0.4.
		case 1:
		 	hsb[0] = -(hsb1[0] - hsb2[0]);
			hsb[1] = -(hsb1[1] - hsb2[1]);
			hsb[2] = -(hsb1[2] - hsb2[2]);

			if(hsb[0]>=0)
				hsb[0] = -(1 + hsb1[0] - hsb2[0]);

			if(m_shading==0)
				c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );
			else
				{

				double min = 1d/((double)m_shading);

						newVal = (int)((newVal + min/2) / min) * min;



				}

			return new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

		// Method 2 uses stepped bands: 1/m_shading wide, or, with no shading, one band per
		// m_interval step. For example, max 100 and interval 25 give 1/5 = 0.2.
		case 2:

			if(m_shading>0)
				range = 1d/(double)m_shading;
			else
				range = 1d/((double)( (int)(m_maxVal / m_interval) + 1));

			newVal = (int)((newVal + range/2) / range) * range;

		 	hsb[0] = hsb2[0] - hsb1[0];
			hsb[1] = hsb2[1] - hsb1[1];
			hsb[2] = hsb2[2] - hsb1[2];

			// Unlike method 0, equal hues keep a gap of 0 here, because only a negative gap is
			// wrapped.
			if(hsb[0]<0)
				hsb[0] = 1 + hsb2[0] - hsb1[0];


			float newVal1 = (float)(hsb1[0] + hsb[0] * newVal);

				// every other band gets its hue shifted by half a turn
				if((int)(newVal / (range*2)) * (range*2) == newVal)
					{
					newVal1 += 0.5F;
					if(newVal1>1)
						newVal1 -= (int)(newVal1);
					}

			return new Color( Color.HSBtoRGB(newVal1, (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

		// Method 3 is method 2 with the hue moving backward.
		case 3:

			if(m_shading>0)
				range = 1d/(double)m_shading;
			else
				range = 1d/((double)( (int)(m_maxVal / m_interval) + 1));

			newVal = (int)((newVal + range/2) / range) * range;

		 	hsb[0] = -(hsb1[0] - hsb2[0]);
			hsb[1] = -(hsb1[1] - hsb2[1]);
			hsb[2] = -(hsb1[2] - hsb2[2]);

			if(hsb[0]>0)
				hsb[0] = -(1 + hsb1[0] - hsb2[0]);


			newVal1 = (float)(hsb1[0] + hsb[0] * newVal);

				if((int)(newVal / (range*2)) * (range*2) == newVal)
					{
					newVal1 += 0.5F;
					if(newVal1>1)
						newVal1 -= (int)(newVal1);
					}

			return new Color( Color.HSBtoRGB(newVal1, (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

		}

		// A method number outside 0..3 returns the first color unchanged.
		return c;
		}
	else
		{
		// Same four methods as the row branch, chosen by m_columnColorMethod and drawn from the
		// column color list.
		Color c2 = (Color)m_columnColors.elementAt(m_columnColors.size()-1);
		Color.RGBtoHSB(c2.getRed(), c2.getGreen(), c2.getBlue(), hsb2);

		if(hsb1[1] < 0.05)
			hsb1[0] = hsb2[0];
		if(hsb2[1] < 0.05)
			hsb2[0] = hsb1[0];

		switch(m_columnColorMethod)
		{
		case 0:
		 	hsb[0] = hsb2[0] - hsb1[0];
			hsb[1] = hsb2[1] - hsb1[1];
			hsb[2] = hsb2[2] - hsb1[2];

			if(hsb[0]<=0)
				hsb[0] = 1 + hsb2[0] - hsb1[0];

			if(m_shading==0)
				c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );
			else
			{

			double min = 1d/((double)m_shading);

					newVal = (int)((newVal + min/2) / min) * min;

			c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

			}

			return c;

		case 1:
		 	hsb[0] = -(hsb1[0] - hsb2[0]);
			hsb[1] = -(hsb1[1] - hsb2[1]);
			hsb[2] = -(hsb1[2] - hsb2[2]);

			if(hsb[0]>=0)
				hsb[0] = -(1 + hsb1[0] - hsb2[0]);

			if(m_shading==0)
				c = new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );
			else
				{

				double min = 1d/((double)m_shading);

						newVal = (int)((newVal + min/2) / min) * min;



				}

			return new Color( Color.HSBtoRGB((float)(hsb1[0] + hsb[0] * newVal), (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

		case 2:

			if(m_shading>0)
				range = 1d/(double)m_shading;
			else
				range = 1d/((double)( (int)(m_maxVal / m_interval) + 1));

			newVal = (int)((newVal + range/2) / range) * range;

		 	hsb[0] = hsb2[0] - hsb1[0];
			hsb[1] = hsb2[1] - hsb1[1];
			hsb[2] = hsb2[2] - hsb1[2];

			if(hsb[0]<0)
				hsb[0] = 1 + hsb2[0] - hsb1[0];


			float newVal1 = (float)(hsb1[0] + hsb[0] * newVal);

				// every other band gets its hue shifted by half a turn
				if((int)(newVal / (range*2)) * (range*2) == newVal)
					{
					newVal1 += 0.5F;
					if(newVal1>1)
						newVal1 -= (int)(newVal1);
					}

			return new Color( Color.HSBtoRGB(newVal1, (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );

		case 3:

			if(m_shading>0)
				range = 1d/(double)m_shading;
			else
				range = 1d/((double)( (int)(m_maxVal / m_interval) + 1));

			newVal = (int)((newVal + range/2) / range) * range;

		 	hsb[0] = -(hsb1[0] - hsb2[0]);
			hsb[1] = -(hsb1[1] - hsb2[1]);
			hsb[2] = -(hsb1[2] - hsb2[2]);

			if(hsb[0]>0)
				hsb[0] = -(1 + hsb1[0] - hsb2[0]);


			newVal1 = (float)(hsb1[0] + hsb[0] * newVal);

				if((int)(newVal / (range*2)) * (range*2) == newVal)
					{
					newVal1 += 0.5F;
					if(newVal1>1)
						newVal1 -= (int)(newVal1);
					}

			return new Color( Color.HSBtoRGB(newVal1, (float)(hsb1[1] + hsb[1] * newVal),(float)(hsb1[2] + hsb[2] * newVal)) );
		}

		return c;
		}

   }


 /**
  * Measures the widest label on the horizontal axis: row labels when row-centric, column labels
  * otherwise. Returns 1 if it fits in one cell width, 2 if its width scaled by the factor fits,
  * and 3 otherwise.
  */
 int findBestRowLabelsFormat()
 	{

	int wd=0;
	int ht=0;
	int r;
	int maxr;
	RectangularShape rect;

	if(m_rowCentric==true)
		{

		for(int i=0;i<m_rowLabels.size();++i)
			{

			rect = m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(),false,false));

			r = (int)rect.getWidth();
			maxr = (int)rect.getHeight();

			if(r>wd)
				wd = r;
			if(maxr > ht)
				ht = maxr;
			}

		if(wd < m_setWidth)
			return 1;
		else if(wd*0.71 < m_setWidth)
			return 2;

		return 3;

		}
	else
		{

		for(int i=0;i<m_columnLabels.size();++i)
			{

			rect = m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(),false,false));

			r = (int)rect.getWidth();
			maxr = (int)rect.getHeight();

			if(r>wd)
				wd = r;
			if(maxr > ht)
				ht = maxr;

			}

		if(wd < m_setWidth)
			return 1;
		else if(wd*0.71 < m_setWidth)
			return 2;

		return 3;

		}

	}


 /**
  * Recomputes the layout after the superclass update. Any exception ends it early and leaves the
  * earlier layout fields and m_img in place.
  */
 void dataChanged()
 	{

	super.dataChanged();
	try{

	if(!ok())
		return;


	// The left margin holds the vertical axis: title height + 4 for the rotated title, then widest
	// tick label + 2. For example, 14 and 30 give 18 + 32 = 50 px.
	m_graphLeft = 0;
	m_graphRight = 0;

	int rowLabels = 0;
	int totalLabels = 0;

	int maxwidth=0;
	int curr=0;

	if(m_rowCentric==true)
	{


	if(m_useColumnLabel)
		{
		maxwidth = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
		curr = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
		m_graphLeft += maxwidth+4;

		m_columnLabelX = maxwidth+2;
		}

	if(m_useColumnLabels)
	{
		maxwidth = 0;
		curr = 0;

		// The loop runs to the column count but reads m_columnLabels, so that list needs an entry
		// per column.
		for(int i=0;i<m_columns.size(); ++i)
			{

			curr = (int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();

			if(curr > maxwidth)
				maxwidth = curr;

			}

			m_graphLeft += maxwidth+2;

	}

	}
	else
		{


		if(m_useRowLabel)
			{
			maxwidth = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
			curr = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
			m_graphLeft += maxwidth+4;

			m_rowLabelX = maxwidth+2;
			}

		if(m_useRowLabels)
			{
			maxwidth = 0;
			curr = 0;

			for(int i=0;i<m_rows.size(); ++i)
				{

				curr = (int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();

					if(curr > maxwidth)
						maxwidth = curr;

				}

				m_graphLeft += maxwidth+2;

			}

	}

	m_graphW = getWidth()-m_graphLeft-m_graphRight;

	// Reserves title height + 4 at the top, matching where paint0 draws the title.
	m_graphTop = 0;
	if(m_title.length()>0)
		{
		m_graphTop = (int)(m_titleFont.getStringBounds(m_title, new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight() + 4);
		}


	int rowLabels2 = 0;
	int rightLabel = 0;
	m_graphBottom = 0;





	// The bottom margin holds the horizontal axis. The title takes its height + 4 and is centred
	// under the plot, 3 px above the bottom edge. Rotated tick labels then add their widest width
	// + 2, since their width runs downward.
	if(m_rowCentric==true)
	{

	if(m_useRowLabel)
		{
		int sheight = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
		int swidth = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
		m_graphBottom =  (int)(sheight + 4);
		m_rowLabelX = (m_graphLeft + m_graphW / 2) - (int)(swidth/2);
		m_rowLabelY = getHeight()-3;
		}

	maxwidth = 0;
	curr = 0;

	if(m_useRowLabels)
		{

		for(int i=0;i<m_rows.size(); ++i)
			{



			curr = (int)m_rowLabelsFont.getStringBounds((String)m_rowLabels.elementAt(i), new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();

				if(curr > maxwidth)
					maxwidth = curr;

			}

		m_graphBottom += maxwidth+2;

		}

	}

	else
		{
		if(m_useColumnLabel)
			{



			int sheight = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
			int swidth = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();

			m_graphBottom = (int)(sheight + 4);

			m_columnLabelX = (m_graphLeft + m_graphW / 2) - (int)(swidth/2);
			m_columnLabelY = getHeight()-3;
			}

		maxwidth = 0;
		curr = 0;

		if(m_useColumnLabels)
		{

		for(int i=0;i<m_columns.size(); ++i)
			{

			curr = (int)m_columnLabelsFont.getStringBounds((String)m_columnLabels.elementAt(i), new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();

				if(curr > maxwidth)
					maxwidth = curr;

			}

			m_graphBottom += maxwidth+2;

		}

		}

	// A bottom margin taller than the space below the top is cut to half the height. For example,
	// with height 300, top 20 and bottom 350, it becomes 150.
	if(m_graphBottom > (getHeight()-m_graphTop))
		m_graphBottom = getHeight()/2;

	m_graphH =  getHeight()-(m_graphBottom)-m_graphTop;




	// Rotated titles run along y, so half their text width centres them on the plot's vertical
	// midpoint.
	if(m_rowCentric==true)
		{

		if(m_useColumnLabel)
			{
			int rheight = (int)m_columnLabelFont.getStringBounds(m_columnLabel, new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
			m_columnLabelY = m_graphTop + m_graphH /2+rheight/2;
			}

		}
	else
		{
		int rheight;

		if(m_useRowLabel)
			{
			rheight = (int)m_rowLabelFont.getStringBounds(m_rowLabel, new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
			m_rowLabelY = m_graphTop + m_graphH /2+rheight/2;
			}

		}

	// With fewer than two points in a direction this divides by zero; the try then skips the m_img
	// reset below.
	if(m_rowCentric)
		{
		m_setWidth = (m_graphW)/(m_rows.size()-1);
		m_setHeight = (m_graphH)/(m_columns.size()-1);
		}
	else
		{
		m_setWidth = (m_graphW)/(m_columns.size()-1);
		m_setHeight = (m_graphH)/(m_rows.size()-1);
		}



	// Drops the cached image so the next paint0 rebuilds it at the new cell size.
	m_img = null;


	}catch(Exception e){}

	}


 /**
  * With no selection, snaps a double-click to the nearest grid point and starts an edit. With a
  * selection, the left button accepts the edit and the right button rejects it.
  */
 public void dblClick(int x, int y, boolean rightButton)
 	{

	if(!m_selected)
		{

		if(m_rowCentric)
			{
			// Rounds to the nearest point: with cell width 100 and x offset 160, (160+50)/100 =
			// 2.1 gives 2.
			m_selectedRow = (int)(((x - m_graphLeft) + m_setWidth/2d)/(double)m_setWidth);
			if(m_rows.size()<=m_selectedRow || m_selectedRow<0)
				{
				m_selectedRow = -1;
				m_selectedColumn = -1;
				m_selected = false;
				}
			else
				{
				int selX = (y - m_graphTop);
				// Column index counts upward, so it is inverted. With 5 columns, a click near the
				// top edge gives 4 - 0 = 4.
				m_selectedColumn = m_columns.size()-1-((int)((selX + m_setHeight/2d)/(double)m_setHeight));
				if(m_columns.size()<=m_selectedColumn || m_selectedColumn<0)
					{
					m_selectedRow = -1;
					m_selectedColumn = -1;
					m_selected = false;
					}
				else
					{
					m_selected = true;

					fireChartChanged(1);
					m_oldval = getValue(m_selectedRow, m_selectedColumn);
					fixEdit(0,false,50,50);
					fixEdit(m_oldval,true,-1,-1);
					// Putting m_dragY at the point's own y makes the drag offset zero, so paint0
					// shows the stored value until the mouse moves.
					m_dragY = m_graphTop + (m_columns.size()-1-m_selectedColumn) * m_setHeight;
					repaint();
					}
				}
			}
		else
			{
			m_selectedColumn = (int)(((x - m_graphLeft) + m_setWidth/2d)/(double)m_setWidth);
			if(m_columns.size()<=m_selectedColumn || m_selectedColumn<0)
				{
				m_selectedRow = -1;
				m_selectedColumn = -1;
				m_selected = false;
				}
			else
				{
				double selX = (y - m_graphTop + m_setHeight/2d);
				m_selectedRow = ((int)((selX)/(double)m_setHeight));
				if(m_rows.size()<=m_selectedRow || m_selectedRow<0)
					{
					m_selectedRow = -1;
					m_selectedColumn = -1;
					m_selected = false;
					}
				else
					{
					m_selected = true;

					fireChartChanged(1);
					m_oldval = getValue(m_selectedRow, m_selectedColumn);
					fixEdit(0,false,50,50);
					fixEdit(m_oldval,true,-1,-1);

					// Same zero-offset start as the row-centric branch; in this layout, rows run
					// down from m_graphTop.
					m_dragY = m_graphTop + m_selectedRow * (m_setHeight) ;

					repaint();
					}
				}
			}

		}
	else
		{


		if(!rightButton)
			acceptSet();
		else
			rejectSet();

		}

	}


	/**
	 * Ignored unless a point is selected and editing is allowed. Once m_dragging is set, every
	 * event moves m_dragY and repaints.
	 */
	void drag(MouseEvent e)
		{

		if(!m_selected)
			return;

		if(!m_allowEditing)
			return;

		if(m_dragging)
			{

			m_dragY = e.getY();
			repaint();

			}
		else
			{
			// A drag must start within a band one cell wide centred on the selected point's x;
			// starts outside it are ignored.
			int x;
			if(m_rowCentric)
				x =	 m_selectedRow * m_setWidth + m_graphLeft - m_setWidth/2;
			else
				x =	 m_selectedColumn * m_setWidth + m_graphLeft - m_setWidth/2;

			int max = x + m_setWidth;
			if(e.getX() < x || e.getX()> max)
				return;

			m_dragY = e.getY();
			m_dragging = true;
			repaint();

			}

		}


	}
