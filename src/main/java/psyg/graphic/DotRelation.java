/*
 * Draws the RelationLine shape with a dashed one-pixel stroke: 10 on, 4 off, with round caps and
 * joins.
 */
package psyg.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.io.Serializable;

public class DotRelation extends RelationLine implements Serializable
{
    public DotRelation()
    {
        super.setText("");
    }
    protected void paintDetail(Graphics2D g2d)
    {
        BasicStroke stroke= new BasicStroke(1,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,10,new float[]{10,4},0);
        // The stroke stays set on g2d after the call. startPaintDraging sets no stroke, so it uses
        // whatever g2d already holds.
        g2d.setStroke(stroke);
        super.paintDetail(g2d);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        super.startPaintDraging(g2d);
    }

}
