/*
 * Draws a multi-series chart panel: paintBasic lays out a grid with one 30-pixel vertical axis per
 * series on the left and one column per x label. It returns the geometry {top, btn, left, right,
 * xsp, ysp}, which paintPoint passes in turn to drawLine, drawPoint and drawTEXT. Each series j is
 * scaled through its "low,high" string in interval[j], and per-column vectors (spcCondData,
 * pointSymbolData, PtMoveCate) add dashed segments, symbols or vertical red text to single
 * columns. The toPrint flag suppresses axis text and coloured axes. printObj and printFlexible
 * move or rescale the Graphics2D before calling paintComponent, which renders offscreen and moves
 * a left strip to the right.
 */
package com.valriro.ui;

import com.valriro.printer.PObjInfo;
import com.valriro.printer.PrintObject;
import com.valriro.printer.VitalSignPInfo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Painting reads dataContent, interval and dataColor by series index, so all three need one entry
 * per series, and spcCondData needs an entry for every column of each series because Vector.get
 * throws on a missing index.
 */
public class VitalSign_Pane extends BasicPane implements PrintObject {

	/**
	 * @param SpcConCode
	 *            The spcCondData to set.
	 */
	public void setSpcCondData(Vector SpcConCode) {
		this.spcCondData = SpcConCode;
	}

	/**
	 * @param pIndex
	 *            The pIndex to set.
	 */
	public void setPIndex(int pIndex) {
		this.pIndex = pIndex;
	}

	/**
	 * @return Returns the pIndex.
	 */
	public int getPIndex() {
		return pIndex;
	}

	/**
	 * @param isRPG
	 *            The isRPG to set.
	 */
	public void setIsRPG(boolean isRPG) {
		this.isRPG = isRPG;
	}

	/**
	 * @param rIndex
	 *            The rIndex to set.
	 */
	public void setRIndex(int rIndex) {
		this.rIndex = rIndex;
	}

	/**
	 * @return Returns the rIndex.
	 */
	public int getRIndex() {
		return rIndex;
	}

	/**
	 * @param pointSymbolData
	 *            The pointSymbolData to set.
	 */
	public void setPointSymbolData(Vector pointSymbolData) {
		this.pointSymbolData = pointSymbolData;
	}

	/**
	 * @param pointSymbol
	 *            The pointSymbol to set.
	 */
	public void setPointSymbolCode(Hashtable pointSymbol) {
		this.pointSymbol = pointSymbol;
	}

	/**
	 * Sets three series with their colours and ranges in matching order; dashIndex 2 makes the
	 * third series the one whose marked columns are drawn dashed.
	 */
	public VitalSign_Pane(Vector VData, String S[]) {
		super();
		this.setBackground(Color.white);
		this.setFromZero(false);
		this.setSpareCount(7);
		this.setPointEdge(new String[] { "呼吸", "脉搏", "体温" });
		this.setDataColor(new Color[] { Color.black, Color.red, Color.blue });
		this.setdashIndex(2);
		this.setXLabel(S);
		// Each range is split at its first comma into the value plotted at the grid bottom and the
		// value plotted at the grid top.
		this.setInterval(new String[] { "0,70", "20,160", "34,41" });
		this.setDataContent(VData);
		this.setBounds(new Rectangle(3, 3, 700, 360));
	}

	public VitalSign_Pane() {
		super();
	}

