/*
 * Report element that draws a grid whose columns are the fields of the table properties held by
 * its RETablePropEditer and whose data row count is rt.row. reSetSize derives the bounds: height
 * covers a header row plus the data rows at rowH each, and width comes from rt.getWidth(), both
 * scaled by zoomRate. A double click hands rt and the name to the editor and takes back the edited
 * props and name.
 */
package com.valriro.report;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class ReportTable extends ReportEditObject {

  RETablePropEditer rpt = new RETablePropEditer();
  RETablePropEditer.RETableProp rt;
  Vector rtv;
  int theight;
  int twidth;
  int row;
  int col;
  /**
   * Unzoomed height of each grid row, header row included.
   */
  int rowH = 18;
  boolean inited;

  public ReportTable(String name) {
    fixX = true;
    fixY = true;
    this.setName(name);
    rt = rpt.getTableProp();
    // Seeds three fields of length 100 and three data rows; if add throws, the trace is printed
    // and the table is still sized from whatever fields were added.
    try {
      rt.add("field1", 100);
      rt.add("field2", 100);
      rt.add("field3", 100);
      rt.row = 3;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    reSetSize();
  }

  public void addField(String name, int length) {
    try {
      rt.add(name, length);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void deleteField(String name) {
    try {
      rt.delete(name);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void updateField(String name, int length) {
    try {
      rt.update(name, length);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void clearField() {
    try {
      rt.clear();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Reloads row and col from rt, so a value from setRow lasts only until the next call. With the
   * default three rows at zoomRate 1.5 the height is round(4 * 18 * 1.5) = 108. The o* fields
   * record startX, startY and the new size.
   */
  void reSetSize() {
    rtv = rt.getAll();
    row = rt.row;
    col = rtv.size();
    theight = (int) Math.round( (row + 1) * rowH * zoomRate);
    twidth = (int) Math.round(rt.getWidth() * zoomRate);
    this.setBounds(startX + alignmentX / 2,
                   startY + alignmentY / 2, twidth, theight);
    oX = startX;
    oY = startY;
    oWidth = twidth;
    oHeight = theight;
  }

  protected void paintDetail(Graphics2D g2d) {
    // Scales the font by zoomRate and rounds, so a 12-point font draws at 6 points at zoomRate
    // 0.5.
    Font f = new Font(getFont().getName(), getFont().getStyle(),
                      (int) Math.round(getFont().getSize() * zoomRate));
    g2d.setFont(f);
    if (getHeight() != theight + alignmentY || getWidth() != twidth + alignmentX) {
      reSetSize();
    }
    int top = alignmentY / 2;
    int left = alignmentX / 2;
    int bottom = alignmentY / 2 + (int) getBounds().getHeight();
    int right = alignmentX / 2 + (int) getBounds().getWidth();

    g2d.setColor(background);
    g2d.fillRect(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());
    g2d.setColor(boderColor);
    g2d.drawRect(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());
    int cidx = left;
    int ridx = top;
    // Each field name starts 2 scaled units right of its column's left edge, on the first row's
    // baseline. The x position then advances by the field length, and a full-height divider is
    // drawn there.
    for (int i = 0; i < col; i++) {
      String s = ( (RETablePropEditer.RETableField) rtv.get(i)).getName();
      g2d.drawString(s, cidx + (int) Math.round(2 * zoomRate),
                     (int) Math.round(rowH * zoomRate));
      cidx += (int) Math.round( ( (RETablePropEditer.RETableField) rtv.get(i)).length * zoomRate);
      g2d.drawLine(cidx, top, cidx, bottom);
    }
    // Draws row + 1 lines, one under the header and one under each data row, each rowH scaled
    // below the previous one.
    for (int i = 0; i < row + 1; i++) {
      ridx += (int) Math.round(rowH * zoomRate);
      g2d.drawLine(left, ridx, right, ridx);
    }
  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawRect(startX + alignmentX / 2, startY + alignmentY / 2, endWidth -
                 alignmentX,
                 endHeight - alignmentY);
  }

  protected void onDoubleClick() {
    // unLock stays false while the editor runs, so any nested double click does nothing.
    if (editable && unLock) {
      unLock = false;
      rpt.setTableProp(rt);
      rpt.dnameText.setText(this.getName());
      rpt.name = this.getName();
      rt = rpt.setTableProp();
      this.setName(rpt.name);

      this.reSetSize();
      unLock = true;
    }
  }

  public int getRow() {
    return row;
  }

  public int getCol() {
    return col;
  }

  /**
   * Returns null when i is past the last field; a negative i reaches Vector.get and throws.
   */
  public String getName(int i) {
    Vector v = rt.getAll();
    if (v.size() > i)
      return ( (RETablePropEditer.RETableField) v.get(i)).getName();
    else
      return null;
  }

  /**
   * Returns -1 when i is past the last field.
   */
  public int getLength(int i) {
    Vector v = rt.getAll();
    if (v.size() > i)
      return ( (RETablePropEditer.RETableField) v.get(i)).getLength();
    else
      return -1;
  }

  public void setRow(int row) {
    this.row = row;
  }
}
