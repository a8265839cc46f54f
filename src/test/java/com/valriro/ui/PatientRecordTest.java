/*
 * Tests the patient-record screens against an HTTP server on the data directory. The service
 * manager path and the drawing root are set for the whole class, and the operator fields are reset
 * before each test. Calls that open a modal dialog run off the event thread, through
 * CompletableFuture or invokeLater, while the test thread waits for the dialog, works it and
 * collects any result with a ten-second limit. Every window is disposed after each test.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valriro.printer.VitalSignPInfo;
import com.valriro.util.Date.Date_Proc;

import his.server.HisServer;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import publics.Comm_Operator;
import psyg.PSY_Graphic_Draw;

import publics.Comm_System;
import unnamed.HISMain;

/** The patient-record screens against the server stand-in and the data of stubs/data. */
class PatientRecordTest {
	static HttpServer server;
	@TempDir
	static Path store;

	@BeforeAll
	static void startServer() throws Exception {
		server = HisServer.start(0, new File("stubs/data"));
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		System.setProperty("tiis.root", store.toString()); // the drawing stores
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
		System.clearProperty("tiis.root");
	}

	@BeforeEach
	void logIn() {
		// Static operator fields are shared by all tests, so each test starts again from hospital
		// area 01 and user demo.
		Comm_Operator.hosp_Area = Comm_System.hosp_Area = "01";
		Comm_System.regionCode = "B";
		Comm_Operator.user_Id = "demo";
		Comm_Operator.user_IP = "127.0.0.1";
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Waits for the message box, closes it and gives its message. */
	static String closeMessage() throws Exception {
		// The dispose runs on the event thread and ends the modal box's show call, which lets the
		// code waiting on it go on. The message is read through String.valueOf, so a null message
		// gives "null".
		JOptionPane p = FilesAndPrintersTest.waitFor(FilesAndPrintersTest::optionPane);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(p).dispose());
		return String.valueOf(p.getMessage());
	}

	/**
	 * Puts the component in a 600 by 400 window on screen, so the phrase popups have a showing
	 * component to appear from.
	 */
	static JFrame show(java.awt.Component c) {
		JFrame f = new JFrame();
		f.getContentPane().add(c);
		f.setSize(600, 400);
		f.setVisible(true);
		return f;
	}

	@Test
	void rosterListsTheBedsOfAStation() throws Exception {
		f_inp roster = new f_inp();
		roster.COStation.setComboValue("N5");
		assertEquals("N5", roster.COStation.getComboValue());
		roster.BUQuery.doClick();
		assertEquals(3, roster.GDSys_Bed.getTable().getRowCount());
		assertEquals("501A", roster.GDSys_Bed.getCellValueAt(0, 0));
		assertEquals("陈志明", roster.GDSys_Bed.getCellValueAt(0, 1));
		assertEquals("林美玲", roster.GDSys_Bed.getCellValueAt(1, 1));
		assertEquals("", roster.GDSys_Bed.getCellValueAt(2, 1)); // 502A is free
	}

	@Test
	void aSecondLockOfAChartIsRefused() {
		f_inp roster = new f_inp();
		// Locks are held per chart and per screen name. The f_inp lock refuses f_mr, and an unlock
		// by f_mr is refused; once f_inp unlocks, f_mr can take the lock.
		assertTrue(roster.Lock_MrNo("0000000102", "f_inp"));
		assertFalse(new f_inp().Lock_MrNo("000000000102", "f_mr")); // the same chart, padded to 12 digits
		assertFalse(roster.UnLock_MrNo("0000000102", "f_mr"));
		assertTrue(roster.UnLock_MrNo("0000000102", "f_inp"));
		assertTrue(new f_inp().Lock_MrNo("0000000102", "f_mr"));
	}

	/** Starts the user's search of a chart's inpatient stays in the header, off the event thread. */
	static CompletableFuture<Void> search(f_mr mr, String user, String mrNo) {
		mr.setF_MrData("01", "I", "", "", "", "", "", user, user, "f_mr");
		mr.edMrNo.setText(mrNo);
		// The query waits on the picker or message box it opens, so it runs on another thread
		// while the test works that dialog.
		return CompletableFuture.runAsync(mr::btnQry_actionPerformed);
	}

