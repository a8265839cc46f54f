/*
 * Drives start and login through HISMain and LoginDlg against an HTTP server on the data
 * directory, with user.home pointed at a temporary directory for the whole class. Each test starts
 * the applet, fills in and clicks the dialog, then checks the windows that appear and the fields
 * of Comm_Operator. After each test the standard streams are put back and every window is
 * disposed.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aut.AUT_Login_Main;

import com.sun.net.httpserver.HttpServer;
import com.valriro.tiservice.ServiceCaller;

import his.host.AppletHost;
import his.server.HisServer;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import psyg.PSY_Graphic_Draw;
import publics.Comm_Operator;
import unnamed.HISMain;

/** The start and login, through HISMain and LoginDlg, against the server stand-in. */
class LoginDlgTest {
	static HttpServer server;
	/**
	 * The streams as they were at load time, put back after each test so that any replacement made
	 * during a test doesn't last.
	 */
	static PrintStream out = System.out, err = System.err;
	static String userHome = System.getProperty("user.home");
	@TempDir
	static Path home;

	@BeforeAll
	static void startServer() throws Exception {
		server = HisServer.start(0, new File("stubs/data"));
		System.setProperty("user.home", home.toString()); // HISMain writes ~/.java.policy
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
		System.setProperty("user.home", userHome);
		new File("c:\\err.txt").delete(); // HISMain's log, in the working directory
	}

	@AfterEach
	void closeWindows() throws Exception {
		System.setOut(out);
		System.setErr(err);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Starts the applet as the host does and gives the LoginDlg it opens. */
	static LoginDlg start() throws Exception {
		HISMain applet = new HISMain();
		// The applet is hosted at the server's /HIS/ address before init is called.
		new AppletHost(new URL("http://localhost:" + server.getAddress().getPort() + "/HIS/"), applet);
		applet.init();
		return FilesAndPrintersTest.showing(LoginDlg.class);
	}

	static void login(LoginDlg dlg, String id, String pwd) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dlg.jTextField1.setText(id);
			dlg.tiPassword1.setText(pwd);
		});
		// Uses invokeLater, not invokeAndWait, because the click may open a modal message box that
		// would block the test thread, which has to close it.
		SwingUtilities.invokeLater(dlg.jButton1::doClick);
	}

	@Test
	void goodLoginOpensTheMainWindowAndClosingItLogsOut() throws Exception {
		LoginDlg dlg = start();
		assertEquals("01", dlg.tiComboBox1.getComboValue()); // the hospitals of hospitals.tsv, this server's first
		// Choosing by the shown name selects the second hospital, whose value is 02.
		dlg.tiComboBox1.setComboValue("示范分院");
		assertEquals("02", dlg.tiComboBox1.getComboValue());
		assertEquals("A", dlg.tiComboBox2.getComboValue()); // defaultRegion of settings.properties
		login(dlg, "demo", "demo");
		AUT_Login_Main main = FilesAndPrintersTest.showing(AUT_Login_Main.class);
		SwingUtilities.invokeAndWait(() -> { }); // the login click runs on to the dialog's dispose
		assertEquals("医院资讯系统", main.getTitle());
		assertEquals("demo", Comm_Operator.user_Id);
		assertEquals("王大明", Comm_Operator.user_Name);
		assertEquals("127.0.0.1", Comm_Operator.user_IP);
		assertEquals("02", Comm_Operator.hosp_Area);
		assertEquals(5000, Comm_Operator.approve_Amt);
		assertFalse(dlg.isDisplayable());
		assertTrue(HISMain.wasLogin);

		// Sending a closing event to the main window is what ends the session checked below.
		SwingUtilities.invokeAndWait(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
		assertEquals("未登入", new ServiceCaller("Logout").doService().get(0)); // the session has ended
	}

	@Test
	void logoutInTheGenogramEditorClosesTheMainWindowThatOpenedIt() throws Exception {
		login(start(), "demo", "demo");
		AUT_Login_Main main = FilesAndPrintersTest.showing(AUT_Login_Main.class);
		FilesAndPrintersTest.entry(main, "家系图");
		FilesAndPrintersTest.answer("I I01000001");
		SwingUtilities.invokeLater(FilesAndPrintersTest.showing(PSY_Graphic_Draw.class).SYS_BULogOut::doClick);
		LoginDlg dlg = FilesAndPrintersTest.showing(LoginDlg.class);
		FilesAndPrintersTest.waitFor(() -> !main.isDisplayable());
		login(dlg, "demo", "demo");
		FilesAndPrintersTest.showing(AUT_Login_Main.class);
		assertEquals("已登出", new ServiceCaller("Logout").doService().get(0)); // the new session is live
	}

	@Test
	void emptyIdWarnsAndTheThirdRefusalClosesTheDialog() throws Exception {
		LoginDlg dlg = start();
		login(dlg, " ", "demo");
		assertEquals("请输入User Name", PatientRecordTest.closeMessage());
		// The blank-id warning isn't counted; only the three wrong passwords are. The dialog stays
		// open after the first two, and the third brings a further message and closes it.
		for (int i = 1; i <= 3; i++) {
			login(dlg, "demo", "wrong");
			assertEquals("使用者代号或密码错误", PatientRecordTest.closeMessage());
			if (i < 3)
				SwingUtilities.invokeAndWait(() -> assertTrue(dlg.isDisplayable()));
		}
		assertEquals("连续叁次错误,请重新登入", PatientRecordTest.closeMessage());
		// Flushes the event queue so the dialog's dispose has run before it is checked.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertFalse(dlg.isDisplayable());
		// No main window opens after the refusals.
		assertEquals(null, FilesAndPrintersTest.shown(AUT_Login_Main.class));
	}

	@Test
	void loginObjLogsInWithoutTheDialog() throws Exception {
		start();
		// Cleared first, so the asserts below show that LoginObj set these fields itself.
		Comm_Operator.user_Id = Comm_Operator.user_IP = "";
		new LoginObj("demo", "demo");
		assertEquals("demo", Comm_Operator.user_Id);
		assertEquals("127.0.0.1", Comm_Operator.user_IP);
		assertEquals("01", Comm_Operator.hospHost); // the first hospital's code, sent with every call
		FilesAndPrintersTest.showing(AUT_Login_Main.class);
	}
}
