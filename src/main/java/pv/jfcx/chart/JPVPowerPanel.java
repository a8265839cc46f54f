package pv.jfcx.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pv.jfcx.JPVImageButton;
import pv.jfcx.JPVTableView;
import pv.jfcx.PVTableModel;
import pv.util.JPVImage;
import pv.util.PVImage;

/**
 * JPVPowerPanel is a 'do it all' panel. It will display/draw following table/charts
 * <br/> - JPVBarChart, horizontal Bars, 2D and 3D
 * <br/> - JPVColumnChart, vertical Bars, 2D and 3D
 * <br/> - JPVAreaChart, Area, 2D and 3D
 * <br/> - JPVPieChart, Pie
 * <br/> - JPVSurfaceChart, Surface, 2D and 3D
 * <br/> - JPVLineChart, Point/Line, 2D and 3D
 * <br/> - JPVScatterCharts, Scatter, 2D, Vector Arrangement
 * <br/> - JPVBubbleChart, Bubble, 2D, Vector Arrangement
 * <br/> - JPVTableView
 * <br/> - JPVChartKey
 * <br/>with a tool bar holding the relevant chart actions like 3D projection,
 * chart type, orientation, open/save and interactive 3D modes. The table and the
 * JPVChartKey can be shown or hidden.
 * 
 * Chart type numbers:
 *  0 JFC1BAR, 1 JFC1COL,    2 JFC1PIE,      3 JFC1AREA, 4 JFC1SURF,    5 JFC1LINE,
 *  6 JFC3BAR, 7 JFC3COL,    8 JFC3AREA,     9 n/a,     10 JFC3SURF,   11 JFC3LINE
 * 12 JFC2BUBBLE 13 JFC2SCATTER
 */
public class JPVPowerPanel extends JPanel implements TableModelListener, ActionListener {

	/**
	 * the current/display chart
	 * use setChart(JPVChart chart) to set a chart
	 */
	JPVChart m_chart;

	/**
	 * the table for the data set
	 */
	JPVTableView m_table;

	/**
	 * the chart key
	 */
	JPVChartKey m_key;
	
	/**
	 * the tool bar on top of this panel
	 */
	JToolBar m_toolbar;
	
	/**
	 * table related toolbar showing the model related data
	 */
	JToolBar m_tableHolder;
	
	/**
	 * key related toolbar showing the chart legend
	 */
	JToolBar m_keyHolder;

	boolean m_deletable;

	transient Vector m_listener=new Vector();

	transient JPVChartToolFrame m_frame;			// property frame
	transient boolean m_hasTable=false;	// table is part of panel?
	transient boolean m_hasKey  =false;	// key   is part of panel?
	transient boolean m_hasToolBar=true;	// tool bar is part of panel?

	int m_tableHeight=120;
	int m_keySize=110;

	// buttons
	public JPVImageButton  m_but3D=new JPVImageButton();		// 3D flip/flop
	public JPVImageButton  m_butOrient=new JPVImageButton();	// series centric/row centric
	public JPVImageButton  m_butFrame=new JPVImageButton();		// show frame with all available properties
	public JPVImageButton  m_butOpen=new JPVImageButton();		// show open chart dialog
	public JPVImageButton  m_butSave=new JPVImageButton();		// show save chart dialog
	public JPVImageButton  m_butJpeg=new JPVImageButton();		// show save jpeg dialog
	public JPVImageButton  m_butZoom= new JPVImageButton();		// 3D interactive zoom mode of 3D chart
	public JPVImageButton  m_butRot=new JPVImageButton();		// 3D interactive rotate mode of 3D chart
	public JPVImageButton  m_butTrans=new JPVImageButton();		// 3D interactive translate mode of 3D chart
	public JPVImageButton  m_butTbl=new JPVImageButton();		// shows JTable part
	public JPVImageButton  m_butKey=new JPVImageButton();		// shows chart key
	public JComboBox	m_combo=new JComboBox();		// chart type selector

	boolean m_show3D=true;         // this buttons can be visible / hidden
	boolean m_showOrient=true;     // you can specify visibility via
	boolean m_showProp=true;       // setShowXXXButton(XXX method)
	boolean m_showOpen=true;
	boolean m_showSave=true;
	boolean m_showJpeg=true;
	boolean m_showZoom=true;
	boolean m_showRot=true;
	boolean m_showTrans=true;
	boolean m_showTblBut=true;
	boolean m_showKey=true;
	boolean m_showCombo=true;


	transient boolean m_added=false;		// object added to container, then true
	boolean m_demo=false;        // shows a demo chart
	Color m_cToolB, m_cToolF;

	/**
	 * a local combo cell renderer to show the images & text of chart combo box
	 */
	static class ComboCell extends JLabel implements ListCellRenderer {
		private final JPVPowerPanel owner;

