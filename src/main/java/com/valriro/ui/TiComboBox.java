/*
 * An editable combo box that keeps three index-aligned lists: the visible items in the model, a
 * value list (valueSet) and a text list (textSet), with an optional blank entry at index 0 when
 * blankFirst is set. The setCombo overloads funnel into the value-plus-text-matrix form, which
 * pads columns to their BIG5 byte width, joins them into display strings and sizes the popup.
 * setComboValue, getSelectedIndex and getText map between typed editor text and these lists by
 * matching item, text or value. The eventsLock and innerLock flags decide in fireActionEvent
 * whether listeners hear a change or the box re-syncs itself, and losing focus fires onAction when
 * the choice changed.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalComboBoxEditor;

import publics.Comm_System;

public class TiComboBox extends JComboBox {

  /**
   * String maskString 輸入字元時的型式(僅對部分型式有用)
   */
  private String maskString = "";
  /**
   * int MaxItemIndex 資料集最大的index(只存在程式中，非Design Time...)
   */
  private int MaxItemIndex = 0;
  /**
   * Vector ValueSet : List 中的值集合
   */
  private Vector valueSet = new Vector();
  /**
   * Vector TextSet : List 中的名稱集合
   */
  private Vector textSet = new Vector();
  /**
   * boolean showValues : 顯示資料(value)取代顯示名稱(text)
   */
  private boolean showValues;
  /**
   * boolean isEditer : 是否可手動輸入
   */
  private boolean isEditer = true;
  /**
   * boolean keyField : key值是否可Key入(為true時背景變藍色)
   */
  private boolean keyField;
  /**
   * boolean autoList : 自動展現下拉式列表
   */
  private boolean autoList;
  /**
   * boolean keepText : 保留未查詢到的資料顯示
   */
  private boolean keepText;
  /**
   * boolean multiField : combo 是多欄位或欄位
   */
  private boolean multiField;
  /**
   * boolean showOnly : 唯讀,無法Key,下拉
   */
  private boolean showOnly;
  /**
   * showTextOnly : 選到項目時只顯示Text
   */
  private boolean showTextOnly;
  /**
   * showButton : 顯示選擇按鈕
   */
  private boolean showButton;
  /**
   * int fieldToShow : 設多欄位時,顯示哪一欄(0,1,2...)
   */
  private int fieldToShow;
  /**
   * int format : 型態
   */
  private int format = 0;
  /**
   * boolean eventsLock : 事件鎖
   */
  private boolean eventsLock = true;
  /**
   * Guards fireActionEvent against re-entry while listeners run.
   */
  boolean firingActionEvent = false;
  boolean eFlag=false;
  /**
   * Set by every key press in the editor; the next fireActionEvent then re-runs
   * this_actionPerformed instead of notifying listeners, and clears the flag.
   */
  boolean innerLock = false;
  private boolean selectingItem = false;
  private Component nextFocusableComponent = null;
  /**
   * Editor text recorded at the end of setComboValue; this_focusLost compares against it to decide
   * whether to fire onAction.
   */
  private String lastText = "";
  /**
   * When true, setCombo inserts an empty value and text at index 0, and index 0 then counts as no
   * selection in getComboValue and setComboValue.
   */
  boolean blankFirst = true;//是否一開始就先有一個空白項

  /**
   * TiComboBox
   */
  public TiComboBox() {
    // Later methods cast getUI() to TiComboBoxUI, so that UI must be installed here; any exception
    // during setup is only printed, which leaves a partly configured box.
    try {
      setPreferredSize(new Dimension(100, 22));
      setUI(new TiComboBoxUI());
      setFont(new Font("\u7ec6\u660e\u4f53", 0, 14));
        // Replaces the font set just above with the shared style from Comm_System.
        setFont(Comm_System.Font_Style);

      super.setEditable(true);
      setRenderer(new TiComboRenderer());

      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // This is the overridden addFocusListener, so these handlers are attached to the editor's text
    // field, not to the combo itself.
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }

      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });

    this.addActionListener(
        new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // this_actionPerformed re-syncs through setComboValue; the lock keeps that from firing
        // further events, and the handler leaves eventsLock false afterward.
        eventsLock=true;
        this_actionPerformed(e);
          eventsLock=false;
      }
    });

    //按鍵時標記下一次動作為內部觸發
    ( (JTextField) getEditor().getEditorComponent()).addKeyListener(new KeyAdapter() {
      // Any key press marks the next action event as internal; see fireActionEvent.
      public void keyPressed(KeyEvent e) {
        innerLock = true;
        if (nextFocusableComponent != null) {

        }
      }
    });
  }

  /*
   * setCombo(String[] text,int col)
   *
   * Function : 設定combo box的內容(text部分)
   *
   * Input   : text====>set 到combo裡的內容
             col =====> 未使用
   *
   * Output  : None
   *
   */
  public void setCombo(final String[] text, int col) {
    // The clone becomes the text column, so the null-to-empty rewrite in the matrix form changes
    // the copy, while the caller's array serves as the values; each item's value therefore equals
    // its text.
    eventsLock=true;
    this.setCombo(text, (String[])text.clone(),col);
    eventsLock=false;
  }

  /*
    * setCombo(String[] value,
                String[] text)
    *
    * Function : 設定combo box的內容
    *
    * Input   : value===>set 到combo裡的內容
                text =====> set 到combo裡的內容
    *
    * Output  : None
    *
    */
  public void setCombo(String[] value, String[] text) {
    eventsLock=true;
    setCombo(value,text,0);
    eventsLock=false;
  }

  /*
   * setCombo(String[] value,
               String[] text,
               int col)
   *
   * Function : 設定combo box的內容
   *
   * Input   : value===>set 到combo裡的內容
               text =====> set 到combo裡的內容
   *
   * Output  : None
   *
   */
  public void setCombo(String[] value, String[] text, int col) {
    // Wraps the array as a one-column matrix that shares the caller's array, so null texts in it
    // become ""; fieldToShow is forced to 0 so that this column is the one stored in textSet.
    eventsLock=true;
    String[][] tmpText=new String[1][text.length];
    tmpText[0]=text;
    fieldToShow=0;
    this.setCombo(value,tmpText);
    eventsLock=false;
  }

  /*
   * setCombo(String[] value,
               String[][] text)
   *
   * Function : 設定combo box的內容(text為多欄位)
   *
   * Input   : value===>set 到combo裡的內容
               text =====> set 到combo裡的內容
   *
   * Output  : None
   *
   */
  public void setCombo(String[] value, String[][] text) {

    // Empty or mismatched input returns without touching the current items; text[0] is read
    // directly, so a matrix with no rows throws ArrayIndexOutOfBoundsException.
    if (value.length == 0 || text[0].length == 0)
      return;

    if (value.length != text[0].length)
      return;

    eventsLock=true;

    // All three lists are cleared together to keep their indices aligned.
    valueSet.clear();
    textSet.clear();
    this.removeAllItems();

    //保留最大index(本class裡全部使用)
    MaxItemIndex = value.length;

    // Widths are BIG5 byte counts per column plus 2 for each separator, with the final 2 removed
    // at the end; for example, columns of 4 and 6 bytes give 4+2+6+2-2 = 10, and the popup becomes
    // 80 pixels wide.
    int maxlengthCount = 0; //用以計算combo列表寬
    int[] maxlength = new int[text.length];
    String v = "";
    String t = "";

    //第一筆加入空白項
      if(blankFirst)
      {
          // The blank entry goes into all three lists, so row i of the input lands at index i+1.
          valueSet.add(v);
          textSet.add(t);
          this.addItem(t);
      }

    String[] display = new String[value.length];

    //計算出 String[][] text 裡最大的寬度
    for (int j = 0; j < text.length; j++) {
      maxlength[j] = 0;
      for (int i = 0; i < value.length; i++) {
        if (text[j][i] != null) {
          if (this.GetStrLen(text[j][i]) > maxlength[j]) {
            maxlength[j] = this.GetStrLen(text[j][i]);
          }
        }
        else
          text[j][i] = "";
      }
      maxlengthCount = maxlengthCount + maxlength[j] + 2;
    }
    maxlengthCount = maxlengthCount - 2;

    // Each text is padded with spaces to its column width so the joined columns line up; for
    // widths 4 and 6, "AB" and "XYZ" become "AB  " + "  " + "XYZ   ", trimmed to "AB    XYZ". Only
    // the fieldToShow column goes into textSet, still padded, which is why later comparisons trim.
    for (int i = 0; i < value.length; i++) {
      //設定Value資料
        v = value[i];
        if(v==null)
            v="";

      //組成要顯示在Combobox上的字串
      display[i] = "";

      for (int j = 0; j < text.length; j++) {

        t = text[j][i];

        //設定在j欄位showField時所要顯示的值
        for (int k = GetStrLen(t); k < maxlength[j]; k++) {
          t = t + " ";
        }

        //存進textSet去,注意!!!!,這邊僅存進所選定的欄位(By fieldToShow)

        if (j == fieldToShow)
          textSet.add(t);

        //組成顯示在ComboBox上的字串
        if (j == 0)
          display[i] = display[i] + t;
        else
          display[i] = display[i] + "  " + t;
      }

      display[i] = display[i].trim();
      valueSet.add(v);

      // Format 3 shows the joined string converted by toROCDate, which yields "" unless the string
      // is exactly 8 characters; valueSet still holds the raw value.
      if(format == 3) //be ROC Date
      {
        this.addItem(toROCDate(display[i]));
      } else
      {
        this.addItem(display[i]);
      }

    }

    this.setListWidth(maxlengthCount * 8);
    // Selects the blank entry when blankFirst holds, otherwise the first row; eventsLock is still
    // true, so fireActionEvent notifies no listener.
    setSelectedIndex(0);

    eventsLock=false;

  }
  /**
* setCombo
*/
  public void setCombo(Vector v) {

    // Element 0 is the value row and later elements are text rows; a single row gets a copy of
    // itself appended in place as its text row, while an empty vector, or one whose only element
    // prints as blank, is ignored.
    if (v.size() < 2) {

      if (v.size() != 1)
        return;

      if ("".equals(v.get(0).toString().trim())) {
        return;
      }

      v.add( ( (Vector) v.get(0)).clone());

    }
    eventsLock=true;
    // An empty value row clears the box instead, and clearCombo leaves eventsLock false.
    if ( ( (Vector) v.get(0)).size() < 1) {
      this.clearCombo();
      return;
    }

    eventsLock=true;

    // With showValues, the value row is also displayed as the first column, so the matrix has
    // v.size() rows; otherwise row 0 only supplies values and rows 1 onward become the columns.
    // Null cells become "", and a cell that is not a String throws ClassCastException.
    if (multiField) {

      String[] value = new String[ ( (Vector) v.get(0)).size()];
      String[][] c;
      if (showValues) {
        c = new String[v.size()][ ( (Vector) v.get(0)).size()];
      }
      else {
        c = new String[v.size() - 1][ ( (Vector) v.get(0)).size()];
      }

      int counter;
      counter = 0;
      for (int i = 0; i < v.size(); i++) {
        for (int j = 0; j < ( (Vector) v.get(0)).size(); j++) {
          String temp = (String) ( (Vector) v.get(i)).get(j);
          if (showValues) {

            if (i == 0) {
              if (temp != null) {
                value[j] = temp;
              }
              else {
                value[j] = "";
              }
            }

            if (temp != null) {
              c[i][j] = temp;
            }
            else {
              if (i == 0)
                value[j] = "";
              c[i][j] = "";
            }
          }
          else {
            if (i == 0) {
              if (temp != null) {
                value[j] = temp;
              }
              else {
                value[j] = "";
              }
            }
            else {

              if (temp != null) {
                c[i - 1][j] = temp;
              }
              else {
                c[i - 1][j] = "";
              }
            }
          }
        }
      }
      this.setCombo(value, c); //set<-multi-column-
    }
    else {

      // Only rows 0 and 1 are used; if their lengths differ, nothing is set and the old items
      // remain.
      String[] value = new String[ ( (Vector) v.get(0)).size()];
      String[] c = new String[ ( (Vector) v.get(1)).size()];
      if (value.length == c.length) {
        for (int j = 0; j < ( (Vector) v.get(0)).size(); j++) {
          value[j] = (String) ( (Vector) v.get(0)).get(j);
          c[j] = (String) ( (Vector) v.get(1)).get(j);
        }
        this.setCombo(value, c); //set<-two-column
      }

    }
      eventsLock=false;
  }

  /**
   * Length in BIG5 bytes, so a Chinese character counts as two padding columns; a null string or
   * encoding failure prints the trace and yields 0.
   */
  private int GetStrLen(String Get_Str) {
    int byteCnt = 0;

    try {
      byteCnt = Get_Str.getBytes("BIG5").length;
    }catch(Exception e) {
      e.printStackTrace();
    }

    return byteCnt;
  }


  /**
   * setKeyField
   *
   * @param keyField boolean
   */
  public void setKeyField(boolean keyField) {
    // Key fields get a blue editor background, read-only ones 200,200,200 grey and others white;
    // setShowOnly calls this last, so its earlier 220 grey is overwritten.
    this.keyField = keyField;
    if (keyField) {
      this.getEditor().getEditorComponent().setBackground(new Color(203,236,255));
    }
      else{
          if(this.isShowOnly())
              this.getEditor().getEditorComponent().setBackground(new Color(200, 200, 200));
          else
              this.getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
       }

  }

  /**
   * isKeyField
   *
   * @return boolean
   */
  public boolean isKeyField() {
    return keyField;
  }

  /**
   * setAutoList
   *
   */
  public void setAutoList(boolean autoList) {
    // Read by this_focusGained, which opens the popup on focus when this is set.
    this.autoList = autoList;
  }

  /**
   * isAutoList
   */
  public boolean isAutoList() {
    return autoList;
  }

  /**
   * setShowTextOnly
   *
   * @param showTextOnly boolean
   */
  public void setShowTextOnly(boolean showTextOnly) {
    // When set, setComboValue shows the trimmed textSet entry in the editor instead of the whole
    // joined item.
    this.showTextOnly = showTextOnly;
  }


  /**
   * isShowTextOnly
   *
   * @return boolean
   */
  public boolean isShowTextOnly() {
    return this.showTextOnly;
  }

  /**
   * setFieldToShow
   *
   * @param fieldToShow int
   */
  public void setFieldToShow(int fieldToShow) {
    // Read by the matrix setCombo to choose the column stored in textSet; the one-column overloads
    // reset it to 0, so it matters only for multi-column fills.
    this.fieldToShow = fieldToShow;
  }

  /**
   * getFieldToShow
   *
   * @return int
   */
  public int getFieldToShow() {
    return this.fieldToShow;
  }

  /**
	 * isShowOnly
	 * 
	 * @return boolean
	 */
	public boolean isShowOnly() {
		return showOnly;
	}

  /**
   * setShowOnly
   *
   * @param showOnly boolean
   */
  public void setShowOnly(boolean showOnly) {
    // Read-only mode blocks focus requests, typing and the popup through TiComboBoxUI; setKeyField
    // is re-applied afterward so the background follows keyField.
    this.showOnly = showOnly;

    if (this.showOnly) {
        setRequestFocusEnabled(false);
        this.getEditor().getEditorComponent().setBackground(new Color(220, 220, 220));
        ( (JTextField) this.getEditor().getEditorComponent()).setEditable(false);
        ( (TiComboBoxUI) getUI()).setPopEnable(false);
          this.getEditor().getEditorComponent().setForeground(new Color(0, 0, 0));
        setKeyField(isKeyField());
    }
      else {
          setRequestFocusEnabled(true);
          this.getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
          ( (JTextField) this.getEditor().getEditorComponent()).setEditable(true);
          ( (TiComboBoxUI) getUI()).setPopEnable(true);
          setKeyField(isKeyField());
      }

  }

  /**
   * setKeepText
   *
   * @param keepText boolean
   */
  public void setKeepText(boolean keepText) {
    // Also sets eventsLock to the opposite of keepText; the next setCombo or setComboValue call
    // overwrites that lock.
    this.keepText = keepText;
    if(keepText)
    {
      eventsLock=false;
    }else
    {
      eventsLock=true;
    }

  }

  /**
   * isKeepText
   *
   * @return boolean
   */
  public boolean isKeepText() {
    return keepText;
  }

  /**
   * setMultiField
   *
   * @param multiField boolean
   */
  public void setMultiField(boolean multiField) {
    // Chooses between the matrix path and the two-row path in setCombo(Vector).
    this.multiField = multiField;
  }

  /**
   * isMultiField
   *
   * @return boolean
   */
  public boolean isMultiField() {
    return multiField;
  }

  /**
   * setShowValues
   *
   * @param showValues boolean
   */
  public void setShowValues(boolean showValues) {
    // Read only by setCombo(Vector) in multiField mode.
    this.showValues = showValues;
  }

  /**
   * isShowValues
   *
   * @return boolean
   */
  public boolean isShowValues() {
    return showValues;
  }

  /**
   * toROCDate
   *
   * @param dateString String
   * @return String
   */
  String toROCDate(String dateString) {
    // Turns an 8-character yyyyMMdd string into a three-digit year minus 1911 and two-digit month
    // and day, separated by slashes; for example, "20090101" gives 98, then "098/01/01". Any other
    // length, or digits that fail to parse, gives "".
    if (dateString.length() != 8) {
      return "";
    }
    Calendar calendar;
    calendar = Calendar.getInstance();
    try {
      // 西元年
      int yy = Math.abs(java.lang.Integer.parseInt(dateString.substring(0, 4)) -
                        1911);
      // 月
      int mm = java.lang.Integer.parseInt(dateString.substring(4, 6));
      // 日
      int dd = java.lang.Integer.parseInt(dateString.substring(6, 8));
      String year =  java.lang.String.valueOf(yy);
      String month = java.lang.String.valueOf(mm);
      String day =   java.lang.String.valueOf(dd);

      // A one-digit year gets two zeros and a two-digit year one, so both reach three digits; for
      // example, 5 becomes "005".
      if (3 - year.length() == 2) {
        year = "00" + year;
      }
      if (3 - year.length() == 1) {
        year = "0" + year;
      }
      if (2 - month.length() == 1) {
        month = "0" + month;
      }
      if (2 - day.length() == 1) {
        day = "0" + day;
      }
      return (year + "/" + month+ "/" + day);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * isRightROCDate
   *
   * @param rocDate String
   * @return boolean
   */
  boolean isRightROCDate(String rocDate) {
    // Needs at least 9 characters and no more than two slashes; it adds 1911 to the year and uses
    // the lenient Calendar to catch overflow. "098/02/30" sets 30 February, which rolls into
    // March, so the month differs and the result is false. Parse failures, including a missing
    // second slash, return false.
    try {
    Calendar cc;
    cc = Calendar.getInstance();
    if (rocDate != null && rocDate.length() >= 9) {
        int firstI = -1, secondI = -1, slashI = 0;
        for (int i = 0; i < rocDate.length() - 1; i++) {
          if ('/' == rocDate.charAt(i)) {
          	if (firstI == -1) {
                firstI = i;
          	} else
              secondI = i;
            slashI++;
          }
        }

        if (slashI > 2) {
          return false;
        }

      //回傳值分別為年,月,日 --note:月份是從0開始(ex 3月 會return2) 所以要-1
      int yy = java.lang.Integer.parseInt(rocDate.substring(0, firstI)) + 1911;
      int mm = java.lang.Integer.parseInt(rocDate.substring(firstI + 1,secondI)) -1;
      int dd = java.lang.Integer.parseInt(rocDate.substring(secondI + 1,rocDate.length()));
      cc.set(yy, mm, dd, 0, 0, 0);
      if (cc.get(Calendar.MONTH) != mm) {

        return false;
      }
      return true;
    }

    }catch (Exception e)
    {
      return false;
    }

    return false;
  }

  /**
   * setFormat
   *
   */
  public void setFormat(int format) {
    // Only format 3 changes behaviour elsewhere: date display in setCombo, the date check in
    // setComboValue and the editor read in getText.
    this.format = format;
    switch (format) {
      case 0: //normal
        break;

      case 1: //priceField

        break;

      case 2: //yearField

        break;

      case 3: //dateField, -1911

        break;

      case 4: //timeField

        break;
    }

  }

  /**
   * ClearCombo
   */
  public void clearCombo() {

    // With no items left, setComboValue("") matches nothing, so the editor ends up empty whether
    // or not keepText is set.
    eventsLock=true;
    valueSet.clear();
    textSet.clear();
    this.removeAllItems();
    setSelectedIndex( -1);
    setComboValue("");

    eventsLock=false;
  }

  /*
   * setComboValue(String value)
   *
   * Function : 設定combo的值(selected item)
   *
   * Input   : value===>set 到combo的text
   *
   * Output  : None
   *
   */
  public void setComboValue(String value) {

    // An item or textSet match, both trimmed, selects that index and stops the scan. A value match
    // keeps scanning: the first selects its index, a second restores the earlier selection, and a
    // later item or text match still wins.
    eventsLock=true;

    boolean isfound = false;
    int i = 0;
    int foundNum = 0;
    int preIndex = this.getSelectedIndex();

    // 已輸入之字串，查找是否有相符之選項
    for (i = 0; i < this.getItemCount(); i++) {
      if (value.trim().equals(this.getItemAt(i).toString().trim())) { //full match item
        this.setSelectedIndex(i);
        isfound = true;
          eventsLock=true;
        break;
      }
      else if (value.trim().equals(textSet.get(i).toString().trim())) { //full match text only in textSet
        this.setSelectedIndex(i);
        isfound = true;
          eventsLock=true;
        break;
      }
      else if (value.trim().equals(valueSet.get(i).toString().trim())) { //full match value in valueSet,unreliable

        foundNum++;

        if (foundNum > 1) { //多筆符合時還原原本的選項

          this.setSelectedIndex(preIndex);

        }
        else {
          this.setSelectedIndex(i);
        }

        isfound = true;
          eventsLock=true;

      }
    }

    eventsLock=true;

    // When nothing matched, the selection is cleared; with keepText the typed value stays in the
    // editor (for format 3 only if it is a valid ROC date), otherwise the editor is emptied.
    if (!isfound) {
      setSelectedIndex( -1);
      if (keepText) {
        if (format == 3) {
          if (this.isRightROCDate(value)) {
            setValue(value);
          }
          else {
            setValue("");
          }
        }
        else {
          setValue(value);
        }
      }
      else {
        if (showOnly)
          setValue("");
        else
          setValue("");
      }
    }

    eventsLock=true;

    // With blankFirst, index 0 is the blank entry and does not count as a selection.
    boolean out;
      if(blankFirst)
          out = this.getSelectedIndex() > 0;
      else
          out = this.getSelectedIndex() >= 0;

    if (showTextOnly && out) { //setValue is text

      String ss = ( (String) this.textSet.get(this.getSelectedIndex())).trim();
      setValue(ss);
    }
    else if (out) { // setValue is item
      setValue(this.getSelectedItem().toString());
    }
    else {
      if (!keepText) {
        if (showOnly)
          setValue("");
        else
          setValue("");
      }
    }
    // Saved for this_focusLost to detect later edits.
    lastText = ( (JTextField) this.getEditor().getEditorComponent()).getText();

    eventsLock=false;
  }
  /*
     * setValue(Object value)
     *
     * Function : 設定textField的值
     *
     * Input   : value===>set 到textField的Object
     *
     * Output  : None
     *
     */
  public void setValue(Object value) {

    ( (JTextField) this.getEditor().getEditorComponent()).setText( (String) value);
    ( (JTextField) this.getEditor().getEditorComponent()).setCaretPosition(0);
  }

  /**
   * Re-syncs the editor with the chosen entry by passing the selected item, or the typed text when
   * nothing is selected, through setComboValue; getComboValue clears eventsLock as a side effect,
   * which is why the lock is set again before the call.
   */
  void this_actionPerformed(ActionEvent e) {

    eventsLock = true;
    if (this.getComboValue() != null) {
      String s;
      eventsLock = true;
      s = this.getSelectedItem() == null ? this.getText() :
          this.getSelectedItem().toString().trim();
        eventsLock = true;
      this.setComboValue(s);
    }
    eventsLock = false;

  }

  /**
   * getItemAt(-1) returns null, so with no selection the NullPointerException is caught and "" is
   * returned.
   */
  public String getItemText() {
    try {
      return this.getItemAt(this.getSelectedIndex()).toString();
    }
    catch (NullPointerException npe) {
      return "";
    }

  }

  /*
   * getComboValue()
   *
   * Function : 取得combo box的value
   *
   * Input   : None
   *
   * Output  : 目前combo box所選的value
   *
   */
  public String getComboValue() {

    // With blankFirst, index 0 yields "" and an unmatched index yields the typed text; otherwise
    // the valueSet entry is returned. For example, with blankFirst and rows A and B valued "1" and
    // "2", selecting B at index 2 returns "2". An index past valueSet yields "". This method also
    // clears eventsLock.
    String result = "";

    int idx=0;
    if(this.blankFirst){
        idx=1;
        if(getSelectedIndex()==0)
            return "";
    }

    if (this.getSelectedIndex() < idx) {
      result = this.getText();
    }
    else {

      try {
        result = (String) this.valueSet.get(this.getSelectedIndex());
      }
      catch (NullPointerException npe) {
        try {
          result = (String) this.getItemAt(this.getSelectedIndex());
        }
        catch (NullPointerException e) {
          result = "";
        }
      }
      catch (ArrayIndexOutOfBoundsException aie) {
        result = "";
      }
    }

    eventsLock=false;
    return result;

  }

  /*
   * getText()
   *
   * Function : 取得combo box 寫入的文字區(text)
   *
   * Input   : None
   *
   * Output  : 目前combo box所選的text
   *
   */
  public String getText() {
    // Index 0 is treated like no selection even without blankFirst and reads the editor; other
    // indices return the padded textSet entry, except format 3, where items show converted dates
    // and the editor text is used.
    try {
      String text;
      if (this.getSelectedIndex() < 1) {
        text = ( (JTextField) this.getEditor().getEditorComponent()).getText();
      }
      else {
        if (format != 3) { //非日期格式取出下拉選項時,使用list的跟原list的一樣,ex:-1911取出選項為:98/01/01 (原)1000101

          text = (String) this.textSet.get(this.getSelectedIndex());
        }
        else
          text = ( (JTextField) this.getEditor().getEditorComponent()).getText();

      }

      return text;
    }
    catch (Exception e) {
      return "";
    }
  }

  /*
    * getValue()
    *
    * Function : 取得textField的值
    *
    * Input   : None
    *
    * Output  : 目前textField的值
    *
    */
  public Object getValue() {
    return this.getText();
  }

  /**
   * When the model has no selection, one is inferred from the untrimmed editor text: the first
   * index whose trimmed item or text equals it, otherwise the last index whose value equals it,
   * otherwise -1. Typed text can therefore count as a selection in every caller.
   */
  public int getSelectedIndex() {

    int Std_index = super.getSelectedIndex();

    if (isEditer){
        }

    if (Std_index == -1) {

        int i=0;
      if(this.getEditor()==null)
        return Std_index;
      if(this.getEditor().getEditorComponent()==null)
        return Std_index;
      String editorText = ( (JTextField) this.getEditor().getEditorComponent()).getText();
      for (i = 0; i < this.getItemCount(); i++) {
        if (editorText.equals(this.getItemAt(i).toString().trim())) { //full match item
          Std_index = i;
          return Std_index;
        }
        else if (editorText.equals(textSet.get(i).toString().trim())) { //full match text in textSet
          Std_index = i;
          return Std_index;
        }
        else if (editorText.equals(valueSet.get(i).toString().trim())) { //full match value in valueSet
          Std_index = i;
        }
      }
      return Std_index;
    }
    else {
      return Std_index;
    }

  }

  /*
   * getListWidth()
   *
   * Function : 取得下拉式清單的寬度
   *
   * Input   : None
   *
   * Output  : 下拉式清單的寬度
   *
   */
  public int getListWidth() {

    return ( (TiComboBoxUI) getUI()).getListWidth();
  }

  /*
   * setListWidth(int listWidth)
   *
   * Function : 設定下拉式清單的寬度
   *
   * Input   : 下拉式清單的寬度
   *
   * Output  : None
   *
   */
  public void setListWidth(int listWidth) {
    ( (TiComboBoxUI) getUI()).setListWidth(listWidth);
  }

  public int getFormat() {
    return this.format;
  }

  /**
   * Reports and sets the editor field's editability rather than JComboBox's editable flag, which
   * the constructor fixes to true.
   */
  public boolean isEditable() {
    return ( (JTextField) this.getEditor().getEditorComponent()).isEditable();
  }

  public void setEditable(boolean b) {
    ( (JTextField) this.getEditor().getEditorComponent()).setEditable(b);
    // Re-applies key-field and read-only styling so that they survive the change.
    setKeyField(this.isKeyField());
    if (this.isShowOnly())
      setShowOnly(true);
  }

  /**
   * Re-installs the current UI, so a look-and-feel update keeps the TiComboBoxUI that other
   * methods cast to.
   */
  public void updateUI() {
    setUI( (TiComboBoxUI) getUI());
  }

  public boolean isListVisible() {
    return this.isPopupVisible();
  }

  public void setListVisible(boolean b) {
    if (b) {
      this.showPopup();
    }
    else {
      this.hidePopup();
    }

  }

  /**
   * toString returns display, so a list renders an instance by its display string.
   */
  class TiComboItem {
    String value = "";
    String text = "";
    String display = "";

    TiComboItem(String v, String t, String d) {
      value = v;
      text = t;
      display = d;
    }

    public String toString() {
      return display;
    }
  }

  /*
   * setIsEditer(boolean isEditer)
   *
   * Function : 設定Combobox使否可自行輸入(true/false);
   *
   * Input   : None
   *
   * Output  : None
   *
   */
  public void setIsEditer(boolean isEditer) {
    // The white background replaces any key-field or read-only color; when false, this_focusLost
    // skips its change check.
    this.isEditer = isEditer;
    ( (JTextField) this.getEditor().getEditorComponent()).setEditable(isEditer);
    ( (JTextField) this.getEditor().getEditorComponent()).setBackground(new Color(
        255, 255, 255));

  }

  /*
     * isIsEditer()
     *
     * Function : 叫出是否是Editer的值
     *
     * Input   : None
     *
     * Output  : None
     *
     */
  public boolean isIsEditer() {
    return this.isEditer;
  }

  void this_focusGained(FocusEvent e) {
    //focus 时展开
    if (autoList && !this.isListVisible()) {
      this.setListVisible(true);
    }

  }

  /**
   * Takes the index and lastText before re-syncing; if no real row is chosen afterward, it fires
   * only when the text changed and is not blank, otherwise only when the index moved. For example,
   * typing a row's text moves index 0 to 3 and fires once.
   */
  void this_focusLost(FocusEvent e) {
    //当Editable 时，当前显示与初始显示数据比较,有改变且被choose则发出修改事件
    if (!isEditer) {
      return;
    }

    eventsLock = true;
    int i = this.getSelectedIndex();
    String s = this.lastText;

    this.setComboValue(( (JTextField) this.getEditor().getEditorComponent()).
                       getText());
    int ii = this.getSelectedIndex();
    String ss = this.getText();

    eventsLock = false;

    if(ii < 1){
        if(!ss.equals(s) && !"".equals(ss.trim())){
            this.onAction();
        }
    }
    else if(ii != i){
        this.onAction();
    }

  }

  /**
   * Notifies each registered ActionListener directly, starting with the last added, with a new
   * event each time, bypassing the eventsLock and innerLock checks in fireActionEvent.
   */
  public void onAction() {

      Object[] listeners = listenerList.getListenerList();

      for (int i = listeners.length - 2; i >= 0; i -= 2) {
          if (listeners[i] == (actionListenerClassCache == null ? (actionListenerClassCache = classForName("java.awt.event.ActionListener")) : actionListenerClassCache)) {

              ActionEvent e = new ActionEvent(this, 1, getActionCommand());
              ( (ActionListener) listeners[i + 1]).actionPerformed(e);
          }
      }
  }
    /**
     * Listeners hear the event only when eventsLock is false and no key press set innerLock; the
     * lock is held during dispatch so model changes made by listeners stay silent. After a key
     * press, the box re-syncs itself instead, and focus loss may report the edit through onAction.
     */
    protected void fireActionEvent() {

        if ( !firingActionEvent ) {
            // Set flag to ensure that an infinite loop is not created
            firingActionEvent = true;

            if (!eventsLock){
                ActionEvent e = null;
                // Guaranteed to return a non-null array
                Object[] listeners = listenerList.getListenerList();
                eventsLock=true;

                if(!innerLock) {
                    // Process the listeners last to first, notifying
                    // those that are interested in this event
                    for ( int i = listeners.length-2; i>=0; i-=2 ) {
                        if ( listeners[i]==(actionListenerClassCache==null?(actionListenerClassCache=classForName("java.awt.event.ActionListener")):actionListenerClassCache) ) {
                            if ( e == null )
                                e = new ActionEvent(this,
                                                    1,
                                                    getActionCommand());
                            ((ActionListener)listeners[i+1]).actionPerformed(e);
                        }
                    }
                }else{

                    this_actionPerformed(new ActionEvent(this,
                                                    1,
                                                    getActionCommand()));
                    innerLock=false;

                }
                eventsLock=false;
            }

            firingActionEvent = false;
        }
    }


    /**
     * Focus listeners go to the editor's text field, installing a MetalComboBoxEditor first if the
     * current editor is another type, so focus events come from where the user types.
     */
    public void addFocusListener(FocusListener obj)
    {
        if(this.getEditor()==null || !(this.getEditor() instanceof MetalComboBoxEditor))
        {
          this.setEditor(new MetalComboBoxEditor());
        }
         ((JTextField) this.getEditor().getEditorComponent()).addFocusListener(obj);

    }

    public void removeFocusListener(FocusListener obj)
    {
        // Listeners added above sit on the editor's field, so they are removed from there.
        if(this.getEditor()!=null && this.getEditor().getEditorComponent()!=null)
        {
          this.getEditor().getEditorComponent().removeFocusListener(obj);
        }
        super.removeFocusListener(obj);
    }

  /*
        * void setShowButton(boolean b)
        *
        * Function : 顯示有無按鈕
        *
        * Input   :
        *
        * Output  : none
        *
        */
  public void setShowButton(boolean b) {
    // Stored locally and forwarded to the UI, which does the drawing.
    showButton = b;
    ( (TiComboBoxUI) getUI()).setShowButton(b);
  }

  /*
        * boolean getShowButton()
        *
        * Function :取得顯示按鈕
        *
        * Input   :
        *
        * Output  : none
        *
        */
  public boolean getShowButton() {
    return showButton;
  }

  /*
        * void setButtonWidth()
        *
        * Function :設定按鈕寬度
        *
        * Input   :
        *
        * Output  : none
        *
        */
  public void setButtonWidth(int i) {

  }

  /*
        * String getMaskString()
        *
        * Function :取得型式字串
        *
        * Input   :
        *
        * Output  : none
        *
        */
  public String getMaskString() {
    return this.maskString;
  }

  /*
        * void setMaskString(String maskString)
        *
        * Function :設定型式字串
        *
        * Input   :String maskString
        *
        * Output  : none
        *
        */
  public void setMaskString(String maskString) {
    this.maskString = maskString;
    this.setFormat(format);
  }

  /*
    * public void setMaxRowCount(int row)
    *
    * Function :設定最大顯示筆數
    *
    * Input   :
    *
    * Output  : none
    *
    */
  public void setMaxRowCount(int row) {
    // super.grabFocus bypasses the override below, so focus goes to the combo itself rather than
    // to its editor.
    super.setMaximumRowCount(row);
    super.grabFocus();
  }

  /*
     * public void grabFocus()
     *
     * Function :
     *
     * Input   :
     *
     * Output  : none
     *
     */
  public void grabFocus() {
    ( (JTextField) this.getEditor().getEditorComponent()).grabFocus();
  }

  /*
        * public void transferFocus()
        *
        * Function :
        *
        * Input   :
        *
        * Output  : none
        *
        */
  public void transferFocus() {
    ( (JTextField) this.getEditor().getEditorComponent()).transferFocus();
  }

    public boolean isBlankFirst() {
        return blankFirst;
    }

    /**
     * Affects only later setCombo calls; existing items are left as they are.
     */
    public void setBlankFirst(boolean blankFirst) {
        this.blankFirst = blankFirst;
    }

    /**
     * Lazily caches the ActionListener class, compared by identity against the types in the
     * listener list.
     */
    static Class actionListenerClassCache;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so the conditional expressions
     * that call it need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
