/*
 * AWT panel with a text field that edits the bar spacing of a JPVBarChart3D. setChart shows the
 * chart's spacing and registers this panel for action and focus events. Pressing Enter or leaving
 * the field parses the text, clamps it, applies it to the chart and refreshes, then rewrites the
 * field from the chart.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JPVBar3DToolPanel extends Panel implements ActionListener, FocusListener {
  JPVBarChart3D m_chart;
  int m_color = -1;
  JLabel jLabel3 = new JLabel();
  JTextField m_spacing = new JTextField();

  public JPVBar3DToolPanel() {
    setLayout(null);
    jLabel3.setText("Bar Spacing");
    m_spacing.setBounds(80, 24, 39, 24);
    jLabel3.setBounds(5, 23, 73, 25);
    add(jLabel3, null);
    add(m_spacing, null);
  }

  public void setChart(JPVBarChart3D chart) {
    m_chart = chart;
    m_spacing.setText("" + m_chart.getSpacing());
    repaint();
    m_spacing.removeActionListener(this);
    m_spacing.addActionListener(this);
    m_spacing.removeFocusListener(this);
    m_spacing.addFocusListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == m_spacing) {
      try {
        double spacing = Double.parseDouble(m_spacing.getText());
        // Keeps spacing within 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        spacing = Math.max(Math.min(spacing, 1.), 0.);
        m_chart.setSpacing(spacing);
        m_chart.dataChanged();
        m_chart.repaint();
      }
      catch (Exception ex) {}
      // Sits outside the try, so unparsable text such as "abc" is replaced by the chart's current
      // spacing.
      m_spacing.setText("" + m_chart.getSpacing());
    }
  }

  public void focusGained(FocusEvent e) {}

  /**
   * Repeats the steps of actionPerformed, so a typed value is committed even without pressing
   * Enter.
   */
  public void focusLost(FocusEvent e) {
    if (e.getSource() == m_spacing) {
      try {
        double spacing = Double.parseDouble(m_spacing.getText());
        spacing = Math.max(Math.min(spacing, 1.), 0.);
        m_chart.setSpacing(spacing);
        m_chart.dataChanged();
        m_chart.repaint();
      }
      catch (Exception ex) {}
      m_spacing.setText("" + m_chart.getSpacing());
    }
  }
}
