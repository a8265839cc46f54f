/*
 * Component that paints a DrawingPanel scaled to its own size. setViewer stores the panel and its
 * size, and paintComponent asks the panel to print itself flexibly into this component's current
 * width and height. The panel is kept only as a reference for painting and is never added as a
 * child.
 */
package com.valriro.graphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class DrawingViewer extends JComponent
{
    JComponent shower;
    Dimension size;
    BorderLayout borderLayout1 = new BorderLayout();
    public DrawingViewer()
    {

    }
    public DrawingViewer(DrawingInfo di){
        this(di.getDrawingPanel(),di.getSize());
    }
    public DrawingViewer(JComponent c,Dimension s){
        setViewer(c,s);
    }
    public void setViewer(DrawingInfo di){
        this.setViewer(di.getDrawingPanel(),di.getSize());
    }
    public void setViewer(JComponent c,Dimension s){
        this.setLayout(null);
        this.setBackground(Color.white);
        // Only a removal happens here; this class never adds shower, so all the drawing comes from
        // paintComponent.
        if(shower!=null)this.remove(shower);
        shower=c;
        size=s;
        System.out.println( "s = " + s);
        System.out.println( "c = " + c);
    }
    public void paintComponent(Graphics g){
        // Nothing is painted until both a component and a size have been set. The component must
        // be a DrawingPanel, or the cast throws.
        if(shower!=null&&size!=null){
            Graphics2D g2d=(Graphics2D)g;
             ((DrawingPanel)shower).printFlexible(g2d,this.getSize().getWidth(),this.getSize().getHeight());
        }
    }

}
