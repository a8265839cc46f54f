package com.valriro.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.print.PrintService;

/**
 * <p>
 * Description: 采取先预存纸张页面原始参数，再填充内容，最后联并打印的方式
 * </p>
 */
public class PrintInfo implements Printable, Serializable {
	
	/**
	 * 左对齐
	 */
	public final static int LEFT = 0;

	/**
	 * 居中
	 */
	public final static int CENTER = 1;

	/**
	 * 右对齐
	 */
	public final static int RIGHT = 2;
	
	/**
	 * 从左向右变细
	 */
	public final static int THIN_LEFT = 3;
	
	/**
	 * 细
	 */
	public final static int THIN = 4;
	
	public final static int THIN_RIGHT = 5;

	public final static int HALF_LEFT = 6;

	public final static int HALF = 7;

	public final static int HALF_RIGHT = 8;
	/**
	 * 打印工作名称
	 */
	String jobName;

	/**
	 * 页面方向
	 */
	boolean orientation;

	/**
	 * 打印页面数组
	 */
	Vector pages;

	/**
	 * 当前页
	 */
	int pageCounter = 0;

	/**
	 * 页面扩展
	 */
	int fixCounter;

	/**
	 * 客户端打印机列表
	 */
	static java.util.Hashtable printServices = new Hashtable();
	
	static {
		// Printers are looked up once, at class load, keyed by name. A later service with the same
		// name replaces the earlier one.
		PrintService[] ps = PrinterJob.lookupPrintServices();
		for (int i = 0; i < ps.length; i++) {
			System.out.println(ps[i].getName());
			printServices.put(ps[i].getName(), ps[i]);
		}
	}

	/**
	 * Starts with one empty page at pageCounter 0, so the add calls always have a target page.
	 */
	public PrintInfo() {
		fixCounter = 0;
		jobName="HIS Print Job";
		pages = new Vector();// 初始化页面数组
		orientation = true;
		pages.add(new Page());// 一个页面
	}

	/**
	 * 加条码
	 * @param code String 
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	public void addBarCode(String code, int x,int y,int width,int height) {
		((Page) pages.get(pageCounter)).addBarCode(code,x,y,width,height);
	}

	/**
	 * 加条码
	 * @param code String 
	 * @param x int
	 * @param y int
	 * @param height int
	 */
	public void addBarCode(String code, int x,int y,int height) {
		((Page) pages.get(pageCounter)).addBarCode(code,x,y,height);
	}

	public void addDraw(String hCode, String admType, String caseNo,int x,int y,int width,int height) {
		((Page) pages.get(pageCounter)).addDraw(hCode,admType,caseNo,x,y,width,height);
	}

	/**
	 * 加入图片
	 * @param path String 文件路径
	 * @param x int 坐标x
	 * @param y int 坐标y
	 * @param width int 显示宽度
	 * @param height int 显示高度
	 */
	public void addImage(String path, int x, int y, int width, int height) {
		((Page) pages.get(pageCounter)).addImage(path,x,y,width,height);
	}

	/**
	 * 加入组件
	 * @param pi PObjInfo
	 * @param p int 页码
	 */
	public void addInfo(PObjInfo pi,int p) {
		// Pads with blank pages up to index p. Padding moves pageCounter to the new last page; if
		// p already exists, pageCounter is unchanged.
		while (pages.size() <= p) {
			newPage();
		}
		((Page) pages.get(p)).addInfo(pi);
	}
	
	/**
	 * 加入组件
	 * @param pi PObjInfo
	 */
	public void addInfo(PObjInfo pi) {
		((Page) pages.get(pageCounter)).addInfo(pi);
	}
	
