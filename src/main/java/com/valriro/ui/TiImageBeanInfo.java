/*
 * Describes TiImage to JavaBeans tools by exposing a single property, imagesPath, through its
 * getter and setter. A tool that sets the property therefore triggers a full reload of the
 * chooser's items. The icon lookups return null unless the icon filename fields are assigned.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiImageBeanInfo extends SimpleBeanInfo {

  /**
   * The TiImage class is looked up by name once and cached in the static field; later instances
   * reuse it, and an unknown name fails with NoClassDefFoundError.
   */
  Class beanClass = TiImageBeanInfo.tiImageClass == null ? TiImageBeanInfo.tiImageClass = classForName("com.valriro.ui.TiImage") : TiImageBeanInfo.tiImageClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public TiImageBeanInfo() {
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The getter and setter are named explicitly, so renaming either method makes this throw
      // IntrospectionException and the method return null.
      PropertyDescriptor _imagesPath = new PropertyDescriptor ( "imagesPath", beanClass, "getImagesPath", "setImagesPath" );

      PropertyDescriptor[] pds = new PropertyDescriptor[] {
        _imagesPath
      };
      return pds;
    }
    catch(IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Each icon kind maps to its own filename field, and a null field yields a null icon; an unknown
   * kind also gives null.
   */
  public Image getIcon(int iconKind) {
    switch ( iconKind ) {
    case BeanInfo.ICON_COLOR_16x16:
      return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
    case BeanInfo.ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
    case BeanInfo.ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
    case BeanInfo.ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }

  /*  Resolves a class by name, failing with NoClassDefFoundError: */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class tiImageClass;
}
