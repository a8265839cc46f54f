/*
 * Extends the calendar so that pressing on a text line inside a day cell sends m_aLs an
 * ActionEvent whose command is that line's text. processMouseEvent lets the base class act first
 * and reports only when m_iCurM, rounded down to a multiple of m_iNum, is unchanged and no list is
 * open; getCustomLine finds the text.
 */
package pv.jfcx;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import pv.util.CalDay;

/**
 * <p>Description: Calendar 控件</p>
 */

public class JPV2Calendar
    extends JPVCalendar {
  /**
   * Sets bits 27 and 28; the mask 0x7fffff keeps m_hit below bit 23, so the two never overlap in
   * the event id.
   */
  public static final int STRING = 0x18000000;

  public MouseEvent m_event = null;

  public JPV2Calendar() {
    this(true);
  }

  public JPV2Calendar(boolean bSimple) {
    super(bSimple);
  }

  protected void processMouseEvent(MouseEvent e) {
    // Integer division rounds down, so with m_iNum 3 an m_iCurM of 4 or 5 both give 3.
    int old = ( (m_iCurM / m_iNum) * m_iNum);
    super.processMouseEvent(e);

    if (old == ( (m_iCurM / m_iNum) * m_iNum) && ! isListOpened()) {
      switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
           String str=getCustomLine(e);

           this.m_event = e;
           if (str != null&&m_aLs!=null){
             m_aLs.actionPerformed(new ActionEvent( (Object) this, m_iLSel, str,
                                                   STRING| (m_hit&0x7fffff)));
           }
          break;
      }
    }
  }

  String getCustomLine(MouseEvent e) {
    int num = (m_3 & 63);
    m_4 |= 1 << 24;
    // m_iLSel starts at -1 and stays negative unless hitTest sets it, which makes a miss return
    // null.
    m_iLSel = -1;
    int hit = hitTest(e.getX(), e.getY(), true);
    int k, st;
    m_4 &= ~ (1 << 24);
    CalDay cd = null;
    if (m_iLSel >= 0) {
      cd = calDay(hit);
    }
    if (cd != null && (k = cd.m_count) > 0) {
      // The index becomes relative to m_iCTop - 2; when bit 19 of m_3 is set it is then divided by
      // num, the low six bits of m_3.
      m_iLSel -= (m_iCTop - 2);
      if (m_iLSel >= 0) {
        if ( (m_3 & (1 << 19)) == 0) {// 单行
          m_iLSel = 0;
          return cd.toString();
        }
        m_iLSel /= num;
        if ( (m_3 & (1 << 16)) != 0) {//只输出一行
          // With fewer items than m_iCNum the index shifts down by the shortfall: k = 2, m_iCNum =
          // 4 turns 3 into 1 and 1 into -1, giving null.
          st = k - m_iCNum;
          if (st < 0) {
            m_iLSel += st;
            if (m_iLSel < 0) {
              return null;
            }
          }
        }
        // The index is offset by cd.m_first before itemAt looks up the text.
        st = cd.m_first;
        m_iLSel += st;
        return cd.itemAt(m_iLSel);
      }
    }
    return null;
  }

}
