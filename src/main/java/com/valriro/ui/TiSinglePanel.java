/*
 * JPanel whose only behaviour is a fixed RGB background of 171, 171, 233.
 */
package com.valriro.ui;

import java.awt.Color;

import javax.swing.JPanel;

public class TiSinglePanel extends JPanel {

    public TiSinglePanel() {
        setBackground(new Color(171, 171, 233));
    }
}
