/*
 * Property editor that maps an integer mouse mode to one of five names by array index and back,
 * and prefixes the name with JFCChart for generated code.
 */
package com.lorvotor.ultrachart.resources.editor;

import java.beans.PropertyEditorSupport;

public class MouseEditor extends PropertyEditorSupport {

    public String[] getTags() {
        return enums;
    }

    public String getAsText() {
        String s = enums[((Number) getValue()).intValue()];

        return s;
    }

    public void setAsText(String text) {
        // Text matching no name leaves the value unchanged.
        for (int i = enums.length - 1; i >= 0; i--) {
            if (enums[i].equals(text)) {
                setValue(new Integer(i));

                break;
            }
        }
    }

    public String getJavaInitializationString() {
        // A value of 1 gives "com.lorvotor.ultrachart.JFCChart.DRAG".
        return "com.lorvotor.ultrachart.JFCChart." + getAsText();
    }

    String[] enums = { "NONE", "DRAG", "DRAG_SHIFT", "DRAG_CTRL", "DRAG_ALT" };
}
