// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the server stand-in knows: the data files of its folder, read at start (tables: tab
 * separated, a header line of column names, '#' lines left out; settings.properties; the files
 * it hands out), and what it keeps in memory: sessions and chart locks.
 */
public class Data {
	final File dir;
	public final List<Map<String, String>> hospitals, regions, users, titles, privileges;
	public final Properties settings = new Properties();
	/** "user_IP user_Id" of each logged-in terminal and user, to its login time. */
	public final Map<String, Long> sessions = new ConcurrentHashMap<>();
	/** Chart locks by "hosp_Area mrNo": hosp_Area, mrNo, program, user_IP, user. */
	public final Map<String, Map<String, String>> locks = new ConcurrentHashMap<>();

	public Data(File dir) throws IOException {
		this.dir = dir;
		hospitals = table("hospitals.tsv");
		regions = table("regions.tsv");
		users = table("users.tsv");
		titles = table("titles.tsv");
		privileges = table("privileges.tsv");
		try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "settings.properties")), StandardCharsets.UTF_8)) {
			settings.load(r);
		}
	}

	/** The rows of a table file, each a map of column name to value. */
	public List<Map<String, String>> table(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] head = null;
		for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] cells = line.split("\t", -1);
			if (head == null) {
				head = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++)
				row.put(head[i], i < cells.length ? cells[i] : "");
			rows.add(row);
		}
		return rows;
	}

	/** The first row whose column holds the value, or null. */
	public static Map<String, String> find(List<Map<String, String>> table, String column, String value) {
		for (Map<String, String> row : table)
			if (row.get(column).equals(value))
				return row;
		return null;
	}

	/** The bytes of a file of the data folder. */
	public byte[] file(String name) throws IOException {
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	/**
	 * A folder of the server: the system property his.NAME, else NAME of settings.properties, else
	 * the default (relative to the working folder).
	 */
	public File folder(String name, String dflt) {
		return new File(System.getProperty("his." + name, settings.getProperty(name, dflt)));
	}

	/** The row's values of the columns, each in a Vector of its own (the client's system data). */
	public static Vector fields(Map<String, String> row, String... columns) {
		Vector v = new Vector();
		for (String c : columns)
			v.add(Service.col(row.get(c)));
		return v;
	}
}
