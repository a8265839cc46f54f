/*
 * Editor panel for a JPVColumnChart with one checkbox for right-side interval labels and four
 * radio buttons for the label format. setChart copies the chart's settings into the controls and
 * then registers the panel as their action listener. Each control writes its setting back to the
 * chart, which is then told its data changed and repainted. The format buttons share no
 * ButtonGroup, so actionPerformed keeps exactly one of them on by hand, using the chart's stored
 * format as the reference.
 */
package pv.jfcx.chart;

import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class JPVColumnToolPanel extends Panel implements ActionListener
{
	JPVColumnChart m_chart;
	int m_color=-1;
	JCheckBox m_labelsOnRightSide = new JCheckBox();
	JLabel jLabel4 = new JLabel();
	/**
	 * The format codes used throughout are 0 Best Fit, 1 Horizontal, 2 Diagonal, 3 Vertical.
	 */
	JRadioButton m_diagonal = new JRadioButton();
	JRadioButton m_bestFit = new JRadioButton();
	JRadioButton m_vertical = new JRadioButton();
	JRadioButton m_horizontal = new JRadioButton();


    public JPVColumnToolPanel()
    {
        // With a null layout, every component below is placed only by its setBounds rectangle.
        setLayout(null);

        m_labelsOnRightSide.setText("Draw Interval Labels on Right");
        jLabel4.setFont(new Font("Dialog", Font.BOLD, 12));
        jLabel4.setText("Labels Format");
        m_bestFit.setText("Best Fit");
        m_horizontal.setText("Horizontal");
        m_diagonal.setText("Diagonal");
        m_vertical.setText("Vertical");

        m_labelsOnRightSide.setBounds(9, 32, 187, 28);
        jLabel4.setBounds(4, 460, 115, 20);
        m_diagonal.setBounds(10, 126, 107, 20);
        m_bestFit.setBounds(10, 89, 107, 20);
        m_vertical.setBounds(10, 145, 107, 20);
        m_horizontal.setBounds(10, 108, 107, 20);
        jLabel4.setBounds(10, 67, 115, 20);

        add(m_labelsOnRightSide,null);
        add(m_horizontal,null);
        add(m_bestFit,null);
        add(jLabel4,null);
        add(m_diagonal,null);
        add(m_vertical,null);
    }
    public void setChart(JPVColumnChart chart)
    {
    	m_chart = chart;
    	
    	m_labelsOnRightSide.setSelected(m_chart.getLabelsOnRightSide());
    	
    	
	        // Turns on the button for codes 0 to 3; a value outside that range turns on no button,
	        // and no button is turned off here.
	        switch( m_chart.getLabelsFormat() ) {
		        case 0:
		            m_bestFit.setSelected(true);
		            break;
		        case 1:
		            m_horizontal.setSelected(true);
		            break;
		        case 2:
		            m_diagonal.setSelected(true);
		            break;
		        case 3:
		            m_vertical.setSelected(true);
		            break;
		        }
	    	       	
    	
    	repaint();
    	
    	// Each remove before add keeps one registration per control when setChart is called more
    	// than once.
    	m_labelsOnRightSide.removeActionListener(this);
    	m_labelsOnRightSide.addActionListener(this);
    	m_bestFit.removeActionListener(this);
    	m_bestFit.addActionListener(this);
	    m_horizontal.removeActionListener(this);
	    m_horizontal.addActionListener(this);
	    m_diagonal.removeActionListener(this);
	    m_diagonal.addActionListener(this);
	    m_vertical.removeActionListener(this);
	    m_vertical.addActionListener(this);
    }
    
	public void actionPerformed(ActionEvent ev)
	{
		Object evSrc = ev.getSource();
		 if( evSrc == m_labelsOnRightSide) {
	        	// The checkbox state is copied directly into the chart.
	        	m_chart.setLabelsOnRightSide(m_labelsOnRightSide.isSelected());
	            m_chart.dataChanged();
	            m_chart.repaint();
	        } else if(evSrc==m_bestFit) {
	        	// the format buttons act as a group; deselecting the current one re-selects it
	        	if(m_bestFit.isSelected()) {
	        		// Stores code 0, clears the other three buttons by hand, then has the chart
	        		// recalculate colors, update and repaint, and repaints this panel.
	        		m_chart.setLabelsFormat(0);
	        		m_horizontal.setSelected( false );
	        		m_diagonal.setSelected( false );
	        		m_vertical.setSelected( false );
	        		
	        		m_chart.calculateColors();
	        		m_chart.dataChanged();
	        		m_chart.repaint();
	        		repaint();
	        	} else if( m_chart.getLabelsFormat() == 0 ) {
	        		m_bestFit.setSelected(true);
	        	}
	        } else if(evSrc==m_horizontal) {
	        	// Horizontal follows the same steps with code 1, Diagonal with 2 and Vertical with
	        	// 3, each clearing the other three buttons.
	        	if(m_horizontal.isSelected()) {
	        		m_chart.setLabelsFormat(1);
	        		m_bestFit.setSelected( false );
	        		m_diagonal.setSelected( false );
	        		m_vertical.setSelected( false );
	        		
	        		m_chart.calculateColors();
	        		m_chart.dataChanged();
	        		m_chart.repaint();
	        		repaint();
	        	} else if( m_chart.getLabelsFormat() == 1 ) {
	        		m_horizontal.setSelected(true);
	        	}
	        } else if(evSrc==m_diagonal) {
	        	if(m_diagonal.isSelected()) {
	        		m_chart.setLabelsFormat(2);
	        		m_bestFit.setSelected( false );
	        		m_horizontal.setSelected( false );
	        		m_vertical.setSelected( false );
	        		
	        		m_chart.calculateColors();
	        		m_chart.dataChanged();
	        		m_chart.repaint();
	        		repaint();
	        	} else if( m_chart.getLabelsFormat() == 2 ) {
	        		m_diagonal.setSelected(true);
	        	}
	        } else if(evSrc==m_vertical) {
	        	if(m_vertical.isSelected()) {
	        		m_chart.setLabelsFormat(3);
	        		m_bestFit.setSelected( false );
	        		m_horizontal.setSelected( false );
	        		m_diagonal.setSelected( false );
	        		
	        		m_chart.calculateColors();
	        		m_chart.dataChanged();
	        		m_chart.repaint();
	        		repaint();
	        	} else if( m_chart.getLabelsFormat() == 3 ) {
	        		m_vertical.setSelected(true);
	        	}
	        } 
	}
}
