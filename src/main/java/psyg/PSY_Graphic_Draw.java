/*
 * Builds a modal editor dialog around one drawing panel, with a toolbar for save, print, back and
 * log out, and a left-hand palette of drawing tools. Each palette button does one of two things.
 * Line tools pick a line type and put the panel into operation status 1. Symbol tools build a
 * fresh graphic object, size it, hand it to the panel as the pending graphic and switch to status
 * 2. The two library buttons fill that same pending graphic from a file-backed or a server-backed
 * chooser. Panel property events feed back into a read-only status field. The constructors that
 * take codes must replace the panel before jbInit runs, because jbInit adds to the window and
 * wires whichever panel the field holds at that moment.
 */
package psyg;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.FileInfoAccesser;
import com.valriro.graphic.GraphicChooser;
import com.valriro.graphic.GraphicObject;
import com.valriro.graphic.InfoAccesser;
import com.valriro.graphic.ServerInfoAccesser;
import com.valriro.ui.LoginDlg;
import com.valriro.ui.TiDialog;
import com.valriro.ui.TiDrawingPanel;
import com.valriro.ui.TiImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import psyg.graphic.Dead;
import psyg.graphic.DotRelation;
import psyg.graphic.Individual;
import psyg.graphic.Man;
import psyg.graphic.ManBW;
import psyg.graphic.ManWB;
import psyg.graphic.Pregnant;
import psyg.graphic.RelationLine;
import psyg.graphic.Slash8;
import psyg.graphic.SlashRelation;
import psyg.graphic.SysObj;
import psyg.graphic.Text;
import psyg.graphic.UDRelation;
import psyg.graphic.UpRelation;
import psyg.graphic.WDead;
import psyg.graphic.WIndivdual;
import psyg.graphic.Woman;
import psyg.graphic.WomanBW;
import psyg.graphic.WomanWB;

/**
 * Dialog whose shared state is the single tiDrawingPanel field. Every handler below writes its
 * line type, pending graphic or operation status into that panel, and nothing else keeps drawing
 * state.
 */
public class PSY_Graphic_Draw extends TiDialog {
	/**
	 * The four toolbar buttons are public, unlike the palette buttons, so code outside the package
	 * can reach them once the dialog is built.
	 */
	public TiImageButton SYS_BUPrePage = new TiImageButton();
	public TiImageButton SYS_BULogOut = new TiImageButton();
	public TiImageButton SYS_BUPrint = new TiImageButton();
	public TiImageButton SYS_BUSave = new TiImageButton();

	/**
	 * Two accessers back the library buttons. The file-based one is switched to info type 0 by the
	 * 本端 button, and the server-based one to info type 1 by the 共用 button, just before each is
	 * passed to GraphicChooser.
	 */
	protected InfoAccesser infoAccesser = new FileInfoAccesser();
	protected InfoAccesser sInfoAccesser = new ServerInfoAccesser();
	String imagesPath = "graphic/icons/";
	/**
	 * This field initializer runs before every constructor body. The two code-taking constructors
	 * overwrite it before jbInit, while the Vector constructor keeps this 800 by 1000 panel.
	 */
	TiDrawingPanel tiDrawingPanel = new TiDrawingPanel(800, 1000);
	RelationLine relationLine1 = new RelationLine();
	Dead dead = new Dead();
	Pregnant pregnant = new Pregnant();
	JPanel tiMultiPanel1 = new JPanel();
	JPopupMenu jPopupMenu1 = new JPopupMenu();
	JMenuItem jMenuItem1 = new JMenuItem();
	JMenuItem jMenuItem2 = new JMenuItem();
	JMenuItem jMenuItem3 = new JMenuItem();
	JMenuItem jMenuItem4 = new JMenuItem();
	Border border1;
	TitledBorder titledBorder1;
	JSplitPane jSplitPane1 = new JSplitPane();
	Border border2;
	TitledBorder titledBorder2;
	JPanel jPanel2 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JButton addPreg = new JButton();

	JPanel jPanel4 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JButton addWoman = new JButton();
	JButton addMan = new JButton();
	JButton addDead = new JButton();
	JButton addIndv = new JButton();
	JButton addWomanBW = new JButton();
	JButton addManBW = new JButton();
	JButton addRelationS = new JButton();
	JButton addRelationD = new JButton();
	JButton addRelationLine = new JButton();
	JButton addSys = new JButton();
	JButton addDubleLine = new JButton();
	JButton addGraphic24 = new JButton();
	JButton addDotLine = new JButton();
	JButton selectButton = new JButton();
	JButton addLine = new JButton();
	
