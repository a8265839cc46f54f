/*
 * A Swing button that checks print parameters and sends print jobs either to named remote services
 * through ServiceCaller or to local preview and print windows. A click, or sendtoPrint, checks
 * userid, XMLvec and Datavec, then reads the third entry of the first XMLvec element. A "doc"
 * value leads to a combine request; any other value chooses between Preview_Frame and a direct
 * list print from seePreview and usePrintServer. sendDataTOPrint and sendDocToGph take prepared
 * data and a printer name, treat a trimmed "LPT1" as local, and either open previewDoc at once or
 * hand the work to a background thread. Callers set the public flags and vectors before a print,
 * and strprint holds the combined document data that a service returns for preview.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class Print_Btn extends TiButton
{

    /**
     * Holds the Preview_Frame made by the most recent CallPrintPreview; each call replaces it.
     */
    Preview_Frame pframe ;
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Defaults to true. sendDataTOPrint and sendDocToGph overwrite it from the printer name on
     * each call.
     */
    public boolean usePrintServer = true ;     // 判断是否使用网路列印
    public boolean seePreview     = true ;     // 判断是否需要预览
    public String printname       = "" ;
    public String userid          = "" ;
    /**
     * Element 0 must itself be a Vector of exactly 9 entries, and its entry at index 2 is compared
     * with "doc" to pick the print path.
     */
    public Vector XMLvec          = new Vector() ;
    public Vector Datavec         = new Vector() ;
    /**
     * Sent as the fifth request entry to both combine services.
     */
    public String isCopy          = "N" ;         // 判断是否使用copy过的字样, 二重表使用.

    public Print_Btn()
    {
        try
        {
            // A setup failure is only printed, so the button is still built, possibly
            // half-configured.
            jbInitBtn();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInitBtn() throws Exception
    {
        // Swing layout managers override these bounds, so they take effect only when the parent
        // container has no layout manager.
        this.setBounds(new Rectangle(133, 46, 81, 28));
        this.setBackground(new Color(177, 243, 230));
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setText("列  印");
        this.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Btn_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
    }

    /**
     * 列印资料的方法 T-Plus
     */
    public void sendtoPrint()
    {
        if (userid.equals("")) {JOptionPane.showMessageDialog(null, "无使用者ID"); return;}
        if (XMLvec.size() == 0){ JOptionPane.showMessageDialog(null, "参数 XML 传递不够"); return ; }
        if (Datavec.size() == 0){ JOptionPane.showMessageDialog(null, "参数 Data 传递不够"); return ; }
        // Example: a first XMLvec element of 8 or 10 entries returns here, so nothing prints and
        // the user is not told.
        if (((Vector)XMLvec.get(0)).size() != 9) {return;}

        if(((Vector)XMLvec.get(0)).get(2).toString().equals("doc"))
        {
        	// For "doc" layouts: server plus preview goes to DocPreview, server without preview
        	// goes to DocCombinePT, and local goes to DocPreview whatever seePreview says.
        	if (usePrintServer) 
        	{
        		// A missing printer name is reported only on the console, not to the user.
        		if (printname.equals("")) 
                    {System.out.println("设定为网路列印,但无印表机名称!!");return;}
            	if (seePreview)
                {
                  // 做二重表合并 && Preview..
             	 DocPreview();
                }
               	else
               	{
                  	// 直接进行二重表合并.do 转tif && Print
                   	DocCombinePT();
               	}
        	}else
        	{
           	 DocPreview();	
        	}           
        }
        else
        {
            // These three conditions cannot overlap, so exactly one runs. Preview on always opens
            // Preview_Frame; preview off opens it for local printing and calls SendPrintServer for
            // server printing.
            if(seePreview) CallPrintPreview();          // only 预览printPreview.
            if(!seePreview && !usePrintServer) CallPrintPreview();  // 直接转换图形来列印
            if(!seePreview && usePrintServer) SendPrintServer();    // 直接进行 list 列印
        }

    }

    /**
     * 列印资料的方法 T-Plus
     */
    void Btn_actionPerformed(ActionEvent e)
    {
        // Duplicates sendtoPrint line for line; a change to the routing must be made in both
        // methods to keep clicks and code calls consistent.
        if (userid.equals("")) {JOptionPane.showMessageDialog(null, "无使用者ID"); return;}
        if (XMLvec.size() == 0){ JOptionPane.showMessageDialog(null, "参数 XML 传递不够"); return ; }
        if (Datavec.size() == 0){ JOptionPane.showMessageDialog(null, "参数 Data 传递不够"); return ; }
        if (((Vector)XMLvec.get(0)).size() != 9) {return;}

        if(((Vector)XMLvec.get(0)).get(2).toString().equals("doc"))
        {
        	if (usePrintServer) 
        	{
        		if (printname.equals("")) 
                   {System.out.println("设定为网路列印,但无印表机名称!!");return;}
            	if (seePreview)
                {
                  // 做二重表合并 && Preview..
            	  DocPreview();
                }
                else
                {
                  // 直接进行二重表合并.do 转tif && Print
                  DocCombinePT();
                }        	              	
        	}else
        	{
            	// 送转本地端 pdf 来做预览功能
            	DocPreview();
        	}           
        }
        else
        {
            if(seePreview) CallPrintPreview();          // only 预览printPreview.
            if(!seePreview && !usePrintServer) CallPrintPreview();  // 直接转换图形来列印
            if(!seePreview && usePrintServer) SendPrintServer();    // 直接进行 list 列印
        }

    }

    /**
     * Request order for printer.DocCombine is printer name, XMLvec, Datavec, userid, isCopy; the
     * reply is ignored.
     */
    void DocCombinePT()
    {
        // 传送参数做合并 二重表
        Vector combin = new Vector();
        combin.add(this.printname);
        combin.add(this.XMLvec);
        combin.add(this.Datavec);
        combin.add(this.userid);
        combin.add(isCopy) ;   // 表示二重表是否 copy 过的字样需要手动加上去.

        ServiceCaller caller = new ServiceCaller("printer.DocCombine");
        caller.doService(combin);
    }

    /**
     * 控制pdf 的预览功能
     */
    public Vector strprint ;   // 列印 pdf 档案资料
    void DocPreview()
    {
        // 传送参数做合并 二重表
        Vector combin = new Vector();
        // printer.DocCombineTran takes XMLvec and Datavec before the printer name, which differs
        // from DocCombinePT's order, so the two lists must not be swapped.
        combin.add(this.XMLvec);
        combin.add(this.Datavec);
        combin.add(this.printname);
        combin.add(this.userid);
        combin.add(isCopy) ;   // 表示二重表是否 copy 过的字样需要手动加上去.

        System.out.println("传入参数为== " + combin);
        ServiceCaller caller = new ServiceCaller("printer.DocCombineTran");
        Vector back = caller.doService(combin);
        System.out.println("接收回来== " + back);
        // An empty reply is only logged. strprint keeps its previous value, and no preview
        // opens.
        if(back.size() == 0)
        {
            System.out.println("列印组合不成功... 传入参数为== " + combin);
            return;
        }
        else
        {
            // The reply's first element is cast to Vector and kept in strprint before previewDoc
            // is created with this button.
            strprint = (Vector)back.get(0) ; // 接收回来列印档案资料
        }
        new previewDoc(this);       // 进行预览动作.............
    }

    /**
     * 控制pdf 的预览功能
     */
    public void setDataPreview(Vector strVec)
    {
        // strprint is replaced before the size check, so an empty vector still overwrites the
        // previous data even though no preview opens.
        strprint = strVec ;
        if(strprint.size() == 0)
        {
            JOptionPane.showMessageDialog(null, "传入列印元件时,无列印资料!!" );
            return ;
        }
        new previewDoc(this);       // 进行预览动作.............
    }

   /**
    * 控制pdf 的预览功能
    */
    public synchronized void sendDataTOPrint(Vector strVec, String printName, boolean isPreview)
    {
        try
        {
            // This local shadows the strprint field, so the field keeps its old value during this
            // call.
            Vector strprint = strVec;
            Vector nowstrprint = strVec;
            // The field is overwritten before validation, so an empty name remains stored after
            // the warning dialog.
            printname = printName;

            if(nowstrprint.size() == 0)
            {
                JOptionPane.showMessageDialog(null, "传入列印元件时,无列印资料!!");
                return ;
            }
            if(printname.equals(""))
            {
                JOptionPane.showMessageDialog(null, "传入列印元件时,无指定印表机名称!!");
                return ;
            }

           // printname 为 LPT1 时使用本地端列印, 否则使用网路列印.
          if(!printName.trim().equals("LPT1"))
          {
              usePrintServer = true;
              if(isPreview)     // 是否做预览, 如果需要, 则直接传入 printName , strVec.
              {
                  setSeePreview(true);
                  System.out.println(printName + " 使用网路列印...且要预览");
                  new previewDoc(this, printName, nowstrprint);
              }
              else
              {
                  // 判断使用thread 来做预览, 以避免 UI 阻塞...
                  setSeePreview(false);
                  String sspt = printName;
                  System.out.println(sspt + " 使用网路列印...不用预览");
                  // chkServer true and chkPreview false make Work_Thread.run send the data
                  // straight to printer.PreviewSend on the worker thread.
                  Work_Thread wth = new Work_Thread(this, sspt, nowstrprint, true , false);
                  wth.start();
              }
          }
          else
          {
              usePrintServer = false;
              if(isPreview)
              {
                  setSeePreview(true);
                  String sspt = printName;
                  System.out.println(sspt + " 使用local端列印...且要预览");
                  new previewDoc(this, sspt, nowstrprint);
              }
              else
              {
                  // 判断使用thread 来做预览, 以避免 UI 阻塞...
                  setSeePreview(false);
                  String sspt = printName;
                  System.out.println(sspt + " 使用local端列印...不用预览");
                  // chkServer false and chkPreview false make Work_Thread.run build a previewDoc
                  // with a false flag on the worker thread.
                  Work_Thread wth = new Work_Thread(this, sspt, nowstrprint, false , false);
                  wth.start();
              }
          }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            System.out.println("传入列印变数使用错误!!");
        }
    }

   /**
    * 控制pdf 的预览功能
    */
    public synchronized void sendDocToGph(Vector strVec, String printName, boolean isPreview)
    {
        try
        {
        // printname 为 LPT1 时使用本地端列印, 否则使用网路列印.
            if(!printName.trim().equals("LPT1"))
            {
                usePrintServer = true;
                if(isPreview)     // 是否做预览, 如果需要, 则直接传入 printName , strVec.
                {
                    setSeePreview(true);
                    System.out.println(printName + " 使用网路列印...且要预览(Doc --> Graphic)");
                    // The "SERVER" or "LOCAL" tag tells previewDoc which route this request took.
                    new previewDoc(this, printName, strVec, "SERVER");
                }
                else
                {
                    // 判断使用thread 来做预览, 以避免 UI 阻塞...
                    setSeePreview(false);
                    System.out.println(printName + " 使用网路列印...不用预览(Doc --> Graphic)");
                    Work_Thread_TranGph workT = new Work_Thread_TranGph(this, printName, strVec);
                    workT.start();
                }
            }
            else
            {
                usePrintServer = false;
                if(isPreview)
                {
                    setSeePreview(true);
                    System.out.println(printName + " 使用local端列印...且要预览(Doc --> Graphic)");
                    new previewDoc(this, printName, strVec, "LOCAL");
                }
                else
                {
                    // 判断使用thread 来做预览, 以避免 UI 阻塞...
                    setSeePreview(false);
                    System.out.println(printName + " 使用local端列印...不用预览(Doc --> Graphic)");
                    Work_Thread_TranGph workT = new Work_Thread_TranGph(strVec);
                    workT.start();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            System.out.println("传入列印变数使用错误!!");
        }
    }

    /**
     * 控制预览功能..
     */
    void CallPrintPreview()
    {
        // Each call builds a new frame from this button's current fields.
        pframe = new Preview_Frame(this);
    }

    /**
     * 直接进行 list 列印............
     */
    void SendPrintServer()
    {
        // Request order: printer name, XMLvec, Datavec.
        Vector combin = new Vector();
        combin.add(this.printname);
        combin.add(this.XMLvec);
        combin.add(this.Datavec);

        ServiceCaller caller = new ServiceCaller("printer.PreviewSend");
        caller.doService(combin);
    }


    /**
     * 直接进行pdf 档案列印............
     */
    void SendDocPrintServer(String pst)
    {
        Vector combin = new Vector();
        combin.add(pst);
        // Uses the strprint field, so DocPreview or setDataPreview must have filled it first.
        combin.add(this.strprint);

        ServiceCaller caller = new ServiceCaller("printer.PreviewSend");
        caller.doService(combin);
    }

    /**
     * 直接进行pdf 档案列印............
     */
    void SendDocPrintServerN(String strpath, Vector vcData)
    {
        Vector combin = new Vector();
        combin.add(strpath);
        combin.add(vcData);
        
        ServiceCaller caller = new ServiceCaller("printer.PreviewSend");
        caller.doService(combin);
    }

    /**
     * 直接进行pdf 档案列印............
     */
    void SendDocPrintServerGph(String strpath, Vector vcData)
    {
        Vector combin = new Vector();
        combin.add(strpath);
        combin.add(vcData);
        // The extra "Y" third entry is the only difference from SendDocPrintServerN's request to
        // the same service.
        combin.add("Y");        
        ServiceCaller caller = new ServiceCaller("printer.PreviewSend");
        caller.doService(combin);
    }

    /**
     * 直接进行pdf 档案列印............
     */
    class Work_Thread extends Thread
    {
        /**
         * The constructor replaces this default with the calling button.
         */
        Print_Btn btn_in = new Print_Btn();
        String ppts = "" ;
        Vector pdav ;
        boolean chkS = false ;      // 是否做列印动作
        boolean chkP = false ;      // 是否做预览动作

        public Work_Thread(Print_Btn btn, String pts, Vector pdv , boolean chkServer, boolean chkPreview)
        {
            btn_in = btn ;
            ppts = pts ;
            pdav = pdv ;
            chkS = chkServer ;
            chkP = chkPreview ;
        }

        public void run()
        {
            try
            {
            // Only two flag combinations do work: chkS true with chkP false sends to the server,
            // and both false builds a previewDoc. Any call with chkP true does nothing. Example:
            // Work_Thread(btn, "P1", v, true, false) runs btn.SendDocPrintServerN("P1", v).
            if (chkS)
            {
                if (!chkP)
                {/*直接列印*/
                    btn_in.SendDocPrintServerN(ppts, pdav);
                }
            }
            else
            {
                if (!chkS && !chkP)
                {/*转图列印*/
                    new previewDoc(btn_in, ppts, pdav , false);
                }
            }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                System.out.println("列印 Thread 有错误!!");
            }
        }
    }

    /**
     * 由doc --> Graphic 的转换.............
     */
    class Work_Thread_TranGph extends Thread
    {
        /**
         * The three-argument constructor replaces this default; the one-argument constructor
         * leaves it unused.
         */
        Print_Btn pbut = new Print_Btn() ;
        Vector accVec = new Vector();
        String accptname = "" ;
        boolean useserver = false ;
        public Work_Thread_TranGph(Vector inVec)
        {
            accVec = inVec ;
            useserver = false ;
        }
        public Work_Thread_TranGph(Print_Btn butt , String prname, Vector inVec)
        {
            pbut = butt ;
            accptname = prname ;
            accVec = inVec ;
            useserver = true ;
        }

        public void run()
        {
            try
            {
                // useserver is fixed by the chosen constructor: false for local DoctranGph
                // conversion, true for a server send.
                if(!useserver)
                {
                    new DoctranGph(accVec);
                }
                else
                {
                    pbut.SendDocPrintServerGph(accptname, accVec);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                System.out.println("列印 Thread 有错误!!");
            }
        }
    }

    /*
     *   取得是否需要預覽
     */
    public boolean isSeePreview()
    {
        return seePreview;
    }

    /*
     *   設定是否需要預覽
     */
    public void setSeePreview(boolean seePreview)
    {
        // sendDataTOPrint and sendDocToGph also call this and overwrite the value on each call.
        this.seePreview = seePreview;
    }

    /*
     *   取得是否直接使用網路列印
     */
    public boolean isUsePrintServer()
    {
        return usePrintServer;
    }

    /*
     *   設定直接使用網路列印
     */
    public void setUsePrintServer(boolean usePrintServer)
    {
        this.usePrintServer = usePrintServer;
    }
}
