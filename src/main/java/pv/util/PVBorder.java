package pv.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws the borders of the pv components. The low byte of a style gives kind and width: 0 none,
 * 1-10 plain, 11-20 raised, 21-30 sunken, 31-40 outdent, 41-50 indent, 51-60 picture, 61-70
 * raised++, 71-80 sunken++, above 80 etched; the width is (style - 1) % 10 + 1 pixels. Bits 8-10
 * repeat the border that many more times. Higher bits are not used here.
 */
public class PVBorder
{
  public static void draw(Graphics g, Rectangle r, int style, Color color)
  {
    draw(g, r, style, color, false);
  }

  /**
   * Draws the border along the inside of r and shrinks r to the area within it. With a null
   * Graphics only r is shrunk. invert swaps the light and the dark sides.
   */
  public static void draw(Graphics g, Rectangle r, int style, Color color, boolean invert)
  {
    int s = style & 0xff;
    if (s == 0)
      return;
    int kind = Math.min((s - 1) / 10, 8), w = (s - 1) % 10 + 1, n = w * (((style >> 8) & 7) + 1);
    if (color == null)
      color = Color.lightGray;
    Color light = color.brighter(), dark = color.darker(), tl, br;
    for (int k = 0; k < n; k++) {
      int i = k % w;
      boolean outer = i < (w + 1) / 2;
      switch (kind) {
        case 0: tl = br = color; break;
        case 1: tl = light; br = dark; break;
        case 2: tl = dark; br = light; break;
        case 3: tl = outer ? light : dark; br = outer ? dark : light; break;
        case 4: tl = outer ? dark : light; br = outer ? light : dark; break;
        case 5: tl = br = (i == 0 || i == w - 1) ? dark : color; break;
        case 6: tl = i == 0 ? Color.white : light; br = i == 0 ? Color.black : dark; break;
        case 7: tl = i == 0 ? Color.black : dark; br = i == 0 ? Color.white : light; break;
        default: tl = br = (i & 1) == 0 ? dark : light;
      }
      if (invert) {
        Color c = tl;
        tl = br;
        br = c;
      }
      if (g != null && r.width > 0 && r.height > 0) {
        int x2 = r.x + r.width - 1, y2 = r.y + r.height - 1;
        g.setColor(tl);
        g.drawLine(r.x, r.y, x2, r.y);
        g.drawLine(r.x, r.y, r.x, y2);
        g.setColor(br);
        g.drawLine(r.x, y2, x2, y2);
        g.drawLine(x2, r.y, x2, y2);
      }
      r.x++;
      r.y++;
      r.width -= 2;
      r.height -= 2;
    }
  }

  /** Draws a dotted rectangle in the current colour, covering the same pixels as drawRect. */
  public static void focus(Graphics g, int x, int y, int w, int h)
  {
    for (int i = x; i <= x + w; i += 2) {
      g.drawLine(i, y, i, y);
      g.drawLine(i, y + h, i, y + h);
    }
    for (int j = y; j <= y + h; j += 2) {
      g.drawLine(x, j, x, j);
      g.drawLine(x + w, j, x + w, j);
    }
  }
}
