/*
 * Provides a ButtonGroup that is also an ActionListener and prints a fixed line for each event.
 */
package com.valriro.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

public class TiButtonGroup extends ButtonGroup implements ActionListener  {
	public static void main(String[] args) {
		new TiButtonGroup();
	}
	
	public void actionPerformed(ActionEvent e) {
		System.out.println("aaa");
	}
}
