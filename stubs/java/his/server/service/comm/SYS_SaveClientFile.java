// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/**
 * Stands in for the server's upload: the bytes that follow the request are saved in the server's
 * file tree (the folder setting "files"). In: [folder (e.g. "upload/"), file name].
 */
public class SYS_SaveClientFile extends Service {
	public Vector call(Call c) throws Exception {
		File dir = new File(c.data.folder("files", "stubs/files"), (String) c.in.get(0));
		dir.mkdirs();
		File f = new File(dir, (String) c.in.get(1));
		Files.copy(c.upload, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return reply("档案已储存：" + c.in.get(0) + c.in.get(1), "0");
	}
}
