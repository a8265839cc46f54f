/*
 * Lets a user edit a JPVSurfaceChart3D's wireframe flag, subset count, shading layer count and
 * shade amount through a checkbox and three text fields on an absolutely positioned panel.
 * setChart must be called first: it copies the chart's current values into the controls and only
 * then registers the panel as action and focus listener. Pressing Enter in a field or leaving it
 * parses the text, pushes a differing value to the chart followed by dataChanged and repaint, and
 * then rewrites the field from the chart.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JPVSurface3DToolPanel extends Panel implements ActionListener, FocusListener {
    JPVSurfaceChart3D m_chart;

    int m_color = -1;

    JCheckBox m_wireframe = new JCheckBox();

    JLabel jLabel1 = new JLabel();

    JTextField m_subsets = new JTextField();

    JTextField m_shading = new JTextField();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    JTextField m_shadeAmt = new JTextField();


    public JPVSurface3DToolPanel() {
        // With no layout manager, each control shows only where its setBounds call below puts it;
        // a control added without bounds would keep zero size.
        setLayout(null);

        m_wireframe.setText("Wireframe");

        jLabel1.setText("Number of Subsets");

        jLabel2.setText("Shading Layers");

        jLabel3.setText("Shade Amount");

        m_wireframe.setBounds(10, 9, 132, 28);

        m_subsets.setBounds(132, 79, 39, 24);

        m_shading.setBounds(132, 114, 39, 24);

        m_shadeAmt.setBounds(102, 48, 39, 24);

        jLabel1.setBounds(10, 81, 118, 25);

        jLabel2.setBounds(10, 112, 111, 25);

        jLabel3.setBounds(10, 48, 84, 25);

        add(m_wireframe, null);
        add(m_subsets, null);
        add(jLabel3, null);
        add(m_shadeAmt, null);
        add(jLabel1, null);
        add(m_shading, null);
        add(jLabel2, null);
    }

    /**
     * Until this runs, m_chart is null and no handler is registered, so the handlers below cannot
     * fire on a missing chart.
     */
    public void setChart(JPVSurfaceChart3D chart)
    {
        m_chart = chart;
        m_wireframe.setSelected(m_chart.getWireframe());
        m_subsets.setText(""+m_chart.getSubsets());
        m_shading.setText(""+m_chart.getShadingLayers());
        m_shadeAmt.setText(""+m_chart.getShadeAmt());
        repaint();

        // Listeners are removed before being added, so repeated setChart calls register each
        // listener only once.
        m_wireframe.removeActionListener(this);
        m_subsets.removeActionListener(this);
        m_shading.removeActionListener(this);
        m_shadeAmt.removeActionListener(this);
        m_subsets.removeFocusListener(this);
        m_shading.removeFocusListener(this);
        m_shadeAmt.removeFocusListener(this);
        m_wireframe.addActionListener(this);
        m_subsets.addActionListener(this);
        m_shading.addActionListener(this);
        m_shadeAmt.addActionListener(this);
        m_subsets.addFocusListener(this);
        m_shading.addFocusListener(this);
        m_shadeAmt.addFocusListener(this);

    }

    /**
     * Each text branch parses the text and compares it with the chart's current value. Only on a
     * difference does it call the setter, dataChanged and repaint, in that order. focusLost
     * repeats this logic, so a change here must be made there too.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        int val;
        double dval;

        // The checkbox branch has no equality test, so every toggle calls setWireframe,
        // dataChanged and repaint.
        if(source == m_wireframe) {
            m_chart.setWireframe(m_wireframe.isSelected());
            m_chart.dataChanged();
            m_chart.repaint();
        }
        else if(source == m_subsets) {
            // Example: "abc" or " 5" (parseInt does not trim spaces) throws NumberFormatException,
            // which is swallowed, so the chart keeps its value. Typing the value the chart already
            // holds skips dataChanged.
            try {
                val = Integer.parseInt(m_subsets.getText());
                if(val != m_chart.getSubsets()) {
                    m_chart.setSubsets(val);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            // Runs after success and failure alike, so after this event the field holds the
            // chart's value rather than the typed text.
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
        else if(source == m_shadeAmt) {
            try {
                // parseDouble accepts surrounding spaces and forms such as "1e-1" or "NaN". NaN
                // never compares equal, so entering it always reaches setShadeAmt.
                dval = Double.parseDouble(m_shadeAmt.getText());
                if(dval != m_chart.getShadeAmt()) {
                    m_chart.setShadeAmt(dval);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_shadeAmt.setText(""+m_chart.getShadeAmt());
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Gives the three text fields the same parse, compare and rewrite steps, so tabbing away
     * commits an edit. After Enter and then a focus change, the second pass finds the value equal
     * and only rewrites the field.
     */
    public void focusLost(FocusEvent e) {
        Object source = e.getSource();

        int val;
        double dval;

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
        else if(source == m_shadeAmt) {
            try {
                dval = Double.parseDouble(m_shadeAmt.getText());
                if(dval != m_chart.getShadeAmt()) {
                    m_chart.setShadeAmt(dval);
                    m_chart.dataChanged();
                    m_chart.repaint();
                }
            }
            catch (Exception ex) {}

            m_shadeAmt.setText(""+m_chart.getShadeAmt());
        }
    }
}
