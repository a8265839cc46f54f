/*
 * Lays out a toolbar of element buttons and a zoom selector above a ReportDrawingPanel and
 * forwards actions to it. lableBut, textBut, textAreaBut, checkBut and tableBut call the drawing
 * panel's add methods. The zoom combo's value is parsed as a double and passed to zoom, and
 * jButton1 prints the first text area's bounds. The constructor runs jbInit to build and wire the
 * components, then fills the zoom combo and selects 1. Any exception in this setup is printed and
 * construction carries on.
 */
package com.valriro.report;

import com.valriro.ui.TiComboBox;
import com.valriro.ui.TiLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ReportEditPanel extends JPanel {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Every toolbar action works on this drawing panel, whose getters and add methods do the real
   * work.
   */
  ReportDrawingPanel reportDrawingPanel1 = new ReportDrawingPanel();
  Hashtable selection;
  JButton textBut = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton lableBut = new JButton();
  JButton checkBut = new JButton();
  JButton comboBut = new JButton();
  JButton tableBut = new JButton();
  JButton textAreaBut = new JButton();
  TiComboBox zoomComb = new TiComboBox(); //显示比例选择
  TiLabel blankLabel = new TiLabel();
  TiLabel zoomLabel = new TiLabel();
  TiLabel zoomLabel1 = new TiLabel();
  JButton jButton1 = new JButton();

  public ReportEditPanel() {
    try {
      jbInit();
      selection = reportDrawingPanel1.getSelection();
      zoomComb.setBlankFirst(false);
      String[] zoomRate = {
          "0.5", "1", "1.5", "2"};
      // Display labels and values are the same strings, so getComboValue yields text that
      // Double.parseDouble accepts.
      zoomComb.setCombo(zoomRate, zoomRate);
      zoomComb.setComboValue("1");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the editor alone in an 800 by 600 frame at the screen origin; show is the older form of
   * setVisible(true).
   */
  public static void main(String[] args) {
    JFrame jFrame = new JFrame();
    ReportEditPanel reportEditPanel1 = new ReportEditPanel();
    jFrame.getContentPane().setLayout(new BorderLayout());
    jFrame.getContentPane().add(reportEditPanel1, BorderLayout.CENTER);
    jFrame.setBounds(0, 0, 800, 600);
    jFrame.show();
  }

  /**
   * Puts the drawing panel in the center of jPanel1 and the toolbar jPanel2 at the north, using a
   * left-aligned flow layout with 2-pixel gaps. Element buttons are 60 by 30, with bold 10-point
   * Dialog text and no margins.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setPreferredSize(new Dimension(10, 40));
    jPanel2.setLayout(flowLayout1);
    jPanel1.setLayout(borderLayout2);
    textBut.setFont(new java.awt.Font("Dialog", 1, 10));
    textBut.setPreferredSize(new Dimension(60, 30));
    textBut.setToolTipText("");
    textBut.setMargin(new Insets(0, 0, 0, 0));
    textBut.setText("Text");
    textBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textBut_actionPerformed(e);
      }
    });
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    lableBut.setText("lable");
    lableBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        lableBut_actionPerformed(e);
      }
    });
    lableBut.setMargin(new Insets(0, 0, 0, 0));
    lableBut.setToolTipText("");
    lableBut.setPreferredSize(new Dimension(60, 30));
    lableBut.setFont(new java.awt.Font("Dialog", 1, 10));
    checkBut.setMargin(new Insets(0, 0, 0, 0));
    checkBut.setText("CheckBox");
    checkBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBut_actionPerformed(e);
      }
    });
    checkBut.setToolTipText("");
    checkBut.setPreferredSize(new Dimension(60, 30));
    checkBut.setFont(new java.awt.Font("Dialog", 1, 10));
    comboBut.setText("ComboBox");
    comboBut.setMargin(new Insets(0, 0, 0, 0));
    comboBut.setToolTipText("");
    comboBut.setPreferredSize(new Dimension(60, 30));
    comboBut.setFont(new java.awt.Font("Dialog", 1, 10));
    tableBut.setText("table");
    tableBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tableBut_actionPerformed(e);
      }
    });
    tableBut.setMargin(new Insets(0, 0, 0, 0));
    tableBut.setToolTipText("");
    tableBut.setPreferredSize(new Dimension(60, 30));
    tableBut.setFont(new java.awt.Font("Dialog", 1, 10));
    textAreaBut.setText("TextArea");
    textAreaBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textAreaBut_actionPerformed(e);
      }
    });
    textAreaBut.setMargin(new Insets(0, 0, 0, 0));
    textAreaBut.setToolTipText("");
    textAreaBut.setPreferredSize(new Dimension(60, 30));
    textAreaBut.setFont(new java.awt.Font("Dialog", 1, 10));
    blankLabel.setText("    ");
    zoomComb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zoomComb_actionPerformed(e);
      }
    });
    zoomLabel.setToolTipText("");
    zoomLabel.setText("显示比例：");
    zoomComb.setPreferredSize(new Dimension(40, 22));
    // Placed after the combo, so the chosen value reads as a ratio to 1.
    zoomLabel1.setText("：1");
    zoomLabel1.setToolTipText("");
    jButton1.setText("jButton1");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(reportDrawingPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.NORTH);
    // The order of these adds sets the toolbar from left to right: element buttons, a spacer
    // label, the zoom caption, the combo and its suffix, then jButton1.
    jPanel2.add(lableBut, null);
    jPanel2.add(textBut, null);
    jPanel2.add(textAreaBut, null);
    jPanel2.add(checkBut, null);
    jPanel2.add(comboBut, null);
    jPanel2.add(tableBut, null);
    jPanel2.add(blankLabel, null);
    jPanel2.add(zoomLabel, null);
    jPanel2.add(zoomComb, null);
    jPanel2.add(zoomLabel1, null);
    jPanel2.add(jButton1, null);
  }

  /**
   * Element handlers pass fixed names (a1 to a4, t1), so repeated clicks give several elements the
   * same name.
   */
  void lableBut_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.addLable("a1");
  }

  void tableBut_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.addTable("t1");
  }

  void textBut_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.addText("a2");
  }

  void textAreaBut_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.addTextArea("a3");
  }

  /**
   * With the constructor's values the parsed rate is 0.5, 1, 1.5 or 2; non-numeric text would make
   * parseDouble throw NumberFormatException.
   */
  void zoomComb_actionPerformed(ActionEvent e) {
    double rate = Double.parseDouble(zoomComb.getComboValue());
    reportDrawingPanel1.zoom(rate);
  }

  void checkBut_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.addCheckBox("a4");
  }

  /**
   * Prints the first text area's unzoomed bounds, for example rx = 50 for a screen x of 100 at
   * zoom 2. With no text area the [0] index throws ArrayIndexOutOfBoundsException, and each call
   * rescans the children.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    reportDrawingPanel1.getTextAreas();
    System.out.println("rx = " + reportDrawingPanel1.getTextAreas()[0].x());
    System.out.println("ry = " + reportDrawingPanel1.getTextAreas()[0].y());
    System.out.println("rwidth = " +
                       reportDrawingPanel1.getTextAreas()[0].width());
    System.out.println("rheight = " +
                       reportDrawingPanel1.getTextAreas()[0].height());
  }

}
