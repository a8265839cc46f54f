/*
 * Describes TiButton to bean builder tools. It exposes seven properties by explicit getter and
 * setter names, with btnType edited through TiButtonEditorSupport. JButton's own bean info is
 * appended through getAdditionalBeanInfo. Icon lookups load an image only when the matching
 * filename field is set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiButtonBeanInfo extends SimpleBeanInfo {
    Class beanClass = TiButton.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

   
    public PropertyDescriptor[] getPropertyDescriptors() {
        try{
	        // Shows btnType as one of TiButtonEditorSupport's four names instead of a raw number.
	        PropertyDescriptor _btnType = new PropertyDescriptor ( "btnType", beanClass, "getBtnType", "setBtnType" );
	        _btnType.setPropertyEditorClass(TiButtonEditorSupport.class);
	        PropertyDescriptor _frameName = new PropertyDescriptor ( "frameName", beanClass, "getFrameName", "setFrameName" );
	        PropertyDescriptor _nextFormheight = new PropertyDescriptor ( "nextFormheight", beanClass, "getNextFormheight", "setNextFormheight" );
	        PropertyDescriptor _nextFormWidth = new PropertyDescriptor ( "nextFormWidth", beanClass, "getNextFormWidth", "setNextFormWidth" );
	        PropertyDescriptor _nextFrameName = new PropertyDescriptor ( "nextFrameName", beanClass, "getNextFrameName", "setNextFrameName" );
	        // Makes toolTipText write-only, since no read method is given.
	        PropertyDescriptor _toolTipText = new PropertyDescriptor ( "toolTipText", beanClass, null, "setToolTipText" );
	        PropertyDescriptor _vector = new PropertyDescriptor ( "vector", beanClass, "getVector", "setVector" );
	        
	        PropertyDescriptor[] pds = new PropertyDescriptor[]{
	            _btnType,
	            _frameName,
	            _nextFormheight,
	            _nextFormWidth,
	            _nextFrameName,
	            _toolTipText,
	            _vector
	        };
	        return pds;
        } catch(IntrospectionException ex) {
          ex.printStackTrace();
          // Returning null makes the Introspector fall back to its automatic analysis.
          return null;
        }
    }

 
   
    /**
     * Returns null for any kind whose filename field is null, and for unrecognised kinds.
     */
    public Image getIcon(int iconKind) {
	switch ( iconKind ) {
	case BeanInfo.ICON_COLOR_16x16:
	    return iconColor16x16Filename != null ? loadImage (iconColor16x16Filename) : null;
	case BeanInfo.ICON_COLOR_32x32:
	    return iconColor32x32Filename != null ? loadImage (iconColor32x32Filename) : null;
	case BeanInfo.ICON_MONO_16x16:
	    return iconMono16x16Filename != null ? loadImage (iconMono16x16Filename) : null;
	case BeanInfo.ICON_MONO_32x32:
	    return iconMono32x32Filename != null ? loadImage (iconMono32x32Filename) : null;
	}
	    return null;
    }

    
    /**
     * Appends the bean info of TiButton's superclass, JButton, so its inherited properties still
     * appear.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
          BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
          return new BeanInfo[] { superBeanInfo };
        } catch(IntrospectionException ex) {
          ex.printStackTrace();
          return null;
        }
    }
}
