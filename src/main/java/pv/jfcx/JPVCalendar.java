package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.UIManager;

import pv.util.CalDay;

/**
 * A month calendar (m_iNum months side by side). The title line has "&lt;" and "&gt;" to page and
 * opens a list of the months; pressing a day selects it and fires an ActionEvent. Days may hold
 * custom lines (addItem), shown under the day number in m_iCNum places.
 * <p>
 * A day is known by its hit code, (year * 12 + month) * 32 + day. m_iCurM is the selected month
 * as year * 12 + month; the months shown start at m_iCurM rounded down to a multiple of m_iNum.
 * m_3: bits 0-5 lines per custom line, bit 16 lines sit at the bottom of the places when fewer,
 * bit 19 one line per place (else all lines of a day in one). m_4 bit 24: hitTest also sets
 * m_iLSel to the line of the day cell hit (0 = the day number); otherwise m_iLSel is the month
 * marked in the open list. m_iCTop - 2 is the cell line where the custom lines start.
 */
public class JPVCalendar extends JComponent {
	protected int m_iCurM, m_iNum = 1, m_iLSel = -1, m_hit = -1, m_3 = (1 << 19) | 1, m_4, m_iCTop = 3, m_iCNum = 2;
	protected ActionListener m_aLs;
	int m_day;
	boolean m_simple, m_list;
	Hashtable m_days = new Hashtable();

	/** simple: flat day cells, else raised ones. */
	public JPVCalendar(boolean simple) {
		m_simple = simple;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setOpaque(true);
		setBackground(Color.white);
		setForeground(Color.black);
		setFont(UIManager.getFont("Label.font"));
		setDate(new Date());
	}

	public synchronized void addActionListener(ActionListener l) {
		m_aLs = AWTEventMulticaster.add(m_aLs, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		m_aLs = AWTEventMulticaster.remove(m_aLs, l);
	}

	public Date getDate() {
		Calendar c = first(m_iCurM);
		c.set(Calendar.DATE, Math.min(m_day, c.getActualMaximum(Calendar.DATE)));
		return c.getTime();
	}

	public void setDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		m_iCurM = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
		m_day = c.get(Calendar.DATE);
		repaint();
	}