	protected void drawLine(Graphics2D g2d, double pointData[]) {
		double top = pointData[0];
		double btn = pointData[1];
		double right = pointData[3];
		double xsp = pointData[4];
		// Shifting left by half a column puts point i at pointData[2] + (i + 0.5) * xsp, the
		// middle of column i; a left edge of 90 and xsp of 60 put point 0 at x 120.
		double left = pointData[2] - xsp / 2;
		double ysp = pointData[5];

		Vector tmp = new Vector();
		for (int j = 0; j < this.dataContent.size(); j++) {
			tmp = (Vector) dataContent.get(j);
			double dataTop = Double.parseDouble(interval[j].substring(0,
					interval[j].indexOf(",")));
			double dataBtn = Double.parseDouble(interval[j].substring(interval[j].indexOf(",") + 1,
					interval[j].length()));
			double total = dataBtn - dataTop;
			double value = 0;
			g2d.setColor(dataColor[j]);
			Shape cir = null;
			double ox = left;
			double oy = btn;
			String strTmp = "";
			Color defaultColor = g2d.getColor();
			Font defaultFont = g2d.getFont();
			for (int i = 0; i < tmp.size(); i++) {
				try {
					// Maps the value linearly into the plot: with range 34..41 and a plot 280
					// pixels tall, 37.5 gives (3.5 / 7) * 280 = 140 and is drawn at btn - 140;
					// values outside the range land outside the grid.
					value = Double.parseDouble(String.valueOf(tmp.get(i))) - dataTop;
					value = value / total;
					value = value * (btn - top);

					// spcCondData is indexed by column and shared by all series.
					strTmp = (String) spcCondData.get(i);
					// Only the dashIndex series uses the markers; its segment into a marked column
					// is drawn with strokeD, then the plain stroke is restored.
					if (strTmp != null && !strTmp.equals("") && j == this.dashIndex) {
						g2d.setStroke(strokeD);

						// A segment starting at (left, btn), or at a previous point lying exactly
						// on the left edge or the baseline, is drawn only when fromZero is set, so
						// the first segment is normally skipped.
						if (i == 0 || ox == left || oy == btn) {
							if (this.fromZero)
								g2d.drawLine((int) ox, (int) oy, (int) (left + (i + 1) * xsp),
										(int) (btn - value));
							g2d.setStroke(stroke);
						} else {
							g2d.drawLine((int) ox, (int) oy, (int) (left + (i + 1) * xsp),
									(int) (btn - value));
							g2d.setStroke(stroke);
						}
					}

					else {
						cir = new Line2D.Double(ox, oy, left + (i + 1) * xsp, btn - value);
						// The same start rule applies to unmarked segments.
						if (i == 0 || ox == left || oy == btn) {
							if (this.fromZero)
								g2d.draw(cir);
						} else
							g2d.draw(cir);
					}
					// Only a parsed value moves the previous point, because a non-numeric entry
					// throws before this line, so the next valid point connects straight across
					// the gap.
					ox = left + (i + 1) * xsp;
					oy = btn - value;
				} catch (NumberFormatException ex) {
				}
			}
		}
	}

