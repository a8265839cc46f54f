/*
 * Builds a paged print preview from a layout vector and a data vector taken from a Print_Btn,
 * shows one page at a time with previous and next buttons, and prints every page either through a
 * local PrinterJob or through the button's print-server call. jbInit reads the page settings, then
 * calls setPanel repeatedly; each call creates a new Preview_Panel, and bulidPanel fills it with
 * head, repeated body, non-repeated body and tail items from PanelVec entries 1 to 4. The repeated
 * body shows one data row per block, indexed by nowdatanum: first directly on the page, then as
 * stacked block panels until the TLine limit is reached, after which haveNextPage starts another
 * page. The counters nowcommax, nowRcommax and nowdatanum and the two flags are reset or carried
 * between these methods in a fixed order, so the build methods must run in the sequence bulidPanel
 * uses.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * All page-building state lives in fields shared by the build methods, and the constructor builds
 * every page once.
 */
public class Preview_Frame extends JFrame {
	Border border1;
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JPanel jPblock;
	Preview_Panel jPanel2;
	/**
	 * Page format built in TPrint from the current paper size; it stays null until printing
	 * starts.
	 */
	PageFormat pf = null;
	JLabel jLabel1;
	JLabel jLabel2;
	/**
	 * Layout from Print_Btn.XMLvec: entry 0 holds page settings, and entries 1 to 4 hold the head,
	 * repeated body, non-repeated body and tail sections, each a vector of text groups, labels and
	 * lines.
	 */
	Vector PanelVec = new Vector();
	/**
	 * Data entries, each a vector whose element 0 is a name; TSingleData and TGroupData look
	 * values up by that name.
	 */
	Vector PanelData = new Vector();
	/**
	 * Chooses between the print server and the local PrinterJob in Btn_Print_actionPerformed.
	 */
	boolean webPT = false;
	/**
	 * Page width and height used for each page panel and for the printed Paper; these defaults
	 * hold unless PanelSet replaces them.
	 */
	int PaperSizeX = 595;
	int PaperSizeY = 842;
	int HLine = 0;
	/**
	 * Lower y limit for repeated blocks: bulidPanel adds a block only while it fits above this
	 * value.
	 */
	int TLine = 0;
	/**
	 * Largest bottom edge (y plus height) of any item placed directly on the current page;
	 * CreateText, CreateLabel and CreateLine raise it.
	 */
	int nowcommax = 0;
	/**
	 * Y at which the next repeated block starts; it is copied from nowcommax after the body
	 * sections and advanced by CreateRBlock.
	 */
	int nowRcommax = 0;
	/**
	 * Results of FindMaxMin: the lowest bottom edge and the highest top edge among a section's
	 * items.
	 */
	int maxvalue = 0;
	int minvalue = 0;
	/**
	 * Top of the repeated-body template, subtracted from item y values so that items land at the
	 * same offset inside every block panel.
	 */
	int RminBlock = 0;
	/**
	 * Height of one repeated row, maxvalue minus minvalue from the repeated section.
	 */
	int blockHeight = 0;
	int pagesum = 0;
	
	/**
	 * One-based index of the page shown; pagesum is the number of pages built.
	 */
	int nowpage = 0;
	/**
	 * Row index into each repeated data column; it carries over between pages, so each page
	 * resumes where the previous one stopped.
	 */
	int nowdatanum = 0;
	/**
	 * Set when some column still has a row after nowdatanum; haveNextPage is set when such a row
	 * did not fit on this page.
	 */
	boolean haveNextBlock = false;
	boolean haveNextPage = false;
	/**
	 * Built pages in order; index i holds page i+1 for navigation and is also the page index the
	 * printing system asks for.
	 */
	Vector AllPtPanel = new Vector();
	Vector aa = new Vector();
	Vector bb = new Vector();
	Vector s1 = new Vector();
	Vector s2 = new Vector();
	Vector s3 = new Vector();
	Vector s4 = new Vector();
	Vector s5 = new Vector();
	Vector s6 = new Vector();
	Vector s7 = new Vector();
	Vector s8 = new Vector();
	Vector s9 = new Vector();
	Vector s10 = new Vector();
	Vector s11 = new Vector();
	Vector s12 = new Vector();
	Vector s13 = new Vector();
	Vector s14 = new Vector();
	Vector s15 = new Vector();
	Vector s16 = new Vector();
	Vector s17 = new Vector();
	Vector s18 = new Vector();
	Vector s19 = new Vector();
	Vector s20 = new Vector();
	Vector s21 = new Vector();
	Vector s22 = new Vector();
	Vector s23 = new Vector();
	JButton Btn_Print = new JButton();
	Print_Btn printbtn;
	JButton Btn_Down = new JButton();
	JLabel PageNum = new JLabel();
	JButton Btn_Up = new JButton();

