/*
 * Previews a Vector of page texts one page at a time and prints them, either through local
 * javax.print services or through the Print_Btn's print server. Each constructor stores the pages
 * and returns early when there are none, leaving the window unbuilt. Most constructors look up
 * local printers with findprinter before jbInit builds and shows the window. The isvisible
 * constructor instead sends every page straight to the default printer through defaultService. The
 * ptType constructor sets isDocToGph, which moves the Print button onto the GPH routes. printpage
 * tracks the page shown and is moved by the < and > buttons.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 *
 * <p>Description: 列印</p>
 * 可以列印也可以转成GPH档
 * isDocToGph: 是否为Doc转GPH档
 *
 */

public class previewDoc
    extends TiDialogSimple {
    JPanel jPanel1 = new JPanel();
    InputStream df;
    /**
     * Filled by addPrintServices; DialogtoPrint selects a printer by its index here, so it stays
     * null when no lookup ran, as with the isvisible constructor or ptType "SERVER".
     */
    PrintService[] services;
    DefaultListModel model = new DefaultListModel();
    private String fileName;
    /**
     * Set by defaultService or DialogtoPrint just before their pages are sent.
     */
    public PrintService currentService;
    public PrintRequestAttributeSet pras;
    Vector printStr; // 列印的字串
    /**
     * Set only by the ptType constructor and handed to the GPH server thread.
     */
    String printer_Name = ""; //列印机名称
    JLabel PageNum = new JLabel();
    JButton Btn_Up = new JButton();
    JButton Btn_Down = new JButton();
    JButton Btn_Print = new JButton();

    /**
     * 1-based page number; page k shows printStr.get(k - 1).
     */
    int printpage = 1;
    previewDocDialog DocDialog;
    Vector printlocal;
    Print_Btn pbtn;
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextPane1 = new JTextArea();
    JButton Btn_Exit = new JButton();
    /**
     * Passed to setVisible at the end of jbInit, so false builds the window without showing it.
     */
    boolean visib = true;
    public boolean isDocToGph = false;
    public previewDoc(Vector pstr) {
        printStr = pstr;
        // Returning before jbInit matters because jbInit reads printStr.get(0), which needs at
        // least one page.
        if (printStr.size() == 0) {
            return;
        }
        try {
            findprinter();
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

 public previewDoc(Print_Btn printbtn) {
        pbtn = printbtn;
        if (pbtn.strprint.size() == 0) {
            return;
        }
        printStr = pbtn.strprint;
        try {
            findprinter();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public previewDoc(Print_Btn printbtn, String ptnm, Vector ptdt) {
        pbtn = printbtn;
        if (ptdt.size() == 0) {
            return;
        }
        printStr = ptdt;
        try {
            findprinter();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public previewDoc(Print_Btn printbtn, String ptnm, Vector ptdt, boolean isvisible) {
        pbtn = printbtn;
        visib = isvisible;
        if (ptdt.size() == 0) {
            return;
        }
        printStr = ptdt;
        try {
            // The window is built first, possibly hidden, and then every page goes to the default
            // printer at once without a printer lookup.
            jbInit();
            defaultService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*gph档要多传一个参数 ptType*/
    public previewDoc(Print_Btn printbtn, String ptnm, Vector ptdt, String ptType) {
        isDocToGph = true;
        printer_Name = ptnm;
        pbtn = printbtn;
        if (ptdt.size() == 0) {
            return;
        }
        printStr = ptdt;
        try {
            // "SERVER" skips the local printer lookup, so services stays null and a local dialog
            // print cannot pick a printer.
            if (!ptType.equals("SERVER"))
                findprinter();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void jbInit() throws Exception {
        jPanel1.setLayout(null);

        getContentPane().add(jPanel1, BorderLayout.CENTER);
        PageNum.setFont(new java.awt.Font("Dialog", 0, 16));
        PageNum.setBorder(BorderFactory.createLoweredBevelBorder());
        PageNum.setHorizontalAlignment(SwingConstants.CENTER);
        printpage = 1;
        // Starts the counter at page one of the total, e.g. "1/3" for three pages.
        PageNum.setText("1/".concat(String.valueOf(String.valueOf(printStr.size()))));
        PageNum.setBounds(new Rectangle(7, 28, 49, 27));
        Btn_Up.setBounds(new Rectangle(8, 59, 48, 18));
        Btn_Up.setBorder(BorderFactory.createRaisedBevelBorder());
        Btn_Up.setText("<");
        Btn_Up.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Btn_Up_actionPerformed(e);
            }
        });
        Btn_Down.setBounds(new Rectangle(8, 80, 48, 18));
        Btn_Down.setBorder(BorderFactory.createRaisedBevelBorder());
        Btn_Down.setText(">");
        Btn_Down.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Btn_Down_actionPerformed(e);
            }
        });
        Btn_Print.setBounds(new Rectangle(8, 118, 49, 39));
        Btn_Print.setHorizontalTextPosition(SwingConstants.LEFT);
        Btn_Print.setMargin(new Insets(0, 0, 0, 0));
        Btn_Print.setText("打印");
        Btn_Print.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Btn_Print_actionPerformed(e);
            }
        });
        jTextPane1.setFont(new java.awt.Font("新宋体", 0, 12));
        // The first page is shown on open, matching printpage = 1.
        jTextPane1.setText(printStr.get(0).toString());
        jScrollPane1.setBounds(new Rectangle(62, 7, 718, 557));
        Btn_Exit.setBounds(new Rectangle(8, 162, 49, 39));
        Btn_Exit.setMargin(new Insets(0, 0, 0, 0));
        Btn_Exit.setText("离开");
        Btn_Exit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Btn_Exit_actionPerformed(e);
            }
        });

        jPanel1.add(PageNum, null);
        jPanel1.add(Btn_Up, null);
        jPanel1.add(Btn_Down, null);
        jPanel1.add(Btn_Print, null);
        jPanel1.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        jPanel1.add(Btn_Exit, null);

        this.setLabelVisible(false);
        this.setSize(800, 600);
        this.setVisible(visib);
    }

    public void findprinter() {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        addPrintServices(flavor);
    }

    public void addPrintServices(DocFlavor flavor) {
        printlocal = new Vector();
        // Null attributes return every service that accepts AUTOSENSE input streams; with none,
        // the message is shown and printlocal stays empty.
        services = PrintServiceLookup.lookupPrintServices(flavor, null);
        ButtonGroup printButtonGroup = new ButtonGroup();
        if (services.length == 0) {
            JOptionPane.showMessageDialog(null, "Local 端无印表机,请确认!!");
        }
        for (int i = 0; i < services.length; i++) {
            PrintService service = services[i];
            printlocal.add(service);
        }
    }

    void Btn_Print_actionPerformed(ActionEvent e) {
        // Server printing is used only when a Print_Btn exists and requests it; otherwise a local
        // print dialog opens, or a DoctranGph for GPH output.
        if (pbtn != null && pbtn.usePrintServer == true) {
            if (isDocToGph == false) {
                // The network send runs on its own thread so the Swing event thread is not blocked
                // while it works.
                Action_Thread ath = new Action_Thread(pbtn.printname.trim(), printStr);
                ath.start();
            } else {
                Action_Thread_TranGph ath = new Action_Thread_TranGph(printer_Name, printStr);
                ath.start();
            }
        } else {
            if (isDocToGph == false)
                DocDialog = new previewDocDialog(this);
            else
                new DoctranGph(printStr);
        }
    }

    //开另一个 Thread 进去做动作
    class Action_Thread extends Thread {
        String ptstr;
        Vector ptDta;

        public Action_Thread(String pps, Vector ppd) {
            ptstr = "";
            ptDta = new Vector();
            ptstr = pps;
            ptDta = ppd;
        }

        /**
         * Failures are only logged to the console; the user gets no message.
         */
        public void run() {
            try {
                pbtn.SendDocPrintServerN(ptstr, ptDta);
            }
            catch (Exception ex) {
                System.out.println("网路列印 Thread 有错误!!");
            }
        }
    }

    class Action_Thread_TranGph extends Thread {
        String ptstr;
        Vector ptDta;

        public Action_Thread_TranGph(String pps, Vector ppd) {
            ptstr = "";
            ptDta = new Vector();
            ptstr = pps;
            ptDta = ppd;
        }

        public void run() {
            try {
                pbtn.SendDocPrintServerGph(ptstr, ptDta);
            }
            catch (Exception ex) {
                System.out.println("网路列印 Thread 有错误!!");
            }
        }
    }




    void defaultService() {
        // With no default printer the loop returns on its first pass and nothing is printed.
        currentService = PrintServiceLookup.lookupDefaultPrintService();
        int ei = printStr.size();
        for (int k = 0; k < ei; k++) {
            try {
                if (currentService == null) {
                    return;
                }
                // Each page becomes a separate print job from its text bytes in the platform's
                // default charset; a PrintException shows a message and the loop goes on to the
                // next page.
                InputStream in = new ByteArrayInputStream(printStr.get(k).toString().getBytes());
                DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                Doc doc = new SimpleDoc(in, flavor, null);
                DocPrintJob job = currentService.createPrintJob();
                job.print(doc, null);

            }
            catch (PrintException exception) {

                JOptionPane.showMessageDialog(this, exception);
            }
        }
    }

    /**
     * begin and end are inclusive 1-based page numbers as strings, and a begin of 0 means all
     * pages. With 5 pages, "2" and "3" print indices 1 and 2, "0" prints all five, and an end of
     * "9" is cut off by the size check. A non-numeric value throws NumberFormatException out of
     * this method.
     */
    void DialogtoPrint(int pint, String begin, String end) {
        try {
            // An index out of range, or a services array that was never filled, lands in the
            // catch, which shows the no-printer message.
            currentService = services[pint];
        }
        catch (Exception ef) {
            JOptionPane.showMessageDialog(null, "Local 端无印表机,请确认!!");
            return;
        }
        int bi = Integer.parseInt(begin);
        int ei = Integer.parseInt(end);
        if (bi == 0) {
            bi = 1;
            ei = printStr.size();
        }
        for (int k = bi - 1; k < ei && k < printStr.size(); k++) {
            try {
                if (currentService == null) {
                    return;
                }
                InputStream in = new ByteArrayInputStream(printStr.get(k).toString().getBytes());
                DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                Doc doc = new SimpleDoc(in, flavor, null);
                DocPrintJob job = currentService.createPrintJob();
                job.print(doc, null);

            }
            catch (PrintException exception) {

                JOptionPane.showMessageDialog(this, exception);
            }
        }
    }

    void Btn_Down_actionPerformed(ActionEvent e) {
        // Stops at the last page; with 3 pages and printpage 3, nothing changes.
        if (printStr.size() > printpage) {
            printpage++;
            // Shows the new page over the total, e.g. "2/3".
            PageNum.setText(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(printpage))).append(
                "/").append(printStr.size()))));
            jTextPane1.setText(printStr.get(printpage - 1).toString());
        }

    }

    void Btn_Up_actionPerformed(ActionEvent e) {
        // Stops at the first page so printpage never drops below 1.
        if (printpage != 1) {
            printpage--;
            PageNum.setText(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(printpage))).append(
                "/").append(printStr.size()))));
            jTextPane1.setText(printStr.get(printpage - 1).toString());
        }
    }

    void Btn_Exit_actionPerformed(ActionEvent e) {
        // Closes the preview without printing anything.
        this.dispose();
    }

}
