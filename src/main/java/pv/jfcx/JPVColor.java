/*
 * Shows a colour fill with its text centred on it and, on a click, a non-modal JColorChooser
 * window kept in m_dlg. Colour changes flow from the chooser's selection model through setColor
 * and fire to the listeners. A non-null m_dlg is what stops a second window from opening.
 */
package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A colour swatch with a text. A click opens a colour chooser window: each colour picked there is
 * sent to the action listeners as an ActionEvent with id 1; closing the window sends id 4 (after
 * Cancel the colour is the one it started with). Made with a colour, it opens its chooser by itself.
 */
public class JPVColor extends JComponent {
	Color m_color;
	String m_text = "";
	ActionListener m_aLs;
	/**
	 * The open chooser window, or null; it is set in showChooser and cleared only when that window
	 * closes.
	 */
	JDialog m_dlg;

	public JPVColor() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setBorder(BorderFactory.createRaisedBevelBorder());
	}

	public JPVColor(Color color) {
		this();
		m_color = color;
		// Deferred so the constructor returns first, letting the caller add listeners and place
		// the swatch before the window opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showChooser();
			}
		});
	}

	public Color getColor() {
		return m_color;
	}

	public void setColor(Color color) {
		m_color = color;
		repaint();
	}

	public void setText(String text) {
		m_text = text == null ? "" : text;
		repaint();
	}

	public synchronized void addActionListener(ActionListener l) {
		m_aLs = AWTEventMulticaster.add(m_aLs, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		m_aLs = AWTEventMulticaster.remove(m_aLs, l);
	}

	void fire(int id) {
		if (m_aLs != null)
			m_aLs.actionPerformed(new ActionEvent(this, id, m_text));
	}

	protected void paintComponent(Graphics g) {
		g.setColor(m_color != null ? m_color : getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		// Centres the baseline vertically: with height 20, ascent 12 and descent 3, the text sits
		// at y = 14.
		g.drawString(m_text, (getWidth() - fm.stringWidth(m_text)) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
	}

	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled())
			showChooser();
	}

	void showChooser() {
		if (m_dlg != null) {
			m_dlg.toFront();
			return;
		}
		// Kept for Cancel; a null colour opens the chooser at white.
		final Color old = m_color;
		final JColorChooser cc = new JColorChooser(old != null ? old : Color.white);
		cc.getSelectionModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setColor(cc.getColor());
				fire(1);
			}
		});
		// The swatch is the parent only while it is on screen. There is no OK action, so OK closes
		// with the last picked colour kept.
		m_dlg = JColorChooser.createDialog(isShowing() ? this : null, m_text, false, cc, null, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Restores the colour without firing id 1; listeners learn of it only through the
				// close event.
				setColor(old);
			}
		});
		m_dlg.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				m_dlg = null;
				fire(4);
			}
		});
		m_dlg.setVisible(true);
	}
}
