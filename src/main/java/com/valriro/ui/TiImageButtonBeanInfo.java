/*
 * Describes TiImageButton to JavaBeans tools with eight property descriptors, and gives btnType a
 * custom editor class loaded by name. getAdditionalBeanInfo adds the superclass's bean info, so
 * properties of the parent button also appear. If any descriptor cannot be built, the whole
 * property list comes back as null. Icon lookups return null unless a filename field is assigned.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiImageButtonBeanInfo extends SimpleBeanInfo {

  /**
   * Resolved by name once and cached in a static field shared by all instances.
   */
  Class beanClass = TiImageButtonBeanInfo.tiImageButtonClass == null ? TiImageButtonBeanInfo.tiImageButtonClass = classForName("com.valriro.ui.TiImageButton") : TiImageButtonBeanInfo.tiImageButtonClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public TiImageButtonBeanInfo() {
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Each descriptor names its accessors explicitly, so the method names must match exactly,
      // including the lower-case "h" in getNextFormheight and setNextFormheight; one mismatch
      // throws IntrospectionException.
      PropertyDescriptor _btnType = new PropertyDescriptor ( "btnType", beanClass, "getBtnType", "setBtnType" );
      // The editor class is also looked up once by name and cached; if it is missing, the
      // NoClassDefFoundError propagates rather than being caught below.
      _btnType.setPropertyEditorClass(TiImageButtonBeanInfo.buttonEditorSupportClass == null ? TiImageButtonBeanInfo.buttonEditorSupportClass = classForName("com.valriro.ui.TiButtonEditorSupport") : TiImageButtonBeanInfo.buttonEditorSupportClass);
      PropertyDescriptor _frameName = new PropertyDescriptor ( "frameName", beanClass, "getFrameName", "setFrameName" );
      PropertyDescriptor _nextFormheight = new PropertyDescriptor ( "nextFormheight", beanClass, "getNextFormheight", "setNextFormheight" );
      PropertyDescriptor _nextFormWidth = new PropertyDescriptor ( "nextFormWidth", beanClass, "getNextFormWidth", "setNextFormWidth" );
      PropertyDescriptor _nextFrameName = new PropertyDescriptor ( "nextFrameName", beanClass, "getNextFrameName", "setNextFrameName" );
      // With both accessor names null, the property is listed but has neither a read nor a write
      // method.
      PropertyDescriptor _pvtiwidth = new PropertyDescriptor ( "pvtiwidth", beanClass, null,null );
      // Write-only here: only the setter is given, which only delegates to the superclass.
      PropertyDescriptor _toolTipText = new PropertyDescriptor ( "toolTipText", beanClass, null, "setToolTipText" );
      _toolTipText.setDisplayName ( "toolTipText" );
      _toolTipText.setShortDescription ( "toolTipText" );
      PropertyDescriptor _vector = new PropertyDescriptor ( "vector", beanClass, "getVector", "setVector" );
      _vector.setDisplayName ( "Vector" );
      _vector.setShortDescription ( "Vector" );

      PropertyDescriptor[] pds = new PropertyDescriptor[] {
        _btnType,
        _frameName,
        _nextFormheight,
        _nextFormWidth,
        _nextFrameName,
        _pvtiwidth,
        _toolTipText,
        _vector
      };
      return pds;
    }
    catch(IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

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

  /**
   * Introspector gives the descriptors returned by this class priority over the superclass's bean
   * info, so a property defined in both uses the definition here.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    }
    catch(IntrospectionException ex) {
      ex.printStackTrace();
      // On failure no inherited bean info is added, and only the properties listed above are
      // described.
      return null;
    }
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
  static Class tiImageButtonClass;
  static Class buttonEditorSupportClass;
}
