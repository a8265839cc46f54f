/*
 * Edits a chart's data settings: whether a column holds row labels and which column it is,
 * swapping rows and columns, and zero alignment. It also shows the data source name. The controls
 * sit in a panel along the south edge, leaving the center for the chart that validateParent places
 * there. setValue loads the controls from a DataAppearance. Afterwards a check box writes its own
 * setting into ch(null).getData() and the spinner writes the label column through change. Both
 * then call update, which rebuilds a DataAppearance from all controls and passes it to
 * super.setValue.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.resources.appearance.DataAppearance;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Data appearance editor
 */

public	class DataEditor extends UltraEditor implements ItemListener
{
     private JPanel dataPanel = new JPanel();
     private JPanel appearancePanel = new JPanel();
     private JPanel propertiesPanel = new JPanel();
     private JPanel dataSrcPanel = new JPanel();
     private TitledBorder dataBorder;
     private TitledBorder appearanceBorder;
     private TitledBorder dataSrcBorder;
     private BorderLayout borderLayout1 = new BorderLayout();
     /**
      * Set to 3 rows and 1 column in the constructor, stacking the three check boxes.
      */
     private GridLayout gridLayout1 = new GridLayout();
     private BorderLayout borderLayout2 = new BorderLayout();

     private JCheckBox    zeroAlign = new JCheckBox();
     private JCheckBox    rowLabelsCol = new JCheckBox();
     private JCheckBox    swapRowCol = new JCheckBox();

     private JLabel       dataSrc = new JLabel();
     private JLabel       labelsCol = new JLabel();
     /**
      * Spinner for the row-labels column; its value is also the second field of getAsText.
      */
     private  Spin          rowLabelColField = new Spin(this,false);

	/**
	 * Constructor.
	 */
	public	DataEditor ()
		{
		m_propName  = "dataAppearance";
		setLayout(borderLayout1);
		ch (null);
		dataBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Data");
        appearanceBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Appearance");
        dataSrcBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Data Source");
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        dataPanel.setBorder(dataBorder);
        dataPanel.setPreferredSize(new Dimension(225, 100));
        dataPanel.setLayout(new BorderLayout());
        rowLabelColField.setPreferredSize(new Dimension(25, 21));
        rowLabelColField.setMinimumSize(new Dimension(25, 21));
        rowLabelColField.setLayout(new BorderLayout());
        // Re-adding the text field in the NORTH slot of a BorderLayout keeps it at its preferred
        // 21 pixel height at the top of the EAST area instead of stretching it to the panel
        // height.
        rowLabelColField.remove( rowLabelColField.m_edit);
        rowLabelColField.add(rowLabelColField.m_edit,BorderLayout.NORTH);
        rowLabelColField.m_edit.setPreferredSize(new Dimension(25, 21));
        rowLabelColField.m_edit.setMinimumSize(new Dimension(25, 21));
        appearancePanel.setBorder(appearanceBorder);
        appearancePanel.setMinimumSize(new Dimension(225, 100));
        appearancePanel.setPreferredSize(new Dimension(225, 100));
        appearancePanel.setLayout(gridLayout1);
        // With one row set, GridLayout adds columns as needed, so the data and appearance panels
        // sit side by side.
        propertiesPanel.setLayout(new GridLayout(1,1));
        propertiesPanel.setMinimumSize(new Dimension(450, 100));
        propertiesPanel.setPreferredSize(new Dimension(450, 85));
        zeroAlign.setHorizontalTextPosition(SwingConstants.RIGHT);
        zeroAlign.setText("Zero align all data.");
        rowLabelsCol.setHorizontalTextPosition(SwingConstants.RIGHT);
        rowLabelsCol.setText("Use row labels column.");
        swapRowCol.setHorizontalTextPosition(SwingConstants.RIGHT);
        swapRowCol.setText("Swap rows and columns.");
        dataSrcPanel.setBorder(dataSrcBorder);
        dataSrcPanel.setMinimumSize(new Dimension(57, 30));
        dataSrcPanel.setPreferredSize(new Dimension(168, 40));
        dataSrcPanel.setLayout(borderLayout2);

        // Shown until setValue receives an appearance whose data source is not null.
        dataSrc.setText("DemoData");
        dataSrc.setHorizontalAlignment(SwingConstants.CENTER);
        dataSrc.setVerticalAlignment(SwingConstants.TOP);

        labelsCol.setText("Column for row labels.");
        labelsCol.setVerticalAlignment(SwingConstants.TOP);
        labelsCol.setBounds(new Rectangle(11, 18, 132, 15));
        this.add(propertiesPanel, BorderLayout.SOUTH);

        appearancePanel.add(swapRowCol, null);
        appearancePanel.add(rowLabelsCol, null);
        appearancePanel.add(zeroAlign, null);
        propertiesPanel.add(dataPanel, null);
        propertiesPanel.add(appearancePanel, null);

        dataPanel.add(labelsCol, BorderLayout.CENTER);
        dataPanel.add(rowLabelColField, BorderLayout.EAST);
        dataPanel.add(dataSrcPanel, BorderLayout.SOUTH);
        dataSrcPanel.add(dataSrc, BorderLayout.SOUTH);


        zeroAlign.addItemListener(this);
        rowLabelsCol.addItemListener(this);
        swapRowCol.addItemListener(this);
    }

