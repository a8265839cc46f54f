/*
 * Drives the drawing panel with synthetic mouse and key events, mostly on the Swing event thread,
 * and checks the result. The shared fixture places a Man and a Woman and draws a double line
 * between them. The tests then group, ungroup, zoom, save to and delete from the local library,
 * render in a viewer and in the painting board, right-click and press Delete. Before each test the
 * "tiis.root" property points at a fresh temporary folder and a fixed user id is set. The static
 * helpers mouse, gesture, place, render, find and answerDialogs are reused by other test classes.
 * Dialogs are answered by a Swing Timer that polls the open windows, so answers still arrive while
 * a modal dialog blocks the code under test.
 */
package com.valriro.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valriro.ui.TiDrawingPanel;

import psyg.graphic.Man;
import psyg.graphic.Woman;
import publics.Comm_Operator;

public class DrawingPanelTest {
	/**
	 * JUnit creates a new folder for each test and deletes it afterwards.
	 */
	@TempDir
	public Path store;

	@BeforeEach
	public void pointStoresAtScratch() {
		// Points the property at this test's temporary folder; the library test saves to and reads
		// back from whatever location this gives.
		System.setProperty("tiis.root", store.toString());
		// user_Id is a static field, so this value also stays in place for every later test in the
		// same JVM.
		Comm_Operator.user_Id = "u1";
	}

	@AfterEach
	public void unset() {
		// The temporary folder is deleted after the test, so the property is cleared and no later
		// test sees a path that no longer exists.
		System.clearProperty("tiis.root");
	}

