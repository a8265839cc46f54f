/*
 * Describes the TiGrid bean to JavaBeans introspection by listing its properties with their
 * accessor names, returning icons and adding the superclass's bean info. The TiGrid class object
 * is loaded once into a static cache and reused by every instance. Both the property list and the
 * superclass lookup use that class object, so the class must be loadable before any method here
 * works.
 */
package com.valriro.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TiGridBeanInfo extends SimpleBeanInfo {

    /**
     * cachedTiGridClass is static, so only the first instance calls loadClass. Later instances
     * reuse the cached class. If TiGrid cannot be found, creating this object throws
     * NoClassDefFoundError.
     */
    Class beanClass = cachedTiGridClass != null ? cachedTiGridClass : (cachedTiGridClass = loadClass ("com.valriro.ui.TiGrid"));
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public PropertyDescriptor[] getPropertyDescriptors () {
	try {
	    // Each PropertyDescriptor constructor checks that the named methods exist on TiGrid with
	    // matching types. A null method name makes the property one-way: cellValueAt and selection
	    // are write-only, while row, editable and selectionRow are read-only.
	    PropertyDescriptor _cellLock = new PropertyDescriptor ( "cellLock", beanClass, "getCellLock", "setCellLock" ); // NOI18N
	    _cellLock.setDisplayName ("CellLock");
	    _cellLock.setShortDescription ("CellLock");
	    PropertyDescriptor _cellValueAt = new PropertyDescriptor ( "cellValueAt", beanClass, null, "setCellValueAt" ); // NOI18N
	    PropertyDescriptor _columnLock = new PropertyDescriptor ( "columnLock", beanClass, "getColumnLock", "setColumnLock" ); // NOI18N
	    PropertyDescriptor _columnType = new PropertyDescriptor ( "columnType", beanClass, "getColumnType", "setColumnType" ); // NOI18N
	    _columnType.setDisplayName ("ColumnType");
	    _columnType.setShortDescription ("ColumnType");
	    PropertyDescriptor _editable = new PropertyDescriptor ( "editable", beanClass, "isEditable", null ); // NOI18N
	    PropertyDescriptor _header = new PropertyDescriptor ( "header", beanClass, "getHeader", "setHeader" ); // NOI18N
	    PropertyDescriptor _row = new PropertyDescriptor ( "row", beanClass, "getRow", null ); // NOI18N
	    PropertyDescriptor _rowLock = new PropertyDescriptor ( "rowLock", beanClass, "getRowLock", "setRowLock" ); // NOI18N
	    _rowLock.setDisplayName ("RowLock");
	    _rowLock.setShortDescription ("RowLock");
	    PropertyDescriptor _selection = new PropertyDescriptor ( "selection", beanClass, null, "setSelection" ); // NOI18N
	    PropertyDescriptor _selectionRow = new PropertyDescriptor ( "selectionRow", beanClass, "getSelectionRow", null ); // NOI18N
	    _selectionRow.setDisplayName ("SelectionRow");
	    _selectionRow.setShortDescription ("SelectionRow");
	    PropertyDescriptor _selectionRowData = new PropertyDescriptor ( "selectionRowData", beanClass, "getSelectionRowData", null ); // NOI18N
	    PropertyDescriptor _selectWholeRow = new PropertyDescriptor ( "selectWholeRow", beanClass, "isSelectWholeRow", "setSelectWholeRow" ); // NOI18N
	    _selectWholeRow.setDisplayName ("SelectWholeRow");
	    _selectWholeRow.setShortDescription ("SelectWholeRow");
	    PropertyDescriptor _sortSeq = new PropertyDescriptor ( "sortSeq", beanClass, "getSortSeq", "setSortSeq" ); // NOI18N
	    PropertyDescriptor _sortType = new PropertyDescriptor ( "sortType", beanClass, "isSortType", "setSortType" ); // NOI18N
	    PropertyDescriptor _value = new PropertyDescriptor ( "value", beanClass, "getValue", "setValue" ); // NOI18N
	    PropertyDescriptor _valueByRow = new PropertyDescriptor ( "valueByRow", beanClass, "getValueByRow", "setValueByRow" ); // NOI18N
	    _valueByRow.setDisplayName ("ValueByRow");
	    _valueByRow.setShortDescription ("ValueByRow");
	    PropertyDescriptor _sortable = new PropertyDescriptor ( "sortable", beanClass, "isSortable", "setSortable" ); // NOI18N
	    _sortable.setDisplayName ("Sortable");
	    _sortable.setShortDescription ("Sortable");
	    // Tools see the properties in this array's order. Only the properties listed here are
	    // described by this bean info; TiGrid's own ones are described by nothing else.
	    PropertyDescriptor[] pds = new PropertyDescriptor[]{
		_cellLock,
		_cellValueAt,
		_columnLock,
		_columnType,
		_editable,
		_header,
		_row,
		_rowLock,
		_selection,
		_selectionRow,
		_selectionRowData,
		_selectWholeRow,
		_sortSeq,
		_sortType,
		_value,
		_valueByRow,
		_sortable
	    };
	    return pds;
	} catch (IntrospectionException ex) {
	    ex.printStackTrace();
	    // A single wrong accessor name fails the whole list, not just that one entry. Returning
	    // null tells the Introspector to fall back to its own reflection analysis of TiGrid.
	    return null;
	}
    }

    public Image getIcon (int iconKind) {
	// An icon is returned only when the matching filename field is non-null. loadImage resolves
	// that name as a resource relative to this class. Unknown kinds give null.
	switch (iconKind) {
	    case BeanInfo.ICON_COLOR_16x16:
		return iconColor16x16Filename != null ? loadImage (iconColor16x16Filename) : null;
	    case BeanInfo.ICON_COLOR_32x32:
		return iconColor32x32Filename != null ? loadImage (iconColor32x32Filename) : null;
	    case BeanInfo.ICON_MONO_16x16:
		return iconMono16x16Filename != null ? loadImage (iconMono16x16Filename) : null;
	    case BeanInfo.ICON_MONO_32x32:
		return iconMono32x32Filename != null ? loadImage (iconMono32x32Filename) : null;
	    default:
		return null;
	}}

    public BeanInfo[] getAdditionalBeanInfo () {
	// Returning the superclass's bean info lets the Introspector merge inherited properties with
	// the ones listed above. If introspecting the superclass fails, null is returned and nothing
	// extra is added.
	Class superclass = beanClass.getSuperclass ();
	try {
	    BeanInfo superBeanInfo = Introspector.getBeanInfo (superclass);
	    return new BeanInfo[] { superBeanInfo };
	} catch (IntrospectionException ex) {
	    ex.printStackTrace();
	    return null;
	}
    }
    static Class cachedTiGridClass;

    /**
     * Turning ClassNotFoundException into an Error lets the field initializer call this without
     * handling a checked exception.
     */
    static Class loadClass (String className) {
	try {
	    return Class.forName (className);
	} catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError (e.getMessage());
	}
    }
}
