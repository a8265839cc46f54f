package com.valriro.ui;

import aut.AUT_Login_Main;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.OpenForm.FrameRecord;

import java.applet.AppletContext;

import publics.Comm_Operator;
import publics.Comm_System;

import unnamed.HISMain;

/**
 * Logs in with the id and password passed to the constructor. The server reply is copied into the
 * static Comm_Operator fields.
 */
public class LoginObj
{
    AppletContext appletContext;
    Comm_Operator op = new Comm_Operator();
    Comm_System sys = new Comm_System();
    String defaultHosp = "";
    int width = 800;
    int height = 600;
    int errCounter = 0;
    String id = new String();
    String pwd = new String();
    java.util.Vector hospArea = new java.util.Vector();

    public LoginObj(String id, String pwd)
    {
	try
	{
	    this.id = id;
	    this.pwd = pwd;
	    // Cleared before the attempt, so it stays false if any later step throws. It is set true
	    // only after the operator fields are copied.
	    HISMain.wasLogin = false;
	    this.jbInit();
	}
	catch (Exception e)
	{
	    // Any failure, such as an empty hospital list or a short reply, is printed and swallowed.
	    // The object is still built, with wasLogin false.
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	FrameRecord.clear();
	// Both setters must run before startLogin, which reads hospArea.
	setHospInfo(HISMain.getHospArea());
	setDefaultHosp(Comm_System.sys_Abs_Desc);
	startLogin();
    }

    public void setHospInfo(java.util.Vector area)
    {
	hospArea = area;
    }

    public void setDefaultHosp(String defaultHospName)
    {
	defaultHosp = defaultHospName;
    }

    void startLogin()
    {
	// The counter starts at 0 and only this line raises it, so the call from jbInit always
	// proceeds. A fourth call would do nothing.
	errCounter++;
	if (errCounter <= 3)
	{
	    String[] loginData = new String[2];
	    loginData[0] = "";

	    loginData[1] = "";
	    Comm_Operator.otherHosp = "N"; // 是否登录其他院区

	    loginData[0] = id;
	    loginData[1] = pwd;
	    System.out.println("loginData[0]=" + loginData[0]);
	    // The password is masked in the log.
	    System.out.println("loginData[1]=******");
	    // do server login here...
	    java.util.Vector vLogin = new java.util.Vector();
	    vLogin.add(loginData);
	    // hospArea needs at least one row. Element 0 of the first row is sent as the hospital, and
	    // an empty vector throws here.
	    String hosp = String.valueOf(((java.util.Vector) hospArea.get(0))
		    .get(0));
	    vLogin.add(hosp);
	    Comm_Operator.hospHost = hosp;
	    ServiceCaller sc = new ServiceCaller();
	    sc.setServiceName("Login");
	    // The reply holds the operator's Strings at indexes 0 to 7 and the user's IP at 15.
	    java.util.Vector operatorInfo = sc.doService(vLogin);
	    System.out.println("operatorInfo=" + operatorInfo);

	    // initialized comm_operator

	    Comm_Operator.hosp_Area = (String) operatorInfo.get(0);
	    Comm_Operator.user_Id = (String) operatorInfo.get(1);
	    Comm_Operator.id_Code = (String) operatorInfo.get(2);
	    Comm_Operator.user_Name = (String) operatorInfo.get(3);
	    Comm_Operator.pos_Code = (String) operatorInfo.get(4);
	    Comm_Operator.role_Id = (String) operatorInfo.get(5);
	    Comm_Operator.org_Code = (String) operatorInfo.get(6);
	    Comm_Operator.agent_Dr_Code = (String) operatorInfo.get(7);
	    Comm_Operator.user_IP = (String) operatorInfo.get(15);
	    HISMain.wasLogin = true;
	    new AUT_Login_Main();
	}
    }
}
