/*
 * Swing panel with a fixed background that runs a named back-end service through ServiceCaller and
 * reacts to the status it returns. The caller gets back the service result stripped of its
 * trailing message and type code, while the message and a confirm flag are kept in fields.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TiPanel extends JPanel{
    private boolean   show;                //是否直接显示
    private String    message;             //返回的提示信息
    private boolean   returnStatus;        //是否需要确认
    public TiPanel() 
    {
        setBackground(new Color(160, 220, 230));
    }
    
    //根据业务代码直接调用服务
    public Vector  doService(String ServiceName)
    {
        return doService(ServiceName,null);
    }
    /**
     * 
     * @param ServiceName String
     * @return Vector
     */
    public Vector doService(String ServiceName,Vector Parameter) 
    {
        // The wait cursor covers only the service call itself; it is restored before any dialog is
        // shown.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ServiceCaller caller = new ServiceCaller();
        caller.setServiceName(ServiceName);
        Vector back=new Vector();
        if(Parameter==null)
           back = caller.doService();
        else
           back = caller.doService(Parameter);
        
        // The result must end with a message and then a type code, both Strings: for [a, b,
        // "done", "1"] the type is "1", the message "done", and [a, b] is returned; fewer than two
        // elements throws.
        String type=(String)back.get(back.size()-1);
        back.remove(back.size()-1);
        String msg=(String)back.get(back.size()-1);
        back.remove(back.size()-1);
        message=msg;
        
        setCursor(Cursor.getDefaultCursor());        
       
       // Type "0" sets returnStatus only when show is true; a type other than 0, 1 or 2 leaves it
       // unchanged.
       if (type.trim().equals("0"))
       {
          if (show) {
              returnStatus=true;
          }
       }
       if (type.trim().equals("1")) //带取消对话框(询问意见)
       {
            int res = JOptionPane.showConfirmDialog(this, msg, "讯息通知",
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // 0 is JOptionPane.YES_OPTION, so only Yes confirms; No or closing the dialog clears
            // returnStatus.
            if (res == 0) {
                returnStatus=true;
            }else{
                returnStatus=false;
            }
       }
       if (type.trim().equals("2")) //只是告诉
       {
           JOptionPane.showConfirmDialog(this, msg, "讯息通知",
               JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
           returnStatus=false;
       }
       return back;
  }

}
