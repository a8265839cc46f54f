package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pv.jfcx.JPVNumeric;
import pv.jfcx.PVTableModel;
import pv.jsp.imgmap.PVCImap;

/**
 * <b>JPVChart defines an interface for the PVChart module.</b>
 *
 * <p>Extend this class to access the chart module.
 *
 */

public class JPVChart extends JComponent implements TableModelListener, ActionListener, FocusListener {


	/**
	 * specifies whether the rows or the columns are the primary ones.
	 */

	boolean m_rowCentric = false;


	/**
	 * a list of model rows represented by this chart.
	 * @see setRows
	 */

	Vector m_rows = new Vector();


	/**
	 * a list of model columns represented by this chart.
	 * @see setColumns
	 */

	Vector m_columns = new Vector();


	/**
	 * the column which holds the labels to be displayed beside the
	 * row categories.
	 */

	int m_rowLabelsColumn = 0;

	boolean m_useRowLabels = true;

	boolean m_useColumnLabels = true;

	PVTableModel m_model = null;

	/**
	 * specifies the 'default', 'position-based', or 'value-based' color methods, and
	 * direction for the row slices.
	 * @see setRowColorMethod
	 */

	int m_rowColorMethod = 1;

	/**
	 * specifies the 'default', 'position-based', or 'value-based' color methods, and
	 * direction for the column slices.
	 * @see setColumnColorMethod
	 */

	int m_columnColorMethod = 1;

	/**
	 * the starting color for the rows
	 * and columns.
	 * @see setStartColor
	 */

	Color m_startColor = Color.blue;

	/**
	 * the color of the row category stored in the last row of the
	 * storage area. The rest are calculated from this and the starting color.
	 * @see setRowEndColor
	 */

	Color m_rowEndColor = Color.red;

	/**
	 * the color of the column category stored in the last column of the
	 * storage area. The rest are calculated from this and the starting color.
	 * @see setColumnEndColor
	 */

	Color m_columnEndColor = new Color(0x0000c0);

	/**
	 * stores the colors used by the row categories when guided by the start and end colors.
	 * this is calculated or set by the user
	 * @see setRowColors
	 */

	Vector m_rowColors = new Vector();


	/**
	 * same thing for the column categories.
	 * @see setColumnColors
	 */

	Vector m_columnColors = new Vector();


	/**
	 * the array of offsets which represent relative chart values for the rows.
	 * a 1 is normal, 2 means twice as large, etc.
	 */

	Vector m_rowMult = new Vector();


	/**
	 * the array of offsets which represent relative chart values for the columns.
	 * a 1 is normal, 2 means twice as large, etc.
	 */

	Vector m_columnMult = new Vector();


	/**
	 * the maximum value in the table. use this for normalization
	 * calculations.
	 */

	float m_maxVal = 5.0f;


	/**
	 * Used by the interval adjust only when the maximum is not positive.
	 */
	float m_minVal = 0.0f;


	/**
	 * used for calculating colors along an arc.
	 */

	float m_hStep, m_sStep, m_bStep;


	/**
	 * a label for the row categories which goes with the column labels.
	 * @see setRowLabel
	 */

	String m_rowLabel = "";


	/**
	 * a label for the column categories which goes with the row labels.
	 * @see setColumnLabel
	 */

	String m_columnLabel = "";


	/**
	 * whether or not to display the 'rowLabel' label.
	 * @see setUseRowLabel
	 */

	boolean m_useRowLabel = true;


	/**
	 * whether or not to display the columnLabel label.
	 * @see setUseColumnLabel
	 */

	boolean m_useColumnLabel = true;


	/**
	 * the labels to be shown beside the row categories.
	 */

	Vector m_rowLabels = new Vector();


	/**
	 * the labels to be shown beside the column categories.
	 */

	Vector m_columnLabels = new Vector();


	/**
	 * the font for the row label.
	 */

	Font m_rowLabelFont = new Font("Dialog", Font.BOLD, 16);


	/**
	 * the font for the row labels.
	 */

	Font m_rowLabelsFont = new Font("Dialog", Font.BOLD, 14);


	/**
	 * the font for the column label.
	 */

	Font m_columnLabelFont = m_rowLabelFont;


	/**
	 * the font for the column labels.
	 */

	Font m_columnLabelsFont = m_rowLabelsFont;


	/**
	 * if true, the order of the chart rows follows the model as it is sorted.
	 * @see setSortWithModel
	 */

	boolean m_sortWithModel = true;


	/**
	 * whether or not to add the model rows into the chart based on the inserted
	 * rows notification from the model.
	 * @see setIncludeInsertedRows
	 */

	boolean m_includeInsertedRows = true;


	/**
	 * the color for the selected chart-related items.
	 * @see setSelectedColor
	 */

	Color m_selectedColor = Color.black;


	/**
	 * the specified interval. this does not necessarily indicate the interval that will
	 * be used because it gets adjusted to be nice.
	 * @see setInterval
	 */

	double m_interval = 10;


	/**
	 * whether or not to display the interval labels.
	 * @see setUseIntervalLabels
	 */

	boolean m_useIntervalLabels = true;


	/**
	 * specifies whether grid lines should be drawn.
	 * @see setUseGridLines
	 */

	boolean m_useGridLines = true;


	/**
	 * specifies whether the grid lines appear in front of the
	 * chart elements.
	 * @see setGridLinesInForeground
	 */

	boolean m_gridLinesInForeground = false;


	/**
	 * the color to be used by the grid lines.
	 * @see setGridColor
	 */

	Color m_gridColor = Color.black;


	/**
	 * the main title to be displayed with the chart.
	 * @see setTitle
	 */

	String m_title = "";


	/**
	 * the font to be used for the main title.
	 * @see setTitleFont
	 */

	Font m_titleFont = new Font("Dialog", Font.BOLD, 16);


	/**
	 * the background color of the chart area of the component.
	 * this does not change the background color of the rest of
	 * the component
	 * @see setChartBackgroundColor
	 */

	Color m_chartBackground = Color.white;


	/**
	 * specifies the decimal rounding interval for the labels.
	 * @see setRound
	 */

	double m_round = 0.5;


	/**
	 * the units label common to all of the displayed values.
	 * @see setUnitsLabel
	 */

	String m_unitsLabel = "";


	/**
	 * the font to be used by the units label.
	 * @see setUnitsLabelFont
	 */

	Font m_unitsLabelFont = m_titleFont;


	/**
	 * specifies whether to dynamically adjust the interval.
	 * @see setIntervalAutoAdjust
	 */

	boolean m_intervalAutoAdjust = true;

	/**
	 * specific whether editing is allowed
	 * @see setAllowEditing
	 */

	boolean m_allowEditing = true;


	/**
	 * the color to draw the outlines of shapes?
	 * @see setOutlineColor
	 */

	Color m_outlineColor = Color.black;


	/**
	 * indicates whether or not to draw the outlines of shapes.
	 * @see setDrawOutlines
	 */

	boolean m_drawOutlines = true;


	/**
	 * indicates whether or not items may be selected with the mouse.
	 * @see setSelectable
	 */

	boolean m_selectable = true;


	/**
	 * specifies the type of chart for the slice charts.
	 */

	int m_type = -1;


	/**
	 * specifies if we're in the 3D mode.
	 */

	boolean m_3D = false;


	/**
	 * last known number of tracking rows.
	 */

	int m_lastNumRows = 0;


	/**
	 * last known number of tracking columns.
	 */

	int m_lastNumColumns = 0;


	/**
	 * the list of custom chart labels
	 */

	Vector m_labels = new Vector();


	/**
	 * a list of ChartListener objects
	 */

	Vector m_listener = new Vector();


	/**
	 * the number of tool panels to be used in the
	 * JPVChartToolFrame instance that is automatically configured
	 * by this instance.
	 */

	int m_numToolPanels = 1;


	/*****************************
	*                            *
	*  INSTANCE DATA STRUCTURES  *
	*                            *
	*****************************/



	transient boolean m_dataChanged = false;


	/**
	 * Starts true so the first paint computes colors.
	 */
	transient boolean m_colorsChanged = true;


	transient Image m_img = null;


	/**
	 * Set by setColumnColors when a non-empty list of Colors is given; calculateColors then keeps
	 * that list.
	 */
	boolean m_custColColors = false;


	/**
	 * Set by setRowColors when a non-empty list of Colors is given; calculateColors then keeps
	 * that list.
	 */
	boolean m_custRowColors = false;


	public transient boolean m_selected = false;


	/**
	 * Last size seen by invalidate. A width under 2 is treated by ok() as not yet sized.
	 */
	transient Dimension m_size = new Dimension();


	/**
	 * Rotation angles in radians; their sines and cosines are cached in sY, cY, sX and cX at each
	 * paint.
	 */
	double m_rotX = -0.7;


	double m_rotY = -0.58;


	double m_rotZ = 0;


	double m_scaleX = 1.0;


	double m_scaleY = 1.0;


	double m_scaleZ = 1.0;


	double m_transX = -1.0;


	double m_transY = -1.0;


	double m_transZ = 3.5;


	double sY, cY, sX, cX;


	transient boolean m_dragging = false;


	transient int m_dragX = 0;


	transient int m_dragY = 0;


	/**
	 * -1 means no mouse position is recorded.
	 */
	transient int m_mouseX = -1; 


	transient int m_mouseY = -1;


	boolean m_demo = false;


	transient PVCImap m_map;


	transient boolean m_enableImageMapping = false;

	public JPVNumeric m_edit = new JPVNumeric();


	/**
	 * background of the tool panels
	 */

	public Color m_toolBackground = new Color(0xc0c0f0);


	/**
	 * foreground of the tool panels
	 */

	public Color m_toolForeground = Color.black;


	/**
	 * 2D/3D tabs?
	 */

	public boolean m_toolTab3D = true;


