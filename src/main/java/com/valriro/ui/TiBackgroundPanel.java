/*
 * Provides a JPanel whose only change is a fixed light-gray background.
 */
package com.valriro.ui;

import java.awt.Color;

import javax.swing.JPanel;

public class TiBackgroundPanel extends JPanel {
	public TiBackgroundPanel() {
		super();
		this.setBackground(new Color(220,220,220));
	}
}
