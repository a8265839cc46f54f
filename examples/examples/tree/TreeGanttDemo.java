/*
 * Builds a TiTreeView from parent paths and codes, and a JPVGantt whose bars are times measured in
 * minutes from 08:00 today, then shows both in a split window. The Gantt's start, range and header
 * units all come from the same day Calendar, so they line up with the bars that row builds from
 * it.
 */
package examples.tree;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import com.valriro.ui.TiTreeView;

import pv.jfcx.JPVGantt;
import pv.jfcx.JPVGanttNode;
import pv.jfcx.PVNode;

/**
 * Shows a filled TiTreeView (drag a node onto another, hold CTRL to copy; DEL and INS edit) beside
 * a JPVGantt with a day of ward bookings. Events are printed on the console.
 */
public class TreeGanttDemo
{
  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(TreeGanttDemo::show);
  }

  static void show()
  {
    TiTreeView tree = new TiTreeView("Hospital");
    // Each inner array is a path, parents first, and codes match by position: {"Wards", "Ward B"}
    // is the sixth path and gets WB.
    tree.setTreeNode(new String[][] {
        {"Outpatients"}, {"Outpatients", "Psychiatry"}, {"Outpatients", "Surgery"},
        {"Wards"}, {"Wards", "Ward A"}, {"Wards", "Ward B"}, {"Records"}},
        new Vector<Object>(java.util.List.of("OPD", "PSY", "SUR", "W", "WA", "WB", "MR")));
    tree.setEnableDrag(true);
    tree.setEnableDrop(true);
    tree.setEnableDeleteKey(true);
    tree.setEnableInsertKey(true);
    tree.setBorderStyle(21);
    tree.setShadow(1);
    tree.setLAF_Images(false);
    tree.setLeafStyle(10);
    tree.setPlusMinus(2);
    PVNode check = new PVNode("Night shift");
    check.setButton(1, true);
    tree.insertNodeAt(check, null, -1);

    // The clock is cut back to 08:00:00.000 so bar minutes count from the start of the shown
    // range.
    Calendar day = Calendar.getInstance();
    day.set(Calendar.HOUR_OF_DAY, 8);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    PVNode root = new PVNode("Ward A");
    root.add(row("Bed 1", day, new int[] {0, 90, 180, 300}, new Object[] {Color.pink, Color.cyan}));
    root.add(row("Bed 2", day, new int[] {60, 240}, new Object[] {Color.orange}));
    root.add(row("Bed 3", day, new int[] {120, 200, 330, 420, 480, 600}, Color.green));
    root.add(row("Theatre", day, new int[] {30, 150}, Color.yellow));
    JPVGantt gantt = new JPVGantt(root);
    gantt.setStartObject(day);
    // 12 × 60 × 60 × 1000 = 43,200,000 ms, so the chart spans 08:00 to 20:00; Bed 3's last time,
    // 600 minutes, is 18:00.
    gantt.setRange(12 * 60 * 60 * 1000L);
    gantt.setHeightOfHeadersAt(18, JPVGantt.HEADER2);
    // Six-hour units put HEADER2 marks at 08:00 and 14:00 across the range.
    gantt.setUnitsOfHeadersAt(6 * 60 * 60 * 1000L, JPVGantt.HEADER2);
    gantt.setFormatOfHeadersAt(new SimpleDateFormat("EEE d MMM, HH:mm"), JPVGantt.HEADER2);
    gantt.setFormatOfHeadersAt(new SimpleDateFormat("HH:mm"), JPVGantt.HEADER1);
    gantt.getTree().expand(root);
    gantt.fix();
    gantt.addActionListener(e -> System.out.println(
        (e.getID() == JPVGantt.SELECTED ? "selected row " : "tree width ") + e.getModifiers()));

    JFrame f = new JFrame("JPVTreeView and JPVGantt");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, gantt);
    split.setDividerLocation(200);
    f.add(split);
    f.setSize(900, 320);
    f.setVisible(true);
    tree.expandRoot();
  }

  /** A Gantt row: pairs of start and end minutes after day, one appearance per bar or for all. */
  static JPVGanttNode row(String name, Calendar day, int[] minutes, Object look)
  {
    Object[] data = new Object[minutes.length];
    for (int i = 0; i < minutes.length; i++) {
      // Each time needs its own clone, since adding minutes to day itself would move every entry
      // and the chart start; Bed 1's {0, 90, 180, 300} gives 08:00–09:30 and 11:00–13:00.
      Calendar c = (Calendar) day.clone();
      c.add(Calendar.MINUTE, minutes[i]);
      data[i] = c;
    }
    return new JPVGanttNode(name, data, look);
  }
}