	/**
	 * the border left/top of the tabs
	 */

	public int m_toolTabBorder = 0x0f;


/**
 * contains the currently selected row and column
 */

public transient int m_selectedRow = -1;


/**
 * -1 when nothing is selected; unSelect, acceptSet and rejectSet set it back.
 */
public transient int m_selectedColumn = -1;



	/**
	 * sets the 'client-side image-map' for the chart. this is necessary if you are generating client-side
	 * image-maps.
	 */

	public void setImageMap(PVCImap map) {

		m_map = map;

		m_map.setChart(this);

	} // setImageMap


	/**
	 * return the 'client-side image-map' of the chart.
	 */

	public PVCImap getImageMap() {

		return m_map;

	} // getImageMap


	/**
	 * call this with 'true' before calling 'getImageMap' to draw the clickable areas of
	 * the chart so that the regions get updated. or you can do this with 'paint'.
	 */

	public void setEnableImageMap(boolean b) {

		m_enableImageMapping = b;

	} // setEnableImageMap


	/**
	 * this is needed to know whether or not to generate the clickable areas
	 * while the chart is painting.
	 * @see setImageMap
	 */

	public boolean getEnableImageMap() {

		return m_enableImageMapping;

	} // getEnableImageMap


	public JPVChart() {

		// With a null layout, the edit field is placed only by the setLocation calls in fixEdit.
		setLayout( null );


		setOpaque(true);
		setFont(new Font("Dialog", Font.ITALIC, 12));
		setForeground(Color.black);

		// Parks the editor off-screen before it is added.
		fixEdit( 0.0, false, -1, -1 );

		m_edit.addActionListener(this);
		m_edit.addFocusListener(this);

		m_edit.setSize(70, 20);
		add( m_edit );

		enableEvents( MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);

	        setDoubleBuffered(true);

	} // constructor


	/**
	 * Work is done only when the size changed. The projection centre sits at half the width and at
	 * the height divided by 2.1, at least 4 pixels each: 300 by 210 gives 150 and 100.
	 */
	public void invalidate() {

		Dimension d = getSize();

		if (d.width == m_size.width && d.height == m_size.height) return;

		if ((m_transX = d.width / 2) < 4) m_transX = 4;
		if ((m_transY = d.height / 2.1) < 4) m_transY = 4;


		m_size = d;


		dataChanged();


	} // invalidate


	public boolean getDemoData() {

		return m_demo;

	} // getDemoData


	/**
	 * Demo data fills a 4 by 5 model with values from 3 up to 43 and shows every row and column;
	 * the ranges below are inclusive. Switching off clears only what an earlier demo set up.
	 */
	public void setDemoData(boolean b) {

		if (b) {

			m_model = new PVTableModel(4, 5);

			for (int j = 0; j < 5; j++)
				for (int i = 0; i < 4; i++)
					m_model.setValueAt(new Double(3.0 + (Math.random() * 40.0)), i, j);

			setModel(m_model);


			addColumns(0, 4);
			addRows(0, 3);

		} else if (m_demo) {

			m_model = null;
			removeRows(0, 3);
			removeColumns(0, 4);

		}


		m_demo = b;

	} // setDemoData


	/**
	 * Reports the current size, using 250 for any side under 2 pixels.
	 */
	public Dimension getPreferredSize() {

		Dimension d = getSize();

		if (d.width < 2) d.width = 250;
		if (d.height < 2) d.height = 250;

		return d;

	} // getPreferredSize


	protected void paintComponent(Graphics g) {

		// Sines and cosines are cached once per paint for the 3D label transform, and must be set
		// before paint0 draws.
		sY = Math.sin(m_rotY);
		cY = Math.cos(m_rotY);
		sX = Math.sin(m_rotX);
		cX = Math.cos(m_rotX);

		// Either dirty flag triggers a full recompute, which also recalculates the colors.
		if (ok() && (m_dataChanged || m_colorsChanged)) dataChanged();

		paint0(g);

	} // paintComponent


	void paint0(Graphics g) {
	} // paint0


	/**
	 * Three modes. 'visible' shows the editor with the value and takes focus. x < 0 hides it and
	 * parks it at -50,-50. Otherwise it moves to x,y only if currently parked, so an open editor
	 * stays put. Nothing happens when editing is disallowed.
	 */
	void fixEdit(double val, boolean visible, int x, int y) {

		if (!m_allowEditing) return;

		if (visible) {

			m_edit.setDouble( val );
			m_edit.setVisible( true );
			m_edit.requestFocus();

		} else if (x < 0) {

			m_selected = false;
			m_edit.setVisible( false );
			m_edit.setLocation(-50, -50);

		} else if (m_edit.getLocation().x < 0) {

			m_edit.setLocation( x, y );

		}

	} // fixEdit


	/**
	 * Calls invalidate when no size has been seen yet, so the centre is set before first use. True
	 * only with a model and a width above 1.
	 */
	boolean ok() {

		if (m_size.width < 2) invalidate();

		return (m_model != null && m_size.width > 1);

	} // ok

/*****************
*                *
*  GENERAL SETS  *
*  AND GETS      *
*                *
*****************/


	/**
	 * make this instance's properties identical to those of 'chart'.
	 */

	public void copy(JPVChart chart) {

		// Detaches from the current model before adopting the model of 'chart'. Vectors, the model
		// and fonts are shared by reference, since the getters return the fields themselves, so
		// editing the rows of one chart edits the other's.
		if (m_model != null) m_model.removeTableModelListener(this);

		m_rowCentric = chart.getRowCentric();
		m_rows = chart.getRows();
		m_columns = chart.getColumns();
		m_rowLabelsColumn = chart.getRowLabelsColumn();
		m_useRowLabels = chart.getUseRowLabels();
		m_useColumnLabels = chart.getUseColumnLabels();
		m_model = chart.getModel();
		m_rowColorMethod = chart.getRowColorMethod();
		m_columnColorMethod = chart.getColumnColorMethod();
		m_startColor = chart.getStartColor();
		m_rowEndColor = chart.getRowEndColor();
		m_columnEndColor = chart.getColumnEndColor();
		m_rowColors = chart.getRowColors();
		m_columnColors = chart.getColumnColors();
		m_rowMult = chart.m_rowMult;
		m_columnMult = chart.m_columnMult;
		m_maxVal = chart.m_maxVal;
		m_minVal = chart.m_minVal;
		m_hStep = chart.m_hStep;
		m_sStep = chart.m_sStep;
		m_bStep = chart.m_bStep;
		m_rowLabel = chart.getRowLabel();
		m_columnLabel = chart.getColumnLabel();
		m_useRowLabel = chart.getUseRowLabel();
		m_useColumnLabel = chart.getUseColumnLabel();
		m_rowLabels = chart.getRowLabels();
		m_columnLabels = chart.getColumnLabels();
		m_rowLabelFont = chart.getRowLabelFont();
		m_rowLabelsFont = chart.getRowLabelsFont();
		m_columnLabelFont = chart.getColumnLabelFont();
		m_columnLabelsFont = chart.getColumnLabelsFont();
		m_sortWithModel = chart.getSortWithModel();
		m_includeInsertedRows = chart.getIncludeInsertedRows();
		m_selectedColor = chart.getSelectedColor();
		m_interval = chart.getInterval();
		m_useIntervalLabels = chart.getUseIntervalLabels();
		m_useGridLines = chart.getUseGridLines();
		m_gridLinesInForeground = chart.getGridLinesInForeground();
		m_gridColor = chart.getGridColor();
		m_title = chart.getTitle();
		m_titleFont = chart.getTitleFont();
		m_chartBackground = chart.getChartBackgroundColor();
		m_round = chart.getRound();
		m_unitsLabel = chart.getUnitsLabel();
		m_unitsLabelFont = chart.getUnitsLabelFont();
		m_intervalAutoAdjust = chart.getIntervalAutoAdjust();
		m_allowEditing = chart.getAllowEditing();
		m_outlineColor = chart.getOutlineColor();
		m_drawOutlines = chart.getDrawOutlines();
		m_selectable = chart.getSelectable();
		m_rotX = chart.m_rotX;
		m_rotY = chart.m_rotY;
		m_rotZ = chart.m_rotZ;
		m_scaleX = chart.m_scaleX;
		m_scaleY = chart.m_scaleY;
		m_scaleZ = chart.m_scaleZ;
		m_transX = chart.m_transX;
		m_transY = chart.m_transY;
		m_transZ = chart.m_transZ;

		m_toolTab3D = chart.m_toolTab3D;
		m_toolTabBorder = chart.m_toolTabBorder;
		m_toolBackground = chart.m_toolBackground;
		m_toolForeground = chart.m_toolForeground;

		setOpaque(chart.isOpaque());
		setBackground(chart.getBackground());
		setForeground(chart.getForeground());
		setFont(chart.getFont());

		// The model of 'chart' must be non-null here.
		m_model.addTableModelListener(this);

		m_dataChanged = true;

		setBounds(chart.getBounds());

		m_enableImageMapping = chart.m_enableImageMapping;

		repaint();

	} // copy


	/**
	 * make a copy on the model rather than just point to it. get the original data out
	 * without messing anything up.
	 */

	static PVTableModel copy(PVTableModel m0) {

		// Builds a new model from the data vector and column names, so the stream holds a separate
		// PVTableModel. A null model stays null.
		if (m0 == null) return m0;

		Vector v = new Vector(m0.getColumnCount());

		for (int i = -1; ++i < m0.getColumnCount(); v.addElement(m0.getColumnName(i)));

		return new PVTableModel(m0.getDataVector(), v);

	} // copy


