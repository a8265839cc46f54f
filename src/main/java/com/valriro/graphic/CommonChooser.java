/*
 * Chooser built on GraphicChooser that adds a combo box to the inherited jPanel3. showChooser
 * creates the chooser, sizes it to 400x300, centres it, shows it, disposes it and then returns the
 * inherited choosed field.
 */
package com.valriro.graphic;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComboBox;

public class CommonChooser extends GraphicChooser
{
    JComboBox jComboBox1 = new JComboBox();
    public CommonChooser()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        jPanel3.add(jComboBox1);
        // Prints the combo box to standard output each time a chooser is built.
        System.out.println("========>" + jComboBox1);
    }

    public static void main(String[] args)
    {
        showChooser();
    }


    public static GraphicObject showChooser()
    {
        CommonChooser graphicChooser = new CommonChooser();
        graphicChooser.setSize(400,300);

        // 窗口居中
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = graphicChooser.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        graphicChooser.setLocation( (screenSize.width - frameSize.width) / 2,
                                   (screenSize.height - frameSize.height) / 2);

        graphicChooser.show();
        // The chooser's fields stay readable after dispose, so choosed is taken from it once the
        // window is released.
        graphicChooser.dispose();
        return graphicChooser.choosed;
    }
}
