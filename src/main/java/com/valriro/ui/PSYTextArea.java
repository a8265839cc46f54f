/*
 * A text area preset to call the comm.PSY_GET_Phrase service with codes hidden; setPhrase checks
 * its user and mr arguments, records the outcome in check, and stores the service reply in datas.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

public class PSYTextArea extends TiTextArea
{
    public PSYTextArea()
    {
	this.serviceName = "comm.PSY_GET_Phrase";
	this.codeHidden = true;
    }

    /**
     * 调用服务后将结果集装入datas。
     */
    public void setPhrase(int type, String user, String mr)
    {
	java.util.Vector para = new java.util.Vector();
	// A null or blank user or mr sets check false and returns before any service call, so datas
	// keeps its earlier contents.
	if (user == null || "".equals(user.trim()))
	{
	    check = false;
	    return;
	}
	if (mr == null || "".equals(mr.trim()))
	{
	    check = false;
	    return;
	}
	check = true;
	para.add(new Integer(type));
	para.add(user);
	para.add(mr);

	ServiceCaller call = new ServiceCaller();
	call.setServiceName(serviceName);
	datas = call.doService(para);
    }
}
