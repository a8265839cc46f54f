/*
 * Describes the TiComboBox bean to JavaBeans introspection and GUI builders. A tool calls
 * getPropertyDescriptors to get eleven properties, each tied by name to a getter and setter on the
 * bean class. The format property is given an editor class that is loaded by name on first use and
 * cached in a static field shared by all instances. getIcon returns an image for an icon kind only
 * when the matching filename field is set.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiComboBoxBeanInfo extends SimpleBeanInfo 
{

    /**   Bean class described by this BeanInfo*/
    Class beanClass = com.valriro.ui.TiComboBox.class;

    //   Property Descriptor
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Each constructor looks up the named getter and setter on beanClass and throws
            // IntrospectionException if either is missing, so one wrong name makes the whole
            // method return null.
            PropertyDescriptor _autoList = new PropertyDescriptor ( "autoList", beanClass, "isAutoList", "setAutoList" );//NOI18N
            PropertyDescriptor _fieldToShow = new PropertyDescriptor ( "fieldToShow", beanClass, "getFieldToShow", "setFieldToShow" );//NOI18N
            PropertyDescriptor _format = new PropertyDescriptor ( "format", beanClass, "getFormat", "setFormat" );//NOI18N
            // The editor class is loaded only while the static cache is null, then reused. A
            // missing class surfaces as NoClassDefFoundError, which the IntrospectionException
            // handler below does not catch.
            _format.setPropertyEditorClass ( editorSupportClass == null ? editorSupportClass = loadClass ( "com.valriro.ui.TiEditEditorSupport" ) : editorSupportClass );
            PropertyDescriptor _isEditer = new PropertyDescriptor ( "isEditer", beanClass, "isIsEditer", "setIsEditer" );//NOI18N
            PropertyDescriptor _keepText = new PropertyDescriptor ( "keepText", beanClass, "isKeepText", "setKeepText" );//NOI18N
            _keepText.setDisplayName ( "keepText" );
            _keepText.setShortDescription ( "keepText" );
            PropertyDescriptor _keyField = new PropertyDescriptor ( "keyField", beanClass, "isKeyField", "setKeyField" );//NOI18N
            PropertyDescriptor _maskString = new PropertyDescriptor ( "maskString", beanClass, "getMaskString", "setMaskString" );//NOI18N
            PropertyDescriptor _multiField = new PropertyDescriptor ( "multiField", beanClass, "isMultiField", "setMultiField" );//NOI18N
            _multiField.setDisplayName ( "multiField" );
            _multiField.setShortDescription ( "multiField" );
            PropertyDescriptor _showOnly = new PropertyDescriptor ( "showOnly", beanClass, "isShowOnly", "setShowOnly" );//NOI18N
            _showOnly.setDisplayName ( "showOnly" );
            _showOnly.setShortDescription ( "showOnly" );
            PropertyDescriptor _showTextOnly = new PropertyDescriptor ( "showTextOnly", beanClass, "isShowTextOnly", "setShowTextOnly" );//NOI18N
            _showTextOnly.setDisplayName ( "showTextOnly" );
            _showTextOnly.setShortDescription ( "showTextOnly" );
            PropertyDescriptor _showValues = new PropertyDescriptor ( "showValues", beanClass, "isShowValues", "setShowValues" );//NOI18N
            PropertyDescriptor[] pds = new PropertyDescriptor[]
            {
                _autoList,
                _fieldToShow,
                _format,
                _isEditer,
                _keepText,
                _keyField,
                _maskString,
                _multiField,
                _showOnly,
                _showTextOnly,
                _showValues
            };
            return pds;
        }
        catch(IntrospectionException ex)
        {
            // Returning null after this follows the SimpleBeanInfo convention, so Introspector
            // falls back to reflection-based analysis of the bean.
            ex.printStackTrace();
        }

        return null;
    }

    // Property Editor class, loaded lazily
    static Class editorSupportClass;

    /**
     * Resource names passed to loadImage, which resolves them relative to this class. A null name
     * means no icon of that kind.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public Image getIcon(int iconKind)
    {
        // Any iconKind outside the four BeanInfo constants falls through to return null.
        switch(iconKind)
        {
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
     * Turns the checked ClassNotFoundException into an unchecked error, so the call can sit inline
     * inside the conditional expression that sets the editor class.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
