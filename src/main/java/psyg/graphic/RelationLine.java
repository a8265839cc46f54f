/*
 * Draws an open three-segment line. It runs down from both top corners to a crossbar that sits one
 * third of the height above the bottom. The corners are kept in protected fields so that
 * subclasses such as SlashRelation can draw further after calling super.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;
import java.io.Serializable;

public class RelationLine extends GraphicObject implements Serializable
{
    /**
     * Overwritten by every paintDetail or startPaintDraging call, so they hold the values from the
     * last call.
     */
    protected int top,left,bottom,right;
    public RelationLine()
    {
        super.setText("");

    }
    protected void paintDetail(Graphics2D g2d)
    {
        top=super.alignmentY/2;
        left=super.alignmentX/2;
        bottom=super.alignmentY/2+(int)(this.getBounds().getHeight());
        right=super.alignmentX/2+(int)(this.getBounds().getWidth());

        int [] x = {left, left, right,right};
        // The crossbar's y is bottom minus the rounded height/3, so height 30 at offset 0 puts it
        // at y 20. The path goes top-left, down, across, then up to top-right.
        int [] y = {top, bottom-Math.round((float)this.getBounds().getHeight()/3), bottom-Math.round((float)this.getBounds().getHeight()/3), top};

        // Only paintDetail sets a colour. startPaintDraging draws with g2d's current colour.
        g2d.setColor(this.getForeground());
        g2d.drawPolyline(x,y,4);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        top=super.startY+super.alignmentY/2;
        left=super.startX+super.alignmentX/2;
        bottom=super.startY+super.alignmentY/2+(super.endHeight-super.alignmentY);
        right=super.startX+super.alignmentX/2+(super.endWidth-super.alignmentX);

        int [] x = {left, left, right,right};
        int [] y = {top, bottom-Math.round((float)(super.endHeight-super.alignmentY)/3), bottom-Math.round((float)(super.endHeight-super.alignmentY)/3), top};

        g2d.drawPolyline(x,y,4);

    }

}
