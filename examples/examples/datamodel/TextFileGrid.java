package examples.datamodel;

import java.io.File;
import java.nio.file.Files;
import java.sql.Types;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pv.jfcx.JPVTableView;
import pv.jfcx.PVTableModel;
import pv.jfcx.datamodel.JPVTextFileAdaptor;

/**
 * Reads a tab-delimited text file (a header line, then id, name, visits, fee) into the model of
 * a grid and shows it: numbers and currency are formatted by the column types, a click on a
 * header sorts, DEL deletes the selected rows. Without an argument a small sample file is written
 * to the temporary directory first.
 */
public class TextFileGrid {
	public static void main(String[] args) throws Exception {
		File f;
		if (args.length > 0)
			f = new File(args[0]);
		else {
			f = File.createTempFile("ward", ".txt");
			f.deleteOnExit();
			Files.writeString(f.toPath(), "id\tname\tvisits\tfee\n3\tChen\t4\t120.5\n1\tLin\t12\t80\n2\tWang\t7\t300\n");
		}
		JPVTableView grid = new JPVTableView();
		PVTableModel model = (PVTableModel) grid.getModel();
		JPVTextFileAdaptor adaptor = new JPVTextFileAdaptor();
		adaptor.setDataModel(model);
		adaptor.setNumCols(4);
		adaptor.setColumnType(0, Types.INTEGER);
		adaptor.setColumnType(2, Types.INTEGER);
		adaptor.setColumnType(3, Types.DOUBLE);
		adaptor.setHeaderRow(0);
		if (!adaptor.readFromFile(f.getPath()))
			throw new IllegalArgumentException("cannot read " + f);
		System.out.println(model.getRowCount() + " rows read from " + f);
		SwingUtilities.invokeLater(() -> {
			grid.setColumnType(2, 8, null); // number
			grid.setColumnType(3, 15, null); // currency
			grid.setEnableSortData(true);
			grid.setEnableDeleteKey(true);
			JFrame frame = new JFrame("Text file in a grid");
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.add(grid);
			frame.setSize(420, 200);
			frame.setVisible(true);
		});
	}
}
