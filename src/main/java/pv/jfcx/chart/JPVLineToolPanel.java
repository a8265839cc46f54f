/*
 * Editor panel for a JPVLineChart with a right-side labels checkbox and a line-width text field.
 * setChart loads both from the chart and registers the panel as listener. The checkbox applies on
 * each click; the width applies when Enter is pressed in the field or the field loses focus. After
 * a width edit, the field is rewritten from the chart.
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

public class JPVLineToolPanel extends Panel implements ActionListener,FocusListener
{
	JPVLineChart m_chart;
	int m_color=-1;
	JCheckBox m_labelsOnRightSide = new JCheckBox();
	JLabel jLabel5 = new JLabel();
	JTextField m_lineWidth = new JTextField();
	
    public JPVLineToolPanel()
    {
        setLayout(null);

        m_labelsOnRightSide.setText("Draw Interval Labels on Right Side");
        jLabel5.setText("Line Width");

        m_labelsOnRightSide.setBounds(7, 11, 222, 28);
        jLabel5.setBounds(4, 39, 69, 25);
        m_lineWidth.setBounds(72, 40, 41, 24);

        add(m_labelsOnRightSide,null);
        add(jLabel5,null);
        add(m_lineWidth,null);
    }
    public void setChart(JPVLineChart chart)
    {
    	m_chart = chart;
    	
    	m_labelsOnRightSide.setSelected(m_chart.getLabelsOnRightSide());
    	m_lineWidth.setText(""+m_chart.getLineWidth() );
    	
    	
    	repaint();
    	
    	// Each remove before add keeps one registration per event type when setChart is called
    	// again.
    	m_labelsOnRightSide.removeActionListener(this);
    	m_labelsOnRightSide.addActionListener(this);
    	m_lineWidth.removeActionListener(this);
    	m_lineWidth.addActionListener(this);
    	m_lineWidth.removeFocusListener(this);
    	m_lineWidth.addFocusListener(this);
    }
    public void actionPerformed(ActionEvent ev)
	{
		Object evSrc = ev.getSource();
		if( evSrc == m_labelsOnRightSide) 
		{
        	m_chart.setLabelsOnRightSide(m_labelsOnRightSide.isSelected());
            m_chart.dataChanged();
            m_chart.repaint();
        }
        else if(evSrc==m_lineWidth)
		{
            int value;
			try
			{
			    // Integer.parseInt takes only whole numbers, so "2.5" or an empty field throws and
			    // the catch skips the update; no range limit is applied before setLineWidth.
			    value = Integer.parseInt(m_lineWidth.getText());
    			m_chart.setLineWidth(value);
    			m_chart.dataChanged();
    			m_chart.repaint();
			}catch(Exception e){}
			// Runs even after a failed parse, so the field always reverts to or shows the width
			// the chart holds.
			m_lineWidth.setText(""+m_chart.getLineWidth());
		}
	}
	
	public void focusGained(FocusEvent focusEvent)
	{
	    
	}
	/**
	 * Same parse and refresh as pressing Enter, so leaving the field also commits the typed width.
	 */
	public void focusLost(FocusEvent focusEvent)
	{
	    if(focusEvent.getSource()==m_lineWidth)
		{
	        int value;
			try
			{
			    value = Integer.parseInt(m_lineWidth.getText());
    			m_chart.setLineWidth(value);
    			m_chart.dataChanged();
    			m_chart.repaint();
			}catch(Exception e){}
			m_lineWidth.setText(""+m_chart.getLineWidth());
		}
	}
}
