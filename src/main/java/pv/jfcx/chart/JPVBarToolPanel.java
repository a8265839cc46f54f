/*
 * AWT panel that edits a JPVBarChart through one checkbox and four labels-format radio buttons,
 * which sit inside an etched-border sub-panel. setChart must run first: it loads the chart's
 * current settings into the controls and registers this panel as their action listener. Each event
 * in actionPerformed writes the matching setting back to the chart and asks the chart to recompute
 * and repaint. The radios belong to no ButtonGroup, so the handler itself clears the other radios
 * after each click.
 */
package pv.jfcx.chart;

import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JPVBarToolPanel extends Panel implements ActionListener {
  JPVBarChart m_chart;
  int m_color = -1;
  JCheckBox m_labelsOnTop = new JCheckBox();
  JLabel jLabel4 = new JLabel();
  JRadioButton m_diagonal = new JRadioButton();
  JRadioButton m_bestFit = new JRadioButton();
  JRadioButton m_vertical = new JRadioButton();
  JRadioButton m_horizontal = new JRadioButton();
  JPanel jPanel1 = new JPanel();

  /**
   * With a null layout every control is placed by the absolute setBounds values below, and the
   * radio coordinates are relative to jPanel1 rather than to this panel.
   */
  public JPVBarToolPanel() {
    setLayout(null);
    m_labelsOnTop.setText("Draw Interval Labels on Top");
    jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel4.setText("Labels Format");
    m_bestFit.setText("Best Fit");
    m_horizontal.setText("Horizontal");
    m_diagonal.setText("Diagonal");
    m_vertical.setText("Vertical");
    m_labelsOnTop.setBounds(9, 32, 187, 28);
    jLabel4.setBounds(4, 460, 115, 20);
    m_diagonal.setBounds(7, 64, 107, 20);
    m_bestFit.setBounds(7, 27, 107, 20);
    m_vertical.setBounds(7, 83, 107, 20);
    m_horizontal.setBounds(7, 46, 107, 20);
    jLabel4.setBounds(7, 5, 115, 20);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(7, 70, 145, 110);
    jPanel1.setLayout(null);
    add(m_labelsOnTop, null);
    add(jPanel1, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(m_bestFit, null);
    jPanel1.add(m_diagonal, null);
    jPanel1.add(m_vertical, null);
    jPanel1.add(m_horizontal, null);
  }

  public void setChart(JPVBarChart chart) {
    m_chart = chart;
    m_labelsOnTop.setSelected(m_chart.getLabelsOnTop());
    // labels format: 0 best fit, 1 vertical, 2 diagonal, 3 horizontal
    switch (m_chart.getLabelsFormat()) {
      // A format outside 0 to 3 leaves every radio in its current state.
      case 0:
        m_bestFit.setSelected(true);
        break;
      case 1:
        m_vertical.setSelected(true);
        break;
      case 2:
        m_diagonal.setSelected(true);
        break;
      case 3:
        m_horizontal.setSelected(true);
        break;
    }
    repaint();
    // Removing before adding means repeated setChart calls leave each control with one
    // registration of this listener, so a click is handled once.
    m_labelsOnTop.removeActionListener(this);
    m_labelsOnTop.addActionListener(this);
    m_bestFit.removeActionListener(this);
    m_bestFit.addActionListener(this);
    m_horizontal.removeActionListener(this);
    m_horizontal.addActionListener(this);
    m_diagonal.removeActionListener(this);
    m_diagonal.addActionListener(this);
    m_vertical.removeActionListener(this);
    m_vertical.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    // The checkbox needs only dataChanged and repaint; the radio branches below also call
    // calculateColors first and repaint this panel.
    if (src == m_labelsOnTop) {
      m_chart.setLabelsOnTop(m_labelsOnTop.isSelected());
      m_chart.dataChanged();
      m_chart.repaint();
    }
    else if (src == m_bestFit) {
      // Selecting Best Fit stores format 0 and clears the other three radios by hand. The
      // vertical, diagonal and horizontal branches mirror this with formats 1, 2 and 3.
      if (m_bestFit.isSelected()) {
        m_chart.setLabelsFormat(0);
        m_horizontal.setSelected(false);
        m_diagonal.setSelected(false);
        m_vertical.setSelected(false);
        m_chart.calculateColors();
        m_chart.dataChanged();
        m_chart.repaint();
        repaint();
      }
      else {
        // Clicking a radio that is already on turns it off. If the chart still holds this format,
        // 0 here, the radio is switched back on so the current format stays shown.
        if (m_chart.getLabelsFormat() == 0) {
          m_bestFit.setSelected(true);
        }
      }
    }
    else if (src == m_vertical) {
      if (m_vertical.isSelected()) {
        m_chart.setLabelsFormat(1);
        m_bestFit.setSelected(false);
        m_horizontal.setSelected(false);
        m_diagonal.setSelected(false);
        m_chart.calculateColors();
        m_chart.dataChanged();
        m_chart.repaint();
        repaint();
      }
      else {
        if (m_chart.getLabelsFormat() == 1) {
          m_vertical.setSelected(true);
        }
      }
    }
    else if (src == m_diagonal) {
      if (m_diagonal.isSelected()) {
        m_chart.setLabelsFormat(2);
        m_bestFit.setSelected(false);
        m_horizontal.setSelected(false);
        m_vertical.setSelected(false);
        m_chart.calculateColors();
        m_chart.dataChanged();
        m_chart.repaint();
        repaint();
      }
      else {
        if (m_chart.getLabelsFormat() == 2) {
          m_diagonal.setSelected(true);
        }
      }
    }
    else if (src == m_horizontal) {
      if (m_horizontal.isSelected()) {
        m_chart.setLabelsFormat(3);
        m_bestFit.setSelected(false);
        m_diagonal.setSelected(false);
        m_vertical.setSelected(false);
        m_chart.calculateColors();
        m_chart.dataChanged();
        m_chart.repaint();
        repaint();
      }
      else {
        if (m_chart.getLabelsFormat() == 3) {
          m_horizontal.setSelected(true);
        }
      }
    }
  }
}
