// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The start data the client asks for before login (its servlet LoginInit): this server's
 * hospital, the hospitals to log in to, the out link and the regions, then the bytes of the
 * client's policy file and card-reader ini file.
 */
class LoginInit {
	static final String[] SYSTEM = { "hosp_Area", "sys_Chn_Desc", "sys_Eng_Desc", "sys_Abs_Desc", "sys_Eng_Abs_Desc",
			"hosp_Class_Code", "nhi_No", "nhi_Hosp_Code", "hosp_Comb", "homeCare_ClaimId", "accout_No", "user_Licences",
			"active_Flg", "active_Date", "ICActive_Flg" };

	/** The three objects of the reply; a failure stands as an Exception first in the result. */
	static Object[] reply(Data data) {
		Vector result = new Vector();
		Vector policy = new Vector(), ini = new Vector();
		try {
			List<Map<String, String>> hosps = data.hospitals;
			result.add(Data.fields(hosps.get(0), SYSTEM));
			Vector codes = new Vector(), names = new Vector();
			TreeMap regionInfo = new TreeMap();
			for (Map<String, String> h : hosps) {
				codes.add(h.get("hosp_Area"));
				names.add(h.get("sys_Abs_Desc"));
				Vector rCodes = new Vector(), rNames = new Vector();
				for (Map<String, String> r : data.regions)
					if (r.get("hosp_Area").equals(h.get("hosp_Area"))) {
						rCodes.add(r.get("regionCode"));
						rNames.add(r.get("regionName"));
					}
				regionInfo.put(h.get("sys_Abs_Desc"), Service.col(rCodes, rNames));
			}
			regionInfo.put("DefaultRegion", data.settings.getProperty("defaultRegion", ""));
			result.add(Service.col(codes, names));
			result.add(data.settings.getProperty("outLink", ""));
			result.add(regionInfo);
			for (byte b : data.file("java.policy"))
				policy.add(Integer.valueOf(b & 0xff));
			for (byte b : data.file("BnhiHost.ini"))
				ini.add(Integer.valueOf(b & 0xff));
		} catch (Exception e) {
			result.clear();
			result.add(e);
		}
		return new Object[] { result, policy, ini };
	}
}
