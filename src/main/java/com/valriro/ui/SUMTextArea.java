/*
 * A text area whose phrase data is either set directly or fetched from the comm.SUM_GET_Phrase
 * service, with the check flag recording whether datas was filled.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.util.Vector;

public class SUMTextArea extends TiTextArea
{
    public SUMTextArea()
    {
         serviceName = "comm.SUM_GET_Phrase";
         codeHidden = true;
    }
    public void setPhrase(Vector Data)
    {
        check = true;
        datas = Data;
    }
    public void setPhrase(int type , String user , String mr)
    {
        Vector para = new Vector();
        check = true;
        // A null or blank user or mr sets check to false and returns before any service call,
        // leaving datas unchanged.
        if(user == null || "".equals(user.trim()))
        {
            check = false ;
            return;
        }

        if(mr == null || "".equals(mr.trim()))
        {
            check = false ;
            return;
        }

        // Request order: type, user, mr.
        para.add(new Integer(type));
        para.add(user);
        para.add(mr);
        ServiceCaller call = new ServiceCaller();
        call.setServiceName(serviceName);
        datas = call.doService(para);
    }
}
