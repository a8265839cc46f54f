/*
 * Shows a modal dialog that lists the graphic components of one classify read through an
 * InfoAccesser, previews the selected one and lets the user pick it, delete it or delete the whole
 * classify. The combo of classifies drives setList, which reloads the list, and a list selection
 * drives the preview and sets choosed. The choosed field is the shared result: selection sets it,
 * while cancel, window close, list reload and deletion clear it. showChooser blocks on the modal
 * show and then returns choosed, so a null result means nothing was picked.
 */
package com.valriro.graphic;

import com.valriro.ui.TiDrawingPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

public class GraphicChooser extends JDialog {
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JList jList1 = new JList();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	TiDrawingPanel tiDrawingPanel1 = new TiDrawingPanel(300, 300);
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Result handed back by showChooser; it holds the object currently previewed, or null.
	 */
	GraphicObject choosed = null;
	protected InfoAccesser infoAccesser;
	JButton jButton3 = new JButton();
	JComboBox classifyCombo = new JComboBox();
	JButton jButton4 = new JButton();
	/**
	 * True while setCombo rebuilds the combo, so the action events fired by removeAllItems and
	 * addItem do not reload the list; the reload comes from the setSelectedIndex call made after
	 * the lock is released.
	 */
	boolean eventLock=false;

	public GraphicChooser() {
		this(new FileInfoAccesser());
	}
    /**
     * Closing the window from its frame counts as a cancel, so showChooser returns null.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        	choosed = null;
        }
    }
    
	public GraphicChooser(InfoAccesser accesser) {
		infoAccesser = accesser;
        // Required so processWindowEvent receives window events without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// The combo is editable but its editor field is made read-only with a white
			// background, so values come only from the dropdown.
			classifyCombo.getEditor().getEditorComponent().setBackground(new
				Color(255, 255, 255));
			((JTextField)classifyCombo.getEditor().getEditorComponent()).
				setEditable(false);

			// On a read failure the dialog is disposed; any later exception in this constructor is
			// logged by the outer catch.
			try {
				setCombo(infoAccesser.readClassify());
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this , "元件库读取失败", "",
											  JOptionPane.PLAIN_MESSAGE);
				this.dispose();
			}
			setList(classifyCombo.getSelectedItem().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Puts an empty entry at index 0 of v (changing the caller's vector) unless one is already
     * there, then selects the entry equal to the accesser's current classify, or index 0 if none
     * matches. Example: v=[A,B] with classify "B" gives ["",A,B] and startIndex 2; on duplicates
     * the last match wins.
     */
    public void setCombo(Vector v){
    	eventLock=true;
    	classifyCombo.removeAllItems();
    	int startIndex=0;
    	// The size check comes first, so an empty vector gets "" added without get(0) being called
    	// on it.
    	if(v.size()<1||!"".equals(v.get(0).toString()))v.add(0,"");
    	for(int i=0;i<v.size();i++){
    		classifyCombo.addItem(v.get(i));
    		if(this.infoAccesser.getClassify().equals(v.get(i).toString()))startIndex=i;
    	}
    	eventLock=false;
    	classifyCombo.setSelectedIndex(startIndex);
    }

