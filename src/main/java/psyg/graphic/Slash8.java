/*
 * Paints eight short parallel slashes centred in the bounds, crossed by a horizontal line at half
 * height, in the foreground colour. startPaintDraging draws the same figure from the start and end
 * values without setting a colour.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class Slash8 extends GraphicObject
{
    public Slash8()
    {
        super.setText("");

    }
    /**
     * Corner coordinates, recomputed on each paint call before the lines are drawn.
     */
    protected int top,left,bottom,right;
    protected void paintDetail(Graphics2D g2d)
    {
        top = super.alignmentY / 2;
        left = super.alignmentX / 2;
        bottom = super.alignmentY / 2 +
                 (int) (this.getBounds().getHeight());
        right = super.alignmentX / 2 +
                (int) (this.getBounds().getWidth());

        g2d.setColor(this.getForeground());
        // Each slash runs from 5 px right of and above the centre to 5 px left of and below it,
        // shifted by ±2, ±6, ±10 or ±14 px, which places the slashes 4 px apart. With centre x 20,
        // the first slash runs from x 11 to x 1. These sizes are fixed in pixels and do not scale
        // with the bounds.
        g2d.drawLine(left+(right-left)/2 +5 - 7*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 7*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 - 5*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 5*2, bottom-(bottom-top)/2+5);
        // The lower end uses bottom-(bottom-top)/2, which for an odd height is one more than
        // top+(bottom-top)/2. A slash is therefore 10 px wide and 10 or 11 px tall.
        g2d.drawLine(left+(right-left)/2 +5 - 3*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 3*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 - 1*2,  top+(bottom-top)/2-5, left+(right-left)/2-5 - 1*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 1*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 1*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 3*2,  top+(bottom-top)/2-5, left+(right-left)/2-5 + 3*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 5*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 5*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 7*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 7*2, bottom-(bottom-top)/2+5);
        // The horizontal line spans the full width at bottom minus the rounded half height, so
        // height 40 at offset 0 puts it at y 20.
        g2d.drawLine(left, bottom-Math.round((float)this.getBounds().getHeight()/2), right, bottom-Math.round((float)this.getBounds().getHeight()/2));

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        top=super.startY+super.alignmentY/2;
        left=super.startX+super.alignmentX/2;
        bottom=super.startY+super.alignmentY/2+(super.endHeight-super.alignmentY);
        right=super.startX+super.alignmentX/2+(super.endWidth-super.alignmentX);

        // This height is endHeight less the alignment. Here the horizontal line is drawn before
        // the slashes rather than after them.
        g2d.drawLine(left, bottom-Math.round((float)(super.endHeight-super.alignmentY)/2), right, bottom-Math.round((float)(super.endHeight-super.alignmentY)/2));
        g2d.drawLine(left+(right-left)/2 +5 - 7*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 7*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 - 5*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 5*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 - 3*2, top+(bottom-top)/2-5, left+(right-left)/2-5 - 3*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 - 1*2,  top+(bottom-top)/2-5, left+(right-left)/2-5 - 1*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 1*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 1*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 3*2,  top+(bottom-top)/2-5, left+(right-left)/2-5 + 3*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 5*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 5*2, bottom-(bottom-top)/2+5);
        g2d.drawLine(left+(right-left)/2 +5 + 7*2, top+(bottom-top)/2-5, left+(right-left)/2-5 + 7*2, bottom-(bottom-top)/2+5);

    }
}
