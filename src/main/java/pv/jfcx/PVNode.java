package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node with optional colors, font, icons and a check or radio button.
 */
@SuppressWarnings("all")
public class PVNode extends DefaultMutableTreeNode implements Icon
{
  /**
   * Tree, to which PVNode is attached
   */
  protected JPVTree m_tree  = null;

  /**
   * Foreground color
   */
  protected Color   m_clrF  = null;

  /**
   * Background color
   */
  protected Color   m_clrB  = null;

  /**
   * Font of node
   */
  protected Font    m_font  = null;
  
  protected transient Icon         [] m_icons = null;

  /**
   * Node's button (CheckBox or RadioButton)
   */
  protected transient AbstractButton m_but   = null;

  /**
   * Bits 0-7: height, bit 8: label not editable, bits 15-18: sorting.
   */
  int flags = 0;

  /**
   * Creates a node with default label "Node".
   */
  public PVNode() 
  {
    this(null);
  }
  
  /**
   * Creates a node with a user object.
   */
  public PVNode(Object userObject) 
  {
    super(userObject == null ? "Node" : userObject);
  }
  
  /**
   * Returns tree, to which PVNode is attached
   */
  public JPVTree getTree() { return m_tree; }

  /**
   * Sets tree, to which PVNode is attached
   */
  public void setTree(JPVTree jt) 
  {
    // Returning when the tree is unchanged also stops the recursion below, so a subtree already
    // attached to jt is not walked or re-sorted again.
    if (m_tree != jt) {
      m_tree = jt;
    }
    else return;
  
    // Every child must be a PVNode, or the cast throws ClassCastException.
    for (int n = getChildCount(); --n >= 0;)
      ((PVNode)getChildAt(n)).setTree(jt);
  
    sortDescendants();
  } // setTree
  
  /**
   * Sets sorting for children.
   * @param sort negative - use sorting of the tree
   */
  public void setSorting(int sort) 
  {
    // Clears bits 15-18 before re-encoding, so a value from an earlier call never mixes with the
    // new one.
    flags &= ~(7 << 15 | 1 << 18);
  
    if (sort >= 0)
      flags |= 0x40000;
  
    // The stored code is sort - 1. For example, setSorting(3) sets bits 18, 17 and 16, and
    // getSorting() then returns 1 + (6 & 3) = 3.
    if (sort-- != 0) {
      if (sort >= 0) 
        flags |= 0x20000 | ((sort & 1) << 15) | (sort > 1 ? 0x10000 : 0);
      adjust();
    }
  } // setSorting
  
  /**
   * Returns -1 when no own sorting is set (the tree's sorting applies), otherwise 0 or 1..4.
   */
  public int getSorting() 
  {
    if ((flags & 0x40000) == 0)
      return -1;
  
    int sort = flags >> 15 & 7;
  
    return sort < 4 ? 0 : 1 + (sort & 3);
  }
  
  /**
   * Reflects the changes in appropriate TreeModel
   */
  public void adjust() 
  {
    // Does nothing when the node is detached or its children were not sorted.
    if (m_tree == null || !sortChildren())
      return;
  
    // reload() fires a structure change for this subtree. The selected node is captured first and
    // restored afterward.
    PVNode pn = m_tree.getSelectedNode();
    DefaultTreeModel model = m_tree.modl(this);
  
    if (model != null) {
      model.nodeChanged(this);
      model.reload(this);
  
      if (pn != null)
        m_tree.setSelectedNode(pn);
    }
  } // adjust
  
  /**
   * Sets the user object and re-sorts the parent.
   */
  public void setUserObject(Object o) 
  {
    super.setUserObject(o);
  
    // Only a PVNode parent is re-sorted, since the label text is the sort key.
    if (parent instanceof PVNode)
      ((PVNode)parent).adjust();
  } // setUserObject
  
  /**
   * Paints the look-and-feel icon of the node's button.
   */
  public void paintIcon(Component cmp, Graphics g, int x, int y)
  {
    if (m_but != null) {
      // The button's text is the look-and-feel icon key ("CheckBox.icon" or "RadioButton.icon")
      // given in setButton.
      Icon icon = UIManager.getIcon(m_but.getText());
  
      if (icon != null && m_but != null)
        icon.paintIcon(m_but, g, x, y);
    }
  } // paintIcon
  
  /**
   * Fixed 13x13 size, whatever icon is painted.
   */
  public int getIconWidth() { return 13; }

  public int getIconHeight() { return 13; }

  /**
   * Returns state of RadioButton or CheckButton, false if there is none
   */
  public boolean isChecked() 
  {
    return m_but == null ? false : m_but.isSelected();
  } // isChecked
  
  /**
   * Programmatically choose RadioButton or CheckButton
   */
  public void setChecked(boolean on) 
  {
    if (m_but != null)
      m_but.setSelected(on);
  } // setChecked
  