	  ComboCell(JPVPowerPanel owner) {	
	    super();	
		this.owner = owner;
	  }
	  public Component getListCellRendererComponent(JList list, Object value
	    , int index, boolean isSelected, boolean cellHasFocus) {
	      ImageIcon img=null;
	      // Icon items show their description as text; plain items, used when an image was
	      // missing, show toString.
	      if (value instanceof ImageIcon) {
	        img=(ImageIcon)value;
	        value=((ImageIcon)value).getDescription();
	      }
	      setIcon(img);
	      setText(value.toString());
	      setBackground(isSelected?Color.red:Color.white);
	      setForeground(isSelected?Color.white:Color.black);
	      return this;
	  }
	}  
	/**
	 * creates an empty JPVPowerPanel object with its tool bar. Example:
	 * <pre>
	 * JFrame frame=new JFrame("Test")
	 * JPVPowerPanel panel=new JPVPowerPanel();
	 * JPVChart chart=new JPVBarChart3D();
	 * frame.getContentPane().add(panel);
	 * panel.setChart(chart);
	 * panel.setTableHeight(100);
	 * frame.setSize(640,480);
	 * frame.setVisible(true);
	 *</pre>
	 */
	public JPVPowerPanel() {
		super();
		setOpaque(true);
		setBorder(BorderFactory.createEtchedBorder());
		// No layout manager; reBounds sets every child's bounds by hand.
		setLayout(null);
		buildToolBar();
	}

	/**
	 * invalidates and assigns bounds
	 */
	public void invalidate() {
		// Overridden so any invalidation also repositions tool bar, table, key and chart, since
		// the panel has no layout manager.
		super.invalidate();
		reBounds();
	}
	
	/**
	 * set up a demo chart / data 
	 */
	public void setDemoData(boolean demo) {
		m_demo=demo;
		if (demo) {
			JPVChart chart=new JPVColumnChart3D();
			chart.setDemoData(true);	// demo model instance generation
			setChart(chart);	// set chart
		}
	}
	
	/**
	 * returns true, if a demo chart is shown
	 */
	public boolean getDemoData() {
		return m_demo;
	}
	
	/**
	 * returns the preferred size to show this panel
	 */
	public Dimension getPreferredSize() {
		// The current size is returned unless a side is below 2 pixels; then 330 wide or 250 high
		// fills in for that side.
		Dimension dim=getSize();
		if (dim.width<2)
			dim.width=330;
		if (dim.height<2)
			dim.height=250;
		return dim;
	}
	
       /**
         * Invoked when an action occurs.
         */
       public void actionPerformed(ActionEvent e) {
		// Events are ignored until addNotify ran and a chart is set, so the act methods use
		// m_chart without a null check.
		if ((!m_added) || (m_chart==null)) return;
		Object obj=e.getSource();
		if (obj==m_but3D) act3D();
		else if(obj==m_butOrient) actOrient();
		else if(obj==m_butFrame) actFrame();
		else if (obj==m_combo) actType();
		else if (obj==m_butZoom) actZoom();
		else if (obj==m_butRot) actRot();
		else if (obj==m_butTrans) actTrans();
		else if (obj==m_butJpeg) actPeg();
		else if (obj==m_butTbl) actTbl();
		else if (obj==m_butKey) actKey();
		else if (obj==m_butSave) actSave();
		else if (obj==m_butOpen) actOpen();
       }

	/**
	 * there is one table view available, you can access it via this method
	 */
	public JPVTableView getTable() {
		if (m_table==null)
			m_table=new JPVTableView();
		return m_table;
	}
	
	/**
	 * there are one key available, you can access it via this method
	 */
	public JPVChartKey getKey() {
		if (m_key==null) {
			m_key=new JPVChartKey();
			// Registered once, when the key is first created, so it follows every later chart
			// change.
			addChartListener(m_key);	// notify the key about chart changes
		}
		return m_key;
	}

	/**
	 * the visibility of the chart selector
	 */
	public void setShowChartSelector(boolean b) {
		m_showCombo=b;
		refreshButtons();
	}

	/**
	 * the visibility of the chart selector
	 */
	public boolean getShowChartSelector() {
		return m_showCombo;
	}

	/**
	 * the visibility of the 3D button
	 */
	public void setShowThreeDButton(boolean b) {
		m_show3D=b;
		refreshButtons();
	}

	/**
	 * the visibility of the 3D button
	 */
	public boolean getShowThreeDButton() {
		return m_show3D;
	}

	/**
	 * the visibility of the orientation button
	 */
	public void setShowOrientationButton(boolean b) {
		m_showOrient=b;
		refreshButtons();
	}

	/**
	 * the visibility of the orientation button
	 */
	public boolean getShowOrientationButton() {
		return m_showOrient;
	}

	/**
	 * the visibility of the property button
	 */
	public void setShowPropertyButton(boolean b) {
		m_showProp=b;
		refreshButtons();
	}

	/**
	 * the visibility of the property button
	 */
	public boolean getShowPropertyButton() {
		return m_showProp;
	}

	/**
	 * the visibility of the open button
	 */
	public void setShowOpenButton(boolean b) {
		m_showOpen=b;
		refreshButtons();
	}

	/**
	 * the visibility of the open button
	 */
	public boolean getShowOpenButton() {
		return m_showOpen;
	}

	/**
	 * the visibility of the save button
	 */
	public void setShowSaveButton(boolean b) {
		m_showSave=b;
		refreshButtons();
	}

	/**
	 * the visibility of the save button
	 */
	public boolean getShowSaveButton() {
		return m_showSave;
	}

	/**
	 * the visibility of the JPEG button
	 */
	public void setShowJpegButton(boolean b) {
		m_showJpeg=b;
		refreshButtons();
	}

