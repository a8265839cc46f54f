/*
 * Forwards input-method text changes from a TiStrcomp to its this_inputMethodTextChanged method,
 * using the component given at construction, and ignores caret position changes.
 */
package com.valriro.ui;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

class TiStrcomp_this_inputMethodAdapter implements InputMethodListener {
    TiStrcomp adaptee;

    TiStrcomp_this_inputMethodAdapter(TiStrcomp adaptee) {
        this.adaptee = adaptee;
    }
    public void inputMethodTextChanged(InputMethodEvent e) {
        adaptee.this_inputMethodTextChanged(e);
    }

    public void caretPositionChanged(InputMethodEvent e) {
    }
}
