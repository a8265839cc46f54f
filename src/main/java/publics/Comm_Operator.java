/*
 * Holds the operator's fields as static state shared by the whole program. Each String starts
 * empty and approve_Amt starts at zero until something assigns them.
 */
package publics;

/**
 * The logged-in operator: filled from the login reply, sent with every server request
 * (ServiceCaller).
 */
public class Comm_Operator {
	public static String hosp_Area = "";
	public static String user_Id = "";
	public static String id_Code = "";
	public static String user_Name = "";
	public static String pos_Code = "";
	public static String role_Id = "";
	public static String org_Code = "";
	public static String agent_Dr_Code = "";
	public static String ProfessCode = "";
	public static String foreignerFlg = "";
	public static String hosp_Name = "";
	public static String regionCode = "";
	public static String user_IP = "";
	public static String loginTime = "";
	public static String printerRegion = "";
	public static String otherHosp = "";
	public static String hospHost = "";
	public static String CardReaderPort = "";
	/**
	 * This is the only numeric field, and it starts at zero rather than empty.
	 */
	public static double approve_Amt = 0;

	/**
	 * An instance carries no state of its own; every field is static and is read through the
	 * class.
	 */
	public Comm_Operator() {
	}
}
