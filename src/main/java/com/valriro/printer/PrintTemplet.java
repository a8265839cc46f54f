/*
 * Holds a template name and two lists, of static and of dynamic objects, in a serializable form.
 */
package com.valriro.printer;

import java.io.Serializable;
import java.util.Vector;

public class PrintTemplet implements Serializable{
  String name="";
  Vector staticObj=new Vector();
  Vector dynamicObj=new Vector();

  public PrintTemplet() {
  }
  public static void main(String[] args) {
    new PrintTemplet();
  }
  public PrintInfo getPrintInfo(){
      return null;
  }
  public void saveToFile(){
      
  }
}
