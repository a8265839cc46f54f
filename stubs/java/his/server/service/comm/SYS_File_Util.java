// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

/**
 * Stands in for the server's file download: operation 1 sends back a file of the server's file
 * tree (the folder setting "files") after the reply. In: [Integer 1, folder (e.g. "dir/"), file name].
 */
public class SYS_File_Util extends Service {
	public Vector call(Call c) throws Exception {
		if (!Integer.valueOf(1).equals(c.in.get(0)))
			return reply("不支援的档案作业：" + c.in.get(0), "2");
		File f = new File(new File(c.data.folder("files", "stubs/files"), (String) c.in.get(1)), (String) c.in.get(2));
		if (!f.isFile())
			return reply("档案不存在：" + c.in.get(1) + c.in.get(2), "2");
		c.download = Files.readAllBytes(f.toPath());
		return reply("", "0");
	}
}
