/*
 * Checks TiTreeView, whose nodes hang below a root labelled "root" and are addressed by label
 * paths. setTreeNode builds nodes from paths and gives them values by position. insertTreeNode,
 * updateTreeNode and removeTreeNode take the parent's path. stringToPath returns the node's
 * TreePath, or null when no node has that path.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import pv.jfcx.PVNode;

class TiTreeViewTest {
  @Test
  void nodesAreFoundByTheirLabelPathAndCarryTheirValues() {
    TiTreeView v = new TiTreeView("root");
    // Values pair with the paths in order: a gets A, a/b gets B, and c gets none.
    v.setTreeNode(new String[][] {{"a"}, {"a", "b"}, {"c"}}, new Vector<Object>(List.of("A", "B")));
    // Adds child d with value D under a/b.
    v.insertTreeNode(new String[] {"a", "b"}, "d", "D");
    TreePath p = v.stringToPath(new String[] {"a", "b", "d"});
    PVNode d = (PVNode) p.getLastPathComponent();
    assertArrayEquals(new String[] {"root", "a", "b", "d"}, v.getStringNodePath(d));
    v.setSelectedNode(d);
    assertEquals("D", v.getValue());
    assertEquals("d", v.getName());
    v.setSelectedNode((PVNode) v.stringToPath(new String[] {"c"}).getLastPathComponent());
    assertEquals("", v.getValue(), "c was given no value");

    // Relabels child b of a as e; d moves with it and is removed through the new path.
    v.updateTreeNode(new String[] {"a"}, "b", "e");
    v.removeTreeNode(new String[] {"a", "e"}, "d");
    // The old label path no longer matches any node.
    assertNull(v.stringToPath(new String[] {"a", "b"}));
    assertEquals(0, ((PVNode) v.stringToPath(new String[] {"a", "e"}).getLastPathComponent()).getChildCount());
  }
}