	/**
	 * Stores the classify on the accesser, then reads and shows its items and clears the preview;
	 * if reading fails, the list and preview are left as they were and a message is shown.
	 */
	public void setList(String cfy) {
		infoAccesser.setClassify(cfy);
		try{
			Vector infos = infoAccesser.readInfo();
			jList1.setListData(infos);
			// The new list has no selection, so the previous preview is cleared.
			choosed = null;
			tiDrawingPanel1.getDrawingPanel().removeAll();
			tiDrawingPanel1.getDrawingPanel().repaint();
		}catch(Exception ex){
			JOptionPane.showMessageDialog(this , "元件读取失败", "",
										  JOptionPane.PLAIN_MESSAGE);
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("元件库");
		this.setModal(true);
		jPanel1.setLayout(borderLayout1);
		jPanel2.setPreferredSize(new Dimension(120, 10));
		jPanel2.setLayout(borderLayout2);
		borderLayout2.setHgap(4);
		borderLayout2.setVgap(4);
		jList1.setBorder(BorderFactory.createEtchedBorder());
		jList1.addListSelectionListener(new javax.swing.event.
										ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jList1_valueChanged(e);
			}
		});
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(borderLayout3);
		jPanel5.setPreferredSize(new Dimension(150, 150));
		jPanel5.setLayout(borderLayout4);
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setToolTipText("");
		jLabel1.setText("元件分类：");
		jLabel1.setBounds(new Rectangle(9, 3, 68, 19));
		// With no layout manager, the label, combo and button in this strip are placed only by
		// their setBounds calls.
		jPanel3.setLayout(null);
		jPanel3.setPreferredSize(new Dimension(50, 26));
		jPanel6.setLayout(flowLayout1);
		jButton1.setToolTipText("");
		jButton1.setText("选取");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText("取消");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jButton3.setToolTipText("");
		jButton3.setText("删除");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		classifyCombo.setEditable(true);
		classifyCombo.setBounds(new Rectangle(75, 1, 127, 23));
		classifyCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				classifyCombo_actionPerformed(e);
			}
		});
		jButton4.setBounds(new Rectangle(219, 1, 72, 24));
		jButton4.setMargin(new Insets(0, 0, 0, 0));
		jButton4.setText("删除分类");
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});

		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.WEST);
		jPanel2.add(jList1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(tiDrawingPanel1, BorderLayout.CENTER);
		jPanel4.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButton1, null);
		jPanel6.add(jButton3, null);
		jPanel6.add(jButton2, null);
		jPanel1.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jButton4, null);
		jPanel3.add(classifyCombo, null);
		jPanel3.add(jLabel1, null);
	}

	/**
	 * Runs the dialog alone with the default file accesser.
	 */
	public static void main(String[] args) {
		GraphicChooser graphicChooser = new GraphicChooser();
		graphicChooser.setBounds(0, 0, 400, 300);
		graphicChooser.setVisible(true);
	}

	public static GraphicObject showChooser() {
		return showChooser(new FileInfoAccesser());
	}

	/**
	 * Sizes the dialog to 400x300, shrinks it to the screen if needed and centers it: on a
	 * 1920x1080 screen it sits at (760, 390). Because the dialog is modal, show blocks until a
	 * button hides it or the window closes.
	 */
	public static GraphicObject showChooser(InfoAccesser infoAccesser) {
		GraphicChooser graphicChooser = new GraphicChooser(infoAccesser);
		graphicChooser.setSize(400, 300);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = graphicChooser.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		graphicChooser.setLocation( (screenSize.width - frameSize.width) / 2,
								   (screenSize.height - frameSize.height) / 2);
		graphicChooser.show();
		graphicChooser.dispose();
		return graphicChooser.choosed;
	}

	public InfoAccesser getInfoAccesser() {
		return infoAccesser;
	}

	public void setInfoAccesser(InfoAccesser infoAccesser) {
		this.infoAccesser = infoAccesser;
	}

	/**
	 * Index -1 means no selection, as after setListData, and leaves the preview alone. Otherwise
	 * the object is placed at (20,20) keeping its size, its selection and drawable flags are
	 * cleared, and it becomes both the preview and choosed.
	 */
	void jList1_valueChanged(ListSelectionEvent e) {
		if (jList1.getSelectedIndex() < 0) {
			return;
		}
		tiDrawingPanel1.getDrawingPanel().removeAll();
		GraphicInfo gInfo = (GraphicInfo) jList1.getSelectedValue();
		GraphicObject gObj = gInfo.getGraphicObject();
		gObj.setBounds(20, 20, (int)gObj.getBounds().getWidth(),
					   (int)gObj.getBounds().getHeight());
		gObj.selected = false;
		gObj.lastSelectStatus = false;
		gObj.drawable = false;
		choosed = gObj;
		tiDrawingPanel1.add(gObj);
		tiDrawingPanel1.repaint();
	}

	/**
	 * Hides the dialog keeping choosed, which is null if nothing was selected.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		choosed = null;
		this.setVisible(false);
	}

	/**
	 * Deletes the previewed item after confirmation; removeInfo returns the updated items, which
	 * replace the list, and the preview and choosed are cleared.
	 */
	void jButton3_actionPerformed(ActionEvent e) {
		if (choosed == null)
			return;
		GraphicInfo gInfo = (GraphicInfo) this.jList1.getSelectedValue();
		String msg="确定删除元件 "+gInfo.getName()+" ?";
		int res = JOptionPane.showConfirmDialog(null,
						msg, "删除确认",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
		// OK_OPTION and YES_OPTION are both 0 in Swing, so answering Yes passes this test.
		if(res == JOptionPane.OK_OPTION)
		try {
			jList1.setListData(infoAccesser.removeInfo(gInfo.getName()));
			this.tiDrawingPanel1.getDrawingPanel().removeAll();
			tiDrawingPanel1.getDrawingPanel().repaint();
			choosed = null;
			JOptionPane.showMessageDialog(this , "元件删除成功", "",
										  JOptionPane.PLAIN_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this , "元件删除失败", "",
										  JOptionPane.PLAIN_MESSAGE);
		}
	}

	void classifyCombo_actionPerformed(ActionEvent e) {
		// removeAllItems can leave no selection, which this check skips.
		if (classifyCombo.getSelectedItem()==null)return;
		if(eventLock)return;
		this.setList(classifyCombo.getSelectedItem().toString());
	}

	/**
	 * The blank placeholder classify cannot be deleted. removeClassify returns the remaining
	 * classifies, and setCombo puts the blank entry back and selects the accesser's classify or
	 * the blank one, which triggers a list reload.
	 */
	void jButton4_actionPerformed(ActionEvent e) {
		if ("".equals(classifyCombo.getSelectedItem().toString().trim()))return;
		String msg="确定删除元件分类 "+classifyCombo.getSelectedItem().toString().trim()+" ?";
		int res = JOptionPane.showConfirmDialog(null,
						msg, "删除确认",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
		if(res == JOptionPane.OK_OPTION)
		try {
			setCombo(infoAccesser.removeClassify(classifyCombo.getSelectedItem().toString().trim()));
			JOptionPane.showMessageDialog(this , "元件分类删除成功", "",
										  JOptionPane.PLAIN_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this , "元件分类删除失败", "",
										  JOptionPane.PLAIN_MESSAGE);
		}
	}
}
