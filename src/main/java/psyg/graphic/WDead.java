/*
 * Paints an ellipse filled with the background colour, outlined in the border colour and crossed
 * by two diagonals forming an X; during a drag only the ellipse outline is shown.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class WDead
    extends GraphicObject {
  protected void paintDetail(Graphics2D g2d) {
    // The diagonals span 15% to 85% of each dimension, so a width of 100 with alignmentX 10 gives
    // x from 20 to 90.
    int startY = (int) ( (double) alignmentY / 2 + getBounds().getHeight() * 0.15);
    int startX = (int) ( (double) alignmentX / 2 + getBounds().getWidth() * 0.15);
    int endY = (int) ( (double) alignmentY / 2 + getBounds().getHeight() * 0.85);
    int endX = (int) ( (double) alignmentX / 2 + getBounds().getWidth() * 0.85);

    g2d.setColor(background);
    g2d.fillOval(alignmentX / 2, alignmentY / 2,
        (int) getBounds().getWidth(), (int) getBounds().getHeight());
    //画边框
    g2d.setColor(boderColor);
    g2d.drawOval(alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
        (int) getBounds().getHeight());

    // Both diagonals reuse the border colour set just above.
    g2d.drawLine(startX, startY, endX, endY);
    g2d.drawLine(startX, endY, endX, startY);
  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawOval(startX + alignmentX / 2, startY + alignmentY / 2,
                 endWidth - alignmentX, endHeight - alignmentY);
  }

}
