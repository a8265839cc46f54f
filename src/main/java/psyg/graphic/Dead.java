/*
 * Paints a rectangle filled with the background colour and bordered in boderColor, with both
 * diagonals drawn as an X.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;
import java.io.Serializable;

public class Dead extends GraphicObject implements Serializable
{
    protected void paintDetail(Graphics2D g2d)
    {
        // The corners use the same half-alignment origin as the fill and the border, so the X ends
        // exactly on the rectangle's corners.
        int top=super.alignmentY/2;
        int left=super.alignmentX/2;
        int bottom=super.alignmentY/2+(int)(this.getBounds().getHeight());
        int right=super.alignmentX/2+(int)(this.getBounds().getWidth());

        g2d.setColor(this.background);
        g2d.fillRect(super.alignmentX/2,super.alignmentY/2,(int)(this.getBounds().getWidth()),(int)(this.getBounds().getHeight()));

        g2d.setColor(this.boderColor);
        g2d.drawRect(super.alignmentX/2,super.alignmentY/2,(int)(this.getBounds().getWidth()),(int)(this.getBounds().getHeight()));

        g2d.drawLine( left, top, right, bottom);
        g2d.drawLine( left, bottom, right, top);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        // This mode draws only the rectangle outline, with no X. It starts at startX/startY plus
        // half the alignment, and its size is shrunk by the full alignment.
        g2d.drawRect(super.startX+super.alignmentX/2,super.startY+super.alignmentY/2,super.endWidth-super.alignmentX,super.endHeight-super.alignmentY);

    }

}
