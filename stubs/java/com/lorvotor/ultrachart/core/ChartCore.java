/*
 * Stand-in for the chart drawing core (the renderer's scene builder is not available). It lays
 * out the border, titles, legend and plot area and draws the data simply, one plain shape per
 * value by chart family: columns, bars, points of area and line charts, pie slices, bubbles,
 * scatter icons, heat map cells and candles; 3D types draw as their 2D family. The shapes of data
 * values carry their row and column for hit testing and the chart's events.
 */
package com.lorvotor.ultrachart.core;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.core.colormodel.IColorModel;
import com.lorvotor.ultrachart.core.layers.GridLayer;
import com.lorvotor.ultrachart.core.primitives.Primitive;
import com.lorvotor.ultrachart.core.primitives.PrimitiveShape;
import com.lorvotor.ultrachart.core.primitives.Text;
import com.lorvotor.ultrachart.core.util.LabelFormatter;
import com.lorvotor.ultrachart.data.DemoTable;
import com.lorvotor.ultrachart.render.Render;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.AxisAppearance;
import com.lorvotor.ultrachart.resources.appearance.BorderAppearance;
import com.lorvotor.ultrachart.resources.appearance.BubbleChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.CandleChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ColorAppearance;
import com.lorvotor.ultrachart.resources.appearance.DataAppearance;
import com.lorvotor.ultrachart.resources.appearance.LegendAppearance;
import com.lorvotor.ultrachart.resources.appearance.MarginsAppearance;
import com.lorvotor.ultrachart.resources.appearance.PieChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ScatterChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.TitleAppearance;
import com.lorvotor.ultrachart.shared.events.ChartDataEventArgs;
import com.lorvotor.ultrachart.shared.styles.ChartType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.TableModel;

public class ChartCore {
	/** The values of the label keywords (DATA_VALUE, ITEM_LABEL, ...) read by LabelFormatter. */
	public static final HashMap<String, Object> Environment = new HashMap<>();
	public boolean opaque, is3D;

	final JFCChart chart;
	final GridLayer grid = new GridLayer();
	final List<PrimitiveShape> scene = new ArrayList<>();
	int type, demoData, width, height;
	boolean dirty = true;
	Hashtable labelHash;
	IColorModel colorModel;
	/** The data of the last build: values[row][column] (null for none), and the labels. */
	Double[][] values;
	String[] rowLabels, columnNames;

	public ChartCore(JFCChart chart) {
		this.chart = chart;
	}

	public int getChartType() {
		return type;
	}

	public void setChartType(int type) {
		this.type = type;
		is3D = ChartType.is3D(type);
		dirty = true;
	}

	/** The demo data size drawn at design time when there is no data source. */
	public void setDemoData(int demoData) {
		this.demoData = demoData;
		dirty = true;
	}

	/** Keywords and their values for the titles' labels. */
	public void setLabelHash(Hashtable labelHash) {
		this.labelHash = labelHash;
		dirty = true;
	}

	/** Kept for the chart; the plain drawing takes its colors from the color appearance. */
	public void setColorModel(IColorModel colorModel) {
		this.colorModel = colorModel;
		dirty = true;
	}

