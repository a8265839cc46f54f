/*
 * Declares TiMultiPanel, a TiPanel subclass whose no-argument constructor adds nothing.
 */
package com.valriro.ui;

public class TiMultiPanel extends TiPanel {
  public TiMultiPanel() {
  }
}
