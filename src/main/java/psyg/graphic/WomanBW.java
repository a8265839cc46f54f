/*
 * Paints the plain ellipse and then covers its half from 45 to 225 degrees, the upper-left side,
 * with a grey half-disc; dragging shows only the outline.
 */
package psyg.graphic;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public class WomanBW
    extends Woman
    implements Serializable {
  /**
   * 构造函数
   */
  public WomanBW() {
    super.setText("");
  }

  /**
   * 对象显示时的画法
   * @param g2d Graphics2D
   */
  protected void paintDetail(Graphics2D g2d) {
    // The base ellipse must be painted first, otherwise its fill would hide the grey half-disc
    // drawn next.
    super.paintDetail(g2d);
    g2d.setColor(new Color(100, 100, 100));
    //图型装饰
    g2d.fillArc(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                (int) getBounds().getHeight(), 45, 180);
  }

  /**
   * 对象进行移动式，在帧显示和实体显示两个不同状态下的画法
   * @param g2d Graphics2D
   */
  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawOval(startX + alignmentX / 2, startY + alignmentY / 2,
                 endWidth - alignmentX, endHeight - alignmentY);
  }

}
