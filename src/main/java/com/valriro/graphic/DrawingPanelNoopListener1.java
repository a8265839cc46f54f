/*
 * An ActionListener whose actionPerformed is empty, so every event it receives is ignored.
 */
package com.valriro.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawingPanelNoopListener1 implements ActionListener
{

    DrawingPanelNoopListener1() {    }

    public void actionPerformed(ActionEvent e) {
    }

}
