/*
 * Builds the toolbar and status bar in a window's content pane and wraps a server call for that
 * window. The constructor lays out both bars, keeps the toolbar hidden until a button is added or
 * setToolBarVisiable is called, and fills the left status label from the system and operator
 * names. doService shows a wait cursor, calls the service, takes the reply's last two elements off
 * as type and message, then updates the status bar, asks the user or shows an error. returnStatus
 * and message keep that outcome for getReturnStatus and getMessage after the call.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import publics.Comm_Operator;
import publics.Comm_System;

/**
 * The toolbar, the status bar and the server call that TiFrame and TiDialog share. The toolbar
 * stands north in the window's content pane, the status bar south: the status text in its centre,
 * hospital / region - user on its left.
 */
class TiWindowBars {
	Component owner;
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	private String status;
	JLabel jLabel3 = new JLabel();
	private String userName;
	JPanel jPanel1 = new JPanel();
	JPanel tiToolBar1 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	private boolean toolBarVisiable;
	FlowLayout flowLayout1 = new FlowLayout();
	private int toolAlign;
	private boolean returnStatus; 
	private boolean show;
	private String message;
	private int toolBarIndex=0;

	/**
	 * The NORTH and SOUTH constraints assume content uses BorderLayout, as a Swing content pane
	 * does by default.
	 */
	TiWindowBars(Component owner, Container content) {
		this.owner = owner;
		tiToolBar1.setLayout(flowLayout1);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// In the south panel the row height is the larger preferred height, so jLabel1 gets
		// jLabel3's 24 pixels and the CENTER slot stretches its width.
		jLabel1.setPreferredSize(new Dimension(10, 10));
		jLabel1.setFont(Comm_System.Font_Style);
		jLabel1.setForeground(new Color(90, 30, 120));
		jPanel2.setLayout(borderLayout2);
		tiToolBar1.setBorder(BorderFactory.createEtchedBorder());
		tiToolBar1.setBackground(new Color(220, 220, 200));
		tiToolBar1.setVisible(false);
		jPanel1.setVisible(false);
		jLabel3.setFont(Comm_System.Font_Style);
		jLabel3.setForeground(Color.blue);
		jLabel3.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel3.setPreferredSize(new Dimension(200, 24));
		jPanel1.setLayout(borderLayout3);
		jPanel1.setBackground(new Color(223, 236, 230));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setPreferredSize(new Dimension(100, 38));
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(3);
		flowLayout1.setVgap(0);
		jPanel2.add(jLabel1, BorderLayout.CENTER);
		jPanel2.add(jLabel3, BorderLayout.WEST);
		content.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(tiToolBar1, BorderLayout.CENTER);
		content.add(jPanel2, BorderLayout.SOUTH);
		// With a blank region the suffix is dropped, so the label reads "X - Z"; otherwise it
		// reads "X / Y - Z".
		String regionName = " / ".concat(Comm_System.regionName.trim());
		if ("".equals(Comm_System.regionName.trim())) {
			regionName = "";
		}
		jLabel3.setText(Comm_System.sys_Abs_Desc + regionName + " - " + Comm_Operator.user_Name);
	}

	/**
	 * 将状态搞信息栏清空
	 */
	public void clearStatusBar() {
		jLabel1.setText("");
	}

	/**
	 * 设置状态搞信息
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
		jLabel1.setText(status);
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获取用户名
	 * 
	 * @return userName
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * 获取状态搞信息
	 * 
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 在ToolBar中添加一个按钮
	 * 
	 * @param btn
	 */
	public void addButton(TiButton btn) {
		if (null != btn) {
			jPanel1.setVisible(true);
			tiToolBar1.setVisible(true);
		}
		tiToolBar1.add(btn, null);
		Border border = javax.swing.BorderFactory.createEtchedBorder(
				new java.awt.Color(37, 255, 255), new java.awt.Color(18, 137,
						161));
		btn.setBorder(border);
		toolBarIndex++;
	}

	/**
	 * 在ToolBar中添加一个按钮
	 * 
	 * @param btn
	 */
	public void addButton(TiImageButton btn) {
		if (null != btn) {
			jPanel1.setVisible(true);
			tiToolBar1.setVisible(true);
		}
		tiToolBar1.add(btn, null);
		toolBarIndex++;
	}

