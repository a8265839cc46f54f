/*
 * Icon that paints a small shape from one base colour: filled with that colour and outlined in a
 * shade two steps darker. paintIcon's switch on the style picks the shape. Round and square shapes
 * sit in a square of side min(width, height) - 1, centred in the icon, while folders, files,
 * rectangles and boxes use the full size. Shapes built as polygons only set p inside the switch
 * and share one fill and outline step after it.
 */
package pv.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * An icon drawn in one base colour. Styles: 0 closed folder, 1 opened folder, 2 circle, 3 ball,
 * 4 square, 5 diamond, 6 star, 7 file, 8 file with lines, 9 rectangles, 10 / 11 small minus /
 * plus box, 12 / 13 large minus / plus box.
 */
public class PVIcon implements Icon, Serializable
{
  protected Color m_color;
  protected int m_w, m_h, m_style;

  public PVIcon(Color color, int w, int h, int style)
  {
    // A null colour falls back to light grey, so paintIcon can call darker() and brighter()
    // without a check.
    m_color = color == null ? Color.lightGray : color;
    m_w = w;
    m_h = h;
    m_style = style;
  }

  public int getIconWidth() { return m_w; }

  public int getIconHeight() { return m_h; }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // w and h are one less than the size because drawRect and drawOval cover w + 1 pixels; d is
    // the side of the centred square. For a 16 x 12 icon: w = 15, h = 11, d = 11, cx = x + 2, cy =
    // y.
    int w = m_w - 1, h = m_h - 1, d = Math.min(w, h), cx = x + (w - d) / 2, cy = y + (h - d) / 2;
    Color dark = m_color.darker().darker();
    Polygon p = null;
    switch (m_style) {
      case 0:
      case 1:
        g.setColor(m_color);
        g.fillRect(x, y + 1, w / 2, 2);
        g.fillRect(x, y + 3, w, h - 3);
        g.setColor(dark);
        g.drawRect(x, y + 3, w, h - 3);
        g.drawLine(x, y + 1, x + w / 2, y + 1);
        // The open folder adds a slanted front flap over the body; the shared step below fills it
        // a shade brighter.
        if (m_style == 1)
          p = new Polygon(new int[] {x + 3, x + w, x + w - 3, x}, new int[] {y + 6, y + 6, y + h, y + h}, 4);
        break;
      case 2:
      case 3:
        // The circle (2) is white with an outline one shade darker; the ball (3) is filled with
        // the colour and gets a white highlight in its upper left quarter.
        g.setColor(m_style == 2 ? Color.white : m_color);
        g.fillOval(cx, cy, d, d);
        if (m_style == 3) {
          g.setColor(Color.white);
          g.fillOval(cx + d / 4, cy + d / 4, d / 4 + 1, d / 4 + 1);
        }
        g.setColor(m_style == 2 ? m_color.darker() : dark);
        g.drawOval(cx, cy, d, d);
        break;
      case 4:
        g.setColor(m_color);
        g.fillRect(cx, cy, d, d);
        g.setColor(dark);
        g.drawRect(cx, cy, d, d);
        break;
      case 5:
        p = new Polygon(new int[] {cx + d / 2, cx + d, cx + d / 2, cx}, new int[] {cy, cy + d / 2, cy + d, cy + d / 2}, 4);
        break;
      case 6:
        p = new Polygon();
        for (int i = 0; i < 10; i++) {
          // The ten star points alternate between radius d/2 (even i) and d/5, starting straight
          // up (-π/2) and stepping 36 degrees.
          double a = Math.PI * i / 5 - Math.PI / 2, rr = (i & 1) == 0 ? d / 2.0 : d / 5.0;
          p.addPoint(cx + d / 2 + (int) Math.round(rr * Math.cos(a)), cy + d / 2 + (int) Math.round(rr * Math.sin(a)));
        }
        break;
      case 7:
      case 8:
        // f is the folded corner, at least 2 pixels; for a 16-wide icon w = 15 and f = 5.
        int f = Math.max(2, w / 3);
        p = new Polygon(new int[] {x, x + w - f, x + w, x + w, x}, new int[] {y, y, y + f, y + h, y + h}, 5);
        g.setColor(m_color);
        g.fillPolygon(p);
        g.setColor(dark);
        g.drawPolygon(p);
        g.drawLine(x + w - f, y, x + w - f, y + f);
        g.drawLine(x + w - f, y + f, x + w, y + f);
        // Style 8 draws a line on every second pixel row below the fold, stopping before the
        // bottom edge.
        for (int ly = y + f + 2; m_style == 8 && ly < y + h - 1; ly += 2)
          g.drawLine(x + 2, ly, x + w - 2, ly);
        // Return, not break: the file is already filled and outlined, so the shared polygon step
        // must not paint it again.
        return;
      case 9:
        g.setColor(m_color);
        // Two rectangles offset by 2 pixels; the lower left one is painted second, so it lies on
        // top.
        g.fillRect(x + 2, y, w - 2, h - 2);
        g.fillRect(x, y + 2, w - 2, h - 2);
        g.setColor(dark);
        g.drawRect(x + 2, y, w - 2, h - 2);
        g.drawRect(x, y + 2, w - 2, h - 2);
        break;
      default:
        g.setColor(m_color);
        g.fillRect(x, y, w, h);
        g.setColor(Color.gray);
        g.drawRect(x, y, w, h);
        g.setColor(Color.black);
        // t is the bar thickness, 1 below style 12 and 2 from 12 on; m and mx centre the bars,
        // e.g. h = 8, t = 1 gives m = y + 4. An odd style also gets the vertical bar, turning the
        // minus into a plus.
        int t = m_style < 12 ? 1 : 2, m = y + (h - t + 1) / 2, mx = x + (w - t + 1) / 2;
        g.fillRect(x + 2, m, w - 3, t);
        if ((m_style & 1) != 0)
          g.fillRect(mx, y + 2, t, h - 3);
    }
    if (p != null) {
      // Only the open folder's flap is filled brighter than the base colour.
      g.setColor(m_style == 1 ? m_color.brighter() : m_color);
      g.fillPolygon(p);
      g.setColor(dark);
      g.drawPolygon(p);
    }
  }
}
