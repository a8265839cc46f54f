package com.valriro.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valriro.graphic.DrawingPanel;

import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ReportEditPanelTest {

  static void mouse(DrawingPanel dp, int id, int x, int y) {
    dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), 0, x, y, 1, false,
                                    MouseEvent.BUTTON1));
  }

  static void place(ReportEditPanel p, JButton b, int x, int y) {
    b.doClick();
    DrawingPanel dp = p.reportDrawingPanel1.getDrawingPanel();
    mouse(dp, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(dp, MouseEvent.MOUSE_DRAGGED, x + 120, y + 60);
    mouse(dp, MouseEvent.MOUSE_RELEASED, x + 120, y + 60);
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

    p.zoomComb.setComboValue("2");
    p.zoomComb_actionPerformed(null);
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
    l.onDoubleClick();
    ReportLable.PropEditer ed = l.propEditer;
    try {
      assertTrue(ed.isVisible());
      assertEquals("a1", ed.nameText.getText());
      ed.txtText.setText("病历号");
      ed.nameText.setText("chartNo");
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
}
