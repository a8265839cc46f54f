/*
 * A frame for masked entry: each text change in jTextField1 rebuilds the real password from the
 * typed text, replaces the field's contents with one asterisk per character, and shows the plain
 * text in jTextField2. The button prints the length of tiDate1's value string to standard output.
 * The grid, password field and date field are only placed on the null-layout frame.
 */
package com.valriro.ui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import pv.jfcx.JPVEdit;
import pv.jfcx.JPVPassword;

public class PasswordCell extends JFrame
{
    TiGrid tiGrid1 = new TiGrid();
    JPVEdit jTextField1 = new JPVEdit();
    JButton jButton1 = new JButton();
    /**
     * Holds the unmasked characters; its length matches the number of asterisks last written to
     * jTextField1.
     */
    String password = new String();
    JTextField jTextField2 = new JTextField();
    JPVPassword jPVPassword1 = new JPVPassword();
    TiDate tiDate1 = new TiDate();

    public PasswordCell()
    {
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    public static void main(String[] args)
    {
	PasswordCell passwordCell = new PasswordCell();
    }

    private void jbInit() throws Exception
    {
	this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	this.getContentPane().setLayout(null);
	tiGrid1.setHeader(new String[]
	{ "pass,100" });

	tiGrid1.setBounds(new Rectangle(10, 10, 200, 105));
	jTextField1.setBounds(new Rectangle(219, 11, 108, 23));
	jButton1.setBounds(new Rectangle(220, 69, 107, 29));
	jButton1.setText("jButton1");
	jButton1.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jButton1_actionPerformed(e);
	    }
	});

	jTextField1.addTextListener(new java.awt.event.TextListener()
	{
	    public void textValueChanged(TextEvent e)
	    {
		jPVEdit1_textValueChanged(e);
	    }
	});

	jTextField2.setBounds(new Rectangle(219, 41, 109, 23));
	jPVPassword1.setBounds(new Rectangle(221, 107, 107, 20));
	jPVPassword1.setText("jPVPassword1");
	tiDate1.setBounds(new Rectangle(16, 130, 100, 20));
	tiDate1.setText("tiDate1");
	this.getContentPane().add(tiGrid1, null);
	this.getContentPane().add(jTextField1, null);
	this.getContentPane().add(jTextField2, null);
	this.getContentPane().add(jButton1, null);
	this.getContentPane().add(jPVPassword1, null);
	this.getContentPane().add(tiDate1, null);
	this.setSize(new Dimension(378, 211));
	this.setVisible(true);
    }

    void jPVEdit1_textValueChanged(TextEvent e)
    {
	// The typed characters are kept in password and then shown in jTextField2.
	String text = ((JPVEdit) e.getSource()).getText();
	StringBuffer typed = new StringBuffer();
	// Example: password is "ab" and the field shows "**c" after a c is typed; positions 0 and 1
	// map back to a and b, which gives "abc".
	for (int i = 0; i < text.length(); i++)
	{
	    // An asterisk already shown stands for the character kept at that position.
	    char c = text.charAt(i);
	    // An asterisk past the end of the kept password is stored as a literal asterisk, because
	    // no earlier character exists for that position.
	    typed.append(c == '*' && i < password.length() ? password.charAt(i) : c);
	}
	// If writing the asterisks back raises this event again, text made only of asterisks and no
	// longer than password maps back to the same password, so the repeat call changes nothing.
	password = typed.toString();
	String real = new String();
	// Builds one asterisk for each kept character, so "abc" becomes "***".
	for (int i = 0; i < password.length(); i++)
	{
	    real = String.valueOf((new StringBuffer(String.valueOf((real)))))
		    .concat("*");
	}
	((JPVEdit) e.getSource()).setText(real);
	jTextField2.setText(password);
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
	// Prints only the length of tiDate1's value string, not the value.
	System.out.println(tiDate1.getValueString().length());
    }
}