	protected void drawPoint(Graphics2D g2d, double pointData[]) {
		double top = pointData[0];
		double btn = pointData[1];
		double right = pointData[3];
		double xsp = pointData[4];
		double left = pointData[2] - xsp / 2;
		double ysp = pointData[5];

		Vector tmp = new Vector();
		for (int j = 0; j < this.dataContent.size(); j++) {
			// With isRPG false only the dashIndex series gets markers; the default true marks
			// every series.
			if (j == dashIndex || this.isRPG) {
				tmp = (Vector) dataContent.get(j);
				double dataTop = Double.parseDouble(interval[j].substring(0,
						interval[j].indexOf(",")));
				double dataBtn = Double.parseDouble(interval[j].substring(interval[j].indexOf(",") + 1,
						interval[j].length()));
				double total = dataBtn - dataTop;
				double value = 0;
				g2d.setColor(dataColor[j]);
				Shape cir = null;
				Shape whiteCir = null;
				double ox = left;
				double oy = btn;
				String strTmp = "";
				Color defaultColor = g2d.getColor();
				Font defaultFont = g2d.getFont();
				for (int i = 0; i < tmp.size(); i++) {
					try {
						value = Double.parseDouble(String.valueOf(tmp.get(i))) - dataTop;
						value = value / total;
						value = value * (btn - top);

						strTmp = (String) spcCondData.get(i);
						// A 7x7 circle whose corner sits 3 pixels up and left of the point.
						cir = new Arc2D.Double(left + (i + 1) * xsp - 3, btn - value - 3, 7, 7, 0,
								360, 1);
						// On marked columns of the dash series, a set symbol map lays down a white
						// 9x9 disc and outlines the circle in red, which makes it hollow; without
						// a map the circle is filled.
						if (strTmp != null && !strTmp.equals("") && j == this.dashIndex)
						{
							if (this.pointSymbol != null) {
								g2d.setColor(Color.white);
								whiteCir = new Arc2D.Double(left + (i + 1) * xsp - 3, btn - value
										- 3, 9, 9, 0, 360, 1);
								g2d.fill(whiteCir);
								g2d.setColor(Color.red);
								g2d.draw(cir);
								g2d.setColor(defaultColor);
							} else
								g2d.fill(cir);
						} else {
							// A column code is looked up in pointSymbol, so the map must be set
							// whenever pointSymbolData holds a non-null entry. The pIndex and
							// rIndex series then override the result with "P" or "R", and R wins
							// if both match. The defaults 1 and 0 give series 1 the P dot and
							// series 0 the letter R.
							if (pointSymbolData.get(i) != null)
								strTmp = (String) pointSymbol.get((String) pointSymbolData.get(i));
							if (j == this.pIndex)
								strTmp = "P";
							if (j == this.rIndex)
								strTmp = "R";

							if (strTmp != null && !strTmp.equals(""))
							{
								// P becomes a 3x3 dot in the series colour, since defaultColor was
								// read after dataColor[j] was set.
								if (strTmp.equals("P")) {
									cir = new Arc2D.Double(left + (i + 1) * xsp - 3, btn - value
											- 3, 3, 3, 0, 360, 1);
									g2d.setColor(defaultColor);
									g2d.fill(cir);
								}

								else {
									// white background behind the symbol text
									g2d.setColor(Color.white);
									// Any other symbol is printed over a 10x9 white box so that
									// grid lines don't cross the text.
									g2d.fillRect((int) (left + (i + 1) * xsp - 3) - 1,
											(int) (btn - value - 3) - 1, 10, 9);
									g2d.setColor(defaultColor);
									g2d.setFont(new Font("新宋体", 0, 10));
									g2d.drawString(strTmp.trim(), (float) (left + (i + 1) * xsp - 3)
											- 1, (float) (btn - value + 3));
									g2d.setFont(defaultFont);
								}
							} else
								g2d.fill(cir);
						}

						ox = left + (i + 1) * xsp;
						oy = btn - value;
					} catch (NumberFormatException ex) {
					}
				}
			}
		}
	}

