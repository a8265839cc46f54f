/*
 * Checks CSVFile output written into a temp directory. append takes an optional header vector and
 * then a data vector whose inner vectors are columns by default, or rows with BY_ROW. save writes
 * every value double-quoted and comma-separated, creating a missing parent directory.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVFileTest {
	@TempDir
	Path dir;

	/**
	 * Builds a Vector from its arguments, nesting calls for vectors of vectors.
	 */
	static Vector v(Object... items) {
		return new Vector(Arrays.asList(items));
	}

	@Test
	void blocksAreWrittenQuotedColumnByColumn() throws Exception {
		Path csv = dir.resolve("sub/out.csv");
		CSVFile file = new CSVFile(csv.toString());
		// By column: ("01","02") and ("a1","a2") are columns, so the rows come out as 01,a1 and
		// 02,a2 under the header.
		file.append(v("h1", "h2"), v(v("01", "02"), v("a1", "a2")));
		// Writes the empty line between the two blocks.
		file.appendSpaceLine();
		file.append(v(v("x")));
		file.save();
		List<String> lines = Files.readAllLines(csv);
		assertEquals(Arrays.asList("\"h1\",\"h2\"", "\"01\",\"a1\"", "\"02\",\"a2\"", "", "\"x\""), lines);
	}

	@Test
	void quotesInsideAValueAreDoubled() throws Exception {
		Path csv = dir.resolve("q.csv");
		CSVFile file = new CSVFile(csv.toString(), CSVFile.BY_ROW);
		// The inch mark inside 5" gauze is doubled within its quoted field.
		file.append(v("Item"), v(v("5\" gauze", "2")));
		file.save();
		assertEquals(Arrays.asList("\"Item\"", "\"5\"\" gauze\",\"2\""), Files.readAllLines(csv));
	}

	@Test
	void rowsLayoutAndBadNames() throws Exception {
		Path csv = dir.resolve("rows.csv");
		CSVFile file = new CSVFile(csv.toString(), CSVFile.BY_ROW);
		file.append(v(v("01", "02"), v("a1", "a2")));
		file.save();
		assertEquals(Arrays.asList("\"01\",\"02\"", "\"a1\",\"a2\""), Files.readAllLines(csv));

		// Differs from rows.csv only in its .txt name, and save throws for it.
		CSVFile bad = new CSVFile(dir.resolve("out.txt").toString());
		bad.append(v(v("01")));
		assertThrows(Exception.class, bad::save);
	}
}
