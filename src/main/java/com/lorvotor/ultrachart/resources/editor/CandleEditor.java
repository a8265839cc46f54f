/*
 * Edits a candlestick chart: three visibility checkboxes, four colour buttons each paired with a
 * swatch label, and spinners for line thickness and date skip. setValue loads all controls from a
 * CandleChartAppearance. Any checkbox or colour edit runs change, which builds a new appearance
 * from all nine control values. change copies that appearance into the candle chart of the object
 * ch(null) returns, then passes it to super.setValue. actionPerformed tells colour buttons from
 * checkboxes by their index in m_colors, and paintValue draws the four colours as adjacent
 * swatches.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.CandleChartAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

public
class CandleEditor	extends UltraEditor
					implements ActionListener
{
	/**
	 * Index 0 is positive range, 1 negative range, 2 line and 3 volume; each button pairs with the
	 * label at the same index, whose background stores that colour.
	 */
	JButton[]	m_colors = new JButton[4];
	JLabel[]	m_colorL = new JLabel[4];
	JCheckBox	m_volume = new JCheckBox("Show Volume");
	JCheckBox	m_openClose = new JCheckBox("Show Open-Close");
	JCheckBox	m_highLow = new JCheckBox("Show High-Low");
	Spin		m_thickness, m_skip;
	public CandleEditor() {
		m_propName = "candleChart";
		m_rect = new Rectangle(190,17,300,300);
		m_data = 0;
		m_chart = 16777230;
		setPreferredSize(new Dimension(510,405));
		// y grows down the panel: checkboxes at 25, 50 and 75, colour rows at 110, 135, 160 and
		// 185, thickness label and spinner at 225 and 245, skip label and spinner at 280 and 300.
		int		x = 0;
		int		y = x;
		y += 25;
		m_volume.setBounds(x+10,y,150,22);
		add(m_volume);
		m_volume.addActionListener(this);
		y += 25;
		m_openClose.setBounds(x+10,y,150,22);
		add(m_openClose);
		m_openClose.addActionListener(this);
		y += 25;
		m_highLow.setBounds(x+10,y,150,22);
		add(m_highLow);
		m_highLow.addActionListener(this);
		String w = null;
		y += 10;
		// Starting at -1 with a pre-increment in the test runs i over 0 to 3.
		for(int i = -1; ++i < 4;) {
			switch(i) {
			case 0:	w = "Positive Range Color...";	break; 
			case 1:	w = "Negative Range Color...";	break; 
			case 2:	w = "Line Color...";			break; 
			case 3:	w = "Volume Color...";			break; 
			}
			m_colors[i] = new JButton(w);
			m_colors[i].setFont(getFont());
			m_colors[i].setMargin(new Insets(0,0,0,0));
			m_colors[i].setBounds(x+10,y += 25,150,22);		
			add(m_colors[i]);
			m_colors[i].addActionListener(this);
			m_colorL[i] = new JLabel();
			m_colorL[i].setOpaque(true);
			m_colorL[i].setBorder(m_clrB);
			m_colorL[i].setBounds(x+162,y,22,22);
			add(m_colorL[i]);
		}
		JLabel	l;
		l = new JLabel("High-Low Line Thickness");
		l.setFont(getFont());
		y += 40;
		l.setBounds(x+10,y,150,18);
		add(l);
		m_thickness = new Spin(this);
		y += 20;
		m_thickness.setBounds(x+10,y,65,22);
		add(m_thickness);
		l = new JLabel("Skip Between Dates");
		l.setFont(getFont());
		y += 35;
		l.setBounds(x+10,y,150,18);
		add(l);
		m_skip = new Spin(this);
		y += 20;
		m_skip.setBounds(x+10,y,65,22);
		add(m_skip);
	}	
	/**
	 * Gives only the three visibility flags; colours, thickness and skip appear only in
	 * getInitParam.
	 */
	public String getAsText() {
		return (m_volume.isSelected()+", "+m_openClose.isSelected()+", "+
				m_highLow.isSelected());
	}
	String getInitParam() {
		return (UltraEditor.toString2(m_colorL[0].getBackground())+","+
				UltraEditor.toString2(m_colorL[1].getBackground())+","+
				UltraEditor.toString2(m_colorL[2].getBackground())+","+
				UltraEditor.toString2(m_colorL[3].getBackground())+","+
				m_thickness.m_value+","+m_skip.m_value+","+
				m_volume.isSelected()+","+m_openClose.isSelected()+","+
				m_highLow.isSelected());
	}
	public void setValue(Object value) {
		// Other value types are ignored.
		if(!(value instanceof CandleChartAppearance))return;
	 	CandleChartAppearance	a = (CandleChartAppearance)value;
	 	ch(value);
	 	// Colours are copied to the swatches as they are; unlike thickness and skip, they get no
	 	// default here.
	 	Color	clr = a.getPositiveRangeColor();
	 	m_colorL[0].setBackground(clr);
	 	clr = a.getNegativeRangeColor();
	 	m_colorL[1].setBackground(clr);
	 	clr = a.getWickColor();
	 	m_colorL[2].setBackground(clr);
	 	clr = a.getVolumeColor();
	 	m_colorL[3].setBackground(clr);
	 	// Thickness is bounded 0 to 20 and skip 0 to 1000.
	 	m_thickness.set(a.getWickThickness(), 0,20);
	 	m_skip.set(a.getSkipN(), 0,1000);
	 	m_openClose.setSelected(a.getOpenCloseVisible());
	 	m_volume.setSelected(a.getVolumeVisible());
	 	m_highLow.setSelected(a.getHighLowVisible());
	 	super.setValue(value);
 	}
 	/**
 	 * The argument is ignored; all four colours, both spinners and all three flags go into every
 	 * snapshot.
 	 */
 	void change(Spin s) {
 		CandleChartAppearance a;
	    a = new CandleChartAppearance(m_colorL[0].getBackground(), 
	    		m_colorL[1].getBackground(), 
	    		m_colorL[2].getBackground(), 
	    		m_colorL[3].getBackground(), 
	    		m_thickness.m_value, 
	    		m_skip.m_value, 
	    		m_volume.isSelected(), 
	    		m_openClose.isSelected(), 
	    		m_highLow.isSelected());
	    ch(null).getCandleChart().copy(a);
		super.setValue(a);
 	}
 	public void actionPerformed(ActionEvent e) {
 		Object	t = e.getSource();
 		int		i = -1;
 		// find which color button fired the event
 		while(++i < 4 && m_colors[i] != t);
 		// i ends at 4 when a checkbox fired, skipping the chooser and going straight to change; a
 		// cancelled chooser returns null and skips change.
 		if(i < 4) {
 			Color	clr = m_colorL[i].getBackground();
 			clr = JColorChooser.showDialog(this,
 				m_colors[i].getText(), clr);
 			if(clr == null)
 				return;   			
 			m_colorL[i].setBackground(clr);
 		}
 		change(null);
 	}
 	public boolean isPaintable ( ) {
		return true;
	}
 	/**
 	 * Each swatch takes one rprim.height step, so height 20 gives swatches at x+3, x+23, x+43 and
 	 * x+63, each 18 wide, and text at x+84.
 	 */
 	public void paintValue(Graphics g, Rectangle rprim) {
 		g.drawString(""+m_thickness.m_value+", "+
 			m_skip.m_value+", "+m_volume.isSelected()+", "+
 			m_openClose.isSelected()+", "+m_highLow.isSelected(),
 			rprim.x+rprim.height*4+4, 
 			rprim.y + g.getFont().getSize()+
 			(rprim.height-g.getFont().getSize())/2);
 		
 		// The caller's colour is restored before each outline, so outlines use it and the next
 		// fill overrides it again.
 		Color clr = g.getColor();
 		for(int i = -1; ++i < 4;) {
	 		g.setColor(m_colorL[i].getBackground());
	 		g.fillRect(rprim.x+3+rprim.height*i, rprim.y+2, rprim.height-2, rprim.height-4);
	 		g.setColor(clr);
	 		g.drawRect(rprim.x+3+rprim.height*i, rprim.y+2, rprim.height-2, rprim.height-4);
 		}
 	} 
}
