/*
 * A Swing panel that edits a TooltipAppearance and previews it on a demo chart. The constructor
 * places every control with absolute bounds, and setValue copies an appearance into those
 * controls. Each user edit goes to change(): a focus loss or Enter in a text field, a colour pick,
 * a font-list click or a combo or checkbox item event. change() rebuilds a TooltipAppearance from
 * the controls, copies it into the preview chart's tooltips and publishes it through the base
 * setValue. getInitParam turns the same state into constructor arguments for generated code, and
 * fix() keeps dependent controls enabled or disabled.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.core.util.MiscFunctions;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.TooltipAppearance;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * TooltipEditor - Tooltip Editor
 *
 */
//****************************************************************
public class TooltipEditor extends UltraEditor implements FocusListener,
                                      ItemListener,
                                      ActionListener,
                                      ListSelectionListener
{
    /**
     * Five colour buttons and their swatch labels, indexed 0..4 as tooltip background, foreground,
     * border, highlight fill and highlight outline. The swatch background holds the current
     * colour, and setValue, change, getInitParam and isDefClr all rely on this index order.
     */
    JButton[] m_colors=new JButton[5];
    JLabel[] m_colorL=new JLabel[5];
    JLabel m_formatLbl=new JLabel("Custom Format:");
    JTextField m_formatStr=new JTextField();
    JTextField m_font=new JTextField();
    JList m_fontList;
    Spin m_fontSize;
    JCheckBox m_bold=new JCheckBox("Bold"),m_italic=new JCheckBox("Italic");
    JComboBox m_style=new JComboBox(),m_format=new JComboBox(),m_bodrStyle=new JComboBox();
    JCheckBox m_highlight=new JCheckBox("Highlight Data Point"),
                                        m_allPoints=new JCheckBox("Show All Data Points");
    /**
     * The m_value fields of these spinners, together with m_fontSize, are packed into the flags by
     * getFlags.
     */
    Spin m_alpha,m_bodrW,m_lineW;
    /**
     * paintBorder uses this to draw the etched frames around the control groups.
     */
    Border m_bdr=BorderFactory.createTitledBorder(
                                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)
                                                 );
