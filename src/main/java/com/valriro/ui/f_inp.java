/*
 * A Swing panel for finding inpatients by bed number, case record number or nurse station and
 * showing the matches in a read-only grid. The constructor copies the area, user and terminal from
 * the global session objects, builds the layout, and fills the station combo from the
 * "adm.f_inp_init" service. Each input field blanks the other criteria when it loses focus or
 * fires, so buQuery normally sends a single criterion to "adm.f_inp_Select". Clicking a grid row
 * caches it in returnVector and raises IsGridClicked, and GetGridData returns that row and lowers
 * the flag. Lock_MrNo and UnLock_MrNo pass a record number to the lock services and report success
 * only when the reply starts with "0".
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import publics.Comm_Operator;
import publics.Comm_System;

public class f_inp extends JPanel {
	/**
	 * Created at field initialisation, before jbInit runs, so jbInit only configures it and never
	 * replaces it; its table's mouse listener feeds GDSys_Bed_mouseClicked.
	 */
	public TiGrid GDSys_Bed = new TiGrid();;

	/**
	 * Set to true by a row click and back to false by GetGridData, so an owner can poll it to see
	 * whether a selection is waiting to be collected.
	 */
	public boolean IsGridClicked;

	BorderLayout borderLayout1;

	Border border3;

	TitledBorder titledBorder2;

	Border border2;

	TitledBorder titledBorder1;

	Border border1;

	/**
	 * Holds the row from the last grid click; it starts as the empty Vector made in jbInit, which
	 * GetGridData returns when no row has been clicked.
	 */
	Vector returnVector;

	BorderLayout borderLayout2;

	BorderLayout borderLayout3;

	BorderLayout borderLayout4;

	public TiMask TFMr_No;

	JLabel jLabel3;

	JPanel jPanel1;

	JPanel jPanel2;

	JPanel jPanel3;

	JPanel jPanel4;

	JPanel jPanel5;

	JPanel jPanel6;

	JPanel jPanel7;

	JPanel jPanel8;

	JPanel jPanel9;

	JPanel jPanel10;

	JPanel jPanel11;

	JPanel jPanel12;

	public TiComboBox COStation;

	public TiMask TFBed_No;

	JLabel jLabel4;

	JLabel jLabel2;

	FlowLayout flowLayout1;

	FlowLayout flowLayout2;

	TiVLayout TiVLayout1;

	TiVLayout TiVLayout2;

	TiVLayout TiVLayout3;

	TiVLayout TiVLayout4;

	public TiButton BUQuery;

	FlowLayout flowLayout3;

	BorderLayout borderLayout5;

	TiVLayout TiVLayout5;

	/**
	 * Captured once in the constructor, so later changes to Comm_System or Comm_Operator do not
	 * reach the lock calls of an existing panel.
	 */
	private String gblHosp_Area, gblOpt_User, gblOpt_Term;

	ServiceCaller serviceCaller1 = new ServiceCaller();

	public f_inp() {
		gblHosp_Area = Comm_System.hosp_Area;
		gblOpt_User = Comm_Operator.user_Id;
		gblOpt_Term = Comm_Operator.user_IP;
		IsGridClicked = false;
		try {
			// If jbInit throws, the trace is printed and every step after the failing one is
			// skipped, including the station combo load and the service calls at its end.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
				new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(border1, "住院患者名册");
		border2 = BorderFactory.createEtchedBorder(Color.white,
				new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border2, "住院患者名册");
		border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, Color.white, new Color(93, 93, 93), new Color(134,
						134, 134));

		jPanel1 = new JPanel();
		COStation = new TiComboBox();
		TFMr_No = new TiMask();
		jPanel6 = new JPanel();
		jLabel4 = new JLabel();
		jPanel2 = new JPanel();

		jPanel5 = new JPanel();
		jLabel3 = new JLabel();

		jPanel7 = new JPanel();
		jPanel8 = new JPanel();
		flowLayout1 = new FlowLayout();
		borderLayout1 = new BorderLayout();

		jPanel9 = new JPanel();
		flowLayout2 = new FlowLayout();
		jPanel10 = new JPanel();
		borderLayout2 = new BorderLayout();
		TiVLayout2 = new TiVLayout();
		jPanel3 = new JPanel();
		TFBed_No = new TiMask();

		jPanel12 = new JPanel();
		jPanel11 = new JPanel();
		borderLayout3 = new BorderLayout();
		flowLayout3 = new FlowLayout();
		jLabel2 = new JLabel();
		jPanel4 = new JPanel();
		TiVLayout1 = new TiVLayout();
		TiVLayout3 = new TiVLayout();
		TiVLayout4 = new TiVLayout();
		TiVLayout5 = new TiVLayout();

		borderLayout4 = new BorderLayout();
		BUQuery = new TiButton();

		borderLayout5 = new BorderLayout();
		returnVector = new Vector();
		jPanel1.setBackground(new Color(160, 220, 230));
		jPanel1.setFont(Comm_System.Font_Style);
		jPanel1.setBorder(titledBorder2);

		jPanel1.setLayout(borderLayout4);
		GDSys_Bed.setName("GDSys_Bed");

		GDSys_Bed.setEditable(false);
		GDSys_Bed.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				GDSys_Bed_mouseClicked(e);
			}
		});

		GDSys_Bed.setHeader(new String[] { "床号,50", "姓名,58", "性别,35",
				"病案号,85" });
		this.setBackground(new Color(160, 220, 230));
		this.setBorder(border3);
		this.setLayout(borderLayout5);
		this.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsAdapter() {
			public void ancestorResized(HierarchyEvent e) {
				this_ancestorResized(e);
			}
		});
		COStation.setFieldToShow(1);
		COStation.setMultiField(true);
		COStation.setShowTextOnly(true);
		COStation.setShowValues(true);
		COStation.setIsEditer(false);
		COStation.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				COStation_actionPerformed(e);
			}
		});
		COStation.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				COStation_focusLost(e);
			}
		});

		TFMr_No.setText(" ");
		// A twelve-character mask, the same length that TFMr_No_add_zero pads the record number
		// to.
		TFMr_No.setMask("************");
		TFMr_No.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TFMr_No_actionPerformed(e);
			}
		});
		TFMr_No.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				TFMr_No_focusLost(e);
			}
		});
		jPanel6.setLayout(borderLayout2);

		jLabel4.setText("护士站");
		jLabel4.setFont(Comm_System.Font_Style);
		jLabel4.setForeground(new Color(0, 0, 0));
		jPanel5.setLayout(borderLayout1);

		jLabel3.setText("病案号");

		jLabel3.setFont(Comm_System.Font_Style);
		jLabel3.setForeground(new Color(0, 0, 0));
		jPanel2.setBackground(new Color(160, 220, 230));
		jPanel2.setLayout(TiVLayout5);
		jPanel5.setBackground(new Color(223, 236, 230));
		jPanel6.setBackground(new Color(223, 236, 230));
		jPanel7.setLayout(TiVLayout3);
		jPanel8.setLayout(flowLayout1);
		jPanel9.setLayout(flowLayout2);
		jPanel10.setLayout(TiVLayout4);
		jPanel3.setLayout(TiVLayout2);
		TFBed_No.setText(" ");
		TFBed_No.setMask("**********");
		TFBed_No.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				TFBed_No_focusLost(e);
			}
		});
		TFBed_No.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TFBed_No_actionPerformed(e);
			}
		});
		jPanel12.setLayout(TiVLayout1);
		jPanel11.setLayout(flowLayout3);
		jLabel2.setText("床　号");

		jLabel2.setFont(Comm_System.Font_Style);
		jLabel2.setForeground(new Color(0, 0, 0));
		jPanel4.setLayout(borderLayout3);
		jPanel4.setBackground(new Color(223, 236, 230));
		TiVLayout1.setVgap(0);
		TiVLayout1.setVerticalFill(true);
		TiVLayout3.setVgap(0);
		TiVLayout3.setVerticalFill(true);
		TiVLayout4.setVgap(0);
		TiVLayout4.setVerticalFill(true);
		jPanel3.setBackground(new Color(160, 220, 230));
		jPanel9.setBackground(new Color(160, 220, 230));
		jPanel10.setBackground(new Color(160, 220, 230));
		jPanel8.setBackground(new Color(160, 220, 230));
		jPanel7.setBackground(new Color(160, 220, 230));
		jPanel12.setBackground(new Color(160, 220, 230));
		jPanel11.setBackground(new Color(160, 220, 230));
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		flowLayout3.setHgap(3);
		TiVLayout5.setHgap(0);
		flowLayout1.setHgap(3);
		flowLayout2.setHgap(3);
		BUQuery.setText("查询");
		BUQuery.setBackground(new Color(26, 197, 230));
		BUQuery.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BUQuery_actionPerformed(e);
			}
		});
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel5.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(TFMr_No, null);
		jPanel5.add(jPanel8, BorderLayout.WEST);
		jPanel8.add(jLabel3, null);
		jPanel4.add(jPanel11, BorderLayout.WEST);
		jPanel11.add(jLabel2, null);
		jPanel4.add(jPanel12, BorderLayout.CENTER);
		jPanel12.add(TFBed_No, null);
		jPanel2.add(jPanel4, null);
		jPanel2.add(jPanel5, null);
		jPanel2.add(jPanel6, null);
		jPanel2.add(jPanel3, null);
		jPanel3.add(BUQuery, null);
		jPanel6.add(jPanel9, BorderLayout.WEST);
		jPanel9.add(jLabel4, null);
		jPanel6.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(COStation, null);
		jPanel1.add(GDSys_Bed, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);

		//　初始化站别
		this.serviceCaller1.setServiceName("adm.f_inp_init");
		// The init service receives only the region code; elements 1 and 2 of its reply become the
		// combo data and element 0 is not used, so a reply with fewer than three elements throws
		// here.
		Vector tt = new Vector();
		tt.add(Comm_System.regionCode);
		Vector v = serviceCaller1.doService(tt);
		Vector vCombo = new Vector();
		System.out.println("===  理站..........." + v);
		vCombo.add(v.get(1));
		vCombo.add(v.get(2));
		COStation.setCombo(vCombo);
		// A second service is called with no parameters and its result is ignored, so it runs
		// every time a panel is constructed.
		this.serviceCaller1.setServiceName("comm.Update_ResvFlg");
		serviceCaller1.doService();
	}

	//	 响应滑鼠点选取行数据
	void GDSys_Bed_mouseClicked(MouseEvent e) {
		IsGridClicked = true;
		// Reads the row at the table's current row index, so the cached data follows the selection
		// the table holds when the click arrives.
		returnVector = (Vector) GDSys_Bed.getRowData(GDSys_Bed.getRow());
		if (returnVector.size() == 0) {
			return;
		}

	}

