/*
 * Text-field editor for the column spacing of a JPVColumnChart3D. setChart binds the chart, shows
 * its current spacing and registers the panel as the field's action and focus listener. Pressing
 * Enter or moving focus away parses the text, clamps it, stores it in the chart, then has the
 * chart recompute and repaint.
 */
package pv.jfcx.chart;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JPVColumn3DToolPanel extends Panel implements ActionListener,FocusListener
{
	/**
	 * Set only by setChart, and the listeners that read it are attached only there, so no handler
	 * runs before a chart is bound.
	 */
	JPVColumnChart3D m_chart;
	int m_color=-1;
	JLabel jLabel3 = new JLabel();
	JTextField m_spacing = new JTextField();

    public JPVColumn3DToolPanel()
    {
        setLayout(null);
        jLabel3.setText("Column Spacing");
        m_spacing.setBounds(112,16,39,24);
        jLabel3.setBounds(6, 16, 103, 25);
        add(jLabel3,null);
        add(m_spacing,null);
    }
    public void setChart(JPVColumnChart3D chart)
    {
    	m_chart = chart;
    	
    	m_spacing.setText(""+m_chart.getSpacing());
    	repaint();
    	
    	// Removing first keeps a single registration when setChart is called again for another
    	// chart; Swing ignores removal of a listener that was never added.
    	m_spacing.removeActionListener(this);
    	m_spacing.addActionListener(this);
    	m_spacing.removeFocusListener(this);
    	m_spacing.addFocusListener(this);
    }
    
	public void actionPerformed(ActionEvent ev)
	{
		if(ev.getSource()==m_spacing)
		{
		    double value;
			try
			{
			    // spacing is clamped to the range 0..1
			    value = Double.parseDouble(m_spacing.getText());
			    value = Math.min(value,1.0);
			    value = Math.max(value,0.0);
    			m_chart.setSpacing(value);
    			m_chart.dataChanged();
    			m_chart.repaint();
			}catch(Exception e){}
			// Runs whether or not parsing succeeded, so the field always shows the stored value:
			// "abc" reverts to the old spacing, and "1.5" is shown as 1.0.
			m_spacing.setText(""+m_chart.getSpacing());
		}
	}
	
	public void focusGained(FocusEvent focusEvent)
	{
	    
	}
	/**
	 * Same parse, clamp and refresh as pressing Enter, so a value typed and then tabbed away from
	 * is applied too.
	 */
	public void focusLost(FocusEvent focusEvent)
	{
	    if(focusEvent.getSource()==m_spacing)
		{
	        double value;
			try
			{
			    value = Double.parseDouble(m_spacing.getText());
			    value = Math.min(value,1.0);
			    value = Math.max(value,0.0);
    			m_chart.setSpacing(value);
    			m_chart.dataChanged();
    			m_chart.repaint();
			}catch(Exception e){}
			m_spacing.setText(""+m_chart.getSpacing());
		}
	}
}
