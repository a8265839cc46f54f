/*
 * Modal dialog that asks for a component name and a category. getClassify fills an editable combo
 * box with the given categories, positions the dialog, and blocks in show until it closes. The OK
 * handler stores the trimmed name and category in result, while Cancel or closing the window sets
 * result to null, and getClassify returns whichever it holds. The Vector the caller passes in is
 * changed, because a blank entry may be inserted at its front.
 */
package com.valriro.graphic;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClassifyInput extends JDialog
{
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    /**
     * Hold the last confirmed category and name; only the OK handler writes them.
     */
    String classify = "";
    String name = "";
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabel3 = new JLabel();
    /**
     * Returned to the caller: after OK it holds [name, category], and Cancel or the close box
     * replace it with null.
     */
    Vector result = new Vector();

    public ClassifyInput()
    {
        // Enabling window events makes processWindowEvent below receive WINDOW_CLOSING even with
        // no listener registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closing through the title bar counts as cancel: the default handling hides the dialog, which
     * ends the modal show, and result then becomes null.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            result = null;
        }
    }

    public static void main(String[] args)
    {
        Vector v = new Vector();
        v.add("1");
        v.add("2");
        v.add("3");
        System.out.println(ClassifyInput.getClassify(v));
    }

    /**
     * Same as the two-argument form with an empty title.
     */
    public static Vector getClassify(Vector v)
    {
        return getClassify("", v);
    }
    /**
     *
     * @param title String 输入框的标题
     * @param v Vector 备选的分类列表，可以无元素但不能为null
     * @return Vector 为null代表用户取消，否则第一个元素为元件名称，第二个元素为元件分类
     */
    public static Vector getClassify(String title, Vector v)
    {
        ClassifyInput ci = new ClassifyInput();
        ci.setTitle(title);
        ci.setSize(350, 180);

        // 窗口居中
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // A size larger than the screen is clamped before the offset is computed, so the location
        // is never negative: a 350x180 dialog on a 1024x768 screen is placed at (337, 294).
        Dimension frameSize = ci.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        ci.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);

        // A blank first entry is inserted unless the list already starts with one, so the combo
        // box opens empty. The insertion changes the caller's own Vector, and a null first element
        // throws here.
        if (v.size() < 1 || !"".equals(v.get(0).toString()))
        {
            v.add(0, "");
        }
        for (int i = 0; i < v.size(); i++)
        {
            ci.jComboBox1.addItem(v.get(i));
        }
        // The dialog is modal, so show returns only after OK, Cancel or the close box, and result
        // is read afterwards.
        ci.show();
        return ci.result;
    }

    private void jbInit() throws Exception
    {
        this.setModal(true);
        this.setResizable(false);
        jLabel1.setToolTipText("");
        jLabel1.setText("元件分类：");
        jLabel1.setBounds(new Rectangle(10, 73, 122, 19));
        // jPanel1 places its children by their absolute bounds. Its preferred size of 60x100 sets
        // the height it takes at the north of the content pane, with the buttons at the east.
        jPanel1.setLayout(null);
        jButton1.setText("确定");
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setToolTipText("");
        jButton2.setText("取消");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        // Editable, so a category that is not in the list can be typed in.
        jComboBox1.setEditable(true);
        jComboBox1.setBounds(new Rectangle(141, 71, 169, 23));
        jComboBox1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jComboBox1_actionPerformed(e);
            }
        });
        jPanel1.setPreferredSize(new Dimension(60, 100));
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);
        jLabel2.setToolTipText("");
        jLabel2.setText("元件名称(空白无效)：");
        jLabel2.setBounds(new Rectangle(10, 42, 172, 19));
        jTextField1.setBounds(new Rectangle(141, 40, 170, 23));
        jLabel3.setText("请选择(输入)元件名称与元件分类：");
        jLabel3.setBounds(new Rectangle(11, 10, 249, 19));
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jTextField1, null);
        jPanel1.add(jComboBox1, null);
        jPanel1.add(jLabel1, null);
        this.getContentPane().add(jPanel2, BorderLayout.EAST);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    /**
     * Nothing happens on a combo box action; the category is read only when OK is pressed.
     */
    void jComboBox1_actionPerformed(ActionEvent e)
    {

    }

    void jButton1_actionPerformed(ActionEvent e)
    {
        // Reads the editor's text, not the selected item, so a typed category counts even when it
        // was never committed. Both values are trimmed, and a blank name is still returned;
        // FileInfoAccesser.saveInfo, for one, asks again in that case.
        classify = jComboBox1.getEditor().getItem().toString().trim();
        name = jTextField1.getText().trim();
        // Cleared first so that result holds exactly two elements, name then category.
        result.clear();
        result.add(name);
        result.add(classify);
        this.dispose();
    }

    void jButton2_actionPerformed(ActionEvent e)
    {
        // null tells the caller of getClassify that the input was cancelled.
        result = null;
        this.dispose();
    }

}
