/*
 * A panel that prints itself as a single page: pf gets a 650 by 500 paper with a full-sheet
 * imageable area, and print renders page 0 by moving to the imageable origin and painting the
 * panel, returning NO_SUCH_PAGE for later indexes.
 */
package com.valriro.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

public class Preview_Panel extends JPanel implements Printable
{

    PageFormat pf = null;

    // Construct the panel
    public Preview_Panel()
    {
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    // Component initialization
    private void jbInit() throws Exception
    {
	PrinterJob job = PrinterJob.getPrinterJob();
	pf = job.defaultPage();
	Paper pp = new Paper();
	pp.setSize(650, 500);
	pp.setImageableArea(0, 0, 650, 500);
	pf.setPaper(pp);
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	    throws PrinterException
    {

	if (pageIndex > 0)
	{
	    return (NO_SUCH_PAGE);
	}
	else
	{
	    Graphics2D g2 = (Graphics2D) g;
	    Rectangle rect = new Rectangle();
	    rect.add(new Rectangle(this.getSize()));
	    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
	    g2.translate(-rect.x, -rect.y);
	    // repaint only queues an asynchronous repaint of the on-screen panel; the page output
	    // comes from the paint(g2) call that follows.
	    this.repaint();
	    this.paint(g2);
	    return (PAGE_EXISTS);
	}
    }
}
