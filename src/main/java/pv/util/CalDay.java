package pv.util;

import java.util.Vector;

/**
 * The custom lines of one calendar day. m_count is their number; m_first is the first one shown
 * when a day cell has fewer places than lines.
 */
public class CalDay {
	public int m_count, m_first;
	Vector m_items = new Vector();

	public void add(String line) {
		m_items.add(line);
		m_count = m_items.size();
	}

	/** Line i, or null when there is none. */
	public String itemAt(int i) {
		return i >= 0 && i < m_count ? (String) m_items.get(i) : null;
	}

	/** All lines in one, separated by spaces. */
	public String toString() {
		return String.join(" ", m_items);
	}
}
