package com.lorvotor.ultrachart;

import com.lorvotor.ultrachart.core.ChartCore;
import com.lorvotor.ultrachart.core.colormodel.IColorModel;
import com.lorvotor.ultrachart.core.layers.LabelRenderLocation;
import com.lorvotor.ultrachart.core.primitives.Primitive;
import com.lorvotor.ultrachart.core.primitives.PrimitiveShape;
import com.lorvotor.ultrachart.core.primitives.Text;
import com.lorvotor.ultrachart.core.util.LabelFormatter;
import com.lorvotor.ultrachart.render.ChartRender;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.IChartComponent;
import com.lorvotor.ultrachart.resources.appearance.AreaChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.BackgroundAppearance;
import com.lorvotor.ultrachart.resources.appearance.BarChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.BorderAppearance;
import com.lorvotor.ultrachart.resources.appearance.BubbleChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.CandleChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ChartGridAppearance;
import com.lorvotor.ultrachart.resources.appearance.ColorAppearance;
import com.lorvotor.ultrachart.resources.appearance.ColumnChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.DataAppearance;
import com.lorvotor.ultrachart.resources.appearance.HeatMapChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.LegendAppearance;
import com.lorvotor.ultrachart.resources.appearance.LineChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.PieChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ScatterChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.TitleAppearance;
import com.lorvotor.ultrachart.resources.appearance.TooltipAppearance;
import com.lorvotor.ultrachart.resources.appearance.View3DAppearance;
import com.lorvotor.ultrachart.shared.events.ChartDataEventArgs;
import com.lorvotor.ultrachart.shared.events.UltraChartEvent;
import com.lorvotor.ultrachart.shared.events.UltraChartEventListener;
import com.lorvotor.ultrachart.shared.styles.ChartType;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The JFCChart class is a lightweight (Swing) implementation of the UltraChart.
 */
