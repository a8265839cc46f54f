/*
 * Drives the report editor through its own buttons. Each button arms a kind of object, and a drag
 * on the inner drawing panel, using DrawingPanelTest.gesture, places a 120 x 60 one. The tests
 * check the count of each kind, and that a zoom changes on-screen bounds but not the stored x.
 * They then fill the label's property dialog and the table's modal dialog, the latter through a
 * polling timer. The last test checks that renaming a field to a name already taken throws and
 * leaves the fields unchanged.
 */
package com.valriro.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valriro.graphic.DrawingPanelTest;

import javax.swing.JButton;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class ReportEditPanelTest {

  static void place(ReportEditPanel p, JButton b, int x, int y) {
    b.doClick();
    // Each object is 120 x 60 from its corner at (x, y); the callers space the corners 80 or 100
    // pixels apart vertically.
    DrawingPanelTest.gesture(p.reportDrawingPanel1.getDrawingPanel(), x, y, x + 120, y + 60);
  }

  @Test
  void buttonsPlaceEachKindOnThePage() {
    ReportEditPanel p = new ReportEditPanel();
    place(p, p.lableBut, 40, 40);
    place(p, p.textBut, 40, 120);
    place(p, p.textAreaBut, 40, 200);
    place(p, p.checkBut, 40, 300);
    place(p, p.tableBut, 40, 400);
    ReportDrawingPanel r = p.reportDrawingPanel1;
    assertEquals(5, r.getAll().length);
    assertEquals(1, r.getLables().length);
    assertEquals(1, r.getTexts().length);
    assertEquals(1, r.getTextAreas().length);
    assertEquals(1, r.getCheckBoxs().length);
    assertEquals(1, r.getTables().length);
    assertEquals(40, r.getTexts()[0].x());

    // The combo value is set and its handler called by hand, so the zoom is applied at once.
    p.zoomComb.setComboValue("2");
    p.zoomComb_actionPerformed(null);
    // The text field's stored x stays 40 while its component bounds move to 80 at zoom 2.
    assertEquals(40, r.getTexts()[0].x());
    assertEquals(80, r.getTexts()[0].getBounds().x);
  }

  @Test
  void labelTakesWhatItsPropertyDialogSets() {
    ReportDrawingPanel r = new ReportDrawingPanel();
    ReportLable l = new ReportLable("a1");
    l.setText("Lable");
    l.setFont(new java.awt.Font("Dialog", 0, 12));
    r.addObj(l);
    // The label's editor is not modal here, so the test goes on while it is showing.
    l.onDoubleClick();
    ReportLable.PropEditer ed = l.propEditer;
    try {
      assertTrue(ed.isVisible());
      assertEquals("a1", ed.nameText.getText());
      ed.txtText.setText("病历号");
      ed.nameText.setText("chartNo");
      // Style "1" matches Font.BOLD, so the label must come out bold at size 20.
      ed.fSizeComb.setComboValue("20");
      ed.fStyleComb.setComboValue("1");
      ed.yesButton.doClick();
      assertFalse(ed.isVisible());
      assertEquals("病历号", l.getText());
      assertEquals("chartNo", l.getName());
      assertEquals(20, l.getFont().getSize());
      assertTrue(l.getFont().isBold());
    } finally {
      ed.dispose();
    }
  }

  @Test
  void tableDialogAddsAField() {
    ReportTable t = new ReportTable("t1");
    t.setEditable(true);
    RETablePropEditer d = t.rpt;
    // Polls every 50 ms until the dialog shows, then stops itself so the form is filled only once.
    Timer fill = new Timer(50, e -> {
      if (!d.isVisible()) return;
      ((Timer) e.getSource()).stop();
      d.nameText.setText("remark");
      d.lengthText.setText("50");
      d.addButton.doClick();
      d.dnameText.setText("orders");
      d.colText.setText("5");
      d.yesButton.doClick();
    });
    fill.start();
    try {
      t.onDoubleClick(); // modal until the timer presses 确定
    } finally {
      fill.stop();
      d.dispose();
    }
    // The new field "remark" is the fourth column, at index 3, and the 5 typed into colText
    // becomes the row count.
    assertEquals(4, t.getCol());
    assertEquals(5, t.getRow());
    assertEquals("remark", t.getName(3));
    assertEquals("orders", t.getName());
    assertEquals(350, t.width());
  }

  @Test
  void renamingAFieldToATakenNameKeepsIt() throws Exception {
    RETablePropEditer.RETableProp rt = new RETablePropEditer().getTableProp();
    rt.add("a", 10);
    rt.add("b", 20);
    // Renaming "a" to "b" fails because "b" exists; "a" keeps its length 10 and there are still
    // two fields.
    assertThrows(Exception.class, () -> rt.update("a", "b", 30));
    assertEquals(10, rt.get("a").getLength());
    assertEquals(2, rt.getAll().size());
  }
}