	/**
	 * 直线
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void addLine(int x1, int y1, int x2,int y2, double w,boolean b, Color c) {
		((Page) pages.get(pageCounter)).addLine(x1, y1,x2, y2, (float) w, b,c);
	}
	
	/**
	 * 直线
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void addLine(int x1, int y1, int x2,int y2, double w,boolean b) {
		((Page) pages.get(pageCounter)).addLine(x1, y1,x2, y2, (float) w, b);
	}
	
	/**
	 * 直线
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void addLine(int x1, int y1, int x2,int y2,boolean b) {
		((Page) pages.get(pageCounter)).addLine(x1, y1,x2, y2, 1f, b);
	}
	
	/**
	 * 直线
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void addLine(int x1, int y1, int x2,int y2, double w) {
		((Page) pages.get(pageCounter)).addLine(x1, y1,x2, y2, (float) w);
	}
	
	/**
	 * 直线
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void addLine(int x1, int y1, int x2,int y2) {
		((Page) pages.get(pageCounter)).addLine(x1, y1,x2, y2);
	}

	/**
	 * 设置页面
	 * @param p Page
	 */
	public void addPage(Page p) {
		// Appends without moving pageCounter.
		pages.add(p);
	}

	/**
	 * 矩形
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void addRect(int x, int y, int width, int height) {
		((Page) pages.get(pageCounter)).addRect(x, y,width, height);
	}

	/**
	 * 字符串
	 * 
	 * @param s
	 * @param x
	 * @param y
	 * @param f
	 */
	public void addText(String s, int x, int y,Font f, int al,int trans) {
		((Page) pages.get(pageCounter)).addText(s,x,y,f,al,trans);
	}

	/**
	 * 字符串
	 * 
	 * @param s
	 * @param x
	 * @param y
	 * @param f
	 */
	public void addText(String s, int x, int y,Font f, int al) {
		((Page) pages.get(pageCounter)).addText(s,x,y,f,al,1);
	}
	
	/**
	 * 字符串
	 * 
	 * @param s
	 * @param x
	 * @param y
	 * @param f
	 */
	public void addText(String s, int x, int y,Font f) {
		((Page) pages.get(pageCounter)).addText(s,x,y,f);
	}
	
	/**
	 * 字符串
	 * 
	 * @param s
	 * @param x
	 * @param y
	 */
	public void addText(String s, int x,int y) {
		((Page) pages.get(pageCounter)).addText(s,x,y);
	}
	
