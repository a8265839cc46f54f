package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/**
 * Stands in for the server's file store, upload side (TiFile.uploadFile): keeps the bytes that
 * follow the request as files/PATH/NAME of the data folder. In: [PATH, NAME] + the file's bytes.
 */
public class SYS_SaveClientFile extends Service {
	public Vector call(Call c) throws Exception {
		File f = new File(new File(c.data.dir, "files/" + c.in.get(0)), (String) c.in.get(1));
		f.getParentFile().mkdirs();
		Files.copy(c.upload, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return reply("檔案上傳成功", "0");
	}
}
