/*
 * AWT panel holding one Wireframe checkbox bound to a JPVAreaChart3D. setChart copies the chart's
 * wireframe flag into the box and registers this panel, removing it first so repeated calls don't
 * stack listeners. Each click then writes the flag back and has the chart recompute and repaint.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class JPVArea3DToolPanel extends Panel implements ActionListener {
  JPVAreaChart3D m_chart;
  int m_color = -1;
  JCheckBox m_wireframe = new JCheckBox();

  public JPVArea3DToolPanel() {
    setLayout(null);
    m_wireframe.setText("Wireframe");
    m_wireframe.setBounds(9, 32, 132, 28);
    add(m_wireframe, null);
  }

  public void setChart(JPVAreaChart3D chart) {
    m_chart = chart;
    m_wireframe.setSelected(m_chart.getWireframe());
    repaint();
    m_wireframe.removeActionListener(this);
    m_wireframe.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == m_wireframe) {
      m_chart.setWireframe(m_wireframe.isSelected());
      m_chart.dataChanged();
      m_chart.repaint();
    }
  }
}