	public boolean writeStream(ObjectOutputStream os) {

		try {

			// Field order must match readStream exactly. readStream starts at m_rowCentric, so a
			// reader must consume this leading int first. Any exception makes the method return
			// false.
			os.writeInt(m_type);
			os.writeBoolean(m_rowCentric);
			os.writeObject(m_rows);
			os.writeObject(m_columns);
			os.writeInt(m_rowLabelsColumn);
			os.writeBoolean(m_useRowLabels);
			os.writeBoolean(m_useColumnLabels);
			os.writeObject(copy(m_model));
			os.writeInt(m_rowColorMethod);
			os.writeInt(m_columnColorMethod);
			os.writeObject(m_startColor);
			os.writeObject(m_rowEndColor);
			os.writeObject(m_columnEndColor);
			os.writeObject(m_rowColors);
			os.writeObject(m_columnColors);
			os.writeFloat(m_maxVal);
			os.writeFloat(m_minVal);
			os.writeFloat(m_hStep);
			os.writeFloat(m_sStep);
			os.writeFloat(m_bStep);
			os.writeObject(m_rowLabel);
			os.writeObject(m_columnLabel);
			os.writeBoolean(m_useRowLabel);
			os.writeBoolean(m_useColumnLabel);
			os.writeObject(m_rowLabels);
			os.writeObject(m_columnLabels);
			os.writeObject(m_rowLabelFont);
			os.writeObject(m_rowLabelsFont);
			os.writeObject(m_columnLabelFont);
			os.writeObject(m_columnLabelsFont);
			os.writeBoolean(m_sortWithModel);
			os.writeBoolean(m_includeInsertedRows);
			os.writeObject(m_selectedColor);
			os.writeDouble(m_interval);
			os.writeBoolean(m_useIntervalLabels);
			os.writeBoolean(m_useGridLines);
			os.writeBoolean(m_gridLinesInForeground);
			os.writeObject(m_gridColor);
			os.writeObject(m_title);
			os.writeObject(m_titleFont);
			os.writeObject(m_chartBackground);
			os.writeDouble(m_round);
			os.writeObject(m_unitsLabel);
			os.writeObject(m_unitsLabelFont);
			os.writeBoolean(m_intervalAutoAdjust);
			os.writeBoolean(m_allowEditing);
			os.writeObject(m_outlineColor);
			os.writeBoolean(m_drawOutlines);
			os.writeBoolean(m_selectable);
			os.writeBoolean(isOpaque());
			os.writeBoolean(m_toolTab3D);
			os.writeInt(m_toolTabBorder);
			os.writeObject(m_toolBackground);
			os.writeObject(m_toolForeground);
			os.writeObject(getBackground());
			os.writeObject(getForeground());
			os.writeObject(getFont());
			os.writeInt(getLocation().x);
			os.writeInt(getLocation().y);
			os.writeInt(getWidth());
			os.writeInt(getHeight());

			return true;

		} catch (Exception e) {}

		return false;

	} // writeStream


	public boolean readStream(ObjectInputStream is) {

		// Fields are assigned as they are read. If reading fails part way, the earlier fields keep
		// their new values and no listener is re-registered.
		if (m_model != null) m_model.removeTableModelListener(this);

		try {

			m_rowCentric = is.readBoolean();
			m_rows = (Vector)is.readObject();
			m_columns = (Vector)is.readObject();
			m_rowLabelsColumn = is.readInt();
			m_useRowLabels = is.readBoolean();
			m_useColumnLabels = is.readBoolean();
			m_model = (PVTableModel)is.readObject();
			m_rowColorMethod = is.readInt();
			m_columnColorMethod = is.readInt();
			m_startColor = (Color)is.readObject();
			m_rowEndColor = (Color)is.readObject();
			m_columnEndColor = (Color)is.readObject();
			m_rowColors = (Vector)is.readObject();
			m_columnColors = (Vector)is.readObject();
			m_maxVal = is.readFloat();
			m_minVal = is.readFloat();
			m_hStep = is.readFloat();
			m_sStep = is.readFloat();
			m_bStep = is.readFloat();
			m_rowLabel = (String)is.readObject();
			m_columnLabel = (String)is.readObject();
			m_useRowLabel = is.readBoolean();
			m_useColumnLabel = is.readBoolean();
			m_rowLabels = (Vector)is.readObject();
			m_columnLabels = (Vector)is.readObject();
			m_rowLabelFont = (Font)is.readObject();
			m_rowLabelsFont = (Font)is.readObject();
			m_columnLabelFont = (Font)is.readObject();
			m_columnLabelsFont = (Font)is.readObject();
			m_sortWithModel = is.readBoolean();
			m_includeInsertedRows = is.readBoolean();
			m_selectedColor = (Color)is.readObject();
			m_interval = is.readDouble();
			m_useIntervalLabels = is.readBoolean();
			m_useGridLines = is.readBoolean();
			m_gridLinesInForeground = is.readBoolean();
			m_gridColor = (Color)is.readObject();
			m_title = (String)is.readObject();
			m_titleFont = (Font)is.readObject();
			m_chartBackground = (Color)is.readObject();
			m_round = is.readDouble();
			m_unitsLabel = (String)is.readObject();
			m_unitsLabelFont = (Font)is.readObject();
			m_intervalAutoAdjust = is.readBoolean();
			m_allowEditing = is.readBoolean();
			m_outlineColor = (Color)is.readObject();
			m_drawOutlines = is.readBoolean();
			m_selectable = is.readBoolean();
			setOpaque(is.readBoolean());
			m_toolTab3D = is.readBoolean();
			m_toolTabBorder = is.readInt();
			m_toolBackground = (Color)is.readObject();
			m_toolForeground = (Color)is.readObject();
			setBackground((Color)is.readObject());
			setForeground((Color)is.readObject());
			setFont((Font)is.readObject());
			// Arguments are evaluated left to right, matching the x, y, width, height write order.
			setBounds(is.readInt(), is.readInt(), is.readInt(), is.readInt());

			// rebuilds the row and column multipliers and listens to the model
			setModel(m_model);

			repaint();

			return true;

		} catch (Exception e) {}

		return false;

	} // readStream


	public void unSelect() {

		m_selected = false;
		m_selectedRow = -1;
		m_selectedColumn = -1;
		m_dataChanged = true;
		repaint();

	} // unSelect


	/**
	 * set the color to be used when drawing the outlines of things.
	 */

	public void setOutlineColor(Color c) {

		m_outlineColor = c;

		m_dataChanged = true;

		repaint();

	} // setOutlineColor


	public Color getOutlineColor() {

		return m_outlineColor;

	} // getOutlineColor


	/**
	 * set the font to be used by the units label.
	 */

