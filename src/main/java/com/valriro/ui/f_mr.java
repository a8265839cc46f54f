/*
 * A Swing header panel that selects one patient visit and fetches the patient's details. The user
 * picks outpatient (O), emergency (E) or inpatient (I), fills in record number, date, room and
 * bed, and presses search. QryData asks a remote service for matching visits and fills the visit
 * fields. QryPatBaseData then loads the patient's details, and isGetPriviledge asks whether the
 * user may view them. Host code can also preset a visit through setF_MrData, which skips the visit
 * query. The public fields and the three pvtIs flags carry the results and show which stages
 * succeeded.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.Date.Date_Proc;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

import psy.PSY_PublicClient_Method;

public class f_mr extends TiMultiPanel {
	PSY_PublicClient_Method method = new PSY_PublicClient_Method();
	ServiceCaller serviceCaller1 = new ServiceCaller();
	public String pvtHOSP_AREA = ""; // 所属院区
	public String pvtSetCaseNo = ""; // 初始传入的就诊号
	public String pvtGetCaseno = ""; // 就诊号或住院号
	public String pvtGetMrNo = ""; // 病历号
	public String pvtGetOutDate = ""; // 出院日期
	public String pvtGetAdmId = ""; // 入院ID号
	public String pvtGetTransHosp = ""; // 转院号码
	public String pvtGetID = "";
	public String pvtGetAddress = "";
	public String pvtGetTel = "";
	public String pvtsVstSNo = ""; // 门诊就诊序号
	public String pvtEmgSect = ""; // 急诊科别
	/**
	 * Record data returned as the second element of the patient-details reply; replaced on every
	 * successful QryPatBaseData call.
	 */
	public Vector pvtVMrData = new Vector(); // 病历资料
	/**
	 * Set true after a visit is resolved or preset; checked together with pvtIsGetBaseData before
	 * the privilege check runs.
	 */
	public boolean pvtIsGetData = false; // 是否取得就医数据
	public boolean pvtIsGetBaseData = false; // 是否取得病患数据
	public boolean pvtIsGetPriviledge = false; // 是否取得病历权限

	/**
	 * Index-aligned with pvtVAdmText: the code at position i is shown as the label at position i.
	 */
	private Vector pvtVAdmValue = new Vector();
	private Vector pvtVAdmText = new Vector();
	private String pvtUserId = "";
	private String pvtUsername = "";
	private String pvtProgID = "";
	JFrame f = new JFrame();
	BorderLayout borderLayout1 = new BorderLayout();
	TiMultiPanel tiMultiPanel1 = new TiMultiPanel();
	TiLabel tiLabel1 = new TiLabel();
	public TiEdit edMrNo = new TiEdit();
	public TiDatePlus dateIn = new TiDatePlus();
	TiLabel tiLabel3 = new TiLabel();
	public TiEdit edRoom = new TiEdit();
	TiLabel tiLabel4 = new TiLabel();
	public TiEdit edBed = new TiEdit();
	TiLabel tiLabel5 = new TiLabel();
	public TiComboBox cmbAdmType = new TiComboBox();
	TiLabel tiLabel6 = new TiLabel();
	public TiEdit edName = new TiEdit();
	TiLabel tiLabel7 = new TiLabel();
	public TiEdit edSex = new TiEdit();
	TiLabel tiLabel8 = new TiLabel();
	TiLabel tiLabel9 = new TiLabel();
	public TiEdit edAge = new TiEdit();
	public TiEdit edMonth = new TiEdit();
	TiLabel tiLabel10 = new TiLabel();
	Border border1;
	public TiButton btnQry = new TiButton();
	TiLabel LaDate = new TiLabel();
	TiEdit dateBirth = new TiEdit();

	/**
	 * Exceptions from jbInit are only printed, so a failure leaves a partly built panel.
	 */
	public f_mr() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the panel without placing it in any window.
	 */
	public static void main(String[] args) {
		new f_mr();
	}

	private void jbInit() throws Exception {
		cmbAdmType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmbAdmType_actionPerformed(e);
			}
		});
		this.setLayout(borderLayout1);
		tiMultiPanel1.setLayout(null);
		tiMultiPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		tiLabel1.setFont(new Font("Dialog", 0, 12));
		tiLabel1.setDisplayedMnemonic('0');
		tiLabel1.setText("病历号");
		tiLabel1.setBounds(new Rectangle(192, 9, 40, 18));
		edMrNo.setMaxLength(10);
		edMrNo.setBounds(new Rectangle(232, 9, 101, 20));
		// On Enter in the record-number field, stale patient details are cleared, but only when
		// the field is not blank.
		edMrNo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edMrNo_actionPerformed(e);
			}
		});
		dateIn.setBounds(new Rectangle(407, 9, 100, 20));
		dateIn.setText("tiDatePlus1");
		tiLabel3.setFont(new Font("Dialog", 0, 12));
		tiLabel3.setToolTipText("");
		tiLabel3.setText("病房");
		tiLabel3.setBounds(new Rectangle(534, 8, 34, 18));
		edRoom.setBounds(new Rectangle(570, 7, 80, 22));
		tiLabel4.setFont(new Font("Dialog", 0, 12));
		tiLabel4.setText("床位");
		tiLabel4.setBounds(new Rectangle(666, 9, 30, 18));
		edBed.setBounds(new Rectangle(696, 7, 73, 22));
		tiLabel5.setFont(new Font("Dialog", 0, 12));
		tiLabel5.setText("门急住别");
		tiLabel5.setBounds(new Rectangle(9, 9, 60, 18));
		cmbAdmType.setFieldToShow(0);
		cmbAdmType.setKeepText(false);
		cmbAdmType.setMultiField(false);
		cmbAdmType.setShowTextOnly(true);
		cmbAdmType.setShowValues(false);
		cmbAdmType.setBounds(new Rectangle(68, 8, 109, 20));
		tiLabel6.setFont(new Font("Dialog", 0, 12));
		tiLabel6.setText("姓名");
		tiLabel6.setBounds(new Rectangle(9, 38, 46, 18));
		// The patient display fields are disabled and read-only, so only QryPatBaseData and
		// ClearNameField change them.
		edName.setEnabled(false);
		edName.setBorder(BorderFactory.createLoweredBevelBorder());
		edName.setEditable(false);
		edName.setBounds(new Rectangle(68, 37, 108, 20));
		tiLabel7.setFont(new Font("Dialog", 0, 12));
		tiLabel7.setText("性别");
		tiLabel7.setBounds(new Rectangle(192, 40, 40, 15));
		edSex.setEnabled(false);
		edSex.setBorder(BorderFactory.createLoweredBevelBorder());
		edSex.setEditable(false);
		edSex.setBounds(new Rectangle(232, 36, 42, 22));
		tiLabel8.setFont(new Font("Dialog", 0, 12));
		tiLabel8.setText("出生日期");
		tiLabel8.setBounds(new Rectangle(339, 38, 56, 18));
		tiLabel9.setFont(new Font("Dialog", 0, 12));
		tiLabel9.setText("岁");
		tiLabel9.setBounds(new Rectangle(561, 38, 20, 18));
		edAge.setEnabled(false);
		edAge.setBorder(BorderFactory.createLoweredBevelBorder());
		edAge.setEditable(false);
		edAge.setBounds(new Rectangle(511, 36, 42, 22));
		edMonth.setEnabled(false);
		edMonth.setBorder(BorderFactory.createLoweredBevelBorder());
		edMonth.setEditable(false);
		edMonth.setBounds(new Rectangle(589, 36, 42, 22));
		tiLabel10.setFont(new Font("Dialog", 0, 12));
		tiLabel10.setText("个月");
		tiLabel10.setBounds(new Rectangle(636, 38, 36, 18));
		
		btnQry.setText("搜寻病患");
		btnQry.setBounds(new Rectangle(698, 32, 70, 30));
		btnQry.setFont(new Font("Dialog", 0, 12));
		btnQry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnQry_actionPerformed();
			}
		});
		
		LaDate.setFont(new Font("Dialog", 0, 12));
		LaDate.setText("住院日期");
		LaDate.setBounds(new Rectangle(339, 10, 64, 18));
		dateBirth.setEditable(false);
		dateBirth.setBounds(new Rectangle(408, 37, 99, 20));
		
		this.add(tiMultiPanel1, BorderLayout.CENTER);
		tiMultiPanel1.add(edBed, null);
		tiMultiPanel1.add(cmbAdmType, null);
		tiMultiPanel1.add(edRoom, null);
		tiMultiPanel1.add(tiLabel4, null);
		tiMultiPanel1.add(edName, null);
		tiMultiPanel1.add(tiLabel1, null);
		tiMultiPanel1.add(tiLabel7, null);
		tiMultiPanel1.add(tiLabel3, null);
		tiMultiPanel1.add(edMrNo, null);
		tiMultiPanel1.add(edSex, null);
		tiMultiPanel1.add(tiLabel10, null);
		tiMultiPanel1.add(tiLabel9, null);
		tiMultiPanel1.add(edMonth, null);
		tiMultiPanel1.add(edAge, null);
		tiMultiPanel1.add(dateIn, null);
		tiMultiPanel1.add(tiLabel8, null);
		tiMultiPanel1.add(btnQry, null);
		tiMultiPanel1.add(tiLabel6, null);
		tiMultiPanel1.add(tiLabel5, null);
		tiMultiPanel1.add(LaDate, null);
		tiMultiPanel1.add(dateBirth, null);
		tiMultiPanel1.setBounds(new Rectangle(5, 12, 783, 70));
		// The combo is filled before the panel is shown, so the type list is never empty on
		// screen.
		setCombo();
		this.setVisible(true);
		this.setSize(785, 80);
	}

	/**
	 * setCombo receives a two-element vector, codes first and labels second; for example "I" pairs
	 * with 住院 because both sit at index 2.
	 */
	private void setCombo() {
		pvtVAdmValue.add("O");
		pvtVAdmValue.add("E");
		pvtVAdmValue.add("I");
		pvtVAdmText.add("门诊");
		pvtVAdmText.add("急诊");
		pvtVAdmText.add("住院");
		Vector VData = new Vector();
		VData.add(pvtVAdmValue);
		VData.add(pvtVAdmText);
		cmbAdmType.setCombo(VData);
	}

	void edMrNo_actionPerformed(ActionEvent e) {
		if (!edMrNo.getText().trim().equals("")) {
			ClearNameField();
		}
	}

	/**
	 * The request is positional: type, area, record number, preset case number, date, room, bed.
	 * The service reads the values by index, so their order must stay as it is.
	 */
	public void QryData() {
		Vector VQ = new Vector();
		VQ.add(0, cmbAdmType.getComboValue().trim());
		VQ.add(1, pvtHOSP_AREA);
		VQ.add(2, edMrNo.getText().trim());
		VQ.add(3, pvtSetCaseNo);
		VQ.add(4, dateIn.getValueString().trim());
		VQ.add(5, edRoom.getText().trim());
		VQ.add(6, edBed.getText().trim());
		serviceCaller1.setServiceName("psy.PSY_QryMrByAdm_Service");
		Vector VgetQ = (Vector) serviceCaller1.doService(VQ);
		// The reply's last two elements are dropped before the checks below, so an empty remainder
		// means no visit matched.
		VgetQ.remove(VgetQ.size() - 1);
		VgetQ.remove(VgetQ.size() - 1);
		if (!VgetQ.isEmpty()) {
			// Element 0 is the row count. With more than one row, the rows go to f_mr_GridQ and
			// the result is read from its pvtReV. Otherwise the reply is treated as columns, each
			// a Vector read at get(0).
			if (Integer.parseInt(String.valueOf(VgetQ.get(0))) > 1) { // 笔数>1时开窗选择
				// The count is removed so that only data rows are passed on.
				VgetQ.remove(0); // 移除Table 有效笔数
				f_mr_GridQ openGrid = new f_mr_GridQ(cmbAdmType.getComboValue()
						.trim(), VgetQ);
				Vector VgetG = openGrid.pvtReV;
				if (!VgetG.isEmpty()) {
					// In the chosen row, column 0 is the record number and column 1 the date. For
					// inpatients, column 8 replaces the date when present.
					dateIn.setValueString(String.valueOf(((Vector) VgetG.get(0))
							.get(1)));
					QryPatBaseData(String.valueOf(((Vector) VgetG.get(0)).get(0)));
					if (cmbAdmType.getComboValue().trim().equals("O")
							|| cmbAdmType.getComboValue().trim().equals("I")) {
						pvtGetCaseno = String.valueOf(((Vector) VgetG.get(0))
								.get(5));
						if (cmbAdmType.getComboValue().trim().equals("I")) {
							pvtGetOutDate = String.valueOf(((Vector) VgetG
									.get(0)).get(4));
							// String.valueOf turns a null cell into "null", so these comparisons
							// map missing values to "".
							if (pvtGetOutDate.equals("null")) {
								pvtGetOutDate = "";
							}
							pvtGetAdmId = String.valueOf(((Vector) VgetG.get(0))
									.get(6));
							if (pvtGetAdmId.equals("null")) {
								pvtGetAdmId = "";
							}
							pvtGetTransHosp = String.valueOf(((Vector) VgetG
									.get(0)).get(7));
							if (pvtGetTransHosp.equals("null")) {
								pvtGetTransHosp = "";
							}
							if (!String.valueOf(((Vector) VgetG.get(0)).get(2))
									.equals("null")) { // 病房
								edRoom.setText(String.valueOf(((Vector) VgetG
										.get(0)).get(2)));
							}
							if (!String.valueOf(((Vector) VgetG.get(0)).get(3))
									.equals("null")) { // 床位
								edBed.setText(String.valueOf(((Vector) VgetG
										.get(0)).get(3)));
							}
							if (!String.valueOf(((Vector) VgetG.get(0)).get(8))
									.equals("null")) { // 入院日期
								dateIn.setValueString(String
										.valueOf(((Vector) VgetG.get(0)).get(8)));
							}
						} else {
							pvtsVstSNo = String.valueOf(((Vector) VgetG.get(0))
									.get(6));
							if (pvtsVstSNo.equals("null")) {
								pvtsVstSNo = "";
							}
						}
					} else if (cmbAdmType.getComboValue().trim().equals("E")) {
						pvtGetCaseno = String.valueOf(((Vector) VgetG.get(0))
								.get(4));
						pvtEmgSect = String.valueOf(((Vector) VgetG.get(0))
								.get(2));
					}
					// After a visit is chosen, the inputs are locked so the displayed visit cannot
					// be edited until setQryEditable(true) is called.
					setQryEditable(false);
				} else {
					// An empty pvtReV means nothing was picked. The inputs are unlocked and the
					// visit state cleared, and the early return skips setting pvtIsGetData below.
					setQryEditable(true);
					pvtGetCaseno = "";
					pvtIsGetData = false;
					pvtGetMrNo = "";
					return;
				}
			} else {
				// Single-row path for O/E: column 2 is the date, then O reads case number at 6 and
				// visit serial at 7, while E reads case number at 5 and section at 3.
				if (cmbAdmType.getComboValue().trim().equals("O")
						|| cmbAdmType.getComboValue().trim().equals("E")) {
					if (!String.valueOf(((Vector) VgetQ.get(2)).get(0))
							.equals("null")) {
						dateIn.setValueString(String.valueOf(((Vector) VgetQ
								.get(2)).get(0)));
					}
					if (cmbAdmType.getComboValue().trim().equals("O")) {
						pvtGetCaseno = String.valueOf(((Vector) VgetQ.get(6))
								.get(0));
						pvtsVstSNo = String.valueOf(((Vector) VgetQ.get(7))
								.get(0));
						if (pvtsVstSNo.equals("null")) {
							pvtsVstSNo = "";
						}
					} else {
						pvtGetCaseno = String.valueOf(((Vector) VgetQ.get(5))
								.get(0));
						pvtEmgSect = String.valueOf(((Vector) VgetQ.get(3))
								.get(0)); // 科室
						if (pvtEmgSect.equals("null")) {
							pvtEmgSect = "";
						}
					}
				} else if (cmbAdmType.getComboValue().trim().equals("I")) {
					// Single-row inpatient layout: 6 case number, 9 admission date, 3 room, 4 bed,
					// 5 discharge date, 7 admission ID, 8 transfer number.
					pvtGetCaseno = String.valueOf(((Vector) VgetQ.get(6))
							.get(0));
					if (!String.valueOf(((Vector) VgetQ.get(9)).get(0)) // 入院日期
							.equals("null")) {
						dateIn.setValueString(String
								.valueOf(((Vector) VgetQ.get(9)).get(0)));
					}
					if (!String.valueOf(((Vector) VgetQ.get(3)).get(0)) // 病房
							.equals("null")) {
						edRoom.setText(String.valueOf(((Vector) VgetQ.get(3))
								.get(0)));
					}
					if (!String.valueOf(((Vector) VgetQ.get(4)).get(0)) // 床位
							.equals("null")) {
						edBed.setText(String.valueOf(((Vector) VgetQ.get(4))
								.get(0)));
					}
					if (!String.valueOf(((Vector) VgetQ.get(5)).get(0)) // 出院日期
							.equals("null")) {
						pvtGetOutDate = String
								.valueOf(((Vector) VgetQ.get(5)).get(0));
					} else {
						pvtGetOutDate = "";
					}
					if (!String.valueOf(((Vector) VgetQ.get(7)).get(0)) // 入院ID号
							.equals("null")) {
						pvtGetAdmId = String
								.valueOf(((Vector) VgetQ.get(7)).get(0));
					} else {
						pvtGetAdmId = "";
					}
					if (!String.valueOf(((Vector) VgetQ.get(8)).get(0)) // 转院号码
							.equals("null")) {
						pvtGetTransHosp = String.valueOf(((Vector) VgetQ
								.get(8)).get(0));
					} else {
						pvtGetTransHosp = "";
					}
				}
				// Column 1 holds the record number used to load patient details.
				QryPatBaseData(String.valueOf(((Vector) VgetQ.get(1)).get(0)));
				setQryEditable(false);
			}
			// This flag is set even if QryPatBaseData found no patient. The record number copied
			// next is the one QryPatBaseData just wrote into edMrNo.
			pvtIsGetData = true;
			pvtGetMrNo = edMrNo.getText().trim();
		} else {
			pvtIsGetData = false;
			pvtGetCaseno = "";
			JOptionPane.showMessageDialog(f, "查无就医资料", "Message",
					JOptionPane.INFORMATION_MESSAGE);
			pvtGetMrNo = "";
		}
	}
	/**
	 * The patient fields are cleared first so that pvtIsGetBaseData only reflects this search. The
	 * privilege check runs only when both the visit and the patient were found.
	 */
	public void btnQry_actionPerformed(){
		ClearNameField();
		QryData();
		
		if(pvtIsGetData && pvtIsGetBaseData){
			isGetPriviledge();
		}
	}
	/**
	 * The record number is written into edMrNo first, because isGetPriviledge later reads it from
	 * there. Reply element 0 holds patient columns and element 1 holds record data.
	 */
	private void QryPatBaseData(String mrno) {
		edMrNo.setText(mrno);
		Vector VQP = new Vector();
		VQP.add(0, pvtHOSP_AREA);
		VQP.add(1, mrno);
		serviceCaller1.setServiceName("psy.PSY_FMrPatBscData_Service");
		Vector Vget = (Vector) serviceCaller1.doService(VQP);
		Vector VgetQ = (Vector) Vget.get(0);
		if (!VgetQ.isEmpty()) {
			pvtVMrData = (Vector) Vget.get(1);
			edName.setText(String.valueOf(((Vector) VgetQ.get(0)).get(0)));
			// Sex is taken as the whole element 1, not through get(0) like the other columns.
			edSex.setText(String.valueOf(VgetQ.get(1)));
			// A null ID, address or phone leaves the previous value in place; after ClearNameField
			// that value is "".
			if(((Vector)VgetQ.get(3)).get(0) != null){
				pvtGetID = String.valueOf(((Vector)VgetQ.get(3)).get(0));
			}
			if(((Vector)VgetQ.get(4)).get(0) != null){
				pvtGetAddress = String.valueOf(((Vector)VgetQ.get(4)).get(0));
			}
			if(((Vector)VgetQ.get(5)).get(0) != null){
				pvtGetTel = String.valueOf(((Vector)VgetQ.get(5)).get(0));
			}
			// The birth date is shown through getRocDate. A separate getWestDate conversion feeds
			// the age calculation, which is skipped when that conversion returns "".
			if (((Vector) VgetQ.get(2)).get(0) != null) {
				// 依出生日期自动算出年龄
				dateBirth.setText(method.getRocDate(String.valueOf(((Vector) VgetQ.get(2)).get(0))));
				String westdate = method.getWestDate(String.valueOf(((Vector) VgetQ.get(2)).get(0)));
				if(!westdate.equals("")){
					Date_Proc dateproc = new Date_Proc(); 
					// CountAgeYMD returns an array whose index 0 fills the years field and index 1
					// the months field.
					String age[] = dateproc.CountAgeYMD(westdate);
					edAge.setText(age[0]);
					edMonth.setText(age[1]);
				}
			}
			pvtIsGetBaseData = true;
		}else{
			// When no patient is found, only the flag changes, and the fields keep whatever
			// ClearNameField or an earlier load left.
			JOptionPane.showMessageDialog(f, "查无病患", "Message",JOptionPane.INFORMATION_MESSAGE);
			pvtIsGetBaseData = false;
		}
	}

	/**
	 * Resets the query inputs and visit state, and sets the type back to inpatient. pvtGetCaseno,
	 * pvtSetCaseNo and the patient fields are left unchanged.
	 */
	public void ClearQryFiled() {
		edMrNo.setText("");
		edMrNo.requestFocus();
		pvtGetOutDate = "";
		pvtGetAdmId = "";
		pvtGetTransHosp = "";
		pvtGetMrNo = "";
		pvtsVstSNo = "";
		pvtEmgSect = "";
		pvtIsGetData = false;
		cmbAdmType.setComboValue("I");
		dateIn.setValueString("");
		edRoom.setText("");
		edBed.setText("");
	}

	/**
	 * Clears patient details and resets pvtIsGetBaseData; the visit inputs are not touched.
	 */
	public void ClearNameField() {
		pvtIsGetBaseData = false;
		pvtGetID = "";
		pvtGetAddress = "";
		pvtGetTel = "";
		edName.setText("");
		edSex.setText("");
		dateBirth.setText("");
		edAge.setText("");
		edMonth.setText("");
	}

	// 设定病历资料
	public void setF_MrData(String hosparea, String admtype, String mrno,
			String caseno, String admdate, String roomno, String bedno,
			String UserId, String UserName, String ProgID) {
        // Callers may pass the text "null" for missing values, and it is changed to "" before use.
        if(admdate.equals("null")){
        	admdate = "";
        }
        if(roomno.equals("null")){
        	roomno = "";
        }
        if(bedno.equals("null")){
        	bedno = "";
        }
        
		pvtHOSP_AREA = hosparea;
		pvtUserId = UserId;
		pvtUsername = UserName;
		pvtProgID = ProgID;
		// With no type given, only the type is set and nothing is loaded.
		if (admtype.equals("")) { // 无预设住别，强制住别为住院
			cmbAdmType.setComboValue("I");
			setCmbAdmTypeChange();
		} else {
			cmbAdmType.setComboValue(admtype);
			setCmbAdmTypeChange();	//设置门急住别属性
			// With a type, record number, case number and date all present, the visit is taken as
			// given without calling the visit query. Patient details and the privilege check
			// follow, even if the patient lookup fails. If any of the three is missing, the inputs
			// stay editable for a manual search.
			if (!mrno.equals("") && !caseno.equals("") && !admdate.equals("")) { 
				pvtIsGetData = true;
				edMrNo.setText(mrno);
				pvtSetCaseNo = caseno;
				pvtGetCaseno = caseno;
				pvtGetMrNo = mrno;
				dateIn.setValueString(admdate);
				edRoom.setText(roomno);
				edBed.setText(bedno);	
				QryPatBaseData(mrno);
				this.isGetPriviledge();
				setQryEditable(false);
			}
		}
	}

	/**
	 * Locks or unlocks all query inputs together. Focus goes to edMrNo in either case.
	 */
	public void setQryEditable(boolean flg) {
		cmbAdmType.setEnabled(flg);
		edMrNo.setEnabled(flg);
		edMrNo.requestFocus();
		dateIn.setEnabled(flg);
		edRoom.setEnabled(flg);
		edBed.setEnabled(flg);
		btnQry.setEnabled(flg);
	}
	//获得病历查阅权限
	private void isGetPriviledge(){
		Vector VP = new Vector();
		VP.add(0,pvtHOSP_AREA);
		VP.add(1,pvtProgID);
		VP.add(2,pvtUserId);
		VP.add(3,pvtUsername);
		VP.add(4,dateIn.getValueString());
		VP.add(5,edMrNo.getText().trim());
		VP.add(6,pvtGetID);
		
		serviceCaller1.setServiceName("psy.PSY_FMrGetPriviledge_Service");
		Vector VgetVP = (Vector)serviceCaller1.doService(VP);
		if(String.valueOf(VgetVP.get(0)).equals("1")){
			JOptionPane.showMessageDialog(f, "未经授权或已超过核准调阅期间,请透过申请机制取得使用权限", "Error",JOptionPane.ERROR_MESSAGE);
			// The hidden parent frame is moved after the modal dialog returns.
			f.setLocation(400, 400);
			pvtIsGetPriviledge = false;
		}else{
			pvtIsGetPriviledge = true;
		}
	}

	/**
	 * Only events whose ID is 1 reset the room, bed and patient details; others are ignored.
	 */
	void cmbAdmType_actionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case 1:
			// 当门急住别改变时，即清空病房、床位及病患资料
			setCmbAdmTypeChange();
			edRoom.setText("");
			edBed.setText("");
			ClearNameField();
			break;
		}
	}
	
	// 当门急住别改变
	public void setCmbAdmTypeChange(){
		if (cmbAdmType.getComboValue().trim().equals("")) {
			cmbAdmType.setComboValue("I"); 
		}
		if (cmbAdmType.getComboValue().equals("O")) {
			LaDate.setText("就诊日期");
			edRoom.setEnabled(false);
			edBed.setEnabled(false);
		}else if (cmbAdmType.getComboValue().equals("E")) {
			LaDate.setText("到院日期");
			edRoom.setEnabled(false);
			edBed.setEnabled(false);
		}else if (cmbAdmType.getComboValue().equals("I")) {
			LaDate.setText("住院日期");
			edRoom.setEnabled(true);
			edBed.setEnabled(true);
		}
	}
}