	/** Returns whether the size changed. */
	public boolean setSize(int w, int h) {
		boolean changed = w != width || h != height;
		width = w;
		height = h;
		return changed;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void resizeAllLayers() {
		dirty = true;
	}

	public GridLayer getGridLayer() {
		return grid;
	}

	/** The scene: a list of primitives, painted in order by ChartRender. */
	public Object getSceneGraph() {
		return scene;
	}

	/** Rebuilds the scene if anything changed since the last build. */
	public void drawChart() {
		if (!dirty)
			return;
		dirty = false;
		scene.clear();
		Rectangle r = new Rectangle(0, 0, width, height);
		if (opaque)
			scene.add(new Primitive(new Rectangle(r), chart.getBackgroundAppearance().getColor(), null));
		BorderAppearance b = chart.getBorderAppearance();
		int t = b.getThickness();
		if (t > 0) {
			line(new Rectangle(t / 2, t / 2, width - t, height - t), b.getColor(), t, b.getDrawStyle());
			r.grow(-t, -t);
		}
		if (labelHash != null)
			Environment.putAll(labelHash);
		for (int loc = 0; loc < 4; loc++)
			title(r, loc);
		if (!load()) {
			text(r, DefaultConstants.D_CHART_ERROR_STRING.replace(". ", ".\n"), DefaultConstants.D_CHART_ERROR_FONT,
					DefaultConstants.D_TEXT_COLOR, 0);
			grid.getInnerBounds().setBounds(r);
			return;
		}
		if (chart.getLegend().getVisible())
			legend(r, chart.getLegend());
		plot(r);
	}

	/** The topmost data primitive at p, or null. */
	public Primitive getChartPrimitiveFromPoint(Point p) {
		drawChart();
		for (int i = scene.size() - 1; i >= 0; i--)
			if (scene.get(i) instanceof Primitive) {
				Primitive prim = (Primitive) scene.get(i);
				if (prim.row >= 0 && prim.shape.contains(p))
					return prim;
			}
		return null;
	}

	public ChartDataEventArgs getChartInfoFromPrimitive(Primitive p) {
		return p == null ? null : new ChartDataEventArgs(p.value, p.rowLabel, p.row, p.column);
	}

	/** The data points of p: one, as a primitive holds one value; none for null. */
	public ChartDataEventArgs[] getEventArgs(Primitive p) {
		return p == null ? new ChartDataEventArgs[0]
				: new ChartDataEventArgs[] { getChartInfoFromPrimitive(p) };
	}

	/** The data points of p at hit index m. */
	public ChartDataEventArgs[] getEventArgs(Primitive p, int m) {
		return getEventArgs(p);
	}

	/** Reads the data source (a TableModel) into values and labels; false when there is none. */
	boolean load() {
		DataAppearance d = chart.getData();
		Object src = d.getDataSource();
		if (src == null && Beans.isDesignTime())
			src = DemoTable.table(demoData);
		if (!(src instanceof TableModel))
			return false;
		TableModel m = (TableModel) src;
		int lc = d.getUseRowLabelsColumn() ? d.getRowLabelsColumn() : -1;
		List<Integer> cols = new ArrayList<>();
		for (int c = 0; c < m.getColumnCount(); c++)
			if (c != lc)
				cols.add(c);
		int rows = m.getRowCount(), n = cols.size();
		if (rows == 0 || n == 0)
			return false;
		boolean swap = d.getSwapRowsAndColumns();
		values = new Double[swap ? n : rows][swap ? rows : n];
		String[] labels = new String[rows], names = new String[n];
		for (int r = 0; r < rows; r++) {
			labels[r] = lc >= 0 && lc < m.getColumnCount() ? String.valueOf(m.getValueAt(r, lc))
					: String.valueOf(r + 1);
			for (int c = 0; c < n; c++) {
				Object v = m.getValueAt(r, cols.get(c));
				Double x = v instanceof Number ? ((Number) v).doubleValue() : null;
				if (swap)
					values[c][r] = x;
				else
					values[r][c] = x;
			}
		}
		for (int c = 0; c < n; c++)
			names[c] = m.getColumnName(cols.get(c));
		rowLabels = swap ? names : labels;
		columnNames = swap ? labels : names;
		return true;
	}

	void title(Rectangle r, int loc) {
		TitleAppearance t = loc == 0 ? chart.getTitleTop() : loc == 1 ? chart.getTitleLeft()
				: loc == 2 ? chart.getTitleRight() : chart.getTitleBottom();
		if (!t.getVisible())
			return;
		Rectangle box = inset(cut(r, loc, t.getExtent()), t.getMargins());
		text(box, LabelFormatter.replaceKeywords(t.getText()), t.getFont(), t.getFontColor(),
				t.getHorizontalAlign());
	}

	/** Takes a band of the extent off side loc (0 top, 1 left, 2 right, 3 bottom) of r. */
	static Rectangle cut(Rectangle r, int loc, int extent) {
		int e = Math.max(0, Math.min(extent, (loc == 0 || loc == 3 ? r.height : r.width) / 3));
		Rectangle box = new Rectangle(r);
		if (loc == 0 || loc == 3) {
			box.height = e;
			r.height -= e;
			if (loc == 0)
				r.y += e;
			else
				box.y = r.y + r.height;
		}
		else {
			box.width = e;
			r.width -= e;
			if (loc == 1)
				r.x += e;
			else
				box.x = r.x + r.width;
		}
		return box;
	}

	/** The box less the margins. */
	static Rectangle inset(Rectangle box, MarginsAppearance m) {
		return new Rectangle(box.x + m.getLeft(), box.y + m.getTop(), box.width - m.getLeft()
				- m.getRight(), box.height - m.getTop() - m.getBottom());
	}

	void legend(Rectangle r, LegendAppearance lg) {
		int loc = lg.getLocation();
		boolean side = loc == 1 || loc == 2;
		Rectangle box = cut(r, loc, (side ? r.width : r.height) * lg.getSpanPercentage() / 100);
		if (lg.getMargins() != null)
			box = inset(box, lg.getMargins());
		Color back = lg.getBackgroundColor();
		line(box, lg.getBorderColor(), lg.getBorderThickness(), lg.getBorderStyle()).fillColor = back == null ? null
				: new Color(back.getRed(), back.getGreen(), back.getBlue(), lg.getAlphaLevel());
		String[] names = bySeriesRow() ? rowLabels : columnNames;
		int n = names.length, step = side ? Math.max(1, (box.height - 4) / n) : Math.max(1, (box.width - 4) / n);
		for (int i = 0; i < n; i++) {
			int x = side ? box.x + 4 : box.x + 2 + i * step, y = side ? box.y + 2 + i * step : box.y + 2;
			int h = side ? Math.min(step, 18) : box.height - 4;
			scene.add(new Primitive(new Rectangle(x, y + h / 2 - 4, 8, 8), color(i, n), outline()));
			text(new Rectangle(x + 11, y, (side ? box.width - 8 : step) - 13, h), names[i], lg.getFont(),
					lg.getFontColor(), 2);
		}
	}

	/** Whether series (colors, legend entries) are rows, else columns. */
	boolean bySeriesRow() {
		int f = family();
		return f != ChartType.PIE_CHART && f != ChartType.HEAT_MAP_CHART && chart.getColorAppearance().getColorByRow();
	}

	/** The 2D ChartType of the type's family: a 3D or stacked type gives its plain 2D type. */
	int family() {
		switch (type) {
		case ChartType.BAR_CHART_3D:
		case ChartType.STACK_BAR_CHART:
		case ChartType.STACK_BAR_CHART_3D:
			return ChartType.BAR_CHART;
		case ChartType.COLUMN_CHART_3D:
		case ChartType.STACK_COLUMN_CHART:
		case ChartType.STACK_COLUMN_CHART_3D:
			return ChartType.COLUMN_CHART;
		case ChartType.AREA_CHART_3D:
			return ChartType.AREA_CHART;
		case ChartType.LINE_CHART_3D:
			return ChartType.LINE_CHART;
		case ChartType.HEAT_MAP_CHART_3D:
			return ChartType.HEAT_MAP_CHART;
		case ChartType.PIE_CHART_3D:
			return ChartType.PIE_CHART;
		}
		return type;
	}

	void plot(Rectangle r) {
		int f = family();
		Rectangle in = f == ChartType.PIE_CHART ? new Rectangle(r.x + 10, r.y + 10, r.width - 20, r.height - 20)
				: new Rectangle(r.x + 45, r.y + 10, r.width - 60, r.height - 35);
		grid.getInnerBounds().setBounds(in);
		if (in.width < 2 || in.height < 2)
			return;
		if (f == ChartType.COLUMN_CHART || f == ChartType.BAR_CHART)
			bars(in, f == ChartType.COLUMN_CHART, type >= ChartType.STACK_BAR_CHART);
		else if (f == ChartType.AREA_CHART || f == ChartType.LINE_CHART)
			lines(in, f == ChartType.AREA_CHART);
		else if (f == ChartType.PIE_CHART)
			pie(in);
		else if (f == ChartType.BUBBLE_CHART || f == ChartType.SCATTER_CHART)
			points(in, f == ChartType.BUBBLE_CHART);
		else if (f == ChartType.HEAT_MAP_CHART)
			heatMap(in);
		else
			candles(in);
	}

	void bars(Rectangle in, boolean vertical, boolean stack) {
		int rows = values.length, cols = values[0].length;
		double[] rg = range(stack, 0, cols);
		double slot = (vertical ? in.width : in.height) / (double) cols;
		double[] centers = new double[cols];
		for (int c = 0; c < cols; c++) {
			centers[c] = (vertical ? in.x : in.y) + slot * (c + 0.5);
			double up = 0, down = 0;
			for (int r = 0; r < rows; r++) {
				Double v = values[r][c];
				if (v == null)
					continue;
				double lo = 0, hi = v;
				if (stack) {
					lo = v >= 0 ? up : down;
					hi = lo + v;
					if (v >= 0)
						up = hi;
					else
						down = hi;
				}
				double w = stack ? slot * 0.7 : slot * 0.8 / rows;
				double at = (vertical ? in.x : in.y) + slot * c + (stack ? slot * 0.15 : slot * 0.1 + r * w);
				double a = pos(lo, rg, in, vertical), b = pos(hi, rg, in, vertical);
				data(vertical ? new Rectangle2D.Double(at, Math.min(a, b), w, Math.abs(a - b))
						: new Rectangle2D.Double(Math.min(a, b), at, Math.abs(a - b), w), r, c);
			}
		}
		axes(in, rg, vertical, centers, columnNames);
	}

	void lines(Rectangle in, boolean area) {
		int rows = values.length, cols = values[0].length;
		double[] rg = range(false, 0, cols), centers = new double[cols];
		for (int c = 0; c < cols; c++)
			centers[c] = in.x + (cols == 1 ? in.width / 2.0 : c * (double) in.width / (cols - 1));
		axes(in, rg, true, centers, columnNames);
		int thick = area ? chart.getAreaChart().getLineThickness() : chart.getLineChart().getThickness();
		int style = area ? chart.getAreaChart().getLineDrawStyle() : chart.getLineChart().getDrawStyle();
		int anchor = Math.max(3, (area ? chart.getAreaChart().getMidPointAnchors()
				: chart.getLineChart().getMidPointAnchors()) / 2);
		double zero = pos(Math.max(rg[0], Math.min(0, rg[1])), rg, in, true);
		for (int r = 0; r < rows; r++) {
			Path2D.Double path = new Path2D.Double(), fill = new Path2D.Double();
			boolean on = false;
			for (int c = 0; c < cols; c++) {
				Double v = values[r][c];
				double y = v == null ? 0 : pos(v, rg, in, true);
				if (v != null && !on) {
					path.moveTo(centers[c], y);
					fill.moveTo(centers[c], zero);
				}
				if (v != null) {
					path.lineTo(centers[c], y);
					fill.lineTo(centers[c], y);
				}
				if (on && (v == null || c == cols - 1)) {
					fill.lineTo(centers[v == null ? c - 1 : c], zero);
					fill.closePath();
				}
				on = v != null;
			}
			if (area) {
				Color k = color(r, rows);
				int alpha = k.getAlpha() * (100 - chart.getAreaChart().getTopLayerTransparency()) / 100;
				scene.add(new Primitive(fill, new Color(k.getRed(), k.getGreen(), k.getBlue(), alpha), null));
			}
			line(path, color(r, rows), thick, style);
		}
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				if (values[r][c] != null)
					data(Render.shape(8, (int) centers[c], (int) pos(values[r][c], rg, in, true), anchor), r, c);
	}

	void pie(Rectangle in) {
		PieChartAppearance p = chart.getPieChart();
		int row = Math.max(0, Math.min(values.length - 1, p.getRowIndex())), cols = values[0].length;
		double sum = 0;
		for (Double v : values[row])
			sum += v == null ? 0 : Math.abs(v);
		if (sum == 0)
			return;
		int d = Math.min(in.width, in.height) - 20, x = in.x + (in.width - d) / 2, y = in.y + (in.height - d) / 2;
		double start = p.getStartAngle();
		for (int c = 0; c < cols; c++) {
			Double v = values[row][c];
			if (v == null || v == 0)
				continue;
			double extent = 360 * Math.abs(v) / sum, mid = Math.toRadians(start + extent / 2);
			double off = p.getBreakAllSlices() || (p.getBreakAlternatingSlices() && c % 2 == 1)
					? d / 2.0 * p.getBreakDistancePercentage() / 100 : 0;
			data(new Arc2D.Double(x + off * Math.cos(mid), y - off * Math.sin(mid), d, d, start, extent,
					Arc2D.PIE), row, c);
			start += extent;
		}
	}

	/** Bubbles (X, Y and size columns) or scatter points (X and Y columns), one per row. */
	void points(Rectangle in, boolean bubble) {
		BubbleChartAppearance b = chart.getBubbleChart();
		ScatterChartAppearance s = chart.getScatterChart();
		int cx = bubble ? b.getColumnX() : s.getColumnX(), cy = bubble ? b.getColumnY() : s.getColumnY();
		int cz = b.getColumnZ(), cols = values[0].length;
		if (cx < 0 || cy < 0 || cx >= cols || cy >= cols)
			return;
		double[] rx = range(false, cx, cx + 1), ry = range(false, cy, cy + 1);
		double[] rz = cz >= 0 && cz < cols ? range(false, cz, cz + 1) : new double[2];
		double zmax = Math.max(Math.abs(rz[0]), Math.abs(rz[1]));
		axes(in, ry, true, new double[0], columnNames);
		Path2D.Double path = new Path2D.Double();
		for (int r = 0; r < values.length; r++) {
			Double x = values[r][cx], y = values[r][cy];
			if (x == null || y == null)
				continue;
			double px = pos(x, rx, in, false), py = pos(y, ry, in, true);
			if (path.getCurrentPoint() == null)
				path.moveTo(px, py);
			else
				path.lineTo(px, py);
			Double z = bubble && zmax > 0 ? values[r][cz] : null;
			double rad = z != null ? 4 + 20 * Math.abs(z) / zmax : Math.max(3, s.getIconSize());
			Shape shape = bubble ? new Ellipse2D.Double(px - rad, py - rad, 2 * rad, 2 * rad)
					: Render.shape(s.getIcon() < 2 ? 8 : s.getIcon(), (int) px, (int) py, (int) rad);
			data(shape, r, cy);
		}
		if (!bubble && s.getConnectWithLines())
			line(path, chart.getColorAppearance().getColorBegin(), 1, 0);
	}

	void heatMap(Rectangle in) {
		int rows = values.length, cols = values[0].length;
		double[] rg = range(false, 0, cols);
		ColorAppearance k = chart.getColorAppearance();
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++) {
				Double v = values[r][c];
				if (v == null)
					continue;
				double f = rg[1] > rg[0] ? (v - rg[0]) / (rg[1] - rg[0]) : 0;
				data(new Rectangle2D.Double(in.x + c * (double) in.width / cols, in.y + r
						* (double) in.height / rows, in.width / (double) cols, in.height / (double) rows), r, c)
						.fillColor = mix(k.getColorBegin(), k.getColorEnd(), f);
			}
	}

