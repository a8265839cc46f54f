/*
 * A Swing panel that edits its own copy of an axis appearance: line color, draw style, thickness,
 * extent, and tickmark style and interval, with gridlines and labels edited in modal sub-dialogs.
 * Spin controls report through the nested EditorShell to spin, combo boxes report to
 * itemStateChanged, and buttons report to actionPerformed. Each handler writes into axisAppr and
 * then calls update, which hands this whole panel to the owning AxesEditor's updateAppearance.
 * setAppearance reloads the controls, and its initApp flag keeps the combo events it causes from
 * being written back. toString turns the copy into Java constructor source, writing "null" for any
 * part that equals its default.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.AxisAppearance;
import com.lorvotor.ultrachart.resources.appearance.AxisLabelAppearance;
import com.lorvotor.ultrachart.resources.appearance.GridlinesAppearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class AxisEditor extends JPanel implements ActionListener, ItemListener {
    /**
     * True only while setAppearance pushes values into the controls. itemStateChanged returns at
     * once in that window, so programmatic selection changes neither write to axisAppr nor call
     * update.
     */
    boolean initApp = false;
    Spin extent;
    Spin lineThickness;
    Spin tickmarkInterval;
    JButton color;
    JButton labels;
    JButton gridLines;
    JLabel colorSample;
    JComboBox lineDrawStyle;
    JComboBox tickmarkStyle;
    EditorShell editor;
    /**
     * This editor's working copy. Every handler mutates it, and getAxisAppearance hands out this
     * same object.
     */
    AxisAppearance axisAppr;
    /**
     * Told after every edit through updateAppearance(this). It reads the result back from this
     * panel.
     */
    AxesEditor baseEditor;

    public AxisEditor(AxisAppearance appr, AxesEditor aes) {
        baseEditor = aes;
        setLayout(new BorderLayout());
        axisAppr = new AxisAppearance();
        // Edits go to a fresh AxisAppearance that copy fills from appr, not to appr itself.
        axisAppr.copy(appr);
        // The Spins below are built with this shell, so their changes come back through
        // EditorShell.change into spin.
        editor = new EditorShell(this, this);
        // --- Axis specific spins and buttons
        this.color = new JButton("Line Color...");
        color.setMargin(new Insets(0, 0, 0, 0));
        color.addActionListener(this);
        this.labels = new JButton("Labels...");
        labels.setMargin(new Insets(0, 0, 0, 0));
        labels.setPreferredSize(new Dimension(90, 25));
        labels.addActionListener(this);
        this.gridLines = new JButton("Gridlines...");
        gridLines.setMargin(new Insets(0, 0, 0, 0));
        gridLines.setPreferredSize(new Dimension(90, 25));
        gridLines.addActionListener(this);

        // --- Spin buttons for the editor
        this.extent = new Spin(editor, true);
        extent.setPreferredSize(new Dimension(35, 23));
        // Extent may go one below zero, to -1, and up to D_AXIS_EXTENT_MAX. Each step moves it by
        // m_delta, which is 1.
        extent.set(axisAppr.getExtent(), -1, DefaultConstants.D_AXIS_EXTENT_MAX);
        extent.m_delta = 1;

        lineThickness = new Spin(editor, true);
        lineThickness.setPreferredSize(new Dimension(35, 23));
        lineThickness.set(axisAppr.getLineThickness(), 0, DefaultConstants.D_LINE_THICKNESS_MAX);
        lineThickness.m_delta = 1;
        tickmarkInterval = new Spin(editor, true);
        tickmarkInterval.setPreferredSize(new Dimension(35, 23));
        // tickmark style 1 = percentage, 0 = data interval
        if (axisAppr.getTickmarkStyle() == 1) {
            tickmarkInterval.set((int) axisAppr.getTickmarkPercentage(), 0, 100);
        } else if (axisAppr.getTickmarkStyle() == 0) {
            tickmarkInterval.set((int) axisAppr.getTickmarkInterval(), 0, Integer.MAX_VALUE);
        }
        tickmarkInterval.m_delta = 1;

        // --- Combo box for line style
        colorSample = new JLabel();
        colorSample.setOpaque(true);
        colorSample.setBackground(axisAppr.getLineColor());
        colorSample.setBorder(UltraEditor.m_clrB);
        this.lineDrawStyle = new JComboBox();
        lineDrawStyle.addItem("Solid");
        lineDrawStyle.addItem("Dash");
        lineDrawStyle.addItem("Dash-Dot");
        lineDrawStyle.addItem("Dash-Dot-Dot");
        lineDrawStyle.addItem("Dot");
        lineDrawStyle.addItem("Default");
        // The style value is used directly as the list index, so the order of these six items must
        // match the style numbers 0..5. The listener is added only after the index is set, so the
        // initial selection fires no event.
        lineDrawStyle.setSelectedIndex(axisAppr.getLineDrawStyle());
        lineDrawStyle.addItemListener(this);
        JPanel lineStylePanel = new JPanel();
        lineStylePanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Line Style"));
        lineStylePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        lineStylePanel.add(lineDrawStyle);

        //--- Combo box for tickmark style
        this.tickmarkStyle = new JComboBox();
        tickmarkStyle.addItem("Data Interval");
        tickmarkStyle.addItem("Percentage");
        // Index 0 is "Data Interval" and index 1 is "Percentage". This matches the 0 and 1 style
        // checks used throughout this class.
        tickmarkStyle.setSelectedIndex(axisAppr.getTickmarkStyle());
        tickmarkStyle.addItemListener(this);
        JPanel tickStylePanel = new JPanel();
        tickStylePanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Tickmark Style"));
        tickStylePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
        tickStylePanel.add(tickmarkStyle);
        tickStylePanel.add(tickmarkInterval);
        JPanel extentPanel = new JPanel();
        extentPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Extent (2D labels only)"));
        extentPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
        extentPanel.add(extent);
        JPanel lineThicknessPanel = new JPanel();
        lineThicknessPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Line Thickness"));
        lineThicknessPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
        lineThicknessPanel.add(lineThickness);
        JPanel colorPanel = new JPanel();
        // With a null layout the children need explicit bounds. The preferred width is 125: a
        // 97-wide button, a 3-pixel gap, then a 25-wide sample.
        colorPanel.setLayout(null);
        colorPanel.setPreferredSize(new Dimension(125, 25));
        color.setBounds(0, 0, 97, 25);
        colorSample.setBounds(100, 0, 25, 25);
        colorPanel.add(color);
        colorPanel.add(colorSample);
        Container buttons = new JPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 8));
        buttons.add(colorPanel);
        buttons.add(labels);
        buttons.add(gridLines);
        Container controlPanel = new JPanel();
        // Zero rows with two columns lets the grid add rows as needed. The three panels fill two
        // rows, and the second row has one empty cell.
        controlPanel.setLayout(new GridLayout(0, 2, 20, 8));
        controlPanel.add(lineStylePanel);
        controlPanel.add(extentPanel);
        controlPanel.add(lineThicknessPanel);
        Container centralPanel = new JPanel();
        centralPanel.setLayout(new BorderLayout());
        centralPanel.add(controlPanel, BorderLayout.CENTER);
        centralPanel.add(tickStylePanel, BorderLayout.SOUTH);
        add(buttons, BorderLayout.SOUTH);
        add(centralPanel, BorderLayout.CENTER);
    }

    public void setAppearance(AxisAppearance appr) {
        // Set before any control changes so that the combo selections below are ignored by
        // itemStateChanged. axisAppr is refreshed by copy only after the controls are updated.
        initApp = true;
        extent.set(appr.getExtent(), -1, DefaultConstants.D_AXIS_EXTENT_MAX);
        extent.m_delta = 1;
        lineThickness.set(appr.getLineThickness(), 0, DefaultConstants.D_LINE_THICKNESS_MAX);
        lineThickness.m_delta = 1;
        if (appr.getTickmarkStyle() == 1) {
            tickmarkInterval.set((int) appr.getTickmarkPercentage(), 0, 100);
        } else if (appr.getTickmarkStyle() == 0) {
            tickmarkInterval.set((int) appr.getTickmarkInterval(), 0, Integer.MAX_VALUE);
        }
        tickmarkInterval.m_delta = 1;
        colorSample.setBackground(appr.getLineColor());
        lineDrawStyle.setSelectedIndex(appr.getLineDrawStyle());
        tickmarkStyle.setSelectedIndex(appr.getTickmarkStyle());
        initApp = false;
        axisAppr.copy(appr);
    }

    private void update() {
        baseEditor.updateAppearance(this);
    }

    /**
     * JComboBox fires a DESELECTED and a SELECTED event for each change, and both pass through
     * here. So a user change calls update twice.
     */
    public void itemStateChanged(ItemEvent e) {
        if (initApp) {
            return;
        }
        if (e.getSource() == tickmarkStyle) {
            axisAppr.setTickmarkStyle(tickmarkStyle.getSelectedIndex());
            // Switching to percentage clamps the spinner: a value of 250 becomes 100 before the
            // range narrows to 0..100. Switching back to data interval keeps the current value and
            // widens the range. Only the style is stored here; the spinner value reaches axisAppr
            // on the next spin.
            if (tickmarkStyle.getSelectedIndex() == 1) {
                if (tickmarkInterval.m_value > 100) {
                    tickmarkInterval.m_value = 100;
                }
                tickmarkInterval.set(tickmarkInterval.m_value, 0, 100);
            } else {
                tickmarkInterval.set(tickmarkInterval.m_value, 0, Integer.MAX_VALUE);
                tickmarkInterval.m_delta = 1;
            }
        } else if (e.getSource() == lineDrawStyle) {
            this.axisAppr.setLineDrawStyle(lineDrawStyle.getSelectedIndex());
        }
        update();
    }

    /**
     * update runs after every button, even when a dialog was cancelled and nothing changed.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == color) {
            // showDialog returns null on cancel, and the line color then stays as it was.
            Color chosenColor = JColorChooser.showDialog(this, "Line Color", axisAppr.getLineColor());
            if (chosenColor != null) {
                axisAppr.setLineColor(chosenColor);
                colorSample.setBackground(chosenColor);
            }
        } else if (e.getSource() == gridLines) {
            // The result array holds the major gridlines at index 0 and the minor at index 1. A
            // null entry leaves that gridline setting unchanged.
            GridlinesAppearance[] appr = GridLinesEditor.showEditor(this,
                    axisAppr.getMajorGridLines(), axisAppr.getMinorGridLines());
            if (appr != null && appr.length > 0) {
                if (appr[0] != null) {
                    axisAppr.setMajorGridLines(appr[0]);
                }
                if (appr[1] != null) {
                    axisAppr.setMinorGridLines(appr[1]);
                }
            }
        } else if (e.getSource() == labels) {
            // A null result comes from Cancel or the close box, and the labels then stay as they
            // were.
            AxisLabelAppearance appr = AxisLabelsEditor.showEditor(this,
                    axisAppr.getLabels());
            if (appr != null) {
                axisAppr.setLabels(appr);
            }
        }
        update();
    }

    public AxisAppearance getAxisAppearance() {
        return axisAppr;
    }

    /**
     * The Spin is matched by identity. A tickmark value is stored as a percentage or as an
     * interval, depending on the tickmark combo selected at that moment.
     */
    void spin(Spin sp) {
        if (sp == extent) {
            axisAppr.setExtent(sp.m_value);
        } else if (sp == lineThickness) {
            axisAppr.setLineThickness(sp.m_value);
        } else if (sp == tickmarkInterval) {
            if (tickmarkStyle.getSelectedIndex() == 1) {
                axisAppr.setTickmarkPercentage(sp.m_value);
            } else {
                axisAppr.setTickmarkInterval(sp.m_value);
            }
        }
        update();
    }

    /**
     * Builds source text of the form "new
     * ...AxisAppearance(extent,labels,lineColor,drawStyle,thickness,major,minor,tickStyle,interval)".
     * For extent 5, thickness 1, style 0, interval 10 and all defaults, it gives
     * "...AxisAppearance(5,null,null,0,1,null,null,0,10)". The whole result is "null" when
     * axisAppr says not to serialize.
     */
    public String toString() {
        String major = "null";
        String minor = "null";
        String labels = "null";
        String lineColor = "null";
        if (!axisAppr.shouldSerialize()) {
            return "null";
        }
        if (axisAppr.getLabels().shouldSerialize()) {
            labels = getAxisString();
        }
        if (axisAppr.getMajorGridLines().shouldSerialize()) {
            major = getGridLineString(0);
        }
        if (axisAppr.getMinorGridLines().shouldSerialize()) {
            minor = getGridLineString(1);
        }
        // The line color is written only when it differs from D_TEXT_COLOR, and only as RGB, so
        // alpha is not written here.
        if (!axisAppr.getLineColor().equals(DefaultConstants.D_TEXT_COLOR)) {
            lineColor = new StringBuffer().append("new java.awt.Color(").append(axisAppr.getLineColor().getRed()).append(",").append(axisAppr.getLineColor().getGreen()).append(",").append(axisAppr.getLineColor().getBlue()).append(")").toString();
        }
        // The last argument comes from the spinner's m_value, not from axisAppr. It is the value
        // the user last saw, whether a percentage or an interval.
        return new StringBuffer().append("new com.lorvotor.ultrachart.resources.appearance.AxisAppearance(").append(axisAppr.getExtent()).append(",").append(labels).append(",").append(lineColor).append(",").append(axisAppr.getLineDrawStyle()).append(",").append(axisAppr.getLineThickness()).append(",").append(major).append(",").append(minor).append(",").append(axisAppr.getTickmarkStyle()).append(",").append(tickmarkInterval.m_value).append(")").toString();
    }

    /**
     * Type 0 selects the major gridlines and their default color, and any other type selects the
     * minor. The type is also written as the last constructor argument.
     */
    private String getGridLineString(int type) {
        GridlinesAppearance gla = type == 0 ? this.axisAppr.getMajorGridLines() : this.axisAppr.getMinorGridLines();
        Color dcolor = type == 0 ? DefaultConstants.D_AXIS_MAJOR_GRID_LINE_COLOR
                : DefaultConstants.D_AXIS_MINOR_GRID_LINE_COLOR;
        String defValue = "null";
        if (!gla.shouldSerialize()) {
            return defValue;
        }
        Color currentColor = gla.getColor();
        // Unlike the axis line color, a gridline color is written with alpha: semi-transparent red
        // becomes "new java.awt.Color(255,0,0,128)".
        if (!dcolor.equals(currentColor)) {
            defValue = new StringBuffer().append("new java.awt.Color(").append(currentColor.getRed()).append(",").append(currentColor.getGreen()).append(",").append(currentColor.getBlue()).append(",").append(currentColor.getAlpha()).append(")").toString();
        }
        return new StringBuffer().append("new com.lorvotor.ultrachart.resources.appearance.GridlinesAppearance(").append(defValue).append(",").append(gla.getDrawStyle()).append(",").append(gla.getLineThickness()).append(",").append(gla.getVisible()).append(",").append(gla.getTickmarksVisible()).append(",").append(type).append(")").toString();
    }

    /**
     * Writes "new
     * ...AxisLabelAppearance(font,color,orientation,seriesOrientation,axisNumber,visible)". The
     * font and color are "null" when they equal D_AXIS_LABEL_FONT and black.
     */
    private String getAxisString() {
        String d1 = "null";
        String d2 = "null";
        String d3 = "null";
        AxisLabelAppearance lappr = this.axisAppr.getLabels();
        if (!lappr.shouldSerialize()) {
            return "null";
        }
        if (!lappr.getFont().equals(DefaultConstants.D_AXIS_LABEL_FONT)) {
            // The font name goes between quotes as it stands. Arial bold 12 becomes new
            // java.awt.Font("Arial",1,12).
            d1 = new StringBuffer().append("new java.awt.Font(\"").append(lappr.getFont().getName()).append("\",").append(lappr.getFont().getStyle()).append(",").append(lappr.getFont().getSize()).append(")").toString();
        }
        if (!lappr.getFontColor().equals(Color.black)) {
            d2 = new StringBuffer().append("new java.awt.Color(").append(lappr.getFontColor().getRed()).append(",").append(lappr.getFontColor().getGreen()).append(",").append(lappr.getFontColor().getBlue()).append(")").toString();
        }
        return new StringBuffer().append("new com.lorvotor.ultrachart.resources.appearance.AxisLabelAppearance(").append(d1).append(",").append(d2).append(",").append(lappr.getOrientation()).append(",").append(lappr.getSeriesOrientation()).append(",").append(lappr.getAxisNumber()).append(",").append(lappr.getVisible()).append(")").toString();
    }

    /**
     * The UltraEditor handed to the Spin controls. Each change callback is forwarded to the
     * editor's spin.
     */
    static class EditorShell extends UltraEditor {
        private final AxisEditor outer;

        private EditorShell(AxisEditor outerEditor, AxisEditor editor) {
            this.outer = outerEditor;
            this.editor = editor;
        }

        void change(Spin sp) {
            editor.spin(sp);
        }

        AxisEditor editor;
    }
}
