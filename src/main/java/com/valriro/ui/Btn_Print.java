/*
 * A Swing print button that keeps one print job as parts (info vector, data vector, printer name,
 * method, show flag) and hands it to ServiceCaller.doService under the service name
 * printer.PrintBridge. TranAllDataBtn stores a job that a later click sends; TranAllDataPrint and
 * ActionPrint send at once. combine and combineDoc read a receipt layout through getTxt, merge it
 * with caller data and return a five-element vector in the order TranAllDataBtn and
 * TranAllDataPrint read, so their result can be passed straight to them.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class Btn_Print
    extends JButton {
  Vector chgvec;
  Vector v = new Vector();
  /**
   * Chooses what a click does: true builds a PrinterScreen from the stored job, false calls the
   * print service.
   */
  public boolean ShowPrinter = true;
  public String sbig = "";
  public String sback = "";
  public String sbold = "";
  public String senter = "";
  /**
   * Never set in the shown code; combineDoc puts it at the start of the text it builds.
   */
  public String schina = "";
  PrinterScreen PS;
  getTxt findtxt;
  BorderLayout borderLayout1 = new BorderLayout();
  private Vector vinfo;
  private Vector vdata;
  public String sprinter;
  private String smethod;
  Vector findall = new Vector();

  public Btn_Print() {
    try {
      jbInitBtn();
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The control strings are built from fixed byte arrays with the platform default charset. senter
   * is appended by combineDoc at the end of each row.
   */
  private void jbInitBtn() throws Exception {
    this.setBounds(new Rectangle(133, 46, 81, 28));
    this.setBackground(new Color(177, 243, 230));
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.setText("列  印");
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Btn_actionPerformed(e);
      }
    });
    this.setLayout(borderLayout1);
    byte[] big = {
        0x1c, 0x26, 0x1c, 0x57, 0x57};
    sbig = new String(big);
    byte[] back = {
        0x1c, 0x26, 0x1c, 0x57, 0x31, 0x1c, 0x26, 0x1c, 0x57, 0x46};
    sback = new String(back);
    byte[] enter = {
        13, 10};
    senter = new String(enter);
    byte[] bold = {
        0x0d, 0x0a};
    sbold = new String(bold);
    byte[] change = { 0x1c, 0x26};

    new String(change);

  }

  /**
   * Acts only when vinfo has exactly five elements and vdata is not empty; otherwise it returns
   * without printing or calling anything.
   */
  void Btn_actionPerformed(ActionEvent e) {
    if (ShowPrinter == true) {
      System.out.println(vinfo);
      System.out.println(vdata);
      System.out.println(sprinter);
      System.out.println(smethod);
      if (vinfo.size() == 5 && vdata.size() != 0) {
        PS = new PrinterScreen();
        PS.v1 = vinfo;
        PS.v2 = vdata;
        PS.ptmethod = smethod;
      }
      else {
        System.out.println("无列印资料 or 资料不正确!!");
        return;
      }
    }
    else {
      if (vinfo.size() == 5 && vdata.size() != 0) {
        ServiceCaller caller = new ServiceCaller("printer.PrintBridge");
        // The shared vector is cleared before it is filled, so a previous job's parts are not sent
        // again.
        v.clear();
        v.add(vinfo);
        v.add(vdata);
        v.add(sprinter);
        v.add(smethod);
        caller.doService(v);
      }
      else {
        return;
      }
    }
  }

  /**
   * Sends the stored parts without the size checks that a click applies.
   */
  public void ActionPrint() {
    ServiceCaller caller = new ServiceCaller("printer.PrintBridge");
    v.clear();
    v.add(vinfo);
    v.add(vdata);
    v.add(sprinter);
    v.add(smethod);
    caller.doService(v);
  }

 /**
 * <b>TranAllDataPrint funcion</b><br>
 *
 *
 * @param AllData vinfo, vdata, printer, print method and show flag (T/F)
 *
 */
 public void TranAllDataPrint(Vector AllData) {
    ServiceCaller caller = new ServiceCaller("printer.PrintBridge");
    v.clear();
    v.add((Vector) AllData.get(0));
    v.add((Vector) AllData.get(1));
    v.add(AllData.get(2).toString().trim());
    v.add(AllData.get(3).toString().trim());
    System.out.println("v="+String.valueOf(String.valueOf(v)));
    if (AllData.get(4).toString().equals("T")) {
      ShowPrinter = true;
    }
    else {
      ShowPrinter = false;
    }
    caller.doService(v);
  }

 /**
 * <b>TranAllDataBtn funcion</b><br>
 *
 *
 * @param AllData vinfo, vdata, printer, print method and show flag (T/F)
 *
 */
  public void TranAllDataBtn(Vector AllData) {
    vinfo = (Vector) AllData.get(0);
    vdata = (Vector) AllData.get(1);
    sprinter = AllData.get(2).toString().trim();
    smethod = AllData.get(3).toString().trim();
    if (AllData.get(4).toString().equals("T")) {
      ShowPrinter = true;
    }
    else {
      ShowPrinter = false;
    }
  }

 /**
 * <b>chgVector funcion</b><br>
 *
 *
 * @param aa 暂存变更列印资料
 * @param x  文字型态X轴放大
 * @param y  文字型态Y轴放大
 *
 * - return chgvec
 *
 */
  public Vector chgVector(String aa, int x, int y) {
    chgvec = new Vector();
    chgvec.add(aa);
    chgvec.add(String.valueOf(x));
    chgvec.add(String.valueOf(y));
    return chgvec;
  }

 /**
 * <b>chgVector2 funcion</b><br>
 *
 *
 * @param indata 排板后的列印结果
 *
 * - return result
 *
 */
  public Vector chgVector2(String[] indata) {
    Vector result = new Vector();
    String[] aa = indata;
    for (int i = 0; i < aa.length; i++) {
      result.add(aa[i]);
    }
    return result;
  }

  /**
   * An empty text writes nothing, and an empty path falls back to a fixed default file. The bytes
   * use the platform default charset, the stream is closed in finally and errors are only printed.
   */
  public void StringOuttxt(String PrintString, String filePath) { //输出文件
    if (PrintString.equals("")) {
      return;
    }
    if (filePath.equals("")) {
      filePath = "C:\\printdoc.txt";
    }
    byte[] buf = PrintString.getBytes();
    try {
      OutputStream f1 = new FileOutputStream(filePath);
      try {
        f1.write(buf);
      }
      finally {
        f1.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

   /*
    * Combine the print detail with the receipt format( .txt )
    */
   public Vector combine(String docpath, String user, String docname,
                         String ptname, Vector vdata, Vector vcompare,
                         boolean showpt) {

      String usemethod = "";
      findall = new Vector();
      findtxt = new getTxt(docpath);
      Vector receipt = findtxt.Alldata;
      Vector v1 = new Vector();
      Vector v2 = new Vector();
      v1.add(user);
      v1.add(docname);
      // v1 holds user, document name, "1", then the width and height from row 0; v2 starts with
      // "0" and "12" before the matched rows.
      v1.add("1");
      v2.add("0");
      v2.add("12");

      int ww = 0;
      int hh = 0;
      int w;
      int h;
      for (int i = 0; i < receipt.size(); i++) {
         if (i == 0) {
            Vector aa = (Vector) receipt.get(0);
            ww = Integer.parseInt((aa.get(0)).toString());
            hh = Integer.parseInt((aa.get(1)).toString());
            usemethod = (aa.get(2)).toString();
            v1.add(Integer.toString(ww));
            v1.add(Integer.toString(hh));
            System.out.println(String.valueOf(String.valueOf(new StringBuffer(
                String.valueOf(String.valueOf(ww))).append("---").append(hh))));
         }
         else {
            Vector rdata = (Vector) receipt.get(i);
            for (int j = 0; j < vcompare.size(); j++) {
               if ( (vcompare.get(j)).toString().equals( (rdata.get(0)).toString())) {
                  // Integer division truncates at each step: x 250 with width 1000 gives
                  // 9000000/127 = 70866, then /500 = 141. Height divides by 530 instead.
                  w = (Integer.parseInt((rdata.get(1)).toString()) * ww) * (36) /
                      127 / 500;
                  h = (Integer.parseInt((rdata.get(2)).toString()) * hh) * (36) /
                      127 / 530;
                  System.out.println(String.valueOf(String.valueOf(new StringBuffer(
                      String.valueOf(String.valueOf(w))).append("---").append(
                      h))));
                  rdata.setElementAt( (vdata.get(j)).toString(), 0);
                  rdata.setElementAt(Integer.toString(w), 1);
                  rdata.setElementAt(Integer.toString(h), 2);

                  rdata.remove(3);
                  v2.add(rdata);
               }
            }

         }
      }
      findall.add(v1);
      Vector clude = new Vector();
      clude.add(v2);
      findall.add(clude);
      findall.add(ptname);
      findall.add(usemethod);

      String afd = "";
      if (showpt == true) {
         afd = "T";
      }
      else {
         afd = "F";
      }
      findall.add(afd);

      return findall;
   }

 /**
 * Combine the print detail with the receipt format( .txt ) into one text block
 *
 * - return findall
 *
 */
   public Vector combineDoc(String docpath, String user, String docname,
                         String ptname, Vector adata, Vector acompare,
                         boolean showpt) {
      String usemethod = "";
      findall = new Vector();
      findtxt = new getTxt(docpath);
      Vector receipt = findtxt.Alldata;
      Vector v1 = new Vector();
      Vector v2 = new Vector();
      v1.add(user);
      v1.add(docname);
      v1.add("1");

      Vector aa = (Vector) receipt.get(0);
      int vcol = Integer.parseInt((aa.get(0)).toString());
      int vrow = Integer.parseInt((aa.get(1)).toString());
      String moddoc = (String) aa.get(2);
      v1.add(Integer.toString(vcol));
      v1.add(Integer.toString(vrow));
      findall.add(v1);

      //逐行组出列印字串
      String DataString = "";
      DataString = DataString +
          (schina);
      String colstr = "";
      Vector nowdata;
      String str;
      Vector chkvec;
      int datarow;
      // For each text row, columns without a field get one space and a field fills its width. Once
      // every field on the row is placed, senter ends the row and later columns are not padded.
      // For example, with 10 columns and a 4-wide field at column 3, the row is two spaces, the
      // field, then senter.
      for (int m = 1; m <= vrow; m++) {
         nowdata = new Vector();
         for (int n = 1; n < receipt.size(); n++) {
            chkvec = (Vector) receipt.get(n);
            datarow = Integer.parseInt( (chkvec.get(1)).toString());
            if (datarow == m) {
               nowdata.add(chkvec);
            }
         }
         if (nowdata.size() != 0) {
            System.out.println("现在此行排入的="+String.valueOf(String.valueOf(nowdata)));
            colstr = "";
            Vector dd ;
            for (int x = 1; x <= vcol; x++) { //行(column)
               str = " ";
               for (int n = 0; n < nowdata.size(); n++) {
                  dd = (Vector) nowdata.get(n);
                  if ( (Integer.parseInt( (dd.get(2)).toString())) == x) {
                     System.out.println("抓到的="+String.valueOf(String.valueOf(dd)));
                     int ss = Integer.parseInt( (dd.get(3)).toString());
                     str = modstring( (dd.get(0)).toString(),
                                     Integer.parseInt( (dd.get(3)).toString()), adata, acompare);
                     System.out.println("组回的=");
                     // The field is removed so the empty check below can tell when the row is
                     // done; the break stops the search loop, which is shifted by that removal.
                     nowdata.remove(n);
                     //跳过此栏位占用的宽度, 迴圈本身再加一
                     x += ss - 1;
                     break;
                  }
               }
               colstr = colstr + str;
               if (nowdata.size() == 0) {
                  colstr = colstr +
                      (senter); //nowdata 的数量为0时回车
                  break;
               }
            }
            System.out.println("组好的row="+colstr+" 长度"+colstr.length());

            DataString = DataString + colstr;

         }
         else {
            // A row with no fields still adds senter, so the row count in the layout holds.
            DataString = DataString +
                (senter); //此行无资料时回车
         }
      }
      Vector clude = new Vector();
      clude.add(DataString);
      findall.add(clude);
      findall.add(ptname);
      findall.add(moddoc);

      String afd = "";
      if (showpt == true) {
         afd = "T";
      }
      else {
         afd = "F";
      }
      findall.add(afd);
      return findall;
   }
   /**
    * Uses the data value whose acccompare entry equals the field name, or the name itself if none
    * matches. It then cuts or pads the result to exactly wid characters, so "AB" with width 5
    * becomes "AB" plus three spaces.
    */
   String modstring(String nowname, int wid, Vector accdata, Vector acccompare) {
      String res = nowname;
      for (int i = 0; i < acccompare.size(); i++) {
         if ( (acccompare.get(i)).toString().equals(nowname)) {
            res = (accdata.get(i)).toString();
            break;
         }
      }
      if (res.length() >= wid) { //超过宽度变截取
         res = res.substring(0, wid);
      }
      else { //不足补空白
         String space = addspace(wid - res.length());
         res = String.valueOf(String.valueOf(res)).concat(String.valueOf(String.valueOf(space)));
      }
      return res;
   }

   /**
    * Returns num spaces; zero or a negative count gives an empty string.
    */
   String addspace(int num) {
      String aa = "";
      for (int j = 1; j <= num; j++) {
         aa = String.valueOf(String.valueOf(aa)).concat(" ");

      }
      return aa;

   }

  public void setVinfo(Vector vinfo) {
    this.vinfo = vinfo;
  }

  public Vector getVinfo() {
    return vinfo;
  }

  public void setVdata(Vector vdata) {
    this.vdata = vdata;
  }

  public Vector getVdata() {
    return vdata;
  }

  public void setSmethod(String smethod) {
    this.smethod = smethod;
  }

  public String getSmethod() {
    return smethod;
  }
}