public class JFCChart extends JComponent implements IChartComponent,
		Serializable {

	public final static int NONE = 0;
	public final static int DRAG = 1;
	public final static int DRAG_SHIFT = 2;
	public final static int DRAG_CTRL = 3;
	public final static int DRAG_ALT = 4;

	int chartType = 0;
	int demoData = 518;
	boolean crosshair = false; // Enabled crosshairs
	Color crossHairColor = Color.black;
	Hashtable labelHash;

	BackgroundAppearance backgroundAppearance;
	BorderAppearance borderAppearance;
	LegendAppearance legendAppearance;
	ChartGridAppearance gridAppearance;
	ColorAppearance colorAppearance;
	DataAppearance dataAppearance;
	TooltipAppearance tooltipAppearance;
	View3DAppearance view3dAppearance;
	TitleAppearance titleTop, titleLeft, titleRight, titleBottom;

	LineChartAppearance lineAppearance;
	ScatterChartAppearance scatterAppearance;
	PieChartAppearance pieAppearance;
	BarChartAppearance barAppearance;
	ColumnChartAppearance columnAppearance;
	AreaChartAppearance areaAppearance;
	HeatMapChartAppearance heatMapAppearance;
	BubbleChartAppearance bubbleAppearance;
	CandleChartAppearance candleAppearance;

	int rotationStyle = 2;
	int scaleStyle = 3;
	boolean prefSize = false;

	transient Vector m_lsnr;
	transient ChartCore chartCore;
	transient ChartRender renderCS;
	transient int crosX = -1, crosY = -1;
	transient int dragging = 0; // NONE, DRAG or DRAG_SHIFT
	transient int xtheta, ytheta; // on dragging
	transient float scale; // on dragging
	transient int prevx, prevy;
	transient boolean mouseIn = false;
	transient Primitive oldHit; // To reduce selection overhead
	transient Primitive oldClick; // To trap click down/up conflicts
	transient int oldSymbol = -1;// To reduce selection overhead
	transient PrimitiveShape selected = new PrimitiveShape();
	transient boolean selOnly = false; // Selected drawing?
	transient Point tipPoint = new Point(0, 0);
	transient Primitive tipPrim;
	transient Text tipText = new Text(new Rectangle(), null, null);
	public transient int view3D = 0;

	/**
	 * Creates a chart component.
	 */
	public JFCChart() {
		setName("ultraChart");
		setOpaque(true);
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
				| AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * chartCore and renderCS are transient and are created lazily here, so a deserialized chart
	 * rebuilds them on first use.
	 */
	ChartCore getCore() {
		if (chartCore == null) {
			chartCore = new ChartCore(this);
			chartCore.setDemoData(demoData);
			chartCore.setLabelHash(labelHash);
		}

		return chartCore;
	}

	ChartRender getRender() {
		if (renderCS == null)
			renderCS = new ChartRender(this);

		return renderCS;
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		selected = new PrimitiveShape();
		tipPoint = new Point(0, 0);
		tipText = new Text(new Rectangle(), null, null);
		crosX = crosY = -1;
		oldSymbol = -1;
	}

	protected void paintComponent(Graphics g) {
		// Keeps the core in step with the bean property before drawing.
		if (getCore().getChartType() != chartType) {
			getCore().setChartType(chartType);
		}

		boolean hod = getTooltips().getHighlightOnTop()
				&& getTooltips().getHighlightDataPoint();

		// A chart drawn with highlight-on-top is always rendered opaque, even if the component
		// itself is not.
		chartCore.opaque = isOpaque() || hod;
		Insets insets = getInsets();
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;

		// setSize reports whether the size changed, and only a change forces the scene to be
		// rebuilt.
		if (chartCore.setSize(w, h)) {
			chartCore.setDirty(true);
		}

		// getCore() at the top of this method guarantees chartCore is non-null from here on.
		chartCore.drawChart();

		// Rendering works in inner coordinates. The translation is undone at the end so the
		// Graphics is returned unchanged.
		g.translate(insets.left, insets.top);

		// The remembered hit is passed as highlighted only while it still carries a selection
		// shape.
		Primitive cur = oldHit;
		if (cur != null && cur.selected == null)
			cur = null;

		getRender().renderChart(g, chartCore.getSceneGraph(), w, h, hod,
				selOnly, cur, selected);

		// Draw the tooltip over the main chart
		if (dragging == 0 && oldHit != null)
			ChartRender.renderTip(g, getTip(w, h));

		// -1 disables the crosshair. Mouse movement outside the grid, setChartType and
		// setEnableCrossHair set it.
		if (crosX > 0) {
			g.setColor(crossHairColor);
			Rectangle r = chartCore.getGridLayer().getInnerBounds();
			g.drawLine(crosX, r.y, crosX, r.y + r.height);
			g.drawLine(r.x, crosY, r.x + r.width, crosY);
		}

		g.translate(-insets.left, -insets.top);
	}

	/**
	 * Returns the chart data source.
	 */
	public Object getDataSource() {
		return getData().getDataSource();
	}

	/**
	 * Sets the chart data source.
	 * 
	 * @param newDataSource
	 *            The new data source.
	 */
	public void setDataSource(Object newDataSource) {
		getData().setDataSource(newDataSource);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();

		// The size from super is used only when prefSize is set. Otherwise the current size is
		// used, and any dimension under 2 px falls back to the default chart size.
		if (d == null || !prefSize)
			d = getSize();

		if (d.width < 2)
			d.width = DefaultConstants.D_CHART_SIZE.width;
		if (d.height < 2)
			d.height = DefaultConstants.D_CHART_SIZE.height;

		return d;
	}

	/**
	 * Sets the preferredSize for the chart
	 * 
	 * @param d
	 *            The new preferred size for chart usage.
	 */
	public void setPreferredSize(Dimension d) {
		prefSize = (d != null);

		super.setPreferredSize(d);
	}

	/**
	 * Gets the Demo data structure size.
	 */
	public int getDemoDataSize() {
		return demoData;
	}

	/**
	 * Sets the Demo data structure size.
	 * 
	 * @param newDemoData
	 *            The new demo data.
	 */
	public void setDemoDataSize(int newDemoData) {
		ChartCore core = getCore();

		demoData = newDemoData;
		core.setDemoData(newDemoData);
	}

	/**
	 * Gets the Label hash structure for custom labels.
	 */
	public Hashtable getLabelHash() {
		return labelHash;
	}

	/**
	 * Sets the Label hash structure for custom labels.
	 * 
	 * @param newLabelHash
	 *            The new LabelHash.
	 */
	public void setLabelHash(Hashtable newLabelHash) {
		ChartCore core = getCore();

		labelHash = newLabelHash;
		core.setLabelHash(newLabelHash);
	}

	/**
	 * The type of the Chart (Bar, Column, Pie, Line, etc), held by the
	 * ChartType utility.
	 */
	public int getChartType() {
		return chartType;
	}

	/**
	 * The type of the Chart (Bar, Column, Pie, Line, etc), held by the
	 * ChartType utility.
	 */
	public void setChartType(int newChartType) {
		// Out-of-range types are clamped: negative becomes 0, and anything at or above
		// ChartType.size() becomes the last type.
		if (newChartType < 0)
			newChartType = 0;

		if (newChartType >= ChartType.size())
			newChartType = ChartType.size() - 1;

		// Any tooltip and crosshair from the previous type are cleared because they refer to its
		// primitives.
		tipPrim = null;
		chartType = newChartType;
		getCore().setChartType(newChartType);
		crosX = -1; // Disable crosshairs
		invalidate(1);
	}

	/**
	 * Gets the mouse drag style used for 3D rotation.
	 */
	public int getStyleOf3DRotation() {
		return rotationStyle;
	}

	/**
	 * Sets the mouse drag style used for 3D rotation.
	 * 
	 * @param mode
	 *            The new mode for 3D rotation.
	 */
	public void setStyleOf3DRotation(int mode) {
		rotationStyle = mode;
	}

	/**
	 * Gets the mouse drag style used for 3D scaling.
	 */
	public int getStyleOf3DScaling() {
		return scaleStyle;
	}

	/**
	 * Sets the mouse drag style used for 3D scaling.
	 * 
	 * @param newStyleOf3DScaling
	 *            The new 3d Scaling style.
	 */
	public void setStyleOf3DScaling(int newStyleOf3DScaling) {
		scaleStyle = newStyleOf3DScaling;
	}

	/**
	 * Determines whether crosshairs are enabled on a Chart. Crosshairs track
	 * the mouse movements inside the grid area.
	 */
	public boolean getEnableCrossHair() {
		return crosshair;
	}

	/**
	 * Determines whether crosshairs are enabled on a Chart. Crosshairs track
	 * the mouse movements inside the grid area.
	 * 
	 * @param newEnableCrossHair
	 *            The new crosshair status.
	 */
	public void setEnableCrossHair(boolean newEnableCrossHair) {
		if (crosshair == newEnableCrossHair)
			return;

		crosshair = newEnableCrossHair;
		crosX = -1; // Disable crosshairs
		invalidate(1);
	}

	/**
	 * Controls the various 3D Rotation and Elevation angles of the Chart.
	 */
	public View3DAppearance getTransform3D() {
		if (view3dAppearance == null) {
			view3dAppearance = new View3DAppearance(this);
		}

		// Every appearance getter rebinds its object to this chart on each access, so an object
		// assigned through a setter also refers back here.
		view3dAppearance.setComponent(this);
		return view3dAppearance;
	}

	/**
	 * Controls the various 3D Rotation and Elevation angles of the Chart.
	 * @param newTransform3D The new 3D transform information to use
	 */
	public void setTransform3D(View3DAppearance newTransform3D) {
		if (newTransform3D == view3dAppearance)
			return;

		view3dAppearance = newTransform3D;
		invalidate(1);
	}

	public void setBackground(Color bg) {
		getBackgroundAppearance().setColor(bg);
		super.setBackground(bg);
	}

	public Color getBackground() {
		return getBackgroundAppearance().getColor();
	}

	/**
	 * This object is used to control chart appearance.
	 */
	public BackgroundAppearance getBackgroundAppearance() {
		if (backgroundAppearance == null) {
			backgroundAppearance = new BackgroundAppearance(this);
		}

		backgroundAppearance.setComponent(this);
		return backgroundAppearance;
	}

	/**
	 * This object is used to control chart appearance.
	 * @param newBackgroundAppearance The new background object to use
	 */
	public void setBackgroundAppearance(
			BackgroundAppearance newBackgroundAppearance) {
		if (newBackgroundAppearance == backgroundAppearance)
			return;

		BackgroundAppearance oldBackgroundAppearance = backgroundAppearance;
		// Null is replaced by a default appearance. The property-change event fires only when the
		// new appearance differs by equals from the old one.
		if (newBackgroundAppearance == null) {
			newBackgroundAppearance = new BackgroundAppearance(this);
		}

		backgroundAppearance = newBackgroundAppearance;
		super.setBackground(backgroundAppearance.getColor());
		if (!backgroundAppearance.equals(oldBackgroundAppearance)) {
			invalidate(1);
			firePropertyChange("backgroundAppearance",
					oldBackgroundAppearance, backgroundAppearance);
		}
	}

	/**
	 * This object is used to control border appearance.
	 */
	public BorderAppearance getBorderAppearance() {

		if (borderAppearance == null) {
			borderAppearance = new BorderAppearance(this);
		}

		borderAppearance.setComponent(this);
		return borderAppearance;
	}

	/**
	 * This object is used to control border appearance.
	 * @param newBorderAppearance The new border object to use
	 */
	public void setBorderAppearance(BorderAppearance newBorderAppearance) {
		if (newBorderAppearance == borderAppearance)
			return;

		borderAppearance = newBorderAppearance;

		invalidate(1);
	}

	/**
	 * This object is used to control legend appearance.
	 */
	public LegendAppearance getLegend() {
		if (legendAppearance == null) {
			legendAppearance = new LegendAppearance(this);
		}

		legendAppearance.setComponent(this);
		return legendAppearance;
	}

	/**
	 * This object is used to control legend appearance.
	 * @param newLegend The nw legend object to use
	 */
	public void setLegend(LegendAppearance newLegend) {
		if (newLegend == legendAppearance)
			return;

		legendAppearance = newLegend;
		invalidate(1);
	}

	/**
	 * This object controls the appearance of data and how the data is drawn
	 * throughout the Chart
	 */
	public DataAppearance getData() {
		if (dataAppearance == null) {
			dataAppearance = new DataAppearance(this);
		}

		dataAppearance.setComponent(this);
		return dataAppearance;
	}

	/**
	 * This object controls the appearance of data and how the data is drawn
	 * throughout the Chart
	 * @param newData The new data object to use
	 */
	public void setData(DataAppearance newData) {
		if (newData == dataAppearance)
			return;

		if (newData == null) {
			newData = new DataAppearance(this);
		}

		// Marks the incoming data dirty so the core reloads it on the next paint. Null is replaced
		// with a fresh default.
		newData.setDirty(true);
		dataAppearance = newData;
		invalidate(1);
	}

	/**
	 * Gets the top title of the chart.
	 */
	public TitleAppearance getTitleTop() {
		if (titleTop == null) {
			titleTop = new TitleAppearance(this, 0);
		}

		titleTop.setComponent(this);
		return titleTop;
	}

	/**
	 * Sets the top title of the chart.
	 * @param newTitleTop The new titleTop object to use
	 */
	public void setTitleTop(TitleAppearance newTitleTop) {
		if (newTitleTop == titleTop)
			return;

		if (newTitleTop == null) {
			titleTop = null;
		}
		else if (newTitleTop.getTitleLocation() != 0) {
			titleTop = new TitleAppearance(this, 0);
			titleTop.copy(newTitleTop);
		}
		else {
			newTitleTop.setTitleLocation(0);
			titleTop = newTitleTop;
		}

		invalidate(1);
	}

	/**
	 * Returns the left title of the chart.
	 */
	public TitleAppearance getTitleLeft() {
		if (titleLeft == null) {
			titleLeft = new TitleAppearance(this, 1);
		}

		titleLeft.setComponent(this);
		return titleLeft;
	}

	/**
	 * Sets the left title of the chart.
	 * @param newTitleLeft The new titleLeft object to use
	 */
	public void setTitleLeft(TitleAppearance newTitleLeft) {
		if (newTitleLeft == titleLeft)
			return;

		if (newTitleLeft == null) {
			titleLeft = null;
		}
		else if (newTitleLeft.getTitleLocation() != 1) {
			titleLeft = new TitleAppearance(this, 1);
			titleLeft.copy(newTitleLeft);
		}
		else {
			newTitleLeft.setTitleLocation(1);
			titleLeft = newTitleLeft;
		}

		invalidate(1);
	}

	/**
	 * Gets the right title of the chart.
	 */
	public TitleAppearance getTitleRight() {
		if (titleRight == null) {
			titleRight = new TitleAppearance(this, 2);
		}

		titleRight.setComponent(this);
		return titleRight;
	}

	/**
	 * Sets the right title of the chart.
	 * @param newTitleRight The new Right title to use
	 */
	public void setTitleRight(TitleAppearance newTitleRight) {
		if (newTitleRight == titleRight)
			return;

		// Unlike top and left, a null right title is replaced immediately by a new default.
		if (newTitleRight == null) {
			titleRight = new TitleAppearance(this, 2);
		}
		else if (newTitleRight.getTitleLocation() != 2) {
			titleRight = new TitleAppearance(this, 2);
			titleRight.copy(newTitleRight);
		}
		else {
			newTitleRight.setTitleLocation(2);
			titleRight = newTitleRight;
		}

		invalidate(1);
	}

	/**
	 * Gets the bottom title of the chart.
	 */
	public TitleAppearance getTitleBottom() {
		if (titleBottom == null) {
			titleBottom = new TitleAppearance(this, 3);
		}

		titleBottom.setComponent(this);
		return titleBottom;
	}

	/**
	 * Sets the bottom title of the chart.
	 * @param newTitleBottom The new titleBottom to use
	 */
	public void setTitleBottom(TitleAppearance newTitleBottom) {
		// A null argument always passes this check, so passing null resets the bottom title to a
		// fresh default.
		if (newTitleBottom != null && newTitleBottom == titleBottom)
			return;

		if (newTitleBottom == null) {
			titleBottom = new TitleAppearance(this, 3);
		}
		else if (newTitleBottom.getTitleLocation() != 3) {
			titleBottom = new TitleAppearance(this, 3);
			titleBottom.copy(newTitleBottom);
		}
		else {
			newTitleBottom.setTitleLocation(3);
			titleBottom = newTitleBottom;
		}

		invalidate(1);
	}

	/**
	 * Controls the color appearance of the Chart
	 */
	public ColorAppearance getColorAppearance() {
		if (colorAppearance == null) {
			colorAppearance = new ColorAppearance(this);
		}

		colorAppearance.setComponent(this);
		return colorAppearance;
	}

	/**
	 * Controls the color appearance of the Chart
	 * @param newColorAppearance The new colorAppearance object to use
	 */
	public void setColorAppearance(ColorAppearance newColorAppearance) {
		if (newColorAppearance == colorAppearance)
			return;

		colorAppearance = newColorAppearance;
		invalidate(1);
	}

	/**
	 * Controls the axis appearance (scales, labeling, lines, etc)
	 */
	public ChartGridAppearance getAxis() {
		if (gridAppearance == null) {
			gridAppearance = new ChartGridAppearance(this);
		}

		gridAppearance.setComponent(this);
		return gridAppearance;
	}

	/**
	 * Controls the axis appearance (scales, labeling, lines, etc)
	 * @param newAxis The new axis appearancd to use
	 */
	public void setAxis(ChartGridAppearance newAxis) {
		if (newAxis == gridAppearance)
			return;

		gridAppearance = newAxis;
		invalidate(1);
	}

	/**
	 * Controls the tooltip appearance and settings
	 */
	public TooltipAppearance getTooltips() {
		if (tooltipAppearance == null) {
			tooltipAppearance = new TooltipAppearance(this);
		}

		tooltipAppearance.setComponent(this);
		return tooltipAppearance;
	}

	/**
	 * Controls the tooltip appearance and settings
	 * @param newTooltips The new tooltip object to use
	 */
	public void setTooltips(TooltipAppearance newTooltips) {
		if (newTooltips == tooltipAppearance)
			return;

		tooltipAppearance = newTooltips;
	}

	/**
	 * Controls the appearance of Line Charts
	 */
	public LineChartAppearance getLineChart() {
		if (lineAppearance == null) {
			lineAppearance = new LineChartAppearance(this);
		}

		lineAppearance.setComponent(this);
		return lineAppearance;
	}

	/**
	 * Controls the appearance of Line Charts
	 * @param newLineChart The new Line chart object to use
	 */
	public void setLineChart(LineChartAppearance newLineChart) {
		if (newLineChart == lineAppearance)
			return;

		lineAppearance = newLineChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Scatter Charts
	 */
	public ScatterChartAppearance getScatterChart() {
		if (scatterAppearance == null) {
			scatterAppearance = new ScatterChartAppearance(this);
		}

		scatterAppearance.setComponent(this);
		return scatterAppearance;
	}

	/**
	 * Controls the appearance of Scatter Charts
	 * @param newScatterChart The new ScatterChart to use
	 */
	public void setScatterChart(ScatterChartAppearance newScatterChart) {
		if (newScatterChart == scatterAppearance)
			return;

		scatterAppearance = newScatterChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Pie Charts
	 */
	public PieChartAppearance getPieChart() {
		if (pieAppearance == null) {
			pieAppearance = new PieChartAppearance(this);
		}

		pieAppearance.setComponent(this);
		return pieAppearance;
	}

	/**
	 * Controls the appearance of Pie Charts
	 * @param newPieChart The new Pie chart object
	 */
	public void setPieChart(PieChartAppearance newPieChart) {
		if (newPieChart == pieAppearance)
			return;

		pieAppearance = newPieChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Bar Charts
	 */
	public BarChartAppearance getBarChart() {
		if (barAppearance == null) {
			barAppearance = new BarChartAppearance(this);
		}

		barAppearance.setComponent(this);
		return barAppearance;
	}

	/**
	 * Controls the appearance of Bar Charts
	 * @param newBarChart The new Bar Chart object
	 */
	public void setBarChart(BarChartAppearance newBarChart) {
		if (newBarChart == barAppearance)
			return;

		barAppearance = newBarChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Column Charts
	 */
	public ColumnChartAppearance getColumnChart() {
		if (columnAppearance == null) {
			columnAppearance = new ColumnChartAppearance(this);
		}

		columnAppearance.setComponent(this);
		return columnAppearance;
	}

	/**
	 * Controls the appearance of Column Charts
	 * @param newColumnChart The new ColumnChart object to use
	 */
	public void setColumnChart(ColumnChartAppearance newColumnChart) {
		if (newColumnChart == columnAppearance)
			return;

		columnAppearance = newColumnChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Area Charts
	 */
	public AreaChartAppearance getAreaChart() {
		if (areaAppearance == null) {
			areaAppearance = new AreaChartAppearance(this);
		}

		areaAppearance.setComponent(this);
		return areaAppearance;
	}

	/**
	 * Controls the appearance of Area Charts
	 * @param newAreaChart The new Area chart object to use
	 */
	public void setAreaChart(AreaChartAppearance newAreaChart) {
		if (newAreaChart == areaAppearance)
			return;

		areaAppearance = newAreaChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of HeatMap Charts
	 */
	public HeatMapChartAppearance getHeatMapChart() {
		if (heatMapAppearance == null) {
			heatMapAppearance = new HeatMapChartAppearance(this);
		}

		heatMapAppearance.setComponent(this);
		return heatMapAppearance;
	}

	/**
	 * Controls the appearance of HeatMap Charts
	 * @param newHeatMapChart The new heatmap to use
	 */
	public void setHeatMapChart(HeatMapChartAppearance newHeatMapChart) {
		if (newHeatMapChart == heatMapAppearance)
			return;

		heatMapAppearance = newHeatMapChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Bubble Charts
	 */
	public BubbleChartAppearance getBubbleChart() {
		if (bubbleAppearance == null) {
			bubbleAppearance = new BubbleChartAppearance(this);
		}

		bubbleAppearance.setComponent(this);
		return bubbleAppearance;
	}

	/**
	 * Controls the appearance of Bubble Charts
	 * @param newBubbleChart The new Bubble chart object to use
	 */
	public void setBubbleChart(BubbleChartAppearance newBubbleChart) {
		if (newBubbleChart == bubbleAppearance)
			return;

		bubbleAppearance = newBubbleChart;
		invalidate(1);
	}

	/**
	 * Controls the appearance of Candle Charts
	 */
	public CandleChartAppearance getCandleChart() {
		if (candleAppearance == null) {
			candleAppearance = new CandleChartAppearance(this);
		}

		candleAppearance.setComponent(this);
		return candleAppearance;
	}

	/**
	 * Controls the appearance of Candle Charts
	 * @param newCandleChart The new CandleChart object to use
	 */
	public void setCandleChart(CandleChartAppearance newCandleChart) {
		if (newCandleChart == candleAppearance)
			return;

		candleAppearance = newCandleChart;
		invalidate(1);
	}

	/**
	 * Returns the appearance object for the given appearance index, or null
	 * for an unknown index.
	 */
	public ChartAppearance getChartAppearance(int obj) {
		switch (obj) {
		case 0:
			return getBorderAppearance();
		case 1:
			return getLegend();
		case 2:
			return getTitleTop();
		case 3:
			return getTitleLeft();
		case 4:
			return getTitleRight();
		case 5:
			return getTitleBottom();
		case 6:
			return getColorAppearance();
		case 7:
			return getTooltips();
		case 8:
			return getData();
		case 9:
			return getAxis().getX();
		case 10:
			return getAxis().getY();
		case 11:
			return getAxis().getZ();
		case 12:
			return getBarChart();
		case 13:
			return getColumnChart();
		case 14:
			return getAreaChart();
		case 15:
			return getLineChart();
		case 16:
			return getPieChart();
		case 17:
			return getBubbleChart();
		case 18:
			return getScatterChart();
		case 19:
			return getHeatMapChart();
		// Indices 20 to 23, and anything outside 0 to 27, return null.
		case 24:
			return getTransform3D();
		case 25:
			return getCandleChart();
		case 26:
			return getBackgroundAppearance();
		case 27:
			return getAxis();
		}
		return null;
	}

	/**
	 * Sets the color model used for the colors of data and elements of a
	 * chart where no color is supplied directly.
	 */
	public void setColorModel(IColorModel newColorModel) {
		getCore().setColorModel(newColorModel);
		invalidate(1);
	}

	public synchronized void invalidate(int level) {
		if (chartCore == null)
			return;

		// Level 1 rebuilds the scene and drops the tooltip. For chart type 4, and for type 12 when
		// the hit primitive does not draw all its points, the remembered hit is also dropped,
		// because newly assigned data replaces those primitives.
		if (level == 1) {
			tipPrim = null;
			// rebuild scene data
			chartCore.setDirty(true);
			selOnly = false;
			// for newly assigned data
			if (oldHit != null) {
				if (chartType == 4
						|| (chartType == 12 && !oldHit
								.drawAll()))
					oldHit = null;
			}
		}
		repaint();
	}

	/**
	 * Incorporate a layout change into the data, without forcing data regen
	 */
	public void resizeAll() {
		if (chartCore != null)
			chartCore.resizeAllLayers();

	}

	/**
	 * Returns a ChartDataEventArgs given a Point within a chart. Only the top
	 * primitive is returned.
	 */
	public ChartDataEventArgs getChartInfoFromPoint(Point p) {
		return getCore().getChartInfoFromPrimitive(
				getCore().getChartPrimitiveFromPoint(p));
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);

		// Nothing is hit-tested before the first paint creates chartCore. In a design-time
		// environment, mouse handling is skipped unless view3D is nonzero.
		if ((Beans.isDesignTime() && view3D == 0) || chartCore == null)
			return;

		// Shifts the event into the inset-free coordinates used by paintComponent and the hit
		// tests. Listeners reached through super above have already seen the untranslated point.
		e.translatePoint(-getInsets().left, -getInsets().top);

		int x = e.getX();
		int y = e.getY();

		if (e.getID() == MouseEvent.MOUSE_DRAGGED
				&& SwingUtilities.isLeftMouseButton(e)) {

			if ((chartCore.is3D || chartType == 4)) {
				boolean twoD = view3D == 1;
				boolean threeD = false;

				if (!twoD) {
					int mask;

					// The modifier held during the drag selects a style code that is compared with
					// rotationStyle and scaleStyle. With the defaults of 2 and 3, shift-drag
					// rotates and ctrl-drag scales. When view3D is 1, a plain drag always rotates
					// and modifiers are not consulted.
					if (e.isShiftDown())
						mask = DRAG_SHIFT;
					else if (e.isControlDown())
						mask = DRAG_CTRL;
					else if (e.isAltDown())
						mask = DRAG_ALT;
					else
						mask = DRAG;

					// rotate or scale when the pressed modifier matches the
					// configured style
					twoD = rotationStyle == mask;
					threeD = scaleStyle == mask;
				}

				View3DAppearance view3d = getTransform3D();
				if (dragging == 0) {
					if (twoD) {
						dragging = DRAG;

						if (chartType == 4) {
							xtheta = getPieChart().getStartAngle();
						}
						else {
							xtheta = view3d.getXRotation();
							ytheta = view3d.getYRotation();
						}
					}
					else if (threeD) {
						dragging = DRAG_SHIFT;
						scale = view3d.getScale();
					}
				}
				else if (twoD) {
					// Once a drag has begun scaling, a rotation modifier pressed mid-drag is
					// ignored until release resets dragging.
					if (dragging == DRAG_SHIFT)
						return;

					if (chartType == 4) {
						int ht = getWidth();
						// Integer arithmetic: the vertical travel times 360 is divided by the
						// component width, so dragging 100 px down on a 400 px wide chart adds 90
						// degrees to the start angle captured when the drag began.
						getPieChart().setStartAngle(xtheta + ((y - (prevy)))
								* 360 / ht);
					}
					else {
						int ht = getWidth();
						// Vertical travel drives X rotation, scaled by width, and horizontal
						// travel drives Y rotation, scaled by height. On a 400x300 chart, moving
						// 40 px up adds 36 degrees of X rotation and moving 30 px left adds 36
						// degrees of Y rotation.
						view3d.setXRotation(xtheta
								+ (((prevy) - y) * 360 / ht));
						ht = getHeight();
						view3d.setYRotation(ytheta
								+ (((prevx) - x) * 360 / ht));
					}
				}
				else if (threeD) {
					// Likewise a rotation drag never switches to scaling partway through.
					if (dragging == 1)
						return;
					// Scale grows by the combined right and down travel times 200 over the width.
					// Moving 20 px right and 20 px down on a 400 px wide chart adds 20 to the
					// starting scale.
					view3d
							.setScale(scale
									+ (((x + y - (prevy) - (prevx)) * 200.0f) / getWidth()));
				}
				// Returning here leaves prevx/prevy at the press point, so every drag delta is
				// measured from where the drag began. xtheta, ytheta and scale also hold the
				// values from that moment, which makes each update absolute rather than
				// cumulative.
				return; // keep the drag origin in prevx/prevy
			}
		}

		prevx = x;
		prevy = y;

		boolean needrepaint = false;
		boolean chg = false;

		if (e.getID() == MouseEvent.MOUSE_MOVED) {
			mouseIn = true;
			if (view3D != 1) {
				Primitive old = oldHit;
				int oldm = Primitive.hit(old);

				chg = select(e);

				// An out event for the previous primitive is sent before an over event for the new
				// one, whenever either the primitive or its sub-hit index changed.
				if (old != oldHit || oldm != Primitive.hit(oldHit)) {
					if (old != null)
						fireEvent(chartCore.getEventArgs(old, oldm), 2);
					if (oldHit != null)
						fireEvent(chartCore.getEventArgs(oldHit), 1);
				}
			}
		}

		if (!chartCore.is3D && crosshair && crossHairColor != null
				&& chartType != 4) {
			Rectangle r = chartCore.getGridLayer().getInnerBounds();

			boolean in = (x > r.x && x < r.x + r.width && y > r.y && y < r.y
					+ r.height);

			// A pointer outside the grid's inner bounds sets the crosshair to -1, which hides it.
			// A repaint is still requested if one was showing, so it gets erased.
			if (!in)
				y = x = -1;

			// redraw previous chart if still had a crosshair
			if (crosX > 0)
				in = true;
			crosX = x;
			crosY = y;
			needrepaint = in;
		}

		if (chg || needrepaint) {
			repaint();
		}
	}

	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		if ((Beans.isDesignTime() && view3D == 0) || chartCore == null)
			return;

		e.translatePoint(-getInsets().left, -getInsets().top);

		boolean chg = false;

		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			prevx = e.getX();
			prevy = e.getY();
			chg = select(e);

			if (oldHit != null) {
				fireEvent(chartCore.getEventArgs(oldHit), 0);
			}
		}

		if (e.getID() == MouseEvent.MOUSE_RELEASED
				|| e.getID() == MouseEvent.MOUSE_EXITED) {
			// Only release ends a drag. Leaving the component keeps the drag state.
			if (e.getID() == MouseEvent.MOUSE_RELEASED)
				dragging = NONE;
			Primitive old = oldHit;
			int oldm = Primitive.hit(old);
			chg = select(e);

			if (old != oldHit || oldm != Primitive.hit(oldHit)) {
				if (old != null)
					fireEvent(chartCore.getEventArgs(old, oldm), 2);
				if (oldHit != null)
					fireEvent(chartCore.getEventArgs(oldHit), 1);
			}
			// Clear the highlight when the button is released
			if (e.getID() == MouseEvent.MOUSE_RELEASED
					&& getTooltips().getHighlightOnTop()
					&& getTooltips().getHighlightDataPoint()) {
				selOnly = false;
				invalidate(1);
				chg = false;
			}
		}

		if (chg)
			repaint();
	}

	/**
	 * Given the point passed, it returns an array of ChartDataEventArgs
	 * containing all of the Primitives found.
	 */
	public ChartDataEventArgs[] hitTest(Point p) {
		return getCore().getEventArgs(primAtPoint(p));
	}

	Primitive primAtPoint(Point p) {
		return chartCore.getChartPrimitiveFromPoint(p);
	}

	// Updates hit, highlight and tooltip state for a mouse event; returns
	// whether a repaint is needed.
	boolean select(MouseEvent e) {
		int t = e.getID();
		int mode = getTooltips().getDisplay();

		if (t == MouseEvent.MOUSE_EXITED) {
			mouseIn = false;

			if (mode == 3 || oldClick != null)
				return false; // suppress mouse message jumpback.

			t = MouseEvent.MOUSE_MOVED;
		}

		if (t == MouseEvent.MOUSE_MOVED
				&& mode != 1)
			return false;

		// After an exit mouseIn is false, so no primitive is hit and the current hover is cleared.
		Primitive selectPrim = mouseIn ? primAtPoint(e.getPoint()) : null;

		// -1 stands for no hit. Otherwise this is the primitive's sub-hit index, which is compared
		// with oldSymbol to detect moving between parts of the same primitive.
		int newMulti = selectPrim == null ? (-1) : selectPrim.lastHit();

		boolean repaint = false;
		boolean selectRepaint = false;

		if (t == MouseEvent.MOUSE_RELEASED) {
			oldHit = oldClick;

			if (mode != 2)
				oldClick = null;

			if (mode == 3 && oldHit != null) {
				repaint = true;
			}

			if (mode == 1) {
				repaint = oldHit != selectPrim || oldSymbol != newMulti;
				selectRepaint = selectPrim != null;
			}

		}
		else if (t == MouseEvent.MOUSE_PRESSED) {
			// In mode 2, a new press first restores the previously clicked primitive as the
			// current hit, so its highlight gets cleared below.
			if (mode == 2
					&& oldClick != null)
				oldHit = oldClick;

			oldClick = selectPrim;

			if (selectPrim != null && mode == 3) {
				repaint = true;
				selectRepaint = true;
			}

			if (mode == 2) {
				selectRepaint = (selectPrim != null);
				repaint = true;
			}
		}
		else if ((oldHit != selectPrim || oldSymbol != newMulti)
				&& mode == 1) {
			repaint = true;
		}

		if (mode == 1) {
			if (selectPrim != null)
				selectRepaint = true;
		}

		if (repaint && getTooltips().getHighlightDataPoint()) {
			// The shared selected shape is detached from the old primitive before it is attached
			// to the new one, so at most one primitive carries the highlight.
			if ((t != MouseEvent.MOUSE_PRESSED || mode == 2)
					&& oldHit != null)
				oldHit.selected = null;

			if (selectPrim != null
					&& (oldHit != selectPrim || oldSymbol != newMulti || t == MouseEvent.MOUSE_PRESSED)) {
				if (oldHit != null)
					oldHit.selected = null;

				if (selectRepaint) {
					selected.fillColor = getTooltips()
							.getColor(3);
					selected.drawColor = getTooltips()
							.getColor(4);
					selected.drawThickness = getTooltips()
							.getHighlightOutlineThickness();
					selectPrim.selected = selected;
				}
			}
		}

		// Now deal with Tooltips
		if (t != MouseEvent.MOUSE_PRESSED
				&& mode == 2
				&& oldClick == selectPrim) {
			selectRepaint = true;
			repaint = (tipPrim == null); // repaint only when no tip is shown
		}

		if (repaint)
			tipPoint = e.getPoint();

		if (mode == 2
				&& oldHit != selectPrim) {
			if ((selectPrim == oldClick || oldHit == oldClick))
				repaint = true;
			selectRepaint = selectPrim == oldClick;
		}

		if (repaint) {
			// oldSymbol and oldHit change only on a repaint, so the next comparison is against
			// what is actually on screen.
			oldSymbol = Primitive.update(selectPrim, newMulti);
			oldHit = selectPrim;
		}

		tipPrim = selectRepaint ? selectPrim : null;

		if (repaint)
			selOnly = true;

		return repaint;
	}

	/**
	 * Adds a listener which is notified of chart data click, mouse-over and
	 * mouse-out events.
	 */
	public synchronized void
		addChartEventListener(UltraChartEventListener listener)
	{
		if (m_lsnr == null)
			m_lsnr = new java.util.Vector();
		m_lsnr.addElement(listener);
	}

	/**
	 * Removes a ChartEventListener
	 */
	public synchronized void removeChartEventListener(
				UltraChartEventListener listener)
	{
		if (m_lsnr != null)
			m_lsnr.removeElement(listener);
	}

	public void fireEvent(ChartDataEventArgs[] d, int type) {
		Vector listeners;

		// The listener list is copied under the lock, so listeners may add or remove listeners
		// during dispatch without affecting this loop. Type 0 is a click, 1 a mouse-over and 2 a
		// mouse-out; any other type notifies nobody.
		synchronized (this) {
			if (m_lsnr == null)
				return;

			// The copy is taken while holding the same lock that add and remove use.
			listeners = (Vector) m_lsnr.clone();
		}

		UltraChartEvent event = new UltraChartEvent(this, type, d);

		int icount = listeners.size();

		for (int i = 0; i < icount; i++) {
			switch (type) {
			case 0:
				((UltraChartEventListener) listeners.elementAt(i))
						.chartDataClicked(event);
				break;
			case 1:
				((UltraChartEventListener) listeners.elementAt(i))
						.chartDataMouseOver(event);
				break;
			case 2:
				((UltraChartEventListener) listeners.elementAt(i))
						.chartDataMouseOut(event);
				break;
			}
		}
	}

	Text getTip(int w, int h) {
		if (tipPrim == null)
			return null;

		TooltipAppearance tool = getTooltips();
		String tipString;

		tipString = "";
		String fmt = tool.getString();

		if (fmt == null || fmt.length() == 0)
			return null;

		ChartDataEventArgs[] data = getTooltips().getShowAllDataPoints() ? chartCore
				.getEventArgs(tipPrim)
				: new ChartDataEventArgs[]{chartCore
						.getChartInfoFromPrimitive(tipPrim)};

		if (data == null)
			return null;

		for (int i = 0; i < data.length; i++) {
			ChartDataEventArgs event = data[i];
			if (event == null)
				continue;

			Object o = event.getDataValue();

			// ChartCore.Environment is static, so these keywords are shared state that
			// replaceKeywords reads right after they are set. A null data value is shown as the
			// default tooltip null text.
			ChartCore.Environment
					.put("DATA_VALUE", o == null ? DefaultConstants.D_TOOLTIP_NULL
							: o);
			ChartCore.Environment.put("ITEM_LABEL", event.getRowLabel());
			ChartCore.Environment.put("DATA_ROW", new Integer(event
					.getDataRow()));
			ChartCore.Environment.put("DATA_COLUMN", new Integer(event
					.getDataColumn()));
			ChartCore.Environment.put("LABEL_RENDER_LOCATION",
					LabelRenderLocation.ADORNMENT_LAYER);

			if (tipString.length() > 0)
				tipString += '\n';
			tipString += LabelFormatter.replaceKeywords(fmt);

			// Primitives that draw all their points add one line per data point. Any other
			// primitive contributes only the first non-null entry.
			if (tipPrim.drawAll()) {
				continue;
			}

			break;
		}

		if (tipString.length() == 0)
			return null;

		// A single Text instance is reused for every tip, so a caller must not keep the returned
		// object across calls. Width and height hold the chart size negated.
		tipText.bounds.x = tipPoint.x;
		tipText.bounds.y = tipPoint.y;
		tipText.bounds.width = -w;
		tipText.bounds.height = -h;
		tipText.lineStyle.setDrawStyle(tool.getBorderStyle());
		tipText.drawThickness = tool.getBorderThickness();
		tipText.drawColor = tool.getColor(2);
		tipText.fillColor = tool.getColor(0);
		tipText.labelStyle.setFont(tool.getFont());
		tipText.labelStyle.setFontColor(tool
				.getColor(1));
		tipText.textString = tipString;

		return tipText;
	}
}
