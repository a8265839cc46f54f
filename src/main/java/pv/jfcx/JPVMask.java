package pv.jfcx;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes its input through a mask. Mask characters: # digit, @ letter, &amp; letter
 * or space, ? digit or letter, % digit, letter or space, * any character, ^ letter (shown in upper
 * case), | letter (shown in lower case), ! anything but a digit, letter or space. Any other mask
 * character is shown as it is and skipped when typing. Open places show the prompt character.
 * With an empty mask the field takes any text.
 */
public class JPVMask extends JPVEdit {
	static final String PLACES = "#@&?%*^|!";
	String m_mask = "";
	char m_prompt = '_';
	boolean m_whole;

	public JPVMask() {
		this("");
	}

	public JPVMask(String mask) {
		((AbstractDocument) getDocument()).setDocumentFilter(new Filter());
		setMask(mask);
	}

	public String getMask() {
		return m_mask;
	}

	/** The text already there is fitted into the new mask. */
	public void setMask(String mask) {
		String old = super.getText();
		m_mask = mask == null ? "" : mask;
		setText(old);
	}

	public void setPromptChar(String prompt) {
		char old = m_prompt;
		m_prompt = prompt == null || prompt.length() == 0 ? ' ' : prompt.charAt(0);
		char[] t = super.getText().toCharArray();
		for (int i = 0; i < t.length && i < m_mask.length(); i++)
			if (isPlace(i) && t[i] == old)
				t[i] = m_prompt;
		setText(new String(t));
	}

	/** Puts the characters of t into the places of the mask, in order; a space leaves a place open. */
	public void setText(String t) {
		m_whole = true;
		try {
			super.setText(fit(t == null ? "" : t));
		} finally {
			m_whole = false;
		}
	}

	String fit(String s) {
		if (m_mask.length() == 0)
			return s;
		StringBuffer b = new StringBuffer();
		int j = 0;
		for (int i = 0; i < m_mask.length(); i++) {
			char m = m_mask.charAt(i), c = m_prompt;
			if (!isPlace(i)) {
				if (j < s.length() && s.charAt(j) == m)
					j++;
				c = m;
			}
			else
				while (j < s.length()) {
					char t = s.charAt(j++), a = accept(m, t);
					if (t == ' ' || t == m_prompt || a != 0) {
						c = a != 0 ? a : m_prompt;
						break;
					}
				}
			b.append(c);
		}
		return b.toString();
	}

	boolean isPlace(int i) {
		return PLACES.indexOf(m_mask.charAt(i)) >= 0;
	}

	/** The character as it is kept at a place of mask character m, or 0 if the place refuses it. */
	static char accept(char m, char c) {
		boolean ld = Character.isLetterOrDigit(c);
		switch (m) {
		case '#': return Character.isDigit(c) ? c : 0;
		case '@': return Character.isLetter(c) ? c : 0;
		case '&': return Character.isLetter(c) || c == ' ' ? c : 0;
		case '?': return ld ? c : 0;
		case '%': return ld || c == ' ' ? c : 0;
		case '^': return Character.isLetter(c) ? Character.toUpperCase(c) : 0;
		case '|': return Character.isLetter(c) ? Character.toLowerCase(c) : 0;
		case '!': return !ld && c != ' ' ? c : 0;
		default: return c;
		}
	}

	/**
	 * Typing overwrites the places from the caret on, or from the first open place before it;
	 * deleting opens them again.
	 */
	class Filter extends DocumentFilter {
		public void insertString(FilterBypass fb, int off, String s, AttributeSet a) throws BadLocationException {
			replace(fb, off, 0, s, a);
		}

		public void remove(FilterBypass fb, int off, int len) throws BadLocationException {
			replace(fb, off, len, "", null);
		}

		public void replace(FilterBypass fb, int off, int len, String s, AttributeSet a) throws BadLocationException {
			if (m_whole || m_mask.length() == 0) {
				fb.replace(off, len, s, a);
				return;
			}
			char[] t = fb.getDocument().getText(0, fb.getDocument().getLength()).toCharArray();
			for (int i = off; i < off + len && i < t.length; i++)
				if (isPlace(i))
					t[i] = m_prompt;
			int p = off;
			for (int i = 0; i < off && i < t.length && s != null && s.length() > 0; i++)
				if (isPlace(i) && t[i] == m_prompt) {
					p = i;
					break;
				}
			int first = p;
			for (int k = 0; s != null && k < s.length(); k++) {
				char c = s.charAt(k);
				while (p < t.length && !isPlace(p) && m_mask.charAt(p) != c)
					p++;
				if (p >= t.length)
					break;
				if (!isPlace(p)) {
					p++;
					continue;
				}
				char ok = accept(m_mask.charAt(p), c);
				if (ok == 0) {
					Toolkit.getDefaultToolkit().beep();
					break;
				}
				t[p++] = ok;
			}
			int end = Math.min(t.length, Math.max(p, off + len));
			fb.replace(first, end - first, new String(t, first, end - first), a);
			setCaretPosition(p);
		}
	}
}