	protected void drawTEXT(Graphics2D g2d, double pointData[]) {
		double top = pointData[0];
		double btn = pointData[1];
		double right = pointData[3];
		double xsp = pointData[4];
		// Texts sit 4 pixels left of each column centre.
		double left = pointData[2] - xsp / 2 - 4;
		double ysp = pointData[5];
		double ox = left;
		double oy = top + 125;
		Color defaultColor = g2d.getColor();
		Font defaultFont = g2d.getFont();
		// Returns before touching colour or font when no column texts are set.
		if (PtMoveCate == null || PtMoveCate.isEmpty())
			return;
		g2d.setFont(new Font("黑体", 0, 10));
		g2d.setColor(Color.red);
		for (int i = 0; i < PtMoveCate.size(); i++) {
			try {
				ox = left + (i + 1) * xsp;
				Object tmpObject = new Object();
				tmpObject = PtMoveCate.get(i);
				if (tmpObject == null || tmpObject.toString().equals(""))
					continue;
				AffineTransform at2 = g2d.getTransform();
				at2 = g2d.getTransform();
				at2.scale(1, 0.8);
				// text is drawn vertically, one character per row
				String s = tmpObject.toString();
				// Characters stack downward 9 pixels apart, starting 10 pixels below the grid top;
				// whitespace characters are skipped without advancing y.
				float y = (float) top + 10;
				for (int j = 0; j < s.length(); j++) {
					String cs = String.valueOf(s.charAt(j)).trim();
					if ("".equals(cs))
						continue;

					g2d.drawString(String.valueOf(s.charAt(j)).trim(), (float) (ox), y);
					y += 9;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		g2d.setColor(defaultColor);
		g2d.setFont(defaultFont);
	}

	/**
	 * Opens a demo frame configured for two series.
	 */
	public static void main(String args[]) {
		VitalSign_Pane vp = new VitalSign_Pane();
		JFrame jf = new JFrame();
		jf.getContentPane().setLayout(null);
		vp.setBackground(Color.white);
		vp.setFromZero(false);
		vp.setSpareCount(8);
		vp.setPointEdge(new String[] { "脉搏", "体温" });
		vp.setDataColor(new Color[] { Color.red, Color.blue });
		vp.setIsRPG(false);
		vp.setdashIndex(2);
		vp.setInterval(new String[] { "20,180", "34,42" });

		vp.setBounds(new Rectangle(3, 3, 700, 360));

		jf.setTitle("体温表");
		jf.setSize(new Dimension(710, 430));
		jf.setLocation(10, 40);
		jf.setVisible(true);
		jf.getContentPane().add(vp, null);
	}

	protected double[] paintBasic(Graphics2D g2d, int width, int height) {
		int lineCnt = pointEdge.length;

		// Height is measured on the first x label. Its whitespace-separated tokens are stacked one
		// per row, so baseHeight is 0.65 times the string height for each token.
		String tkn = new StringBuffer().append(xLabel[0]).append("\n").toString();
		StringTokenizer st1 = new StringTokenizer(tkn);
		int tkns = st1.countTokens();
		FontRenderContext frc = g2d.getFontRenderContext();
		Rectangle2D b = g2d.getFont().getStringBounds(tkn, frc);
		double baseHeight = b.getHeight() * 0.65 * tkns;
		Shape line = null;
		double spare = 0, xSpare = 0, xLimit = 0, dist = 0;

		// When the area is too small nothing is drawn and spare, xSpare and xLimit stay 0, so the
		// returned grid collapses to top == btn and right 0.
		if (height > baseHeight + 5 && width > 30 * lineCnt + 10) {
			// Each of spareCount major bands holds five rows, with 30 pixels left at the top.
			// Height 360, baseHeight 26 and spareCount 7 give (360 - 26 - 30) / 35 ≈ 8.69 per row,
			// which puts the grid top at 334 - 304 = 30.
			spare = (height - baseHeight - 30) / this.spareCount / 5;
			// Width 700, three series and ten labels give (700 - 100) / 10 = 60 per column and
			// xLimit 90 + 600 = 690.
			xSpare = (width - (30.0 * lineCnt + 10)) / this.xLabel.length;
			xLimit = 30 * lineCnt + xSpare * xLabel.length;
			double yLimit = 0;
			line = new Line2D.Double(lineCnt * 30, height - baseHeight, xLimit,
					height - baseHeight);
			g2d.draw(line);

			// Draws four light gray row lines, then a dark gray line that closes each major band.
			for (int i = 0; i < spareCount; i++) {
				for (int j = 0; j < 4; j++) {
					dist += spare;
					g2d.setColor(Color.lightGray);
					line = new Line2D.Double(lineCnt * 30, height - baseHeight - dist,
							xLimit, height - baseHeight - dist);
					g2d.draw(line);
				}
				dist += spare;
				g2d.setColor(Color.darkGray);
				line = new Line2D.Double(lineCnt * 30, height - baseHeight - dist,
						xLimit, height - baseHeight - dist);
				g2d.draw(line);
			}

			String xltmp = new String();
			StringTokenizer st = null;
			for (int i = 1; i <= xLabel.length; i++) {
				g2d.setColor(Color.darkGray);
				// Draws a line at the right edge of column i; its label is drawn at that x, one
				// token per 10-pixel row.
				line = new Line2D.Double(lineCnt * 30 + i * xSpare, height
						- baseHeight - spare * 5 * spareCount, lineCnt * 30 + i
						* xSpare, height - baseHeight);
				g2d.draw(line);

				g2d.setFont(new Font("新宋体", 0, 9));
				int length = xLabel[i - 1].length();
				length *= 9;
				xltmp = new StringBuffer().append(xLabel[i - 1]).append("\n").toString();
				st = new StringTokenizer(xltmp);
				int hi = 0;
				while (st.hasMoreTokens()) {
					paintHorizText(g2d, String.valueOf(st.nextElement()), (float) (lineCnt
							* 30 + i * xSpare), (float) (height - baseHeight + 10 + hi
							* 10));
					hi++;
				}
			}
			Vector temp = new Vector();
			for (int i = 0; i < lineCnt; i++) {
				int yLength = pointEdge[i].length();
				// When printing, only the last series axis is drawn, in black; on screen each axis
				// uses its series colour.
				if (!toPrint) {
					g2d.setColor(dataColor[i]);
					line = new Line2D.Double((i + 1) * 30, height - baseHeight
							- spare * 5 * spareCount, (i + 1) * 30, height
							- baseHeight);
					g2d.draw(line);
				} else if (i == pointEdge.length - 1) {
					g2d.setColor(Color.black);
					line = new Line2D.Double((i + 1) * 30, height - baseHeight
							- spare * 5 * spareCount, (i + 1) * 30, height
							- baseHeight);
					g2d.draw(line);
				}
				g2d.setFont(new Font("新宋体", 0, 12));
				paintHorizText(g2d, pointEdge[i], (i + 1) * 30, 20);
				// yLabel holds one vector per series, with labels from the bottom up at each major
				// line; missing entries print blank.
				temp = (Vector) yLabel.get(i);

				String label = new String();
				dist = 0;
				for (int j = 0; j <= spareCount; j++) {
					label = (j < temp.size()) ? String.valueOf(temp.get(j)) : "";
					yLength = label.trim().length() * 6;
					g2d.setFont(new Font("新宋体", 0, 9));
					paintLimitText(g2d, label, (i + 1) * 30, (float) (height
							- baseHeight - dist));
					dist += spare * 5;
				}
			}
		}

		// The order top, btn, left, right, xsp, ysp is the pointData layout the draw methods read.
		double top = height - baseHeight - spare * 5 * spareCount;
		double btn = height - baseHeight;
		double right = xLimit;
		double left = 30 * lineCnt;
		double xsp = xSpare;
		double ysp = spare;

		return new double[] { top, btn, left, right, xsp, ysp };
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g.setColor(this.getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());

		// Drawing goes into an image 50 pixels wider than the component.
		BufferedImage img = new BufferedImage(getWidth() + 50, getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D ig2d = (Graphics2D) img.getGraphics();
		ig2d.setColor(this.getBackground());
		ig2d.fillRect(0, 0, getWidth() + 50, getHeight());
		super.paintComponent(ig2d);
		// Moves the header strip (x 5 to 45, y 5 to 30) and the left strip (x 5 to 35 from y 30
		// down) right by getWidth() - 12, to image x getWidth() - 7, then blanks the originals.
		ig2d.copyArea(5, 5, 40, 25, getWidth() - 12, 0);
		ig2d.copyArea(5, 30, 30, getHeight(), getWidth() - 12, 0);
		ig2d.setColor(this.getBackground());
		ig2d.fillRect(5, 5, 40, 25);
		ig2d.fillRect(5, 30, 30, getHeight());
		// Drawing at x -35 hides the emptied left margin, so the moved strips appear at getWidth()
		// - 42.
		g2d.drawImage(img, -35, 0, getWidth() + 50, getHeight(), null);
	}

	/**
	 * When true, axis and label text is skipped and only the last axis is drawn.
	 */
	private boolean toPrint;

	protected void paintHorizText(Graphics2D g2d, String s, float x, float y) {
		if (toPrint)
			return;
		super.paintHorizText(g2d, s, x, y);
	}

	protected void paintLimitText(Graphics2D g2d, String s, float x, float y) {
		if (toPrint)
			return;
		super.paintLimitText(g2d, s, x, y);
	}

	protected void paintPoint(Graphics2D g2d, double pointData[]) {
		// Lines go first so markers and their white boxes cover them; column texts go on top.
		this.drawLine(g2d, pointData);
		this.drawPoint(g2d, pointData);
		this.drawTEXT(g2d, pointData);
	}

	public void printFlexible(Graphics2D g2d, double width, double height) {
		AffineTransform oldTransform = g2d.getTransform();
		AffineTransform newTransform = (AffineTransform) g2d.getTransform().clone();
		// Scale factors make the preferred size fill width by height.
		double dux = width / this.getPreferredSize().getWidth();
		double duy = height / this.getPreferredSize().getHeight();
		newTransform.scale(dux, duy);
		// The translate comes after the scale, so the location offset is scaled too.
		newTransform.translate(this.getLocation().getX(), this.getLocation().getY());
		g2d.setTransform(newTransform);
		this.paintComponent(g2d);
		g2d.setTransform(oldTransform);
	}

	public void printObj(Graphics2D g2d) {
		// Offsets drawing by the component location and undoes it afterwards.
		g2d.translate(this.getLocation().getX(), this.getLocation().getY());
		this.paintComponent(g2d);
		g2d.translate(-this.getLocation().getX(), -this.getLocation().getY());
	}

	public void setdashIndex(int dashIndex) {
		this.dashIndex = dashIndex;
	}
	
	/**
	 *@param PtMoveCate PtMoveCate to set
	 **/
	public void setPtMoveCate(Vector PtMoveCate ) {
		this.PtMoveCate=PtMoveCate ;
	}
	
	/**
	 * Passes the x labels, data, column markers, symbol map and column texts; ranges, colours and
	 * series indexes are not included.
	 */
	public PObjInfo  getPObjInfo (){
		VitalSignPInfo vi=new VitalSignPInfo();
		vi.setXLabel(this.xLabel);
		vi.setDataContent(this.dataContent);
		vi.setSpcCondData(this.spcCondData);
		vi.setPointSymbolData(this.pointSymbolData);
		vi.setPointSymbol(this.pointSymbol);
		vi.setPtMoveCate(PtMoveCate);
		return vi;
	}

	Stroke stroke = new BasicStroke(1.0f);

	/**
	 * Dashed stroke, 5 on and 3 off, for marked segments of the dash series.
	 */
	Stroke strokeD = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f,
			new float[] { 5.0f, 3.0f }, 0.0f);

	/**
	 * Per-column marker strings; a non-empty entry marks that column for the dash series.
	 */
	private Vector spcCondData;// 标记

	/**
	 * Per-column text that drawTEXT draws vertically in red.
	 */
	private Vector PtMoveCate ; //入离转出表徽标记
	
	/**
	 * Maps pointSymbolData codes to the symbol text drawn at a point; while it is set, marked
	 * dash-series points are hollow.
	 */
	private Hashtable pointSymbol;// 转义

	/**
	 * Per-column codes looked up in pointSymbol.
	 */
	private Vector pointSymbolData;

	private boolean isRPG = true;

	private int pIndex = 1, rIndex = 0;

	/**
	 * @return Returns the toPrint.
	 */
	public boolean isToPrint() {
		return toPrint;
	}

	/**
	 * @param toPrint
	 *            The toPrint to set.
	 */
	public void setToPrint(boolean toPrint) {
		this.toPrint = toPrint;
	}

	/**
	 * -1 matches no series, so until it is set no column is drawn dashed.
	 */
	private int dashIndex = -1;
}