	/**
	 * Get theme's text init parameter value.
	 *
	 * @return data settings, comma separated.
	 */
	@Override
	public String getAsText ()
		{
        // Booleans and the column index are joined by string concatenation, e.g.
        // "true,2,false,false" for labels in column 2 with no swap and no zero alignment.
        return  rowLabelsCol.isSelected()
                +","+
                rowLabelColField.m_value
                +","+
                 swapRowCol.isSelected()
                 +","+
                 zeroAlign.isSelected();

        }

	/**
	 * Theme's text init parameter value.
	 *
	 * @return data settings, comma separated.
	 */
	@Override
	String getInitParam ()
		{
		// The init parameter and the display text are the same string.
		return getAsText ();
		}

	/**
	 * Set data appearance instance to be edited, inspected.
	 *
	 * @param a2 appearance instance.
	 * @see DataAppearance
	 */
	@Override
	public void setValue (Object a2)
		{
               // Any other value is ignored, and super.setValue is not called.
               if (! (a2 instanceof DataAppearance))
			return;

		DataAppearance a = (DataAppearance) a2;
		ch (a2);
                 // The column index is loaded with bounds -1 and Integer.MAX_VALUE.
                 rowLabelColField.set(a.getRowLabelsColumn(), -1, Integer.MAX_VALUE);
                 rowLabelsCol.setSelected(a.getUseRowLabelsColumn());
                 swapRowCol.setSelected(a.getSwapRowsAndColumns());
                 zeroAlign.setSelected(a.getZeroAligned());
                 // A null data source keeps whatever text the label already shows.
                 if(a.getDataSource()!=null)
                 dataSrc.setText(a.getDataSource().toString());
		super.setValue (a2);
		}

	/**
	 * Ensure validity of chart in parent.
	 *
	 * @param a chart.
	 */
	void validateParent(JFCChart a)
		{
		Container a2 = a.getParent ();
		// Already a child of this editor, so the chart is not removed and added again.
		if (a2 == this)
			return;

		// A component has only one parent, so the chart is taken out of its previous container
		// before it goes in the CENTER slot.
		if (a2 != null)
			a2.remove (a);

		add (a, BorderLayout.CENTER);
		}

	/**
	 * Spin field change listener.
	 *
	 * @param a panel being changed.
	 */
	void change (Spin a)
		{
		// Unlike the other listeners here, this reads the value from its argument, so callers must
		// pass the spinner rather than null.
		ch(null).getData ().setRowLabelsColumn (a.m_value);
                update ();
		}

	void update ()
		{
		// Built from all four controls, not only the one that changed, so the appearance passed on
		// matches what the editor shows.
		DataAppearance a2 = new DataAppearance (
				 rowLabelsCol.isSelected(),
                                 rowLabelColField.m_value,
                                 swapRowCol.isSelected(),
                                 zeroAlign.isSelected());

               ch (null).invalidate(1);
		super.setValue (a2);
		}


	/**
	 * Item state listener. Called when a check box is pressed.
	 *
	 * @param a check box or combo box event.
	 */
	public void itemStateChanged (ItemEvent a)
		{
               // Only the setting of the box that fired is written to the data. An event from any
               // other source writes nothing but still reaches update.
               if (a.getSource()==zeroAlign)
                    ch(null).getData ().setZeroAligned (zeroAlign.isSelected());
               else  if (a.getSource()==rowLabelsCol)
                    ch(null).getData ().setUseRowLabelsColumn (rowLabelsCol.isSelected());
               else if(a.getSource()==swapRowCol)
                    ch(null).getData ().setSwapRowsAndColumns (swapRowCol.isSelected());
               update ();
		}
	}
