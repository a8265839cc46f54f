/*
 * Editor panel with a single Wireframe checkbox for a JPVLineChart3D. setChart shows the chart's
 * current wireframe flag and registers the panel as listener; each click copies the checkbox state
 * into the chart, which then updates and repaints.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class JPVLine3DToolPanel extends Panel implements ActionListener
{
	JPVLineChart3D m_chart;
	int m_color=-1;
	JCheckBox m_wireframe = new JCheckBox();
    public JPVLine3DToolPanel()
    {
        setLayout(null);
        m_wireframe.setText("Wireframe");
        m_wireframe.setBounds(new Rectangle(7, 13, 132, 28));
        add(m_wireframe, null);
    }
    public void setChart(JPVLineChart3D chart)
    {
    	m_chart = chart;
    	m_wireframe.setSelected(m_chart.getWireframe());
    	repaint();
    	
    	// Remove before add so repeated setChart calls leave one registration; events cannot
    	// arrive before m_chart is set.
    	m_wireframe.removeActionListener(this);
    	m_wireframe.addActionListener(this);
   }
    public void actionPerformed(ActionEvent ev)
	{
		Object evSrc = ev.getSource();
		if( evSrc == m_wireframe) 
		{
        	m_chart.setWireframe(m_wireframe.isSelected());
            m_chart.dataChanged();
            m_chart.repaint();
        }
	}
}
