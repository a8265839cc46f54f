package publics;

import java.awt.Font;

/**
 * The hospital's system fields: filled from the server's start data (HISMain) and the login
 * reply (LoginDlg, LoginObj), read by every screen.
 */
public class Comm_System {
	public static Font Font_Style = new Font("Dialog", Font.PLAIN, 12);
	public static String hosp_Host = "localhost:8080";
	public static String hosp_Area = "";
	public static String sys_Chn_Desc = "";
	public static String sys_Eng_Desc = "";
	public static String sys_Abs_Desc = "";
	public static String sys_Eng_Abs_Desc = "";
	public static String hosp_Class_Code = "";
	public static String nhi_No = "";
	public static String nhi_Hosp_Code = "";
	public static String hosp_Comb = "";
	public static String homeCare_ClaimId = "";
	public static String accout_No = "";
	public static String user_Licences = "";
	public static String active_Flg = "";
	public static String active_Date = "";
	public static String ICActive_Flg = "";
	public static String hosp_Address = "";
	public static String hosp_Tel = "";
	public static String regionCode = "";
	public static String regionName = "";

	public Comm_System() {
	}
}
