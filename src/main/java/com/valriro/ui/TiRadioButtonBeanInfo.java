/*
 * Bean descriptor for TiRadioButton used by builders and the Introspector: it adds the
 * actionCommand and value properties, chains to the superclass bean info for everything inherited,
 * and offers icons only if file names are set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiRadioButtonBeanInfo extends SimpleBeanInfo {

    /**
     * The class is looked up once and cached in the static field shared by all instances.
     */
    Class beanClass = TiRadioButtonBeanInfo.tiRadioButtonClass == null
        ? (TiRadioButtonBeanInfo.tiRadioButtonClass = classForName("com.valriro.ui.TiRadioButton"))
        : TiRadioButtonBeanInfo.tiRadioButtonClass;
        
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    
    static Class tiRadioButtonClass;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // A null read method makes actionCommand write-only here; value is read and written
            // through getValue and setValue.
            PropertyDescriptor _actionCommand = new PropertyDescriptor ( "actionCommand", beanClass, null, "setActionCommand" );
    
            PropertyDescriptor _value = new PropertyDescriptor ( "value", beanClass, "getValue", "setValue" );
    
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _actionCommand, 
                _value, 
            };
         
            return pds;
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            // Returning null lets the Introspector fall back to plain reflection for properties.
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        switch ( iconKind ) {
        case BeanInfo.ICON_COLOR_16x16:
            // Each size loads only when its file name field is non-null; otherwise, as for unknown
            // kinds, no icon is returned.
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
    

    /* 取得父类的BeanInfo */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Reports the superclass bean info as additional info so inherited properties and events
        // are described too.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch ( ClassNotFoundException e ) {
            // A missing class surfaces as an Error, so field initialisation fails instead of
            // leaving beanClass null.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
