/*
 * Checks the chart family against one model of three rows, A, B and C, with numbers in columns Q1
 * and Q2: painting to images, HTML image maps, in-place editing, serialization, JPEG saving, 3D
 * mouse control, the power panel, the tool frame, the key and colour calculation. chart() binds
 * any chart to that model with column 0 as labels at 400x300 on white. areas() paints once with an
 * image map attached and turns each AREA tag into an attribute map, and value() maps a chart
 * column to a model column by skipping the label column.
 */
package pv.jfcx.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pv.jfcx.PVTableModel;
import pv.jsp.imgmap.PVCImap;
import pv.util.JPVImage;

class ChartTest {
    /**
     * JUnit makes a new instance for each test, so a test that edits the model never affects
     * another.
     */
    PVTableModel model = new PVTableModel(new Vector(Arrays.asList(
            new Vector(Arrays.asList("A", 13.0, 6.0)),
            new Vector(Arrays.asList("B", 9.0, 12.0)),
            new Vector(Arrays.asList("C", 17.0, 11.0)))),
            new Vector(Arrays.asList("Name", "Q1", "Q2")));

    <T extends JPVChart> T chart(T c) {
        c.setModel(model);
        // Both ranges include their ends: rows 0 to 2 and model columns 1 to 2 give the six cells
        // counted by the image-map test.
        c.addRows(0, 2);
        c.addColumns(1, 2);
        c.setRowLabelsColumn(0);
        c.setTitle("Sales");
        c.setSize(400, 300);
        c.setBackground(Color.white);
        return c;
    }

    static BufferedImage paint(JPVChart c) {
        // TYPE_INT_RGB has no alpha, so each pixel reads back opaque and can be compared with a
        // Color's getRGB.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        return img;
    }

    /** the AREA tags of a map, each as its attributes */
    static List<Map<String, String>> areas(JPVChart c) {
        c.setEnableImageMap(true);
        c.setImageMap(new PVCImap("m"));
        paint(c);
        String html = c.getImageMap().toString();
        // The map is read only after a paint and must open with the name it was given.
        assertTrue(html.startsWith("<MAP NAME='m'>"), html);
        List<Map<String, String>> list = new ArrayList<>();
        Matcher tag = Pattern.compile("<AREA([^>]*)>").matcher(html);
        while (tag.find()) {
            Map<String, String> a = new HashMap<>();
            // Attributes are parsed as space-led NAME='value' pairs, so a value containing a quote
            // would be cut short.
            Matcher kv = Pattern.compile(" (\\w+)='([^']*)'").matcher(tag.group(1));
            while (kv.find())
                a.put(kv.group(1), kv.group(2));
            list.add(a);
        }
        return list;
    }

    static int[] coords(Map<String, String> a) {
        // A rect's COORDS are x1,y1,x2,y2, so ((x1+x2)/2, (y1+y2)/2) is its centre.
        return Arrays.stream(a.get("COORDS").split(",")).mapToInt(Integer::parseInt).toArray();
    }

    double value(int row, int column) {
        return ((Number) model.getValueAt(row, column + 1)).doubleValue();
    }

    @Test
    void the3DChartBeanInfoPublishesTheViewPropertiesOfThe3DChart() {
        JPVChart3DBeanInfo info = new JPVChart3DBeanInfo();
        PropertyDescriptor[] p = info.getPropertyDescriptors();
        // The last of the 44 descriptors is the zooming property.
        assertEquals(44, p.length);
        assertEquals("getZooming", p[43].getReadMethod().getName());
        assertEquals(JPVChart3D.class, info.getBeanDescriptor().getBeanClass());
    }

    @Test
    void imageMapHasOneAreaPerCellOverItsBar() {
        JPVBarChart c = chart(new JPVBarChart());
        List<Map<String, String>> areas = areas(c);
        BufferedImage img = paint(c);
        assertEquals(6, areas.size());
        for (Map<String, String> a : areas) {
            int row = Integer.parseInt(a.get("ROW")), col = Integer.parseInt(a.get("COLUMN"));
            assertEquals("rect", a.get("SHAPE"));
            assertEquals(value(row, col), Double.parseDouble(a.get("VALUE")));
            int[] r = coords(a);
            // The centre pixel of every area has its cell's colour, which shows the area lies over
            // that cell's bar.
            assertEquals(c.getCellColor(row, col).getRGB(), img.getRGB((r[0] + r[2]) / 2, (r[1] + r[3]) / 2), a.toString());
        }
    }

