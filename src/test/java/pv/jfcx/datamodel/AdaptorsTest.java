/*
 * Loads data into a PVTableModel through each adaptor, tab-delimited and fixed-width text, binary
 * records, XML with a schema file, a socket stream, JDBC queries and a data set, and checks the
 * column names, cell values and cell types that arrive. The JDBC tests also edit the model and
 * check what commit and rollback leave in the database and in the model's pending changes, and the
 * data set test follows edits both ways. Files go into a JUnit temporary directory, and each JDBC
 * test opens its own named in-memory H2 database, so no two tests share tables.
 */
package pv.jfcx.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import pv.jfcx.PVTableModel;

class AdaptorsTest {
	@TempDir
	Path dir;

	@Test
	void textFileDelimitedWithHeaderAndTypes() throws Exception {
		Path f = dir.resolve("a.txt");
		// Row 0 supplies the column names and the line starting with /n is not read as data, so
		// two rows arrive.
		Files.writeString(f, "id\tname\tprice\n1\tAnn\t2.5\n/n skipped\n2\tBob\t4\n");
		PVTableModel m = new PVTableModel();
		JPVTextFileAdaptor a = new JPVTextFileAdaptor();
		a.setDataModel(m);
		a.setNumCols(3);
		a.setColumnType(0, Types.INTEGER);
		a.setColumnType(2, Types.DOUBLE);
		a.setHeaderRow(0);
		assertTrue(a.readFromFile(f.toString()));
		assertEquals("price", m.getColumnName(2));
		assertEquals(2, m.getRowCount());
		assertEquals(2, m.getValueAt(1, 0));
		assertEquals("Bob", m.getValueAt(1, 1));
		// Typed columns give an Integer 2 and a Double 4.0, while the untyped name column stays a
		// String.
		assertEquals(4.0, m.getValueAt(1, 2));
	}

	@Test
	void textFileFixedWidth() throws Exception {
		Path f = dir.resolve("b.txt");
		// With sizes 3 and 5, the first 3 characters of each line form the id and the next 5 the
		// name, so 7 becomes the Integer 7 and the name column reads Carl.
		Files.writeString(f, "ID Name\n7  Carl\n");
		PVTableModel m = new PVTableModel();
		JPVTextFileAdaptor a = new JPVTextFileAdaptor();
		a.setDataModel(m);
		a.setNumCols(2);
		a.setColumnSize(0, 3);
		a.setColumnSize(1, 5);
		a.setColumnType(0, Types.INTEGER);
		a.setUseColumnSizes(true);
		a.setHeaderRow(0);
		assertTrue(a.readFromFile(f.toString()));
		assertEquals("Name", m.getColumnName(1));
		assertEquals(7, m.getValueAt(0, 0));
		assertEquals("Carl", m.getValueAt(0, 1));
	}

