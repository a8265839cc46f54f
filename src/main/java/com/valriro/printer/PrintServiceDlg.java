/*
 * Shows a modal dialog that lists every print service found by PrinterJob.lookupPrintServices and
 * preselects the given job's current service. getPrintService builds the dialog and shows it,
 * which blocks until a button hides it. It then reads the ok flag set by the button handlers and
 * the combo selection, and disposes the dialog before returning. Closing the window with neither
 * button leaves ok false, so null is returned.
 */
package com.valriro.printer;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PrintServiceDlg extends JDialog {
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  /**
   * Only the confirm handler sets this true, so cancelling or closing the window leaves it false.
   */
  boolean ok;
  /**
   * The combo shows each service's name through toString and keeps the service itself for
   * getPrintService to return.
   */
  class ServiceItem{
    PrintService printService;
    ServiceItem(PrintService ps){
      printService=ps;
    }
    public String toString(){
      return printService.getName();
    }
  }
  public PrintServiceDlg (PrinterJob pj){
    try  {
      jbInit();
      PrintService ps=pj.getPrintService();
      PrintService[] pa = PrinterJob.lookupPrintServices();
      // If the job's current service is not in the list, index stays -1. The combo then has no
      // selection, and getPrintService returns null even after confirm.
      int index=-1;
      for (int i=0;i<pa.length;i++){
        // The loop does not stop at a match, so when a service appears twice the last matching
        // index is used.
        if (pa[i].equals(ps)) index=i;
        jComboBox1.addItem(new ServiceItem(pa[i]));
      }
      jComboBox1.setSelectedIndex(index);
      // Modality is set before the dialog is shown, so show blocks the caller until
      // setVisible(false).
      setModal(true);
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static PrintService getPrintService(PrinterJob pj){
    PrintServiceDlg p=new PrintServiceDlg(pj);
    p.setLocation(80,80);
    p.setSize(300,160);
    p.show();
    // The null check covers an empty service list and the unmatched -1 selection.
    if (p.ok && p.jComboBox1.getSelectedItem() != null) {
      PrintService ps=((PrintServiceDlg.ServiceItem)p.jComboBox1.getSelectedItem()).printService;
      p.dispose();
      return ps; 
    }
    p.dispose();
    return null;
  }
  public static void main(String[] args) {
  }

  private void jbInit() throws Exception {
    // With a null layout, each component is placed only by its setBounds rectangle.
    jPanel1.setLayout(null);
    jLabel1.setToolTipText("");
    jLabel1.setText("打印机：");
    jLabel1.setBounds(new Rectangle(20, 20, 57, 19));
    jComboBox1.setBounds(new Rectangle(78, 18, 174, 23));
    jButton1.setBounds(new Rectangle(74, 59, 79, 29));
    jButton1.setText("确认");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setBounds(new Rectangle(172, 59, 79, 29));
    jButton2.setText("取消");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jComboBox1, null);
    jPanel1.add(jButton2, null);
    jPanel1.add(jButton1, null);
    setTitle("打印");
  }

  /**
   * The dialog is hidden rather than disposed so that getPrintService can still read ok and the
   * selection after show returns.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    ok=true;
    setVisible(false);
  }

  void jButton2_actionPerformed(ActionEvent e) {
    ok=false;
    setVisible(false);
  }

}
