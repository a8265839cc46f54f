/*
 * Shows the login dialog, authenticates a user through the "Login" service and, on success, fills
 * the shared operator and system records before opening the next window. The constructor logs out
 * any earlier session, loads the region map and calls jbInit, which builds the absolute-layout
 * form, fills the hospital and region combos and shows the dialog. Enter keys and the button all
 * lead to startLogin, which checks the fields, calls the service and copies the returned rows by
 * fixed index into op and sys. Picking another hospital reloads the region list from regionInfo.
 * Three failed attempts close the dialog.
 */
package com.valriro.ui;

import aut.AUT_Login_Main;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.tiservice.TiDateFormat;
import com.valriro.util.OpenForm.FrameRecord;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import publics.Comm_Operator;
import publics.Comm_System;

import unnamed.HISMain;

public class LoginDlg extends TiDialog {
  JPanel jPanel1 = new JPanel();
  AppletContext appletContext;

  BorderLayout borderLayout1 = new BorderLayout();
  TiLabel jLabel1 = new TiLabel();
  TiLabel jLabel2 = new TiLabel();
  TiLabel jLabel3 = new TiLabel();
  TiEdit jTextField1 = new TiEdit();
  TiComboBox tiComboBox1 = new TiComboBox();
  TiButton jButton1 = new TiButton();
  TiPassword tiPassword1 = new TiPassword();

  /**
   * Operator record filled by startLogin; printerRegion is also set earlier by setDefaultReg.
   */
  Comm_Operator op = new Comm_Operator();
  Comm_System sys = new Comm_System();

  /**
   * Display text of the hospital chosen at startup; startLogin compares the selected hospital text
   * with it to set op.otherHosp.
   */
  String defaultHosp = "";
  int width = 800;
  int height = 600;
  /**
   * Counts failed service logins; startLogin closes the dialog when it reaches 3.
   */
  int errCounter = 0;

  TiComboBox tiComboBox2 = new TiComboBox();
  TiLabel jLabel4 = new TiLabel();