	public void addVital(String hCode, String admType, String caseNo,String start,String end,int x,int y,int width,int height) {
		((Page) pages.get(pageCounter)).addVital(hCode,admType,caseNo,start,end,x,y,width,height);
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * 
	 * @return int
	 */
	public int getPageCount() {
		return pages.size();
	}

	/**
	 * 
	 * @return int
	 */
	public int getPageIndex() {
		return pageCounter;
	}
	
	/**
	 * 是否有下一页
	 * 
	 * @return
	 */
	public boolean hasNext() {
		// With a single page this is false.
		return pageCounter < pages.size() - 1;
	}

	/**
	 * 是否有上一页
	 * 
	 * @return
	 */
	public boolean hasPrevious() {
		return pageCounter > 0;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isOrientation() {
		return orientation;
	}

	/**
	 * 增加新页面
	 */
	public void newPage() {
		pages.add(new Page());
		// The new page becomes current, so later add calls fill it.
		pageCounter = pages.size() - 1;
	}

	/**
	 * 下一页
	 */
	public void nextPage() {
		if (pageCounter < pages.size() - 1)
			pageCounter++;
	}

	/**
	 * 上一页
	 */
	public void prePage() {
		if (pageCounter > 0)
			pageCounter--;
	}

	/**
	 * 预览
	 */
	public void preview(int left, int right, int top, int down) {
		Previewer.show(this,left,right,top,down);
	}
	
	
	/**
	 * 预览
	 * @param op boolean
	 */
	public void preview(int left, int right, int top, int down, boolean op) {
		Previewer.show(this,left,right,top,down,op);
	}
	
	/**
	 * 预览
	 * @param op boolean
	 */
	public void preview(boolean op) {
		Previewer.show(this,op);
	}
	
	/**
	 * 预览
	 */
	public void preview() {
		// Uses the stored orientation; true is portrait.
		Previewer.show(this, orientation);
	}

	/**
	 * 打印指定打印机
	 * 
	 * @param printer
	 */
	public void print(String printer) {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setJobName(jobName);// 设定打印作业名称
		// 得到页面参数
		PageFormat pf = ((Page) pages.get(pageCounter)).getPageFormat();
		// Every page is printed with the current page's PageFormat.
		printJob.setPrintable(this, pf);
		try {
			// For an unknown name the job keeps the PrinterJob's default service.
			if (printServices.containsKey(printer))
				printJob.setPrintService((PrintService) printServices.get(printer));
			printJob.print();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 打印
	 */
	public void print() {
		print(true);
	}

	/**
	 * 打印
	 * 
	 * @param op
	 *            boolean 页面方向,true:纵向，false:横向
	 */
	public void print(boolean op) {
		int i = op ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE;
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setJobName(jobName);// 设定打印作业名称
		// 得到页面参数并进行修改
		PageFormat pf = ((Page) pages.get(pageCounter)).getPageFormat();
		// The orientation is set on the current page's format, which then governs all pages.
		pf.setOrientation(i);
		printJob.setPrintable(this, pf);
		try {
			printJob.print();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Printable callback with a zero-based index. NO_SUCH_PAGE past the last page ends the job.
	 */
	public int print(Graphics g, PageFormat pf, int pi)
			throws PrinterException {
		if (pi >= pages.size()) {
			return NO_SUCH_PAGE;
		}
		double dux = pf.getImageableX();
		double duy = pf.getImageableY();
		Graphics2D g2d = (Graphics2D) g;
		// Moves the origin to the imageable corner so page coordinates start there.
		g2d.translate(dux, duy);// 位移页面坐标基准，避开页面参数设置界面
		print(g2d, pi);
		return PAGE_EXISTS;
	}

	/**
	 * An out-of-range index draws nothing. Objects draw in insertion order, later ones over
	 * earlier ones.
	 */
	public void print(Graphics2D g2d, int pi) {
		if (pi < 0 || pi >= pages.size())
			return;
		Vector pObjInfos = ((Page) pages.get(pi)).pObjInfos;
		for (int i = 0; i < pObjInfos.size(); i++) {
			PObjInfo po = (PObjInfo) pObjInfos.get(i);
			PrintObject pObj = po.getPrintObject();
			// An object that could not be made (an image that failed to load) is skipped.
			if (pObj == null)
				continue;
			// Flexible objects are drawn into their own width and height.
			if (po.isFlexible()) {
				pObj.printFlexible(g2d,
						po.getSize().getWidth(), po.getSize().getHeight());
			} else {
				pObj.printObj(g2d);
			}
		}
	}
	
	public void print(Graphics2D g2d) {
		print(g2d, pageCounter);
	}

	/**
	 * 删除指定页
	 * 
	 * @param index
	 *            int
	 */
	public void removePage(int index) {
		// pageCounter is left unchanged, unless it was the last page: it then moves to the new last
		// page.
		pages.remove(index);
		if (pageCounter > 0 && pageCounter >= pages.size())
			pageCounter--;
	}

	/**
	 * Same steps as print(String).
	 */
	public void serverPrint(String printer) {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setJobName(jobName);// 设定打印作业名称
		// 得到页面参数
		PageFormat pf = ((Page) pages.get(pageCounter)).getPageFormat();
		printJob.setPrintable(this, pf);
		try {
			if (printServices.containsKey(printer))
				printJob.setPrintService((PrintService) printServices
						.get(printer));
			printJob.print();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setOrientation(boolean orientation) {
		this.orientation = orientation;
	}

	/**
	 * 到指定页
	 * 
	 * @param p
	 */
	public void toPage(int p) {
		// An out-of-range index is ignored.
		if (p >= 0 && p < pages.size())
			pageCounter = p;
	}

}
