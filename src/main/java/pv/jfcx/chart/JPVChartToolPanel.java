/*
 * Edits a JPVChart's settings through check boxes, two numeric text fields, JPVColor buttons and
 * two radio-button groups for the row and column color methods. setChart copies the chart's
 * current values into every widget and only then registers this panel as their listener; from then
 * on action and focus events all go to action, which writes the source widget's value back into
 * the chart. fixRow and fixCol both store a color method and keep the matching radio group to a
 * single selection. paint draws a small preview of the chart's cell colors.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pv.jfcx.JPVColor;

//---------------------------------------------------------------------------
// JPVChartToolPanel
public class JPVChartToolPanel extends Panel implements ActionListener, FocusListener {

  /**
   * Chart being edited; null until setChart, and every listener is attached only there, so action
   * and fixRow/fixCol run with it set.
   */
  JPVChart m_chart;

  JCheckBox m_rowCentric = new JCheckBox();
  JCheckBox m_sortWithModel = new JCheckBox();
  JCheckBox m_includeInsertedRows = new JCheckBox();
  JCheckBox m_useGridLines = new JCheckBox();
  JCheckBox m_gridLinesInForeground = new JCheckBox();
  JCheckBox m_drawOutlines = new JCheckBox();
  JCheckBox m_intervalAutoAdjust = new JCheckBox();
  JCheckBox m_useIntervalLabels = new JCheckBox();
  JTextField m_interval = new JTextField();
  JTextField m_round = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JPVColor m_selectedColor = new JPVColor();
  JPVColor m_backgroundColor = new JPVColor();
  JPVColor m_gridColor = new JPVColor();
  JPVColor m_outlineColor = new JPVColor();
  JPVColor m_background = new JPVColor();
  JPVColor m_startColor = new JPVColor();
  JPVColor m_rowEndColor = new JPVColor();
  JPVColor m_columnEndColor = new JPVColor();
  JCheckBox m_opaque = new JCheckBox();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  /**
   * The row and column radio buttons share no ButtonGroup; fixRow and fixCol keep each set to one
   * selection.
   */
  JRadioButton m_rowHueInc = new JRadioButton();
  JRadioButton m_rowHueDec = new JRadioButton();
  JRadioButton m_rowRandom = new JRadioButton();
  JRadioButton m_rowOscilating = new JRadioButton();
  JRadioButton m_rowNo = new JRadioButton("No Change");
  /**
   * Only the row set has this sixth option, method 5; the column set stops at method 4.
   */
  JRadioButton m_rowCol = new JRadioButton("Row + Column");
  JRadioButton m_colHueInc = new JRadioButton();
  JRadioButton m_colHueDec = new JRadioButton();
  JRadioButton m_colRandom = new JRadioButton();
  JRadioButton m_colOscilating = new JRadioButton();
  JRadioButton m_colNo = new JRadioButton("No Change");
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();

  public JPVChartToolPanel( ) {

    // set the names
    m_rowCentric.setText("Row Centric");
    m_sortWithModel.setText("Sort with Table");
    m_includeInsertedRows.setText("Include Inserted Rows");
    m_useGridLines.setText("Use Gridlines");
    m_gridLinesInForeground.setText("Draw Gridlines in Foreground");
    m_drawOutlines.setText("Draw Outlines");
    m_intervalAutoAdjust.setText("Auto Adjust Interval");
    m_useIntervalLabels.setText("Show Interval Values");
    jLabel1.setText("Interval");
    jLabel2.setText("Rounding Value");
    jLabel3.setText("set to 0 for no rounding.");

   // set attributes of colors
    m_selectedColor.setText("Selected Color");
    m_selectedColor.setForeground(Color.white);
    m_selectedColor.setBounds(152,209,130,30);
    m_backgroundColor.setText("Chart Color");
    m_backgroundColor.setForeground(Color.black);
    m_backgroundColor.setBounds(7,209,130,30);
    m_gridColor.setText("Grid Color");
    m_gridColor.setForeground(Color.white);
    m_gridColor.setBounds(152,174,130,30);
    m_outlineColor.setText("Outline Color");
    m_outlineColor.setForeground(Color.white);
    m_outlineColor.setBounds(7,174,130,30);
    m_background.setText("Background");
    m_background.setForeground(Color.blue);
    m_background.setBounds(7,244,130,30);
    m_startColor.setText("Start Color");
    m_startColor.setBounds(7,279,130,30);
    m_startColor.setForeground(Color.black);
    m_rowEndColor.setText("Row End Color");
    m_rowEndColor.setBounds(7,314,130,30);
    m_rowEndColor.setForeground(Color.black);
    m_columnEndColor.setText("Column End");
    m_columnEndColor.setBounds(7,349,130,30);
    m_columnEndColor.setForeground(Color.black);

    // set the button attributes
    m_opaque.setText("Opaque");

		// set bounds of buttons
    m_rowCentric.setBounds(5,10,145,30);
    m_drawOutlines.setBounds(5,35,140,30);
    m_useGridLines.setBounds(5,60,141,30);
    m_gridLinesInForeground.setBounds(5,85,191,26);
    m_sortWithModel.setBounds(200,10,145,30);
    m_includeInsertedRows.setBounds(200,35,145,30);
    m_intervalAutoAdjust.setBounds(200,60,200,30);
    m_useIntervalLabels.setBounds(200,85,163,30);
    m_interval.setBounds(108,113,50,20);
    m_round.setBounds(108,138,50,20);
    m_opaque.setBounds(152,244,145,30);
    jLabel1.setBounds(58,114,45,20);
    jLabel2.setBounds(11,138,95,20);
    jLabel3.setFont(new Font("Dialog", 0, 10));
    jLabel3.setBounds(161,144,171,15);

    // Null layout: every widget keeps the absolute bounds given above, and those placed inside
    // jPanel1 and jPanel2 are relative to those panels.
    this.setLayout(null);
    this.setSize(310,580);

    jLabel4.setFont(new Font("Dialog", 1, 12));
    jLabel4.setText("Row Color Method");
    jLabel4.setBounds(5,2,115,20);

    jLabel5.setBounds(5,3,127,20);
    jLabel5.setFont(new Font("Dialog", 1, 12));
    jLabel5.setText("Column Color Method");

    m_rowHueInc.setBounds(5,25,110,15);
    m_rowHueInc.setText("Increasing Hue");
    m_rowHueDec.setBounds(5,40,110,15);
    m_rowHueDec.setText("Decreasing Hue");
    m_rowRandom.setBounds(5,55,110,15);
    m_rowRandom.setText("Random");
    m_rowOscilating.setBounds(5,70,110,15);
    m_rowOscilating.setText("Oscilating");
    m_rowNo.setBounds(5,85,110,15);
    m_rowCol.setBounds(5,100,110,15);
    m_colHueInc.setText("Increasing Hue");
    m_colHueInc.setBounds(5,25,110,15);
    m_colHueDec.setText("Decreasing Hue");
    m_colHueDec.setBounds(5,40,110,15);
    m_colRandom.setText("Random");
    m_colRandom.setBounds(5,55,110,15);
    m_colOscilating.setText("Oscilating");
    m_colOscilating.setBounds(5,70,110,15);
    m_colNo.setBounds(5,85,110,15);
    // jPanel1 holds the row-method group and jPanel2 the column-method group, side by side below
    // the color buttons and preview square.
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(5,385,150,120);
    jPanel1.setLayout(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBounds(170,385,150,120);
    jPanel2.setLayout(null);
    this.add(m_rowCentric);
    this.add(m_interval);
    this.add(m_drawOutlines);
    this.add(m_useGridLines);
    this.add(m_gridLinesInForeground);
    this.add(m_useIntervalLabels);
    this.add(m_intervalAutoAdjust);
    this.add(m_includeInsertedRows);
    this.add(m_sortWithModel);
    this.add(m_interval);
    this.add(m_round);
    this.add(jLabel1);
    this.add(jLabel3);
    this.add(m_gridColor);
    this.add(m_selectedColor);
    this.add(m_backgroundColor);
    this.add(m_outlineColor);
    this.add(m_background);
    this.add(m_opaque);
    this.add(m_startColor);
    this.add(m_rowEndColor);
    this.add(m_columnEndColor);
    this.add(jLabel2);
    this.add(jPanel1);
    jPanel1.add(jLabel4);
    jPanel1.add(m_rowHueInc);
    jPanel1.add(m_rowHueDec);
    jPanel1.add(m_rowRandom);
    jPanel1.add(m_rowOscilating);
    jPanel1.add(m_rowNo);
    jPanel1.add(m_rowCol);
    this.add(jPanel2);
    jPanel2.add(jLabel5);
    jPanel2.add(m_colHueDec);
    jPanel2.add(m_colHueInc);
    jPanel2.add(m_colRandom);
    jPanel2.add(m_colOscilating);
    jPanel2.add(m_colNo);
  }

  /**
   * Loads every widget from c first, then attaches listeners, so filling the widgets does not feed
   * values back into the chart.
   */
  public void setChart( JPVChart c ) {
    m_chart = c;

    // set the color from the chart
    m_selectedColor.setColor( m_chart.getSelectedColor() );
    m_backgroundColor.setColor( m_chart.getChartBackgroundColor() );
    m_gridColor.setColor( m_chart.getGridColor() );
    m_outlineColor.setColor( m_chart.getOutlineColor() );
    m_background.setColor( m_chart.getBackground() );
    m_startColor.setColor( m_chart.getStartColor() );
    m_rowEndColor.setColor( m_chart.getRowEndColor() );
    m_columnEndColor.setColor( m_chart.getColumnEndColor() );

    // set the button options
    m_rowCentric.setSelected( m_chart.getRowCentric() );
    m_sortWithModel.setSelected( m_chart.getSortWithModel() );
    m_includeInsertedRows.setSelected( m_chart.getIncludeInsertedRows() );
    m_useGridLines.setSelected( m_chart.getUseGridLines() );
    m_gridLinesInForeground.setSelected( m_chart.getGridLinesInForeground() );
    m_drawOutlines.setSelected( m_chart.getDrawOutlines() );
    m_intervalAutoAdjust.setSelected( m_chart.getIntervalAutoAdjust() );
    m_useIntervalLabels.setSelected( m_chart.getUseIntervalLabels() );
    // Interval and rounding are shown in string form; action parses them back with Double.valueOf.
    m_interval.setText(""+m_chart.getInterval());
    m_round.setText(""+m_chart.getRound());
    m_opaque.setSelected(m_chart.isOpaque());

    // A negative argument makes fixRow and fixCol read the chart's current method instead of
    // setting one, so loading leaves the chart unchanged.
    fixRow(-1);
    fixCol(-1);

    this.repaint();

    // Listeners are attached only after the widgets hold the chart's values. Each is removed
    // first, so repeated calls register it only once.
    m_rowCentric.removeActionListener(this);
    m_rowCentric.addActionListener(this);
    m_sortWithModel.removeActionListener(this);
    m_sortWithModel.addActionListener(this);
    m_includeInsertedRows.removeActionListener(this);
    m_includeInsertedRows.addActionListener(this);
    m_useGridLines.removeActionListener(this);
    m_useGridLines.addActionListener(this);
    m_gridLinesInForeground.removeActionListener(this);
    m_gridLinesInForeground.addActionListener(this);
    m_drawOutlines.removeActionListener(this);
    m_drawOutlines.addActionListener(this);
    m_intervalAutoAdjust.removeActionListener(this);
    m_intervalAutoAdjust.addActionListener(this);
    m_useIntervalLabels.removeActionListener(this);
    m_useIntervalLabels.addActionListener(this);
    m_interval.removeActionListener(this);
    m_interval.addActionListener(this);
    m_round.removeActionListener(this);
    m_round.addActionListener(this);
    m_interval.removeFocusListener(this);
    m_interval.addFocusListener(this);
    m_round.removeFocusListener(this);
    m_round.addFocusListener(this);

    m_selectedColor.removeActionListener(this);
    m_selectedColor.addActionListener(this);
    m_backgroundColor.removeActionListener(this);
    m_backgroundColor.addActionListener(this);
    m_gridColor.removeActionListener(this);
    m_gridColor.addActionListener(this);
    m_outlineColor.removeActionListener(this);
    m_outlineColor.addActionListener(this);
    m_background.removeActionListener(this);
    m_background.addActionListener(this);
    m_opaque.removeActionListener(this);
    m_opaque.addActionListener(this);

    m_startColor.removeActionListener(this);
    m_startColor.addActionListener(this);
    m_rowEndColor.removeActionListener(this);
    m_rowEndColor.addActionListener(this);
    m_columnEndColor.removeActionListener(this);
    m_columnEndColor.addActionListener(this);

    // add row/column state methods
    m_rowHueInc.removeActionListener(this);
    m_rowHueInc.addActionListener(this);
    m_rowHueDec.removeActionListener(this);
    m_rowHueDec.addActionListener(this);
    m_rowRandom.removeActionListener(this);
    m_rowRandom.addActionListener(this);
    m_rowOscilating.removeActionListener(this);
    m_rowOscilating.addActionListener(this);
    m_rowNo.removeActionListener(this);
    m_rowNo.addActionListener(this);
    m_rowCol.removeActionListener(this);
    m_rowCol.addActionListener(this);

    m_colHueInc.removeActionListener(this);
    m_colHueInc.addActionListener(this);
    m_colHueDec.removeActionListener(this);
    m_colHueDec.addActionListener(this);
    m_colRandom.removeActionListener(this);
    m_colRandom.addActionListener(this);
    m_colOscilating.removeActionListener(this);
    m_colOscilating.addActionListener(this);
    m_colNo.removeActionListener(this);
    m_colNo.addActionListener(this);
  }

  // color methods: 0 inc hue, 1 dec hue, 2 random, 3 oscilating, 4 no change, 5 row + column
  void fixRow( int method ) {
    if (method<0) method = m_chart.getRowColorMethod();
    else m_chart.setRowColorMethod(method);

    // Exactly one button matches when method is 0 to 5; any other value leaves all six unselected.
    m_rowHueInc.setSelected( method==0 );
    m_rowHueDec.setSelected( method==1 );
    m_rowRandom.setSelected( method==2 );
    m_rowOscilating.setSelected( method==3 );
    m_rowNo.setSelected( method==4 );
    m_rowCol.setSelected( method==5 );
  }

  /**
   * Same as fixRow for columns, which have methods 0 to 4 only.
   */
  void fixCol( int method ) {
    if (method<0) method = m_chart.getColumnColorMethod();
    else m_chart.setColumnColorMethod(method);
    m_colHueInc.setSelected( method==0 );
    m_colHueDec.setSelected( method==1 );
    m_colRandom.setSelected( method==2 );
    m_colOscilating.setSelected( method==3 );
    m_colNo.setSelected( method==4 );
  }

  public void paint(Graphics g) {
    super.paint(g);
    if ( m_chart!=null ) {

      // Preview square of 100 by 100 pixels at (150,280): rows split the width, columns the
      // height. With 3 rows dw = 33.33, so cells start at x 150, 183 and 216; the +1 on the size
      // covers gaps left by truncating the positions. With no rows or columns the division yields
      // infinity, but the loops then draw nothing.
      double dw = 100./m_chart.getRows().size();
      double dh = 100./m_chart.getColumns().size();

      for (int i=0; i<m_chart.getRows().size(); i++) {
        for (int j=0; j<m_chart.getColumns().size(); j++) {
          g.setColor( m_chart.getCellColor(i,j) );
          g.fillRect( 150+(int)(i*dw), 280+(int)(j*dh), (int)(dw+1), (int)(dh+1) );
        }
      }
    }
    // Outline drawn last so it sits on top of the cells, and drawn even before a chart is set.
    g.setColor(Color.black);
    g.drawRect(150,280,100,100);
  }

  public void actionPerformed( ActionEvent e ) {
    // Action and focus events share one handler keyed on the event source.
    action(e.getSource());
  }

  /**
   * Gaining focus commits nothing; only losing it does.
   */
  public void focusGained(FocusEvent e) { }
  public void focusLost(FocusEvent e) {
    // Text fields commit when they lose focus as well as on Enter, both through action.
    action(e.getSource());
  }

  /**
   * Dispatches on the event source and copies that widget's value into the chart; each source has
   * exactly one branch.
   */
  void action( Object o ) {

    if (o==m_selectedColor)
      m_chart.setSelectedColor( m_selectedColor.getColor() );
    else
    if (o==m_backgroundColor)
      m_chart.setChartBackgroundColor( m_backgroundColor.getColor() );
    else
    if (o==m_gridColor)
      m_chart.setGridColor( m_gridColor.getColor() );
    else
    if (o==m_outlineColor)
      m_chart.setOutlineColor( m_outlineColor.getColor() );
    else
    if (o==m_background) {
      // Background and opacity changes are followed by dataChanged and repaint on the chart; the
      // other setters here get no such calls.
      m_chart.setBackground( m_background.getColor() );
      m_chart.dataChanged();
      m_chart.repaint();
    }
    else
    if (o==m_startColor)
        m_chart.setStartColor( m_startColor.getColor() );
    else
    if (o==m_rowEndColor) {
      m_chart.setRowEndColor(m_rowEndColor.getColor());
    }
    else
    if (o==m_columnEndColor)
        m_chart.setColumnEndColor(m_columnEndColor.getColor());
    else
    if (o==m_interval) {
      try {
        // Returning when the value is unchanged keeps a mere focus change from turning off
        // auto-adjust; this return also skips the text reset below.
        if (Double.valueOf( m_interval.getText()).doubleValue() == m_chart.getInterval() ) return;
        // A new value switches auto-adjust off in both the check box and the chart before the
        // interval is set.
        m_intervalAutoAdjust.setSelected(false);
        m_chart.setIntervalAutoAdjust(false);
        m_chart.setInterval( Double.valueOf( m_interval.getText()) );
      }
      catch (Exception e) { }
      // Runs after success or a parse failure: text such as abc throws, the chart keeps its
      // interval, and the field is rewritten with it.
      m_interval.setText( ""+m_chart.getInterval() );
    }
    else
    if (o==m_round) {
      try {
        // Unparsable text leaves the chart's rounding as it was, and the field is restored from it
        // below.
        m_chart.setRound( Double.valueOf( m_round.getText()) );
      }
      catch (Exception e) { }
      m_round.setText( ""+m_chart.getRound() );
    }
    else
    if (o==m_opaque) {
      m_chart.setOpaque( m_opaque.isSelected() );
      m_chart.dataChanged();
      m_chart.repaint();
    }
    else
    if (o==m_rowCentric) {
      m_chart.setRowCentric( m_rowCentric.isSelected() );
    }
    else
    if (o==m_sortWithModel) {
      m_chart.setSortWithModel( m_sortWithModel.isSelected() );
    }
    else
    if (o==m_includeInsertedRows) {
      m_chart.setIncludeInsertedRows( m_includeInsertedRows.isSelected() );
    }
    else
    if (o==m_useGridLines) {
      m_chart.setUseGridLines( m_useGridLines.isSelected() );
    }
    else
    if (o==m_gridLinesInForeground) {
      m_chart.setGridLinesInForeground( m_gridLinesInForeground.isSelected() );
    }
    else
    if (o==m_drawOutlines) {
      m_chart.setDrawOutlines( m_drawOutlines.isSelected() );
    }
    else
    if (o==m_intervalAutoAdjust) {
      m_chart.setIntervalAutoAdjust( m_intervalAutoAdjust.isSelected() );
    }
    else
    if (o==m_useIntervalLabels) {
      m_chart.setUseIntervalLabels( m_useIntervalLabels.isSelected() );
    }

    // handle row method buttons
    else
    if ( o==m_rowHueInc ) { // Inc Hue
      // With no group, clicking an already selected radio button toggles it off; the else branch
      // turns it back on when it matches the chart's method, so the set never ends up empty.
      // Example: row method is 2, clicking m_rowRandom deselects it, getRowColorMethod() returns
      // 2, and it is reselected.
      if ( m_rowHueInc.isSelected() ) {
        fixRow(0);
        // Repaints this panel so the preview square shows the new coloring.
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==0)
        m_rowHueInc.setSelected(true);
    }
    else
    if ( o==m_rowHueDec ) { // Dec Hue
      if ( m_rowHueDec.isSelected() ) {
        fixRow(1);
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==1)
        m_rowHueDec.setSelected(true);
    }
    else
    if ( o==m_rowRandom ) { // Random
      if ( m_rowRandom.isSelected() ) {
        fixRow(2);
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==2)
        m_rowRandom.setSelected(true);
    }
    else
    if ( o==m_rowOscilating ) { // Oscilating
      if ( m_rowOscilating.isSelected() ) {
        fixRow(3);
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==3)
        m_rowOscilating.setSelected(true);
    }
    else
    if ( o==m_rowNo ) { // No Change
      if ( m_rowNo.isSelected() ) {
        fixRow(4);
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==4)
        m_rowNo.setSelected(true);
    }
    else
    if ( o==m_rowCol ) { // Row + Column
      if ( m_rowCol.isSelected() ) {
        fixRow(5);
        repaint();
      }
      else if ( m_chart.getRowColorMethod()==5)
        m_rowCol.setSelected(true);
    }

    // handle col method buttons
    else
    if ( o==m_colHueInc ) { // Inc Hue
      // Column buttons follow the same select-or-restore pattern through fixCol.
      if ( m_colHueInc.isSelected() ) {
        fixCol(0);
        repaint();
      }
      else if ( m_chart.getColumnColorMethod()==0)
        m_colHueInc.setSelected(true);
    }
    else
    if ( o==m_colHueDec ) { // Dec Hue
      if ( m_colHueDec.isSelected() ) {
        fixCol(1);
        repaint();
      }
      else if ( m_chart.getColumnColorMethod()==1)
        m_colHueDec.setSelected(true);
    }
    else
    if ( o==m_colRandom ) { // Random
      if ( m_colRandom.isSelected() ) {
        fixCol(2);
        repaint();
      }
      else if ( m_chart.getColumnColorMethod()==2)
        m_colRandom.setSelected(true);
    }
    else
    if ( o==m_colOscilating ) { // Oscilating
      if ( m_colOscilating.isSelected() ) {
        fixCol(3);
        repaint();
      }
      else if ( m_chart.getColumnColorMethod()==3)
        m_colOscilating.setSelected(true);
    }
    else
    if ( o==m_colNo ) { // No Change
      if ( m_colNo.isSelected() ) {
        fixCol(4);
        repaint();
      }
      else if ( m_chart.getColumnColorMethod()==4)
        m_colNo.setSelected(true);
    }
  }
}
