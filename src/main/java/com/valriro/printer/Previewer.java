/*
 * Shows a Swing dialog that previews a PrintInfo's pages through a PreviewPanel in a scroll pane.
 * A toolbar along the top handles paging, zoom, page setup, printing and closing. The static show
 * methods rewind the PrintInfo to its first page, build the dialog, apply the margins and
 * orientation, and make it visible. Each toolbar action changes state on the panel or its
 * PrintInfo and then calls reSetPanel, which rewraps the panel, refreshes the arrow buttons and
 * page counter, and repaints. The zoom factor lives in this dialog and is pushed to the panel on
 * every change.
 */
package com.valriro.printer;

import com.valriro.ui.TiButton;
import com.valriro.ui.TiPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Previewer extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout = new FlowLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	PreviewPanel previewPanel;
	TiPanel jPanel1 = new TiPanel();
	JPanel jPanel2 = new JPanel();
	TiButton printButton = new TiButton();
	TiButton setPrinter = new TiButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton preButton = new JButton();
	JButton nextButton = new JButton();
	JLabel jLabel1 = new JLabel();
	JTextField pageNum = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	TiButton closeButton = new TiButton();
	int orientation = PageFormat.PORTRAIT;
	JLabel jLabel6 = new JLabel();
	JButton jButton1 = new JButton();
	/**
	 * Clicks compound from the current value: three + clicks give 1.1 × 1.1 × 1.1, about 1.331.
	 */
	double zoom = 1.0;//缩放比例
	JButton jButton2 = new JButton();
	JLabel jLabel7 = new JLabel();
	JButton jButton3 = new JButton();
	JLabel jLabel8 = new JLabel();

    /**
     * 预览构造方法
     * @param pi
     */
	public Previewer(PrintInfo pi) {
		// The scroll pane goes in CENTER and jbInit puts the toolbar in NORTH. Exceptions are
		// printed and not rethrown, so the dialog is still returned.
		try {
			getContentPane().setLayout(borderLayout1);
			getContentPane().add(jScrollPane1, BorderLayout.CENTER);
			jbInit();
			setPanal(pi);
			// Because the dialog is modal, setVisible(true) in show blocks the caller until the
			// dialog is hidden.
			setModal(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This constructor does not set the dialog modal, so show(pi, pf) returns as soon as the
	 * dialog appears.
	 */
	public Previewer(PrintInfo pi, PageFormat pf) {
		try {
			getContentPane().setLayout(borderLayout1);
			getContentPane().add(jScrollPane1, BorderLayout.CENTER);
			jbInit();
			setPanal(pi, pf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * previewPanel must already exist here, so setPanal has to be called before this.
	 */
	public void setInsets(int left, int right, int top, int down){
		previewPanel.setInsets(left, right, top, down);
		reSetPanel();
	}
	
	/**
	 * Each call builds a new panel, and reSetPanel places it in a fresh viewport container in
	 * place of the old one.
	 */
	public void setPanal(PrintInfo pi) {
		previewPanel = new PreviewPanel();
		previewPanel.setPrintInfo(pi);
		reSetPanel();
	}

	public void setPanal(PrintInfo pi, PageFormat pf) {
		previewPanel = new PreviewPanel(pi, pf);
		reSetPanel();
	}

	/**
	 * op true gives portrait and false gives landscape. Rewinding to page 0 makes the counter
	 * start at 1/n. Margins and the orientation constant go to the panel after construction, each
	 * followed by a redraw.
	 */
	public static void show(PrintInfo pi, int left, int right, int top,
			int down, boolean op) {
		int i = op ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE;
		pi.toPage(0);
		Previewer dlg = new Previewer(pi);		
		dlg.setInsets(left,  right, top, down);
		dlg.setBounds(0, 0, 800, 600);
		dlg.previewPanel.setPage(i);
		dlg.reSetPanel();
		dlg.setVisible(true);
	}
	
	public static void show(PrintInfo pi,  int left, int right, int top,
			int down) {
		show(pi,  left,  right, top,
				 down, true);
	}
	
	/**
	 * Uses zero margins and portrait orientation.
	 */
	public static void show(PrintInfo pi) {
		show(pi,  0,  0, 0,
				 0, true);
	}

	/**
	 * 显示预览窗口
	 * @param pi PrintInfo 打印信息数据类
	 * @param op boolean 页面方向,true:纵向，false:横向
	 */
	public static void show(PrintInfo pi, boolean op) {
		// Uses zero margins with the caller's orientation.
		show(pi,  0,  0, 0,
				 0, op);
	}

	/**
	 * The given PageFormat is used as is, with no margin or orientation step.
	 */
	public static void show(PrintInfo pi, PageFormat pf) {
		pi.toPage(0);
		Previewer dlg = new Previewer(pi, pf);
		dlg.setBounds(0, 0, 800, 600);
		dlg.setVisible(true);
	}

	public PrintInfo getPrintInfo() {
		return previewPanel.getPrintInfo();
	}

	/**
	 * Builds only the toolbar: no scroll pane is added and previewPanel stays null, so setPanal
	 * must run before any toolbar action.
	 */
	public Previewer() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blank labels act as spacers in the zero-gap, left-aligned flow. The three small buttons are
	 * zoom out, reset and zoom in.
	 */
	private void jbInit() throws Exception {
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setPreferredSize(new Dimension(50, 35));
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		setPrinter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPrinter_actionPerformed(e);
			}
		});
		setPrinter.setToolTipText("");
		setPrinter.setText("页面设定");
		printButton.setText("打印");
		printButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printButton_actionPerformed(e);
			}
		});
		preButton.setText("<<");
		preButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preButton_actionPerformed(e);
			}
		});
		nextButton.setToolTipText("");
		nextButton.setText(">>");
		nextButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextButton_actionPerformed(e);
			}
		});
		jLabel1.setText("    ");
		pageNum.setPreferredSize(new Dimension(50, 23));
		pageNum.setToolTipText("");
		// Read-only; reSetPanel writes the current/total text here.
		pageNum.setEditable(false);
		jLabel2.setText("    ");
		jLabel3.setToolTipText("");
		jLabel3.setText(" 页");
		jLabel4.setText("    ");
		jLabel5.setToolTipText("");
		jLabel5.setText("          ");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeButton_actionPerformed(e);
			}
		});
		closeButton.setToolTipText("");
		closeButton.setText("结束");
		jLabel6.setText("          ");
		jLabel6.setToolTipText("");
		jButton1.setPreferredSize(new Dimension(29, 20));
		jButton1.setMargin(new Insets(2, 8, 2, 8));
		jButton1.setText("+");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setPreferredSize(new Dimension(27, 20));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("-");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jLabel7.setPreferredSize(new Dimension(10, 20));
		jLabel7.setText(" ");
		jButton3.setPreferredSize(new Dimension(27, 20));
		jButton3.setMargin(new Insets(2, 6, 2, 6));
		jButton3.setText("0");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		jLabel8.setText(" ");
		jLabel8.setPreferredSize(new Dimension(10, 20));
		// Components appear left to right in the order they are added below.
		getContentPane().add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jLabel1, null);
		jPanel2.add(preButton, null);
		jPanel2.add(nextButton, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(pageNum, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(jLabel4, null);
		jPanel2.add(setPrinter, null);
		jPanel2.add(printButton, null);
		jPanel2.add(jLabel5, null);
		jPanel2.add(closeButton, null);
		jPanel2.add(jLabel6, null);
		jPanel2.add(jButton2, null);
		jPanel2.add(jLabel7, null);
		jPanel2.add(jButton3, null);
		jPanel2.add(jLabel8, null);
		jPanel2.add(jButton1, null);
	}

	void setPrinter_actionPerformed(ActionEvent e) {
		// A new thread calls the panel's setPage, redraws, and then shows the dialog again.
		new Thread() {
			public void run() {
				previewPanel.setPage();
				reSetPanel();
				Previewer.this.show();
			}
		}.start();
	}

	void preButton_actionPerformed(ActionEvent e) {
		// The check keeps the counter at 0 or above and skips a redraw on the first page.
		if (previewPanel.printInfo.hasPrevious()) {
			previewPanel.printInfo.prePage();
			reSetPanel();
		}
	}

	void nextButton_actionPerformed(ActionEvent e) {
		if (previewPanel.printInfo.hasNext()) {
			previewPanel.printInfo.nextPage();
			reSetPanel();
		}
	}

	/**
	 * A new light-blue JPanel with the shared FlowLayout wraps previewPanel each time, so the
	 * scroll pane lays it out afresh at its current size.
	 */
	void reSetPanel() {
		JPanel jPanel1 = new JPanel();
		jPanel1.setBackground(new Color(160, 220, 230));
		jPanel1.setLayout(flowLayout);
		jPanel1.add(previewPanel);
		jScrollPane1.setViewportView(jPanel1);
		// With no PrintInfo, the buttons and the counter are left as they were.
		if (previewPanel.printInfo == null)
			return;
		if (previewPanel.printInfo.hasNext()) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
		if (previewPanel.printInfo.hasPrevious()) {
			preButton.setEnabled(true);
		} else {
			preButton.setEnabled(false);
		}
		// pageCounter is zero-based, so index 2 of 5 pages shows as 3/5.
		pageNum.setText(String.valueOf(new StringBuffer(String
				.valueOf((previewPanel.printInfo.pageCounter + 1))).append("/")
				.append(previewPanel.printInfo.pages.size())));
		previewPanel.repaint();
	}

	void printButton_actionPerformed(ActionEvent e) {
		// The PrintInfo is the Printable, with the panel's PrinterJob and PageFormat. On confirm
		// the job prints and the preview is hidden even if printing throws. On cancel the preview
		// is shown again.
		new Thread() {
			public void run() {
				PrintInfo pa = Previewer.this.getPrintInfo();
				PrinterJob printJob = previewPanel.pj;
				printJob.setJobName(pa.jobName);
				PageFormat pf = previewPanel.pageFormat;
				printJob.setPrintable(pa, pf);
				if (printJob.printDialog()) {
					try {
						printJob.print();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Previewer.this.setVisible(false);
				} else {
				Previewer.this.show();
				}
			}
		}.start();
	}

	void closeButton_actionPerformed(ActionEvent e) {
		// Hiding rather than disposing is what returns control to the caller of a modal show.
		this.setVisible(false);
	}
	
	void jButton1_actionPerformed(ActionEvent e) {
		zoom*=1.1;
		previewPanel.setZoomRate(zoom);
		reSetPanel();
	}
	
	void jButton2_actionPerformed(ActionEvent e) {
		// 0.9 does not undo 1.1: one + click then one - click leaves 0.99.
		zoom*=0.9;
		previewPanel.setZoomRate(zoom);
		reSetPanel();
	}
	
	void jButton3_actionPerformed(ActionEvent e) {
		// Resets to 1 regardless of earlier clicks.
		zoom=1;
		previewPanel.setZoomRate(zoom);
		reSetPanel();
	}
}
