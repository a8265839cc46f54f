/*
 * Forwards key-pressed events of a TiMonth field to its this_keyPressed method; other key events
 * are ignored.
 */
package com.valriro.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** listener wrapper for KeyEvent, KeyListener */
class TiMonthKeyListener extends KeyAdapter {
   private final TiMonth target;

   TiMonthKeyListener(TiMonth target) {
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.this_keyPressed(e);
   }
}
