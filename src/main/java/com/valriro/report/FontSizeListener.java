/*
 * Forwards every action event it receives, unchanged, to the owning property editor's font-size
 * combo handler.
 */
package com.valriro.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontSizeListener
    implements ActionListener {

  private final ReportLable.PropEditer owner;

  FontSizeListener(ReportLable.PropEditer _owner) {
    owner = _owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.fSizeComb_actionPerformed(e);
  }
}
