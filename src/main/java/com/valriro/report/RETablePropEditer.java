/*
 * Modal Swing dialog that edits a table element's column list and its total column count, keeping
 * every edit on a cloned copy until the confirm button commits it. A caller loads a RETableProp
 * with setTableProp(prop), which clones it into tempTableProp and fills the list, then calls
 * setTableProp() to show the dialog and get back either the edited copy or the untouched original.
 * The add, delete and update buttons read the name and width text fields, forward to
 * tempTableProp, and rebuild the list from getAll() each time. RETableProp keeps each column in a
 * name-keyed TreeMap and in a TreeSet ordered by a creation number drawn from the static maxPri
 * counter, so the list shows columns in the order they were first created.
 */
package com.valriro.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 表格属性对话框类
 */
public class RETablePropEditer  extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel titleLab = new JLabel();
  JButton noButton = new JButton();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton yesButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLabel1 = new JLabel();
  JList fieldsList = new JList();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JTextField lengthText = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField colText = new JTextField();
  JTextField nameText = new JTextField();
  JLabel jLabel4 = new JLabel();
  JButton addButton = new JButton();
  JButton delButton = new JButton();
  JButton updButton = new JButton();
  /**
   * tableProp is what callers get back; tempTableProp receives all button edits and only becomes
   * tableProp when confirm parses the column count.
   */
  RETableProp tableProp=new RETableProp();
  RETableProp tempTableProp=new RETableProp();
  /**
   * Shared by every dialog and every RETableField: each new field takes the current value as its
   * pri and increments it, and nothing resets it, so pri values only grow while the program runs.
   */
  static int maxPri = 0;
  JTextField dnameText = new JTextField();
  JLabel nameLab = new JLabel();
  /**
   * Set from dnameText only on confirm; cancel leaves the previous value.
   */
  String name;
  
  public RETablePropEditer() {
    this.setSize( 400,300);
    // Being modal, setVisible(true) in setTableProp() blocks the caller until a button hides the
    // dialog.
    this.setModal(true);
    try {
      jbInit();
    }
    catch(Exception e) {
      // If building the UI fails, the trace is printed and the dialog still exists, partly laid
      // out.
      e.printStackTrace();
    }
  }

   /**
   * 内部类
   */
  public class  RETableField implements Cloneable,Comparable{
    String name = "";
    int length;
    int pri;
    /**
     * Every construction consumes one maxPri number, even when the caller then overwrites pri.
     */
    public RETableField(String name, int length) {
      this.length = length;
      this.name = name;

      // Locks on the RETablePropEditer class object so reading and incrementing maxPri is one step
      // across threads; two fields then never get the same pri, which matters because the TreeSet
      // treats equal pri as the same element.
      synchronized (classForName("com.valriro.report.RETablePropEditer")) {
        pri = maxPri;
        maxPri++;
      }
    }
    /**
     * Orders by pri only, so a sorted set of fields follows creation order, not name: A made
     * before B gives A.pri - B.pri < 0. Any non-field object compares as equal.
     */
    public int compareTo(Object o) {
      if (o instanceof RETableField) {
        return this.pri -  ((RETableField)o).pri;
      }
      else {
        return 0;
      }
    }
    //重载
    public String toString() {
      return  this.name;
    }

    public void setName(String name) {
      this.name = name;
    }
    public String getName() {
      return name;
    }

    public void setLength(int length) {
      this.length = length;
    }
    public int getLength() {
      return length;
    }

    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }
  }

  public class RETableProp implements Cloneable {
   /**
    * Total column count: shown in colText on load and written back from it on confirm.
    */
   int row;
   /**
    * Both collections must hold the same RETableField objects: fields gives lookup by name and
    * feeds getWidth, sortfields gives pri order for getAll, so every change has to touch both.
    */
   TreeMap fields=new TreeMap();
   TreeSet sortfields=new TreeSet();
   public RETableProp() {
   }

   public void add(String name,int length) throws Exception {
     if (! (fields.containsKey(name))) {
       // A duplicate name throws before anything is stored, leaving both collections unchanged.
       fields.put(name,new RETableField(name,length));
       sortfields.add(fields.get(name));
     }
     else {
       throw new Exception("栏位名称重复");
     }
   }
   public void delete(String name) throws Exception {
     if (fields.containsKey(name)) {
       // Removed from sortfields while still reachable by name; the TreeSet finds it by pri.
       sortfields.remove(fields.get(name));
       fields.remove(name);
     }
     else {
       throw new Exception("无此栏位名称");
     }
   }
   public void update(String name,int length) throws Exception{
     if (fields.containsKey(name)) {
       RETableField rf= new RETableField(name,length);
       // Copying the old pri puts the replacement back in the same list position.
       rf.pri = ( (RETableField)fields.get(name)).pri;
       delete(name);
       if (fields.containsKey(rf.name)) {
         throw new Exception("栏位名称重复");
       }
       else {
         fields.put(name,rf);
         sortfields.add(fields.get(name));
       }
     }
     else {
       throw new Exception("无此栏位名称");
     }
   }
   /**
    * The collision check runs before delete, so a failed rename changes nothing. Example: A(pri
    * 0), B(pri 1); update("A","C",15) builds C with pri 0, deletes A and inserts C, so getAll
    * gives C, B. update("A","B",5) throws because B exists, while update("A","A",20) passes since
    * the names match.
    */
   public void update(String sname, String dname, int length) throws Exception {
     if (fields.containsKey(sname)) {
       RETableField rf = new RETableField(dname, length);
       rf.pri = ( (RETableField) fields.get(sname)).pri;
       if (!sname.equals(dname) && fields.containsKey(rf.name)) {
         throw new Exception("栏位名称重复");
       }
       else {
         delete(sname);
         fields.put(dname, rf);
         sortfields.add(fields.get(dname));
       }
     }
     else {
       throw new Exception("无此栏位名称");
     }
   }
   public void clear() throws Exception{
      fields.clear();
      sortfields.clear();
   }

   /**
    * Returns the stored object itself, not a copy.
    */
   public RETableField get(String name) throws Exception {
     if (fields.containsKey(name)) {
       return ((RETableField)fields.get(name));
     }
     else {
       throw new Exception("无此栏位");
     }
   }
   /**
    * Result is in pri order; an empty table gives an empty Vector.
    */
   public Vector getAll() {
     Vector result=new Vector();
     Iterator it=sortfields.iterator();
     while (it.hasNext()) {
       result.add(it.next());
     }
     return result;
   }
   /**
    * Sum of all column widths, e.g. widths 10 and 20 give 30; an empty table gives 0.
    */
   public int getWidth() {
     int result=0;
     Iterator it=fields.values().iterator();
     while (it.hasNext()) {
       result+=((RETableField)it.next()).length;
     }
     return result;
   }
   /**
    * TreeMap and TreeSet clone are shallow, so the copy gets its own collections but shares the
    * RETableField objects; add, delete and update change only the copy's collections and build new
    * field objects, leaving the source table's entries as they were.
    */
   public Object clone() throws CloneNotSupportedException {
     RETableProp copy = (RETableProp) super.clone();
     copy.fields = (TreeMap) fields.clone();
     copy.sortfields = (TreeSet) sortfields.clone();
     return copy;
   }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout( borderLayout1 );
    jPanel2.setLayout( borderLayout2 );
    jPanel1.setLayout( flowLayout1 );
    // 0 is FlowLayout.LEFT.
    flowLayout1.setAlignment(0);
    // Style 1 is Font.BOLD.
    titleLab.setFont(new Font("Dialog", 1, 14));
    titleLab.setToolTipText("");
    titleLab.setText("Table元件属性：");
    noButton.setText("取消");
    noButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        noButton_actionPerformed(e);
      }
    });
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(0);
    flowLayout2.setHgap(15);
    flowLayout2.setVgap(10);
    yesButton.setText("确定");
    yesButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        yesButton_actionPerformed(e);
      }
    });
    jPanel5.setPreferredSize(new Dimension(150, 180));
    // Null layout: the children of jPanel5, jPanel4 and jPanel6 are placed only by their setBounds
    // rectangles, so moving one means editing its Rectangle.
    jPanel5.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(9, 54, 142, 128));
    jLabel1.setToolTipText("");
    jLabel1.setText("表格栏位：");
    jLabel1.setBounds(new Rectangle(10, 31, 78, 19));
    jPanel4.setLayout(null);
    jLabel2.setBounds(new Rectangle(15, 32, 78, 19));
    jLabel2.setText("栏位属性：");
    jLabel2.setToolTipText("");
    jPanel6.setBounds(new Rectangle(13, 54, 218, 129));
    jPanel6.setLayout(null);
    jLabel3.setToolTipText("");
    jLabel3.setText("栏宽：");
    jLabel3.setBounds(new Rectangle(8, 98, 41, 19));
    lengthText.setBounds(new Rectangle(75, 97, 38, 23));
    jLabel5.setBounds(new Rectangle(10, 2, 78, 19));
    jLabel5.setText("总列数：");
    jLabel5.setToolTipText("");
    colText.setBounds(new Rectangle(71, 0, 63, 23));
    jPanel4.setToolTipText("");
    nameText.setBounds(new Rectangle(75, 59, 113, 23));
    jLabel4.setBounds(new Rectangle(8, 60, 41, 19));
    jLabel4.setText("名称：");
    jLabel4.setToolTipText("");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addButton_actionPerformed(e);
      }
    });
    addButton.setBounds(new Rectangle(7, 12, 59, 29));
    addButton.setMargin(new Insets(2, 2, 2, 2));
    addButton.setText("增加");
    delButton.setBounds(new Rectangle(74, 12, 59, 29));
    delButton.setToolTipText("");
    delButton.setMargin(new Insets(2, 2, 2, 2));
    delButton.setText("删除");
    delButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delButton_actionPerformed(e);
      }
    });
    updButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updButton_actionPerformed(e);
      }
    });
    updButton.setText("更新");
    updButton.setToolTipText("");
    updButton.setMargin(new Insets(2, 2, 2, 2));
    updButton.setBounds(new Rectangle(142, 12, 59, 29));
    // Selecting an entry copies its name and width into the edit fields.
    fieldsList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        fieldsList_valueChanged(e);
      }
    });
    dnameText.setPreferredSize(new Dimension(100, 23));
    dnameText.setBounds(new Rectangle(77, 0, 100, 23));
    nameLab.setText("识别名称：");
    nameLab.setBounds(new Rectangle(15, 1, 60, 19));
    this.getContentPane().add( jPanel2, BorderLayout.NORTH );
    jPanel2.add( jPanel1, BorderLayout.NORTH );
    jPanel1.add( titleLab, null );
    jPanel2.add( jPanel3, BorderLayout.SOUTH );
    jPanel3.add( yesButton, null );
    jPanel3.add( noButton, null );
    jPanel2.add( jPanel4, BorderLayout.CENTER );
    jPanel4.add( jPanel6, null );
    jPanel4.add( jLabel2, null );
    jPanel4.add(dnameText, null);
    jPanel4.add(nameLab, null);
    jPanel2.add( jPanel5, BorderLayout.WEST );
    jPanel5.add( jScrollPane1, null );
    jPanel5.add(colText, null);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel5, null);
    jScrollPane1.getViewport().add( fieldsList, null );
    jPanel6.add(updButton, null);
    jPanel6.add(addButton, null);
    jPanel6.add(delButton, null);
    jPanel6.add( lengthText, null );
    jPanel6.add( jLabel3, null );
    jPanel6.add( jLabel4, null );
    jPanel6.add(nameText, null);
  }
  public static void main(String[] args) {
    RETablePropEditer rETablePropEditer = new RETablePropEditer();
    // Loads the dialog's own empty default table (row 0) into itself, then shows it until closed.
    rETablePropEditer.setTableProp(rETablePropEditer.getTableProp());
    rETablePropEditer.setTableProp();
  }

  void yesButton_actionPerformed(ActionEvent e) {
    try {
      // Non-numeric text throws NumberFormatException, caught below; the dialog then stays open
      // and tableProp is unchanged.
      tempTableProp.row = Integer.parseInt(colText.getText());
      // From here tableProp and tempTableProp are the same object until setTableProp(prop) clones
      // again.
      tableProp = tempTableProp;
      name = dnameText.getText();
      nameText.setText("");
      lengthText.setText("");
      this.setVisible(false);
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(null, "总列数输入错误" + ex.getMessage(), "",
                                    JOptionPane.PLAIN_MESSAGE);
    }
  }

  void noButton_actionPerformed(ActionEvent e) {
    // tableProp is left as loaded; tempTableProp keeps its edits until setTableProp(prop) replaces
    // it.
    nameText.setText("");
    lengthText.setText("");
    this.setVisible(false);
  }

  void addButton_actionPerformed(ActionEvent e) {
    // Blank name or width does nothing; the name is checked trimmed but stored as typed.
    if ("".equals(nameText.getText().trim()))
      return;
    if ("".equals(lengthText.getText().trim()))
      return;
    try {
      String name = nameText.getText();
      int length = Integer.parseInt(lengthText.getText());
      tempTableProp.add(name, length);
      // The new field has the highest pri so it appears last; setListData also clears the
      // selection.
      fieldsList.setListData(tempTableProp.getAll());
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(null, "增加错误:" + ex.getMessage(), "",
                                    JOptionPane.PLAIN_MESSAGE);
    }
  }

  void delButton_actionPerformed(ActionEvent e) {
    // Only the name is needed, typed by hand or filled in by selecting an entry.
    if ("".equals(nameText.getText().trim()))
      return;
    try {
      String name = nameText.getText();
      tempTableProp.delete(name);
      fieldsList.setListData(tempTableProp.getAll());
      nameText.setText("");
      lengthText.setText("");
    }
    catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, "删除错误:" + ex.getMessage(), "",
                                    JOptionPane.PLAIN_MESSAGE);
    }
  }

  void updButton_actionPerformed(ActionEvent e) {
    try {
      if ("".equals(nameText.getText().trim()))
        return;
      if ("".equals(lengthText.getText().trim()))
        return;
      if (fieldsList.getSelectedValue() == null)
        return; //如果没有选定,则返回
      // The selected entry gives the old name and nameText the new one, so a field can be renamed
      // in place.
      String sname = ( (RETableField) fieldsList.getSelectedValue()).name;
      String dname = nameText.getText();
      int length = Integer.parseInt(lengthText.getText());
      tempTableProp.update(sname, dname, length);
      fieldsList.setListData(tempTableProp.getAll());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, "更新错误:" + ex.getMessage(), "",
                                    JOptionPane.PLAIN_MESSAGE);
    }
  }


  public RETableProp getTableProp() {
    return tableProp;
  }
  public void setTableProp(RETableProp tableProp) {
    try {
      this.tableProp=tableProp;
      // Reads row before cloning; a null argument throws here and is only printed.
      colText.setText(String.valueOf(tableProp.row));

      // Edits go to the clone so the caller's object is untouched until confirm.
      this.tempTableProp= (RETableProp) tableProp.clone();
      fieldsList.setListData(this.tempTableProp.getAll());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * 显示对话框,关闭后返回可能修改了的元件对象
   */
  public RETableProp setTableProp() {
    try {
      // Returns after confirm with the edited copy, or after cancel with whatever was loaded.
      this.setVisible(true);
      return this.tableProp;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;

  }
  void fieldsList_valueChanged(ListSelectionEvent e) {
    // Skips events fired while the selection is still changing and the -1 index left after
    // setListData clears it.
    if (fieldsList.getValueIsAdjusting()==false &&fieldsList.getSelectedIndex()>-1) {//没有被调整,并且有选择
      nameText.setText(((RETableField)fieldsList.getSelectedValue()).getName());
      lengthText.setText(String.valueOf(((RETableField)fieldsList.getSelectedValue()).getLength()));
    }

  }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the field constructor
     * can use it without a throws clause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
