/*
 * An ActionListener whose actionPerformed is empty, so every event it receives is ignored.
 */
package com.valriro.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawingPanelNoopListener2 implements ActionListener
{

    DrawingPanelNoopListener2() {    }

    public void actionPerformed(ActionEvent e) {
    }

}
