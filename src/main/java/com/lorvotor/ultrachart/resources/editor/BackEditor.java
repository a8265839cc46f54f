/*
 * Edits a background made of a colour, an image path and an image style, using a colour button
 * with a swatch label, a path text field and a two-entry style combo box. setValue loads these
 * controls from a BackgroundAppearance. Each later edit runs change: picking a colour, pressing
 * Enter in the path field, leaving that field, or changing the style. change rebuilds an
 * appearance from the controls, copies it into the background appearance of the object ch(null)
 * returns, and passes it to super.setValue. The swatch label's background is the only place the
 * current colour is kept.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.BackgroundAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public
class BackEditor	extends UltraEditor
				implements FocusListener, ItemListener, ActionListener
{
	JButton		m_color = new JButton("Back Color...");
	/**
	 * Made opaque so its background shows; that background is the colour read by getInitParam,
	 * getAsText, change and paintValue.
	 */
	JLabel		m_colorL = new JLabel();
	JComboBox 	m_style = new JComboBox();
	JTextField	m_image = new JTextField();
	
	public BackEditor() {
		m_propName = "backgroundAppearance";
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
		l = new JLabel("Path to Image");
		l.setFont(getFont());
		l.setBounds(10,y+40,100,18);
		add(l);
		m_image.setBounds(10,y+60,124,22);
		add(m_image);
		m_image.addActionListener(this);
		m_image.addFocusListener(this);
		l = new JLabel("Image style");
		l.setFont(getFont());
		l.setBounds(10,y+100,124,18);
		add(l);
		m_style.addItem("Tiled");
		m_style.addItem("Stretched");
		add(m_style);
		m_style.setBounds(10,y+120,124,22);
		m_style.addItemListener(this);
	}	
	/**
	 * Uses the style index and the escaped path, while getAsText shows the style name and the raw
	 * path; for example style index 1 appears here as 1 but in getAsText as Stretched.
	 */
	String getInitParam() {
		return (UltraEditor.toString2(m_colorL.getBackground())+",\""+
				esc(m_image.getText())+"\","+m_style.getSelectedIndex());
	}
	public String getAsText() {
		return ("["+UltraEditor.toString1(m_colorL.getBackground())+"], \""+
				m_image.getText()+"\", "+m_style.getSelectedItem());
	}
	public void setValue(Object value) {
		// Values of any other type are ignored and leave the controls as they were.
		if(!(value instanceof BackgroundAppearance))return;
	 	BackgroundAppearance	a = (BackgroundAppearance)value;
	 	ch(value);
	 	Color	clr = a.getColor();
	 	// A null colour is shown as the chart default so the swatch always has a colour to paint.
	 	if(clr == null)clr = DefaultConstants.D_CHART_BACK_COLOR;
	 	m_colorL.setBackground(clr);
	 	m_image.setText(a.getImagePath());
	 	m_style.setSelectedIndex(a.getImageStyle());
	 	super.setValue(value);
 	}
 	/**
 	 * Handles both the colour button and Enter in the path field; only the button opens the
 	 * chooser, and both paths end in change.
 	 */
 	public void actionPerformed(ActionEvent e) {
 		if(e.getSource() == m_color) {
 			Color	clr = null;
 			BackgroundAppearance	a;
 			a = ch(null).getBackgroundAppearance();
 			clr = a.getColor();
 			// If the dialog throws, clr keeps the stored colour; a cancelled dialog gives null,
 			// and a null either way returns before change.
 			try {
 			clr = JColorChooser.showDialog(this,m_color.getText(), clr);
			} catch(Exception ex) {}
 			if(clr == null)
 				return;   			
 			m_colorL.setBackground(clr);
 		}
 		change(null);
 	}
 	public void itemStateChanged(ItemEvent e) {
 		change(null);
 	}
 	public void focusGained(FocusEvent e) {}
 	public void focusLost(FocusEvent e) {
 		change(null);
 	}
 	/**
 	 * The argument is not used; every edit source rebuilds the whole appearance from all three
 	 * controls.
 	 */
 	void change(Spin s) {
 		BackgroundAppearance a;
	    a = new BackgroundAppearance(m_colorL.getBackground(), 
	    	m_image.getText(), m_style.getSelectedIndex());
	    ch(null).getBackgroundAppearance().copy(a);
		super.setValue(a);
 	}
 	public boolean isPaintable ( ) {
		return true;
	}
 	/**
 	 * The text starts at rprim.height+7 to clear the swatch; its baseline is
 	 * y+fontSize+(height-fontSize)/2, so height 20 and size 12 put it at y+16.
 	 */
 	public void paintValue(Graphics g, Rectangle rprim) {
 		g.drawString("\""+m_image.getText()+"\", "+m_style.getSelectedItem(), 
 			rprim.x+rprim.height+7,
 			rprim.y + g.getFont().getSize()+
 			(rprim.height-g.getFont().getSize())/2);
 		
 		// The caller's colour is saved so the outline is drawn in it rather than in the fill
 		// colour.
 		Color clr = g.getColor();
 		g.setColor(m_colorL.getBackground());
 		g.fillRect(rprim.x+3, rprim.y+2, rprim.height-1, rprim.height-4);
 		g.setColor(clr);
 		g.drawRect(rprim.x+3, rprim.y+2, rprim.height-1, rprim.height-4);
 	} 
}
