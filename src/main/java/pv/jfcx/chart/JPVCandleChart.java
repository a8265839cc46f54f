/*
 * Draws a candlestick chart from four parallel data sets. This chart's own rows supply each
 * candle's top (the high), and three SubChart instances supply low, close and open; the row and
 * model methods address them by set numbers 0 to 3. dataChanged sizes the margins, label strips,
 * bar widths and plot height from the fonts and component size, then clears the cached plot image
 * m_img. paint0 rebuilds m_img only when it is null, painting grid, dividers, candles and the
 * selected indicator into it. On every paint it then draws the image, frame, axis labels and value
 * labels straight onto the Graphics. The layout fields must be set by dataChanged before paint0
 * can place anything correctly.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import pv.jfcx.PVTableModel;

public class JPVCandleChart extends JPVChart{
/**
 * Holds one of the low, close or open data sets. Its repaint does nothing while m_chart is null.
 * Otherwise it copies a pending m_dataChanged flag to m_chart and repaints m_chart after itself,
 * so an edit made directly on a sub-chart also redraws the combined candles.
 */
class SubChart extends JPVChart{
	public void repaint(){
		if (m_chart == null) return ;
		if (m_dataChanged)
			m_chart.m_dataChanged=true;
		super.repaint();
		m_chart.repaint();
	}
}
	/**
	 * Pixel layout, all recomputed by dataChanged: the plot rectangle's margins and size, where
	 * the axis title is drawn, m_barWidth for one candle slot and m_setWidth for one group of
	 * candles.
	 */
	int m_graphLeft = 0,m_graphRight=0,m_graphTop=0,m_graphBottom=0,
			m_graphW=0,m_graphH=0,m_rowLabelX,m_rowLabelY,
			m_columnLabelX,m_columnLabelY,m_barWidth,
			m_setWidth;
	int m_dragX = -1,m_dragY=-1;
	
	boolean m_dragging = false;

	/**
	 * Companion data sets read at the same (row, column) index as the main rows: set 1 is low, set
	 * 2 is close and set 3 is open.
	 */
	SubChart m_lowChart;
	SubChart m_closeChart;

	SubChart m_openChart;
	JPVCandleChart m_chart;

	/**
	 * Format computed by findBestLabelsFormat; it is used only while m_labelsFormat is 0.
	 */
	int m_bestLabelsFormat;
	int m_labelsFormat = 1;
	boolean m_labelsOnRightSide = false;
	boolean m_drawDividers = true;
	int m_lineWidth = 1;

	/**
	 * 1 moving average, 2 Bollinger band, 3 envelope; 4, 5 and 6 draw trend lines through
	 * (high+low)/2, (high+low+close)/3 and (high+low+2*close)/4 of neighbouring candles; any other
	 * value draws no indicator.
	 */
	int m_indicatorType = 1;
	int m_indicatorLineWidth = 2; 

	/**
	 * Window length for indicator types 1 to 3. Candles whose index within their group is below it
	 * get no indicator segment.
	 */
	int m_movingAvgPeriodSize = 5;
	/**
	 * Source set for the average: 0 main (high), 1 low, 2 close, 3 open. The default of 2 averages
	 * closes.
	 */
	int m_movingAvgType = 2;

	/**
	 * Envelope half-width as a fraction of the average: 0.06 puts the bands 6% above and below it.
	 */
	double m_envelope = 0.06;
	/**
	 * Multiplier applied to the window's standard deviation to place the Bollinger bands.
	 */
	double m_standardDeviation = 2;

	/**
	 * When true, indicator types 2 and 3 also draw the centre average line, one pixel wide.
	 */
	boolean m_showMove = true;
	

	/**
	 * Padding, in value units, added above m_maxVal and below the lowest low when the vertical
	 * scale is computed.
	 */
	double m_maxOffset = 4,m_minOffset = 4;

	public JPVCandleChart() {
		super();
		m_type = 14;
		// m_chart is set to this chart before the three empty sub-charts are created.
		m_chart= this;
		m_lowChart = new SubChart();
		m_closeChart = new SubChart();
		m_openChart = new SubChart();
	}

	/**
	 * Read only while m_img is being rebuilt. This setter does not clear the cache, so the change
	 * appears after the next dataChanged or a setter that clears m_img.
	 */
	public void setDrawDividers(boolean b){
		m_drawDividers = b;
	}

	public boolean getDrawDividers(){
		return m_drawDividers;
	}

	/**
	 * Like setDrawDividers, this leaves m_img as it is, so a cached plot keeps its old lines until
	 * the image is rebuilt.
	 */
	public void setShowMovingAvgInEnvelopeAndBollinger(boolean b){
		m_showMove = b;
	}

	public boolean getShowMovingAvgInEnvelopeAndBollinger(){
		return m_showMove;
	}

	/**
	 * Clearing m_img makes the next paint0 re-render the plot body with the new indicator.
	 */
	public void setIndicatorType(int type){
		m_indicatorType = type;
		m_img = null;
	}

	public int getIndicatorType(){
		return m_indicatorType;
	}

	public void setIndicatorLineWidth(int width){
		m_indicatorLineWidth = width;
		m_img = null;
	}

	public int getIndicatorLineWidth(){
		return m_indicatorLineWidth;
	}


	public void setMovingAvgPeriodSize(int size){
		m_movingAvgPeriodSize=size;
		m_img = null;
	}

	public int getMovingAvgPeriodSize(){
		return m_movingAvgPeriodSize;
	}

	/**
	 * m_img is not cleared here, so the new source set shows only after something else forces a
	 * rebuild.
	 */
	public void setMovingAvgType(int taip){
		m_movingAvgType = taip;
	}

	public int getMovingAvgType(){
		return m_movingAvgType;
	}

	public void setEnvelope(double e){
		m_envelope = e;
		m_img = null;
	}

	public double getEnvelope(){
		return m_envelope;
	}

	/**
	 * The deviation multiplier takes effect only when m_img is next rebuilt; this setter does not
	 * clear it.
	 */
	public void setStandardDeviation(double s){
		m_standardDeviation = s;
	}

	public double getStandardDeviation(){
		return m_standardDeviation;
	}

	/**
	 * paint0 recomputes the scale from this value on every call. The candles inside a cached m_img
	 * keep the scale they were drawn with until the image is rebuilt.
	 */
	public void setMinOffset(double m){
		m_minOffset = m;
	}

	public double getMinOffset(){
		return m_minOffset;
	}

	public void setLineWidth(int w){
		m_lineWidth = w;
		m_img = null;
	}

	public int getLineWidth(){
		return m_lineWidth;
	}
	/**
	 * Set 0 edits this chart's own (high) rows, and sets 1 to 3 edit the low, close and open
	 * sub-charts. Any other set changes nothing but still marks the data changed. paint0 reads all
	 * four sets at the same row and column, so row edits need repeating for each set to keep
	 * candles aligned.
	 */
	public void addRows(int m,int n,int set){
		switch (set){
			case 0:
				super.addRows(m,n);break;
			case 1:
				m_lowChart.addRows(m,n);break;
			case 2:
				m_closeChart.addRows(m,n);break;
			case 3:
				m_openChart.addRows(m,n);break;
		}
		m_dataChanged = true;
	}
	public void removeRows(int m,int n,int set){
		switch (set){
			case 0:
				super.removeRows(m,n);break;
			case 1:
				m_lowChart.removeRows(m,n);break;
			case 2:
				m_closeChart.removeRows(m,n);break;
			case 3:
				m_openChart.removeRows(m,n);break;
		}
		m_dataChanged = true;
	}
	public void addRow(int n,int set){
		switch (set){
			case 0:
				super.addRow(n);
				break;
			case 1:
				m_lowChart.addRow(n);
				break;
			case 2:
				m_closeChart.addRow(n);
				break;
			case 3:
				m_openChart.addRow(n);
				break;
		}
		m_dataChanged = true;
	}
	/**
	 * Only a successful removal marks the data changed. A set outside 0 to 3 returns false without
	 * touching anything.
	 */
	public boolean removeRow(int n,int set){
		boolean r=false;
		switch (set){
			case 0:
				r=super.removeRow(n);
				break;
			case 1:
				r=m_lowChart.removeRow(n);
				break;
			case 2:
				r=m_closeChart.removeRow(n);
				break;
			case 3:
				r=m_openChart.removeRow(n);
				break;
		}
		if (r) {
			m_dataChanged = true;
		}
		return r;
	}

	/**
	 * Returns null for a set outside 0 to 3.
	 */
	public Vector getRows(int set){
		switch (set){
			case 0:
				return super.getRows();
			case 1:
				return m_lowChart.getRows();
			case 2:
				return m_closeChart.getRows();
			case 3:
				return m_openChart.getRows();
		}
		return null;
	}

	/**
	 * The given Vector goes to exactly one set; the other three keep their rows.
	 */
	public void setRows(Vector v,int set){
		switch (set){
			case 0:
				super.setRows(v);
				break;
			case 1:
				m_lowChart.setRows(v);
				break;
			case 2:
				m_closeChart.setRows(v);
				break;
			case 3:
				m_openChart.setRows(v);
				break;
		}
		m_dataChanged = true;
	}
	public void insertRow(int n,int n2,int set){
		switch (set){
			case 0:
				super.insertRow(n,n2);
				break;
			case 1:
				m_lowChart.insertRow(n,n2);
				break;
			case 2:
				m_closeChart.insertRow(n,n2);
				break;
			case 3:
				m_openChart.insertRow(n,n2);
				break;
		}
		m_dataChanged = true;
	}

	/**
	 * As with removeRow, m_dataChanged is set only when the move reports success.
	 */
	public boolean moveRow(int n,int n2,int set){
		boolean r=false;
		switch (set){
			case 0:
				r=super.moveRow(n,n2);
				break;
			case 1:
				r=m_lowChart.moveRow(n,n2);
				break;
			case 2:
				r=m_closeChart.moveRow(n,n2);
				break;
			case 3:
				r=m_openChart.moveRow(n,n2);
				break;
		}
		if (r) {
			m_dataChanged = true;
		}
		return r;
	}

	public void moveRowPosition(int i1,int i2,int set){
		switch (set){
			case 0:
				super.moveRowPosition(i1,i2);
				break;
			case 1:
				m_lowChart.moveRowPosition(i1,i2);
				break;
			case 2:
				m_closeChart.moveRowPosition(i1,i2);
				break;
			case 3:
				m_openChart.moveRowPosition(i1,i2);
				break;
		}
		m_dataChanged = true;
	}

	/**
	 * Each set can have its own model. dataChanged replaces the sub-charts' column lists with this
	 * chart's, so columns always follow set 0.
	 */
	public void  setModel(PVTableModel m,int set){
		switch (set){
			case 0:
				super.setModel(m);
				break;
			case 1:
				m_lowChart.setModel(m);
				break;
			case 2:
				m_closeChart.setModel(m);
				break;
			case 3:
				m_openChart.setModel(m);
				break;
		}
		m_dataChanged = true;
	}

	/**
	 * Returns null for a set outside 0 to 3.
	 */
	public PVTableModel  getModel(int set){
		switch (set){
			case 0:
				return super.getModel();
			case 1:
				return m_lowChart.getModel();
			case 2:
				return m_closeChart.getModel();
			case 3:
				return m_openChart.getModel();
		}
		return null;
	}

	public void setLabelsOnRightSide(boolean b){
		m_labelsOnRightSide = b;
	}
	public boolean getLabelsOnRightSide(){
		return m_labelsOnRightSide;
	}
	public void setLabelsFormat(int f){
		m_labelsFormat = f;
		// Layout is recomputed at once only when rows exist; with no rows the new format is picked
		// up by the next dataChanged.
		if (m_rows.size()>0)
			dataChanged();
	}
	public int getLabelsFormat(){
		return m_labelsFormat;
	}

	/**
	 * Paints the whole chart. It first takes m, the lowest low over all rows, and derives ng,
	 * pixels per value unit, from m, m_maxVal and both offsets. Then it fills the background,
	 * draws the title, and, depending on m_rowCentric, rebuilds m_img if needed before drawing the
	 * image, frame, labels, value labels and foreground grid. Any exception ends painting
	 * silently, leaving whatever was already drawn.
	 */
	void paint0(Graphics g){
		try {
			if (!ok()) return;
			int j,k;
			m_minVal = 0;
			// m starts at m_maxVal and is lowered to the smallest getMinRowValue of the low set
			// over every row. It marks the bottom of the value range.
			double m = m_maxVal;
			for (j=0;j<m_rows.size();j++){
				m = Math.min(m_lowChart.getMinRowValue(j),m);
			}

			// Value units to pixels: the span from m - m_minOffset up to m_maxVal + m_maxOffset
			// fills m_graphH. Example: m_graphH 200, m_maxVal 100, m 50 and offsets 4 give ng =
			// 200/58, about 3.45.
			double ng = m_graphH/(m_maxVal+m_maxOffset-m+m_minOffset);
			int x = 0;

			// The background is filled only for opaque components, so a transparent chart shows
			// its parent behind it.
			if (isOpaque()){
				g.setColor(getBackground());
				g.fillRect(0,0,getWidth(),getHeight());
			}
			j=0;
			if (m_title.length()!=0){

				g.setFont(m_titleFont);

				g.setColor(getForeground());
				Rectangle2D sz = m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false));
				int x2 = m_graphTop-4,y2 = (int)sz.getHeight();
				sz = m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false));
				x2 = (int)(getWidth()/2-sz.getWidth()/2);
				// The title is centred horizontally with its baseline 4 px above the plot top;
				// dataChanged reserves the title height plus 4 for it.
				g.drawString(m_title,x2,m_graphTop-4);
			}

			// With no rows or no columns, only the background and title are drawn.
			if (m_rows.size()==0||m_columns.size()==0)
				return;

			if (m_rowCentric){

				// The plot body is rendered once into m_img and reused on later paints. It is
				// rebuilt only after m_img is set to null (by dataChanged or an indicator or line
				// width setter).
				if (m_img==null){

					// The image is 2 px narrower than the plot and is drawn at m_graphLeft+1, so
					// it lies inside the left and right frame lines.
					m_img = new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_ARGB_PRE);				

					Graphics g2 = m_img.getGraphics();
					g2.setColor(m_chartBackground);

					g2.fillRect(0,0,m_graphW-2,m_graphH);

					// After this shift, value v lands at y = (m_maxVal + m_maxOffset - v)*ng.
					// Example with ng 3.45: v = 100 lands near y 14, and v = m - m_minOffset = 46
					// lands at the bottom row.
					g2.translate(0,(int)((m-m_minOffset)*ng));

					if (!m_gridLinesInForeground && m_useGridLines){
						double h;
						g2.setColor(m_gridColor);
						// Lines start from value 0, so lines below m - m_minOffset fall outside
						// the image and are clipped.
						for (h=0;h<m_maxVal+m_maxOffset;h+=m_interval){
							g2.drawLine(0,m_graphH-(int)(h*ng),m_graphW,m_graphH-(int)(h*ng));
						}
					}

					for (j=0;j<m_rows.size();j++){
						if (m_drawDividers){
							g2.setColor(m_gridColor);
							// Each divider runs from the image top, which after the translate is
							// at -(m - m_minOffset)*ng, down to m_graphH, at the left edge of
							// group j.
							g2.drawLine(j*m_setWidth,(int)(-(m-m_minOffset)*ng),j*m_setWidth,m_graphH);
						}

						for (k=0;k<m_columns.size();k++){
							// Pixel heights above value 0 for high (x), low (x0), open (x1) and
							// close (x2). The translate turns them into positions inside the
							// image.
							x = (int)(getValue(j,k)*ng);
							int x0 = (int)(m_lowChart.getValue(j,k)*ng);
							int x1 = (int)(m_openChart.getValue(j,k)*ng);
							int x2 = (int)(m_closeChart.getValue(j,k)*ng);

							// Close not above open: the wicks run from high down to open and from
							// close down to low, and the body between open and close is left
							// hollow.
							if (!(m_closeChart.getValue(j,k)>m_openChart.getValue(j,k))){
								g2.setColor(getCellColor(j,k));
								// Wick x positions are centred in the candle slot. Example: with
								// m_barWidth 30 and m_lineWidth 2, the wick covers slot pixels 14
								// and 15.
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x1);
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x2,m_lineWidth,x2-x0);
								int ll;
								for (ll=0;ll<m_lineWidth;ll++){
									// The hollow body's border is m_lineWidth pixels thick, drawn
									// as nested rectangles that each shrink by one pixel per side.
									// The outer one is inset 1 px from the slot edges.
									g2.drawRect(j*m_setWidth+k*m_barWidth+1+ll,m_graphH-x1+ll,m_barWidth-2-ll*2,x1-x2-ll*2);
								}
								if (m_drawOutlines){
									g2.setColor(m_outlineColor);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x1);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x2,m_lineWidth,x2-x0);
									g2.drawRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x1,m_barWidth-2,x1-x2);
								}
							}
							else{
								// Close above open: the wicks run from high to close and from open
								// to low, and the body is filled from close down to open, inset 1
								// px on each side of the slot.
								g2.setColor(getCellColor(j,k));
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x2);
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x1,m_lineWidth,x1-x0);
								g2.fillRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x2,m_barWidth-2,x2-x1);
								if (m_drawOutlines){
									g2.setColor(m_outlineColor);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x2);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x1,m_lineWidth,x1-x0);
									g2.drawRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x2,m_barWidth-2,x2-x1);
								}
							}

							// indicator types 4-6: trend lines between neighbouring candles
							if (k!=0){
								Color col = getCellColor(j,k-1);
								// The line colour is derived from the previous candle's cell
								// colour by subtracting channels from 255, so it contrasts with
								// the candles it joins.
								g2.setColor(new Color(255-col.getRed(),255-col.getBlue(),255-col.getGreen()));
								// -1 means no trend line for indicator types outside 4 to 6.
								// Example with high 12, low 8, close 11: type 4 gives 10, type 5
								// gives 31/3 (about 10.33) and type 6 gives 10.5.
								double z = -1, z2 = -1;
								switch (m_indicatorType){
									case 4:{
										z = (getValue(j,k-1)+m_lowChart.getValue(j,k-1))/2;
										z2 = (getValue(j,k)+m_lowChart.getValue(j,k))/2;
										break;
									}
									case 5:{
										z = (m_closeChart.getValue(j,k-1)+getValue(j,k-1)+m_lowChart.getValue(j,k-1))/3;

										z2 = (m_closeChart.getValue(j,k)+getValue(j,k)+m_lowChart.getValue(j,k))/3;
										break;
									}
									case 6:{
										z = (m_closeChart.getValue(j,k-1)*2+getValue(j,k-1)+m_lowChart.getValue(j,k-1))/4;
										z2 = (m_closeChart.getValue(j,k)*2+getValue(j,k)+m_lowChart.getValue(j,k))/4;
										break;
									}
								}
								// The width loop offsets the line vertically by t from -(w/2) up
								// to w - w/2 - 1. Width 2 draws offsets -1 and 0; width 3 draws
								// -1, 0 and 1.
								if (z!=-1&&z2!=-1)
									for (int t=-(m_indicatorLineWidth/2);t<m_indicatorLineWidth-m_indicatorLineWidth/
											2;t++)
										g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(z*ng)+t,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(z2*ng)+t);
							}
							// Indicators 1 to 3 need m_movingAvgPeriodSize earlier candles in the
							// group. Earlier candles skip this part, which is the last step of the
							// loop body.
							if (k<m_movingAvgPeriodSize) continue;
							// indicator types 1-3: moving average, Bollinger band, envelope
							if (m_indicatorType>0&&m_indicatorType<4){
								double ma0 = -1,ma1 = -1,ma2 = -1,ma3 =-1,ma4= -1,ma5 = -1;
								double ma = 0;
								double diff = -1;
								int q;
								// The window holds the period candles before k, excluding k
								// itself. With period 5 at k = 5 it covers indices 0 to 4.
								for (q=k-m_movingAvgPeriodSize;q<k;q++){
									switch (m_movingAvgType){
										case 0:{
											ma+=getValue(j,q);break;}
										case 1:{
											ma+=m_lowChart.getValue(j,q);break;}
										case 2:{
											ma+=m_closeChart.getValue(j,q);break;}
										case 3:{
											ma+=m_openChart.getValue(j,q);break;}
									}			
								}
								// The raw sum is kept so the next window's average can be derived
								// without a second loop.
								double sum = ma;
								ma/=m_movingAvgPeriodSize;				
								switch (m_movingAvgType){
									case 0:{
										// The current value minus the one that drops out of the
										// window. Example with closes 10 to 15 and period 5: sum
										// 60, ma 12, diff 15-10 = 5, mar 65/5 = 13.
										diff = getValue(j,k)-getValue(j,k-m_movingAvgPeriodSize);	
										break;}
									case 1:{
										diff = m_lowChart.getValue(j,k)-m_lowChart.getValue(j,k-m_movingAvgPeriodSize);
										break;}
									case 2:{
										diff = m_closeChart.getValue(j,k)-m_closeChart.getValue(j,k-m_movingAvgPeriodSize);
										break;}
									case 3:{
										diff = m_openChart.getValue(j,k)-m_openChart.getValue(j,k-m_movingAvgPeriodSize);
										break;}
								}			

								// average of the window shifted by one: oldest value out, current value in
								double mar = (sum+diff)/m_movingAvgPeriodSize;
								// Type 1 draws one segment from the previous candle's centre at ma
								// to this candle's centre at mar.
								switch (m_indicatorType){
									case 1:{
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++)
											g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);
										break;
									}
									case 2:{
										double q2 =0;
										double std = 0, std1 = 0;
										// The population variance of the previous window around
										// ma, dividing by the period rather than period-1.
										// Example: values 10 to 14 give squared deviations summing
										// to 10, a variance of 2 and a deviation near 1.414; with
										// multiplier 2 the bands are about 9.17 and 14.83.
										for (q=k-m_movingAvgPeriodSize;q<k;q++){
											switch(m_movingAvgType){
												case 0:{
													q2+=(getValue(j,q)-ma)*(getValue(j,q)-ma);break;}
												case 1:{
													q2+=(m_lowChart.getValue(j,q)-ma)*(m_lowChart.getValue(j,q)-ma);break;}
												case 2:{
													q2+=(m_closeChart.getValue(j,q)-ma)*(m_closeChart.getValue(j,q)-ma);break;}
												case 3:{
													q2+=(m_openChart.getValue(j,q)-ma)*(m_openChart.getValue(j,q)-ma);break;}
											}
										}
										std = ma-Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										std1 = ma+Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										q2 = 0;
										// The same deviation for the window ending at k (indices
										// k-period+1 to k), taken around mar, gives the band ends
										// at this candle.
										for (q=k-m_movingAvgPeriodSize+1;q<=k;q++){

											switch(m_movingAvgType){
												case 0:{
													q2+=(getValue(j,q)-mar)*(getValue(j,q)-mar);break;}
												case 1:{
													q2+=(m_lowChart.getValue(j,q)-mar)*(m_lowChart.getValue(j,q)-mar);break;}
												case 2:{
													q2+=(m_closeChart.getValue(j,q)-mar)*(m_closeChart.getValue(j,q)-mar);break;}
												case 3:{
													q2+=(m_openChart.getValue(j,q)-mar)*(m_openChart.getValue(j,q)-mar);break;}
											}
										}
										ma3 = mar-Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										ma4 = mar+Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;

										double ma3d = ma3;
										double ma4d = ma4;
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++){
											// The centre line is drawn only at offset 0, so it
											// stays one pixel wide while the bands take
											// m_indicatorLineWidth.
											if (m_showMove&&q==0)
												g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);
											g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(std*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma3d*ng)+q);
											g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(std1*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma4d*ng)+q);
										}
										break;
									}
									case 3:{
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++){

											if (m_showMove&&q==0)
												g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);

											// These values are already in pixels. Example: ma 12
											// with envelope 0.06 gives bands at 12.72 and 11.28
											// value units before scaling.
											ma0 = (ma+ma*m_envelope)*ng;
											ma1 = (ma-ma*m_envelope)*ng;

											ma3 = (mar+mar*m_envelope)*ng;
											ma4 = (mar-mar*m_envelope)*ng;
											g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma0)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma3)+q);
											g2.drawLine(j*m_setWidth+(k-1)*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma1)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma4)+q);
										}
										break;
									}
								}
							}
						}
					}
				}

				// The cached body is reused as is. The frame, axis texts and value labels below
				// are drawn fresh on every paint.
				g.drawImage(m_img,m_graphLeft+1,m_graphTop,this);
				g.setColor(getForeground());
				// The axis title position comes from dataChanged, centred under the plot and 3 px
				// above the component bottom.
				if (m_useRowLabel) {
					g.setFont(getRowLabelFont());
					g.drawString(m_rowLabel,m_rowLabelX,m_rowLabelY);
				}
				g.setColor(getForeground());
				// The four frame lines around the plot; the right edge is at
				// getWidth()-1-m_graphRight.
				g.drawLine(m_graphLeft,m_graphH+m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
				g.drawLine(m_graphLeft,m_graphTop,m_graphLeft,m_graphH+m_graphTop);
				g.drawLine(m_graphLeft,m_graphTop,getWidth()-1-m_graphRight,m_graphTop);
				g.drawLine(getWidth()-1-m_graphRight,m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
				k=0;
				int z;
				if (m_useRowLabels){

					// 0 = best fit, 1 = horizontal, 2 = diagonal, 3 = vertical
					z = m_labelsFormat;
					// With format 0, the format chosen in the last dataChanged is used.
					if (z==0)
						z = m_bestLabelsFormat;

					// Line height is measured on "Ag", which has both a tall letter and a
					// descender.
					int l = (int)m_rowLabelsFont.getStringBounds("Ag",new FontRenderContext(m_rowLabelsFont.getTransform(),false,false)).getHeight();

					g.setColor(getForeground());
					switch (z){
						case 1:
							for (j=0;j<m_rowLabels.size();j++) {
								try{
									double w = m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(j),new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();									
									g.setFont(m_rowLabelsFont);
									// A label wider than its group minus 2 px is squeezed
									// horizontally only. Example: width 80 in a group of 50 scales
									// by 48/80 = 0.6.
									if (w > m_setWidth -2){
										AffineTransform at = new AffineTransform();
										at.setToScale((m_setWidth-2)/w,1);
										g.setFont(m_rowLabelsFont.deriveFont(at));
									}
									// The baseline sits one text height plus 1 px below the plot
									// bottom, at the group's left edge. A label that fails to
									// draw, such as a non-String element, is skipped.
									g.drawString((String) m_rowLabels.elementAt(j),j*m_setWidth+m_graphLeft,m_graphH+l+m_graphTop+1);
									g.setFont(m_rowLabelsFont);
								}
								catch (Exception e) { }							
							}
							break;
						case 2:							
							AffineTransform at = new AffineTransform();
							at.rotate(Math.PI/4,0,0);
							g.setFont(m_rowLabelsFont.deriveFont(at));
							for (j=0;j<m_rowLabels.size();j++){
								try{
									// 0.71 approximates sin 45°, lowering the rotated text enough
									// to clear the frame line.
									g.drawString((String)m_rowLabels.elementAt(j),j*m_setWidth+m_graphLeft,m_graphH+m_graphTop+(int)(l*0.71)+1);
								}
								catch (Exception e) { }
							}
							break;
						case 3:
							at = new AffineTransform();
							at.rotate(Math.PI/2,0,0);
							g.setFont(m_rowLabelsFont.deriveFont(at));
							for (j=0;j<m_rowLabels.size();j++){
								try{
									// Text rotated 90° runs downward. It is shifted left by one
									// text height from the group centre so it hangs roughly
									// centred under the group.
									g.drawString((String)m_rowLabels.elementAt(j),j*m_setWidth+m_graphLeft+m_setWidth/2-l,m_graphH+m_graphTop+2);
								}
								catch (Exception e) { }
							}
							break;
					}
				}
				k=0;
				if (m_unitsLabel.length()>0){
					g.setColor(getForeground());
					// The label's width centres it vertically on the plot. Its height sets the x
					// offset, inside the left margin that dataChanged reserves (height plus 3).
					int y = (int)(m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth());
					int i =(int)(m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight());
					AffineTransform at = new AffineTransform();
					at.rotate(4.712392121977343,0,0);
					g.setFont(m_unitsLabelFont.deriveFont(at));
					g.drawString(m_unitsLabel,i+2,m_graphH/2+m_graphTop+y/2);
				}

				if (m_useIntervalLabels){
					int i = (int)getFont().getStringBounds("Ag",new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
					g.setColor(getForeground());
					g.setFont(getFont());
					for (double h=0;h<=m_maxVal+m_maxOffset;h+=m_interval){
						x = (int)(getFont().getStringBounds(toStr(h),new FontRenderContext(getFont().getTransform(),false,false)).getWidth());
						// This uses the same value-to-y mapping as the translated image, so labels
						// line up with candles and grid. A label is drawn only if its whole text
						// height fits strictly inside the plot.
						if ((int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2)<m_graphTop+m_graphH&&(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng-i/2)>m_graphTop) {
							g.drawString(toStr(h),m_graphLeft-x-1,(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2));
							if (m_labelsOnRightSide)
								g.drawString(toStr(h),m_graphLeft+m_graphW+1,(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2));
						}
					}
				}


				if (m_gridLinesInForeground&&m_useGridLines){
					double h;
					g.setColor(m_gridColor);
					// Foreground grid lines start one interval up, stop below m_maxVal and skip
					// values at or under m - m_minOffset, which would sit on or below the bottom
					// edge.
					for (h=m_interval;h<m_maxVal;h+=m_interval){
						if (h>m-m_minOffset) {
							// Same mapping as the image: plot bottom minus h*ng, plus the
							// translate shift, offset by m_graphTop.
							int lineY=m_graphH+m_graphTop-(int)(h*ng)+(int)((m-m_minOffset)*ng);
							g.drawLine(m_graphLeft-1,lineY,m_graphLeft+m_graphW-1,lineY);
						}
					}
				}
			}

			else{
				// Column-centric layout: each column forms a group of width m_setWidth, and row
				// k's candle sits in slot k inside it. All drawing otherwise matches the
				// row-centric branch with row and column roles swapped.
				double h;
				if (m_img==null){	
					m_img = new BufferedImage(m_graphW-2,m_graphH,BufferedImage.TYPE_INT_ARGB_PRE);				
					Graphics g2 = m_img.getGraphics();
					g2.setColor(m_chartBackground);
					g2.fillRect(0,0,m_graphW-2,m_graphH);		
					g2.translate(0,(int)((m-m_minOffset)*ng));
					if (!m_gridLinesInForeground&&m_useGridLines){
						g2.setColor(m_gridColor);
						for (h=0;h<m_maxVal+m_maxOffset;h+=m_interval){
							g2.drawLine(0,m_graphH-(int)(h*ng),m_graphW,m_graphH-(int)(h*ng));
						}
					}
					for (j=0;j<m_columns.size();j++){
						if (m_drawDividers){
							g2.setColor(m_gridColor);
							g2.drawLine(j*m_setWidth,(int)(-(m-m_minOffset)*ng),j*m_setWidth,m_graphH);

						}
						// Values are read as (row k, column j), matching the row-then-column
						// argument order used above.
						for (k=0;k<m_rows.size();k++){
							x = (int)(getValue(k,j)*ng);
							int x0 = (int)(m_lowChart.getValue(k,j)*ng);
							int x1 = (int)(m_openChart.getValue(k,j)*ng);
							int x2 = (int)(m_closeChart.getValue(k,j)*ng);

							if (!(m_closeChart.getValue(k,j)>m_openChart.getValue(k,j))){
								g2.setColor(getCellColor(k,j));													

								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x1);
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x2,m_lineWidth,x2-x0);
								int ll;
								for (ll=0;ll<m_lineWidth;ll++){
									g2.drawRect(j*m_setWidth+k*m_barWidth+1+ll,m_graphH-x1+ll,m_barWidth-2-ll*2,x1-x2-ll*2);
								}

								if (m_drawOutlines){
									g2.setColor(m_outlineColor);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x1);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x2,m_lineWidth,x2-x0);
									g2.drawRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x1,m_barWidth-2,x1-x2);
								}
							}
							else{
								g2.setColor(getCellColor(k,j));
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x2);
								g2.fillRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x1,m_lineWidth,x1-x0);
								g2.fillRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x2,m_barWidth-2,x2-x1);
								if (m_drawOutlines){
									g2.setColor(m_outlineColor);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x,m_lineWidth,x-x2);
									g2.drawRect(j*m_setWidth+k*m_barWidth+m_barWidth/2-m_lineWidth/2,m_graphH-x1,m_lineWidth,x1-x0);
									g2.drawRect(j*m_setWidth+k*m_barWidth+1,m_graphH-x2,m_barWidth-2,x2-x1);
								}
							}

							// indicator types 4-6: trend lines between neighbouring candles
							if (j!=0){
								Color col = getCellColor(k,j-1);
								g2.setColor(new Color(255-col.getRed(),255-col.getBlue(),255-col.getGreen()));
								double z = -1, z2 = -1;
								switch (m_indicatorType){
									case 4:{
										z = (getValue(k,j-1)+m_lowChart.getValue(k,j-1))/2;
										z2 = (getValue(k,j)+m_lowChart.getValue(k,j))/2;
										break;
									}
									case 5:{
										z = (m_closeChart.getValue(k,j-1)+getValue(k,j-1)+m_lowChart.getValue(k,j-1))/3;

										z2 = (m_closeChart.getValue(k,j)+getValue(k,j)+m_lowChart.getValue(k,j))/3;
										break;
									}
									case 6:{
										z = (m_closeChart.getValue(k,j-1)*2+getValue(k,j-1)+m_lowChart.getValue(k,j-1))/4;
										z2 = (m_closeChart.getValue(k,j)*2+getValue(k,j)+m_lowChart.getValue(k,j))/4;
										break;
									}
								}
								if (z!=-1&&z2!=-1)
									for (int t=-(m_indicatorLineWidth/2);t<m_indicatorLineWidth-m_indicatorLineWidth/2;t++)
										g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(z*ng)+t,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(z2*ng)+t);
							}


							// The moving-average window here runs across columns, so row k gets
							// indicator segments only from column m_movingAvgPeriodSize on.
							if (j<m_movingAvgPeriodSize) continue;
							// indicator types 1-3: moving average, Bollinger band, envelope
							if (m_indicatorType>0&&m_indicatorType<4){
								double ma0 = -1,ma1 = -1,ma2 = -1,ma3 =-1,ma4= -1,ma5 = -1;
								double ma = 0;
								double diff = -1;
								int q;
								for (q=j-m_movingAvgPeriodSize;q<j;q++){
									switch (m_movingAvgType){
										case 0:{
											ma+=getValue(k,q);break;}
										case 1:{
											ma+=m_lowChart.getValue(k,q);break;}
										case 2:{
											ma+=m_closeChart.getValue(k,q);break;}
										case 3:{
											ma+=m_openChart.getValue(k,q);break;}
									}			
								}
								double sum = ma;
								ma/=m_movingAvgPeriodSize;				
								switch (m_movingAvgType){
									case 0:{
										diff = getValue(k,j)-getValue(k,j-m_movingAvgPeriodSize);	
										break;}
									case 1:{
										diff = m_lowChart.getValue(k,j)-m_lowChart.getValue(k,j-m_movingAvgPeriodSize);
										break;}
									case 2:{
										diff = m_closeChart.getValue(k,j)-m_closeChart.getValue(k,j-m_movingAvgPeriodSize);
										break;}
									case 3:{
										diff = m_openChart.getValue(k,j)-m_openChart.getValue(k,j-m_movingAvgPeriodSize);
										break;}
								}			

								// average of the window shifted by one: oldest value out, current value in
								double mar = (sum+diff)/m_movingAvgPeriodSize;
								switch (m_indicatorType){
									case 1:{
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++)
											g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);
										break;
									}
									case 2:{
										double q2 =0;
										double std = 0, std1 = 0;
										for (q=j-m_movingAvgPeriodSize;q<j;q++){
											switch(m_movingAvgType){
												case 0:{
													q2+=(getValue(k,q)-ma)*(getValue(k,q)-ma);break;}
												case 1:{
													q2+=(m_lowChart.getValue(k,q)-ma)*(m_lowChart.getValue(k,q)-ma);break;}
												case 2:{
													q2+=(m_closeChart.getValue(k,q)-ma)*(m_closeChart.getValue(k,q)-ma);break;}
												case 3:{
													q2+=(m_openChart.getValue(k,q)-ma)*(m_openChart.getValue(k,q)-ma);break;}
											}
										}
										std = ma-Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										std1 = ma+Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										q2 = 0;
										for (q=j-m_movingAvgPeriodSize+1;q<=j;q++){

											switch(m_movingAvgType){
												case 0:{
													q2+=(getValue(k,q)-mar)*(getValue(k,q)-mar);break;}
												case 1:{
													q2+=(m_lowChart.getValue(k,q)-mar)*(m_lowChart.getValue(k,q)-mar);break;}
												case 2:{
													q2+=(m_closeChart.getValue(k,q)-mar)*(m_closeChart.getValue(k,q)-mar);break;}
												case 3:{
													q2+=(m_openChart.getValue(k,q)-mar)*(m_openChart.getValue(k,q)-mar);break;}
											}
										}
										ma3 = mar-Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;
										ma4 = mar+Math.sqrt((double)(q2/m_movingAvgPeriodSize))*m_standardDeviation;

										double ma3d = ma3;
										double ma4d = ma4;
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++){
											if (m_showMove&&q==0)
												g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);
											g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(std*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma3d*ng)+q);
											g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(std1*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma4d*ng)+q);
										}
										break;
									}
									case 3:{
										for (q=-(m_indicatorLineWidth/2);q<m_indicatorLineWidth-m_indicatorLineWidth/2;q++){

											if (m_showMove&&q==0)
												g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma*ng)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(mar*ng)+q);

											ma0 = (ma+ma*m_envelope)*ng;
											ma1 = (ma-ma*m_envelope)*ng;

											ma3 = (mar+mar*m_envelope)*ng;
											ma4 = (mar-mar*m_envelope)*ng;
											g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma0)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma3)+q);
											g2.drawLine((j-1)*m_setWidth+k*m_barWidth+(m_barWidth/2+m_lineWidth/2),m_graphH-(int)(ma1)+q,j*m_setWidth+k*m_barWidth+(m_barWidth/2),m_graphH-(int)(ma4)+q);
										}
										break;
									}
								}
							}
						}
					} 
				}
				// The cached image is drawn here as in the row-centric branch; the column axis
				// title replaces the row axis title.
				g.drawImage(m_img,m_graphLeft+1,m_graphTop,this);
				g.setColor(getForeground());
				if (m_useColumnLabel) {
					g.setFont(m_columnLabelFont);
					g.drawString(m_columnLabel,m_columnLabelX,m_columnLabelY);
				}

				g.setColor(getForeground());
				g.drawLine(m_graphLeft,m_graphH+m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
				g.drawLine(m_graphLeft,m_graphTop,m_graphLeft,m_graphH+m_graphTop);
				g.drawLine(m_graphLeft,m_graphTop,getWidth()-1-m_graphRight,m_graphTop);
				g.drawLine(getWidth()-1-m_graphRight,m_graphTop,getWidth()-1-m_graphRight,m_graphH+m_graphTop);
				k=0;
				int z;
				if (m_useColumnLabels){

					// 0 = best fit, 1 = horizontal, 2 = diagonal, 3 = vertical
					z = m_labelsFormat;
					if (z==0)
						z = m_bestLabelsFormat;

					// Label sizing and placement below mirror the row-labels code, using the
					// column label list and fonts.
					int l = (int)m_columnLabelsFont.getStringBounds("Ag",new FontRenderContext(m_columnLabelsFont.getTransform(),false,false)).getHeight();

					g.setColor(getForeground());
					switch (z){
						case 1:

							for (j=0;j<m_columnLabels.size();j++) {
								try{
									double w = m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(j),new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
									g.setFont(m_columnLabelsFont);
									if (w > m_setWidth -2 ){
										AffineTransform at = new AffineTransform();
										at.setToScale((m_setWidth-2)/w,1);
										g.setFont(m_columnLabelsFont.deriveFont(at));
									}
									g.drawString((String) m_columnLabels.elementAt(j),j*m_setWidth+m_graphLeft,m_graphH+l+m_graphTop+1);
									g.setFont(m_columnLabelsFont);
								}
								catch (Exception e) { }							
							}
							break;
						case 2:							
							AffineTransform at = new AffineTransform();
							at.rotate(Math.PI/4,0,0);
							g.setFont(m_columnLabelsFont.deriveFont(at));
							for (j=0;j<m_columnLabels.size();j++){
								try{
									g.drawString((String)m_columnLabels.elementAt(j),j*m_setWidth+m_graphLeft,m_graphH+m_graphTop+(int)(l*0.71)+1);
								}
								catch (Exception e) { }
							}
							break;
						case 3:
							at = new AffineTransform();
							at.rotate(Math.PI/2,0,0);
							g.setFont(m_columnLabelsFont.deriveFont(at));
							for (j=0;j<m_columnLabels.size();j++){
								try{
									g.drawString((String)m_columnLabels.elementAt(j),j*m_setWidth+m_graphLeft+m_setWidth/2-l,m_graphH+m_graphTop+2);
								}
								catch (Exception e) { }
							}
							break;
					}
				}
				k=0;
				if (m_unitsLabel.length()>0){
					g.setColor(getForeground());
					int y = (int)(m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getWidth());
					int i =(int)(m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight());
					AffineTransform at = new AffineTransform();
					at.rotate(4.712392121977343,0,0);
					g.setFont(m_unitsLabelFont.deriveFont(at));
					g.drawString(m_unitsLabel,i+2,m_graphH/2+m_graphTop+y/2);
				}
				if (m_useIntervalLabels){
					int i = (int)getFont().getStringBounds("Ag",new FontRenderContext(getFont().getTransform(),false,false)).getHeight();
					g.setColor(getForeground());			
					g.setFont(getFont());
					// Same placement test and mapping as the row-centric interval labels.
					for (h=0;h<=m_maxVal+m_maxOffset;h+=m_interval){
						x = (int)(getFont().getStringBounds(toStr(h),new FontRenderContext(getFont().getTransform(),false,false)).getWidth());
						if ((int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2)<m_graphTop+m_graphH&&(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng-i/2)>m_graphTop) {
							g.drawString(toStr(h),m_graphLeft-x-1,(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2));
							if (m_labelsOnRightSide)
								g.drawString(toStr(h),m_graphLeft+m_graphW+1,(int)(m_graphTop+(m_maxVal+m_maxOffset-h)*ng+i/2));
						}
					}
				}
				if (m_gridLinesInForeground&&m_useGridLines){
					g.setColor(m_gridColor);
					for (h=m_interval;h<m_maxVal;h+=m_interval){
						if (h>m-m_minOffset) {
							int lineY=m_graphH+m_graphTop-(int)(h*ng)+(int)((m-m_minOffset)*ng);
							g.drawLine(m_graphLeft-1,lineY,m_graphLeft+m_graphW-1,lineY);
						}
					}
				}
			}
			// Custom labels are painted last, on top of everything else in both layouts.
			paintCustomLabels(g);
		} catch (Exception e) {
		}					
	}

	/**
	 * Picks a label format from the widest label in the active list. It returns 1 (horizontal) if
	 * that width is under m_setWidth, 2 (diagonal) if 0.71 of it is, and 3 (vertical) otherwise.
	 * Example: group width 40 and widest label 50 give 2, since 35.5 < 40.
	 */
	int findBestLabelsFormat(){
		int i=0,j,h,v,hMax=0;
		if (m_rowCentric){
			for (j=0;j<m_rowLabels.size();j++){			
				Rectangle2D s = m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(j),new FontRenderContext(m_rowLabelFont.getTransform(),false,false));
				v = (int)s.getWidth();
				h = (int)s.getHeight();
				if (v>i) 
					i=v;
				if (h>hMax)
					hMax=h;
			}
			if (i<m_setWidth) return 1;
			if (i*0.71<m_setWidth) return 2;
			return 3;
		}
		for (j=0;j<m_columnLabels.size();j++){			
			Rectangle2D s = m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(j),new FontRenderContext(m_columnLabelFont.getTransform(),false,false));
			v = (int)s.getWidth();
			h = (int)s.getHeight();
			if (v>i) 
				i=v;
			if (h>hMax)
				hMax=h;
		}
		if (i<m_setWidth) return 1;
		if (i*0.71<m_setWidth) return 2;
		return 3;
	}
	/**
	 * Recomputes the layout after the superclass handles the change, then clears m_img so the next
	 * paint re-renders the body. If ok() fails, or any step throws, the earlier layout stays in
	 * place.
	 */
	void dataChanged(){
		super.dataChanged();
		try {
			if (!ok()) return;

			// The sub-charts get this chart's column list itself, so all four sets share one list
			// of columns.
			m_lowChart.m_columns = m_columns;
			m_closeChart.m_columns = m_columns;
			m_openChart.m_columns = m_columns;
			int i = 0,j = 0,k;
			m_graphLeft = 0;
			m_graphRight = 0;

			if (m_unitsLabel.length()>0){
				i =(int)(m_unitsLabelFont.getStringBounds(m_unitsLabel,new FontRenderContext(m_unitsLabelFont.getTransform(),false,false)).getHeight());
				m_graphLeft+=i+3;
			}
			if (m_useIntervalLabels){
				// The value-label margin is sized from the text of eleven intervals as a sample
				// number, plus 3 px; the right margin gets the same when labels are shown on both
				// sides.
				i = (int)getFont().getStringBounds(toStr(m_interval*11),new FontRenderContext(getFont().getTransform(),false,false)).getWidth();
				m_graphLeft+=i+3;
				if (m_labelsOnRightSide) m_graphRight = i+3;
			}
			m_graphW = getWidth()-m_graphLeft-m_graphRight;
			m_graphTop = 0;
			if (m_title.length()>0){
				// The title strip is the title height plus 4 px; paint0 draws the title baseline 4
				// px above m_graphTop.
				m_graphTop = (int)(m_titleFont.getStringBounds(m_title,new FontRenderContext(m_titleFont.getTransform(),false,false)).getHeight()+4);
			}
			k = 0;
			i=0;
			j=0;
			m_graphBottom = 0;
			if (m_rowCentric){
				if (m_useRowLabel){
					i = (int)m_rowLabelFont.getStringBounds(m_rowLabel,new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getHeight();
					j = (int)m_rowLabelFont.getStringBounds(m_rowLabel,new FontRenderContext(m_rowLabelFont.getTransform(),false,false)).getWidth();
					m_graphBottom += i+4;
					m_rowLabelX = m_graphLeft+m_graphW/2-j/2;
					m_rowLabelY = getHeight()-3;
				}
				// Integer division can leave spare pixels on the right. Example: m_graphW 605 with
				// 4 rows and 5 columns gives m_barWidth 605/20 = 30 and m_setWidth 605/4 = 151.
				m_barWidth = m_graphW/(m_rows.size()*m_columns.size());
				m_setWidth = m_graphW/m_rows.size();
			}
			else{
				if (m_useColumnLabel){
					i = (int)m_columnLabelFont.getStringBounds(m_columnLabel,new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getHeight();
					j = (int)m_columnLabelFont.getStringBounds(m_columnLabel,new FontRenderContext(m_columnLabelFont.getTransform(),false,false)).getWidth();
					m_graphBottom += i+4;
					m_columnLabelX = m_graphLeft+m_graphW/2-j/2;
					m_columnLabelY = getHeight()-3;
				}
				m_barWidth = m_graphW/(m_columns.size()*m_rows.size());
				m_setWidth = m_graphW/m_columns.size();
			}
			k = m_labelsFormat;
			if (k==0) {
				m_bestLabelsFormat = findBestLabelsFormat();
				k = m_bestLabelsFormat;
			}
			// widest and tallest label; the axis label has its own strip
			int maxW = 0, maxH = 0;
			int i2 = 0;
			Rectangle2D s;
			if (m_rowCentric){
				for (int n=0;n<m_rows.size();n++){
					s = m_rowLabelsFont.getStringBounds((String) m_rowLabels.elementAt(n),new FontRenderContext(m_rowLabelFont.getTransform(),false,false));
					j = (int)s.getWidth();
					i2 = (int)s.getHeight();
					if (i2>maxH)
						maxH=i2;
					if (j>maxW)
						maxW=j;
				}
			}
			else{
				for (int n=0;n<m_columns.size();n++){
					s = m_columnLabelsFont.getStringBounds((String) m_columnLabels.elementAt(n),new FontRenderContext(m_columnLabelFont.getTransform(),false,false));
					j = (int)s.getWidth();
					i2 = (int)s.getHeight();
					if (i2>maxH)
						maxH=i2;
					if (j>maxW)
						maxW=j;
				}
			}

			// The label strip depends on the format. Horizontal needs one text height plus 2.
			// Diagonal needs 0.71*(width+height) plus 2, so 100 by 14 gives 71+9+2 = 82. Vertical
			// needs the widest label plus 2.
			if (m_useRowLabels&&m_rowCentric||m_useColumnLabels&&!m_rowCentric){
				switch (k){
					case 1:
						m_graphBottom += maxH+2;break;
					case 2:
						m_graphBottom += (int)(0.71*maxW)+(int)(0.71*maxH)+2;break;
					case 3:
						m_graphBottom += maxW+2;break;
				}
			}

			// If the bottom strips would leave no room below the title, they are cut to half the
			// component height. Example: height 300, top 20 and bottom 290 give a bottom of 150.
			if (m_graphBottom>getHeight()-m_graphTop)
				m_graphBottom = getHeight()/2;
			m_graphH = getHeight()-m_graphBottom-m_graphTop;
			// Clearing the cache makes paint0 redraw the candles with the new layout and scale.
			m_img = null;
		} catch (Exception e) {
		}
	}
}
