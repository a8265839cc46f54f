/*
 * Serializable drawing description that adds a background image URL and a zoom rate.
 * getDrawingPanel builds the base panel first, then sets the image and applies the zoom.
 */
package com.valriro.graphic;

import java.io.Serializable;

public class DrawingImgInfo extends DrawingInfo implements Serializable
{
    String imageURL = "";
    double zoomRate=1.0;

    public DrawingImgInfo()
    {
    }
    public DrawingPanel getDrawingPanel(){
        DrawingPanel dp=super.getDrawingPanel();
        dp.setBackgroundImage(imageURL);
        dp.zoom(zoomRate);
        return dp;
    }
}
