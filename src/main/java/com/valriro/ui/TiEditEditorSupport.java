/*
 * Property editor that maps an Integer from 0 to 6 to one of seven format names and back; the
 * names also serve as its choice tags.
 */
package com.valriro.ui;

import java.beans.PropertyEditorSupport;

public class TiEditEditorSupport extends  PropertyEditorSupport{
  private String [] format={"default","mask","numeric","date","time","password","currency"};



  public String getAsText() {
    int v=((Integer)getValue()).intValue();
    return format[v];
  }

  /**
   * Text that matches no name leaves the value unchanged.
   */
  public void setAsText(String s) {
    for(int i=0;i<format.length;i++) {
      if(format[i].equals(s)) {
        setValue(new Integer(i));
      }
    }
  }

  public String[] getTags() {
    return format;
  }


}
