/*
 * Stand-in for the chart renderer (not available): paints the scene that ChartCore built, the
 * highlighted data primitive, and tooltips.
 */
package com.lorvotor.ultrachart.render;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.core.primitives.Primitive;
import com.lorvotor.ultrachart.core.primitives.PrimitiveShape;
import com.lorvotor.ultrachart.core.primitives.Text;
import com.lorvotor.ultrachart.resources.DefaultConstants;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.List;

public class ChartRender {
	final JFCChart chart;

	public ChartRender(JFCChart chart) {
		this.chart = chart;
	}

	/**
	 * Paints the scene (a list of primitives) in w x h; hit is painted in the sel colors, last of
	 * all when hod (highlight on top) is set.
	 */
	public void renderChart(Graphics g, Object scene, int w, int h, boolean hod, boolean selOnly,
			Primitive hit, PrimitiveShape sel) {
		Graphics2D g2 = (Graphics2D) g.create(0, 0, w, h);
		if (chart.getColorAppearance().getAntialias())
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (Object o : (List<?>) scene)
			if (!(hod && o == hit))
				Render.paint(g2, (PrimitiveShape) o, o == hit ? sel : null);
		if (hod && hit != null)
			Render.paint(g2, hit, sel);
		g2.dispose();
	}

	/**
	 * Paints a tooltip below right of the point in t.bounds (x, y), kept inside the chart whose
	 * size t.bounds holds negated.
	 */
	public static void renderTip(Graphics g, Text t) {
		if (t == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(t.labelStyle.font != null ? t.labelStyle.font : DefaultConstants.D_LABEL_FONT);
		FontMetrics fm = g2.getFontMetrics();
		String[] lines = t.textString.split("\n");
		int w = 0;
		for (String l : lines)
			w = Math.max(w, fm.stringWidth(l));
		w += 8;
		int h = lines.length * fm.getHeight() + 6, cw = -t.bounds.width, ch = -t.bounds.height;
		int x = Math.max(0, Math.min(t.bounds.x + 12, cw - w - 1));
		int y = t.bounds.y + 16 + h < ch ? t.bounds.y + 16 : Math.max(0, t.bounds.y - h - 4);
		Text box = new Text(new Rectangle(x, y, w, h), t.textString, t.labelStyle);
		box.fillColor = t.fillColor;
		box.drawColor = t.drawColor;
		box.drawThickness = t.drawThickness;
		box.lineStyle.setDrawStyle(t.lineStyle.drawStyle);
		Render.text(g2, box);
		g2.dispose();
	}
}