  /**
   * Creates a RadioButton or CheckButton
   * @param method 1 - Check, greater than 1 - Radio, otherwise no button
   * @param on if true then it will be pressed
   */
  public void setButton(int method, boolean on) 
  {
    // Any earlier button is dropped, so method <= 0 removes the button.
    m_but = null;
    if(method > 0)
    {
      if (method == 1)
        m_but = new JCheckBox("CheckBox.icon");
      else
        m_but = new JRadioButton("RadioButton.icon");
      m_but.setSelected(on);
    }
  } // setButton
  
  /**
   * Returns button, which is set/not set.
   */
  public AbstractButton getButton() { return m_but; }

  /**
   * Toggles the node's button; a radio button unchecks its radio siblings.
   * @return false if the button is disabled or an already checked radio button
   */
  public boolean toggle() 
  {
    // Returns true even when the node has no button.
    if (m_but != null) {
      if (!m_but.isEnabled())
        return false;
  
      if (m_but instanceof JRadioButton) {
        // An already checked radio button cannot be unchecked by toggling it again.
        if (isChecked())
          return false;
        if (parent != null)
          for (int n = parent.getChildCount(); --n >= 0;) {
            PVNode node;
            // Siblings must be PVNode. Only radio siblings are cleared; check boxes keep their
            // state.
            if ((node=(PVNode)parent.getChildAt(n)) != this &&
                node.m_but instanceof JRadioButton)
              node.setChecked(false);
          }
      }
      setChecked(!isChecked());
    }
    return true;
  } // toggle
  
  /**
   * Returns foreground or null, if not set
   */
  public Color getForeground() { return m_clrF; }

  /**
   * Sets foreground for node. You can set null to restore default value
   */
  public void setForeground(Color clr) { m_clrF = clr; }

  /**
   * Returns background or null, if not set
   */
  public Color getBackground() { return m_clrB; }

  /**
   * Sets background for node. You can set null to restore default value
   */
  public void  setBackground(Color clr) { m_clrB = clr; }

  /**
   * Returns font or null, if not set
   */
  public Font getFont() { return m_font; }

  /**
   * Sets font for node. You can set null to restore default value
   */
  public void setFont(Font font) { m_font = font; }

  public void setEditableTreeLabel(boolean edit) 
  {
    // Bit 8 set means not editable, so the default flags of 0 leave the label editable.
    flags |= 0x100;
    if (edit)
      flags &= ~0x100;
  }

  public boolean isEditableTreeLabel() 
  {
    return (flags & 0x100) == 0;
  }

  public void setHeight(int n) 
  {
    flags &= ~0xFF;
    // Only the low 8 bits are kept. For example, setHeight(300) stores 44.
    flags |= (n & 0xFF);
  }

  public int getHeight() { return flags & 0xFF; }

  /**
   * Returns the node itself if it has a button, else the image at n,
   * falling back to image 3 (for n above 3) and then image 0.
   */
  public Icon getImageAt(int n) 
  {
    // A node with a button uses itself as the icon, ignoring its images.
    if (m_but != null)
      return this;
  
    if (n < 0 || n > 5 || m_icons == null)
      return null;
  
    Icon icon = m_icons[n];
  
    // Missing image: for example, n = 5 falls back to image 3 and then to image 0. Images 1 and 2
    // fall back straight to image 0.
    if (icon == null) {
      if (n > 3)
        icon = m_icons[3];
      if (icon == null)
        icon = m_icons[0];
    }
  
    return icon;
  }

  public void setImageAt(Icon pic, int n) 
  {
    // Indexes outside 0..5 are ignored. The array is created on the first valid set.
    if (n < 0 || n >= 6)
      return;
  
    if (m_icons == null)
      m_icons = new Icon[6];
  
    m_icons[n] = pic;
  }

  /**
   * Sorts children using the node's sorting, or the tree's if not set.
   * @return true if children were sorted
   */
  public boolean sortChildren() 
  {
    int sort = getSorting();
  
    if (sort < 0 && m_tree != null)
      sort = m_tree.getSorting();
  
    if (sort <= 0)
      return false;
  
    // Codes: 1 = ascending, case-insensitive; 2 = descending, case-insensitive; 3 = ascending,
    // case-sensitive; 4 = descending, case-sensitive.
    sortChildren((sort & 1) != 0, sort > 2, -1);
  
    return true;
  } // sortChildren
  
