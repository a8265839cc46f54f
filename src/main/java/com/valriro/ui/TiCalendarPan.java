/*
 * Swing month calendar panel for picking one day. A toolbar with year and month combo boxes and a
 * today button sits above a row of weekday headers and a 6x7 grid of 42 day buttons, and setButten
 * redraws the grid for the month a Calendar falls in. Two pieces of state are kept apart: calendar
 * with calendarYear/Month/Day is the chosen date, with the fields at -1 when none is chosen, while
 * selectYear/selectMonth is the month on show, so browsing never changes the choice. Clicks, combo
 * changes and the setDate/setStringDate setters all end in setButten, and with forROC the year
 * combo shows Gregorian years less 1911.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TiCalendarPan extends JPanel {

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton jButton31 = new JButton();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  Calendar calendar = Calendar.getInstance();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel2 = new JLabel();
  JComboBox year = new JComboBox();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JComboBox month = new JComboBox();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton2 = new JButton();
  /**
   * Day cells, filled in the constructor; index i sits at row i/7, column i%7, and column 0 is
   * Sunday.
   */
  JButton[] buttonArr = new JButton[42];
  Hashtable selectedMonths = new Hashtable();
  Vector selectedDates = new Vector();
  int wekFontSize = 10;
  void addSelect(){
    for(int m = 0;m < selectedDates.size();m++){
      selectedMonths.clear();
    }
  }

  /**
   * Chosen date as year, 0-based month and day; all -1 when nothing is chosen, which getStringDate
   * reports as an empty string.
   */
  int calendarYear, calendarMonth, calendarDay;
  int selectedButten;
  /**
   * Month on show, which may differ from the chosen one while browsing; selectIndex is the grid
   * cell last highlighted by setButten.
   */
  int selectYear, selectMonth,selectIndex = -1;
  /**
   * Set only at the end of the constructor, so the combo listeners ignore the events fired while
   * setYear and setMonth first fill the combos.
   */
  boolean isInit;
  /**
   * When true the year combo holds Gregorian years minus 1911, and every read of the combo adds
   * 1911 back.
   */
  boolean forROC = false;


  public TiCalendarPan() {
    this(null);
  }
  /**
   * Passing null leaves no date chosen and shows the current month; jbInit must run first because
   * it lays out the panels that the buttons and month items go into.
   */
  public TiCalendarPan(Calendar c) {
    try {
      jbInit();
    }catch(Exception ex) {
      ex.printStackTrace();
    }
    // One pass adds the 42 day buttons and, for i from 1 to 12, the month items "1" to "12", so
    // combo index k holds month k+1.
    for(int i = 0; i < 42; i++) {
      buttonArr[i] = new JButton();
      buttonArr[i].setMargin(new Insets(0, 0, 0, 0));
      buttonArr[i].addMouseListener(mAdp);
      jPanel1.add(buttonArr[i]);
      if(i > 0 && i < 13) month.addItem("" + i);
    }

    if(c != null) {
      calendar = c;
      calendarYear = calendar.get(Calendar.YEAR);
      calendarMonth = calendar.get(Calendar.MONTH);
      calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
      selectYear = calendarYear;
      selectMonth = calendarMonth;
      setYear(calendarYear);
      setMonth(calendarMonth);
      setButten(calendar);
    }else {
      // The calendar field keeps its initial instance here; only the -1 fields mark that nothing
      // is chosen, so setButten highlights no cell.
      Calendar today = Calendar.getInstance();
      calendarYear = -1;
      calendarMonth = -1;
      calendarDay = -1;
      selectYear = today.get(Calendar.YEAR);
      selectMonth = today.get(Calendar.MONTH);
      setYear(selectYear);
      setMonth(selectMonth);
      setButten(today);
    }
    isInit = true;
  }

  /**
   * Shared by all 42 day buttons. Disabled cells show days of the neighbouring months, so only
   * days of the month on show can be picked; the day comes from the button text and the year and
   * month from the combos.
   */
  MouseAdapter mAdp = new MouseAdapter() {
    public void mousePressed(MouseEvent e) {
      JButton source = (JButton) e.getSource();
      if(!source.isEnabled()) return;
      if(calendar == null) {
        calendar = Calendar.getInstance();
      }
      calendarYear = Integer.parseInt((String) year.getSelectedItem());
      // Turn the shown ROC year back into a Gregorian one.
      if(forROC) calendarYear += 1911;
      calendarMonth = Integer.parseInt((String) month.getSelectedItem()) - 1;
      calendarDay = Integer.parseInt(source.getText());
      selectYear = calendarYear;
      selectMonth = calendarMonth;
      // Hour, minute and second are zeroed here, unlike setDate(int,int,int), which keeps the time
      // of day already in calendar.
      calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0);
      setButten(calendar);
    }
  };

  /**
   * The north panel stacks the toolbar (era label, year combo, year label, month combo, month
   * label, today button) over the weekday header row, and the day grid fills the centre.
   */
  void jbInit() throws Exception {
    this.setBorder(BorderFactory.createEtchedBorder());
    this.setLayout(borderLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setPreferredSize(new Dimension(10, 42));
    jPanel2.setLayout(borderLayout2);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setRows(6);
    gridLayout1.setColumns(7);
    jPanel3.setLayout(gridLayout2);
    gridLayout2.setColumns(7);
    jLabel1.setText("jLabel1");
    jPanel4.setLayout(flowLayout1);
    jPanel4.setPreferredSize(new Dimension(1, 25));
    jPanel4.setToolTipText("");
    jLabel2.setPreferredSize(new Dimension(28, 19));
    jLabel2.setDisplayedMnemonic('0');
    jLabel2.setIconTextGap(0);
    jLabel2.setText("公元");
    jLabel3.setText("年");
    jLabel4.setPreferredSize(new Dimension(20, 19));
    jLabel4.setText("月");
    jButton2.setFont(new Font("Dialog", 0, 10));
    jButton2.setPreferredSize(new Dimension(28, 20));
    jButton2.setMargin(new Insets(0, 1, 0, 1));
    jButton2.setText("今日");
    // The today button picks the current date and time through setDate(Date).
    jButton2.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jButton2_mouseClicked(e);
      }
    });
    year.setFont(new Font("Dialog", 0, 12));
    year.setPreferredSize(new Dimension(50, 20));
    year.setEditable(true);
    // Both combos are editable, so typed text reaches these handlers as well as picks from the
    // list.
    year.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        year_actionPerformed(e);
      }
    });
    month.setFont(new Font("Dialog", 0, 12));
    month.setPreferredSize(new Dimension(40, 20));
    month.setEditable(true);
    month.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        month_actionPerformed(e);
      }
    });
    // 0 is FlowLayout.LEFT.
    flowLayout1.setAlignment(0);
    flowLayout1.setHgap(4);
    flowLayout1.setVgap(1);
    jLabel5.setFont(new Font("Dialog", 0, 10));
    jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.setText("日");
    jLabel6.setFont(new Font("Dialog", 0, 10));
    jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel6.setText("一");
    jLabel7.setFont(new Font("Dialog", 0, 10));
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText("二");
    jLabel8.setFont(new Font("Dialog", 0, 10));
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setText("三");
    jLabel9.setFont(new Font("Dialog", 0, 10));
    jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel9.setText("四");
    jLabel10.setFont(new Font("Dialog", 0, 10));
    jLabel10.setToolTipText("");
    jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel10.setText("五");
    jLabel11.setFont(new Font("Dialog", 0, 10));
    jLabel11.setToolTipText("");
    jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel11.setText("六");
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jPanel3, BorderLayout.SOUTH);
    // Headers run Sunday to Saturday, matching column j of the day grid.
    jPanel3.add(jLabel5, null);
    jPanel3.add(jLabel6, null);
    jPanel3.add(jLabel7, null);
    jPanel3.add(jLabel8, null);
    jPanel3.add(jLabel9, null);
    jPanel3.add(jLabel10, null);
    jPanel3.add(jLabel11, null);
    jPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabel2, null);
    jPanel4.add(year, null);
    jPanel4.add(jLabel3, null);
    jPanel4.add(month, null);
    jPanel4.add(jLabel4, null);
    jPanel4.add(jButton2, null);
  }

  /**
   * Redraws all 42 cells for the month containing cal; the day of cal only serves to find the
   * weekday of day 1. The highlight uses the day from the calendar field, not from cal, and
   * appears only when selectYear/selectMonth equal the chosen year and month.
   */
  void setButten(Calendar cal) {
    int yy = cal.get(Calendar.YEAR);
    int mm = cal.get(Calendar.MONTH) + 1;
    int dd = cal.get(Calendar.DAY_OF_MONTH);
    // dow runs from 0 for Sunday to 6 for Saturday, the same numbering as the grid columns.
    int dow = cal.get(Calendar.DAY_OF_WEEK) - 1;
    int wom = cal.get(Calendar.WEEK_OF_MONTH);
    int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    // number of leading cells before day 1 of the month
    int min = (dow - (dd % 7) + 1) % 7;
    int selectDay;
    if(calendar != null)
      selectDay = calendar.get(Calendar.DAY_OF_MONTH);
    else
      selectDay = -1;
    // Java's % can give a negative result, hence the shift. Example: dd = 6 on a Monday (dow 1)
    // gives (1 - 6 + 1) % 7 = -4, so min = 3: day 1 is a Wednesday and three cells come before it.
    if(min < 0) min = min + 7;
    for(int i = 0; i < 6; i++) { // 6列
      for(int j = 0; j < 7; j++) {
        Color fontColor;
        if(j == 0)
          fontColor = new Color(255, 0, 0); // red sunday color
        else
        if(j == 6)
          fontColor = new Color(0, 150, 0); // green saturday color
        else
          fontColor = new Color(0, 0, 0); // black weekday color
        Color defColor = new Color(212, 208, 200);// button default color
        // Cell number from 1 to 42; cell tempDay - 1 shows day tempDay - min, so with min = 3 the
        // fourth cell shows day 1.
        int tempDay = i * 7 + j + 1;
        if(tempDay > 0) {
          // Tested first so the chosen day gets the darker grey instead of the default background.
          if(calendarYear == selectYear && calendarMonth == selectMonth &&
             tempDay - min == selectDay) {
            buttonArr[tempDay - 1].setText("" + (tempDay - min));
            buttonArr[tempDay - 1].setEnabled(true);
            selectIndex = tempDay - 1;
            buttonArr[tempDay - 1].setBackground(new Color(150, 150, 150));
            buttonArr[tempDay - 1].setForeground(fontColor);
          }
          else if((tempDay > min) && (tempDay - min <= max)) {
            buttonArr[tempDay - 1].setText("" + (tempDay - min));
            buttonArr[tempDay - 1].setEnabled(true);
            buttonArr[tempDay - 1].setBackground(defColor);
            buttonArr[tempDay - 1].setForeground(fontColor);
          }
          else if(tempDay <= min) {
            Calendar c = Calendar.getInstance();
            c.set(yy, mm - 2, 1, 0, 0, 0);
            int preMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            buttonArr[tempDay - 1].setText("" + (preMax + (tempDay - min)));
            buttonArr[tempDay - 1].setEnabled(false);
            buttonArr[tempDay - 1].setBackground(defColor);
            buttonArr[tempDay - 1].setForeground(fontColor);
          }
          else if(tempDay - min > max) {
            buttonArr[tempDay - 1].setText("" + (tempDay - min - max));
            buttonArr[tempDay - 1].setEnabled(false);
            buttonArr[tempDay - 1].setBackground(defColor);
            buttonArr[tempDay - 1].setForeground(fontColor);
          }
        }
      }
    }
  }

  /**
   * Callers pass a Gregorian year. Refills the combo with the 21 years from yy-10 to yy+10, in ROC
   * numbering when forROC is set, and selects yy.
   */
  void setYear(int yy) {
    if(forROC) {
      yy -= 1911;
    }
    year.removeAllItems();
    for(int k = yy - 10; k <= yy + 10; k++) {
      String s = String.valueOf(k);
      year.addItem(s);
      if(k == yy)
        year.setSelectedItem(s);
    }
  }

  /**
   * mm is the 0-based month, which equals the combo index.
   */
  void setMonth(int mm) {
    month.setSelectedIndex(mm);
  }

  void jButton2_mouseClicked(MouseEvent e) {
    setDate(new Date());
  }

  /**
   * Shows the typed or picked year at the month on show and recentres the year list on it, leaving
   * the chosen date alone.
   */
  void year_actionPerformed(ActionEvent e) {
    if(year.getSelectedItem() == null) return;
    if(!isInit) return;
    Calendar c = Calendar.getInstance();
    int yy = Integer.parseInt((String) year.getSelectedItem());
    if(forROC) yy += 1911;
    c.set(yy, selectMonth, 1, 0, 0, 0);
    selectYear = yy;
    setYear(yy);
    setButten(c);
  }

  /**
   * Shows the picked month in selectYear without changing the chosen date.
   */
  void month_actionPerformed(ActionEvent e) {
    if(month.getSelectedItem() == null) return;
    if(!isInit) return;
    Calendar c = Calendar.getInstance();
    int mm = Integer.parseInt((String) month.getSelectedItem()) - 1;
    c.set(selectYear, mm, 1, 0, 0, 0);
    selectMonth = mm;
    setMonth(mm);
    setButten(c);
  }

  /**
   * Null after clear() or setDate(null).
   */
  public Date getDate() {
    return calendar == null ? null : calendar.getTime();
  }

  /**
   * mm is 1-based here, unlike the 0-based months used elsewhere, and calendar.set keeps the
   * existing time-of-day fields.
   */
  public void setDate(int yy, int mm, int dd) {
    if(calendar == null) {
      calendar = Calendar.getInstance();
    }
    calendar.set(yy, mm - 1, dd);
    calendarYear = yy;
    calendarMonth = mm - 1;
    calendarDay = dd;
    selectYear = calendarYear;
    selectMonth = calendarMonth;
    setYear(calendarYear);
    setMonth(calendarMonth);
    setButten(calendar);
  }

  /**
   * A null date clears the choice but keeps the current month on show; in that case the combos are
   * not touched.
   */
  public void setDate(Date date) {
    if(date != null) {
      if(calendar == null) {
        calendar = Calendar.getInstance();
      }
      calendar.setTime(date);
      calendarYear = calendar.get(Calendar.YEAR);
      calendarMonth = calendar.get(Calendar.MONTH);
      calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
      selectYear = calendarYear;
      selectMonth = calendarMonth;
      setYear(calendarYear);
      setMonth(calendarMonth);
      setButten(calendar);
    }
    else {
      calendar = null;
      calendarYear = -1;
      calendarMonth = -1;
      calendarDay = -1;
      swichTo(selectYear, selectMonth);
    }
  }

  /**
   * Formats the chosen date as yyyyMMdd, padding each part with zeros. Example: year 99, month
   * index 0 and day 5 give "0099" + "01" + "05" = "00990105". The year checks run in order, so
   * after one prefix is added the later ones no longer match.
   */
  public String getStringDate() {
    if(calendarYear == -1 ) return "";
    String year = String.valueOf(calendarYear);
    String month = String.valueOf(calendarMonth + 1);
    String day = String.valueOf(calendarDay);
    if((4 - year.length()) == 3)
      year = "000" + year;
    if((4 - year.length()) == 2)
      year = "00" + year;
    if((4 - year.length()) == 1)
      year = "0" + year;
    if((2 - month.length()) == 1)
      month = "0" + month;
    if((2 - day.length()) == 1)
      day = "0" + day;
    return year + month + day;
  }

  /**
   * Takes the yyyyMMdd form made by getStringDate. An eight-character string whose parts fail to
   * parse as numbers is ignored, the empty string clears the choice, and any other length does
   * nothing.
   */
  public void setStringDate(String date) {
    if(date.length() == 8) {
      try {
        Calendar c = Calendar.getInstance();
        int yy = Integer.parseInt(date.substring(0, 4));
        int mm = Integer.parseInt(date.substring(4, 6));
        int dd = Integer.parseInt(date.substring(6, 8));
        c.set(yy, mm - 1, dd, 0, 0, 0);
        setDate(c.getTime());
      }catch(NumberFormatException e) {}
    }
    if("".equals(date)) clear();
  }

  /**
   * Changes only the month on show; the chosen date and both combos stay as they are.
   */
  public void swichTo(int year, int month) {
    selectYear = year;
    selectMonth = month;
    Calendar c = Calendar.getInstance();
    c.set(selectYear, selectMonth, 1, 0, 0, 0);
    setButten(c);
  }

  public void yearDisable() {}

  public void monthDisable() {}

  public void clear() {
    setDate((Date)null);
  }

  public boolean isForROC() {
    return forROC;
  }

  /**
   * Works out the Gregorian year from the combo under the old mode, so it must read this.forROC
   * before overwriting it. It then relists the years in the new numbering and changes the era
   * label. Example: switching on while the combo shows 1950 lists 29 to 49 with 39 selected.
   */
  public void setForROC(boolean forROC) {
    int yy = Integer.parseInt((String) year.getSelectedItem());
    if(forROC) {
      jLabel2.setText("民国");
      if(this.forROC) yy += 1911;
    }
    else {
      jLabel2.setText("西元");
      if(this.forROC) yy += 1911;
    }
    this.forROC = forROC;
    selectYear = yy;
    setYear(yy);
  }
  /**
   * These are declared after the constructor, yet all field initializers run before the
   * constructor body, so jbInit can use them.
   */
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel11 = new JLabel();
}
