/*
 * Starts HisServer on a free port over a temporary folder, holding a file tree with
 * HIS_MED_PIC/科別1/a.txt and an empty upload folder, and a spool folder. The client's static host,
 * manager path, area and user all point at that server. The tests drive client windows for file
 * upload and download, the file explorer, printing to server printers, DOC previews, report
 * layouts and report pages opened in a browser. Code that opens modal dialogs is started with
 * invokeLater, and the test thread then polls Window.getWindows through waitFor to find and answer
 * them. A server printer leaves each job as a file in spool/<printer>, and spooled reads and
 * deletes the one job there. Every window is disposed after each test.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import aut.AUT_Login_Main;

import com.sun.net.httpserver.HttpServer;
import com.valriro.creport.TiJspViewer;
import com.valriro.printer.DOCPreviewer;
import com.valriro.printer.DocPObjInfo;
import com.valriro.util.TiFile;

import his.server.HisServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import publics.Comm_Operator;
import publics.Comm_System;
import unnamed.HISMain;

/**
 * Files, server printers, print screens and reports, against the server stand-in, its file tree
 * and spool folders in a scratch folder.
 */
class FilesAndPrintersTest {
	/**
	 * One server serves all tests of the class.
	 */
	static HttpServer server;
	/**
	 * Static so the BeforeAll method can use it; the folder is shared by every test of the class.
	 */
	@TempDir
	static Path scratch;

	@BeforeAll
	static void startServer() throws Exception {
		Path pics = Files.createDirectories(scratch.resolve("files/HIS_MED_PIC/科別1"));
		Files.writeString(pics.resolve("a.txt"), "第一行\n");
		Files.createDirectories(scratch.resolve("files/upload"));
		// Both properties are set before the server starts and cleared again in stopServer.
		System.setProperty("his.files", scratch.resolve("files").toString());
		System.setProperty("his.spool", scratch.resolve("spool").toString());
		// Port 0 lets the system choose a free port; the real port is read back from the server's
		// address.
		server = HisServer.start(0, new File("stubs/data"));
		Comm_System.hosp_Host = "localhost:" + server.getAddress().getPort();
		// Every URL the tests expect is built from hosp_Host, so it carries the chosen port.
		HISMain.managerPath = "http://" + Comm_System.hosp_Host + "/servlet/com.valriro.tiservice.ServiceManager";
		// The area "01" and the user "demo" come back in the report URL below as the parameter
		// 01|demo.
		Comm_Operator.hosp_Area = "01";
		Comm_Operator.user_Id = "demo";
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
		System.clearProperty("his.files");
		System.clearProperty("his.spool");
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Runs on the event thread and also disposes hidden windows, so no dialog carries over
		// into the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static <T> T waitFor(Supplier<T> found) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, then fails with an AssertionError.
		for (int i = 0; i < 200; i++) {
			T t = found.get();
			// Null and Boolean.FALSE both mean not yet, so a Boolean supplier works as a
			// condition.
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for a showing window of the class, or one holding a component of the class, and gives it. */
	static <T> T showing(Class<T> c) throws Exception {
		return waitFor(() -> shown(c));
	}

	/** The showing window of the class, or component of the class in a showing window, if any. */
	static <T> T shown(Class<T> c) {
		for (Window w : Window.getWindows()) {
			// Only showing windows are searched, which skips hidden and disposed windows still
			// listed by getWindows.
			Component f = w.isShowing() ? find(w, c::isInstance) : null;
			if (f != null)
				return c.cast(f);
		}
		return null;
	}

	/** The first of k and the components in it that passes the test, or null. */
	static Component find(Component k, Predicate<Component> test) {
		// Depth first: the component itself is tested before its children, and the first match in
		// that order wins.
		if (test.test(k))
			return k;
		if (k instanceof Container)
			for (Component child : ((Container) k).getComponents()) {
				Component f = find(child, test);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Opens the main window, as a login does, and clicks its entry. */
	static void entry(String text) throws Exception {
		// The main window is built on the event thread, but its entry is only clicked after this
		// call returns.
		SwingUtilities.invokeAndWait(() -> entry(new AUT_Login_Main(), text));
	}

	/** Clicks the entry of the main window once the caller lets the event queue go on. */
	static void entry(AUT_Login_Main main, String text) {
		// invokeLater frees the test thread to answer the modal dialogs the entry opens. The
		// button must match the text exactly; if none does, forming the method reference on null
		// throws a NullPointerException at once.
		SwingUtilities.invokeLater(((AbstractButton) find(main,
				k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())))::doClick);
	}

	/** Types the answer into the input box showing and presses OK. */
	static void answer(String text) throws Exception {
		JOptionPane p = waitFor(FilesAndPrintersTest::optionPane);
		SwingUtilities.invokeAndWait(() -> {
			// The input value is set before the value, because setting the value closes the dialog
			// and the caller then reads the input.
			p.setInputValue(text);
			p.setValue(JOptionPane.OK_OPTION);
		});
	}

	/** Picks the file in the file chooser showing. */
	static void pick(File file) throws Exception {
		JFileChooser chooser = showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			// approveSelection closes the chooser as if Open had been pressed, with the file set
			// just before.
			chooser.approveSelection();
		});
	}

	/** The option pane showing, if any. */
	static JOptionPane optionPane() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
					&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		return null;
	}

