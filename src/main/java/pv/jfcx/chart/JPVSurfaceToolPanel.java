/*
 * Lets a user edit a JPVSurfaceChart's subset count and shading layer count through two text
 * fields on an absolutely positioned panel. setChart must run first: it fills the fields from the
 * chart and then registers the panel as action and focus listener on both. Enter or a focus loss
 * parses the text and sends a differing value to the chart, followed by dataChanged and repaint.
 * The field is then rewritten from the chart.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JPVSurfaceToolPanel extends Panel implements ActionListener, FocusListener {
    JPVSurfaceChart m_chart;

    int m_color = -1;

    JLabel jLabel1 = new JLabel();

    JTextField m_subsets = new JTextField();

    JTextField m_shading = new JTextField();

    JLabel jLabel2 = new JLabel();

    public JPVSurfaceToolPanel() {
        setLayout(null);

        jLabel1.setText("Number of Subsets");

        jLabel2.setText("Shading Layers");

        m_subsets.setBounds(130, 14, 39, 24);

        m_shading.setBounds(130, 48, 39, 24);

        jLabel1.setBounds(9, 16, 118, 25);

        jLabel2.setBounds(10, 46, 111, 25);

        add(m_subsets, null);
        add(jLabel1, null);
        add(m_shading, null);
        add(jLabel2, null);
    }

    /**
     * Until this runs, m_chart is null and neither handler is registered.
     */
    public void setChart(JPVSurfaceChart chart)
    {
        m_chart = chart;
        m_subsets.setText(""+m_chart.getSubsets());
        m_shading.setText(""+m_chart.getShadingLayers());
        repaint();

        // Listeners are removed before being added, so repeated setChart calls register each
        // listener only once.
        m_subsets.removeActionListener(this);
        m_shading.removeActionListener(this);
        m_subsets.removeFocusListener(this);
        m_shading.removeFocusListener(this);
        m_subsets.addActionListener(this);
        m_shading.addActionListener(this);
        m_subsets.addFocusListener(this);
        m_shading.addFocusListener(this);

    }

    /**
     * Text such as "" or "3.5" makes parseInt throw; the exception is swallowed, the chart is
     * untouched and the field is reset to the chart's value. A value equal to the chart's skips
     * dataChanged and repaint.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        int val;

        if(source == m_subsets) {
            try {
                val = Integer.parseInt(m_subsets.getText());
                if(val != m_chart.getSubsets()) {
                    m_chart.setSubsets(val);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_subsets.setText(""+m_chart.getSubsets());
        }
        else if(source == m_shading) {
            try {
                val = Integer.parseInt(m_shading.getText());
                if(val != m_chart.getShadingLayers()) {
                    m_chart.setShadingLayers(val);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_shading.setText(""+m_chart.getShadingLayers());
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Repeats actionPerformed's steps so that tabbing away also commits an edit. After Enter and
     * then a focus change, this second pass finds the value equal and only rewrites the field.
     */
    public void focusLost(FocusEvent e) {
        Object source = e.getSource();
        int val;

        if(source == m_subsets) {
            try {
                val = Integer.parseInt(m_subsets.getText());
                if(val != m_chart.getSubsets()) {
                    m_chart.setSubsets(val);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_subsets.setText(""+m_chart.getSubsets());
        }
        else if(source == m_shading) {
            try {
                val = Integer.parseInt(m_shading.getText());
                if(val != m_chart.getShadingLayers()) {
                    m_chart.setShadingLayers(val);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_shading.setText(""+m_chart.getShadingLayers());
        }
    }
}
