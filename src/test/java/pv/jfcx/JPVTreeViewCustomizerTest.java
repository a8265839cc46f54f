package pv.jfcx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class JPVTreeViewCustomizerTest {
  @Test
  void beanInfoFindsEveryPropertyAndTheCustomizerSetsThem() {
    assertEquals(44, new JPVTreeViewBeanInfo().getPropertyDescriptors().length);
    assertEquals(30, new JPVGanttBeanInfo().getPropertyDescriptors().length);

    JPVTreeView view = new JPVTreeView();
    view.setSize(200, 200);
    JPVTreeViewCustomizer c = new JPVTreeViewCustomizer();
    c.setObject(view);
    c.m_k[0].setSelectedIndex(13); // "Raised 2"
    c.m_k[1].setSelectedIndex(1);  // twice
    c.m_k[2].setSelectedIndex(1);  // shadow right-bottom
    c.m_k[3].setSelectedIndex(5);
    c.m_c[11].setSelected(true);   // demo nodes
    assertEquals(0x10c, view.getBorderStyle());
    Rectangle r = new Rectangle(view.getSize());
    view.adjustRect(r, false);
    assertEquals(new Rectangle(4, 4, 187, 187), r);
    assertEquals(view.getGaps(), view.getInsets().left - 4);
    assertTrue(view.getRoot().getChildCount() > 0);
  }
}
