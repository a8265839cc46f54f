/*
 * Prints a batch of messages on the default printer at A4 size, one page per message. The
 * constructor first runs tranData. tranData turns each message into a list of lines in vgraphic
 * and a parallel list of "Y"/"N" flags in vroom, marking lines that held a big-text control
 * sequence. The constructor then shows the print dialog. If the user confirms, the printer job
 * calls print for each page index, and print reads that page's lines and flags from the two
 * vectors at the same index.
 */
package com.valriro.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class DoctranGph implements Printable{
  /**
   * Set to the system default service in the constructor before the job is bound to it.
   */
  public PrintService currentService ;
  /**
   * Normal lines use this 11-point font; flagged lines use the same family at 22 points (fntB).
   */
  private static Font fnt= new Font("\u7ec6\u660e\u4f53",Font.BOLD,11);
  private static Font fntB=new Font("\u7ec6\u660e\u4f53",Font.BOLD,22);

  /**
   * Working copy of the message being parsed; tranData rewrites it in place as it blanks control
   * bytes.
   */
  String   dstr="";
  /**
   * One Vector of line strings per message (page), filled by tranData and read by print.
   */
  Vector   vgraphic = new Vector();
  /**
   * Parallel to vgraphic: for each page, one "Y"/"N" flag per line, at the same positions.
   */
  Vector   vroom = new Vector();

  public DoctranGph(Vector vmsg){

    tranData(vmsg);

    PrinterJob pj = null;
          try {
        currentService = PrintServiceLookup.lookupDefaultPrintService();
        pj = PrinterJob.getPrinterJob();
        pj.setPrintService(currentService);
    }
    catch (PrinterException ex) {
        ex.printStackTrace();
        return;
    }
    // Starts from the job's default format and replaces its paper with A4 whose imageable area is
    // the whole sheet, so print draws from the paper's corner.
    PageFormat pf  = pj.defaultPage();
    Paper pp = new Paper();

    // A4 size in points
    double pageWidth = 595.2755905511810;
         double pageHeight = 841.8897637795276;
         pp.setSize(pageWidth, pageHeight);
         pp.setImageableArea(0, 0, pageWidth, pageHeight);
      pf.setPaper(pp);

    pj.setPrintable(this, pf);
    // The job prints only if the user confirms the dialog; cancelling leaves it unused.
    boolean returningResult = pj.printDialog();

    if (returningResult)
    {

       try{
       pj.print();
      }catch(Exception PrintException){
        PrintException.printStackTrace();
      }
    }

 }

  /** Splits each message into lines and strips printer control sequences (big-font markers) */
  void tranData(Vector vinput){

     vgraphic.removeAllElements();
    String isBig  ="N";
     for(int m=0;m<vinput.size();m++){

       Vector vlit = new Vector();
       Vector vlrom = new Vector();
       isBig ="N";
       dstr = vinput.get(m).toString();

       // Drops the first 14 characters of each message; a message shorter than that throws
       // StringIndexOutOfBoundsException.
       dstr = dstr.substring(14);

       Vector vecbig = new Vector();
       Vector vecback = new Vector();

       int cutpoint = 0;
       int serialmark = 0,serialmark1=0;

       for(int i =0;i<dstr.length();i++){
          String ee = dstr.substring(i,i+1);

          // Each character is tested by the first byte of its platform-default encoding, so a
          // multibyte character is classed by its lead byte.
          byte[] rr = ee.getBytes();

          // Byte 10 ends a line: it becomes a space, the text since cutpoint is stored with its
          // flag, and both matchers reset.
          if(rr[0]==(byte)10){
              dstr = dstr.substring(0,i)+" "+dstr.substring(i+1);
              vlit.add(dstr.substring(cutpoint,i));
              if(isBig.equals("Y"))
                vlrom.add("Y");
              else
                vlrom.add("N");

              vecbig.removeAllElements();
              vecback.removeAllElements();
              isBig ="N";
              cutpoint = i+1;
          }else if(rr[0]==(byte)0x1C||rr[0]==(byte)0x57||rr[0]==(byte)0x01||rr[0]==(byte)0x46){

            // vecbig matches the three bytes 0x1C 0x57 0x01, each required at the index right
            // after the previous one (serialmark). A repeated 0x1C restarts the position, and 0x46
            // or any other mismatch clears the match.
            if(rr[0]==(byte)0x1C&&vecbig.size()==0){
               vecbig.add("28");
               serialmark=i;
            }else if(rr[0]==(byte)0x1C&&vecbig.size()==1&&vecbig.get(0).equals("28")){
               serialmark=i;
            }else if(rr[0]==(byte)0x57&&vecbig.size()==1&&i-1==serialmark){
               vecbig.add("87");
               serialmark=i;
            }else if(rr[0]==(byte)0x46){
               vecbig.removeAllElements();
            }else if(rr[0]==(byte)0x01&&vecbig.size()==2&&i-1==serialmark){
               vecbig.add("1");
               serialmark=i;
               isBig ="Y";
               // The three matched bytes at i-2..i become three spaces, so dstr keeps its length
               // and i and cutpoint still point at the same text.
               dstr = dstr.substring(0,i-2)+"   "+dstr.substring(i+1);
            }else{
               vecbig.removeAllElements();
            }

          }

          // vecback matches the ten bytes 0x1C 0x26 0x1C 0x57 0x31 0x1C 0x26 0x1C 0x57 0x46 in
          // consecutive positions. Unlike vecbig, it only blanks them and never sets the flag.
          if(rr[0]==(byte)0x1C||rr[0]==(byte)0x26||rr[0]==(byte)0x1C||rr[0]==(byte)0x57||rr[0]==(byte)0x31||rr[0]==(byte)0x46){

            if(rr[0]==(byte)0x1C&&vecback.size()==0){
               vecback.add("28");
               serialmark1=i;
            }else if(rr[0]==(byte)0x1C&&vecback.size()==1&&vecback.get(0).equals("28")){
               serialmark1=i;
            }else if(rr[0]==(byte)0x26&&vecback.size()==1&&i-1==serialmark1){
               vecback.add("38");
               serialmark1=i;
            }else if(rr[0]==(byte)0x1C&&vecback.size()==2&&i-1==serialmark1){
               vecback.add("28");
               serialmark1=i;
            }else if(rr[0]==(byte)0x57&&vecback.size()==3&&i-1==serialmark1){
               vecback.add("87");
               serialmark1=i;
            }else if(rr[0]==(byte)0x31&&vecback.size()==4&&i-1==serialmark1){
               vecback.add("49");
               serialmark1=i;
            }else if(rr[0]==(byte)0x1C&&vecback.size()==5&&i-1==serialmark1){
               vecback.add("28");
               serialmark1=i;
            }else if(rr[0]==(byte)0x26&&vecback.size()==6&&i-1==serialmark1){
               vecback.add("38");
               serialmark1=i;
            }else if(rr[0]==(byte)0x1C&&vecback.size()==7&&i-1==serialmark1){
               vecback.add("28");
               serialmark1=i;
            }else if(rr[0]==(byte)0x57&&vecback.size()==8&&i-1==serialmark1){
               vecback.add("87");
               serialmark1=i;
            }else if(rr[0]==(byte)0x46&&vecback.size()==9&&i-1==serialmark1){
               vecback.add("70");
               serialmark1=i;
               // On the final 0x46 the matched span i-9..i is replaced by blanks.
               dstr = dstr.substring(0,i-9)+"         "+dstr.substring(i+1);
            }else{
               vecback.removeAllElements();
            }
          }
       }
       // The text after the last byte 10 forms the final line, which is always flagged "N".
       vlit.add(dstr.substring(cutpoint));

       vlrom.add("N");
         vgraphic.add(vlit);
         vroom.add(vlrom);
    }

  }

    public int print(Graphics g,PageFormat pf,int pageIndex) throws PrinterException {
        // One page per input message; 'pageIndex' is zero-based

        g.setFont(fnt);

        // No parsed messages means no pages at all.
        if(vgraphic.size()==0)
           return(Printable.NO_SUCH_PAGE);

        // Pages run from 0 to size-1, and index size ends the job; with 2 messages, indexes 0 and
        // 1 print and 2 stops.
        if(pageIndex==vgraphic.size()){
           return(Printable.NO_SUCH_PAGE);
        }

        Vector printData = (Vector)vgraphic.get(pageIndex);
        Vector roomData  = (Vector)vroom.get(pageIndex);


        for(int i=0;i<printData.size();i++){

            // Flagged lines are drawn one character at a time at 22 points from x 0. A space
            // advances 5 units and any other character 23, so the blanked control bytes take
            // little room.
            if(roomData.get(i).toString().equals("Y")){
              g.setFont(fntB);
              String mword = printData.get(i).toString();
              int nowX = 0;
              for(int f=0;f<mword.length();f++){
                 String mts = mword.substring(f,f+1);
                 byte[] mm = mts.getBytes();
                 if(mm[0]==(byte)0x20)
                    nowX = nowX+5;
                 else{
                    g.drawString(mts,nowX,Math.round((i+1)*11)+8);
                    nowX = nowX+23;
                 }
             }
            }else{
              g.setFont(fnt);
              // Normal lines are drawn whole at x 16 in the 11-point font.
              g.drawString(printData.get(i).toString(),16,Math.round((i+1)*11)+8);
            }

        }

        // tell the caller that this page is part
        // of the printed document
        return(Printable.PAGE_EXISTS);
    }

}