	@Test
	void twoStaysOpenThePickerAndThePickedOneFillsTheHeader() throws Exception {
		f_mr mr = new f_mr();
		CompletableFuture<Void> query = search(mr, "demo", "101");
		f_mr_GridQ picker = FilesAndPrintersTest.showing(f_mr_GridQ.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, picker.GD.getTable().getRowCount());
			// Picks the second of the two stays.
			picker.GD.getTable().setRowSelectionInterval(1, 1);
			picker.SYS_BUSave.doClick();
		});
		// The timeout makes a query left waiting fail the test instead of hanging it.
		query.get(10, TimeUnit.SECONDS);
		assertEquals("I01000000", mr.pvtGetCaseno);
		assertEquals("20250320", mr.pvtGetOutDate);
		assertEquals("502B", mr.edBed.getText());
		assertEquals("陈志明", mr.edName.getText());
		assertEquals("男", mr.edSex.getText());
		// The birth date shows in ROC form: 045 plus 1911 is 1956.
		assertEquals("045/03/12", mr.dateBirth.getText());
		assertTrue(mr.pvtIsGetPriviledge);
	}

	@Test
	void cancellingThePickerFindsNoStay() throws Exception {
		f_mr mr = new f_mr();
		CompletableFuture<Void> query = search(mr, "demo", "101");
		f_mr_GridQ picker = FilesAndPrintersTest.showing(f_mr_GridQ.class);
		// SYS_BUPrePage closes the picker without a pick, so no stay is taken.
		SwingUtilities.invokeAndWait(() -> picker.SYS_BUPrePage.doClick());
		query.get(10, TimeUnit.SECONDS);
		assertFalse(mr.pvtIsGetData);
		assertEquals("", mr.pvtGetMrNo);
	}

	@Test
	void aRestrictedChartIsDeniedToAUserWithoutAGrant() throws Exception {
		f_mr mr = new f_mr();
		CompletableFuture<Void> query = search(mr, "nurse", "104");
		// The denial message comes before the query ends; the name still shows, but no privilege
		// is granted.
		assertTrue(closeMessage().startsWith("未经授权"));
		query.get(10, TimeUnit.SECONDS);
		assertEquals("张秀英", mr.edName.getText());
		assertFalse(mr.pvtIsGetPriviledge);
	}

	@Test
	void identityPanelTakesThisYearAndRefusesABadCardNumber() throws Exception {
		SysCtz_M ctz = new SysCtz_M();
		// The year field starts at this year in ROC form, the AD year minus 1911; for example,
		// 2025 gives 114.
		assertEquals(String.valueOf(LocalDate.now().getYear() - 1911), ctz.TFYear.getText());
		assertEquals(SysCtz_M.getCtzCode(), ctz.COCtz1.getComboValue()); // the default identity
		ctz.set_Param_Value("0000000101", "70", "A120000001", "20261201", "I01000002");
		ctz.COCtz1.setComboValue("C001");
		ctz.TFCard_No.setText("01");
		// The failing check shows a message box, so it runs off the test thread. The passing check
		// below shows none and runs directly.
		CompletableFuture<Boolean> check = CompletableFuture.supplyAsync(ctz::Check_SysCtz_Data);
		assertEquals("卡号格式错误：01", closeMessage());
		assertFalse(check.get(10, TimeUnit.SECONDS));
		assertEquals("卡号格式错误：01", ctz.Get_ErrMsg());
		ctz.TFCard_No.setText("0003");
		assertTrue(ctz.Check_SysCtz_Data());
	}

	@Test
	void theVisitPickedInTheHeaderReachesTheCardCheck() throws Exception {
		FilesAndPrintersTest.entry("保险身份");
		f_mr mr = FilesAndPrintersTest.showing(f_mr.class);
		SysCtz_M ctz = FilesAndPrintersTest.showing(SysCtz_M.class);
		// Queued as one task, so the query and then the card check run in order on the event
		// thread, while the test thread waits to close the card's message.
		SwingUtilities.invokeLater(() -> {
			mr.edMrNo.setText("102");
			mr.btnQry.doClick();
			ctz.COCtz1.setComboValue("C001");
			ctz.TFYear.setText("115");
			ctz.TFCard_No.setText("0002");
			ctz.TFCard_No.postActionEvent();
		});
		assertEquals("卡号已于就医 O01000001 使用", closeMessage());
	}

	@Test
	void aGenogramSavedForACaseIsFoundForThatCase() throws Exception {
		FilesAndPrintersTest.entry("家系图");
		FilesAndPrintersTest.answer("I I01000001");
		PSY_Graphic_Draw editor = FilesAndPrintersTest.showing(PSY_Graphic_Draw.class);
		// Queued, since saving ends in a message box that this test closes.
		SwingUtilities.invokeLater(editor.SYS_BUSave::doClick);
		assertEquals("保存成功", closeMessage());
		assertTrue(TiDrawingPanel.containsPanel("01", "I", "I01000001"));
	}

	@Test
	void aSearchWithTwoHitsFillsThePicker() throws Exception {
		TiPatQuButton search = new TiPatQuButton(null);
		search.setMCond("陈志明");
		// Run off the test thread, because the search waits on the picker it opens.
		CompletableFuture<Void> done = CompletableFuture.runAsync(search::setActEvent);
		PSY_PatData_Q picker = FilesAndPrintersTest.showing(PSY_PatData_Q.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, picker.GD_PatData.getTable().getRowCount());
			// Birth dates show in ROC form: 079 is 1990.
			assertEquals("079/11/20", picker.GD_PatData.getCellValueAt(1, 2));
			picker.GD_PatData.getTable().setRowSelectionInterval(1, 1);
			picker.BU_Sure.doClick();
		});
		done.get(10, TimeUnit.SECONDS);
		assertEquals("陈志明", search.sPatChnName);
		assertEquals("A120000003", search.sPatIdNo);
		assertTrue(search.sPatAge.endsWith("岁"));
	}

	@Test
	void theSummarySearchGivesTheRocBirthDateAndItsAge() {
		TiPatQuery search = new TiPatQuery(null);
		search.setMCond("林美玲");
		search.setActEvent();
		assertEquals("B220000002", search.sPatIdNo);
		// Seven digits: ROC year 069 is 1980, followed by 0704, the same day whose age CountAge
		// gives below.
		assertEquals("0690704", search.sPatBrithday);
		assertEquals(new Date_Proc().CountAge("19800704"), search.sPatAge);
	}

	@Test
	void aPostCodeSetsProvinceAndCity() {
		TiAddress address = new TiAddress();
		address.COPost_Code.setText("518000");
		address.COPost_Code.postActionEvent();
		assertEquals("广东省", address.COProvice.getText().trim());
		assertEquals("深圳市", address.COCountry.getText().trim());
	}

	/** Types "see " and the code key by key, then picks the popup's one item: the phrase. */
	static void pick(TiTextArea area, String code, String phrase) throws Exception {
		show(area);
		SwingUtilities.invokeAndWait(() -> {
			area.replaceSelection("see ");
			for (char c : code.toCharArray())
				area.replaceSelection(String.valueOf(c));
			// Exactly one phrase matches the typed code, so the popup has one item.
			assertEquals(1, area.popup.getComponentCount());
			((JMenuItem) area.popup.getComponent(0)).doClick();
			assertEquals("see " + phrase + " ", area.getText());
		});
	}

	@Test
	void thePhrasePopupInsertsThePhraseOfTheTypedCode() throws Exception {
		TiKPhraseTextArea area = new TiKPhraseTextArea();
		area.setPhrase(1, "demo", "0000000101");
		pick(area, "d", "情绪低落，睡眠不佳");
	}

	@Test
	void eachPhraseAreaOffersThePhrasesOfItsService() throws Exception {
		TiTextArea ti = new TiTextArea();
		ti.setCheck(true);
		ti.setPhraseType(new String[] { "demo", "O" });
		pick(ti, "p", "理学检查无异常");
		PSYTextArea psy = new PSYTextArea();
		psy.setPhrase(2, "demo", "0000000101");
		pick(psy, "f", "两周后回诊");
		SUMTextArea sum = new SUMTextArea();
		sum.setPhrase(1, "demo", "0000000101");
		pick(sum, "dc", "病情稳定，准予出院");
	}

	@Test
	void enterWithNoPhrasePickedClosesThePopupAndGoesIn() throws Exception {
		TiTextArea ti = new TiTextArea();
		ti.setCheck(true);
		ti.setPhraseType(new String[] { "demo", "O" });
		show(ti);
		SwingUtilities.invokeAndWait(() -> {
			ti.replaceSelection("p");
			assertTrue(ti.popup.isVisible());
			// A newline typed while the popup is open goes into the text and closes the popup
			// instead of picking a phrase.
			ti.replaceSelection("\n");
			assertEquals("p\n", ti.getText());
			assertFalse(ti.popup.isVisible());
		});
	}

	@Test
	void theProfessionComboShowsTheUsersProfession() {
		TiCOProfess profess = new TiCOProfess();
		profess.setHospArea("01");
		profess.setPrefessCode("D002");
		profess.setProfessCategryCode("DR");
		assertEquals(4, profess.getItemCount()); // a blank, then the three of DR
		assertEquals("D002", profess.getComboValue());
		assertFalse(profess.isEnabled());
	}

	@Test
	void theChartHasSixReadingsADayInTheRange() {
		VitalSignPInfo info = (VitalSignPInfo) VitalSignPInfo.getPObjInfo("01", "I", "I01000001", "20261201", "20261202");
		Vector series = info.getDataContent();
		// Two days of six readings give 12 per series. Day two's readings start at index 6, so its
		// fourth is at index 9, and its first x label is at 6.
		assertEquals(12, ((Vector) series.get(2)).size());
		assertEquals("38.5", ((Vector) series.get(2)).get(3)); // temperature on day one at 16
		assertEquals("76", ((Vector) series.get(1)).get(9)); // pulse on day two at 16
		assertTrue(info.getXLabel()[6].startsWith("12/02"));
		info.setLocation(new java.awt.Point(3, 3));
		VitalSign_Pane pane = (VitalSign_Pane) info.getPrintObject();
		pane.setSize(700, 360);
		// Paints to an off-screen image; the test passes as long as painting throws nothing.
		pane.paint(new BufferedImage(700, 360, BufferedImage.TYPE_INT_RGB).createGraphics());
	}
}
