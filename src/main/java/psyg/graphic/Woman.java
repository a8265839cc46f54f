/*
 * Paints an ellipse filled with the background colour and outlined in the border colour, inset by
 * half the alignment margin; while moved, only the outline is drawn at the drag position.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;
import java.io.Serializable;

public class Woman
    extends GraphicObject
    implements Serializable, Cloneable {
  protected void paintDetail(Graphics2D g2d) {
    // The fill comes before the border so the outline is drawn on top.
    g2d.setColor(background);
    g2d.fillOval(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());
    //画边框
    g2d.setColor(boderColor);
    g2d.drawOval(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());

  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawOval(startX + alignmentX / 2, startY + alignmentY / 2,
                 endWidth - alignmentX, endHeight - alignmentY);
  }

}
