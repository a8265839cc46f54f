/*
 * Draws one diagonal across the bounds, top-left to bottom-right by default. xMirror swaps the
 * horizontal ends and yMirror the vertical ones. startPaintDraging reads xTmpMirror and yTmpMirror
 * instead. The corner fields are overwritten on each paint call.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class StraightLine extends GraphicObject
{
    public StraightLine()
    {
        super.setText("");

    }
    protected int top,left,bottom,right;
    protected void paintDetail(Graphics2D g2d)
    {
        top=super.alignmentY/2;
        left=super.alignmentX/2;
        bottom=super.alignmentY/2+(int)(this.getBounds().getHeight());
        right=super.alignmentX/2+(int)(this.getBounds().getWidth());

        g2d.setColor(this.getForeground());
        // One swap turns the line into the other diagonal. With both flags set, it runs from
        // bottom-right to top-left, which covers the same pixels as no flags.
        if( this.xMirror ){
            int tmpx = left;
            left = right;
            right = tmpx;
        }
        if( this.yMirror ){
            int tmpx = top;
            top = bottom;
            bottom = tmpx;
        }
        
        g2d.drawLine( left, top, right, bottom);

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        top=super.startY+super.alignmentY/2;
        left=super.startX+super.alignmentX/2;
        bottom=super.startY+super.alignmentY/2+(super.endHeight-super.alignmentY);
        right=super.startX+super.alignmentX/2+(super.endWidth-super.alignmentX);

        if( this.xTmpMirror ){
            int tmpx = left;
            left = right;
            right = tmpx;
        }
        if( this.yTmpMirror ){
            int tmpx = top;
            top = bottom;
            bottom = tmpx;
        }
        
        g2d.drawLine( left, top, right, bottom );

    }
    public int mirrorWidth( final int x ){
        if( this.drawn ){
            // With drawn set, this expression reduces to endWidth - alignmentX. Otherwise it gives
            // the bounds width, up to int truncation of x and of width - x.
            return super.startX+super.alignmentX/2+(super.endWidth-super.alignmentX-(super.startX+super.alignmentX/2));
        }else{
            return (int)this.getBounds().getX() + (int)(this.getBounds().getWidth() - this.getBounds().getX());
        }
    }
    public int mirrorHeight( final int y ){
        if( this.drawn ){
            // With drawn set, this expression reduces to endHeight - alignmentY. Otherwise it
            // gives the bounds height, up to int truncation of y and of height - y.
            return super.startY+super.alignmentY/2+(super.endHeight-super.alignmentY-(super.startY+super.alignmentY/2));
        }else{
            return (int)this.getBounds().getY() + (int)(this.getBounds().getHeight() - this.getBounds().getY());
        }
    }
}
