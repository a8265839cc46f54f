/*
 * Builds a property panel for a round button with three combo boxes for shape, center area and
 * colors depth. The combo boxes are created on the first setObject call, and each starts on the
 * target's current value. doEvent writes the chosen index back through the matching setter, then
 * passes the event to the base customizer.
 */
package pv.jfcx;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import pv.util.PVBorder;

public class JPVRoundButtonCustomizer  extends JPVButtonCustomizer{
protected JComboBox[] m_K;

protected void init0(){
	// The offset is raised before super.init0() runs, so the base setup already sees the extra 49.
	m_top+=49;
	m_name="Round Button";	
	super.init0();
	}


public void setObject(Object bean) {
	m_targ=(JPVRoundButton) bean;
	// The controls are built only once. Later calls only change m_targ and return before
	// super.setObject.
	if (m_K!=null) return;
	m_ok=false;
	JLabel[] labels={new JLabel("Shape"),new JLabel("Center Area"),new JLabel("Colors Depth")};
	m_K=new JComboBox[3];
	int i;
	for (i=0;i<3;i++) {
		m_K[i]=new JComboBox();
		m_K[i].setLightWeightPopupEnabled(false);
		add(m_K[i]);
		m_K[i].addItemListener(this);
		m_K[i].setFont(m_f);
		add(labels[i]);
		labels[i].setFont(m_f);
		labels[i].setBackground(m_col);
		labels[i].setForeground(Color.black);
		labels[i].setOpaque(true);
		// Each label and combo pair sits in a column 90 pixels wide. For example, i=2 puts the
		// label at x=194 and the combo from x=192 to 272.
		labels[i].setBounds(14+i*90,40,76,12);
		m_K[i].setBounds(12+i*90,52,80,19);
		}
	

	// Indexes 0 to 5 are the radius entries and index 6 is Ellipse, so getShape() must return 0 to
	// 6.
	for (i=0;i<6;i++){
		m_K[0].addItem("Radius "+i);
		}
	m_K[0].addItem("Ellipse");
	m_K[0].setSelectedIndex(((JPVRoundButton) m_targ).getShape());



	m_K[1].addItem("Smallest");
	m_K[1].addItem("Very Small");
	m_K[1].addItem("Small");
	m_K[1].addItem("Normal 1");
	m_K[1].addItem("Normal 2");
	m_K[1].addItem("Large");
	m_K[1].addItem("Very Large");
	m_K[1].addItem("Largest");
	m_K[1].setSelectedIndex(((JPVRoundButton) m_targ).getCenterArea());


	m_K[2].addItem("Flat");
	m_K[2].addItem("Very Light");
	m_K[2].addItem("Light");
	m_K[2].addItem("Normal");
	m_K[2].addItem("Deep");
	m_K[2].addItem("Very Deep");
	m_K[2].setSelectedIndex(((JPVRoundButton) m_targ).getColorsDepth());
	
	super.setObject(bean);
	}	
	
protected void paintComponent(Graphics g){
	super.paintComponent(g);
	 // This frame spans x 5 to 280 and y 36 to 79, which encloses the labels at y=40 and the
	 // combos ending at y=71.
	 PVBorder.draw(g,new Rectangle(5,36,275,43),11305053,m_col);
	}

public void doEvent(Object src,int evt){


      // The selected index is used directly as the property value, the same mapping that setObject
      // uses for its preselection.
      if (src==m_K[0])
		((JPVRoundButton) m_targ).setShape(m_K[0].getSelectedIndex());
      else if (src==m_K[1])
		((JPVRoundButton) m_targ).setCenterArea(m_K[1].getSelectedIndex());
      else if (src==m_K[2]){
		((JPVRoundButton) m_targ).setColorsDepth(m_K[2].getSelectedIndex());
		}
	
	super.doEvent(src,evt);

 	}






}
