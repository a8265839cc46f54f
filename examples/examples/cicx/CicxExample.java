package examples.cicx;

import com.kv.cicx.CICXUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Sends two symbols through CICXUtil to the remote program and prints what comes back. CICXUtil
 * reads its settings from /AXCICX.INI; when that file is missing, the copy shipped in the
 * resources (every address on this machine) is put there first.
 */
public class CicxExample {
	public static void main(String[] args) throws Exception {
		File ini = new File("/AXCICX.INI");
		if (!ini.exists()) {
			try (InputStream in = CicxExample.class.getResourceAsStream("/AXCICX.INI")) {
				Files.copy(in, ini.toPath());
			}
		}
		CICXUtil cicx = new CICXUtil();
		cicx.addSymble("ID", args.length > 0 ? args[0] : "A123456789");
		cicx.addSymble("DEPT", "0101");
		System.out.println("AXRun: " + cicx.AXRun());
		System.out.println("ID   = " + cicx.getSymbol("ID"));
		System.out.println("DEPT = " + cicx.getSymbol("DEPT"));
		System.out.println("reply: " + cicx.returnXML());
	}
}
