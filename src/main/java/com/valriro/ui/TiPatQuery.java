/*
 * Same lookup flow as the psy button but against sum.SUM_EMRViewerFindPat_S, with dialog text in
 * traditional characters. The birthday comes back in the ROC calendar, so the age is computed from
 * a converted Western-year copy while sPatBrithday keeps the ROC form. Multiple matches still go
 * through PSY_PatData_Q.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.Date.Date_Proc;
import com.valriro.util.String.String_Proc;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TiPatQuery extends TiButton 
{
    //***********************
    //***界面有关的变量
    //***********************
    public Component cname = null;
    //病人Brithday
    public String sPatBrithday = "";
    public String sPatIdNo = "";
    //病人姓名
    public String sPatChnName = "";
    public String sPatSex = "";
    public String sPatAge = "";
    //在事件(或方法)setMCond中设定查询条件
    String mcond = "";
    //*************************************************************

    public TiPatQuery(Component cname) {
        this.cname = cname;
    }
    void this_actionPerformed() {

    }
    public void setActEvent() {
        //***服务调用***
        Vector objVec_in = new Vector();
        objVec_in.add(this.mcond); //查询条件
        Vector objService = new ServiceCaller("sum.SUM_EMRViewerFindPat_S").
                            doService(objVec_in);

        // Reply code "0" clears every patient field so values from an earlier lookup are not left
        // behind.
        if (String.valueOf(objService.get(0)).trim().equals("0")) //查无此人
        {
          JOptionPane.showConfirmDialog(this.cname, "查無資料!",
                                        "訊息", JOptionPane.DEFAULT_OPTION);
          sPatIdNo = "";
          sPatChnName = "";
          sPatSex = "";
          sPatAge = "";
          sPatBrithday = "";

        }else if (String.valueOf(objService.get(0)).trim().equals("1")) {
            // Elements 1 to 4 carry ID, name, sex and birthday as Vectors; only their first entry
            // is read, and a null Vector becomes an empty string.
            sPatIdNo =
                       (Vector) objService.get(1) == null ? "" :
                       String.valueOf(( (Vector) objService.get(1)).get(0)).
                       trim();
            sPatChnName =
                          (Vector) objService.get(2) == null ? "" :
                          String.valueOf(( (Vector) objService.get(2)).get(0)).
                          trim();
            sPatSex =
                      (Vector) objService.get(3) == null ? "" :
                      String.valueOf(( (Vector) objService.get(3)).get(0)).
                      trim();

            sPatBrithday =
                           (Vector) objService.get(4) == null ? "" :
                           new String_Proc().Discard_Str(String.valueOf(( (
                    Vector) objService.
                    get(4)).
                    get(0)).
                    trim(), "-");

            // 民國 => 西元
            if (this.sPatBrithday.length() >= 7)
            {
                // The first three digits are the ROC year plus 1911 and the next four are kept;
                // for a value starting 075 the year becomes 1986. Characters past index 7 are
                // dropped, and non-digits in the year throw NumberFormatException.
                String sEBrithday = String.valueOf(
                new StringBuffer("")
                .append(Integer.parseInt(this.sPatBrithday.substring(0, 3)) + 1911)
                .append(this.sPatBrithday.substring(3, 7))

    );

           //計算年齡
           sPatAge = new Date_Proc().CountAge(sEBrithday);
                
            }else{
                // Birthdays shorter than seven characters give no age rather than a wrong one.
                sPatAge = "";
            }
        }else {
            //多笔结果交由PSY_PatData_Q处理
            PSY_PatData_Q patdataq = new PSY_PatData_Q(objService);
            sPatIdNo = patdataq.pvtPatIdNo;
            sPatChnName = patdataq.pvtPatName;
            sPatSex = patdataq.pvtPatSex;
            sPatAge = patdataq.pvtPatAge;
            sPatBrithday = patdataq.pvtPatBrithday;

        }
    }

    public void setMCond(String mcond) {
        this.mcond = mcond;
    }

}
