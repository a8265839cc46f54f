/*
 * Bean descriptor for TiCheckBox used by JavaBeans introspection. It names four properties, adds
 * the superclass's own BeanInfo so inherited properties are still found, and returns an icon only
 * for a kind whose filename field has been set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiCheckBoxBeanInfo extends SimpleBeanInfo {
  /**
   * The class is loaded by name once and kept in the static cache, so later instances reuse it.
   */
  Class beanClass = TiCheckBoxBeanInfo.beanClassCache == null
      ? (TiCheckBoxBeanInfo.beanClassCache = loadClass("com.valriro.ui.TiCheckBox"))
      : TiCheckBoxBeanInfo.beanClassCache;

  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try { // Here you can add code for customizing the PropertyDescriptor.
      PropertyDescriptor _selectedValue = new PropertyDescriptor("selectedValue", beanClass, "getSelectedValue",
          "setSelectedValue");
      // text has a setter but no getter here, so it is a write-only property.
      PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, null, "setText");
      PropertyDescriptor _unSelectedValue = new PropertyDescriptor("unSelectedValue", beanClass, "getUnSelectedValue",
          "setUnSelectedValue");
      PropertyDescriptor _value = new PropertyDescriptor("value",  beanClass, "getValue", "setValue");
      PropertyDescriptor pds[] = {_selectedValue, _text, _unSelectedValue, _value
       };
      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      // Returning null tells the Introspector to fall back to automatic analysis of the class.
      return null;
    }
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
      default:
        return null;
    }
  }

  /**
   * Adds the descriptors of JCheckBox, the superclass, to the ones above; on failure it returns
   * null, so no extra info is given.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {superBeanInfo};
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns a missing class into an Error, so building this BeanInfo fails instead of leaving
      // beanClass null.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class beanClassCache;
}
