/*
 * Describes one printable page as paper geometry in points plus an ordered list of print-object
 * descriptors. Each add method builds one descriptor, sets its position and size, and appends it
 * through addInfo, so the list keeps call order. Geometry enters only through setPageFormat, and
 * getPageFormat and getPaper rebuild fresh Paper objects from the stored fields on every call. The
 * constructor starts from the default printer page with the imageable area covering the whole
 * sheet.
 */
package com.valriro.printer;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.InfoAccesser;
import com.valriro.graphic.ServerInfoAccesser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.Serializable;
import java.util.Vector;

import publics.Comm_System;

class Page implements Serializable {
    Font f;

    /**
     * Imageable origin and size in points (1/72 inch), the units used by java.awt.print.Paper.
     */
    double imageableX = 0;
    double imageableY = 0;
    double imageableWidth;
    double imageableHeight;

    /**
     * Full sheet size in points, taken from the Paper rather than the PageFormat, so it is always
     * in portrait terms.
     */
    double pageWidth;
    double pageHeight;

    /**
     * Holds PObjInfo descriptors in the order they were added.
     */
    Vector pObjInfos = new Vector();


    public Page() {
        // Falls back to the default AWT label font; the try below replaces it, and catching
        // Throwable keeps this fallback if that lookup fails in any way.
        f = new Label().getFont();
        try {
            f = Comm_System.Font_Style;
        } catch (Throwable ex) {
        }

        PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
        Paper pp = pf.getPaper();
        imageableX = 0;
        imageableY = 0;
        // Uses the full paper width and height, so the imageable area has zero margins.
        imageableWidth = pp.getWidth();
        imageableHeight = pp.getHeight();
        pp.setImageableArea(imageableX, imageableY, imageableWidth,
                            imageableHeight);
        pf.setPaper(pp);

        // Copies the geometry into the fields, overwriting the values assigned just above with the
        // same numbers.
        setPageFormat(pf);
    }

    //add info:
    public void addBarCode(String code, int x, int y, int wide, int high) {
        BarCodePObjInfo bpi = new BarCodePObjInfo();
        bpi.setLocation(new Point(x, y));
        bpi.setSize(new Dimension(wide, high));
        bpi.setCode(code);
        bpi.setFlexible(true);
        addInfo(bpi);
    }

    public void addBarCode(String code, int x, int y, int height) {
        BarCodePObjInfo bpi = new BarCodePObjInfo();
        bpi.setLocation(new Point(x, y));
        // Width is fixed at 10 and only the height is taken from the caller; the flexible flag
        // keeps whatever value BarCodePObjInfo starts with.
        bpi.setSize(new Dimension(10, height));
        bpi.setCode(code);
        addInfo(bpi);
    }

    public void addDraw(String hCode, String admType, String caseNo, int x,
                        int y, int wide, int high) {
        // Each key must be non-null and contain a non-whitespace character; otherwise the call
        // returns silently and adds nothing.
        if (hCode == null || hCode.trim().equals("")) {
            return;
        }
        if (admType == null || admType.trim().equals("")) {
            return;
        }
        if (caseNo == null || caseNo.trim().equals("")) {
            return;
        }
        try {
            InfoAccesser ia = new ServerInfoAccesser();
            Vector binds = new Vector();
            // The bind values are passed in the order hCode, admType, caseNo.
            binds.add(hCode);
            binds.add(admType);
            binds.add(caseNo);
            // The classify key is the three values joined with no separator.
            String skey = hCode + admType + caseNo;
            ia.setClassify(skey);
            DrawingInfo dInfo = ia.readPanelInfo(binds);
            DrawingPanel dp = dInfo.getDrawingPanel();
            PObjInfo poi = dp.getPObjInfo();
            poi.setLocation(new Point(x, y));
            poi.setSize(new Dimension(wide, high));
            addInfo(poi);
        } catch (Exception ex) {
            // Any failure while reading or building the drawing is only printed, and nothing is
            // added to the page.
            ex.printStackTrace();
        }
    }

    public void addImage(String imgURL, int x, int y, int wide, int high) {
        ImagePObjInfo ipi = new ImagePObjInfo(imgURL);
        ipi.setLocation(new Point(x, y));
        ipi.setSize(new Dimension(wide, high));
        ipi.setFlexible(true);
        addInfo(ipi);
    }

    /**
     * Every add method ends here, so list order equals call order and duplicates are kept.
     */
    public void addInfo(PObjInfo info) {
        pObjInfos.add(info);
    }

