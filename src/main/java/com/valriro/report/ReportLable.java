/*
 * Draws a report label whose text block is centred in its box at the font size scaled by zoomRate,
 * and can fit the box to the text on a snap grid. Both drawString and the drag preview first call
 * measure, because fixSize and the centring read the widths and heights it stores. A double-click
 * on an editable label opens an inner property dialog that loads the label's text, name and font
 * and writes the edited values back.
 */
package com.valriro.report;

import com.valriro.graphic.GraphicObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Type 0 label. With fixSize its box follows the text; a double-click opens PropEditer.
 */
public class ReportLable extends ReportEditObject {
  /**
   * Written by measure and read by fixSize and the centring steps, so they hold the values of the
   * latest measured text.
   */
  protected int maxFontWidth, maxfontHeight;
  protected boolean fixSize = true;
  transient PropEditer propEditer;

  public ReportLable(String name) {
    setName(name);
    type = 0;
    title = "Lable";
    fixX = true;
    fixY = true;
    // a first size to place it with; painting then fits it to the text
    setSize(40, 16);
  }

  public void drawString(Graphics2D g2d, String[] sarr) {
    // The drawn size follows the zoom: size 12 at zoomRate 1.5 gives 18.
    Font f = new Font(getFont().getName(), getFont().getStyle(),
                      (int) Math.round(getFont().getSize() * zoomRate));
    g2d.setFont(f);
    measure(g2d, sarr);
    // Runs before the bounds are read below, so the centring uses the fitted box.
    if (fixSize) fixSize();
    int fontHeight = fontHeight(g2d);
    int rowHeight = f.getSize();
    // Box 100 wide, text 60 wide, alignmentX 4: (100 - 60) / 2 + 2 = 22.
    int startV = Math.round(((float) super.getBounds().getWidth() - maxFontWidth) / 2 + alignmentX / 2);
    // Baseline is the top of the centred block plus 80% of the line height: a line height of 20
    // adds 20 - 4 = 16.
    int startH = Math.round((((float) super.getBounds().getHeight() - maxfontHeight) / 2))
        + fontHeight - Math.round(fontHeight * 0.2F);
    g2d.setColor(this.getForeground());
    for (int i = 0; i < sarr.length; i++) {
      g2d.drawString(sarr[i], startV, startH + rowHeight * i);
    }
  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawRect(startX + alignmentX / 2, startY + alignmentY / 2, endWidth - alignmentX, endHeight - alignmentY);
    String[] sarr = GraphicObject.split(text, "\n");
    Font f = new Font(getFont().getName(), getFont().getStyle(),
                      (int) Math.round(getFont().getSize() * zoomRate));
    g2d.setFont(f);
    measure(g2d, sarr);
    int fontHeight = fontHeight(g2d);
    int startV = startX + alignmentX / 2 + Math.round(((float) (endWidth - alignmentX) - maxFontWidth) / 2);
    int startH = startY + Math.round((((float) (endHeight - alignmentY) - maxfontHeight) / 2))
        + fontHeight - Math.round(fontHeight * 0.2F);
    g2d.setColor(new Color(150, 150, 150));
    for (int i = 0; i < sarr.length; i++) {
      g2d.drawString(sarr[i], startV, startH + f.getSize() * i);
    }
  }

  private int fontHeight(Graphics2D g2d) {
    // The bounds of an empty string give a height that does not depend on the text, used here as
    // the line height.
    return (int) g2d.getFont().getStringBounds("", g2d.getFontRenderContext()).getHeight();
  }

  /** Sets maxFontWidth and maxfontHeight for the lines in the current font. */
  private void measure(Graphics2D g2d, String[] sarr) {
    int maxLen = 0;
    for (int i = 0; i < sarr.length; i++) {
      maxLen = Math.max(maxLen, (int) g2d.getFont().getStringBounds(sarr[i], g2d.getFontRenderContext()).getWidth());
    }
    maxFontWidth = maxLen;
    int rowHeight = g2d.getFont().getSize();
    // Three lines at size 12 with a line height of 15 give 36 + 3 = 39.
    maxfontHeight = rowHeight * sarr.length + (fontHeight(g2d) - rowHeight);
  }

  /**
   * Fits the box to the measured text, rounded up to the snap grid so that placing it again does
   * not change it.
   */
  protected void fixSize() {
    // With snapping, the step is the snap interval times the zoom and at least 1; without it the
    // step is 1 and the size is exact.
    int s = onSnap ? Math.max(1, (int) Math.round(GraphicObject.getSnapInterval() * zoomRate)) : 1;
    // Rounds up to a multiple of the step: width 43 with step 10 gives 50.
    int w = (maxFontWidth + s - 1) / s * s;
    int h = (maxfontHeight + s - 1) / s * s;
    Rectangle r = getBounds();
    // Bounds are set only when they differ, since every drawString call runs this.
    if (r.width != w || r.height != h) {
      setBounds(r.x, r.y, w, h);
    }
  }

  protected void onDoubleClick() {
    if (editable) {
      // One dialog is made and kept; load refreshes its fields on each opening.
      if (propEditer == null) propEditer = new PropEditer();
      propEditer.load();
      propEditer.setVisible(true);
    }
  }

  /**
   * The label's property dialog: text, name and font.
   */
  public class PropEditer extends REPropEditer {
    public PropEditer() {
      yesButton.addActionListener(new SetPropListener(this));
      noButton.addActionListener(new HideListener(this));
    }

    void load() {
      Font f = ReportLable.this.getFont();
      txtText.setText(ReportLable.this.getText());
      nameText.setText(ReportLable.this.getName());
      fontComb.setComboValue(f.getName());
      fSizeComb.setComboValue(String.valueOf(f.getSize()));
      fStyleComb.setComboValue(String.valueOf(f.getStyle()));
    }

    public void setProp() {
      Font f = ReportLable.this.getFont();
      String family = fontComb.getComboValue().trim();
      int size = f.getSize(), style = f.getStyle();
      try {
        // If the size does not parse, both size and style keep their old values; if only the style
        // fails, the new size is still used.
        size = Integer.parseInt(fSizeComb.getComboValue().trim());
        style = Integer.parseInt(fStyleComb.getComboValue().trim());
      }
      catch (NumberFormatException ex) {
      }
      // A blank family keeps the current font name.
      ReportLable.this.setFont(new Font(family.equals("") ? f.getName() : family, style, size));
      ReportLable.this.setText(txtText.getText());
      ReportLable.this.setName(nameText.getText());
      setVisible(false);
      ReportLable.this.repaint();
    }
  }
}