//****************************************************************
public TooltipEditor()
{
    // The base class uses m_propName as the property name in fired events and places the preview
    // chart at m_rect, here x=315, y=17, 310 wide and 338 high.
    m_propName="tooltips";    
    m_rect=new Rectangle(13+302,10+7,310,338);
    
    setPreferredSize(new Dimension(640,480+15));
    JLabel lbl;
    // y starts at m_rect.y+10 = 27 and advances by a fixed step for each row of controls.
    int x,y=m_rect.y+10;
//initialize, add and position components..
    (lbl=new JLabel("Display Style:")).setFont(getFont());
    lbl.setBounds(15,y,95,22); add(lbl);
    // The item order matters, because the selected index is stored directly as the display value
    // in both setValue and getFlags.
    m_style.addItem("Never");     
    m_style.addItem("OnMouseMove");     
    m_style.addItem("OnMouseClick");
    m_style.addItem("OnMousePress");
    add(m_style);
    m_style.setBounds(110,y,180,22);
    m_style.addItemListener(this);    
    (lbl=new JLabel("Format:")).setFont(getFont());
    lbl.setBounds(15,(y+=30),95,22); add(lbl);
    m_format.addItem("None");     
    m_format.addItem("DataValue");     
    m_format.addItem("Label+DataValue");
    m_format.addItem("RowColumn+DataValue");
    // Custom must stay at index 4, because fix() enables the custom format field only for that
    // index.
    m_format.addItem("Custom");
    m_format.addItemListener(this);    
    m_format.setBounds(110,y,180,22);
    add(m_format);    

    m_formatLbl.setFont(getFont());
    m_formatLbl.setBounds(15,(y+=30),95,22); add(m_formatLbl);
    m_formatStr.setBounds(110,y,180,22);
    add(m_formatStr);    
    m_formatStr.addFocusListener(this);
    m_formatStr.addActionListener(this);
    m_allPoints.setFont(getFont());
    m_allPoints.setBounds(110,(y+=28),180,20);
    m_allPoints.addItemListener(this);
    add(m_allPoints);   
    //************************************************
    int idx=-1;
    String str=null;
    (lbl=new JLabel("Alpha Level")).setFont(getFont());
    lbl.setBounds(15,(y+=50),100,18); add(lbl);
    (m_alpha=new Spin(this)).setBounds(15,y+20,65,22); add(m_alpha); 

    // The loop creates and wires all five buttons and swatches, but lays out only the first three
    // here. Buttons 3 and 4 are added and positioned later in the highlight row below the preview.
    while(++idx<5)
    {
        switch(idx)
        {
        case 0:    
            str="Tooltip Background...";
            break;
        case 1:    
            str="Tooltip Foreground...";
            break;
        case 2:    
            str="Tooltip Border Color...";
            break;
        case 3:    
            str="Highlight Data Color...";
            break;
        case 4:    
            str="Highlight Outline Color...";
            break;
        }
        m_colors[idx]=new JButton(str);
        m_colors[idx].setFont(getFont());
        m_colors[idx].setMargin(new Insets(0,0,0,0));
        m_colors[idx].addActionListener(this);
        m_colorL[idx]=new JLabel();
        m_colorL[idx].setOpaque(true);
        // m_clrB is the shared bevel border from UltraEditor.
        m_colorL[idx].setBorder(m_clrB); 
        add(m_colorL[idx]);            
        if(idx<3)
        {
            add(m_colors[idx]);
            m_colors[idx].setBounds(110,y,156,22);
            m_colorL[idx].setBounds(110+158,y,22,22);
            y+=30;
        }
    }
    
    (lbl=new JLabel("Border Width")).setFont(getFont());
    lbl.setBounds(15,(y+=21),95,18); add(lbl);
    (m_bodrW=new Spin(this)).setBounds(15,y+18,65,22); add(m_bodrW);
    (lbl=new JLabel("Border Style")).setFont(getFont());
    lbl.setBounds(110,(y),180,18); add(lbl);
    // The border style index is packed into the flags as is, so this order must match the values
    // TooltipAppearance expects.
    m_bodrStyle.addItem("Solid");     
    m_bodrStyle.addItem("Dash");     
    m_bodrStyle.addItem("Dash Dot");     
    m_bodrStyle.addItem("Dash Dot Dot");     
    m_bodrStyle.addItem("Dot");     
    add(m_bodrStyle);
    m_bodrStyle.setBounds(110,y+18,180,22);
    m_bodrStyle.addItemListener(this);
    (lbl=new JLabel("Font")).setFont(getFont());
    lbl.setBounds(15,(y+=67),120,18); add(lbl);
    m_font.setBounds(15,(y+=20),200,22);    
    add(m_font);    
    m_font.addFocusListener(this);
    m_font.addActionListener(this);
    // The list is filled with the installed font families. Selecting one copies its name into
    // m_font through valueChanged.
    m_fontList=new JList(GraphicsEnvironment.
                         getLocalGraphicsEnvironment().
                         getAvailableFontFamilyNames());    
    m_fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_fontList.addListSelectionListener(this);
    
    JScrollPane sp=new JScrollPane(m_fontList);
    sp.setBounds(15,y+22,200,74);
    add(sp);

    (lbl=new JLabel("Size")).setFont(getFont());
    lbl.setBounds(230,y-20,50,20); add(lbl);
    (m_fontSize=new Spin(this)).setBounds(230,y,60,22);
    add(m_fontSize);
//row style    
    m_bold.setBounds(230,y+35,60,22); add(m_bold);
    m_bold.addItemListener(this);
    m_italic.setBounds(230,y+60,60,22); add(m_italic);  
    m_italic.addItemListener(this);  
// last row
    x=m_rect.x+10;
    // The highlight row sits just under the preview rectangle: 17+338+15+7 = 377.
    y=m_rect.y+m_rect.height+15+7;
    m_highlight.setBounds(x,y,200,22);
    add(m_highlight);
    m_highlight.addItemListener(this);
    add(m_colors[3]); m_colors[3].setBounds(x,(y+=30),180,22); 
    m_colorL[3].setBounds(x+182,y,22,22);

    add(m_colors[4]); m_colors[4].setBounds(x,y+=30,180,22); 
    m_colorL[4].setBounds(x+182,y,22,22);    
    
    x+=215;
    (lbl=new JLabel("Thickness")).setFont(getFont());
    lbl.setBounds(x,y-18,70,18); add(lbl);
    (m_lineW=new Spin(this)).setBounds(x,y,65,22); add(m_lineW);             
}//TooltipEditor
//****************************************************************
public String getAsText()
{//combine settings...
    // The result joins the two selected item texts, for example "OnMouseMove, DataValue".
    return ""+m_style.getSelectedItem()+", "+m_format.getSelectedItem();
}//getAsText
//****************************************************************
String getInitParam()
{
        // Each colour is written as "null" when its swatch equals the default, otherwise as a
        // Color constructor expression. Then come the font name, the format string and the packed
        // flags, giving for example "null,null,new
        // java.awt.Color(255,0,0),null,null,null,null,<flags>".
        String str="";
        for(int idx=0;idx<5;idx++)
       { 
            str=str+toString2(isDefClr(idx)?null:m_colorL[idx].getBackground())+",";            
        }
    // The font name is written as null only when name, size, bold and italic all match the default
    // label font. Size and style are carried by the flags either way.
    str+=isDefFont()?"null":("\""+esc(m_font.getText())+"\"");
    return str+','+
    (m_formatStr.getText().length()<1?"null":("\""+esc(m_formatStr.getText())+"\""))+','+
    getFlags();
}//getInitParam
//*****************************************************************//
public void setValue(Object obj)
{
    if(!(obj instanceof TooltipAppearance)) return;
    TooltipAppearance ttapp=(TooltipAppearance)obj;
    ch(obj).view3D=2;
    Font font=ttapp.getFont();
    // A missing font falls back to the default label font, so the font controls always get a name,
    // size and style.
    if(font==null) font=DefaultConstants.D_LABEL_FONT;
    m_font.setText(font.getName());
    m_fontList.setSelectedValue(font.getName(),true);
    m_fontSize.set(font.getSize(),6,30);
    m_bold.setSelected(font.isBold());
    m_italic.setSelected(font.isItalic());
    String str=ttapp.getFormatString();
    m_formatStr.setText(str==null?"":str);
    // Combo selections made during this load can fire item events, so change() may run while the
    // controls are only partly updated. The super.setValue at the end publishes the loaded object
    // itself.
    m_style.setSelectedIndex(ttapp.getDisplay());
    m_format.setSelectedIndex(ttapp.getFormat());
    m_bodrStyle.setSelectedIndex(ttapp.getBorderStyle());

    m_alpha.set(ttapp.getAlphaLevel(),0,255);
    m_bodrW.set(ttapp.getBorderThickness(),0,7);
    m_lineW.set(ttapp.getHighlightOutlineThickness(),0,7);
    m_highlight.setSelected(ttapp.getHighlightDataPoint());
    m_allPoints.setSelected(ttapp.getShowAllDataPoints());
    m_colorL[0].setBackground(ttapp.getBackColor());
    m_colorL[1].setBackground(ttapp.getFontColor());
    m_colorL[2].setBackground(ttapp.getBorderColor());
    m_colorL[3].setBackground(ttapp.getHighlightFillColor());
    m_colorL[4].setBackground(ttapp.getHighlightOutlineColor());
    // fix(null) refreshes both dependent groups after loading, because a selection that does not
    // change fires no item event.
    fix(null);
    super.setValue(obj);    
}                                                                               
//----------------------------------
public void valueChanged(ListSelectionEvent ev) 
{
    // A cleared selection gives null and is ignored, so the typed font name is kept.
    if(m_fontList.getSelectedValue()==null) return;
    m_font.setText(String.valueOf(m_fontList.getSelectedValue()));
    change(null);
}
//----------------------------------
public void focusGained(FocusEvent ev){}    
/**
 * Losing focus commits whatever was typed into the font or custom-format field.
 */
