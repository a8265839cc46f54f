/*
 * Tree renderer that draws a TiTreeNode's own fixed icon instead of the default leaf, open or
 * closed icon, leaving other nodes as the default renderer draws them.
 */
package com.valriro.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TiTreeCellRenderer extends DefaultTreeCellRenderer {

	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, 
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
		// The cast holds because the default renderer configures and returns itself.
		TiTreeCellRenderer result =
			(TiTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if (value instanceof TiTreeNode) {
			Icon icon = ((TiTreeNode) value).getFixIcon();
			if (icon != null) {
				result.setIcon(icon);
				// The disabled icon is set as well, so a disabled tree shows the same image.
				result.setDisabledIcon(icon);
			}
		}
		return result;
	}
	
	
}
