/*
 * Describes TiMask to JavaBeans tools. It publishes a single property, dataCheck, tied to
 * getDataCheck and setDataCheck and edited through TiMaskEditorSupport, and hands the rest to the
 * BeanInfo introspected for TiMask's superclass. Both classes are looked up by name on first use
 * and cached in static fields. getIcon returns an image only for a kind whose filename field has
 * been set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiMaskBeanInfo  extends SimpleBeanInfo{
  /**
   * Reuses the static cache when it is filled. Otherwise it loads TiMask by name and stores it, so
   * later instances skip the lookup.
   */
  Class beanClass = maskClass != null ? maskClass : (maskClass = loadClass("com.valriro.ui.TiMask"));
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public TiMaskBeanInfo() {
  }

  public PropertyDescriptor[] getPropertyDescriptors()  {

    try{
      // Throws IntrospectionException if either named accessor is missing on beanClass. The
      // exception is printed and null is returned below.
      PropertyDescriptor dataCheckProperty = new PropertyDescriptor("dataCheck",beanClass,  "getDataCheck", "setDataCheck");
      dataCheckProperty.setDisplayName("DataCheck");
      dataCheckProperty.setShortDescription("DataCheck");
      dataCheckProperty.setPropertyEditorClass(editorSupportClass != null ? editorSupportClass : (editorSupportClass = loadClass("com.valriro.ui.TiMaskEditorSupport" )) );
      // Only dataCheck is listed here. Inherited properties come from the superclass BeanInfo that
      // getAdditionalBeanInfo returns.
      PropertyDescriptor pds[] = {dataCheckProperty};
      return  pds;
    }catch(IntrospectionException ex){
      ex.printStackTrace();
    }
    return  null;
  }
  public Image getIcon(int iconKind){
      switch(iconKind) {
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
  public BeanInfo[] getAdditionalBeanInfo(){
    Class superclass = beanClass.getSuperclass();
    try{
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[]{superBeanInfo};
    }catch(IntrospectionException ex){
      ex.printStackTrace();
    }
    return null;
  }
  static Class loadClass(String className){
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      // A missing class is rethrown as NoClassDefFoundError, an Error, so the callers'
      // IntrospectionException handlers do not catch it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class  editorSupportClass;
  static Class  maskClass;
}