	/**
	 * the visibility of the JPEG button
	 */
	public boolean getShowJpegButton() {
		return m_showJpeg;
	}

	/**
	 * the visibility of the ZOOM button
	 */
	public void setShowZoomButton(boolean b) {
		m_showZoom=b;
		refreshButtons();
	}

	/**
	 * the visibility of the ZOOM button
	 */
	public boolean getShowZoomButton() {
		return m_showZoom;
	}

	/**
	 * the visibility of the ROTATE button
	 */
	public void setShowRotateButton(boolean b) {
		m_showRot=b;
		refreshButtons();
	}

	/**
	 * the visibility of the ROTATE button
	 */
	public boolean getShowRotateButton() {
		return m_showRot;
	}

	/**
	 * the visibility of the TRANSLATE button
	 */
	public void setShowTranslateButton(boolean b) {
		m_showTrans=b;
		refreshButtons();
	}

	/**
	 * the visibility of the TRANSLATE button
	 */
	public boolean getShowTranslateButton() {
		return m_showTrans;
	}

	/**
	 * the visibility of the TABLEBUTTON button
	 */
	public void setShowTableButton(boolean b) {
		m_showTblBut=b;
		refreshButtons();
	}

	/**
	 * the visibility of the TABLEBUTTON, default true
	 */
	public boolean getShowTableButton() {
		return m_showTblBut;
	}

	/**
	 * the visibility of the KEYBUTTON, default true
	 */
	public void setShowKeyButton(boolean b) {
		m_showKey=b;
		refreshButtons();
	}

	/**
	 * the visibility of the KEYBUTTON
	 */
	public boolean getShowKeyButton() {
		return m_showKey;
	}

	/**
	 * the height of the extra table area. This property is only used if the
	 * table is part of the panel
	 */
	public void setTableHeight(int i) {
		m_tableHeight=i;
		reBounds();
	}
	
	/**
	 * the height of the extra table area. This property is only used if the
	 * table is part of the panel
	 */
	public int getTableHeight() {
		return m_tableHeight;
	}
	
	/**
	 * the width of the chart key, see showKey
	 */
	public void setKeyWidth(int i) {
		m_keySize=i;
		reBounds();
	}

	/**
	 * the width of the chart key, see showKey
	 */
	public int getKeyWidth() {
		return m_keySize;
	}

	/**
	 * sets the tool background color, which is passed to the
	 * current chart if both are not null
	 */
	public void setToolBackground(Color c) {
		m_cToolB=c;
		// The stored colour is also applied in setChart to each later chart.
		if ((m_chart!=null) && (c!=null))
			m_chart.m_toolBackground=c;
	}

	/**
	 * returns the tool background color set on this panel; if none was set,
	 * the tool background of the current chart, or new Color(-4144912)
	 * if there is no chart
	 */
	public Color getToolBackground() {
		return m_cToolB==null?m_chart==null?new Color(-4144912):m_chart.m_toolBackground:m_cToolB;
	}

	/**
	 * sets the tool foreground color, which is passed to the
	 * current chart if both are not null
	 */
	public void setToolForeground(Color c) {
		m_cToolF=c;
		if ((m_chart!=null) && (c!=null))
			m_chart.m_toolForeground=c;
	}

	/**
	 * returns the tool foreground color set on this panel,
	 * Color.black if none was set
	 */
	public Color getToolForeground() {
		return m_cToolF==null?Color.black:m_cToolF;
	}


	/**
	 * returns the current chart / 3D object
	 * @see #setChart setChart
	 */
	public JPVChart getChart() {
		return m_chart;
	}
	
	/**
	 * passes the model to the chart, the table and the key.
	 * Does nothing if there is no chart.
	 */
	public void setModel(PVTableModel model) {
		// Without a chart the model is dropped; table and key are updated only if they already
		// exist.
		if (m_chart!=null) {
			m_chart.setModel(model);
			if (m_table!=null)
				m_table.getTable().setModel(model);
			if (m_key!=null)
				m_key.setModel(model);
		}
	}

	/**
	 * shows or hides the chart key, which is placed in a tool bar
	 * at the right side of this panel
	 */
	public void setShowKey(boolean b) {
		m_butKey.setPressed(m_hasKey=b);
		if (b) {
			// The holder is built once and reused; hiding only removes it from the panel.
			if (m_keyHolder==null) {
				m_keyHolder=new JToolBar();
				m_keyHolder.setLayout(new BorderLayout());
				m_keyHolder.add("Center", getKey());
			}
			add(m_keyHolder);
		} else {
			if (m_keyHolder!=null)
				remove(m_keyHolder);
		}
		reBounds();
	}
	
	/**
	 * returns true if the key is part of this panel
	 */
	public boolean getShowKey() {
		return m_hasKey;
	}

	/**
	 * shows or hides the JPVTableView object, which is placed in a
	 * tool bar at the bottom of this panel
	 */
	public void setShowTable(boolean b) {
		m_butTbl.setPressed(m_hasTable=b);
		if (b) {
			if (m_tableHolder==null) {
				m_tableHolder=new JToolBar();
				m_tableHolder.setLayout(new BorderLayout());
				m_tableHolder.add("Center", getTable());
			}
			this.add(m_tableHolder);
		} else {
			if (m_tableHolder!=null)
				remove(m_tableHolder);
		}
		reBounds();
	}

