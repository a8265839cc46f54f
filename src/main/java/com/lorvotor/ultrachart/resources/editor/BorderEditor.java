/*
 * Edits a border's colour, thickness and line style through a colour button with swatch label, a
 * thickness spinner and a five-entry style combo box. setValue fills the controls from a
 * BorderAppearance. A colour pick or a style change runs change, which builds a BorderAppearance
 * from all controls. change copies it into the border appearance of the object ch(null) returns,
 * then hands it to super.setValue. The swatch label's background is where the edited colour lives
 * between edits.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.BorderAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public
class BorderEditor	extends UltraEditor
					implements ItemListener, ActionListener
{
	JButton		m_color = new JButton("Color...");
	JLabel		m_colorL = new JLabel();
	Spin		m_width;
	JComboBox 	m_style = new JComboBox();
	public BorderEditor() {
		m_propName = "borderAppearance";
		m_rect = new Rectangle(160,17,300,300);
		setPreferredSize(new Dimension(480,340));
		int		y = 50;
		m_color.setFont(getFont());
		m_color.setMargin(new Insets(0,0,0,0));
		m_color.setBounds(10,y,100,22);		
		add(m_color);
		m_color.addActionListener(this);
		m_colorL.setOpaque(true);
		m_colorL.setBorder(m_clrB);
		m_colorL.setBounds(112,y,22,22);
		add(m_colorL);
		JLabel	l;
		l = new JLabel("Thickness");
		l.setFont(getFont());
		l.setBounds(10,y+40,100,18);
		add(l);
		m_width = new Spin(this);
		m_width.setBounds(10,y+60,65,22);
		add(m_width);
		l = new JLabel("Line style");
		l.setFont(getFont());
		l.setBounds(10,y+100,100,18);
		add(l);
		m_style.addItem("Solid");
		m_style.addItem("Dash");
		m_style.addItem("Dash Dot");
		m_style.addItem("Dash Dot Dot");
		m_style.addItem("Dot");
		add(m_style);
		m_style.setBounds(10,y+120,100,22);
		m_style.addItemListener(this);
	}	
	/**
	 * Comma-separated colour, thickness and style index; getAsText differs by bracketing the
	 * colour and using the style's name.
	 */
	String getInitParam() {
		return (UltraEditor.toString2(m_colorL.getBackground())+","+
				m_width.m_value+","+m_style.getSelectedIndex());
	}
	public String getAsText() {
		return ("["+UltraEditor.toString1(m_colorL.getBackground())+"], "+
				m_width.m_value+", "+m_style.getSelectedItem());
	}
	public void setValue(Object value) {
		// Other value types are ignored, leaving the controls unchanged.
		if(!(value instanceof BorderAppearance))return;
	 	BorderAppearance	a = (BorderAppearance)value;
	 	ch(value);
	 	Color	clr = a.getColor();
	 	// A null colour is shown as DefaultConstants.D_BORDER_COLOR.
	 	if(clr == null)clr = DefaultConstants.D_BORDER_COLOR;
	 	m_colorL.setBackground(clr);
	 	// Thickness loads with bounds 0 and DefaultConstants.D_LINE_THICKNESS_MAX.
	 	m_width.set(a.getThickness(), 0, DefaultConstants.D_LINE_THICKNESS_MAX);
	 	m_style.setSelectedIndex(a.getDrawStyle());
	 	super.setValue(value);
 	}
 	/**
 	 * The argument is ignored, so any trigger yields the same full snapshot of colour, thickness
 	 * and style index.
 	 */
 	void change(Spin s) {
 		BorderAppearance a;
	    a = new BorderAppearance(m_colorL.getBackground(), 
	    	m_width.m_value, m_style.getSelectedIndex());
	    ch(null).getBorderAppearance().copy(a);
		super.setValue(a);
 	}
 	/**
 	 * Only the colour button is handled; the chooser opens on the stored border colour, and
 	 * cancelling returns null, which leaves everything unchanged.
 	 */
 	public void actionPerformed(ActionEvent e) {
 		if(e.getSource() != m_color) return;
 		BorderAppearance	a;
 		a = ch(null).getBorderAppearance();
 		Color				clr = a.getColor();
 		clr = JColorChooser.showDialog(this,m_color.getText(), clr);
 		if(clr == null)
 			return;   			
 		m_colorL.setBackground(clr);
 		change(null);
 	}
 	public void itemStateChanged(ItemEvent e) {
 		change(null);
 	}
 	public boolean isPaintable ( ) {
		return true;
	}
 	/**
 	 * The text starts at rprim.height+5, just right of the swatch, and uses the same vertical
 	 * centring as the background editor.
 	 */
 	public void paintValue(Graphics g, Rectangle rprim) {
 		int x = rprim.x+rprim.height+5;
 		g.drawString(""+m_width.m_value+", "+m_style.getSelectedItem(), 
 			x, rprim.y + g.getFont().getSize()+
 			(rprim.height-g.getFont().getSize())/2);
 		
 		// A zero thickness means no line, so only the text is drawn and the colour swatch is left
 		// out.
 		if(m_width.m_value == 0)
 			return;
 		
 		Color clr = g.getColor();
 		g.setColor(m_colorL.getBackground());
 		g.fillRect(rprim.x+3, rprim.y+2, rprim.height-1, rprim.height-4);
 		g.setColor(clr);
 		g.drawRect(rprim.x+3, rprim.y+2, rprim.height-1, rprim.height-4);
 	} 
}