    public void addLine(int x1, int y1, int x2, int y2, float lineWidth,
                        boolean dash,
                        Color lineColor) {
        LinePObjInfo lpi = new LinePObjInfo(new Point(x1, y1), new Point(x2, y2));
        lpi.setLineWidth(lineWidth);
        lpi.setDash(dash);
        lpi.setLineColor(lineColor);
        addInfo(lpi);
    }

    public void addLine(int x1, int y1, int x2, int y2, float lineWidth,
                        boolean dash) {
        LinePObjInfo lpi = new LinePObjInfo(new Point(x1, y1), new Point(x2, y2));
        lpi.setLineWidth(lineWidth);
        lpi.setDash(dash);
        addInfo(lpi);
    }

    public void addLine(int x1, int y1, int x2, int y2, float lineWidth) {
        LinePObjInfo lpi = new LinePObjInfo(new Point(x1, y1), new Point(x2, y2));
        lpi.setLineWidth(lineWidth);
        addInfo(lpi);
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        LinePObjInfo lpi = new LinePObjInfo(new Point(x1, y1), new Point(x2, y2));
        addInfo(lpi);
    }

    public void addRect(int x, int y, int wide, int high) {
        RectPObjInfo rpi = new RectPObjInfo(new Point(x, y),
                                            new Dimension(wide, high));
        addInfo(rpi);
    }

    /**
     * Within this overload the parameter f shadows the page's font field.
     */
    public void addText(String text, int x, int y, Font f, int algType,
                        int transType) {
        TextPObjInfo tpi = new TextPObjInfo();
        tpi.setAlgType(algType);
        tpi.setLocation(new Point(x, y));
        tpi.setText(text);
        tpi.setFont(f);
        tpi.setTransType(transType);
        this.addInfo(tpi);
    }

    public void addText(String text, int x, int y, Font f, int algType) {
        // transType defaults to 1.
        addText(text, x, y, f, algType, 1);
    }

    public void addText(String text, int x, int y, Font f) {
        // algType defaults to 0 and transType to 1.
        addText(text, x, y, f, 0, 1);
    }

    public void addText(String text, int x, int y) {
        // Only this overload uses the page's font, by name, as plain 12 point.
        addText(text, x, y, new Font(f.getFontName(), Font.PLAIN, 12),
                0, 1);
    }


    public void addVital(String hCode, String admType, String caseNo,
                         String timeStart, String timeStop, int x, int y,
                         int wide, int high) {

        // All five strings must be non-blank or nothing is added.
        if (hCode == null || hCode.trim().equals("")) {
            return;
        }
        if (admType == null || admType.trim().equals("")) {
            return;
        }
        if (caseNo == null || caseNo.trim().equals("")) {
            return;
        }
        if (timeStart == null || timeStart.trim().equals("")) {
            return;
        }
        if (timeStop == null || timeStop.trim().equals("")) {
            return;
        }
        // There is no try here, unlike addDraw, so exceptions from building the vital-sign
        // descriptor reach the caller.
        PObjInfo poi = VitalSignPInfo.getPObjInfo(hCode, admType, caseNo,
                timeStart, timeStop);
        poi.setLocation(new Point(x, y));
        poi.setSize(new Dimension(wide, high));
        addInfo(poi);
    }

    //set get:
    public PageFormat getPageFormat() {
        // New PageFormat and Paper objects are built each time, so callers can change the result
        // without altering the page.
        PageFormat pf = new PageFormat();
        Paper pp = new Paper();
        pp.setImageableArea(imageableX, imageableY,
                            imageableWidth, imageableHeight);
        pp.setSize(pageWidth, pageHeight);
        pf.setPaper(pp);
        return pf;
    }

    public Paper getPaper() {
        Paper pp=new Paper();
        pp.setSize(pageWidth,pageHeight);
        pp.setImageableArea(imageableX, imageableY,
                            imageableWidth, imageableHeight);
        return pp;
    }

    public void setPageFormat(PageFormat pf) {
        // Only the Paper is read, so the PageFormat's orientation is not stored and getPageFormat
        // always returns the default orientation.
        imageableX = pf.getPaper().getImageableX();
        imageableY = pf.getPaper().getImageableY();
        imageableWidth = pf.getPaper().getImageableWidth();
        imageableHeight = pf.getPaper().getImageableHeight();

        pageWidth = pf.getPaper().getWidth();
        pageHeight = pf.getPaper().getHeight();
    }
}
