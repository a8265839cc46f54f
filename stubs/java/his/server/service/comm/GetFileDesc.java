// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stands in for the server's file tree (the folder setting "files"); each folder at its top is a
 * root (a configuration key). In: [root, folders below it…] lists that folder; any other single
 * name (the client's path set, e.g. "FilePath") lists every root. Out: [Hashtable {root → [folder
 * names, file names, file sizes]}].
 */
public class GetFileDesc extends Service {
	public Vector call(Call c) {
		File top = c.data.folder("files", "stubs/files");
		Hashtable ht = new Hashtable();
		String root = (String) c.in.get(0);
		if (c.in.size() > 1 || new File(top, root).isDirectory()) {
			File dir = top;
			for (Object name : c.in)
				dir = new File(dir, (String) name);
			ht.put(root, list(dir));
		} else {
			File[] roots = top.listFiles(File::isDirectory);
			for (File r : roots == null ? new File[0] : roots)
				ht.put(r.getName(), list(r));
		}
		return reply("", "0", ht);
	}

	/** [folder names, file names, file sizes] of a folder, by name. */
	static Vector list(File dir) {
		Vector folders = new Vector(), files = new Vector(), sizes = new Vector();
		File[] all = dir.listFiles();
		if (all != null) {
			Arrays.sort(all);
			for (File f : all)
				if (f.isDirectory())
					folders.add(f.getName());
				else {
					files.add(f.getName());
					sizes.add(String.valueOf(f.length()));
				}
		}
		return col(folders, files, sizes);
	}
}
