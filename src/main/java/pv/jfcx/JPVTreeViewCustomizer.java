/*
 * Builds a JavaBeans customizer panel for a JPVTreeView, placing check boxes, combo boxes and
 * color buttons at fixed pixel positions and seeding each from the target's current properties.
 * setObject must run first: it binds the first target passed, fills the controls, and only then
 * sets m_ok, so the item events fired while seeding are ignored. After that, itemStateChanged and
 * actionPerformed route to doItem and doButt. These write the chosen value back to the target,
 * repaint it, and call check() to enable or disable the controls that depend on the change. The
 * Update button instead fires a property change to the listeners registered through the Customizer
 * methods.
 */
package pv.jfcx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import pv.util.PVBorder;

public class JPVTreeViewCustomizer extends JComponent
           implements Customizer, ItemListener, ActionListener {
  /**
   * Holds the listeners added through addPropertyChangeListener; doButt notifies them when Update
   * is pressed.
   */
  protected PropertyChangeSupport m_sup;
  /**
   * Tree being edited, bound once by setObject; every handler reads and writes its properties
   * directly.
   */
  protected JPVTreeView m_targ;
  /**
   * Sixteen boolean options; the index in this array is the case number used in doItem.
   */
  protected JCheckBox[] m_c;
  /**
   * Twelve combo boxes; each index selects a branch in doItem, which converts the list index back
   * to a property value.
   */
  protected JComboBox[] m_k;
  /**
   * Buttons 0..10 open a color chooser for one color property each; button 11 is Update.
   */
  protected JButton[] m_b;
  protected Color m_col     = new Color(0xD2D0CA);
  /**
   * Stays false until setObject has finished, so setSelectedIndex calls made while seeding do not
   * write back to the target.
   */
  protected boolean m_ok    = false;
  /**
   * True while the target has a focus border color; only then is the Full check box enabled.
   */
  private   boolean m_full  = false;

//**************************************************************************
// Constructor
//**************************************************************************

  public JPVTreeViewCustomizer() {
    super();
    m_sup = new PropertyChangeSupport(this);
    // A null layout means every child keeps the exact bounds set in setObject.
    setLayout(null);
    setSize(297, 435);
    setPreferredSize(new Dimension(297, 435));
    setOpaque(true);
    setBackground(m_col);
  }

//**************************************************************************
// Public Methods
//**************************************************************************

  public void setObject(Object object) {
  // Only the first call binds a target; later calls return without rebuilding the controls.
  if(m_targ != null) return;
    m_ok    = false;
    m_targ  = (JPVTreeView) object;
    Font f  = new Font("SansSerif", Font.PLAIN, 11);
    JLabel[] labl = new JLabel[13];
    labl[0]  = new JLabel(" Border");
    labl[1]  = new JLabel("Style");
    labl[2]  = new JLabel(" Width Factor");
    labl[3]  = new JLabel(" Shadow");
    labl[4]  = new JLabel("Position");
    labl[5]  = new JLabel(" Width");
    labl[6]  = new JLabel("Row Height:");
    labl[7]  = new JLabel("Indents of Child Nodes");
    labl[8]  = new JLabel(" Focus Cell");
    labl[9]  = new JLabel("Border Style");
    labl[10] = new JLabel(" Image Size");
    labl[11] = new JLabel("Leaf Style");
    labl[12] = new JLabel(" Plus Minus Images");
    m_c = new JCheckBox[16];
    m_c[ 0] = new JCheckBox("RootHandles"      , m_targ.getShowsRootHandles());
    m_c[ 1] = new JCheckBox("RootVisible"      , m_targ.isRootVisible    ());
    m_c[ 2] = new JCheckBox("KeepMetalUI"      , m_targ.getKeepMetalUI   ());
    m_c[ 3] = new JCheckBox("HideImages"       , m_targ.getHideImages    ());
    m_c[ 4] = new JCheckBox("ExpandSelected"   , m_targ.getExpandSelected());
    m_c[ 5] = new JCheckBox("SelectedImages"   , m_targ.getSelectedImages());
    m_c[ 6] = new JCheckBox("InsertKey"        , m_targ.getEnableInsertKey());
    m_c[ 7] = new JCheckBox("DeleteKey"        , m_targ.getEnableDeleteKey());
    m_c[ 8] = new JCheckBox("Drag"             , m_targ.getEnableDrag    ());
    m_c[ 9] = new JCheckBox("Drop"             , m_targ.getEnableDrop    ());
    m_c[10] = new JCheckBox("Editable"         , m_targ.isEditable       ());
    m_c[11] = new JCheckBox("DemoNodes"        , m_targ.isDemoNodes      ());
    m_c[12] = new JCheckBox("LookAndFeel"      , m_targ.getLAF           ());
    m_c[13] = new JCheckBox("LookAndFeel Images", m_targ.getLAF_Images   ());
    m_c[14] = new JCheckBox("Full"             , m_targ.getFocusBorderFull());
    m_c[15] = new JCheckBox("Opaque"           , m_targ.isOpaque());
    // Labels 0..11 each get a combo box at the same index, and label 12 has none, which is why the
    // loop below skips it.
    m_k = new JComboBox[12];
    for(int i = 0; i < 13; i++)
    {
      add(labl[i]);
      labl[i].setFont(f);
      labl[i].setBackground(m_col);
      labl[i].setForeground(Color.black);
      labl[i].setOpaque(true);
      if(i > 11) continue;
      m_k[i] = new JComboBox();
      m_k[i].setLightWeightPopupEnabled(false);
      add(m_k[i]);
      m_k[i].addItemListener(this);
      m_k[i].setFont(f);
    }
    for(int i = 0; i < 16; i++)
    {
      m_c[i].addItemListener(this);
      m_c[i].setFont(f);
      m_c[i].setBackground(m_col);
      add(m_c[i]);
      // Boxes 0..5 form one column 16 px apart; (i & 4) * 20 widens boxes 4 and 5, for example i =
      // 4 gives 90 + 80 = 170.
      if(i < 6)
        m_c[i].setBounds(140, 292 + i * 16, 90 + (i & 4) * 20, 16);
      else
      if(i < 10)
        m_c[i].setBounds(140 + (i - 6) / 2 * 92, 391 + (i & 1) * 16, 70, 16);
    }
    // Boxes 10 to 15 are outside both grid ranges, so each is placed on its own here or further
    // down.
    m_c[10].setBounds(232, 290, 70, 16);
    m_c[15].setBounds(232, 306, 70, 16);
    // List index 0 means Swing (style -1) and index 1 means None (style 0); the 80 numbered
    // entries that follow put style n at index n + 1.
    m_k[0].addItem("Swing");
    m_k[0].addItem("None");
    for(int i = 1; i < 11; i++) m_k[0].addItem("Plain "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Raised "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Sunken "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Outdent "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Indent "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Picture "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Raised++ "+i);
    for(int i = 1; i < 11; i++) m_k[0].addItem("Sunken++ "+i);
    // low byte selects the border style, bits 8..10 its multiplicity
    int t = m_targ.getBorderStyle(); 
    int n;
    // Example: style 0x0203 gives n = 3, so index 4 ("Plain 3") is shown and the multiplicity list
    // shows index 2 ("Triple"); a low byte above 80 falls back to Swing.
    if(t == -1) { n = 0; t = 0; }
    else
    { n = t & 255;
      if(n > 80) { n = 0; t = 0; }
      else n++;
    }
    m_k[0].setSelectedIndex(n);
    // With Swing selected the multiplicity list has no effect; check() below recomputes this
    // together with the border color button.
    if(n == 0) m_k[1].setEnabled(false);
    m_k[1].addItem("Single");
    m_k[1].addItem("Double");
    m_k[1].addItem("Triple");
    m_k[1].addItem("4 Times");
    m_k[1].addItem("5 Times");
    m_k[1].addItem("6 Times");
    m_k[1].addItem("7 Times");
    // Bits 8..10 of the style become the multiplicity index.
    m_k[1].setSelectedIndex(t >>>  8 & 0x7);
    m_k[2].addItem("None");
    m_k[2].addItem("Right-Bottom");
    m_k[2].addItem("Left-Bottom");
    m_k[2].addItem("Left-Top");
    m_k[2].addItem("Right-Top");
    m_k[2].setSelectedIndex(m_targ.getShadow());
    for(int i = 0; i < 32; i++) m_k[3].addItem(String.valueOf(i));
    m_k[3].setSelectedIndex(m_targ.getShadowWidth());
    for(int i = 4; i < 61; i++) m_k[4].addItem(String.valueOf(i));
    t = m_targ.getRowHeight();
    // Both ends are clamped. The list holds 4..60 at index height - 4.
    if(t > 60) t = 60;
    if(t < 4) t = 4;
    m_k[4].setSelectedIndex(t - 4);
    m_k[5].addItem("Default");
    for(int i = 0; i < 15; i++) m_k[5].addItem(String.valueOf(i));
    // Index 0 ("Default") stands for indent -1, so the index is the indent plus one; the right
    // indent list below uses the same offset.
    m_k[5].setSelectedIndex(m_targ.getLeftChildIndent() + 1);
    m_k[6].addItem("Default");
    for(int i = 0; i < 31; i++) m_k[6].addItem(String.valueOf(i));
    m_k[6].setSelectedIndex(m_targ.getRightChildIndent() + 1);
    m_k[7].addItem("None");
    m_k[7].addItem("Simple");
    m_k[7].addItem("Dots");
    m_k[7].addItem("Double");
    m_k[7].addItem("Black/BorderColor");
    m_k[7].addItem("BorderColor/White");
    m_k[7].setSelectedIndex(m_targ.getFocusBorder());
    for(int i = 10; i < 42; i++) m_k[8].addItem(String.valueOf(i));
    // Width list holds 10..41 and height list 8..23, so each index is the size minus its first
    // value.
    m_k[8].setSelectedIndex(m_targ.getImageSize().width  - 10);
    for(int i =  8; i < 24; i++) m_k[9].addItem(String.valueOf(i));
    m_k[9].setSelectedIndex(m_targ.getImageSize().height -  8);
    m_k[10].addItem("Collapsed");
    m_k[10].addItem("Circle");
    m_k[10].addItem("Ball");
    m_k[10].addItem("Square");
    m_k[10].addItem("Diamond");
    m_k[10].addItem("Star");
    m_k[10].addItem("Big Star");
    m_k[10].addItem("White File");
    m_k[10].addItem("White File + Lines");
    m_k[10].addItem("File");
    m_k[10].addItem("File + Lines");
    m_k[10].addItem("Thin White File");
    m_k[10].addItem("Thin White File + Lines");
    m_k[10].addItem("Thin File");
    m_k[10].addItem("Thin File + Lines");
    m_k[10].addItem("Rectangles");
    m_k[10].setSelectedIndex(m_targ.getLeafStyle());
    m_k[11].addItem("Default");
    m_k[11].addItem("Hide");
    m_k[11].addItem("Rectangle");
    m_k[11].addItem("Diamond");
    m_k[11].addItem("Big Diamond");
    // Index 0 ("Default") corresponds to plus/minus style -1.
    m_k[11].setSelectedIndex(m_targ.getPlusMinus() + 1);

    m_b = new JButton[12];
    m_b[0]  = new JButton("Foreground");
    m_b[1]  = new JButton("Background");
    m_b[2]  = new JButton("Selection Fore");
    m_b[3]  = new JButton("Selection Back");
    m_b[4]  = new JButton("Color");
    m_b[5]  = new JButton("Color");
    m_b[6]  = new JButton("Foreground");
    m_b[7]  = new JButton("Background");
    m_b[8]  = new JButton("Border");
    m_b[9]  = new JButton("Color");
    m_b[10] = new JButton("Color");
    m_b[11] = new JButton("Update");
    for(int i = 0; i < 12; i++)
    { m_b[i].setFont(f);
      m_b[i].setMargin(new Insets(0,0,0,0));
      add(m_b[i]);
      m_b[i].addActionListener(this);
    }
    m_b[11].setBounds(219,   2,  75, 16);
    m_c[11].setBounds(219,  21,  78, 16);
    labl[0].setBounds(19,   37,  40, 12);
    labl[1].setBounds(15,   50,  90, 12);
    m_k[0].setBounds (14,   62, 102, 20);
    labl[2].setBounds(126,  50,  80, 12);
    m_k[1].setBounds (125,  62,  80, 20);
    m_b[4] .setBounds(215,  62,  70, 20);
    labl[3].setBounds(19,   93,  47, 12);
    labl[4].setBounds(15,  106,  90, 12);
    m_k[2].setBounds (14,  118, 102, 20);
    labl[5].setBounds(126, 106,  80, 12);
    m_k[3].setBounds (126, 118,  80, 20);
    m_b[5].setBounds (215, 118,  70, 20);
    m_c[13]    .setBounds(150, 150, 122, 16);
    labl[10]   .setBounds(150, 166,  85, 12);
    m_k[8] .setBounds(147, 178,  40, 20);
    m_k[9] .setBounds(188, 178,  40, 20);
    m_b[9] .setBounds(229, 178,  59, 20);
    labl[11]   .setBounds(150, 202,  85, 12);
    m_k[10].setBounds(147, 214, 141, 20);
    labl[12]   .setBounds(149, 248,  94, 12);
    m_k[11].setBounds(147, 261,  80, 19);
    m_b[10].setBounds(229, 261,  59, 19);
    m_c[12].setBounds( 14, 150,  86, 16);
    for(int i = 0; i < 4; i++) m_b[i].setBounds(13, 167 + i * 18, 107, 16);
    labl[8].setBounds (19,  248,  58, 12);
    m_b[8] .setBounds(13,  261,  67, 16);
    m_c[14].setBounds(82,  261,  42, 16);
    labl[9].setBounds (15,  279,  90, 12);
    m_k[7].setBounds (13,  291, 107, 19);
    for(int i = 0; i < 2; i++) m_b[6+i].setBounds(13, 316 + i * 18, 107, 16);
    labl[7].setBounds (10,  362, 120, 12);
    m_k[5].setBounds (  4,  374,  62, 20);
    m_k[6].setBounds ( 67,  374,  62, 20);
    labl[6].setBounds (  9,  405,  61, 12);
    m_k[4].setBounds ( 70,  400,  59, 20);
    // A non-null focus border color allows the Full option; check() may still clear this when
    // look-and-feel mode is on.
    m_full = m_targ.getFocusBorderColor() != null;
    check();
    // Listeners act only from here on.
    m_ok = true;
  }

  /**
   * Recomputes which controls are usable from the current selection and target state: border
   * multiplicity and color need a real border (index above 1), shadow width and color need a
   * shadow, the image controls need look-and-feel images off, and the plus/minus color needs a
   * style above 0. The tree and focus color buttons need look-and-feel mode off. In that mode
   * m_full is forced false, which also unchecks and disables Full.
   */
  private void check() {
    boolean b = m_k[0].getSelectedIndex() > 1;
    m_k[1].setEnabled(b); m_b[4].setEnabled(b);
    b = m_targ.getShadow() > 0;
    m_k[3].setEnabled(b); m_b[5].setEnabled(b);
    b = !m_targ.getLAF_Images();
    m_k[ 8].setEnabled(b);
    m_k[ 9].setEnabled(b);
    m_k[10].setEnabled(b);
    m_b[ 9].setEnabled(b);
    m_b[10].setEnabled(m_targ.getPlusMinus() > 0);
    b = !m_targ.getLAF();
    for(int i = -1; ++i < 4;)
      m_b[i].setEnabled(b);
    m_b[8].setEnabled(b);
    if(!b) m_full = false;
    if(!m_full) m_c[14].setSelected(false);
    m_c[14].setEnabled(m_full);
  }

      // draw the grouping boxes
  protected void paintComponent(Graphics g) {
    // Fills the background, then draws the title twice, one pixel apart in white and then black,
    // so the black text shows a white edge.
    try      {
      g.setColor(m_col);
      g.fillRect(0, 0, getWidth(), getHeight());
      String str = "Example Tree";
      g.setFont(new Font("SansSerif", Font.BOLD, 18));
      g.setColor(Color.white);
      g.drawString(str, 10, 13);
      g.setColor(Color.black);
      g.drawString(str, 11, 14);
      g.setFont(new Font("Courier", Font.BOLD, 13));
      g.drawString("www.vendor.example", 12, 26);
      // Frames sit behind the control groups whose bounds setObject set; changing either side
      // means moving the other to match.
      PVBorder.draw(g, new Rectangle(  5,  42, 289, 49), 0xAC805D, m_col);
      PVBorder.draw(g, new Rectangle(  5,  98, 289, 49), 0xAC805D, m_col);
      PVBorder.draw(g, new Rectangle(141, 156, 153, 88), 0xAC805D, m_col);
      PVBorder.draw(g, new Rectangle(141, 252, 153, 36), 0xAC805D, m_col);
      PVBorder.draw(g, new Rectangle(  5, 156, 123, 88), 0xAC805D, m_col);
      PVBorder.draw(g, new Rectangle(  5, 252, 123, 105), 0xAC805D, m_col);
    } catch(Exception e) { }
  }

  public void itemStateChanged(ItemEvent e) {
  // Events arriving before setObject finishes are dropped.
  if(m_ok) doItem(e.getSource());
  }

  public void actionPerformed(ActionEvent e) {
  if(m_ok) doButt(e.getSource());
  }


  /**
   * Finds the source by identity: first among the check boxes, then among the combo boxes. Any
   * other source is ignored. Each branch converts the control's state to the target's property and
   * repaints the target.
   */
  protected void doItem(Object obj) {
    JCheckBox c;
    JComboBox k;
    boolean x;
    int i = -1;
    while(++i < 16 && obj != m_c[i]) ;
    // When the scan passes 15, the source was not a check box.
    if(i > 15)
    { for(int j = -1; ++j <= 11;)
      if(obj == m_k[j])
      { k = m_k[j];
        i = k.getSelectedIndex();
        switch(j)
        {
          case 0:
            // Undoes the index offset (Swing becomes -1) and, for a real style, puts the
            // multiplicity in bits 8..10; for example index 4 with "Triple" gives 3 | 0x200 =
            // 0x203.
            i--;
            if(i >= 0) i |= m_k[1].getSelectedIndex() << 8;
            m_targ.setBorderStyle(i);
            // Moving between Swing/None and a real style changes which border controls are usable.
            check();
          break;
          // Rebuilds the style from the new multiplicity and the current style index, keeping the
          // same layout as in case 0.
          case 1: m_targ.setBorderStyle(i << 8 | (m_k[0].getSelectedIndex() - 1)); break;
          case 2:
            m_targ.setShadow(i);
            check();
          break;
          case 3: m_targ.setShadowWidth(i); break;
          case 4: m_targ.setRowHeight(i + 4); break;
          case 5: m_targ.setLeftChildIndent(i - 1); break;
          case 6: m_targ.setRightChildIndent(i - 1); break;
          case 7: m_targ.setFocusBorder(i); break;
          case 8: case 9:
            // Only the edited dimension changes; the other keeps the target's current value.
            Dimension dim = m_targ.getImageSize();
            if(j == 8) dim.width = i + 10;
            else dim.height = i + 8;
            m_targ.setImageSize(dim);
          break;
          case 10: m_targ.setLeafStyle(i); break;
          case 11:
            m_targ.setPlusMinus(i - 1);
            check();
          break;
        }
        m_targ.repaint();
        return;
      }
      return;
    }
    c = m_c[i];
    x = c.isSelected();
    switch(i)
    {
      case  0: m_targ.setShowsRootHandles(x); break;
      case  1: m_targ.setRootVisible(x); break;
      case  2: m_targ.setKeepMetalUI(x); break;
      case  3: m_targ. setHideImages(x); break;
      case  4: m_targ. setExpandSelected(x); break;
      case  5: m_targ. setSelectedImages(x); break;
      case  6: m_targ. setEnableInsertKey(x); break;
      case  7: m_targ. setEnableDeleteKey(x); break;
      case  8: m_targ.setEnableDrag(x); break;
      case  9: m_targ.setEnableDrop(x); break;
      case 10: m_targ.setEditable(x); break;
      case 11: m_targ.setDemoNodes(x); break;
      // Look-and-feel mode changes the enabled state of the color buttons and of Full, so check()
      // follows.
      case 12: m_targ. setLAF(x); check(); break;
      case 13: m_targ.setLAF_Images(x); check(); break;
      case 14: m_targ.setFocusBorderFull(x); break;
      case 15: m_targ.setOpaque(x); break;
    }
    m_targ.repaint();
  }


  /**
   * For buttons 0..10, opens a JColorChooser seeded with the target's current color and writes
   * back the result. showDialog returns null when the dialog is cancelled, so cancelling passes
   * null to the setter. Any other source, in practice Update, notifies the property change
   * listeners instead.
   */
  protected void doButt(Object obj) {
    for(int i = 0; i <= 10; i++) if(obj == m_b[i])
    { Color col = null;
      switch(i)
      {
        case  0: col = m_targ.getTreeForeground(); break;
        case  1: col = m_targ.getTreeBackground(); break;
        case  2: col = m_targ.getSelectionForeground(); break;
        case  3: col = m_targ.getSelectionBackground(); break;
        case  4: col = m_targ.getBorderColor(); break;
        case  5: col = m_targ.getShadowColor(); break;
        case  6: col = m_targ.getFocusForeground(); break;
        case  7: col = m_targ.getFocusBackground(); break;
        case  8: col = m_targ.getFocusBorderColor(); break;
        case  9: col = m_targ.getImageColor(); break;
        case 10: col = m_targ.getPlusMinusColor(); break;
      }
      col = JColorChooser.showDialog(this, m_b[i].getText(), col);
      switch(i)
      {
        case  0: m_targ.setTreeForeground(col); break;
        case  1: m_targ.setTreeBackground(col); break;
        case  2: m_targ.setSelectionForeground(col); break;
        case  3: m_targ.setSelectionBackground(col); break;
        case  4: m_targ.setBorderColor(col); break;
        case  5: m_targ.setShadowColor(col); break;
        case  6: m_targ.setFocusForeground(col); break;
        case  7: m_targ.setFocusBackground(col); break;
        case  8: m_targ.setFocusBorderColor(col);
          // A null focus border color turns off and disables Full, just as check() does.
          m_full = col != null;
          if(!m_full) m_c[14].setSelected(false);
          m_c[14].setEnabled(m_full);
        break;
        case  9: m_targ.setImageColor(col); break;
        case 10: m_targ.setPlusMinusColor(col); break;
      }
      m_targ.repaint();
      return;
    }
    // With both values null the event is not suppressed as unchanged, so every registered listener
    // is notified.
    m_sup.firePropertyChange("", null, null);
  }

//**************************************************************************
// Interface Customizer
//**************************************************************************

  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Customizer listener registration goes through the shared support object that doButt fires
    // from.
    m_sup.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    m_sup.removePropertyChangeListener(l);
  }

}
