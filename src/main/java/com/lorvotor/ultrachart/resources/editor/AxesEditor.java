/*
 * Edits the grid appearance: one AxisEditor tab for each of the X, Y and Z axes, plus a colour for
 * the 3D axes plane. setValue builds the three editors on its first call and loads them on later
 * calls. updateAppearance gathers all three axes and the colour into a new ChartGridAppearance and
 * passes it to super.setValue. getAsText and getInitParam give a readable summary and a
 * comma-joined string of the same state, and validateParent moves the chart component into the
 * lower panel.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.core.util.MiscFunctions;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.ChartGridAppearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

public class AxesEditor extends UltraEditor implements ActionListener {

	boolean initValues = false;
	JTabbedPane axes;
	AxisEditor x, y, z;
	JPanel chartPanel;
	JPanel propsPanel;
	JButton backColor;
	JLabel colorSample;

	/**
	 * The colour counts as default only when the sample label's background equals
	 * D_3D_AXIS_BACK_COLOR.
	 */
	boolean isDefClr() {
		return MiscFunctions.equals(colorSample.getBackground(), DefaultConstants.D_3D_AXIS_BACK_COLOR);
	}

	public String getAsText() {
		// An axis whose toString returns "null" is reported as default. For example, the result
		// may be "X [default], Y [custom], Z [default], color3D [default]".
		String s = "X [" + (MiscFunctions.equals(x.toString(), "null") ? "default" : "custom") + "]";
		s += (", Y [" + (MiscFunctions.equals(y.toString(), "null") ? "default" : "custom") + "]");
		s += (", Z [" + (MiscFunctions.equals(z.toString(), "null") ? "default" : "custom") + "]");
		s += (", color3D [" + (isDefClr() ? "default" : toString1(colorSample.getBackground())) + "]");
		return s;
	}

	String getInitParam() {
		// A default colour is passed to toString2 as null rather than as the colour value.
		return x.toString() + "," + y.toString() + "," + z.toString() + "," + toString2(isDefClr() ? null : colorSample.getBackground());
	}
	
    public AxesEditor() {
        m_propName = "Axis";
        setPreferredSize(new Dimension(375 + 5, 480));
        setLayout(new BorderLayout());
        propsPanel = new JPanel();
        axes = new JTabbedPane();
        axes.setPreferredSize(new Dimension(375 + 5, 250));
        JPanel myPanel = new JPanel();
        myPanel.setLayout(new BoxLayout(myPanel, BoxLayout.Y_AXIS));
        // The vertical box holds the axis tabs on top and, below them, the colour chooser row
        // above chartPanel.
        add(myPanel, BorderLayout.CENTER);
        propsPanel.setLayout(new BorderLayout());
        propsPanel.add(axes, BorderLayout.CENTER);
        backColor = new JButton("Background...");
        backColor.setMargin(new Insets(0, 0, 0, 0));
        backColor.addActionListener(this);
        colorSample = new JLabel();
        colorSample.setOpaque(true);
        colorSample.setBorder(m_clrB);
        JPanel clrPanel1 = new JPanel();
        clrPanel1.setLayout(null);
        clrPanel1.setPreferredSize(new Dimension(145, 25));
        backColor.setBounds(0, 0, 117, 25);
        colorSample.setBounds(120, 0, 25, 25);
        clrPanel1.add(backColor);
        clrPanel1.add(colorSample);
        JPanel clrPanel = new JPanel();
        clrPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        clrPanel.add(clrPanel1);
        clrPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "3D-Axes Plane BackColor"));
        chartPanel = new JPanel();
        chartPanel.setLayout(new BorderLayout());
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(375 + 5, 250));
        p.setLayout(new BorderLayout());
        p.add(chartPanel, BorderLayout.CENTER);
        p.add(clrPanel, BorderLayout.NORTH);
        myPanel.add(propsPanel);
        myPanel.add(p);
        ch(null);
    }
    
    public void setValue(Object _o) {
    	// Any other value type is ignored, and no editors or tabs are created.
    	if (!(_o instanceof ChartGridAppearance))
    		return;
    	ch(_o);
    	// While this flag is true, updateAppearance returns at once, so loading the axis editors
    	// publishes nothing.
    	initValues = true;
    	ChartGridAppearance a = (ChartGridAppearance)_o;
       	if (x == null)
			x = new AxisEditor(a.getX(), this);
		else
			x.setAppearance(a.getX());
    	if (y == null)
			y = new AxisEditor(a.getY(), this);
		else
			y.setAppearance(a.getY());
    	if (z == null)
			z = new AxisEditor(a.getZ(), this);
		else
			z.setAppearance(a.getZ());
    	// Tabs are added only once; later setValue calls reuse the same three editors.
    	if (axes.getTabCount() == 0) {
    		axes.add("X-Axis", x);
    		axes.add("Y-Axis", y);
    		axes.add("Z-Axis", z);
    	}
    	colorSample.setBackground(a.getBackColor());
        super.setValue(_o);
    	initValues = false;
    }

	void updateAppearance(AxisEditor ed) {
		if (initValues)
			return;
	    	// The editor's axisNumber (0, 1 or 2) picks the axis to copy. A null editor, as sent
	    	// after a colour change, skips this copy.
	    	if (ed != null)
	    		if (ed.getAxisAppearance().axisNumber == 0)
					ch(null).getAxis().getX().copy(x.getAxisAppearance());
	    		else if (ed.getAxisAppearance().axisNumber == 1)
					ch(null).getAxis().getY().copy(y.getAxisAppearance());
	    		else if (ed.getAxisAppearance().axisNumber == 2)
					ch(null).getAxis().getZ().copy(z.getAxisAppearance());		    		
	    	// The published value is always rebuilt from all three editors and the sample colour.
	    	ChartGridAppearance ha = new ChartGridAppearance();
			ha.getX().copy(x.getAxisAppearance());
			ha.getY().copy(y.getAxisAppearance());
			ha.getZ().copy(z.getAxisAppearance());
			ha.setBackColor(colorSample.getBackground());
			ch(null).invalidate(1);
	        super.setValue(ha);
	}
    
	void validateParent(JFCChart chart) {
		Container cont = chart.getParent();
		// Does nothing when the chart is already inside chartPanel; otherwise detaches it from its
		// current container first.
		if (cont != chartPanel) {
			if (cont != null)
				cont.remove(chart);
			chartPanel.add(chart, BorderLayout.CENTER);
		}
	}

    public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == backColor) {
     		// The chooser starts from the current axis back colour. Cancelling returns null, and
     		// then nothing changes.
     		Color c = JColorChooser.showDialog(this, "Axes BackColor", ch(null).getAxis().getBackColor());
    		if (c != null) {
    			ch(null).getAxis().setBackColor(c);
    			colorSample.setBackground(c);
        		updateAppearance(null);
    		}
    	}
    }
}
