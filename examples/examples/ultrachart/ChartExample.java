/*
 * Builds a column chart from a table model whose first column holds ward labels and whose other
 * columns hold daily values, then opens a color editor in a dialog beside it. Each property change
 * in the editor copies its value into the chart's own ColorAppearance, so edits recolor the chart.
 */
package examples.ultrachart;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.resources.appearance.ColorAppearance;
import com.lorvotor.ultrachart.resources.editor.ColorEditor;
import com.lorvotor.ultrachart.shared.events.ChartDataEventArgs;
import com.lorvotor.ultrachart.shared.events.UltraChartEvent;
import com.lorvotor.ultrachart.shared.events.UltraChartEventListener;
import com.lorvotor.ultrachart.shared.styles.ChartType;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * A column chart of beds in use by ward, and the color editor opened on it: edits in the editor
 * recolor the chart, and a click on a column prints its ward, row and column.
 */
public class ChartExample {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFCChart chart = new JFCChart();
			chart.setChartType(ChartType.COLUMN_CHART);
			chart.getData().setDataSource(new DefaultTableModel(new Object[][] {
					{ "Ward 1", 18, 20, 17 }, { "Ward 2", 25, 22, 24 }, { "Ward 3", 9, 12, 14 } },
					new Object[] { "Ward", "Mon", "Tue", "Wed" }));
			chart.getTitleTop().setText("Beds in use");
			chart.getLegend().setVisible(true);
			chart.addChartEventListener(new UltraChartEventListener() {
				public void chartDataClicked(UltraChartEvent e) {
					// Only the first entry of getChartData is printed; the mouse-over and
					// mouse-out handlers do nothing.
					ChartDataEventArgs a = e.getChartData()[0];
					System.out.println(a.getRowLabel() + " row " + a.getDataRow() + ", column "
							+ a.getDataColumn() + ": " + a.getDataValue());
				}

				public void chartDataMouseOver(UltraChartEvent e) {
				}

				public void chartDataMouseOut(UltraChartEvent e) {
				}
			});
			JFrame frame = new JFrame("JFCChart example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(chart);
			frame.pack();
			frame.setVisible(true);

			ColorEditor editor = new ColorEditor();
			// The editor starts from the chart's current appearance, and changes are copied into
			// that object rather than replacing it.
			editor.setValue(chart.getColorAppearance());
			editor.addPropertyChangeListener(
					e -> chart.getColorAppearance().copy((ColorAppearance) editor.getValue()));
			JDialog dialog = new JDialog(frame, "Colors");
			dialog.add(editor);
			dialog.pack();
			// Placed after pack and setVisible so the frame's size and position are final; the
			// dialog's left edge meets the frame's right edge, level with its top.
			dialog.setLocation(frame.getX() + frame.getWidth(), frame.getY());
			dialog.setVisible(true);
		});
	}
}
