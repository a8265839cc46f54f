/*
 * Shows a fixed-size frame that stacks tool panels at the same bounds and lets one at a time be
 * seen, switching between them through a strip of hand-painted tabs. addPanel stores each panel in
 * m_tools in tab order and makes the first one current. processMouseEvent maps a press in the tab
 * strip to an index in m_tools and swaps m_panel, and paint redraws the strip from m_tools and
 * m_panel. Closing the window or pressing Close disposes the frame.
 */
package pv.jfcx.chart;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pv.util.PVImage;
import pv.util.TabBorder;

//---------------------------------------------------------------------------
// JPVChartToolFrame
//    A floating AWT frame with tabbed Panels for getting at chart parameters.
public class JPVChartToolFrame extends Frame implements ActionListener {
	/**
	 * Panels in tab order; a panel's index here is also its tab position, each tab being 100
	 * pixels wide.
	 */
	transient Vector m_tools = new Vector(3);
	/**
	 * Currently visible panel, null until the first addPanel call.
	 */
	transient Panel m_panel = null;
	/**
	 * When true, the selected tab's label also gets a white copy drawn one pixel up and to the
	 * left of the normal label.
	 */
	boolean m_3D = true;
	/**
	 * Passed unchanged to TabBorder.draw for every tab.
	 */
	int m_border = 15;

	/** constructor **/
	public JPVChartToolFrame( ) {
	  super("Charting Tools");

	  setFont( new Font("Dialog", Font.BOLD, 12) );
	  // With no layout manager, the Close button and every panel keep the explicit bounds set on
	  // them.
	  setLayout(null);
	  setResizable(false);
	  setVisible(false);

	  // Needed so processMouseEvent and processWindowEvent receive these events even though no
	  // listeners are registered for them.
	  enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);

	  Button button = new Button("Close");
	  button.setBounds(125, 565, 75, 25);
	  add(button);
	  button.addActionListener(this);
	}

	/** addPanel **/
	void addPanel( String name, Panel panel ) {
		if (panel==null) return;
		// Recolors the panel tree from the frame's colors once, at add time; later color changes
		// on the frame are not passed on.
		fix(panel);

		panel.setBounds(0,55,365,510);
		// Only the first panel added starts visible and current; later ones stay hidden until
		// their tab is pressed.
		if (m_tools.size()==0) {
			panel.setVisible(true);
      m_panel = panel;
    }
    else
			panel.setVisible(false);

		panel.setName(name);
		m_tools.addElement(panel);
		add(panel);
	}

	/** action method  **/
	public void actionPerformed( ActionEvent e ) {
		// Only the Close button reports to this listener, so any Button source closes the frame.
		if (e.getSource() instanceof Button)
			dispose();
	}

	/** processWindowEvent method **/
	protected void processWindowEvent( WindowEvent e ) {
		super.processWindowEvent(e);
		if (e.getID()==WindowEvent.WINDOW_CLOSING)
			dispose();
	}

	/** processMouseEvent method **/
	protected void processMouseEvent(MouseEvent e) {
		// Example: a press at x=210 gives (210-4)/100 = 2, the third tab. Integer division
		// truncates toward zero, so x from 1 to 4 would also give 0; the x<=4 test below rejects
		// those.
		int index = (e.getX()-4)/100;
		// Acts only on a press inside the tab strip (y 25 to 52) over an existing tab, and ignores
		// it when the modifier mask is exactly 4.
		if (e.getModifiers()==4 || e.getY()>52 || e.getY()<25 || e.getID()!=MouseEvent.MOUSE_PRESSED || index>=m_tools.size() || e.getX()<=4) return;

		Panel p = (Panel)m_tools.elementAt(index);
		if ( m_panel==p ) return;

		m_panel.setVisible(false);

    m_panel = p;
    m_panel.setVisible(true);
    m_panel.invalidate();
    repaint();
	}

	/** paint method **/
	public void paint(Graphics g) {
    if (g==null) return;
    g.setColor(Color.lightGray);
    g.fillRect(0,0,365,70);
    g.setFont(this.getFont());

    int x=0;

    // draw the tab surface
    g.setColor(Color.darkGray);
    g.drawLine(0,54,365,54);

    for (  int i=0; i<m_tools.size();i++ ) {
    	 // Tab i spans x = 4+i*100 to 103+i*100; the selected tab uses the plain background, the
    	 // others a shade from PVImage.shift.
    	 boolean bSelected = m_panel==(Panel)m_tools.elementAt(i);
       TabBorder.draw(g,new Rectangle(4+i*100,29,99,47),m_border,(bSelected)?getBackground():PVImage.shift(getBackground(),0),true,14);
       // Unselected tabs get the line at y=54 redrawn under them, so only the selected tab appears
       // open onto the panel below.
       if (!bSelected)
	     {
	       g.setColor(Color.darkGray);
	       g.drawLine(4+i*100,54,(i+1)*100+4,54);
       }
	     else if (m_3D)
			 {
        g.setColor(Color.white);
				g.drawString(((Panel)m_tools.elementAt(i)).getName(), 13+i*100, 48);
       }

       g.setColor(getForeground());
       g.drawString( ((Panel)m_tools.elementAt(i)).getName(), 14+i*100, 49 );
	  }

	  // clear the bottom
	  g.setColor(getBackground());
	  g.fillRect(0,525,365,55);
  }

  /** adjust the colors **/
	void fix( Container c ) {
	  // Walks children from last to first, recursing into AWT and Swing panels; only labels, radio
	  // buttons and check boxes get the frame's colors, other components keep their own.
	  int j = c.getComponentCount();
	  c.setBackground( this.getBackground() );
	  c.setForeground( this.getForeground() );
	  while (j-->0) {
	    Component comp = c.getComponent(j);
	    if (comp instanceof Panel || comp instanceof JPanel)
	      fix((Container)comp);
	    else if ( comp instanceof JLabel || comp instanceof JRadioButton || comp instanceof JCheckBox ) {
	      comp.setBackground( this.getBackground() );
	      comp.setForeground( this.getForeground() );
	    }
	  }
	}
}
