/*
 * A panel that prints itself as a single page: print draws the panel's contents at the imageable
 * origin for page 0 and returns NO_SUCH_PAGE for any higher index. The constructor prepares pf
 * with a 650 by 500 paper whose imageable area covers the whole sheet, but print uses the
 * PageFormat passed to it, not pf.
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

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Panel extends JPanel implements Printable
{

    PageFormat pf = null;

    JFrame frame;
    JTable tableView;

    // Construct the panel
    public Panel()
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
	// Paper units are 1/72 inch, so this sheet is about 9 by 6.9 inches.
	pp.setSize(650, 500);
	pp.setImageableArea(0, 0, 650, 500);
	pf.setPaper(pp);
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	    throws PrinterException
    {

	// Any index above 0 ends the job after one page.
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
	    // Moves to the imageable origin, where the panel's top-left corner lands.
	    g2.translate(-rect.x, -rect.y);
	    this.print(g2);
	    return (PAGE_EXISTS);
	}
    }

    // Main method
    public static void main(String[] args)
    {
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
}
