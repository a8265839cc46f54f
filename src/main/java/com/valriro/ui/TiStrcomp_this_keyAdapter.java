/*
 * Relays each key press, key type and key release to the matching this_key method of the TiStrcomp
 * passed to its constructor.
 */
package com.valriro.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TiStrcomp_this_keyAdapter extends KeyAdapter {
    TiStrcomp adaptee;

    TiStrcomp_this_keyAdapter(TiStrcomp adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.this_keyPressed(e);
    }
    public void keyTyped(KeyEvent e) {
        adaptee.this_keyTyped(e);
    }
    public void keyReleased(KeyEvent e) {
        adaptee.this_keyReleased(e);
    }
}
