/*
 * Checks FrameUtil.openFrame and FrameRecord's stack. With HISMain.managerPath aimed at a
 * HisServer on the stub data, openFrame builds the named class through its Vector constructor,
 * sizes and shows it, and hides the caller. It also pushes the class name, vector and frame onto
 * FrameRecord. The second test pushes and pops FrameRecord entries directly.
 */
package com.valriro.util.OpenForm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import his.server.HisServer;

import java.awt.Dimension;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.HISMain;

class FrameUtilTest {
	public static class Next extends JFrame {
		/**
		 * Keeps the vector the constructor received so the test can check that the same vector was
		 * passed.
		 */
		Vector got;

		public Next(Vector v) {
			got = v;
		}
	}

	/**
	 * FrameRecord's stack is static, so it is emptied after each test.
	 */
	@AfterEach
	void clear() {
		FrameRecord.clear();
	}

	@Test
	void frameIsOpenedByClassNameAndRecorded() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HisServer.start(0, new File("stubs/data"));
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		JFrame caller = new JFrame();
		caller.setVisible(true);
		Vector v = new Vector();
		v.add("mrNo");
		try {
			FrameUtil.openFrame(caller, Next.class.getName(), v, 300, 200);
			Next next = (Next) FrameRecord.getForm();
			assertSame(v, next.got);
			assertEquals(Next.class.getName(), FrameRecord.getName());
			assertSame(v, FrameRecord.getValue());
			assertEquals(new Dimension(300, 200), next.getSize());
			assertTrue(next.isVisible());
			assertFalse(caller.isVisible());
			next.dispose();
		} finally {
			caller.dispose();
			server.stop(0);
		}
	}

	@Test
	void stackGivesThePreviousFrameBack() {
		Vector a = new Vector(), b = new Vector();
		// Each setVector pushes a name, value and form; after two pushes the "pre" getters give
		// A's entry.
		FrameRecord.setVector("A", a, "frame A");
		FrameRecord.setVector("B", b, "frame B");
		assertEquals("A", FrameRecord.getPreName());
		assertSame(a, FrameRecord.getPreValue());
		// Pops B, so A becomes current and nothing is left below it.
		FrameRecord.removeVector();
		assertEquals("A", FrameRecord.getName());
		assertEquals("frame A", FrameRecord.getForm());
		assertEquals(null, FrameRecord.getPreName());
	}
}
