/*
 * A date field built on the JPVDatePlus picker. When ROC mode is on, it overlays an inner JPVEdit
 * where the user types the year as the Gregorian year minus 1911, then a month and a day. Key
 * presses on the inner edit set keyPass, which decides whether the next text change is normalized
 * or rolled back to rocDateText. Normalizing keeps rocYear, rocMonth and rocDay in step with the
 * shown text. On focus loss or Enter, setDataText turns those parts into a Date and stores it
 * through setDate, which rewrites the ROC text from that Date. rightInpute holds the last accepted
 * text, and lastChanged gates fireChange; setValueString and getValueString exchange the value as
 * yyyyMMdd.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.Date;

import publics.Comm_System;

import pv.jfcx.JPVDatePlus;
import pv.jfcx.JPVEdit;

public class TiDatePlus extends JPVDatePlus {
	private boolean toROCDate = true;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPVEdit jPVEdit1 = new JPVEdit();
	String rocDateSeparator = "/";
	/**
	 * A single space marks an empty part; setDataText fails on it because Integer.parseInt does
	 * not trim.
	 */
	String rocYear = " ";
	String rocMonth = " ";
	String rocDay = " ";
	/**
	 * Text last written by normalization; the next edit is compared against it, and it is put back
	 * when a keystroke is rejected.
	 */
	String rocDateText = "";
	/**
	 * Holds the last accepted ROC text; it is restored after failed input and compared with
	 * lastChanged before firing a change.
	 */
	String adDateText = "";
	String rightInpute = "";

	boolean doFocus = true;

	char keyChar = ' ';
	/**
	 * Set by jPVEdit1_keyPressed before the matching text event; false makes
	 * jPVEdit1_textValueChanged undo the edit.
	 */
	boolean keyPass = false;
	/**
	 * True once a valid date is held; while true, focusGained keeps the shown date instead of
	 * resetting it to the blank template.
	 */
	boolean rocInputPass = false;
	private boolean keyField;
	private int align;

	/**
	 * jbInit adds the inner edit and setToROCDate(false) removes it again, so a new instance shows
	 * only the picker until ROC mode is turned on.
	 */
	public TiDatePlus() {
		try {
			this.setFormat(2);
			jbInit();
			setToROCDate(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isToROCDate() {
		return toROCDate;
	}

	public void setToROCDate(boolean toROCDate) {
		this.toROCDate = toROCDate;
		if (toROCDate)
			this.add(jPVEdit1, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 20), 0, 0));
		else
			this.remove(jPVEdit1);
		// Colors of the inner edit depend on toROCDate, so key-field and show-only styling are
		// re-applied after adding or removing it.
		setKeyField(keyField);
		setShowOnly(showOnly);
	}

	/**
	 * Wires the inner edit's key, focus and text events to the handlers below and forwards the
	 * outer component's focus and text events. The edit fills the grid cell but leaves a 20-pixel
	 * right inset uncovered.
	 */
	private void jbInit() throws Exception {
		jPVEdit1.setBorderStyle(0);
		jPVEdit1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				jPVEdit1_keyPressed(e);
			}
		});
		jPVEdit1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				jPVEdit1_focusGained(e);
			}

			public void focusLost(FocusEvent e) {
				jPVEdit1_focusLost(e);
			}
		});
		jPVEdit1.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				jPVEdit1_textValueChanged(e);
			}
		});
		this.setLayout(gridBagLayout1);
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}

			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});
		this.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				this_textValueChanged(e);
			}
		});
		this.add(jPVEdit1, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 20), 0, 0));
		setFont(Comm_System.Font_Style);

		setEditable(true);

		setRequestFocusEnabled(false);
	}

	/**
	 * Value of rightInpute at the last fireChange, so repeated commits of the same text fire only
	 * once.
	 */
	private String lastChanged = "";

	/*
	 * Normalizes the ROC date text typed into the edit field.
	 */
	void jPVEdit1_textValueChanged(TextEvent e) {
		rocDateSeparator = getSeparator();

		int change = -1;
		int index = -1;
		int firstSeparator = -1;
		int secondSeparator = -1;
		int separatorCount = 0;
		boolean caretPositionMoved = false;

		String tempText = "";

		// A rejected key, such as a letter, has already changed the text; restoring rocDateText
		// and moving the caret back one undoes that character.
		if (!keyPass) {
			jPVEdit1.setText(rocDateText);
			jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition() - 1);
		} else {
			tempText = jPVEdit1.getText();
			// Only the exact two-separator form is parsed part by part; any other text is treated
			// as empty or as a bare year.
			for (int i = 0; i < tempText.length(); i++)
				if (tempText.charAt(i) == rocDateSeparator.charAt(0))
					separatorCount++;

			if (separatorCount == 2) {
				/*
				 * Find which part (year, month or day) was changed
				 */
				for (int i = 0; i < tempText.length() - 1; i++) {

					// a minus sign is only allowed at the start
					if (tempText.charAt(i) == '-') {
						if (i != 0) {
							jPVEdit1.setText(rocDateText);
							jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition() - 1);
							return;
						}
					}

					if (tempText.charAt(i) != rocDateText.charAt(i)) {
						if (change == -1) {
							change = CHANGE_YEAR;
							index = i;
							if (secondSeparator != -1) {
								change = CHANGE_DAY;
							} else if (firstSeparator != -1) {
								change = CHANGE_MOUNTH;
							}
						}
					}
					if (tempText.charAt(i) == rocDateSeparator.charAt(0)) {
						if (firstSeparator == -1) {
							firstSeparator = i;
						} else {
							secondSeparator = i;
						}
					}
				}
				// No difference before the last character means the edit is at the end, which is
				// in the day.
				if (index == -1) {
					change = CHANGE_DAY;
					index = tempText.length() - 1;
				}
				// The loop stops before the last character, so a separator in that position is
				// never recorded; this covers an empty day.
				if (secondSeparator == -1)
					secondSeparator = tempText.length() - 1;
				String yy = tempText.substring(0, firstSeparator);
				String mm = tempText.substring(firstSeparator + 1,
						secondSeparator);
				String dd = tempText.substring(secondSeparator + 1, tempText
						.length());

				// normalize the changed part and every part after it
				switch (change) {
				case CHANGE_YEAR:
					/*
					 * Year: at most three digits, overflow moves to the month
					 */
					if (yy.trim().length() < 4) {
						if ("".equals(yy.trim())) {
							yy = " ";
						} else {
							yy = yy.trim();
						}
						rocYear = yy;
					} else {
						// With a fourth year digit typed just before the separator, it carries
						// into the month. For example, "112" plus 3 becomes year 112, month 3, and
						// the caret skips the separator.
						if (index == firstSeparator - 1) {
							jPVEdit1.setCaretPosition(jPVEdit1.getCaretPosition() + 1);
							caretPositionMoved = true;
							mm = yy.substring(3, 4) + mm.trim();
						}
						yy = yy.substring(0, 3);
						rocYear = yy.trim();
					}

				case CHANGE_MOUNTH:
					/*
					 * Month: at most 12, overflow moves to the day
					 */
					try {
						// A month over 12 typed at its end carries its last digit into the day.
						// For example, "1" plus 3 gives "13", which becomes month "01" with 3 put
						// in front of the day and the caret moved two places.
						if (Integer.parseInt(mm.trim()) > 12) {
							if (index == secondSeparator - 1) {
								if (mm.trim().length() > 2) {
									jPVEdit1.setCaretPosition(jPVEdit1
											.getCaretPosition() + 1);
									dd = mm.trim().substring(2, 3) + dd;

									if (Integer.parseInt(mm.trim().substring(0,
											2)) < 13) {
										mm = mm.trim().substring(0, 2);
									} else {
										mm = mm.trim().substring(0, 1);
									}
								} else {
									jPVEdit1.setCaretPosition(jPVEdit1
											.getCaretPosition() + 2);
									dd = mm.trim().substring(1, 2) + dd;
									mm = "0" + mm.trim().substring(0, 1);
								}

							} else {
								// A month over 12 from an edit elsewhere is cut back: three digits
								// keep the first two if they are under 13, or else zero plus the
								// first digit.
								if (mm.trim().length() > 2) {
									if (Integer.parseInt(mm.trim().substring(0,
											2)) < 13) {
										mm = mm.trim().substring(0, 2);
									} else {
										mm = "0" + mm.trim().substring(0, 1);
									}
								} else {
									mm = mm.trim().substring(0, 1);
								}
							}
						} else {
							// A three-digit month of 12 or less, such as "012" from typing 2 after
							// "01", moves its last digit into the day when typed at the end.
							// Otherwise it keeps the last two digits.
							if (mm.trim().length() > 2) {
								if (index == secondSeparator - 1) {
									jPVEdit1.setCaretPosition(jPVEdit1
											.getCaretPosition() + 1);
									dd = mm.trim().substring(2, 3) + dd;
									if (Integer.parseInt(mm.trim().substring(0,
											2)) < 13) {
										mm = mm.trim().substring(0, 2);
									} else {
										mm = mm.trim().substring(0, 1);
									}
								} else {
									mm = mm.trim().substring(
											mm.trim().length() - 2,
											mm.trim().length());

								}
							}
						}
						rocMonth = mm.trim();
					} catch (NumberFormatException ne) {
						if ("".equals(mm.trim())) {
							mm = " ";
							rocMonth = " ";
						}
					}
				case CHANGE_DAY:
					/*
					 * Day: at most two digits, capped at 31
					 */
					if (dd.trim().length() < 2) {
						if (dd.trim().length() < 1) {
							if ("".equals(dd.trim())) {
								dd = " ";
							} else {
								dd = dd.trim();
							}
							rocDay = dd;
							break;
						}
					} else {
						dd = dd.substring(0, 2);
					}
					try {
						if (Integer.parseInt(dd.trim()) < 32) {
							rocDay = dd.trim();
						} else {
							dd = "31";
							rocDay = dd;
						}

					} catch (NumberFormatException ne) {
					}
				}
			} else {
				if ("".equals(tempText)) {
					rocYear = " ";
					rocMonth = " ";
					rocDay = " ";
				} else {
					// Separators are gone, so the whole text is read as a year. For example, "105"
					// gives year 105 with blank month and day, and parseInt drops leading zeros.
					try {
						rocYear = String
								.valueOf(Integer.parseInt(tempText.trim()));
						rocMonth = " ";
						rocDay = " ";
					} catch (NumberFormatException ne) {
					}
				}
			}
			// Rebuilding from the parts keeps both separators present, and storing it in
			// rocDateText makes it the reference for the next edit.
			tempText = rocYear + rocDateSeparator + rocMonth + rocDateSeparator
					+ rocDay;
			jPVEdit1.setText(tempText);

			rocDateText = tempText;

		}

	}

	void jPVEdit1_focusGained(FocusEvent e) {
		rocDateSeparator = getSeparator();
		// Without an accepted date, the blank template is shown so that typing starts from the
		// two-separator form.
		if (!rocInputPass) {
			rocYear = " ";
			rocMonth = " ";
			rocDay = " ";
			jPVEdit1.setText(" " + rocDateSeparator + " " + rocDateSeparator
					+ " ");
			rocDateText = " " + rocDateSeparator + " " + rocDateSeparator + " ";

		}
	}

	void jPVEdit1_focusLost(FocusEvent e) {
		jPVEdit1.setRequestFocusEnabled(false);

		/*
		 * Apply the typed date; clear everything if it is not valid
		 */
		if (!setDataText()) {
			jPVEdit1.setText("");
			rocDateText = "";
			rocYear = " ";
			rocMonth = " ";
			rocDay = " ";
			rocInputPass = false;
			rightInpute = "";
			this.setDate(null);
		}

		jPVEdit1.setRequestFocusEnabled(true);
		if(!lastChanged.equals(rightInpute)){
			fireChange();
			lastChanged = rightInpute;
		}
			
	}

	void jPVEdit1_keyPressed(KeyEvent e) {
		// Allowed keys are minus, digits on either key row, Delete and Backspace. Any other key
		// makes the next text change get reverted.
		if (e.getKeyChar() == '-' || e.getKeyCode() >= KeyEvent.VK_NUMPAD0
				&& e.getKeyCode() <= KeyEvent.VK_NUMPAD9
				|| e.getKeyCode() >= KeyEvent.VK_0
				&& e.getKeyCode() <= KeyEvent.VK_9
				|| e.getKeyCode() == KeyEvent.VK_DELETE
				|| e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			keyPass = true;
		} else {
			keyPass = false;
		}

		// Enter commits and always fires a change, whereas focus loss fires only when the accepted
		// text changed.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			setDataText();
			fireChange();
			lastChanged = rightInpute;
		}

	}

	void this_focusGained(FocusEvent e) {
		// The outer component does not take focus requests itself and passes focus to the inner
		// edit.
		jPVEdit1.requestFocus();
	}

	void this_focusLost(FocusEvent e) {
	
	}

	/**
	 * Converts the parts to a Date. For example, year "112", month "3" and day "5" become 2023,
	 * month index 2, day 5. Calendar is lenient by default, so an out-of-range day rolls into the
	 * next month instead of throwing. It returns true only when a date was set.
	 */
	boolean setDataText() {
		boolean result = false;
		Date rocDate = new Date();
		Calendar calendar = Calendar.getInstance();
		rocDateSeparator = getSeparator();
		String inputText = "";
		try {

			// ROC year + 1911 = Gregorian year
			String yy = String.valueOf(Integer.parseInt(rocYear) + 1911);
			String mm = String.valueOf(Integer.parseInt(rocMonth));
			String dd = String.valueOf(Integer.parseInt(rocDay));

			inputText = yy + "/" + mm + "/" + dd;
			try {
				calendar.set(Integer.parseInt(yy), Integer.parseInt(mm) - 1,
						Integer.parseInt(dd));
				rocDate = calendar.getTime();
				rocInputPass = true;
				/*
				 * Pad the parts with zeros and set the text
				 */
				if (3 - rocYear.length() == 2)
					rocYear = "00" + rocYear;
				if (3 - rocYear.length() == 1)
					rocYear = "0" + rocYear;

				if (2 - rocMonth.length() == 1)
					rocMonth = "0" + rocMonth;

				if (2 - rocDay.length() == 1)
					rocDay = "0" + rocDay;

				jPVEdit1.setText(rocYear + rocDateSeparator + rocMonth
						+ rocDateSeparator + rocDay);

				rocDateText = rocYear + rocDateSeparator + rocMonth
						+ rocDateSeparator + rocDay;
				rightInpute = rocYear + rocDateSeparator + rocMonth
						+ rocDateSeparator + rocDay;

				this.setDate(rocDate);
				result = true;
			} catch (Exception e) {

				jPVEdit1.setText(rightInpute);
				rocDateText = rightInpute;
			}

		} catch (NumberFormatException ne) {
			// A blank template means the user cleared the field, so the Date is dropped and the
			// change fired here. lastChanged is updated so the focus-loss handler does not fire
			// again.
			if ((" " + rocDateSeparator + " " + rocDateSeparator + " ")
					.equals(rocDateText)) {
				this.setDate(null);
				rocInputPass = false;
				jPVEdit1.setText(" " + rocDateSeparator + " " + rocDateSeparator
						+ " ");
				rightInpute = "";
				fireChange();
				lastChanged = rightInpute;
			} else {
				// Partial input reverts to the last accepted text, and the parts are re-split from
				// it so they match what is shown.
				jPVEdit1.setText(rightInpute);
				rocDateText = rightInpute;
				restoreRocParts(rightInpute);
			}
		}

		return result;
	}

	private void restoreRocParts(String text) {
		// Quoting treats the separator literally, and the -1 limit keeps trailing empty parts.
		// Anything other than exactly three parts, including the empty string, yields blank parts.
		String[] parts = text.split(java.util.regex.Pattern.quote(rocDateSeparator), -1);
		boolean whole = parts.length == 3;
		rocYear = whole ? parts[0] : " ";
		rocMonth = whole ? parts[1] : " ";
		rocDay = whole ? parts[2] : " ";
	}

	/**
	 * Scans for '/' only and returns the ROC text followed by its year, month and day. For
	 * example, "2023/3/5" gives "112/03/05", 1911 gives year "000", and 1906 gives "-05". An
	 * unparsable year is left empty.
	 */
	String[] toRocDate(String s) {
		String[] result = new String[4];

		int firstSeparator = -1;
		int secondSeparator = -1;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '/') {
				if (firstSeparator == -1) {
					firstSeparator = i;
				} else {
					secondSeparator = i;
				}
			}
		}

		String yy = "";

		try {
			int y = Integer.parseInt(s.substring(0, firstSeparator)) - 1911;
			yy = String.valueOf(Math.abs(y));
			if (y < 0) {
				if (yy.length() == 3)
					yy = "-" + yy;
				if (3 - yy.length() == 2)
					yy = "-0" + yy;
				if (3 - yy.length() == 1)
					yy = "-" + yy;
			} else {
				if (3 - yy.length() == 2)
					yy = "00" + yy;
				if (3 - yy.length() == 1)
					yy = "0" + yy;
			}
		} catch (NumberFormatException ne) {
		}

		String mm = s.substring(firstSeparator + 1, secondSeparator);
		String dd = s.substring(secondSeparator + 1, s.length());

		if (2 - mm.length() == 1)
			mm = "0" + mm;
		if (2 - dd.length() == 1)
			dd = "0" + dd;

		result[0] = yy + "/" + mm + "/" + dd;
		result[1] = yy;
		result[2] = mm;
		result[3] = dd;

		return result;
	}

	/*
	 * Shows the date chosen in the component as ROC date text
	 */
	void this_textValueChanged(TextEvent e) {
		// Runs when the picker's own text changes, for example after choosing from its calendar.
		// It mirrors that date into the inner edit only when the edit has text.
		if (this.getDate() == null)
			return;
		if (!"".equals(jPVEdit1.getText())) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.getDate());

			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH) + 1;
			int dd = calendar.get(Calendar.DAY_OF_MONTH);

			String year = String.valueOf(yy);
			String month = String.valueOf(mm);
			String day = String.valueOf(dd);

			String s = year + this.getSeparator() + month + this.getSeparator()
					+ day;
			String[] rocBack = toRocDate(s);

			String rocText = rocBack[0];

			rocDateText = rocText;
			rightInpute = rocText;
			rocYear = rocBack[1];
			rocMonth = rocBack[2];
			rocDay = rocBack[3];
			rocInputPass = true;

			jPVEdit1.setText(rocText);
			jPVEdit1.requestFocus();
		}
		
		// Recording the current text here means a date set through the picker does not fire again
		// on the next focus loss.
		lastChanged = rightInpute;
	}

	/**
	 * The switch in jPVEdit1_textValueChanged lists these cases in year, month, day order for its
	 * fall-through.
	 */
	private static final int CHANGE_DAY = 2;
	private static final int CHANGE_MOUNTH = 1;
	private static final int CHANGE_YEAR = 0;

	/*
	 * Sets the date and shows it as ROC date text
	 */
	public void setDate(Date date) {
		// The picker is updated first. With a null date, calendar.setTime throws and the catch
		// leaves the inner text and parts as they were, so callers clear those themselves.
		super.setDate(date);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH) + 1;
			int dd = calendar.get(Calendar.DAY_OF_MONTH);

			String year = String.valueOf(yy);
			String month = String.valueOf(mm);
			String day = String.valueOf(dd);

			String s = year + this.getSeparator() + month + this.getSeparator()
					+ day;
			String[] rocBack = toRocDate(s);

			String rocText = rocBack[0];

			rocDateText = rocText;
			rightInpute = rocText;
			rocYear = rocBack[1];
			rocMonth = rocBack[2];
			rocDay = rocBack[3];
			rocInputPass = true;
			jPVEdit1.setText(rocText);
			jPVEdit1.requestFocus();

		} catch (Exception e) {
		}
	}

	public void setValueString(String date) {

		// expects yyyyMMdd
		if (date.length() == 8) {
			try {

				String yy = date.substring(0, 4);
				String mm = date.substring(4, 6);
				String dd = date.substring(6, 8);
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(yy), Integer.parseInt(mm) - 1,
						Integer.parseInt(dd));
				Date rocDate = calendar.getTime();
				this.setDate(rocDate);
				fireChange();
				lastChanged = rightInpute;
			} catch (NumberFormatException ne) {
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		// An empty string clears the Date and the inner text, then fires a change.
		if ("".equals(date)) {
			this.setDate(null);
			rocInputPass = false;
			jPVEdit1.setText("");
			rightInpute = "";
			fireChange();
			lastChanged = rightInpute;
		}
	}

	/**
	 * Builds yyyyMMdd from the stored Date, padding the year to four digits, so year 5 gives
	 * "0005". A null Date makes setTime throw, which returns the empty string.
	 */
	public String getValueString() {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getDate());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			String yy = String.valueOf(year);
			String mm = String.valueOf(month);
			String dd = String.valueOf(day);

			if (4 - yy.length() == 3)
				yy = "000" + yy;
			if (4 - yy.length() == 2)
				yy = "00" + yy;
			if (4 - yy.length() == 1)
				yy = "0" + yy;

			if (2 - mm.length() == 1)
				mm = "0" + mm;
			if (2 - dd.length() == 1)
				dd = "0" + dd;

			return yy + mm + dd;
		} catch (Exception r) {
			return "";
		}
	}

	/**
	 * Colors are left alone while showOnly is true. Otherwise key fields turn light blue and
	 * others white, and the inner edit is recolored only in ROC mode.
	 */
	public void setKeyField(boolean keyField) {
		this.keyField = keyField;
		if (!showOnly) {
			if (keyField) {
				if (this.toROCDate)
					jPVEdit1.setBackground(new java.awt.Color(203, 236, 255));
				this.setBackground(new java.awt.Color(203, 236, 255));
			} else {
				if (this.toROCDate)
					jPVEdit1.setBackground(new java.awt.Color(255, 255, 255));
				this.setBackground(new java.awt.Color(255, 255, 255));
			}
		}
	}

	public boolean isKeyField() {
		return keyField;
	}

	public void setAlign(int align) {
		this.setAlignment(align);
		this.align = align;
	}

	public int getAlign() {
		return align;
	}

	private boolean showOnly;

	/**
	 * Show-only greys and disables the field. Turning it off restores white and then re-applies
	 * the key-field color, which setKeyField skipped while show-only was set.
	 */
	public void setShowOnly(boolean showOnly) {
		this.showOnly = showOnly;
		if (showOnly) {
			setBackground(new Color(220, 220, 220));
			
			setEnabled(false);
			if (this.toROCDate) {
				jPVEdit1.setBackground(new Color(220, 220, 220));
				jPVEdit1.setEnabled(false);
			}
		} else {

			setBackground(new Color(255, 255, 255));
			setEnabled(true);
			if (this.toROCDate) {
				jPVEdit1.setBackground(new Color(255, 255, 255));
				jPVEdit1.setEnabled(true);
			}
			this.setKeyField(this.isKeyField());
		}

	}

	public boolean isShowOnly() {
		return showOnly;
	}

}
