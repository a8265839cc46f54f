/*
 * Shows a two-button window with the message stored under "gblInfMsg" and writes the user's choice
 * back through Other_Proc.putData under "gblmsgstate": "1" from jBtn_yes, "0" from jBtn_no. Either
 * handler then disposes the window. The message is read once in a field initializer, before jbInit
 * runs. A JFrame is not modal, so setVisible returns at once, and a caller must read "gblmsgstate"
 * only after a button has been pressed. Closing the window from its title bar runs neither
 * handler, so the key keeps whatever value it held before.
 */
package com.valriro.util.Message;

import com.valriro.util.Other.Other_Proc;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class InformBox extends JFrame
{

	JButton jBtn_yes = new JButton();
	JLabel jLbl_inform = new JLabel();
	JButton jBtn_no = new JButton();
	Other_Proc ht = new Other_Proc();
	//get the message
	Object gblMsg = ht.getData("gblInfMsg"); 

  public InformBox()
  {
    try {
      // Build errors are printed and swallowed, leaving a possibly incomplete frame.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /*開始設定frm*/
  private void jbInit() throws Exception 
  {
  	jLbl_inform.setBounds(new Rectangle(58, 74, 291, 113));
	jLbl_inform.setText("test");
	jLbl_inform.setOpaque(true);
	jLbl_inform.setFont(new Font("Dialog", 1, 18));
	jBtn_yes.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
	    jBtn_yes_actionPerformed(e);
	  }
    });
	jBtn_yes.setBounds(new Rectangle(91, 211, 89, 37));
	jBtn_yes.setText("是");
	jBtn_yes.setFont(new Font("Dialog", 1, 18));
	// A null layout makes the setBounds rectangles absolute pixel positions inside the 400x300
	// frame that main creates.
	getContentPane().setLayout(null);
	jBtn_no.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
	    jBtn_no_actionPerformed(e);
	  }
    });
	jBtn_no.setBounds(new Rectangle(223, 210, 89, 37));
	jBtn_no.setText("否");
	jBtn_no.setFont(new Font("Dialog", 1, 18));
	setFont(new Font("Dialog", 1, 12));
	setTitle("訊 息");
	getContentPane().add(jLbl_inform, null);
	getContentPane().add(jBtn_yes, null);
	getContentPane().add(jBtn_no, null);
	// Overwrites the placeholder text; a null entry is displayed as "null".
	jLbl_inform.setText(gblMsg+"");
  }

  //Main Method
  public static void main(String[] args) 
  {
    InformBox informbox = new InformBox();
    informbox.setSize(400,300);
    informbox.setVisible(true);
  }

  void jBtn_yes_actionPerformed(ActionEvent e) 
  {
  	// The answer is stored before dispose, so it is already in place when the window goes away.
  	ht.putData("gblmsgstate","1");
    this.dispose();
  }

  void jBtn_no_actionPerformed(ActionEvent e) 
  {
  	// Same order as the other handler: record "0", then close.
  	ht.putData("gblmsgstate","0");
  	this.dispose();
  }
}
