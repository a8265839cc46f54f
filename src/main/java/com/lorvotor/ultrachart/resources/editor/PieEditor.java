/*
 * Swing panel that edits pie chart appearance. The constructor lays out four tabs of controls
 * placed by absolute coordinates, and setValue fills those controls from a PieChartAppearance.
 * Each listener method here ends in change, which builds a new PieChartAppearance from every
 * control, copies it into the chart's pie settings and hands it to the superclass. Colors, the
 * custom format string and the font are passed as null when they match the defaults, which
 * isDefClr and isDefFont check. getInitParam writes the same values as text, in the same order as
 * the constructor call in change.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.core.util.MiscFunctions;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.PieChartAppearance;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Pie chart appearance editor
public class PieEditor extends UltraEditor
    implements FocusListener,
               ItemListener,
               ActionListener,
               ListSelectionListener {

    // Main objects
    Spin m_row, m_thick, m_other, m_angle,
         m_break;  
    // breaks
    JCheckBox m_breakAll = new JCheckBox(),
              m_breakAlt = new JCheckBox(),
              m_breakOth = new JCheckBox();
    // labels
    JCheckBox m_lblOnPie = new JCheckBox("Labels On Pie");
    /**
     * Item order in both combo boxes matters: setValue selects by index from the appearance, and
     * getFlags sends the selected index back, so reordering items changes the meaning of stored
     * values.
     */
    JComboBox m_lineStyle = new JComboBox(), m_format = new JComboBox(); 
    // border
    JComboBox m_bodrStyle = new JComboBox();
    /**
     * Spin controls expose their current number as m_value, which change, getFlags and
     * getInitParam read directly.
     */
    Spin m_bodrW;
    // line
    Spin m_lineW;
    JCheckBox m_lines = new JCheckBox("Show Lines");
    // colors and formats
    Color m_clr0;                                    
    /**
     * Index 0 is the label fill color, 1 the label font color and 2 the border and leader line
     * color, as setValue and isDefClr use them; each button has a matching swatch label in
     * m_colorL.
     */
    JButton[] m_colors = new JButton[3];
    JLabel[] m_colorL = new JLabel[3],
             m_formatLbl = new JLabel[4];
    JTextField m_formatStr = new JTextField(), m_font = new JTextField();
    JList m_fontList;
    Spin m_fontSize;
    JCheckBox m_bold = new JCheckBox("Bold"), 
              m_italic = new JCheckBox("Italic");

    /**
     * Every tab panel uses a null layout, so each control needs explicit bounds; the running x and
     * y values below are the only thing that keeps rows from overlapping.
     */
    public PieEditor() {
        super(); 
        m_propName = "pieChart";
        m_rect = new Rectangle(330, 17, 310, 330);
        setPreferredSize(new Dimension(655, 380));
        m_chart = 16780548;
        JPanel pGeneral, pLabels, pBorder, pLines;
        JLabel l;
        int x, y; 
        // tab
        JTabbedPane tab = new JTabbedPane();
        // general 
        pGeneral = new JPanel();
        pGeneral.setLayout(null);
        tab.add("General", pGeneral);
        // labels
        pLabels = new JPanel();
        pLabels.setLayout(null);
        tab.add("Labels", pLabels);
        // The tab pane sits left of m_rect: with m_rect at x 330, y 17, height 330, it gets bounds
        // 10, 17, 310 wide, 330 high.
        tab.setBounds(10, m_rect.y, m_rect.x-20, m_rect.height); 
        // Border          
        pBorder = new JPanel();
        pBorder.setLayout(null);
        tab.add("Label Borders", pBorder);
        // line                    
        pLines = new JPanel();
        pLines.setLayout(null);
        tab.add("Lines", pLines);
        add(tab);
        // General
        x = 40;
        y = 20;
        // row
        l = new JLabel("Row Index");
        l.setFont(getFont());
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_row = new Spin(this);
        m_row.setBounds(x+145, y, 65, 22);
        pGeneral.add(m_row);
        // thickness
        l = new JLabel("Pie Thickness, % (3D)");
        l.setFont(getFont());
        y += 50;
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_thick = new Spin(this);
        m_thick.setBounds(x+145, y, 65, 22);
        pGeneral.add(m_thick);
        // others
        l = new JLabel("Others, %");
        l.setFont(getFont());
        y += 30;
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_other = new Spin(this);
        m_other.setBounds(x+145, y, 65, 22);
        pGeneral.add(m_other);
        // angle
        l = new JLabel("Start Angle, Degree");
        l.setFont(getFont());
        y += 30; 
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_angle = new Spin(this);
        m_angle.setBounds(x+145, y, 65, 22);
        pGeneral.add(m_angle);
        // distance
        l = new JLabel("Break Distance, %");
        l.setFont(getFont());
        y += 60; 
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_break = new Spin(this);
        m_break.setBounds(x+145, y, 65, 22);
        pGeneral.add(m_break);           
        // break all
        l = new JLabel("Break All Slices");
        l.setFont(getFont());
        y += 25; 
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_breakAll.setBounds(x+145, y, 25, 22);
        pGeneral.add(m_breakAll);
        m_breakAll.addItemListener(this);
        // break alternating
        l = new JLabel("Break Alternating Slices");
        l.setFont(getFont());
        y += 25; 
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_breakAlt.setBounds(x+145, y, 25, 22);
        pGeneral.add(m_breakAlt);
        m_breakAlt.addItemListener(this);
        // break others
        l = new JLabel("Break Others Slice");
        l.setFont(getFont());
        y += 25; 
        l.setBounds(x, y, 145, 18);
        pGeneral.add(l);
        m_breakOth.setBounds(x+145, y, 25, 22);
        pGeneral.add(m_breakOth);
        m_breakOth.addItemListener(this);           
        // Line
        x = 45;
        y = 50;
        m_lines.setBounds(x+5, y, 140, 22);
        pLines.add(m_lines);
        m_lines.addItemListener(this);
        // style
        l = new JLabel("Style");
        l.setFont(getFont());
        y += 40; 
        l.setBounds(x, y, 120, 18);
        pLines.add(l);
        m_lineStyle.addItem("Solid");
        m_lineStyle.addItem("Dash");
        m_lineStyle.addItem("Dash Dot");
        m_lineStyle.addItem("Dash Dot Dot");
        m_lineStyle.addItem("Dot");
        pLines.add(m_lineStyle);
        // y is advanced inside the call, so the combo box lands 20 pixels below its label and the
        // width row that follows starts from that new y.
        m_lineStyle.setBounds(x, y+=20, 120, 22);
        m_lineStyle.addItemListener(this);
        // width
        l = new JLabel("Width");
        l.setFont(getFont());
        y += 40; 
        l.setBounds(x, y, 80, 18);
        pLines.add(l);   
        m_lineW = new Spin(this);
        m_lineW.setBounds(x, y+20, 65, 22);
        pLines.add(m_lineW);
        // Border 
        x = 45;
        y = 50;
        // style
        l = new JLabel("Style");
        l.setFont(getFont());
        l.setBounds(x, y, 125, 18);
        pBorder.add(l);
        m_bodrStyle.addItem("Solid");
        m_bodrStyle.addItem("Dash");
        m_bodrStyle.addItem("Dash Dot");
        m_bodrStyle.addItem("Dash Dot Dot");
        m_bodrStyle.addItem("Dot");
        pBorder.add(m_bodrStyle);
        m_bodrStyle.setBounds(x, y+=20, 155, 22);
        m_bodrStyle.addItemListener(this);
        // width
        l = new JLabel("Width");
        l.setFont(getFont());
        y += 40; 
        l.setBounds(x, y, 125, 18);
        pBorder.add(l);   
        m_bodrW = new Spin(this);
        m_bodrW.setBounds(x, y+20, 65, 22);
        pBorder.add(m_bodrW);    
        // Labels
        x = 15;
        y = 15;
        // format
        l = new JLabel("Format");
        l.setFont(getFont());
        l.setBounds(x, y, 120, 18);
        pLabels.add(l);
        m_format.addItem("None");
        m_format.addItem("Value %");
        m_format.addItem("Data Value");
        m_format.addItem("Item Label");
        m_format.addItem("Label and %");
        m_format.addItem("Custom");
        m_format.addItemListener(this);
        m_format.setBounds(x, y+20, 125, 22);
        pLabels.add(m_format);
        // format string
        m_formatStr.setBounds(x+145, y+20, 130, 22);
        pLabels.add(m_formatStr);
        m_formatStr.addFocusListener(this);
        m_formatStr.addActionListener(this); 
        // custom format info
        String str=null;
        // This loop form runs i from 0 through length minus one; with four labels it creates
        // exactly the title and three example lines.
        for (int i=-1; ++i < m_formatLbl.length; ) {
            switch (i) {
                case 0: str="Custom Format";
                    break;
                case 1: str="Examples of formats:";
                    break;
                case 2: str="<ITEM_LABEL> OK";
                    break;
                case 3: str="<DATA_VALUE:0.0>"; 
                    break;
            } 
            m_formatLbl[i] = new JLabel(str);
            m_formatLbl[i].setFont(getFont());
            // examples start below the title with an extra gap
            m_formatLbl[i].setBounds(x+145, y+i*17+(i+4)/5*26, 140, 17);
            pLabels.add(m_formatLbl[i]);
        }                            
        // labels flag
        m_lblOnPie.addItemListener(this);
        m_lblOnPie.setBounds(x, y+=50, 125, 22);
        pLabels.add(m_lblOnPie);
        y += 10;
        // colors                                                                                                      
        for (int i=-1; ++i < 3; ) {  
            switch (i) {
                case 0: str = "Background...";
                    break;
                case 1: str = "Foreground..."; 
                    break;
                case 2: str = "Border/Line Color..."; 
            } 
            m_colors[i] = new JButton(str);
            m_colors[i].setFont(getFont());
            m_colors[i].setMargin(new Insets(0, 0, 0, 0));
            m_colors[i].addActionListener(this);
            m_colorL[i] = new JLabel();
            m_colorL[i].setOpaque(true);
            m_colorL[i].setBorder(m_clrB);
            // border color is placed on the border tab below
            if (i > 1) {
                continue; 
            } 
            pLabels.add(m_colorL[i]);
            pLabels.add(m_colors[i]);
            // Each of the two buttons steps 30 pixels down; starting from y 75 they sit at 105 and
            // 135, with the swatch just right of the 101 pixel button.
            m_colors[i].setBounds(x, y+=30, 101, 22);
            m_colorL[i].setBounds(x+103, y, 22, 22);
        } 
        // border color on the border tab
        int xb = x+30;
        // Positioned relative to the width spin on the border tab: that spin sits at y 130, so the
        // color button goes at 180, and xb is 45 to match that tab's left edge.
        int yb = m_bodrW.getLocation().y + 50;
        pBorder.add(m_colorL[2]);
        pBorder.add(m_colors[2]);
        m_colors[2].setBounds(xb, yb, 131, 22);
        m_colorL[2].setBounds(xb+133, yb, 22, 22);
        // font                                          
        l = new JLabel("Font");                       
        l.setFont(getFont());
        y += 35;
        l.setBounds(x, y, 120, 18);
        pLabels.add(l);
        m_font.setBounds(x, y+=20, 200, 22);
        pLabels.add(m_font); 
        m_font.addFocusListener(this);
        m_font.addActionListener(this);
        // font names
        String[] names = GraphicsEnvironment
                         .getLocalGraphicsEnvironment()
                         .getAvailableFontFamilyNames();
        // The list holds every font family installed on the local graphics environment; picking
        // one writes its name into m_font through valueChanged.
        m_fontList = new JList(names);
        m_fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_fontList.addListSelectionListener(this);
        JScrollPane s = new JScrollPane(m_fontList);
        s.setBounds(x, y+22, 200, 74);
        pLabels.add(s);
        // size
        l = new JLabel("Size");
        l.setFont(getFont());
        // y is stepped back 20 so the size label lines up with the Font label, then forward again
        // so the size spin sits beside the font text field.
        l.setBounds(x+215, y-=20, 50, 20);
        pLabels.add(l);
        m_fontSize = new Spin(this);
        m_fontSize.setBounds(x+215, y+=20, 60, 22);
        pLabels.add(m_fontSize);
        m_bold.setBounds(x+215, y+35, 60, 22);
        pLabels.add(m_bold);
        m_bold.addItemListener(this);
        m_italic.setBounds(x+215, y+60, 60, 22);
        pLabels.add(m_italic);
        m_italic.addItemListener(this);
    }
    
    public String getAsText() {
        // Gives the selected format name and the row index, for example "Custom, 2".
        return m_format.getSelectedItem()+", "+m_row.m_value;
    }
    
    String getInitParam() {
        // The text lists three colors, the quoted format string, the quoted font name, row,
        // thickness and flags, matching the argument order of the PieChartAppearance constructor
        // in change.
        String res = "";         
        // colors    
        for (int i=-1; ++i < 3; ) 
            res += 
            toString2( // same as default? - pass null
              isDefClr(i)?null 
              :m_colorL[i].getBackground()
            )
            +","
            ;  
        // format string
        res += 
            (m_formatStr.getText().length() < 1) ? "null" 
            : ("\""+esc(m_formatStr.getText())+"\"")
            ;   
        // font
        res +=
            ( // same as default? - add null
              isDefFont()?",null,"
              :",\""+esc(m_font.getText())+"\"," 
            )
            +m_row.m_value+','                 // row index                                      
            +m_thick.m_value+','               // thickness
            +getFlags()+'L'                    // flags
            ;    
        // The trailing L follows the flags number so the text reads as a long literal.
        return res;
    }

    public void setValue(Object v) {
        // check
        if (!(v instanceof PieChartAppearance)) 
            return;
        PieChartAppearance app = (PieChartAppearance)v; 
        // set values
        PieChartAppearance pie = ch(v).getPieChart();
        // The chart takes the incoming values before any control is touched.
        pie.copy(app);
        m_row.set(app.getRowIndex(), -1, 1000);   
        m_angle.set(app.getStartAngle(), 0, 359);
        m_break.set(app.getBreakDistancePercentage(), 0, 100);
        m_thick.set(app.getPieThickness(), 0, 100);
        // The cast to int drops any fractional part of the others percentage before it reaches the
        // spin.
        m_other.set((int)app.getOthersCategoryPercent(), 0, 15);
        m_lblOnPie.setSelected(app.getLabelsOnPie());
        // breaks
        m_breakAlt.setSelected(app.getBreakAlternatingSlices());
        m_breakOth.setSelected(app.getBreakOthersSlice());
        m_breakAll.setSelected(app.getBreakAllSlices());
        // labels
        m_colorL[0].setBackground(m_clr0 
                                  =app.getLabels().getFillColor());    
        m_colorL[1].setBackground(app.getLabels().getFontColor());    
        m_colorL[2].setBackground(app.getLabels().getBorderColor());
        m_lineStyle.setSelectedIndex(app.getLabels().getLeaderDrawStyle());
        m_format.setSelectedIndex(app.getLabels().getFormat());
        // border
        m_bodrStyle.setSelectedIndex(app.getLabels().getBorderDrawStyle());
        m_bodrW.set(app.getLabels().getBorderThickness(), 0, 7);
        // line
        m_lineW.set(app.getLabels().getLeaderLineThickness(), 0, 7);
        m_lines.setSelected(app.getLabels().getLeaderLinesVisible());          
        // font
        Font f = app.getLabels().getFont(); 
        // A label font of null is shown as the default text font, which isDefFont then treats as
        // default, so change sends null back.
        if (f == null)
            f = DefaultConstants.D_TEXT_FONT;
        m_font.setText(f.getName());
        m_fontList.setSelectedValue(f.getName(), true);
        m_fontSize.set(f.getSize(), 6, 31);
        m_bold.setSelected(f.isBold());
        m_italic.setSelected(f.isItalic());
        // format string
        String s = app.getLabels().getFormatString();
        m_formatStr.setText(s==null?"":s);
        // Selecting an index does not fire an item event when the combo box already shows it, so
        // enabling of the custom format fields is refreshed here explicitly.
        fix(null);
        // Control listeners may have rebuilt the chart while the controls were being filled, so
        // the incoming values are copied to it again.
        pie.copy(app);
        super.setValue(v); 
    }

    public void valueChanged(ListSelectionEvent e) {
        // With nothing selected, the font field keeps its text.
        if (m_fontList.getSelectedValue() == null)
            return;
        // The font name is taken as the selection's text, and change then decides whether it
        // counts as the default.
        m_font.setText(String.valueOf(m_fontList.getSelectedValue()));    
        change(null);
    }
                                     
    public void focusGained(FocusEvent e) {
    }   
    
    // on focus lost
    public void focusLost(FocusEvent e) {
        // Leaving either text field commits its text, so edits reach the chart even without
        // pressing Enter.
        change(null);
    } 
    
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        int i=-1;
        // After the loop i holds the index of the color button that was clicked, or 3 when the
        // source is one of the text fields reporting Enter.
        for ( ; ++i < 3; 
                     ) 
            if (m_colors[i] == o) 
                break;
        // found button
        if (i < 3) { 
            Color clr = JColorChooser.showDialog(this, 
                                                 m_colors[i].getText(),
                                                 m_colorL[i].getBackground()); 
            // Cancelling the chooser returns null; the method then returns before change, so
            // nothing is rebuilt.
            if (clr == null) 
                return;
            m_colorL[i].setBackground(clr);
            // m_clr0 must follow the fill swatch, because isDefClr(0) reads m_clr0 rather than the
            // label's background.
            if (i==0)
                m_clr0 = clr;
        }    
        change(null);
    } 

    public void itemStateChanged(ItemEvent e) {
        // fix runs first so the custom format fields are enabled or disabled before the chart is
        // rebuilt.
        fix(e.getSource());
        change(null);
    }

    void change(Spin spin) {
        // Every call builds the whole appearance from all controls, so the result does not depend
        // on which control changed.
        PieChartAppearance app = new PieChartAppearance(
            // same as default? - NULL
            isDefClr(0)?null:m_colorL[0].getBackground()                 
            ,
            // same as default? - NULL
            isDefClr(1)?null:m_colorL[1].getBackground()  
            ,
            // same as default? - NULL
            isDefClr(2)?null:m_colorL[2].getBackground()
            ,
            // custom format, NULL if no any    
            (m_formatStr.getText().length() < 1)?null:m_formatStr.getText()
            ,
            // font, NULL if default font
            isDefFont()?null:m_font.getText()   
            ,
            // row index, thickness, flags
            m_row.m_value,
            m_thick.m_value,
            getFlags());
        // update chart
        PieChartAppearance pie = ch(null).getPieChart();
        // The chart's pie settings take the new values, and the same appearance then goes to the
        // superclass as the editor's value.
        pie.copy(app);
        // update values
        super.setValue(app);
    }      
    
    // fix enabled panels
    void fix(Object o) {
        // labels
        if (o==null || o==m_format) { 
            // Index 5 is the "Custom" item, so the format string field and its example labels are
            // usable only for that format.
            boolean inf = m_format.getSelectedIndex()==5;
            m_formatStr.setEnabled(inf);  
            for (int i=-1; ++i < m_formatLbl.length; )
                m_formatLbl[i].setEnabled(inf); 
        }
    } 
    
    // get flags
    long getFlags() {
        // Numeric spins, the three combo box indexes and the seven check boxes all go into one
        // long value; the order of these arguments must match the parameters of toFlag.
        return PieChartAppearance.toFlag(
            m_break.m_value,
            m_other.m_value,
            m_lineW.m_value,
            m_format.getSelectedIndex(),
            m_lineStyle.getSelectedIndex(),
            m_bodrStyle.getSelectedIndex(),
            m_bodrW.m_value,
            m_angle.m_value,
            m_fontSize.m_value,
            m_breakAll.isSelected(),
            m_breakAlt.isSelected(),
            m_breakOth.isSelected(),
            m_lines.isSelected(),
            m_bold.isSelected(),
            m_italic.isSelected(),
            m_lblOnPie.isSelected()
            );                    
    }
    
    // check for default colors
    boolean isDefClr(int i) {
        // For index 0, a stays null, so the fill color counts as default only when
        // MiscFunctions.equals finds m_clr0 equal to null.
        Color a=null, b;
        switch (i) {
            case 0: 
                break;
            case 1:
                a = DefaultConstants.D_TEXT_COLOR;
                break;
            case 2: 
                a = DefaultConstants.D_PIE_CHART_BORDER_COLOR;
                break;
            default:
                // Indexes outside 0 to 2 are never treated as default.
                return false;
        } 
        b = m_colorL[i].getBackground();
        if (i==0) 
            b = m_clr0;
        // For the font and border colors the swatch background is compared, so a color picked to
        // equal the default is sent as null.
        return MiscFunctions.equals(a, b);
    }     
    
    // check for default font
    boolean isDefFont() {
        Font f = DefaultConstants.D_TEXT_FONT;
        // The font counts as default only when bold, italic, size and name all match the default
        // text font; the name is compared after lowercasing both sides, so a typed name that
        // differs from the default only in letter case still matches.
        return 
            m_bold.isSelected() == f.isBold()
            &&
            m_italic.isSelected() == f.isItalic()
            &&
            m_fontSize.m_value == f.getSize() 
            &&
            m_font.getText().toLowerCase().equals(f.getName().toLowerCase())
            ;
    }      
} // class PieEditor
