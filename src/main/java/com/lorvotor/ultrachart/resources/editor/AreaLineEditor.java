/*
 * Edits the settings of either an area chart or a line chart on one hand-positioned Swing panel.
 * setValue sends the incoming appearance to showArea or showLine, which clamp its values into
 * combo indices while m_loading is set. After that, combo changes go through itemStateChanged to
 * change, which rebuilds an appearance from the controls and passes it to super.setValue.
 * getAsText encodes the same controls as a comma-separated string, and paintComponent draws a row
 * of anchor symbols under the End Anchor combo that follows the current selections.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.core.primitives.Symbol;
import com.lorvotor.ultrachart.render.Render;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.AreaChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ChartTypeAppearance;
import com.lorvotor.ultrachart.resources.appearance.LineChartAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class AreaLineEditor extends UltraEditor implements ItemListener {

	/**
	 * m_lineWidth is shown for both chart kinds; m_transparency is shown only for area charts and
	 * is hidden until showArea runs.
	 */
	Spin m_lineWidth, m_transparency;
	JLabel m_transparencyLbl = new JLabel("TopLayer Transparency %");
	JComboBox m_choice = new JComboBox(), m_anchor = new JComboBox(), m_startAnchor = new JComboBox(), m_endAnchor = new JComboBox();
	JLabel m_2D = new JLabel("2D chart only");
	Border m_bdr = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	/**
	 * Chooses which appearance class change builds and whether getAsText appends the transparency.
	 */
	boolean m_area;
	/**
	 * True only while setValue is filling the controls, so the selection events it causes do not
	 * publish half-loaded values.
	 */
	boolean m_loading;
	
	public AreaLineEditor() {
		m_rect = new Rectangle(177, 20, 300, 320);
		setPreferredSize(new Dimension(180 + 300 + 17, 360));
		// i is the running y offset: each label is placed, then its control sits 18 pixels lower.
		int i = -1;
		JLabel lbl = new JLabel("Line Thickness");
		i += 18;
		lbl.setBounds(15, i, 130, 18);
		lbl.setFont(getFont());
		add(lbl);
		m_lineWidth = new Spin(this);
		i += 18;
		m_lineWidth.setBounds(15, i, 65, 22);
		add(m_lineWidth);
		i += 30;
		m_2D.setBounds(15, i, 60 + 18, 18);
		m_2D.setFont(getFont());
		m_2D.setOpaque(true);
		add(m_2D);
		lbl = new JLabel("Line Style");
		i += 20;
		lbl.setBounds(15, i, 130, 18);
		lbl.setFont(getFont());
		add(lbl);
		m_choice.addItem("Solid");
		m_choice.addItem("Dash");
		m_choice.addItem("Dash Dot");
		m_choice.addItem("Dash Dot Dot");
		m_choice.addItem("Dot");
		i += 18;
		m_choice.setBounds(15, i, 145, 22);
		m_choice.addItemListener(this);
		add(m_choice);
		lbl = new JLabel("Size of Anchors");
		i += 35;
		lbl.setBounds(15, i, 145, 18);
		lbl.setFont(getFont());
		add(lbl);
		m_anchor.addItem("None");
		m_anchor.addItem("Small");
		m_anchor.addItem("Medium");
		m_anchor.addItem("Large");
		i += 18;
		m_anchor.setBounds(15, i, 145, 22);
		m_anchor.addItemListener(this);
		add(m_anchor);
		lbl = new JLabel("Start Anchor");
		i += 25;
		lbl.setBounds(15, i, 145, 18);
		lbl.setFont(getFont());
		add(lbl);
		m_startAnchor.addItem("Vertical Line");
		m_startAnchor.addItem("Random");
		m_startAnchor.addItem("X");
		m_startAnchor.addItem("Plus");
		m_startAnchor.addItem("Square");
		m_startAnchor.addItem("Diamond");
		m_startAnchor.addItem("Triangle");
		m_startAnchor.addItem("Upside Down Triangle");
		m_startAnchor.addItem("Circle");
		m_startAnchor.addItem("Vertical Rectangle");
		m_startAnchor.addItem("Horizontal Rectangle");
		i += 18;
		m_startAnchor.setBounds(15, i, 145, 22);
		m_startAnchor.addItemListener(this);
		add(m_startAnchor);
		lbl = new JLabel("End Anchor");
		i += 25;
		lbl.setBounds(15, i, 145, 18);
		lbl.setFont(getFont());
		add(lbl);
		m_endAnchor.addItem("X");
		m_endAnchor.addItem("Plus");
		m_endAnchor.addItem("Square");
		m_endAnchor.addItem("Diamond");
		m_endAnchor.addItem("Triangle");
		m_endAnchor.addItem("Upside Down Triangle");
		m_endAnchor.addItem("Circle");
		m_endAnchor.addItem("Vertical Rectangle");
		m_endAnchor.addItem("Horizontal Rectangle");
		i += 18;
		m_endAnchor.setBounds(15, i, 145, 22);
		m_endAnchor.addItemListener(this);
		add(m_endAnchor);
		i += 57;
		m_transparencyLbl.setBounds(15, i, 150, 18);
		m_transparencyLbl.setFont(getFont());
		add(m_transparencyLbl);
		m_transparency = new Spin(this);
		m_transparency.setVisible(false);
		m_transparency.setBounds(15, i + 18, 65, 22);
		add(m_transparency);
	}
	
	public String getAsText() {
		// Uses the same mapping as change: the anchor size index is multiplied by 5 and the end
		// index is shifted by 2. For example, width 2, Dash, Medium, Square start and X end gives
		// "2,1,10,4,2".
		String s = m_lineWidth.m_value + "," + m_choice.getSelectedIndex() + "," + (m_anchor.getSelectedIndex()*5) + "," + 
			m_startAnchor.getSelectedIndex() + "," + (m_endAnchor.getSelectedIndex()+2) ;
		// Area charts add a sixth field for the top-layer transparency.
		if (m_area)
			s += ("," + m_transparency.m_value);
		return s;
	}

    public void setValue(Object _o) {
        // The finally block clears the flag even if showArea or showLine throws, so later user
        // edits are never muted.
        m_loading = true;
        try {
        if (_o instanceof AreaChartAppearance)
        	showArea((AreaChartAppearance)_o);
        else if (_o instanceof LineChartAppearance)
        	showLine((LineChartAppearance)_o);
        } finally {
        	m_loading = false;
        }
        // Runs after the flag is cleared, so the loaded value is published once, as the appearance
        // itself.
        super.setValue(_o);
    }
    
    void showArea(AreaChartAppearance a) {
        m_chart = 16777218;
    	m_propName = "areaChart";
    	ch(a).getAreaChart().copy(a);
    	m_area = true;
    	m_lineWidth.set(a.getLineThickness(), 0, DefaultConstants.D_LINE_THICKNESS_MAX);
        m_choice.setSelectedIndex(a.getLineDrawStyle());
    	// Anchor sizes are stored as multiples of 5 and mapped back to a combo index clamped to
    	// 0..3. For example, 12 / 5 = 2 gives Medium, and 40 gives Large.
    	int iL = a.getMidPointAnchors() / 5;
    	if (iL < 0) iL = 0;
    	if (iL > 3) iL = 3;
    	m_anchor.setSelectedIndex(iL);
        m_startAnchor.setEnabled(iL>0);
        m_endAnchor.setEnabled(iL>0 && a.getLineStartCapStyle()>1);
        iL = a.getLineStartCapStyle();
    	if (iL < 0) iL = 0;
    	if (iL > 10) iL = 10;
       	m_startAnchor.setSelectedIndex(iL);
    	// End styles start at 2, so 2 maps to index 0 (X) and the result is clamped to the nine
    	// entries, 0..8.
    	iL = a.getLineEndCapStyle()-2;
    	if (iL < 0) iL = 0;
    	if (iL > 8) iL = 8;
     	m_endAnchor.setSelectedIndex(iL);
     	m_transparencyLbl.setVisible(true);
    	// Transparency is a percentage, kept in the range 0 to 100.
    	m_transparency.set(a.getTopLayerTransparency(), 0, 100);
    	m_transparency.setVisible(true);
        m_2D.setVisible(false);
    }
    
    void showLine(LineChartAppearance a) {
        m_chart = 16780035;
    	m_propName = "lineChart";
    	ch(a).getLineChart().copy(a);
    	m_area = false;
    	// Unlike the area chart, the line thickness allows a lower bound of -1.
    	m_lineWidth.set(a.getThickness(), -1, DefaultConstants.D_LINE_THICKNESS_MAX);
        m_choice.setSelectedIndex(a.getDrawStyle());
        int iL = a.getMidPointAnchors() / 5;
    	if (iL < 0) iL = 0;
    	if (iL > 3) iL = 3;
    	m_anchor.setSelectedIndex(iL);
        m_startAnchor.setEnabled(iL>0);
        m_endAnchor.setEnabled(iL>0 && a.getStartStyle()>1);
    	iL = a.getStartStyle();
    	if (iL < 0) iL = 0;
    	if (iL > 10) iL = 10;
      	m_startAnchor.setSelectedIndex(iL);
    	// Same end-style offset of 2 as showArea.
    	iL = a.getEndStyle()-2;
    	if (iL < 0) iL = 0;
    	if (iL > 8) iL = 8;
     	m_endAnchor.setSelectedIndex(iL);
     	m_transparency.setVisible(false);
     	m_transparencyLbl.setVisible(false);
        m_2D.setVisible(true);
    }
    
	void change(Spin spin) {
        ChartTypeAppearance a = null;
        if (m_area) {
         	// Reverses the mapping in showArea and showLine: the anchor index times 5 and the end
         	// index plus 2.
         	a = new AreaChartAppearance(m_lineWidth.m_value, m_choice.getSelectedIndex(), (m_anchor.getSelectedIndex()*5), m_startAnchor.getSelectedIndex(), m_endAnchor.getSelectedIndex()+2, m_transparency.m_value);
        	ch(null).getAreaChart().copy(a);    		
        }
        else {
            a = new LineChartAppearance(m_lineWidth.m_value, m_choice.getSelectedIndex(), (m_anchor.getSelectedIndex()*5), m_startAnchor.getSelectedIndex(), m_endAnchor.getSelectedIndex()+2);
        	ch(null).getLineChart().copy(a);    		
        }
        // Publishes the newly built appearance rather than the one given to setValue.
        super.setValue(a);
	}

	public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == m_anchor) {
        	m_startAnchor.setEnabled(m_anchor.getSelectedIndex()>0);
        	// The end anchor is usable only when anchors are shown and the start entry is a
        	// symbol, that is, neither Vertical Line nor Random.
        	m_endAnchor.setEnabled(m_anchor.getSelectedIndex()>0 && m_startAnchor.getSelectedIndex()>1);
        	repaint();
        }
        if (e.getSource() == m_startAnchor) {
        	m_endAnchor.setEnabled(m_anchor.getSelectedIndex()>0 && m_startAnchor.getSelectedIndex()>1);
        	repaint();
        }
        // Any combo change outside setValue is published at once, including changes that have no
        // handler above.
        if (!m_loading)
        	change(null);
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Rectangle r = m_endAnchor.getBounds();
	   	// Nine equal cells span the combo width: a width of 145 gives sz = 16. iAnch starts at 2
	   	// so that each cell's symbol style matches the End Anchor entry at the same position.
	   	int x = r.x, y = r.y + r.height, w = r.width, sz = w / 9, style = 2, iAnch=2;
	   	// Start indices are shifted by 2 so that symbol entries line up with end indices. For
	   	// example, Circle (8) becomes 6, the same position as Circle in the end list.
	   	int iStart = m_startAnchor.getSelectedIndex()-2;
		int iEnd = m_endAnchor.getSelectedIndex();
		// Vertical Line gives an empty range, so every cell is grey.
		if (iStart == -2)
			iEnd = -2;
		else if (iStart == -1) {
			// Random lights up all nine cells.
			iStart = 0;
			iEnd = 8;
		}
	   	g.setColor(getBackground());
	   	// Clears the strip first so symbols from an earlier selection do not stay on screen.
	   	g.fillRect(x, y, w+2, sz+2);
		Symbol s = new Symbol(new Point(x + sz / 2, y + sz -1), style, sz);
	   		for (int i = 0; i < 9; i++, iAnch++) {
	   		s.area = null;
	   		boolean draw = false;
	    	if (m_anchor.getSelectedIndex()>0) {
	    		if (iEnd >= iStart) {
	   				if (i >= iStart && i <= iEnd)
	   					draw = true;
	    		}
	    		else if (i <= iEnd || i >= iStart)
	   				draw = true;
	      	}
			s.drawColor = draw ? Color.black : Color.gray;
			s.fillColor = draw ? new Color(0x90C0FF) : Color.lightGray;
			Render.icon(g, s, iAnch, sz / 2 | 0x1000, null, null);
			s.point.x += sz;
	   	}
        // The titled border groups the 2D-only controls from the "2D chart only" label down to the
        // preview row, so it is drawn only for line charts.
        if (!m_area)
        	m_bdr.paintBorder(this, g, 5, m_2D.getLocation().y + 8, 128+37, s.point.y - m_2D.getLocation().y + 16);
	}
}
