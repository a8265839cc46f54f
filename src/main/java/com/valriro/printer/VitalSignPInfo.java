/*
 * Gathers vital-sign chart data for one case and turns it into a printable pane. getPObjInfo calls
 * three services in order: an init call for temperature-kind codes, a select call for the
 * examination dates, and a draw call for the measured series, condition codes, kind codes and
 * movement text. The results are stored in a new instance through its setters. getPrintObject
 * later builds a VitalSign_Pane from these fields, so it depends on getPObjInfo having filled
 * them.
 */
package com.valriro.printer;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.ui.VitalSign_Pane;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import publics.Comm_System;

public class VitalSignPInfo extends PObjInfo implements Serializable {
  protected Vector PtMoveCate;
  protected Vector dataContent;
  protected Hashtable pointSymbol;
  protected Vector pointSymbolData;
  protected Vector spcCondData;
  protected String[] xLabel;
  public VitalSignPInfo() {
    setFlexible(true);
  }
  public Vector getDataContent(){
    return dataContent;
  }

  /**
   * All three service calls use the Hosp_Area argument. When no main data comes back, the returned object has every data field null.
   */
  public static PObjInfo getPObjInfo(String Hosp_Area, String AdmType, String CaseNo,String StartDate, String EndDate){
    VitalSignPInfo vi=new VitalSignPInfo();
    Hashtable hTmperKind=new Hashtable();
    ServiceCaller sCaller = new ServiceCaller();
    Vector MainData = new Vector();
    Vector QuData = new Vector();
    Vector SendInfo = new Vector();
    String[] sa = { Hosp_Area };
    SendInfo.add(sa);
    sCaller.setServiceName("sum.SUM_VitalSign_Init");
    Vector VgetN = sCaller.doService(SendInfo);
    // Element 3 holds column vectors. Row i of column 0 is mapped to row i of column 2, and that
    // table becomes the point-symbol lookup.
    Vector TemperatureKind = (Vector) VgetN.get(3);
    if (! ( (Vector) TemperatureKind.get(0)).isEmpty()) {
      for (int i = 0; i < ( (Vector) TemperatureKind.get(0)).size(); i++) {
        hTmperKind.put( ( (Vector) TemperatureKind.get(0)).get(i),
                       ( (Vector) TemperatureKind.get(2)).get(i));
      }
    }
    System.out.println("hTmperKind = " + hTmperKind);
    QuData.clear();
    String[] TmpData = {
        Hosp_Area, AdmType, CaseNo};
      System.out.println(Hosp_Area + "," +
                         AdmType + "," + CaseNo);
      QuData.add(TmpData);
      sCaller.setServiceName("sum.SUM_VitalSignGD_Select");
      VgetN = sCaller.doService(QuData);
    // The first element of the select result is dropped. The remaining first vector is then used
    // as the list of date strings.
    VgetN.remove(0);
    MainData=VgetN;

    if (! MainData.isEmpty()) {
      Vector Respire = new Vector();
      Vector Pulse = new Vector();
      Vector Temperature = new Vector();
      Vector PtMoveCate=new Vector();
      Vector tempFlg = (Vector) MainData.get(0);
      // The clone lets the date filter below remove entries without changing MainData's own
      // vector.
      Vector ExamineDate = (Vector) ( (Vector) MainData.get(0)).clone();

      Vector QuData2 = new Vector();
      System.out.println(
          Hosp_Area + "," + AdmType + "," + CaseNo + "," +
          StartDate + "," + EndDate);
      QuData2.add(new String[] {
                  Hosp_Area, AdmType, CaseNo, StartDate, EndDate});
      sCaller.setServiceName("sum.SUM_VitalSignDraw_Select");
      Vector pvtTempV = sCaller.doService(QuData2);

      // Dates are compared as integers, so the arguments and each date must be numeric strings, or
      // parseInt throws. The labels below also need the last four characters to be month then day.
      int intStartDate=Integer.parseInt(StartDate);
      int intEndDate=Integer.parseInt(EndDate);

      // 去掉不在起止日期范围内的日期
      for(int i=ExamineDate.size()-1;i>=0;i--){
        if(Integer.parseInt((String)ExamineDate.elementAt(i))<intStartDate||
           Integer.parseInt((String)ExamineDate.elementAt(i))>intEndDate)
                   ExamineDate.removeElementAt(i);
      }

      // 每天占6格
      int DataSize = ExamineDate.size() * 6 > 43 ? ExamineDate.size() * 6 : 43;
            String[] DateText = new String[DataSize];
            String tmpS = "";
            for (int i = 0; i < DateText.length; i++) {
              DateText[i] = "";
            }
            // Slot 0 keeps this notice only when no date is left in range. Otherwise the first
            // date's label overwrites it.
            DateText[0] = "???\n无资料或者\n暂存资料\n将不会显示于表格中";
            for (int i = 0; i < ExamineDate.size(); i++) {
              tmpS = (String) ExamineDate.get(i);
              // A day's first slot shows its month/day from the last four characters, and the next
              // five slots hold the remaining tick labels.
              DateText[i * 6] = tmpS.substring(tmpS.length() - 4,
                  tmpS.length() - 2) + "/" +
                  tmpS.substring(tmpS.length() - 2, tmpS.length()) + "\n" +
                  "4" + "\n . \n ";
              DateText[i * 6 + 1] = ".\n8\n";
              DateText[i * 6 + 2] = ".\n12\n";
              DateText[i * 6 + 3] = ".\n4\n";
              DateText[i * 6 + 4] = ".\n8\n";
              DateText[i * 6 + 5] = ".\n12\n";

            }
            // Columns 5, 4 and 3 are stored as respiration, pulse and temperature in that order,
            // so dataContent index 0 is respiration.
            Respire = (Vector) pvtTempV.get(5);
            Pulse = (Vector) pvtTempV.get(4);
            Temperature = (Vector) pvtTempV.get(3);
    Vector v=new Vector();
    v.add(Respire);
    v.add(Pulse);
    v.add(Temperature);

    Vector SpcCondCode = (Vector) pvtTempV.get(1);
    Vector TmptrKindCode = (Vector) pvtTempV.get(2);
    String a1="";
    String a2="";
    // Columns 9 and 10 are joined row by row with a space, a null counts as empty, and the result
    // is trimmed. For example, "A" and null give "A". The row count comes from column 9.
    for(int i=0;i<((Vector) pvtTempV.get(9)).size();i++){
      if(((Vector) pvtTempV.get(9)).get(i)!=null)
            a1=((Vector) pvtTempV.get(9)).get(i).toString();
      else
            a1="";
      if(((Vector) pvtTempV.get(10)).get(i)!=null)
            a2=((Vector) pvtTempV.get(10)).get(i).toString();
      else
            a2="";
      PtMoveCate.add((a1+" "+a2).trim());
    }
    vi.setXLabel(DateText);
    vi.setDataContent(v);
    vi.setSpcCondData(SpcCondCode);
    vi.setPointSymbolData(TmptrKindCode);
    vi.setPointSymbol(hTmperKind);
    vi.setPtMoveCate(PtMoveCate);

            return vi;
    }
    return vi;
  }
  public Hashtable getPointSymbol(){
    return pointSymbol;
  }
  public Vector getPointSymbolData(){
    return pointSymbolData;
  }
  /**
   * This needs dataContent to be set, which getPObjInfo does only when main data exists. The clone
   * keeps remove(0) from dropping respiration out of the stored vector, so the pane receives pulse
   * then temperature.
   */
  public PrintObject getPrintObject(){
    Vector v=(Vector)dataContent.clone();
    v.remove(0);
    VitalSign_Pane vp=new VitalSign_Pane(v,xLabel);
    vp.setPointSymbolData(pointSymbolData);
    vp.setPointSymbolCode(pointSymbol);
    vp.setSpcCondData(spcCondData);
    vp.setPtMoveCate(PtMoveCate);
    vp.setLocation(getLocation());
    vp.setSpareCount(8);
    // These arrays each have two entries, one for each of the two series left after respiration is
    // removed.
    vp.setPointEdge(new String[] {"脉搏","体温"});
    vp.setDataColor(new Color[] {Color.red,Color.blue});
    vp.setInterval(new String[] {"20,180","34,42"});
    vp.setRIndex(-1);
    vp.setPIndex(0);
    vp.setdashIndex(1);
    vp.setToPrint(true);
    return vp;
  }
  public Vector getPtMoveCate(){
    return PtMoveCate;
  }
  public Vector getSpcCondData(){
    return spcCondData;
  }
  public String[] getXLabel(){
    return xLabel;
  }
  public static void main(String[] args) {
    // Runs a sample fetch and discards the result.
    getPObjInfo("HIS","I","050116000023","20050117","20050117");
  }
  public void setDataContent(Vector dataContent) {
    this.dataContent = dataContent;
  }

  public void setPointSymbol(Hashtable pointSymbol) {
    this.pointSymbol = pointSymbol;
  }

  public void setPointSymbolData(Vector pointSymbolData) {
    this.pointSymbolData = pointSymbolData;
  }

  public void setPtMoveCate(Vector PtMoveCate) {
    this.PtMoveCate = PtMoveCate;
  }

  public void setSpcCondData(Vector spcCondData) {
    this.spcCondData = spcCondData;
  }

  public void setXLabel(String[] xLabel) {
    this.xLabel = xLabel;
  }
}
