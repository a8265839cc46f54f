/*
 * Collects the selection, expansion and model callbacks of Swing trees into one event listener
 * type, so a single object can receive all seven kinds of tree notification.
 */
package com.valriro.ui;

import java.util.EventListener;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;

public interface TiTreeListener extends java.util.EventListener {
    public void valueChanged(TreeSelectionEvent e);

    public void treeExpanded(TreeExpansionEvent event);

    public void treeCollapsed(TreeExpansionEvent event);

    public void treeNodesChanged(TreeModelEvent e);

    public void treeNodesInserted(TreeModelEvent e);

    public void treeNodesRemoved(TreeModelEvent e);

    public void treeStructureChanged(TreeModelEvent e);
}
