/*
 * An empty Swing component with no state or behaviour of its own.
 */
package com.valriro.ui;

import javax.swing.JComponent;

public class MonthTest extends JComponent
{
    public MonthTest()
    {
    }
}
