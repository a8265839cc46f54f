/*
 * Checks the tree component's editing behaviour by dispatching real AWT mouse and key events: drag
 * and drop as copy or move, the Delete and Insert keys, sorting, radio-style check buttons and the
 * look-and-feel leaf icon. tree() builds a root with the named children, expands it, and installs
 * one listener that logs delete, drag-start and drag-over calls into events and keeps the last
 * drop event in dropped. The mouse helpers aim at the centre of a node's row, so a node must be
 * visible, with its parent expanded, before they are used on it.
 */
package pv.jfcx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class JPVTreeTest {
  final List<String> events = new ArrayList<>();
  PVTreeEvent dropped;

  JPVTree tree(String... names) {
    JPVTree t = new JPVTree(new PVNode("root"));
    for (String n : names)
      t.addNode(new PVNode(n));
    t.expand(t.getRoot());
    t.setSize(300, 300);
    t.addPVTreeListener(new PVTreeListener() {
      // Returning -2 for the node named keep makes the Delete key leave that node in place, as the
      // delete test shows; returning -1 here and in the drag callbacks lets the action go ahead.
      public int beforeDeleteKey(PVTreeEvent e) { events.add("before " + e.nodeSource); return e.nodeSource.toString().equals("keep") ? -2 : -1; }
      public void afterDeleteKey(PVTreeEvent e) { events.add("after " + e.nodeSource); }
      public int startDrag(PVTreeEvent e) { events.add("start " + e.nodeSource); return -1; }
      public int dragOver(PVTreeEvent e) { events.add("over " + e.nodeTarget); return -1; }
      public void afterDrop(PVTreeEvent e) { dropped = e; }
    });
    return t;
  }

  static void mouse(JPVTree t, int id, PVNode n, int mods) {
    // getPathBounds gives null for a row that is not showing, which would fail here, so callers
    // expand the parent first.
    Rectangle r = t.getPathBounds(new javax.swing.tree.TreePath(n.getPath()));
    t.dispatchEvent(new MouseEvent(t, id, 0, mods, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
  }

  /** Enables drag and drop, enters the tree, presses on from, drags over it and then over to, and releases there. */
  static void drag(JPVTree t, PVNode from, PVNode to, int mods) {
    int b = InputEvent.BUTTON1_DOWN_MASK;
    t.setEnableDrag(true);
    t.setEnableDrop(true);
    t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
    mouse(t, MouseEvent.MOUSE_PRESSED, from, b);
    // The first drag stays on the source so the drag starts there; the modifiers join only on the
    // drag over the target and on the release, which decides copy or move.
    mouse(t, MouseEvent.MOUSE_DRAGGED, from, b);
    mouse(t, MouseEvent.MOUSE_DRAGGED, to, b | mods);
    mouse(t, MouseEvent.MOUSE_RELEASED, to, mods);
  }

  @Test
  void aLookAndFeelWithoutALeafIconLeavesLeavesWithoutOne() {
    // A String instead of an Icon under Tree.leafIcon must give the renderer no leaf image; the
    // finally block removes the entry so later tests see the normal icons.
    UIManager.put("Tree.leafIcon", "none");
    try {
      JPVTree t = tree("a");
      t.setLAF_Images(true);
      assertNull(((JPVTree.Renderer) t.getCellRenderer()).getImageAt(JPVTree.LEAF));
    } finally {
      UIManager.put("Tree.leafIcon", null);
    }
  }

  @Test
  void ctrlDragCopiesTheNodeUnderTheTargetAndReportsBothNodes() {
    JPVTree t = tree("a", "b");
    PVNode a = (PVNode) t.getRoot().getChildAt(0), b = (PVNode) t.getRoot().getChildAt(1);
    a.add(new PVNode("a1"));
    // a1 is added to the node directly, bypassing the tree, so reload is needed before the tree
    // shows it.
    t.reload();
    drag(t, a, b, InputEvent.CTRL_DOWN_MASK);

    // Only the drag start on a and the drag over b are logged; a copy removes nothing, so no
    // delete callback fires.
    assertEquals(List.of("start a", "over b"), events);
    assertSame(b, dropped.nodeTarget);
    // The dropped node is a new copy of a, placed as b's first child with its own copy of a1, and
    // it becomes the selection while the original a stays under the root.
    assertNotSame(a, dropped.nodeSource);
    assertTrue((dropped.modifiers & 2) != 0, "copy");
    assertSame(dropped.nodeSource, b.getChildAt(0));
    assertEquals("a1", dropped.nodeSource.getChildAt(0).toString());
    assertSame(t.getRoot(), a.getParent(), "the original stays");
    assertSame(dropped.nodeSource, t.getSelectedNode());
  }

  @Test
  void dragWithoutCtrlMovesAndRefusesADropIntoItsOwnSubtree() {
    JPVTree t = tree("a", "b");
    PVNode a = (PVNode) t.getRoot().getChildAt(0), b = (PVNode) t.getRoot().getChildAt(1);
    PVNode a1 = new PVNode("a1");
    t.insertNodeAt(a1, a, 0);
    t.expand(a);
    // a1 lies inside a's subtree, so this drop is refused and dropped stays null.
    drag(t, a, a1, 0);
    assertEquals(null, dropped);

    // b is moved, not copied, under a1, which leaves a as the root's only child.
    drag(t, b, a1, 0);
    assertSame(b, dropped.nodeSource);
    assertSame(a1, b.getParent());
    assertEquals(1, t.getRoot().getChildCount());
  }

  @Test
  void deleteKeyAsksTheListenersWhichMayKeepTheNode() {
    JPVTree t = tree("keep", "gone");
    t.setEnableDeleteKey(true);
    // The first pass selects keep and presses Delete, the second selects gone; the log shows that
    // keep was asked about but never removed, while gone was asked and then removed.
    for (int i = 0; i < 2; i++) {
      t.setSelectedNode((PVNode) t.getRoot().getChildAt(i == 0 ? 0 : 1));
      t.processKeyEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    }
    assertEquals(List.of("before keep", "before gone", "after gone"), events);
    assertEquals(1, t.getRoot().getChildCount());
    assertEquals("keep", t.getSelectedNode().toString());
  }

  @Test
  void insertKeyAddsASiblingBeforeTheSelectionOrAChildWithAModifier() {
    JPVTree t = tree("a");
    t.setEnableInsertKey(true);
    PVNode a = (PVNode) t.getRoot().getChildAt(0);
    t.setSelectedNode(a);
    // Plain Insert puts a new sibling before a, which pushes a to index 1; with Shift it adds a
    // first child to a and selects that child.
    t.processKeyEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
    assertSame(a, t.getRoot().getChildAt(1));
    t.setSelectedNode(a);
    t.processKeyEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
    assertEquals(1, a.getChildCount());
    assertSame(a.getChildAt(0), t.getSelectedNode());
  }

  @Test
  void sortingOrdersChildrenAndNewNodes() {
    JPVTree t = tree("b", "C", "a");
    // With sorting 1 the children come out as a, b, B2, C, ignoring case, and the node added
    // afterwards is placed in that order as well.
    t.setSorting(1);
    t.addNode(new PVNode("B2"));
    assertEquals("[a, b, B2, C]", java.util.Collections.list(t.getRoot().children()).toString());
    t.setSorting(4);
    assertEquals("[b, a, C, B2]", java.util.Collections.list(t.getRoot().children()).toString());
  }

  @Test
  void pressingARadioNodeChecksItAndClearsItsRadioSiblings() {
    JPVTree t = tree("r1", "r2", "c");
    PVNode r1 = (PVNode) t.getRoot().getChildAt(0), r2 = (PVNode) t.getRoot().getChildAt(1), c = (PVNode) t.getRoot().getChildAt(2);
    r1.setButton(2, true);
    r2.setButton(2, false);
    c.setButton(1, true);
    t.reload();
    Rectangle r = t.getPathBounds(new javax.swing.tree.TreePath(r2.getPath()));
    // The press lands 4 px inside the row's left edge; it checks r2, clears r1, which shares r2's
    // button kind, and leaves c, which has kind 1, checked.
    t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 4, r.y + 4, 1, false, MouseEvent.BUTTON1));
    assertTrue(r2.isChecked());
    assertFalse(r1.isChecked());
    assertTrue(c.isChecked());
  }
}