	/**
	 * returns true if the table is part of this panel
	 */
	public boolean getShowTable() {
		return m_hasTable;
	}

	/**
	 * sets the chart object to the panel, replacing the previous
	 * chart. After this action, the buttons will be initialized
	 * to match the set chart. Further on the JPVTableView object
	 * and the key will carry the model of the specified chart
	 * @see #getChart getChart
	 */
	public void setChart(JPVChart chart) {
		int type;
		if (m_frame!=null)
			m_frame.setVisible(false);
		if (m_chart!=null) {
			// Each removal is tried on its own, so a failure of one, for example on a null model,
			// does not skip the other or the remove below.
			try {
				m_chart.getModel().removeTableModelListener(m_chart);
			} catch (Exception ee) {}	// try to remove
			try {
				m_chart.getModel().removeTableModelListener(this);
			} catch (Exception ee) {}	// try to remove
			remove(m_chart);
		}
		// Fired before m_chart is replaced, so the event carries the selected row and column of
		// the old chart. On the first call m_chart is still null, so no event is sent and the
		// stored listeners are not added to this chart.
		fireChartChanged(0,chart,m_chart);
		// m_chart is assigned before setSelectedIndex below, so an action event raised by the
		// selector reaches actType with the new chart already in place.
		m_chart=chart;
		// With null the old chart is gone and the panel shows no chart; table and key keep their
		// last model.
		if (chart==null) return;
		if (m_cToolB!=null)
			m_chart.m_toolBackground=m_cToolB;
		if (m_cToolF!=null)
			m_chart.m_toolForeground=m_cToolF;
		type=m_chart.m_type;
		// Types outside 0..11, and type 9, leave the selector and the 3D button as they are;
		// bubble (12) and scatter (13) also fall here.
		if ((type<0) || (type>11) || (type==9)) ;
		else {
			// A 3D type maps to its flat selector index: 6 to 0, 7 to 1, 10 to 4, 11 to 5.
			// Subtracting 6 from 8 would land on the pie index 2, so area 3D is mapped to 3
			// explicitly.
			if (type>5) {	// 3D type?
				m_but3D.setPressed(true);
				if (type==8)
					type=3;
				else type-=6;	// 3D type to its flat selector index
			}
			// Before addNotify the selector is still empty, so this guard skips the selection.
			if (type < m_combo.getItemCount())
				m_combo.setSelectedIndex(type);
		}
		super.add(m_chart);
		// getTable and getKey create the table and key when needed, so both exist after any chart
		// with a model was set.
		if (m_chart.getModel()!=null) {
			getTable().getTable().setModel(m_chart.getModel());
			getKey().copy(m_chart);
			m_chart.getModel().addTableModelListener(this);
		}
		reBounds();
	}

	/**
	 * adds a component and reassigns the bounds
	 */
	public Component add(String name, Component c) {
		Component xx=super.add(name,c);
		reBounds();
		return xx;
	}

	/**
	 * removes a component and reassigns the bounds
	 */
	public void remove(Component c) {
		super.remove(c);
		reBounds();
	}

	/**
	 * make toolbar & chart re-visible, place individually,
	 * table, key, chart object
	 */
	void reBounds() {
		// Nothing is placed until addNotify sets m_added; setters called earlier only store their
		// values and the layout happens in addNotify.
		if (!m_added) return;
		int y,x,w,h;
		Insets inst=getInsets();
		x=y=inst.top;
		x=inst.left;
		w=getWidth()-x-inst.right;
		h=getHeight()-y-inst.bottom;
		// The flags are recomputed from the actual children, so they also follow add and remove
		// calls made from outside.
		m_hasToolBar=m_hasTable=m_hasKey=false;
		for (int i=0; i<getComponentCount(); i++) {
			Component c=getComponent(i);
			if (c==m_toolbar) m_hasToolBar=true;
			else if (c==m_tableHolder) m_hasTable=true;
			else if (c==m_keyHolder) m_hasKey=true;
		}
		if (m_hasToolBar) {
			m_toolbar.setBackground(getBackground());
			// The tool bar takes a fixed strip of 29 pixels (28 plus 1) and the rest goes below
			// it.
			m_toolbar.setBounds(x,y,w,28+1);
			y+=28+1;
			h-=28+1;
			m_toolbar.setOrientation(JToolBar.HORIZONTAL);
		}
		m_butTbl.setPressed(m_hasTable);
		if (m_hasTable) {
			// The table takes m_tableHeight from the bottom; if the area is smaller it takes all
			// of it and the chart gets height 0. Example: h=200 with m_tableHeight=120 gives chart
			// 80 and table at y+80, 120 high; h=100 gives chart 0 and table 100.
			int th=h;
			if ((h-=m_tableHeight)<0) h=0;
			else th=m_tableHeight;
			m_tableHolder.setBackground(this.getBackground());
			m_tableHolder.setOrientation(JToolBar.VERTICAL);
			m_tableHolder.setBounds(x,y+h,w,th);
			m_tableHolder.doLayout();
		}
		m_butKey.setPressed(m_hasKey);
		if (m_hasKey){
			// Same clamping for the key on the right: w=400 with m_keySize=110 gives chart width
			// 290 and the key at x+290, 110 wide.
			int kw=w;
			if ((w-=m_keySize)<0) w=0;
			else kw=m_keySize;
			m_keyHolder.setBackground(getBackground());
			m_keyHolder.setBounds(x+w,y,kw,h);
			m_key.setHorizontalAllignment(false);
			m_keyHolder.setOrientation(JToolBar.VERTICAL);
			m_keyHolder.doLayout();
		}
		if (m_chart!=null) {
			m_chart.setBackground(this.getBackground());
			m_chart.setBounds(x,y,w<0?0:w,h<0?0:h);
			// Every relayout, including each invalidate, switches the chart's interactive zoom,
			// rotate and translate modes off.
			if (m_chart.is3D()) {
				((JPVChart3D)m_chart).setZooming(false);
				((JPVChart3D)m_chart).setRotating(false);
				((JPVChart3D)m_chart).setTranslating(false);
			}
			// Zoom, rotate and translate are enabled only while the 3D button is both pressed and
			// enabled.
			m_but3D.setEnabled(m_chart.m_type!=2);	// the pie chart has no 3D variant
			boolean b=(m_but3D.getPressed() && m_but3D.isEnabled());
			m_butZoom.setEnabled(b);
			m_butRot.setEnabled(b);
			m_butTrans.setEnabled(b);
			m_chart.dataChanged();
			m_chart.repaint();
		}
	}

