package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.io.File;
import java.util.Vector;

/**
 * Stands in for the server's file store, download side (TiFile.downloadFile): sends files/DIR/NAME
 * of the data folder after the reply. In: [1 (download), "DIR/", NAME].
 */
public class SYS_File_Util extends Service {
	public Vector call(Call c) throws Exception {
		File f = new File(new File(c.data.dir, "files/" + c.in.get(1)), (String) c.in.get(2));
		if (!f.isFile())
			return reply("檔案不存在：" + c.in.get(1) + c.in.get(2), "2");
		c.download = java.nio.file.Files.readAllBytes(f.toPath());
		return reply("", "0");
	}
}
