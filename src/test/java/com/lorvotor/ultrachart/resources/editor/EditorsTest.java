/*
 * Tests the appearance property editors. Some editors show a value and rebuild it from their
 * controls; the border editor writes a Java initialization string, the demo editor parses text and
 * fires a change, and the axes editor edits the axis of its tab. The label and gridline dialogs
 * keep font edits and discard edits on the close box, and the data editor lays out a preview chart
 * and applies its value to a chart. The tests reach package fields of the editors (m_width, x, y,
 * currentAppr) directly, so renaming those fields breaks them.
 */
package com.lorvotor.ultrachart.resources.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.resources.appearance.AxisLabelAppearance;
import com.lorvotor.ultrachart.resources.appearance.BorderAppearance;
import com.lorvotor.ultrachart.resources.appearance.ChartGridAppearance;
import com.lorvotor.ultrachart.resources.appearance.ColorAppearance;
import com.lorvotor.ultrachart.resources.appearance.GridlinesAppearance;
import com.lorvotor.ultrachart.resources.appearance.PieChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ScatterChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.TitleAppearance;
import com.lorvotor.ultrachart.resources.appearance.TooltipAppearance;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class EditorsTest {
	/** Each editor shows the value and, rebuilt from its controls, gives the same value back. */
	@Test
	void editorsGiveBackTheValueTheyShow() {
		// Each case pairs an editor with a value whose flag packs many settings through toFlag, so
		// the round trip checks every packed field and not just the plain arguments.
		Object[][] cases = {
				{ new ColorEditor(), new ColorAppearance(Color.red, Color.green, Color.blue,
						ColorAppearance.toFlag(2, 3, 2, 128, true, true, false, true, 0)) },
				{ new PieEditor(), new PieChartAppearance(Color.yellow, Color.red, Color.blue, "<DATA_VALUE>",
						"Serif", 2, 40, PieChartAppearance.toFlag(25, 7, 3, 5, 2, 4, 6, 270, 14, true,
								false, true, true, true, false, true)) },
				{ new ScatterEditor(), new ScatterChartAppearance(3, 4, 2,
						ScatterChartAppearance.toFlag(0, 12, true, true, 'Z', 18, false, true), "Serif") },
				{ new TitleEditor(), new TitleAppearance("Census", "Serif", 40, 1, 2, 3, 4, Color.red,
						TitleAppearance.toFlag(0, 16, 2, 1, true, true, true, false, true)) },
				{ new TooltipEditor(), new TooltipAppearance(Color.white, Color.red, Color.green, Color.blue,
						Color.cyan, "Serif", "<ITEM_LABEL>", TooltipAppearance.toFlag(3, 4, 2, 5, 6, true,
								100, 17, false, true, false)) } };
		for (Object[] c : cases) {
			UltraEditor e = (UltraEditor) c[0];
			e.setValue(c[1]);
			// change(null) rebuilds the value from the controls; equality with the value set means
			// nothing was lost between showing and rebuilding.
			e.change(null);
			assertEquals(c[1], e.getValue(), e.getClass().getSimpleName());
		}
	}

	@Test
	void initializationStringRebuildsTheEditedValue() {
		BorderEditor e = new BorderEditor();
		e.setValue(new BorderAppearance(Color.black, 1, 0));
		// Width 3 (range 0 to 20) and style index 2 are set on the controls, so the string must
		// reflect these edits rather than the value given to setValue.
		e.m_width.set(3, 0, 20);
		e.m_style.setSelectedIndex(2);
		assertEquals("new com.lorvotor.ultrachart.resources.appearance.BorderAppearance("
				+ "new java.awt.Color(0,0,0),3,2)", e.getJavaInitializationString());
	}

	@Test
	void demoSizeSetAsTextIsTheValueAndFiresAChange() {
		DemoEditor e = new DemoEditor();
		e.setValue(518);
		List<Object> fired = new ArrayList<>();
		// The listener is added after setValue, so only the change from setAsText is recorded.
		e.addPropertyChangeListener(ev -> fired.add(ev.getNewValue()));
		e.setAsText("1034");
		assertEquals(1034, e.getValue());
		// Exactly one event, carrying the parsed number.
		assertEquals(List.of(1034), fired);
	}

	@Test
	void axesEditorShowsEachValueAndEditsTheAxisOfItsTab() {
		AxesEditor e = new AxesEditor();
		// A default value is set first and then one with a changed X axis, checking that the
		// controls follow a later value and not only the first.
		e.setValue(new ChartGridAppearance());
		ChartGridAppearance g = new ChartGridAppearance();
		g.getX().setLineDrawStyle(2);
		g.getX().setTickmarkStyle(1);
		e.setValue(g);
		assertEquals(2, e.x.lineDrawStyle.getSelectedIndex());
		assertEquals(1, e.x.tickmarkStyle.getSelectedIndex());

		// Sets the spinner's value and calls spin() as a user spin would; only the Y axis extent
		// may change, while X stays at -1.
		e.y.extent.m_value = 40;
		e.y.spin(e.y.extent);
		assertEquals(40, e.ch(null).getAxis().getY().getExtent());
		assertEquals(-1, e.ch(null).getAxis().getX().getExtent());
		assertEquals(40, ((ChartGridAppearance) e.getValue()).getY().getExtent());
	}

	@Test
	void axisLabelsFontSizeEditIsKept() {
		AxisLabelsEditor d = new AxisLabelsEditor(null, new AxisLabelAppearance());
		// The new font size must be in currentAppr as soon as the spinner changes, without any
		// apply step.
		d.fontEditor.fontSize.m_spin.setValue(14);
		assertEquals(14, d.currentAppr.getFont().getSize());
		d.dispose();
	}

	@Test
	void theCloseBoxOfTheLabelAndGridlineEditorsDiscardsTheEdits() {
		AxisLabelsEditor d = new AxisLabelsEditor(null, new AxisLabelAppearance());
		// Makes an edit first, so discarding can be seen: after the close box, currentAppr must be
		// null.
		d.visible.doClick();
		d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		assertNull(d.currentAppr);
		d.dispose();
		// The gridline dialog must clear both its major and minor parts.
		GridLinesEditor g = new GridLinesEditor(null, new GridlinesAppearance(), new GridlinesAppearance());
		g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING));
		assertNull(g.major.currentAppr);
		assertNull(g.minor.currentAppr);
		g.dispose();
	}

	@Test
	void dataEditorLaysOutItsPreviewChart() {
		DataEditor e = new DataEditor();
		e.setSize(450, 400);
		// doLayout runs without the editor being shown; the preview chart must still get a
		// non-zero size.
		e.doLayout();
		assertTrue(e.ch(null).getWidth() > 0 && e.ch(null).getHeight() > 0);
	}

	@Test
	void appliedDataEditorValueKeepsTheChartsData() {
		JFCChart chart = new JFCChart();
		DefaultTableModel data = new DefaultTableModel(new Object[][] { { "Mon", 3, 7 } }, new Object[] { "Day", "A", "B" });
		chart.getData().setDataSource(data);
		DataEditor e = new DataEditor();
		e.setValue(chart.getData());
		// The listener copies the editor's value into the chart, acting as the apply step.
		e.addPropertyChangeListener(ev -> chart.getData().copy(e.getValue()));
		// Reaches the checkbox by position: the editor's second child, that panel's second child,
		// then its first component. Reordering the editor's controls breaks this path.
		JPanel appearance = (JPanel) ((JPanel) e.getComponent(1)).getComponent(1);
		((JCheckBox) appearance.getComponent(0)).doClick(); // Swap rows and columns
		assertTrue(chart.getData().getSwapRowsAndColumns());
		// Applying must keep the chart's data source as the same table instance.
		assertSame(data, chart.getData().getDataSource());
	}
}
