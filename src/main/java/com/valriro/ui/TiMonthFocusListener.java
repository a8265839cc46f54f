/*
 * Forwards focus gained and focus lost events of a TiMonth field to its this_focusGained and
 * this_focusLost methods.
 */
package com.valriro.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** listener wrapper for FocusEvent, FocusListener */
class TiMonthFocusListener extends FocusAdapter {
   private final TiMonth target;

   TiMonthFocusListener(TiMonth target) {
      this.target = target;
   }

   public void focusLost(FocusEvent e) {
      target.this_focusLost(e);
   }

   public void focusGained(FocusEvent e) {
      target.this_focusGained(e);
   }
}