	@Test
	void binaryFileRecords() throws Exception {
		Path f = dir.resolve("c.bin");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f.toFile()))) {
			// These 2 bytes match setSkipBytes(2) below.
			out.writeShort(0); // skipped
			for (int i = 0; i < 2; i++) {
				out.writeInt(i + 1);
				out.writeDouble(i + 0.5);
				// writeChars writes two bytes per char, so a record is 4 + 8 + 6 = 18 bytes and a
				// string column of size 3 holds ab0 or ab1.
				out.writeChars("ab" + i);
			}
		}
		PVTableModel m = new PVTableModel();
		JPVBinaryFileAdaptor a = new JPVBinaryFileAdaptor();
		a.setDataModel(m);
		a.setNumCols(3);
		a.setNumRows(2);
		a.setColumnType(0, Types.INTEGER);
		a.setColumnType(1, Types.DOUBLE);
		a.setColumnSize(2, 3);
		a.setSkipBytes(2);
		a.readFromFile(f.toString());
		assertEquals(2, m.getValueAt(1, 0));
		assertEquals(1.5, m.getValueAt(1, 1));
		assertEquals("ab1", m.getValueAt(1, 2));
	}

	@Test
	void xmlWithSchemaDefinition() throws Exception {
		Path def = dir.resolve("defs.xml");
		// The schema declares qty as int and gives name no type, and item lists name before qty,
		// so the columns come out as name, qty with qty as Integer and name as String.
		Files.writeString(def, "<Schema>\n<ElementType name=\"qty\" dt:type=\"int\"/>\n<ElementType name=\"name\"/>\n<ElementType name=\"list\">\n"
				+ "<element type=\"item\"/>\n</ElementType>\n<ElementType name=\"item\">\n<element type=\"name\"/>\n"
				+ "<element type=\"qty\"/>\n</ElementType>\n</Schema>\n");
		Path f = dir.resolve("d.xml");
		// The document names the schema file through an x-schema: namespace holding its path.
		Files.writeString(f, "<?xml version=\"1.0\"?>\n<list xmlns=\"x-schema:" + def + "\">\n<item>\n<name>pen</name>\n"
				+ "<qty>3</qty>\n</item>\n<item><name>ink</name><qty>12</qty></item>\n</list>\n");
		PVTableModel m = new PVTableModel();
		JPVXMLAdaptor a = new JPVXMLAdaptor();
		a.setDataModel(m);
		assertTrue(a.readFromXML(f.toString()));
		assertEquals("qty", m.getColumnName(1));
		assertEquals(2, m.getRowCount());
		assertEquals("ink", m.getValueAt(1, 0));
		assertEquals(12, m.getValueAt(1, 1));
	}

	@Test
	void socketReadsBatchesLargerThanAPipe() throws Exception {
		PVTableModel m = new PVTableModel();
		JPVSocketAdaptor a = new JPVSocketAdaptor();
		a.setDataModel(m);
		a.setNumCols(3);
		a.setNumRows(100);
		a.setColumnType(0, Types.FLOAT);
		a.setColumnType(1, Types.REAL);
		a.setColumnType(2, Types.REAL);
		// Port 0 picks a free port on the loopback address; the connect is queued by the backlog
		// until accept returns the server's side.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket peer = server.accept()) {
			// readFromSocket returns at once with the reading done by m_processor, which the test
			// joins for up to 5 seconds after closing its end.
			assertTrue(a.readFromSocket(client));
			DataOutputStream out = new DataOutputStream(peer.getOutputStream());
			for (int i = 0; i < 100; i++) { // 2000 bytes in one batch
				out.writeFloat(i + 0.5f);
				out.writeDouble(i + 0.25);
				out.writeDouble(i);
			}
			out.close();
			a.m_processor.join(5000);
		}
		assertEquals(99.5f, m.getValueAt(99, 0));
		assertEquals(99.25, m.getValueAt(99, 1));
		// Column 0, typed FLOAT, is read from the 4-byte writeFloat and comes back a Float; the
		// two REAL columns are read from 8-byte writeDouble values and come back Double.
		assertEquals(99.0, m.getValueAt(99, 2));
	}

	/** An adaptor that has filled m with the query's rows from c. */
	static JPVJDBCAdaptor query(Connection c, PVTableModel m, String sql) {
		JPVJDBCAdaptor a = new JPVJDBCAdaptor();
		a.setDataModel(m);
		a.setConnection(c);
		a.setQuery(sql);
		// executeQuery must succeed before the model is used.
		assertTrue(a.executeQuery());
		return a;
	}

	@Test
	void jdbcQueryEditRollbackCommit() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:adaptor")) {
			Statement s = c.createStatement();
			s.execute("create table pat (id int primary key, name varchar(20))");
			s.execute("insert into pat values (1, 'Ann'), (2, 'Bob'), (3, 'Cid')");
			PVTableModel m = new PVTableModel();
			JPVJDBCAdaptor a = query(c, m, "select id, name from pat order by id");
			assertEquals(3, m.getRowCount());
			assertEquals("Bob", m.getValueAt(1, 1));

			m.setValueAt("Xan", 0, 1);
			a.rollback();
			// Rollback undoes the uncommitted edit in the model.
			assertEquals("Ann", m.getValueAt(0, 1));

			m.setValueAt("Zed", 1, 1);
			m.removeRow(2);
			// Commit writes the edit Zed and deletes Cid, leaving Ann and Zed in the table.
			a.commit();
			ResultSet rs = s.executeQuery("select name from pat order by id");
			assertTrue(rs.next());
			assertEquals("Ann", rs.getString(1));
			assertTrue(rs.next());
			assertEquals("Zed", rs.getString(1));
			assertTrue(!rs.next());

			a.setImmediateUpdate(true); // the delete goes to the database at once, so rollback leaves it out
			m.removeRow(0);
			a.rollback();
			// Ann's row was deleted at once, so rollback cannot bring it back and only Zed is
			// left.
			assertEquals(1, m.getRowCount());
			assertEquals("Zed", m.getValueAt(0, 1));
		}
	}

	@Test
	void jdbcCommitKeepsDoublePrecisionAndTheRowsItCouldNotSave() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:commit")) {
			Statement s = c.createStatement();
			s.execute("create table lab (id int primary key, result float, unit varchar(4), dose decimal(30, 20))"); // FLOAT: a double in JDBC
			s.execute("insert into lab values (1, 0, 'mg', 0), (2, 0, 'mg', 0)");
			PVTableModel m = new PVTableModel();
			JPVJDBCAdaptor a = query(c, m, "select id, result, unit, dose from lab order by id");
			m.setValueAt(0.1, 0, 1);
			m.setValueAt(new BigDecimal("1.23456789012345678901"), 0, 3);
			m.setValueAt("mmol/L", 1, 2); // too long for the column
			// One bad row makes commit return false, but row 1 is still written: 0.1 as an exact
			// double and the decimal with all 20 places; only the refused row stays in the pending
			// changes.
			assertFalse(a.commit());
			assertEquals(1, m.getModVec().size());
			ResultSet rs = s.executeQuery("select result, dose from lab where id = 1");
			rs.next();
			assertEquals(0.1, rs.getDouble(1));
			// stripTrailingZeros lets the comparison ignore any scale the column adds, since
			// BigDecimal equality includes the scale.
			assertEquals(new BigDecimal("1.23456789012345678901"), rs.getBigDecimal(2).stripTrailingZeros());

			m.setValueAt("mmol", 1, 2);
			// Once the value fits, committing the row left pending succeeds.
			assertTrue(a.commit());
			rs = s.executeQuery("select unit from lab where id = 2");
			rs.next();
			assertEquals("mmol", rs.getString(1));
		}
	}

	@Test
	void jdbcCommitSavesTheOtherRowsWhenANewRowIsRefusedAndRollbackDropsIt() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:insert")) {
			Statement s = c.createStatement();
			s.execute("create table bed (id int primary key, ward varchar(8))"); // the empty insert lacks the key
			s.execute("insert into bed values (1, 'A')");
			PVTableModel m = new PVTableModel();
			JPVJDBCAdaptor a = query(c, m, "select id, ward from bed order by id");
			m.insertRow(1, new Vector());
			m.setValueAt(2, 1, 0);
			m.setValueAt("B", 1, 1);
			m.setValueAt("C", 0, 1);
			// The new row is refused, yet the edit to row 0 is written, as the query below shows,
			// and only the new row stays pending.
			assertFalse(a.commit());
			assertEquals(1, m.getModVec().size());
			ResultSet rs = s.executeQuery("select ward from bed");
			assertTrue(rs.next());
			assertEquals("C", rs.getString(1));
			assertFalse(rs.next());
			a.rollback();
			// Rollback removes the unsaved new row from the model.
			assertEquals(1, m.getRowCount());
		}
	}

	@Test
	void dataSetAndModelFollowEachOther() {
		// data types of the data set: 4 = int, 16 = string
		DataSet ds = new DataSet(new Column[] { new Column("id", 4), new Column("name", 16) });
		// Row i gets id i + 1 and name n + i, the name going in through a Variant.
		for (int i = 0; i < 2; i++) {
			DataRow r = new DataRow(ds);
			r.setInt(0, i + 1);
			Variant v = new Variant();
			v.setAsObject("n" + i, 16);
			r.setVariant(1, v);
			ds.addRow(r);
		}
		PVTableModel m = new PVTableModel();
		JPVJBuilderAdaptor a = new JPVJBuilderAdaptor();
		a.setDataModel(m);
		a.setDataSet(ds);
		// setDataSet fills the model from the data set at once, rows and column names both.
		assertEquals(2, m.getRowCount());
		assertEquals("name", m.getColumnName(1));
		assertEquals("n1", m.getValueAt(1, 1));

		m.setValueAt(Integer.valueOf(9), 0, 0); // model to data set
		Variant v = new Variant();
		ds.goToRow(0);
		ds.getVariant(0, v);
		// The edit is read back from row 0 of the data set through a Variant.
		assertEquals(9, v.getAsObject());

		ds.goToRow(1); // data set to model
		ds.setInt(0, 5);
		ds.post();
		// post sends the data set's change to the model, and an added data set row appears there
		// as a third row.
		assertEquals(5, m.getValueAt(1, 0));
		ds.addRow(new DataRow(ds));
		assertEquals(3, m.getRowCount());
	}
}
