/*
 * Builds a dialog for editing the properties of a label element: its text, an identifying name, a
 * length limit, and a font family, size and style. The constructor fixes the window size, calls
 * jbInit to create and arrange every component, and then fills the three combo boxes. Any
 * exception during that setup is printed rather than thrown. Changing the size or style combo
 * prints the selected value to standard output. main opens the dialog on its own.
 */
package com.valriro.report;

import com.valriro.ui.TiComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class REPropEditer extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel titleLab = new JLabel();
  JTextField txtText = new JTextField();
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout3 = new FlowLayout();
  JLabel txtLab = new JLabel();
  JTextField nameText = new JTextField();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  JLabel nameLab = new JLabel();
  JPanel jPanel6 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  JLabel fontLab = new JLabel();
  TiComboBox fontComb = new  TiComboBox();
  TiComboBox fSizeComb = new TiComboBox();
  TiComboBox fStyleComb = new TiComboBox();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton yesButton = new JButton();
  JButton noButton = new JButton();
  JLabel maxLenLab = new JLabel();
  JTextField maxLenText = new JTextField();

  public REPropEditer() {
    // pack is never called, so this fixed 400 by 220 size decides how much room the panels get.
    this.setSize(400,220);
    try {
      jbInit();
      // Family names come from the local graphics environment, so the font list differs from
      // machine to machine.
      String[] fData = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().
          getAvailableFontFamilyNames();
      String[] fSize = new String[] {"10","12","14","16","18","20","22","24","26","28","36","48","72"};
      String[] fStyle =  new String[] {"一般","粗体","斜体","粗斜体"};
      // Style codes 0 to 3 match java.awt.Font PLAIN, BOLD, ITALIC and BOLD|ITALIC, paired in
      // order with the four labels above.
      String[] fStyle2 =  new String[] {"0","1","2","3"};

      fSizeComb.setBlankFirst(false);
      fStyleComb.setBlankFirst(false);
      fontComb.setCombo(fData,0);
      fSizeComb.setCombo(fSize, 0);
      // style codes as values, shown with their display labels
      fStyleComb.setCombo(fStyle2, fStyle);

      // Preselects a default family by name once the list has been filled on the line before.
      fontComb.setComboValue("新宋体");
    }
    catch(Exception e) {
      // The dialog is still constructed and can be shown with whatever setup finished before the
      // failure.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    jPanel2.setLayout(gridLayout1);
    // With the default column count of 0, this gives one column of four rows. The rows are filled
    // in the order the panels are added: title, name, font, then length and text.
    gridLayout1.setRows(4);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    // Style 1 is Font.BOLD, so the title is bold at 14 points.
    titleLab.setFont(new java.awt.Font("Dialog", 1, 14));
    titleLab.setToolTipText("");
    titleLab.setText("Lable元件属性：");
    txtText.setPreferredSize(new Dimension(200, 23));
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    txtLab.setText("文字内容：");
    nameText.setPreferredSize(new Dimension(100, 23));
    jPanel5.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    nameLab.setText("识别名称：");
    jPanel6.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    fontLab.setToolTipText("");
    fontLab.setText("字型设定：");
    // Because the combo is editable, a family name that is not in the list can be typed in.
    fontComb.setEditable(true);
    fSizeComb.setPreferredSize(new Dimension(60, 23));
    fSizeComb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fSizeComb_actionPerformed(e);
      }
    });
    fSizeComb.setEditable(true);
    fStyleComb.setEditable(true);
    fStyleComb.setPreferredSize(new Dimension(60, 23));
    fStyleComb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fStyleComb_actionPerformed(e);
      }
    });
    jPanel3.setLayout(flowLayout2);
    yesButton.setText("确定");
    yesButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        yesButton_actionPerformed(e);
      }
    });
    noButton.setText("取消");
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(15);
    flowLayout2.setVgap(10);
    maxLenLab.setToolTipText("");
    maxLenLab.setText("长度限制：");
    maxLenText.setPreferredSize(new Dimension(30, 23));
    // In NORTH the grid gets only its preferred height. The button panel in CENTER takes the rest
    // of the 220 pixels.
    this.getContentPane().add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jPanel1, null);
    jPanel1.add(titleLab, null);
    jPanel6.add(fontLab, null);
    jPanel6.add(fontComb, null);
    jPanel6.add(fSizeComb, null);
    jPanel6.add(fStyleComb, null);
    jPanel5.add(nameLab, null);
    jPanel5.add(nameText, null);
    jPanel4.add(maxLenLab, null);
    jPanel4.add(maxLenText, null);
    jPanel4.add(txtLab, null);
    jPanel4.add(txtText, null);
    this.getContentPane().add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(yesButton, null);
    jPanel3.add(noButton, null);
    jPanel2.add(jPanel5, null);
    jPanel2.add(jPanel6, null);
    jPanel2.add(jPanel4, null);
  }
  public static void main(String[] args) {
    REPropEditer rePropEditer = new REPropEditer();
    // show is the older equivalent of setVisible(true).
    rePropEditer.show();
  }
  void fSizeComb_actionPerformed(ActionEvent e) {
    // Prints the selected size each time the combo fires, for example 14 after picking "14".
    System.out.println(fSizeComb.getComboValue());
  }

  void yesButton_actionPerformed(ActionEvent e) {

  }

  void fStyleComb_actionPerformed(ActionEvent e) {
    // Concatenating with "" turns the value into a string, so a null value prints as null.
    System.out.println(""+fStyleComb.getComboValue());
  }
}
