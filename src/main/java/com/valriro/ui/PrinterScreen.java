/*
 * A non-modal dialog that asks the service layer for printer names, lists them, and on confirm
 * sends a print request for the chosen printer. The constructor runs jbInit, where FindPrinter
 * comes first so that jList1 exists before it is placed in the scroll pane; then the dialog is
 * shown at 100,100 with size 400 by 340. The vector v is cleared and reused as the request for
 * both service calls.
 */
package com.valriro.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PrinterScreen extends TiDialog
{
    /**
     * Sent as the first, second and fourth entries of the printer.PrintBridge request.
     */
    Vector v1      =   new Vector(); // Print Xml
    Vector v2      =   new Vector(); // Print Data
    String ptmethod  =   "";              //Preview , Print
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1;
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    Vector v = new Vector();        // Input Data


   public PrinterScreen()
   {
     super();
     try
     {
        jbInit();
        this.setModal(false);
        this.setLocation(100,100);
        this.setSize(400,340);
        this.setVisible(true);
     }catch(Exception e)
     {
        e.printStackTrace();
     }
   }

   public static void main(String[] args)
   {
       new PrinterScreen();
   }

   private void jbInit() throws Exception
   {
       FindPrinter() ;
       jPanel1.setLayout(null);
       jScrollPane1.setBounds(new Rectangle(28, 28, 222, 223));
       jButton1.setBounds(new Rectangle(278, 166, 66, 30));
       jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
       jButton1.setText("列  印");
       jButton1.addActionListener(new java.awt.event.ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           jButton1_actionPerformed(e);
         }
       });
       jButton2.setBounds(new Rectangle(279, 214, 64, 27));
       jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
       jButton2.setText("放  弃");
       jButton2.addActionListener(new java.awt.event.ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           jButton2_actionPerformed(e);
         }
       });
       this.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
       jPanel1.add(jScrollPane1, null);
       jPanel1.add(jButton1, null);
       jPanel1.add(jButton2, null);
       jScrollPane1.getViewport().add(jList1, null);
       setUserName("demo_user");
       setTitle("列印程式");
   }

   public void FindPrinter()
   {
       v.clear();
       v.add("HIS");
       // Index 1 of the reply is taken as the list of printer names; index 0 is not read here.
       Vector back = this.doService("printer.Printer_Find_Service", v);    // Call All Find Printer
       if( !(back.isEmpty()) )
       {
           jList1 = new JList((Vector)back.get(1));
       }
       else
       {
           System.out.println("Service false..");
       }
   }

   /**放弃 */
   void jButton2_actionPerformed(ActionEvent e)
   {
      this.dispose();
   }
   /**列印 -- J -Jlist*/
   void jButton1_actionPerformed(ActionEvent e)
   {
       // With no list or no selection the click does nothing and the dialog stays open.
       boolean bbbb = jList1 == null || jList1.isSelectionEmpty();
       if( !bbbb == true)
       {
            String bb = String.valueOf(jList1.getSelectedValue());
            v.clear();
            v.add(v1);
            v.add(v2);
            v.add(bb);
            v.add(ptmethod);
            // Request order: v1, v2, chosen printer, ptmethod. The dialog closes after the call
            // whatever the reply.
            doService("printer.PrintBridge", v);    // Start Print
            this.dispose();
       }
   }
}
