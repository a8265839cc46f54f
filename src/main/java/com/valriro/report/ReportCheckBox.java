/*
 * Paints a report check-box element: each line of its text, prefixed with "□ ", is drawn centred
 * in the element, and a grey preview of the same layout is drawn while the element is dragged.
 * Both paths scale the font by zoomRate, store the widest line and total text height in
 * maxFontWidth and maxfontHeight, and call fixSize() when fixSize is set before placing the text.
 */
package com.valriro.report;

import com.valriro.graphic.GraphicObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * 复选框类:
 * 继承自ReportLable
 */
public class ReportCheckBox extends  ReportLable {
  public ReportCheckBox(String name) {
    super(name);
    title="Check Box";
  }

  public void drawString(Graphics2D g2d,String[] sarr) {

    int maxLen=0,startV=0,startH=0;

    // Font size scales with zoom, e.g. size 12 at zoomRate 1.5 gives 18.
    Font f=new Font(getFont().getName(),getFont().getStyle(),(int)Math.round(getFont().getSize()*zoomRate));
    g2d.setFont(f);
    maxLen=0;
    int fontHeight=(int)g2d.getFont().getStringBounds("", g2d.getFontRenderContext()).getHeight();
    int rowHeight=f.getSize();//行高
    int fontSize=f.getSize();//字体尺寸

    for (int i=0;i<sarr.length;i++) {
       String txt="□ " + sarr[i];
      // Measured with the prefix, so the box glyph counts toward the widest line.
      if (g2d.getFont().getStringBounds(txt, g2d.getFontRenderContext()).getWidth()>maxLen)
        maxLen=(int)g2d.getFont().getStringBounds(txt, g2d.getFontRenderContext()).getWidth();
    }

    maxFontWidth=maxLen;
    // Example: two lines, size 12, fontHeight 16 give 12*2 + (16-12) = 28.
    maxfontHeight=rowHeight*sarr.length +(fontHeight-rowHeight) ;//这里，太经验公式了

    if (fixSize) fixSize();

    //对齐方式:
    startV= Math.round(( (float) super.getBounds().getWidth() - maxLen)  / 2 + alignmentX/2);
    // With bounds 100x50, maxLen 60, alignmentX 4 and the 28/16 figures above: startV = (100-60)/2
    // + 2 = 22, startH = round((50-28)/2) + 16 - round(3.2) = 11 + 16 - 3 = 24, the first
    // baseline.
    startH=Math.round((((float) super.getBounds().getHeight()-maxfontHeight)/2))+fontHeight-Math.round(fontHeight*0.2F);
    for (int i = 0; i < sarr.length; i++) {
      String txt="□ " + sarr[i];
      g2d.setColor( this.getForeground());

      // Each further line sits rowHeight lower.
      g2d.drawString(txt,startV,startH+rowHeight*i );
    }

  }

  protected void startPaintDraging(Graphics2D g2d) {
    // The drag frame is inset by half of each alignment margin from the drag origin and current
    // size.
    g2d.drawRect(startX+alignmentX/2,startY+alignmentY/2,endWidth-alignmentX,endHeight-alignmentY); //画边框线
    String []sarr=GraphicObject.split(text,"\n");

     int maxLen=0,startV=0,startH=0;

     Font f=new Font(getFont().getName(),getFont().getStyle(),(int)Math.round(getFont().getSize()*zoomRate));
     g2d.setFont(f);
     maxLen=0;
     int fontHeight=(int)g2d.getFont().getStringBounds("", g2d.getFontRenderContext()).getHeight();
     int rowHeight=f.getSize();//行高
     int fontSize=f.getSize();//字体尺寸

     for (int i=0;i<sarr.length;i++) {
       String txt="□ " + sarr[i];
       if (g2d.getFont().getStringBounds(txt, g2d.getFontRenderContext()).getWidth()>maxLen)
         maxLen=(int)g2d.getFont().getStringBounds(txt, g2d.getFontRenderContext()).getWidth();
     }

     maxFontWidth=maxLen;
     maxfontHeight=rowHeight*sarr.length +(fontHeight-rowHeight) ;//这里，太经验公式了

     if (fixSize) fixSize();

     //对齐方式:
     startV= this.startX+alignmentX/2+ Math.round(( (float) (endWidth - alignmentX) - maxLen)  / 2  );
     // The +alignmentY/2 and -alignmentY/2 cancel, e.g. startY 10 and alignmentY 4 give 10 plus
     // the centring offset and baseline shift.
     startH=this.startY+alignmentY/2 +Math.round((((float) (endHeight-alignmentY)-maxfontHeight)/2))+fontHeight-Math.round(fontHeight*0.2F)-alignmentY/2;
     for (int i = 0; i < sarr.length; i++) {
       String txt="□ " + sarr[i];
       // Preview text is drawn grey instead of the foreground colour.
       g2d.setColor( new Color(150,150,150));

       g2d.drawString(txt,startV,startH+rowHeight*i);
     }

   }

}
