/*
 * Lays out the toolbar's child components by hand according to an alignment code from 1 to 6
 * passed to setAlign, calling setBounds on each child. Codes 1 to 3 place children in one row,
 * flush left, centred or flush right. Codes 4 to 6 stack them top, middle or bottom. Centred and
 * middle layouts first run the left or top pass, which records each child's offset and size in the
 * record vectors. They then shift every child by half of the leftover space. The position and size
 * fields are shared scratch state that each pass overwrites as it goes.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JToolBar;

public class TiToolBar extends JToolBar implements Serializable{
    public TiToolBar() {
    	
        // Any exception from jbInit is printed and swallowed, so construction still completes,
        // perhaps without the gray background.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Offset of the child being placed; each loop builds the next offset from this value and the
     * previous child's size.
     */
    private int pvtcomponent_X=0;
    private int pvtcomponent_Y=0;
    /**
     * Size of the child placed last; a pass adds it plus a 3-pixel gap to step to the next child.
     */
    private int pvtAdd_width=0;
    private int pvtAdd_height=0;
    private int pvtToolBar_X=0;
    private int pvtToolBar_Y=0;
    /**
     * Last code passed to setAlign; getAlign returns it even when the code selects no layout, such
     * as 0.
     */
    private int AlignType=0;
    private int iComponentNO=0;
    /**
     * Left offsets and widths from setLeft, stored as decimal strings in child order, so index j
     * matches child j when setCenter reads them back.
     */
    private Vector pvtHrecord=new Vector();
    private Vector pvtHrecord_width =new Vector();

    /**
     * Top offsets and heights from setTop, in child order, read back by setMiddle.
     */
    private Vector pvtVrecord=new Vector();
    private Vector pvtVrecord_Hight =new Vector();
    public static void main(String[] args) {
        TiToolBar toolBar1 = new TiToolBar();
    }

    private void jbInit() throws Exception {
        this.setBackground(new Color(220, 220, 220));
    }
    /**
     * Positions are computed once, at the time of the call, from the children's current sizes;
     * codes outside 1 to 6 are stored but move nothing.
     */
    public void setAlign(int val) {
        this.AlignType = val;
        switch(val){
          case 1:
              setLeft();
              break;
          case 2:
              setCenter();
              break;
          case 3:
              setRight();
              break;
          case 4:
              setTop();
              break;
          case 5:
              setMiddle();
              break;
          case 6:
              setBottom();
              break;
            default:
                break;

        }
    }

    private void setToolBarPosition(){
        this.pvtToolBar_X=this.getX();
        this.pvtToolBar_Y=this.getY();
    }

    private void setLeft(){
        pvtHrecord.clear();
        pvtHrecord_width.clear();
        SetHSize();

        setToolBarPosition();
        this.iComponentNO=this.getComponentCount();
        int iposition_X=pvtToolBar_X;
        int iposition_Y=pvtToolBar_Y;
        // Example: widths 20 and 30 put the children at x=1 and x=1+20+3=24, each stretched to the
        // toolbar's height.
        for(int i=0;i<iComponentNO;i++){
            if(i==0){
               pvtcomponent_X=1;
            }else{
                pvtcomponent_X=pvtcomponent_X+pvtAdd_width+3;
            }
            pvtcomponent_Y=0;
            pvtAdd_width=this.getComponents()[i].getWidth();
            pvtAdd_height=this.getComponents()[i].getHeight();
            this.getComponents()[i].setBounds(new Rectangle(pvtcomponent_X,pvtcomponent_Y,
                                              pvtAdd_width,getHeight()));
            pvtHrecord.add(String.valueOf(pvtcomponent_X));
            pvtHrecord_width.add(String.valueOf(pvtAdd_width));

            repaint();
        }
    }

    private void setCenter(){
        SetHSize();
        setLeft();
        if(this.getComponentCount()==0){
            return;
        }
        // shift the left-aligned components by half of the remaining free width
        int X=this.getComponents()[this.getComponentCount()-1].getX()+
                this.getComponents()[this.getComponentCount()-1].getWidth();
        // Example: a toolbar 200 wide whose last child ends at x=54 gives (200-54)/2=73, so every
        // child moves 73 pixels right.
        int Distent=((this.getWidth()-X))/2;
        // The y used here is the 0 left by setLeft; the vectors are cleared afterwards so a later
        // pass starts empty.
        for(int j=pvtHrecord.size()-1;j>=0;j--){
            int C_X=Integer.parseInt((String)pvtHrecord.get(j));
            this.getComponents()[j].setBounds(new Rectangle(C_X+Distent,
            pvtcomponent_Y,Integer.parseInt((String)pvtHrecord_width.get(j)),getHeight()));
        }
        pvtHrecord.clear();
        pvtHrecord_width.clear();
    }

    private void setRight(){
        SetHSize();
        setToolBarPosition();
        this.iComponentNO=this.getComponentCount();
        int iposition_X=this.getWidth();
        int iposition_Y=pvtToolBar_Y;
        // Walks from the last child back, so the last child sits flush with the right edge.
        // Example: width 200 and widths 20, 30 give x=170 and then 170-20-3=147.
        for(int i=iComponentNO-1;i>=0;i--){
            pvtAdd_width=this.getComponents()[i].getWidth();
            if(i==iComponentNO-1){
               pvtcomponent_X=iposition_X-pvtAdd_width;
            }else{
                pvtcomponent_X=pvtcomponent_X-pvtAdd_width-3;
            }
            pvtcomponent_Y=1;

            this.getComponents()[i].setBounds(new Rectangle(pvtcomponent_X,pvtcomponent_Y,
                                              pvtAdd_width,getHeight()));
            repaint();
        }
    }

    private void setVerticalSize(){
       // Only a toolbar wider than tall is changed: its width becomes the widest child plus 3, and
       // its height becomes the old width.
       if(this.getWidth() > this.getHeight()){
         int iTemp=0;
         int TempW=this.getWidth();
         for(int i=0;i<this.getComponentCount();i++){
            if(iTemp<this.getComponents()[i].getWidth())
               iTemp=this.getComponents()[i].getWidth();
         }
         this.setSize(iTemp+3,TempW);
       }
    }

    private void SetHSize(){
      // Keeps a wide toolbar as it is, and swaps width and height of a tall one, so the row
      // layouts always get the longer side as width.
      if(this.getWidth() > this.getHeight())
        this.setSize(getWidth(),getHeight());
      else
        this.setSize(getHeight(),getWidth());

    }
    private void setTop(){
        pvtVrecord.clear();
        pvtVrecord_Hight.clear();
        setVerticalSize();
        // Example: heights 20 and 25 put the children at y=1 and y=1+20+3=24, each stretched to
        // the toolbar's width.
        for(int i=0;i<this.getComponentCount();i++){
            if(i==0){
               pvtcomponent_Y=1;
            }else{
                pvtcomponent_Y=pvtcomponent_Y+pvtAdd_height+3;
            }
            pvtAdd_width=this.getComponents()[i].getWidth();
            pvtAdd_height=this.getComponents()[i].getHeight();
            pvtcomponent_X=0;
            this.getComponents()[i].setBounds(new Rectangle(pvtcomponent_X,pvtcomponent_Y,
                                              getWidth(),pvtAdd_height));
            pvtVrecord.add(String.valueOf(pvtcomponent_Y));
            pvtVrecord_Hight.add(String.valueOf(pvtAdd_height));

            repaint();
        }
    }
    private void setBottom(){
        setVerticalSize();
        setToolBarPosition();
        // Mirror of setRight: the last child is flush with the bottom edge and earlier ones stack
        // upward with 3-pixel gaps.
        for(int i=this.getComponentCount()-1;i>=0;i--){
            pvtAdd_height=this.getComponents()[i].getHeight();
            if(i==this.getComponentCount()-1){
               pvtcomponent_Y=this.getHeight()-pvtAdd_height;
            }else{
                pvtcomponent_Y=pvtcomponent_Y-pvtAdd_height-3;
            }
            pvtcomponent_X=1;
            this.getComponents()[i].setBounds(new Rectangle(pvtcomponent_X,pvtcomponent_Y,
                                              getWidth(),pvtAdd_height));
            repaint();
        }

    }
    private void setMiddle(){
        setTop();
        if(this.getComponentCount()==0){
            return;
        }
        // shift the top-aligned components by half of the remaining free height
        int Y=this.getComponents()[this.getComponentCount()-1].getY()+
                this.getComponents()[this.getComponentCount()-1].getHeight();
        // Example: height 300 with the last child ending at y=100 gives (300-100)/2=100 added to
        // every recorded y.
        int Distent=((this.getHeight()-Y))/2;
        for(int j=pvtVrecord.size()-1;j>=0;j--){
            int C_X=Integer.parseInt((String)pvtVrecord.get(j));

            // Unlike setTop, children here start at x=2 and are 3 pixels narrower than the
            // toolbar.
            this.getComponents()[j].setBounds(new Rectangle(2,C_X+Distent,
            getWidth()-3,Integer.parseInt((String)pvtVrecord_Hight.get(j))));
        }

        pvtVrecord.clear();
        pvtVrecord_Hight.clear();
    }

    public void add(Component comp,Object constraints){
      super.add(comp,constraints);
    }

    /**
     * Uses default serialization only, so every non-transient field is written, including the
     * record vectors and AlignType.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        ois.defaultReadObject();
    }
   public int getAlign(){
      return AlignType;
   }
}
