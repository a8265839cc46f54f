/*
 * Plain ButtonGroup subclass; its main method only builds one instance.
 */
package com.valriro.ui;

import javax.swing.ButtonGroup;

public class TiRadioButtonGroup extends ButtonGroup {
  public static void main(String[] args) {
    new TiRadioButtonGroup();
  }
}
