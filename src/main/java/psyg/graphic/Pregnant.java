/*
 * Paints an upward-pointing triangle filled with the background colour and outlined in boderColor.
 * startPaintDraging draws only the same triangle's outline.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;
import java.io.Serializable;

public class Pregnant extends GraphicObject implements Serializable
{
    protected void paintDetail(Graphics2D g2d)
    {
        int top=super.alignmentY/2;
        int left=super.alignmentX/2;
        int bottom=super.alignmentY/2+(int)(this.getBounds().getHeight());
        int right=super.alignmentX/2+(int)(this.getBounds().getWidth());

        // The apex sits at the middle of the top edge and the base runs along the bottom. Integer
        // division applies, so left 0 and right 41 put the apex at x 20.
        int [] x = {right, left, left+(right-left)/2};
        int [] y = {bottom, bottom, top};

        g2d.setColor(this.background);
        g2d.fillPolygon(x,y,3);

        g2d.setColor(this.boderColor);
        g2d.drawPolygon(x,y,3);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        // Builds the same triangle from startX/startY and from endWidth/endHeight less the
        // alignment, in place of the bounds.
        int top=super.startY+super.alignmentY/2;
        int left=super.startX+super.alignmentX/2;
        int bottom=super.startY+super.alignmentY/2+(super.endHeight-super.alignmentY);
        int right=super.startX+super.alignmentX/2+(super.endWidth-super.alignmentX);

        int [] x = {right, left, left+(right-left)/2};
        int [] y = {bottom, bottom, top};

        g2d.drawPolygon(x,y,3);

    }

}
