/*
 * Holds report elements on a TiDrawingPanel built with 595 and 842 and a snap interval of 4, and
 * offers typed queries over them. Each getter scans drawingPanel's current children in order and
 * keeps one type. getLables leaves out ReportText, ReportTextArea and ReportCheckBox instances,
 * and getTexts leaves out ReportTextArea instances. The add methods other than addObj build a new
 * element, give it a plain 12-point Dialog font where one is set and mark it editable. They then
 * pass it to setTempGraphic with an operation status instead of adding it to the panel.
 */
package com.valriro.report;

import com.valriro.ui.TiDrawingPanel;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

public class ReportDrawingPanel extends TiDrawingPanel {

  public ReportDrawingPanel() {
    super(595, 842);
    this.setSnapInterval(4);
  }

  /**
   * Returns every ReportEditObject on the drawing panel, in child order. The array is empty when
   * there are none.
   */
  public ReportEditObject[] getAll() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i]instanceof ReportEditObject) {
        result.add( (ReportEditObject) cps[i]);
      }
    }
    // A presized typed array makes toArray return a ReportEditObject[], so this cast holds.
    return (ReportEditObject[])result.toArray(new ReportEditObject[result.size()]);
  }

  public ReportLable[] getLables() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i] instanceof ReportLable) {
        // The empty branch is the filter: these subclasses fall through and are not collected.
        if ( (cps[i]instanceof ReportText) ||
            (cps[i]instanceof ReportTextArea) ||
            (cps[i] instanceof ReportCheckBox)) {

        }
        else {
          result.add( (ReportLable) cps[i]);
        }
      }
    }
    // Copies the raw Vector into a typed array; each cast holds because only ReportLable instances
    // were added.
    ReportLable[] rr = new ReportLable[result.size()];
    for (int i = 0; i < rr.length; i++) {
      rr[i] = (ReportLable) result.get(i);
    }
    return rr;
  }

  public ReportText[] getTexts() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i] instanceof ReportText) {
        // Text areas are skipped here and are reported by getTextAreas instead.
        if (cps[i]instanceof ReportTextArea) {

        }
        else {
          result.add( (ReportText) cps[i]);
        }
      }
    }
    ReportText[] rr = new ReportText[result.size()];
    for (int i = 0; i < rr.length; i++) {
      rr[i] = (ReportText) result.get(i);
    }
    return rr;
  }

  /**
   * Includes instances of ReportCheckBox subclasses; a panel with none gives a zero-length array,
   * as do the other getters.
   */
  public ReportCheckBox[] getCheckBoxs() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i] instanceof ReportCheckBox) {
        result.add( (ReportCheckBox) cps[i]);
      }
    }
    ReportCheckBox[] rr = new ReportCheckBox[result.size()];
    for (int i = 0; i < rr.length; i++) {
      rr[i] = (ReportCheckBox) result.get(i);
    }
    return rr;
  }

  public ReportTextArea[] getTextAreas() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i] instanceof ReportTextArea) {
        result.add( (ReportTextArea) cps[i]);
      }
    }
    ReportTextArea[] rr = new ReportTextArea[result.size()];
    for (int i = 0; i < rr.length; i++) {
      rr[i] = (ReportTextArea) result.get(i);
    }
    return rr;
  }

  public ReportTable[] getTables() {
    Vector result = new Vector();
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      if (cps[i] instanceof ReportTable) {
        result.add( (ReportTable) cps[i]);
      }
    }
    ReportTable[] rr = new ReportTable[result.size()];
    for (int i = 0; i < rr.length; i++) {
      rr[i] = (ReportTable) result.get(i);
    }
    return rr;
  }

  /**
   * Adds an existing object straight to drawingPanel, bypassing setTempGraphic, and repaints so it
   * shows without waiting for another event.
   */
  public void addObj(ReportEditObject obj) {
    obj.setEditable(true);
    drawingPanel.add(obj);
    repaint();
  }

  public void addLable(String name) {
    ReportEditObject gObj = new ReportLable(name);
    gObj.setText("Lable");
    gObj.setFont(new Font("Dialog", 0, 12));
    gObj.setEditable(true);
    setTempGraphic(gObj);
    this.setOpStatus(2);
  }

  public void addText(String name) {
    ReportEditObject gObj = new ReportText(name);
    gObj.setFont(new Font("Dialog", 0, 12));
    // Only text fields get a fixed 100 by 16 size here.
    gObj.setSize(100, 16);
    gObj.setEditable(true);
    setTempGraphic(gObj);
    this.setOpStatus(2);
  }

  public void addTextArea(String name) {
    ReportEditObject gObj = new ReportTextArea(name);
    gObj.setFont(new Font("Dialog", 0, 12));
    gObj.setEditable(true);
    setTempGraphic(gObj);
    // Text areas use operation status 3, while the other add methods use 2.
    this.setOpStatus(3);
  }

  public void addCheckBox(String name) {
    ReportEditObject gObj = new ReportCheckBox(name);
    gObj.setText("CheckBox");
    gObj.setFont(new Font("Dialog", 0, 12));
    gObj.setEditable(true);
    setTempGraphic(gObj);
    this.setOpStatus(2);
  }

  /**
   * No font is set; the ReportTable constructor has already sized the table from its default
   * fields.
   */
  public void addTable(String name) {
    ReportTable gObj = new ReportTable(name);
    gObj.setEditable(true);
    setTempGraphic(gObj);
    this.setOpStatus(2);
  }

  /**
   * Prints each child's index and toString to standard output.
   */
  public void printInfo() {
    Component[] cps = drawingPanel.getComponents();
    for (int i = 0; i < cps.length; i++) {
      System.out.println("cps[" + i + "] = " + cps[i]);
    }
  }
  
}