	public void setUnitsLabelFont(Font f) {

		m_unitsLabelFont = f;

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setUnitsLabelFont


	/**
	 * return the font to be used for the units label.
	 */

	public Font getUnitsLabelFont() {

		return m_unitsLabelFont;

	} // getUnitsLabelFont


	/**
	 * set the color to be used by the grid lines.
	 */

	public void setGridColor(Color c) {

		m_gridColor = c;

		m_colorsChanged = true;

		repaint();

	} // setGridColor


	/**
	 * return the color to be used for the grid lines.
	 */

	public Color getGridColor() {

		return m_gridColor;

	} // getGridColor


	/**
	 * keep 'm_rows' vector in sync with the model sorting?
	 */

	public void setSortWithModel(boolean b) {

		m_sortWithModel = b;

	} // setSortWithModel


	public boolean getSortWithModel() {

		return m_sortWithModel;

	} // getSortWithModel


	/**
	 * add new rows to this chart when inserted in the model.
	 */

	public void setIncludeInsertedRows(boolean b) {

		m_includeInsertedRows = b;

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setIncludeInsertedRows


	public boolean getIncludeInsertedRows() {

		return m_includeInsertedRows;

	} // getIncludeInsertedRows


	/**
	 * whether or not to dynamically adjust the interval of the
	 * value axis represented by this chart.
	 */

	public void setIntervalAutoAdjust(boolean b) {

		m_intervalAutoAdjust = b;

		m_dataChanged = true;

		repaint();

	} // setIntervalAutoAdjust


	/**
	 * set the color to be used for selected things.
	 */

	public void setSelectedColor( Color c ) {

		// Unlike most setters, this neither marks the chart dirty nor repaints.
		m_selectedColor = c;

	} // setSelectedColor


	/**
	 * return the color to be used for selected things.
	 */

	public Color getSelectedColor() {

		return m_selectedColor;

	} // getSelectedColor


	public boolean getIntervalAutoAdjust() {

		return m_intervalAutoAdjust;

	} // getIntervalAutoAdjust


	/**
	 * whether or not this instance is in the 3D mode.
	 */

	public boolean is3D() {

		return false;

	} // is3D


	public void setSelectable(boolean b) {

		m_selectable = b;

	} // setSelectable


	public boolean getSelectable() {

		return m_selectable;

	} // getSelectable


	public void setRound(double d) {

		m_round = d;

		m_dataChanged = true;

		repaint();

	} // setRound


	public double getRound() {

		return m_round;

	} // getRound


	/**
	 * set the font to be used for the title.
	 */

	public void setTitleFont(Font f) {

		m_titleFont = f;

		m_colorsChanged = true;

		repaint();

	} // setTitleFont


	public Font getTitleFont() {

		return m_titleFont;

	} // getTitleFont


	public void setTitle(String title) {

		m_title = title;

		m_dataChanged = true;

		repaint();

	} // setTitle


	public String getTitle() {

		return m_title;

	} // getTitle


	public void setUnitsLabel(String unitsLabel) {

		m_unitsLabel = unitsLabel;

		m_dataChanged = true;

		repaint();

	} // setUnitsLabel


	public String getUnitsLabel() {

		return m_unitsLabel;

	} // getUnitsLabel


	public void setDrawOutlines(boolean b) {

		m_drawOutlines = b;

		m_colorsChanged = true;

		repaint();

	} // setDrawOutlines


	public boolean getDrawOutlines() {

		return m_drawOutlines;

	} // getDrawOutlines


	public void setGridLinesInForeground(boolean b) {

		m_gridLinesInForeground = b;

		m_colorsChanged = true;

		repaint();

	} // setGridLinesInForeground


	public boolean getGridLinesInForeground() {

		return m_gridLinesInForeground;

	} // getGridLinesInForeground


	public void setAllowEditing(boolean b) {

		m_allowEditing = b;

	} // setAllowEditing


	public boolean getAllowEditing() {

		return m_allowEditing;

	} // getAllowEditing


	public void setUseGridLines(boolean b) {

		m_useGridLines = b;

		m_dataChanged = true;

		repaint();

	} // setUseGridLines


	public boolean getUseGridLines() {

		return m_useGridLines;

	} // getUseGridLines


	/**
	 * set whether the interval labels are displayed.
	 */

	public void setUseIntervalLabels(boolean b) {

		m_useIntervalLabels = b;

		m_dataChanged = true;

		repaint();

	} // setUseIntervalLabels


	/**
	 * return whether or not the interval labels are to be displayed.
	 */

	public boolean getUseIntervalLabels() {

		return m_useIntervalLabels;

	} // getUseIntervalLabels


	public void setInterval(double i) {

		m_interval = i;

		m_dataChanged = true;

		repaint();

	} // setInterval


	public double getInterval() {

		return m_interval;

	} // getInterval


	/**
	 * set the font to be used for the column category label.
	 */

	public void setColumnLabelFont(Font f) {

		m_columnLabelFont = f;

		m_dataChanged = true;

		repaint();

	} // setColumnLabelFont


	public Font getColumnLabelFont() {

		return m_columnLabelFont;

	} // getColumnLabelFont


	/**
	 * set the font to be used for the column category labels.
	 */

	public void setColumnLabelsFont(Font f) {

		m_columnLabelsFont = f;

		m_dataChanged = true;

		repaint();

	} // setColumnLabelsFont


	public Font getColumnLabelsFont() {

		return m_columnLabelsFont;

	} // getColumnLabelsFont


	/**
	 * set the font to be used for the row category label.
	 */

	public void setRowLabelFont(Font f) {

		m_rowLabelFont = f;

		m_dataChanged = true;

		repaint();

	} // setRowLabelFont


	public Font getRowLabelFont() {

		return m_rowLabelFont;

	} // getRowLabelFont


	/**
	 * set the font to be used for the row category labels.
	 */

	public void setRowLabelsFont(Font f) {

		m_rowLabelsFont = f;

		m_dataChanged = true;

		repaint();

	} // setRowLabelsFont


	public Font getRowLabelsFont() {

		return m_rowLabelsFont;

	} // getRowLabelsFont


	/**
	 * set the chart direction perspective. the default case is 'false'
	 * which means that there are series (rows) of points across event categories (columns).
	 * if set to 'true', this indicates that there are event categories (rows) spread across
	 * series (columns).
	 */

	public void setRowCentric(boolean b) {

		m_rowCentric = b;

		// Listeners are notified before the flags are set and before the repaint.
		fireChartChanged( 2 );

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setRowCentric


	public boolean getRowCentric() {

		return m_rowCentric;

	} // getRowCentric


	public void setRowLabelsColumn(int columnLabelsColumn) {

		m_rowLabelsColumn = columnLabelsColumn;

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setRowLabelsColumn


	public int getRowLabelsColumn() {

		return m_rowLabelsColumn;

	} // getRowLabelsColumn


	public void setUseRowLabels(boolean b) {

		m_useRowLabels = b;

		m_dataChanged = true;

		repaint();

	} // setUseRowLabels


	public boolean getUseRowLabels() {

		return m_useRowLabels;

	} // getUseRowLabels


	public void setUseColumnLabels(boolean b) {

		m_useColumnLabels = b;

		m_dataChanged = true;

		repaint();

	} // setUseColumnLabels


	public boolean getUseColumnLabels() {

		return m_useColumnLabels;

	} // getUseColumnLabels


	/**
	 * Adds model rows from..to inclusive, each with multiplier 1. m_rows and m_rowMult are
	 * parallel and must keep the same length and order. m_maxVal is only ever raised here;
	 * dataChanged recomputes it.
	 */
	public void addRows(int from, int to) {

		for (int n = from; n <= to; n++) {

			m_rows.addElement(new Integer(n));
			m_rowMult.addElement(new Float(1));

			float fff = getMaxRowValue(n);

			if (fff > m_maxVal) m_maxVal = fff;

		}

		m_dataChanged = true;

	} // addRows


	public void removeRows(int from, int to) {

		// Walks backwards so a removal does not shift entries not yet visited. The range is
		// matched against model row numbers, not positions.
		for (int n = m_rows.size() - 1; n >= 0; n--) {

			int r = ((Integer)m_rows.elementAt(n)).intValue();

			if (r >= from && r <= to) {

				m_rows.removeElementAt(n);
				m_rowMult.removeElementAt(n);

			}

		}

		m_dataChanged = true;

	} // removeRows


	public void addRow(int row) {

		m_rows.addElement(new Integer(row));
		m_rowMult.addElement(new Float(1));

		float fff = getMaxRowValue(row);

		if (fff > m_maxVal) m_maxVal = fff;

	        m_dataChanged = true;

	} // addRow


	public boolean removeRow(int row) {

		// indexOf compares Integer values, so any Integer with the same number finds the entry.
		int i = m_rows.indexOf(new Integer(row));

		if (i == -1) return false;

		m_rowMult.removeElementAt(i);
		m_rows.removeElementAt(i);

		m_dataChanged = true;

		return true;

	} // removeRow


	public Vector getRows() {

		return m_rows;

	} // getRows


	/**
	 * The caller's vector is kept as the row list, and every multiplier is reset to 1.
	 */
	public void setRows(Vector rows) {

		m_rows = rows;
		m_rowMult = new Vector();

		for (int n = 0; n < rows.size(); n++) {

			m_rowMult.addElement(new Float(1));

			float fff = getMaxRowValue(n);

			if (fff > m_maxVal) m_maxVal = fff;

		}

		m_dataChanged = true;

	} // setRows


	public void insertRow(int pos, int row) {

		m_rows.insertElementAt(new Integer(row), pos);
		m_rowMult.insertElementAt(new Float(1), pos);

		float fff = getMaxRowValue(row);

		if (fff > m_maxVal) m_maxVal = fff;

	        m_dataChanged = true;

	} // insertRow


	/**
	 * pos  = the new position, other = the original
	 */

	public boolean moveRow(int pos, int other) {

		// 'other' is a model row number looked up in m_rows, and 'pos' is an index in m_rows as it
		// is before the move. The copy is inserted first and the old entry removed after, at i + 1
		// when the insert landed before it. Example: moving c to 0 in [a, b, c, d] gives [c, a, b,
		// d]; moving a to 2 gives [b, a, c, d].
		int i = m_rows.indexOf(new Integer(other));

		if (i == -1) return false;

		Object o = m_rowMult.elementAt(i);

		m_rows.insertElementAt(new Integer(other), pos);
		m_rowMult.insertElementAt(o, pos);

		if (i <= pos) {

			m_rows.removeElementAt(i);
			m_rowMult.removeElementAt(i);

	        } else {

			m_rows.removeElementAt(i + 1);
			m_rowMult.removeElementAt(i + 1);

		}

		return true;

	} // moveRow


	/**
	 * pos  = the new position, other = the original
	 */

	public void moveRowPosition(int other, int pos) {

		// Same insert-then-remove as moveRow, but 'other' is already an index. Both vectors move
		// together, so multipliers stay with their rows.
		m_rows.insertElementAt(m_rows.elementAt(other), pos);
		m_rowMult.insertElementAt(m_rowMult.elementAt(other), pos);

		if (other <= pos) {

			m_rows.removeElementAt(other);
			m_rowMult.removeElementAt(other);

	        } else {

			m_rows.removeElementAt(other + 1);
			m_rowMult.removeElementAt(other + 1);

		}

	} // moveRowPosition


	/**
	 * Adds model columns from..to inclusive; m_columns and m_columnMult are parallel.
	 */
	public void addColumns(int from, int to) {

		for (int n = from; n <= to; n++) {

			m_columns.addElement(new Integer(n));
			m_columnMult.addElement(new Float(1));

			float fff = getMaxColumnValue(n);

			if (fff > m_maxVal) m_maxVal = fff;

		}

		m_dataChanged = true;

	} // addColumns


	public void removeColumns(int from, int to) {

		// Walks backwards so a removal does not shift entries not yet visited.
		for (int n = m_columns.size() - 1; n >= 0; n--) {

			int r = ((Integer)m_columns.elementAt(n)).intValue();

			if (r >= from && r <= to) {

				m_columns.removeElementAt(n);
				m_columnMult.removeElementAt(n);

			}

		}

		m_dataChanged = true;

	} // removeColumns


	public void addColumn(int column) {

		m_columns.addElement(new Integer(column));
		m_columnMult.addElement(new Float(1));

		float fff = getMaxColumnValue(column);

		if (fff > m_maxVal) m_maxVal = fff;

		m_dataChanged = true;

	} // addColumn


	public boolean removeColumn(int column) {

		int i = m_columns.indexOf(new Integer(column));

		if (i == -1) return false;

		m_columnMult.removeElementAt(i);
		m_columns.removeElementAt(i);

		m_dataChanged = true;

		return true;

	} // removeColumn


	public Vector getColumns() {

		return m_columns;

	} // getColumns


	public void setColumns(Vector columns) {

		m_columns = columns;
		m_columnMult = new Vector();

		m_maxVal = 0;

		for (int n = 0; n < columns.size(); n++) {

			m_columnMult.addElement(new Float(1));

			float fff = getMaxColumnValue(n);

			if (fff > m_maxVal) m_maxVal = fff;

		}

		m_dataChanged = true;

	} // setColumns


	public void insertColumn(int pos, int column) {

		m_columns.insertElementAt(new Integer(column), pos);
		m_columnMult.insertElementAt(new Float(1), pos);

		float fff = getMaxColumnValue(column);

		if (fff > m_maxVal) m_maxVal = fff;

		m_dataChanged = true;

	} // insertColumn


	/**
	 * pos  = the new position, other = the original
	 */

	public boolean moveColumn(int pos, int other) {

		// Same insert-then-remove as moveRow, applied to columns.
		int i = m_columns.indexOf(new Integer(other));

		if (i == -1) return false;

		m_columns.insertElementAt(new Integer(other), pos);
		m_columnMult.insertElementAt(m_columnMult.elementAt(i), pos);

		if (i <= pos) {

			m_columns.removeElementAt(i);
			m_columnMult.removeElementAt(i);

	        } else {

			m_columns.removeElementAt(i + 1);
			m_columnMult.removeElementAt(i + 1);

		}

		return true;

	} // moveColumn


	/**
	 * pos  = the new position, other = the original
	 */

	public void moveColumnPosition(int other, int pos) {

		m_columns.insertElementAt(m_columns.elementAt(other), pos);
		m_columnMult.insertElementAt(m_columnMult.elementAt(other), pos);

		if (other <= pos) {

			m_columns.removeElementAt(other);
			m_columnMult.removeElementAt(other);

	        } else {

			m_columns.removeElementAt(other + 1);
			m_columnMult.removeElementAt(other + 1);

		}

	} // moveColumnPosition


	/**
	 * The model must be non-null. Multipliers are reset to 1 for the rows and columns already
	 * listed.
	 */
	public void setModel(PVTableModel model) {

		m_selected = false;
		m_model = model;

		if (!m_model.getRowTracking())
			m_model.setRowTracking(true);

		m_rowMult = new Vector();
		m_columnMult = new Vector();

		for (int n = 0; n < m_rows.size(); n++)
			m_rowMult.addElement(new Float(1));

		for (int n = 0; n < m_columns.size(); n++)
			m_columnMult.addElement(new Float(1));

		m_dataChanged = true;

		m_model.addTableModelListener(this);

	} // setModel


	public PVTableModel getModel() {

		return m_model;

	} // getModel


	public void setChartBackgroundColor(Color c) {

		m_chartBackground = c;

		m_colorsChanged = true;

		repaint();

	} // setChartBackgroundColor


	public Color getChartBackgroundColor() {

		return m_chartBackground;

	} // getChartBackgroundColor


	public void setRowColorMethod(int method) {

		// Keeps the low three bits and folds them into 0..5, so 9 gives 1 and 7 gives 1.
		m_rowColorMethod = (method & 0x07) % 6;

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setRowColorMethod


	public int getRowColorMethod() {

		return m_rowColorMethod;

	} // getRowColorMethod


	public void setColumnColorMethod(int method) {

		// Same folding into 0..4, so 7 gives 2 and 13 gives 0.
		m_columnColorMethod = (method & 0x07) % 5;

		m_colorsChanged = true;

		repaint();

	} // setColumnColorMethod


	public int getColumnColorMethod() {

		return m_columnColorMethod;

	} // getColumnColorMethod


	public void setStartColor(Color c) {

		m_startColor = c;

		m_dataChanged = true;

		m_colorsChanged = true;

		repaint();

	} // setStartColor


	public Color getStartColor() {

		return m_startColor;

	} // getStartColor


	public void setRowEndColor(Color c) {

		m_rowEndColor = c;

		m_colorsChanged = true;

		repaint();

	} // setRowEndColor


	public Color getRowEndColor() {

		return m_rowEndColor;

	} // getRowEndColor


	public void setColumnEndColor(Color c) {

		m_columnEndColor = c;

		m_colorsChanged = true;

		repaint();

	} // setColumnEndColor


	public Color getColumnEndColor() {

		return m_columnEndColor;

	} // getColumnEndColor


	public void setRowColors(Vector rowColors) {

		// -2 marks a null list. The post-decrement leaves n at -1 after scanning a non-null list
		// and at -3 for null, so only a non-null list is recounted below. Elements that are not
		// Colors are removed from the caller's own vector.
		int n = (rowColors == null)?-2:rowColors.size();

		while (n-- > 0)
			if (!(rowColors.elementAt(n) instanceof Color))
				rowColors.removeElementAt(n);

		if (n > -2) n = rowColors.size();

		m_rowColors = rowColors;

		// Custom colors count only when at least one Color remains; calculateColors then keeps the
		// list as given.
		m_custRowColors = n > 0;

		m_colorsChanged = true;

		m_dataChanged = true;

		repaint();

	} // setRowColors


	public Vector getRowColors() {

		return m_rowColors;

	} // getRowColors


	public void setColumnColors(Vector columnColors) {

		int n = (columnColors == null)?-2:columnColors.size();

		while (n-- > 0)
			if (!(columnColors.elementAt(n) instanceof Color))
				columnColors.removeElementAt(n);

		if (n > -2) n = columnColors.size();

		m_columnColors = columnColors;

		m_custColColors = n > 0;

		m_colorsChanged = true;

		m_dataChanged = true;

		repaint();

	} // setColumnColors


	public Vector getColumnColors() {

		return m_columnColors;

	} // getColumnColors


	/**
	 * Rebuilds m_rowColors and m_columnColors by walking in HSB space from a start color to an end
	 * color: one entry per step plus the end. A list the user supplied is left as given. Both
	 * passes share the start color. Clears m_colorsChanged.
	 */
	public void calculateColors() {

		// The start color is the first custom row color, else the first custom column color, else
		// m_startColor. A null start or end color falls back to the background or foreground.
		Color scc = ((m_custRowColors)?(Color)m_rowColors.elementAt(0):
					((m_custColColors)?(Color)m_columnColors.elementAt(0):
						m_startColor));

		Color erc = ((m_custRowColors)?(Color)m_rowColors.elementAt(m_rowColors.size() - 1):m_rowEndColor);

		if (scc == null) scc = getBackground();
		if (erc == null) erc = getForeground();

		float f[] = new float[3];
		float f2[] = new float[3];
		float f3[] = new float[3];

		Color.RGBtoHSB(scc.getRed(), scc.getGreen(), scc.getBlue(), f);
		Color.RGBtoHSB(erc.getRed(), erc.getGreen(), erc.getBlue(), f2);

		float startHue = f[0];

		// A nearly grey color (saturation under 0.05) has no meaningful hue, so it borrows the hue
		// of the other end. Without this the walk would sweep through unrelated hues.
		if (f[1] < 0.05) f[0] = f2[0];
		if (f2[1] < 0.05) f2[0] = f[0];

		// numCats is the number of steps between start and end. It is at least 1, so a single row
		// or an empty list divides by 1, not 0. Example: 4 rows give 3 steps, with entries at n =
		// 0, 1, 2 and 3.
		int numCats = m_rows.size() - 1;

		if (numCats < 1) numCats = 1;

		if (!m_custRowColors) {

			m_rowColors = new Vector(numCats + 1);

			m_rowColors.addElement(scc);

			// Per-step change in hue, saturation and brightness. Example: saturation going from
			// 1.0 to 0.4 over 3 steps moves by -0.2 per entry.
			f3[0] = (f2[0] - f[0]) / numCats;
			f3[1] = (f2[1] - f[1]) / numCats;
			f3[2] = (f2[2] - f[2]) / numCats;

			if (numCats > 1) {

				switch (m_rowColorMethod) {

					case 2: {

						float f4[] = new float[3];

						m_rowColors.addElement(scc);

						// Random hues are drawn until one is at least 0.2 from the previous hue
						// and at least 0.5 / size from every earlier entry, measured both ways
						// around the wheel. It must also keep away from the end hue, and the entry
						// before the end must differ from the end hue by 0.2.
						float last = f[0];

						float hue = (float)Math.random();

						boolean fail = false;

						Color c;

						for (int n = 1; n < numCats; n++) {

							while (Math.abs(hue - last) < 0.2 || fail) {

								fail = false;

								hue = (float)Math.random();

								for (int n2 = 0; n2 < n; n2++) {

									c = (Color)m_rowColors.elementAt(n2);

									Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), f4);

									if (Math.abs(hue - f4[0]) < 0.5 / m_rows.size() ||
										Math.abs(hue - f4[0]) > 1.0 - 0.5 / m_rows.size())
										fail = true;

								}


								if (!fail && (Math.abs(hue - f2[0]) > 1.0 - 0.5 / m_rows.size() ||
									Math.abs(hue - f2[0]) < 0.5 / m_rows.size() ||
									(n == m_rows.size() - 2 && (Math.abs(hue - f2[0]) > 0.8 ||
									Math.abs(hue - f2[0]) < 0.2)))) fail = true;

							}

							m_rowColors.addElement(new Color(Color.HSBtoRGB(hue, f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

							last = hue;

						}

						break;

					}

					case 3:

						// A negative hue step is turned into a forward step around the wheel.
						// Start hue 0.66 and end hue 0.0 over 3 steps become (1 + 0 - 0.66) / 3,
						// about 0.113. HSBtoRGB uses only the fractional part of the hue, so sums
						// above 1 wrap.
						if (f3[0] < 0.0) f3[0] = (1.0f + f2[0] - f[0]) / numCats;

						// Adding half a turn to each step puts neighboring entries on nearly
						// opposite hues. The explicit wrap below keeps the hue in 0..1.
						f3[0] += 0.5f;

						float hue;

						for (int n = 1; n < numCats; n++) {

							hue = f[0] + (f3[0] * n);

							if (hue > 1.0f) hue -= (int)hue;

							m_rowColors.addElement(new Color(Color.HSBtoRGB(hue, f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						}

						break;

					default:

						if (f3[0] < 0.0) f3[0] = (1.0f + f2[0] - f[0]) / numCats;

						for (int n = 1; n < numCats; n++)
							m_rowColors.addElement(new Color(Color.HSBtoRGB(f[0] + (f3[0] * n), f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						break;

					case 1:

						// A positive hue step is replaced by the backward path around the wheel.

						if (f3[0] > 0.0) f3[0] = -((1.0f + f[0] - f2[0]) / numCats);

						for (int n = 1; n < numCats; n++)
							m_rowColors.addElement(new Color(Color.HSBtoRGB(f[0] + (f3[0] * n), f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						break;

				}

			}

			m_rowColors.addElement(erc);

		}

		// The row pass may have replaced f[0] with the end hue at the grey check, so the start hue
		// is restored before the column pass. f[1] and f[2] still hold the start saturation and
		// brightness.
		f[0] = startHue;

		if (f[1] < 0.05) f[0] = f2[0];


		erc = ((m_custColColors)?(Color)m_columnColors.elementAt(m_columnColors.size() - 1):m_columnEndColor);

		if (erc == null) erc = getForeground();

		Color.RGBtoHSB(erc.getRed(), erc.getGreen(), erc.getBlue(), f2);

		if (f2[1] < 0.05) f2[0] = f[0];


		numCats = m_columns.size() - 1;

		if (numCats < 1) numCats = 1;

		if (!m_custColColors) {

			m_columnColors = new Vector(numCats + 1);

			m_columnColors.addElement(scc);

			// The steps are stored for getCellColor here, and again after the switch, because the
			// method may change the hue step.
			m_hStep = f3[0] = (f2[0] - f[0]) / numCats;
			m_sStep = f3[1] = (f2[1] - f[1]) / numCats;
			m_bStep = f3[2] = (f2[2] - f[2]) / numCats;

			if (numCats > 1) {

				switch (m_columnColorMethod) {

					case 3: {

						if (f3[0] < 0.0) f3[0] = (1.0f + f2[0] - f[0]) / numCats;

						f3[0] += 0.5f;

						float hue;

						for (int n = 1; n < numCats; n++) {

							hue = f[0] + (f3[0] * n);

							if (hue > 1.0f) hue -= (int)hue;

							m_columnColors.addElement(new Color(Color.HSBtoRGB(hue, f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						}

						break;

					}

					case 2: {

						float f4[] = new float[3];

						m_columnColors.addElement(scc);

						float last = f[0];

						float hue = (float)Math.random();

						boolean fail = false;

						Color c;

						for (int n = 1; n < numCats; n++) {

							while (Math.abs(hue - last) < 0.2 || fail) {

								fail = false;

								hue = (float)Math.random();

								for (int n2 = 0; n2 < n; n2++) {

									c = (Color)m_columnColors.elementAt(n2);

									Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), f4);

									if (Math.abs(hue - f4[0]) < 0.5 / m_columns.size() ||
										Math.abs(hue - f4[0]) > 1.0 - 0.5 / m_columns.size())
										fail = true;

								}


								if (!fail && (Math.abs(hue - f2[0]) < 0.5 / m_columns.size() ||
									Math.abs(hue - f2[0]) > 1.0 - 0.5 / m_columns.size() ||
									(n == m_columns.size() - 2 && (Math.abs(hue - f2[0]) < 0.2 ||
									Math.abs(hue - f2[0]) > 0.8)))) fail = true;

							}

							m_columnColors.addElement(new Color(Color.HSBtoRGB(hue, f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

							last = hue;

						}

						break;

					}

					case 1:

						if (f3[0] > 0.0) f3[0] = -((1.0f + f[0] - f2[0]) / numCats);

						for (int n = 1; n < numCats; n++)
							m_columnColors.addElement(new Color(Color.HSBtoRGB(f[0] + (f3[0] * n), f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						break;

					default:

						if (f3[0] < 0.0) f3[0] = (1.0f + f2[0] - f[0]) / numCats;

						for (int n = 1; n < numCats; n++)
							m_columnColors.addElement(new Color(Color.HSBtoRGB(f[0] + (f3[0] * n), f[1] + (f3[1] * n), f[2] + (f3[2] * n))));

						break;

				}

			}

			m_hStep = f3[0];
			m_sStep = f3[1];
			m_bStep = f3[2];

			m_columnColors.addElement(erc);

		}

		m_colorsChanged = false;

	} // calculateColors


	/**
	 * return a Color to use, given an row and column.
	 */

	Color getCellColor(int row, int column) {

		// Indices are clamped into the color lists, so negative or out-of-range positions reuse
		// the first or last color. Method 4 on either axis forces that axis to its first color.
		// Column 0 returns the row color, and row 0 the column color.
		if (row < 0 || m_rowColorMethod == 4) row = 0;

		if (column < 0 || m_columnColorMethod == 4) column = 0;

		if (row >= m_rowColors.size()) row = m_rowColors.size() - 1;

		if (column >= m_columnColors.size()) column = m_columnColors.size() - 1;

		Color rClr = (Color)m_rowColors.elementAt(row);

		if (column == 0) return rClr;

		Color cClr = (Color)m_columnColors.elementAt(column);

		if (row == 0) return cClr;

		float f[] = new float[3];
		float f2[] = new float[3];
		float f3[] = new float[3];

		// With column method 2, the cell takes the row color shifted by how far the column color
		// lies from the first row color in hue, saturation and brightness.
		if (m_columnColorMethod == 2) {

			Color.RGBtoHSB(rClr.getRed(), rClr.getGreen(), rClr.getBlue(), f);
			Color.RGBtoHSB(cClr.getRed(), cClr.getGreen(), cClr.getBlue(), f2);

			rClr = (Color)m_rowColors.elementAt(0);

			Color.RGBtoHSB(rClr.getRed(), rClr.getGreen(), rClr.getBlue(), f3);

			f[0] = f[0] + (f2[0] - f3[0]);
			f[1] = f[1] + (f2[1] - f3[1]);
			f[2] = f[2] + (f2[2] - f3[2]);

			// Saturation and brightness are reflected back into 0..1: 1.2 becomes 0.8 and -0.1
			// becomes 0.1.
			if (f[1] < 0.0) f[1] = -f[1];

			if (f[2] < 0.0) f[2] = -f[2];

			if (f[1] > 1.0) f[1] = 2.0f - f[1];

			if (f[2] > 1.0) f[2] = 2.0f - f[2];

			return new Color(Color.HSBtoRGB(f[0], f[1], f[2]));

		} // else, it falls through to the default mode below

		Color.RGBtoHSB(rClr.getRed(), rClr.getGreen(), rClr.getBlue(), f);
		Color.RGBtoHSB(cClr.getRed(), cClr.getGreen(), cClr.getBlue(), f2);

		float h, s, b;

		// Row method 5 averages the row and column colors. Otherwise the row color is shifted by
		// the column index times the stored per-column step.
		h = ((m_rowColorMethod == 5))?((f[0] + f2[0]) / 2):
			f[0] + (m_hStep * column);

		s = (m_rowColorMethod == 5)?((f[1] + f2[1]) / 2):
			f[1] + (m_sStep * column);

		b = (m_rowColorMethod == 5)?((f[2] + f2[2]) / 2):
			f[2] + (m_bStep * column);

		if (s < 0.0) s = -s;

		if (b < 0.0) b = -b;

		if (s > 1.0) s = 2.0f - s;

		if (b > 1.0) b = 2.0f - b;

		return new Color(Color.HSBtoRGB(h, s, b));

	} // getCellColor


	public void setColumnMult(int column, float value) {

		m_columnMult.setElementAt(new Float(value), column);

	} // setColumnMult


	public float getColumnMult(int column) {

		return ((Float)m_columnMult.elementAt(column)).floatValue();

	} // getColumnMult


	/**
	 * 'row' is a model row number mapped through getNewPos. A cell that is not a Number, or that
	 * throws, reuses the last value read (0 before any).
	 */
	public float getMaxRowValue(int row) {

		if (m_model == null) return 0f;

		float f = Float.MIN_VALUE;

		float g = 0f;

		row = m_model.getNewPos(row);


		for (int n = 0; n < m_columns.size(); n++) {

			try {

				g = ((Number)m_model.getValueAt(row, ((Integer)m_columns.elementAt(n)).intValue())).floatValue();

			} catch (Exception e) {}

			f = Math.max(f, g);

		}

		return f;

	} // getMaxRowValue


	/**
	 * Unlike getMaxRowValue, 'row' here is an index into m_rows. With no columns, Float.MAX_VALUE
	 * is returned.
	 */
	public float getMinRowValue(int row) {

		if (m_model == null) return 0f;

		float f = Float.MAX_VALUE;

		float g = 0f;

		row = m_model.getNewPos((Integer)m_rows.elementAt(row));


		for (int n = 0; n < m_columns.size(); n++) {

			try {

				g = ((Number)m_model.getValueAt(row, ((Integer)m_columns.elementAt(n)).intValue())).floatValue();

			} catch (Exception e) {}

			f = Math.min(f, g);

		}

		return f;

	} // getMinRowValue


	/**
	 * 'column' is a model column, and each chart row is mapped through getNewPos.
	 */
	public float getMaxColumnValue(int column) {

		if (m_model == null) return 0f;

		float f = Float.MIN_VALUE;

		float g = 0f;

		for (int n = 0; n < m_rows.size(); n++) {

			try {

				int row = m_model.getNewPos((Integer)m_rows.elementAt(n));

				g = ((Number)m_model.getValueAt(row, column)).floatValue();

			} catch (Exception e) {}

			f = Math.max(f, g);

		}

		return f;

	} // getMaxColumnValue


	public float getMinColumnValue(int column) {

		if (m_model == null) return 0f;

		float f = Float.MAX_VALUE;

		float g = 0f;

		for (int n = 0; n < m_rows.size(); n++) {

			try {

				int row = m_model.getNewPos((Integer)m_rows.elementAt(n));

				g = ((Number)m_model.getValueAt(row, column)).floatValue();

			} catch (Exception e) {}

			f = Math.min(f, g);

		}

		return f;

	} // getMinColumnValue


	/**
	 * 'row' is an index into m_rows. Unreadable cells are skipped, not repeated.
	 */
	public float getSumRowValue(int row) {

		if (m_model == null) return 0f;

		float f = 0f;

		float g = 0f;

		row = m_model.getNewPos((Integer)m_rows.elementAt(row));


		for (int n = 0; n < m_columns.size(); n++) {

			try {

				f += ((Number)m_model.getValueAt(row, ((Integer)m_columns.elementAt(n)).intValue())).floatValue();

			} catch (Exception e) {}

		}

		return f;

	} // getSumRowValue


	public float getSumColumnValue(int column) {

		if (m_model == null) return 0f;

		// 'column' arrives as an index into m_columns and is translated to the model column.
		column = ((Integer)m_columns.elementAt(column)).intValue();

		float f = 0f;

		float g = 0f;

		for (int n = 0; n < m_rows.size(); n++) {

			try {

				int row = m_model.getNewPos((Integer)m_rows.elementAt(n));

				f += ((Number)m_model.getValueAt(row, column)).floatValue();

			} catch (Exception e) {}

		}

		return f;

	} // getSumColumnValue


	public void setRowLabel(String rowLabel) {

		m_rowLabel = rowLabel;

		m_dataChanged = true;

		repaint();

	} // setRowLabel


	public String getRowLabel() {

		return m_rowLabel;

	} // getRowLabel


	public void setUseRowLabel(boolean b) {

		m_useRowLabel = b;

		m_dataChanged = true;

		repaint();

	} // setUseRowLabel


	public boolean getUseRowLabel() {

		return m_useRowLabel;

	} // getUseRowLabel


	public void setColumnLabel(String columnLabel) {

		m_columnLabel = columnLabel;

		m_dataChanged = true;

		repaint();

	} // setColumnLabel


	public String getColumnLabel() {

		return m_columnLabel;

	} // getColumnLabel


	public void setUseColumnLabel(boolean b) {

		m_useColumnLabel = b;

		m_dataChanged = true;

		repaint();

	} // setUseColumnLabel


	public boolean getUseColumnLabel() {

		return m_useColumnLabel;

	} // getUseColumnLabel


	public Vector getRowLabels() {

		return m_rowLabels;

	} // getRowLabels


	public Vector getColumnLabels() {

		return m_columnLabels;

	} // getColumnLabels


	public int getChartType() {

		return m_type;

	} // getChartType



/********************************
*                               *
*  LAYER BETWEEN IN-H WORKINGS  *
* AND THE OUT-H INSTANCE PROPS  *
*                               *
********************************/



	/**
	 * return the model value at chart row 'n' and chart column 'c'. the chart
	 * rows and columns are translated to the model's positions. 'getString' is
	 * used by the label parts. these expect a PVTableModel model, so override
	 * them if the chart is backed by something else.
	 */

	double getValue(int n, int c) {

		// n and c are chart positions translated to model positions. Any failure yields 0.
		double d = 0;

		try {

			n = m_model.getNewPos(((Integer)m_rows.elementAt(n)).intValue());

			d = ((Number)m_model.getValueAt(n, ((Integer)m_columns.elementAt(c)).intValue())).doubleValue();

		} catch (Exception e) {}

		return d;

	} // getValue


	void setValue(double val, int n, int c) {

		// Failures are dropped silently, leaving the model unchanged.
		try {

			n = m_model.getNewPos(((Integer)m_rows.elementAt(n)).intValue());

			m_model.setValueAt(new Double(val), n, ((Integer)m_columns.elementAt(c)).intValue());

		} catch (Exception e) {}

	} // setValue


	String getString(int n, int c) {

		// Unlike getValue, 'c' is a model column used directly. A non-String cell throws, and
		// dataChanged then labels the row with its 1-based position.
		n = m_model.getNewPos(((Integer)m_rows.elementAt(n)).intValue());

		return (String)m_model.getValueAt(n, c);

	} // getString


	public String toStr(double d) {

		// Exponent form is requested when the largest value is above 10000 or below 0.0001. The
		// decimal separator is the first character of the edit field's.
		return JPVNumeric.toString( d, m_edit.getDecimalSeparator().charAt(0), ((m_maxVal > 10000f || m_maxVal < 0.0001)?'E':0) );

	} // toStr


	/**
	 * paint all of the custom text labels that this object may contain.
	 */

	void paintCustomLabels(Graphics g) {

		for (int i = -1; ++i < m_labels.size(); ((Label0)m_labels.elementAt(i)).paint(g));

	} // paintCustomLabels


	void dataChanged() {

		try {

			if (!ok()) return;

			// The label lists and last-known counts are rebuilt from m_rows and m_columns on every
			// recompute.
			m_rowLabels = new Vector(m_lastNumRows = m_rows.size());
			m_columnLabels = new Vector(m_lastNumColumns = m_columns.size());

			// Float.MIN_VALUE is the smallest positive float, so the maximum found never falls
			// below that tiny positive number, even when every value is zero or negative.
			m_maxVal = Float.MIN_VALUE;

			float fff = 0f;

			for (int n = 0; n < m_lastNumRows; n++) {

				try {

					m_rowLabels.addElement(getString(n, m_rowLabelsColumn));

				} catch (Exception e) {

					// A row without a readable label gets its 1-based position.
					Integer integer = new Integer(n + 1);

					m_rowLabels.addElement(integer.toString());

				}

				fff = getMaxRowValue(((Integer)m_rows.elementAt(n)).intValue());

				m_maxVal = Math.max(m_maxVal, fff);

			}

			for (int n = 0; n < m_lastNumColumns; n++)
				m_columnLabels.addElement(m_model.getColumnName(((Integer)m_columns.elementAt(n)).intValue()));


// INTERVAL

			if (m_intervalAutoAdjust) {

				// Half the height minus a 30 pixel margin, divided by the font size, estimates how
				// many interval labels fit. No more than 10 intervals are ever asked for.
				int w = (getSize().height - 30) / 2;

				if (is3D()) w = (w - 20) * 2 / 3;

				int maxIntervals, numIntervals = w / getFont().getSize();

				if (numIntervals > 20) {

					maxIntervals = 10;

				} else if (numIntervals > 6) {

					maxIntervals = (numIntervals / 3) + 3;

				} else {

					maxIntervals = (numIntervals / 3) + 2;

				}

				// Auto-adjust picks a round step near m_maxVal / maxIntervals. The value is scaled
				// into 1..10, snapped to 1, 1.5, 2, 2.5, 3, 5, 8 or 10, then scaled back. Example:
				// height 430 and font size 12 give w 200, 16 labels and maxIntervals 8. A maximum
				// of 430 gives 53.75, which scales to 5.375 with the counter at 0, snaps to 5, and
				// is multiplied back to 50.
				m_interval = m_maxVal;


				if (m_interval <= 0) m_interval = m_maxVal - m_minVal;

				m_interval /= maxIntervals;


				// This early return leaves m_dataChanged set and skips calculateColors and the
				// change event, so the next paint runs dataChanged again.
				if (m_interval < 0) {

					m_interval = 1;

					return;
				}

				// numIntervals is reused here as a decimal shift counter. It restarts at 1, each
				// *10 adds one and each /10 removes one, so the final loop undoes the shifts until
				// the counter is back at 1.
				numIntervals = 1;

				while (m_interval < 10) {

					m_interval *= 10;
					numIntervals++;

                                }

				while (m_interval > 10) {

					m_interval /= 10;
					numIntervals--;

                                }

				// Snap table, for example 5.375 becomes 5, 1.7 becomes 1.5 and 9.95 becomes 10.
				if (m_interval < 1.5) {

					m_interval = 1;

				} else if (m_interval < 2.0) {

					m_interval = 1.5;

				} else if (m_interval < 2.5) {

					m_interval = 2;

				} else if (m_interval < 3.0) {

					m_interval = 2.5;

				} else if (m_interval < 5) {

					m_interval = 3;

				} else if (m_interval < 8) {

					m_interval = 5;

				} else if (m_interval < 9.9) {

					m_interval = 8;

				} else {

					m_interval = 10.0;

				}

				while (true) {

					if (numIntervals == 1) {

						break;

					} else if (numIntervals > 1) {

						numIntervals--;
						m_interval /= 10;

					} else {

						numIntervals++;
						m_interval *= 10;

					}

				}

			} // end adjust interval


			m_dataChanged = false;

			calculateColors();

			fireChartChanged( 3 );

		} catch (Exception e) {}

	} // dataChanged


	/*****************************
	*                            *
	*  TableModel LISTENER METH  *
	*                            *
	*****************************/


	public void tableChanged(TableModelEvent e) {

		try {

			// Every model event clears the selection. Any exception raised while handling it is
			// swallowed.
			m_selected = false;

			switch (e.getType()) {

				case TableModelEvent.UPDATE:

					if (m_model != (PVTableModel)e.getSource()) return;

					boolean changed = false;

					// getPosVec is indexed by current position. Its entries are compared against
					// m_rows, and the chart repaints only if an updated row is one it shows.
					Vector modelRowVec = m_model.getPosVec();

					for (int n = e.getFirstRow(); n <= e.getLastRow() && n < modelRowVec.size(); n ++)
						if (m_rows.contains(modelRowVec.elementAt(n))) changed = true;

					if (changed) {

						m_dataChanged = true;

						repaint();

					}

					break;


				case TableModelEvent.INSERT:

					if (m_includeInsertedRows) {

						// With no rows yet, the event source becomes the model.
						if (m_rows.size() == 0) m_model = (PVTableModel)e.getSource();

						for (int n = e.getFirstRow(); n <= e.getLastRow(); n ++) {

							// Inserted positions are converted with getOriginalRow, because m_rows
							// stores model row numbers. Multipliers start at 1.
							m_rows.addElement(new Integer(m_model.getOriginalRow(n)));
							m_rowMult.addElement(new Float(1));

						}

						m_dataChanged = true;

						repaint();

					}

					break;


				case TableModelEvent.DELETE:

					if (m_model != (PVTableModel)e.getSource()) return;

					int row = -1;

					// getNewPos returns -1 for a row no longer in the model. Such rows are dropped
					// from m_rows, m_rowMult and m_rowLabels together.
					for (int n = m_rows.size() - 1; n >= 0; n--)
						if (m_model.getNewPos(((Integer)m_rows.elementAt(n)).intValue()) == -1) {

							row = n;

							m_rows.removeElementAt(row);
							m_rowMult.removeElementAt(row);
							m_rowLabels.removeElementAt(row);

						}

					if (row >= 0) {

						m_dataChanged = true;

						repaint();

					}

					// An emptied chart swaps in a fresh empty model; this chart is not registered
					// as its listener.
					if (m_rows.size() == 0) m_model = new PVTableModel();

					break;


				// the model's sort notification
				case 17:

					if (!m_sortWithModel || m_model != (PVTableModel)e.getSource()) return;

					// Rebuilds m_rows in the model's new order, keeping only rows the chart
					// already showed.
					Vector modelRowVec2 = m_model.getPosVec();

					Vector rows = new Vector();

					for (int n = 0; n < modelRowVec2.size(); n++)
						if (m_rows.contains(modelRowVec2.elementAt(n))) rows.addElement(modelRowVec2.elementAt(n));

					m_rows = rows;

					m_dataChanged = true;

					repaint();

					break;


			} // end switch


		} catch (Exception ee) {}

	} // tableChanged


/***********************
*                      *
*  LISTENER EVENTS     *
*  AND PROCESS METHS   *
*                      *
***********************/



	protected void processMouseEvent(MouseEvent evt) {

		super.processMouseEvent(evt);

		// Nothing happens without data or when selection is turned off.
		if (!ok() || m_rows.size() < 1 || m_columns.size() < 1 || !m_selectable) return;

		if (!m_selected) {

			// The modifier test is an exact match, so the flag is true only for the right button
			// with no keys held.
			if (evt.getID() == MouseEvent.MOUSE_CLICKED && evt.getClickCount() == 2)
				dblClick(evt.getX(), evt.getY(), (evt.getModifiers() == MouseEvent.BUTTON3_MASK));

		} else {

			// While a cell is selected, a release that ends no drag cancels the edit.
			if (evt.getID() == MouseEvent.MOUSE_RELEASED && !m_dragging) rejectSet();

		}

	} // processMouseEvent


	protected void processMouseMotionEvent( MouseEvent evt ) {

		super.processMouseMotionEvent( evt );

		if (evt.getID() == MouseEvent.MOUSE_MOVED) {

			// A plain move ends any drag and resets the recorded positions to -1.
			m_dragY = m_dragX = m_mouseY = m_mouseX = -1;

			m_dragging = false;

		} else if (ok() && m_rows.size() > 0 && m_columns.size() > 0) {

			drag(evt);

		}

	} // processMouseMotionEvent


	void drag(MouseEvent me) {

	} // drag


	public void dblClick(int x, int y, boolean b) {

	} // dblClick


	public void actionPerformed(ActionEvent evt) {

		if (!m_selected || !m_allowEditing) return;

		// Modifiers are compared exactly: 0x01 or 0x05 commits, 0x04 discards, and any other value
		// leaves the edit open.
		if (evt.getModifiers() == 0x01 || evt.getModifiers() == 0x05) acceptSet();

		if (evt.getModifiers() == 0x04) rejectSet();

	} // actionPerformed


	public void focusLost(FocusEvent e) {

		if (!m_selected || !m_allowEditing) return;

		// Losing focus discards the typed value.
		rejectSet();

	} // focusLost


	public void focusGained(FocusEvent e) {
	} // focusGained


	void acceptSet() {

		if (m_allowEditing) {

			// Writes through setValue using the selected chart row and column indexes.
			setValue(m_edit.getDouble(), m_selectedRow, m_selectedColumn);

			fixEdit(0.0, false, -1, -1);

		}

		m_selectedRow = m_selectedColumn = -1;
		m_selected = false;
		m_img = null;

		repaint();

	} // acceptSet


	void rejectSet() {

		m_selectedRow = m_selectedColumn = -1;

		fixEdit(0.0, false, -1, -1);

		m_img = null;

		repaint();

	} // rejectSet


	public void addChartListener( ChartListener l ) {

		m_listener.addElement( l );

	} // addChartListener


	public void removeChartListener( ChartListener l ) {

		m_listener.removeElement( l );

	} // removeChartListener


	void fireChartChanged( int mode ) {


		// Listeners run synchronously in registration order. An exception from one stops the rest.
		ChartEvent ce = new ChartEvent( this, mode, this, null, m_selectedRow, m_selectedColumn );

		for (int i = 0; i < m_listener.size(); ++i)
			((ChartListener)m_listener.elementAt(i)).actionPerformed( ce );

	} // fireChartChanged


	public JPVChartToolFrame showTools() {

		JPVChartToolFrame f = new JPVChartToolFrame();
		f.setBackground( m_toolBackground );
		f.setForeground( m_toolForeground );
		f.m_3D = m_toolTab3D;
		f.m_border = m_toolTabBorder;

		JPVChartToolPanel p = new JPVChartToolPanel();
		p.setChart( this );
		f.addPanel( "General", p );

		JPVChartTextToolPanel ptp = new JPVChartTextToolPanel();
		ptp.setChart( this );
		f.addPanel( "Text", ptp );

		f.pack();


		f.setVisible( true );

		// Setting the size after pack replaces the packed size.
		f.setSize( 365, 610 );

		return f;

	} // showTools


	public void addCustomLabel( double x, double y, double z, String txt, Font f, Color c ) {

		m_labels.addElement( new Label0(x, y, z, txt, f, c) );

	} // addCustomLabel


	public boolean moveCustomLabel( double x, double y, double z, String name ) {

		boolean b = false;

		// Labels match by text ignoring case, and every match is moved.
		for (int i = m_labels.size(); i-- > 0; ) {

			if (m_labels.elementAt(i).toString().equalsIgnoreCase( name )) {

				b = true;

				((Label0)m_labels.elementAt(i)).m_vert.x = x;
				((Label0)m_labels.elementAt(i)).m_vert.y = y;
				((Label0)m_labels.elementAt(i)).m_vert.z = z;

			}

		}

		return b;

	} // moveCustomLabel


	public boolean removeCustomLabel( String name ) {

		boolean b = false;

		// Walks backwards so removals do not skip entries; every label whose text matches ignoring
		// case goes.
		for (int i = m_labels.size(); i-- > 0; ) {

			if (m_labels.elementAt(i).toString().equalsIgnoreCase( name )) {

				b = true;

				m_labels.removeElementAt(i);

			}

		}

		return b;

	} // removeCustomLabel


	public void removeAllCustomLabels() {

		m_labels = new Vector();

	} // removeAllCustomLabels



/*****************************
*                            *
*  PRIVATE UTILITY CLASSES   *
*                            *
*****************************/



	class Vertex {

		transient double x, y, z;


		Vertex(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }


		Vertex translate(double dx, double dy, double dz)
	 	{ return(new Vertex(x + dx, y + dy, z + dz)); }

		Vertex scale(double sx, double sy, double sz)
	 	{ return(new Vertex(x * sx, y * sy, z * sz)); }

		/**
		 * rotateIX with the same cosine and sine undoes rotateX, just as rotateIY undoes rotateY.
		 */
		Vertex rotateX(double cosY, double sinY)
	 	{ return(new Vertex(x, y * cosY - z * sinY, y * sinY + z * cosY));}

		Vertex rotateIX(double cosT, double sinT)
	 	{ return(new Vertex(x, y * cosT + z * sinT, -y * sinT + z * cosT));}


		Vertex rotateY(double cosT, double sinT)
	 	{ return(new Vertex(x * cosT + z * sinT, y, -x * sinT + z * cosT));}

		Vertex rotateIY(double cosT, double sinT)
	 	{ return(new Vertex(x * cosT - z * sinT, y, x * sinT + z * cosT));}

		Vertex rotateZ(double cosT, double sinT)
	 	{ return(new Vertex(x * cosT - y * sinT, x * sinT + y * cosT, z));}

	}


	class Label0 {


		transient Vertex m_vert;


		transient String m_text;


		transient Font m_font;


		transient Color m_clr;


		Label0( double x, double y, double z, String text, Font f, Color c ) {

			m_vert = new Vertex( x, y, z );

			m_text = text;

			m_font = f;

			m_clr = c;

		}


		void paint( Graphics g ) {

			Vertex v = m_vert;

			if (is3D()) {

				// Scales, rotates about Y and then X using the values cached in paintComponent,
				// then multiplies by m_transZ. is3D returns false in this class, so labels draw at
				// their raw x, y.
				v = v.scale(m_scaleX, m_scaleY, m_scaleZ).rotateY(cY, sY).rotateX(cX, sX);

				v.x *= m_transZ;
				v.y *= m_transZ;

			}

			g.setColor( (m_clr == null)?getForeground():m_clr );
			g.setFont( (m_font == null)?getFont():m_font );

			g.drawString( m_text, (int)v.x, (int)v.y );

		} // paint


		public String toString() { return m_text; }


	} // class Label0

} // pv.jfcx.chart.JPVChart
