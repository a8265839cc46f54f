/*
 * A Swing panel that shows a scaled preview of a PrintInfo on one page outline. pageFormat holds
 * the geometry: every setPage variant pushes it into each Page in printInfo.pages and resizes the
 * preferred size by zoomRate. paintComponent scales, moves to the imageable origin, lets PrintInfo
 * draw, then covers anything past the imageable right and bottom edges and draws the outlines. run
 * repaints once after a short wait, for use as a thread body.
 */
package com.valriro.printer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JPanel;

/**打印一览*/

public class PreviewPanel extends JPanel implements Runnable {

    public PreviewPanel() {
        setBackground(Color.white);
        // Takes the default printer page and makes its imageable area the whole sheet, with no
        // margins.
        pageFormat = PrinterJob.getPrinterJob().defaultPage();
        paper = pageFormat.getPaper();
        imageableX = 0;
        imageableY = 0;
        imageableWidth = pageFormat.getWidth();
        imageableHeight = pageFormat.getHeight();
        paper.setSize(imageableWidth,imageableHeight);
        paper.setImageableArea(imageableX,imageableY,imageableWidth,imageableHeight);
        pageFormat.setPaper(paper);
        setPage(pageFormat);

    }

    public PreviewPanel(PrintInfo pi, PageFormat pf) {
        setBackground(Color.white);
        // The PrintInfo is set before the page, so its pages receive pf; a null pi leaves
        // printInfo null.
        setPrintInfo(pi);
        setPage(pf);
    }

    public void run() {
        synchronized (this) {
            try {
                // wait needs this object's monitor, hence the synchronized block; a notify on this
                // panel ends the 500 ms wait early.
                wait(500);
                repaint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPrintInfo(PrintInfo pif) {
        if (pif != null) {
            this.printInfo = pif;
            repaint();
        }

    }

    public void setPage(int orientation) {
        // Changes the current PageFormat in place, then reapplies it.
        pageFormat.setOrientation(orientation);
        setPage(pageFormat);
    }

    public void setPage(PageFormat pf) {
        this.pageFormat = pf;
        if (printInfo != null) {
            Vector v = printInfo.pages;
            for (int i = 0; i < v.size(); i++) {
                Page p = (Page) v.get(i);
                p.setPageFormat(pageFormat);
            }
        }
        // For example, a 595x842 point page at zoomRate 0.5 rounds to 298x421; the extra 1 below
        // keeps the outline's right and bottom edge inside the panel.
        int x = (int) Math.round(pageFormat.getWidth() * zoomRate);
        int y = (int) Math.round(pageFormat.getHeight() * zoomRate);
        setPreferredSize(new Dimension(x + 1, y + 1));
    }

    public void setPage() {
        // pageDialog returns the format it was given if the user cancels, so cancelling reapplies
        // the current page.
        PageFormat pf = pj.pageDialog(pageFormat);
        setPage(pf);
    }

    public void setInsets(int left, int right, int top, int down) {
        paper = pageFormat.getPaper();
        // Margins come in millimetres and become points at 72/25.4, about 2.835 per mm; for
        // example, left=10 gives an X of about 28.35.
        imageableX = left*(72.0/25.4);
        imageableY = top*(72.0/25.4);
        imageableWidth = pageFormat.getWidth() - imageableX - right*(72.0/25.4);//72拍磅
        imageableHeight = pageFormat.getHeight() - imageableY - down*(72.0/25.4);
        paper.setSize(pageFormat.getWidth(),pageFormat.getHeight());
        paper.setImageableArea(imageableX,imageableY,imageableWidth,imageableHeight);
        pageFormat.setPaper(paper);
        setPage(pageFormat);
    }

    public PrintInfo getPrintInfo() {
        return printInfo;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // The transform is saved so the zoom and translations do not leak into later Swing
        // painting; it is restored at the end.
        AffineTransform at = g2d.getTransform();
        g2d.scale(zoomRate, zoomRate);
        if (printInfo != null) {
            double dux, duy;
            dux = pageFormat.getImageableX();
            duy = pageFormat.getImageableY();
            g2d.translate(dux, duy);
            printInfo.print(g2d);
            // Translating back puts the dashed border and the masks in page coordinates.
            g2d.translate( -dux, -duy);
            g2d.setStroke(strokeD);
            g2d.setColor(new Color(180, 180, 180));
            g2d.drawRect((int) dux, (int) duy,
                         (int) pageFormat.getImageableWidth(),
                         (int) pageFormat.getImageableHeight());
            // Background-colour fills hide content drawn past the imageable bottom and right
            // edges; content in the left and top margins is not covered.
            g2d.setColor(this.getBackground());
            g2d.fillRect(0,
                         (int) pageFormat.getImageableHeight() + (int) duy,
                         (int) pageFormat.getWidth(),
                         (int) pageFormat.getHeight());
            g2d.fillRect( (int) pageFormat.getImageableWidth() + (int) dux, 0,
                         (int) pageFormat.getWidth(),
                         (int) pageFormat.getHeight());

            g2d.fillRect(0,
                         (int) pageFormat.getImageableHeight() + (int) duy,
                         (int) pageFormat.getWidth(),
                         (int) pageFormat.getHeight()
                         );

            g2d.fillRect( (int) pageFormat.getImageableWidth() + (int) dux, 0,
                         (int) pageFormat.getWidth(),
                         (int) pageFormat.getHeight()
                         );
        }
        // The solid outline of the whole sheet is drawn even when there is no PrintInfo.
        g2d.setColor(Color.black);
        g2d.setStroke(stroke);
        g2d.drawRect(0, 0, (int) pageFormat.getWidth(),
                     (int) pageFormat.getHeight());

        g2d.setTransform(at);
    }

    public double getZoomRate() {
        return zoomRate;
    }

    public void setZoomRate(double zoomRate) {
        this.zoomRate = zoomRate;
        // Reapplying the page updates the preferred size for the new zoom.
        setPage(pageFormat);
    }

    PrintInfo printInfo;

    PageFormat pageFormat = new PageFormat();
    /**
     * Dashed border for the imageable area: 5 units drawn, then 5 skipped.
     */
    Stroke strokeD = new BasicStroke(1f, BasicStroke.CAP_ROUND,
                                     BasicStroke.JOIN_ROUND, 10f
, new float[] {5, 5}, 0f);
    Stroke stroke = new BasicStroke(0.5f);

    Paper paper;
    double imageableX;
    double imageableY;
    double imageableWidth;
    double imageableHeight;

    /**
     * At 1, one point maps to one pixel.
     */
    double zoomRate = 1;

    /**
     * Used only by setPage() for the page setup dialog.
     */
    PrinterJob pj = PrinterJob.getPrinterJob();
}
