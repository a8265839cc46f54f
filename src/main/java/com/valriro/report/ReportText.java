package com.valriro.report;

/**
 * Type 1 text field: one line high, its width set by the user.
 */
public class ReportText extends ReportLable {
  public ReportText(String name) {
    super(name);
    type = 1;
    title = "Text";
    this.setFixX(false);
    this.fixSize = false;
    this.setText("Text");
  }
}
