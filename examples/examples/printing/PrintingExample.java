package examples.printing;

import com.valriro.printer.DOCPreviewer;
import com.valriro.printer.DocPObjInfo;
import com.valriro.printer.PrintInfo;
import com.valriro.printer.PrintServiceDlg;
import com.valriro.printer.Previewer;

import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.PrintService;

/**
 * The printing library: a page built with PrintInfo (text, a line, a bar code) is previewed in
 * Previewer, then a short text document for printer "LPT1" in DOCPreviewer, whose 打印 button
 * asks PrintServiceDlg for the printer and sends it the text. Last, PrintServiceDlg opens again
 * and the page is printed to the printer chosen there. Each window waits until it is closed.
 */
public class PrintingExample {
	public static void main(String[] args) {
		PrintInfo page = new PrintInfo();
		page.addText("病历号 0000000101  陈志明", 50, 50);
		page.addLine(50, 60, 400, 60, 1.0, true);
		page.addBarCode("0000000101", 50, 80, 250, 40);
		Previewer.show(page);

		// A block: text, size type, gap, bold; a line: blocks; a page: lines.
		Vector line1 = new Vector();
		line1.add(new Object[] { "体温 36.5  脉搏 78", new Integer(DocPObjInfo.DEFAULT), new Integer(20), Boolean.FALSE });
		Vector line2 = new Vector();
		line2.add(new Object[] { "病情稳定", new Integer(DocPObjInfo.DOUBLE), new Integer(20), Boolean.TRUE });
		Vector lines = new Vector();
		lines.add(line1);
		lines.add(line2);
		Vector pages = new Vector();
		pages.add(lines);
		// Stamp, speed, rows a page, user, printer, pages.
		Vector doc = new Vector();
		doc.add(Boolean.TRUE);
		doc.add(new Integer(DocPObjInfo.MAX_SPEED));
		doc.add(new Integer(66));
		doc.add("demo");
		doc.add("LPT1");
		doc.add(pages);
		DOCPreviewer.show(doc);

		PrintService printer = PrintServiceDlg.getPrintService(PrinterJob.getPrinterJob());
		if (printer != null)
			page.print(printer.getName());
		System.exit(0);
	}
}