	/** One candle a row from its open, high, low and close columns (the first four). */
	void candles(Rectangle in) {
		int rows = values.length;
		if (values[0].length < 4)
			return;
		CandleChartAppearance k = chart.getCandleChart();
		double[] rg = range(false, 0, 4), centers = new double[rows];
		double slot = in.width / (double) rows;
		for (int r = 0; r < rows; r++) {
			Double o = values[r][0], h = values[r][1], l = values[r][2], c = values[r][3];
			centers[r] = in.x + slot * (r + 0.5);
			if (o == null || h == null || l == null || c == null)
				continue;
			if (k.getHighLowVisible())
				line(new Line2D.Double(centers[r], pos(h, rg, in, true), centers[r], pos(l, rg, in, true)),
						k.getWickColor(), k.getWickThickness(), 0);
			double a = pos(o, rg, in, true), b = pos(c, rg, in, true);
			Primitive p = data(new Rectangle2D.Double(centers[r] - slot * 0.3, Math.min(a, b), slot * 0.6,
					Math.max(1, Math.abs(a - b))), r, 3);
			p.fillColor = k.getOpenCloseVisible() ? c >= o ? k.getPositiveRangeColor() : k.getNegativeRangeColor() : null;
			p.drawColor = k.getWickColor();
		}
		axes(in, rg, true, centers, rowLabels);
	}

