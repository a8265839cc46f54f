/*
 * Passes every property change event on to this_propertyChange of the TiStrcomp it was built with.
 */
package com.valriro.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TiStrcomp_this_propertyChangeAdapter implements PropertyChangeListener {
    TiStrcomp adaptee;

    TiStrcomp_this_propertyChangeAdapter(TiStrcomp adaptee) {
        this.adaptee = adaptee;
    }
    public void propertyChange(PropertyChangeEvent e) {
        adaptee.this_propertyChange(e);
    }
}