	/**
	 * Preview_Frame Constructor
	 * @param Pbtn print button holding the format data and the actual data
	 */
	public Preview_Frame(Print_Btn Pbtn)
	{
		
		// The fields are taken from the button before jbInit runs, because it needs both vectors
		// to build the pages.
		PanelVec = Pbtn.XMLvec;
		PanelData = Pbtn.Datavec;
		webPT = Pbtn.usePrintServer;
		printbtn = Pbtn;
		// A failure inside jbInit is printed and not rethrown, so construction still completes.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Preview_Frame initial
	 * called once
	 */
	private void jbInit() throws Exception {
		// Page settings are optional; with an empty entry 0, the default paper size stays and
		// TLine stays 0, so no repeated block fits below the body.
		if(((Vector)PanelVec.get(0)).size() != 0)
		{
			PanelSet((Vector)PanelVec.get(0));
			
		}
		
		border1 = BorderFactory.createLineBorder(Color.lightGray, 1);
		// Null layout: every component below is placed by its explicit bounds.
		this.getContentPane().setLayout(null);
		jScrollPane1.setBounds(new Rectangle(80, 10, 650, 550));
		jPanel1.setLayout(new mylayout());

		Btn_Print.setBounds(new Rectangle(9, 98, 63, 32));
		Btn_Print.setMargin(new Insets(2, 2, 2, 2));
		Btn_Print.setText("列印");
		Btn_Print.addActionListener(new java.awt.event.ActionListener() {
 			public void actionPerformed(ActionEvent e) {
				Btn_Print_actionPerformed(e);
			}
		});
		Btn_Down.setBounds(new Rectangle(16, 64, 48, 18));
		Btn_Down.setBorder(BorderFactory.createRaisedBevelBorder());
		Btn_Down.setText(">");
		Btn_Down.addActionListener(new java.awt.event.ActionListener() {
 			public void actionPerformed(ActionEvent e) {
				Btn_Down_actionPerformed(e);
			}
		});
		PageNum.setFont(new java.awt.Font("Dialog", 0, 16));
		PageNum.setBorder(BorderFactory.createLoweredBevelBorder());
		PageNum.setHorizontalAlignment(SwingConstants.CENTER);
		PageNum.setBounds(new Rectangle(15, 12, 49, 27));
		Btn_Up.setBounds(new Rectangle(16, 43, 48, 18));
		Btn_Up.setBorder(BorderFactory.createRaisedBevelBorder());
		Btn_Up.setText("<");
		Btn_Up.addActionListener(new java.awt.event.ActionListener() {
 			public void actionPerformed(ActionEvent e) {
				Btn_Up_actionPerformed(e);
			}
		});
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(Btn_Print, null);
		// jPanel1 is the scroll view's content and holds only the page currently shown.
		jScrollPane1.getViewport().add(jPanel1);
		// The row counter must start at 0 before the first page; bulidPanel advances it.
		nowdatanum = 0;
		// Each setPanel call builds one page and appends it to AllPtPanel. nowdatanum is not reset
		// between calls, so each page starts after the last row the previous page drew.
		setPanel();
		while(haveNextPage)
		{
			setPanel();
		}
		// There is at least one page, because setPanel ran once before the loop.
		pagesum = AllPtPanel.size();
		nowpage = 1;
		// Only the first page goes into the view; the Up and Down handlers swap pages later.
		jPanel1.add((Preview_Panel)AllPtPanel.get(0), null);
		PageNum.setText(nowpage+"/"+pagesum);
		this.setTitle("\u9884\u89c8\u5217\u5370");
		this.setSize(800, 600);
		this.setVisible(true);
	}
	/**
	 * set Preview panel
	 * Clear and set preview panel
	 */
	void setPanel()
	{
		// The build methods add their items to whatever jPanel2 holds, so the fresh page panel
		// must be set before Analyzedata fills it and stores it in AllPtPanel.
		jPanel2=new Preview_Panel();
		jPanel2.setBackground(Color.white);
		jPanel2.setBounds(new Rectangle(0, 0, PaperSizeX, PaperSizeY));
		jPanel2.setLayout(null);
		
		Analyzedata();
	}
	void TPrint()
	 {
		PrinterJob job = PrinterJob.getPrinterJob();	
		pf = job.defaultPage();
		// The custom Paper gets an imageable area covering the whole sheet from 0,0, so the page
		// has no margins.
		Paper pp = new Paper();
		pp.setSize(PaperSizeX,PaperSizeY);
		pp.setImageableArea(0,0,PaperSizeX,PaperSizeY);
		pf.setPaper(pp);
		// Every page of the preview is printed, one sheet each.
		job.setPrintable(new java.awt.print.Printable() {
			public int print(java.awt.Graphics g, PageFormat f, int i) throws java.awt.print.PrinterException {
				// The printing system asks for indexes 0, 1, 2 and so on; NO_SUCH_PAGE at
				// AllPtPanel.size() ends the job, and each panel is asked for its own page 0.
				return i < AllPtPanel.size() ? ((Preview_Panel)AllPtPanel.get(i)).print(g, f, 0) : NO_SUCH_PAGE;
			}
		}, pf);
		// printDialog returns false when the user cancels, and then nothing is printed; print
		// errors are shown in a message dialog.
		if(job.printDialog())
		{
			try{job.print();}
			catch (Exception PrintException){
				JOptionPane.showMessageDialog(this, PrintException.toString(), this.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}	
	}
	/**
	 * analyze data, put it into panel
	 */
	
	void Analyzedata()
	{
		// Items are built first, then the finished page is stored.
		bulidPanel();
		AllPtPanel.add(jPanel2);
		// Adding the navigation components again for each page leaves one copy of each, because
		// Container.add removes a component from its current parent before adding it.
		this.getContentPane().add(Btn_Up, null);
		this.getContentPane().add(PageNum, null);
		this.getContentPane().add(Btn_Down, null);
		this.getContentPane().add(Btn_Print, null);
	}
	/**
	 * build a Panel
	 */
	void bulidPanel()
	{
		System.out.println("nowdatanum=== "+nowdatanum);
		// Page counters and flags start fresh for each page, while nowdatanum is kept.
		nowRcommax = 0;
		nowcommax = 0;
		haveNextBlock = false;
		haveNextPage = false;
		
		// The order matters: PanelBodyRepeat records RminBlock and blockHeight and sets
		// nowRcommax, and PanelBodyNepeat, when present, moves nowRcommax to the bottom of
		// everything drawn so far, which is where the first block goes.
		if(((Vector)PanelVec.get(1)).size() != 0)
		{
			PanelHead((Vector)PanelVec.get(1));
		}
		if(((Vector)PanelVec.get(2)).size() != 0)
		{
			PanelBodyRepeat((Vector)PanelVec.get(2));
		}
		if(((Vector)PanelVec.get(3)).size() != 0)
		{
			PanelBodyNepeat((Vector)PanelVec.get(3));
		}
		// Example: nowRcommax 300, blockHeight 40, TLine 800. Each block adds 42, and the test
		// holds while nowRcommax < 760, so 11 blocks start at 300, 342 … 720, and nowRcommax ends
		// at 762.
		while(haveNextBlock&&nowRcommax < TLine && blockHeight < TLine - nowRcommax )// create block repeat again
		{
			CreateRBlock(nowRcommax, blockHeight);
			// Cleared so that only rows drawn by PanelBodyRepeatAgain can request one more block.
			haveNextBlock = false;
			nowdatanum++;
			PanelBodyRepeatAgain((Vector)PanelVec.get(2));
		}
		System.out.println("haveNextBlock =================================== "+haveNextBlock);
		// Rows remain but there is no room; the row at nowdatanum was already drawn, either by
		// PanelBodyRepeat or in the last block, so the next page starts at the following row.
		if(haveNextBlock)
		{
			haveNextPage = true;
			nowdatanum++;
		}
		// Tail items keep their template coordinates, whatever number of blocks was added.
		if(((Vector)PanelVec.get(4)).size() != 0)
		{
			PanelTail((Vector)PanelVec.get(4));
		}
		System.out.println("===================================================一panel");
	}
	/**
	 * panel set
	 * Setting the panel properites
	 */
	void PanelSet(Vector set)
	{
		// Size values are scaled by 72/254 with integer division: 2100 and 2970 become 595 and
		// 841.
		int xx = Integer.parseInt(set.get(3).toString())*72/254;
		int yy = Integer.parseInt(set.get(4).toString())*72/254;
		PaperSizeX = xx;
		PaperSizeY = yy;
		// Entry 7 goes to HLine, and entry 8 sets TLine, the limit for repeated blocks.
		HLine = Integer.parseInt(set.get(7).toString());
		TLine = Integer.parseInt(set.get(8).toString());
	}
	/**
	 * build the head in panel
	 */
	void PanelHead(Vector Hvec)
	{
		// Hvec holds text groups at 0, fixed labels at 1 and lines at 2.
		if(((Vector)Hvec.get(0)).size() != 0)
		{
			Vector Htext = (Vector)Hvec.get(0);
			for(int i = 0;i < Htext.size();i++)
			{
				Vector HTgroup = (Vector)Htext.get(i);
				// A group named "-" holds items that are each filled by name from single data; any
				// other group name is looked up with TGroupData.
				if(HTgroup.get(0).equals("-"))
				{
					for(int k = 1;k < HTgroup.size();k++)
					{
						String getdata = TSingleData(((Vector)HTgroup.get(k)).get(0).toString());
						CreateText((Vector)HTgroup.get(k) ,getdata );
					}
				}
				else
				{
					Vector gpdata = TGroupData(HTgroup.get(0).toString());
					if(gpdata.size() != 0)
					{
						for(int k = 1;k < HTgroup.size();k++)
						{
							Vector onev = (Vector)HTgroup.get(k);
							 
							// Index 3 of an item selects an element of the matched data entry,
							// whose element 0 is the group name; an index past the end, an empty
							// column or an unmatched group gives an empty text.
							int Dseq = Integer.parseInt(onev.get(3).toString());
							if(Dseq < gpdata.size())
							{
								Vector da1 = (Vector)gpdata.get(Dseq);
								if(da1.size() != 0)
									CreateText((Vector)HTgroup.get(k) , da1.get(0).toString());
								else 
									CreateText((Vector)HTgroup.get(k) , "");
							}
							else
								CreateText((Vector)HTgroup.get(k) , "");
						}
					}
					else
					{
						for(int k = 1;k < HTgroup.size();k++)
						{
							CreateText((Vector)HTgroup.get(k) , "");
						}
					}
				}
			}
		}
		
		if(((Vector)Hvec.get(1)).size() != 0)
		{
			Vector Hlabel = (Vector)Hvec.get(1);
			for(int k = 0;k < Hlabel.size();k++)
			{
				CreateLabel((Vector)Hlabel.get(k));
			}
		}
		
		if(((Vector)Hvec.get(2)).size() != 0)
		{
			Vector Hline = (Vector)Hvec.get(2);
			for(int k = 0;k < Hline.size();k++)
			{
				CreateLine((Vector)Hline.get(k));
			}
		}
	}
	/**
	 * build the repeated body part in panel
	 */
	void PanelBodyRepeat(Vector BRvec)
	{
		
		if(((Vector)BRvec.get(0)).size() != 0)
		{
			// RminBlock is copied now because PanelBodyNepeat calls FindMaxMin again and
			// overwrites minvalue.
			FindMaxMin(BRvec);
			RminBlock = minvalue;
			Vector BRtext = (Vector)BRvec.get(0);
			for(int i = 0;i < BRtext.size();i++)
			{
				Vector BRgroup = (Vector)BRtext.get(i);
				if(BRgroup.get(0).equals("-"))
				{
					for(int k = 1;k < BRgroup.size();k++)
					{
						String getdata = TSingleData(((Vector)BRgroup.get(k)).get(0).toString());
						CreateText((Vector)BRgroup.get(k) ,getdata );
					}
				}
				else
				{
					Vector gpdata = TGroupData(BRgroup.get(0).toString());
					if(gpdata.size() != 0)
					{
						for(int k = 1;k < BRgroup.size();k++)
						{
							Vector onev = (Vector)BRgroup.get(k);
							int Dseq = Integer.parseInt(onev.get(3).toString());
							if(Dseq < gpdata.size())
							{
								Vector da1 = (Vector)gpdata.get(Dseq);
								
								// more rows left after the current one: another block is needed
								if((da1.size()-1) > nowdatanum)
									haveNextBlock = true;
								// Example: a column of 5 values with nowdatanum 4 shows its last
								// value and, since 4 > 4 fails above, requests no further block.
								if((da1.size() != 0)&&(da1.size() > nowdatanum))
									CreateText((Vector)BRgroup.get(k) ,da1.get(nowdatanum).toString());
								else 
									CreateText((Vector)BRgroup.get(k) , "");
								
							}
							else
							{
								CreateText((Vector)BRgroup.get(k) , "");
							}
						}
					}
					else
					{
						for(int k = 1;k < BRgroup.size();k++)
						{
							CreateText((Vector)BRgroup.get(k) , "");
						}
					}
				}
			}
		}
		
		
		if(((Vector)BRvec.get(1)).size() != 0)
		{
			Vector BRlabel = (Vector)BRvec.get(1);
			for(int k = 0;k < BRlabel.size();k++)
			{
				CreateLabel((Vector)BRlabel.get(k));
			}
		}
	
		if(((Vector)BRvec.get(2)).size() != 0)
		{
			Vector BRline = (Vector)BRvec.get(2);
			for(int k = 0;k < BRline.size();k++)
			{
				CreateLine((Vector)BRline.get(k));
			}
		}
		// blockHeight comes from this section's bounds and stays fixed for every block of the
		// page.
		blockHeight = maxvalue - minvalue; 
		// Blocks go below the first row unless PanelBodyNepeat moves this further down.
		nowRcommax = nowcommax;
		System.out.println("nowcommax== "+nowRcommax+" blockHeight== "+blockHeight);
	}
	/**
	 * build the repeated body part again
	 * into the current block
	 */
	void PanelBodyRepeatAgain(Vector BRvec)
	{
		
		// Same lookup as PanelBodyRepeat, but every item goes into the block panel jPblock with a
		// block-relative y, and nowcommax is left unchanged because blocks are tracked by
		// nowRcommax.
		if(((Vector)BRvec.get(0)).size() != 0)
		{
			Vector BRtext = (Vector)BRvec.get(0);
			for(int i = 0;i < BRtext.size();i++)
			{
				Vector BRgroup = (Vector)BRtext.get(i);
				if(BRgroup.get(0).equals("-"))
				{
					for(int k = 1;k < BRgroup.size();k++)
					{
						String getdata = TSingleData(((Vector)BRgroup.get(k)).get(0).toString());
						CreateBlockText((Vector)BRgroup.get(k) ,getdata );
					}
				}
				else
				{
					Vector gpdata = TGroupData(BRgroup.get(0).toString());
					if(gpdata.size() != 0)
	 				{
						for(int k = 1;k < BRgroup.size();k++)
						{
							Vector onev = (Vector)BRgroup.get(k);
							System.out.println("onev== "+onev);
							int Dseq = Integer.parseInt(onev.get(3).toString());
							if(Dseq < gpdata.size())
							{
								System.out.println("gpdata= "+gpdata);
								Vector da1 = (Vector)gpdata.get(Dseq);
								System.out.println("dal= "+da1);
								// more rows left after the current one: another block is needed
								if((da1.size()-1) > nowdatanum)
									haveNextBlock = true;
								if((da1.size() != 0)&&(da1.size() > nowdatanum))
									CreateBlockText((Vector)BRgroup.get(k) ,da1.get(nowdatanum).toString());
								else 
									CreateBlockText((Vector)BRgroup.get(k) , "");
								
							}
							else
							{
								CreateBlockText((Vector)BRgroup.get(k) , "");
							}
						}
					}
					else
					{
						for(int k = 1;k < BRgroup.size();k++)
						{
							CreateBlockText((Vector)BRgroup.get(k) , "");
						}
					}
				}
			}
		}
		
		
		if(((Vector)BRvec.get(1)).size() != 0)
		{
			Vector BRlabel = (Vector)BRvec.get(1);
			for(int k = 0;k < BRlabel.size();k++)
			{
				CreateBlockLabel((Vector)BRlabel.get(k));
			}
		}
		
		if(((Vector)BRvec.get(2)).size() != 0)
		{
			Vector BRline = (Vector)BRvec.get(2);
			for(int k = 0;k < BRline.size();k++)
			{
				CreateBlockLine((Vector)BRline.get(k));
			}
		}
	}
	/**
	 * build the non-repeated body part in panel
	 */
	void PanelBodyNepeat(Vector BNvec)
	{
		// Non-repeated values always use the first row of a column, as in the head; only texts and
		// labels are drawn here, though a third entry is still measured by FindMaxMin.
		if(((Vector)BNvec.get(0)).size() != 0)
		{
			FindMaxMin(BNvec);
			Vector BNtext = (Vector)BNvec.get(0);
			for(int i = 0;i < BNtext.size();i++)
			{
				Vector BNgroup = (Vector)BNtext.get(i);
				if(BNgroup.get(0).equals("-"))
				{
					for(int k = 1;k < BNgroup.size();k++)
					{
						String getdata = TSingleData(((Vector)BNgroup.get(k)).get(0).toString());
						CreateText((Vector)BNgroup.get(k) , getdata);
					}
				}
				else
				{
					Vector gpdata = TGroupData(BNgroup.get(0).toString());
					if(gpdata.size() != 0)
					{
						for(int k = 1;k < BNgroup.size();k++)
						{
							Vector onev = (Vector)BNgroup.get(k);
							int Dseq = Integer.parseInt(onev.get(3).toString());
							if(Dseq < gpdata.size())
							{
								Vector da1 = (Vector)gpdata.get(Dseq);
								if(da1.size() != 0)
									CreateText((Vector)BNgroup.get(k) ,da1.get(0).toString());
								else 
									CreateText((Vector)BNgroup.get(k) , "");
							}
							else
							{
								CreateText((Vector)BNgroup.get(k) , "");
							}
						}
					}
					else
					{
						for(int k = 1;k < BNgroup.size();k++)
						{
							CreateText((Vector)BNgroup.get(k) , "");
						}
					}
				}
			}
		}
		
		
		if(((Vector)BNvec.get(1)).size() != 0)
		{
			Vector BNlabel = (Vector)BNvec.get(1);
			for(int k = 0;k < BNlabel.size();k++)
			{
				CreateLabel((Vector)BNlabel.get(k));
			}
		}
		// The first block is placed below the lowest item drawn so far, counting the head and both
		// body sections.
		nowRcommax = nowcommax;
		System.out.println("nowcommaxN=="+nowRcommax);
	}
	/**
	 * build the tail part in panel
	 */
	void PanelTail(Vector Tivec)
	{
		// Same lookup as PanelHead; because this runs after the blocks, it does not affect their
		// placement.
		if(((Vector)Tivec.get(0)).size() != 0)
		{
			Vector Titext = (Vector)Tivec.get(0);
			for(int i = 0;i < Titext.size();i++)
			{
				Vector TiTgroup = (Vector)Titext.get(i);
				if(TiTgroup.get(0).equals("-"))
				{
					for(int k = 1;k < TiTgroup.size();k++)
					{
						String getdata = TSingleData(((Vector)TiTgroup.get(k)).get(0).toString());
						CreateText((Vector)TiTgroup.get(k) ,getdata);
					}
				}
				else
				{
					Vector gpdata = TGroupData(TiTgroup.get(0).toString());
					if(gpdata.size() != 0)
					{
						for(int k = 1;k < TiTgroup.size();k++)
						{
							Vector onev = (Vector)TiTgroup.get(k);
							int Dseq = Integer.parseInt(onev.get(3).toString());
							if(Dseq < gpdata.size())
							{
								Vector da1 = (Vector)gpdata.get(Dseq);
								if(da1.size() != 0)
									CreateText((Vector)TiTgroup.get(k) ,da1.get(0).toString());
								else 
									CreateText((Vector)TiTgroup.get(k) , "");
							}
							else
							{
								CreateText((Vector)TiTgroup.get(k) , "");
							}
						}
					}
					else
					{
						for(int k = 1;k < TiTgroup.size();k++)
						{
							CreateText((Vector)TiTgroup.get(k) , "");
						}
					}
				}
			}
		}
		
		
		if(((Vector)Tivec.get(1)).size() != 0)
		{
			Vector Tilabel = (Vector)Tivec.get(1);
			for(int k = 0;k < Tilabel.size();k++)
			{
				CreateLabel((Vector)Tilabel.get(k));
			}
		}
		
		if(((Vector)Tivec.get(2)).size() != 0)
		{
			Vector Tiline = (Vector)Tivec.get(2);
			for(int k = 0;k < Tiline.size();k++)
			{
				
				CreateLine((Vector)Tiline.get(k));
			}
		}
	}
	/**
	 * search data for single data from PanelData
	 */
	String TSingleData(String sname)
	{
		// With no data, every name gives an empty string.
		if(PanelData.size() == 0)
		{
			return "";
		}
		String sinD = "";
		for(int i = 0;i < PanelData .size();i++)
		{
			Vector nowvec = (Vector)PanelData.get(i);
			// Entries are told apart by the runtime class of element 1: a pair whose element 1 is
			// a String gives that string, and an entry whose element 1 is a Vector gives that
			// vector's first element. The first matching name wins, and no match returns "".
			if(nowvec.size() == 2 && nowvec.get(1).getClass().toString().indexOf("String") > 0)
			{
				if(nowvec.get(0).toString().equals(sname) )
				{
					sinD = ((Vector)PanelData.get(i)).get(1).toString();
					break;
				}
			}
			else if(nowvec.size() >= 2 && nowvec.get(1).getClass().toString().indexOf("Vector") > 0 )
			{
				if(nowvec.get(0).toString().equals(sname) )
				{
					sinD = ((Vector)((Vector)PanelData.get(i)).get(1)).get(0).toString();
					break;
				}
			}
		}
		return sinD;
	}
	/**
	 * search data for groups from PanelData
	 */
	Vector TGroupData(String gname)
	{
		
		// Returns the whole first entry whose element 0 equals gname, name included, or an empty
		// vector when none matches; callers test for size 0 to tell the two apart.
		Vector gpd = new Vector();
		if(PanelData.size() == 0)
		{
			return gpd;
		}
		for(int i = 0;i < PanelData .size();i++)
		{
			Vector nowvec = (Vector)PanelData.get(i);
			if(nowvec.get(0).toString().equals(gname) )
			{
				gpd = nowvec;
				break;
			}
		}
		return gpd;
	}
	/**
	 * create text Label
	 */
	void CreateText(Vector set ,String Data)
	{
		// Item layout used here: indexes 4 to 7 are x, y, width and height, 8 is the font size and
		// 10 the alignment code.
		int lean = 2;
		jLabel1 = new JLabel();
		jLabel1.setBorder( BorderFactory.createLineBorder(Color.white));
		jLabel1.setText(Data);
		jLabel1.setBounds(new Rectangle(Integer.parseInt(set.get(4).toString()), Integer.parseInt(set.get(5).toString()), Integer.parseInt(set.get(6).toString()), Integer.parseInt(set.get(7).toString())));
		// Example: an item at y 120 with height 20 raises nowcommax to 140 if it was lower.
		int aa = Integer.parseInt(set.get(5).toString()) + Integer.parseInt(set.get(7).toString());
		if(nowcommax < aa)
			nowcommax = aa; 
		jLabel1.setFont(new java.awt.Font("Dialog", 0, Integer.parseInt(set.get(8).toString())));
		// R, C and L map to the SwingConstants values RIGHT 4, CENTER 0 and LEFT 2; any other code
		// keeps LEFT.
		if(set.get(10).toString().equals("R"))
			lean =4;
		else if(set.get(10).toString().equals("C"))
			lean =0;
		else if(set.get(10).toString().equals("L"))
			lean =2;
		jLabel1.setHorizontalAlignment(lean);
		jPanel2.add(jLabel1, null);
		
	}
	/**
	 * create text Label For BodyRepeat
	 */
	void CreateBlockText(Vector set ,String Data)
	{
		int lean = 2;
		jLabel1 = new JLabel();
		jLabel1.setBorder( BorderFactory.createLineBorder(Color.white));
		jLabel1.setText(Data);
		// Y is shifted by RminBlock to make it relative to the block: a template item at y 310
		// with RminBlock 300 sits at y 10 in every block.
		jLabel1.setBounds(new Rectangle(Integer.parseInt(set.get(4).toString()), Integer.parseInt(set.get(5).toString())-RminBlock, Integer.parseInt(set.get(6).toString()), Integer.parseInt(set.get(7).toString())));
		jLabel1.setFont(new java.awt.Font("Dialog", 0, Integer.parseInt(set.get(8).toString())));
		if(set.get(10).toString().equals("R"))
			lean =4;
		else if(set.get(10).toString().equals("C"))
			lean =0;
		else if(set.get(10).toString().equals("L"))
			lean =2;
		jLabel1.setHorizontalAlignment(lean);
		// jPblock must already exist; CreateRBlock creates it in bulidPanel before this runs.
		jPblock.add(jLabel1, null);
	}
	/**
	 * find the max value and min value of the height 
	 * for create text and label
	 */
	void FindMaxMin(Vector rvec)
	{
		Vector RvecT = new Vector();
		Vector RvecB = new Vector();
		Vector RvecL = new Vector();
		// A section with three entries supplies texts, labels and lines; with two entries, lines
		// are skipped; any other size leaves all three empty and both results 0.
		if(rvec.size() == 3)
		{
			RvecT=(Vector)rvec.get(0);
			RvecB=(Vector)rvec.get(1);
			RvecL=(Vector)rvec.get(2);
		}
		else if(rvec.size() == 2)
		{
			RvecT=(Vector)rvec.get(0);
			RvecB=(Vector)rvec.get(1);
		}
		
		// 0 serves as the not-yet-set marker for both results; for example, items spanning y 300
		// to 340 give minvalue 300 and maxvalue 340.
		maxvalue = 0;
		minvalue = 0;
		if(RvecT.size() != 0)
		{
			for(int j = 0;j < RvecT.size();j++)
			{
				Vector onegroup = (Vector)RvecT.get(j);
				for(int i = 1;i < onegroup.size();i++)
				{
					// Text groups start at index 1 because index 0 is the group name; the bottom
					// edge is y plus height.
					int addmax = Integer.parseInt( ((Vector)onegroup.get(i) ).get(5).toString() ) + Integer.parseInt( ((Vector)onegroup.get(i) ).get(7).toString() ) ;
					int addmin = Integer.parseInt( ((Vector)onegroup.get(i) ).get(5).toString() ) ;
					if((maxvalue == 0)||(addmax > maxvalue))
					{
						maxvalue = addmax;
					}
					if((minvalue == 0)||(addmin < minvalue))
					{
						minvalue = addmin;
					}
				}
			}
		}
		if(RvecB.size() != 0)
		{
			for(int i = 0;i < RvecB.size();i++)
			{

				// Labels are flat items measured the same way.
				int addmax = Integer.parseInt( ((Vector)RvecB.get(i) ).get(5).toString() ) + Integer.parseInt( ((Vector)RvecB.get(i) ).get(7).toString() ) ;
				int addmin = Integer.parseInt( ((Vector)RvecB.get(i) ).get(5).toString() ) ;
				if((maxvalue == 0)||(addmax > maxvalue))
				{
					maxvalue = addmax;
				}
				if((minvalue == 0)||(addmin < minvalue))
				{
					minvalue = addmin;
				}
			}
		}
		if(RvecL.size() != 0)
		{
			for(int i = 0;i < RvecL.size();i++)
			{

				// Lines contribute only their y, at index 2, to both bounds.
				int addmax = Integer.parseInt( ((Vector)RvecL.get(i) ).get(2).toString() ) ;
				if((maxvalue == 0)||(addmax > maxvalue))
				{
					maxvalue = addmax;
				}
				if((minvalue == 0)||(addmax < minvalue))
				{
					minvalue = addmax;
				}
			}
		}
		System.out.println("maxvalue , minvalue == "+maxvalue+" "+minvalue);
	}
	/**
	 * create a block panel for one repeated body row
	 */
	void CreateRBlock(int beginY ,int RHeight)
	{
		jPblock = new JPanel();
		jPblock.setLayout(null);
		jPblock.setBackground(Color.white);
		jPblock.setBorder( BorderFactory.createLineBorder(Color.white));
		// The block spans the page width at beginY and is RHeight + 2 tall; nowRcommax advances by
		// the same amount, so the next block starts directly below.
		jPblock.setBounds(jPanel2.getX(), beginY, jPanel2.getWidth(), RHeight + 2);
		jPanel2.add(jPblock, null);
		nowRcommax = nowRcommax + RHeight + 2;
	}
	/**
	 * create text Label
	 */
	void CreateLabel(Vector set )
	{
		int lean = 2;
		jLabel1 = new JLabel();
		jLabel1.setBorder( BorderFactory.createLineBorder(Color.white));
		// Unlike CreateText, the text here is fixed, taken from index 9 of the item; placement,
		// the nowcommax update and alignment follow CreateText.
		jLabel1.setText(set.get(9).toString());
		jLabel1.setBounds(new Rectangle(Integer.parseInt(set.get(4).toString()), Integer.parseInt(set.get(5).toString()), Integer.parseInt(set.get(6).toString()), Integer.parseInt(set.get(7).toString())));
		int aa = Integer.parseInt(set.get(5).toString()) + Integer.parseInt(set.get(7).toString());
		if(nowcommax < aa)
			nowcommax = aa; 
		jLabel1.setFont(new java.awt.Font("Dialog", 0, Integer.parseInt(set.get(8).toString())));
		if(set.get(10).toString().equals("R"))
			lean =4;
		else if(set.get(10).toString().equals("C"))
			lean =0;
		else if(set.get(10).toString().equals("L"))
			lean =2;
		jLabel1.setHorizontalAlignment(lean);		
		jPanel2.add(jLabel1, null);
	}
	/**
	 * create text Label For BodyRepeat
	 */
	void CreateBlockLabel(Vector set )
	{
		int lean = 2;
		jLabel1 = new JLabel();
		jLabel1.setBorder( BorderFactory.createLineBorder(Color.white));
		jLabel1.setText(set.get(9).toString());
		// Same as CreateLabel, but block-relative, added to jPblock and without touching
		// nowcommax.
		jLabel1.setBounds(new Rectangle(Integer.parseInt(set.get(4).toString()), Integer.parseInt(set.get(5).toString())-RminBlock, Integer.parseInt(set.get(6).toString()), Integer.parseInt(set.get(7).toString())));
		jLabel1.setFont(new java.awt.Font("Dialog", 0, Integer.parseInt(set.get(8).toString())));
		if(set.get(10).toString().equals("R"))
			lean =4;
		else if(set.get(10).toString().equals("C"))
			lean =0;
		else if(set.get(10).toString().equals("L"))
			lean =2;
		jLabel1.setHorizontalAlignment(lean);
		jPblock.add(jLabel1, null);
	}
	/**
	 * create Line
	 */
	void CreateLine(Vector set )
	{
		jLabel2 = new JLabel();
		jLabel2.setBorder( BorderFactory.createLineBorder(Color.black));
		// A line is a label 2 high with a black border, built from item indexes 1 (x), 2 (y) and 3
		// (width); its bottom, y + 2, can raise nowcommax.
		jLabel2.setBounds(new Rectangle(Integer.parseInt(set.get(1).toString()), Integer.parseInt(set.get(2).toString()), Integer.parseInt(set.get(3).toString()), 2 ));
		int aa = Integer.parseInt(set.get(2).toString()) + 2;
		if(nowcommax < aa)
			nowcommax = aa; 
		jPanel2.add(jLabel2, null);
	}
	/**
	 * create Line
	 * For BodyRepeat
	 */
	void CreateBlockLine(Vector set )
	{
		jLabel2 = new JLabel();
		jLabel2.setBorder( BorderFactory.createLineBorder(Color.black));
		System.out.println("RminBlock============================================= "+RminBlock );
		// The same line shifted by RminBlock into the current block.
		jLabel2.setBounds(new Rectangle(Integer.parseInt(set.get(1).toString()), Integer.parseInt(set.get(2).toString()) - RminBlock, Integer.parseInt(set.get(3).toString()), 2 ));
		jPblock.add(jLabel2, null);
	}
	/**
	 * button event:Print
	 */
	void Btn_Print_actionPerformed(ActionEvent e) {
		// With webPT set, the button's SendPrintServer is called instead of local printing.
		if(!webPT)
			TPrint();
		else
			printbtn.SendPrintServer();
	}
	/**
	 * button event:Down
	 * show next page
	 */
	void Btn_Down_actionPerformed(ActionEvent e) {
		// Moves forward only while pages remain; the view is emptied first so it holds a single
		// page, and AllPtPanel is zero-based, hence nowpage-1.
		if(pagesum > nowpage) 
		{	
			nowpage++;
			PageNum.setText(nowpage+"/"+pagesum);
			jPanel1.removeAll();
			jPanel1.add((Preview_Panel)AllPtPanel.get(nowpage-1), null);
			repaint();
		}	
	}
	/**
	 * button event:Up
	 * show previous page
	 */
	void Btn_Up_actionPerformed(ActionEvent e) {
		// Stops at page 1; otherwise it mirrors the Down handler.
		if(nowpage != 1) 
		{	
			nowpage--;
			PageNum.setText(nowpage+"/"+pagesum);
			jPanel1.removeAll();
			jPanel1.add((Preview_Panel)AllPtPanel.get(nowpage-1), null);
			repaint();
		}	
	}
}
