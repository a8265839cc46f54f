/*
 * Swing editor panel for a ScatterChartAppearance, with fixed pixel positions for the column
 * spinners, the icon choice and size, and the icon character and its font. setValue loads an
 * appearance into the controls. Every later edit (focus loss, Enter, a font list pick, a checkbox
 * or combo change, or a Spin calling back into change) rebuilds a new appearance from the
 * controls. That appearance is copied into the chart from ch(null) and passed to super.setValue.
 * fix keeps the enabled state of dependent controls in step with the icon choice and the grouping
 * checkbox.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.ScatterChartAppearance;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ScatterEditor extends UltraEditor implements
                                              FocusListener,
                                              ItemListener,
                                              ActionListener,
                                              ListSelectionListener
{
  JTextField m_charTxt = new JTextField();
  /**
   * Code of the icon character, or 0 when the character field is empty; change refreshes it before
   * getFlags reads it.
   */
  int m_char;
  JTextField m_font = new JTextField();
  JList m_fontList;
  Spin m_fontSize;
  JCheckBox m_bold = new JCheckBox("Bold");
  JCheckBox m_italic = new JCheckBox("Italic");
  JComboBox m_icon = new JComboBox();
  JComboBox m_iconSize = new JComboBox();
  JCheckBox m_group = new JCheckBox("Group By Column");
  JCheckBox m_lines = new JCheckBox("Connect With Lines");
  Spin m_colX;
  Spin m_colY;
  Spin m_groupCol;
  /**
   * One border object, painted three times by paintBorder to frame the column, icon and character
   * groups.
   */
  Border m_bdr = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

  public ScatterEditor()
  {
    m_propName = "scatterChart";
    m_rect = new Rectangle(305, 17, 310, 345);
    m_data = 8;
    setPreferredSize(new Dimension(500 + 130, 405));
    m_chart = 16777222;

    int y = 20;
    JLabel lbl = new JLabel("ColumnX");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(15, y, 80, 18);

    m_colX = new Spin(this);
    add(m_colX);
    m_colX.setBounds(15, y + 20, 65, 22);


    lbl = new JLabel("ColumnY");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(100, y, 80, 18);

    m_colY = new Spin(this);
    add(m_colY);
    m_colY.setBounds(100, y + 20, 65, 22);


    lbl = new JLabel("Group Column", SwingConstants.RIGHT);
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(180, y, 105, 18);

    m_groupCol = new Spin(this);
    add(m_groupCol);
    m_groupCol.setBounds(230, y + 20, 55, 22);

    // Text sits before the box and is right-aligned, so the checkbox lines up under the group
    // column spinner that ends at x 285.
    m_group.setBounds(100, y+45, 185, 22);
    m_group.setHorizontalTextPosition(SwingConstants.LEADING);
    m_group.setHorizontalAlignment(SwingConstants.RIGHT);
    add(m_group);
    m_group.addItemListener(this);

    m_lines.setBounds(15, y+85, 200, 22);
    add(m_lines);
    m_lines.addItemListener(this);

    y+= 117;

    lbl = new JLabel("Icon");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(15, y, 100, 18);

    // The index order is what getFlags and setValue exchange with ScatterChartAppearance; index 0,
    // "Character", is the only choice for which fix enables the character and font controls.
    m_icon.addItem("Character");
    m_icon.addItem("Random");
    m_icon.addItem("X");

    m_icon.addItem("Plus");
    m_icon.addItem("Square");
    m_icon.addItem("Diamond");
    m_icon.addItem("Triangle");
    m_icon.addItem("Upside Down Triangle");

    m_icon.addItem("Circle");
    m_icon.addItem("Vertical Rectangle");
    m_icon.addItem("Horizontal Rectangle");
    add(m_icon);
    m_icon.setBounds(15, y+20, 180, 22);
    m_icon.addItemListener(this);


    lbl = new JLabel("Icon Size");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(205, y, 90, 18);

    // Index 0 is "Auto" and index i is size i for 1 to 30, so the selected index is the size
    // itself; for example index 10 shows "Medium".
    m_iconSize.addItem("Auto");
    for(int i=1; i<=30; i++){
      String s = null;
      if (i==5) s = "Small";
      else if (i==10) s = "Medium";
      else if (i==15) s = "Large";
      else s = String.valueOf(i); 
      m_iconSize.addItem(s); 
    }
    m_iconSize.addItemListener(this);
    add(m_iconSize);
    m_iconSize.setBounds(205, y+20, 80, 22);

    y+= 75;

    lbl = new JLabel("Character for Icon:");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(15, y, 112, 22);

    add(m_charTxt);
    m_charTxt.setBounds(127, y, 22, 22);
    m_charTxt.addFocusListener(this);
    m_charTxt.addActionListener(this);

    y += 22;
    lbl = new JLabel("Font");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(15, y, 120, 18);

    y += 20;
    add(m_font);
    m_font.setBounds(15, y, 200, 22);
    m_font.addFocusListener(this);
    m_font.addActionListener(this);

    // fonts list
    GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
    m_fontList = new JList(e.getAvailableFontFamilyNames());
    m_fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_fontList.addListSelectionListener(this);
    JScrollPane scroller = new JScrollPane(m_fontList);
    add(scroller);
    scroller.setBounds(15, y + 22, 200, 75);

    // size
    lbl = new JLabel("Size");
    lbl.setFont(getFont());
    add(lbl);
    lbl.setBounds(230, y - 20, 40, 20);

    m_fontSize = new Spin(this);
    add(m_fontSize);
    m_fontSize.setBounds(230, y, 55, 22);

    // bold, italic
    m_bold.setBounds(230, y + 35, 58, 22);
    add(m_bold);
    m_bold.addItemListener(this);

    m_italic.setBounds(230, y + 60, 58, 22);
    add(m_italic);
    m_italic.addItemListener(this);

  }

  public String getAsText()
  {
    // Produces, for example, "1, 2, 0, Square" for columns 1 and 2, group column 0 and the Square
    // icon.
    return String.valueOf(m_colX.m_value) + ", " + m_colY.m_value + ", " + m_groupCol.m_value
      + ", " + m_icon.getSelectedItem();
  }

  String getInitParam()
  {
    // Builds the argument list "colX,colY,groupCol,flags" and then either null or the escaped,
    // quoted font name, depending on whether the font controls match the default font.
    String s = String.valueOf(m_colX.m_value) + "," + m_colY.m_value + "," + m_groupCol.m_value +  
      "," + getFlags();

    // add font name
    s += isDefFont()?
             ",null"
             :
             ',' + "\"" + esc(m_font.getText()) + "\"";
    return s;
  }

  public void setValue(Object value)
  {
    // must be a ScatterChartAppearance
    if (!(value instanceof ScatterChartAppearance))
      return;

    ScatterChartAppearance scp = (ScatterChartAppearance)value;
    // ch is called here with the new value; change later calls ch(null) and uses the chart it
    // returns.
    ch(value);

//icon character
    Font f = scp.getCharacterFont();
    m_font.setText(f.getName());

    m_fontList.setSelectedValue(f.getName(), true);
    // The font size spinner is limited to 6 to 30.
    m_fontSize.set(f.getSize(), 6, 30);
    m_bold.setSelected(f.isBold());
    m_italic.setSelected(f.isItalic());

    m_char = scp.getCharacter();
    // A zero character leaves the field blank, which change turns back into 0.
    m_charTxt.setText(m_char == 0? "" : String.valueOf((char)m_char));

    m_icon.setSelectedIndex(scp.getIcon());

    int i = scp.getIconSize();
    // Clamped to the 31 combo entries; a stored size of 42 selects index 30, and -3 selects
    // "Auto".
    if (i<0) i=0;
    if (i>30) i=30;

    m_iconSize.setSelectedIndex(i);
    m_colX.set(scp.getColumnX(), 0, 1000);
    m_colY.set(scp.getColumnY(), 0, 1000);
    m_groupCol.set(scp.getGroupByColumn(), 0, 1000);

    m_lines.setSelected(scp.getConnectWithLines());
    // fix is called directly because setSelected fires no item event when the state is already the
    // same, and the enabled state must still follow the loaded value.
    m_group.setSelected(scp.getUseGroupByColumn()); fix(m_group);

    fix(m_icon);

    super.setValue(value);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    Object v = m_fontList.getSelectedValue();
    // No selection, for example after clearing it, leaves the font field unchanged.
    if (v == null)
      return;
    m_font.setText(v.toString());
    change(null);
  }
  public void focusGained(FocusEvent e)
  {

  }
  public void focusLost(FocusEvent e)
  {
    change(null);
  }


  void change(Spin sp){

    // Only the first typed character is used; any further characters are ignored.
    m_char = m_charTxt.getText().length() > 0? m_charTxt.getText().charAt(0) : 0;

    // The font name goes in only when isDefFont is false; otherwise null is passed.
    ScatterChartAppearance b = new ScatterChartAppearance(m_colX.m_value, m_colY.m_value, m_groupCol.m_value,
      getFlags(), isDefFont()? null : m_font.getText());

    ScatterChartAppearance a = ch(null).getScatterChart();

    // The chart's own appearance is overwritten in place with the new settings, and b is then
    // reported through the base editor.
    a.copy(b);
    super.setValue(b);

  }

  public void actionPerformed(ActionEvent e)
  {
    change(null);
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Runs before change so the enabled state is updated first; fix ignores sources other than the
    // icon combo and the group checkbox.
    fix(e.getSource());
    change(null);
  }

  void fix(Object o)
  {
    if (o == m_icon){
      // Only the "Character" icon uses the character and font settings.
      boolean b = m_icon.getSelectedIndex() == 0;

      m_charTxt.setEnabled(b); 
      m_font.setEnabled(b); 
      m_fontList.setEnabled(b);
      m_fontSize.setEnabled(b); 
      m_bold.setEnabled(b);
      m_italic.setEnabled(b);
    }
    if (o == m_group){
      // Grouping disables the X and Y column spinners and enables only the group column spinner.
      boolean b = m_group.isSelected();
      m_colX.setEnabled(!b); 
      m_colY.setEnabled(!b);
      m_groupCol.setEnabled(b);
    }
  }

  int getFlags(){
    // All icon, line, grouping, character and font-style settings are packed into one int; m_char
    // must be current, which is why change sets it before calling this.
    return ScatterChartAppearance.toFlag(
      m_icon.getSelectedIndex(),
      m_iconSize.getSelectedIndex(),
      m_lines.isSelected(),
      m_group.isSelected(),
      m_char,
      m_fontSize.m_value,
      m_bold.isSelected(),
      m_italic.isSelected());
  }

  boolean isDefFont(){
    // All four must match: bold, italic, size and a case-insensitive name, so "arial" is treated
    // as equal to "Arial".
    return m_bold.isSelected() == DefaultConstants.D_SCATTER_CHART_CHARACTER_FONT.isBold() &&
      m_italic.isSelected() == DefaultConstants.D_SCATTER_CHART_CHARACTER_FONT.isItalic() &&
      m_fontSize.m_value == DefaultConstants.D_SCATTER_CHART_CHARACTER_FONT.getSize() &&
      m_font.getText().toLowerCase().equals(DefaultConstants.D_SCATTER_CHART_CHARACTER_FONT.getName().toLowerCase());
  }

  protected void paintBorder(Graphics g)
  {
    super.paintBorder(g);
    // Each frame is m_rect.x-13 wide, so it ends left of the area starting at m_rect.x; the first
    // frame is 80 high and begins at m_rect.y.
    m_bdr.paintBorder(this, g, 5, m_rect.y, m_rect.x-13, 80);

    // Starts 23 pixels above the icon combo and covers its label, the combo and the size box.
    m_bdr.paintBorder(this, g, 5, m_icon.getLocation().y-27+4, m_rect.x-13, 57);

    m_bdr.paintBorder(this, g, 5, m_charTxt.getLocation().y-10, m_rect.x-13, 161);
  }
}
