/*
 * Implements a JButton that dispatches its own action events. It registers itself as its only
 * Swing action listener and calls the listeners added to it, in order, from its own vector. After
 * those listeners it runs a navigation step chosen by the button type: Exit disposes the frame
 * given to setFrameName, Pre shows the frame returned by FrameRecord and disposes the current one,
 * and Open passes the next frame name, data vector, width and height to TiFrame.openFrame. Mouse
 * and key events swap between a raised and an etched border to give pressed feedback.
 */
package com.valriro.ui;

import com.valriro.util.OpenForm.FrameRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import publics.Comm_System;

public class TiButton extends JButton implements Serializable, ActionListener, KeyListener {

    private JFrame pvtJFrame;
    private JFrame pvtPreJFrame;
    private String pvtsNextJFrame;
    transient ActionListener m_aLs;
    /**
     * Holds the listeners added through the overridden addActionListener. Swing only sees this
     * button, which forwards events to these in order.
     */
    Vector actionListeners = new Vector();
    private String pvtSButType;

    int m_3 =  8192;
    private int pvtiwidth;
    private int pvtiheight;
    private Vector pvtV;

    /**
     * Uses 0 for default, 1 for Open, 2 for Pre and 3 for Exit, as mapped by setBtnType.
     */
    int btnType=0;

    Border border1, border2;
    TitledBorder titledBorder1 ;
 
    /**
     * Is set while setActionBtn runs, so a nested trigger on the same button is ignored.
     */
    boolean inAction  = false;   

    Dimension preDim = new Dimension(100,30);
    Dimension defDim = new Dimension(70,30);

    public TiButton() {
    try {
    super.setFont(Comm_System.Font_Style);

      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setFont(Font f) {
      super.setFont(f);
  }
    
  /**
   * Values outside 0–3 change btnType but keep the previous type string, which starts as null.
   */
  public void setBtnType(int i){
      btnType = i;
      switch(btnType) {
      case 0:
          pvtSButType="default";
          break;
      case 1:
          pvtSButType="Open";
          break;
      case 2:
          pvtSButType="Pre";
          super.setPreferredSize(preDim);
          break;
      case 3:
          pvtSButType="Exit";
          break;
      }
  }
  
  public int getBtnType(){
  
  	return btnType;
  }

   public void setFrameName(JFrame tiframe){
     this.pvtJFrame=tiframe;
   }

   public void setNextFrameName(String nextframe){
     this.pvtsNextJFrame=nextframe;
   }

   public void setNextFormWidth(int width){
     this.pvtiwidth=width;
   }

   public void setNextFormheight(int height){
     this.pvtiheight=height;
   }

   public void setVector(Vector V) {
     this.pvtV=V;
   }

   /**
    * Runs the navigation for the current type string; "default" does nothing. setBtnType must be
    * called first, and Exit and Pre also need a frame from setFrameName.
    */
   public  void setActionBtn(){
    if (! inAction ) {
    inAction=true;
    if (pvtSButType.equals("Exit")){
       pvtJFrame.dispose();
    }else if(pvtSButType.equals("Pre")){

       // Steps the FrameRecord history and discards the looked-up value and name. It then shows
       // the frame that getForm returns and disposes this one; any failure is printed.
       FrameRecord.removeVector();
       FrameRecord.getValue();
       FrameRecord.getName();
       try{
       	JFrame f = (JFrame) (FrameRecord.getForm());
       	System.out.println("the frame==>"+f);

       	f.setVisible(true);

       pvtJFrame.dispose();

       }catch(Exception e)
           {e.printStackTrace();}

    }else if(pvtSButType.equals("Open")){
       TiFrame.openFrame(pvtJFrame, pvtsNextJFrame, pvtV, pvtiwidth,pvtiheight);
    }
	inAction=false;
    }
  }
  
  public void setToolTipText( String text ){
  	super.setToolTipText(text);
  }

  public JFrame getFrameName(){
     return this.pvtJFrame;
   }



   public int getNextFormheight(){
     return  this.pvtiheight;
   }

   public int getNextFormWidth(){
     return  this.pvtiwidth;
   }

   public String getNextFrameName(){
     return this.pvtsNextJFrame;
   }

   public Vector getVector() {
     return this.pvtV;
   }
   
   private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();

        
  }
    

  /**
   * border1 is the raised look used on hover and release, and border2 is the etched resting look.
   * The button registers itself as its own Swing action and key listener.
   */
  private void jbInit() throws Exception {

    border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(252, 255, 255), Color.white, new Color(123, 170, 161), new Color(86, 118, 112));
    titledBorder1 = new TitledBorder("");
    border2 = BorderFactory.createEtchedBorder(new Color(37, 255, 255), new Color(18, 137, 161));

    this.setBackground(new Color(26, 197, 230));
    this.setFont(Comm_System.Font_Style);
    this.setEnabled(true);
    this.setPreferredSize(new Dimension(70, 30));
    this.setBorder(border2);
    this.setBounds(new Rectangle(14, 80, 70, 32));

         
    super.addActionListener(this);
    super.addKeyListener(this);
  }

   /**
    * Binds a key with no modifiers, on key press, while the window has focus, and sends the event
    * to actionPerformed. The tooltip shows the key's name.
    */
   public void addGlobalKey(int keyValue){
   	this.setToolTipText(KeyEvent.getKeyText(keyValue));
   	this.registerKeyboardAction(this,KeyStroke.getKeyStroke(keyValue,0,false),WHEN_IN_FOCUSED_WINDOW);
   }
   
   /**
    * Shows the raised border, calls each added listener in order and restores the etched border at
    * the end.
    */
   public void actionPerformed(ActionEvent e){
			this.setBorder(border1);
			for (int i=0; i<this.actionListeners.size(); i++) {
				((ActionListener)actionListeners.get(i)).actionPerformed(e);
			}			
			// Then the navigation of the button type, once a type is set.
			if (pvtSButType != null)
				setActionBtn();
			this.setBorder(border2);
   }

   /**
    * Does not register with Swing; the listener only runs through actionPerformed above.
    */
   public void addActionListener(ActionListener al) {
        this.actionListeners.add(al);
   }

   protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    switch (e.getID()) {
      case MouseEvent.MOUSE_ENTERED:
         this.setBorder(border1)  ;
        break;
      case MouseEvent.MOUSE_PRESSED:
         this.setBorder(border2);
        break;
      case MouseEvent.MOUSE_RELEASED:
         this.setBorder(border1);
        break;
      case MouseEvent.MOUSE_EXITED:
         this.setBorder(border2);
        break;
    }

    return  ;
  }

  /**
   * Loads the image from a classpath resource resolved relative to this class.
   */
  public void  setFileImageAt( String name,int c )
  {
    Image  im=null;
    im =    Toolkit.getDefaultToolkit().createImage(getClass().getResource(name));
    ImageIcon ii = new ImageIcon();
    ii.setImage(im);
    this.setIcon(ii);
  }
  
  /**
   * Pre buttons ignore the requested size and keep 100 by 30; every other type passes the size
   * through.
   */
  public void setPreferredSize(Dimension d) {
  	
  	switch(btnType) {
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
    }
  }
  
  public void keyTyped(KeyEvent e){
  
  }
  
  /**
   * Enter clicks the button, which fires actionPerformed through Swing.
   */
  public void keyPressed(KeyEvent e){
  	this.setBorder(border1);
	if (e.getKeyCode()==KeyEvent.VK_ENTER)
       doClick();
    this.setBorder(border2);
     
  }
  
  public void keyReleased(KeyEvent e){
  	this.setBorder(border2);
  } 
}