	/** Adds a custom line to a day. */
	public void addItem(Date day, String line) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		Integer k = Integer.valueOf(code(c));
		if (m_days.get(k) == null)
			m_days.put(k, new CalDay());
		((CalDay) m_days.get(k)).add(line);
		repaint();
	}

	/** The custom lines of the day with this hit code, or null. */
	public CalDay calDay(int hit) {
		return (CalDay) m_days.get(Integer.valueOf(hit));
	}

	public boolean isListOpened() {
		return m_list;
	}

	static Calendar first(int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(month / 12, month % 12, 1);
		return c;
	}

	static int offset(Calendar c) {
		return (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
	}

	static int code(Calendar c) {
		return (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH)) * 32 + c.get(Calendar.DATE);
	}

	int lineHeight() {
		return getFontMetrics(getFont()).getHeight() + 2;
	}

	int page() {
		return m_iCurM / m_iNum * m_iNum;
	}

	/**
	 * The hit code of the day at x, y; -2 for "&lt;", -3 for "&gt;", -4 for the rest of the title, -1
	 * for nothing. other: the days of the next and previous months in the first and last rows count.
	 */
	public int hitTest(int x, int y, boolean other) {
		int lh = lineHeight(), bw = Math.max(1, getWidth() / m_iNum), b = Math.min(x / bw, m_iNum - 1);
		int cw = Math.max(1, bw / 7), ch = Math.max(1, (getHeight() - 2 * lh) / 6);
		if (y < lh)
			return x < lh ? -2 : x >= getWidth() - lh ? -3 : -4;
		int r = (y - 2 * lh) / ch, c = (x - b * bw) / cw;
		if (y < 2 * lh || r > 5 || c > 6)
			return -1;
		Calendar cal = first(page() + b);
		int month = cal.get(Calendar.MONTH);
		cal.add(Calendar.DATE, r * 7 + c - offset(cal));
		if (!other && cal.get(Calendar.MONTH) != month)
			return -1;
		if ((m_4 & (1 << 24)) != 0)
			m_iLSel = (y - 2 * lh - r * ch) / lh;
		return code(cal);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
			if (m_list) {
				int i = e.getY() / lineHeight() - 1;
				if (i >= 0 && i < 12 && e.getX() < getWidth() / m_iNum)
					m_iCurM = m_iCurM / 12 * 12 + i;
				m_list = false;
			} else {
				int h = hitTest(e.getX(), e.getY(), true);
				if (h == -2 || h == -3)
					m_iCurM += h == -2 ? -m_iNum : m_iNum;
				else if (h == -4) {
					m_list = true;
					m_iLSel = m_iCurM % 12;
				} else if (h >= 0) {
					m_hit = h;
					m_iCurM = h / 32;
					m_day = h % 32;
					if (m_aLs != null)
						m_aLs.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DateFormat.getDateInstance().format(getDate())));
				}
			}
			repaint();
		}
		super.processMouseEvent(e);
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		FontMetrics fm = getFontMetrics(getFont());
		int cw = m_iCNum > 0 ? 10 * fm.charWidth('0') : fm.stringWidth("000") + 8;
		return new Dimension(m_iNum * 7 * cw, lineHeight() * (2 + 6 * (1 + m_iCNum * (m_3 & 63))));
	}

	protected void paintComponent(Graphics g) {
		int lh = lineHeight(), bw = getWidth() / m_iNum, cw = bw / 7, ch = (getHeight() - 2 * lh) / 6, sel = m_iCurM * 32 + m_day;
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int a = fm.getAscent() + 1;
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		String[] wd = new DateFormatSymbols().getShortWeekdays();
		for (int b = 0; b < m_iNum; b++) {
			Calendar cal = first(page() + b);
			String t = new SimpleDateFormat("MMMM yyyy").format(cal.getTime());
			g.setColor(getForeground());
			g.drawString(t, b * bw + (bw - fm.stringWidth(t)) / 2, a);
			for (int c = 0; c < 7; c++)
				g.drawString(wd[(cal.getFirstDayOfWeek() - 1 + c) % 7 + 1], b * bw + c * cw + 2, lh + a);
			int month = cal.get(Calendar.MONTH);
			cal.add(Calendar.DATE, -offset(cal));
			for (int i = 0; i < 42; i++, cal.add(Calendar.DATE, 1)) {
				Graphics cg = g.create(b * bw + i % 7 * cw, 2 * lh + i / 7 * ch, cw, ch);
				int code = code(cal);
				cg.setColor(code == sel ? new Color(184, 207, 229) : getBackground());
				cg.fillRect(0, 0, cw, ch);
				if (!m_simple)
					cg.draw3DRect(0, 0, cw - 1, ch - 1, true);
				cg.setColor(cal.get(Calendar.MONTH) == month ? getForeground() : Color.gray);
				cg.drawString(String.valueOf(cal.get(Calendar.DATE)), 2, a);
				CalDay cd = calDay(code);
				int shift = cd != null && (m_3 & (1 << 16)) != 0 && cd.m_count < m_iCNum ? m_iCNum - cd.m_count : 0;
				for (int s = 0; cd != null && s < m_iCNum; s++) {
					t = (m_3 & (1 << 19)) == 0 ? (s == 0 ? cd.toString() : null) : cd.itemAt(cd.m_first + s - shift);
					if (t != null)
						cg.drawString(t, 2, (m_iCTop - 2 + s * (m_3 & 63)) * lh + a);
				}
				cg.dispose();
			}
		}
		g.setColor(getForeground());
		g.drawString("<", 4, a);
		g.drawString(">", getWidth() - lh + 4, a);
		if (m_list) {
			String[] mn = new DateFormatSymbols().getMonths();
			for (int i = 0; i < 12; i++) {
				g.setColor(i == m_iLSel ? new Color(184, 207, 229) : getBackground());
				g.fillRect(0, (i + 1) * lh, bw, lh);
				g.setColor(getForeground());
				g.drawString(mn[i], 4, (i + 1) * lh + a);
			}
		}
	}
}
