// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Data;
import his.server.Service;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the server's printers (printers.tsv): a job sent to printer P is written as a text
 * file into the folder P of the spool folder (the folder setting "spool").
 */
final class Spool {
	static final AtomicInteger jobs = new AtomicInteger();

	/** Writes the job; the reply names its file, or says that there is no such printer. */
	static Vector write(Call c, Object printer, String text) throws IOException {
		String p = String.valueOf(printer).trim();
		if (Data.find(c.data.table("printers.tsv"), "printer", p) == null)
			return Service.reply("无此印表机：" + p, "2");
		File dir = new File(c.data.folder("spool", "target/spool"), p);
		dir.mkdirs();
		File f = new File(dir, String.format("%tY%<tm%<td-%<tH%<tM%<tS-%d.txt", new Date(), jobs.incrementAndGet()));
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return Service.reply("已送印表机 " + p + "：" + f.getName(), "0");
	}

	/** Pages as one text, a form feed between them. */
	static String pages(Vector pages) {
		StringBuilder s = new StringBuilder();
		for (Object page : pages)
			s.append(s.length() > 0 ? "\f" : "").append(page);
		return s.toString();
	}
}
