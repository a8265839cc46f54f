/*
 * Table column that also keeps its header text, width and an integer type code.
 */
package com.valriro.ui;

import javax.swing.table.TableColumn;

public class TiColumn extends TableColumn {
  private String header;
  private int realWidth;
  private int columnType;

  public TiColumn() {
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    super.setHeaderValue(header);
    this.header = header;
  }

  /**
   * Also sets the preferred width; getRealWidth returns this stored value even after the column is
   * resized.
   */
  public void setRealWidth(int realWidth) {
    super.setPreferredWidth(realWidth);
    this.realWidth = realWidth;
  }

  public int getRealWidth() {
    return realWidth;
  }

  public void setColumnType(int columnType) {
    this.columnType = columnType;
  }

  public int getColumnType() {
    return columnType;
  }
}
