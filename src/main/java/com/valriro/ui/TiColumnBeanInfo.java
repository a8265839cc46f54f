/*
 * Describes the columnType, header and realWidth bean properties of the class loaded by name, for
 * introspection tools, and gives each a display name and short description equal to its
 * capitalized name. getPropertyDescriptors builds new descriptors on every call. getIcon loads an
 * image only when the matching filename field is set. The class lookup is cached in a static field
 * that every instance shares.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiColumnBeanInfo extends SimpleBeanInfo {

  /**
   * The target class is resolved once and kept in the static cache; if it cannot be loaded,
   * classForName throws NoClassDefFoundError while the instance is being constructed.
   */
  Class beanClass = tiColumnClassCache == null ? (tiColumnClassCache = classForName(
    "com.valriro.ui.TiColumn")) : tiColumnClassCache;


  public TiColumnBeanInfo() {
  }

  /**
   * getPropertyDescriptors
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Each descriptor binds the property to the named getter and setter; if any of them is absent
    // from the bean class, the constructor throws IntrospectionException.
    try {
      PropertyDescriptor property_columnType = new PropertyDescriptor(
        "columnType", beanClass, "getColumnType", "setColumnType");
      property_columnType.setDisplayName("ColumnType");
      property_columnType.setShortDescription("ColumnType");

      PropertyDescriptor property_header = new PropertyDescriptor(
          "header", beanClass, "getHeader", "setHeader");
      property_header.setDisplayName("Header");
      property_header.setShortDescription("Header");
      
      PropertyDescriptor property_realWidth = new PropertyDescriptor(
        "realWidth", beanClass, "getRealWidth", "setRealWidth");
      property_realWidth.setDisplayName("RealWidth");
      property_realWidth.setShortDescription("RealWidth");
      
      PropertyDescriptor[] pds = {
        property_columnType,
        property_header,
        property_realWidth};

      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
    }
    return null;
  }


  /**
   * All four names stay null until assigned, so getIcon returns null for every icon kind until
   * then.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;


  /**
   * Each of the four standard icon kinds maps to its own filename field; loadImage runs only for a
   * non-null name, and any other kind falls through to null.
   */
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
    }
    return null;
  }


  static Class tiColumnClassCache;

  /**
   * Converts ClassNotFoundException into an unchecked error, so the field initializer can call it
   * without a try block.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