	/** Waits for the one job of the printer's spool folder and gives its text. */
	static String spooled(String printer) throws Exception {
		File dir = scratch.resolve("spool").resolve(printer).toFile();
		// Keeps waiting while the folder is missing, empty or holds more than one job.
		File job = waitFor(() -> {
			File[] jobs = dir.listFiles();
			return jobs != null && jobs.length == 1 ? jobs[0] : null;
		});
		String text = Files.readString(job.toPath());
		// The job is deleted so the next call on the same printer sees only the new job.
		job.delete();
		return text;
	}

	@Test
	void uploadThenDownloadGivesTheSameBytes() throws Exception {
		byte[] bytes = new byte[3000];
		// The cast wraps i into a byte, so the 3000 bytes repeat all 256 values and any text
		// conversion would change them.
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) i;
		File local = scratch.resolve("片.bin").toFile();
		Files.write(local.toPath(), bytes);
		TiFile tiFile = new TiFile();
		tiFile.setUpLoadPath("upload/");
		// uploadFile opens the file chooser and messages, so it is started later on the event
		// thread and the test thread answers them.
		SwingUtilities.invokeLater(tiFile::uploadFile);
		pick(local);
		JOptionPane confirm = waitFor(FilesAndPrintersTest::optionPane);
		assertEquals("是否上傳檔案至:upload/片.bin", confirm.getMessage());
		SwingUtilities.invokeAndWait(() -> confirm.setValue(JOptionPane.OK_OPTION));
		// Waits for a pane other than the confirmation, which is the result message.
		JOptionPane done = waitFor(() -> {
			JOptionPane p = optionPane();
			return p != confirm ? p : null;
		});
		assertEquals("檔案上傳成功", done.getMessage());
		SwingUtilities.invokeAndWait(() -> done.setValue(JOptionPane.OK_OPTION));