  /**
   * Sorts children of node by their text and returns the adjusted
   * position of nNewPosition, or the child count if it is out of range.
   */
  public int sortChildren(boolean ascending, boolean register,int nNewPosition) 
  {
    int n,
        m,c;
    int length = getChildCount();
    TreeNode o1,o2;
    String s1,s2;

    // Selection sort on toString(), with register = true meaning case-sensitive. Equal texts never
    // replace the current pick.
    for (n = 0; n + 1 < length; n++) 
    { 
      m = n;
      o1 = this.children.elementAt(m);
      s1 = o1.toString();
      if(!register)
        s1 = s1.toLowerCase();
      for (int n1 = m; ++n1 < length;)
      {
        o2 = this.children.elementAt(n1);
        s2 = o2.toString();
        if(!register)
          s2 = s2.toLowerCase();
        c=s1.compareTo(s2);
        if (c != 0 && ascending == c > 0)
        {
          m=n1;
          s1=s2;
        }
      }
      // nNewPosition follows the one child it points at through each swap, so a caller can find
      // that child after sorting.
      if (m > n) {
        if (nNewPosition == m) {
           nNewPosition = n;
        }
        else if (nNewPosition == n) {
           nNewPosition = m;
        }
        this.children.setElementAt(this.children.elementAt(m),n);
        this.children.setElementAt(o1,m);
      }
    }
    // -1 or any out-of-range position returns the child count.
    if(nNewPosition >= 0 && nNewPosition <= length)
      return nNewPosition;
    return length;
  } // sortChildren

  public void sortDescendants() 
  {
    sortChildren();
    for (int n = getChildCount(); --n >= 0;)
    ((PVNode)getChildAt(n)).sortDescendants();
  }

  /**
   * Inserts child, distributes the tree to it and its (grand)children
   * and sorts the children
   */
  public void insert(MutableTreeNode pn,int n) 
  {
    if (pn instanceof PVNode) 
    {
        // A negative or too large index appends. A child that is not a PVNode is ignored.
        if (n < 0 || n > getChildCount())
          n = getChildCount();
        super.insert(pn, n);
        if(m_tree == null)
          return;
  
        ((PVNode)pn).setTree(m_tree);
        // Uses the tree's sorting, not this node's own setting.
        int sort = m_tree.getSorting();
        if(sort == 0)
          return;
  
        sortChildren((sort & 1) != 0, sort > 2,-1);
    }
  } // insert
  
  /**
   * Removes the n-th child and detaches it from the tree.
   * Out of bound int values are treated as "n = maximumChildIndex"
   */
  public void remove(int n) 
  {
    // An out-of-range index removes the last child. With no children, nothing happens.
    if (n < 0 || n >= getChildCount())
      n = getChildCount()-1;
    if(n < 0)
      return;
  
    PVNode pn = (PVNode)getChildAt(n);
  
    super.remove(n);
    // The removed child is detached from the tree. Its own children keep their m_tree.
    pn.m_tree=null;
  } // remove
  
  /**
   * Lookup for node, which have same text (does not matter full text or partly)
   * @param str search for this sequence
   * @param register like true and UC are different
   * @param like like startsWith ("abcdef", "abc" = true)
   * @return Vector of resultset
   */
  public Vector search(String str, boolean register,boolean like) 
  {
    // 1073741823 is 2^30 - 1, used as an effectively unlimited result count.
    return search(str,register,like,1073741823);
  }
  public Vector search(String str, boolean register,boolean like,int maxResults) 
  {
    Vector vec = new Vector();
    if (str != null)
      search(vec, str, register, like, true,maxResults);
    return vec;
  } // search
  
  /**
   * str must be non-null. lowerIt is true only at the top call, so str is lowercased once and
   * passed down already lowered.
   */
  public boolean search(Vector vSearch,String str,boolean register,boolean like,boolean lowerIt,int maxResults) 
  {
    String check = toString();
    int result = -1;
  
    if (!register) 
    {
      check = check.toLowerCase();
      if(lowerIt)
        str = str.toLowerCase();
    }
    if (str.compareTo(check) == 0)
      result = 0;
    else if (like && check.startsWith(str,0))
      result = 0;
    if (result == 0) 
      vSearch.addElement(this);
    int anz = this.getChildCount();
    if (vSearch.size() >= maxResults)
      return true;
    for (int n=-1; ++n < anz;) 
    { 
      PVNode pn = (PVNode)getChildAt(n);
      // A true result ends the whole search at once.
      if (pn.search(vSearch,str,register,like,false,maxResults))
        return true;
    }
    return false;
  }
  
  /**
   * Clones the PVNode
   */
  public Object clone() 
  {
    // super.clone() gives a copy with no parent or children, so the child list is rebuilt with
    // deep copies reparented to the copy.
    PVNode child,result = (PVNode)super.clone();
  
    if (m_icons != null)
      result.m_icons = (Icon[])m_icons.clone();
    if (m_but != null) {
      result.setButton(m_but instanceof JRadioButton ? 2 : 1, m_but.isSelected());
      result.m_but.setEnabled(m_but.isEnabled());
    }
  
    if (result != null && children != null) 
    {
      int n = -1;
      int l;
      if((l=children.size()) > 0)
      {
        result.children=new Vector(l);
        while (++n < l) 
        {
          child = (PVNode)((PVNode)children.elementAt(n)).clone();
          child.setParent(result);
          result.children.insertElementAt(child,n);
        }
      }
    }
    return result;
  } // clone
}
