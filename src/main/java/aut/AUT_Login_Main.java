/*
 * Builds a window of buttons in a left-flowing panel, each opening one screen in a frame of its
 * own, after registering itself with FrameRecord under its class name. Entries appear in the order
 * the constructor adds them, with addRecordEntries inserting the patient-record group in the
 * middle, and the window is shown last. ask, printFile and viewFile are helpers the listeners
 * call, and show wraps any panel in a disposable frame that the roster entry also uses to release
 * its lock on close.
 */
package aut;

import com.valriro.creport.CReportCaller;
import com.valriro.graphic.PaintingBoard;
import com.valriro.printer.PObjInfo;
import com.valriro.printer.VitalSignPInfo;
import com.valriro.report.ReportEditPanel;
import com.valriro.ui.Btn_Print;
import com.valriro.ui.JMSClient;
import com.valriro.ui.PSYTextArea;
import com.valriro.ui.SUMTextArea;
import com.valriro.ui.SysCtz_M;
import com.valriro.ui.TXTViewer;
import com.valriro.ui.TiAddress;
import com.valriro.ui.TiButton;
import com.valriro.ui.TiCOProfess;
import com.valriro.ui.TiEdit;
import com.valriro.ui.TiFileExplorer;
import com.valriro.ui.TiFrame;
import com.valriro.ui.TiKPhraseTextArea;
import com.valriro.ui.TiPatQuButton;
import com.valriro.ui.TiPatQuery;
import com.valriro.ui.TiTextArea;
import com.valriro.ui.f_inp;
import com.valriro.ui.f_mr;
import com.valriro.util.OpenForm.FrameRecord;
import com.valriro.util.TXTFile;
import com.valriro.util.TiFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import psyg.PSY_Graphic_Draw;

import publics.Comm_Operator;

import unnamed.HISMain;

/**
 * The main window after login (TiFrame: title from comm.SYS_Form_Title, hospital / region - user
 * in the status bar, Logout on close). It holds one entry per screen the user opens; the first
 * opens the out link that LoginInit sent. It is the first frame of FrameRecord, so a screen's
 * "previous" button comes back to it.
 */
