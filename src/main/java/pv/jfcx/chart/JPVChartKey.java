/*
 * Swing legend that draws a key for an attached JPVChart, reading labels, colors, value range and
 * orientation from the chart each time it paints. copy attaches a chart, caches its model and
 * effective row-centric setting, and registers the key as a ChartListener. actionPerformed then
 * repaints or refreshes that setting on chart events, and reattaches when a type 0 event names
 * another chart. paintComponent picks a layout: a value-scaled color gradient for chart types 4
 * and 10, otherwise color swatches beside entry labels, laid out horizontally or vertically from
 * the chart's column or row labels depending on m_actualRowCentric. Until a chart is attached only
 * the background is painted.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JComponent;

import pv.jfcx.PVTableModel;

/**
 * <p>
 * A field component that displays a key for a chart.
 * </p>
 * @see pv.jfcx.chart.JPVChart
 * @keywords chart
 */
public class JPVChartKey extends JComponent implements ChartListener
{
	/**
	 * The key's own orientation, which takes effect only when m_inheritRowCentric is false.
	 */
	boolean m_rowCentric=true;
	/**
	 * When true, the effective orientation follows the chart's getRowCentric, refreshed by copy
	 * and by type 2 events from the chart.
	 */
	boolean m_inheritRowCentric=true;
	/**
	 * Effective orientation read by paintComponent: true lists the chart's column labels and
	 * colors, false its row labels and row colors.
	 */
	boolean m_actualRowCentric=true;
	/**
	 * Title font, also used to measure entry labels and text height in the vertical swatch
	 * layouts.
	 */
	Font m_labelFont=new Font("SanSerif",Font.BOLD,14);
	boolean m_sortWithModel=true;
	boolean m_includeInsertedRows=true;
	/**
	 * Model cached from the chart by copy, or set directly through setModel.
	 */
	PVTableModel m_model;
	/**
	 * Attached chart, null until copy; while it is null paintComponent draws nothing beyond the
	 * background.
	 */
	JPVChart m_chart;
	/**
	 * Whether a title line is drawn above the entries; when drawn, its measured height pushes all
	 * other content down.
	 */
	boolean m_useLabel=true;
	Color m_labelColor=Color.black;
	/**
	 * Chooses between the left-to-right and top-to-bottom layouts in paintComponent.
	 */
	boolean m_horizontalAllignment=false;
	
	/**
	 * <p>
	 * Constructs a <code>JPVChartKey</code> with default values.
	 * </p>
	 */

	public JPVChartKey()
	{
		// Component font used for entry text and scale numbers; the title uses m_labelFont
		// instead.
		setFont(new Font("SanSerif",Font.PLAIN,10));
	}
	
	/**
	 * <p>
	 * Gets the preferred size. See {@link java.awt.Component#getPreferredSize}
	 * for more details.
	 * </p>
	 */
	
	public Dimension getPreferredSize()
	{
		// Reports the current size as preferred, substituting 180 for a width below 2 and 200 for
		// a height below 2, so an unsized 0x0 component asks for 180x200 while a laid-out one
		// keeps the size it already has.
		Dimension d=getSize();
		if (d.width<2) d.width=180;
		if (d.height<2) d.height=200;
		return d;
	}

	/**
	 * Attaches c as the source chart. dataChanged is called on the chart before its row-centric
	 * setting and model are read, and the key registers as a listener last so later chart events
	 * reach actionPerformed.
	 */
	public void copy(JPVChart c)
	{
		m_chart= c;
		m_chart.dataChanged();
		if (m_inheritRowCentric)
			m_actualRowCentric=m_chart.getRowCentric();
		else
			m_actualRowCentric=m_rowCentric;
		m_model=m_chart.getModel();
		c.addChartListener(this);
	}
	
	
	
	/**
	 * <p>
	 * Sets whether inserted rows are included. Default=true.
	 * </p>
	 * 
	 * @param includeInsertedRows
	 */

