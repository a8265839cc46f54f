package com.valriro.ui;

import javax.swing.JLabel;

/**
 * The label of the Ti screens.
 */
public class TiLabel extends JLabel {
	public TiLabel() {
	}
}
