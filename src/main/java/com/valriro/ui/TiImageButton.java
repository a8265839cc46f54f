/*
 * An image button that moves between frames according to a type code set by setBtnType: 1 opens a
 * named next frame through TiFrame.openFrame, 2 returns to the form held by FrameRecord, and 3
 * disposes the owning frame. Type 0 stores "default", which matches no branch, so a click does
 * nothing. Before a click, the owning frame must be set with setFrameName, and for type 1 also the
 * next frame name, its size and the vector to pass. A click runs setActionBtn only once a type is
 * set, and the inAction flag blocks a nested run while one is in progress.
 */
package com.valriro.ui;

import com.valriro.util.OpenForm.FrameRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JFrame;

import publics.Comm_System;

import pv.jfcx.JPVImageButton;

public class TiImageButton extends JPVImageButton implements Serializable{
    /**
     * The frame this button acts on; Exit and Pre dispose it, and Open passes it to TiFrame.
     */
    private  JFrame pvtJFrame;
    private String pvtsNextJFrame;    
    /**
     * Action code compared in setActionBtn; it stays null until setBtnType is called.
     */
    private String pvtSButType;
    private int pvtiwidth;
    private int pvtiheight;
    private Vector pvtV; 
    int btnType = 0;
    boolean inAction = false;
    /**
     * Preferred size forced on type 2 buttons whatever size is requested; defDim is not read here.
     */
    Dimension preDim = new Dimension(100, 30);
    Dimension defDim = new Dimension(70, 30);
    public TiImageButton() {
      try {
        super.setFont(Comm_System.Font_Style);
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      
    }
    private void writeObject(ObjectOutputStream oos) throws IOException{
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException{
        ois.defaultReadObject();
    }
    
    public void setFrameName(JFrame tiframe){
        pvtJFrame = tiframe;
    }
    
    public void setNextFrameName(String nextframe){
        pvtsNextJFrame = nextframe;
    }
    
    /**
     * For example, setBtnType(2) stores "Pre" and sets the preferred size to 100x30; a value
     * outside 0 to 3 updates btnType but keeps the earlier action code.
     */
    public void setBtnType(int btnType){
      this.btnType = btnType;
      switch (btnType) {
      case 0:
          pvtSButType = "default";
          break;
        case 1:
          pvtSButType = "Open";
          break;
        case 2:
          pvtSButType = "Pre";
          super.setPreferredSize(preDim);
          break;
        case 3:
          pvtSButType = "Exit";

          break;
        default:
          break;
      }
    }
    
    public int getBtnType(){
      return btnType;
    }
    public void setNextFormWidth(int width)
    {
        pvtiwidth = width;
    }
    
    public void setNextFormheight(int height){
        pvtiheight = height;
    }
    
    public void setVector(Vector V)
    {
        pvtV = V;
    }            
        
    public void setActionBtn()
    {
        
        //Runs the action of this button type, guarding against re-entry
        if (!inAction) {
          // The flag is set before the action and cleared after it, so an event that arrives while
          // a frame is opening or closing does not start a second action.
          inAction=true;

          if (pvtSButType.equals("Exit"))
          {
            pvtJFrame.dispose();
          }
          else if (pvtSButType.equals("Pre"))
          {
            // The latest record is removed before the form is read, so the form shown is whatever
            // FrameRecord reports after that removal.
            FrameRecord.removeVector();
            Vector V=FrameRecord.getValue();
            FrameRecord.getName();
           
            try {
              Object[] arr= new Object[1];
              arr[0] =V;
              
              JFrame f = (JFrame)FrameRecord.getForm();
              f.setVisible(true);
              // Disposal comes after showing the previous form, so if the cast or setVisible
              // throws, the current frame stays open.
              pvtJFrame.dispose();              
            }
            catch (Exception e) {
              e.printStackTrace();
            }           
            
          }
          else if (pvtSButType.equals("Open"))
          {
            // The current frame goes along with the target name, vector and size, so the opening
            // code can refer back to it.
            TiFrame.openFrame(pvtJFrame, pvtsNextJFrame, pvtV, pvtiwidth, pvtiheight);
          }
          inAction=false;
        }
    }
    
    public void setToolTipText(String text) {
      super.setToolTipText(text);
    }
    
    public JFrame getFrameName(){
      return pvtJFrame;
    }
    public int getNextFormheight(){
      return pvtiheight;
    }
    public int getNextFormWidth(){
      return pvtiwidth;
    }
    public String getNextFrameName(){
      return pvtsNextJFrame;
    }
    private void jbInit() throws Exception {
      super.setFont(Comm_System.Font_Style);
      super.setShadowWidth(2);
      super.setBackground(new Color(220,220,220));
      super.setShadowColor(Color.white);
      super.setText3DColor(Color.black);
      super.setEnabled(true);
      super.setMultiLine(true);
      super.setSize(70, 30);      
      // setBounds runs after setSize, so the final bounds are 70x32 at position 14,80.
      this.setBounds(new Rectangle(14, 80, 70, 32));
      super.setBorderStyle(2031633);      
      // A click runs the navigation of the button type, once a type is set.
      super.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (pvtSButType != null)
            setActionBtn();
        }
      });
    }
    public Vector getVector(){
      return pvtV;
    }
    
    /**
     * The tooltip is replaced by the key's name, e.g. KeyEvent.VK_F5 gives "F5", before the key is
     * registered.
     */
    public void addGlobalKey(int key) {
      super.setToolTipText(KeyEvent.getKeyText(key));
      super.addGlobalKey(key);
    }
    
    /**
     * A type 2 button ignores the requested size and keeps 100x30; every other type, including
     * unknown codes, takes the size passed.
     */
    public void setPreferredSize(Dimension d)
    {
      switch (btnType) {
      case 0:
        super.setPreferredSize(d);
        break;
        
        case 1:
          super.setPreferredSize(d);
          break;
        case 2:
          super.setPreferredSize(preDim);
          break;
        case 3:
          super.setPreferredSize(d);
          break;
        default:
          super.setPreferredSize(d);
          break;
      }
    }
}
