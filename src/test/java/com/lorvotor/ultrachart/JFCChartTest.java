/*
 * Tests a chart component built on a table of two rows and three series. The cases cover hit
 * testing and mouse events, an empty chart, the preferred size, and label substitution after
 * serialization. Each test builds its chart with chart() and paints it into an offscreen image
 * before asking what lies under a point.
 */
package com.lorvotor.ultrachart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvotor.ultrachart.core.primitives.Text;
import com.lorvotor.ultrachart.shared.events.ChartDataEventArgs;
import com.lorvotor.ultrachart.shared.events.UltraChartEvent;
import com.lorvotor.ultrachart.shared.events.UltraChartEventListener;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class JFCChartTest {
	/**
	 * Column 0 holds the row labels and columns A to C the values. The click trace "Tue 1,1=9.0"
	 * shows that data columns count from the first series, so row 1, column 1 is B's value 9.
	 */
	static JFCChart chart() {
		JFCChart c = new JFCChart();
		c.getData().setDataSource(new DefaultTableModel(new Object[][] { { "Mon", 3, 7, 5 },
				{ "Tue", 4, 9, 2 } }, new Object[] { "Day", "A", "B", "C" }));
		c.setSize(320, 240);
		return c;
	}

	static void paint(JFCChart c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(img.createGraphics());
	}

	/**
	 * Scans every second pixel and returns the first point whose hit info has the wanted row and
	 * column, or null if none; on 320 x 240 that is up to 19,200 calls.
	 */
	static Point find(JFCChart c, int row, int column) {
		for (int x = 0; x < c.getWidth(); x += 2)
			for (int y = 0; y < c.getHeight(); y += 2) {
				ChartDataEventArgs a = c.getChartInfoFromPoint(new Point(x, y));
				if (a != null && a.getDataRow() == row && a.getDataColumn() == column)
					return new Point(x, y);
			}
		return null;
	}

	void mouse(JFCChart c, int id, Point p) {
		// Only the press carries the button-down mask; a move is sent with no modifiers.
		c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
				p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void hoverShowsTooltipAndClickFiresEventWithRowAndColumn() {
		JFCChart c = chart();
		List<String> seen = new ArrayList<>();
		c.addChartEventListener(new UltraChartEventListener() {
			public void chartDataClicked(UltraChartEvent e) {
				ChartDataEventArgs a = e.getChartData()[0];
				seen.add("click " + a.getRowLabel() + " " + a.getDataRow() + "," + a.getDataColumn() + "=" + a.getDataValue());
			}

			public void chartDataMouseOver(UltraChartEvent e) {
				seen.add("over " + e.getChartData()[0].getDataColumn());
			}

			public void chartDataMouseOut(UltraChartEvent e) {
				seen.add("out " + e.getChartData()[0].getDataColumn());
			}
		});
		paint(c);
		Point p = find(c, 1, 1);
		assertNotNull(p, "the value of row 1, column 1 is drawn");
		// Exactly one area must lie under the found point.
		assertEquals(1, c.hitTest(p).length);

		mouse(c, MouseEvent.MOUSE_MOVED, p);
		Text tip = c.getTip(c.getWidth(), c.getHeight());
		// The tip shows the value with two decimals in the default locale, so the expected text is
		// built with DecimalFormat rather than written as a literal.
		assertEquals(new DecimalFormat("0.00").format(9.0), tip.textString);

		mouse(c, MouseEvent.MOUSE_PRESSED, p);
		// Moving onto another value (row 0, column 2) must leave the first one: the expected trace
		// is over, click, then out 1 before over 2.
		mouse(c, MouseEvent.MOUSE_MOVED, find(c, 0, 2));
		assertEquals(List.of("over 1", "click Tue 1,1=9.0", "out 1", "over 2"), seen);
	}

	@Test
	void withoutDataNothingIsHit() {
		JFCChart c = chart();
		// With a null data source, painting must still succeed and hit testing must find nothing.
		c.getData().setDataSource(null);
		paint(c);
		assertEquals(0, c.hitTest(new Point(160, 120)).length);
	}

	@Test
	void preferredSizeIsKeptOnceSet() {
		JFCChart c = chart();
		c.setPreferredSize(new Dimension(600, 400));
		assertEquals(new Dimension(600, 400), c.getPreferredSize());
	}

	@Test
	void deserializedChartKeepsItsLabels() throws Exception {
		JFCChart c = chart();
		Hashtable<String, String> labels = new Hashtable<>();
		labels.put("WARD", "Ward 7");
		c.setLabelHash(labels);
		c.getTitleTop().setText("Beds of <WARD>");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Serialized while the label reads "Ward 7"; the later change to the map must not reach
		// the copy.
		new ObjectOutputStream(out).writeObject(c);
		labels.put("WARD", "changed");
		c.setLabelHash(labels);
		paint(c);
		JFCChart d = (JFCChart) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
		paint(d);
		boolean found = false;
		// The copy's scene graph is filled by painting it, so the title must read "Ward 7" after
		// substitution of <WARD>.
		for (Object o : (List<?>) d.getCore().getSceneGraph())
			found |= o instanceof Text && "Beds of Ward 7".equals(((Text) o).textString);
		assertTrue(found);
	}
}
