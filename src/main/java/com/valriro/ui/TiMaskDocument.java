/*
 * A PlainDocument that keeps a mask string and a parallel buffer, docString, holding one character
 * per mask position. setMaskString stores the mask and rebuilds docString from the current content
 * through setDocToMask. setText replaces the content by calling PlainDocument's own remove and
 * insertString, which bypasses this class's overrides. remove is overridden so that edits delete
 * no text.
 */
package com.valriro.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TiMaskDocument extends PlainDocument{
  /**
   * Mask symbols. setDocToMask acts only on '#', '*' and '@', and positions with any other symbol
   * are left untouched.
   */
  final char CHARACTER = '*';
  final char DIGIT = '#';
  final char LETTER = '@';
  final char LETTER_OR_SPACE = '&';
  final char DIGIT_LETTER = '?';
  final char DIGIT_LETTER_SPACE = '%';
  final char UPPERCASE = '^';
  final char LOWERCASE = '|';
  final char NOT_DIGIT_LETTER_SPACE = '!';

  String maskString = "";
  StringBuffer docString = new StringBuffer("");

  public TiMaskDocument() {
  }
  public void insertString(int offset, String str, AttributeSet att)
                throws BadLocationException {
    //not set if no mask
    StringBuffer tempString = new StringBuffer(docString.toString());
    int i=0;
    for(;i<str.length();){
      if(tempString.length()>=maskString.length()) return ;
      // fails when the insertion runs past the end of the mask
      maskString.charAt(offset + i);
      i++;
    }
  }

  /**
   * Pads docString to the mask length, then filters each character of txt by the mask symbol at
   * its position: '#' keeps digits, '@' keeps letters, '*' keeps anything, and a rejected
   * character becomes a space. Spaces in txt, and positions past its end, keep docString's current
   * character. Example: mask ##@ with text 1a2 gives '1', ' ', ' '.
   */
  void setDocToMask(String txt){
    StringBuffer text = new StringBuffer(txt);
    while(docString.length()<maskString.length()){
      docString.append(' ');
    }
    for(int i=0;i<maskString.length();i++){
      if(i>=text.length()){
        text.append(' ');
        continue;
      }
      char mask = maskString.charAt(i);
      char c = text.charAt(i);

      if(c!=' '){
      switch(mask){
      case DIGIT: //accept digit
        if(Character.isDigit(c)){
          docString.setCharAt(i,c);

        }else{
          docString.setCharAt(i,' ');
        }
        break;
      case CHARACTER: //only except spaces
          docString.setCharAt(i,c);
        break;
      case LETTER: //accept letters
        if(Character.isLetter(c)){
          docString.setCharAt(i,c);

        }else{
          docString.setCharAt(i,' ');

        }
        break;
      }}
    }
  }
  public void setText(String t) {
    try {
      super.remove(0, getLength());
      super.insertString(0, t, null);
    }catch(BadLocationException e){
    }
  }
  // removal is ignored
  public void remove(int offs,int len) throws BadLocationException{
  }
  public String getMaskString() {
    return maskString;
  }
  public void setMaskString(String maskString) {
    this.maskString = maskString;
    //initial docString
    try{
       setDocToMask(getText(0,getLength()));
    }catch(BadLocationException e){}

  }
}