//	 回传选取后数据
	public Vector GetGridData() {
		IsGridClicked = false;
		return returnVector;
	}

	public boolean Lock_MrNo(String Mr_No, String Program_Name) {

		// An empty string or the literal text "null" skips the service entirely and counts as
		// success, so callers get true without any lock being taken; a null argument throws at
		// equals.
		if (!Mr_No.equals("") && !Mr_No.equals("null")) {
			Vector vctData = new Vector();
			vctData.add(gblHosp_Area);
			vctData.add(Mr_No);
			vctData.add(Program_Name);
			vctData.add(gblOpt_Term);
			vctData.add(gblOpt_User);
			//--Lock MrNo
			serviceCaller1.setServiceName("comm.SYS_MrNo_Lock");
			// The request carries area, record number, program name, terminal and user, in that
			// order.
			Vector vctResult = serviceCaller1.doService(vctData);
			if (vctResult.size() == 0) {
				return false;
			}
			// String.valueOf turns a null first element into "null", so it fails like any other
			// non-"0" reply; for example " 0 " passes after trim while "1" returns false.
			if (!String.valueOf(vctResult.get(0)).trim().equals("0")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Pads the record number and blanks the bed number and station, so leaving this field makes it
	 * the only criterion.
	 */
	void TFMr_No_focusLost(FocusEvent e) {
		TFMr_No.setText(TFMr_No_add_zero());
		this.TFBed_No.setText("");
		COStation.setComboValue("");
	}

	/**
	 * Leaving the bed field blanks the other two criteria, so the field left last keeps its value
	 * and a following query searches by it alone.
	 */
	void TFBed_No_focusLost(FocusEvent e) {
		this.TFMr_No.setText("");
		COStation.setComboValue("");
	}

	// 病案号左补零至12位
	String TFMr_No_add_zero() {
		// Left-pads with zeros to twelve characters, e.g. "123" has length 3, so nine zeros are
		// added to give "000000000123"; input of twelve or more characters is returned unchanged
		// and a blank field yields "".
		String pTempStr = TFMr_No.getText().trim();
		int ilength = pTempStr.length();
		if (ilength == 0) {
			return "";
		}
		for (int i = ilength; i < 12; i++) {
			pTempStr = "0" + pTempStr;
		}
		return pTempStr;
	}

	public boolean UnLock_MrNo(String Mr_No, String Program_Name) {

		// Same guard as Lock_MrNo, but only area, record number and program name are sent, without
		// terminal or user.
		if (!Mr_No.equals("") && !Mr_No.equals("null")) {
			Vector vctData = new Vector();
			vctData.add(gblHosp_Area);
			vctData.add(Mr_No);
			vctData.add(Program_Name);
			//--UnLock MrNo
			serviceCaller1.setServiceName("comm.SYS_MrNo_UnLock");
			Vector vctResult = serviceCaller1.doService(vctData);
			if (vctResult.size() == 0) {
				return false;
			}
			if (!String.valueOf(vctResult.get(0)).trim().equals("0")) {
				return false;
			}
		}
		return true;
	}

	private void buQuery() {
		String pBed_No = TFBed_No.getText().trim();
		String pMr_No = TFMr_No.getText().trim();
		// String.valueOf turns a null combo value into "null", which is not "" and so counts as a
		// station criterion.
		String pStation = String.valueOf(COStation.getComboValue());
		// With no criterion at all the grid is emptied instead of calling the service.
		if (pBed_No.equals("") && pMr_No.equals("") && pStation.equals("")) {
			GDSys_Bed.removeAllRow();
			return;
		}

		serviceCaller1.setServiceName("adm.f_inp_Select");
		String strarr[] = { gblHosp_Area, pBed_No, pMr_No, pStation };

		if (strarr[1].equals("") && strarr[2].equals("")
				&& strarr[3].equals("")) {
			return;
		}

		Vector param = new Vector();
		// The four strings go as one String array inside the Vector, in the order area, bed
		// number, record number, station.
		param.add(strarr);

		Vector v = serviceCaller1.doService(param);

		// The reply holds the grid rows followed by a message and then a type code, and both
		// trailing items are removed before the rows reach the grid. For example [row1, row2,
		// "msg", "1"] shows two rows and an information dialog. Type "2" shows an error dialog and
		// empties the grid again, and any other type shows the rows silently. A reply with fewer
		// than two elements throws.
		if (v != null) {
			int size = v.size();
			String type = (String) v.get(size - 1);
			v.remove(size - 1);

			String message = (String) v.get(v.size() - 1);
			v.remove(v.size() - 1);
			GDSys_Bed.setValue(v);
			if (type.trim().equals("1")) {
				JOptionPane.showMessageDialog(this, message, "讯息通知",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (type.trim().equals("2")) {

				JOptionPane.showConfirmDialog(this, message, "讯息通知",
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				GDSys_Bed.removeAllRow();
			}

		}

	}

	/**
	 * Pressing Enter in the bed field searches by bed number alone, since the other two criteria
	 * are blanked first.
	 */
	void TFBed_No_actionPerformed(ActionEvent e) {
		TFMr_No.setText("");
		COStation.setComboValue("");
		buQuery();
	}

	/**
	 * Pads the record number before querying, so a short entry such as "123" is searched as
	 * "000000000123".
	 */
	void TFMr_No_actionPerformed(ActionEvent e) {
		TFMr_No.setText(TFMr_No_add_zero());
		TFBed_No.setText("");
		COStation.setComboValue("");
		buQuery();
	}

	void COStation_actionPerformed(ActionEvent e) {
		// Only event IDs 1 and 512 blank the text fields; any other ID leaves them as they are.
		switch (e.getID()) {
		case 1:
		case 512:
			TFMr_No.setText("");
			TFBed_No.setText("");
			break;
		}
	}

	void BUQuery_actionPerformed(ActionEvent e) {
		buQuery();
	}

	void BUQuery_mousePressed(MouseEvent e) {

	}

	void BUQuery_mouseEntered(MouseEvent e) {

	}

	void BUQuery_mouseExited(MouseEvent e) {

	}

	void BUQuery_mouseClicked(MouseEvent e) {
		buQuery();
	}

	void BUQuery_mouseReleased(MouseEvent e) {

	}

	/**
	 * Leaving the station combo blanks both text fields, so a following query searches by station
	 * alone.
	 */
	void COStation_focusLost(FocusEvent e) {
		this.TFMr_No.setText("");
		this.TFBed_No.setText("");
	}

	void this_ancestorResized(HierarchyEvent e) {
	}
}