		// The uploaded copy is read straight from the server's file folder before downloading it
		// back.
		assertArrayEquals(bytes, Files.readAllBytes(scratch.resolve("files/upload/片.bin")));
		File back = scratch.resolve("back.bin").toFile();
		TiFile.downloadFile("/upload/片.bin", back);
		assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
	}

	@Test
	void fileExplorerBrowsesTheServersFoldersAndGivesTheChosenFile() throws Exception {
		// The explorer is built later on the event thread so that this thread can wait for it with
		// showing.
		SwingUtilities.invokeLater(() -> new TiFileExplorer(TiFileExplorer.SHOW_SERVER));
		TiFileExplorer explorer = showing(TiFileExplorer.class);
		// The first child of the tree root is the server node; its children are the top folders of
		// the served file tree.
		DefaultMutableTreeNode server = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) explorer.treeM.getRoot()).getChildAt(0);
		Set<String> roots = new HashSet<>();
		for (int i = 0; i < server.getChildCount(); i++)
			roots.add(server.getChildAt(i).toString());
		assertEquals(Set.of("HIS_MED_PIC", "upload"), roots);

		SwingUtilities.invokeAndWait(() -> {
			DefaultMutableTreeNode root = null;
			for (int i = 0; i < server.getChildCount(); i++)
				if (server.getChildAt(i).toString().equals("HIS_MED_PIC"))
					root = (DefaultMutableTreeNode) server.getChildAt(i);
			click(explorer, root);
			assertEquals("科別1", root.getChildAt(1).toString()); // after the placeholder
			click(explorer, (DefaultMutableTreeNode) root.getChildAt(1));
			assertEquals("a.txt", explorer.tiGrid1.getCellValueAt(0, 0));
			// The size is 10 because "第一行\n" written as UTF-8 is three 3-byte characters and a
			// newline.
			assertEquals("10", explorer.tiGrid1.getCellValueAt(0, 1));
			explorer.tiGrid1.getTable().setRowSelectionInterval(0, 0);
			explorer.Return_File_actionPerformed();
		});
		assertEquals(List.of("1", "科別1/a.txt", "HIS_MED_PIC"), new ArrayList<>(explorer.getFilePath()));
	}

	/** Opens the node's folder, selects the node and presses the mouse on the tree, as the user does. */
	static void click(TiFileExplorer explorer, DefaultMutableTreeNode node) {
		// The parent is expanded first so the node is visible and can be selected.
		explorer.jTree1.expandPath(new TreePath(((DefaultMutableTreeNode) node.getParent()).getPath()));
		explorer.jTree1.setSelectionPath(new TreePath(node.getPath()));
		// The handler is called directly with a synthetic press; it acts on the selection set just
		// before.
		explorer.jTree1_mouseClicked(new MouseEvent(explorer.jTree1, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	void thePrinterEntrySendsThePickedTextFileToTheChosenPrintersSpool() throws Exception {
		File text = scratch.resolve("print.txt").toFile();
		Files.writeString(text.toPath(), "第一页\n第二行\n");
		// Clicks the main window entry with this label; it opens a file chooser, then the printer
		// screen.
		entry("印表机");
		pick(text);
		PrinterScreen screen = showing(PrinterScreen.class);
		SwingUtilities.invokeAndWait(() -> {
			// Index 1 of the printer list must be ER-Dotmatrix.
			assertEquals("ER-Dotmatrix", screen.jList1.getModel().getElementAt(1));
			screen.jList1.setSelectedIndex(1);
			screen.jButton1.doClick();
		});
		// The server printer spools the file's text unchanged.
		assertEquals("第一页\n第二行\n", spooled("ER-Dotmatrix"));
	}

	@Test
	void btnPrintLaysTheDataOnTheFormatFileAndPrintsIt() throws Exception {
		File format = scratch.resolve("receipt.txt").toFile();
		// The first line gives "20 3 doc"; each field line gives a name and three numbers. The
		// expected text fits reading these as row, column and width: NAME in row 1 from column 1,
		// six wide, and AMT in row 3 from column 5, four wide.
		Files.writeString(format.toPath(), "20 3 doc\nNAME 1 1 6\nAMT 3 5 4\n");
		Vector names = new Vector(List.of("NAME", "AMT")), values = new Vector(List.of("王大明", "120"));
		Btn_Print btn = new Btn_Print();
		Vector job = btn.combineDoc(format.getPath(), "demo", "收据", "4F-Laser", values, names, false);
		// The job's header holds the user, the title, "1" and the 20 and 3 from the format's first
		// line.
		assertEquals(List.of("demo", "收据", "1", "20", "3"), job.get(0));
		// Row 1 is "王大明" padded to 6, row 2 is empty, and row 3 is four spaces then "120" padded
		// to 4, each row ending in CRLF.
		assertEquals("王大明   \r\n\r\n    120 \r\n", ((Vector) job.get(1)).get(0));
		assertEquals(List.of("4F-Laser", "doc", "F"), job.subList(2, 5));
		btn.TranAllDataPrint(job);
		assertEquals("王大明   \r\n\r\n    120 \r\n", spooled("4F-Laser"));
		// A second call must still build a five-part job.
		assertEquals(5, btn.combineDoc(format.getPath(), "demo", "收据", "4F-Laser", values, names, false).size());
	}

	/** A text document of DOCPreviewer for the printer: two pages of one line, no stamp. */
	static Vector doc(String printer) {
		Vector page = new Vector(List.of(new Vector(List.of((Object) new Object[] { "体温 36.5", DocPObjInfo.DEFAULT, 10, false }))));
		// Settings, then the pages: the same one-line page twice.
		return new Vector(List.of(false, DocPObjInfo.MAX_SPEED, 66, "demo", printer, new Vector(List.of(page, page))));
	}

	@Test
	void docPreviewerPrintsItsPagesToTheServiceOfThePrintDialog() throws Exception {
		// Skipped on a machine that has a default printer, because the registered lookup then does
		// not supply the default.
		assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null, "this machine has a default printer");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<PrintService> services = new ArrayList<>(List.of(StreamPrintServiceFactory
				.lookupStreamPrintServiceFactories(null, "application/postscript")[0].getPrintService(out)));
		// Lookups cannot be unregistered, so the one registered here is emptied in finally and
		// returns no service after this test.
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService getDefaultPrintService() {
				return services.isEmpty() ? null : services.get(0);
			}

			public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
				return services.toArray(new PrintService[0]);
			}

			public PrintService[] getPrintServices() {
				return getPrintServices(null, null);
			}

			public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
				return new MultiDocPrintService[0];
			}
		});
		try {
			DOCPreviewer.print(doc("LPT1"), true);
			JDialog dialog = showing(JDialog.class);
			// Presses the print dialog's default button, which prints to the PostScript stream
			// service.
			SwingUtilities.invokeAndWait(dialog.getRootPane().getDefaultButton()::doClick);
			// %%EOF ends the PostScript, so the whole job has been written when it appears.
			waitFor(() -> out.toString(StandardCharsets.ISO_8859_1).contains("%%EOF"));
			String ps = out.toString(StandardCharsets.ISO_8859_1);
			// Exactly two pages: page 2 appears and page 3 does not.
			assertTrue(ps.contains("%%Page: 2 2") && !ps.contains("%%Page: 3"), ps);
		} finally {
			services.clear();
		}
	}

	@Test
	void docPreviewerSendsTheTextAloneToAServerPrinter() throws Exception {
		DOCPreviewer.print(doc("ER-Dotmatrix"));
		// For a server printer the spooled job is only the document's print string.
		assertEquals(new DocPObjInfo(doc("ER-Dotmatrix")).getPrintString().toString(), spooled("ER-Dotmatrix"));
	}

	/** A layout as Preview_Frame reads it: settings, head, repeated body, body, tail. */
	static Vector layout(String type, String w, String h, String bottom, int x1, int y1, int x2, int y2, int x3, int unit) {
		// The name group "-" holds one field; the repeated group "items" holds the item and price
		// columns on the same row.
		Vector name = new Vector(List.of("-", field("name", "0", x1, y1, 10 * unit)));
		Vector items = new Vector(List.of("items", field("item", "1", x2, y2, 6 * unit), field("price", "2", x3, y2, 4 * unit)));
		// The settings vector carries the name, the type, the width, the height and, last, the
		// bottom value.
		return new Vector(List.of(new Vector(List.of("表单", "", type, w, h, "", "", "0", bottom)),
				section(name), section(items), new Vector(), new Vector()));
	}

	static Vector section(Vector group) {
		return new Vector(List.of(new Vector(List.of(group)), new Vector(), new Vector()));
	}

	static Vector field(String name, String seq, int x, int y, int w) {
		// Name, sequence, x, y, width, then fixed values; the alignment "L" is last.
		return new Vector(List.of(name, "", "", seq, "" + x, "" + y, "" + w, "15", "12", "", "L"));
	}

	static Vector data() {
		// name holds one value; items holds its columns A, B, C and 1, 2, 3, one row per position.
		return new Vector(List.of(new Vector(List.of("name", "王大明")),
				new Vector(List.of("items", new Vector(List.of("A", "B", "C")), new Vector(List.of("1", "2", "3"))))));
	}

	@Test
	void printBtnMergesADocOnTheServerPreviewsItsPagesAndPrintsThem() throws Exception {
		Print_Btn btn = new Print_Btn();
		btn.userid = "demo";
		btn.printname = "ER-Dotmatrix";
		btn.XMLvec = layout("doc", "20", "4", "3", 1, 1, 1, 2, 8, 1); // two item rows a page
		btn.Datavec = data();
		// doClick may open modal dialogs, so it runs later and the polling below answers them.
		SwingUtilities.invokeLater(btn::doClick);
		previewDoc preview = waitFor(() -> {
			JOptionPane p = optionPane(); // no local printer here
			if (p != null)
				p.setValue(JOptionPane.OK_OPTION);
			for (Window w : Window.getWindows())
				if (w instanceof previewDoc && w.isShowing())
					return (previewDoc) w;
			return null;
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("1/2", preview.PageNum.getText());
			// Page 1 shows the name, then rows A 1 and B 2, then a blank line.
			assertEquals("王大明       \r\nA      1   \r\nB      2   \r\n\r\n", preview.jTextPane1.getText());
			preview.Btn_Print.doClick();
		});
		// Pages are split at form feeds; page 2 repeats the name and carries row C 3.
		String[] pages = spooled("ER-Dotmatrix").split("\f");
		assertEquals(2, pages.length);
		assertEquals("王大明       \r\nC      3   \r\n\r\n\r\n", pages[1]);
	}

	@Test
	void aPreviewThatPrintedToTheDefaultPrinterOpensThePrintDialogToo() throws Exception {
		Print_Btn btn = new Print_Btn();
		btn.usePrintServer = false;
		// A one-page preview, "第一页", whose print button opens the print dialog because the print
		// server is off.
		SwingUtilities.invokeLater(() -> new previewDoc(btn, "", new Vector(List.of("第一页")), true));
		previewDoc preview = showing(previewDoc.class);
		SwingUtilities.invokeLater(preview.Btn_Print::doClick);
		previewDocDialog print = waitFor(() -> {
			JOptionPane p = optionPane(); // no local printer here
			if (p != null)
				p.setValue(JOptionPane.OK_OPTION);
			return shown(previewDocDialog.class);
		});
		// The dialog's end page must be the last page, 1.
		assertEquals("1", print.Txt_End.getText());
	}

	@Test
	void printBtnSendsAListWithoutPreviewStraightToTheServer() throws Exception {
		Print_Btn btn = new Print_Btn();
		btn.userid = "demo";
		btn.printname = "4F-Laser";
		// With no preview the job goes straight to the server, so invokeAndWait is enough: no
		// modal dialog waits on the event thread.
		btn.seePreview = false;
		btn.XMLvec = layout("list", "2100", "2970", "400", 60, 12, 0, 36, 48, 6);
		btn.Datavec = data();
		SwingUtilities.invokeAndWait(btn::doClick);
		// The three item rows must be among the spooled lines.
		assertTrue(spooled("4F-Laser").contains("A       1   \r\nB       2   \r\nC       3   \r\n"));
	}

	@Test
	void previewFrameShowsTheLayoutPageAndPrintsThroughTheServer() throws Exception {
		Print_Btn btn = new Print_Btn();
		btn.userid = "demo";
		btn.printname = "4F-Laser";
		btn.XMLvec = layout("list", "2100", "2970", "400", 60, 12, 0, 36, 48, 6);
		btn.Datavec = data();
		SwingUtilities.invokeAndWait(btn::doClick);
		Preview_Frame frame = showing(Preview_Frame.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("1/1", frame.PageNum.getText());
			assertEquals(new Dimension(595, 841), frame.jPanel1.getPreferredSize()); // mylayout: the page
			frame.Btn_Print.doClick();
		});
		String page = spooled("4F-Laser");
		assertTrue(page.startsWith("\r\n          王大明       \r\n\r\nA       1   \r\nB       2   \r\nC       3   \r\n"), page);
	}

	@Test
	void previewFrameGoesOnOnTheNextPageAfterTheLastRowShown() throws Exception {
		Print_Btn btn = new Print_Btn();
		btn.userid = "demo";
		btn.XMLvec = layout("list", "2100", "2970", "80", 60, 12, 0, 36, 48, 6); // two item rows a page
		btn.Datavec = data();
		SwingUtilities.invokeAndWait(btn::doClick);
		Preview_Frame frame = showing(Preview_Frame.class);
		// Looks on the second page panel for a JLabel whose text matches exactly.
		Predicate<String> onPage2 = t -> find((Component) frame.AllPtPanel.get(1), k -> k instanceof JLabel && t.equals(((JLabel) k).getText())) != null;
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("1/2", frame.PageNum.getText());
			assertTrue(onPage2.test("C") && !onPage2.test("B")); // B is the last row of page 1
		});
	}

	@Test
	void txtViewerShowsTheFile() throws Exception {
		File text = scratch.resolve("note.txt").toFile();
		Files.writeString(text.toPath(), "一\n二\n", StandardCharsets.UTF_8);
		SwingUtilities.invokeAndWait(() -> TXTViewer.openFile(text.getAbsolutePath()));
		TXTViewer viewer = showing(TXTViewer.class);
		assertEquals("一\n二\n", viewer.tiTextArea1.getText());
	}

	@Test
	void reportsOpenTheServersReportPageInTheBrowser() throws Exception {
		// The test reads the opened URL from target/browser.log; the log is deleted first so only
		// a new write ends the wait.
		File log = new File("target/browser.log");
		log.delete();
		entry("报表");
		answer("adm_inp.rpt");
		// Returns "" rather than null once the log has text, so waitFor stops.
		String url = waitFor(() -> log.exists() && log.length() > 0 ? "" : null);
		url = Files.readString(log.toPath()).trim();
		// "|" in the parameter 01|demo is URL-encoded as %7C.
		assertEquals("http://" + Comm_System.hosp_Host + "/Report/CRrport.jsp?rpt=adm_inp.rpt&param=01%7Cdemo", url);
		// Fetches the page from the server and checks that it echoes the report name and
		// parameter.
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("<h1>报表 CRrport.jsp</h1>"), page);
			assertTrue(page.contains("<tr><th>rpt</th><td>adm_inp.rpt</td></tr>"), page);
			assertTrue(page.contains("<tr><th>param</th><td>01|demo</td></tr>"), page);
		}
		log.delete();
		// The page name comes first, then key and value pairs that become the query string
		// mrNo=12&type=I.
		new TiJspViewer(new Vector(List.of("chart.jsp", new Vector(List.of("mrNo", "12", "type", "I")))));
		waitFor(() -> log.exists() && log.length() > 0);
		assertEquals("http://" + Comm_System.hosp_Host + "/Report/chart.jsp?mrNo=12&type=I", Files.readString(log.toPath()).trim());
		log.delete();
	}
}
