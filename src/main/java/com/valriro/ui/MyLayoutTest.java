/*
 * Opens a 400 by 300 frame with absolute positioning, holding a scroll pane whose viewport shows a
 * panel laid out by mylayout, with one button inside that panel.
 */
package com.valriro.ui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MyLayoutTest extends JFrame
{
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();

    public MyLayoutTest()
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
	// The frame makes itself visible from its constructor, so creating it is enough to show it,
	// and closing it ends the JVM through EXIT_ON_CLOSE.
	MyLayoutTest myLayoutTest = new MyLayoutTest();
    }

    private void jbInit() throws Exception
    {
	this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	this.getContentPane().setLayout(null);
	this.setSize(new Dimension(400, 300));
	this.setVisible(true);
	jScrollPane1.setBounds(new Rectangle(49, 30, 227, 173));
	jPanel1.setLayout(new mylayout());
	jButton1.setBounds(new Rectangle(108, 150, 79, 29));
	jButton1.setText("jButton1");
	this.getContentPane().add(jScrollPane1, null);
	jScrollPane1.getViewport().add(jPanel1, null);
	jPanel1.add(jButton1, null);
    }
}
