package com.valriro.ui;

import java.beans.PropertyEditorSupport;

public class JPVEditEditorSupport extends PropertyEditorSupport {
  /**
   * Position in this array is the stored int value, so 3 means "date" and reordering changes saved
   * properties.
   */
  private String[] format={"default","mask","numeric","date","time","password","currency"};

  public JPVEditEditorSupport() {
  // private members need no initialization
  }

  /** 取出 int 所代表的 format String */
  public String getAsText() {
    int v = ((Integer)getValue()).intValue();
    return format[v];
  }

  /** 依 format String 設定對應的 int */
  public void setAsText(String s) {
    // Unknown text leaves the value unchanged.
    for(int i=0;i<format.length;i++) {
      if(format[i].equals(s)) {
        setValue(new Integer(i));
      }
    }
  }

  /** 提供 Tags 列表 */
  public String[] getTags() {
      return(format);
  }
}
