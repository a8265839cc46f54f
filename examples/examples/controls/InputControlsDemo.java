/*
 * Builds one window of four tabs of sample controls with preset values, plus a shared status label
 * under the tabs that buttons and control events write into. The static grid is filled as a side
 * effect of row, which fields calls once per control, so fields must run once before the grid is
 * placed. Each listener reads its controls only when it fires, so the status line shows what has
 * been typed or picked by then.
 */
package examples.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.valriro.ui.TiCalendarPan;
import com.valriro.ui.TiCheckBox;
import com.valriro.ui.TiColor;
import com.valriro.ui.TiDate;
import com.valriro.ui.TiDatePlus;
import com.valriro.ui.TiEdit;
import com.valriro.ui.TiImage;
import com.valriro.ui.TiJTree;
import com.valriro.ui.TiList;
import com.valriro.ui.TiMask;
import com.valriro.ui.TiMonth;
import com.valriro.ui.TiMultiCalPan;
import com.valriro.ui.TiRadioButton;
import com.valriro.ui.TiStrcomp;
import com.valriro.ui.TiTime;
import com.valriro.ui.TiToolBar;

import pv.jfcx.JPV2Calendar;
import pv.jfcx.JPVDateLong;
import pv.jfcx.JPVDateLongPlus;
import pv.jfcx.JPVRoundButton;
import pv.jfcx.JPVScrollBar;

/**
 * The input controls that no screen of the program uses, filled with data so each can be tried by
 * hand. "Show values" writes what each field gives back into the line at the bottom.
 */
