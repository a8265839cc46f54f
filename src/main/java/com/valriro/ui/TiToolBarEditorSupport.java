/*
 * Property editor for the align code, mapping each code 0 to 6 to a label at that index of format,
 * which also serves as the tag list offered to the user.
 */
package com.valriro.ui;

import java.beans.PropertyEditorSupport;

public class TiToolBarEditorSupport extends PropertyEditorSupport {
    private String[] format = new String[]{"default","Align Left","Align Center",
    "Align Right","Align top ","Align Middle","Align Bottom"};

    public TiToolBarEditorSupport() {
    }

    public String getAsText() {
        int v = ((Integer)getValue()).intValue();
        return format[v];
    }
    public void setAsText(String s) {
        // Matching is exact, including the trailing space in the top label; unmatched text leaves
        // the value unchanged.
        for (int i = 0; i < format.length; i++) {
            if (format[i].equals(s))
                setValue(new Integer(i));
        }
    }
    public String[] getTags() {
        return format;
    }
}
