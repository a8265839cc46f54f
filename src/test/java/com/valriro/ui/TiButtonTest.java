/*
 * Exercises TiButton's click navigation against real Swing frames and a local HisServer. The first
 * test binds buttons to frames with setFrameName: a click with no button type leaves the frame
 * alone, and type 3 disposes it. The second test copies the stub data into a temp directory with
 * its own privileges file, starts HisServer on a free port and points HISMain.managerPath at it.
 * It then opens Ward and Clinic screens through type-1 buttons built by open, and reads each
 * result from FrameRecord. The finally block stops the server, clears FrameRecord and disposes
 * every window, so later tests start clean.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valriro.util.OpenForm.FrameRecord;

import his.server.HisServer;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.HISMain;

class TiButtonTest {
	/** A screen with a button that the test's privileges take from every user. */
	public static class Ward extends TiFrame {
		/**
		 * Public so the test can check after opening that the privileges row for Ward removed it
		 * from the screen, leaving its parent null.
		 */
		public JButton SYS_BUPrint = new JButton("列印");

		/**
		 * Screens opened by a button are built through a Vector constructor; this one ignores the
		 * vector.
		 */
		public Ward(Vector v) {
			getContentPane().add(SYS_BUPrint);
		}
	}

	/** A screen whose privileges name a field it does not have. */
	public static class Clinic extends TiFrame {
		/**
		 * Declares no SYS_BUGone, so applying the Clinic privileges row fails with
		 * NoSuchFieldException.
		 */
		public Clinic(Vector v) {
		}
	}

	@Test
	void aClickRunsTheNavigationOfTheButtonType() throws Exception {
		// Runs on the event thread because it creates, shows and disposes Swing frames.
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame(), g = new JFrame();
			f.setVisible(true);
			g.setVisible(true);
			TiButton exit = new TiButton();
			exit.setFrameName(f);
			exit.doClick(); // no type: nothing happens
			assertTrue(f.isDisplayable());
			// Type 3 disposes the frame given to setFrameName, so isDisplayable turns false.
			exit.setBtnType(3);
			exit.doClick();
			assertFalse(f.isDisplayable());
			// TiImageButton uses the same type numbering as TiButton.
			TiImageButton exit2 = new TiImageButton();
			exit2.setFrameName(g);
			exit2.setBtnType(3);
			exit2.doClick();
			assertFalse(g.isDisplayable());
		});
	}

	/**
	 * Builds a type-1 button that opens the class `next` by name at 300 by 200 from `from`; every
	 * setter runs before the caller's doClick.
	 */
	static TiButton open(JFrame from, Class next) {
		TiButton b = new TiButton();
		b.setFrameName(from);
		b.setBtnType(1);
		b.setNextFrameName(next.getName());
		b.setNextFormWidth(300);
		b.setNextFormheight(200);
		return b;
	}

	@Test
	void openShowsTheScreenWithoutTheButtonsTheUserMayNotUseAndOpensNothingWhenTheRightsAreUnknown(@TempDir Path data) throws Exception {
		// Copies the stub data so that the privileges.tsv written next exists only in the temp
		// directory.
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// Tab-separated rows after a header line: user * hides SYS_BUPrint on Ward and SYS_BUGone
		// on Clinic, a field Clinic lacks.
		Files.writeString(data.resolve("privileges.tsv"), "user_Id\tform\tfield\tvisible\n*\tTiButtonTest$Ward\tSYS_BUPrint\tN\n"
				+ "*\tTiButtonTest$Clinic\tSYS_BUGone\tN\n");
		// Port 0 lets the system pick a free port, which is read back for managerPath.
		HttpServer server = HisServer.start(0, data.toFile());
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		// A one-element array, because the lambda can only capture effectively final locals yet
		// must hand the caller out.
		Ward[] caller = new Ward[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				caller[0] = new Ward(new Vector());
				caller[0].setVisible(true);
				open(caller[0], Ward.class).doClick();
			});
			// Read after invokeAndWait returns, once the click has recorded the new screen.
			Ward ward = (Ward) FrameRecord.getForm();
			assertTrue(ward.isShowing());
			assertNull(ward.SYS_BUPrint.getParent());
			// Opening a screen hides the one it was opened from.
			assertFalse(caller[0].isVisible());

			// invokeLater keeps the test thread free while the failure message is up, so
			// closeMessage can wait for it and return its text.
			SwingUtilities.invokeLater(open(ward, Clinic.class)::doClick);
			assertTrue(PatientRecordTest.closeMessage().contains("NoSuchFieldException: SYS_BUGone"));
			SwingUtilities.invokeAndWait(() -> {
				// The failed open leaves no Clinic window showing.
				assertNull(FilesAndPrintersTest.shown(Clinic.class));
				open(ward, Ward.class).doClick(); // the failed open leaves the screen free to open another
			});
			Ward next = (Ward) FrameRecord.getForm();
			assertTrue(next != ward && next.isShowing());

			// With the server stopped, the next open cannot reach it and reports "Unable to open".
			server.stop(0);
			SwingUtilities.invokeLater(open(next, Ward.class)::doClick);
			assertTrue(PatientRecordTest.closeMessage().startsWith("Unable to open"));
			// An empty task waits for the event queue to finish the failed click before
			// FrameRecord is checked.
			SwingUtilities.invokeAndWait(() -> {
			});
			// A failed open leaves the record and the current screen unchanged.
			assertEquals(next, FrameRecord.getForm());
			assertTrue(next.isShowing());

			// Disposing the screen ends its clock thread; the join is bounded to 5 seconds so a
			// thread that keeps running fails the test instead of hanging it.
			SwingUtilities.invokeAndWait(next::dispose);
			next.clock.join(5000);
			assertFalse(next.clock.isAlive());
		} finally {
			// Cleanup runs even when an assertion fails.
			server.stop(0);
			FrameRecord.clear();
			SwingUtilities.invokeAndWait(() -> {
				// Disposes every window, including ones a failed step left open.
				for (Window w : Window.getWindows())
					w.dispose();
			});
		}
	}
}
