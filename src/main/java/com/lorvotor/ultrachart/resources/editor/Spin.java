/*
 * Numeric spinner made of a text field and an optional vertical scroll bar, where the scroll bar's
 * minimum and maximum set the allowed range and m_value holds the current value. set sets the
 * range and value without notifying the owner. Changes from the scroll bar, the up and down arrow
 * keys or typed digits store the new m_value, sync the other control and call m_ls.change(this).
 */
package com.lorvotor.ultrachart.resources.editor;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

class Spin extends JPanel implements
                                  FocusListener,
                                  AdjustmentListener,
                                  KeyListener
{
  JTextField m_edit = new JTextField();
  JScrollBar m_spin = new JScrollBar(JScrollBar.VERTICAL);
  UltraEditor m_ls;
  int m_value = 0, m_delta = 1;
  /**
   * When false, the constructor never adds the scroll bar and setBounds gives the text field the
   * full width.
   */
  boolean m_all = true;

  Spin(UltraEditor ls)
  {
    this(ls, true);
  }

  Spin(UltraEditor ls, boolean bAll)
  {
    m_ls = ls;
    setLayout(null);
    add(m_edit);
    m_edit.addFocusListener(this);
    m_edit.addKeyListener(this);

    m_all = bAll;
    if (!bAll)
      return;

    add(m_spin);
    m_spin.addAdjustmentListener(this);
    m_spin.setUnitIncrement(-1);
  }
  void set(int value, int min, int max)
  {
    m_spin.setValues(m_value = value, 0, min, max);
    // The arrow-key step is one fiftieth of the range, at least 1; 0..1000 gives 20, and 6..30
    // gives 24/50 = 0, raised to 1.
    if ((m_delta = (max - min) / 50) < 1)
      m_delta = 1;

    m_edit.setText(String.valueOf(value));
  }
  public void setEnabled(boolean bE)
  {
    super.setEnabled(bE);
    m_spin.setEnabled(bE);
    m_edit.setEnabled(bE);
  }
  public void setBounds(int x, int y, int w, int h)
  {
    // The scroll bar is square (width equals height); if that would leave the text field narrower
    // than 41, the bar gives up half the shortfall, so w 55 and h 22 give a bar of 18 and a field
    // of 37.
    int sw = m_all ? h : 0;

    if (w - sw < 41)
      sw -= (41 - (w - sw)) / 2;

    m_edit.setBounds(0, 0, w - sw, h);
    m_spin.setBounds(w - sw, 0, sw, h);

    super.setBounds(x, y, w, h);
  }
/////////////// AdjustmentListener ///////////

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // update sets the scroll bar after m_value is already equal, so the adjustment event it fires
    // returns here and the owner is not notified twice.
    if (m_value == m_spin.getValue())
      return;

    m_edit.setText(String.valueOf(m_value = m_spin.getValue()));
    m_ls.change(this);
  }
  public void focusGained(FocusEvent e)
  {

  }
  public void focusLost(FocusEvent e)
  {
    update(UltraEditor.validate(m_edit, m_value, m_spin.getMinimum(), m_spin.getMaximum()), false);
  }
////////////// KeyListener ////////////

  public void keyTyped(KeyEvent e)
  {
    keyPressed(e);
  }

  public void keyPressed(KeyEvent e){
    // Delete and backspace are passed through to the field unchanged.
    if (e.getKeyCode() == e.VK_DELETE || e.getKeyCode() == e.VK_BACK_SPACE)
      return;

    if (e.isActionKey()){
      int val = m_value;
      if (e.getKeyCode() == e.VK_DOWN)
        val = (val -= m_delta) < m_spin.getMinimum()? m_spin.getMinimum() : val;
      else{
        if (e.getKeyCode() != e.VK_UP) 
          return;

        val = (val += m_delta) > m_spin.getMaximum()? m_spin.getMaximum() : val;
      }
      update(val, true);
    }

    // A minus sign is allowed only when the range includes negatives.
    if (e.getKeyChar() == '-' && m_spin.getMinimum() < 0)
      return;

    // Any printable character that is not a digit is consumed, so it never reaches the text field.
    if (e.getKeyChar() >= ' ' && (
      e.getKeyChar() < '0' || e.getKeyChar() > '9'))
      e.consume();
  }

  public void keyReleased(KeyEvent e)
  {
    int len = m_edit.getText().length();
    int minVal = m_spin.getMinimum();
    if (e.getKeyChar() == '-'){
      if (minVal < 0)
        return;
    }
    else{
      // Validation waits for at least two characters, and for a positive minimum also waits while
      // the length is at most min/10.
      if (len < 2 || e.getKeyChar() < '0' || e.getKeyChar() > '9')
        return;

      if (minVal > 0 && len <= minVal/10)
        return;

      update(UltraEditor.validate(m_edit, m_value, m_spin.getMinimum(), m_spin.getMaximum()), false);
    }
  }
  void update(int value, boolean bTxt)
  {
    // An unchanged value returns early, so the owner is not called. bTxt is false when the value
    // came from the text field, which leaves the user's typing untouched.
    if (m_value == value)
      return;
    m_spin.setValue(m_value = value);
    if (bTxt)
      m_edit.setText(String.valueOf(value));

    m_ls.change(this);
  }

}
