/*
 * Paints a dark grey ellipse with a border, inset by half the alignment margin, and only its
 * outline while dragged; the constructor sets the foreground to white.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Color;
import java.awt.Graphics2D;

public class WIndivdual
    extends GraphicObject {
  public WIndivdual() {
    setForeground(new Color(255, 255, 255));
  }

  protected void paintDetail(Graphics2D g2d) {
    // The fill uses a fixed grey, so a changed background colour has no effect here.
    g2d.setColor(new Color(100, 100, 100));
    g2d.fillOval(alignmentX / 2, alignmentY / 2,
                 (int) getBounds().getWidth(), (int) getBounds().getHeight());
    g2d.setColor(boderColor);
    g2d.drawOval(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());

  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawOval(startX + alignmentX / 2, startY + alignmentY / 2,
                 endWidth - alignmentX, endHeight - alignmentY);
  }
}
