/*
 * Shows a patient-selection dialog. The constructor takes a packed vector, unpacks it into grid
 * columns for name, sex, birth date and ID number, and displays the dialog. Choosing a row with OK
 * or a double click copies its values into the public pvtPat fields and derives an age from the
 * birth date, while Cancel blanks those fields. Callers read the fields once the dialog is
 * disposed. The gddata vector is changed in place and kept as GD_DATA, whose unconverted birth
 * column is read again when the age is computed.
 */
package com.valriro.ui;

import com.valriro.util.Date.Date_Proc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import psy.PSY_PublicClient_Method;

public class PSY_PatData_Q extends TiDialog
{
    /**
     * Results of the selection: set from the chosen row on OK and reset to empty strings on
     * Cancel.
     */
    public String pvtPatBrithday = "", pvtPatName = "", pvtPatSex = "",
	    pvtPatAge = "", pvtPatIdNo = "";

    java.util.Vector GD_DATA = new java.util.Vector();

    public PSY_PatData_Q()
    {
    }

    public PSY_PatData_Q(java.util.Vector gddata)
    {
	try
	{
	    GD_DATA = gddata;

	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    TiBackgroundPanel tiBackgroundPanel1 = new TiBackgroundPanel();
    TiImageButton BU_Sure = new TiImageButton();
    TiImageButton BU_Cancel = new TiImageButton();
    TiMultiPanel tiMultiPanel1 = new TiMultiPanel();
    TiGrid GD_PatData = new TiGrid();

    private void jbInit() throws Exception
    {
	tiBackgroundPanel1.setLayout(null);
	this.setToolBarVisiable(true);
	BU_Sure.setText("确定");
	BU_Sure.setBounds(new Rectangle(112, 96, 70, 30));
	BU_Sure.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		BU_Sure_actionPerformed();
	    }
	});
	BU_Cancel.setText("取消");
	BU_Cancel.setBounds(new Rectangle(270, 115, 70, 30));
	BU_Cancel.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		BU_Cancel_actionPerformed();
	    }
	});
	tiMultiPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
	tiMultiPanel1.setBounds(new Rectangle(4, 4, 389, 372));
	tiMultiPanel1.setLayout(null);
	GD_PatData.setBounds(new Rectangle(7, 7, 374, 356));
	GD_PatData.setHeader(new String[]
	{ "病患姓名,106", "性别,50", "出生日期,100", "身份证号,100" });
	GD_PatData.setEditable(false);
	GD_PatData.setColumnType(new String[]
	{ "string", "combo", "string", "string" });
	GD_PatData.getTable().addMouseListener(new java.awt.event.MouseAdapter()
	{
	    public void mouseClicked(MouseEvent e)
	    {
		GD_PatData_mouseClicked(e);
	    }
	});
	this.getContentPane().add(tiBackgroundPanel1, BorderLayout.CENTER);
	tiBackgroundPanel1.add(tiMultiPanel1, null);
	this.tiMultiPanel1.add(GD_PatData, null);

	this.addButton(BU_Sure);
	this.addButton(BU_Cancel);

	// The two lists are built in parallel, so a stored code in s1 and its label in s2 share an
	// index, for example "F" and 女 at index 2.
	java.util.Vector s1 = new Vector();
	java.util.Vector s2 = new Vector();
	s1.add("");
	s1.add("U");
	s1.add("F");
	s1.add("M");
	s2.add("");
	s2.add("不详");
	s2.add("女");
	s2.add("男");
	GD_PatData.addComboColumn(2, s2, s1);

	System.out.println(" ********* " + GD_DATA);
	// Element 0 holds the row count, element 1 is a column moved to the end, and the last two
	// elements are dropped; each remaining element is a column vector indexed by row. Example:
	// [count, c1, a, b, c, x, y] becomes [a, b, c, c1], matching the header order of name, sex,
	// birth date, ID number.
	int row = Integer.parseInt(String.valueOf(GD_DATA.get(0)).trim());
	GD_DATA.remove(0);
	java.util.Vector id = (java.util.Vector) ((java.util.Vector) GD_DATA
		.get(0)).clone();
	GD_DATA.remove(0);
	GD_DATA.remove(GD_DATA.size() - 1);
	GD_DATA.remove(GD_DATA.size() - 1);
	GD_DATA.add(id);

	// Vector.clone is shallow, so swapping column 2 in this copy for display leaves GD_DATA's raw
	// birth column in place for the later age computation.
	java.util.Vector SETGDDATA = (java.util.Vector) GD_DATA.clone();

	java.util.Vector rocdate = new java.util.Vector();
	// row must not exceed the length of the birth column; a null birth date shows as empty, and
	// any other value is converted by getRocDate for display.
	for (int i = 0; i < row; i++)
	{
	    if (((Vector) GD_DATA.get(2)).get(i) == null)
	    {
		rocdate.add("");
	    }
	    else
	    {
		String brith = String.valueOf(((Vector) GD_DATA.get(2)).get(i))
			.trim();
		String showdate = new PSY_PublicClient_Method().getRocDate(brith);
		rocdate.add(showdate);
	    }
	}

	SETGDDATA.remove(2);
	SETGDDATA.add(2, rocdate);

	GD_PatData.setValue(SETGDDATA);

	this.setLabelVisible(false);
	this.setLocation(150, 150);
	this.setTitle("选取病患");
	// The window's close button does nothing, so the dialog ends only through OK with a row
	// selected or through Cancel.
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	this.setSize(new Dimension(400, 450));
	// show() is reached from the constructor, so building the dialog also fills and displays it.
	show();
    }

    void BU_Sure_actionPerformed()
    {
	// getRow is negative when no row is selected; in that case an error message appears and the
	// dialog stays open.
	if (GD_PatData.getRow() >= 0)
	{
	    java.util.Vector rowdata = GD_PatData.getRowData(GD_PatData.getRow());
	    pvtPatName = rowdata.get(0) == null ? "" : String.valueOf(
		    rowdata.get(0)).trim();
	    pvtPatSex = rowdata.get(1) == null ? "" : String
		    .valueOf(rowdata.get(1)).trim();
	    // The age is based on the raw birth value taken from GD_DATA at the selected row index,
	    // not on the converted date the grid displays.
	    String brith = ((java.util.Vector) GD_DATA.get(2)).get(GD_PatData
		    .getRow()) == null ? "" : String
		    .valueOf(((java.util.Vector) GD_DATA.get(2))
			    .get(GD_PatData.getRow()));
	    pvtPatBrithday = rowdata.get(2) == null ? "" : String.valueOf(
		    rowdata.get(2)).trim();

	    pvtPatIdNo = rowdata.get(3) == null ? "" : String
		    .valueOf(rowdata.get(3)).trim();

	    if (brith.equals(""))
	    {
		pvtPatAge = "";
	    }
	    else
	    {
		// An empty result from getWestDate leaves the age blank; otherwise the age is the first
		// element of CountAgeYMD's result followed by 岁.
		String wbrith = new PSY_PublicClient_Method().getWestDate(brith);
		if (wbrith.equals(""))
		    pvtPatAge = "";
		else
		    pvtPatAge = String
			    .valueOf(new Date_Proc()
				    .CountAgeYMD(wbrith)[0])
			    + "岁";
	    }
	    this.dispose();
	}
	else
	{
	    JOptionPane.showMessageDialog(this, "请选择一笔资料!", "错误",
		    JOptionPane.PLAIN_MESSAGE);
	}
    }

    void BU_Cancel_actionPerformed()
    {
	pvtPatName = "";
	pvtPatSex = "";
	pvtPatIdNo = "";
	pvtPatAge = "";
	pvtPatBrithday = "";
	this.dispose();
    }

    void GD_PatData_mouseClicked(MouseEvent e)
    {
	// A double click runs the same path as OK, including its error message when no row is
	// selected.
	if (e.getClickCount() == 2)
	{
	    this.BU_Sure_actionPerformed();
	}
    }
}
