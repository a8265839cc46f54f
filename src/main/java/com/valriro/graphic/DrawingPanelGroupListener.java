/*
 * Action listener that groups the selected objects of one panel through
 * GraphicObject.groupSelection and then sets the panel's tempLine to null.
 */
package com.valriro.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawingPanelGroupListener implements ActionListener
{

    private final DrawingPanel panel;

    DrawingPanelGroupListener(DrawingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        GraphicObject.groupSelection(panel);
        panel.tempLine = null;
    }

}