    @Test
    void threeDBarAreasCarryTheirOwnCell() {
        for (Map<String, String> a : areas(chart(new JPVBarChart3D()))) {
            int row = Integer.parseInt(a.get("ROW")), col = Integer.parseInt(a.get("COLUMN"));
            assertEquals(value(row, col), Double.parseDouble(a.get("VALUE")), a.toString());
        }
    }

    /** double-clicks the bar of row 1, column 0, types the text and presses Enter */
    void typeInto(JPVBarChart c, String text) {
        // Row 1, column 0 is B in Q1, value 9.0; r stays null if no area matches, and the click
        // below then fails.
        int[] r = null;
        for (Map<String, String> a : areas(c))
            if (a.get("ROW").equals("1") && a.get("COLUMN").equals("0"))
                r = coords(a);
        // A click count of 2 makes this a double-click; setting m_edit's text and posting its
        // action stands in for typing and Enter.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, (r[0] + r[2]) / 2, (r[1] + r[3]) / 2, 2, false, MouseEvent.BUTTON1));
        c.m_edit.setText(text);
        c.m_edit.postActionEvent();
    }

    @Test
    void doubleClickTypeAndEnterWritesTheModel() {
        typeInto(chart(new JPVBarChart()), "42");
        assertEquals(42.0, value(1, 0));
    }

    @Test
    void enterOnTextThatIsNoNumberKeepsTheValue() {
        typeInto(chart(new JPVBarChart()), "abc");
        assertEquals(9.0, value(1, 0));
    }

    @Test
    void rowsDeletedTogetherLeaveTheChart() {
        JPVBarChart c = chart(new JPVBarChart());
        paint(c);
        // Shrinking to one row removes B and C together, and the chart must drop both rows.
        model.setNumRows(1); // B and C go in one event
        assertEquals(1, c.getRows().size());
    }

    @Test
    void savedChartOpensAsTheSameChart() throws Exception {
        model.setValueAt(18.0, 2, 1); // a scale up to 18, labelled as the margin is sized
        JPVColumnChart c = chart(new JPVColumnChart());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(bytes);
        assertTrue(c.writeStream(os));
        os.close();
        ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // writeStream puts the int 1 ahead of the chart, and the reader takes it before calling
        // readStream.
        assertEquals(1, is.readInt());
        JPVColumnChart d = new JPVColumnChart();
        assertTrue(d.readStream(is));
        assertEquals("Sales", d.getTitle());
        assertEquals(model.getDataVector(), d.getModel().getDataVector());
        BufferedImage a = paint(c), b = paint(d);
        // The reopened chart paints the same 400x300 pixels as the saved one.
        assertArrayEquals(a.getRGB(0, 0, 400, 300, null, 0, 400), b.getRGB(0, 0, 400, 300, null, 0, 400));
        for (int y = 0; y < 300; y++)
            assertEquals(0xffffff, a.getRGB(0, y) & 0xffffff, "a scale label is cut at the left");
        d.removeRow(0);
        d.addColumn(1);
        // After a row is removed and column 1 is added again, the column at index 2 has multiplier
        // 1.
        assertEquals(1f, d.getColumnMult(2));
    }

    @Test
    void jpegSaveWritesAReadableImage(@TempDir Path dir) throws Exception {
        File f = dir.resolve("chart.jpg").toFile();
        assertTrue(JPVImage.save(chart(new JPVPieChart()), f.getPath()));
        // ImageIO must read the file back at the chart's full 400x300 size.
        BufferedImage img = ImageIO.read(f);
        assertEquals(400, img.getWidth());
        assertEquals(300, img.getHeight());
    }

    @Test
    void aScatterChartAFewPixelsHighPaintsWithoutHanging() {
        JPVScatterChart c = chart(new JPVScatterChart());
        c.setUseVectorDataArrangement(true); // as the power panel's type selector sets it
        c.setVectorDataZColumn(1);
        c.setSize(400, 8);
        // assertTimeoutPreemptively runs the paint on another thread and abandons it after 5
        // seconds, so a hang fails the test instead of blocking it.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> paint(c));
    }

