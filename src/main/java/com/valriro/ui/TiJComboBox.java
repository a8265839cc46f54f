/*
 * An editable Swing combo box whose list items, internal values and short texts sit in three
 * index-aligned lists, with a blank entry at index 0 in all three. Each setCombo overload funnels
 * into setCombo(String[], String[][]), which pads columns to a common width, builds the display
 * rows and sizes the popup. Typed text is matched back to an item by setComboValue and the
 * overridden getSelectedIndex; focus loss and action events run that matching again. eventsLock
 * stops the "selected_Change" property change from firing while the list is rebuilt.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import publics.Comm_System;

public class TiJComboBox extends JComboBox
{
    private String maskString = "";
    /**
     * Holds the row count of the last successful setCombo, not counting the blank entry.
     */
    private int maxItemIndex = 0;
    /**
     * Underlying values, index-aligned with the combo items; index 0 holds the blank entry's ""
     * value.
     */
    private Vector valueSet = new Vector();
    /**
     * For each row, the padded text of column fieldToShow, index-aligned with the items;
     * setComboValue and getSelectedIndex read it with get(i) for every item index.
     */
    private Vector textSet = new Vector();
    private boolean showValues;
    private boolean keyField;
    private boolean autoList;
    private boolean keepText;
    private boolean multiField;
    private boolean showOnly;
    private boolean showTextOnly;
    /**
     * Which text column is copied into textSet; 0, the default, is the first column.
     */
    private int fieldToShow;
    /**
     * Only 3 has an effect here: display rows go through toROCDate, and text kept by setComboValue
     * must pass isRightROCDate.
     */
    private int format = 0;
    /**
     * True while the list is rebuilt, so this_actionPerformed does not fire "selected_Change" for
     * selections made by setCombo.
     */
    private boolean eventsLock = false;

    public TiJComboBox()
    {
        try
        {
            setUI(new TiComboBoxUI());
            setFont(Comm_System.Font_Style);
            setSize(100, 40);
            // Calls the superclass setEditable so the overridden one, which recolours the editor,
            // does not run during construction.
            super.setEditable(true);
            setRenderer(new TiComboRenderer());
            // Any exception from this setup is printed and the instance is still returned.
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setCombo(String[] text, int col)
    {
        // The same strings serve as values and texts; the clone keeps the value array separate,
        // because setCombo writes "" over null texts in place.
        setCombo(text, (String[]) text.clone(), col);
    }

    public void setCombo(String[] value, String[] text)
    {
        eventsLock = true;
        setCombo(value, text, 0);
        eventsLock = false;
    }

    public void setCombo(String[] value, String[] text, int col)
    {
        eventsLock = true;
        // This local array hides the textSet field and wraps the single text column as one row of
        // a two-dimensional array.
        String[][] textSet = new String[1][text.length];
        textSet[0] = text;
        setCombo(value, textSet);
        eventsLock = false;
    }

    public void setCombo(String[] value, String[][] text)
    {
        // Empty or mismatched input returns at once and leaves the current items in place; only
        // row 0's length is checked, so every text row must have value.length entries.
        if (value.length == 0 || text[0].length == 0)
            return;
        if ( value.length != text[0].length)
            return;
        eventsLock = true;
        valueSet.clear();
        textSet.clear();
        removeAllItems();
        maxItemIndex = value.length;
        int maxlengthCount = 0;
        int maxlength[] = new int[text.length];
        String v = "";
        String t = "";
        // The blank entry at index 0 keeps item indexes equal to vector indexes, and getComboValue
        // treats index 0 as no selection.
        valueSet.add(v);
        textSet.add(t);
        addItem(t);
        String display[] = new String[value.length];
        for (int i = 0; i < text.length; i++)
        {
            maxlength[i] = 0;
            for (int j = 0; j < value.length; j++)
            {
                if (text[i][j] != null)
                {
                    if (GetStrLen(text[i][j]) > maxlength[i])
                        maxlength[i] = GetStrLen(text[i][j]);
                }
                else
                {
                    // Null texts are replaced in the caller's array, so later width checks and
                    // padding never see null.
                    text[i][j] = "";
                }
            }
            maxlengthCount += maxlength[i] + 2;
        }
        maxlengthCount -= 2;
        for (int i = 0; i < value.length; i++)
        {
            v = value[i];
            if (v == null)
                v = "";
            display[i] = "";
            for (int j = 0; j < text.length; j++)
            {
                t = text[j][i];
                // pad each column to its widest entry
                for (int k = (GetStrLen(t)); k < maxlength[j]; k++)
                    t = t + " ";
                // textSet keeps the padded form; comparisons against it trim first.
                if (j == fieldToShow)
                    textSet.add(t);
                if (j == 0)
                    display[i] = (display[i] + t);
                else
                    display[i] = (display[i] + "  " + t);
            }
            // Trimming removes the last column's padding.
            display[i] = display[i].trim();
            valueSet.add(v);
            if (format == 3)
            {
                // toROCDate needs exactly 8 characters, so this gives a date only for a single
                // eight-digit column; anything else is shown as "".
                addItem(toROCDate(display[i]));
            }
            else
            {
                addItem(display[i]);
            }
        }
        setListWidth(maxlengthCount * 8);
        // Starts on the blank entry, so nothing real is selected.
        setSelectedIndex(0);
        eventsLock = false;
    }

    public void setCombo(Vector v)
    {
        // A single column is copied into the caller's vector so it doubles as the text column; an
        // empty outer vector returns without change.
        if (v.size() < 2)
        {
            if (v.size() != 1)
                return;
            v.add(((Vector) v.get(0)).clone());
        }
        eventsLock = true;
        // An empty value column clears the combo instead of leaving old items.
        if (((Vector) v.get(0)).size() < 1)
        {
            clearCombo();
            eventsLock = false;
            return;
        }
        // Single-field mode reads only columns 0 and 1, and does nothing if their sizes differ.
        if (!multiField)
        {
            String value[] = new String[((Vector) v.get(0)).size()];
            String text[] = new String[((Vector) v.get(1)).size()];
            if (value.length == text.length)
            {
                for (int j = 0; j < ((Vector) v.get(0)).size(); j++)
                {
                    value[j] = (String) ((Vector) v.get(0)).get(j);
                    text[j] = (String) ((Vector) v.get(1)).get(j);
                }
                setCombo(value, text);
            }
        }
        else
        {
            String value[] = new String[((Vector) v.get(0)).size()];
            String textArray[][];
            // With showValues the value column is also shown as the first text column; otherwise
            // text columns start at column 1, hence the i - 1 below.
            if (showValues)
            {
                textArray = new String[v.size()][((Vector) v.get(0)).size()];
            }
            else
            {
                textArray = new String[v.size() - 1][((Vector) v.get(0)).size()];
            }
            int counter = 0;
            for (int i = 0; i < v.size(); i++)
                for (int j = 0; j < ((Vector) v.get(0)).size(); j++)
                {
                    String temp = (String) ((Vector) v.get(i)).get(j);
                    if (showValues)
                    {
                        if (i == 0)
                            if(temp != null)
                                value[j] = temp;
                            else                           
                                value[j] = "";
                        if(temp !=null)
                            textArray[i][j] = temp;
                        else
                        {
                            if (i == 0)
                                value[j] = "";
                            textArray[i][j] = "";
                        }
                    }
                    else
                    {
                        if (i == 0)
                            if (temp != null)
                                value[j] = temp;
                            else
                                value[j] = "";
                        else if(temp !=null)
                            textArray[i - 1][j] = temp;
                        else
                            textArray[i - 1][j] = "";
                     }
                }
            setCombo(value, textArray);
        }
        eventsLock = false;
    }

    // display width measured in BIG5 bytes
    private int GetStrLen(String Get_Str)
    {
        int byte_Cnt = 0;
        try
        {
            byte_Cnt = Get_Str.getBytes("BIG5").length;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return byte_Cnt;
    }

    public void setKeyField(boolean keyField)
    {
        this.keyField = keyField;
        // A key field gets a light-blue editor background and others get white; setEditable
        // reapplies this.
        if (keyField)
            getEditor().getEditorComponent().setBackground(new Color(203, 236, 255));
        else
            getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
    }

    public boolean isKeyField()
    {
        return keyField;
    }

    public void setAutoList(boolean autoList)
    {
        this.autoList = autoList;
    }

    public boolean isAutoList()
    {
        return autoList;
    }

    public void setFieldToShow(int fieldToShow)
    {
        this.fieldToShow = fieldToShow;
    }

    public int getFieldToShow()
    {
        return fieldToShow;
    }

    public boolean isShowOnly()
    {
        return showOnly;
    }

    public void setShowOnly(boolean showOnly)
    {
        this.showOnly = showOnly;
        // Show-only disables the box, greys the editor and stops it taking focus on request.
        if (showOnly)
        {
            setRequestFocusEnabled(false);
            getEditor().getEditorComponent().setBackground(new Color(220, 220, 220));
            setEnabled(false);
        }
        else
        {
            setRequestFocusEnabled(true);
            getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
            setEnabled(true);
        }
    }

    public void setShowTextOnly(boolean showTextOnly)
    {
        this.showTextOnly = showTextOnly;
    }

    public boolean isShowTextOnly()
    {
        return showTextOnly;
    }

    public void setKeepText(boolean keepText)
    {
        this.keepText = keepText;
    }

    public boolean isKeepText()
    {
        return keepText;
    }

    public void setMultiField(boolean multiField)
    {
        this.multiField = multiField;
    }

    public boolean isMultiField()
    {
        return multiField;
    }

    // yyyyMMdd -> ROC calendar yyy/MM/dd
    String toROCDate(String dateString)
    {
        // Accepts only yyyyMMdd digits: the year minus 1911 is zero-padded to three digits and
        // month and day to two, so year 2000 becomes "089"; parse failures print a stack trace and
        // return "".
        if (dateString.length() != 8)
            return "";
        String retVal = "";
        Calendar calendar = Calendar.getInstance();
        try
        {
            int yy = Math.abs(Integer.parseInt(dateString.substring(0, 4)) - 1911);
            int mm = Integer.parseInt(dateString.substring(4, 6));
            int dd = Integer.parseInt(dateString.substring(6, 8));
            String year = String.valueOf(yy);
            String month = String.valueOf(mm);
            String day = String.valueOf(dd);
            if (3 - year.length() == 2)
                year = "00" + year;
            if (3 - year.length() == 1)
                year = "0" + year;
            if (2 - month.length() == 1)
                month = "0" + month;
            if (2 - day.length() == 1)
                day = "0" + day;
            retVal = year + "/" + month + "/" + day;
            return retVal;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isRightROCDate(String rocDate)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            // Needs at least nine characters, for a slash-separated ROC year, month and day.
            if (rocDate == null || rocDate.length() < 9)
                return false;
            int firstSeparator = -1;
            int secondSeparator = -1;
            int separatorCount = 0;
            // The last character is never checked as a separator. With fewer than two slashes, the
            // substring calls below fail and the catch returns false.
            for (int i = 0; i < rocDate.length() - 1; i++)
                if ('/' == rocDate.charAt(i))
                {
                    if (firstSeparator == -1)
                        firstSeparator = i;
                    else
                        secondSeparator = i;
                    separatorCount++;
                }
            if (separatorCount > 2)
                return false;
            int yy = Integer.parseInt(rocDate.substring(0, firstSeparator)) + 1911;
            int mm = Integer.parseInt(rocDate.substring(firstSeparator + 1, secondSeparator)) - 1;
            int dd = Integer.parseInt(rocDate.substring(secondSeparator + 1, rocDate.length()));
            // Calendar is lenient by default, so an impossible day rolls into the next month, and
            // the month check below rejects it; day 30 of month index 1, February, lands in March.
            calendar.set(yy, mm, dd, 0, 0, 0);
            if (calendar.get(Calendar.MONTH) != mm)
                return false;
        } catch (Exception e)
        {
            return false;
        }
        return true;
    }

    public void setShowValues(boolean showValues)
    {
        this.showValues = showValues;
    }

    public boolean isShowValues()
    {
        return showValues;
    }

    public void setFormat(int format)
    {
        this.format = format;
        switch (format)
        {
        default:
            break;
        }
    }

    public void clearCombo()
    {
        valueSet.clear();
        textSet.clear();
        removeAllItems();
        // After the lists are emptied, setComboValue("") finds nothing, so the editor is cleared
        // unless keepText keeps the empty text.
        setSelectedIndex(-1);
        setComboValue("");
    }

    public void setComboValue(String value)
    {
        boolean isfound = false;
        int i = 0;
        int foundNum = 0;
        int preIndex = getSelectedIndex();
        // A display or textSet match selects and stops the scan. A valueSet match selects but the
        // scan goes on, so a later match of any kind replaces it.
        for (i = 0; i < getItemCount(); i++)
        {
            if (value.trim().equals(getItemAt(i).toString().trim()))
            {
                setSelectedIndex(i);
                isfound = true;
                break;
            }
            else if (value.trim().equals(textSet.get(i).toString().trim()))
            {
                setSelectedIndex(i);
                isfound = true;
                break;
            }
            else if (value.trim().equals(valueSet.get(i).toString().trim()))
            {
                foundNum++;
                if (foundNum > 1)
                    setSelectedIndex(preIndex);
                setSelectedIndex(i);
                isfound = true;
            }
        }
        // With keepText, unmatched text stays in the editor with no selection, except that format
        // 3 blanks anything that is not a valid ROC date. Otherwise the editor is cleared.
        if (!isfound)
            if (keepText)
            {
                setSelectedIndex(-1);
                if (format == 3 && !isRightROCDate(value))
                    setValue("");
                else
                    setValue(value);
            }
            else
            {
                setValue("");
            }
        // For a real item, the editor shows only its trimmed short text instead of the full
        // multi-column row.
        if (showTextOnly && getSelectedIndex() > 0)
            setValue(((String) textSet.get(getSelectedIndex())).trim());
    }

    public void setValue(Object value)
    {
        // Changes only the editor text; the list selection stays as it is.
        getEditor().setItem(value);
    }

    private void jbInit() throws Exception
    {
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                this_focusGained(e);
            }

            public void focusLost(FocusEvent e)
            {
                this_focusLost(e);
            }
        });
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });
    }

    /**
     * Runs for user selections and for programmatic ones. Because the old and new values "0" and
     * "1" differ, listeners are notified on every unlocked action.
     */
    void this_actionPerformed(ActionEvent e)
    {
        if (getComboValue() != null)
        {
            String s = getText();
            setComboValue(s);
            if (!eventsLock)
                firePropertyChange("selected_Change", "0", "1");
        }
    }

    public String getItemText()
    {
        try
        {
            // JComboBox returns null for index -1, and the resulting NullPointerException maps to
            // "".
            return getItemAt(getSelectedIndex()).toString();
        } catch (java.lang.NullPointerException e)
        {
            return "";
        }
    }

    /**
     * Index 0, the blank entry, and -1 both fall back to the typed editor text; real items return
     * their valueSet entry, and an out-of-range index returns "".
     */
    public String getComboValue()
    {
        if (getSelectedIndex() < 1)
            return getText();
        try
        {
            return (String) valueSet.get(getSelectedIndex());
        }
        catch (java.lang.NullPointerException e)
        {
            try
            {
                return (String)getItemAt(getSelectedIndex());
            } catch (java.lang.NullPointerException ex)
            {
                return "";
            }
        } catch (java.lang.ArrayIndexOutOfBoundsException e)
        {
            return "";
        }
    }

    public String getText()
    {
        String text = "";
        try
        {
            // A null editor item makes toString throw, which returns "".
            text = getEditor().getItem().toString().trim();
        } catch (Exception e)
        {
            return "";
        }
        return text;
    }

    /**
     * When Swing reports no selection, the typed text is looked up with the same three-list match
     * as setComboValue, without changing the selection; a value match is kept only if no later
     * match replaces it.
     */
    public int getSelectedIndex()
    {
        int index = super.getSelectedIndex();
        if (index == -1)
        {
            int i = 0;
            String value = getText();
            for (i = 0; i < getItemCount(); i++)
            {
                if (value.equals(getItemAt(i).toString().trim()))
                {
                    index = i;
                    break;
                }
                else if (value.equals(textSet.get(i).toString().trim()))
                {
                    index = i;
                    break;
                }
                else if (value.equals(valueSet.get(i).toString().trim()))
                    index = i;
            }
        }
        return index;
    }

    public int getListWidth()
    {
        // The cast depends on the TiComboBoxUI installed by the constructor and kept by updateUI.
        return ((TiComboBoxUI) getUI()).getListWidth();
    }

    public void setListWidth(int listWidth)
    {
        ((TiComboBoxUI) getUI()).setListWidth(listWidth);
    }

    public int getFormat()
    {
        return format;
    }

    /**
     * Only the text field's editability changes; the combo box itself stays editable. showOnly is
     * reapplied after keyField so its grey background wins.
     */
    public void setEditable(boolean b)
    {
        ((JTextField) getEditor().getEditorComponent()).setEditable(b);
        setKeyField(isKeyField());
        setShowOnly(isShowOnly());
    }

    public void updateUI()
    {
        // Reinstalls the current UI instead of the look-and-feel default, so TiComboBoxUI and its
        // list width survive look-and-feel updates.
        setUI((TiComboBoxUI) getUI());
    }

    public boolean isListVisible()
    {
        return isPopupVisible();
    }

    public void setListVisible(boolean b)
    {
        if (b)
            showPopup();
        else
            hidePopup();
    }

    void this_focusGained(FocusEvent e)
    {
        // With autoList, gaining focus opens the popup if it is closed.
        if (autoList && !isListVisible())
            setListVisible(true);
    }

    void this_focusLost(FocusEvent e)
    {
        // Leaving the field matches the typed text, so free text is replaced by an item or kept or
        // cleared according to keepText.
        setComboValue(getText());
    }
}