public void focusLost(FocusEvent ev){change(null);}    
//----------------------------------
public void actionPerformed(ActionEvent ev) 
{
    Object obj=ev.getSource();
    int idx=-1;
    while(++idx<5&&m_colors[idx]!=obj);
    if(idx<5)
    {
        Color cl=JColorChooser.showDialog(this,
        m_colors[idx].getText(),
        m_colorL[idx].getBackground());
        // A cancelled colour dialog returns null, which leaves the swatch unchanged and skips
        // change().
        if(cl==null) return;
        m_colorL[idx].setBackground(cl);
    }
    change(null);
}    
//------------------------------------    
public void itemStateChanged(ItemEvent ev) 
{//fix stuff
    // fix runs before change so that enabled states already match the new selection.
    fix(ev.getSource());
    change(null);
}
void change(Spin sp)
{
    // The new appearance comes entirely from the current controls. The font name becomes null when
    // it matches the default font, and the format becomes null when the field is empty.
    TooltipAppearance app=
    new TooltipAppearance(m_colorL[0].getBackground(),
    m_colorL[1].getBackground(),
    m_colorL[2].getBackground(),
    m_colorL[3].getBackground(),
    m_colorL[4].getBackground(),
    isDefFont()?null:m_font.getText(),
    m_formatStr.getText().length()<1?null:m_formatStr.getText(),
    getFlags());
    
    (ch(null).getTooltips()).copy(app);
    // Publishing happens after the preview is updated. The base setValue fires no event when the
    // new appearance equals the current value.
    super.setValue((Object)app);
}    
void fix(Object src)
{
    if(src==null||src==m_format)
    {
        // The custom format field and its label are enabled only while the Custom format (index 4)
        // is selected.
        m_formatStr.setEnabled(m_format.getSelectedIndex()==4);
        m_formatLbl.setEnabled(m_format.getSelectedIndex()==4);
    }
    if(src==null||src==m_highlight)
    {
        // Only the two highlight colour buttons are toggled; their swatches stay as they are.
        m_colors[3].setEnabled(m_highlight.isSelected());
        m_colors[4].setEnabled(m_highlight.isSelected());
    }
}
//----------------------------
int getFlags()
{
    // TooltipAppearance.toFlag packs the combo indices, spinner values and checkbox states into
    // one int. getInitParam writes this int and change() passes it to the constructor.
    return TooltipAppearance.
    toFlag(m_style.getSelectedIndex(),
    m_format.getSelectedIndex(),
    m_bodrStyle.getSelectedIndex(),
    m_bodrW.m_value,
    m_lineW.m_value,
    m_highlight.isSelected(),
    m_alpha.m_value,
    m_fontSize.m_value,
    m_bold.isSelected(),
    m_italic.isSelected(),
    m_allPoints.isSelected());
}
/**
 * The swatch is compared with the default colour for that index, and an index outside 0..4 counts
 * as not default.
 */
