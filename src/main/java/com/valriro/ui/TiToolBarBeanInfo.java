/*
 * Describes the toolbar to bean builder tools with a single editable property, align, which is
 * read and written through getAlign and setAlign. Its values are shown and chosen through
 * TiToolBarEditorSupport. All other properties come from introspecting the superclass, returned as
 * additional bean info. Both classes are loaded by name on first use and cached in static fields.
 * A missing class becomes a NoClassDefFoundError.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiToolBarBeanInfo extends SimpleBeanInfo {
    /**
     * The toolbar class is resolved once and shared through the static cache by every instance of
     * this bean info.
     */
    Class beanClass = TiToolBarBeanInfo.toolBarClass == null
            ? (TiToolBarBeanInfo.toolBarClass =
               classForName("com.valriro.ui.TiToolBar"))
            : TiToolBarBeanInfo.toolBarClass;
    /**
     * These filename fields start null, so getIcon returns null for every kind unless a name is
     * assigned.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    static Class editorSupportClass;
    static Class toolBarClass;
    public TiToolBarBeanInfo() {
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {

            // Throws IntrospectionException if either named method cannot be found with matching
            // types; the catch then yields null instead of descriptors.
            PropertyDescriptor _align = new PropertyDescriptor("align", beanClass,"getAlign","setAlign");
            // The editor class is loaded lazily on the first call and reused afterwards.
            _align.setPropertyEditorClass(
                    editorSupportClass == null
                    ? (editorSupportClass = classForName(
                    "com.valriro.ui.TiToolBarEditorSupport"))
                    : editorSupportClass);
            PropertyDescriptor[] pds = {  _align };
            return pds;
        } catch (IntrospectionException ex) {
             ex.printStackTrace();
            return null;
        }

    }
    public java.awt.Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(
                        iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(
                        iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(
                        iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(
                        iconMono32x32Filename) : null;
            default:
                return null;
        }
    }
    public BeanInfo[] getAdditionalBeanInfo() {
        // For the toolbar this is JToolBar, whose introspected properties appear alongside align.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex) {
             ex.printStackTrace();
            return null;
        }
    }
    /**
     * Turns a checked ClassNotFoundException into an unchecked error so it can be used in field
     * initializers and conditional expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
