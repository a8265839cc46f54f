/*
 * main creates a frame but never makes it visible.
 */
package com.valriro.ui;

import javax.swing.JFrame;

public class Test_IdNo extends JFrame
{
    public static void main(String[] args)
    {
        new Test_IdNo();
    }
}
