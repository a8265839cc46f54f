/*
 * A text field whose maximum length counts bytes in the BIG5 encoding, so a two-byte character
 * uses two units. The limit is applied to typed or pasted text in replaceSelection and to
 * setValue, which trims the text. Focus selects all the text. Key, enabled and editable states are
 * shown through background colours.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

import publics.Comm_System;

public class TiEdit extends JTextField {
  /**
   * Maximum length in BIG5 bytes, not characters.
   */
  int iMaxLength = 254 ;

  private boolean isShow = false ;
  private int lastestlen ;
  {
    lastestlen = 0 ;
  }

  private boolean keyField ;

  /**
   * The overridden isEnabled and isEditable return these fields, not the superclass state.
   */
  private boolean enabled = true;
  private boolean editable = true;

  public TiEdit() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    this.setFont(Comm_System.Font_Style);
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
    });
  }

  /**
   * Replaces the currently selected content with the given string. The selection is removed first;
   * the new text is inserted only if the resulting text does not exceed the maximum length in bytes.
   */
  public void replaceSelection(String content)
  {
      Document doc = getDocument();
      Caret caret = getCaret();

      if (doc != null)
      {
          try {
              int start = Math.min(caret.getDot(), caret.getMark());
              int end = Math.max(caret.getDot(), caret.getMark());
              // The selection is removed even when the insert is then refused.
              if (start != end)
                 doc.remove(start, end-start);
              // Full-width characters count by their BIG5 byte length against the maximum length
              if (content != null && content.length() > 0)
              { String s = this.getText();
                String sTotal = s + content;
                // An insert that would go past the limit is dropped whole, not cut short.
                if (GetStrLen(sTotal) <= this.getMaxLength())
                 doc.insertString(start, content, null);
              }
          } catch (BadLocationException e) {
              getToolkit().beep();
          }
      }
  }

  public int getMaxLength() {
    return iMaxLength;
  }

  public void setMaxLength(int iValue) {
    iMaxLength = iValue;
  }

  public void setValue(Object obj) {
    if (obj == null) {
      this.setText("");
    }
    else {
      String szTmp = obj.toString();
      // Drops one character at a time from the end until the text fits. With a maximum of 4,
      // "ab中文" takes 6 bytes; dropping "文" leaves 4 bytes, which fits.
      while (GetStrLen(szTmp) > iMaxLength) {
        szTmp = szTmp.substring(0, szTmp.length() - 1);
      }
      this.setText(szTmp) ;
    }
  }

  public Object getValue() {
    return getText();
  }

  // Length of the string in BIG5 bytes
  private int GetStrLen(String Get_Str) {
    String Str_Len = "";
    int byteCnt=0;
    try {

      // If encoding fails, or the string is null, the exception is caught and 0 is returned.
      byte[] ch = Get_Str.getBytes("BIG5");
      // the length of this array is the number of bytes.
      int len = ch.length;
      byteCnt = len;

    }

    catch (Exception e) {
      e.printStackTrace();
    }
    return byteCnt;
  }

    // Substring taken by BIG5 byte positions
    private String GetSubStr(String Get_Str, int iStart, int iLen) {
      String SubStr = null;
      byte[] subBytes = new byte[iLen];
      int byteCnt = 0;
      try {
        byte[] srcBytes = Get_Str.getBytes("BIG5");
        // Indexes outside the encoded bytes throw, the exception is caught, and null is returned.
        for (int i=0; i<iLen; i++)
            subBytes[i] = srcBytes[iStart+i];
        SubStr = new String(subBytes, "Big5");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return SubStr;
    }

  void this_focusGained(FocusEvent e) {
    this.selectAll();
  }

  public void setKeyField(boolean keyField) {
    this.keyField = keyField;
    // setEnabled and setEditable also set the background, so whichever of these is called last
    // decides the colour.
    if (keyField) {
      this.setBackground(new Color(203, 236, 255));
    }
    else {
      this.setBackground(new Color(255, 255, 255));
    }

  }

  public boolean isKeyField() {
    return keyField;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    super.setEnabled(enabled);
    if (enabled) {
      this.setBackground(new Color(255, 255, 255));
    }
    else {
      this.setBackground(new Color(220, 220, 220));
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    if (editable) {
      this.setBackground(new Color(255, 255, 255));
    }
    else {
      this.setBackground(new Color(220, 220, 220));
    }
    super.setEditable(editable);
  }

  public boolean isEditable() {
    return editable;
  }

}
