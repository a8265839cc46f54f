// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service;

import his.server.Call;
import his.server.Data;
import his.server.Service;

import java.util.Arrays;
import java.util.Map;

/**
 * Stands in for the server's sign-in: checks user id and password against users.tsv and the
 * hospital against the user's hospitals, opens a session and answers the operator's fields and
 * the hospital's system data. In: [String[]{user, password}, hospital code].
 */
public class Login extends Service {
	static final String[] SYSTEM = { "hosp_Area", "sys_Chn_Desc", "sys_Eng_Desc", "sys_Abs_Desc", "sys_Eng_Abs_Desc",
			"hosp_Class_Code", "nhi_No", "nhi_Hosp_Code", "hosp_Comb", "homeCare_ClaimId", "accout_No", "user_Licences",
			"active_Flg", "active_Date", "hosp_Address", "hosp_Tel", "ICActive_Flg" };

	public java.util.Vector call(Call c) {
		String[] idPwd = (String[]) c.in.get(0);
		String hospCode = (String) c.in.get(1);
		Map<String, String> user = Data.find(c.data.users, "user_Id", idPwd[0].trim());
		if (user == null || !user.get("password").equals(idPwd[1]))
			return reply("使用者代号或密码错误", "2");
		Map<String, String> hosp = Data.find(c.data.hospitals, "hosp_Area", hospCode);
		if (hosp == null)
			return reply("无此院区：" + hospCode, "2");
		String allowed = user.get("hospitals");
		if (!allowed.equals("*") && !Arrays.asList(allowed.split(",")).contains(hospCode))
			return reply("使用者不可登入此院区：" + hosp.get("sys_Abs_Desc"), "2");
		c.data.sessions.put(c.remoteIP + " " + user.get("user_Id"), System.currentTimeMillis());
		return reply("登入成功", "0", hospCode, user.get("user_Id"), user.get("id_Code"), user.get("user_Name"),
				user.get("pos_Code"), user.get("role_Id"), user.get("org_Code"), user.get("agent_Dr_Code"),
				user.get("ProfessCode"), user.get("foreignerFlg"), hosp.get("sys_Abs_Desc"), user.get("regionCode"),
				user.get("approve_Amt"), Data.fields(hosp, SYSTEM), user.get("ctz_Code"), c.remoteIP);
	}
}
