// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.aut;

import his.server.Call;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's user rights (privileges.tsv): which fields of a window the user may
 * see ("Y") or not ("N"). In: [user_Id, window class name, hosp_Area]. Out: [flag ("0" = no rule,
 * keep all), field names, Y/N].
 */
public class AUT_User_Priviledge_Get extends Service {
	public Vector call(Call c) {
		Vector names = new Vector(), flags = new Vector();
		for (Map<String, String> row : c.data.privileges)
			if ((row.get("user_Id").equals("*") || row.get("user_Id").equals(c.in.get(0))) && row.get("form").equals(c.in.get(1))) {
				names.add(row.get("field"));
				flags.add(row.get("visible"));
			}
		return reply("", "0", names.isEmpty() ? "0" : "1", names, flags);
	}
}
