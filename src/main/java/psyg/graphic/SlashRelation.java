/*
 * Draws a RelationLine with one extra slanted stroke through the middle that crosses its crossbar.
 */
package psyg.graphic;

import java.awt.Graphics2D;
import java.io.Serializable;

public class SlashRelation extends RelationLine implements Serializable
{

    public SlashRelation()
    {
        super.setText("");

    }
    protected void paintDetail(Graphics2D g2d)
    {
        // super must run first, because it sets the inherited top/left/bottom/right that this
        // stroke reads. The stroke runs from one third down at 55% of the width to the bottom edge
        // at 45%, so width 100 gives x 55 to x 45.
        super.paintDetail(g2d);

        g2d.drawLine(left+(int)(1.1*(float)(right-left)/2), top+(bottom-top)/3, left+(int)(0.9*(float)(right-left)/2), bottom);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        super.startPaintDraging(g2d);

        g2d.drawLine(left+(int)(1.1*(float)(right-left)/2), top+(bottom-top)/3, left+(int)(0.9*(float)(right-left)/2), bottom);

    }

}
