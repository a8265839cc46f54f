package examples.chart;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pv.jfcx.PVTableModel;
import pv.jfcx.chart.JPVChart;
import pv.jfcx.chart.JPVColumnChart3D;
import pv.jfcx.chart.JPVPowerPanel;

/**
 * A power panel with a 3D column chart of four wards over three quarters, its table and its key.
 * Double-click a column to type a new value (Enter keeps it); drag with Ctrl to rotate, Shift to
 * zoom, Alt to move; the toolbar opens and saves chart files, saves a JPEG, switches 3D, the chart
 * type, the table, the key and opens the properties frame.
 */
public class PowerPanelDemo {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(PowerPanelDemo::show);
    }

    static void show() {
        Vector cols = new Vector(Arrays.asList("Ward", "Q1", "Q2", "Q3"));
        Vector data = new Vector();
        data.add(new Vector(Arrays.asList("Ward A", 13.0, 16.0, 19.0)));
        data.add(new Vector(Arrays.asList("Ward B", 9.0, 12.0, 8.0)));
        data.add(new Vector(Arrays.asList("Ward C", 17.0, 11.0, 14.0)));
        data.add(new Vector(Arrays.asList("Day clinic", 5.0, 7.0, 10.0)));
        PVTableModel model = new PVTableModel(data, cols);

        JPVChart chart = new JPVColumnChart3D();
        chart.setModel(model);
        chart.addRows(0, model.getRowCount() - 1);
        chart.addColumns(1, 3);
        chart.setRowLabelsColumn(0);
        chart.setTitle("Admissions");

        JFrame frame = new JFrame("Power panel");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPVPowerPanel panel = new JPVPowerPanel();
        frame.getContentPane().add(panel);
        frame.setSize(800, 600);
        frame.setVisible(true); // the chart-type selector is filled once the panel is shown
        panel.setChart(chart);
        panel.setShowTable(true);
        panel.setShowKey(true);
    }
}