	public void setIncludeInsertedRows(boolean includeInsertedRows)
	{
		m_includeInsertedRows=includeInsertedRows;
	}
	
	public boolean getIncludeInsertedRows()
	{
		return m_includeInsertedRows;
	}
	
	/**
	 * <p>
	 * Sets whether the results are sorted with the model. Default=true.
	 * </p>
	 * 
	 * @param sortWithModel
	 */

	public void setSortWithModel(boolean sortWithModel)
	{
		m_sortWithModel=sortWithModel;
	}
	
	public boolean getSortWithModel()
	{
		return m_sortWithModel;
	}
	
	/**
	 * <p>
	 * Sets the model to use.
	 * </p>
	 * 
	 * @param model
	 */
	
	public void setModel(PVTableModel model)
	{
		m_model=model;
	}
	
	/**
	 * Each branch computes its layout from the current size and font metrics on every paint and
	 * returns on its own; chart types 4 and 10 ignore orientation and draw a value scale, and
	 * every other type draws one entry per label.
	 */
	public void paintComponent(Graphics g)
	{
		int width=getWidth();
		int height=getHeight();
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0,0,width,height);
		}
		
		if (m_chart==null) return;
		// Keeps a 4-pixel right margin out of all horizontal layout calculations below.
		width-=4;
		
		// surface chart: altitude color gradient with a value scale
		if (m_chart.getChartType()==4)
		{
			int labelHeight=0;
			if (m_horizontalAllignment)
			{
				// labelHeight pushes the gradient strip down below the title line.
				if (m_useLabel)
				{
					Rectangle2D r=m_labelFont.getStringBounds(m_chart.getColumnLabel(),
						new FontRenderContext(m_labelFont.getTransform(),false,false));
					labelHeight=(int) r.getHeight();
					g.setColor(m_labelColor);
					g.setFont(m_labelFont);
					g.drawString(((JPVSurfaceChart) m_chart).getUnitsLabel(),(width-(int) r.getWidth())/2,
							labelHeight+3);
				}

				// Widest tick value text plus 5 pixels, over every multiple of the interval up to
				// m_maxVal; half of it is left as margin on each side of the strip so end labels
				// stay inside. verticalM, the height of a sample number, is reserved at the bottom
				// for tick labels.
				int biggestColumnWidth=0;
				g.setFont(m_labelFont);
				int verticalM=(int) getFont().getStringBounds("12345.0",
						new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
				for (double s=m_chart.getInterval();s<=m_chart.m_maxVal;s+=m_chart.getInterval())
				{
					biggestColumnWidth=Math.max(biggestColumnWidth,(int) getFont().getStringBounds(s+"",
							new FontRenderContext(getFont().getTransform(),false,false)).getWidth()+5);
				}
				// Pixels per data unit across the strip, left at 1 when m_maxVal is not positive.
				// With width 176, biggestColumnWidth 40 and m_maxVal 68 it is 136/68 = 2, so the
				// value 34 sits at pixel 68 of the strip.
				double ratio=1;
				if (m_chart.m_maxVal>0)
				{
					ratio=(width-biggestColumnWidth)/(m_chart.m_maxVal);
				}
				// Draws one 1-pixel-wide column per pixel, colored for the value s/ratio that
				// pixel represents, so the strip runs from 0 on the left to m_maxVal on the right.
				for (double s=0;s<width-biggestColumnWidth;s+=1)
				{
					g.setColor(((JPVSurfaceChart) m_chart).getAltitudeColor((double) s/ratio));
					g.fillRect((int) (biggestColumnWidth/2+s),5+labelHeight,1,height-verticalM-labelHeight-12);
				}
				g.setColor(getForeground());
				g.setFont(getFont());
				// Tick labels start at 0 and advance by getInterval. Each is centered under
				// s*ratio, shifted by the same biggestColumnWidth/2 margin as the strip, with a
				// 6-pixel tick mark just above the text.
				for (double s=0;s<=m_chart.m_maxVal;s+=m_chart.getInterval())
				{
					int horizontalM=(int) getFont().getStringBounds(s+"",
							new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
					g.drawString(s+"",(int) (s*ratio+biggestColumnWidth/2)-horizontalM/2,height-3);
					g.drawLine((int) (s*ratio+biggestColumnWidth/2),height-4-verticalM,(int) (s*ratio+biggestColumnWidth/2),height-10-verticalM);
				}
				return;
			}

			// Vertical layout: same title handling, with the gradient running bottom to top and
			// the tick values at the right edge.
			if (m_useLabel)
			{
				Rectangle2D r=m_labelFont.getStringBounds(m_chart.getColumnLabel(),
					new FontRenderContext(m_labelFont.getTransform(),false,false));
				labelHeight=(int) r.getHeight();
				g.setColor(m_labelColor);
				g.setFont(m_labelFont);
				g.drawString(((JPVSurfaceChart) m_chart).getUnitsLabel(),(width-(int) r.getWidth())/2,
						labelHeight+3);
			}

			int biggestColumnWidth=0;
			g.setFont(m_labelFont);
			int verticalM=(int) getFont().getStringBounds("12345.0",
					new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
			double ratio=1;
			if (m_chart.m_maxVal>0)
			{
				// Pixels per data unit along the bar, whose height is what remains after 5 pixels
				// at top, 5 at bottom, the tick label height and the title.
				ratio=(height-10-verticalM-labelHeight)/(m_chart.m_maxVal);
			}
			for (double s=m_chart.getInterval();s<=m_chart.m_maxVal;s+=m_chart.getInterval())
			{
				biggestColumnWidth=Math.max(biggestColumnWidth,(int) getFont().getStringBounds(s+"",
						new FontRenderContext(getFont().getTransform(),false,false)).getWidth()+5);
			}
			// Row s from the top gets the value (barHeight - s - 1)/ratio, so the top row shows
			// the highest value; with barHeight 150 and ratio 1.5, row 0 maps to 99.33 and row 149
			// to 0.
			for (double s=0;s<=height-10-verticalM-labelHeight;s+=1)
			{
				g.setColor(((JPVSurfaceChart) m_chart).getAltitudeColor((double) (height-10-verticalM-labelHeight-s-1)/ratio));
				g.fillRect(verticalM/2,(int) (s+5+verticalM/2+labelHeight),width-biggestColumnWidth-10,1);
			}
			g.setColor(getForeground());
			g.setFont(getFont());
			// Each tick value is drawn at the right with its baseline raised by s*ratio from the
			// bottom, so it lines up with the gradient row for that value; a horizontal tick mark
			// of length verticalM sits to its left.
			for (double s=0;s<=m_chart.m_maxVal;s+=m_chart.getInterval())
			{
				g.drawString(s+"",width-biggestColumnWidth,height-((int) (s*ratio)+verticalM/2));
				g.drawLine(width-biggestColumnWidth-verticalM,height-((int) (s*ratio)+verticalM),width-biggestColumnWidth-1,
							height-((int) (s*ratio)+verticalM));
			}
			return;
		}
		// 3D surface chart
		else if (m_chart.getChartType()==10)
		{
			// Chart type 10 follows the type 4 layout, but asks for the gradient color by position
			// along the strip rather than by value.
			int labelHeight=0;
			if (m_horizontalAllignment)
			{
				if (m_useLabel)
				{
					Rectangle2D r=m_labelFont.getStringBounds(m_chart.getColumnLabel(),
						new FontRenderContext(m_labelFont.getTransform(),false,false));
					labelHeight=(int) r.getHeight();
					g.setColor(m_labelColor);
					g.setFont(m_labelFont);
					g.drawString(((JPVSurfaceChart3D) m_chart).getUnitsLabel(),(width-(int) r.getWidth())/2,
							labelHeight+3);
				}

				int biggestColumnWidth=0;
				g.setFont(m_labelFont);
				int verticalM=(int) getFont().getStringBounds("12345.0",
						new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
				for (double s=m_chart.getInterval();s<=m_chart.m_maxVal;s+=m_chart.getInterval())
				{
					biggestColumnWidth=Math.max(biggestColumnWidth,(int) getFont().getStringBounds(s+"",
							new FontRenderContext(getFont().getTransform(),false,false)).getWidth()+5);
				}
				double ratio=1;
				if (m_chart.m_maxVal>0)
				{
					ratio=(width-biggestColumnWidth)/(m_chart.m_maxVal);
				}
				for (double s=0;s<width-biggestColumnWidth;s+=1)
				{
					// Color is requested for the pixel's fraction of the strip minus 0.5, so the
					// argument runs from -0.5 at the left to just under 0.5 at the right; tick
					// values still use ratio derived from m_maxVal.
					g.setColor(((JPVSurfaceChart3D) m_chart).getAltitudeColor((s/(width-biggestColumnWidth)-.5),1));
					g.fillRect((int) (biggestColumnWidth/2+s),5+labelHeight,1,height-verticalM-labelHeight-12);
				}
				g.setColor(getForeground());
				g.setFont(getFont());
				for (double s=0;s<=m_chart.m_maxVal;s+=m_chart.getInterval())
				{
					int horizontalM=(int) getFont().getStringBounds(s+"",
							new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
					g.drawString(s+"",(int) (s*ratio+biggestColumnWidth/2)-horizontalM/2,height-3);
					g.drawLine((int) (s*ratio+biggestColumnWidth/2),height-4-verticalM,(int) (s*ratio+biggestColumnWidth/2),height-10-verticalM);
				}
				return;
			}

			if (m_useLabel)
			{
				Rectangle2D r=m_labelFont.getStringBounds(m_chart.getColumnLabel(),
					new FontRenderContext(m_labelFont.getTransform(),false,false));
				labelHeight=(int) r.getHeight();
				g.setColor(m_labelColor);
				g.setFont(m_labelFont);
				g.drawString(((JPVSurfaceChart3D) m_chart).getUnitsLabel(),(width-(int) r.getWidth())/2,
						labelHeight+3);
			}

			int biggestColumnWidth=0;
			g.setFont(m_labelFont);
			int verticalM=(int) getFont().getStringBounds("12345.0",
					new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
			// Pixels per data unit over the bar height, used here only to position the tick
			// values.
			double ratio=(height-10-verticalM-labelHeight)/(m_chart.m_maxVal);

			for (double s=m_chart.getInterval();s<=m_chart.m_maxVal;s+=m_chart.getInterval())
			{
				biggestColumnWidth=Math.max(biggestColumnWidth,(int) getFont().getStringBounds(s+"",
						new FontRenderContext(getFont().getTransform(),false,false)).getWidth()+5);
			}
			for (double s=0;s<=height-10-verticalM-labelHeight;s+=1)
			{
				// Argument is the negated fraction down the bar plus 0.5, running from 0.5 at the
				// top row to -0.5 at the bottom row.
				g.setColor(((JPVSurfaceChart3D) m_chart).getAltitudeColor(-(s/(height-10-verticalM-labelHeight)-.5),1));
				g.fillRect(verticalM/2,(int) (s+5+verticalM/2+labelHeight),width-biggestColumnWidth-10,1);
			}
			g.setColor(getForeground());
			g.setFont(getFont());
			for (double s=0;s<=m_chart.m_maxVal;s+=m_chart.getInterval())
			{
				g.drawString(s+"",width-biggestColumnWidth,height-((int) (s*ratio)+verticalM/2));
				g.drawLine(width-biggestColumnWidth-verticalM,height-((int) (s*ratio)+verticalM),width-biggestColumnWidth-1,
							height-((int) (s*ratio)+verticalM));
			}

			return;
		}
		else if (m_horizontalAllignment)
		{
			// Entries are the chart's column labels laid out in equal-width cells from left to
			// right, each a color square followed by its text.
			if (m_actualRowCentric)
			{
				Vector columnLabels=m_chart.getColumnLabels();
				Vector columnColors=m_chart.getColumnColors();
				int rectSize=10;
				int maxRowLabelWidth=0;
				int maxRowLabelHeight=0;
				// Finds the widest label in the component font; maxRowLabelHeight ends up as the
				// height of the last label measured.
				for (int i=0;i<columnLabels.size();i++)
				{
					Rectangle2D r=getFont().getStringBounds((String) columnLabels.elementAt(i),
						new FontRenderContext(getFont().getTransform(),false,false));
					maxRowLabelHeight=(int) r.getHeight();
					int thisRowLabelWidth=(int) r.getWidth();
					if (thisRowLabelWidth>maxRowLabelWidth)
						maxRowLabelWidth=thisRowLabelWidth;
				}
				// Each cell gets an equal share of width minus 10, with Math.max preventing
				// division by zero when there are no labels. The square gets what remains after
				// the widest label and 10 pixels of padding: with width 176 and four labels a cell
				// is 41 wide, a widest label of 25 leaves a 6-pixel square, and one of 30 leaves
				// 1, which falls under 5 and selects the fallback layout.
				int columnWidth=(width-10)/Math.max(1,columnLabels.size());
				rectSize=columnWidth-maxRowLabelWidth-10;
				if (rectSize<5) rectSize=0;
				int yPos=10;
				if (m_useLabel)
				{
					int labelHeight=(int) m_labelFont.getStringBounds(m_chart.getColumnLabel(), 
							new FontRenderContext(m_labelFont.getTransform(),false,false)).getHeight();
					yPos+=labelHeight+2;
					g.setColor(m_labelColor);
					g.setFont(m_labelFont);
					g.drawString(m_chart.getColumnLabel(), 5+rectSize+10,labelHeight+3);
				}
				// Shrinks the square so that it plus 10 pixels fits below yPos; this can also
				// bring rectSize to 0 or below, which selects the fallback layout.
				if (rectSize+10+yPos>height)
					rectSize=height-yPos-10;
				g.setFont(getFont());
				for (int i=0;i<columnLabels.size();i++)
				{
					g.setColor(getForeground());
					// Square layout: the text sits right of the square at mid-square height. Entry
					// 0 is colored with the chart's start color rather than element 0 of the color
					// vector, and every square gets a black outline.
					if (rectSize>0)
					{
						g.drawString((String) columnLabels.elementAt(i),10+columnWidth*i+rectSize,yPos+rectSize/2);
						if (i!=0)
							g.setColor((Color) columnColors.elementAt(i));
						else g.setColor(m_chart.getStartColor());
						g.fillRect(5+columnWidth*i,yPos,rectSize,rectSize);
						g.setColor(Color.black);
						g.drawRect(5+columnWidth*i,yPos,rectSize,rectSize);
					}
					else
					{
						// Fallback layout: the text on top, then a 10-pixel-high swatch, half as
						// wide as the widest label, beneath it.
						g.drawString((String) columnLabels.elementAt(i),10+columnWidth*i+rectSize,
								yPos+maxRowLabelHeight+3);
						if (i!=0)
							g.setColor((Color) columnColors.elementAt(i));
						else g.setColor(m_chart.getStartColor());
						g.fillRect(5+columnWidth*i+5,yPos+5+maxRowLabelHeight,
								maxRowLabelWidth/2,10);
						g.setColor(Color.black);
						g.drawRect(5+columnWidth*i+5,yPos+5+maxRowLabelHeight,
								maxRowLabelWidth/2,10);
					}
				}

			}
			
			else
			{
				// Column-centric counterpart: the same layout, driven by the chart's row labels,
				// row colors and row label title.
				Vector rowColors=m_chart.getRowColors();
				int rectSize=10;
				int maxRowLabelWidth=0;
				int maxRowLabelHeight=0;
				for (int i=0;i<m_chart.m_rowLabels.size();i++)
				{
					Rectangle2D r=getFont().getStringBounds((String) m_chart.m_rowLabels.elementAt(i), 
							new FontRenderContext(getFont().getTransform(),false,false));
					maxRowLabelHeight=(int) r.getHeight();
					int thisRowLabelWidth=(int) r.getWidth();
					if (thisRowLabelWidth>maxRowLabelWidth)
						maxRowLabelWidth=thisRowLabelWidth;
				}
				int columnWidth=(width-10)/Math.max(1,m_chart.m_rowLabels.size());
				rectSize=columnWidth-maxRowLabelWidth-10;
				if (rectSize<5) rectSize=0;
				int yPos=10;
				if (m_useLabel)
				{
					int labelHeight=(int) m_labelFont.getStringBounds(m_chart.getRowLabel(), 
							new FontRenderContext(m_labelFont.getTransform(),false,false)).getHeight();
					yPos+=labelHeight+2;
					g.setColor(m_labelColor);
					g.setFont(m_labelFont);
					g.drawString(m_chart.getRowLabel(), 5+rectSize+10,labelHeight+3);
				}
				if (rectSize+10+yPos>height)
					rectSize=height-yPos-10;
				g.setFont(getFont());
				for (int i=0;i<m_chart.m_rowLabels.size();i++)
				{	g.setColor(getForeground());
					if (rectSize>0)
					{
						g.drawString((String) m_chart.m_rowLabels.elementAt(i),10+columnWidth*i+rectSize,
								yPos+rectSize/2);
						if (i!=0)
							g.setColor((Color) rowColors.elementAt(i));
						else g.setColor(m_chart.getStartColor());
						g.fillRect(5+columnWidth*i,yPos,rectSize,rectSize);
						g.setColor(Color.black);
						g.drawRect(5+columnWidth*i,yPos,rectSize,rectSize);
					}
					else
					{
						g.drawString((String) m_chart.m_rowLabels.elementAt(i),10+columnWidth*i+rectSize,
								yPos+maxRowLabelHeight+3);
						if (i!=0)
							g.setColor((Color) rowColors.elementAt(i));
						else g.setColor(m_chart.getStartColor());
						g.fillRect(5+columnWidth*i+5,yPos+5+maxRowLabelHeight,
								maxRowLabelWidth/2,10);
						g.setColor(Color.black);
						g.drawRect(5+columnWidth*i+5,yPos+5+maxRowLabelHeight,
								maxRowLabelWidth/2,10);
					}
				}
			}
			return;
		}

		if (m_actualRowCentric)
		{
			// One row per column label, each sharing the height left after a 10-pixel margin and,
			// if drawn, the title.
			Vector columnLabels=m_chart.getColumnLabels();
			Vector columnColors=m_chart.getColumnColors();
			int rowHeight=(height-10)/Math.max(1,columnLabels.size());
			int additionalYPos=0;
			int maxRowLabelWidth=0;
			if (m_useLabel)
			{
				Rectangle2D r=m_labelFont.getStringBounds(m_chart.getColumnLabel(), 
						new FontRenderContext(m_labelFont.getTransform(),false,false));
				additionalYPos=(int) r.getHeight()+2;
				rowHeight=(height-(10+additionalYPos))/Math.max(1,columnLabels.size());
				g.setColor(m_labelColor);
				g.setFont(m_labelFont);
				g.drawString(m_chart.getColumnLabel(), width/2-((int) r.getWidth())/2, additionalYPos+1);
			}
			// Measures labels in the title font plus 10 pixels of padding, then reuses
			// maxRowLabelWidth as the swatch area width, the space left of the widest label. With
			// width 176 and a widest label of 50, the area is 116, the filled box is 111 wide
			// starting at x 10, and the text starts at x 131.
			for (int i=0;i<columnLabels.size();i++)
			{
				Rectangle2D r=m_labelFont.getStringBounds((String) columnLabels.elementAt(i),
						new FontRenderContext(m_labelFont.getTransform(),false,false));
				int thisRowLabelWidth=(int) r.getWidth()+10;
				maxRowLabelWidth=Math.max(maxRowLabelWidth,thisRowLabelWidth);	
			}
			maxRowLabelWidth=Math.max(0,width-maxRowLabelWidth);
			g.setFont(getFont());
			
			// Height of a sample string in the title font, used to center each label vertically
			// within its row.
			int textHeight=(int) m_labelFont.getStringBounds("Test", 
					new FontRenderContext(m_labelFont.getTransform(),false,false)).getHeight();
			
			for (int i=0;i<columnLabels.size();i++)
			{
				g.setColor(getForeground());
				g.drawString((String) columnLabels.elementAt(i),maxRowLabelWidth+15,rowHeight*i+rowHeight/2+textHeight/2+additionalYPos);
				if (i!=0)
					g.setColor((Color) columnColors.elementAt(i));
				else g.setColor(m_chart.getStartColor());
				// Both the box's top and its height are offset by 5, which leaves a 5-pixel gap
				// between consecutive rows.
				g.fillRect(10,rowHeight*i+5+additionalYPos,maxRowLabelWidth-5,rowHeight-5);
				g.setColor(Color.black);
				g.drawRect(10,rowHeight*i+5+additionalYPos,maxRowLabelWidth-5,rowHeight-5);		
			}
			return;
		}
		
		// Column-centric vertical layout, using the chart's row labels and row colors.
		Vector rowColors=m_chart.getRowColors();
		int rowHeight=(height-10)/Math.max(1,m_chart.m_rowLabels.size());
		int additionalYPos=0;
		int maxRowLabelWidth=0;

		if (m_useLabel)
		{
			Rectangle2D r=m_labelFont.getStringBounds(m_chart.getRowLabel(), 
					new FontRenderContext(m_labelFont.getTransform(),false,false));
			int thisRowLabelWidth=(int) r.getHeight();
			// Unlike the row-centric case, the title width plus 10 also counts toward the widest
			// label, so a long title narrows the swatches.
			maxRowLabelWidth=Math.max(maxRowLabelWidth,(int)r.getWidth()+10);
			additionalYPos=thisRowLabelWidth+2;
			rowHeight=(height-(10+additionalYPos))/Math.max(1,m_chart.m_rowLabels.size());
			g.setColor(m_labelColor);
			g.setFont(m_labelFont);
			g.drawString(m_chart.getRowLabel(), width/2-((int) r.getWidth())/2, additionalYPos+1);
		}
		
		for (int i=0;i<m_chart.getRowLabels().size();i++)
		{
			Rectangle2D r=m_labelFont.getStringBounds((String) m_chart.m_rowLabels.elementAt(i),
					new FontRenderContext(m_labelFont.getTransform(),false,false));
			int thisRowLabelWidth=(int) r.getWidth()+10;
			maxRowLabelWidth=Math.max(maxRowLabelWidth,thisRowLabelWidth);	
		}
		maxRowLabelWidth=Math.max(0,width-maxRowLabelWidth);
		g.setFont(getFont());
		
		int textHeight=(int) m_labelFont.getStringBounds("Test", 
				new FontRenderContext(m_labelFont.getTransform(),false,false)).getHeight();
		
		for (int i=0;i<m_chart.m_rowLabels.size();i++)
		{
			g.setColor(getForeground());
			g.drawString((String) m_chart.m_rowLabels.elementAt(i),maxRowLabelWidth+15,
					rowHeight*i+rowHeight/2+textHeight/2+additionalYPos);
			// Entry 0 takes the chart's start color, and each later entry takes its own element of
			// the row color vector.
			if (i!=0)
				g.setColor((Color) rowColors.elementAt(i));
			else g.setColor(m_chart.getStartColor());
			g.fillRect(10,rowHeight*i+5+additionalYPos,maxRowLabelWidth-5,rowHeight-5);
			g.setColor(Color.black);
			g.drawRect(10,rowHeight*i+5+additionalYPos,maxRowLabelWidth-5,rowHeight-5);	
		}
		
		
	}
	
	/**
	 * <p>
	 * Indicates if the key should be display to represent the data in row 
	 * centric order (if true), or column centric order (if false).
	 * Default=true.
	 * </p> 
	 * 
	 * @param b
	 */

	public void setRowCentric(boolean b)
	{
		// The new value becomes effective here only when inheritance is off and a chart is
		// attached; otherwise it waits for copy, which applies it only if inheritance is off at
		// that time.
		m_rowCentric=b;
		if (!m_inheritRowCentric && m_chart!=null)
			m_actualRowCentric=m_rowCentric;
	}
	
	public boolean getRowCentric()
	{
		return m_rowCentric;
	}
	
	/**
	 * <p> 
	 * Indicates if the key should take its row centric setting from the chart.
	 * Default=true.
	 * </p>
	 *
	 * @param b
	 */

	public void setInheritRowCentric(boolean b)
	{
		// With no chart attached only the flag is stored, and copy resolves the effective
		// orientation later.
		m_inheritRowCentric=b;
		// Turning inheritance off switches to the key's own row-centric value.
		if (m_inheritRowCentric && m_chart!=null)
			m_actualRowCentric=m_chart.getRowCentric();
		else if (m_chart!=null)
			m_actualRowCentric=m_rowCentric;
	}
	
	public boolean getInheritRowCentric()
	{
		return m_inheritRowCentric;
	}
	
	/**
	 * <p>
	 * Indicates if the row or column label in the chart should be used
	 * in the key.
	 * </p>
	 * 
	 * @param b
	 */
	
	public void setUseLabel(boolean b)
	{
		m_useLabel=b;
	}
	
	public boolean getUseLabel()
	{
		return m_useLabel;
	}
	
	/**
	 * <p>
	 * This is the color used for the label displayed at the top of the chart keys.
	 * </p>
	 * 
	 * @param color
	 */
	
	public void setLabelColor(Color color)
	{
		m_labelColor=color;
	}
	
	public Color getLabelColor()
	{
		return m_labelColor;
	}
	
	/**
	 * <p>
	 * Determines the key's allignment. If you set it to be horizontal,
	 * then the first entry will appear the leftmost and the last entry will
	 * appear the rightmost. If it is vertical, the first entry will be the topmost
	 * and the last entry will be the bottom most. Default is false.
	 * </p>
	 * 
	 * @param horizontal
	 */

 	public void setHorizontalAllignment(boolean horizontal)
	{
		// No repaint is requested here; the new layout appears on the next paint.
		m_horizontalAllignment=horizontal;
	}
	
	public boolean getHorizontalAllignment()
	{
		return m_horizontalAllignment;
	}

	/**
	 * <p>
	 * This is the font of the chart's label.
	 * </p>
	 * 
	 * @param f
	 */
	
	public void setLabelFont(Font f)
	{
		// No repaint is requested; the font is measured on every paint, so the change shows on the
		// next one.
		m_labelFont=f;
	}
	
	public Font getLabelFont()
	{
		return m_labelFont;
	}
	
	/**
	 * Events whose source is the attached chart trigger a repaint for type 3. For type 2, the
	 * chart's row-centric setting is re-read first when inheriting, then the key repaints; other
	 * types from that chart are ignored. An event from any other source with type 0 attaches the
	 * key to its m_chart1 through copy.
	 */
	public void actionPerformed(ChartEvent ce)
	{
		if (ce.getSource()==m_chart)
		{
			if (ce.m_type==3)
				repaint();
			else if (ce.m_type==2)
			{
				if (m_inheritRowCentric)
					m_actualRowCentric=this.m_chart.getRowCentric();
				repaint();
			}
		}
		else if (ce.m_type==0)
		{
			copy(ce.m_chart1);
		}
	}
}
