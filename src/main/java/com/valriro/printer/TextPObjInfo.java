/*
 * Prints text that may span several lines at its location. transType selects a rotation and a
 * horizontal squeeze, and algType selects left, centre or right alignment. printObj installs a
 * changed copy of the current transform and draws each newline-separated line one font size below
 * the one before. It then restores the saved transform so later drawing is unaffected.
 */
package com.valriro.printer;

import com.valriro.util.TiString;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.Serializable;

public class TextPObjInfo extends PObjInfo implements PrintObject,Serializable {
  String text="";
  int algType=0;//0:左对齐 1：居中 2：右对齐
  int transType=1; //0,3,6:左转90度 2,5,8:右转90度 3-5:宽度0.666 6以上:宽度0.5
  public TextPObjInfo() {
    
  }

  public void setText(String s){
    text=s;
  }
  public PrintObject getPrintObject(){
    return this;
  }
  public PObjInfo getPObjInfo(){
    return this;
  }
  public void printFlexible(Graphics2D g2d,double width,double height){
    printObj(g2d);
  }
  public void printObj(Graphics2D g2d) {
    g2d.setFont(font);
    g2d.setColor(getForeground());
    // The clone lets rotate and scale change only the working copy, while saveAT keeps the
    // transform that is restored at the end.
    AffineTransform transform=(AffineTransform)g2d.getTransform().clone();
    AffineTransform saveAT = g2d.getTransform();
    switch(transType){
    case 0:
    case 3:
    case 6:
      // The rotation is about the text's location, so the anchor point stays where it is.
      transform.rotate(Math.toRadians(-90),location.x,location.y);
      break;
    case 2:
    case 5:
    case 8:
      transform.rotate(Math.toRadians(90),location.x,location.y);
      break;
      
    }
    // Each squeeze combines with that type's rotation. For example, 4 gives no rotation and a
    // 0.666 width, 7 gives no rotation and half width, and 9 or higher also gives half width with
    // no rotation.
    if (transType>2 && transType<6) transform.scale(0.666,1.0);
    if (transType>5) transform.scale(0.5,1.0); 
    g2d.setTransform(transform);
    String[] s=TiString.split(text,"\n");
    int len,fSize=font.getSize();
    for (int i=0;i<s.length;i++){
      len=getStringLength(s[i],g2d);
      switch(algType){
        case 0:
             g2d.drawString(s[i],location.x,location.y+fSize*i);
                break;
        case 1:
              g2d.drawString(s[i],location.x-len/2,location.y+fSize*i);
                break;
        case 2: 
        g2d.drawString(s[i],location.x-len,location.y+fSize*i);
                break;
      } 
    }
    g2d.setTransform(saveAT);
  }
  void drawString(String s,Graphics2D g2d,int x,int y){
    float index=0;
    int fSize=font.getSize();
    for(int i=0;i<s.length();i++){
      String charString=String.valueOf(s.charAt(i));
      g2d.drawString(charString,x+index,y);
      // A character two bytes in GBK moves a full font size, any other moves half.
      if (charString.getBytes(DocPObjInfo.GBK).length==2)  index+=fSize;
      else index+=fSize/2.0f;
    }
  }
  /**
   * The width comes from the graphics context's current font and render context, truncated to an
   * int.
   */
  int getStringLength(String s, Graphics2D g2d) {
    return (int) g2d.getFont().getStringBounds(s,g2d.getFontRenderContext()).getWidth();
  }
  public int getAlgType() {
    return algType;
  }

  public void setAlgType(int algType) {
    this.algType = algType;
  }

  public int getTransType() {
    return transType;
  }

  public void setTransType(int transType) {
    this.transType = transType;
  }
}
