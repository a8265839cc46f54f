/*
 * Tests PrintInfo, a model of pages drawn with text, lines, rectangles and Code 39 bar codes.
 * twoPages puts text, a 2.0-wide line and a bar code on page 1, then text and a rectangle on page
 * 2. Printing goes to a PostScript stream service put under a name into the static printServices
 * map, and pages are counted in its output. Other checks paint page 0 into an image to measure the
 * bar code, and cover DrawingPrintInfo's location, DocPObjInfo painting and text advance, and
 * Previewer page formats, paging and zoom.
 */
package com.valriro.printer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valriro.graphic.DrawingPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrintInfoTest {
  @TempDir
  Path dir;

  PrintInfo twoPages() {
    PrintInfo pi = new PrintInfo();
    pi.addText("第一页", 50, 50);
    pi.addLine(50, 60, 300, 60, 2.0, true);
    pi.addBarCode("A123", 50, 100, 200, 40);
    pi.newPage();
    pi.addText("page 2", 50, 50);
    pi.addRect(40, 40, 100, 30);
    return pi;
  }

  @Test
  void printsEveryPageToANamedPrinter() throws Exception {
    Path ps = dir.resolve("job.ps");
    try (OutputStream out = new FileOutputStream(ps.toFile())) {
      StreamPrintService sps = StreamPrintServiceFactory
          .lookupStreamPrintServiceFactories(null, "application/postscript")[0].getPrintService(out);
      // printServices is static, so the entry is removed in finally and later tests do not find a
      // service bound to a closed stream.
      PrintInfo.printServices.put("PS", sps);
      twoPages().print("PS");
    } finally {
      PrintInfo.printServices.remove("PS");
    }
    String text = Files.readString(ps, java.nio.charset.StandardCharsets.ISO_8859_1);
    // Each printed page appears as one "%%Page:" comment at a line start in the PostScript, so two
    // matches mean two pages.
    Matcher m = Pattern.compile("(?m)^%%Page:").matcher(text);
    int pages = 0;
    while (m.find()) pages++;
    assertEquals(2, pages);
  }

  @Test
  void barCodeFillsItsBoxOnly() {
    PrintInfo pi = twoPages();
    BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 400, 200);
    pi.print(g, 0);
    int first = -1, last = -1, changes = 0;
    boolean dark = false;
    for (int x = 0; x < 400; x++) {
      // Row 120 lies inside the bar code box, which spans y 100 to 140; a blue channel under 128
      // counts as dark.
      boolean d = (img.getRGB(x, 120) & 0xff) < 128;
      if (d) {
        if (first < 0) first = x;
        last = x;
      }
      if (d != dark) changes++;
      dark = d;
    }
    // The box starts at x 50 and is 200 wide, so the bars run from x 50 up to just under 250.
    assertEquals(50, first);
    assertTrue(last >= 245 && last < 250, "last bar at " + last);
    // "*A123*": six Code 39 characters of five bars each
    assertEquals(60, changes);
    // y 145 is below the box bottom at 140 and must stay white.
    assertTrue((img.getRGB(100, 145) & 0xff) > 128, "nothing under the bars");
  }

  @Test
  void drawingKeepsTheLocationItIsGiven() {
    DrawingPrintInfo dpi = new DrawingPrintInfo(new DrawingPanel());
    dpi.setLocation(new Point(30, 40));
    assertEquals(new Point(30, 40), ((DrawingPanel) dpi.getPrintObject()).getLocation());
  }

  static int[] paint(DocPObjInfo d) {
    BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
    d.printObj(img.createGraphics());
    // Returns the whole 300 x 100 image as ARGB values, row by row, so two paintings can be
    // compared pixel for pixel.
    return img.getRGB(0, 0, 300, 100, null, 0, 300);
  }

  @Test
  void docDrawsChineseFullWidthAndTheStampInOnePlace() {
    // One line of two blocks: two CJK characters in DEFAULT and "X" in DOUBLE, both at size 10.
    Vector line = new Vector(List.of(new Object[] {"\u4e2d\u6587", DocPObjInfo.DEFAULT, 10, false},
        new Object[] {"X", DocPObjInfo.DOUBLE, 10, false}));
    // The document settings are followed by the pages: one page holding that one line.
    DocPObjInfo d = new DocPObjInfo(new Vector(List.of(true, 0, 66, "demo", "LPT1",
        new Vector(List.of(new Vector(List.of(line)))))));
    // Painting the same document twice must give identical pixels, stamp included.
    assertArrayEquals(paint(d), paint(d));
    // ix is the horizontal position drawBlock advances; it starts at 0 so the advance of the first
    // block can be read alone.
    d.ix = 0;
    // A 1 x 1 TYPE_INT_RGB image supplies a Graphics2D for measuring only.
    d.drawBlock((Object[]) line.get(0), (Graphics2D) new BufferedImage(1, 1, 1).getGraphics(), 0, 0);
    assertEquals(21.6f, d.ix, 0.01f);
  }

  @Test
  void previewGivesItsPageFormatToEveryPage() {
    PrintInfo pi = twoPages();
    Paper a4 = new Paper();
    // 595 x 842 points is the A4 size.
    a4.setSize(595, 842);
    PageFormat pf = new PageFormat();
    pf.setPaper(a4);
    new Previewer(pi, pf).dispose();
    // Checked on the second page, so the format must reach every page and not only the first.
    assertEquals(842, ((Page) pi.pages.get(1)).getPageFormat().getHeight());
  }

  @Test
  void removingTheLastPageGoesBackToThePageBefore() {
    // twoPages leaves page index 1 current; removing that last page must make page 0 current, so
    // the new text goes there.
    PrintInfo pi = twoPages(); // on page 2
    pi.removePage(1);
    pi.addText("more", 50, 80);
    assertEquals(0, pi.getPageIndex());
  }

  @Test
  void previewerPagesAndZooms() {
    PrintInfo pi = twoPages();
    pi.newPage();
    // Three pages with the first one current, so Previewer starts at "1/3".
    pi.toPage(0);
    Previewer p = new Previewer(pi);
    try {
      assertEquals("1/3", p.pageNum.getText());
      assertFalse(p.preButton.isEnabled());
      p.nextButton.doClick();
      p.nextButton.doClick();
      assertEquals("3/3", p.pageNum.getText());
      assertFalse(p.nextButton.isEnabled());
      assertTrue(p.preButton.isEnabled());
      int w = p.previewPanel.getPreferredSize().width;
      p.jButton1.doClick();
      // One zoom step scales the width without its one-pixel edge by 1.1, with a tolerance of 1;
      // for example 601 becomes 661.
      assertEquals(Math.round((w - 1) * 1.1) + 1, p.previewPanel.getPreferredSize().width, 1);
    } finally {
      p.dispose();
    }
  }
}
