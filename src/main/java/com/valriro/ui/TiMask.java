/*
 * A masked Swing text field that checks its trimmed text against one of several checksum rules
 * when it loses focus or when Enter is released. setDataCheck picks the rule and installs a digit
 * mask of the matching length. this_focusLost then runs IdCheck, CompanyIdCheck or CreditIdCheck
 * and stores the outcome in the public IsCheckCorrect flag for callers to read. A failed check
 * shows a warning dialog and pulls focus back, except in the iIdCheck_boolean mode, which only
 * clears the flag. The isShow flag links a failed check to the next focus loss.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JOptionPane;

import publics.Comm_System;

import pv.jfcx.JPVMask;

public class TiMask extends JPVMask {
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Mode codes stored in dataCheck. Codes 0 to 3 line up with the names in TiMaskEditorSupport,
   * while 11 runs the same ID rule as 1 but shows no dialog.
   */
  final  int iNoCheck = 0;
  final  int iIdCheck = 1;
  final  int iCompanyIdCheck = 2;
  final  int iCreditIdCheck = 3;
  final int iIdCheck_boolean = 11;

  /**
   * Defaults to no check, so a newly built field accepts any text.
   */
  private int dataCheck = iNoCheck;
  /**
   * Set after a failed check that shows a dialog, so the next focus loss (focus leaving for the
   * dialog) only clears the flag and does not check again.
   */
  private boolean isShow = false;
  /**
   * Result of the last check. It is left as it is when the text is blank, when the mode has no
   * branch, or when a pending isShow flag is only being cleared.
   */
  public boolean IsCheckCorrect = true;

  public TiMask() {
    try {
      // Exceptions from setup are printed rather than thrown, so construction still completes.
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
	  this.setFont(Comm_System.Font_Style);
    this.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });
    this.setLayout(borderLayout1);
    this.setPromptChar(" ");
    // Releasing Enter runs the same validation as leaving the field.
    this.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
  }

  void this_focusLost(FocusEvent e) {
    // Blank input skips validation entirely and leaves IsCheckCorrect unchanged.
    if (this.getText().trim().equals(""))
      return;
    // If a dialog was just shown, this call is the focus loss that the dialog caused, so the else
    // branch only resets isShow and does not check again.
    if(this.isShow == false){
       if(dataCheck ==iNoCheck) //不做验证 直接返回
           IsCheckCorrect = true;
       else if(dataCheck == iIdCheck || dataCheck== iIdCheck_boolean){ //身份证验证
     if(!IdCheck(this.getText())){
              // Only the dialog mode sets isShow. The silent mode leaves it false because no
              // dialog takes focus away.
              isShow = (dataCheck == iIdCheck);
          IsCheckCorrect = false;
            if(dataCheck == iIdCheck){
          // Focus is requested both before and after the modal dialog so that it ends up back in
          // this field for correction.
          this.requestFocus();
          JOptionPane.showConfirmDialog(this, "身分证号输入错误!", "讯息",JOptionPane.DEFAULT_OPTION);
          this.requestFocus();
            }
          return;
       }
       else
         IsCheckCorrect = true;
     }
     else if(dataCheck == iCompanyIdCheck){ //统一编号验证
       if(!CompanyIdCheck(this.getText())){
         isShow = true;
         IsCheckCorrect = false;
         this.requestFocus();
         JOptionPane.showConfirmDialog(this, "统一编号输入错误!", "讯息",JOptionPane.DEFAULT_OPTION);
         this.requestFocus();
       }
       else
         IsCheckCorrect = true;
     }
     else if(dataCheck == iCreditIdCheck){ //信用卡卡号验证
       if(!CreditIdCheck(this.getText())){
         isShow = true;
         IsCheckCorrect = false;
         this.requestFocus();
         JOptionPane.showConfirmDialog(this, "信用卡卡号输入错误!", "讯息",JOptionPane.DEFAULT_OPTION);
         this.requestFocus();
       }
       else
         IsCheckCorrect = true;
     }
    }
    else{
      isShow = false;
    }
  }

  public int getDataCheck() {
    return dataCheck;
  }

  /**
   * Stores the mode and installs a mask whose length matches what the check needs: 10 for the ID,
   * 8 for the company number, 16 for the card number. Modes without a case, including iNoCheck,
   * keep whatever mask was already set.
   */
  public void setDataCheck(int dataCheck) {
    this.dataCheck = dataCheck;
    switch(dataCheck){
    case iIdCheck: this.setMask("^#########");
      break;
    case iCompanyIdCheck: this.setMask("########");
      break;
    case iCreditIdCheck: this.setMask("################");
      break;
    case iIdCheck_boolean: this.setMask("^#########");
      break;
    }
  }

  /**
   * Accepts exactly ten characters: a letter that the table below turns into a two-digit code,
   * then '1' or '2', then eight more digits. The code's tens digit counts once and its units digit
   * nine times. The next nine digits are weighted 8,7,6,5,4,3,2,1,1, and the total must be a
   * multiple of 10. Example: A123456789 gives code 10, so 1+0*9=1, plus
   * 8+14+18+20+20+18+14+8+9=129, for a total of 130, which passes.
   */
  private boolean IdCheck(String Id){
    //character 对应的码是加10
    //例如:A对应的码是10 B对应的码是11
    if(Id.length()!=10) return false;
    char m[] = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    String errstring = "";
    char id1 = Character.toUpperCase(Id.charAt(0));//第一码
    String id2=Id.substring(1,2);//第2码
    String id3=Id.substring(2,3);//第3码
    String id4=Id.substring(3,4);//第4码
    String id5=Id.substring(4,5);//第5码
    String id6=Id.substring(5,6);//第6码
    String id7=Id.substring(6,7);//第7码
    String id8=Id.substring(7,8);//第8码
    String id9=Id.substring(8,9);//第9码
    String id10=Id.substring(9,10);//第10码
    // The letter was uppercased first, so a lowercase letter still matches the sorted A to Z
    // array. A non-letter gets a negative index from binarySearch and falls through to return
    // false.
    int index = Arrays.binarySearch(m,id1);
    int i=0;
    if(index==0) i = 10;
    else if(index==1) i = 11;
    else if(index==2) i = 12;
    else if(index==3) i = 13;
    else if(index==4) i = 14;
    else if(index==5) i = 15;
    else if(index==6) i = 16;
    else if(index==7) i = 17;
    else if(index==8) i = 34;
    else if(index==9) i = 18;
    else if(index==10) i = 19;
    else if(index==11) i = 20;
    else if(index==12) i = 21;
    else if(index==13) i = 22;
    else if(index==14) i = 35;
    else if(index==15) i = 23;
    else if(index==16) i = 24;
    else if(index==17) i = 25;
    else if(index==18) i = 26;
    else if(index==19) i = 27;
    else if(index==20) i = 28;
    else if(index==21) i = 29;
    else if(index==22) i = 32;
    else if(index==23) i = 30;
    else if(index==24) i = 31;
    else if(index==25) i = 33;
    else return false;

    if (!id2.equalsIgnoreCase("1") && !id2.equalsIgnoreCase("2")) //第2码为1或2
      return false;

    // Any non-digit in positions 3 to 10 makes parseInt throw, and the catch reports that as
    // invalid.
    try{
      String o = Integer.toString(i);
      String id11 = o.substring(0,1);//第11码
      String id12 = o.substring(1,2);//第12码
      int val1 = Integer.parseInt(id11)+Integer.parseInt(id12)*9;

      int val2 = Integer.parseInt(id2)*8 + Integer.parseInt(id3)*7
                   +Integer.parseInt(id4)*6 + Integer.parseInt(id5)*5
                   +Integer.parseInt(id6)*4 + Integer.parseInt(id7)*3
                   +Integer.parseInt(id8)*2 + Integer.parseInt(id9)
                   +Integer.parseInt(id10);

      int val = (val1+val2) % 10;
      if(val == 0) return true;
      else return false;
    } catch(Exception e){
      return false;
    }
  }

  /**
  *<br>Function: 验证统一编号的合法性
  *<br>Parameter:
  *<br>@param CId 统一编号
  *<br>@return boolean 返回验证结果
  */
  private boolean CompanyIdCheck(String CId){
    // Weights 1,2,1,2,1,2,4,1 are applied digit by digit. Each product is padded to two characters
    // and its two digits are added, so 2*8=16 contributes 1+6. The number passes when the sum of
    // all these digits is a multiple of 10. A non-digit makes parseInt throw, which returns false.
    if (CId.length() != 8) return false;

    try{
      String CId7 = CId.substring(6,7);//第7码
      int a1 =Integer.parseInt(CId.substring(0,1));
      int a2 =Integer.parseInt(CId.substring(2,3));
      int a3 =Integer.parseInt(CId.substring(4,5));
      int a4 =Integer.parseInt(CId.substring(7,8));

      String c1 = Integer.toString(2*Integer.parseInt(CId.substring(1,2)));
      if(c1.length()==1) c1 = "0"+String.valueOf(c1);

      String c2 = Integer.toString(2*Integer.parseInt(CId.substring(3,4)));
      if(c2.length()==1) c2 = "0"+String.valueOf(c2);

      String c3 = Integer.toString(2*Integer.parseInt(CId.substring(5,6)));
      if(c3.length()==1) c3 = "0"+String.valueOf(c3);

      String c4 = Integer.toString(4*Integer.parseInt(CId.substring(6,7)));
      if(c4.length()==1) c4 = "0"+String.valueOf(c4);

      int b1 = Integer.parseInt(c1.substring(0,1));
      int b2 = Integer.parseInt(c2.substring(0,1));
      int b3 = Integer.parseInt(c3.substring(0,1));
      int b4 = Integer.parseInt(c4.substring(0,1));

      int e1 = Integer.parseInt(c1.substring(1,2));
      int e2 = Integer.parseInt(c2.substring(1,2));
      int e3 = Integer.parseInt(c3.substring(1,2));
      int e4 = Integer.parseInt(c4.substring(1,2));

      int v = (a1 + b1 + e1 + a2 + b2 + e2 + a3 + b3 + e3 + a4 + b4 + e4) % 10;
      if (v == 0) return true;
      // With 7 in the seventh place, 4*7=28 contributes 2+8=10. This second pass replaces that 10
      // with 1+0=1, which lowers the sum by 9, so a number whose first sum ends in 9 also passes.
      if ("7".equals(CId7) && v != 0){
        String b5 = Integer.toString(b4+e4);
        if(b5.length()==1) b5 = "0"+String.valueOf(b5);

        int e5 = Integer.parseInt(b5.substring(0,1));
        int f5 = Integer.parseInt(b5.substring(1,2));
        v = (a1 + b1 + e1 + a2 + b2 + e2 + a3 + b3 + e3 + a4 + e5 + f5) % 10;
        if (v == 0) return true;
      }
      return false;
    }catch(Exception e){
      return false;
    }
  }

  /**
  *<br>Function: 验证信用卡号的合法性
  *<br>Parameter:
  *<br>@param sCredit 信用卡号
  *<br>@return boolean 返回验证结果
  */
  private boolean CreditIdCheck(String sCredit){
    try
    {
      // Text that Float.parseFloat cannot read is rejected before the digit loops run.
      Float.parseFloat(sCredit);
    }
    catch(Exception e){
       return false;
    }

    int icount = 0;//进位求和
    int itemp = 0;
    // Both branches double every second digit counting left from the last one and subtract 9 from
    // doubles above 9. With 15 digits those are the odd indexes, with 16 the even ones. Example:
    // 4111111111111111 doubles index 0 to 8 and seven more 1s to 2 each, so 8+14 plus eight
    // undoubled 1s gives 30, which passes.
    if(sCredit.length()==15){
      for(int i=0;i<15;i++){
        if(i%2==0)
          icount += Integer.parseInt(String.valueOf(sCredit.charAt(i)));
        else{
          itemp = 2*Integer.parseInt(String.valueOf(sCredit.charAt(i)));
          if(itemp>9)
          itemp = itemp - 9;
          icount += itemp;
        }
        }
        if((icount%10) == 0)
          return true;
        else
          return false;
      }
    else if(sCredit.length()==16){
      for(int i=0;i<16;i++){
        if(i%2!=0)
          icount += Integer.parseInt(String.valueOf(sCredit.charAt(i)));
        else{
          itemp = 2*Integer.parseInt(String.valueOf(sCredit.charAt(i)));
          if(itemp>9)
            itemp = itemp - 9;
          icount += itemp;
        }
      }
      if((icount%10) == 0)
        return true;
      else
        return false;
    }
    else
      return false;
  }

  //返回输入值
  public String getText(){
         // Because the text is trimmed here, every caller, including the blank test and the length
         // checks, sees it without leading or trailing spaces.
         String str=super.getText().trim();
       return str;
  }


  void this_keyReleased(KeyEvent e) {
    // this_focusLost never reads its event argument, so it is called here with null.
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
      this_focusLost(null);
  }

  public void setEditable(boolean editable){
    // A read-only field gets a light grey background and an editable one gets white, before the
    // editable state itself is passed on.
    if(!editable)
     this.setBackground(new Color(220,220,220));
    else
     this.setBackground(Color.white);
    super.setEditable(editable);
  }
}