	/**
	 * reset the toolbar, there will be also its 3D button, orientation button,
	 * frame (property) button & the corresponding chart switcher
	 */
	void buildToolBar() {
		if (m_toolbar==null)
			m_toolbar=new JToolBar();
		if (m_toolbar.getParent()!=this)
			this.add(m_toolbar);
		// set buttons, states, images...
		m_butTbl.setCanKeepPressed(true);
		m_butKey.setCanKeepPressed(true);
		m_but3D.setCanKeepPressed(true);
		m_butZoom.setCanKeepPressed(true);
		m_butRot.setCanKeepPressed(true);
		m_butTrans.setCanKeepPressed(true);
		// all kinds have same size on this purpose
		m_but3D.setToolTipText("Toggle 3D-flat view");
		sizeObj(m_but3D,25,25);
		m_butOrient.setToolTipText("Change the orientation of the chart");
		sizeObj(m_butOrient,25,25);
		m_butFrame.setToolTipText("Edit chart properties");
		sizeObj(m_butFrame,25,25);
		m_butOpen.setToolTipText("Open chart file");
		sizeObj(m_butOpen,25,25);
		m_butSave.setToolTipText("Save chart file");
		sizeObj(m_butSave,25,25);
		m_butJpeg.setToolTipText("Save chart as a image");
		sizeObj(m_butJpeg,25,25);
		m_butZoom.setToolTipText("Zoom 3D chart");
		sizeObj(m_butZoom,25,25);
		m_butRot.setToolTipText("Rotate 3D chart");
		sizeObj(m_butRot,25,25);
		m_butTrans.setToolTipText("Move 3D chart");
		sizeObj(m_butTrans,25,25);
		m_butTbl.setToolTipText("Show Table");
		sizeObj(m_butTbl,25,25);
		m_butKey.setToolTipText("Show Key");
		sizeObj(m_butKey,25,25);
		m_combo.setToolTipText("Select Chart Type");
		sizeObj(m_combo,100,25);
		ComboCell cell=new ComboCell(this);
		cell.setOpaque(true);
		m_combo.setRenderer(cell);
		m_combo.setEditable(false);
	}

	/**
	 * loads the button images, fills the chart selector and
	 * registers the action listeners once the panel is added
	 */
	public void addNotify() {
		super.addNotify();
		// addNotify can run again after the panel is removed and re-added; the flag keeps images,
		// selector items and listeners from being added twice.
		if (m_added) return;
		m_added=true;
		m_but3D.setImageAt(PVImage.loadGif(this, "3D"),0);
		m_but3D.setImageAt(PVImage.loadGif(this, "3D_"),3);
		m_butOrient.setImageAt(PVImage.loadGif(this, "Centric"),0);
		m_butFrame.setImageAt(PVImage.loadGif(this, "Tools"),0);
		m_butOpen.setImageAt(PVImage.loadGif(this, "Open"),0);
		m_butSave.setImageAt(PVImage.loadGif(this, "Save"),0);
		m_butJpeg.setImageAt(PVImage.loadGif(this, "Camera"),0);
		m_butZoom.setImageAt(PVImage.loadGif(this, "Zoom"),0);
		m_butZoom.setImageAt(PVImage.loadGif(this, "Zoom_"),3);
		m_butRot.setImageAt(PVImage.loadGif(this, "Rotate"),0);
		m_butRot.setImageAt(PVImage.loadGif(this, "Rotate_"),3);
		m_butTrans.setImageAt(PVImage.loadGif(this, "Trans"),0);
		m_butTrans.setImageAt(PVImage.loadGif(this, "Trans_"),3);
		m_butTbl.setImageAt(PVImage.loadGif(this, "Table"),0);
		m_butKey.setImageAt(PVImage.loadGif(this, "Key"),0);
		// Item order must match the flat type numbers 0..5 and the indices 6 and 7 used by
		// actType; setChart selects by position.
		addIm("Bar16","Bar");
		addIm("Col16","Column");
		addIm("Pie16","Pie");
		addIm("Area16","Area");
		addIm("Surf16","Surface");
		addIm("Line16","Line");
		addIm("Bubble16","Bubble");
		addIm("Scatter16","Scatter");
		// Listeners are registered only after addIm filled the selector, so adding the first item
		// cannot trigger actType.
		m_but3D.addActionListener(this);
		m_combo.addActionListener(this);
		m_butOrient.addActionListener(this);
		m_butFrame.addActionListener(this);
		m_butZoom.addActionListener(this);
		m_butRot.addActionListener(this);
		m_butTrans.addActionListener(this);
		m_butJpeg.addActionListener(this);
		m_butTbl.addActionListener(this);
		m_butKey.addActionListener(this);
		m_butSave.addActionListener(this);
		m_butOpen.addActionListener(this);
		reBounds();
		refreshButtons();
	}
	
