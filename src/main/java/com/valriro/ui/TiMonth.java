/*
 * A Swing text field for entering a year and month as two digit groups around a separator, with a
 * four-digit year when dateFormat is 1 and a three-digit year otherwise. The key listener sends
 * each key press to this_keyPressed, which edits the text by hand and then calls textChange to
 * keep exactly one separator, move a surplus year digit into the month and cap the month at 12. On
 * Enter or focus loss, setDataText checks the value, zero-pads it and stores it in lastChanged, or
 * restores lastChanged when the value is invalid. getValueString and setValueString convert
 * between the displayed text and a form with no separator.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

public class TiMonth extends JTextField {
	boolean actionFireable = false;
	boolean caretUpdateFireable = false;
	boolean keyinPass = false;
	int dateFormat = 1; // 1 = yyyyMM, otherwise yyyMM
	String separator = "/";

	/**
	 * Latest text written after a key edit or textChange; assigned but not read in this class.
	 */
	String dateString = " "+separator+" ";
	/**
	 * Last text that setDataText accepted; invalid input is reverted to it.
	 */
	String lastChanged = " "+separator+" ";
	private boolean showOnly;
	private boolean keyField;
	char keyin = ' ';
	/**
	 * Parts stored by textChange and setDataText; textChange compares the freshly split year with
	 * year to decide whether the year part changed.
	 */
	String year = " ";
	String month = " ";
	String day = " ";

	int innerYear = 0;
	int innerMonth = 0;
	int innerDay = 0;

	public TiMonth() {
		// The document must stay a TiResetDoc, because setText casts getDocument() to it.
		super(new TiResetDoc(), "", 10);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(int format) {
		dateFormat = format;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public boolean isKeyField() {
		return keyField;
	}

	public boolean isShowOnly() {
		return showOnly;
	}

	public void setKeyField(boolean keyField) {
		this.keyField = keyField;
		// A show-only field keeps its grey background; the key-field colour is only applied while
		// editable.
		if (!showOnly) {
			if (keyField)
				setBackground(new Color(203, 236, 255));
			else
				setBackground(new Color(255, 255, 255));
		}

	}

	public void setShowOnly(boolean showOnly) {
		this.showOnly = showOnly;
		if (showOnly) {
			setBackground(new Color(220, 220, 220));
			setEnabled(false);
		} else {
			setBackground(new Color(255, 255, 255));
			setEnabled(true);
			// Re-applies the key-field colour that the white background above just overwrote.
			setKeyField(isKeyField());
		}
	}

	/**
	 * The caret listener forwards to this_caretUpdate, which does nothing.
	 */
	private void jbInit() throws Exception {
		this.addCaretListener(new TiMonthCaretListener(this));
		this.setCaretPosition(0);
		this.addKeyListener(new TiMonthKeyListener(this));
		this.addFocusListener(new TiMonthFocusListener(this));
	}

	/**
	 * An empty field gets the blank " / " template so that the separator is present while typing.
	 */
	void this_focusGained(FocusEvent e) {
		if (getText().equals("")) {
			setText(" "+separator+" ");
			setCaretPosition(0);
		}
	}

	/**
	 * The action fires only when setDataText accepted the text, either as a valid value or as a
	 * cleared field.
	 */
	void this_focusLost(FocusEvent e) {
		if (setDataText())
			fireActionPerformed();
	}

	/**
	 * Every text change, including this class's own, goes through the document's reset method
	 * rather than the inherited setText.
	 */
	public void setText(String t) {
		TiResetDoc doc = (TiResetDoc) getDocument();
		doc.reset(t);
	}

	/**
	 * Digit keys are recognised by key code on both the number row and the numeric keypad, and the
	 * inserted character comes from getKeyChar.
	 */
	void this_keyPressed(KeyEvent e) {
		String oldString = getText();
		StringBuffer sb = new StringBuffer(oldString);
		String newString = sb.toString();

		int pos = getCaretPosition();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		if (selStart > selEnd) {
			int temp = selStart;
			selStart = selEnd;
			selEnd = temp;
		}
		if (selStart != selEnd) {
			String selectString = oldString.substring(selStart, selEnd);
			// With everything selected, Delete or Backspace restores the template, and a digit
			// restarts the text as that digit plus the separator, with the caret after the digit.
			if (selStart == 0 && selEnd == oldString.length()) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					setText(" "+separator+" ");
					setCaretPosition(0);
				} else if ((e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
						(e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)) {
					setText(String.valueOf(e.getKeyChar())+separator+" ");
					setCaretPosition(1);
				}
				return;
			}
			// A selection inside one part is deleted or replaced by the digit; a selection that
			// spans the separator ignores the key, so the separator cannot be removed this way.
			if (selectString.indexOf(separator) == -1) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					sb.delete(selStart, selEnd);
					newString = sb.toString();
					setText(newString);
					setCaretPosition(selStart);
				} else if ((e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
						(e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)) {
					sb.delete(selStart, selEnd);
					sb.insert(selStart, e.getKeyChar());
					newString = sb.toString();
					setText(newString);
					setCaretPosition(selStart + 1);
				}
				return;
			}
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			if (pos != oldString.length()) {
				sb.deleteCharAt(getCaretPosition());
				// Deleting the separator puts it straight back, so Delete on the separator leaves
				// the text unchanged.
				if (oldString.substring(pos, pos + 1).equals(separator))
					sb.insert(pos, separator);
			}
			newString = sb.toString();
			setText(newString);
			setCaretPosition(pos);
			this.dateString = newString;
			this.textChange();
		} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			if (pos > 0) {
				sb.deleteCharAt(getCaretPosition() - 1);
				// As with Delete, Backspace on the separator leaves the text unchanged.
				if (oldString.substring(pos - 1, pos).equals(separator))
					sb.insert(pos - 1, separator);
			}
			newString = sb.toString();
			setText(newString);
			if (pos > 0) setCaretPosition(pos - 1);
			else setCaretPosition(pos);
			this.dateString = newString;
			this.textChange();
		} else if (String.valueOf(e.getKeyChar()).equals(separator)) {
			// Typing the separator just before the existing one only moves the caret past it; the
			// text is not changed.
			if (pos != oldString.length()) {
				if (oldString.substring(pos, pos + 1).equals(separator)) {
					sb.insert(pos, separator);
					setCaretPosition(pos + 1);
				}
			}

		} else if ((e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9) ||
				(e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)) {

			sb.insert(pos, e.getKeyChar());
			newString = sb.toString();
			this.keyinPass = true;
			this.keyin = e.getKeyChar();

			setText(newString);
			setCaretPosition(pos + 1);
			this.dateString = newString;
			this.textChange();
		} else {
			this.keyinPass = false;
			this.keyin = e.getKeyChar();
		}
		// Enter validates and pads the value but does not fire an action event; only focus loss
		// fires one.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			setDataText();
		}

	}

	void this_caretUpdate(CaretEvent e) {

	}

	/**
	 * Normalises the text after each edit and rebuilds it from the year and month fields. For
	 * example, with a four-digit year, typing a fifth year digit so that the text is "12345/ "
	 * leaves the caret at the separator (index 5). The fifth digit then moves into the month
	 * ("5"), the year becomes "1234", the text becomes "1234/5" and the caret moves to index 6.
	 */
	void textChange() {
		int yearLength = 3;
		if (dateFormat == 1)
			yearLength = 4;
		int position = getCaretPosition();
		int change = -1;
		int index = -1;
		int firstSeparator = -1;
		int secondSeparator = -1;
		int separatorCount = 0;
		String tempText = getText();
		if (TiMonth.getSeparatorCount(tempText, separator) == 1) {
			String[] spl = split(tempText, separator);
			int[] spIndex = TiMonth.getSeparatorIndex(tempText, separator);
			String yy = spl[0].trim().equals("") ? " " : spl[0];
			String mm = spl[1].trim().equals("") ? " " : spl[1];
			if (!yy.equals(year))
				change = 0;
			else
				change = 1;
			switch (change) {
			case 0:
				// Up to yearLength digits are accepted as the year without change.
				if (yy.trim().length() < yearLength + 1) {
					yy = "".equals(yy.trim()) ? " " : yy.trim();
					year = yy;
					break;
				}
				// a digit typed past the year length moves over to the month
				if (position == spIndex[0]) {
					position++;
					mm = yy.substring(yearLength, yearLength + 1) + mm.trim();
				}
				yy = yy.substring(0, yearLength);
				year = yy.trim();
				break;
			case 1:
				break;
			}
			try {
				// Months above 12 are clamped. "15" becomes "12", and "123" becomes "12" because
				// its first two digits are below 13. A three-digit value of 12 or less, such as
				// "012", is cut to its first two digits ("01"). The caret moves back one place
				// when it was past the second month digit.
				if (Integer.parseInt(mm.trim()) > 12) {
					if (position > spIndex[0] + 3)
						position--;
					if (mm.trim().length() > 2) {
						if (Integer.parseInt(mm.trim().substring(0,2)) < 13)
							mm = mm.trim().substring(0, 2);
						else
							mm = "12";
					} else
						mm = "12";
				} else if (mm.trim().length() > 2) {
					if (position > spIndex[0] + 3)
						position--;
					if (Integer.parseInt(mm.trim().substring(0,2)) < 13)
						mm = mm.trim().substring(0, 2);
					else
						mm = "12";

				}
				month = mm.trim();
			} catch (NumberFormatException ex) {
				if ("".equals(mm.trim())) {
					mm = " ";
					month = " ";
				}
			}
		} else if ("".equals(tempText)) {
			this.year = " ";
			this.month = " ";
			this.day = " ";
		} else {
			try {
				// Text without exactly one separator is read as a year, so leading zeros are
				// dropped ("0012" becomes "12"). If parsing fails, the stored parts are kept.
				year = String.valueOf(Integer.parseInt(tempText.trim()));
				month = " ";
				day = " ";
			} catch (NumberFormatException ex1) {
			}
		}
		// Rebuilding from the stored parts always leaves exactly one separator in the text.
		tempText = year + separator + month;
		setText(tempText);
		this.dateString = tempText;
		// The caret is clamped because the rebuilt text may be shorter than before.
		setCaretPosition(Math.min(position, tempText.length()));
	}

	/**
	 * Returns true when the text is a valid year and month (year at least 1, month 1 to 12) or
	 * when both parts are blank. Text that is only spaces returns false and is left unchanged. For
	 * example, with a four-digit year, "12/3" becomes "0012/03" and the caret moves right by the
	 * three characters added.
	 */
	boolean setDataText() {
		int pos = getCaretPosition();
		boolean result = false;
		String tempText = getText();
		if ("".equals(getText().trim()))
			return result;
		String[] spl = split(tempText, separator);
		try {
			year = spl[0];
			month = spl[1];
			int yy = Integer.parseInt(spl[0]);
			int mm = Integer.parseInt(spl[1]);
			if (yy < 1)
				throw new Exception();
			if (mm < 1 || mm > 12)
				throw new Exception();
			if (dateFormat == 1) {
				// Only one of these padding branches can apply, because after padding the year
				// already has the full length. A year longer than the format is not padded or cut.
				if (4 - year.length() == 3) {
					year = "000" + year;
					pos += 3;
				}
				if (4 - year.length() == 2) {
					year = "00" + year;
					pos += 2;
				}
				if (4 - year.length() == 1) {
					year = "0" + year;
					pos += 1;
				}
			} else {
				if (3 - year.length() == 2) {
					year = "00" + year;
					pos += 2;
				}
				if (3 - year.length() == 1) {
					year = "0" + year;
					pos += 1;
				}
			}
			if (2 - month.length() == 1) {
				month = "0" + month;
				pos += 1;
			}
			lastChanged = year + separator + month;
			setText(lastChanged);
			result = true;
		} catch (Exception ex) {
			// A text without a separator makes spl[1] throw, and control comes here; it is treated
			// as blank only when the single part is blank.
			if (spl[0].trim().equals("") && (spl.length < 2 || spl[1].trim().equals(""))) {
				lastChanged = " "+separator+" ";
				setText(lastChanged);
				result = true;
			} else {
				setText(lastChanged);
				// After reverting, the caret stays wherever the reset left it instead of at the
				// old position.
				pos = getCaretPosition();
			}
		}
		setCaretPosition(pos);
		return result;
	}

	/**
	 * Validates first, so the displayed text may be padded or reverted as a side effect. It then
	 * returns year and month joined without the separator, or "" when the field is blank.
	 */
	public String getValueString() {
		setDataText();
		if (getText().equals(" "+separator+" ") || "".equals(getText().trim()))
			return "";
		String[] s = split(getText(), separator);
		return s[0] + s[1];
	}

	/**
	 * Expects exactly yearLength+2 characters. For example, "012305" shows as "0123/05". Other
	 * lengths clear the field to the template when focused and to empty text otherwise. The year
	 * and month fields are assigned before the range check, so a rejected value still changes them
	 * even though the text stays the same.
	 */
	public void setValueString(String m) {
		m = m.trim();
		int yearLength = 3;
		if (dateFormat == 1)
			yearLength = 4;
		if (m.length() != yearLength + 2) {
			if (hasFocus()) {
				setText(" "+separator+" ");
			} else {
				setText("");
			}
			return;
		}
		year = m.substring(0, yearLength);
		month = m.substring(yearLength, m.length());
		try {
			int yer = Integer.parseInt(year);
			int mon = Integer.parseInt(month);
			if (mon > 12 || mon <= 0 || yer <= 0)
				return;
			setText(year + separator + month);
		} catch (Exception ex) {
		}
	}

	/**
	 * Splits at every occurrence of the separator and keeps empty parts. "12/" gives ["12",""],
	 * "/5" gives ["","5"], "a//b" gives ["a","","b"], and "" gives an empty array.
	 */
	public static String[] split(String string, String separator) {
		Vector splitVector = new Vector();
		int index = -1;
		int i = 0;
		int separatorCount = 0;
		String temp = string;
		loop:
		while (i < string.length()) {
			index = string.indexOf(separator, i);
			if (index == -1) {
				temp = string.substring(i, string.length());
				splitVector.add(temp);
				break loop;
			} else {
				temp = string.substring(i, index);
				separatorCount++;
				splitVector.add(temp);
				i = index + separator.length();
				if (index == string.length() - 1) {
					splitVector.add("");
				}
			}
		}
		String[] splitArray = new String[splitVector.size()];
		for (int j = 0; j < splitVector.size(); j++) {
			splitArray[j] = (String) splitVector.get(j);
		}
		return splitArray;

	}

	/**
	 * Counts non-overlapping occurrences of the separator.
	 */
	public static int getSeparatorCount(String string, String separator) {
		int index = -1;
		int i = 0;
		int separatorCount = 0;
		String temp = string;
		loop:
		while (i < string.length()) {
			index = string.indexOf(separator, i);
			if (index == -1) {
				break loop;
			} else {
				temp = string.substring(i, index);
				separatorCount++;
				i = index + separator.length();
			}
		}
		return separatorCount;
	}

	public static int[] getSeparatorIndex(String string, String separator) {
		Vector indexVector = new Vector();
		int index = -1;
		int i = 0;
		int separatorCount = 0;
		String temp = string;
		loop:
		while (i < string.length()) {
			index = string.indexOf(separator, i);
			if (index == -1) {
				break loop;
			} else {
				temp = string.substring(i, index);
				separatorCount++;
				i = index + separator.length();
				// Records index + separator.length() - 1, the position of each separator's last
				// character. For a one-character separator that is the separator's own index, so "
				// / " gives [1].
				indexVector.add(new Integer(i - 1));
			}
		}
		int[] indexArray = new int[indexVector.size()];
		for (int j = 0; j < indexVector.size(); j++) {
			indexArray[j] = ((Integer) indexVector.get(j)).intValue();
		}
		return indexArray;

	}

}
