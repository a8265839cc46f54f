/*
 * Keeps a Swing text document as a date-entry template of spaces split by "/" separators, and
 * admits only single-digit typing into it. The constructor fills the template and then registers
 * the document as its own listener. Each insert or remove event is then re-fired to every listener
 * as a change event. Two helpers scan a string for separators, returning their count or their
 * positions.
 */
package com.valriro.ui;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TiDateDocument extends PlainDocument implements DocumentListener{

    String separator = "/";
    int dateType = 0;
    int totalSeparator = 2;
    boolean insertBlock = false;
    String dateString = " " + separator +  " ";

    /**
     * Type 1 builds " / " with one separator, and any other value builds " / / " with two.
     */
    public TiDateDocument(int iDateType){
        super();
        try{
            if(iDateType == 1) {
                dateType = iDateType;
                totalSeparator = 1;
                dateString = " " + separator +  " ";
                // Calling super here skips this class's digit filter, which would otherwise reject
                // the multi-character template.
                super.insertString(0,dateString,null);
            } else {
                dateType = 0;
                totalSeparator = 2;
                dateString = " " + separator + " " + separator +  " ";
                super.insertString(0,dateString,null);
            }
        }catch(Exception e){
        }

        // Registered only after the template is inserted, so the prefill raises no events in this
        // listener.
        this.addDocumentListener(this);
    }

    public void insertString(int offset,String str,AttributeSet att)throws BadLocationException {

        // only single digit characters are accepted
        if(!(str.length() == 1)) {
            return;
        }

        try{
            // A single character that is not a digit, such as "-" or "a", throws here, and the
            // insert is dropped with no change.
            Integer.parseInt(str);
        } catch(Exception ex) {
            return;
        }

        String oldString = getText(0,getLength());
        StringBuffer newStringBuf = new StringBuffer(oldString);
        newStringBuf.insert(offset,str);
        newStringBuf.toString();

        // The digit is added without overwriting, so "1" at offset 0 of " / / " gives "1 / / ".
        super.insertString(offset,str,att);
    }

    public void remove(int offs,int len)throws BadLocationException {
        System.out.println("== remove ==================");
        super.remove(offs,len);
    }

    public void insertUpdate(DocumentEvent e){
        try{
            System.out.println("insertUpdate = " + getText(0,getLength()));
            // The insert event is passed on as a change event to all listeners, including this
            // one.
            this.fireChangedUpdate(e);
        }catch(Exception ex){}
    }

    public void removeUpdate(DocumentEvent e){
        try{
            this.fireChangedUpdate(e);
        }catch(Exception ex){}
    }

    public void changedUpdate(DocumentEvent e){
        try{
            System.out.println("changedUpdate = " + getText(0,getLength()));
        }catch(Exception ex){}
    }

    int getSeparatorCount(String string) {
        int index, separatorCount=0;
        index=-1;
        String temp= string;
        // Each pass resumes just past the last match, so " / / " counts 2.
        for(int i=0;i<string.length();i=(index+separator.length())) {
            index = string.indexOf(separator,i);
            if(index==-1) break;
            temp =string.substring(i,index);
            separatorCount++;
        }
        return separatorCount;
    }

    int[] getSeparatorIndex(String string) {
        Vector indexVector = new Vector();
        int index,separatorCount=0;
        index=-1;
        String temp= string;
        for(int i=0;i<string.length();) {
            index = string.indexOf(separator,i);
            if(index==-1) break;
            temp =string.substring(i,index);
            separatorCount++;
            i = (index+separator.length());
            // Stores the separator's last character index, so " / / " yields [1, 3].
            indexVector.add(new Integer(i-1));
        }
        int[] indexArray = new int[indexVector.size()];
        for(int j=0;j<indexVector.size();j++) {
            indexArray[j] = ((Integer)indexVector.get(j)).intValue();
        }
        return indexArray;
    }
}
