/*
 * Extends the date field with an arrow drawn in a 20-pixel right margin. A press there opens a
 * JPVCalendar in a popup, and the calendar's action closes the popup, sets the date and calls
 * fireChange.
 */
package pv.jfcx;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * A date field with a drop-down button at its right edge (20 pixels) that opens a calendar; the
 * day picked there becomes the date and fires the change.
 */
public class JPVDatePlus extends JPVDate {
	public JPVDatePlus() {
		this(null, true);
	}

	public JPVDatePlus(Date value, boolean modified) {
		super(value, modified);
		// The extra right inset keeps text out of the strip that processMouseEvent claims.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 20)));
		enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int x = getWidth() - 14, y = getHeight() / 2 - 2;
		g.setColor(getForeground());
		g.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { y, y, y + 5 }, 3);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getX() >= getWidth() - 20 && isEnabled() && isEditable()) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
				showCalendar();
			// Every mouse event in the strip is swallowed here, so the field itself never sees it.
			return;
		}
		super.processMouseEvent(e);
	}

	void showCalendar() {
		final JPVCalendar cal = new JPVCalendar(true);
		// With no custom-line places, the calendar's preferred size shrinks to the day numbers
		// only.
		cal.m_iCNum = 0;
		if (getDate() != null)
			cal.setDate(getDate());
		final JPopupMenu pop = new JPopupMenu();
		pop.add(cal);
		cal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pop.setVisible(false);
				setDate(cal.getDate());
				fireChange();
			}
		});
		pop.show(this, 0, getHeight());
	}
}
