/*
 * Exercises the Gantt component through its mouse handlers and its node data. gantt() builds the
 * same chart for every test, two data rows under an expanded root, and records each action event
 * in events, whose ID and modifiers carry the result: pressing a bar selects its row and fires
 * SELECTED, and dragging the tree's edge in the upper-left corner resizes the tree column and
 * fires RESIZED. The last test works on a node alone and shows that data is held as key/value
 * pairs with one bar appearance per pair.
 */
package pv.jfcx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class JPVGanttTest {
  final List<ActionEvent> events = new ArrayList<>();

  /** Rows 1 and 2 under the root, numbers as time: one column (60 px) per 100 units. */
  JPVGantt gantt() {
    PVNode root = new PVNode("root");
    // Node one holds two start/end pairs, 0-100 and 200-300, each with its own colour; node two
    // gets a single pair 50-150 from a Vector and one colour for it.
    root.add(new JPVGanttNode("one", new Object[] {0L, 100L, 200L, 300L}, new Object[] {Color.red, Color.blue}));
    root.add(new JPVGanttNode("two", new Vector<Object>(List.of(50L, 150L)), Color.green));
    JPVGantt g = new JPVGantt(root);
    g.setStartObject(0L);
    g.setUnitsOfHeadersAt(100, JPVGantt.HEADER1);
    // A range of 1000 at 60 px per 100 units spans 600 px, the width given to the component below.
    g.setRange(1000);
    g.setSize(600, 300);
    g.getTree().expand(root);
    g.fix();
    g.addActionListener(events::add);
    return g;
  }

  static MouseEvent at(Component c, int id, int x, int y) {
    return new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
  }

  @Test
  void pressingABarSelectsItsRowAndFiresSelected() {
    JPVGantt g = gantt();
    int h = g.getRowHeight();
    // Row 0 is the root, so y = h + h/2 is the middle of row one; x = 60 maps to time 100.
    g.mousePressed(at(g.getPainter(), MouseEvent.MOUSE_PRESSED, 60, h + h / 2));
    assertEquals(1, events.size());
    assertEquals(JPVGantt.SELECTED, events.get(0).getID());
    assertEquals(1, events.get(0).getModifiers());
    assertArrayEquals(new int[] {1}, g.getTree().getSelectionRows());

    g.setSelectionStyle(5);
    // x = 150 maps to time 250, inside the second bar (200-300) of row one, so the packed
    // selection is row 1, bar 1.
    g.mousePressed(at(g.getPainter(), MouseEvent.MOUSE_PRESSED, 150, h + h / 2));
    assertArrayEquals(new int[] {JPVGantt.pack(1, 1)}, g.getSelection());
    // x = 500 maps to about 833, past every bar of row one, so no third event is fired.
    g.mousePressed(at(g.getPainter(), MouseEvent.MOUSE_PRESSED, 500, h + h / 2));
    assertEquals(2, events.size(), "no bar, no event");
  }

  @Test
  void draggingTheCornerEdgeResizesTheTreeAndFiresResized() {
    JPVGantt g = gantt();
    Component corner = g.getCorner(JScrollPane.UPPER_LEFT_CORNER);
    // Moving to 2 px inside the tree's right edge arms the resize; the drag to x = 200 then sets
    // the tree width, and the RESIZED event carries that width, 200, as its modifiers.
    g.mouseMoved(at(corner, MouseEvent.MOUSE_MOVED, g.getTreeWidth() - 2, 5));
    g.mouseDragged(at(corner, MouseEvent.MOUSE_DRAGGED, 200, 5));
    assertEquals(200, g.getTreeWidth());
    assertEquals(JPVGantt.RESIZED, events.get(0).getID());
    assertEquals(200, events.get(0).getModifiers());
  }

  @Test
  void removeDataDropsTheMatchingPairAndItsAppearance() {
    JPVGanttNode n = new JPVGanttNode("n", new Object[] {"a", 1, "b", 2, "c", 3}, new Object[] {"A", "B", "C"});
    // Removing key b drops both b and its value 2, and the second of the three bar appearances;
    // removing a afterwards leaves only C.
    n.removeData("b");
    assertArrayEquals(new Object[] {"a", 1, "c", 3}, (Object[]) n.m_data);
    assertArrayEquals(new Object[] {"A", "C"}, (Object[]) n.m_bar);
    n.removeData("a");
    assertArrayEquals(new Object[] {"C"}, (Object[]) n.m_bar);
  }
}
