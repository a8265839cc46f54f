/*
 * Calls the owning property editor's setProp on every action event and ignores the event's
 * contents.
 */
package com.valriro.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetPropListener implements ActionListener {

  private final ReportLable.PropEditer owner;

  SetPropListener(ReportLable.PropEditer _owner) {
    owner = _owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.setProp();
  }
}
