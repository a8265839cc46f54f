package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

import pv.util.PVBorder;

/**
 * Scroll pane around one view, framed by a pv border (see PVBorder), an optional shadow and gaps
 * between the border and the view. Bits of m_flags: 0-10 border style, 11-13 shadow position,
 * 14-15 gaps, 16-20 shadow width, 26 the Swing border of the look and feel (border style -1).
 */
public class PVPanel extends JScrollPane
{
  protected int m_flags = 0x4000000 | (4 << 16);
  protected Color m_clrBorder, m_clrShadow;

  public PVPanel(Component view)
  {
    super(view);
    setBorder(new PanelBorder());
  }

  /** @return -1 for the Swing border, else the PVBorder style (low byte) with bits 8-10 */
  public int getBorderStyle()
  {
    return (m_flags & 0x4000000) != 0 ? -1 : m_flags & 0x7ff;
  }

  public void setBorderStyle(int style)
  {
    m_flags = (m_flags & ~0x40007ff) | (style == -1 ? 0x4000000 : style & 0x7ff);
    changed();
  }

  /** @return the colour the border is shaded from, null for the background */
  public Color getBorderColor()
  {
    return m_clrBorder;
  }

  public void setBorderColor(Color color)
  {
    m_clrBorder = color;
    repaint();
  }

  /** @return shadow position: 0 none, 1 right-bottom, 2 left-bottom, 3 left-top, 4 right-top */
  public int getShadow()
  {
    return (m_flags >> 11) & 7;
  }

  public void setShadow(int pos)
  {
    m_flags = (m_flags & ~0x3800) | ((pos < 0 || pos > 4 ? 0 : pos) << 11);
    changed();
  }

  /** @return shadow width in pixels (0..31) */
  public int getShadowWidth()
  {
    return (m_flags >> 16) & 0x1f;
  }

  public void setShadowWidth(int width)
  {
    m_flags = (m_flags & ~0x1f0000) | ((width & 0x1f) << 16);
    changed();
  }

  public Color getShadowColor()
  {
    return m_clrShadow == null ? Color.gray : m_clrShadow;
  }

  public void setShadowColor(Color color)
  {
    m_clrShadow = color;
    repaint();
  }

  /** @return pixels (0..3) left free between the border and the view */
  public int getGaps()
  {
    return (m_flags >> 14) & 3;
  }

  public void setGaps(int gaps)
  {
    m_flags = (m_flags & ~0xc000) | ((gaps & 3) << 14);
    changed();
  }

  /**
   * Shrinks r, the bounds of the panel, to the area inside the shadow and the border; with gaps
   * true also inside the gaps.
   */
  public void adjustRect(Rectangle r, boolean gaps)
  {
    cutShadow(r);
    Border b = swing();
    if (b != null) {
      Insets i = b.getBorderInsets(this);
      r.setBounds(r.x + i.left, r.y + i.top, r.width - i.left - i.right, r.height - i.top - i.bottom);
    }
    else if (getBorderStyle() != -1)
      PVBorder.draw(null, r, getBorderStyle(), null);
    if (gaps)
      r.grow(-getGaps(), -getGaps());
  }

  /** Takes the shadow off the side of r it lies on; returns its width, 0 without a shadow. */
  private int cutShadow(Rectangle r)
  {
    int sh = getShadow(), sw = sh == 0 ? 0 : getShadowWidth();
    r.width -= sw;
    r.height -= sw;
    if (sh == 2 || sh == 3)
      r.x += sw;
    if (sh == 3 || sh == 4)
      r.y += sw;
    return sw;
  }

  private Border swing()
  {
    return getBorderStyle() == -1 ? UIManager.getBorder("ScrollPane.border") : null;
  }

  private void changed()
  {
    revalidate();
    repaint();
  }

  /** Paints the shadow and the border of the panel from its flags. */
  class PanelBorder implements Border, Serializable
  {
    public Insets getBorderInsets(Component c)
    {
      Rectangle r = new Rectangle(0, 0, 1000, 1000);
      adjustRect(r, true);
      return new Insets(r.y, r.x, 1000 - r.y - r.height, 1000 - r.x - r.width);
    }

    public boolean isBorderOpaque()
    {
      return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
      Rectangle box = new Rectangle(x, y, w, h);
      int sh = getShadow(), sw = cutShadow(box);
      if (sw > 0) {
        Rectangle s = new Rectangle(box);
        s.translate(sh == 1 || sh == 4 ? sw : -sw, sh < 3 ? sw : -sw);
        Area a = new Area(s);
        a.subtract(new Area(box));
        g.setColor(getShadowColor());
        ((Graphics2D) g).fill(a);
      }
      Border b = swing();
      if (b != null)
        b.paintBorder(c, g, box.x, box.y, box.width, box.height);
      else
        PVBorder.draw(g, box, getBorderStyle(), m_clrBorder == null ? getBackground() : m_clrBorder);
    }
  }
}
