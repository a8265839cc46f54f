/*
 * Shows a fixed-layout Swing window whose bold label displays whatever Other_Proc.getData returns
 * for the key "gblErrMsg", with a single button that closes the window. The message is read in a
 * field initializer, so it is fetched once, before the constructor runs jbInit. Later changes to
 * that entry do not reach a window that is already built.
 */
package com.valriro.util.Message;

import com.valriro.util.Other.Other_Proc;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ErrorBox extends JFrame
{
     JLabel jLbl_errormsg = new JLabel();	
	 JButton jBtn_ok = new JButton();
   Other_Proc ht = new Other_Proc();
   //get the error message
   Object gblErrMsg = ht.getData("gblErrMsg");
  public ErrorBox()
  {
    try {
      // Any failure while building the components is printed and swallowed, so the constructor can
      // return a partly set-up frame.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Main Method
  public static void main(String[] args) 
  {
  	ErrorBox errorbox = new ErrorBox();
    errorbox.setSize(400,300);
	errorbox.setVisible(true);
  }
  
  /*開始設定frm物件 */
  private void jbInit() throws Exception 
  {
  	jLbl_errormsg.setFont(new Font("Dialog", 1, 18));
	jLbl_errormsg.setOpaque(true);
	jLbl_errormsg.setText("test");
	jLbl_errormsg.setBounds(new Rectangle(65, 72, 291, 113));
	// With a null layout, each setBounds call places a component at absolute pixel positions. The
	// 400x300 size used in main is what these positions fit.
	getContentPane().setLayout(null);
	jBtn_ok.setFont(new Font("Dialog", 1, 18));
	jBtn_ok.setText("\u78ba  \u5b9a");
	jBtn_ok.setBounds(new Rectangle(147, 204, 89, 37));
	jBtn_ok.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent e)
      {
        jBtn_ok_actionPerformed(e);
      }
    });
	getContentPane().setBackground(SystemColor.menu);
	setFont(new Font("Dialog", 1, 12));
	setTitle("\u932f  \u8aa4  !!");
	getContentPane().add(jLbl_errormsg, null);
	getContentPane().add(jBtn_ok, null);
	// This replaces the placeholder text set above. Concatenating with an empty string shows a
	// missing entry as the text "null" instead of failing.
	jLbl_errormsg.setText(gblErrMsg+"");
  }

  //close the error box
  void jBtn_ok_actionPerformed(ActionEvent e) 
  {
  	// Only releases the window; unlike InformBox, no result is written back.
  	this.dispose();
  }
}