	JButton addWIndv = new JButton();
	
	
	/**
	 * Returns whatever the current panel reports as its saved info, so after a constructor swap it
	 * reflects the replacement panel, not the one built by the field initializer.
	 */
	public DrawingInfo getInfo() {
		return tiDrawingPanel.getSavedInfo();
	}
	
	
	JButton addOneSlash = new JButton();
	JButton addTripleLine = new JButton();

	JButton addHandDrawDot = new JButton();
	JButton addFree = new JButton();

	JList jList1 = new JList();
	BorderLayout borderLayout1 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();

	JPanel jPanel5 = new JPanel();
	JButton addChoos = new JButton();

	/**
	 * The resource names have no leading slash, so Class.getResource looks them up relative to
	 * this class's package, under psyg/graphic/icons on the classpath. The same rule holds for
	 * every icon below.
	 */
	ImageIcon manIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Man.gif")));
	
	ImageIcon WomanIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Woman.gif")));
	
	ImageIcon manWBIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/ManWB.gif")));
	
	ImageIcon manBWIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/ManBW.gif")));
	
	ImageIcon WomanWBIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/WomanWB.gif")));
	
	ImageIcon WomanBWIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/WomanBW.gif")));
	
	ImageIcon pregIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Preg.gif")));
	
	ImageIcon indvIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Indv.gif")));
	
	ImageIcon windvIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/WIndv.gif")));
	
	ImageIcon deadIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Dead.gif")));
	
	ImageIcon wdeadIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/WDead.gif")));
	
