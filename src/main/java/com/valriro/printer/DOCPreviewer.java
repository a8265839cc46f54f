/*
 * Builds a modal Swing preview dialog for a document described by a Vector, and prints that
 * document either as graphics through PrinterJob or as raw data. The constructor makes one
 * DocPObjInfo per page index from 0 to maxPIndex, adds each to a PrintInfo, and hands it to a
 * PreviewPanel shown in the scroll pane. Navigation, zoom, inset and page-setup actions change the
 * PreviewPanel or its PrintInfo and then call reSetPanel, which rebuilds the viewport and
 * refreshes the buttons and the page counter. The static print methods build the dialog without
 * showing it, turn off the print-service dialog and then print.
 */
package com.valriro.printer;

import com.valriro.ui.Print_Btn;
import com.valriro.ui.TiButton;
import com.valriro.ui.TiPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DOCPreviewer extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout = new FlowLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  PreviewPanel previewPanel;
  TiPanel jPanel1 = new TiPanel();
  JPanel jPanel2 = new JPanel();
  TiButton printButton = new TiButton();
  TiButton setPrinter = new TiButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton preButton = new JButton();
  JButton nextButton = new JButton();
  JLabel jLabel1 = new JLabel();
  JTextField pageNum = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  TiButton closeButton = new TiButton();
  int orientation = PageFormat.PORTRAIT;
  JLabel jLabel6 = new JLabel();
  JButton jButton1 = new JButton();
  /**
   * Cumulative zoom factor. "+" multiplies it by 1.1, "-" by 0.9 and "0" resets it to 1, so two
   * "+" presses give 1.21.
   */
  double zoom = 1; //缩放比
  JButton jButton2 = new JButton();
  JLabel jLabel7 = new JLabel();
  JButton jButton3 = new JButton();
  JLabel jLabel8 = new JLabel();
  /**
   * Highest zero-based page index reported by DocPObjInfo, so maxPIndex + 1 pages are built.
   */
  int maxPIndex = 0; //当前最大页码
  int pIndex = 0;
  /**
   * Compared case-insensitively with "LPT1" in printDoc to choose how raw data is sent.
   */
  String printName = "";
  JCheckBox printGraphic = new JCheckBox();
  JLabel jLabel9 = new JLabel();
  /**
   * The page-0 DocPObjInfo; it also supplies the raw print data and carries the speed value.
   */
  DocPObjInfo dpi;
  /**
   * When true, printData asks PrintServiceDlg for a service instead of using the default one; the
   * static print methods set it to false.
   */
  boolean printServiceDlg = true;
  Print_Btn printBtn = new Print_Btn();
  //Construct the dialog

  public DOCPreviewer(Vector vData) {
    try {
        PrintInfo pi = new PrintInfo();
        // The first object is kept in both temp and dpi, so page 0 reuses the same object that the
        // raw printing path later reads.
        DocPObjInfo temp = dpi = new DocPObjInfo(vData);
        maxPIndex = temp.getMaxIndex();
        printName = temp.getPrintName();
        temp.setLocation(new Point(1, 28));

        // The loop bound is inclusive: with maxPIndex 2, pages 0, 1 and 2 are built. Each later
        // page gets a fresh DocPObjInfo from the same vData, and pi.newPage() is called first so
        // the object lands on its own page.
        for(int i = 0; i <= maxPIndex; i++) {
            if (i != 0) {
                temp = new DocPObjInfo(vData);
                pi.newPage();
            }
            temp.setPageIndex(i);
            temp.setLocation(new Point(0, 32));

            pi.addInfo(temp);
        }

        // Rewinds to the first page after filling, so the preview opens on page 1.
        pi.toPage(0);

        getContentPane().setLayout(borderLayout1);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jbInit();
        // previewPanel is created only here, so any method that uses it depends on the constructor
        // reaching this call.
        setPanal(pi);

      setModal(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void setInsets(int left,int right,int top,int down){
      previewPanel.setInsets(left,right,top,down);      
      reSetPanel();      
  }

  /**
   * Replaces any existing preview panel; reSetPanel puts the new one into the scroll pane.
   */
  public void setPanal(PrintInfo pi) {
    previewPanel = new PreviewPanel();
    previewPanel.setPrintInfo(pi);
    reSetPanel();
  }

  public void setPanal(PrintInfo pi,PageFormat pf) {
    previewPanel = new PreviewPanel(pi,pf);
    reSetPanel();
  }
  
  /**
   * Sets the paper to 1224 by 792 points (792 + 432) when true, otherwise to 612 by 792. The
   * imageable area covers the whole sheet because the margin is 0.
   */
  public void setDouberLater(boolean isDL) {
      PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
      Paper paper = pf.getPaper();
      if(isDL)
          paper.setSize((792 + 432), 792);
      else
          paper.setSize(612, 792);
      
      double margin = 0;

      double ix = margin;
      double iy = margin;
      double iw = paper.getWidth();
      double ih = paper.getHeight();

      paper.setImageableArea(ix, iy, iw, ih);
      pf.setPaper(paper);
      previewPanel.setPage(pf);
      
      reSetPanel();
      
  }

  /**
   * show Dialog
   */
  public static void show(Vector vData) {
    DOCPreviewer thisClass = new DOCPreviewer(vData);
    // The dialog is modal, so setVisible(true) blocks until the dialog is hidden.
    thisClass.setBounds(0, 0, 800, 600);
    thisClass.setVisible(true);
  }

  public static void print(Vector vData) {
      DOCPreviewer temp = new DOCPreviewer(vData);
      temp.setPrintServiceDlg(false);
      temp.printDoc(false);
  }

    public static void print(Vector vData,boolean printGraphic) {
        DOCPreviewer temp = new DOCPreviewer(vData);
        temp.setPrintServiceDlg(false);
        temp.printDoc(printGraphic);
    }
    
  /**
   * Stores speed on dpi, the page-0 object, before the raw print path runs.
   */
  public static void print(Vector vData,int speed) {
      DOCPreviewer temp = new DOCPreviewer(vData);
      temp.setPrintServiceDlg(false);
      temp.dpi.speed=speed;
      temp.printDoc(false);
  }

  public PrintInfo getPrintInfo(){
      return previewPanel.getPrintInfo();
  }
  /**
   * Wires each toolbar button to its handler and lays the toolbar out in jPanel2 at the top. The
   * labels holding only spaces act as spacers, and the order of the add calls gives the
   * left-to-right order.
   */
  private void jbInit() throws Exception {
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setPreferredSize(new Dimension(50, 35));
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    setPrinter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setPrinter_actionPerformed(e);
      }
    });
    setPrinter.setToolTipText("");
    setPrinter.setText("页面设定");
    printButton.setText("打印");
    printButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printButton_actionPerformed(e);
      }
    });
    preButton.setText("<<");
    preButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        preButton_actionPerformed(e);
      }
    });
    nextButton.setToolTipText("");
    nextButton.setText(">>");
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed(e);
      }
    });
    jLabel1.setText("    ");
    pageNum.setPreferredSize(new Dimension(50, 23));
    pageNum.setToolTipText("");
    // Read-only field; reSetPanel fills it with "current/total".
    pageNum.setEditable(false);
    jLabel2.setText("    ");
    jLabel3.setToolTipText("");
    jLabel3.setText(" 页");
    jLabel4.setText("    ");
    jLabel5.setToolTipText("");
    jLabel5.setText("          ");
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeButton_actionPerformed(e);
      }
    });
    closeButton.setToolTipText("");
    closeButton.setText("结束");
    jLabel6.setText("          ");
    jLabel6.setToolTipText("");
    jButton1.setPreferredSize(new Dimension(29, 20));
    jButton1.setMargin(new Insets(2, 8, 2, 8));
    jButton1.setText("+");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setPreferredSize(new Dimension(27, 20));
    jButton2.setMargin(new Insets(2, 8, 2, 8));
    jButton2.setText("-");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jLabel7.setPreferredSize(new Dimension(10, 20));
    jLabel7.setText(" ");
    jButton3.setPreferredSize(new Dimension(27, 20));
    jButton3.setMargin(new Insets(2, 6, 2, 6));
    jButton3.setText("0");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel8.setText(" ");
    jLabel8.setPreferredSize(new Dimension(10, 20));
    printGraphic.setText("以Graphic模式印出");
    printGraphic.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printGraphic_actionPerformed(e);
      }
    });
    jLabel9.setToolTipText("");
    jLabel9.setText("          ");
    getContentPane().add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jLabel1, null);
    jPanel2.add(preButton, null);
    jPanel2.add(nextButton, null);
    jPanel2.add(jLabel2, null);
    jPanel2.add(pageNum, null);
    jPanel2.add(jLabel3, null);
    jPanel2.add(jLabel4, null);
    jPanel2.add(setPrinter, null);
    jPanel2.add(printButton, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(closeButton, null);
    jPanel2.add(jLabel6, null);
    jPanel2.add(jButton2, null);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jButton3, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(jButton1, null);
    jPanel2.add(jLabel9, null);
    jPanel2.add(printGraphic, null);
  }
  /**
   * Runs the page setup on a separate thread, then refreshes the preview and shows the dialog
   * again.
   */
  void setPrinter_actionPerformed(ActionEvent e) {

      new Thread(){
        public void run(){
            previewPanel.setPage();
            reSetPanel();
            show();
        }
    }.start();

  }

  void preButton_actionPerformed(ActionEvent e) {
    // Guard against stepping before the first page; reSetPanel also disables the button at that
    // end.
    if (!previewPanel.printInfo.hasPrevious()) {
      return;
    }
    previewPanel.printInfo.prePage();
    reSetPanel();
  }

  void nextButton_actionPerformed(ActionEvent e) {
    // Guard against stepping past the last page.
    if (!previewPanel.printInfo.hasNext()) {
      return;
    }
    previewPanel.printInfo.nextPage();
    reSetPanel();
  }

  /**
   * Wraps the preview in a new centred FlowLayout panel, so the panel keeps its preferred size.
   * Setting a new viewport view each time lets the scroll pane pick up size changes from zoom or
   * page setup.
   */
  void reSetPanel() {
    JPanel v = new JPanel();
    v.setBackground(new Color(160, 220, 230));
    v.setLayout(flowLayout);
    v.add(previewPanel);
    jScrollPane1.setViewportView(v);
    PrintInfo printInfo = previewPanel.printInfo;
    // With no PrintInfo, the buttons and the counter keep their previous state.
    if (printInfo == null) {
      return;
    }
    if (printInfo.hasNext()) {
      nextButton.setEnabled(true);
    }
    else {
      nextButton.setEnabled(false);
    }
    if (printInfo.hasPrevious()) {
      preButton.setEnabled(true);
    }
    else {
      preButton.setEnabled(false);
    }
    // pageCounter is zero-based, so the first of three pages shows as "1/3".
    pageNum.setText(String.valueOf( (new StringBuffer(String.valueOf(String.valueOf(printInfo.pageCounter + 1)))).append("/").append(previewPanel.printInfo.pages.size())));
    previewPanel.repaint();
  }

  void printButton_actionPerformed(ActionEvent e) {
    printDoc(printGraphic.isSelected());
  }

    /**
     * Graphic mode prints PrintInfo as a Printable with the panel's PageFormat. The dialog is
     * hidden after a confirmed print and shown again if the print dialog is cancelled. Otherwise
     * the page-0 data is sent raw.
     */
    void printDoc(boolean printGraphic) {

        if(printGraphic) {

        new Thread(){
            public void run(){
                PrintInfo pa = getPrintInfo();

                PrinterJob printJob = PrinterJob.getPrinterJob();
                printJob.setJobName(pa.jobName);
                PageFormat pf = previewPanel.pageFormat;
                printJob.setPrintable(pa,pf);
                if (printJob.printDialog()) {
                    try {
                        printJob.print();
                    }
                    catch (java.lang.Exception ex) {
                        ex.printStackTrace();
                    }
                    DOCPreviewer.this.setVisible(false);
                }
                else {
                    DOCPreviewer.this.show();
                }
            }
        }.start();

        }else{
            // toUpperCase lets "lpt1" match as well. This branch prints on the calling thread,
            // while the other branch hands element 1 of getPrintData to Print_Btn on a new thread.
            if("LPT1".equals(printName.toUpperCase())){
                printData(dpi.getPrintString());
            }else{
                new Thread(){
                    public void run(){
                        printBtn.sendDataTOPrint((Vector)dpi.getPrintData().get(1), printName,false);
                    }
                }.start(); 
            }   
        }

    }

    /**
     * Starts from the default PrinterJob's service. When printServiceDlg is set, it uses the
     * service chosen through PrintServiceDlg instead, and a null service means nothing is printed.
     */
    void printData(StringBuffer pt_data) {

    PrintService currentService;
    currentService = PrinterJob.getPrinterJob().getPrintService();
    if(printServiceDlg)
        currentService = PrintServiceDlg.getPrintService(previewPanel.pj);

    if (currentService == null) {
      return;
    }

    try {
        // getBytes() uses the platform default charset, and AUTOSENSE leaves it to the service to
        // detect the data format. No print attributes are passed.
        InputStream fileInputStream = new ByteArrayInputStream( pt_data.toString().getBytes() );
    	DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
    	Doc doc = new SimpleDoc(fileInputStream, flavor, null);
    	try {
            DocPrintJob job = currentService.createPrintJob();
            job.print(doc, null);
    	} catch (PrintException pe) {
            pe.printStackTrace();
    	}
    }
    catch (Exception p) {
    	p.printStackTrace();
    }
  }
  
  /**
   * Hiding the dialog ends the modal setVisible call in show.
   */
  void closeButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  void jButton1_actionPerformed(ActionEvent e) {
    zoom *= 1.1;
    // The accumulated factor is passed to the panel, not the step, so zoom compounds across
    // presses.
    previewPanel.setZoomRate(zoom);
    reSetPanel();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    zoom *= 0.9;
    previewPanel.setZoomRate(zoom);
    reSetPanel();
  }

  void jButton3_actionPerformed(ActionEvent e) {
    // Returns to actual size (factor 1).
    zoom = 1;
    previewPanel.setZoomRate(zoom);
    reSetPanel();

  }
  /**
   * Does nothing; the checkbox state is read only when printing, through isSelected.
   */
  void printGraphic_actionPerformed(ActionEvent e) {

  }

    public boolean isPrintServiceDlg() {
        return printServiceDlg;
    }

    public void setPrintServiceDlg(boolean printServiceDlg) {
        this.printServiceDlg = printServiceDlg;
    }
}
