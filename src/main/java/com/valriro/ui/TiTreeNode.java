/*
 * Tree node holding an extra value object beside its user object, plus an optional fixed icon that
 * TiTreeCellRenderer draws; a null icon keeps the default one.
 */
package com.valriro.ui;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class TiTreeNode  extends DefaultMutableTreeNode {
    /**
     * Starts as an empty string, separate from the user object passed to the constructors.
     */
    Object value = "";
    Icon fixIcon = null;

	public TiTreeNode() {
		super();
	}

	public TiTreeNode(Object userObject) {
		super(userObject);
	}

	public TiTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}
	public Icon getFixIcon() {
		return fixIcon;
	}
	public void setFixIcon(Icon fixIcon) {
		this.fixIcon = fixIcon;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
}