	/**
	 * adds to the chart type selector a icon & its description
	 */
	void addIm(String fn, Object obj) {
		// Without an image the plain description string becomes the item.
		Image img=PVImage.loadGif(this, fn);
		if (img!=null)
			obj=new ImageIcon(img,(String)obj);
		m_combo.addItem(obj);
	}
	
	/**
	 * switches between 3D & flat type if this is possible
	 */
	void act3D() {
		JPVChart chart=null;
		
		// Flat and 3D kinds swap: 0 with 6, 1 with 7, 3 with 8, 4 with 10, 5 with 11. Pie (2) and
		// unknown types return without change.
		switch (m_chart.m_type) {
			case 0:			chart=new JPVBarChart3D();		break;
			case 1:			chart=new JPVColumnChart3D();	break;
			case 3:			chart=new JPVAreaChart3D();		break;
			case 4:			chart=new JPVSurfaceChart3D();	break;
			case 5:			chart=new JPVLineChart3D();		break;
			case 6:			chart=new JPVBarChart();		break;
			case 7:			chart=new JPVColumnChart();		break;
			case 8:			chart=new JPVAreaChart();		break;
			case 10:		chart=new JPVSurfaceChart();	break;
			case 11:		chart=new JPVLineChart();		break;
			// Bubble and scatter have no 3D twin; a new chart of the same kind is built with
			// vector arrangement on columns 0, 1 and 2 and takes over the old settings through
			// copy.
			case 12:		{ chart=new JPVBubbleChart();
										((JPVBubbleChart)chart).setUseVectorDataArrangement(true);
										((JPVBubbleChart)chart).setVectorDataXColumn(0);
										((JPVBubbleChart)chart).setVectorDataYColumn(1);
										((JPVBubbleChart)chart).setVectorDataZColumn(2); }
									break;
			case 13:		{ chart=new JPVScatterChart();
										((JPVScatterChart)chart).setUseVectorDataArrangement(true);
										((JPVScatterChart)chart).setVectorDataXColumn(0);
										((JPVScatterChart)chart).setVectorDataYColumn(1);
										((JPVScatterChart)chart).setVectorDataZColumn(2); }
			break;
			default: return;
		}
		chart.copy(m_chart);
		setChart(chart);
	}
	
	/**
	* called if user switch chart type
	*/
	void actType() {
	    JPVChart chart=null;
	    switch (m_combo.getSelectedIndex()) {
			case 0: {
				if (m_chart.is3D())
					chart=new JPVBarChart3D();
				else chart=new JPVBarChart();
			} break;
			case 1: {
				if (m_chart.is3D())
					chart=new JPVColumnChart3D();
				else chart=new JPVColumnChart();
			} break;
			// Pie, bubble and scatter are flat only, so the 3D button is released.
			case 2: {
				chart=new JPVPieChart();
				m_but3D.setPressed(false);
			} break;
			case 3: {
				if (m_chart.is3D())
					chart=new JPVAreaChart3D();
				else chart=new JPVAreaChart();
			} break;
			case 4: {
				if (m_chart.is3D())
					chart=new JPVSurfaceChart3D();
				else chart=new JPVSurfaceChart();
			} break;
			case 5: {
				if (m_chart.is3D())
					chart=new JPVLineChart3D();
				else chart=new JPVLineChart();
			} break;
			case 6:{
				chart=new JPVBubbleChart();
				((JPVBubbleChart)chart).setUseVectorDataArrangement(true);
				((JPVBubbleChart)chart).setVectorDataXColumn(0);
				((JPVBubbleChart)chart).setVectorDataYColumn(1);
				((JPVBubbleChart)chart).setVectorDataZColumn(2);
				m_but3D.setPressed(false);
			} break;
			case 7:{
				chart=new JPVScatterChart();
				((JPVScatterChart)chart).setUseVectorDataArrangement(true);
				((JPVScatterChart)chart).setVectorDataXColumn(0);
				((JPVScatterChart)chart).setVectorDataYColumn(1);
				((JPVScatterChart)chart).setVectorDataZColumn(2);
				m_but3D.setPressed(false);
			} break;
			default: return;
		}
		// Returning on an equal type keeps a selection made by setChart from replacing the chart
		// again, and skips rebuilding when the user picks the current kind.
		if (chart.m_type==m_chart.m_type) return;
		chart.copy(m_chart);
		setChart(chart);
	}
	
	/**
	 * called if user changes orientation of the chart
	 */
	void actOrient() {
		m_chart.setRowCentric(!m_chart.getRowCentric());
		m_chart.dataChanged();
		m_chart.repaint();
	}
	
