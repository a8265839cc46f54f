/*
 * Swing panel that draws one month as a 6-by-7 grid of day buttons under year and month combo
 * boxes, and lets the user toggle any number of days in that month. Selected days and holiday
 * labels are kept in two Hashtables keyed by the day-of-month string, and most changes end in
 * setButten, which repaints all 42 cells from those tables. The combo boxes hold the shown year
 * and month. Their handlers clear both tables, redraw day 1 of the new month and fire YEAR_CHANGE
 * or MONTH_CHANGE property events. When forROC is set, the year combo shows the Gregorian year
 * minus 1911, and every method that parses that combo adds 1911 back. Results come out as yyyyMMdd
 * strings built from the combos, or through the single-date pair setDate and getStringDate.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TiMultiCalPan extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JButton jButton31 = new JButton();
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Date the panel last moved to; setDate(null) sets it to null and several methods recreate it
     * on demand. When a Calendar is passed to the constructor, that very object is kept here and
     * later changed by calendar.set calls.
     */
    Calendar calendar = Calendar.getInstance();
    JButton jButton1 = new JButton();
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
    /**
     * One button per cell of a six-week, seven-day grid, indexed row*7 + column with column 0 as
     * Sunday; the constructor fills all 42.
     */
    dayButton[] buttonArr = new dayButton[42];
    /**
     * Selected days of the shown month, stored as day string to the same string, e.g. "7" -> "7";
     * cleared whenever the year or month combo fires.
     */
    Hashtable selectedDays = new Hashtable();
    /**
     * Day-of-month string to the label drawn under that day's number; the first label stored for a
     * day is kept.
     */
    Hashtable holidays = new Hashtable();

    Vector selectedDates = new Vector();

    int wekFontSize = 10;

    /**
     * Gregorian year, 0-based month and day of the date last set, clicked or parsed; all -1 when
     * no date is set, which getStringDate reports as an empty string.
     */
    int calendarYear;
    int calendarMonth;
    int calendarDay;
    int selectedButten;

    /**
     * Gregorian year and 0-based month the grid currently shows; month_actionPerformed builds its
     * date from selectYear.
     */
    int selectYear;
    int selectMonth;
    /**
     * Grid index of the last selected cell met while setButten scans the rows; it keeps its old
     * value when nothing is selected.
     */
    int selectIndex = -1;




    /**
     * Length of the shown month, refreshed by every setButten call; getAllDates emits exactly this
     * many entries.
     */
    int maxDayOfMonth;
    /**
     * False while the constructor runs, so combo handlers fired while the combos are filled only
     * clear the tables and skip the redraw and property events.
     */
    boolean isInit;
    /**
     * Day cell that remembers which day of the month it stands for. setDay is called only for
     * cells of the shown month, so leading and trailing cells keep whatever day they held before
     * and are disabled instead.
     */
    class dayButton extends JButton {

      int day = 0;

      void setDay(int dd) {
          this.day = dd;
      }

      int getDay() {
          return day;
      }

      public void setText(int inTxt){
        this.setText(String.valueOf(inTxt));
      }

      /**
       * Two-line HTML label: day number over the holiday text cut to its first 7 characters. Both
       * lines carry their own red font color.
       */
      public void setText(int inTxt, String subText){
        if (subText.length() > 7){
            subText = subText.substring(0,7);
        }
        this.setText("<html><center><font size=\"3\" color=\"#FF6666\">" + inTxt + "</font>" + "<br><font size=\"3\" color=\"#FF6666\">" + subText + "</font></center>" + "</html>");
      }

    }

    /**
     * When true, the year combo lists Gregorian year minus 1911, e.g. 2024 is shown as 113.
     */
    boolean forROC = false;

    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();

    /**
     * Returns the selected days as numbers in Hashtable enumeration order, which is not sorted; an
     * empty selection yields an empty array.
     */
    public int[] getSelectDays(){
        int[] selectDayArr = new int[this.selectedDays.size()];
        int i = 0;
        Enumeration em = this.selectedDays.elements();
        while(em.hasMoreElements()){
            selectDayArr[i] = Integer.parseInt(em.nextElement().toString());
            i++;
        }

        return selectDayArr;
    }


    /**
     * Builds one yyyyMMdd string per selected day from the year and month combos, e.g. year
     * "2024", month "5", day "7" gives "20240507". Order follows the Hashtable, not the calendar.
     */
    public String[] getSelectDates(){
        String[] selectDayArr = new String[this.selectedDays.size()];
        int i = 0;
        String yearI = (String) this.year.getSelectedItem();
        // The combo shows ROC years, so 113 becomes 2024 before formatting.
        if(this.forROC){
            yearI = String.valueOf(Integer.parseInt(yearI) + 1911);
        }
        String monthI = (String) this.month.getSelectedItem();
        String dayI = "";

        // Left-pads the year to four digits, e.g. "99" -> "0099"; years of four or more digits
        // pass unchanged.
        if((4 - yearI.length()) == 3 ){
            yearI = "000" + yearI;
        }else if((4 - yearI.length()) == 2 ){
            yearI = "00" + yearI;
        }else if((4 - yearI.length()) == 1 ){
            yearI = "0" + yearI;
        }

        // The month combo holds 1 to 12 unpadded, so single digits get one leading zero.
        if((2 - monthI.length()) == 1 ){
            monthI = "0" + monthI;
        }

        Enumeration em = this.selectedDays.elements();
        while(em.hasMoreElements()){
            dayI = em.nextElement().toString().trim();

            if((2 - dayI.length()) == 1 ){
                dayI = "0" + dayI;
            }

            selectDayArr[i] = yearI+monthI+dayI;
            i++;
        }
        return selectDayArr;
    }

    /**
     * Selects days from yyyyMMdd strings, using only characters 6 to 8. The year and month in each
     * string are ignored, and the day is applied to the month shown in the combos.
     */
    public void setSelectDates(Vector dates){

      if (calendar == null) {
          calendar = Calendar.getInstance();
      }

      // Reads the shown year and month so that the final calendar.set lands in the displayed
      // month.
      calendarYear = Integer.parseInt((String) this.year.getSelectedItem());

      if(this.forROC){
          calendarYear += 1911;
      }

      calendarMonth = Integer.parseInt((String) month.getSelectedItem()) - 1;

      try{
          String temp = "";
          for(int i = 0; i < dates.size(); i++){
              temp = dates.get(i).toString();
              // e.g. "20240507" gives 7. A string shorter than 8 characters or with a non-digit
              // day throws and is caught below, leaving the days parsed before it selected.
              calendarDay = Integer.parseInt(temp.substring(6,8));

              // Keys are stored without a leading zero through String.valueOf, so a repeated day
              // just replaces its own entry.
              if(!selectedDays.containsKey(temp.substring(6,8))){
                  selectedDays.put(String.valueOf(calendarDay),
                                   String.valueOf(calendarDay));
              }
          }
      }catch(Exception ex){
          ex.printStackTrace();
      }

      // Moves the calendar to the last parsed day (or the old calendarDay if the vector is empty)
      // and redraws the grid with the new selections.
      calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0);
      setButten(calendar);

    }

    /**
     * Returns a two-element Vector. Element 0 holds a yyyyMMdd string for every day of the shown
     * month, and element 1 holds a parallel "Y"/"N" flag telling whether that day is selected.
     */
    public Vector getAllDates(){

        Vector allDaySet = new Vector();
        Vector dayText = new Vector();
        Vector dayFlag = new Vector();

        int i = 0;
        String yearI = (String) this.year.getSelectedItem();
        if(this.forROC){
            yearI = String.valueOf(Integer.parseInt(yearI) + 1911);
        }
        String monthI = (String) this.month.getSelectedItem();
        String dayI = "";

        if((4 - yearI.length()) == 3 ){
            yearI = "000" + yearI;
        }else if((4 - yearI.length()) == 2 ){
            yearI = "00" + yearI;
        }else if((4 - yearI.length()) == 1 ){
            yearI = "0" + yearI;
        }

        if((2 - monthI.length()) == 1 ){
            monthI = "0" + monthI;
        }

        // maxDayOfMonth comes from the last setButten call, e.g. 29 for February 2024, giving
        // entries for days 1 to 29.
        for(i = 0; i < this.maxDayOfMonth; i++){
            dayI = String.valueOf(i + 1);

            if((2 - dayI.length()) == 1 ){
                dayI = "0" + dayI;
            }

            dayText.add(yearI+monthI+dayI);

            if(this.selectedDays.containsKey(String.valueOf(i + 1))){
                dayFlag.add("Y");
            }else{
                dayFlag.add("N");
            }
        }

        allDaySet.add(dayText);
        allDaySet.add(dayFlag);

        return allDaySet;
    }

    /**
     * Adds a holiday label for one day of the shown month, keeping any label already stored for
     * that day, then redraws from day 1 of that month.
     */
    public void setHolidays(int day, String subTxt){
      if (!holidays.containsKey(String.valueOf(day))) {
          holidays.put(String.valueOf(day), subTxt);
      }

      if (calendar == null) {
          calendar = Calendar.getInstance();
      }

      calendarYear = Integer.parseInt((String) this.year.getSelectedItem());

      if(this.forROC){
          calendarYear += 1911;
      }

      calendarMonth = Integer.parseInt((String) month.getSelectedItem()) - 1;
      calendarDay = 1;

      calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0);

      setButten(calendar);
    }

    /**
     * Expects days.get(0) to be a Vector of yyyyMMdd strings and days.get(1) a parallel Vector of
     * labels. Only the day part of each string is used, applied to the shown month.
     */
    public void setHolidays(Vector days){
      Vector day = (Vector)days.get(0);
      Vector subTxt = (Vector)days.get(1);

      if (calendar == null) {
          calendar = Calendar.getInstance();
      }

      calendarYear = Integer.parseInt((String) this.year.getSelectedItem());

      if(this.forROC){
          calendarYear += 1911;
      }

      calendarMonth = Integer.parseInt((String) month.getSelectedItem()) - 1;

      calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0);

      String temp = "";
      for(int i = 0; i < day.size(); i++){
          temp = day.get(i).toString();
          // Parse errors are not caught here, so a bad or short string throws out of the method
          // before the redraw, with earlier entries already stored.
          calendarDay = Integer.parseInt(temp.substring(6,8));

          // Converting through int makes "07" and "7" the same key; an existing label wins.
          if(!holidays.containsKey(String.valueOf(calendarDay))){
              holidays.put(String.valueOf(calendarDay),
                           subTxt.get(i).toString());
          }
      }

      // The calendar ends on the last holiday's day, so a later getStringDate reports that day.
      calendar.set(calendarYear, calendarMonth, calendarDay, 0, 0, 0);

      setButten(calendar);

    }

    /**
     * Registered on every day button. Only enabled buttons (the days of the shown month) react,
     * because disabled buttons still receive mouse presses.
     */
    MouseAdapter mAdp = new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
              dayButton source = (dayButton) (e.getSource());

              if (source.isEnabled()) {
                  if (calendar == null) {
                      calendar = Calendar.getInstance();
                  }

                  calendarYear = Integer.parseInt((String) year.getSelectedItem());

                  if(forROC){
                      calendarYear += 1911;
                  }

                  calendarMonth = Integer.parseInt((String) month.getSelectedItem()) - 1;
                  calendarDay = source.getDay();

                  // Toggle: pressing day 12 twice leaves it unselected.
                  if (selectedDays.containsKey(String.valueOf(calendarDay))) {
                      selectedDays.remove(String.valueOf(calendarDay));
                  }else{
                      selectedDays.put(String.valueOf(calendarDay),
                                    String.valueOf(calendarDay));
                  }

                  // The click also records the day as calendarYear/Month/Day, so getStringDate
                  // returns the last clicked day even if that click deselected it.
                  selectYear = calendarYear;
                  selectMonth = calendarMonth;

                  calendar.set(calendarYear, calendarMonth, calendarDay, 0,
                               0, 0);

                  setButten(calendar);

              }

          }
    };

    /**
     * No initial date: the grid opens on the current month with nothing selected, and
     * getStringDate returns an empty string.
     */
    public TiMultiCalPan() {
      this(null);
    }

    /**
     * Uses the given Calendar object itself as the current date and shows its month; its day is
     * not added to the selection.
     */
    public TiMultiCalPan(Calendar c) {

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Every button shares the single listener mAdp. The same loop fills the month combo with
        // "1" to "12" at loop indices 1 to 12.
        for (int i = 0; i < 42; i++) {
            buttonArr[i] = new dayButton();
            buttonArr[i].setMargin(new Insets(0, 0, 0, 0));
            buttonArr[i].addMouseListener(mAdp);
            jPanel1.add(buttonArr[i]);

            if (i > 0 && i < 13) {
                month.addItem(String.valueOf(i));
            }
        }

        if (c != null) {

            calendar = c;
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DATE);

            selectYear = calendarYear;
            selectMonth = calendarMonth;

            setYear(calendarYear);
            setMonth(calendarMonth);
            setButten(calendar);

        } else {
            // Today is used only to pick the month to show; calendarYear, calendarMonth and
            // calendarDay stay -1.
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

        // Set last, so any combo events raised by setYear and setMonth above only clear the
        // tables.
        isInit = true;

    }

    /**
     * Builds the layout. The north strip holds the year/month row and a seven-column weekday
     * header, and the 6-by-7 day grid sits in the center.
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
        jButton1.setText("jButton1");
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setColumns(7);
        jLabel1.setText("jLabel1");
        jPanel4.setLayout(flowLayout1);
        jPanel4.setPreferredSize(new Dimension(1, 25));
        jPanel4.setToolTipText("");
        jLabel2.setPreferredSize(new Dimension(28, 19));
        jLabel2.setDisplayedMnemonic('0');
        jLabel2.setIconTextGap(0);
        jLabel2.setText("西元");
        jLabel3.setText("年");
        jLabel4.setPreferredSize(new Dimension(20, 19));
        jLabel4.setText("月");
        year.setFont(new java.awt.Font("Dialog", 0, 12));
        year.setPreferredSize(new Dimension(50, 20));
        // Both combos are editable, so typed text reaches Integer.parseInt in the handlers, and a
        // non-number throws NumberFormatException there.
        year.setEditable(true);
        year.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                year_actionPerformed(e);
            }
        });
        month.setFont(new java.awt.Font("Dialog", 0, 12));
        month.setPreferredSize(new Dimension(40, 20));
        month.setEditable(true);
        month.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                month_actionPerformed(e);
            }
        });
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(1);
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        // The header starts on Sunday to match setButten, which treats column 0 as Sunday and
        // column 6 as Saturday.
        jLabel5.setText("日");
        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("一");
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("二");
        jLabel8.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("叁");
        jLabel9.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("四");
        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel10.setToolTipText("");
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("五");
        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setToolTipText("");
        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("六");
        this.add(jPanel1, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jPanel3, BorderLayout.SOUTH);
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
    }

    /**
     * Redraws all 42 cells for the month that cal falls in. Only cal's year, month, day and
     * weekday are read; selection and holiday marks come from the two tables.
     */
    void setButten(Calendar cal) {
        int yy = cal.get(Calendar.YEAR);
        int mm = cal.get(Calendar.MONTH) + 1; //since January is 0
        int dd = cal.get(Calendar.DATE);
        // Calendar numbers Sunday as 1, so dow runs from 0 (Sunday) to 6 (Saturday), matching the
        // grid columns.
        int dow = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int woy = cal.get(Calendar.WEEK_OF_YEAR);

        int max_dow = cal.getActualMaximum(Calendar.DATE);
        maxDayOfMonth = max_dow;

        // Column of the 1st of the month, which is also the count of leading previous-month cells.
        // For day 10 on a Friday (dow 5): (5 - 3 + 1) % 7 = 3, so the 1st is a Wednesday.
        int min_dow = (dow - dd % 7 + 1) % 7;

        int selectDay = (calendar != null) ? calendar.get(Calendar.DAY_OF_MONTH) : -1;

        // Java's % keeps the sign of the dividend, so a negative result is shifted into 0 to 6,
        // e.g. -2 becomes 5.
        if (min_dow < 0) {
            min_dow += 7;
        }

        for (int i = 0; i < 6; i++) {

            for (int j = 0; j < 7; j++) {
                // tempDay is the 1-based cell number; tempDay - min_dow is the day of the month
                // the cell shows, which is 1 at cell min_dow + 1.
                int tempDay = i * 7 + j + 1;

                Color fontColor;

                // Sunday column in red, Saturday column in green, the others black.
                if(j == 0){
                    fontColor = new Color(255, 100, 100);
                }else if(j == 6){
                    fontColor = new Color(50, 200, 50);
                }else{
                    fontColor = new Color(0,0,0);
                }

                Color defColor = new Color(212, 208, 200);

                if (tempDay > 0) {
                    // Selected days are checked first and drawn on a gray background; the last one
                    // reached sets selectIndex.
                    if (selectedDays.containsKey(String.valueOf(tempDay - min_dow))) {
                        if(holidays.containsKey(String.valueOf(tempDay - min_dow))){
                            buttonArr[tempDay - 1].setText(tempDay - min_dow, holidays.get(String.valueOf(tempDay - min_dow)).toString());
                        }else{
                            buttonArr[tempDay - 1].setText(tempDay - min_dow);
                        }

                        buttonArr[tempDay - 1].setDay(tempDay - min_dow);
                        buttonArr[tempDay - 1].setEnabled(true);
                        selectIndex = tempDay - 1;
                        buttonArr[tempDay - 1].setBackground(new Color(128, 128, 128));
                        buttonArr[tempDay - 1].setForeground(fontColor);
                    } else if (tempDay > min_dow && !(tempDay - min_dow > max_dow)) {
                        if (holidays.containsKey(String.valueOf(tempDay - min_dow))) {
                            buttonArr[tempDay - 1].setText(tempDay - min_dow,
                                holidays.get(String.valueOf(tempDay - min_dow)).
                                                           toString());
                        } else {
                            buttonArr[tempDay - 1].setText(tempDay - min_dow);
                        }


                        buttonArr[tempDay - 1].setDay(tempDay - min_dow);
                        buttonArr[tempDay - 1].setEnabled(true);
                        buttonArr[tempDay - 1].setBackground(defColor);
                        buttonArr[tempDay - 1].setForeground(fontColor);
                    } else if (tempDay <= min_dow) {
                      Calendar c = Calendar.getInstance();
                      // mm - 2 is the previous month's 0-based index. For January it is -1, which
                      // the lenient Calendar rolls back to December of the year before.
                      c.set(yy, mm - 2, 1, 0, 0, 0);
                      int preMax = c.getActualMaximum(Calendar.DATE);
                      buttonArr[tempDay - 1].setText(String.valueOf(preMax + (tempDay - min_dow)));
                      buttonArr[tempDay - 1].setEnabled(false);
                      buttonArr[tempDay - 1].setBackground(defColor);
                      buttonArr[tempDay - 1].setForeground(fontColor);
                    } else if (tempDay - min_dow > max_dow) {
                        buttonArr[tempDay - 1].setText(String.valueOf(tempDay -min_dow - max_dow));
                        buttonArr[tempDay - 1].setEnabled(false);
                        buttonArr[tempDay - 1].setBackground(defColor);
                        buttonArr[tempDay - 1].setForeground(fontColor);
                    }
                }

            }

        }

    }

    /**
     * Refills the year combo with 21 years centered on yy and selects yy, e.g. 2024 gives 2014 to
     * 2034. yy is Gregorian and is turned into the ROC number first when forROC is set.
     */
    void setYear(int yy) {
        if (forROC) {
            yy -= 1911;
        }

        year.removeAllItems();

        for (int k = yy - 10; k <= yy + 10; k++) {
            String s = String.valueOf(k);
            year.addItem(s);
            if (k == yy) {
                year.setSelectedItem(s);
            }
        }
    }

  /**
   * mm is 0-based, matching the combo index where index 0 holds "1".
   */
  void setMonth(int mm){
    month.setSelectedIndex(mm);
}
    /**
     * Jumps to the current date through setDate, which also selects today.
     */
    void jButton2_mouseClicked(MouseEvent e) {
        this.setDate(new Date());
    }

    /**
     * Any selection in the year combo drops all selected days and holiday labels, even before
     * isInit is set.
     */
    void year_actionPerformed(ActionEvent e) {
        selectedDays.clear();
        holidays.clear();

        int oldYear = this.selectYear;

        // Skips while the combo has no selection, as when setYear has just emptied it.
        if(this.year.getSelectedItem() != null && isInit){
          Calendar c = Calendar.getInstance();
          int yy = Integer.parseInt((String) this.year.getSelectedItem());

          if(this.forROC){
              yy += 1911;
          }

          // Shows day 1 of the stored month in the new year.
          c.set(yy, this.selectMonth, 1, 0, 0, 0);

          this.selectYear = yy;

          // Re-centers the 21-year list on the chosen year.
          this.setYear(yy);
          this.setButten(c);
          // Old and new values are Gregorian years; firePropertyChange sends nothing when they are
          // equal.
          this.firePropertyChange("YEAR_CHANGE", oldYear, this.selectYear);
        }
    }

    /**
     * Month counterpart of the year handler: clears both tables, shows day 1 of the picked month
     * in selectYear, and reports 0-based months in MONTH_CHANGE.
     */
    void month_actionPerformed(ActionEvent e) {
        selectedDays.clear();
        holidays.clear();

        int oldMonth = this.selectMonth;

        if(this.month.getSelectedItem() != null && isInit){
          Calendar c = Calendar.getInstance();
          int mm = Integer.parseInt((String) this.month.getSelectedItem()) -
                     1;

          c.set(this.selectYear, mm, 1, 0, 0, 0);

          this.selectMonth = mm;

          this.setMonth(mm);
          this.setButten(c);
          this.firePropertyChange("MONTH_CHANGE", oldMonth, this.selectMonth);
        }
    }

    public int getSelectMonth(){
        return this.selectMonth;
    }

    public int getSelectYear(){
        return this.selectYear;
    }


    /**
     * Null after setDate(null) or clear().
     */
    public Date getDate() {
        return calendar == null ? null : calendar.getTime();
    }

    /**
     * Makes date the single selected day and shows its month. null instead forgets the current
     * date and keeps the shown month with no days selected; holiday labels are kept.
     */
    public void setDate(Date date) {
        selectedDays.clear();
        if (date != null) {

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            calendar.setTime(date);

            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DATE);

            // selectYear and selectMonth are set before the combos change, so a month handler run
            // by setMonth builds its grid in the new year.
            selectYear = calendarYear;
            selectMonth = calendarMonth;

            setYear(calendarYear);
            setMonth(calendarMonth);

            // Recorded after setYear and setMonth because their combo updates can run the handlers
            // that clear selectedDays.
            selectedDays.put(String.valueOf(calendarDay),
                             String.valueOf(calendarDay));

            setButten(calendar);

        } else {
            calendar = null;
            calendarYear = -1;
            calendarMonth = -1;
            calendarDay = -1;

            // Redraws the month still shown, now without selection marks.
            swichTo(selectYear, selectMonth);
        }
    }

    /**
     * Formats calendarYear/Month/Day as yyyyMMdd, e.g. 2024, month 0, day 5 gives "20240105";
     * returns "" when no date is set.
     */
    public String getStringDate(){
        if(this.calendarYear == -1){
          return "";
        }

        String year = String.valueOf(this.calendarYear);
        String month = String.valueOf(this.calendarMonth+1);
        String day = String.valueOf(this.calendarDay);

        if((4 - year.length()) == 3 ){
            year = "000" + year;
        }else if((4 - year.length()) == 2 ){
            year = "00" + year;
        }else if((4 - year.length()) == 1 ){
            year = "0" + year;
        }

        if((2 - month.length()) == 1 ){
            month = "0" + month;
        }

        if((2 - day.length()) == 1 ){
            day = "0" + day;
        }

        return year + month + day;

    }

    /**
     * Accepts an 8-character yyyyMMdd string, or "" which clears. Other lengths are ignored, and
     * null throws NullPointerException from length().
     */
    public void setStringDate(String date){
      if(date.length() == 8){
          try{
              // The calendar field is replaced before parsing, so a non-numeric string, whose
              // exception is swallowed, leaves it at the current time without a redraw.
              this.calendar = Calendar.getInstance();
              int yy = Integer.parseInt(date.substring(0,4));
              int mm = Integer.parseInt(date.substring(4,6));
              int dd = Integer.parseInt(date.substring(6,8));
              // Calendar is lenient by default, so out-of-range parts roll over, e.g. "20240230"
              // becomes 1 March 2024.
              this.calendar.set(yy, mm-1, dd, 0, 0, 0);
              this.setDate(this.calendar.getTime());
          }catch(NumberFormatException npe){
          }
      }
      if("".equals(date))
      this.clear();

    }

    /**
     * Shows day 1 of the given Gregorian year and 0-based month without touching the combos, the
     * selected days or the current date.
     */
    public void swichTo(int year, int month) {
      this.selectYear = year;
      this.selectMonth = month;
        Calendar c = Calendar.getInstance();
        c.set(this.selectYear, this.selectMonth, 1, 0, 0, 0);
        setButten(c);
    }

    /**
     * Unlike setDate(null), this also drops holiday labels.
     */
    public void clear(){
        selectedDays.clear();
        holidays.clear();

        this.setDate(null);
    }

    public int getMaxDayOfMonth() {
      return maxDayOfMonth;
    }

    public boolean isForROC() {
        return forROC;
    }

    /**
     * Switches the year combo between Gregorian and ROC numbering while keeping the same year.
     * Showing 113 under ROC and switching off gives 2024, listed as 2014 to 2034; switching on
     * from 2024 lists 103 to 123.
     */
    public void setForROC(boolean forROC) {
        // yy is in the numbering currently shown, so it is turned Gregorian whenever the old flag
        // is ROC, whichever way the switch goes.
        int yy = Integer.parseInt((String) this.year.getSelectedItem());

        if(forROC){
            this.jLabel2.setText("民国");
            if(this.forROC){
                yy += 1911;
            }
        }else{
            this.jLabel2.setText("西元");
            if(this.forROC){
                yy += 1911;
            }
        }

        // The flag must change before setYear, which uses it to pick the numbering for the new
        // list.
        this.forROC = forROC;

        this.selectYear = yy;

        this.setYear(yy);


    }

}
