/*
 * Radio button that carries its state as a "Y"/"N" string value alongside the usual selection,
 * with a transparent look and the shared system font.
 */
package com.valriro.ui;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JRadioButton;

import publics.Comm_System;

public class TiRadioButton extends JRadioButton implements Serializable {
    private String pvtValue; //保存选择的值
    private String pvtSelected; //保存选择时对应的值
    private String pvtUnSelected; //保存不选择时对应的值
    private String pvtReDeta = "";
    private String service; //访问服务的名字
    private Vector serviceBack; //服务返回值
    private Vector serviceParameters;//服务参数

    public TiRadioButton() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionCommand(String actionCommand)
    {
        super.setActionCommand(actionCommand);
        // The action command is also recorded as the selected value.
        pvtSelected=actionCommand;
    }

    public void setValue(String oValue)
    {
        pvtValue=oValue;
        // Only "Y" after trimming selects the button; any other text clears it, and null throws.
        if(pvtValue.trim().equals("Y"))
          setSelected(true);
        else
          setSelected(false);
    }

    //保存属性
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
    //读入属性
    private void readObject(ObjectInputStream ois) throws IOException,ClassNotFoundException{
        ois.defaultReadObject();
    }
    public String getValue()
    {
        // Once setValue has been called, the stored text is returned even if the user later
        // changes the selection.
        if(pvtValue==null)
           return isSelected()?"Y":"N";
        else
           return pvtValue;
    }
    private void jbInit() throws Exception {
        setBackground(Color.white);
        // With opaque off the white background is not painted, so the parent shows through.
        setOpaque(false);
        setFont(Comm_System.Font_Style);
        setOpaque(false);
    }

}
