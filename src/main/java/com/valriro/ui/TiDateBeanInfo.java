/*
 * Describes TiDate to bean tools: four read-write properties, align, keyField, showOnly and
 * toROCDate, each bound by name to its getter and setter, plus icons loaded by file name when
 * those names are set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiDateBeanInfo extends SimpleBeanInfo {
	Class beanClass = TiDate.class;
	 
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;
	
	/**
	 * Returns null when a named getter or setter is not found, which makes the Introspector
	 * analyse the class itself instead.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
		    PropertyDescriptor _align = new PropertyDescriptor( "align", beanClass, "getAlign", "setAlign" );
		    PropertyDescriptor _keyField = new PropertyDescriptor( "keyField", beanClass, "isKeyField", "setKeyField" );
		    PropertyDescriptor _showOnly = new PropertyDescriptor( "showOnly", beanClass, "isShowOnly", "setShowOnly" );   		    
		    PropertyDescriptor _toROCDate = new PropertyDescriptor( "toROCDate", beanClass, "isToROCDate", "setToROCDate" );
		    
		    PropertyDescriptor[] pds=new PropertyDescriptor[4];			    
			pds[0]=_align;
			pds[1]=_keyField;
			pds[2]=_showOnly;
			pds[3]=_toROCDate;
			return pds;
		} catch (IntrospectionException ex) {
		    ex.printStackTrace();
		    return null;
		}
	}

	/**
	 * Each icon kind loads its matching file name through loadImage, relative to this class; a
	 * kind whose name is null, or an unknown kind, gives null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    	case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ?  loadImage(iconColor16x16Filename): null;
		    case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		    case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ?loadImage(iconMono16x16Filename) : null;
		    case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ?loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}
	
}
