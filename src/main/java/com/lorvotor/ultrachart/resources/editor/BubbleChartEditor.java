/*
 * Edits a bubble chart's column mapping and bubble shape. The editor has four spinners, for the X,
 * Y and Z data columns and a colour cue column, and a four-entry shape combo box, laid out in
 * titled panels. setValue loads the controls and mirrors every value into private int fields. An
 * edit first writes the one changed value into the bubble chart appearance of the object ch(null)
 * returns, and also updates the matching field. update then builds a new BubbleChartAppearance
 * from those fields, calls ch(null).invalidate(1) and passes it to super.setValue. getAsText and
 * getInitParam read the fields, so they stay correct only while each edit updates its field.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.BubbleChartAppearance;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BubbleChartEditor extends UltraEditor 
					implements ItemListener
					
{
	private JLabel colXLabel = new JLabel();
	private JLabel colYLabel = new JLabel();
	private JLabel colZLabel	= new JLabel();
	private Spin colXField = new Spin(this, false);
	private Spin colYField = new Spin(this, false);
	private Spin colZField = new Spin(this, false);
	private JLabel colColorLabel1 = new JLabel();
	private Spin colColorField = new Spin(this, false);	
	private JPanel dataPanel = new JPanel();
	private JPanel appearancePanel = new JPanel();
	private JPanel bubbleShapePanel = new JPanel();
	private TitledBorder appearanceBorder, dataBorder, bubbleShapeBorder;
	private JComboBox bubbleShapeCombo = new JComboBox();
	private JLabel jLabel1 = new JLabel();
	/**
	 * Cached column indexes and shape index; update and both text methods read these rather than
	 * the controls.
	 */
	private int xVal, yVal, zVal, cVal, bVal;
	
	public BubbleChartEditor() {
		m_propName = "bubbleChart";
    	setPreferredSize(new Dimension(450,450));
		m_rect = new Rectangle(100, 150, 250, 250);
		appearanceBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Appearance");
		dataBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Data Columns");
		bubbleShapeBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Bubble Shape");
		// These bounds are relative to dataPanel, whose null layout places children only by
		// setBounds.
		colXField.setBounds(165,25,25,21);
		colYField.setBounds(165,50,25,21);
		colZField.setBounds(165,75,25,21);
		// Relative to appearancePanel, which the colour cue spinner is added to.
		colColorField.setBounds(170,26,25,21);
		colXLabel.setText("Column for X-Axis values.");
		colXLabel.setBounds(new Rectangle(20, 25, 139, 17));
		colYLabel.setBounds(new Rectangle(20, 51, 139, 17));
		colZLabel.setBounds(new Rectangle(20, 75, 139, 17));
		colColorLabel1.setBounds(new Rectangle(9, 26, 165, 17));
		colXLabel.setToolTipText("Enter the index of the column which should be used for the X-Axis values.");
		colYLabel.setToolTipText("Enter the index of the column which should be used for the Y-Axis values");
		colYLabel.setText("Column for Y-Axis values.");
		colZLabel.setToolTipText("Enter the index of the column which should be used for the Z-Axis values");
		colZLabel.setText("Column for Z-Axis values.");
		colColorLabel1.setText("Column for color cue values.");
		colColorLabel1.setToolTipText("Enter the index of the column which should be used for color cues.");
		dataPanel.setBorder(dataBorder);
		dataPanel.setBounds(new Rectangle(6, 7, 210, 112));
		dataPanel.setLayout(null);
		bubbleShapePanel.setLayout(null);
		bubbleShapePanel.setBorder(bubbleShapeBorder);
		// Sits inside appearancePanel below the colour cue row, also with a null layout.
		bubbleShapePanel.setBounds(12, 50, 184, 55);
		bubbleShapePanel.add(bubbleShapeCombo);	
		appearancePanel.setBorder(appearanceBorder);
		appearancePanel.setBounds(new Rectangle(231, 7, 208, 112));
		appearancePanel.setLayout(null);
		bubbleShapeCombo.setBounds(new Rectangle(10, 20, 164, 21));
		bubbleShapeCombo.addItem("Triangle");
		bubbleShapeCombo.addItem("Circle");
		bubbleShapeCombo.addItem("Square");
		bubbleShapeCombo.addItem("Inverted Triangle");
		bubbleShapeCombo.addItemListener(this);
		
		
		dataPanel.add(colXLabel, null);
		dataPanel.add(colZLabel, null);
		dataPanel.add(colXField, null);
		dataPanel.add(colYField, null);
		dataPanel.add(colZField, null);
		dataPanel.add(colYLabel, null);		
		appearancePanel.add(colColorField, null);
		appearancePanel.add(colColorLabel1, null);		
		appearancePanel.add(bubbleShapePanel, null);
		add(dataPanel, null);
		add(appearancePanel, null);
	}
    /**
     * The shape goes straight into the live appearance, then update pushes a fresh snapshot built
     * from the cached fields.
     */
    public void itemStateChanged(ItemEvent e) {
        bVal = bubbleShapeCombo.getSelectedIndex();
    	ch(null).getBubbleChart().setBubbleShape(bVal);
        update();
    }
	/**
	 * Only the value of the spinner that fired is written to the live appearance and its field. A
	 * spinner matching none of the four writes nothing but still runs update.
	 */
	void change(Spin spin) {
		BubbleChartAppearance a = ch(null).getBubbleChart();
		int val = spin.m_value;
		if(spin == colXField) {
			a.setColumnX(val);
			xVal = val;
		} else if(spin == colYField) {
			a.setColumnY(val);
			yVal = val;
		} else if(spin == colZField) {
			a.setColumnZ(val);
			zVal = val;
		} else if(spin == colColorField) {
				a.setColorCueColumn(val);
				cVal = val;
		}
		update();
	}  
	/**
	 * The snapshot is rebuilt from all five fields, so a field left stale would overwrite the live
	 * value when the chart is given this object.
	 */
	void update() {
		
		BubbleChartAppearance a = new BubbleChartAppearance(xVal,yVal,zVal,cVal,bVal);
		ch(null).invalidate(1);
		super.setValue(a);	
	}
	/**
	 * Shows the shape's combo text where getInitParam gives its index, e.g. bVal 1 gives Circle
	 * here and 1 there.
	 */
	public String getAsText()
	{
		return ( xVal +","+ yVal +","+ zVal +","+ cVal +","+ bubbleShapeCombo.getSelectedItem());
	}
	String getInitParam() {
		return ( xVal +","+ yVal +","+ zVal +","+ cVal +","+ bVal);
	}

	public void setValue (Object val) 
	{
		// Other value types are ignored.
		if(!(val instanceof BubbleChartAppearance)) return;
	 	BubbleChartAppearance a = (BubbleChartAppearance) val;
	 	m_chart = 16777221;
	 	ch(a);
		// Each spinner allows -1 up to Integer.MAX_VALUE.
		colXField.set(a.getColumnX(), -1,Integer.MAX_VALUE);
		colYField.set(a.getColumnY(), -1,Integer.MAX_VALUE);
		colZField.set(a.getColumnZ(), -1,Integer.MAX_VALUE);
		colColorField.set(a.getColorCueColumn(), -1,Integer.MAX_VALUE);		
		bubbleShapeCombo.setSelectedIndex(a.getBubbleShape());
		// The fields are refreshed after the controls and before super.setValue, so update and
		// both text methods read the loaded values.
		xVal = a.getColumnX();
		yVal = a.getColumnY();
		zVal = a.getColumnZ();
		cVal = a.getColorCueColumn();
		bVal = a.getBubbleShape();
	 	super.setValue(val);
	 	
	}
}
