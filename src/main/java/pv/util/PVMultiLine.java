package pv.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draws text of one or more lines (split at '\n') in the current colour and font. The flags place
 * the block in the rectangle: bits 12-13 across (0 left, 0x1000 right, 0x2000 centre), bits 14-15
 * down (0 top, 0x4000 bottom, 0x8000 centre), so 40960 centres both ways.
 */
public class PVMultiLine
{
  /**
   * @param gap extra pixels between the lines
   * @param clip true keeps the text inside r
   */
  public static void draw(Graphics g, String text, Rectangle r, int gap, boolean clip, int flags)
  {
    if (text == null)
      return;
    String[] lines = text.split("\n", -1);
    FontMetrics fm = g.getFontMetrics();
    int lh = fm.getHeight() + gap, y = r.y, hz = (flags >> 12) & 3, vt = (flags >> 14) & 3;
    int h = lines.length * lh - gap;
    if (vt == 1)
      y += r.height - h;
    else if (vt == 2)
      y += (r.height - h) / 2;
    Shape old = g.getClip();
    if (clip)
      g.clipRect(r.x, r.y, r.width, r.height);
    for (String line : lines) {
      int x = r.x, w = fm.stringWidth(line);
      if (hz == 1)
        x += r.width - w;
      else if (hz == 2)
        x += (r.width - w) / 2;
      g.drawString(line, x, y + fm.getAscent());
      y += lh;
    }
    if (clip)
      g.setClip(old);
  }
}
