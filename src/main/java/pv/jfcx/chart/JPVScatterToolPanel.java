/*
 * AWT panel with one checkbox tied to a scatter chart's labels-on-top setting. setChart copies the
 * chart's state into the checkbox and registers the listener, removing it first so repeated calls
 * do not add it twice; each toggle then recomputes the layout through dataChanged and repaints.
 */
package pv.jfcx.chart;

import java.awt.Checkbox;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class JPVScatterToolPanel extends Panel implements ItemListener {

	JPVScatterChart m_chart;
	int m_color = -1;

	Checkbox m_labelsOnTop = new Checkbox("Draw Interval Labels on Top");

	// construct
	public JPVScatterToolPanel() {
		setLayout(null);

		m_labelsOnTop.setBounds(9, 32, 187, 28);
		add(m_labelsOnTop);

	}
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == m_labelsOnTop) {
			m_chart.setLabelsOnTop(m_labelsOnTop.getState());
			m_chart.dataChanged();
			m_chart.repaint();
		}
	}
	public void setChart(JPVScatterChart chart) {
		m_chart = chart;

		m_labelsOnTop.setState(m_chart.getLabelsOnTop());
		m_labelsOnTop.removeItemListener(this);
		m_labelsOnTop.addItemListener(this);
	}
}
