/*
 * Drives the genogram editor end to end on the Swing event thread: a figure and a line are placed
 * with synthetic mouse input, the drawing is saved for the key H1/A/9, and a second editor opened
 * for the same key must load the figure back and draw the line. Each test points the tiis.root
 * system property at its own temporary directory and clears it afterwards, and the first assertion
 * confirms that no panel is stored for the key at the start.
 */
package psyg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.DrawingPanelTest;
import com.valriro.ui.TiDrawingPanel;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import psyg.graphic.Man;

class PSY_Graphic_DrawTest {
	@TempDir
	Path store;

	@BeforeEach
	void pointStoresAtScratch() {
		System.setProperty("tiis.root", store.toString());
	}

	@AfterEach
	void unset() {
		System.clearProperty("tiis.root");
	}

	@Test
	void genogramDrawnInTheEditorIsSavedForThePatientAndOpensAgain() throws Exception {
		// The timer returned here is stopped in the finally block so it cannot outlive the test,
		// even when an assertion inside fails.
		Timer t = DrawingPanelTest.answerDialogs("", "");
		try {
			// invokeAndWait makes the test thread wait for the event thread, and an assertion
			// error thrown inside comes back wrapped and still fails the test.
			SwingUtilities.invokeAndWait(() -> {
				assertFalse(TiDrawingPanel.containsPanel("H1", "A", "9"));
				PSY_Graphic_Draw editor = new PSY_Graphic_Draw("H1", "A", "9");
				DrawingPanel dp = editor.tiDrawingPanel.getDrawingPanel();
				editor.addMan.doClick();
				assertEquals("已選取一物件", editor.jTextField1.getText());
				// After the add-figure button the status field shows one text; the press and
				// release at (40,40) place the figure and the field switches to the waiting text.
				DrawingPanelTest.mouse(dp, MouseEvent.MOUSE_PRESSED, 40, 40);
				DrawingPanelTest.mouse(dp, MouseEvent.MOUSE_RELEASED, 40, 40);
				assertEquals("待選取", editor.jTextField1.getText());
				editor.addLine.doClick();
				// The gesture runs from (90,70) to (150,70), a horizontal line whose midpoint
				// x=120 is sampled below.
				DrawingPanelTest.gesture(dp, 90, 70, 150, 70);
				editor.SYS_BUSave.doClick();
				editor.dispose();

				assertTrue(TiDrawingPanel.containsPanel("H1", "A", "9"));
				PSY_Graphic_Draw again = new PSY_Graphic_Draw("H1", "A", "9");
				DrawingPanel back = again.tiDrawingPanel.getDrawingPanel();
				again.dispose();
				// The figure comes back at its drop point (40,40) with a 30x30 size.
				assertEquals(new Rectangle(40, 40, 30, 30),
						DrawingPanelTest.find(back, Man.class).getBounds());
				BufferedImage img = DrawingPanelTest.render(800, 600, back::printObj);
				// Masking with 0xffffff drops alpha: the pixel on the line at (120,70) is black
				// and the one 5 px below is white, so the line was restored and drawn thin.
				assertEquals(0, img.getRGB(120, 70) & 0xffffff);
				assertEquals(0xffffff, img.getRGB(120, 75) & 0xffffff);
			});
		} finally {
			t.stop();
		}
	}
}