public class InputControlsDemo {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(InputControlsDemo::show);
	}

	/**
	 * Every tab's listeners overwrite this one label, so only the latest event stays visible; the
	 * single space gives it a line of height before any text arrives.
	 */
	static JLabel status = new JLabel(" ");

	static void show() {
		JTabbedPane tabs = new JTabbedPane();
		tabs.add("Fields", fields());
		tabs.add("Calendars", calendars());
		tabs.add("Lists and trees", lists());
		tabs.add("Revisions", revisions());
		JFrame f = new JFrame("Input controls");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(tabs);
		f.getContentPane().add(status, BorderLayout.SOUTH);
		f.setSize(900, 620);
		f.setVisible(true);
	}

	/**
	 * Zero rows means any number of rows in two columns: row adds a label and then its control, so
	 * each pair fills one line, with 6-pixel gaps across and 4 down.
	 */
	static JPanel grid = new JPanel(new GridLayout(0, 2, 6, 4));

	/**
	 * Returns the control with its own type, so a caller can keep configuring it, as in TiMask id
	 * = row(..., new TiMask()); GridLayout still gives every cell the same size, taken from the
	 * largest preferred size.
	 */
	static <T extends JComponent> T row(String label, T c) {
		grid.add(new JLabel(label));
		c.setPreferredSize(new Dimension(200, 24));
		grid.add(c);
		return c;
	}

	static JComponent fields() {
		// Each TiMask gets its own data-check code; Show values later reads IsCheckCorrect to
		// print ok or wrong for whatever was typed.
		TiMask id = row("TiMask, ID check (A123456789 is good)", new TiMask());
		id.setDataCheck(1);
		TiMask tax = row("TiMask, tax number (04595257 is good)", new TiMask());
		tax.setDataCheck(2);
		TiMask card = row("TiMask, card number (4111111111111111 is good)", new TiMask());
		card.setDataCheck(3);
		TiEdit edit = row("TiEdit, at most 10 bytes", new TiEdit());
		edit.setMaxLength(10);
		// The value is set as a Gregorian yyyyMMdd string while the field is in ROC mode; 2024 is
		// ROC year 113 (2024 − 1911), so the label's 113/1/5 is the same day.
		TiDate date = row("TiDate, ROC year (typed as 113/1/5)", new TiDate());
		date.setToROCDate(true);
		date.setValueString("20240105");
		TiDatePlus datePlus = row("TiDatePlus (button at the right: calendar)", new TiDatePlus());
		datePlus.setValueString("20240229");
		TiTime time = row("TiTime", new TiTime());
		time.setTimeString("083000");
		TiMonth month = row("TiMonth", new TiMonth());
		month.setValueString("202405");
		// Months are zero-based, so set(2024, 0, 5) is 5 January 2024; the time of day stays that
		// of now, and both JPV date controls get this same Date.
		Calendar c = Calendar.getInstance();
		c.set(2024, 0, 5);
		row("JPVDateLong", new JPVDateLong(c.getTime()));
		row("JPVDateLongPlus", new JPVDateLongPlus(c.getTime()));
		TiColor color = row("TiColor (click: chooser)", new TiColor());
		color.setRGB("3C8DBC");
		TiImage image = row("TiImage", new TiImage());
		image.setImageName("LAB.gif");
		TiCheckBox check = row("TiCheckBox", new TiCheckBox());
		check.setValue("Y");
		TiRadioButton radio = row("TiRadioButton", new TiRadioButton());
		JPVRoundButton round = row("JPVRoundButton (shape 6: ellipse)", new JPVRoundButton());
		round.setText("Round");
		round.setShape(6);
		round.setBackground(new Color(120, 170, 220));
		round.addActionListener(e -> status.setText("JPVRoundButton pressed"));
		JPVScrollBar bar = row("JPVScrollBar", new JPVScrollBar());
		bar.setOrientation(JPVScrollBar.HORIZONTAL);
		bar.addAdjustmentListener(e -> status.setText("JPVScrollBar at " + e.getValue()));
		// The lambda reads each field at click time, so it reports current input; the JPV date,
		// button and scroll bar controls have no part in it.
		JButton show = new JButton("Show values");
		show.addActionListener(e -> status.setText("ID " + id.getText() + (id.IsCheckCorrect ? " ok" : " wrong")
				+ " | tax " + tax.getText() + (tax.IsCheckCorrect ? " ok" : " wrong") + " | card " + card.getText()
				+ (card.IsCheckCorrect ? " ok" : " wrong") + " | edit " + edit.getValue() + " | date " + date.getValueString()
				+ " | date+ " + datePlus.getValueString() + " | time " + time.getTimeString() + " | month "
				+ month.getValueString() + " | colour " + color.getRGB() + " | image " + image.getImageName() + " | check "
				+ check.getValue() + " | radio " + radio.getValue()));
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JScrollPane(grid));
		p.add(show, BorderLayout.SOUTH);
		return p;
	}

	static JComponent calendars() {
		TiCalendarPan single = new TiCalendarPan();
		TiMultiCalPan multi = new TiMultiCalPan();
		multi.setHolidays(1, "New Year");
		multi.setHolidays(10, "Clinic off");
		JButton days = new JButton("Selected days");
		// The selected dates are joined with commas, so several picked days show as one list.
		days.addActionListener(e -> status.setText("TiCalendarPan " + single.getStringDate() + " | TiMultiCalPan "
				+ String.join(",", multi.getSelectDates())));
		JPV2Calendar cal = new JPV2Calendar();
		// Two entries fall on today and one, after adding two days, later; the add rolls over
		// month ends, e.g. 30 January becomes 1 February.
		Calendar c = Calendar.getInstance();
		cal.addItem(c.getTime(), "Ward round");
		cal.addItem(c.getTime(), "Case conference");
		c.add(Calendar.DATE, 2);
		cal.addItem(c.getTime(), "Family meeting");
		cal.addActionListener(e -> status.setText("JPV2Calendar: id " + e.getID() + ", " + e.getActionCommand()));
		JPanel left = new JPanel(new GridLayout(2, 1));
		left.add(single);
		left.add(multi);
		JPanel p = new JPanel(new BorderLayout());
		p.add(left, BorderLayout.WEST);
		p.add(cal);
		p.add(days, BorderLayout.SOUTH);
		return p;
	}

	static JComponent lists() {
		TiList list = new TiList();
		list.setSort(1);
		list.setValue(new Object[] { "Wang", "Chen", "Lin", "Huang", "Chang" });
		TiJTree tree = new TiJTree("Hospital");
		// The first argument is the path of parent labels, then the shown label and its value;
		// both 3A and 3B go under Psychiatry.
		tree.insertTreeNode(new String[] { "Psychiatry" }, "Ward 3A", "3A");
		tree.insertTreeNode(new String[] { "Psychiatry" }, "Ward 3B", "3B");
		tree.insertTreeNode(new String[] { "Surgery" }, "Ward 5", "5");
		// The listener sits on the inner tree from getTree but reads the wrapper's getName and
		// getValue for each selection.
		tree.getTree().addTreeSelectionListener(e -> status.setText("TiJTree: " + tree.getName() + " = " + tree.getValue()));
		TiToolBar bar = new TiToolBar();
		bar.setPreferredSize(new Dimension(900, 40));
		for (String s : new String[] { "New", "Open", "Save" }) {
			JButton b = new JButton(s);
			b.setSize(80, 28);
			bar.add(b, null);
		}
		bar.setAlign(2);
		JPanel p = new JPanel(new GridLayout(1, 2));
		p.add(new JScrollPane(list));
		p.add(tree);
		JPanel q = new JPanel(new BorderLayout());
		q.add(bar, BorderLayout.NORTH);
		q.add(p);
		return q;
	}

	/**
	 * Save writes the string that getCompStr("Y") returns, passed through getNoDelStr, into the
	 * status line.
	 */
	static JComponent revisions() {
		TiStrcomp text = new TiStrcomp();
		text.setOptDate("20240105");
		text.setAppend("Admission note: the patient slept well.");
		text.setCompFlg("Y");
		JButton save = new JButton("Save (marks the revision)");
		save.addActionListener(e -> status.setText("Saved text: " + text.getNoDelStr(text.getCompStr("Y"))));
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel("Type or delete: changes show in colour, old text stays marked."), BorderLayout.NORTH);
		p.add(new JScrollPane(text));
		p.add(save, BorderLayout.SOUTH);
		return p;
	}
}
