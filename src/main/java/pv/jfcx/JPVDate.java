package pv.jfcx;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * A date field. The low two bits of m_5 give the order of the parts (0 month-day-year, 1
 * day-month-year, 2 year-month-day), bit 0x2000 of m_4 a two-digit year, m_chSep the separator.
 * Typed text is read as a date on every change (getDate is null while it is not one); on focus
 * loss the text is written again in the format.
 */
public class JPVDate extends JPVEdit {
	protected int m_4 = 0x2000, m_5;
	protected char m_chSep = '/';
	/** The text the field shows. */
	protected String m_text = "";
	Date m_date;
	boolean m_show;

	public JPVDate() {
		this(null, true);
	}

	/** modified is taken for the callers' sake; the field keeps no modified state. */
	public JPVDate(Date value, boolean modified) {
		m_date = value;
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary())
					showText(buildText());
			}
		});
		showText(buildText());
	}

	/** Reads the date from the text at each change, except while the field writes it itself. */
	void fireTextChange() {
		super.fireTextChange();
		if (m_show)
			return;
		m_text = getText();
		String s = m_text.trim();
		ParsePosition pp = new ParsePosition(0);
		SimpleDateFormat f = format();
		f.setLenient(false);
		m_date = s.length() == 0 ? null : f.parse(s, pp);
		if (pp.getIndex() < s.length())
			m_date = null;
	}

	void showText(String text) {
		m_show = true;
		try {
			m_text = text;
			setText(text);
		} finally {
			m_show = false;
		}
	}

	/** Shows m_text when a subclass has built it after this class's constructor. */
	public void addNotify() {
		super.addNotify();
		if (!m_text.equals(getText()))
			showText(m_text);
	}

	SimpleDateFormat format() {
		String y = (m_4 & 0x2000) != 0 ? "yy" : "yyyy", s = "'" + m_chSep + "'";
		switch (m_5 & 3) {
		case 1: return new SimpleDateFormat("dd" + s + "MM" + s + y);
		case 2: return new SimpleDateFormat(y + s + "MM" + s + "dd");
		default: return new SimpleDateFormat("MM" + s + "dd" + s + y);
		}
	}

	/** The date in the field's format, or "" without a date. */
	protected String buildText() {
		return m_date == null ? "" : format().format(m_date);
	}

	/** 0 month-day-year, 1 day-month-year, 2 year-month-day (always with the full year). */
	public void setFormat(int format) {
		m_5 = (m_5 & ~3) | (format & 3);
		if ((format & 3) == 2)
			m_4 &= ~0x2000;
		showText(buildText());
	}

	public String getSeparator() {
		return String.valueOf(m_chSep);
	}

	public Date getDate() {
		return m_date;
	}

	public void setDate(Date date) {
		m_date = date;
		showText(buildText());
	}

	/** Tells the action listeners that the date has been committed. */
	public void fireChange() {
		postActionEvent();
	}
}