	/** The value range of columns from..to, stacked or not, always holding 0 but for candles. */
	double[] range(boolean stack, int from, int to) {
		double lo = family() == ChartType.CANDLE_CHART ? Double.MAX_VALUE : 0, hi = family() == ChartType.CANDLE_CHART ? -Double.MAX_VALUE : 0;
		for (int c = from; c < to; c++) {
			double up = 0, down = 0;
			for (Double[] row : values) {
				Double v = row[c];
				if (v == null)
					continue;
				if (stack) {
					if (v >= 0)
						up += v;
					else
						down += v;
				}
				lo = Math.min(lo, stack ? down : v);
				hi = Math.max(hi, stack ? up : v);
			}
		}
		if (lo > hi)
			lo = hi = 0;
		return lo == hi ? new double[] { lo - 1, hi + 1 } : new double[] { lo, hi };
	}

	/** The pixel of value v in the plot: from the bottom when vertical, else from the left. */
	static double pos(double v, double[] rg, Rectangle in, boolean vertical) {
		double f = (v - rg[0]) / (rg[1] - rg[0]);
		return vertical ? in.y + in.height - f * in.height : in.x + f * in.width;
	}

	/**
	 * Grid lines and value labels at the Y axis' tickmarks (by interval or percentage), the category
	 * labels at centers, and the axis lines.
	 */
	void axes(Rectangle in, double[] rg, boolean vertical, double[] centers, String[] labels) {
		AxisAppearance ax = chart.getAxis().getX(), ay = chart.getAxis().getY();
		DecimalFormat f = new DecimalFormat("0.##");
		double span = rg[1] - rg[0], step = ay.getTickmarkStyle() == 1 ? span
				* ay.getTickmarkPercentage() / 100 : ay.getTickmarkInterval();
		if (!(step > 0) || span / step > 50)
			step = span / 4;
		for (double v = Math.ceil(rg[0] / step) * step; v <= rg[1] + step / 1000; v += step) {
			int p = (int) pos(v, rg, in, vertical);
			if (ay.getMajorGridLines().getVisible())
				line(vertical ? new Line2D.Double(in.x, p, in.x + in.width, p)
						: new Line2D.Double(p, in.y, p, in.y + in.height), ay.getMajorGridLines().getColor(), 1, 0);
			if (ay.getLabels().getVisible())
				text(vertical ? new Rectangle(in.x - 44, p - 7, 40, 14) : new Rectangle(p - 20, in.y
						+ in.height + 2, 40, 14), f.format(v), ay.getLabels().getFont(), ay.getLabels()
						.getFontColor(), vertical ? 1 : 0);
		}
		for (int c = 0; c < centers.length && ax.getLabels().getVisible(); c++) {
			int p = (int) centers[c];
			text(vertical ? new Rectangle(p - 30, in.y + in.height + 2, 60, 14) : new Rectangle(in.x - 44,
					p - 7, 40, 14), labels[c], ax.getLabels().getFont(), ax.getLabels().getFontColor(),
					vertical ? 0 : 1);
		}
		int y0 = in.y + in.height;
		line(new Line2D.Double(in.x, in.y, in.x, y0), ay.getLineColor(), ay.getLineThickness(), 0);
		line(new Line2D.Double(in.x, y0, in.x + in.width, y0), ax.getLineColor(), ax.getLineThickness(), 0);
	}

