/*
 * Paints a Man rectangle and fills its upper-left half mid-gray, meaning the triangle above the
 * diagonal from top-right to bottom-left.
 */
package psyg.graphic;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public class ManBW extends Man implements Serializable{
    public ManBW() {
        super.setText("");
    }
    protected void paintDetail(Graphics2D g2d) {
        // The base rectangle is painted first so that the triangle covers it. The triangle gets no
        // border of its own.
        super.paintDetail(g2d);
        int top = super.alignmentY / 2;
        int left = super.alignmentX / 2;
        int bottom = super.alignmentY / 2 +
                     (int) (this.getBounds().getHeight());
        int right = super.alignmentX / 2 +
                    (int) (this.getBounds().getWidth());
        // The vertices are top-right, bottom-left and top-left. With 40×40 bounds at offset 0 they
        // are (40,0), (0,40) and (0,0).
        int [] x = {right,left,left};
        int [] y = { top, bottom, top};
        g2d.setColor(new Color(100,100,100)); //平淡灰色

        g2d.fillPolygon(x,y,3);
    }

    protected void startPaintDraging(Graphics2D g2d) {
         g2d.drawRect(super.startX+super.alignmentX/2,
                      super.startY+super.alignmentY/2,
                      super.endWidth - super.alignmentX,
                      super.endHeight -
                      super.alignmentY);
    }
}
