/*
 * Forwards every caret update of a TiMonth field to its this_caretUpdate method.
 */
package com.valriro.ui;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** listener wrapper for CaretEvent, CaretListener */
class TiMonthCaretListener implements CaretListener {
   private final TiMonth target;

   TiMonthCaretListener(TiMonth target) {
      this.target = target;
   }

   public void caretUpdate(CaretEvent e) {
      target.this_caretUpdate(e);
   }
}