	/**
	 * called by user, to open a chart property (JPVChartToolFrame) frame
	 */
	protected void actFrame() {
		m_frame=m_chart.showTools();
	}
	
	/**
	 * toggles the interactive zoom mode, releasing rotate and translate
	 */
	void actZoom() {
		// The casts assume a 3D chart; this button is enabled only while the 3D button is pressed
		// and enabled. Pressing one mode releases the other two, so at most one is active.
		if (!m_butZoom.getPressed()) {
			((JPVChart3D)m_chart).setZooming(false);
			return;
		}
		m_butRot.setPressed(false);
		m_butTrans.setPressed(false);
		((JPVChart3D)m_chart).setZooming(true);
		((JPVChart3D)m_chart).setRotating(false);
		((JPVChart3D)m_chart).setTranslating(false);
	}

	/**
	 * toggles the interactive rotate mode, releasing zoom and translate
	 */
	void actRot() {
		if (!m_butRot.getPressed()) {
			((JPVChart3D)m_chart).setRotating(false); 
			return;
		}
		m_butZoom.setPressed(false);
		m_butTrans.setPressed(false);
		((JPVChart3D)m_chart).setZooming(false);
		((JPVChart3D)m_chart).setRotating(true);
		((JPVChart3D)m_chart).setTranslating(false);
	}

	/**
	 * toggles the interactive translate mode, releasing zoom and rotate
	 */
	void actTrans() {
		if (!m_butTrans.getPressed()) {
			((JPVChart3D)m_chart).setTranslating(false);
			return;
		}
		m_butZoom.setPressed(false);
		m_butRot.setPressed(false);
		((JPVChart3D)m_chart).setZooming(false);
		((JPVChart3D)m_chart).setRotating(false);
		((JPVChart3D)m_chart).setTranslating(true);
	}
	
	/**
	 * creates a snapshot, Internal JPEG handling
	 */
	void actPeg() {
		JFileChooser chooser=new JFileChooser();
		int i=chooser.showDialog(getParent(),"Save Image of Chart");
		chooser.setMultiSelectionEnabled(false);
		if (i==JFileChooser.APPROVE_OPTION) {
			String file=chooser.getSelectedFile().getPath();
			// The extension check ignores case: "chart.JPEG" is kept, "chart.png" becomes
			// "chart.png.jpg".
			if (!(file.toLowerCase().endsWith(".jpg") || file.toLowerCase().endsWith(".jpeg")))
				file+=".jpg";			
			if (!JPVImage.save(m_chart,file))
				JOptionPane.showMessageDialog(getParent(),"Image could not be saved: "+file);
		}
	}
	
	/**
	 * shows or hides the table
	 */
	void actTbl() {
		this.setShowTable(m_butTbl.getPressed());
	}


	/**
	 * opens or closes the key part
	 */
	void actKey() {
		// m_key exists here because setChart always creates it through getKey. The key sits in
		// m_keyHolder, so a null m_key.getParent().getParent() means the holder is not in this
		// panel.
		if (m_key.getParent()==null) {	// key not placed yet
			setShowKey(true);
			return;
		}
		if (m_butKey.getPressed()) {
			if (m_key.getParent().getParent()==null)
				setShowKey(true);
			else m_butKey.setPressed(false);
		} else {
			setShowKey(false);
		}
	}


	/**
	 * saves a chart
	 */
	void actSave() {
		JFileChooser chooser=new JFileChooser();
		int i=chooser.showDialog(getParent(),"Save Chart"); 
		chooser.setMultiSelectionEnabled(false);
		if (i==JFileChooser.APPROVE_OPTION) {
			String file=chooser.getSelectedFile().getPath();
 			// Write failures are reported in a message dialog.
 			try {
				File f=new File(file);
				FileOutputStream fo=new FileOutputStream(f);
				try {
					ObjectOutputStream so=new ObjectOutputStream(fo);
					if (!m_chart.writeStream(so)) throw new Exception("write failed");
					so.close();
				} finally {
					fo.close();
				}
			} catch (Exception ee) {
				JOptionPane.showMessageDialog(getParent(),"Chart could not be saved: "+ee.getMessage());
			}
		}
	}
	
	/**
	 * opens a chart and replace the old one
	 */
	void actOpen() {
		FileInputStream fo=null;
 		// Any failure while choosing, reading or building is swallowed and leaves the current
 		// chart in place.
 		try {
			JFileChooser chooser=new JFileChooser();
			int i=chooser.showDialog(getParent(),"Load Chart");
			chooser.setMultiSelectionEnabled(false);
			if (i!=JFileChooser.APPROVE_OPTION) return;
			String file=chooser.getSelectedFile().getPath();
			File f=new File(file);
			fo=new FileInputStream(f);
			ObjectInputStream so=new ObjectInputStream(fo);
			JPVChart chart=null;
			// The stream must start with the chart type number; an unknown number, including 9,
			// leaves chart null and the current chart stays.
			switch (so.readInt()) {
				case 0: {
						chart=new JPVBarChart();
					} break;
				case 1: {
						chart=new JPVColumnChart();
					} break;
				case 2: {
						chart=new JPVPieChart();
					} break;
				case 3: {
						chart=new JPVAreaChart();
					} break;
				case 4: {
						chart=new JPVSurfaceChart();
					} break;
				case 5: {
						chart=new JPVLineChart();
					} break;
				case 6: {
						chart=new JPVBarChart3D();
					} break;
				case 7: {
						chart=new JPVColumnChart3D();
					} break;
				case 8: {
						chart=new JPVAreaChart3D();
					} break;
				case 10: {
						chart=new JPVSurfaceChart3D();
					} break;
				case 11: {
						chart=new JPVLineChart3D();
					} break;
				case 12: {
						chart=new JPVBubbleChart();
					} break;
				case 13: {
						chart=new JPVScatterChart();
					} break;
			}
			if (chart!=null) {
				chart.readStream(so);
			}
			so.close();
			if (chart!=null)
				setChart(chart);
		} catch (Exception ee) {
		} finally {
			try { if (fo!=null) fo.close(); } catch (Exception ee) {}
		}
	}



