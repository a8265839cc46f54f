/*
 * A ReportText variant with type code 2, unfixed axes and size, default text TextArea and a grey
 * foreground; only the no-argument constructor also sets the title.
 */
package com.valriro.report;

import java.awt.Color;

public class ReportTextArea extends ReportText {

  public ReportTextArea() {
    super("");
    type = 2;
    this.setFixX(false);
    this.setFixY(false);
    this.fixSize = false;
    this.setText("TextArea");
    title = "TextArea";
    this.setForeground(new Color(100, 100, 100));
  }

  public ReportTextArea(String name) {
    super(name);
    type = 2;
    this.setFixX(false);
    this.setFixY(false);
    this.fixSize = false;
    this.setText("TextArea");
    this.setForeground(new Color(100, 100, 100));
  }

  protected void onDoubleClick() {
    super.onDoubleClick();
  }
}
