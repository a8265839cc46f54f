/*
 * Maps the btnType integers 0–3 to the same names that TiButton.setBtnType assigns, and offers
 * them as fixed choices.
 */
package com.valriro.ui;

import java.beans.PropertyEditorSupport;

public class TiButtonEditorSupport extends PropertyEditorSupport {

    private String[] format;

    public TiButtonEditorSupport() {
        format = new String[4];
        format[0] =  "default";
        format[1] =  "Open";
        format[2] =  "Pre";
        format[3] =  "Exit";
    }

   
    /**
     * Treats the value as an index, so 2 gives "Pre".
     */
    public String getAsText() {
        int v = ((Integer)getValue()).intValue();
        return format[v];
    }

   
    /**
     * Text that matches none of the names leaves the value unchanged.
     */
    public void setAsText(String s) {
        for (int i = 0; i < format.length; i++) {
            if (format[i].equals(s)) {
                setValue(new Integer(i));
            }
        }
    }

    
    public String[] getTags() {
        return format;
    }
}
