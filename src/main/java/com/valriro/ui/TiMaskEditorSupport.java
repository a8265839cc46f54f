/*
 * Property editor for TiMask's dataCheck that shows the integer modes 0 to 3 as names and offers
 * them as a fixed choice list through getTags.
 */
package com.valriro.ui;

import java.beans.PropertyEditorSupport;

public class TiMaskEditorSupport extends PropertyEditorSupport{
  private String[] dataCheck = { "NoCheck", "IdCheck","CompanyIdCheck","CreditIdCheck"};

  public TiMaskEditorSupport() {
  }
  public String getAsText(){
    // The value must be an Integer from 0 to 3, because it is used directly as an index into the
    // names.
    int v = ((Integer)getValue()).intValue();
    return dataCheck[v];

  }
  public void setAsText(String s){
    // A name that is not in the list leaves the current value unchanged.
    for (int i = 0; i < dataCheck.length; i++){
      if (dataCheck[i].equals(s))
        setValue(new Integer(i));
    }
  }
  public String[]getTags(){
    return dataCheck;
  }
}