	/**
	 * 从ToolBar中移除指定名称的组件
	 * 
	 * @param name
	 */
	public void removeButton(String name) {
		// Every match is removed, not just the first; a component with no name counts as "", so
		// removeButton("") removes all unnamed ones.
		Component[] com1 = tiToolBar1.getComponents();
		for (int i = 0; i < com1.length; i++) {
			String temp = (com1[i].getName() == null) ? "" : com1[i].getName();
			if (temp.equals(name))
				tiToolBar1.remove(com1[i]);
		}
	}

	/**
	 * 按字符串逐位设置ToolBar组件是否可用，'1'为可用
	 * 
	 * @param controlStatus
	 */
	public void toolBarBtnEnable(String controlStatus) {
		Component[] com1 = tiToolBar1.getComponents();

		char[] cntrElm = controlStatus.toCharArray();

		// Buttons are matched to characters by position, and only as many as the shorter side
		// holds are touched. For example, "10" on three buttons enables the first, disables the
		// second and leaves the third as it was. Any character other than '1' disables.
		int finalsize = (com1.length > cntrElm.length) ? cntrElm.length
				: com1.length;
		for (int i = 0; i < finalsize; i++) {
			if (cntrElm[i] == '1') {
				com1[i].setEnabled(true);
			} else {
				com1[i].setEnabled(false);
			}
		}
	}

	/**
	 * 执行服务
	 * 
	 * @param ServiceName
	 * @param Parameter
	 * @return Vector
	 */
	public Vector doService(String ServiceName, Vector Parameter) {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // 设置鼠标Cursor
		ServiceCaller call = new ServiceCaller(); // 服务委托
		call.setServiceName(ServiceName); // 设置服务ID
		Vector back;
		if (Parameter == null) {
			back = call.doService(); // 执行服务
		} else {
			back = call.doService(Parameter); // 执行服务
		}
		// 处理返回信息
		String type = (String) back.get(back.size() - 1);
		back.remove(back.size() - 1);
		String msg = (String) back.get(back.size() - 1); // 返回信息
		back.remove(back.size() - 1);
		this.message = msg; // 将信息传给得到的类变量
		owner.setCursor(Cursor.getDefaultCursor());
		// Type "0" always counts as success, but the message reaches the status bar only after
		// setShow(true). A type other than "0", "1" or "2" leaves returnStatus as the previous
		// call set it.
		if (type.trim().equals("0")) // 为状态栏信息
		{
			if (show)
				this.setStatus(msg);
			returnStatus = true;
		}
		if (type.trim().equals("1")) // 需用户确认
		{
			// returnStatus is true only if the user picks Yes; closing the dialog counts as No.
			int res = JOptionPane.showConfirmDialog(owner, msg, "讯息通知",
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (res == JOptionPane.YES_OPTION) {
				returnStatus = true;
			} else {
				returnStatus = false;
			}
		}
		if (type.trim().equals("2")) {
			// Type "2" shows the message as an error with a single button and always sets
			// returnStatus to false.
			JOptionPane.showConfirmDialog(owner, msg, "讯息通知",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			returnStatus = false;
		}
		return back; // 返回数据信息元素
	}

	/**
	 * 获取返回的状态
	 */
	public boolean getReturnStatus() {
		return this.returnStatus;
	}

	public void setToolBarVisiable(boolean toolBarVisiable) {
		jPanel1.setVisible(toolBarVisiable);
		tiToolBar1.setVisible(toolBarVisiable);
		this.toolBarVisiable = toolBarVisiable;
	}

	public boolean isToolBarVisiable() {
		return toolBarVisiable;
	}

	public void setToolAlign(int toolAlign) {
		// A value outside 0 to 2 keeps the current alignment, yet it is still stored and returned
		// by getToolAlign.
		switch (toolAlign) {
		case 0:
			flowLayout1.setAlignment(FlowLayout.LEFT);
			break;
		case 1:
			flowLayout1.setAlignment(FlowLayout.CENTER);
			break;
		case 2:
			flowLayout1.setAlignment(FlowLayout.RIGHT);
			break;
		}
		this.toolAlign = toolAlign;
	}

	public int getToolAlign() {
		return toolAlign;
	}

	/**
	 * 是否显示返回到状态栏信息
	 * 
	 * @param show
	 */
	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean getShow() {
		return show;
	}

	/**
	 * 返回服务的信息
	 * 
	 * @return message
	 */
	public String getMessage() {
		return this.message;
	}
}