	/**
	 * Component.dispatchEvent runs the listeners synchronously, so the panel has handled the event
	 * before this returns. The event carries the button-1-down modifier, click count 1 and no
	 * popup trigger.
	 */
	public static void mouse(DrawingPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	/**
	 * A single drag jumps straight from the press point to the end point, so the two corners
	 * define the shape or selection box. For example, gesture(dp, 10, 10, 300, 300) sweeps a box
	 * that holds both fixture symbols.
	 */
	public static void gesture(DrawingPanel dp, int x1, int y1, int x2, int y2) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(dp, MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(dp, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	/** As the genogram editor's buttons do: a 28 x 28 symbol, then a click places it. */
	static void place(DrawingPanel dp, GraphicObject gObj, int x, int y) {
		// The size is set before placement; after placement the tests expect these symbols to have
		// 30 x 30 bounds.
		gObj.setSize(28, 28);
		dp.setTempGraphic(gObj);
		dp.setOpStatus(2);
		mouse(dp, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(dp, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/**
	 * Builds the fixture: a Man at (40, 40), a Woman at (120, 40) and a double line from (55, 70)
	 * to (135, 70), on an 800 x 600 panel. The preferred size matters because getInfo later
	 * reports it as the saved drawing size.
	 */
	static DrawingPanel twoPeopleAndALine() {
		DrawingPanel dp = new DrawingPanel();
		dp.setPreferredSize(new Dimension(800, 600));
		place(dp, new Man(), 40, 40);
		place(dp, new Woman(), 120, 40);
		// The line type must be set before the gesture that draws the line.
		dp.setLineType(GraphicGroup.DOUBLE_LINE);
		dp.setOpStatus(1);
		gesture(dp, 55, 70, 135, 70);
		// With status 0 the next drag selects instead of drawing, which the tests that start with
		// a sweeping gesture rely on.
		dp.setOpStatus(0);
		return dp;
	}

	@Test
	void groupThenUngroupGivesBackTheShapesAndTheLine() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			gesture(dp, 10, 10, 300, 300);
			// The selection holds only the two symbols; the line covered by the same box is
			// reported separately by selectedLines.
			assertEquals(2, dp.getSelection().size());
			assertEquals(1, dp.selectedLines().size());

			// The listener is called directly with a null event, so the grouping runs without any
			// button.
			new DrawingPanelGroupListener(dp).actionPerformed(null);
			// The two symbols and the line are moved into one GraphicGroup, which becomes the
			// panel's only child; the line leaves dp.lines.
			assertEquals(1, dp.getComponentCount());
			GraphicGroup gg = (GraphicGroup) dp.getComponent(0);
			assertEquals(2, gg.gObjects.size());
			assertEquals(1, gg.lines.size());
			assertTrue(dp.lines.isEmpty());

			// Ungrouping must restore each symbol's bounds and the line's end points exactly as
			// they were before grouping.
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

	/** What the painter draws on a black image of that size. */
	public static BufferedImage render(int w, int h, Consumer<Graphics2D> painter) {
		// TYPE_INT_RGB pixels start at 0, so anything the painter leaves untouched reads as black.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		painter.accept(g);
		g.dispose();
		return img;
	}

	/**
	 * Only the panel's direct children are searched, so a symbol inside a GraphicGroup is not
	 * found and the result is null.
	 */
	public static Component find(DrawingPanel dp, Class c) {
		for (Component comp : dp.getComponents()) {
			if (c.isInstance(comp)) {
				return comp;
			}
		}
		return null;
	}

	/** Fills in the name dialog and closes the messages that follow. */
	public static Timer answerDialogs(String name, String classify) {
		// The timer fires every 100 ms on the event thread until the caller stops it; every test
		// stops it in a finally block.
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				// Window.getWindows also lists hidden and disposed windows, which must not be
				// answered.
				if (!w.isShowing()) {
					continue;
				}
				if (w instanceof ClassifyInput) {
					ClassifyInput ci = (ClassifyInput) w;
					ci.jTextField1.setText(name);
					// The category is set through the combo box editor, so a value not yet in the
					// list can also be entered.
					ci.jComboBox1.getEditor().setItem(classify);
					ci.jButton1.doClick();
				} else if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					// Yes to a question, OK to a message.
					((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
				}
			}
		});
		t.start();
		return t;
	}

	@Test
	void groupSavedToTheLocalLibraryIsListedChosenAndDeleted() throws Exception {
		// A one-element array carries the group out of the lambda, because a lambda can only
		// capture effectively final locals.
		GraphicGroup[] gg = new GraphicGroup[1];
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			gesture(dp, 10, 10, 300, 300);
			new DrawingPanelGroupListener(dp).actionPerformed(null);
			gg[0] = (GraphicGroup) dp.getComponent(0);
		});
		// Answers the save dialog with the name "couple" in the category "family", the values the
		// chooser checks below.
		Timer t = answerDialogs("couple", "family");
		try {
			// Called on the test thread, not the event thread, so the timer can answer the dialogs
			// this save opens.
			gg[0].menuItemSaveAs_actionPerformed(null);
		} finally {
			t.stop();
		}

		// A second timer, with empty answers, confirms whatever messages the chooser's delete
		// opens.
		t = answerDialogs("", "");
		try {
			SwingUtilities.invokeAndWait(() -> {
				GraphicChooser chooser = new GraphicChooser(new FileInfoAccesser());
				// Choosing the category fills the list with the parts saved under it, here only
				// "couple".
				chooser.classifyCombo.setSelectedItem("family");
				assertEquals(1, chooser.jList1.getModel().getSize());
				assertEquals("couple", chooser.jList1.getModel().getElementAt(0).toString());
				// Selecting the entry loads the saved group into choosed; it must come back with
				// both symbols and the line.
				chooser.jList1.setSelectedIndex(0);
				GraphicGroup part = (GraphicGroup) chooser.choosed;
				assertEquals(2, part.gObjects.size());
				assertEquals(1, part.lines.size());
				// After jButton3 the list is empty and choosed is null.
				chooser.jButton3.doClick();
				assertEquals(0, chooser.jList1.getModel().getSize());
				assertEquals(null, chooser.choosed);
				chooser.dispose();
			});
		} finally {
			t.stop();
		}
		// A new accesser is used, so the check reads what is stored rather than the chooser's
		// in-memory state.
		FileInfoAccesser ia = new FileInfoAccesser();
		ia.setClassify("family");
		assertTrue(ia.readInfo().isEmpty());
		// A category goes whatever category the accesser is on.
		assertFalse(new FileInfoAccesser().removeClassify("family").contains("family"));
		assertFalse(ia.readClassify().contains("family"));
	}

	@Test
	void zoomedDrawingIsKeptAtItsSavedSizeAndShownAtItsZoom() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			// At zoom 2 the man's bounds (40, 40, 30, 30) double to (80, 80, 60, 60).
			dp.zoom(2);
			assertEquals(new Rectangle(80, 80, 60, 60), find(dp, Man.class).getBounds());
			// The info keeps the unzoomed drawing: size 800 x 600 and the man's rectangle at (40,
			// 40, 30, 30).
			DrawingInfo info = dp.getInfo();
			assertEquals(new Dimension(800, 600), info.getSize());
			assertEquals(new Rectangle(40, 40, 30, 30), ((GraphicInfo) info.gInfos.get(0)).rectangle);
			// The rebuilt panel takes back zoom 2, so its man is again at (80, 80, 60, 60) and the
			// line start (55, 70) becomes (110, 140).
			DrawingPanel back = info.getDrawingPanel();
			assertEquals(2, back.getZoomRate());
			assertEquals(new Rectangle(80, 80, 60, 60), find(back, Man.class).getBounds());
			assertEquals(new Point(110, 140), ((Line) back.lines.get(0)).startPoint);
		});
	}

	@Test
	void zoomThroughTheViewScalesAGroupsMembers() throws Exception {
		TiDrawingPanel[] view = new TiDrawingPanel[1];
		// Holds each group member's bounds from before the zoom, for comparison in the second
		// event-thread task.
		Rectangle[] before = new Rectangle[2];
		SwingUtilities.invokeAndWait(() -> {
			DrawingPanel dp = twoPeopleAndALine();
			gesture(dp, 10, 10, 300, 300);
			new DrawingPanelGroupListener(dp).actionPerformed(null);
			view[0] = new TiDrawingPanel(dp);
			JFrame f = new JFrame();
			f.add(view[0]);
			f.pack(); // displayable, as in 报表设计
			GraphicGroup gg = (GraphicGroup) dp.getComponent(0);
			// The members are children of the group component, so their bounds can be read by
			// index.
			for (int i = 0; i < 2; i++)
				before[i] = gg.getComponent(i).getBounds();
			view[0].zoom(2);
		});
		// A second invokeAndWait is queued after any events the zoom posted, so those have run
		// before the bounds are checked.
		SwingUtilities.invokeAndWait(() -> {
			GraphicGroup gg = (GraphicGroup) view[0].getDrawingPanel().getComponent(0);
			for (int i = 0; i < 2; i++) {
				Rectangle b = gg.getComponent(i).getBounds();
				// A tolerance of 2 pixels allows for rounding when the zoom scales the bounds.
				assertEquals(before[i].x * 2, b.x, 2);
				assertEquals(before[i].width * 2, b.width, 2);
			}
			SwingUtilities.getWindowAncestor(view[0]).dispose();
		});
	}

	@Test
	void viewerFitsTheSavedDrawingIntoItsSize() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The viewer gets the saved info of the 800 x 600 fixture and is sized 400 x 300, half
			// the drawing in each direction.
			DrawingViewer viewer = new DrawingViewer(twoPeopleAndALine().getInfo());
			viewer.setSize(400, 300);
			BufferedImage img = render(400, 300, viewer::paintComponent);
			// The man's left edge, at x 40 on the 800-wide drawing, falls at x 20.
			assertEquals(0, img.getRGB(20, 27) & 0xffffff);
			assertEquals(0xffffff, img.getRGB(27, 27) & 0xffffff);
		});
	}

	@Test
	void bodyMapBoardDrawsShapesInTheChosenColourAndFreehand() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PaintingBoard board = new PaintingBoard();
			DrawingPanel dp = board.tiDrawingPanel.getDrawingPanel();
			// The board's drawing panel starts at 300 x 500.
			assertEquals(new Dimension(300, 500), dp.getPreferredSize());
			board.redButton.doClick();
			board.addRect.doClick();
			// With red chosen and the rectangle tool armed, the drag from (20, 20) to (120, 80)
			// gives a 100 x 60 rectangle with a red border.
			gesture(dp, 20, 20, 120, 80);
			RectangleObject rect = (RectangleObject) find(dp, RectangleObject.class);
			assertEquals(new Rectangle(20, 20, 100, 60), rect.getBounds());
			assertEquals(Color.red, rect.getBoderColor());
			board.addFree.doClick();
			// Freehand is one press, two drags and a release: (150, 150) to (160, 150), then on to
			// (160, 170).
			mouse(dp, MouseEvent.MOUSE_PRESSED, 150, 150);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, 160, 150);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, 160, 170);
			mouse(dp, MouseEvent.MOUSE_RELEASED, 160, 170);
			// The saved info must hold the rectangle as its one graphic and the two drags as two
			// lines.
			DrawingInfo info = board.getInfo();
			assertEquals(1, info.gInfos.size());
			assertEquals(2, info.lines.size());
		});
	}

	/** A right click as X11 gives it: the press is the popup trigger. */
	static void rightClick(Component c, int x, int y) {
		// Only the press is marked as the popup trigger, with the button-3-down modifier. The
		// release has no modifiers because the button is already up.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
				x, y, 1, true, MouseEvent.BUTTON3));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON3));
	}

	@Test
	void rightClicksOnThePanelAndOnOneOfTwoSelectedShapesKeepBothForTheShapesGroupItem()
			throws Exception {
		JFrame f = new JFrame();
		DrawingPanel dp = twoPeopleAndALine();
		SwingUtilities.invokeAndWait(() -> {
			// The panel must be shown in a frame before the right clicks are sent; the next
			// comment says why.
			f.add(dp);
			f.pack();
			f.setVisible(true);
		});
		// Once shown, the shapes' adapters listen on the panel.
		SwingUtilities.invokeAndWait(() -> {
			gesture(dp, 10, 10, 300, 300);
			// (400, 400) is empty panel area away from both symbols; the selection made just
			// before must survive this click.
			rightClick(dp, 400, 400);
			GraphicObject man = (GraphicObject) find(dp, Man.class);
			// The coordinates are in the man's own space, so (10, 10) falls inside the symbol.
			rightClick(man, 10, 10);
			assertTrue(man.groupPopup.isVisible());
			// The group item of the man's popup groups both selected symbols and the line, as the
			// assertions on the new group check.
			man.menuItemGrouped.doClick();
			f.dispose();
			GraphicGroup gg = (GraphicGroup) dp.getComponent(0);
			assertEquals(2, gg.gObjects.size());
			assertEquals(1, gg.lines.size());
		});
	}

	@Test
	void boardTextIsDrawnAtTheBoardsSize() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PaintingBoard board = new PaintingBoard();
			DrawingPanel dp = board.tiDrawingPanel.getDrawingPanel();
			// Line size 3 sets the text size: 3 * 6 + 8 gives a 26-point font.
			board.lineSizeCombo.setSelectedItem("3");
			board.addText.doClick();
			gesture(dp, 20, 20, 120, 80);
			GraphicObject text = (GraphicObject) find(dp, TextObject.class);
			text.setText("字");
			int[] size = new int[1];
			// The font is read from the graphics after paintComponent, so it is the size the text
			// was actually drawn with.
			render(120, 80, g -> {
				text.paintComponent(g);
				size[0] = g.getFont().getSize();
			});
			assertEquals(3 * 6 + 8, size[0]);
		});
	}

	@Test
	void clickedLineIsDeletedWithTheDeleteKey() throws Exception {
		// Answers any confirmation the delete key opens.
		Timer t = answerDialogs("", "");
		try {
			SwingUtilities.invokeAndWait(() -> {
				DrawingPanel dp = twoPeopleAndALine();
				// (100, 71) is one pixel below the line at y 70 and between its ends at x 55 and x
				// 135, so the click selects the line.
				mouse(dp, MouseEvent.MOUSE_PRESSED, 100, 71);
				mouse(dp, MouseEvent.MOUSE_RELEASED, 100, 71);
				assertEquals(1, dp.selectedLines().size());
				// The key release is handed straight to the panel's key listeners, so keyboard
				// focus is not needed.
				KeyEvent delete = new KeyEvent(dp, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE,
						KeyEvent.CHAR_UNDEFINED);
				for (KeyListener l : dp.getKeyListeners()) {
					l.keyReleased(delete);
				}
				// Only the selected line goes; both symbols stay on the panel.
				assertTrue(dp.lines.isEmpty());
				assertEquals(2, dp.getComponentCount());
			});
		} finally {
			t.stop();
		}
	}
}
