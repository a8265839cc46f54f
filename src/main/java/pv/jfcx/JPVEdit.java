package pv.jfcx;

import java.awt.AWTEventMulticaster;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that tells its TextListeners of every change of its text made by the user (not of
 * those made through setText), after the change, so a listener may set the text again.
 */
public class JPVEdit extends JTextField {
	TextListener m_tLs;
	boolean m_set;

	public JPVEdit() {
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireTextChange();
			}

			public void removeUpdate(DocumentEvent e) {
				fireTextChange();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	public synchronized void addTextListener(TextListener l) {
		m_tLs = AWTEventMulticaster.add(m_tLs, l);
	}

	public synchronized void removeTextListener(TextListener l) {
		m_tLs = AWTEventMulticaster.remove(m_tLs, l);
	}

	/** Takes the focus only while request-focus is enabled. */
	public void requestFocus() {
		if (isRequestFocusEnabled())
			super.requestFocus();
	}

	/** The caret keeps its place (within the new text). */
	public void setText(String t) {
		int pos = getCaretPosition();
		m_set = true;
		try {
			super.setText(t);
			setCaretPosition(Math.min(pos, getDocument().getLength()));
		} finally {
			m_set = false;
		}
	}

	void fireTextChange() {
		if (m_tLs == null || m_set)
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_tLs != null)
					m_tLs.textValueChanged(new TextEvent(JPVEdit.this, TextEvent.TEXT_VALUE_CHANGED));
			}
		});
	}

	/** 0 = left, 1 = centre, 2 = right. */
	public void setAlignment(int align) {
		setHorizontalAlignment(align == 1 ? CENTER : align == 2 ? RIGHT : LEFT);
	}

	/** 0 = no border; any other style keeps the look's text-field border. */
	public void setBorderStyle(int style) {
		setBorder(style == 0 ? BorderFactory.createEmptyBorder() : UIManager.getBorder("TextField.border"));
	}
}