    @Test
    void powerPanelShowsTheChartAndSwitchesTo3D() {
        JPVPowerPanel p = new JPVPowerPanel();
        p.setChart(new JPVLineChart()); // a chart with no model yet
        p.setChart(chart(new JPVBarChart()));
        // The power panel's table shows the very model the chart uses.
        assertEquals(model, p.getTable().getTable().getModel());
        p.act3D();
        // act3D replaces the bar chart with its 3D form on the same model; the candle chart stays
        // as it is.
        assertTrue(p.getChart() instanceof JPVBarChart3D);
        assertEquals(model, p.getChart().getModel());
        p.setChart(chart(new JPVCandleChart()));
        p.act3D();
        assertTrue(p.getChart() instanceof JPVCandleChart); // it has no 3D twin
    }

    @Test
    void aNumberTypedIntoThePowerPanelsTableIsDrawn() {
        JPVPowerPanel p = new JPVPowerPanel();
        JPVBarChart c = chart(new JPVBarChart());
        p.setChart(c);
        JTable t = p.getTable().getTable();
        // Table column 1 is model column 1, which is chart column 0 since model column 0 holds the
        // labels, so typing 30 in row 1 changes B's first value.
        assertTrue(t.editCellAt(1, 1));
        ((JTextField) t.getEditorComponent()).setText("30");
        assertTrue(t.getCellEditor().stopCellEditing());
        assertEquals(30.0, c.getValue(1, 0));
    }

    @Test
    void toolFrameChangesApplyAtOnce() {
        JPVBarChart c = chart(new JPVBarChart());
        JPVChartToolFrame f = c.showTools();
        try {
            // Element 1 of m_tools is the text panel; posting its title field's action writes the
            // title into the chart at once.
            JPVChartTextToolPanel text = (JPVChartTextToolPanel) f.m_tools.elementAt(1);
            text.m_title.setText("Beds");
            text.m_title.postActionEvent();
            assertEquals("Beds", c.getTitle());
        } finally {
            f.dispose();
        }
    }

    static void drag(JPVChart c, int x, int y, int keys) {
        // The drags carry only modifier masks and no press; each drag is measured from the one
        // before it.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, keys, x, y, 0, false));
    }

    @Test
    void threeDChartRotatesZoomsAndMovesByDrag() {
        JPVColumnChart3D c = chart(new JPVColumnChart3D());
        paint(c);
        double rotY = c.getRotation("y"), zoom = c.m_transZ, moveX = c.m_transX;
        drag(c, 100, 100, MouseEvent.CTRL_DOWN_MASK);
        drag(c, 150, 100, MouseEvent.CTRL_DOWN_MASK);
        // The Ctrl drag from x 100 to 150 adds 0.5 to the y rotation, limited to pi/2.
        assertEquals(Math.min(rotY + .5, Math.PI / 2), c.getRotation("y"), 1e-9);
        drag(c, 150, 150, MouseEvent.SHIFT_DOWN_MASK);
        // The Shift drag 50 px down from the last point adds 1 to the zoom.
        assertEquals(zoom + 1, c.m_transZ, 1e-9);
        drag(c, 170, 150, MouseEvent.ALT_DOWN_MASK);
        // The Alt drag 20 px to the right adds 20 to the x move.
        assertEquals(moveX + 20, c.m_transX, 1e-9);
    }

    @Test
    void keyFollowsItsChart() {
        JPVBarChart c = chart(new JPVBarChart());
        JPVChartKey key = new JPVChartKey();
        // After copy the key follows the chart, so a later change to the chart's row-centric
        // setting shows up in the key.
        key.copy(c);
        c.setRowCentric(true);
        assertTrue(key.m_actualRowCentric);
    }

    @Test
    void randomRowColorsWithOneColumnDoNotHang() {
        JPVBarChart c = chart(new JPVBarChart());
        model.addRow(new Vector(Arrays.asList("D", 5.0, 7.0)));
        c.addRows(3, 3);
        // Removing column 1 leaves one column across four rows, the case that row colour method 2
        // must handle without looping.
        c.removeColumn(1); // one column, four rows
        c.setRowColorMethod(2);
        assertTimeoutPreemptively(Duration.ofSeconds(5), c::calculateColors);
    }
}
