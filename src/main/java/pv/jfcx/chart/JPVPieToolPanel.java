/*
 * Settings panel for a JPVPieChart, built from Swing controls on an AWT Panel. setChart copies the
 * chart's label placement, pies across, pie height, percent display, auto percent colouring,
 * percent font size and percent rounding into controls at fixed positions, then registers the
 * panel as their listener. Edits flow back through actionPerformed and, for the four text fields,
 * also through focusLost. Each one writes one chart property and then calls dataChanged and
 * repaint on the chart. setChart must run before any control is used, and the percent colour is
 * picked through the JPVColor held in m_cc and shown as a swatch drawn in paint.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pv.jfcx.JPVColor;

public class JPVPieToolPanel extends Panel implements ActionListener, FocusListener
{
	/**
	 * Target chart. It is null until setChart runs, and every handler uses it without a null
	 * check.
	 */
	JPVPieChart m_chart;
	/**
	 * Colour chooser created by the Percent Color button. It stays non-null from that press until
	 * an event with ID 4 arrives from it, and only events from this exact instance reach the
	 * colour branch of actionPerformed.
	 */
	JPVColor m_cc;

    int m_color=-1;
	JCheckBox m_labelsBelow = new JCheckBox();
	JLabel jLabel5 = new JLabel();
	JTextField m_piesAcross = new JTextField();
	JLabel jLabel6 = new JLabel();
	JTextField m_height = new JTextField();
	JCheckBox m_showPercent = new JCheckBox();
	JButton m_slicePercentColor = new JButton();
	JCheckBox m_useSlicePercentColorOpposites = new JCheckBox();
	JTextField m_percentFontSize = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField m_percentRound = new JTextField();
	JLabel jLabel4 = new JLabel();

    public JPVPieToolPanel()
    {
        // With a null layout, each control keeps the fixed pixel bounds set below, and resizing
        // the panel does not reflow them.
        this.setLayout(null);
		m_labelsBelow.setText("Draw Labels below pies instead of above them");
		jLabel5.setText("Number of Pies to draw Across");
		jLabel6.setText("Pie Height");
		m_showPercent.setText("Show percentages on Pie Pieces");
		m_slicePercentColor.setText("Percent Color");
		m_useSlicePercentColorOpposites.setText("Use Row Labels");
		m_useSlicePercentColorOpposites.setText("Auto Color Percentages");
		jLabel1.setText("Percent Font Size");
		m_labelsBelow.setBounds(13, 74, 276, 28);
		jLabel5.setBounds(10, 45, 177, 25);
		m_piesAcross.setBounds(189, 48, 41, 22);
		m_height.setBounds(84, 105, 41, 22);
		jLabel4.setText("Percent Rounding Value");
		jLabel6.setBounds(16, 104, 114, 25);
		m_showPercent.setBounds(7, 175, 206, 28);
		m_slicePercentColor.setBounds(7, 208, 143, 40);
		m_useSlicePercentColorOpposites.setBounds(4, 255, 173, 28);
		m_percentFontSize.setBounds(118, 293, 39, 22);
		jLabel1.setBounds(4, 291, 108, 25);
		m_percentRound.setBounds(150, 329, 39, 22);
		jLabel4.setBounds(5, 329, 143, 25);
		this.add(m_labelsBelow, null);
		this.add(m_piesAcross, null);
		this.add(jLabel5, null);
		this.add(jLabel6, null);
		this.add(m_height, null);
		this.add(m_showPercent, null);
		this.add(m_slicePercentColor, null);
		this.add(m_useSlicePercentColorOpposites, null);
		this.add(jLabel1, null);
		this.add(m_percentFontSize, null);
		this.add(jLabel4, null);
		this.add(m_percentRound, null);
	}

	public void setChart(JPVPieChart chart)
	{
	    // Fills the controls from the chart, then repaints so the swatch picks up the chart's
	    // percent colour, then wires the listeners.
	    m_chart=chart;
		m_labelsBelow.setSelected(m_chart.getLabelsBelow());
		m_piesAcross.setText(""+m_chart.getPiesAcross());
		m_height.setText(""+m_chart.getPieHeight());
		m_showPercent.setSelected(m_chart.getShowPercent());
		m_useSlicePercentColorOpposites.setSelected(m_chart.getAutoColorPercent());
		m_percentFontSize.setText(""+m_chart.getPercentFont().getSize());
		m_percentRound.setText(""+m_chart.getPercentRound());
		repaint();
		// Each remove comes before its add, so calling setChart again leaves exactly one
		// registration per control and one update per edit.
		m_labelsBelow.removeActionListener(this);
		m_labelsBelow.addActionListener(this);
		m_piesAcross.removeActionListener(this);
		m_piesAcross.addActionListener(this);
		m_height.removeActionListener(this);
		m_height.addActionListener(this);
		m_showPercent.removeActionListener(this);
		m_showPercent.addActionListener(this);
		m_slicePercentColor.removeActionListener(this);
		m_slicePercentColor.addActionListener(this);
		m_useSlicePercentColorOpposites.removeActionListener(this);
		m_useSlicePercentColorOpposites.addActionListener(this);
		m_percentFontSize.removeActionListener(this);
		m_percentFontSize.addActionListener(this);
		m_percentRound.removeActionListener(this);
		m_percentRound.addActionListener(this);
		m_piesAcross.removeFocusListener(this);
		m_piesAcross.addFocusListener(this);
		m_height.removeFocusListener(this);
		m_height.addFocusListener(this);
		m_percentFontSize.removeFocusListener(this);
		m_percentFontSize.addFocusListener(this);
		m_percentRound.removeFocusListener(this);
		m_percentRound.addFocusListener(this);
	}
	
	/**
	 * Draws a 40-pixel black frame to the right of the Percent Color button, at the button's y and
	 * height. It fills the frame, inset by two pixels, with the chart's percent colour; before
	 * setChart only the empty frame appears.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(Color.black);
		g.drawRect(160,208,40,40);
		if (m_chart!=null)
		{
			g.setColor(m_chart.getSlicePercentColor());
			g.fillRect(162,210,37,37);
		}
	}

    /**
     * Dispatches on the event source. Checkboxes copy their state straight to the chart, while
     * text fields parse their text, apply it, and always rewrite the field from the chart's
     * getter.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
		if (obj==m_labelsBelow)
		{
			m_chart.setLabelsBelow(m_labelsBelow.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (obj==m_piesAcross)
		{
		    // A parse failure, such as "abc" or an empty field, is swallowed and the update is
		    // skipped; the line after the catch then puts the chart's current value back in the
		    // field.
		    try
		    {
			    int v=Integer.parseInt(m_piesAcross.getText());
				m_chart.setPiesAcross(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_piesAcross.setText(""+m_chart.getPiesAcross());
		}
		else if (obj==m_height)
		{
		    try
		    {
			    int v=Integer.parseInt(m_height.getText());
				m_chart.setPieHeight(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_height.setText(""+m_chart.getPieHeight());
		}
		else if (obj==m_showPercent)
		{
			m_chart.setShowPercent(m_showPercent.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (obj==m_cc)
		{
			// IDs 1 and 4 come from the color chooser; 4 also closes it
			if ((e.getID()==1||e.getID()==4)&&m_cc.getColor()!=null)
			{
				// The panel repaint refreshes the swatch drawn in paint.
				m_chart.setSlicePercentColor(m_cc.getColor());
				repaint();
                m_chart.dataChanged();
                m_chart.repaint();
			}
			if (e.getID()==4)
			{
			    m_cc=null;
			}
		}
		else if (obj==m_slicePercentColor)
		{
			// The chooser starts from the current percent colour, and registering this panel sends
			// its events to the m_cc branch above.
			m_cc = new JPVColor(m_chart.getSlicePercentColor());
			m_cc.setText("Percent Color");
			m_cc.addActionListener(this);
			m_color=0;
			m_cc.setSize(236,166);
		}
		else if (obj==m_useSlicePercentColorOpposites)
		{
			m_chart.setAutoColorPercent(m_useSlicePercentColorOpposites.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (obj==m_percentFontSize)
		{
		    try
		    {
			    // The size is parsed as a float for deriveFont(float), which changes only the
			    // size. getSize below reports an int, so an entry like 12.5 is shown back as a
			    // whole number.
			    float v=Float.parseFloat(m_percentFontSize.getText());
			    Font f=m_chart.getPercentFont().deriveFont(v);
			    m_chart.setPercentFont(f);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_percentFontSize.setText(""+m_chart.getPercentFont().getSize());
		}
		else if (obj==m_percentRound)
		{
		    try
		    {
			    // The rounding value is passed to the chart as parsed, with no range check here.
			    double v=Double.parseDouble(m_percentRound.getText());
			    m_chart.setPercentRound(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_percentRound.setText(""+m_chart.getPercentRound());
		}
    }

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Repeats the text-field branches of actionPerformed, so leaving a field commits its value
	 * just as Enter does, and an invalid entry is reverted the same way.
	 */
	public void focusLost(FocusEvent e)
	{
        Object obj = e.getSource();
		if (obj==m_piesAcross)
		{
		    try
		    {
			    int v=Integer.parseInt(m_piesAcross.getText());
				m_chart.setPiesAcross(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_piesAcross.setText(""+m_chart.getPiesAcross());
		}
		else if (obj==m_height)
		{
		    try
		    {
			    int v=Integer.parseInt(m_height.getText());
				m_chart.setPieHeight(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_height.setText(""+m_chart.getPieHeight());
		}
		else if (obj==m_percentFontSize)
		{
		    try
		    {
			    float v=Float.parseFloat(m_percentFontSize.getText());
			    Font f=m_chart.getPercentFont().deriveFont(v);
			    m_chart.setPercentFont(f);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_percentFontSize.setText(""+m_chart.getPercentFont().getSize());
		}
		else if (obj==m_percentRound)
		{
		    try
		    {
			    double v=Double.parseDouble(m_percentRound.getText());
			    m_chart.setPercentRound(v);
                m_chart.dataChanged();
                m_chart.repaint();
		    }
		    catch (Exception ee)
		    {
		    }
            m_percentRound.setText(""+m_chart.getPercentRound());
		}
	}
}
