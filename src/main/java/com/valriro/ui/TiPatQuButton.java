/*
 * Patient lookup button: setMCond stores a query condition, then setActEvent sends it as the
 * single parameter to the psy.PSY_EMRViewerFindPat_S service and fills the public sPat fields from
 * the reply. Callers read those fields after setActEvent returns. A reply code of "0" clears them
 * after a dialog, "1" reads one patient directly, and any other code is handed to PSY_PatData_Q.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.Date.Date_Proc;
import com.valriro.util.String.String_Proc;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TiPatQuButton extends TiButton 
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
    /**
     * Derived from sPatBrithday after a single match, not taken from the service.
     */
    public String sPatAge = "";
    //在事件(或方法)setMCond中设定查询条件
    String mcond = "";
    //*************************************************************

    public TiPatQuButton(Component cname) {
        this.cname = cname;
    }
    void this_actionPerformed() {

    }
    public void setActEvent() {
        //***服务调用***
        Vector objVec_in = new Vector();
        objVec_in.add(this.mcond); //查询条件
        Vector objService = new ServiceCaller("psy.PSY_EMRViewerFindPat_S").
                            doService(objVec_in);

        // Element 0 is the reply code, compared as a trimmed String so numeric or padded values
        // still match.
        if (String.valueOf(objService.get(0)).trim().equals("0")) //查无此人
        {
          JOptionPane.showConfirmDialog(this.cname, "查无资料!",
                                        "讯息", JOptionPane.DEFAULT_OPTION);
          sPatIdNo = "";
          sPatChnName = "";
          sPatSex = "";
          sPatAge = "";
          sPatBrithday = "";

        }else if (String.valueOf(objService.get(0)).trim().equals("1")) {
            // Elements 1 to 4 are Vectors whose first entry holds the ID, name, sex and birthday
            // in that order; a null Vector yields an empty string, an empty one throws.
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

            // The trimmed birthday passes through Discard_Str with "-" before being stored.
            sPatBrithday =
                           (Vector) objService.get(4) == null ? "" :
                           new String_Proc().Discard_Str(String.valueOf(( (
                    Vector) objService.
                    get(4)).
                    get(0)).
                    trim(), "-");


            // Age is computed from the stored birthday, so that field must be set first.
            sPatAge = new Date_Proc().CountAge(this.sPatBrithday);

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
