/*
 * Serializable description of a drawing: its size, its graphic infos and its lines.
 * getDrawingPanel rebuilds a live DrawingPanel from them, clearing the selection flags on lines
 * and groups and adding one graphic object for each stored info, in order.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Vector;

public class DrawingInfo implements  Serializable
{
    protected Dimension size= null;
    protected Vector gInfos=new Vector();
    protected Vector lines=new Vector();
    public DrawingInfo()
    {

    }
    public DrawingPanel getDrawingPanel(){
        DrawingPanel dp=new DrawingPanel();
        dp.setPreferredSize(this.size);
        // The flags are cleared on the stored lines themselves. The panel then receives this same
        // Vector rather than a copy, so changes to the panel's lines also change this object.
        for(int i = 0; i < lines.size(); i ++){
            ((Line)lines.get(i)).selected = false;
            ((Line)lines.get(i)).lastSelectStatus = false;
        }
        dp.lines=lines;
        for(int i=0;i<gInfos.size();i++){
            GraphicObject gObj=((GraphicInfo)gInfos.get(i)).getGraphicObject();
            // Only groups have their selection flags reset here; other graphic objects are added
            // as getGraphicObject returns them.
            if(gObj instanceof GraphicGroup){
                ((GraphicGroup)gObj).selected = false;
                ((GraphicGroup)gObj).lastSelectStatus = false;
            }
            dp.add(gObj);
        }
        return dp;
    }
    public Dimension getSize()
    {
        return size;
    }

    public void setSize(Dimension size)
    {
        this.size = size;
    }
}
