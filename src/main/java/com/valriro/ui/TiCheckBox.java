/*
 * Check box that stands for a pair of string values, "Y" and "N" by default, so callers can read
 * and write its state as text. getValue takes its result from the check state, while setValue
 * checks the box only when the given text equals the selected value.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JCheckBox;

import publics.Comm_System;

public class TiCheckBox extends JCheckBox implements
    ActionListener, Serializable {

  private String pvtValue;
  private String pvtSelected;
  private String pvtUnSelected;
private String pvtReDeta;
private String service;
private Vector serviceBack;
private Vector serviceParameters;

  /**
   * init and jbInit are guarded separately, so a failure in one still lets the other run.
   */
  public TiCheckBox() {
    try {
      init();
    }catch(Exception e){e.printStackTrace();}
    try {
      jbInit();
    }
    catch(Exception ex){
      ex.printStackTrace();
    }

  }
  /**
   * Setting "Y" checks the box and then setting "N" unchecks it, so a new box starts unchecked.
   */
  protected void init() {
    setSelectedValue("Y"); //Default value for Selected option
    setUnSelectedValue("N"); //Default value for unselected option
    setMnemonic('0');

    setBounds(new Rectangle(263, 119, 15, 20));
  }
  /**
   * Each of these two setters also moves the check state: this one checks the box, and the next
   * one unchecks it unless both values are equal.
   */
  public void setSelectedValue(String oObject) {
    pvtSelected = oObject;
    this.setValue(this.pvtSelected);
  }
  public void setUnSelectedValue(String oObject) {
    pvtUnSelected = oObject;
    this.setValue(this.pvtUnSelected);
  }
  public void setValue (String oValue) {
    pvtValue = oValue;
    if (pvtValue.equals(pvtSelected))
      setSelected(true);
    else
      setSelected(false);
  }
  public String getValue() {
    if (this.isSelected())
      return pvtSelected;
    else
      return pvtUnSelected;
  }
  public String getSelectedValue() {
    return pvtSelected;
  }
  public String getUnSelectedValue() {
    return pvtUnSelected;
  }

  /**
   * When this listener is invoked, it brings pvtValue in line with the current check state.
   */
  public void actionPerformed(ActionEvent e) {
    boolean bSelected = this.isSelected();
    if (bSelected)
      this.setValue(pvtSelected);
    else
      this.setValue(pvtUnSelected);
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    ois.defaultReadObject();
  }

  private void jbInit() throws Exception {
    setFont(Comm_System.Font_Style);
    setOpaque(false);
    this.setBackground(new Color(171, 171, 233));
  }

 }
