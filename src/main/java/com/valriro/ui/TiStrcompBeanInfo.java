package com.valriro.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean description for TiStrcomp; exposes ten properties to builder tools, most of them
 * write-only.
 */
public class TiStrcompBeanInfo extends SimpleBeanInfo {

    Class beanClass = TiStrcomp.class;

    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    // Property identifiers
    private static final int PROPERTY_append = 0;
    private static final int PROPERTY_black = 1;
    private static final int PROPERTY_blue = 2;
    private static final int PROPERTY_compFlg = 3;
    private static final int PROPERTY_compStr = 4;
    private static final int PROPERTY_green = 5;
    private static final int PROPERTY_help = 6;
    private static final int PROPERTY_optDate = 7;
    private static final int PROPERTY_red = 8;
    private static final int PROPERTY_string = 9;

    // Property array
    private PropertyDescriptor[] getPdescriptor(){
        // The array size must match the PROPERTY_ indices 0 to 9, so adding a property needs a new
        // index and a larger array.
        PropertyDescriptor[] properties = new PropertyDescriptor[10];

        try {
            // A null read method makes the property write-only. The constructor throws
            // IntrospectionException if TiStrcomp lacks the named setter.
            properties[PROPERTY_append] = new PropertyDescriptor ( "append", beanClass, null, "setAppend" );
            properties[PROPERTY_black] = new PropertyDescriptor ( "black", beanClass, null, "setBlack" );
            properties[PROPERTY_blue] = new PropertyDescriptor ( "blue", beanClass, null, "setBlue" );
            properties[PROPERTY_compFlg] = new PropertyDescriptor ( "compFlg", beanClass, null, "setCompFlg" );
            properties[PROPERTY_compFlg].setDisplayName ( "CompFlg" );
            properties[PROPERTY_compFlg].setShortDescription ( "CompFlg" );
            properties[PROPERTY_compStr] = new PropertyDescriptor ( "compStr", beanClass, null, "setCompStr" );
            properties[PROPERTY_compStr].setDisplayName ( "CompStr" );
            properties[PROPERTY_compStr].setShortDescription ( "CompStr" );
            properties[PROPERTY_green] = new PropertyDescriptor ( "green", beanClass, null, "setGreen" );
            properties[PROPERTY_help] = new PropertyDescriptor ( "help", beanClass, "getHelp", null );
            properties[PROPERTY_help].setDisplayName ( "help" );
            properties[PROPERTY_help].setShortDescription ( "help" );
            properties[PROPERTY_optDate] = new PropertyDescriptor ( "optDate", beanClass, null, "setOptDate" );
            properties[PROPERTY_optDate].setDisplayName ( "OptDate" );
            properties[PROPERTY_optDate].setShortDescription ( "OptDate" );
            properties[PROPERTY_red] = new PropertyDescriptor ( "red", beanClass, null, "setRed" );
            // Both accessors are null, so "string" is listed with no read or write method.
            properties[PROPERTY_string] = new PropertyDescriptor ( "string", beanClass, null, null );
            properties[PROPERTY_string].setDisplayName ( "String" );
            properties[PROPERTY_string].setShortDescription ( "String" );
        }
        catch( IntrospectionException e) {
            // One bad descriptor discards all of them. A null result makes the Introspector fall
            // back to its own reflection on TiStrcomp.
            e.printStackTrace();
            return null;
        }

        return properties;         }

    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     *
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean, or null if they could not be built.
     */
	public PropertyDescriptor[] getPropertyDescriptors() {
            return getPdescriptor();
        }

    /**
     * This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc.
     *
     * @param  iconKind  The kind of icon requested.  This should be 
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,   
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return  An image object representing the requested icon, or null
     *    if no icon file is set for that kind.
     */
	public Image getIcon(int iconKind) {
            switch ( iconKind ) {
            case ICON_COLOR_16x16:
                // No icon file name is assigned in this class, so each kind yields null until one
                // is set.
                if (iconColor16x16Filename != null) return loadImage(iconColor16x16Filename); else return null;
            case ICON_COLOR_32x32:
                if (iconColor32x32Filename != null) return loadImage(iconColor32x32Filename); else return null;
            case ICON_MONO_16x16:
                if (iconMono16x16Filename != null) return loadImage(iconMono16x16Filename); else return null;
            case ICON_MONO_32x32:
                if (iconMono32x32Filename != null) return loadImage(iconMono32x32Filename); else return null;
            }
            // Any other icon kind also yields null.
            return null;         }
}
