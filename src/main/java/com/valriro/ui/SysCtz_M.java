/*
 * Lets the user enter a year, a card number and up to three identity codes, and checks them
 * against a code table loaded from services when the panel is built. The constructor lays out the
 * widgets, then set_initial fills the combos, the year field and the vSys_Ctz table. The checks
 * chk_Ctz1, chk_Ctz2, chk_Ctz3, chk_TFYear and chk_Card_No all read that table through the row
 * index from get_Ctz_index. They also share HaveShowed and the two handicap flags, which keep the
 * checkbox in step with identities two and three. Callers should call set_Param_Value before
 * identity one is chosen or card numbers are checked, then call Check_SysCtz_Data and read
 * Get_ErrMsg.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.Date.Date_Proc;
import com.valriro.util.String.String_Proc;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import publics.Comm_System;

public class SysCtz_M extends JPanel
{
  /**
   * gAdm_Date to gCase_No are written only by set_Param_Value and stay empty until it runs; gIDNO
   * and gAdm_Date go to the card check service, gAge is parsed as an int, and gMr_No and gCase_No
   * go to f_vldcard.
   */
  String gAdm_Date="";
  String gMr_No="";
  String gIDNO="";
  String gAge="";
  String gCase_No="";
  /**
   * Holds the last message from the card-number checks; only Chk_CardNo_Action resets it, and
   * Get_ErrMsg returns it.
   */
  private String Msg="";
  boolean IsChk_CardNo=true;
  private boolean Chk_CardNo=true;
  // 异常中断标志: 0 - 无错误; 1 - 发生一般性错误; 2 - 输入数据不符合规定
  public String Get_Err="0";
  /**
   * Static, so every instance shares it: it is the value set_initial puts into identity one, and
   * the value restored when identity one is found empty.
   */
  static String ctzCode = "C038";
  /**
   * Filled by the application-date service; element 1 must start with a four-digit year, because
   * substring(0,4) is parsed as an int.
   */
  String[] gSys_Data = null;
  /**
   * A column-wise table: once the leading result code is removed, each element is a Vector column
   * whose entries line up by row. Column 1 holds identity codes, column 7 a code that chk_Ctz1
   * branches on, and columns 13 and 14 hold "Y" flags.
   */
  public Vector vSys_Ctz = new Vector();
  /**
   * Shared across several checks: set true when a year or card-number message has been shown;
   * chk_Ctz2 and chk_Ctz3 in mode "2" use it to show the duplicate warning only every other time.
   */
  boolean HaveShowed = false;
  /**
   * Ctz2_Handicap_Flg and Ctz3_Handicap_Flg hold whether the row chosen for identity two or three
   * has column 13 = "Y"; the checkbox is set to "N" only when neither is true.
   */
  boolean Ctz2_Handicap_Flg = false; // 身份2是残疾注记
  boolean Ctz3_Handicap_Flg = false; // 身份3是残疾注记
  /**
   * Code of the first table row whose column 13 is "Y"; the checkbox click uses it to fill
   * identity two or three.
   */
  String gCtz_Handicap_Code = ""; // 残疾注记

  String_Proc str_proc = new String_Proc();
  Date_Proc date_proc = new Date_Proc();
  /**
   * One caller is reused for several services, so the service name must be set just before each
   * doService call.
   */
  ServiceCaller serviceCaller1 = new ServiceCaller();
  public TiLabel LBYear = new TiLabel();
  public TiLabel LBCard_No = new TiLabel();
  public TiLabel LBCtz = new TiLabel();
  public TiCheckBox CHHandicap_Flg = new TiCheckBox();
  public TiComboBox COCtz1 = new TiComboBox();
  public TiComboBox COCtz2 = new TiComboBox();
  public TiComboBox COCtz3 = new TiComboBox();
  public TiEdit TFYear = new TiEdit();
  public TiEdit TFCard_No = new TiEdit();

  /**
   * Used only for the card check service, whose name is set once in jbInit.
   */
  private ServiceCaller serviceCaller2 = new ServiceCaller();

  //Construct the panel
  public SysCtz_M()
  {
    try {
      // Any exception here, including a failed service call inside set_initial, is only printed,
      // so the panel can be left partly set up.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    Font baseFont = Comm_System.Font_Style;
    String fontName = baseFont.getName();
    // Keeps the system font family but forces it to plain 12 point for the input widgets.
    baseFont = new Font(fontName,Font.PLAIN,12);

    LBYear.setFont(new java.awt.Font("Dialog", 0, 14));
    LBCard_No.setFont(new java.awt.Font("Dialog", 0, 14));
    LBCtz.setFont(new java.awt.Font("Dialog", 0, 14));
    CHHandicap_Flg.setFont(new java.awt.Font("Dialog", 0, 14));
    COCtz1.setFont(baseFont);
    COCtz2.setFont(baseFont);
    COCtz3.setFont(baseFont);
    TFYear.setFont(baseFont);
    TFCard_No.setFont(baseFont);
    TFCard_No.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TFCard_No_actionPerformed(e);
      }
    });

    LBYear.setText("年       度");
    LBYear.setBounds(new Rectangle(1, 4, 60, 19));
    LBYear.setForeground(new Color(0, 0, 0));
    LBYear.setToolTipText("");
    // With no layout manager, the setBounds rectangles are the final positions.
    setLayout(null);
    LBCard_No.setText("卡号");
    LBCard_No.setBounds(new Rectangle(149, 3, 52, 19));
    LBCard_No.setForeground(new Color(0, 0, 0));
    LBCtz.setText("身       份");
    LBCtz.setBounds(new Rectangle(1, 41, 59, 19));
    LBCtz.setForeground(new Color(0, 0, 0));
    CHHandicap_Flg.setText("残障注记");
    CHHandicap_Flg.setBounds(new Rectangle(0, 77, 81, 19));
    CHHandicap_Flg.setForeground(new Color(0, 0, 0));
    CHHandicap_Flg.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        CHHandicap_Flg_mouseClicked(e);
      }
    });
    COCtz1.setFieldToShow(1);
    COCtz1.setKeyField(true);
    COCtz1.setMultiField(true);
    COCtz1.setShowTextOnly(true);
    COCtz1.setShowValues(true);
    COCtz1.setBounds(new Rectangle(63, 38, 108, 23));
    COCtz1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        COCtz1_actionPerformed(e);
      }
    });
    COCtz2.setFieldToShow(1);
    COCtz2.setMultiField(true);
    COCtz2.setShowTextOnly(true);
    COCtz2.setShowValues(true);
    COCtz2.setBounds(new Rectangle(189, 38, 108, 23));
    COCtz2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          COCtz2_actionPerformed(e);
              }
    });
    COCtz2.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
          COCtz2_focusLost(e);
              }
    });
    COCtz3.setFieldToShow(1);
    COCtz3.setMultiField(true);
    COCtz3.setShowTextOnly(true);
    COCtz3.setShowValues(true);
    COCtz3.setBounds(new Rectangle(314, 38, 108, 23));
    COCtz3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        COCtz3_actionPerformed(e);
      }
    });
    TFYear.setBounds(new Rectangle(63, 1, 49, 23));
    // Three characters, matching the zero-padded year that set_initial and chk_TFYear write.
    TFYear.setMaxLength(3);
    TFYear.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TFYear_actionPerformed(e);
      }
    });
    TFYear.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        TFYear_focusLost(e);
      }
    });
    TFCard_No.setBounds(new Rectangle(189, 3, 85, 23));
    TFCard_No.setMaxLength(4);
    setBackground(new Color(160, 220, 230));
    serviceCaller2.setServiceName("publics.Check_SerCard_Service");
    add(TFYear, null);
    add(COCtz2, null);
    add(COCtz3, null);
    add(LBYear, null);
    add(COCtz1, null);
    add(CHHandicap_Flg, null);
    add(LBCtz, null);
    add(LBCard_No, null);
    add(TFCard_No, null);
    // Runs after the widgets are created, because it fills the combos and the year field.
    set_initial();
    COCtz3.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
          COCtz3_focusLost(e);
              }
    });
    }
  //------------------------------------------------------------------------------
  // 初值设定
  private void set_initial()
  {
    // The same vector is sent to each service: it is empty for the date service, then hosp_Area is
    // appended for both the combo service and the table service.
    Vector param = new Vector();
    serviceCaller1.setServiceName("comm.Publics_GetAppDate_Service");
    gSys_Data = (
        String[]) ((Vector) serviceCaller1.doService(param)).get(0);
    param.add(Comm_System.hosp_Area);
    serviceCaller1.setServiceName("comm.Publics_CboCtz_Service");
    Vector vResult = serviceCaller1.doService(param);
    // The combo service returns the three combo lists as its first three elements, in combo order.
    COCtz1.setCombo((Vector)vResult.get(0));
    COCtz2.setCombo((Vector)vResult.get(1));
    COCtz3.setCombo((Vector)vResult.get(2));
    COCtz1.setComboValue(ctzCode);
    serviceCaller1.setServiceName("publics.Sys_Ctz_Select1");
    vSys_Ctz = serviceCaller1.doService(param);
    // A leading "0" empties the table, so every later lookup returns -1. Otherwise only the
    // leading code is dropped and the columns shift down by one.
    if (String.valueOf(vSys_Ctz.get(0)).equals("0"))
      vSys_Ctz.clear(); // 清空内容
    else
      vSys_Ctz.remove(0); // 删除查询结果代码

    // Example: a date starting with 2024 gives 2024-1911 = 113, which fills all three characters.
    // A result of 5 would become "005", and 99 would become "099".
    String pC_year = String.valueOf(Integer.parseInt(gSys_Data[1].substring(0,4))-1911);
    if (pC_year.length()==1)
      TFYear.setText("00".concat(String.valueOf(String.valueOf(pC_year))));
    else if (pC_year.length()==2)
      TFYear.setText("0".concat(String.valueOf(String.valueOf(pC_year))));
    else
      TFYear.setText(pC_year);
    // Computed once from the table; it is not recomputed later.
    gCtz_Handicap_Code = get_Ctz_Handicap(); // 残疾注记
    // Identity three is usable only while identity two has a value.
    if (COCtz2.getComboValue().equals(""))
      COCtz3.setEnabled(false);
    else
      COCtz3.setEnabled(true);
  }

  //------------------------------------------------------------------------------
    void COCtz1_actionPerformed(ActionEvent e)
  {
    String pCtz_Code;
    int pindex;
    String pOwn_Flg;

    // Only event id 1 is handled; every other id is ignored.
    switch(e.getID())
    {
      case 1:
        // chk_Ctz1 may clear identity one, so the code is read again afterwards, and a cleared or
        // unknown code stops here.
        chk_Ctz1(String.valueOf(COCtz1.getComboValue()));
        pCtz_Code = String.valueOf(COCtz1.getComboValue());
        if (pCtz_Code.equals(""))
          return;
        pindex = get_Ctz_index(pCtz_Code);
        if (pindex < 0)
          return;
        // A row with column 14 = "Y" cannot keep a card number: any typed number is cleared with a
        // message, and HaveShowed is set.
        pOwn_Flg = String.valueOf(((Vector)vSys_Ctz.get(14)).get(pindex));
        if (pOwn_Flg.equals("Y"))
        {
          HaveShowed = true;
          if (!TFCard_No.getText().equals(""))
          {
            JOptionPane.showMessageDialog(this,"自费身份不需卡号");
            TFCard_No.setText("");
          }
          return;
        }

        break;
    }
  }
  //------------------------------------------------------------------------------
    void COCtz2_actionPerformed(ActionEvent e)
  {
    // Ids 1 and 512 run the same steps. A blank identity two clears and disables identity three
    // and drops its flag before chk_Ctz2 recomputes the checkbox. Id 2048 puts the default back
    // into identity one if it is blank.
    switch(e.getID())
    {
      case 1:
        if (COCtz2.getComboValue().equals("")) {
          COCtz3.setComboValue("");
          COCtz3.setEnabled(false);
          COCtz3.setRequestFocusEnabled(false);
          Ctz3_Handicap_Flg = false;
        }
        else {
          COCtz3.setEnabled(true);
          COCtz3.setRequestFocusEnabled(true);
        }
        chk_Ctz2("1");
        break;
      case 512:
        if (String.valueOf(COCtz2.getComboValue()).equals("")) {
          COCtz3.setComboValue("");
          COCtz3.setEnabled(false);
          COCtz3.setRequestFocusEnabled(false);
          Ctz3_Handicap_Flg = false;
        }
        else {
          COCtz3.setEnabled(true);
          COCtz3.setRequestFocusEnabled(true);
        }
        chk_Ctz2("1");
        break;
      case 2048:
        if (COCtz1.getComboValue().equals(""))
          COCtz1.setComboValue(ctzCode);
        break;
    }
  }
  //------------------------------------------------------------------------------
  void COCtz2_focusLost(FocusEvent e)
  {
    // Mode "2" shows the duplicate warning only when HaveShowed is false, so repeated focus losses
    // don't show it each time.
    chk_Ctz2("2");
  }
  //------------------------------------------------------------------------------
    void COCtz3_actionPerformed(ActionEvent e)
  {

    // A blank identity three ignores action events; its flag is cleared by the focus-lost check
    // instead.
    String pCtz3_Code = String.valueOf(COCtz3.getComboValue());
    if (pCtz3_Code.equals(""))
      return;
    switch(e.getID())
    {
      case 1:
        chk_Ctz3("1");
        break;
      case 512:
        chk_Ctz3("1");
        break;
    }
  }
  //------------------------------------------------------------------------------------------
   void COCtz3_focusLost(FocusEvent e)
  {
    chk_Ctz3("2");
  }
   //------------------------------------------------------------------------------
   // 依身份代码设定残障注记；身份二、三，代码不能相同，应给予警告。
   //------------------------------------------------------------------------------------------
   private boolean chk_Ctz2(String ptype)
   {
     String pHandicap_Flg = "";
     int pindex = 0;
     String pCtz2_Code = String.valueOf(COCtz2.getComboValue());
     String pCtz3_Code = String.valueOf(COCtz3.getComboValue());
     if (pCtz2_Code.equals(""))
     {
       Ctz2_Handicap_Flg = false;
       if (!Ctz3_Handicap_Flg)
       {
         CHHandicap_Flg.setValue("N");
       }
       return true;
     }

     if (pCtz2_Code.equals(pCtz3_Code))
     {
       if (ptype.equals("1"))
       {
         JOptionPane.showMessageDialog(this, "身份二和叁不可重覆");
         COCtz2.setComboValue("");
         COCtz2.requestFocus();
       }
       else if (ptype.equals("2"))
       {
         if (!HaveShowed)
         {
           HaveShowed = true;
           JOptionPane.showMessageDialog(this, "身份二和叁不可重覆");
           COCtz2.setComboValue("");
           COCtz2.requestFocus();
         }
         else
           HaveShowed = false;
       }
       return false;
     }

     pindex = get_Ctz_index(pCtz2_Code);
     if (pindex<0)
       return true;
     pHandicap_Flg = String.valueOf(((Vector)vSys_Ctz.get(13)).get(pindex));
     if (pHandicap_Flg.equals("Y"))
     {
       Ctz2_Handicap_Flg = true;
       CHHandicap_Flg.setValue("Y");
     }
     else
     {
       Ctz2_Handicap_Flg = false;
       if (!Ctz3_Handicap_Flg)
       {
         CHHandicap_Flg.setValue("N");
       }
     }
     return true;
  }
  //----------------------------------------------
  private boolean chk_Ctz3(String ptype)
  {
    String pHandicap_Flg = "";
    int pindex = 0;
    String pCtz2_Code = String.valueOf(COCtz2.getComboValue());
    String pCtz3_Code = String.valueOf(COCtz3.getComboValue());
    if (pCtz3_Code.equals(""))
    {
      Ctz3_Handicap_Flg = false;
      if (!Ctz2_Handicap_Flg)
      {
        CHHandicap_Flg.setValue("N");
      }
      return true;
    }

    if (pCtz2_Code.equals(pCtz3_Code))
    {
      if (ptype.equals("1"))
      {
        JOptionPane.showMessageDialog(this, "身份二和叁不可重覆");
        COCtz3.setComboValue("");
        Ctz3_Handicap_Flg = false;
        COCtz3.requestFocus();
      }
      else if (ptype.equals("2"))
      {
        if (!HaveShowed)
        {
          HaveShowed = true;
          JOptionPane.showMessageDialog(this, "身份二和叁不可重覆");
          COCtz3.setComboValue("");
          Ctz3_Handicap_Flg = false;
          COCtz3.requestFocus();
        }
        else
          HaveShowed = false;
      }
      return false;
    }

    pindex = get_Ctz_index(pCtz3_Code);
    if (pindex<0)
      return true;
    pHandicap_Flg = String.valueOf(((Vector)vSys_Ctz.get(13)).get(pindex));
    if (pHandicap_Flg.equals("Y"))
    {
      Ctz3_Handicap_Flg = true;
      CHHandicap_Flg.setValue("Y");
    }
    else
    {
      Ctz3_Handicap_Flg = false;
      if (!Ctz2_Handicap_Flg)
      {
        CHHandicap_Flg.setValue("N");
      }
    }
    return true;
  }

  //------------------------------------------------------------------------------
  private void chk_Ctz1(String pCtz1_Code)
  {
    String pCopayment_Code = "";
    Get_Err="0"; // 异常中断标志
    if (pCtz1_Code.trim().equals(""))
      return;
    int pindex = get_Ctz_index(pCtz1_Code);
    if (pindex < 0)
      return;
    pCopayment_Code = String.valueOf(((Vector)vSys_Ctz.get(7)).get(pindex));
    if (pCopayment_Code.equals("001"))
    {
      Vector vctData = new Vector();
      vctData.add(gIDNO);
      vctData.add(gAdm_Date);
      Vector vctSerCard = serviceCaller2.doService(vctData);
      // The service reply needs at least two elements; the last must be "0" to pass. On failure,
      // the element before it is shown as the message: for example ["text","1"] shows "text" and
      // sets Get_Err to "1".
      if (vctSerCard.size() < 2) {
        Get_Err = "1";
        COCtz1.setComboValue("");
        JOptionPane.showMessageDialog(null, "检核错误");
        return;
      } else {
        if (!"0".equals(vctSerCard.get(vctSerCard.size() - 1))) {
          Get_Err = "1";
          COCtz1.setComboValue("");
          JOptionPane.showMessageDialog(null, (String) vctSerCard.get(vctSerCard.size() - 2));
          return;
        }
      }
    }
    else if (pCopayment_Code.equals("006"))
    {
      String ptmpstr = TFCard_No.getText().trim();
      // An empty card number is filled with "06" silently. Any other value asks first: Yes
      // replaces it and sets Get_Err to "2", No clears identity one.
      if (ptmpstr.equals(""))
        TFCard_No.setText("06");
      else if (!ptmpstr.equals("06"))
      {
        if (JOptionPane.showConfirmDialog(this,
                                          "所输入的资料，其卡号必须为" + "06。是否要修改?",
                                          "讯息", JOptionPane.YES_NO_OPTION) ==
            JOptionPane.YES_OPTION)
        {
          Get_Err = "2";
          TFCard_No.setText("06");
        }
        else
          COCtz1.setComboValue("");
      }
    }
    else if (pCopayment_Code.equals("902"))
    {
      if (gAge.equals(""))
        return;
      else if (Integer.parseInt(gAge) > 3)
      {
        JOptionPane.showMessageDialog(this,"所输入的资料中，病患年龄必须小於叁岁");
        Get_Err = "3";
        COCtz1.setComboValue("");
        return;
      }
    }
  }
  //------------------------------------------------------------------------------
  /// 外部参数设定
  public void set_Param_Value(String pMr_No, String pAge,
                              String pIDNO,String pAdm_Date,String pCase_No
                              )
  {
    gMr_No = pMr_No;
    gAge = pAge;
    gIDNO = pIDNO;
    gCase_No=pCase_No;
    gAdm_Date=pAdm_Date;
  }
  //------------------------------------------------------------------------------
    void TFYear_actionPerformed(ActionEvent e)
  {
    // Enter on the year moves focus to the card number only when the year passes.
    if (chk_TFYear())
    {
      TFCard_No.grabFocus();
    }
  }
 //------------------------------------------------------------------------------
   void TFYear_focusLost(FocusEvent e)
  {
    chk_TFYear();
  }
   //------------------------------------------------------------------------------
   private boolean chk_TFYear()
   {
     String pInput_Year = TFYear.getText().trim();
     int pSys_ChnYear = 0;
     if (pInput_Year.equals(""))
       return true;
     if (pInput_Year.length()==1)
       TFYear.setText("00".concat(String.valueOf(String.valueOf(pInput_Year))));
     else if (pInput_Year.length()==2)
       TFYear.setText("0".concat(String.valueOf(String.valueOf(pInput_Year))));
     pInput_Year = TFYear.getText().trim();
     pSys_ChnYear = Integer.parseInt(gSys_Data[1].substring(0,4))-1911;
     if (str_proc.IsNum_Check(pInput_Year).equals("1") && pInput_Year.indexOf('.') < 0)
     {
       if (Integer.parseInt(pInput_Year) == pSys_ChnYear
           || Integer.parseInt(pInput_Year) == pSys_ChnYear-1)
         return true;
       else {
         HaveShowed = true;
         JOptionPane.showMessageDialog(this, "年度只可为今年或去年");
         return false;
       }
     }
     else
     {
       HaveShowed = true;
       JOptionPane.showMessageDialog(this, "年度只可为今年或去年");
       return false;
     }
   }
   //------------------------------------------------------------------------------
   public boolean Chk_CardNo_Action()
   {
     String Card_No="";
     Msg="";
     if (!TFCard_No.getText().trim().equals(""))
     {
       TFCard_No.setText(TFCard_No.getText().trim().toUpperCase());
       Card_No = TFCard_No.getText().trim();
       if (Card_No.equals("06") &&
           !COCtz1.getComboValue().equals("C006"))
       {
         Msg="身分错误";
         COCtz1.requestFocus();
         JOptionPane.showMessageDialog(this,"身分错误");
         COCtz1.setComboValue("C006");
         return false;
       }
       if (!chk_Card_No())
       {
         return false;
       }
     }
     return true;
    }
     //------------------------------------------------------------------------------
   private boolean chk_Card_No()
   {
     String pCard_No = TFCard_No.getText().trim().toUpperCase();
     String pOwn_Flg = "";
     int pindex = 0;
     if (pCard_No.equals(""))
       return true;
     String pCtz_Code = String.valueOf(COCtz1.getComboValue());
     if (pCtz_Code.equals(""))
       return true;
     pindex = get_Ctz_index(pCtz_Code);
     pOwn_Flg = pindex < 0 ? "" : String.valueOf(((Vector)vSys_Ctz.get(14)).get(pindex));
     if (pOwn_Flg.equals("Y"))
     {
       HaveShowed = true;
       Msg="自费身份不需卡号";
       TFCard_No.setText("");
       JOptionPane.showMessageDialog(this,"自费身份不需卡号");
       TFCard_No.requestFocus();
       return false;
     }
     Vector param = new Vector();
     param.add(gMr_No);
     param.add(gCase_No);
     param.add(TFYear.getText().trim());
     param.add(TFCard_No.getText().trim().toUpperCase());
     serviceCaller1.setServiceName("publics.f_vldcard");
     Vector vResult = serviceCaller1.doService(param);
     String pResult_Code = String.valueOf(vResult.get(0));
     if (!pResult_Code.equals("0"))
     {
       String perr_msg = String.valueOf(vResult.get(1));
       HaveShowed = true;
       Msg=perr_msg;
       JOptionPane.showMessageDialog(this, perr_msg);
       TFCard_No.grabFocus();
       TFCard_No.selectAll();
       return false;
     }
     return true;
   }
  //-----------------------------------------------------------
  // 取得残障注记身份
  //-----------------------------------------------------------
  private String get_Ctz_Handicap()
  {
    if (vSys_Ctz.size() < 1)
      return "";
    Vector vHandicap_Flg = (Vector) vSys_Ctz.get(13);
    for (int i = 0; i < vHandicap_Flg.size(); i++)
      if (String.valueOf(vHandicap_Flg.get(i)).equals("Y"))
        return String.valueOf(((Vector) vSys_Ctz.get(1)).get(i));
    return "";
  }

  //-----------------------------------------------------------
  // 比较身份
  //-----------------------------------------------------------
  private int get_Ctz_index(String pCtz_Code)
  {
    if (vSys_Ctz.size() < 1)
      return -1;
    Vector vCtz_Code = (Vector)vSys_Ctz.get(1);
    for (int i = 0; i < vCtz_Code.size(); i++)
      if (String.valueOf(vCtz_Code.get(i)).equals(pCtz_Code))
        return i;
    return -1;
  }
  //------------------------------------------------------------------------------
   void CHHandicap_Flg_mouseClicked(MouseEvent e) {
     String pCtz_Code = "";
     pCtz_Code = String.valueOf(COCtz2.getComboValue());
     int pindex = 0;
     String pHandicap_Flg = "";

     if (String.valueOf(CHHandicap_Flg.getValue()).equals("Y"))
     {
       // 检查所选身份是否有残障注记
       if (!pCtz_Code.equals(""))
       {
         pindex = get_Ctz_index(pCtz_Code);
         pHandicap_Flg = pindex < 0 ? "" : String.valueOf(((Vector)vSys_Ctz.get(13)).get(pindex));
         if (pHandicap_Flg.equals("Y"))
           return;
         else
         {
           // 第二身份不是残障注记，检查第三身份记否为残障注记
           pCtz_Code = String.valueOf(COCtz3.getComboValue());
           if (!pCtz_Code.equals(""))
           {
             pindex = get_Ctz_index(pCtz_Code);
             pHandicap_Flg = pindex < 0 ? "" : String.valueOf(((Vector)vSys_Ctz.get(13)).get(pindex));
             if (pHandicap_Flg.equals("Y"))
               return;
             else
             { // 第二、三身份不是残障注记
               JOptionPane.showMessageDialog(this,"身份二或叁需至少有一个的残障注记为'Y'");
               COCtz2.requestFocus();
               return;
             }
           }
           else
           {
             COCtz3.setComboValue(gCtz_Handicap_Code);
             Ctz3_Handicap_Flg = true;
           }
         }
       }
       else
       {
         COCtz2.setComboValue(gCtz_Handicap_Code);
         Ctz2_Handicap_Flg = true;
         COCtz3.setEditable(true);
         COCtz3.setEnabled(true);
         COCtz3.setRequestFocusEnabled(true);
       }
   }
   else
   {
     String pCtz_Code2 = String.valueOf(COCtz2.getComboValue());
     String pCtz_Code3 = String.valueOf(COCtz3.getComboValue());
     if (pCtz_Code2.equals(gCtz_Handicap_Code))
       {
       COCtz2.setComboValue("");
       COCtz3.setComboValue("");
       COCtz3.setEditable(false);
       COCtz3.setEnabled(false);
       COCtz3.setRequestFocusEnabled(false);
       Ctz2_Handicap_Flg = false;
       Ctz3_Handicap_Flg = false;
     }
     else if (pCtz_Code3.equals(gCtz_Handicap_Code))
     {
       COCtz3.setComboValue("");
       Ctz3_Handicap_Flg = false;
     }
   }
 }
   //------------------------------------------------------------------------------
  public boolean Check_SysCtz_Data()
  {
    Vector vResult = new Vector();

    // 年度
    if (!chk_TFYear())
      return false;
    // 卡号
    if (!chk_Card_No())
      return false;
    return true;
  }
  //------------------------------------------------------------------------------
  public String Get_ErrMsg()
  {
    return Msg;
  }
  //------------------------------------------------------------------------------
    void TFCard_No_actionPerformed(ActionEvent e)
  {
    // Enter on the card number runs the full check, including the "06" rule; the boolean result is
    // not used.
    Chk_CardNo_Action();
  }
  //------------------------------------------------------------------------------
  public static void setCtzCode(String ctzCode) {
    SysCtz_M.ctzCode = ctzCode;
  }
  //------------------------------------------------------------------------------
  public static String getCtzCode() {
    return ctzCode;
  }
  }