boolean isDefClr(int idx)
{
Color cl=null;    
    switch(idx)
    {
    case 0:
        cl=DefaultConstants.D_TOOLTIP_BACK_COLOR;
        break;
    case 1:
        cl=DefaultConstants.D_TEXT_COLOR;
        break;
    case 2:
        cl=DefaultConstants.D_BORDER_COLOR;
        break;
    case 3:
        cl=DefaultConstants.D_TOOLTIP_HIGHLIGHT_FILL_COLOR;
        break;
    case 4:
        cl=DefaultConstants.D_TOOLTIP_HIGHLIGHT_OUTLINE_COLOR;
        break;
    default:
        return false;
    }
    return MiscFunctions.equals(cl,m_colorL[idx].getBackground());
}    
//----------------------------------
boolean isDefFont()
{
    // The name comparison ignores case, so "sansserif" matches a default named "SansSerif".
    return m_bold.isSelected()==DefaultConstants.D_LABEL_FONT.isBold()&&
    m_italic.isSelected()==DefaultConstants.D_LABEL_FONT.isItalic()&&
    m_fontSize.m_value==DefaultConstants.D_LABEL_FONT.getSize()&&
   m_font.getText().toLowerCase().
   equals(DefaultConstants.D_LABEL_FONT.getName().toLowerCase());
}            
//----------------------------------
protected void paintBorder(Graphics g)
{
     super.paintBorder(g);        
     // Each frame is placed from the current location of a control, so it follows the layout
     // above. It starts at x=5 and is m_rect.x-18 = 297 wide.
     m_bdr.paintBorder(this,g,15-10,m_rect.y,m_rect.x-18,128);
     m_bdr.paintBorder(this,g,15-10,m_colors[0].getLocation().y-10,
                       m_rect.x-18,105);
      
     m_bdr.paintBorder(this,g,15-10,m_bodrW.getLocation().y-10-13,
                       m_rect.x-18,58);
      
     m_bdr.paintBorder(this,g,15-10,m_font.getLocation().y-10-13,
                       m_rect.x-18,131);
     
     // This frame spans the width of the preview and encloses the highlight row beneath it.
     m_bdr.paintBorder(this,g,
                       m_rect.x,
                       m_highlight.getLocation().y-10+4,
                       m_rect.width,
                       100);
}    
};