	/** Adds the shape of the value at row r, column c, in its series color. */
	Primitive data(Shape s, int r, int c) {
		boolean byRow = bySeriesRow();
		int n = family() == ChartType.PIE_CHART ? values[0].length : byRow ? values.length : values[0].length;
		Primitive p = new Primitive(s, color(family() == ChartType.PIE_CHART || !byRow ? c : r, n), outline());
		p.row = r;
		p.column = c;
		p.value = values[r][c];
		p.rowLabel = rowLabels[r];
		scene.add(p);
		return p;
	}

	Primitive line(Shape s, Color color, int thickness, int style) {
		Primitive p = new Primitive(s, null, color);
		p.drawThickness = thickness;
		p.lineStyle.setDrawStyle(style);
		scene.add(p);
		return p;
	}

	void text(Rectangle box, String s, Font font, Color color, int align) {
		Text t = new Text(box, s, null);
		t.labelStyle.setFont(font);
		t.labelStyle.setFontColor(color);
		t.labelStyle.horizontalAlign = align;
		scene.add(t);
	}

	/** The color of series i of n: a step from the begin to the end color. */
	Color color(int i, int n) {
		ColorAppearance k = chart.getColorAppearance();
		Color c = mix(k.getColorBegin(), k.getColorEnd(), n < 2 ? 0 : i / (n - 1.0));
		if (k.getGrayscale()) {
			int g = (c.getRed() * 30 + c.getGreen() * 59 + c.getBlue() * 11) / 100;
			c = new Color(g, g, g);
		}
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), k.getAlphaLevel());
	}

	static Color mix(Color a, Color b, double f) {
		if (b == null)
			b = a;
		return new Color((int) (a.getRed() + f * (b.getRed() - a.getRed())), (int) (a.getGreen() + f
				* (b.getGreen() - a.getGreen())), (int) (a.getBlue() + f * (b.getBlue() - a.getBlue())));
	}

	Color outline() {
		ColorAppearance k = chart.getColorAppearance();
		return k.getOutline() ? k.getOutlineColor() : null;
	}
}
