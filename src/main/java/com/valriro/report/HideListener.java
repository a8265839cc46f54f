/*
 * Hides the owning property editor whenever an action fires, and ignores the event itself.
 */
package com.valriro.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideListener implements ActionListener {

  private final ReportLable.PropEditer owner;

  HideListener(ReportLable.PropEditer _owner) {
    owner = _owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.setVisible(false);
  }
}
