/*
 * Read-only text model: user inserts are only recorded in getInsertString and removals are
 * ignored, so the content changes only through reset, which swaps in new text via the superclass
 * methods.
 */
package com.valriro.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TiResetDoc extends PlainDocument{
public String getInsertString="";
public void insertString(int offset, String str, AttributeSet att)throws BadLocationException {
     getInsertString = str;
}

  public void remove(int offs, int len) throws BadLocationException {}
   
  public void reset(String str) {
    try {         
      // Clear then insert, so reset leaves exactly str; a BadLocationException is swallowed.
      super.remove(0,getLength());
      super.insertString(0, str, null);             
    }catch(BadLocationException e) {}
  }
  public void insertUpdate(DocumentEvent e){
     try{
       fireChangedUpdate(e);//invoke changed method 	
     }catch(Exception e1){}
  }
  public void removeUpdate(DocumentEvent e){
     try{
       fireChangedUpdate(e);//invoke changed method 
     }catch(Exception e1){}
  }
  public void changedUpdate(DocumentEvent e){
  }
  
}
