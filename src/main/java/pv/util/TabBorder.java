package pv.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/** Draws a tab of a tabbed panel: a raised outline whose top corners are cut. */
public class TabBorder
{
  /**
   * @param sides the edges to draw: 1 left, 2 top, 4 right, 8 bottom
   * @param back the colour of the tab, its edges are shaded from it
   * @param fill true fills the tab with back first
   * @param corner size of the cut top corners in pixels
   */
  public static void draw(Graphics g, Rectangle r, int sides, Color back, boolean fill, int corner)
  {
    int x2 = r.x + r.width - 1, y2 = r.y + r.height - 1;
    corner = Math.max(0, Math.min(corner, Math.min(r.width, r.height) / 2));
    if (back == null)
      back = Color.lightGray;
    if (fill) {
      g.setColor(back);
      g.fillPolygon(new Polygon(new int[] {r.x, r.x + corner, x2 - corner, x2, x2, r.x},
          new int[] {r.y + corner, r.y, r.y, r.y + corner, y2, y2}, 6));
    }
    g.setColor(back.brighter());
    if ((sides & 1) != 0)
      g.drawLine(r.x, r.y + corner, r.x, y2);
    if ((sides & 2) != 0) {
      g.drawLine(r.x, r.y + corner, r.x + corner, r.y);
      g.drawLine(r.x + corner, r.y, x2 - corner, r.y);
    }
    g.setColor(back.darker());
    if ((sides & 2) != 0)
      g.drawLine(x2 - corner, r.y, x2, r.y + corner);
    if ((sides & 4) != 0)
      g.drawLine(x2, r.y + corner, x2, y2);
    if ((sides & 8) != 0)
      g.drawLine(r.x, y2, x2, y2);
  }
}