	/**
	 * manages the extra toolbar buttons, means add
	 * them to the extra toolbar
	 */
	void refreshButtons() {
		// The bar is rebuilt from scratch on every call, so button order is fixed by this method,
		// not by the order of the setShow calls.
		m_toolbar.removeAll();
		if (m_showOpen) m_toolbar.add(m_butOpen);
		if (m_showSave) m_toolbar.add(m_butSave);
		if (m_showJpeg) m_toolbar.add(m_butJpeg);
		m_toolbar.addSeparator();
		if (m_show3D) {
			m_toolbar.add(m_but3D);
			// A 3D chart presses the 3D button; a flat chart does not release it here.
			if (m_chart!=null && m_chart.is3D()) {
				m_but3D.setPressed(true);
			}
		}
		if (m_showOrient) m_toolbar.add(m_butOrient);
		if (m_showProp) m_toolbar.add(m_butFrame);
		if (m_showCombo) m_toolbar.add(m_combo);
		m_toolbar.addSeparator();
		if (m_showTblBut) m_toolbar.add(m_butTbl);
		if (m_showKey) m_toolbar.add(m_butKey);
		m_toolbar.addSeparator();
		if (m_showZoom) m_toolbar.add(m_butZoom);
		if (m_showRot) m_toolbar.add(m_butRot);
		if (m_showTrans) m_toolbar.add(m_butTrans);
		if (m_but3D.getPressed() && m_but3D.isEnabled()) {
			m_butZoom.setEnabled(true);
			m_butRot.setEnabled(true);
			m_butTrans.setEnabled(true);
		} else {
			m_butZoom.setEnabled(false);
			m_butRot.setEnabled(false);
			m_butTrans.setEnabled(false);
		}
	}

	/**
	 * sets maximum, minimum, preferred and current size of a component
	 */
	void sizeObj(JComponent comp, int x, int y) {
		// All four sizes are fixed so the tool bar can neither stretch nor shrink the buttons.
		comp.setMaximumSize(new Dimension(x,y));
		comp.setMinimumSize(new Dimension(x,y));
		comp.setPreferredSize(new Dimension(x,y));
		comp.setSize(new Dimension(x,y));
	}

	/**
	 * disables the delete key of the table when only one row is left,
	 * enables it again after rows were inserted
	 */
	public void tableChanged(TableModelEvent e) {
		// m_table is set here because setChart creates it through getTable before registering this
		// panel on the model.
		switch (e.getType()) {
			case TableModelEvent.DELETE: {
				// When deletes leave one row, the delete key is switched off and its previous
				// state remembered; an insert that brings the count above one turns it back on
				// only if it was on before.
				if (m_table.getModel().getRowCount()==1) {
					m_deletable=m_table.getEnableDeleteKey();
					m_table.setEnableDeleteKey(false);
				}
			} break;
			case TableModelEvent.INSERT: {
				if ((m_table.getModel().getRowCount()>1) && m_deletable)
					m_table.setEnableDeleteKey(true);
			} break;
		}
	}


	/**
	 * you can add a listener for internal event, such like table
	 * change, data change, new key, key property changes...
	 */
	public void addChartListener(ChartListener l) {
		// The listener joins the current chart now and, through fireChartChanged, each chart set
		// later.
		m_listener.addElement(l);
		if (m_chart!=null)
			m_chart.addChartListener(l);	// a chart can be null
	}

	/**
	 * removes a specified listener
	 */
	public void removeChartListener(ChartListener l) {
		// Only the stored list changes; the current chart keeps the listener.
		m_listener.removeElement(l);
	}


	/**
	 * sends a chart event to the local listeners; for type 0 (chart changed)
	 * the listeners are also added to the new chart. Does nothing if there
	 * is no current chart
	 * @param type the type of change
	 * @param newChart the new chart
	 * @param oldChart the old/previous/current/chart
	 */
	protected void fireChartChanged(int type, JPVChart newChart, JPVChart oldChart) {
		if (m_chart==null) return;
		ChartEvent e=new ChartEvent(this, type, newChart, oldChart, m_chart.m_selectedRow, m_chart.m_selectedColumn);
		for (int i=0; i<m_listener.size(); i++) {
			if ((type==0) && (newChart!=null))
				newChart.addChartListener((ChartListener)m_listener.elementAt(i));
			((ChartListener)m_listener.elementAt(i)).actionPerformed(e);
		}
	}

}
