package com.valriro.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import psyg.graphic.Man;
import psyg.graphic.Woman;
import publics.Comm_Operator;

class DrawingPanelTest {
	@TempDir
	Path store;

	@BeforeEach
	void pointStoresAtScratch() {
		System.setProperty("tiis.root", store.toString());
		Comm_Operator.user_Id = "u1";
	}

	@AfterEach
	void unset() {
		System.clearProperty("tiis.root");
	}

	static void mouse(DrawingPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	static void gesture(DrawingPanel dp, int x1, int y1, int x2, int y2) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(dp, MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(dp, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	/** As the genogram editor's buttons do: a 28 x 28 symbol, then a click places it. */
	static void place(DrawingPanel dp, GraphicObject gObj, int x, int y) {
		gObj.setSize(28, 28);
		dp.setTempGraphic(gObj);
		dp.setOpStatus(2);
		mouse(dp, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(dp, MouseEvent.MOUSE_RELEASED, x, y);
	}

	static DrawingPanel twoPeopleAndALine() {
		DrawingPanel dp = new DrawingPanel();
		dp.setPreferredSize(new Dimension(800, 600));
		place(dp, new Man(), 40, 40);
		place(dp, new Woman(), 120, 40);
		dp.setLineType(GraphicGroup.DOUBLE_LINE);
		dp.setOpStatus(1);
		gesture(dp, 55, 70, 135, 70);
		dp.setOpStatus(0);
		return dp;
	}

	static Vector key(String h, String a, String c) {
		Vector v = new Vector();
		v.add(h);
		v.add(a);
		v.add(c);
		return v;
	}

	@Test
	void diagramSavedForAPatientIsFoundAndLoadedAgain() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				DrawingPanel dp = twoPeopleAndALine();
				assertEquals(0, dp.getOpStatus());
				InfoAccesser ia = new ServerInfoAccesser();
				ia.setClassify("H1A9");
				ia.savePanel(dp.getInfo(), key("H1", "A", "9"));

				InfoAccesser other = new ServerInfoAccesser();
				assertTrue(other.containsPanel(key("H1", "A", "9")));
				assertFalse(other.containsPanel(key("H1", "A", "8")));
				DrawingPanel back = other.readPanelInfo(key("H1", "A", "9")).getDrawingPanel();
				Component[] cs = back.getComponents();
				assertEquals(2, cs.length);
				assertTrue(cs[0] instanceof Man);
				assertEquals(new Rectangle(40, 40, 30, 30), cs[0].getBounds());
				assertTrue(cs[1] instanceof Woman);
				assertEquals(new Rectangle(120, 40, 30, 30), cs[1].getBounds());
				assertEquals(1, back.lines.size());
				Line l = (Line) back.lines.get(0);
				assertEquals(new Point(55, 70), l.startPoint);
				assertEquals(new Point(135, 70), l.endPoint);
				assertEquals(GraphicGroup.DOUBLE_LINE, l.type);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
	}

	@Test
	void groupThenUngroupGivesBackTheShapesAndTheLine() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			gesture(dp, 10, 10, 300, 300);
			assertEquals(2, dp.getSelection().size());
			assertEquals(1, dp.selectedLines().size());

			new DrawingPanelGroupListener(dp).actionPerformed(null);
			assertEquals(1, dp.getComponentCount());
			GraphicGroup gg = (GraphicGroup) dp.getComponent(0);
			assertEquals(2, gg.gObjects.size());
			assertEquals(1, gg.lines.size());
			assertTrue(dp.lines.isEmpty());

			gg.disGrouped();
			assertEquals(2, dp.getComponentCount());
			assertEquals(new Rectangle(40, 40, 30, 30), find(dp, Man.class).getBounds());
			assertEquals(new Rectangle(120, 40, 30, 30), find(dp, Woman.class).getBounds());
			assertEquals(1, dp.lines.size());
			Line l = (Line) dp.lines.get(0);
			assertEquals(new Point(55, 70), l.startPoint);
			assertEquals(new Point(135, 70), l.endPoint);
		});
	}

	static Component find(DrawingPanel dp, Class c) {
		for (Component comp : dp.getComponents()) {
			if (c.isInstance(comp)) {
				return comp;
			}
		}
		return null;
	}

	/** Fills in the name dialog and closes the messages that follow. */
	static Timer answerDialogs(String name, String classify) {
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing()) {
					continue;
				}
				if (w instanceof ClassifyInput) {
					ClassifyInput ci = (ClassifyInput) w;
					ci.jTextField1.setText(name);
					ci.jComboBox1.getEditor().setItem(classify);
					ci.jButton1.doClick();
				} else if (w instanceof JDialog) {
					w.dispose();
				}
			}
		});
		t.start();
		return t;
	}

	@Test
	void groupSavedToTheLocalLibraryIsListedRebuiltAndDeleted() throws Exception {
		GraphicGroup[] gg = new GraphicGroup[1];
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			gesture(dp, 10, 10, 300, 300);
			new DrawingPanelGroupListener(dp).actionPerformed(null);
			gg[0] = (GraphicGroup) dp.getComponent(0);
		});
		Timer t = answerDialogs("couple", "family");
		try {
			gg[0].menuItemSaveAs_actionPerformed(null);
		} finally {
			t.stop();
		}

		FileInfoAccesser ia = new FileInfoAccesser();
		assertTrue(ia.readClassify().contains("family"));
		ia.setClassify("family");
		Vector infos = ia.readInfo();
		assertEquals(1, infos.size());
		GraphicInfo info = (GraphicInfo) infos.get(0);
		assertEquals("couple", info.toString());
		GraphicGroup part = (GraphicGroup) info.getGraphicObject();
		assertEquals(2, part.gObjects.size());
		assertEquals(1, part.lines.size());
		assertNotNull(part.gObjects.keySet().stream().filter(o -> o instanceof Man).findAny().orElse(null));

		assertTrue(ia.removeInfo("couple").isEmpty());
		assertTrue(ia.readInfo().isEmpty());
		// A category goes whatever category the accesser is on.
		assertFalse(new FileInfoAccesser().removeClassify("family").contains("family"));
		assertFalse(ia.readClassify().contains("family"));
	}

	@Test
	void zoomedDrawingIsKeptAtItsSavedSizeAndShownAtItsZoom() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			dp.zoom(2);
			assertEquals(new Rectangle(80, 80, 60, 60), find(dp, Man.class).getBounds());
			DrawingInfo info = dp.getInfo();
			assertEquals(new Dimension(800, 600), info.getSize());
			assertEquals(new Rectangle(40, 40, 30, 30), ((GraphicInfo) info.gInfos.get(0)).rectangle);
			DrawingPanel back = info.getDrawingPanel();
			assertEquals(2, back.getZoomRate());
			assertEquals(new Rectangle(80, 80, 60, 60), find(back, Man.class).getBounds());
			assertEquals(new Point(110, 140), ((Line) back.lines.get(0)).startPoint);
		});
	}

	@Test
	void viewerFitsTheSavedDrawingIntoItsSize() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawingViewer viewer = new DrawingViewer(twoPeopleAndALine().getInfo());
			viewer.setSize(400, 300);
			BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			viewer.paintComponent(g);
			g.dispose();
			// The man's left edge, at x 40 on the 800-wide drawing, falls at x 20.
			assertEquals(0, img.getRGB(20, 27) & 0xffffff);
			assertEquals(0xffffff, img.getRGB(27, 27) & 0xffffff);
		});
	}
}
