package aut;

import com.valriro.creport.CReportCaller;
import com.valriro.graphic.PaintingBoard;
import com.valriro.report.ReportEditPanel;
import com.valriro.ui.JMSClient;
import com.valriro.ui.PrinterScreen;
import com.valriro.ui.TXTViewer;
import com.valriro.ui.TiButton;
import com.valriro.ui.TiFileExplorer;
import com.valriro.ui.TiFrame;
import com.valriro.util.TiFile;
import com.valriro.util.OpenForm.FrameRecord;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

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
		String outLink = HISMain.getOutLink();
		if (outLink != null && !"".equals(outLink))
			addEntry("外部连结", e -> HISMain.toUrl(outLink));
		addEntry("家系图", e -> {
			PSY_Graphic_Draw editor = new PSY_Graphic_Draw(new Vector());
			editor.setBounds(0, 0, 800, 600);
			editor.setVisible(true);
		});
		addEntry("人体图", e -> {
			JFrame board = new JFrame("人体图");
			board.getContentPane().add(new PaintingBoard());
			board.setSize(800, 600);
			board.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			board.setVisible(true);
		});
		addEntry("訊息", e -> new JMSClient());
		addEntry("档案总管", e -> viewFile());
		addEntry("上传档案", e -> {
			TiFile file = new TiFile();
			file.setUpLoadPath("upload/");
			file.uploadFile();
		});
		addEntry("印表机", e -> new PrinterScreen());
		addEntry("报表", e -> {
			String rpt = JOptionPane.showInputDialog(this, "报表档名", "adm_inp.rpt");
			if (rpt != null)
				CReportCaller.call(rpt, new Vector(List.of(Comm_Operator.hosp_Area, Comm_Operator.user_Id)));
		});
		addEntry("报表设计", e -> ReportEditPanel.main(new String[0]));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** Opens a file picked in the file explorer in the text viewer, a server's file fetched first. */
	void viewFile() {
		Vector chosen = new TiFileExplorer().getFilePath();
		if (chosen == null || chosen.size() < 3)
			return;
		String path = (String) chosen.get(1);
		try {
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
		b.setPreferredSize(new java.awt.Dimension(160, 30));
		b.addActionListener(open);
		entries.add(b);
	}
}