public class AUT_Login_Main extends TiFrame {
	JPanel entries = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));

	public AUT_Login_Main() {
		FrameRecord.setVector(getClass().getName(), new Vector(), this);
		getContentPane().add(entries, BorderLayout.CENTER);
		// The link is read once; its entry is added only for a non-null, non-empty link, otherwise
		// 家系图 is the first button.
		final String outLink = HISMain.getOutLink();
		if (outLink != null && !"".equals(outLink))
			addEntry("外部连结", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					HISMain.toUrl(outLink);
				}
			});
		addEntry("家系图", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Needs the O/E/I type and a number, e.g. "I 12345" gives a[0] = "I" and a[1] =
				// "12345"; extra words are ignored.
				String[] a = ask("门急住别（O/E/I） 就医号", 2);
				if (a == null)
					return;
				PSY_Graphic_Draw editor = new PSY_Graphic_Draw(Comm_Operator.hosp_Area, a[0], a[1]);
				editor.setBounds(0, 0, 800, 600);
				editor.setVisible(true);
				// When HISMain.wasLogin is false this window closes after the editor is shown,
				// leaving the editor open.
				if (!HISMain.wasLogin)
					dispose();
			}
		});
		addEntry("人体图", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show("人体图", new PaintingBoard(), 800, 600);
			}
		});
		addEntry("訊息", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new JMSClient();
			}
		});
		addRecordEntries();
		addEntry("档案总管", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewFile();
			}
		});
		addEntry("上传档案", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TiFile file = new TiFile();
				file.setUpLoadPath("upload/");
				file.uploadFile();
			}
		});
		addEntry("印表机", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printFile();
			}
		});
		addEntry("报表", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String rpt = JOptionPane.showInputDialog(AUT_Login_Main.this, "报表档名", "adm_inp.rpt");
				// Cancel returns null and skips the report; otherwise the report gets the hospital
				// area and user id.
				if (rpt != null)
					CReportCaller.call(rpt, new Vector(Arrays.asList(new String[] { Comm_Operator.hosp_Area, Comm_Operator.user_Id })));
			}
		});
		addEntry("报表设计", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ReportEditPanel.main(new String[0]);
			}
		});
		// Disposing closes only this frame; screens opened from it are separate frames.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** Asks for the words of one line; null when fewer than count are given. */
	String[] ask(String question, int count) {
		String s = JOptionPane.showInputDialog(this, question);
		// A cancelled dialog becomes an empty array and so null; an empty answer still splits into
		// one empty word, below any count of 2 or more.
		String[] a = s == null ? new String[0] : s.trim().split("\\s+");
		return a.length < count ? null : a;
	}

	/** Prints a text file the user picks through Btn_Print, which opens PrinterScreen with it. */
	void printFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		Vector lines;
		try {
			lines = new TXTFile(chooser.getSelectedFile().getAbsolutePath()).readText();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
			return;
		}
		Btn_Print print = new Btn_Print();
		// The info vector ends with the number of lines read, e.g. "42" for a 42-line file.
		print.setVinfo(new Vector(Arrays.asList(new String[] { Comm_Operator.user_Id, chooser.getSelectedFile().getName(), "1", "80",
				String.valueOf(lines.size()) })));
		print.setVdata(lines);
		print.setSmethod("doc");
		print.doClick();
	}

	/** Opens a file picked in the file explorer in the text viewer, a server's file fetched first. */
	void viewFile() {
		Vector chosen = new TiFileExplorer().getFilePath();
		// Three entries are read: a flag, the path, and the folder used when fetching from the
		// server.
		if (chosen == null || chosen.size() < 3)
			return;
		String path = (String) chosen.get(1);
		try {
			// For flag "1" the file is fetched from "/" + folder + "/" + path into a temporary
			// copy deleted at exit, e.g. "share" and "a/b.txt" give "/share/a/b.txt"; other flags
			// open the path as given.
			if ("1".equals(chosen.get(0))) {
				File local = File.createTempFile("his", "-" + new File(path).getName());
				local.deleteOnExit();
				TiFile.downloadFile("/" + chosen.get(2) + "/" + path, local);
				path = local.getPath();
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.toString());
			return;
		}
		TXTViewer.openFile(path);
	}

	/** Adds the button of a screen: its text, and what opens the screen. */
	public void addEntry(String text, ActionListener open) {
		TiButton b = new TiButton();
		b.setText(text);
		// Every button is 160 by 30 and is appended after the earlier ones, so FlowLayout wraps
		// them as the window narrows.
		b.setPreferredSize(new java.awt.Dimension(160, 30));
		b.addActionListener(open);
		entries.add(b);
	}

	/** The patient-record screens: visit header, roster, identity, search, address, phrases, profession, chart. */
	void addRecordEntries() {
		// The user id is read once here and captured by every listener below, while the hospital
		// area is read again on each click.
		final String user = Comm_Operator.user_Id;
		addEntry("病历查询", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f_mr mr = new f_mr();
				mr.setF_MrData(Comm_Operator.hosp_Area, "", "", "", "", "", "", user, Comm_Operator.user_Name, "f_mr");
				show("病历查询", mr, 800, 120);
			}
		});
		addEntry("住院患者名册", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final f_inp roster = new f_inp();
				// A one-element array lets the click listener replace the locked number; it holds
				// "" whenever the last lock failed.
				final String[] held = { "" }; // the chart this window has locked
				roster.GDSys_Bed.getTable().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent ev) {
						Vector row = roster.GetGridData();
						// The number comes from the fourth cell, "" for a shorter row; the
						// previous lock is released before the new one is tried, so this window
						// keeps at most one number locked.
						String mrNo = row.size() > 3 ? String.valueOf(row.get(3)) : "";
						roster.UnLock_MrNo(held[0], "f_inp");
						held[0] = roster.Lock_MrNo(mrNo, "f_inp") ? mrNo : "";
						if (held[0].equals("") && !mrNo.equals(""))
							JOptionPane.showMessageDialog(roster, "病历使用中：" + mrNo);
					}
				});
				// Closing the roster releases what it still holds; dispose on close is what fires
				// windowClosed.
				show("住院患者名册", roster, 320, 480).addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent ev) {
						roster.UnLock_MrNo(held[0], "f_inp");
					}
				});
			}
		});
		addEntry("保险身份", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final SysCtz_M ctz = new SysCtz_M();
				// The query runs first, then pvtGetMrNo, the age text, pvtGetID, the dateIn value
				// and pvtGetCaseno go to ctz, so ctz follows every query.
				f_mr mr = new f_mr() {
					public void btnQry_actionPerformed() {
						super.btnQry_actionPerformed();
						ctz.set_Param_Value(pvtGetMrNo, edAge.getText(), pvtGetID, dateIn.getValueString(), pvtGetCaseno);
					}
				};
				mr.setF_MrData(Comm_Operator.hosp_Area, "", "", "", "", "", "", user, Comm_Operator.user_Name, "f_mr");
				JPanel p = new JPanel(new GridLayout(2, 1));
				p.add(mr);
				p.add(ctz);
				show("保险身份", p, 800, 260);
			}
		});
		addEntry("病患搜寻", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
				final JTextField cond = new JTextField(12);
				final JLabel found = new JLabel();
				final TiPatQuButton psy = new TiPatQuButton(p);
				final TiPatQuery sum = new TiPatQuery(p);
				psy.setText("搜寻");
				sum.setText("搜寻（民国）");
				psy.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent a) {
						// Both buttons do the same: pass the shared condition, call setActEvent,
						// then show the patient fields the component filled.
						psy.setMCond(cond.getText());
						psy.setActEvent();
						found.setText(psy.sPatChnName + " " + psy.sPatSex + " " + psy.sPatBrithday + " " + psy.sPatAge);
					}
				});
				sum.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent a) {
						sum.setMCond(cond.getText());
						sum.setActEvent();
						found.setText(sum.sPatChnName + " " + sum.sPatSex + " " + sum.sPatBrithday + " " + sum.sPatAge);
					}
				});
				p.add(new JLabel("病历号、身份证号或姓名"));
				p.add(cond);
				p.add(psy);
				p.add(sum);
				p.add(found);
				show("病患搜寻", p, 460, 130);
			}
		});
		addEntry("地址", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show("地址", new TiAddress(), 680, 110);
			}
		});
		addEntry("片语", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JPanel p = new JPanel(new BorderLayout()), areas = new JPanel(new GridLayout(2, 2));
				TiTextArea ti = new TiTextArea();
				final PSYTextArea psy = new PSYTextArea();
				final SUMTextArea sum = new SUMTextArea();
				final TiKPhraseTextArea k = new TiKPhraseTextArea();
				ti.setCheck(true);
				ti.setPhraseType(new String[] { user, "S" });
				final TiEdit mrNo = new TiEdit();
				// Enter in the number field reloads the three phrase areas for that number; the
				// plain TiTextArea keeps the phrase type set above.
				mrNo.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent a) {
						psy.setPhrase(1, user, mrNo.getText());
						sum.setPhrase(1, user, mrNo.getText());
						k.setPhrase(2, user, mrNo.getText());
					}
				});
				String[] titles = { "片语", "精神科片语", "摘要片语", "常用语" };
				TiTextArea[] all = { ti, psy, sum, k };
				// titles and all match by index and fill the 2 × 2 grid row by row.
				for (int i = 0; i < all.length; i++) {
					JScrollPane s = new JScrollPane(all[i]);
					s.setBorder(BorderFactory.createTitledBorder(titles[i]));
					areas.add(s);
				}
				p.add(mrNo, BorderLayout.NORTH);
				p.add(areas, BorderLayout.CENTER);
				show("片语（病历号 Enter）", p, 600, 400);
			}
		});
		addEntry("职类代码", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TiCOProfess profess = new TiCOProfess();
				profess.setHospArea(Comm_Operator.hosp_Area);
				profess.setPrefessCode(Comm_Operator.ProfessCode);
				profess.setProfessCategryCode(Comm_Operator.pos_Code);
				show("职类代码", profess, 240, 70);
			}
		});
		addEntry("体温表", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Needs three words: admission number, start date and end date; "I" is passed as
				// the visit type.
				String[] a = ask("住院号 起日 迄日（YYYYMMDD）", 3);
				if (a == null)
					return;
				PObjInfo info = VitalSignPInfo.getPObjInfo(Comm_Operator.hosp_Area, "I", a[0], a[1], a[2]);
				info.setLocation(new Point(3, 3));
				show("体温表", (Component) info.getPrintObject(), 720, 420);
			}
		});
	}

	/** Shows a screen's panel in a window of its own. */
	static JFrame show(String title, Component panel, int width, int height) {
		// Returns the frame so a caller can attach listeners to it.
		JFrame f = new JFrame(title);
		f.getContentPane().add(panel);
		f.setSize(width, height);
		f.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		f.setVisible(true);
		return f;
	}
}