	ImageIcon relationIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(
			this.getClass().getResource("graphic/icons/Relation.gif")));
	ImageIcon relationDIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(
			this.getClass().getResource("graphic/icons/RelationD.gif")));
	ImageIcon relationSIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(
			this.getClass().getResource("graphic/icons/RelationS.gif")));
	ImageIcon sysIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Sys.gif")));
	
	ImageIcon stLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/SLine.gif")));
	
	ImageIcon doLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/DLine.gif")));
	
	ImageIcon sLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/LineS.gif")));
	
	ImageIcon dLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/DubleLine.gif")));
	ImageIcon aLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Arrow.gif")));
	ImageIcon tLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/TripleLine.gif")));
	
	ImageIcon freeIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/Free.gif")));
	
	ImageIcon freeDotIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/FreeDot.gif")));
	
	ImageIcon osLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/LineOS.gif")));
	
	ImageIcon s8Line = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	this.getClass().getResource("graphic/icons/LineS8.gif")));
	ImageIcon uRelationIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(
			this.getClass().getResource("graphic/icons/URelation.gif")));
	ImageIcon udRelationIcon = new ImageIcon(Toolkit.getDefaultToolkit()
			.getImage(this.getClass().getResource(
			"graphic/icons/UDRelation.gif")));
	JButton addArrow = new JButton();
	JButton addWDead = new JButton();
	JButton addText = new JButton();
	JButton addSlash = new JButton();
	Border border3;
	TitledBorder titledBorder3;
	JButton jButton1 = new JButton();
	String s1, s2, s3;

	/**
	 * Opens the panel with fixed hospital code, admission type and case number strings, and is the
	 * constructor that main uses.
	 */
	public PSY_Graphic_Draw() {
		try {
			// The panel is replaced before jbInit so that the listener registration and
			// content-pane insertion inside jbInit apply to this panel rather than to the default
			// one.
			this.tiDrawingPanel = new TiDrawingPanel("0001", "O", "0000000001");
			jbInit();
			// These diagnostic prints sit inside the same try as jbInit, so an exception from
			// either call is only printed and the constructor still returns.
			System.out.println(this.getClass().getResource(""));
			System.out.println(this.getClass().getResource("").getContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog for the given hospital code, admission type and case number, which are
	 * passed straight to the panel. Any exception during setup is printed rather than thrown,
	 * leaving a partly built dialog.
	 */
	public PSY_Graphic_Draw(String hCode, String admType, String caseNo) {
		try {
			this.tiDrawingPanel = new TiDrawingPanel(hCode, admType, caseNo);
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog around the panel made by the field initializer, since this constructor
	 * does not create a panel of its own.
	 */
	public PSY_Graphic_Draw(Vector inMassage) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up borders, toolbar, palette buttons and listeners, then assembles the layout and
	 * enables editing. Every field it touches, including those declared further down the class,
	 * already exists because all field initializers run before any constructor body.
	 */
	private void jbInit() throws Exception {
		// The starting text is the same string the property listener shows for operation status 0,
		// so the field is already consistent with a panel that has just been created.
		jTextField1.setText("待選取");
		this.setModal(true);
		border1 = BorderFactory.createEtchedBorder(new Color(228, 255, 255),
				new Color(112, 154, 161));
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "常用元件");
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder2 = new TitledBorder(border2, "一般元件");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		titledBorder3 = new TitledBorder(border3, "元件庫");

		// F11 and F12 are registered as global keys on the back and log-out buttons, so both
		// actions can be triggered from the keyboard as well as by clicking.
		SYS_BUPrePage.addGlobalKey(KeyEvent.VK_F11);
		SYS_BUPrePage.setText("回上頁");
		SYS_BUPrePage.setThreeButtonStates(true);
		
		SYS_BUPrePage.setPreferredSize(new Dimension(100, 30));
		SYS_BUPrePage.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				SYS_BUPrePage_actionPerformed(e);
			}
		});
		SYS_BULogOut.addGlobalKey(KeyEvent.VK_F12);
		SYS_BULogOut.setPreferredSize(new Dimension(70, 30));
		SYS_BULogOut.setThreeButtonStates(true);
		SYS_BULogOut.setText("登出");
		SYS_BULogOut.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				SYS_BULogOut_actionPerformed(e);
			}
		});

		SYS_BUSave.setText("存檔");
		SYS_BUSave.setThreeButtonStates(true);
		SYS_BUSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePanel();
			}
		});

		SYS_BUPrint.setText("列印");
		SYS_BUPrint.setThreeButtonStates(true);
		SYS_BUPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printPanel();
			}
		});
		// Index 0 of each toolbar button gets an image file. These paths are plain strings handed
		// to TiImageButton, not class-relative resources like the palette icons.
		SYS_BUPrint.setFileImageAt("images/print-1120.gif", 0);
		SYS_BUPrePage.setFileImageAt("images/prevview.gif", 0);
		SYS_BULogOut.setFileImageAt("images/exit-1120.gif", 0);
		SYS_BUSave.setFileImageAt("images/save-1120.gif", 0);

		// Toolbar order follows the order of these addButton calls: save, print, previous page, log out.
		this.addButton(SYS_BUSave);

		this.addButton(SYS_BUPrint);

		this.addButton(SYS_BUPrePage);

		this.addButton(SYS_BULogOut);

		// These three standalone shapes only receive bounds here, and jbInit does not add them to
		// any container.
		this.relationLine1.setBounds(50, 50, 100, 50);

		this.dead.setBounds(300, 50, 50, 50);
		this.pregnant.setBounds(200, 50, 50, 50);
		this.setToolBarVisiable(true);
		tiMultiPanel1.setBorder(BorderFactory.createEtchedBorder());
		// The west column is 150 pixels wide and holds the split pane that carries the entire
		// palette.
		tiMultiPanel1.setPreferredSize(new Dimension(150, 10));
		tiMultiPanel1.setLayout(borderLayout2);
		
		jMenuItem1.setText("1");
		jMenuItem2.setText("2");
		jMenuItem3.setText("3");
		jMenuItem4.setText("4");
		// In a vertical split, the LEFT and RIGHT constraints used later place components on top
		// and bottom. The divider starts 300 pixels down, giving the tools the upper part and the
		// library list the lower part.
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setBorder(null);
		jSplitPane1.setPreferredSize(new Dimension(78, 400));
		jSplitPane1.setToolTipText("");
		jSplitPane1.setDividerSize(4);
		
		jSplitPane1.setLastDividerLocation(360);
		jSplitPane1.setDividerLocation(300);
		jPanel1.setFont(new java.awt.Font("細明體", 0, 10));
		jPanel1.setBorder(titledBorder1);
		jPanel1.setPreferredSize(new Dimension(76, 300));
		jPanel1.setLayout(borderLayout1);
		
		// The palette buttons share one pattern: a 30 by 30 preferred size, zero insets so the
		// icon fills the button, and a listener that forwards to a matching handler method.
		addPreg.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addPreg_actionPerformed(e);
			}
		});
		addPreg.setFont(new java.awt.Font("細明體", 0, 10));
		addPreg.setIcon(this.pregIcon);
		addPreg.setMaximumSize(new Dimension(100, 100));
		addPreg.setPreferredSize(new Dimension(30, 30));
		addPreg.setMargin(new Insets(0, 0, 0, 0));
		// FlowLayout with 2-pixel gaps wraps the 30-pixel buttons inside a 140-pixel-wide panel,
		// so about four fit per row and the rest flow onto further rows.
		jPanel3.setLayout(flowLayout3);
		jPanel3.setPreferredSize(new Dimension(140, 190));
		jPanel3.setBorder(titledBorder2);
		jPanel3.setFont(new java.awt.Font("細明體", 0, 10));
		flowLayout3.setHgap(2);
		flowLayout3.setVgap(2);
		
		addWoman.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addWoman_actionPerformed(e);
			}
		});
		addWoman.setFont(new java.awt.Font("細明體", 0, 10));
		addWoman.setMaximumSize(new Dimension(100, 100));
		addWoman.setPreferredSize(new Dimension(30, 30));
		addWoman.setMargin(new Insets(0, 0, 0, 0));
		addWoman.setIcon(this.WomanIcon);
		addMan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			addMan_actionPerformed(e);
			}
		});
		addMan.setFont(new java.awt.Font("細明體", 0, 10));
		addMan.setIcon(this.manIcon);
		addMan.setMaximumSize(new Dimension(100, 100));
		addMan.setPreferredSize(new Dimension(30, 30));
		addMan.setMargin(new Insets(0, 0, 0, 0));
		addDead.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addDead_actionPerformed(e);
			}
		});
		addDead.setFont(new java.awt.Font("細明體", 0, 10));
		addDead.setMaximumSize(new Dimension(100, 100));
		addDead.setPreferredSize(new Dimension(30, 30));
		addDead.setMargin(new Insets(0, 0, 0, 0));
		addDead.setIcon(this.deadIcon);
		addIndv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addIndv_actionPerformed(e);
			}
		});
		addIndv.setFont(new java.awt.Font("細明體", 0, 10));
		addIndv.setMaximumSize(new Dimension(100, 100));
		addIndv.setPreferredSize(new Dimension(30, 30));
		addIndv.setMargin(new Insets(0, 0, 0, 0));
		addIndv.setIcon(this.indvIcon);
		addWomanBW.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addWomanBW_actionPerformed(e);
			}
		});
		addWomanBW.setFont(new java.awt.Font("細明體", 0, 10));
		addWomanBW.setMaximumSize(new Dimension(100, 100));
		addWomanBW.setPreferredSize(new Dimension(30, 30));
		addWomanBW.setMargin(new Insets(0, 0, 0, 0));
		addWomanBW.setIcon(this.WomanBWIcon);
		addManBW.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addManBW_actionPerformed(e);
			}
		});
		addManBW.setFont(new java.awt.Font("細明體", 0, 10));
		addManBW.setMaximumSize(new Dimension(100, 100));
		addManBW.setPreferredSize(new Dimension(30, 30));
		addManBW.setMargin(new Insets(0, 0, 0, 0));
		addManBW.setIcon(this.manBWIcon);
		addRelationLine.setIcon(this.relationIcon);
		addRelationLine.setMargin(new Insets(0, 0, 0, 0));
		addRelationLine.setPreferredSize(new Dimension(30, 30));
		addRelationLine.setMaximumSize(new Dimension(100, 100));
		addRelationLine.setFont(new java.awt.Font("細明體", 0, 10));
		addRelationLine.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addRelationLine_actionPerformed(e);
			}
		});
		addRelationS.setIcon(this.relationSIcon);
		addRelationS.setMargin(new Insets(0, 0, 0, 0));
		addRelationS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addRelationS_actionPerformed(e);
			}
		});
		addRelationS.setPreferredSize(new Dimension(30, 30));
		addRelationS.setMaximumSize(new Dimension(100, 100));
		addRelationS.setFont(new java.awt.Font("細明體", 0, 10));
		addRelationD.setIcon(this.relationDIcon);
		addRelationD.setMargin(new Insets(0, 0, 0, 0));
		addRelationD.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addRelationD_actionPerformed(e);
			}
		});
		addRelationD.setPreferredSize(new Dimension(30, 30));
		addRelationD.setMaximumSize(new Dimension(100, 100));
		addRelationD.setFont(new java.awt.Font("細明體", 0, 10));
		// The select button carries text instead of an icon and returns the panel to operation
		// status 0.
		selectButton.setText("選取");
		selectButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						selectButton_actionPerformed(e);
					}
				});
		addDotLine.setMargin(new Insets(0, 0, 0, 0));
		addDotLine.setToolTipText("虛線");
		addDotLine.setIcon(this.doLine);
		addDotLine.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addDotLine_actionPerformed(e);
			}
		});
		addDotLine.setPreferredSize(new Dimension(30, 30));
		addDotLine.setMaximumSize(new Dimension(100, 100));
		addDotLine.setFont(new java.awt.Font("細明體", 0, 10));
		addSys.setMargin(new Insets(0, 0, 0, 0));
		addSys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSys_actionPerformed(e);
			}
		});
		addSys.setIcon(this.sysIcon);
		addSys.setPreferredSize(new Dimension(30, 30));
		addSys.setMaximumSize(new Dimension(100, 100));
		addSys.setFont(new java.awt.Font("細明體", 0, 10));
		addDubleLine.setToolTipText("雙線");
		addDubleLine.setMargin(new Insets(0, 0, 0, 0));
		addDubleLine.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addDubleLine_actionPerformed(e);
			}
		});
		addDubleLine.setIcon(this.dLine);
		addDubleLine.setPreferredSize(new Dimension(30, 30));
		addDubleLine.setMaximumSize(new Dimension(100, 100));
		addDubleLine.setFont(new java.awt.Font("細明體", 0, 10));
		selectButton.setMargin(new Insets(0, 0, 0, 0));
		selectButton.setPreferredSize(new Dimension(30, 30));
		selectButton.setToolTipText("");
		selectButton.setMaximumSize(new Dimension(100, 100));
		selectButton.setFont(new java.awt.Font("細明體", 0, 10));
		addLine.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addLine_actionPerformed(e);
			}
		});
		addLine.setFont(new java.awt.Font("細明體", 0, 10));
		addLine.setMaximumSize(new Dimension(100, 100));
		addLine.setPreferredSize(new Dimension(30, 30));
		addLine.setMargin(new Insets(0, 0, 0, 0));
		addLine.setToolTipText("直線");
		addLine.setIcon(this.stLine);
		jList1.setBorder(BorderFactory.createLoweredBevelBorder());
		// The status field is read-only and is updated only by the handlers and by the property
		// listener, never by the user.
		jTextField1.setAlignmentX((float) 1.0);
		jTextField1.setAlignmentY((float) 1.0);
		jTextField1.setPreferredSize(new Dimension(130, 23));
		jTextField1.setEditable(false);
		jPanel2.setLayout(borderLayout3);
		borderLayout3.setHgap(2);
		borderLayout3.setVgap(2);
		// The 本端 button opens the chooser on the file-based accesser, while jButton1, labelled 共用,
		// opens it on the server-based one.
		addChoos.setText("本端");
		addChoos.setMargin(new Insets(0, 0, 0, 0));
		addChoos.setPreferredSize(new Dimension(45, 30));
		addChoos.setActionCommand("本端");
		addChoos.setMaximumSize(new Dimension(100, 100));
		addChoos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addChoos_actionPerformed(e);
			}
		});
		addArrow.setToolTipText("箭頭");
		addArrow.setIcon(this.aLine);
		addArrow.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addArrow_actionPerformed(e);
			}
		});
		addArrow.setMargin(new Insets(0, 0, 0, 0));
		addArrow.setPreferredSize(new Dimension(30, 30));
		addArrow.setMaximumSize(new Dimension(100, 100));
		addArrow.setFont(new java.awt.Font("細明體", 0, 10));
		addWDead.setMargin(new Insets(0, 0, 0, 0));
		addWDead.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addWDead_actionPerformed(e);
			}
		});
		addWDead.setPreferredSize(new Dimension(30, 30));
		addWDead.setIcon(wdeadIcon);
		addWDead.setToolTipText("");
		addWDead.setMaximumSize(new Dimension(100, 100));
		addWDead.setFont(new java.awt.Font("細明體", 0, 10));
		addText.setText("文字");
		addText.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addText_actionPerformed(e);
			}
		});
		addText.setMargin(new Insets(0, 0, 0, 0));
		addText.setPreferredSize(new Dimension(30, 30));
		addText.setMaximumSize(new Dimension(100, 100));
		addText.setFont(new java.awt.Font("細明體", 0, 10));
		addSlash.setIcon(sLine);
		addSlash.setFont(new java.awt.Font("細明體", 0, 10));
		addSlash.setMaximumSize(new Dimension(100, 100));
		addSlash.setPreferredSize(new Dimension(30, 30));
		addSlash.setMargin(new Insets(0, 0, 0, 0));
		addSlash.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSlash_actionPerformed(e);
			}
		});
		jPanel5.setBorder(titledBorder3);
		jButton1.setPreferredSize(new Dimension(45, 29));
		jButton1.setMargin(new Insets(0, 0, 0, 0));
		jButton1.setText("共用");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		// This listener is attached to the panel the field holds right now. That is why the
		// constructors swap the panel before calling jbInit, since a later swap would leave the
		// new panel without a listener.
		tiDrawingPanel
				.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						tiDrawingPanel_propertyChange(e);
					}
				});
		addWIndv.setFont(new java.awt.Font("細明體", 0, 10));
		addWIndv.setMaximumSize(new Dimension(100, 100));
		addWIndv.setIcon(windvIcon);
		addWIndv.setToolTipText("");
		addWIndv.setPreferredSize(new Dimension(30, 30));
		addWIndv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addWIndv_actionPerformed(e);
			}
		});
		addWIndv.setMargin(new Insets(0, 0, 0, 0));
		addOneSlash.setIcon(osLine);
		addOneSlash.setFont(new java.awt.Font("細明體", 0, 10));
		addOneSlash.setPreferredSize(new Dimension(30, 30));
		addOneSlash.setMargin(new Insets(0, 0, 0, 0));
		addOneSlash.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addOneSlash_actionPerformed(e);
			}
		});
		addOneSlash.setToolTipText("");
		addTripleLine.setFont(new java.awt.Font("細明體", 0, 10));
		addTripleLine.setMaximumSize(new Dimension(100, 100));
		addTripleLine.setPreferredSize(new Dimension(30, 30));
		addTripleLine.setIcon(tLine);
		addTripleLine.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addTripleLine_actionPerformed(e);
			}
		});
		addTripleLine.setMargin(new Insets(0, 0, 0, 0));
		addTripleLine.setToolTipText("三股線");
		
		addHandDrawDot.setToolTipText("手繪虛線");
		addHandDrawDot.setMargin(new Insets(0, 0, 0, 0));
		addHandDrawDot.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addHandDrawDot_actionPerformed(e);
			}
		});
		addHandDrawDot.setPreferredSize(new Dimension(30, 30));
		addHandDrawDot.setFont(new java.awt.Font("細明體", 0, 10));
		addHandDrawDot.setIcon(freeDotIcon);
		addFree.setToolTipText("手繪實線");
		addFree.setMargin(new Insets(0, 0, 0, 0));
		addFree.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addFree_actionPerformed(e);
			}
		});
		addFree.setPreferredSize(new Dimension(30, 30));
		addFree.setFont(new java.awt.Font("細明體", 0, 10));
		addFree.setIcon(freeIcon);
		jPanel4.setPreferredSize(new Dimension(565, 170));
		// addSlash8, addHandDraw2, addURD and addUR are declared near the end of the class, but
		// their initializers have already run by the time this method executes.
		addSlash8.setIcon(s8Line);
		addSlash8.setFont(new java.awt.Font("細明體", 0, 10));
		addSlash8.setPreferredSize(new Dimension(30, 30));
		addSlash8.setMargin(new Insets(0, 0, 0, 0));
		addSlash8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSlash8_actionPerformed(e);
			}
		});
		addSlash8.setToolTipText("");
		// This button is disabled and gets no listener or icon, so it takes up a palette slot
		// without doing anything.
		addHandDraw2.setEnabled(false);
		addHandDraw2.setFont(new java.awt.Font("細明體", 0, 10));
		addHandDraw2.setPreferredSize(new Dimension(30, 30));
		addHandDraw2.setMargin(new Insets(0, 0, 0, 0));
		addHandDraw2.setToolTipText("");
		addURD.setIcon(udRelationIcon);
		addURD.setFont(new java.awt.Font("細明體", 0, 10));
		addURD.setPreferredSize(new Dimension(30, 30));
		addURD.setMargin(new Insets(0, 0, 0, 0));
		addURD.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addURD_actionPerformed(e);
			}
		});
		addURD.setToolTipText("");
		addUR.setIcon(uRelationIcon);
		addUR.setFont(new java.awt.Font("細明體", 0, 10));
		addUR.setPreferredSize(new Dimension(30, 30));
		addUR.setMargin(new Insets(0, 0, 0, 0));
		addUR.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addUR_actionPerformed(e);
			}
		});
		addUR.setToolTipText("");
		// The drawing panel fills the centre of the window, and the palette column sits on the
		// west side.
		getContentPane().add(tiDrawingPanel, BorderLayout.CENTER);
		this.getContentPane().add(tiMultiPanel1, BorderLayout.WEST);
		tiMultiPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jList1, BorderLayout.CENTER);
		// The library area puts the 本端 and 共用 buttons in a titled strip on top and the list
		// underneath.
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(addChoos, null);
		jPanel5.add(jButton1, null);
		// jPanel4 is the top half of the split. It holds the status field, the select button and
		// the line tools, followed by the nested jPanel3 of symbol buttons.
		jSplitPane1.add(jPanel4, JSplitPane.LEFT);
		jPanel4.add(jTextField1, null);
		jPanel4.add(selectButton, null);
		jPanel4.add(addLine, null);
		jPanel4.add(addDotLine, null);
		jPanel4.add(addArrow, null);
		jPanel4.add(addDubleLine, null);
		jPanel4.add(addTripleLine, null);
		jPanel4.add(addOneSlash, null);
		jPanel4.add(addSlash, null);
		jPanel4.add(jPanel3, null);
		jPanel3.add(addMan, null);
		jPanel3.add(addManBW, null);
		jPanel3.add(addIndv, null);
		jPanel3.add(addDead, null);
		jPanel3.add(addWoman, null);
		jPanel3.add(addWomanBW, null);
		jPanel3.add(addWIndv, null);
		jPanel3.add(addWDead, null);
		jPanel3.add(addPreg, null);
		jPanel3.add(addSys, null);
		
		jPanel3.add(addFree, null);
		jPanel3.add(addHandDrawDot, null);
		jPanel3.add(addRelationLine, null);
		jPanel3.add(addRelationD, null);
		jPanel3.add(addRelationD, null);
		jPanel3.add(addRelationS, null);
		jPanel3.add(addText, null);
		jPanel3.add(addUR, null);
		jPanel3.add(addURD, null);
		jPanel3.add(addSlash8, null);
		jPanel3.add(addHandDraw2, null);

		// jPanel2, containing the library buttons and list, becomes the bottom half of the split.
		jSplitPane1.add(jPanel2, JSplitPane.RIGHT);


		jPopupMenu1.add(jMenuItem1);
		jPopupMenu1.add(jMenuItem2);
		jPopupMenu1.add(jMenuItem3);
		jPopupMenu1.add(jMenuItem4);
		// Editing is turned on only after the whole layout is assembled, as the final step of
		// setup.
		tiDrawingPanel.setEditable(true);

	}

	/**
	 * Opens the dialog as an 800 by 600 window using the constructor with fixed case values.
	 */
	public static void main(String[] args) {
		PSY_Graphic_Draw testFrame1 = new PSY_Graphic_Draw();
		testFrame1.setBounds(0, 0, 800, 600);
	testFrame1.setVisible(true);
	}

	/**
	 * Saving is delegated entirely to the panel, which already holds the codes it was built with.
	 */
	void savePanel() {
		tiDrawingPanel.savePanel();
	}

	/**
	 * Printing is likewise delegated to the panel with no extra settings.
	 */
	void printPanel() {
		tiDrawingPanel.printPanel();
	}



	/**
	 * Only hides the dialog. It is neither disposed nor reset, so showing it again brings back the
	 * same drawing.
	 */
	void SYS_BUPrePage_actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}

	/**
	 * Hides this dialog first, then creates the login dialog, and disposes this one only after
	 * that constructor returns.
	 */
	void SYS_BULogOut_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		new LoginDlg();
		this.dispose();
	}

	/**
	 * Each line tool follows the same steps: set the status text, choose a line type, then enter
	 * status 1. The values passed are 0 here, 1 for the arrow, 2 for the dotted line, 3 for the
	 * slash line, 4 for the double line, 5 for the triple line and 6 for the single slash. If a
	 * panel event arrives while in status 1, the listener replaces this specific text with the
	 * generic 畫線.
	 */
	void addLine_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫直線");
		this.tiDrawingPanel.setLineType(0);
		this.tiDrawingPanel.setOpStatus(1);
		}

	/**
	 * Chooses line type 3 for the 截線 tool and enters status 1.
	 */
	void addSlash_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫截線");
		this.tiDrawingPanel.setLineType(3);
		this.tiDrawingPanel.setOpStatus(1);
	}

	/**
	 * A null result from the chooser returns early, leaving the panel's pending graphic and status
	 * exactly as they were. Otherwise the chosen object becomes the pending graphic, just as with
	 * the built-in symbols.
	 */
	void addChoos_actionPerformed(ActionEvent e) {
		this.infoAccesser.setInfoType(0);
		GraphicObject gObj = GraphicChooser.showChooser(this.infoAccesser);
		if(gObj==null){
			return ;
			}
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same flow as the 本端 button, but it uses the server-based accesser switched to info type 1.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		this.sInfoAccesser.setInfoType(1);
		GraphicObject gObj = GraphicChooser.showChooser(this.sInfoAccesser);
		if(gObj==null){
			return ;
			}
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Status 0 is the value the property listener shows as 待選取.
	 */
	void selectButton_actionPerformed(ActionEvent e) {
		this.tiDrawingPanel.setOpStatus(0);

	}

	/**
	 * A new object is created on every click, so each placement gets its own instance instead of
	 * sharing one. The pending graphic is set before the switch to status 2.
	 */
	void addPreg_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Pregnant();
		gObj.setEditable(true);
		gObj.setSize(28, 28);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Round symbols such as this one are 28 by 28. Text and the relation connectors use 56 by 28,
	 * and Slash8 uses 56 by 20.
	 */
	void addWoman_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Woman();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other symbol handlers, with a Man object as the pending graphic.
	 */
	void addMan_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Man();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other symbol handlers, with a Dead object as the pending graphic.
	 */
	void addDead_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Dead();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other symbol handlers, with an Individual object as the pending graphic.
	 */
	void addIndv_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Individual();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other symbol handlers, with a WomanBW object as the pending graphic.
	 */
	void addWomanBW_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new WomanBW();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other symbol handlers, with a ManBW object as the pending graphic.
	 */
	void addManBW_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new ManBW();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other 28 by 28 symbol handlers, using a WomanWB object.
	 */
	void addWomanWB_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new WomanWB();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Same steps as the other 28 by 28 symbol handlers, using a ManWB object.
	 */
	void addManWB_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new ManWB();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Line type 1, used by the arrow tool.
	 */
	void addArrow_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫箭頭");
		this.tiDrawingPanel.setLineType(1);
		this.tiDrawingPanel.setOpStatus(1);

	}

	/**
	 * Text objects get twice the width of a symbol, 56 by 28, before being placed like any other
	 * pending graphic.
	 */
	void addText_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Text();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Relation connectors are 56 by 28, a wide shape meant to span between two symbols.
	 */
	void addRelationLine_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new RelationLine();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Dotted relation connector, sized and placed the same way as the solid one.
	 */
	void addRelationD_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new DotRelation();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

	}

	/**
	 * Slash relation connector, sized and placed the same way as the other relations.
	 */
	void addRelationS_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new SlashRelation();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	
	}

	/**
	 * Line type 4, used by the double-line tool.
	 */
	void addDubleLine_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫雙股線");
		this.tiDrawingPanel.setLineType(4);
		this.tiDrawingPanel.setOpStatus(1);

	}

	/**
	 * Placed as a 28 by 28 symbol like the person shapes.
	 */
	void addSys_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new SysObj();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

	}

	/**
	 * The text is chosen from the panel's current operation status, not from the event's property
	 * name or values, so every event simply re-reads the status. Values outside 0 to 2, such as
	 * the 5 set by the freehand tools, match no case and leave the field unchanged.
	 */
	void tiDrawingPanel_propertyChange(PropertyChangeEvent e) {
		int op = this.tiDrawingPanel.getOpStatus();
		switch (op) {
		case 0:
			jTextField1.setText("待選取");
			break;
		case 1:
			jTextField1.setText("畫線");
			break;
		case 2:
			jTextField1.setText("已選取一物件");
			break;
		}
	}

	/**
	 * Same steps as the other symbol handlers, with a WDead object as the pending graphic.
	 */
	void addWDead_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new WDead();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);
	}

	/**
	 * Line type 2, used by the dotted-line tool.
	 */
	void addDotLine_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫虛線");
		this.tiDrawingPanel.setLineType(2);
		this.tiDrawingPanel.setOpStatus(1);
	}


	/**
	 * Same steps as the other symbol handlers, with a WIndivdual object as the pending graphic.
	 */
	void addWIndv_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new WIndivdual();
		gObj.setSize(28, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

	}

	/**
	 * Line type 6, used by the single-slash tool.
	 */
	void addOneSlash_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫單截線");
		this.tiDrawingPanel.setLineType(6);
		this.tiDrawingPanel.setOpStatus(1);
	}

	/**
	 * Line type 5, used by the triple-line tool.
	 */
	void addTripleLine_actionPerformed(ActionEvent e) {
		jTextField1.setText("畫三股線");
		this.tiDrawingPanel.setLineType(5);
		this.tiDrawingPanel.setOpStatus(1);

	}

	JButton addSlash8 = new JButton();
	JButton addHandDraw2 = new JButton();
	JButton addURD = new JButton();
	JButton addUR = new JButton();

	/**
	 * Freehand drawing uses status 5 instead of a line type, and the stroke style is chosen
	 * separately with setDotStroke. Because the listener has no case for 5, the text set here
	 * stays in place even when panel events arrive.
	 */
	void addFree_actionPerformed(ActionEvent e) {
		jTextField1.setText("手繪實線");
		this.tiDrawingPanel.setOpStatus(5);
		this.tiDrawingPanel.setDotStroke(false);
	}

	/**
	 * Identical to the solid freehand tool except that the dot stroke is switched on.
	 */
	void addHandDrawDot_actionPerformed(ActionEvent e) {
		jTextField1.setText("手繪虛線");
		this.tiDrawingPanel.setOpStatus(5);
		this.tiDrawingPanel.setDotStroke(true);
	}

	/**
	 * Slash8 is the one object given a height of 20 rather than 28.
	 */
	void addSlash8_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new Slash8();
		gObj.setSize(56, 20);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

	}

	/**
	 * Up-relation connector, placed at the 56 by 28 relation size.
	 */
	void addUR_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new UpRelation();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

	}

	/**
	 * Up-down relation connector, placed at the same 56 by 28 relation size.
	 */
	void addURD_actionPerformed(ActionEvent e) {
		GraphicObject gObj = new UDRelation();
		gObj.setSize(56, 28);
		gObj.setEditable(true);
		this.tiDrawingPanel.setTempGraphic(gObj);
		this.tiDrawingPanel.setOpStatus(2);

		}

}