  /**
   * Holds two kinds of value: hospital display text mapped to a Vector of regions, and the key
   * "DefaultRegion" mapped to a String.
   */
  TreeMap regionInfo;
  Font font = Comm_System.Font_Style;
  public LoginDlg() {
    try {
      // Ends any session still open from an earlier login before the flag is cleared, so
      // re-opening the dialog starts unauthenticated.
      if (HISMain.wasLogin) {
        ServiceCaller logout = new ServiceCaller("Logout");
        logout.doService();
      }

      HISMain.wasLogin = false;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      //取课region info
      regionInfo = HISMain.getRegionInfo();
    }
    catch (Exception e) {
      e.printStackTrace();
      // An empty map lets setRegInfo and setDefaultReg still run, leaving both region settings
      // empty.
      regionInfo = new TreeMap();
    }
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] avg) {
    new LoginDlg();
  }

  private void jbInit() throws Exception {
    // Clears the FrameRecord list before any form is built for the new session.
    FrameRecord.clear();
    
    jLabel1.setFont(new java.awt.Font(Comm_System.Font_Style.getFontName(), 1, 16));
    jLabel1.setForeground(new Color(0, 0, 0));
    jLabel1.setToolTipText("");
    jLabel1.setText("使用者代号： ");
    jLabel1.setBounds(new Rectangle(20, 13, 113, 19));
    // With a null layout every component is placed by its own setBounds rectangle.
    jPanel1.setLayout(null);
    jLabel2.setBounds(new Rectangle(21, 81, 97, 19));
    jLabel2.setFont(new java.awt.Font(Comm_System.Font_Style.getFontName(), 1, 16));
    jLabel2.setForeground(new Color(0, 0, 0));
    jLabel2.setText("登入院区： ");
    jLabel3.setBounds(new Rectangle(20, 47, 111, 19));
    jLabel3.setFont(new java.awt.Font(Comm_System.Font_Style.getFontName(), 1, 16));
    jLabel3.setForeground(new Color(0, 0, 0));
    jLabel3.setToolTipText("");
    jLabel3.setText("使用者密码： ");
    jTextField1.setBounds(new Rectangle(124, 10, 149, 23));
    jTextField1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        jTextField1_keyPressed(e);
      }
    });
    tiComboBox1.setEditable(false);
    tiComboBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tiComboBox1_actionPerformed(e);
      }
    });
    tiComboBox1.setBounds(new Rectangle(124, 78, 130, 25));
    tiComboBox1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tiComboBox1_keyPressed(e);
      }
    });
    jButton1.setText("登入");
    jButton1.setBackground(new Color(26, 197, 230));
    jButton1.setBounds(new Rectangle(21, 151, 255, 31));
    jButton1.setFont(new java.awt.Font(Comm_System.Font_Style.getFontName(), 1, 16));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.setToolTipText("");
    this.setModal(false);
    this.setResizable(false);
    this.setLabelVisible(false);
    this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
      }
    });
    this.setTitle("系统登入");
    this.setStatus("");
    tiPassword1.setBounds(new Rectangle(124, 45, 148, 22));
    tiPassword1.setCase(0);
    tiPassword1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tiPassword1_keyPressed(e);
      }
    });
    jPanel1.setBackground(new Color(160, 220, 230));
    tiComboBox2.setIsEditer(false);
    tiComboBox2.setBounds(new Rectangle(124, 113, 130, 25));
    tiComboBox2.setEditable(false);
    // The region combo reuses the hospital combo's key handler, so Enter behaves the same on both.
    tiComboBox2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tiComboBox1_keyPressed(e);
      }
    });
    jLabel4.setText("登入区域： ");
    jLabel4.setForeground(new Color(0, 0, 0));
    jLabel4.setFont(new java.awt.Font(Comm_System.Font_Style.getFontName(), 1, 16));
    jLabel4.setBounds(new Rectangle(22, 116, 97, 19));
    jPanel1.add(jTextField1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(tiComboBox1, null);
    jPanel1.add(tiPassword1, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(tiComboBox2, null);
    jPanel1.add(jLabel4, null);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    // Sizes the dialog to 300x240, clamps it to the screen and centres it; on a 1024x768 screen it
    // is placed at (362, 264).
    this.setBounds(new Rectangle(300, 240));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();

    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    this.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // Order matters: setRegInfo looks up regions by the hospital text that setDefaultHosp has just
    // selected, and setDefaultReg then picks the default within that list.
    this.setHospInfo(HISMain.getHospArea());
    this.setDefaultHosp(Comm_System.sys_Abs_Desc);
    this.setRegInfo();
    this.setDefaultReg();

    this.setVisible(true);

    // Focus goes to the user-name field only after the dialog is visible.
    jTextField1.grabFocus();
  }

  public void setHospInfo(Vector v){
    tiComboBox1.setCombo(v);
  }

  public void setDefaultHosp(String s){
    tiComboBox1.setComboValue(s);
    defaultHosp = s;
  }

  public void setRegInfo(){
    tiComboBox2.clearCombo();
    // Looks up by the hospital's display text, trimmed, not by its combo value; an unknown
    // hospital gives an empty region list.
    Vector data = (Vector) regionInfo.get(tiComboBox1.getText().trim());
    if (data == null) {
      tiComboBox2.setCombo(new Vector());
    } else {
      tiComboBox2.setCombo(data);
    }
  }

  public void setDefaultReg() {
    // The default region comes from a single map entry and is the same for every hospital; it also
    // becomes op.printerRegion, or "" when absent.
    String value = (String) regionInfo.get(new String("DefaultRegion"));
    if (value == null) {
      tiComboBox2.setComboValue("");
      op.printerRegion = "";
    } else {
      tiComboBox2.setComboValue(value);
      op.printerRegion = value;
    }
  }
  void jButton1_actionPerformed(ActionEvent e) {
    startLogin();
  }

  void jTextField1_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  void tiPassword1_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  void tiComboBox1_keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  /**
   * On Enter a login starts when the password field has focus, or from any other field once the
   * password is non-blank. Focus then moves from the user-name field to the password field.
   * Pressing Enter in the user-name field with a password already typed does both.
   */
  void this_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (tiPassword1.hasFocus()) {
        startLogin();
      }else {
        if(tiPassword1.getText() != null &&
                 !"".equals(tiPassword1.getText().trim())) {
          startLogin();
        }
      }

      if (jTextField1.hasFocus()) {
        tiPassword1.grabFocus();
      }
    }
  }

  /**
   * v must hold at least 17 Vectors, each with a String as its first element; index 0 is the
   * hospital area and index 16 the IC flag. Region code and name come from the current region
   * combo, not from v.
   */
  public void setSystemData(Vector v) {
    sys.hosp_Area = (String)((Vector)v.get(0)).get(0);
    sys.sys_Chn_Desc = (String) ( (Vector) v.get(1)).get(0);
    sys.sys_Eng_Desc = (String) ( (Vector) v.get(2)).get(0);
    sys.sys_Abs_Desc = (String) ( (Vector) v.get(3)).get(0);
    sys.sys_Eng_Abs_Desc = (String) ( (Vector) v.get(4)).get(0);
    sys.hosp_Class_Code = (String) ( (Vector) v.get(5)).get(0);
    sys.nhi_No = (String) ( (Vector) v.get(6)).get(0);
    sys.nhi_Hosp_Code = (String) ( (Vector) v.get(7)).get(0);
    sys.hosp_Comb = (String) ( (Vector) v.get(8)).get(0);
    sys.homeCare_ClaimId = (String) ( (Vector) v.get(9)).get(0);
    sys.accout_No = (String) ( (Vector) v.get(10)).get(0);
    sys.user_Licences = (String) ( (Vector) v.get(11)).get(0);
    sys.active_Flg = (String) ( (Vector) v.get(12)).get(0);
    sys.active_Date = (String) ( (Vector) v.get(13)).get(0);
    sys.hosp_Address = (String) ( (Vector) v.get(14)).get(0);
    sys.hosp_Tel = (String) ( (Vector) v.get(15)).get(0);
    sys.ICActive_Flg= (String) ( (Vector) v.get(16)).get(0);    
    sys.regionCode = tiComboBox2.getComboValue();
    sys.regionName = tiComboBox2.getText();
    System.out.println("登入院所代码(PK) = " + sys.hosp_Area);
    System.out.println("登入院所中文全名 = " + sys.sys_Chn_Desc);
    System.out.println("登入院所英文全名 = " + sys.sys_Eng_Desc);
    System.out.println("登入院所中文简称 = " + sys.sys_Abs_Desc);
    System.out.println("登入院所英文简称 = " + sys.sys_Eng_Abs_Desc);
    System.out.println("登入院所等级 = " + sys.hosp_Class_Code);
    System.out.println("医事机构代号 = " + sys.nhi_No);
    System.out.println("主申报医院代码 = " + sys.nhi_Hosp_Code);
    System.out.println("合并申报主院区 = " + sys.hosp_Comb);
    System.out.println("居家照护申报ID = " + sys.homeCare_ClaimId);
    System.out.println("统一编号 = " + sys.accout_No);
    System.out.println("院所地址 = " + sys.hosp_Address);
    System.out.println("院所电话 = " + sys.hosp_Tel);
    System.out.println("院所区域代码 = " + sys.regionCode);
    System.out.println("院所区域名称 = " + sys.regionName);
    System.out.println("ic卡启用注记 = " + sys.ICActive_Flg);
  }

  void startLogin(){
    // While errCounter is 0 to 3 a click or Enter runs an attempt.
    if(errCounter <= 3){
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String[] loginData = new String[2];
        loginData[0] = "";
        loginData[1] = "";
        // The user name is required, then a hospital value, then a region value; each missing
        // field restores the cursor and shows a warning without calling the service.
        if(jTextField1.getText() != null &&
           !"".equals(jTextField1.getText().trim())){
           //获取是否登陆本院区
            if ("".equals(tiComboBox1.getComboValue())) {
              this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              JOptionPane.showMessageDialog(null, "请输入登入院区", "警告", JOptionPane.INFORMATION_MESSAGE);
            } else if ("".equals(tiComboBox2.getComboValue())) {
              this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              JOptionPane.showMessageDialog(null, "请输入登入区域", "警告", JOptionPane.INFORMATION_MESSAGE);
            } else {
              // "N" when the selected hospital's text equals the startup default, otherwise "Y".
              if (tiComboBox1.getText().equals(defaultHosp)) {
                  op.otherHosp = "N";
              } else {
                  op.otherHosp = "Y";
              }

              op.hospHost = tiComboBox1.getComboValue();
              Vector vLogin = new Vector();

              loginData[0] = jTextField1.getText();
              // A blank password is sent as "" rather than as the typed whitespace.
              if(tiPassword1.getText() != null &&
                 !"".equals(tiPassword1.getText().trim())){
                  loginData[1] = tiPassword1.getText();
              }
              // The request is [String[]{user, password}, hospital value].
              vLogin.add(loginData);
              vLogin.add(tiComboBox1.getComboValue());

              Vector operatorInfo = doService("Login", vLogin);
              // A null or empty reply counts as a failed login.
              if (operatorInfo != null && operatorInfo.size() != 0) {
                  System.out.println("====================================");

                  op.hosp_Area = (String) operatorInfo.get(0);
                  op.user_Id = (String) operatorInfo.get(1);
                  op.id_Code = (String) operatorInfo.get(2);
                  op.user_Name = (String) operatorInfo.get(3);
                  op.pos_Code = (String) operatorInfo.get(4);
                  op.role_Id = (String) operatorInfo.get(5);
                  op.org_Code = (String) operatorInfo.get(6);
                  op.agent_Dr_Code = (String) operatorInfo.get(7);
                  op.ProfessCode = (String) operatorInfo.get(8);
                  op.foreignerFlg = (String) operatorInfo.get(9);
                  op.hosp_Name = (String) operatorInfo.get(10);
                  op.regionCode = (String) operatorInfo.get(11);
                  // Index 12 must be numeric text for Double.parseDouble. Indexes 13 and 14 are
                  // read below, as the system-data Vector and the ctz code.
                  op.approve_Amt = Double.parseDouble((String) operatorInfo.get(12));
                  op.user_IP = (String) operatorInfo.get(15);
                  op.loginTime = new TiDateFormat().getDate();

                  System.out.println("院区 = " + op.hosp_Area);
                  System.out.println("院区名称 = " + op.hosp_Name);
                  System.out.println("使用者代码 = " + op.user_Id);
                  System.out.println("使用者ID = " + op.id_Code);
                  System.out.println("使用者姓名 = " + op.user_Name);
                  System.out.println("人员职 = " + op.pos_Code);
                  System.out.println("权限群组代码 = " + op.role_Id);
                  System.out.println("专业人员注记 = " + op.org_Code);
                  System.out.println("代理医生 = " + op.agent_Dr_Code);
                  System.out.println("专业人员代码 = " + op.ProfessCode);
                  System.out.println("外国人注记 = " + op.foreignerFlg);
                  System.out.println("使用者区域代码 = " + op.regionCode);
                  System.out.println("使用者电脑IP = " + op.user_IP);
                  System.out.println("使用者登入时间 = " + op.loginTime);
                  System.out.println("IP反查区域代码 = " + op.printerRegion);
                  System.out.println("APBROVE_AMT = " + op.approve_Amt);

                  System.out.println("====================================");

                  Vector systemData = (Vector) operatorInfo.get(13);
                  String ctzCode = (String) operatorInfo.get(14);
                  SysCtz_M.setCtzCode(ctzCode);

                  System.out.println("Ctz_Code = " + SysCtz_M.getCtzCode());
                  System.out.println("====================================");

                  // setSystemData runs first because the unlock request below is built from
                  // sys.hosp_Area.
                  setSystemData(systemData);
                  //解除所有锁定的控制资料
                  Vector v = new Vector();
                  v.add(sys.hosp_Area);
                  v.add(op.user_IP);
                  doService("comm.SYS_UnLockAll",v);

                  // The flag is set before the main window is created so a later LoginDlg will
                  // call Logout first.
                  HISMain.wasLogin = true;
                  new AUT_Login_Main();
                  this.dispose();
              } else {
                  errCounter++;
                  this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                  // The third consecutive failure shows a warning and closes the dialog; failures
                  // one and two only restore the cursor.
                  if(errCounter == 3){
                    JOptionPane.showMessageDialog(null, "连续叁次错误,请重新登入", "警告", JOptionPane.INFORMATION_MESSAGE);
                    this.dispose();
                  }
              }
            }
        }else{
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(null, "请输入User Name", "警告", JOptionPane.INFORMATION_MESSAGE);
        }


    }
  }

  void tiComboBox1_actionPerformed(ActionEvent e) {
    // 切换院所时刷新登入区域
    setRegInfo();
    // The region list must be rebuilt before the default region is reselected, or the default
    // would be set on the old hospital's list.
    setDefaultReg();
  }

}
